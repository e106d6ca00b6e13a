/*
 * Decodes and encodes a message that carries a list of player rows, each holding user info, power
 * and star figures with their ranks, and guild info. The reading constructor looks at the first
 * payload byte to choose a layout. An empty payload gives version V1 with no rows. A marker of 42
 * followed by three zero bytes selects the V1 layout, which PlayerRow reads one whole row at a
 * time. A marker of 43 selects the tagged layout, where each field is stored as one column holding
 * that value for every row in order. writeData and writeDataV1 emit these two layouts, and both
 * read the shared users list, which decoding replaces.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The message name passed to GruntMessage is fixed, so every instance, whether built empty or
 * decoded, reports the same FULL_NAME.
 */
public class BlockedList extends GruntMessage {

    /**
     * Passed to both superclass constructors and returned by getFullName_Static, so this message
     * is identified by this one name.
     */
    private final static String FULL_NAME = "BlockedList1";

    /**
     * Builds an outgoing message whose users list starts empty; fill users before calling
     * writeData or writeDataV1.
     */
    public BlockedList() {
        super(FULL_NAME);
    }

    /**
     * The superclass consumes its own part of the reader first, so the next byte read here is this
     * message's layout marker; any value other than 42 or 43 throws a RuntimeException.
     */
    public BlockedList(PacketReader reader) throws IOException {
        super(FULL_NAME, reader);
        // A payload with nothing after the header is accepted as V1 and keeps the empty users list
        // from the field initializer.
        if (reader.available() == 0) {
            setVersion(ProtocolVersion.V1);
            return;
        }

        // 42 introduces the V1 layout, 43 the tagged-field layout
        int version = reader.read();
        // Each of the three reads must return zero, and the && stops at the first nonzero byte, so
        // the remaining bytes are not consumed.
        if (version == 42) {
            // After the three zero bytes, the marker has already been consumed here, so
            // innerReadV1 is called with true, which skips its own check for the 42 marker.
            if (reader.read() == 0 && reader.read() == 0 && reader.read() == 0) {
                setVersion(ProtocolVersion.V1);
                innerReadV1(reader, true);
                return;
            } else {
                // On this path setVersion is not called and users keeps its empty initial list.
                return;
            }
        }
        // The marker was read as a single byte, so at this point only 43 reaches innerRead.
        if (version != 43) {
            throw (new RuntimeException("Incompatable grunt version '" + version + "'"));
        }
        // The result of innerRead is ignored here, so a STOP part-way through leaves the rows
        // decoded so far in users, with later fields left at their defaults.
        innerRead(reader);
    }
    
    /**
     * Kept as a separate step from innerReadFieldUsers so that the tagged layout reads a single
     * top-level field, users, through one entry point.
     */
    protected boolean innerRead(PacketReader reader) throws IOException {
        return innerReadFieldUsers(reader);
    }

