/* Stand-in for the IM SDK class V2TIMOfflinePushInfo, which can't be had here. */
package com.tencent.imsdk.v2;

/**
 * Offline push settings of a message. Nothing is pushed offline here, so they are only kept.
 */
public class V2TIMOfflinePushInfo {
    String title;
    String desc;
    boolean disablePush;
    String oppoChannelID;
    byte[] ext;

    public void setTitle(String title) { this.title = title; }
    public void setDesc(String desc) { this.desc = desc; }
    public void disablePush(boolean disable) { this.disablePush = disable; }
    public void setAndroidOPPOChannelID(String channelID) { this.oppoChannelID = channelID; }
    public void setExt(byte[] ext) { this.ext = ext; }
}
