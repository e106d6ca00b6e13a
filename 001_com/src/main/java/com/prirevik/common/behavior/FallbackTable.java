package com.prirevik.common.behavior;

import java.util.List;

/** This table allows you define one table to fallback on if another table fails to find an entry. */
public final class FallbackTable<C extends BehaviorContext> implements TreeRegistry<C> {
    /** Primary table to check first. */
    private TreeRegistry<? super C> primary;

    /** Table to fallback on if not found in primary table. */
    private TreeRegistry<? super C> fallback;

    /**
     * Create a table that looks at a primary table then fallsback to another table if it doesn't find an item in the first one.
     */
    public FallbackTable(TreeRegistry<? super C> primary, TreeRegistry<? super C> fallback) {
        this.primary = primary;
        this.fallback = fallback;
    }

    @Override
    public final Behavior<? super C> getBehavior(String name) {
        // A null from the primary means "not found", so the fallback is consulted only then, and
        // the primary wins when both define a name.
        Behavior<? super C> behavior = this.primary.getBehavior(name);
        if (behavior == null) {
            behavior = this.fallback.getBehavior(name);
        }
        return behavior;
    }

    @Override
    public final CustomNode<? super C> getCustomNode(String name) {
        CustomNode<? super C> node = this.primary.getCustomNode(name);
        if (node == null) {
            node = this.fallback.getCustomNode(name);
        }
        return node;
    }

    @Override
    public final BehaviorTree<? super C> getExternalTable(String name) {
        BehaviorTree<? super C> table = this.primary.getExternalTable(name);
        if (table == null) {
            table = this.fallback.getExternalTable(name);
        }
        return table;
    }

    @Override
    public final Variable<? super C> getVariable(String name) {
        Variable<? super C> var = this.primary.getVariable(name);
        if (var == null) {
            var = this.fallback.getVariable(name);
        }
        return var;
    }

    /**
     * Validation and root names come only from the primary; the fallback takes part in lookups
     * alone.
     */
    @Override
    public final void validateType(String value, NodeResolver resolver) {
        // Use the primary to validate this type
        this.primary.validateType(value, resolver);
    }

    @Override
    public final void validateParamter(String behavior, String paraKey, NodeResolver resolver) {
        // Use the primary to validate this behavior
        this.primary.validateParamter(behavior, paraKey, resolver);
    }

    @Override
    public final List<String> getRootNames() {
        // Use the primary's root names
        return this.primary.getRootNames();
    }

}
