/*
 * Runs one scripted session against the modules of ModulesPackage. It builds a resumed activity
 * and a context whose event emitter prints, then creates and initializes every module. It then
 * makes seven calls in a fixed order (initSDK, login, sendMessage, getConversationList,
 * setWindowSoftInputMode, checkGpsOpen, logout) and tears each module down at the end. Each call
 * gets a fresh JsPromise, and its await drains the main looper until the call settles, so one
 * call's result and events print before the next call starts.
 */
package com.sysario.oillogistics.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.sysario.imbridge.im.ImModule;
import com.sysario.oillogistics.module.ModulesPackage;
import com.sysario.oillogistics.module.config.ConfigModule;
import com.sysario.oillogistics.module.location.LocationModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * Plays the React Native host and its JavaScript for a few calls: it loads ModulesPackage with an
 * activity in the foreground, calls the modules as JavaScript does, and prints each settled
 * promise and each event emitted. Android runs under Robolectric here.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {

    @Test
    public void run() throws Exception {
        // setup drives the activity through create, start and resume, so it is already in the
        // foreground when the context is built on it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(new FrameLayout(activity));

        ReactApplicationContext context = new ReactApplicationContext(activity);
        // Stands in for the JavaScript event emitter: any module emitting through this context
        // prints the event name and its payload instead of reaching a script.
        context.setJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class,
                new DeviceEventManagerModule.RCTDeviceEventEmitter() {
                    @Override
                    public void emit(String eventName, Object data) {
                        System.out.println("event    " + eventName + " " + data);
                    }
                });
        // Done before the modules are created, so a module that asks the context for its current
        // activity while being built or initialized finds this one.
        context.onHostResume(activity);

        Map<String, NativeModule> modules = new HashMap<>();
        // Each module is initialized as soon as it is created and filed under its getName value; a
        // second module with the same name would replace the first in the map.
        for (NativeModule module : new ModulesPackage().createNativeModules(context)) {
            module.initialize();
            modules.put(module.getName(), module);
        }
        // A name missing from the map gives null here, and the first call on it then throws
        // NullPointerException; a module of another class under that name throws
        // ClassCastException at the cast.
        ImModule im = (ImModule) modules.get("ImApi");
        ConfigModule config = (ConfigModule) modules.get("ConfigModule");
        LocationModule location = (LocationModule) modules.get("LocationModule");

        JsPromise promise = new JsPromise("initSDK");
        im.initSDK(1400000001, 0, promise);
        promise.await();

        promise = new JsPromise("login");
        im.login("alice", "alice-sig", promise);
        promise.await();

        // Built the way JavaScript would pass a plain object; its keys carry the names of MsgBean
        // fields.
        WritableNativeMap message = new WritableNativeMap();
        message.putInt("category", 1);
        message.putString("receiver", "bob");
        message.putInt("type", 0);
        message.putString("text", "Hello Bob");
        promise = new JsPromise("sendMessage");
        im.sendMessage(message, promise);
        promise.await();

        promise = new JsPromise("getConversationList");
        im.getConversationList(0, 10, promise);
        promise.await();

        promise = new JsPromise("setWindowSoftInputMode");
        config.setWindowSoftInputMode("hidden|pan", promise);
        promise.await();

        promise = new JsPromise("checkGpsOpen");
        location.checkGpsOpen(promise);
        promise.await();

        promise = new JsPromise("logout");
        im.logout(promise);
        promise.await();
        // Teardown runs for every module in HashMap order, which is not the order of creation.
        for (NativeModule module : modules.values()) {
            module.onCatalystInstanceDestroy();
        }
    }

    /**
     * The JavaScript side of one call: prints how it settles.
     */
    private static class JsPromise implements Promise {
        private final String call;
        /**
         * Volatile because resolve or reject may run on a thread other than the one polling in
         * await.
         */
        private volatile boolean settled;

        JsPromise(String call) {
            this.call = call;
        }

        @Override
        public void resolve(Object value) {
            settled = true;
            System.out.println("resolved " + call + " -> " + value);
        }

        @Override
        public void reject(String code, String message) {
            settled = true;
            System.out.println("rejected " + call + " -> " + code + " " + message);
        }

        @Override
        public void reject(Throwable throwable) {
            settled = true;
            System.out.println("rejected " + call + " -> " + throwable);
        }

        /**
         * Runs the main thread's posted work, as the app's UI thread would, until the call settles
         * and the events it caused have been delivered.
         */
        void await() throws InterruptedException {
            // Polls at most 500 times with a 10 ms sleep each, so a call that never settles gives
            // up after roughly 5 seconds plus the time spent running posted work.
            for (int i = 0; i < 500 && !settled; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            // One more drain after settling delivers work the call posted on the main thread along
            // with or after its result, such as events, before the next call begins.
            shadowOf(Looper.getMainLooper()).idle();
            if (!settled) {
                // A call that never settles is only reported, not failed, so the remaining calls
                // still run.
                System.out.println("pending  " + call);
            }
        }
    }
}
