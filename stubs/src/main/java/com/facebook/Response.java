package com.facebook;

import com.facebook.model.GraphObject;

/*
 * Stand-in for the Facebook SDK 3.x response (com.facebook.Response; the SDK is an aar only): the error of a
 * request, or its graph object.
 */
public class Response {
    private final GraphObject graphObject;
    private final FacebookRequestError error;

    Response(GraphObject graphObject, FacebookRequestError error) {
        this.graphObject = graphObject;
        this.error = error;
    }

    public final FacebookRequestError getError() {
        return error;
    }

    public final <T extends GraphObject> T getGraphObjectAs(Class<T> graphObjectClass) {
        return graphObject != null ? graphObject.cast(graphObjectClass) : null;
    }
}
