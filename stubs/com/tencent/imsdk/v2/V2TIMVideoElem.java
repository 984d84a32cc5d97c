/* Stand-in for the IM SDK class V2TIMVideoElem, which can't be had here. */
package com.tencent.imsdk.v2;

import android.graphics.BitmapFactory;

/**
 * A video and, when given, its snapshot image, whose size is read from the image.
 */
public class V2TIMVideoElem extends V2TIMElem {
    private final String videoPath;
    private final String videoUUID = uuid();
    private final int videoSize;
    private final int duration;
    private final String snapshotPath;
    private final String snapshotUUID;
    private final int snapshotSize;
    private final int snapshotWidth;
    private final int snapshotHeight;

    V2TIMVideoElem(String videoPath, int duration, String snapshotPath) {
        this.videoPath = videoPath;
        this.videoSize = size(videoPath);
        this.duration = duration;
        this.snapshotPath = snapshotPath;
        this.snapshotUUID = snapshotPath == null ? null : uuid();
        this.snapshotSize = size(snapshotPath);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        if (snapshotPath != null) {
            BitmapFactory.decodeFile(snapshotPath, options);
        }
        this.snapshotWidth = Math.max(options.outWidth, 0);
        this.snapshotHeight = Math.max(options.outHeight, 0);
    }

    @Override
    String[] files() {
        return snapshotPath == null ? new String[] {videoPath, videoUUID}
                : new String[] {videoPath, videoUUID, snapshotPath, snapshotUUID};
    }

    public String getVideoPath() { return videoPath; }
    public String getVideoUUID() { return videoUUID; }
    public int getVideoSize() { return videoSize; }
    public int getDuration() { return duration; }
    public String getSnapshotPath() { return snapshotPath; }
    public String getSnapshotUUID() { return snapshotUUID; }
    public int getSnapshotSize() { return snapshotSize; }
    public int getSnapshotWidth() { return snapshotWidth; }
    public int getSnapshotHeight() { return snapshotHeight; }
    public void getVideoUrl(V2TIMValueCallback<String> callback) { V2TIMCloud.url(videoUUID, callback); }
    public void getSnapshotUrl(V2TIMValueCallback<String> callback) { V2TIMCloud.url(snapshotUUID, callback); }

    public void downloadVideo(String path, V2TIMDownloadCallback callback) {
        V2TIMCloud.download(videoUUID, path, callback);
    }

    public void downloadSnapshot(String path, V2TIMDownloadCallback callback) {
        V2TIMCloud.download(snapshotUUID, path, callback);
    }
}
