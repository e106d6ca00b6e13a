package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/*
 * Stand-in for the GCM client library's receiver (com.google.android.gcm.GCMBroadcastReceiver, the old SDK-extras
 * gcm.jar, not served by any registry; the app's manifest names it): hands each GCM broadcast to the app's
 * service <package>.GCMIntentService.
 */
public class GCMBroadcastReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        intent.setClassName(context, context.getPackageName() + ".GCMIntentService");
        context.startService(intent);
    }
}
