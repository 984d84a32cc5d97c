/*
 * Mutable holder for one conversation's fields, carrying its last message as a nested MessageFake
 * and its group mentions as a list of ConversationAtInfoFake. Setters store values without checks
 * or copies, and getters hand back the same references, so a caller that changes the returned list
 * or message changes this object too. Unset strings, the message and the list stay null, and the
 * numbers stay zero.
 */
package com.sysario.imbridge.bean;

import java.util.List;

/** A conversation as JavaScript sees it. */
public class ConversationFake {
    private String userID;
    private String faceUrl;
    private String conversationID;
    private String groupID;
    private String groupType;
    private String draftText;
    private String showName;
    private int unreadCount;
    private int type;
    private int recvOpt;
    /**
     * Nested message of the same shape as any other MessageFake; null until set.
     */
    private MessageFake lastMessage;
    private long draftTimestamp;
    /**
     * Field and accessors spell the name groupAtInfolist with a lower-case l, so bean tools see a
     * property of exactly that spelling.
     */
    private List<ConversationAtInfoFake> groupAtInfolist;

    public String getUserID() { return userID; }
    public void setUserID(String userID) { this.userID = userID; }
    public String getFaceUrl() { return faceUrl; }
    public void setFaceUrl(String faceUrl) { this.faceUrl = faceUrl; }
    public String getConversationID() { return conversationID; }
    public void setConversationID(String conversationID) { this.conversationID = conversationID; }
    public String getGroupID() { return groupID; }
    public void setGroupID(String groupID) { this.groupID = groupID; }
    public String getGroupType() { return groupType; }
    public void setGroupType(String groupType) { this.groupType = groupType; }
    public String getDraftText() { return draftText; }
    public void setDraftText(String draftText) { this.draftText = draftText; }
    public String getShowName() { return showName; }
    public void setShowName(String showName) { this.showName = showName; }
    public int getUnreadCount() { return unreadCount; }
    public void setUnreadCount(int unreadCount) { this.unreadCount = unreadCount; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getRecvOpt() { return recvOpt; }
    public void setRecvOpt(int recvOpt) { this.recvOpt = recvOpt; }
    public MessageFake getLastMessage() { return lastMessage; }
    public void setLastMessage(MessageFake lastMessage) { this.lastMessage = lastMessage; }
    public long getDraftTimestamp() { return draftTimestamp; }
    public void setDraftTimestamp(long draftTimestamp) { this.draftTimestamp = draftTimestamp; }
    public List<ConversationAtInfoFake> getGroupAtInfolist() { return groupAtInfolist; }
    public void setGroupAtInfolist(List<ConversationAtInfoFake> groupAtInfolist) { this.groupAtInfolist = groupAtInfolist; }
}
