/*
 * Gets a video file onto the device through a VideoDownloader built from the host activity, and
 * relays the resulting path to the caller's ActionCallback. After release the downloader is
 * cancelled and any later download events are dropped.
 */
package com.ixvorio.statusdownload.whatsappstatusdownload.video.contract.presenter;

import com.ixvorio.statusdownload.whatsappstatusdownload.hot.bean.VideoEntity;
import com.ixvorio.statusdownload.whatsappstatusdownload.video.contract.VideoActions;
import com.ixvorio.statusdownload.whatsappstatusdownload.video.download.Downloader;
import com.ixvorio.statusdownload.whatsappstatusdownload.video.download.VideoDownloader;

public class VideoActionPresenter implements VideoActions {
    private boolean released;
    private Downloader downloader;
    private VideoActions.ActivityProvider view;

    public VideoActionPresenter(ActivityProvider view) {
        this.view = view;
        // The activity is read once, at construction, to build the downloader.
        downloader = new VideoDownloader(view.getActivity());
    }

    @Override
    public void release() {
        released = true;
        if (downloader != null) {
            downloader.cancel();
        }
    }

    @Override
    public void shareVideo(final VideoEntity videoEntity) {
        shareVideoWithCallback(videoEntity, new VideoActions.ActionCallback() {
            @Override
            public void onDownloaded(String path) {
                // Returns early when the host activity is finishing, so nothing follows a download
                // that completes after the page starts closing.
                if (view.getActivity() != null && view.getActivity().isFinishing()) {
                    return;
                }
            }
        });
    }

    @Override
    public void shareVideoWithCallback(final VideoEntity videoEntity, final ActionCallback callback) {
        // Wrapping the caller's callback lets release silence events from a download already in
        // progress, and allows callback to be null.
        downloader.download(videoEntity, new VideoActions.ActionCallback() {
            @Override
            public void onFileFound(String path) {
                if (released) {
                    return;
                }
                if (callback != null) {
                    callback.onFileFound(path);
                }
            }

            @Override
            public void onDownloaded(String path) {
                if (released) {
                    return;
                }
                if (callback != null) {
                    callback.onDownloaded(path);
                }
            }
        });
    }
}
