/*
 * Exposes the Tencent IM SDK's group operations to React Native, with each public method settling
 * the given Promise once the SDK answers. Most methods turn JS-side ReadableMap or ReadableArray
 * arguments into Java lists, maps or SDK beans on the calling thread. They then hand the SDK call
 * to ThreadPoolUtils.runTask and resolve or reject from inside the SDK callback. quitGroup,
 * joinGroup and both createGroup paths skip the thread pool and call the SDK directly on the
 * caller's thread. Every SDK error is rejected the same way, with the numeric code turned into a
 * string as the rejection code and the SDK's description as the message.
 */
package com.sysario.imbridge.im.proxy;

import android.app.Activity;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.sysario.imbridge.bean.GroupInfoFake;
import com.sysario.imbridge.bean.GroupMemberFullInfoFake;
import com.sysario.imbridge.utils.BeanConvertUtils;
import com.sysario.imbridge.utils.FastJsonUtils;
import com.sysario.imbridge.utils.ThreadPoolUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMCreateGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no state of its own; the React context goes to BaseProxy, and only getJoinedGroupList uses
 * the inherited getCurrentActivity.
 */
public class GroupProxy extends BaseProxy {

    public GroupProxy(ReactApplicationContext reactContext) {
        // The context is passed up unchanged; nothing else is set up, so every method can be
        // called right after construction.
        super(reactContext);
    }

