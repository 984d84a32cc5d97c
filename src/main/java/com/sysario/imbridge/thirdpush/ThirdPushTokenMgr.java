package com.sysario.imbridge.thirdpush;

import android.text.TextUtils;

import com.sysario.imbridge.utils.BrandUtil;
import com.sysario.imbridge.utils.LogUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMOfflinePushConfig;

/**
 * Holds the vendor push token of this device and hands it to the IM service, which then pushes
 * offline messages through that vendor.
 */
public class ThirdPushTokenMgr {
    private static final String TAG = ThirdPushTokenMgr.class.getSimpleName();
    private static final ThirdPushTokenMgr INSTANCE = new ThirdPushTokenMgr();

    /**
     * Set and read from vendor callbacks and the login thread.
     */
    private volatile String mThirdPushToken;

    public static ThirdPushTokenMgr getInstance() {
        return INSTANCE;
    }

    public void setThirdPushToken(String token) {
        mThirdPushToken = token;
    }

    /**
     * Sends the held token with the business ID of the device's vendor: Huawei, vivo or Xiaomi by
     * brand, OPPO for any other. An empty token is not sent.
     */
    public void setPushTokenToTIM() {
        String token = mThirdPushToken;
        if (TextUtils.isEmpty(token)) {
            LogUtils.i(TAG, "setPushTokenToTIM third token is empty");
            return;
        }
        long businessID;
        if (BrandUtil.isBrandHuawei()) {
            businessID = PrivateConstants.HW_PUSH_BUZID_RELEASE;
        } else if (BrandUtil.isBrandVivo()) {
            businessID = PrivateConstants.VIVO_PUSH_BUZID_RELEASE;
        } else if (BrandUtil.isBrandXiaoMi()) {
            businessID = PrivateConstants.XM_PUSH_BUZID_RELEASE;
        } else {
            businessID = PrivateConstants.OPPO_PUSH_BUZID_RELEASE;
        }
        V2TIMOfflinePushConfig config = new V2TIMOfflinePushConfig(businessID, token);
        V2TIMManager.getOfflinePushManager().setOfflinePushConfig(config, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                LogUtils.i(TAG, "setOfflinePushConfig success, businessID = " + businessID);
            }

            @Override
            public void onError(int code, String desc) {
                LogUtils.e(TAG, "setOfflinePushConfig failed, code = " + code + " desc = " + desc);
            }
        });
    }
}
