/*
 * Drives ImApi's message calls with maps built the way JavaScript builds them and checks the
 * copies they resolve with, the events posted and the rejection codes. msg fills in the keys of
 * every type, so one map serves whatever type is asked for, and file writes the small files those
 * keys point to. A send resolves with the message copy, while its outcome arrives as
 * kIMNtfMessageSendFinshed after idle(). Groups here are Work groups made by this class's own
 * group(). The remaining helpers each wrap one call.
 */
package com.sysario.imbridge.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.sysario.oillogistics.BridgeTestBase;
import com.tencent.imsdk.v2.V2TIMCloud;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Messages through ImApi as JavaScript calls it: sending, forwarding, history, the local store,
 * read state, receive options, media files and the message events other users cause.
 */
public class ImMessageTest extends BridgeTestBase {

    /** Job 6: each type goes to a user and to a group; the copy's msgID is the one the events report. */
    @Test
    public void sendMessageOfEachType() throws IOException {
        initAndLogin();
        String user = uniqueId("peer");
        String groupID = group();
        // elemTypes[type] is the elemType the copy must have for that MsgBean type: 0 gives 1, 1
        // gives 3, 2 gives 4, 3 gives 5, 4 gives 2 and 5 gives 7.
        int[] elemTypes = {1, 3, 4, 5, 2, 7};
        List<Object> ids = new ArrayList<>();
        for (int category = 1; category <= 2; category++) {
            // Category 1 sends to the user and 2 to the group. A group copy names its receiver
            // under groupID instead of userID.
            String receiver = category == 2 ? groupID : user;
            for (int type = 0; type <= 5; type++) {
                Map<String, Object> copy = send(msg(category, receiver, type));
                assertEquals(elemTypes[type], num(copy.get("elemType")));
                assertEquals(receiver, copy.get(category == 2 ? "groupID" : "userID"));
                ids.add(copy.get("msgID"));
            }
        }
        idle();
        List<Object> finished = events("kIMNtfMessageSendFinshed");
        // Six types to two receivers make twelve sends. Each finished event must be OK and carry
        // the msgID of its copy, in the order the messages were sent.
        assertEquals(12, finished.size());
        for (int i = 0; i < 12; i++) {
            assertEquals(true, map(finished.get(i)).get("isOk"));
            assertEquals(ids.get(i), map(finished.get(i)).get("msgID"));
        }
        // ids.get(11) is the last message sent, the group location message. A progress event of
        // 100 with its msgID must be among the posted ones; contains compares the maps by content.
        Map<String, Object> done = new HashMap<>();
        done.put("progress", 100);
        done.put("msgID", ids.get(11));
        assertTrue(events("kIMNtfMessageSendProgress").contains(done));
    }

    /** Rule: sendMessage builds each type from MsgBean's keys; an unknown type is text. */
    @Test
    public void sendMessageTakesMsgBeanKeys() throws IOException {
        initAndLogin();
        String user = uniqueId("peer");
        // Type 9 is unknown, so the message is a text built from the "text" key.
        assertEquals("hi", elem(send(msg(1, user, 9)), "textElem").get("text"));
        // The image elem's path is filePath exactly as given.
        assertEquals(file("m.bin"), elem(send(msg(1, user, 1)), "imageElem").get("path"));
        assertEquals(7, num(elem(send(msg(1, user, 2)), "soundElem").get("duration")));
        Map<String, Object> video = elem(send(msg(1, user, 3)), "videoElem");
        assertEquals(7, num(video.get("duration")));
        assertEquals(file("s.jpg"), video.get("snapshotPath"));
        // The custom elem carries the customData map as data and the text as desc.
        Map<String, Object> custom = elem(send(msg(1, user, 4)), "customElem");
        assertEquals(Collections.singletonMap("k", "v"), custom.get("data"));
        assertEquals("hi", custom.get("desc"));
        Map<String, Object> location = elem(send(msg(1, user, 5)), "locationElem");
        // The coordinates arrive as the strings "121.5" and "31.25" and come back as numbers. The
        // delta is 0 because both parse exactly.
        assertEquals(121.5, ((Number) location.get("longitude")).doubleValue(), 0);
        assertEquals(31.25, ((Number) location.get("latitude")).doubleValue(), 0);
    }

