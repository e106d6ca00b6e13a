package com.prirevik.common.behavior;

import java.util.List;

/**
 * Class that adds a limit param to Behaviors such that they won't do anything beyond a certain depth.
 */
public abstract class LimitedBehavior<C extends BehaviorContext> implements Behavior<C> {
    /** Backtrack depth at which a behavior without a limit is assumed to be in an infinite loop. */
    private static final int RUNAWAY_BACKTRACK_LIMIT = 10000;

    // Param index in which we can find the limit.
    private int              limitParamIndex;

    /**
     * Creates the limited behavior
     */
    public LimitedBehavior(int limitParamIndex) {
        this.limitParamIndex = limitParamIndex;
    }

    @Override
    public int preCheck(C context, BehaviorParams params) {
        // See if we need to do the check.
        int defaultDepth = 100;
        final String[] args = params.getArgs();
        // The limit is read only when args reach its index; a non-numeric value throws
        // NumberFormatException.
        if (args.length > this.limitParamIndex) {
            defaultDepth = Integer.parseInt(args[this.limitParamIndex]);
        }

        // See if we should run
        if (defaultDepth != -1) {
            // Depth equal to the limit still runs; a limit of 0 acts only at depth 0.
            if (params.getDepth() > defaultDepth) {
                return Status.SKIP;
            }
        }
        else if (params.getDepth() >= RUNAWAY_BACKTRACK_LIMIT) {
            throw new IllegalStateException("Runaway backtracking detected in drop table behavior: " + this.getClass().getName());
        }

        // Reached only after the depth checks, so subclasses need not repeat them.
        return this.doPreCheck(context, params);
    }

    /** Called to perform the guts of the pre behavior check. */
    protected int doPreCheck(C context, BehaviorParams params) {
        return Status.PASS;
    }

    /**
     * Applies the same depth rules as preCheck before running the post-check.
     */
    @Override
    public int postCheck(C context, BehaviorParams params, List<Result> pending) {
        // See if we need to do the check.
        int defaultDepth = 100;
        final String[] args = params.getArgs();
        if (args.length > this.limitParamIndex) {
            defaultDepth = Integer.parseInt(args[this.limitParamIndex]);
        }

        // See if we should run
        if (defaultDepth != -1) {
            if (params.getDepth() > defaultDepth) {
                return Status.SKIP;
            }
        }
        else if (params.getDepth() >= RUNAWAY_BACKTRACK_LIMIT) {
            throw new IllegalStateException("Runaway backtracking detected in drop table behavior: " + this.getClass().getName());
        }

        return this.doPostCheck(context, params, pending);
    }

    /** Called to perform the guts of the post behavior check. */
    protected int doPostCheck(C context, BehaviorParams params, List<Result> pending) {
        return Status.PASS;
    }

    @Override
    public void validateParamters(String[] params, NodeResolver resolver) {
        // See if we have a max or not.
        if (params.length > this.limitParamIndex) {
            // The limit argument is checked only when present.
            ParamValidator.checkInt(params, this.limitParamIndex, resolver);
        }
    }
}
