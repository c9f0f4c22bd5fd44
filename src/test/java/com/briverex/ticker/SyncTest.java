/*
 * Exercises sign-in, the API clients and the sync workers against the TickerServer that ServerTest
 * runs for the class. Each test signs in with a code, builds moments and labels in the local
 * store, and runs workers directly through run. It then checks the store, or asks the server
 * through the API. API callbacks arrive on the main looper, so every blocking wait goes through
 * onWorkerThread, which keeps idling that looper while another thread waits. Before each test the
 * account state is reset to signed out; after each, the store is closed through HomeTest.
 */
package com.briverex.ticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.MimeTypeMap;

import androidx.preference.PreferenceManager;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import com.briverex.ticker.activity.AddActivity;
import com.briverex.ticker.api.Api;
import com.briverex.ticker.api.MomentApi;
import com.briverex.ticker.api.OssApi;
import com.briverex.ticker.api.UserApi;
import com.briverex.ticker.api.oss.OssFile;
import com.briverex.ticker.api.result.ResultError;
import com.briverex.ticker.api.result.User;
import com.briverex.ticker.api.result.WebLabel;
import com.briverex.ticker.api.result.WebMoment;
import com.briverex.ticker.api.utils.GsonUtil;
import com.briverex.ticker.bean.Label;
import com.briverex.ticker.bean.Moment;
import com.briverex.ticker.db.DBBox;
import com.briverex.ticker.repository.LabelRepository;
import com.briverex.ticker.repository.MomentRepository;
import com.briverex.ticker.service.core.impl.UserInfoProvider;
import com.briverex.ticker.service.core.util.StringUtils;
import com.briverex.ticker.service.worker.sync.DownloadLabelWorker;
import com.briverex.ticker.service.worker.sync.DownloadMomentWorker;
import com.briverex.ticker.service.worker.sync.MomentConverter;
import com.briverex.ticker.service.worker.sync.SyncWorker;
import com.briverex.ticker.service.worker.sync.UploadImageWorker;
import com.briverex.ticker.service.worker.sync.UploadLabelWorker;
import com.briverex.ticker.service.worker.sync.UploadMomentWorker;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

