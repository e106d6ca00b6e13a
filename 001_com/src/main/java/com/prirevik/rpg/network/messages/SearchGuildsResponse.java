/*
 * Converts a list of guild rows, each holding guild info with nested basic info, to and from
 * packets in two layouts. The reading constructor picks the layout from the first byte. A 42
 * followed by three zero bytes selects the V1 row-by-row form read by innerReadV1. A 43 selects
 * the tagged form read by innerRead. An empty packet keeps the empty list and marks V1. In the
 * tagged form, writeData and innerReadFieldGuilds store values by column, so every row's id comes
 * first, then every row's name, and so on. Both sides walk guilds in the same order, so the values
 * in each column line up with the rows by index.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The only state is the public guilds list. Each read path replaces it with a freshly built list,
 * and both write paths walk it in list order. The tagged reader and writer must keep the same
 * column order, the same nesting and the same value types (packLong against unpackLong, packString
 * against unpackString), or every later column is read out of step.
 */
public class SearchGuildsResponse extends GruntMessage {

    /**
     * This name is passed to both superclass constructors. getFullName_Static returns the same
     * literal written out separately, so a rename has to change both places.
     */
    private static final String FULL_NAME = "SearchGuildsResponse1";

    /**
     * Builds an empty message for sending. The field initializer leaves guilds as an empty list,
     * so both writers work before any rows are added.
     */
    public SearchGuildsResponse()
    {
        super(FULL_NAME);
    }

    /**
     * Picks the wire layout from the first byte left after the superclass constructor has consumed
     * its part. If that byte is 43, the tagged reader runs and its boolean result is dropped. If
     * it is 42, the next three bytes must all be zero before the V1 body is read. Any other first
     * byte throws a RuntimeException that quotes the value.
     */
    public SearchGuildsResponse(PacketReader reader)
        throws IOException
    {
        super(FULL_NAME, reader);
        // With nothing left to read, the message counts as V1 and guilds stays at its initial
        // empty list.
        if(reader.available() == 0)
        {
            setVersion(ProtocolVersion.V1);
        } else
        {
            int handshake = reader.read();
            if(handshake == 42)
            {
                // The && chain stops at the first nonzero byte. For example, 42 followed by 0, 7
                // reads only two of the three bytes, sets no version and reads no body, so guilds
                // stays empty.
                if(reader.read() == 0 && reader.read() == 0 && reader.read() == 0)
                {
                    setVersion(ProtocolVersion.V1);
                    // The marker bytes have already been consumed here, so true tells innerReadV1
                    // not to look for its own 42.
                    innerReadV1(reader, true);
                }
            } else
            if(handshake == 43)
                innerRead(reader);
            else
                throw new RuntimeException("Incompatable grunt version '" + handshake + "'");
        }
    }

    /**
     * Tagged-form entry point. It reads the single guilds field and passes on false when a STOP
     * decision ended reading early, and true otherwise.
     */
    protected boolean innerRead(PacketReader reader)
        throws IOException
    {
        if(!innerReadFieldGuilds(reader))
            return false;
        return true;
    }

