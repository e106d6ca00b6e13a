package com.prirevik.common.behavior;

import java.util.List;

/**
 * This is the interface for a node that determines if the program should run other checks. Checks
 * will return either {@link Status#PASS}, {@link Status#FAIL}, or {@link Status#MISSING}.
 *
 */
abstract class Check {

    /**
     * Returns one of the Status codes, not a boolean.
     */
    abstract int checkValue(Execution<?> exec);

    /**
     * Same outcome as checkValue, but may also append results produced while checking.
     */
    abstract int checkValueWithResults(Execution<?> exec, List<Result> results);

    abstract void registerVariables(NodeResolver resolver);

    /**
     * Shared check that always passes and registers no variables, for conditions with nothing to
     * test.
     */
    public static final Check PASS = new Check() {
        @Override
        final int checkValue(Execution<?> exec) {
            return Status.PASS;
        }

        @Override
        final int checkValueWithResults(Execution<?> exec, List<Result> results) {
            return Status.PASS;
        }

        @Override
        final void registerVariables (NodeResolver resolver) {
        }

        @Override
        public final String toString() {
            return "PASS";
        }
    };
}
