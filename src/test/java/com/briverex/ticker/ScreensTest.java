/*
 * Opens the preferences and numerals typeface screens from the settings tab, plus the web help
 * page and the calendar import, and checks what each stores or starts. open repeats the tab's
 * navigation: it clicks the row, catches the started intent and builds CommonFragmentActivity from
 * it. It keeps the controller so a test can read started activities and cycle the lifecycle. The
 * store is closed after each test.
 */
package com.briverex.ticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreference;
import androidx.recyclerview.widget.RecyclerView;

import com.android.providers.calendar.CalendarProvider;
import com.briverex.ticker.activity.CommonFragmentActivity;
import com.briverex.ticker.activity.MainActivity;
import com.briverex.ticker.activity.PremiumActivity;
import com.briverex.ticker.activity.WebActivity;
import com.briverex.ticker.bean.Moment;
import com.briverex.ticker.repository.MomentRepository;
import com.briverex.ticker.server.TickerServer;
import com.briverex.ticker.ui.dialog.FontUpgradeDialog;
import com.briverex.ticker.util.CalendarUtils;
import com.briverex.ticker.util.ad.UtilsTransActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** J13, J14 and J16: the preferences and typeface screens that the settings tab opens, and the web page. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @After
    public void closeStore() throws InterruptedException {
        HomeTest.quiesceAndCloseStore();
    }

    /**
     * Set by open and used afterwards for started activities and pause/resume. It is null until
     * open runs.
     */
    private ActivityController<CommonFragmentActivity> screen;

    /** Opens a settings row's screen the way the tab does, and gives the fragment it shows. */
    private Fragment open(int row) throws Exception {
        MainActivity main = SettingsTest.settingsTab();
        SettingsTest.row(main, row).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        screen = Robolectric.buildActivity(CommonFragmentActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return screen.get().getSupportFragmentManager().getFragments().get(0);
    }

    /** What the list dialog does when a choice is tapped. */
    private static void choose(ListPreference preference, String value) {
        if (preference.callChangeListener(value)) preference.setValue(value);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void preferencesStoreTheRefreshIntervalTheReminderAndRoundDays() throws Exception {
        PreferenceFragmentCompat preferences = (PreferenceFragmentCompat) open(R.id.ll_preferences);
        // The refresh interval "30" is stored as the int 30 under Aiko8da5 in the "countdown"
        // preferences.
        choose(preferences.findPreference(preferences.getString(R.string.key_refresh_interval)), "30");
        assertEquals(30, preferences.requireContext().getSharedPreferences("countdown", 0).getInt("Aiko8da5", -1));

        ListPreference reminder = preferences.findPreference(preferences.getString(R.string.key_auto_reminder));
        // A free user choosing reminder "1" starts PremiumActivity. After pause and resume, the
        // stored reminder is back to "0".
        choose(reminder, "1");
        Intent premium = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(PremiumActivity.class.getName(), premium.getComponent().getClassName());
        screen.pause().resume();
        assertEquals("a free user cannot keep the premium reminder", "0",
                reminder.getSharedPreferences().getString(reminder.getKey(), null));

        SwitchPreference roundDays = preferences.findPreference(preferences.getString(R.string.key_round_days));
        // Round days is a switch, and one click stores true under its key.
        roundDays.performClick();
        assertTrue(roundDays.getSharedPreferences().getBoolean(preferences.getString(R.string.key_round_days), false));
    }

    @Test
    public void aFreeFontAppliesAtOnceAndAPremiumOneAfterTheDialogAndTheAd() throws Exception {
        Fragment fonts = open(R.id.ll_numerals_typeface);
        RecyclerView list = fonts.requireView().findViewById(R.id.recycler_view);
        android.content.SharedPreferences preferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(fonts.requireContext());

        // Child 2 is a free font and is stored at once. Child 8 leaves the stored font unchanged
        // and opens FontUpgradeDialog instead.
        layout(list).getChildAt(2).performClick();
        assertEquals("fonts/zcool_kuaile.ttf", preferences.getString("Ab0kiphi", null));

        layout(list).getChildAt(8).performClick();
        assertEquals("fonts/zcool_kuaile.ttf", preferences.getString("Ab0kiphi", null));
        assertTrue(ShadowDialog.getLatestDialog() instanceof FontUpgradeDialog);
        // The dialog's ignore-and-continue text starts UtilsTransActivity. Creating that activity
        // is what stores the premium font.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), fonts.getString(R.string.ignore_and_continue)).performClick();
        Intent ad = shadowOf(fonts.requireActivity()).getNextStartedActivity();
        assertEquals(UtilsTransActivity.class.getName(), ad.getComponent().getClassName());
        Robolectric.buildActivity(UtilsTransActivity.class, ad).create();
        assertEquals("fonts/major_mono_display.ttf", preferences.getString("Ab0kiphi", null));
    }

    /**
     * Measures and lays out the list at exactly 1080 x 8000 px, so enough rows exist as children
     * for getChildAt to reach index 8.
     */
    private static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list;
    }

    /**
     * Depth-first search for the first TextView whose text equals the string, returning null when
     * none does. contentEquals also matches styled CharSequence text.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void theWebPageShowsTheHelpPageTheStandInServesAndOffersTheBrowser() throws Exception {
        // The page loads the help URL. TickerServer runs only while that URL is fetched to confirm
        // the page's title, and finally stops it even if the read fails.
        WebActivity web = Robolectric.buildActivity(WebActivity.class).setup().get();
        WebView page = web.findViewById(R.id.mWebView);
        assertEquals(web.getString(R.string.url_help), shadowOf(page).getLastLoadedUrl());
        TickerServer server = TickerServer.start(TickerServer.PORT);
        try (InputStream in = new URL(shadowOf(page).getLastLoadedUrl()).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<title>Ticker help</title>"));
        } finally {
            server.stop();
        }
        // The open-in-browser item starts an ACTION_VIEW intent and leaves the activity running.
        shadowOf(web).clickMenuItem(R.id.menu_open_in_browser);
        Intent browser = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertFalse(web.isFinishing());
    }

    @Test
    public void chosenDeviceCalendarEventsAreImportedAsMoments() throws Exception {
        // Registers the calendar provider under "com.android.calendar" so CalendarContract URIs
        // resolve, and grants calendar read and write before anything is inserted.
        Robolectric.setupContentProvider(CalendarProvider.class, "com.android.calendar");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        long calendar = CalendarUtils.INSTANCE.insertCalendar(app);
        // Two events start a day ahead (86,400,000 ms) and share a description, which the import
        // must copy into each moment's note.
        for (String title : new String[]{"Dentist", "Concert"}) {
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, calendar);
            event.put(CalendarContract.Events.TITLE, title);
            event.put(CalendarContract.Events.DESCRIPTION, "Bring the tickets");
            event.put(CalendarContract.Events.DTSTART, System.currentTimeMillis() + 86_400_000L);
            app.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
        }
        PreferenceFragmentCompat preferences = (PreferenceFragmentCompat) open(R.id.ll_preferences);
        preferences.findPreference(preferences.getString(R.string.key_import_from_calendar)).performClick();
        // Picks the first calendar, ticks both events and confirms. The moments' names and notes
        // are compared after sorting, so import order does not matter.
        ListView calendars = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        calendars.performItemClick(calendars.getChildAt(0), 0, 0);
        AlertDialog events = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < 2; i++) events.getListView().performItemClick(events.getListView().getChildAt(i), i, i);
        events.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        List<String> names = new ArrayList<>();
        for (Moment moment : MomentRepository.INSTANCE.getActiveMoments()) names.add(moment.getName() + ": " + moment.getNote());
        assertEquals(List.of("Concert: Bring the tickets", "Dentist: Bring the tickets"),
                names.stream().sorted().collect(Collectors.toList()));
    }
}
