/*
 * Holds a user ID and a long receipt timestamp; the timestamp is zero until set and no unit is
 * applied here.
 */
package com.sysario.imbridge.bean;

/** A C2C read receipt. */
public class MessageReceiptFake {
    private String userID;
    private long receiptTimestamp;

    public String getUserID() { return userID; }
    public void setUserID(String userID) { this.userID = userID; }
    public long getReceiptTimestamp() { return receiptTimestamp; }
    public void setReceiptTimestamp(long receiptTimestamp) { this.receiptTimestamp = receiptTimestamp; }
}
