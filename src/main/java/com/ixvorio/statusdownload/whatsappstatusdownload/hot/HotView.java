/*
 * Display contract for the video list: data, an error state, clearing and a loading indicator.
 */
package com.ixvorio.statusdownload.whatsappstatusdownload.hot;

import com.ixvorio.statusdownload.whatsappstatusdownload.hot.bean.VideoEntity;

import java.util.List;

public interface HotView {
    void showVideos(List<VideoEntity> videos);

    void showError();

    void clearVideos();

    void setLoading(boolean loading);
}
