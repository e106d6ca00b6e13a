/*
 * Unchecked exception for configuration errors, with a default message used when none is given.
 */
package com.zendesk.sdk.network.impl;

/**
 * <p>Generic configuration error</p>
 */
final class ConfigurationException extends RuntimeException {

    ConfigurationException() {
        super("Zendesk configuration error occurred");
    }

    ConfigurationException(String message) {
        super(message);
    }
}
