/*
 * Carries one ArenaType and sends it as the enum's ordinal int. It uses either the '+' tagged
 * encoding (writeData/innerRead) or the '*'-marked V1 encoding (writeDataV1/innerReadV1). Both
 * readers map the int back through ArenaType.valuesCached(). Any int outside that array falls back
 * to ArenaType.DEFAULT.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;

import java.io.IOException;

/**
 * Asks for info about the different arenas <br>
 *
 */
public class GetArenaInfo extends GruntMessage {

    /** The type of arena we're talking about */
    public ArenaType type = ArenaType.DEFAULT;

    public GetArenaInfo() {
        super(FULL_NAME);
    }

    public GetArenaInfo(PacketReader reader) throws IOException {
        super(FULL_NAME, reader);

        // An empty body gives V1, with type left at DEFAULT.
        if (reader.available() == 0) {
            // empty message
            setVersion(ProtocolVersion.V1);
            return;
        }

        int firstByte = reader.read();

        // V1 needs the header '*',0,0,0. Any nonzero byte after the '*' returns with type still
        // DEFAULT and no version set.
        if (firstByte == '*') {
            // version 1!
            if (reader.read() != 0 || reader.read() != 0 || reader.read() != 0)
                return;
            setVersion(ProtocolVersion.V1);
            innerReadV1(reader, true);
            return;
        }

        if (firstByte != '+')
            throw new RuntimeException("Incompatable grunt version '" + firstByte + "'");

        innerRead(reader);
    }

    protected boolean innerRead(PacketReader reader) throws IOException {
        int val;

        if (reader.available() != 0)
        {
            switch (shouldReadNext(16, reader)) {
                case READ: {

                    val = CommonUtils.unpackInt(reader);
                    // The bounds check keeps a bad ordinal from throwing. If valuesCached() held
                    // three constants, 2 would pick the third, while 3 or -1 would give DEFAULT.
                    this.type = val >= 0 && val < ArenaType.valuesCached().length ?
                            ArenaType.valuesCached()[val] :
                                ArenaType.DEFAULT;
                    break;
                }
                case STOP: {

                    // Mandatory but missing
                    return false;
                }
            }
        }

        return true;
    }

    public void innerReadV1(PacketReader reader, boolean ignoreCheck) throws IOException {
        if (!ignoreCheck)
        {
            if (reader.available() == 0) return;
            if (CommonUtils.unpackInt(reader) != '*') return;
        }

        int val;

        val = CommonUtils.unpackInt(reader);
        // This uses the same mapping as innerRead, so an unknown ordinal from a V1 sender also
        // becomes DEFAULT instead of an exception.
        this.type = val >= 0 && val < ArenaType.valuesCached().length ?
                ArenaType.valuesCached()[val] :
                    ArenaType.DEFAULT;
    }

    @Override
    public void writeData(PacketWriter writer) throws IOException {

        {
            writer.write(16);

            // The wire value is the ordinal. Reordering or inserting ArenaType constants therefore
            // changes what already-encoded values decode to.
            CommonUtils.packInt(writer, type.ordinal());
        }
    }

    @Override
    public void writeDataV1(PacketWriter writer) throws IOException {

        CommonUtils.packInt(writer, '*');
        CommonUtils.packInt(writer, type.ordinal());
    }

    @Override
    public String toString() {

        java.lang.String s_type = "type=" + type;

        return "GetArenaInfo [" + s_type + "]";
    }

    private final static String FULL_NAME = "GetArenaInfo1";

    public static String getFullName_Static() {
        return FULL_NAME;
    }

}
