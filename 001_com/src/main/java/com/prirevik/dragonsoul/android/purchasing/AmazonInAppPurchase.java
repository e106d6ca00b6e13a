/*
 * Sells in-app products through the Amazon Appstore purchasing service and has each purchase
 * checked by the game server before it is fulfilled. initializePurchasing registers this object as
 * the service listener and asks for user data, the product catalogue and purchase updates. The
 * callbacks fill availableProducts and turn each non-canceled receipt into a PurchaseMessage sent
 * through the game's message sender. The server's AmazonVerificationResponse, subscribed to in
 * setupGruntListeners, then drives handleVerificationResponse, which reports fulfillment to Amazon
 * and updates the current screen. startPurchase and onPurchaseResponse share requestEntryPointMap
 * to carry the caller's entry point from the request to the message.
 */
package com.prirevik.dragonsoul.android.purchasing;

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
import com.prirevik.grunt.net.GruntException;
import com.prirevik.grunt.net.MessageListener;
import com.prirevik.grunt.net.MessageSender;
import com.prirevik.dragonsoul.DragonSoulGame;
import com.prirevik.dragonsoul.network.messages.AmazonVerificationResponse;
import com.prirevik.dragonsoul.network.messages.PurchaseMessage;
import com.prirevik.dragonsoul.purchase.PurchaseResult;
import com.prirevik.dragonsoul.purchase.PurchaseService;
import com.prirevik.dragonsoul.AnalyticsListener;
import com.prirevik.dragonsoul.analytics.events.AnalyticsEvent;
import com.prirevik.dragonsoul.ui.errors.VerificationError;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class AmazonInAppPurchase extends PurchaseService implements PurchasingListener {

	/**
	 * Passed to every getPurchaseUpdates call; false asks the service for updates since the last
	 * request rather than the full purchase history.
	 */
	private static boolean REQUEST_ALL_PURCHASES = false;
	
    
	Activity activity;
	/**
	 * Catalogue from the latest successful product data response, keyed by SKU; startPurchase
	 * refuses any SKU missing here, so purchases fail until that response has arrived.
	 */
	private Map<String, Product>  availableProducts = new HashMap<String, Product>();
	
	/**
	 * Entry point given to startPurchase, keyed by the request id string returned from
	 * PurchasingService.purchase; entries are only ever added.
	 */
	private Map<String, String> requestEntryPointMap = new HashMap<String, String>();
	
	private AnalyticsListener analytics;

    public AmazonInAppPurchase (Activity act, AnalyticsListener a) {
        super();
        
        this.activity = act;
        this.analytics = a;
    }

    /**
     * Each reply is moved to the Android UI thread before it is handled. Uses game, which
     * initializePurchasing assigns.
     */
    @Override
    public void setupGruntListeners() throws GruntException {
        game.getMessageSender().addListener(AmazonVerificationResponse.class, new MessageListener<AmazonVerificationResponse>() {
            @Override
            public void onReceive(MessageSender sender, final AmazonVerificationResponse message) {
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
     * Only a verified reply calls notifyFulfillment, so a rejected receipt stays unfulfilled with
     * Amazon. Cost example: a default cost of "$4.99" loses its dollar sign and is tracked as 4.99
     * USD.
     */
    final void handleVerificationResponse (AmazonVerificationResponse response) {
    	Log.d("ROWAN", "received AmazonVerificationResponse " + response.toString());

    	if (response.verified) {
	   	    PurchasingService.notifyFulfillment(response.receiptId, FulfillmentResult.FULFILLED);
	   	 
	  	    if (game.getScreenManager() != null && game.getScreenManager().getCurrentScreen() != null) {
	  	    	game.getScreenManager().getCurrentScreen().hideLoading();
	  	    	game.getScreenManager().getCurrentScreen().showMessage(AnalyticsEvent.PURCHASE_COMPLETE.toString());
	  	    }
	  	    
	  	    analytics.trackPurchase("purchase", FulfillmentResult.FULFILLED.ordinal(), Double.parseDouble(getDefaultProductCost(response.sku).replace("$", "")), "USD");
    	} else {
			// The failure path does its screen updates on the libGDX render thread and also clears
			// the game's purchasing flag, which the success path leaves alone; without Gdx.app
			// nothing happens.
			if (Gdx.app != null) {
		       Gdx.app.postRunnable(new Runnable() {
		           @Override
		           public void run() {
		        	   if (game.getScreenManager().getCurrentScreen() != null) {
		        		   DragonSoulGame.instance.getScreenManager().getCurrentScreen().hideLoading();
		        		   game.getScreenManager().getCurrentScreen().showError(VerificationError.INVALID_RECEIPT);
		        	   }

	        		game.setPurchasing(false);
		           }
		       });
		    }
    	}

    }
    
    /**
     * The listener is registered before the three requests, because their results come back only
     * through the callbacks below. isPurchasingSetup is set at once, before any response arrives.
     */
    @Override
    public void initializePurchasing() {
        game = DragonSoulGame.instance;
        PurchasingService.registerListener(activity.getApplicationContext(), this);
        PurchasingService.getUserData();
        PurchasingService.getProductData(new HashSet<String>(getProductIds()));
        PurchasingService.getPurchaseUpdates(REQUEST_ALL_PURCHASES);
        
        isPurchasingSetup = true;
    }

    
    /**
     * Canceled receipts are skipped. For each other receipt the SKU is recorded on the render
     * thread and a PurchaseMessage with entry point "appStartup" and an empty signature goes to
     * the server, whose verification reply later completes fulfillment.
     */
    private void processReceipts(List<Receipt> receipts, final String userId) {
        for (final Receipt receipt : receipts) {
            if (!receipt.isCanceled()) {
    	    	Log.d("ROWAN", "processing receipt for " + receipt.getSku());

            	final String sku = receipt.getSku();
		        if (Gdx.app != null) {
		           Gdx.app.postRunnable(new Runnable() {
		               @Override
		               public void run() {
		            	   game.recordPurchase(sku);
		               }
		           });
		        }
		        PurchaseMessage message = new PurchaseMessage();
		        message.entryPoint = "appStartup";
		        message.description = "";
		        message.sku = sku;
		        message.receiptId = receipt.getReceiptId();
		        message.signature = "";
		        message.userId = userId;
		        
		        game.getMessageSender().send(message);
            }
        }
    }
    
    
    
    
    /**
     * Prefers the price string from the store catalogue and falls back to the built-in default
     * when the store did not return the SKU.
     */
    @Override
    public String getProductCost(String sku) {
        Product item = availableProducts.get(sku);
        if (item != null) {
            return item.getPrice();
        }
        
        return super.getDefaultProductCost(sku);
    }

	/**
	 * Only a successful response replaces the catalogue, as a whole; any other status keeps the
	 * previous entries.
	 */
	@Override
	public void onProductDataResponse(ProductDataResponse response) {
        final ProductDataResponse.RequestStatus status = response.getRequestStatus();
    
        switch(status) {
        case SUCCESSFUL:
            availableProducts.clear();
            
            for (Entry<String, Product> entry : response.getProductData().entrySet()) {
                availableProducts.put(entry.getKey(), entry.getValue());
            }
        
            break;
        }
		
	}

	/**
	 * A canceled receipt ends here with nothing recorded or sent. The entry point stays empty
	 * unless requestEntryPointMap holds the response's request id.
	 */
	@Override
	public void onPurchaseResponse(PurchaseResponse response) {
	       final PurchaseResponse.RequestStatus status = response.getRequestStatus();
           
           switch(status) {
           case SUCCESSFUL:
	    	    {    
	    	        String entryPoint = "";
	    	    	if (requestEntryPointMap.containsKey(response.getRequestId()))
	    	    		entryPoint = requestEntryPointMap.get(response.getRequestId());
	    	    	final String sku = response.getReceipt().getSku();
                    if (response.getReceipt().isCanceled()) {
                        break;
                    }

			        if (Gdx.app != null) {
			           Gdx.app.postRunnable(new Runnable() {
			               @Override
			               public void run() {
			                   game.recordPurchase(sku);
			                   if (game.getScreenManager() != null && game.getScreenManager().getCurrentScreen() != null) {
			                       game.getScreenManager().getCurrentScreen().hideLoading();
			                       game.getScreenManager().getCurrentScreen().showTimedMessage(AnalyticsEvent.PURCHASE_PENDING.toString(), -1.0F);
			                   }
			               }
			           });
			        }

		 	        PurchaseMessage message = new PurchaseMessage();
		 	        message.entryPoint = entryPoint;
		 	        message.description = "";
		 	        message.sku = sku;
		 	        message.receiptId = response.getReceipt().getReceiptId();
		 	        message.signature = "";
		 	        message.userId = response.getUserData().getUserId();
		 	        
                    game.getMessageSender().setWaiting(false);
		 	        game.getMessageSender().send(message);
	    	    }
	            // verify receipt
	            break;
           }
	}

	/**
	 * Each successful page is sent for verification, then the next page is requested while hasMore
	 * reports more receipts; any other status stops the paging.
	 */
	@Override
	public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse response) {
	       final PurchaseUpdatesResponse.RequestStatus status = response.getRequestStatus();
           
           switch(status) {
           case SUCCESSFUL:
    	        processReceipts(response.getReceipts(), response.getUserData().getUserId());
	            // verify receipt
    		       
    	        if (response.hasMore()) {
    	        	PurchasingService.getPurchaseUpdates(REQUEST_ALL_PURCHASES);
    	        }
    	        
	            break;
           }
	}

	@Override
	public void onUserDataResponse(UserDataResponse response) {
	}

	/**
	 * Returns AMAZON_SKU_UNAVAILABLE for any SKU not in the catalogue. The purchaseId is only
	 * logged; the outcome arrives later in onPurchaseResponse.
	 */
	@Override
	public PurchaseResult startPurchase(String sku, String entryPoint, String purchaseId) {
	    // initiate a purchase for the signed in user
        Log.d("ROWAN", "Starting purchase for " + sku + ":" + purchaseId);
	    if (availableProducts.containsKey(sku)) {
            
            String requestId = PurchasingService.purchase(sku).toString();
            requestEntryPointMap.put(requestId, entryPoint);
            
            return PurchaseResult.IAP_LAUNCH_PURCHASE_SUCCESS;
        }
        
        return PurchaseResult.AMAZON_SKU_UNAVAILABLE;
	}

}
