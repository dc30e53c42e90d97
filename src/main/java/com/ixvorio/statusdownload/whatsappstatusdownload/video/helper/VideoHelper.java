/*
 * Static track method for a video entity; calling it has no effect.
 */
package com.ixvorio.statusdownload.whatsappstatusdownload.video.helper;

import com.ixvorio.statusdownload.whatsappstatusdownload.hot.bean.VideoEntity;

public class VideoHelper {

    public static void track(VideoEntity videoEntity) {
    }
}
