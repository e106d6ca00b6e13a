package com.tune;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/*
 * Stand-in for the Tune (MobileAppTracker) install-referrer receiver (com.tune.TuneTracker, not served by any
 * registry): a plain attribution stand-in that records no referrer.
 */
public class TuneTracker extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
