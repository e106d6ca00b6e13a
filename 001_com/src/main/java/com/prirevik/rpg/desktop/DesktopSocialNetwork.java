package com.prirevik.rpg.desktop;

import com.prirevik.rpg.network.messages.AuthType;
import com.prirevik.rpg.social.ISocialNetwork;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for a social sign-in service (Facebook, Google+) on the desktop, where none is
 * reachable: signing in fails, and the player is never signed in.
 */
public class DesktopSocialNetwork implements ISocialNetwork {

    private final AuthType authType;

    public DesktopSocialNetwork(AuthType authType) {
        this.authType = authType;
    }

    @Override
    public boolean isSignedIn() {
        return false;
    }

    @Override
    public void init() {
    }

    @Override
    public void signIn(SignInCallback callback) {
        if (callback != null) {
            callback.onSignIn(false);
        }
    }

    @Override
    public void signOut(SignOutCallback callback) {
        if (callback != null) {
            callback.onSignOut(true);
        }
    }

    @Override
    public AuthType getAuthType() {
        return authType;
    }

    @Override
    public void showFriends() {
    }

    @Override
    public void showHomePage() {
    }

    @Override
    public void inviteFriends(String referralCode) {
    }

    @Override
    public void requestUserInfo(UserInfoCallback callback) {
    }

    @Override
    public String getCachedID() {
        return null;
    }

    @Override
    public List<String> getFriendIDs() {
        return Collections.emptyList();
    }

    @Override
    public void getProfileDrawable(String userID, ProfileDrawableCallback callback) {
    }

    @Override
    public String getFriendDisplayName(String userID) {
        return "";
    }

    @Override
    public void showAchievements() {
    }

    @Override
    public void achievementUpdate(int progress, String achievement) {
    }

    @Override
    public void clearListeners() {
    }
}
