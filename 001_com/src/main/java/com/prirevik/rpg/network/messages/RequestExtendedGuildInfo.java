/*
 * Carries one guild ID, a Long defaulting to 0, and converts it to and from the packet stream in
 * two layouts. The reading constructor picks the layout from the first byte. No bytes means the
 * oldest protocol and keeps 0; 42 followed by three zero bytes reads the V1 body through
 * innerReadV1; 43 reads the tagged body through innerRead; any other byte throws. writeData and
 * writeDataV1 produce the matching tagged and V1 bodies.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

public class RequestExtendedGuildInfo extends GruntMessage {

    private static final String FULL_NAME = "RequestExtendedGuildInfo1";

    /** Guild ID to get */
    public Long guildID;

    public RequestExtendedGuildInfo() {
        super(FULL_NAME);
        guildID = 0L;
    }

    public RequestExtendedGuildInfo(final PacketReader reader) throws IOException {
        super(FULL_NAME, reader);
        guildID = 0L;

        // With no bytes left after the superclass constructor, only the version is set and guildID
        // stays 0.
        if (reader.available() == 0) {
            // if there are no bytes, we are very old version
            setVersion(ProtocolVersion.V1);
        } else {
            int versionOrMarker = reader.read();
            if (versionOrMarker == 42) {
                // All three bytes after 42 must be zero; otherwise neither the version nor guildID
                // is set.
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
        // Single-pass block: break skips the field when the stream is empty, so guildID keeps 0.
        do {
            if (reader.available() == 0) {
                break;
            }
            // Tag 16 matches the byte writeData writes before the ID. STOP returns false without
            // touching guildID, and other results keep the default.
            switch (shouldReadNext(16, reader)) {
                case READ:
                    guildID = CommonUtils.unpackLong(reader);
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
            // When the caller has not already consumed the marker, a missing packed 42 leaves
            // guildID at its prior value.
            if (!versionRead && (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42)) {
                break;
            }
            guildID = CommonUtils.unpackLong(reader);
            break;
        } while (true);

    }

    @Override
    public void writeData(PacketWriter writer) throws IOException {
        writer.write(16);
        CommonUtils.packLong(writer, guildID);
    }

    @Override
    public void writeDataV1(PacketWriter writer) throws IOException {
        // This packed 42 is what innerReadV1 checks when versionRead is false.
        CommonUtils.packInt(writer, 42);
        CommonUtils.packLong(writer, guildID);
    }

    @Override
    public String toString() {
        String s =
            "guildID=" +
            guildID;
        return "RequestExtendedGuildInfo [" + s + "]";
    }

    /**
     * Returns the same name the constructors pass to the superclass.
     */
    public static String getFullName_Static() {
        return FULL_NAME;
    }
}
