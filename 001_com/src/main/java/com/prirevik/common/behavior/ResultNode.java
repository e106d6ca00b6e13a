package com.prirevik.common.behavior;

import java.util.Objects;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Produces a single result whose name comes from a name node. */
final class ResultNode extends Node {
    /** The node that describes what name to use. */
    private final NameNode node;

    /**
     * @param inNode The node that names the {@link Result}s that get made.
     */
    ResultNode(NameNode inNode) {
        this.node = inNode;
    }

    /**
     * Adds exactly one result per execution, with its name resolved at roll time rather than at
     * build time.
     */
    @Override
    final <C extends BehaviorContext> void execute(Execution<C> exec, List<Result> pending) {
        Result r = new Result();
        r.setName(this.node.resolveValue(exec));
        pending.add(r);
    }

    @Override
    final void validate(NodeResolver resolver) {
        // Nothing to check here; the name node carries no validation hook.
        return;
    }

    @Override
    final void collectDependencies(NodeResolver resolver, SummaryCollector collector) {
        // Do the sub-child collection and get the names
        Set<String> foundNames = new HashSet<String>();
        // A fresh set per call keeps names from other nodes out of what gets added to the
        // collector.
        this.node.collectNames(resolver, foundNames);
        // Add the names to our result
        collector.addNames(foundNames);
    }

    // DEBUG METHDOS

    @Override
    public final String toString() {
        return "<" + getClass().getSimpleName() + "> " + this.node.toString();
    }

    @Override
    public final boolean equals(Object o) {
        boolean result = false;
        if (o != null) {
            if (this.getClass() == o.getClass()) {
                ResultNode other = (ResultNode)o;
                result = Objects.equals(this.node, other.node);
            }
        }
        return result;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[] { this.node });
    }

}
