/*
 * Starts MainActivity under Robolectric over moments stored beforehand, then checks the home
 * list's contents, order, label filter, drag, swipe, sort choice and header background. The other
 * test classes share the static helpers here. store writes a moment, start launches an activity
 * and records it, and settle pumps the main looper until a condition holds. quiesceAndCloseStore
 * destroys the recorded activities and waits for work to stop before closing the store. That order
 * matters because background loads, workers and ObjectBox threads may still be running when a test
 * ends.
 */
package com.briverex.ticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.work.impl.WorkManagerImpl;
import androidx.recyclerview.widget.RecyclerView;

import com.briverex.ticker.activity.CommonFragmentActivity;
import com.briverex.ticker.activity.MainActivity;
import com.briverex.ticker.bean.Label;
import com.briverex.ticker.bean.Moment;
import com.briverex.ticker.databinding.ItemMomentBinding;
import com.briverex.ticker.db.DBBox;
import com.briverex.ticker.repository.LabelRepository;
import com.briverex.ticker.repository.MomentRepository;
import com.briverex.ticker.service.core.constant.AppConstants;
import com.briverex.ticker.service.core.util.StringUtils;
import com.briverex.ticker.ui.adapter.MomentsListAdapter;
import com.briverex.ticker.ui.fragment.MomentListFragment;
import com.briverex.ticker.ui.fragment.SettingsFragment2;
import com.briverex.ticker.util.target.MomentPaletteTarget;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/** J1 and J8: the app's start, the home list and its order. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @After
    public void closeStore() throws InterruptedException {
        quiesceAndCloseStore();
    }

    /**
     * Controllers of the activities start() launched; static so the static teardown can destroy
     * them, and cleared after each test.
     */
    private static final List<ActivityController<MainActivity>> started = new ArrayList<>();

    /** Lets the work that a test started finish before the store closes under it. */
    static void quiesceAndCloseStore() throws InterruptedException {
        // Activities go first, then queued work, then the store, which everything before it uses.
        started.forEach(ActivityController::destroy);
        started.clear();
        cancelWorkAndIdle();
        DBBox.INSTANCE.getBoxStore().close();
    }

    /** Cancels the queued work and waits until nothing runs on WorkManager's, the app's or ObjectBox's threads. */
    static void cancelWorkAndIdle() throws InterruptedException {
        WorkManagerImpl workManager = WorkManagerImpl.getInstance(RuntimeEnvironment.getApplication());
        try {
            // get() blocks until the cancellation is applied; a failure there becomes a test
            // failure.
            workManager.cancelAllWork().getResult().get();
        } catch (java.util.concurrent.ExecutionException e) {
            throw new AssertionError(e);
        }
        // Each executor is cast to ThreadPoolExecutor for getActiveCount and getQueue.
        ThreadPoolExecutor[] executors = {(ThreadPoolExecutor) workManager.getConfiguration().getExecutor(),
                MyApplication.Companion.getExecutor(), (ThreadPoolExecutor) DBBox.INSTANCE.getBoxStore().internalThreadPool()};
        // Idle for 20 checks in a row: a chain's next worker may start just after one finishes.
        for (int idle = 0, i = 0; idle < 20 && i < 1000; i++) {
            boolean busy = false;
            for (ThreadPoolExecutor executor : executors) {
                busy |= executor.getActiveCount() > 0 || !executor.getQueue().isEmpty();
            }
            // Any busy check resets the count, so 20 idle checks in a row, about 200 ms, are
            // needed.
            idle = busy ? 0 : idle + 1;
            Thread.sleep(10);
        }
    }

    static Moment store(String name, int days, int position) {
        Moment moment = new Moment();
        moment.setName(name);
        // A random uuid keeps each stored moment distinct.
        moment.setUuid(StringUtils.randomUuid());
        moment.setSolarDate(LocalDate.now().plusDays(days));
        moment.setPosition(position);
        // createAt is derived from position, so a larger position also means an older moment:
        // position 2 was created two days ago.
        moment.setCreateAt(DateTime.now().minusDays(position));
        MomentRepository.INSTANCE.save(moment);
        return moment;
    }

    /** Runs the main looper until the condition holds: the app loads on its executor and ObjectBox's threads. */
    static void settle(BooleanSupplier done) throws InterruptedException {
        // Up to 250 rounds of 20 ms, about 5 seconds; the sleep lets background threads progress,
        // and idling runs what they posted to the main thread.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // The condition is checked once more, so a timeout fails the test here.
        assertTrue("condition not reached", done.getAsBoolean());
    }

    static MainActivity start() throws InterruptedException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Recorded so the teardown can destroy the activity.
        started.add(controller);
        MainActivity activity = controller.get();
        // Waits until the app executor has no running or queued load.
        settle(() -> MyApplication.Companion.getExecutor().getActiveCount() == 0
                && MyApplication.Companion.getExecutor().getQueue().isEmpty());
        return activity;
    }

    static List<String> shownNames(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Holders exist only after layout, so the list is laid out at a fixed 1080 by 4000 px; a
        // row beyond that height would get a null holder and fail at getBinding.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            MomentsListAdapter.MomentCardHolder holder = (MomentsListAdapter.MomentCardHolder) list.findViewHolderForAdapterPosition(i);
            // Applies pending bindings so tvName holds the current name.
            holder.getBinding().executePendingBindings();
            names.add(((ItemMomentBinding) holder.getBinding()).tvName.getText().toString());
        }
        return names;
    }

    private static Rect bounds(View view) {
        int[] at = new int[2];
        // Window coordinates, so views inside different parents can be compared.
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    private static Fragment shown(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Returns the first visible fragment, or null if none is visible.
            if (fragment.isVisible()) return fragment;
        }
        return null;
    }

    @Test
    public void theStartListsTheStoredMomentsAndTheBottomBarSwitchesTabs() throws Exception {
        store("Exam", 10, 1);
        // Trip is 3 days away at position 0, Exam 10 days away at position 1; both orders put Trip
        // first.
        store("Trip", 3, 0);
        MainActivity activity = start();
        settle(() -> shownNames(activity).size() == 2);
        assertEquals(List.of("Trip", "Exam"), shownNames(activity));
        assertTrue(shown(activity) instanceof MomentListFragment);
        // The list takes the room under the header; a card shows its name beside its countdown.
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // A new layout pass at the activity's real size replaces the fixed size that shownNames
        // measured with.
        list.requestLayout();
        ShadowLooper.idleMainLooper();
        ItemMomentBinding card = (ItemMomentBinding) ((MomentsListAdapter.MomentCardHolder) list.findViewHolderForAdapterPosition(0)).getBinding();
        assertTrue(list.getHeight() > 0 && card.tvName.getHeight() > 0 && card.tvTitle.getHeight() > 0);
        // Name and countdown must sit side by side without overlapping.
        assertFalse(Rect.intersects(bounds(card.tvName), bounds(card.tvTitle)));
        assertFalse(activity.findViewById(R.id.cardView).isShown());

        // The bottom bar switches tabs by click; each switch needs the looper idled before the
        // shown fragment changes.
        activity.findViewById(R.id.ll_preferences).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(activity) instanceof SettingsFragment2);
        // The fab is hidden while the settings tab is shown.
        assertFalse(activity.findViewById(R.id.fab).isShown());

        activity.findViewById(R.id.ll_homepage).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(activity) instanceof MomentListFragment);
    }

    @Test
    public void aMomentTrashedWhileListedStaysTrashedOnceItsCoversColourIsSaved() throws Exception {
        Moment exam = store("Exam", 10, 0);
        // Loaded before the delete, so this copy still has no deleteAt.
        Moment listed = MomentRepository.INSTANCE.findById(exam.getId()); // the list's copy
        MomentRepository.INSTANCE.softDelete(MomentRepository.INSTANCE.findById(exam.getId()));
        Bitmap cover = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        cover.eraseColor(Color.RED);
        // The palette target saves the cover colour from the stale copy; the assertions check this
        // does not bring the moment back out of the trash.
        new MomentPaletteTarget(listed).onResourceReady(cover, null);
        settle(() -> MomentRepository.INSTANCE.findById(exam.getId()).getImagePrimaryColor() != Color.WHITE); // white: none yet
        assertNotNull(MomentRepository.INSTANCE.findById(exam.getId()).getDeleteAt());
    }

    @Test
    public void theSortChoiceIsStoredAndOrdersTheList() throws Exception {
        // Far is 30 days away at position 0 and Near 2 days away at position 1; the default order
        // follows position.
        store("Far", 30, 0);
        store("Near", 2, 1);
        MainActivity activity = start();
        settle(() -> shownNames(activity).size() == 2);
        assertEquals(List.of("Far", "Near"), shownNames(activity));

        activity.findViewById(R.id.btn_sort).performClick();
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Picks the third choice; afterwards the stored sort key is 2, and Near, 2 days away,
        // comes before Far.
        choices.performItemClick(choices.getChildAt(2), 2, 2);
        ShadowLooper.idleMainLooper();
        assertEquals(2, activity.getPreferences().getInt(AppConstants.SORT_KEY, -1));
        assertEquals(List.of("Near", "Far"), shownNames(activity));
    }

    static ItemTouchHelper.Callback touchCallback(RecyclerView list) throws Exception {
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                // ItemTouchHelper keeps its callback in the private field mCallback;
                // getDeclaredField throws if the field is absent.
                Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
                callback.setAccessible(true);
                return (ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(i));
            }
        }
        throw new AssertionError("no ItemTouchHelper on the list");
    }

    @Test
    public void aLabelNarrowsTheListADragIsStoredAndASwipeMovesIntoTheTrash() throws Exception {
        Moment a = store("A", 3, 0);
        store("B", 5, 1);
        Moment c = store("C", 7, 2);
        Label work = new Label();
        work.setName("Work");
        LabelRepository.INSTANCE.update(work);
        c.labels.add(work);
        // Saved again so the link to the label is stored.
        MomentRepository.INSTANCE.save(c);
        MainActivity activity = start();
        settle(() -> shownNames(activity).size() == 3);
        MomentListFragment fragment = (MomentListFragment) shown(activity);

        // Filters the list to moments carrying Work; only C has it.
        fragment.onLabelsChanged(List.of(work));
        settle(() -> shownNames(activity).equals(List.of("C")));
        assertEquals("Work", ((TextView) activity.findViewById(R.id.tv_tags)).getText().toString());
        // Filtering by a label with id 0 lists all three moments again.
        fragment.onLabelsChanged(List.of(allLabel()));
        settle(() -> shownNames(activity).size() == 3);

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        ItemTouchHelper.Callback callback = touchCallback(list);
        // The drag is replayed on the callback in the order ItemTouchHelper calls it: select, move
        // row 0 onto row 1, release. Afterwards A is stored at position 1 and shown second.
        callback.onSelectedChanged(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.ACTION_STATE_DRAG);
        callback.onMove(list, list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(1));
        callback.onSelectedChanged(null, ItemTouchHelper.ACTION_STATE_IDLE);
        assertEquals(1, MomentRepository.INSTANCE.findById(a.getId()).getPosition());
        assertEquals(List.of("B", "A", "C"), shownNames(activity));

        // Row 1 now holds A, which a left swipe moves into the trash and off the list.
        callback.onSelectedChanged(list.findViewHolderForAdapterPosition(1), ItemTouchHelper.ACTION_STATE_SWIPE);
        callback.onSwiped(list.findViewHolderForAdapterPosition(1), ItemTouchHelper.LEFT);
        assertNotNull(MomentRepository.INSTANCE.findById(a.getId()).getDeleteAt());
        assertEquals(List.of("B", "C"), shownNames(activity));
    }

    /** J13's profile background: picked and cropped in the preferences, it shows in the home header, then at each start. */
    @Test
    public void theCroppedProfileBackgroundShowsInTheHomeHeader() throws Exception {
        // The storage read permission is granted up front so the picker runs without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = SettingsTest.settingsTab();
        SettingsTest.row(main, R.id.ll_preferences).performClick();
        // The preferences screen is built from the intent the settings row started.
        CommonFragmentActivity screen = Robolectric.buildActivity(CommonFragmentActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        PreferenceFragmentCompat preferences = (PreferenceFragmentCompat) screen.getSupportFragmentManager().getFragments().get(0);
        preferences.findPreference(preferences.getString(R.string.key_profile_bg)).performClick();
        ProfileTest.pickAndCrop(screen);

        // Checked on the running activity and on a fresh start, so the background also shows at a
        // later start.
        for (MainActivity activity : List.of(main, start())) {
            Bitmap shown = ((BitmapDrawable) activity.findViewById(R.id.rlt_header).getBackground()).getBitmap();
            // The shown bitmap must be exactly twice as wide as it is tall.
            assertEquals("the 2:1 crop", shown.getWidth(), 2 * shown.getHeight());
        }
    }

    private static Label allLabel() {
        Label all = new Label();
        // Id 0, the label onLabelsChanged receives to list every moment.
        all.setId(0L);
        return all;
    }
}
