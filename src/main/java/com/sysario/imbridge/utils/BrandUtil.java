package com.sysario.imbridge.utils;

import android.os.Build;

/**
 * Tells the device's brand from Build.BRAND, ignoring case, e.g. "HUAWEI" counts as Huawei.
 */
public class BrandUtil {
    public static boolean isBrandHuawei() {
        return "huawei".equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isBrandVivo() {
        return "vivo".equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isBrandXiaoMi() {
        return "xiaomi".equalsIgnoreCase(Build.BRAND);
    }
}
