/*
 * View side of the video pager that the presenter drives. setup builds the pages once the playlist
 * is loaded; updateVideo, setVideos and release then act on them, and getRootView supplies the
 * host container.
 */
package com.ixvorio.statusdownload.whatsappstatusdownload.video.ui;

import android.view.ViewGroup;

import com.ixvorio.statusdownload.whatsappstatusdownload.hot.bean.VideoEntity;
import com.ixvorio.statusdownload.whatsappstatusdownload.video.preload.VideoPreloader;

import java.util.List;

public interface PageContract {
    ViewGroup getRootView();
    void updateVideo(VideoEntity current);
    void setup(MultiVideoActivity.PageMode mode, List<VideoEntity> videos, int currentIndex, VideoPreloader videoPreloader);
    void setVideos(List<VideoEntity> videos);
    void release();
}
