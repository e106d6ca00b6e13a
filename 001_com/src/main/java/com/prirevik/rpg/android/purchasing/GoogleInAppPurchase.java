/*
 * Runs Google Play billing through IabHelper and has the game server verify each purchase before
 * it is consumed. initializePurchasing starts helper setup and then queries inventory. The
 * inventory reply stores SKU details for prices and re-sends verification for any unconsumed
 * purchase, counting those in inProgressPurchases. startPurchase records the entry point and
 * purchase id, which the purchase-finished listener puts into an IAPVerificationRequest. Server
 * replies reach handleVerificationResponse on the UI thread; they are buffered until the expected
 * count is met, then valid ones are consumed, and each successful consume is reported with
 * IAPCompletePurchase. The activity must forward its activity results through handleActivityResult
 * for the purchase flow to finish.
 */
package com.prirevik.rpg.android.purchasing;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.billing.iab.util.IabHelper;
import com.billing.iab.util.IabResult;
import com.billing.iab.util.Inventory;
import com.billing.iab.util.Purchase;
import com.billing.iab.util.SkuDetails;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.prirevik.grunt.network.GruntException;
import com.prirevik.grunt.network.MessageListener;
import com.prirevik.grunt.network.NetworkEvent;
import com.prirevik.rpg.IAnalytics;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.network.messages.IAPCompletePurchase;
import com.prirevik.rpg.network.messages.IAPVerificationRequest;
import com.prirevik.rpg.network.messages.IAPVerificationResponse;
import com.prirevik.rpg.purchasing.AbstractPurchasing;
import com.prirevik.rpg.purchasing.IPurchasing;

import java.util.ArrayList;
import java.util.List;

import org.acra.ACRA;
import org.json.JSONException;
import org.json.JSONObject;

public class GoogleInAppPurchase extends AbstractPurchasing {

    private IabHelper purchaseHelper;
    /**
     * Hold the values from the latest startPurchase for mPurchaseFinishedListener to read;
     * startPurchase refuses to start while the helper is busy, so one flow at a time uses them.
     */
    private String entryPoint = "", purchaseID = "";
    private List<SkuDetails> skuDetails;
    /**
     * Verification replies buffered until their number reaches inProgressPurchases.
     */
    private List<IAPVerificationResponse> verificationReponses;
    private static final String TAG = GoogleInAppPurchase.class.getName();
    private Activity activity;
    private IAnalytics analytics;

    public GoogleInAppPurchase(Activity activity, IAnalytics analytics) {
        skuDetails = new ArrayList<SkuDetails>();
        verificationReponses = new ArrayList<IAPVerificationResponse>();
        this.activity = activity;
        this.analytics = analytics;
    }

    @Override
    public String getProductCost(String productId) {
        // Linear scan of the last inventory query's details, falling back to the default cost when
        // the SKU is absent.
        for (SkuDetails details : skuDetails) {
            if (details.getSku().equals(productId)) {
                return details.getPrice();
            }
        }
        return super.getDefaultProductCost(productId);
    }

