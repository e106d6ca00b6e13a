package com.prirevik.common.behavior;

import java.util.Objects;
import java.util.Arrays;
import java.util.Set;

/** Represent a result name that is a fixed name */
final class LiteralNameNode extends NameNode {
    /** The name that this returns. */
    private final String name;

    /**
     * Create the literal
     */
    LiteralNameNode(String inName) {
        this.name = inName;
    }

    /**
     * Returns the one name.
     */
    @Override
    final String resolveValue(Execution<?> exc) {
        // The execution is ignored; this node always yields the same fixed name.
        return this.name;
    }

    // GRAPH PARSING METHODS

    @Override
    final String getName() {
        return this.name;
    }

    /**
     * The fixed name is the only name this node can produce, so it is all that gets collected.
     */
    @Override
    final void collectNames(NodeResolver resolver, Set<String> foundNames) {
        // Put ourselves into name list.
        foundNames.add(this.name);
    }

    // DEBUG METHDOS

    @Override
    public final String toString() {
        return "{" + "<" + getClass().getSimpleName() + "> " + this.name + "}";
    }

    @Override
    public final boolean equals(Object o) {
        boolean result = false;
        if (o != null) {
            if (this.getClass() == o.getClass()) {
                LiteralNameNode other = (LiteralNameNode)o;
                result = Objects.equals(this.name, other.name);
            }
        }
        return result;
    }

    @Override
    public final int hashCode() {
        // Hashes only the name, in line with equals comparing only the name.
        return Arrays.hashCode(new Object[] { this.name });
    }

}
