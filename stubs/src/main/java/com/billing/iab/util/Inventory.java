package com.billing.iab.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * Stand-in for the inventory of the Google Play in-app billing v3 helper (the sample's Inventory, never
 * published): the store's products and the purchases the player owns, by product id.
 */
public class Inventory {
    private final Map<String, SkuDetails> skuMap = new HashMap<String, SkuDetails>();
    private final Map<String, Purchase> purchaseMap = new HashMap<String, Purchase>();

    public List<SkuDetails> getAllProducts() {
        return new ArrayList<SkuDetails>(skuMap.values());
    }

    public boolean hasPurchase(String sku) {
        return purchaseMap.containsKey(sku);
    }

    public Purchase getPurchase(String sku) {
        return purchaseMap.get(sku);
    }
}
