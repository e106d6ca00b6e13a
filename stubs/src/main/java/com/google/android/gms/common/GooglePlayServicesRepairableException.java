package com.google.android.gms.common;

/*
 * Stand-in for Google Play services' exception of that name (an aar only, not usable on a plain classpath):
 * thrown when Google Play services must be updated or enabled first.
 */
public class GooglePlayServicesRepairableException extends Exception {
    private static final long serialVersionUID = 1L;
}
