/*
 * Contract for sharing a video to one of two target apps; its dependencies provide the host
 * activity, the VideoActions that produce a local file, and the share service.
 */
package com.ixvorio.statusdownload.whatsappstatusdownload.video.contract;

import android.app.Activity;

import com.ixvorio.statusdownload.whatsappstatusdownload.hot.bean.VideoEntity;
import com.ixvorio.statusdownload.whatsappstatusdownload.share.ShareServiceImpl;

public interface ShareView extends BasePresenter {

    interface ShareDependencies {
        Activity getActivity();

        VideoActions getVideoActions();

        ShareServiceImpl getShareService();
    }

    void shareToFacebook(VideoEntity videoEntity);

    void shareToWhatsApp(VideoEntity videoEntity);
}
