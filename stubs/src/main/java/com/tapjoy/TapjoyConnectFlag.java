package com.tapjoy;

import java.util.Hashtable;

/*
 * Stand-in for the Tapjoy SDK's connect flags (com.tapjoy.TapjoyConnectFlag, not served by any registry).
 */
public final class TapjoyConnectFlag {
    public static final Hashtable<String, Object> CONNECT_FLAG_DEFAULTS = new Hashtable<String, Object>();
}
