/*
 * Exposes the list action handler, the view hookup and a release step.
 */
package com.ixvorio.statusdownload.whatsappstatusdownload.hot;

public interface HotPresenter {

    HotAdapter.ActionListener getListener();

    void setView(HotView view);

    void release();
}
