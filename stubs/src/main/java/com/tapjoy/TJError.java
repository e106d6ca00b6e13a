package com.tapjoy;

/*
 * Stand-in for the Tapjoy SDK's error (com.tapjoy.TJError, not served by any registry).
 */
public class TJError {
    public final int code;
    public final String message;

    public TJError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
