/*
 * Exposes the V2TIMManager conversation manager to React Native, settling each JavaScript Promise
 * from the SDK callback. The two lookups, the paged list and one conversation by ID, start in a
 * ThreadPoolUtils task, copy the SDK result, convert it to a WritableMap and resolve on the UI
 * thread when an activity exists. Delete, draft, pin and unread-count calls go to the SDK on the
 * caller's thread and resolve true or a number. Every SDK error rejects with the code as a string
 * and its description.
 */
package com.sysario.imbridge.im.proxy;

import android.app.Activity;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.sysario.imbridge.utils.FastJsonUtils;
import com.sysario.imbridge.utils.ThreadPoolUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

public class ConversationProxy extends BaseProxy {

    public ConversationProxy(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * nextSeq and count go to the SDK unchanged; any paging state is kept by the caller, not by
     * this proxy.
     */
    public void getConversationList(final int nextSeq, final int count, final Promise promise) {
        ThreadPoolUtils.runTask(new Runnable() {
            @Override
            public void run() {
                // Runs inside the pool task, so the SDK call is made off the thread that called
                // getConversationList.
                V2TIMManager.getConversationManager().getConversationList(nextSeq, count, new V2TIMValueCallback<V2TIMConversationResult>() {
                    @Override
                    public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {
                        // The copy and the conversion run on the SDK callback thread; only the
                        // resolve moves to the UI thread.
                        final WritableMap map = FastJsonUtils.parseObjectToMap(FastJsonUtils.copyConversationResult(v2TIMConversationResult));
                        // With no current activity at callback time, the promise is resolved on
                        // this callback thread.
                        final Activity activity = getCurrentActivity();
                        if (activity == null) {
                            promise.resolve(map);
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                promise.resolve(map);
                            }
                        });
                    }

                    @Override
                    public void onError(int code, String desc) {
                        // Errors reject straight from the callback thread, without the UI-thread
                        // hop used on success.
                        promise.reject(String.valueOf(code), desc);
                    }
                });
            }
        });
    }

    public void getConversation(final String conversationID, final Promise promise) {
        ThreadPoolUtils.runTask(new Runnable() {
            @Override
            public void run() {
                // The conversationID is passed as given; no empty or null check is made before the
                // lookup.
                V2TIMManager.getConversationManager().getConversation(conversationID, new V2TIMValueCallback<V2TIMConversation>() {
                    @Override
                    public void onSuccess(V2TIMConversation v2TIMConversation) {

                        // Same flow as getConversationList: copy, convert, then resolve on the UI
                        // thread, or on this thread without an activity.
                        final WritableMap map = FastJsonUtils.parseObjectToMap(FastJsonUtils.copyConversation(v2TIMConversation));
                        final Activity activity = getCurrentActivity();
                        if (activity == null) {
                            promise.resolve(map);
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                promise.resolve(map);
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
     * Unlike the two lookups, this call and the ones after it go to the SDK on the caller's thread
     * and settle the promise from the callback thread.
     */
    public void deleteConversation(String conversationID, final Promise promise) {
        V2TIMManager.getConversationManager().deleteConversation(conversationID, new V2TIMCallback() {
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

    public void setConversationDraft(String conversationID, String draftText, final Promise promise) {
        // draftText goes to the SDK as given; this method makes no empty or null check.
        V2TIMManager.getConversationManager().setConversationDraft(conversationID, draftText, new V2TIMCallback() {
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

    public void pinConversation(String conversationID, boolean isPinned, final Promise promise) {
        // true pins and false unpins; on success the promise gets true either way.
        V2TIMManager.getConversationManager().pinConversation(conversationID, isPinned, new V2TIMCallback() {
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

    public void getTotalUnreadMessageCount(final Promise promise) {
        V2TIMManager.getConversationManager().getTotalUnreadMessageCount(new V2TIMValueCallback<Long>() {
            @Override
            public void onSuccess(Long totalUnreadCount) {
                // The total arrives as a boxed Long. The bridge takes no Long, so it is resolved
                // as a double; whole numbers up to 2^53 stay exact.
                promise.resolve(totalUnreadCount.doubleValue());
            }

            @Override
            public void onError(int code, String desc) {
                // Same rejection shape as every other call here: the numeric code as a string plus
                // the SDK description.
                promise.reject(String.valueOf(code), desc);
            }
        });
    }
}
