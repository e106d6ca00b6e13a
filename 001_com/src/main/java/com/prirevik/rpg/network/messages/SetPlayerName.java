/*
 * Carries a single player name string, decoded from either the V1 layout or the tagged layout
 * according to the first byte of the stream. It uses the same dispatch as the other messages in
 * this package: 42 and three zero bytes for V1, 43 for tagged, and any other byte throws. The name
 * defaults to the empty string, so an empty stream or a stopped read yields "".
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

public class SetPlayerName extends GruntMessage {

    public SetPlayerName() {
        super(FULL_NAME);

        this.name = "";
    }

    public SetPlayerName(PacketReader rs) throws IOException {
        super(FULL_NAME, rs);

        this.name = "";

        if (rs.available() == 0) {
            setVersion(ProtocolVersion.V1);
        } else {
            int versionHeader = rs.read();
            switch (versionHeader) {
                case 42:
                    // a V1 message starts with 42 followed by three zero bytes
                    if (rs.read() == 0 && rs.read() == 0 && rs.read() == 0) {
                        setVersion(ProtocolVersion.V1);
                        innerReadV1(rs, true);
                    }
                    break;

                default:
                    if (versionHeader == 43) {
                        innerRead(rs);
                    } else {
                        throw new RuntimeException("Incompatable grunt version '" + versionHeader + "'");
                    }

                    break;

            }
        }
    }

    /**
     * The name is read only when bytes remain and shouldReadNext(16) answers READ. STOP returns
     * false, and any other answer leaves the default.
     */
    protected boolean innerRead(PacketReader rs) throws IOException {

        if (rs.available() != 0) {
            switch (shouldReadNext(16, rs)) {
                case READ:
                    this.name = CommonUtils.unpackString(rs);
                    break;

                case STOP:
                    return false;
                default:
                    break;
            }
        }

        return true;
    }

    /**
     * When isInline is false, the method reads the 42 marker itself and returns without touching
     * name if the stream is empty or the marker differs. The constructor passes true because it
     * has already consumed the header.
     */
    public void innerReadV1(PacketReader rs, boolean isInline) throws IOException {
        int nextProtocolType;

        // a non-inline value is preceded by a 42 marker
        if (!isInline) {
            if (rs.available() == 0) {
                return;
            }

            nextProtocolType = CommonUtils.unpackInt(rs);
            if (nextProtocolType != 42) {
                return;
            }
        }
        this.name = CommonUtils.unpackString(rs);
    }

    @Override
    public void writeData(PacketWriter ps) throws IOException {
        // The 16 here matches the value innerRead hands to shouldReadNext before the name.
        ps.write(16);

        CommonUtils.packString(ps, this.name);
    }

    @Override
    public void writeDataV1(PacketWriter ps) throws IOException {
        // Writes the 42 marker and then the string, the order innerReadV1 expects when isInline is
        // false.
        CommonUtils.packInt(ps, 42);

        CommonUtils.packString(ps, this.name);
    }

    @Override
    public String toString() {
        return "SetPlayerName [" + "name=" + name + "]";
    }

    private static final String FULL_NAME = "SetPlayerName1";

    public static String getFullName_Static() {
        return FULL_NAME;
    }

    // Fields

    public String name;

}
