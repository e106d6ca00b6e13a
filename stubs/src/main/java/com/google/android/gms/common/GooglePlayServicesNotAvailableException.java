package com.google.android.gms.common;

/*
 * Stand-in for Google Play services' exception of that name (an aar only, not usable on a plain classpath):
 * thrown when Google Play services are not on the device.
 */
public final class GooglePlayServicesNotAvailableException extends Exception {
    private static final long serialVersionUID = 1L;
}
