/*
 * Sells in-app products and subscriptions through Google Play billing via IabHelper, and has each
 * purchase verified by the game server before it is consumed. initializePurchasing creates the
 * helper and, once setup succeeds, queries the inventory for the product ids. Owned purchases are
 * counted in inProgressPurchases and resent to the server as "uncompleted". startPurchase launches
 * the purchase flow, and the finish listener reports its outcome with a GooglePurchaseMessage.
 * GoogleVerificationResponse replies are gathered until as many as the counter expects have
 * arrived; then the verified ones are consumed in one batch, and each successful consume is
 * announced with a GoogleConsumeMessage.
 */
package com.prirevik.dragonsoul.android.purchasing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.billing.iab.util.IabHelper;
import com.billing.iab.util.IabResult;
import com.billing.iab.util.Inventory;
import com.billing.iab.util.OnConsumeFinishedListener;
import com.billing.iab.util.OnConsumeMultiFinishedListener;
import com.billing.iab.util.OnIabPurchaseFinishedListener;
import com.billing.iab.util.OnIabSetupFinishedListener;
import com.billing.iab.util.OnQueryInventoryFinishedListener;
import com.billing.iab.util.Purchase;
import com.billing.iab.util.SkuDetails;
import com.prirevik.grunt.net.GruntException;
import com.prirevik.grunt.net.MessageListener;
import com.prirevik.grunt.net.MessageSender;
import com.prirevik.dragonsoul.DragonSoulGame;
import com.prirevik.dragonsoul.network.messages.GoogleConsumeMessage;
import com.prirevik.dragonsoul.network.messages.GooglePurchaseMessage;
import com.prirevik.dragonsoul.network.messages.GoogleVerificationResponse;
import com.prirevik.dragonsoul.purchase.PurchaseResult;
import com.prirevik.dragonsoul.purchase.PurchaseService;
import com.prirevik.dragonsoul.AnalyticsListener;

import java.util.ArrayList;
import java.util.List;

import org.acra.ACRA;
import org.json.JSONException;
import org.json.JSONObject;

public class GoogleInAppPurchase extends PurchaseService {
    private static final String TAG = GoogleInAppPurchase.class.getName();

    Activity activity;
    IabHelper purchaseHelper;

    /**
     * Entry point and purchase id of the latest startPurchase call, read by the finish listener; a
     * newer call overwrites them.
     */
    String entryPoint = "";
    String purchaseID = "";
    private AnalyticsListener analytics;

    List<SkuDetails> skuDetails = new ArrayList<SkuDetails>();
    
    /**
     * Replies held until handleVerificationResponse has at least inProgressPurchases of them;
     * cleared after each processed batch.
     */
    private List<GoogleVerificationResponse> verificationReponses = new ArrayList<GoogleVerificationResponse>();
    
    public GoogleInAppPurchase (Activity act, AnalyticsListener a) {
        super();

        this.activity = act;
        this.analytics = a;
    }

