/*
 * Tests the background refresh paths: the quick-settings tile, RefreshWorker and
 * NotificationWorker, which post or cancel notifications, start CountdownService for a moment due
 * soon and close the overlay window. dueIn stores moments timed a number of minutes from now, and
 * WorkScheduler.getUpcomingMoments returns those that count as upcoming. Replaying the ignore
 * action's intent into AppService removes the moment from that set. Notifications and services are
 * read back through shadows of NotificationManager and the application.
 */
package com.briverex.ticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.briverex.ticker.bean.Moment;
import com.briverex.ticker.db.DBBox;
import com.briverex.ticker.repository.ApproachingTaskRepository;
import com.briverex.ticker.repository.MomentRepository;
import com.briverex.ticker.service.AppService;
import com.briverex.ticker.service.CountdownService;
import com.briverex.ticker.service.RefreshTileService;
import com.briverex.ticker.service.worker.NotificationWorker;
import com.briverex.ticker.service.worker.RefreshWorker;
import com.briverex.ticker.ui.OverlapCountdownWindow;
import com.briverex.ticker.util.NotificationUtils;
import com.briverex.ticker.util.WorkScheduler;

import org.joda.time.LocalDateTime;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.util.List;

/** J22 and J23: the refresh from the quick-settings tile, the approaching countdown and its ignore action. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {
    /**
     * The application under test; its shadow records every service started or stopped.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs after each test to let pending work finish and close the store.
     */
    @After
    public void closeStore() throws InterruptedException {
        HomeTest.quiesceAndCloseStore();
    }

    /**
     * Due times come from the live clock, so tests keep wide margins: 10 or 20 minutes inside the
     * hour, 120 outside it.
     */
    private static Moment dueIn(String name, int minutes) {
        LocalDateTime at = LocalDateTime.now().plusMinutes(minutes);
        Moment moment = HomeTest.store(name, 0, 0);
        moment.setSolarDate(at.toLocalDate());
        moment.setTime(at.toLocalTime());
        // Saved again so the repository and the scheduler read the new date and time.
        MomentRepository.INSTANCE.save(moment);
        return moment;
    }

    @Test
    public void onlyActiveUnpausedMomentsDueWithinTheHourAreUpcoming() {
        // Of four moments only Soon counts: Later at 120 minutes is past the hour, and Trashed and
        // Paused are due in 10 minutes but are soft-deleted or paused.
        Moment soon = dueIn("Soon", 20);
        dueIn("Later", 120);
        Moment trashed = dueIn("Trashed", 10);
        MomentRepository.INSTANCE.softDelete(trashed);
        Moment paused = dueIn("Paused", 10);
        // Any pause time, here now, marks the moment paused.
        paused.setPauseAt(org.joda.time.DateTime.now());
        MomentRepository.INSTANCE.save(paused);

        List<Moment> upcoming = WorkScheduler.INSTANCE.getUpcomingMoments();
        assertEquals(1, upcoming.size());
        assertEquals(soon.getId(), upcoming.get(0).getId());
    }

    @Test
    public void theTileRefreshStartsTheApproachingCountdownWhoseIgnoreActionStopsIt() throws Exception {
        Moment moment = dueIn("Train", 20);
        RefreshTileService tile = Robolectric.setupService(RefreshTileService.class);
        // The tile click runs the refresh, which finds Train due in 20 minutes.
        tile.onClick();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The approaching notification is posted under the moment's id plus 9996 rather than its
        // own id, and the test polls for it.
        HomeTest.settle(() -> shadowOf(manager).getNotification(moment.getId().intValue() + 9996) != null);
        assertTrue(ApproachingTaskRepository.INSTANCE.existsById(moment.getId()));
        Intent started;
        // Started services are drained in order until CountdownService turns up; any other service
        // the refresh started is skipped.
        do {
            started = shadowOf(app).getNextStartedService();
        } while (started != null && !CountdownService.class.getName().equals(started.getComponent().getClassName()));
        assertNotNull("CountdownService started", started);

        // Created and started with the same intent the refresh used.
        CountdownService countdown = Robolectric.buildService(CountdownService.class, started).create().startCommand(0, 1).get();
        // Once the service has taken up the moment, its id appears in the foreground
        // notification's extras.
        HomeTest.settle(() -> shadowOf(countdown).getLastForegroundNotification().extras.getLong("id") == moment.getId());
        assertFalse("the moment's own notification stays off", MomentRepository.INSTANCE.findById(moment.getId()).isShowNotification());
        // The first action of that notification is the ignore action.
        Notification.Action ignore = shadowOf(countdown).getLastForegroundNotification().actions[0];
        assertEquals(app.getString(R.string.ignore), ignore.title.toString());
        // Another approaching moment's action, built later, leaves this one's moment in it.
        NotificationUtils.Companion.buildIgnoreAction(moment.getId() + 1, app);
        // Its PendingIntent has no FLAG_IMMUTABLE, which Android 12 and later accept only up to target 30.
        assertTrue(app.getApplicationInfo().targetSdkVersion <= Build.VERSION_CODES.R);
        // The ignore action's saved intent is delivered to AppService as a tap on the action would
        // deliver it.
        Robolectric.buildService(AppService.class, shadowOf(ignore.actionIntent).getSavedIntent()).create().startCommand(0, 1);
        // After ignoring, the moment is no longer upcoming, its own notification is gone, and a
        // service has been stopped.
        assertTrue(WorkScheduler.INSTANCE.getUpcomingMoments().isEmpty());
        assertNull(shadowOf(manager).getNotification(moment.getId().intValue()));
        assertFalse(shadowOf(app).getNextStoppedService() == null);
    }

    @Test
    public void theRefreshTakesATrashedMomentsNotificationAway() throws Exception {
        Moment moment = HomeTest.store("Party", 10, 0);
        moment.setShowNotification(true);
        MomentRepository.INSTANCE.save(moment);
        // NotificationWorker first posts the moment's own notification under its id.
        new SyncTest().run(NotificationWorker.class);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        HomeTest.settle(() -> shadowOf(manager).getNotification(moment.getId().intValue()) != null);

        // Soft-deleting alone does not cancel the notification; the tile's refresh has to take it
        // away.
        MomentRepository.INSTANCE.softDelete(moment);
        Robolectric.setupService(RefreshTileService.class).onClick();
        HomeTest.settle(() -> shadowOf(manager).getNotification(moment.getId().intValue()) == null);
    }

    @Test
    public void withTheOverlayReminderTheRefreshClosesTheWindowOnceNoMomentIsDue() throws Exception {
        // Overlay permission is granted so the window can show, and it is reset at the end so
        // later tests start without it.
        ShadowSettings.setCanDrawOverlays(true);
        OverlapCountdownWindow window = OverlapCountdownWindow.Companion.getInstance(app);
        window.show(HomeTest.store("Exam", 10, 0).getId());
        ShadowLooper.idleMainLooper();
        assertTrue(window.isShowing());
        // The auto-reminder preference gets the value 1 through commit, which writes at once, so
        // the worker reads it.
        MyApplication.getPreferences().edit().putString(app.getString(R.string.key_auto_reminder), "1").commit();
        // No stored moment is due soon, so the worker's refresh closes the window.
        new SyncTest().run(RefreshWorker.class);
        HomeTest.settle(() -> !window.isShowing());
        ShadowSettings.setCanDrawOverlays(false);
    }
}
