/*
 * Mutable holder for one message: identities and display names, sequence, status and time values,
 * read flags, an @-user array, and one field for each of nine elem kinds, each its own bean class.
 * elemType is a plain int, and nothing here checks it against which elem field is filled. Setters
 * store values as given and getters return the same objects and arrays, so changes through a
 * returned elem or the groupAtUserList array reach this message.
 */
package com.sysario.imbridge.bean;

/** A message as JavaScript sees it; only the elem of its elemType is set. */
public class MessageFake {
    private String faceURL;
    private String friendRemark;
    private String groupID;
    private String msgID;
    private String userID;
    private String localCustomData;
    private String nickName;
    private String nameCard;
    private String sender;
    /**
     * seq, random and timestamp are longs stored as given; this class gives them no unit and
     * applies no conversion.
     */
    private long seq;
    private int status;
    private boolean isPeerRead;
    private boolean isRead;
    private boolean isSelf;
    private long random;
    private long timestamp;
    /**
     * An array, not a list: it stays null until set, and its length alone fixes how many users it
     * names.
     */
    private String[] groupAtUserList;
    private int elemType;
    /**
     * Each elem field starts null; setting one leaves the others as they are, so more than one can
     * be non-null if a caller sets several.
     */
    private CustomElemFake customElem;
    private FaceElemFake faceElem;
    private FileElemFake fileElem;
    private GroupTipsElemFake groupTipsElem;
    private ImageElemFake imageElem;
    private SoundElemFake soundElem;
    private LocationElemFake locationElem;
    private VideoElemFake videoElem;
    private TextElemFake textElem;

    public String getFaceURL() { return faceURL; }
    public void setFaceURL(String faceURL) { this.faceURL = faceURL; }
    public String getFriendRemark() { return friendRemark; }
    public void setFriendRemark(String friendRemark) { this.friendRemark = friendRemark; }
    public String getGroupID() { return groupID; }
    public void setGroupID(String groupID) { this.groupID = groupID; }
    public String getMsgID() { return msgID; }
    public void setMsgID(String msgID) { this.msgID = msgID; }
    public String getUserID() { return userID; }
    public void setUserID(String userID) { this.userID = userID; }
    public String getLocalCustomData() { return localCustomData; }
    public void setLocalCustomData(String localCustomData) { this.localCustomData = localCustomData; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getNameCard() { return nameCard; }
    public void setNameCard(String nameCard) { this.nameCard = nameCard; }
    public String getSender() { return sender; }
    public void setSender(String sender) { this.sender = sender; }
    public long getSeq() { return seq; }
    public void setSeq(long seq) { this.seq = seq; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    /**
     * The three flags use getIs getters rather than is getters, so bean introspection names them
     * isPeerRead, isRead and isSelf, the same as the fields.
     */
    public boolean getIsPeerRead() { return isPeerRead; }
    public void setIsPeerRead(boolean isPeerRead) { this.isPeerRead = isPeerRead; }
    public boolean getIsRead() { return isRead; }
    public void setIsRead(boolean isRead) { this.isRead = isRead; }
    public boolean getIsSelf() { return isSelf; }
    public void setIsSelf(boolean isSelf) { this.isSelf = isSelf; }
    public long getRandom() { return random; }
    public void setRandom(long random) { this.random = random; }
    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
    public String[] getGroupAtUserList() { return groupAtUserList; }
    public void setGroupAtUserList(String[] groupAtUserList) { this.groupAtUserList = groupAtUserList; }
    public int getElemType() { return elemType; }
    public void setElemType(int elemType) { this.elemType = elemType; }
    public CustomElemFake getCustomElem() { return customElem; }
    public void setCustomElem(CustomElemFake customElem) { this.customElem = customElem; }
    public FaceElemFake getFaceElem() { return faceElem; }
    public void setFaceElem(FaceElemFake faceElem) { this.faceElem = faceElem; }
    public FileElemFake getFileElem() { return fileElem; }
    public void setFileElem(FileElemFake fileElem) { this.fileElem = fileElem; }
    public GroupTipsElemFake getGroupTipsElem() { return groupTipsElem; }
    public void setGroupTipsElem(GroupTipsElemFake groupTipsElem) { this.groupTipsElem = groupTipsElem; }
    public ImageElemFake getImageElem() { return imageElem; }
    public void setImageElem(ImageElemFake imageElem) { this.imageElem = imageElem; }
    public SoundElemFake getSoundElem() { return soundElem; }
    public void setSoundElem(SoundElemFake soundElem) { this.soundElem = soundElem; }
    public LocationElemFake getLocationElem() { return locationElem; }
    public void setLocationElem(LocationElemFake locationElem) { this.locationElem = locationElem; }
    public VideoElemFake getVideoElem() { return videoElem; }
    public void setVideoElem(VideoElemFake videoElem) { this.videoElem = videoElem; }
    public TextElemFake getTextElem() { return textElem; }
    public void setTextElem(TextElemFake textElem) { this.textElem = textElem; }
}
