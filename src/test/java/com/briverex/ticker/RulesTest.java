/*
 * Checks the rules the background jobs rest on, using WorkManager's real database and the shadow
 * notification manager. The periodic refresh must follow the stored interval, and the hourly sync
 * must survive a later start. Several moment notifications must share a group with a summary,
 * while one stands alone. Every moment notification must carry the same media session object. The
 * store is closed after each test.
 */
package com.briverex.ticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;

import com.briverex.ticker.bean.Moment;
import com.briverex.ticker.repository.MomentRepository;
import com.briverex.ticker.service.worker.NotificationWorker;
import com.briverex.ticker.service.worker.RefreshWorker;
import com.briverex.ticker.util.NotificationUtils;
import com.briverex.ticker.util.WorkScheduler;
import com.briverex.ticker.util.boottask.SyncScheduleTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

/** The rules the background jobs rest on: the refresh and sync schedules and the moment notifications. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void closeStore() throws InterruptedException {
        HomeTest.quiesceAndCloseStore();
    }

    @Test
    public void theStartSchedulesThePeriodicRefreshWhichRepeatsAtTheStoredInterval() throws Exception {
        // The app's own start must already have enqueued unfinished unique work under
        // RefreshWorker's class name.
        assertTrue("scheduled at the start", WorkManager.getInstance(app).getWorkInfosForUniqueWork(
                RefreshWorker.class.getName()).get().stream().anyMatch(info -> !info.getState().isFinished()));
        // 30 is written under Aiko8da5 in the "countdown" preferences. After rescheduling, the
        // work's interval must be 30 minutes, that is 1,800,000 ms.
        app.getSharedPreferences("countdown", Context.MODE_PRIVATE).edit().putInt("Aiko8da5", 30).commit();
        WorkScheduler.INSTANCE.schedulePeriodicRefresh(app);
        WorkManagerImpl workManager = WorkManagerImpl.getInstance(app);
        // The app's start schedules it too; the REPLACE from this call lands a moment later.
        long interval = SyncTest.onWorkerThread(() -> {
            long last = -1;
            for (int i = 0; i < 500 && last != TimeUnit.MINUTES.toMillis(30); i++, Thread.sleep(10)) {
                for (WorkSpec.IdAndState named : workManager.getWorkDatabase().workSpecDao()
                        .getWorkSpecIdAndStatesForName(RefreshWorker.class.getName())) {
                    WorkSpec spec = workManager.getWorkDatabase().workSpecDao().getWorkSpec(named.id);
                    if (spec != null) last = spec.intervalDuration;
                }
            }
            return last;
        });
        assertEquals(TimeUnit.MINUTES.toMillis(30), interval);
    }

    /**
     * Stores each name as a moment flagged to show a notification, then runs NotificationWorker
     * once through SyncTest.
     */
    private void notify(String... names) throws Exception {
        for (String name : names) {
            Moment moment = HomeTest.store(name, 10, 0);
            moment.setShowNotification(true);
            MomentRepository.INSTANCE.save(moment);
        }
        new SyncTest().run(NotificationWorker.class);
    }

    @Test
    public void severalMomentNotificationsGoUnderOneSummaryAndASingleOneStandsAlone() throws Exception {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // One flagged moment yields exactly one notification and no summary under id 99999.
        notify("Exam");
        HomeTest.settle(() -> shadowOf(manager).size() == 1);
        assertNull(shadowOf(manager).getNotification(99999));

        // After a second moment, the summary appears. Every flagged moment's notification, looked
        // up by its id as an int, must be in the shared group.
        notify("Trip");
        HomeTest.settle(() -> shadowOf(manager).getNotification(99999) != null);
        for (Moment moment : MomentRepository.INSTANCE.getShowNotificationMoments()) {
            assertEquals("com.example.countdown.notification",
                    shadowOf(manager).getNotification(moment.getId().intValue()).getGroup());
        }
    }

    @Test
    public void aLaterStartKeepsTheHourlySyncItFindsScheduled() throws Exception {
        WorkManager manager = WorkManager.getInstance(app);
        String name = PeriodicWorkRequest.Builder.class.getName();
        // get(0) fails unless the start already enqueued unique work under
        // PeriodicWorkRequest.Builder's class name.
        UUID scheduled = manager.getWorkInfosForUniqueWork(name).get().get(0).getId();
        // Running the task again must leave that same work id unfinished, so an existing schedule
        // is kept rather than replaced by a new id.
        new SyncScheduleTask().run();
        // WorkManager's own executor runs the task's enqueue before this query.
        assertTrue(manager.getWorkInfosForUniqueWork(name).get().stream()
                .anyMatch(info -> info.getId().equals(scheduled) && !info.getState().isFinished()));
    }

    @Test
    public void everyMomentNotificationUsesTheOneMediaSession() {
        // A 1x1 bitmap is enough artwork. assertSame demands the identical token object in both
        // notifications' extras, not merely equal ones.
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        Notification exam = NotificationUtils.Companion.buildMomentNotification(app, HomeTest.store("Exam", 10, 0), bitmap, false);
        Notification trip = NotificationUtils.Companion.buildMomentNotification(app, HomeTest.store("Trip", 20, 1), bitmap, false);
        assertSame(exam.extras.getParcelable(Notification.EXTRA_MEDIA_SESSION), trip.extras.getParcelable(Notification.EXTRA_MEDIA_SESSION));
    }
}
