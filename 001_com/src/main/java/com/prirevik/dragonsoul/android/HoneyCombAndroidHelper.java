/*
 * Copies text to the system clipboard with the API 11 ClipboardManager by wrapping it in a
 * plain-text ClipData labelled "TE Referral Link" and setting it as the primary clip, which
 * replaces the previous contents.
 */
package com.prirevik.dragonsoul.android;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

@TargetApi(11)
public class HoneyCombAndroidHelper extends VersionedAndroidHelper {
    
    public HoneyCombAndroidHelper(Activity activity) {
        super(activity);
    }
    
    @Override
    public void copyToClipboard(String url) {
        ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("TE Referral Link", url);
        clipboard.setPrimaryClip(clip);
    }
}