    /**
     * On success the SKU is recorded and added to the inherited inProcessPurchases collection, and
     * the order id, token and SKU are sent. On failure only the entry point, the purchase id and
     * success=false are sent.
     */
    private OnIabPurchaseFinishedListener mPurchaseFinishedListener = new OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            if (result.isSuccess()) {
                game.recordPurchase(purchase.getSku());
                
                GooglePurchaseMessage message = new GooglePurchaseMessage();
                message.orderId  = purchase.getOrderId();
                message.token = purchase.getToken();
                message.sku = purchase.getSku();
                message.entryPoint = entryPoint;
                message.purchaseId = purchaseID;
                message.success = true;
                inProcessPurchases.add(purchase.getSku());
                
                game.getMessageSender().setWaiting(false);
                game.getMessageSender().send(message);
            }
            else {
                GooglePurchaseMessage message = new GooglePurchaseMessage();
                message.entryPoint = entryPoint;
                message.purchaseId = purchaseID;
                message.success = false;
                
                game.getMessageSender().setWaiting(false);
                game.getMessageSender().send(message);
            }
        }

    };
    
    /**
     * Number of owned purchases found by inventory queries. It only grows there and returns to 0
     * after a verification batch, so after a normal purchase flow it is 0 and the first reply is
     * processed alone.
     */
    int inProgressPurchases = 0;
    
    /**
     * Two passes: the first rebuilds skuDetails and counts the owned SKUs, so the full count is in
     * place before the second pass sends any message. Example: two owned SKUs raise the counter by
     * 2 and send two messages, each carrying the purchase id saved by the last startPurchase, or
     * "" when none was saved.
     */
    OnQueryInventoryFinishedListener mGotInventoryListener = new OnQueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            if (result.isSuccess()) {
                skuDetails.clear();
                for (SkuDetails sku : inventory.getAllProducts()) {
                    skuDetails.add(sku);
                    if (inventory.hasPurchase(sku.getSku()))
                        inProgressPurchases += 1;
                }

                for (SkuDetails sku : inventory.getAllProducts()) {
                    if (inventory.hasPurchase(sku.getSku())) {
                        final Purchase purchase = inventory.getPurchase(sku.getSku());

                        GooglePurchaseMessage message = new GooglePurchaseMessage();
                        message.orderId  = purchase.getOrderId();
                        message.token = purchase.getToken();
                        message.sku = purchase.getSku();
                        message.entryPoint = "uncompleted";
                        message.purchaseId = activity.getSharedPreferences("rpgPrefs", Context.MODE_PRIVATE).getString("lastPurchaseID", null);
                        if (message.purchaseId == null) {
                        	message.purchaseId = "";
                        }
                        
                        message.success = true;
                        inProcessPurchases.add(purchase.getSku());
                        
                        game.getMessageSender().send(message);
                    }
                }
            }
        }
    };

    /**
     * Only a successful consume removes the SKU from inProcessPurchases and sends the purchase
     * token to the server; a failure sends nothing.
     */
    private OnConsumeFinishedListener mConsumeFinishedListener = new OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {

            if (result.isSuccess()) {
                inProcessPurchases.remove(purchase.getSku());
                
                GoogleConsumeMessage consumeMessage = new GoogleConsumeMessage();
                consumeMessage.token = purchase.getToken();
                game.getMessageSender().send(consumeMessage);
            }
        }
    };

    /**
     * purchases and results are parallel lists, so index i pairs each purchase with its own
     * consume result; a failed consume keeps its SKU in inProcessPurchases.
     */
    private OnConsumeMultiFinishedListener mConsumeMultiFinishedListener =
            new OnConsumeMultiFinishedListener() {
        public void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results) {
        	for(int i = 0; i < purchases.size(); i++) {
        		Purchase purchase = purchases.get(i);
        		IabResult result = results.get(i);
        		if (result.isSuccess()) {
        			inProcessPurchases.remove(purchase.getSku());
                
        			GoogleConsumeMessage consumeMessage = new GoogleConsumeMessage();
        			consumeMessage.token = purchase.getToken();
        			game.getMessageSender().send(consumeMessage);
        		}
        	}
        }
    };

    /**
     * Picks the IabHelper item type from the purchase JSON: a productId containing "VIP" or "vip"
     * is a subscription ("subs"), and anything else is "inapp". Example: "gold_vip_month" gives
     * "subs", while "VipPack" gives "inapp" because the match is case-sensitive.
     */
    private String getItemType(String json) throws JSONException {
        JSONObject jsonObj = new JSONObject(json);
        String productId = jsonObj.optString("productId");
        if ((productId.contains("VIP")) || (productId.contains("vip"))) {
            return "subs";
        } else {
            return "inapp";
        }
    }
    
    /**
     * Each reply is moved to the Android UI thread before it is handled. Uses game, which
     * initializePurchasing assigns.
     */
    @Override
    public void setupGruntListeners() throws GruntException {
        game.getMessageSender().addListener(GoogleVerificationResponse.class, new MessageListener<GoogleVerificationResponse>() {
            @Override
            public void onReceive(MessageSender sender, final GoogleVerificationResponse message) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleVerificationResponse(message);
                    }
                });
            }
        });
    }

    /**
     * Example: with inProgressPurchases at 2, the first reply is only stored, and the second
     * brings the size to 2, so both are processed. Each verified reply is rebuilt into a Purchase
     * from its JSON with an empty signature, tracked for analytics and queued for one consumeAsync
     * call. An unverified reply only clears the purchasing flag.
     */
    final void handleVerificationResponse(GoogleVerificationResponse response)
    {
        verificationReponses.add(response);
        
        if (verificationReponses.size() >= inProgressPurchases) {
            List<Purchase> purchases = new ArrayList<Purchase>();
            try {
                for (GoogleVerificationResponse respons : verificationReponses) {
                    if (respons.verified) {
                        String type = getItemType(respons.json);
                        Purchase current_purchase = new Purchase(type, respons.json, "");
                        purchases.add(current_purchase);

                        analytics.trackPurchase("purchase", current_purchase.getPurchaseState(), Double.parseDouble(getDefaultProductCost(current_purchase.getSku()).replace("$", "")), "USD");
                    } else {
                        game.setPurchasing(false);
                    }
                }

                // The list and the counter are reset before consumeAsync, so replies that arrive
                // during the consume start a new batch. A JSONException skips both the reset and
                // the consume, which leaves the stored replies for the next call.
                verificationReponses.clear();
                inProgressPurchases = 0;
                
                purchaseHelper.consumeAsync(purchases, mConsumeMultiFinishedListener);
            } catch (JSONException e) {
                Log.e(TAG, "Error in JSON", e);
            }
        } else {
            ACRA.getErrorReporter().a(new Throwable("GoogleInAppPurchase recieved incorrect verify message type"));
        }
    }

    /**
     * Returns true only when the helper exists, has finished setup and accepted the result.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Pass on the activity result to the helper for handling
        if (purchaseHelper == null || purchaseHelper.isSetupDone() == false) {
            return false;
        } else if (!purchaseHelper.handleActivityResult(requestCode, resultCode, data)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Releases the helper and clears the field, so a later initializePurchasing builds a new one.
     */
    public void destroy () {
        
        if (purchaseHelper != null) {
            purchaseHelper.dispose();
            purchaseHelper = null;
        }
    }
    
    /**
     * When a helper already exists this only assigns game. isPurchasingSetup becomes true only
     * after setup succeeds, even if the inventory query threw a caught NullPointerException.
     */
    @Override
    public void initializePurchasing() {
    	
        game = DragonSoulGame.instance;
    	if (purchaseHelper == null) {
    		purchaseHelper = new IabHelper(activity);
    		purchaseHelper.startSetup(new OnIabSetupFinishedListener() {
    			public void onIabSetupFinished(IabResult result) {
    				if (result.isSuccess()) {
    					// Hooray, IAB is fully set up. Now, let's get an inventory of stuff we own.
    	                List<String> additionalSkuList = new ArrayList<String>();
    	                for (String sku : getProductIds())
    	                    additionalSkuList.add(sku);
                                                            
    	                try {
    	                    purchaseHelper.queryInventoryAsync(true, additionalSkuList, mGotInventoryListener);
    	                } catch (NullPointerException e) { 
                            ACRA.getErrorReporter().a(e); 
                        }
    					
    					isPurchasingSetup = true;
    				}
    			}
    		});
    	}
    }
    
    /**
     * Linear search of the SKU details from the last successful query, where the first match wins;
     * it falls back to the default cost while the list is empty or lacks the SKU.
     */
    @Override
    public String getProductCost(String sku) {
        for (SkuDetails item : skuDetails) {
            if (item.getSku().equals(sku))
                return item.getPrice();
        }
                
       return super.getDefaultProductCost(sku);
    }

    /**
     * Refuses while another helper operation is running. Otherwise the purchase id is first
     * committed synchronously to preferences, so a later inventory pass can attach it to a
     * purchase that never finished. A NullPointerException during launch returns
     * IAP_ERROR_SERVICE_DOWN.
     */
    @Override
    public PurchaseResult startPurchase (String sku, String entryPoint, String purchaseId) {
        if (purchaseHelper.isAsyncInProgress()) {
            return PurchaseResult.IAP_ERROR_ASYNC_IN_PROGRESS;
        }
        else {
            this.entryPoint = entryPoint;
            this.purchaseID = purchaseId;
            
            // Store last purchase Id incase we can't complete.
            SharedPreferences settings = activity.getSharedPreferences("rpgPrefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("lastPurchaseID", purchaseId);
            editor.commit();
            
            try {
                purchaseHelper.launchPurchaseFlow(activity, sku, 1, mPurchaseFinishedListener);
            }
            catch (NullPointerException e)
            {
                ACRA.getErrorReporter().a(e);
                return PurchaseResult.IAP_ERROR_SERVICE_DOWN;
            }
            
            return PurchaseResult.IAP_LAUNCH_PURCHASE_SUCCESS;
        }
    }

}
