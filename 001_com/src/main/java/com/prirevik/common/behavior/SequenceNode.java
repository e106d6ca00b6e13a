package com.prirevik.common.behavior;

import java.util.Objects;
import java.util.Arrays;
import java.util.List;

/** Represents a sequence of child nodes. Chils nodes are evaluated in order */
final class SequenceNode extends Node {
    /** The nodes that get rolled in sequence. */
    private final List<Node> nodes;

    /**
     * Builds the sequence node
     */
    public SequenceNode(List<Node> inNodes) {
        this.nodes = inNodes;
    }

    @Override
    final <C extends BehaviorContext> void execute(Execution<C> exec, List<Result> pending) throws RetryException {
        // Children share one pending list, so later children see what earlier ones produced, and a
        // RetryException from any child aborts the rest.
        for (Node child : nodes) {
            child.execute(exec, pending);
        }
    }

    @Override
    final void validate(NodeResolver resolver) {
        for (Node child : nodes) {
            child.validate(resolver);
        }
    }

    /* GRAPH PARSING METHODS */

    @Override
    final void collectDependencies(NodeResolver resolver, SummaryCollector collector) {
        // Collect the names from each child in order.
        for (Node child : nodes) {
            // The loop stops as soon as the collector's collecting flag is set after a child.
            collector.collect(child, resolver);

            // Stop once the collector has been flagged.
            if (collector.collecting) {
                break;
            }
        }
    }

    /* DEBUG METHDOS */

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("<").append(getClass().getSimpleName() + ">").append(" ");
        return builder.append(this.nodes).toString();
    }

    @Override
    public final boolean equals(Object o) {
        boolean result = false;
        if (o != null) {
            if (this.getClass() == o.getClass()) {
                SequenceNode other = (SequenceNode)o;
                // Equality depends on list order, matching the order-sensitive evaluation in
                // execute.
                result = Objects.equals(this.nodes, other.nodes);
            }
        }
        return result;
    }

    @Override
    public final int hashCode() {
        // Wraps the list in an array so the hash follows the list's own element-wise hash.
        return Arrays.hashCode(new Object[] { this.nodes });
    }
}
