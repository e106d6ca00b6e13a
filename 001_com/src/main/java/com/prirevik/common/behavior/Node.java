package com.prirevik.common.behavior;

import java.util.List;

/**
 * Represents the basic node of a drop table.
 */
abstract class Node {
    /**
     * Shared do-nothing node used as a default; it adds nothing to pending.
     */
    public static final Node NONE = new Node() {
        @Override
        final <C extends BehaviorContext> void execute(Execution<C> execution, List<Result> pending) {
            return;
        }

        @Override
        final void validate(NodeResolver resolver) {
            return;
        }

        @Override
        final void collectDependencies(NodeResolver resolver, SummaryCollector collector) {
            return;
        }

        @Override
        public final String toString() {
            return "NONE";
        }
    };

    /**
     * Evaluates the current node and returns any results found. If no results found, leaves pending alone.
     */
    abstract <C extends BehaviorContext> void execute(Execution<C> execution, List<Result> pending) throws RetryException;

    /**
     * Verifies that the node is configured correctly.
     */
    abstract void validate(NodeResolver resolver);

    /**
     * Collects the names that this node and its subnodes can produce.
     * 
     * @param resolver
     *            Resolves thing in the graph.
     * @param collector
     *            Receives the names found.
     */
    abstract void collectDependencies(NodeResolver resolver, SummaryCollector collector);

    /**
     * Returns -1 by default, which ParameterizedNode passes straight through from its base.
     */
    int resolveIndex(NodeGraphBuilder<?> builder) {
        return -1;
    }
}
