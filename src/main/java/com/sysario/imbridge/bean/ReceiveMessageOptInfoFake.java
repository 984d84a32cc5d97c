/*
 * Holds a user ID and an int receive option, set and read without checks; the option is zero until
 * set.
 */
package com.sysario.imbridge.bean;

/** A user's C2C receive option. */
public class ReceiveMessageOptInfoFake {
    private String userID;
    private int receiveOpt;

    public String getUserID() { return userID; }
    public void setUserID(String userID) { this.userID = userID; }
    public int getReceiveOpt() { return receiveOpt; }
    public void setReceiveOpt(int receiveOpt) { this.receiveOpt = receiveOpt; }
}
