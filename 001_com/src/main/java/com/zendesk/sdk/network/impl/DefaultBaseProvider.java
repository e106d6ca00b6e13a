/*
 * Builds the SDK configuration by first obtaining mobile settings and then an access token that
 * fits those settings' authentication type. configureSdk chains getSdkSettings into getAccessToken
 * and reports success only once both succeed, while an error from either step goes straight to the
 * caller. Settings come from storage when fresh, otherwise from the settings provider. Tokens come
 * from identity storage when present, otherwise from the access provider for an anonymous or JWT
 * identity. Callbacks may be null, in which case results are simply dropped.
 */
package com.zendesk.sdk.network.impl;

import com.zendesk.logger.Logger;
import com.zendesk.sdk.model.SdkConfiguration;
import com.zendesk.sdk.model.access.AccessToken;
import com.zendesk.sdk.model.access.AnonymousIdentity;
import com.zendesk.sdk.model.access.AuthenticationType;
import com.zendesk.sdk.model.access.Identity;
import com.zendesk.sdk.model.access.JwtIdentity;
import com.zendesk.sdk.model.settings.SafeMobileSettings;
import com.zendesk.sdk.network.AccessProvider;
import com.zendesk.sdk.network.BaseProvider;
import com.zendesk.sdk.network.SdkSettingsProvider;
import com.zendesk.sdk.storage.IdentityStorage;
import com.zendesk.sdk.storage.SdkSettingsStorage;
import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ErrorResponseAdapter;
import com.zendesk.service.ZendeskCallback;

import java.util.concurrent.TimeUnit;

final class DefaultBaseProvider implements BaseProvider {

    private final AccessProvider     accessProvider;
    private final IdentityStorage    identityStorage;
    private final SdkSettingsStorage sdkSettingsStorage;
    private SdkSettingsProvider sdkSettingsProvider;

    public DefaultBaseProvider(AccessProvider accessProvider,
                               SdkSettingsStorage sdkSettingsStorage,
                               IdentityStorage identityStorage,
                               SdkSettingsProvider sdkSettingsProvider) {
        this.accessProvider     = accessProvider;
        this.identityStorage    = identityStorage;
        this.sdkSettingsStorage = sdkSettingsStorage;
        this.sdkSettingsProvider = sdkSettingsProvider;
    }

    @Override
    public final void configureSdk(final ZendeskCallback<SdkConfiguration> callback) {
        final ZendeskCallback<SafeMobileSettings> bundleCallback = new ZendeskCallback<SafeMobileSettings>() {
            @Override
            public void onSuccess(final SafeMobileSettings settings) {

                getAccessToken(settings, new ZendeskCallback<AccessToken>() {
                    @Override
                    public void onSuccess(final AccessToken token) {
                        if (callback != null) {
                            // A null settings object is replaced with an empty SafeMobileSettings,
                            // so SdkConfiguration receives a settings instance even when none was
                            // delivered.
                            callback.onSuccess(new SdkConfiguration(token, settings != null ? settings : new SafeMobileSettings(null)));
                        }
                    }

                    @Override
                    public void onError(final ErrorResponse error) {
                        if (callback != null) {
                            callback.onError(error);
                        }
                    }
                });
            }

            @Override
            public void onError(final ErrorResponse error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        };

        // Starts the chain; the token is requested only inside the settings success callback,
        // because choosing how to authenticate needs the settings' authentication type.
        getSdkSettings(bundleCallback);
    }

    @Override
    public final void getSdkSettings(final ZendeskCallback<SafeMobileSettings> callback) {

        boolean hasStoredSetting = sdkSettingsStorage.hasStoredSdkSettings();
        // Stored settings are served only if they exist and pass the one-hour freshness check. For
        // example, with both flags true the stored copy is returned with no network call, while
        // either flag false downloads through the settings provider, which reports to the same
        // callback.
        boolean areSettingsUpToDate = sdkSettingsStorage.areSettingsUpToDate(1L, TimeUnit.HOURS);

        if (hasStoredSetting && areSettingsUpToDate) {
            Logger.d("BaseProvider", "Settings available - skipping download");
            if (callback != null) {
                callback.onSuccess(sdkSettingsStorage.getStoredSettings());
            }
        } else {
            Logger.d("BaseProvider", "Downloading settings: 'hasStoredSetting': %b | 'areSettingsUpToDate:' %b", hasStoredSetting, areSettingsUpToDate);
            sdkSettingsProvider.getSettings(callback);
        }
    }

    @Override
    public final void getAccessToken(final SafeMobileSettings settings,
                                     final ZendeskCallback<AccessToken> callback) {

        final AccessToken storedAccessToken = identityStorage.getStoredAccessToken();
        // A stored token short-circuits the network request only when there is a callback to
        // receive it; with a null callback the code falls through and requests a token anyway.
        if (storedAccessToken != null) {
            Logger.d("BaseProvider", "We have a stored access token so we will use that.");
            if (callback != null) {
                callback.onSuccess(storedAccessToken);
                return;
            }
        }

        Logger.d("BaseProvider", "We do not have a stored access token.");
        final Identity identity = identityStorage.getIdentity();
        // The configured type decides which identity kind is acceptable: ANONYMOUS needs an
        // AnonymousIdentity and JWT needs a JwtIdentity. For example, JWT settings with an
        // anonymous identity stored reach the final branch.
        final AuthenticationType authenticationType = settings.getAuthenticationType();

        if (AuthenticationType.ANONYMOUS == authenticationType && identity instanceof AnonymousIdentity) {
            // The access provider fetches and stores the token; this override forwards success to
            // the caller only when a callback was given.
            accessProvider.getAndStoreAuthTokenViaAnonymous((AnonymousIdentity) identity, new DelegatingCallback<AccessToken>(callback) {
                @Override
                public void onSuccess(final AccessToken accessToken) {
                    if (callback != null) {
                        callback.onSuccess(accessToken);
                    }

                }
            });
        } else if (AuthenticationType.JWT == authenticationType && identity instanceof JwtIdentity) {
            accessProvider.getAndStoreAuthTokenViaJwt((JwtIdentity) identity, new DelegatingCallback<AccessToken>(callback) {
                @Override
                public void onSuccess(final AccessToken accessToken) {
                    if (callback != null) {
                        callback.onSuccess(accessToken);
                    }
                }
            });
        } else {
            // Authentication type and identity do not match - delete the stored settings.
            sdkSettingsStorage.deleteStoredSettings();

            // The message is built from the mismatched type and identity, then logged and passed
            // back as an ErrorResponseAdapter so the caller learns why no token was produced.
            final String message = new AuthenticationErrorMessage(authenticationType, identity).getErrorMessage();
            Logger.e("BaseProvider", message);
            if (callback != null) {
                callback.onError(new ErrorResponseAdapter(message));
            }
        }
    }
}
