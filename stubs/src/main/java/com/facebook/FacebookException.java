package com.facebook;

/*
 * Stand-in for the Facebook SDK 3.x exception (com.facebook.FacebookException; the SDK is an aar only).
 */
public class FacebookException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public FacebookException(String message) {
        super(message);
    }
}
