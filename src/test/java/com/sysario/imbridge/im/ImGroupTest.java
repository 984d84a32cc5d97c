/*
 * Calls ImApi's group methods as JavaScript would and checks their results, their rejection codes
 * and the events the module posts. Most tests log in, make a Public group through group() and then
 * work on it, reading it back with groupInfo, which goes through getGroupsInfo. Events that may
 * arrive after a call returns are read with event(), which waits for them. V2TIMCloud plays the
 * actions of other users, such as leaving, applying or dismissing. Group and user IDs come from
 * uniqueId.
 */
package com.sysario.imbridge.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.sysario.oillogistics.BridgeTestBase;
import com.tencent.imsdk.v2.V2TIMCloud;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * Groups, membership, member admin, attributes and group events, as JavaScript calls ImApi.
 */
public class ImGroupTest extends BridgeTestBase {

    /** Element i of a list value, as a map. */
    private static Map<String, Object> at(Object list, int i) {
        // Goes through list and then map, so a value of any other shape fails the test with a cast
        // error instead of an assertion message.
        return map(list(list).get(i));
    }

    /** The data of event n of that name, as a map, idling until the service has posted it. */
    private Map<String, Object> event(String name, int n) {
        // Polls while event n (zero-based) is still missing, for up to 200 rounds of idle plus a 5
        // ms sleep, that is about a second of sleeping. If the event never comes, the get below
        // throws and the test fails.
        for (int i = 0; i < 200 && events(name).size() <= n; i++) {
            idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure, because the wait can't be resumed.
                throw new AssertionError(e);
            }
        }
        return map(events(name).get(n));
    }

    /** createGroup2 with the login user as owner and the given plain members; gives the call. */
    private Js create(WritableNativeMap info, String... members) {
        // Each listed member gets role 200, the role a plain member has in these tests. The login
        // user becomes owner without being listed.
        WritableNativeArray list = new WritableNativeArray();
        for (String m : members) {
            WritableNativeMap member = new WritableNativeMap();
            member.putString("userID", m);
            member.putInt("role", 200);
            list.pushMap(member);
        }
        Js p = new Js();
        // The Js is returned unchecked, so a caller can either take the result or look at the
        // rejection.
        im.createGroup2(info, list, p);
        return p;
    }

    private static WritableNativeMap info(String groupID, String type) {
        WritableNativeMap info = new WritableNativeMap();
        info.putString("groupID", groupID);
        info.putString("groupName", "name");
        info.putString("groupType", type);
        return info;
    }

    /** A new Public group of the login user with the given members. */
    private String group(String... members) {
        String id = uniqueId("grp");
        // createGroup2 resolves with the group ID, which must equal the ID given in the info.
        assertEquals(id, resolved(create(info(id, "Public"), members)));
        return id;
    }

    private Map<String, Object> groupInfo(String groupID) {
        Js p = new Js();
        im.getGroupsInfo(array(groupID), p);
        // getGroupsInfo takes an array of IDs and resolves with a list of info maps; one ID gives
        // a list of one map.
        return at(resolved(p), 0);
    }

    /** Job 14 and its mend: createGroup gives the group the given ID and name; kIMNtfGroupOnCreate. */
    @Test
    public void createGroup() {
        initAndLogin();
        String id = uniqueId("grp");
        Js p = new Js();
        // The arguments run type, name, ID, so "Work" is the type and "Team" the name, as the info
        // read back confirms.
        im.createGroup("Work", "Team", id, p);
        assertEquals(id, resolved(p));
        Map<String, Object> info = groupInfo(id);
        assertEquals(id, info.get("groupID"));
        assertEquals("Team", info.get("groupName"));
        assertEquals("Work", info.get("groupType"));
        // kIMNtfGroupOnCreate carries the bare group ID, not a map.
        assertEquals(id, events("kIMNtfGroupOnCreate").get(0));
    }

    /**
     * Job 14: createGroup2 takes the info keys and members; getJoinedGroupList lists the group,
     * also with no current activity.
     */
    @Test
    public void createGroup2() {
        String me = initAndLogin();
        String id = uniqueId("grp");
        WritableNativeMap info = info(id, "Public");
        // The optional keys introduction, groupAddOpt and a customInfo map of strings all come
        // back through getJoinedGroupList.
        info.putString("introduction", "intro");
        info.putInt("groupAddOpt", 2);
        WritableNativeMap custom = new WritableNativeMap();
        custom.putString("k", "v");
        info.putMap("customInfo", custom);
        // One member b plus the owner gives the memberCount of 2 checked below.
        assertEquals(id, resolved(create(info, uniqueId("b"))));

        Js p = new Js();
        im.getJoinedGroupList(p);
        List<Object> joined = list(resolved(p));
        assertEquals(1, joined.size());
        Map<String, Object> g = at(joined, 0);
        assertEquals(id, g.get("groupID"));
        assertEquals("name", g.get("groupName"));
        assertEquals("intro", g.get("introduction"));
        assertEquals(2, num(g.get("groupAddOpt")));
        assertEquals("v", map(g.get("customInfo")).get("k"));
        assertEquals(2, num(g.get("memberCount")));
        // owner is the ID that initAndLogin returned for the login user.
        assertEquals(me, g.get("owner"));
        // With no current activity, getJoinedGroupList must still resolve and list the same group.
        context.onHostResume(null);
        p = new Js();
        im.getJoinedGroupList(p);
        assertEquals(id, at(list(resolved(p)), 0).get("groupID"));
    }

    /** Rule: a "Work" group keeps the SDK's default add option; other types take the given one. */
    @Test
    public void workGroupKeepsDefaultAddOption() {
        initAndLogin();
        String id = uniqueId("grp");
        WritableNativeMap info = info(id, "Work");
        // groupAddOpt 2 is given, yet the Work group reads back 0.
        info.putInt("groupAddOpt", 2);
        resolved(create(info));
        assertEquals(0, num(groupInfo(id).get("groupAddOpt")));
    }

    /** Job 14: setGroupInfo changes the info; kIMNtfGroupOnInfoChanged lists the changes. */
    @Test
    public void setGroupInfo() {
        initAndLogin();
        String id = group();
        WritableNativeMap info = new WritableNativeMap();
        info.putString("groupID", id);
        info.putString("groupName", "renamed");
        info.putString("notification", "note");
        Js p = new Js();
        im.setGroupInfo(info, p);
        assertEquals(true, resolved(p));
        assertEquals("renamed", groupInfo(id).get("groupName"));
        // The event names its group under "groupId", not "groupID" as getGroupsInfo does. infoList
        // holds one entry per changed field in the order set: the name first with type 1, then the
        // notification.
        Map<String, Object> changed = event("kIMNtfGroupOnInfoChanged", 0);
        assertEquals(id, changed.get("groupId"));
        assertEquals(1, num(at(changed.get("infoList"), 0).get("type")));
        assertEquals("renamed", at(changed.get("infoList"), 0).get("value"));
        assertEquals("note", at(changed.get("infoList"), 1).get("value"));
    }

    /** Rule: an unknown group is a result in getGroupsInfo, but setGroupInfo rejects with the code. */
    @Test
    public void unknownGroup() {
        initAndLogin();
        String none = uniqueId("none");
        // For an unknown group, getGroupsInfo still resolves with a map holding the ID and no
        // name. setGroupInfo on the same ID rejects with "9004".
        Map<String, Object> info = groupInfo(none);
        assertEquals(none, info.get("groupID"));
        assertNull(info.get("groupName"));
        WritableNativeMap set = new WritableNativeMap();
        set.putString("groupID", none);
        set.putString("groupName", "x");
        Js p = new Js();
        im.setGroupInfo(set, p);
        assertEquals("9004", await(p).code);
    }

    /** Rule: getGroupsInfo, inviteUserToGroup and kickGroupMember reject an empty array. */
    @Test
    public void emptyArraysAreRejected() {
        initAndLogin();
        String id = group();
        Js p = new Js();
        im.getGroupsInfo(array(), p);
        // An empty array rejects with the plain code "error", not with an SDK code.
        assertEquals("error", await(p).code);
        p = new Js();
        im.inviteUserToGroup(id, array(), p);
        assertEquals("error", await(p).code);
        p = new Js();
        im.kickGroupMember(id, array(), "r", p);
        assertEquals("error", await(p).code);
    }

    /** Job 15 with its events: member list pages and filter, invite, kick, transfer, quit, join. */
    @Test
    public void membership() {
        String me = initAndLogin();
        String b = uniqueId("b");
        // 21 members plus the owner make 22, more than the page of 20 the member list gives.
        String[] members = new String[21];
        members[0] = b;
        for (int i = 1; i < members.length; i++) {
            members[i] = uniqueId("m");
        }
        String id = group(members);

        Js p = new Js();
        // The arguments run group, filter, next. Filter 0 lists every member and 1 lists only the
        // owner; next 0 starts at the beginning.
        im.getGroupMemberList(id, 0, 0, p);
        Map<String, Object> page = map(resolved(p));
        // The first page holds 20 members with nextReq 20. The page read from 20 holds the other 2
        // with nextReq 0, which marks the end.
        assertEquals(20, list(page.get("list")).size());
        assertEquals(20, num(page.get("nextReq")));
        p = new Js();
        im.getGroupMemberList(id, 0, 20, p);
        page = map(resolved(p));
        assertEquals(2, list(page.get("list")).size());
        assertEquals(0, num(page.get("nextReq")));
        p = new Js();
        im.getGroupMemberList(id, 1, 0, p);
        List<Object> owners = list(map(resolved(p)).get("list"));
        assertEquals(1, owners.size());
        assertEquals(me, at(owners, 0).get("userID"));

        String d = uniqueId("d");
        p = new Js();
        // d is new and b already a member. Results keep the order asked for, with result 1 for d
        // and 0 for b, and only d shows in the invited event.
        im.inviteUserToGroup(id, array(d, b), p);
        List<Object> results = list(resolved(p));
        assertEquals(d, at(results, 0).get("userID"));
        assertEquals(1, num(at(results, 0).get("result")));
        assertEquals(b, at(results, 1).get("userID"));
        assertEquals(0, num(at(results, 1).get("result")));
        assertEquals(d, at(event("kIMNtfGroupOnMemberInvited", 0).get("memberList"), 0).get("userID"));

        p = new Js();
        im.kickGroupMember(id, array(d), "r", p);
        assertEquals(1, num(at(resolved(p), 0).get("result")));
        Map<String, Object> kicked = event("kIMNtfGroupOnMemberKicked", 0);
        assertEquals(id, kicked.get("groupID"));
        assertEquals(d, at(kicked.get("memberList"), 0).get("userID"));
        // hasSelf is false because the login user wasn't among the kicked members.
        assertEquals(false, kicked.get("hasSelf"));

        p = new Js();
        // After the transfer, b's role reads back as 400 and the online count resolves with 1.
        im.transferGroupOwner(id, b, p);
        assertEquals(true, resolved(p));
        p = new Js();
        im.getGroupMembersInfo(id, array(b), p);
        assertEquals(400, num(at(resolved(p), 0).get("role")));
        p = new Js();
        im.getGroupOnlineMemberCount(id, p);
        assertEquals(1, num(resolved(p)));

        p = new Js();
        // Having handed ownership to b, the login user may quit. joinGroup then brings them back,
        // and the member-enter event, keyed "groupId", lists the login user.
        im.quitGroup(id, p);
        assertEquals(true, resolved(p));
        assertEquals(id, event("kIMNtfGroupOnQuitFromGroup", 0).get("groupID"));
        p = new Js();
        im.joinGroup(id, "hello", p);
        assertEquals(true, resolved(p));
        Map<String, Object> entered = event("kIMNtfGroupOnMemberEnter", 0);
        assertEquals(id, entered.get("groupId"));
        assertEquals(me, at(entered.get("memberList"), 0).get("userID"));
    }

    /** Rule: membership calls reject with the SDK's code (owner quits, member joins, not a member lists). */
    @Test
    public void membershipRejectionsCarryTheSdkCode() {
        initAndLogin();
        String id = group();
        Js p = new Js();
        im.quitGroup(id, p);
        // An owner quitting rejects with "9005", and so does joining a group one already belongs
        // to.
        assertEquals("9005", await(p).code);
        p = new Js();
        im.joinGroup(id, "again", p);
        assertEquals("9005", await(p).code);
        p = new Js();
        im.getGroupMemberList(uniqueId("none"), 0, 0, p);
        // Listing the members of a group that doesn't exist rejects with "9004".
        assertEquals("9004", await(p).code);
    }

    /** Job 16: name card, mute and role of a member; member-info and admin events. */
    @Test
    public void memberAdmin() {
        String me = initAndLogin();
        String b = uniqueId("b");
        String id = group(b);
        WritableNativeMap member = new WritableNativeMap();
        member.putString("userID", b);
        member.putString("nameCard", "card");
        Js p = new Js();
        // Only the given key, nameCard, changes. The first info-changed event lists b.
        im.setGroupMemberInfo(id, member, p);
        assertEquals(true, resolved(p));
        assertEquals(b, at(event("kIMNtfGroupOnMemberInfoChanged", 0).get("infoList"), 0).get("userID"));

        p = new Js();
        im.muteGroupMember(id, b, 60, p);
        assertEquals(true, resolved(p));
        // Muting posts the second info-changed event (index 1), whose muteTime must be within 1 of
        // the 60 given.
        Map<String, Object> muted = event("kIMNtfGroupOnMemberInfoChanged", 1);
        assertEquals(id, muted.get("groupId"));
        assertEquals(60, num(at(muted.get("infoList"), 0).get("muteTime")), 1);

        p = new Js();
        // Role 300 makes b an admin and posts GrantAdministrator with the login user as opUser.
        // Setting 200 again takes the role back and posts RevokeAdministrator.
        im.setGroupMemberRole(id, b, 300, p);
        assertEquals(true, resolved(p));
        Map<String, Object> granted = event("kIMNtfGroupOnGrantAdministrator", 0);
        assertEquals(me, map(granted.get("opUser")).get("userID"));
        assertEquals(b, at(granted.get("memberList"), 0).get("userID"));
        p = new Js();
        im.setGroupMemberRole(id, b, 200, p);
        assertEquals(true, resolved(p));
        assertEquals(b, at(event("kIMNtfGroupOnRevokeAdministrator", 0).get("memberList"), 0).get("userID"));

        p = new Js();
        im.getGroupMembersInfo(id, array(b), p);
        Map<String, Object> info = at(resolved(p), 0);
        // After both role changes b's role is 200 again, and the name card set earlier is kept.
        assertEquals("card", info.get("nameCard"));
        assertEquals(200, num(info.get("role")));
    }

    /** Job 17: init, set, delete and get group attributes; kIMNtfGroupOnAttributeChanged. */
    @Test
    public void groupAttributes() {
        initAndLogin();
        String id = group();
        WritableNativeMap attributes = new WritableNativeMap();
        attributes.putString("a", "1");
        attributes.putString("b", "2");
        Js p = new Js();
        im.initGroupAttributes(id, attributes, p);
        assertEquals(true, resolved(p));
        attributes = new WritableNativeMap();
        attributes.putString("c", "3");
        p = new Js();
        im.setGroupAttributes(id, attributes, p);
        assertEquals(true, resolved(p));
        p = new Js();
        im.deleteGroupAttributes(id, array("a"), p);
        assertEquals(true, resolved(p));
        // Each of the three calls posts an attribute-changed event, so the third (index 2) shows
        // the final state: a deleted, b and c left, two keys in all.
        Map<String, Object> changed = event("kIMNtfGroupOnAttributeChanged", 2);
        assertEquals(id, changed.get("groupId"));
        assertEquals(2, map(changed.get("attInfo")).size());
        assertEquals("3", map(changed.get("attInfo")).get("c"));

        p = new Js();
        // An empty key array returns every attribute; a given array returns only those keys, here
        // just c.
        im.getGroupAttributes(id, array(), p);
        Map<String, Object> all = map(resolved(p));
        assertEquals(2, all.size());
        assertEquals("2", all.get("b"));
        assertEquals("3", all.get("c"));
        p = new Js();
        im.getGroupAttributes(id, array("c"), p);
        assertEquals(1, map(resolved(p)).size());
    }

    /** Job 20: the group events only others cause, played by the service. */
    @Test
    public void eventsOthersCause() {
        String me = initAndLogin();
        String b = uniqueId("b");
        String id = group(b);
        String other = group();
        // Everything the other users do on id is played before a single idle(): b leaves, an
        // applicant applies, b agrees to the application, custom data arrives and the group is
        // dismissed. The second group is recycled. event() then waits for each notification in
        // turn.
        V2TIMCloud.memberLeave(id, b);
        V2TIMCloud.applyToJoin(id, "applicant", "please");
        V2TIMCloud.processApplication(id, b, true, "ok");
        V2TIMCloud.sendRESTCustomData(id, "data".getBytes(StandardCharsets.UTF_8));
        V2TIMCloud.dismissGroup(id);
        V2TIMCloud.recycleGroup(other);
        idle();

        assertEquals(b, map(event("kIMNtfGroupOnMemberLeave", 0).get("memberInfo")).get("userID"));
        assertEquals("applicant", map(event("kIMNtfGroupOnReceiveJoinApplication", 0).get("memberInfo")).get("userID"));
        Map<String, Object> processed = event("kIMNtfGroupOnApplicationProcessed", 0);
        assertEquals(id, processed.get("groupId"));
        assertEquals(b, map(processed.get("opUser")).get("userID"));
        assertEquals(true, processed.get("isAgreeJoin"));
        assertEquals("ok", processed.get("reason"));
        // The custom data bytes reach JavaScript as the string "data" under attInfo.
        assertEquals("data", event("kIMNtfGroupOnReceiveRESTCustomData", 0).get("attInfo"));
        Map<String, Object> dismissed = event("kIMNtfGroupOnDismissed", 0);
        assertEquals(id, dismissed.get("groupId"));
        // The dismiss event names the login user as opUser.
        assertEquals(me, map(dismissed.get("opUser")).get("userID"));
        assertEquals(other, event("kIMNtfGroupOnRecycled", 0).get("groupId"));
    }
}
