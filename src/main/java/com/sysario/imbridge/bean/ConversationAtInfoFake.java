/*
 * Plain holder for an int type and a long seq, read and written without checks; both start at
 * zero.
 */
package com.sysario.imbridge.bean;

/** An @ mention in a group conversation. */
public class ConversationAtInfoFake {
    private int atType;
    private long seq;

    public int getAtType() { return atType; }
    public void setAtType(int atType) { this.atType = atType; }
    public long getSeq() { return seq; }
    public void setSeq(long seq) { this.seq = seq; }
}