    /** Rule: a message that can't be built (no custom data, no or a bad coordinate) is rejected. */
    @Test
    public void unbuildableMessagesAreRejected() throws IOException {
        initAndLogin();
        String user = uniqueId("peer");
        WritableNativeMap custom = msg(1, user, 4);
        // With customData null, both sendMessage and insertMessageToLocalStorage reject with
        // "error".
        custom.putString("customData", null);
        Js p = new Js();
        im.sendMessage(custom, p);
        assertEquals("error", await(p).code);
        p = new Js();
        im.insertMessageToLocalStorage(1, user, custom, p);
        assertEquals("error", await(p).code);
        WritableNativeMap location = msg(1, user, 5);
        // A missing longitude and a non-numeric one ("east") each make sendMessage reject.
        location.putString("longitude", null);
        p = new Js();
        im.sendMessage(location, p);
        assertEquals("error", await(p).code);
        location.putString("longitude", "east");
        p = new Js();
        im.sendMessage(location, p);
        assertEquals("error", await(p).code);
    }

    /** Rule: a failing send or insert still resolves; its event says isOk false with the msgID. */
    @Test
    public void failuresComeAsEvents() throws IOException {
        initAndLogin();
        // No group with this ID was made. The send still resolves with a copy, and the finished
        // event says isOk false with that copy's msgID.
        Object id = send(msg(2, uniqueId("group"), 0)).get("msgID");
        idle();
        assertEquals(false, map(events("kIMNtfMessageSendFinshed").get(0)).get("isOk"));
        assertEquals(id, map(events("kIMNtfMessageSendFinshed").get(0)).get("msgID"));
        Js out = new Js();
        im.logout(out);
        resolved(out);
        Js insert = new Js();
        // After logout the insert still resolves, and only its event reports isOk false. The map's
        // receiver is "" because the insert takes the receiver as its own argument.
        im.insertMessageToLocalStorage(1, uniqueId("peer"), msg(1, "", 0), insert);
        id = map(resolved(insert)).get("msgID");
        idle();
        assertEquals(false, map(events("kIMNtfMessageInsertFinshed").get(0)).get("isOk"));
        assertEquals(id, map(events("kIMNtfMessageInsertFinshed").get(0)).get("msgID"));
    }

    /** Job 7: a sent message is forwarded by its ID to a user and a group, sent again and revoked. */
    @Test
    public void forwardResendAndRevoke() throws IOException {
        initAndLogin();
        String user = uniqueId("peer");
        String other = uniqueId("peer");
        String groupID = group();
        String id = (String) send(msg(1, user, 0)).get("msgID");
        for (int category = 1; category <= 2; category++) {
            WritableNativeMap forward = new WritableNativeMap();
            forward.putInt("category", category);
            forward.putString("receiver", category == 2 ? groupID : other);
            // The message to forward is named by its msgID under the key "uuid".
            forward.putString("uuid", id);
            Js p = new Js();
            im.forwardMessage(forward, p);
            Map<String, Object> copy = map(resolved(p));
            assertEquals(category == 2 ? groupID : other, copy.get(category == 2 ? "groupID" : "userID"));
            assertEquals("hi", elem(copy, "textElem").get("text"));
            // A forwarded copy gets a msgID of its own.
            assertNotEquals(id, copy.get("msgID"));
        }
        Js again = new Js();
        // reSendMessage with null as its second argument resolves with a copy still addressed to
        // the original user.
        im.reSendMessage(id, null, again);
        assertEquals(user, map(resolved(again)).get("userID"));
        Js revoke = new Js();
        im.revokeMessage(id, revoke);
        assertEquals(true, resolved(revoke));
        // After the revoke, findMessages shows the message with the local revoked status.
        assertEquals(V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED, num(map(find(id).get(0)).get("status")));
        idle();
        // Four sends finish in all: the original, the two forwards and the resend. The fourth
        // (index 3), the resend, must be OK.
        assertEquals(4, events("kIMNtfMessageSendFinshed").size());
        assertEquals(true, map(events("kIMNtfMessageSendFinshed").get(3)).get("isOk"));
    }

