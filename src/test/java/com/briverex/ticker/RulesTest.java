package com.briverex.ticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;

import com.briverex.ticker.bean.Moment;
import com.briverex.ticker.repository.MomentRepository;
import com.briverex.ticker.service.worker.NotificationWorker;
import com.briverex.ticker.service.worker.RefreshWorker;
import com.briverex.ticker.util.WorkScheduler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

/** The rules the background jobs rest on: the refresh interval and the grouping of notifications. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void closeStore() throws InterruptedException {
        HomeTest.quiesceAndCloseStore();
    }

    @Test
    public void theStartSchedulesThePeriodicRefreshWhichRepeatsAtTheStoredInterval() throws Exception {
        assertTrue("scheduled at the start", WorkManager.getInstance(app).getWorkInfosForUniqueWork(
                RefreshWorker.class.getName()).get().stream().anyMatch(info -> !info.getState().isFinished()));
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
        notify("Exam");
        HomeTest.settle(() -> shadowOf(manager).size() == 1);
        assertNull(shadowOf(manager).getNotification(99999));

        notify("Trip");
        HomeTest.settle(() -> shadowOf(manager).getNotification(99999) != null);
        for (Moment moment : MomentRepository.INSTANCE.getShowNotificationMoments()) {
            assertEquals("com.example.countdown.notification",
                    shadowOf(manager).getNotification(moment.getId().intValue()).getGroup());
        }
    }
}