    /**
     * A failed flow still sends a request, with success false and the billing message, so the
     * server learns of the failure; only a successful one adds the SKU to inProcessPurchases.
     */
    private IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            if (result.isSuccess()) {
                game.purchaseInProgress(purchase.getSku());
                IAPVerificationRequest req = new IAPVerificationRequest();
                req.signature = purchase.getSignature();
                req.signedData = purchase.getOriginalJson();
                req.productID = purchase.getSku();
                req.entryPoint = entryPoint;
                req.purchaseID = purchaseID;
                req.success = true;
                inProcessPurchases.add(purchase.getSku());
                // The network provider is unpaused before sending so the request is not held back.
                game.getNetworkProvider().setPaused(false);
                game.getNetworkProvider().sendMessage(req);
            } else {
                IAPVerificationRequest req = new IAPVerificationRequest();
                req.entryPoint = entryPoint;
                req.purchaseID = purchaseID;
                req.success = false;
                req.failureMessage = result.getMessage();
                game.getNetworkProvider().setPaused(false);
                game.getNetworkProvider().sendMessage(req);
            }
        }
    };

    @Override
    public void initializePurchasing() {
        game = RPG.app;
        // The helper is created only once; later calls do nothing until destroy clears it.
        if (purchaseHelper == null) {
            purchaseHelper = new IabHelper(activity);
            purchaseHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                public void onIabSetupFinished(IabResult result) {
                    if (result.isSuccess()) {
                        final List<String> skuList = new ArrayList<String>();
                        for (String productId : getProductIds()) {
                            skuList.add(productId);
                        }

                        try {
                            // True also fetches SKU details for the listed ids. A
                            // NullPointerException here is reported silently, and purchasing is
                            // still marked as set up.
                            purchaseHelper.queryInventoryAsync(true, skuList, mGotInventoryListener);
                        } catch (NullPointerException e) {
                            ACRA.getErrorReporter().handleSilentException(e);
                        }
                        isPurchasingSetup = true;
                    }
                }
            });
        }
    }

    /**
     * Picks the billing item type from the productId inside the purchase JSON by substring:
     * "gold_vip" or "VIP_pass" give "subs"; "Vip_pass" and a missing productId (optString gives
     * "") give "inapp".
     */
    private String getItemType(String purchaseData) throws JSONException {
        JSONObject o = JSONObjectInstrumentation.init(purchaseData);
        String productID = o.optString("productId");

        if (productID.contains("VIP") || productID.contains("vip")) {
            return "subs";
        } else {
            return "inapp";
        }
    }

    /**
     * Number of unconsumed purchases found by inventory queries; handleVerificationResponse waits
     * for this many replies and resets it to 0. It stays 0 when nothing was pending, so each reply
     * is then handled alone.
     */
    private int inProgressPurchases;

    private IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            if (result.isSuccess()) {
                // All pending purchases are counted in this first pass before any request is sent
                // in the second.
                skuDetails.clear();
                for (SkuDetails details : inventory.getAllProducts()) {
                    skuDetails.add(details);
                    if (inventory.hasPurchase(details.getSku())) {
                        inProgressPurchases++;
                    }
                }

                for (SkuDetails details : inventory.getAllProducts()) {
                    if (inventory.hasPurchase(details.getSku())) {
                        // send verification for the unconsumed purchase
                        Purchase purchase = inventory.getPurchase(details.getSku());
                        IAPVerificationRequest req = new IAPVerificationRequest();
                        req.signature = purchase.getSignature();
                        req.signedData = purchase.getOriginalJson();
                        req.productID = purchase.getSku();
                        // Marks purchases recovered from inventory rather than from a live
                        // purchase flow.
                        req.entryPoint = "uncompleted";
                        SharedPreferences prefs = activity.getSharedPreferences("rpgPrefs", 0);
                        // Reuses the id saved by the most recent startPurchase, or "" when none
                        // was saved.
                        String prevPurchaseID = prefs.getString("lastPurchaseID", null);
                        if (prevPurchaseID == null) {
                            prevPurchaseID = "";
                        }
                        req.purchaseID = prevPurchaseID;
                        req.success = true;
                        inProcessPurchases.add(purchase.getSku());
                        game.getNetworkProvider().sendMessage(req);
                    }
                }
            }
        }
    };

    private IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            if (result.isSuccess()) {
                // Only a successful consume removes the SKU from the in-process set and reports
                // completion with the original purchase JSON.
                inProcessPurchases.remove(purchase.getSku());
                IAPCompletePurchase request = new IAPCompletePurchase();
                request.purchaseData = purchase.getOriginalJson();
                game.getNetworkProvider().sendMessage(request);
            }
        }
    };

    private IabHelper.OnConsumeMultiFinishedListener mConsumeMultiFinishedListener = new IabHelper.OnConsumeMultiFinishedListener() {
        @Override
        public void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results) {
            // Results are index-aligned with purchases, so result i belongs to purchase i.
            for (int i = 0; i < purchases.size(); i++) {
                Purchase purchase = purchases.get(i);
                if (results.get(i).isSuccess()) {
                    inProcessPurchases.remove(purchase.getSku());
                    IAPCompletePurchase request = new IAPCompletePurchase();
                    request.purchaseData = purchase.getOriginalJson();
                    game.getNetworkProvider().sendMessage(request);
                }
            }
        }
    };

    @Override
    public void setupGruntListeners() throws GruntException {
        game.getNetworkProvider().setListener(IAPVerificationResponse.class, new MessageListener<IAPVerificationResponse>() {
            @Override
            public void onReceive(NetworkEvent event, final IAPVerificationResponse message) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleVerificationResponse(message);
                    }
                });
            }
        });
    }



    private void handleVerificationResponse(IAPVerificationResponse message) {
        // Example: inventory found 2 pending purchases, so the first reply is only buffered and a
        // silent report is sent; the second reaches the count and the whole batch is processed.
        verificationReponses.add(message);
        if(verificationReponses.size() >= inProgressPurchases) {
            List<Purchase> validPurchases = new ArrayList<Purchase>();
            Purchase p;
            try {
                for (IAPVerificationResponse response : verificationReponses) {
                    if (response.valid) {
                        // create a purchase object for the multi call
                        p = new Purchase(getItemType(response.purchaseData), response.purchaseData, "");
                        validPurchases.add(p);
                        // track purchase
                        analytics.trackPurchase("purchase", p.getPurchaseState(), Double.parseDouble(getDefaultProductCost(p.getSku()).replace("$", "")), "USD");
                    } else {
                        // Invalid purchases are not consumed; the game just stops waiting on the
                        // update.
                        game.setWaitingOnIAPUpdate(false);
                    }
                }
                // Reached only if every reply parsed; after a JSONException the buffer and counter
                // are left as they were.
                verificationReponses.clear();
                inProgressPurchases = 0;
                purchaseHelper.consumeAsync(validPurchases, mConsumeMultiFinishedListener);
            } catch (JSONException e) {
                Log.e(TAG, "Error in JSON", e);
            }
        } else {
            ACRA.getErrorReporter().handleSilentException(new Throwable("GoogleInAppPurchase recieved incorrect verify message type"));
        }
    }

    @Override
    public IPurchasing.PurchaseErrorState startPurchase(String productId, String purchaseEntryPoint, String purchID) {
        // Refused while the helper has another async operation running.
        if (purchaseHelper.isAsyncInProgress()) {
            return IPurchasing.PurchaseErrorState.IAP_ERROR_ASYNC_IN_PROGRESS;
        } else {
            entryPoint = purchaseEntryPoint;
            purchaseID = purchID;
            // Saved so that a purchase recovered by a later inventory query, even after a restart,
            // carries the same purchase id.
            SharedPreferences prefs = activity.getSharedPreferences("rpgPrefs", 0);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("lastPurchaseID", purchID);
            editor.apply();
            try {
                // Always launched as an "inapp" item with request code 1 and an empty payload; a
                // NullPointerException is reported silently and returned as service down.
                purchaseHelper.launchPurchaseFlow(activity, productId, "inapp", 1, mPurchaseFinishedListener, "");
            } catch (NullPointerException e) {
                ACRA.getErrorReporter().handleSilentException(e);
                return IPurchasing.PurchaseErrorState.IAP_ERROR_SERVICE_DOWN;
            }
            return IPurchasing.PurchaseErrorState.IAP_LAUNCH_PURCHASE_SUCCESS;
        }
    }


    /**
     * Returns false when the helper is missing or not set up, leaving the result to the caller.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (purchaseHelper != null && purchaseHelper.isSetupDone()) {
            return purchaseHelper.handleActivityResult(requestCode, resultCode, data);
        }
        return false;
    }

    /**
     * Clearing the helper lets a later initializePurchasing build and set up a new one.
     */
    public void destroy() {
        if (purchaseHelper != null) {
            purchaseHelper.dispose();
            purchaseHelper = null;
        }
    }
}
