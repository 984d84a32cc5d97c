/*
 * Holds one image's uuid, url, int type and int size, unchecked. size is an int, so values past
 * Integer.MAX_VALUE cannot be held.
 */
package com.sysario.imbridge.bean;

/** One image (original, large or thumbnail) of an image elem. */
public class ImageInfoFake {
    private String uuid;
    private int type;
    private int size;
    private String url;

    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getSize() { return size; }
    public void setSize(int size) { this.size = size; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
