package com.sysario.imbridge.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Sets the number badge on the app's launcher icon.
 */
public class SetBadgeNameUtil {
    private static final String TAG = SetBadgeNameUtil.class.getSimpleName();

    /**
     * Sends the launcher's badge broadcast with the count, the app's package and its launcher
     * activity. An app with no launcher activity has no icon, so nothing is sent.
     */
    public static void sendBadgeNumber(int count, Context context) {
        String packageName = context.getPackageName();
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launchIntent == null) {
            LogUtils.w(TAG, "no launcher activity, badge not set");
            return;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", packageName);
        intent.putExtra("badge_count_class_name", launchIntent.getComponent().getClassName());
        context.sendBroadcast(intent);
    }
}
