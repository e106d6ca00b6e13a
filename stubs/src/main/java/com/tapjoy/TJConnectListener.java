package com.tapjoy;

/*
 * Stand-in for the Tapjoy SDK's connect listener (com.tapjoy.TJConnectListener, not served by any registry).
 */
public interface TJConnectListener {

    void onConnectSuccess();

    void onConnectFailure();
}
