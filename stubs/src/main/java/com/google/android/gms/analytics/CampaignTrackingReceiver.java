package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/*
 * Stand-in for Google Analytics' install-referrer receiver (com.google.android.gms.analytics.CampaignTrackingReceiver;
 * an aar only): a plain analytics stand-in that records no campaign.
 */
public class CampaignTrackingReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
