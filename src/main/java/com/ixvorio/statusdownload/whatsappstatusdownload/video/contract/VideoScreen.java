/*
 * Contract for a video page controller: init receives the saved bundle, host activity and page
 * contract. The host then forwards page selections, activity results and its resume and destroy
 * events, and pulls a player listener.
 */
package com.ixvorio.statusdownload.whatsappstatusdownload.video.contract;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.ixvorio.statusdownload.whatsappstatusdownload.video.ui.PageContract;
import com.ixvorio.statusdownload.whatsappstatusdownload.video.ui.player.VideoPlayerFragment;

public interface VideoScreen {

    void init(Bundle bundle, FragmentActivity activity, PageContract pageContract);

    VideoPlayerFragment.PlayerListener getPlayerListener();

    void onItemSelected(int item);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * These two follow the host's resume and destroy.
     */
    void onResume();

    void onDestroy();
}
