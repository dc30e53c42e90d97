/*
 * Coordinates the full-screen video pager. init stores the activity and page view, builds the
 * download, share, playlist, report, progress and source controllers, then loads the playlist from
 * the saved state and either finishes the activity or renders the pages. The controllers do not
 * hold the activity or page themselves: each gets a small provider that reads this presenter's
 * fields on every call, so after onDestroy clears pageView and activity they get null. Player
 * pages report back through one PlayerListener, which answers data queries from the playlist and
 * source controllers and routes share, download, report and back actions. Page changes arrive
 * through onItemSelected.
 */
package com.ixvorio.statusdownload.whatsappstatusdownload.video.contract.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.ixvorio.statusdownload.whatsappstatusdownload.analytics.Analytics;
import com.ixvorio.statusdownload.whatsappstatusdownload.hot.bean.VideoEntity;
import com.ixvorio.statusdownload.whatsappstatusdownload.share.ShareServiceImpl;
import com.ixvorio.statusdownload.whatsappstatusdownload.video.helper.VideoHelper;
import com.ixvorio.statusdownload.whatsappstatusdownload.video.preload.VideoPreloader.PreloadTask;
import com.ixvorio.statusdownload.whatsappstatusdownload.video.contract.MultiVideoView;
import com.ixvorio.statusdownload.whatsappstatusdownload.video.contract.ProgressView;
import com.ixvorio.statusdownload.whatsappstatusdownload.video.contract.ReportView;
import com.ixvorio.statusdownload.whatsappstatusdownload.video.contract.ShareView;
import com.ixvorio.statusdownload.whatsappstatusdownload.video.contract.ShareView.ShareDependencies;
import com.ixvorio.statusdownload.whatsappstatusdownload.video.contract.VideoActions;
import com.ixvorio.statusdownload.whatsappstatusdownload.video.contract.VideoListView;
import com.ixvorio.statusdownload.whatsappstatusdownload.video.contract.VideoScreen;
import com.ixvorio.statusdownload.whatsappstatusdownload.video.ui.PageContract;
import com.ixvorio.statusdownload.whatsappstatusdownload.video.ui.player.VideoPlayerFragment.PlayerListener;
import com.ixvorio.statusdownload.whatsappstatusdownload.video.ui.player.VideoPlayerFragment.VideoAction;

/**
 * Presenter behind the vertical video pager. It builds its controllers in init and tears them all
 * down in onDestroy, after which pageView and activity are null.
 */
public class VideoPlayerPresenter implements VideoScreen {
    private static long lastTime;

    /**
     * The controllers below are created together in initControllers and released in onDestroy;
     * they stay null until init runs.
     */
    private VideoActions downloadController;

    private ShareView shareController;

    private VideoListView sourceController;

    private ProgressView progressTimer;

    private ReportView reportController;

    private MultiVideoView playlist;

    private PageContract pageView;

    private ShareServiceImpl shareService;

    private FragmentActivity activity;

    private ViewGroup rootView;

    /**
     * Created with the constructing thread's Looper, which is the main thread when built from an
     * activity's onCreate, and shared with the progress controller through its provider.
     */
    private Handler handler = new Handler();

    /**
     * One listener instance handed out by getPlayerListener. Its queries read sourceController and
     * playlist, so it must only be called after init has built them.
     */
    private PlayerListener listener = new PlayerListener() {

        @Override
        public void onSeek(long progress) {

        }

        @Override
        public boolean isDownloaded(VideoEntity video) {
            return sourceController.containsVideo(video);
        }

        @Override
        public PreloadTask getSource(VideoEntity video) {
            // Looks up the task in the preloader obtained the same way as the one renderVideos
            // passes to the page view.
            return sourceController.getPreloader().getTask(video);
        }

        @Override
        public void onProgress(long progress, boolean complete) {

        }

        @Override
        public void onPlaybackEnded() {

        }

        @Override
        public void onPlayingChanged(boolean playing) {

        }

        @Override
        public void onPlayCountUpdate(int playId) {

        }

        @Override
        public VideoEntity getVideoAt(int index) {
            return playlist.getVideo(index);
        }

        @Override
        public void onAction(VideoAction action, VideoEntity video) {
            String channel;
            // Only the three share channels fall through to the analytics call. BACK, MORE_REPORT
            // and any other action return early and log nothing. For example, WHATSAPP shares the
            // video, sets pendingShareReturn, then logs channel "whatsapp" with source "player".
            switch(action){
                case FACEBOOK:
                    shareController.shareToFacebook(video);
                    channel = "facebook";
                    break;
                case WHATSAPP:
                    shareController.shareToWhatsApp(video);
                    pendingShareReturn = true;
                    channel = "whatsapp";
                    break;
                case DOWNLOAD:
                    // DOWNLOAD goes through the download controller's shareVideo, the same
                    // controller SharePresenter reaches through getVideoActions.
                    downloadController.shareVideo(video);
                    channel = "download";
                    break;
                case BACK:
                    // Finishing leads to the activity's onDestroy, which runs this presenter's
                    // onDestroy teardown.
                    activity.finish();
                    return;
                case MORE_REPORT:
                    reportController.report(video);
                    return;
                default:
                    return;
            }
            Analytics.getInstance().logShare(channel,"player");
        }
    };

