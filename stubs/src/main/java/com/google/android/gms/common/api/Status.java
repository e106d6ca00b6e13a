package com.google.android.gms.common.api;

/*
 * Stand-in for Google Play services' result status (com.google.android.gms.common.api.Status; an aar only).
 */
public final class Status {
    /** The code Play services give when the client is not connected. */
    public static final int API_NOT_CONNECTED = 17;

    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isSuccess() {
        return statusCode <= 0;
    }
}
