package com.prirevik.common.log;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class LogHelper {

    private static LogFactory logFactory = LogFactory.getFactory();
    private static Log defaultLog = logFactory.getInstance(LogHelper.class);
    private static Log fallbackLog = logFactory.getInstance("");
    
    public static Log getCallerLog() {
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        if (trace.length < 3) {
            defaultLog.error("Problem geting log");
            return fallbackLog;
        } else {
            String className = trace[2].getClassName();
            return logFactory.getInstance(className);
        }
    }
    
}
