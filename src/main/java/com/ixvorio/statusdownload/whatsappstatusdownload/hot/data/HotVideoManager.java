/*
 * Holds the one process-wide list of videos and refreshes it from the API with Retrofit.
 * fetchVideos sets the loading flag and enqueues the request. Either callback empties the list,
 * refills it on a successful result, hands the same list object to every registered listener and
 * then clears the flag. Because that one list is refilled in place, anyone holding its reference
 * sees later changes.
 */
package com.ixvorio.statusdownload.whatsappstatusdownload.hot.data;

import com.ixvorio.statusdownload.whatsappstatusdownload.api.ApiClient;
import com.ixvorio.statusdownload.whatsappstatusdownload.api.ApiService;
import com.ixvorio.statusdownload.whatsappstatusdownload.hot.bean.HotBean;
import com.ixvorio.statusdownload.whatsappstatusdownload.hot.bean.VideoEntity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class HotVideoManager {

    /**
     * Created lazily on first getInstance and kept for the life of the process.
     */
    private static HotVideoManager instance;
    private boolean loading = false;

    public interface HotVideosListener {
        void onVideosLoaded(List<VideoEntity> videos);
    }

    /**
     * Always the same object; each fetch clears and refills it rather than replacing it.
     */
    List<VideoEntity> videos = new ArrayList<>();
    /**
     * A listener added twice is kept twice and told twice; removeListener removes one occurrence.
     */
    private LinkedList<HotVideosListener> listeners = new LinkedList<>();

    public static HotVideoManager getInstance() {
        if (instance == null) {
            synchronized (HotVideoManager.class) {
                if (instance == null) {
                    instance = new HotVideoManager();
                }
            }
        }
        return instance;
    }

    public void addListener(HotVideosListener listener) {
        listeners.add(listener);
    }

    public void removeListener(HotVideosListener listener) {
        listeners.remove(listener);
    }

    public List<VideoEntity> getVideos() {
        return videos;
    }

    public void fetchVideos() {
        // Stays true until a callback has run, and isLoading exposes it to callers.
        loading = true;
        ApiClient.getRetrofit().create(ApiService.class)
                .getVideos(new HashMap<String, String>())
                .enqueue(new Callback<HotBean>() {
                    @Override
                    public void onResponse(Call<HotBean> call, Response<HotBean> response) {
                        // The old videos are dropped before the body is checked, so a null body or
                        // a false result leaves the list empty.
                        videos.clear();
                        HotBean body = response.body();
                        if (body != null && body.isResult()) {
                            videos.addAll(body.parse());
                        }
                        for (HotVideosListener item : listeners) {
                            item.onVideosLoaded(videos);
                        }
                        // Cleared only after listeners have run, so during their callbacks
                        // isLoading still reports true.
                        loading = false;
                    }

                    @Override
                    public void onFailure(Call<HotBean> call, Throwable t) {
                        // A failed call also delivers an empty list, so listeners get the same
                        // callback for failure and for no results.
                        videos.clear();
                        for (HotVideosListener item : listeners) {
                            item.onVideosLoaded(videos);
                        }
                        loading = false;
                    }
                });
    }

    public boolean isLoading() {
        return loading;
    }
}
