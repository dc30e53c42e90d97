package com.ixvorio.statusdownload.whatsappstatusdownload.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.ixvorio.statusdownload.whatsappstatusdownload.R;
import com.ixvorio.statusdownload.whatsappstatusdownload.StubServerTest;
import com.ixvorio.statusdownload.whatsappstatusdownload.hot.HotActivity;
import com.ixvorio.statusdownload.whatsappstatusdownload.video.ui.MultiVideoActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ShareTest extends StubServerTest {

    @Test
    public void sharesToWhatsAppFromARowAndFromAPlayerPage() throws Exception {
        startServer(RECORDS);
        bindDownloadService();
        install("com.whatsapp");
        HotActivity list = startHotList();

        row(list, 0).findViewById(R.id.ib_whatsapp).performClick();
        // RESULT_OK from the target app leads to the success toast.
        Intent sent = share(list, Activity.RESULT_OK);
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("video/*", sent.getType());
        assertEquals(Uri.fromFile(videoFile("v1.mp4")), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("www.google.com", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("share Succeed", ShadowToast.getTextOfLatestToast());

        // The same row again, this time with the target app cancelling.
        row(list, 0).findViewById(R.id.ib_whatsapp).performClick();
        share(list, Activity.RESULT_CANCELED);
        assertEquals("share Failed", ShadowToast.getTextOfLatestToast());

        ActivityController<MultiVideoActivity> controller = playerController(list, 1);
        MultiVideoActivity player = controller.get();
        page(player, "two").getView().findViewById(R.id.btn_whatsapp).performClick();
        // Pauses the player activity, as leaving for another app does, before the share screen
        // runs.
        controller.pause();
        sent = share(player, Activity.RESULT_OK);
        assertEquals(Uri.fromFile(videoFile("v2.mp4")), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("share Succeed", ShadowToast.getTextOfLatestToast());
        // back from WhatsApp, the pages are stopped
        controller.resume();
        // paused reads playWhenReady as off: onPause cleared it and resuming does not set it
        // again.
        assertTrue(page(player, "two").getState().paused);
    }

    @Test
    public void withoutTheAppItSaysSoAndDownloadsNothing() throws Exception {
        startServer(RECORDS);
        HotActivity list = startHotList();

        // No install call here, so the package manager does not know either package.
        row(list, 0).findViewById(R.id.ib_whatsapp).performClick();
        assertEquals("WhatsApp Not Found", ShadowToast.getTextOfLatestToast());
        row(list, 0).findViewById(R.id.ib_facebook).performClick();
        assertEquals("facebook Not Found", ShadowToast.getTextOfLatestToast());

        // Nothing was started, downloaded or shown: the install check comes before any share
        // screen, download or progress dialog.
        assertNull(shadowOf(list).getNextStartedActivity());
        assertFalse(videoFile("v1.mp4").exists());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
