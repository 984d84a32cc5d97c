/* Stand-in for the IM SDK class V2TIMElem, which can't be had here. */
package com.tencent.imsdk.v2;

import java.io.File;
import java.util.UUID;

/**
 * Base of the message elements. An element with files names them by local path and by the UUID
 * the service stores them under.
 */
public class V2TIMElem {
    /** Local path and UUID of each file, in pairs; none here. */
    String[] files() { return new String[0]; }
    static String uuid() { return UUID.randomUUID().toString(); }
    static int size(String path) { return path == null ? 0 : (int) new File(path).length(); }

    public static class V2ProgressInfo {
        private final long currentSize;
        private final long totalSize;

        V2ProgressInfo(long currentSize, long totalSize) {
            this.currentSize = currentSize;
            this.totalSize = totalSize;
        }

        public long getCurrentSize() {
            return currentSize;
        }

        public long getTotalSize() {
            return totalSize;
        }
    }
}
