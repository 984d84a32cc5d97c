/* Stand-in for the IM SDK class V2TIMMessage, which can't be had here. */
package com.tencent.imsdk.v2;

import java.util.List;

/**
 * A message with one element, as one user's store holds it: isSelf, isRead and userID (the C2C
 * peer) are as that user sees them.
 */
public class V2TIMMessage implements Cloneable {
    public static final int V2TIM_ELEM_TYPE_NONE = 0;
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;
    public static final int V2TIM_ELEM_TYPE_IMAGE = 3;
    public static final int V2TIM_ELEM_TYPE_SOUND = 4;
    public static final int V2TIM_ELEM_TYPE_VIDEO = 5;
    public static final int V2TIM_ELEM_TYPE_FILE = 6;
    public static final int V2TIM_ELEM_TYPE_LOCATION = 7;
    public static final int V2TIM_ELEM_TYPE_FACE = 8;
    public static final int V2TIM_ELEM_TYPE_GROUP_TIPS = 9;
    public static final int V2TIM_MSG_STATUS_SENDING = 1;
    public static final int V2TIM_MSG_STATUS_SEND_SUCC = 2;
    public static final int V2TIM_MSG_STATUS_SEND_FAIL = 3;
    public static final int V2TIM_MSG_STATUS_HAS_DELETED = 4;
    public static final int V2TIM_MSG_STATUS_LOCAL_IMPORTED = 5;
    public static final int V2TIM_MSG_STATUS_LOCAL_REVOKED = 6;

    final int elemType;
    final V2TIMElem elem;
    String msgID;
    long timestamp;
    String sender;
    String nickName;
    String friendRemark;
    String nameCard;
    String faceUrl;
    String userID;
    String groupID;
    int status;
    int priority;
    boolean isSelf;
    boolean isRead;
    boolean isPeerRead;
    long seq;
    long random;
    String localCustomData;
    List<String> groupAtUserList;

    V2TIMMessage(int elemType, V2TIMElem elem) {
        this.elemType = elemType;
        this.elem = elem;
    }

    V2TIMMessage copy() {
        try {
            return (V2TIMMessage) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    private <T> T elem(Class<T> type) { return type.isInstance(elem) ? type.cast(elem) : null; }
    public String getMsgID() { return msgID; }
    public long getTimestamp() { return timestamp; }
    public String getSender() { return sender; }
    public String getNickName() { return nickName; }
    public String getFriendRemark() { return friendRemark; }
    public String getNameCard() { return nameCard; }
    public String getFaceUrl() { return faceUrl; }
    public String getUserID() { return userID; }
    public String getGroupID() { return groupID; }
    public int getStatus() { return status; }
    public int getElemType() { return elemType; }
    public int getPriority() { return priority; }
    public boolean isSelf() { return isSelf; }
    public boolean isRead() { return isRead; }
    public boolean isPeerRead() { return isPeerRead; }
    public long getSeq() { return seq; }
    public long getRandom() { return random; }
    public String getLocalCustomData() { return localCustomData; }
    public List<String> getGroupAtUserList() { return groupAtUserList; }
    public V2TIMTextElem getTextElem() { return elem(V2TIMTextElem.class); }
    public V2TIMCustomElem getCustomElem() { return elem(V2TIMCustomElem.class); }
    public V2TIMImageElem getImageElem() { return elem(V2TIMImageElem.class); }
    public V2TIMSoundElem getSoundElem() { return elem(V2TIMSoundElem.class); }
    public V2TIMVideoElem getVideoElem() { return elem(V2TIMVideoElem.class); }
    public V2TIMFileElem getFileElem() { return elem(V2TIMFileElem.class); }
    public V2TIMLocationElem getLocationElem() { return elem(V2TIMLocationElem.class); }
    public V2TIMFaceElem getFaceElem() { return elem(V2TIMFaceElem.class); }
    public V2TIMGroupTipsElem getGroupTipsElem() { return elem(V2TIMGroupTipsElem.class); }
}
