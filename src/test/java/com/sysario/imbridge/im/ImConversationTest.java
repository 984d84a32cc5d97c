/*
 * Drives ImApi's conversation calls the way JavaScript does, passing a Js object as the promise
 * and checking the maps each call resolves with or the code it rejects with. Conversations come
 * only from messages: send has the login user text a peer, and receive plays an incoming text from
 * a peer through V2TIMCloud. The order of those calls sets the list order, newest first, which the
 * paging checks rely on. page, id and conversation each wrap one call, so the tests read as plain
 * sequences of assertions.
 */
package com.sysario.imbridge.im;

import static org.junit.Assert.assertEquals;

import com.facebook.react.bridge.WritableNativeMap;
import com.sysario.oillogistics.BridgeTestBase;
import com.tencent.imsdk.v2.V2TIMCloud;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Test;

import java.util.List;
import java.util.Map;

/**
 * Conversations and their events, as JavaScript calls ImApi.
 */
public class ImConversationTest extends BridgeTestBase {

    /** The login user sends a text to the user. */
    private void send(String userID) {
        // The map carries only the keys a text needs. Category 1 addresses a user, as opposed to 2
        // for a group in the message tests, and type 0 is the text type.
        WritableNativeMap message = new WritableNativeMap();
        message.putInt("category", 1);
        message.putString("receiver", userID);
        message.putInt("type", 0);
        message.putString("text", "hi");
        Js p = new Js();
        // The copy this resolves with isn't needed. resolved(p) is called only so the send must
        // succeed before the test goes on.
        im.sendMessage(message, p);
        resolved(p);
    }

    private static void receive(String from) {
        // An incoming text starts a conversation with that user with one unread message.
        // conversationsFromMessages relies on this being the only unread message.
        V2TIMCloud.receiveC2CMessage(from, V2TIMManager.getMessageManager().createTextMessage("yo"));
    }

    /** One page of getConversationList. */
    private Map<String, Object> page(int index, int count) {
        Js p = new Js();
        // index is where the page starts and count its size. The resolved map holds list, nextSeq
        // and isFinished.
        im.getConversationList(index, count, p);
        return map(resolved(p));
    }

    private static String id(Map<String, Object> page, int i) {
        // A user's conversation ID is "c2c_" followed by the user ID, and the assertions build the
        // expected IDs the same way.
        return (String) map(list(page.get("list")).get(i)).get("conversationID");
    }

    private Js conversation(String id) {
        Js p = new Js();
        // Uses await, not resolved, so the caller can read value after success or code after a
        // rejection; the deleted-conversation check needs the rejection.
        im.getConversation(id, p);
        return await(p);
    }

    /**
     * Job 13: paging, a single conversation, draft, pin (pinned first), unread total, delete; the
     * list and a single conversation also resolve with no current activity.
     */
    @Test
    public void conversationsFromMessages() {
        initAndLogin();
        String b = uniqueId("b");
        String c = uniqueId("c");
        String d = uniqueId("d");
        // The order b, c, d makes the list d, c, b, newest first. page(0, 2) then gives d and c
        // with nextSeq 2 and isFinished false, and page(2, 2) gives only b and finishes.
        send(b);
        send(c);
        receive(d);

        Map<String, Object> first = page(0, 2);
        assertEquals(2, list(first.get("list")).size());
        assertEquals("c2c_" + d, id(first, 0));
        assertEquals("c2c_" + c, id(first, 1));
        assertEquals(2, num(first.get("nextSeq")));
        assertEquals(false, first.get("isFinished"));
        Map<String, Object> second = page(2, 2);
        assertEquals(1, list(second.get("list")).size());
        assertEquals("c2c_" + b, id(second, 0));
        assertEquals(true, second.get("isFinished"));

        // Only d's conversation began with an incoming message, so it alone has unreadCount 1. The
        // total is therefore 1, because texts the login user sent count for nothing.
        Map<String, Object> got = map(conversation("c2c_" + d).value);
        assertEquals(d, got.get("userID"));
        assertEquals(1, num(got.get("unreadCount")));
        Js p = new Js();
        im.getTotalUnreadMessageCount(p);
        assertEquals(1, num(resolved(p)));

        p = new Js();
        im.setConversationDraft("c2c_" + c, "draft", p);
        assertEquals(true, resolved(p));
        assertEquals("draft", map(conversation("c2c_" + c).value).get("draftText"));

        p = new Js();
        im.pinConversation("c2c_" + b, true, p);
        assertEquals(true, resolved(p));
        // b is the oldest conversation, yet after pinning it leads page(0, 3), so a pinned
        // conversation sorts before newer ones.
        assertEquals("c2c_" + b, id(page(0, 3), 0));

        p = new Js();
        im.deleteConversation("c2c_" + c, p);
        assertEquals(true, resolved(p));
        // After deletion, getConversation rejects with "9004" and the list holds two conversations
        // instead of three.
        assertEquals("9004", conversation("c2c_" + c).code);
        assertEquals(2, list(page(0, 10).get("list")).size());
        // onHostResume(null) leaves no current activity. The list and a single conversation must
        // still resolve.
        context.onHostResume(null);
        assertEquals(2, list(page(0, 10).get("list")).size());
        assertEquals(d, map(conversation("c2c_" + d).value).get("userID"));
    }

