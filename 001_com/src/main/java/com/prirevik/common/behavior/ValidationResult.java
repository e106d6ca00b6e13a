/*
 * Collects validation errors in insertion order. Each error is a mutable record of line, message,
 * node name, expression, detail and hint.
 */
package com.prirevik.common.behavior;

import java.util.ArrayList;
import java.util.List;

/**
 * A class for wrapping all the errors from behavior tree validations.
 *
 */
public final class ValidationResult {

    private List<ValidationError> errors = new ArrayList<ValidationError>();

    public final boolean addError(ValidationError error) {
        // Returns the list's add result, which for this ArrayList is true for every error,
        // including null and duplicates.
        return errors.add(error);
    }

    public final List<ValidationError> getErrors() {
        // The live list is returned, so callers' changes affect this result.
        return errors;
    }

    /**
     * A plain bean with no validation, so any field may be left unset.
     */
    public static final class ValidationError {
        /**
         * Stays zero until set, just as the string fields stay null until their setters are
         * called.
         */
        private int line;
        private String message;
        private String nodeName;
        private String expression;
        private String detail;
        private String hint;

        public final String getMessage() {
            return message;
        }

        public final void setMessage(String message) {
            this.message = message;
        }

        public final String getNodeName() {
            return nodeName;
        }

        public final void setNodeName(String nodeName) {
            this.nodeName = nodeName;
        }

        public final String getExpression() {
            return expression;
        }

        public final void setExpression(String expression) {
            this.expression = expression;
        }

        public final String getDetail() {
            return detail;
        }

        public final void setDetail(String detail) {
            this.detail = detail;
        }

        public final String getHint() {
            return hint;
        }

        public final void setHint(String hint) {
            this.hint = hint;
        }

        public final int getLine() {
            return line;
        }

        public final void setLine(int line) {
            this.line = line;
        }
    }
}
