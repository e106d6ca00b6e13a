/*
 * Carries one long value, newNextRaidStart, and converts it to and from bytes in two layouts. The
 * reading constructor picks the layout from the first byte: an empty stream marks V1 and leaves
 * the default of 0, 42 followed by three zero bytes goes to innerReadV1, 43 goes to innerRead, and
 * any other byte throws. writeData emits the tagged layout that innerRead consumes, and
 * writeDataV1 emits the marker-prefixed layout that innerReadV1 consumes. A field added on one
 * side must be added on the other in the same position.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

public class CryptRaidStartTimeUpdate extends GruntMessage {
    private static final String FULL_NAME = "CryptRaidStartTimeUpdate1";

    public CryptRaidStartTimeUpdate() {
        super(FULL_NAME);
    }

    public CryptRaidStartTimeUpdate(PacketReader reader) throws IOException {
        super(FULL_NAME, reader);
        int version;
        if(reader.available() == 0) {
            this.setVersion(ProtocolVersion.V1);
        } else {
            // 42 followed by three zero bytes marks the V1 layout, 43 the tagged layout
            version = reader.read();
            if(version == 42) {
                if(reader.read() == 0 && reader.read() == 0 && reader.read() == 0) {
                    this.setVersion(ProtocolVersion.V1);
                    this.innerReadV1(reader, true);
                    return;
                }
            } else {
                if(version != 43) {
                    throw new RuntimeException("Incompatable grunt version \'" + version + "\'");
                }

                this.innerRead(reader);
            }
        }

    }

    /**
     * Returns false when shouldReadNext says to stop and true otherwise. An already exhausted
     * stream also returns true and leaves the field at its default.
     */
    protected boolean innerRead(PacketReader reader) throws IOException {
        if(reader.available() != 0) {
            // shouldReadNext yields 1 to read the field and 3 to stop reading
            switch(this.shouldReadNext(16, reader)) {
            case READ:
                this.newNextRaidStart = CommonUtils.unpackLong(reader);
                break;
            case STOP:
                return false;
            }
        }

        return true;
    }

    /**
     * When headerRead is true the caller has already consumed the marker. Otherwise the marker is
     * read here with unpackInt, and the long is read only if it equals 42, so an empty stream or
     * any other marker leaves the field unchanged.
     */
    public void innerReadV1(PacketReader reader, boolean headerRead) throws IOException {
        if(headerRead || reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
            this.newNextRaidStart = CommonUtils.unpackLong(reader);
        }
    }

    @Override
    public void writeData(PacketWriter writer) throws IOException {
        // The byte 16 written before the field is the same value innerRead passes to
        // shouldReadNext.
        writer.write(16);
        CommonUtils.packLong(writer, this.newNextRaidStart);
    }

    @Override
    public void writeDataV1(PacketWriter writer) throws IOException {
        CommonUtils.packInt(writer, 42);
        CommonUtils.packLong(writer, this.newNextRaidStart);
    }

    @Override
    public String toString() {
        String text = "";
        text = text + "newNextRaidStart=" + this.newNextRaidStart;
        return "CryptRaidStartTimeUpdate [" + text + "]";
    }

    /**
     * Returns the same string as FULL_NAME, so the name is available without an instance.
     */
    public static String getFullName_Static() {
        return "CryptRaidStartTimeUpdate1";
    }

    public Long newNextRaidStart = Long.valueOf(0L);
}
