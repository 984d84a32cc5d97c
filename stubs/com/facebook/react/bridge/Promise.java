/* Stand-in for React Native's Promise: React Native's runtime can't run here. */
package com.facebook.react.bridge;

/**
 * The JavaScript promise of one native call; it is settled once.
 */
public interface Promise {
    void resolve(Object value);

    void reject(String code, String message);

    void reject(Throwable throwable);
}
