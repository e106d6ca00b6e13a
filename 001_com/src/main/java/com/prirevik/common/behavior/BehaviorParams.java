/*
 * Immutable holder of the depth, arguments and random source handed to the Behavior pre and post
 * checks.
 */
package com.prirevik.common.behavior;

import java.util.Random;

/**
 * Parameter wrapper passed to the pre/post check methods on {@link Behavior}.
 *
 */
public class BehaviorParams {

    private final int depth;
    private final String[] args;
    private final Random random;
    
    public BehaviorParams(int depth, String[] args, Random random) {
        this.depth = depth;
        // The array is stored as given, so changes made by the caller or by a behavior are seen by
        // both.
        this.args = args;
        this.random = random;
    }

    public final int getDepth() {
        return depth;
    }

    public final String[] getArgs() {
        return args;
    }

    public final Random getRandom() {
        return random;
    }
}
