package com.prirevik.rpg.purchasing;

import com.prirevik.rpg.RPGMain;
import com.prirevik.rpg.network.messages.IAPProduct;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * What the stores share: the products come from the server (RPGMain.getIAPProducts), and a price
 * the store cannot give is the product's default price.
 */
public abstract class AbstractPurchasing implements IPurchasing {

    protected RPGMain game;

    protected boolean isPurchasingSetup = false;

    protected Set<String> inProcessPurchases = new HashSet<>();

    @Override
    public boolean isSetup() {
        return isPurchasingSetup;
    }

    @Override
    public Set<String> getInProcessPurchases() {
        return inProcessPurchases;
    }

    protected List<String> getProductIds() {
        List<String> ids = new ArrayList<>();
        for (IAPProduct product : game.getIAPProducts().products) {
            ids.add(product.productID);
        }
        return ids;
    }

    /**
     * E.g. "$4.99"; empty for an unknown product.
     */
    protected String getDefaultProductCost(String productId) {
        Product product = Product.getFromProductID(productId);
        if (product == null) {
            return "";
        }
        return String.format(Locale.US, "$%.2f", product.getDefaultCostCents() / 100.0);
    }
}
