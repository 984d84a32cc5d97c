/* Stand-in for the IM SDK class V2TIMManager, which can't be had here; V2TIMCloud does the work. */
package com.tencent.imsdk.v2;

import android.content.Context;

import java.util.List;

/**
 * The SDK's entry: session, profiles, joining and quitting groups, and the other managers.
 */
public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;
    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();
    private static final V2TIMConversationManager CONVERSATION_MANAGER = new V2TIMConversationManager();
    private static final V2TIMGroupManager GROUP_MANAGER = new V2TIMGroupManager();
    private static final V2TIMOfflinePushManager OFFLINE_PUSH_MANAGER = new V2TIMOfflinePushManager();

    public static V2TIMManager getInstance() { return INSTANCE; }
    public static V2TIMMessageManager getMessageManager() { return MESSAGE_MANAGER; }
    public static V2TIMConversationManager getConversationManager() { return CONVERSATION_MANAGER; }
    public static V2TIMGroupManager getGroupManager() { return GROUP_MANAGER; }
    public static V2TIMOfflinePushManager getOfflinePushManager() { return OFFLINE_PUSH_MANAGER; }

    /** Connects to the service, whose files are kept under the context's files folder. */
    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config) { return V2TIMCloud.initSDK(context); }
    public void unInitSDK() { V2TIMCloud.unInitSDK(); }

    public void addIMSDKListener(V2TIMSDKListener listener) {
        V2TIMCloud.listen(V2TIMCloud.SDK_LISTENERS, listener, true);
    }

    public void removeIMSDKListener(V2TIMSDKListener listener) {
        V2TIMCloud.listen(V2TIMCloud.SDK_LISTENERS, listener, false);
    }

    public void addGroupListener(V2TIMGroupListener listener) {
        V2TIMCloud.listen(V2TIMCloud.GROUP_LISTENERS, listener, true);
    }

    public void removeGroupListener(V2TIMGroupListener listener) {
        V2TIMCloud.listen(V2TIMCloud.GROUP_LISTENERS, listener, false);
    }

    public String getVersion() { return V2TIMCloud.VERSION; }
    public long getServerTime() { return V2TIMCloud.now(); }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        V2TIMCloud.login(userID, userSig, callback);
    }

    public void logout(V2TIMCallback callback) { V2TIMCloud.logout(callback); }
    /**
     * This stub only ever reports LOGINED or LOGOUT, while the IM SDK also reports
     * V2TIM_STATUS_LOGINING while a login is under way.
     */
    public int getLoginStatus() { return getLoginUser() == null ? V2TIM_STATUS_LOGOUT : V2TIM_STATUS_LOGINED; }
    public String getLoginUser() { return V2TIMCloud.loginUser(); }

    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        V2TIMCloud.getUsersInfo(userIDList, callback);
    }

    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) { V2TIMCloud.setSelfInfo(info, callback); }

    /**
     * The message argument is dropped in this stub, while the IM SDK sends it with the request to
     * join the group.
     */
    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        V2TIMCloud.joinGroup(groupID, callback);
    }

    public void quitGroup(String groupID, V2TIMCallback callback) { V2TIMCloud.quitGroup(groupID, callback); }
}
