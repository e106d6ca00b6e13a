package com.google.android.gms.common.api;

/*
 * Stand-in for Google Play services' pending result (com.google.android.gms.common.api.PendingResult; an aar
 * only): a result that is already there, handed to the callback at once.
 */
public class PendingResult<R extends Result> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        callback.onResult(result);
    }
}
