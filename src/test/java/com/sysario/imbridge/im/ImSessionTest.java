/*
 * Drives the IM bridge module's session, badge and profile calls through the host that
 * BridgeTestBase builds. Each call gets a Js promise, and resolved or await waits on it while
 * running main-thread work, then reads the value or the rejection code. Events sent to JavaScript
 * are read back by name with events(), and their counts add up over one test. V2TIMCloud plays the
 * SDK's side by kicking the user offline, expiring the signature and failing the connection, and
 * idle() lets the queued callbacks run before the events are counted.
 */
package com.sysario.imbridge.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.facebook.react.bridge.WritableNativeMap;
import com.sysario.oillogistics.BridgeTestBase;
import com.tencent.imsdk.v2.V2TIMCloud;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class ImSessionTest extends BridgeTestBase {

    /**
     * The status comes back as a boxed number, so it is cast to Number before taking the int.
     */
    private int loginStatus() {
        Js status = new Js();
        im.getLoginStatus(status);
        return ((Number) resolved(status)).intValue();
    }

    /**
     * After logout this resolves to null, which session() asserts.
     */
    private Object loginUser() {
        Js user = new Js();
        im.getLoginUser(user);
        return resolved(user);
    }

    /**
     * Job 1: initSDK resolves true with the connection events; version, server time, unInitSDK.
     * initSDK also runs with no current activity.
     */
    @Test
    public void sdkSetup() {
        Js init = new Js();
        im.initSDK(1400000001, 0, init);
        assertEquals(true, resolved(init));
        assertEquals(1, events("kIMNtfOnConnecting").size());
        // The connect-success event carries true as its only data, so the recorded list is exactly
        // [true].
        assertEquals(Arrays.<Object>asList(true), events("kIMNtfOnConnectSuccess"));
        Js version = new Js();
        im.getVersion(version);
        assertEquals(V2TIMManager.getInstance().getVersion(), resolved(version));
        Js time = new Js();
        im.getServerTime(time);
        long server = ((Number) resolved(time)).longValue();
        // Allows the server time to move on by up to 2 between the module's read and this direct
        // read.
        assertTrue(Math.abs(V2TIMManager.getInstance().getServerTime() - server) <= 2);
        Js unInit = new Js();
        im.unInitSDK(unInit);
        assertEquals(true, resolved(unInit));
        // Clears the current activity, so the second initSDK runs with none, as the doc comment
        // requires.
        context.onHostResume(null);
        init = new Js();
        im.initSDK(1400000001, 0, init);
        assertEquals(true, resolved(init));
        // Events are never cleared within a test, so the second init raises the count from 1 to 2.
        assertEquals(2, events("kIMNtfOnConnectSuccess").size());
    }

    /** Job 2: login, status, user, the SDK's session events, logout; listeners attached after initSDK. */
    @Test
    public void session() {
        String user = initAndLogin();
        assertEquals(V2TIMManager.V2TIM_STATUS_LOGINED, loginStatus());
        assertEquals(user, loginUser());
        // BaseProxy's listeners, attached once the SDK reported the connection, hear the login's sync
        assertEquals(1, events("kIMNtfOnSyncServerFinish").size());
        V2TIMCloud.kickOffline();
        // The kick's callback runs only when the main thread's queue is idled, so the count is
        // checked after this.
        idle();
        assertEquals(1, events("kIMNtfOnKickedOffline").size());
        Js login = new Js();
        // Logs in again after the kick, so the later expiry and connection-failure events reach a
        // logged-in session.
        im.login(user, "sig", login);
        assertEquals(true, resolved(login));
        V2TIMCloud.expireUserSig();
        V2TIMCloud.failConnection(6002, "net down");
        idle();
        assertEquals(1, events("kIMNtfOnUserSigExpired").size());
        // A failed connection is reported as a map whose "code" and "error" keys carry the SDK's
        // arguments.
        Map<?, ?> failed = (Map<?, ?>) events("kIMNtfOnConnectFailed").get(0);
        assertEquals(6002, ((Number) failed.get("code")).intValue());
        assertEquals("net down", failed.get("error"));
        login = new Js();
        im.login(user, "sig", login);
        // Called only to wait and to assert that the login was not rejected.
        resolved(login);
        Js logout = new Js();
        im.logout(logout);
        assertEquals(true, resolved(logout));
        assertEquals(V2TIMManager.V2TIM_STATUS_LOGOUT, loginStatus());
        assertNull(loginUser());
    }

    /** Job 2: a failed login is rejected with the SDK's code (empty userSig; no SDK after unInitSDK). */
    @Test
    public void loginRejectedWithSdkCode() {
        Js init = new Js();
        im.initSDK(1400000001, 0, init);
        await(init);
        Js login = new Js();
        im.login(uniqueId("user"), "", login);
        // Promise rejection codes are strings, so the SDK's int code is compared through
        // String.valueOf.
        assertEquals(String.valueOf(V2TIMCloud.ERR_INVALID), await(login).code);
        // Not awaited; the next login must then fail with the not-initialised code.
        im.unInitSDK(new Js());
        login = new Js();
        im.login(uniqueId("user"), "sig", login);
        assertEquals(String.valueOf(V2TIMCloud.ERR_NOT_INIT), await(login).code);
    }

    /** Job 4: the badge broadcast carries count, package and launcher class; none without a launcher. */
    @Test
    public void setUnreadCount() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Js none = new Js();
        // With no launcher activity registered yet, the call still resolves true but sends no
        // broadcast.
        im.setUnreadCount(3, none);
        assertEquals(true, resolved(none));
        assertTrue(sent.isEmpty());
        ComponentName launcher = new ComponentName(context, "com.sysario.oillogistics.MainActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registers MainActivity with a MAIN and LAUNCHER filter, so the module can find a
        // launcher class to put in the badge intent.
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        Js badge = new Js();
        im.setUnreadCount(7, badge);
        assertEquals(true, resolved(badge));
        Intent intent = sent.get(0);
        assertEquals("android.intent.action.BADGE_COUNT_UPDATE", intent.getAction());
        assertEquals(7, intent.getIntExtra("badge_count", -1));
        assertEquals("com.sysario.oillogistics", intent.getStringExtra("badge_count_package_name"));
        assertEquals(launcher.getClassName(), intent.getStringExtra("badge_count_class_name"));
    }

    /**
     * Job 5: one profile per ID; setUserInfo emits the new profile and getUsersInfo shows it.
     * setUserInfo rejects with the SDK's code when the profile lookup fails.
     */
    @Test
    public void profiles() {
        String user = initAndLogin();
        String other = uniqueId("user");
        Js get = new Js();
        im.getUsersInfo(array(user, other), get);
        List<?> infos = (List<?>) resolved(get);
        assertEquals(2, infos.size());
        // Results keep the order of the requested IDs, so index 1 holds the second ID.
        assertEquals(other, ((Map<?, ?>) infos.get(1)).get("userID"));
        WritableNativeMap info = new WritableNativeMap();
        info.putString("userID", user);
        info.putString("nickName", "Neo");
        Js set = new Js();
        im.setUserInfo(info, set);
        assertEquals(true, resolved(set));
        assertEquals("Neo", ((Map<?, ?>) events("kIMNtfOnSelfInfoUpdated").get(0)).get("nickName"));
        get = new Js();
        im.getUsersInfo(array(user, other), get);
        Map<?, ?> mine = (Map<?, ?>) ((List<?>) resolved(get)).get(0);
        assertEquals(user, mine.get("userID"));
        assertEquals("Neo", mine.get("nickName"));
        Js out = new Js();
        im.logout(out);
        resolved(out);
        set = new Js();
        im.setUserInfo(info, set);
        // After logout the profile lookup fails, and its SDK code is passed on as the rejection
        // code.
        assertEquals("9002", await(set).code);
    }

    /** Job 5: an empty ID array is rejected. */
    @Test
    public void getUsersInfoRejectsEmptyArray() {
        initAndLogin();
        Js js = new Js();
        im.getUsersInfo(array(), js);
        // Js records any reject(Throwable) with the code "error", so this shows the empty array
        // was rejected through an exception.
        assertEquals("error", await(js).code);
    }
}
