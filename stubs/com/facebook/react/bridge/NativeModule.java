/* Stand-in for React Native's NativeModule: React Native's runtime can't run here. */
package com.facebook.react.bridge;

/**
 * A module the host registers under its name; JavaScript finds it in NativeModules by that name.
 */
public interface NativeModule {
    String getName();

    void initialize();

    void onCatalystInstanceDestroy();
}
