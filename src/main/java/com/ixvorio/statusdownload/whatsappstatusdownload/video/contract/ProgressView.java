/*
 * Contract for a presenter fed by onTick, whose dependencies supply a delay, a Handler to post on
 * and the page UI.
 */
package com.ixvorio.statusdownload.whatsappstatusdownload.video.contract;

import android.os.Handler;

import com.ixvorio.statusdownload.whatsappstatusdownload.video.ui.PageContract;

public interface ProgressView extends BasePresenter {

    interface ProgressDependencies {
        int getDelay();

        Handler getHandler();

        PageContract getUi();
    }

    void onTick(int i);
}
