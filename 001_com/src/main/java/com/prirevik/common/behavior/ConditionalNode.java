/*
 * Chooses between two child nodes using a check evaluated at run time. For validation and
 * summaries it treats both branches as reachable.
 */
package com.prirevik.common.behavior;

import java.util.Arrays;
import java.util.List;

/**
 * This is the node that represents a conditional statement. When it {@link #collect(Execution, List) collects}
 * results it observes its {@link #condition} and based on the result will run one of the child nodes.
 *
 */
final class ConditionalNode extends Node {

    private Check condition;
    private Node thenNode;
    private Node elseNode;

    ConditionalNode(Check condition, Node thenNode, Node elseNode) {
        this.condition = condition;
        this.thenNode = thenNode;
        this.elseNode = elseNode;
    }

    @Override
    final <C extends BehaviorContext> void execute(Execution<C> exec, List<Result> results) throws RetryException {
        // Only PASS selects the then branch. FAIL and MISSING both run the else branch, so both
        // branch nodes must be non-null.
        if (Status.PASS == condition.checkValue(exec)) {
            thenNode.execute(exec, results);
        } else {
            elseNode.execute(exec, results);
        }
    }

    @Override
    final void validate(NodeResolver resolver) {
        // Lets the condition register the variable values it compares against, then validates both
        // branches, since either may run.
        condition.registerVariables(resolver);
        thenNode.validate(resolver);
        elseNode.validate(resolver);
    }

    @Override
    final void collectDependencies(NodeResolver resolver, SummaryCollector collector) {
        // The condition itself is not summarized. Names from both branches are merged because
        // either branch may run.
        collector.collect(thenNode, resolver);
        collector.collect(elseNode, resolver);
    }

    @Override
    public final String toString() {
        StringBuilder ret = new StringBuilder();
        ret.append("<").append(getClass().getSimpleName()).append("> ");
        ret.append(condition);
        ret.append(" ? ").append(thenNode);
        ret.append(" : ").append(elseNode);
        return ret.toString();
    }

    @Override
    public final boolean equals(Object o) {
        boolean ret = false;
        if (o != null && getClass() == o.getClass()) {
            ConditionalNode other = (ConditionalNode) o;
            // Equality and hash use the condition and both branches, so structurally equal nodes
            // compare equal and share cached summaries in SummaryCollector.
            ret = java.util.Objects.equals(condition, other.condition) && java.util.Objects.equals(thenNode, other.thenNode) && java.util.Objects.equals(elseNode, other.elseNode);
        }
        return ret;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[] { condition, thenNode, elseNode });
    }
}
