/*
 * Copies group, group-member and receive-option data between the IM SDK's V2TIM classes and the
 * bridge's Fake beans, building a new target object on each call. Only two conversions go from a
 * Fake back to a V2TIM object, and both copy only a subset of fields; the rest read V2TIM objects
 * into Fakes. For groups, custom info changes shape on the way, from byte[] values in the SDK to
 * strings in GroupInfoFake. A null argument throws NullPointerException at its first getter call.
 */
package com.sysario.imbridge.utils;

import com.sysario.imbridge.bean.GroupInfoFake;
import com.sysario.imbridge.bean.GroupInfoResultFake;
import com.sysario.imbridge.bean.GroupMemberFullInfoFake;
import com.sysario.imbridge.bean.GroupMemberInfoFake;
import com.sysario.imbridge.bean.ReceiveMessageOptInfoFake;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMReceiveMessageOptInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BeanConvertUtils {
    /**
     * Copies ID, face URL, name, type, introduction, notification and custom info; counts, times,
     * role and owner are not copied, so they stay at the new object's defaults.
     */
    public static V2TIMGroupInfo asV2TIMGroupInfo(GroupInfoFake groupInfoFake) {
        V2TIMGroupInfo v2TIMGroupInfo = new V2TIMGroupInfo();
        v2TIMGroupInfo.setGroupID(groupInfoFake.getGroupID());
        v2TIMGroupInfo.setFaceUrl(groupInfoFake.getFaceURL());
        v2TIMGroupInfo.setGroupName(groupInfoFake.getGroupName());
        String groupType = groupInfoFake.getGroupType();
        // Groups of type "Work" keep the SDK object's default add option; the constant-first
        // equals makes a null type count as not "Work". Example: type "Public" copies
        // getGroupAddOpt(), type "Work" skips it, and null copies it.
        if (!"Work".equals(groupType)) {
            v2TIMGroupInfo.setGroupAddOpt(groupInfoFake.getGroupAddOpt());
        }
        v2TIMGroupInfo.setGroupType(groupType);
        v2TIMGroupInfo.setIntroduction(groupInfoFake.getIntroduction());
        v2TIMGroupInfo.setNotification(groupInfoFake.getNotification());
        // FastJsonUtils turns the bean's custom info into the String-to-byte[] map type the SDK
        // setter takes.
        Map<String, byte[]> customInfo = FastJsonUtils.parseObjectToByteHasMap(groupInfoFake.getCustomInfo());
        v2TIMGroupInfo.setCustomInfo(customInfo);
        return v2TIMGroupInfo;
    }

    /**
     * Reads every group field the bean has a setter for, including state such as member and online
     * counts, times, role and owner, so the bean is a full snapshot of the SDK object.
     */
    public static GroupInfoFake asGroupInfoFake(V2TIMGroupInfo groupInfo) {
        GroupInfoFake groupInfoFake = new GroupInfoFake();
        groupInfoFake.setGroupAddOpt(groupInfo.getGroupAddOpt());
        groupInfoFake.setMemberCount(groupInfo.getMemberCount());
        groupInfoFake.setOnlineCount(groupInfo.getOnlineCount());
        groupInfoFake.setCreateTime(groupInfo.getCreateTime());
        groupInfoFake.setFaceURL(groupInfo.getFaceUrl());
        groupInfoFake.setGroupID(groupInfo.getGroupID());
        groupInfoFake.setGroupType(groupInfo.getGroupType());
        groupInfoFake.setGroupName(groupInfo.getGroupName());
        groupInfoFake.setAllMuted(groupInfo.isAllMuted());
        groupInfoFake.setLastInfoTime(groupInfo.getLastInfoTime());
        groupInfoFake.setLastMessageTime(groupInfo.getLastMessageTime());
        groupInfoFake.setJoinTime(groupInfo.getJoinTime());
        groupInfoFake.setRecvOpt(groupInfo.getRecvOpt());
        groupInfoFake.setRole(groupInfo.getRole());
        groupInfoFake.setIntroduction(groupInfo.getIntroduction());
        groupInfoFake.setNotification(groupInfo.getNotification());
        groupInfoFake.setOwner(groupInfo.getOwner());
        // groupInfo.getCustomInfo() must be non-null, since parseByteMapStringMap calls entrySet()
        // on it outside its try block.
        groupInfoFake.setCustomInfo(parseByteMapStringMap(groupInfo.getCustomInfo()));
        return groupInfoFake;
    }

    /**
     * Decodes each custom-info value as UTF-8 into a new map, e.g. key "level" with bytes {0x34,
     * 0x32} becomes "level" -> "42". The single try wraps the whole loop, so the first exception,
     * such as from a null value, ends the loop and returns the entries decoded so far. The catch
     * is also required because the String(byte[], String) constructor declares
     * UnsupportedEncodingException.
     */
    private static HashMap<String, String> parseByteMapStringMap(Map<String, byte[]> customInfo) {
        HashMap<String, String> hashMap = new HashMap<>();
        Iterator<Map.Entry<String, byte[]>> iterator = customInfo.entrySet().iterator();
        try {
            while(iterator.hasNext()){
                Map.Entry<String, byte[]> next = iterator.next();
                hashMap.put(next.getKey(),new String(next.getValue(),"utf-8"));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return hashMap;
    }

    /**
     * Carries the code and message over unchanged and converts the nested group through
     * asGroupInfoFake, so a null group or a null custom-info map there throws.
     */
    public static GroupInfoResultFake asGroupInfoResultFake(V2TIMGroupInfoResult v2TIMGroupInfoResult) {
        GroupInfoResultFake groupInfoResultFake = new GroupInfoResultFake();
        groupInfoResultFake.setResultCode(v2TIMGroupInfoResult.getResultCode());
        groupInfoResultFake.setResultMessage(v2TIMGroupInfoResult.getResultMessage());
        groupInfoResultFake.setGroupInfo(asGroupInfoFake(v2TIMGroupInfoResult.getGroupInfo()));
        return groupInfoResultFake;
    }

    /**
     * Copies only the five basic member fields; asGroupMemberFullInfoFake is the conversion that
     * also brings custom info, join time and role.
     */
    public static GroupMemberInfoFake asGroupMemberInfoFake(V2TIMGroupMemberInfo groupMemberInfo) {
        GroupMemberInfoFake groupMemberInfoFake = new GroupMemberInfoFake();
        groupMemberInfoFake.setFaceURL(groupMemberInfo.getFaceUrl());
        groupMemberInfoFake.setFriendRemark(groupMemberInfo.getFriendRemark());
        groupMemberInfoFake.setNameCard(groupMemberInfo.getNameCard());
        groupMemberInfoFake.setUserID(groupMemberInfo.getUserID());
        groupMemberInfoFake.setNickName(groupMemberInfo.getNickName());
        return groupMemberInfoFake;
    }

    public static GroupMemberFullInfoFake asGroupMemberFullInfoFake(V2TIMGroupMemberFullInfo groupMemberFullInfo) {
        GroupMemberFullInfoFake groupMemberFullInfoFake = new GroupMemberFullInfoFake();
        groupMemberFullInfoFake.setFaceURL(groupMemberFullInfo.getFaceUrl());
        groupMemberFullInfoFake.setFriendRemark(groupMemberFullInfo.getFriendRemark());
        groupMemberFullInfoFake.setNameCard(groupMemberFullInfo.getNameCard());
        groupMemberFullInfoFake.setUserID(groupMemberFullInfo.getUserID());
        groupMemberFullInfoFake.setNickName(groupMemberFullInfo.getNickName());
        // Custom info is passed through without conversion, unlike the group case, so the bean's
        // field must accept the SDK's map type here.
        groupMemberFullInfoFake.setCustomInfo(groupMemberFullInfo.getCustomInfo());
        groupMemberFullInfoFake.setJoinTime(groupMemberFullInfo.getJoinTime());
        groupMemberFullInfoFake.setRole(groupMemberFullInfo.getRole());
        return groupMemberFullInfoFake;
    }

    /**
     * Only user ID, name card and custom info go back into the SDK object; face URL, nickname,
     * friend remark, join time and role on the bean are ignored.
     */
    public static V2TIMGroupMemberFullInfo asGroupMemberFullInfo(GroupMemberFullInfoFake groupMemberFullInfoFake){
        V2TIMGroupMemberFullInfo v2TIMGroupMemberFullInfo = new V2TIMGroupMemberFullInfo();
        v2TIMGroupMemberFullInfo.setUserID(groupMemberFullInfoFake.getUserID());
        v2TIMGroupMemberFullInfo.setNameCard(groupMemberFullInfoFake.getNameCard());
        v2TIMGroupMemberFullInfo.setCustomInfo(groupMemberFullInfoFake.getCustomInfo());
        return v2TIMGroupMemberFullInfo;
    }

    public static ReceiveMessageOptInfoFake asReceiveMessageOptInfoFake(V2TIMReceiveMessageOptInfo v2TIMReceiveMessageOptInfo) {
        ReceiveMessageOptInfoFake receiveMessageOptInfoFake = new ReceiveMessageOptInfoFake();
        receiveMessageOptInfoFake.setUserID(v2TIMReceiveMessageOptInfo.getUserID());
        // Only the C2C receive option is read, and it is stored under the bean's receiveOpt name.
        receiveMessageOptInfoFake.setReceiveOpt(v2TIMReceiveMessageOptInfo.getC2CReceiveMessageOpt());
        return receiveMessageOptInfoFake;
    }
}
