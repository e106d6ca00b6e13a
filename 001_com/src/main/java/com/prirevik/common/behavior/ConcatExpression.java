/*
 * Builds a name from a sequence of name parts. At run time it appends each part's resolved value
 * in order, and during validation it lists every name the parts could combine into.
 */
package com.prirevik.common.behavior;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class ConcatExpression extends NameNode {

    private final List<NameNode> parts;
    
    ConcatExpression(List<NameNode> parts) {
        this.parts = parts;
    }

    @Override
    final String resolveValue(Execution<?> exec) {
        StringBuilder ret = new StringBuilder();
        for (NameNode part : parts) {
            ret.append(part.resolveValue(exec));
        }
        return ret.toString();
    }

    @Override
    final String getName() {
        // Returns null to mark the name as not fixed, since it depends on the parts' values at run
        // time.
        return null;
    }

    @Override
    final void collectNames(NodeResolver resolver, Set<String> list) {
        // Builds every combination of the parts' possible names.
        Set<String> oldNames = new HashSet<String>();
        oldNames.add("");
        // Starting from one empty string, each part multiplies the set: parts giving {a, b} and
        // then {1, 2} yield {a1, a2, b1, b2}. A part with no possible names empties the set, so
        // the whole expression then contributes none.
        for (NameNode name : parts) {
            Set<String> newNames = new HashSet<String>();
            name.collectNames(resolver, newNames);
            Set<String> combined = new HashSet<String>();
            for (String oldName : oldNames) {
                for (String newName : newNames) {
                    combined.add(oldName + newName);
                }
            }
            oldNames = combined;
        }
        list.addAll(oldNames);
    }

    @Override
    public final String toString() {
        return "{<" + getClass().getSimpleName() + "> " + parts.toString() + "}";
    }

    @Override
    public final boolean equals(Object o) {
        boolean ret = false;
        if (o != null && getClass() == o.getClass()) {
            ConcatExpression other = (ConcatExpression) o;
            ret = java.util.Objects.equals(parts, other.parts);
        }
        return ret;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[] { parts });
    }
}
