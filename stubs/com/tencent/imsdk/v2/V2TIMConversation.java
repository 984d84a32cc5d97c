/* Stand-in for the IM SDK class V2TIMConversation, which can't be had here. */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

/**
 * A conversation. In a user's store it holds that user's messages of it, oldest first; what the
 * SDK hands out is a view of it with the last message, unread count and names filled in.
 */
public class V2TIMConversation implements Cloneable {
    public static final int V2TIM_C2C = 1;
    public static final int V2TIM_GROUP = 2;

    String conversationID;
    int type;
    String userID;
    String groupID;
    String showName;
    String faceUrl;
    String groupType;
    int unreadCount;
    V2TIMMessage lastMessage;
    String draftText;
    long draftTimestamp;
    final List<V2TIMGroupAtInfo> groupAtInfoList = new ArrayList<>();
    int recvOpt;
    boolean pinned;
    List<V2TIMMessage> msgs = new ArrayList<>();

    V2TIMConversation copy() {
        try {
            return (V2TIMConversation) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public String getConversationID() { return conversationID; }
    public int getType() { return type; }
    public String getUserID() { return userID; }
    public String getGroupID() { return groupID; }
    public String getShowName() { return showName; }
    public String getFaceUrl() { return faceUrl; }
    public String getGroupType() { return groupType; }
    public int getUnreadCount() { return unreadCount; }
    public V2TIMMessage getLastMessage() { return lastMessage; }
    public String getDraftText() { return draftText; }
    public long getDraftTimestamp() { return draftTimestamp; }
    public List<V2TIMGroupAtInfo> getGroupAtInfoList() { return groupAtInfoList; }
    public int getRecvOpt() { return recvOpt; }
    public boolean isPinned() { return pinned; }
}
