/*
 * Exposes the current activity's keyboard-related window settings to JavaScript as the native
 * module "ConfigModule". setWindowSoftInputMode turns a token string into a soft input mode and
 * applies it. fitInputHeight and unfitInputHeight attach and detach an AndroidBug5497Workaround,
 * and a field holds it between the two calls. Each method resolves false when no activity is
 * current.
 */
package com.sysario.oillogistics.module.config;

import android.app.Activity;
import android.view.WindowManager;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class ConfigModule extends ReactContextBaseJavaModule {
    private ReactApplicationContext context;
    /**
     * Set by fitInputHeight and cleared by unfitInputHeight, and only ever touched inside
     * UI-thread runnables, so the two calls see it in order.
     */
    private AndroidBug5497Workaround workaround;

    public ConfigModule(ReactApplicationContext reactContext) {
        super(reactContext);
        context = reactContext;
    }

    @ReactMethod
    public void setWindowSoftInputMode(
            String modeStr,
            final Promise promise) {
        // Example: "hidden|pan" becomes ["hidden", "pan"]; "|" alone becomes an empty array, so
        // the loop never runs and the mode stays ADJUST_RESIZE.
        String[] inputs = modeStr.split("\\|");
        int softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        for (int i = 0; i < inputs.length; i++) {
            String input = inputs[i];
            int mode;
            // Unknown tokens, including the one empty token from "", fall back to ADJUST_RESIZE
            // instead of failing.
            switch (input) {
                case "always_hidden":
                    mode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;
                    break;
                case "hidden":
                    mode = WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN;
                    break;
                case "unspecified":
                    mode = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED;
                    break;
                case "pan":
                    mode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
                    break;
                case "resize":
                    mode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
                    break;
                default:
                    mode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
            }
            // The first token replaces the ADJUST_RESIZE start value, so "hidden" alone gives only
            // STATE_HIDDEN; later tokens are OR'd in, so "hidden|pan" gives STATE_HIDDEN |
            // ADJUST_PAN.
            if (i == 0) {
                softInputMode = mode;
            } else {
                softInputMode |= mode;
            }
        }
        final Activity currentActivity = context.getCurrentActivity();
        if (currentActivity != null) {
            final int finalSoftInputMode = softInputMode;
            // Window changes must run on the UI thread, and the promise resolves there, so
            // JavaScript sees true only after the mode is applied.
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    currentActivity.getWindow().setSoftInputMode(finalSoftInputMode);
                    //更新部分
                    currentActivity.getWindow().getDecorView().requestLayout();
                    promise.resolve(true);
                }
            });
        } else {
            promise.resolve(false);
        }
    }


    @ReactMethod
    public void fitInputHeight(
            final Promise promise) {
        final Activity currentActivity = context.getCurrentActivity();
        if (currentActivity != null) {
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    workaround = AndroidBug5497Workaround.assistActivity(currentActivity);
                    promise.resolve(true);
                }
            });
        } else {
            promise.resolve(false);
        }
    }

    @ReactMethod
    public void unfitInputHeight(
            final Promise promise) {
        final Activity currentActivity = context.getCurrentActivity();
        if (currentActivity != null) {
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // With no prior fit, or on a second call, the field is null and nothing is
                    // detached, but the promise still resolves true.
                    if (workaround != null) {
                        workaround.unAssistActivity();
                        workaround = null;
                    }
                    promise.resolve(true);
                }
            });
        } else {
            promise.resolve(false);
        }
    }

    @Override
    public String getName() {
        return "ConfigModule";
    }
}
