/*
 * Exercises the profile dialog that a signed-in user opens from the home list's avatar. It covers
 * editing the nick, starting a sync, signing out with or without wiping local moments, the trash's
 * restore, delete and clear-all, the free-user restore limit, and uploading an avatar. A SyncTest
 * instance signs in and out, and signedOut runs before and after each test so no user carries
 * over. Server state is read back through the moment APIs, with callbacks that SyncTest.await
 * blocks on.
 */
package com.briverex.ticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.briverex.ticker.api.Api;
import com.briverex.ticker.api.MomentApi;
import com.briverex.ticker.api.result.WebMoment;
import com.briverex.ticker.activity.MainActivity;
import com.briverex.ticker.bean.CalendarEvent;
import com.briverex.ticker.bean.Moment;
import com.briverex.ticker.repository.CalendarEventRepository;
import com.briverex.ticker.repository.MomentRepository;
import com.briverex.ticker.service.core.impl.UserInfoProvider;
import com.briverex.ticker.service.worker.sync.MomentConverter;
import com.briverex.ticker.ui.dialog.ProfileDialog;
import com.briverex.ticker.ui.dialog.UpgradeDialog;
import com.briverex.ticker.util.FileUtils;
import com.yalantis.ucrop.UCropActivity;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** J18 and J10: the profile dialog the home list's avatar opens for a signed-in user, and its trash. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends ServerTest {
    /**
     * A helper SyncTest object. Its signIn returns the account's user, whose nick one test checks
     * after an edit.
     */
    private final SyncTest sync = new SyncTest();
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void signedOut() {
        sync.signedOut();
    }

    @After
    public void closeStore() throws InterruptedException {
        HomeTest.quiesceAndCloseStore();
        sync.signedOut();
    }

    /**
     * Signs in with the code, starts the main activity and taps its avatar. After the looper is
     * idled, the newest dialog must be the ProfileDialog, or the cast fails.
     */
    private ProfileDialog open(String code) throws Exception {
        sync.signIn(code);
        HomeTest.start().findViewById(R.id.iv_avatar).performClick();
        ShadowLooper.idleMainLooper();
        return (ProfileDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Idling first lets any dialog posted to the main looper show, so getLatestDialog returns the
     * one the last click opened.
     */
    private static AlertDialog latest() {
        ShadowLooper.idleMainLooper();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Stores an active moment, then soft-deletes it. It lands in the trash with a delete time set,
     * and its row stays findable by id.
     */
    private static Moment trashed(String name) {
        Moment moment = HomeTest.store(name, 10, 0);
        MomentRepository.INSTANCE.softDelete(moment);
        return moment;
    }

    /**
     * Fetches the server's moments through the v2 API and collects their uuids. SyncTest.await
     * waits for the callback, and the cast expects a list reply.
     */
    private List<String> serverUuids() throws Exception {
        AtomicReference<Object> reply = new AtomicReference<>();
        com.briverex.ticker.api.v2.MomentApi.getInstance().getMoments(context, SyncTest.callback(reply));
        List<String> uuids = new ArrayList<>();
        for (Object moment : (List<?>) SyncTest.await(reply)) uuids.add(((WebMoment) moment).getUuid());
        return uuids;
    }

    /**
     * Reloads each moment from the repository before converting it, so the soft-deleted state is
     * what gets uploaded. The assertion fails on any reply that is not a List.
     */
    private void upload(Moment... moments) throws Exception {
        List<WebMoment> web = new ArrayList<>();
        for (Moment moment : moments) web.add(MomentConverter.toWebMoment(MomentRepository.INSTANCE.findById(moment.getId())));
        AtomicReference<Object> reply = new AtomicReference<>();
        MomentApi.getInstance().uploadMoments(context, web, SyncTest.callback(reply));
        assertTrue(SyncTest.await(reply) instanceof List);
    }

    private void editNick(ProfileDialog profile, String nick) {
        profile.findViewById(R.id.tv_nick).performClick();
        AlertDialog edit = latest();
        ((EditText) edit.findViewById(R.id.dialog_edit_nick_etx_nick)).setText(nick);
        click(edit, DialogInterface.BUTTON_POSITIVE);
    }

    /** Answers the image picker that the host started with a picture, and its crop screen. */
    static void pickAndCrop(Activity host) throws Exception {
        File picked = new File(host.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        Intent cropIntent = shadowOf(host).getNextStartedActivity();
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, cropIntent).setup().get();
        shadowOf(host).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    @Test
    public void theNickChangesHereAndOnTheServerAndAnEmptyNickIsRefused() throws Exception {
        ProfileDialog profile = open("nick");
        // An empty nick is refused with a toast, and the user's nick keeps its default, which
        // begins with "user".
        editNick(profile, "");
        assertEquals(context.getString(R.string.error_nick_null), ShadowToast.getTextOfLatestToast());
        assertEquals("user", UserInfoProvider.getUser().getNick().substring(0, 4));

        // A valid nick reaches the stored user once things settle, then the dialog's row and the
        // server. Signing in again with the same code reads it back.
        editNick(profile, "Ada");
        HomeTest.settle(() -> "Ada".equals(UserInfoProvider.getUser().getNick()));
        assertEquals("Ada", ((TextView) profile.findViewById(R.id.tv_nick)).getText().toString());
        assertEquals("Ada", sync.signIn("nick").getNick());
    }

    @Test
    public void syncNowStartsTheSyncAndTheLastSyncTimeFollowsIt() throws Exception {
        ProfileDialog profile = open("sync");
        TextView lastSync = profile.findViewById(R.id.tv_last_sync_at);
        // The tapped rows lie one under another, each with a size.
        View trash = profile.findViewById(R.id.ll_recycle_bin), syncRow = profile.findViewById(R.id.ll_sync);
        assertTrue(trash.getHeight() > 0 && trash.getBottom() <= syncRow.getTop()
                && syncRow.getBottom() <= profile.findViewById(R.id.ll_sign_out).getTop());
        // Tapping the row here only shows the syncing toast. The last-sync row is then checked by
        // writing a time under Wangie0g and idling. For example, a time of 14:05 renders through
        // last_sync_at as "14:05".
        profile.findViewById(R.id.ll_sync).performClick();
        assertEquals(context.getString(R.string.syncing), ShadowToast.getTextOfLatestToast());

        // What SyncWorker stores once its chain has run (SyncTest runs the chain's workers).
        DateTime synced = DateTime.now().minusHours(2);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("Wangie0g", synced.getMillis()).commit();
        ShadowLooper.idleMainLooper();
        assertEquals(context.getString(R.string.last_sync_at, synced.toString("HH:mm")), lastSync.getText().toString());
    }

    @Test
    public void wipingOnSignOutPassesOverACalendarEventNotYetWritten() throws Exception {
        Moment exam = HomeTest.store("Exam", 10, 0);
        // As the calendar switch leaves it until CalenderWorker writes it.
        CalendarEvent pending = new CalendarEvent();
        pending.getMoment().setTarget(exam);
        pending.setId(exam.getId());
        CalendarEventRepository.INSTANCE.insert(pending);
        // The negative button on the sign-out confirmation takes the wipe path. It must delete
        // every moment even with the pending calendar event linked to Exam.
        open("calendar").findViewById(R.id.ll_sign_out).performClick();
        click(latest(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(MomentRepository.INSTANCE.getAll().isEmpty());
    }

    @Test
    public void signingOutKeepsOrWipesTheLocalMoments() throws Exception {
        HomeTest.store("Exam", 10, 0);
        // The positive button signs out and keeps the one stored moment. After signing in again,
        // the negative button signs out and deletes them all.
        open("keep").findViewById(R.id.ll_sign_out).performClick();
        click(latest(), DialogInterface.BUTTON_POSITIVE);
        assertNull(UserInfoProvider.getUser());
        assertEquals(1, MomentRepository.INSTANCE.count());

        open("wipe").findViewById(R.id.ll_sign_out).performClick();
        click(latest(), DialogInterface.BUTTON_NEGATIVE);
        assertNull(UserInfoProvider.getUser());
        assertTrue(MomentRepository.INSTANCE.getAll().isEmpty());
    }

    /**
     * Opens the trash list and clicks the row at the given index. It returns whichever dialog that
     * click opened, which in the callers is the per-moment action dialog.
     */
    private AlertDialog pick(ProfileDialog profile, int index) {
        profile.findViewById(R.id.ll_recycle_bin).performClick();
        AlertDialog trash = latest();
        trash.getListView().performItemClick(null, index, index);
        return latest();
    }

    @Test
    public void theTrashRestoresDeletesForGoodAndClearsAllOnTheServerToo() throws Exception {
        ProfileDialog profile = open("trash");
        HomeTest.cancelWorkAndIdle(); // no work that the start queued runs under the trash steps
        Moment restored = trashed("Restored");
        Moment gone = trashed("Gone");
        Moment cleared = trashed("Cleared");
        // All three trashed moments are uploaded first, so the server holds them before the trash
        // actions run.
        upload(restored, gone, cleared);

        // The positive button restores the first row, clearing its delete time. With Restored out
        // of the trash, index 0 is Gone, and the neutral button deletes it locally and on the
        // server.
        click(pick(profile, 0), DialogInterface.BUTTON_POSITIVE);
        assertNull(MomentRepository.INSTANCE.findById(restored.getId()).getDeleteAt());

        click(pick(profile, 0), DialogInterface.BUTTON_NEUTRAL);
        // The reopened trash list, not the loading dialog, is the latest once the delete has answered.
        HomeTest.settle(() -> MomentRepository.INSTANCE.findById(gone.getId()) == null
                && ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(serverUuids().contains(gone.getUuid()));

        // Clear-all is the trash list's negative button, then the positive button on its
        // confirmation. Afterwards no deleted moment remains locally, and the server keeps only
        // Restored's uuid.
        latest().dismiss();
        profile.findViewById(R.id.ll_recycle_bin).performClick();
        click(latest(), DialogInterface.BUTTON_NEGATIVE);
        click(latest(), DialogInterface.BUTTON_POSITIVE);
        HomeTest.settle(() -> MomentRepository.INSTANCE.getDeletedMoments().isEmpty());
        assertEquals(List.of(restored.getUuid()), serverUuids());
        assertNotNull(MomentRepository.INSTANCE.findById(restored.getId()));
    }

    @Test
    public void aFreeUserRestoresNoMomentBeyondFive() throws Exception {
        // Five active moments fill the free allowance, so restoring a sixth opens UpgradeDialog
        // and leaves its delete time set.
        for (int i = 0; i < 5; i++) HomeTest.store("Kept " + i, 10, i);
        Moment extra = trashed("Extra");
        click(pick(open("limit"), 0), DialogInterface.BUTTON_POSITIVE);
        assertTrue(ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
        assertNotNull(MomentRepository.INSTANCE.findById(extra.getId()).getDeleteAt());
    }

    @Test
    public void aPickedAvatarIsCroppedUploadedAndStored() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        sync.signIn("avatar");
        MainActivity main = HomeTest.start();
        main.findViewById(R.id.iv_avatar).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.img_avatar).performClick();
        pickAndCrop(main);

        // Waits until the user's avatar is a URL on the local test server, then downloads it and
        // compares its length with the saved avatar file. String.valueOf turns a still-null avatar
        // into "null", so the wait keeps polling instead of throwing.
        HomeTest.settle(() -> String.valueOf(UserInfoProvider.getUser().getAvatar()).startsWith("http://127.0.0.1:8090/"));
        try (InputStream in = new URL(UserInfoProvider.getUser().getAvatar()).openStream()) {
            assertEquals(FileUtils.getAvatarFile(context).length(), in.readAllBytes().length);
        }
    }
}
