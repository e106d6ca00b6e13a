package com.facebook;

/*
 * Stand-in for the Facebook SDK 3.x session states (com.facebook.SessionState; the SDK is an aar only).
 */
public enum SessionState {
    OPENED,
    CLOSED_LOGIN_FAILED,
    CLOSED;

    public boolean isOpened() {
        return this == OPENED;
    }

    public boolean isClosed() {
        return this != OPENED;
    }
}
