package com.prirevik.common.behavior;

import java.util.List;

/**
 * This is the interface for special behavior that checks can use. The
 * {@link #preCheck(BehaviorContext, BehaviorParams)} method is called before the node has any
 * children. The {@link #postCheck(BehaviorContext, BehaviorParams, List)} method is called after
 * the node has its children and receives the list of results.
 *
 */
public interface Behavior<C extends BehaviorContext> {
    /**
     * Returns a Status code; the interface comment says this runs before children are collected.
     */
    public int preCheck(C context, BehaviorParams params);
    /**
     * Receives the children's results after collection and returns a Status code.
     */
    public int postCheck(C context, BehaviorParams params, List<Result> list);
    public void validateParamters(String[] params, NodeResolver resolver);
}
