/* Stand-in for OPPO's push SDK (HeyTap MCS) PushManager, which can't be had here: checks for the vendor's push service and issues a register ID. */
package com.heytap.mcssdk;

import android.content.Context;
import android.content.pm.PackageManager;

import com.heytap.mcssdk.callback.PushCallback;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * True when the device has OPPO's push service installed (HeyTap's or the older ColorOS package).
     */
    public boolean isSupportPush(Context context) {
        for (String service : new String[]{"com.heytap.mcs", "com.coloros.mcs"}) {
            try {
                context.getPackageManager().getPackageInfo(service, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                // not this one
            }
        }
        return false;
    }

    /**
     * Issues a register ID and reports it with response code 0.
     */
    public void register(Context context, String appKey, String appSecret, PushCallback callback) {
        callback.onRegister(0, UUID.randomUUID().toString());
    }
}
