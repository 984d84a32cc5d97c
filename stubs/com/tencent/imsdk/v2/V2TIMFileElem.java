/* Stand-in for the IM SDK class V2TIMFileElem, which can't be had here. */
package com.tencent.imsdk.v2;

public class V2TIMFileElem extends V2TIMElem {
    private final String path;
    private final String fileName;
    private final String uuid = uuid();
    private final int fileSize;

    V2TIMFileElem(String path, String fileName) {
        this.path = path;
        this.fileName = fileName;
        this.fileSize = size(path);
    }

    @Override
    String[] files() { return new String[] {path, uuid}; }
    public String getPath() { return path; }
    public String getFileName() { return fileName; }
    public String getUUID() { return uuid; }
    public int getFileSize() { return fileSize; }

    /** Gives where the service keeps the file. */
    public void getUrl(V2TIMValueCallback<String> callback) { V2TIMCloud.url(uuid, callback); }
}
