/*
 * BaseProxy forwards events from the Tencent IM SDK to JavaScript as React Native device events.
 * initNativeListener registers three listener objects: one for messages, one for conversations and
 * one for groups. Each callback turns SDK objects into WritableMap or WritableArray payloads
 * through FastJsonUtils and BeanConvertUtils. It then emits them under a fixed event name on the
 * emitter taken from mContext. The only shared state is the context and the three listener fields,
 * and JavaScript receives nothing until initNativeListener has run.
 */
package com.sysario.imbridge.im.proxy;

import android.app.Activity;
import android.text.TextUtils;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.sysario.imbridge.utils.BeanConvertUtils;
import com.sysario.imbridge.utils.FastJsonUtils;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMGroupChangeInfo;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberChangeInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageReceipt;

import java.util.List;
import java.util.Map;

/**
 * Group and message payloads differ in shape: some events send a bare array, a bare string or
 * null, and most use a wrapping map. JavaScript handlers must match each event name to its own
 * shape.
 */
public class BaseProxy {
    /**
     * The only state the proxy keeps. The emitter and the activity are both looked up through it
     * on every call rather than cached.
     */
    protected ReactApplicationContext mContext;

    public BaseProxy(ReactApplicationContext mContext) {
        this.mContext = mContext;
    }

    /**
     * Looked up afresh on each call, so each callback below fetches the module twice: once for the
     * null check and once to emit.
     */
    protected DeviceEventManagerModule.RCTDeviceEventEmitter getJsEmitter() {
        return mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
    }

    /**
     * Delegates to the context, so the result is whatever activity the context tracks at the
     * moment of the call.
     */
    protected Activity getCurrentActivity() {
        return mContext.getCurrentActivity();
    }

    /**
     * The three registrations are independent of one another; the order only decides which manager
     * is touched first.
     */
    protected void initNativeListener() {
        addAdvancedMsgListener();
        setConversationListener();
        setGroupListener();
    }

    /**
     * 添加高级消息监听器
     */
    private void addAdvancedMsgListener() {
        // Removing the same instance before adding it keeps a repeated initNativeListener call
        // from leaving two registrations of this listener.
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(advancedMsgListener);
        V2TIMManager.getMessageManager().addAdvancedMsgListener(advancedMsgListener);
    }

    /**
     * A field initialised with the instance, so the anonymous class reaches this proxy's
     * getJsEmitter and therefore its context.
     */
    private V2TIMAdvancedMsgListener advancedMsgListener = new V2TIMAdvancedMsgListener() {
        /**
         * 收到新消息
         *
         * @param msg 消息实例
         */
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            // The message is copied and converted before the emitter check. The conversion cost is
            // paid even when no emitter is available.
            WritableMap writableMap = FastJsonUtils.parseObjectToMap(FastJsonUtils.copyMessageFake(msg));
            if (getJsEmitter() != null) {
                getJsEmitter().emit("kIMNtfOnRecvNewMessage", writableMap);
            }
        }

        @Override
        public void onRecvC2CReadReceipt(List<V2TIMMessageReceipt> receiptList) {
            // Receipts go to JavaScript as a bare array of maps, one per receipt, without a
            // wrapping map.
            WritableArray retArr = FastJsonUtils.parseListToMapArray(FastJsonUtils.copyMessageReceiptList(receiptList));
            if (getJsEmitter() != null) {
                getJsEmitter().emit("kIMNtfOnRecvC2CReadReceipt", retArr);
            }
        }

