/*
 * Places home-screen widgets through Robolectric's ShadowAppWidgetManager acting as the launcher,
 * then checks the views it holds for each widget id. place binds a widget to its provider and runs
 * the configure activity, which must finish with RESULT_OK on its own. action starts AppService
 * directly with an action string and the widget id, instead of a click on the widget. The settings
 * test drives seek bar listeners and the preview list, then pauses the activity before reading the
 * saved record. listShown builds the list widget's rows itself from ListWidgetService's factory.
 */
package com.briverex.ticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViewsService;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briverex.ticker.activity.WidgetSettingsActivity;
import com.briverex.ticker.bean.Moment;
import com.briverex.ticker.bean.Widget;
import com.briverex.ticker.bean.util.LayoutType;
import com.briverex.ticker.databinding.WidgetNormalBinding;
import com.briverex.ticker.ui.adapter.WidgetTypeAdapter;
import com.briverex.ticker.repository.MomentRepository;
import com.briverex.ticker.repository.WidgetRepository;
import com.briverex.ticker.service.AppService;
import com.briverex.ticker.widget.ImageWidgetConfigure;
import com.briverex.ticker.widget.ImageWidgetProvider;
import com.briverex.ticker.widget.ListWidgetConfigure;
import com.briverex.ticker.widget.ListWidgetProvider;
import com.briverex.ticker.widget.ListWidgetService;
import com.briverex.ticker.widget.MiniWidgetConfigure;
import com.briverex.ticker.widget.MiniWidgetProvider;
import com.briverex.ticker.widget.NormalWidgetConfigure;
import com.briverex.ticker.widget.NormalWidgetProvider;
import com.briverex.ticker.widget.WidgetTools;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** J21: home-screen widgets as a launcher places and drives them. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the app's AppWidgetManager; every widget the tests place and read goes through it.
     */
    private final ShadowAppWidgetManager launcher = shadowOf(AppWidgetManager.getInstance(context));

    @After
    public void closeStore() throws InterruptedException {
        HomeTest.quiesceAndCloseStore();
    }

    /** Places a widget: the launcher binds it, then starts its configure activity with the id. */
    private int place(Class<? extends AppWidgetProvider> provider, int layout, Class<? extends Activity> configure) {
        // createWidget gives a new id bound to the provider with the layout, as a launcher would
        // before configuring.
        int id = launcher.createWidget(provider, layout);
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setClass(context, configure)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        Activity activity = Robolectric.buildActivity(configure, intent).setup().get();
        // No choice is made on the screen, so the configure activity must set RESULT_OK and finish
        // during setup alone; otherwise these assertions fail.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return id;
    }

    private String shown(int id) {
        return ((TextView) launcher.getViewFor(id).findViewById(R.id.appwidget_text)).getText().toString();
    }

    private void action(String action, int id) {
        Intent intent = new Intent(context, AppService.class).setAction(action)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        Robolectric.buildService(AppService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void configuredWidgetsShowCountdownAndMoveToNextMoment() {
        HomeTest.store("Trip", 10, 0);
        HomeTest.store("Exam", 20, 1);
        int id = place(NormalWidgetProvider.class, R.layout.appwidget_normal, NormalWidgetConfigure.class);
        // The new widget starts on Trip, shown as name, newline, countdown.
        assertEquals("Trip\nonly 9 days", shown(id));

        action("ACTION_NORMAL_WIDGET_NEXT_MOMENT", id);
        // Only the start and the day count are fixed, so the words before the count may differ.
        assertTrue(shown(id), shown(id).startsWith("Exam\n") && shown(id).endsWith(" 19 days"));
        action("ACTION_NORMAL_WIDGET_NEXT_MOMENT", id);
        assertTrue(shown(id), shown(id).startsWith("Trip"));

        int mini = place(MiniWidgetProvider.class, R.layout.appwidget_mini, MiniWidgetConfigure.class);
        int image = place(ImageWidgetProvider.class, R.layout.appwidget_image, ImageWidgetConfigure.class);
        action("ACTION_MINI_WIDGET_NEXT_MOMENT", mini);
        action("ACTION_IMAGE_WIDGET_NEXT_MOMENT", image);
        // One next step moves each new widget to Exam; the failure message shows only the mini
        // widget's text.
        assertTrue(shown(mini), shown(mini).startsWith("Exam\n") && shown(image).startsWith("Exam\n"));
    }

    @Test
    public void changedLookIsPreviewedSavedAndApplied() {
        HomeTest.store("Trip", 10, 0);
        int id = place(NormalWidgetProvider.class, R.layout.appwidget_normal, NormalWidgetConfigure.class);
        // The id goes in as a long; a Bundle keeps int and long values apart, so an int extra
        // would not be read as a long.
        ActivityController<WidgetSettingsActivity> controller = Robolectric.buildActivity(WidgetSettingsActivity.class,
                new Intent(context, WidgetSettingsActivity.class).putExtra("id", (long) id)).setup();
        WidgetSettingsActivity activity = controller.get();
        RecyclerView previews = activity.findViewById(R.id.recycler_view);
        SeekBar titleSize = activity.findViewById(R.id.seek_title_size);
        // The listener is called directly with fromUser true; the bar's own progress is not set,
        // so only the callback's value of 30 matters.
        shadowOf(titleSize).getOnSeekBarChangeListener().onProgressChanged(titleSize, 30, true);
        // Adapter position 1 holds the normal layout's preview, hence the WidgetNormalBinding
        // cast; the first size span of its title must carry 30.
        TextView previewName = ((WidgetNormalBinding) ((WidgetTypeAdapter.ViewHolder) shownPreview(previews, 1))
                .getViewDataBinding()).nameView;
        assertEquals(30, titleSize(previewName.getText()));
        shownPreview(previews, 2).itemView.performClick();  // the blur layout
        SeekBar blur = activity.findViewById(R.id.seek_blur_radius);
        shadowOf(blur).getOnSeekBarChangeListener().onProgressChanged(blur, 8, true);
        // Nothing is checked before pause, so the record and the launcher's view are expected to
        // be written when the activity pauses.
        controller.pause();

        Widget saved = WidgetRepository.INSTANCE.findById(id);
        assertEquals(LayoutType.BLUR, saved.getLayoutType());
        assertEquals(8, saved.getBlurRadius());
        TextView text = launcher.getViewFor(id).findViewById(R.id.appwidget_text);
        // The launcher's view carries the same size of 30 as the preview, and the blur layout's
        // image view is present.
        assertEquals(30, titleSize(text.getText()));
        assertNotNull(launcher.getViewFor(id).findViewById(R.id.appwidget_image));
    }

    @Test
    public void listWidgetSortsAndStaleWidgetsGo() {
        Moment trip = HomeTest.store("Trip", 30, 0);
        HomeTest.store("Exam", 5, 1);
        int list = place(ListWidgetProvider.class, R.layout.appwidget_list, ListWidgetConfigure.class);
        assertEquals("Newest first | Trip only 29 days | Exam only 4 days", listShown(list));
        action("ACTION_LIST_WIDGET_SORT_CLICK", list);
        // Exam's 4 days now come before Trip's 29, so nearest-first orders by the fewest days
        // left.
        assertEquals("Nearest first | Exam only 4 days | Trip only 29 days", listShown(list));

        // A moment widget whose moment goes to the trash moves on to the next one.
        int normal = place(NormalWidgetProvider.class, R.layout.appwidget_normal, NormalWidgetConfigure.class);
        // The moment is re-read by id before soft-deleting; the widgets see the change only after
        // updateAllWidget runs.
        MomentRepository.INSTANCE.softDelete(MomentRepository.INSTANCE.findById(trip.getId()));
        WidgetTools.INSTANCE.updateAllWidget(context);
        assertTrue(shown(normal), shown(normal).startsWith("Exam\n"));

        // A record whose widget the launcher no longer holds is dropped; placed widgets stay.
        Widget stale = new Widget();
        stale.setId(99L);
        WidgetRepository.INSTANCE.saveWidget(stale);
        WidgetTools.INSTANCE.removeInvalidWidgets(context);
        assertNull(WidgetRepository.INSTANCE.findById(99L));
        assertEquals(2, WidgetRepository.INSTANCE.count());
    }

    /** The list widget's sort label and its rows, as the launcher fills them from ListWidgetService. */
    private String listShown(int id) {
        View view = launcher.getViewFor(id);
        // Starts with the sort label; each row then adds " | " and its text with newlines turned
        // to spaces, so "Trip\nonly 29 days" becomes "Trip only 29 days".
        StringBuilder shown = new StringBuilder(((TextView) view.findViewById(R.id.appwidget_sort_label)).getText());
        RemoteViewsService.RemoteViewsFactory rows = Robolectric.setupService(ListWidgetService.class)
                .onGetViewFactory(new Intent(context, ListWidgetService.class));
        // The factory is asked to load its data before getCount is read.
        rows.onDataSetChanged();
        for (int i = 0; i < rows.getCount(); i++) {
            // Each row's RemoteViews is applied with the widget view as parent, which gives a real
            // TextView to read.
            TextView row = rows.getViewAt(i).apply(context, (ViewGroup) view).findViewById(R.id.appwidget_item_text);
            shown.append(" | ").append(row.getText().toString().replace('\n', ' '));
        }
        return shown.toString();
    }

    private static int titleSize(CharSequence text) {
        // Reads the size of the first AbsoluteSizeSpan over the first character; text that is not
        // Spanned, or has no such span there, throws.
        return ((Spanned) text).getSpans(0, 1, AbsoluteSizeSpan.class)[0].getSize();
    }

    /** Scrolls the horizontal preview list (one preview a screen) to a layout type's preview. */
    private static RecyclerView.ViewHolder shownPreview(RecyclerView previews, int position) {
        // scrollToPosition only asks for a layout; measuring at 1080 by 600 and laying out by hand
        // runs it now, so the holder at that position exists instead of null.
        previews.scrollToPosition(position);
        previews.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        previews.layout(0, 0, 1080, 600);
        return previews.findViewHolderForAdapterPosition(position);
    }
}
