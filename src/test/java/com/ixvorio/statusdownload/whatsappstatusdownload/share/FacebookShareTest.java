/*
 * Checks sharing to the com.facebook.katana package from a list row and from a player page: the
 * video is downloaded, sent to the target app as a file URI, and a success toast is shown.
 */
package com.ixvorio.statusdownload.whatsappstatusdownload.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;

import com.ixvorio.statusdownload.whatsappstatusdownload.R;
import com.ixvorio.statusdownload.whatsappstatusdownload.StubServerTest;
import com.ixvorio.statusdownload.whatsappstatusdownload.hot.HotActivity;
import com.ixvorio.statusdownload.whatsappstatusdownload.video.ui.MultiVideoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FacebookShareTest extends StubServerTest {

    @Test
    public void sharesToFacebookFromARowAndFromAPlayerPage() throws Exception {
        startServer(RECORDS);
        // Binds the downloader service so the file download can run under Robolectric.
        bindDownloadService();
        // Without this the app shows its not-found toast instead, as ShareTest checks.
        install("com.facebook.katana");
        HotActivity list = startHotList();

        row(list, 0).findViewById(R.id.ib_facebook).performClick();
        // The ProgressDialog shows while the file downloads; it is waited for because it appears
        // after the click has been handled.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        Intent sent = share(list, Activity.RESULT_OK);
        assertEquals("com.facebook.composer.shareintent.ImplicitShareIntentHandlerDefaultAlias",
                sent.getComponent().getClassName());
        assertEquals(Uri.fromFile(videoFile("v1.mp4")), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("share Succeed", ShadowToast.getTextOfLatestToast());
        // The loading dialog is dismissed once the share result has come back.
        assertFalse(loading.isShowing());

        MultiVideoActivity player = openPlayer(list, 1);
        page(player, "two").getView().findViewById(R.id.btn_facebook).performClick();
        sent = share(player, Activity.RESULT_OK);
        // From the player only the package is checked, not the handler class.
        assertEquals("com.facebook.katana", sent.getComponent().getPackageName());
        assertEquals(Uri.fromFile(videoFile("v2.mp4")), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("share Succeed", ShadowToast.getTextOfLatestToast());
    }
}
