/* Stand-in for React Native's DeviceEventManagerModule: React Native's runtime can't run here. */
package com.facebook.react.modules.core;

/**
 * Holds the JavaScript module through which native code emits device events.
 */
public class DeviceEventManagerModule {

    /**
     * The JavaScript side of device events; the host hands in what receives them.
     */
    public interface RCTDeviceEventEmitter {
        void emit(String eventName, Object data);
    }
}
