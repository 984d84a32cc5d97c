/* Stand-in for the IM SDK class V2TIMSendCallback, which can't be had here. */
package com.tencent.imsdk.v2;

/**
 * Outcome of sending a message, with its progress in percent before it.
 */
public interface V2TIMSendCallback<T> extends V2TIMValueCallback<T> {
    void onProgress(int progress);
}
