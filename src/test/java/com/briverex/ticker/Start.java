/*
 * Runs the app once, as a launcher, notification or shortcut would, and captures the first screen.
 * First any moments from -Dmoments are stored. Then an Intent is built for the launch activity or
 * for -Dactivity, the activity is set up, and the test waits until the app's executor is idle.
 * Finally the decor view is printed as an indented tree of visible views and drawn into a bitmap
 * of its laid-out size.
 */
package com.briverex.ticker;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.providers.calendar.CalendarProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * The start: registers the device calendar's stand-in, launches the launcher activity in
 * Robolectric as Android does, prints the screen's view tree and writes it as a picture to
 * target/start.png. Run it with the README's command; -Dactivity=<class> -Did=<moment id> starts
 * at another declared activity with that extra, as a notification or shortcut does;
 * -Dmoments="Dentist visit:4,Moved house:-30" stores those moments (name:days from today) first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
public class Start {

    @Test
    public void start() throws Exception {
        // Registers CalendarProvider under the com.android.calendar authority, so calendar queries
        // made while the app starts find a provider.
        Robolectric.setupContentProvider(CalendarProvider.class, "com.android.calendar");
        Application app = RuntimeEnvironment.getApplication();
        String moments = System.getProperty("moments");
        if (moments != null) {
            // Each entry is name:days, and its index i goes to HomeTest.store as the third
            // argument. For example, "Dentist visit:4,Moved house:-30" stores ("Dentist visit", 4,
            // 0) and then ("Moved house", -30, 1). Names must contain neither a comma nor a colon.
            String[] entries = moments.split(",");
            for (int i = 0; i < entries.length; i++) {
                String[] entry = entries[i].split(":");
                HomeTest.store(entry[0].trim(), Integer.parseInt(entry[1].trim()), i);
            }
        }
        String name = System.getProperty("activity");
        // Without -Dactivity this is the package's launch Intent; otherwise it is an explicit
        // Intent for the named class.
        Intent intent = name == null ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name);
        String id = System.getProperty("id");
        // The id extra is a long parsed from -Did; a value that is not a number throws
        // NumberFormatException.
        if (id != null) intent.putExtra("id", Long.parseLong(id));
        // The class is loaded from the Intent's component, so both branches reach the same
        // buildActivity call. asSubclass throws ClassCastException when the class is not an
        // Activity.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        // Waits until the executor has no running task and an empty queue, so background loads
        // have finished. Idling the looper afterwards applies their results to the screen before
        // it is captured.
        HomeTest.settle(() -> MyApplication.Companion.getExecutor().getActiveCount() == 0
                && MyApplication.Companion.getExecutor().getQueue().isEmpty());
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        print(root, "");
        // The bitmap takes the decor view's laid-out size in pixels, and NATIVE graphics mode lets
        // draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so a target directory must exist there.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to target/start.png");
    }

    /**
     * Skips views that are not VISIBLE, together with all their children. Each printed line holds
     * the class name, #entry-name when the view has an id, and the quoted text for a TextView.
     * Indentation grows by two spaces per level.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
