/*
 * Carries a player ranking result (the rank category, the receiving player's own rank and a list
 * of top player rows) and converts it to and from two wire layouts. The reading constructor picks
 * the layout from the first byte. An empty body keeps the defaults under V1, 42 followed by three
 * zero bytes selects the marker-prefixed V1 layout read by innerReadV1, and 43 selects the tagged
 * layout read by innerRead and innerReadFieldTopPlayers. In the tagged layout each field carries a
 * leading tag of 16 and rows are stored column by column inside nested sections, so writeData and
 * the read methods must list fields in exactly the same order. writeDataV1 and innerReadV1 form
 * the matching pair for the older layout, where each row reads and writes its own fields.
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
 * The three fields are public and mutable; both write methods read them as they stand when called,
 * and both readers overwrite them only for fields actually found in the stream.
 */
public class PlayerRankings extends GruntMessage {
    /**
     * Encoded by its ordinal in both layouts; on read, an ordinal outside the enum's range falls
     * back to DEFAULT rather than failing.
     */
    public RankType rankType = RankType.DEFAULT;
    /**
     * Starts at 0 and is written as a packed int in both layouts; a reader replaces it only when
     * the field is present.
     */
    public Integer yourRank = 0;
    /**
     * Starts as an empty list, so a message whose list field is absent or skipped still holds a
     * usable, empty collection; readers replace the list with a new one rather than appending to
     * it.
     */
    public List<PlayerRow> topPlayers = new ArrayList<PlayerRow>(0);

    /**
     * Builds an outgoing message with default field values for the caller to fill before writing;
     * FULL_NAME is passed to the base class as the message name.
     */
    public PlayerRankings() {
        super(FULL_NAME);
    }

    /**
     * The base constructor receives the stream first, so whatever it consumes comes before the
     * version byte examined here.
     */
    public PlayerRankings(PacketReader is) throws IOException {
        super(FULL_NAME, is);

        // A body with no bytes left is treated as an old-layout message whose fields all keep
        // their defaults.
        if (is.available() == 0) {
            setVersion(ProtocolVersion.V1);
        } else {
            // The version is a single raw byte taken with read(), not a packed value.
            int gruntVersion = is.read();
            if (gruntVersion == 42) {
                // V1 decoding runs only when the next three raw bytes are all zero; the && chain
                // stops at the first non-zero byte, and then no field is decoded and the defaults
                // remain. The marker has already been consumed here, so innerReadV1 is told via
                // noStartByte not to look for it again.
                if (is.read() == 0 && is.read() == 0 && is.read() == 0) {
                    setVersion(ProtocolVersion.V1);
                    innerReadV1(is, true);
                }
            } else if (gruntVersion == 43) {
                // The boolean from innerRead (false when a STOP tag ended reading early) is not
                // used here, so fields after the stop point keep their defaults.
                innerRead(is);
            } else {
                // Any other first byte raises an unchecked RuntimeException rather than an
                // IOException, so callers catching only IOException will not handle it.
                throw new RuntimeException("Incompatable grunt version '" + gruntVersion + "'");
            }
        }
    }

    /**
     * Reads the tagged layout field by field in writeData's order. Before each field it checks
     * that bytes remain and asks shouldReadNext with the tag value 16 (1 << 4). READ decodes the
     * field, STOP ends reading with false, and any other answer leaves the field untouched and
     * moves on. Once the stream is exhausted, every remaining field is skipped and the method
     * still returns true.
     */
    protected boolean innerRead(PacketReader is) throws IOException {
        if (is.available() != 0) {

            switch (shouldReadNext(1 << 4, is)) {
                case READ:
                    int val = CommonUtils.unpackInt(is);
                    // Worked case: if the enum had four constants, 3 maps to the fourth while -1
                    // or 4 both map to DEFAULT; the range check keeps unknown ordinals from
                    // causing an ArrayIndexOutOfBoundsException.
                    rankType = val >= 0 && val < RankType.valuesCached().length ? RankType.valuesCached()[val] : RankType.DEFAULT;
                    break;
                case STOP:
                    return false;
                default:
                    break;

            }
        }
        if (is.available() != 0) {

            switch (shouldReadNext(1 << 4, is)) {
                case READ:
                    // Stored as received; no range check applies to this value.
                    yourRank = (CommonUtils.unpackInt(is));
                    break;
                case STOP:
                    return false;
                default:
                    break;

            }
        }
        // The list is read in its own method and its result becomes innerRead's result, so true
        // means no STOP was met in any field.
        return innerReadFieldTopPlayers(is);
    }

