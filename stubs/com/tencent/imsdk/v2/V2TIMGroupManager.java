/* Stand-in for the IM SDK class V2TIMGroupManager, which can't be had here; V2TIMCloud does the work. */
package com.tencent.imsdk.v2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Groups, their members and attributes, as the login user works on them.
 */
public class V2TIMGroupManager {
    /** Creates the group with the login user as owner; an empty group ID gets a new one. */
    public void createGroup(V2TIMGroupInfo info, List<V2TIMCreateGroupMemberInfo> memberList, V2TIMValueCallback<String> callback) {
        V2TIMCloud.createGroup(info, memberList, callback);
    }

    public void getJoinedGroupList(V2TIMValueCallback<List<V2TIMGroupInfo>> callback) {
        V2TIMCloud.getJoinedGroupList(callback);
    }

    public void getGroupsInfo(List<String> groupIDList, V2TIMValueCallback<List<V2TIMGroupInfoResult>> callback) {
        V2TIMCloud.getGroupsInfo(groupIDList, callback);
    }

    public void setGroupInfo(V2TIMGroupInfo info, V2TIMCallback callback) { V2TIMCloud.setGroupInfo(info, callback); }

    /** One page of the members whose role the filter mask selects (0 for all); nextSeq 0 after the last. */
    public void getGroupMemberList(String groupID, int filter, long nextSeq, V2TIMValueCallback<V2TIMGroupMemberInfoResult> callback) {
        V2TIMCloud.getGroupMemberList(groupID, filter, nextSeq, callback);
    }

    public void getGroupMembersInfo(String groupID, List<String> memberList, V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>> callback) {
        V2TIMCloud.getGroupMembersInfo(groupID, memberList, callback);
    }

    public void setGroupMemberInfo(String groupID, V2TIMGroupMemberFullInfo info, V2TIMCallback callback) {
        V2TIMCloud.setGroupMemberInfo(groupID, info, callback);
    }

    public void muteGroupMember(String groupID, String userID, int seconds, V2TIMCallback callback) {
        V2TIMCloud.muteGroupMember(groupID, userID, seconds, callback);
    }

    public void setGroupMemberRole(String groupID, String userID, int role, V2TIMCallback callback) {
        V2TIMCloud.setGroupMemberRole(groupID, userID, role, callback);
    }

    public void inviteUserToGroup(String groupID, List<String> userList, V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>> callback) {
        V2TIMCloud.inviteOrKick(groupID, userList, true, callback);
    }

    public void kickGroupMember(String groupID, List<String> memberList, String reason, V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>> callback) {
        V2TIMCloud.inviteOrKick(groupID, memberList, false, callback);
    }

    public void transferGroupOwner(String groupID, String userID, V2TIMCallback callback) {
        V2TIMCloud.transferGroupOwner(groupID, userID, callback);
    }

    public void initGroupAttributes(String groupID, HashMap<String, String> attributes, V2TIMCallback callback) {
        V2TIMCloud.changeAttributes(groupID, true, attributes, null, callback);
    }

    public void setGroupAttributes(String groupID, HashMap<String, String> attributes, V2TIMCallback callback) {
        V2TIMCloud.changeAttributes(groupID, false, attributes, null, callback);
    }

    public void deleteGroupAttributes(String groupID, List<String> keys, V2TIMCallback callback) {
        V2TIMCloud.changeAttributes(groupID, false, null, keys, callback);
    }

    /** The attributes of the given keys, or all of them for an empty list. */
    public void getGroupAttributes(String groupID, List<String> keys, V2TIMValueCallback<Map<String, String>> callback) {
        V2TIMCloud.getGroupAttributes(groupID, keys, callback);
    }

    public void getGroupOnlineMemberCount(String groupID, V2TIMValueCallback<Integer> callback) {
        V2TIMCloud.getGroupOnlineMemberCount(groupID, callback);
    }
}
