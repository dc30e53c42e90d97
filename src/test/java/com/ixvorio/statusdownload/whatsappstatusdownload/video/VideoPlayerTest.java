/*
 * Checks the vertical video player against the stub server. Opening it from the list at index 1
 * lands the pager on that page, and that page's player gets the second record's file and plays.
 * Only the visible page's GatedLoadControl is open. Moving the pager to page 2 moves the open gate
 * and pauses the previous player, and the back button finishes the activity. Fragment state is
 * read by reflection, so the field names player and loadControl must match VideoPlayerFragment.
 */
package com.ixvorio.statusdownload.whatsappstatusdownload.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.google.android.exoplayer2.SimpleExoPlayer;
import com.ixvorio.statusdownload.whatsappstatusdownload.R;
import com.ixvorio.statusdownload.whatsappstatusdownload.StubServerTest;
import com.ixvorio.statusdownload.whatsappstatusdownload.hot.HotActivity;
import com.ixvorio.statusdownload.whatsappstatusdownload.video.playback.GatedLoadControl;
import com.ixvorio.statusdownload.whatsappstatusdownload.video.ui.MultiVideoActivity;
import com.ixvorio.statusdownload.whatsappstatusdownload.video.ui.player.VideoPlayerFragment;

import org.junit.Test;

import java.lang.reflect.Field;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

public class VideoPlayerTest extends StubServerTest {

    @Test
    public void opensAtTheTappedVideoPlaysItAndFollowsTheSelectedPage() throws Exception {
        startServer(RECORDS);
        HotActivity list = startHotList();
        MultiVideoActivity activity = openPlayer(list, 1);
        assertEquals(1, activity.getIntent().getIntExtra("position", -1));
        VerticalViewPager pager = activity.findViewById(R.id.vvp);
        assertEquals(1, pager.getCurrentItem());

        SimpleExoPlayer second = player(page(activity, "two"));
        // Port 18089 and the /files/ path are the form in which the server rewrites a relative
        // fileUrl, so this assertion also breaks if that port or rewrite changes.
        assertEquals("http://127.0.0.1:18089/files/v2.mp4",
                second.getCurrentMediaItem().playbackProperties.uri.toString());
        assertTrue(second.getPlayWhenReady());
        assertTrue(gate(page(activity, "two")).isEnabled());
        assertFalse(gate(page(activity, "three")).isEnabled());

        // The assertions below run with no wait, so the gate switch and the pause must already
        // have happened when setCurrentItem returns.
        pager.setCurrentItem(2);
        assertTrue(gate(page(activity, "three")).isEnabled());
        assertFalse(gate(page(activity, "two")).isEnabled());
        assertFalse(second.getPlayWhenReady());

        page(activity, "three").getView().findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }

    private static SimpleExoPlayer player(VideoPlayerFragment page) throws Exception {
        return (SimpleExoPlayer) field(page, "player");
    }

    private static GatedLoadControl gate(VideoPlayerFragment page) throws Exception {
        return (GatedLoadControl) field(page, "loadControl");
    }

    /**
     * getDeclaredField searches only the runtime class and not its superclasses, so a field moved
     * into a parent class throws NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
