/* Stand-in for the IM SDK class V2TIMAdvancedMsgListener, which can't be had here. */
package com.tencent.imsdk.v2;

import java.util.List;

/**
 * Message events that other parties cause for the login user.
 */
public abstract class V2TIMAdvancedMsgListener {
    public void onRecvNewMessage(V2TIMMessage msg) {
    }

    public void onRecvC2CReadReceipt(List<V2TIMMessageReceipt> receiptList) {
    }

    public void onRecvMessageRevoked(String msgID) {
    }
}
