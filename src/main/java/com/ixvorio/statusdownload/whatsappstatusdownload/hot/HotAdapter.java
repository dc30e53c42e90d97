/*
 * Shows a list of videos in a RecyclerView, followed by one refresh row after the last video
 * whenever the list is non-empty. setVideos hands in the list and redraws it. Each video row sizes
 * its thumbnail from the screen width, loads the image with Glide and passes taps on its controls
 * to the ActionListener with the video it is bound to. The footer row passes taps to onRefresh.
 * Recycled video rows clear their pending Glide load.
 */
package com.ixvorio.statusdownload.whatsappstatusdownload.hot;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixvorio.statusdownload.whatsappstatusdownload.R;
import com.ixvorio.statusdownload.whatsappstatusdownload.hot.bean.VideoEntity;

import java.util.ArrayList;
import java.util.List;

public class HotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty, so getItemCount is 0 and no rows, not even the footer, show until setVideos is
     * called.
     */
    private List<VideoEntity> videos = new ArrayList<>();
    private ActionListener listener;
    private Activity activity;
    /**
     * Read once in the constructor; every thumbnail takes its width from this screen width.
     */
    private final DisplayMetrics displayMetrics;


    public HotAdapter(Activity activity, ActionListener listener) {
        this.activity = activity;
        this.listener = listener;
        displayMetrics = activity.getResources().getDisplayMetrics();
    }

    /**
     * The list reference is stored even when the activity is finishing, so a later redraw sees it,
     * but the redraw is only requested while the activity is alive.
     */
    public void setVideos(List<VideoEntity> videos) {
        this.videos = videos;
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // An empty list gives no rows at all, so the refresh footer also disappears while there is
        // nothing to show.
        if (videos.size() == 0) {
            return 0;
        }
        // One extra row for the footer, e.g. 10 videos give 11 rows, positions 0 to 9 for videos
        // and 10 for the footer.
        return videos.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // 1 is a video item, 2 is the refresh footer after the last video
        if (videos.size() == 0) {
            return 1;
        } else {
            // Only the last position, which is always one past the final video index, becomes the
            // footer type.
            if (position == getItemCount() - 1) {
                return 2;
            }
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the same type numbers that onCreateViewHolder used, so each cast matches
        // the holder created for that type.
        switch (getItemViewType(position)) {
            case 1:
                ((VideoViewHolder) holder).bind(position);
                break;
            case 2:
                ((RetryViewHolder) holder).bind(position);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new VideoViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_hot, parent, false));
            case 2:
                return new RetryViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_hot_bottom, parent, false));
            default:
                break;
        }
        return null;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Only video rows hold a Glide target, so only they need clearing.
        if (holder instanceof VideoViewHolder) {
            ((VideoViewHolder) holder).recycle();
        }
    }

    /**
     * The click listeners are attached once in the constructor and read the video field when
     * tapped, so one holder serves whatever position it is bound to next.
     */
    private class VideoViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        /**
         * Set by bind; if the list entry is null it stays null and the taps pass null on.
         */
        VideoEntity video;
        ImageButton downloadButton, whatsappButton, facebookButton;
        RelativeLayout playLayout;

        RequestOptions glideOptions;

        VideoViewHolder(View view) {
            super(view);

            thumbnail = view.findViewById(R.id.iv_thumb);
            playLayout = view.findViewById(R.id.play_video_layout);

            downloadButton = view.findViewById(R.id.ib_download);
            whatsappButton = view.findViewById(R.id.ib_whatsapp);
            facebookButton = view.findViewById(R.id.ib_facebook);

            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onDownload(video);
                    }
                }
            });

            whatsappButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onWhatsappShare(video);
                    }
                }
            });

            facebookButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onFacebookShare(video);
                    }
                }
            });

            playLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (listener != null) {
                        listener.onPlay(video);
                    }
                }
            });

            glideOptions = new RequestOptions()
                    .placeholder(R.drawable.defaultpic)
                    .error(R.drawable.error);
        }

        /**
         * Cancels any load still in flight and frees the image, so a reused row does not flash or
         * receive the previous video's thumbnail.
         */
        public void recycle() {
            if (thumbnail != null) {
                Glide.with(thumbnail.getContext()).clear(thumbnail);
            }
        }


        /**
         * Thumbnail width is the screen width; height keeps the video's aspect ratio, capped at
         * 1.333 times the width. On a 1080-pixel screen, a 1280x720 video gives ratio 0.84375 and
         * height 607, while a 720x1280 video gives 1920, which is capped to 1439.
         */
        void bind(int position) {
            video = videos.get(position);
            if (video == null) {
                return;
            }
            int videoWidth = video.getWidth();
            int videoHeight = video.getHeight();

            // Float division, so a width of 0 gives Infinity, which makes the height cast to
            // Integer.MAX_VALUE and then hits the cap, or 0 if the height is also 0.
            float ratio = (float) displayMetrics.widthPixels / videoWidth;
            int width = displayMetrics.widthPixels;
            int height = (int) (videoHeight * ratio);

            double rate = 1.333;

            if (height > width * rate) {
                height = (int) (width * rate);
            }
            ViewGroup.LayoutParams layoutParams = thumbnail.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            thumbnail.setLayoutParams(layoutParams);

            // The layout is sized first, but Glide is not started for an activity that is
            // finishing or destroyed.
            if ((activity == null || activity.isFinishing() || activity.isDestroyed())) {
                return;
            }
            Glide.with(thumbnail.getContext()).load(video.getThumbUrl()).apply(glideOptions).into(thumbnail);
        }
    }

    private class RetryViewHolder extends RecyclerView.ViewHolder {

        RetryViewHolder(View view) {
            super(view);
            View refreshView = view.findViewById(R.id.tv_refresh);
            refreshView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onRefresh();
                    }
                }
            });
        }

        /**
         * The footer has no per-position data, so there is nothing to bind.
         */
        void bind(int position) {

        }
    }

    /**
     * Receives every user action from the list, with the row's video for the per-item actions.
     */
    public interface ActionListener {
        void onRefresh();

        void onPlay(VideoEntity video);

        void onDownload(VideoEntity video);

        void onWhatsappShare(VideoEntity video);

        void onFacebookShare(VideoEntity video);
    }

}
