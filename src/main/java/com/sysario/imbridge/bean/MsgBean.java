/*
 * Mutable holder of the fields JavaScript gives for one message: category, receiver, priority and
 * an online-only flag, a nested MessageOfflinePushInfoFake, and content fields for text, file,
 * video, custom JSON and coordinates side by side. Setters do no checks, so nothing here ties type
 * to which content fields are filled. Unset strings and objects stay null, and numbers stay zero.
 */
package com.sysario.imbridge.bean;

import com.alibaba.fastjson.JSONObject;

/** A message to send or insert, as JavaScript gives it. */
public class MsgBean {
    private int category;
    private String receiver;
    private int priority;
    private boolean onlineUserOnly;
    private MessageOfflinePushInfoFake pushInfo;
    private String uuid;
    private int type;
    private String filePath;
    /**
     * fileDuration is an int with no unit applied in this class.
     */
    private int fileDuration;
    private String videoType;
    private String snapshotPath;
    /**
     * A fastjson JSONObject held by reference, so later changes to that object show through
     * getCustomData.
     */
    private JSONObject customData;
    private String text;
    /**
     * Coordinates are Strings here, while LocationElemFake holds doubles; no parsing happens in
     * this class, so any text is accepted.
     */
    private String longitude;
    private String latitude;

    public int getCategory() { return category; }
    public void setCategory(int category) { this.category = category; }
    public String getReceiver() { return receiver; }
    public void setReceiver(String receiver) { this.receiver = receiver; }
    public int getPriority() { return priority; }
    public void setPriority(int priority) { this.priority = priority; }
    /**
     * Named isOnlineUserOnly, so bean introspection names the property onlineUserOnly, matching
     * the field.
     */
    public boolean isOnlineUserOnly() { return onlineUserOnly; }
    public void setOnlineUserOnly(boolean onlineUserOnly) { this.onlineUserOnly = onlineUserOnly; }
    public MessageOfflinePushInfoFake getPushInfo() { return pushInfo; }
    public void setPushInfo(MessageOfflinePushInfoFake pushInfo) { this.pushInfo = pushInfo; }
    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
    public int getFileDuration() { return fileDuration; }
    public void setFileDuration(int fileDuration) { this.fileDuration = fileDuration; }
    public String getVideoType() { return videoType; }
    public void setVideoType(String videoType) { this.videoType = videoType; }
    public String getSnapshotPath() { return snapshotPath; }
    public void setSnapshotPath(String snapshotPath) { this.snapshotPath = snapshotPath; }
    public JSONObject getCustomData() { return customData; }
    public void setCustomData(JSONObject customData) { this.customData = customData; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getLongitude() { return longitude; }
    public void setLongitude(String longitude) { this.longitude = longitude; }
    public String getLatitude() { return latitude; }
    public void setLatitude(String latitude) { this.latitude = latitude; }
}
