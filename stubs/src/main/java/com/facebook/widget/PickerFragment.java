package com.facebook.widget;

import android.support.v4.app.Fragment;

import com.facebook.FacebookException;
import com.facebook.model.GraphObject;

/*
 * Stand-in for the Facebook SDK 3.x picker fragment (com.facebook.widget.PickerFragment; the SDK is an aar only):
 * a plain stand-in for a device without Facebook, whose data can never load, so loading reports an error.
 */
public abstract class PickerFragment<T extends GraphObject> extends Fragment {
    private OnErrorListener onErrorListener;

    public void setOnErrorListener(OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
    }

    public void setOnDoneButtonClickedListener(OnDoneButtonClickedListener onDoneButtonClickedListener) {
    }

    public void loadData(boolean forceReload) {
        if (onErrorListener != null) {
            onErrorListener.onError(this, new FacebookException("Facebook is not available on this device"));
        }
    }

    public interface OnErrorListener {
        void onError(PickerFragment<?> fragment, FacebookException error);
    }

    public interface OnDoneButtonClickedListener {
        void onDoneButtonClicked(PickerFragment<?> fragment);
    }
}