    /**
     * Job 8: history newest first, count messages, older than lastMsgID when given; findMessages.
     * All resolve with no current activity too.
     */
    @Test
    public void historyAndFind() throws IOException {
        initAndLogin();
        String user = uniqueId("peer");
        String groupID = group();
        List<Object> c2c = new ArrayList<>();
        List<Object> grp = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            c2c.add(send(msg(1, user, 0)).get("msgID"));
            grp.add(send(msg(2, groupID, 0)).get("msgID"));
        }
        Js p = new Js();
        // Count 2 with no lastMsgID gives the newest two, c2c[2] then c2c[1].
        im.getC2CHistoryMessageList(user, 2, null, p);
        assertEquals(Arrays.asList(c2c.get(2), c2c.get(1)), ids(p));
        p = new Js();
        // With lastMsgID c2c[2], only older messages come back; count 5 is more than the two there
        // are.
        im.getC2CHistoryMessageList(user, 5, (String) c2c.get(2), p);
        assertEquals(Arrays.asList(c2c.get(1), c2c.get(0)), ids(p));
        p = new Js();
        im.getGroupHistoryMessageList(groupID, 5, null, p);
        assertEquals(Arrays.asList(grp.get(2), grp.get(1), grp.get(0)), ids(p));
        p = new Js();
        // Count 1, older than grp[1], gives only grp[0].
        im.getGroupHistoryMessageList(groupID, 1, (String) grp.get(1), p);
        assertEquals(Arrays.asList(grp.get(0)), ids(p));
        p = new Js();
        // findMessages mixes C2C and group IDs and keeps the order asked for.
        im.findMessages(array((String) c2c.get(0), (String) grp.get(2)), p);
        assertEquals(Arrays.asList(c2c.get(0), grp.get(2)), ids(p));
        // With no current activity, history and find must still resolve.
        context.onHostResume(null);
        p = new Js();
        im.getC2CHistoryMessageList(user, 1, null, p);
        assertEquals(Arrays.asList(c2c.get(2)), ids(p));
        p = new Js();
        im.getGroupHistoryMessageList(groupID, 1, null, p);
        assertEquals(Arrays.asList(grp.get(2)), ids(p));
        assertEquals(1, find((String) c2c.get(0)).size());
    }

    /** Job 9: local inserts (C2C and group) and the given messages deleted or cleared again. */
    @Test
    public void localStore() throws IOException {
        initAndLogin();
        String user = uniqueId("peer");
        String groupID = group();
        List<String> c2c = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            Js p = new Js();
            // The map's receiver is "" because the user is passed as the insert's own argument.
            // Each insert resolves with a copy carrying its msgID.
            im.insertMessageToLocalStorage(1, user, msg(1, "", 0), p);
            c2c.add((String) map(resolved(p)).get("msgID"));
        }
        Js p = new Js();
        im.insertMessageToLocalStorage(2, groupID, msg(1, "", 0), p);
        Object inGroup = map(resolved(p)).get("msgID");
        idle();
        // Five inserts give five inserted events. The last one, for the group insert, must be OK
        // with that msgID.
        assertEquals(5, events("kIMNtfMessageInsertFinshed").size());
        assertEquals(true, map(events("kIMNtfMessageInsertFinshed").get(4)).get("isOk"));
        assertEquals(inGroup, map(events("kIMNtfMessageInsertFinshed").get(4)).get("msgID"));
        assertEquals(Arrays.asList(inGroup), groupHistory(groupID));
        p = new Js();
        // deleteMessageFromLocalStorage removes one message and deleteMessages several, so none of
        // the three can be found afterwards.
        im.deleteMessageFromLocalStorage(c2c.get(0), p);
        assertEquals(true, resolved(p));
        p = new Js();
        im.deleteMessages(array(c2c.get(1), c2c.get(2)), p);
        assertEquals(true, resolved(p));
        assertEquals(0, find(c2c.get(0), c2c.get(1), c2c.get(2)).size());
        p = new Js();
        im.getC2CHistoryMessageList(user, 9, null, p);
        // Only c2c[3] is left in the user's history.
        assertEquals(Arrays.asList((Object) c2c.get(3)), ids(p));
        p = new Js();
        // Clearing both histories leaves c2c[3] unfindable and the group history empty.
        im.clearC2CHistoryMessage(user, p);
        assertEquals(true, resolved(p));
        p = new Js();
        im.clearGroupHistoryMessage(groupID, p);
        assertEquals(true, resolved(p));
        assertEquals(0, find(c2c.get(3)).size());
        assertEquals(0, groupHistory(groupID).size());
    }

    /** Job 10: marking a user's (type 1), a group's (type 2) and all messages read drops the unread count. */
    @Test
    public void markMessagesAsRead() {
        initAndLogin();
        String peer = uniqueId("peer");
        // peer is made a member so that a group message from peer can be played.
        String groupID = group(peer);
        V2TIMCloud.receiveC2CMessage(peer, text());
        V2TIMCloud.receiveC2CMessage(peer, text());
        V2TIMCloud.receiveGroupMessage(peer, groupID, text());
        // Two C2C texts and one group text give 3 unread. Marking peer (type 1) leaves 1, and
        // marking the group (type 2) leaves 0.
        assertEquals(3, unread());
        Js p = new Js();
        im.markMessagesAsRead(1, peer, p);
        assertEquals(true, resolved(p));
        assertEquals(1, unread());
        p = new Js();
        im.markMessagesAsRead(2, groupID, p);
        assertEquals(true, resolved(p));
        assertEquals(0, unread());
        // One more message of each kind arrives, and markAllMessageAsRead must bring the total
        // back to 0.
        V2TIMCloud.receiveC2CMessage(peer, text());
        V2TIMCloud.receiveGroupMessage(peer, groupID, text());
        p = new Js();
        im.markAllMessageAsRead(p);
        assertEquals(true, resolved(p));
        assertEquals(0, unread());
    }

    /** Job 11: C2C receive options set and read back; a group's option set. */
    @Test
    public void receiveOptions() {
        initAndLogin();
        String a = uniqueId("peer");
        String b = uniqueId("peer");
        Js p = new Js();
        // Option 2 is set for both users. The get resolves with one map per user in the order
        // asked, each holding userID and receiveOpt.
        im.setC2CReceiveMessageOpt(array(a, b), 2, p);
        assertEquals(true, resolved(p));
        p = new Js();
        im.getC2CReceiveMessageOpt(array(a, b), p);
        List<?> opts = (List<?>) resolved(p);
        assertEquals(2, opts.size());
        assertEquals(b, map(opts.get(1)).get("userID"));
        assertEquals(2, num(map(opts.get(1)).get("receiveOpt")));
        String groupID = group();
        p = new Js();
        im.setGroupReceiveMessageOpt(groupID, 1, p);
        assertEquals(true, resolved(p));
        p = new Js();
        im.getGroupsInfo(array(groupID), p);
        // A group's receive option shows in getGroupsInfo under recvOpt.
        assertEquals(1, num(map(((List<?>) resolved(p)).get(0)).get("recvOpt")));
    }

    /**
     * Rule: calls reject with the SDK's code (or at once for a missing list); a snapshot failure
     * rejects; so does a call on a message ID that isn't found or can't be looked up.
     */
    @Test
    public void rejectionsCarryTheSdkCode() throws IOException {
        initAndLogin();
        String peer = uniqueId("peer");
        Js p = new Js();
        // receiveC2CMessage gives the msgID of the incoming message. Revoking a message another
        // user sent rejects with "9005".
        im.revokeMessage(V2TIMCloud.receiveC2CMessage(peer, text()), p);
        assertEquals("9005", await(p).code);
        p = new Js();
        // Setting the option of a group that doesn't exist rejects with "9004".
        im.setGroupReceiveMessageOpt(uniqueId("group"), 1, p);
        assertEquals("9004", await(p).code);
        WritableNativeMap video = msg(1, peer, 3);
        // With no snapshotPath the video still sends, but getMessageFileUrl on it rejects with
        // "9004".
        video.putString("snapshotPath", null);
        p = new Js();
        im.getMessageFileUrl((String) send(video).get("msgID"), p);
        assertEquals("9004", await(p).code);
        p = new Js();
        // A msgID that matches no message rejects with "error", and so does a null user list.
        im.revokeMessage(uniqueId("msg"), p);
        assertEquals("error", await(p).code);
        p = new Js();
        im.setC2CReceiveMessageOpt(null, 1, p);
        assertEquals("error", await(p).code);
        p = new Js();
        im.getC2CReceiveMessageOpt(null, p);
        assertEquals("error", await(p).code);
        // Once logged out, each call below rejects with "9002", even deleting the made-up ID "x".
        p = new Js();
        im.logout(p);
        resolved(p);
        p = new Js();
        im.setC2CReceiveMessageOpt(array(peer), 1, p);
        assertEquals("9002", await(p).code);
        p = new Js();
        im.getC2CReceiveMessageOpt(array(peer), p);
        assertEquals("9002", await(p).code);
        p = new Js();
        im.markMessagesAsRead(1, peer, p);
        assertEquals("9002", await(p).code);
        p = new Js();
        im.getC2CHistoryMessageList(peer, 1, null, p);
        assertEquals("9002", await(p).code);
        p = new Js();
        im.deleteMessages(array("x"), p);
        assertEquals("9002", await(p).code);
        p = new Js();
        im.deleteMessageFromLocalStorage("x", p);
        assertEquals("9002", await(p).code);
    }

    /** Job 12: file URLs of sound, video and file; downloads into their folders; getFileLocalPath. */
    @Test
    public void mediaFiles() throws IOException {
        String me = initAndLogin();
        String peer = uniqueId("peer");
        Map<String, Object> image = send(msg(1, peer, 1));
        Map<String, Object> sound = send(msg(1, peer, 2));
        Map<String, Object> video = send(msg(1, peer, 3));
        // A file message from peer, whose msgID is used to ask for a file URL.
        String fileID = V2TIMCloud.receiveC2CMessage(peer,
                V2TIMManager.getMessageManager().createFileMessage(file("f.txt"), "f.txt"));
        // The image uuid comes from the first entry of imageList, the sound's from uuid and the
        // video's from videoUUID.
        String imageUuid = (String) map(((List<?>) elem(image, "imageElem").get("imageList")).get(0)).get("uuid");
        String soundUuid = (String) elem(sound, "soundElem").get("uuid");
        String videoUuid = (String) elem(video, "videoElem").get("videoUUID");
        Map<String, Object> url = fileUrl(sound.get("msgID"));
        // The sound URL ends with its uuid, and the snapshot URL is "" because a sound has no
        // snapshot.
        assertTrue(((String) url.get("url")).endsWith(soundUuid));
        assertEquals("", url.get("snapshotUrl"));
        url = fileUrl(video.get("msgID"));
        assertTrue(((String) url.get("url")).endsWith(videoUuid));
        // The video's snapshot URL is set and differs from the video URL.
        assertNotEquals("", url.get("snapshotUrl"));
        assertNotEquals(url.get("url"), url.get("snapshotUrl"));
        url = fileUrl(fileID);
        assertNotEquals("", url.get("url"));
        assertEquals("", url.get("snapshotUrl"));
        // Downloads land in files/im/ then the kind, then the login user, then the uuid. The
        // snapshot goes under "other" with a name the test doesn't check.
        String dir = context.getFilesDir() + "/im/";
        Js p = new Js();
        im.downloadImage((String) image.get("msgID"), imageUuid, p);
        assertEquals(dir + "image/" + me + "/" + imageUuid, downloaded(p));
        p = new Js();
        im.downloadSound((String) sound.get("msgID"), p);
        assertEquals(dir + "sound/" + me + "/" + soundUuid, downloaded(p));
        p = new Js();
        im.downloadVideo((String) video.get("msgID"), p);
        assertEquals(dir + "video/" + me + "/" + videoUuid, downloaded(p));
        p = new Js();
        im.downloadSnapshot((String) video.get("msgID"), p);
        assertTrue(downloaded(p).startsWith(dir + "other/" + me + "/"));
        // getFileLocalPath with elemType 3, 4 or 5 gives the image, sound or video path already
        // downloaded; an unknown uuid gives "".
        assertEquals(dir + "image/" + me + "/" + imageUuid, localPath(imageUuid, 3));
        assertEquals(dir + "sound/" + me + "/" + soundUuid, localPath(soundUuid, 4));
        assertEquals(dir + "video/" + me + "/" + videoUuid, localPath(videoUuid, 5));
        assertEquals("", localPath(uniqueId("uuid"), 3));
    }

    /** Job 18: another user's new message, read receipt and revoke reach JS as events. */
    @Test
    public void messageEventsFromOthers() throws IOException {
        initAndLogin();
        String peer = uniqueId("peer");
        // The incoming text's msgID, which the new-message and revoke events must report.
        String id = V2TIMCloud.receiveC2CMessage(peer, text());
        idle();
        Map<String, Object> received = map(events("kIMNtfOnRecvNewMessage").get(0));
        assertEquals(id, received.get("msgID"));
        assertEquals(peer, received.get("sender"));
        assertEquals("hi", elem(received, "textElem").get("text"));
        send(msg(1, peer, 0));
        // peer reads the messages, and the receipt event is a list of maps whose first holds
        // peer's userID.
        V2TIMCloud.readMessages(peer);
        idle();
        List<?> receipts = (List<?>) events("kIMNtfOnRecvC2CReadReceipt").get(0);
        assertEquals(peer, map(receipts.get(0)).get("userID"));
        V2TIMCloud.revokeMessage(id);
        idle();
        // The revoke event is a map holding only the msgID.
        assertEquals(Collections.singletonMap("msgID", id), events("kIMNtfOnRecvMessageRevoked").get(0));
    }

    /** A message map as JavaScript builds it, with the keys of every type filled in. */
    private WritableNativeMap msg(int category, String receiver, int type) throws IOException {
        // Every type's keys are filled in. fileDuration 7 serves as the sound and video duration,
        // and the coordinates are strings as JavaScript sends them.
        WritableNativeMap m = new WritableNativeMap();
        m.putInt("category", category);
        m.putString("receiver", receiver);
        m.putInt("type", type);
        m.putString("text", "hi");
        m.putString("filePath", file("m.bin"));
        m.putInt("fileDuration", 7);
        m.putString("videoType", "mp4");
        m.putString("snapshotPath", file("s.jpg"));
        WritableNativeMap custom = new WritableNativeMap();
        custom.putString("k", "v");
        m.putMap("customData", custom);
        m.putString("longitude", "121.5");
        m.putString("latitude", "31.25");
        return m;
    }

    private Map<String, Object> send(WritableNativeMap message) {
        Js p = new Js();
        im.sendMessage(message, p);
        return map(resolved(p));
    }

    /** A small file of that name in the app's files folder; gives its path. */
    private String file(String name) throws IOException {
        // The file holds its own name's bytes. A second call with the same name overwrites it and
        // gives the same path.
        File f = new File(context.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(name.getBytes());
        }
        return f.getPath();
    }

    /** A new Work group of the login user with the given members; gives its ID. */
    private String group(String... members) {
        WritableNativeMap info = new WritableNativeMap();
        // A Work group with no name and members without a role key. createGroup2 resolves with the
        // group ID.
        info.putString("groupType", "Work");
        info.putString("groupID", uniqueId("group"));
        WritableNativeArray list = new WritableNativeArray();
        for (String member : members) {
            WritableNativeMap m = new WritableNativeMap();
            m.putString("userID", member);
            list.pushMap(m);
        }
        Js p = new Js();
        im.createGroup2(info, list, p);
        return (String) resolved(p);
    }

    private static V2TIMMessage text() {
        return V2TIMManager.getMessageManager().createTextMessage("hi");
    }

    /** The msgIDs of the messages a call resolved with. */
    private static List<Object> ids(Js p) {
        // The IDs keep the order of the resolved list, which the history checks compare.
        List<Object> ids = new ArrayList<>();
        for (Object m : (List<?>) resolved(p)) {
            ids.add(map(m).get("msgID"));
        }
        return ids;
    }

    private List<?> find(String... ids) {
        Js p = new Js();
        // The resolved list holds only the messages found, so a deleted ID adds nothing to the
        // size.
        im.findMessages(array(ids), p);
        return (List<?>) resolved(p);
    }

    private List<Object> groupHistory(String groupID) {
        Js p = new Js();
        // Count 9 is more than any group in these tests holds, so the whole history comes back.
        im.getGroupHistoryMessageList(groupID, 9, null, p);
        return ids(p);
    }

    private int unread() {
        Js p = new Js();
        im.getTotalUnreadMessageCount(p);
        return num(resolved(p));
    }

    private Map<String, Object> fileUrl(Object msgID) {
        Js p = new Js();
        im.getMessageFileUrl((String) msgID, p);
        return map(resolved(p));
    }

    /** The path a download resolved with, checked to hold the file. */
    private static String downloaded(Js p) {
        String path = (String) resolved(p);
        // Fails with the path as the message if no file is there.
        assertTrue(path, new File(path).isFile());
        return path;
    }

    private String localPath(String uuid, int elemType) {
        Js p = new Js();
        // The second argument is always 0 here; elemType picks the kind of file.
        im.getFileLocalPath(uuid, 0, elemType, p);
        return (String) resolved(p);
    }

    private static Map<String, Object> elem(Map<String, Object> message, String key) {
        // Reads the elem map under the key given, such as "textElem" or "videoElem".
        return map(message.get(key));
    }
}
