/*
 * Wraps a VideoPreloader: loadVideos and seekTo forward to it, and the list it reports through
 * onWindowChanged is kept for containsVideo and pushed to the page UI. After release the preloader
 * is paused and dropped.
 */
package com.ixvorio.statusdownload.whatsappstatusdownload.video.contract.presenter;

import com.ixvorio.statusdownload.whatsappstatusdownload.hot.bean.VideoEntity;
import com.ixvorio.statusdownload.whatsappstatusdownload.video.contract.VideoListView;
import com.ixvorio.statusdownload.whatsappstatusdownload.video.preload.VideoPreloader;

import java.util.List;

public class ListPresenter implements VideoListView {
    private VideoPreloader preloader;
    /**
     * Last list reported by the preloader, not the list passed to loadVideos; null until the first
     * report.
     */
    private List<VideoEntity> videos;
    private boolean released;
    private VideoListView.UiProvider view;

    public ListPresenter(UiProvider view) {
        this.view = view;
        preloader = new VideoPreloader();
        preloader.setListener(new VideoPreloader.PlayerListener() {
            @Override
            public void onWindowChanged(List<VideoEntity> videos) {
                ListPresenter.this.videos = videos;
                ListPresenter.this.view.getUi().setVideos(videos);
            }
        });
    }

    @Override
    public void release() {
        released = true;
        if (preloader != null) {
            // Pausing happens before the reference is dropped, because once it is null nothing
            // here can reach the preloader again.
            preloader.pause();
        }
        // With preloader null, seekTo and loadVideos become no-ops and getPreloader returns null.
        preloader = null;
    }

    @Override
    public void seekTo(int i) {
        if (preloader != null) {
            preloader.setPosition(i);
        }
    }

    @Override
    public void loadVideos(List<VideoEntity> videos) {
        if (preloader != null) {
            preloader.setEntities(videos);
        }
    }

    @Override
    public boolean containsVideo(VideoEntity videoEntity) {
        // Returns false until the preloader has reported a list.
        return videos != null && videos.contains(videoEntity);
    }

    @Override
    public VideoPreloader getPreloader() {
        return preloader;
    }


}
