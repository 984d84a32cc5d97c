/*
 * Holds a video's duration, its snapshot's height, width and size, the video's size, both local
 * paths and the video's UUID. All numbers are ints with no unit or range applied here, so sizes
 * above Integer.MAX_VALUE cannot be held, and an unset dimension reads as zero.
 */
package com.sysario.imbridge.bean;

public class VideoElemFake {
    private int duration;
    /**
     * Snapshot height and width are stored apart from snapshotSize; nothing here checks them
     * against each other.
     */
    private int snapshotHeight;
    private int snapshotWidth;
    private int snapshotSize;
    private int videoSize;
    private String snapshotPath;
    private String videoPath;
    private String videoUUID;

    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }
    public int getSnapshotHeight() { return snapshotHeight; }
    public void setSnapshotHeight(int snapshotHeight) { this.snapshotHeight = snapshotHeight; }
    public int getSnapshotWidth() { return snapshotWidth; }
    public void setSnapshotWidth(int snapshotWidth) { this.snapshotWidth = snapshotWidth; }
    public int getSnapshotSize() { return snapshotSize; }
    public void setSnapshotSize(int snapshotSize) { this.snapshotSize = snapshotSize; }
    public int getVideoSize() { return videoSize; }
    public void setVideoSize(int videoSize) { this.videoSize = videoSize; }
    public String getSnapshotPath() { return snapshotPath; }
    public void setSnapshotPath(String snapshotPath) { this.snapshotPath = snapshotPath; }
    public String getVideoPath() { return videoPath; }
    public void setVideoPath(String videoPath) { this.videoPath = videoPath; }
    public String getVideoUUID() { return videoUUID; }
    public void setVideoUUID(String videoUUID) { this.videoUUID = videoUUID; }
}
