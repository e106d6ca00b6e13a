/*
 * Defines a request message with no payload fields. Reading checks only the version header:
 * innerRead and innerReadV1 consume nothing, and writeData and writeDataV1 write nothing.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;

import java.io.IOException;

public class GetExpedition extends GruntMessage {
    private static final String FULL_NAME = "GetExpedition1";

    public GetExpedition() {
        super("GetExpedition1");
    }

    /**
     * No fields exist, so the tagged read succeeds at once and returns true. That is the same
     * value the field-bearing messages return when their input runs out.
     */
    protected boolean innerRead(PacketReader input) throws IOException {
        return true;
    }

    public void innerReadV1(PacketReader input, boolean actualV1) throws IOException {
    }

    /**
     * An empty reader is accepted as a V1 message. After a 42 byte, a nonzero byte among the next
     * three makes the constructor return without calling setVersion or innerReadV1. A first byte
     * other than 42 or 43 throws RuntimeException.
     */
    public GetExpedition(PacketReader input) throws IOException {
        super("GetExpedition1", input);
        if (input.available() == 0) {
            setVersion(ProtocolVersion.V1);
            return;
        }
        // 42 followed by three zero bytes marks the V1 layout, 43 the tagged layout
        int version = input.read();
        if (version == 42) {
            if (input.read() != 0 || input.read() != 0 || input.read() != 0) {
                return;
            }
            setVersion(ProtocolVersion.V1);
            innerReadV1(input, true);
        } else if (version != 43) {
            throw new RuntimeException("Incompatable grunt version '" + version + "'");
        } else {
            innerRead(input);
        }
    }

    @Override
    public void writeData(PacketWriter output) throws IOException {
    }

    @Override
    public void writeDataV1(PacketWriter output) throws IOException {
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append("GetExpedition [");
        result.append("]");
        return result.toString();
    }

    public static String getFullName_Static() {
        return "GetExpedition1";
    }
}
