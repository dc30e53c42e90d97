/*
 * Shows the hot videos in a RecyclerView with a loading indicator. A HotPresenterImpl sits between
 * the screen and the list data: the adapter takes the presenter's listener for row actions, and
 * the activity implements HotView, the calls that set the rows, the loading state and the
 * no-videos message. The fetch is started on the shared HotVideoManager, and the presenter is
 * released when the screen is destroyed.
 */
package com.ixvorio.statusdownload.whatsappstatusdownload.hot;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.ixvorio.statusdownload.whatsappstatusdownload.R;
import com.ixvorio.statusdownload.whatsappstatusdownload.hot.bean.VideoEntity;
import com.ixvorio.statusdownload.whatsappstatusdownload.hot.data.HotVideoManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Launcher screen: the hot videos list, loaded from the API on create and again on refresh.
 */
public class HotActivity extends AppCompatActivity implements HotView {

    private HotAdapter adapter;
    private View loadingView;
    private HotPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot);
        loadingView = findViewById(R.id.pb_loading);

        presenter = new HotPresenterImpl(this);
        // The view is attached before fetchVideos is started, so there is a screen to show the
        // result.
        presenter.setView(this);
        adapter = new HotAdapter(this, presenter.getListener());
        RecyclerView recyclerView = findViewById(R.id.rv_hot);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // The indicator stays until showVideos hides it; showError on its own leaves it as it is.
        setLoading(true);
        HotVideoManager.getInstance().fetchVideos();
    }

    @Override
    protected void onDestroy() {
        // Released before teardown; HotListTest checks that a destroyed list shows no later
        // results.
        presenter.release();
        super.onDestroy();
    }

    @Override
    public void showVideos(List<VideoEntity> videos) {
        adapter.setVideos(videos);
        setLoading(false);
        // An empty result still hides the indicator first, then shows the no-videos toast that the
        // empty-server test expects.
        if (videos.isEmpty()) {
            showError();
        }
    }

    @Override
    public void showError() {
        Toast.makeText(this, R.string.no_videos, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void clearVideos() {
        // A new empty list is handed over, so the refresh test sees 0 rows straight after the
        // click.
        adapter.setVideos(new ArrayList<VideoEntity>());
    }

    @Override
    public void setLoading(boolean loading) {
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }
}