    /**
     * Reads the tagged form as three nested blocks. The outer block holds the row count and the
     * basic-info and guild-info columns. Inside it, the guild-info block holds the basic-info
     * block followed by the guild-info columns. Each column, and each nested block, is read only
     * if bytes remain and shouldReadNext(16, reader) returns READ. Any other non-STOP result skips
     * it, and the affected fields keep their defaults. STOP returns false at once and leaves the
     * rest unread. If the packet ends early, the method still returns true with the remaining
     * fields unset.
     */
    protected boolean innerReadFieldGuilds(PacketReader reader)
        throws IOException
    {
        // shouldReadNext: 1 means the field is present and is read, 3 stops reading
        if(reader.available() != 0)
            switch(shouldReadNext(16, reader))
            {
            default:
                break;

            case READ:
                // Opens the outer nesting level. It is closed only after every guild-info column
                // has been read.
                reader.beginNested();
                // The count is bounded by the bytes still available. For example, a count of 5
                // with 3 bytes left throws an IOException before any list is allocated.
                int size = checkedSize(CommonUtils.unpackSize(reader), reader);
                // This replaces any earlier list. The rows are created empty first, because each
                // later column fills one field across all of them.
                guilds = new ArrayList<>(size);
                for(int i = 0; i < size; i++)
                {
                    GuildRow row = new GuildRow();
                    guilds.add(row);
                }

                if(reader.available() != 0)
                    switch(shouldReadNext(16, reader))
                    {
                    default:
                        break;

                    case READ:
                        // Opens the guild-info level. Rows get a GuildInfo only when this block is
                        // present, so if it is skipped every row's guildInfo stays as GuildRow
                        // leaves it.
                        reader.beginNested();
                        for(Iterator<GuildRow> iterator = guilds.iterator(); iterator.hasNext();)
                        {
                            GuildRow row = iterator.next();
                            // Every row must get its GuildInfo before any guild-info column is
                            // read, because each column loop writes into row.guildInfo directly.
                            row.guildInfo = new GuildInfo();
                        }

                        if(reader.available() != 0)
                            switch(shouldReadNext(16, reader))
                            {
                            default:
                                break;

                            case READ:
                                // Opens the innermost level, which holds exactly four columns: id,
                                // name, emblem and war border. BasicGuildInfo objects are created
                                // for all rows before the first of those columns is read.
                                reader.beginNested();
                                for(Iterator<GuildRow> iterator = guilds.iterator(); iterator.hasNext();)
                                {
                                    GuildRow row = iterator.next();
                                    row.guildInfo.basicInfo = new BasicGuildInfo();
                                }

                                if(reader.available() != 0)
                                    switch(shouldReadNext(16, reader))
                                    {
                                    default:
                                        break;

                                    case READ:
                                        // The first column carries one long id per row, in list
                                        // order. With 3 rows, the reader takes 3 packed longs
                                        // here, and the name column then starts right after the
                                        // third one.
                                        Iterator<GuildRow> iterator = guilds.iterator();
                                        do
                                        {
                                            if(!iterator.hasNext())
                                                break;
                                            GuildRow row = iterator.next();
                                            row.guildInfo.basicInfo.iD = CommonUtils.unpackLong(reader);
                                        } while(true);
                                        break;

                                    case STOP:
                                        return false;
                                    }
                                if(reader.available() != 0)
                                    switch(shouldReadNext(16, reader))
                                    {
                                    default:
                                        break;

                                    case READ:
                                        Iterator<GuildRow> iterator = guilds.iterator();
                                        do
                                        {
                                            if(!iterator.hasNext())
                                                break;
                                            GuildRow row = iterator.next();
                                            // Names are read with unpackString, which matches
                                            // packString in writeData. Each row gets exactly one
                                            // string.
                                            row.guildInfo.basicInfo.name = CommonUtils.unpackString(reader);
                                        } while(true);
                                        break;

                                    case STOP:
                                        return false;
                                    }
                                if(reader.available() != 0)
                                    switch(shouldReadNext(16, reader))
                                    {
                                    default:
                                        break;

                                    case READ:
                                        for(Iterator<GuildRow> iterator = guilds.iterator(); iterator.hasNext();)
                                        {
                                            GuildRow row = iterator.next();
                                            // The emblem arrives as an ordinal index into
                                            // GuildEmblemType.valuesCached().
                                            int emblemIndex = CommonUtils.unpackInt(reader);
                                            // An index below zero or at or beyond the cached array
                                            // length falls back to LUCKY_ORCS_FOOT instead of
                                            // throwing. For example, -1 maps to LUCKY_ORCS_FOOT,
                                            // and index 0 maps to the first cached constant.
                                            row.guildInfo.basicInfo.emblem = emblemIndex < 0 || emblemIndex >= GuildEmblemType.valuesCached().length ? GuildEmblemType.LUCKY_ORCS_FOOT : GuildEmblemType.valuesCached()[emblemIndex];
                                        }

                                        break;

                                    case STOP:
                                        return false;
                                    }
                                if(reader.available() != 0)
                                    switch(shouldReadNext(16, reader))
                                    {
                                    default:
                                        break;

                                    case READ:
                                        Iterator<GuildRow> iterator = guilds.iterator();
                                        do
                                        {
                                            if(!iterator.hasNext())
                                                break;
                                            GuildRow row = iterator.next();
                                            row.guildInfo.basicInfo.warBorder = CommonUtils.unpackInt(reader);
                                        } while(true);
                                        break;

                                    case STOP:
                                        return false;
                                    }
                                // Closes the basic-info level. This must happen before
                                // memberCount, because writeData closes that level right after the
                                // war-border column.
                                reader.endNested();
                                break;

                            case STOP:
                                return false;
                            }
                        if(reader.available() != 0)
                            switch(shouldReadNext(16, reader))
                            {
                            default:
                                break;

                            case READ:
                                Iterator<GuildRow> iterator = guilds.iterator();
                                do
                                {
                                    if(!iterator.hasNext())
                                        break;
                                    GuildRow row = iterator.next();
                                    // First column of the guild-info level. It reads straight into
                                    // row.guildInfo, so it does not depend on whether the
                                    // basic-info block was present.
                                    row.guildInfo.memberCount = CommonUtils.unpackInt(reader);
                                } while(true);
                                break;

                            case STOP:
                                return false;
                            }
                        if(reader.available() != 0)
                            switch(shouldReadNext(16, reader))
                            {
                            default:
                                break;

                            case READ:
                                Iterator<GuildRow> iterator = guilds.iterator();
                                do
                                {
                                    if(!iterator.hasNext())
                                        break;
                                    GuildRow row = iterator.next();
                                    row.guildInfo.motto = CommonUtils.unpackString(reader);
                                } while(true);
                                break;

                            case STOP:
                                return false;
                            }
                        if(reader.available() != 0)
                            switch(shouldReadNext(16, reader))
                            {
                            default:
                                break;

                            case READ:
                                for(Iterator<GuildRow> iterator = guilds.iterator(); iterator.hasNext();)
                                {
                                    GuildRow row = iterator.next();
                                    // The new-member policy is also sent as an ordinal into
                                    // GuildNewMemberPolicy.valuesCached().
                                    int policyIndex = CommonUtils.unpackInt(reader);
                                    // An out-of-range policy index, negative or too large, becomes
                                    // PRIVATE. This mirrors the emblem fallback, so a bad value
                                    // never stops the read.
                                    row.guildInfo.newMemberPolicy = policyIndex < 0 || policyIndex >= GuildNewMemberPolicy.valuesCached().length ? GuildNewMemberPolicy.PRIVATE : GuildNewMemberPolicy.valuesCached()[policyIndex];
                                }

                                break;

                            case STOP:
                                return false;
                            }
                        if(reader.available() != 0)
                            switch(shouldReadNext(16, reader))
                            {
                            default:
                                break;

                            case READ:
                                Iterator<GuildRow> iterator = guilds.iterator();
                                do
                                {
                                    if(!iterator.hasNext())
                                        break;
                                    GuildRow row = iterator.next();
                                    row.guildInfo.minTeamLevel = CommonUtils.unpackInt(reader);
                                } while(true);
                                break;

                            case STOP:
                                return false;
                            }
                        if(reader.available() != 0)
                            switch(shouldReadNext(16, reader))
                            {
                            default:
                                break;

                            case READ:
                                Iterator<GuildRow> iterator = guilds.iterator();
                                do
                                {
                                    if(!iterator.hasNext())
                                        break;
                                    GuildRow row = iterator.next();
                                    row.guildInfo.country = CommonUtils.unpackString(reader);
                                } while(true);
                                break;

                            case STOP:
                                return false;
                            }
                        if(reader.available() != 0)
                            switch(shouldReadNext(16, reader))
                            {
                            default:
                                break;

                            case READ:
                                Iterator<GuildRow> iterator = guilds.iterator();
                                do
                                {
                                    if(!iterator.hasNext())
                                        break;
                                    GuildRow row = iterator.next();
                                    row.guildInfo.totalPower = CommonUtils.unpackInt(reader);
                                } while(true);
                                break;

                            case STOP:
                                return false;
                            }
                        if(reader.available() != 0)
                            switch(shouldReadNext(16, reader))
                            {
                            default:
                                break;

                            case READ:
                                Iterator<GuildRow> iterator = guilds.iterator();
                                do
                                {
                                    if(!iterator.hasNext())
                                        break;
                                    GuildRow row = iterator.next();
                                    row.guildInfo.totalStars = CommonUtils.unpackInt(reader);
                                } while(true);
                                break;

                            case STOP:
                                return false;
                            }
                        if(reader.available() != 0)
                            switch(shouldReadNext(16, reader))
                            {
                            default:
                                break;

                            case READ:
                                Iterator<GuildRow> iterator = guilds.iterator();
                                do
                                {
                                    if(!iterator.hasNext())
                                        break;
                                    GuildRow row = iterator.next();
                                    row.guildInfo.totalPowerRank = CommonUtils.unpackInt(reader);
                                } while(true);
                                break;

                            case STOP:
                                return false;
                            }
                        if(reader.available() != 0)
                            switch(shouldReadNext(16, reader))
                            {
                            default:
                                break;

                            case READ:
                                Iterator<GuildRow> iterator = guilds.iterator();
                                do
                                {
                                    if(!iterator.hasNext())
                                        break;
                                    GuildRow row = iterator.next();
                                    row.guildInfo.totalStarsRank = CommonUtils.unpackInt(reader);
                                } while(true);
                                break;

                            case STOP:
                                return false;
                            }
                        if(reader.available() != 0)
                            switch(shouldReadNext(16, reader))
                            {
                            default:
                                break;

                            case READ:
                                Iterator<GuildRow> iterator = guilds.iterator();
                                do
                                {
                                    if(!iterator.hasNext())
                                        break;
                                    GuildRow row = iterator.next();
                                    row.guildInfo.fightPitWins = CommonUtils.unpackInt(reader);
                                } while(true);
                                break;

                            case STOP:
                                return false;
                            }
                        if(reader.available() != 0)
                            switch(shouldReadNext(16, reader))
                            {
                            default:
                                break;

                            case READ:
                                Iterator<GuildRow> iterator = guilds.iterator();
                                do
                                {
                                    if(!iterator.hasNext())
                                        break;
                                    GuildRow row = iterator.next();
                                    row.guildInfo.campaignKills = CommonUtils.unpackInt(reader);
                                } while(true);
                                break;

                            case STOP:
                                return false;
                            }
                        if(reader.available() != 0)
                            switch(shouldReadNext(16, reader))
                            {
                            default:
                                break;

                            case READ:
                                Iterator<GuildRow> iterator = guilds.iterator();
                                do
                                {
                                    if(!iterator.hasNext())
                                        break;
                                    GuildRow row = iterator.next();
                                    row.guildInfo.teamPower = CommonUtils.unpackInt(reader);
                                } while(true);
                                break;

                            case STOP:
                                return false;
                            }
                        if(reader.available() != 0)
                            switch(shouldReadNext(16, reader))
                            {
                            default:
                                break;

                            case READ:
                                Iterator<GuildRow> iterator = guilds.iterator();
                                do
                                {
                                    if(!iterator.hasNext())
                                        break;
                                    GuildRow row = iterator.next();
                                    row.guildInfo.teamPowerRank = CommonUtils.unpackInt(reader);
                                } while(true);
                                break;

                            case STOP:
                                return false;
                            }
                        if(reader.available() != 0)
                            switch(shouldReadNext(16, reader))
                            {
                            default:
                                break;

                            case READ:
                                Iterator<GuildRow> iterator = guilds.iterator();
                                do
                                {
                                    if(!iterator.hasNext())
                                        break;
                                    GuildRow row = iterator.next();
                                    row.guildInfo.cryptRaidWins = CommonUtils.unpackInt(reader);
                                } while(true);
                                break;

                            case STOP:
                                return false;
                            }
                        if(reader.available() != 0)
                            switch(shouldReadNext(16, reader))
                            {
                            default:
                                break;

                            case READ:
                                Iterator<GuildRow> iterator = guilds.iterator();
                                do
                                {
                                    if(!iterator.hasNext())
                                        break;
                                    GuildRow row = iterator.next();
                                    row.guildInfo.timeZone = CommonUtils.unpackString(reader);
                                } while(true);
                                break;

                            case STOP:
                                return false;
                            }
                        if(reader.available() != 0)
                            switch(shouldReadNext(16, reader))
                            {
                            default:
                                break;

                            case READ:
                                Iterator<GuildRow> iterator = guilds.iterator();
                                do
                                {
                                    if(!iterator.hasNext())
                                        break;
                                    GuildRow row = iterator.next();
                                    row.guildInfo.cryptDifficulty = CommonUtils.unpackInt(reader);
                                } while(true);
                                break;

                            case STOP:
                                return false;
                            }
                        if(reader.available() != 0)
                            switch(shouldReadNext(16, reader))
                            {
                            default:
                                break;

                            case READ:
                                Iterator<GuildRow> iterator = guilds.iterator();
                                do
                                {
                                    if(!iterator.hasNext())
                                        break;
                                    GuildRow row = iterator.next();
                                    row.guildInfo.highestCryptDifficulty = CommonUtils.unpackInt(reader);
                                } while(true);
                                break;

                            case STOP:
                                return false;
                            }
                        if(reader.available() != 0)
                            switch(shouldReadNext(16, reader))
                            {
                            default:
                                break;

                            case READ:
                                Iterator<GuildRow> iterator = guilds.iterator();
                                do
                                {
                                    if(!iterator.hasNext())
                                        break;
                                    GuildRow row = iterator.next();
                                    row.guildInfo.cryptMaxAttacks = CommonUtils.unpackInt(reader);
                                } while(true);
                                break;

                            case STOP:
                                return false;
                            }
                        if(reader.available() != 0)
                            switch(shouldReadNext(16, reader))
                            {
                            default:
                                break;

                            case READ:
                                Iterator<GuildRow> iterator = guilds.iterator();
                                do
                                {
                                    if(!iterator.hasNext())
                                        break;
                                    GuildRow row = iterator.next();
                                    // This is the only guild-info column read as a long. It must
                                    // stay unpackLong to match packLong in writeData, or every
                                    // later column would be decoded out of step.
                                    row.guildInfo.lastExtraCryptRaid = CommonUtils.unpackLong(reader);
                                } while(true);
                                break;

                            case STOP:
                                return false;
                            }
                        if(reader.available() != 0)
                            switch(shouldReadNext(16, reader))
                            {
                            default:
                                break;

                            case READ:
                                Iterator<GuildRow> iterator = guilds.iterator();
                                do
                                {
                                    if(!iterator.hasNext())
                                        break;
                                    GuildRow row = iterator.next();
                                    row.guildInfo.birthdayPoints = CommonUtils.unpackInt(reader);
                                } while(true);
                                break;

                            case STOP:
                                return false;
                            }
                        if(reader.available() != 0)
                            switch(shouldReadNext(16, reader))
                            {
                            default:
                                break;

                            case READ:
                                Iterator<GuildRow> iterator = guilds.iterator();
                                do
                                {
                                    if(!iterator.hasNext())
                                        break;
                                    GuildRow row = iterator.next();
                                    row.guildInfo.birthdayRank = CommonUtils.unpackInt(reader);
                                } while(true);
                                break;

                            case STOP:
                                return false;
                            }
                        // Closes the guild-info level after the birthday-rank column, the last one
                        // writeData emits at this depth.
                        reader.endNested();
                        break;

                    case STOP:
                        return false;
                    }
                // Closes the outer level. The levels close in reverse order of opening: basic
                // info, then guild info, then guilds.
                reader.endNested();
                break;

            case STOP:
                return false;
            }
        // Reached when no STOP was met, even if some columns were skipped or the packet ran out.
        return true;
    }

