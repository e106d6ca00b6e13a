/*
 * Holds one player's temple standing and converts it to and from two packet layouts: a nested
 * player row, counters for titans killed and temple invites, an invited flag and a list of attack
 * outcomes. The reading constructor picks the layout from the first byte: 42 followed by three
 * zero bytes goes to innerReadV1, 43 goes to innerRead, and an empty reader keeps the defaults. In
 * the tagged layout, shouldReadNext checks a marker before each field, and nested groups sit
 * between beginNested and endNested calls. writeData produces that layout, while writeDataV1
 * writes the integer 42 before each field with no nesting.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A GruntMessage registered under the name "PlayerTempleRow1". Both constructors pass that same
 * string to super, and getFullName_Static returns it too.
 */
public class PlayerTempleRow extends GruntMessage {

    /**
     * Starts as an empty PlayerRow so that writeData and toString work on a freshly built message.
     * Readers replace it with a new instance instead of filling in the old one.
     */
    public PlayerRow playerRow = new PlayerRow();
    /**
     * The defaults 0, 0 and false stay in place whenever the incoming data ends before a field or
     * the reader skips it.
     */
    public Integer titansKilled = 0;
    public Integer templeInvites = 0;
    public Boolean invited = false;
    /**
     * Readers replace the whole list with one sized to the incoming count, so earlier entries are
     * dropped.
     */
    public List<TitanTempleAttackOutcome> attempts = new ArrayList(0);
    private static final String FULL_NAME = "PlayerTempleRow1";

    /**
     * Builds an outgoing message; every field keeps the defaults declared above until the caller
     * sets it.
     */
    public PlayerTempleRow() {
        super("PlayerTempleRow1");
    }

    /**
     * Reads the message from the stream, choosing the layout from one leading byte.
     */
    public PlayerTempleRow(PacketReader reader) throws IOException {
        super("PlayerTempleRow1", reader);
        // With no bytes at all there is nothing to parse, so the message is marked V1 and keeps
        // its field defaults.
        if (reader.available() == 0) {
            this.setVersion(ProtocolVersion.V1);
        } else {
            int version = reader.read();
            if (version == 42) {
                // All three following bytes must be zero. The || short-circuits, so the first
                // non-zero byte stops further reading, and the constructor returns with defaults
                // and no version set.
                if (reader.read() != 0 || reader.read() != 0 || reader.read() != 0) {
                    return;
                }

                this.setVersion(ProtocolVersion.V1);
                // Passes true because the version byte already stood in for the first 42 marker,
                // so innerReadV1 must not expect another one before playerRow.
                this.innerReadV1(reader, true);
            } else {
                if (version != 43) {
                    // Any other first byte, for example 7, throws a RuntimeException rather than
                    // an IOException, so handlers for IOException alone do not catch it.
                    throw new RuntimeException("Incompatable grunt version \'" + version + "\'");
                }

                // This tagged path does not call setVersion here. innerRead fills the fields in
                // order and returns false as soon as a STOP is seen.
                this.innerRead(reader);
            }
        }
    }

