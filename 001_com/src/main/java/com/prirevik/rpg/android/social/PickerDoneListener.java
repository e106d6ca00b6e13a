/*
 * Forwards the picker's done-button click to PickerActivity.finishActivity, so the activity closes
 * with RESULT_OK whichever fragment sent the click.
 */
package com.prirevik.rpg.android.social;

import com.facebook.widget.PickerFragment;
import com.facebook.widget.PickerFragment.OnDoneButtonClickedListener;

class PickerDoneListener implements OnDoneButtonClickedListener {

    final PickerActivity activity;

    PickerDoneListener(PickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDoneButtonClicked(PickerFragment<?> fragment) {
        activity.finishActivity();
    }
}
