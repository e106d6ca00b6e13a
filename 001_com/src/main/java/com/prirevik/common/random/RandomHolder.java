package com.prirevik.common.random;

import java.security.SecureRandom;

public final class RandomHolder {

    /** Non-secure random that can be used for everything for which a secure random isn't necessary. */
    private static final PickingRandom instance = new PickingRandom();

    static {
        // Created at class load; the instance is not kept
        new SecureRandom();
    }
    
    public static PickingRandom getInstance() {
    	return instance;
    }
}
