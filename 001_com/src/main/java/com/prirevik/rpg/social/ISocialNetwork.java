package com.prirevik.rpg.social;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.rpg.network.messages.AuthType;

import java.util.List;
import java.util.Map;

/**
 * A social network or game service the player can sign in with (Facebook, Google+, Game Center,
 * GameCircle).
 */
public interface ISocialNetwork {

    boolean isSignedIn();

    /**
     * Signs in again without asking when the player signed in on an earlier run.
     */
    void init();

    void signIn(SignInCallback callback);

    /**
     * @param callback may be null
     */
    void signOut(SignOutCallback callback);

    AuthType getAuthType();

    void showFriends();

    void showHomePage();

    void inviteFriends(String referralCode);

    void requestUserInfo(UserInfoCallback callback);

    /**
     * The player's id on the network from the last sign-in, or null.
     */
    String getCachedID();

    List<String> getFriendIDs();

    void getProfileDrawable(String userID, ProfileDrawableCallback callback);

    String getFriendDisplayName(String userID);

    void showAchievements();

    void achievementUpdate(int progress, String achievement);

    void clearListeners();

    interface SignInCallback {
        void onSignIn(boolean success);
    }

    interface SignOutCallback {
        void onSignOut(boolean success);
    }

    interface UserInfoCallback {
        void onUserInfo(Map<UserDataType, String> userInfo);
    }

    interface ProfileDrawableCallback {
        void onProfileDrawable(String userID, Drawable drawable);
    }

    /**
     * What the networks tell about the player.
     */
    enum UserDataType {
        ID,
        DISPLAY_NAME,
        FIRSTNAME,
        LASTNAME,
        NICKNAME,
        BIRTHDAY,
        GENDER,
        TIMEZONE,
        HOMETOWN,
        LOCATION,
        LOCALE,
        MINAGE,
        MAXAGE
    }
}
