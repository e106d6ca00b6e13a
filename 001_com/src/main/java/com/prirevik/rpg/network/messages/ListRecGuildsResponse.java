/*
 * Decodes and encodes a response carrying a list of guild rows, each holding a nested guild info
 * record with a basic info record inside, in two wire layouts. The reading constructor picks the
 * layout from the first byte left after the superclass has read its part. The V1 path hands row
 * decoding to GuildRow, while the field-based path reads the data column by column through
 * innerReadFieldGuilds. writeData emits the field-based layout in exactly the order
 * innerReadFieldGuilds consumes it, and writeDataV1 emits the V1 layout that innerReadV1 accepts,
 * so each writer must stay in step with its reader. Every path shares the public guilds list: the
 * readers replace it and the writers read it.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The guilds list is the only payload. A reading constructor fills it, and the no-argument
 * constructor leaves it for the caller to fill before writing.
 */
public class ListRecGuildsResponse extends GruntMessage {

    /**
     * Name handed to both superclass constructors and returned by getFullName_Static.
     */
    private static final String FULL_NAME = "ListRecGuildsResponse1";

    /**
     * Creates an outgoing message with the empty default guild list; callers populate guilds
     * before writeData or writeDataV1.
     */
    public ListRecGuildsResponse() {
        super(FULL_NAME);
    }

