/*
 * Carries an error message, its ErrorType and a flag that forces the message to be shown, decoded
 * from either of two wire formats. The reading constructor selects the format from its first byte.
 * innerRead then reads up to three fields, each gated by shouldReadNext with tag 16. innerReadV1
 * reads the message, then reads each further field only after an int 42 marker. writeData and
 * writeDataV1 both emit errorMessage, errorType and forceShowMessage in that order with the
 * matching prefix, and both readers rely on that order.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

public class ErrorResponse extends GruntMessage {

    private static final String FULL_NAME = "ErrorResponse1";
    public String errorMessage = "";
    /**
     * Travels as its ordinal; ordinals outside the cached values array decode to DEFAULT.
     */
    public ErrorType errorType = ErrorType.DEFAULT;
    /**
     * Stays false when the stream ends before the flag or a V1 marker is missing.
     */
    public Boolean forceShowMessage = false;

    public ErrorResponse() {
        super(FULL_NAME);
    }
    
    public ErrorResponse(PacketReader reader) throws IOException {
        super(FULL_NAME, reader);

        // Check if this reader is from an old version
        boolean readerIsOld = false;
        int readerID = 0;
        // An empty reader is treated as V1, with every field at its default.
        if (reader.available() == 0) {
            setVersion(ProtocolVersion.V1);
        } else {
            // 42 followed by three zero bytes marks the V1 format, 43 the current one
            readerID = reader.read();
            if (readerID == 42) {
                // If 42 is not followed by three zero bytes, readerIsOld stays false and neither
                // reader runs.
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
     * Returns false at the first STOP and leaves the later fields unread. Running out of bytes
     * instead returns true, with the unread fields at their defaults.
     */
    protected boolean innerRead(PacketReader reader) throws IOException {
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    this.errorMessage = CommonUtils.unpackString(reader);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    int enumOrdinal = CommonUtils.unpackInt(reader);
                    if (enumOrdinal >= 0 && enumOrdinal < ErrorType.valuesCached().length) {
                        this.errorType = ErrorType.valuesCached()[enumOrdinal];
                    } else {
                        this.errorType = ErrorType.DEFAULT;
                    }

                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    this.forceShowMessage = CommonUtils.unpackBoolean(reader);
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
        // When topLevel is true the constructor has already consumed the marker bytes, so the
        // message string is read directly.
        if (topLevel || reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
            this.errorMessage = CommonUtils.unpackString(reader);

            // If the marker is missing here, the method returns before errorType and
            // forceShowMessage, so both keep their defaults.
            if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                int enumOrdinal = CommonUtils.unpackInt(reader);
                if (enumOrdinal >= 0 && enumOrdinal < ErrorType.valuesCached().length) {
                    this.errorType = ErrorType.valuesCached()[enumOrdinal];
                } else {
                    this.errorType = ErrorType.DEFAULT;
                }

                if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                    this.forceShowMessage = CommonUtils.unpackBoolean(reader);
                } else {
                    return;
                }
            } else {
                return;
            }
        }
    }

    @Override
    public void writeData(PacketWriter writer) throws IOException {
        writer.write(16);
        CommonUtils.packString(writer, this.errorMessage);
        writer.write(16);
        // Reordering the ErrorType constants would change what already-sent ordinals decode to.
        CommonUtils.packInt(writer, this.errorType.ordinal());
        writer.write(16);
        CommonUtils.packBoolean(writer, this.forceShowMessage);
    }

    @Override
    public void writeDataV1(PacketWriter writer) throws IOException {
        CommonUtils.packInt(writer, 42);
        CommonUtils.packString(writer, this.errorMessage);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.errorType.ordinal());
        CommonUtils.packInt(writer, 42);
        CommonUtils.packBoolean(writer, this.forceShowMessage);
    }

    @Override
    public String toString() {
        String str = "";
        str += "errorMessage=" + errorMessage;
        str += ", errorType=" + errorType;
        str += ", forceShowMessage=" + forceShowMessage;
        return "ErrorResponse [" + str + "]";
    }
    public static String getFullName_Static() {
        return FULL_NAME;
    }

}
