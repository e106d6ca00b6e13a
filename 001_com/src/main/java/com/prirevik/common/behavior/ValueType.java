package com.prirevik.common.behavior;

/** Represents a type parameter for variables. */
public enum ValueType {
    INTEGER {
        @Override
        @SuppressWarnings("boxing")
        public final boolean matches(String s) {
            boolean result = false;
            try {
                Integer.parseInt(s);
                result = true;
            } catch (NumberFormatException e1) {
                // DO Nothing
            }
            return result;
        }
    },
    FLOAT {
        @Override
        @SuppressWarnings("boxing")
        public final boolean matches(String s) {
            boolean result = false;
            try {
                Float.parseFloat(s);
                result = true;
            } catch (NumberFormatException e1) {
                // DO Nothing
            }
            return result;
        }
    },
    /**
     * Any string matches BOOLEAN, since parseBoolean reads anything other than "true" as false.
     */
    BOOLEAN {
        @Override
        @SuppressWarnings("boxing")
        public final boolean matches(String s) {
            // Boolean.parseBoolean never throws; anything other than "true" is read as false.
            boolean result = false;
            try {
                Boolean.parseBoolean(s);
                result = true;
            } catch (NumberFormatException e1) {
                // DO Nothing
            }
            return result;
        }
    };

    /** Returns true if the string can be parsed out to a value of the given type. */
    public abstract boolean matches(String s);
}
