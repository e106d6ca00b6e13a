/*
 * Defines a message that carries no fields, so its only content on the wire is its name. Both
 * write methods emit no body. The reading constructor still inspects the version prefix, and it
 * sets V1 when the stream is empty or begins with the V1 marker.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;

import java.io.IOException;

public class WarPrepComplete extends GruntMessage {
    public WarPrepComplete() {
        super(FULL_NAME);
    }

    /**
     * There is nothing to read, so this returns true at once, the same result the other messages
     * give when no STOP was seen.
     */
    protected boolean innerRead(PacketReader reader) throws IOException {
        return true;
    }

    public void innerReadV1(PacketReader reader, boolean firstTagRead) throws IOException {
    }

    public WarPrepComplete(PacketReader reader) throws IOException {
        super(FULL_NAME, reader);
        if (reader.available() == 0) {
            setVersion(ProtocolVersion.V1);
            return;
        }
        // 42 followed by three zero bytes marks the V1 format, 43 the tagged format
        int ver = reader.read();
        if (ver == 42) {
            // The && short-circuits, so reading halts at the first of these bytes that is not
            // zero, and the V1 branch is entered only when all three are zero.
            if (reader.read() == 0 && reader.read() == 0 && reader.read() == 0) {
                setVersion(ProtocolVersion.V1);
                this.innerReadV1(reader, true);
            }
        } else if (ver == 43) {
            this.innerRead(reader);
        } else {
            throw new RuntimeException("Incompatable grunt version '" + ver + "'");
        }
    }

    @Override
    public void writeData(PacketWriter writer) throws IOException {
    }

    @Override
    public void writeDataV1(PacketWriter writer) throws IOException {
    }

    @Override
    public String toString() {
        return "WarPrepComplete ["
                + "]";
    }

    /**
     * Evaluates to "WarPrepComplete1". Both constructors pass it to the superclass, and
     * getFullName_Static returns it.
     */
    private static final String FULL_NAME = "WarPrepComplete" + 1;


    public static String getFullName_Static() { return FULL_NAME; }
}
