/*
 * Sets up process-wide state when the app starts: it keeps this Application in a static field for
 * code that has no Context, then initialises VideoEnvironment and FileDownloader with it.
 */
package com.ixvorio.statusdownload.whatsappstatusdownload;

import android.app.Application;

import com.ixvorio.statusdownload.whatsappstatusdownload.video.VideoEnvironment;
import com.liulishuo.filedownloader.FileDownloader;

public class App extends Application {

    private static App instance;

    /**
     * Null until onCreate has run; ApiClient reads it to load the base URL string.
     */
    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // VideoPreloader's constructor reads this context, so it is set before any screen opens.
        VideoEnvironment.getInstance().init(this, new VideoEnvironment.VideoInitCallback() {
        });
        FileDownloader.setup(this);
    }
}
