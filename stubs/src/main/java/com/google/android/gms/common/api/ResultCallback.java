package com.google.android.gms.common.api;

/*
 * Stand-in for Google Play services' result callback (com.google.android.gms.common.api.ResultCallback; an aar
 * only).
 */
public interface ResultCallback<R extends Result> {

    void onResult(R result);
}
