package com.mobileapptracker;

/*
 * Stand-in for MobileAppTracker's event (com.mobileapptracker.MATEvent, not served by any registry): holds the
 * event's name, revenue and currency.
 */
public class MATEvent {
    private final String name;
    private double revenue;
    private String currencyCode;

    public MATEvent(String name) {
        this.name = name;
    }

    public MATEvent withRevenue(double revenue) {
        this.revenue = revenue;
        return this;
    }

    public MATEvent withCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
        return this;
    }
}
