/* Stand-in for the IM SDK class V2TIMImageElem, which can't be had here. */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

/**
 * An image: its local path and its image list, here the one original image.
 */
public class V2TIMImageElem extends V2TIMElem {
    public static final int V2TIM_IMAGE_TYPE_ORIGIN = 0;
    private final String path;
    final List<V2TIMImage> imageList = new ArrayList<>();

    V2TIMImageElem(String path) {
        this.path = path;
        V2TIMImage image = new V2TIMImage();
        image.uuid = uuid();
        image.size = size(path);
        imageList.add(image);
    }

    @Override
    String[] files() { return new String[] {path, imageList.get(0).uuid}; }
    public String getPath() { return path; }
    public List<V2TIMImage> getImageList() { return imageList; }

    /**
     * One image of the list. Its getters give plain values only; url is where the service keeps
     * the image once it has been sent.
     */
    public static class V2TIMImage {
        String uuid;
        int type = V2TIM_IMAGE_TYPE_ORIGIN;
        int size;
        String url;

        public String getUUID() {
            return uuid;
        }

        public int getType() {
            return type;
        }

        public int getSize() {
            return size;
        }

        public String getUrl() {
            return url;
        }

        public void downloadImage(String path, V2TIMDownloadCallback callback) {
            V2TIMCloud.download(uuid, path, callback);
        }
    }
}
