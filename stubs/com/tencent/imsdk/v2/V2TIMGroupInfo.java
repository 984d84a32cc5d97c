/* Stand-in for the IM SDK class V2TIMGroupInfo, which can't be had here. */
package com.tencent.imsdk.v2;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A group. The service's record also holds its members and attributes; what the SDK hands out is
 * a view with counts, and role, join time and receive option as the login user has them.
 */
public class V2TIMGroupInfo implements Cloneable {
    String groupID;
    String groupType;
    String groupName;
    String faceUrl;
    String introduction;
    String notification;
    int groupAddOpt;
    Map<String, byte[]> customInfo = new HashMap<>();
    int memberCount;
    int onlineCount;
    long createTime;
    long lastInfoTime;
    long lastMessageTime;
    long joinTime;
    int recvOpt;
    int role;
    String owner;
    Map<String, V2TIMGroupMemberFullInfo> members = new LinkedHashMap<>();
    Map<String, String> attributes = new HashMap<>();

    V2TIMGroupInfo copy() {
        try {
            return (V2TIMGroupInfo) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public void setGroupID(String groupID) { this.groupID = groupID; }
    public void setGroupType(String groupType) { this.groupType = groupType; }
    public void setGroupName(String groupName) { this.groupName = groupName; }
    public void setFaceUrl(String faceUrl) { this.faceUrl = faceUrl; }
    public void setIntroduction(String introduction) { this.introduction = introduction; }
    public void setNotification(String notification) { this.notification = notification; }
    public void setGroupAddOpt(int groupAddOpt) { this.groupAddOpt = groupAddOpt; }
    public void setCustomInfo(Map<String, byte[]> customInfo) { this.customInfo = customInfo; }
    public String getGroupID() { return groupID; }
    public String getGroupType() { return groupType; }
    public String getGroupName() { return groupName; }
    public String getFaceUrl() { return faceUrl; }
    public String getIntroduction() { return introduction; }
    public String getNotification() { return notification; }
    public int getGroupAddOpt() { return groupAddOpt; }
    public Map<String, byte[]> getCustomInfo() { return customInfo; }
    public int getMemberCount() { return memberCount; }
    public int getOnlineCount() { return onlineCount; }
    public long getCreateTime() { return createTime; }
    /**
     * Always false in this stub; in the IM SDK it reports whether the whole group is muted.
     */
    public boolean isAllMuted() { return false; }
    public long getLastInfoTime() { return lastInfoTime; }
    public long getLastMessageTime() { return lastMessageTime; }
    public long getJoinTime() { return joinTime; }
    public int getRecvOpt() { return recvOpt; }
    public int getRole() { return role; }
    public String getOwner() { return owner; }
}
