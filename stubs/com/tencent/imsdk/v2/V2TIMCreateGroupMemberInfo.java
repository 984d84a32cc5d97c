/* Stand-in for the IM SDK class V2TIMCreateGroupMemberInfo, which can't be had here. */
package com.tencent.imsdk.v2;

/**
 * An initial member of a group being created; fastjson builds it from JavaScript maps.
 */
public class V2TIMCreateGroupMemberInfo {
    private String userID;
    private int role;

    public String getUserID() { return userID; }
    public void setUserID(String userID) { this.userID = userID; }
    public int getRole() { return role; }
    public void setRole(int role) { this.role = role; }
}
