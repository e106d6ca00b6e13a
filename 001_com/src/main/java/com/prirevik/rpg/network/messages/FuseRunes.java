/*
 * Carries a fuse request made of one rune ID, a hero unit type and a list of rune IDs to
 * sacrifice, and converts it to and from two wire formats. The reading constructor checks the
 * leading version byte and fills the fields through innerRead for the current format or
 * innerReadV1 for V1. writeData and writeDataV1 produce the matching output in the same attribute
 * order. Attributes a stream leaves out keep their initial values of 0, UnitType.DEFAULT and an
 * empty list.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.ReadActionCodes;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FuseRunes extends GruntMessage {
    private static final String             FULL_NAME = "FuseRunes1";

    public Long        runeID = 0L;
    public UnitType    hero   = UnitType.DEFAULT;
    /**
     * A read of this attribute replaces the list with a new one and never appends to the existing
     * list.
     */
    public List<Long>  sacrificedRuneIDs = new ArrayList<Long>(0);

    public FuseRunes() {
        super(FULL_NAME);
    }

    /**
     * An empty remainder gives a V1 message with default fields; a leading byte other than 42 or
     * 43 throws.
     */
    public FuseRunes(PacketReader reader) throws IOException {
        super(FULL_NAME, reader);

        if (reader.available() == 0) {
            this.setVersion(ProtocolVersion.V1);
        } else {
            int versionOrZero = reader.read();
            // 42 followed by three zero bytes marks the V1 format, 43 the current format
            if (versionOrZero == 42) {
                if (reader.read() == 0 && reader.read() == 0 && reader.read() == 0) {
                    this.setVersion(ProtocolVersion.V1);
                    this.innerReadV1(reader, true);
                }
            } else if (versionOrZero == 43) {
                this.innerRead(reader);
            } else {
                throw new RuntimeException("Incompatable grunt version '" + versionOrZero + "'");
            }
        }
    }

    /**
     * Reads runeID, hero and sacrificedRuneIDs in that order, each behind a shouldReadNext check
     * with tag 16: READ takes the value, STOP returns false, anything else skips it. Running out
     * of data returns true with that attribute and all later ones at their defaults.
     */
    protected boolean innerRead(PacketReader reader) throws IOException {
        ReadActionCodes action;

        if(reader.available() == 0) return true;
        action = this.shouldReadNext(16, reader);
        switch (action) {
            case READ:
                this.runeID = CommonUtils.unpackLong(reader);
                break;
            case STOP:
                return false;
            default:
                break;
        }

        if(reader.available() == 0) return true;
        action = this.shouldReadNext(16, reader);
        switch (action) {
            case READ:
                int hero_ordinal = CommonUtils.unpackInt(reader);
                // An ordinal outside UnitType, such as -1, becomes UnitType.DEFAULT instead of
                // throwing.
                this.hero = (hero_ordinal >= 0 && hero_ordinal < UnitType.valuesCached().length) ? UnitType.valuesCached()[hero_ordinal] : UnitType.DEFAULT;
                break;
            case STOP:
                return false;
            default:
                break;
        }

        if (this.innerReadFieldSacrificedRuneIDs(reader) == false) return false;

        return true;
    }

    protected boolean innerReadFieldSacrificedRuneIDs(PacketReader reader) throws IOException {
        if(reader.available() == 0) return true;
        ReadActionCodes action = this.shouldReadNext(16, reader);
        switch (action) {
            case READ:
                Long el0;
                // The current format reads the count with unpackSize, while V1 uses unpackInt; a
                // count of 0 yields an empty list.
                int size_sacrificedRuneIDs = CommonUtils.unpackSize(reader);
                this.sacrificedRuneIDs = new ArrayList<Long>(size_sacrificedRuneIDs);
                for(int i = 0; i < size_sacrificedRuneIDs; i++) {

                    el0 = CommonUtils.unpackLong(reader);

                    this.sacrificedRuneIDs.add(el0);
                }
                break;
            case STOP:
                return false;
            default:
                break;
        }
        return true;
    }


    public void innerReadV1(PacketReader reader, boolean isManualCall) throws IOException {
        if(isManualCall || reader.available() != 0) {
            // in the V1 format 42 marks a present attribute; reading stops at the first missing one
            if(isManualCall || CommonUtils.unpackInt(reader) == 42) {
                {
                    this.runeID = CommonUtils.unpackLong(reader);
                }
                if(reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                    {
                        int hero_ordinal = CommonUtils.unpackInt(reader);
                        this.hero = (hero_ordinal >= 0 && hero_ordinal < UnitType.valuesCached().length) ? UnitType.valuesCached()[hero_ordinal] : UnitType.DEFAULT;
                    }
                    if(reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                        {
                            int listSize = CommonUtils.unpackInt(reader);
                            // The capacity is clamped to at least 0 and at most the bytes left. A
                            // count of -5 gives capacity 0 and no loop turns. A count of 1000 with
                            // 40 bytes left gives capacity 40, while the loop still runs 1000
                            // times.
                            this.sacrificedRuneIDs = new ArrayList<Long>(Math.max(0, Math.min(listSize, reader.available())));
                            for (int i1 = 0; i1 < listSize; i1++) {
                                Long el1;
                                el1 = CommonUtils.unpackLong(reader);
                                this.sacrificedRuneIDs.add(el1);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void writeData(PacketWriter writer) throws IOException {
        // Each attribute is preceded by tag 16, the value innerRead passes to shouldReadNext.
        writer.write(16);
        CommonUtils.packLong(writer, this.runeID);

        writer.write(16);
        CommonUtils.packInt(writer, this.hero.ordinal());

        writer.write(16);
        // Count first, then the elements, matching the size-then-loop order of the reader.
        CommonUtils.packInt(writer, this.sacrificedRuneIDs.size());
        for (Long el1 : this.sacrificedRuneIDs) {
            CommonUtils.packLong(writer, el1);
        }

    }

    @Override
    public void writeDataV1(PacketWriter writer) throws IOException {

        // Every attribute gets a 42 marker, so innerReadV1 reading this output takes back all
        // three values.
        CommonUtils.packInt(writer, 42);
        CommonUtils.packLong(writer, this.runeID);

        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.hero.ordinal());

        {
            CommonUtils.packInt(writer, 42);
            CommonUtils.packInt(writer, this.sacrificedRuneIDs.size());
            for(Long el1: this.sacrificedRuneIDs) {
                CommonUtils.packLong(writer, el1);
            }
        }
    }

    @Override
    public String toString() {
        String str_runeID = "runeID=" + this.runeID;
        String str_hero = ", hero=" + this.hero;
        String str_sacrificedRuneIDs = ", sacrificedRuneIDs=" + this.sacrificedRuneIDs;

        return "FuseRunes [" + str_runeID + str_hero + str_sacrificedRuneIDs + "]";
    }

    public static String getFullName_Static() {
        return FULL_NAME;
    }
}
