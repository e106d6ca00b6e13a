package com.prirevik.common.behavior;

import java.util.Set;

/** Represent a result name */
abstract class NameNode {
    /**
     * Null unless a subclass overrides it, as LiteralNameNode does with its fixed name.
     */
    String getName() {
        return null;
    }

    /** Resolves the name that this evalutes. */
    abstract String resolveValue(Execution<?> exc);

    /** Adds all the names found in this node to the set. */
    abstract void collectNames(NodeResolver resolver, Set<String> foundNames);
}
