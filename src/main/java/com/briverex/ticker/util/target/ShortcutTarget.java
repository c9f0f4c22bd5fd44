package com.briverex.ticker.util.target;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.os.Handler;

import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.transition.Transition;
import com.briverex.ticker.R;
import com.briverex.ticker.activity.MomentActivity;
import com.briverex.ticker.bean.Moment;
import com.briverex.ticker.util.CountdownBuilder;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Arrays;

@Metadata(bv = {1, 0, 3}, d1 = "\u00002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\u0015\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u0012\u0006\u0010\u0005\u001a\u00020\u0006\u00a2\u0006\u0002\u0010\u0007J\u0010\u0010\b\u001a\u00020\t2\u0006\u0010\n\u001a\u00020\u000bH\u0016J\"\u0010\f\u001a\u00020\t2\u0006\u0010\r\u001a\u00020\u00022\u0010\u0010\u000e\u001a\f\u0012\u0006\b\0\u0012\u00020\u0002\u0018\u00010\u000fH\u0017J\u0010\u0010\u0010\u001a\u00020\t2\u0006\u0010\n\u001a\u00020\u000bH\u0016R\u000e\u0010\u0005\u001a\u00020\u0006X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u0011", d2 = {"Lcom/briverex/ticker/util/target/IconShortcutTarget;", "Lcom/bumptech/glide/request/target/BaseTarget;", "Landroid/graphics/Bitmap;", "moment", "Lcom/briverex/ticker/bean/Moment;", "context", "Landroid/content/Context;", "(Lcom/briverex/ticker/bean/Moment;Landroid/content/Context;)V", "getSize", "", "cb", "Lcom/bumptech/glide/request/target/SizeReadyCallback;", "onResourceReady", "resource", "transition", "Lcom/bumptech/glide/request/transition/Transition;", "removeCallback", "app_BAI_DURelease"}, k = 1, mv = {1, 1, 16})
public final class ShortcutTarget extends BaseTarget<Bitmap> {
    private final Moment moment;
    private final Context context;

    @Override
    @TargetApi(value = 25)
    public void onResourceReady(@NotNull
                                Bitmap resource, @Nullable
                                        Transition<? super Bitmap> transition) {
        // Shortcut is published from the main thread
        new Handler(this.context.getMainLooper()).post(new Runnable() {
            @Override
            public final void run() {
                String countDownTextAsc = new CountdownBuilder(context).
                        withMoment(moment).withSinceTemplateId(R.string.count_icon_today)
                        .withNowTemplateId(R.string.count_icon_since)
                        .withUntilTemplateId(R.string.count_icon_until)
                        .buildString();

                Intent intent = new Intent(context, MomentActivity.class);
                Long id = moment.getId();
                intent.putExtra("id", id.longValue());
                intent.setAction("android.intent.action.VIEW");
                ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
                ShortcutInfo build = new ShortcutInfo.Builder(context, moment.getUuid())
                        .setShortLabel(countDownTextAsc).setLongLabel(countDownTextAsc).setIcon(Icon.createWithBitmap(resource)).setIntent(intent).build();
                if (shortcutManager == null) {
                    Intrinsics.throwNpe();
                }
                shortcutManager.addDynamicShortcuts(Arrays.asList(new ShortcutInfo[]{build}));
            }
        });
    }

    @Override
    public void getSize(@NotNull
                        SizeReadyCallback cb) {
    }

    @Override
    public void removeCallback(@NotNull
                               SizeReadyCallback cb) {
    }

    public ShortcutTarget(@NotNull
                          Moment moment, @NotNull
                                  Context context) {
        super();
        this.moment = moment;
        this.context = context;
    }
}
