package com.facebook.model;

/*
 * Stand-in for the Facebook SDK 3.x location object (com.facebook.model.GraphLocation; the SDK is an aar only).
 */
public interface GraphLocation extends GraphObject {
}
