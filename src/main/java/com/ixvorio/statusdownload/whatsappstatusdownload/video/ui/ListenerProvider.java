/*
 * Supplies a PlayerListener; MultiVideoActivity answers with its presenter's listener, or null.
 */
package com.ixvorio.statusdownload.whatsappstatusdownload.video.ui;

import com.ixvorio.statusdownload.whatsappstatusdownload.video.ui.player.VideoPlayerFragment.PlayerListener;

public interface ListenerProvider {
    PlayerListener getListener();
}
