/*
 * Carries a guild war roster (a list of member entries plus two integer totals) between the
 * network layer and game code. It decodes the roster from a PacketReader and encodes it with a
 * PacketWriter. The reading constructor looks at the first byte to choose a layout. One is the
 * legacy layout, parsed by innerReadV1. The other is a tag-driven layout, parsed by innerRead,
 * which hands the member list to innerReadFieldMembers. That tagged layout is columnar: each field
 * is stored once for all members in turn, inside nested frames that writeData opens and closes in
 * the same order the readers consume them, while writeDataV1 emits the legacy layout innerReadV1
 * parses.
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

/**
 * During reading, member entries are created empty and then filled field by field. A WarMemberInfo
 * is therefore only complete once every column present in the stream has been read. A read that
 * stops early leaves later fields at whatever the objects were constructed with.
 */
public class WarMembers extends GruntMessage {
    /**
     * The same literal is passed to super in both constructors and returned by getFullName_Static.
     * All three have to stay equal, or instances and the static lookup would disagree about the
     * message name.
     */
    private static final String FULL_NAME = "WarMembers1";
    /**
     * Starts empty with capacity zero. A message built with the no-argument constructor therefore
     * writes a member count of 0 followed by every column tag with no values. Both reading paths
     * replace this list rather than appending to it.
     */
    public List<WarMemberInfo> members = new ArrayList<WarMemberInfo>(0);
    /**
     * Defaults to 0 and stays 0 when the stream ends, or a STOP is reported, before its column is
     * reached. Both write methods emit it after all member data.
     */
    public Integer guildRank = 0;
    /**
     * Follows the same default and fallback rules as guildRank. It is the last value in both
     * layouts, so it is the first value lost when a body is cut short.
     */
    public Integer totalGuilds = 0;

    /**
     * Builds an empty message for sending. The caller fills members, guildRank and totalGuilds and
     * then calls one of the write methods.
     */
    public WarMembers() {
        super("WarMembers1");
    }

    /**
     * Decodes a message body whose first byte selects the layout. An empty body leaves every field
     * at its default and is marked V1. A first byte of 42 must be followed by three zero bytes
     * before the legacy reader runs. A first byte of 43 goes to the tagged reader, and any other
     * value raises a RuntimeException naming that byte.
     */
    public WarMembers(final PacketReader reader) throws IOException {
        super("WarMembers1", reader);
        // With nothing to read, the message is still tagged as V1, so code that checks the version
        // treats an empty payload like a legacy one.
        if (reader.available() == 0) {
            this.setVersion(ProtocolVersion.V1);
        } else {
            // 42 marks the legacy V1 layout, 43 the current field-tagged layout
            final int zero = reader.read();
            // The legacy marker occupies four bytes here: 42 then three zeros. The version is set
            // and the body parsed only when all three zeros are present. The && chain stops
            // reading at the first non-zero byte, so a start such as 42,0,5 consumes three bytes
            // and leaves the message at its defaults without raising anything.
            if (zero == 42) {
                if (reader.read() == 0 && reader.read() == 0 && reader.read() == 0) {
                    this.setVersion(ProtocolVersion.V1);
                    // Passing true tells innerReadV1 that the marker has already been consumed. It
                    // then starts directly at the member count instead of expecting another 42.
                    this.innerReadV1(reader, true);
                }
            } else {
                // Anything other than 42 or 43 aborts construction. For example, a first byte of
                // 44 produces the message "Incompatable grunt version '44'", so the caller gets an
                // unchecked exception rather than a partly filled message.
                if (zero != 43) {
                    throw new RuntimeException("Incompatable grunt version '" + zero + "'");
                }
                // The boolean result is ignored here. A STOP partway through still yields a
                // constructed message holding whatever was read up to that point. No version is
                // set on this path, unlike the two V1 branches.
                this.innerRead(reader);
            }
        }
    }

    /**
     * Reads the tagged body in wire order: the members block, then guildRank, then totalGuilds.
     * Returns true when it got past its last field or ran out of input. Returns false as soon as
     * any step reports STOP, and every field after that point keeps its current value.
     */
    protected boolean innerRead(final PacketReader reader) throws IOException {
        // A false from the members block short-circuits everything, so guildRank and totalGuilds
        // are never read after a STOP inside the member data.
        if (this.innerReadFieldMembers(reader)) {
            // Each field is optional. If the stream is exhausted before it, the field is skipped
            // and keeps its default rather than raising an error, which lets a body that ends
            // early still decode.
            if (reader.available() != 0) {
                // shouldReadNext is asked about tag 16, the same byte writeData emits before every
                // field. Only READ and STOP are handled. Any other action that the switch does not
                // name leaves the field unread and moves on to the next availability check.
                final ReadActionCodes action = this.shouldReadNext(16, reader);
                switch (action) {
                    case READ: {
                        this.guildRank = CommonUtils.unpackInt(reader);
                        break;
                    }
                    case STOP: {
                        return false;
                    }
                }
            }
            // Same pattern as for guildRank: the totals are read only after the members block
            // completed, and only if input remains.
            if (reader.available() != 0) {
                final ReadActionCodes action = this.shouldReadNext(16, reader);
                switch (action) {
                    case READ: {
                        this.totalGuilds = CommonUtils.unpackInt(reader);
                        break;
                    }
                    case STOP: {
                        return false;
                    }
                }
            }
            // Reaching here means no STOP was seen, even if some or all fields were skipped
            // because the input ran out.
            return true;
        }
        return false;
    }

