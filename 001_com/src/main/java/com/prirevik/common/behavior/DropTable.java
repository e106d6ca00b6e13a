package com.prirevik.common.behavior;

import com.prirevik.common.collections.WeightedRandom;
import java.util.LinkedList;
import java.util.List;

/** Represents a list of things that can drop with weights. */
final class DropTable {
    /** Whenever we need to bail out early on a behavior check, nobody cares about what comes out of it. This is just a shared
     * exception per thread to use thoughout this table for that. */
    private static final ThreadLocal<RetryException> retryExceptionHolder = new ThreadLocal<RetryException>() {
        // One exception per thread, reused so no instance is allocated on each retry; its stack
        // trace therefore comes from its first creation.
        @Override
        protected final RetryException initialValue() {
            return new RetryException();
        }
    };

    /** The table of things that can be dropped. */
    WeightedRandom<TableRow>                                  table = new WeightedRandom<TableRow>();

    /**
     * Rolls the entire table, checks all the behaviors, creates results, updates quantities, etc.
     */
    final List<Result> roll(Execution<?> exec) throws RetryException {
        // Picks a single row by weight; a behavior failure anywhere in the roll discards all of
        // that row's work.
        TableRow row = this.table.pick(exec.random);

        // Verify we are OK to start working on it.
        if (Status.FAIL == row.behavior.checkValue(exec)) {
            throw retryExceptionHolder.get();
        }

        // Roll the dice to get our list of drops.
        List<Result> drops = new LinkedList<Result>();
        // The pre-check runs before results are generated, so a FAIL there costs no execution.
        row.result.execute(exec, drops);

        // Double check everything is OK with the final results.
        if (Status.FAIL == row.behavior.checkValueWithResults(exec, drops)) {
            // The post-check may also alter drops in place, for example truncating or shuffling
            // them, and the changes are kept.
            throw retryExceptionHolder.get();

        }

        // Determine how many we are supposed to drop.
        float quantity = row.quantity.pickValue(exec);

        // Apply the quantity to each one we found.
        for (Result res : drops) {
            // Scales each weight by the quantity; a weight of 1 with quantity 3 becomes 3.
            res.setWeight(res.getWeight() * quantity);
        }

        // All done
        return drops;
    }

    /* BUILDING METHODS */

    final void validate(NodeResolver resolver) {
        // Weight: Make sure we don't have a zero weight table.
        if (this.table.size() <= 0) {
            // An empty table is reported, yet roll still calls get on it unchanged.
            resolver.reportError("Node has a total weight of 0.");
        }

        // Go through all the rows and verify that they are as experted.
        for (WeightedRandom.Entry<TableRow> en : this.table) {
            TableRow row = en.getValue();

            // Register any Behavior or Result Variables
            row.behavior.registerVariables(resolver);
            row.result.validate(resolver);
        }

    }

    /**
     * Collects all the names found in this node.
     */
    final void collectDependencies(NodeResolver resolver, SummaryCollector collector) {
        // Only row results are collected; quantities and behaviors add no names.
        for (WeightedRandom.Entry<TableRow> en : this.table) {
            TableRow row = en.getValue();
            // Grab the list of names mentioned in our node.
            collector.collect(row.result, resolver);
        }
    }
}
