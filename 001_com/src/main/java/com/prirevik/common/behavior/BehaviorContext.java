package com.prirevik.common.behavior;

/**
 * This is a blank object to be used as a wrapper to all of a behavior tree's processing data. It is meant
 * to be extended by user code.
 *
 */
public class BehaviorContext {
    // Empty class to be used as a wrapper for all behavior tree processing and retrieval.
}
