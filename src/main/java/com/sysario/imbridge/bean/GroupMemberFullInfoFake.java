/*
 * Adds role, join time and a custom-info map to the inherited member fields. Custom values are raw
 * byte arrays, stored and returned by reference, unlike GroupInfoFake's text values.
 */
package com.sysario.imbridge.bean;

import java.util.Map;

/** A group member with role, join time and custom info. */
public class GroupMemberFullInfoFake extends GroupMemberInfoFake {
    private Map<String, byte[]> customInfo;
    private long joinTime;
    private int role;

    public Map<String, byte[]> getCustomInfo() { return customInfo; }
    public void setCustomInfo(Map<String, byte[]> customInfo) { this.customInfo = customInfo; }
    public long getJoinTime() { return joinTime; }
    public void setJoinTime(long joinTime) { this.joinTime = joinTime; }
    public int getRole() { return role; }
    public void setRole(int role) { this.role = role; }
}
