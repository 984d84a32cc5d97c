/* Stand-in for the Xiaomi push SDK's MiPushClient, which can't be had here: a registration issues a regId, kept in the app's preferences. The real result would come through a receiver the project doesn't have. */
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.UUID;

public class MiPushClient {
    private static final String PREFS = "mipush";

    /**
     * Records the registration with a new regId.
     */
    public static void registerPush(Context context, String appId, String appKey) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("regId", UUID.randomUUID().toString()).commit();
    }

    /**
     * The regId issued, or null before any registration.
     */
    public static String getRegId(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("regId", null);
    }
}
