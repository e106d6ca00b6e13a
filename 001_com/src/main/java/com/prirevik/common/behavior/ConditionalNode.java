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
    final <C extends BehaviorContext> void collect(Execution<C> exec, List<Result> results) throws RetryException {
        // MISSING and FAIL both take the else branch.
        if (Status.PASS == condition.checkValue(exec)) {
            thenNode.collect(exec, results);
        } else {
            elseNode.collect(exec, results);
        }
    }

    @Override
    final void checkReferences(NodeResolver resolver) {
        // Variables are registered so the condition's expected values can be validated.
        condition.registerVariables(resolver);
        thenNode.checkReferences(resolver);
        elseNode.checkReferences(resolver);
    }

    @Override
    final void summarize(NodeResolver resolver, SummaryCollector collector) {
        // Both branches are summarized, since either may run; the condition is ignored.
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
            ConditionalNode note = (ConditionalNode) o;
            ret = com.badlogic.gdx.utils.b.a_2.a(condition, note.condition) && com.badlogic.gdx.utils.b.a_2.a(thenNode, note.thenNode) && com.badlogic.gdx.utils.b.a_2.a(elseNode, note.elseNode);
        }
        return ret;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[] { condition, thenNode, elseNode });
    }
}
