/*
 * Reads the page position from a fragment argument bundle; a missing "position" key gives 0.
 */
package com.ixvorio.statusdownload.whatsappstatusdownload.video.args;

import android.os.Bundle;

public class VideoArguments {
    public int position;
    public VideoArguments(Bundle bundle) {
        position = bundle.getInt("position");
    }
}
