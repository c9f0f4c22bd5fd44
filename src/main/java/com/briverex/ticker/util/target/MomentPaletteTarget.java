package com.briverex.ticker.util.target;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.palette.graphics.Palette;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.briverex.ticker.bean.Moment;
import com.briverex.ticker.repository.MomentRepository;
import com.briverex.ticker.service.core.constant.AppConstants;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = "\0*\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\r\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0005J\u0012\u0010\u0006\u001a\u00020\u00072\b\u0010\b\u001a\u0004\u0018\u00010\tH\u0016J\u0012\u0010\n\u001a\u00020\u00072\b\u0010\u000b\u001a\u0004\u0018\u00010\tH\u0016J\"\u0010\f\u001a\u00020\u00072\u0006\u0010\r\u001a\u00020\u00022\u0010\u0010\u000e\u001a\f\u0012\u0006\b\0\u0012\u00020\u0002\u0018\u00010\u000fH\u0016R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u0010", d2 = {"Lcom/briverex/ticker/util/target/MomentTarget;", "Lcom/bumptech/glide/request/target/CustomTarget;", "Landroid/graphics/Bitmap;", "moment", "Lcom/briverex/ticker/bean/Moment;", "(Lcom/briverex/ticker/bean/Moment;)V", "onLoadCleared", "", "placeholder", "Landroid/graphics/drawable/Drawable;", "onLoadFailed", "errorDrawable", "onResourceReady", "resource", "transition", "Lcom/bumptech/glide/request/transition/Transition;", "app_BAI_DURelease"}, k = 1, mv = {1, 1, 16})
public final class MomentPaletteTarget extends CustomTarget<Bitmap> {
    private final Moment moment;

    @Override
    public void onResourceReady(@NotNull
                                Bitmap resource, @Nullable
                                        Transition<? super Bitmap> transition) {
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
            if (palette == null) {
                Intrinsics.throwNpe();
            }
            int color = palette.getDominantColor(AppConstants.DEFAULT_COLOR);
            moment.setImagePrimaryColor(color);
            MomentRepository.INSTANCE.saveUpdated(moment);
        }
    }
}