    /** Each conversation call rejects with the SDK's code as a string. */
    @Test
    public void rejectionsCarryTheSdkCode() {
        initAndLogin();
        // uniqueId makes the ID match no conversation, so each of the three calls below rejects
        // with "9004".
        String none = "c2c_" + uniqueId("none");
        Js p = new Js();
        im.deleteConversation(none, p);
        assertEquals("9004", await(p).code);
        p = new Js();
        im.setConversationDraft(none, "x", p);
        assertEquals("9004", await(p).code);
        p = new Js();
        im.pinConversation(none, true, p);
        assertEquals("9004", await(p).code);

        Js out = new Js();
        // Once logged out, the list and unread-total calls reject with "9002" instead of
        // resolving.
        im.logout(out);
        resolved(out);
        p = new Js();
        im.getConversationList(0, 10, p);
        assertEquals("9002", await(p).code);
        p = new Js();
        im.getTotalUnreadMessageCount(p);
        assertEquals("9002", await(p).code);
    }

    /** Job 19: sync start/finish at login, sync failure, new and changed conversations, unread total. */
    @Test
    public void conversationEvents() {
        initAndLogin();
        // idle() runs before the counts are taken. Login by itself must give exactly one
        // sync-start event and one sync-finish event.
        idle();
        assertEquals(1, events("kIMNtfOnSyncServerStart").size());
        assertEquals(1, events("kIMNtfOnSyncServerFinish").size());
        // The service plays a sync failure, which must reach JavaScript as exactly one
        // kIMNtfOnSyncServerFailed event.
        V2TIMCloud.failSync();
        idle();
        assertEquals(1, events("kIMNtfOnSyncServerFailed").size());

        String e = uniqueId("e");
        receive(e);
        idle();
        // The new-conversation event carries a list of conversation maps. Its first map is e's
        // with unreadCount 1, and the first unread-total event carries 1.
        List<Object> added = list(events("kIMNtfOnNewConversation").get(0));
        assertEquals("c2c_" + e, map(added.get(0)).get("conversationID"));
        assertEquals(1, num(map(added.get(0)).get("unreadCount")));
        assertEquals(1, num(events("kIMNtfTotalUnreadMessageCountChanged").get(0)));

        // A second text from e changes the existing conversation instead of adding one. The
        // changed event shows unreadCount 2, and the second unread-total event carries 2.
        receive(e);
        idle();
        List<Object> changed = list(events("kIMNtfOnConversationChanged").get(0));
        assertEquals("c2c_" + e, map(changed.get(0)).get("conversationID"));
        assertEquals(2, num(map(changed.get(0)).get("unreadCount")));
        assertEquals(2, num(events("kIMNtfTotalUnreadMessageCountChanged").get(1)));
    }
}
