/* Stand-in for React Native's WritableMap: React Native's runtime can't run here. */
package com.facebook.react.bridge;

/**
 * A JavaScript object built by native code.
 */
public interface WritableMap extends ReadableMap {
    void putBoolean(String key, boolean value);

    void putDouble(String key, double value);

    void putInt(String key, int value);

    void putString(String key, String value);

    void putMap(String key, ReadableMap value);

    void putArray(String key, ReadableArray value);
}
