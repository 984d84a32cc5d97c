/*
 * Builds every native module that ModulesPackage creates from the test context and checks, by
 * reflection, that no module has two @ReactMethod methods with the same name.
 */
package com.sysario.oillogistics.module;

import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactMethod;
import com.sysario.oillogistics.BridgeTestBase;

import org.junit.Test;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

public class ModulesPackageTest extends BridgeTestBase {

    /** React Native refuses a module with two @ReactMethod methods of one name: JavaScript sees one. */
    @Test
    public void reactMethodNamesAreUniquePerModule() {
        for (NativeModule module : new ModulesPackage().createNativeModules(context)) {
            Set<String> names = new HashSet<>();
            // getMethods also returns inherited public methods, and Set.add gives false for a name
            // already seen, so an annotated overload or an annotated inherited method with a
            // repeated name fails the assertion.
            for (Method method : module.getClass().getMethods()) {
                if (method.isAnnotationPresent(ReactMethod.class)) {
                    assertTrue(module.getName() + "." + method.getName() + " registered twice",
                            names.add(method.getName()));
                }
            }
        }
    }
}
