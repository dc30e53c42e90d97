/*
 * Taps the download buttons on hot-list rows and on a player page, and checks both the toast text
 * and that the saved file holds what the stub server served. A second tap on a row that is already
 * saved must answer Already downloaded at once. A record with no file gives Download Error.
 */
package com.ixvorio.statusdownload.whatsappstatusdownload.video.download;

import static org.junit.Assert.assertEquals;

import com.ixvorio.statusdownload.whatsappstatusdownload.R;
import com.ixvorio.statusdownload.whatsappstatusdownload.StubServerTest;
import com.ixvorio.statusdownload.whatsappstatusdownload.hot.HotActivity;
import com.ixvorio.statusdownload.whatsappstatusdownload.video.ui.MultiVideoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class DownloadTest extends StubServerTest {

    @Test
    public void downloadsFromARowAndFromAPlayerPage() throws Exception {
        startServer(RECORDS);
        bindDownloadService();
        HotActivity list = startHotList();

        row(list, 0).findViewById(R.id.ib_download).performClick();
        waitFor(() -> "Download Succeed".equals(ShadowToast.getTextOfLatestToast()));
        // read decodes the whole file as UTF-8, so the assertion compares the full content, not a
        // prefix.
        assertEquals("video 1", read(videoFile("v1.mp4")));

        // already there: reported at once, without a new download
        row(list, 0).findViewById(R.id.ib_download).performClick();
        assertEquals("Already downloaded", ShadowToast.getTextOfLatestToast());

        MultiVideoActivity player = openPlayer(list, 1);
        page(player, "two").getView().findViewById(R.id.btn_download).performClick();
        waitFor(() -> "Download Succeed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("video 2", read(videoFile("v2.mp4")));
    }

    @Test
    public void aVideoWithNoFileShowsDownloadError() throws Exception {
        startServer(RECORDS_NO_FILE);
        HotActivity list = startHotList();
        // The toast is checked with no waitFor, so for row 2 of the no-file records the error must
        // be raised during the click itself.
        row(list, 2).findViewById(R.id.ib_download).performClick();
        assertEquals("Download Error", ShadowToast.getTextOfLatestToast());
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
