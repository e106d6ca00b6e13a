/*
 * Carries an unclaimed promotion tier, a division number and an arena type, and converts them to
 * and from bytes in a tagged layout and a marker layout. The reading constructor picks the layout
 * from the first byte and hands off to innerRead or innerReadV1. writeData and writeDataV1 emit
 * the three fields in the order those readers expect. Both enums travel as ordinals, so reordering
 * ArenaTier or ArenaType constants changes what existing bytes decode to.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

public class ArenaPromotion extends GruntMessage {
    private static final String FULL_NAME = "ArenaPromotion1";
    public ArenaTier unclaimedArenaPromotionTier;
    public Integer unclaimedArenaPromotionDivision;
    public ArenaType type;

    {
        // Non-null defaults matter because the writers call ordinal() and intValue() on every
        // field.
        unclaimedArenaPromotionTier = ArenaTier.DEFAULT;
        unclaimedArenaPromotionDivision = Integer.valueOf(0);
        type = ArenaType.DEFAULT;
    }

    public ArenaPromotion() {
        super("ArenaPromotion1");
    }

    /**
     * An empty stream gives V1 with defaults. A 42 not followed by three zero bytes reads no
     * fields. A first byte other than 42 or 43 throws RuntimeException.
     */
    public ArenaPromotion(PacketReader in) throws IOException {
        super("ArenaPromotion1", in);

        if(in.available() == 0) {
            this.setVersion(ProtocolVersion.V1);
        }
        else {
            // 42 followed by three zero bytes marks the V1 format, 43 the tagged format
            int version = in.read();
            if(version == 42) {
                version = in.read();
                if((version == 0) && (in.read() == 0) && in.read() == 0) {
                    this.setVersion(ProtocolVersion.V1);
                    this.innerReadV1(in, true);
                }
            }
            else {
                switch(version) {
                    case 43: {
                        this.innerRead(in);
                        break;
                    }
                    default: {
                        throw new RuntimeException("Incompatable grunt version \'" + version + "\'");
                    }
                }
            }
        }
    }

    /**
     * Decodes tier, division and type in writer order, each only while bytes remain. A STOP
     * outcome ends the parse and returns false. Any outcome other than READ or STOP keeps that
     * field's default.
     */
    protected boolean innerRead(PacketReader in) throws IOException {
        boolean result = true;
        // 0: read the field, 2: stop reading
        if(in.available() != 0) {
            switch(this.shouldReadNext(16, in)) {
                case READ: {
                    int tierOrdinal = CommonUtils.unpackInt(in);
                    // An out-of-range ordinal falls back to DEFAULT instead of throwing. For
                    // example, -1, or 9 when ArenaTier has fewer than ten constants, both give
                    // DEFAULT.
                    ArenaTier tier = tierOrdinal >= 0 && tierOrdinal < ArenaTier.valuesCached().length ? ArenaTier.valuesCached()[tierOrdinal] : ArenaTier.DEFAULT;
                    this.unclaimedArenaPromotionTier = tier;
                    break;
                }
                case STOP: {
                    result = false;
                    break;
                }
            }
        }

        // Once result is false the later fields are never examined; the else branch returns that
        // false at once.
        if(result) {
            if(in.available() != 0) {
                switch(this.shouldReadNext(16, in)) {
                    case READ: {
                        this.unclaimedArenaPromotionDivision = Integer.valueOf(CommonUtils.unpackInt(in));
                        break;
                    }
                    case STOP: {
                        result = false;
                        break;
                    }
                }
            }
        }
        else {
            return result;
        }

        if(result) {
            if(in.available() != 0) {
                switch(this.shouldReadNext(16, in)) {
                    case READ: {
                        int typeOrdinal = CommonUtils.unpackInt(in);
                        ArenaType arenaType = typeOrdinal >= 0 && typeOrdinal < ArenaType.valuesCached().length ? ArenaType.valuesCached()[typeOrdinal] : ArenaType.DEFAULT;
                        this.type = arenaType;
                        break;
                    }
                    case STOP: {
                        result = false;
                        break;
                    }
                }
            }
        }

        return result;
    }

    /**
     * The tier follows the header directly, and division and type each need a remaining byte and a
     * 42 marker first. The first missing or different marker returns, leaving that field and any
     * after it unchanged.
     */
    public void innerReadV1(PacketReader in, boolean headerRead) throws IOException {
        if(!headerRead && (in.available() == 0 || CommonUtils.unpackInt(in) != 42)) {
            return;
        }

        int tierOrdinal = CommonUtils.unpackInt(in);
        ArenaTier tier = tierOrdinal >= 0 && tierOrdinal < ArenaTier.valuesCached().length ? ArenaTier.valuesCached()[tierOrdinal] : ArenaTier.DEFAULT;
        this.unclaimedArenaPromotionTier = tier;
        if(in.available() == 0) {
            return;
        }

        if(CommonUtils.unpackInt(in) != 42) {
            return;
        }

        this.unclaimedArenaPromotionDivision = Integer.valueOf(CommonUtils.unpackInt(in));
        if(in.available() == 0) {
            return;
        }

        int marker = CommonUtils.unpackInt(in);
        if(marker != 42) {
            return;
        }

        int typeOrdinal = CommonUtils.unpackInt(in);
        // Same range check as the tier: an unknown type ordinal becomes ArenaType.DEFAULT.
        ArenaType arenaType = typeOrdinal >= 0 && typeOrdinal < ArenaType.valuesCached().length ? ArenaType.valuesCached()[typeOrdinal] : ArenaType.DEFAULT;
        this.type = arenaType;
    }

    @Override
    public void writeData(PacketWriter out) throws IOException {
        // Tag byte 16 precedes each field, as innerRead expects; enums are written by ordinal and
        // read back with a range check.
        out.write(16);
        CommonUtils.packInt(out, this.unclaimedArenaPromotionTier.ordinal());
        out.write(16);
        CommonUtils.packInt(out, this.unclaimedArenaPromotionDivision.intValue());
        out.write(16);
        CommonUtils.packInt(out, this.type.ordinal());
    }

    @Override
    public void writeDataV1(PacketWriter out) throws IOException {
        // A 42 marker precedes each field, in the order innerReadV1 checks them.
        CommonUtils.packInt(out, 42);
        CommonUtils.packInt(out, this.unclaimedArenaPromotionTier.ordinal());
        CommonUtils.packInt(out, 42);
        CommonUtils.packInt(out, this.unclaimedArenaPromotionDivision.intValue());
        CommonUtils.packInt(out, 42);
        CommonUtils.packInt(out, this.type.ordinal());
    }

    @Override
    public String toString() {
        String text = "unclaimedArenaPromotionTier=" + this.unclaimedArenaPromotionTier;
        text += ", unclaimedArenaPromotionDivision=" + this.unclaimedArenaPromotionDivision;
        text += ", type=" + this.type;
        return "ArenaPromotion [" + text + "]";
    }

    public static String getFullName_Static() {
        return "ArenaPromotion1";
    }
}
