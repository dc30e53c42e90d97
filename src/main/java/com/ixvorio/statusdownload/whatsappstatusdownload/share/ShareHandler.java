/*
 * Base for the share handlers, holding the callback that each handler reports results to.
 */
package com.ixvorio.statusdownload.whatsappstatusdownload.share;

public abstract class ShareHandler {
    protected ShareCallback callback;

    protected String shareTextFormat = "%s %s 快来围观我的精彩微视频！>> %s (通过#小影#创作)";
}
