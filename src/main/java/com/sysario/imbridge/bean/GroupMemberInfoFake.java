/*
 * Holds five text fields of a member, all null until set. GroupMemberFullInfoFake extends it, so
 * fields added here also appear in that type, and GroupTipsElemFake uses it for both its operator
 * and its member list.
 */
package com.sysario.imbridge.bean;

/** A group member as JavaScript sees it. */
public class GroupMemberInfoFake {
    private String faceURL;
    private String friendRemark;
    private String nameCard;
    private String userID;
    private String nickName;

    public String getFaceURL() { return faceURL; }
    public void setFaceURL(String faceURL) { this.faceURL = faceURL; }
    public String getFriendRemark() { return friendRemark; }
    public void setFriendRemark(String friendRemark) { this.friendRemark = friendRemark; }
    public String getNameCard() { return nameCard; }
    public void setNameCard(String nameCard) { this.nameCard = nameCard; }
    public String getUserID() { return userID; }
    public void setUserID(String userID) { this.userID = userID; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
}
