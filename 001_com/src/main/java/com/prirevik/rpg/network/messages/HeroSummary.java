/*
 * Describes one hero by unit type, rarity, level, star count, legendary flag and skin, and reads
 * and writes it in a legacy marker-separated layout and in a tagged layout. The reading
 * constructor chooses the layout from the first byte. innerReadV1 or innerRead then fill the
 * fields strictly in declaration order, stopping early when input runs out or a marker is missing,
 * so any field not reached keeps its default. writeData and writeDataV1 emit the same six fields
 * in the same order, and that shared order is what keeps writers and readers aligned.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

public class HeroSummary extends GruntMessage
{
    private static final String FULL_NAME = "HeroSummary1";

    /**
     * These initial values are also what every field a short or truncated packet never reaches
     * ends up holding.
     */
    public UnitType type = UnitType.DEFAULT;
    public Rarity rarity = Rarity.DEFAULT;
    public Integer level = 0;
    public Integer stars = 0;
    public Boolean isLegendary = false;
    public ItemType skin = ItemType.DEFAULT;

    public HeroSummary()
    {
        super(FULL_NAME);
    }

    public HeroSummary(PacketReader reader) throws IOException
    {
        super(FULL_NAME, reader);
        // Empty input produces a V1 summary with all six defaults.
        if(reader.available() == 0)
        {
            setVersion(ProtocolVersion.V1);
        }
        else
        {
            int header = reader.read();
            // 42 followed by three zero bytes marks the legacy V1 layout, 43 the tagged layout
            if(header == 42)
            {
                // A nonzero byte here ends construction quietly, with defaults and no version set.
                if(reader.read() != 0 || reader.read() != 0 || reader.read() != 0)
                {
                    return;
                }
                setVersion(ProtocolVersion.V1);
                innerReadV1(reader, true);
            }
            else if(header == 43)
            {
                innerRead(reader);
            }
            else
            {
                // Unknown leading bytes throw an unchecked RuntimeException rather than an
                // IOException.
                throw new RuntimeException("Incompatable grunt version '" + header + "'");
            }
        }

    }

    protected boolean innerRead(PacketReader reader) throws IOException
    {
        // Each field step first returns true if the reader is exhausted, so the tagged layout
        // treats trailing fields as optional. A body holding only type and rarity leaves level 0,
        // stars 0, isLegendary false and skin DEFAULT.
        if(reader.available() == 0) return true;
        // A READ result consumes the field, STOP abandons the rest with false, and any other
        // result keeps the current value and moves to the next field.
        switch(shouldReadNext(16, reader))
        {
            case READ:
            {
                int ordinal = CommonUtils.unpackInt(reader);
                // Negative ordinals, or ones at or beyond UnitType.valuesCached().length, fall
                // back to DEFAULT instead of indexing out of bounds. Reordering enum constants
                // changes what stored ordinals mean.
                this.type = ordinal >= 0 && ordinal < UnitType.valuesCached().length ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
                break;
            }
            case STOP:
            {
                return false;
            }
            default: // fall out
        }

        if(reader.available() == 0) return true;
        switch(shouldReadNext(16, reader))
        {
            case READ:
            {
                int ordinal = CommonUtils.unpackInt(reader);
                this.rarity = ordinal >= 0 && ordinal < Rarity.valuesCached().length ? Rarity.valuesCached()[ordinal] : Rarity.DEFAULT;
                break;
            }
            case STOP:
            {
                return false;
            }
            default: // fall out
        }

        if(reader.available() == 0) return true;
        switch(shouldReadNext(16, reader))
        {
            case READ:
            {
                // level and stars are taken as unpacked, with no range check, so any packed int is
                // accepted.
                this.level = CommonUtils.unpackInt(reader);
                break;
            }
            case STOP:
            {
                return false;
            }
            default: // fall out
        }

        if(reader.available() == 0) return true;
        switch(shouldReadNext(16, reader))
        {
            case READ:
            {
                this.stars = CommonUtils.unpackInt(reader);
                break;
            }
            case STOP:
            {
                return false;
            }
            default: // fall out
        }

        if(reader.available() == 0) return true;
        switch(shouldReadNext(16, reader))
        {
            case READ:
            {
                this.isLegendary = CommonUtils.unpackBoolean(reader);
                break;
            }
            case STOP:
            {
                return false;
            }
            default: // fall out
        }

        if(reader.available() == 0) return true;
        switch(shouldReadNext(16, reader))
        {
            case READ:
            {
                int ordinal = CommonUtils.unpackInt(reader);
                this.skin = ordinal >= 0 && ordinal < ItemType.valuesCached().length ? ItemType.valuesCached()[ordinal] : ItemType.DEFAULT;
                break;
            }
            case STOP:
            {
                return false;
            }
            default: // fall out
        }

        return true;
    }

    public void innerReadV1(PacketReader reader, boolean header_read) throws IOException
    {
        // Either the caller has already read the header (header_read true) or a packed 42 must
        // open the body. Because && binds before ||, an empty reader with header_read false reads
        // nothing.
        if(header_read || reader.available() != 0 && CommonUtils.unpackInt(reader) == 42)
        {
            int typeOrdinal = CommonUtils.unpackInt(reader);
            this.type = typeOrdinal >= 0 && typeOrdinal < UnitType.valuesCached().length ? UnitType.valuesCached()[typeOrdinal] : UnitType.DEFAULT;
            // Each later field needs its own 42 marker. The first missing or different marker ends
            // reading, and the compared int is consumed either way. For input type, 42, rarity, 7,
            // the method stops after rarity and level stays 0.
            if(reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) return;
            int rarityOrdinal = CommonUtils.unpackInt(reader);
            this.rarity = rarityOrdinal >= 0 && rarityOrdinal < Rarity.valuesCached().length ? Rarity.valuesCached()[rarityOrdinal] : Rarity.DEFAULT;
            if(reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) return;
            this.level = CommonUtils.unpackInt(reader);
            if(reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) return;
            this.stars = CommonUtils.unpackInt(reader);
            if(reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) return;
            this.isLegendary = CommonUtils.unpackBoolean(reader);
            if(reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) return;
            int skinOrdinal = CommonUtils.unpackInt(reader);
            this.skin = skinOrdinal >= 0 && skinOrdinal < ItemType.valuesCached().length ? ItemType.valuesCached()[skinOrdinal] : ItemType.DEFAULT;
        }
    }

    @Override
    public void writeData(PacketWriter writer) throws IOException
    {
        // Tag byte 16 before each value is what innerRead's shouldReadNext(16, reader) checks for.
        // Fields are written in exactly the order innerRead expects them.
        writer.write(16);
        CommonUtils.packInt(writer, this.type.ordinal());
        writer.write(16);
        CommonUtils.packInt(writer, this.rarity.ordinal());
        writer.write(16);
        CommonUtils.packInt(writer, this.level);
        writer.write(16);
        CommonUtils.packInt(writer, this.stars);
        writer.write(16);
        CommonUtils.packBoolean(writer, this.isLegendary);
        writer.write(16);
        CommonUtils.packInt(writer, this.skin.ordinal());
    }

    @Override
    public void writeDataV1(PacketWriter writer) throws IOException
    {
        // Every field, the first included, is prefixed with a packed 42. innerReadV1 checks that
        // first marker itself unless header_read says it was already consumed.
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.type.ordinal());
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.rarity.ordinal());
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.level);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.stars);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packBoolean(writer, this.isLegendary);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.skin.ordinal());
    }

    @Override
    public String toString()
    {
        // Builds the text in field order, for example "HeroSummary [type=..., rarity=..., level=3,
        // ...]".
        String withType = "type=" + this.type;
        String withRarity = withType + ", rarity=" + this.rarity;
        String withLevel = withRarity + ", level=" + this.level;
        String withStars = withLevel + ", stars=" + this.stars;
        String withLegendary = withStars + ", isLegendary=" + this.isLegendary;
        String fields = withLegendary + ", skin=" + this.skin + "";
        return "HeroSummary [" + fields + "]";
    }

    public static String getFullName_Static()
    {
        return FULL_NAME;
    }
}
