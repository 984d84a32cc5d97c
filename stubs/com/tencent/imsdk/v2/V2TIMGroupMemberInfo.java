/* Stand-in for the IM SDK class V2TIMGroupMemberInfo, which can't be had here. */
package com.tencent.imsdk.v2;

/**
 * A group member as group events name it.
 */
public class V2TIMGroupMemberInfo implements Cloneable {
    String userID;
    String nickName;
    String friendRemark;
    String nameCard;
    String faceUrl;

    V2TIMGroupMemberInfo copy() {
        try {
            return (V2TIMGroupMemberInfo) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public String getUserID() { return userID; }
    public String getNickName() { return nickName; }
    public String getFriendRemark() { return friendRemark; }
    public String getNameCard() { return nameCard; }
    public String getFaceUrl() { return faceUrl; }
}
