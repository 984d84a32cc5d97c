/*
 * Holds a title, a description, extra text and a disable flag, all unchecked.
 */
package com.sysario.imbridge.bean;

/** Offline push info of a message, as JavaScript gives it. */
public class MessageOfflinePushInfoFake {
    private String title;
    private String desc;
    private String ext;
    private boolean disablePush;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public String getExt() { return ext; }
    public void setExt(String ext) { this.ext = ext; }
    /**
     * Named isDisablePush, so bean introspection names the property disablePush, matching the
     * field.
     */
    public boolean isDisablePush() { return disablePush; }
    public void setDisablePush(boolean disablePush) { this.disablePush = disablePush; }
}
