package com.sysario.imbridge.thirdpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.huawei.hms.aaid.HmsInstanceId;
import com.sysario.oillogistics.BridgeTestBase;
import com.tencent.imsdk.v2.V2TIMCloud;
import com.tencent.imsdk.v2.V2TIMOfflinePushConfig;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.After;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class PushTokenTest extends BridgeTestBase {
    private final String brand = Build.BRAND;

    @After
    public void restoreBrand() {
        ReflectionHelpers.setStaticField(Build.class, "BRAND", brand);
    }

    /** Logs in a new user on a device of the brand, holding the given token from before. */
    private String loginOn(String brand, String heldToken) {
        ReflectionHelpers.setStaticField(Build.class, "BRAND", brand);
        ThirdPushTokenMgr.getInstance().setThirdPushToken(heldToken);
        return initAndLogin();
    }

    private static void assertConfig(long businessID, String token, String user) {
        V2TIMOfflinePushConfig config = V2TIMCloud.getOfflinePushConfig(user);
        assertEquals(businessID, config.getBusinessID());
        assertEquals(token, config.getToken());
    }

    /** Job 3: on Huawei the HMS token, fetched on its own thread, reaches the IM service. */
    @Test
    public void huaweiTokenAfterLogin() throws Exception {
        String user = loginOn("HUAWEI", null);
        for (int i = 0; i < 500 && V2TIMCloud.getOfflinePushConfig(user) == null; i++) {
            Thread.sleep(10);
        }
        String token = HmsInstanceId.getInstance(context).getToken("YOUR_HW_PUSH_APPID", "HCM");
        assertConfig(PrivateConstants.HW_PUSH_BUZID_RELEASE, token, user);
    }

    /** Job 3: vivo hands its regId over; Xiaomi registers and the held token goes with its ID. */
    @Test
    public void vivoAndXiaomi() {
        String user = loginOn("vivo", null);
        assertConfig(PrivateConstants.VIVO_PUSH_BUZID_RELEASE, PushClient.getInstance(context).getRegId(), user);
        user = loginOn("Xiaomi", "held");
        assertNotNull(MiPushClient.getRegId(context));
        assertConfig(PrivateConstants.XM_PUSH_BUZID_RELEASE, "held", user);
    }

    /** Job 3: OPPO with its push service gets the channel and the register ID; without it, nothing. */
    @Test
    public void oppoOnlyWithPushService() {
        NotificationManager nm = context.getSystemService(NotificationManager.class);
        String user = loginOn("google", null);
        assertNull(V2TIMCloud.getOfflinePushConfig(user));
        assertNull(nm.getNotificationChannel("oillogistics"));
        PackageInfo service = new PackageInfo();
        service.packageName = "com.heytap.mcs";
        shadowOf(context.getPackageManager()).installPackage(service);
        user = loginOn("OPPO", "held");
        assertNotNull(nm.getNotificationChannel("oillogistics"));
        V2TIMOfflinePushConfig config = V2TIMCloud.getOfflinePushConfig(user);
        assertEquals(PrivateConstants.OPPO_PUSH_BUZID_RELEASE, config.getBusinessID());
        assertNotEquals("held", config.getToken());
    }
}
