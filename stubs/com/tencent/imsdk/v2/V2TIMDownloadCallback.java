/* Stand-in for the IM SDK class V2TIMDownloadCallback, which can't be had here. */
package com.tencent.imsdk.v2;

/**
 * Outcome of downloading a message's file.
 */
public interface V2TIMDownloadCallback {
    void onProgress(V2TIMElem.V2ProgressInfo progressInfo);

    void onSuccess();

    void onError(int code, String desc);
}
