/*
 * Checks the share image for a moment stored through HomeTest. share opens MomentActivity for the
 * moment's id, clicks its share menu item and builds ShareMomentActivity from the Intent that
 * click started, idling the looper after each step so the views are filled. The tests then read
 * the title, date and note views, press save and share, and check the written PNG, the toast and
 * that the screen finishes.
 */
package com.briverex.ticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.briverex.ticker.activity.MomentActivity;
import com.briverex.ticker.activity.ShareMomentActivity;
import com.briverex.ticker.bean.Moment;
import com.briverex.ticker.repository.MomentRepository;
import com.briverex.ticker.util.TickerUtilsKt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** J7: the detail screen's share item opens the share image; save writes a PNG, share ends the screen. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @After
    public void closeStore() throws InterruptedException {
        HomeTest.quiesceAndCloseStore();
    }

    /**
     * Returns the share screen fully set up. Its Intent comes from MomentActivity's shadow rather
     * than being built by hand, so its extras are whatever the share item really sends.
     */
    private static ShareMomentActivity share(Moment moment) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MomentActivity.class).putExtra("id", moment.getId());
        MomentActivity detail = Robolectric.buildActivity(MomentActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        shadowOf(detail).clickMenuItem(R.id.menu_share);
        Intent opened = shadowOf(detail).getNextStartedActivity();
        ShareMomentActivity screen = Robolectric.buildActivity(ShareMomentActivity.class, opened).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    private static String text(ShareMomentActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theShareImageShowsTheMomentSavesAsAPngAndShares() {
        Moment moment = HomeTest.store("Exam", 10, 0);
        // The note is set after HomeTest.store and saved again, so the repository holds it when
        // the detail screen loads the moment by id.
        moment.setNote("Bring a pencil");
        MomentRepository.INSTANCE.save(moment);
        // Grants the write permission up front so that the save button's write path runs within
        // this test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShareMomentActivity screen = share(moment);
        assertEquals("Exam", text(screen, R.id.tv_share_title));
        // The expected date comes from the app's own getTargetTimeString(moment, true) rather than
        // a fixed text, so it holds on any day the test runs.
        assertEquals(TickerUtilsKt.getTargetTimeString(moment, true), text(screen, R.id.tv_share_date));
        assertEquals("Bring a pencil", text(screen, R.id.tv_share_note));

        screen.findViewById(R.id.btn_save).performClick();
        // Save writes into an album named after app_name under the public Pictures directory.
        // Exactly one file must be there; it must end in .png and decode to a bitmap with a width,
        // and the toast must name its path through saved_in.
        File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                screen.getString(R.string.app_name));
        File[] saved = album.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        assertEquals(screen.getString(R.string.saved_in, saved[0].getPath()), ShadowToast.getTextOfLatestToast());
        assertTrue(BitmapFactory.decodeFile(saved[0].getPath()).getWidth() > 0);

        // The share menu item must end the screen; isFinishing is checked right after the click,
        // without idling the looper.
        shadowOf(screen).clickMenuItem(R.id.menu_share);
        assertTrue("the share stand-in reports a done share", screen.isFinishing());
    }

    @Test
    public void withoutANoteTheNoteIsHidden() {
        // A moment stored without a note leaves tv_share_note GONE rather than visible and empty.
        assertEquals(View.GONE, share(HomeTest.store("Exam", 10, 0)).findViewById(R.id.tv_share_note).getVisibility());
    }
}
