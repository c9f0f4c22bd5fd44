/*
 * Drives the label dialog that a click on the home list's label header opens, using Robolectric,
 * against moments and labels written straight into the repositories. Every row text is read from
 * the bound view holders, so rowsView lays the list out before rows, row and holder look anything
 * up, and most checks compare those strings. A row shows a count only when it is above zero, as
 * with "Travel (1)" beside a bare "Gym". The first three rows are the all, countdown and counting
 * filters, and label rows follow them.
 */
package com.briverex.ticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.briverex.ticker.activity.MainActivity;
import com.briverex.ticker.bean.Label;
import com.briverex.ticker.bean.Moment;
import com.briverex.ticker.repository.LabelRepository;
import com.briverex.ticker.repository.MomentRepository;
import com.briverex.ticker.ui.label.EditLabelDialog;
import com.briverex.ticker.ui.label.LabelSettingsAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** J9: the label dialog opened from the home list's label header. */
@RunWith(RobolectricTestRunner.class)
public class LabelsTest {

    /**
     * JUnit runs this after every test, whatever its outcome, and hands teardown of the store to
     * HomeTest.
     */
    @After
    public void closeStore() throws InterruptedException {
        HomeTest.quiesceAndCloseStore();
    }

    /**
     * findViewHolderForAdapterPosition only finds holders of laid-out children, so the dialog's
     * list is measured and placed at an exact 1080 by 4000 pixels first; a row lying below 4000
     * pixels would have no holder.
     */
    private static RecyclerView rowsView(Dialog dialog) {
        RecyclerView list = dialog.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /**
     * Reads each row's label text in adapter order; the count comes from the adapter, so every row
     * has to fit in the 4000-pixel layout.
     */
    private static List<String> rows(Dialog dialog) {
        RecyclerView list = rowsView(dialog);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(holder(list, i).getBinding().labelText.getText().toString());
        }
        return rows;
    }

