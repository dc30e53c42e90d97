/*
 * Writes analytics events and share actions to the Android log under one tag, through a singleton
 * created on first use.
 */
package com.ixvorio.statusdownload.whatsappstatusdownload.analytics;

import android.util.Log;

/**
 * Writes each analytics event to the Android log.
 */
public class Analytics {

    private static final String TAG = "Analytics";

    private static Analytics instance;

    public static Analytics getInstance() {
        if (instance == null) {
            synchronized (Analytics.class) {
                // The second null check, made inside the lock, stops two threads that both saw
                // null from each creating an instance.
                if (instance == null) {
                    instance = new Analytics();
                }
            }
        }
        return instance;
    }

    public void logEvent(AnalyticsEvent event) {
        // The constant's name is the whole message; HotListTest looks for
        // Event_Video_More_Click_V1_0_0 under this tag.
        Log.i(TAG, event.name());
    }

    /**
     * channel is "facebook", "whatsapp" or "download"; source is "list" or "player".
     */
    public void logShare(String channel, String source) {
        Log.i(TAG, "share channel=" + channel + ", source=" + source);
    }
}