/** Sign-in and sync against the server stand-in, with the app's API client and sync workers. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest extends ServerTest {
    /**
     * Robolectric's application context, passed to every API call, worker and init in the class.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** The account store is static; each test starts signed out, as a fresh install does. */
    @Before
    public void signedOut() {
        // Clears four things: the user, setPremium2, the API's user with its token, and the
        // initialized flag. init then runs again over an account store with no user in it.
        UserInfoProvider.setUser(null);
        UserInfoProvider.setPremium2(null);
        Api.setUser(null);
        UserInfoProvider.Companion.setInitialized(false);
        UserInfoProvider.getInstance().init(context);
        // What a device knows and Robolectric's empty MimeTypeMap does not: the OSS client sends it.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png");
    }

    @After
    public void closeStore() throws InterruptedException {
        HomeTest.quiesceAndCloseStore();
    }

    /** Runs a call on another thread while the main looper delivers the API's callbacks. */
    static <T> T onWorkerThread(Callable<T> call) throws Exception {
        // The call runs on a new thread while this thread, which owns the main looper, idles that
        // looper every 5 ms so callbacks posted there can run. Polling stops after 20 seconds or
        // when the task is done. task.get then returns the result, or throws the call's exception
        // wrapped in ExecutionException.
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task).start();
        long end = System.currentTimeMillis() + 20_000;
        while (!task.isDone() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return task.get();
    }

    /**
     * Waits until something fills result. The spinning happens on the other thread so the main
     * looper stays free to deliver the callback that sets it. The reference must start as null, or
     * this returns at once.
     */
    static <T> T await(AtomicReference<T> result) throws Exception {
        return onWorkerThread(() -> {
            while (result.get() == null) {
                Thread.sleep(5);
            }
            return result.get();
        });
    }

    /**
     * Builds the worker by reflection through its (Context, WorkerParameters) constructor with
     * empty input data, then calls doWork off the main thread. WorkManager is not involved, so
     * nothing is scheduled or chained, and each worker runs exactly when the test calls this.
     */
    ListenableWorker.Result run(Class<? extends Worker> type) throws Exception {
        WorkerParameters parameters = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, 0, Executors.newSingleThreadExecutor(), null,
                WorkerFactory.getDefaultWorkerFactory(), null, null);
        Worker worker = type.getConstructor(Context.class, WorkerParameters.class).newInstance(context, parameters);
        return onWorkerThread(worker::doWork);
    }

    /** What the app does with WeChat's code: the server's user is stored as the signed-in one. */
    User signIn(String code) throws Exception {
        // getAccessToken reports through callback. The first element of the success list is the
        // server's user, and login stores it as the signed-in account. A failure puts a
        // ResultError in reply instead, and the cast then throws ClassCastException.
        AtomicReference<Object> reply = new AtomicReference<>();
        UserApi.getInstance().getAccessToken(context, code, callback(reply));
        User user = (User) ((List<?>) await(reply)).get(0);
        UserInfoProvider.Companion.login(context, user);
        return user;
    }

    /**
     * Both outcomes land in the same reference: a List on success, a ResultError on failure, so
     * tests tell them apart by type. Tests that reuse a reference call reply.set(null) first,
     * because await returns as soon as the value is non-null.
     */
    static <T> Api.ResultsCallback<T> callback(AtomicReference<Object> reply) {
        return new Api.ResultsCallback<T>() {
            @Override
            public void onSuccess(List<T> result) {
                reply.set(result);
            }

            @Override
            public void onFailure(ResultError error) {
                reply.set(error);
            }
        };
    }

    static Moment moment(String name) {
        // A new moment with a random uuid, a fixed date and time, and needUpdate set. It is saved
        // through saveUpdated so the next UploadMomentWorker has it to send.
        Moment moment = new Moment();
        moment.setName(name);
        moment.setUuid(StringUtils.randomUuid());
        moment.setSolarDate(new LocalDate(2031, 5, 20));
        moment.setTime(new LocalTime(18, 30));
        moment.setNeedUpdate(true);
        MomentRepository.INSTANCE.saveUpdated(moment);
        return moment;
    }

    @Test
    public void signInStoresTheUserAndItsTokenGoesOnLaterCalls() throws Exception {
        User user = signIn("wechat-code-1");
        assertEquals(user.getUuid(), UserInfoProvider.getUser().getUuid());
        assertEquals(user.getAccessToken(), Api.getAccessToken());

        // The next start reads the user back from the account store.
        UserInfoProvider.setUser(null);
        // Clearing the user and the initialized flag lets init act as a fresh start, so the user
        // it finds can only come from the stored account.
        UserInfoProvider.Companion.setInitialized(false);
        UserInfoProvider.getInstance().init(context);
        assertEquals(user.getUuid(), UserInfoProvider.Companion.getUser().getUuid());

        AtomicReference<Object> reply = new AtomicReference<>();
        // A successful updateNick shows the stored token is still sent. Signing in again with the
        // same code then yields the same server id.
        UserApi.getInstance().updateNick(context, "Ada", callback(reply));
        assertEquals("Ada", ((User) ((List<?>) await(reply)).get(0)).getNick());
        assertEquals(user.getId(), signIn("wechat-code-1").getId());
    }

    @Test
    public void momentsLabelsAndImagesGoUpAndComeDownIntoAFreshStore() throws Exception {
        signIn("wechat-code-2");
        // Four bytes are enough for the cover, since the upload is later checked only by its byte
        // count.
        File cover = new File(context.getCacheDir(), "cover.png");
        Files.write(cover.toPath(), new byte[]{1, 2, 3, 4});
        Moment exam = moment("Exam");
        exam.setImage(cover.getPath());
        exam.setNote("hall B");
        MomentRepository.INSTANCE.saveUpdated(exam);
        Moment trip = moment("Trip");
        // One soft-deleted moment plus Party and Game make five in all. After the round trip, the
        // deleted one must come back with its deleteAt, and all five must count in getAll.
        Moment gone = moment("Gone");
        MomentRepository.INSTANCE.softDelete(gone);
        moment("Party");
        moment("Game");
        // The label links exam and trip through its moments relation and is saved before any
        // upload.
        Label label = new Label();
        label.setName("school");
        label.moments.add(exam);
        label.moments.add(trip);
        LabelRepository.INSTANCE.save(label);

        // The order SyncWorker chains them in.
        for (Class<? extends Worker> worker : List.of(UploadImageWorker.class, UploadMomentWorker.class, UploadLabelWorker.class)) {
            assertEquals(ListenableWorker.Result.success(), run(worker));
        }
        String url = MomentRepository.INSTANCE.findByUuid(exam.getUuid()).getImage();
        assertTrue(url, url.startsWith("http://127.0.0.1:8090/moment/"));
        // The URL serves back the same 4 bytes that were written.
        try (InputStream in = new URL(url).openStream()) {
            assertEquals(4, in.readAllBytes().length);
        }
        // After the uploads, nothing is left flagged for update and no label is unsynced.
        assertTrue(MomentRepository.INSTANCE.getNeedUpdateMoments().isEmpty());
        assertTrue(LabelRepository.INSTANCE.getUnsyncedLabels().isEmpty());

        // Removing every object leaves an empty store, so DownloadMomentWorker and then
        // DownloadLabelWorker must rebuild moments and labels from the server alone.
        DBBox.INSTANCE.getBoxStore().removeAllObjects();
        assertEquals(ListenableWorker.Result.success(), run(DownloadMomentWorker.class));
        assertEquals(ListenableWorker.Result.success(), run(DownloadLabelWorker.class));

        Moment back = MomentRepository.INSTANCE.findByUuid(exam.getUuid());
        assertEquals("Exam", back.getName());
        assertEquals("hall B", back.getNote());
        assertEquals(url, back.getImage());
        assertEquals(new LocalDate(2031, 5, 20), back.getSolarDate());
        assertEquals(new LocalTime(18, 30), back.getTime());
        // createAt survives the round trip unchanged.
        assertEquals(exam.getCreateAt(), back.getCreateAt());
        assertNotNull(MomentRepository.INSTANCE.findByUuid(gone.getUuid()).getDeleteAt());
        assertEquals(5, MomentRepository.INSTANCE.getAll().size());
        Label school = LabelRepository.INSTANCE.findByName("school");
        assertEquals(2, school.moments.size());
        // Local ids change after the wipe, so the trip's new id is looked up by uuid before asking
        // which label contains it.
        long tripId = MomentRepository.INSTANCE.findByUuid(trip.getUuid()).getId();
        assertEquals("school", LabelRepository.INSTANCE.findByContainedMoment(tripId).get(0).getName());
    }

    @Test
    public void aBatchUploadFinishesAfterItsLastPendingFile() throws Exception {
        signIn("wechat-code-9");
        File cover = new File(context.getCacheDir(), "batch.png");
        Files.write(cover.toPath(), new byte[]{5});
        List<OssFile> files = new ArrayList<>();
        // One file that exists and one that does not. The expected list pins the failure of
        // position 1 before the progress of position 0, with finish last, after the final outcome.
        for (File file : List.of(cover, new File(context.getCacheDir(), "missing.png"))) {
            OssFile ossFile = new OssFile();
            ossFile.setFile(file);
            ossFile.setUuid(file.getName());
            files.add(ossFile);
        }
        // Synchronized because the callbacks and the loop that polls its size run on different
        // threads.
        List<String> events = Collections.synchronizedList(new ArrayList<>());
        OssApi.getInstance().uploadOssFiles(context, files, "moment", new Api.BatchResultsCallback<OssFile>() {
            public void onProgress(int position, int size, OssFile result) {
                events.add("progress " + position);
            }

            public void onFailure(int position, ResultError error) {
                events.add("failure " + position);
            }

            public void onFinish() {
                events.add("finish");
            }
        });
        // Three events are expected. The loop waits for that count on the other thread while the
        // main looper keeps idling.
        onWorkerThread(() -> {
            while (events.size() < 3) {
                Thread.sleep(5);
            }
            return null;
        });
        assertEquals(List.of("failure 1", "progress 0", "finish"), events);
    }

    @Test
    public void theServersLabelsComeBackAsAList() throws Exception {
        signIn("wechat-code-10");
        Label gym = new Label();
        gym.setName("gym");
        LabelRepository.INSTANCE.save(gym);
        // UploadLabelWorker puts the label on the server; the v2 LabelApi then returns it as a
        // List of WebLabel.
        run(UploadLabelWorker.class);
        AtomicReference<Object> reply = new AtomicReference<>();
        com.briverex.ticker.api.v2.LabelApi.getInstance().getLabels(context, callback(reply));
        assertEquals("gym", ((WebLabel) ((List<?>) await(reply)).get(0)).getName());
    }

    @Test
    public void labelsGivenToAMomentOnTheEditScreenGoUpWithTheNextSync() throws Exception {
        signIn("wechat-code-8");
        Moment trip = moment("Trip");
        Label work = new Label();
        work.setName("Work");
        LabelRepository.INSTANCE.save(work);
        // Moment and label are uploaded first, so both exist on the server before the edit links
        // them.
        run(UploadMomentWorker.class);
        run(UploadLabelWorker.class);
        // As MomentActivity's edit menu opens it; the labels come back from the label dialog.
        AddActivity add = Robolectric.buildActivity(AddActivity.class,
                new Intent(context, AddActivity.class).putExtra("id", trip.getId())).setup().get();
        // onLabelsChanged receives the label list directly, and menu_save stores the link. Only
        // UploadLabelWorker runs afterwards, yet the link must survive a wipe and a download.
        add.onLabelsChanged(List.of(LabelRepository.INSTANCE.findByName("Work")));
        shadowOf(add).clickMenuItem(R.id.menu_save);
        run(UploadLabelWorker.class);

        DBBox.INSTANCE.getBoxStore().removeAllObjects();
        run(DownloadMomentWorker.class);
        run(DownloadLabelWorker.class);
        long tripId = MomentRepository.INSTANCE.findByUuid(trip.getUuid()).getId();
        assertEquals("Work", LabelRepository.INSTANCE.findByContainedMoment(tripId).get(0).getName());
    }

    @Test
    public void downloadKeepsLocalChangesTakesTheServersAndDeletesStayDeleted() throws Exception {
        signIn("wechat-code-3");
        Moment mine = moment("Mine");
        Moment theirs = moment("Theirs");
        assertEquals(ListenableWorker.Result.success(), run(UploadMomentWorker.class));

        // Another device renames both on the server.
        WebMoment renamedMine = MomentConverter.toWebMoment(mine);
        renamedMine.setName("Mine, elsewhere");
        WebMoment renamedTheirs = MomentConverter.toWebMoment(theirs);
        renamedTheirs.setName("Theirs, elsewhere");
        AtomicReference<Object> reply = new AtomicReference<>();
        MomentApi.getInstance().uploadMoments(context, List.of(renamedMine, renamedTheirs), callback(reply));
        // A List reply means the upload succeeded; a ResultError would fail here.
        assertTrue(await(reply) instanceof List);
        // Here "Mine" is changed too, and not uploaded yet.
        mine = MomentRepository.INSTANCE.findByUuid(mine.getUuid());
        mine.setName("Mine, here");
        mine.setNeedUpdate(true);
        MomentRepository.INSTANCE.saveUpdated(mine);
        // A moment the server has never seen, saved with needUpdate cleared. After the download it
        // must be flagged again.
        Moment local = moment("Only here");
        local.setNeedUpdate(false);
        MomentRepository.INSTANCE.saveUpdated(local);

        // Expected result: the local moment still flagged for update keeps its own name, and the
        // unflagged one takes the server's name.
        assertEquals(ListenableWorker.Result.success(), run(DownloadMomentWorker.class));
        assertEquals("Mine, here", MomentRepository.INSTANCE.findByUuid(mine.getUuid()).getName());
        assertEquals("Theirs, elsewhere", MomentRepository.INSTANCE.findByUuid(theirs.getUuid()).getName());
        assertTrue(MomentRepository.INSTANCE.findByUuid(local.getUuid()).isNeedUpdate());

        // Deleted for good: gone from the server.
        reply.set(null);
        MomentApi.getInstance().deleteMoments(context, List.of(renamedTheirs), callback(reply));
        // The reply holds one element for the one moment sent. Afterwards v2 getMoments lists only
        // Mine, so Theirs is absent from the server, not just marked.
        assertEquals(1, ((List<?>) await(reply)).size());
        reply.set(null);
        com.briverex.ticker.api.v2.MomentApi.getInstance().getMoments(context, callback(reply));
        List<?> left = (List<?>) await(reply);
        assertEquals(1, left.size());
        assertEquals(mine.getUuid(), ((WebMoment) left.get(0)).getUuid());
    }

    @Test
    public void anExpiredTokenSignsTheUserOut() throws Exception {
        signIn("wechat-code-4");
        // Replaces only the API's user with one holding an expired token, while UserInfoProvider
        // keeps its signed-in user. The 401 reply is therefore what must sign the user out.
        Api.setUser(GsonUtil.getGson().fromJson("{\"accessToken\":\"expired\"}", User.class));
        AtomicReference<Object> reply = new AtomicReference<>();
        UserApi.getInstance().updateNick(context, "Bo", callback(reply));
        assertEquals(401, ((ResultError) await(reply)).getCode());
        assertFalse(UserInfoProvider.Companion.isLoggedIn());

        // v2 reports the HTTP status.
        reply.set(null);
        com.briverex.ticker.api.v2.MomentApi.getInstance().getMoments(context, callback(reply));
        ResultError error = (ResultError) await(reply);
        assertEquals(401, error.getCode());
        // The message is the api module's sc_unauthorized string resource.
        assertEquals(context.getString(com.briverex.ticker.api.R.string.sc_unauthorized), error.getMessage());
    }

    @Test
    public void aMomentOfAnotherAccountIsRefusedAndGetsANewUuid() throws Exception {
        // The moment is uploaded under one account, then flagged again and uploaded while signed
        // in as another.
        signIn("wechat-code-5");
        Moment shared = moment("Shared");
        assertEquals(ListenableWorker.Result.success(), run(UploadMomentWorker.class));

        signIn("wechat-code-6");
        shared.setNeedUpdate(true);
        MomentRepository.INSTANCE.saveUpdated(shared);
        // The server refuses the other account's moment, so the worker returns failure. It gives
        // the local row a new uuid under the same id and keeps the user signed in. A retry then
        // sends it as a new moment and succeeds, clearing the flag.
        assertEquals(ListenableWorker.Result.failure(), run(UploadMomentWorker.class));
        Moment renewed = MomentRepository.INSTANCE.findById(shared.getId());
        assertNotEquals(shared.getUuid(), renewed.getUuid());
        assertTrue(UserInfoProvider.Companion.isLoggedIn());

        assertEquals(ListenableWorker.Result.success(), run(UploadMomentWorker.class));
        assertFalse(MomentRepository.INSTANCE.findById(shared.getId()).isNeedUpdate());
    }

    @Test
    public void failedCallsLeaveTheDataForTheNextSync() throws Exception {
        signIn("wechat-code-7");
        Moment first = moment("First");
        Moment second = moment("Second");
        // Each moment gets a one-byte image file, so the image upload has two files to send.
        for (Moment moment : List.of(first, second)) {
            File file = new File(context.getCacheDir(), moment.getName() + ".png");
            Files.write(file.toPath(), new byte[]{9});
            moment.setImage(file.getPath());
            MomentRepository.INSTANCE.saveUpdated(moment);
        }
        Label label = new Label();
        label.setName("later");
        LabelRepository.INSTANCE.save(label);
        // From here on every call carries an expired token; the API user also has a uuid.
        Api.setUser(GsonUtil.getGson().fromJson("{\"accessToken\":\"expired\",\"uuid\":\"u\"}", User.class));

        // Each step ends, and what it could not send stays as it was.
        assertEquals(ListenableWorker.Result.success(), run(UploadImageWorker.class));
        assertTrue(MomentRepository.INSTANCE.findById(first.getId()).getImage().endsWith("First.png"));
        assertEquals(ListenableWorker.Result.success(), run(UploadLabelWorker.class));
        assertEquals(1, LabelRepository.INSTANCE.getUnsyncedLabels().size());
        assertEquals(ListenableWorker.Result.success(), run(DownloadMomentWorker.class));
        assertEquals(2, MomentRepository.INSTANCE.getNeedUpdateMoments().size());
    }

    @Test
    public void theSyncStoresItsTimeOnlyOnceItsChainHasRun() throws Exception {
        signIn("wechat-code-9");
        Moment exam = moment("Exam");
        // SyncWorker runs the whole sequence itself. Afterwards the moment is no longer flagged,
        // and the long under Wangie0g is positive rather than the -1 default.
        assertEquals(ListenableWorker.Result.success(), run(SyncWorker.class));
        assertFalse(MomentRepository.INSTANCE.findById(exam.getId()).isNeedUpdate());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getLong("Wangie0g", -1) > 0);
    }
}