    /**
     * Reads the V1 row-by-row form. When alreadyReadVersion is false, the method first needs a
     * remaining byte and a packed int equal to 42, which matches what writeDataV1 writes first.
     * Otherwise it reads nothing and guilds is left unchanged. The per-row field layout belongs to
     * GuildRow.innerReadV1.
     */
    public void innerReadV1(PacketReader reader, boolean alreadyReadVersion)
        throws IOException
    {
        if(alreadyReadVersion || reader.available() != 0 && CommonUtils.unpackInt(reader) == 42)
        {
            // The V1 count is read with unpackInt, not unpackSize as in the tagged form, and it is
            // bounded by the same available-bytes check.
            int size = checkedSize(CommonUtils.unpackInt(reader), reader);
            guilds = new ArrayList<>(size);
            for(int i = 0; i < size; i++)
            {
                GuildRow row = new GuildRow();
                // Passing false makes each row do its own version check inside
                // GuildRow.innerReadV1. Rows are added only after they have been fully read.
                row.innerReadV1(reader, false);
                guilds.add(row);
            }

        }
    }

    /**
     * Writes the tagged form that innerReadFieldGuilds expects. The outer, guild-info and
     * basic-info levels open, and each column is preceded by the marker 16 that the reader passes
     * to shouldReadNext. Every column is written for every row, so each row needs a non-null
     * guildInfo, basicInfo, emblem and newMemberPolicy. A null in any of them makes the call throw
     * a NullPointerException partway through the output.
     */
    @Override
    public void writeData(PacketWriter writer)
        throws IOException
    {
        // Marker for the guilds field itself, written before the outer nesting level opens.
        writer.write(16);
        writer.beginNested();
        // The row count goes inside the outer level, where the reader's unpackSize call picks it
        // up before the guild-info marker.
        CommonUtils.packInt(writer, guilds.size());
        // The marker and nesting level for the guild-info block open here. The basic-info marker
        // and level follow, mirroring the reader's three beginNested calls.
        writer.write(16);
        writer.beginNested();
        writer.write(16);
        writer.beginNested();
        // Marker for the id column, the first of the four columns inside the basic-info level.
        writer.write(16);
        for(Iterator<GuildRow> iterator = guilds.iterator(); iterator.hasNext();)
        {
            GuildRow row = iterator.next();
            // With rows A, B and C, this loop emits idA, idB, idC, and the name loop then emits
            // nameA, nameB, nameC. Column order is the only thing that ties a value to its row.
            CommonUtils.packLong(writer, row.guildInfo.basicInfo.iD);
        }

        writer.write(16);
        Iterator<GuildRow> iterator;
        for(iterator = guilds.iterator(); iterator.hasNext();)
        {
            GuildRow row = iterator.next();
            CommonUtils.packString(writer, row.guildInfo.basicInfo.name);
        }

        writer.write(16);
        GuildRow emblemRow;
        for(Iterator<GuildRow> emblemIterator = guilds.iterator(); emblemIterator.hasNext();)
        {
            emblemRow = emblemIterator.next();
            // The emblem goes out as its ordinal. The reader maps it back through valuesCached(),
            // so reordering GuildEmblemType constants changes what an older packet decodes to.
            CommonUtils.packInt(writer, emblemRow.guildInfo.basicInfo.emblem.ordinal());
        }

        writer.write(16);
        for(iterator = guilds.iterator(); iterator.hasNext();)
        {
            GuildRow row = iterator.next();
            CommonUtils.packInt(writer, row.guildInfo.basicInfo.warBorder);
        }

        // Closes the basic-info level after the war-border column, so memberCount lands in the
        // guild-info level just as the reader expects.
        writer.endNested();
        writer.write(16);
        for(iterator = guilds.iterator(); iterator.hasNext();)
        {
            GuildRow row = iterator.next();
            CommonUtils.packInt(writer, row.guildInfo.memberCount);
        }

        writer.write(16);
        for(iterator = guilds.iterator(); iterator.hasNext();)
        {
            GuildRow row = iterator.next();
            CommonUtils.packString(writer, row.guildInfo.motto);
        }

        writer.write(16);
        for(iterator = guilds.iterator(); iterator.hasNext();)
        {
            GuildRow row = iterator.next();
            // The policy is also written as an ordinal and is subject to the same fallback to
            // PRIVATE when the reader sees an index out of range.
            CommonUtils.packInt(writer, row.guildInfo.newMemberPolicy.ordinal());
        }

        writer.write(16);
        for(iterator = guilds.iterator(); iterator.hasNext();)
        {
            GuildRow row = iterator.next();
            CommonUtils.packInt(writer, row.guildInfo.minTeamLevel);
        }

        writer.write(16);
        for(iterator = guilds.iterator(); iterator.hasNext();)
        {
            GuildRow row = iterator.next();
            CommonUtils.packString(writer, row.guildInfo.country);
        }

        writer.write(16);
        for(iterator = guilds.iterator(); iterator.hasNext();)
        {
            GuildRow row = iterator.next();
            CommonUtils.packInt(writer, row.guildInfo.totalPower);
        }

        writer.write(16);
        for(iterator = guilds.iterator(); iterator.hasNext();)
        {
            GuildRow row = iterator.next();
            CommonUtils.packInt(writer, row.guildInfo.totalStars);
        }

        writer.write(16);
        for(iterator = guilds.iterator(); iterator.hasNext();)
        {
            GuildRow row = iterator.next();
            CommonUtils.packInt(writer, row.guildInfo.totalPowerRank);
        }

        writer.write(16);
        for(iterator = guilds.iterator(); iterator.hasNext();)
        {
            GuildRow row = iterator.next();
            CommonUtils.packInt(writer, row.guildInfo.totalStarsRank);
        }

        writer.write(16);
        for(iterator = guilds.iterator(); iterator.hasNext();)
        {
            GuildRow row = iterator.next();
            CommonUtils.packInt(writer, row.guildInfo.fightPitWins);
        }

        writer.write(16);
        for(iterator = guilds.iterator(); iterator.hasNext();)
        {
            GuildRow row = iterator.next();
            CommonUtils.packInt(writer, row.guildInfo.campaignKills);
        }

        writer.write(16);
        for(iterator = guilds.iterator(); iterator.hasNext();)
        {
            GuildRow row = iterator.next();
            CommonUtils.packInt(writer, row.guildInfo.teamPower);
        }

        writer.write(16);
        for(iterator = guilds.iterator(); iterator.hasNext();)
        {
            GuildRow row = iterator.next();
            CommonUtils.packInt(writer, row.guildInfo.teamPowerRank);
        }

        writer.write(16);
        for(iterator = guilds.iterator(); iterator.hasNext();)
        {
            GuildRow row = iterator.next();
            CommonUtils.packInt(writer, row.guildInfo.cryptRaidWins);
        }

        writer.write(16);
        for(iterator = guilds.iterator(); iterator.hasNext();)
        {
            GuildRow row = iterator.next();
            CommonUtils.packString(writer, row.guildInfo.timeZone);
        }

        writer.write(16);
        for(iterator = guilds.iterator(); iterator.hasNext();)
        {
            GuildRow row = iterator.next();
            CommonUtils.packInt(writer, row.guildInfo.cryptDifficulty);
        }

        writer.write(16);
        for(iterator = guilds.iterator(); iterator.hasNext();)
        {
            GuildRow row = iterator.next();
            CommonUtils.packInt(writer, row.guildInfo.highestCryptDifficulty);
        }

        writer.write(16);
        for(iterator = guilds.iterator(); iterator.hasNext();)
        {
            GuildRow row = iterator.next();
            CommonUtils.packInt(writer, row.guildInfo.cryptMaxAttacks);
        }

        writer.write(16);
        for(iterator = guilds.iterator(); iterator.hasNext();)
        {
            GuildRow row = iterator.next();
            // Packed as a long to match the reader's unpackLong for lastExtraCryptRaid.
            CommonUtils.packLong(writer, row.guildInfo.lastExtraCryptRaid);
        }

        writer.write(16);
        for(iterator = guilds.iterator(); iterator.hasNext();)
        {
            GuildRow row = iterator.next();
            CommonUtils.packInt(writer, row.guildInfo.birthdayPoints);
        }

        writer.write(16);
        for(iterator = guilds.iterator(); iterator.hasNext();)
        {
            GuildRow row = iterator.next();
            CommonUtils.packInt(writer, row.guildInfo.birthdayRank);
        }

        // The two remaining levels close, guild info first and then the outer guilds level. That
        // balances the three beginNested calls above against the endNested at the basic-info
        // boundary.
        writer.endNested();
        writer.endNested();
    }

