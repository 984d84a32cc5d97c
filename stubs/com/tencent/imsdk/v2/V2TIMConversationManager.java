/* Stand-in for the IM SDK class V2TIMConversationManager, which can't be had here; V2TIMCloud does the work. */
package com.tencent.imsdk.v2;

/**
 * The login user's conversations, which follow from the messages.
 */
public class V2TIMConversationManager {
    public void addConversationListener(V2TIMConversationListener listener) {
        V2TIMCloud.listen(V2TIMCloud.CONVERSATION_LISTENERS, listener, true);
    }

    public void removeConversationListener(V2TIMConversationListener listener) {
        V2TIMCloud.listen(V2TIMCloud.CONVERSATION_LISTENERS, listener, false);
    }

    /** Gives count conversations from position nextSeq, pinned ones first, then the newest. */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        V2TIMCloud.getConversationList(nextSeq, count, callback);
    }

    public void getConversation(String conversationID, V2TIMValueCallback<V2TIMConversation> callback) {
        V2TIMCloud.getConversation(conversationID, callback);
    }

    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        V2TIMCloud.deleteConversation(conversationID, callback);
    }

    public void setConversationDraft(String conversationID, String draftText, V2TIMCallback callback) {
        V2TIMCloud.setConversationDraft(conversationID, draftText, callback);
    }

    public void pinConversation(String conversationID, boolean isPinned, V2TIMCallback callback) {
        V2TIMCloud.pinConversation(conversationID, isPinned, callback);
    }

    public void getTotalUnreadMessageCount(V2TIMValueCallback<Long> callback) {
        V2TIMCloud.getTotalUnreadMessageCount(callback);
    }
}
