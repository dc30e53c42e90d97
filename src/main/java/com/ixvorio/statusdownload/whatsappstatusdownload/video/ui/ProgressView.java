package com.ixvorio.statusdownload.whatsappstatusdownload.video.ui;

/**
 * Dialog contract used by VideoDownloader. show is called after a download starts.
 */
public interface ProgressView {

    interface CancelListener {
        void onCancel();
    }

    void show();

    void setCancelListener(CancelListener listener);

    /**
     * VideoDownloader passes soFarBytes * 100 / totalBytes as a whole percentage.
     */
    void setProgress(int progress);

    void hide();

    void cancel();

    void showComplete();

}
