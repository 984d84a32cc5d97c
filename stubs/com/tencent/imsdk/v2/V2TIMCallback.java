/* Stand-in for the IM SDK class V2TIMCallback, which can't be had here. */
package com.tencent.imsdk.v2;

/**
 * Outcome of a call that gives no value.
 */
public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
