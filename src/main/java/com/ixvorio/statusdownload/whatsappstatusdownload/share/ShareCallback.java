/*
 * Receives a share outcome as success, error or cancel, each tagged with the network type code.
 */
package com.ixvorio.statusdownload.whatsappstatusdownload.share;

/**
 * 分享的回调接口
 *
 */
public interface ShareCallback {
    void onSuccess(int snsType);

    void onError(int snsType, int errCode, String errMsg);

    void onCancel(int snsType);
}
