/*
 * Receives the push SDK's callbacks through PushCallback and, on registration, hands the
 * registration ID to ThirdPushTokenMgr so it can be passed on to the IM service. The other status
 * callbacks only pass their codes to LogUtils, and the alias, account and tag callbacks have empty
 * bodies. createNotificationChannel is separate from the callbacks and sets up the channel named
 * by ChannelID on Android 8.0 and later.
 */
package com.sysario.imbridge.thirdpush;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.heytap.mcssdk.callback.PushCallback;
import com.heytap.mcssdk.mode.SubscribeResult;
import com.sysario.imbridge.utils.LogUtils;

import java.util.List;

public class OPPOPushImpl implements PushCallback {

    /**
     * Channel ID shared by createNotificationChannel and anything that posts to this channel; on
     * Android 8.0 and later a notification posted to a channel that was never created is not
     * shown.
     */
    public static final String ChannelID = "oillogistics";

    private static final String TAG = OPPOPushImpl.class.getSimpleName();

    @Override
    public void onRegister(int responseCode, String registerID) {
        LogUtils.i(TAG, "onRegister responseCode: " + responseCode + " registerID: " + registerID);
        // The registration ID is stored and forwarded whatever the response code is, so a failed
        // registration stores registerID as well.
        ThirdPushTokenMgr.getInstance().setThirdPushToken(registerID);
        // Forwarding takes no argument, so it has to come after setThirdPushToken to act on the
        // registerID just stored.
        ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
    }

    @Override
    public void onUnRegister(int responseCode) {
        LogUtils.i(TAG, "onUnRegister responseCode: " + responseCode);
    }

    @Override
    public void onSetPushTime(int responseCode, String pushTime) {
        LogUtils.i(TAG, "onSetPushTime responseCode: " + responseCode + " pushTime: " + pushTime);
    }

    @Override
    public void onGetPushStatus(int responseCode, int status) {
        LogUtils.i(TAG, "onGetPushStatus responseCode: " + responseCode + " status: " + status);
    }

    @Override
    public void onGetNotificationStatus(int responseCode, int status) {
        LogUtils.i(TAG, "onGetNotificationStatus responseCode: " + responseCode + " status: " + status);
    }

    /**
     * This and the alias, user-account and tag callbacks below are required by PushCallback but
     * ignore their results, so no request of that kind made to the SDK gets any handling here.
     */
    @Override
    public void onGetAliases(int responseCode, List<SubscribeResult> list) {

    }

    @Override
    public void onSetAliases(int responseCode, List<SubscribeResult> list) {

    }

    @Override
    public void onUnsetAliases(int responseCode, List<SubscribeResult> list) {

    }

    @Override
    public void onSetUserAccounts(int responseCode, List<SubscribeResult> list) {

    }

    @Override
    public void onGetUserAccounts(int responseCode, List<SubscribeResult> list) {

    }

    @Override
    public void onUnsetUserAccounts(int responseCode, List<SubscribeResult> list) {

    }

    @Override
    public void onGetTags(int responseCode, List<SubscribeResult> list) {

    }

    @Override
    public void onSetTags(int responseCode, List<SubscribeResult> list) {

    }

    @Override
    public void onUnsetTags(int responseCode, List<SubscribeResult> list) {

    }

    /**
     * Does nothing below API 26, where notification channels do not exist; calling it again with
     * the same ID does not create a second channel, since the system keeps one channel per ID.
     */
    public void createNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The same text serves as the user-visible channel name and, below, as its
            // description; IMPORTANCE_DEFAULT gives sound but no heads-up popup.
            NotificationChannel channel = new NotificationChannel(ChannelID,
                    "示例推送",
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("示例推送");
            // getSystemService(Class) needs API 23, which the version check already guarantees;
            // context must be non-null or this throws NullPointerException.
            NotificationManager service = context.getSystemService(NotificationManager.class);
            service.createNotificationChannel(channel);
        }
    }
}
