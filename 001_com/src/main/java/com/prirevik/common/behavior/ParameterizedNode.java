package com.prirevik.common.behavior;

import java.util.Objects;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/** Represents a node that attaches a list of attributes to all the results of base items. */
final class ParameterizedNode extends Node {
    /** The basic node that needs to get evaluated. */
    Node            baseType = Node.NONE;

    /** List of params that need to be attached. */
    List<NodeParam> params   = new LinkedList<NodeParam>();

    /**
     * Evaluates the base type and then appends all of the params to the returned results.
     */
    @Override
    final <C extends BehaviorContext> void execute(Execution<C> exec, List<Result> pending) throws RetryException {
        // Evaluate our base type
        List<Result> basePending = new LinkedList<Result>();
        // Evaluates into a private list so attributes reach only the base results, never anything
        // already in pending.
        this.baseType.execute(exec, basePending);
        // If we didn't get anything, then just return.
        if (basePending.isEmpty()) {
            // With no base results the param nodes are never run, so any random draws they would
            // make are skipped.
            return;
        }

        // Go through all the params
        for (NodeParam param : this.params) {
            // Skip the empty param.
            if (param == NodeParam.EMPTY) {
                continue;
            }

            // Evaluate the node
            LinkedList<Result> paramResults = new LinkedList<Result>();
            // Each param node gets its own list, so one param's values never leak into another.
            param.node.execute(exec, paramResults);

            // Skip params that produced nothing.
            if (paramResults.isEmpty()) {
                continue;
            }

            // Build a string that is comma delimited of all the results
            StringBuilder paramValue = new StringBuilder();
            for (Result r : paramResults) {
                // Values are joined in result order, for example names a and b become "a,b".
                if (paramValue.length() > 0) {
                    paramValue.append(',');
                }
                paramValue.append(r.getName());
            }
            // Make it a real string
            String value = paramValue.toString();

            // Append attributes to all of the base results.
            for (Result r : basePending) {
                // Every base result receives the same shared string value for this param.
                r.putAttribute(param.name, value);
            }
        }

        // Add them to the real results
        pending.addAll(basePending);
    }

    @Override
    final void validate(NodeResolver resolver) {
        // Evaluate basetype
        this.baseType.validate(resolver);

        // Go through all params
        for (NodeParam p : this.params) {
            p.node.validate(resolver);
        }
    }

    /* GRAPH PARSING METHODS */

    @Override
    final void collectDependencies(NodeResolver resolver, SummaryCollector collector) {
        // Collect the names for our basetype
        collector.collect(this.baseType, resolver);

        // Now go through all our params and collect their names.
        SummaryCollector paramSummary = new SummaryCollector();
        for (NodeParam param : this.params) {
            // Nothing to collect for an empty param.
            if (param == NodeParam.EMPTY) {
                continue;
            }

            // Make sure the collector is fresh so no state carries over between params.
            paramSummary.reset();
            // Resetting between params keeps one param's names out of another param's group.
            paramSummary.collecting = true;
            paramSummary.collect(param.node, resolver);
            // Add all the names that we found to the param
            collector.getGroup(param.name).addAll(paramSummary.getNames());
        }
    }

    @Override
    final int resolveIndex(NodeGraphBuilder<?> builder) {
        // Takes its index from the base node, since the params do not change it.
        return this.baseType.resolveIndex(builder);
    }

    /* DEBUG METHODS */

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("<").append(getClass().getSimpleName() + ">");
        builder.append(" baseType: ").append(this.baseType);
        builder.append(", params: ").append(this.params);
        return builder.toString();
    }

    @Override
    public final boolean equals(Object o) {
        boolean result = false;
        if (o != null) {
            if (this.getClass() == o.getClass()) {
                ParameterizedNode other = (ParameterizedNode)o;
                result = Objects.equals(this.baseType, other.baseType);
                result = result && Objects.equals(this.params, other.params);
            }
        }
        return result;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[] { this.baseType, this.params });
    }
}
