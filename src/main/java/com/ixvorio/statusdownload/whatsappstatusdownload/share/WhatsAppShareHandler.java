/*
 * Shares a video file to WhatsApp with an optional text tip and reports the outcome through a
 * ShareCallback. share stores the callback on the singleton and starts the intent for a result.
 * onActivityResult, forwarded by the hosting activity, then maps the result code to success or
 * error.
 */
package com.ixvorio.statusdownload.whatsappstatusdownload.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class WhatsAppShareHandler extends ShareHandler {

    private static volatile WhatsAppShareHandler instance;

    public static WhatsAppShareHandler getInstance() {
        if (instance == null) {
            synchronized (WhatsAppShareHandler.class) {
                if (instance == null) {
                    instance = new WhatsAppShareHandler();
                }
            }
        }
        return instance;
    }

    /**
     * RESULT_OK becomes success with type 32. Any other code becomes an error carrying that code,
     * so a cancelled share (RESULT_CANCELED, 0) arrives as onError(32, 0, "").
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callback != null) {
            if (Activity.RESULT_OK == resultCode) {
                callback.onSuccess(32);
            } else {
                callback.onError(32, resultCode, "");
            }
        }
    }


    public void share(final Activity context, String shareFilePath, String shareAppTip, final ShareCallback callback) {
        // Stored on the shared singleton for onActivityResult; a later share replaces it.
        this.callback = callback;

        Uri uri = Uri.fromFile(new File(shareFilePath));
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.setType("video/*");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        // The tip goes out as EXTRA_TEXT alongside the file stream, and may be null if the caller
        // passed none.
        share.putExtra(Intent.EXTRA_TEXT, shareAppTip);
        // setPackage limits the intent to the WhatsApp app. If it is not installed, the start
        // throws ActivityNotFoundException, which is reported as error code -1.
        share.setPackage("com.whatsapp");
        try {
            context.startActivityForResult(share, 100);
        } catch (ActivityNotFoundException e) {
            callback.onError(32, -1, "");
        }
    }
}
