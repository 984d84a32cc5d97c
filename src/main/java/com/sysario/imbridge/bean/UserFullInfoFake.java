/*
 * Holds four int fields and four text fields of one user, set and read with no checks. allowType,
 * gender, level and role are plain ints that stay zero until set, so an unset value reads the same
 * as a value of zero. The strings stay null until set.
 */
package com.sysario.imbridge.bean;

/** A user profile as JavaScript sees and sets it. */
public class UserFullInfoFake {
    private int allowType;
    private int gender;
    private int level;
    private int role;
    private String userID;
    private String nickName;
    private String faceURL;
    private String selfSignature;

    public int getAllowType() { return allowType; }
    public void setAllowType(int allowType) { this.allowType = allowType; }
    public int getGender() { return gender; }
    public void setGender(int gender) { this.gender = gender; }
    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
    public int getRole() { return role; }
    public void setRole(int role) { this.role = role; }
    public String getUserID() { return userID; }
    public void setUserID(String userID) { this.userID = userID; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getFaceURL() { return faceURL; }
    public void setFaceURL(String faceURL) { this.faceURL = faceURL; }
    public String getSelfSignature() { return selfSignature; }
    public void setSelfSignature(String selfSignature) { this.selfSignature = selfSignature; }
}
