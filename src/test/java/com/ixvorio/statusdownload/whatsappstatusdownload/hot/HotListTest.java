/*
 * Checks the hot list against the stub server: three records give three rows plus a refresh
 * footer, with thumbnails sized from each record; refresh empties the list and loads it again; an
 * empty or absent server shows a message; a destroyed list shows no later results.
 */
package com.ixvorio.statusdownload.whatsappstatusdownload.hot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvorio.statusdownload.whatsappstatusdownload.R;
import com.ixvorio.statusdownload.whatsappstatusdownload.StubServerTest;
import com.ixvorio.statusdownload.whatsappstatusdownload.hot.data.HotVideoManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class HotListTest extends StubServerTest {

    @Test
    public void showsTheServersVideosWithSizedThumbnailsAndTheRefreshFooter() throws Exception {
        startServer(RECORDS);
        HotActivity activity = startHotList();
        RecyclerView list = list(activity);

        // Three records plus the footer row.
        assertEquals(4, list.getAdapter().getItemCount());
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // full width; height by the record's aspect ratio, capped at 1.333 times the width
        int[] heights = {(int) (width * 1.333), (int) (720 * ((float) width / 1280)), width};
        for (int i = 0; i < 3; i++) {
            ImageView thumb = row(activity, i).findViewById(R.id.iv_thumb);
            assertEquals(width, thumb.getLayoutParams().width);
            assertEquals(heights[i], thumb.getLayoutParams().height);
            // Only checks that a drawable is set, not what it shows.
            assertTrue(thumb.getDrawable() != null);
        }
        TextView footer = row(activity, 3).findViewById(R.id.tv_refresh);
        assertEquals("Refresh", footer.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.pb_loading).getVisibility());
    }

    @Test
    public void refreshClearsShowsLoadingAndLoadsAgain() throws Exception {
        startServer(RECORDS);
        HotActivity activity = startHotList();

        // Row 3 is the footer; the click logs the more-click event, empties the list and shows the
        // indicator before the new request returns.
        row(activity, 3).findViewById(R.id.tv_refresh).performClick();
        assertEquals(0, list(activity).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pb_loading).getVisibility());
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream()
                .anyMatch(log -> log.msg.equals("Event_Video_More_Click_V1_0_0")));

        // The reload is asynchronous, so the four rows are waited for.
        waitFor(() -> list(activity).getAdapter().getItemCount() == 4);
        assertEquals(View.GONE, activity.findViewById(R.id.pb_loading).getVisibility());
    }

    @Test
    public void anEmptyListOrNoServerShowsTheMessageAndNoRows() throws Exception {
        // No server started: the request fails, and the list still ends empty with the message.
        HotActivity down = startHotList();
        assertEquals(0, list(down).getAdapter().getItemCount());
        assertEquals("No videos to show", ShadowToast.getTextOfLatestToast());

        // Reset so the second check cannot pass on the first toast.
        ShadowToast.reset();
        startServer("[]");
        HotActivity empty = startHotList();
        assertEquals(0, list(empty).getAdapter().getItemCount());
        assertEquals("No videos to show", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aClosedListGetsNoLaterResults() throws Exception {
        // Built directly rather than through startHotList so the controller is kept for destroy.
        ActivityController<HotActivity> closed = Robolectric.buildActivity(HotActivity.class).setup();
        waitFor(() -> !HotVideoManager.getInstance().isLoading());
        closed.destroy();
        ShadowToast.reset();

        // The second list's failed fetch toasts once; a second toast would mean the destroyed
        // activity still got a result.
        startHotList();
        // the message once, from the open list only
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
