/* Stand-in for the IM SDK class V2TIMGroupMemberFullInfo, which can't be had here. */
package com.tencent.imsdk.v2;

import java.util.HashMap;
import java.util.Map;

/**
 * A group member with role, join time and custom info; the service's record also keeps the end
 * of the member's mute and the member's receive option for the group.
 */
public class V2TIMGroupMemberFullInfo extends V2TIMGroupMemberInfo {
    public static final int V2TIM_GROUP_MEMBER_ROLE_MEMBER = 200;
    public static final int V2TIM_GROUP_MEMBER_ROLE_ADMIN = 300;
    public static final int V2TIM_GROUP_MEMBER_ROLE_OWNER = 400;
    public static final int V2TIM_GROUP_MEMBER_FILTER_ALL = 0;
    public static final int V2TIM_GROUP_MEMBER_FILTER_OWNER = 1;
    public static final int V2TIM_GROUP_MEMBER_FILTER_ADMIN = 2;
    public static final int V2TIM_GROUP_MEMBER_FILTER_COMMON = 4;

    int role;
    long joinTime;
    Map<String, byte[]> customInfo = new HashMap<>();
    long muteEnd;
    int recvOpt;

    public int getRole() { return role; }
    public long getJoinTime() { return joinTime; }
    public Map<String, byte[]> getCustomInfo() { return customInfo; }
    public void setUserID(String userID) { this.userID = userID; }
    public void setNameCard(String nameCard) { this.nameCard = nameCard; }
    public void setCustomInfo(Map<String, byte[]> customInfo) { this.customInfo = customInfo; }
}
