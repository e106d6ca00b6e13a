package com.prirevik.grunt.network;

/**
 * A failure of the message layer, e.g. a listener that cannot be set up.
 */
public class GruntException extends Exception {

    public GruntException(String message) {
        super(message);
    }
}
