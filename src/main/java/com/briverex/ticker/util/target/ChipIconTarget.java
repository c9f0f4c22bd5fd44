/*
 * Glide target that shows a loaded drawable as the icon of one Chip. Each callback ends in the
 * same setter, so the chip shows the placeholder when the request is cleared, the error drawable
 * on failure and the loaded image on success.
 */
package com.briverex.ticker.util.target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.chip.Chip;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ChipIconTarget extends CustomViewTarget<Chip, Drawable> {
    @NotNull
    private final Chip chip;

    public ChipIconTarget(@NotNull Chip chip) {
        super(chip);
        this.chip = chip;
    }

    private final void applyChipIcon(Drawable drawable) {
        this.chip.setChipIcon(drawable);
    }

    /**
     * Putting the placeholder in when the request is cleared keeps the chip from still drawing a
     * drawable that Glide may reuse.
     */
    @Override
    protected void onResourceCleared(@Nullable Drawable placeholder) {
        applyChipIcon(placeholder);
    }

    @NotNull
    public final Chip getChip() {
        return this.chip;
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        applyChipIcon(errorDrawable);
    }

    @Override
    public void onResourceReady(@NotNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        applyChipIcon(resource);
    }
}
