/*
 * Backs the video list screen. It wires the adapter's ActionListener to the download and share
 * helpers, to the player activity and to the shared HotVideoManager. Construction registers a
 * listener on the manager that pushes each loaded list to the current HotView. setView should come
 * before any action arrives, and release must run when the screen goes away, so that the singleton
 * manager drops this presenter's listener.
 */
package com.ixvorio.statusdownload.whatsappstatusdownload.hot;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixvorio.statusdownload.whatsappstatusdownload.analytics.Analytics;
import com.ixvorio.statusdownload.whatsappstatusdownload.analytics.AnalyticsEvent;
import com.ixvorio.statusdownload.whatsappstatusdownload.hot.bean.VideoEntity;
import com.ixvorio.statusdownload.whatsappstatusdownload.hot.data.HotVideoManager;
import com.ixvorio.statusdownload.whatsappstatusdownload.share.ShareServiceImpl;
import com.ixvorio.statusdownload.whatsappstatusdownload.video.contract.ShareView;
import com.ixvorio.statusdownload.whatsappstatusdownload.video.contract.VideoActions;
import com.ixvorio.statusdownload.whatsappstatusdownload.video.contract.presenter.SharePresenter;
import com.ixvorio.statusdownload.whatsappstatusdownload.video.contract.presenter.VideoActionPresenter;
import com.ixvorio.statusdownload.whatsappstatusdownload.video.ui.MultiVideoActivity;

import java.util.List;

public class HotPresenterImpl implements HotPresenter {

    /**
     * Both helper providers read this field when they are called, so they always see the activity
     * given to the constructor.
     */
    private Activity activity;
    private VideoActions downloadHelper;
    private ShareView shareHelper;
    private ShareServiceImpl shareService;
    private HotAdapter.ActionListener listener;
    private HotView view;
    private HotVideoManager.HotVideosListener videosListener;

    public HotPresenterImpl(Activity activity) {
        this.activity = activity;
        initServices();
    }

    private void initServices() {
        shareService = new ShareServiceImpl();

        // Download and share helpers share one activity, and the share helper is given this same
        // download helper through its dependencies.
        downloadHelper = new VideoActionPresenter(new VideoActions.ActivityProvider() {
            @Override
            public Activity getActivity() {
                return activity;
            }
        });

        shareHelper = new SharePresenter(new ShareView.ShareDependencies() {
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public VideoActions getVideoActions() {
                return downloadHelper;
            }

            @Override
            public ShareServiceImpl getShareService() {
                return shareService;
            }
        });

        // Registered on the shared manager at construction and removed by release; loads that
        // finish before setView are not shown to any view.
        videosListener = new HotVideoManager.HotVideosListener() {
            @Override
            public void onVideosLoaded(List<VideoEntity> videos) {
                if (view != null) {
                    view.showVideos(videos);
                }
            }
        };
        HotVideoManager.getInstance().addListener(videosListener);
    }

    @Override
    public void setView(HotView view) {
        this.view = view;
    }

    @Override
    public void release() {
        // Removing the listener stops the singleton from holding this presenter and its activity
        // after the screen closes.
        HotVideoManager.getInstance().removeListener(videosListener);
        shareHelper.release();
    }

    @Override
    public HotAdapter.ActionListener getListener() {
        // Created lazily and cached, so every caller gets the same instance.
        if (listener == null) {
            listener = new HotAdapter.ActionListener() {
                @Override
                public void onRefresh() {
                    // view is used without a null check, so setView must already have been given a
                    // view before the footer can be tapped.
                    view.clearVideos();
                    view.setLoading(true);
                    HotVideoManager.getInstance().fetchVideos();
                    Analytics.getInstance().logEvent(AnalyticsEvent.Event_Video_More_Click_V1_0_0);
                }

                @Override
                public void onPlay(VideoEntity video) {

                    // Taps are ignored while a fetch is running, because the manager's list is
                    // being cleared and refilled.
                    if (HotVideoManager.getInstance().isLoading()) {
                        return;
                    }
                    Intent intent = new Intent(activity, MultiVideoActivity.class);
                    Bundle bundle = new Bundle();

                    // The player gets the index of this video in the manager's shared list;
                    // indexOf uses equals and gives -1 if the video is not in that list.
                    bundle.putInt("position", HotVideoManager.getInstance().getVideos().indexOf(video));
                    intent.putExtras(bundle);

                    activity.startActivity(intent);

                    Analytics.getInstance().logEvent(AnalyticsEvent.Event_Video_Play_Click_V1_0_0);
                }

                @Override
                public void onDownload(VideoEntity video) {
                    // Passes no callback, so nothing here learns when the download ends.
                    downloadHelper.shareVideoWithCallback(video, null);
                    Analytics.getInstance().logShare("download", "list");
                }

                @Override
                public void onWhatsappShare(VideoEntity video) {
                    shareHelper.shareToWhatsApp(video);
                    Analytics.getInstance().logShare("whatsapp", "list");
                }

                @Override
                public void onFacebookShare(VideoEntity video) {
                    shareHelper.shareToFacebook(video);
                    Analytics.getInstance().logShare("facebook", "list");
                }
            };
        }
        return listener;
    }
}
