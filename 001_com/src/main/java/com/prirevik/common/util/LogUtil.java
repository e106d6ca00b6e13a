package com.prirevik.common.util;

/**
 * Log tags for platform logs (e.g. Android's Log) that take a tag instead of a named logger.
 */
public final class LogUtil {

    /** The simple name of the class that calls this method. */
    public static String getTag() {
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        String className = trace.length > 2 ? trace[2].getClassName() : LogUtil.class.getName();
        return className.substring(className.lastIndexOf('.') + 1);
    }
}
