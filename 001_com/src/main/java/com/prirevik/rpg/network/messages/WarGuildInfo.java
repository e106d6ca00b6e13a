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
 * Keeps its four payload fields public and mutable: the read paths replace them with freshly built
 * objects and both write paths dereference them directly, so a sender fills them in before writing
 * and a receiver reads them after the reading constructor returns.
 */
public class WarGuildInfo extends GruntMessage {

    /**
     * Passed to both superclass constructors as the message name; getFullName_Static returns the
     * same text as a separate literal, so editing one does not change the other.
     */
    private static final String FULL_NAME = "WarGuildInfo1";

    /**
     * Starts as a default instance so writeData and writeDataV1 can call into it on a message
     * built with the no-argument constructor; innerReadFieldInfo and innerReadV1 each swap in a
     * new BasicGuildInfo rather than updating this one.
     */
    public BasicGuildInfo info = new BasicGuildInfo();

    /**
     * Starts empty with capacity 0; with no opponents writeData still emits every tag and nesting
     * bracket of the opponents group, but the count is 0 and each column loop writes nothing. The
     * read paths replace the list instead of appending to it.
     */
    public List<WarOpponentInfo> opponents = new ArrayList<WarOpponentInfo>(0);

    /**
     * Boxed Integer that both write paths unbox through packInt, so a null here makes writing
     * throw NullPointerException; when the reading stream ends before this field or skips it, the
     * value stays at its current value, 0 on a fresh message.
     */
    public Integer mMR = 0;

    /**
     * Default instance for the same reason as info; innerReadFieldProgress or innerReadV1 replace
     * it only when their progress section is present.
     */
    public WarGuildProgress progress = new WarGuildProgress();

    /**
     * Builds an outgoing message whose fields hold the initializer defaults above until the caller
     * sets them.
     */
    public WarGuildInfo() {
        super(FULL_NAME);
    }

    /**
     * Chooses the wire layout from one leading value: nothing left gives an all-default V1
     * message, 42 followed by three zero bytes gives the older layout, 43 gives the newer tagged
     * layout, and any other value throws RuntimeException with that value in its text. The version
     * value is read only after the superclass constructor has returned.
     */
    public WarGuildInfo(PacketReader reader) throws IOException {
        super(FULL_NAME, reader);
        // An empty body is accepted: the version is set to V1 and no field is read, so the message
        // keeps every default from the initializers.
        if(reader.available() == 0) {
            setVersion(ProtocolVersion.V1);
        } else {
            // Read with reader.read() rather than a CommonUtils unpack call, unlike the 42 markers
            // that innerReadV1 checks with unpackInt.
            int versionCode = reader.read();
            if(versionCode == 42) {
                // The old format is only read when three zero bytes follow the version code
                if(reader.read() == 0 && reader.read() == 0 && reader.read() == 0) {
                    // Reached only when all three reads return 0. Because && short-circuits, the
                    // first nonzero byte ends the check after being consumed, and then this
                    // constructor neither sets a version nor reads a field, so the initializer
                    // defaults remain.
                    setVersion(ProtocolVersion.V1);
                    // dropTag is true, so innerReadV1 starts straight at the guild info instead of
                    // first reading a packed value and comparing it with 42.
                    innerReadV1(reader, true);
                }
            } else if(versionCode == 43) {
                // Construction completes whatever innerRead returns; a stream that stops early
                // yields a message whose leading fields are decoded and whose later fields keep
                // their defaults, and this branch does not call setVersion.
                this.innerRead(reader);
            } else {
                // All unknown versions are invalid
                throw new RuntimeException("Incompatable grunt version '" + versionCode + "'");
            }
        }
    }

    /**
     * Decodes the newer layout as four optional top-level fields in the order writeData writes
     * them: guild info, opponents, mMR, then progress. It returns false as soon as a step meets
     * STOP and otherwise returns the progress step's result. Worked case: a stream that ends right
     * after the opponents group reads info and opponents, finds available() equal to 0 so skips
     * mMR, and innerReadFieldProgress returns true on the empty reader, so innerRead returns true
     * with mMR and progress untouched.
     */
    protected boolean innerRead(PacketReader reader) throws IOException {
        // Stays false unless the progress step succeeds; every earlier failure returns false
        // directly instead of going through this variable.
        boolean isRead = false;
        if(!this.innerReadFieldInfo(reader)) {
            return false;
        }
        if(!this.innerReadFieldOpponents(reader)) {
            return false;
        }
        // Every optional field is guarded by available() first, so running out of data is treated
        // as the field being absent, not as an error.
        if(reader.available() != 0) {
            // The same three-way switch decides every field in this class: READ decodes the value,
            // STOP abandons the whole read by returning false, and any other outcome reads nothing
            // more for that field, leaves its current value in place and moves on to the next one.
            // The 16 passed here is the same value writeData writes in front of each field.
            switch(this.shouldReadNext(16, reader)) {
            case READ:
                this.mMR = CommonUtils.unpackInt(reader);
                break;
            case STOP:
                return false;
            default:
                break;
            }
        }
        // The progress step runs last and its result becomes the method's result.
        if(this.innerReadFieldProgress(reader)) {
            isRead = true;
        }
        return isRead;
    }

