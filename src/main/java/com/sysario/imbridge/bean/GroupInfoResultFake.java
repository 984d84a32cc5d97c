/*
 * Pairs an int result code and message with the group they describe; nothing here forces groupInfo
 * to be present, so it may stay null whatever the code.
 */
package com.sysario.imbridge.bean;

/** The result for one group of getGroupsInfo. */
public class GroupInfoResultFake {
    private int resultCode;
    private String resultMessage;
    private GroupInfoFake groupInfo;

    public int getResultCode() { return resultCode; }
    public void setResultCode(int resultCode) { this.resultCode = resultCode; }
    public String getResultMessage() { return resultMessage; }
    public void setResultMessage(String resultMessage) { this.resultMessage = resultMessage; }
    public GroupInfoFake getGroupInfo() { return groupInfo; }
    public void setGroupInfo(GroupInfoFake groupInfo) { this.groupInfo = groupInfo; }
}
