package com.facebook;

import android.os.Bundle;

import com.facebook.model.GraphUser;

/*
 * Stand-in for the Facebook SDK 3.x graph request (com.facebook.Request; the SDK is an aar only): a plain
 * stand-in for a device without Facebook, so every request is answered at once with a server error.
 */
public class Request {
    private final String graphPath;
    private Bundle parameters = new Bundle();
    private Callback callback;

    private Request(String graphPath, Callback callback) {
        this.graphPath = graphPath;
        this.callback = callback;
    }

    public static Request newMeRequest(Session session, final GraphUserCallback callback) {
        return new Request("me", new Callback() {
            @Override
            public void onCompleted(Response response) {
                if (callback != null) {
                    callback.onCompleted(response.getGraphObjectAs(GraphUser.class), response);
                }
            }
        });
    }

    public static Request newGraphPathRequest(Session session, String graphPath, Callback callback) {
        return new Request(graphPath, callback);
    }

    public final Bundle getParameters() {
        return parameters;
    }

    public final void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public final void setCallback(Callback callback) {
        this.callback = callback;
    }

    public final void executeAsync() {
        Response response = new Response(null, new FacebookRequestError(FacebookRequestError.Category.SERVER,
                "Facebook is not available on this device: " + graphPath));
        if (callback != null) {
            callback.onCompleted(response);
        }
    }

    public interface Callback {
        void onCompleted(Response response);
    }

    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }
}
