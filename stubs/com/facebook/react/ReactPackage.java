/* Stand-in for React Native's ReactPackage: React Native's runtime can't run here, so the host is played by a plain replacement. */
package com.facebook.react;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

/**
 * A set of native modules that the host creates with its context and registers by name.
 */
public interface ReactPackage {
    List<NativeModule> createNativeModules(ReactApplicationContext reactContext);
}
