package com.facebook;

/*
 * Stand-in for the Facebook SDK 3.x token source (com.facebook.AccessTokenSource; the SDK is an aar only). The
 * game passes none.
 */
public enum AccessTokenSource {
}
