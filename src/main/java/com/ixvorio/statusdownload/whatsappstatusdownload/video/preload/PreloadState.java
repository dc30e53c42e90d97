/*
 * Snapshot of one player's playback state. The preloader's tick reads only ready, duration and
 * currentPosition, and uses them to decide when to widen the preload window.
 */
package com.ixvorio.statusdownload.whatsappstatusdownload.video.preload;

import com.ixvorio.statusdownload.whatsappstatusdownload.hot.bean.VideoEntity;

public class PreloadState {
    public int position;
    public boolean playing;
    public boolean paused;
    public boolean ready;
    public int duration;
    public VideoEntity entity;
    public int currentPosition;
    public int bufferedPercent;
}
