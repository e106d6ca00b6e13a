package com.prirevik.common.behavior;

import java.util.List;

/**
 * A node whose results are produced by custom code.
 *
 */
public interface CustomNode<C extends BehaviorContext> {
    /**
     * The returned list is copied into the caller's results one element at a time.
     */
    public List<Result> execute(Execution<? extends C> exec);
    public void getSummrayOfAll(NodeResolver resolver, SummaryCollector collector);
}
