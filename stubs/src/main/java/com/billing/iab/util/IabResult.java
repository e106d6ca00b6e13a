package com.billing.iab.util;

/*
 * Stand-in for the result of the Google Play in-app billing v3 helper (the sample's IabResult, copied into apps,
 * never published): a billing response code (0 = OK) and its message.
 */
public class IabResult {
    private final int response;
    private final String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public String getMessage() {
        return message;
    }
}
