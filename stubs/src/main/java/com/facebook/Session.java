package com.facebook;

import android.app.Activity;
import android.content.Context;

import java.util.Date;

/*
 * Stand-in for the Facebook SDK 3.x session (com.facebook.Session; the SDK is an aar only): a plain stand-in for a
 * device without Facebook. A login cannot open a session (its callback hears CLOSED_LOGIN_FAILED); a session
 * rebuilt from a saved token opens with that token; closing tells the callback.
 */
public class Session {
    private static Session activeSession;

    private final StatusCallback callback;
    private SessionState state = SessionState.CLOSED;
    private AccessToken accessToken;

    private Session(StatusCallback callback) {
        this.callback = callback;
    }

    public static Session getActiveSession() {
        return activeSession;
    }

    public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
        activeSession = new Session(callback);
        activeSession.setState(SessionState.CLOSED_LOGIN_FAILED,
                new FacebookException("Facebook is not available on this device"));
        return activeSession;
    }

    public static Session openActiveSessionWithAccessToken(Context context, AccessToken accessToken,
            StatusCallback callback) {
        activeSession = new Session(callback);
        activeSession.accessToken = accessToken;
        activeSession.setState(SessionState.OPENED, null);
        return activeSession;
    }

    private void setState(SessionState newState, Exception exception) {
        state = newState;
        if (callback != null) {
            callback.call(this, state, exception);
        }
    }

    public boolean isOpened() {
        return state.isOpened();
    }

    public String getAccessToken() {
        return accessToken != null ? accessToken.getToken() : null;
    }

    public Date getExpirationDate() {
        return accessToken != null ? accessToken.getExpires() : null;
    }

    public void close() {
        setState(SessionState.CLOSED, null);
    }

    public void closeAndClearTokenInformation() {
        accessToken = null;
        close();
    }

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }
}
