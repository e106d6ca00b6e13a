/*
 * Pairs a provider store with a storage store, both set once in the constructor and returned
 * unchanged by the two getters.
 */
package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.storage.StorageStore;

/**
 * <p>Holds the provider store and the storage store.</p>
 */
final class ServiceStores {

    private ProviderStore providerStore;
    private StorageStore  storageStore;

    ServiceStores(ProviderStore providerStore,
                  StorageStore storageStore) {
        this.providerStore = providerStore;
        this.storageStore = storageStore;
    }

    public final ProviderStore getProviderStore() {
        return providerStore;
    }

    public final StorageStore getStorageStore() {
        return storageStore;
    }
}
