/* Stand-in for the IM SDK class V2TIMOfflinePushManager, which can't be had here; V2TIMCloud does the work. */
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushManager {
    /** Keeps the login user's vendor push token and business ID. */
    public void setOfflinePushConfig(V2TIMOfflinePushConfig config, V2TIMCallback callback) {
        V2TIMCloud.setOfflinePushConfig(config, callback);
    }
}
