package com.prirevik.common.behavior;

import java.util.List;

/** Fails when fewer items than the lower bound are rolled or more than the upper bound, unless the extras are truncated. */
final class NumOfItemsBehavior extends LimitedBehavior<BehaviorContext> {

    /**
     * Creates the number of items behavior
     */
    public NumOfItemsBehavior() {
        // Arguments are min, max, optional truncate, then the depth limit at index 3.
        super(4);
    }

    /**
     * Overridden, so the depth limit never applies to the pre-check.
     */
    @Override
    public final int preCheck(BehaviorContext context, BehaviorParams params) {
        // Post-checks only.
        return Status.SKIP;
    }

    /**
     * Overrides postCheck directly, so the depth-limit check in LimitedBehavior is bypassed.
     */
    @Override
    public final int postCheck(BehaviorContext context, BehaviorParams params, List<Result> pending) {
        // Read the bounds and the truncate flag.
        final String[] args = params.getArgs();
        final int min = Integer.parseInt(args[0]);
        final int max = Integer.parseInt(args[1]);
        // Truncation is on by default, so extra results are dropped instead of failing.
        boolean truncate = true;
        if (args.length >= 3) {
            truncate = Boolean.parseBoolean(args[2]);
        }

        int rollsFound = pending.size();
        if (rollsFound > max) {
            if (truncate) {
                // Remove the last few entries if we got too many.
                while (pending.size() > max) {
                    // Drops entries from the end, so with max 2 and 5 results the last 3 go and
                    // the earlier ones stay.
                    pending.remove(pending.size() - 1);
                }
                return Status.PASS;
            } else {
                // Tell them we got too many.
                return Status.FAIL;
            }
        } else if (rollsFound < min) {
            return Status.FAIL;
        }
        return Status.PASS;
    }

    @Override
    public final void validateParamters(String[] params, NodeResolver resolver) {
        // Returns early so the index checks below never go out of range.
        if (params.length < 2) {
            resolver.reportError("Needs paramters: lowerBound, upperBound, [truncate], [backOffLimit]");
            return;
        }

        // min
        ParamValidator.checkInt(params, 0, resolver);

        // max
        ParamValidator.checkInt(params, 1, resolver);

        // trunate
        if (params.length >= 3) {
            try {
                // parseBoolean does not throw, so this catch never runs and any text is accepted.
                Boolean.parseBoolean(params[2]);
            } catch (NumberFormatException e) {
                resolver.reportError("Parameter #" + (3) + " needs to be an boolean i.e. 'true' or 'false'.");
            }

        }
    }
}
