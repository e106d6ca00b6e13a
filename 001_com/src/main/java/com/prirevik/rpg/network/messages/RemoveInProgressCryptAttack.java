/*
 * Carries a single integer, rank, in one of two layouts: after a tag byte 16 through writeData, or
 * after a packed 42 through writeDataV1. The reading constructor picks innerRead or innerReadV1
 * from the first bytes and leaves rank at 0 when it is not read.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

public class RemoveInProgressCryptAttack extends GruntMessage {

    private static final String FULL_NAME = "RemoveInProgressCryptAttack1";

    public RemoveInProgressCryptAttack() {
        super(FULL_NAME);
    }

    public RemoveInProgressCryptAttack(PacketReader in) throws IOException {
        super(FULL_NAME, in);

        if (in.available() == 0) {
            setVersion(ProtocolVersion.V1);
            return;
        }
        // 42 followed by three zero bytes marks the V1 layout, 43 the tagged layout
        int marker = in.read();
        if (marker == 42) {
            marker = in.read();
            // When the three zero bytes follow, innerReadV1 gets true because the first divider
            // has already been read; otherwise rank stays 0.
            if (marker == 0 && in.read() == 0 && in.read() == 0) {
                setVersion(ProtocolVersion.V1);
                this.innerReadV1(in, true);
            }
            return;
        } else if (marker != 43) {
            // Any first byte other than 42 or 43 throws, with that byte in the message.
            throw new RuntimeException("Incompatable grunt version '" + marker + "'");
        }
        this.innerRead(in);
    }

    @Override
    public void writeData(PacketWriter out) throws IOException {
        // This 16 is the tag that innerRead hands to shouldReadNext before unpacking rank.
        out.write(16);
        CommonUtils.packInt(out, this.rank);
    }

    @Override
    public void writeDataV1(PacketWriter out) throws IOException {
        CommonUtils.packInt(out, 42);
        CommonUtils.packInt(out, this.rank);
    }

    /**
     * Returns true when no bytes remain or rank is read, and false only when shouldReadNext
     * answers STOP.
     */
    protected boolean innerRead(PacketReader in) throws IOException {
        if (in.available() != 0) {
            switch (this.shouldReadNext(16, in)) {
                case READ:
                    this.rank = CommonUtils.unpackInt(in);
                    break;
                case STOP:
                    return false;
            }
        }
        return true;
    }

    /** Reads the single field; without skipDivider it must be preceded by a 42 divider. */
    public void innerReadV1(PacketReader in, boolean skipDivider) throws IOException {
        if (!skipDivider && (in.available() == 0 || CommonUtils.unpackInt(in) != 42)) return;
        this.rank = CommonUtils.unpackInt(in);
    }

    /**
     * Stays 0 whenever the input holds no rank, as with an empty body.
     */
    public Integer rank = 0;


    @Override
    public String toString() {
        // A default message prints "RemoveInProgressCryptAttack [rank=0]".
        StringBuilder result = new StringBuilder();
        result.append("rank");
        result.append("=");
        result.append(this.rank);
        return "RemoveInProgressCryptAttack [" + result + "]";
    }

    public static String getFullName_Static() {
        return FULL_NAME;
    }

}
