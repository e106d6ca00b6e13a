package com.prirevik.common;

import com.prirevik.common.log.LogHelper;

import org.apache.commons.logging.Log;

/**
 * Reports an error that the program goes on after.
 */
public final class ErrorReporter {
    private static final Log LOG = LogHelper.getCallerLog();

    public static void report(Throwable e) {
        LOG.error(e.getMessage(), e);
    }

    public static void report(Throwable e, String message) {
        LOG.error(message, e);
    }
}
