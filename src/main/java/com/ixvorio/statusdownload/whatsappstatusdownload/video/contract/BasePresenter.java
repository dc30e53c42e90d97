/*
 * Common parent of every contract below; release ends a presenter's work.
 */
package com.ixvorio.statusdownload.whatsappstatusdownload.video.contract;

public interface BasePresenter {
    void release();
}
