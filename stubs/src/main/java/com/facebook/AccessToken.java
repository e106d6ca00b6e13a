package com.facebook;

import java.util.Date;
import java.util.List;

/*
 * Stand-in for the Facebook SDK 3.x access token (com.facebook.AccessToken; the SDK is an aar only): the token
 * text and when it expires.
 */
public final class AccessToken {
    private final String token;
    private final Date expires;

    private AccessToken(String token, Date expires) {
        this.token = token;
        this.expires = expires;
    }

    public static AccessToken createFromExistingAccessToken(String accessToken, Date expirationTime,
            Date lastRefreshTime, AccessTokenSource accessTokenSource, List<String> permissions) {
        return new AccessToken(accessToken, expirationTime);
    }

    public String getToken() {
        return token;
    }

    public Date getExpires() {
        return expires;
    }
}
