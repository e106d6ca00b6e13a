package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.io.PacketReader;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Decodes a war battle log message. The wire layout is column-major. After a list count, each
 * field arrives as one run that holds that field for every element in turn. Whole elements are
 * never sent one after another. A list of three fights is therefore read as three iD values, then
 * three warID values, and so on. Every loop here walks battleLog.fights in list order, so
 * reordering any block or any loop changes which bytes land in which field.
 */
public class WarLogs extends GruntMessage {

    /**
     * Starts as an empty WarFightLog, so battleLog is non-null even when the message carries no
     * data. innerReadFieldBattleLog replaces it whenever the field is present.
     */
    public WarFightLog battleLog = new WarFightLog();

    /**
     * Reads the battleLog field from the reader. Returns true when the field was read or skipped,
     * and false as soon as shouldReadNext reports UNEXPECTED or a list count fails its bound. A
     * false return leaves battleLog holding whatever was filled in up to that point. Nothing here
     * restores the log that was present before the call.
     */
    protected boolean innerReadFieldBattleLog(PacketReader reader) throws IOException {
        // When no bytes are left, the field counts as absent and true is returned. The existing
        // battleLog is kept, which is the initial empty log unless an earlier read replaced it.
        if (reader.available() == 0)
            return true;
        // Every field in this method uses the same guard. First it checks that bytes remain, then
        // it switches on shouldReadNext(16, reader). NORMAL reads the field and UNEXPECTED returns
        // false. Any other result matches no case, so the field keeps its constructed value and
        // reading moves on to the next field.
        switch (shouldReadNext(16, reader)) {
            case READ:
                // Each object-valued field opens a section before its children and closes it
                // within the same NORMAL branch. Any field added to an object has to go between
                // that object's beginSection and endSection. Otherwise it is read at the wrong
                // nesting level.
                reader.beginNested();
                // A fresh log is built every time this field is present. Nothing from a previously
                // decoded battleLog survives, even if the new data turns out to be partial.
                this.battleLog = new WarFightLog();

                // hasNew comes before the fights list. If this boolean is skipped, the list is
                // still attempted, and hasNew keeps the value a new WarFightLog gives it.
                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                    case READ:
                        this.battleLog.hasNew = CommonUtils.unpackBoolean(reader);
                        break;
                    case STOP:
                        // UNEXPECTED ends the whole method with false, not just this field. The
                        // fights list and everything after it are then not read at all.
                        return false;
                }

                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                    case READ:
                        // The fights list opens its own section. It holds the count followed by
                        // one run per WarFight field and closes only after the shardID run.
                        reader.beginNested();
                        // FieldName: list of WarFight fights
                        int logCnt = CommonUtils.unpackSize(reader);
                        // The count is rejected when it is negative or larger than the number of
                        // bytes still available, and this happens before any list is allocated.
                        // For example, a count of 1000 with 40 bytes left returns false. A count
                        // of 0 passes and yields an empty list.
                        if (logCnt < 0 || logCnt > reader.available())
                            return false;
                        // The capacity equals the count that has just passed the bound, so it can
                        // never exceed the number of bytes remaining at this point.
                        this.battleLog.fights = new ArrayList<>(logCnt);
                        // All WarFight objects are created here with no data, and every later run
                        // fills one field across all of them. With a count of 0 the list is empty
                        // and every following loop runs zero times. The available and
                        // shouldReadNext checks still run for each field.
                        for (int i = 0; i < logCnt; i++) {
                            WarFight fight = new WarFight();
                            this.battleLog.fights.add(fight);
                        }

                        // This is the first per-fight run. Values are read in list order, so fight
                        // k gets the k-th iD read here. The same pairing by position holds for
                        // every run below, at every nesting level.
                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                            case READ:
                                // FieldName: long iD
                                for (WarFight warFight : this.battleLog.fights)
                                    warFight.iD = CommonUtils.unpackLong(reader);
                                break;
                            case STOP:
                                return false;
                        }

                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                            case READ:
                                // FieldName: long warID
                                for (WarFight warFight : this.battleLog.fights)
                                    warFight.warID = CommonUtils.unpackLong(reader);
                                break;
                            case STOP:
                                return false;
                        }

                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                            case READ:
                                // FieldName: long battleID
                                for (WarFight warFight : this.battleLog.fights)
                                    warFight.battleID = CommonUtils.unpackLong(reader);
                                break;
                            case STOP:
                                return false;
                        }

                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                            case READ:
                                // attackerInfo is allocated for every fight before any of its
                                // children are read, because the child runs dereference it. If
                                // this section is not NORMAL, attackerInfo keeps whatever a new
                                // WarFight holds, and nothing beneath it is read.
                                reader.beginNested();
                                // FieldName: WarFightUserInfo attackerInfo
                                for (WarFight warFight : this.battleLog.fights)
                                    warFight.attackerInfo = new WarFightUserInfo();

                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                    case READ:
                                        // The same allocate-then-fill rule applies one level down.
                                        // info must exist on every fight before the iD, name and
                                        // later runs write into it.
                                        reader.beginNested();
                                        // FieldName: BasicUserInfo info
                                        for (WarFight warFight : this.battleLog.fights)
                                            warFight.attackerInfo.info = new BasicUserInfo();

                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                // FieldName: long iD
                                                for (WarFight warFight : this.battleLog.fights)
                                                    warFight.attackerInfo.info.iD = CommonUtils.unpackLong(reader);
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        // Strings are read one per fight in list order, like the
                                        // numeric runs. Each unpackString call takes exactly one
                                        // value, so the count of strings read equals the number of
                                        // fights.
                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                // FieldName: String name
                                                for (WarFight warFight : this.battleLog.fights)
                                                    warFight.attackerInfo.info.name = CommonUtils.unpackString(reader);
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                // FieldName: long userLastActive
                                                for (WarFight warFight : this.battleLog.fights)
                                                    warFight.attackerInfo.info.userLastActive = CommonUtils.unpackLong(reader);
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                // FieldName: int teamLevel
                                                for (WarFight warFight : this.battleLog.fights)
                                                    warFight.attackerInfo.info.teamLevel = CommonUtils.unpackInt(reader);
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                // FieldName: UnitType oldAvatar
                                                for (WarFight warFight : this.battleLog.fights) {
                                                    int oldAvatarOrdinal = CommonUtils.unpackInt(reader);
                                                    // Enums travel as int ordinals. An ordinal inside
                                                    // the bounds of valuesCached() selects that
                                                    // constant. Anything else, including a negative
                                                    // value, falls back to UnitType.DEFAULT instead of
                                                    // throwing. With five cached values, ordinals 0 to 4
                                                    // map directly, and 5 or -1 give DEFAULT.
                                                    warFight.attackerInfo.info.oldAvatar = oldAvatarOrdinal >= 0 && oldAvatarOrdinal < UnitType.valuesCached().length
                                                            ? UnitType.valuesCached()[oldAvatarOrdinal]
                                                            : UnitType.DEFAULT;
                                                }
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                // FieldName: int vIPLevel
                                                for (WarFight warFight : this.battleLog.fights)
                                                    warFight.attackerInfo.info.vIPLevel = CommonUtils.unpackInt(reader);
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                // FieldName: long guildID
                                                for (WarFight warFight : this.battleLog.fights)
                                                    warFight.attackerInfo.info.guildID = CommonUtils.unpackLong(reader);
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                // FieldName: GuildRole guildRole
                                                for (WarFight warFight : this.battleLog.fights) {
                                                    int GuildRoleOrdinal = CommonUtils.unpackInt(reader);
                                                    // An out-of-range role ordinal falls back to
                                                    // GuildRole.MEMBER, not to a DEFAULT constant. An
                                                    // unreadable role therefore decodes as
                                                    // GuildRole.MEMBER.
                                                    warFight.attackerInfo.info.guildRole = GuildRoleOrdinal >= 0 && GuildRoleOrdinal < GuildRole.valuesCached().length
                                                            ? GuildRole.valuesCached()[GuildRoleOrdinal]
                                                            : GuildRole.MEMBER;
                                                }
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                // FieldName: long creationTime
                                                for (WarFight warFight : this.battleLog.fights)
                                                    warFight.attackerInfo.info.creationTime = CommonUtils.unpackLong(reader);
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                // avatar is a nested object inside info with its own
                                                // section. Its unit and skin runs must sit between
                                                // this beginSection and the endSection that follows
                                                // them.
                                                reader.beginNested();
                                                // FieldName: Avatar avatar
                                                for (WarFight warFight : this.battleLog.fights)
                                                    warFight.attackerInfo.info.avatar = new Avatar();

                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                    case READ:
                                                        // FieldName: UnitType unit
                                                        for (WarFight warFight : this.battleLog.fights) {
                                                            int unitOrdinal = CommonUtils.unpackInt(reader);
                                                            warFight.attackerInfo.info.avatar.unit = unitOrdinal >= 0 && unitOrdinal < UnitType.valuesCached().length
                                                                    ? UnitType.valuesCached()[unitOrdinal]
                                                                    : UnitType.DEFAULT;
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }

                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                    case READ:
                                                        // FieldName: ItemType skin
                                                        for (WarFight warFight : this.battleLog.fights) {
                                                            int skinOrdinal = CommonUtils.unpackInt(reader);
                                                            // A skin ordinal outside ItemType.valuesCached()
                                                            // becomes ItemType.DEFAULT. The same check guards
                                                            // every ItemType field in this method.
                                                            warFight.attackerInfo.info.avatar.skin = skinOrdinal >= 0 && skinOrdinal < ItemType.valuesCached().length
                                                                    ? ItemType.valuesCached()[skinOrdinal]
                                                                    : ItemType.DEFAULT;
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }

                                                // Closes the avatar section. previousName below
                                                // belongs to info, not to avatar, so it must stay
                                                // after this line.
                                                reader.endNested();
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                // FieldName: String previousName
                                                for (WarFight warFight : this.battleLog.fights)
                                                    warFight.attackerInfo.info.previousName = CommonUtils.unpackString(reader);
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        // Closes the info section. contribution and pointsEarned
                                        // below are fields of WarFightUserInfo itself.
                                        reader.endNested();
                                        break;
                                    case STOP:
                                        return false;
                                }

                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                    case READ:
                                        // FieldName: int contribution
                                        for (WarFight warFight : this.battleLog.fights)
                                            warFight.attackerInfo.contribution = CommonUtils.unpackInt(reader);
                                        break;
                                    case STOP:
                                        return false;
                                }

                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                    case READ:
                                        // FieldName: int pointsEarned
                                        for (WarFight warFight : this.battleLog.fights)
                                            warFight.attackerInfo.pointsEarned = CommonUtils.unpackInt(reader);
                                        break;
                                    case STOP:
                                        return false;
                                }

                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                    case READ:
                                        // guildInfo is allocated on every fight before its iD,
                                        // name, emblem and warBorder runs fill it.
                                        reader.beginNested();
                                        // FieldName: BasicGuildInfo guildInfo
                                        for (WarFight warFight : this.battleLog.fights)
                                            warFight.attackerInfo.guildInfo = new BasicGuildInfo();

                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                // FieldName: long iD
                                                for (WarFight warFight : this.battleLog.fights)
                                                    warFight.attackerInfo.guildInfo.iD = CommonUtils.unpackLong(reader);
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                // FieldName: String name
                                                for (WarFight warFight : this.battleLog.fights)
                                                    warFight.attackerInfo.guildInfo.name = CommonUtils.unpackString(reader);
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                // FieldName: GuildEmblemType emblem
                                                for (WarFight warFight : this.battleLog.fights) {
                                                    int emblemOrdinal = CommonUtils.unpackInt(reader);
                                                    // An out-of-range emblem ordinal falls back to
                                                    // GuildEmblemType.LUCKY_ORCS_FOOT. Ordinals from 0
                                                    // up to the cached length minus one map directly.
                                                    warFight.attackerInfo.guildInfo.emblem = emblemOrdinal >= 0 && emblemOrdinal < GuildEmblemType.valuesCached().length
                                                            ? GuildEmblemType.valuesCached()[emblemOrdinal]
                                                            : GuildEmblemType.LUCKY_ORCS_FOOT;
                                                }
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                // FieldName: int warBorder
                                                for (WarFight warFight : this.battleLog.fights)
                                                    warFight.attackerInfo.guildInfo.warBorder = CommonUtils.unpackInt(reader);
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        reader.endNested();
                                        break;
                                    case STOP:
                                        return false;
                                }

                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                    case READ:
                                        // lineup holds two stage summaries followed by points,
                                        // defeated and defeatedBy. Both stage sections are read
                                        // before those three runs.
                                        reader.beginNested();
                                        // FieldName: WarLineupData lineup
                                        for (WarFight warFight : this.battleLog.fights)
                                            warFight.attackerInfo.lineup = new WarLineupData();

                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                // stage1 is allocated on every fight's attacker
                                                // lineup before power and the hero list are read
                                                // into it.
                                                reader.beginNested();
                                                // FieldName: LineupSummary stage1
                                                for (WarFight warFight : this.battleLog.fights)
                                                    warFight.attackerInfo.lineup.stage1 = new LineupSummary();

                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                    case READ:
                                                        // FieldName: int power
                                                        for (WarFight warFight : this.battleLog.fights)
                                                            warFight.attackerInfo.lineup.stage1.power = CommonUtils.unpackInt(reader);
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }

                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                    case READ:
                                                        // This section begins with one hero count per fight,
                                                        // and all counts are read before any hero field. It
                                                        // then carries the summary, health and energy runs,
                                                        // each covering every hero of every fight.
                                                        reader.beginNested();
                                                        // FieldName: list of ExtendedHeroSummary lineup
                                                        for (WarFight warFight : this.battleLog.fights) {
                                                            // Each fight carries its own hero count, read one
                                                            // fight at a time. Each count is bounded by the
                                                            // bytes left at the moment it is read, not by the
                                                            // sum of all counts. For example, with 40 bytes
                                                            // remaining, two fights that each declare 30 heroes
                                                            // are each checked against the bytes left at their
                                                            // own read. A failing count returns false after the
                                                            // earlier fights have already received their lists.
                                                            int i = CommonUtils.unpackSize(reader);
                                                            if (i < 0 || i > reader.available())
                                                                return false;
                                                            // Each fight gets its own list, sized to its own
                                                            // count. A count of 0 gives that fight an empty
                                                            // list, and the hero runs below then read nothing
                                                            // for it.
                                                            warFight.attackerInfo.lineup.stage1.lineup = new ArrayList<>(i);
                                                            // The heroes are empty placeholders at this point.
                                                            // Their fields come from the runs below, which walk
                                                            // fights in list order and, within each fight,
                                                            // heroes in list order.
                                                            for (int j = 0; j < i; j++) {
                                                                ExtendedHeroSummary extendedHeroSummary = new ExtendedHeroSummary();
                                                                warFight.attackerInfo.lineup.stage1.lineup.add(extendedHeroSummary);
                                                            }
                                                        }

                                                        // summary objects are allocated for every hero of
                                                        // every fight before the type, rarity, level, stars,
                                                        // isLegendary and skin runs fill them.
                                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                            case READ:
                                                                reader.beginNested();
                                                                // FieldName: HeroSummary summary
                                                                for (WarFight warFight : this.battleLog.fights)
                                                                    for (ExtendedHeroSummary extendedHeroSummary : warFight.attackerInfo.lineup.stage1.lineup)
                                                                        extendedHeroSummary.summary = new HeroSummary();

                                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                                    // The nested loop order sets the wire order: first
                                                                    // all heroes of fight 0, then all heroes of fight 1,
                                                                    // and so on. If two fights hold 2 and 3 heroes, this
                                                                    // run reads 5 ints, and the first two go to fight 0.
                                                                    case READ:
                                                                        // FieldName: UnitType type
                                                                        for (WarFight warFight : this.battleLog.fights)
                                                                            for (ExtendedHeroSummary extendedHeroSummary : warFight.attackerInfo.lineup.stage1.lineup) {
                                                                                int typeOrdinal = CommonUtils.unpackInt(reader);
                                                                                extendedHeroSummary.summary.type = typeOrdinal >= 0 && typeOrdinal < UnitType.valuesCached().length
                                                                                        ? UnitType.valuesCached()[typeOrdinal]
                                                                                        : UnitType.DEFAULT;
                                                                            }
                                                                        break;
                                                                    case STOP:
                                                                        return false;
                                                                }

                                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                                    case READ:
                                                                        // FieldName: Rarity rarity
                                                                        for (WarFight warFight : this.battleLog.fights)
                                                                            for (ExtendedHeroSummary extendedHeroSummary : warFight.attackerInfo.lineup.stage1.lineup) {
                                                                                int rarityOrdinal = CommonUtils.unpackInt(reader);
                                                                                // A rarity ordinal outside the cached values decodes
                                                                                // as Rarity.DEFAULT.
                                                                                extendedHeroSummary.summary.rarity = rarityOrdinal >= 0 && rarityOrdinal < Rarity.valuesCached().length
                                                                                        ? Rarity.valuesCached()[rarityOrdinal]
                                                                                        : Rarity.DEFAULT;
                                                                            }
                                                                        break;
                                                                    case STOP:
                                                                        return false;
                                                                }

                                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                                    case READ:
                                                                        // FieldName: int level
                                                                        for (WarFight warFight : this.battleLog.fights)
                                                                            for (ExtendedHeroSummary extendedHeroSummary : warFight.attackerInfo.lineup.stage1.lineup)
                                                                                extendedHeroSummary.summary.level = CommonUtils.unpackInt(reader);
                                                                        break;
                                                                    case STOP:
                                                                        return false;
                                                                }

                                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                                    case READ:
                                                                        // FieldName: int stars
                                                                        for (WarFight warFight : this.battleLog.fights)
                                                                            for (ExtendedHeroSummary extendedHeroSummary : warFight.attackerInfo.lineup.stage1.lineup)
                                                                                extendedHeroSummary.summary.stars = CommonUtils.unpackInt(reader);
                                                                        break;
                                                                    case STOP:
                                                                        return false;
                                                                }

                                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                                    case READ:
                                                                        // FieldName: boolean isLegendary
                                                                        for (WarFight warFight : this.battleLog.fights)
                                                                            for (ExtendedHeroSummary extendedHeroSummary : warFight.attackerInfo.lineup.stage1.lineup)
                                                                                extendedHeroSummary.summary.isLegendary = CommonUtils.unpackBoolean(reader);
                                                                        break;
                                                                    case STOP:
                                                                        return false;
                                                                }

                                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                                    case READ:
                                                                        // FieldName: ItemType skin
                                                                        for (WarFight warFight : this.battleLog.fights)
                                                                            for (ExtendedHeroSummary extendedHeroSummary : warFight.attackerInfo.lineup.stage1.lineup) {
                                                                                int skinOrdinal = CommonUtils.unpackInt(reader);
                                                                                extendedHeroSummary.summary.skin = skinOrdinal >= 0 && skinOrdinal < ItemType.valuesCached().length
                                                                                        ? ItemType.valuesCached()[skinOrdinal]
                                                                                        : ItemType.DEFAULT;
                                                                            }
                                                                        break;
                                                                    case STOP:
                                                                        return false;
                                                                }

                                                                // Closes the summary section. health and energy
                                                                // below are fields of ExtendedHeroSummary and are
                                                                // read outside that section.
                                                                reader.endNested();
                                                                break;
                                                            case STOP:
                                                                return false;
                                                        }

                                                        // health is per hero. This run reads one int for
                                                        // every hero across all fights, in the same
                                                        // fight-then-hero order as the summary runs.
                                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                            case READ:
                                                                // FieldName: int health
                                                                for (WarFight warFight : this.battleLog.fights)
                                                                    for (ExtendedHeroSummary extendedHeroSummary : warFight.attackerInfo.lineup.stage1.lineup)
                                                                        extendedHeroSummary.health = CommonUtils.unpackInt(reader);
                                                                break;
                                                            case STOP:
                                                                return false;
                                                        }

                                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                            case READ:
                                                                // FieldName: int energy
                                                                for (WarFight warFight : this.battleLog.fights)
                                                                    for (ExtendedHeroSummary extendedHeroSummary : warFight.attackerInfo.lineup.stage1.lineup)
                                                                        extendedHeroSummary.energy = CommonUtils.unpackInt(reader);
                                                                break;
                                                            case STOP:
                                                                return false;
                                                        }

                                                        // Closes the stage1 hero list section that was
                                                        // opened before the per-fight counts.
                                                        reader.endNested();
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }

                                                // Closes stage1. stage2 follows with the same
                                                // layout.
                                                reader.endNested();
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                // stage2 repeats the stage1 layout exactly: power,
                                                // then a hero list with its own per-fight counts,
                                                // then the summary, health and energy runs.
                                                reader.beginNested();
                                                // FieldName: LineupSummary stage2
                                                for (WarFight warFight : this.battleLog.fights)
                                                    warFight.attackerInfo.lineup.stage2 = new LineupSummary();

                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                    case READ:
                                                        // FieldName: int power
                                                        for (WarFight warFight : this.battleLog.fights)
                                                            warFight.attackerInfo.lineup.stage2.power = CommonUtils.unpackInt(reader);
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }

                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                    case READ:
                                                        reader.beginNested();
                                                        // FieldName: list of ExtendedHeroSummary lineup
                                                        for (WarFight warFight : this.battleLog.fights) {
                                                            // stage2 counts are read separately from stage1, so
                                                            // one fight may have different hero counts in the
                                                            // two stages. The same bound against the remaining
                                                            // bytes applies to each count.
                                                            int i = CommonUtils.unpackSize(reader);
                                                            if (i < 0 || i > reader.available())
                                                                return false;
                                                            warFight.attackerInfo.lineup.stage2.lineup = new ArrayList<ExtendedHeroSummary>(i);
                                                            for (int j = 0; j < i; j++) {
                                                                ExtendedHeroSummary extendedHeroSummary = new ExtendedHeroSummary();
                                                                warFight.attackerInfo.lineup.stage2.lineup.add(extendedHeroSummary);
                                                            }
                                                        }

                                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                            case READ:
                                                                reader.beginNested();
                                                                // FieldName: HeroSummary summary
                                                                for (WarFight warFight : this.battleLog.fights)
                                                                    for (ExtendedHeroSummary extendedHeroSummary : warFight.attackerInfo.lineup.stage2.lineup)
                                                                        extendedHeroSummary.summary = new HeroSummary();

                                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                                    case READ:
                                                                        // FieldName: UnitType type
                                                                        for (WarFight warFight : this.battleLog.fights)
                                                                            for (ExtendedHeroSummary extendedHeroSummary : warFight.attackerInfo.lineup.stage2.lineup) {
                                                                                int typeOrdinal = CommonUtils.unpackInt(reader);
                                                                                extendedHeroSummary.summary.type = typeOrdinal >= 0 && typeOrdinal < UnitType.valuesCached().length
                                                                                        ? UnitType.valuesCached()[typeOrdinal]
                                                                                        : UnitType.DEFAULT;
                                                                            }
                                                                        break;
                                                                    case STOP:
                                                                        return false;
                                                                }

                                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                                    case READ:
                                                                        // FieldName: Rarity rarity
                                                                        for (WarFight warFight : this.battleLog.fights)
                                                                            for (ExtendedHeroSummary extendedHeroSummary : warFight.attackerInfo.lineup.stage2.lineup) {
                                                                                int rarityOrdinal = CommonUtils.unpackInt(reader);
                                                                                extendedHeroSummary.summary.rarity = rarityOrdinal >= 0 && rarityOrdinal < Rarity.valuesCached().length
                                                                                        ? Rarity.valuesCached()[rarityOrdinal]
                                                                                        : Rarity.DEFAULT;
                                                                            }
                                                                        break;
                                                                    case STOP:
                                                                        return false;
                                                                }

                                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                                    case READ:
                                                                        // FieldName: int level
                                                                        for (WarFight warFight : this.battleLog.fights)
                                                                            for (ExtendedHeroSummary extendedHeroSummary : warFight.attackerInfo.lineup.stage2.lineup)
                                                                                extendedHeroSummary.summary.level = CommonUtils.unpackInt(reader);
                                                                        break;
                                                                    case STOP:
                                                                        return false;
                                                                }

                                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                                    case READ:
                                                                        // FieldName: int stars
                                                                        for (WarFight warFight : this.battleLog.fights)
                                                                            for (ExtendedHeroSummary extendedHeroSummary : warFight.attackerInfo.lineup.stage2.lineup)
                                                                                extendedHeroSummary.summary.stars = CommonUtils.unpackInt(reader);
                                                                        break;
                                                                    case STOP:
                                                                        return false;
                                                                }

                                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                                    case READ:
                                                                        // FieldName: boolean isLegendary
                                                                        for (WarFight warFight : this.battleLog.fights)
                                                                            for (ExtendedHeroSummary extendedHeroSummary : warFight.attackerInfo.lineup.stage2.lineup)
                                                                                extendedHeroSummary.summary.isLegendary = CommonUtils.unpackBoolean(reader);
                                                                        break;
                                                                    case STOP:
                                                                        return false;
                                                                }

                                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                                    case READ:
                                                                        // FieldName: ItemType skin
                                                                        for (WarFight warFight : this.battleLog.fights)
                                                                            for (ExtendedHeroSummary extendedHeroSummary : warFight.attackerInfo.lineup.stage2.lineup) {
                                                                                int skinOrdinal = CommonUtils.unpackInt(reader);
                                                                                extendedHeroSummary.summary.skin = skinOrdinal >= 0 && skinOrdinal < ItemType.valuesCached().length
                                                                                        ? ItemType.valuesCached()[skinOrdinal]
                                                                                        : ItemType.DEFAULT;
                                                                            }
                                                                        break;
                                                                    case STOP:
                                                                        return false;
                                                                }

                                                                reader.endNested();
                                                                break;
                                                            case STOP:
                                                                return false;
                                                        }

                                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                            case READ:
                                                                // FieldName: int health
                                                                for (WarFight warFight : this.battleLog.fights)
                                                                    for (ExtendedHeroSummary extendedHeroSummary : warFight.attackerInfo.lineup.stage2.lineup)
                                                                        extendedHeroSummary.health = CommonUtils.unpackInt(reader);
                                                                break;
                                                            case STOP:
                                                                return false;
                                                        }

                                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                            case READ:
                                                                // FieldName: int energy
                                                                for (WarFight warFight : this.battleLog.fights)
                                                                    for (ExtendedHeroSummary extendedHeroSummary : warFight.attackerInfo.lineup.stage2.lineup)
                                                                        extendedHeroSummary.energy = CommonUtils.unpackInt(reader);
                                                                break;
                                                            case STOP:
                                                                return false;
                                                        }

                                                        reader.endNested();
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }

                                                reader.endNested();
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        // points, defeated and defeatedBy are read after both
                                        // stage sections. They belong to the lineup, not to either
                                        // stage.
                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                // FieldName: int points
                                                for (WarFight warFight : this.battleLog.fights)
                                                    warFight.attackerInfo.lineup.points = CommonUtils.unpackInt(reader);
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                // FieldName: boolean defeated
                                                for (WarFight warFight : this.battleLog.fights)
                                                    warFight.attackerInfo.lineup.defeated = CommonUtils.unpackBoolean(reader);
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                // FieldName: String defeatedBy
                                                for (WarFight warFight : this.battleLog.fights)
                                                    warFight.attackerInfo.lineup.defeatedBy = CommonUtils.unpackString(reader);
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        // Closes the attacker lineup section. guildMMR below is a
                                        // field of attackerInfo.
                                        reader.endNested();
                                        break;
                                    case STOP:
                                        return false;
                                }

                                // guildMMR is the last attackerInfo field and is read after the
                                // lineup section closes.
                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                    case READ:
                                        // FieldName: int guildMMR
                                        for (WarFight warFight : this.battleLog.fights)
                                            warFight.attackerInfo.guildMMR = CommonUtils.unpackInt(reader);
                                        break;
                                    case STOP:
                                        return false;
                                }

                                // Closes attackerInfo. The defenderInfo section comes next.
                                reader.endNested();
                                break;
                            case STOP:
                                return false;
                        }

                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                            case READ:
                                // defenderInfo uses the same WarFightUserInfo layout as
                                // attackerInfo, field for field and in the same order. Any change
                                // to how WarFightUserInfo is read has to be made in both places in
                                // this method.
                                reader.beginNested();
                                // FieldName: WarFightUserInfo defenderInfo
                                for (WarFight warFight : this.battleLog.fights)
                                    warFight.defenderInfo = new WarFightUserInfo();

                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                    case READ:
                                        // info must exist on every defender before its runs write
                                        // into it, just as on the attacker side.
                                        reader.beginNested();
                                        // FieldName: BasicUserInfo info
                                        for (WarFight warFight : this.battleLog.fights)
                                            warFight.defenderInfo.info = new BasicUserInfo();

                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                // FieldName: long iD
                                                for (WarFight warFight : this.battleLog.fights)
                                                    warFight.defenderInfo.info.iD = CommonUtils.unpackLong(reader);
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                // FieldName: String name
                                                for (WarFight warFight : this.battleLog.fights)
                                                    warFight.defenderInfo.info.name = CommonUtils.unpackString(reader);
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                // FieldName: long userLastActive
                                                for (WarFight warFight : this.battleLog.fights)
                                                    warFight.defenderInfo.info.userLastActive = CommonUtils.unpackLong(reader);
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                // FieldName: int teamLevel
                                                for (WarFight warFight : this.battleLog.fights)
                                                    warFight.defenderInfo.info.teamLevel = CommonUtils.unpackInt(reader);
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                // FieldName: UnitType oldAvatar
                                                for (WarFight warFight : this.battleLog.fights) {
                                                    int unitOrdinal = CommonUtils.unpackInt(reader);
                                                    // This uses the same range check as the attacker
                                                    // side. An out-of-range ordinal becomes
                                                    // UnitType.DEFAULT.
                                                    warFight.defenderInfo.info.oldAvatar = unitOrdinal >= 0 && unitOrdinal < UnitType.valuesCached().length
                                                            ? UnitType.valuesCached()[unitOrdinal]
                                                            : UnitType.DEFAULT;
                                                }
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                // FieldName: int vIPLevel
                                                for (WarFight warFight : this.battleLog.fights)
                                                    warFight.defenderInfo.info.vIPLevel = CommonUtils.unpackInt(reader);
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                // FieldName: long guildID
                                                for (WarFight warFight : this.battleLog.fights)
                                                    warFight.defenderInfo.info.guildID = CommonUtils.unpackLong(reader);
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                // FieldName: GuildRole guildRole
                                                for (WarFight warFight : this.battleLog.fights) {
                                                    int GuildRoleOrdinal = CommonUtils.unpackInt(reader);
                                                    // As on the attacker side, an out-of-range role
                                                    // decodes as GuildRole.MEMBER.
                                                    warFight.defenderInfo.info.guildRole = GuildRoleOrdinal >= 0 && GuildRoleOrdinal < GuildRole.valuesCached().length
                                                            ? GuildRole.valuesCached()[GuildRoleOrdinal]
                                                            : GuildRole.MEMBER;
                                                }
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                // FieldName: long creationTime
                                                for (WarFight warFight : this.battleLog.fights)
                                                    warFight.defenderInfo.info.creationTime = CommonUtils.unpackLong(reader);
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                // The defender avatar has its own section nested
                                                // inside the defender info section. Its unit and
                                                // skin runs go between the pair.
                                                reader.beginNested();
                                                // FieldName: Avatar avatar
                                                for (WarFight warFight : this.battleLog.fights)
                                                    warFight.defenderInfo.info.avatar = new Avatar();

                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                    case READ:
                                                        // FieldName: UnitType unit
                                                        for (WarFight warFight : this.battleLog.fights) {
                                                            int unitOrdinal = CommonUtils.unpackInt(reader);
                                                            warFight.defenderInfo.info.avatar.unit = unitOrdinal >= 0 && unitOrdinal < UnitType.valuesCached().length
                                                                    ? UnitType.valuesCached()[unitOrdinal]
                                                                    : UnitType.DEFAULT;
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }

                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                    case READ:
                                                        // FieldName: ItemType skin
                                                        for (WarFight warFight : this.battleLog.fights) {
                                                            int skinOrdinal = CommonUtils.unpackInt(reader);
                                                            warFight.defenderInfo.info.avatar.skin = skinOrdinal >= 0 && skinOrdinal < ItemType.valuesCached().length
                                                                    ? ItemType.valuesCached()[skinOrdinal]
                                                                    : ItemType.DEFAULT;
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }

                                                reader.endNested();
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                // FieldName: String previousName
                                                for (WarFight warFight : this.battleLog.fights)
                                                    warFight.defenderInfo.info.previousName = CommonUtils.unpackString(reader);
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        reader.endNested();
                                        break;
                                    case STOP:
                                        return false;
                                }

                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                    case READ:
                                        // FieldName: int contribution
                                        for (WarFight warFight : this.battleLog.fights)
                                            warFight.defenderInfo.contribution = CommonUtils.unpackInt(reader);
                                        break;
                                    case STOP:
                                        return false;
                                }

                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                    case READ:
                                        // FieldName: int pointsEarned
                                        for (WarFight warFight : this.battleLog.fights)
                                            warFight.defenderInfo.pointsEarned = CommonUtils.unpackInt(reader);
                                        break;
                                    case STOP:
                                        return false;
                                }

                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                    case READ:
                                        reader.beginNested();
                                        // FieldName: BasicGuildInfo guildInfo
                                        for (WarFight warFight : this.battleLog.fights)
                                            warFight.defenderInfo.guildInfo = new BasicGuildInfo();

                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                // FieldName: long iD
                                                for (WarFight warFight : this.battleLog.fights)
                                                    warFight.defenderInfo.guildInfo.iD = CommonUtils.unpackLong(reader);
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                // FieldName: String name
                                                for (WarFight warFight : this.battleLog.fights)
                                                    warFight.defenderInfo.guildInfo.name = CommonUtils.unpackString(reader);
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                // FieldName: GuildEmblemType emblem
                                                for (WarFight warFight : this.battleLog.fights) {
                                                    int emblemOrdinal = CommonUtils.unpackInt(reader);
                                                    // As on the attacker side, an out-of-range emblem
                                                    // decodes as GuildEmblemType.LUCKY_ORCS_FOOT.
                                                    warFight.defenderInfo.guildInfo.emblem = emblemOrdinal >= 0 && emblemOrdinal < GuildEmblemType.valuesCached().length
                                                            ? GuildEmblemType.valuesCached()[emblemOrdinal]
                                                            : GuildEmblemType.LUCKY_ORCS_FOOT;
                                                }
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                // FieldName: int warBorder
                                                for (WarFight warFight : this.battleLog.fights)
                                                    warFight.defenderInfo.guildInfo.warBorder = CommonUtils.unpackInt(reader);
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        reader.endNested();
                                        break;
                                    case STOP:
                                        return false;
                                }

                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                    case READ:
                                        // The defender lineup is allocated on every fight before
                                        // its two stages and the points, defeated and defeatedBy
                                        // runs.
                                        reader.beginNested();
                                        // FieldName: WarLineupData lineup
                                        for (WarFight warFight : this.battleLog.fights)
                                            warFight.defenderInfo.lineup = new WarLineupData();

                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                reader.beginNested();
                                                // FieldName: LineupSummary stage1
                                                for (WarFight warFight : this.battleLog.fights)
                                                    warFight.defenderInfo.lineup.stage1 = new LineupSummary();

                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                    case READ:
                                                        // FieldName: int power
                                                        for (WarFight warFight : this.battleLog.fights)
                                                            warFight.defenderInfo.lineup.stage1.power = CommonUtils.unpackInt(reader);
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }

                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                    case READ:
                                                        reader.beginNested();
                                                        // FieldName: list of ExtendedHeroSummary lineup
                                                        for (WarFight warFight : this.battleLog.fights) {
                                                            // Defender stage1 hero counts are read one per
                                                            // fight. Each is checked against the bytes left at
                                                            // that moment, like the attacker counts.
                                                            int i = CommonUtils.unpackSize(reader);
                                                            if (i < 0 || i > reader.available())
                                                                return false;
                                                            warFight.defenderInfo.lineup.stage1.lineup = new ArrayList<>(i);
                                                            for (int j = 0; j < i; j++) {
                                                                ExtendedHeroSummary extendedHeroSummary = new ExtendedHeroSummary();
                                                                warFight.defenderInfo.lineup.stage1.lineup.add(extendedHeroSummary);
                                                            }
                                                        }

                                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                            case READ:
                                                                // Defender hero summaries are allocated across all
                                                                // fights before any summary field is read, in the
                                                                // same fight-then-hero order.
                                                                reader.beginNested();
                                                                // FieldName: HeroSummary summary
                                                                for (WarFight warFight : this.battleLog.fights)
                                                                    for (ExtendedHeroSummary extendedHeroSummary : warFight.defenderInfo.lineup.stage1.lineup)
                                                                        extendedHeroSummary.summary = new HeroSummary();

                                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                                    case READ:
                                                                        // FieldName: UnitType type
                                                                        for (WarFight warFight : this.battleLog.fights)
                                                                            for (ExtendedHeroSummary extendedHeroSummary : warFight.defenderInfo.lineup.stage1.lineup) {
                                                                                int typeOrdinal = CommonUtils.unpackInt(reader);
                                                                                extendedHeroSummary.summary.type = typeOrdinal >= 0 && typeOrdinal < UnitType.valuesCached().length
                                                                                        ? UnitType.valuesCached()[typeOrdinal]
                                                                                        : UnitType.DEFAULT;
                                                                            }
                                                                        break;
                                                                    case STOP:
                                                                        return false;
                                                                }

                                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                                    case READ:
                                                                        // FieldName: Rarity rarity
                                                                        for (WarFight warFight : this.battleLog.fights)
                                                                            for (ExtendedHeroSummary extendedHeroSummary : warFight.defenderInfo.lineup.stage1.lineup) {
                                                                                int rarityOrdinal = CommonUtils.unpackInt(reader);
                                                                                extendedHeroSummary.summary.rarity = rarityOrdinal >= 0 && rarityOrdinal < Rarity.valuesCached().length
                                                                                        ? Rarity.valuesCached()[rarityOrdinal]
                                                                                        : Rarity.DEFAULT;
                                                                            }
                                                                        break;
                                                                    case STOP:
                                                                        return false;
                                                                }

                                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                                    case READ:
                                                                        // FieldName: int level
                                                                        for (WarFight warFight : this.battleLog.fights)
                                                                            for (ExtendedHeroSummary extendedHeroSummary : warFight.defenderInfo.lineup.stage1.lineup)
                                                                                extendedHeroSummary.summary.level = CommonUtils.unpackInt(reader);
                                                                        break;
                                                                    case STOP:
                                                                        return false;
                                                                }

                                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                                    case READ:
                                                                        // FieldName: int stars
                                                                        for (WarFight warFight : this.battleLog.fights)
                                                                            for (ExtendedHeroSummary extendedHeroSummary : warFight.defenderInfo.lineup.stage1.lineup)
                                                                                extendedHeroSummary.summary.stars = CommonUtils.unpackInt(reader);
                                                                        break;
                                                                    case STOP:
                                                                        return false;
                                                                }

                                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                                    case READ:
                                                                        // FieldName: boolean isLegendary
                                                                        for (WarFight warFight : this.battleLog.fights)
                                                                            for (ExtendedHeroSummary extendedHeroSummary : warFight.defenderInfo.lineup.stage1.lineup)
                                                                                extendedHeroSummary.summary.isLegendary = CommonUtils.unpackBoolean(reader);
                                                                        break;
                                                                    case STOP:
                                                                        return false;
                                                                }

                                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                                    case READ:
                                                                        // FieldName: ItemType skin
                                                                        for (WarFight warFight : this.battleLog.fights)
                                                                            for (ExtendedHeroSummary extendedHeroSummary : warFight.defenderInfo.lineup.stage1.lineup) {
                                                                                int skinOrdinal = CommonUtils.unpackInt(reader);
                                                                                extendedHeroSummary.summary.skin = skinOrdinal >= 0 && skinOrdinal < ItemType.valuesCached().length
                                                                                        ? ItemType.valuesCached()[skinOrdinal]
                                                                                        : ItemType.DEFAULT;
                                                                            }
                                                                        break;
                                                                    case STOP:
                                                                        return false;
                                                                }

                                                                reader.endNested();
                                                                break;
                                                            case STOP:
                                                                return false;
                                                        }

                                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                            case READ:
                                                                // FieldName: int health
                                                                for (WarFight warFight : this.battleLog.fights)
                                                                    for (ExtendedHeroSummary extendedHeroSummary : warFight.defenderInfo.lineup.stage1.lineup)
                                                                        extendedHeroSummary.health = CommonUtils.unpackInt(reader);
                                                                break;
                                                            case STOP:
                                                                return false;
                                                        }

                                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                            case READ:
                                                                // FieldName: int energy
                                                                for (WarFight warFight : this.battleLog.fights)
                                                                    for (ExtendedHeroSummary extendedHeroSummary : warFight.defenderInfo.lineup.stage1.lineup)
                                                                        extendedHeroSummary.energy = CommonUtils.unpackInt(reader);
                                                                break;
                                                            case STOP:
                                                                return false;
                                                        }

                                                        reader.endNested();
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }

                                                reader.endNested();
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                reader.beginNested();
                                                // FieldName: LineupSummary stage2
                                                for (WarFight warFight : this.battleLog.fights)
                                                    warFight.defenderInfo.lineup.stage2 = new LineupSummary();

                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                    case READ:
                                                        // FieldName: int power
                                                        for (WarFight warFight : this.battleLog.fights)
                                                            warFight.defenderInfo.lineup.stage2.power = CommonUtils.unpackInt(reader);
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }

                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                    case READ:
                                                        reader.beginNested();
                                                        // FieldName: list of ExtendedHeroSummary lineup
                                                        for (WarFight warFight : this.battleLog.fights) {
                                                            // Defender stage2 counts are independent of defender
                                                            // stage1 counts and carry the same bound.
                                                            int i = CommonUtils.unpackSize(reader);
                                                            if (i < 0 || i > reader.available())
                                                                return false;
                                                            warFight.defenderInfo.lineup.stage2.lineup = new ArrayList<>(i);
                                                            for (int j = 0; j < i; j++) {
                                                                ExtendedHeroSummary extendedHeroSummary = new ExtendedHeroSummary();
                                                                warFight.defenderInfo.lineup.stage2.lineup.add(extendedHeroSummary);
                                                            }
                                                        }

                                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                            case READ:
                                                                reader.beginNested();
                                                                // FieldName: HeroSummary summary
                                                                for (WarFight warFight : this.battleLog.fights)
                                                                    for (ExtendedHeroSummary extendedHeroSummary : warFight.defenderInfo.lineup.stage2.lineup)
                                                                        extendedHeroSummary.summary = new HeroSummary();

                                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                                    case READ:
                                                                        // FieldName: UnitType type
                                                                        for (WarFight warFight : this.battleLog.fights)
                                                                            for (ExtendedHeroSummary extendedHeroSummary : warFight.defenderInfo.lineup.stage2.lineup) {
                                                                                int typeOrdinal = CommonUtils.unpackInt(reader);
                                                                                extendedHeroSummary.summary.type = typeOrdinal >= 0 && typeOrdinal < UnitType.valuesCached().length
                                                                                        ? UnitType.valuesCached()[typeOrdinal]
                                                                                        : UnitType.DEFAULT;
                                                                            }
                                                                        break;
                                                                    case STOP:
                                                                        return false;
                                                                }

                                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                                    case READ:
                                                                        // FieldName: Rarity rarity
                                                                        for (WarFight warFight : this.battleLog.fights)
                                                                            for (ExtendedHeroSummary extendedHeroSummary : warFight.defenderInfo.lineup.stage2.lineup) {
                                                                                int rarityOrdinal = CommonUtils.unpackInt(reader);
                                                                                extendedHeroSummary.summary.rarity = rarityOrdinal >= 0 && rarityOrdinal < Rarity.valuesCached().length
                                                                                        ? Rarity.valuesCached()[rarityOrdinal]
                                                                                        : Rarity.DEFAULT;
                                                                            }
                                                                        break;
                                                                    case STOP:
                                                                        return false;
                                                                }

                                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                                    case READ:
                                                                        // FieldName: int level
                                                                        for (WarFight warFight : this.battleLog.fights)
                                                                            for (ExtendedHeroSummary extendedHeroSummary : warFight.defenderInfo.lineup.stage2.lineup)
                                                                                extendedHeroSummary.summary.level = CommonUtils.unpackInt(reader);
                                                                        break;
                                                                    case STOP:
                                                                        return false;
                                                                }

                                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                                    case READ:
                                                                        // FieldName: int stars
                                                                        for (WarFight warFight : this.battleLog.fights)
                                                                            for (ExtendedHeroSummary extendedHeroSummary : warFight.defenderInfo.lineup.stage2.lineup)
                                                                                extendedHeroSummary.summary.stars = CommonUtils.unpackInt(reader);
                                                                        break;
                                                                    case STOP:
                                                                        return false;
                                                                }

                                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                                    case READ:
                                                                        // FieldName: boolean isLegendary
                                                                        for (WarFight warFight : this.battleLog.fights)
                                                                            for (ExtendedHeroSummary extendedHeroSummary : warFight.defenderInfo.lineup.stage2.lineup)
                                                                                extendedHeroSummary.summary.isLegendary = CommonUtils.unpackBoolean(reader);
                                                                        break;
                                                                    case STOP:
                                                                        return false;
                                                                }

                                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                                    case READ:
                                                                        // FieldName: ItemType skin
                                                                        for (WarFight warFight : this.battleLog.fights)
                                                                            for (ExtendedHeroSummary extendedHeroSummary : warFight.defenderInfo.lineup.stage2.lineup) {
                                                                                int skinOrdinal = CommonUtils.unpackInt(reader);
                                                                                extendedHeroSummary.summary.skin = skinOrdinal >= 0 && skinOrdinal < ItemType.valuesCached().length
                                                                                        ? ItemType.valuesCached()[skinOrdinal]
                                                                                        : ItemType.DEFAULT;
                                                                            }
                                                                        break;
                                                                    case STOP:
                                                                        return false;
                                                                }

                                                                reader.endNested();
                                                                break;
                                                            case STOP:
                                                                return false;
                                                        }

                                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                            case READ:
                                                                // FieldName: int health
                                                                for (WarFight warFight : this.battleLog.fights)
                                                                    for (ExtendedHeroSummary extendedHeroSummary : warFight.defenderInfo.lineup.stage2.lineup)
                                                                        extendedHeroSummary.health = CommonUtils.unpackInt(reader);
                                                                break;
                                                            case STOP:
                                                                return false;
                                                        }

                                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                            case READ:
                                                                // FieldName: int energy
                                                                for (WarFight warFight : this.battleLog.fights)
                                                                    for (ExtendedHeroSummary extendedHeroSummary : warFight.defenderInfo.lineup.stage2.lineup)
                                                                        extendedHeroSummary.energy = CommonUtils.unpackInt(reader);
                                                                break;
                                                            case STOP:
                                                                return false;
                                                        }

                                                        reader.endNested();
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }

                                                reader.endNested();
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        // As on the attacker side, points, defeated and defeatedBy
                                        // follow both stages and belong to the lineup.
                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                // FieldName: int points
                                                for (WarFight warFight : this.battleLog.fights)
                                                    warFight.defenderInfo.lineup.points = CommonUtils.unpackInt(reader);
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                // FieldName: boolean defeated
                                                for (WarFight warFight : this.battleLog.fights)
                                                    warFight.defenderInfo.lineup.defeated = CommonUtils.unpackBoolean(reader);
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                // FieldName: String defeatedBy
                                                for (WarFight warFight : this.battleLog.fights)
                                                    warFight.defenderInfo.lineup.defeatedBy = CommonUtils.unpackString(reader);
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        reader.endNested();
                                        break;
                                    case STOP:
                                        return false;
                                }

                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                    case READ:
                                        // FieldName: int guildMMR
                                        for (WarFight warFight : this.battleLog.fights)
                                            warFight.defenderInfo.guildMMR = CommonUtils.unpackInt(reader);
                                        break;
                                    case STOP:
                                        return false;
                                }

                                // Closes defenderInfo. The remaining runs are plain WarFight
                                // fields.
                                reader.endNested();
                                break;
                            case STOP:
                                return false;
                        }

                        // winnerID, battleTime, lineupNum and shardID come after both user info
                        // sections. Each is read once per fight in list order.
                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                            case READ:
                                // FieldName: long winnerID
                                for (WarFight warFight : this.battleLog.fights)
                                    warFight.winnerID = CommonUtils.unpackLong(reader);
                                break;
                            case STOP:
                                return false;
                        }

                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                            case READ:
                                // FieldName: long battleTime
                                for (WarFight warFight : this.battleLog.fights)
                                    warFight.battleTime = CommonUtils.unpackLong(reader);
                                break;
                            case STOP:
                                return false;
                        }

                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                            case READ:
                                // FieldName: int lineupNum
                                for (WarFight warFight : this.battleLog.fights)
                                    warFight.lineupNum = CommonUtils.unpackInt(reader);
                                break;
                            case STOP:
                                return false;
                        }

                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                            case READ:
                                // FieldName: int shardID
                                for (WarFight warFight : this.battleLog.fights)
                                    warFight.shardID = CommonUtils.unpackInt(reader);
                                break;
                            case STOP:
                                return false;
                        }

                        // Closes the fights list section opened before the count. Everything from
                        // the count to shardID lies inside it.
                        reader.endNested();
                        break;
                    case STOP:
                        return false;
                }

                // Closes the battleLog section opened at the start of the NORMAL branch. Only the
                // path that reaches this line closes it. Every false return above exits while this
                // section and any inner ones are still open.
                reader.endNested();
                break;
            case STOP:
                return false;
        }
        // True here means the field was read or skipped as a whole, not that every nested field
        // was present. A skipped field keeps the value its object was constructed with.
        return true;
    }
}
