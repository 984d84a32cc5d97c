/* Stand-in for the IM SDK class V2TIMConversationListener, which can't be had here. */
package com.tencent.imsdk.v2;

import java.util.List;

/**
 * Events of the login user's conversation list.
 */
public abstract class V2TIMConversationListener {
    public void onSyncServerStart() {
    }

    public void onSyncServerFinish() {
    }

    public void onSyncServerFailed() {
    }

    public void onNewConversation(List<V2TIMConversation> conversationList) {
    }

    public void onConversationChanged(List<V2TIMConversation> conversationList) {
    }

    public void onTotalUnreadMessageCountChanged(long totalUnreadCount) {
    }
}
