package com.facebook.widget;

import android.os.Bundle;

import com.facebook.model.GraphUser;

/*
 * Stand-in for the Facebook SDK 3.x friend picker (com.facebook.widget.FriendPickerFragment; the SDK is an aar
 * only): see PickerFragment.
 */
public class FriendPickerFragment extends PickerFragment<GraphUser> {

    public FriendPickerFragment(Bundle args) {
        setArguments(args);
    }
}
