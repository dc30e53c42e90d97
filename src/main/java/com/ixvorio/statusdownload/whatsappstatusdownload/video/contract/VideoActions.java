/*
 * Contract for getting a video onto local storage so it can be shared, reporting the file path
 * through ActionCallback; ActivityProvider hands the host activity to implementations.
 */
package com.ixvorio.statusdownload.whatsappstatusdownload.video.contract;

import android.app.Activity;

import com.ixvorio.statusdownload.whatsappstatusdownload.hot.bean.VideoEntity;
import com.ixvorio.statusdownload.whatsappstatusdownload.video.download.Downloader;

public interface VideoActions extends BasePresenter {

    /**
     * Gives empty onFileFound and onDownloaded bodies so subclasses override only the events they
     * use.
     */
    abstract class ActionCallback implements Downloader.DownloadCallback {
        @Override
        public void onFileFound(String path) {

        }

        @Override
        public void onDownloaded(String path) {

        }
    }

    interface ActivityProvider {
        Activity getActivity();
    }

    void shareVideo(VideoEntity videoEntity);

    void shareVideoWithCallback(VideoEntity videoEntity, ActionCallback callback);
}
