/*
 * Runs one ExoPlayer per pager page for the video it looks up by index through the host's
 * PlayerListener, and reports back to that listener: play state, end of playback and user seeks
 * through a Player.Listener, button taps as VideoAction values. The host activity must implement
 * ListenerProvider and the index must be set before onActivityCreated, where the player is built;
 * onDestroyView releases it. The page is also a PreloadSource: it registers itself with the
 * video's PreloadTask, and getState and setDownloadEnabled are its side of that link.
 */
package com.ixvorio.statusdownload.whatsappstatusdownload.video.ui.player;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.ixvorio.statusdownload.whatsappstatusdownload.R;
import com.ixvorio.statusdownload.whatsappstatusdownload.hot.bean.VideoEntity;
import com.ixvorio.statusdownload.whatsappstatusdownload.video.playback.GatedLoadControl;
import com.ixvorio.statusdownload.whatsappstatusdownload.video.preload.PreloadSource;
import com.ixvorio.statusdownload.whatsappstatusdownload.video.preload.PreloadState;
import com.ixvorio.statusdownload.whatsappstatusdownload.video.preload.VideoPreloader.PreloadTask;
import com.ixvorio.statusdownload.whatsappstatusdownload.video.ui.ListenerProvider;
import com.ixvorio.statusdownload.whatsappstatusdownload.video.ui.MultiVideoActivity;

/**
 * One page of the vertical pager: plays the video at its index with ExoPlayer while it is the page
 * that the user sees. Buffering goes through a GatedLoadControl that the preloader opens and
 * closes through setDownloadEnabled.
 */
public class VideoPlayerFragment extends Fragment implements PreloadSource {

    /**
     * Callbacks from a page to the screen that hosts the pager; the host hands it over through
     * ListenerProvider.
     */
    public interface PlayerListener {
        void onSeek(long progress);

        boolean isDownloaded(VideoEntity video);

        PreloadTask getSource(VideoEntity video);

        void onProgress(long progress, boolean complete);

        void onPlaybackEnded();

        void onPlayingChanged(boolean playing);

        void onPlayCountUpdate(int playId);

        VideoEntity getVideoAt(int index);

        void onAction(VideoAction action, VideoEntity video);
    }

    public enum VideoAction {
        FACEBOOK, WHATSAPP, DOWNLOAD, BACK, MORE_REPORT
    }

    private MultiVideoActivity.PageMode displayMode;
    /**
     * Position in the host's video list; set before onActivityCreated, where it is resolved to
     * video.
     */
    private int videoIndex;
    private VideoEntity video;
    private PlayerListener listener;
    private SurfaceView surfaceView;
    private SimpleExoPlayer player;
    private GatedLoadControl loadControl;

