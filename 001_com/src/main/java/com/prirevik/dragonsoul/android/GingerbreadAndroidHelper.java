/*
 * Copies text to the system clipboard through the older android.text.ClipboardManager, which takes
 * plain text directly; mActivity comes from VersionedAndroidHelper.
 */
package com.prirevik.dragonsoul.android;

import android.app.Activity;
import android.content.Context;
import android.text.ClipboardManager;

public class GingerbreadAndroidHelper extends VersionedAndroidHelper {
    
    public GingerbreadAndroidHelper(Activity activity) {
        super(activity);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void copyToClipboard(String url) {
        ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(url);
    }
}
