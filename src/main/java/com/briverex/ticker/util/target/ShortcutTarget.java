/*
 * Glide target that turns a moment's image into a dynamic launcher shortcut. Glide is asked for a
 * square bitmap of AppConstants.SMALL_ICON_SIZE. When the bitmap arrives, the shortcut is built on
 * the main thread with a countdown label from CountdownBuilder, the bitmap as its icon, and a VIEW
 * intent to MomentActivity that carries the moment id. The moment's uuid is the shortcut id, so
 * loading again for the same moment updates that shortcut rather than adding another.
 */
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
import com.briverex.ticker.service.core.constant.AppConstants;
import com.briverex.ticker.activity.MomentActivity;
import com.briverex.ticker.bean.Moment;
import com.briverex.ticker.util.CountdownBuilder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Arrays;

public final class ShortcutTarget extends BaseTarget<Bitmap> {
    private final Moment moment;
    private final Context context;

    /**
     * ShortcutManager and ShortcutInfo need API 25, the level this annotation names for the
     * method.
     */
    @Override
    @TargetApi(value = 25)
    public void onResourceReady(@NotNull
                                Bitmap resource, @Nullable
                                        Transition<? super Bitmap> transition) {
        // Shortcut is published from the main thread
        new Handler(this.context.getMainLooper()).post(new Runnable() {
            @Override
            public final void run() {
                // The same text serves as both short and long label, and the three template ids
                // set the wording for each countdown case.
                String countDownTextAsc = new CountdownBuilder(context).
                        withMoment(moment).withSinceTemplateId(R.string.count_icon_today)
                        .withNowTemplateId(R.string.count_icon_since)
                        .withUntilTemplateId(R.string.count_icon_until)
                        .buildString();

                Intent intent = new Intent(context, MomentActivity.class);
                Long id = moment.getId();
                // The moment travels as a long under the key "id".
                intent.putExtra("id", id.longValue());
                intent.setAction("android.intent.action.VIEW");
                ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
                ShortcutInfo build = new ShortcutInfo.Builder(context, moment.getUuid())
                        .setShortLabel(countDownTextAsc).setLongLabel(countDownTextAsc).setIcon(Icon.createWithBitmap(resource)).setIntent(intent).build();
                shortcutManager.addDynamicShortcuts(Arrays.asList(new ShortcutInfo[]{build}));
            }
        });
    }

    @Override
    public void getSize(@NotNull
                        SizeReadyCallback cb) {
        // Reporting the size at once lets Glide start the load straight away, with both sides
        // equal.
        cb.onSizeReady(AppConstants.SMALL_ICON_SIZE, AppConstants.SMALL_ICON_SIZE);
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
