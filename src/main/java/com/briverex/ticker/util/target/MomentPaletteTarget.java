/*
 * Takes a bitmap loaded by Glide, extracts its dominant colour with Palette off the calling
 * thread, and writes that colour to the Moment it was built with and to the stored copy of that
 * moment, which is then saved. Load failures and clears do nothing, since no bitmap is kept.
 */
package com.briverex.ticker.util.target;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.palette.graphics.Palette;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.briverex.ticker.bean.Moment;
import com.briverex.ticker.repository.MomentRepository;
import com.briverex.ticker.service.core.constant.AppConstants;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MomentPaletteTarget extends CustomTarget<Bitmap> {
    private final Moment moment;

    @Override
    public void onResourceReady(@NotNull
                                Bitmap resource, @Nullable
                                        Transition<? super Bitmap> transition) {
        // generate with a listener runs asynchronously and OnGenerated gets the result later, so
        // the colour is not yet set when this method returns.
        Palette.from(resource).generate(new OnGenerated());
    }

    @Override
    public void onLoadFailed(@Nullable
                             Drawable errorDrawable) {
    }

    @Override
    public void onLoadCleared(@Nullable
                              Drawable placeholder) {
    }

    public MomentPaletteTarget(@NotNull
                               Moment moment) {
        super();
        this.moment = moment;
    }

    // Stores the image's dominant color on the moment and saves it
    final class OnGenerated implements Palette.PaletteAsyncListener {
        @Override
        public final void onGenerated(@Nullable
                                      Palette palette) {
            // AppConstants.DEFAULT_COLOR is used when the palette finds no dominant swatch.
            int color = palette.getDominantColor(AppConstants.DEFAULT_COLOR);
            moment.setImagePrimaryColor(color);
            // The stored record takes the colour: this copy may be older (the moment since trashed).
            Moment stored = MomentRepository.INSTANCE.findById(moment.getId());
            // If no moment is stored for this id, only the in-memory copy gets the colour.
            if (stored != null) {
                stored.setImagePrimaryColor(color);
                MomentRepository.INSTANCE.saveUpdated(stored);
            }
        }
    }
}
