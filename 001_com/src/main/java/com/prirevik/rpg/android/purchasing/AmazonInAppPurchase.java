/*
 * Connects the Amazon in-app purchasing library to the game server, which verifies each purchase.
 * initializePurchasing registers this object as the purchasing listener and asks for user data,
 * product data and pending purchase updates. Product data fills availableProducts, which
 * startPurchase and getProductCost read. Successful purchase responses and pending receipts are
 * each sent to the server as an AmazonVerificationRequest. setupGruntListeners routes the server's
 * AmazonVerificationResponse to the UI thread, where a success confirms fulfillment with the store
 * and a failure shows an error. In this class game is assigned only in initializePurchasing, so
 * the listener setup and callbacks rely on it having run first.
 */
package com.prirevik.rpg.android.purchasing;

import android.app.Activity;
import android.util.Log;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserDataResponse;
import com.badlogic.gdx.Gdx;
import com.prirevik.grunt.network.GruntException;
import com.prirevik.grunt.network.MessageListener;
import com.prirevik.grunt.network.NetworkEvent;
import com.prirevik.rpg.IAnalytics;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.network.messages.AmazonVerificationRequest;
import com.prirevik.rpg.network.messages.AmazonVerificationResponse;
import com.prirevik.rpg.purchasing.AbstractPurchasing;
import com.prirevik.rpg.purchasing.IPurchasing;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.util.localization.ClientErrorCode;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class AmazonInAppPurchase extends AbstractPurchasing implements PurchasingListener {

    /**
     * Supplies the application context for listener registration and the UI thread for handling
     * server replies.
     */
    private Activity activity;
    private IAnalytics analytics;
    /**
     * SKU to store Product, replaced on each successful product data response; it is empty until
     * the first one arrives, so startPurchase rejects every SKU before then.
     */
    private Map<String, com.amazon.device.iap.model.Product> availableProducts;
    /**
     * Passed as the reset flag of getPurchaseUpdates; false asks the store only for changes since
     * the previous call rather than the full purchase history.
     */
    private static boolean REQUEST_ALL_PURCHASES = false;

    /**
     * Maps the string form of each purchase RequestId to the entry point given to startPurchase,
     * so onPurchaseResponse can put it into the verification request.
     */
    private Map<String, String> requestEntryPointMap = new HashMap<>();

    public AmazonInAppPurchase(Activity activity, IAnalytics analytics) {
        availableProducts = new HashMap<>();
        this.activity = activity;
        this.analytics = analytics;
    }

    @Override
    public void initializePurchasing() {
        game = RPG.app;
        PurchasingService.registerListener(activity.getApplicationContext(), this);
        // The user data reply is ignored because onUserDataResponse is empty; user ids are read
        // from each purchase response instead.
        PurchasingService.getUserData();
        PurchasingService.getProductData(new HashSet<>(getProductIds()));
        // Picks up receipts that have not been confirmed yet; they arrive in
        // onPurchaseUpdatesResponse and go through processReceipts.
        PurchasingService.getPurchaseUpdates(REQUEST_ALL_PURCHASES);
        // Marked as set up as soon as the requests are issued, before any store reply has arrived.
        isPurchasingSetup = true;
    }

    @Override
    public String getProductCost(String productId) {
        // Falls back to the default cost when product data has not arrived or does not include
        // this SKU.
        com.amazon.device.iap.model.Product product = availableProducts.get(productId);
        if(product != null) {
            return product.getPrice();
        }
        return super.getDefaultProductCost(productId);
    }

    @Override
    public void setupGruntListeners() throws GruntException {
        game.getNetworkProvider().setListener(AmazonVerificationResponse.class, new MessageListener<AmazonVerificationResponse>() {
            @Override
            public void onReceive(NetworkEvent event, final AmazonVerificationResponse message) {
                // Network replies arrive off the UI thread, so handling is moved onto it.
                activity.runOnUiThread(new Runnable() {
                    @Override public void run() {
                        handleVerificationResponse(message);
                    }
                });
            }
        });
    }

    private void handleVerificationResponse(AmazonVerificationResponse message) {
        Log.d("ALEX", "received AmazonVerificationResponse " + message.toString());
        if(message.success) {
            // The server's purchaseID is handed to the store as the receipt id to mark fulfilled.
            PurchasingService.notifyFulfillment(message.purchaseID, FulfillmentResult.FULFILLED);
            if(game.getScreenManager() != null && game.getScreenManager().getScreen() != null) {
                game.getScreenManager().getScreen().clearNotifications();
                game.getScreenManager().getScreen().showInfoNotif(Strings.PURCHASE_COMPLETE.toString());
            }
            // Revenue comes from the default cost, not the store price, with "$" stripped: "$4.99"
            // becomes 4.99; a default cost that is not a number after that throws
            // NumberFormatException.
            analytics.trackPurchase("purchase", FulfillmentResult.FULFILLED.ordinal(), Double.parseDouble(getDefaultProductCost(message.productID).replace("$", "")), "USD");
        } else {
            if(Gdx.app != null) {
                // Posted to the libGDX render thread; clearing the waiting flag lets the game stop
                // waiting on the purchase. Nothing happens when Gdx.app is null.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        if(game.getScreenManager().getScreen() != null) {
                            RPG.app.getScreenManager().getScreen().clearNotifications();
                            game.getScreenManager().getScreen().showErrorNotif(ClientErrorCode.INVALID_RECEIPT);
                        }
                        game.setWaitingOnIAPUpdate(false);
                    }
                });
            }
        }
    }

    @Override
    public IPurchasing.PurchaseErrorState startPurchase(String productId, String entryPoint, String purchaseID) {
        Log.d("ALEX", "Starting purchase for " + productId + ":" + purchaseID);
        // Only SKUs from the last product data reply reach the store; a success result means the
        // purchase screen was launched, not that payment finished.
        if (availableProducts.containsKey(productId)) {
            String requestId = PurchasingService.purchase(productId).toString();
            requestEntryPointMap.put(requestId, entryPoint);

            return IPurchasing.PurchaseErrorState.IAP_LAUNCH_PURCHASE_SUCCESS;
        }
        return IPurchasing.PurchaseErrorState.AMAZON_SKU_UNAVAILABLE;
    }

    @Override
    public void onProductDataResponse(ProductDataResponse response) {
        switch (response.getRequestStatus()) {
            // Any other status leaves the previous product map untouched.
            case SUCCESSFUL:
                //map the returned Products into our local available products
                availableProducts.clear();
                for (Map.Entry<String, com.amazon.device.iap.model.Product> productEntry : response.getProductData().entrySet()) {
                    availableProducts.put(productEntry.getKey(), productEntry.getValue());
                }

                break;
        }
    }

    @Override
    public void onUserDataResponse(UserDataResponse response) {}

    @Override
    public void onPurchaseResponse(PurchaseResponse response) {
        // Failed or canceled purchases send nothing to the server.
        if (response.getRequestStatus() == PurchaseResponse.RequestStatus.SUCCESSFUL && !response.getReceipt().isCanceled()){
            // Stays empty when the request id was not recorded by startPurchase.
            String entryPoint = "";
            if(requestEntryPointMap.containsKey(response.getRequestId().toString())) {
                entryPoint = requestEntryPointMap.get(response.getRequestId().toString());
            }

            final String productID = response.getReceipt().getSku();
            if(Gdx.app != null) {
                // Only the on-screen progress is posted to the render thread; the verification
                // request below is sent even when Gdx.app is null.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        game.purchaseInProgress(productID);
                        if(game.getScreenManager() != null && game.getScreenManager().getScreen() != null) {
                            game.getScreenManager().getScreen().clearNotifications();
                            game.getScreenManager().getScreen().showInfoNotif(Strings.COMPLETING_PURCHASE.toString(), -1.0f);
                        }
                    }
                });
            }

            AmazonVerificationRequest req = new AmazonVerificationRequest();
            req.entryPoint = entryPoint;
            // Amazon purchases are identified by receipt id and user id, so the Google-only fields
            // are sent empty.
            req.packageName = "";
            req.productID = productID;
            req.purchaseID = response.getReceipt().getReceiptId();
            req.purchaseToken = "";
            req.userID = response.getUserData().getUserId();

            // The network provider is unpaused before sending so the request is not held back.
            game.getNetworkProvider().setPaused(false);
            game.getNetworkProvider().sendMessage(req);
        }
    }

    @Override
    public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse response) {
        if(response.getRequestStatus() == PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL) {
            // Only successful replies are processed; anything else is dropped with no retry.
            processReceipts(response.getReceipts(), response.getUserData().getUserId());
            // Results come in pages; each further page comes back through this same method.
            if(response.hasMore()) {
                PurchasingService.getPurchaseUpdates(REQUEST_ALL_PURCHASES);
            }
        }
    }

    private void processReceipts(List<Receipt> receipts, String userID) {
        for(Receipt receipt : receipts) {
            // Canceled receipts are skipped and never verified.
            if(!receipt.isCanceled()) {
                //send purchase verification
                Log.d("ALEX", "processing receipt for " + receipt.getSku());
                final String productID = receipt.getSku();
                if(Gdx.app != null) {
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            game.purchaseInProgress(productID);
                        }
                    });
                }

                AmazonVerificationRequest req = new AmazonVerificationRequest();
                // Every receipt found through purchase updates is labelled "appStartup", whatever
                // moment the update arrived.
                req.entryPoint = "appStartup";
                req.packageName = "";
                req.productID = productID;
                req.purchaseID = receipt.getReceiptId();
                req.purchaseToken = "";
                req.userID = userID;
                // Unlike onPurchaseResponse, this path does not unpause the network provider
                // before sending.
                game.getNetworkProvider().sendMessage(req);
            }
        }
    }
}
