/*
 * Covers adding and editing a moment. The FAB's type popup opens AddActivity, each field row is
 * driven through the dialog it opens, and the save menu item writes a Moment to MomentRepository,
 * which the home list then shows. Editing starts from the detail screen's menu, which opens the
 * same AddActivity for a result loaded with the moment. Dialog results and started activities are
 * delivered on the main looper, so steps after a click idle it before reading state. The store is
 * closed through HomeTest after each test.
 */
package com.briverex.ticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.briverex.ticker.activity.AddActivity;
import com.briverex.ticker.activity.MainActivity;
import com.briverex.ticker.activity.MomentActivity;
import com.briverex.ticker.bean.Label;
import com.briverex.ticker.bean.Moment;
import com.briverex.ticker.databinding.ActivityAddBinding;
import com.briverex.ticker.repository.LabelRepository;
import com.briverex.ticker.repository.MomentRepository;
import com.briverex.ticker.ui.dialog.UpgradeDialog;
import com.briverex.ticker.ui.label.LabelSettingsAdapter;
import com.yalantis.ucrop.UCropActivity;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** J2: adding a moment from the FAB and editing one from the detail screen's menu. */
@RunWith(RobolectricTestRunner.class)
public class AddTest {

    /**
     * Runs after each test to let pending work finish and close the store.
     */
    @After
    public void closeStore() throws InterruptedException {
        HomeTest.quiesceAndCloseStore();
    }

    /** FAB, then the type popup's item (0 countdown, 1 anniversary): the add screen it starts, or null. */
    static AddActivity openFromFab(MainActivity main, int type) {
        // For a free user at the limit the FAB opens UpgradeDialog; otherwise it shows the type
        // popup.
        main.findViewById(R.id.fab).performClick();
        // Returning null lets a caller assert the limit case without any started activity.
        if (ShadowDialog.getLatestDialog() instanceof UpgradeDialog) return null;
        // The popup is the application shadow's latest popup window, and its ListView is reached
        // by walking its content view.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The position is also passed as the id, so type 0 or 1 picks that row of the popup.
        find(popup, ListView.class).performItemClick(null, type, type);
        // The popup only requests the start, so its intent is collected here and AddActivity is
        // built from it, carrying whatever extras the popup set.
        Intent next = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(AddActivity.class, next).setup().get();
    }

