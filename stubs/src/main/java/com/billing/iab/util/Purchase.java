package com.billing.iab.util;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * Stand-in for a purchase of the Google Play in-app billing v3 helper (the sample's Purchase, never published):
 * read from the purchase's JSON as the store signs it.
 */
public class Purchase {
    private final String originalJson;
    private final String signature;
    private final String sku;
    private final int purchaseState;

    public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        this.sku = o.optString("productId");
        this.purchaseState = o.optInt("purchaseState");
    }

    public String getSku() {
        return sku;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }
}
