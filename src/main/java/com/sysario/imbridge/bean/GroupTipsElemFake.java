/*
 * Holds a group ID, a member count and an int type, plus the operating member and three lists:
 * affected members, changed group fields and changed member items. The lists are stored and
 * returned by reference and stay null when unset, so a reader has to tell null apart from an empty
 * list.
 */
package com.sysario.imbridge.bean;

import java.util.List;

/** A group tips elem. */
public class GroupTipsElemFake {
    private String groupID;
    private int memberCount;
    private int type;
    /**
     * Declared as GroupMemberInfoFake, so a GroupMemberFullInfoFake may be stored here as well.
     */
    private GroupMemberInfoFake opMember;
    private List<GroupMemberInfoFake> memberList;
    private List<GroupInfoChangeItemFake> groupChangeInfoList;
    private List<GroupMemberInfoChangeItemFake> memberChangeInfoList;

    public String getGroupID() { return groupID; }
    public void setGroupID(String groupID) { this.groupID = groupID; }
    /**
     * memberCount is kept apart from memberList and is not derived from its size.
     */
    public int getMemberCount() { return memberCount; }
    public void setMemberCount(int memberCount) { this.memberCount = memberCount; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public GroupMemberInfoFake getOpMember() { return opMember; }
    public void setOpMember(GroupMemberInfoFake opMember) { this.opMember = opMember; }
    public List<GroupMemberInfoFake> getMemberList() { return memberList; }
    public void setMemberList(List<GroupMemberInfoFake> memberList) { this.memberList = memberList; }
    public List<GroupInfoChangeItemFake> getGroupChangeInfoList() { return groupChangeInfoList; }
    public void setGroupChangeInfoList(List<GroupInfoChangeItemFake> groupChangeInfoList) { this.groupChangeInfoList = groupChangeInfoList; }
    public List<GroupMemberInfoChangeItemFake> getMemberChangeInfoList() { return memberChangeInfoList; }
    public void setMemberChangeInfoList(List<GroupMemberInfoChangeItemFake> memberChangeInfoList) { this.memberChangeInfoList = memberChangeInfoList; }
}
