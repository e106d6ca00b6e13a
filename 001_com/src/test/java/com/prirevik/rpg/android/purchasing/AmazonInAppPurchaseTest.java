package com.prirevik.rpg.android.purchasing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.RPGMain;
import com.prirevik.rpg.network.NetworkProvider;
import com.prirevik.rpg.network.messages.BuildSource;
import com.prirevik.rpg.network.messages.IAPProduct;
import com.prirevik.rpg.purchasing.IPurchasing;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AmazonInAppPurchaseTest {
    /** The Amazon SDK takes the uncaught exceptions of the whole JVM: they go back after the test. */
    private final Thread.UncaughtExceptionHandler uncaughtHandler = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(uncaughtHandler);
        RPG.app = null;
    }

    @Test
    public void withoutTheAmazonStoreAPurchaseIsUnavailableAndNothingIsVerified() throws InterruptedException {
        final List<GruntMessage> sent = new ArrayList<>();
        final boolean[] updatesAnswered = new boolean[1];
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        AmazonInAppPurchase purchasing = new AmazonInAppPurchase(activity, null) {
            @Override
            public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse response) {
                super.onPurchaseUpdatesResponse(response);
                updatesAnswered[0] = true;
            }
        };
        RPGMain game = new RPGMain(null, null, purchasing, null, null, null, null, null, null, BuildSource.AMAZON, "localhost:0") {
            private final NetworkProvider network = new NetworkProvider(this, "localhost", 0) {
                @Override
                public synchronized void sendMessage(GruntMessage message) {
                    sent.add(message);
                }
            };

            @Override
            public NetworkProvider getNetworkProvider() {
                return network;
            }
        };
        // the products the server's boot data lists
        IAPProduct product = new IAPProduct();
        product.productID = IPurchasing.Product.DIAMONDS_1.getProductID();
        game.getIAPProducts().products.add(product);

        purchasing.initializePurchasing();
        // the SDK asks the store on its own thread and answers on the main looper, the purchase updates last
        for (int i = 0; i < 600 && !updatesAnswered[0]; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        IPurchasing.PurchaseErrorState state = purchasing.startPurchase(product.productID, "shop", "p1");

        assertTrue(updatesAnswered[0]);
        assertEquals(IPurchasing.PurchaseErrorState.AMAZON_SKU_UNAVAILABLE, state);
        assertTrue(sent.isEmpty());
        assertTrue(purchasing.getInProcessPurchases().isEmpty());
    }
}
