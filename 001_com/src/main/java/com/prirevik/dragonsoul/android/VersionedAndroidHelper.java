package com.prirevik.dragonsoul.android;

import android.app.Activity;

/**
 * Abstract class that defines Android helper functions that are version-specific.
 */
public abstract class VersionedAndroidHelper {

	protected Activity mActivity;
	
	public VersionedAndroidHelper(Activity activity) {
		mActivity = activity;
	}
	
	/**
	 * Implementations copy str using the clipboard API their platform version offers.
	 */
	public abstract void copyToClipboard(String str);

}
