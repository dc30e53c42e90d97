/*
 * Pages through a list of videos using a fixed pool of five reused player fragments. The page
 * count follows the entity list, and position i is served by fragment i % 5 after setting its
 * video index to i. getItemPosition returns POSITION_NONE, so the pager rebuilds its pages on each
 * data change. The remaining methods apply playback, release and download state across all five
 * pooled fragments.
 */
package com.ixvorio.statusdownload.whatsappstatusdownload.video.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;

import com.ixvorio.statusdownload.whatsappstatusdownload.hot.bean.VideoEntity;
import com.ixvorio.statusdownload.whatsappstatusdownload.video.preload.VideoPreloader;
import com.ixvorio.statusdownload.whatsappstatusdownload.video.ui.MultiVideoActivity;
import com.ixvorio.statusdownload.whatsappstatusdownload.video.ui.player.VideoPlayerFragment;

import java.util.ArrayList;
import java.util.List;

public class VideoPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Fixed pool of five fragments, created once in the constructor with the page mode applied to
     * each.
     */
    private List<VideoPlayerFragment> pages = new ArrayList<>();
    private List<VideoEntity> entities;

    public VideoPagerAdapter(FragmentManager fm, List<VideoEntity> list, MultiVideoActivity.PageMode pageMode, VideoPreloader preloader) {
        super(fm);
        this.entities = list;
        for (int i = 0; i < 5; i++){
            VideoPlayerFragment player = new VideoPlayerFragment();
            player.setDisplayMode(pageMode);
            pages.add(player);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // always recreate pages
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int i) {
        VideoPlayerFragment page = pages.get(i % 5);
        Log.e("ttttt", "setPosition: " + i);
        page.setVideoIndex(i);
        return page;
    }

    /**
     * Calls stopAndRelease on the fragment whose video equals the given entity and releasePlayer
     * on all the others. A null entity sends every fragment down the releasePlayer branch.
     */
    public void updateCurrent(VideoEntity entity) {
        for (VideoPlayerFragment player : pages) {
            VideoEntity e = player.getVideo();
            if (e != null && entity != null && e.equals(entity)) {
                player.stopAndRelease();
            } else {
                player.releasePlayer();
            }
        }
    }

    /**
     * Enables download on a fragment only if its current video is in the list; list must not be
     * null.
     */
    public void updateSelection(List<VideoEntity> list) {
        for (VideoPlayerFragment player : pages) {
            player.setDownloadEnabled(list.contains(player.getVideo()));
        }
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    public void stopAll() {
        for (VideoPlayerFragment player : pages) {
            player.pause();
        }
    }
}
