/*
 * Supplies a player's current playback state, which the preloader polls on each tick.
 */
package com.ixvorio.statusdownload.whatsappstatusdownload.video.preload;

public interface PreloadSource {
    PreloadState getState();
}
