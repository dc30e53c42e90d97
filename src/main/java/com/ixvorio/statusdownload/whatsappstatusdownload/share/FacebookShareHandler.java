/*
 * Launches the Facebook app's share composer for a video file and reports the outcome through a
 * ShareCallback. share builds an explicit ACTION_SEND intent and starts it for a result. It also
 * stores the callback on the shared singleton, so the later onActivityResult call, which the
 * hosting activity forwards, can reach it.
 */
package com.ixvorio.statusdownload.whatsappstatusdownload.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class FacebookShareHandler extends ShareHandler {
    private static final String TAG = "c";

    private static volatile FacebookShareHandler instance;

    private static List<String> PERMISSIONS =
            Arrays.asList("public_profile", "user_photos", "user_videos");

    private FacebookShareHandler() {
    }

    /**
     * Double-checked lazy singleton; the volatile field makes the instance built inside the lock
     * visible to threads that skip the lock.
     */
    public static FacebookShareHandler getInstance() {
        if (instance == null) {
            synchronized (FacebookShareHandler.class) {
                if (instance == null) {
                    instance = new FacebookShareHandler();
                }
            }
        }
        return instance;
    }

    /**
     * Reports success with type 28 for every result code, including a cancelled share, and does
     * nothing if share has not yet stored a callback.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callback != null) {
            callback.onSuccess(28);
        }
    }


    public void share(final Activity context, String shareFilePath, final ShareCallback callback) {
        // Kept on the singleton so onActivityResult can report later; each new share replaces the
        // callback of the one before.
        this.callback = callback;
        Uri uri = Uri.fromFile(new File(shareFilePath));
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.setType("video/*");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        // The explicit component targets one activity in the Facebook app, so no chooser is shown
        // and the share fails if that app or activity is absent.
        share.setComponent(new ComponentName(
                "com.facebook.katana", "com.facebook.composer.shareintent.ImplicitShareIntentHandlerDefaultAlias"));

        try {
            context.startActivityForResult(share, 101);
        } catch (ActivityNotFoundException e) {
            // When the Facebook activity cannot be found, this reports an error with type 28, code
            // 0 and an empty message.
            callback.onError(28, 0, "");
        }
    }
}
