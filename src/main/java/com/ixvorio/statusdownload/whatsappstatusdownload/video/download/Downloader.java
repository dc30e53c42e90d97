/*
 * Contract for fetching a video's file; the callback reports either a fresh download's path or an
 * already existing copy's path.
 */
package com.ixvorio.statusdownload.whatsappstatusdownload.video.download;

import com.ixvorio.statusdownload.whatsappstatusdownload.hot.bean.VideoEntity;

public interface Downloader {
    interface DownloadCallback {
        void onDownloaded(String filePath);
        void onFileFound(String filePath);
    }
    void download(VideoEntity video, DownloadCallback downloadCallback);
    void cancel();

}
