package com.prirevik.rpg;

/**
 * The analytics services of the platform.
 */
public interface IAnalytics {

    void trackEvent(String event);

    void trackPurchase(String name, int quantity, double revenue, String currency);
}
