package com.prirevik.rpg.simulation;

import com.prirevik.common.log.LogHelper;

import org.apache.commons.logging.Log;

/**
 * Log of the simulation's debug lines (SharedOptions.DEBUG_SIMULATION_COMBAT).
 */
public class DebugLog {

    private static final Log LOG = LogHelper.getCallerLog();

    public static void log(String line) {
        LOG.info(line);
    }
}
