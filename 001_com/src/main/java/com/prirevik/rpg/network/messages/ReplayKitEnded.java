/*
 * Carries a screen string and a recording duration, and converts them to and from two layouts. The
 * tagged layout is chosen by a leading byte 43 and read by innerRead. The marker layout is chosen
 * by 42 followed by three zero bytes and read by innerReadV1. Both readers leave absent fields at
 * their defaults, an empty screen and a zero duration, and each writer emits the fields in the
 * order its reader expects.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

public class ReplayKitEnded extends GruntMessage {
    private static final String FULL_NAME = "ReplayKitEnded1";

    public String screen = "";
    /**
     * A null duration would make both writers throw a NullPointerException when unboxing.
     */
    public Long recordingDuration = Long.valueOf(0L);

    public ReplayKitEnded() {
        super(FULL_NAME);
    }

    public ReplayKitEnded(PacketReader in) throws IOException {
        super(FULL_NAME, in);
        if (in.available() == 0)
            setVersion(ProtocolVersion.V1);
        else {
            // Any first byte other than 42 or 43 throws a RuntimeException naming that byte.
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
        // An empty stream or a decision other than READ keeps the default. Only a STOP makes the
        // method return false.
        if (in.available() != 0)
            switch (shouldReadNext(16, in)) {
                case READ : screen = CommonUtils.unpackString(in);
                        break;
                case STOP : return false;
            }
        if (in.available() != 0)
            switch (shouldReadNext(16, in)) {
                case READ : recordingDuration = CommonUtils.unpackLong(in);
                        break;
                case STOP : return false;
            }
        return true;
    }

    public void innerReadV1(PacketReader in, boolean skipVersion) throws IOException {
        // With skipVersion false, nothing is read from an empty stream, and a first packed int
        // other than 42 leaves both fields unchanged. With skipVersion true, screen is read at
        // once.
        if (skipVersion || in.available() != 0)
        if (skipVersion || (CommonUtils.unpackInt(in) == 42)) {

            screen = CommonUtils.unpackString(in);

            // The duration is read only when input remains and another packed 42 marker follows.
            if (in.available() == 0)
                return;
            if (CommonUtils.unpackInt(in) != 42)
                return;

            recordingDuration = CommonUtils.unpackLong(in);

        }

    }

    @Override
    public void writeData(PacketWriter out) throws IOException {
        // Byte 16 precedes each field, matching the tag innerRead passes to shouldReadNext.
        out.write(16);
        CommonUtils.packString(out, this.screen);
        out.write(16);
        CommonUtils.packLong(out, this.recordingDuration.longValue());
    }

    @Override
    public void writeDataV1(PacketWriter out) throws IOException {
        CommonUtils.packInt(out, 42);
        CommonUtils.packString(out, this.screen);
        CommonUtils.packInt(out, 42);
        CommonUtils.packLong(out, this.recordingDuration.longValue());
    }

    @Override
    public String toString() {
        String s = "screen=" + this.screen;
        s = s + ", recordingDuration=" + this.recordingDuration;
        return "ReplayKitEnded [" + s + "]";
    }

    public static String getFullName_Static() {
        return FULL_NAME;
    }
}
