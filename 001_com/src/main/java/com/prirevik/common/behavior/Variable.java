package com.prirevik.common.behavior;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * This is the class used to name behavior tree variables in the system. This class can be
 * implemented or more commonly anonymous code can simply be written to evaluate the correct value
 * and return it.
 *
 */
public abstract class Variable<C extends BehaviorContext> {

    private ValueType type;
    private Set<String> allValues;

    public boolean validateValue(String value, NodeResolver resolver) {
        boolean ret = false;
        // With no type, validation checks membership in an enumerated set of values.
        if (type == null) {
            if (allValues == null) {
                allValues = generateAllPossibleValues();
            }
            ret = allValues.contains(value);
        } else {
            // A null value never matches a type.
            ret = value == null ? false : type.matches(value);
        }
        return ret;
    }

    public Set<String> getAllValues(NodeResolver resolver) {
        // Returns null for typed variables; the enumerated set is built lazily once.
        return type == null ? (allValues == null ? (allValues = generateAllPossibleValues()) : allValues) : null;
    }

    /**
     * Override this to perform some check on the context and return the correct value.
     */
    public abstract String evaluate(C context);

    public Variable() {
        this.type = null;
        this.allValues = null;
    }

    public Variable(ValueType type) {
        this.type = type;
    }

    /**
     * Varargs values replace generateAllPossibleValues, since allValues is already set.
     */
    public Variable(String... possibleValues) {
        allValues = new HashSet<String>();
        for (String value : possibleValues) {
            allValues.add(value);
        }
    }

    protected Set<String> generateAllPossibleValues() {
        // The default enumerates no values, so an untyped variable rejects every value.
        return Collections.emptySet();
    }
}