    /**
     * Resolves with an array of plain maps, one per joined group. SDK group objects are first
     * copied with copyGroupInfoList, and then that copy is turned into a WritableArray.
     */
    public void getJoinedGroupList(final Promise promise){
        ThreadPoolUtils.runTask(new Runnable() {
            @Override
            public void run() {
                V2TIMManager.getGroupManager().getJoinedGroupList(new V2TIMValueCallback<List<V2TIMGroupInfo>>() {
                    @Override
                    public void onSuccess(List<V2TIMGroupInfo> v2TIMGroupInfos) {
                        // The array is built on the SDK callback's thread. Only the resolve is
                        // posted to the current activity's UI thread; with no activity it runs
                        // here.
                        final WritableArray array = FastJsonUtils.parseListToMapArray(FastJsonUtils.copyGroupInfoList(v2TIMGroupInfos));
                        // The activity is looked up inside the callback rather than earlier, so
                        // the check reflects whatever activity exists when the SDK answers, not
                        // when the call was made.
                        final Activity activity = getCurrentActivity();
                        if (activity == null) {
                            promise.resolve(array);
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                promise.resolve(array);
                            }
                        });
                    }

                    @Override
                    public void onError(int code, String desc) {
                        // Errors are rejected straight from the SDK thread; unlike the success
                        // path, they are never posted to the UI thread.
                        promise.reject(String.valueOf(code), desc);
                    }
                });
            }
        });
    }

    /**
     *
     * @param groupID
     * @param filter
     * @param nextSeq
     * @param promise
     * 获取群成员列表
     */
    public void getGroupMemberList(final String groupID, final int filter, final int nextSeq, final Promise promise){
        // Fetches one page of members for the group, with filter and nextSeq passed to the SDK
        // unchanged. The page comes back as an object holding the member list and a cursor for the
        // following page.
        ThreadPoolUtils.runTask(new Runnable() {
            @Override
            public void run() {
                V2TIMManager.getGroupManager().getGroupMemberList(groupID, filter, nextSeq, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
                    @Override
                    public void onSuccess(V2TIMGroupMemberInfoResult v2TIMGroupMemberInfoResult) {
                        // Member objects are copied into GroupMemberFullInfoFake beans before
                        // mapping, so JS receives the fields those beans carry rather than the SDK
                        // objects themselves.
                        List< V2TIMGroupMemberFullInfo > list=v2TIMGroupMemberInfoResult.getMemberInfoList();
                        WritableArray mappedArray = FastJsonUtils.parseListToMapArray(FastJsonUtils.copyGroupMemberFullInfoFakeList(list));
                        WritableMap result = new WritableNativeMap();
                        // The cursor is stored under the key "nextReq" as a double, because
                        // WritableMap has no integer-64 setter. A JS caller reads it from that key
                        // and passes it back as nextSeq, which this method takes as an int.
                        result.putDouble("nextReq", v2TIMGroupMemberInfoResult.getNextSeq());
                        result.putArray("list", mappedArray);
                        promise.resolve(result);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        // Any failure of the paged query rejects the whole call, so no partial
                        // list is ever resolved.
                        promise.reject(String.valueOf(code), desc);
                    }
                });
            }
        });
    }

    /**
     * 邀请用户加入群组
     * @param groupID 群id
     * @param userList 用户列表
     * @param promise InviteUserToGroup[]
     */
    public void inviteUserToGroup(final String groupID, final ReadableArray userList, final Promise promise){
        // A null or empty array is rejected at once with a fixed Error, so no task is queued and
        // the SDK is never called with an empty invite list.
        if (userList == null || userList.size() <= 0){
            promise.reject(new Error("用户数组为空"));
            return;
        }
        // The ReadableArray is copied to a plain Java list on the calling thread before the task
        // runs. The background task therefore never touches the bridge object, and the list's
        // elements are expected to be user ID strings.
        final List userIdList = userList.toArrayList();
        ThreadPoolUtils.runTask(new Runnable() {
            @Override
            public void run() {
                V2TIMManager.getGroupManager().inviteUserToGroup(groupID, userIdList, new V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>>() {
                    @Override
                    public void onSuccess(List<V2TIMGroupMemberOperationResult> v2TIMGroupMemberOperationResults) {
                        WritableArray writableArray = new WritableNativeArray();
                        // Builds one entry per user the SDK reports, as in {userID: "u1", result:
                        // 1}. The entries follow the SDK's order, and result is the SDK's per-user
                        // status code passed through unchanged.
                        for (V2TIMGroupMemberOperationResult item: v2TIMGroupMemberOperationResults){
                            WritableMap writableMap = new WritableNativeMap();
                            writableMap.putString("userID", item.getMemberID());
                            writableMap.putInt("result", item.getResult());
                            writableArray.pushMap(writableMap);
                        }
                        // The promise resolves even when some users in the list were not added,
                        // because per-user outcomes are only reported inside the array.
                        promise.resolve(writableArray);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        promise.reject(String.valueOf(code), desc);
                    }
                });
            }
        });
    }

    /**
     *  踢掉群用户
     * @param groupID
     * @param userList
     * @param reason
     * @param promise InviteUserToGroup[]
     */
    public void kickGroupMember(final String groupID, final ReadableArray userList, final String reason,final Promise promise){
        // Uses the same empty-list guard as inviteUserToGroup: null or zero-length input is
        // rejected before any work is scheduled.
        if (userList == null || userList.size() <= 0){
            promise.reject(new Error("用户数组为空"));
            return;
        }
        // Copied on the calling thread for the same reason as in inviteUserToGroup; the reason
        // string is captured as given and may be null.
        final List userIdList = userList.toArrayList();
        ThreadPoolUtils.runTask(new Runnable() {
            @Override
            public void run() {
                // The kick reason is forwarded to the SDK as the third argument; the callback
                // shape is the same as for inviting, one operation result per user.
                V2TIMManager.getGroupManager().kickGroupMember(groupID, userIdList,reason, new V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>>() {
                    @Override
                    public void onSuccess(List<V2TIMGroupMemberOperationResult> v2TIMGroupMemberOperationResults) {
                        WritableArray writableArray = new WritableNativeArray();
                        // Uses the same {userID, result} entry layout as inviteUserToGroup, so JS
                        // can share one type for both results.
                        for (V2TIMGroupMemberOperationResult item: v2TIMGroupMemberOperationResults){
                            WritableMap writableMap = new WritableNativeMap();
                            writableMap.putString("userID", item.getMemberID());
                            writableMap.putInt("result", item.getResult());
                            writableArray.pushMap(writableMap);
                        }
                        promise.resolve(writableArray);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        promise.reject(String.valueOf(code), desc);
                    }
                });
            }
        });
    }

    /**
     * 退出群组
     * @param groupID
     * @param promise
     */
    public void quitGroup(final String groupID, final Promise promise){
        // Called on the current thread without the thread pool, and through
        // V2TIMManager.getInstance() rather than the group manager. The promise resolves with true
        // and carries no data.
        V2TIMManager.getInstance().quitGroup(groupID, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                promise.resolve(true);
            }

            @Override
            public void onError(int code, String desc) {
                promise.reject(String.valueOf(code), desc);
            }
        });
    }

    /**
     * 加入群组
     * @param groupID 群id
     * @param message 申请原因
     * @param promise 成功时返回 true
     */
    public void joinGroup(final String groupID, final String message, final Promise promise){
        // Same pattern as quitGroup: the request message goes to the SDK as given, and success
        // resolves with true.
        V2TIMManager.getInstance().joinGroup(groupID, message, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                promise.resolve(true);
            }

            @Override
            public void onError(int code, String desc) {
                promise.reject(String.valueOf(code), desc);
            }
        });
    }

    /**
     * 转让群主
     * @param groupID 群id
     * @param userID 用户id
     * @param promise
     */
    public void transferGroupOwner(final String groupID, final String userID, final Promise promise){
        // Hands group ownership to userID through the thread pool; success carries no payload, so
        // true is resolved.
        ThreadPoolUtils.runTask(new Runnable() {
            @Override
            public void run() {
                V2TIMManager.getGroupManager().transferGroupOwner(groupID, userID, new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        promise.resolve(true);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        promise.reject(String.valueOf(code), desc);
                    }
                });
            }
        });
    }

    /**
     *  创建群 1
     * @param groupType 群类型
     * @param groupID 群id
     * @param groupName 群名称
     * @param promise groupID
     */
    public void createGroup(String groupType, String groupID, String groupName, final Promise promise){
        // Only type, ID and name are set; every other group field keeps the SDK object's default.
        final V2TIMGroupInfo v2TIMGroupInfo = new V2TIMGroupInfo();
        v2TIMGroupInfo.setGroupType(groupType);
        v2TIMGroupInfo.setGroupID(groupID);
        v2TIMGroupInfo.setGroupName(groupName);
        // An empty, non-null list is passed, so the group is created with no extra members listed
        // at creation time.
        final List<V2TIMCreateGroupMemberInfo> list = new ArrayList<V2TIMCreateGroupMemberInfo>();
        // Goes through the same path as createGroup2, so both entry points settle the promise the
        // same way.
        createGroupLocal(v2TIMGroupInfo, list, promise);
    }

    /**
     *  创建群2
     * @param createGroupInfo 群信息
     * @param memberInfoList 成员信息
     * @param promise groupID
     */
    public void createGroup2(ReadableMap createGroupInfo, final ReadableArray memberInfoList, final Promise promise){
        // The JS object is parsed into a GroupInfoFake and then converted into an SDK
        // V2TIMGroupInfo. Keys that GroupInfoFake does not map never reach the SDK.
        GroupInfoFake groupInfoFake = FastJsonUtils.parseMapToObject(createGroupInfo, GroupInfoFake.class);
        final V2TIMGroupInfo v2TIMGroupInfo = BeanConvertUtils.asV2TIMGroupInfo(groupInfoFake);
        // Member entries are parsed straight into the SDK's V2TIMCreateGroupMemberInfo class, with
        // no intermediate bean.
        final List<V2TIMCreateGroupMemberInfo> list = FastJsonUtils.parseMapToList(memberInfoList, V2TIMCreateGroupMemberInfo.class);
        createGroupLocal(v2TIMGroupInfo, list, promise);
    }

    /**
     * Shared by both create methods. It calls the SDK on the caller's thread and resolves with the
     * group ID string the SDK reports back.
     */
    private void createGroupLocal(V2TIMGroupInfo groupInfo, List<V2TIMCreateGroupMemberInfo> memberInfoList, final Promise promise){
        V2TIMManager.getGroupManager().createGroup(groupInfo, memberInfoList, new V2TIMValueCallback<String>() {
            @Override
            public void onSuccess(String groupID) {
                promise.resolve(groupID);
            }

            @Override
            public void onError(int code, String desc) {
                promise.reject(String.valueOf(code), desc);
            }
        });
    }

    /**
     *  获取群组资料
     * @param groupIDList 群id列表
     * @param promise Group[]
     */
    public void getGroupsInfo(ReadableArray groupIDList, final Promise promise){
        // Null or empty ID lists are rejected before any task is scheduled, using the same guard
        // as the invite and kick methods.
        if (groupIDList==null || groupIDList.size() <=0){
            promise.reject(new Error("群组数组为空"));
            return;
        }
        // Converted on the calling thread so the background task works only on a plain Java list.
        final List groupIdList = groupIDList.toArrayList();
        ThreadPoolUtils.runTask(new Runnable() {
            @Override
            public void run() {
                V2TIMManager.getGroupManager().getGroupsInfo(groupIdList, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
                    @Override
                    public void onSuccess(List<V2TIMGroupInfoResult> v2TIMGroupInfoResults) {
                        List<GroupInfoFake> resultList = new ArrayList<>();
                        // Only each result's group info is read and turned into a GroupInfoFake.
                        // The output array keeps the SDK's result order, one entry per result.
                        for (V2TIMGroupInfoResult item: v2TIMGroupInfoResults){
                            resultList.add(BeanConvertUtils.asGroupInfoFake(item.getGroupInfo()));
                        }
                        // The beans are turned into JS maps in a single pass once the whole list
                        // is built.
                        WritableArray array = FastJsonUtils.parseListToMapArray(resultList);
                        promise.resolve(array);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        promise.reject(String.valueOf(code), desc);
                    }
                });
            }
        });
    }

    /**
     * 设置群资料
     * @param info GroupInfo
     * @param promise
     */
    public void setGroupInfo(ReadableMap info, final Promise promise){
        // Parsing and conversion happen on the calling thread before the task, so a malformed map
        // fails here rather than in the pool.
        GroupInfoFake groupInfoFake = FastJsonUtils.parseMapToObject(info, GroupInfoFake.class);
        final V2TIMGroupInfo v2TIMGroupInfo = BeanConvertUtils.asV2TIMGroupInfo(groupInfoFake);
        ThreadPoolUtils.runTask(new Runnable() {
            @Override
            public void run() {
                // The whole converted info object is sent to the SDK; success resolves with true.
                V2TIMManager.getGroupManager().setGroupInfo(v2TIMGroupInfo, new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        promise.resolve(true);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        promise.reject(String.valueOf(code), desc);
                    }
                });
            }
        });
    }

    /**
     *  初始化群属性
     * @param groupID 群id
     * @param attributes map
     * @param promise
     */
    public void initGroupAttributes(final String groupID, ReadableMap attributes, final Promise promise){
        // JS attributes are flattened into a String-to-String HashMap on the calling thread, so
        // values reach the SDK as strings.
        final HashMap<String, String> map = FastJsonUtils.parseMapToStringHashMap(attributes);
        ThreadPoolUtils.runTask(new Runnable() {
            @Override
            public void run() {
                // The initialising call receives the converted map; success resolves with true.
                V2TIMManager.getGroupManager().initGroupAttributes(groupID, map, new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        promise.resolve(true);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        promise.reject(String.valueOf(code), desc);
                    }
                });
            }
        });
    }

    /**
     *  设置自定义群信息
     * @param groupID 群ID
     * @param attributes map
     * @param promise
     */
    public void setGroupAttributes(final String groupID, ReadableMap attributes, final Promise promise){
        // Uses the same flattening as initGroupAttributes; the two methods differ only in which
        // SDK call they make.
        final HashMap<String, String> map = FastJsonUtils.parseMapToStringHashMap(attributes);
        ThreadPoolUtils.runTask(new Runnable() {
            @Override
            public void run() {
                // Only the keys in map are sent; success resolves with true.
                V2TIMManager.getGroupManager().setGroupAttributes(groupID, map, new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        promise.resolve(true);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        promise.reject(String.valueOf(code), desc);
                    }
                });
            }
        });
    }

    /**
     *  删除自定义群信息
     * @param groupID 群ID
     * @param keys array
     * @param promise
     */
    public void deleteGroupAttributes(final String groupID, ReadableArray keys, final Promise promise){
        // keys must not be null: unlike the invite and kick methods there is no guard, and
        // toArrayList runs before any task is queued.
        final ArrayList keyList = keys.toArrayList();
        ThreadPoolUtils.runTask(new Runnable() {
            @Override
            public void run() {
                // The keys are passed through as a raw list, so its elements should be strings.
                V2TIMManager.getGroupManager().deleteGroupAttributes(groupID, keyList, new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        promise.resolve(true);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        promise.reject(String.valueOf(code), desc);
                    }
                });
            }
        });
    }

    /**
     * 查找群自定义属性
     * @param groupID 群ID
     * @param keys String array
     * @param promise Map
     */
    public void getGroupAttributes(final String groupID, ReadableArray keys, final Promise promise){
        // Same precondition as deleteGroupAttributes: keys must be non-null, because they are
        // converted on the calling thread.
        final ArrayList keyList = keys.toArrayList();
        ThreadPoolUtils.runTask(new Runnable() {
            @Override
            public void run() {
                V2TIMManager.getGroupManager().getGroupAttributes(groupID, keyList, new V2TIMValueCallback<Map<String, String>>() {
                    @Override
                    public void onSuccess(Map<String, String> stringStringMap) {
                        // The SDK's String-to-String map becomes a WritableMap, so JS receives an
                        // object whose values are all strings.
                        WritableMap writableMap = FastJsonUtils.parseStringMapToWritableMap(stringStringMap);
                        promise.resolve(writableMap);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        promise.reject(String.valueOf(code), desc);
                    }
                });
            }
        });
    }

    /**
     * Resolves with the SDK's online member count as a plain number, with no wrapping object.
     */
    public void getGroupOnlineMemberCount(final String groupID, final Promise promise){
        ThreadPoolUtils.runTask(new Runnable() {
            @Override
            public void run() {
                V2TIMManager.getGroupManager().getGroupOnlineMemberCount(groupID, new V2TIMValueCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer count) {
                        // The boxed Integer is resolved as it is, and the bridge sends it to JS as
                        // a number.
                        promise.resolve(count);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        promise.reject(String.valueOf(code), desc);
                    }
                });
            }
        });

    }

    /**
     * 获取群指定成员资料
     * @param groupID 群ID
     * @param memberList 用户id列表
     * @param promise GroupMemberFullInfo[]
     */
    public void getGroupMembersInfo(final String groupID, ReadableArray memberList, final Promise promise){
        // memberList must be non-null, since it is converted here without a guard. Its entries are
        // the user IDs to look up.
        final List list = memberList.toArrayList();
        ThreadPoolUtils.runTask(new Runnable() {
            @Override
            public void run() {
                V2TIMManager.getGroupManager().getGroupMembersInfo(groupID, list, new V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>>() {
                    @Override
                    public void onSuccess(List<V2TIMGroupMemberFullInfo> v2TIMGroupMemberFullInfos) {
                        // Each member is copied through the same Fake-bean path as
                        // getGroupMemberList, so both methods give JS the same member shape.
                        WritableArray array = FastJsonUtils.parseListToMapArray(FastJsonUtils.copyGroupMemberFullInfoFakeList(v2TIMGroupMemberFullInfos));
                        promise.resolve(array);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        promise.reject(String.valueOf(code), desc);
                    }
                });
            }
        });
    }

    /**
     * 设置群成员资料
     * @param groupID 群ID
     * @param info 成员资料
     * @param promise
     */
    public void setGroupMemberInfo(final String groupID, ReadableMap info, final Promise promise){
        // The JS map becomes a GroupMemberFullInfoFake and then an SDK V2TIMGroupMemberFullInfo,
        // both on the calling thread.
        GroupMemberFullInfoFake infoFake = FastJsonUtils.parseMapToObject(info, GroupMemberFullInfoFake.class);
        final V2TIMGroupMemberFullInfo fullInfo = BeanConvertUtils.asGroupMemberFullInfo(infoFake);
        ThreadPoolUtils.runTask(new Runnable() {
            @Override
            public void run() {
                // The group ID is passed separately from the member info object; success resolves
                // with true.
                V2TIMManager.getGroupManager().setGroupMemberInfo(groupID, fullInfo, new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        promise.resolve(true);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        promise.reject(String.valueOf(code), desc);
                    }
                });
            }
        });
    }

    /**
     * 禁言群成员
     * @param groupID 群ID
     * @param userID 用户id
     * @param time 禁言时长
     * @param promise
     */
    public void muteGroupMember(final String groupID, final String userID, final int time, final Promise promise){
        // The duration is forwarded to the SDK as the int the caller gave; this method neither
        // checks nor rescales it.
        ThreadPoolUtils.runTask(new Runnable() {
            @Override
            public void run() {
                V2TIMManager.getGroupManager().muteGroupMember(groupID, userID, time, new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        promise.resolve(true);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        promise.reject(String.valueOf(code), desc);
                    }
                });
            }
        });
    }

    /**
     * 设置群成员权限
     * @param groupID 群ID
     * @param userID 用户id
     * @param role 权限
     * @param promise
     */
    public void setGroupMemberRole(final String groupID, final String userID, final int role, final Promise promise){
        // The role is an int code passed straight to the SDK; success resolves with true and
        // carries no data.
        ThreadPoolUtils.runTask(new Runnable() {
            @Override
            public void run() {
                V2TIMManager.getGroupManager().setGroupMemberRole(groupID, userID, role, new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        promise.resolve(true);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        promise.reject(String.valueOf(code), desc);
                    }
                });
            }
        });
    }

}
