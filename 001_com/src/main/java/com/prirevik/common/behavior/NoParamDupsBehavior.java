package com.prirevik.common.behavior;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Returns FAIL if two results have the same value for a given param. */
final class NoParamDupsBehavior extends LimitedBehavior<BehaviorContext> {

    /**
     * Creates the no params dups behavior
     */
    public NoParamDupsBehavior() {
        // Argument 0 is the param key, so argument 1 holds the depth limit.
        super(1);
    }

    @Override
    protected final int doPostCheck(BehaviorContext context, BehaviorParams params, List<Result> pending) {
        // Verify that no two results share the same param value.
        Set<String> slotsSeen = new HashSet<String>();
        final String key = params.getArgs()[0];
        for (Result result : pending) {
            final String attrib = result.getAttribute(key);
            // Results without the attribute are ignored, so any number of them may coexist.
            if (attrib != null) {
                if (!slotsSeen.add(attrib)) {
                    return Status.FAIL;
                }
            }
        }
        return Status.PASS;
    }

    @Override
    public final void validateParamters(String[] params, NodeResolver resolver) {
        super.validateParamters(params, resolver);

        if (params.length <= 0) {
            resolver.reportError("NoParamDups needs at least 1 paramter. The 1st paramter is the name of the Param that it is checking.");
        }
    }
}
