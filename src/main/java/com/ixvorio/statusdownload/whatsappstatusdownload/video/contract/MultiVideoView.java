/*
 * Contract for the presenter behind a multi-video page: load reads the arguments into a list and a
 * load state. Callers then move and read the current index and fetch entries by position.
 */
package com.ixvorio.statusdownload.whatsappstatusdownload.video.contract;

import android.os.Bundle;

import com.ixvorio.statusdownload.whatsappstatusdownload.hot.bean.VideoEntity;
import com.ixvorio.statusdownload.whatsappstatusdownload.video.ui.MultiVideoActivity;

import java.util.List;

public interface MultiVideoView extends BasePresenter {

    enum LoadState {
        DEFAULT,
        ERROR
    }

    LoadState load(Bundle bundle);

    LoadState getState();

    void setCurrentIndex(int currentIndex);

    VideoEntity getVideo(int index);

    List<VideoEntity> getVideos();

    VideoEntity getCurrentVideo();

    MultiVideoActivity.PageMode getMode();

    int getCurrentIndex();

    /**
     * Supplies the list presenter that load and index changes feed.
     */
    interface PresenterProvider {
        VideoListView getPresenter();
    }
}
