/*
 * Carries one request number, an Integer defaulting to 0, and converts it to and from the packet
 * stream. The reading constructor chooses the layout from the first byte. With no bytes the number
 * stays 0; 42 followed by three zero bytes reads the V1 body; 43 reads the tagged body; any other
 * value throws a RuntimeException that names the byte.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

public class RequestResync extends GruntMessage {

    private static final String FULL_NAME = "RequestResync1";

    /** Request number */
    public Integer requestNum;

    public RequestResync() {
        super(FULL_NAME);
        requestNum = 0;
    }

    public RequestResync(final PacketReader reader) throws IOException {
        super(FULL_NAME, reader);
        requestNum = 0;

        // An empty body is treated as the oldest protocol, and requestNum keeps 0.
        if (reader.available() == 0) {
            // if there are no bytes, we are very old version
            setVersion(ProtocolVersion.V1);
        } else {
            int versionOrMarker = reader.read();
            if (versionOrMarker == 42) {
                // A nonzero byte among the three after 42 leaves both the version and requestNum
                // unset.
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
        // The loop runs once; break only skips the read when no bytes remain.
        do {
            if (reader.available() == 0) {
                break;
            }
            // Tag 16 matches the byte written by writeData. STOP returns false, and any other
            // result keeps requestNum at 0.
            switch (shouldReadNext(16, reader)) {
                case READ:
                    requestNum = CommonUtils.unpackInt(reader);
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
            // With versionRead false, a packed 42 must come first or nothing is read.
            if (!versionRead && (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42)) {
                break;
            }
            requestNum = CommonUtils.unpackInt(reader);
            break;
        } while (true);

    }

    @Override
    public void writeData(PacketWriter writer) throws IOException {
        // Raw tag byte 16 first, then the packed number.
        writer.write(16);
        CommonUtils.packInt(writer, requestNum);
    }

    @Override
    public void writeDataV1(PacketWriter writer) throws IOException {
        // Marker before the value, matching the check in innerReadV1.
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, requestNum);
    }

    @Override
    public String toString() {
        String s =
            "requestNum=" +
            requestNum;
        return "RequestResync [" + s + "]";
    }

    /**
     * Returns the name passed to the superclass.
     */
    public static String getFullName_Static() {
        return FULL_NAME;
    }
}
