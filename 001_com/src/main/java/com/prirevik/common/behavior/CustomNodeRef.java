/*
 * References a registry custom node by a name expression. At run time it resolves the name and
 * appends the custom node's results. During validation and summaries it checks every name the
 * expression could produce.
 */
package com.prirevik.common.behavior;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * This node is the reference to a custom node by name. The name can be an expression.
 *
 */
final class CustomNodeRef extends Node {

    private final NameNode nameExpr;

    public CustomNodeRef(NameNode nameExpr) {
        this.nameExpr = nameExpr;
    }

    @Override
    final <C extends BehaviorContext> void execute(Execution<C> exec, List<Result> results) {
        // The name is resolved on each execution, and an unregistered name adds nothing rather
        // than failing.
        String name = nameExpr.resolveValue(exec);
        CustomNode<? super C> customNode = exec.registry.getCustomNode(name);
        if (customNode != null) {
            for (Result r : customNode.execute(exec)) {
                results.add(r);
            }
        }
    }

    @Override
    final void validate(NodeResolver resolver) {
        Set<String> names = new HashSet<String>();
        nameExpr.collectNames(resolver, names);
        // Each possible name missing from the resolver is reported separately, so one expression
        // can yield several errors.
        for (String name : names) {
            if (resolver.getCustomNode(name) == null) {
                resolver.reportError("Can't find Node '" + name + "'");
            }
        }
    }

    @Override
    final void collectDependencies(NodeResolver resolver, SummaryCollector collector) {
        Set<String> names = new HashSet<String>();
        nameExpr.collectNames(resolver, names);
        for (String name : names) {
            // Summaries are delegated to the custom node itself, and unknown names contribute
            // nothing here.
            CustomNode<?> node = resolver.getCustomNode(name);
            if (node != null) {
                node.getSummrayOfAll(resolver, collector);
            }
        }
    }

    @Override
    public final String toString() {
        return "<" + getClass().getSimpleName() + "> " + nameExpr.toString();
    }

    @Override
    public final boolean equals(Object o) {
        boolean ret = false;
        if (o != null && getClass() == o.getClass()) {
            CustomNodeRef other = (CustomNodeRef) o;
            // Two references are equal when their name expressions are equal.
            ret = java.util.Objects.equals(nameExpr, other.nameExpr);
        }
        return ret;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[] { nameExpr });
    }
}
