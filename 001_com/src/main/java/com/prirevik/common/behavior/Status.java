package com.prirevik.common.behavior;

/**
 * The codes that checks and behaviors return.
 */
public final class Status {
    public static final int PASS = 0;
    public static final int FAIL = 1;
    /** The check had nothing to say; a roll goes on as if it passed. */
    public static final int SKIP = 2;
    /** The checked variable is not in the registry. */
    public static final int MISSING = 3;
}