        @Override
        public void onRecvMessageRevoked(String msgID) {
            // Only the revoked message's ID is sent, under the key msgID; no message content is
            // available in this callback.
            WritableMap para = new WritableNativeMap();
            para.putString("msgID", msgID);
            if (getJsEmitter() != null) {
                getJsEmitter().emit("kIMNtfOnRecvMessageRevoked", para);
            }
        }
    };

    /**
     * 设置会话监听器
     */
    private void setConversationListener() {
        // Same remove-then-add pattern as the message listener, applied to the conversation
        // manager.
        V2TIMManager.getConversationManager().removeConversationListener(conversationListener);
        V2TIMManager.getConversationManager().addConversationListener(conversationListener);
    }

    /**
     * The three sync callbacks carry no data, and the two list callbacks send bare arrays of
     * converted conversations.
     */
    private V2TIMConversationListener conversationListener = new V2TIMConversationListener() {

        /**
         * 当 SDK 开始同步服务器端会话列表时，会触发该回调
         */
        @Override
        public void onSyncServerStart() {
            if (getJsEmitter() != null) {
                // A null payload means the JavaScript handler receives no argument data, only the
                // event itself.
                getJsEmitter().emit("kIMNtfOnSyncServerStart", null);
            }
        }

        /**
         * 当 SDK 结束同步服务器端会话列表时，会触发该回调
         */
        @Override
        public void onSyncServerFinish() {
            if (getJsEmitter() != null) {
                getJsEmitter().emit("kIMNtfOnSyncServerFinish", null);
            }
        }

        /**
         * 当 SDK 连接服务器失败导致会话列表同步失败时，会触发该回调
         */
        @Override
        public void onSyncServerFailed() {

            if (getJsEmitter() != null) {
                getJsEmitter().emit("kIMNtfOnSyncServerFailed", null);
            }
        }

        /**
         * 有新会话（比如收到一个新同事发起的单聊消息、或者被拉入一个新群组中），会触发该回调
         */
        @Override
        public void onNewConversation(List<V2TIMConversation> conversationList) {
            // New conversations go out as a bare array, in the same shape as the
            // conversation-changed event below.
            WritableArray retArr = FastJsonUtils.parseListToMapArray(FastJsonUtils.copyConversationList(conversationList));

            if (getJsEmitter() != null) {
                getJsEmitter().emit("kIMNtfOnNewConversation", retArr);
            }
        }

        /**
         * 会话信息有变更（包括会话的新消息、lastMessage、会话草稿 draftText 变更等），会触发该回调
         */
        @Override
        public void onConversationChanged(List<V2TIMConversation> conversationList) {
            WritableArray retArr = FastJsonUtils.parseListToMapArray(FastJsonUtils.copyConversationList(conversationList));

            if (getJsEmitter() != null) {
                getJsEmitter().emit("kIMNtfOnConversationChanged", retArr);
            }
        }

        /**
         * 当未读消息总数变化时，会触发该回调
         *
         * @param totalUnreadCount C2C 和 Group 会话的未读消息总数。
         */
        @Override
        public void onTotalUnreadMessageCountChanged(long totalUnreadCount) {
            if (getJsEmitter() != null) {
                // The bridge carries numbers as doubles, so the long is widened before emitting. A
                // count of 12 arrives as 12.0, and values stay exact up to 2^53.
                getJsEmitter().emit("kIMNtfTotalUnreadMessageCountChanged", (double) totalUnreadCount);
            }
        }

    };

    /**
     * 设置群组监听器
     */
    private void setGroupListener() {
        // Group listeners hang off V2TIMManager itself rather than off a sub-manager, but are
        // registered the same way.
        V2TIMManager.getInstance().removeGroupListener(groupListener);
        V2TIMManager.getInstance().addGroupListener(groupListener);
    }

    /**
     * Key spelling differs between events. Most use groupId, while onQuitFromGroup and
     * onMemberKicked use groupID, and JavaScript must read each accordingly.
     */
    private V2TIMGroupListener groupListener = new V2TIMGroupListener() {
        @Override
        public void onMemberEnter(String groupID, List<V2TIMGroupMemberInfo> memberList) {
            if (getJsEmitter() != null) {
                WritableMap para = new WritableNativeMap();

                para.putString("groupId", groupID);

                // A null or empty list becomes an empty array, so the memberList key is always
                // present in the payload.
                if (memberList != null && !memberList.isEmpty()) {
                    WritableArray retArr = FastJsonUtils.parseListToMapArray(FastJsonUtils.copyGroupMemberInfoFakeList(memberList));
                    para.putArray("memberList", retArr);
                } else {
                    WritableArray retArr = new WritableNativeArray();
                    para.putArray("memberList", retArr);
                }
                getJsEmitter().emit("kIMNtfGroupOnMemberEnter", para);
            }
        }

        @Override
        public void onGroupCreated(String groupID) {
            if (getJsEmitter() != null) {
                // The payload is the group ID string itself, not a map.
                getJsEmitter().emit("kIMNtfGroupOnCreate", groupID);
            }
        }

        @Override
        public void onGroupDismissed(String groupID, V2TIMGroupMemberInfo opUser) {
            if (getJsEmitter() != null) {
                WritableMap para = new WritableNativeMap();
                para.putString("groupId", groupID);
                // The operator is converted first by BeanConvertUtils and then to a map, and is
                // nested under opUser.
                WritableMap retMap = FastJsonUtils.parseObjectToMap(BeanConvertUtils.asGroupMemberInfoFake(opUser));
                para.putMap("opUser", retMap);

                getJsEmitter().emit("kIMNtfGroupOnDismissed", para);
            }
        }

        @Override
        public void onGroupAttributeChanged(String groupID, Map<String, String> groupAttributeMap) {
            if (getJsEmitter() != null) {
                WritableMap para = new WritableNativeMap();

                para.putString("groupId", groupID);
                // Attribute keys and values are placed as a nested map under attInfo.
                WritableMap retMap = FastJsonUtils.parseStringMapToWritableMap(groupAttributeMap);
                para.putMap("attInfo", retMap);

                getJsEmitter().emit("kIMNtfGroupOnAttributeChanged", para);
            }
        }

        @Override
        public void onMemberInfoChanged(String groupID, List<V2TIMGroupMemberChangeInfo> v2TIMGroupMemberChangeInfoList) {
            if (getJsEmitter() != null) {
                WritableMap para = new WritableNativeMap();

                para.putString("groupId", groupID);
                // Each change item is converted and sent under infoList, one map per changed
                // member.
                WritableArray retArr = FastJsonUtils.parseListToMapArray(FastJsonUtils.copyGroupMemberInfoChangeItemFakeList(v2TIMGroupMemberChangeInfoList));
                para.putArray("infoList", retArr);

                getJsEmitter().emit("kIMNtfGroupOnMemberInfoChanged", para);
            }
        }

        @Override
        public void onGroupInfoChanged(String groupID, List<V2TIMGroupChangeInfo> changeInfos) {
            if (getJsEmitter() != null) {
                WritableMap para = new WritableNativeMap();

                para.putString("groupId", groupID);
                // Group change items follow the same path as member changes and also land under
                // infoList.
                WritableArray array = FastJsonUtils.parseListToMapArray(FastJsonUtils.copyGroupInfoChangeItemFakeList(changeInfos));
                para.putArray("infoList", array);

                getJsEmitter().emit("kIMNtfGroupOnInfoChanged", para);
            }
        }

        @Override
        public void onMemberLeave(String groupId, V2TIMGroupMemberInfo v2TIMGroupMemberInfo) {
            if (getJsEmitter() != null) {
                WritableMap para = new WritableNativeMap();
                para.putString("groupId", groupId);

                // The single departing member is sent as a map under memberInfo, not as a list.
                WritableMap retMap = FastJsonUtils.parseObjectToMap(BeanConvertUtils.asGroupMemberInfoFake(v2TIMGroupMemberInfo));
                para.putMap("memberInfo", retMap);
                getJsEmitter().emit("kIMNtfGroupOnMemberLeave", para);
            }
        }

        @Override
        public void onQuitFromGroup(String groupID) {
            if (getJsEmitter() != null) {
                WritableMap para = new WritableNativeMap();
                // Uses the key groupID, with a capital D, and carries nothing but the ID.
                para.putString("groupID", groupID);
                getJsEmitter().emit("kIMNtfGroupOnQuitFromGroup", para);
            }
        }

        // opUser is received but not placed in the payload; only the group ID and the invited
        // members are sent.
        @Override
        public void onMemberInvited(String groupID, V2TIMGroupMemberInfo opUser, List<V2TIMGroupMemberInfo> memberList) {
            if (getJsEmitter() != null) {
                WritableMap para = new WritableNativeMap();
                para.putString("groupId", groupID);

                if (memberList != null && !memberList.isEmpty()) {
                    WritableArray retArr = FastJsonUtils.parseListToMapArray(FastJsonUtils.copyGroupMemberInfoFakeList(memberList));
                    para.putArray("memberList", retArr);
                } else {
                    WritableArray retArr = new WritableNativeArray();
                    para.putArray("memberList", retArr);
                }
                getJsEmitter().emit("kIMNtfGroupOnMemberInvited", para);
            }
        }

        @Override
        public void onMemberKicked(String groupID, V2TIMGroupMemberInfo opUser, List<V2TIMGroupMemberInfo> memberList) {
            // The payload always holds groupID, memberList and hasSelf, so JavaScript can tell
            // whether the logged-in user was among those removed.
            if (getJsEmitter() != null) {
                WritableMap para = new WritableNativeMap();
                para.putString("groupID", groupID);

                if (memberList != null && !memberList.isEmpty()) {
                    // The scan stops at the first match. With login user u1 and members u2 then
                    // u1, hasSelf becomes true on the second entry.
                    boolean hasSelf = false;
                    //判断群成员列表中自己是否在
                    String loginUser = V2TIMManager.getInstance().getLoginUser();
                    for (V2TIMGroupMemberInfo memberInfo : memberList) {
                        // An empty or null login user never matches, so hasSelf stays false when
                        // nobody is logged in.
                        if (!TextUtils.isEmpty(loginUser) && loginUser.equals(memberInfo.getUserID())) {
                            hasSelf = true;
                            break;
                        }
                    }

                    WritableArray retArr = FastJsonUtils.parseListToMapArray(FastJsonUtils.copyGroupMemberInfoFakeList(memberList));
                    para.putArray("memberList", retArr);
                    para.putBoolean("hasSelf", hasSelf);
                } else {
                    WritableArray retArr = new WritableNativeArray();
                    para.putArray("memberList", retArr);
                    // The empty-list branch still writes hasSelf as false, so the key exists in
                    // both branches.
                    para.putBoolean("hasSelf", false);
                }
                getJsEmitter().emit("kIMNtfGroupOnMemberKicked", para);
            }
        }

        @Override
        public void onGroupRecycled(String groupID, V2TIMGroupMemberInfo opUser) {
            if (getJsEmitter() != null) {
                WritableMap para = new WritableNativeMap();
                para.putString("groupId", groupID);
                // Recycled groups carry the same payload shape as dismissed ones, under a
                // different event name.
                WritableMap retMap = FastJsonUtils.parseObjectToMap(BeanConvertUtils.asGroupMemberInfoFake(opUser));
                para.putMap("opUser", retMap);
                getJsEmitter().emit("kIMNtfGroupOnRecycled", para);
            }
        }

        @Override
        public void onApplicationProcessed(String changeGroupID, V2TIMGroupMemberInfo opUser, boolean isAgreeJoin, String opReason) {
            if (getJsEmitter() != null) {
                WritableMap para = new WritableNativeMap();
                para.putString("groupId", changeGroupID);
                WritableMap retMap = FastJsonUtils.parseObjectToMap(BeanConvertUtils.asGroupMemberInfoFake(opUser));
                para.putMap("opUser", retMap);
                para.putBoolean("isAgreeJoin", isAgreeJoin);
                para.putString("reason", opReason);
                getJsEmitter().emit("kIMNtfGroupOnApplicationProcessed", para);
            }
        }

        @Override
        public void onReceiveJoinApplication(String groupID, V2TIMGroupMemberInfo member, String opReason) {
            if (getJsEmitter() != null) {
                WritableMap para = new WritableNativeMap();
                para.putString("groupId", groupID);
                WritableMap retMap = FastJsonUtils.parseObjectToMap(BeanConvertUtils.asGroupMemberInfoFake(member));
                para.putMap("memberInfo", retMap);
                getJsEmitter().emit("kIMNtfGroupOnReceiveJoinApplication", para);
            }
        }

        @Override
        public void onGrantAdministrator(String groupID, V2TIMGroupMemberInfo opUser, List<V2TIMGroupMemberInfo> memberList) {
            if (getJsEmitter() != null) {
                WritableMap para = new WritableNativeMap();
                para.putString("groupId", groupID);
                WritableMap retMap = FastJsonUtils.parseObjectToMap(BeanConvertUtils.asGroupMemberInfoFake(opUser));
                para.putMap("opUser", retMap);

                // Like onMemberEnter, a missing or empty list becomes an empty array, while opUser
                // is always converted.
                if (memberList != null && !memberList.isEmpty()) {
                    WritableArray retArr = FastJsonUtils.parseListToMapArray(FastJsonUtils.copyGroupMemberInfoFakeList(memberList));
                    para.putArray("memberList", retArr);
                } else {
                    WritableArray retArr = new WritableNativeArray();
                    para.putArray("memberList", retArr);
                }
                getJsEmitter().emit("kIMNtfGroupOnGrantAdministrator", para);
            }
        }

        @Override
        public void onRevokeAdministrator(String groupID, V2TIMGroupMemberInfo opUser, List<V2TIMGroupMemberInfo> memberList) {
            if (getJsEmitter() != null) {
                WritableMap para = new WritableNativeMap();
                para.putString("groupId", groupID);
                WritableMap retMap = FastJsonUtils.parseObjectToMap(BeanConvertUtils.asGroupMemberInfoFake(opUser));
                para.putMap("opUser", retMap);

                // Mirrors onGrantAdministrator: the same keys, the same empty-list handling, and a
                // different event name.
                if (memberList != null && !memberList.isEmpty()) {
                    WritableArray retArr = FastJsonUtils.parseListToMapArray(FastJsonUtils.copyGroupMemberInfoFakeList(memberList));
                    para.putArray("memberList", retArr);
                } else {
                    WritableArray retArr = new WritableNativeArray();
                    para.putArray("memberList", retArr);
                }
                getJsEmitter().emit("kIMNtfGroupOnRevokeAdministrator", para);
            }
        }

        @Override
        public void onReceiveRESTCustomData(String groupID, byte[] customData) {
            if (getJsEmitter() != null) {
                WritableMap para = new WritableNativeMap();
                para.putString("groupId", groupID);

                // The bytes are decoded with the platform default charset, which is UTF-8 on
                // Android. The result is sent as a string under attInfo, the same key the
                // attribute-change event uses for a map.
                para.putString("attInfo", new String(customData));
                getJsEmitter().emit("kIMNtfGroupOnReceiveRESTCustomData", para);
            }

        }
    };

}
