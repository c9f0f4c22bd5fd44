/*
 * Exercises the moment detail activity, opened the way a list tap opens it, with the moment's id
 * in the "id" extra. It covers the date animation, the countdown format and pause, the layout in
 * two window sizes, and the notification, shortcut and calendar rows. Each test stores a moment
 * through HomeTest, opens the screen and clicks a row, then reads the moment back from
 * MomentRepository and checks it along with what the system services recorded. The premium
 * calendar test signs in through LockScreenTest.premium and clears the static user state itself,
 * because teardown here only closes the store.
 */
package com.briverex.ticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.provider.CalendarContract;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.widget.CompoundButton;

import org.robolectric.RuntimeEnvironment;

import com.android.providers.calendar.CalendarProvider;
import com.briverex.ticker.activity.MomentActivity;
import com.briverex.ticker.api.Api;
import com.briverex.ticker.service.core.impl.UserInfoProvider;
import com.briverex.ticker.bean.Moment;
import com.briverex.ticker.db.DBBox;
import com.briverex.ticker.repository.CalendarEventRepository;
import com.briverex.ticker.repository.MomentRepository;
import com.briverex.ticker.ui.text.EvaporateTextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** J3 to J6: the moment detail screen as a list tap opens it, with extra "id". */
@RunWith(RobolectricTestRunner.class)
public class MomentScreenTest {
    /**
     * The application context, used to build intents and to reach the notification, shortcut and
     * content-resolver services.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void closeStore() throws InterruptedException {
        HomeTest.quiesceAndCloseStore();
    }

    private MomentActivity open(Moment moment) {
        Intent intent = new Intent(context, MomentActivity.class).putExtra("id", moment.getId());
        // setup takes the activity through create, start and resume; the idle then runs work it
        // posted to the main looper, so the views hold the moment's state.
        MomentActivity activity = Robolectric.buildActivity(MomentActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static Moment reread(Moment moment) {
        // Assertions read the stored moment by id instead of the instance the test holds, so they
        // see what the activity saved.
        return MomentRepository.INSTANCE.findById(moment.getId());
    }

    @Test
    public void aDateEvaporatingToNoTextEndsFullyFaded() {
        EvaporateTextView date = open(HomeTest.store("Exam", 10, 0)).findViewById(R.id.tv_date);
        // Evaporating to an empty string, followed by one second of main-looper time, lets the old
        // text animate out fully.
        date.animateText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<Integer> alphas = new ArrayList<>();
        // A Canvas subclass records the paint alpha of each drawText call in the (String, int,
        // int, float, float, Paint) form; other overloads go unrecorded.
        date.draw(new Canvas() {
            @Override
            public void drawText(String text, int start, int end, float x, float y, Paint paint) {
                alphas.add(paint.getAlpha());
            }
        });
        // At least one call is required, so a blank drawing cannot pass the alpha check by
        // default; every recorded alpha then has to be 0.
        assertFalse(alphas.isEmpty());
        assertTrue(alphas.toString(), alphas.stream().allMatch(alpha -> alpha == 0));
    }

    @Test
    public void tappingTheCountdownCyclesItsFormatAndPausePlayToggles() {
        Moment moment = HomeTest.store("Exam", 10, 0);
        MomentActivity activity = open(moment);
        // The format is compared by id, so any change after the tap passes, whichever format comes
        // next.
        int before = reread(moment).getCountdownFormatType().getId();

        activity.findViewById(R.id.countdown_view).performClick();
        assertNotEquals(before, reread(moment).getCountdownFormatType().getId());

        // Pausing stores a pause time, and a second tap clears it back to null.
        activity.findViewById(R.id.linear_play_pause).performClick();
        assertNotNull(reread(moment).getPauseAt());
        activity.findViewById(R.id.linear_play_pause).performClick();
        assertNull(reread(moment).getPauseAt());
    }

    @Test
    public void theCountdownAndEveryRowLieWholeInAPortraitAndALandscapeWindow() {
        // The moment is stored once and opened anew under each set of qualifiers, a 320 by 470 dp
        // portrait window and an 800 by 400 dp landscape one.
        Moment moment = HomeTest.store("Exam", 10, 0);
        for (String qualifiers : new String[]{"w320dp-h470dp", "w800dp-h400dp-land"}) {
            RuntimeEnvironment.setQualifiers(qualifiers);
            MomentActivity activity = open(moment);
            for (int id : new int[]{R.id.countdown_view, R.id.tv_date, R.id.linear_play_pause,
                    R.id.linear_notification, R.id.linear_shortcut, R.id.linear_calendar}) {
                View view = activity.findViewById(id);
                Rect shown = new Rect();
                // getGlobalVisibleRect returns false when none of the view is on screen, and equal
                // areas mean no part is clipped; a 100 by 40 view showing only 100 by 30 would
                // fail.
                assertTrue(qualifiers, view.getGlobalVisibleRect(shown));
                assertEquals(qualifiers, view.getWidth() * view.getHeight(), shown.width() * shown.height());
            }
        }
    }

    @Test
    public void theNotificationSwitchShowsTheMomentsStatePostsItsNotificationAndOffCancelsIt() throws Exception {
        // Party is stored first with its notification on, so a screen that read the wrong moment
        // would show the switch checked.
        Moment party = HomeTest.store("Party", 5, 1);
        party.setShowNotification(true);
        MomentRepository.INSTANCE.save(party);
        Moment moment = HomeTest.store("Exam", 10, 0);
        MomentActivity activity = open(moment);
        CompoundButton shown = activity.findViewById(R.id.mSwitchNotification);
        assertFalse("Exam's state, not the first stored moment's", shown.isChecked());
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        activity.findViewById(R.id.linear_notification).performClick();
        assertTrue(reread(moment).isShowNotification());
        assertTrue(shown.isChecked());
        // The notification is looked up with the moment's id as its notification id; posting may
        // lag behind the click, so the lookup is the condition handed to HomeTest.settle.
        HomeTest.settle(() -> shadowOf(manager).getNotification(moment.getId().intValue()) != null);

        // Turning it off must clear the stored flag, untick the switch and cancel that same
        // notification.
        activity.findViewById(R.id.linear_notification).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(reread(moment).isShowNotification());
        assertFalse(shown.isChecked());
        assertNull(shadowOf(manager).getNotification(moment.getId().intValue()));
    }

    @Test
    public void theShortcutComesAfterAShareAndOpensTheMoment() throws Exception {
        Moment moment = HomeTest.store("Exam", 10, 0);
        MomentActivity activity = open(moment);
        ShortcutManager shortcuts = context.getSystemService(ShortcutManager.class);

        activity.findViewById(R.id.linear_shortcut).performClick();
        assertFalse("a free user shares first", reread(moment).isShowShortcut());
        // The first tap leaves the flag unset and only this second tap sets it.
        activity.findViewById(R.id.linear_shortcut).performClick();
        assertTrue(reread(moment).isShowShortcut());
        HomeTest.settle(() -> !shortcuts.getDynamicShortcuts().isEmpty());
        // The shortcut's intent has to target MomentActivity with the same "id" extra a list tap
        // uses; -1 is the default if the extra is missing.
        Intent opens = shortcuts.getDynamicShortcuts().get(0).getIntent();
        assertEquals(MomentActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals((long) moment.getId(), opens.getLongExtra("id", -1));
    }

    @Test
    public void withoutPremiumTheCalendarShowsItsIntro() {
        Moment moment = HomeTest.store("Exam", 10, 0);
        MomentActivity activity = open(moment);

        // Without premium a dialog is shown, and no calendar event is linked to the moment.
        activity.findViewById(R.id.linear_calendar).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(CalendarEventRepository.INSTANCE.exists(moment.getId()));
    }

    @Test
    public void withPremiumTheCalendarSwitchWritesTheMomentIntoTheDeviceCalendar() throws Exception {
        LockScreenTest.premium("calendar");
        // Robolectric's calendar provider is registered under the "com.android.calendar" authority
        // and both calendar permissions are granted, because the write goes through the content
        // resolver.
        Robolectric.setupContentProvider(CalendarProvider.class, "com.android.calendar");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        Moment moment = HomeTest.store("Exam", 10, 0);
        MomentActivity activity = open(moment);
        try {
            activity.findViewById(R.id.linear_calendar).performClick();
            assertTrue(CalendarEventRepository.INSTANCE.exists(moment.getId()));
            // The title is matched by prefix, since the event title may carry more than the
            // moment's name.
            HomeTest.settle(() -> titles().stream().anyMatch(title -> title.startsWith("Exam")));
        } finally {
            // Reset here because this class's @After only closes the store.
            UserInfoProvider.setUser(null);
            UserInfoProvider.setPremium2(null);
            Api.setUser(null);
        }
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        // Queries only the title column of every event, with no selection and no sort order;
        // try-with-resources closes the cursor.
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events.TITLE}, null, null, null)) {
            while (cursor.moveToNext()) titles.add(cursor.getString(0));
        }
        return titles;
    }
}