    /**
     * Writes the V1 form: a packed 42, a packed row count, then each row as written by
     * GuildRow.writeDataV1. Unlike the tagged form, each row's values stay together.
     */
    @Override
    public void writeDataV1(PacketWriter writer)
        throws IOException
    {
        // This leading 42 is what innerReadV1 checks when it is called with alreadyReadVersion
        // false.
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, guilds.size());
        for(Iterator<GuildRow> iterator = guilds.iterator(); iterator.hasNext();)
        {
            GuildRow row = iterator.next();
            // Rows are written in list order, and innerReadV1 appends them back in the same order.
            row.writeDataV1(writer);
        }

    }

    /**
     * Produces text such as SearchGuildsResponse [guilds=[...]], where the inner part comes from
     * List.toString and each row's own toString.
     */
    @Override
    public String toString()
    {
        StringBuilder b = new StringBuilder();
        b.append((new StringBuilder("guilds=")).append(guilds).toString());
        return (new StringBuilder("SearchGuildsResponse [")).append(b).append("]").toString();
    }

    /**
     * Gives the message name without an instance. It has to stay equal to FULL_NAME.
     */
    public static String getFullName_Static()
    {
        return "SearchGuildsResponse1";
    }

    /**
     * Guards both read paths against a count that is negative or larger than the bytes left. For
     * example, with 10 bytes available a count of 10 passes and a count of 11 throws an
     * IOException naming 11.
     */
    private static int checkedSize(int size, PacketReader reader)
        throws IOException
    {
        // every guild row takes at least one byte of the remaining packet
        if(size < 0 || size > reader.available())
            throw new IOException("Invalid guild count '" + size + "'");
        return size;
    }

    /**
     * Public and mutable, starting as an empty list with capacity zero. Both writers call
     * guilds.size(), so it must not be set to null.
     */
    public List<GuildRow> guilds = new ArrayList<>(0);
}
