/*
 * Carries one int, newMMR, in two layouts chosen by the first byte: 43 selects the marker-16
 * reader, and 42 followed by three zero bytes selects the marker-42 reader.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.ReadActionCodes;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;

import java.io.IOException;

public class GuildWarMMRUpdate extends GruntMessage {
    public GuildWarMMRUpdate() {
        super(FULL_NAME);
    }

    /**
     * An empty remainder means V1 with newMMR left at 0; any first byte other than 42 or 43
     * throws.
     */
    public GuildWarMMRUpdate(PacketReader in) throws IOException {
        super(FULL_NAME, in);

        if (in.available() == 0) {
            this.setVersion(ProtocolVersion.V1);
        } else {
            int version = in.read();
            if (version == 42) {
                if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
                    this.setVersion(ProtocolVersion.V1);
                    innerReadV1(in, true);
                }
            } else if (version == 43) {
                this.innerRead(in);
            } else {
                throw new RuntimeException("Incompatable grunt version '" + version + "'");
            }
        }
    }

    /**
     * Returns false only when shouldReadNext answers STOP; an exhausted stream or any other code
     * leaves newMMR as it was and returns true.
     */
    protected boolean innerRead(PacketReader in) throws IOException {
        // every field is preceded by the marker 16
        if (in.available() != 0) {
            final ReadActionCodes action = shouldReadNext(16, in);
            if (action == ReadActionCodes.READ)
                this.newMMR = CommonUtils.unpackInt(in);
            else if (action == ReadActionCodes.STOP)
                return false;
        }
        return true;
    }

    public void innerReadV1(PacketReader in, boolean mustRead) throws IOException {
        // in the old format every field is preceded by the marker 42
        if (mustRead || in.available() != 0) {
            if (!mustRead && CommonUtils.unpackInt(in) != 42)
                return;

            this.newMMR = CommonUtils.unpackInt(in);
        } else {
            return;
        }
    }

    @Override
    public void writeData(PacketWriter out) throws IOException {
        // Marker 16 and then the packed value, the shape innerRead expects.
        out.write(16);
        CommonUtils.packInt(out, this.newMMR);
    }

    @Override
    public void writeDataV1(PacketWriter out) throws IOException {
        // packInt(42) and then the value, the shape innerReadV1 expects.
        CommonUtils.packInt(out, 42);
        CommonUtils.packInt(out, this.newMMR);
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("newMMR=");
        builder.append(this.newMMR);
        return "GuildWarMMRUpdate [" + builder.toString() + "]";
    }

    public static String getFullName_Static() {
        return FULL_NAME;
    }

    /**
     * Stays 0 unless a field is read or assigned.
     */
    public Integer newMMR = 0;

    private static final String FULL_NAME = "GuildWarMMRUpdate1";
}
