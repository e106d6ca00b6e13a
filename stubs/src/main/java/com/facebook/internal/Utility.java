package com.facebook.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/*
 * Stand-in for the Facebook SDK 3.x utilities (com.facebook.internal.Utility; the SDK is an aar only): the app id
 * from the manifest's meta-data com.facebook.sdk.ApplicationId, or null.
 */
public final class Utility {

    public static String getMetadataApplicationId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            return info.metaData != null ? info.metaData.getString("com.facebook.sdk.ApplicationId") : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
