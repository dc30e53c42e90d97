/*
 * Saves a video's file into a fixed folder on external storage with FileDownloader while a
 * DownloadDialog shows progress. download uses the URL's last segment as the file name. If a file
 * of that name is already there, it shows the dialog's complete state and reports onFileFound.
 * Otherwise it starts a task and reports onDownloaded with the task's path once it completes. An
 * empty URL or a failed download only shows a toast and never reaches the callback. The dialog's
 * cancel listener pauses the task from the latest download call.
 */
package com.ixvorio.statusdownload.whatsappstatusdownload.video.download;

import android.app.Activity;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.ixvorio.statusdownload.whatsappstatusdownload.App;
import com.ixvorio.statusdownload.whatsappstatusdownload.hot.bean.VideoEntity;
import com.ixvorio.statusdownload.whatsappstatusdownload.video.ui.ProgressView;
import com.ixvorio.statusdownload.whatsappstatusdownload.video.ui.player.DownloadDialog;

import java.io.File;

public class VideoDownloader implements Downloader {
    private String downloadDir;
    private BaseDownloadTask task;
    boolean cancelled;
    ProgressView progressView;

    public VideoDownloader(Activity activity) {
        this.downloadDir = Environment.getExternalStorageDirectory().getPath() + "/NiceVideo/";
        File playDirectory = new File(downloadDir);
        // Creates the folder and any missing parents when absent, so the file paths built later
        // have a parent directory.
        if (!playDirectory.exists()){
            playDirectory.mkdirs();
        }
        progressView = new DownloadDialog(activity);
        progressView.setCancelListener(new ProgressView.CancelListener() {
            @Override
            public void onCancel() {
                // Only the most recent task is paused, since each download call replaces the task
                // field.
                if (task != null){
                    task.pause();
                }
                progressView.hide();
            }
        });
    }

    @Override
    public void cancel(){
        // Marks the downloader cancelled and cancels the dialog; in the code here the task itself
        // is paused only by the dialog's cancel listener.
        this.cancelled = true;
        if (progressView != null){
            progressView.cancel();
        }
    }

    private static String fileNameOf(String url) {
        // Takes the text after the last slash, e.g. "videos/2/clip.mp4" gives "clip.mp4". split
        // drops trailing empty parts, so "a/b/" gives "b". A query stays attached
        // ("x/clip.mp4?t=1" gives "clip.mp4?t=1"), and a URL with no slash is returned whole.
        String[] arr = url.split("/");
        return arr[arr.length-1];
    }

    @Override
    public void download(VideoEntity video, DownloadCallback downloadCallback) {
        String videoUrl = video.getFileUrl();
        // A null or empty URL stops here with a toast; the callback is not called and the dialog
        // is not shown.
        if (TextUtils.isEmpty(videoUrl)) {
            Toast.makeText(App.getInstance(), "Download Error", Toast.LENGTH_SHORT).show();
            return;
        }
        String fileName = fileNameOf(videoUrl);
        String filePath = this.downloadDir + fileName;
        // An existing file of the same name skips the network entirely. Two URLs ending in the
        // same segment map to one path, so the second is reported as found.
        if (new File(filePath).exists()){
            progressView.showComplete();
            if (downloadCallback != null){
                downloadCallback.onFileFound(filePath);
            }
            return;
        }
        // Kept in the field so the cancel listener can pause it. setPath fixes the target to
        // filePath, which task.getPath returns again in completed.
        task = FileDownloader.getImpl().create(videoUrl).setPath(filePath)
                .setListener(new FileDownloadListener() {

                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void blockComplete(BaseDownloadTask task) {
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // On failure the dialog is hidden, and the error is toasted and logged;
                        // the callback receives nothing.
                        if (progressView != null){
                            progressView.hide();
                        }
                        Toast.makeText(App.getInstance(), "Download Error", Toast.LENGTH_SHORT).show();
                        Log.e("DownloadProvider", "error: " + e.getMessage());
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        if (progressView != null){
                            progressView.hide();
                        }
                        Toast.makeText(App.getInstance(), "Download Succeed", Toast.LENGTH_SHORT).show();
                        if (downloadCallback != null) {
                            downloadCallback.onDownloaded(task.getPath());
                        }
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue,
                                     int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // An unknown total (zero or negative) leaves the progress as it is.
                        if (progressView == null || totalBytes <= 0){
                            return;
                        }
                        // 100L makes the product a long. For 30,000,000 of 60,000,000 bytes, int
                        // arithmetic would overflow at 3,000,000,000, while long gives 50.
                        progressView.setProgress((int) (soFarBytes * 100L / totalBytes));
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void retry(BaseDownloadTask task, Throwable e, int retryingTimes, int soFarBytes) {
                    }
                });
        // The task starts before the dialog is shown; show is reached only on this path, not for
        // an existing file or an empty URL.
        task.start();
        progressView.show();
    }
}
