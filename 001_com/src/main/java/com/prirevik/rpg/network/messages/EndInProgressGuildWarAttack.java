/*
 * Carries one long, defenderID, in either of two wire formats. The reading constructor looks at
 * the first byte and chooses a path. An empty reader marks the message V1 and reads nothing. The
 * byte 42 followed by three zero bytes selects innerReadV1, 43 selects innerRead, and any other
 * byte throws. writeData pairs with innerRead by putting the byte 16 before the field, while
 * writeDataV1 pairs with innerReadV1 by putting the int 42 before it.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

public class EndInProgressGuildWarAttack extends GruntMessage {

    private static final String FULL_NAME = "EndInProgressGuildWarAttack1";
    /**
     * Stays 0 when the reader is empty or when the field is not read.
     */
    public Long defenderID = 0L;

    public EndInProgressGuildWarAttack() {
        super(FULL_NAME);
    }
    
    public EndInProgressGuildWarAttack(PacketReader reader) throws IOException {
        super(FULL_NAME, reader);

        // Check if this reader is from an old version
        boolean readerIsOld = false;
        int readerID = 0;
        if (reader.available() == 0) {
            setVersion(ProtocolVersion.V1);
        } else {
            // 42 followed by three zero bytes marks the V1 format, 43 the current one
            readerID = reader.read();
            if (readerID == 42) {
                // If 42 is not followed by three zero bytes, neither reader runs and defenderID
                // keeps its default.
                if (reader.read() == 0 && reader.read() == 0 && reader.read() == 0) {
                    readerIsOld = true;
                    setVersion(ProtocolVersion.V1);
                }
            } else if (readerID != 43) {
                throw new RuntimeException("Incompatable grunt version '" + readerID + "'");
            }
        }

        if (readerID == 43) {
            innerRead(reader);
        } else if (readerIsOld) {
            innerReadV1(reader, true);
        }
    }

    /**
     * Returns false only when shouldReadNext answers STOP; any other answer besides READ leaves
     * defenderID unchanged and still returns true.
     */
    protected boolean innerRead(PacketReader reader) throws IOException {
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    this.defenderID = CommonUtils.unpackLong(reader);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }

        return true;
    }

    public void innerReadV1(PacketReader reader, boolean topLevel) throws IOException {
        // The constructor passes topLevel as true because it has already consumed the marker
        // bytes; a nested caller passes false and must find the int 42 first, and the
        // short-circuit means no int is consumed when topLevel is true.
        if (topLevel || reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
            this.defenderID = CommonUtils.unpackLong(reader);
        }
    }

    @Override
    public void writeData(PacketWriter writer) throws IOException {
        writer.write(16);
        CommonUtils.packLong(writer, this.defenderID);
    }

    @Override
    public void writeDataV1(PacketWriter writer) throws IOException {
        CommonUtils.packInt(writer, 42);
        CommonUtils.packLong(writer, this.defenderID);
    }

    @Override
    public String toString() {
        return "EndInProgressGuildWarAttack [" + "defenderID=" + defenderID + "]";
    }

    public static String getFullName_Static() {
        return FULL_NAME;
    }

}
