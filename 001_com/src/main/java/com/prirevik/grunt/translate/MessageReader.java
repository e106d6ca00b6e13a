package com.prirevik.grunt.translate;

import com.prirevik.grunt.translate.io.PacketReader;

import java.io.IOException;

/**
 * Builds a message from a packet that starts with the message's full name.
 */
public interface MessageReader {

    GruntMessage readMessage(PacketReader packet) throws IOException;
}
