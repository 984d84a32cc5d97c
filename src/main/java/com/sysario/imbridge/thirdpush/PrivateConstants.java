/*
 * Collects keys and BUZID numbers for each vendor push service and for Bugly as public static
 * final fields for other classes to read; nothing in this class chooses among them.
 */
package com.sysario.imbridge.thirdpush;

/**
 * Static final primitives and string literals are compile-time constants that Java inlines into
 * the classes reading them, so changing a value here needs those classes recompiled too.
 */
public class PrivateConstants {

    //oppo推送相关
    public static final String OPPO_PUSH_APPKEY = "YOUR_OPPO_PUSH_APPKEY";
    public static final String OPPO_PUSH_APPSECRET = "YOUR_OPPO_PUSH_APPSECRET";
    public static final String OPPO_PUSH_APPID = "YOUR_OPPO_PUSH_APPID";

    /**
     * The OPPO group and the XM, VIVO and HW groups each have three BUZID values, one each for
     * RELEASE, DEV and TEST; the caller decides which one applies.
     */
    public static final long OPPO_PUSH_BUZID_RELEASE = 21662;
    public static final long OPPO_PUSH_BUZID_DEV = 21654;
    public static final long OPPO_PUSH_BUZID_TEST = 21658;

    //bugly
    public static final String BUGLY_APPID = "";

    //xiaomi push
    public static final String XM_PUSH_APPID = "YOUR_XM_PUSH_APPID";
    public static final String XM_PUSH_APPKEY = "YOUR_XM_PUSH_APPKEY";

    public static final long XM_PUSH_BUZID_RELEASE = 21661;
    public static final long XM_PUSH_BUZID_DEV = 21653;
    public static final long XM_PUSH_BUZID_TEST = 21657;

    //vivo push
    public static final String VIVO_PUSH_APPID = "";
    public static final String VIVO_PUSH_APPKEY = "";

    public static final long VIVO_PUSH_BUZID_RELEASE = 21663;
    public static final long VIVO_PUSH_BUZID_DEV = 21655;
    public static final long VIVO_PUSH_BUZID_TEST = 21659;

    //meizu push
    public static final String MZ_PUSH_APPID = "";
    public static final String MZ_PUSH_APPKEY = "";

    /**
     * MZ, and GOOGLE_FCM below, have a single BUZID each rather than a per-environment set.
     */
    public static final long MZ_PUSH_BUZID = 0;

    //google fcm push
    public static final long GOOGLE_FCM_PUSH_BUZID = 0;

    //huawei push
    public static final String HW_PUSH_APPID = "YOUR_HW_PUSH_APPID";

    public static final long HW_PUSH_BUZID_RELEASE = 21660;
    public static final long HW_PUSH_BUZID_DEV = 21467;
    public static final long HW_PUSH_BUZID_TEST = 21656;
}
