package com.prirevik.grunt.translate;

/**
 * What GruntMessage.shouldReadNext tells a reader to do with the next field.
 */
public enum ReadActionCodes {
    /** The value follows: read it. */
    READ,
    /** The writer left the value out: the field keeps its value, go on with the next one. */
    SKIP,
    /** Nothing more can be read: the reader returns false and the later fields keep their values. */
    STOP
}