    /**
     * Decodes topPlayers from a nested section laid out in columns: first the row count, then for
     * each attribute one value per row in list order. Rows are created empty up front, and each
     * column loop fills one attribute across all of them, so the count read first fixes how many
     * values every later column holds. A STOP at any nesting level returns false at once.
     */
    protected boolean innerReadFieldTopPlayers(PacketReader is) throws IOException {
        if (is.available() != 0) {

            switch (shouldReadNext(1 << 4, is)) {
                case READ:
                    // Opens the section that writeData starts with beginNested just before writing
                    // the count; the matching endNested comes at the end of this READ branch.
                    is.beginNested();
                    // Every column loop below runs exactly this many times, so it must equal the
                    // number of values the writer emitted per column.
                    int topPlayersSize = CommonUtils.unpackSize(is);
                    // The previous list is discarded, so decoding never merges with rows already
                    // present.
                    topPlayers = new ArrayList<PlayerRow>(topPlayersSize);
                    for (int topPlayers1 = 0; topPlayers1 < topPlayersSize; ++topPlayers1) {
                        PlayerRow itm = new PlayerRow();

                        topPlayers.add(itm);
                    }
                    // When this section is absent or skipped, this method never assigns itm.info
                    // and the rows keep whatever PlayerRow itself sets.
                    if (is.available() != 0) {

                        switch (shouldReadNext(1 << 4, is)) {
                            case READ:
                                // Nested section holding the user info columns; a fresh
                                // BasicUserInfo is attached to every row before any column is
                                // read, so the loops below can assign into itm.info.
                                is.beginNested();
                                for (PlayerRow itm : topPlayers) {
                                    itm.info = new BasicUserInfo();
                                }
                                if (is.available() != 0) {

                                    switch (shouldReadNext(1 << 4, is)) {
                                        case READ:
                                            // Example: with three rows this column holds three
                                            // packed longs, assigned to rows 0, 1 and 2 in order;
                                            // every column below follows the same pattern.
                                            for (PlayerRow itm : topPlayers) {
                                                itm.info.iD = (CommonUtils.unpackLong(is));
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;

                                    }
                                }
                                if (is.available() != 0) {

                                    switch (shouldReadNext(1 << 4, is)) {
                                        case READ:
                                            for (PlayerRow itm : topPlayers) {
                                                itm.info.name = CommonUtils.unpackString(is);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;

                                    }
                                }
                                if (is.available() != 0) {

                                    switch (shouldReadNext(1 << 4, is)) {
                                        case READ:
                                            for (PlayerRow itm : topPlayers) {
                                                itm.info.userLastActive = CommonUtils.unpackLong(is);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;

                                    }
                                }
                                if (is.available() != 0) {

                                    switch (shouldReadNext(1 << 4, is)) {
                                        case READ:
                                            for (PlayerRow itm : topPlayers) {
                                                itm.info.teamLevel = (CommonUtils.unpackInt(is));
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;

                                    }
                                }
                                if (is.available() != 0) {

                                    switch (shouldReadNext(1 << 4, is)) {
                                        case READ:
                                            for (PlayerRow itm : topPlayers) {
                                                int val = CommonUtils.unpackInt(is);
                                                // Out-of-range ordinals fall back to
                                                // UnitType.DEFAULT, the same rule used for the rank
                                                // type.
                                                itm.info.oldAvatar = val >= 0 && val < UnitType.valuesCached().length ? UnitType.valuesCached()[val] : UnitType.DEFAULT;
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;

                                    }
                                }
                                if (is.available() != 0) {

                                    switch (shouldReadNext(1 << 4, is)) {
                                        case READ:
                                            for (PlayerRow itm : topPlayers) {
                                                itm.info.vIPLevel = (CommonUtils.unpackInt(is));
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;

                                    }
                                }
                                if (is.available() != 0) {

                                    switch (shouldReadNext(1 << 4, is)) {
                                        case READ:
                                            for (PlayerRow itm : topPlayers) {
                                                itm.info.guildID = (CommonUtils.unpackLong(is));
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;

                                    }
                                }
                                if (is.available() != 0) {

                                    switch (shouldReadNext(1 << 4, is)) {
                                        case READ:
                                            for (PlayerRow itm : topPlayers) {
                                                int val = CommonUtils.unpackInt(is);
                                                // Unlike the other enum fields here, an unknown
                                                // guild role falls back to GuildRole.MEMBER rather
                                                // than a DEFAULT constant.
                                                itm.info.guildRole = val >= 0 && val < GuildRole.valuesCached().length ? GuildRole.valuesCached()[val] : GuildRole.MEMBER;
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;

                                    }
                                }
                                if (is.available() != 0) {

                                    switch (shouldReadNext(1 << 4, is)) {
                                        case READ:
                                            for (PlayerRow itm : topPlayers) {
                                                itm.info.creationTime = CommonUtils.unpackLong(is);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;

                                    }
                                }
                                if (is.available() != 0) {

                                    switch (shouldReadNext(1 << 4, is)) {
                                        case READ:
                                            // A further section nested inside the user info
                                            // section holds the avatar's unit and skin columns; a
                                            // new Avatar is attached to every row before they are
                                            // filled.
                                            is.beginNested();
                                            for (PlayerRow itm : topPlayers) {
                                                itm.info.avatar = new Avatar();
                                            }
                                            if (is.available() != 0) {

                                                switch (shouldReadNext(1 << 4, is)) {
                                                    case READ:
                                                        for (PlayerRow itm : topPlayers) {
                                                            int val = CommonUtils.unpackInt(is);
                                                            itm.info.avatar.unit = val >= 0 && val < UnitType.valuesCached().length ? UnitType.valuesCached()[val] : UnitType.DEFAULT;
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;

                                                }
                                            }
                                            if (is.available() != 0) {

                                                switch (shouldReadNext(1 << 4, is)) {
                                                    case READ:
                                                        for (PlayerRow itm : topPlayers) {
                                                            int val = CommonUtils.unpackInt(is);
                                                            // Unknown skin ordinals map to ItemType.DEFAULT.
                                                            itm.info.avatar.skin = val >= 0 && val < ItemType.valuesCached().length ? ItemType.valuesCached()[val] : ItemType.DEFAULT;
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;

                                                }
                                            }
                                            // Closes the avatar section, so the previousName
                                            // column that follows is read at the user info level,
                                            // matching the endNested in writeData after the skin
                                            // column.
                                            is.endNested();
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;

                                    }
                                }
                                if (is.available() != 0) {

                                    switch (shouldReadNext(1 << 4, is)) {
                                        case READ:
                                            for (PlayerRow itm : topPlayers) {
                                                itm.info.previousName = CommonUtils.unpackString(is);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;

                                    }
                                }
                                // Closes the user info section; the columns that follow belong
                                // directly to the list section.
                                is.endNested();
                                break;
                            case STOP:
                                return false;
                            default:
                                break;

                        }
                    }
                    // The power, star and rank columns are plain packed ints read in the order
                    // totalPower, teamPower, totalStars and then the three matching ranks, which
                    // must match the order in writeData.
                    if (is.available() != 0) {

                        switch (shouldReadNext(1 << 4, is)) {
                            case READ:
                                for (PlayerRow itm : topPlayers) {
                                    itm.totalPower = (CommonUtils.unpackInt(is));
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;

                        }
                    }
                    if (is.available() != 0) {

                        switch (shouldReadNext(1 << 4, is)) {
                            case READ:
                                for (PlayerRow itm : topPlayers) {
                                    itm.teamPower = (CommonUtils.unpackInt(is));
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;

                        }
                    }
                    if (is.available() != 0) {

                        switch (shouldReadNext(1 << 4, is)) {
                            case READ:
                                for (PlayerRow itm : topPlayers) {
                                    itm.totalStars = (CommonUtils.unpackInt(is));
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;

                        }
                    }
                    if (is.available() != 0) {

                        switch (shouldReadNext(1 << 4, is)) {
                            case READ:
                                for (PlayerRow itm : topPlayers) {
                                    itm.totalPowerRank = CommonUtils.unpackInt(is);
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;

                        }
                    }
                    if (is.available() != 0) {

                        switch (shouldReadNext(1 << 4, is)) {
                            case READ:
                                for (PlayerRow itm : topPlayers) {
                                    itm.teamPowerRank = CommonUtils.unpackInt(is);
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;

                        }
                    }
                    if (is.available() != 0) {

                        switch (shouldReadNext(1 << 4, is)) {
                            case READ:
                                for (PlayerRow itm : topPlayers) {
                                    itm.totalStarsRank = CommonUtils.unpackInt(is);
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;

                        }
                    }
                    if (is.available() != 0) {

                        switch (shouldReadNext(1 << 4, is)) {
                            case READ:
                                // Guild info has its own nested section; each row gets a fresh
                                // BasicGuildInfo before the four guild columns are read.
                                is.beginNested();
                                for (PlayerRow itm : topPlayers) {
                                    itm.guildInfo = new BasicGuildInfo();
                                }
                                if (is.available() != 0) {

                                    switch (shouldReadNext(1 << 4, is)) {
                                        case READ:
                                            for (PlayerRow itm : topPlayers) {
                                                itm.guildInfo.iD = (CommonUtils.unpackLong(is));
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;

                                    }
                                }
                                if (is.available() != 0) {

                                    switch (shouldReadNext(1 << 4, is)) {
                                        case READ:
                                            for (PlayerRow itm : topPlayers) {
                                                itm.guildInfo.name = CommonUtils.unpackString(is);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;

                                    }
                                }
                                if (is.available() != 0) {

                                    switch (shouldReadNext(1 << 4, is)) {
                                        case READ:
                                            for (PlayerRow itm : topPlayers) {
                                                int val = CommonUtils.unpackInt(is);
                                                // Unknown emblem ordinals fall back to
                                                // GuildEmblemType.LUCKY_ORCS_FOOT.
                                                itm.guildInfo.emblem = val >= 0 && val < GuildEmblemType.valuesCached().length ? GuildEmblemType.valuesCached()[val] : GuildEmblemType.LUCKY_ORCS_FOOT;
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;

                                    }
                                }
                                if (is.available() != 0) {

                                    switch (shouldReadNext(1 << 4, is)) {
                                        case READ:
                                            for (PlayerRow itm : topPlayers) {
                                                itm.guildInfo.warBorder = CommonUtils.unpackInt(is);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;

                                    }
                                }
                                // Ends the guild section opened before the guild id column.
                                is.endNested();
                                break;
                            case STOP:
                                return false;
                            default:
                                break;

                        }
                    }
                    // Ends the list section opened just before the row count.
                    is.endNested();
                    break;
                case STOP:
                    return false;
                default:
                    break;

            }
        }
        // Reached when the list was read fully, skipped, or absent because the stream was already
        // exhausted.
        return true;
    }

    /**
     * Reads the old layout, in which each top-level field is preceded by a packed 42 marker. When
     * noStartByte is true, the first marker is taken as already consumed, as the reading
     * constructor does. Otherwise the marker must be present. Each later field is read only if
     * bytes remain and the next packed value is 42, so the first missing or different marker ends
     * decoding and leaves the remaining fields at their defaults.
     */
    public void innerReadV1(PacketReader is, boolean noStartByte) throws IOException {
        // Because of short-circuit evaluation, the stream is touched here only when noStartByte is
        // false; a non-matching marker is still consumed.
        if (noStartByte || is.available() != 0 && CommonUtils.unpackInt(is) == 42) {
            int val = CommonUtils.unpackInt(is);
            rankType = val >= 0 && val < RankType.valuesCached().length ? RankType.valuesCached()[val] : RankType.DEFAULT;
            if (is.available() != 0 && CommonUtils.unpackInt(is) == 42) {
                yourRank = CommonUtils.unpackInt(is);
                if (is.available() != 0 && CommonUtils.unpackInt(is) == 42) {
                    // Unlike the tagged reader, the count is read here as a plain packed int.
                    int topPlayersSize = CommonUtils.unpackInt(is);
                    // Rejects negative counts and counts larger than the bytes left before
                    // allocating the list. For example, a count of 500 with 40 bytes remaining
                    // throws IOException instead of reserving room for 500 rows.
                    if (topPlayersSize < 0 || topPlayersSize > is.available()) {
                        throw new IOException("Invalid topPlayers size " + topPlayersSize);
                    }
                    topPlayers = new ArrayList<PlayerRow>(topPlayersSize);
                    for (int topPlayers1 = 0; topPlayers1 < topPlayersSize; ++topPlayers1) {
                        PlayerRow itm = new PlayerRow();
                        // Each row decodes its own fields in sequence, so rows appear in the list
                        // in wire order; an exception from a row stops the loop, leaving the rows
                        // read so far in topPlayers.
                        itm.innerReadV1(is, false);
                        topPlayers.add(itm);
                    }
                }
            }
        }
    }

    /**
     * Writes the tagged layout that innerRead expects, with a 16 tag before every field and every
     * nested section and rows stored column by column. Every row needs non-null info, info.avatar
     * and guildInfo, and every enum value must be non-null. Each of these is dereferenced without
     * a check, so a null raises NullPointerException after part of the output has been written.
     */
    @Override
    public void writeData(PacketWriter os) throws IOException {
        // Tag for rankType, written as a raw byte; the reader consumes it through shouldReadNext
        // with the same value 16.
        os.write(16);
        CommonUtils.packInt(os, rankType.ordinal());
        os.write(16);
        CommonUtils.packInt(os, yourRank);
        os.write(16);
        // Opens the list section; the count comes first so the reader knows how many values each
        // column carries.
        os.beginNested();
        CommonUtils.packInt(os, topPlayers.size());
        os.write(16);
        // Opens the user info section, closed after the previousName column.
        os.beginNested();
        os.write(16);
        // One pass per attribute over all rows, so two rows produce id0 id1, then name0 name1, and
        // so on; reordering these blocks would put the reader out of step.
        for (PlayerRow itm : topPlayers) {
            CommonUtils.packLong(os, itm.info.iD);
        }
        os.write(16);
        for (PlayerRow itm : topPlayers) {
            CommonUtils.packString(os, itm.info.name);
        }
        os.write(16);
        for (PlayerRow itm : topPlayers) {
            CommonUtils.packLong(os, itm.info.userLastActive);
        }
        os.write(16);
        for (PlayerRow itm : topPlayers) {
            CommonUtils.packInt(os, itm.info.teamLevel);
        }
        os.write(16);
        for (PlayerRow itm : topPlayers) {
            CommonUtils.packInt(os, itm.info.oldAvatar.ordinal());
        }
        os.write(16);
        for (PlayerRow itm : topPlayers) {
            CommonUtils.packInt(os, itm.info.vIPLevel);
        }
        os.write(16);
        for (PlayerRow itm : topPlayers) {
            CommonUtils.packLong(os, itm.info.guildID);
        }
        os.write(16);
        for (PlayerRow itm : topPlayers) {
            CommonUtils.packInt(os, itm.info.guildRole.ordinal());
        }
        os.write(16);
        for (PlayerRow itm : topPlayers) {
            CommonUtils.packLong(os, itm.info.creationTime);
        }
        os.write(16);
        // Avatar section nested inside user info; it holds only the unit and skin columns.
        os.beginNested();
        os.write(16);
        for (PlayerRow itm : topPlayers) {
            CommonUtils.packInt(os, itm.info.avatar.unit.ordinal());
        }
        os.write(16);
        for (PlayerRow itm : topPlayers) {
            CommonUtils.packInt(os, itm.info.avatar.skin.ordinal());
        }
        os.endNested();
        os.write(16);
        for (PlayerRow itm : topPlayers) {
            CommonUtils.packString(os, itm.info.previousName);
        }
        // Closes the user info section before the per-row power, star and rank columns.
        os.endNested();
        os.write(16);
        for (PlayerRow itm : topPlayers) {
            CommonUtils.packInt(os, itm.totalPower);
        }
        os.write(16);
        for (PlayerRow itm : topPlayers) {
            CommonUtils.packInt(os, itm.teamPower);
        }
        os.write(16);
        for (PlayerRow itm : topPlayers) {
            CommonUtils.packInt(os, itm.totalStars);
        }
        os.write(16);
        for (PlayerRow itm : topPlayers) {
            CommonUtils.packInt(os, itm.totalPowerRank);
        }
        os.write(16);
        for (PlayerRow itm : topPlayers) {
            CommonUtils.packInt(os, itm.teamPowerRank);
        }
        os.write(16);
        for (PlayerRow itm : topPlayers) {
            CommonUtils.packInt(os, itm.totalStarsRank);
        }
        os.write(16);
        // Guild info section; the first of the two final endNested calls closes it and the second
        // closes the list section.
        os.beginNested();
        os.write(16);
        for (PlayerRow itm : topPlayers) {
            CommonUtils.packLong(os, itm.guildInfo.iD);
        }
        os.write(16);
        for (PlayerRow itm : topPlayers) {
            CommonUtils.packString(os, itm.guildInfo.name);
        }
        os.write(16);
        for (PlayerRow itm : topPlayers) {
            CommonUtils.packInt(os, itm.guildInfo.emblem.ordinal());
        }
        os.write(16);
        for (PlayerRow itm : topPlayers) {
            CommonUtils.packInt(os, itm.guildInfo.warBorder);
        }
        os.endNested();
        os.endNested();
    }

    /**
     * Writes the old layout mirrored by innerReadV1: a packed 42 before each of the three fields,
     * then the row count, then each row written by its own writeDataV1 in list order.
     */
    @Override
    public void writeDataV1(PacketWriter os) throws IOException {
        CommonUtils.packInt(os, 42);
        CommonUtils.packInt(os, rankType.ordinal());
        CommonUtils.packInt(os, 42);
        CommonUtils.packInt(os, yourRank);
        CommonUtils.packInt(os, 42);
        // Plain packed int; innerReadV1 rejects it on read if it is negative or larger than the
        // bytes remaining.
        CommonUtils.packInt(os, topPlayers.size());
        for (PlayerRow itm : topPlayers) {
            itm.writeDataV1(os);
        }
    }

    /**
     * For a freshly built message the result has the form PlayerRankings [rankType=...,
     * yourRank=0, topPlayers=[]]; rows are rendered by the list's and each PlayerRow's own
     * toString.
     */
    @Override
    public String toString() {
        String result = "rankType=" + rankType;
        result += ", ";
        result += "yourRank=" + yourRank;
        result += ", ";
        result += "topPlayers=" + topPlayers;
        return "PlayerRankings" + " [" + result + "]";
    }
    /**
     * Message name passed to the base class by both constructors.
     */
    private static final String FULL_NAME = "PlayerRankings1";

    /**
     * Gives the message name without needing an instance.
     */
    public static String getFullName_Static() {

        return FULL_NAME;
    }
}
