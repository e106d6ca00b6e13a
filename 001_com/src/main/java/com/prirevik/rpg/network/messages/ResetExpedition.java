/*
 * Describes an expedition reset with a first-ever-reset flag and a difficulty number, defaulting
 * to false and 0, and moves both to and from the packet stream. The reading constructor picks the
 * layout from the first byte. innerRead handles the tagged layout, with one tag-16 block per
 * field; innerReadV1 handles the V1 layout, where each field follows a packed 42. Fields are read
 * in the order flag then difficulty, so an early end of stream leaves difficulty at 0.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

public class ResetExpedition extends GruntMessage {

    private static final String FULL_NAME = "ResetExpedition1";

    /** Is this the first ever reset for this user? */
    public Boolean firstEverReset;
    /** Difficulty of expedition to reset */
    public Integer difficulty;

    public ResetExpedition() {
        super(FULL_NAME);
        firstEverReset = false;
        difficulty = 0;
    }

    public ResetExpedition(final PacketReader reader) throws IOException {
        super(FULL_NAME, reader);
        firstEverReset = false;
        difficulty = 0;

        // No remaining bytes means the oldest protocol, and both fields keep their defaults.
        if (reader.available() == 0) {
            // if there are no bytes, we are very old version
            setVersion(ProtocolVersion.V1);
        } else {
            int versionOrMarker = reader.read();
            if (versionOrMarker == 42) {
                // The three bytes after 42 must all be zero for the V1 body to be read.
                boolean goodV1 = reader.read() == 0;
                goodV1 = goodV1 && reader.read() == 0;
                goodV1 = goodV1 && reader.read() == 0;
                if (goodV1) {
                    setVersion(ProtocolVersion.V1);
                    innerReadV1(reader, true);
                }
            } else if (versionOrMarker == 43) {
                innerRead(reader);
            } else {
                throw new RuntimeException("Incompatable grunt version '" + versionOrMarker + "'");
            }
        }
    }

    /** Call when full packet was written for this object */
    protected boolean innerRead(final PacketReader reader) throws IOException {
        // First single-pass block, for the flag; an exhausted stream skips it and, in turn, the
        // difficulty block.
        do {
            if (reader.available() == 0) {
                break;
            }
            // STOP here returns false before difficulty is examined.
            switch (shouldReadNext(16, reader)) {
                case READ:
                    firstEverReset = CommonUtils.unpackBoolean(reader);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
            break;
        } while (true);

        // Second block: difficulty is read only after the flag's block, in the order writeData
        // wrote them.
        do {
            if (reader.available() == 0) {
                break;
            }
            switch (shouldReadNext(16, reader)) {
                case READ:
                    difficulty = CommonUtils.unpackInt(reader);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
            break;
        } while (true);

        return true;
    }

    /** Call when full packet was written for this object outer version read from message */
    public void innerReadV1(final PacketReader reader, final boolean versionRead) throws IOException {
        do {
            // When the marker has not been consumed by the caller, a missing packed 42 leaves both
            // fields unchanged.
            if (!versionRead && (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42)) {
                break;
            }
            firstEverReset = CommonUtils.unpackBoolean(reader);
            // the later field needs its own marker
            if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
                break;
            }
            difficulty = CommonUtils.unpackInt(reader);
            break;
        } while (true);

    }

    @Override
    public void writeData(PacketWriter writer) throws IOException {
        // Each field gets its own tag byte 16, one per shouldReadNext call in innerRead.
        writer.write(16);
        CommonUtils.packBoolean(writer, firstEverReset);
        writer.write(16);
        CommonUtils.packInt(writer, difficulty);
    }

    @Override
    public void writeDataV1(PacketWriter writer) throws IOException {
        // Each field is preceded by a packed 42; innerReadV1 stops at the first one that is
        // missing.
        CommonUtils.packInt(writer, 42);
        CommonUtils.packBoolean(writer, firstEverReset);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, difficulty);
    }

    @Override
    public String toString() {
        String s =
            "firstEverReset=" +
            firstEverReset;
        s +=
            ", difficulty=" +
            difficulty;
        return "ResetExpedition [" + s + "]";
    }

    /**
     * Returns the name passed to the superclass.
     */
    public static String getFullName_Static() {
        return FULL_NAME;
    }
}
