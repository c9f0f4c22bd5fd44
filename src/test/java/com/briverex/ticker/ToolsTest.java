/*
 * Drives two tools through real clicks under Robolectric: copying moments from the settings tab,
 * and the add screen's date calculator. Each test then checks what the moment and label
 * repositories hold. Every step takes the dialog it needs as ShadowDialog's latest one, so clicks
 * must run in order. The main looper is idled after any click whose work is posted, before the
 * next dialog is read. Moments are seeded through the HomeTest and AddTest helpers, and closeStore
 * hands the store to HomeTest.quiesceAndCloseStore after every test.
 */
package com.briverex.ticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.briverex.ticker.activity.AddActivity;
import com.briverex.ticker.activity.MainActivity;
import com.briverex.ticker.api.result.UnionDate;
import com.briverex.ticker.bean.Moment;
import com.briverex.ticker.repository.LabelRepository;
import com.briverex.ticker.repository.MomentRepository;
import com.briverex.ticker.ui.dialog.DateCalculatorDialog;
import com.briverex.ticker.ui.dialog.UpgradeDialog;
import com.briverex.ticker.util.view.DateUtilsKt;

import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** J11: copying moments from the settings tab; J15: the date calculator. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    @After
    public void closeStore() throws InterruptedException {
        HomeTest.quiesceAndCloseStore();
    }

    /** Settings tab, "share moment", "copy moments", the given rows checked, OK. */
    private static void copy(MainActivity activity, int... rows) {
        activity.findViewById(R.id.ll_preferences).performClick();
        // Lets the work posted by the tab click run before the share row is clicked.
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.ll_share_moment).performClick();
        // The share row opens a list dialog; position 1, passed as both position and id, is the
        // copy choice the Javadoc names.
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        ShadowLooper.idleMainLooper();
        AlertDialog clone = (AlertDialog) ShadowDialog.getLatestDialog();
        // Rows are clicked by position and id alike; getChildAt counts laid-out children only, so
        // a row number matches its child only while the list shows its first rows.
        for (int row : rows) {
            clone.getListView().performItemClick(clone.getListView().getChildAt(row), row, row);
        }
        clone.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so whatever the OK click posts has run before the caller reads the repositories or
        // the latest dialog.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void twoChosenMomentsAreCopiedAsNewMomentsWithTheirLabels() throws Exception {
        Moment trip = HomeTest.store("Trip", 3, 0);
        HomeTest.store("Exam", 10, 1);
        LabelsTest.label(trip, "Travel");
        MainActivity activity = HomeTest.start();
        copy(activity, 0, 1);
        // Two stored moments plus two copies make 4, and Travel naming two moments shows that the
        // copy of Trip carried its label.
        assertEquals(4, MomentRepository.INSTANCE.count());
        assertEquals(2, LabelRepository.INSTANCE.findByName("Travel").moments.size());
        activity.findViewById(R.id.ll_homepage).performClick();
        HomeTest.settle(() -> HomeTest.shownNames(activity).size() == 4);
        List<String> names = new ArrayList<>(HomeTest.shownNames(activity));
        // A null comparator sorts by natural order, so the check ignores the order in which the
        // home list shows the names.
        names.sort(null);
        assertEquals(List.of("Exam", "Exam", "Trip", "Trip"), names);
    }

    @Test
    public void aFreeUserCannotCopyBeyondFiveMoments() throws Exception {
        for (int i = 0; i < 4; i++) HomeTest.store("M" + i, 3 + i, i);
        MainActivity activity = HomeTest.start();
        // Four stored plus two chosen would make six, past the five a free user may have, so the
        // upgrade dialog shows and the count stays 4 with no partial copy.
        copy(activity, 0, 1);
        assertTrue(ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
        assertEquals(4, MomentRepository.INSTANCE.count());
    }

    /**
     * Searches depth-first from the view itself, children in index order; gives the first view of
     * the type, subclasses included, or null when the tree has none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Opens the picker from the date row, picks the day in the chosen calendar, OK. */
    private static void pick(DateCalculatorDialog calculator, int year, int month, int day, boolean lunar) {
        calculator.findViewById(R.id.ripple_date).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        View root = picker.getWindow().getDecorView();
        // DatePicker months count from 0, so month 1 is passed as 0 and picks January.
        find(root, DatePicker.class).updateDate(year, month - 1, day);
        // The first CheckBox in the picker's tree is taken as the calendar switch; its state is
        // set before OK, so the pick is read in that calendar.
        find(root, CheckBox.class).setChecked(lunar);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void theAddScreensCalculatorAddsAndSubtractsDaysAndGivesTheMomentItsDate() throws Exception {
        AddActivity activity = AddTest.openFromFab(HomeTest.start(), 0);
        shadowOf(activity).clickMenuItem(R.id.menu_calculator);
        DateCalculatorDialog calculator = (DateCalculatorDialog) ShadowDialog.getLatestDialog();

        pick(calculator, 2024, 1, 1, false);
        assertEquals(DateUtilsKt.printMediumString(new LocalDate(2024, 1, 1)), text(calculator, R.id.tv_date));
        ((EditText) calculator.findViewById(R.id.et_plus_days)).setText("30");
        ((EditText) calculator.findViewById(R.id.et_minus_days)).setText("10");
        // 2024-01-01 plus 30 days is 2024-01-31, and minus 10 days is 2023-12-22; no idle follows
        // setText, so the rows must update from the text change itself.
        assertEquals(activity.getString(R.string.day_after) + ": " + DateUtilsKt.printMediumString(new LocalDate(2024, 1, 31)),
                text(calculator, R.id.tv_plus_day));
        assertEquals(activity.getString(R.string.days_before) + ": " + DateUtilsKt.printMediumString(new LocalDate(2023, 12, 22)),
                text(calculator, R.id.tv_minus_day));

        // With the same day and the lunar box checked, both rows end in lunar text, and the plus
        // row still counts the 30 days typed earlier.
        pick(calculator, 2024, 1, 1, true);
        assertTrue(text(calculator, R.id.tv_date), text(calculator, R.id.tv_date).endsWith("冬月二十"));
        assertTrue(text(calculator, R.id.tv_plus_day), text(calculator, R.id.tv_plus_day).endsWith("腊月廿一"));
        // Choosing the plus result hands 2024-01-31 to the add screen, and the moment is saved
        // with date type 1 after the lunar pick.
        calculator.findViewById(R.id.btn_plus_select).performClick();
        AddTest.binding(activity).nameInput.setText("Exam");
        AddTest.save(activity);
        Moment stored = MomentRepository.INSTANCE.getAll().get(0);
        assertEquals(new LocalDate(2024, 1, 31), stored.getSolarDate());
        assertEquals(1, stored.getDateType());
    }

    @Test
    public void aSelectButtonPressedBeforeAnyInputGivesTheMomentTheBaseDate() throws Exception {
        Moment exam = HomeTest.store("Exam", 10, 0);
        exam.setUnionDate(new UnionDate(exam.getSolarDate().toDateTimeAtStartOfDay())); // as a calendar import dates it
        MomentRepository.INSTANCE.save(exam);
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), AddActivity.class).putExtra("id", exam.getId());
        AddActivity activity = Robolectric.buildActivity(AddActivity.class, edit).setup().get();
        shadowOf(activity).clickMenuItem(R.id.menu_calculator);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_minus_select).performClick();
        AddTest.save(activity);
        // The expected date is today, not Exam's own date, so with no input the calculator's base
        // date is today.
        assertEquals(new LocalDate(), MomentRepository.INSTANCE.findById(exam.getId()).getSolarDate());
    }
}
