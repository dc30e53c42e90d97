/*
 * Launches the list against a running server, then prints one line for each video row with its
 * title, thumbnail size and thumbnail URL, and a last line for the refresh footer or for an empty
 * list.
 */
package com.ixvorio.statusdownload.whatsappstatusdownload;

import android.widget.ImageView;

import com.ixvorio.statusdownload.whatsappstatusdownload.hot.HotActivity;
import com.ixvorio.statusdownload.whatsappstatusdownload.hot.bean.VideoEntity;
import com.ixvorio.statusdownload.whatsappstatusdownload.hot.data.HotVideoManager;

import org.junit.Test;

/**
 * The host's part of the README's start, against the API server that is already running: launches
 * the launcher activity, lets it load and prints what its list shows, a line a row. Not a test:
 * the plain test run leaves it out.
 */
public class StartHotList extends StubServerTest {

    @Test
    public void start() {
        HotActivity activity = startHotList();
        int rows = list(activity).getAdapter().getItemCount();
        // The adapter's last row is the refresh footer, so rows minus one are videos: 4 rows print
        // rows 0 to 2, then the footer.
        for (int i = 0; i < rows - 1; i++) {
            // Title and URL come from the manager's list at the same index as the row.
            VideoEntity video = HotVideoManager.getInstance().getVideos().get(i);
            ImageView thumb = row(activity, i).findViewById(R.id.iv_thumb);
            System.out.println("row " + i + ": " + video.getTitle() + ", thumbnail "
                    + thumb.getLayoutParams().width + "x" + thumb.getLayoutParams().height + " " + video.getThumbUrl());
        }
        System.out.println(rows == 0 ? "no rows" : "row " + (rows - 1) + ": [Refresh]");
    }
}
