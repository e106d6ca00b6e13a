package com.prirevik.dragonsoul.android;

import android.app.Activity;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Workaround for Android bug 5497 (adjustResize not working in full screen).
 * <p/>
 * Also adds the ability to disable resizing.
 */
public class AndroidBug5497Workaround {

    // True means we shrink the window
    private static boolean enableResizing = false;

    // To use this class, simply invoke assistActivity() on an Activity that references a layout.
    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    /**
     * State is static, so only one activity is tracked; a later assistActivity call replaces it.
     */
    private static View mChildOfContent;
    private static int usableHeightPrevious;
    private static FrameLayout.LayoutParams frameLayoutParams;

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
        // Top gravity keeps the view anchored at the top when its height shrinks.
        frameLayoutParams.gravity = Gravity.TOP;
    }

    /**
     * With resizing disabled, this returns the full root height, so the view never shrinks.
     */
    private static int computeUsableHeight() {
        int ret = -1;
        if (enableResizing) {
            Rect r = new Rect();
            mChildOfContent.getWindowVisibleDisplayFrame(r);
            ret = r.bottom - r.top;
        } else {
            ret = mChildOfContent.getRootView().getHeight();
        }
        return ret;
    }

    /**
     * Reapplies the height now instead of waiting for the next layout pass.
     */
    public static void enableResizing(boolean enable) {
        enableResizing = enable;
        possiblyResizeChildOfContent();
    }

    static void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            int fullHeight = mChildOfContent.getRootView().getHeight();
            int heightDifference = fullHeight - usableHeightNow;
            // A difference over a quarter of the height counts as a keyboard. For example, full
            // 1920 and usable 1100 gives a difference of 820, which is over 480, so the height
            // becomes 1100. Small gaps such as a status bar leave the full height.
            if (heightDifference > (fullHeight / 4)) {
                // Keyboard probably just became visible
                frameLayoutParams.height = fullHeight - heightDifference;
            } else {
                // Keyboard probably just became hidden
                frameLayoutParams.height = fullHeight;
            }
            mChildOfContent.requestLayout();
            // Remembered so that only a change triggers requestLayout, which avoids a layout loop.
            usableHeightPrevious = usableHeightNow;
        }
    }

}
