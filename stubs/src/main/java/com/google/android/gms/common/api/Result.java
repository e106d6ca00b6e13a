package com.google.android.gms.common.api;

/*
 * Stand-in for Google Play services' API result (com.google.android.gms.common.api.Result; an aar only).
 */
public interface Result {

    Status getStatus();
}
