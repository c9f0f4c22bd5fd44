/*
 * Drives the floating countdown window through Robolectric. A premium user turns it on from the
 * settings tab, taps and double-taps it, picks another moment from its list, drags it, closes it
 * for now and brings it back through its notification's service intent. The window is one shared
 * instance reached through OverlapCountdownWindow.Companion, so each test clears its static
 * instanceRef before starting and again at the end. The window is found through the shadow window
 * manager, not an activity, because it is added straight to WindowManager. Gesture timing comes
 * from idling the main looper's clock, not from real waiting.
 */
package com.briverex.ticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.briverex.ticker.activity.MainActivity;
import com.briverex.ticker.api.Api;
import com.briverex.ticker.bean.Moment;
import com.briverex.ticker.repository.ApproachingTaskRepository;
import com.briverex.ticker.service.AppService;
import com.briverex.ticker.service.core.impl.UserInfoProvider;
import com.briverex.ticker.ui.OverlapCountdownWindow;
import com.briverex.ticker.ui.floating.FloatingView;
import com.briverex.ticker.util.ApproachingTaskNotifier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPendingIntent;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

/** J24: the floating countdown window over other apps. */
@RunWith(RobolectricTestRunner.class)
public class OverlayTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** A window that an earlier test class left behind (held until collected) is not this test's. */
    @Before
    public void forgetTheWindow() throws Exception {
        // Reflection nulls the static field, so getInstance builds a new window for this test's
        // application instead of reusing one a previous test left. closeStore calls this method
        // again at the end.
        java.lang.reflect.Field instance = OverlapCountdownWindow.class.getDeclaredField("instanceRef");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * The order matters. The window is dismissed and the looper idled before its reference is
     * dropped, so its view leaves the window manager before permission, users and store are reset.
     */
    @After
    public void closeStore() throws Exception {
        OverlapCountdownWindow.Companion.getInstance(context).dismiss(false);
        ShadowLooper.idleMainLooper();
        forgetTheWindow();
        ShadowSettings.setCanDrawOverlays(false);
        UserInfoProvider.setUser(null);
        UserInfoProvider.setPremium2(null);
        Api.setUser(null);
        HomeTest.quiesceAndCloseStore();
    }

    /**
     * Scans every view the shadow window manager holds and returns the first FloatingView, or null
     * when none is attached. The tests use null to mean the window is gone.
     */
    private FloatingView window() {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(manager)).getViews()) {
            if (view instanceof FloatingView) return (FloatingView) view;
        }
        return null;
    }

    /**
     * Advances the main looper's virtual clock by the given milliseconds and runs any callbacks
     * that fall due in that span. Tap timeouts and movement delays elapse this way.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Sends a touch to the window at (x, y), now on the looper's clock. */
    private static void touch(View window, int action, float x, float y) {
        // Down time and event time both take the looper's uptime, so the gaps idle() puts between
        // events are what the window sees as the gesture's duration.
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * A press and release at (5, 5), 50 ms apart. Two taps 60 ms apart open the list in the first
     * test, while idling 400 ms after one tap lets it settle as a single tap.
     */
    private static void tap(View window) {
        touch(window, MotionEvent.ACTION_DOWN, 5, 5);
        idle(50);
        touch(window, MotionEvent.ACTION_UP, 5, 5);
    }

    /**
     * Moves from (5, 5) through the midpoint to (x, y). For example, drag(window, 300, 300) passes
     * (152.5, 152.5). It then idles 500 ms so the drop is handled before the caller reads the
     * stored position.
     */
    private static void drag(View window, float x, float y) {
        touch(window, MotionEvent.ACTION_DOWN, 5, 5);
        touch(window, MotionEvent.ACTION_MOVE, (5 + x) / 2, (5 + y) / 2);
        touch(window, MotionEvent.ACTION_MOVE, x, y);
        touch(window, MotionEvent.ACTION_UP, x, y);
        idle(500);
    }

    private static String title(View window) {
        return ((TextView) window.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void withPremiumTheSwitchShowsTheWindowThatCollapsesSwitchesMomentsAndComesBackFromItsNotification() throws Exception {
        LockScreenTest.premium("overlay");
        HomeTest.store("Exam", 10, 0);
        Moment trip = HomeTest.store("Trip", 20, 1);
        MainActivity main = SettingsTest.settingsTab();
        SwitchCompat toggle = (SwitchCompat) SettingsTest.row(main, R.id.switch_overlap);
        toggle.performClick();
        // Without overlay permission, the switch opens the system permission screen, stays
        // unchecked and shows no window.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(main).getNextStartedActivity().getAction());
        assertFalse(toggle.isChecked());
        assertNull(window());

        // With permission granted, a second click shows the window on the first stored moment,
        // Exam.
        ShadowSettings.setCanDrawOverlays(true);
        toggle.performClick();
        ShadowLooper.idleMainLooper();
        FloatingView window = window();
        assertEquals("Exam", title(window));
        View details = window.findViewById(R.id.linear_container);
        // One tap hides the details container and the next shows it again. idle(400) after each
        // lets the tap count as single.
        tap(window);
        idle(400);
        assertEquals(View.GONE, details.getVisibility());
        tap(window);
        idle(400);
        assertEquals(View.VISIBLE, details.getVisibility());

        // Two taps only 60 ms apart open the moment list instead. It holds two rows, one for each
        // stored moment.
        tap(window);
        idle(60);
        tap(window);
        idle(400);
        RecyclerView list = window.findViewById(R.id.recycler_view);
        assertEquals(View.VISIBLE, window.findViewById(R.id.list).getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        // The list gets no layout pass here, so it is measured and laid out by hand before a view
        // holder for position 1 can be found.
        list.measure(0, 0);
        list.layout(0, 0, 400, 400);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("Trip", title(window));
        // Choosing Trip retitles the window and stores Trip's id under Tei6iju9, with -1 as the
        // default when nothing is stored.
        assertEquals((long) trip.getId(), MyApplication.getPreferences().getLong("Tei6iju9", -1));

        drag(window, 300, 300);
        int x = MyApplication.getPreferences().getInt("thae8Zuo", -1);
        int y = MyApplication.getPreferences().getInt("aibo0Uiy", -1);
        // The drop position is stored (Robolectric may size an overlay window to the whole display, clamping it to 0, 0).
        assertTrue(x != -1 && y != -1);

        // Closing for now removes the window and posts notification 999998, whose content intent
        // targets AppService. Starting that service with the saved intent shows Trip again at the
        // dropped position and cancels the notification.
        window.findViewById(R.id.linear_temporarily_closed).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(window());
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification closed = shadowOf(notifications).getNotification(999998);
        Intent service = ((ShadowPendingIntent) Shadow.extract(closed.contentIntent)).getSavedIntent();
        assertEquals(AppService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(AppService.class, service).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        FloatingView back = window();
        assertEquals("Trip", title(back));
        assertEquals(x, ((WindowManager.LayoutParams) back.getLayoutParams()).x);
        assertEquals(y, ((WindowManager.LayoutParams) back.getLayoutParams()).y);
        assertNull(shadowOf(notifications).getNotification(999998));
    }

    @Test
    public void grantedOnThePermissionScreenTheWindowShowsOnReturn() throws Exception {
        LockScreenTest.premium("overlay");
        HomeTest.store("Exam", 10, 0);
        MainActivity main = SettingsTest.settingsTab();
        SettingsTest.row(main, R.id.switch_overlap).performClick();
        Intent permission = shadowOf(main).getNextStartedActivity();
        ShadowSettings.setCanDrawOverlays(true);
        // Even though the result code is RESULT_CANCELED, the window appears and the switch ends
        // checked, because overlay permission is granted by the time the result arrives.
        shadowOf(main).receiveResult(permission, Activity.RESULT_CANCELED, null); // that screen always answers so
        ShadowLooper.idleMainLooper();
        assertEquals("Exam", title(window()));
        assertTrue(((SwitchCompat) main.findViewById(R.id.switch_overlap)).isChecked());
    }

    @Test
    public void theSavedSafeInsetsKeepTheWindowOutOfTheCutout() {
        ShadowSettings.setCanDrawOverlays(true);
        Moment exam = HomeTest.store("Exam", 10, 0);
        // The saved insets reserve 100 px at the top, while the saved position is (0, 0). The
        // window's y must come out as 100, so the insets override the stored position.
        MyApplication.getPreferences().edit().putString("Quu7ooth", "{\"left\":0,\"top\":100,\"right\":0,\"bottom\":0}")
                .putInt("thae8Zuo", 0).putInt("aibo0Uiy", 0).apply();
        OverlapCountdownWindow.Companion.getInstance(context).show(exam.getId());
        ShadowLooper.idleMainLooper();
        assertEquals(100, ((WindowManager.LayoutParams) window().getLayoutParams()).y);
    }

    /**
     * Drops the window at the display's horizontal centre, 88 dp above its bottom edge. On a 1080
     * x 1920 display at density 2, that point is (540, 1744).
     */
    private void dropOnTrash(FloatingView window) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        drag(window, metrics.widthPixels / 2f, metrics.heightPixels - 88 * metrics.density);
    }

    @Test
    public void droppedOnTheTrashAnApproachingMomentsWindowIsIgnoredButTheUsersOwnOnlyClosed() {
        ShadowSettings.setCanDrawOverlays(true);
        Moment exam = HomeTest.store("Exam", 0, 0);
        // createApproachingTask registers Exam with ApproachingTaskRepository. Dropping its window
        // on the trash hides the window and marks that task as ignored.
        ApproachingTaskNotifier.INSTANCE.createApproachingTask(exam, context);
        OverlapCountdownWindow.Companion.getInstance(context).show(exam.getId());
        ShadowLooper.idleMainLooper();
        assertTrue(OverlapCountdownWindow.Companion.getInstance(context).isShowing());
        dropOnTrash(window());
        assertNull(window());
        assertFalse(OverlapCountdownWindow.Companion.getInstance(context).isShowing());
        assertTrue(ApproachingTaskRepository.INSTANCE.getById(exam.getId()).isIgnore());

        Moment trip = HomeTest.store("Trip", 0, 1);
        ApproachingTaskNotifier.INSTANCE.createApproachingTask(trip, context);
        // Trip's id is also stored under Tei6iju9, as when the user picked it. Dropping this
        // window closes it without marking the task ignored, and resets that preference to -1.
        MyApplication.getPreferences().edit().putLong("Tei6iju9", trip.getId()).apply();
        OverlapCountdownWindow.Companion.getInstance(context).show(trip.getId());
        ShadowLooper.idleMainLooper();
        dropOnTrash(window());
        assertNull(window());
        assertFalse(ApproachingTaskRepository.INSTANCE.getById(trip.getId()).isIgnore());
        assertEquals(-1, MyApplication.getPreferences().getLong("Tei6iju9", 0));
    }
}
