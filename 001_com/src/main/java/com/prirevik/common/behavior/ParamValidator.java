package com.prirevik.common.behavior;

/**
 * Checks the parameters that a drop table row gives to a {@link Behavior}.
 */
public final class ParamValidator {

    public static void checkInt(String[] params, int index, NodeResolver resolver) {
        try {
            Integer.parseInt(params[index]);
        } catch (NumberFormatException e) {
            resolver.reportError("Parameter #" + (index + 1) + " needs to be an integer.");
        }
    }

    public static void checkFloat(String[] params, int index, NodeResolver resolver) {
        try {
            Float.parseFloat(params[index]);
        } catch (NumberFormatException e) {
            resolver.reportError("Parameter #" + (index + 1) + " needs to be a number.");
        }
    }
}
