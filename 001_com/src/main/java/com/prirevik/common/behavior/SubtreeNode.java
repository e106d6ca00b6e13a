/*
 * References another drop table of the same tree by a name expression. At run time it rolls that
 * table and appends its results, while validation and summaries follow every table the expression
 * could name.
 */
package com.prirevik.common.behavior;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * This node is the reference to another node by name. The name can be an expression.
 *
 */
final class SubtreeNode extends Node {

    private final NameNode nameExpr;

    public SubtreeNode(NameNode nameExpr) {
        this.nameExpr = nameExpr;
    }

    @Override
    final <C extends BehaviorContext> void execute (Execution<C> exec, List<Result> results) throws RetryException {
        String name = nameExpr.resolveValue(exec);
        // The lookup uses the executing tree's tables. An unknown name adds nothing, while a
        // RetryException from the roll propagates to the caller.
        DropTable node = exec.trees.get(name);
        if (node != null) {
            for (Result r : node.roll(exec)) {
                results.add(r);
            }
        }
    }
    
    @Override
    final void validate(NodeResolver resolver) {
        Set<String> names = new HashSet<String>();
        nameExpr.collectNames(resolver, names);
        for (String name : names) {
            // Each possible name missing from the resolver is reported as its own error.
            if (resolver.getNode(name) == null) {
                resolver.reportError("Can't find Node '" + name + "'");
            }
        }
    }

    @Override
    final void collectDependencies(NodeResolver resolver, SummaryCollector collector) {
        Set<String> names = new HashSet<String>();
        nameExpr.collectNames(resolver, names);
        for (String name : names) {
            DropTable node = resolver.getNode(name);
            if (node != null) {
                // The referenced table's summary is merged directly into this collector.
                node.collectDependencies(resolver, collector);
            }
        }
    }

    @Override
    final int resolveIndex(NodeGraphBuilder<?> builder) {
        // The rank is -1 when the name is known only at run time, -2 when the referenced table is
        // weighted automatically, and otherwise the table's total weight.
        int rank = 0;
        String name = nameExpr.getName();
        if (name == null) {
            rank = -1;
        } else {
            // A fixed name must be present in the builder's nodes, because its table is
            // dereferenced to read the weight.
            DropTable dropTableNode = builder.nodes.get(name);
            if (builder.autoWeightNodes.contains(dropTableNode)) {
                rank = -2;
            } else {
                rank = dropTableNode.table.getTotalWeight();
            }
        }
        return rank;
    }

    @Override
    public final String toString() {
        return "<" + getClass().getSimpleName() + "> " + nameExpr.toString();
    }

    @Override
    public final boolean equals(Object o) {
        boolean ret = false;
        if (o != null && getClass() == o.getClass()) {
            SubtreeNode other = (SubtreeNode) o;
            ret = java.util.Objects.equals(nameExpr, other.nameExpr);
        }
        return ret;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[] { nameExpr });
    }
}
