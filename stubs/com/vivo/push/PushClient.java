/* Stand-in for the vivo push SDK's PushClient, which can't be had here: turning push on issues a regId, kept in the app's preferences. */
package com.vivo.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.UUID;

public class PushClient {
    private final SharedPreferences mPrefs;

    private PushClient(Context context) {
        mPrefs = context.getSharedPreferences("vivo_push", Context.MODE_PRIVATE);
    }

    public static PushClient getInstance(Context context) {
        return new PushClient(context);
    }

    public boolean isSupport() {
        return "vivo".equalsIgnoreCase(Build.BRAND);
    }

    /**
     * Issues a regId the first time and reports success (state 0).
     */
    public void turnOnPush(IPushActionListener listener) {
        if (getRegId() == null) {
            mPrefs.edit().putString("regId", UUID.randomUUID().toString()).commit();
        }
        listener.onStateChanged(0);
    }

    /**
     * The regId issued, or null before push was turned on.
     */
    public String getRegId() {
        return mPrefs.getString("regId", null);
    }
}
