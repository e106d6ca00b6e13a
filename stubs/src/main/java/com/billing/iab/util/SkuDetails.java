package com.billing.iab.util;

/*
 * Stand-in for a product of the Google Play in-app billing v3 helper (the sample's SkuDetails, never published):
 * its id and the price the store shows.
 */
public class SkuDetails {
    private final String sku;
    private final String price;

    public SkuDetails(String sku, String price) {
        this.sku = sku;
        this.price = price;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }
}
