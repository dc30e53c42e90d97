/*
 * Contract for the presenter that owns a VideoPreloader: loadVideos hands it a list, seekTo moves
 * its position, and containsVideo answers from the videos it last reported; UiProvider reaches the
 * page.
 */
package com.ixvorio.statusdownload.whatsappstatusdownload.video.contract;

import com.ixvorio.statusdownload.whatsappstatusdownload.hot.bean.VideoEntity;
import com.ixvorio.statusdownload.whatsappstatusdownload.video.preload.VideoPreloader;
import com.ixvorio.statusdownload.whatsappstatusdownload.video.ui.PageContract;

import java.util.List;

public interface VideoListView extends BasePresenter {
    void seekTo(int i);

    void loadVideos(List<VideoEntity> videos);

    boolean containsVideo(VideoEntity videoEntity);

    VideoPreloader getPreloader();

    interface UiProvider {
        PageContract getUi();
    }
}
