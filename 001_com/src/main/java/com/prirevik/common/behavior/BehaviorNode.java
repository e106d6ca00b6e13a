/*
 * Checks a drop-table row by looking up a behavior by name in the execution's registry and handing
 * it the execution's retry count, this node's args and its random source. The behavior's preCheck
 * runs before results exist and its postCheck after them. Its name and args are registered with
 * the resolver for validation.
 */
package com.prirevik.common.behavior;

import java.util.List;

/** Represents a node of behavior checks. */
final class BehaviorNode extends Check {
    /** The name of the behavior that needs evaluation. */
    String            behaviorName;

    /** The params for the behavior. */
    String[]          args = new String[0];

    @Override
    final int checkValue(Execution<?> exec) {
        Behavior behavior = exec.registry.getBehavior(this.behaviorName);

        if (behavior == null) {
            // An unregistered name gives SKIP rather than FAIL, so the row is not rejected.
            return Status.SKIP;
        }

        BehaviorParams params = new BehaviorParams(exec.retryCount, this.args, exec.random);
        return behavior.preCheck(exec.context, params);
    }

    @Override
    final int checkValueWithResults(Execution<?> exec, List<Result> pending) {
        Behavior behavior = exec.registry.getBehavior(this.behaviorName);

        if (behavior == null) {
            return Status.SKIP;
        }

        BehaviorParams params = new BehaviorParams(exec.retryCount, this.args, exec.random);
        // The behavior may reorder or trim pending in place.
        return behavior.postCheck(exec.context, params, pending);
    }

    @Override
    final void registerVariables(NodeResolver r) {
        r.addVariableValues(this.behaviorName, this.args);
    }

    /* DEBUG METHDOS */

    @Override
    public final String toString() {
        StringBuilder argBuilder = new StringBuilder();
        // Args are joined with commas and no spaces, e.g. {"1","3"} gives "NumOfItems(1,3)".
        for (int i = 0; i < this.args.length; i++) {
            if (i != 0) {
                argBuilder.append(",");
            }
            argBuilder.append(this.args[i]);
        }
        return this.behaviorName + "(" + argBuilder.toString() + ")";
    }

}
