package com.briverex.ticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.briverex.ticker.bean.Moment;
import com.briverex.ticker.db.DBBox;
import com.briverex.ticker.repository.ApproachingTaskRepository;
import com.briverex.ticker.repository.MomentRepository;
import com.briverex.ticker.service.AppService;
import com.briverex.ticker.service.CountdownService;
import com.briverex.ticker.service.RefreshTileService;
import com.briverex.ticker.util.WorkScheduler;

import org.joda.time.LocalDateTime;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** J22 and J23: the refresh from the quick-settings tile, the approaching countdown and its ignore action. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void closeStore() throws InterruptedException {
        HomeTest.quiesceAndCloseStore();
    }

    private static Moment dueIn(String name, int minutes) {
        LocalDateTime at = LocalDateTime.now().plusMinutes(minutes);
        Moment moment = HomeTest.store(name, 0, 0);
        moment.setSolarDate(at.toLocalDate());
        moment.setTime(at.toLocalTime());
        MomentRepository.INSTANCE.save(moment);
        return moment;
    }

    @Test
    public void onlyActiveUnpausedMomentsDueWithinTheHourAreUpcoming() {
        Moment soon = dueIn("Soon", 20);
        dueIn("Later", 120);
        Moment trashed = dueIn("Trashed", 10);
        MomentRepository.INSTANCE.softDelete(trashed);
        Moment paused = dueIn("Paused", 10);
        paused.setPauseAt(org.joda.time.DateTime.now());
        MomentRepository.INSTANCE.save(paused);

        List<Moment> upcoming = WorkScheduler.INSTANCE.getUpcomingMoments();
        assertEquals(1, upcoming.size());
        assertEquals(soon.getId(), upcoming.get(0).getId());
    }

    @Test
    public void theTileRefreshStartsTheApproachingCountdownAndIgnoreStopsIt() throws Exception {
        Moment moment = dueIn("Train", 20);
        RefreshTileService tile = Robolectric.setupService(RefreshTileService.class);
        tile.onClick();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        HomeTest.settle(() -> shadowOf(manager).getNotification(moment.getId().intValue() + 9996) != null);
        assertTrue(ApproachingTaskRepository.INSTANCE.existsById(moment.getId()));
        Intent started;
        do {
            started = shadowOf(app).getNextStartedService();
        } while (started != null && !CountdownService.class.getName().equals(started.getComponent().getClassName()));
        assertNotNull("CountdownService started", started);

        Intent ignore = new Intent(app, AppService.class).setAction("ACTION_IGNORE_COUNTDOWN").putExtra("id", moment.getId());
        Robolectric.buildService(AppService.class, ignore).create().startCommand(0, 1);
        assertTrue(WorkScheduler.INSTANCE.getUpcomingMoments().isEmpty());
        assertNull(shadowOf(manager).getNotification(moment.getId().intValue()));
        assertFalse(shadowOf(app).getNextStoppedService() == null);
    }
}
