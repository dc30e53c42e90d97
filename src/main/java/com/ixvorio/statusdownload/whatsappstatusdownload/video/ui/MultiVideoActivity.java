/*
 * Hosts the full-screen vertical video pager. onCreate sets up an edge-to-edge window, inflates
 * the layout into a PageView, and hands it with the intent extras to a new VideoPlayerPresenter;
 * the presenter then calls PageView.setup to build the pager adapter. Page changes flow from the
 * pager to presenter.onItemSelected. Resume and destroy are forwarded to the presenter, which is
 * cleared once destroyed.
 */
package com.ixvorio.statusdownload.whatsappstatusdownload.video.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.ixvorio.statusdownload.whatsappstatusdownload.R;
import com.ixvorio.statusdownload.whatsappstatusdownload.hot.bean.VideoEntity;
import com.ixvorio.statusdownload.whatsappstatusdownload.video.adapter.VideoPagerAdapter;
import com.ixvorio.statusdownload.whatsappstatusdownload.video.preload.VideoPreloader;
import com.ixvorio.statusdownload.whatsappstatusdownload.video.contract.VideoScreen;
import com.ixvorio.statusdownload.whatsappstatusdownload.video.contract.presenter.VideoPlayerPresenter;
import com.ixvorio.statusdownload.whatsappstatusdownload.video.ui.player.VideoPlayerFragment.PlayerListener;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import java.util.List;

public class MultiVideoActivity extends AppCompatActivity implements ListenerProvider {

    private PageView pageView;
    private VideoScreen presenter;

    @Override
    public PlayerListener getListener() {
        // Returns null once onDestroy has cleared the presenter, so pages asking late get no
        // listener.
        return presenter != null ? presenter.getPlayerListener() : null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Keeps the display on while this window is visible.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // From KitKat on, content is laid out under the status bar: the translucent flags are
        // cleared, a stable fullscreen layout is requested, and translucent status is set again.
        // Lollipop and later also paint the status bar transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.getDecorView().setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }
        // The view is built and set as content before init, because init reads
        // pageView.getRootView and may call setup on it right away.
        this.pageView = new PageView(this,R.layout.activity_video);
        setContentView(this.pageView.rootView);
        this.presenter = new VideoPlayerPresenter();
        this.presenter.init(
                this.getIntent().getExtras(),
                this,
                this.pageView);
    }

    @Override
    protected void onDestroy() {
        // The presenter tears down first, then is cleared so onResume and getListener skip it.
        this.presenter.onDestroy();
        this.presenter = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.presenter != null) this.presenter.onResume();
    }

    /**
     * PageContract over the inflated layout. The adapter exists only after setup; updateVideo and
     * release tolerate its absence.
     */
    class PageView implements PageContract {

        ViewGroup rootView;

        VerticalViewPager pager;

        RelativeLayout container;

        VideoPagerAdapter adapter;

        public PageView(Context context,int resource) {
            rootView = (ViewGroup) View.inflate(context, resource, null);
            container = rootView.findViewById(R.id.rl_root);
            pager =  rootView.findViewById(R.id.vvp);
        }

        @Override
        public ViewGroup getRootView() {
            // Returns the rl_root container inside the layout, not the inflated root given to
            // setContentView.
            return container;
        }

        @Override
        public void updateVideo(VideoEntity video) {
            if (adapter != null){
                adapter.updateCurrent(video);
            }
        }

        @Override
        public void setup(PageMode mode, List<VideoEntity> videos, int startIndex, VideoPreloader preloader) {
            // Each setup builds a new adapter on the activity's fragment manager and replaces the
            // pager's page-change listener.
            adapter = new VideoPagerAdapter(getSupportFragmentManager(), videos,mode,preloader);
            pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int i) {
                    presenter.onItemSelected(i);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            // Keeps one page on each side of the current one alive, so neighbours are ready before
            // a swipe.
            pager.setOffscreenPageLimit(1);
            pager.setAdapter(adapter);
            // Set after the adapter so the start index applies to the new pages.
            pager.setCurrentItem(startIndex);
        }

        @Override
        public void setVideos(List<VideoEntity> videos) {
            // Must only be called after setup, because adapter is not checked here.
            adapter.updateSelection(videos);
        }

        @Override
        public void release() {
            if (adapter != null){
                // Stops every page in the adapter; the presenter calls this on the first resume
                // after a WhatsApp share.
                adapter.stopAll();
            }
        }
    }

    /**
     * The only page mode; it passes through setup into the adapter.
     */
    public enum PageMode {
        DEFAULT_A
    }

}
