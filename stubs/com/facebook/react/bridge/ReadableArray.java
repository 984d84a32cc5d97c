/* Stand-in for React Native's ReadableArray: React Native's runtime can't run here. */
package com.facebook.react.bridge;

import java.util.ArrayList;

/**
 * A JavaScript array handed to native code.
 */
public interface ReadableArray {
    int size();

    /**
     * The elements as plain Java maps and lists, nested ones included.
     */
    ArrayList<Object> toArrayList();
}
