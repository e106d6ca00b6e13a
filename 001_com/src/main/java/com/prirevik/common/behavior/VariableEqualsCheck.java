/*
 * Compares a registry variable's value for the current context with an expected string.
 */
package com.prirevik.common.behavior;

import java.util.List;

final class VariableEqualsCheck extends Check {

    String variable;

    String expected;

    @Override
    final int checkValue(Execution exec) {
        int ret;
        Variable thisVar = exec.registry.getVariable(variable);
        // An unregistered variable gives MISSING rather than FAIL, and a null value from evaluate
        // gives FAIL.
        if (thisVar == null) {
            ret = Status.MISSING;
        } else {
            String value = thisVar.evaluate(exec.context);
            ret = expected.equals(value) ? Status.PASS : Status.FAIL;
        }
        return ret;
    }

    @Override
    final int checkValueWithResults(Execution<?> exec, List<Result> results) {
        // The results list is ignored.
        return checkValue(exec);
    }

    @Override
    final void registerVariables(NodeResolver resolver) {
        // Reports the expected value to the resolver under the variable's name.
        resolver.addVariableValue(variable, expected);
    }

    @Override
    public final String toString() {
        return variable + ": " + expected;
    }
}
