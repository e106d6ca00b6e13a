package com.apsalar.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/*
 * Stand-in for the Apsalar SDK's install-referrer receiver (com.apsalar.sdk.ApsalarReceiver, not served by any
 * registry): a plain analytics stand-in that records no referrer.
 */
public class ApsalarReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
