package com.facebook.model;

/*
 * Stand-in for the Facebook SDK 3.x paged result (com.facebook.model.GraphMultiResult; the SDK is an aar only).
 */
public interface GraphMultiResult extends GraphObject {

    GraphObjectList<GraphObject> getData();
}
