/*
 * Exposes the IM SDK's message manager to React Native. Each public method turns JS maps, arrays
 * and strings into an SDK call and settles the given Promise from the SDK callback. Work on an
 * existing message first finds it by ID through findMessageById on a pooled thread, then continues
 * in a MessageCallback. Sending and local inserts resolve the promise at once with a copy of the
 * new message, then report progress and the final outcome as JS events keyed by msgID. Downloads
 * write into folders per file type and per login user from getDownloadPath, and getFileLocalPath
 * reuses those folders to find the files again.
 */
package com.sysario.imbridge.im.proxy;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.sysario.imbridge.bean.MessageFake;
import com.sysario.imbridge.bean.MessageOfflinePushInfoFake;
import com.sysario.imbridge.bean.MsgBean;
import com.sysario.imbridge.utils.BeanConvertUtils;
import com.sysario.imbridge.utils.FastJsonUtils;
import com.sysario.imbridge.utils.LogUtils;
import com.sysario.imbridge.utils.ThreadPoolUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMDownloadCallback;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMReceiveMessageOptInfo;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.imsdk.v2.V2TIMVideoElem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Uses getJsEmitter, getCurrentActivity and mContext from BaseProxy. Every event emit in this
 * class is first guarded by a null check on getJsEmitter().
 */
public class MessageProxy extends BaseProxy {

    public MessageProxy(ReactApplicationContext context) {
        super(context);
    }

