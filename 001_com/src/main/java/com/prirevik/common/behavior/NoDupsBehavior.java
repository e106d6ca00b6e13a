package com.prirevik.common.behavior;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Returns FAIL if the results have two items with the same name. */
final class NoDupsBehavior extends LimitedBehavior<BehaviorContext> {

    /**
     * Creates the no dups behavior
     */
    public NoDupsBehavior() {
        // Index 0 means the first argument, if given, is the depth limit.
        super(0);
    }

    @Override
    protected final int doPostCheck(BehaviorContext context, BehaviorParams params, List<Result> pending) {
        // Verify that all results aren't the same.
        Set<String> slotsSeen = new HashSet<String>();
        for (Result result : pending) {
            // Set.add returns false on a repeat, so the first duplicate name fails at once; an
            // empty list passes.
            if (!slotsSeen.add(result.getName())) {
                return Status.FAIL;
            }
        }
        return Status.PASS;
    }
}
