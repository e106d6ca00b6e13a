/*
 * Combines child checks so that the first child returning FAIL makes the whole check FAIL. Any
 * other mix of PASS and MISSING results yields PASS.
 */
package com.prirevik.common.behavior;

import java.util.List;

/**
 * This is an implementation of the {@link Check} class that fails as soon as one of its child
 * checks fails and passes otherwise.
 *
 */
final class AnyCheck extends Check {

    private List<Check> children;

    AnyCheck(List<Check> children) {
        this.children = children;
    }

    @Override
    final int checkValue(Execution<?> exec) {
        int ret = Status.PASS;
        // Children run in list order and stop at the first FAIL, so later children are not
        // evaluated. An empty list gives PASS.
        for (Check c : children) {
            int result = c.checkValue(exec);
            if (Status.FAIL == result) {
                ret = Status.FAIL;
                break;
            }
        }
        return ret;
    }

    @Override
    final int checkValueWithResults(Execution<?> exec, List<Result> results) {
        int ret = Status.PASS;
        // The results list is handed to each child until one fails, so only children up to and
        // including the failing one see it.
        for (Check c : children) {
            int result = c.checkValueWithResults(exec, results);
            if (Status.FAIL == result) {
                ret = Status.FAIL;
                break;
            }
        }
        return ret;
    }

    @Override
    final void registerVariables(NodeResolver resolver) {
        for (Check child : children) {
            child.registerVariables(resolver);
        }
    }

    @Override
    public final String toString() {
        return children.toString();
    }
}
