/*
 * Tracks a video list for preloading through a local HTTP proxy cache. setEntities builds one
 * PreloadTask per entity, keyed by entity, and each task turns its URL into a cached proxy URL on
 * first request. setPosition sets the current index and reports a one-item window. It then starts
 * a handler tick that polls every registered PreloadSource and, while the current video is ready
 * with time to spin, widens the window to the current and next entities. setEntities must be
 * called before setPosition or refreshTasks, since both read the list.
 */
package com.ixvorio.statusdownload.whatsappstatusdownload.video.preload;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.danikula.videocache.HttpProxyCacheServer;
import com.ixvorio.statusdownload.whatsappstatusdownload.hot.bean.VideoEntity;
import com.ixvorio.statusdownload.whatsappstatusdownload.video.VideoEnvironment;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

/**
 * 视频预加载
 *
 */
public class VideoPreloader {

    private static final String TAG = "a";

    /**
     * 100 * 1024 * 1024 = 104,857,600 bytes, the size limit given to the proxy cache.
     */
    private static long maxCacheSize = 100 * 1024 * 1024;
    private static int maxConcurrent = 3;

    private HttpProxyCacheServer proxyCache;

    /**
     * Written by setPosition and read by the handler tick. It may hold an index past the list end,
     * which setPosition then stops at before scheduling a tick.
     */
    private volatile int currentIndex;

    private volatile boolean paused;

    /**
     * Keyed by VideoEntity, so the key relies on that class's equals and hashCode. Equal entities
     * share one task.
     */
    private HashMap<VideoEntity, PreloadTask> taskMap = new HashMap<>();
    private Vector<PreloadTask> activeTasks = new Vector<>();
    /**
     * One list object reused for every window update; it is cleared and refilled each time before
     * being passed to the listener.
     */
    private List<VideoEntity> preloadWindow = new LinkedList<>();

    private List<VideoEntity> entities;
    /**
     * Sources registered through any PreloadTask.addListener; all tasks share this one list, and
     * the tick polls every entry.
     */
    private List<PreloadSource> listeners = new LinkedList<>();
    private Handler handler;
    private PlayerListener listener;

    public VideoPreloader() {
        proxyCache = new HttpProxyCacheServer.Builder(VideoEnvironment.getInstance().getContext())
                .maxCacheSize(maxCacheSize).build();
    }

    /**
     * Creates the handler once, on the first call, so it is bound to the calling thread's Looper.
     * Later calls remove any pending tick first, so only one tick chain runs at a time.
     */
    @SuppressLint("HandlerLeak")
    private void scheduleTick() {
        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Message 100 is the tick; after each poll it schedules the next one 300 ms
                    // later, so polling repeats until pause removes the messages.
                    if (msg.what == 100) {
                        Log.e(TAG, "runHandler: ");
                        for (PreloadSource source : listeners) {
                            PreloadState state = source.getState();
                            // The window widens only when a state is ready, a next entity exists,
                            // and more than 20 units remain between currentPosition and duration.
                            // Example: with 5 entities and currentIndex 2, the window becomes
                            // entities 2 and 3; at currentIndex 4, 4 + 1 < 5 fails and the window
                            // is left unchanged.
                            if (state != null && state.ready && currentIndex + 1 < entities.size() &&  state.duration - state.currentPosition > 20) {
                                if (listener != null) {
                                    preloadWindow.clear();
                                    preloadWindow.add(entities.get(currentIndex));
                                    preloadWindow.add(entities.get(currentIndex + 1));
                                    listener.onWindowChanged(preloadWindow);
                                }
                            }
                        }
                        Message msg1 = Message.obtain();
                        msg1.what = 100;
                        handler.sendMessageDelayed(msg1, 300);
                    }
                }
            };
        } else {
            handler.removeMessages(100);
        }
        // The first tick fires 100 ms after scheduling; later ticks follow the 300 ms delay.
        Message msg1 = Message.obtain();
        msg1.what = 100;
        handler.sendMessageDelayed(msg1, 100);
    }


    public PreloadTask getTask(VideoEntity entity) {
        return taskMap.get(entity);
    }

    /**
     * Adds a task for each entity not yet in the map and refreshes the index of existing tasks to
     * the entity's current position. Tasks for entities no longer in the list are kept.
     */
    public void refreshTasks() {
        Log.e(TAG, "willNotifyDataSetChanged: ");
        for (int i = 0; i < entities.size(); i++) {
            VideoEntity entity = entities.get(i);
            if (!taskMap.containsKey(entity)) {
                PreloadTask task = new PreloadTask();
                task.url = entity.getFileUrl();
                task.index = i;
                task.entity = entity;
                taskMap.put(entity, task);
            } else {
                taskMap.get(entity).index = i;
            }
        }
    }

    /**
     * The index is stored even when out of range. An empty list or a position at or past the end
     * returns before any window update or tick.
     */
    public void setPosition(int position) {
        currentIndex = position;
        if (entities.size() == 0 || position >= entities.size()) {
            return;
        }
        if (listener != null) {
            preloadWindow.clear();
            preloadWindow.add(entities.get(position));
            listener.onWindowChanged(preloadWindow);
        }
        scheduleTick();
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the task map before refreshing, so every entity gets a new task and tasks from the
     * previous list are dropped.
     */
    public void setEntities(List<VideoEntity> entities) {
        this.entities = entities;
        taskMap = new HashMap<>();
        refreshTasks();
    }

    /**
     * Sets the paused flag and removes pending ticks, which stops the polling until setPosition
     * schedules it again.
     */
    public void pause() {
        paused = true;
        if (handler != null) {
            handler.removeMessages(100);
        }
    }

    public interface PlayerListener {
        void onWindowChanged(List<VideoEntity> list);
    }

    public class PreloadTask {
        public volatile String url;
        public volatile String localPath;
        public volatile int index;
        public volatile VideoEntity entity;

        public String getLocalPath() {
            // A URL starting with "/storage/" is treated as a local file path and returned as is,
            // without the proxy.
            if (!TextUtils.isEmpty(url) && url.startsWith("/storage/")) {
                return url;
            }
            // The proxy URL is fetched once and cached in localPath; later calls return the stored
            // value.
            if (TextUtils.isEmpty(localPath)) {
                localPath = proxyCache.getProxyUrl(url);
            }
            return localPath;
        }

        /**
         * Registers the source on the outer preloader rather than on this task, and skips a source
         * that is already present.
         */
        public void addListener(PreloadSource listener) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

}
