package com.prirevik.grunt.translate;

/**
 * The layout a message was read in or is written in. A message with no version set uses the
 * tagged layout (byte 43); V1 is the old layout, each field after the packed int 42.
 */
public enum ProtocolVersion {
    V1
}
