/*
 * Runs one share as its own activity step. start registers a one-shot local broadcast receiver for
 * the caller's callback, then launches this activity with the network type, file path and tip as
 * extras. onCreate checks the type and hands the request to the Facebook or WhatsApp handler,
 * which launches the target app for a result. That result comes back through onActivityResult to
 * the same handler, whose callback is the inner one here. That callback turns the outcome into a
 * local broadcast and closes the activity, and the receiver relays it to the caller's callback.
 */
package com.ixvorio.statusdownload.whatsappstatusdownload.share;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

/**
 * 分享service
 *
 */
public class ShareServiceImpl extends Activity {
    /**
     * Network type read from the launch intent: 28 for Facebook, 32 for WhatsApp. It picks the
     * handler that starts the share and also the one that later receives the result.
     */
    private int snsType;

    private String shareTitle;
    private String shareContent;
    private String shareUrl;
    private String shareThumb;
    private String shareFilePath;
    private boolean shareByVideo;
    private String shareAppTip;
    /**
     * Given to the handlers as their callback. Each method broadcasts the outcome with a result
     * code (0 success, 1 error, 2 cancel), which the receiver from registerResultReceiver maps
     * back to the same callback method, and then closes this activity.
     */
    private ShareCallback callback = new ShareCallback() {
        @Override
        public void onSuccess(int snsType) {
            Intent intent = new Intent("action.intent.sns.share.result");
            intent.putExtra("extra_key_result_code", 0);
            intent.putExtra("extra_key_result_sns_type", snsType);
            LocalBroadcastManager.getInstance(ShareServiceImpl.this).sendBroadcast(intent);
            finish();
        }

        @Override
        public void onError(int snsType, int errorCode, String errorMsg) {
            Intent intent = new Intent("action.intent.sns.share.result");
            intent.putExtra("extra_key_result_code", 1);
            intent.putExtra("extra_key_result_sns_type", snsType);
            intent.putExtra("extra_key_result_error_code", errorCode);
            intent.putExtra("extra_key_result_error_msg", errorMsg);
            LocalBroadcastManager.getInstance(ShareServiceImpl.this).sendBroadcast(intent);
            finish();

        }

        @Override
        public void onCancel(int snsType) {
            Intent intent = new Intent("action.intent.sns.share.result");
            intent.putExtra("extra_key_result_code", 2);
            intent.putExtra("extra_key_result_sns_type", snsType);
            LocalBroadcastManager.getInstance(ShareServiceImpl.this).sendBroadcast(intent);
            finish();
        }
    };

    /**
     * Routes the returned result to the singleton handler for the current type. The request code
     * is passed along but not checked here, and any other type is ignored.
     */
    private void dispatchResult(int requestCode, int resultCode, Intent data) {
        switch (snsType) {
            case 28: // Facebook
                FacebookShareHandler.getInstance().onActivityResult(requestCode, resultCode, data);
                break;
            case 32: // WhatsApp
                WhatsAppShareHandler.getInstance().onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Registers the receiver before launching the activity, so the broadcast sent when the share
     * ends already has a listener. The video flag is always set to true on this path.
     */
    public static void start(int snsType,
                             Activity context, String shareFilePath,
                             String shareAppTip, ShareCallback shareCallback) {
        registerResultReceiver(context, shareCallback);
        Intent intent = new Intent(context, ShareServiceImpl.class);
        intent.putExtra("extra_key_sns_type", snsType);
        intent.putExtra("extra_key_share_byvideo", true);
        intent.putExtra("extra_key_share_file_path", shareFilePath);
        intent.putExtra("extra_key_share_app_tip", shareAppTip);
        context.startActivity(intent);
    }

    private static void registerResultReceiver(final Activity context, final ShareCallback callback) {
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Unregisters on the first matching broadcast, so each receiver delivers exactly
                // one outcome.
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
                // A missing result code defaults to 1, so a broadcast without one reaches onError;
                // a missing type becomes -1.
                int shareResultCode = intent.getIntExtra("extra_key_result_code", 1);
                int snsType = intent.getIntExtra("extra_key_result_sns_type", -1);
                int errCode = intent.getIntExtra("extra_key_result_error_code", 0);
                String errMsg = intent.getStringExtra("extra_key_result_error_msg");

                if (callback != null) {
                    if (shareResultCode == 0) {
                        callback.onSuccess(snsType);
                    } else if (shareResultCode == 2) {
                        callback.onCancel(snsType);
                    } else {
                        callback.onError(snsType, errCode, errMsg);
                    }
                }
            }
        }, new IntentFilter("action.intent.sns.share.result"));
    }

    /**
     * Returns false only for a type with no handler, which makes onCreate finish. For Facebook, a
     * null or empty path skips the share call but still returns true.
     */
    private boolean startShare() {
        switch (snsType) {
            case 28: // Facebook
                if (shareFilePath != null && !shareFilePath.isEmpty()) {
                    FacebookShareHandler.getInstance().share(this, shareFilePath, callback);
                }
                break;
            case 32: // WhatsApp
                WhatsAppShareHandler.getInstance().share(this, shareFilePath, shareAppTip, callback);
                break;
            default:
                return false;

        }
        return true;
    }

    public boolean isSupportedSnsType(int snsType) {
        switch (snsType) {
            case 28:
            case 32:
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        dispatchResult(requestCode, resultCode, data);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() == null) {
            finish();
            return;
        }
        snsType = getIntent().getIntExtra("extra_key_sns_type", -1);
        // A missing type (default -1) or any type other than 28 or 32 closes the activity at once,
        // without broadcasting a result.
        if (!isSupportedSnsType(snsType)) {
            finish();
            return;
        }
        // start does not put the title, content, url or thumb extras, so these stay null when the
        // activity is launched through it.
        shareTitle = getIntent().getStringExtra("extra_key_share_title");
        shareContent = getIntent().getStringExtra("extra_key_share_content");
        shareUrl = getIntent().getStringExtra("extra_key_share_url");
        shareThumb = getIntent().getStringExtra("extra_key_share_thumb");
        shareByVideo = getIntent().getBooleanExtra("extra_key_share_byvideo", false);
        shareFilePath = getIntent().getStringExtra("extra_key_share_file_path");
        shareAppTip = getIntent().getStringExtra("extra_key_share_app_tip");

        // 启动分享
        // Only on first creation: a recreated activity waits for the result of the share it started.
        if (savedInstanceState == null && !startShare()) {
            finish();
        }
    }
}
