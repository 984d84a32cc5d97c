package com.sysario.imbridge.thirdpush;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.heytap.mcssdk.callback.PushCallback;
import com.heytap.mcssdk.mode.SubscribeResult;
import com.sysario.imbridge.utils.LogUtils;

import java.util.List;

/**
 * Only onRegister acts. The other callbacks just log or do nothing.
 */
public class OPPOPushImpl implements PushCallback {

    /**
     * Android keeps a channel per ID. Changing this value creates a new channel while the old one
     * stays on installed devices.
     */
    public static final String ChannelID = "oillogistics";

    private static final String TAG = OPPOPushImpl.class.getSimpleName();

    @Override
    public void onRegister(int i, String s) {
        LogUtils.i(TAG, "onRegister responseCode: " + i + " registerID: " + s);
        // The registration ID is stored and forwarded whatever the response code is, so a failed
        // registration stores s as well.
        ThirdPushTokenMgr.getInstance().setThirdPushToken(s);
        ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
    }

    @Override
    public void onUnRegister(int i) {
        LogUtils.i(TAG, "onUnRegister responseCode: " + i);
    }

    @Override
    public void onSetPushTime(int i, String s) {
        LogUtils.i(TAG, "onSetPushTime responseCode: " + i + " s: " + s);
    }

    @Override
    public void onGetPushStatus(int i, int i1) {
        LogUtils.i(TAG, "onGetPushStatus responseCode: " + i + " status: " + i1);
    }

    @Override
    public void onGetNotificationStatus(int i, int i1) {
        LogUtils.i(TAG, "onGetNotificationStatus responseCode: " + i + " status: " + i1);
    }

    @Override
    public void onGetAliases(int i, List<SubscribeResult> list) {

    }

    @Override
    public void onSetAliases(int i, List<SubscribeResult> list) {

    }

    @Override
    public void onUnsetAliases(int i, List<SubscribeResult> list) {

    }

    @Override
    public void onSetUserAccounts(int i, List<SubscribeResult> list) {

    }

    @Override
    public void onGetUserAccounts(int i, List<SubscribeResult> list) {

    }

    @Override
    public void onUnsetUserAccounts(int i, List<SubscribeResult> list) {

    }

    @Override
    public void onGetTags(int i, List<SubscribeResult> list) {

    }

    @Override
    public void onSetTags(int i, List<SubscribeResult> list) {

    }

    @Override
    public void onUnsetTags(int i, List<SubscribeResult> list) {

    }

    public void createNotificationChannel(Context context) {
        // Notification channels exist only from API 26. Below that nothing is created. Re-creating
        // an existing ID updates its name and description but not its importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel chan1 = new NotificationChannel(ChannelID,
                    "示例推送",
                    NotificationManager.IMPORTANCE_DEFAULT);
            chan1.setDescription("示例推送");
            NotificationManager service = context.getSystemService(NotificationManager.class);
            service.createNotificationChannel(chan1);
        }
    }
}