    /**
     * The screen's binding root is the first child of android.R.id.content, and getBinding returns
     * the ActivityAddBinding attached to it.
     */
    static ActivityAddBinding binding(Activity activity) {
        return DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    /**
     * Depth-first search, the view itself first and then children in order, returning the first
     * instance of the class or null if none is found. isInstance guards the cast, which is why the
     * unchecked warning is suppressed.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return (T) view;
        // The loop condition fails at once for a plain View, so only ViewGroups are descended
        // into.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Clicks an item of the latest AlertDialog's list, then idles the main looper so the choice is
     * applied before the next step reads it.
     */
    private static void choose(int item) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(null, item, item);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Fires the save item as a tap would and runs the work it posts; the activity finishes only
     * for a valid name, as anEmptyNameIsRefused shows.
     */
    static void save(AddActivity add) {
        shadowOf(add).clickMenuItem(R.id.menu_save);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aMomentFilledInOnTheAddScreenIsStoredAndListed() throws Exception {
        // Work is stored before the screen opens so the label dialog lists it, and its id is used
        // below to find its row.
        Label work = new Label();
        work.setName("Work");
        LabelRepository.INSTANCE.update(work);
        MainActivity main = HomeTest.start();
        AddActivity add = openFromFab(main, 0);
        ActivityAddBinding screen = binding(add);

        screen.nameInput.setText("Wedding");
        screen.noteInput.setText("Rome");
        screen.noteLayout.performClick();           // type: anniversary
        // Item 1 is the choice that the stored PERIOD_YEAR asserted at the end confirms.
        choose(1);
        screen.repeatLayout.performClick();         // date: a lunar day, then the time
        // The date dialog's decor view is searched for its DatePicker and its lunar CheckBox.
        View datePicker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // DatePicker months count from zero, so month 5 here is stored as month 6 in the source
        // solar date checked below.
        find(datePicker, DatePicker.class).updateDate(2015, 5, 1);
        // Ticking the box is what gives the stored dateType of 1.
        find(datePicker, CheckBox.class).setChecked(true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The time picker opens only after the looper runs, so it is idled before the latest
        // dialog is taken.
        ShadowLooper.idleMainLooper();
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        timePicker.updateTime(20, 30);
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        screen.timeLayout.performClick();           // labels: Work
        RecyclerView tags = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        // Exact specs of 1080 by 4000 lay out every label row, so each one has a view holder to
        // click.
        tags.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        tags.layout(0, 0, 1080, 4000);
        // getRealTags is in adapter order, so the index where Work is found is its adapter
        // position.
        List<Label> rows = ((LabelSettingsAdapter) tags.getAdapter()).getRealTags();
        int row = 0;
        while (rows.get(row).getId() != work.getId()) row++;
        tags.findViewHolderForAdapterPosition(row).itemView.performClick();
        ShadowDialog.getLatestDialog().dismiss();
        screen.checkBox.performClick();             // auto-delete
        // A real 320x240 PNG in the cache dir serves as the picked image, giving the crop screen a
        // file it can decode.
        File picked = new File(add.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        screen.headerLayout.performClick();         // cover: picked, then cropped
        // Answering the picker with the file's Uri makes the screen start the crop activity next.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        Intent cropIntent = shadowOf(add).getNextStartedActivity();
        // UCropActivity is set up from the screen's own crop intent, and its result code and
        // intent are fed back as the crop's answer.
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, cropIntent).setup().get();
        shadowOf(add).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        save(add);

        // A valid save finishes the add screen.
        assertTrue(add.isFinishing());
        // The home list refreshes asynchronously, so the test waits for the new name.
        HomeTest.settle(() -> HomeTest.shownNames(main).contains("Wedding"));
        // Only one moment is stored, so get(0) is the one just saved.
        Moment stored = MomentRepository.INSTANCE.getAll().get(0);
        assertEquals("Rome", stored.getNote());
        // uuid and createAt are filled in on save although the form never sets them.
        assertFalse(stored.getUuid().isEmpty());
        assertNotNull(stored.getCreateAt());
        assertEquals(Moment.PERIOD_YEAR, stored.getPeriodType());
        assertEquals(new LocalDate(2015, 6, 1), stored.getSourceSolarDate());
        assertEquals(1, stored.getDateType());
        assertEquals(new LocalTime(20, 30), stored.getTime());
        assertTrue(stored.isAutoDelete());
        assertEquals(List.of("Work"), stored.labels.stream().map(Label::getName).collect(java.util.stream.Collectors.toList()));
        // The stored image path must point at a file that exists, the cropped cover.
        assertTrue(new File(stored.getImage()).exists());
    }

    @Test
    public void theEditMenuOpensTheMomentAndSavingChangesIt() {
        Moment moment = HomeTest.store("Exam", 10, 0);
        // The source date is set seven years before the solar date and the period to yearly,
        // making the moment a seven-year anniversary.
        LocalDate first = moment.getSolarDate().minusYears(7);
        moment.setSourceSolarDate(first);
        moment.setPeriodType(Moment.PERIOD_YEAR);
        MomentRepository.INSTANCE.save(moment);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MomentActivity.class).putExtra("id", moment.getId());
        MomentActivity detail = Robolectric.buildActivity(MomentActivity.class, open).setup().get();
        // The edit item starts AddActivity for a result, and that intent is taken to build the
        // screen.
        shadowOf(detail).clickMenuItem(R.id.menu_edit);
        ShadowLooper.idleMainLooper();
        Intent edit = shadowOf(detail).getNextStartedActivityForResult().intent;
        AddActivity add = Robolectric.buildActivity(AddActivity.class, edit).setup().get();
        // The form is filled from the moment only after the looper runs.
        ShadowLooper.idleMainLooper();
        assertEquals("Exam", binding(add).nameInput.getText().toString());

        binding(add).nameInput.setText("Final exam");
        binding(add).repeatLayout.performClick();   // the day as it stands, a new time
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting the date unchanged leads straight to the time picker.
        ShadowLooper.idleMainLooper();
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(9, 0);
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        save(add);
        // Editing rewrites the same moment rather than adding a second one.
        assertEquals(1, MomentRepository.INSTANCE.count());
        Moment edited = MomentRepository.INSTANCE.findById(moment.getId());
        assertEquals("Final exam", edited.getName());
        assertEquals(new LocalTime(9, 0), edited.getTime());
        // The source date from before the edit survives the save, and the anniversary text below
        // is derived from it.
        assertEquals(first, edited.getSourceSolarDate());
        // Compared with the exact text the moment builds for its seven years.
        assertEquals("7周年", edited.getAnniversaryString());
    }

    @Test
    public void aFreeUserWithFiveMomentsGetsTheUpgradeDialog() throws Exception {
        // Five stored moments reach the free limit.
        for (int i = 0; i < 5; i++) HomeTest.store("M" + i, i + 1, i);
        MainActivity main = HomeTest.start();
        // openFromFab gives null because the FAB showed UpgradeDialog instead of the popup.
        assertNull(openFromFab(main, 0));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // No add screen was started.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void anAnniversaryPickedInThePopupIsSavedAsOne() throws Exception {
        // Only the name is filled in, so picking popup item 1 alone must make the period yearly.
        AddActivity add = openFromFab(HomeTest.start(), 1);
        binding(add).nameInput.setText("Wedding");
        save(add);
        assertEquals(Moment.PERIOD_YEAR, MomentRepository.INSTANCE.getAll().get(0).getPeriodType());
    }

    @Test
    public void anEmptyNameIsRefused() throws Exception {
        AddActivity add = openFromFab(HomeTest.start(), 0);
        // A name of only spaces counts as empty, so the check trims before it tests.
        binding(add).nameInput.setText("  ");
        save(add);
        // The screen stays open, the name field shows an error, and nothing is stored.
        assertFalse(add.isFinishing());
        assertNotNull(binding(add).nameInput.getError());
        assertEquals(0, MomentRepository.INSTANCE.count());
    }
}
