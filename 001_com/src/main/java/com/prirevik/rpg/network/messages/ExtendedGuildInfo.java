/*
 * Converts a guild detail message, made of a list of member rows plus one GuildInfo block, between
 * packet bytes and the public members and guildInfo fields. The reading constructor picks a path
 * from the first byte. The byte 42 followed by three zero bytes leads to the fixed-order
 * innerReadV1, 43 leads to the tagged reader innerRead, and any other value throws. In the tagged
 * layout each field group holds one field for all members in list order, so writeData must emit
 * groups in exactly the order innerReadFieldMembers and innerReadFieldGuildInfo consume them.
 * writeDataV1 pairs with innerReadV1 instead.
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
 * Holds the two values that both wire formats carry. Every path through the reading constructor
 * that does not throw leaves both fields non-null: either the initializers stay, or a reader
 * assigns a new list or a new GuildInfo. A message built with the no-argument constructor can
 * therefore be written at once, giving a member count of 0 and a default GuildInfo.
 */
public class ExtendedGuildInfo extends GruntMessage {
    /**
     * Passed to the GruntMessage constructor by both constructors and returned by
     * getFullName_Static, so the instance name and the static name always match. Changing this
     * string changes the name both report.
     */
    private static final String FULL_NAME = "ExtendedGuildInfo1";

    /**
     * Member rows in wire order. writeData walks this list once for every field group, so list
     * position is what ties a value in one group to the values in every other group. The tagged
     * reader replaces it with a list sized to the decoded count, and the V1 reader does the same
     * with its own count.
     */
    public List<PlayerGuildRow> members = new ArrayList<>(0);
    /**
     * Guild-wide block. A fresh GuildInfo is what remains after an empty body, after a V1 stream
     * that lacks the second 42 marker, or after a tagged stream whose GuildInfo group is never
     * read.
     */
    public GuildInfo guildInfo = new GuildInfo();

    // Constructor

    public ExtendedGuildInfo() {
        // Used when a message is built in code rather than decoded; both fields keep their initial
        // values until the caller sets them.
        super(FULL_NAME);
    }

    // Main read-constructor

    public ExtendedGuildInfo(PacketReader in) throws IOException {

        // Start by registering the full name

        super(FULL_NAME, in);
        // An empty body after the name counts as a V1 message with no content. The version is set,
        // nothing more is read, and the fields stay as an empty list and a new GuildInfo.
        if (in.available() == 0) {
            this.setVersion(ProtocolVersion.V1);
            return;
        }

        // Read the first byte of the buffer so we can decide how to handle it

        int firstByte = in.read();

        // If the first byte is 42 followed by three zero bytes, we'll read this message entirely using V1 logic

        if (firstByte == 42) {
            // All three bytes after the 42 must be zero. The && chain stops at the first non-zero
            // byte, so on a mismatch between one and three more bytes are consumed. Example: 42,
            // 0, 5 reads two bytes past the 42 and stops without reading a fourth.
            if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
                // By this point the four header bytes 42, 0, 0, 0 are consumed. That is why
                // innerReadV1 gets true and does not look for its own 42 marker again.
                this.setVersion(ProtocolVersion.V1);
                this.innerReadV1(in, true);
            }
            // Reached both after a V1 read and after a mismatch in the zero bytes. On a mismatch
            // no version is set and no field is read, so the object keeps its initial values.
            return;
        }

        // If the first byte is 43, we'll read this message using dynamic logic

        if (firstByte == 43) {
            // The boolean from innerRead is dropped. A stop partway through still yields a
            // constructed message: groups read before the stop keep their values and later ones
            // keep their defaults. This path does not call setVersion.
            this.innerRead(in);
            return;
        }

        // Otherwise, the version byte is unknown

