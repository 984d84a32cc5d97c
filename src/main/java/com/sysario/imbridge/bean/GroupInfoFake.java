/*
 * Mutable holder for a group's profile: text fields, int options and counts, long times, a muted
 * flag and a custom-info map. Nothing is validated, so counts may be negative and times stay zero
 * when unset. Getters return the stored map itself, not a copy.
 */
package com.sysario.imbridge.bean;

import java.util.Map;

/** A group profile as JavaScript sees and sets it; customInfo values are text. */
public class GroupInfoFake {
    private String groupID;
    private String faceURL;
    private String groupName;
    private String groupType;
    private String introduction;
    private String notification;
    private String owner;
    /**
     * groupAddOpt, recvOpt and role are plain ints kept exactly as given, with no range check.
     */
    private int groupAddOpt;
    /**
     * memberCount and onlineCount are independent ints; nothing here keeps the online count at or
     * below the member count.
     */
    private int memberCount;
    private int onlineCount;
    private int recvOpt;
    private int role;
    /**
     * The four times are longs stored as given; this class applies no unit or conversion, and zero
     * means unset.
     */
    private long createTime;
    private long lastInfoTime;
    private long lastMessageTime;
    private long joinTime;
    private boolean allMuted;
    /**
     * Values are Strings, unlike GroupMemberFullInfoFake whose custom info holds byte arrays; the
     * map stays null until set.
     */
    private Map<String, String> customInfo;

    public String getGroupID() { return groupID; }
    public void setGroupID(String groupID) { this.groupID = groupID; }
    public String getFaceURL() { return faceURL; }
    public void setFaceURL(String faceURL) { this.faceURL = faceURL; }
    public String getGroupName() { return groupName; }
    public void setGroupName(String groupName) { this.groupName = groupName; }
    public String getGroupType() { return groupType; }
    public void setGroupType(String groupType) { this.groupType = groupType; }
    public String getIntroduction() { return introduction; }
    public void setIntroduction(String introduction) { this.introduction = introduction; }
    public String getNotification() { return notification; }
    public void setNotification(String notification) { this.notification = notification; }
    public String getOwner() { return owner; }
    public void setOwner(String owner) { this.owner = owner; }
    public int getGroupAddOpt() { return groupAddOpt; }
    public void setGroupAddOpt(int groupAddOpt) { this.groupAddOpt = groupAddOpt; }
    public int getMemberCount() { return memberCount; }
    public void setMemberCount(int memberCount) { this.memberCount = memberCount; }
    public int getOnlineCount() { return onlineCount; }
    public void setOnlineCount(int onlineCount) { this.onlineCount = onlineCount; }
    public int getRecvOpt() { return recvOpt; }
    public void setRecvOpt(int recvOpt) { this.recvOpt = recvOpt; }
    public int getRole() { return role; }
    public void setRole(int role) { this.role = role; }
    public long getCreateTime() { return createTime; }
    public void setCreateTime(long createTime) { this.createTime = createTime; }
    public long getLastInfoTime() { return lastInfoTime; }
    public void setLastInfoTime(long lastInfoTime) { this.lastInfoTime = lastInfoTime; }
    public long getLastMessageTime() { return lastMessageTime; }
    public void setLastMessageTime(long lastMessageTime) { this.lastMessageTime = lastMessageTime; }
    public long getJoinTime() { return joinTime; }
    public void setJoinTime(long joinTime) { this.joinTime = joinTime; }
    /**
     * Named isAllMuted, so bean introspection names the property allMuted, matching the field.
     */
    public boolean isAllMuted() { return allMuted; }
    public void setAllMuted(boolean allMuted) { this.allMuted = allMuted; }
    public Map<String, String> getCustomInfo() { return customInfo; }
    public void setCustomInfo(Map<String, String> customInfo) { this.customInfo = customInfo; }
}
