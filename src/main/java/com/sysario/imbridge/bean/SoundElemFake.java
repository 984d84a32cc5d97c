/*
 * Holds a sound's path, uuid, data size and duration, with no checks. Size and duration are ints
 * with no unit applied here, and both stay zero until set.
 */
package com.sysario.imbridge.bean;

public class SoundElemFake {
    private int dataSize;
    private int duration;
    private String path;
    private String uuid;

    public int getDataSize() { return dataSize; }
    public void setDataSize(int dataSize) { this.dataSize = dataSize; }
    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
}
