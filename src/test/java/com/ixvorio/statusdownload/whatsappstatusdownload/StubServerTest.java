/*
 * Base for Robolectric tests that drive the app against the stub API server on ApiServer.PORT,
 * which each test starts with its own records and three small video files in a temporary folder.
 * Subclasses start the server, then use the helpers to launch the list, lay it out, click rows,
 * open the player, bind the download service, make apps appear installed and play the host side of
 * a share. waitFor is how asynchronous work is let finish: it runs the main looper in small steps
 * until a condition holds or ten seconds pass. HotVideoManager's singleton is reset before each
 * test and the server stopped after it.
 */
package com.ixvorio.statusdownload.whatsappstatusdownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixvorio.statusdownload.whatsappstatusdownload.hot.HotActivity;
import com.ixvorio.statusdownload.whatsappstatusdownload.hot.data.HotVideoManager;
import com.ixvorio.statusdownload.whatsappstatusdownload.share.ShareServiceImpl;
import com.ixvorio.statusdownload.whatsappstatusdownload.video.ui.MultiVideoActivity;
import com.ixvorio.statusdownload.whatsappstatusdownload.video.ui.player.VideoPlayerFragment;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

/**
 * Runs the app under Robolectric against the stub API server (stubs/server) with three records,
 * whose files v1.mp4 to v3.mp4 hold "video 1" to "video 3"; the third record of RECORDS_NO_FILE has
 * no fileUrl.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StubServerTest {

    /**
     * Portrait, landscape and square sizes, which give the three thumbnail heights HotListTest
     * checks.
     */
    protected static final String RECORDS = "["
            + "{\"pid\":1,\"title\":\"one\",\"fileUrl\":\"v1.mp4\",\"thumbUrl\":\"t1.png\",\"width\":720,\"height\":1280},"
            + "{\"pid\":2,\"title\":\"two\",\"fileUrl\":\"v2.mp4\",\"thumbUrl\":\"t2.png\",\"width\":1280,\"height\":720},"
            + "{\"pid\":3,\"title\":\"three\",\"fileUrl\":\"v3.mp4\",\"thumbUrl\":\"t3.png\",\"width\":1080,\"height\":1080}]";
    /**
     * Removes the third record's fileUrl pair with its trailing comma, so the JSON stays valid.
     */
    protected static final String RECORDS_NO_FILE = RECORDS.replace("\"fileUrl\":\"v3.mp4\",", "");

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;

    @Before
    public void resetVideoList() throws Exception {
        // the list manager is process-wide: each test starts from a new one, as the app does
        Field instance = HotVideoManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void stopServer() {
        if (server != null) {
            // A delay of 0 stops the server at once, freeing the port for the next test's server.
            server.stop(0);
            server = null;
        }
    }

    protected void startServer(String records) throws IOException {
        // Each test gets fresh directories that are deleted afterwards; newFolder throws if the
        // folder already exists, so this runs at most once per test.
        Path files = folder.newFolder("files").toPath();
        for (int i = 1; i <= 3; i++) {
            // The files hold text, not real video: v2.mp4 holds the 7 bytes "video 2".
            Files.write(files.resolve("v" + i + ".mp4"), ("video " + i).getBytes(StandardCharsets.UTF_8));
        }
        Path recordsFile = folder.newFile("records.json").toPath();
        Files.write(recordsFile, records.getBytes(StandardCharsets.UTF_8));
        // Tests that never call this run with no server, which is how the no-server case is built.
        server = ApiServer.start(ApiServer.PORT, recordsFile, files);
    }

    /** Starts the launcher activity and waits until its list has loaded. */
    protected HotActivity startHotList() {
        // setup runs the activity through create, start and resume, so onCreate has already
        // started the fetch.
        ActivityController<HotActivity> controller = Robolectric.buildActivity(HotActivity.class).setup();
        // Waits on the manager's loading flag rather than on rows, so it also returns when the
        // fetch fails.
        waitFor(() -> !HotVideoManager.getInstance().isLoading());
        return controller.get();
    }

    protected static RecyclerView list(HotActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_hot);
        // a tall list, so that every row is laid out
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        // Without a layout pass RecyclerView creates no view holders, and row would find none.
        list.layout(0, 0, width, 20000);
        return list;
    }

    protected static View row(HotActivity activity, int position) {
        // findViewHolderForAdapterPosition returns null for a position the adapter does not have,
        // so this throws NullPointerException.
        return list(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the player from a row's play area, as the list does. */
    protected static MultiVideoActivity openPlayer(HotActivity list, int position) {
        return playerController(list, position).get();
    }

    /** The same, handing back the controller that moves the player through its lifecycle. */
    protected static ActivityController<MultiVideoActivity> playerController(HotActivity list, int position) {
        // Under Robolectric the click only records the start intent; the player activity is then
        // built from it here.
        row(list, position).findViewById(R.id.play_video_layout).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(MultiVideoActivity.class, intent).setup();
    }

    protected static VideoPlayerFragment page(MultiVideoActivity activity, String title) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Every fragment is cast, so the player activity must hold only VideoPlayerFragment
            // pages; pages without a video are skipped.
            VideoPlayerFragment page = (VideoPlayerFragment) fragment;
            if (page.getVideo() != null && page.getVideo().getTitle().equals(title)) {
                return page;
            }
        }
        throw new AssertionError("no page shows " + title);
    }

    /** Binds FileDownloader's service, as Android does when the library asks for it. */
    protected static void bindDownloadService() {
        Application app = RuntimeEnvironment.getApplication();
        // The service is built in this process and its binder is handed to any bindService call
        // for that component, so FileDownloader's connection completes.
        Service service = Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class), service.onBind(new Intent()));
    }

    /** Runs the main looper until the condition holds, while the server and downloads work. */
    protected static void waitFor(BooleanSupplier condition) {
        // Ten seconds of real time; fail throws, so a timeout ends the loop.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // the clock moves on with the real time that passes
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                // Gives the server and download threads real time to answer between looper steps.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Makes the package manager report the package, so AppInstallChecker.isInstalled returns
        // true for it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    protected static File videoFile(String name) {
        // Where the tests expect downloaded videos, under external storage, for example
        // NiceVideo/v1.mp4.
        return new File(Environment.getExternalStorageDirectory(), "NiceVideo/" + name);
    }

    /**
     * The host's part: starts the ShareServiceImpl that the app asked for, then hands back the
     * other app's result. Returns what was sent to the other app.
     */
    protected static Intent share(Activity from, int resultCode) {
        // The start can come after background work, so it is waited for rather than read at once.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent start = shadowOf(from).getNextStartedActivity();
        // Fails unless the app sent the share through ShareServiceImpl.
        assertEquals(ShareServiceImpl.class.getName(), start.getComponent().getClassName());
        ShareServiceImpl service = Robolectric.buildActivity(ShareServiceImpl.class, start).create().get();
        // The intent ShareServiceImpl started for the target app, which is what the caller
        // inspects.
        Intent sent = shadowOf(service).getNextStartedActivity();
        // Delivers the target app's result code to ShareServiceImpl; RESULT_OK and RESULT_CANCELED
        // lead to the success and failure toasts the tests check.
        shadowOf(service).receiveResult(sent, resultCode, null);
        waitFor(() -> service.isFinishing());
        // Runs what was queued on the main thread, such as the result toast, before the caller
        // checks it.
        shadowOf(Looper.getMainLooper()).idle();
        return sent;
    }
}
