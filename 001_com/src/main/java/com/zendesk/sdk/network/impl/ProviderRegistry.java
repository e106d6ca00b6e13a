/*
 * Collects the application's provider instances into one ProviderStore. Each field is filled from
 * ApplicationScope when the registry is constructed, and each accessor returns that captured
 * instance. Because lookups happen once at construction, a registry keeps the providers that were
 * registered at the time it was created.
 */
package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.network.HelpCenterProvider;
import com.zendesk.sdk.network.PushRegistrationProvider;
import com.zendesk.sdk.network.RequestProvider;
import com.zendesk.sdk.network.SdkSettingsProvider;
import com.zendesk.sdk.network.SettingsHelper;
import com.zendesk.sdk.network.UploadProvider;
import com.zendesk.sdk.network.UserProvider;

/**
 * <p>Provider store whose providers are obtained from the {@link ApplicationScope}.</p>
 */
final class ProviderRegistry implements ProviderStore {

    /**
     * Field initializers run in declaration order during construction, so ApplicationScope must
     * already hold these types before a ProviderRegistry is created; whatever get returns is
     * stored as is and handed out unchanged.
     */
    private UserProvider            userProvider            = ApplicationScope.get(UserProvider.class);
    private HelpCenterProvider      helpCenterProvider      = ApplicationScope.get(HelpCenterProvider.class);
    private PushRegistrationProvider pushRegistrationProvider = ApplicationScope.get(PushRegistrationProvider.class);
    private RequestProvider requestProvider = ApplicationScope.get(RequestProvider.class);
    private UploadProvider uploadProvider = ApplicationScope.get(UploadProvider.class);
    private SdkSettingsProvider sdkSettingsProvider = ApplicationScope.get(SdkSettingsProvider.class);
    private SettingsHelper uiSettingsHelper = ApplicationScope.get(SettingsHelper.class);

    @Override
    public final UserProvider userProvider() {
        // Returns the instance captured at construction; no lookup happens on each call.
        return userProvider;
    }

    @Override
    public final HelpCenterProvider helpCenterProvider() {
        return helpCenterProvider;
    }

    @Override
    public final PushRegistrationProvider pushRegistrationProvider() {
        return pushRegistrationProvider;
    }

    @Override
    public final RequestProvider requestProvider() {
        return requestProvider;
    }

    @Override
    public final UploadProvider uploadProvider() {
        return uploadProvider;
    }

    @Override
    public final SdkSettingsProvider sdkSettingsProvider() {
        return sdkSettingsProvider;
    }

    @Override
    public final SettingsHelper uiSettingsHelper() {
        return uiSettingsHelper;
    }
}
