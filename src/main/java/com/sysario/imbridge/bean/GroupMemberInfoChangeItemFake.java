/*
 * Holds a user ID and an int mute time for one member, with no unit or range applied to the time
 * here.
 */
package com.sysario.imbridge.bean;

/** One changed member: its mute time. */
public class GroupMemberInfoChangeItemFake {
    private int muteTime;
    private String userID;

    public int getMuteTime() { return muteTime; }
    public void setMuteTime(int muteTime) { this.muteTime = muteTime; }
    public String getUserID() { return userID; }
    public void setUserID(String userID) { this.userID = userID; }
}
