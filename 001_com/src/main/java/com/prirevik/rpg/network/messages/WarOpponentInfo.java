/*
 * Holds a war opponent's user info, a list of war lineups and three flags, and converts them to
 * and from packets in two wire formats. The reading constructor looks at the first byte to choose
 * the format. In the legacy V1 layout each section starts with an int marker and nested objects
 * read themselves. In the tagged layout each field slot starts with tag 16 and nested groups are
 * bracketed by beginNested/endNested, with lineup data stored column by column. writeData must
 * keep the same field order and nesting as innerRead and its helpers, and writeDataV1 must do the
 * same with innerReadV1.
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
 * A message type whose payload is built from public fields, so callers fill or read those fields
 * directly around the read and write methods.
 */
public class WarOpponentInfo extends GruntMessage {
    /**
     * The message name given to the superclass by both constructors and exposed by
     * getFullName_Static without an instance.
     */
    private static final String FULL_NAME = "WarOpponentInfo1";

    /**
     * Starts as a default object, so a message read from an empty packet, or one whose info slot
     * is skipped, still has a non-null info for writeData, writeDataV1 and toString.
     */
    public BasicUserInfo info = new BasicUserInfo();
    /**
     * Empty by default. The readers replace the whole list instead of appending, so a decoded
     * message holds only the lineups found in the stream.
     */
    public List<WarLineupData> lineups = new ArrayList<>(0);
    /**
     * These three flags start as false and keep that value whenever their slot is missing from the
     * stream or skipped by shouldReadNext.
     */
    public Boolean attackInProgress = false;
    public Boolean recommended = false;
    public Boolean topPlayer = false;

    /**
     * Builds an outgoing message with default fields. Set the public fields before calling
     * writeData or writeDataV1.
     */
    public WarOpponentInfo() {
        super(FULL_NAME);
    }

    /**
     * Decodes a message from the reader right away, picking the wire format from the first payload
     * byte.
     */
    public WarOpponentInfo(PacketReader in) throws IOException {
        super(FULL_NAME, in);
        // An empty payload is treated as V1, with every field left at the default set by its
        // initializer.
        if (in.available() == 0) {
            this.setVersion(ProtocolVersion.V1);
            // Just ignore and get default values
        } else {
            // The first byte chooses the format: 0x2A starts the legacy check, 0x2B the tagged
            // reader, and any other value throws.
            int signature = in.read();
            // 0x2A followed by three zero bytes marks the legacy V1 format
            if (signature == 0x2A) {
                // The && short-circuits, so reading stops at the first nonzero byte. In that case
                // neither the version nor any field is set, and all defaults stay.
                if (in.read() == 0x0 && in.read() == 0x0 && in.read() == 0x0) {
                    this.setVersion(ProtocolVersion.V1);
                    // Passes forced as true because the leading marker was already used up here as
                    // raw bytes, so innerReadV1 must not expect to find it again.
                    this.innerReadV1(in, true);
                }
            } else if (signature == 0x2B) {
                // The tagged reader's boolean result is dropped here. After a STOP or an early
                // end, the fields decoded so far stay set and the rest keep their defaults.
                this.innerRead(in);
            } else {
                // The message shows the byte as a decimal int; for example, a first byte of 0x2C
                // produces signature 44.
                throw new RuntimeException("Incompatable grunt version '" + signature + "'");
            }
        }
    }

    /**
     * Reads the tagged layout: the info slot, then the lineups slot, then three flag slots in the
     * order attackInProgress, recommended, topPlayer. Returns true only if no slot answered STOP.
     * A false from either group skips the flags entirely, so they keep their defaults.
     */
    protected boolean innerRead(PacketReader in) throws IOException {
        boolean success = false;
        if (this.innerReadFieldInfo(in) && this.innerReadFieldLineups(in)) {
            {
                // Each slot is read only while bytes remain. A payload that ends early leaves the
                // later fields at their defaults and still counts as success.
                if (in.available() != 0) {
                    // READ means the slot holds a value, and STOP ends the whole read with false.
                    // Any other answer leaves this field untouched and moves on to the next slot.
                    switch (this.shouldReadNext(16, in)) {
                    case READ:
                        this.attackInProgress = CommonUtils.unpackBoolean(in);
                        break;
                    case STOP:
                        // success is still false at this point, so a STOP here reports failure
                        // even though info and lineups were read.
                        return success;
                    default:
                        break;
                    }
                }
                if (in.available() != 0) {
                    switch (this.shouldReadNext(16, in)) {
                    case READ:
                        this.recommended = CommonUtils.unpackBoolean(in);
                        break;
                    case STOP:
                        return success;
                    default:
                        break;
                    }
                }
                if (in.available() != 0) {
                    switch (this.shouldReadNext(16, in)) {
                    case READ:
                        this.topPlayer = CommonUtils.unpackBoolean(in);
                        break;
                    case STOP:
                        return success;
                    default:
                        break;
                    }
                }
                // Reached only when no slot answered STOP, which includes the case where the
                // stream ran out before some of the flags.
                success = true;
            }
        }
        return success;
    }

