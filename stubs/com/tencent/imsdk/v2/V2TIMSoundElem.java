/* Stand-in for the IM SDK class V2TIMSoundElem, which can't be had here. */
package com.tencent.imsdk.v2;

public class V2TIMSoundElem extends V2TIMElem {
    private final String path;
    private final String uuid = uuid();
    private final int dataSize;
    private final int duration;

    V2TIMSoundElem(String path, int duration) {
        this.path = path;
        this.dataSize = size(path);
        this.duration = duration;
    }

    @Override
    String[] files() { return new String[] {path, uuid}; }
    public String getPath() { return path; }
    public String getUUID() { return uuid; }
    public int getDataSize() { return dataSize; }
    public int getDuration() { return duration; }

    /** Gives where the service keeps the sound. */
    public void getUrl(V2TIMValueCallback<String> callback) { V2TIMCloud.url(uuid, callback); }

    public void downloadSound(String path, V2TIMDownloadCallback callback) {
        V2TIMCloud.download(uuid, path, callback);
    }
}
