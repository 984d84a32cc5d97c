package com.sysario.oillogistics.module;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.sysario.imbridge.im.ImModule;
import com.sysario.oillogistics.module.config.ConfigModule;
import com.sysario.oillogistics.module.location.LocationModule;

import java.util.ArrayList;
import java.util.List;

/**
 * The package the React Native host loads: it creates the app's native modules with the host's
 * context. JavaScript finds them as NativeModules.ImApi, ConfigModule and LocationModule.
 */
public class ModulesPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new ImModule(reactContext));
        modules.add(new ConfigModule(reactContext));
        modules.add(new LocationModule(reactContext));
        return modules;
    }
}
