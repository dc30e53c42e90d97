/*
 * Holds the application context for the video code in a process-wide singleton. init must run
 * before anything reads getContext, because getContext returns null until then; VideoPreloader's
 * constructor reads it to build its cache.
 */
package com.ixvorio.statusdownload.whatsappstatusdownload.video;

import android.app.Application;
import android.content.Context;

public class VideoEnvironment {

    private static VideoEnvironment instance;
    private Context context;
    private VideoInitCallback initCallback;

    public static VideoEnvironment getInstance() {
        if (instance == null) {
            synchronized (VideoEnvironment.class) {
                if (instance == null) {
                    instance = new VideoEnvironment();
                }
            }
        }
        return instance;
    }

    /**
     * Stores both arguments. The callback interface declares no methods, and the stored callback
     * is not read again here.
     */
    public void init(Application context, VideoInitCallback cb) {
        this.context = context;
        this.initCallback = cb;
    }

    public Context getContext() {
        return context;
    }

    public interface VideoInitCallback {

    }
}
