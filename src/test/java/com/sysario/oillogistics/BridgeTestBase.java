package com.sysario.oillogistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.sysario.imbridge.im.ImModule;
import com.sysario.oillogistics.module.ModulesPackage;
import com.sysario.oillogistics.module.config.ConfigModule;
import com.sysario.oillogistics.module.location.LocationModule;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Plays the React Native host for a test: an activity with a content view, the context with that
 * activity current, and the modules that ModulesPackage creates, found by name. Events emitted to
 * JavaScript are recorded as plain values.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BridgeTestBase {
    private static final AtomicInteger IDS = new AtomicInteger();

    protected Activity activity;
    protected ReactApplicationContext context;
    protected ImModule im;
    protected ConfigModule config;
    protected LocationModule location;
    protected final List<String> eventNames = new ArrayList<>();
    protected final List<Object> eventData = new ArrayList<>();

    @Before
    public void startHost() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(new FrameLayout(activity));
        context = new ReactApplicationContext(activity);
        context.setJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class,
                new DeviceEventManagerModule.RCTDeviceEventEmitter() {
                    @Override
                    public void emit(String eventName, Object data) {
                        synchronized (eventNames) {
                            eventNames.add(eventName);
                            eventData.add(Js.plain(data));
                        }
                    }
                });
        context.onHostResume(activity);
        Map<String, NativeModule> modules = new HashMap<>();
        for (NativeModule module : new ModulesPackage().createNativeModules(context)) {
            module.initialize();
            modules.put(module.getName(), module);
        }
        im = (ImModule) modules.get("ImApi");
        config = (ConfigModule) modules.get("ConfigModule");
        location = (LocationModule) modules.get("LocationModule");
    }

    @After
    public void stopHost() {
        im.unInitSDK(new Js());
        idle();
    }

    /** A user ID no other test uses, as the IM service lives for the whole run. */
    protected static String uniqueId(String prefix) {
        return prefix + IDS.incrementAndGet();
    }

    /** Runs the work posted to the main thread, as the app's UI thread would. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the call to settle, running the main thread's work meanwhile. */
    protected static Js await(Js promise) {
        for (int i = 0; i < 500 && !promise.settled; i++) {
            idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
        assertTrue("promise never settled", promise.settled);
        return promise;
    }

    /** Waits for the call and returns its resolved value as plain Java maps and lists. */
    protected static Object resolved(Js promise) {
        await(promise);
        assertEquals("rejected: " + promise.code + " " + promise.message, null, promise.code);
        return promise.value;
    }

    /** initSDK then login as a new user; returns the user ID. */
    protected String initAndLogin() {
        Js init = new Js();
        im.initSDK(1400000001, 0, init);
        assertEquals(true, resolved(init));
        String userID = uniqueId("user");
        Js login = new Js();
        im.login(userID, "sig", login);
        assertEquals(true, resolved(login));
        return userID;
    }

    @SuppressWarnings("unchecked")
    protected static Map<String, Object> map(Object value) {
        return (Map<String, Object>) value;
    }

    @SuppressWarnings("unchecked")
    protected static List<Object> list(Object value) {
        return (List<Object>) value;
    }

    protected static int num(Object value) {
        return ((Number) value).intValue();
    }

    /** A JavaScript array of strings. */
    protected static WritableNativeArray array(String... items) {
        WritableNativeArray array = new WritableNativeArray();
        for (String item : items) {
            array.pushString(item);
        }
        return array;
    }

    /** The data of each event with the given name, in order. */
    protected List<Object> events(String name) {
        List<Object> list = new ArrayList<>();
        synchronized (eventNames) {
            for (int i = 0; i < eventNames.size(); i++) {
                if (eventNames.get(i).equals(name)) {
                    list.add(eventData.get(i));
                }
            }
        }
        return list;
    }

    /**
     * The JavaScript side of one call: records how it settles.
     */
    public static class Js implements Promise {
        /** The types React Native hands JavaScript; any other, a Long say, throws there. */
        private static final List<Class<?>> BRIDGE_TYPES = Arrays.asList(Boolean.class, Integer.class,
                Double.class, Float.class, String.class, WritableNativeMap.class, WritableNativeArray.class);

        public volatile boolean settled;
        public Object value;
        public String code;
        public String message;

        static Object plain(Object data) {
            if (data instanceof ReadableMap) {
                return ((ReadableMap) data).toHashMap();
            }
            if (data instanceof ReadableArray) {
                return ((ReadableArray) data).toArrayList();
            }
            return data;
        }

        @Override
        public void resolve(Object value) {
            if (value != null && !BRIDGE_TYPES.contains(value.getClass())) {
                throw new IllegalArgumentException("Cannot convert argument of type " + value.getClass());
            }
            this.value = plain(value);
            settled = true;
        }

        @Override
        public void reject(String code, String message) {
            this.code = code;
            this.message = message;
            settled = true;
        }

        @Override
        public void reject(Throwable throwable) {
            this.code = "error";
            this.message = throwable.getMessage();
            settled = true;
        }
    }
}
