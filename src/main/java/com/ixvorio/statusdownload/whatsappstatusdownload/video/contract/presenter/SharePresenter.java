/*
 * Shares a video into one of two apps. It first checks that the target app is installed, then asks
 * VideoActions for a local file, and once a path arrives passes it to the share service. The first
 * route shows a lazily created progress dialog and dismisses it when the share service reports
 * back. release blocks new shares and dismisses a showing dialog.
 */
package com.ixvorio.statusdownload.whatsappstatusdownload.video.contract.presenter;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.ixvorio.statusdownload.whatsappstatusdownload.App;
import com.ixvorio.statusdownload.whatsappstatusdownload.AppInstallChecker;
import com.ixvorio.statusdownload.whatsappstatusdownload.hot.bean.VideoEntity;
import com.ixvorio.statusdownload.whatsappstatusdownload.share.ShareCallback;
import com.ixvorio.statusdownload.whatsappstatusdownload.video.VideoEnvironment;
import com.ixvorio.statusdownload.whatsappstatusdownload.video.contract.ShareView;
import com.ixvorio.statusdownload.whatsappstatusdownload.video.contract.VideoActions;

public class SharePresenter implements ShareView {
    private boolean released;
    /**
     * Created on the first dialog-showing share and reused afterwards; release dismisses it but
     * keeps the reference.
     */
    private ProgressDialog progressDialog;
    private boolean sharing;
    private ShareDependencies deps;

    public SharePresenter(ShareDependencies deps) {
        this.deps = deps;
    }

    @Override
    public void release() {
        released = true;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void shareToFacebook(final VideoEntity videoEntity) {
        // A released presenter ignores requests before any install check or download starts.
        if (released) {
            return;
        }
        
        // The check uses the target app's package name; when the app is missing, a long toast is
        // shown and no file is fetched.
        if (!AppInstallChecker.isInstalled(App.getInstance(), "com.facebook.katana")) {
            Toast.makeText(VideoEnvironment.getInstance().getContext(), "facebook Not Found", Toast.LENGTH_LONG).show();
            return;
        }
        // Both the found-file and the downloaded-file events lead to the same share call, so the
        // share runs whichever way the path arrives.
        deps.getVideoActions().shareVideoWithCallback(videoEntity, new VideoActions.ActionCallback() {
            @Override
            public void onFileFound(String path) {
                shareFacebook(path, videoEntity);
            }

            @Override
            public void onDownloaded(String path) {
                shareFacebook(path, videoEntity);
            }
        });
    }

    @Override
    public void shareToWhatsApp(final VideoEntity videoEntity) {
        if (released) {
            return;
        }
        
        if (!AppInstallChecker.isInstalled(App.getInstance(), "com.whatsapp")) {
            Toast.makeText(VideoEnvironment.getInstance().getContext(), "WhatsApp Not Found", Toast.LENGTH_LONG).show();
            return;
        }
        deps.getVideoActions().shareVideoWithCallback(videoEntity, new VideoActions.ActionCallback() {
            @Override
            public void onFileFound(String path) {
                shareWhatsApp(path, videoEntity);
            }

            @Override
            public void onDownloaded(String path) {
                shareWhatsApp(path, videoEntity);
            }
        });
    }

    private void shareFacebook(String filepath, VideoEntity videoEntity) {
        // Checked again because the path can arrive after release, once the download finishes.
        if (released) {
            return;
        }
        sharing = true;
        if (progressDialog == null) {
            // The activity from deps owns the dialog, so it is built lazily at first use, with no
            // title and a fixed message.
            progressDialog = new ProgressDialog(deps.getActivity());
            progressDialog.setTitle(null);
            progressDialog.setMessage("Loading");
        }
        progressDialog.show();

        // The first argument is the share type passed to the share service, and a fixed link
        // string goes with the file path; results come back through ShareCallback.
        deps.getShareService().start(28, deps.getActivity(), filepath, "www.google.com", new ShareCallback() {
            @Override
            public void onSuccess(int shareType) {

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                
                Toast.makeText(VideoEnvironment.getInstance().getContext(), "share Succeed", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(int shareType, int ecode, String msg) {

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                Toast.makeText(VideoEnvironment.getInstance().getContext(), "share Failed", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel(int shareType) {
                // No null check is needed here, since the dialog was created before start was
                // called.
                progressDialog.dismiss();
            }
        });
    }

    private void shareWhatsApp(String filepath, VideoEntity videoEntity) {

        if (released) {
            return;
        }

        // Unlike the other route, no progress dialog is shown; only success and failure produce
        // toasts, and a cancel does nothing.
        deps.getShareService().start(32, deps.getActivity(), filepath, "www.google.com", new ShareCallback() {
            @Override
            public void onSuccess(int shareType) {
                Toast.makeText(VideoEnvironment.getInstance().getContext(), "share Succeed", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(int shareType, int ecode, String msg) {
                Toast.makeText(VideoEnvironment.getInstance().getContext(), "share Failed", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel(int shareType) {

            }
        });
    }
}
