/*
 * Drives VideoPreloader on Robolectric's main looper and fakes the first video's playback through
 * a PreloadState returned by its task listener. Each window the preloader publishes is recorded in
 * window. The window holds the current video alone until that state is ready with more than 20
 * seconds left, and then adds the next video; at the last position only that video remains.
 */
package com.ixvorio.statusdownload.whatsappstatusdownload.video.preload;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixvorio.statusdownload.whatsappstatusdownload.hot.bean.VideoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoPreloaderTest {

    private List<VideoEntity> window = new ArrayList<>();

    @Test
    public void addsTheNextVideoOnlyOnceTheCurrentIsReadyWithMoreThan20SecondsLeft() {
        List<VideoEntity> videos = Arrays.asList(new VideoEntity(), new VideoEntity(), new VideoEntity());
        VideoPreloader preloader = new VideoPreloader();
        preloader.setListener(list -> window = new ArrayList<>(list));
        preloader.setEntities(videos);
        PreloadState state = new PreloadState();
        state.duration = 60;
        // At 30 of 60, 30 remain, which is over the 20-second margin, so in the first two steps
        // only the ready flag decides whether the next video is added.
        state.currentPosition = 30;
        preloader.getTask(videos.get(0)).addListener(() -> state);

        preloader.setPosition(0);
        tick();
        assertEquals(videos.subList(0, 1), window);

        state.ready = true;
        tick();
        assertEquals(videos.subList(0, 2), window);

        // At 40 of 60 only 20 remain, which is not more than 20, so the next video drops out of
        // the window again.
        state.currentPosition = 40;
        preloader.setPosition(0);
        tick();
        assertEquals(videos.subList(0, 1), window);

        // the last video has no next one
        state.currentPosition = 0;
        preloader.setPosition(2);
        tick();
        assertEquals(videos.subList(2, 3), window);
    }

    private static void tick() {
        // Runs what the preloader has posted or scheduled on the main looper within the next 400
        // ms, so its checks have run before each assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }
}
