/*
 * Exposes an instant-messaging API to React Native JavaScript under the name "ImApi". Each
 * annotated method passes its JS arguments and the Promise unchanged to one of four proxies:
 * common (SDK setup, login, user info), message, conversation or group. All four proxies are built
 * once in the constructor from the same ReactApplicationContext and are never reassigned in this
 * class, so every call of one kind reaches the same proxy instance. The module keeps no other
 * state and converts no data; the proxy settles the Promise, and because the last parameter is a
 * Promise, React Native hands JS a Promise for each call.
 */
package com.sysario.imbridge.im;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.sysario.imbridge.im.proxy.CommonProxy;
import com.sysario.imbridge.im.proxy.ConversationProxy;
import com.sysario.imbridge.im.proxy.GroupProxy;
import com.sysario.imbridge.im.proxy.MessageProxy;
import com.sysario.imbridge.utils.LogUtils;

/**
 *  IM 相关的处理对象
 * */
public class ImModule extends ReactContextBaseJavaModule {

    private static final String TAG = ImModule.class.getSimpleName();

    /**
     * These fields are set only in the constructor, so the null checks in the bridge methods pass
     * whenever construction finished. If one did fail, the call would return without settling the
     * Promise, and the JS await would stay pending.
     */
    private CommonProxy commonProxy;
    private MessageProxy messageProxy;
    private ConversationProxy conversationProxy;
    private GroupProxy groupProxy;

    /**
     * Creates every proxy before JS can call anything and gives each the same context.
     */
    public ImModule(ReactApplicationContext reactContext) {
        super(reactContext);
        groupProxy = new GroupProxy(reactContext);
        commonProxy = new CommonProxy(reactContext);
        messageProxy = new MessageProxy(reactContext);
        conversationProxy = new ConversationProxy(reactContext);
    }

    private DeviceEventManagerModule.RCTDeviceEventEmitter getJsEmitter(){
        return getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
    }

    /**
     * Adds nothing to the base hook, because the proxies already exist by the time it runs.
     */
    @Override
    public void initialize() {
        super.initialize();
    }

    /**
     * Runs when the React instance is torn down and only writes a debug log, so this module still
     * references the proxies afterwards.
     */
    @Override
    public void onCatalystInstanceDestroy() {
        LogUtils.d("onCatalyst", "onCatalystInstanceDestroy");
    }

    
    
    /**
     * IM 通用
     */
    @ReactMethod
    public void initSDK(int appId, int iLogLevel, Promise promise) {
        // appId and iLogLevel arrive as JS numbers that the bridge converts to int. The Promise is
        // handed over so the proxy can resolve or reject it later.
        if (null != commonProxy) {
            commonProxy.initSDK(appId, iLogLevel, promise);
        }
    }

    /**
     * Reaches the same commonProxy instance as initSDK, so any state that proxy keeps between the
     * two calls is shared.
     */
    @ReactMethod
    public void unInitSDK(Promise promise) {
        if (null != commonProxy) {
            commonProxy.unInitSDK(promise);
        }
    }

    @ReactMethod
    public void getVersion(Promise promise) {
        if (null != commonProxy) {
            commonProxy.getVersion(promise);
        }
    }

    @ReactMethod
    public void getServerTime(Promise promise) {
        if (null != commonProxy) {
            commonProxy.getServerTime(promise);
        }
    }

    @ReactMethod
    public void login(String userId, String signature, Promise promise) {
        // userId and signature are not checked here, so a JS null arrives as a Java null String
        // and goes straight to the proxy.
        if (null != commonProxy) {
            commonProxy.login(userId, signature, promise);
        }
    }

    @ReactMethod
    public void logout(Promise promise) {
        if (null != commonProxy) {
            commonProxy.logout(promise);
        }
    }

    @ReactMethod
    public void getLoginStatus(Promise promise) {
        if (null != commonProxy) {
            commonProxy.getLoginStatus(promise);
        }
    }

    @ReactMethod
    public void getLoginUser(Promise promise) {
        if (null != commonProxy) {
            commonProxy.getLoginUser(promise);
        }
    }

    /**
     * This goes to commonProxy, while the unread total is read through conversationProxy further
     * down.
     */
    @ReactMethod
    public void setUnreadCount(int unreadCount, Promise promise) {
        if (null != commonProxy) {
            commonProxy.setUnreadCount(unreadCount, promise);
        }
    }
    
    @ReactMethod
    public void getUsersInfo(ReadableArray userIDList, Promise promise) {
        // The JS array is forwarded as given, with no check on its contents; an empty array
        // reaches the proxy unchanged.
        if (null != commonProxy) {
            commonProxy.getUsersInfo(userIDList, promise);
        }
    }
    