    /**
     * Reads the info slot as one nested group of eleven user fields in fixed order, ending with
     * the avatar subgroup and previousName. Returns false on any STOP. Returns true otherwise,
     * including when the slot is missing or skipped, in which case info keeps its earlier value.
     */
    protected boolean innerReadFieldInfo(PacketReader in) throws IOException {
        if (in.available() != 0) {
            switch (this.shouldReadNext(16, in)) {
            case READ: {
                // Opens the info group. The matching endNested below is reached only if no inner
                // slot answers STOP.
                in.beginNested();
                // A fresh object is created before any field is read, so fields missing from the
                // stream take BasicUserInfo's defaults, not values left from an earlier read.
                this.info = new BasicUserInfo();
                if (in.available() != 0) {
                    switch (this.shouldReadNext(16, in)) {
                    case READ:
                        // Each info field has its own slot. A skipped slot leaves only that field
                        // at its default and moves on to the next one.
                        this.info.iD = CommonUtils.unpackLong(in);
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
                        this.info.name = CommonUtils.unpackString(in);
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
                        this.info.userLastActive = CommonUtils.unpackLong(in);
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
                        this.info.teamLevel = CommonUtils.unpackInt(in);
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }
                if (in.available() != 0) {
                    switch (this.shouldReadNext(16, in)) {
                    case READ: {
                        // Enum values travel as ordinals. An ordinal outside the range of current
                        // values, whether negative or too large, falls back to UnitType.DEFAULT
                        // instead of throwing. With five values, for example, 5 or -1 become
                        // DEFAULT, while 4 picks the last constant.
                        int unpackedEnum = CommonUtils.unpackInt(in);
                        if (unpackedEnum < 0 || unpackedEnum >= UnitType.valuesCached().length) {
                            this.info.oldAvatar = UnitType.DEFAULT;
                        } else {
                            this.info.oldAvatar = UnitType.valuesCached()[unpackedEnum];
                        }
                        break;
                    }
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }
                if (in.available() != 0) {
                    switch (this.shouldReadNext(16, in)) {
                    case READ:
                        this.info.vIPLevel = CommonUtils.unpackInt(in);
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
                        this.info.guildID = CommonUtils.unpackLong(in);
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }
                if (in.available() != 0) {
                    switch (this.shouldReadNext(16, in)) {
                    case READ: {
                        int unpackedEnum = CommonUtils.unpackInt(in);
                        if (unpackedEnum < 0 || unpackedEnum >= GuildRole.valuesCached().length) {
                            // Unlike the other enums here, an unknown guild role falls back to
                            // MEMBER, not to a DEFAULT constant.
                            this.info.guildRole = GuildRole.MEMBER;
                        } else {
                            this.info.guildRole = GuildRole.valuesCached()[unpackedEnum];
                        }
                        break;
                    }
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }
                if (in.available() != 0) {
                    switch (this.shouldReadNext(16, in)) {
                    case READ:
                        this.info.creationTime = CommonUtils.unpackLong(in);
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }
                if (in.available() != 0) {
                    switch (this.shouldReadNext(16, in)) {
                    case READ: {
                        // The avatar is its own nested group, read by innerReadFieldInfo_Avatar.
                        // Its false result is passed up, so a STOP inside the avatar also ends the
                        // info read.
                        if (!this.innerReadFieldInfo_Avatar(in)) {
                            return false;
                        }
                        break;
                    }
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }
                if (in.available() != 0) {
                    switch (this.shouldReadNext(16, in)) {
                    case READ:
                        this.info.previousName = CommonUtils.unpackString(in);
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }
                // Closes the info group opened above. It must line up with the writer's endNested
                // after info.writeData.
                in.endNested();
                break;
            }
            case STOP:
                return false;
            default:
                break;
            }
        }
        return true;
    }

    /**
     * Reads the lineups slot, which stores lineups column by column. First comes the count, then a
     * stage1 group, a stage2 group, and one column each for points, defeated and defeatedBy. Each
     * column holds one value per lineup, or one per hero across all lineups, in list order.
     * Returns false on any STOP and true otherwise.
     */
    protected boolean innerReadFieldLineups(PacketReader in) throws IOException {
        if (in.available() != 0) {
            switch (this.shouldReadNext(16, in)) {
            case READ: {
                in.beginNested();
                // The count comes first and fixes how many values every later per-lineup column
                // holds.
                int innerSize = CommonUtils.unpackSize(in);
                this.lineups = new ArrayList<>(innerSize);
                // All entries are created up front because each column that follows fills one
                // field across every entry before the next field starts. For example, with two
                // lineups the points column is two ints: the first for entry 0, the second for
                // entry 1.
                for (int i = 0; i < innerSize; i++) {
                    WarLineupData innerEntry = new WarLineupData();
                    this.lineups.add(innerEntry);
                }
                if (in.available() != 0) {
                    switch (this.shouldReadNext(16, in)) {
                    case READ: {
                        in.beginNested();
                        // stage1 is created for every entry only when its group is present. If the
                        // group is skipped, stage1 is left as WarLineupData set it.
                        for (WarLineupData innerEntry : this.lineups) {
                            innerEntry.stage1 = new LineupSummary();
                        }
                        if (in.available() != 0) {
                            switch (this.shouldReadNext(16, in)) {
                            case READ: {
                                // One power per lineup, read in list order.
                                for (WarLineupData innerEntry : this.lineups) {
                                    innerEntry.stage1.power = CommonUtils.unpackInt(in);
                                }
                                break;
                            }
                            case STOP:
                                return false;
                            default:
                                break;
                            }
                        }
                        if (in.available() != 0) {
                            switch (this.shouldReadNext(16, in)) {
                            case READ: {
                                in.beginNested();
                                for (WarLineupData innerEntry : this.lineups) {
                                    // Reads each lineup's hero count in list order. These counts
                                    // decide how many values each hero column below holds. With
                                    // stage1 lineups of 3 and 1 heroes, this step reads 3 then 1,
                                    // and every hero column then holds 4 values: three for lineup
                                    // 0, then one for lineup 1.
                                    int innerSize1 = CommonUtils.unpackSize(in);
                                    innerEntry.stage1.lineup = new ArrayList<>(innerSize1);
                                    for (int i1 = 0; i1 < innerSize1; i1++) {
                                        ExtendedHeroSummary innerEntry1 = new ExtendedHeroSummary();
                                        innerEntry.stage1.lineup.add(innerEntry1);
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.shouldReadNext(16, in)) {
                                    case READ: {
                                        // Opens the hero summary group. Its columns cover every
                                        // hero of every lineup, going lineup by lineup and then
                                        // hero by hero.
                                        in.beginNested();
                                        for (WarLineupData innerEntry : this.lineups) {
                                            for (ExtendedHeroSummary innerEntry1 : innerEntry.stage1.lineup) {
                                                // Summaries are created only when this group is
                                                // present. If it is skipped, each hero's summary
                                                // keeps whatever ExtendedHeroSummary gave it.
                                                innerEntry1.summary = new HeroSummary();
                                            }
                                        }
                                        if (in.available() != 0) {
                                            switch (this.shouldReadNext(16, in)) {
                                            case READ: {
                                                for (WarLineupData innerEntry : this.lineups) {
                                                    for (ExtendedHeroSummary innerEntry1 : innerEntry.stage1.lineup) {
                                                        // Type ordinals outside UnitType's range fall back
                                                        // to DEFAULT, the same rule used for the info
                                                        // fields.
                                                        int unpackedEnum = CommonUtils.unpackInt(in);
                                                        if (unpackedEnum < 0
                                                                || unpackedEnum >= UnitType.valuesCached().length) {
                                                            innerEntry1.summary.type = UnitType.DEFAULT;
                                                        } else {
                                                            innerEntry1.summary.type = UnitType.valuesCached()[unpackedEnum];
                                                        }
                                                    }
                                                }
                                                break;
                                            }
                                            case STOP:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (in.available() != 0) {
                                            switch (this.shouldReadNext(16, in)) {
                                            case READ: {
                                                for (WarLineupData innerEntry : this.lineups) {
                                                    for (ExtendedHeroSummary innerEntry1 : innerEntry.stage1.lineup) {
                                                        int unpackedEnum = CommonUtils.unpackInt(in);
                                                        // Rarity uses the same range check and falls back to
                                                        // Rarity.DEFAULT.
                                                        if (unpackedEnum < 0
                                                                || unpackedEnum >= Rarity.valuesCached().length) {
                                                            innerEntry1.summary.rarity = Rarity.DEFAULT;
                                                        } else {
                                                            innerEntry1.summary.rarity = Rarity.valuesCached()[unpackedEnum];
                                                        }
                                                    }
                                                }
                                                break;
                                            }
                                            case STOP:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (in.available() != 0) {
                                            switch (this.shouldReadNext(16, in)) {
                                            case READ: {
                                                for (WarLineupData innerEntry : this.lineups) {
                                                    for (ExtendedHeroSummary innerEntry1 : innerEntry.stage1.lineup) {
                                                        innerEntry1.summary.level = CommonUtils.unpackInt(in);
                                                    }
                                                }
                                                break;
                                            }
                                            case STOP:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (in.available() != 0) {
                                            switch (this.shouldReadNext(16, in)) {
                                            case READ: {
                                                for (WarLineupData innerEntry : this.lineups) {
                                                    for (ExtendedHeroSummary innerEntry1 : innerEntry.stage1.lineup) {
                                                        innerEntry1.summary.stars = CommonUtils.unpackInt(in);
                                                    }
                                                }
                                                break;
                                            }
                                            case STOP:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (in.available() != 0) {
                                            switch (this.shouldReadNext(16, in)) {
                                            case READ: {
                                                for (WarLineupData innerEntry : this.lineups) {
                                                    for (ExtendedHeroSummary innerEntry1 : innerEntry.stage1.lineup) {
                                                        innerEntry1.summary.isLegendary = CommonUtils.unpackBoolean(in);
                                                    }
                                                }
                                                break;
                                            }
                                            case STOP:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (in.available() != 0) {
                                            switch (this.shouldReadNext(16, in)) {
                                            case READ: {
                                                for (WarLineupData innerEntry : this.lineups) {
                                                    for (ExtendedHeroSummary innerEntry1 : innerEntry.stage1.lineup) {
                                                        // Skin ordinals are checked against ItemType and
                                                        // fall back to ItemType.DEFAULT.
                                                        int unpackedEnum = CommonUtils.unpackInt(in);
                                                        if (unpackedEnum < 0
                                                                || unpackedEnum >= ItemType.valuesCached().length) {
                                                            innerEntry1.summary.skin = ItemType.DEFAULT;
                                                        } else {
                                                            innerEntry1.summary.skin = ItemType.valuesCached()[unpackedEnum];
                                                        }
                                                    }
                                                }
                                                break;
                                            }
                                            case STOP:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        // Closes the summary group, so the health and energy
                                        // columns that follow are read at the hero level instead
                                        // of inside the summary.
                                        in.endNested();
                                        break;
                                    }
                                    case STOP:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.shouldReadNext(16, in)) {
                                    case READ: {
                                        for (WarLineupData innerEntry : this.lineups) {
                                            for (ExtendedHeroSummary innerEntry1 : innerEntry.stage1.lineup) {
                                                // Health is a per-hero column covering every stage1
                                                // hero of every lineup, and so is energy below it.
                                                // Both must be read only after the hero lists were
                                                // sized above.
                                                innerEntry1.health = CommonUtils.unpackInt(in);
                                            }
                                        }
                                        break;
                                    }
                                    case STOP:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.shouldReadNext(16, in)) {
                                    case READ: {
                                        for (WarLineupData innerEntry : this.lineups) {
                                            for (ExtendedHeroSummary innerEntry1 : innerEntry.stage1.lineup) {
                                                innerEntry1.energy = CommonUtils.unpackInt(in);
                                            }
                                        }
                                        break;
                                    }
                                    case STOP:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                // Closes the per-hero group. The endNested after it closes the
                                // whole stage1 group.
                                in.endNested();
                                break;
                            }
                            case STOP:
                                return false;
                            default:
                                break;
                            }
                        }
                        in.endNested();
                        break;
                    }
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }
                if (in.available() != 0) {
                    switch (this.shouldReadNext(16, in)) {
                    case READ: {
                        in.beginNested();
                        // The stage2 group repeats the stage1 layout exactly, with its own power
                        // column, hero counts and hero columns.
                        for (WarLineupData innerEntry : this.lineups) {
                            innerEntry.stage2 = new LineupSummary();
                        }
                        if (in.available() != 0) {
                            switch (this.shouldReadNext(16, in)) {
                            case READ: {
                                for (WarLineupData innerEntry : this.lineups) {
                                    innerEntry.stage2.power = CommonUtils.unpackInt(in);
                                }
                                break;
                            }
                            case STOP:
                                return false;
                            default:
                                break;
                            }
                        }
                        if (in.available() != 0) {
                            switch (this.shouldReadNext(16, in)) {
                            case READ: {
                                in.beginNested();
                                for (WarLineupData innerEntry : this.lineups) {
                                    // stage2 hero counts are separate from stage1's. For example,
                                    // a lineup with 3 heroes in stage1 may list 2 here, and the
                                    // stage2 hero columns are sized from these counts alone.
                                    int innerSize1 = CommonUtils.unpackSize(in);
                                    innerEntry.stage2.lineup = new ArrayList<>(innerSize1);
                                    for (int i1 = 0; i1 < innerSize1; i1++) {
                                        ExtendedHeroSummary innerEntry1 = new ExtendedHeroSummary();
                                        innerEntry.stage2.lineup.add(innerEntry1);
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.shouldReadNext(16, in)) {
                                    case READ: {
                                        // Opens the stage2 summary group. The ordinal fallbacks
                                        // below work as they do in stage1.
                                        in.beginNested();
                                        for (WarLineupData innerEntry : this.lineups) {
                                            for (ExtendedHeroSummary innerEntry1 : innerEntry.stage2.lineup) {
                                                innerEntry1.summary = new HeroSummary();
                                            }
                                        }
                                        if (in.available() != 0) {
                                            switch (this.shouldReadNext(16, in)) {
                                            case READ: {
                                                for (WarLineupData innerEntry : this.lineups) {
                                                    for (ExtendedHeroSummary innerEntry1 : innerEntry.stage2.lineup) {
                                                        int unpackedEnum = CommonUtils.unpackInt(in);
                                                        if (unpackedEnum < 0
                                                                || unpackedEnum >= UnitType.valuesCached().length) {
                                                            innerEntry1.summary.type = UnitType.DEFAULT;
                                                        } else {
                                                            innerEntry1.summary.type = UnitType.valuesCached()[unpackedEnum];
                                                        }
                                                    }
                                                }
                                                break;
                                            }
                                            case STOP:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (in.available() != 0) {
                                            switch (this.shouldReadNext(16, in)) {
                                            case READ: {
                                                for (WarLineupData innerEntry : this.lineups) {
                                                    for (ExtendedHeroSummary innerEntry1 : innerEntry.stage2.lineup) {
                                                        int unpackedEnum = CommonUtils.unpackInt(in);
                                                        if (unpackedEnum < 0
                                                                || unpackedEnum >= Rarity.valuesCached().length) {
                                                            innerEntry1.summary.rarity = Rarity.DEFAULT;
                                                        } else {
                                                            innerEntry1.summary.rarity = Rarity.valuesCached()[unpackedEnum];
                                                        }
                                                    }
                                                }
                                                break;
                                            }
                                            case STOP:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (in.available() != 0) {
                                            switch (this.shouldReadNext(16, in)) {
                                            case READ: {
                                                for (WarLineupData innerEntry : this.lineups) {
                                                    for (ExtendedHeroSummary innerEntry1 : innerEntry.stage2.lineup) {
                                                        innerEntry1.summary.level = CommonUtils.unpackInt(in);
                                                    }
                                                }
                                                break;
                                            }
                                            case STOP:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (in.available() != 0) {
                                            switch (this.shouldReadNext(16, in)) {
                                            case READ: {
                                                for (WarLineupData innerEntry : this.lineups) {
                                                    for (ExtendedHeroSummary innerEntry1 : innerEntry.stage2.lineup) {
                                                        innerEntry1.summary.stars = CommonUtils.unpackInt(in);
                                                    }
                                                }
                                                break;
                                            }
                                            case STOP:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (in.available() != 0) {
                                            switch (this.shouldReadNext(16, in)) {
                                            case READ: {
                                                for (WarLineupData innerEntry : this.lineups) {
                                                    for (ExtendedHeroSummary innerEntry1 : innerEntry.stage2.lineup) {
                                                        innerEntry1.summary.isLegendary = CommonUtils.unpackBoolean(in);
                                                    }
                                                }
                                                break;
                                            }
                                            case STOP:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (in.available() != 0) {
                                            switch (this.shouldReadNext(16, in)) {
                                            case READ: {
                                                for (WarLineupData innerEntry : this.lineups) {
                                                    for (ExtendedHeroSummary innerEntry1 : innerEntry.stage2.lineup) {
                                                        int unpackedEnum = CommonUtils.unpackInt(in);
                                                        if (unpackedEnum < 0
                                                                || unpackedEnum >= ItemType.valuesCached().length) {
                                                            innerEntry1.summary.skin = ItemType.DEFAULT;
                                                        } else {
                                                            innerEntry1.summary.skin = ItemType.valuesCached()[unpackedEnum];
                                                        }
                                                    }
                                                }
                                                break;
                                            }
                                            case STOP:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        in.endNested();
                                        break;
                                    }
                                    case STOP:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.shouldReadNext(16, in)) {
                                    case READ: {
                                        for (WarLineupData innerEntry : this.lineups) {
                                            for (ExtendedHeroSummary innerEntry1 : innerEntry.stage2.lineup) {
                                                // Per-hero health for stage2, walked in the same
                                                // lineup-then-hero order the writer uses.
                                                innerEntry1.health = CommonUtils.unpackInt(in);
                                            }
                                        }
                                        break;
                                    }
                                    case STOP:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.shouldReadNext(16, in)) {
                                    case READ: {
                                        for (WarLineupData innerEntry : this.lineups) {
                                            for (ExtendedHeroSummary innerEntry1 : innerEntry.stage2.lineup) {
                                                innerEntry1.energy = CommonUtils.unpackInt(in);
                                            }
                                        }
                                        break;
                                    }
                                    case STOP:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                // Closes the stage2 per-hero group. The endNested after it closes
                                // stage2 itself.
                                in.endNested();
                                break;
                            }
                            case STOP:
                                return false;
                            default:
                                break;
                            }
                        }
                        in.endNested();
                        break;
                    }
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }
                if (in.available() != 0) {
                    switch (this.shouldReadNext(16, in)) {
                    case READ: {
                        for (WarLineupData innerEntry : this.lineups) {
                            // points, defeated and defeatedBy each hold one value per lineup. They
                            // come after both stage groups but still inside the lineups group.
                            innerEntry.points = CommonUtils.unpackInt(in);
                        }
                        break;
                    }
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }
                if (in.available() != 0) {
                    switch (this.shouldReadNext(16, in)) {
                    case READ: {
                        for (WarLineupData innerEntry : this.lineups) {
                            innerEntry.defeated = CommonUtils.unpackBoolean(in);
                        }
                        break;
                    }
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }
                if (in.available() != 0) {
                    switch (this.shouldReadNext(16, in)) {
                    case READ: {
                        for (WarLineupData innerEntry : this.lineups) {
                            innerEntry.defeatedBy = CommonUtils.unpackString(in);
                        }
                        break;
                    }
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }
                // Closes the lineups group. Reached only when no slot inside it answered STOP.
                in.endNested();
                break;
            }
            case STOP:
                return false;
            default:
                break;
            }
        }
        return true;
    }

    /**
     * Reads the avatar subgroup: the unit type ordinal, then the skin ordinal, each falling back
     * to DEFAULT when out of range. The caller has already handled the slot's tag. This method
     * opens and closes the nested group itself and returns false only on a STOP.
     */
    protected boolean innerReadFieldInfo_Avatar(PacketReader in) throws IOException {
        in.beginNested();
        // A new Avatar replaces any earlier one, so fields missing from the stream take Avatar's
        // defaults.
        this.info.avatar = new Avatar();
        if (in.available() != 0) {
            switch (this.shouldReadNext(16, in)) {
            case READ: {
                int unpackedEnum = CommonUtils.unpackInt(in);
                if (unpackedEnum < 0 || unpackedEnum >= UnitType.valuesCached().length) {
                    this.info.avatar.unit = UnitType.DEFAULT;
                } else {
                    this.info.avatar.unit = UnitType.valuesCached()[unpackedEnum];
                }
                break;
            }
            case STOP:
                return false;
            default:
                break;
            }
        }
        if (in.available() != 0) {
            switch (this.shouldReadNext(16, in)) {
            case READ: {
                int unpackedEnum = CommonUtils.unpackInt(in);
                if (unpackedEnum < 0 || unpackedEnum >= ItemType.valuesCached().length) {
                    this.info.avatar.skin = ItemType.DEFAULT;
                } else {
                    this.info.avatar.skin = ItemType.valuesCached()[unpackedEnum];
                }
                break;
            }
            case STOP:
                return false;
            default:
                break;
            }
        }
        in.endNested();
        return true;
    }

    /**
     * Reads the legacy layout, where every section starts with the int marker 0x2A and sections
     * nest. If a marker is missing or different, that section and all later ones are skipped and
     * keep their defaults. forced skips the first marker check for callers that have already used
     * it up, as the constructor does. User info and each lineup read themselves through their own
     * innerReadV1.
     */
    public void innerReadV1(PacketReader in, boolean forced) throws IOException {
        if (forced || in.available() != 0) {
            // With forced false, the marker int is used up even when it does not match, so a
            // mismatch drops the rest of the message.
            if (forced || CommonUtils.unpackInt(in) == 0x2A) {
                this.info = new BasicUserInfo();
                // Passing false tells the nested reader to check for its own leading marker.
                this.info.innerReadV1(in, false);
                if (in.available() != 0) {
                    if (CommonUtils.unpackInt(in) == 0x2A) {
                        int innerSize = CommonUtils.unpackInt(in);
                        // The count may not be larger than the bytes left. A count of 50 with 20
                        // bytes remaining throws before any list is allocated, and so does any
                        // negative count.
                        if (innerSize < 0 || innerSize > in.available()) {
                            throw new IOException("Invalid lineup count '" + innerSize + "'");
                        }
                        // A new list replaces the old one, so lineups read here are never merged
                        // with earlier ones.
                        this.lineups = new ArrayList<>(innerSize);
                        for (int i = 0; i < innerSize; i++) {
                            WarLineupData innerEntry = new WarLineupData();
                            // Each lineup reads its own fields in its V1 layout, in list order, so
                            // entries come out in the order they were written.
                            innerEntry.innerReadV1(in, false);
                            this.lineups.add(innerEntry);
                        }
                        if (in.available() != 0) {
                            if (CommonUtils.unpackInt(in) == 0x2A) {
                                // The three flags are nested one inside another. A marker mismatch
                                // at attackInProgress also leaves recommended and topPlayer at
                                // their defaults.
                                this.attackInProgress = CommonUtils.unpackBoolean(in);
                                if (in.available() != 0) {
                                    if (CommonUtils.unpackInt(in) == 0x2A) {
                                        this.recommended = CommonUtils.unpackBoolean(in);
                                        if (in.available() != 0) {
                                            if (CommonUtils.unpackInt(in) == 0x2A) {
                                                this.topPlayer = CommonUtils.unpackBoolean(in);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes the tagged layout that innerRead expects, emitting every slot in the same order and
     * nesting. info, every lineup's stage1 and stage2, and each hero's summary and its enum fields
     * must be non-null, because they are dereferenced without checks.
     */
    @Override
    public void writeData(PacketWriter out) throws IOException {
        // Each field is preceded by the tag 16; nested groups are bracketed by beginNested/endNested
        out.write(16);
        out.beginNested();
        // info writes its own fields inside this group, and their order must match
        // innerReadFieldInfo.
        this.info.writeData(out);
        out.endNested();
        out.write(16);
        out.beginNested();
        // The lineup count leads the group so the reader can create all entries before the columns
        // arrive.
        CommonUtils.packInt(out, this.lineups.size());
        out.write(16);
        out.beginNested();
        out.write(16);
        for (WarLineupData innerEntry : this.lineups) {
            // The stage1 power column, one value per lineup.
            CommonUtils.packInt(out, innerEntry.stage1.power);
        }
        out.write(16);
        out.beginNested();
        for (WarLineupData innerEntry : this.lineups) {
            // One hero count per lineup. These tell the reader how many values each hero column
            // holds.
            CommonUtils.packInt(out, innerEntry.stage1.lineup.size());
        }
        out.write(16);
        // Opens the summary group. The hero columns below go lineup by lineup, then hero by hero,
        // matching the reader's loops.
        out.beginNested();
        for (WarLineupData innerEntry : this.lineups) {
        }
        out.write(16);
        for (WarLineupData innerEntry : this.lineups) {
            for (ExtendedHeroSummary innerEntry1 : innerEntry.stage1.lineup) {
                // Enums are sent as ordinals, so changing the order of an enum's constants changes
                // what readers decode.
                CommonUtils.packInt(out, innerEntry1.summary.type.ordinal());
            }
        }
        out.write(16);
        for (WarLineupData innerEntry : this.lineups) {
            for (ExtendedHeroSummary innerEntry1 : innerEntry.stage1.lineup) {
                CommonUtils.packInt(out, innerEntry1.summary.rarity.ordinal());
            }
        }
        out.write(16);
        for (WarLineupData innerEntry : this.lineups) {
            for (ExtendedHeroSummary innerEntry1 : innerEntry.stage1.lineup) {
                CommonUtils.packInt(out, innerEntry1.summary.level);
            }
        }
        out.write(16);
        for (WarLineupData innerEntry : this.lineups) {
            for (ExtendedHeroSummary innerEntry1 : innerEntry.stage1.lineup) {
                CommonUtils.packInt(out, innerEntry1.summary.stars);
            }
        }
        out.write(16);
        for (WarLineupData innerEntry : this.lineups) {
            for (ExtendedHeroSummary innerEntry1 : innerEntry.stage1.lineup) {
                CommonUtils.packBoolean(out, innerEntry1.summary.isLegendary);
            }
        }
        out.write(16);
        for (WarLineupData innerEntry : this.lineups) {
            for (ExtendedHeroSummary innerEntry1 : innerEntry.stage1.lineup) {
                CommonUtils.packInt(out, innerEntry1.summary.skin.ordinal());
            }
        }
        // Closes the summary group before health and energy, which sit one level up, as they do in
        // the reader.
        out.endNested();
        out.write(16);
        for (WarLineupData innerEntry : this.lineups) {
            for (ExtendedHeroSummary innerEntry1 : innerEntry.stage1.lineup) {
                CommonUtils.packInt(out, innerEntry1.health);
            }
        }
        out.write(16);
        for (WarLineupData innerEntry : this.lineups) {
            for (ExtendedHeroSummary innerEntry1 : innerEntry.stage1.lineup) {
                CommonUtils.packInt(out, innerEntry1.energy);
            }
        }
        out.endNested();
        // Closes the stage1 group after the per-hero group has been closed on the line above.
        out.endNested();
        out.write(16);
        // stage2 is written with the same layout as stage1, using its own hero counts.
        out.beginNested();
        out.write(16);
        for (WarLineupData innerEntry : this.lineups) {
            CommonUtils.packInt(out, innerEntry.stage2.power);
        }
        out.write(16);
        out.beginNested();
        for (WarLineupData innerEntry : this.lineups) {
            CommonUtils.packInt(out, innerEntry.stage2.lineup.size());
        }
        out.write(16);
        out.beginNested();
        for (WarLineupData innerEntry : this.lineups) {
        }
        out.write(16);
        for (WarLineupData innerEntry : this.lineups) {
            for (ExtendedHeroSummary innerEntry1 : innerEntry.stage2.lineup) {
                CommonUtils.packInt(out, innerEntry1.summary.type.ordinal());
            }
        }
        out.write(16);
        for (WarLineupData innerEntry : this.lineups) {
            for (ExtendedHeroSummary innerEntry1 : innerEntry.stage2.lineup) {
                CommonUtils.packInt(out, innerEntry1.summary.rarity.ordinal());
            }
        }
        out.write(16);
        for (WarLineupData innerEntry : this.lineups) {
            for (ExtendedHeroSummary innerEntry1 : innerEntry.stage2.lineup) {
                CommonUtils.packInt(out, innerEntry1.summary.level);
            }
        }
        out.write(16);
        for (WarLineupData innerEntry : this.lineups) {
            for (ExtendedHeroSummary innerEntry1 : innerEntry.stage2.lineup) {
                CommonUtils.packInt(out, innerEntry1.summary.stars);
            }
        }
        out.write(16);
        for (WarLineupData innerEntry : this.lineups) {
            for (ExtendedHeroSummary innerEntry1 : innerEntry.stage2.lineup) {
                CommonUtils.packBoolean(out, innerEntry1.summary.isLegendary);
            }
        }
        out.write(16);
        for (WarLineupData innerEntry : this.lineups) {
            for (ExtendedHeroSummary innerEntry1 : innerEntry.stage2.lineup) {
                CommonUtils.packInt(out, innerEntry1.summary.skin.ordinal());
            }
        }
        out.endNested();
        out.write(16);
        for (WarLineupData innerEntry : this.lineups) {
            for (ExtendedHeroSummary innerEntry1 : innerEntry.stage2.lineup) {
                CommonUtils.packInt(out, innerEntry1.health);
            }
        }
        out.write(16);
        for (WarLineupData innerEntry : this.lineups) {
            for (ExtendedHeroSummary innerEntry1 : innerEntry.stage2.lineup) {
                CommonUtils.packInt(out, innerEntry1.energy);
            }
        }
        out.endNested();
        out.endNested();
        out.write(16);
        for (WarLineupData innerEntry : this.lineups) {
            // The points, defeated and defeatedBy columns follow the stage groups, one value per
            // lineup.
            CommonUtils.packInt(out, innerEntry.points);
        }
        out.write(16);
        for (WarLineupData innerEntry : this.lineups) {
            CommonUtils.packBoolean(out, innerEntry.defeated);
        }
        out.write(16);
        for (WarLineupData innerEntry : this.lineups) {
            CommonUtils.packString(out, innerEntry.defeatedBy);
        }
        // Closes the lineups group. The three flags are then written at top level.
        out.endNested();
        out.write(16);
        // The flags are written in the same order innerRead reads them.
        CommonUtils.packBoolean(out, this.attackInProgress);
        out.write(16);
        CommonUtils.packBoolean(out, this.recommended);
        out.write(16);
        CommonUtils.packBoolean(out, this.topPlayer);
    }

    /**
     * Writes the legacy layout read by innerReadV1: a 0x2A marker int before each section, with
     * info and each lineup writing themselves. Every marker is written, so innerReadV1 reads all
     * sections back.
     */
    @Override
    public void writeDataV1(PacketWriter out) throws IOException {
        CommonUtils.packInt(out, 0x2A);
        this.info.writeDataV1(out);
        CommonUtils.packInt(out, 0x2A);
        // The count comes right after the marker. innerReadV1 rejects it if it is larger than the
        // bytes left when read.
        CommonUtils.packInt(out, this.lineups.size());
        for (WarLineupData innerEntry : this.lineups) {
            innerEntry.writeDataV1(out);
        }
        // Each flag gets its own marker, matching the nested marker checks in innerReadV1.
        CommonUtils.packInt(out, 0x2A);
        CommonUtils.packBoolean(out, this.attackInProgress);
        CommonUtils.packInt(out, 0x2A);
        CommonUtils.packBoolean(out, this.recommended);
        CommonUtils.packInt(out, 0x2A);
        CommonUtils.packBoolean(out, this.topPlayer);
    }

    /**
     * Builds a one-line dump such as WarOpponentInfo [info=..., lineups=[...],
     * attackInProgress=false, ...]. The nested info and the list use their own toString.
     */
    @Override
    public String toString() {
        String ret = "WarOpponentInfo [";

        ret += "info" + "=" + this.info;
        ret += ", " + "lineups" + "=" + this.lineups;
        ret += ", " + "attackInProgress" + "=" + this.attackInProgress;
        ret += ", " + "recommended" + "=" + this.recommended;
        ret += ", " + "topPlayer" + "=" + this.topPlayer;

        return ret + "]";
    }

    /**
     * Returns FULL_NAME without needing an instance, so callers can match or register the message
     * by name.
     */
    public static String getFullName_Static() {
        return FULL_NAME;
    }
}