    private static LabelSettingsAdapter.ViewHolder holder(RecyclerView list, int position) {
        return (LabelSettingsAdapter.ViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Looks the text up in a fresh reading of the rows; a text that is absent gives index -1, for
     * which no holder is found.
     */
    private static LabelSettingsAdapter.ViewHolder row(Dialog dialog, String text) {
        List<String> rows = rows(dialog);
        return holder(rowsView(dialog), rows.indexOf(text));
    }

    /** Types the name into the add/rename dialog now showing and presses OK. */
    private static void enterName(String name) {
        // The add dialog and the rename dialog are both expected to be EditLabelDialog instances,
        // taken as the most recently shown dialog.
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(edit instanceof EditLabelDialog);
        ((EditText) edit.findViewById(R.id.editTagName)).setText(name);
        // Checks that the OK label stays readable against the dialog's white background before it
        // is pressed.
        assertNotEquals("OK is drawn white on the white dialog", Color.WHITE, edit.getButton(DialogInterface.BUTTON_POSITIVE).getCurrentTextColor());
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the OK click posted to the main looper, so its result is applied before
        // the caller checks it.
        ShadowLooper.idleMainLooper();
    }

    private static Dialog openLabels(MainActivity activity) throws InterruptedException {
        activity.findViewById(R.id.ll_tags).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Rows fill in after the dialog appears, so the condition handed to HomeTest.settle is
        // more rows than the three fixed filter rows.
        HomeTest.settle(() -> rows(dialog).size() > 3);
        return dialog;
    }

    /** Stores a label of that name and gives it to the moment. */
    static void label(Moment moment, String name) {
        // The label is written through update first, and only then attached to the moment and the
        // moment saved.
        Label label = new Label();
        label.setName(name);
        LabelRepository.INSTANCE.update(label);
        moment.labels.add(label);
        MomentRepository.INSTANCE.save(moment);
    }

    @Test
    public void anAddedLabelIsInTheFilterAndEditModeRenamesAndDeletesIt() throws Exception {
        // Trip with 3 is expected under countdown and Wedding with -300 under counting, which
        // gives All (2), countdown (1) and counting (1).
        Moment trip = HomeTest.store("Trip", 3, 0);
        HomeTest.store("Wedding", -300, 1);
        label(trip, "Travel");
        MainActivity activity = HomeTest.start();
        Dialog labels = openLabels(activity);
        assertEquals(List.of(activity.getString(R.string.all) + " (2)", activity.getString(R.string.countdown) + " (1)",
                activity.getString(R.string.counting) + " (1)"), rows(labels).subList(0, 3));
        assertTrue(rows(labels).contains("Travel (1)"));

        labels.findViewById(R.id.btn_add_tag).performClick();
        // The name is typed with spaces around it, yet the row looked for is "Gym": the saved name
        // is trimmed, and a label with no moments shows no count.
        enterName(" Gym ");
        HomeTest.settle(() -> rows(labels).contains("Gym"));
        labels.findViewById(R.id.btn_add_tag).performClick();
        enterName("Yoga");
        HomeTest.settle(() -> rows(labels).contains("Yoga"));
        assertTrue(rows(labels).contains("Gym"));

        // Choosing the counting filter row should narrow the home list to Wedding alone.
        row(labels, activity.getString(R.string.counting) + " (1)").itemView.performClick();
        HomeTest.settle(() -> HomeTest.shownNames(activity).equals(List.of("Wedding")));

        LabelSettingsAdapter.ViewHolder travel = row(labels, "Travel (1)");
        labels.findViewById(R.id.btn_edit_label).performClick();
        // Entering edit mode drops the All row.
        assertFalse(rows(labels).contains(activity.getString(R.string.all) + " (2)"));
        rowsView(labels).getAdapter().bindViewHolder(travel, 0); // a row bound to select, reused to edit
        travel.itemView.performClick(); // its body selects nothing while editing
        labels.findViewById(R.id.btn_edit_label).performClick();
        // After a further press, Travel's first icon is expected to be hidden.
        assertEquals(View.GONE, row(labels, "Travel (1)").getBinding().firstIcon.getVisibility());
        labels.findViewById(R.id.btn_edit_label).performClick();
        // A third press comes before the rename: Gym's third icon opens the name dialog, and
        // "Sport" has to replace "Gym" among the rows.
        row(labels, "Gym").getBinding().thirdIcon.performClick();
        enterName("Sport");
        HomeTest.settle(() -> rows(labels).contains("Sport") && !rows(labels).contains("Gym"));

        // The second icon asks for confirmation; OK on that latest dialog removes the row, and the
        // repository then finds no label by that name.
        row(labels, "Sport").getBinding().secondIcon.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HomeTest.settle(() -> !rows(labels).contains("Sport"));
        assertNull(LabelRepository.INSTANCE.findByName("Sport"));
    }

    @Test
    public void okTellsTheEditListenerOfTheSavedLabel() throws Exception {
        MainActivity activity = HomeTest.start();
        List<Label> edited = new ArrayList<>();
        // Built with null as the second argument and a listener that collects into a list; after
        // OK, the first entry must carry the typed name.
        new EditLabelDialog(activity, null, edited::add).show();
        enterName("Gym");
        assertEquals("Gym", edited.get(0).getName());
    }

    @Test
    public void theCountsFollowTheStoreEachTimeTheDialogOpens() throws Exception {
        // Trip at 3 and Exam at 10 both count down, so countdown shows (2) and counting, which has
        // no moments, shows no count.
        Moment trip = HomeTest.store("Trip", 3, 0);
        HomeTest.store("Exam", 10, 1);
        label(trip, "Travel");
        MainActivity activity = HomeTest.start();
        HomeTest.settle(() -> HomeTest.shownNames(activity).equals(List.of("Trip", "Exam")));
        String all = activity.getString(R.string.all), countdown = activity.getString(R.string.countdown);
        Dialog labels = openLabels(activity);
        // subList(0, 4) covers the three filter rows and the first label row, here Travel.
        assertEquals(List.of(all + " (2)", countdown + " (2)", activity.getString(R.string.counting), "Travel (1)"), rows(labels).subList(0, 4));
        // Dismissed so the next openLabels reads the dialog the header opens afresh, not this one.
        labels.dismiss();

        RecyclerView list = activity.findViewById(R.id.recycler_view);   // Trip swiped into the trash
        // Position 0 is Trip, as the order checked above shows; the swipe is handed straight to
        // the touch callback rather than made of touch events.
        HomeTest.touchCallback(list).onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        // With Trip in the trash, All and countdown drop to (1) and Travel loses its count,
        // because its only moment no longer counts.
        assertEquals(List.of(all + " (1)", countdown + " (1)", activity.getString(R.string.counting), "Travel"), rows(openLabels(activity)).subList(0, 4));
    }

    @Test
    public void anEmptyOrExistingNameIsRefused() throws Exception {
        MainActivity activity = HomeTest.start();
        Dialog labels = openLabels(activity);
        // Taken before any attempt, so the last check proves that neither refused name was stored.
        long count = LabelRepository.INSTANCE.count();

        labels.findViewById(R.id.btn_add_tag).performClick();
        // A name of only spaces counts as empty, and the refusal appears as a toast.
        enterName("   ");
        assertEquals(activity.getString(R.string.err_empty_tag_name), ShadowToast.getTextOfLatestToast());
        labels.findViewById(R.id.btn_add_tag).performClick();
        // Row 3 is the first label row; no moment here carries a label, so its text is the bare
        // name, which is then entered a second time.
        enterName(rows(labels).get(3));
        assertEquals(activity.getString(R.string.label_exists), ShadowToast.getTextOfLatestToast());
        assertEquals(count, LabelRepository.INSTANCE.count());
    }
}