    @ReactMethod
    public void setUserInfo(ReadableMap map, Promise promise) {
        if (null != commonProxy) {
            commonProxy.setUserInfo(map, promise);
        }
    }



    /**
     * JS code reaches this module as NativeModules.ImApi, so changing this string breaks every JS
     * caller.
     */
    @Override
    public String getName() {
        return "ImApi";
    }

   
    
    /*****************************
     * IM 消息
     *****************************/
    
    @ReactMethod
    public void sendMessage(ReadableMap message, Promise promise){
        // The whole message map is forwarded; MessageProxy alone decides which keys it reads.
        if (null != messageProxy) {
            messageProxy.sendMessage(message, promise);
        }
    }
    
    @ReactMethod
    public void revokeMessage(String messageID, Promise promise){
        if (null != messageProxy) {
            messageProxy.revokeMessage(messageID, promise);
        }
    }

    @ReactMethod
    public void forwardMessage(ReadableMap message, Promise promise){
        if (null != messageProxy) {
            messageProxy.forwardMessage(message, promise);
        }
    }

    public void getC2CHistoryMessageList(String userID, int count, Promise promise){
        if(null != messageProxy){
            messageProxy.getC2CHistoryMessageList(userID, count,promise);
        }
    }

    /**
     * JS reaches only this four-argument form. lastMsgID is forwarded as given, including null.
     */
    @ReactMethod
    public void getC2CHistoryMessageList(String userID, int count, String lastMsgID, Promise promise){
        if(null != messageProxy){
            messageProxy.getC2CHistoryMessageList(userID, count, lastMsgID, promise);
        }
    }

    /**
     * This overload is also not annotated, so only Java code can call it; JS uses the lastMsgID
     * form below.
     */
    public void getGroupHistoryMessageList(String groupID, int count, Promise promise){
        if(null != messageProxy){
            messageProxy.getGroupHistoryMessageList(groupID, count,promise);
        }
    }

    @ReactMethod
    public void getGroupHistoryMessageList(String groupID, int count, String lastMsgID, Promise promise){
        if(null != messageProxy){
            messageProxy.getGroupHistoryMessageList(groupID, count, lastMsgID,promise);
        }
    }
    
    /**
     * type is forwarded as a raw int with no range check in this module.
     */
    @ReactMethod
    public void markMessagesAsRead(int type,String conversationID, Promise promise){
        if(null != messageProxy){
            messageProxy.markMessagesAsRead(type,conversationID,promise);
        }
    }
    
    @ReactMethod
    public void markAllMessageAsRead(Promise promise){
        if(null != messageProxy){
            messageProxy.markAllMessageAsRead(promise);
        }
    }
    
    /**
     * Takes one ID, while deleteMessages below takes a JS array of IDs.
     */
    @ReactMethod
    public void deleteMessageFromLocalStorage(String messageID, Promise promise){
        if(null != messageProxy){
            messageProxy.deleteMessageFromLocalStorage(messageID,promise);
        }
    }
    
    @ReactMethod
    public void deleteMessages(ReadableArray messageIDList, Promise promise){
        if(null != messageProxy){
            messageProxy.deleteMessages(messageIDList,promise);
        }
    }
    
    @ReactMethod
    public void findMessages(ReadableArray messageIDList, Promise promise){
        if(null != messageProxy){
            messageProxy.findMessages(messageIDList,promise);
        }
    }

    /**
     * type and id are forwarded raw next to the msgInfo map; this module gives them no meaning.
     */
    @ReactMethod
    public void insertMessageToLocalStorage(int type, String id, ReadableMap msgInfo, Promise promise){
        if(null != messageProxy){
            messageProxy.insertMessageToLocalStorage(type,id, msgInfo, promise);
        }

    }
    
    @ReactMethod
    public void reSendMessage(String groupID, ReadableMap message, Promise promise) {
        if (null != messageProxy) {
            messageProxy.reSendMessage(groupID, message, promise);
        }
    }

    @ReactMethod
    public void getMessageFileUrl(String messageID, Promise promise) {
        if (null != messageProxy) {
            messageProxy.getMessageFileUrl(messageID, promise);
        }
    }

    /**
     * One opt value goes to the proxy together with the whole ID list.
     */
    @ReactMethod
    public void setC2CReceiveMessageOpt(ReadableArray idList, int opt, Promise promise) {
        if (null != messageProxy) {
            messageProxy.setC2CReceiveMessageOpt(idList, opt, promise);
        }
    }

