/*
 * A name part whose value is the named registry variable, evaluated against the current context.
 */
package com.prirevik.common.behavior;

import java.util.Arrays;
import java.util.Set;

final class VariableExpression extends NameNode {

    private final String variableName;

    VariableExpression(String variableName) {
        this.variableName = variableName;
    }

    @Override
    final String resolveValue(Execution<?> exec) {
        Variable thisVar = exec.registry.getVariable(variableName);
        // An unregistered variable resolves to an empty string, so the surrounding name is built
        // without it.
        String ret = "";
        if (thisVar != null) {
            ret = thisVar.evaluate(exec.context);
        }
        return ret;
    }
    
    @Override
    final String getName() {
        // Returns null because the value is known only at run time, and SubtreeNode ranks such
        // names -1.
        return null;
    }

    @Override
    final void collectNames(NodeResolver resolver, Set<String> list) {
        // The possible names are whatever the resolver records as referenced for this variable.
        list.addAll(resolver.getReferencedNames(variableName));
    }

    @Override
    public final String toString() {
        return "{<" + getClass().getSimpleName() + "> " + variableName + "}";
    }

    @Override
    public final boolean equals(Object o) {
        boolean ret = false;
        if (o != null && getClass() == o.getClass()) {
            VariableExpression other = (VariableExpression) o;
            ret = java.util.Objects.equals(variableName, other.variableName);
        }
        return ret;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[] { variableName });
    }
}
