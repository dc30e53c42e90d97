/*
 * Builds and caches one Retrofit instance for the API, with Gson for JSON bodies and an executor
 * that hands every callback to the main looper. ApiService calls are made through it.
 */
package com.ixvorio.statusdownload.whatsappstatusdownload.api;

import android.os.Handler;
import android.os.Looper;

import com.ixvorio.statusdownload.whatsappstatusdownload.App;
import com.ixvorio.statusdownload.whatsappstatusdownload.R;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static Retrofit retrofit;

    /**
     * One Retrofit for the app, on the base URL that the api_base_url setting names. Callbacks run
     * on the main thread, as the screens that they update need.
     */
    public static synchronized Retrofit getRetrofit() {
        // Built on the first call, so App.onCreate must already have run, or App.getInstance() is
        // null when the base URL is read; synchronized keeps the check and the build together.
        if (retrofit == null) {
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(App.getInstance().getString(R.string.api_base_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            // Posting queues the callback behind the main thread's current work,
                            // even when execute is itself called on the main thread.
                            mainHandler.post(command);
                        }
                    })
                    .build();
        }
        return retrofit;
    }
}
