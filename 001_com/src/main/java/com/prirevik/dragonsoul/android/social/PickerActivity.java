package com.prirevik.dragonsoul.android.social;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ae;
import android.support.v4.app.x;

import com.facebook.FacebookException;
import com.facebook.widget.FriendPickerFragment;
import com.facebook.widget.PickerFragment;
import com.prirevik.dragonsoul.R;
import com.prirevik.dragonsoul.ui.strings.AnalyticsEvent;

public class PickerActivity extends x {

    /**
     * Data URI that selects the friend picker; onCreate and onStart compare the launching intent's
     * data against it.
     */
    public static final Uri FRIEND_PICKER = Uri.parse("picker://friend");

    private FriendPickerFragment friendPickerFragment;
    
    /**
     * Sets RESULT_OK with a null result intent, so no extras are returned to the caller.
     */
    final void finishActivity() {
        setResult(Activity.RESULT_OK, null);
        finish();
    }

    final void onError(Exception error) {
        // Errors from the fragment and from loading show a dialog but never close the activity.
        onError(error.getLocalizedMessage(), false);
    }

    /**
     * The OK button finishes the activity only when finishActivity is true; the dialog's title and
     * button text come from AnalyticsEvent values.
     */
    private void onError(String error, final boolean finishActivity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(AnalyticsEvent.ERROR_TITLE.toString()).setMessage(error)
            .setPositiveButton(AnalyticsEvent.OK.toString(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                        if (finishActivity) {
                            finishActivity();
                        }
                    }
                });
        builder.show();
    }
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.pickers);

            Bundle args = getIntent().getExtras();
            ae fm = getSupportFragmentManager();

            Uri intentUri = getIntent().getData();
            if (FRIEND_PICKER.equals(intentUri)) {
                // A saved state means the fragment manager already restored the fragment, so the
                // existing instance is reused instead of a new one being built from the extras.
                if (savedInstanceState == null) {
                    friendPickerFragment = new FriendPickerFragment(args);
                } else {
                    friendPickerFragment = (FriendPickerFragment) fm.a(R.id.picker_fragment);
                }

                friendPickerFragment.setOnErrorListener(new PickerFragment.OnErrorListener() {
                    @Override
                    public void onError(PickerFragment<?> fragment, FacebookException error) {
                        PickerActivity.this.onError(error);
                    }
                });

                friendPickerFragment
                        .setOnDoneButtonClickedListener(new PickerFragment.OnDoneButtonClickedListener() {
                            @Override
                            public void onDoneButtonClicked(PickerFragment<?> fragment) {
                                finishActivity();
                            }
                        });

                fm.a().a(R.id.picker_fragment, friendPickerFragment).a();
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
        }

        @Override
        protected void onStart() {
            super.onStart();
            Uri intentUri = getIntent().getData();

            // For other URIs, onCreate already called finish and never set friendPickerFragment,
            // so this check also keeps loadData from running on null.
            if (FRIEND_PICKER.equals(intentUri)) {
                try {
                    friendPickerFragment.loadData(false);
                } catch (Exception ex) {
                    onError(ex);
                }
            }
        }
    }
