package com.prirevik.rpg.android.purchasing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.RPGMain;
import com.prirevik.rpg.network.NetworkProvider;
import com.prirevik.rpg.network.messages.BuildSource;
import com.prirevik.rpg.network.messages.IAPVerificationRequest;
import com.prirevik.rpg.purchasing.IPurchasing;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoogleInAppPurchaseTest {

    @After
    public void tearDown() {
        RPG.app = null;
    }

    @Test
    public void anUnpaidPurchaseIsReportedAsNotCompleted() {
        final List<GruntMessage> sent = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        GoogleInAppPurchase purchasing = new GoogleInAppPurchase(activity, null);
        new RPGMain(null, null, purchasing, null, null, null, null, null, null, BuildSource.GOOGLE, "localhost:0") {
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

        purchasing.initializePurchasing();
        IPurchasing.PurchaseErrorState state = purchasing.startPurchase("com.prirevik.rpg.diamonds_1", "shop", "p1");

        assertTrue(purchasing.isSetup());
        assertEquals(IPurchasing.PurchaseErrorState.IAP_LAUNCH_PURCHASE_SUCCESS, state);
        assertEquals(1, sent.size());
        IAPVerificationRequest request = (IAPVerificationRequest) sent.get(0);
        assertFalse(request.success);
        assertEquals("shop", request.entryPoint);
        assertEquals("p1", request.purchaseID);
        assertTrue(purchasing.getInProcessPurchases().isEmpty());
    }
}
