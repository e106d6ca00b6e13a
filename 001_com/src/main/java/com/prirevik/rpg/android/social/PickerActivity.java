package com.prirevik.rpg.android.social;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.facebook.widget.FriendPickerFragment;
import com.prirevik.dragonsoul.R;
import com.prirevik.rpg.ui.resources.Strings;

public class PickerActivity extends FragmentActivity {

    /**
     * The caller must set this as the intent data; it is compared with equals, so a null or
     * different URI cancels.
     */
    public static final Uri FRIEND_PICKER = Uri.parse("picker://friend");

    private FriendPickerFragment friendPickerFragment;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pickers);
        Bundle extras = getIntent().getExtras();

        FragmentManager manager = getSupportFragmentManager();
        Uri intentUri = getIntent().getData();
        FragmentTransaction transaction = null;
        if (FRIEND_PICKER.equals(intentUri)) {
            if (savedInstanceState == null) {
                // On first launch the fragment is configured from the launch extras.
                friendPickerFragment = new FriendPickerFragment(extras);
            } else {
                // After recreation the fragment manager has already restored the fragment, so it
                // is looked up instead of rebuilt. The listeners are then attached to that
                // instance.
                friendPickerFragment = (FriendPickerFragment) manager.findFragmentById(R.id.picker_fragment);
            }

            friendPickerFragment.setOnErrorListener(new PickerErrorListener(this));
            friendPickerFragment.setOnDoneButtonClickedListener(new PickerDoneListener(this));
            transaction = manager.beginTransaction().replace(R.id.picker_fragment, friendPickerFragment);
            transaction.commit();
        } else {
            // nothing to do, finish
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Uri intentUri = getIntent().getData();
        if (FRIEND_PICKER.equals(intentUri)) {
            try {
                // Any exception from loading is shown in the error dialog instead of propagating
                // out of onStart.
                friendPickerFragment.loadData(false);
            } catch (Exception e) {
                onError(e);
            }
        }
    }

    final void finishActivity() {
        // No data intent is attached, so the caller receives only RESULT_OK.
        setResult(RESULT_OK, null);
        finish();
    }

    final void onError(Exception exception) {
        // Errors on this path never finish the activity, so the user stays in the picker after
        // dismissing the dialog.
        onError(exception.getLocalizedMessage(), false);
    }

    private void onError(String error, final boolean finishActivity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(Strings.ERROR_TITLE.toString())
               .setMessage(error)
               .setPositiveButton(Strings.OK.toString(), new PickerDialogClickListener(this, finishActivity));
        builder.show();
    }
}
