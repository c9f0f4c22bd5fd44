package com.briverex.ticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutManager;

import org.robolectric.RuntimeEnvironment;

import com.briverex.ticker.activity.MomentActivity;
import com.briverex.ticker.bean.Moment;
import com.briverex.ticker.db.DBBox;
import com.briverex.ticker.repository.CalendarEventRepository;
import com.briverex.ticker.repository.MomentRepository;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** J3 to J6: the moment detail screen as a list tap opens it, with extra "id". */
@RunWith(RobolectricTestRunner.class)
public class MomentScreenTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void closeStore() {
        DBBox.INSTANCE.getBoxStore().close();
    }

    private MomentActivity open(Moment moment) {
        Intent intent = new Intent(context, MomentActivity.class).putExtra("id", moment.getId());
        MomentActivity activity = Robolectric.buildActivity(MomentActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static Moment reread(Moment moment) {
        return MomentRepository.INSTANCE.findById(moment.getId());
    }

    @Test
    public void tappingTheCountdownCyclesItsFormatAndPausePlayToggles() {
        Moment moment = HomeTest.store("Exam", 10, 0);
        MomentActivity activity = open(moment);
        int before = reread(moment).getCountdownFormatType().getId();

        activity.findViewById(R.id.countdown_view).performClick();
        assertNotEquals(before, reread(moment).getCountdownFormatType().getId());

        activity.findViewById(R.id.linear_play_pause).performClick();
        assertNotNull(reread(moment).getPauseAt());
        activity.findViewById(R.id.linear_play_pause).performClick();
        assertNull(reread(moment).getPauseAt());
    }

    @Test
    public void theNotificationSwitchPostsTheMomentsNotificationAndOffCancelsIt() throws Exception {
        Moment moment = HomeTest.store("Exam", 10, 0);
        MomentActivity activity = open(moment);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        activity.findViewById(R.id.linear_notification).performClick();
        assertTrue(reread(moment).isShowNotification());
        HomeTest.settle(() -> shadowOf(manager).size() > 0);

        activity.findViewById(R.id.linear_notification).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(reread(moment).isShowNotification());
        assertNull(shadowOf(manager).getNotification(moment.getId().intValue()));
    }

    @Test
    public void theShortcutComesAfterAShareAndOpensTheMoment() throws Exception {
        Moment moment = HomeTest.store("Exam", 10, 0);
        MomentActivity activity = open(moment);
        ShortcutManager shortcuts = context.getSystemService(ShortcutManager.class);

        activity.findViewById(R.id.linear_shortcut).performClick();
        assertFalse("a free user shares first", reread(moment).isShowShortcut());
        activity.findViewById(R.id.linear_shortcut).performClick();
        assertTrue(reread(moment).isShowShortcut());
        HomeTest.settle(() -> !shortcuts.getDynamicShortcuts().isEmpty());
        Intent opens = shortcuts.getDynamicShortcuts().get(0).getIntent();
        assertEquals(MomentActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals((long) moment.getId(), opens.getLongExtra("id", -1));
    }

    @Test
    public void withoutPremiumTheCalendarShowsItsIntro() {
        Moment moment = HomeTest.store("Exam", 10, 0);
        MomentActivity activity = open(moment);

        activity.findViewById(R.id.linear_calendar).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(CalendarEventRepository.INSTANCE.exists(moment.getId()));
    }
}
