package com.mobileapptracker;

/*
 * Stand-in for MobileAppTracker's event (com.mobileapptracker.MATEvent, not served by any registry): an event that
 * the tracker's plain stand-in drops.
 */
public class MATEvent {
    public MATEvent(String name) {
    }

    public MATEvent withRevenue(double revenue) {
        return this;
    }

    public MATEvent withCurrencyCode(String currencyCode) {
        return this;
    }
}
