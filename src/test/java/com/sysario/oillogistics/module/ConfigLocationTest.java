package com.sysario.oillogistics.module;

import static android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
import static android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
import static android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;
import static android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN;
import static android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.sysario.oillogistics.BridgeTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLog;

public class ConfigLocationTest extends BridgeTestBase {

    private int softInputMode(String modeStr) {
        Js js = new Js();
        config.setWindowSoftInputMode(modeStr, js);
        assertEquals(true, resolved(js));
        return activity.getWindow().getAttributes().softInputMode;
    }

    /** Job 21: "hidden|pan" applies hidden plus pan to the window and resolves true. */
    @Test
    public void setWindowSoftInputModeAppliesHiddenPan() {
        assertEquals(SOFT_INPUT_STATE_HIDDEN | SOFT_INPUT_ADJUST_PAN, softInputMode("hidden|pan"));
    }

    /** Job 21 rules: each token's flag, the first token replaces resize, unknown means resize. */
    @Test
    public void softInputModeParseRules() {
        assertEquals(SOFT_INPUT_ADJUST_PAN, softInputMode("pan"));
        assertEquals(SOFT_INPUT_STATE_ALWAYS_HIDDEN | SOFT_INPUT_ADJUST_RESIZE,
                softInputMode("always_hidden|resize"));
        assertEquals(SOFT_INPUT_STATE_UNSPECIFIED | SOFT_INPUT_ADJUST_PAN, softInputMode("unspecified|pan"));
        assertEquals(SOFT_INPUT_STATE_HIDDEN | SOFT_INPUT_ADJUST_RESIZE, softInputMode("hidden|foo"));
    }

    /** Job 21: with no current activity nothing is applied and the call resolves false. */
    @Test
    public void softInputModeWithoutActivityResolvesFalse() {
        context.onHostResume(null);
        Js js = new Js();
        config.setWindowSoftInputMode("pan", js);
        assertEquals(false, resolved(js));
        assertTrue(activity.getWindow().getAttributes().softInputMode != SOFT_INPUT_ADJUST_PAN);
    }

    private void visibleHeight(int height) {
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(height);
        activity.getWindow().getDecorView().requestLayout();
        idle();
    }

    /**
     * Job 22: after fitInputHeight the content child takes the visible height only when the
     * keyboard hides over a quarter of the window; unfitInputHeight restores it and stops that.
     * Both resolve true once applied, and false with no current activity.
     */
    @Test
    public void fitInputHeightFollowsKeyboardUntilUnfit() {
        View child = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        int original = child.getLayoutParams().height;
        int full = activity.getWindow().getDecorView().getHeight();
        Js fit = new Js();
        config.fitInputHeight(fit);
        assertEquals(true, resolved(fit));
        visibleHeight(full * 9 / 10);
        assertEquals(original, child.getLayoutParams().height);
        visibleHeight(full / 2);
        assertEquals(full / 2, child.getLayoutParams().height);
        Js unfit = new Js();
        config.unfitInputHeight(unfit);
        assertEquals(true, resolved(unfit));
        assertEquals(original, child.getLayoutParams().height);
        visibleHeight(full / 3);
        assertEquals(original, child.getLayoutParams().height);
        context.onHostResume(null);
        fit = new Js();
        config.fitInputHeight(fit);
        assertEquals(false, resolved(fit));
        unfit = new Js();
        config.unfitInputHeight(unfit);
        assertEquals(false, resolved(unfit));
    }

    private Object gpsOpen(boolean gps, boolean network) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, network);
        Js js = new Js();
        location.checkGpsOpen(js);
        return resolved(js);
    }

    /** Job 23: checkGpsOpen resolves true when the GPS provider is on. */
    @Test
    public void checkGpsOpenResolvesGpsState() {
        assertEquals(true, gpsOpen(true, false));
    }

    /** Job 23 rule: only GPS counts; network location alone gives false. */
    @Test
    public void checkGpsOpenIgnoresNetwork() {
        assertEquals(false, gpsOpen(false, true));
    }

    /** Job 24: the app's details page and the location settings are started. */
    @Test
    public void openSettingsStartsScreens() {
        location.openAppSettings();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:com.sysario.oillogistics", intent.getDataString());
        location.openGpsSettings();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());
    }

    /** Job 24: a failed launch of the details page goes to CrashUtils instead of throwing. */
    @Test
    public void failedAppSettingsLaunchGoesToCrashUtils() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        location.openAppSettings();
        assertNull(shadowOf(activity).getNextStartedActivity());
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("CrashUtils").get(0);
        assertTrue(item.throwable instanceof ActivityNotFoundException);
    }

    /** Job 24: with no current activity neither screen is started. */
    @Test
    public void openSettingsWithoutActivityStartsNothing() {
        context.onHostResume(null);
        location.openAppSettings();
        location.openGpsSettings();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
