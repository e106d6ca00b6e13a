package com.prirevik.rpg.purchasing;

import com.prirevik.grunt.network.GruntException;

import java.util.Locale;
import java.util.Set;

/**
 * The store of the platform, where the player buys the products of IAPProducts.
 */
public interface IPurchasing {

    /**
     * Connects to the store; called once the game knows its products.
     */
    void initializePurchasing();

    boolean isSetup();

    /**
     * The price to show for a product, e.g. "$4.99".
     */
    String getProductCost(String productId);

    PurchaseErrorState startPurchase(String productId, String entryPoint, String purchaseID);

    /**
     * Products bought but not yet confirmed by the server.
     */
    Set<String> getInProcessPurchases();

    /**
     * Listens for the server's answers to the store receipts.
     */
    void setupGruntListeners() throws GruntException;

    enum PurchaseErrorState {
        IAP_LAUNCH_PURCHASE_SUCCESS,
        IAP_ERROR_ASYNC_IN_PROGRESS,
        IAP_ERROR_SERVICE_DOWN,
        AMAZON_SKU_UNAVAILABLE,
        IOS_PURCHASING_COULD_NOT_FIND_PRODUCT,
        IOS_ITUNES_ACCOUNT_CAN_NOT_PURCHASE,
        IOS_PURCHASING_NEED_UPGRADE
    }

    /**
     * The products of the stores; the id is "com.prirevik.rpg." and the name in lower case (e.g.
     * "com.prirevik.rpg.daily_30", whose number is its days).
     */
    enum Product {
        DIAMONDS_1(499),
        DIAMONDS_2(999),
        DIAMONDS_3(1999),
        DIAMONDS_4(4999),
        DIAMONDS_5(9999),
        FIRST_DIAMONDS_1(499),
        FIRST_DIAMONDS_2(999),
        FIRST_DIAMONDS_3(1999),
        FIRST_DIAMONDS_4(4999),
        FIRST_DIAMONDS_5(9999),
        DAILY_30(499),
        DAILY_90(1299),
        DAILY_180(2499),
        DAILY_360(4499);

        private final int defaultCostCents;

        Product(int defaultCostCents) {
            this.defaultCostCents = defaultCostCents;
        }

        /**
         * The price in US cents where the store gives none.
         */
        public int getDefaultCostCents() {
            return defaultCostCents;
        }

        public String getProductID() {
            return "com.prirevik.rpg." + name().toLowerCase(Locale.US);
        }

        /**
         * The product of a store id, or null.
         */
        public static Product getFromProductID(String productID) {
            for (Product product : values()) {
                if (product.getProductID().equals(productID)) {
                    return product;
                }
            }
            return null;
        }
    }
}
