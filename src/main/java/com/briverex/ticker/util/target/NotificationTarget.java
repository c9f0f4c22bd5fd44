/*
 * Glide target that turns a moment's image into a moment notification and hands it to a listener.
 * Both outcomes build through NotificationUtils with the same context, moment and ongoing flag.
 * Success passes the loaded bitmap, and failure passes the error drawable converted to a bitmap.
 * Either way the listener receives one notification per callback.
 */
package com.briverex.ticker.util.target;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.transition.Transition;
import com.briverex.ticker.bean.Moment;
import com.briverex.ticker.util.NotificationUtils;
import com.briverex.ticker.util.TickerUtilsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NotificationTarget extends BaseTarget<Bitmap> {
    @NotNull
    private final Context context;
    @NotNull
    private final Moment moment;
    private final boolean ongoing;
    /**
     * Receives the built notification from both onLoadFailed and onResourceReady, so the caller
     * handles success and failure through one path.
     */
    private final NotificationUtils.OnNotificationBuildListener listener;

    @NotNull
    public final Context getContext() {
        return this.context;
    }

    @NotNull
    public final Moment getMoment() {
        return this.moment;
    }

    public final boolean isOngoing() {
        return this.ongoing;
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        // The base call runs first, and the notification is then built from the error drawable, so
        // a failed load still yields a notification.
        super.onLoadFailed(errorDrawable);
        Notification notification = NotificationUtils.Companion.buildMomentNotification(this.context, this.moment, TickerUtilsKt.toBitmap(errorDrawable), this.ongoing);
        this.listener.onNotificationBuildFinish(notification);
    }

    @Override
    public void onResourceReady(@NotNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        Notification notification = NotificationUtils.Companion.buildMomentNotification(this.context, this.moment, resource, this.ongoing);
        this.listener.onNotificationBuildFinish(notification);
    }

    @Override
    public void getSize(@NotNull SizeReadyCallback cb) {
    }

    @Override
    public void removeCallback(@NotNull SizeReadyCallback cb) {
    }

    public NotificationTarget(@NotNull Context context, @NotNull Moment moment, boolean ongoing, @NotNull NotificationUtils.OnNotificationBuildListener listener) {
        super();
        this.context = context;
        this.moment = moment;
        this.ongoing = ongoing;
        this.listener = listener;
    }

    // Default-argument constructor: with bit 4 set in the mask, ongoing falls back to false
    public NotificationTarget(Context context, Moment moment, boolean ongoing, NotificationUtils.OnNotificationBuildListener listener, int mask, DefaultConstructorMarker marker) {
        // Example: mask 4 with ongoing true passes false on, while mask 0 with ongoing true passes
        // true.
        this(context, moment, (mask & 4) != 0 ? false : ongoing, listener);
    }
}
