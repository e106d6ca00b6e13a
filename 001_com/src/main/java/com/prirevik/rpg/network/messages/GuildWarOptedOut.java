/*
 * Models a message naming who opted out of a guild war, carried as the single string field
 * optedOutBy. The reader constructor picks a layout from a leading version byte and fills the
 * field through innerRead for the tagged layout or innerReadV1 for the legacy one. writeData and
 * writeDataV1 produce the matching tagged and legacy layouts. The tagged reader only gets
 * something to read when a tag byte, the same 16 used as NUM_FIELDS, precedes the string.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.ReadActionCodes;
import com.prirevik.common.util.CommonUtils;

public class GuildWarOptedOut extends GruntMessage {
    private static final String FULL_NAME = getFullName_Static();

    public GuildWarOptedOut() {
        super(FULL_NAME);
    }

    public GuildWarOptedOut(PacketReader reader) throws java.io.IOException {
        super(FULL_NAME, reader);
        // An empty payload leaves optedOutBy at its empty-string default and marks the message V1.
        if(reader.available() == 0) {
            this.setVersion(ProtocolVersion.V1);
        } else {
            // 42 marks the legacy V1 layout, 43 the tagged field layout
            int version = reader.read();
            switch (version) {
                case 42:
                {
                    // Short-circuit evaluation stops at the first non-zero byte, so the version is
                    // set and the field read only when all three bytes after 42 are zero;
                    // otherwise optedOutBy keeps its default.
                    if((reader.read() == 0) && (reader.read() == 0) && (reader.read() == 0)) {
                        this.setVersion(ProtocolVersion.V1);
                        innerReadV1(reader, true);
                    }
                    break;
                }
                case 43:
                {
                    // The boolean result is ignored, so a STOP from the reader simply leaves
                    // optedOutBy at its default.
                    innerRead(reader);
                    break;
                }
                default:
                {
                    throw new RuntimeException("Incompatable grunt version '" + version + "'");
                }
            }
        }
    }

    protected boolean innerRead(final PacketReader reader) throws java.io.IOException {
        int NUM_FIELDS = 16;

        if (reader.available() != 0) {
            // READ consumes the string and STOP reports failure; any other action code leaves
            // optedOutBy unchanged, and the method still returns true.
            ReadActionCodes nextAction = shouldReadNext(NUM_FIELDS, reader);
            switch(nextAction) {
                case READ: {
                    optedOutBy = CommonUtils.unpackString(reader);
                    break;
                }
                case STOP: {
                    return false; 
                }
            }
        }

        return true; 
    }

    public void innerReadV1(final PacketReader reader, boolean old_reading_inner) throws java.io.IOException {
        // Passing true skips the marker check because the constructor has already consumed the
        // leading 42.
        if((old_reading_inner) || (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42)) {
            optedOutBy = CommonUtils.unpackString(reader);
        }
    }

    @Override
    public void writeData(PacketWriter writer) throws java.io.IOException {
        writer.write(16);
        CommonUtils.packString(writer, optedOutBy);
    }

    @Override
    public void writeDataV1(PacketWriter writer) throws java.io.IOException {
        // The 42 marker is what innerReadV1 checks for when it is called with false.
        CommonUtils.packInt(writer, 42);
        CommonUtils.packString(writer, optedOutBy);
    }

    public java.lang.String optedOutBy = "";

    @Override
    public String toString() {
        return "GuildWarOptedOut [" + "optedOutBy=" + optedOutBy + "]";
    }

    public static java.lang.String getFullName_Static() {
        return "GuildWarOptedOut1";
    }
}
