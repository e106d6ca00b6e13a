/*
 * Handles the OK button of the picker's error dialog. It finishes PickerActivity with RESULT_OK
 * only when finishOnClick is true; otherwise the dialog simply closes.
 */
package com.prirevik.rpg.android.social;

import android.content.DialogInterface;

class PickerDialogClickListener implements DialogInterface.OnClickListener {

    final PickerActivity activity;
    final boolean finishOnClick;

    PickerDialogClickListener(PickerActivity activity, boolean finishOnClick) {
        this.activity = activity;
        this.finishOnClick = finishOnClick;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (finishOnClick) {
            activity.finishActivity();
        }
    }
}
