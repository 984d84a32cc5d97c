/*
 * Bridges React Native calls to the V2TIMManager singleton for SDK setup and teardown, login and
 * logout, user profiles and the launcher badge, settling each JavaScript Promise from the SDK
 * callbacks. One V2TIMSDKListener, built in the constructor, forwards connection and self-profile
 * events to JavaScript through the emitter from getJsEmitter, and sets the static connected flag
 * when a connection succeeds. initSDK moves to the main thread before it registers that listener
 * and starts the SDK. A successful login then starts a push channel chosen by device brand and
 * hands any token it gets to ThirdPushTokenMgr.
 */
package com.sysario.imbridge.im.proxy;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.heytap.mcssdk.PushManager;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.sysario.imbridge.bean.UserFullInfoFake;
import com.sysario.imbridge.thirdpush.OPPOPushImpl;
import com.sysario.imbridge.thirdpush.ThirdPushTokenMgr;
import com.sysario.imbridge.utils.BrandUtil;
import com.sysario.imbridge.utils.FastJsonUtils;
import com.sysario.imbridge.utils.LogUtils;
import com.sysario.imbridge.utils.SetBadgeNameUtil;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommonProxy extends BaseProxy {
    private static final String TAG = CommonProxy.class.getSimpleName();

    private V2TIMSDKListener v2TIMSDKListener;
    /**
     * Static, so it is shared by every CommonProxy instance and outlives any single proxy; it is
     * set true on connect success and nothing in this class sets it back to false, so
     * initSdkOnMainThread uses it to re-run initNativeListener when a connection already
     * succeeded.
     */
    private static boolean connected = false;

    public CommonProxy(ReactApplicationContext reactContext) {
        super(reactContext);

        // Built once per proxy and kept in a field so the same instance can be removed and added
        // again; each callback skips the emit when getJsEmitter returns null, so events raised
        // while there is no emitter are dropped.
        v2TIMSDKListener = new V2TIMSDKListener() {
            @Override
            public void onConnecting() {
                if (getJsEmitter() != null) {
                    getJsEmitter().emit("kIMNtfOnConnecting", "");
                }
            }

            @Override
            public void onConnectSuccess() {
                if (getJsEmitter() != null) {
                    getJsEmitter().emit("kIMNtfOnConnectSuccess", true);
                }
                // The flag is set after the emit, and initNativeListener runs on each successful
                // connection, reconnects included, not only the first.
                connected = true;
                CommonProxy.this.initNativeListener();
            }

            @Override
            public void onConnectFailed(int code, String error) {
                // The failure is sent to JavaScript as one map with the keys code and error.
                WritableMap writableMap = new WritableNativeMap();
                writableMap.putInt("code", code);
                writableMap.putString("error", error);
                if (getJsEmitter() != null) {
                    getJsEmitter().emit("kIMNtfOnConnectFailed", writableMap);
                }
            }

            @Override
            public void onKickedOffline() {
                if (getJsEmitter() != null) {
                    getJsEmitter().emit("kIMNtfOnKickedOffline", null);
                }
            }

            @Override
            public void onUserSigExpired() {
                if (getJsEmitter() != null) {
                    getJsEmitter().emit("kIMNtfOnUserSigExpired", null);
                }
            }

            @Override
            public void onSelfInfoUpdated(V2TIMUserFullInfo info) {
                // The profile is converted before the emitter check, so the conversion runs even
                // when no event is sent.
                WritableMap writableMap = FastJsonUtils.parseObjectToMap(info);
                if (getJsEmitter() != null) {
                    getJsEmitter().emit("kIMNtfOnSelfInfoUpdated", writableMap);
                }
            }
        };

    }

    /**
     * With no current activity, the init is posted to the main thread's looper instead.
     */
    public void initSDK(final int sdkAppID,final int logLv, final Promise promise) {
        // Wrapped in a Runnable so the same work can go through either runOnUiThread or a
        // main-looper Handler.
        Runnable init = new Runnable() {
            @Override
            public void run() {
                initSdkOnMainThread(sdkAppID, logLv, promise);
            }
        };
        final Activity activity = getCurrentActivity();
        if(activity == null){
            new Handler(Looper.getMainLooper()).post(init);
            return;
        }
        // runOnUiThread runs the Runnable at once when already on the UI thread, otherwise it
        // posts it to that thread.
        activity.runOnUiThread(init);
    }

    /**
     * Runs on the main (UI) thread, posted there by initSDK.
     */
    private void initSdkOnMainThread(int sdkAppID, int logLv, Promise promise) {
        LogUtils.d(TAG, "connected =" + connected);
        // Native listeners are set up again first when a connection already succeeded earlier,
        // because the static flag survives unInitSDK and new proxy instances.
        if (connected) {
            initNativeListener();
        }
        V2TIMSDKConfig config = new V2TIMSDKConfig();
        config.setLogLevel(logLv);
        // Removing before adding means repeated initSDK calls do not stack extra registrations of
        // this listener.
        V2TIMManager.getInstance().removeIMSDKListener(v2TIMSDKListener);
        V2TIMManager.getInstance().addIMSDKListener(v2TIMSDKListener);
        V2TIMManager.getInstance().initSDK(mContext, sdkAppID, config);
        // The promise resolves true right after initSDK is invoked; the SDK's return value is
        // ignored, and connection results arrive later through the listener events.
        promise.resolve(true);
    }

    public void unInitSDK(Promise promise) {
        // The listener is removed after uninit, and the connected flag keeps whatever value it
        // had.
        V2TIMManager.getInstance().unInitSDK();
        V2TIMManager.getInstance().removeIMSDKListener(v2TIMSDKListener);
        promise.resolve(true);
    }

    public void getVersion(Promise promise) {
        promise.resolve(V2TIMManager.getInstance().getVersion());
    }

    public void getServerTime(Promise promise) {
        // The bridge takes no long, so the time is resolved as a double.
        promise.resolve((double) V2TIMManager.getInstance().getServerTime());
    }

    public void login(String userID, String userSig, final Promise promise) {
        V2TIMManager.getInstance().login(userID, userSig, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // The promise is resolved before push setup starts, so push registration results
                // never reach JavaScript.
                promise.resolve(true);
                setPushConfig();
            }

            @Override
            public void onError(int code, String desc) {
                // SDK error codes are turned into strings because Promise.reject takes a String
                // code.
                promise.reject(String.valueOf(code), desc);
            }
        });
    }

    /**
     * Picks one push channel by brand: Huawei, vivo or Xiaomi, and every other device falls to the
     * OPPO branch, which registers only when PushManager reports support. The first line sends
     * whatever token ThirdPushTokenMgr already holds; the Huawei and vivo branches store a fresh
     * token and send it again once one arrives.
     */
    private void setPushConfig() {
        //腾讯云
        ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
        if (BrandUtil.isBrandHuawei()){
            // HmsInstanceId.getToken blocks, so the token lookup runs on a new thread instead of
            // the login callback thread.
            new Thread() {
                @Override
                public void run() {
                    try {
                        if (mContext != null) {
                            String appId = AGConnectServicesConfig.fromContext(mContext).getString("client/app_id");
                            String token = HmsInstanceId.getInstance(mContext).getToken(appId, "HCM");
                            LogUtils.i(TAG, "huawei get token:" + token);
                            // An empty or null token is skipped, so ThirdPushTokenMgr keeps its
                            // earlier value and nothing is resent.
                            if (!TextUtils.isEmpty(token)) {
                                ThirdPushTokenMgr.getInstance().setThirdPushToken(token);
                                ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
                            }
                        }
                    } catch (NullPointerException e) {
                        LogUtils.e(TAG, "huawei get token failed, " + e);
                    } catch (ApiException e) {
                        LogUtils.e(TAG, "huawei get token failed, " + e);
                    }
                }
            }.start();
        } else if (BrandUtil.isBrandVivo()){
            if (mContext != null) {
                LogUtils.i(TAG, "vivo support push: " + PushClient.getInstance(mContext).isSupport());
                // turnOnPush reports back asynchronously, so the regId is read only inside the
                // callback, after the success state.
                PushClient.getInstance(mContext).turnOnPush(new IPushActionListener() {
                    @Override
                    public void onStateChanged(int state) {
                        // 0代表成功
                        if (0 == state) {
                            //获取RegID
                            String regId = PushClient.getInstance(mContext).getRegId();
                            LogUtils.i(TAG, "vivopush open vivo push success regId = " + regId);
                            ThirdPushTokenMgr.getInstance().setThirdPushToken(regId);
                            ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
                        } else {
                            LogUtils.i(TAG, "vivopush open vivo push fail state = " + state);
                        }
                    }
                });
            }
        } else if (BrandUtil.isBrandXiaoMi()){
            //小米离线推送通道
            if (mContext != null) {
                // No token is stored in this branch; registration is started and this method does
                // nothing further for it.
                MiPushClient.registerPush(mContext, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
            }
        } else {
            //OPPO推送通道
            if (mContext != null && PushManager.getInstance().isSupportPush(mContext)) {
                if (mContext != null) {
                    OPPOPushImpl oppoPush = new OPPOPushImpl();
                    //创建notification channel
                    oppoPush.createNotificationChannel(mContext);
                    // oppoPush receives the registration callbacks, and its notification channel
                    // is created before registration starts.
                    PushManager.getInstance().register(mContext, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET", oppoPush);
                }
            }
        }
    }

    /**
     * Logout leaves the push token and the static connected flag untouched.
     */
    public void logout(final Promise promise) {
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                promise.resolve(true);
            }

            @Override
            public void onError(int code, String desc) {
                promise.reject(String.valueOf(code), desc);
            }
        });
    }

    /**
     * The SDK's login status is resolved as it comes, with no mapping to names.
     */
    public void getLoginStatus(Promise promise) {
        promise.resolve(V2TIMManager.getInstance().getLoginStatus());
    }

    public void getLoginUser(Promise promise) {
        promise.resolve(V2TIMManager.getInstance().getLoginUser());
    }

    public void getUsersInfo(ReadableArray uidArray, final Promise promise) {
        // A null or empty array is rejected before any SDK call; toArrayList gives the IDs as an
        // untyped list.
        if (uidArray != null && uidArray.size() > 0) {
            ArrayList uidList = uidArray.toArrayList();
            V2TIMManager.getInstance().getUsersInfo(uidList, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                @Override
                public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                    // The SDK results are copied with copyUserFullInfoList before they are
                    // converted to a JavaScript array.
                    WritableArray writableArray = FastJsonUtils.parseListToMapArray(FastJsonUtils.copyUserFullInfoList(v2TIMUserFullInfos));
                    promise.resolve(writableArray);
                }

                @Override
                public void onError(int code, String desc) {
                    promise.reject(String.valueOf(code), desc);
                }
            });
        } else {
            // Rejected with an Error instead of a code, unlike the SDK failures below, so
            // JavaScript sees no numeric code here.
            promise.reject(new Error("用户数组为空"));
        }
    }

    public void setUserInfo(ReadableMap map, final Promise promise) {
        // The map is parsed into UserFullInfoFake for the new values, and the user's current
        // profile is fetched first so copyV2TIMUserFullInfo can build the object for setSelfInfo
        // from both.
        UserFullInfoFake info = FastJsonUtils.parseMapToObject(map, UserFullInfoFake.class);
        // If the lookup fails or returns no profile, the callback never runs and this promise is
        // rejected.
        getUsersInfoById(info.getUserID(), promise, new UserInfoCallback() {
            @Override
            public void onUserInfoFind(V2TIMUserFullInfo userFullInfo) {
                V2TIMUserFullInfo copyUserInfo = FastJsonUtils.copyV2TIMUserFullInfo(info, userFullInfo);
                V2TIMManager.getInstance().setSelfInfo(copyUserInfo, new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        promise.resolve(true);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        promise.reject(String.valueOf(code), desc);
                    }
                });
            }
        });
    }

    /**
     * Looks up a single user and passes only the first result on. Errors and empty results reject
     * the promise without invoking the callback.
     */
    private void getUsersInfoById(String userID, final Promise promise, final UserInfoCallback callback) {
        // Arrays.asList gives a fixed-size list holding just this one ID.
        List<String> userIDList = Arrays.asList(userID);
        V2TIMManager.getInstance().getUsersInfo(userIDList, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                // A null callback is treated like an empty result and rejects with the not-found
                // error.
                if (v2TIMUserFullInfos != null && v2TIMUserFullInfos.size() > 0 && callback != null) {
                    callback.onUserInfoFind(v2TIMUserFullInfos.get(0));
                } else {
                    promise.reject(new Error("用户不存在"));
                }
            }

            @Override
            public void onError(int code, String desc) {
                promise.reject(String.valueOf(code), desc);
            }
        });
    }

    /**
     * Called by getUsersInfoById with the first profile found; it never runs on error or an empty
     * result.
     */
    interface UserInfoCallback {
        void onUserInfoFind(V2TIMUserFullInfo info);
    }

    /**
     * 桌面角标
     * @param unreadCount
     * @param promise
     */
    public void setUnreadCount(int unreadCount, Promise promise) {
        // The count goes straight to SetBadgeNameUtil, and the promise resolves true without any
        // check on the result.
        SetBadgeNameUtil.sendBadgeNumber(unreadCount, mContext);
        promise.resolve(true);
    }
}
