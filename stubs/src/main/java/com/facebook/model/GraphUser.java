package com.facebook.model;

/*
 * Stand-in for the Facebook SDK 3.x user object (com.facebook.model.GraphUser; the SDK is an aar only).
 */
public interface GraphUser extends GraphObject {

    String getId();

    String getName();

    String getFirstName();

    String getLastName();

    GraphPlace getLocation();
}
