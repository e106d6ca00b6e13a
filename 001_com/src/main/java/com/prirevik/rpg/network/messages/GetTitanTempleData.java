/*
 * Carries one temple identifier as a Long. writeData emits 16 and the packed long, which innerRead
 * takes after shouldReadNext(16, ...). writeDataV1 emits a packed 42 and the long, which
 * innerReadV1 takes after its marker check. The reader constructor picks the layout from the first
 * byte, and an empty reader leaves templeID at 0.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

public class GetTitanTempleData extends GruntMessage {
    private static final String FULL_NAME = "GetTitanTempleData1";
    /**
     * 0 is the value kept whenever the stream holds no temple ID or the field is skipped.
     */
    public Long templeID = 0L;

    public GetTitanTempleData() {
        super("GetTitanTempleData1");
    }

    protected boolean innerRead(PacketReader input) throws IOException {
        if (input.available() == 0) {
            return true;
        }
        // action 0 reads the field, action 2 stops reading, anything else skips it
        switch (shouldReadNext(16, input)) {
            case READ:
                this.templeID = CommonUtils.unpackLong(input);
                return true;
            case STOP:
                return false;
            // Any action other than READ or STOP leaves templeID unchanged and still returns true.
            default:
                return true;
        }
    }

    public void innerReadV1(PacketReader input, boolean actualV1) throws IOException {
        // With actualV1 true the long is read directly. Otherwise it is read only if a packed int
        // equal to 42 comes first, and that int is consumed even when it differs.
        if (actualV1 || (input.available() != 0 && CommonUtils.unpackInt(input) == 42)) {
            this.templeID = CommonUtils.unpackLong(input);
        }
    }

    /**
     * After a 42 byte, a nonzero byte among the next three returns without reading templeID or
     * calling setVersion. A first byte other than 42 or 43 throws RuntimeException.
     */
    public GetTitanTempleData(PacketReader input) throws IOException {
        super("GetTitanTempleData1", input);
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
        CommonUtils.packLong(output, this.templeID);
    }

    @Override
    public void writeDataV1(PacketWriter output) throws IOException {
        CommonUtils.packInt(output, 42);
        CommonUtils.packLong(output, this.templeID);
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append("GetTitanTempleData [");
        StringBuilder result2 = new StringBuilder();
        result2.append("templeID=");
        result2.append(this.templeID);
        result.append(result2.toString());
        result.append("]");
        return result.toString();
    }

    public static String getFullName_Static() {
        return "GetTitanTempleData1";
    }
}
