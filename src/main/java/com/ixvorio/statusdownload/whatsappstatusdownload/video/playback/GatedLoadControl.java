/*
 * ExoPlayer load control that refuses to buffer until setEnabled(true) is called, then applies
 * DefaultLoadControl's usual buffering decisions.
 */
package com.ixvorio.statusdownload.whatsappstatusdownload.video.playback;

import com.google.android.exoplayer2.DefaultLoadControl;

// Loading only continues while this control is enabled.
public class GatedLoadControl extends DefaultLoadControl {
    /**
     * Starts false, so a new player buffers nothing until a caller enables it.
     */
    private boolean enabled = false;

    public GatedLoadControl() {}
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean shouldContinueLoading(long playbackPositionUs, long bufferedDurationUs, float playbackSpeed) {
        if (!enabled) {
            return false;
        }

        return super.shouldContinueLoading(playbackPositionUs, bufferedDurationUs, playbackSpeed);
    }

    public boolean isEnabled() {
        return enabled;
    }
}
