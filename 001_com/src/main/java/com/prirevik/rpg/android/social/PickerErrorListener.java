/*
 * Passes Facebook picker errors to PickerActivity.onError, which shows the localized message in a
 * dialog that leaves the activity open.
 */
package com.prirevik.rpg.android.social;

import com.facebook.FacebookException;
import com.facebook.widget.PickerFragment;
import com.facebook.widget.PickerFragment.OnErrorListener;

class PickerErrorListener implements OnErrorListener {

    final PickerActivity activity;

    PickerErrorListener(PickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(PickerFragment<?> fragment, FacebookException error) {
        activity.onError(error);
    }
}
