/* Stand-in only, for the IM SDK's cloud service, which can't be had here: the whole service in memory. */
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * The IM service of this process, in memory: the session, each user's own store of conversations
 * and messages, groups, profiles, push configs, and the files of sent messages (in "timcloud"
 * under the app's files folder, by UUID). The managers delegate here, under this class's lock.
 * Only the login user's listeners exist in the process, so events are fired for the login user;
 * callbacks and events are posted to the main thread.
 * <p>
 * The public methods play what only another party or the service causes, for tests and the
 * example; they throw IllegalStateException where the SDK would call onError.
 */
public class V2TIMCloud {
    public static final int ERR_NOT_INIT = 9001;
    public static final int ERR_NOT_LOGIN = 9002;
    public static final int ERR_INVALID = 9003;
    public static final int ERR_NOT_FOUND = 9004;
    public static final int ERR_DENIED = 9005;
    public static final int ERR_IO = 9006;
    /** Members per page of getGroupMemberList. */
    public static final int MEMBER_PAGE = 20;
    /**
     * A fixed version string in this stub, where the SDK reports the version of the library build
     * in use.
     */
    static final String VERSION = "1.0-stand-in";
    static final List<Object> SDK_LISTENERS = new ArrayList<>();
    static final List<Object> MESSAGE_LISTENERS = new ArrayList<>();
    static final List<Object> CONVERSATION_LISTENERS = new ArrayList<>();
    static final List<Object> GROUP_LISTENERS = new ArrayList<>();
    private static final int MEMBER = V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER;
    private static final int ADMIN = V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN;
    private static final int OWNER = V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_OWNER;
    /** The callback of the public methods: errors are thrown, not posted. */
    private static final Object THROW = new Object();
    /** Each user's store: conversation ID to conversation with that user's messages. */
    private static final Map<String, Map<String, V2TIMConversation>> STORES = new HashMap<>();
    private static final Map<String, V2TIMUserFullInfo> USERS = new HashMap<>();
    private static final Map<String, V2TIMGroupInfo> GROUPS = new LinkedHashMap<>();
    /** C2C receive options by user + "/" + peer. */
    private static final Map<String, Integer> C2C_OPTS = new HashMap<>();
    private static final Map<String, V2TIMOfflinePushConfig> PUSH_CONFIGS = new HashMap<>();
    /** The login user's conversations to report: true when new, false when changed. */
    private static final Map<String, Boolean> PENDING = new LinkedHashMap<>();
    private static File dir;
    private static String login;
    private static long lastID;
    private static long lastSeq;
    private static long reportedTotal;

    private V2TIMCloud() {
    }

    /** Another user sends the login user a message made by V2TIMMessageManager; gives its ID. */
    public static synchronized String receiveC2CMessage(String fromUserID, V2TIMMessage message) {
        deliver(fromUserID, me(THROW), null, message, THROW);
        flush();
        return message.msgID;
    }

    /** A member sends the group a message made by V2TIMMessageManager; gives its ID. */
    public static synchronized String receiveGroupMessage(String fromUserID, String groupID, V2TIMMessage message) {
        if (dir == null) {
            fail(THROW, ERR_NOT_INIT, "no initSDK");
        }
        deliver(fromUserID, null, groupID, message, THROW);
        flush();
        return message.msgID;
    }

    /** The user reads the C2C messages the login user sent it. */
    public static synchronized void readMessages(String peerUserID) {
        V2TIMConversation c = store(peerUserID).get("c2c_" + me(THROW));
        if (c != null) {
            read(peerUserID, c);
            fire(MESSAGE_LISTENERS, "onRecvC2CReadReceipt",
                    Collections.singletonList(new V2TIMMessageReceipt(peerUserID, now())));
        }
    }

    /** The message's sender revokes it. */
    public static synchronized void revokeMessage(String msgID) {
        if (revoke(msgID)) {
            fire(MESSAGE_LISTENERS, "onRecvMessageRevoked", msgID);
        }
        flush();
    }

    public static synchronized void memberLeave(String groupID, String userID) {
        V2TIMGroupInfo g = group(groupID, THROW, false);
        if (!g.members.containsKey(userID)) {
            fail(THROW, ERR_NOT_FOUND, userID + " is no member");
        }
        fireGroup(g, "onMemberLeave", groupID, member(g, userID));
        g.members.remove(userID);
    }

    public static synchronized void applyToJoin(String groupID, String userID, String reason) {
        V2TIMGroupInfo g = group(groupID, THROW, false);
        fireGroup(g, "onReceiveJoinApplication", groupID, member(g, userID), reason);
    }

    /** A member answers the login user's application to join; on agree the login user joins. */
    public static synchronized void processApplication(String groupID, String opUserID, boolean agree, String reason) {
        V2TIMGroupInfo g = group(groupID, THROW, false);
        fire(GROUP_LISTENERS, "onApplicationProcessed", groupID, member(g, opUserID), agree, reason);
        if (agree && !g.members.containsKey(me(THROW))) {
            join(g, login, MEMBER);
        }
    }

    public static synchronized void dismissGroup(String groupID) {
        end(groupID, "onGroupDismissed");
    }

    public static synchronized void recycleGroup(String groupID) {
        end(groupID, "onGroupRecycled");
    }

    public static synchronized void sendRESTCustomData(String groupID, byte[] data) {
        fireGroup(group(groupID, THROW, false), "onReceiveRESTCustomData", groupID, data);
    }

    /** The login user signs in elsewhere: it is logged out here. */
    public static synchronized void kickOffline() {
        me(THROW);
        login = null;
        fire(SDK_LISTENERS, "onKickedOffline");
    }

    /** The login user's UserSig expires: it is logged out. */
    public static synchronized void expireUserSig() {
        me(THROW);
        login = null;
        fire(SDK_LISTENERS, "onUserSigExpired");
    }

    public static synchronized void failConnection(int code, String error) {
        fire(SDK_LISTENERS, "onConnectFailed", code, error);
    }

    public static synchronized void failSync() {
        fire(CONVERSATION_LISTENERS, "onSyncServerFailed");
    }

    /** The config the user set last, or null. */
    public static synchronized V2TIMOfflinePushConfig getOfflinePushConfig(String userID) {
        return PUSH_CONFIGS.get(userID);
    }

    static synchronized void listen(List<Object> listeners, Object listener, boolean add) {
        listeners.remove(listener);
        if (add) {
            listeners.add(listener);
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * In this stub, init always gives true and reports connecting, then connected, at once without
     * any network traffic. The SDK instead connects to the server asynchronously and reports the
     * outcome when it is known.
     */
    static synchronized boolean initSDK(Context context) {
        dir = new File(context.getFilesDir(), "timcloud");
        dir.mkdirs();
        fire(SDK_LISTENERS, "onConnecting");
        fire(SDK_LISTENERS, "onConnectSuccess");
        return true;
    }

    /** Ends the session and drops all listeners; the stored data stays. */
    static synchronized void unInitSDK() {
        dir = null;
        login = null;
        SDK_LISTENERS.clear();
        MESSAGE_LISTENERS.clear();
        CONVERSATION_LISTENERS.clear();
        GROUP_LISTENERS.clear();
    }

    /** Any non-empty UserSig passes. */
    static synchronized void login(String userID, String userSig, V2TIMCallback cb) {
        if (dir == null) {
            fail(cb, ERR_NOT_INIT, "no initSDK");
        } else if (empty(userID) || empty(userSig)) {
            fail(cb, ERR_INVALID, "userID and userSig are needed");
        } else {
            login = userID;
            ok(cb, null);
            fire(CONVERSATION_LISTENERS, "onSyncServerStart");
            fire(CONVERSATION_LISTENERS, "onSyncServerFinish");
            PENDING.clear();
            reportedTotal = 0;
            flush();
        }
    }

    static synchronized void logout(V2TIMCallback cb) {
        login = null;
        ok(cb, null);
    }

    static synchronized String loginUser() {
        return login;
    }

    static synchronized void getUsersInfo(List<String> ids, V2TIMValueCallback<List<V2TIMUserFullInfo>> cb) {
        if (me(cb) != null) {
            List<V2TIMUserFullInfo> list = new ArrayList<>();
            for (String id : ids) {
                list.add(user(id).copy());
            }
            ok(cb, list);
        }
    }

    static synchronized void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback cb) {
        if (me(cb) != null) {
            V2TIMUserFullInfo u = info.copy();
            u.userID = login;
            USERS.put(login, u);
            ok(cb, null);
            fire(SDK_LISTENERS, "onSelfInfoUpdated", u.copy());
        }
    }

    static synchronized void setOfflinePushConfig(V2TIMOfflinePushConfig config, V2TIMCallback cb) {
        if (me(cb) != null) {
            PUSH_CONFIGS.put(login, config);
            ok(cb, null);
        }
    }

    static synchronized String sendMessage(V2TIMMessage m, String receiver, String groupID, int priority,
                                           V2TIMSendCallback<V2TIMMessage> cb) {
        m.priority = priority;
        if (deliver(me(cb), receiver, groupID, m, cb)) {
            ok(cb, m);
            flush();
        }
        return m.msgID;
    }

    /** Stores the message for the login user only, from the given sender, read and not sent. */
    static synchronized String insertMessage(V2TIMMessage m, String userID, String groupID, String sender,
                                             V2TIMValueCallback<V2TIMMessage> cb) {
        m.msgID = "msg-" + ++lastID;
        if (me(cb) != null) {
            stamp(m, sender, userID, groupID);
            m.isSelf = login.equals(sender);
            m.isRead = true;
            m.status = V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_IMPORTED;
            add(login, m.copy());
            ok(cb, m);
            flush();
        }
        return m.msgID;
    }

    static synchronized void getHistory(String id, int count, V2TIMMessage last, V2TIMValueCallback<List<V2TIMMessage>> cb) {
        if (me(cb) != null) {
            List<V2TIMMessage> list = new ArrayList<>();
            V2TIMConversation c = store(login).get(id);
            for (int i = c == null ? -1 : c.msgs.size() - 1; i >= 0 && list.size() < count; i--) {
                if (last == null || c.msgs.get(i).seq < last.seq) {
                    list.add(c.msgs.get(i).copy());
                }
            }
            ok(cb, list);
        }
    }

    static synchronized void findMessages(List<String> ids, V2TIMValueCallback<List<V2TIMMessage>> cb) {
        if (me(cb) != null) {
            List<V2TIMMessage> list = new ArrayList<>();
            for (String id : ids) {
                V2TIMMessage m = find(id);
                if (m != null) {
                    list.add(m.copy());
                }
            }
            ok(cb, list);
        }
    }

    /** Revokes a message the login user sent, for every user holding it. */
    static synchronized void revokeMessage(V2TIMMessage msg, V2TIMCallback cb) {
        V2TIMMessage m = me(cb) == null ? null : find(msg.msgID);
        if (m != null && m.isSelf) {
            revoke(m.msgID);
            ok(cb, null);
            flush();
        } else if (login != null) {
            fail(cb, m == null ? ERR_NOT_FOUND : ERR_DENIED, "no message of the login user: " + msg.msgID);
        }
    }

    static synchronized void deleteMessages(List<V2TIMMessage> messages, V2TIMCallback cb) {
        if (me(cb) != null) {
            for (V2TIMMessage d : messages) {
                V2TIMMessage m = find(d.msgID);
                if (m != null) {
                    store(login).get(id(m)).msgs.remove(m);
                    touch(login, id(m));
                }
            }
            ok(cb, null);
            flush();
        }
    }

    static synchronized void clearHistory(String id, V2TIMCallback cb) {
        if (me(cb) != null) {
            V2TIMConversation c = store(login).get(id);
            if (c != null) {
                c.msgs.clear();
                touch(login, id);
            }
            ok(cb, null);
            flush();
        }
    }

    /** Marks the conversation read, or all of them for null. */
    static synchronized void markAsRead(String id, V2TIMCallback cb) {
        if (me(cb) != null) {
            for (V2TIMConversation c : store(login).values()) {
                if (id == null || id.equals(c.conversationID)) {
                    read(login, c);
                }
            }
            ok(cb, null);
            flush();
        }
    }

    static synchronized void setC2CReceiveMessageOpt(List<String> ids, int opt, V2TIMCallback cb) {
        if (me(cb) != null) {
            for (String id : ids) {
                C2C_OPTS.put(login + "/" + id, opt);
                touch(login, "c2c_" + id);
            }
            ok(cb, null);
            flush();
        }
    }

    static synchronized void getC2CReceiveMessageOpt(List<String> ids, V2TIMValueCallback<List<V2TIMReceiveMessageOptInfo>> cb) {
        if (me(cb) != null) {
            List<V2TIMReceiveMessageOptInfo> list = new ArrayList<>();
            for (String id : ids) {
                list.add(new V2TIMReceiveMessageOptInfo(id, c2cOpt(login, id)));
            }
            ok(cb, list);
        }
    }

    static synchronized void setGroupReceiveMessageOpt(String groupID, int opt, V2TIMCallback cb) {
        V2TIMGroupMemberFullInfo m = member(groupID, login, cb);
        if (m != null) {
            m.recvOpt = opt;
            touch(login, "group_" + groupID);
            ok(cb, null);
            flush();
        }
    }

    static synchronized void getConversationList(long next, int count, V2TIMValueCallback<V2TIMConversationResult> cb) {
        if (me(cb) != null) {
            List<V2TIMConversation> all = new ArrayList<>(store(login).values());
            Collections.sort(all, new Comparator<V2TIMConversation>() {
                @Override
                public int compare(V2TIMConversation a, V2TIMConversation b) {
                    return a.pinned != b.pinned ? (a.pinned ? -1 : 1) : Long.compare(lastSeq(b), lastSeq(a));
                }
            });
            V2TIMConversationResult r = new V2TIMConversationResult();
            r.nextSeq = Math.max(next, Math.min(all.size(), next + count));
            for (int i = (int) next; i < r.nextSeq; i++) {
                r.conversationList.add(view(login, all.get(i)));
            }
            r.finished = r.nextSeq >= all.size();
            ok(cb, r);
        }
    }

    static synchronized void getConversation(String id, V2TIMValueCallback<V2TIMConversation> cb) {
        V2TIMConversation c = conversation(id, cb);
        if (c != null) {
            ok(cb, view(login, c));
        }
    }

    /** Deletes the conversation with its messages. */
    static synchronized void deleteConversation(String id, V2TIMCallback cb) {
        if (conversation(id, cb) != null) {
            store(login).remove(id);
            ok(cb, null);
            flush();
        }
    }

    static synchronized void setConversationDraft(String id, String text, V2TIMCallback cb) {
        V2TIMConversation c = conversation(id, cb);
        if (c != null) {
            c.draftText = empty(text) ? null : text;
            c.draftTimestamp = empty(text) ? 0 : now();
            touch(login, id);
            ok(cb, null);
            flush();
        }
    }

    static synchronized void pinConversation(String id, boolean pinned, V2TIMCallback cb) {
        V2TIMConversation c = conversation(id, cb);
        if (c != null) {
            if (c.pinned != pinned) {
                touch(login, id);
            }
            c.pinned = pinned;
            ok(cb, null);
            flush();
        }
    }

    static synchronized void getTotalUnreadMessageCount(V2TIMValueCallback<Long> cb) {
        if (me(cb) != null) {
            ok(cb, total(login));
        }
    }

    /** A given group ID must be free; an empty one gets a new ID. Initial members are 200 or 300. */
    static synchronized void createGroup(V2TIMGroupInfo info, List<V2TIMCreateGroupMemberInfo> members, V2TIMValueCallback<String> cb) {
        String id = info.groupID;
        if (me(cb) == null) {
            return;
        } else if (!empty(id) && GROUPS.containsKey(id)) {
            fail(cb, ERR_DENIED, "group " + id + " exists");
            return;
        }
        while (empty(id) || GROUPS.containsKey(id)) {
            id = "group-" + ++lastID;
        }
        V2TIMGroupInfo g = info.copy();
        g.groupID = id;
        g.owner = login;
        g.createTime = g.lastInfoTime = now();
        g.customInfo = new HashMap<>(info.customInfo);
        g.members = new LinkedHashMap<>();
        g.attributes = new HashMap<>();
        GROUPS.put(id, g);
        join(g, login, OWNER);
        for (V2TIMCreateGroupMemberInfo m : members) {
            if (!g.members.containsKey(m.getUserID())) {
                join(g, m.getUserID(), m.getRole() == ADMIN ? ADMIN : MEMBER);
            }
        }
        ok(cb, id);
        fire(GROUP_LISTENERS, "onGroupCreated", id);
    }

    static synchronized void getJoinedGroupList(V2TIMValueCallback<List<V2TIMGroupInfo>> cb) {
        if (me(cb) != null) {
            List<V2TIMGroupInfo> list = new ArrayList<>();
            for (V2TIMGroupInfo g : GROUPS.values()) {
                if (g.members.containsKey(login)) {
                    list.add(view(g));
                }
            }
            ok(cb, list);
        }
    }

    /** An unknown group gives ERR_NOT_FOUND as result code, with an info holding only its ID. */
    static synchronized void getGroupsInfo(List<String> ids, V2TIMValueCallback<List<V2TIMGroupInfoResult>> cb) {
        if (me(cb) != null) {
            List<V2TIMGroupInfoResult> list = new ArrayList<>();
            for (String id : ids) {
                V2TIMGroupInfo unknown = new V2TIMGroupInfo();
                unknown.groupID = id;
                list.add(GROUPS.containsKey(id) ? new V2TIMGroupInfoResult(0, "", view(GROUPS.get(id)))
                        : new V2TIMGroupInfoResult(ERR_NOT_FOUND, "unknown group", unknown));
            }
            ok(cb, list);
        }
    }

    /**
     * Applies the given name, introduction, notification and face URL (change types 1 to 4, in
     * that order), the custom info keys (type 6) and the add option.
     */
    static synchronized void setGroupInfo(V2TIMGroupInfo info, V2TIMCallback cb) {
        V2TIMGroupInfo g = group(info.groupID, cb, true);
        if (g == null) {
            return;
        }
        String[] was = {g.groupName, g.introduction, g.notification, g.faceUrl};
        String[] now = {info.groupName, info.introduction, info.notification, info.faceUrl};
        List<V2TIMGroupChangeInfo> changes = new ArrayList<>();
        for (int i = 0; i < now.length; i++) {
            if (now[i] != null && !now[i].equals(was[i])) {
                changes.add(new V2TIMGroupChangeInfo(i + 1, null, now[i]));
            } else {
                now[i] = was[i];
            }
        }
        g.groupName = now[0];
        g.introduction = now[1];
        g.notification = now[2];
        g.faceUrl = now[3];
        for (Map.Entry<String, byte[]> e : info.customInfo.entrySet()) {
            if (!Arrays.equals(e.getValue(), g.customInfo.put(e.getKey(), e.getValue()))) {
                changes.add(new V2TIMGroupChangeInfo(V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_CUSTOM, e.getKey(),
                        new String(e.getValue(), StandardCharsets.UTF_8)));
            }
        }
        g.groupAddOpt = info.groupAddOpt;
        ok(cb, null);
        if (!changes.isEmpty()) {
            g.lastInfoTime = now();
            fire(GROUP_LISTENERS, "onGroupInfoChanged", g.groupID, changes);
            touch(login, "group_" + g.groupID);
            flush();
        }
    }

    static synchronized void joinGroup(String groupID, V2TIMCallback cb) {
        V2TIMGroupInfo g = group(groupID, cb, false);
        if (g != null && g.members.containsKey(login)) {
            fail(cb, ERR_DENIED, "already a member");
        } else if (g != null) {
            join(g, login, MEMBER);
            ok(cb, null);
            fire(GROUP_LISTENERS, "onMemberEnter", groupID, Collections.singletonList(member(g, login)));
        }
    }

    /** The owner can't quit; it transfers the group first. */
    static synchronized void quitGroup(String groupID, V2TIMCallback cb) {
        V2TIMGroupInfo g = group(groupID, cb, true);
        if (g != null && login.equals(g.owner)) {
            fail(cb, ERR_DENIED, "the owner can't quit");
        } else if (g != null) {
            g.members.remove(login);
            ok(cb, null);
            fire(GROUP_LISTENERS, "onQuitFromGroup", groupID);
        }
    }

    /** Invites users who are no members, or kicks members other than the owner and the login user. */
    static synchronized void inviteOrKick(String groupID, List<String> ids, boolean invite,
                                          V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>> cb) {
        V2TIMGroupInfo g = group(groupID, cb, true);
        if (g == null) {
            return;
        }
        List<V2TIMGroupMemberOperationResult> results = new ArrayList<>();
        List<V2TIMGroupMemberInfo> done = new ArrayList<>();
        for (String id : ids) {
            boolean member = g.members.containsKey(id);
            boolean can = invite ? !member : member && !id.equals(g.owner) && !id.equals(login);
            if (can && invite) {
                join(g, id, MEMBER);
            }
            if (can) {
                done.add(member(g, id));
            }
            if (can && !invite) {
                g.members.remove(id);
            }
            results.add(new V2TIMGroupMemberOperationResult(id, can ? 1 : 0));
        }
        ok(cb, results);
        if (!done.isEmpty()) {
            fire(GROUP_LISTENERS, invite ? "onMemberInvited" : "onMemberKicked", groupID, member(g, login), done);
        }
    }

    /** Only the owner transfers the group, to a member. */
    static synchronized void transferGroupOwner(String groupID, String userID, V2TIMCallback cb) {
        V2TIMGroupMemberFullInfo m = member(groupID, userID, cb);
        V2TIMGroupInfo g = GROUPS.get(groupID);
        if (m != null && !login.equals(g.owner)) {
            fail(cb, ERR_DENIED, "only the owner transfers");
        } else if (m != null) {
            g.members.get(login).role = MEMBER;
            m.role = OWNER;
            g.owner = userID;
            ok(cb, null);
            fire(GROUP_LISTENERS, "onGroupInfoChanged", groupID, Collections.singletonList(
                    new V2TIMGroupChangeInfo(V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_OWNER, null, userID)));
        }
    }

    /** Filter: 0 for all, else a mask of 1 (owner), 2 (admins) and 4 (plain members). */
    static synchronized void getGroupMemberList(String groupID, int filter, long next, V2TIMValueCallback<V2TIMGroupMemberInfoResult> cb) {
        V2TIMGroupInfo g = group(groupID, cb, true);
        if (g != null) {
            List<V2TIMGroupMemberFullInfo> all = new ArrayList<>();
            for (V2TIMGroupMemberFullInfo m : g.members.values()) {
                int bit = m.role == OWNER ? 1 : m.role == ADMIN ? 2 : 4;
                if (filter == 0 || (filter & bit) != 0) {
                    all.add(member(g, m.userID));
                }
            }
            V2TIMGroupMemberInfoResult r = new V2TIMGroupMemberInfoResult();
            long end = Math.min(all.size(), next + MEMBER_PAGE);
            for (int i = (int) next; i < end; i++) {
                r.memberInfoList.add(all.get(i));
            }
            r.nextSeq = end < all.size() ? end : 0;
            ok(cb, r);
        }
    }

    static synchronized void getGroupMembersInfo(String groupID, List<String> ids, V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>> cb) {
        V2TIMGroupInfo g = group(groupID, cb, true);
        if (g != null) {
            List<V2TIMGroupMemberFullInfo> list = new ArrayList<>();
            for (String id : ids) {
                if (g.members.containsKey(id)) {
                    list.add(member(g, id));
                }
            }
            ok(cb, list);
        }
    }

    /** Sets the given name card and custom info keys. */
    static synchronized void setGroupMemberInfo(String groupID, V2TIMGroupMemberFullInfo info, V2TIMCallback cb) {
        V2TIMGroupMemberFullInfo m = member(groupID, info.userID, cb);
        if (m != null) {
            m.nameCard = info.nameCard != null ? info.nameCard : m.nameCard;
            if (info.customInfo != null) {
                m.customInfo.putAll(info.customInfo);
            }
            memberChanged(groupID, m, cb);
        }
    }

    /** The member can't send to the group for the seconds given. */
    static synchronized void muteGroupMember(String groupID, String userID, int seconds, V2TIMCallback cb) {
        V2TIMGroupMemberFullInfo m = member(groupID, userID, cb);
        if (m != null) {
            m.muteEnd = now() + seconds;
            memberChanged(groupID, m, cb);
        }
    }

    /** Makes a member other than the owner an admin (300) or a plain member (200). */
    static synchronized void setGroupMemberRole(String groupID, String userID, int role, V2TIMCallback cb) {
        V2TIMGroupMemberFullInfo m = member(groupID, userID, cb);
        if (m != null && (role != MEMBER && role != ADMIN || m.role == OWNER)) {
            fail(cb, ERR_INVALID, "roles 200 and 300 are set, not on the owner");
        } else if (m != null) {
            int old = m.role;
            m.role = role;
            ok(cb, null);
            if (old != role) {
                V2TIMGroupInfo g = GROUPS.get(groupID);
                fire(GROUP_LISTENERS, role == ADMIN ? "onGrantAdministrator" : "onRevokeAdministrator",
                        groupID, member(g, login), Collections.singletonList(member(g, userID)));
            }
        }
    }

    /** Replaces all attributes (init), or puts the given ones, or removes the given keys. */
    static synchronized void changeAttributes(String groupID, boolean init, Map<String, String> put, List<String> remove, V2TIMCallback cb) {
        V2TIMGroupInfo g = group(groupID, cb, true);
        if (g != null) {
            if (init) {
                g.attributes.clear();
            }
            if (put != null) {
                g.attributes.putAll(put);
            }
            if (remove != null) {
                g.attributes.keySet().removeAll(remove);
            }
            ok(cb, null);
            fire(GROUP_LISTENERS, "onGroupAttributeChanged", groupID, new HashMap<>(g.attributes));
        }
    }

    /** The attributes of the given keys, or all for an empty list. */
    static synchronized void getGroupAttributes(String groupID, List<String> keys, V2TIMValueCallback<Map<String, String>> cb) {
        V2TIMGroupInfo g = group(groupID, cb, true);
        if (g != null) {
            Map<String, String> map = new HashMap<>(g.attributes);
            if (keys != null && !keys.isEmpty()) {
                map.keySet().retainAll(keys);
            }
            ok(cb, map);
        }
    }

    static synchronized void getGroupOnlineMemberCount(String groupID, V2TIMValueCallback<Integer> cb) {
        V2TIMGroupInfo g = group(groupID, cb, true);
        if (g != null) {
            ok(cb, view(g).onlineCount);
        }
    }

    /** Where the service keeps the file. */
    static synchronized void url(String uuid, V2TIMValueCallback<String> cb) {
        File f = stored(uuid, cb);
        if (f != null) {
            ok(cb, f.getPath());
        }
    }

    /** Copies the stored file to path. */
    static synchronized void download(String uuid, String path, V2TIMDownloadCallback cb) {
        File f = stored(uuid, cb);
        try {
            if (f != null) {
                // The download here is a local file copy from the stored file, reported as a
                // single progress step with the whole length. The SDK fetches the file from the
                // service and reports progress as the bytes arrive.
                Files.copy(f.toPath(), new File(path).toPath(), StandardCopyOption.REPLACE_EXISTING);
                ok(cb, f.length());
            }
        } catch (IOException e) {
            fail(cb, ERR_IO, e.toString());
        }
    }

    /**
     * Checks m, sent by from to the user to or to the group groupID, stores its files and puts a
     * copy as each receiver and the sender see it into their stores; m becomes the sender's view.
     * On an error it fails cb and gives false.
     */
    private static boolean deliver(String from, String to, String groupID, V2TIMMessage m, Object cb) {
        to = empty(to) ? null : to;
        groupID = empty(groupID) ? null : groupID;
        V2TIMGroupInfo g = groupID == null ? null : GROUPS.get(groupID);
        V2TIMGroupMemberFullInfo sender = g == null ? null : g.members.get(from);
        String[] files = m.elem.files();
        m.msgID = "msg-" + ++lastID;
        m.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
        if (from == null) {
            return false;
        }
        stamp(m, from, to, groupID);
        m.isSelf = m.isRead = true;
        m.isPeerRead = false;
        if ((to == null) == (groupID == null)) {
            return fail(cb, ERR_INVALID, "a receiver or a group is needed");
        } else if (groupID != null && g == null) {
            return fail(cb, ERR_NOT_FOUND, "unknown group " + groupID);
        } else if (g != null && sender == null) {
            return fail(cb, ERR_DENIED, from + " is no member of " + groupID);
        } else if (sender != null && sender.muteEnd > m.timestamp) {
            return fail(cb, ERR_DENIED, from + " is muted");
        }
        try {
            for (int i = 0; i < files.length; i += 2) {
                File f = new File(dir, files[i + 1]);
                if (!f.exists()) {
                    Files.copy(new File(String.valueOf(files[i])).toPath(), f.toPath());
                }
            }
        } catch (IOException e) {
            return fail(cb, ERR_NOT_FOUND, "can't store " + e);
        }
        if (m.elem instanceof V2TIMImageElem) {
            for (V2TIMImageElem.V2TIMImage image : ((V2TIMImageElem) m.elem).imageList) {
                image.url = new File(dir, image.uuid).getPath();
            }
        }
        m.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
        m.nameCard = sender == null ? null : sender.nameCard;
        if (g != null) {
            g.lastMessageTime = m.timestamp;
        }
        for (String owner : g != null ? g.members.keySet() : new LinkedHashSet<>(Arrays.asList(from, to))) {
            V2TIMMessage c = m.copy();
            c.isSelf = c.isRead = owner.equals(from);
            c.userID = to == null || c.isSelf ? to : from;
            add(owner, c);
            if (owner.equals(login) && !c.isSelf) {
                fire(MESSAGE_LISTENERS, "onRecvNewMessage", c.copy());
            }
        }
        return true;
    }

    /** Sets the sender with its profile, peer, group, time and sequence of a message being stored. */
    private static void stamp(V2TIMMessage m, String sender, String userID, String groupID) {
        m.sender = sender;
        m.nickName = user(sender).getNickName();
        m.faceUrl = user(sender).getFaceUrl();
        m.userID = userID;
        m.groupID = groupID;
        m.timestamp = now();
        m.seq = ++lastSeq;
        m.random = (long) (Math.random() * Integer.MAX_VALUE);
    }

    /** Marks every copy of the message revoked; true when the login user holds one. */
    private static boolean revoke(String msgID) {
        boolean mine = false;
        for (Map.Entry<String, Map<String, V2TIMConversation>> s : STORES.entrySet()) {
            for (V2TIMConversation c : s.getValue().values()) {
                for (V2TIMMessage m : c.msgs) {
                    if (m.msgID.equals(msgID)) {
                        m.status = V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED;
                        touch(s.getKey(), c.conversationID);
                        mine |= s.getKey().equals(login);
                    }
                }
            }
        }
        return mine;
    }

    /** The reader reads conversation c of its store; in C2C, the peer's copies become peer-read. */
    private static void read(String reader, V2TIMConversation c) {
        if (unread(c) > 0) {
            touch(reader, c.conversationID);
        }
        for (V2TIMMessage m : c.msgs) {
            m.isRead = true;
        }
        V2TIMConversation p = c.userID == null ? null : store(c.userID).get("c2c_" + reader);
        for (V2TIMMessage m : p == null ? new ArrayList<V2TIMMessage>() : p.msgs) {
            m.isPeerRead |= m.isSelf;
        }
    }

    private static Map<String, V2TIMConversation> store(String owner) {
        Map<String, V2TIMConversation> s = STORES.get(owner);
        if (s == null) {
            STORES.put(owner, s = new HashMap<>());
        }
        return s;
    }

    /** The ID of the message's conversation. */
    private static String id(V2TIMMessage m) {
        return m.groupID != null ? "group_" + m.groupID : "c2c_" + m.userID;
    }

    /** Adds the message to its conversation in the owner's store, creating that. */
    private static void add(String owner, V2TIMMessage m) {
        V2TIMConversation c = store(owner).get(id(m));
        if (c == null) {
            c = new V2TIMConversation();
            c.conversationID = id(m);
            c.type = m.groupID != null ? V2TIMConversation.V2TIM_GROUP : V2TIMConversation.V2TIM_C2C;
            c.userID = m.userID;
            c.groupID = m.groupID;
            store(owner).put(c.conversationID, c);
            if (owner.equals(login)) {
                PENDING.put(c.conversationID, true);
            }
        }
        c.msgs.add(m);
        touch(owner, c.conversationID);
    }

    /** The login user's conversation, or onError and null. */
    private static V2TIMConversation conversation(String id, Object cb) {
        V2TIMConversation c = me(cb) == null ? null : store(login).get(id);
        if (login != null && c == null) {
            fail(cb, ERR_NOT_FOUND, "no conversation " + id);
        }
        return c;
    }

    /** The login user's message. */
    private static V2TIMMessage find(String msgID) {
        for (V2TIMConversation c : store(login).values()) {
            for (V2TIMMessage m : c.msgs) {
                if (m.msgID.equals(msgID)) {
                    return m;
                }
            }
        }
        return null;
    }

    private static void touch(String owner, String id) {
        if (owner.equals(login) && !PENDING.containsKey(id)) {
            PENDING.put(id, false);
        }
    }

    /** Fires the login user's new and changed conversations, and the unread total when it changed. */
    private static void flush() {
        if (login == null) {
            return;
        }
        List<V2TIMConversation> added = new ArrayList<>();
        List<V2TIMConversation> changed = new ArrayList<>();
        for (Map.Entry<String, Boolean> e : PENDING.entrySet()) {
            V2TIMConversation c = store(login).get(e.getKey());
            if (c != null) {
                (e.getValue() ? added : changed).add(view(login, c));
            }
        }
        PENDING.clear();
        if (!added.isEmpty()) {
            fire(CONVERSATION_LISTENERS, "onNewConversation", added);
        }
        if (!changed.isEmpty()) {
            fire(CONVERSATION_LISTENERS, "onConversationChanged", changed);
        }
        if (total(login) != reportedTotal) {
            reportedTotal = total(login);
            fire(CONVERSATION_LISTENERS, "onTotalUnreadMessageCountChanged", reportedTotal);
        }
    }

    private static int unread(V2TIMConversation c) {
        int n = 0;
        for (V2TIMMessage m : c.msgs) {
            n += m.isRead ? 0 : 1;
        }
        return n;
    }

    private static long total(String owner) {
        long n = 0;
        for (V2TIMConversation c : store(owner).values()) {
            n += unread(c);
        }
        return n;
    }

    private static long lastSeq(V2TIMConversation c) {
        return c.msgs.isEmpty() ? 0 : c.msgs.get(c.msgs.size() - 1).seq;
    }

    private static int c2cOpt(String owner, String peer) {
        Integer opt = C2C_OPTS.get(owner + "/" + peer);
        return opt == null ? 0 : opt;
    }

    /** The conversation as the owner sees it now. */
    private static V2TIMConversation view(String owner, V2TIMConversation c) {
        V2TIMConversation v = c.copy();
        V2TIMGroupInfo g = GROUPS.get(c.groupID);
        V2TIMGroupMemberFullInfo m = g == null ? null : g.members.get(owner);
        v.msgs = null;
        v.lastMessage = c.msgs.isEmpty() ? null : c.msgs.get(c.msgs.size() - 1).copy();
        v.unreadCount = unread(c);
        if (c.userID != null) {
            String name = user(c.userID).getNickName();
            v.showName = empty(name) ? c.userID : name;
            v.faceUrl = user(c.userID).getFaceUrl();
            v.recvOpt = c2cOpt(owner, c.userID);
        } else if (g != null) {
            v.showName = empty(g.groupName) ? c.groupID : g.groupName;
            v.faceUrl = g.faceUrl;
            v.groupType = g.groupType;
            v.recvOpt = m == null ? 0 : m.recvOpt;
        } else {
            v.showName = c.groupID;
        }
        return v;
    }

    /** The group as the login user sees it now. */
    private static V2TIMGroupInfo view(V2TIMGroupInfo g) {
        V2TIMGroupInfo v = g.copy();
        V2TIMGroupMemberFullInfo me = g.members.containsKey(login) ? g.members.get(login) : new V2TIMGroupMemberFullInfo();
        v.members = null;
        v.attributes = null;
        v.customInfo = new HashMap<>(g.customInfo);
        v.memberCount = g.members.size();
        // The online count here is 1 when the login user is a member and 0 otherwise, because only
        // the login user exists in this process. The service counts the members who are actually
        // online.
        v.onlineCount = g.members.containsKey(login) ? 1 : 0;
        v.role = me.role;
        v.joinTime = me.joinTime;
        v.recvOpt = me.recvOpt;
        return v;
    }

    /** The group; with member, only when the login user is in it; else onError and null. */
    private static V2TIMGroupInfo group(String id, Object cb, boolean member) {
        V2TIMGroupInfo g = GROUPS.get(id);
        if (cb != THROW && me(cb) == null) {
            return null;
        } else if (g == null) {
            fail(cb, ERR_NOT_FOUND, "unknown group " + id);
        } else if (member && !g.members.containsKey(login)) {
            fail(cb, ERR_DENIED, "not a member of " + id);
        } else {
            return g;
        }
        return null;
    }

    /** The member's record in a group of the login user, or onError and null. */
    private static V2TIMGroupMemberFullInfo member(String groupID, String userID, Object cb) {
        V2TIMGroupInfo g = group(groupID, cb, true);
        V2TIMGroupMemberFullInfo m = g == null ? null : g.members.get(userID);
        if (g != null && m == null) {
            fail(cb, ERR_NOT_FOUND, userID + " is no member");
        }
        return m;
    }

    /** A copy of the user's member info in the group (bare for a non-member), with its profile. */
    private static V2TIMGroupMemberFullInfo member(V2TIMGroupInfo g, String userID) {
        V2TIMGroupMemberFullInfo m = g.members.get(userID);
        m = m == null ? new V2TIMGroupMemberFullInfo() : (V2TIMGroupMemberFullInfo) m.copy();
        m.userID = userID;
        m.customInfo = new HashMap<>(m.customInfo);
        m.nickName = user(userID).getNickName();
        m.faceUrl = user(userID).getFaceUrl();
        return m;
    }

    private static void join(V2TIMGroupInfo g, String userID, int role) {
        V2TIMGroupMemberFullInfo m = new V2TIMGroupMemberFullInfo();
        m.userID = userID;
        m.role = role;
        m.joinTime = now();
        g.members.put(userID, m);
    }

    private static void memberChanged(String groupID, V2TIMGroupMemberFullInfo m, V2TIMCallback cb) {
        ok(cb, null);
        fire(GROUP_LISTENERS, "onMemberInfoChanged", groupID, Collections.singletonList(
                new V2TIMGroupMemberChangeInfo(m.userID, (int) Math.max(0, m.muteEnd - now()))));
    }

    /** Dismisses or recycles the group, told by its owner. */
    private static void end(String groupID, String event) {
        V2TIMGroupInfo g = group(groupID, THROW, false);
        fireGroup(g, event, groupID, member(g, g.owner));
        GROUPS.remove(groupID);
    }

    private static V2TIMUserFullInfo user(String id) {
        V2TIMUserFullInfo u = USERS.get(id);
        if (u == null) {
            u = new V2TIMUserFullInfo();
            u.userID = id;
        }
        return u;
    }

    /** The stored file, or onError and null. */
    private static File stored(String uuid, Object cb) {
        File f = dir == null || uuid == null ? null : new File(dir, uuid);
        if (f == null || !f.isFile()) {
            fail(cb, ERR_NOT_FOUND, "no stored file " + uuid);
            return null;
        }
        return f;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    /** The login user, or onError and null. */
    private static String me(Object cb) {
        if (login == null) {
            fail(cb, ERR_NOT_LOGIN, "not logged in");
        }
        return login;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Posts success to any of the callback types, with progress first for sends and downloads. */
    @SuppressWarnings("unchecked")
    private static void ok(final Object cb, final Object value) {
        post(new Runnable() {
            @Override
            public void run() {
                // In this stub, send progress is faked as 50 and then 100 at once. The SDK reports
                // the real progress of uploading the message.
                if (cb instanceof V2TIMSendCallback) {
                    ((V2TIMSendCallback<?>) cb).onProgress(50);
                    ((V2TIMSendCallback<?>) cb).onProgress(100);
                }
                if (cb instanceof V2TIMValueCallback) {
                    ((V2TIMValueCallback<Object>) cb).onSuccess(value);
                } else if (cb instanceof V2TIMCallback) {
                    ((V2TIMCallback) cb).onSuccess();
                } else if (cb instanceof V2TIMDownloadCallback) {
                    ((V2TIMDownloadCallback) cb).onProgress(new V2TIMElem.V2ProgressInfo((Long) value, (Long) value));
                    ((V2TIMDownloadCallback) cb).onSuccess();
                }
            }
        });
    }

    /** Posts onError to any of the callback types, or throws for THROW; gives false. */
    private static boolean fail(final Object cb, final int code, final String desc) {
        if (cb == THROW) {
            throw new IllegalStateException(code + " " + desc);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (cb instanceof V2TIMValueCallback) {
                    ((V2TIMValueCallback<?>) cb).onError(code, desc);
                } else if (cb instanceof V2TIMCallback) {
                    ((V2TIMCallback) cb).onError(code, desc);
                } else if (cb instanceof V2TIMDownloadCallback) {
                    ((V2TIMDownloadCallback) cb).onError(code, desc);
                }
            }
        });
        return false;
    }

    /** Fires a group event when the login user is a member of the group. */
    private static void fireGroup(V2TIMGroupInfo g, String event, Object... args) {
        if (login != null && g.members.containsKey(login)) {
            fire(GROUP_LISTENERS, event, args);
        }
    }

    /** Posts the event, the listener method of that name, to each listener registered now. */
    private static void fire(List<Object> listeners, final String event, final Object... args) {
        for (final Object l : listeners) {
            post(new Runnable() {
                @Override
                public void run() {
                    // In this stub, a listener method is found by its name alone through
                    // reflection, and the first public method with that name is called with the
                    // event's arguments. The SDK calls the listener's methods directly.
                    for (Method m : l.getClass().getMethods()) {
                        if (m.getName().equals(event)) {
                            try {
                                m.setAccessible(true);
                                m.invoke(l, args);
                            } catch (InvocationTargetException e) {
                                throw new RuntimeException(e.getCause());
                            } catch (IllegalAccessException e) {
                                throw new RuntimeException(e);
                            }
                            return;
                        }
                    }
                }
            });
        }
    }
}