    /**
     * Reads a whole message from in after the superclass has consumed its part. For the legacy
     * marker, the next three bytes must each be zero before V1 rows are read. Because && stops at
     * the first nonzero byte, any other value leaves the version unset and guilds empty without an
     * error. Example: bytes 42,0,0,0 followed by V1 data set V1 and read the rows, while 42,0,5
     * reads only those three bytes and stops.
     */
    public ListRecGuildsResponse(PacketReader in) throws IOException {
        super(FULL_NAME, in);
        // No bytes left means no payload at all, so the message is treated as V1 with the empty
        // default guild list.
        if (in.available() == 0) {
            setVersion(ProtocolVersion.V1);
        } else {
            // 42 marks the legacy V1 encoding, 43 the field-based encoding
            int identifier = in.read();
            if (identifier == 42) {
                if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
                    setVersion(ProtocolVersion.V1);
                    // Passes true because the marker bytes were consumed just above, so
                    // innerReadV1 must not look for its own 42 marker.
                    innerReadV1(in, true);
                }
            } else if (identifier == 43) {
                // The field-based path sets no version here, and its boolean result is dropped. A
                // STOP partway therefore leaves whatever columns were read so far in place.
                innerRead(in);
            } else {
                // Any other leading byte, for example 0 or 44, aborts construction with an
                // unchecked exception rather than an IOException.
                throw new RuntimeException("Incompatable grunt version '" + identifier + "'");
            }
        }
    }

    /**
     * Entry point for the field-based layout. guilds is its only top-level field, so the result is
     * that of innerReadFieldGuilds, where false means shouldReadNext asked to stop.
     */
    protected boolean innerRead(PacketReader in) throws IOException {
        if (!innerReadFieldGuilds(in)) {
            return false;
        }
        return true;
    }

    /**
     * Reads the guild list in column order. First comes the row count, which creates that many
     * empty rows. Then each field follows as a run of one value per row, in row order, inside
     * nested scopes for guildInfo and basicInfo. A field is read only while input remains and only
     * when shouldReadNext(16, in) answers READ. STOP aborts with false, and any other answer skips
     * that field, so rows keep what their constructors gave them. Example: with 3 rows, the
     * memberCount column is three unpackInt values assigned to rows 0, 1 and 2.
     */
    protected boolean innerReadFieldGuilds(PacketReader in) throws IOException {
        // Nothing left means the field is absent, which counts as success and keeps the current
        // guilds list.
        if (in.available() == 0) {
            return true;
        }
        switch (shouldReadNext(16, in)) {
            case STOP:
                return false;
            case READ:
                in.beginNested();
                // The count comes from unpackSize and is bounded by checkListSize before the list
                // is allocated. A huge or negative count therefore fails with an IOException
                // instead of causing a large allocation.
                int fieldSize = checkListSize(CommonUtils.unpackSize(in), in);
                // The previous list is replaced here, so a later STOP leaves a new list whose rows
                // may be only partly filled.
                this.guilds = new ArrayList<GuildRow>(fieldSize);
                for (int i = 0; i < fieldSize; i++) {
                    GuildRow container = new GuildRow();
                    this.guilds.add(container);
                }
                // The guildInfo field is optional within the list scope. If input ends after the
                // count, the rows exist but their guildInfo stays as GuildRow's constructor left
                // it.
                if (in.available() != 0) {
                    switch (shouldReadNext(16, in)) {
                        case STOP:
                            return false;
                        case READ:
                            // Opens the guildInfo scope. A GuildInfo is created for every row
                            // before any column is read, so each column below can assign to
                            // row.guildInfo directly.
                            in.beginNested();
                            for (GuildRow row : this.guilds) {
                                row.guildInfo = new GuildInfo();
                            }
                            if (in.available() != 0) {
                                switch (shouldReadNext(16, in)) {
                                    case STOP:
                                        return false;
                                    case READ:
                                        // Same pattern one level deeper: every row gets a fresh
                                        // BasicGuildInfo, then its four columns follow in the
                                        // order iD, name, emblem, warBorder.
                                        in.beginNested();
                                        for (GuildRow row : this.guilds) {
                                            row.guildInfo.basicInfo = new BasicGuildInfo();
                                        }
                                        if (in.available() != 0) {
                                            switch (shouldReadNext(16, in)) {
                                                case STOP:
                                                    return false;
                                                case READ:
                                                    for (GuildRow row : this.guilds) {
                                                        // IDs are longs. The loop reads exactly one value
                                                        // per row, so the column length equals the row count
                                                        // and the next field's check follows directly.
                                                        row.guildInfo.basicInfo.iD = CommonUtils.unpackLong(in);
                                                    }
                                                    break;
                                                default:
                                            }
                                        }
                                        if (in.available() != 0) {
                                            switch (shouldReadNext(16, in)) {
                                                case STOP:
                                                    return false;
                                                case READ:
                                                    for (GuildRow row : this.guilds) {
                                                        row.guildInfo.basicInfo.name = CommonUtils.unpackString(in);
                                                    }
                                                    break;
                                                default:
                                            }
                                        }
                                        if (in.available() != 0) {
                                            switch (shouldReadNext(16, in)) {
                                                case STOP:
                                                    return false;
                                                case READ:
                                                    for (GuildRow row : this.guilds) {
                                                        // Enums travel as ordinals. An index outside the
                                                        // cached values, such as -1 or a number equal to the
                                                        // array length, falls back to LUCKY_ORCS_FOOT rather
                                                        // than failing. Example: with 10 emblem constants, 3
                                                        // maps to the fourth constant and 10 maps to the
                                                        // fallback.
                                                        int value  = CommonUtils.unpackInt(in);
                                                        row.guildInfo.basicInfo.emblem = value >= 0 && value < GuildEmblemType.valuesCached().length ? GuildEmblemType.valuesCached()[value] : GuildEmblemType.LUCKY_ORCS_FOOT;
                                                    }
                                                    break;
                                                default:
                                            }
                                        }
                                        if (in.available() != 0) {
                                            switch (shouldReadNext(16, in)) {
                                                case STOP:
                                                    return false;
                                                case READ:
                                                    for (GuildRow row : this.guilds) {
                                                        row.guildInfo.basicInfo.warBorder = CommonUtils.unpackInt(in);
                                                    }
                                                    break;
                                                default:
                                            }
                                        }
                                        // Closes the basicInfo scope before the remaining
                                        // guildInfo columns, mirroring the endNested in writeData
                                        // that follows the warBorder column.
                                        in.endNested();
                                        break;
                                    default:
                                }
                            }
                            // From here on each column belongs to guildInfo itself. Their order,
                            // memberCount through birthdayRank, must match writeData exactly,
                            // since each column is introduced only by the value 16 and is matched
                            // purely by position.
                            if (in.available() != 0) {
                                switch (shouldReadNext(16, in)) {
                                    case STOP:
                                        return false;
                                    case READ:
                                        for (GuildRow row : this.guilds) {
                                            row.guildInfo.memberCount = CommonUtils.unpackInt(in);
                                        }
                                        break;
                                    default:
                                }
                            }
                            if (in.available() != 0) {
                                switch (shouldReadNext(16, in)) {
                                    case STOP:
                                        return false;
                                    case READ:
                                        for (GuildRow row : this.guilds) {
                                            row.guildInfo.motto = CommonUtils.unpackString(in);
                                        }
                                        break;
                                    default:
                                }
                            }
                            if (in.available() != 0) {
                                switch (shouldReadNext(16, in)) {
                                    case STOP:
                                        return false;
                                    case READ:
                                        for (GuildRow row : this.guilds) {
                                            // Same ordinal fallback as the emblem: an out-of-range
                                            // newMemberPolicy index becomes PRIVATE.
                                            int value  = CommonUtils.unpackInt(in);
                                            row.guildInfo.newMemberPolicy = value >= 0 && value < GuildNewMemberPolicy.valuesCached().length ? GuildNewMemberPolicy.valuesCached()[value] : GuildNewMemberPolicy.PRIVATE;
                                        }
                                        break;
                                    default:
                                }
                            }
                            if (in.available() != 0) {
                                switch (shouldReadNext(16, in)) {
                                    case STOP:
                                        return false;
                                    case READ:
                                        for (GuildRow row : this.guilds) {
                                            row.guildInfo.minTeamLevel = CommonUtils.unpackInt(in);
                                        }
                                        break;
                                    default:
                                }
                            }
                            if (in.available() != 0) {
                                switch (shouldReadNext(16, in)) {
                                    case STOP:
                                        return false;
                                    case READ:
                                        for (GuildRow row : this.guilds) {
                                            row.guildInfo.country = CommonUtils.unpackString(in);
                                        }
                                        break;
                                    default:
                                }
                            }
                            if (in.available() != 0) {
                                switch (shouldReadNext(16, in)) {
                                    case STOP:
                                        return false;
                                    case READ:
                                        for (GuildRow row : this.guilds) {
                                            row.guildInfo.totalPower = CommonUtils.unpackInt(in);
                                        }
                                        break;
                                    default:
                                }
                            }
                            if (in.available() != 0) {
                                switch (shouldReadNext(16, in)) {
                                    case STOP:
                                        return false;
                                    case READ:
                                        for (GuildRow row : this.guilds) {
                                            row.guildInfo.totalStars = CommonUtils.unpackInt(in);
                                        }
                                        break;
                                    default:
                                }
                            }
                            if (in.available() != 0) {
                                switch (shouldReadNext(16, in)) {
                                    case STOP:
                                        return false;
                                    case READ:
                                        for (GuildRow row : this.guilds) {
                                            row.guildInfo.totalPowerRank = CommonUtils.unpackInt(in);
                                        }
                                        break;
                                    default:
                                }
                            }
                            if (in.available() != 0) {
                                switch (shouldReadNext(16, in)) {
                                    case STOP:
                                        return false;
                                    case READ:
                                        for (GuildRow row : this.guilds) {
                                            row.guildInfo.totalStarsRank = CommonUtils.unpackInt(in);
                                        }
                                        break;
                                    default:
                                }
                            }
                            if (in.available() != 0) {
                                switch (shouldReadNext(16, in)) {
                                    case STOP:
                                        return false;
                                    case READ:
                                        for (GuildRow row : this.guilds) {
                                            row.guildInfo.fightPitWins = CommonUtils.unpackInt(in);
                                        }
                                        break;
                                    default:
                                }
                            }
                            if (in.available() != 0) {
                                switch (shouldReadNext(16, in)) {
                                    case STOP:
                                        return false;
                                    case READ:
                                        for (GuildRow row : this.guilds) {
                                            row.guildInfo.campaignKills = CommonUtils.unpackInt(in);
                                        }
                                        break;
                                    default:
                                }
                            }
                            if (in.available() != 0) {
                                switch (shouldReadNext(16, in)) {
                                    case STOP:
                                        return false;
                                    case READ:
                                        for (GuildRow row : this.guilds) {
                                            row.guildInfo.teamPower = CommonUtils.unpackInt(in);
                                        }
                                        break;
                                    default:
                                }
                            }
                            if (in.available() != 0) {
                                switch (shouldReadNext(16, in)) {
                                    case STOP:
                                        return false;
                                    case READ:
                                        for (GuildRow row : this.guilds) {
                                            row.guildInfo.teamPowerRank = CommonUtils.unpackInt(in);
                                        }
                                        break;
                                    default:
                                }
                            }
                            if (in.available() != 0) {
                                switch (shouldReadNext(16, in)) {
                                    case STOP:
                                        return false;
                                    case READ:
                                        for (GuildRow row : this.guilds) {
                                            row.guildInfo.cryptRaidWins = CommonUtils.unpackInt(in);
                                        }
                                        break;
                                    default:
                                }
                            }
                            if (in.available() != 0) {
                                switch (shouldReadNext(16, in)) {
                                    case STOP:
                                        return false;
                                    case READ:
                                        for (GuildRow row : this.guilds) {
                                            row.guildInfo.timeZone = CommonUtils.unpackString(in);
                                        }
                                        break;
                                    default:
                                }
                            }
                            if (in.available() != 0) {
                                switch (shouldReadNext(16, in)) {
                                    case STOP:
                                        return false;
                                    case READ:
                                        for (GuildRow row : this.guilds) {
                                            row.guildInfo.cryptDifficulty = CommonUtils.unpackInt(in);
                                        }
                                        break;
                                    default:
                                }
                            }
                            if (in.available() != 0) {
                                switch (shouldReadNext(16, in)) {
                                    case STOP:
                                        return false;
                                    case READ:
                                        for (GuildRow row : this.guilds) {
                                            row.guildInfo.highestCryptDifficulty = CommonUtils.unpackInt(in);
                                        }
                                        break;
                                    default:
                                }
                            }
                            if (in.available() != 0) {
                                switch (shouldReadNext(16, in)) {
                                    case STOP:
                                        return false;
                                    case READ:
                                        for (GuildRow row : this.guilds) {
                                            row.guildInfo.cryptMaxAttacks = CommonUtils.unpackInt(in);
                                        }
                                        break;
                                    default:
                                }
                            }
                            if (in.available() != 0) {
                                switch (shouldReadNext(16, in)) {
                                    case STOP:
                                        return false;
                                    case READ:
                                        for (GuildRow row : this.guilds) {
                                            // lastExtraCryptRaid is the only guildInfo column read
                                            // as a long. Reading it with unpackInt would shift
                                            // every later column.
                                            row.guildInfo.lastExtraCryptRaid = CommonUtils.unpackLong(in);
                                        }
                                        break;
                                    default:
                                }
                            }
                            if (in.available() != 0) {
                                switch (shouldReadNext(16, in)) {
                                    case STOP:
                                        return false;
                                    case READ:
                                        for (GuildRow row : this.guilds) {
                                            row.guildInfo.birthdayPoints = CommonUtils.unpackInt(in);
                                        }
                                        break;
                                    default:
                                }
                            }
                            if (in.available() != 0) {
                                switch (shouldReadNext(16, in)) {
                                    case STOP:
                                        return false;
                                    case READ:
                                        for (GuildRow row : this.guilds) {
                                            row.guildInfo.birthdayRank = CommonUtils.unpackInt(in);
                                        }
                                        break;
                                    default:
                                }
                            }
                            // Closes the guildInfo scope, and the endNested below closes the list
                            // scope, matching the two endNested calls at the end of writeData.
                            in.endNested();
                            break;
                        default:
                    }
                }
                in.endNested();
                break;
            // Any answer other than READ or STOP for the list itself skips the whole field and
            // keeps the current guilds list.
            default:
        }
        return true;
    }

    /**
     * Reads the V1 layout: an optional 42 marker, a count, and then that many rows, each decoded
     * by GuildRow. When isInAny is true the marker is taken as already consumed. Otherwise an int
     * is read and must equal 42; if no input remains or the value differs, nothing more is read
     * and guilds is left unchanged. Example: packed ints 42 and 2 followed by two rows yield a
     * list of two.
     */
    public void innerReadV1(PacketReader in, boolean isInAny) throws IOException {
        if ((isInAny || ((in.available() != 0) ? (CommonUtils.unpackInt(in) == 42) : false))) {
            // The count is checked against the remaining bytes before allocating, the same bound
            // used by the field-based path.
            int size = checkListSize(CommonUtils.unpackInt(in), in);
            this.guilds = new ArrayList<GuildRow>(size);
            for (int i = 0; i < size; i++) {
                GuildRow value = new GuildRow();
                // Each row is read with isInAny false, the value that in this method means the 42
                // marker is still to be read.
                value.innerReadV1(in, false);
                this.guilds.add(value);
            }
        }
    }

    /**
     * Writes the field-based layout. It opens a nested scope for the list, writes the row count,
     * then opens the guildInfo and basicInfo scopes, and writes each column as its 16 followed by
     * one value per row. No column is skipped, so every row needs a non-null guildInfo, basicInfo,
     * emblem and newMemberPolicy, or the loops throw a NullPointerException. Example: two guilds
     * with IDs 5 and 9 produce 16, packLong(5), packLong(9), then the 16 that opens the name
     * column.
     */
    @Override
    public void writeData(PacketWriter out) throws IOException {
        // every field is preceded by the marker 16
        out.write(16);
        out.beginNested();
        // The row count is written right after the list scope opens, where innerReadFieldGuilds
        // reads it before creating rows.
        CommonUtils.packInt(out, this.guilds.size());
        out.write(16);
        out.beginNested();
        // The basicInfo scope opens directly inside the guildInfo scope, because the reader
        // expects basicInfo as the first field within guildInfo.
        out.write(16);
        out.beginNested();
        out.write(16);
        for (GuildRow row : this.guilds) {
            CommonUtils.packLong(out, row.guildInfo.basicInfo.iD);
        }
        out.write(16);
        for (GuildRow row : this.guilds) {
            CommonUtils.packString(out, row.guildInfo.basicInfo.name);
        }
        out.write(16);
        for (GuildRow row : this.guilds) {
            // Enums are written by ordinal, so reordering GuildEmblemType constants changes the
            // meaning of sent values. The reader maps out-of-range ordinals to a fallback instead
            // of failing.
            CommonUtils.packInt(out, row.guildInfo.basicInfo.emblem.ordinal());
        }
        out.write(16);
        for (GuildRow row : this.guilds) {
            CommonUtils.packInt(out, row.guildInfo.basicInfo.warBorder);
        }
        // Ends basicInfo after warBorder; the remaining columns are written in guildInfo's own
        // scope.
        out.endNested();
        out.write(16);
        for (GuildRow row : this.guilds) {
            CommonUtils.packInt(out, row.guildInfo.memberCount);
        }
        out.write(16);
        for (GuildRow row : this.guilds) {
            CommonUtils.packString(out, row.guildInfo.motto);
        }
        out.write(16);
        for (GuildRow row : this.guilds) {
            // Same ordinal encoding as the emblem, read back with PRIVATE as the out-of-range
            // fallback.
            CommonUtils.packInt(out, row.guildInfo.newMemberPolicy.ordinal());
        }
        out.write(16);
        for (GuildRow row : this.guilds) {
            CommonUtils.packInt(out, row.guildInfo.minTeamLevel);
        }
        out.write(16);
        for (GuildRow row : this.guilds) {
            CommonUtils.packString(out, row.guildInfo.country);
        }
        out.write(16);
        for (GuildRow row : this.guilds) {
            CommonUtils.packInt(out, row.guildInfo.totalPower);
        }
        out.write(16);
        for (GuildRow row : this.guilds) {
            CommonUtils.packInt(out, row.guildInfo.totalStars);
        }
        out.write(16);
        for (GuildRow row : this.guilds) {
            CommonUtils.packInt(out, row.guildInfo.totalPowerRank);
        }
        out.write(16);
        for (GuildRow row : this.guilds) {
            CommonUtils.packInt(out, row.guildInfo.totalStarsRank);
        }
        out.write(16);
        for (GuildRow row : this.guilds) {
            CommonUtils.packInt(out, row.guildInfo.fightPitWins);
        }
        out.write(16);
        for (GuildRow row : this.guilds) {
            CommonUtils.packInt(out, row.guildInfo.campaignKills);
        }
        out.write(16);
        for (GuildRow row : this.guilds) {
            CommonUtils.packInt(out, row.guildInfo.teamPower);
        }
        out.write(16);
        for (GuildRow row : this.guilds) {
            CommonUtils.packInt(out, row.guildInfo.teamPowerRank);
        }
        out.write(16);
        for (GuildRow row : this.guilds) {
            CommonUtils.packInt(out, row.guildInfo.cryptRaidWins);
        }
        out.write(16);
        for (GuildRow row : this.guilds) {
            CommonUtils.packString(out, row.guildInfo.timeZone);
        }
        out.write(16);
        for (GuildRow row : this.guilds) {
            CommonUtils.packInt(out, row.guildInfo.cryptDifficulty);
        }
        out.write(16);
        for (GuildRow row : this.guilds) {
            CommonUtils.packInt(out, row.guildInfo.highestCryptDifficulty);
        }
        out.write(16);
        for (GuildRow row : this.guilds) {
            CommonUtils.packInt(out, row.guildInfo.cryptMaxAttacks);
        }
        out.write(16);
        // Written as a long to match unpackLong on the reading side.
        for (GuildRow row : this.guilds) {
            CommonUtils.packLong(out, row.guildInfo.lastExtraCryptRaid);
        }
        out.write(16);
        for (GuildRow row : this.guilds) {
            CommonUtils.packInt(out, row.guildInfo.birthdayPoints);
        }
        out.write(16);
        for (GuildRow row : this.guilds) {
            CommonUtils.packInt(out, row.guildInfo.birthdayRank);
        }
        // Closes guildInfo and then the list scope, in reverse order of opening.
        out.endNested();
        out.endNested();
    }

    /**
     * Writes the V1 layout that innerReadV1 reads with isInAny false: the int 42, the row count,
     * and then each row's own V1 encoding. With an empty list, only the marker and a zero count
     * are written.
     */
    @Override
    public void writeDataV1(PacketWriter out) throws IOException {
        CommonUtils.packInt(out, 42);
        CommonUtils.packInt(out, this.guilds.size());
        for (GuildRow row : this.guilds) {
            row.writeDataV1(out);
        }
    }

    /**
     * Renders as ListRecGuildsResponse [guilds=...], relying on the list's and each GuildRow's
     * toString for the contents.
     */
    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append("guilds=").append(guilds);
        return "ListRecGuildsResponse [" + result + "]";
    }

    /**
     * Gives callers the message name passed to the superclass without needing an instance.
     */
    public static String getFullName_Static() {
        return FULL_NAME;
    }

    /**
     * Rejects a negative count, or one larger than the bytes still available, with an IOException.
     * Example: a count of 5 with 3 bytes left fails, while 3 with 3 bytes left passes.
     */
    private static int checkListSize(int size, PacketReader in) throws IOException {
        // every row occupies at least one byte of the remaining input
        if (size < 0 || size > in.available()) {
            throw new IOException("Invalid list size " + size);
        }
        return size;
    }

    /**
     * Starts as an empty list, so a message built with the no-argument constructor, or read from
     * an empty packet, can be printed and written without a null check. Both readers replace it
     * with a new list rather than adding to it.
     */
    public List<GuildRow> guilds = new ArrayList<GuildRow>(0);

}
