package com.briverex.ticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.briverex.ticker.bean.Moment;
import com.briverex.ticker.bean.Widget;
import com.briverex.ticker.repository.MomentRepository;
import com.briverex.ticker.repository.WidgetRepository;
import com.briverex.ticker.service.AppService;
import com.briverex.ticker.widget.NormalWidgetConfigure;
import com.briverex.ticker.widget.NormalWidgetProvider;
import com.briverex.ticker.widget.WidgetTools;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** J21: home-screen widgets as a launcher places and drives them. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager launcher = shadowOf(AppWidgetManager.getInstance(context));

    @After
    public void closeStore() throws InterruptedException {
        HomeTest.quiesceAndCloseStore();
    }

    /** Places a widget: the launcher binds it, then starts its configure activity with the id. */
    private int place(Class<? extends AppWidgetProvider> provider, int layout, Class<? extends Activity> configure) {
        int id = launcher.createWidget(provider, layout);
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setClass(context, configure)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        Activity activity = Robolectric.buildActivity(configure, intent).setup().get();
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
    public void configuredWidgetShowsCountdownAndMovesToNextMoment() {
        HomeTest.store("Trip", 10, 0);
        HomeTest.store("Exam", 20, 1);
        int id = place(NormalWidgetProvider.class, R.layout.appwidget_normal, NormalWidgetConfigure.class);
        assertEquals("Trip\nonly 9 days", shown(id));

        action("ACTION_NORMAL_WIDGET_NEXT_MOMENT", id);
        assertTrue(shown(id), shown(id).startsWith("Exam\n") && shown(id).endsWith(" 19 days"));
        action("ACTION_NORMAL_WIDGET_NEXT_MOMENT", id);
        assertTrue(shown(id), shown(id).startsWith("Trip"));
    }
}
