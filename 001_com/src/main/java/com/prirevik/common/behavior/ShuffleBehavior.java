package com.prirevik.common.behavior;

import java.util.Collections;
import java.util.List;

/** Shuffles the order of the rolled results. */
final class ShuffleBehavior implements Behavior<BehaviorContext> {

    /**
     * Creates the shuffle behavior
     */
    public ShuffleBehavior() {
    }

    @Override
    public final int preCheck(BehaviorContext context, BehaviorParams params) {
        // Shuffling only makes sense once results exist, so the pre-check always skips.
        return Status.SKIP;
    }

    @Override
    public final int postCheck(BehaviorContext context, BehaviorParams params, List<Result> pending) {
        // Shuffle using the execution's random source.
        Collections.shuffle(pending, params.getRandom());
        // SKIP rather than PASS, so the shuffle takes part in the roll without ever acting as a
        // verdict.
        return Status.SKIP;
    }

    @Override
    public final void validateParamters(String[] params, NodeResolver resolver) {
        if (params.length > 0) {
            resolver.reportWarning("The 'Shuffle' behavior does not expect any parameters.");
        }
    }
}