    @ReactMethod
    public void getC2CReceiveMessageOpt(ReadableArray idList, Promise promise) {
        if (null != messageProxy) {
            messageProxy.getC2CReceiveMessageOpt(idList, promise);
        }
    }

    /**
     * The group form takes a single groupID instead of a list.
     */
    @ReactMethod
    public void setGroupReceiveMessageOpt(String groupID, int opt, Promise promise) {
        if (null != messageProxy) {
            messageProxy.setGroupReceiveMessageOpt(groupID, opt, promise);
        }
    }

    @ReactMethod
    public void clearC2CHistoryMessage(String userID, Promise promise) {
        if (null != messageProxy) {
            messageProxy.clearC2CHistoryMessage(userID, promise);
        }
    }

    @ReactMethod
    public void clearGroupHistoryMessage(String groupID, Promise promise) {
        if (null != messageProxy) {
            messageProxy.clearGroupHistoryMessage(groupID, promise);
        }
    }
    
    /**
     * JS passes imageType before type, but the proxy receives type before imageType. The two ints
     * swap places here, so any change to either signature must keep this order matched.
     */
    @ReactMethod
    public void getFileLocalPath(String clientPath, int imageType,int type,Promise promise){
        if(null != messageProxy){
            messageProxy.getFileLocalPath(clientPath, type, imageType, promise);
        }
    }

    /**
     * imgPath is forwarded next to the message ID; the sound, video and snapshot downloads below
     * take only the ID.
     */
    @ReactMethod
    public void downloadImage(String messageID, String imgPath, Promise promise){
        if(null != messageProxy){
            messageProxy.downloadImage(messageID, imgPath, promise);
        }
    }

    @ReactMethod
    public void downloadSound(String messageID, Promise promise){
        if(null != messageProxy){
            messageProxy.downloadSound(messageID, promise);
        }
    }

    @ReactMethod
    public void downloadVideo(String messageID, Promise promise){
        if(null != messageProxy){
            messageProxy.downloadVideo(messageID, promise);
        }
    }

    @ReactMethod
    public void downloadSnapshot(String messageID, Promise promise){
        if(null != messageProxy){
            messageProxy.downloadSnapshot(messageID, promise);
        }
    }
    
    /*****************************
     * IM 会话
     *****************************/
    
    @ReactMethod 
    public void getConversationList(int index, int count,Promise promise){
        // index and count are not bounds-checked here, so zero or negative values reach the proxy
        // unchanged.
        if(null != conversationProxy){
            conversationProxy.getConversationList(index, count, promise);
        }
    }

    @ReactMethod
    public void getConversation(String conversationID,Promise promise){
        if(null != conversationProxy){
            conversationProxy.getConversation(conversationID, promise);
        }
    }

    @ReactMethod
    public void deleteConversation(String conversationID,Promise promise){
        if(null != conversationProxy){
            conversationProxy.deleteConversation(conversationID, promise);
        }
    }

    @ReactMethod
    public void setConversationDraft(String conversationID,String draft,Promise promise){
        if(null != conversationProxy){
            conversationProxy.setConversationDraft(conversationID, draft, promise);
        }
    }

  /**
   * isPinned comes from a JS boolean, so the same call both pins and unpins.
   */
  @ReactMethod
    public void pinConversation(String conversationID, boolean isPinned,Promise promise){
        if(null != conversationProxy){
            conversationProxy.pinConversation(conversationID, isPinned,promise);
        }
    }

  /**
   * Reads the total through conversationProxy, while setUnreadCount writes through commonProxy.
   */
  @ReactMethod
    public void getTotalUnreadMessageCount(Promise promise){
        if(null != conversationProxy){
            conversationProxy.getTotalUnreadMessageCount(promise);
        }
    }

    /*****************************
     * IM 群组
     *****************************/
    @ReactMethod
    public void getJoinedGroupList(Promise promise) {
        if (null != groupProxy) {
            groupProxy.getJoinedGroupList(promise);
        }
    }

    /**
     * filter and offset are forwarded as raw ints; what they mean and their valid values are
     * decided in GroupProxy.
     */
    @ReactMethod
    public void getGroupMemberList(String groupID, int filter, int offset, Promise promise) {
        if (null != groupProxy) {
            groupProxy.getGroupMemberList(groupID, filter, offset, promise);
        }
    }

    @ReactMethod
    public void inviteUserToGroup(String groupID, ReadableArray userIDList, Promise promise) {
        if (null != groupProxy) {
            groupProxy.inviteUserToGroup(groupID, userIDList, promise);
        }
    }

