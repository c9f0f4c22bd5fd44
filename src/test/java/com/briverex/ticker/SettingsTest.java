/*
 * Drives MainActivity's settings tab under Robolectric. Each test opens the tab through the bottom
 * bar, finds a row inside the SettingsFragment2 view, clicks it and checks what follows: the
 * Intent that was started, a dialog, a toast or a stored preference. The helpers chain as
 * settingsTab, then row, then tap. Each helper drains the main looper so a click's effects are in
 * place before the assertions run. After every test the shared store is quiesced and closed
 * through HomeTest.
 */
package com.briverex.ticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import androidx.appcompat.widget.SwitchCompat;

import com.briverex.ticker.activity.CommonFragmentActivity;
import com.briverex.ticker.activity.MainActivity;
import com.briverex.ticker.activity.PremiumActivity;
import com.briverex.ticker.service.core.constant.AppConstants;
import com.briverex.ticker.ui.dialog.FunctionIntroDialog;
import com.briverex.ticker.ui.fragment.SettingsFragment2;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** J12: every row of the settings tab, as the bottom bar opens it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Delegates to HomeTest so that this class ends the store the same way HomeTest does before
     * the next test starts.
     */
    @After
    public void closeStore() throws InterruptedException {
        HomeTest.quiesceAndCloseStore();
    }

    /**
     * Starts MainActivity through HomeTest and clicks the bottom bar's ll_preferences tab. Idling
     * the main looper lets the fragment change finish, so row can find SettingsFragment2
     * afterwards.
     */
    static MainActivity settingsTab() throws InterruptedException {
        MainActivity activity = HomeTest.start();
        activity.findViewById(R.id.ll_preferences).performClick();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** A row of the settings tab; its ll_preferences row shares its id with the bottom bar's tab. */
    static View row(MainActivity activity, int id) {
        // The search stays inside the settings fragment's own view. The first SettingsFragment2
        // found wins, and finding none means the tab never opened, which fails the test with an
        // AssertionError.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SettingsFragment2) return fragment.requireView().findViewById(id);
        }
        throw new AssertionError("no settings tab");
    }

    /**
     * Clicks a row and drains the looper so any startActivity call runs. It then returns the next
     * Intent the shadow recorded, or null when the row started nothing. Each call consumes that
     * Intent, so consecutive taps see only their own.
     */
    static Intent tap(MainActivity activity, int id) {
        row(activity, id).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachRowOpensItsScreen() throws Exception {
        MainActivity activity = settingsTab();
        Intent preferences = tap(activity, R.id.ll_preferences);
        assertEquals(CommonFragmentActivity.class.getName(), preferences.getComponent().getClassName());
        // Several rows share CommonFragmentActivity and differ only in the int extra type: 3 for
        // preferences, 2 for about and 4 for the numerals typeface. Passing -1 as the default
        // makes a missing extra fail the assertion.
        assertEquals(3, preferences.getIntExtra("type", -1));
        assertEquals(2, tap(activity, R.id.ll_about).getIntExtra("type", -1));
        assertEquals(4, tap(activity, R.id.ll_numerals_typeface).getIntExtra("type", -1));
        assertEquals(PremiumActivity.class.getName(), tap(activity, R.id.card_premium).getComponent().getClassName());
        // Help leaves the app: the row starts an ACTION_VIEW Intent whose data string is the
        // url_help resource.
        Intent help = tap(activity, R.id.ll_help_feedback);
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertEquals(activity.getString(R.string.url_help), help.getDataString());
    }

    @Test
    public void theThemeColourIsStoredAndRepaintsTheBottomBar() throws Exception {
        MainActivity activity = settingsTab();
        // The theme row opens an AlertDialog holding a ColorSeekBar, which is found by walking the
        // dialog's view tree.
        row(activity, R.id.ll_theme_color).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ColorSeekBar bar = findSeekBar(picker.getWindow().getDecorView());
        // Idling before the touches lets the dialog lay out, so getWidth and getHeight are
        // non-zero. The touch then lands 40% along the bar, at half its height.
        ShadowLooper.idleMainLooper();
        // A DOWN followed by an UP at the same point forms a tap on the bar.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, bar.getWidth() * 0.4f, bar.getHeight() / 2f, 0));
        }
        // The positive button commits the choice. The colour read back from the bar must then
        // match three things: the stored preference, AppConstants.DEFAULT_COLOR and the text
        // colour of the bottom bar's tv_homepage.
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        int chosen = bar.getColor();
        assertEquals(chosen, activity.getPreferences().getInt("Eij3neis6ma9", 0));
        assertEquals(chosen, AppConstants.DEFAULT_COLOR);
        assertEquals(chosen, ((TextView) activity.findViewById(R.id.tv_homepage)).getCurrentTextColor());
    }

    /**
     * Depth-first search of the view tree. It returns the first ColorSeekBar at or below view, or
     * null when there is none.
     */
    private static ColorSeekBar findSeekBar(View view) {
        if (view instanceof ColorSeekBar) return (ColorSeekBar) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ColorSeekBar found = findSeekBar(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void withoutPremiumTheOverlayAndLockScreenSwitchesShowTheirIntroAndStayOff() throws Exception {
        MainActivity activity = settingsTab();
        // Both switches are checked the same way: a click must leave the switch unchecked and show
        // a FunctionIntroDialog. Each dialog is dismissed before the next switch is tried.
        for (int id : new int[]{R.id.switch_overlap, R.id.switch_lock_screen}) {
            SwitchCompat toggle = (SwitchCompat) row(activity, id);
            toggle.performClick();
            ShadowLooper.idleMainLooper();
            assertFalse(toggle.isChecked());
            assertTrue(ShadowDialog.getLatestDialog() instanceof FunctionIntroDialog);
            ShadowDialog.getLatestDialog().dismiss();
        }
        // The long under Tei6iju9 still reads the -1 default, so neither click wrote to it.
        assertEquals(-1, activity.getPreferences().getLong("Tei6iju9", -1));
    }

    @Test
    public void theOverlayTurnedOffElsewhereAsTheScreenClosesIsNoCrash() throws Exception {
        // Builds its own controller instead of calling settingsTab, so the activity can be paused,
        // stopped and destroyed in separate steps.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.ll_preferences).performClick();
        // The key gets a value first, so the later write of -1 is a change rather than a repeat.
        MyApplication.getPreferences().edit().putLong("Tei6iju9", 5).apply();
        controller.pause().stop();
        // The write runs on a separate thread after stop, and join waits for it to finish. Destroy
        // then tears the screen down, and only afterwards does idling run what was queued on the
        // main thread. The test has no assertion: it passes when nothing throws.
        Thread off = new Thread(() -> MyApplication.getPreferences().edit().putLong("Tei6iju9", -1).apply());
        off.start(); // its notice reaches the settings tab on the main thread, after the screen is gone
        off.join();
        controller.destroy();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void shareMomentOffersTheOperationsAndWidgetsSaysWhenThereAreNone() throws Exception {
        MainActivity activity = settingsTab();
        // Share moment opens a dialog that is showing at once. Widgets, when no widget is placed,
        // shows the widget_not_found toast instead.
        row(activity, R.id.ll_share_moment).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        row(activity, R.id.ll_widgets).performClick();
        assertEquals(activity.getString(R.string.widget_not_found), ShadowToast.getTextOfLatestToast());
    }
}
