/*
 * Converts a member's war totals (contribution plus offensive and defensive win and loss counts)
 * to and from two packet layouts. The reading constructor dispatches on the first byte: 43 leads
 * to innerRead, and 42 plus three zero bytes leads to innerReadV1. writeData writes each int
 * behind a 16 tag for innerRead, and writeDataV1 writes each behind an int 42 marker for
 * innerReadV1. All five fields default to 0, so any field a decoder never reaches stays 0.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.ReadActionCodes;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

public class WarMemberData extends GruntMessage {

    private static final String FULL_NAME = "WarMemberData1";

    public Integer contribution = 0;
    public Integer offensiveWins = 0;
    public Integer offensiveLoses = 0;
    public Integer defensiveWins = 0;
    public Integer defensiveLoses = 0;

    public WarMemberData() {
        super(FULL_NAME);
    }

    /**
     * An empty body marks the message V1 and keeps every counter at 0. An unrecognised first byte
     * throws a RuntimeException naming it.
     */
    public WarMemberData(PacketReader in) throws IOException {
        super(FULL_NAME, in);


        if (in.available() == 0) {
            setVersion(ProtocolVersion.V1);
        } else {
            int versionOp = in.read();
            if (versionOp == 42) {
                // Bytes 42, 0, 0, 0 select V1. If any of the three bytes after 42 is not zero,
                // decoding ends with no counters read.
                if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
                    setVersion(ProtocolVersion.V1);
                    innerReadV1(in, true);
                }
            } else if (versionOp == 43) {
                // The boolean result is dropped here, so a STOP simply leaves the remaining
                // counters at 0.
                innerRead(in);
            } else {
                throw new  RuntimeException("Incompatable grunt version '" +  versionOp + "'");
            }
        }
    }

    /**
     * Reads the five counters in the fixed order contribution, offensiveWins, offensiveLoses,
     * defensiveWins, defensiveLoses, which writeData must match. Running out of bytes skips the
     * rest and still returns true; only STOP returns false.
     */
    protected boolean innerRead(PacketReader in) throws IOException {
        ReadActionCodes op;

        if (in.available() != 0) {
            op = shouldReadNext(16, in);
            switch (op) {
                case READ:
                    contribution = CommonUtils.unpackInt(in);
                    break;
                case STOP:
                    return false;
            }
        }
        if (in.available() != 0) {
            op = shouldReadNext(16, in);
            switch (op) {
                case READ:
                    offensiveWins = CommonUtils.unpackInt(in);
                    break;
                case STOP:
                    return false;
            }
        }
        if (in.available() != 0) {
            op = shouldReadNext(16, in);
            switch (op) {
                case READ:
                    offensiveLoses = CommonUtils.unpackInt(in);
                    break;
                case STOP:
                    return false;
            }
        }
        if (in.available() != 0) {
            op = shouldReadNext(16, in);
            switch (op) {
                case READ:
                    defensiveWins = CommonUtils.unpackInt(in);
                    break;
                case STOP:
                    return false;
            }
        }
        if (in.available() != 0) {
            op = shouldReadNext(16, in);
            switch (op) {
                case READ:
                    defensiveLoses = CommonUtils.unpackInt(in);
                    break;
                case STOP:
                    return false;
            }
        }

        return true;
    }

    /**
     * With skipVersionCheck true, the first counter is read directly because the constructor has
     * already consumed its marker. Each later counter needs a preceding int 42, and the first
     * missing or different marker stops reading. For example, a wrong marker before offensiveLoses
     * leaves it and both defensive counts at their current values.
     */
    public void innerReadV1(PacketReader in, boolean skipVersionCheck) throws IOException {

        if (skipVersionCheck == false) {
            if (in.available() == 0) {
                return;
            }
            if (CommonUtils.unpackInt(in) != 42) {
                return;
            }
        }
        contribution = CommonUtils.unpackInt(in);
        // Field: contribution (Integer)


        if (in.available() == 0) {
            return;
        }
        if (CommonUtils.unpackInt(in) != 42) {
            return;
        }
        offensiveWins = CommonUtils.unpackInt(in);
        // Field: offensiveWins (Integer)


        if (in.available() == 0) {
            return;
        }
        if (CommonUtils.unpackInt(in) != 42) {
            return;
        }
        offensiveLoses = CommonUtils.unpackInt(in);
        // Field: offensiveLoses (Integer)


        if (in.available() == 0) {
            return;
        }
        if (CommonUtils.unpackInt(in) != 42) {
            return;
        }
        defensiveWins = CommonUtils.unpackInt(in);
        // Field: defensiveWins (Integer)


        if (in.available() == 0) {
            return;
        }
        if (CommonUtils.unpackInt(in) != 42) {
            return;
        }
        defensiveLoses = CommonUtils.unpackInt(in);
        // Field: defensiveLoses (Integer)

    }

    @Override
    public void writeData(PacketWriter out) throws IOException {
        // Unlike the readers, nothing here skips fields: all five are always written, each after
        // the value 16.
        out.write(16);
        CommonUtils.packInt(out, contribution);
        // Field: contribution (Integer)

        out.write(16);
        CommonUtils.packInt(out, offensiveWins);
        // Field: offensiveWins (Integer)

        out.write(16);
        CommonUtils.packInt(out, offensiveLoses);
        // Field: offensiveLoses (Integer)

        out.write(16);
        CommonUtils.packInt(out, defensiveWins);
        // Field: defensiveWins (Integer)

        out.write(16);
        CommonUtils.packInt(out, defensiveLoses);
        // Field: defensiveLoses (Integer)

    }

    @Override
    public void writeDataV1(PacketWriter out) throws IOException {
        // These marker and value pairs are in the order innerReadV1 expects. Changing one side
        // alone shifts every later counter.
        CommonUtils.packInt(out, 42);
        // Start class: WarMemberData
        CommonUtils.packInt(out, contribution);
        // Field: contribution (Integer)

        CommonUtils.packInt(out, 42);
        CommonUtils.packInt(out, offensiveWins);
        // Field: offensiveWins (Integer)

        CommonUtils.packInt(out, 42);
        CommonUtils.packInt(out, offensiveLoses);
        // Field: offensiveLoses (Integer)

        CommonUtils.packInt(out, 42);
        CommonUtils.packInt(out, defensiveWins);
        // Field: defensiveWins (Integer)

        CommonUtils.packInt(out, 42);
        CommonUtils.packInt(out, defensiveLoses);
        // Field: defensiveLoses (Integer)

    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("WarMemberData [");
        sb.append("contribution=").append(contribution);
        sb.append(", offensiveWins=").append(offensiveWins);
        sb.append(", offensiveLoses=").append(offensiveLoses);
        sb.append(", defensiveWins=").append(defensiveWins);
        sb.append(", defensiveLoses=").append(defensiveLoses);
        sb.append("]");
        return sb.toString();
    }

    /**
     * Returns the name this class passes to its superclass, without needing an instance.
     */
    public static String getFullName_Static() {
        return FULL_NAME;
    }

    }
