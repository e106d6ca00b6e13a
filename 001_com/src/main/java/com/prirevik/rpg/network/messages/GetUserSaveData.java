/*
 * Carries one user ID as a Long. writeData emits 16 before the packed long, matching the tag
 * innerRead passes to shouldReadNext. writeDataV1 emits a packed 42 first, which innerReadV1
 * checks unless it is told the V1 header was already read. An empty reader yields a V1 message
 * whose userID stays 0.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

public class GetUserSaveData extends GruntMessage {
    private static final String FULL_NAME = "GetUserSaveData1";
    /**
     * Remains 0 when the stream is empty, when the field is skipped, or when the V1 marker check
     * fails.
     */
    public Long userID = 0L;

    public GetUserSaveData() {
        super("GetUserSaveData1");
    }

    protected boolean innerRead(PacketReader input) throws IOException {
        if (input.available() == 0) {
            return true;
        }
        // action 0 reads the field, action 2 stops reading, anything else skips it
        switch (shouldReadNext(16, input)) {
            case READ:
                this.userID = CommonUtils.unpackLong(input);
                return true;
            case STOP:
                return false;
            // A skipped field consumes nothing further and reports success, so userID keeps its
            // value.
            default:
                return true;
        }
    }

    public void innerReadV1(PacketReader input, boolean actualV1) throws IOException {
        // actualV1 true reads the long at once. With false, one packed int is consumed, and the
        // long is read only if that int is 42. Nothing at all is read when no bytes remain.
        if (actualV1 || (input.available() != 0 && CommonUtils.unpackInt(input) == 42)) {
            this.userID = CommonUtils.unpackLong(input);
        }
    }

    /**
     * If a 42 byte is followed by any nonzero byte in the next three, the constructor returns
     * before setVersion or innerReadV1. Any first byte other than 42 or 43 throws
     * RuntimeException.
     */
    public GetUserSaveData(PacketReader input) throws IOException {
        super("GetUserSaveData1", input);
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
        output.write(16);
        CommonUtils.packLong(output, this.userID);
    }

    @Override
    public void writeDataV1(PacketWriter output) throws IOException {
        CommonUtils.packInt(output, 42);
        CommonUtils.packLong(output, this.userID);
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append("GetUserSaveData [");
        StringBuilder result2 = new StringBuilder();
        result2.append("userID=");
        result2.append(this.userID);
        result.append(result2.toString());
        result.append("]");
        return result.toString();
    }

    public static String getFullName_Static() {
        return "GetUserSaveData1";
    }
}
