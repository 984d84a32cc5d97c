/* Stand-in for the IM SDK class V2TIMReceiveMessageOptInfo, which can't be had here. */
package com.tencent.imsdk.v2;

public class V2TIMReceiveMessageOptInfo {
    private final String userID;
    private final int opt;

    V2TIMReceiveMessageOptInfo(String userID, int opt) {
        this.userID = userID;
        this.opt = opt;
    }

    public String getUserID() { return userID; }
    public int getC2CReceiveMessageOpt() { return opt; }
}
