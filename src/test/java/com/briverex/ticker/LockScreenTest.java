/*
 * Checks the lock-screen feature from end to end with Robolectric. A premium user turns the
 * settings switch on, a screen-on broadcast then starts the lock-screen activity, and swiping its
 * card stack steps through the stored moments and wraps round to the first. A second test picks
 * the moments through the preferences dialog and counts the cards the activity shows. Sign-in and
 * premium live in static state on UserInfoProvider and Api, so teardown clears that state before
 * the store is closed. Other tests that need a paid user reuse premium.
 */
package com.briverex.ticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.briverex.ticker.activity.CommonFragmentActivity;
import com.briverex.ticker.activity.LockScreenActivity;
import com.briverex.ticker.activity.MainActivity;
import com.briverex.ticker.api.Api;
import com.briverex.ticker.api.UserApi;
import com.briverex.ticker.api.result.Premium;
import com.briverex.ticker.api.result.ResultError;
import com.briverex.ticker.db.DBBox;
import com.briverex.ticker.repository.MomentRepository;
import com.briverex.ticker.server.TickerServer;
import com.briverex.ticker.service.core.impl.UserInfoProvider;
import com.yuyakaido.android.cardstackview.CardStackLayoutManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicReference;

/** J25: the lock-screen switch, its receiver and the card stack of the chosen moments. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void closeStore() throws InterruptedException {
        // The static user and premium have to be cleared, or the next test would start signed in.
        UserInfoProvider.setUser(null);
        UserInfoProvider.setPremium2(null);
        Api.setUser(null);
        HomeTest.quiesceAndCloseStore();
    }

    /** Signs in with the server stand-in and reads a paid premium that the test's own call set. */
    static void premium(String code) throws Exception {
        // The server listens on the fixed PORT and is stopped in finally, so the port is free for
        // the next call even when sign-in or the premium request throws.
        TickerServer server = TickerServer.start(TickerServer.PORT);
        try {
            new SyncTest().signIn(code);
            // The premium is set to run out one day, 86,400,000 ms, after the current time.
            server.setPremium(code, 1, System.currentTimeMillis() + 86_400_000L);
            AtomicReference<Premium> premium = new AtomicReference<>();
            // The result arrives through the callback, and a failure leaves the reference null;
            // SyncTest.await is handed that reference to get the value.
            UserApi.getInstance().getPremiumInfo(RuntimeEnvironment.getApplication(), new Api.ResultCallback<Premium>() {
                @Override
                public void onSuccess(Premium result) {
                    premium.set(result);
                }

                @Override
                public void onFailure(ResultError error) {
                }
            });
            // The premium read back from the server is put on UserInfoProvider, where the
            // lock-screen and calendar features are expected to find it.
            UserInfoProvider.getInstance().setPremium(SyncTest.await(premium));
        } finally {
            server.stop();
        }
    }

    /**
     * Reads the name on the card at the layout manager's top position, the card a swipe moves.
     */
    private static String top(LockScreenActivity activity) {
        RecyclerView cards = activity.findViewById(R.id.card_stack_view);
        CardStackLayoutManager manager = (CardStackLayoutManager) cards.getLayoutManager();
        return ((TextView) manager.findViewByPosition(manager.getTopPosition()).findViewById(R.id.tv_name)).getText().toString();
    }

    /** Drags the top card slowly across most of the stack's width and lets it go. */
    private static void swipe(RecyclerView cards) {
        // All events share one down time. The moves are 500 ms apart and each adds 8% of the
        // width, so on a 1000-pixel stack x runs 90, 170 and on to 810, and the up at 6000 ms
        // lands at that same x.
        long time = SystemClock.uptimeMillis();
        float y = cards.getHeight() / 2f;
        cards.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int step = 1; step <= 10; step++) {
            cards.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 500, MotionEvent.ACTION_MOVE,
                    10 + cards.getWidth() * 0.08f * step, y, 0));
        }
        cards.dispatchTouchEvent(MotionEvent.obtain(time, time + 6000, MotionEvent.ACTION_UP, 10 + cards.getWidth() * 0.8f, y, 0));
        // A hundred 16 ms frames give 1.6 s of main-looper time for the released card to settle
        // before the top card is read.
        for (int i = 0; i < 100; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    @Test
    public void withPremiumTheSwitchShowsTheMomentsWhenTheScreenTurnsOnAndSwipingMovesThroughThem() throws Exception {
        premium("lock");
        HomeTest.store("Exam", 10, 0);
        HomeTest.store("Trip", 20, 1);
        MainActivity main = SettingsTest.settingsTab();
        SwitchCompat toggle = (SwitchCompat) SettingsTest.row(main, R.id.switch_lock_screen);
        // With premium in place, clicking the switch has to turn it on.
        toggle.performClick();
        assertTrue(toggle.isChecked());

        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // The idle delivers the screen-on broadcast, and the lock screen's start is recorded
        // rather than run.
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), started.getComponent().getClassName());
        // The activity is built from the recorded intent, as it would have been started.
        LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class, started).setup().get();
        assertEquals("Exam", top(lock));
        RecyclerView cards = lock.findViewById(R.id.card_stack_view);
        swipe(cards);
        // One swipe brings Trip to the top and a second brings Exam back, so the stack cycles
        // rather than emptying.
        assertEquals("Trip", top(lock));
        swipe(cards);
        assertEquals("Exam", top(lock));

        // Reopened, the switch shows it on, and one tap turns it off.
        toggle = (SwitchCompat) SettingsTest.row(SettingsTest.settingsTab(), R.id.switch_lock_screen);
        // The switch read from a freshly opened settings tab still shows on, so the setting was
        // stored.
        assertTrue(toggle.isChecked());
        toggle.performClick();
        // With the switch off, a screen-on broadcast must start nothing.
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        ShadowLooper.idleMainLooper();
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Unticks the given rows of the preferences' lock-screen moments dialog and presses OK. */
    private static ListView untick(int... rows) throws Exception {
        // Each call opens settings, follows the preferences row into a CommonFragmentActivity
        // built from the intent main started, and clicks the lock-screen moments preference there.
        MainActivity main = SettingsTest.settingsTab();
        SettingsTest.row(main, R.id.ll_preferences).performClick();
        CommonFragmentActivity screen = Robolectric.buildActivity(CommonFragmentActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        // The preferences screen is taken as the activity's first fragment.
        PreferenceFragmentCompat preferences = (PreferenceFragmentCompat) screen.getSupportFragmentManager().getFragments().get(0);
        preferences.findPreference(preferences.getString(R.string.key_lock_screen_moments)).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        // Each given row is clicked once, with the row number used as both position and id.
        for (int row : rows) list.performItemClick(null, row, row);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The list is returned so callers can check which moments were offered.
        return list;
    }

    private static int shown() {
        // Built with no intent; the activity may finish during setup, and in that case it shows no
        // cards and 0 is returned.
        ActivityController<LockScreenActivity> lock = Robolectric.buildActivity(LockScreenActivity.class).setup();
        if (lock.get().isFinishing()) return 0;
        return ((RecyclerView) lock.get().findViewById(R.id.card_stack_view)).getAdapter().getItemCount();
    }

    @Test
    public void theLockScreenShowsEveryActiveMomentUntilSomeAreChosenAndFinishesWhenNoneAre() throws Exception {
        HomeTest.store("Exam", 10, 0);
        HomeTest.store("Trip", 20, 1);
        // Gone is stored and soft-deleted at once, which leaves two active moments for the screen.
        MomentRepository.INSTANCE.softDelete(HomeTest.store("Gone", 5, 2));
        assertEquals(2, shown());

        // Unticking row 0, Exam, leaves only Trip chosen, so one card is shown.
        ListView choices = untick(0);
        assertEquals("the deleted moment is not offered", 2, choices.getCount());
        assertEquals("Trip", choices.getItemAtPosition(1));
        assertEquals(1, shown());
        // A new dialog opens; unticking row 1, Trip, leaves nothing chosen, so the activity
        // finishes and 0 is counted.
        untick(1);
        assertEquals(0, shown());
    }
}
