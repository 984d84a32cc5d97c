/* Stand-in for React Native's ReadableMap: React Native's runtime can't run here. */
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A JavaScript object handed to native code.
 */
public interface ReadableMap {
    /**
     * The entries as plain Java maps and lists, nested ones included.
     */
    HashMap<String, Object> toHashMap();

    Iterator<Map.Entry<String, Object>> getEntryIterator();
}
