/* Stand-in for the IM SDK class V2TIMSDKListener, which can't be had here. */
package com.tencent.imsdk.v2;

/**
 * Connection and session events of the SDK.
 */
public abstract class V2TIMSDKListener {
    public void onConnecting() {
    }

    public void onConnectSuccess() {
    }

    public void onConnectFailed(int code, String error) {
    }

    public void onKickedOffline() {
    }

    public void onUserSigExpired() {
    }

    public void onSelfInfoUpdated(V2TIMUserFullInfo info) {
    }
}
