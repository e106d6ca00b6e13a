package com.facebook.model;

/*
 * Stand-in for the Facebook SDK 3.x place object (com.facebook.model.GraphPlace; the SDK is an aar only).
 */
public interface GraphPlace extends GraphObject {

    String getName();
}
