/* Stand-in for the IM SDK class V2TIMGroupTipsElem, which can't be had here. */
package com.tencent.imsdk.v2;

import java.util.List;

/**
 * A group tips element. The service here sends no tips messages, so it stays empty.
 */
public class V2TIMGroupTipsElem extends V2TIMElem {
    String groupID;
    int type;
    V2TIMGroupMemberInfo opMember;
    List<V2TIMGroupMemberInfo> memberList;
    List<V2TIMGroupChangeInfo> groupChangeInfoList;
    List<V2TIMGroupMemberChangeInfo> memberChangeInfoList;
    int memberCount;

    public String getGroupID() { return groupID; }
    public int getType() { return type; }
    public V2TIMGroupMemberInfo getOpMember() { return opMember; }
    public List<V2TIMGroupMemberInfo> getMemberList() { return memberList; }
    public List<V2TIMGroupChangeInfo> getGroupChangeInfoList() { return groupChangeInfoList; }
    public List<V2TIMGroupMemberChangeInfo> getMemberChangeInfoList() { return memberChangeInfoList; }
    public int getMemberCount() { return memberCount; }
}
