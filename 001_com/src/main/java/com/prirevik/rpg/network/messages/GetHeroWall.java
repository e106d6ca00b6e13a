/*
 * Carries a single hero type as a UnitType enum, sent as its ordinal. writeData emits 16 and then
 * the packed ordinal, which is the form innerRead expects after shouldReadNext(16, ...).
 * writeDataV1 emits a packed 42 before the ordinal, the marker innerReadV1 checks. The reader
 * constructor chooses between the two layouts by its first byte.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

public class GetHeroWall extends GruntMessage {
    private static final String FULL_NAME = "GetHeroWall1";
    /**
     * Stays DEFAULT when the stream is empty, when the field is skipped, or when the ordinal read
     * is out of range.
     */
    public UnitType heroType = UnitType.DEFAULT;

    public GetHeroWall() {
        super("GetHeroWall1");
    }

    protected boolean innerRead(PacketReader input) throws IOException {
        if (input.available() == 0) {
            return true;
        }
        // action 0 reads the field, action 2 stops reading, anything else skips it
        switch (shouldReadNext(16, input)) {
            case READ:
                int tempint = CommonUtils.unpackInt(input);
                // Ordinals outside 0 to length-1 fall back to DEFAULT instead of indexing out of
                // bounds. With five cached values, 3 gives valuesCached()[3], while 5 or -1 give
                // DEFAULT.
                this.heroType = (tempint < 0 || tempint >= UnitType.valuesCached().length) ? UnitType.DEFAULT : UnitType.valuesCached()[tempint];
                return true;
            case STOP:
                return false;
            default:
                return true;
        }
    }

    public void innerReadV1(PacketReader input, boolean actualV1) throws IOException {
        // With actualV1 true the ordinal is read directly. Otherwise a packed int is read first,
        // and the ordinal follows only if that int equals 42. If no bytes remain, nothing is read
        // and heroType keeps its value.
        if (actualV1 || (input.available() != 0 && CommonUtils.unpackInt(input) == 42)) {
            int tempint = CommonUtils.unpackInt(input);
            this.heroType = (tempint < 0 || tempint >= UnitType.valuesCached().length) ? UnitType.DEFAULT : UnitType.valuesCached()[tempint];
        }
    }

    public GetHeroWall(PacketReader input) throws IOException {
        super("GetHeroWall1", input);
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
        CommonUtils.packInt(output, this.heroType.ordinal());
    }

    @Override
    public void writeDataV1(PacketWriter output) throws IOException {
        CommonUtils.packInt(output, 42);
        CommonUtils.packInt(output, this.heroType.ordinal());
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append("GetHeroWall [");
        StringBuilder result2 = new StringBuilder();
        result2.append("heroType=");
        result2.append(this.heroType);
        result.append(result2.toString());
        result.append("]");
        return result.toString();
    }

    public static String getFullName_Static() {
        return "GetHeroWall1";
    }
}
