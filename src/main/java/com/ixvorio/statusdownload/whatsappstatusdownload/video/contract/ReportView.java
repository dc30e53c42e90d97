/*
 * Contract for sending a report about one video, built with a listener that declares no methods.
 */
package com.ixvorio.statusdownload.whatsappstatusdownload.video.contract;

import com.ixvorio.statusdownload.whatsappstatusdownload.hot.bean.VideoEntity;

public interface ReportView extends BasePresenter {

    interface ReportListener {
    }

    void report(VideoEntity videoEntity);
}