    /**
     * Reads the guild info group. On READ it enters a nested section, swaps in a fresh
     * BasicGuildInfo and fills iD, name, emblem and warBorder in that order, each one optional. It
     * returns true when the group is absent, skipped or fully handled, and false on any STOP; a
     * STOP inside the group returns at once, so endNested is only reached after all four fields
     * have had their turn.
     */
    protected boolean innerReadFieldInfo(PacketReader reader) throws IOException {
        if(reader.available() != 0) {
            switch(this.shouldReadNext(16, reader)) {
            case READ:
                reader.beginNested();
                // Built before any field is decoded, so values from an earlier info object never
                // carry over; fields the stream skips keep whatever a new BasicGuildInfo holds.
                this.info = new BasicGuildInfo();
                if(reader.available() != 0) {
                    switch(this.shouldReadNext(16, reader)) {
                    case READ:
                        // The guild id is a packed long, decoded as soon as the first inner tag
                        // says READ.
                        this.info.iD = CommonUtils.unpackLong(reader);
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }
                if(reader.available() != 0) {
                    switch(this.shouldReadNext(16, reader)) {
                    case READ:
                        this.info.name = CommonUtils.unpackString(reader);
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }
                if(reader.available() != 0) {
                    switch(this.shouldReadNext(16, reader)) {
                    case READ:
                        int ordinal = CommonUtils.unpackInt(reader);
                        // Out-of-range ordinals are mapped to a fallback instead of indexing the
                        // array. If valuesCached() held 4 constants, ordinal 2 selects the third,
                        // while 4 or -1 fall back to LUCKY_ORCS_FOOT; the int is consumed either
                        // way, so the stream position stays correct.
                        this.info.emblem = ordinal >= 0 && ordinal < GuildEmblemType.valuesCached().length ? GuildEmblemType.valuesCached()[ordinal] :
                            GuildEmblemType.LUCKY_ORCS_FOOT;
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }
                if(reader.available() != 0) {
                    switch(this.shouldReadNext(16, reader)) {
                    case READ:
                        // Plain packed int with no range check, the last field of the info group.
                        this.info.warBorder = CommonUtils.unpackInt(reader);
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }
                // Closes the section opened by beginNested in this READ branch, so the next tag
                // read belongs to the top level again.
                reader.endNested();
                break;
            case STOP:
                return false;
            default:
                break;
            }
        }
        return true;
    }

    /**
     * Reads the opponents group. For opponents [A, B] the id column holds A's id then B's id, the
     * name column A's name then B's name, and the same flattening continues down into lineups and
     * heroes. Returns true when the group is absent, skipped or complete, and false on any STOP.
     */
    protected boolean innerReadFieldOpponents(PacketReader reader) throws IOException {
        if(reader.available() != 0) {
            switch(this.shouldReadNext(16, reader)) {
            case READ:
                reader.beginNested();
                // The count comes first and is used to build the whole list of empty
                // WarOpponentInfo objects up front, because every column loop below iterates
                // this.opponents and consumes exactly one value per element. With a count of 0
                // each column loop consumes nothing, even when its tag says READ.
                int opponentsCount = CommonUtils.unpackSize(reader);
                // ArrayList rejects a negative initial capacity with IllegalArgumentException, so
                // a negative count would fail here before any opponent is created.
                this.opponents = new ArrayList<WarOpponentInfo>(opponentsCount);
                for(int i = 0; i < opponentsCount; i++) {
                    WarOpponentInfo value_opponents = new WarOpponentInfo();
                    this.opponents.add(value_opponents);
                }
                if(reader.available() != 0) {
                    switch(this.shouldReadNext(16, reader)) {
                    case READ:
                        // Opens the user-info subgroup; every column in it, down to previousName,
                        // belongs to opponent.info.
                        reader.beginNested();
                        // Each opponent gets a fresh BasicUserInfo before the user columns are
                        // read, because the loops below write into opponent.info directly.
                        for(WarOpponentInfo opponent : this.opponents) {
                            opponent.info = new BasicUserInfo();
                        }
                        if(reader.available() != 0) {
                            switch(this.shouldReadNext(16, reader)) {
                            case READ:
                                for(WarOpponentInfo opponent : this.opponents) {
                                    // One packed long per opponent, in list order; with three
                                    // opponents this READ consumes three longs.
                                    opponent.info.iD = CommonUtils.unpackLong(reader);
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                            }
                        }
                        if(reader.available() != 0) {
                            switch(this.shouldReadNext(16, reader)) {
                            case READ:
                                for(WarOpponentInfo opponent : this.opponents) {
                                    // Strings follow the same per-opponent order, so the k-th
                                    // opponent's name is the k-th string of this column.
                                    opponent.info.name = CommonUtils.unpackString(reader);
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                            }
                        }
                        if(reader.available() != 0) {
                            switch(this.shouldReadNext(16, reader)) {
                            case READ:
                                for(WarOpponentInfo opponent : this.opponents) {
                                    opponent.info.userLastActive = CommonUtils.unpackLong(reader);
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                            }
                        }
                        if(reader.available() != 0) {
                            switch(this.shouldReadNext(16, reader)) {
                            case READ:
                                for(WarOpponentInfo opponent : this.opponents) {
                                    opponent.info.teamLevel = CommonUtils.unpackInt(reader);
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                            }
                        }
                        if(reader.available() != 0) {
                            switch(this.shouldReadNext(16, reader)) {
                            case READ:
                                for(WarOpponentInfo opponent : this.opponents) {
                                    int ordinal = CommonUtils.unpackInt(reader);
                                    // Same range check as the emblem: an ordinal outside
                                    // UnitType.valuesCached() becomes UnitType.DEFAULT. The int is
                                    // consumed for every opponent regardless, so later columns
                                    // stay aligned with the list.
                                    opponent.info.oldAvatar = ordinal >= 0 && ordinal < UnitType.valuesCached().length ? UnitType.valuesCached()[ordinal] :
                                        UnitType.DEFAULT;
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                            }
                        }
                        if(reader.available() != 0) {
                            switch(this.shouldReadNext(16, reader)) {
                            case READ:
                                for(WarOpponentInfo opponent : this.opponents) {
                                    opponent.info.vIPLevel = CommonUtils.unpackInt(reader);
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                            }
                        }
                        if(reader.available() != 0) {
                            switch(this.shouldReadNext(16, reader)) {
                            case READ:
                                for(WarOpponentInfo opponent : this.opponents) {
                                    // The guild id of each opponent's user is a packed long, one
                                    // per opponent in list order.
                                    opponent.info.guildID = CommonUtils.unpackLong(reader);
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                            }
                        }
                        if(reader.available() != 0) {
                            switch(this.shouldReadNext(16, reader)) {
                            case READ:
                                for(WarOpponentInfo opponent : this.opponents) {
                                    int ordinal = CommonUtils.unpackInt(reader);
                                    // An ordinal outside GuildRole.valuesCached() becomes MEMBER
                                    // rather than throwing.
                                    opponent.info.guildRole = ordinal >= 0 && ordinal < GuildRole.valuesCached().length ? GuildRole.valuesCached()[ordinal] :
                                        GuildRole.MEMBER;
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                            }
                        }
                        if(reader.available() != 0) {
                            switch(this.shouldReadNext(16, reader)) {
                            case READ:
                                for(WarOpponentInfo opponent : this.opponents) {
                                    opponent.info.creationTime = CommonUtils.unpackLong(reader);
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                            }
                        }
                        if(reader.available() != 0) {
                            switch(this.shouldReadNext(16, reader)) {
                            case READ:
                                // The avatar is its own nested section inside the user-info group;
                                // an Avatar is created for every opponent before the unit and skin
                                // columns, since both loops assign straight into
                                // opponent.info.avatar.
                                reader.beginNested();
                                for(WarOpponentInfo opponent : this.opponents) {
                                    opponent.info.avatar = new Avatar();
                                }
                                if(reader.available() != 0) {
                                    switch(this.shouldReadNext(16, reader)) {
                                    case READ:
                                        for(WarOpponentInfo opponent : this.opponents) {
                                            int ordinal = CommonUtils.unpackInt(reader);
                                            // The unit column, one int per opponent, falls back to
                                            // UnitType.DEFAULT when out of range.
                                            opponent.info.avatar.unit = ordinal >= 0 && ordinal < UnitType.valuesCached().length ? UnitType.valuesCached()[ordinal]
                                                : UnitType.DEFAULT;
                                        }
                                        break;
                                    case STOP:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if(reader.available() != 0) {
                                    switch(this.shouldReadNext(16, reader)) {
                                    case READ:
                                        for(WarOpponentInfo opponent : this.opponents) {
                                            int ordinal = CommonUtils.unpackInt(reader);
                                            // Skins use ItemType, with ItemType.DEFAULT for an
                                            // out-of-range ordinal.
                                            opponent.info.avatar.skin = ordinal >= 0 && ordinal < ItemType.valuesCached().length ? ItemType.valuesCached()[ordinal] :
                                                ItemType.DEFAULT;
                                        }
                                        break;
                                    case STOP:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                // Closing the avatar section here returns to the user-info level,
                                // where previousName is the last column; writeData closes its
                                // avatar section at the same point.
                                reader.endNested();
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                            }
                        }
                        if(reader.available() != 0) {
                            switch(this.shouldReadNext(16, reader)) {
                            case READ:
                                for(WarOpponentInfo opponent : this.opponents) {
                                    // Last user-info column, one string per opponent.
                                    opponent.info.previousName = CommonUtils.unpackString(reader);
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                            }
                        }
                        // Ends the user-info subgroup; the next tag at this level introduces the
                        // lineups subgroup.
                        reader.endNested();
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }
                if(reader.available() != 0) {
                    switch(this.shouldReadNext(16, reader)) {
                    case READ:
                        // Opens the lineups subgroup and first reads one size per opponent,
                        // building each opponent's lineups list of empty WarLineupData before any
                        // lineup column is read.
                        reader.beginNested();
                        for(WarOpponentInfo opponent : this.opponents) {
                            // Worked layout: with opponent A holding 2 lineups and B holding 1,
                            // this loop reads 2 then 1, and every later lineup column holds three
                            // values in the order A's first, A's second, B's first.
                            int size = CommonUtils.unpackSize(reader);
                            opponent.lineups = new ArrayList<WarLineupData>(size);
                            for(int i = 0; i < size; i++) {
                                WarLineupData value_lineups = new WarLineupData();
                                opponent.lineups.add(value_lineups);
                            }
                        }
                        if(reader.available() != 0) {
                            switch(this.shouldReadNext(16, reader)) {
                            case READ:
                                // Stage1 is a nested section of its own; a LineupSummary is
                                // created for every lineup of every opponent first, because the
                                // power and hero columns write into warLineup.stage1.
                                reader.beginNested();
                                for(WarOpponentInfo opponent : this.opponents) {
                                    for(WarLineupData warLineup : opponent.lineups) {
                                        warLineup.stage1 = new LineupSummary();
                                    }
                                }
                                if(reader.available() != 0) {
                                    switch(this.shouldReadNext(16, reader)) {
                                    case READ:
                                        for(WarOpponentInfo opponent : this.opponents) {
                                            for(WarLineupData warLineup : opponent.lineups) {
                                                // One int per lineup in the flattened order; in the
                                                // A and B example above this reads three ints.
                                                warLineup.stage1.power = CommonUtils.unpackInt(reader);
                                            }
                                        }
                                        break;
                                    case STOP:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if(reader.available() != 0) {
                                    switch(this.shouldReadNext(16, reader)) {
                                    case READ:
                                        // Each stage1 lineup gets a hero count and a list of empty
                                        // ExtendedHeroSummary objects. Continuing the example,
                                        // counts 3, 0 and 2 give five heroes, so each hero column
                                        // below reads five values: A's first lineup's three
                                        // heroes, nothing for A's second, then B's two.
                                        reader.beginNested();
                                        for(WarOpponentInfo opponent : this.opponents) {
                                            for(WarLineupData warLineup : opponent.lineups) {
                                                int size = CommonUtils.unpackSize(reader);
                                                warLineup.stage1.lineup = new ArrayList<ExtendedHeroSummary>(size);
                                                for(int i = 0; i < size; i++) {
                                                    ExtendedHeroSummary value_lineup = new ExtendedHeroSummary();
                                                    warLineup.stage1.lineup.add(value_lineup);
                                                }
                                            }
                                        }
                                        if(reader.available() != 0) {
                                            switch(this.shouldReadNext(16, reader)) {
                                            case READ:
                                                // Opens the hero summary section and creates a
                                                // HeroSummary for every hero before its type,
                                                // rarity, level, stars, isLegendary and skin
                                                // columns.
                                                reader.beginNested();
                                                for(WarOpponentInfo opponent : this.opponents) {
                                                    for(WarLineupData warLineup : opponent.lineups) {
                                                        for(ExtendedHeroSummary hero : warLineup.stage1.lineup) {
                                                            hero.summary = new HeroSummary();
                                                        }
                                                    }
                                                }
                                                if(reader.available() != 0) {
                                                    switch(this.shouldReadNext(16, reader)) {
                                                    case READ:
                                                        for(WarOpponentInfo opponent : this.opponents) {
                                                            for(WarLineupData warLineup : opponent.lineups) {
                                                                for(ExtendedHeroSummary hero : warLineup.stage1.lineup) {
                                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                                    // Type ordinals outside UnitType.valuesCached()
                                                                    // become UnitType.DEFAULT.
                                                                    hero.summary.type = ordinal >= 0 && ordinal < UnitType.valuesCached().length
                                                                        ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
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
                                                if(reader.available() != 0) {
                                                    switch(this.shouldReadNext(16, reader)) {
                                                    case READ:
                                                        for(WarOpponentInfo opponent : this.opponents) {
                                                            for(WarLineupData warLineup : opponent.lineups) {
                                                                for(ExtendedHeroSummary hero : warLineup.stage1.lineup) {
                                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                                    // Rarity ordinals outside Rarity.valuesCached()
                                                                    // become Rarity.DEFAULT.
                                                                    hero.summary.rarity = ordinal >= 0 && ordinal < Rarity.valuesCached().length
                                                                        ? Rarity.valuesCached()[ordinal] : Rarity.DEFAULT;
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
                                                if(reader.available() != 0) {
                                                    switch(this.shouldReadNext(16, reader)) {
                                                    case READ:
                                                        for(WarOpponentInfo opponent : this.opponents) {
                                                            for(WarLineupData warLineup : opponent.lineups) {
                                                                for(ExtendedHeroSummary hero : warLineup.stage1.lineup) {
                                                                    // Level, and the stars column after it, are plain
                                                                    // ints with one value per hero in the flattened
                                                                    // order.
                                                                    hero.summary.level = CommonUtils.unpackInt(reader);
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
                                                if(reader.available() != 0) {
                                                    switch(this.shouldReadNext(16, reader)) {
                                                    case READ:
                                                        for(WarOpponentInfo opponent : this.opponents) {
                                                            for(WarLineupData warLineup : opponent.lineups) {
                                                                for(ExtendedHeroSummary hero : warLineup.stage1.lineup) {
                                                                    hero.summary.stars = CommonUtils.unpackInt(reader);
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
                                                if(reader.available() != 0) {
                                                    switch(this.shouldReadNext(16, reader)) {
                                                    case READ:
                                                        for(WarOpponentInfo opponent : this.opponents) {
                                                            for(WarLineupData warLineup : opponent.lineups) {
                                                                for(ExtendedHeroSummary hero : warLineup.stage1.lineup) {
                                                                    // One boolean per hero, read with unpackBoolean.
                                                                    hero.summary.isLegendary = CommonUtils.unpackBoolean(reader);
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
                                                if(reader.available() != 0) {
                                                    switch(this.shouldReadNext(16, reader)) {
                                                    case READ:
                                                        for(WarOpponentInfo opponent : this.opponents) {
                                                            for(WarLineupData warLineup : opponent.lineups) {
                                                                for(ExtendedHeroSummary hero : warLineup.stage1.lineup) {
                                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                                    // Skin ordinals outside ItemType.valuesCached()
                                                                    // become ItemType.DEFAULT; this is the last column
                                                                    // of the summary section.
                                                                    hero.summary.skin = ordinal >= 0 && ordinal < ItemType.valuesCached().length
                                                                        ? ItemType.valuesCached()[ordinal] : ItemType.DEFAULT;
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
                                                // Leaves the summary section; health and energy are
                                                // fields of ExtendedHeroSummary itself, so they are
                                                // read one level up, matching where writeData places
                                                // them.
                                                reader.endNested();
                                                break;
                                            case STOP:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if(reader.available() != 0) {
                                            switch(this.shouldReadNext(16, reader)) {
                                            case READ:
                                                for(WarOpponentInfo opponent : this.opponents) {
                                                    for(WarLineupData warLineup : opponent.lineups) {
                                                        for(ExtendedHeroSummary hero : warLineup.stage1.lineup) {
                                                            // Health per hero, flattened over opponents, then
                                                            // lineups, then heroes, in that nesting order.
                                                            hero.health = CommonUtils.unpackInt(reader);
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
                                        if(reader.available() != 0) {
                                            switch(this.shouldReadNext(16, reader)) {
                                            case READ:
                                                for(WarOpponentInfo opponent : this.opponents) {
                                                    for(WarLineupData warLineup : opponent.lineups) {
                                                        for(ExtendedHeroSummary hero : warLineup.stage1.lineup) {
                                                            hero.energy = CommonUtils.unpackInt(reader);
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
                                        // Ends the stage1 hero-list section; the endNested that
                                        // follows ends the stage1 section itself, the reverse
                                        // order of opening.
                                        reader.endNested();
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
                        if(reader.available() != 0) {
                            switch(this.shouldReadNext(16, reader)) {
                            case READ:
                                // Stage2 has exactly the structure of stage1 above: power per
                                // lineup, a hero list with counts, a summary section, then health
                                // and energy. Reader and writer keep both stages identical, so a
                                // change to one stage's layout needs the same change to the other
                                // and to writeData.
                                reader.beginNested();
                                for(WarOpponentInfo opponent : this.opponents) {
                                    for(WarLineupData warLineup : opponent.lineups) {
                                        warLineup.stage2 = new LineupSummary();
                                    }
                                }
                                if(reader.available() != 0) {
                                    switch(this.shouldReadNext(16, reader)) {
                                    case READ:
                                        for(WarOpponentInfo opponent : this.opponents) {
                                            for(WarLineupData warLineup : opponent.lineups) {
                                                warLineup.stage2.power = CommonUtils.unpackInt(reader);
                                            }
                                        }
                                        break;
                                    case STOP:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if(reader.available() != 0) {
                                    switch(this.shouldReadNext(16, reader)) {
                                    case READ:
                                        reader.beginNested();
                                        for(WarOpponentInfo opponent : this.opponents) {
                                            for(WarLineupData warLineup : opponent.lineups) {
                                                int size = CommonUtils.unpackSize(reader);
                                                // Stage2 hero counts are independent of stage1's; a
                                                // lineup with 3 heroes in stage1 may have any number
                                                // here, and the stage2 hero columns use these
                                                // counts.
                                                warLineup.stage2.lineup = new ArrayList<ExtendedHeroSummary>(size);
                                                for(int i = 0; i < size; i++) {
                                                    ExtendedHeroSummary value_lineup = new ExtendedHeroSummary();
                                                    warLineup.stage2.lineup.add(value_lineup);
                                                }
                                            }
                                        }
                                        if(reader.available() != 0) {
                                            switch(this.shouldReadNext(16, reader)) {
                                            case READ:
                                                reader.beginNested();
                                                for(WarOpponentInfo opponent : this.opponents) {
                                                    for(WarLineupData warLineup : opponent.lineups) {
                                                        for(ExtendedHeroSummary hero : warLineup.stage2.lineup) {
                                                            hero.summary = new HeroSummary();
                                                        }
                                                    }
                                                }
                                                if(reader.available() != 0) {
                                                    switch(this.shouldReadNext(16, reader)) {
                                                    case READ:
                                                        for(WarOpponentInfo opponent : this.opponents) {
                                                            for(WarLineupData warLineup : opponent.lineups) {
                                                                for(ExtendedHeroSummary hero : warLineup.stage2.lineup) {
                                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                                    hero.summary.type = ordinal >= 0 && ordinal < UnitType.valuesCached().length
                                                                        ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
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
                                                if(reader.available() != 0) {
                                                    switch(this.shouldReadNext(16, reader)) {
                                                    case READ:
                                                        for(WarOpponentInfo opponent : this.opponents) {
                                                            for(WarLineupData warLineup : opponent.lineups) {
                                                                for(ExtendedHeroSummary hero : warLineup.stage2.lineup) {
                                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                                    hero.summary.rarity = ordinal >= 0 && ordinal < Rarity.valuesCached().length
                                                                        ? Rarity.valuesCached()[ordinal] : Rarity.DEFAULT;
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
                                                if(reader.available() != 0) {
                                                    switch(this.shouldReadNext(16, reader)) {
                                                    case READ:
                                                        for(WarOpponentInfo opponent : this.opponents) {
                                                            for(WarLineupData warLineup : opponent.lineups) {
                                                                for(ExtendedHeroSummary hero : warLineup.stage2.lineup) {
                                                                    hero.summary.level = CommonUtils.unpackInt(reader);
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
                                                if(reader.available() != 0) {
                                                    switch(this.shouldReadNext(16, reader)) {
                                                    case READ:
                                                        for(WarOpponentInfo opponent : this.opponents) {
                                                            for(WarLineupData warLineup : opponent.lineups) {
                                                                for(ExtendedHeroSummary hero : warLineup.stage2.lineup) {
                                                                    hero.summary.stars = CommonUtils.unpackInt(reader);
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
                                                if(reader.available() != 0) {
                                                    switch(this.shouldReadNext(16, reader)) {
                                                    case READ:
                                                        for(WarOpponentInfo opponent : this.opponents) {
                                                            for(WarLineupData warLineup : opponent.lineups) {
                                                                for(ExtendedHeroSummary hero : warLineup.stage2.lineup) {
                                                                    hero.summary.isLegendary = CommonUtils.unpackBoolean(reader);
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
                                                if(reader.available() != 0) {
                                                    switch(this.shouldReadNext(16, reader)) {
                                                    case READ:
                                                        for(WarOpponentInfo opponent : this.opponents) {
                                                            for(WarLineupData warLineup : opponent.lineups) {
                                                                for(ExtendedHeroSummary hero : warLineup.stage2.lineup) {
                                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                                    hero.summary.skin = ordinal >= 0 && ordinal < ItemType.valuesCached().length
                                                                        ? ItemType.valuesCached()[ordinal] : ItemType.DEFAULT;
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
                                                reader.endNested();
                                                break;
                                            case STOP:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if(reader.available() != 0) {
                                            switch(this.shouldReadNext(16, reader)) {
                                            case READ:
                                                for(WarOpponentInfo opponent : this.opponents) {
                                                    for(WarLineupData warLineup : opponent.lineups) {
                                                        for(ExtendedHeroSummary hero : warLineup.stage2.lineup) {
                                                            // Health for stage2 heroes, in the same order as the
                                                            // stage2 hero lists built above.
                                                            hero.health = CommonUtils.unpackInt(reader);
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
                                        if(reader.available() != 0) {
                                            switch(this.shouldReadNext(16, reader)) {
                                            case READ:
                                                for(WarOpponentInfo opponent : this.opponents) {
                                                    for(WarLineupData warLineup : opponent.lineups) {
                                                        for(ExtendedHeroSummary hero : warLineup.stage2.lineup) {
                                                            hero.energy = CommonUtils.unpackInt(reader);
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
                                        reader.endNested();
                                        break;
                                    case STOP:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                // Closes the stage2 section; the remaining lineup columns below
                                // sit directly in the lineups subgroup.
                                reader.endNested();
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                            }
                        }
                        if(reader.available() != 0) {
                            switch(this.shouldReadNext(16, reader)) {
                            case READ:
                                for(WarOpponentInfo opponent : this.opponents) {
                                    for(WarLineupData warLineup : opponent.lineups) {
                                        // points is read after both stages, once per lineup in the
                                        // flattened order.
                                        warLineup.points = CommonUtils.unpackInt(reader);
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                            }
                        }
                        if(reader.available() != 0) {
                            switch(this.shouldReadNext(16, reader)) {
                            case READ:
                                for(WarOpponentInfo opponent : this.opponents) {
                                    for(WarLineupData warLineup : opponent.lineups) {
                                        // One boolean per lineup, in the same flattened order as
                                        // points.
                                        warLineup.defeated = CommonUtils.unpackBoolean(reader);
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                            }
                        }
                        if(reader.available() != 0) {
                            switch(this.shouldReadNext(16, reader)) {
                            case READ:
                                for(WarOpponentInfo opponent : this.opponents) {
                                    for(WarLineupData warLineup : opponent.lineups) {
                                        // One string per lineup; the last column of the lineups
                                        // subgroup.
                                        warLineup.defeatedBy = CommonUtils.unpackString(reader);
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                            }
                        }
                        // Ends the lineups subgroup; the three boolean columns that follow belong
                        // to the opponents themselves.
                        reader.endNested();
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }
                if(reader.available() != 0) {
                    switch(this.shouldReadNext(16, reader)) {
                    case READ:
                        for(WarOpponentInfo opponent : this.opponents) {
                            // Per-opponent columns resume here, one boolean each, for
                            // attackInProgress, then recommended, then topPlayer.
                            opponent.attackInProgress = CommonUtils.unpackBoolean(reader);
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }
                if(reader.available() != 0) {
                    switch(this.shouldReadNext(16, reader)) {
                    case READ:
                        for(WarOpponentInfo opponent : this.opponents) {
                            opponent.recommended = CommonUtils.unpackBoolean(reader);
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }
                if(reader.available() != 0) {
                    switch(this.shouldReadNext(16, reader)) {
                    case READ:
                        for(WarOpponentInfo opponent : this.opponents) {
                            opponent.topPlayer = CommonUtils.unpackBoolean(reader);
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }
                // Closes the opponents group opened after the count; a STOP anywhere before it
                // returns without reaching this call.
                reader.endNested();
                break;
            case STOP:
                return false;
            default:
                break;
            }
        }
        // Also true when the group was absent or skipped, so only a STOP makes innerRead stop
        // after this step.
        return true;
    }

    /**
     * Reads the progress group: a fresh WarGuildProgress filled with seven optional ints in the
     * order startingRank, startingMmr, offensiveWins, offensiveLosses, defensiveWins,
     * defensiveLosses and mmrChange. It follows the same true and false rules as
     * innerReadFieldInfo.
     */
    protected boolean innerReadFieldProgress(PacketReader reader) throws IOException {
        if(reader.available() != 0) {
            switch(this.shouldReadNext(16, reader)) {
            case READ:
                reader.beginNested();
                // Replaced before reading so counts from a previous object do not carry over;
                // skipped fields keep a new WarGuildProgress's values.
                this.progress = new WarGuildProgress();
                if(reader.available() != 0) {
                    switch(this.shouldReadNext(16, reader)) {
                    case READ:
                        this.progress.startingRank = CommonUtils.unpackInt(reader);
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }
                if(reader.available() != 0) {
                    switch(this.shouldReadNext(16, reader)) {
                    case READ:
                        this.progress.startingMmr = CommonUtils.unpackInt(reader);
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }
                if(reader.available() != 0) {
                    switch(this.shouldReadNext(16, reader)) {
                    case READ:
                        // The win and loss counts are read as plain ints with no range check, each
                        // behind its own tag.
                        this.progress.offensiveWins = CommonUtils.unpackInt(reader);
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }
                if(reader.available() != 0) {
                    switch(this.shouldReadNext(16, reader)) {
                    case READ:
                        this.progress.offensiveLosses = CommonUtils.unpackInt(reader);
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }
                if(reader.available() != 0) {
                    switch(this.shouldReadNext(16, reader)) {
                    case READ:
                        this.progress.defensiveWins = CommonUtils.unpackInt(reader);
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }
                if(reader.available() != 0) {
                    switch(this.shouldReadNext(16, reader)) {
                    case READ:
                        this.progress.defensiveLosses = CommonUtils.unpackInt(reader);
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }
                if(reader.available() != 0) {
                    switch(this.shouldReadNext(16, reader)) {
                    case READ:
                        this.progress.mmrChange = CommonUtils.unpackInt(reader);
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }
                // Closes the progress section; this is the last read of the newer layout.
                reader.endNested();
                break;
            case STOP:
                return false;
            default:
                break;
            }
        }
        return true;
    }

    // Backwards compatible old method
    public void innerReadV1(PacketReader reader, boolean dropTag) throws IOException {
        // Each section of the older layout is guarded by a packed 42: it is read only if data
        // remains and the next packed int equals 42. With dropTag true the first check is skipped
        // and reading starts at the guild info. unpackInt consumes the value even when it is not
        // 42, so a mismatch ends decoding after that one int, and every later field keeps its
        // current value.
        if(dropTag || (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42)) {
            this.info = new BasicGuildInfo();
            // Nested objects decode themselves through their own innerReadV1 here, unlike the
            // newer layout, where this class reads their fields inline.
            this.info.innerReadV1(reader, false);
            if(reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                // Opponents are read row by row in this layout: each WarOpponentInfo decodes all
                // of its own data before the next one starts, the opposite of the column order
                // innerReadFieldOpponents uses.
                int size = CommonUtils.unpackSize(reader);
                this.opponents = new ArrayList<WarOpponentInfo>(size);
                for(int i = 0; i < size; i++) {
                    WarOpponentInfo value_opponents = new WarOpponentInfo();
                    value_opponents.innerReadV1(reader, false);
                    this.opponents.add(value_opponents);
                }
                if(reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                    // mMR follows its own marker, and progress is read only if yet another 42
                    // follows, so a stream ending after mMR leaves progress at its previous value.
                    this.mMR = CommonUtils.unpackInt(reader);
                    if(reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                        this.progress = new WarGuildProgress();
                        this.progress.innerReadV1(reader, false);
                    }
                }
            }
        }
    }

    /**
     * Writes the newer layout. Every field is preceded by write(16), and each group is bracketed
     * by beginNested and endNested at the depth where the read methods open and close it. Nothing
     * is checked for null: this.info and this.progress, and for every opponent its info,
     * info.avatar, lineups, stage1 and stage2 with their lineup lists, and each hero's summary
     * must be set, and every enum read through ordinal() must be non-null, or NullPointerException
     * is thrown part-way through writing.
     */
    @Override
    public void writeData(PacketWriter writer) throws IOException {
        // The guild info group is written by BasicGuildInfo.writeData between the brackets, while
        // the reader decodes those fields inline in innerReadFieldInfo.
        writer.write(16);
        writer.beginNested();
        this.info.writeData(writer);
        writer.endNested();
        writer.write(16);
        writer.beginNested();
        // The opponent count goes first, with no tag of its own, mirroring the unpackSize that
        // innerReadFieldOpponents performs right after entering the group.
        CommonUtils.packInt(writer, this.opponents.size());
        writer.write(16);
        // Opens the user-info subgroup; each of the following loops writes one value per opponent,
        // so for opponents [A, B] the id column is A's id then B's id.
        writer.beginNested();
        writer.write(16);
        for(WarOpponentInfo opponent : this.opponents) {
            CommonUtils.packLong(writer, opponent.info.iD);
        }
        writer.write(16);
        for(WarOpponentInfo opponent : this.opponents) {
            CommonUtils.packString(writer, opponent.info.name);
        }
        writer.write(16);
        for(WarOpponentInfo opponent : this.opponents) {
            CommonUtils.packLong(writer, opponent.info.userLastActive);
        }
        writer.write(16);
        for(WarOpponentInfo opponent : this.opponents) {
            CommonUtils.packInt(writer, opponent.info.teamLevel);
        }
        writer.write(16);
        for(WarOpponentInfo opponent : this.opponents) {
            // Enums travel as their ordinal, and the reader turns an unknown ordinal into a
            // fallback constant, so reordering an enum's constants changes what a number already
            // on the wire means.
            CommonUtils.packInt(writer, opponent.info.oldAvatar.ordinal());
        }
        writer.write(16);
        for(WarOpponentInfo opponent : this.opponents) {
            CommonUtils.packInt(writer, opponent.info.vIPLevel);
        }
        writer.write(16);
        for(WarOpponentInfo opponent : this.opponents) {
            CommonUtils.packLong(writer, opponent.info.guildID);
        }
        writer.write(16);
        for(WarOpponentInfo opponent : this.opponents) {
            CommonUtils.packInt(writer, opponent.info.guildRole.ordinal());
        }
        writer.write(16);
        for(WarOpponentInfo opponent : this.opponents) {
            CommonUtils.packLong(writer, opponent.info.creationTime);
        }
        writer.write(16);
        // The avatar pair has its own nested section inside the user-info group, closed before
        // previousName.
        writer.beginNested();
        writer.write(16);
        for(WarOpponentInfo opponent : this.opponents) {
            CommonUtils.packInt(writer, opponent.info.avatar.unit.ordinal());
        }
        writer.write(16);
        for(WarOpponentInfo opponent : this.opponents) {
            CommonUtils.packInt(writer, opponent.info.avatar.skin.ordinal());
        }
        writer.endNested();
        writer.write(16);
        for(WarOpponentInfo opponent : this.opponents) {
            CommonUtils.packString(writer, opponent.info.previousName);
        }
        // Ends user-info; next comes the lineups subgroup, which begins with one lineup count per
        // opponent.
        writer.endNested();
        writer.write(16);
        writer.beginNested();
        for(WarOpponentInfo opponent : this.opponents) {
            // One lineup count per opponent, written before any lineup data so the reader can
            // build every list first.
            CommonUtils.packInt(writer, opponent.lineups.size());
        }
        writer.write(16);
        // Opens the stage1 section; its power column and hero-list section follow.
        writer.beginNested();
        for(WarOpponentInfo opponent : this.opponents) {
        }
        writer.write(16);
        for(WarOpponentInfo opponent : this.opponents) {
            for(WarLineupData warLineup : opponent.lineups) {
                // One power per lineup across all opponents, in the same flattened order the
                // reader uses.
                CommonUtils.packInt(writer, warLineup.stage1.power);
            }
        }
        writer.write(16);
        writer.beginNested();
        for(WarOpponentInfo opponent : this.opponents) {
            for(WarLineupData warLineup : opponent.lineups) {
                // One hero count per stage1 lineup, written before the summary columns so the
                // reader can preallocate every hero.
                CommonUtils.packInt(writer, warLineup.stage1.lineup.size());
            }
        }
        writer.write(16);
        // Opens the hero summary section holding type, rarity, level, stars, isLegendary and skin,
        // each with one value per hero.
        writer.beginNested();
        for(WarOpponentInfo opponent : this.opponents) {
            for(WarLineupData warLineup : opponent.lineups) {
            }
        }
        writer.write(16);
        for(WarOpponentInfo opponent : this.opponents) {
            for(WarLineupData warLineup : opponent.lineups) {
                for(ExtendedHeroSummary hero : warLineup.stage1.lineup) {
                    CommonUtils.packInt(writer, hero.summary.type.ordinal());
                }
            }
        }
        writer.write(16);
        for(WarOpponentInfo opponent : this.opponents) {
            for(WarLineupData warLineup : opponent.lineups) {
                for(ExtendedHeroSummary hero : warLineup.stage1.lineup) {
                    CommonUtils.packInt(writer, hero.summary.rarity.ordinal());
                }
            }
        }
        writer.write(16);
        for(WarOpponentInfo opponent : this.opponents) {
            for(WarLineupData warLineup : opponent.lineups) {
                for(ExtendedHeroSummary hero : warLineup.stage1.lineup) {
                    CommonUtils.packInt(writer, hero.summary.level);
                }
            }
        }
        writer.write(16);
        for(WarOpponentInfo opponent : this.opponents) {
            for(WarLineupData warLineup : opponent.lineups) {
                for(ExtendedHeroSummary hero : warLineup.stage1.lineup) {
                    CommonUtils.packInt(writer, hero.summary.stars);
                }
            }
        }
        writer.write(16);
        for(WarOpponentInfo opponent : this.opponents) {
            for(WarLineupData warLineup : opponent.lineups) {
                for(ExtendedHeroSummary hero : warLineup.stage1.lineup) {
                    CommonUtils.packBoolean(writer, hero.summary.isLegendary);
                }
            }
        }
        writer.write(16);
        for(WarOpponentInfo opponent : this.opponents) {
            for(WarLineupData warLineup : opponent.lineups) {
                for(ExtendedHeroSummary hero : warLineup.stage1.lineup) {
                    CommonUtils.packInt(writer, hero.summary.skin.ordinal());
                }
            }
        }
        // Closes the summary section; health and energy then follow at the hero-list level.
        writer.endNested();
        writer.write(16);
        for(WarOpponentInfo opponent : this.opponents) {
            for(WarLineupData warLineup : opponent.lineups) {
                for(ExtendedHeroSummary hero : warLineup.stage1.lineup) {
                    CommonUtils.packInt(writer, hero.health);
                }
            }
        }
        writer.write(16);
        for(WarOpponentInfo opponent : this.opponents) {
            for(WarLineupData warLineup : opponent.lineups) {
                for(ExtendedHeroSummary hero : warLineup.stage1.lineup) {
                    CommonUtils.packInt(writer, hero.energy);
                }
            }
        }
        // The first endNested closes the stage1 hero list and the second closes stage1 itself.
        writer.endNested();
        writer.endNested();
        writer.write(16);
        // Stage2 repeats the stage1 sequence exactly, using each lineup's stage2 object and its
        // own hero counts.
        writer.beginNested();
        for(WarOpponentInfo opponent : this.opponents) {
        }
        writer.write(16);
        for(WarOpponentInfo opponent : this.opponents) {
            for(WarLineupData warLineup : opponent.lineups) {
                CommonUtils.packInt(writer, warLineup.stage2.power);
            }
        }
        writer.write(16);
        writer.beginNested();
        for(WarOpponentInfo opponent : this.opponents) {
            for(WarLineupData warLineup : opponent.lineups) {
                CommonUtils.packInt(writer, warLineup.stage2.lineup.size());
            }
        }
        writer.write(16);
        writer.beginNested();
        for(WarOpponentInfo opponent : this.opponents) {
            for(WarLineupData warLineup : opponent.lineups) {
            }
        }
        writer.write(16);
        for(WarOpponentInfo opponent : this.opponents) {
            for(WarLineupData warLineup : opponent.lineups) {
                for(ExtendedHeroSummary hero : warLineup.stage2.lineup) {
                    CommonUtils.packInt(writer, hero.summary.type.ordinal());
                }
            }
        }
        writer.write(16);
        for(WarOpponentInfo opponent : this.opponents) {
            for(WarLineupData warLineup : opponent.lineups) {
                for(ExtendedHeroSummary hero : warLineup.stage2.lineup) {
                    CommonUtils.packInt(writer, hero.summary.rarity.ordinal());
                }
            }
        }
        writer.write(16);
        for(WarOpponentInfo opponent : this.opponents) {
            for(WarLineupData warLineup : opponent.lineups) {
                for(ExtendedHeroSummary hero : warLineup.stage2.lineup) {
                    CommonUtils.packInt(writer, hero.summary.level);
                }
            }
        }
        writer.write(16);
        for(WarOpponentInfo opponent : this.opponents) {
            for(WarLineupData warLineup : opponent.lineups) {
                for(ExtendedHeroSummary hero : warLineup.stage2.lineup) {
                    CommonUtils.packInt(writer, hero.summary.stars);
                }
            }
        }
        writer.write(16);
        for(WarOpponentInfo opponent : this.opponents) {
            for(WarLineupData warLineup : opponent.lineups) {
                for(ExtendedHeroSummary hero : warLineup.stage2.lineup) {
                    CommonUtils.packBoolean(writer, hero.summary.isLegendary);
                }
            }
        }
        writer.write(16);
        for(WarOpponentInfo opponent : this.opponents) {
            for(WarLineupData warLineup : opponent.lineups) {
                for(ExtendedHeroSummary hero : warLineup.stage2.lineup) {
                    CommonUtils.packInt(writer, hero.summary.skin.ordinal());
                }
            }
        }
        writer.endNested();
        writer.write(16);
        for(WarOpponentInfo opponent : this.opponents) {
            for(WarLineupData warLineup : opponent.lineups) {
                for(ExtendedHeroSummary hero : warLineup.stage2.lineup) {
                    CommonUtils.packInt(writer, hero.health);
                }
            }
        }
        writer.write(16);
        for(WarOpponentInfo opponent : this.opponents) {
            for(WarLineupData warLineup : opponent.lineups) {
                for(ExtendedHeroSummary hero : warLineup.stage2.lineup) {
                    CommonUtils.packInt(writer, hero.energy);
                }
            }
        }
        writer.endNested();
        writer.endNested();
        // points, defeated and defeatedBy are written once per lineup after both stages, and then
        // the lineups subgroup is closed.
        writer.write(16);
        for(WarOpponentInfo opponent : this.opponents) {
            for(WarLineupData warLineup : opponent.lineups) {
                CommonUtils.packInt(writer, warLineup.points);
            }
        }
        writer.write(16);
        for(WarOpponentInfo opponent : this.opponents) {
            for(WarLineupData warLineup : opponent.lineups) {
                CommonUtils.packBoolean(writer, warLineup.defeated);
            }
        }
        writer.write(16);
        for(WarOpponentInfo opponent : this.opponents) {
            for(WarLineupData warLineup : opponent.lineups) {
                CommonUtils.packString(writer, warLineup.defeatedBy);
            }
        }
        writer.endNested();
        // Back at the opponents level: three boolean columns, one value per opponent each.
        writer.write(16);
        for(WarOpponentInfo opponent : this.opponents) {
            CommonUtils.packBoolean(writer, opponent.attackInProgress);
        }
        writer.write(16);
        for(WarOpponentInfo opponent : this.opponents) {
            CommonUtils.packBoolean(writer, opponent.recommended);
        }
        writer.write(16);
        for(WarOpponentInfo opponent : this.opponents) {
            CommonUtils.packBoolean(writer, opponent.topPlayer);
        }
        // Closes the opponents group; mMR and progress follow at the top level.
        writer.endNested();
        writer.write(16);
        // mMR is a top-level field with its own tag, which innerRead decodes inline between the
        // opponents and progress steps.
        CommonUtils.packInt(writer, this.mMR);
        writer.write(16);
        // Progress is bracketed the same way as info, with WarGuildProgress.writeData writing the
        // contents.
        writer.beginNested();
        this.progress.writeData(writer);
        writer.endNested();
    }

    /**
     * Writes the older layout: a packed 42 before each of the four sections, with the info, each
     * opponent and progress writing themselves through writeDataV1. innerReadV1 called with
     * dropTag false checks for a 42 before every section, in this same order: info, opponents,
     * mMR, progress.
     */
    @Override
    public void writeDataV1(PacketWriter writer) throws IOException {
        CommonUtils.packInt(writer, 42);
        this.info.writeDataV1(writer);
        CommonUtils.packInt(writer, 42);
        // The count goes out with packInt, and then each opponent writes all of its own data in
        // turn, row by row.
        CommonUtils.packInt(writer, this.opponents.size());
        for(WarOpponentInfo value_opponent : this.opponents) {
            value_opponent.writeDataV1(writer);
        }
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.mMR);
        CommonUtils.packInt(writer, 42);
        this.progress.writeDataV1(writer);
    }

    /**
     * Builds a text form listing info, opponents, mMR and progress in declaration order inside
     * "WarGuildInfo [...]"; nested objects and the list appear through their own toString, and a
     * null field prints as null through string concatenation.
     */
    @Override
    public String toString() {
        String retVal = "";
        retVal += "info" + "=" + this.info;
        retVal += ", " + "opponents" + "=" + this.opponents;
        retVal += ", " + "mMR" + "=" + this.mMR;
        retVal += ", " + "progress" + "=" + this.progress;
        return "WarGuildInfo [" + retVal + "]";
    }

    /**
     * Lets callers get the message name without an instance; it returns the same text as
     * FULL_NAME.
     */
    public static String getFullName_Static() {
        return "WarGuildInfo1";
    }

}