    /**
     * Returns true when the payload ends or the field is read or skipped, and returns false as
     * soon as any shouldReadNext call answers STOP. Each nested group opens with beginNested, and
     * the block for every field first checks available(), so a payload that ends early leaves the
     * remaining fields unset.
     */
    protected boolean innerReadFieldUsers(PacketReader reader) throws IOException {
        if (reader.available() == 0) {
            return true;
        }
        // Each field is preceded by a tag that shouldReadNext checks against 16, the same byte
        // writeData writes. READ decodes the field, STOP aborts the whole read, and any other
        // answer skips filling it.
        switch (shouldReadNext(16, reader)) {
            case READ:
                // The users field is a nested group, and this beginNested is paired with the
                // endNested after the guild info group, which is reached only when no STOP occurs.
                reader.beginNested();
                // The tagged layout reads the count with unpackSize, while V1 uses unpackInt.
                // Either way, checkCount rejects counts larger than the bytes that remain.
                int usersCount = checkCount(CommonUtils.unpackSize(reader), reader);
                // All rows are created empty before any field is read, because each following
                // column assigns one value to every row in list order.
                users = new ArrayList<PlayerRow>(usersCount);
                for (int i = 0; i < usersCount; i++) {
                    PlayerRow pRow = new PlayerRow();
                    users.add(pRow);
                }
                // With rows but no further data, every row keeps the defaults of a newly built
                // PlayerRow, including a null info.
                if (reader.available() != 0) {
                    switch (shouldReadNext(16, reader)) {
                        case READ:
                            // The info objects are created only when this nested group is present,
                            // and the fields below write straight into pRow.info.
                            reader.beginNested();
                            for (PlayerRow pRow : users) {
                                pRow.info = new BasicUserInfo();
                            }
                            if (reader.available() != 0) {
                                switch (shouldReadNext(16, reader)) {
                                    case READ:
                                        for (PlayerRow pRow : users) {
                                            // A column holds exactly usersCount values in row
                                            // order, so rows 0 and 1 of a two-row list take the
                                            // first and second packed longs.
                                            pRow.info.iD = CommonUtils.unpackLong(reader);
                                        }
                                        break;
                                    case STOP:
                                        // Returning from inside the nested group skips the
                                        // matching endNested calls, so after false the reader's
                                        // nesting state is left open.
                                        return false;
                                    default:
                                        break;
                                }
                            }
                            if (reader.available() != 0) {
                                switch (shouldReadNext(16, reader)) {
                                    case READ:
                                        for (PlayerRow pRow : users) {
                                            pRow.info.name = CommonUtils.unpackString(reader);
                                        }
                                        break;
                                    case STOP:
                                        return false;
                                    default:
                                        break;
                                }
                            }
                            if (reader.available() != 0) {
                                switch (shouldReadNext(16, reader)) {
                                    case READ:
                                        for (PlayerRow pRow : users) {
                                            pRow.info.userLastActive = CommonUtils.unpackLong(reader);
                                        }
                                        break;
                                    case STOP:
                                        return false;
                                    default:
                                        break;
                                }
                            }
                            if (reader.available() != 0) {
                                switch (shouldReadNext(16, reader)) {
                                    case READ:
                                        for (PlayerRow pRow : users) {
                                            pRow.info.teamLevel = CommonUtils.unpackInt(reader);
                                        }
                                        break;
                                    case STOP:
                                        return false;
                                    default:
                                        break;
                                }
                            }
                            if (reader.available() != 0) {
                                switch (shouldReadNext(16, reader)) {
                                    case READ:
                                        for (PlayerRow pRow : users) {
                                            int ordinal = CommonUtils.unpackInt(reader);
                                            // An ordinal outside the range of
                                            // UnitType.valuesCached() maps to UnitType.DEFAULT.
                                            // With 10 constants, for example, both -1 and 10 give
                                            // DEFAULT, while 3 gives the fourth constant.
                                            pRow.info.oldAvatar = ordinal >= 0 && ordinal < UnitType.valuesCached().length ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
                                        }
                                        break;
                                    case STOP:
                                        return false;
                                    default:
                                        break;
                                }
                            }
                            if (reader.available() != 0) {
                                switch (shouldReadNext(16, reader)) {
                                    case READ:
                                        for (PlayerRow pRow : users) {
                                            pRow.info.vIPLevel = CommonUtils.unpackInt(reader);
                                        }
                                        break;
                                    case STOP:
                                        return false;
                                    default:
                                        break;
                                }
                            }
                            if (reader.available() != 0) {
                                switch (shouldReadNext(16, reader)) {
                                    case READ:
                                        for (PlayerRow pRow : users) {
                                            pRow.info.guildID = CommonUtils.unpackLong(reader);
                                        }
                                        break;
                                    case STOP:
                                        return false;
                                    default:
                                        break;
                                }
                            }
                            if (reader.available() != 0) {
                                switch (shouldReadNext(16, reader)) {
                                    case READ:
                                        for (PlayerRow pRow : users) {
                                            int ordinal = CommonUtils.unpackInt(reader);
                                            // The same bounds check as the other enum fields, with
                                            // GuildRole.MEMBER used when the ordinal is out of
                                            // range.
                                            pRow.info.guildRole = ordinal >= 0 && ordinal < GuildRole.valuesCached().length ? GuildRole.valuesCached()[ordinal] : GuildRole.MEMBER;
                                        }
                                        break;
                                    case STOP:
                                        return false;
                                    default:
                                        break;
                                }
                            }
                            if (reader.available() != 0) {
                                switch (shouldReadNext(16, reader)) {
                                    case READ:
                                        for (PlayerRow pRow : users) {
                                            pRow.info.creationTime = CommonUtils.unpackLong(reader);
                                        }
                                        break;
                                    case STOP:
                                        return false;
                                    default:
                                        break;
                                }
                            }
                            if (reader.available() != 0) {
                                switch (shouldReadNext(16, reader)) {
                                    case READ:
                                        // The avatar is a group nested inside the info group, so
                                        // it opens with its own beginNested and ends with the
                                        // endNested below. Its unit and skin columns each use the
                                        // same enum range check.
                                        reader.beginNested();
                                        for (PlayerRow pRow : users) {
                                            pRow.info.avatar = new Avatar();
                                        }
                                        if (reader.available() != 0) {
                                            switch (shouldReadNext(16, reader)) {
                                                case READ:
                                                    for (PlayerRow pRow : users) {
                                                        int ordinal = CommonUtils.unpackInt(reader);
                                                        pRow.info.avatar.unit = ordinal >= 0 && ordinal < UnitType.valuesCached().length ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
                                                    }
                                                    break;
                                                case STOP:
                                                    return false;
                                                default:
                                                    break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (shouldReadNext(16, reader)) {
                                                case READ:
                                                    for (PlayerRow pRow : users) {
                                                        int ordinal = CommonUtils.unpackInt(reader);
                                                        // An out-of-range skin ordinal falls back to
                                                        // ItemType.DEFAULT, in the same way as the unit
                                                        // column.
                                                        pRow.info.avatar.skin = ordinal >= 0 && ordinal < ItemType.valuesCached().length ? ItemType.valuesCached()[ordinal] : ItemType.DEFAULT;
                                                    }
                                                    break;
                                                case STOP:
                                                    return false;
                                                default:
                                                    break;
                                            }
                                        }
                                        // Closes the avatar group so that the previousName column
                                        // that follows is read at the info group level, matching
                                        // the order in writeData.
                                        reader.endNested();
                                        break;
                                    case STOP:
                                        return false;
                                    default:
                                        break;
                                }
                            }
                            if (reader.available() != 0) {
                                switch (shouldReadNext(16, reader)) {
                                    case READ:
                                        for (PlayerRow pRow : users) {
                                            pRow.info.previousName = CommonUtils.unpackString(reader);
                                        }
                                        break;
                                    case STOP:
                                        return false;
                                    default:
                                        break;
                                }
                            }
                            // Closes the info group. The power, star and rank columns that follow
                            // sit directly under the users group.
                            reader.endNested();
                            break;
                        case STOP:
                            return false;
                        default:
                            break;
                    }
                }
                // These six int columns are read in the order totalPower, teamPower, totalStars,
                // totalPowerRank, teamPowerRank and totalStarsRank, the same order writeData emits
                // them.
                if (reader.available() != 0) {
                    switch (shouldReadNext(16, reader)) {
                        case READ:
                            for (PlayerRow pRow : users) {
                                pRow.totalPower = CommonUtils.unpackInt(reader);
                            }
                            break;
                        case STOP:
                            return false;
                        default:
                            break;
                    }
                }
                if (reader.available() != 0) {
                    switch (shouldReadNext(16, reader)) {
                        case READ:
                            for (PlayerRow pRow : users) {
                                pRow.teamPower = CommonUtils.unpackInt(reader);
                            }
                            break;
                        case STOP:
                            return false;
                        default:
                            break;
                    }
                }
                if (reader.available() != 0) {
                    switch (shouldReadNext(16, reader)) {
                        case READ:
                            for (PlayerRow pRow : users) {
                                pRow.totalStars = CommonUtils.unpackInt(reader);
                            }
                            break;
                        case STOP:
                            return false;
                        default:
                            break;
                    }
                }
                if (reader.available() != 0) {
                    switch (shouldReadNext(16, reader)) {
                        case READ:
                            for (PlayerRow pRow : users) {
                                pRow.totalPowerRank = CommonUtils.unpackInt(reader);
                            }
                            break;
                        case STOP:
                            return false;
                        default:
                            break;
                    }
                }
                if (reader.available() != 0) {
                    switch (shouldReadNext(16, reader)) {
                        case READ:
                            for (PlayerRow pRow : users) {
                                pRow.teamPowerRank = CommonUtils.unpackInt(reader);
                            }
                            break;
                        case STOP:
                            return false;
                        default:
                            break;
                    }
                }
                if (reader.available() != 0) {
                    switch (shouldReadNext(16, reader)) {
                        case READ:
                            for (PlayerRow pRow : users) {
                                pRow.totalStarsRank = CommonUtils.unpackInt(reader);
                            }
                            break;
                        case STOP:
                            return false;
                        default:
                            break;
                    }
                }
                // Guild info is a nested group of its own, and its objects are created only when
                // the group is present, so a skipped group leaves guildInfo as the PlayerRow
                // default.
                if (reader.available() != 0) {
                    switch (shouldReadNext(16, reader)) {
                        case READ:
                            reader.beginNested();
                            for (PlayerRow pRow : users) {
                                pRow.guildInfo = new BasicGuildInfo();
                            }
                            if (reader.available() != 0) {
                                switch (shouldReadNext(16, reader)) {
                                    case READ:
                                        for (PlayerRow pRow : users) {
                                            pRow.guildInfo.iD = CommonUtils.unpackLong(reader);
                                        }
                                        break;
                                    case STOP:
                                        return false;
                                    default:
                                        break;
                                }
                            }
                            if (reader.available() != 0) {
                                switch (shouldReadNext(16, reader)) {
                                    case READ:
                                        for (PlayerRow pRow : users) {
                                            pRow.guildInfo.name = CommonUtils.unpackString(reader);
                                        }
                                        break;
                                    case STOP:
                                        return false;
                                    default:
                                        break;
                                }
                            }
                            if (reader.available() != 0) {
                                switch (shouldReadNext(16, reader)) {
                                    case READ:
                                        for (PlayerRow pRow : users) {
                                            int ordinal = CommonUtils.unpackInt(reader);
                                            // An emblem ordinal outside the range of
                                            // GuildEmblemType.valuesCached() becomes
                                            // GuildEmblemType.LUCKY_ORCS_FOOT.
                                            pRow.guildInfo.emblem = ordinal >= 0 && ordinal < GuildEmblemType.valuesCached().length ? GuildEmblemType.valuesCached()[ordinal] : GuildEmblemType.LUCKY_ORCS_FOOT;
                                        }
                                        break;
                                    case STOP:
                                        return false;
                                    default:
                                        break;
                                }
                            }
                            if (reader.available() != 0) {
                                switch (shouldReadNext(16, reader)) {
                                    case READ:
                                        for (PlayerRow pRow : users) {
                                            pRow.guildInfo.warBorder = CommonUtils.unpackInt(reader);
                                        }
                                        break;
                                    case STOP:
                                        return false;
                                    default:
                                        break;
                                }
                            }
                            reader.endNested();
                            break;
                        case STOP:
                            return false;
                        default:
                            break;
                    }
                }
                // Closes the users group opened after the first READ.
                reader.endNested();
                break;
            case STOP:
                return false;
            default:
                break;
        }
        
        // Also reached when the top-level users field is skipped, in which case users keeps its
        // earlier value.
        return true;
    }

    /**
     * Reads a count followed by that many rows, each decoded in full by PlayerRow.innerReadV1.
     * When b is true, the caller has already consumed the version marker.
     */
    public void innerReadV1(PacketReader reader, boolean b) throws IOException {
        // When b is true the body is read even with no bytes left. When b is false, an empty
        // reader leaves users unchanged.
        if (b || reader.available() != 0) {
            // Without a prior check, the marker is read here as a packed int, the same form
            // writeDataV1 writes. Any value other than 42 returns with nothing read after it.
            if (!b && CommonUtils.unpackInt(reader) != 42) {
                return;
            }
            // Because of the checkCount bound, a count of 5 with only 3 bytes remaining throws an
            // IOException before the list is allocated.
            int usersCount = checkCount(CommonUtils.unpackInt(reader), reader);
            users = new ArrayList<PlayerRow>(usersCount);
            for (int i = 0; i < usersCount; i++) {
                PlayerRow pRow = new PlayerRow();
                // Rows are decoded one whole row at a time, which differs from the column order of
                // the tagged layout, so the two readers cannot be swapped.
                pRow.innerReadV1(reader, false);
                users.add(pRow);
            }
        }
    }

    /**
     * Writes the tagged layout as a fixed sequence of tag bytes, nested groups and columns,
     * mirroring innerReadFieldUsers. Every row must have non-null info, info.avatar and guildInfo,
     * as well as non-null enum fields and strings as packString requires, or writing stops with an
     * exception part-way through.
     */
    @Override
    public void writeData(PacketWriter writer) throws IOException {
        // Each tag byte is written ahead of the field it marks, and the reader checks each one
        // with shouldReadNext(16, ...).
        writer.write(16);
        writer.beginNested();
        // The count is written with packInt, while the reader reads it back with unpackSize.
        CommonUtils.packInt(writer, users.size());
        writer.write(16);
        writer.beginNested();
        writer.write(16);
        // Each column writes one value per row. For two users the stream runs: tag, id of row 0,
        // id of row 1, then tag, name of row 0, name of row 1, and so on.
        for (PlayerRow pRow : users) {
            CommonUtils.packLong(writer, pRow.info.iD);
        }
        writer.write(16);
        for (PlayerRow pRow : users) {
            CommonUtils.packString(writer, pRow.info.name);
        }
        writer.write(16);
        for (PlayerRow pRow : users) {
            CommonUtils.packLong(writer, pRow.info.userLastActive);
        }
        writer.write(16);
        for (PlayerRow pRow : users) {
            CommonUtils.packInt(writer, pRow.info.teamLevel);
        }
        writer.write(16);
        for (PlayerRow pRow : users) {
            CommonUtils.packInt(writer, pRow.info.oldAvatar.ordinal());
        }
        writer.write(16);
        for (PlayerRow pRow : users) {
            CommonUtils.packInt(writer, pRow.info.vIPLevel);
        }
        writer.write(16);
        for (PlayerRow pRow : users) {
            CommonUtils.packLong(writer, pRow.info.guildID);
        }
        writer.write(16);
        for (PlayerRow pRow : users) {
            CommonUtils.packInt(writer, pRow.info.guildRole.ordinal());
        }
        writer.write(16);
        for (PlayerRow pRow : users) {
            CommonUtils.packLong(writer, pRow.info.creationTime);
        }
        // Opens the avatar group inside the info group. The endNested below must close it before
        // previousName is written, or the reader would look for previousName inside the avatar
        // group.
        writer.write(16);
        writer.beginNested();
        writer.write(16);
        for (PlayerRow pRow : users) {
            CommonUtils.packInt(writer, pRow.info.avatar.unit.ordinal());
        }
        writer.write(16);
        for (PlayerRow pRow : users) {
            CommonUtils.packInt(writer, pRow.info.avatar.skin.ordinal());
        }
        writer.endNested();
        writer.write(16);
        for (PlayerRow pRow : users) {
            CommonUtils.packString(writer, pRow.info.previousName);
        }
        // Closes the info group, and the power and rank columns follow at the users level.
        writer.endNested();
        writer.write(16);
        for (PlayerRow pRow : users) {
            CommonUtils.packInt(writer, pRow.totalPower);
        }
        writer.write(16);
        for (PlayerRow pRow : users) {
            CommonUtils.packInt(writer, pRow.teamPower);
        }
        writer.write(16);
        for (PlayerRow pRow : users) {
            CommonUtils.packInt(writer, pRow.totalStars);
        }
        writer.write(16);
        for (PlayerRow pRow : users) {
            CommonUtils.packInt(writer, pRow.totalPowerRank);
        }
        writer.write(16);
        for (PlayerRow pRow : users) {
            CommonUtils.packInt(writer, pRow.teamPowerRank);
        }
        writer.write(16);
        for (PlayerRow pRow : users) {
            CommonUtils.packInt(writer, pRow.totalStarsRank);
        }
        writer.write(16);
        writer.beginNested();
        writer.write(16);
        for (PlayerRow pRow : users) {
            CommonUtils.packLong(writer, pRow.guildInfo.iD);
        }
        writer.write(16);
        for (PlayerRow pRow : users) {
            CommonUtils.packString(writer, pRow.guildInfo.name);
        }
        writer.write(16);
        for (PlayerRow pRow : users) {
            CommonUtils.packInt(writer, pRow.guildInfo.emblem.ordinal());
        }
        writer.write(16);
        for (PlayerRow pRow : users) {
            CommonUtils.packInt(writer, pRow.guildInfo.warBorder);
        }
        writer.endNested();
        // Closes the users group. With the guild group closed just before, every beginNested in
        // this method has now been matched.
        writer.endNested();
    }

    /**
     * Writes the V1 layout: the 42 marker and the count as packed ints, then each row in full
     * through PlayerRow.writeDataV1.
     */
    @Override
    public void writeDataV1(PacketWriter writer) throws IOException {
        // innerReadV1 called with b set to false checks for this packed marker before reading the
        // count.
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, users.size());
        for (PlayerRow pRow : users) {
            pRow.writeDataV1(writer);
        }
    }

    /**
     * Relies on the list's toString, so each row is printed through PlayerRow.toString.
     */
    @Override
    public String toString() {
        return "BlockedList [" + "users=" + users + "]";
    }

    private static int checkCount(int count, PacketReader reader) throws IOException {
        // every row takes at least one byte of the remaining packet data
        if (count > reader.available()) {
            // Counts this large are rejected before the list is allocated.
            throw new IOException("Invalid users count " + count);
        }
        return count;
    }

    // Object variables
    
    public List<PlayerRow> users = new ArrayList<PlayerRow>(0);
    /**
     * Returns the same name the constructors pass to GruntMessage, so callers can match a message
     * name without building an instance.
     */
    public static String getFullName_Static() {
        return FULL_NAME;
    }
}