    /**
     * Decodes the members block. It first reads the element count and creates that many blank
     * WarMemberInfo objects. It then visits each field column in the order writeData produces
     * them. A column holds one value per member, or per lineup or per hero in the deeper blocks,
     * and is read by looping over objects already allocated. The nested beginNested/endNested
     * pairs must match the writer's frames exactly.
     */
    protected boolean innerReadFieldMembers(final PacketReader reader) throws IOException {
        // An empty stream at this point leaves members as it was and returns true.
        if (reader.available() != 0) {
            final ReadActionCodes action = this.shouldReadNext(16, reader);
            switch (action) {
                case READ: {
                    // Opens the frame that matches the writer's beginNested after the members tag.
                    // The endNested at the end of this READ case closes it.
                    reader.beginNested();
                    // This count decides how many values each following per-member column holds.
                    // For example, a count of 3 means the id column carries three longs, one per
                    // member in list order.
                    final int thisArraySize = CommonUtils.unpackSize(reader);
                    // Replaces any earlier list outright, so old entries never mix with decoded
                    // ones.
                    this.members = new ArrayList<WarMemberInfo>(thisArraySize);
                    // Objects are allocated before any field is read because the columns that
                    // follow fill these same objects in place. With a count of 0, every later loop
                    // runs zero times and only the tags are consumed.
                    for (int i = 0; i < thisArraySize; ++i) {
                        final WarMemberInfo element = new WarMemberInfo();
                        this.members.add(element);
                    }
                    if (reader.available() != 0) {
                        final ReadActionCodes action2 = this.shouldReadNext(16, reader);
                        switch (action2) {
                            case READ: {
                                // The info sub-block has its own frame, mirroring the writer's
                                // frame around the info columns. It is closed after the
                                // previousName column.
                                reader.beginNested();
                                // Every member gets a fresh BasicUserInfo before any info column
                                // is read. The column loops below can therefore assign into
                                // element.info directly. Any info column missing from the stream
                                // leaves that fresh object's own default in place.
                                for (final WarMemberInfo element2 : this.members) {
                                    element2.info = new BasicUserInfo();
                                }
                                if (reader.available() != 0) {
                                    final ReadActionCodes action3 = this.shouldReadNext(16, reader);
                                    switch (action3) {
                                        case READ: {
                                            for (final WarMemberInfo element2 : this.members) {
                                                // Ids are read as longs in member order: with
                                                // members [A, B], the column holds A's id, then B's
                                                // id.
                                                element2.info.iD = CommonUtils.unpackLong(reader);
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                // The columns from id through previousName must keep exactly the
                                // order writeData uses. Every tag is the same 16, so swapping two
                                // columns would make values land in the wrong fields without any
                                // error.
                                if (reader.available() != 0) {
                                    final ReadActionCodes action4 = this.shouldReadNext(16, reader);
                                    switch (action4) {
                                        case READ: {
                                            for (final WarMemberInfo element3 : this.members) {
                                                element3.info.name = CommonUtils.unpackString(reader);
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                if (reader.available() != 0) {
                                    final ReadActionCodes action5 = this.shouldReadNext(16, reader);
                                    switch (action5) {
                                        case READ: {
                                            for (final WarMemberInfo element4 : this.members) {
                                                // userLastActive is another long column, one value
                                                // per member, read in the same list order as the
                                                // ids.
                                                element4.info.userLastActive = CommonUtils.unpackLong(reader);
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                if (reader.available() != 0) {
                                    final ReadActionCodes action6 = this.shouldReadNext(16, reader);
                                    switch (action6) {
                                        case READ: {
                                            for (final WarMemberInfo element3 : this.members) {
                                                // teamLevel is an int column; each entry is unpacked
                                                // in turn, so the column's length is fixed by the
                                                // member count read earlier.
                                                element3.info.teamLevel = CommonUtils.unpackInt(reader);
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                if (reader.available() != 0) {
                                    final ReadActionCodes action7 = this.shouldReadNext(16, reader);
                                    switch (action7) {
                                        case READ: {
                                            for (final WarMemberInfo element5 : this.members) {
                                                final int value = CommonUtils.unpackInt(reader);
                                                // Ordinals are mapped through the cached values
                                                // array, and an index outside 0 to length-1 falls
                                                // back to UnitType.DEFAULT instead of throwing. For
                                                // example, with five cached values, 4 maps to the
                                                // fifth constant, while 5 or -1 both give DEFAULT.
                                                // writeData sends ordinal(), so both sides depend on
                                                // the same constant order.
                                                element5.info.oldAvatar = ((value >= 0 && value < UnitType.valuesCached().length) ? UnitType.valuesCached()[value] : UnitType.DEFAULT);
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                if (reader.available() != 0) {
                                    final ReadActionCodes action8 = this.shouldReadNext(16, reader);
                                    switch (action8) {
                                        case READ: {
                                            for (final WarMemberInfo element3 : this.members) {
                                                // vIPLevel is read as a plain int per member, with
                                                // no range check.
                                                element3.info.vIPLevel = CommonUtils.unpackInt(reader);
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                if (reader.available() != 0) {
                                    final ReadActionCodes action9 = this.shouldReadNext(16, reader);
                                    switch (action9) {
                                        case READ: {
                                            for (final WarMemberInfo element3 : this.members) {
                                                // guildID is a long column like iD, one value per
                                                // member.
                                                element3.info.guildID = CommonUtils.unpackLong(reader);
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                if (reader.available() != 0) {
                                    final ReadActionCodes action10 = this.shouldReadNext(16, reader);
                                    switch (action10) {
                                        case READ: {
                                            for (final WarMemberInfo element5 : this.members) {
                                                final int value = CommonUtils.unpackInt(reader);
                                                // Unknown role indexes fall back to GuildRole.MEMBER
                                                // rather than a DEFAULT constant, so a bad or
                                                // unexpected value decodes as an ordinary member
                                                // role.
                                                element5.info.guildRole = ((value >= 0 && value < GuildRole.valuesCached().length) ? GuildRole.valuesCached()[value] : GuildRole.MEMBER);
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                if (reader.available() != 0) {
                                    final ReadActionCodes action11 = this.shouldReadNext(16, reader);
                                    switch (action11) {
                                        case READ: {
                                            for (final WarMemberInfo element3 : this.members) {
                                                // creationTime is the last long column in the info
                                                // frame before the avatar frame opens.
                                                element3.info.creationTime = CommonUtils.unpackLong(reader);
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                if (reader.available() != 0) {
                                    final ReadActionCodes action12 = this.shouldReadNext(16, reader);
                                    switch (action12) {
                                        case READ: {
                                            // The avatar is a third nesting level inside info. Its
                                            // two columns, unit then skin, sit in their own frame,
                                            // which is closed before previousName is read.
                                            reader.beginNested();
                                            // Each member gets a new Avatar here, even if both
                                            // avatar columns turn out to be missing from the
                                            // stream.
                                            for (final WarMemberInfo element2 : this.members) {
                                                element2.info.avatar = new Avatar();
                                            }
                                            if (reader.available() != 0) {
                                                final ReadActionCodes action13 = this.shouldReadNext(16, reader);
                                                switch (action13) {
                                                    case READ: {
                                                        for (final WarMemberInfo element6 : this.members) {
                                                            final int value2 = CommonUtils.unpackInt(reader);
                                                            // Avatar units use the same UnitType bounds check as
                                                            // oldAvatar, so one enum table serves both fields.
                                                            element6.info.avatar.unit = ((value2 >= 0 && value2 < UnitType.valuesCached().length) ? UnitType.valuesCached()[value2] : UnitType.DEFAULT);
                                                        }
                                                        break;
                                                    }
                                                    case STOP: {
                                                        return false;
                                                    }
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                final ReadActionCodes action14 = this.shouldReadNext(16, reader);
                                                switch (action14) {
                                                    case READ: {
                                                        for (final WarMemberInfo element6 : this.members) {
                                                            final int value2 = CommonUtils.unpackInt(reader);
                                                            // Skins decode through ItemType ordinals and fall
                                                            // back to ItemType.DEFAULT for out-of-range values,
                                                            // unlike unit, which uses UnitType.
                                                            element6.info.avatar.skin = ((value2 >= 0 && value2 < ItemType.valuesCached().length) ? ItemType.valuesCached()[value2] : ItemType.DEFAULT);
                                                        }
                                                        break;
                                                    }
                                                    case STOP: {
                                                        return false;
                                                    }
                                                }
                                            }
                                            // Closing the avatar frame here matches the writer,
                                            // which calls endNested right after the skin column.
                                            reader.endNested();
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                if (reader.available() != 0) {
                                    final ReadActionCodes action15 = this.shouldReadNext(16, reader);
                                    switch (action15) {
                                        case READ: {
                                            for (final WarMemberInfo element3 : this.members) {
                                                // previousName is the final info column. It is read
                                                // as a string per member, like name.
                                                element3.info.previousName = CommonUtils.unpackString(reader);
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                // Ends the info frame. The remaining per-member columns, rank
                                // through optOutCooldownEnd, are read directly inside the members
                                // frame.
                                reader.endNested();
                                break;
                            }
                            case STOP: {
                                return false;
                            }
                        }
                    }
                    // rank, contribution and the four win and loss counters are six plain int
                    // columns. Each holds exactly members.size() values in list order.
                    if (reader.available() != 0) {
                        final ReadActionCodes action2 = this.shouldReadNext(16, reader);
                        switch (action2) {
                            case READ: {
                                for (final WarMemberInfo element2 : this.members) {
                                    element2.rank = CommonUtils.unpackInt(reader);
                                }
                                break;
                            }
                            case STOP: {
                                return false;
                            }
                        }
                    }
                    if (reader.available() != 0) {
                        final ReadActionCodes action2 = this.shouldReadNext(16, reader);
                        switch (action2) {
                            case READ: {
                                for (final WarMemberInfo element2 : this.members) {
                                    element2.contribution = CommonUtils.unpackInt(reader);
                                }
                                break;
                            }
                            case STOP: {
                                return false;
                            }
                        }
                    }
                    if (reader.available() != 0) {
                        final ReadActionCodes action2 = this.shouldReadNext(16, reader);
                        switch (action2) {
                            case READ: {
                                for (final WarMemberInfo element2 : this.members) {
                                    element2.offensiveWins = CommonUtils.unpackInt(reader);
                                }
                                break;
                            }
                            case STOP: {
                                return false;
                            }
                        }
                    }
                    if (reader.available() != 0) {
                        final ReadActionCodes action2 = this.shouldReadNext(16, reader);
                        switch (action2) {
                            case READ: {
                                for (final WarMemberInfo element2 : this.members) {
                                    element2.offensiveLoses = CommonUtils.unpackInt(reader);
                                }
                                break;
                            }
                            case STOP: {
                                return false;
                            }
                        }
                    }
                    if (reader.available() != 0) {
                        final ReadActionCodes action2 = this.shouldReadNext(16, reader);
                        switch (action2) {
                            case READ: {
                                for (final WarMemberInfo element2 : this.members) {
                                    element2.defensiveWins = CommonUtils.unpackInt(reader);
                                }
                                break;
                            }
                            case STOP: {
                                return false;
                            }
                        }
                    }
                    if (reader.available() != 0) {
                        final ReadActionCodes action2 = this.shouldReadNext(16, reader);
                        switch (action2) {
                            case READ: {
                                for (final WarMemberInfo element2 : this.members) {
                                    element2.defensiveLoses = CommonUtils.unpackInt(reader);
                                }
                                break;
                            }
                            case STOP: {
                                return false;
                            }
                        }
                    }
                    // Lineups are a list per member, so the size column holds one count per
                    // member. Every lineup column afterwards holds one value per lineup across all
                    // members, concatenated. For example, member A with 3 lineups and member B
                    // with 1 give a points column of four ints: A's three, then B's one.
                    if (reader.available() != 0) {
                        final ReadActionCodes action2 = this.shouldReadNext(16, reader);
                        switch (action2) {
                            case READ: {
                                // Frame for the whole lineups block. It stays open through both
                                // stages and is closed after the defeatedBy column.
                                reader.beginNested();
                                for (final WarMemberInfo element2 : this.members) {
                                    // All lineup counts are read, member by member, before any
                                    // lineup field. This loop must complete for every member
                                    // before stage1 is touched.
                                    final int thisArraySize2 = CommonUtils.unpackSize(reader);
                                    element2.lineups = new ArrayList<WarLineupData>(thisArraySize2);
                                    for (int j = 0; j < thisArraySize2; ++j) {
                                        final WarLineupData element7 = new WarLineupData();
                                        element2.lineups.add(element7);
                                    }
                                }
                                if (reader.available() != 0) {
                                    final ReadActionCodes action3 = this.shouldReadNext(16, reader);
                                    switch (action3) {
                                        case READ: {
                                            // stage1 has its own frame containing power, the hero
                                            // lineup and the nested hero data.
                                            reader.beginNested();
                                            // A LineupSummary is allocated for every lineup of
                                            // every member. A member with zero lineups is simply
                                            // skipped here and in every later stage1 column.
                                            for (final WarMemberInfo element2 : this.members) {
                                                for (final WarLineupData element8 : element2.lineups) {
                                                    element8.stage1 = new LineupSummary();
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                final ReadActionCodes action4 = this.shouldReadNext(16, reader);
                                                switch (action4) {
                                                    case READ: {
                                                        for (final WarMemberInfo element2 : this.members) {
                                                            for (final WarLineupData element8 : element2.lineups) {
                                                                // One power value per lineup, in member-then-lineup
                                                                // order, matching the writer's double loop.
                                                                element8.stage1.power = CommonUtils.unpackInt(reader);
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP: {
                                                        return false;
                                                    }
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                final ReadActionCodes action5 = this.shouldReadNext(16, reader);
                                                switch (action5) {
                                                    case READ: {
                                                        // The hero lineup inside stage1 is a third level of
                                                        // lists. Its size column has one entry per lineup,
                                                        // in member-then-lineup order.
                                                        reader.beginNested();
                                                        for (final WarMemberInfo element2 : this.members) {
                                                            for (final WarLineupData element9 : element2.lineups) {
                                                                // Example: member A has lineups of 2 and 3 heroes,
                                                                // and member B has one lineup of 1 hero. That
                                                                // produces sizes 2, 3, 1 here, and each hero column
                                                                // below then carries 6 values.
                                                                final int thisArraySize3 = CommonUtils.unpackSize(reader);
                                                                element9.stage1.lineup = new ArrayList<ExtendedHeroSummary>(thisArraySize3);
                                                                for (int k = 0; k < thisArraySize3; ++k) {
                                                                    final ExtendedHeroSummary element10 = new ExtendedHeroSummary();
                                                                    element9.stage1.lineup.add(element10);
                                                                }
                                                            }
                                                        }
                                                        // The summary block is the innermost frame. It holds
                                                        // type, rarity, level, stars, isLegendary and skin,
                                                        // each as a column over all heroes of all stage1
                                                        // lineups.
                                                        if (reader.available() != 0) {
                                                            final ReadActionCodes action6 = this.shouldReadNext(16, reader);
                                                            switch (action6) {
                                                                case READ: {
                                                                    // A HeroSummary is created for each hero before its
                                                                    // columns are read: the same allocate-then-fill
                                                                    // pattern used for members, info and avatar.
                                                                    reader.beginNested();
                                                                    for (final WarMemberInfo element2 : this.members) {
                                                                        for (final WarLineupData element9 : element2.lineups) {
                                                                            for (final ExtendedHeroSummary element10 : element9.stage1.lineup) {
                                                                                element10.summary = new HeroSummary();
                                                                            }
                                                                        }
                                                                    }
                                                                    if (reader.available() != 0) {
                                                                        final ReadActionCodes action7 = this.shouldReadNext(16, reader);
                                                                        switch (action7) {
                                                                            case READ: {
                                                                                for (final WarMemberInfo element2 : this.members) {
                                                                                    for (final WarLineupData element9 : element2.lineups) {
                                                                                        for (final ExtendedHeroSummary element10 : element9.stage1.lineup) {
                                                                                            final int value3 = CommonUtils.unpackInt(reader);
                                                                                            // Hero type ordinals decode with the same bounds
                                                                                            // check as the member avatar fields and fall back to
                                                                                            // UnitType.DEFAULT.
                                                                                            element10.summary.type = ((value3 >= 0 && value3 < UnitType.valuesCached().length) ? UnitType.valuesCached()[value3] : UnitType.DEFAULT);
                                                                                        }
                                                                                    }
                                                                                }
                                                                                break;
                                                                            }
                                                                            case STOP: {
                                                                                return false;
                                                                            }
                                                                        }
                                                                    }
                                                                    if (reader.available() != 0) {
                                                                        final ReadActionCodes action8 = this.shouldReadNext(16, reader);
                                                                        switch (action8) {
                                                                            case READ: {
                                                                                for (final WarMemberInfo element2 : this.members) {
                                                                                    for (final WarLineupData element9 : element2.lineups) {
                                                                                        for (final ExtendedHeroSummary element10 : element9.stage1.lineup) {
                                                                                            final int value3 = CommonUtils.unpackInt(reader);
                                                                                            // Rarity uses its own cached table and falls back to
                                                                                            // Rarity.DEFAULT for out-of-range indexes.
                                                                                            element10.summary.rarity = ((value3 >= 0 && value3 < Rarity.valuesCached().length) ? Rarity.valuesCached()[value3] : Rarity.DEFAULT);
                                                                                        }
                                                                                    }
                                                                                }
                                                                                break;
                                                                            }
                                                                            case STOP: {
                                                                                return false;
                                                                            }
                                                                        }
                                                                    }
                                                                    if (reader.available() != 0) {
                                                                        final ReadActionCodes action9 = this.shouldReadNext(16, reader);
                                                                        switch (action9) {
                                                                            case READ: {
                                                                                for (final WarMemberInfo element2 : this.members) {
                                                                                    for (final WarLineupData element9 : element2.lineups) {
                                                                                        for (final ExtendedHeroSummary element10 : element9.stage1.lineup) {
                                                                                            // level and stars are raw ints with no range check,
                                                                                            // read in the same member, lineup, hero order.
                                                                                            element10.summary.level = CommonUtils.unpackInt(reader);
                                                                                        }
                                                                                    }
                                                                                }
                                                                                break;
                                                                            }
                                                                            case STOP: {
                                                                                return false;
                                                                            }
                                                                        }
                                                                    }
                                                                    if (reader.available() != 0) {
                                                                        final ReadActionCodes action10 = this.shouldReadNext(16, reader);
                                                                        switch (action10) {
                                                                            case READ: {
                                                                                for (final WarMemberInfo element2 : this.members) {
                                                                                    for (final WarLineupData element9 : element2.lineups) {
                                                                                        for (final ExtendedHeroSummary element10 : element9.stage1.lineup) {
                                                                                            element10.summary.stars = CommonUtils.unpackInt(reader);
                                                                                        }
                                                                                    }
                                                                                }
                                                                                break;
                                                                            }
                                                                            case STOP: {
                                                                                return false;
                                                                            }
                                                                        }
                                                                    }
                                                                    if (reader.available() != 0) {
                                                                        final ReadActionCodes action11 = this.shouldReadNext(16, reader);
                                                                        switch (action11) {
                                                                            case READ: {
                                                                                for (final WarMemberInfo element2 : this.members) {
                                                                                    for (final WarLineupData element9 : element2.lineups) {
                                                                                        for (final ExtendedHeroSummary element10 : element9.stage1.lineup) {
                                                                                            // Booleans are decoded with unpackBoolean, matching
                                                                                            // the writer's packBoolean for this column.
                                                                                            element10.summary.isLegendary = CommonUtils.unpackBoolean(reader);
                                                                                        }
                                                                                    }
                                                                                }
                                                                                break;
                                                                            }
                                                                            case STOP: {
                                                                                return false;
                                                                            }
                                                                        }
                                                                    }
                                                                    if (reader.available() != 0) {
                                                                        final ReadActionCodes action12 = this.shouldReadNext(16, reader);
                                                                        switch (action12) {
                                                                            case READ: {
                                                                                for (final WarMemberInfo element2 : this.members) {
                                                                                    for (final WarLineupData element9 : element2.lineups) {
                                                                                        for (final ExtendedHeroSummary element10 : element9.stage1.lineup) {
                                                                                            final int value3 = CommonUtils.unpackInt(reader);
                                                                                            // Hero skins use the ItemType table, the same one as
                                                                                            // the member avatar skin.
                                                                                            element10.summary.skin = ((value3 >= 0 && value3 < ItemType.valuesCached().length) ? ItemType.valuesCached()[value3] : ItemType.DEFAULT);
                                                                                        }
                                                                                    }
                                                                                }
                                                                                break;
                                                                            }
                                                                            case STOP: {
                                                                                return false;
                                                                            }
                                                                        }
                                                                    }
                                                                    // Closes the summary frame. The health and energy
                                                                    // columns that follow belong to ExtendedHeroSummary
                                                                    // itself, not to its summary.
                                                                    reader.endNested();
                                                                    break;
                                                                }
                                                                case STOP: {
                                                                    return false;
                                                                }
                                                            }
                                                        }
                                                        // health and energy cover the same hero ordering as
                                                        // the summary columns, so with sizes 2, 3, 1 from
                                                        // the example each holds 6 ints.
                                                        if (reader.available() != 0) {
                                                            final ReadActionCodes action7 = this.shouldReadNext(16, reader);
                                                            switch (action7) {
                                                                case READ: {
                                                                    for (final WarMemberInfo element2 : this.members) {
                                                                        for (final WarLineupData element9 : element2.lineups) {
                                                                            for (final ExtendedHeroSummary element10 : element9.stage1.lineup) {
                                                                                element10.health = CommonUtils.unpackInt(reader);
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP: {
                                                                    return false;
                                                                }
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            final ReadActionCodes action8 = this.shouldReadNext(16, reader);
                                                            switch (action8) {
                                                                case READ: {
                                                                    for (final WarMemberInfo element2 : this.members) {
                                                                        for (final WarLineupData element9 : element2.lineups) {
                                                                            for (final ExtendedHeroSummary element10 : element9.stage1.lineup) {
                                                                                element10.energy = CommonUtils.unpackInt(reader);
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP: {
                                                                    return false;
                                                                }
                                                            }
                                                        }
                                                        // Closes stage1's hero lineup frame.
                                                        reader.endNested();
                                                        break;
                                                    }
                                                    case STOP: {
                                                        return false;
                                                    }
                                                }
                                            }
                                            // Closes stage1. stage2 is then read with the same
                                            // structure but its own size column, so stage1 and
                                            // stage2 of one lineup may hold different numbers of
                                            // heroes.
                                            reader.endNested();
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                // Same layout as stage1, read into stage2: power, hero counts, the
                                // summary frame, then health and energy, with matching frames.
                                if (reader.available() != 0) {
                                    final ReadActionCodes action4 = this.shouldReadNext(16, reader);
                                    switch (action4) {
                                        case READ: {
                                            reader.beginNested();
                                            for (final WarMemberInfo element2 : this.members) {
                                                for (final WarLineupData element8 : element2.lineups) {
                                                    element8.stage2 = new LineupSummary();
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                final ReadActionCodes action5 = this.shouldReadNext(16, reader);
                                                switch (action5) {
                                                    case READ: {
                                                        for (final WarMemberInfo element2 : this.members) {
                                                            for (final WarLineupData element8 : element2.lineups) {
                                                                element8.stage2.power = CommonUtils.unpackInt(reader);
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP: {
                                                        return false;
                                                    }
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                final ReadActionCodes action6 = this.shouldReadNext(16, reader);
                                                switch (action6) {
                                                    case READ: {
                                                        reader.beginNested();
                                                        for (final WarMemberInfo element2 : this.members) {
                                                            for (final WarLineupData element11 : element2.lineups) {
                                                                // stage2 hero counts come from this column alone;
                                                                // nothing ties them to the stage1 counts read
                                                                // earlier.
                                                                final int thisArraySize4 = CommonUtils.unpackSize(reader);
                                                                element11.stage2.lineup = new ArrayList<ExtendedHeroSummary>(thisArraySize4);
                                                                for (int l = 0; l < thisArraySize4; ++l) {
                                                                    final ExtendedHeroSummary element12 = new ExtendedHeroSummary();
                                                                    element11.stage2.lineup.add(element12);
                                                                }
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            final ReadActionCodes action7 = this.shouldReadNext(16, reader);
                                                            switch (action7) {
                                                                case READ: {
                                                                    reader.beginNested();
                                                                    for (final WarMemberInfo element2 : this.members) {
                                                                        for (final WarLineupData element11 : element2.lineups) {
                                                                            for (final ExtendedHeroSummary element12 : element11.stage2.lineup) {
                                                                                // stage2 heroes get their own HeroSummary objects,
                                                                                // allocated before the six summary columns are read.
                                                                                element12.summary = new HeroSummary();
                                                                            }
                                                                        }
                                                                    }
                                                                    if (reader.available() != 0) {
                                                                        final ReadActionCodes action8 = this.shouldReadNext(16, reader);
                                                                        switch (action8) {
                                                                            case READ: {
                                                                                for (final WarMemberInfo element2 : this.members) {
                                                                                    for (final WarLineupData element11 : element2.lineups) {
                                                                                        for (final ExtendedHeroSummary element12 : element11.stage2.lineup) {
                                                                                            final int value4 = CommonUtils.unpackInt(reader);
                                                                                            element12.summary.type = ((value4 >= 0 && value4 < UnitType.valuesCached().length) ? UnitType.valuesCached()[value4] : UnitType.DEFAULT);
                                                                                        }
                                                                                    }
                                                                                }
                                                                                break;
                                                                            }
                                                                            case STOP: {
                                                                                return false;
                                                                            }
                                                                        }
                                                                    }
                                                                    if (reader.available() != 0) {
                                                                        final ReadActionCodes action9 = this.shouldReadNext(16, reader);
                                                                        switch (action9) {
                                                                            case READ: {
                                                                                for (final WarMemberInfo element2 : this.members) {
                                                                                    for (final WarLineupData element11 : element2.lineups) {
                                                                                        for (final ExtendedHeroSummary element12 : element11.stage2.lineup) {
                                                                                            final int value4 = CommonUtils.unpackInt(reader);
                                                                                            element12.summary.rarity = ((value4 >= 0 && value4 < Rarity.valuesCached().length) ? Rarity.valuesCached()[value4] : Rarity.DEFAULT);
                                                                                        }
                                                                                    }
                                                                                }
                                                                                break;
                                                                            }
                                                                            case STOP: {
                                                                                return false;
                                                                            }
                                                                        }
                                                                    }
                                                                    if (reader.available() != 0) {
                                                                        final ReadActionCodes action10 = this.shouldReadNext(16, reader);
                                                                        switch (action10) {
                                                                            case READ: {
                                                                                for (final WarMemberInfo element2 : this.members) {
                                                                                    for (final WarLineupData element11 : element2.lineups) {
                                                                                        for (final ExtendedHeroSummary element12 : element11.stage2.lineup) {
                                                                                            element12.summary.level = CommonUtils.unpackInt(reader);
                                                                                        }
                                                                                    }
                                                                                }
                                                                                break;
                                                                            }
                                                                            case STOP: {
                                                                                return false;
                                                                            }
                                                                        }
                                                                    }
                                                                    if (reader.available() != 0) {
                                                                        final ReadActionCodes action11 = this.shouldReadNext(16, reader);
                                                                        switch (action11) {
                                                                            case READ: {
                                                                                for (final WarMemberInfo element2 : this.members) {
                                                                                    for (final WarLineupData element11 : element2.lineups) {
                                                                                        for (final ExtendedHeroSummary element12 : element11.stage2.lineup) {
                                                                                            element12.summary.stars = CommonUtils.unpackInt(reader);
                                                                                        }
                                                                                    }
                                                                                }
                                                                                break;
                                                                            }
                                                                            case STOP: {
                                                                                return false;
                                                                            }
                                                                        }
                                                                    }
                                                                    if (reader.available() != 0) {
                                                                        final ReadActionCodes action12 = this.shouldReadNext(16, reader);
                                                                        switch (action12) {
                                                                            case READ: {
                                                                                for (final WarMemberInfo element2 : this.members) {
                                                                                    for (final WarLineupData element11 : element2.lineups) {
                                                                                        for (final ExtendedHeroSummary element12 : element11.stage2.lineup) {
                                                                                            element12.summary.isLegendary = CommonUtils.unpackBoolean(reader);
                                                                                        }
                                                                                    }
                                                                                }
                                                                                break;
                                                                            }
                                                                            case STOP: {
                                                                                return false;
                                                                            }
                                                                        }
                                                                    }
                                                                    if (reader.available() != 0) {
                                                                        final ReadActionCodes action13 = this.shouldReadNext(16, reader);
                                                                        switch (action13) {
                                                                            case READ: {
                                                                                for (final WarMemberInfo element2 : this.members) {
                                                                                    for (final WarLineupData element11 : element2.lineups) {
                                                                                        for (final ExtendedHeroSummary element12 : element11.stage2.lineup) {
                                                                                            final int value4 = CommonUtils.unpackInt(reader);
                                                                                            element12.summary.skin = ((value4 >= 0 && value4 < ItemType.valuesCached().length) ? ItemType.valuesCached()[value4] : ItemType.DEFAULT);
                                                                                        }
                                                                                    }
                                                                                }
                                                                                break;
                                                                            }
                                                                            case STOP: {
                                                                                return false;
                                                                            }
                                                                        }
                                                                    }
                                                                    // Ends stage2's summary frame, mirroring the stage1
                                                                    // path.
                                                                    reader.endNested();
                                                                    break;
                                                                }
                                                                case STOP: {
                                                                    return false;
                                                                }
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            final ReadActionCodes action7 = this.shouldReadNext(16, reader);
                                                            switch (action7) {
                                                                case READ: {
                                                                    for (final WarMemberInfo element2 : this.members) {
                                                                        for (final WarLineupData element11 : element2.lineups) {
                                                                            for (final ExtendedHeroSummary element12 : element11.stage2.lineup) {
                                                                                element12.health = CommonUtils.unpackInt(reader);
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP: {
                                                                    return false;
                                                                }
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            final ReadActionCodes action8 = this.shouldReadNext(16, reader);
                                                            switch (action8) {
                                                                case READ: {
                                                                    for (final WarMemberInfo element2 : this.members) {
                                                                        for (final WarLineupData element11 : element2.lineups) {
                                                                            for (final ExtendedHeroSummary element12 : element11.stage2.lineup) {
                                                                                element12.energy = CommonUtils.unpackInt(reader);
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP: {
                                                                    return false;
                                                                }
                                                            }
                                                        }
                                                        reader.endNested();
                                                        break;
                                                    }
                                                    case STOP: {
                                                        return false;
                                                    }
                                                }
                                            }
                                            // Closes stage2. What follows are per-lineup values
                                            // outside both stage frames.
                                            reader.endNested();
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                // points, defeated and defeatedBy are per-lineup columns read
                                // after both stages, one value per lineup across all members.
                                if (reader.available() != 0) {
                                    final ReadActionCodes action5 = this.shouldReadNext(16, reader);
                                    switch (action5) {
                                        case READ: {
                                            for (final WarMemberInfo element2 : this.members) {
                                                for (final WarLineupData element8 : element2.lineups) {
                                                    element8.points = CommonUtils.unpackInt(reader);
                                                }
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                if (reader.available() != 0) {
                                    final ReadActionCodes action5 = this.shouldReadNext(16, reader);
                                    switch (action5) {
                                        case READ: {
                                            for (final WarMemberInfo element2 : this.members) {
                                                for (final WarLineupData element8 : element2.lineups) {
                                                    element8.defeated = CommonUtils.unpackBoolean(reader);
                                                }
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                if (reader.available() != 0) {
                                    final ReadActionCodes action5 = this.shouldReadNext(16, reader);
                                    switch (action5) {
                                        case READ: {
                                            for (final WarMemberInfo element2 : this.members) {
                                                for (final WarLineupData element8 : element2.lineups) {
                                                    element8.defeatedBy = CommonUtils.unpackString(reader);
                                                }
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                // Closes the lineups frame opened before the lineup counts.
                                reader.endNested();
                                break;
                            }
                            case STOP: {
                                return false;
                            }
                        }
                    }
                    // battleAttacks is stored row by row rather than as a column. Each member
                    // contributes its own count followed by that many booleans before the next
                    // member begins. For example, counts 2 and 0 read as count, flag, flag, count.
                    if (reader.available() != 0) {
                        final ReadActionCodes action2 = this.shouldReadNext(16, reader);
                        switch (action2) {
                            case READ: {
                                for (final WarMemberInfo element2 : this.members) {
                                    // This size is read inside the member loop, unlike the member,
                                    // lineup and hero counts, which form their own columns.
                                    final int thisArraySize2 = CommonUtils.unpackSize(reader);
                                    element2.battleAttacks = new ArrayList<Boolean>(thisArraySize2);
                                    for (int i2 = 0; i2 < thisArraySize2; ++i2) {
                                        final Boolean element13 = CommonUtils.unpackBoolean(reader);
                                        element2.battleAttacks.add(element13);
                                    }
                                }
                                break;
                            }
                            case STOP: {
                                return false;
                            }
                        }
                    }
                    if (reader.available() != 0) {
                        final ReadActionCodes action2 = this.shouldReadNext(16, reader);
                        switch (action2) {
                            case READ: {
                                for (final WarMemberInfo element2 : this.members) {
                                    // battleContribution is an int per member, read after all
                                    // lineup data.
                                    element2.battleContribution = CommonUtils.unpackInt(reader);
                                }
                                break;
                            }
                            case STOP: {
                                return false;
                            }
                        }
                    }
                    if (reader.available() != 0) {
                        final ReadActionCodes action2 = this.shouldReadNext(16, reader);
                        switch (action2) {
                            case READ: {
                                for (final WarMemberInfo element5 : this.members) {
                                    final int value5 = CommonUtils.unpackInt(reader);
                                    // Status ordinals outside the cached range decode as
                                    // GuildWarStatus.UNKNOWN.
                                    element5.status = ((value5 >= 0 && value5 < GuildWarStatus.valuesCached().length) ? GuildWarStatus.valuesCached()[value5] : GuildWarStatus.UNKNOWN);
                                }
                                break;
                            }
                            case STOP: {
                                return false;
                            }
                        }
                    }
                    if (reader.available() != 0) {
                        final ReadActionCodes action2 = this.shouldReadNext(16, reader);
                        switch (action2) {
                            case READ: {
                                for (final WarMemberInfo element2 : this.members) {
                                    // optedOutOfWar is a boolean per member.
                                    element2.optedOutOfWar = CommonUtils.unpackBoolean(reader);
                                }
                                break;
                            }
                            case STOP: {
                                return false;
                            }
                        }
                    }
                    if (reader.available() != 0) {
                        final ReadActionCodes action2 = this.shouldReadNext(16, reader);
                        switch (action2) {
                            case READ: {
                                for (final WarMemberInfo element2 : this.members) {
                                    // optOutCooldownEnd is read as a long and is the last
                                    // per-member column before the members frame closes.
                                    element2.optOutCooldownEnd = CommonUtils.unpackLong(reader);
                                }
                                break;
                            }
                            case STOP: {
                                return false;
                            }
                        }
                    }
                    // Closes the members frame. innerRead reads guildRank and totalGuilds outside
                    // it.
                    reader.endNested();
                    break;
                }
                case STOP: {
                    return false;
                }
            }
        }
        // Returns true both when the block was fully read and when the stream was already empty on
        // entry.
        return true;
    }

    /**
     * Parses the legacy layout: an optional 42 marker, a member count, each member decoded by
     * WarMemberInfo.innerReadV1, then guildRank and totalGuilds, each preceded by its own 42
     * marker. Unlike the tagged layout, members are stored one after another, each entry's call
     * finishing before the next begins.
     */
    public void innerReadV1(final PacketReader reader, final boolean fromOuterRead) throws IOException {
        // When called from the constructor, the marker has already been consumed. Otherwise an int
        // is read and must equal 42. An empty stream or a different value returns without touching
        // any field, but the mismatching int has still been consumed.
        final boolean reRead = fromOuterRead || (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42);
        if (!reRead) {
            return;
        }
        // A count of 0 leaves members as a new empty list and moves straight on to the trailing
        // totals.
        int size = CommonUtils.unpackSize(reader);
        this.members = new ArrayList<WarMemberInfo>(size);
        for (int i = 0; i < size; ++i) {
            final WarMemberInfo element = new WarMemberInfo();
            // Each entry is decoded before it is added, so the list order equals the stream order
            // of the entries.
            element.innerReadV1(reader, false);
            this.members.add(element);
        }
        // guildRank is read only if input remains and the next int is 42. totalGuilds is nested
        // inside, so it is never read unless guildRank was. A trailer of 42,7 with nothing after
        // it sets guildRank to 7 and keeps totalGuilds at 0.
        if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
            this.guildRank = CommonUtils.unpackInt(reader);
            if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                this.totalGuilds = CommonUtils.unpackInt(reader);
            }
        }
    }

    /**
     * Writes the tagged layout in exactly the order innerRead and innerReadFieldMembers consume
     * it. Each field is preceded by the byte 16, the tag the reader passes to shouldReadNext. Each
     * nested block is wrapped in beginNested/endNested so the frames pair up with the reader's.
     * Values are grouped per field across all members rather than per member.
     */
    @Override
    public void writeData(final PacketWriter writer) throws IOException {
        // Tag for the members block. The whole member list, including lineups, lives inside the
        // frame opened next.
        writer.write(16);
        writer.beginNested();
        // The count comes first so the reader can allocate all entries before any column arrives.
        CommonUtils.packInt(writer, this.members.size());
        writer.write(16);
        // Opens the info frame. In order, it holds id, name, lastActive, team level, oldAvatar,
        // VIP level, guild id, role, creation time, the avatar frame and previousName.
        writer.beginNested();
        writer.write(16);
        for (WarMemberInfo element : this.members) {
            CommonUtils.packLong(writer, element.info.iD);
        }
        writer.write(16);
        for (WarMemberInfo element : this.members) {
            CommonUtils.packString(writer, element.info.name);
        }
        writer.write(16);
        for (WarMemberInfo element : this.members) {
            CommonUtils.packLong(writer, element.info.userLastActive);
        }
        writer.write(16);
        for (WarMemberInfo element : this.members) {
            CommonUtils.packInt(writer, element.info.teamLevel);
        }
        writer.write(16);
        for (WarMemberInfo element : this.members) {
            // Enums travel as ordinal(), and the reader maps the int back through valuesCached.
            // Reordering constants would change what an existing stream decodes to.
            CommonUtils.packInt(writer, element.info.oldAvatar.ordinal());
        }
        writer.write(16);
        for (WarMemberInfo element : this.members) {
            CommonUtils.packInt(writer, element.info.vIPLevel);
        }
        writer.write(16);
        for (WarMemberInfo element : this.members) {
            CommonUtils.packLong(writer, element.info.guildID);
        }
        writer.write(16);
        for (WarMemberInfo element : this.members) {
            CommonUtils.packInt(writer, element.info.guildRole.ordinal());
        }
        writer.write(16);
        for (WarMemberInfo element : this.members) {
            CommonUtils.packLong(writer, element.info.creationTime);
        }
        writer.write(16);
        // Avatar frame with unit then skin. It is closed right after skin, so previousName sits
        // back in the info frame.
        writer.beginNested();
        writer.write(16);
        for (WarMemberInfo element : this.members) {
            CommonUtils.packInt(writer, element.info.avatar.unit.ordinal());
        }
        writer.write(16);
        for (WarMemberInfo element : this.members) {
            CommonUtils.packInt(writer, element.info.avatar.skin.ordinal());
        }
        writer.endNested();
        writer.write(16);
        for (WarMemberInfo element : this.members) {
            CommonUtils.packString(writer, element.info.previousName);
        }
        // Closes info. rank and the counters that follow are written directly in the members
        // frame.
        writer.endNested();
        writer.write(16);
        for (WarMemberInfo element : this.members) {
            CommonUtils.packInt(writer, element.rank);
        }
        writer.write(16);
        for (WarMemberInfo element : this.members) {
            CommonUtils.packInt(writer, element.contribution);
        }
        writer.write(16);
        for (WarMemberInfo element : this.members) {
            CommonUtils.packInt(writer, element.offensiveWins);
        }
        writer.write(16);
        for (WarMemberInfo element : this.members) {
            CommonUtils.packInt(writer, element.offensiveLoses);
        }
        writer.write(16);
        for (WarMemberInfo element : this.members) {
            CommonUtils.packInt(writer, element.defensiveWins);
        }
        writer.write(16);
        for (WarMemberInfo element : this.members) {
            CommonUtils.packInt(writer, element.defensiveLoses);
        }
        writer.write(16);
        // Opens the lineups frame, which ends after defeatedBy. Its first content is one lineup
        // count per member.
        writer.beginNested();
        for (WarMemberInfo element : this.members) {
            CommonUtils.packInt(writer, element.lineups.size());
        }
        writer.write(16);
        // Opens stage1's frame. The tag before it corresponds to the reader's check that allocates
        // the LineupSummary objects.
        writer.beginNested();
        // nothing to write for the object marker itself
        for (WarMemberInfo element : this.members) {
        }
        // One power value per lineup, covering all members' lineups in order.
        writer.write(16);
        for (WarMemberInfo element : this.members) {
            for (WarLineupData element2 : element.lineups) {
                CommonUtils.packInt(writer, element2.stage1.power);
            }
        }
        writer.write(16);
        // Opens the stage1 hero lineup frame, starting with one hero count per lineup.
        writer.beginNested();
        for (WarMemberInfo element : this.members) {
            for (WarLineupData element2 : element.lineups) {
                CommonUtils.packInt(writer, element2.stage1.lineup.size());
            }
        }
        writer.write(16);
        // Opens the summary frame for stage1 heroes. Its six columns loop member, lineup, hero in
        // that nesting, so the order matches the reader's triple loops.
        writer.beginNested();
        for (WarMemberInfo element : this.members) {
            for (WarLineupData lineupData : element.lineups) {
            }
        }
        writer.write(16);
        for (WarMemberInfo element : this.members) {
            for (WarLineupData element2 : element.lineups) {
                for (ExtendedHeroSummary element3 : element2.stage1.lineup) {
                    CommonUtils.packInt(writer, element3.summary.type.ordinal());
                }
            }
        }
        writer.write(16);
        for (WarMemberInfo element : this.members) {
            for (WarLineupData element2 : element.lineups) {
                for (ExtendedHeroSummary element3 : element2.stage1.lineup) {
                    CommonUtils.packInt(writer, element3.summary.rarity.ordinal());
                }
            }
        }
        writer.write(16);
        for (WarMemberInfo element : this.members) {
            for (WarLineupData element2 : element.lineups) {
                for (ExtendedHeroSummary element3 : element2.stage1.lineup) {
                    CommonUtils.packInt(writer, element3.summary.level);
                }
            }
        }
        writer.write(16);
        for (WarMemberInfo element : this.members) {
            for (WarLineupData element2 : element.lineups) {
                for (ExtendedHeroSummary element3 : element2.stage1.lineup) {
                    CommonUtils.packInt(writer, element3.summary.stars);
                }
            }
        }
        writer.write(16);
        for (WarMemberInfo element : this.members) {
            for (WarLineupData element2 : element.lineups) {
                for (ExtendedHeroSummary element3 : element2.stage1.lineup) {
                    // isLegendary is the only summary column written with packBoolean; the other
                    // five are ints or ordinals.
                    CommonUtils.packBoolean(writer, element3.summary.isLegendary);
                }
            }
        }
        writer.write(16);
        for (WarMemberInfo element : this.members) {
            for (WarLineupData element2 : element.lineups) {
                for (ExtendedHeroSummary element3 : element2.stage1.lineup) {
                    CommonUtils.packInt(writer, element3.summary.skin.ordinal());
                }
            }
        }
        // Closes summary. health and energy are written in the hero lineup frame, as the reader
        // expects.
        writer.endNested();
        writer.write(16);
        for (WarMemberInfo element : this.members) {
            for (WarLineupData element2 : element.lineups) {
                for (ExtendedHeroSummary element3 : element2.stage1.lineup) {
                    CommonUtils.packInt(writer, element3.health);
                }
            }
        }
        writer.write(16);
        for (WarMemberInfo element : this.members) {
            for (WarLineupData element2 : element.lineups) {
                for (ExtendedHeroSummary element3 : element2.stage1.lineup) {
                    CommonUtils.packInt(writer, element3.energy);
                }
            }
        }
        // Closes the hero lineup frame and then, on the next line, stage1, in reverse order of
        // opening.
        writer.endNested();
        writer.endNested();
        writer.write(16);
        // stage2 frame, written with the same sequence as stage1 so the reader's stage2 branch
        // mirrors its stage1 branch.
        writer.beginNested();
        for (WarMemberInfo element : this.members) {
        }
        writer.write(16);
        for (WarMemberInfo element : this.members) {
            for (WarLineupData element2 : element.lineups) {
                CommonUtils.packInt(writer, element2.stage2.power);
            }
        }
        writer.write(16);
        // stage2 hero counts are written independently of stage1, one per lineup.
        writer.beginNested();
        for (WarMemberInfo element : this.members) {
            for (WarLineupData element2 : element.lineups) {
                CommonUtils.packInt(writer, element2.stage2.lineup.size());
            }
        }
        writer.write(16);
        writer.beginNested();
        for (WarMemberInfo element : this.members) {
            for (WarLineupData lineupData : element.lineups) {
            }
        }
        writer.write(16);
        for (WarMemberInfo element : this.members) {
            for (WarLineupData element2 : element.lineups) {
                for (ExtendedHeroSummary element3 : element2.stage2.lineup) {
                    CommonUtils.packInt(writer, element3.summary.type.ordinal());
                }
            }
        }
        writer.write(16);
        for (WarMemberInfo element : this.members) {
            for (WarLineupData element2 : element.lineups) {
                for (ExtendedHeroSummary element3 : element2.stage2.lineup) {
                    CommonUtils.packInt(writer, element3.summary.rarity.ordinal());
                }
            }
        }
        writer.write(16);
        for (WarMemberInfo element : this.members) {
            for (WarLineupData element2 : element.lineups) {
                for (ExtendedHeroSummary element3 : element2.stage2.lineup) {
                    CommonUtils.packInt(writer, element3.summary.level);
                }
            }
        }
        writer.write(16);
        for (WarMemberInfo element : this.members) {
            for (WarLineupData element2 : element.lineups) {
                for (ExtendedHeroSummary element3 : element2.stage2.lineup) {
                    CommonUtils.packInt(writer, element3.summary.stars);
                }
            }
        }
        writer.write(16);
        for (WarMemberInfo element : this.members) {
            for (WarLineupData element2 : element.lineups) {
                for (ExtendedHeroSummary element3 : element2.stage2.lineup) {
                    CommonUtils.packBoolean(writer, element3.summary.isLegendary);
                }
            }
        }
        writer.write(16);
        for (WarMemberInfo element : this.members) {
            for (WarLineupData element2 : element.lineups) {
                for (ExtendedHeroSummary element3 : element2.stage2.lineup) {
                    CommonUtils.packInt(writer, element3.summary.skin.ordinal());
                }
            }
        }
        // Closes stage2's summary frame before its health and energy columns.
        writer.endNested();
        writer.write(16);
        for (WarMemberInfo element : this.members) {
            for (WarLineupData element2 : element.lineups) {
                for (ExtendedHeroSummary element3 : element2.stage2.lineup) {
                    CommonUtils.packInt(writer, element3.health);
                }
            }
        }
        writer.write(16);
        for (WarMemberInfo element : this.members) {
            for (WarLineupData element2 : element.lineups) {
                for (ExtendedHeroSummary element3 : element2.stage2.lineup) {
                    CommonUtils.packInt(writer, element3.energy);
                }
            }
        }
        // Closes stage2's hero lineup frame and then stage2 itself.
        writer.endNested();
        writer.endNested();
        // Lineup-level columns follow both stages: points, defeated, defeatedBy.
        writer.write(16);
        for (WarMemberInfo element : this.members) {
            for (WarLineupData element2 : element.lineups) {
                CommonUtils.packInt(writer, element2.points);
            }
        }
        writer.write(16);
        for (WarMemberInfo element : this.members) {
            for (WarLineupData element2 : element.lineups) {
                CommonUtils.packBoolean(writer, element2.defeated);
            }
        }
        writer.write(16);
        for (WarMemberInfo element : this.members) {
            for (WarLineupData element2 : element.lineups) {
                CommonUtils.packString(writer, element2.defeatedBy);
            }
        }
        // Closes the lineups frame.
        writer.endNested();
        writer.write(16);
        for (WarMemberInfo element : this.members) {
            // Written row by row: each member's count is followed immediately by its flags,
            // matching the reader's per-member loop.
            CommonUtils.packInt(writer, element.battleAttacks.size());
            for (Boolean element4 : element.battleAttacks) {
                CommonUtils.packBoolean(writer, element4);
            }
        }
        writer.write(16);
        for (WarMemberInfo element : this.members) {
            CommonUtils.packInt(writer, element.battleContribution);
        }
        writer.write(16);
        for (WarMemberInfo element : this.members) {
            // Status is sent as its ordinal, and an out-of-range value on the reading side becomes
            // UNKNOWN.
            CommonUtils.packInt(writer, element.status.ordinal());
        }
        writer.write(16);
        for (WarMemberInfo element : this.members) {
            CommonUtils.packBoolean(writer, element.optedOutOfWar);
        }
        writer.write(16);
        for (WarMemberInfo element : this.members) {
            // optOutCooldownEnd is written as a long, the last per-member column.
            CommonUtils.packLong(writer, element.optOutCooldownEnd);
        }
        // Closes the members frame opened at the start. The two totals follow outside it.
        writer.endNested();
        // guildRank and totalGuilds are single values, each behind its own tag, read by innerRead
        // after the members block.
        writer.write(16);
        CommonUtils.packInt(writer, this.guildRank);
        writer.write(16);
        CommonUtils.packInt(writer, this.totalGuilds);
    }

    /**
     * Writes the legacy layout that innerReadV1 reads: marker 42, member count, each member's own
     * V1 encoding in list order, then 42 and guildRank, then 42 and totalGuilds.
     */
    @Override
    public void writeDataV1(final PacketWriter writer) throws IOException {
        // The constructor chooses the legacy path on a 42 followed by three zero bytes, after
        // which innerReadV1 starts at the count.
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.members.size());
        for (WarMemberInfo element : this.members) {
            element.writeDataV1(writer);
        }
        // Each trailing value has its own marker so innerReadV1 can tell whether it is present.
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.guildRank);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.totalGuilds);
    }

    /**
     * A fresh message prints as "WarMembers [members=[], guildRank=0, totalGuilds=0]". Members are
     * rendered through the list's toString, which calls each WarMemberInfo's toString.
     */
    @Override
    public String toString() {
        String toReturn = "";
        // The local members shadows the field; this.members supplies the value.
        String members = "members=" + this.members;
        toReturn += members;
        String guildRank = ", guildRank=" + this.guildRank;
        toReturn += guildRank;
        String totalGuilds = ", totalGuilds=" + this.totalGuilds;
        toReturn += totalGuilds;
        return "WarMembers [" + toReturn + "]";
    }

    /**
     * Lets callers get the message name without an instance. Returns the same literal given to
     * super.
     */
    public static String getFullName_Static() {
        return "WarMembers1";
    }
}
