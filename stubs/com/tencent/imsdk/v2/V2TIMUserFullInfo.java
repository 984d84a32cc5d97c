/* Stand-in for the IM SDK class V2TIMUserFullInfo, which can't be had here. */
package com.tencent.imsdk.v2;

/**
 * A user's profile. fastjson serialises it through its getters.
 */
public class V2TIMUserFullInfo implements Cloneable {
    String userID;
    private String nickName;
    private String faceUrl;
    private String selfSignature;
    private int gender;
    private int allowType;
    private int role;
    private int level;

    V2TIMUserFullInfo copy() {
        try {
            return (V2TIMUserFullInfo) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public String getUserID() { return userID; }
    public String getNickName() { return nickName; }
    public String getFaceUrl() { return faceUrl; }
    public String getSelfSignature() { return selfSignature; }
    public int getGender() { return gender; }
    public int getAllowType() { return allowType; }
    public int getRole() { return role; }
    public int getLevel() { return level; }
    /**
     * This stub has no setSelfSignature, although the IM SDK's V2TIMUserFullInfo has one, so the
     * signature can only be read here.
     */
    public void setNickname(String nickName) { this.nickName = nickName; }
    public void setFaceUrl(String faceUrl) { this.faceUrl = faceUrl; }
    public void setGender(int gender) { this.gender = gender; }
    public void setAllowType(int allowType) { this.allowType = allowType; }
    public void setRole(int role) { this.role = role; }
    public void setLevel(int level) { this.level = level; }
}
