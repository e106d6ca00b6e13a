/*
 * Carries a single screen string and converts it to and from two layouts. A leading byte 43
 * selects the tagged layout, and 42 followed by three zero bytes selects the marker layout.
 * FULL_NAME is shared by both constructors and getFullName_Static, so the message name is defined
 * in one place.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

public class ReplayKitStarted extends GruntMessage {
    private static final String FULL_NAME = "ReplayKitStarted1";

    public String screen = "";

    public ReplayKitStarted() {
        super(FULL_NAME);
    }

    public ReplayKitStarted(PacketReader in) throws IOException {
        super(FULL_NAME, in);
        if (in.available() == 0)
            setVersion(ProtocolVersion.V1);
        else {
            // Any first byte other than 42 or 43 throws a RuntimeException that includes its
            // value.
            int peek = in.read();
            if (peek == 42) {
                if (in.read() == 0x00 && in.read() == 0x00 && in.read() == 0x00) {
                    setVersion(ProtocolVersion.V1);
                    innerReadV1(in, true);
                }
            } else if (peek == 43)
                innerRead(in);
            else
                throw new RuntimeException("Incompatable grunt version '" + peek + "'");
        }
    }

    // shouldReadNext(...) - 1: 0 means the field is present, 2 means stop reading
    protected boolean innerRead(PacketReader in) throws IOException {
        // An empty stream or a decision other than READ keeps screen as the empty string. Only
        // STOP makes the method return false.
        if (in.available() != 0)
            switch (shouldReadNext(16, in)) {
                case READ : screen = CommonUtils.unpackString(in);
                        break;
                case STOP : return false;
            }
        return true;
    }

    public void innerReadV1(PacketReader in, boolean skipVersion) throws IOException {
        // The packed 42 marker is checked only when skipVersion is false. A different marker, or
        // an empty stream, leaves screen unchanged.
        if (skipVersion || in.available() != 0)
        if (skipVersion || (CommonUtils.unpackInt(in) == 42)) {

            screen = CommonUtils.unpackString(in);

        }

    }

    @Override
    public void writeData(PacketWriter out) throws IOException {
        // Byte 16 precedes the string, matching the tag innerRead passes to shouldReadNext.
        out.write(16);
        CommonUtils.packString(out, this.screen);
    }

    @Override
    public void writeDataV1(PacketWriter out) throws IOException {
        CommonUtils.packInt(out, 42);
        CommonUtils.packString(out, this.screen);
    }

    @Override
    public String toString() {
        return "ReplayKitStarted [" + "screen=" + this.screen + "]";
    }

    public static String getFullName_Static() {
        return FULL_NAME;
    }
}
