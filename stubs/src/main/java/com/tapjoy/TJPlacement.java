package com.tapjoy;

import android.content.Context;

/*
 * Stand-in for the Tapjoy SDK's placement (com.tapjoy.TJPlacement, not served by any registry): a plain ad
 * stand-in with no Tapjoy service, so a content request fails and there is never content to show.
 */
public class TJPlacement {
    private final TJPlacementListener listener;

    public TJPlacement(Context context, String placementName, TJPlacementListener listener) {
        this.listener = listener;
    }

    public void requestContent() {
        listener.onRequestFailure(this, new TJError());
    }

    public void showContent() {
    }
}
