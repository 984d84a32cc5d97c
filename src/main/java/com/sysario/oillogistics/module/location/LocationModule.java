/*
 * Lets JavaScript check whether the GPS location provider is enabled, and opens the system screens
 * for this app's details and for location sources. The two settings launchers need a current
 * activity and return silently without one.
 */
package com.sysario.oillogistics.module.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.sysario.oillogistics.utils.CrashUtils;

public class LocationModule extends ReactContextBaseJavaModule {
    private ReactApplicationContext context;
    private boolean isGameInited = false;

    public LocationModule(final ReactApplicationContext reactContext) {
        super(reactContext);
        context = reactContext;
    }

    @ReactMethod
    public void checkGpsOpen(final Promise promise) {
        // Looked up from the application context, so the check works even when no activity is
        // current.
        LocationManager manager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        boolean isGpsOn = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // Reflects only the system setting for the GPS provider, not whether location permission
        // is granted.
        promise.resolve(isGpsOn);
    }

    @ReactMethod
    public void openAppSettings() {
        final Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // A "package:" URI with this app's name opens the details screen for this app rather
            // than a list.
            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
            intent.setData(uri);
            activity.startActivity(intent);
        } catch (Exception e) {
            // A failure to open the screen goes to CrashUtils.sumbitToServer instead of reaching
            // the React bridge.
            CrashUtils.sumbitToServer(e);
        }
    }

    @ReactMethod
    public void openGpsSettings() {
        final Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Sends the user to switch location on, for example after checkGpsOpen resolves false.
        activity.startActivity(intent);
    }

    @Override
    public String getName() {
        return "LocationModule";
    }

    @ReactMethod
    public String testMethod(String name, Callback callBack) {
        return "test";
    }
}
