/*
 * Carries a hero lineup change, made of a HeroLineupType and a HeroLineup, and turns it into
 * packets and back in two layouts. The reading constructor looks at the leading byte and sends the
 * rest either to innerReadV1 for the legacy marker-separated layout or to innerRead for the tagged
 * layout, which continues into innerReadFieldLineup. writeData and writeDataV1 produce the
 * matching layouts. Both fields start at defaults and are overwritten only as far as the input
 * reaches, so a truncated packet gives partly default values.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;

public class HeroLineupUpdate extends GruntMessage
{
    /**
     * The same name goes to both constructors' super calls and is returned by getFullName_Static,
     * so all three stay consistent only through this constant.
     */
    private static final String FULL_NAME = "HeroLineupUpdate1";

    public HeroLineupType type = HeroLineupType.DEFAULT;
    public HeroLineup lineup = new HeroLineup();

    public HeroLineupUpdate()
    {
        super(FULL_NAME);
    }

    public HeroLineupUpdate(PacketReader reader) throws IOException
    {
        super(FULL_NAME, reader);
        // An empty body is accepted and marked V1, with every field left at its default.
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
                // Evaluation short-circuits, so reading stops at the first nonzero byte. The
                // constructor then returns with defaults and without setting any version.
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
                // Any other leading byte, for example 44, aborts construction with an unchecked
                // exception rather than an IOException.
                throw new RuntimeException("Incompatable grunt version '" + header + "'");
            }
        }

    }

    protected boolean innerRead(PacketReader reader) throws IOException
    {
        // With nothing left, reading passes to the lineup step. That step returns true on empty
        // input, so an empty tagged body succeeds with defaults.
        if(reader.available() == 0) return innerReadFieldLineup(reader);
        // shouldReadNext checks for the tag byte 16 that writeData writes before each field. READ
        // consumes the value, STOP abandons the whole read with false, and any other result leaves
        // type unchanged and moves on.
        switch(shouldReadNext(16, reader))
        {
            case READ:
            {
                int ordinal = CommonUtils.unpackInt(reader);
                // Enums travel as ordinals, so an ordinal of -1, or one equal to the cached
                // array's length, becomes DEFAULT instead of throwing. Reordering the
                // HeroLineupType constants would change what existing ordinals mean.
                this.type = ordinal >= 0 && ordinal < HeroLineupType.valuesCached().length ? HeroLineupType.valuesCached()[ordinal] : HeroLineupType.DEFAULT;
                break;
            }
            case STOP:
            {
                return false;
            }
            default: // fall out
        }

        return innerReadFieldLineup(reader);
    }

    protected boolean innerReadFieldLineup(PacketReader reader) throws IOException
    {
        if(reader.available() == 0) return true;
        switch(shouldReadNext(16, reader))
        {
            case READ:
            {
                // The lineup is parsed inline inside the nested region, reading heroes first and
                // then mercenaryType. This order must match what HeroLineup.writeData emits.
                reader.beginNested();
                // A fresh HeroLineup replaces the previous one even when the nested region turns
                // out to be empty.
                this.lineup = new HeroLineup();
                if(reader.available() == 0) 
                {
                    reader.endNested();
                    break;
                }
                else
                {
                    switch(shouldReadNext(16, reader))
                    {
                        case READ:
                        {
                            int size = CommonUtils.unpackSize(reader);
                            // Capacity is capped by the bytes still available and floored at zero.
                            // A size of 1000 with 12 bytes left reserves 12 slots, and a negative
                            // size reserves none and runs the loop zero times.
                            this.lineup.heroes = new ArrayList(Math.max(0, Math.min(size, reader.available())));

                            for(int i = 0; i < size; ++i)
                            {
                                int ordinal = CommonUtils.unpackInt(reader);
                                UnitType hero = ordinal >= 0 && ordinal < UnitType.valuesCached().length ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
                                this.lineup.heroes.add(hero);
                            }
                            break;
                        }
                        case STOP:
                        {
                            return false;
                        }
                        default: // fall out
                    }

                    // If nothing remains after the heroes, the region is closed and mercenaryType
                    // keeps whatever a new HeroLineup starts with.
                    if(reader.available() == 0)
                    {
                        reader.endNested();
                        break;
                    }

                    switch(shouldReadNext(16, reader))
                    {
                        case READ:
                        {
                            int ordinal = CommonUtils.unpackInt(reader);
                            this.lineup.mercenaryType = ordinal >= 0 && ordinal < UnitType.valuesCached().length ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
                            break;
                        }
                        case STOP:
                        {
                            return false;
                        }
                        default: // fall out
                    }
                }
                reader.endNested();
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
        // When header_read is true, the constructor has already consumed the marker. Otherwise a
        // packed 42 must come first, and because && binds before ||, an empty reader skips the
        // whole body.
        if(header_read || reader.available() != 0 && CommonUtils.unpackInt(reader) == 42)
        {
            int ordinal = CommonUtils.unpackInt(reader);
            this.type = ordinal >= 0 && ordinal < HeroLineupType.valuesCached().length ? HeroLineupType.valuesCached()[ordinal] : HeroLineupType.DEFAULT;
            // Without a second 42 marker the lineup keeps its current value, and the compared int
            // is consumed even when it does not match.
            if(reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) return;
            this.lineup = new HeroLineup();
            this.lineup.innerReadV1(reader, false);
        }
    }

    @Override
    public void writeData(PacketWriter writer) throws IOException
    {
        // Fields go out in the order innerRead reads them back, each preceded by tag 16: type
        // first, then the lineup inside a nested region.
        writer.write(16);
        CommonUtils.packInt(writer, this.type.ordinal());
        writer.write(16);
        writer.beginNested();

        this.lineup.writeData(writer);
        writer.endNested();
    }

    @Override
    public void writeDataV1(PacketWriter writer) throws IOException
    {
        // The legacy layout puts a packed 42 before each field instead of a tag byte. innerReadV1
        // stops at the first missing marker.
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.type.ordinal());
        CommonUtils.packInt(writer, 42);
        this.lineup.writeDataV1(writer);
    }

    @Override
    public String toString()
    {
        String typePart = "type=" + this.type;
        String fields = typePart + ", lineup=" + this.lineup + "";
        return "HeroLineupUpdate [" + fields + "]";
    }

    public static String getFullName_Static()
    {
        return FULL_NAME;
    }
}
