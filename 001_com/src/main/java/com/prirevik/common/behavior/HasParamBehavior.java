package com.prirevik.common.behavior;

import java.util.List;

/** Outputs FAIL unless a specific parameter is defined. Params: paramName */
final class HasParamBehavior extends LimitedBehavior<BehaviorContext> {

    /**
     * Creates the has param behavior
     */
    public HasParamBehavior() {
        super(1);
    }

    @Override
    protected final int doPostCheck(BehaviorContext context, BehaviorParams params, List<Result> pending) {
        // Pull out the parameter we need to check for.
        final String key = params.getArgs()[0];

        // See if we have that param.
        for (Result result : pending) {
            // Any result carrying the attribute is enough; an empty pending list always yields
            // FAIL.
            if (result.getAttribute(key) != null) {
                return Status.PASS;
            }
        }
        return Status.FAIL;
    }

    @Override
    public final void validateParamters(String[] params, NodeResolver resolver) {
        super.validateParamters(params, resolver);

        // A missing argument is only reported here; doPostCheck would still index args[0] if run
        // without it.
        if (params.length <= 0) {
            resolver.reportError("HasParam needs at least 1 paramter. The 1st paramter is the name of the Param that it is checking.");
        }
    }
}