    // shouldReadNext: 1 means the field follows, 3 aborts the read, anything else skips the field
    protected boolean innerRead(PacketReader reader) throws IOException {
        // The player row comes first. A false result from it means a STOP was seen, and the
        // remaining fields are left untouched.
        if (!this.innerReadFieldPlayerRow(reader)) {
            return false;
        } else {
            // Each field is guarded by available(). If the data ends after titansKilled,
            // templeInvites and invited keep their current values and the method still reaches
            // attempts.
            if (reader.available() != 0) {
                // The switch handles only READ and STOP. Any other result from shouldReadNext
                // leaves the field as it is and moves on to the next one.
                switch (this.shouldReadNext(16, reader)) {
                    case READ:
                        this.titansKilled = Integer.valueOf(CommonUtils.unpackInt(reader));
                        break;
                    case STOP:
                        return false;
                }
            }

            if (reader.available() != 0) {
                switch (this.shouldReadNext(16, reader)) {
                    case READ:
                        this.templeInvites = Integer.valueOf(CommonUtils.unpackInt(reader));
                        break;
                    case STOP:
                        return false;
                }
            }

            if (reader.available() != 0) {
                switch (this.shouldReadNext(16, reader)) {
                    case READ:
                        this.invited = Boolean.valueOf(CommonUtils.unpackBoolean(reader));
                        break;
                    case STOP:
                        return false;
                }
            }

            // attempts is the last field, so its result becomes the result of the whole read.
            if (!this.innerReadFieldAttempts(reader)) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * The row is one nested group. Because a new PlayerRow replaces the old one before reading,
     * any field missing from the data ends up at PlayerRow's defaults, not at values from a
     * previous row.
     */
    protected boolean innerReadFieldPlayerRow(PacketReader reader) throws IOException {
        if (reader.available() != 0) {
            switch (this.shouldReadNext(16, reader)) {
                case READ:
                    reader.beginNested();
                    this.playerRow = new PlayerRow();
                    if (reader.available() != 0) {
                        switch (this.shouldReadNext(16, reader)) {
                            case READ:
                                // After the marker is accepted, the info reader opens its own
                                // nested group and creates a fresh BasicUserInfo.
                                if (!this.innerReadFieldPlayerRow_Info(reader)) {
                                    return false;
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }

                    if (reader.available() != 0) {
                        switch (this.shouldReadNext(16, reader)) {
                            case READ:
                                this.playerRow.totalPower = Integer.valueOf(CommonUtils.unpackInt(reader));
                                break;
                            case STOP:
                                return false;
                        }
                    }

                    if (reader.available() != 0) {
                        switch (this.shouldReadNext(16, reader)) {
                            case READ:
                                this.playerRow.teamPower = Integer.valueOf(CommonUtils.unpackInt(reader));
                                break;
                            case STOP:
                                return false;
                        }
                    }

                    if (reader.available() != 0) {
                        switch (this.shouldReadNext(16, reader)) {
                            case READ:
                                this.playerRow.totalStars = Integer.valueOf(CommonUtils.unpackInt(reader));
                                break;
                            case STOP:
                                return false;
                        }
                    }

                    if (reader.available() != 0) {
                        switch (this.shouldReadNext(16, reader)) {
                            case READ:
                                this.playerRow.totalPowerRank = Integer.valueOf(CommonUtils.unpackInt(reader));
                                break;
                            case STOP:
                                return false;
                        }
                    }

                    if (reader.available() != 0) {
                        switch (this.shouldReadNext(16, reader)) {
                            case READ:
                                this.playerRow.teamPowerRank = Integer.valueOf(CommonUtils.unpackInt(reader));
                                break;
                            case STOP:
                                return false;
                        }
                    }

                    if (reader.available() != 0) {
                        switch (this.shouldReadNext(16, reader)) {
                            case READ:
                                this.playerRow.totalStarsRank = Integer.valueOf(CommonUtils.unpackInt(reader));
                                break;
                            case STOP:
                                return false;
                        }
                    }

                    // Guild info is read last in the row and, like info, handles its own nesting.
                    if (reader.available() != 0) {
                        switch (this.shouldReadNext(16, reader)) {
                            case READ:
                                if (!this.innerReadFieldPlayerRow_GuildInfo(reader)) {
                                    return false;
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }

                    // Closes the group opened above. It is reached only when no STOP was returned
                    // along the way.
                    reader.endNested();
                    break;
                case STOP:
                    return false;
            }
        }

        return true;
    }

    /**
     * Attempts are stored column by column inside one nested group: first the count, then every
     * titan index, then every won flag. So two outcomes arrive as count 2, index, index, flag,
     * flag.
     */
    protected boolean innerReadFieldAttempts(PacketReader reader) throws IOException {
        if (reader.available() != 0) {
            switch (this.shouldReadNext(16, reader)) {
                case READ:
                    reader.beginNested();
                    // A count of 0 gives an empty list, and both column loops below then do
                    // nothing.
                    int arrayLen = CommonUtils.unpackSize(reader);
                    this.attempts = new ArrayList(arrayLen);

                    // Placeholder outcomes are created first so that each column loop can fill the
                    // same objects by position.
                    for (int arrayIndex = 0; arrayIndex < arrayLen; ++arrayIndex) {
                        TitanTempleAttackOutcome o = new TitanTempleAttackOutcome();
                        this.attempts.add(o);
                    }

                    if (reader.available() != 0) {
                        switch (this.shouldReadNext(16, reader)) {
                            case READ:
                                Iterator iterator = this.attempts.iterator();

                                while (iterator.hasNext()) {
                                    TitanTempleAttackOutcome o = (TitanTempleAttackOutcome) iterator.next();
                                    int unitIndex = CommonUtils.unpackInt(reader);
                                    // An index is range-checked against the cached values. With
                                    // five values, index 2 picks the third one, while -1 or 5
                                    // falls back to UnitType.DEFAULT instead of throwing.
                                    o.titanAttacked = unitIndex >= 0 && unitIndex < UnitType.valuesCached().length
                                            ? UnitType.valuesCached()[unitIndex] : UnitType.DEFAULT;
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }

                    // If this column is skipped or the data has ended, won is not assigned here
                    // for any outcome.
                    if (reader.available() != 0) {
                        switch (this.shouldReadNext(16, reader)) {
                            case READ:
                                Iterator iterator = this.attempts.iterator();

                                while (iterator.hasNext()) {
                                    TitanTempleAttackOutcome o = (TitanTempleAttackOutcome) iterator.next();
                                    o.won = Boolean.valueOf(CommonUtils.unpackBoolean(reader));
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }

                    reader.endNested();
                    break;
                case STOP:
                    return false;
            }
        }

        return true;
    }

    /**
     * Called after the caller has accepted the info marker. It opens its own nested group and
     * replaces info with a new BasicUserInfo.
     */
    protected boolean innerReadFieldPlayerRow_Info(PacketReader reader) throws IOException {
        reader.beginNested();
        this.playerRow.info = new BasicUserInfo();
        if (reader.available() != 0) {
            switch (this.shouldReadNext(16, reader)) {
                case READ:
                    this.playerRow.info.iD = Long.valueOf(CommonUtils.unpackLong(reader));
                    break;
                case STOP:
                    return false;
            }
        }

        if (reader.available() != 0) {
            switch (this.shouldReadNext(16, reader)) {
                case READ:
                    this.playerRow.info.name = CommonUtils.unpackString(reader);
                    break;
                case STOP:
                    return false;
            }
        }

        if (reader.available() != 0) {
            switch (this.shouldReadNext(16, reader)) {
                case READ:
                    this.playerRow.info.userLastActive = Long.valueOf(CommonUtils.unpackLong(reader));
                    break;
                case STOP:
                    return false;
            }
        }

        if (reader.available() != 0) {
            switch (this.shouldReadNext(16, reader)) {
                case READ:
                    this.playerRow.info.teamLevel = Integer.valueOf(CommonUtils.unpackInt(reader));
                    break;
                case STOP:
                    return false;
            }
        }

        if (reader.available() != 0) {
            switch (this.shouldReadNext(16, reader)) {
                case READ:
                    int avatarIndex = CommonUtils.unpackInt(reader);
                    // Uses the same range check as the titan index, so an out-of-range avatar
                    // index becomes UnitType.DEFAULT.
                    this.playerRow.info.oldAvatar = avatarIndex >= 0 && avatarIndex < UnitType.valuesCached().length
                            ? UnitType.valuesCached()[avatarIndex] : UnitType.DEFAULT;
                    break;
                case STOP:
                    return false;
            }
        }

        if (reader.available() != 0) {
            switch (this.shouldReadNext(16, reader)) {
                case READ:
                    this.playerRow.info.vIPLevel = Integer.valueOf(CommonUtils.unpackInt(reader));
                    break;
                case STOP:
                    return false;
            }
        }

        if (reader.available() != 0) {
            switch (this.shouldReadNext(16, reader)) {
                case READ:
                    this.playerRow.info.guildID = Long.valueOf(CommonUtils.unpackLong(reader));
                    break;
                case STOP:
                    return false;
            }
        }

        if (reader.available() != 0) {
            switch (this.shouldReadNext(16, reader)) {
                case READ:
                    int roleIndex = CommonUtils.unpackInt(reader);
                    // Out-of-range role indexes fall back to GuildRole.MEMBER.
                    this.playerRow.info.guildRole = roleIndex >= 0 && roleIndex < GuildRole.valuesCached().length
                            ? GuildRole.valuesCached()[roleIndex] : GuildRole.MEMBER;
                    break;
                case STOP:
                    return false;
            }
        }

        if (reader.available() != 0) {
            switch (this.shouldReadNext(16, reader)) {
                case READ:
                    this.playerRow.info.creationTime = Long.valueOf(CommonUtils.unpackLong(reader));
                    break;
                case STOP:
                    return false;
            }
        }

        // The avatar is a group nested inside info. It holds a unit and a skin, each read as an
        // index into cached enum values.
        if (reader.available() != 0) {
            switch (this.shouldReadNext(16, reader)) {
                case READ:
                    reader.beginNested();
                    this.playerRow.info.avatar = new Avatar();
                    if (reader.available() != 0) {
                        switch (this.shouldReadNext(16, reader)) {
                            case READ:
                                int unitIndex = CommonUtils.unpackInt(reader);
                                this.playerRow.info.avatar.unit = unitIndex >= 0 && unitIndex < UnitType.valuesCached().length
                                        ? UnitType.valuesCached()[unitIndex] : UnitType.DEFAULT;
                                break;
                            case STOP:
                                return false;
                        }
                    }

                    if (reader.available() != 0) {
                        switch (this.shouldReadNext(16, reader)) {
                            case READ:
                                int skinIndex = CommonUtils.unpackInt(reader);
                                // Skin indexes are checked against ItemType, and any index outside
                                // the array becomes ItemType.DEFAULT.
                                this.playerRow.info.avatar.skin = skinIndex >= 0 && skinIndex < ItemType.valuesCached().length
                                        ? ItemType.valuesCached()[skinIndex] : ItemType.DEFAULT;
                                break;
                            case STOP:
                                return false;
                        }
                    }

                    reader.endNested();
                    break;
                case STOP:
                    return false;
            }
        }

        if (reader.available() != 0) {
            switch (this.shouldReadNext(16, reader)) {
                case READ:
                    this.playerRow.info.previousName = CommonUtils.unpackString(reader);
                    break;
                case STOP:
                    return false;
            }
        }

        // Closes the info group. Each STOP return above skips this call.
        reader.endNested();
        return true;
    }

    /**
     * Opens its own nested group and replaces guildInfo before reading four fields: ID, name,
     * emblem and war border.
     */
    protected boolean innerReadFieldPlayerRow_GuildInfo(PacketReader reader) throws IOException {
        reader.beginNested();
        this.playerRow.guildInfo = new BasicGuildInfo();
        if (reader.available() != 0) {
            switch (this.shouldReadNext(16, reader)) {
                case READ:
                    this.playerRow.guildInfo.iD = Long.valueOf(CommonUtils.unpackLong(reader));
                    break;
                case STOP:
                    return false;
            }
        }

        if (reader.available() != 0) {
            switch (this.shouldReadNext(16, reader)) {
                case READ:
                    this.playerRow.guildInfo.name = CommonUtils.unpackString(reader);
                    break;
                case STOP:
                    return false;
            }
        }

        if (reader.available() != 0) {
            switch (this.shouldReadNext(16, reader)) {
                case READ:
                    int emblemIndex = CommonUtils.unpackInt(reader);
                    // Emblem indexes outside GuildEmblemType's cached values fall back to
                    // LUCKY_ORCS_FOOT.
                    this.playerRow.guildInfo.emblem = emblemIndex >= 0 && emblemIndex < GuildEmblemType.valuesCached().length
                            ? GuildEmblemType.valuesCached()[emblemIndex] : GuildEmblemType.LUCKY_ORCS_FOOT;
                    break;
                case STOP:
                    return false;
            }
        }

        if (reader.available() != 0) {
            switch (this.shouldReadNext(16, reader)) {
                case READ:
                    this.playerRow.guildInfo.warBorder = CommonUtils.unpackInt(reader);
                    break;
                case STOP:
                    return false;
            }
        }

        reader.endNested();
        return true;
    }

    /**
     * Reads the older layout, where an int 42 precedes each field. When checkedFirst is true, the
     * check before playerRow is skipped. Any other marker value, or the end of the data, stops the
     * read, and later fields keep their current values. A marker that does not match is still
     * consumed.
     */
    public void innerReadV1(PacketReader reader, boolean checkedFirst) throws IOException {
        if (checkedFirst || reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
            this.playerRow = new PlayerRow();
            // The nested row is read by PlayerRow's own innerReadV1, with checkedFirst false.
            this.playerRow.innerReadV1(reader, false);
            if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                this.titansKilled = Integer.valueOf(CommonUtils.unpackInt(reader));
                if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                    this.templeInvites = Integer.valueOf(CommonUtils.unpackInt(reader));
                    if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                        this.invited = Boolean.valueOf(CommonUtils.unpackBoolean(reader));
                        if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                            // Here the outcomes are read row by row: after the count, each
                            // TitanTempleAttackOutcome reads all of its own fields before the next
                            // one starts.
                            int arrayLen = CommonUtils.unpackSize(reader);
                            this.attempts = new ArrayList(arrayLen);

                            for (int arrayIndex = 0; arrayIndex < arrayLen; ++arrayIndex) {
                                TitanTempleAttackOutcome o = new TitanTempleAttackOutcome();
                                o.innerReadV1(reader, false);
                                this.attempts.add(o);
                            }
                        }
                    }
                }
            }
        }

    }

    @Override
    public void writeData(PacketWriter writer) throws IOException {
        // Writes 16 before each field, the same value innerRead passes to shouldReadNext, followed
        // by the field's data.
        writer.write(16);
        // The player row goes inside a nested group, matching the beginNested and endNested calls
        // made by innerReadFieldPlayerRow.
        writer.beginNested();
        this.playerRow.writeData(writer);
        writer.endNested();
        writer.write(16);
        CommonUtils.packInt(writer, this.titansKilled.intValue());
        writer.write(16);
        CommonUtils.packInt(writer, this.templeInvites.intValue());
        writer.write(16);
        CommonUtils.packBoolean(writer, this.invited.booleanValue());
        writer.write(16);
        writer.beginNested();
        // The count, the titan column and the won column share one nested group, in the order
        // innerReadFieldAttempts reads them.
        CommonUtils.packInt(writer, this.attempts.size());
        writer.write(16);

        for (TitanTempleAttackOutcome o : this.attempts) {
            // Writes the enum ordinal, which the reader turns back into a value through
            // valuesCached. A null titanAttacked here, or a null won below, throws a
            // NullPointerException.
            CommonUtils.packInt(writer, o.titanAttacked.ordinal());
        }

        writer.write(16);

        for (TitanTempleAttackOutcome o : this.attempts) {
            CommonUtils.packBoolean(writer, o.won.booleanValue());
        }

        writer.endNested();
    }

    @Override
    public void writeDataV1(PacketWriter writer) throws IOException {
        // Writes the older layout: an int 42 before each field and no nested groups, in the order
        // innerReadV1 checks for them.
        CommonUtils.packInt(writer, 42);
        this.playerRow.writeDataV1(writer);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.titansKilled.intValue());
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.templeInvites.intValue());
        CommonUtils.packInt(writer, 42);
        CommonUtils.packBoolean(writer, this.invited.booleanValue());
        CommonUtils.packInt(writer, 42);
        // The count precedes the outcomes, and each outcome writes all of its own fields through
        // writeDataV1, row by row.
        CommonUtils.packInt(writer, this.attempts.size());
        Iterator iterator = this.attempts.iterator();

        while (iterator.hasNext()) {
            TitanTempleAttackOutcome o = (TitanTempleAttackOutcome) iterator.next();
            o.writeDataV1(writer);
        }

    }

    @Override
    public String toString() {
        // Builds text of the form "PlayerTempleRow [playerRow=..., titansKilled=0,
        // templeInvites=0, invited=false, attempts=[]]", using the toString of each nested object.
        String nl = "playerRow=" + this.playerRow;
        nl = nl + ", titansKilled=" + this.titansKilled;
        nl = nl + ", templeInvites=" + this.templeInvites;
        nl = nl + ", invited=" + this.invited;
        nl = nl + ", attempts=" + this.attempts;
        return "PlayerTempleRow [" + nl + "]";
    }

    /**
     * Returns the same name the constructors pass to super, without needing an instance.
     */
    public static String getFullName_Static() {
        return "PlayerTempleRow1";
    }
}