    /**
     * One listener for the player's whole life; listener is assigned before the player is built,
     * so it is set whenever these callbacks fire.
     */
    private final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            listener.onPlayingChanged(isPlaying);
        }

        @Override
        public void onPlaybackStateChanged(int state) {
            // Only the ended state is passed on; idle, buffering and ready are not.
            if (state == Player.STATE_ENDED) {
                listener.onPlaybackEnded();
            }
        }

        @Override
        public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
            // Only user seeks are reported, not automatic transitions or other discontinuities;
            // the position is in milliseconds.
            if (reason == Player.DISCONTINUITY_REASON_SEEK) {
                listener.onSeek(newPosition.positionMs);
            }
        }
    };

    public void setDisplayMode(MultiVideoActivity.PageMode displayMode) {
        this.displayMode = displayMode;
    }

    public void setVideoIndex(int videoIndex) {
        this.videoIndex = videoIndex;
    }

    public VideoEntity getVideo() {
        return video;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_video_player, container, false);
        surfaceView = root.findViewById(R.id.sv_video);
        // Each button sends its action with the current video, which stays null when the index has
        // no video.
        bindAction(root, R.id.btn_back, VideoAction.BACK);
        bindAction(root, R.id.btn_download, VideoAction.DOWNLOAD);
        bindAction(root, R.id.btn_whatsapp, VideoAction.WHATSAPP);
        bindAction(root, R.id.btn_facebook, VideoAction.FACEBOOK);
        bindAction(root, R.id.btn_report, VideoAction.MORE_REPORT);
        return root;
    }

    private void bindAction(View root, int id, final VideoAction action) {
        root.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // video is read at click time, so the value resolved in onActivityCreated is what
                // is sent.
                listener.onAction(action, video);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Throws ClassCastException if the host activity does not implement ListenerProvider.
        listener = ((ListenerProvider) getActivity()).getListener();
        video = listener.getVideoAt(videoIndex);
        // No video at this index: no player is built, so pause and setDownloadEnabled do nothing,
        // getState returns null, and the buttons send a null video.
        if (video == null) {
            return;
        }
        PreloadTask task = listener.getSource(video);
        loadControl = new GatedLoadControl();
        // Buffering starts open only for a video already downloaded; otherwise the gate stays
        // closed until setDownloadEnabled(true).
        loadControl.setEnabled(listener.isDownloaded(video));
        player = new SimpleExoPlayer.Builder(getContext()).setLoadControl(loadControl).build();
        player.setVideoSurfaceView(surfaceView);
        player.addListener(playerListener);
        // The player reads the task's local path rather than a remote URL.
        player.setMediaItem(MediaItem.fromUri(task.getLocalPath()));
        player.prepare();
        // Only the page that is visible starts playing; the others prepare and wait.
        player.setPlayWhenReady(getUserVisibleHint());
        // Registered only once the player and gate exist, so getState and setDownloadEnabled
        // already act on them.
        task.addListener(this);
    }

    /**
     * The pager marks the page that the user sees as visible: it plays, the others pause.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the player exists; the player then picks up the stored hint
        // when it is built.
        if (player != null) {
            player.setPlayWhenReady(isVisibleToUser);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The player stays built, and nothing here plays it again on resume, so the page stays
        // paused until the visibility hint is set again; ShareTest checks this after returning
        // from a share.
        pause();
    }

    @Override
    public void onDestroyView() {
        // The player renders into this view's surface, so it goes with the view.
        releasePlayer();
        super.onDestroyView();
    }

    public void setDownloadEnabled(boolean enabled) {
        // Null before the player is built and after release; the call is then ignored.
        if (loadControl != null) {
            loadControl.setEnabled(enabled);
        }
    }

    public void pause() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    public void stopAndRelease() {
        if (player != null) {
            player.stop();
        }
        releasePlayer();
    }

    public void releasePlayer() {
        if (player != null) {
            player.release();
            // Clearing both turns every later call on this page into a no-op and lets
            // releasePlayer run again without effect.
            player = null;
            loadControl = null;
        }
    }

    /**
     * Null while there is no player; duration and position are in seconds.
     */
    @Override
    public PreloadState getState() {
        // Null before the player is built, after release, or when the index had no video.
        if (player == null) {
            return null;
        }
        PreloadState state = new PreloadState();
        state.position = videoIndex;
        state.entity = video;
        state.playing = player.isPlaying();
        // paused means playWhenReady is off, not that frames have stopped: a visible page that is
        // still buffering is neither playing nor paused.
        state.paused = !player.getPlayWhenReady();
        state.ready = player.getPlaybackState() == Player.STATE_READY;
        // ExoPlayer's 0 to 100 estimate of how much of the media is buffered.
        state.bufferedPercent = player.getBufferedPercentage();
        // Milliseconds truncated to whole seconds, so 65400 gives 65; while the duration is still
        // unknown ExoPlayer reports C.TIME_UNSET, so check ready before using it.
        state.duration = (int) (player.getDuration() / 1000);
        state.currentPosition = (int) (player.getCurrentPosition() / 1000);
        return state;
    }
}
