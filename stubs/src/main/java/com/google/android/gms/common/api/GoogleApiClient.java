package com.google.android.gms.common.api;

/*
 * Stand-in for Google Play services' API client (com.google.android.gms.common.api.GoogleApiClient; an aar only):
 * a plain stand-in for a device without Play services, a client that never connects.
 */
public class GoogleApiClient {
}
