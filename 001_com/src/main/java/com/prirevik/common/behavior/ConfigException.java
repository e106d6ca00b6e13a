package com.prirevik.common.behavior;

/** Configuration error has occured. */
final class ConfigException extends RuntimeException {
    /**
     * Unchecked, so configuration errors such as a reversed QuantityRange can escape from
     * constructors.
     */
    private static final long serialVersionUID = 1L;

    /** Default constructor. */
    ConfigException() {

    }

    ConfigException(String message) {
        super(message);
    }

}