    private Runnable pendingTask;

    // set after sharing to WhatsApp, so the pages are released when the user comes back
    private boolean pendingShareReturn;

    /**
     * Each provider reads its field when asked, not when it is built. The playlist provider
     * returns sourceController and the share provider returns shareService; both are assigned
     * further down and are null until then.
     */
    private void initControllers() {
        downloadController = new VideoActionPresenter(new VideoActions.ActivityProvider() {
            @Override
            public FragmentActivity getActivity() {
                return activity;
            }
        });

        shareController = new SharePresenter(new ShareDependencies() {
            @Override
            public FragmentActivity getActivity() {
                return activity;
            }

            @Override
            public VideoActions getVideoActions() {
                return downloadController;
            }

            @Override
            public ShareServiceImpl getShareService() {
                return shareService;
            }
        });

        playlist = new MultiVideoPresenter(new MultiVideoView.PresenterProvider() {
            @Override
            public VideoListView getPresenter() {
                return sourceController;
            }
        });

        reportController = new ReportPresenter(new ReportView.ReportListener() {
        });

        progressTimer = new ProgressPresenter(new ProgressView.ProgressDependencies() {
            @Override
            public PageContract getUi() {
                return pageView;
            }

            @Override
            public Handler getHandler() {
                return handler;
            }

            @Override
            public int getDelay() {
                return 10000;
            }
        });

        sourceController = new ListPresenter(new VideoListView.UiProvider() {

            @Override
            public PageContract getUi() {
                return pageView;
            }
        });

        shareService = new ShareServiceImpl();
    }

    /**
     * initialize video's UI with data found
     */
    private void renderVideos() {
        // pageView is nulled by onDestroy, so rendering after teardown does nothing.
        if (pageView == null) return;
        // The page view gets the playlist mode, list and start index in one call, plus the source
        // controller's preloader.
        pageView.setup(
                playlist.getMode(),
                playlist.getVideos(),
                playlist.getCurrentIndex(),
                sourceController.getPreloader());

        // setup's setCurrentItem(0) lands on the page the pager already shows, and a
        // ViewPager-style pager reports no selection for that. Index 0 is therefore selected by
        // hand so the playlist index and the progress timer still start.
        if (playlist.getCurrentIndex() == 0) {
            onItemSelected(0);
        }
    }

    @Override
    public PlayerListener getPlayerListener() {
        return listener;
    }

    @Override
    public void onItemSelected(int position) {
        // Records the position as current in the playlist before passing it to the progress timer.
        // Called from the pager's page-change callback, and once by renderVideos for index 0.
        playlist.setCurrentIndex(position);
        progressTimer.onTick(position);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void init(Bundle savedInstanceState, FragmentActivity activity, PageContract pageContract) {
        // pageView and activity are stored before initControllers because the providers and
        // renderVideos read these fields.
        this.pageView = pageContract;
        this.activity = activity;
        this.rootView = pageContract.getRootView();
        initControllers();
        // Only ERROR and DEFAULT are handled; any other load result leaves the pager without setup
        // here. An ERROR result also makes onResume and onDestroy return at once.
        switch (playlist.load(savedInstanceState)) {
            case ERROR:
                this.activity.finish();
                break;
            case DEFAULT:
                renderVideos();
                break;
        }
    }

    @Override
    public void onResume() {
        // After a failed load init has already finished the activity, so the share-return release
        // is skipped.
        if (playlist.getState() == MultiVideoView.LoadState.ERROR)return;
        if (pendingShareReturn) {
            pendingShareReturn = false;
            this.pageView.release();
        }
    }

    /**
     * A failed load skips the whole teardown.
     */
    @Override
    public void onDestroy() {
        if (playlist.getState() == MultiVideoView.LoadState.ERROR)return;
        // The page adapter receives the playlist's current video first, while pageView is still
        // set.
        if (this.pageView != null) {
            VideoEntity current = playlist.getCurrentVideo();
            if (current != null) {
                this.pageView.updateVideo(current);
            }
        }
        // Removes any posted task from the shared handler so it cannot run after teardown.
        if (this.pendingTask != null) {
            this.handler.removeCallbacks(this.pendingTask);
        }
        if (this.downloadController != null) {
            this.downloadController.release();
        }
        if (this.shareController != null) {
            this.shareController.release();
        }
        if (this.playlist != null) {
            VideoEntity current = playlist.getCurrentVideo();
            if (current != null) {
                // Tracking happens before playlist.release, using the current video as it stood
                // when destroy began.
                VideoHelper.track(current);
            }
            this.playlist.release();
        }
        if (this.progressTimer != null) {
            this.progressTimer.release();
        }
        if (this.reportController != null) {
            this.reportController.release();
        }
        if (this.sourceController != null) {
            this.sourceController.release();
        }
        // Cleared last. From here the providers return null for the page and the activity, and
        // renderVideos does nothing.
        this.pageView = null;
        this.activity = null;
    }
}
