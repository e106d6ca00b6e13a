package com.prirevik.common.behavior;

/** Special exception thrown when we need to retry. */
final class RetryException extends Exception {
    /**
     * Carries no message or state, so one instance can be shared and rethrown to signal that a
     * roll must be retried.
     */
    private static final long serialVersionUID = 1L;

}
