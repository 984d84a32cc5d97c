/* Stand-in for Huawei HMS Core's ApiException, which can't be had here: the error an HMS call throws. */
package com.huawei.hms.common;

public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
