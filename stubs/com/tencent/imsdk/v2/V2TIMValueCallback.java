/* Stand-in for the IM SDK class V2TIMValueCallback, which can't be had here. */
package com.tencent.imsdk.v2;

/**
 * Outcome of a call that gives a value.
 */
public interface V2TIMValueCallback<T> {
    void onSuccess(T t);

    void onError(int code, String desc);
}
