/*
 * Requests access tokens for a user identity through the access service. Each request method wraps
 * the identity in a request body and enqueues the call. It passes the caller's callback inside an
 * adapter that unwraps the response with the shared extractor, so the two methods differ only in
 * which service endpoint they call.
 */
package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.model.access.AccessToken;
import com.zendesk.sdk.model.access.AuthenticationRequestWrapper;
import com.zendesk.sdk.model.access.AuthenticationResponse;
import com.zendesk.sdk.model.access.Identity;
import com.zendesk.sdk.network.AccessService;
import com.zendesk.service.RetrofitZendeskCallbackAdapter;
import com.zendesk.service.ZendeskCallback;

/**
 * Request an access token
 */
final class AccessTokenRequester {

    /**
     * Stateless, so one static instance serves every request; it reduces the full authentication
     * response to just the token that the callback expects.
     */
    private static final RetrofitZendeskCallbackAdapter.RequestExtractor<AuthenticationResponse, AccessToken> authTokenExtractor = new RetrofitZendeskCallbackAdapter.RequestExtractor<AuthenticationResponse, AccessToken>() {
        @Override
        public AccessToken extract(final AuthenticationResponse response) {
            return response.getAuthentication();
        }
    };

    private final AccessService accessService;

    public AccessTokenRequester(final AccessService accessService) {
        this.accessService = accessService;
    }

    final void requestAuthToken(final Identity identity, final ZendeskCallback<AccessToken> accessToken) {
        final AuthenticationRequestWrapper requestWrapper = new AuthenticationRequestWrapper();
        requestWrapper.setUser(identity);

        // enqueue runs the call asynchronously, so the token reaches the caller later through the
        // callback rather than as a return value.
        accessService.getAuthToken(requestWrapper).enqueue(new RetrofitZendeskCallbackAdapter<>(accessToken, authTokenExtractor));
    }

    final void requestAnonymousAuthToken(final Identity identity, final ZendeskCallback<AccessToken> accessToken) {
        final AuthenticationRequestWrapper requestWrapper = new AuthenticationRequestWrapper();
        requestWrapper.setUser(identity);

        // Same flow as requestAuthToken, but against the endpoint for anonymous identities.
        accessService.getAuthTokenForAnonymous(requestWrapper).enqueue(new RetrofitZendeskCallbackAdapter<>(accessToken, authTokenExtractor));
    }
}
