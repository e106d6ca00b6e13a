package com.facebook;

import android.content.Context;

import java.math.BigDecimal;
import java.util.Currency;

/*
 * Stand-in for the Facebook SDK 3.x app events logger (com.facebook.AppEventsLogger; the SDK is an aar only): a
 * plain analytics stand-in that sends nothing anywhere.
 */
public class AppEventsLogger {

    AppEventsLogger() {
    }

    public static void activateApp(Context context) {
    }

    public void logEvent(String eventName) {
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency) {
    }
}
