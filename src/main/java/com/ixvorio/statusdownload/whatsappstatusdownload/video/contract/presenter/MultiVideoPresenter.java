/*
 * Loads the shared video list from HotVideoManager and the starting position from the page
 * arguments, hands the list to the list presenter, and then tracks which entry is current. The
 * state starts as ERROR and becomes DEFAULT only when load finds a non-null list.
 */
package com.ixvorio.statusdownload.whatsappstatusdownload.video.contract.presenter;

import android.os.Bundle;

import com.ixvorio.statusdownload.whatsappstatusdownload.hot.bean.VideoEntity;
import com.ixvorio.statusdownload.whatsappstatusdownload.hot.data.HotVideoManager;
import com.ixvorio.statusdownload.whatsappstatusdownload.video.args.VideoArguments;
import com.ixvorio.statusdownload.whatsappstatusdownload.video.contract.MultiVideoView;
import com.ixvorio.statusdownload.whatsappstatusdownload.video.ui.MultiVideoActivity;

import java.util.List;

public class MultiVideoPresenter implements MultiVideoView {
    private VideoArguments args;
    private PresenterProvider view;
    private Object lock = new Object();
    private int index;
    private List<VideoEntity> videos;
    private LoadState state = LoadState.ERROR;
    private MultiVideoActivity.PageMode mode = MultiVideoActivity.PageMode.DEFAULT_A;
    private boolean released;
    private boolean firstLoad = true;

    public MultiVideoPresenter(PresenterProvider view) {
        this.view = view;
    }

    @Override
    public VideoEntity getVideo(int i) {
        if (videos != null && i >= 0 && i < videos.size()) {
            return videos.get(i);
        }
        return null;
    }

    @Override
    public LoadState load(Bundle arguments) {
        // The starting index comes straight from the arguments, with no check against the list's
        // size.
        args = new VideoArguments(arguments);
        index = args.position;
        videos = HotVideoManager.getInstance().getVideos();
        if (videos == null) {
            state = LoadState.ERROR;
        } else {
            mode = MultiVideoActivity.PageMode.DEFAULT_A;
            // The list presenter is reached through view on every call rather than stored here.
            view.getPresenter().loadVideos(videos);
            state = LoadState.DEFAULT;
        }
        return state;
    }

    @Override
    public void release() {
        released = true;
    }

    @Override
    public LoadState getState() {
        return state;
    }

    @Override

    public void setCurrentIndex(int index) {
        // load must have found a non-null list before this is called, since the list is
        // dereferenced below; the index itself is not range-checked before it is forwarded to
        // seekTo.
        this.index = index;
        view.getPresenter().seekTo(index);
        videos.size();
    }

    @Override
    public List<VideoEntity> getVideos() {
        return videos;
    }

    @Override
    public VideoEntity getCurrentVideo() {
        // Out-of-range or unloaded cases give null: with three videos, an index of 3 or -1 returns
        // null.
        if (videos != null && index >= 0 && index < videos.size()) {
            return videos.get(index);
        }
        return null;
    }

    @Override
    public MultiVideoActivity.PageMode getMode() {
        return mode;
    }

    @Override
    public int getCurrentIndex() {
        return index;
    }
}
