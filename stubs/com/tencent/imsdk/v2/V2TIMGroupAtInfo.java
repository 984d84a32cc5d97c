/* Stand-in for the IM SDK class V2TIMGroupAtInfo, which can't be had here. */
package com.tencent.imsdk.v2;

/**
 * An @ of the user in a group conversation. The service here makes no @ messages.
 */
public class V2TIMGroupAtInfo {
    long seq;
    int atType;

    public long getSeq() { return seq; }
    public int getAtType() { return atType; }
}