    /**
     * reason is forwarded as given and may be null when JS leaves it out.
     */
    @ReactMethod
    public void kickGroupMember(String groupID, ReadableArray userIDList, String reason, Promise promise) {
        if (null != groupProxy) {
            groupProxy.kickGroupMember(groupID, userIDList, reason, promise);
        }
    }

    @ReactMethod
    public void joinGroup(String groupID, String message, Promise promise) {
        if (null != groupProxy) {
            groupProxy.joinGroup(groupID, message, promise);
        }
    }

    @ReactMethod
    public void quitGroup(String groupID, Promise promise) {
        if (null != groupProxy) {
            groupProxy.quitGroup(groupID, promise);
        }
    }

    @ReactMethod
    public void transferGroupOwner(String groupID, String userID, Promise promise) {
        if (null != groupProxy) {
            groupProxy.transferGroupOwner(groupID, userID, promise);
        }
    }

    /**
     * JS passes groupName before groupID, but the proxy receives groupID before groupName. Keep
     * this swap if either signature changes, or the name and ID will be exchanged.
     */
    @ReactMethod
    public void createGroup(String groupType, String groupName, String groupID, Promise promise) {
        if (null != groupProxy) {
            groupProxy.createGroup(groupType, groupID, groupName, promise);
        }
    }

    /**
     * Takes the group description as a map plus a separate member list, instead of the three
     * strings of createGroup.
     */
    @ReactMethod
    public void createGroup2(ReadableMap map, ReadableArray memberList, Promise promise) {
        if (null != groupProxy) {
            groupProxy.createGroup2(map, memberList, promise);
        }
    }

    @ReactMethod
    public void getGroupsInfo(ReadableArray groupIDList, Promise promise) {
        if (null != groupProxy) {
            groupProxy.getGroupsInfo(groupIDList, promise);
        }
    }

    @ReactMethod
    public void setGroupInfo(ReadableMap map, Promise promise) {
        if (null != groupProxy) {
            groupProxy.setGroupInfo(map, promise);
        }
    }

    /**
     * initGroupAttributes and setGroupAttributes below both forward the same map shape; any
     * difference in behaviour lies in the proxy.
     */
    @ReactMethod
    public void initGroupAttributes(String groupID, ReadableMap attributes, Promise promise) {
        if (null != groupProxy) {
            groupProxy.initGroupAttributes(groupID, attributes, promise);
        }
    }

    @ReactMethod
    public void setGroupAttributes(String groupID, ReadableMap attributes, Promise promise) {
        if (null != groupProxy) {
            groupProxy.setGroupAttributes(groupID, attributes, promise);
        }
    }

    /**
     * fieldKeys is a JS array of attribute keys; deleteGroupAttributes and getGroupAttributes
     * below both take this array.
     */
    @ReactMethod
    public void deleteGroupAttributes(String groupID, ReadableArray fieldKeys, Promise promise) {
        if (null != groupProxy) {
            groupProxy.deleteGroupAttributes(groupID, fieldKeys, promise);
        }
    }

    @ReactMethod
    public void getGroupAttributes(String groupID, ReadableArray fieldKeys, Promise promise) {
        if (null != groupProxy) {
            groupProxy.getGroupAttributes(groupID, fieldKeys, promise);
        }
    }

    @ReactMethod
    public void getGroupOnlineMemberCount(String groupID, Promise promise) {
        if (null != groupProxy) {
            groupProxy.getGroupOnlineMemberCount(groupID, promise);
        }
    }

    @ReactMethod
    public void getGroupMembersInfo(String groupID, ReadableArray userIDList, Promise promise) {
        // The groupID and userIDList pair matches inviteUserToGroup, but this call reads member
        // info instead of changing membership.
        if (null != groupProxy) {
            groupProxy.getGroupMembersInfo(groupID, userIDList, promise);
        }
    }

    @ReactMethod
    public void setGroupMemberInfo(String groupID, ReadableMap memberInfo, Promise promise) {
        if (null != groupProxy) {
            groupProxy.setGroupMemberInfo(groupID, memberInfo, promise);
        }
    }

    /**
     * seconds is a raw int duration with no range check here.
     */
    @ReactMethod
    public void muteGroupMember(String groupID, String userID, int seconds, Promise promise) {
        if (null != groupProxy) {
            groupProxy.muteGroupMember(groupID, userID, seconds, promise);
        }
    }

    /**
     * role is forwarded as a raw int; GroupProxy gives it meaning.
     */
    @ReactMethod
    public void setGroupMemberRole(String groupID, String userID, int role, Promise promise) {
        if (null != groupProxy) {
            groupProxy.setGroupMemberRole(groupID, userID, role, promise);
        }
    }
}
