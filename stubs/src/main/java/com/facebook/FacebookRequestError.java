package com.facebook;

/*
 * Stand-in for the Facebook SDK 3.x request error (com.facebook.FacebookRequestError; the SDK is an aar only):
 * its message and the category the callers act on.
 */
public final class FacebookRequestError {
    private final Category category;
    private final String errorMessage;

    FacebookRequestError(Category category, String errorMessage) {
        this.category = category;
        this.errorMessage = errorMessage;
    }

    public Category getCategory() {
        return category;
    }

    @Override
    public String toString() {
        return "{FacebookRequestError: category: " + category + ", errorMessage: " + errorMessage + "}";
    }

    public enum Category {
        AUTHENTICATION_RETRY,
        AUTHENTICATION_REOPEN_SESSION,
        SERVER
    }
}
