package com.sysario.oillogistics.utils;

import android.util.Log;

/**
 * Reports exceptions the app caught. No crash-report service is part of the project, so a report
 * goes to the log with its stack trace.
 */
public class CrashUtils {
    private static final String TAG = "CrashUtils";

    public static void sumbitToServer(Throwable e) {
        Log.e(TAG, "caught exception: " + e, e);
    }
}
