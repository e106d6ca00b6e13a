/*
 * Converts one member's battle state (a status, two counters and a list of per-attack flags) to
 * and from two packet layouts. The reading constructor dispatches on the first byte: 43 leads to
 * innerRead, and 42 plus three zero bytes leads to innerReadV1. writeData and writeDataV1 produce
 * those two layouts. The status travels as its enum ordinal and is mapped back through
 * GuildWarStatus.valuesCached().
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.ReadActionCodes;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

public class WarMemberBattleData extends GruntMessage {

    private static final String FULL_NAME = "WarMemberBattleData1";

    /**
     * Sent as its ordinal. Both decoders map any out-of-range ordinal back to UNKNOWN.
     */
    public GuildWarStatus status = GuildWarStatus.UNKNOWN;
    public Integer contribution = 0;
    public Integer attacksDone = 0;
    public java.util.List<Boolean> attacks = new java.util.ArrayList<Boolean>(0);

    public WarMemberBattleData() {
        super(FULL_NAME);
    }

    /**
     * An empty body leaves all four fields at their defaults and marks the message V1. The boolean
     * returned by innerRead is dropped.
     */
    public WarMemberBattleData(PacketReader in) throws IOException {
        super(FULL_NAME, in);


        if (in.available() == 0) {
            setVersion(ProtocolVersion.V1);
        } else {
            int versionOp = in.read();
            if (versionOp == 42) {
                if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
                    setVersion(ProtocolVersion.V1);
                    innerReadV1(in, true);
                }
            } else if (versionOp == 43) {
                innerRead(in);
            } else {
                throw new  RuntimeException("Incompatable grunt version '" +  versionOp + "'");
            }
        }
    }

    /**
     * Reads status, contribution, attacksDone and then attacks, each behind its own tag read. The
     * first STOP returns false and leaves the later fields untouched.
     */
    protected boolean innerRead(PacketReader in) throws IOException {
        ReadActionCodes op;

        if (in.available() != 0) {
            op = shouldReadNext(16, in);
            switch (op) {
                case READ:
                    int enum0 = CommonUtils.unpackInt(in);
                    // Guards the array index. With five statuses, an ordinal of 5 or -1 becomes
                    // UNKNOWN instead of throwing.
                    status = (enum0 < 0 || enum0 >= GuildWarStatus.valuesCached().length) ? GuildWarStatus.UNKNOWN : GuildWarStatus.valuesCached()[enum0];
                    break;
                case STOP:
                    return false;
            }
        }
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
                    attacksDone = CommonUtils.unpackInt(in);
                    break;
                case STOP:
                    return false;
            }
        }

        // field 'attacks'
        if (innerReadFieldAttacks(in) == false) {
            return false;
        }

        return true;
    }

    /**
     * The attacks list is flat rather than nested: a size followed by that many booleans, all
     * behind a single tag read.
     */
    protected boolean innerReadFieldAttacks(PacketReader in) throws IOException {
        ReadActionCodes op;


        if (in.available() != 0) {
            op = shouldReadNext(16, in);
            switch (op) {
                case READ:
                    int sizeattacks = CommonUtils.unpackSize(in);
                    // A new list replaces the old one, so decoding again never appends to earlier
                    // entries.
                    attacks = new java.util.ArrayList<Boolean>(sizeattacks);
                    for (int i = 0; i < sizeattacks; i++) {
                        Boolean c;
                        c = CommonUtils.unpackBoolean(in);
                        attacks.add(c);
                    }
                    break;
                case STOP:
                    return false;
            }
        }

        return true;
    }

    /**
     * Reads the V1 layout. Every field after the first is preceded by the int 42, and with
     * skipVersionCheck false the first field needs one too. An empty stream or a wrong marker
     * returns quietly, and the remaining fields keep their values.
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
        int enum0 = CommonUtils.unpackInt(in);
        status = (enum0 < 0 || enum0 >= GuildWarStatus.valuesCached().length) ? GuildWarStatus.UNKNOWN : GuildWarStatus.valuesCached()[enum0];
        // Field: status (GuildWarStatus)


        if (in.available() == 0) {
            return;
        }
        if (CommonUtils.unpackInt(in) != 42) {
            return;
        }
        contribution = CommonUtils.unpackInt(in);
        // Field: contribution (Integer)


        if (in.available() == 0) {
            return;
        }
        if (CommonUtils.unpackInt(in) != 42) {
            return;
        }
        attacksDone = CommonUtils.unpackInt(in);
        // Field: attacksDone (Integer)


        if (in.available() == 0) {
            return;
        }
        if (CommonUtils.unpackInt(in) != 42) {
            return;
        }
        int sizeattacks = CommonUtils.unpackInt(in);
        // Capacity is clamped to the remaining bytes: a size of 50 with 8 bytes left reserves 8.
        // The loop also stops once the stream is empty.
        attacks = new java.util.ArrayList<Boolean>(Math.max(0, Math.min(sizeattacks, in.available())));
        for (int i = 0; i < sizeattacks && in.available() != 0; i++) {
            Boolean c;
            c = CommonUtils.unpackBoolean(in);
            attacks.add(c);
        }
        // Field: attacks (Boolean[])

    }

    @Override
    public void writeData(PacketWriter out) throws IOException {
        out.write(16);
        // Stores the ordinal, so reordering the GuildWarStatus constants changes how values
        // encoded earlier decode.
        CommonUtils.packInt(out, status.ordinal());
        // Field: status (GuildWarStatus)

        out.write(16);
        CommonUtils.packInt(out, contribution);
        // Field: contribution (Integer)

        out.write(16);
        CommonUtils.packInt(out, attacksDone);
        // Field: attacksDone (Integer)

        out.write(16);
        // The size shares the field's single 16 tag, and the booleans follow with no tag of their
        // own, matching innerReadFieldAttacks.
        CommonUtils.packInt(out, attacks.size());
        // Field: attacks size (int)
        for (Boolean value : attacks) {
            CommonUtils.packBoolean(out, value);
        }
        // Field: attacks (Boolean[])

    }

    @Override
    public void writeDataV1(PacketWriter out) throws IOException {
        // The int 42 precedes each of the four fields, exactly where innerReadV1 checks for it.
        CommonUtils.packInt(out, 42);
        // Start class: WarMemberBattleData
        CommonUtils.packInt(out, status.ordinal());
        // Field: status (GuildWarStatus)

        CommonUtils.packInt(out, 42);
        CommonUtils.packInt(out, contribution);
        // Field: contribution (Integer)

        CommonUtils.packInt(out, 42);
        CommonUtils.packInt(out, attacksDone);
        // Field: attacksDone (Integer)

        CommonUtils.packInt(out, 42);
        CommonUtils.packInt(out, attacks.size());
        // Field: attacks size (int)
        for (Boolean value : attacks) {
            CommonUtils.packBoolean(out, value);
        }
        // Field: attacks (Boolean[])

    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("WarMemberBattleData [");
        sb.append("status=").append(status);
        sb.append(", contribution=").append(contribution);
        sb.append(", attacksDone=").append(attacksDone);
        sb.append(", attacks=").append(attacks);
        sb.append("]");
        return sb.toString();
    }

    public static String getFullName_Static() {
        return FULL_NAME;
    }

    }