    /**
     * 发送消息，通过事件通知发送进度和发送结果
     * @param message
     * @param userId
     * @param groupId
     * @param priority
     * @param onlineUserOnly
     * @param info
     * @param promise
     */
    private void sendMsgAndCallback(V2TIMMessage message, String userId, String groupId,
                               int priority, boolean onlineUserOnly,
                               V2TIMOfflinePushInfo info, Promise promise) {
        // Anonymous callbacks can only capture effectively final locals, so one-element arrays
        // hold the message ID and the running progress. The ID slot is filled only when
        // sendMessage returns, and progress starts at 0.
        final String[] tempMsgIdContainer = new String[1];
        final Integer[] progressContainer = {0};
        // The SDK's sendMessage returns the new message ID right away, before any callback result
        // is known. That ID is reused by the progress and error events and by the promise result.
        tempMsgIdContainer[0] = V2TIMManager.getMessageManager().sendMessage(message, userId, groupId,
                priority, onlineUserOnly, info, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onProgress(int progress) {
                // The reported value grows by the distance between the new SDK progress and the
                // last reported value, so it never falls. Example: last 0 and SDK 30 gives 30; SDK
                // 50 then adds 20 to give 50; a later SDK 40 adds 10 to give 60. Anything past 100
                // is capped below.
                int temp = (Math.abs(Math.abs(progress) - progressContainer[0]));
                progressContainer[0] += temp;
                if (progressContainer[0] > 100) {
                    progressContainer[0] = 100;
                }
                LogUtils.d("sendMsgAndCallback", "progress=" + progressContainer[0]);
                // Each progress event carries the capped percentage and the ID returned by
                // sendMessage, so JS can match it to the message it got from the promise.
                WritableNativeMap params = new WritableNativeMap();
                params.putInt("progress", progressContainer[0]);
                params.putString("msgID", tempMsgIdContainer[0]);
                if (getJsEmitter() != null) {
                    getJsEmitter().emit("kIMNtfMessageSendProgress", params);
                }
            }
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                WritableNativeMap params = new WritableNativeMap();
                params.putBoolean("isOk", true);
                // The finished event takes its ID from the message the SDK hands back, while the
                // progress events use the captured ID. uuid is always an empty string.
                params.putString("msgID", v2TIMMessage.getMsgID());
                params.putString("uuid", "");
                if (getJsEmitter() != null) {
                    getJsEmitter().emit("kIMNtfMessageSendFinshed", params);
                }
                // A final progress event of 100 follows the finished event. A progress listener
                // therefore ends at 100 whatever onProgress last reported, even if onProgress was
                // never called.
                WritableNativeMap params1 = new WritableNativeMap();
                params1.putInt("progress", 100);
                params1.putString("msgID", tempMsgIdContainer[0]);
                if (getJsEmitter() != null) {
                    getJsEmitter().emit("kIMNtfMessageSendProgress", params1);
                }
            }
            @Override
            public void onError(int code, String desc) {
                // On failure the finished event carries isOk false and the captured ID. The code
                // and description are only logged, not sent to JS, and the promise, already
                // resolved, is left as it is.
                LogUtils.d("发送消息失败", "code=" + code + " desc=" + desc);
                WritableNativeMap params = new WritableNativeMap();
                params.putBoolean("isOk", false);
                params.putString("msgID", tempMsgIdContainer[0]);
                params.putString("uuid", "");
                if (getJsEmitter() != null) {
                    getJsEmitter().emit("kIMNtfMessageSendFinshed", params);
                }
            }
        });
        // The promise resolves right after sendMessage returns, before success or failure is
        // known. JS receives a MessageFake copy whose msgID is set to the returned ID, and learns
        // the outcome only from kIMNtfMessageSendFinshed.
        MessageFake messageFake = FastJsonUtils.copyMessageFake(message);
        messageFake.setMsgID(tempMsgIdContainer[0]);
        promise.resolve(FastJsonUtils.parseObjectToMap(messageFake));
    }

    /**
     * 发送普通的消息
     * @param bean
     * @param promise
     */
    public void sendMessage(ReadableMap bean, Promise promise) {
        // The same MsgBean supplies both the content that createMessage reads and the routing
        // fields read below.
        MsgBean msgBean = FastJsonUtils.parseMapToObject(bean, MsgBean.class);
        // If the map cannot be parsed or no message can be built, the promise is rejected.
        if (msgBean == null) {
            promise.reject(new Error("消息格式错误"));
            return;
        }
        // createMessage picks the message kind from the bean's type field. It yields null when
        // custom data is absent or the location coordinates cannot be parsed.
        V2TIMMessage message = createMessage(msgBean);
        if (message == null) {
            promise.reject(new Error("消息创建失败"));
            return;
        }
        // Only one of the two targets is filled, chosen by category, and the other goes to the SDK
        // as null.
        String groupID = null;
        String userID = null;
        // 2 为群会话
        if (msgBean.getCategory() == V2TIMConversation.V2TIM_GROUP) {
            groupID = msgBean.getReceiver();
        } else {
            userID = msgBean.getReceiver();
        }
        LogUtils.d("sendMessage", "receiver" + userID);
        LogUtils.d("sendMessage", "groupID" + groupID);
        // Priority and the online-only flag are passed to the SDK unchanged from the bean.
        int priority = msgBean.getPriority();
        boolean onlineUserOnly = msgBean.isOnlineUserOnly();
        MessageOfflinePushInfoFake fake = msgBean.getPushInfo();

        // With no push info in the bean, an empty V2TIMOfflinePushInfo is passed instead of null.
        sendMsgAndCallback(message, userID, groupID, priority, onlineUserOnly,
                fake  != null ? FastJsonUtils.copyV2TIMOfflinePushInfo(fake) : new V2TIMOfflinePushInfo(),
                promise);
    }

    /**
     * 转发消息
     * @param bean
     * @param promise
     */
    public void forwardMessage(ReadableMap bean, Promise promise) {
        // Here the bean's uuid names the message to forward. Receiver, category, priority,
        // onlineUserOnly and push info describe the new delivery, and its content fields are not
        // read.
        MsgBean msgBean = FastJsonUtils.parseMapToObject(bean, MsgBean.class);
        if (msgBean == null) {
            promise.reject(new Error("消息格式错误"));
            return;
        }
        findMessageById(msgBean.getUuid(), promise, new MessageCallback() {
            @Override
            public void onMessageFind(V2TIMMessage message) {
                // The forwarded copy is built from the stored message that was found, not from the
                // bean. Its content is therefore whatever that message holds.
                V2TIMMessage createMessage = V2TIMManager.getMessageManager()
                        .createForwardMessage(message);
                if (createMessage == null) {
                    promise.reject(new Error("消息创建失败"));
                    return;
                }
                String groupID = null;
                String userID = null;
                if (msgBean.getCategory() == V2TIMConversation.V2TIM_GROUP) {
                    groupID = msgBean.getReceiver();
                } else {
                    userID = msgBean.getReceiver();
                }
                LogUtils.d("sendMessage", "receiver" + userID);
                LogUtils.d("sendMessage", "groupID" + groupID);
                int priority = msgBean.getPriority();
                boolean onlineUserOnly = msgBean.isOnlineUserOnly();
                MessageOfflinePushInfoFake fake = msgBean.getPushInfo();
                V2TIMOfflinePushInfo info = fake != null ? FastJsonUtils.copyV2TIMOfflinePushInfo(fake) : new V2TIMOfflinePushInfo();


                // The forwarded copy goes through the same send path as sendMessage. The promise
                // resolves with the copy, and its outcome arrives as send events.
                sendMsgAndCallback(createMessage, userID, groupID,
                        priority, onlineUserOnly,
                        info, promise);
            }
        });
    }

    /**
     * 撤回已经发送的消息
     * @param uuid
     * @param promise
     */
    public void revokeMessage(String uuid, Promise promise) {
        // The message must first be found locally by ID. A failed lookup rejects with the SDK code
        // or a not-found error, and a successful revoke resolves true.
        findMessageById(uuid, promise, new MessageCallback() {
            @Override
            public void onMessageFind(V2TIMMessage message) {
                V2TIMManager.getMessageManager().revokeMessage(message, new V2TIMCallback() {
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
     * 获取C2C 消息历史记录
     * @param userID
     * @param count 获取条数
     * @param promise
     */
    public void getC2CHistoryMessageList(final String userID, final int count, Promise promise) {
        // Delegates with a null anchor, so the query starts without a reference message.
        getC2CHistoryMessageList(userID, count, null, promise);
    }

    /**
     * 获取C2C 消息历史记录
     * @param userID
     * @param count 消息条数
     * @param lastMsgID 开始之前的消息ID
     * @param promise
     */
    public void getC2CHistoryMessageList(final String userID, final int count,
                                         final String lastMsgID, Promise promise) {
        // A null lastMsgID queries with no anchor message. Otherwise the anchor is looked up
        // first, and if it cannot be found the promise is rejected.
        if (lastMsgID == null) {
            getC2CHistoryMessageListSyn(userID, count, null, promise);
        } else {
            findMessageById(lastMsgID, promise, new MessageCallback() {
                @Override
                public void onMessageFind(V2TIMMessage message) {
                    getC2CHistoryMessageListSyn(userID, count, message, promise);
                }
            });
        }
    }

    /**
     * 获取C2C的消息历史记录的同步方法
     * @param userID
     * @param count 消息条数
     * @param lastMessage 开始之前的消息
     * @param promise
     */
    private void getC2CHistoryMessageListSyn(final String userID, final int count,
                                             final V2TIMMessage lastMessage, Promise promise) {
        // The SDK call is submitted through ThreadPoolUtils rather than made on the calling
        // thread. When reached through findMessageById, this submits a further task from inside
        // the lookup callback.
        ThreadPoolUtils.runTask(new Runnable() {
            @Override
            public void run() {
                V2TIMManager.getMessageManager().getC2CHistoryMessageList(userID, count, lastMessage,
                        new V2TIMValueCallback<List<V2TIMMessage>>() {
                            @Override
                            public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                                // SDK messages are copied into MessageFake beans and then into a
                                // JS array, so JS gets plain maps rather than SDK objects.
                                WritableArray result = FastJsonUtils.parseListToMapArray(
                                        FastJsonUtils.copyMessageFakeList(v2TIMMessages));
                                // With no current activity the promise is resolved on this
                                // callback thread. Otherwise it is resolved on the UI thread.
                                final Activity activity = getCurrentActivity();
                                if (activity == null) {
                                    promise.resolve(result);
                                    return;
                                }
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        promise.resolve(result);
                                    }
                                });
                            }

                            @Override
                            public void onError(int code, String desc) {
                                // Errors reject straight from the SDK callback thread, without the
                                // UI-thread step used for success.
                                promise.reject(String.valueOf(code), desc);
                            }
                        });
            }
        });
    }

    /**
     * 获取群组消息的历史记录
     * @param groupID
     * @param count 消息条数
     * @param promise
     */
    public void getGroupHistoryMessageList(final String groupID, final int count,
                                           Promise promise) {
        // Delegates with a null anchor message, so the group query starts without a reference
        // message.
        getGroupHistoryMessageList(groupID, count, null, promise);
    }

    /**
     * 获取群的消息历史记录
     * @param groupID
     * @param count 消息条数
     * @param lastMsgID 开始之前的消息id
     * @param promise
     */
    public void getGroupHistoryMessageList(final String groupID, final int count,
                                           final String lastMsgID, Promise promise) {
        // Same anchor handling as the C2C variant: a missing anchor message rejects the promise.
        if (lastMsgID == null) {
            getGroupHistoryMessageListSyn(groupID, count, null, promise);
        } else {
            findMessageById(lastMsgID, promise, new MessageCallback() {
                @Override
                public void onMessageFind(V2TIMMessage message) {
                    getGroupHistoryMessageListSyn(groupID, count, message, promise);
                }
            });
        }
    }

    /**
     * 获取群历史记录的同步方法
     * @param groupID
     * @param count 消息条数
     * @param lastMessage 开始之前的消息
     * @param promise
     */
    private void getGroupHistoryMessageListSyn(final String groupID, final int count,
                                               final V2TIMMessage lastMessage, Promise promise) {
        // Same threading and copying as getC2CHistoryMessageListSyn, applied to the group history
        // query.
        ThreadPoolUtils.runTask(new Runnable() {
            @Override
            public void run() {
                V2TIMManager.getMessageManager().getGroupHistoryMessageList(groupID, count, lastMessage,
                        new V2TIMValueCallback<List<V2TIMMessage>>() {
                            @Override
                            public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                                WritableArray result = FastJsonUtils.parseListToMapArray(
                                        FastJsonUtils.copyMessageFakeList(v2TIMMessages));
                                // Resolves on the UI thread when an activity exists, and otherwise
                                // on the callback thread, as in the C2C variant.
                                final Activity activity = getCurrentActivity();
                                if (activity == null) {
                                    promise.resolve(result);
                                    return;
                                }
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        promise.resolve(result);
                                    }
                                });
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
     * 标记会话消息已读
     * @param conversationType
     * @param conversationId
     * @param promise
     */
    public void markMessagesAsRead(int conversationType, String conversationId, Promise promise) {

        // One callback object serves both branches below. Success resolves true, and failure
        // rejects with the SDK code as a string.
        V2TIMCallback callback = new V2TIMCallback() {
            @Override
            public void onSuccess() {
                promise.resolve(true);
            }

            @Override
            public void onError(int code, String desc) {
                promise.reject(String.valueOf(code), desc);
            }
        };
        // A group conversation type marks a group as read. Any other value is treated as a C2C
        // user ID.
        if (conversationType == V2TIMConversation.V2TIM_GROUP) {
            V2TIMManager.getMessageManager().markGroupMessageAsRead(conversationId, callback);
        } else {
            V2TIMManager.getMessageManager().markC2CMessageAsRead(conversationId, callback);
        }
    }

    /**
     * 标记所有的会话已读
     * @param promise
     */
    public void markAllMessageAsRead(Promise promise) {
        // Marks every conversation read in one SDK call and resolves true on success.
        V2TIMManager.getMessageManager().markAllMessageAsRead(new V2TIMCallback() {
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
     * 删除本地消息
     * @param uuid
     * @param promise
     */
    public void deleteMessageFromLocalStorage(String uuid, Promise promise) {
        findMessageById(uuid, promise, new MessageCallback() {
            @Override
            public void onMessageFind(V2TIMMessage message) {
                V2TIMManager.getMessageManager().deleteMessageFromLocalStorage(message,
                        new V2TIMCallback() {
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
     * 批量删除消息
     * @param array
     * @param promise
     */
    public void deleteMessages(ReadableArray array, Promise promise) {
        // The JS array holds message IDs, so the messages are looked up first and then deleted.
        final ArrayList msgs = array.toArrayList();
        LogUtils.d("deleteMessages", "array=" + array.toString());
        LogUtils.d("deleteMessages", "msgs=" + msgs.toString());
        // Unlike findMessages, the lookup starts on the calling thread. Its result list is passed
        // straight to deleteMessages, and a failure in either step rejects with that step's SDK
        // code.
        V2TIMManager.getMessageManager().findMessages(msgs, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                V2TIMManager.getMessageManager().deleteMessages(v2TIMMessages, new V2TIMCallback() {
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

            @Override
            public void onError(int code, String desc) {
                promise.reject(String.valueOf(code), desc);
            }
        });
    }

    /**
     * 批量查找消息
     * @param messageIDList
     * @param promise
     */
    public void findMessages(final ReadableArray messageIDList, Promise promise) {
        // The ID array is converted and the lookup started on a pooled thread. Results are copied
        // to plain beans and resolved the same way as in the history queries.
        ThreadPoolUtils.runTask(new Runnable() {
            @Override
            public void run() {
                final ArrayList msgs = messageIDList.toArrayList();
                LogUtils.d("findMessages", "messageIDList=" + messageIDList.toString());
                LogUtils.d("findMessages", "msgs=" + msgs.toString());
                V2TIMManager.getMessageManager().findMessages(msgs, new V2TIMValueCallback<List<V2TIMMessage>>() {
                    @Override
                    public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                        WritableArray result = FastJsonUtils.parseListToMapArray(
                                FastJsonUtils.copyMessageFakeList(v2TIMMessages));
                        final Activity activity = getCurrentActivity();
                        if (activity == null) {
                            promise.resolve(result);
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                promise.resolve(result);
                            }
                        });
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
     * 插入一条消息到本地，不会发到服务端
     * @param conversationType
     * @param conversationId
     * @param bean
     * @param promise
     */
    public void insertMessageToLocalStorage(int conversationType, String conversationId,
                                            ReadableMap bean, Promise promise) {
        // Holds the ID returned by the insert call so the error callback, built before the insert,
        // can report it. The slot is filled only after the insert call returns.
        final String[] msgIDContainer = new String[1];
        // The callback reports its outcome as kIMNtfMessageInsertFinshed events rather than
        // through the promise. It is built before the bean is parsed but is used only once a
        // message exists.
        V2TIMValueCallback callback = new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage message) {
                WritableNativeMap params = new WritableNativeMap();
                params.putBoolean("isOk", true);
                params.putString("msgID", message.getMsgID());
                params.putString("uuid", "");
                if (getJsEmitter() != null) {
                    getJsEmitter().emit("kIMNtfMessageInsertFinshed", params);
                }
            }

            @Override
            public void onError(int code, String desc) {
                LogUtils.d("insertLocalStorage", desc + code);
                WritableNativeMap params = new WritableNativeMap();
                params.putBoolean("isOk", false);
                params.putString("msgID", msgIDContainer[0]);
                params.putString("uuid", "");
                if (getJsEmitter() != null) {
                    getJsEmitter().emit("kIMNtfMessageInsertFinshed", params);
                }
            }
        };
        MsgBean msgBean = FastJsonUtils.parseMapToObject(bean, MsgBean.class);
        if (msgBean == null) {
            promise.reject(new Error("消息格式错误"));
            return;
        }
        V2TIMMessage message = createMessage(msgBean);
        if (message == null) {
            promise.reject(new Error("消息创建失败"));
            return;
        }
        // The current login user is passed as the sender of the inserted message.
        String sender = V2TIMManager.getInstance().getLoginUser();
        LogUtils.d("insertLocalStorage", "sender=" + sender);
        String msgID;
        // A group type inserts into a group conversation. Any other value inserts into a C2C
        // conversation.
        if (conversationType == V2TIMConversation.V2TIM_GROUP) {
            msgID = V2TIMManager.getMessageManager().insertGroupMessageToLocalStorage(
                    message, conversationId, sender, callback);
        } else {
            msgID = V2TIMManager.getMessageManager().insertC2CMessageToLocalStorage(
                    message, conversationId, sender, callback);
        }

        msgIDContainer[0] = msgID;
        MessageFake messageFake = FastJsonUtils.copyMessageFake(message);
        messageFake.setMsgID(msgID);
        // As with sending, the promise resolves at once with a MessageFake copy that carries the
        // returned ID. A later insert failure is reported only through the event with isOk false.
        promise.resolve(FastJsonUtils.parseObjectToMap(messageFake));
    }

    /**
     * 重发消息
     * @param uuid 消息的uuid
     * @param pushInfo 推送的参数
     * @param promise
     */
    public void reSendMessage(String uuid, ReadableMap pushInfo, Promise promise) {
        // Push info is optional. A null map, or one FastJson cannot convert, falls back to an
        // empty V2TIMOfflinePushInfo. It is built before the lookup so the callback can capture
        // it.
        V2TIMOfflinePushInfo info;
        if (pushInfo != null) {
            MessageOfflinePushInfoFake messageOfflinePushInfoFake =
                    FastJsonUtils.parseMapToObject(pushInfo, MessageOfflinePushInfoFake.class);
            if (messageOfflinePushInfoFake != null) {
                info = FastJsonUtils.copyV2TIMOfflinePushInfo(messageOfflinePushInfoFake);
            } else {
                info = new V2TIMOfflinePushInfo();
            }
        } else {
            info = new V2TIMOfflinePushInfo();
        }
        findMessageById(uuid, promise, new MessageCallback() {
            @Override
            public void onMessageFind(V2TIMMessage message) {
                // The found message is sent again to its own user or group with its own priority.
                // onlineUserOnly is always false here, and the outcome flows through the same
                // events as a first send.
                sendMsgAndCallback(message, message.getUserID(), message.getGroupID(),
                        message.getPriority(), false, info, promise);
            }
        });
    }

    public void getMessageFileUrl(String uuid, Promise promise) {
        findMessageById(uuid, promise, new MessageCallback() {
            @Override
            public void onMessageFind(V2TIMMessage message) {
                if (message == null) {
                    return;
                }
                // One map is filled by the asynchronous URL callbacks of whichever branch runs.
                // Each resolved result has both a url and a snapshotUrl key.
                final WritableNativeMap params = new WritableNativeMap();
                // The element type picks the branch. Image messages also fall to the default
                // branch and reject.
                int messageElemType = message.getElemType();
                // Sound, video and file messages read the URL of their element. Any other element
                // type rejects the promise.
                switch (messageElemType) {
                    case V2TIMMessage.V2TIM_ELEM_TYPE_SOUND:
                        message.getSoundElem().getUrl(new V2TIMValueCallback<String>() {
                            @Override
                            public void onSuccess(String url) {
                                params.putString("url", url);
                                params.putString("snapshotUrl", "");
                                promise.resolve(params);
                            }

                            @Override
                            public void onError(int code, String desc) {
                                promise.reject(String.valueOf(code), desc);
                            }
                        });
                        break;
                    case V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO:
                        V2TIMVideoElem videoElem = message.getVideoElem();
                        // Video needs two requests in a row. The snapshot URL is fetched only
                        // after the video URL succeeds, the promise resolves after both, and a
                        // failure at either step rejects.
                        videoElem.getVideoUrl(new V2TIMValueCallback<String>() {
                            @Override
                            public void onSuccess(String url) {
                                params.putString("url", url);
                                videoElem.getSnapshotUrl(new V2TIMValueCallback<String>() {
                                    @Override
                                    public void onSuccess(String snapshotUrl) {
                                        params.putString("snapshotUrl", snapshotUrl);
                                        promise.resolve(params);
                                    }

                                    @Override
                                    public void onError(int code, String desc) {
                                        promise.reject(String.valueOf(code), desc);
                                    }
                                });
                            }

                            @Override
                            public void onError(int code, String desc) {
                                promise.reject(String.valueOf(code), desc);
                            }
                        });
                        break;
                    case V2TIMMessage.V2TIM_ELEM_TYPE_FILE:
                        message.getFileElem().getUrl(new V2TIMValueCallback<String>() {
                            @Override
                            public void onSuccess(String url) {
                                params.putString("url", url);
                                params.putString("snapshotUrl", "");
                                promise.resolve(params);
                            }

                            @Override
                            public void onError(int code, String desc) {
                                promise.reject(String.valueOf(code), desc);
                            }
                        });
                        break;
                    default:
                        promise.reject(new Error("消息没有文件"));
                        break;
                }

            }
        });
    }

    /**
     * 批量设置好友消息是否需要推送
     * @param userList
     * @param type
     * @param promise
     */

    public void setC2CReceiveMessageOpt(ReadableArray userList,
                                        int type, Promise promise) {
        // A null or empty list is rejected before the SDK call. Other lists are passed to the SDK
        // as they are.
        if (userList == null || userList.size() <= 0) {
            promise.reject(new Error("用户列表为空"));
            return;
        }
        // The JS array becomes a plain ArrayList of user IDs for the SDK. type is passed through
        // unchecked as the receive option.
        ArrayList arrayList = userList.toArrayList();
        V2TIMManager.getMessageManager().setC2CReceiveMessageOpt(arrayList, type,
                new V2TIMCallback() {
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
     * 批量获取好友消息是否需要推送
     * @param userList
     * @param promise
     */
    public void getC2CReceiveMessageOpt(ReadableArray userList, Promise promise) {
        // A null or empty list is rejected here. The SDK result is converted into plain beans
        // before being turned into a JS array.
        if (userList == null || userList.size() <= 0) {
            promise.reject(new Error("用户列表为空"));
            return;
        }
        ArrayList arrayList = userList.toArrayList();
        V2TIMManager.getMessageManager().getC2CReceiveMessageOpt(arrayList,
                new V2TIMValueCallback<List<V2TIMReceiveMessageOptInfo>>() {
            @Override
            public void onSuccess(List<V2TIMReceiveMessageOptInfo> v2TIMReceiveMessageOptInfos) {
                List copyList = new ArrayList<>();
                for (V2TIMReceiveMessageOptInfo info : v2TIMReceiveMessageOptInfos) {
                    copyList.add(BeanConvertUtils.asReceiveMessageOptInfoFake(info));
                }
                WritableArray writableArray = FastJsonUtils.parseListToMapArray(copyList);
                // Resolves on the SDK callback thread, without the UI-thread step used by the
                // history queries.
                promise.resolve(writableArray);
            }

            @Override
            public void onError(int code, String desc) {
                promise.reject(String.valueOf(code), desc);
            }
        });
    }

    /**
     * 群是否屏蔽聊天消息
     * @param groupID
     * @param type
     * @param promise
     */
    public void setGroupReceiveMessageOpt(String groupID, int type, Promise promise) {
        // type is passed to the SDK unchanged as the group's receive option, and success resolves
        // true.
        V2TIMManager.getMessageManager().setGroupReceiveMessageOpt(groupID, type,
                new V2TIMCallback() {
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
     * 清除C2C的会话聊天记录
     * @param userID
     * @param promise
     */
    public void clearC2CHistoryMessage(String userID, Promise promise) {
        // Like the other SDK calls here that return no value, success resolves true and failure
        // rejects with the numeric code as a string.
        V2TIMManager.getMessageManager().clearC2CHistoryMessage(userID, new V2TIMCallback() {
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
     * 清除群的会话聊天记录
     * @param groupID
     * @param promise
     */
    public void clearGroupHistoryMessage(String groupID, Promise promise) {
        V2TIMManager.getMessageManager().clearGroupHistoryMessage(groupID, new V2TIMCallback() {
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
     * 下载图片
     * @param messageID
     * @param fileUUID
     * @param promise
     */
    public void downloadImage(String messageID, final String fileUUID, final Promise promise) {
        // fileUUID selects one of the image element's variants. Only a variant whose UUID is equal
        // to it is downloaded.
        findMessageById(messageID, promise, new MessageCallback() {
            @Override
            public void onMessageFind(V2TIMMessage message) {
                V2TIMImageElem imageElem = message.getImageElem();
                List<V2TIMImageElem.V2TIMImage> images = imageElem.getImageList();
                for (final V2TIMImageElem.V2TIMImage image : images) {
                    if (fileUUID.equals(image.getUUID())) {
                        // Type 0 selects the image folder. The directory chain is created if
                        // missing before the SDK writes the file.
                        String path = getDownloadPath(0);
                        File dir = new File(path);
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        // The file is named by the image UUID and sits directly in that folder,
                        // because getDownloadPath ends with a separator.
                        String filePath = path + image.getUUID();
                        // Progress callbacks are ignored. The promise resolves with the full path
                        // written, or rejects with the SDK code.
                        image.downloadImage(filePath, new V2TIMDownloadCallback() {
                            @Override
                            public void onProgress(V2TIMElem.V2ProgressInfo progressInfo) {
                            }
                            @Override
                            public void onSuccess() {
                                promise.resolve(filePath);
                            }

                            @Override
                            public void onError(int code, String desc) {
                                promise.reject(String.valueOf(code), desc);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 下载语音
     * @param messageID
     * @param promise
     */
    public void downloadSound(String messageID, final Promise promise) {
        findMessageById(messageID, promise, new MessageCallback() {
            @Override
            public void onMessageFind(V2TIMMessage message) {
                // Sound files go in the sound folder (type 1) and are named by the sound element's
                // UUID. getFileLocalPath called with the sound element type and that UUID finds
                // them.
                String path = getDownloadPath(1);
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                String filePath = path + message.getSoundElem().getUUID();
                message.getSoundElem().downloadSound(filePath, new V2TIMDownloadCallback() {
                    @Override
                    public void onSuccess() {
                        promise.resolve(filePath);
                    }

                    @Override
                    public void onProgress(V2TIMElem.V2ProgressInfo progressInfo) {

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
     * 下载视频
     * @param messageID
     * @param promise
     */
    public void downloadVideo(String messageID, final Promise promise) {
        findMessageById(messageID, promise, new MessageCallback() {
            @Override
            public void onMessageFind(V2TIMMessage message) {
                // Videos use type 2 and are named by the video UUID. The promise resolves with the
                // written path, and progress callbacks are ignored.
                String path = getDownloadPath(2);
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                String filePath = path + message.getVideoElem().getVideoUUID();
                message.getVideoElem().downloadVideo(filePath, new V2TIMDownloadCallback() {
                    @Override
                    public void onSuccess() {
                        promise.resolve(filePath);
                    }

                    @Override
                    public void onProgress(V2TIMElem.V2ProgressInfo progressInfo) {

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
     * 下载视频图片
     * @param messageID
     * @param promise
     */
    public void downloadSnapshot(String messageID, Promise promise) {
        findMessageById(messageID, promise, new MessageCallback() {
            @Override
            public void onMessageFind(V2TIMMessage message) {
                // Snapshots use type 3, the other folder, and are named by the snapshot UUID.
                // getFileLocalPath finds them only when given an element type that is not sound,
                // video or image.
                String path = getDownloadPath(3);
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                String filePath = path + message.getVideoElem().getSnapshotUUID();
                message.getVideoElem().downloadSnapshot(filePath, new V2TIMDownloadCallback() {
                    @Override
                    public void onSuccess() {
                        promise.resolve(filePath);
                    }

                    @Override
                    public void onProgress(V2TIMElem.V2ProgressInfo progressInfo) {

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
     * 获取本地文件路径：下载方法保存该文件的位置，文件不存在时为 ""
     * @param fileUUID
     * @param messageElemType
     * @param imageType
     * @param promise
     */
    public void getFileLocalPath(String fileUUID, int messageElemType,
                                 int imageType, Promise promise) {
        // Same folders as the download methods: sound 1, video 2, image by default, others 3.
        int type = messageElemType == V2TIMMessage.V2TIM_ELEM_TYPE_SOUND ? 1
                : messageElemType == V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO ? 2
                : messageElemType == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE ? 0 : 3;
        // Uses the same path rule as the downloads: the type folder, then the login user's folder,
        // then the UUID with nothing added.
        File file = new File(getDownloadPath(type) + fileUUID);
        // This method never rejects and creates no directories. It only checks whether that file
        // exists on disk.
        promise.resolve(file.exists() ? file.getPath() : "");
    }

    /**
     * 查询单条消息的回调
     */
    interface MessageCallback {

        /**
         * 查询到消息后的回调
         * @param message 查询结果
         */
        void onMessageFind(V2TIMMessage message);
    }

    /**
     * 根据消息ID查询某条消息
     * @param uuid
     * @param promise 查询失败或没有结果时被拒绝
     * @param callback
     */
    private void findMessageById(final String uuid, final Promise promise, final MessageCallback callback) {
        // Only the first match is delivered. On an SDK error or an empty result the callback is
        // never invoked and the promise is rejected instead.
        ThreadPoolUtils.runTask(new Runnable() {
            @Override
            public void run() {
                // A single ID is wrapped in a one-element list for findMessages. The continuation
                // runs inside the SDK's success callback.
                V2TIMManager.getMessageManager().findMessages(Arrays.asList(uuid),
                        new V2TIMValueCallback<List<V2TIMMessage>>() {
                            @Override
                            public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                                if (v2TIMMessages != null && v2TIMMessages.size() > 0) {
                                    if (callback != null) {
                                        callback.onMessageFind(v2TIMMessages.get(0));
                                    }
                                } else {
                                    // A null or empty result is reported as an Error saying the
                                    // message does not exist, not as an SDK code.
                                    promise.reject(new Error("消息不存在"));
                                }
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
     * 文本消息
     * @param content
     * @return
     */
    private V2TIMMessage createTextMessage(String content) {
        return V2TIMManager.getMessageManager().createTextMessage(content);
    }

    /**
     * 自定义消息
     * @param msgBean
     * @return
     */
    public V2TIMMessage createCustomMessage(MsgBean msgBean) {
        // The bean's customData becomes the payload, and its text field becomes the description.
        JSONObject customData = msgBean.getCustomData();
        String description = msgBean.getText();
        // Without custom data this returns null, which makes sendMessage and
        // insertMessageToLocalStorage reject their promise.
        if (customData != null) {
            String data = customData.toJSONString();
            // String.getBytes() uses the platform default charset, which is UTF-8 on Android, so
            // the payload is the JSON text as UTF-8 bytes.
            byte[] bytes = data.getBytes();
            // null is passed as the extension argument.
            return V2TIMManager.getMessageManager().createCustomMessage(bytes, description, null);
        }
        return null;
    }

    /**
     * 图片消息
     * @param filePath
     * @return
     */
    private V2TIMMessage createImageMessage(String filePath) {
        return V2TIMManager.getMessageManager().createImageMessage(filePath);
    }

    /**
     * 语音消息
     * @param filePath
     * @param duration
     * @return
     */
    private V2TIMMessage createSoundMessage(String filePath, int duration) {
        return V2TIMManager.getMessageManager().createSoundMessage(filePath, duration);
    }

    /**
     * 视频消息
     * @param videoFilePath
     * @param fileType
     * @param duration
     * @param snapshotPath
     * @return
     */
    private V2TIMMessage createVideoMessage(String videoFilePath, String fileType,
                                            int duration, String snapshotPath) {
        return V2TIMManager.getMessageManager().createVideoMessage(videoFilePath,
                fileType, duration, snapshotPath);
    }

    private V2TIMMessage createFileMessage(String filePath, String fileName) {
        return V2TIMManager.getMessageManager().createFileMessage(filePath, fileName);
    }

    private V2TIMMessage createLocationMessage(String desc, double longitude, double latitude) {
        return V2TIMManager.getMessageManager().createLocationMessage(desc, longitude, latitude);
    }

    private V2TIMMessage createFaceMessage() {
        byte[] bytes = new byte[1024];
        return V2TIMManager.getMessageManager().createFaceMessage(0, bytes);

    }

    /**
     * Maps the bean type to a creator: 1 image, 2 sound, 3 video, 4 custom, 5 location. Every
     * other value, 0 or 9 alike, makes a text message from getText(). Custom and location are the
     * branches here that return null themselves.
     */
    private V2TIMMessage createMessage(MsgBean msgBean) {
        V2TIMMessage message;
        int type = msgBean.getType();
        switch (type) {
            case 1:
                message = createImageMessage(msgBean.getFilePath());
                break;
            case 2:
                message = createSoundMessage(msgBean.getFilePath(), msgBean.getFileDuration());
                break;
            case 3:
                // Sound and video both read getFileDuration. Video also passes getVideoType as the
                // SDK file type, plus the snapshot path.
                message = createVideoMessage(msgBean.getFilePath(), msgBean.getVideoType(),
                        msgBean.getFileDuration(), msgBean.getSnapshotPath());
                break;
            case 4:
                message = createCustomMessage(msgBean);
                break;
            case 5:
                // A missing or non-numeric coordinate string creates no message, so the caller
                // rejects its promise.
                try {
                    String longitudeStr = msgBean.getLongitude();
                    double longitude = Double.valueOf(longitudeStr);
                    String latitudeStr = msgBean.getLatitude();
                    double latitude = Double.valueOf(latitudeStr);
                    // The text field also serves as the location description.
                    message = createLocationMessage( msgBean.getText(), longitude, latitude);
                } catch (NumberFormatException | NullPointerException e) {
                    message = null;
                }
                break;
            default:
                message = createTextMessage(msgBean.getText());
                break;
        }
        return message;
    }

    private String getDownloadPath(int type) {
        // Downloads live under the app's internal files directory, followed by an im folder.
        String path = mContext.getFilesDir().getAbsolutePath();
        path += File.separator;
        path += "im";
        // The type selects the subfolder: 1 sound, 2 video, 3 other, and 0 or any other value
        // image.
        switch (type) {
            case 1:
                path += File.separator;
                path += "sound";
                break;
            case 2:
                path += File.separator;
                path += "video";
                break;
            case 3:
                path += File.separator;
                path += "other";
                break;
            default:
                path += File.separator;
                path += "image";
                break;

        }
        // The login user ID forms a folder inside the type folder, followed by a trailing
        // separator. For example, with files dir "/d", user "u1" and type 2, the result is
        // "/d/im/video/u1/". Callers append the file UUID directly to it.
        path = path + File.separator + V2TIMManager.getInstance().getLoginUser() + File.separator;
        return path;
    }

}
