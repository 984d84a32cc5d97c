/* Stand-in for the IM SDK class V2TIMOfflinePushConfig, which can't be had here. */
package com.tencent.imsdk.v2;

/**
 * A user's vendor push token with the vendor's business ID.
 */
public class V2TIMOfflinePushConfig {
    private final long businessID;
    private final String token;

    public V2TIMOfflinePushConfig(long businessID, String token) {
        this.businessID = businessID;
        this.token = token;
    }

    public long getBusinessID() { return businessID; }
    public String getToken() { return token; }
}
