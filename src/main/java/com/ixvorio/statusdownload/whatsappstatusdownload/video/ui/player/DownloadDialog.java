/*
 * Shows download progress in a horizontal ProgressDialog on a 0 to 100 scale, as the ProgressView
 * the player screen drives. show resets the bar to zero, setProgress moves it, hide and cancel
 * both dismiss it, and showComplete only toasts that the file is already downloaded.
 */
package com.ixvorio.statusdownload.whatsappstatusdownload.video.ui.player;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.ixvorio.statusdownload.whatsappstatusdownload.R;
import com.ixvorio.statusdownload.whatsappstatusdownload.video.ui.ProgressView;

/**
 * Download progress as a percentage in a progress dialog; cancelling it calls the CancelListener.
 */
public class DownloadDialog implements ProgressView {

    private final Activity activity;
    private final ProgressDialog dialog;

    public DownloadDialog(Activity activity) {
        this.activity = activity;
        dialog = new ProgressDialog(activity);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Max 100, so callers pass a percentage: setProgress(37) fills 37 of the 100 steps.
        dialog.setMax(100);
        dialog.setMessage(activity.getString(R.string.downloading));
    }

    @Override
    public void show() {
        // Reset so that a second download on the same dialog starts from zero, not from the last
        // value.
        dialog.setProgress(0);
        dialog.show();
    }

    @Override
    public void setCancelListener(final CancelListener listener) {
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // Fires only when the dialog itself is cancelled, by back key or outside touch;
                // dismiss, used by hide and cancel, does not call the listener.
                listener.onCancel();
            }
        });
    }

    @Override
    public void setProgress(int progress) {
        dialog.setProgress(progress);
    }

    @Override
    public void hide() {
        dialog.dismiss();
    }

    @Override
    public void cancel() {
        dialog.dismiss();
    }

    @Override
    public void showComplete() {
        // Leaves the dialog as it is; callers dismiss it separately.
        Toast.makeText(activity, R.string.already_downloaded, Toast.LENGTH_SHORT).show();
    }
}
