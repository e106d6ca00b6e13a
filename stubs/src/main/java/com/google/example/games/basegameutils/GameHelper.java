package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

/*
 * Stand-in for the GameHelper of Google's BaseGameUtils sample (com.google.example.games.basegameutils.GameHelper;
 * not published as a library): a plain sign-in stand-in for a device without Google Play services, so every
 * sign-in, the one asked for by the player and the automatic one at start, fails.
 */
public class GameHelper {
    private final GoogleApiClient apiClient = new GoogleApiClient();
    private GameHelperListener listener;
    private boolean connectOnStart = true;

    public GameHelper(Activity activity, int clientsToUse) {
    }

    public void setup(GameHelperListener listener) {
        this.listener = listener;
    }

    public GoogleApiClient getApiClient() {
        return apiClient;
    }

    public boolean isSignedIn() {
        return false;
    }

    public void beginUserInitiatedSignIn() {
        listener.onSignInFailed();
    }

    public void signOut() {
    }

    public void reconnectClient() {
    }

    public void setConnectOnStart(boolean connectOnStart) {
        this.connectOnStart = connectOnStart;
    }

    public void onStart(Activity activity) {
        if (connectOnStart) {
            listener.onSignInFailed();
        }
    }

    public void onStop() {
    }

    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
    }

    public interface GameHelperListener {

        void onSignInFailed();

        void onSignInSucceeded();
    }
}
