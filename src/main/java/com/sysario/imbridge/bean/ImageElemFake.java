/*
 * Holds a local path and a list of ImageInfoFake entries; the list is stored and returned by
 * reference and stays null until set.
 */
package com.sysario.imbridge.bean;

import java.util.List;

public class ImageElemFake {
    private String path;
    private List<ImageInfoFake> imageList;

    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public List<ImageInfoFake> getImageList() { return imageList; }
    public void setImageList(List<ImageInfoFake> imageList) { this.imageList = imageList; }
}