        throw new RuntimeException("Incompatable grunt version '" + firstByte + "'");
    }

    // Inner dynamic reader

    protected boolean innerRead(PacketReader in) throws IOException {

        // Read event fields

        if (!this.innerReadFieldMembers(in))
            return false;
        // Members are read before GuildInfo, the same order writeData uses when it writes the
        // members section first and the guildInfo section last. If the members reader returns
        // false, the GuildInfo group is never attempted.
        if (!this.innerReadFieldGuildInfo(in))
            return false;
        // True means every group reached was either decoded or passed over without a stop; it does
        // not mean every field was present.
        return true;

    }

    // Field readers

    protected boolean innerReadFieldMembers(PacketReader in) throws IOException {
        // Every group on the tagged path is attempted only while the reader still has bytes. Once
        // the input runs out, each later group is left alone, so a stream that ends early leaves
        // its trailing fields at their current values rather than failing.
        if (in.available() != 0) {
            // The argument 16 is the marker byte that writeData puts before each group. A READ
            // answer decodes the group. STOP makes the method return false at once. Any other
            // answer leaves members as it is and falls through to the final return true, so the
            // GuildInfo reader still runs.
            switch (this.shouldReadNext(16, in)) {
                case READ:

                    // Read array members
                    in.beginNested();
                    // The count comes from unpackSize and passes through checkedSize before any
                    // allocation. A claimed count larger than the remaining bytes throws
                    // IOException instead of sizing a huge list. Example: with 3 bytes left, a
                    // count of 4 throws and a count of 3 passes.
                    int count = checkedSize(CommonUtils.unpackSize(in), in);
                    // Any earlier list is replaced, not appended to, so decoded rows never mix
                    // with rows that were already in the object.
                    members = new ArrayList<>(count);
                    // All rows are created before any field is read because the layout is
                    // column-wise. Each following group holds one field for every member in turn,
                    // so the rows must already exist to take values by position.
                    for (int i_members = 0; i_members < count; ++i_members) {
                        PlayerGuildRow childmember = new PlayerGuildRow();
                        members.add(childmember);
                    }

                    // Group for the PlayerRow of each member. It opens its own nested section,
                    // which holds the BasicUserInfo section, six int groups and the BasicGuildInfo
                    // section, and only closes after all of them.
                    if (in.available() != 0) {
                        switch (this.shouldReadNext(16, in)) {
                            case READ:

                                // Read subclass PlayerRow inside array PlayerGuildRow members
                                in.beginNested();
                                // Each member gets a fresh PlayerRow here, and every later loop in
                                // this branch writes through member.playerRow. That relies on this
                                // allocation having run for all rows before any field group.
                                for (Iterator<PlayerGuildRow> it = members.iterator(); it.hasNext(); ) {
                                    PlayerGuildRow member = it.next();
                                    member.playerRow = new PlayerRow();
                                }

                                // BasicUserInfo sits one level deeper, inside the PlayerRow
                                // section, with its own beginNested and endNested pair.
                                if (in.available() != 0) {
                                    switch (this.shouldReadNext(16, in)) {
                                        case READ:

                                            // Read subclass BasicUserInfo inside array PlayerGuildRow members
                                            in.beginNested();
                                            // Allocates info for every row before its groups,
                                            // because each group below writes into
                                            // member.playerRow.info by list position.
                                            for (Iterator<PlayerGuildRow> it = members.iterator(); it.hasNext(); ) {
                                                PlayerGuildRow member = it.next();
                                                member.playerRow.info = new BasicUserInfo();
                                            }

                                            if (in.available() != 0) {
                                                switch (this.shouldReadNext(16, in)) {
                                                    case READ:
                                                        // Read field iD inside class BasicUserInfo inside array PlayerGuildRow members
                                                        for (Iterator<PlayerGuildRow> it = members.iterator(); it.hasNext(); ) {
                                                            PlayerGuildRow member = it.next();
                                                            // Within the iD group values follow list order. With
                                                            // two members the group holds member 0's iD and then
                                                            // member 1's iD, each as a packed long that
                                                            // writeData writes with packLong.
                                                            member.playerRow.info.iD = CommonUtils.unpackLong(in);
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }

                                            if (in.available() != 0) {
                                                switch (this.shouldReadNext(16, in)) {
                                                    case READ:
                                                        // Read field name inside class BasicUserInfo inside array PlayerGuildRow members
                                                        for (Iterator<PlayerGuildRow> it = members.iterator(); it.hasNext(); ) {
                                                            PlayerGuildRow member = it.next();
                                                            // The loop runs once per row, however many bytes the
                                                            // group holds. The writer must therefore emit
                                                            // exactly members.size() strings here, or every
                                                            // later group is read from the wrong place.
                                                            member.playerRow.info.name = CommonUtils.unpackString(in);
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }

                                            if (in.available() != 0) {
                                                switch (this.shouldReadNext(16, in)) {
                                                    case READ:
                                                        // Read field userLastActive inside class BasicUserInfo inside array PlayerGuildRow members
                                                        for (Iterator<PlayerGuildRow> it = members.iterator(); it.hasNext(); ) {
                                                            PlayerGuildRow member = it.next();
                                                            // userLastActive uses unpackLong like iD and
                                                            // creationTime, while teamLevel below uses
                                                            // unpackInt. The unpack call for each field must
                                                            // match the pack call writeData uses for that field
                                                            // in the same position.
                                                            member.playerRow.info.userLastActive = CommonUtils.unpackLong(in);
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }

                                            if (in.available() != 0) {
                                                switch (this.shouldReadNext(16, in)) {
                                                    case READ:
                                                        // Read field teamLevel inside class BasicUserInfo inside array PlayerGuildRow members
                                                        for (Iterator<PlayerGuildRow> it = members.iterator(); it.hasNext(); ) {
                                                            PlayerGuildRow member = it.next();
                                                            // teamLevel is read as an int, in the slot after
                                                            // userLastActive and before oldAvatar, the same
                                                            // order writeData uses.
                                                            member.playerRow.info.teamLevel = CommonUtils.unpackInt(in);
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }

                                            if (in.available() != 0) {
                                                switch (this.shouldReadNext(16, in)) {
                                                    case READ:
                                                        // Read enum oldAvatar inside class BasicUserInfo inside array PlayerGuildRow members
                                                        for (Iterator<PlayerGuildRow> it = members.iterator(); it.hasNext(); ) {
                                                            PlayerGuildRow member = it.next();
                                                            // The enum arrives as a plain int ordinal and is
                                                            // checked against the table before it is used as an
                                                            // index.
                                                            int temp_member_playerRow_info_oldAvatar = CommonUtils.unpackInt(in);
                                                            // An index outside 0..length-1 does not throw; it
                                                            // maps to UnitType.DEFAULT. Example: if
                                                            // valuesCached() has 10 entries, 9 picks the last
                                                            // constant, while 10 or -1 both give DEFAULT.
                                                            // Because writeData sends ordinal(), reordering
                                                            // UnitType constants changes what every stored value
                                                            // means.
                                                            member.playerRow.info.oldAvatar =
                                                                temp_member_playerRow_info_oldAvatar >= 0 && temp_member_playerRow_info_oldAvatar < UnitType.valuesCached().length ? UnitType.valuesCached()[temp_member_playerRow_info_oldAvatar] : UnitType.DEFAULT;
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }

                                            if (in.available() != 0) {
                                                switch (this.shouldReadNext(16, in)) {
                                                    case READ:
                                                        // Read field vIPLevel inside class BasicUserInfo inside array PlayerGuildRow members
                                                        for (Iterator<PlayerGuildRow> it = members.iterator(); it.hasNext(); ) {
                                                            PlayerGuildRow member = it.next();
                                                            // vIPLevel is read as an int between the oldAvatar
                                                            // and guildID groups. Both reader and writer keep
                                                            // that order.
                                                            member.playerRow.info.vIPLevel = CommonUtils.unpackInt(in);
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }

                                            if (in.available() != 0) {
                                                switch (this.shouldReadNext(16, in)) {
                                                    case READ:
                                                        // Read field guildID inside class BasicUserInfo inside array PlayerGuildRow members
                                                        for (Iterator<PlayerGuildRow> it = members.iterator(); it.hasNext(); ) {
                                                            PlayerGuildRow member = it.next();
                                                            // guildID is a packed long stored on info. Each row
                                                            // also gets a BasicGuildInfo with its own iD later
                                                            // in the PlayerRow section. The two are separate
                                                            // wire fields and neither is derived from the other
                                                            // here.
                                                            member.playerRow.info.guildID = CommonUtils.unpackLong(in);
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }

                                            if (in.available() != 0) {
                                                switch (this.shouldReadNext(16, in)) {
                                                    case READ:
                                                        // Read enum guildRole inside class BasicUserInfo inside array PlayerGuildRow members
                                                        for (Iterator<PlayerGuildRow> it = members.iterator(); it.hasNext(); ) {
                                                            PlayerGuildRow member = it.next();
                                                            int temp_member_playerRow_info_guildRole = CommonUtils.unpackInt(in);
                                                            // Out-of-range guildRole ordinals fall back to
                                                            // GuildRole.MEMBER rather than to a DEFAULT
                                                            // constant, so a role index outside the table reads
                                                            // as MEMBER.
                                                            member.playerRow.info.guildRole =
                                                                temp_member_playerRow_info_guildRole >= 0 && temp_member_playerRow_info_guildRole < GuildRole.valuesCached().length ? GuildRole.valuesCached()[temp_member_playerRow_info_guildRole] : GuildRole.MEMBER;
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }

                                            if (in.available() != 0) {
                                                switch (this.shouldReadNext(16, in)) {
                                                    case READ:
                                                        // Read field creationTime inside class BasicUserInfo inside array PlayerGuildRow members
                                                        for (Iterator<PlayerGuildRow> it = members.iterator(); it.hasNext(); ) {
                                                            PlayerGuildRow member = it.next();
                                                            // creationTime is the last plain BasicUserInfo field
                                                            // before the Avatar section. It is a packed long.
                                                            member.playerRow.info.creationTime = CommonUtils.unpackLong(in);
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }

                                            if (in.available() != 0) {
                                                switch (this.shouldReadNext(16, in)) {
                                                    case READ:

                                                        // Read subclass Avatar inside class BasicUserInfo inside array PlayerGuildRow members
                                                        in.beginNested();
                                                        // Avatar is a third nested level, inside
                                                        // BasicUserInfo, which is inside PlayerRow. Its
                                                        // section holds two enum groups, unit and skin, and
                                                        // every row gets a new Avatar before either is read.
                                                        for (Iterator<PlayerGuildRow> it = members.iterator(); it.hasNext(); ) {
                                                            PlayerGuildRow member = it.next();
                                                            member.playerRow.info.avatar = new Avatar();
                                                        }

                                                        if (in.available() != 0) {
                                                            switch (this.shouldReadNext(16, in)) {
                                                                case READ:
                                                                    // Read enum unit inside class Avatar inside class BasicUserInfo inside array PlayerGuildRow members
                                                                    for (Iterator<PlayerGuildRow> it = members.iterator(); it.hasNext(); ) {
                                                                        PlayerGuildRow member = it.next();
                                                                        int temp_member_playerRow_info_avatar_unit = CommonUtils.unpackInt(in);
                                                                        // Avatar unit decodes through the same UnitType
                                                                        // table and DEFAULT fallback as oldAvatar above.
                                                                        member.playerRow.info.avatar.unit =
                                                                            temp_member_playerRow_info_avatar_unit >= 0 && temp_member_playerRow_info_avatar_unit < UnitType.valuesCached().length ? UnitType.valuesCached()[temp_member_playerRow_info_avatar_unit] : UnitType.DEFAULT;
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }

                                                        if (in.available() != 0) {
                                                            switch (this.shouldReadNext(16, in)) {
                                                                case READ:
                                                                    // Read enum skin inside class Avatar inside class BasicUserInfo inside array PlayerGuildRow members
                                                                    for (Iterator<PlayerGuildRow> it = members.iterator(); it.hasNext(); ) {
                                                                        PlayerGuildRow member = it.next();
                                                                        int temp_member_playerRow_info_avatar_skin = CommonUtils.unpackInt(in);
                                                                        // skin decodes through ItemType, not UnitType, with
                                                                        // ItemType.DEFAULT for out-of-range values. The
                                                                        // writer sends skin.ordinal() for this slot, so the
                                                                        // number only has meaning against ItemType's
                                                                        // constant order.
                                                                        member.playerRow.info.avatar.skin =
                                                                            temp_member_playerRow_info_avatar_skin >= 0 && temp_member_playerRow_info_avatar_skin < ItemType.valuesCached().length ? ItemType.valuesCached()[temp_member_playerRow_info_avatar_skin] : ItemType.DEFAULT;
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }

                                                        // Skip any unknown fields inside of class Avatar
                                                        in.endNested();
                                                        // Leaves the Avatar case after its section closed.
                                                        // Control moves to the previousName group, which is
                                                        // still inside the BasicUserInfo section.
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }

                                            if (in.available() != 0) {
                                                switch (this.shouldReadNext(16, in)) {
                                                    case READ:
                                                        // Read field previousName inside class BasicUserInfo inside array PlayerGuildRow members
                                                        for (Iterator<PlayerGuildRow> it = members.iterator(); it.hasNext(); ) {
                                                            PlayerGuildRow member = it.next();
                                                            // previousName is read after the Avatar section,
                                                            // matching writeData, where it follows the Avatar
                                                            // endNested. One string is read per member in list
                                                            // order.
                                                            member.playerRow.info.previousName = CommonUtils.unpackString(in);
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }

                                            // Skip any unknown fields inside of class BasicUserInfo
                                            in.endNested();
                                            // Reached after the BasicUserInfo section closes. The
                                            // next groups are PlayerRow's own int fields, still
                                            // inside the PlayerRow section.
                                            break;
                                        // A STOP at this depth returns false straight out of the
                                        // method. Every remaining group, including the hero arrays
                                        // and the whole GuildInfo block, stays unread.
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                if (in.available() != 0) {
                                    switch (this.shouldReadNext(16, in)) {
                                        case READ:
                                            // Read field totalPower inside class PlayerRow inside array PlayerGuildRow members
                                            for (Iterator<PlayerGuildRow> it = members.iterator(); it.hasNext(); ) {
                                                PlayerGuildRow member = it.next();
                                                // Six int groups for PlayerRow follow in fixed
                                                // order: totalPower, teamPower and totalStars, then
                                                // the three ranks in the same order. writeData emits
                                                // them in that order too.
                                                member.playerRow.totalPower = CommonUtils.unpackInt(in);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                if (in.available() != 0) {
                                    switch (this.shouldReadNext(16, in)) {
                                        case READ:
                                            // Read field teamPower inside class PlayerRow inside array PlayerGuildRow members
                                            for (Iterator<PlayerGuildRow> it = members.iterator(); it.hasNext(); ) {
                                                PlayerGuildRow member = it.next();
                                                // teamPower is read per member in list order, after
                                                // totalPower.
                                                member.playerRow.teamPower = CommonUtils.unpackInt(in);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                if (in.available() != 0) {
                                    switch (this.shouldReadNext(16, in)) {
                                        case READ:
                                            // Read field totalStars inside class PlayerRow inside array PlayerGuildRow members
                                            for (Iterator<PlayerGuildRow> it = members.iterator(); it.hasNext(); ) {
                                                PlayerGuildRow member = it.next();
                                                // totalStars comes third, right before the three
                                                // rank groups.
                                                member.playerRow.totalStars = CommonUtils.unpackInt(in);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                if (in.available() != 0) {
                                    switch (this.shouldReadNext(16, in)) {
                                        case READ:
                                            // Read field totalPowerRank inside class PlayerRow inside array PlayerGuildRow members
                                            for (Iterator<PlayerGuildRow> it = members.iterator(); it.hasNext(); ) {
                                                PlayerGuildRow member = it.next();
                                                // The rank groups mirror the first three.
                                                // totalPowerRank pairs with totalPower,
                                                // teamPowerRank with teamPower and totalStarsRank
                                                // with totalStars.
                                                member.playerRow.totalPowerRank = CommonUtils.unpackInt(in);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                if (in.available() != 0) {
                                    switch (this.shouldReadNext(16, in)) {
                                        case READ:
                                            // Read field teamPowerRank inside class PlayerRow inside array PlayerGuildRow members
                                            for (Iterator<PlayerGuildRow> it = members.iterator(); it.hasNext(); ) {
                                                PlayerGuildRow member = it.next();
                                                member.playerRow.teamPowerRank = CommonUtils.unpackInt(in);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                if (in.available() != 0) {
                                    switch (this.shouldReadNext(16, in)) {
                                        case READ:
                                            // Read field totalStarsRank inside class PlayerRow inside array PlayerGuildRow members
                                            for (Iterator<PlayerGuildRow> it = members.iterator(); it.hasNext(); ) {
                                                PlayerGuildRow member = it.next();
                                                // totalStarsRank is PlayerRow's last plain field.
                                                // The BasicGuildInfo section after it is still
                                                // inside PlayerRow.
                                                member.playerRow.totalStarsRank = CommonUtils.unpackInt(in);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                if (in.available() != 0) {
                                    switch (this.shouldReadNext(16, in)) {
                                        case READ:

                                            // Read subclass BasicGuildInfo inside array PlayerGuildRow members
                                            in.beginNested();
                                            // Each row's PlayerRow gets its own BasicGuildInfo.
                                            // This section sits inside PlayerRow, so PlayerRow's
                                            // section closes only after it.
                                            for (Iterator<PlayerGuildRow> it = members.iterator(); it.hasNext(); ) {
                                                PlayerGuildRow member = it.next();
                                                member.playerRow.guildInfo = new BasicGuildInfo();
                                            }

                                            if (in.available() != 0) {
                                                switch (this.shouldReadNext(16, in)) {
                                                    case READ:
                                                        // Read field iD inside class BasicGuildInfo inside array PlayerGuildRow members
                                                        for (Iterator<PlayerGuildRow> it = members.iterator(); it.hasNext(); ) {
                                                            PlayerGuildRow member = it.next();
                                                            // A guild iD per member, a packed long stored on the
                                                            // member's own playerRow.guildInfo rather than on
                                                            // the top-level guildInfo field.
                                                            member.playerRow.guildInfo.iD = CommonUtils.unpackLong(in);
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }

                                            if (in.available() != 0) {
                                                switch (this.shouldReadNext(16, in)) {
                                                    case READ:
                                                        // Read field name inside class BasicGuildInfo inside array PlayerGuildRow members
                                                        for (Iterator<PlayerGuildRow> it = members.iterator(); it.hasNext(); ) {
                                                            PlayerGuildRow member = it.next();
                                                            // The guild name string for each member's
                                                            // BasicGuildInfo, one per member in list order.
                                                            member.playerRow.guildInfo.name = CommonUtils.unpackString(in);
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }

                                            if (in.available() != 0) {
                                                switch (this.shouldReadNext(16, in)) {
                                                    case READ:
                                                        // Read enum emblem inside class BasicGuildInfo inside array PlayerGuildRow members
                                                        for (Iterator<PlayerGuildRow> it = members.iterator(); it.hasNext(); ) {
                                                            PlayerGuildRow member = it.next();
                                                            int temp_member_playerRow_guildInfo_emblem = CommonUtils.unpackInt(in);
                                                            // Emblem ordinals outside GuildEmblemType's range
                                                            // decode to LUCKY_ORCS_FOOT. The top-level basicInfo
                                                            // emblem uses the same fallback, so both places
                                                            // treat an unknown emblem the same way.
                                                            member.playerRow.guildInfo.emblem =
                                                                temp_member_playerRow_guildInfo_emblem >= 0 && temp_member_playerRow_guildInfo_emblem < GuildEmblemType.valuesCached().length ? GuildEmblemType.valuesCached()[temp_member_playerRow_guildInfo_emblem] : GuildEmblemType.LUCKY_ORCS_FOOT;
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }

                                            if (in.available() != 0) {
                                                switch (this.shouldReadNext(16, in)) {
                                                    case READ:
                                                        // Read field warBorder inside class BasicGuildInfo inside array PlayerGuildRow members
                                                        for (Iterator<PlayerGuildRow> it = members.iterator(); it.hasNext(); ) {
                                                            PlayerGuildRow member = it.next();
                                                            // warBorder is an int and the last BasicGuildInfo
                                                            // group; writeData closes this section right after
                                                            // writing it.
                                                            member.playerRow.guildInfo.warBorder = CommonUtils.unpackInt(in);
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }

                                            // Skip any unknown fields inside of class BasicGuildInfo
                                            in.endNested();
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                // Skip any unknown fields inside of class PlayerRow
                                in.endNested();
                                // Closes the PlayerRow case. The groups that follow are
                                // PlayerGuildRow's own fields and sit directly in the members
                                // section.
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    if (in.available() != 0) {
                        switch (this.shouldReadNext(16, in)) {
                            case READ:
                                // Read field fightPitRank inside array PlayerGuildRow members
                                for (Iterator<PlayerGuildRow> it = members.iterator(); it.hasNext(); ) {
                                    PlayerGuildRow member = it.next();
                                    // fightPitRank, fightPitTier, fightPitDivision and
                                    // fightPitVictories are read in that order, one value per
                                    // member each.
                                    member.fightPitRank = CommonUtils.unpackInt(in);
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    if (in.available() != 0) {
                        switch (this.shouldReadNext(16, in)) {
                            case READ:
                                // Read enum fightPitTier inside array PlayerGuildRow members
                                for (Iterator<PlayerGuildRow> it = members.iterator(); it.hasNext(); ) {
                                    PlayerGuildRow member = it.next();
                                    int temp_member_fightPitTier = CommonUtils.unpackInt(in);
                                    // fightPitTier decodes through ArenaTier, with
                                    // ArenaTier.DEFAULT for out-of-range values. coliseumTier
                                    // below uses the same table and fallback.
                                    member.fightPitTier =
                                        temp_member_fightPitTier >= 0 && temp_member_fightPitTier < ArenaTier.valuesCached().length ? ArenaTier.valuesCached()[temp_member_fightPitTier] : ArenaTier.DEFAULT;
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    if (in.available() != 0) {
                        switch (this.shouldReadNext(16, in)) {
                            case READ:
                                // Read field fightPitDivision inside array PlayerGuildRow members
                                for (Iterator<PlayerGuildRow> it = members.iterator(); it.hasNext(); ) {
                                    PlayerGuildRow member = it.next();
                                    member.fightPitDivision = CommonUtils.unpackInt(in);
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    if (in.available() != 0) {
                        switch (this.shouldReadNext(16, in)) {
                            case READ:
                                // Read field fightPitVictories inside array PlayerGuildRow members
                                for (Iterator<PlayerGuildRow> it = members.iterator(); it.hasNext(); ) {
                                    PlayerGuildRow member = it.next();
                                    // fightPitVictories ends the first group of plain member
                                    // fields; the topHeroes section follows.
                                    member.fightPitVictories = CommonUtils.unpackInt(in);
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    if (in.available() != 0) {
                        switch (this.shouldReadNext(16, in)) {
                            case READ:

                                // Read subarray of subclasses HeroSummary horizontally inside array PlayerGuildRow members
                                in.beginNested();
                                // The budget is taken after beginNested and before any size is
                                // read, so it counts the bytes that must hold all topHeroes sizes
                                // and hero fields together. The running subtraction below keeps
                                // the sum of hero counts across members within that figure.
                                int budget_topHeroes = in.available();
                                for (Iterator<PlayerGuildRow> it_member_topHeroes_Level1 = members.iterator(); it_member_topHeroes_Level1.hasNext(); ) {
                                    PlayerGuildRow member = it_member_topHeroes_Level1.next();
                                    // Each member's size is checked against the bytes left at that
                                    // moment and against a running total of all sizes so far. With
                                    // 100 bytes left, two members claiming 80 heroes each do not
                                    // both pass. A negative size throws IOException.
                                    int index_topHeroes = checkedSize(CommonUtils.unpackSize(in), in);
                                    budget_topHeroes -= index_topHeroes;
                                    if (budget_topHeroes < 0) {
                                        throw new IOException("Invalid array size " + index_topHeroes);
                                    }
                                    // Each member's topHeroes is replaced by a list of
                                    // index_topHeroes empty HeroSummary objects, so the groups
                                    // below can assign by position. A size of 0 leaves an empty
                                    // list, and that member then adds no values to any hero group.
                                    member.topHeroes = new ArrayList<>(index_topHeroes);
                                    for (int i_topHeroes = 0; i_topHeroes < index_topHeroes; ++i_topHeroes) {
                                        HeroSummary child_topHeroes = new HeroSummary();
                                        member.topHeroes.add(child_topHeroes);
                                    }
                                }

                                if (in.available() != 0) {
                                    switch (this.shouldReadNext(16, in)) {
                                        case READ:
                                            // Read enum type inside array HeroSummary topHeroes inside array PlayerGuildRow members
                                            for (Iterator<PlayerGuildRow> it_member = members.iterator(); it_member.hasNext(); ) {
                                                PlayerGuildRow member = it_member.next();
                                                // Hero values run member by member and, within a
                                                // member, hero by hero. Example: sizes 2 and 1 make
                                                // the type group hold three ordinals, for member 0
                                                // hero 0, member 0 hero 1 and member 1 hero 0.
                                                for (Iterator<HeroSummary> it_member_topHeroes = member.topHeroes.iterator(); it_member_topHeroes.hasNext(); ) {
                                                    HeroSummary member_topHeroes = it_member_topHeroes.next();
                                                    int temp_member_topHeroes_type = CommonUtils.unpackInt(in);
                                                    // Type ordinals go through the UnitType table, with
                                                    // DEFAULT for anything outside it.
                                                    member_topHeroes.type =
                                                        temp_member_topHeroes_type >= 0 && temp_member_topHeroes_type < UnitType.valuesCached().length ? UnitType.valuesCached()[temp_member_topHeroes_type] : UnitType.DEFAULT;
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                if (in.available() != 0) {
                                    switch (this.shouldReadNext(16, in)) {
                                        case READ:
                                            // Read enum rarity inside array HeroSummary topHeroes inside array PlayerGuildRow members
                                            for (Iterator<PlayerGuildRow> it_member = members.iterator(); it_member.hasNext(); ) {
                                                PlayerGuildRow member = it_member.next();
                                                for (Iterator<HeroSummary> it_member_topHeroes = member.topHeroes.iterator(); it_member_topHeroes.hasNext(); ) {
                                                    HeroSummary member_topHeroes = it_member_topHeroes.next();
                                                    int temp_member_topHeroes_rarity = CommonUtils.unpackInt(in);
                                                    // Rarity ordinals outside the table give
                                                    // Rarity.DEFAULT.
                                                    member_topHeroes.rarity =
                                                        temp_member_topHeroes_rarity >= 0 && temp_member_topHeroes_rarity < Rarity.valuesCached().length ? Rarity.valuesCached()[temp_member_topHeroes_rarity] : Rarity.DEFAULT;
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                if (in.available() != 0) {
                                    switch (this.shouldReadNext(16, in)) {
                                        case READ:
                                            // Read field level inside array HeroSummary topHeroes inside array PlayerGuildRow members
                                            for (Iterator<PlayerGuildRow> it_member = members.iterator(); it_member.hasNext(); ) {
                                                PlayerGuildRow member = it_member.next();
                                                for (Iterator<HeroSummary> it_member_topHeroes = member.topHeroes.iterator(); it_member_topHeroes.hasNext(); ) {
                                                    HeroSummary member_topHeroes = it_member_topHeroes.next();
                                                    // level is a plain int per hero, read in the same
                                                    // member-then-hero order as the enum groups.
                                                    member_topHeroes.level = CommonUtils.unpackInt(in);
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                if (in.available() != 0) {
                                    switch (this.shouldReadNext(16, in)) {
                                        case READ:
                                            // Read field stars inside array HeroSummary topHeroes inside array PlayerGuildRow members
                                            for (Iterator<PlayerGuildRow> it_member = members.iterator(); it_member.hasNext(); ) {
                                                PlayerGuildRow member = it_member.next();
                                                for (Iterator<HeroSummary> it_member_topHeroes = member.topHeroes.iterator(); it_member_topHeroes.hasNext(); ) {
                                                    HeroSummary member_topHeroes = it_member_topHeroes.next();
                                                    // stars, like level, is stored as read with no range
                                                    // check.
                                                    member_topHeroes.stars = CommonUtils.unpackInt(in);
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                if (in.available() != 0) {
                                    switch (this.shouldReadNext(16, in)) {
                                        case READ:
                                            // Read field isLegendary inside array HeroSummary topHeroes inside array PlayerGuildRow members
                                            for (Iterator<PlayerGuildRow> it_member = members.iterator(); it_member.hasNext(); ) {
                                                PlayerGuildRow member = it_member.next();
                                                for (Iterator<HeroSummary> it_member_topHeroes = member.topHeroes.iterator(); it_member_topHeroes.hasNext(); ) {
                                                    HeroSummary member_topHeroes = it_member_topHeroes.next();
                                                    // isLegendary uses unpackBoolean, paired with
                                                    // packBoolean in writeData, not the int codec that
                                                    // the other hero fields use.
                                                    member_topHeroes.isLegendary = CommonUtils.unpackBoolean(in);
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                if (in.available() != 0) {
                                    switch (this.shouldReadNext(16, in)) {
                                        case READ:
                                            // Read enum skin inside array HeroSummary topHeroes inside array PlayerGuildRow members
                                            for (Iterator<PlayerGuildRow> it_member = members.iterator(); it_member.hasNext(); ) {
                                                PlayerGuildRow member = it_member.next();
                                                for (Iterator<HeroSummary> it_member_topHeroes = member.topHeroes.iterator(); it_member_topHeroes.hasNext(); ) {
                                                    HeroSummary member_topHeroes = it_member_topHeroes.next();
                                                    int temp_member_topHeroes_skin = CommonUtils.unpackInt(in);
                                                    // Hero skin decodes through ItemType, the same table
                                                    // as Avatar skin, with ItemType.DEFAULT as the
                                                    // fallback.
                                                    member_topHeroes.skin =
                                                        temp_member_topHeroes_skin >= 0 && temp_member_topHeroes_skin < ItemType.valuesCached().length ? ItemType.valuesCached()[temp_member_topHeroes_skin] : ItemType.DEFAULT;
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                // Skip any unknown fields inside of class HeroSummary
                                in.endNested();
                                // Closes the topHeroes case after its HeroSummary section ended.
                                // Each of the three HeroSummary lists has its own section and its
                                // own set of six field groups.
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    if (in.available() != 0) {
                        switch (this.shouldReadNext(16, in)) {
                            case READ:

                                // Read subarray of subclasses HeroSummary horizontally inside array PlayerGuildRow members
                                in.beginNested();
                                // This is a new budget, separate from the topHeroes one and taken
                                // from the bytes available when this section begins. Exhausting
                                // the topHeroes budget therefore has no effect here.
                                int budget_forHireHeroes = in.available();
                                for (Iterator<PlayerGuildRow> it_member_forHireHeroes_Level1 = members.iterator(); it_member_forHireHeroes_Level1.hasNext(); ) {
                                    PlayerGuildRow member = it_member_forHireHeroes_Level1.next();
                                    // Checked against the bytes still available and the running
                                    // total, like each topHeroes size.
                                    int index_forHireHeroes = checkedSize(CommonUtils.unpackSize(in), in);
                                    budget_forHireHeroes -= index_forHireHeroes;
                                    if (budget_forHireHeroes < 0) {
                                        throw new IOException("Invalid array size " + index_forHireHeroes);
                                    }
                                    // Same allocation pattern as topHeroes: empty HeroSummary
                                    // objects first, fields by position afterwards.
                                    member.forHireHeroes = new ArrayList<>(index_forHireHeroes);
                                    for (int i_forHireHeroes = 0; i_forHireHeroes < index_forHireHeroes; ++i_forHireHeroes) {
                                        HeroSummary child_forHireHeroes = new HeroSummary();
                                        member.forHireHeroes.add(child_forHireHeroes);
                                    }
                                }

                                if (in.available() != 0) {
                                    switch (this.shouldReadNext(16, in)) {
                                        case READ:
                                            // Read enum type inside array HeroSummary forHireHeroes inside array PlayerGuildRow members
                                            for (Iterator<PlayerGuildRow> it_member = members.iterator(); it_member.hasNext(); ) {
                                                PlayerGuildRow member = it_member.next();
                                                for (Iterator<HeroSummary> it_member_forHireHeroes = member.forHireHeroes.iterator(); it_member_forHireHeroes.hasNext(); ) {
                                                    HeroSummary member_forHireHeroes = it_member_forHireHeroes.next();
                                                    int temp_member_forHireHeroes_type = CommonUtils.unpackInt(in);
                                                    // forHireHeroes types use UnitType with DEFAULT, in
                                                    // member-then-hero order.
                                                    member_forHireHeroes.type =
                                                        temp_member_forHireHeroes_type >= 0 && temp_member_forHireHeroes_type < UnitType.valuesCached().length ? UnitType.valuesCached()[temp_member_forHireHeroes_type] : UnitType.DEFAULT;
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                if (in.available() != 0) {
                                    switch (this.shouldReadNext(16, in)) {
                                        case READ:
                                            // Read enum rarity inside array HeroSummary forHireHeroes inside array PlayerGuildRow members
                                            for (Iterator<PlayerGuildRow> it_member = members.iterator(); it_member.hasNext(); ) {
                                                PlayerGuildRow member = it_member.next();
                                                for (Iterator<HeroSummary> it_member_forHireHeroes = member.forHireHeroes.iterator(); it_member_forHireHeroes.hasNext(); ) {
                                                    HeroSummary member_forHireHeroes = it_member_forHireHeroes.next();
                                                    int temp_member_forHireHeroes_rarity = CommonUtils.unpackInt(in);
                                                    // Rarity for hired heroes falls back to
                                                    // Rarity.DEFAULT.
                                                    member_forHireHeroes.rarity =
                                                        temp_member_forHireHeroes_rarity >= 0 && temp_member_forHireHeroes_rarity < Rarity.valuesCached().length ? Rarity.valuesCached()[temp_member_forHireHeroes_rarity] : Rarity.DEFAULT;
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                if (in.available() != 0) {
                                    switch (this.shouldReadNext(16, in)) {
                                        case READ:
                                            // Read field level inside array HeroSummary forHireHeroes inside array PlayerGuildRow members
                                            for (Iterator<PlayerGuildRow> it_member = members.iterator(); it_member.hasNext(); ) {
                                                PlayerGuildRow member = it_member.next();
                                                for (Iterator<HeroSummary> it_member_forHireHeroes = member.forHireHeroes.iterator(); it_member_forHireHeroes.hasNext(); ) {
                                                    HeroSummary member_forHireHeroes = it_member_forHireHeroes.next();
                                                    member_forHireHeroes.level = CommonUtils.unpackInt(in);
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                if (in.available() != 0) {
                                    switch (this.shouldReadNext(16, in)) {
                                        case READ:
                                            // Read field stars inside array HeroSummary forHireHeroes inside array PlayerGuildRow members
                                            for (Iterator<PlayerGuildRow> it_member = members.iterator(); it_member.hasNext(); ) {
                                                PlayerGuildRow member = it_member.next();
                                                for (Iterator<HeroSummary> it_member_forHireHeroes = member.forHireHeroes.iterator(); it_member_forHireHeroes.hasNext(); ) {
                                                    HeroSummary member_forHireHeroes = it_member_forHireHeroes.next();
                                                    member_forHireHeroes.stars = CommonUtils.unpackInt(in);
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                if (in.available() != 0) {
                                    switch (this.shouldReadNext(16, in)) {
                                        case READ:
                                            // Read field isLegendary inside array HeroSummary forHireHeroes inside array PlayerGuildRow members
                                            for (Iterator<PlayerGuildRow> it_member = members.iterator(); it_member.hasNext(); ) {
                                                PlayerGuildRow member = it_member.next();
                                                for (Iterator<HeroSummary> it_member_forHireHeroes = member.forHireHeroes.iterator(); it_member_forHireHeroes.hasNext(); ) {
                                                    HeroSummary member_forHireHeroes = it_member_forHireHeroes.next();
                                                    // Booleans again use unpackBoolean, matching
                                                    // packBoolean in the forHireHeroes block of
                                                    // writeData.
                                                    member_forHireHeroes.isLegendary = CommonUtils.unpackBoolean(in);
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                if (in.available() != 0) {
                                    switch (this.shouldReadNext(16, in)) {
                                        case READ:
                                            // Read enum skin inside array HeroSummary forHireHeroes inside array PlayerGuildRow members
                                            for (Iterator<PlayerGuildRow> it_member = members.iterator(); it_member.hasNext(); ) {
                                                PlayerGuildRow member = it_member.next();
                                                for (Iterator<HeroSummary> it_member_forHireHeroes = member.forHireHeroes.iterator(); it_member_forHireHeroes.hasNext(); ) {
                                                    HeroSummary member_forHireHeroes = it_member_forHireHeroes.next();
                                                    int temp_member_forHireHeroes_skin = CommonUtils.unpackInt(in);
                                                    member_forHireHeroes.skin =
                                                        temp_member_forHireHeroes_skin >= 0 && temp_member_forHireHeroes_skin < ItemType.valuesCached().length ? ItemType.valuesCached()[temp_member_forHireHeroes_skin] : ItemType.DEFAULT;
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                // Skip any unknown fields inside of class HeroSummary
                                in.endNested();
                                // Closes the forHireHeroes case. The plain member fields
                                // forHireGoldEarned and the coliseum group come next.
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    if (in.available() != 0) {
                        switch (this.shouldReadNext(16, in)) {
                            case READ:
                                // Read field forHireGoldEarned inside array PlayerGuildRow members
                                for (Iterator<PlayerGuildRow> it = members.iterator(); it.hasNext(); ) {
                                    PlayerGuildRow member = it.next();
                                    // forHireGoldEarned is a single int per member, between the
                                    // forHireHeroes section and the coliseum fields.
                                    member.forHireGoldEarned = CommonUtils.unpackInt(in);
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    if (in.available() != 0) {
                        switch (this.shouldReadNext(16, in)) {
                            case READ:
                                // Read field coliseumRank inside array PlayerGuildRow members
                                for (Iterator<PlayerGuildRow> it = members.iterator(); it.hasNext(); ) {
                                    PlayerGuildRow member = it.next();
                                    // coliseumRank, coliseumTier, coliseumDivision and
                                    // coliseumVictories mirror the four fightPit groups and use
                                    // the same codecs.
                                    member.coliseumRank = CommonUtils.unpackInt(in);
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    if (in.available() != 0) {
                        switch (this.shouldReadNext(16, in)) {
                            case READ:
                                // Read enum coliseumTier inside array PlayerGuildRow members
                                for (Iterator<PlayerGuildRow> it = members.iterator(); it.hasNext(); ) {
                                    PlayerGuildRow member = it.next();
                                    int temp_member_coliseumTier = CommonUtils.unpackInt(in);
                                    // coliseumTier uses the ArenaTier table with DEFAULT for
                                    // out-of-range values, like fightPitTier.
                                    member.coliseumTier =
                                        temp_member_coliseumTier >= 0 && temp_member_coliseumTier < ArenaTier.valuesCached().length ? ArenaTier.valuesCached()[temp_member_coliseumTier] : ArenaTier.DEFAULT;
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    if (in.available() != 0) {
                        switch (this.shouldReadNext(16, in)) {
                            case READ:
                                // Read field coliseumDivision inside array PlayerGuildRow members
                                for (Iterator<PlayerGuildRow> it = members.iterator(); it.hasNext(); ) {
                                    PlayerGuildRow member = it.next();
                                    member.coliseumDivision = CommonUtils.unpackInt(in);
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    if (in.available() != 0) {
                        switch (this.shouldReadNext(16, in)) {
                            case READ:
                                // Read field coliseumVictories inside array PlayerGuildRow members
                                for (Iterator<PlayerGuildRow> it = members.iterator(); it.hasNext(); ) {
                                    PlayerGuildRow member = it.next();
                                    member.coliseumVictories = CommonUtils.unpackInt(in);
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    if (in.available() != 0) {
                        switch (this.shouldReadNext(16, in)) {
                            case READ:
                                // Read field joinGuildTime inside array PlayerGuildRow members
                                for (Iterator<PlayerGuildRow> it = members.iterator(); it.hasNext(); ) {
                                    PlayerGuildRow member = it.next();
                                    // joinGuildTime is the only PlayerGuildRow field this method
                                    // reads directly with unpackLong. writeData packs it with
                                    // packLong in the same slot.
                                    member.joinGuildTime = CommonUtils.unpackLong(in);
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    if (in.available() != 0) {
                        switch (this.shouldReadNext(16, in)) {
                            case READ:

                                // Read subarray of subclasses HeroSummary horizontally inside array PlayerGuildRow members
                                in.beginNested();
                                for (Iterator<PlayerGuildRow> it_member_fightPitLineup_Level1 = members.iterator(); it_member_fightPitLineup_Level1.hasNext(); ) {
                                    PlayerGuildRow member = it_member_fightPitLineup_Level1.next();
                                    // Each fightPitLineup size must fit within the bytes still
                                    // available when it is read, through checkedSize. A negative
                                    // size or one larger than that count throws IOException.
                                    int index_fightPitLineup = checkedSize(CommonUtils.unpackSize(in), in);
                                    // Each member's lineup list is sized and filled with empty
                                    // HeroSummary objects before any hero field group is read.
                                    member.fightPitLineup = new ArrayList<>(index_fightPitLineup);
                                    for (int i_fightPitLineup = 0; i_fightPitLineup < index_fightPitLineup; ++i_fightPitLineup) {
                                        HeroSummary child_fightPitLineup = new HeroSummary();
                                        member.fightPitLineup.add(child_fightPitLineup);
                                    }
                                }

                                if (in.available() != 0) {
                                    switch (this.shouldReadNext(16, in)) {
                                        case READ:
                                            // Read enum type inside array HeroSummary fightPitLineup inside array PlayerGuildRow members
                                            for (Iterator<PlayerGuildRow> it_member = members.iterator(); it_member.hasNext(); ) {
                                                PlayerGuildRow member = it_member.next();
                                                for (Iterator<HeroSummary> it_member_fightPitLineup = member.fightPitLineup.iterator(); it_member_fightPitLineup.hasNext(); ) {
                                                    HeroSummary member_fightPitLineup = it_member_fightPitLineup.next();
                                                    int temp_member_fightPitLineup_type = CommonUtils.unpackInt(in);
                                                    // Lineup hero types decode through UnitType,
                                                    // flattened in member-then-hero order like
                                                    // topHeroes.
                                                    member_fightPitLineup.type =
                                                        temp_member_fightPitLineup_type >= 0 && temp_member_fightPitLineup_type < UnitType.valuesCached().length ? UnitType.valuesCached()[temp_member_fightPitLineup_type] : UnitType.DEFAULT;
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                if (in.available() != 0) {
                                    switch (this.shouldReadNext(16, in)) {
                                        case READ:
                                            // Read enum rarity inside array HeroSummary fightPitLineup inside array PlayerGuildRow members
                                            for (Iterator<PlayerGuildRow> it_member = members.iterator(); it_member.hasNext(); ) {
                                                PlayerGuildRow member = it_member.next();
                                                for (Iterator<HeroSummary> it_member_fightPitLineup = member.fightPitLineup.iterator(); it_member_fightPitLineup.hasNext(); ) {
                                                    HeroSummary member_fightPitLineup = it_member_fightPitLineup.next();
                                                    int temp_member_fightPitLineup_rarity = CommonUtils.unpackInt(in);
                                                    member_fightPitLineup.rarity =
                                                        temp_member_fightPitLineup_rarity >= 0 && temp_member_fightPitLineup_rarity < Rarity.valuesCached().length ? Rarity.valuesCached()[temp_member_fightPitLineup_rarity] : Rarity.DEFAULT;
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                if (in.available() != 0) {
                                    switch (this.shouldReadNext(16, in)) {
                                        case READ:
                                            // Read field level inside array HeroSummary fightPitLineup inside array PlayerGuildRow members
                                            for (Iterator<PlayerGuildRow> it_member = members.iterator(); it_member.hasNext(); ) {
                                                PlayerGuildRow member = it_member.next();
                                                for (Iterator<HeroSummary> it_member_fightPitLineup = member.fightPitLineup.iterator(); it_member_fightPitLineup.hasNext(); ) {
                                                    HeroSummary member_fightPitLineup = it_member_fightPitLineup.next();
                                                    // level for lineup heroes is an int, read in the
                                                    // same flattened order.
                                                    member_fightPitLineup.level = CommonUtils.unpackInt(in);
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                if (in.available() != 0) {
                                    switch (this.shouldReadNext(16, in)) {
                                        case READ:
                                            // Read field stars inside array HeroSummary fightPitLineup inside array PlayerGuildRow members
                                            for (Iterator<PlayerGuildRow> it_member = members.iterator(); it_member.hasNext(); ) {
                                                PlayerGuildRow member = it_member.next();
                                                for (Iterator<HeroSummary> it_member_fightPitLineup = member.fightPitLineup.iterator(); it_member_fightPitLineup.hasNext(); ) {
                                                    HeroSummary member_fightPitLineup = it_member_fightPitLineup.next();
                                                    member_fightPitLineup.stars = CommonUtils.unpackInt(in);
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                if (in.available() != 0) {
                                    switch (this.shouldReadNext(16, in)) {
                                        case READ:
                                            // Read field isLegendary inside array HeroSummary fightPitLineup inside array PlayerGuildRow members
                                            for (Iterator<PlayerGuildRow> it_member = members.iterator(); it_member.hasNext(); ) {
                                                PlayerGuildRow member = it_member.next();
                                                for (Iterator<HeroSummary> it_member_fightPitLineup = member.fightPitLineup.iterator(); it_member_fightPitLineup.hasNext(); ) {
                                                    HeroSummary member_fightPitLineup = it_member_fightPitLineup.next();
                                                    // unpackBoolean here pairs with packBoolean in the
                                                    // fightPitLineup block of writeData.
                                                    member_fightPitLineup.isLegendary = CommonUtils.unpackBoolean(in);
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                if (in.available() != 0) {
                                    switch (this.shouldReadNext(16, in)) {
                                        case READ:
                                            // Read enum skin inside array HeroSummary fightPitLineup inside array PlayerGuildRow members
                                            for (Iterator<PlayerGuildRow> it_member = members.iterator(); it_member.hasNext(); ) {
                                                PlayerGuildRow member = it_member.next();
                                                for (Iterator<HeroSummary> it_member_fightPitLineup = member.fightPitLineup.iterator(); it_member_fightPitLineup.hasNext(); ) {
                                                    HeroSummary member_fightPitLineup = it_member_fightPitLineup.next();
                                                    int temp_member_fightPitLineup_skin = CommonUtils.unpackInt(in);
                                                    member_fightPitLineup.skin =
                                                        temp_member_fightPitLineup_skin >= 0 && temp_member_fightPitLineup_skin < ItemType.valuesCached().length ? ItemType.valuesCached()[temp_member_fightPitLineup_skin] : ItemType.DEFAULT;
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                // Skip any unknown fields inside of class HeroSummary
                                in.endNested();
                                // Closes the fightPitLineup case; the coliseumLineups block, which
                                // has one more level of nesting, follows.
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    if (in.available() != 0) {
                        switch (this.shouldReadNext(16, in)) {
                            case READ:

                                // Read subarray of subclasses LineupSummary horizontally inside array PlayerGuildRow members
                                in.beginNested();
                                for (Iterator<PlayerGuildRow> it_member_coliseumLineups_Level1 = members.iterator(); it_member_coliseumLineups_Level1.hasNext(); ) {
                                    PlayerGuildRow member = it_member_coliseumLineups_Level1.next();
                                    // coliseumLineups has three levels: member, lineup and hero.
                                    // Sizes for the first level are read for every member first,
                                    // then the power group, then a further nested section that
                                    // carries per-lineup hero counts and hero fields.
                                    int index_coliseumLineups = checkedSize(CommonUtils.unpackSize(in), in);
                                    member.coliseumLineups = new ArrayList<>(index_coliseumLineups);
                                    for (int i_coliseumLineups = 0; i_coliseumLineups < index_coliseumLineups; ++i_coliseumLineups) {
                                        LineupSummary child_coliseumLineups = new LineupSummary();
                                        member.coliseumLineups.add(child_coliseumLineups);
                                    }
                                }

                                if (in.available() != 0) {
                                    switch (this.shouldReadNext(16, in)) {
                                        case READ:
                                            // Read field power inside array LineupSummary coliseumLineups inside array PlayerGuildRow members
                                            for (Iterator<PlayerGuildRow> it_member = members.iterator(); it_member.hasNext(); ) {
                                                PlayerGuildRow member = it_member.next();
                                                for (Iterator<LineupSummary> it_member_coliseumLineups = member.coliseumLineups.iterator(); it_member_coliseumLineups.hasNext(); ) {
                                                    LineupSummary member_coliseumLineups = it_member_coliseumLineups.next();
                                                    // One power int per LineupSummary, across all
                                                    // members' lineups in order. Example: members with 2
                                                    // and 0 lineups give two power values, both for
                                                    // member 0.
                                                    member_coliseumLineups.power = CommonUtils.unpackInt(in);
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                if (in.available() != 0) {
                                    switch (this.shouldReadNext(16, in)) {
                                        case READ:

                                            // Read subarray of subclasses ExtendedHeroSummary horizontally inside array LineupSummary coliseumLineups inside array PlayerGuildRow members
                                            in.beginNested();
                                            // Second-level sizes come in a new nested section: one
                                            // lineup size for every LineupSummary of every member,
                                            // all read before any hero field, in
                                            // member-then-lineup order.
                                            for (Iterator<PlayerGuildRow> it_member = members.iterator(); it_member.hasNext(); ) {
                                                PlayerGuildRow member = it_member.next();
                                                for (Iterator<LineupSummary> it_member_coliseumLineups_Level2 = member.coliseumLineups.iterator(); it_member_coliseumLineups_Level2.hasNext(); ) {
                                                    LineupSummary member_coliseumLineups_Level2 = it_member_coliseumLineups_Level2.next();
                                                    // Each inner size is checked by checkedSize against
                                                    // the bytes still available at that moment.
                                                    int index_coliseumLineups_lineup = checkedSize(CommonUtils.unpackSize(in), in);
                                                    // Creates empty ExtendedHeroSummary entries so later
                                                    // groups can set summary, health and energy by
                                                    // position.
                                                    member_coliseumLineups_Level2.lineup = new ArrayList<>(index_coliseumLineups_lineup);
                                                    for (int i_coliseumLineups_lineup = 0; i_coliseumLineups_lineup < index_coliseumLineups_lineup; ++i_coliseumLineups_lineup) {
                                                        ExtendedHeroSummary child_coliseumLineups_lineup = new ExtendedHeroSummary();
                                                        member_coliseumLineups_Level2.lineup.add(child_coliseumLineups_lineup);
                                                    }
                                                }
                                            }

                                            if (in.available() != 0) {
                                                switch (this.shouldReadNext(16, in)) {
                                                    case READ:

                                                        // Read subclass HeroSummary summary inside array ExtendedHeroSummary lineup inside array LineupSummary coliseumLineups inside array PlayerGuildRow members
                                                        in.beginNested();
                                                        for (Iterator<PlayerGuildRow> it_member = members.iterator(); it_member.hasNext(); ) {
                                                            PlayerGuildRow member = it_member.next();
                                                            for (Iterator<LineupSummary> it_member_coliseumLineups_Level2 = member.coliseumLineups.iterator(); it_member_coliseumLineups_Level2.hasNext(); ) {
                                                                LineupSummary member_coliseumLineups_Level2 = it_member_coliseumLineups_Level2.next();
                                                                for (Iterator<ExtendedHeroSummary> it_member_coliseumLineups_lineup = member_coliseumLineups_Level2.lineup.iterator(); it_member_coliseumLineups_lineup.hasNext(); ) {
                                                                    ExtendedHeroSummary member_coliseumLineups_lineup = it_member_coliseumLineups_lineup.next();
                                                                    // Every ExtendedHeroSummary gets a new HeroSummary
                                                                    // before its six fields are read. This section sits
                                                                    // inside the lineup section, which sits inside the
                                                                    // coliseumLineups section.
                                                                    member_coliseumLineups_lineup.summary = new HeroSummary();
                                                                }
                                                            }
                                                        }

                                                        if (in.available() != 0) {
                                                            switch (this.shouldReadNext(16, in)) {
                                                                case READ:
                                                                    // Read enum type inside class HeroSummary summary inside array ExtendedHeroSummary lineup
                                                                    for (Iterator<PlayerGuildRow> it_member = members.iterator(); it_member.hasNext(); ) {
                                                                        PlayerGuildRow member = it_member.next();
                                                                        for (Iterator<LineupSummary> it_member_coliseumLineups_Level2 = member.coliseumLineups.iterator(); it_member_coliseumLineups_Level2.hasNext(); ) {
                                                                            LineupSummary member_coliseumLineups_Level2 = it_member_coliseumLineups_Level2.next();
                                                                            for (Iterator<ExtendedHeroSummary> it_member_coliseumLineups_lineup = member_coliseumLineups_Level2.lineup.iterator(); it_member_coliseumLineups_lineup.hasNext(); ) {
                                                                                ExtendedHeroSummary member_coliseumLineups_lineup = it_member_coliseumLineups_lineup.next();
                                                                                int temp_member_coliseumLineups_lineup_summary_type = CommonUtils.unpackInt(in);
                                                                                // Three nested loops, over member, lineup and hero,
                                                                                // decide which unpacked ordinal goes where.
                                                                                // writeData walks the same three lists in the same
                                                                                // order.
                                                                                member_coliseumLineups_lineup.summary.type =
                                                                                    temp_member_coliseumLineups_lineup_summary_type >= 0 && temp_member_coliseumLineups_lineup_summary_type < UnitType.valuesCached().length ? UnitType.valuesCached()[temp_member_coliseumLineups_lineup_summary_type] : UnitType.DEFAULT;
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }

                                                        if (in.available() != 0) {
                                                            switch (this.shouldReadNext(16, in)) {
                                                                case READ:
                                                                    // Read enum rarity inside class HeroSummary summary inside array ExtendedHeroSummary lineup
                                                                    for (Iterator<PlayerGuildRow> it_member = members.iterator(); it_member.hasNext(); ) {
                                                                        PlayerGuildRow member = it_member.next();
                                                                        for (Iterator<LineupSummary> it_member_coliseumLineups_Level2 = member.coliseumLineups.iterator(); it_member_coliseumLineups_Level2.hasNext(); ) {
                                                                            LineupSummary member_coliseumLineups_Level2 = it_member_coliseumLineups_Level2.next();
                                                                            for (Iterator<ExtendedHeroSummary> it_member_coliseumLineups_lineup = member_coliseumLineups_Level2.lineup.iterator(); it_member_coliseumLineups_lineup.hasNext(); ) {
                                                                                ExtendedHeroSummary member_coliseumLineups_lineup = it_member_coliseumLineups_lineup.next();
                                                                                int temp_member_coliseumLineups_lineup_summary_rarity = CommonUtils.unpackInt(in);
                                                                                // Summary rarity falls back to Rarity.DEFAULT, as in
                                                                                // the other hero lists.
                                                                                member_coliseumLineups_lineup.summary.rarity =
                                                                                    temp_member_coliseumLineups_lineup_summary_rarity >= 0 && temp_member_coliseumLineups_lineup_summary_rarity < Rarity.valuesCached().length ? Rarity.valuesCached()[temp_member_coliseumLineups_lineup_summary_rarity] : Rarity.DEFAULT;
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }

                                                        if (in.available() != 0) {
                                                            switch (this.shouldReadNext(16, in)) {
                                                                case READ:
                                                                    // Read field level inside class HeroSummary summary inside array ExtendedHeroSummary lineup
                                                                    for (Iterator<PlayerGuildRow> it_member = members.iterator(); it_member.hasNext(); ) {
                                                                        PlayerGuildRow member = it_member.next();
                                                                        for (Iterator<LineupSummary> it_member_coliseumLineups_Level2 = member.coliseumLineups.iterator(); it_member_coliseumLineups_Level2.hasNext(); ) {
                                                                            LineupSummary member_coliseumLineups_Level2 = it_member_coliseumLineups_Level2.next();
                                                                            for (Iterator<ExtendedHeroSummary> it_member_coliseumLineups_lineup = member_coliseumLineups_Level2.lineup.iterator(); it_member_coliseumLineups_lineup.hasNext(); ) {
                                                                                ExtendedHeroSummary member_coliseumLineups_lineup = it_member_coliseumLineups_lineup.next();
                                                                                // Summary level is an int per lineup hero, in
                                                                                // member, lineup, hero order.
                                                                                member_coliseumLineups_lineup.summary.level = CommonUtils.unpackInt(in);
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }

                                                        if (in.available() != 0) {
                                                            switch (this.shouldReadNext(16, in)) {
                                                                case READ:
                                                                    // Read field stars inside class HeroSummary summary inside array ExtendedHeroSummary lineup
                                                                    for (Iterator<PlayerGuildRow> it_member = members.iterator(); it_member.hasNext(); ) {
                                                                        PlayerGuildRow member = it_member.next();
                                                                        for (Iterator<LineupSummary> it_member_coliseumLineups_Level2 = member.coliseumLineups.iterator(); it_member_coliseumLineups_Level2.hasNext(); ) {
                                                                            LineupSummary member_coliseumLineups_Level2 = it_member_coliseumLineups_Level2.next();
                                                                            for (Iterator<ExtendedHeroSummary> it_member_coliseumLineups_lineup = member_coliseumLineups_Level2.lineup.iterator(); it_member_coliseumLineups_lineup.hasNext(); ) {
                                                                                ExtendedHeroSummary member_coliseumLineups_lineup = it_member_coliseumLineups_lineup.next();
                                                                                member_coliseumLineups_lineup.summary.stars = CommonUtils.unpackInt(in);
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }

                                                        if (in.available() != 0) {
                                                            switch (this.shouldReadNext(16, in)) {
                                                                case READ:
                                                                    // Read field isLegendary inside class HeroSummary summary inside array ExtendedHeroSummary lineup
                                                                    for (Iterator<PlayerGuildRow> it_member = members.iterator(); it_member.hasNext(); ) {
                                                                        PlayerGuildRow member = it_member.next();
                                                                        for (Iterator<LineupSummary> it_member_coliseumLineups_Level2 = member.coliseumLineups.iterator(); it_member_coliseumLineups_Level2.hasNext(); ) {
                                                                            LineupSummary member_coliseumLineups_Level2 = it_member_coliseumLineups_Level2.next();
                                                                            for (Iterator<ExtendedHeroSummary> it_member_coliseumLineups_lineup = member_coliseumLineups_Level2.lineup.iterator(); it_member_coliseumLineups_lineup.hasNext(); ) {
                                                                                ExtendedHeroSummary member_coliseumLineups_lineup = it_member_coliseumLineups_lineup.next();
                                                                                // Summary isLegendary is a boolean codec value per
                                                                                // hero, matching packBoolean in writeData.
                                                                                member_coliseumLineups_lineup.summary.isLegendary = CommonUtils.unpackBoolean(in);
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }

                                                        if (in.available() != 0) {
                                                            switch (this.shouldReadNext(16, in)) {
                                                                case READ:
                                                                    // Read enum skin inside class HeroSummary summary inside array ExtendedHeroSummary lineup
                                                                    for (Iterator<PlayerGuildRow> it_member = members.iterator(); it_member.hasNext(); ) {
                                                                        PlayerGuildRow member = it_member.next();
                                                                        for (Iterator<LineupSummary> it_member_coliseumLineups_Level2 = member.coliseumLineups.iterator(); it_member_coliseumLineups_Level2.hasNext(); ) {
                                                                            LineupSummary member_coliseumLineups_Level2 = it_member_coliseumLineups_Level2.next();
                                                                            for (Iterator<ExtendedHeroSummary> it_member_coliseumLineups_lineup = member_coliseumLineups_Level2.lineup.iterator(); it_member_coliseumLineups_lineup.hasNext(); ) {
                                                                                ExtendedHeroSummary member_coliseumLineups_lineup = it_member_coliseumLineups_lineup.next();
                                                                                int temp_member_coliseumLineups_lineup_summary_skin = CommonUtils.unpackInt(in);
                                                                                // Summary skin uses the ItemType table and falls
                                                                                // back to ItemType.DEFAULT.
                                                                                member_coliseumLineups_lineup.summary.skin =
                                                                                    temp_member_coliseumLineups_lineup_summary_skin >= 0 && temp_member_coliseumLineups_lineup_summary_skin < ItemType.valuesCached().length ? ItemType.valuesCached()[temp_member_coliseumLineups_lineup_summary_skin] : ItemType.DEFAULT;
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }

                                                        // Skip any unknown fields inside of class HeroSummary
                                                        in.endNested();
                                                        // Closes the summary case. health and energy below
                                                        // are ExtendedHeroSummary's own fields and are read
                                                        // after the summary section ends.
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }

                                            if (in.available() != 0) {
                                                switch (this.shouldReadNext(16, in)) {
                                                    case READ:
                                                        // Read field health inside class ExtendedHeroSummary inside array LineupSummary coliseumLineups inside array PlayerGuildRow members
                                                        for (Iterator<PlayerGuildRow> it_member = members.iterator(); it_member.hasNext(); ) {
                                                            PlayerGuildRow member = it_member.next();
                                                            for (Iterator<LineupSummary> it_member_coliseumLineups = member.coliseumLineups.iterator(); it_member_coliseumLineups.hasNext(); ) {
                                                                LineupSummary member_coliseumLineups = it_member_coliseumLineups.next();
                                                                for (Iterator<ExtendedHeroSummary> it_member_coliseumLineups_lineup = member_coliseumLineups.lineup.iterator(); it_member_coliseumLineups_lineup.hasNext(); ) {
                                                                    ExtendedHeroSummary member_coliseumLineups_lineup = it_member_coliseumLineups_lineup.next();
                                                                    // health and energy are ints, read per lineup hero
                                                                    // in the same member, lineup, hero order as the
                                                                    // summary fields.
                                                                    member_coliseumLineups_lineup.health = CommonUtils.unpackInt(in);
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }

                                            if (in.available() != 0) {
                                                switch (this.shouldReadNext(16, in)) {
                                                    case READ:
                                                        // Read field energy inside class ExtendedHeroSummary inside array LineupSummary coliseumLineups inside array PlayerGuildRow members
                                                        for (Iterator<PlayerGuildRow> it_member = members.iterator(); it_member.hasNext(); ) {
                                                            PlayerGuildRow member = it_member.next();
                                                            for (Iterator<LineupSummary> it_member_coliseumLineups = member.coliseumLineups.iterator(); it_member_coliseumLineups.hasNext(); ) {
                                                                LineupSummary member_coliseumLineups = it_member_coliseumLineups.next();
                                                                for (Iterator<ExtendedHeroSummary> it_member_coliseumLineups_lineup = member_coliseumLineups.lineup.iterator(); it_member_coliseumLineups_lineup.hasNext(); ) {
                                                                    ExtendedHeroSummary member_coliseumLineups_lineup = it_member_coliseumLineups_lineup.next();
                                                                    member_coliseumLineups_lineup.energy = CommonUtils.unpackInt(in);
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }

                                            // Skip any unknown fields inside of class ExtendedHeroSummary
                                            in.endNested();
                                            // Closes the ExtendedHeroSummary case after its
                                            // section ends; control returns to the LineupSummary
                                            // level.
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                // Skip any unknown fields inside of class LineupSummary
                                in.endNested();
                                // Closes the coliseumLineups case, the last sub-array block inside
                                // the members section.
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    Boolean.valueOf(false);
                    if (in.available() != 0) {
                        // This group is looked for with 32 rather than 16. writeData emits the
                        // byte 32 in this position, after the coliseumLineups section and before
                        // the members section closes.
                        switch (this.shouldReadNext(32, in)) {
                            case READ:
                                // One boolean per member is read and discarded
                                for (PlayerGuildRow member : members) {
                                    Boolean.valueOf(CommonUtils.unpackBoolean(in));
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    // Skip any unknown fields inside of class PlayerGuildRow
                    in.endNested();
                    // Ends the members case once the PlayerGuildRow section has closed.
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        // Also reached when the members group was absent or passed over, in which case members
        // keeps its previous list.
        return true;
    }

    /**
     * Reads the GuildInfo block that writeData writes last. When the group is present, a new
     * GuildInfo replaces the current one and is filled group by group; when it is absent, the
     * existing guildInfo stays.
     */
    protected boolean innerReadFieldGuildInfo(PacketReader in) throws IOException {
        if (in.available() != 0) {
            switch (this.shouldReadNext(16, in)) {
                case READ:

                    // Read subclass GuildInfo
                    in.beginNested();
                    // The object is replaced before reading, so a STOP partway through leaves a
                    // partly filled new GuildInfo rather than the earlier one.
                    guildInfo = new GuildInfo();

                    // The basicInfo group hands off to innerReadFieldGuildInfo_BasicInfo, which
                    // opens its own nested section. The basicInfo fields therefore sit one level
                    // inside GuildInfo's section, and a false return from the helper ends this
                    // method too.
                    if (in.available() != 0) {
                        switch (this.shouldReadNext(16, in)) {
                            case READ:
                                // Read extended subclass inside of main subclass basicInfo
                                if (!this.innerReadFieldGuildInfo_BasicInfo(in))
                                    return false;
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    // memberCount is stored as read. Nothing here compares it with members.size();
                    // on the wire they are two independent values.
                    if (in.available() != 0) {
                        switch (this.shouldReadNext(16, in)) {
                            case READ:
                                // Read field memberCount
                                guildInfo.memberCount = CommonUtils.unpackInt(in);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    // motto is a packed string, the first string among GuildInfo's groups.
                    if (in.available() != 0) {
                        switch (this.shouldReadNext(16, in)) {
                            case READ:
                                // Read field motto
                                guildInfo.motto = CommonUtils.unpackString(in);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    if (in.available() != 0) {
                        switch (this.shouldReadNext(16, in)) {
                            case READ:
                                // Read enum newMemberPolicy
                                int temp_guildInfo_newMemberPolicy = CommonUtils.unpackInt(in);
                                // newMemberPolicy ordinals outside the table fall back to
                                // GuildNewMemberPolicy.PRIVATE rather than to a DEFAULT constant.
                                guildInfo.newMemberPolicy =
                                    temp_guildInfo_newMemberPolicy >= 0 && temp_guildInfo_newMemberPolicy < GuildNewMemberPolicy.valuesCached().length ? GuildNewMemberPolicy.valuesCached()[temp_guildInfo_newMemberPolicy] : GuildNewMemberPolicy.PRIVATE;
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    // minTeamLevel is an int read right after the policy enum.
                    if (in.available() != 0) {
                        switch (this.shouldReadNext(16, in)) {
                            case READ:
                                // Read field minTeamLevel
                                guildInfo.minTeamLevel = CommonUtils.unpackInt(in);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    // country is a string, read between minTeamLevel and the power and star
                    // totals.
                    if (in.available() != 0) {
                        switch (this.shouldReadNext(16, in)) {
                            case READ:
                                // Read field country
                                guildInfo.country = CommonUtils.unpackString(in);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    // The next four groups are ints in the order totalPower, totalStars,
                    // totalPowerRank, totalStarsRank. This differs from the member rows, where
                    // teamPower comes second.
                    if (in.available() != 0) {
                        switch (this.shouldReadNext(16, in)) {
                            case READ:
                                // Read field totalPower
                                guildInfo.totalPower = CommonUtils.unpackInt(in);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    if (in.available() != 0) {
                        switch (this.shouldReadNext(16, in)) {
                            case READ:
                                // Read field totalStars
                                guildInfo.totalStars = CommonUtils.unpackInt(in);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    if (in.available() != 0) {
                        switch (this.shouldReadNext(16, in)) {
                            case READ:
                                // Read field totalPowerRank
                                guildInfo.totalPowerRank = CommonUtils.unpackInt(in);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    if (in.available() != 0) {
                        switch (this.shouldReadNext(16, in)) {
                            case READ:
                                // Read field totalStarsRank
                                guildInfo.totalStarsRank = CommonUtils.unpackInt(in);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    // fightPitWins, campaignKills, teamPower and teamPowerRank follow as ints in
                    // that order.
                    if (in.available() != 0) {
                        switch (this.shouldReadNext(16, in)) {
                            case READ:
                                // Read field fightPitWins
                                guildInfo.fightPitWins = CommonUtils.unpackInt(in);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    if (in.available() != 0) {
                        switch (this.shouldReadNext(16, in)) {
                            case READ:
                                // Read field campaignKills
                                guildInfo.campaignKills = CommonUtils.unpackInt(in);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    if (in.available() != 0) {
                        switch (this.shouldReadNext(16, in)) {
                            case READ:
                                // Read field teamPower
                                guildInfo.teamPower = CommonUtils.unpackInt(in);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    if (in.available() != 0) {
                        switch (this.shouldReadNext(16, in)) {
                            case READ:
                                // Read field teamPowerRank
                                guildInfo.teamPowerRank = CommonUtils.unpackInt(in);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    if (in.available() != 0) {
                        switch (this.shouldReadNext(16, in)) {
                            case READ:
                                // Read field cryptRaidWins
                                guildInfo.cryptRaidWins = CommonUtils.unpackInt(in);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    // timeZone is the third string in GuildInfo, after motto and country.
                    if (in.available() != 0) {
                        switch (this.shouldReadNext(16, in)) {
                            case READ:
                                // Read field timeZone
                                guildInfo.timeZone = CommonUtils.unpackString(in);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    // The three crypt ints come next in the order cryptDifficulty,
                    // highestCryptDifficulty, cryptMaxAttacks.
                    if (in.available() != 0) {
                        switch (this.shouldReadNext(16, in)) {
                            case READ:
                                // Read field cryptDifficulty
                                guildInfo.cryptDifficulty = CommonUtils.unpackInt(in);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    if (in.available() != 0) {
                        switch (this.shouldReadNext(16, in)) {
                            case READ:
                                // Read field highestCryptDifficulty
                                guildInfo.highestCryptDifficulty = CommonUtils.unpackInt(in);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    if (in.available() != 0) {
                        switch (this.shouldReadNext(16, in)) {
                            case READ:
                                // Read field cryptMaxAttacks
                                guildInfo.cryptMaxAttacks = CommonUtils.unpackInt(in);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    // lastExtraCryptRaid is the only field in this method read with unpackLong;
                    // every other group here is an int, an enum ordinal or a string.
                    if (in.available() != 0) {
                        switch (this.shouldReadNext(16, in)) {
                            case READ:
                                // Read field lastExtraCryptRaid
                                guildInfo.lastExtraCryptRaid = CommonUtils.unpackLong(in);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    // birthdayPoints and birthdayRank are the last two int groups; the section
                    // ends after them.
                    if (in.available() != 0) {
                        switch (this.shouldReadNext(16, in)) {
                            case READ:
                                // Read field birthdayPoints
                                guildInfo.birthdayPoints = CommonUtils.unpackInt(in);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    if (in.available() != 0) {
                        switch (this.shouldReadNext(16, in)) {
                            case READ:
                                // Read field birthdayRank
                                guildInfo.birthdayRank = CommonUtils.unpackInt(in);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    // Skip any unknown fields inside of class GuildInfo
                    in.endNested();
                    // Leaves the GuildInfo case after its section ends. The method then returns
                    // true.
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        // Also returned when the GuildInfo group was absent or passed over, leaving guildInfo
        // unchanged.
        return true;
    }

    // Sub-object reading

    protected boolean innerReadFieldGuildInfo_BasicInfo(PacketReader in) throws IOException {

        // Read subclass
        in.beginNested();
        // Called only from innerReadFieldGuildInfo, right after guildInfo was replaced, so
        // guildInfo is non-null here. basicInfo gets a new BasicGuildInfo inside the section this
        // method opened.
        guildInfo.basicInfo = new BasicGuildInfo();

        // The four groups iD, name, emblem and warBorder match the BasicGuildInfo groups inside
        // each member row, in the same order and with the same codecs.
        if (in.available() != 0) {
            switch (this.shouldReadNext(16, in)) {
                case READ:
                    // Read field iD inside class BasicGuildInfo inside main class GuildInfo
                    guildInfo.basicInfo.iD = CommonUtils.unpackLong(in);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }

        if (in.available() != 0) {
            switch (this.shouldReadNext(16, in)) {
                case READ:
                    // Read field name inside class BasicGuildInfo inside main class GuildInfo
                    guildInfo.basicInfo.name = CommonUtils.unpackString(in);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }

        if (in.available() != 0) {
            switch (this.shouldReadNext(16, in)) {
                case READ:
                    // Read enum emblem inside class BasicGuildInfo inside main class GuildInfo
                    int temp_guildInfo_basicInfo_emblem = CommonUtils.unpackInt(in);
                    // Emblem ordinals outside GuildEmblemType's range become LUCKY_ORCS_FOOT, the
                    // same fallback as the per-member emblem.
                    guildInfo.basicInfo.emblem =
                        temp_guildInfo_basicInfo_emblem >= 0 && temp_guildInfo_basicInfo_emblem < GuildEmblemType.valuesCached().length ? GuildEmblemType.valuesCached()[temp_guildInfo_basicInfo_emblem] : GuildEmblemType.LUCKY_ORCS_FOOT;
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }

        if (in.available() != 0) {
            switch (this.shouldReadNext(16, in)) {
                case READ:
                    // Read field warBorder inside class BasicGuildInfo inside main class GuildInfo
                    guildInfo.basicInfo.warBorder = CommonUtils.unpackInt(in);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }

        // Skip any unknown fields inside of class BasicGuildInfo
        in.endNested();

        // True lets innerReadFieldGuildInfo go on to memberCount and the later GuildInfo groups.
        return true;

    }

    /**
     * Fixed-order reader for the V1 layout: an int 42 marker, an int member count, each row's V1
     * data, then an optional 42 marker and the GuildInfo V1 data. A true requestedFromDispatch
     * means the caller has already consumed the first marker, as the constructor does with its
     * four header bytes.
     */
    public void innerReadV1(PacketReader in, boolean requestedFromDispatch) throws IOException {

        // && binds tighter than ||, so with requestedFromDispatch true no marker is read. With
        // false, one int is consumed and must equal 42; otherwise the method returns after reading
        // only that int, and both fields stay as they were.
        if (requestedFromDispatch || in.available() != 0 && CommonUtils.unpackInt(in) == 42) {

            // Dynamically-sized array members
            int aLen = checkedSize(CommonUtils.unpackInt(in), in);
            // members already points at the new list while rows are added, so an IOException from
            // row k leaves the first k rows in it.
            members = new ArrayList<>(aLen);
            for (int ai = 0; ai < aLen; ++ai) {
                PlayerGuildRow row = new PlayerGuildRow();
                // Rows are decoded one at a time, in the order writeDataV1 wrote them, each by
                // PlayerGuildRow's own innerReadV1 with false.
                row.innerReadV1(in, false);
                members.add(row);
            }

            // The GuildInfo part is optional. If the stream ends, or the next int is not 42,
            // guildInfo keeps its current value, although the int has been consumed.
            if (in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
                guildInfo = new GuildInfo();
                // A new GuildInfo is created and filled by its own V1 reader, with the marker
                // already checked here.
                guildInfo.innerReadV1(in, false);
            }

        }

    }

    /**
     * Writes the tagged layout that innerRead reads, column by column. Every row needs non-null
     * playerRow, playerRow.info, info.avatar and playerRow.guildInfo, non-null hero and lineup
     * lists, and non-null enum fields. Otherwise a NullPointerException stops the write partway,
     * with some bytes already in out.
     */
    @Override
    public void writeData(PacketWriter out) throws IOException {

        // Mark up check
        if (true) {
            // Byte 16 marks the members group. The beginNested here opens the section that the
            // endNested just before the guildInfo block closes.
            out.write('\u0010');
            out.beginNested();
        }

        // Write dynamically-sized array members
        CommonUtils.packInt(out, members.size());

        // Mark up check
        if (true) {
            // Opens the PlayerRow section. Everything up to the matching endNested after the
            // BasicGuildInfo groups belongs to the members' playerRow objects.
            out.write('\u0010');
            out.beginNested();
        }

        // Mark up check
        if (true) {
            // Opens the BasicUserInfo section inside PlayerRow; it closes right after the
            // previousName group.
            out.write('\u0010');
            out.beginNested();
        }

        // Mark up check
        if (true) {
            // Each group below starts with its own byte 16 before the per-member loop, matching
            // one shouldReadNext(16, in) call on the read side. No group carries a field id, so
            // position alone identifies it.
            out.write('\u0010');
        }

        // Write field iD from child playerRow from entry members
        for (Iterator<PlayerGuildRow> eit_iD = members.iterator(); eit_iD.hasNext(); ) {
            PlayerGuildRow row = eit_iD.next();
            // One packed long per row, in list order. This is the first place that reads
            // playerRow.info, so a row without it fails here.
            CommonUtils.packLong(out, row.playerRow.info.iD);
        }

        // Mark up check
        if (true) {
            out.write('\u0010');
        }

        // Write field name from child playerRow from entry members
        for (Iterator<PlayerGuildRow> eit_name = members.iterator(); eit_name.hasNext(); ) {
            PlayerGuildRow row = eit_name.next();
            // One string per row. The reader's loop takes exactly members.size() strings, which
            // this loop produces.
            CommonUtils.packString(out, row.playerRow.info.name);
        }

        // Mark up check
        if (true) {
            out.write('\u0010');
        }

        // Write field userLastActive from child playerRow from entry members
        for (Iterator<PlayerGuildRow> eit_userLastActive = members.iterator(); eit_userLastActive.hasNext(); ) {
            PlayerGuildRow row = eit_userLastActive.next();
            CommonUtils.packLong(out, row.playerRow.info.userLastActive);
        }

        // Mark up check
        if (true) {
            out.write('\u0010');
        }

        // Write field teamLevel from child playerRow from entry members
        for (Iterator<PlayerGuildRow> eit_teamLevel = members.iterator(); eit_teamLevel.hasNext(); ) {
            PlayerGuildRow row = eit_teamLevel.next();
            CommonUtils.packInt(out, row.playerRow.info.teamLevel);
        }

        // Mark up check
        if (true) {
            out.write('\u0010');
        }

        // Write enum oldAvatar from child playerRow from entry members
        for (Iterator<PlayerGuildRow> eit_oldAvatar = members.iterator(); eit_oldAvatar.hasNext(); ) {
            PlayerGuildRow row = eit_oldAvatar.next();
            // ordinal() sends the position in UnitType, and a null oldAvatar throws here. The
            // reader maps the same position back through valuesCached().
            CommonUtils.packInt(out, row.playerRow.info.oldAvatar.ordinal());
        }

        // Mark up check
        if (true) {
            out.write('\u0010');
        }

        // Write field vIPLevel from child playerRow from entry members
        for (Iterator<PlayerGuildRow> eit_vIPLevel = members.iterator(); eit_vIPLevel.hasNext(); ) {
            PlayerGuildRow row = eit_vIPLevel.next();
            CommonUtils.packInt(out, row.playerRow.info.vIPLevel);
        }

        // Mark up check
        if (true) {
            out.write('\u0010');
        }

        // Write field guildID from child playerRow from entry members
        for (Iterator<PlayerGuildRow> eit_guildID = members.iterator(); eit_guildID.hasNext(); ) {
            PlayerGuildRow row = eit_guildID.next();
            CommonUtils.packLong(out, row.playerRow.info.guildID);
        }

        // Mark up check
        if (true) {
            out.write('\u0010');
        }

        // Write enum guildRole from child playerRow from entry members
        for (Iterator<PlayerGuildRow> eit_guildRole = members.iterator(); eit_guildRole.hasNext(); ) {
            PlayerGuildRow row = eit_guildRole.next();
            // guildRole goes out as its ordinal. On the read side an unknown position becomes
            // GuildRole.MEMBER.
            CommonUtils.packInt(out, row.playerRow.info.guildRole.ordinal());
        }

        // Mark up check
        if (true) {
            out.write('\u0010');
        }

        // Write field creationTime from child playerRow from entry members
        for (Iterator<PlayerGuildRow> eit_creationTime = members.iterator(); eit_creationTime.hasNext(); ) {
            PlayerGuildRow row = eit_creationTime.next();
            CommonUtils.packLong(out, row.playerRow.info.creationTime);
        }

        // Mark up check
        if (true) {
            out.write('\u0010');
            // Opens the Avatar section inside BasicUserInfo, the third nesting level at this
            // point.
            out.beginNested();
        }

        // Mark up check
        if (true) {
            out.write('\u0010');
        }

        // Write enum unit from child playerRow from entry members
        for (Iterator<PlayerGuildRow> eit_unit = members.iterator(); eit_unit.hasNext(); ) {
            PlayerGuildRow row = eit_unit.next();
            // Needs info.avatar and avatar.unit non-null for every row.
            CommonUtils.packInt(out, row.playerRow.info.avatar.unit.ordinal());
        }

        // Mark up check
        if (true) {
            out.write('\u0010');
        }

        // Write enum skin from child playerRow from entry members
        for (Iterator<PlayerGuildRow> eit_skin = members.iterator(); eit_skin.hasNext(); ) {
            PlayerGuildRow row = eit_skin.next();
            // Avatar skin is written as an ItemType ordinal, matching the ItemType table the
            // reader uses for this slot.
            CommonUtils.packInt(out, row.playerRow.info.avatar.skin.ordinal());
        }

        // Mark down check
        if (true) {
            // Closes the Avatar section before previousName, the same place the reader ends it.
            out.endNested();
        }

        // Mark up check
        if (true) {
            out.write('\u0010');
        }

        // Write field previousName from child playerRow from entry members
        for (Iterator<PlayerGuildRow> eit_previousName = members.iterator(); eit_previousName.hasNext(); ) {
            PlayerGuildRow row = eit_previousName.next();
            // previousName goes out inside BasicUserInfo but after the Avatar section, which keeps
            // the reader's order.
            CommonUtils.packString(out, row.playerRow.info.previousName);
        }

        // Mark down check
        if (true) {
            // Closes BasicUserInfo. PlayerRow's six int groups follow, still inside the PlayerRow
            // section.
            out.endNested();
        }

        // Mark up check
        if (true) {
            out.write('\u0010');
        }

        // Write field totalPower from child playerRow from entry members
        for (Iterator<PlayerGuildRow> eit_totalPower = members.iterator(); eit_totalPower.hasNext(); ) {
            PlayerGuildRow row = eit_totalPower.next();
            // totalPower, teamPower and totalStars, then the three ranks, are written in the order
            // innerReadFieldMembers reads them.
            CommonUtils.packInt(out, row.playerRow.totalPower);
        }

        // Mark up check
        if (true) {
            out.write('\u0010');
        }

        // Write field teamPower from child playerRow from entry members
        for (Iterator<PlayerGuildRow> eit_teamPower = members.iterator(); eit_teamPower.hasNext(); ) {
            PlayerGuildRow row = eit_teamPower.next();
            CommonUtils.packInt(out, row.playerRow.teamPower);
        }

        // Mark up check
        if (true) {
            out.write('\u0010');
        }

        // Write field totalStars from child playerRow from entry members
        for (Iterator<PlayerGuildRow> eit_totalStars = members.iterator(); eit_totalStars.hasNext(); ) {
            PlayerGuildRow row = eit_totalStars.next();
            CommonUtils.packInt(out, row.playerRow.totalStars);
        }

        // Mark up check
        if (true) {
            out.write('\u0010');
        }

        // Write field totalPowerRank from child playerRow from entry members
        for (Iterator<PlayerGuildRow> eit_totalPowerRank = members.iterator(); eit_totalPowerRank.hasNext(); ) {
            PlayerGuildRow row = eit_totalPowerRank.next();
            CommonUtils.packInt(out, row.playerRow.totalPowerRank);
        }

        // Mark up check
        if (true) {
            out.write('\u0010');
        }

        // Write field teamPowerRank from child playerRow from entry members
        for (Iterator<PlayerGuildRow> eit_teamPowerRank = members.iterator(); eit_teamPowerRank.hasNext(); ) {
            PlayerGuildRow row = eit_teamPowerRank.next();
            CommonUtils.packInt(out, row.playerRow.teamPowerRank);
        }

        // Mark up check
        if (true) {
            out.write('\u0010');
        }

        // Write field totalStarsRank from child playerRow from entry members
        for (Iterator<PlayerGuildRow> eit_totalStarsRank = members.iterator(); eit_totalStarsRank.hasNext(); ) {
            PlayerGuildRow row = eit_totalStarsRank.next();
            // totalStarsRank is the last plain PlayerRow field before the nested BasicGuildInfo
            // section.
            CommonUtils.packInt(out, row.playerRow.totalStarsRank);
        }

        // Mark up check
        if (true) {
            out.write('\u0010');
            // Opens the BasicGuildInfo section inside PlayerRow. The reader allocates a
            // BasicGuildInfo per row when it sees this group.
            out.beginNested();
        }

        // Mark up check
        if (true) {
            out.write('\u0010');
        }

        // Write field iD from child guildInfo from entry members
        for (Iterator<PlayerGuildRow> eit_guildInfo_iD = members.iterator(); eit_guildInfo_iD.hasNext(); ) {
            PlayerGuildRow row = eit_guildInfo_iD.next();
            // Needs playerRow.guildInfo non-null on every row; iD goes out as a packed long.
            CommonUtils.packLong(out, row.playerRow.guildInfo.iD);
        }

        // Mark up check
        if (true) {
            out.write('\u0010');
        }

        // Write field name from child guildInfo from entry members
        for (Iterator<PlayerGuildRow> eit_guildInfo_name = members.iterator(); eit_guildInfo_name.hasNext(); ) {
            PlayerGuildRow row = eit_guildInfo_name.next();
            CommonUtils.packString(out, row.playerRow.guildInfo.name);
        }

        // Mark up check
        if (true) {
            out.write('\u0010');
        }

        // Write enum emblem from child guildInfo from entry members
        for (Iterator<PlayerGuildRow> eit_guildInfo_emblem = members.iterator(); eit_guildInfo_emblem.hasNext(); ) {
            PlayerGuildRow row = eit_guildInfo_emblem.next();
            // Emblem goes out as its GuildEmblemType ordinal; the reader turns unknown positions
            // into LUCKY_ORCS_FOOT.
            CommonUtils.packInt(out, row.playerRow.guildInfo.emblem.ordinal());
        }

        // Mark up check
        if (true) {
            out.write('\u0010');
        }

        // Write field warBorder from child guildInfo from entry members
        for (Iterator<PlayerGuildRow> eit_guildInfo_warBorder = members.iterator(); eit_guildInfo_warBorder.hasNext(); ) {
            PlayerGuildRow row = eit_guildInfo_warBorder.next();
            CommonUtils.packInt(out, row.playerRow.guildInfo.warBorder);
        }

        // Mark down check
        if (true) {
            // Closes the BasicGuildInfo section.
            out.endNested();
        }

        // Mark down check
        if (true) {
            // Closes the PlayerRow section. The following groups are PlayerGuildRow's own fields
            // at the members level.
            out.endNested();
        }

        // Mark up check
        if (true) {
            out.write('\u0010');
        }

        // Write field fightPitRank
        for (Iterator<PlayerGuildRow> it_fightPitRank = members.iterator(); it_fightPitRank.hasNext(); ) {
            PlayerGuildRow row = it_fightPitRank.next();
            // The four fightPit values go out one group each, one value per row.
            CommonUtils.packInt(out, row.fightPitRank);
        }

        // Mark up check
        if (true) {
            out.write('\u0010');
        }

        // Write enum fightPitTier
        for (Iterator<PlayerGuildRow> it_fightPitTier = members.iterator(); it_fightPitTier.hasNext(); ) {
            PlayerGuildRow row = it_fightPitTier.next();
            // fightPitTier is sent as an ArenaTier ordinal.
            CommonUtils.packInt(out, row.fightPitTier.ordinal());
        }

        // Mark up check
        if (true) {
            out.write('\u0010');
        }

        // Write field fightPitDivision
        for (Iterator<PlayerGuildRow> it_fightPitDivision = members.iterator(); it_fightPitDivision.hasNext(); ) {
            PlayerGuildRow row = it_fightPitDivision.next();
            CommonUtils.packInt(out, row.fightPitDivision);
        }

        // Mark up check
        if (true) {
            out.write('\u0010');
        }

        // Write field fightPitVictories
        for (Iterator<PlayerGuildRow> it_fightPitVictories = members.iterator(); it_fightPitVictories.hasNext(); ) {
            PlayerGuildRow row = it_fightPitVictories.next();
            CommonUtils.packInt(out, row.fightPitVictories);
        }

        // Mark up check
        if (true) {
            out.write('\u0010');
            // Opens the topHeroes section. The reader takes its size budget from the bytes
            // available right after this point.
            out.beginNested();
        }

        // Write the size of child topHeroes for each entry of members
        for (Iterator<PlayerGuildRow> eit_topHeroes_Level1 = members.iterator(); eit_topHeroes_Level1.hasNext(); ) {
            PlayerGuildRow row = eit_topHeroes_Level1.next();
            // All sizes go out first, one per member, before any hero field. The reader needs them
            // to build every list before it assigns by position. A null topHeroes list throws
            // here.
            CommonUtils.packInt(out, row.topHeroes.size());
        }

        // Mark up check
        if (true) {
            out.write('\u0010');
        }

        // Write enum type from child topHeroes from entry members
        for (Iterator<PlayerGuildRow> eit_type = members.iterator(); eit_type.hasNext(); ) {
            PlayerGuildRow row = eit_type.next();
            // Write subarray of subclasses
            for (Iterator<HeroSummary> heroIt = row.topHeroes.iterator(); heroIt.hasNext(); ) {
                HeroSummary hero = heroIt.next();
                // Hero values are flattened: for each member, each of its heroes in list order.
                // Example: sizes 2 and 1 give three type ordinals in this group.
                CommonUtils.packInt(out, hero.type.ordinal());
            }
        }

        // Mark up check
        if (true) {
            out.write('\u0010');
        }

        // Write enum rarity from child topHeroes from entry members
        for (Iterator<PlayerGuildRow> eit_rarity = members.iterator(); eit_rarity.hasNext(); ) {
            PlayerGuildRow row = eit_rarity.next();
            // Write subarray of subclasses
            for (Iterator<HeroSummary> heroIt = row.topHeroes.iterator(); heroIt.hasNext(); ) {
                HeroSummary hero = heroIt.next();
                CommonUtils.packInt(out, hero.rarity.ordinal());
            }
        }

        // Mark up check
        if (true) {
            out.write('\u0010');
        }

        // Write field level from child topHeroes from entry members
        for (Iterator<PlayerGuildRow> eit_level = members.iterator(); eit_level.hasNext(); ) {
            PlayerGuildRow row = eit_level.next();
            // Write subarray of subclasses
            for (Iterator<HeroSummary> heroIt = row.topHeroes.iterator(); heroIt.hasNext(); ) {
                HeroSummary hero = heroIt.next();
                CommonUtils.packInt(out, hero.level);
            }
        }

        // Mark up check
        if (true) {
            out.write('\u0010');
        }

        // Write field stars from child topHeroes from entry members
        for (Iterator<PlayerGuildRow> eit_stars = members.iterator(); eit_stars.hasNext(); ) {
            PlayerGuildRow row = eit_stars.next();
            // Write subarray of subclasses
            for (Iterator<HeroSummary> heroIt = row.topHeroes.iterator(); heroIt.hasNext(); ) {
                HeroSummary hero = heroIt.next();
                CommonUtils.packInt(out, hero.stars);
            }
        }

        // Mark up check
        if (true) {
            out.write('\u0010');
        }

        // Write field isLegendary from child topHeroes from entry members
        for (Iterator<PlayerGuildRow> eit_isLegendary = members.iterator(); eit_isLegendary.hasNext(); ) {
            PlayerGuildRow row = eit_isLegendary.next();
            // Write subarray of subclasses
            for (Iterator<HeroSummary> heroIt = row.topHeroes.iterator(); heroIt.hasNext(); ) {
                HeroSummary hero = heroIt.next();
                // Booleans use packBoolean; the reader uses unpackBoolean in this slot.
                CommonUtils.packBoolean(out, hero.isLegendary);
            }
        }

        // Mark up check
        if (true) {
            out.write('\u0010');
        }

        // Write enum skin from child topHeroes from entry members
        for (Iterator<PlayerGuildRow> eit_skin = members.iterator(); eit_skin.hasNext(); ) {
            PlayerGuildRow row = eit_skin.next();
            // Write subarray of subclasses
            for (Iterator<HeroSummary> heroIt = row.topHeroes.iterator(); heroIt.hasNext(); ) {
                HeroSummary hero = heroIt.next();
                CommonUtils.packInt(out, hero.skin.ordinal());
            }
        }

        // Mark down check
        if (true) {
            // Closes the topHeroes section after its six field groups.
            out.endNested();
        }

        // Mark up check
        if (true) {
            out.write('\u0010');
            out.beginNested();
        }

        // Write the size of child forHireHeroes for each entry of members
        for (Iterator<PlayerGuildRow> eit_forHireHeroes_Level1 = members.iterator(); eit_forHireHeroes_Level1.hasNext(); ) {
            PlayerGuildRow row = eit_forHireHeroes_Level1.next();
            // forHireHeroes sizes, one per member, written before any of their fields, as with
            // topHeroes.
            CommonUtils.packInt(out, row.forHireHeroes.size());
        }

        // Mark up check
        if (true) {
            out.write('\u0010');
        }

        // Write enum type from child forHireHeroes from entry members
        for (Iterator<PlayerGuildRow> eit_type2 = members.iterator(); eit_type2.hasNext(); ) {
            PlayerGuildRow row = eit_type2.next();
            // Write subarray of subclasses
            for (Iterator<HeroSummary> heroIt = row.forHireHeroes.iterator(); heroIt.hasNext(); ) {
                HeroSummary hero = heroIt.next();
                // Hired hero types are sent as UnitType ordinals, in member-then-hero order.
                CommonUtils.packInt(out, hero.type.ordinal());
            }
        }

        // Mark up check
        if (true) {
            out.write('\u0010');
        }

        // Write enum rarity from child forHireHeroes from entry members
        for (Iterator<PlayerGuildRow> eit_rarity2 = members.iterator(); eit_rarity2.hasNext(); ) {
            PlayerGuildRow row = eit_rarity2.next();
            // Write subarray of subclasses
            for (Iterator<HeroSummary> heroIt = row.forHireHeroes.iterator(); heroIt.hasNext(); ) {
                HeroSummary hero = heroIt.next();
                CommonUtils.packInt(out, hero.rarity.ordinal());
            }
        }

        // Mark up check
        if (true) {
            out.write('\u0010');
        }

        // Write field level from child forHireHeroes from entry members
        for (Iterator<PlayerGuildRow> eit_level2 = members.iterator(); eit_level2.hasNext(); ) {
            PlayerGuildRow row = eit_level2.next();
            // Write subarray of subclasses
            for (Iterator<HeroSummary> heroIt = row.forHireHeroes.iterator(); heroIt.hasNext(); ) {
                HeroSummary hero = heroIt.next();
                CommonUtils.packInt(out, hero.level);
            }
        }

        // Mark up check
        if (true) {
            out.write('\u0010');
        }

        // Write field stars from child forHireHeroes from entry members
        for (Iterator<PlayerGuildRow> eit_stars2 = members.iterator(); eit_stars2.hasNext(); ) {
            PlayerGuildRow row = eit_stars2.next();
            // Write subarray of subclasses
            for (Iterator<HeroSummary> heroIt = row.forHireHeroes.iterator(); heroIt.hasNext(); ) {
                HeroSummary hero = heroIt.next();
                CommonUtils.packInt(out, hero.stars);
            }
        }

        // Mark up check
        if (true) {
            out.write('\u0010');
        }

        // Write field isLegendary from child forHireHeroes from entry members
        for (Iterator<PlayerGuildRow> eit_isLegendary2 = members.iterator(); eit_isLegendary2.hasNext(); ) {
            PlayerGuildRow row = eit_isLegendary2.next();
            // Write subarray of subclasses
            for (Iterator<HeroSummary> heroIt = row.forHireHeroes.iterator(); heroIt.hasNext(); ) {
                HeroSummary hero = heroIt.next();
                CommonUtils.packBoolean(out, hero.isLegendary);
            }
        }

        // Mark up check
        if (true) {
            out.write('\u0010');
        }

        // Write enum skin from child forHireHeroes from entry members
        for (Iterator<PlayerGuildRow> eit_skin2 = members.iterator(); eit_skin2.hasNext(); ) {
            PlayerGuildRow row = eit_skin2.next();
            // Write subarray of subclasses
            for (Iterator<HeroSummary> heroIt = row.forHireHeroes.iterator(); heroIt.hasNext(); ) {
                HeroSummary hero = heroIt.next();
                CommonUtils.packInt(out, hero.skin.ordinal());
            }
        }

        // Mark down check
        if (true) {
            // Closes the forHireHeroes section.
            out.endNested();
        }

        // Mark up check
        if (true) {
            out.write('\u0010');
        }

        // Write field forHireGoldEarned
        for (Iterator<PlayerGuildRow> it_forHireGoldEarned = members.iterator(); it_forHireGoldEarned.hasNext(); ) {
            PlayerGuildRow row = it_forHireGoldEarned.next();
            // forHireGoldEarned is written between the forHireHeroes section and the coliseum
            // groups, where the reader expects it.
            CommonUtils.packInt(out, row.forHireGoldEarned);
        }

        // Mark up check
        if (true) {
            out.write('\u0010');
        }

        // Write field coliseumRank
        for (Iterator<PlayerGuildRow> it_coliseumRank = members.iterator(); it_coliseumRank.hasNext(); ) {
            PlayerGuildRow row = it_coliseumRank.next();
            CommonUtils.packInt(out, row.coliseumRank);
        }

        // Mark up check
        if (true) {
            out.write('\u0010');
        }

        // Write enum coliseumTier
        for (Iterator<PlayerGuildRow> it_coliseumTier = members.iterator(); it_coliseumTier.hasNext(); ) {
            PlayerGuildRow row = it_coliseumTier.next();
            // coliseumTier is an ArenaTier ordinal, as fightPitTier is.
            CommonUtils.packInt(out, row.coliseumTier.ordinal());
        }

        // Mark up check
        if (true) {
            out.write('\u0010');
        }

        // Write field coliseumDivision
        for (Iterator<PlayerGuildRow> it_coliseumDivision = members.iterator(); it_coliseumDivision.hasNext(); ) {
            PlayerGuildRow row = it_coliseumDivision.next();
            CommonUtils.packInt(out, row.coliseumDivision);
        }

        // Mark up check
        if (true) {
            out.write('\u0010');
        }

        // Write field coliseumVictories
        for (Iterator<PlayerGuildRow> it_coliseumVictories = members.iterator(); it_coliseumVictories.hasNext(); ) {
            PlayerGuildRow row = it_coliseumVictories.next();
            CommonUtils.packInt(out, row.coliseumVictories);
        }

        // Mark up check
        if (true) {
            out.write('\u0010');
        }

        // Write field joinGuildTime
        for (Iterator<PlayerGuildRow> it_joinGuildTime = members.iterator(); it_joinGuildTime.hasNext(); ) {
            PlayerGuildRow row = it_joinGuildTime.next();
            // joinGuildTime uses packLong, matching unpackLong on the read side.
            CommonUtils.packLong(out, row.joinGuildTime);
        }

        // Mark up check
        if (true) {
            out.write('\u0010');
            // Opens the fightPitLineup section.
            out.beginNested();
        }

        // Write the size of child fightPitLineup for each entry of members
        for (Iterator<PlayerGuildRow> eit_fightPitLineup_Level1 = members.iterator(); eit_fightPitLineup_Level1.hasNext(); ) {
            PlayerGuildRow row = eit_fightPitLineup_Level1.next();
            // One lineup size per member, before the six HeroSummary groups.
            CommonUtils.packInt(out, row.fightPitLineup.size());
        }

        // Mark up check
        if (true) {
            out.write('\u0010');
        }

        // Write enum type from child fightPitLineup from entry members
        for (Iterator<PlayerGuildRow> eit_type3 = members.iterator(); eit_type3.hasNext(); ) {
            PlayerGuildRow row = eit_type3.next();
            // Write subarray of subclasses
            for (Iterator<HeroSummary> heroIt = row.fightPitLineup.iterator(); heroIt.hasNext(); ) {
                HeroSummary hero = heroIt.next();
                CommonUtils.packInt(out, hero.type.ordinal());
            }
        }

        // Mark up check
        if (true) {
            out.write('\u0010');
        }

        // Write enum rarity from child fightPitLineup from entry members
        for (Iterator<PlayerGuildRow> eit_rarity3 = members.iterator(); eit_rarity3.hasNext(); ) {
            PlayerGuildRow row = eit_rarity3.next();
            // Write subarray of subclasses
            for (Iterator<HeroSummary> heroIt = row.fightPitLineup.iterator(); heroIt.hasNext(); ) {
                HeroSummary hero = heroIt.next();
                CommonUtils.packInt(out, hero.rarity.ordinal());
            }
        }

        // Mark up check
        if (true) {
            out.write('\u0010');
        }

        // Write field level from child fightPitLineup from entry members
        for (Iterator<PlayerGuildRow> eit_level3 = members.iterator(); eit_level3.hasNext(); ) {
            PlayerGuildRow row = eit_level3.next();
            // Write subarray of subclasses
            for (Iterator<HeroSummary> heroIt = row.fightPitLineup.iterator(); heroIt.hasNext(); ) {
                HeroSummary hero = heroIt.next();
                CommonUtils.packInt(out, hero.level);
            }
        }

        // Mark up check
        if (true) {
            out.write('\u0010');
        }

        // Write field stars from child fightPitLineup from entry members
        for (Iterator<PlayerGuildRow> eit_stars3 = members.iterator(); eit_stars3.hasNext(); ) {
            PlayerGuildRow row = eit_stars3.next();
            // Write subarray of subclasses
            for (Iterator<HeroSummary> heroIt = row.fightPitLineup.iterator(); heroIt.hasNext(); ) {
                HeroSummary hero = heroIt.next();
                CommonUtils.packInt(out, hero.stars);
            }
        }

        // Mark up check
        if (true) {
            out.write('\u0010');
        }

        // Write field isLegendary from child fightPitLineup from entry members
        for (Iterator<PlayerGuildRow> eit_isLegendary3 = members.iterator(); eit_isLegendary3.hasNext(); ) {
            PlayerGuildRow row = eit_isLegendary3.next();
            // Write subarray of subclasses
            for (Iterator<HeroSummary> heroIt = row.fightPitLineup.iterator(); heroIt.hasNext(); ) {
                HeroSummary hero = heroIt.next();
                CommonUtils.packBoolean(out, hero.isLegendary);
            }
        }

        // Mark up check
        if (true) {
            out.write('\u0010');
        }

        // Write enum skin from child fightPitLineup from entry members
        for (Iterator<PlayerGuildRow> eit_skin3 = members.iterator(); eit_skin3.hasNext(); ) {
            PlayerGuildRow row = eit_skin3.next();
            // Write subarray of subclasses
            for (Iterator<HeroSummary> heroIt = row.fightPitLineup.iterator(); heroIt.hasNext(); ) {
                HeroSummary hero = heroIt.next();
                CommonUtils.packInt(out, hero.skin.ordinal());
            }
        }

        // Mark down check
        if (true) {
            // Closes the fightPitLineup section.
            out.endNested();
        }

        // Mark up check
        if (true) {
            out.write('\u0010');
            // Opens the coliseumLineups section, which nests two more sections before it closes.
            out.beginNested();
        }

        // Write the size of child coliseumLineups for each entry of members
        for (Iterator<PlayerGuildRow> eit_coliseumLineups_Level1 = members.iterator(); eit_coliseumLineups_Level1.hasNext(); ) {
            PlayerGuildRow row = eit_coliseumLineups_Level1.next();
            // First-level sizes: how many LineupSummary objects each member has.
            CommonUtils.packInt(out, row.coliseumLineups.size());
        }

        // Mark up check
        if (true) {
            out.write('\u0010');
        }

        // Write field power from child coliseumLineups from entry members
        for (Iterator<PlayerGuildRow> eit_power = members.iterator(); eit_power.hasNext(); ) {
            PlayerGuildRow row = eit_power.next();
            // Write subarray of subclasses
            for (Iterator<LineupSummary> sit_power = row.coliseumLineups.iterator(); sit_power.hasNext(); ) {
                LineupSummary lineupSummary = sit_power.next();
                // One power int per LineupSummary, across all members' lineups in order.
                CommonUtils.packInt(out, lineupSummary.power);
            }
        }

        // Mark up check
        if (true) {
            out.write('\u0010');
            // Opens the section for the heroes inside each lineup, nested in the coliseumLineups
            // section.
            out.beginNested();
        }

        // Write the size of child lineup for each entry of coliseumLineups from entry members
        for (Iterator<PlayerGuildRow> eit_coliseumLineups_lineup_Level2 = members.iterator(); eit_coliseumLineups_lineup_Level2.hasNext(); ) {
            PlayerGuildRow row = eit_coliseumLineups_lineup_Level2.next();
            // Write subarray of subclasses
            for (Iterator<LineupSummary> sit_coliseumLineups_Level2 = row.coliseumLineups.iterator(); sit_coliseumLineups_Level2.hasNext(); ) {
                LineupSummary lineupSummary = sit_coliseumLineups_Level2.next();
                // Second-level sizes: one per LineupSummary across all members, in
                // member-then-lineup order, matching the reader's double loop.
                CommonUtils.packInt(out, lineupSummary.lineup.size());
            }
        }

        // Mark up check
        if (true) {
            out.write('\u0010');
            // Opens the section for each ExtendedHeroSummary's summary. The reader opens its
            // HeroSummary section at the same point.
            out.beginNested();
        }

        // Subclass summary inside child lineup: nothing is written at this point
        for (Iterator<PlayerGuildRow> eit_coliseumLineups_lineup_summary = members.iterator(); eit_coliseumLineups_lineup_summary.hasNext(); ) {
            PlayerGuildRow row = eit_coliseumLineups_lineup_summary.next();
            for (LineupSummary lineupSummary : row.coliseumLineups) {
            }
        }

        // Mark up check
        if (true) {
            out.write('\u0010');
        }

        // Write enum type from child summary inside child lineup from entry coliseumLineups from entry members
        for (Iterator<PlayerGuildRow> eit_type4 = members.iterator(); eit_type4.hasNext(); ) {
            PlayerGuildRow row = eit_type4.next();
            // Write subarray of subclasses
            for (Iterator<LineupSummary> sit_type = row.coliseumLineups.iterator(); sit_type.hasNext(); ) {
                LineupSummary lineupSummary = sit_type.next();
                // Write subarray of subclasses
                for (Iterator<ExtendedHeroSummary> sit_summary = lineupSummary.lineup.iterator(); sit_summary.hasNext(); ) {
                    ExtendedHeroSummary extendedHero = sit_summary.next();
                    // Needs every ExtendedHeroSummary to carry a non-null summary with a non-null
                    // type.
                    CommonUtils.packInt(out, extendedHero.summary.type.ordinal());
                }
            }
        }

        // Mark up check
        if (true) {
            out.write('\u0010');
        }

        // Write enum rarity from child summary inside child lineup from entry coliseumLineups from entry members
        for (Iterator<PlayerGuildRow> eit_rarity4 = members.iterator(); eit_rarity4.hasNext(); ) {
            PlayerGuildRow row = eit_rarity4.next();
            // Write subarray of subclasses
            for (Iterator<LineupSummary> sit_rarity = row.coliseumLineups.iterator(); sit_rarity.hasNext(); ) {
                LineupSummary lineupSummary = sit_rarity.next();
                // Write subarray of subclasses
                for (Iterator<ExtendedHeroSummary> sit_summary2 = lineupSummary.lineup.iterator(); sit_summary2.hasNext(); ) {
                    ExtendedHeroSummary extendedHero = sit_summary2.next();
                    // Summary rarity goes out as a Rarity ordinal, in member, lineup, hero order.
                    CommonUtils.packInt(out, extendedHero.summary.rarity.ordinal());
                }
            }
        }

        // Mark up check
        if (true) {
            out.write('\u0010');
        }

        // Write field level from child summary inside child lineup from entry coliseumLineups from entry members
        for (Iterator<PlayerGuildRow> eit_level4 = members.iterator(); eit_level4.hasNext(); ) {
            PlayerGuildRow row = eit_level4.next();
            // Write subarray of subclasses
            for (Iterator<LineupSummary> sit_level = row.coliseumLineups.iterator(); sit_level.hasNext(); ) {
                LineupSummary lineupSummary = sit_level.next();
                // Write subarray of subclasses
                for (Iterator<ExtendedHeroSummary> sit_summary3 = lineupSummary.lineup.iterator(); sit_summary3.hasNext(); ) {
                    ExtendedHeroSummary extendedHero = sit_summary3.next();
                    // Summary level is an int per lineup hero.
                    CommonUtils.packInt(out, extendedHero.summary.level);
                }
            }
        }

        // Mark up check
        if (true) {
            out.write('\u0010');
        }

        // Write field stars from child summary inside child lineup from entry coliseumLineups from entry members
        for (Iterator<PlayerGuildRow> eit_stars4 = members.iterator(); eit_stars4.hasNext(); ) {
            PlayerGuildRow row = eit_stars4.next();
            // Write subarray of subclasses
            for (Iterator<LineupSummary> sit_stars = row.coliseumLineups.iterator(); sit_stars.hasNext(); ) {
                LineupSummary lineupSummary = sit_stars.next();
                // Write subarray of subclasses
                for (Iterator<ExtendedHeroSummary> sit_summary4 = lineupSummary.lineup.iterator(); sit_summary4.hasNext(); ) {
                    ExtendedHeroSummary extendedHero = sit_summary4.next();
                    CommonUtils.packInt(out, extendedHero.summary.stars);
                }
            }
        }

        // Mark up check
        if (true) {
            out.write('\u0010');
        }

        // Write field isLegendary from child summary inside child lineup from entry coliseumLineups from entry members
        for (Iterator<PlayerGuildRow> eit_isLegendary4 = members.iterator(); eit_isLegendary4.hasNext(); ) {
            PlayerGuildRow row = eit_isLegendary4.next();
            // Write subarray of subclasses
            for (Iterator<LineupSummary> sit_isLegendary = row.coliseumLineups.iterator(); sit_isLegendary.hasNext(); ) {
                LineupSummary lineupSummary = sit_isLegendary.next();
                // Write subarray of subclasses
                for (Iterator<ExtendedHeroSummary> sit_summary5 = lineupSummary.lineup.iterator(); sit_summary5.hasNext(); ) {
                    ExtendedHeroSummary extendedHero = sit_summary5.next();
                    // Summary isLegendary is written with packBoolean.
                    CommonUtils.packBoolean(out, extendedHero.summary.isLegendary);
                }
            }
        }

        // Mark up check
        if (true) {
            out.write('\u0010');
        }

        // Write enum skin from child summary inside child lineup from entry coliseumLineups from entry members
        for (Iterator<PlayerGuildRow> eit_skin4 = members.iterator(); eit_skin4.hasNext(); ) {
            PlayerGuildRow row = eit_skin4.next();
            // Write subarray of subclasses
            for (Iterator<LineupSummary> sit_skin = row.coliseumLineups.iterator(); sit_skin.hasNext(); ) {
                LineupSummary lineupSummary = sit_skin.next();
                // Write subarray of subclasses
                for (Iterator<ExtendedHeroSummary> sit_summary6 = lineupSummary.lineup.iterator(); sit_summary6.hasNext(); ) {
                    ExtendedHeroSummary extendedHero = sit_summary6.next();
                    // Summary skin goes out as an ItemType ordinal; this is the last group in the
                    // summary section.
                    CommonUtils.packInt(out, extendedHero.summary.skin.ordinal());
                }
            }
        }

        // Mark down check
        if (true) {
            // Closes the summary section before health and energy, the same point where the reader
            // leaves the summary section.
            out.endNested();
        }

        // Mark up check
        if (true) {
            out.write('\u0010');
        }

        // Write field health from child lineup from entry coliseumLineups from entry members
        for (Iterator<PlayerGuildRow> eit_health = members.iterator(); eit_health.hasNext(); ) {
            PlayerGuildRow row = eit_health.next();
            // Write subarray of subclasses
            for (Iterator<LineupSummary> sit_health = row.coliseumLineups.iterator(); sit_health.hasNext(); ) {
                LineupSummary lineupSummary = sit_health.next();
                // Write subarray of subclasses
                for (Iterator<ExtendedHeroSummary> sit_lineup = lineupSummary.lineup.iterator(); sit_lineup.hasNext(); ) {
                    ExtendedHeroSummary extendedHero = sit_lineup.next();
                    // health is ExtendedHeroSummary's own int, written outside the summary
                    // section.
                    CommonUtils.packInt(out, extendedHero.health);
                }
            }
        }

        // Mark up check
        if (true) {
            out.write('\u0010');
        }

        // Write field energy from child lineup from entry coliseumLineups from entry members
        for (Iterator<PlayerGuildRow> eit_energy = members.iterator(); eit_energy.hasNext(); ) {
            PlayerGuildRow row = eit_energy.next();
            // Write subarray of subclasses
            for (Iterator<LineupSummary> sit_energy = row.coliseumLineups.iterator(); sit_energy.hasNext(); ) {
                LineupSummary lineupSummary = sit_energy.next();
                // Write subarray of subclasses
                for (Iterator<ExtendedHeroSummary> sit_lineup2 = lineupSummary.lineup.iterator(); sit_lineup2.hasNext(); ) {
                    ExtendedHeroSummary extendedHero = sit_lineup2.next();
                    // energy is the last lineup hero field, also an int.
                    CommonUtils.packInt(out, extendedHero.energy);
                }
            }
        }

        // Mark down check
        if (true) {
            // Closes the section for the heroes inside each lineup.
            out.endNested();
        }

        // Mark down check
        if (true) {
            // Closes the coliseumLineups section.
            out.endNested();
        }

        // Field tag 32 is written without any data
        if (true) {
            out.write('\u0020');
        }

        // Mark down check
        if (true) {
            // Closes the members section opened at the start. The guildInfo block follows outside
            // it, where innerReadFieldGuildInfo looks for it after innerReadFieldMembers returns.
            out.endNested();
        }

        // Mark up check
        if (true) {
            out.write('\u0010');
            // Byte 16 and a nested section wrap the guildInfo block, matching the single group
            // that innerReadFieldGuildInfo opens.
            out.beginNested();
        }

        // Write subclass guildInfo
        guildInfo.writeData(out);

        // Mark down check
        if (true) {
            // Closes the guildInfo section; nothing follows it in the tagged layout.
            out.endNested();
        }

    }

    /**
     * V1 counterpart of writeData: a 42 marker, the count, each row's V1 data, a second 42 marker
     * and the GuildInfo V1 data. innerReadV1 called with false reads back exactly this sequence.
     */
    @Override
    public void writeDataV1(PacketWriter out) throws IOException {
        // This leading 42 is the int that innerReadV1 checks when called with false.
        CommonUtils.packInt(out, 42);
        // Write dynamically-sized array members with length
        CommonUtils.packInt(out, members.size());
        for (Iterator<PlayerGuildRow> it = members.iterator(); it.hasNext(); ) {
            PlayerGuildRow row = it.next();
            // Rows are written in list order by their own writeDataV1, and innerReadV1 reads them
            // back in the same order.
            row.writeDataV1(out);
        }

        // The second marker is always written, so innerReadV1 always finds a GuildInfo after the
        // rows of a message written here.
        CommonUtils.packInt(out, 42);
        guildInfo.writeDataV1(out);

    }

    /**
     * Builds a one-line summary of both fields using their own toString results. With an empty
     * list it starts "ExtendedGuildInfo [members=[], guildInfo=".
     */
    @Override
    public String toString() {
        String str = "members" + "=" + members;
        StringBuilder sb = new StringBuilder();
        sb.append(str);
        sb.append(", ");
        str = "guildInfo" + "=" + guildInfo;
        sb.append(str);
        String classProperties = sb.toString();
        // The class name is written as a literal rather than taken from FULL_NAME, so the output
        // shows "ExtendedGuildInfo" without the suffix.
        return "ExtendedGuildInfo" + " [" + classProperties + "]";
    }

    // Every array entry takes at least one byte of the remaining input
    private static int checkedSize(int size, PacketReader in) throws IOException {
        // Rejects a negative size and any size larger than the bytes left. Example: with 10 bytes
        // available, 10 passes while 11 and -1 both throw IOException. Both the tagged reader and
        // innerReadV1 call it before any list is allocated.
        if (size < 0 || size > in.available()) {
            throw new IOException("Invalid array size " + size);
        }
        // Returns the size unchanged once it has passed both bounds.
        return size;
    }

    /**
     * Static access to the same name the constructors give GruntMessage, usable without an
     * instance.
     */
    public static String getFullName_Static() {
        return FULL_NAME;
    }
}
