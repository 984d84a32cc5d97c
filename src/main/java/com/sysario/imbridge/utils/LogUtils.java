/*
 * Wraps android.util.Log at five levels, prefixing every tag with "LogUtils-" and passing each
 * call through canLog first. Since canLog returns false, no message reaches Log.
 */
package com.sysario.imbridge.utils;

import android.util.Log;

public class LogUtils {
    private static final String PRE = "LogUtils-";

    /**
     * Example: tag "OPPOPushImpl" becomes "LogUtils-OPPOPushImpl".
     */
    private static String mixTag(String tag){
        return PRE + tag;
    }

    public static void v(String tag,String vlog){
        if (canLog()) {
            Log.v(mixTag(tag), vlog);
        }
    }

    public static void d(String tag,String vlog){
        if (canLog()) {
            Log.d(mixTag(tag), vlog);
        }
    }

    public static void i(String tag,String vlog){
        if (canLog()) {
            Log.i(mixTag(tag), vlog);
        }
    }

    public static void w(String tag,String vlog){
        if (canLog()) {
            Log.w(mixTag(tag), vlog);
        }
    }

    public static void e(String tag,String vlog){
        if (canLog()) {
            Log.e(mixTag(tag), vlog);
        }
    }

    /**
     * The one switch for all five levels; callers still build their message strings before this
     * check runs, since concatenation happens at the call site.
     */
    private static boolean canLog() {
        return false;
    }
}
