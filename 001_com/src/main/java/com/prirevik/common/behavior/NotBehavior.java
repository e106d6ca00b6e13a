package com.prirevik.common.behavior;

import java.util.List;

/**
 * Wraps a {@link Check} and inverts its result so that {@link Status#PASS PASS} becomes {@link Status#FAIL FAIL} and vice versa.
 */
final class NotBehavior extends Check {

    private Check inner;

    /**
     * Wraps the given check in a NOT behavior.
     */
    NotBehavior(Check inner) {
        this.inner = inner;
    }

    @Override
    final int checkValue(Execution<?> exec) {
        // Inverting is only applied to PASS and FAIL; any other status becomes SKIP.
        int result = this.inner.checkValue(exec);
        if (result == Status.FAIL) {
            return Status.PASS;
        } else if (result == Status.PASS) {
            return Status.FAIL;
        } else {
            return Status.SKIP;
        }
    }

    @Override
    final int checkValueWithResults(Execution<?> execution, List<Result> pending) {
        // A wrapped post-check that truncates or shuffles still changes pending even while its
        // verdict is inverted.
        int result = this.inner.checkValueWithResults(execution, pending);
        if (result == Status.FAIL) {
            return Status.PASS;
        } else if (result == Status.PASS) {
            return Status.FAIL;
        } else {
            return Status.SKIP;
        }
    }

    @Override
    final void registerVariables(NodeResolver r) {
        // Define variables that the inner node needs
        this.inner.registerVariables(r);
    }

    /* DEBUG METHODS */

    @Override
    public final String toString() {
        return "!(" + this.inner + ")";
    }

}
