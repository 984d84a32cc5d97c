/* Stand-in for the IM SDK class V2TIMGroupMemberChangeInfo, which can't be had here. */
package com.tencent.imsdk.v2;

/**
 * A member whose info changed, with the seconds the member stays muted.
 */
public class V2TIMGroupMemberChangeInfo {
    private final String userID;
    private final int muteTime;

    V2TIMGroupMemberChangeInfo(String userID, int muteTime) {
        this.userID = userID;
        this.muteTime = muteTime;
    }

    public String getUserID() { return userID; }
    public int getMuteTime() { return muteTime; }
}
