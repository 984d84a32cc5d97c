/* Stand-in for React Native's WritableArray: React Native's runtime can't run here. */
package com.facebook.react.bridge;

/**
 * A JavaScript array built by native code.
 */
public interface WritableArray extends ReadableArray {
    void pushBoolean(boolean value);

    void pushDouble(double value);

    void pushInt(int value);

    void pushString(String value);

    void pushMap(ReadableMap map);

    void pushArray(ReadableArray array);
}
