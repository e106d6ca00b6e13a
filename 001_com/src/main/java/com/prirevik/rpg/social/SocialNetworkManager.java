package com.prirevik.rpg.social;

/**
 * The social networks of the platform; a network the platform lacks is null.
 */
public class SocialNetworkManager {

    private final ISocialNetwork facebook;
    private final ISocialNetwork googlePlus;
    private final ISocialNetwork gameCenter;
    private final ISocialNetwork gameCircle;

    public SocialNetworkManager(ISocialNetwork facebook, ISocialNetwork googlePlus, ISocialNetwork gameCenter,
            ISocialNetwork gameCircle) {
        this.facebook = facebook;
        this.googlePlus = googlePlus;
        this.gameCenter = gameCenter;
        this.gameCircle = gameCircle;
    }

    public ISocialNetwork getFacebook() {
        return facebook;
    }

    public ISocialNetwork getGooglePlus() {
        return googlePlus;
    }

    public ISocialNetwork getGameCenter() {
        return gameCenter;
    }

    public ISocialNetwork getGameCircle() {
        return gameCircle;
    }
}
