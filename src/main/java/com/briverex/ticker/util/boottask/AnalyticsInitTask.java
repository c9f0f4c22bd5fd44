/*
 * A startup Task that sets up analytics, with logging off and automatic page collection. It also
 * creates the notification channels, turns on vector drawables from resources, and registers the
 * share-platform credentials. UMConfigure.init runs first, ahead of the MobclickAgent calls.
 */
package com.briverex.ticker.util.boottask;

import androidx.appcompat.app.AppCompatDelegate;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.briverex.ticker.util.NotificationUtils;
import com.briverex.ticker.util.launchstarter.task.Task;

public final class AnalyticsInitTask extends Task {
    @Override
    public void run() {
        UMConfigure.init(getContext(), 1, "");
        UMConfigure.setLogEnabled(false);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        NotificationUtils.Companion.createNotificationChannels(getContext());
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        // The start event is recorded last, after the SDK has been initialised.
        MobclickAgent.onEvent(getContext(), "APPLICATION_START");
    }
}
