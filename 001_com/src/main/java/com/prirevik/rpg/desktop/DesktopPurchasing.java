package com.prirevik.rpg.desktop;

import com.prirevik.grunt.network.GruntException;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.purchasing.AbstractPurchasing;

/**
 * Stand-in for the app store's billing on the desktop, which has no store: the products show
 * their default prices and every purchase stays unpaid (the store is reported down).
 */
public class DesktopPurchasing extends AbstractPurchasing {

    @Override
    public void initializePurchasing() {
        game = RPG.app;
        isPurchasingSetup = true;
    }

    @Override
    public String getProductCost(String productId) {
        return getDefaultProductCost(productId);
    }

    @Override
    public PurchaseErrorState startPurchase(String productId, String entryPoint, String purchaseID) {
        return PurchaseErrorState.IAP_ERROR_SERVICE_DOWN;
    }

    @Override
    public void setupGruntListeners() throws GruntException {
        // No store receipts are sent, so no answers come to listen for.
    }
}
