/*
 * Holds a file's name, path, uuid and size, with no checks. fileSize is an int, so values above
 * Integer.MAX_VALUE do not fit.
 */
package com.sysario.imbridge.bean;

public class FileElemFake {
    private String fileName;
    private String path;
    private String uuid;
    private int fileSize;

    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public int getFileSize() { return fileSize; }
    public void setFileSize(int fileSize) { this.fileSize = fileSize; }
}
