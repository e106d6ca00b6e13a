package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.io.PacketReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Message that carries a UserExtra; the read method below fills userExtra.oldExpeditionData from a
 * PacketReader.
 */
public class BootData extends GruntMessage {
    /**
     * Created with the message, so the read method can assign userExtra fields without a null
     * check.
     */
    public UserExtra userExtra = new UserExtra();

    /**
     * Reads userExtra.oldExpeditionData field by field; returns false when the reader asks to abort.
     */
    protected boolean innerReadFieldUserExtra_OldExpeditionData(PacketReader reader) throws IOException {
        // Every field of this object is optional and comes in a fixed order. A field is tried only
        // while reader.available() is nonzero, so a stream that ends early leaves the rest of the
        // fields at their defaults and the method still returns true.
        reader.beginNested();
        // A fresh ExpeditionRunData replaces any earlier one before anything is read. Fields
        // missing from the stream therefore keep a new object's defaults, not values from an
        // earlier read.
        userExtra.oldExpeditionData = new ExpeditionRunData();
        if (reader.available() != 0) {
            // shouldReadNext decides each field. READ consumes it, ABORT makes the whole method
            // return false at once, and any other result leaves the field unread and moves on. On
            // ABORT no endObject is called for the objects still open, and the data read so far
            // stays in oldExpeditionData.
            switch (shouldReadNext(16, reader)) {
                case READ: {
                    // Defenders are sent column by column: first the count, then one field for
                    // every defender in list order, then the next field. With two defenders, the
                    // stream holds two user iD longs back to back, then two names, and so on.
                    reader.beginNested();
                    // A count of 0 gives an empty list, and every later per-defender pass then
                    // reads nothing.
                    int defenderCount = CommonUtils.unpackSize(reader);
                    userExtra.oldExpeditionData.defenders = new ArrayList<>(defenderCount);
                    // Empty DefenderData placeholders are made up front so the later field passes
                    // can fill them by position.
                    for (int i = 0; i < defenderCount; i++) {
                        DefenderData data = new DefenderData();
                        userExtra.oldExpeditionData.defenders.add(data);
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ: {
                                // The user sub-object has its own beginObject/endObject pair. A
                                // BasicUserInfo is created for every defender before any of its
                                // fields, because every later pass in this block writes through
                                // data.user.
                                reader.beginNested();
                                Iterator<DefenderData> iterator = userExtra.oldExpeditionData.defenders.iterator();
                                while (iterator.hasNext()) {
                                    iterator.next().user = new BasicUserInfo();
                                }
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            Iterator<DefenderData> defenderIterator = userExtra.oldExpeditionData.defenders.iterator();
                                            while (defenderIterator.hasNext()) {
                                                // One long per defender, in list order.
                                                defenderIterator.next().user.iD = CommonUtils.unpackLong(reader);
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            Iterator<DefenderData> defenderIterator = userExtra.oldExpeditionData.defenders.iterator();
                                            while (defenderIterator.hasNext()) {
                                                // One string per defender, in the same order as the
                                                // iD pass.
                                                defenderIterator.next().user.name = CommonUtils.unpackString(reader);
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            Iterator<DefenderData> defenderIterator = userExtra.oldExpeditionData.defenders.iterator();
                                            while (defenderIterator.hasNext()) {
                                                defenderIterator.next().user.userLastActive = CommonUtils.unpackLong(reader);
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            Iterator<DefenderData> defenderIterator = userExtra.oldExpeditionData.defenders.iterator();
                                            while (defenderIterator.hasNext()) {
                                                defenderIterator.next().user.teamLevel = CommonUtils.unpackInt(reader);
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ:
                                            for (DefenderData data : userExtra.oldExpeditionData.defenders) {
                                                // The wire carries an enum ordinal. A negative or
                                                // too-large ordinal becomes UnitType.DEFAULT instead
                                                // of throwing an index exception.
                                                int unpackInt = CommonUtils.unpackInt(reader);
                                                // Example: with five UnitType constants, ordinals 0
                                                // to 4 map directly, while 5 or -1 both give
                                                // UnitType.DEFAULT.
                                                data.user.oldAvatar = unpackInt >= 0
                                                        && unpackInt < UnitType.valuesCached().length
                                                        ? UnitType.valuesCached()[unpackInt] : UnitType.DEFAULT;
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
                                        case READ: {
                                            Iterator<DefenderData> defenderIterator = userExtra.oldExpeditionData.defenders.iterator();
                                            while (defenderIterator.hasNext()) {
                                                defenderIterator.next().user.vIPLevel = CommonUtils.unpackInt(reader);
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            Iterator<DefenderData> defenderIterator = userExtra.oldExpeditionData.defenders.iterator();
                                            while (defenderIterator.hasNext()) {
                                                defenderIterator.next().user.guildID = CommonUtils.unpackLong(reader);
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ:
                                            for (DefenderData data : userExtra.oldExpeditionData.defenders) {
                                                int unpackInt = CommonUtils.unpackInt(reader);
                                                // Out-of-range guild role ordinals fall back to
                                                // GuildRole.MEMBER, not to a DEFAULT constant.
                                                data.user.guildRole = unpackInt >= 0
                                                        && unpackInt < GuildRole.valuesCached().length
                                                        ? GuildRole.valuesCached()[unpackInt] : GuildRole.MEMBER;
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
                                        case READ: {
                                            Iterator<DefenderData> defenderIterator = userExtra.oldExpeditionData.defenders.iterator();
                                            while (defenderIterator.hasNext()) {
                                                defenderIterator.next().user.creationTime = CommonUtils.unpackLong(reader);
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            // The avatar is a nested object inside user with its
                                            // own begin/end pair. An Avatar is created for every
                                            // defender before unit or skin is read, since both
                                            // passes write through user.avatar.
                                            reader.beginNested();
                                            Iterator<DefenderData> defenderIterator = userExtra.oldExpeditionData.defenders.iterator();
                                            while (defenderIterator.hasNext()) {
                                                defenderIterator.next().user.avatar = new Avatar();
                                            }
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ:
                                                        for (DefenderData data : userExtra.oldExpeditionData.defenders) {
                                                            int unpackInt = CommonUtils.unpackInt(reader);
                                                            // Out-of-range ordinals become UnitType.DEFAULT.
                                                            data.user.avatar.unit = unpackInt >= 0
                                                                    && unpackInt < UnitType.valuesCached().length
                                                                    ? UnitType.valuesCached()[unpackInt]
                                                                    : UnitType.DEFAULT;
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
                                                        for (DefenderData data : userExtra.oldExpeditionData.defenders) {
                                                            int unpackInt = CommonUtils.unpackInt(reader);
                                                            // Out-of-range ordinals become ItemType.DEFAULT.
                                                            data.user.avatar.skin = unpackInt >= 0
                                                                    && unpackInt < ItemType.valuesCached().length
                                                                    ? ItemType.valuesCached()[unpackInt]
                                                                    : ItemType.DEFAULT;
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            // Closes the avatar object. It sits inside the READ
                                            // branch, so a skipped avatar field opens and closes
                                            // nothing.
                                            reader.endNested();
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            Iterator<DefenderData> defenderIterator = userExtra.oldExpeditionData.defenders.iterator();
                                            while (defenderIterator.hasNext()) {
                                                defenderIterator.next().user.previousName = CommonUtils.unpackString(reader);
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                // Closes the user object opened at the start of this READ branch.
                                reader.endNested();
                                break;
                            }
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Starting value for heroes. With zero defenders no size is read, heroes stays
                    // this empty list, and every per-hero pass below reads nothing.
                    List noHeroes = new ArrayList<>(0);
                    if (reader.available() != 0) {
                        switch (shouldReadNext(32, reader)) {
                            case READ: {
                                reader.beginNested();
                                Iterator<DefenderData> iterator = userExtra.oldExpeditionData.defenders.iterator();
                                // Only the hero list of the last defender is kept for the reads below.
                                List heroes = noHeroes;
                                // One hero count is read per defender, in defender order, and each
                                // round replaces heroes. Example: counts 2 then 3 for two
                                // defenders leave heroes holding 3 new entries.
                                while (iterator.hasNext()) {
                                    iterator.next();
                                    // A count of 0 gives an empty list for that round.
                                    int heroCount = CommonUtils.unpackSize(reader);
                                    List defenderHeroes = new ArrayList<>(heroCount);
                                    for (int i = 0; i < heroCount; i++) {
                                        defenderHeroes.add(new HeroPersistentData());
                                    }
                                    heroes = defenderHeroes;
                                }
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ:
                                            // The heroData sub-object has its own begin/end pair,
                                            // closed after the last heroData field pass.
                                            reader.beginNested();
                                            // Every per-hero pass below runs the hero loop once
                                            // per defender, so it consumes defenders.size() ×
                                            // heroes.size() values. Example: 2 defenders and 3
                                            // heroes means 6 values per field, and each hero keeps
                                            // the value from the second round.
                                            for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                Iterator heroIterator = heroes.iterator();
                                                while (heroIterator.hasNext()) {
                                                    ((HeroPersistentData) heroIterator.next()).heroData = new HeroData();
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ:
                                                        for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                            for (HeroPersistentData data : (List<HeroPersistentData>) heroes) {
                                                                int unpackInt = CommonUtils.unpackInt(reader);
                                                                // Out-of-range ordinals become UnitType.DEFAULT.
                                                                data.heroData.type = unpackInt >= 0 && unpackInt
                                                                        < UnitType.valuesCached().length
                                                                        ? UnitType.valuesCached()[unpackInt]
                                                                        : UnitType.DEFAULT;
                                                            }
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
                                                        for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                            for (HeroPersistentData data : (List<HeroPersistentData>) heroes) {
                                                                int unpackInt = CommonUtils.unpackInt(reader);
                                                                // Out-of-range ordinals become Rarity.DEFAULT.
                                                                data.heroData.rarity = unpackInt >= 0 && unpackInt
                                                                        < Rarity.valuesCached().length
                                                                        ? Rarity.valuesCached()[unpackInt]
                                                                        : Rarity.DEFAULT;
                                                            }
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
                                                        for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                            Iterator heroIterator = heroes.iterator();
                                                            while (heroIterator.hasNext()) {
                                                                ((HeroPersistentData) heroIterator.next()).heroData.level = CommonUtils.unpackInt(reader);
                                                            }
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
                                                        for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                            Iterator heroIterator = heroes.iterator();
                                                            while (heroIterator.hasNext()) {
                                                                ((HeroPersistentData) heroIterator.next()).heroData.eXP = CommonUtils.unpackInt(reader);
                                                            }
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
                                                        for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                            Iterator heroIterator = heroes.iterator();
                                                            while (heroIterator.hasNext()) {
                                                                ((HeroPersistentData) heroIterator.next()).heroData.stars = CommonUtils.unpackInt(reader);
                                                            }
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
                                                    case READ: {
                                                        // The skills map is read in three passes over the
                                                        // same hero order: all sizes, then all keys, then
                                                        // all values. The entries are put only after that.
                                                        // Example: sizes [2, 0] mean two key ints and none,
                                                        // then two value ints and none.
                                                        List sizes = new ArrayList<>();
                                                        for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                            Iterator heroIterator = heroes.iterator();
                                                            while (heroIterator.hasNext()) {
                                                                ((HeroPersistentData) heroIterator.next()).heroData.skills = new EnumMap<>(SkillType.class);
                                                                // sizes gets one entry per hero per defender round;
                                                                // keys and values later index it by the same running
                                                                // position.
                                                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                            }
                                                        }
                                                        List keys = new ArrayList<>();
                                                        // keyIndex counts hero positions across all defender
                                                        // rounds. It has to follow the exact loop order of
                                                        // the sizes pass, or keys would be matched to the
                                                        // wrong counts.
                                                        int keyIndex = 0;
                                                        for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                            Iterator heroIterator = heroes.iterator();
                                                            while (heroIterator.hasNext()) {
                                                                heroIterator.next();
                                                                keys.add(new ArrayList());
                                                                int intValue = (Integer) sizes.get(keyIndex);
                                                                for (int k = 0; k < intValue; k++) {
                                                                    int unpackInt = CommonUtils.unpackInt(reader);
                                                                    // Out-of-range key ordinals become
                                                                    // SkillType.DEFAULT.
                                                                    SkillType type = unpackInt >= 0 && unpackInt
                                                                            < SkillType.valuesCached().length
                                                                            ? SkillType.valuesCached()[unpackInt]
                                                                            : SkillType.DEFAULT;
                                                                    ((List) keys.get(keyIndex)).add(type);
                                                                }
                                                                keyIndex++;
                                                            }
                                                        }
                                                        List values = new ArrayList<>();
                                                        // valueIndex walks the same positions as keyIndex,
                                                        // so entry k of values pairs with entry k of keys.
                                                        int valueIndex = 0;
                                                        for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                            Iterator heroIterator = heroes.iterator();
                                                            while (heroIterator.hasNext()) {
                                                                heroIterator.next();
                                                                values.add(new ArrayList());
                                                                int intValue = (Integer) sizes.get(valueIndex);
                                                                for (int k = 0; k < intValue; k++) {
                                                                    // Skill values are plain ints.
                                                                    Integer value = CommonUtils.unpackInt(reader);
                                                                    ((List) values.get(valueIndex)).add(value);
                                                                }
                                                                valueIndex++;
                                                            }
                                                        }
                                                        // putIndex walks the same positions again, pairing
                                                        // the k-th key with the k-th value for each hero.
                                                        int putIndex = 0;
                                                        for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                            Iterator heroIterator = heroes.iterator();
                                                            while (heroIterator.hasNext()) {
                                                                HeroPersistentData data = (HeroPersistentData) heroIterator.next();
                                                                List entryKeys = (List) keys.get(putIndex);
                                                                List entryValues = (List) values.get(putIndex);
                                                                int intValue = (Integer) sizes.get(putIndex);
                                                                // Map.put keeps the last value for a repeated key.
                                                                // Two out-of-range ordinals both map to
                                                                // SkillType.DEFAULT, so only the later value
                                                                // survives.
                                                                for (int k = 0; k < intValue; k++) {
                                                                    ((Map) data.heroData.skills)
                                                                            .put(entryKeys.get(k), entryValues.get(k));
                                                                }
                                                                putIndex++;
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
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        // The items map has enum keys and object values.
                                                        // Sizes and keys come first, then the values form a
                                                        // nested object whose fields are sent column by
                                                        // column.
                                                        List sizes = new ArrayList<>();
                                                        for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                            Iterator heroIterator = heroes.iterator();
                                                            while (heroIterator.hasNext()) {
                                                                ((HeroPersistentData) heroIterator.next()).heroData.items = new EnumMap<>(HeroEquipSlot.class);
                                                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                            }
                                                        }
                                                        List keys = new ArrayList<>();
                                                        int keyIndex = 0;
                                                        for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                            Iterator heroIterator = heroes.iterator();
                                                            while (heroIterator.hasNext()) {
                                                                heroIterator.next();
                                                                keys.add(new ArrayList());
                                                                int intValue = (Integer) sizes.get(keyIndex);
                                                                for (int k = 0; k < intValue; k++) {
                                                                    int unpackInt = CommonUtils.unpackInt(reader);
                                                                    // Out-of-range slot ordinals fall back to
                                                                    // HeroEquipSlot.ONE.
                                                                    HeroEquipSlot slot = unpackInt >= 0 && unpackInt
                                                                            < HeroEquipSlot.valuesCached().length
                                                                            ? HeroEquipSlot.valuesCached()[unpackInt]
                                                                            : HeroEquipSlot.ONE;
                                                                    ((List) keys.get(keyIndex)).add(slot);
                                                                }
                                                                keyIndex++;
                                                            }
                                                        }
                                                        List values = new ArrayList<>();
                                                        // The item values object opens only after all keys
                                                        // are read, and it closes before the entries are put
                                                        // into the maps.
                                                        reader.beginNested();
                                                        int valueIndex = 0;
                                                        for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                            Iterator heroIterator = heroes.iterator();
                                                            while (heroIterator.hasNext()) {
                                                                heroIterator.next();
                                                                values.add(new ArrayList());
                                                                int intValue = (Integer) sizes.get(valueIndex);
                                                                for (int k = 0; k < intValue; k++) {
                                                                    // One empty EquippedItemData per key, to be filled
                                                                    // by the following field passes.
                                                                    EquippedItemData data = new EquippedItemData();
                                                                    ((List) values.get(valueIndex)).add(data);
                                                                }
                                                                valueIndex++;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    // heroIndex picks the item list for the current hero
                                                                    // position. It advances once per hero, even for a
                                                                    // hero with no items, so it stays in step with
                                                                    // values.
                                                                    int heroIndex = 0;
                                                                    for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                        Iterator heroIterator = heroes.iterator();
                                                                        while (heroIterator.hasNext()) {
                                                                            heroIterator.next();
                                                                            for (EquippedItemData data : (List<EquippedItemData>) values.get(heroIndex)) {
                                                                                int unpackInt = CommonUtils.unpackInt(reader);
                                                                                // Out-of-range ordinals become ItemType.DEFAULT.
                                                                                data.type = unpackInt >= 0 && unpackInt
                                                                                        < ItemType.valuesCached().length
                                                                                        ? ItemType.valuesCached()[unpackInt]
                                                                                        : ItemType.DEFAULT;
                                                                            }
                                                                            heroIndex++;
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
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                        Iterator heroIterator = heroes.iterator();
                                                                        while (heroIterator.hasNext()) {
                                                                            heroIterator.next();
                                                                            Iterator itemIterator = ((List) values.get(heroIndex)).iterator();
                                                                            while (itemIterator.hasNext()) {
                                                                                ((EquippedItemData) itemIterator.next()).stars = CommonUtils.unpackInt(reader);
                                                                            }
                                                                            heroIndex++;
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
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                        Iterator heroIterator = heroes.iterator();
                                                                        while (heroIterator.hasNext()) {
                                                                            heroIterator.next();
                                                                            Iterator itemIterator = ((List) values.get(heroIndex)).iterator();
                                                                            while (itemIterator.hasNext()) {
                                                                                ((EquippedItemData) itemIterator.next()).totalPoints = CommonUtils.unpackInt(reader);
                                                                            }
                                                                            heroIndex++;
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
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                        Iterator heroIterator = heroes.iterator();
                                                                        while (heroIterator.hasNext()) {
                                                                            heroIterator.next();
                                                                            Iterator itemIterator = ((List) values.get(heroIndex)).iterator();
                                                                            while (itemIterator.hasNext()) {
                                                                                ((EquippedItemData) itemIterator.next()).enchantMaterialPoints = CommonUtils.unpackInt(reader);
                                                                            }
                                                                            heroIndex++;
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
                                                        // Closes the item values object. The items are put
                                                        // into the maps only after every item field has been
                                                        // read.
                                                        reader.endNested();
                                                        int putIndex = 0;
                                                        for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                            Iterator heroIterator = heroes.iterator();
                                                            while (heroIterator.hasNext()) {
                                                                HeroPersistentData data = (HeroPersistentData) heroIterator.next();
                                                                List entryKeys = (List) keys.get(putIndex);
                                                                List entryValues = (List) values.get(putIndex);
                                                                int intValue = (Integer) sizes.get(putIndex);
                                                                // The k-th slot key gets the k-th EquippedItemData.
                                                                // A repeated slot keeps the later item.
                                                                for (int k = 0; k < intValue; k++) {
                                                                    ((Map) data.heroData.items)
                                                                            .put(entryKeys.get(k), entryValues.get(k));
                                                                }
                                                                putIndex++;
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
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ:
                                                        for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                            Iterator heroIterator = heroes.iterator();
                                                            while (heroIterator.hasNext()) {
                                                                ((HeroPersistentData) heroIterator.next()).heroData.heroNum = CommonUtils.unpackInt(reader);
                                                            }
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
                                                    case READ: {
                                                        // modePersistentData maps GameMode to
                                                        // HeroBattleData. Sizes and keys come first, then
                                                        // the battle values form a nested object.
                                                        List sizes = new ArrayList<>();
                                                        for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                            Iterator heroIterator = heroes.iterator();
                                                            while (heroIterator.hasNext()) {
                                                                ((HeroPersistentData) heroIterator.next()).heroData.modePersistentData = new EnumMap<>(GameMode.class);
                                                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                            }
                                                        }
                                                        List keys = new ArrayList<>();
                                                        int keyIndex = 0;
                                                        for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                            Iterator heroIterator = heroes.iterator();
                                                            while (heroIterator.hasNext()) {
                                                                heroIterator.next();
                                                                keys.add(new ArrayList());
                                                                int intValue = (Integer) sizes.get(keyIndex);
                                                                for (int k = 0; k < intValue; k++) {
                                                                    int unpackInt = CommonUtils.unpackInt(reader);
                                                                    // Out-of-range mode ordinals fall back to
                                                                    // GameMode.CAMPAIGN.
                                                                    GameMode mode = unpackInt >= 0 && unpackInt
                                                                            < GameMode.valuesCached().length
                                                                            ? GameMode.valuesCached()[unpackInt]
                                                                            : GameMode.CAMPAIGN;
                                                                    ((List) keys.get(keyIndex)).add(mode);
                                                                }
                                                                keyIndex++;
                                                            }
                                                        }
                                                        List values = new ArrayList<>();
                                                        // The battle values object opens after all keys are
                                                        // read and closes before the entries are put into
                                                        // the maps.
                                                        reader.beginNested();
                                                        int valueIndex = 0;
                                                        for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                            Iterator heroIterator = heroes.iterator();
                                                            while (heroIterator.hasNext()) {
                                                                heroIterator.next();
                                                                values.add(new ArrayList());
                                                                int intValue = (Integer) sizes.get(valueIndex);
                                                                for (int k = 0; k < intValue; k++) {
                                                                    // One empty HeroBattleData per mode key, filled by
                                                                    // the following field passes.
                                                                    HeroBattleData data = new HeroBattleData();
                                                                    ((List) values.get(valueIndex)).add(data);
                                                                }
                                                                valueIndex++;
                                                            }
                                                        }
                                                        UnitType type = UnitType.DEFAULT;
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(32, reader)) {
                                                                case READ: {
                                                                    // The unit type is read and discarded.
                                                                    int heroIndex = 0;
                                                                    for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                        Iterator heroIterator = heroes.iterator();
                                                                        while (heroIterator.hasNext()) {
                                                                            heroIterator.next();
                                                                            for (Object battle : (List) values.get(heroIndex)) {
                                                                                // One int is still consumed per battle entry, so the
                                                                                // health and energy passes that follow stay aligned
                                                                                // with the stream.
                                                                                int unpackInt = CommonUtils.unpackInt(reader);
                                                                                if (unpackInt >= 0 && unpackInt
                                                                                        < UnitType.valuesCached().length) {
                                                                                    UnitType.valuesCached();
                                                                                    continue;
                                                                                }
                                                                                UnitType fallback = UnitType.DEFAULT;
                                                                            }
                                                                            heroIndex++;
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
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                        Iterator heroIterator = heroes.iterator();
                                                                        while (heroIterator.hasNext()) {
                                                                            heroIterator.next();
                                                                            // The battle list for the current hero position;
                                                                            // heroIndex advances once per hero, even when that
                                                                            // list is empty.
                                                                            Iterator battleIterator = ((List) values.get(heroIndex)).iterator();
                                                                            while (battleIterator.hasNext()) {
                                                                                ((HeroBattleData) battleIterator.next()).health = CommonUtils.unpackInt(reader);
                                                                            }
                                                                            heroIndex++;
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
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                        Iterator heroIterator = heroes.iterator();
                                                                        while (heroIterator.hasNext()) {
                                                                            heroIterator.next();
                                                                            Iterator battleIterator = ((List) values.get(heroIndex)).iterator();
                                                                            while (battleIterator.hasNext()) {
                                                                                ((HeroBattleData) battleIterator.next()).energy = CommonUtils.unpackInt(reader);
                                                                            }
                                                                            heroIndex++;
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
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    // Each battle entry has its own extra map, so there
                                                                    // are two running counters. The hero position
                                                                    // selects the battle list, and the entry index
                                                                    // counts battle entries across all heroes. Example:
                                                                    // hero 0 with 2 entries and hero 1 with 1 entry give
                                                                    // entry indices 0, 1, 2.
                                                                    List extraSizes = new ArrayList<>();
                                                                    int sizeHeroIndex = 0;
                                                                    for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                        Iterator heroIterator = heroes.iterator();
                                                                        while (heroIterator.hasNext()) {
                                                                            heroIterator.next();
                                                                            Iterator battleIterator = ((List) values.get(sizeHeroIndex)).iterator();
                                                                            while (battleIterator.hasNext()) {
                                                                                ((HeroBattleData) battleIterator.next()).extra = new EnumMap<>(HeroBattleDataExtraType.class);
                                                                                // One size per battle entry, in hero order then
                                                                                // entry order.
                                                                                extraSizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                                            }
                                                                            sizeHeroIndex++;
                                                                        }
                                                                    }
                                                                    List extraKeys = new ArrayList<>();
                                                                    int keyHeroIndex = 0;
                                                                    int keyEntryIndex = 0;
                                                                    for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                        Iterator heroIterator = heroes.iterator();
                                                                        while (heroIterator.hasNext()) {
                                                                            heroIterator.next();
                                                                            for (Object battle : (List) values.get(keyHeroIndex)) {
                                                                                extraKeys.add(new ArrayList());
                                                                                // keyEntryIndex must walk battle entries in the same
                                                                                // order as the size pass.
                                                                                int intValue = (Integer) extraSizes.get(keyEntryIndex);
                                                                                for (int k = 0; k < intValue; k++) {
                                                                                    int unpackInt = CommonUtils.unpackInt(reader);
                                                                                    // Out-of-range ordinals become
                                                                                    // HeroBattleDataExtraType.DEFAULT.
                                                                                    HeroBattleDataExtraType extraType = unpackInt >= 0
                                                                                            && unpackInt
                                                                                            < HeroBattleDataExtraType.valuesCached().length
                                                                                            ? HeroBattleDataExtraType.valuesCached()[unpackInt]
                                                                                            : HeroBattleDataExtraType.DEFAULT;
                                                                                    ((List) extraKeys.get(keyEntryIndex)).add(extraType);
                                                                                }
                                                                                keyEntryIndex++;
                                                                            }
                                                                            keyHeroIndex++;
                                                                        }
                                                                    }
                                                                    List extraValues = new ArrayList<>();
                                                                    int valueHeroIndex = 0;
                                                                    int valueEntryIndex = 0;
                                                                    for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                        Iterator heroIterator = heroes.iterator();
                                                                        while (heroIterator.hasNext()) {
                                                                            heroIterator.next();
                                                                            for (Object battle : (List) values.get(valueHeroIndex)) {
                                                                                extraValues.add(new ArrayList());
                                                                                int intValue = (Integer) extraSizes.get(valueEntryIndex);
                                                                                for (int k = 0; k < intValue; k++) {
                                                                                    // Extra values are strings, read after all extra
                                                                                    // keys of every entry.
                                                                                    String value = CommonUtils.unpackString(reader);
                                                                                    ((List) extraValues.get(valueEntryIndex)).add(value);
                                                                                }
                                                                                valueEntryIndex++;
                                                                            }
                                                                            valueHeroIndex++;
                                                                        }
                                                                    }
                                                                    int putHeroIndex = 0;
                                                                    int putEntryIndex = 0;
                                                                    for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                        Iterator heroIterator = heroes.iterator();
                                                                        while (heroIterator.hasNext()) {
                                                                            heroIterator.next();
                                                                            Iterator battleIterator = ((List) values.get(putHeroIndex)).iterator();
                                                                            while (battleIterator.hasNext()) {
                                                                                HeroBattleData data = (HeroBattleData) battleIterator.next();
                                                                                List entryKeys = (List) extraKeys.get(putEntryIndex);
                                                                                List entryValues = (List) extraValues.get(putEntryIndex);
                                                                                int intValue = (Integer) extraSizes.get(putEntryIndex);
                                                                                // Repeated keys in one entry, including several that
                                                                                // fell back to DEFAULT, keep only the last string.
                                                                                for (int k = 0; k < intValue; k++) {
                                                                                    ((Map) data.extra)
                                                                                            .put(entryKeys.get(k), entryValues.get(k));
                                                                                }
                                                                                putEntryIndex++;
                                                                            }
                                                                            putHeroIndex++;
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
                                                        // Closes the battle values object before the mode
                                                        // entries are put into the maps.
                                                        reader.endNested();
                                                        int putIndex = 0;
                                                        for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                            Iterator heroIterator = heroes.iterator();
                                                            while (heroIterator.hasNext()) {
                                                                HeroPersistentData data = (HeroPersistentData) heroIterator.next();
                                                                List entryKeys = (List) keys.get(putIndex);
                                                                List entryValues = (List) values.get(putIndex);
                                                                int intValue = (Integer) sizes.get(putIndex);
                                                                // The k-th mode key gets the k-th HeroBattleData; a
                                                                // repeated mode keeps the later one.
                                                                for (int k = 0; k < intValue; k++) {
                                                                    ((Map) data.heroData.modePersistentData)
                                                                            .put(entryKeys.get(k), entryValues.get(k));
                                                                }
                                                                putIndex++;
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
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ:
                                                        for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                            Iterator heroIterator = heroes.iterator();
                                                            while (heroIterator.hasNext()) {
                                                                ((HeroPersistentData) heroIterator.next()).heroData.isMercenary = CommonUtils.unpackBoolean(reader);
                                                            }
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
                                                        for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                            Iterator heroIterator = heroes.iterator();
                                                            while (heroIterator.hasNext()) {
                                                                ((HeroPersistentData) heroIterator.next()).heroData.isLegendary = CommonUtils.unpackBoolean(reader);
                                                            }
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
                                                        for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                            for (HeroPersistentData data : (List<HeroPersistentData>) heroes) {
                                                                int unpackInt = CommonUtils.unpackInt(reader);
                                                                // Out-of-range ordinals become ItemType.DEFAULT.
                                                                data.heroData.skin = unpackInt >= 0 && unpackInt
                                                                        < ItemType.valuesCached().length
                                                                        ? ItemType.valuesCached()[unpackInt]
                                                                        : ItemType.DEFAULT;
                                                            }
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
                                                    case READ: {
                                                        // The runes map has RuneEquipSlot keys and RuneData
                                                        // values. Sizes and keys come first, then the rune
                                                        // values form a nested object that also holds each
                                                        // rune's bonus map.
                                                        List sizes = new ArrayList<>();
                                                        for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                            Iterator heroIterator = heroes.iterator();
                                                            while (heroIterator.hasNext()) {
                                                                ((HeroPersistentData) heroIterator.next()).heroData.runes = new EnumMap<>(RuneEquipSlot.class);
                                                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                            }
                                                        }
                                                        List keys = new ArrayList<>();
                                                        int keyIndex = 0;
                                                        for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                            Iterator heroIterator = heroes.iterator();
                                                            while (heroIterator.hasNext()) {
                                                                heroIterator.next();
                                                                keys.add(new ArrayList());
                                                                int intValue = (Integer) sizes.get(keyIndex);
                                                                for (int k = 0; k < intValue; k++) {
                                                                    int unpackInt = CommonUtils.unpackInt(reader);
                                                                    // Out-of-range slot ordinals become
                                                                    // RuneEquipSlot.DEFAULT.
                                                                    RuneEquipSlot slot = unpackInt >= 0 && unpackInt
                                                                            < RuneEquipSlot.valuesCached().length
                                                                            ? RuneEquipSlot.valuesCached()[unpackInt]
                                                                            : RuneEquipSlot.DEFAULT;
                                                                    ((List) keys.get(keyIndex)).add(slot);
                                                                }
                                                                keyIndex++;
                                                            }
                                                        }
                                                        List values = new ArrayList<>();
                                                        // The rune values object opens after all slot keys
                                                        // are read and closes before the runes are put into
                                                        // the maps.
                                                        reader.beginNested();
                                                        int valueIndex = 0;
                                                        for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                            Iterator heroIterator = heroes.iterator();
                                                            while (heroIterator.hasNext()) {
                                                                heroIterator.next();
                                                                values.add(new ArrayList());
                                                                int intValue = (Integer) sizes.get(valueIndex);
                                                                for (int k = 0; k < intValue; k++) {
                                                                    // One empty RuneData per key, filled by the
                                                                    // following field passes.
                                                                    RuneData data = new RuneData();
                                                                    ((List) values.get(valueIndex)).add(data);
                                                                }
                                                                valueIndex++;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                        Iterator heroIterator = heroes.iterator();
                                                                        while (heroIterator.hasNext()) {
                                                                            heroIterator.next();
                                                                            Iterator runeIterator = ((List) values.get(heroIndex)).iterator();
                                                                            while (runeIterator.hasNext()) {
                                                                                ((RuneData) runeIterator.next()).iD = CommonUtils.unpackLong(reader);
                                                                            }
                                                                            heroIndex++;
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
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                        Iterator heroIterator = heroes.iterator();
                                                                        while (heroIterator.hasNext()) {
                                                                            heroIterator.next();
                                                                            for (RuneData data : (List<RuneData>) values.get(heroIndex)) {
                                                                                int unpackInt = CommonUtils.unpackInt(reader);
                                                                                // Out-of-range ordinals become RuneSetType.DEFAULT.
                                                                                data.type = unpackInt >= 0 && unpackInt
                                                                                        < RuneSetType.valuesCached().length
                                                                                        ? RuneSetType.valuesCached()[unpackInt]
                                                                                        : RuneSetType.DEFAULT;
                                                                            }
                                                                            heroIndex++;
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
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                        Iterator heroIterator = heroes.iterator();
                                                                        while (heroIterator.hasNext()) {
                                                                            heroIterator.next();
                                                                            for (RuneData data : (List<RuneData>) values.get(heroIndex)) {
                                                                                int unpackInt = CommonUtils.unpackInt(reader);
                                                                                // The rune's own slot field is read separately from
                                                                                // the map key; both fall back to
                                                                                // RuneEquipSlot.DEFAULT.
                                                                                data.slot = unpackInt >= 0 && unpackInt
                                                                                        < RuneEquipSlot.valuesCached().length
                                                                                        ? RuneEquipSlot.valuesCached()[unpackInt]
                                                                                        : RuneEquipSlot.DEFAULT;
                                                                            }
                                                                            heroIndex++;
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
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                        Iterator heroIterator = heroes.iterator();
                                                                        while (heroIterator.hasNext()) {
                                                                            heroIterator.next();
                                                                            for (RuneData data : (List<RuneData>) values.get(heroIndex)) {
                                                                                int unpackInt = CommonUtils.unpackInt(reader);
                                                                                // Out-of-range ordinals become Rarity.DEFAULT.
                                                                                data.rarity = unpackInt >= 0 && unpackInt
                                                                                        < Rarity.valuesCached().length
                                                                                        ? Rarity.valuesCached()[unpackInt]
                                                                                        : Rarity.DEFAULT;
                                                                            }
                                                                            heroIndex++;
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
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                        Iterator heroIterator = heroes.iterator();
                                                                        while (heroIterator.hasNext()) {
                                                                            heroIterator.next();
                                                                            for (RuneData data : (List<RuneData>) values.get(heroIndex)) {
                                                                                int unpackInt = CommonUtils.unpackInt(reader);
                                                                                // Out-of-range ordinals become UnitType.DEFAULT.
                                                                                data.heroRestriction = unpackInt >= 0
                                                                                        && unpackInt
                                                                                        < UnitType.valuesCached().length
                                                                                        ? UnitType.valuesCached()[unpackInt]
                                                                                        : UnitType.DEFAULT;
                                                                            }
                                                                            heroIndex++;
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
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                        Iterator heroIterator = heroes.iterator();
                                                                        while (heroIterator.hasNext()) {
                                                                            heroIterator.next();
                                                                            Iterator runeIterator = ((List) values.get(heroIndex)).iterator();
                                                                            while (runeIterator.hasNext()) {
                                                                                ((RuneData) runeIterator.next()).level = CommonUtils.unpackInt(reader);
                                                                            }
                                                                            heroIndex++;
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
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                        Iterator heroIterator = heroes.iterator();
                                                                        while (heroIterator.hasNext()) {
                                                                            heroIterator.next();
                                                                            Iterator runeIterator = ((List) values.get(heroIndex)).iterator();
                                                                            while (runeIterator.hasNext()) {
                                                                                ((RuneData) runeIterator.next()).stars = CommonUtils.unpackInt(reader);
                                                                            }
                                                                            heroIndex++;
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
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    // Each rune's bonuses map has string keys and
                                                                    // RuneBonusData values. The hero position selects
                                                                    // the rune list, and the entry index counts runes
                                                                    // across all heroes for bonusSizes, bonusKeys and
                                                                    // bonusValues.
                                                                    List bonusSizes = new ArrayList<>();
                                                                    int sizeHeroIndex = 0;
                                                                    for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                        Iterator heroIterator = heroes.iterator();
                                                                        while (heroIterator.hasNext()) {
                                                                            heroIterator.next();
                                                                            Iterator runeIterator = ((List) values.get(sizeHeroIndex)).iterator();
                                                                            while (runeIterator.hasNext()) {
                                                                                ((RuneData) runeIterator.next()).bonuses = new HashMap<>(0);
                                                                                bonusSizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                                            }
                                                                            sizeHeroIndex++;
                                                                        }
                                                                    }
                                                                    List bonusKeys = new ArrayList<>();
                                                                    int keyHeroIndex = 0;
                                                                    int keyEntryIndex = 0;
                                                                    for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                        Iterator heroIterator = heroes.iterator();
                                                                        while (heroIterator.hasNext()) {
                                                                            heroIterator.next();
                                                                            for (Object rune : (List) values.get(keyHeroIndex)) {
                                                                                bonusKeys.add(new ArrayList());
                                                                                // keyEntryIndex must walk runes in the same order as
                                                                                // the size pass.
                                                                                int intValue = (Integer) bonusSizes.get(keyEntryIndex);
                                                                                for (int k = 0; k < intValue; k++) {
                                                                                    String value = CommonUtils.unpackString(reader);
                                                                                    ((List) bonusKeys.get(keyEntryIndex)).add(value);
                                                                                }
                                                                                keyEntryIndex++;
                                                                            }
                                                                            keyHeroIndex++;
                                                                        }
                                                                    }
                                                                    List bonusValues = new ArrayList<>();
                                                                    // The bonus values object opens after all bonus keys
                                                                    // are read and closes before the bonuses are put
                                                                    // into the maps.
                                                                    reader.beginNested();
                                                                    int valueHeroIndex = 0;
                                                                    int valueEntryIndex = 0;
                                                                    for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                        Iterator heroIterator = heroes.iterator();
                                                                        while (heroIterator.hasNext()) {
                                                                            heroIterator.next();
                                                                            for (Object rune : (List) values.get(valueHeroIndex)) {
                                                                                bonusValues.add(new ArrayList());
                                                                                int intValue = (Integer) bonusSizes.get(valueEntryIndex);
                                                                                for (int k = 0; k < intValue; k++) {
                                                                                    // One empty RuneBonusData per key, filled by the
                                                                                    // statType, bonusType and subLevel passes.
                                                                                    RuneBonusData data = new RuneBonusData();
                                                                                    ((List) bonusValues.get(valueEntryIndex)).add(data);
                                                                                }
                                                                                valueEntryIndex++;
                                                                            }
                                                                            valueHeroIndex++;
                                                                        }
                                                                    }
                                                                    if (reader.available() != 0) {
                                                                        switch (shouldReadNext(16, reader)) {
                                                                            case READ: {
                                                                                int heroIndex = 0;
                                                                                int entryIndex = 0;
                                                                                for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                                    Iterator heroIterator = heroes.iterator();
                                                                                    while (heroIterator.hasNext()) {
                                                                                        heroIterator.next();
                                                                                        for (Object rune : (List) values.get(heroIndex)) {
                                                                                            // entryIndex counts runes across all heroes, so it
                                                                                            // picks the bonus list for the current rune.
                                                                                            Iterator bonusIterator = ((List) bonusValues.get(entryIndex)).iterator();
                                                                                            while (bonusIterator.hasNext()) {
                                                                                                ((RuneBonusData) bonusIterator.next()).statType = CommonUtils.unpackString(reader);
                                                                                            }
                                                                                            entryIndex++;
                                                                                        }
                                                                                        heroIndex++;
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
                                                                    if (reader.available() != 0) {
                                                                        switch (shouldReadNext(16, reader)) {
                                                                            case READ: {
                                                                                int heroIndex = 0;
                                                                                int entryIndex = 0;
                                                                                for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                                    Iterator heroIterator = heroes.iterator();
                                                                                    while (heroIterator.hasNext()) {
                                                                                        heroIterator.next();
                                                                                        for (Object rune : (List) values.get(heroIndex)) {
                                                                                            for (RuneBonusData data : (List<RuneBonusData>) bonusValues.get(entryIndex)) {
                                                                                                int unpackInt = CommonUtils.unpackInt(reader);
                                                                                                // Out-of-range ordinals become
                                                                                                // RuneBonusType.DEFAULT.
                                                                                                data.bonusType = unpackInt >= 0 && unpackInt
                                                                                                        < RuneBonusType.valuesCached().length
                                                                                                        ? RuneBonusType.valuesCached()[unpackInt]
                                                                                                        : RuneBonusType.DEFAULT;
                                                                                            }
                                                                                            entryIndex++;
                                                                                        }
                                                                                        heroIndex++;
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
                                                                    if (reader.available() != 0) {
                                                                        switch (shouldReadNext(16, reader)) {
                                                                            case READ: {
                                                                                int heroIndex = 0;
                                                                                int entryIndex = 0;
                                                                                for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                                    Iterator heroIterator = heroes.iterator();
                                                                                    while (heroIterator.hasNext()) {
                                                                                        heroIterator.next();
                                                                                        for (Object rune : (List) values.get(heroIndex)) {
                                                                                            Iterator bonusIterator = ((List) bonusValues.get(entryIndex)).iterator();
                                                                                            while (bonusIterator.hasNext()) {
                                                                                                ((RuneBonusData) bonusIterator.next()).subLevel = CommonUtils.unpackInt(reader);
                                                                                            }
                                                                                            entryIndex++;
                                                                                        }
                                                                                        heroIndex++;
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
                                                                    // Closes the bonus values object; the bonuses are
                                                                    // put into the maps after it.
                                                                    reader.endNested();
                                                                    int putHeroIndex = 0;
                                                                    int putEntryIndex = 0;
                                                                    for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                        Iterator heroIterator = heroes.iterator();
                                                                        while (heroIterator.hasNext()) {
                                                                            heroIterator.next();
                                                                            Iterator runeIterator = ((List) values.get(putHeroIndex)).iterator();
                                                                            while (runeIterator.hasNext()) {
                                                                                RuneData data = (RuneData) runeIterator.next();
                                                                                List entryKeys = (List) bonusKeys.get(putEntryIndex);
                                                                                List entryValues = (List) bonusValues.get(putEntryIndex);
                                                                                int intValue = (Integer) bonusSizes.get(putEntryIndex);
                                                                                // A repeated key string within one rune keeps only
                                                                                // the later RuneBonusData.
                                                                                for (int k = 0; k < intValue; k++) {
                                                                                    ((Map) data.bonuses)
                                                                                            .put(entryKeys.get(k), entryValues.get(k));
                                                                                }
                                                                                putEntryIndex++;
                                                                            }
                                                                            putHeroIndex++;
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
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                        Iterator heroIterator = heroes.iterator();
                                                                        while (heroIterator.hasNext()) {
                                                                            heroIterator.next();
                                                                            Iterator runeIterator = ((List) values.get(heroIndex)).iterator();
                                                                            while (runeIterator.hasNext()) {
                                                                                ((RuneData) runeIterator.next()).fusionPoints = CommonUtils.unpackInt(reader);
                                                                            }
                                                                            heroIndex++;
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
                                                        // Closes the rune values object before the runes are
                                                        // put into the hero maps.
                                                        reader.endNested();
                                                        int putIndex = 0;
                                                        for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                            Iterator heroIterator = heroes.iterator();
                                                            while (heroIterator.hasNext()) {
                                                                HeroPersistentData data = (HeroPersistentData) heroIterator.next();
                                                                List entryKeys = (List) keys.get(putIndex);
                                                                List entryValues = (List) values.get(putIndex);
                                                                int intValue = (Integer) sizes.get(putIndex);
                                                                // A repeated slot keeps the later RuneData.
                                                                for (int k = 0; k < intValue; k++) {
                                                                    ((Map) data.heroData.runes)
                                                                            .put(entryKeys.get(k), entryValues.get(k));
                                                                }
                                                                putIndex++;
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
                                            // Closes the heroData object opened inside this READ
                                            // branch.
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
                                        case READ: {
                                            // The heroBattleData sub-object has its own begin/end
                                            // pair. A HeroBattleData is created for every hero
                                            // before its fields are read.
                                            reader.beginNested();
                                            for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                Iterator heroIterator = heroes.iterator();
                                                while (heroIterator.hasNext()) {
                                                    ((HeroPersistentData) heroIterator.next()).heroBattleData = new HeroBattleData();
                                                }
                                            }
                                            UnitType type = UnitType.DEFAULT;
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(32, reader)) {
                                                    case READ:
                                                        // The unit type is read and discarded.
                                                        for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                            for (Object hero : heroes) {
                                                                // One int is consumed per hero per defender round,
                                                                // so the health pass that follows stays aligned.
                                                                int unpackInt = CommonUtils.unpackInt(reader);
                                                                if (unpackInt >= 0 && unpackInt
                                                                        < UnitType.valuesCached().length) {
                                                                    UnitType.valuesCached();
                                                                    continue;
                                                                }
                                                                UnitType fallback = UnitType.DEFAULT;
                                                            }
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
                                                        for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                            Iterator heroIterator = heroes.iterator();
                                                            while (heroIterator.hasNext()) {
                                                                ((HeroPersistentData) heroIterator.next()).heroBattleData.health = CommonUtils.unpackInt(reader);
                                                            }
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
                                                        for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                            Iterator heroIterator = heroes.iterator();
                                                            while (heroIterator.hasNext()) {
                                                                ((HeroPersistentData) heroIterator.next()).heroBattleData.energy = CommonUtils.unpackInt(reader);
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            // The extra map of heroBattleData: sizes, then enum
                                            // keys, then string values, all in the same hero
                                            // order, then the entries are put into the maps.
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        List sizes = new ArrayList<>();
                                                        for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                            Iterator heroIterator = heroes.iterator();
                                                            while (heroIterator.hasNext()) {
                                                                ((HeroPersistentData) heroIterator.next()).heroBattleData.extra = new EnumMap<>(HeroBattleDataExtraType.class);
                                                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                            }
                                                        }
                                                        List keys = new ArrayList<>();
                                                        int keyIndex = 0;
                                                        for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                            Iterator heroIterator = heroes.iterator();
                                                            while (heroIterator.hasNext()) {
                                                                heroIterator.next();
                                                                keys.add(new ArrayList());
                                                                int intValue = (Integer) sizes.get(keyIndex);
                                                                for (int k = 0; k < intValue; k++) {
                                                                    int unpackInt = CommonUtils.unpackInt(reader);
                                                                    // Out-of-range ordinals become
                                                                    // HeroBattleDataExtraType.DEFAULT.
                                                                    HeroBattleDataExtraType extraType = unpackInt >= 0
                                                                            && unpackInt
                                                                            < HeroBattleDataExtraType.valuesCached().length
                                                                            ? HeroBattleDataExtraType.valuesCached()[unpackInt]
                                                                            : HeroBattleDataExtraType.DEFAULT;
                                                                    ((List) keys.get(keyIndex)).add(extraType);
                                                                }
                                                                keyIndex++;
                                                            }
                                                        }
                                                        List values = new ArrayList<>();
                                                        int valueIndex = 0;
                                                        for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                            Iterator heroIterator = heroes.iterator();
                                                            while (heroIterator.hasNext()) {
                                                                heroIterator.next();
                                                                values.add(new ArrayList());
                                                                int intValue = (Integer) sizes.get(valueIndex);
                                                                for (int k = 0; k < intValue; k++) {
                                                                    String value = CommonUtils.unpackString(reader);
                                                                    ((List) values.get(valueIndex)).add(value);
                                                                }
                                                                valueIndex++;
                                                            }
                                                        }
                                                        int putIndex = 0;
                                                        for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                            Iterator heroIterator = heroes.iterator();
                                                            while (heroIterator.hasNext()) {
                                                                HeroPersistentData data = (HeroPersistentData) heroIterator.next();
                                                                List entryKeys = (List) keys.get(putIndex);
                                                                List entryValues = (List) values.get(putIndex);
                                                                int intValue = (Integer) sizes.get(putIndex);
                                                                // Repeated keys, including ones that fell back to
                                                                // DEFAULT, keep the last string.
                                                                for (int k = 0; k < intValue; k++) {
                                                                    ((Map) data.heroBattleData.extra)
                                                                            .put(entryKeys.get(k), entryValues.get(k));
                                                                }
                                                                putIndex++;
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
                                            // Closes the heroBattleData object.
                                            reader.endNested();
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                // Closes the hero object opened at the start of this 32-tagged
                                // READ branch.
                                reader.endNested();
                                break;
                            }
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                // Lineups have their own object. One count is read per defender,
                                // in defender order, and each list is stored on its own defender.
                                reader.beginNested();
                                for (DefenderData data : userExtra.oldExpeditionData.defenders) {
                                    // A count of 0 gives an empty lineup, and every later pass
                                    // reads nothing for that defender.
                                    int lineupSize = CommonUtils.unpackSize(reader);
                                    data.lineup = new ArrayList<>(lineupSize);
                                    for (int i = 0; i < lineupSize; i++) {
                                        HeroData hero = new HeroData();
                                        data.lineup.add(hero);
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            Iterator<DefenderData> iterator = userExtra.oldExpeditionData.defenders.iterator();
                                            while (iterator.hasNext()) {
                                                // Lineup fields are read defender by defender, then
                                                // by lineup position, for every pass.
                                                for (HeroData data : iterator.next().lineup) {
                                                    int unpackInt = CommonUtils.unpackInt(reader);
                                                    // Out-of-range ordinals become UnitType.DEFAULT.
                                                    data.type = unpackInt >= 0
                                                            && unpackInt < UnitType.valuesCached().length
                                                            ? UnitType.valuesCached()[unpackInt]
                                                            : UnitType.DEFAULT;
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
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            Iterator<DefenderData> iterator = userExtra.oldExpeditionData.defenders.iterator();
                                            while (iterator.hasNext()) {
                                                for (HeroData data : iterator.next().lineup) {
                                                    int unpackInt = CommonUtils.unpackInt(reader);
                                                    // Out-of-range ordinals become Rarity.DEFAULT.
                                                    data.rarity = unpackInt >= 0
                                                            && unpackInt < Rarity.valuesCached().length
                                                            ? Rarity.valuesCached()[unpackInt] : Rarity.DEFAULT;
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
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ:
                                            for (DefenderData data : userExtra.oldExpeditionData.defenders) {
                                                Iterator<HeroData> iterator = data.lineup.iterator();
                                                while (iterator.hasNext()) {
                                                    iterator.next().level = CommonUtils.unpackInt(reader);
                                                }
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
                                            for (DefenderData data : userExtra.oldExpeditionData.defenders) {
                                                Iterator<HeroData> iterator = data.lineup.iterator();
                                                while (iterator.hasNext()) {
                                                    iterator.next().eXP = CommonUtils.unpackInt(reader);
                                                }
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
                                            for (DefenderData data : userExtra.oldExpeditionData.defenders) {
                                                Iterator<HeroData> iterator = data.lineup.iterator();
                                                while (iterator.hasNext()) {
                                                    iterator.next().stars = CommonUtils.unpackInt(reader);
                                                }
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
                                        case READ: {
                                            // Lineup skills use the same three-pass layout as
                                            // above: all sizes, then all keys, then all values.
                                            // One running index counts heroes across every
                                            // defender's lineup.
                                            List sizes = new ArrayList<>();
                                            for (DefenderData data : userExtra.oldExpeditionData.defenders) {
                                                Iterator<HeroData> iterator = data.lineup.iterator();
                                                while (iterator.hasNext()) {
                                                    // A new EnumMap per lineup hero, so skills is empty
                                                    // rather than unset when its size is 0.
                                                    iterator.next().skills = new EnumMap<>(SkillType.class);
                                                    sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                }
                                            }
                                            List keys = new ArrayList<>();
                                            Iterator<DefenderData> keyIterator = userExtra.oldExpeditionData.defenders.iterator();
                                            int keyIndex = 0;
                                            while (keyIterator.hasNext()) {
                                                for (Object hero : keyIterator.next().lineup) {
                                                    keys.add(new ArrayList());
                                                    // keyIndex follows the same defender-then-position
                                                    // order as the size pass.
                                                    int intValue = (Integer) sizes.get(keyIndex);
                                                    for (int k = 0; k < intValue; k++) {
                                                        int unpackInt = CommonUtils.unpackInt(reader);
                                                        // Out-of-range ordinals become SkillType.DEFAULT.
                                                        SkillType type = unpackInt >= 0
                                                                && unpackInt < SkillType.valuesCached().length
                                                                ? SkillType.valuesCached()[unpackInt]
                                                                : SkillType.DEFAULT;
                                                        ((List) keys.get(keyIndex)).add(type);
                                                    }
                                                    keyIndex++;
                                                }
                                            }
                                            List values = new ArrayList<>();
                                            Iterator<DefenderData> valueIterator = userExtra.oldExpeditionData.defenders.iterator();
                                            int valueIndex = 0;
                                            while (valueIterator.hasNext()) {
                                                for (Object hero : valueIterator.next().lineup) {
                                                    values.add(new ArrayList());
                                                    int intValue = (Integer) sizes.get(valueIndex);
                                                    for (int k = 0; k < intValue; k++) {
                                                        Integer value = CommonUtils.unpackInt(reader);
                                                        ((List) values.get(valueIndex)).add(value);
                                                    }
                                                    valueIndex++;
                                                }
                                            }
                                            int putIndex = 0;
                                            for (DefenderData data : userExtra.oldExpeditionData.defenders) {
                                                Iterator<HeroData> heroIterator = data.lineup.iterator();
                                                while (heroIterator.hasNext()) {
                                                    HeroData hero = heroIterator.next();
                                                    List entryKeys = (List) keys.get(putIndex);
                                                    List entryValues = (List) values.get(putIndex);
                                                    int intValue = (Integer) sizes.get(putIndex);
                                                    // A repeated skill key keeps the later value.
                                                    for (int k = 0; k < intValue; k++) {
                                                        ((Map) hero.skills).put(entryKeys.get(k), entryValues.get(k));
                                                    }
                                                    putIndex++;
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
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            // Lineup items: sizes and slot keys first, then a
                                            // nested object of EquippedItemData values read column
                                            // by column.
                                            List sizes = new ArrayList<>();
                                            for (DefenderData data : userExtra.oldExpeditionData.defenders) {
                                                Iterator<HeroData> iterator = data.lineup.iterator();
                                                while (iterator.hasNext()) {
                                                    iterator.next().items = new EnumMap<>(HeroEquipSlot.class);
                                                    sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                }
                                            }
                                            List keys = new ArrayList<>();
                                            Iterator<DefenderData> keyIterator = userExtra.oldExpeditionData.defenders.iterator();
                                            int keyIndex = 0;
                                            while (keyIterator.hasNext()) {
                                                for (Object hero : keyIterator.next().lineup) {
                                                    keys.add(new ArrayList());
                                                    int intValue = (Integer) sizes.get(keyIndex);
                                                    for (int k = 0; k < intValue; k++) {
                                                        int unpackInt = CommonUtils.unpackInt(reader);
                                                        // Out-of-range slot ordinals fall back to
                                                        // HeroEquipSlot.ONE.
                                                        HeroEquipSlot slot = unpackInt >= 0 && unpackInt
                                                                < HeroEquipSlot.valuesCached().length
                                                                ? HeroEquipSlot.valuesCached()[unpackInt]
                                                                : HeroEquipSlot.ONE;
                                                        ((List) keys.get(keyIndex)).add(slot);
                                                    }
                                                    keyIndex++;
                                                }
                                            }
                                            List values = new ArrayList<>();
                                            // The item values object opens after all keys are read
                                            // and closes before the items are put into the maps.
                                            reader.beginNested();
                                            Iterator<DefenderData> valueIterator = userExtra.oldExpeditionData.defenders.iterator();
                                            int valueIndex = 0;
                                            while (valueIterator.hasNext()) {
                                                for (Object hero : valueIterator.next().lineup) {
                                                    values.add(new ArrayList());
                                                    int intValue = (Integer) sizes.get(valueIndex);
                                                    for (int k = 0; k < intValue; k++) {
                                                        EquippedItemData data = new EquippedItemData();
                                                        ((List) values.get(valueIndex)).add(data);
                                                    }
                                                    valueIndex++;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        Iterator<DefenderData> defenderIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                        // heroIndex counts heroes across all lineups and
                                                        // advances even for a hero with no items.
                                                        int heroIndex = 0;
                                                        while (defenderIterator.hasNext()) {
                                                            for (Object hero : defenderIterator.next().lineup) {
                                                                for (EquippedItemData data : (List<EquippedItemData>) values.get(heroIndex)) {
                                                                    int unpackInt = CommonUtils.unpackInt(reader);
                                                                    // Out-of-range ordinals become ItemType.DEFAULT.
                                                                    data.type = unpackInt >= 0 && unpackInt
                                                                            < ItemType.valuesCached().length
                                                                            ? ItemType.valuesCached()[unpackInt]
                                                                            : ItemType.DEFAULT;
                                                                }
                                                                heroIndex++;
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
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        Iterator<DefenderData> defenderIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                        int heroIndex = 0;
                                                        while (defenderIterator.hasNext()) {
                                                            for (Object hero : defenderIterator.next().lineup) {
                                                                Iterator itemIterator = ((List) values.get(heroIndex)).iterator();
                                                                while (itemIterator.hasNext()) {
                                                                    ((EquippedItemData) itemIterator.next()).stars = CommonUtils.unpackInt(reader);
                                                                }
                                                                heroIndex++;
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
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        Iterator<DefenderData> defenderIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                        int heroIndex = 0;
                                                        while (defenderIterator.hasNext()) {
                                                            for (Object hero : defenderIterator.next().lineup) {
                                                                Iterator itemIterator = ((List) values.get(heroIndex)).iterator();
                                                                while (itemIterator.hasNext()) {
                                                                    ((EquippedItemData) itemIterator.next()).totalPoints = CommonUtils.unpackInt(reader);
                                                                }
                                                                heroIndex++;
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
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        Iterator<DefenderData> defenderIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                        int heroIndex = 0;
                                                        while (defenderIterator.hasNext()) {
                                                            for (Object hero : defenderIterator.next().lineup) {
                                                                Iterator itemIterator = ((List) values.get(heroIndex)).iterator();
                                                                while (itemIterator.hasNext()) {
                                                                    ((EquippedItemData) itemIterator.next()).enchantMaterialPoints = CommonUtils.unpackInt(reader);
                                                                }
                                                                heroIndex++;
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
                                            // Closes the item values object.
                                            reader.endNested();
                                            int putIndex = 0;
                                            for (DefenderData data : userExtra.oldExpeditionData.defenders) {
                                                Iterator<HeroData> heroIterator = data.lineup.iterator();
                                                while (heroIterator.hasNext()) {
                                                    HeroData hero = heroIterator.next();
                                                    List entryKeys = (List) keys.get(putIndex);
                                                    List entryValues = (List) values.get(putIndex);
                                                    int intValue = (Integer) sizes.get(putIndex);
                                                    for (int k = 0; k < intValue; k++) {
                                                        ((Map) hero.items).put(entryKeys.get(k), entryValues.get(k));
                                                    }
                                                    putIndex++;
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
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ:
                                            for (DefenderData data : userExtra.oldExpeditionData.defenders) {
                                                Iterator<HeroData> iterator = data.lineup.iterator();
                                                while (iterator.hasNext()) {
                                                    iterator.next().heroNum = CommonUtils.unpackInt(reader);
                                                }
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
                                        case READ: {
                                            // Lineup modePersistentData: sizes and mode keys
                                            // first, then a nested object of HeroBattleData
                                            // values.
                                            List sizes = new ArrayList<>();
                                            for (DefenderData data : userExtra.oldExpeditionData.defenders) {
                                                Iterator<HeroData> iterator = data.lineup.iterator();
                                                while (iterator.hasNext()) {
                                                    iterator.next().modePersistentData = new EnumMap<>(GameMode.class);
                                                    sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                }
                                            }
                                            List keys = new ArrayList<>();
                                            Iterator<DefenderData> keyIterator = userExtra.oldExpeditionData.defenders.iterator();
                                            int keyIndex = 0;
                                            while (keyIterator.hasNext()) {
                                                for (Object hero : keyIterator.next().lineup) {
                                                    keys.add(new ArrayList());
                                                    int intValue = (Integer) sizes.get(keyIndex);
                                                    for (int k = 0; k < intValue; k++) {
                                                        int unpackInt = CommonUtils.unpackInt(reader);
                                                        // Out-of-range mode ordinals fall back to
                                                        // GameMode.CAMPAIGN.
                                                        GameMode mode = unpackInt >= 0
                                                                && unpackInt < GameMode.valuesCached().length
                                                                ? GameMode.valuesCached()[unpackInt]
                                                                : GameMode.CAMPAIGN;
                                                        ((List) keys.get(keyIndex)).add(mode);
                                                    }
                                                    keyIndex++;
                                                }
                                            }
                                            List values = new ArrayList<>();
                                            // The battle values object opens after all mode keys
                                            // are read and closes before the entries are put into
                                            // the maps.
                                            reader.beginNested();
                                            Iterator<DefenderData> valueIterator = userExtra.oldExpeditionData.defenders.iterator();
                                            int valueIndex = 0;
                                            while (valueIterator.hasNext()) {
                                                for (Object hero : valueIterator.next().lineup) {
                                                    values.add(new ArrayList());
                                                    int intValue = (Integer) sizes.get(valueIndex);
                                                    for (int k = 0; k < intValue; k++) {
                                                        HeroBattleData data = new HeroBattleData();
                                                        ((List) values.get(valueIndex)).add(data);
                                                    }
                                                    valueIndex++;
                                                }
                                            }
                                            UnitType type = UnitType.DEFAULT;
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(32, reader)) {
                                                    case READ: {
                                                        // The unit type is read and discarded.
                                                        Iterator<DefenderData> defenderIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                        int heroIndex = 0;
                                                        while (defenderIterator.hasNext()) {
                                                            for (Object hero : defenderIterator.next().lineup) {
                                                                for (Object battle : (List) values.get(heroIndex)) {
                                                                    // One int is consumed per battle entry, so the
                                                                    // health pass stays aligned.
                                                                    int unpackInt = CommonUtils.unpackInt(reader);
                                                                    if (unpackInt >= 0 && unpackInt
                                                                            < UnitType.valuesCached().length) {
                                                                        UnitType.valuesCached();
                                                                        continue;
                                                                    }
                                                                    UnitType fallback = UnitType.DEFAULT;
                                                                }
                                                                heroIndex++;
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
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        Iterator<DefenderData> defenderIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                        int heroIndex = 0;
                                                        while (defenderIterator.hasNext()) {
                                                            for (Object hero : defenderIterator.next().lineup) {
                                                                Iterator battleIterator = ((List) values.get(heroIndex)).iterator();
                                                                while (battleIterator.hasNext()) {
                                                                    ((HeroBattleData) battleIterator.next()).health = CommonUtils.unpackInt(reader);
                                                                }
                                                                heroIndex++;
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
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        Iterator<DefenderData> defenderIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                        int heroIndex = 0;
                                                        while (defenderIterator.hasNext()) {
                                                            for (Object hero : defenderIterator.next().lineup) {
                                                                Iterator battleIterator = ((List) values.get(heroIndex)).iterator();
                                                                while (battleIterator.hasNext()) {
                                                                    ((HeroBattleData) battleIterator.next()).energy = CommonUtils.unpackInt(reader);
                                                                }
                                                                heroIndex++;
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
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        // Each battle entry's extra map is tracked by two
                                                        // counters. The hero position selects the battle
                                                        // list, and the entry index counts battle entries
                                                        // across all lineups.
                                                        List extraSizes = new ArrayList<>();
                                                        Iterator<DefenderData> sizeDefenders = userExtra.oldExpeditionData.defenders.iterator();
                                                        int sizeHeroIndex = 0;
                                                        while (sizeDefenders.hasNext()) {
                                                            for (Object hero : sizeDefenders.next().lineup) {
                                                                Iterator battleIterator = ((List) values.get(sizeHeroIndex)).iterator();
                                                                while (battleIterator.hasNext()) {
                                                                    ((HeroBattleData) battleIterator.next()).extra = new EnumMap<>(HeroBattleDataExtraType.class);
                                                                    extraSizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                                }
                                                                sizeHeroIndex++;
                                                            }
                                                        }
                                                        List extraKeys = new ArrayList<>();
                                                        Iterator<DefenderData> keyDefenders = userExtra.oldExpeditionData.defenders.iterator();
                                                        int keyHeroIndex = 0;
                                                        int keyEntryIndex = 0;
                                                        while (keyDefenders.hasNext()) {
                                                            for (Object hero : keyDefenders.next().lineup) {
                                                                for (Object battle : (List) values.get(keyHeroIndex)) {
                                                                    extraKeys.add(new ArrayList());
                                                                    int intValue = (Integer) extraSizes.get(keyEntryIndex);
                                                                    for (int k = 0; k < intValue; k++) {
                                                                        int unpackInt = CommonUtils.unpackInt(reader);
                                                                        // Out-of-range ordinals become
                                                                        // HeroBattleDataExtraType.DEFAULT.
                                                                        HeroBattleDataExtraType extraType = unpackInt >= 0
                                                                                && unpackInt
                                                                                < HeroBattleDataExtraType.valuesCached().length
                                                                                ? HeroBattleDataExtraType.valuesCached()[unpackInt]
                                                                                : HeroBattleDataExtraType.DEFAULT;
                                                                        ((List) extraKeys.get(keyEntryIndex)).add(extraType);
                                                                    }
                                                                    keyEntryIndex++;
                                                                }
                                                                keyHeroIndex++;
                                                            }
                                                        }
                                                        List extraValues = new ArrayList<>();
                                                        Iterator<DefenderData> valueDefenders = userExtra.oldExpeditionData.defenders.iterator();
                                                        int valueHeroIndex = 0;
                                                        int valueEntryIndex = 0;
                                                        while (valueDefenders.hasNext()) {
                                                            for (Object hero : valueDefenders.next().lineup) {
                                                                for (Object battle : (List) values.get(valueHeroIndex)) {
                                                                    extraValues.add(new ArrayList());
                                                                    int intValue = (Integer) extraSizes.get(valueEntryIndex);
                                                                    for (int k = 0; k < intValue; k++) {
                                                                        String value = CommonUtils.unpackString(reader);
                                                                        ((List) extraValues.get(valueEntryIndex)).add(value);
                                                                    }
                                                                    valueEntryIndex++;
                                                                }
                                                                valueHeroIndex++;
                                                            }
                                                        }
                                                        int putHeroIndex = 0;
                                                        int putEntryIndex = 0;
                                                        for (DefenderData data : userExtra.oldExpeditionData.defenders) {
                                                            Iterator<HeroData> heroIterator = data.lineup.iterator();
                                                            while (heroIterator.hasNext()) {
                                                                heroIterator.next();
                                                                Iterator battleIterator = ((List) values.get(putHeroIndex)).iterator();
                                                                while (battleIterator.hasNext()) {
                                                                    HeroBattleData battle = (HeroBattleData) battleIterator.next();
                                                                    List entryKeys = (List) extraKeys.get(putEntryIndex);
                                                                    List entryValues = (List) extraValues.get(putEntryIndex);
                                                                    int intValue = (Integer) extraSizes.get(putEntryIndex);
                                                                    // Repeated keys in one entry keep the last string.
                                                                    for (int k = 0; k < intValue; k++) {
                                                                        ((Map) battle.extra)
                                                                                .put(entryKeys.get(k), entryValues.get(k));
                                                                    }
                                                                    putEntryIndex++;
                                                                }
                                                                putHeroIndex++;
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
                                            // Closes the battle values object.
                                            reader.endNested();
                                            int putIndex = 0;
                                            for (DefenderData data : userExtra.oldExpeditionData.defenders) {
                                                Iterator<HeroData> heroIterator = data.lineup.iterator();
                                                while (heroIterator.hasNext()) {
                                                    HeroData hero = heroIterator.next();
                                                    List entryKeys = (List) keys.get(putIndex);
                                                    List entryValues = (List) values.get(putIndex);
                                                    int intValue = (Integer) sizes.get(putIndex);
                                                    for (int k = 0; k < intValue; k++) {
                                                        ((Map) hero.modePersistentData)
                                                                .put(entryKeys.get(k), entryValues.get(k));
                                                    }
                                                    putIndex++;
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
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ:
                                            for (DefenderData data : userExtra.oldExpeditionData.defenders) {
                                                Iterator<HeroData> iterator = data.lineup.iterator();
                                                while (iterator.hasNext()) {
                                                    iterator.next().isMercenary = CommonUtils.unpackBoolean(reader);
                                                }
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
                                            for (DefenderData data : userExtra.oldExpeditionData.defenders) {
                                                Iterator<HeroData> iterator = data.lineup.iterator();
                                                while (iterator.hasNext()) {
                                                    iterator.next().isLegendary = CommonUtils.unpackBoolean(reader);
                                                }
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
                                        case READ: {
                                            Iterator<DefenderData> iterator = userExtra.oldExpeditionData.defenders.iterator();
                                            while (iterator.hasNext()) {
                                                for (HeroData data : iterator.next().lineup) {
                                                    int unpackInt = CommonUtils.unpackInt(reader);
                                                    // Out-of-range ordinals become ItemType.DEFAULT.
                                                    data.skin = unpackInt >= 0
                                                            && unpackInt < ItemType.valuesCached().length
                                                            ? ItemType.valuesCached()[unpackInt]
                                                            : ItemType.DEFAULT;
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
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            // Lineup runes: sizes and slot keys first, then a
                                            // nested object of RuneData values. That object also
                                            // holds each rune's bonus map.
                                            List sizes = new ArrayList<>();
                                            for (DefenderData data : userExtra.oldExpeditionData.defenders) {
                                                Iterator<HeroData> iterator = data.lineup.iterator();
                                                while (iterator.hasNext()) {
                                                    iterator.next().runes = new EnumMap<>(RuneEquipSlot.class);
                                                    sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                }
                                            }
                                            List keys = new ArrayList<>();
                                            Iterator<DefenderData> keyIterator = userExtra.oldExpeditionData.defenders.iterator();
                                            int keyIndex = 0;
                                            while (keyIterator.hasNext()) {
                                                for (Object hero : keyIterator.next().lineup) {
                                                    keys.add(new ArrayList());
                                                    int intValue = (Integer) sizes.get(keyIndex);
                                                    for (int k = 0; k < intValue; k++) {
                                                        int unpackInt = CommonUtils.unpackInt(reader);
                                                        // Out-of-range slot ordinals become
                                                        // RuneEquipSlot.DEFAULT.
                                                        RuneEquipSlot slot = unpackInt >= 0 && unpackInt
                                                                < RuneEquipSlot.valuesCached().length
                                                                ? RuneEquipSlot.valuesCached()[unpackInt]
                                                                : RuneEquipSlot.DEFAULT;
                                                        ((List) keys.get(keyIndex)).add(slot);
                                                    }
                                                    keyIndex++;
                                                }
                                            }
                                            List values = new ArrayList<>();
                                            // The rune values object opens after all slot keys are
                                            // read and closes before the runes are put into the
                                            // maps.
                                            reader.beginNested();
                                            Iterator<DefenderData> valueIterator = userExtra.oldExpeditionData.defenders.iterator();
                                            int valueIndex = 0;
                                            while (valueIterator.hasNext()) {
                                                for (Object hero : valueIterator.next().lineup) {
                                                    values.add(new ArrayList());
                                                    int intValue = (Integer) sizes.get(valueIndex);
                                                    for (int k = 0; k < intValue; k++) {
                                                        RuneData data = new RuneData();
                                                        ((List) values.get(valueIndex)).add(data);
                                                    }
                                                    valueIndex++;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        Iterator<DefenderData> defenderIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                        int heroIndex = 0;
                                                        while (defenderIterator.hasNext()) {
                                                            for (Object hero : defenderIterator.next().lineup) {
                                                                Iterator runeIterator = ((List) values.get(heroIndex)).iterator();
                                                                while (runeIterator.hasNext()) {
                                                                    ((RuneData) runeIterator.next()).iD = CommonUtils.unpackLong(reader);
                                                                }
                                                                heroIndex++;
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
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        Iterator<DefenderData> defenderIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                        int heroIndex = 0;
                                                        while (defenderIterator.hasNext()) {
                                                            for (Object hero : defenderIterator.next().lineup) {
                                                                for (RuneData data : (List<RuneData>) values.get(heroIndex)) {
                                                                    int unpackInt = CommonUtils.unpackInt(reader);
                                                                    // Out-of-range ordinals become RuneSetType.DEFAULT.
                                                                    data.type = unpackInt >= 0 && unpackInt
                                                                            < RuneSetType.valuesCached().length
                                                                            ? RuneSetType.valuesCached()[unpackInt]
                                                                            : RuneSetType.DEFAULT;
                                                                }
                                                                heroIndex++;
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
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        Iterator<DefenderData> defenderIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                        int heroIndex = 0;
                                                        while (defenderIterator.hasNext()) {
                                                            for (Object hero : defenderIterator.next().lineup) {
                                                                for (RuneData data : (List<RuneData>) values.get(heroIndex)) {
                                                                    int unpackInt = CommonUtils.unpackInt(reader);
                                                                    data.slot = unpackInt >= 0 && unpackInt
                                                                            < RuneEquipSlot.valuesCached().length
                                                                            ? RuneEquipSlot.valuesCached()[unpackInt]
                                                                            : RuneEquipSlot.DEFAULT;
                                                                }
                                                                heroIndex++;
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
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        Iterator<DefenderData> defenderIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                        int heroIndex = 0;
                                                        while (defenderIterator.hasNext()) {
                                                            for (Object hero : defenderIterator.next().lineup) {
                                                                for (RuneData data : (List<RuneData>) values.get(heroIndex)) {
                                                                    int unpackInt = CommonUtils.unpackInt(reader);
                                                                    data.rarity = unpackInt >= 0 && unpackInt
                                                                            < Rarity.valuesCached().length
                                                                            ? Rarity.valuesCached()[unpackInt]
                                                                            : Rarity.DEFAULT;
                                                                }
                                                                heroIndex++;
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
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        Iterator<DefenderData> defenderIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                        int heroIndex = 0;
                                                        while (defenderIterator.hasNext()) {
                                                            for (Object hero : defenderIterator.next().lineup) {
                                                                for (RuneData data : (List<RuneData>) values.get(heroIndex)) {
                                                                    int unpackInt = CommonUtils.unpackInt(reader);
                                                                    // Out-of-range ordinals become UnitType.DEFAULT.
                                                                    data.heroRestriction = unpackInt >= 0
                                                                            && unpackInt
                                                                            < UnitType.valuesCached().length
                                                                            ? UnitType.valuesCached()[unpackInt]
                                                                            : UnitType.DEFAULT;
                                                                }
                                                                heroIndex++;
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
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        Iterator<DefenderData> defenderIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                        int heroIndex = 0;
                                                        while (defenderIterator.hasNext()) {
                                                            for (Object hero : defenderIterator.next().lineup) {
                                                                Iterator runeIterator = ((List) values.get(heroIndex)).iterator();
                                                                while (runeIterator.hasNext()) {
                                                                    ((RuneData) runeIterator.next()).level = CommonUtils.unpackInt(reader);
                                                                }
                                                                heroIndex++;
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
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        Iterator<DefenderData> defenderIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                        int heroIndex = 0;
                                                        while (defenderIterator.hasNext()) {
                                                            for (Object hero : defenderIterator.next().lineup) {
                                                                Iterator runeIterator = ((List) values.get(heroIndex)).iterator();
                                                                while (runeIterator.hasNext()) {
                                                                    ((RuneData) runeIterator.next()).stars = CommonUtils.unpackInt(reader);
                                                                }
                                                                heroIndex++;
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
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        // Rune bonuses for lineup heroes. The hero position
                                                        // selects the rune list, and the entry index counts
                                                        // runes across every lineup for bonusSizes,
                                                        // bonusKeys and bonusValues.
                                                        List bonusSizes = new ArrayList<>();
                                                        Iterator<DefenderData> sizeDefenders = userExtra.oldExpeditionData.defenders.iterator();
                                                        int sizeHeroIndex = 0;
                                                        while (sizeDefenders.hasNext()) {
                                                            for (Object hero : sizeDefenders.next().lineup) {
                                                                Iterator runeIterator = ((List) values.get(sizeHeroIndex)).iterator();
                                                                while (runeIterator.hasNext()) {
                                                                    ((RuneData) runeIterator.next()).bonuses = new HashMap<>(0);
                                                                    bonusSizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                                }
                                                                sizeHeroIndex++;
                                                            }
                                                        }
                                                        List bonusKeys = new ArrayList<>();
                                                        Iterator<DefenderData> keyDefenders = userExtra.oldExpeditionData.defenders.iterator();
                                                        int keyHeroIndex = 0;
                                                        int keyEntryIndex = 0;
                                                        while (keyDefenders.hasNext()) {
                                                            for (Object hero : keyDefenders.next().lineup) {
                                                                for (Object rune : (List) values.get(keyHeroIndex)) {
                                                                    bonusKeys.add(new ArrayList());
                                                                    int intValue = (Integer) bonusSizes.get(keyEntryIndex);
                                                                    for (int k = 0; k < intValue; k++) {
                                                                        String value = CommonUtils.unpackString(reader);
                                                                        ((List) bonusKeys.get(keyEntryIndex)).add(value);
                                                                    }
                                                                    keyEntryIndex++;
                                                                }
                                                                keyHeroIndex++;
                                                            }
                                                        }
                                                        List bonusValues = new ArrayList<>();
                                                        // The bonus values object opens after all bonus keys
                                                        // are read and closes before the bonuses are put
                                                        // into the maps.
                                                        reader.beginNested();
                                                        Iterator<DefenderData> valueDefenders = userExtra.oldExpeditionData.defenders.iterator();
                                                        int valueHeroIndex = 0;
                                                        int valueEntryIndex = 0;
                                                        while (valueDefenders.hasNext()) {
                                                            for (Object hero : valueDefenders.next().lineup) {
                                                                for (Object rune : (List) values.get(valueHeroIndex)) {
                                                                    bonusValues.add(new ArrayList());
                                                                    int intValue = (Integer) bonusSizes.get(valueEntryIndex);
                                                                    for (int k = 0; k < intValue; k++) {
                                                                        RuneBonusData data = new RuneBonusData();
                                                                        ((List) bonusValues.get(valueEntryIndex)).add(data);
                                                                    }
                                                                    valueEntryIndex++;
                                                                }
                                                                valueHeroIndex++;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    Iterator<DefenderData> defenderIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                                    int heroIndex = 0;
                                                                    int entryIndex = 0;
                                                                    while (defenderIterator.hasNext()) {
                                                                        for (Object hero : defenderIterator.next().lineup) {
                                                                            for (Object rune : (List) values.get(heroIndex)) {
                                                                                Iterator bonusIterator = ((List) bonusValues.get(entryIndex)).iterator();
                                                                                while (bonusIterator.hasNext()) {
                                                                                    ((RuneBonusData) bonusIterator.next()).statType = CommonUtils.unpackString(reader);
                                                                                }
                                                                                entryIndex++;
                                                                            }
                                                                            heroIndex++;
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
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    Iterator<DefenderData> defenderIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                                    int heroIndex = 0;
                                                                    int entryIndex = 0;
                                                                    while (defenderIterator.hasNext()) {
                                                                        for (Object hero : defenderIterator.next().lineup) {
                                                                            for (Object rune : (List) values.get(heroIndex)) {
                                                                                for (RuneBonusData data : (List<RuneBonusData>) bonusValues.get(entryIndex)) {
                                                                                    int unpackInt = CommonUtils.unpackInt(reader);
                                                                                    // Out-of-range ordinals become
                                                                                    // RuneBonusType.DEFAULT.
                                                                                    data.bonusType = unpackInt >= 0 && unpackInt
                                                                                            < RuneBonusType.valuesCached().length
                                                                                            ? RuneBonusType.valuesCached()[unpackInt]
                                                                                            : RuneBonusType.DEFAULT;
                                                                                }
                                                                                entryIndex++;
                                                                            }
                                                                            heroIndex++;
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
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    Iterator<DefenderData> defenderIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                                    int heroIndex = 0;
                                                                    int entryIndex = 0;
                                                                    while (defenderIterator.hasNext()) {
                                                                        for (Object hero : defenderIterator.next().lineup) {
                                                                            for (Object rune : (List) values.get(heroIndex)) {
                                                                                Iterator bonusIterator = ((List) bonusValues.get(entryIndex)).iterator();
                                                                                while (bonusIterator.hasNext()) {
                                                                                    ((RuneBonusData) bonusIterator.next()).subLevel = CommonUtils.unpackInt(reader);
                                                                                }
                                                                                entryIndex++;
                                                                            }
                                                                            heroIndex++;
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
                                                        reader.endNested();
                                                        int putHeroIndex = 0;
                                                        int putEntryIndex = 0;
                                                        for (DefenderData data : userExtra.oldExpeditionData.defenders) {
                                                            Iterator<HeroData> heroIterator = data.lineup.iterator();
                                                            while (heroIterator.hasNext()) {
                                                                heroIterator.next();
                                                                Iterator runeIterator = ((List) values.get(putHeroIndex)).iterator();
                                                                while (runeIterator.hasNext()) {
                                                                    RuneData rune = (RuneData) runeIterator.next();
                                                                    List entryKeys = (List) bonusKeys.get(putEntryIndex);
                                                                    List entryValues = (List) bonusValues.get(putEntryIndex);
                                                                    int intValue = (Integer) bonusSizes.get(putEntryIndex);
                                                                    for (int k = 0; k < intValue; k++) {
                                                                        ((Map) rune.bonuses)
                                                                                .put(entryKeys.get(k), entryValues.get(k));
                                                                    }
                                                                    putEntryIndex++;
                                                                }
                                                                putHeroIndex++;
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
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        Iterator<DefenderData> defenderIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                        int heroIndex = 0;
                                                        while (defenderIterator.hasNext()) {
                                                            for (Object hero : defenderIterator.next().lineup) {
                                                                Iterator runeIterator = ((List) values.get(heroIndex)).iterator();
                                                                while (runeIterator.hasNext()) {
                                                                    ((RuneData) runeIterator.next()).fusionPoints = CommonUtils.unpackInt(reader);
                                                                }
                                                                heroIndex++;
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
                                            // Closes the rune values object before the runes are
                                            // put into the lineup heroes' maps.
                                            reader.endNested();
                                            int putIndex = 0;
                                            for (DefenderData data : userExtra.oldExpeditionData.defenders) {
                                                Iterator<HeroData> heroIterator = data.lineup.iterator();
                                                while (heroIterator.hasNext()) {
                                                    HeroData hero = heroIterator.next();
                                                    List entryKeys = (List) keys.get(putIndex);
                                                    List entryValues = (List) values.get(putIndex);
                                                    int intValue = (Integer) sizes.get(putIndex);
                                                    for (int k = 0; k < intValue; k++) {
                                                        ((Map) hero.runes).put(entryKeys.get(k), entryValues.get(k));
                                                    }
                                                    putIndex++;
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
                                // Closes the lineup object.
                                reader.endNested();
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Closes the defender object opened at the start of the first field.
                    reader.endNested();
                    break;
                }
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        Boolean.valueOf(false);
        // This field sits between the defenders and the drop list, so its position in the order
        // has to be kept.
        if (reader.available() != 0) {
            switch (shouldReadNext(32, reader)) {
                case READ: {
                    Boolean.valueOf(CommonUtils.unpackBoolean(reader));
                    break;
                }
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        new ArrayList<>(0);
        if (reader.available() != 0) {
            switch (shouldReadNext(32, reader)) {
                case READ: {
                    // A drop list with its own object: the count first, then passes for itemType,
                    // resourceType, quantity, wasHeroDrop, rune and tier, each over all drops.
                    reader.beginNested();
                    // A count of 0 gives an empty list, and every drop pass then reads nothing.
                    int dropCount = CommonUtils.unpackSize(reader);
                    List drops = new ArrayList<>(dropCount);
                    for (int i = 0; i < dropCount; i++) {
                        drops.add(new RewardDrop());
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                for (RewardDrop drop : (List<RewardDrop>) drops) {
                                    int unpackInt = CommonUtils.unpackInt(reader);
                                    // Out-of-range ordinals become ItemType.DEFAULT.
                                    drop.itemType = unpackInt >= 0 && unpackInt < ItemType.valuesCached().length
                                            ? ItemType.valuesCached()[unpackInt] : ItemType.DEFAULT;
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
                                for (RewardDrop drop : (List<RewardDrop>) drops) {
                                    int unpackInt = CommonUtils.unpackInt(reader);
                                    // Out-of-range ordinals become ResourceType.DEFAULT.
                                    drop.resourceType = unpackInt >= 0
                                            && unpackInt < ResourceType.valuesCached().length
                                            ? ResourceType.valuesCached()[unpackInt] : ResourceType.DEFAULT;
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
                            case READ: {
                                Iterator iterator = drops.iterator();
                                while (iterator.hasNext()) {
                                    ((RewardDrop) iterator.next()).quantity = CommonUtils.unpackInt(reader);
                                }
                                break;
                            }
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ: {
                                Iterator iterator = drops.iterator();
                                while (iterator.hasNext()) {
                                    ((RewardDrop) iterator.next()).wasHeroDrop = CommonUtils.unpackBoolean(reader);
                                }
                                break;
                            }
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                // The runes of each drop form a nested object. One count is read
                                // per drop, in drop order, before any rune field.
                                reader.beginNested();
                                for (RewardDrop drop : (List<RewardDrop>) drops) {
                                    int runeCount = CommonUtils.unpackSize(reader);
                                    drop.rune = new ArrayList<>(runeCount);
                                    for (int i = 0; i < runeCount; i++) {
                                        RuneData data = new RuneData();
                                        drop.rune.add(data);
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ:
                                            for (RewardDrop drop : (List<RewardDrop>) drops) {
                                                Iterator<RuneData> iterator = drop.rune.iterator();
                                                while (iterator.hasNext()) {
                                                    iterator.next().iD = CommonUtils.unpackLong(reader);
                                                }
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
                                        case READ: {
                                            Iterator iterator = drops.iterator();
                                            while (iterator.hasNext()) {
                                                for (RuneData data : ((RewardDrop) iterator.next()).rune) {
                                                    int unpackInt = CommonUtils.unpackInt(reader);
                                                    // Out-of-range ordinals become RuneSetType.DEFAULT.
                                                    data.type = unpackInt >= 0
                                                            && unpackInt < RuneSetType.valuesCached().length
                                                            ? RuneSetType.valuesCached()[unpackInt]
                                                            : RuneSetType.DEFAULT;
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
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            Iterator iterator = drops.iterator();
                                            while (iterator.hasNext()) {
                                                for (RuneData data : ((RewardDrop) iterator.next()).rune) {
                                                    int unpackInt = CommonUtils.unpackInt(reader);
                                                    data.slot = unpackInt >= 0
                                                            && unpackInt < RuneEquipSlot.valuesCached().length
                                                            ? RuneEquipSlot.valuesCached()[unpackInt]
                                                            : RuneEquipSlot.DEFAULT;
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
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            Iterator iterator = drops.iterator();
                                            while (iterator.hasNext()) {
                                                for (RuneData data : ((RewardDrop) iterator.next()).rune) {
                                                    int unpackInt = CommonUtils.unpackInt(reader);
                                                    data.rarity = unpackInt >= 0
                                                            && unpackInt < Rarity.valuesCached().length
                                                            ? Rarity.valuesCached()[unpackInt] : Rarity.DEFAULT;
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
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            Iterator iterator = drops.iterator();
                                            while (iterator.hasNext()) {
                                                for (RuneData data : ((RewardDrop) iterator.next()).rune) {
                                                    int unpackInt = CommonUtils.unpackInt(reader);
                                                    data.heroRestriction = unpackInt >= 0
                                                            && unpackInt < UnitType.valuesCached().length
                                                            ? UnitType.valuesCached()[unpackInt]
                                                            : UnitType.DEFAULT;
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
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ:
                                            for (RewardDrop drop : (List<RewardDrop>) drops) {
                                                Iterator<RuneData> iterator = drop.rune.iterator();
                                                while (iterator.hasNext()) {
                                                    iterator.next().level = CommonUtils.unpackInt(reader);
                                                }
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
                                            for (RewardDrop drop : (List<RewardDrop>) drops) {
                                                Iterator<RuneData> iterator = drop.rune.iterator();
                                                while (iterator.hasNext()) {
                                                    iterator.next().stars = CommonUtils.unpackInt(reader);
                                                }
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
                                        case READ: {
                                            // Bonus maps for drop runes: sizes, then string keys,
                                            // then a nested object of RuneBonusData values. One
                                            // running index counts runes across all drops.
                                            List sizes = new ArrayList<>();
                                            for (RewardDrop drop : (List<RewardDrop>) drops) {
                                                Iterator<RuneData> iterator = drop.rune.iterator();
                                                while (iterator.hasNext()) {
                                                    // A new HashMap per rune, so bonuses is empty rather
                                                    // than unset when its size is 0.
                                                    iterator.next().bonuses = new HashMap<>(0);
                                                    sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                }
                                            }
                                            List keys = new ArrayList<>();
                                            Iterator keyIterator = drops.iterator();
                                            int keyIndex = 0;
                                            while (keyIterator.hasNext()) {
                                                for (Object rune : ((RewardDrop) keyIterator.next()).rune) {
                                                    keys.add(new ArrayList());
                                                    int intValue = (Integer) sizes.get(keyIndex);
                                                    for (int k = 0; k < intValue; k++) {
                                                        String value = CommonUtils.unpackString(reader);
                                                        ((List) keys.get(keyIndex)).add(value);
                                                    }
                                                    keyIndex++;
                                                }
                                            }
                                            List values = new ArrayList<>();
                                            // The bonus values object opens after all keys are
                                            // read and closes before the bonuses are put into the
                                            // maps.
                                            reader.beginNested();
                                            Iterator valueIterator = drops.iterator();
                                            int valueIndex = 0;
                                            while (valueIterator.hasNext()) {
                                                for (Object rune : ((RewardDrop) valueIterator.next()).rune) {
                                                    values.add(new ArrayList());
                                                    int intValue = (Integer) sizes.get(valueIndex);
                                                    for (int k = 0; k < intValue; k++) {
                                                        RuneBonusData data = new RuneBonusData();
                                                        ((List) values.get(valueIndex)).add(data);
                                                    }
                                                    valueIndex++;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        Iterator dropIterator = drops.iterator();
                                                        int runeIndex = 0;
                                                        while (dropIterator.hasNext()) {
                                                            for (Object rune : ((RewardDrop) dropIterator.next()).rune) {
                                                                Iterator bonusIterator = ((List) values.get(runeIndex)).iterator();
                                                                while (bonusIterator.hasNext()) {
                                                                    ((RuneBonusData) bonusIterator.next()).statType = CommonUtils.unpackString(reader);
                                                                }
                                                                runeIndex++;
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
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        Iterator dropIterator = drops.iterator();
                                                        int runeIndex = 0;
                                                        while (dropIterator.hasNext()) {
                                                            for (Object rune : ((RewardDrop) dropIterator.next()).rune) {
                                                                for (RuneBonusData data : (List<RuneBonusData>) values.get(runeIndex)) {
                                                                    int unpackInt = CommonUtils.unpackInt(reader);
                                                                    data.bonusType = unpackInt >= 0 && unpackInt
                                                                            < RuneBonusType.valuesCached().length
                                                                            ? RuneBonusType.valuesCached()[unpackInt]
                                                                            : RuneBonusType.DEFAULT;
                                                                }
                                                                runeIndex++;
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
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        Iterator dropIterator = drops.iterator();
                                                        int runeIndex = 0;
                                                        while (dropIterator.hasNext()) {
                                                            for (Object rune : ((RewardDrop) dropIterator.next()).rune) {
                                                                Iterator bonusIterator = ((List) values.get(runeIndex)).iterator();
                                                                while (bonusIterator.hasNext()) {
                                                                    ((RuneBonusData) bonusIterator.next()).subLevel = CommonUtils.unpackInt(reader);
                                                                }
                                                                runeIndex++;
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
                                            reader.endNested();
                                            int putIndex = 0;
                                            for (RewardDrop drop : (List<RewardDrop>) drops) {
                                                Iterator<RuneData> runeIterator = drop.rune.iterator();
                                                while (runeIterator.hasNext()) {
                                                    RuneData data = runeIterator.next();
                                                    List entryKeys = (List) keys.get(putIndex);
                                                    List entryValues = (List) values.get(putIndex);
                                                    int intValue = (Integer) sizes.get(putIndex);
                                                    for (int k = 0; k < intValue; k++) {
                                                        ((Map) data.bonuses).put(entryKeys.get(k), entryValues.get(k));
                                                    }
                                                    putIndex++;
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
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ:
                                            for (RewardDrop drop : (List<RewardDrop>) drops) {
                                                Iterator<RuneData> iterator = drop.rune.iterator();
                                                while (iterator.hasNext()) {
                                                    iterator.next().fusionPoints = CommonUtils.unpackInt(reader);
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                // Closes the drop rune object.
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
                            case READ: {
                                Iterator iterator = drops.iterator();
                                while (iterator.hasNext()) {
                                    ((RewardDrop) iterator.next()).tier = CommonUtils.unpackInt(reader);
                                }
                                break;
                            }
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Closes the drop list object.
                    reader.endNested();
                    break;
                }
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    // A single int, read only when its tag says READ; otherwise it keeps the fresh
                    // object's default.
                    userExtra.oldExpeditionData.nodesDefeated = CommonUtils.unpackInt(reader);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ: {
                    // Node rewards: the count first, then a nested object for the drops of each
                    // reward.
                    reader.beginNested();
                    // A count of 0 gives an empty nodeRewards list, and every later pass reads
                    // nothing.
                    int rewardCount = CommonUtils.unpackSize(reader);
                    userExtra.oldExpeditionData.nodeRewards = new ArrayList<>(rewardCount);
                    for (int i = 0; i < rewardCount; i++) {
                        NodeReward reward = new NodeReward();
                        userExtra.oldExpeditionData.nodeRewards.add(reward);
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                reader.beginNested();
                                for (NodeReward reward : userExtra.oldExpeditionData.nodeRewards) {
                                    // One drop count per reward, in reward order.
                                    int dropCount = CommonUtils.unpackSize(reader);
                                    reward.rewardDrops = new ArrayList<>(dropCount);
                                    for (int i = 0; i < dropCount; i++) {
                                        RewardDrop drop = new RewardDrop();
                                        reward.rewardDrops.add(drop);
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            Iterator<NodeReward> iterator = userExtra.oldExpeditionData.nodeRewards.iterator();
                                            while (iterator.hasNext()) {
                                                for (RewardDrop drop : iterator.next().rewardDrops) {
                                                    int unpackInt = CommonUtils.unpackInt(reader);
                                                    // Out-of-range ordinals become ItemType.DEFAULT.
                                                    drop.itemType = unpackInt >= 0
                                                            && unpackInt < ItemType.valuesCached().length
                                                            ? ItemType.valuesCached()[unpackInt]
                                                            : ItemType.DEFAULT;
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
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            Iterator<NodeReward> iterator = userExtra.oldExpeditionData.nodeRewards.iterator();
                                            while (iterator.hasNext()) {
                                                for (RewardDrop drop : iterator.next().rewardDrops) {
                                                    int unpackInt = CommonUtils.unpackInt(reader);
                                                    // Out-of-range ordinals become ResourceType.DEFAULT.
                                                    drop.resourceType = unpackInt >= 0
                                                            && unpackInt < ResourceType.valuesCached().length
                                                            ? ResourceType.valuesCached()[unpackInt]
                                                            : ResourceType.DEFAULT;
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
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ:
                                            for (NodeReward reward : userExtra.oldExpeditionData.nodeRewards) {
                                                Iterator<RewardDrop> iterator = reward.rewardDrops.iterator();
                                                while (iterator.hasNext()) {
                                                    iterator.next().quantity = CommonUtils.unpackInt(reader);
                                                }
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
                                            for (NodeReward reward : userExtra.oldExpeditionData.nodeRewards) {
                                                Iterator<RewardDrop> iterator = reward.rewardDrops.iterator();
                                                while (iterator.hasNext()) {
                                                    iterator.next().wasHeroDrop = CommonUtils.unpackBoolean(reader);
                                                }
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
                                        case READ: {
                                            // Runes of every drop of every reward form a nested
                                            // object. Counts are read reward by reward, then drop
                                            // by drop.
                                            reader.beginNested();
                                            Iterator<NodeReward> rewardIterator = userExtra.oldExpeditionData.nodeRewards.iterator();
                                            while (rewardIterator.hasNext()) {
                                                for (RewardDrop drop : rewardIterator.next().rewardDrops) {
                                                    int runeCount = CommonUtils.unpackSize(reader);
                                                    drop.rune = new ArrayList<>(runeCount);
                                                    for (int i = 0; i < runeCount; i++) {
                                                        RuneData data = new RuneData();
                                                        drop.rune.add(data);
                                                    }
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        Iterator<NodeReward> nodeIterator = userExtra.oldExpeditionData.nodeRewards.iterator();
                                                        while (nodeIterator.hasNext()) {
                                                            for (RewardDrop drop : nodeIterator.next().rewardDrops) {
                                                                Iterator<RuneData> runeIterator = drop.rune.iterator();
                                                                while (runeIterator.hasNext()) {
                                                                    runeIterator.next().iD = CommonUtils.unpackLong(reader);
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
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ:
                                                        for (NodeReward reward : userExtra.oldExpeditionData.nodeRewards) {
                                                            Iterator<RewardDrop> dropIterator = reward.rewardDrops.iterator();
                                                            while (dropIterator.hasNext()) {
                                                                for (RuneData data : dropIterator.next().rune) {
                                                                    int unpackInt = CommonUtils.unpackInt(reader);
                                                                    // Out-of-range ordinals become RuneSetType.DEFAULT.
                                                                    data.type = unpackInt >= 0 && unpackInt
                                                                            < RuneSetType.valuesCached().length
                                                                            ? RuneSetType.valuesCached()[unpackInt]
                                                                            : RuneSetType.DEFAULT;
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
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ:
                                                        for (NodeReward reward : userExtra.oldExpeditionData.nodeRewards) {
                                                            Iterator<RewardDrop> dropIterator = reward.rewardDrops.iterator();
                                                            while (dropIterator.hasNext()) {
                                                                for (RuneData data : dropIterator.next().rune) {
                                                                    int unpackInt = CommonUtils.unpackInt(reader);
                                                                    data.slot = unpackInt >= 0 && unpackInt
                                                                            < RuneEquipSlot.valuesCached().length
                                                                            ? RuneEquipSlot.valuesCached()[unpackInt]
                                                                            : RuneEquipSlot.DEFAULT;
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
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ:
                                                        for (NodeReward reward : userExtra.oldExpeditionData.nodeRewards) {
                                                            Iterator<RewardDrop> dropIterator = reward.rewardDrops.iterator();
                                                            while (dropIterator.hasNext()) {
                                                                for (RuneData data : dropIterator.next().rune) {
                                                                    int unpackInt = CommonUtils.unpackInt(reader);
                                                                    data.rarity = unpackInt >= 0 && unpackInt
                                                                            < Rarity.valuesCached().length
                                                                            ? Rarity.valuesCached()[unpackInt]
                                                                            : Rarity.DEFAULT;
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
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ:
                                                        for (NodeReward reward : userExtra.oldExpeditionData.nodeRewards) {
                                                            Iterator<RewardDrop> dropIterator = reward.rewardDrops.iterator();
                                                            while (dropIterator.hasNext()) {
                                                                for (RuneData data : dropIterator.next().rune) {
                                                                    int unpackInt = CommonUtils.unpackInt(reader);
                                                                    // Out-of-range ordinals become UnitType.DEFAULT.
                                                                    data.heroRestriction = unpackInt >= 0
                                                                            && unpackInt
                                                                            < UnitType.valuesCached().length
                                                                            ? UnitType.valuesCached()[unpackInt]
                                                                            : UnitType.DEFAULT;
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
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        Iterator<NodeReward> nodeIterator = userExtra.oldExpeditionData.nodeRewards.iterator();
                                                        while (nodeIterator.hasNext()) {
                                                            for (RewardDrop drop : nodeIterator.next().rewardDrops) {
                                                                Iterator<RuneData> runeIterator = drop.rune.iterator();
                                                                while (runeIterator.hasNext()) {
                                                                    runeIterator.next().level = CommonUtils.unpackInt(reader);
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
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        Iterator<NodeReward> nodeIterator = userExtra.oldExpeditionData.nodeRewards.iterator();
                                                        while (nodeIterator.hasNext()) {
                                                            for (RewardDrop drop : nodeIterator.next().rewardDrops) {
                                                                Iterator<RuneData> runeIterator = drop.rune.iterator();
                                                                while (runeIterator.hasNext()) {
                                                                    runeIterator.next().stars = CommonUtils.unpackInt(reader);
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
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        // Bonus sizes are read for every rune in reward,
                                                        // drop, rune order; keys and values follow that same
                                                        // order through one running index.
                                                        List sizes = new ArrayList<>();
                                                        Iterator<NodeReward> sizeNodes = userExtra.oldExpeditionData.nodeRewards.iterator();
                                                        while (sizeNodes.hasNext()) {
                                                            for (RewardDrop drop : sizeNodes.next().rewardDrops) {
                                                                Iterator<RuneData> runeIterator = drop.rune.iterator();
                                                                while (runeIterator.hasNext()) {
                                                                    // A new HashMap per rune, so bonuses is empty rather
                                                                    // than unset when its size is 0.
                                                                    runeIterator.next().bonuses = new HashMap<>(0);
                                                                    sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                                }
                                                            }
                                                        }
                                                        List keys = new ArrayList<>();
                                                        int keyIndex = 0;
                                                        for (NodeReward reward : userExtra.oldExpeditionData.nodeRewards) {
                                                            Iterator<RewardDrop> dropIterator = reward.rewardDrops.iterator();
                                                            while (dropIterator.hasNext()) {
                                                                for (Object rune : dropIterator.next().rune) {
                                                                    keys.add(new ArrayList());
                                                                    int intValue = (Integer) sizes.get(keyIndex);
                                                                    for (int k = 0; k < intValue; k++) {
                                                                        String value = CommonUtils.unpackString(reader);
                                                                        ((List) keys.get(keyIndex)).add(value);
                                                                    }
                                                                    keyIndex++;
                                                                }
                                                            }
                                                        }
                                                        List values = new ArrayList<>();
                                                        // The bonus values object opens after all keys are
                                                        // read and closes before the bonuses are put into
                                                        // the maps.
                                                        reader.beginNested();
                                                        int valueIndex = 0;
                                                        for (NodeReward reward : userExtra.oldExpeditionData.nodeRewards) {
                                                            Iterator<RewardDrop> dropIterator = reward.rewardDrops.iterator();
                                                            while (dropIterator.hasNext()) {
                                                                for (Object rune : dropIterator.next().rune) {
                                                                    values.add(new ArrayList());
                                                                    int intValue = (Integer) sizes.get(valueIndex);
                                                                    for (int k = 0; k < intValue; k++) {
                                                                        RuneBonusData data = new RuneBonusData();
                                                                        ((List) values.get(valueIndex)).add(data);
                                                                    }
                                                                    valueIndex++;
                                                                }
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    int runeIndex = 0;
                                                                    for (NodeReward reward : userExtra.oldExpeditionData.nodeRewards) {
                                                                        Iterator<RewardDrop> dropIterator = reward.rewardDrops.iterator();
                                                                        while (dropIterator.hasNext()) {
                                                                            for (Object rune : dropIterator.next().rune) {
                                                                                Iterator bonusIterator = ((List) values.get(runeIndex)).iterator();
                                                                                while (bonusIterator.hasNext()) {
                                                                                    ((RuneBonusData) bonusIterator.next()).statType = CommonUtils.unpackString(reader);
                                                                                }
                                                                                runeIndex++;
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
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    int runeIndex = 0;
                                                                    for (NodeReward reward : userExtra.oldExpeditionData.nodeRewards) {
                                                                        Iterator<RewardDrop> dropIterator = reward.rewardDrops.iterator();
                                                                        while (dropIterator.hasNext()) {
                                                                            for (Object rune : dropIterator.next().rune) {
                                                                                for (RuneBonusData data : (List<RuneBonusData>) values.get(runeIndex)) {
                                                                                    int unpackInt = CommonUtils.unpackInt(reader);
                                                                                    // Out-of-range ordinals become
                                                                                    // RuneBonusType.DEFAULT.
                                                                                    data.bonusType = unpackInt >= 0 && unpackInt
                                                                                            < RuneBonusType.valuesCached().length
                                                                                            ? RuneBonusType.valuesCached()[unpackInt]
                                                                                            : RuneBonusType.DEFAULT;
                                                                                }
                                                                                runeIndex++;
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
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    int runeIndex = 0;
                                                                    for (NodeReward reward : userExtra.oldExpeditionData.nodeRewards) {
                                                                        Iterator<RewardDrop> dropIterator = reward.rewardDrops.iterator();
                                                                        while (dropIterator.hasNext()) {
                                                                            for (Object rune : dropIterator.next().rune) {
                                                                                Iterator bonusIterator = ((List) values.get(runeIndex)).iterator();
                                                                                while (bonusIterator.hasNext()) {
                                                                                    ((RuneBonusData) bonusIterator.next()).subLevel = CommonUtils.unpackInt(reader);
                                                                                }
                                                                                runeIndex++;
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
                                                        reader.endNested();
                                                        Iterator<NodeReward> putNodes = userExtra.oldExpeditionData.nodeRewards.iterator();
                                                        int putIndex = 0;
                                                        while (putNodes.hasNext()) {
                                                            for (RewardDrop drop : putNodes.next().rewardDrops) {
                                                                Iterator<RuneData> runeIterator = drop.rune.iterator();
                                                                while (runeIterator.hasNext()) {
                                                                    RuneData data = runeIterator.next();
                                                                    List entryKeys = (List) keys.get(putIndex);
                                                                    List entryValues = (List) values.get(putIndex);
                                                                    int intValue = (Integer) sizes.get(putIndex);
                                                                    for (int k = 0; k < intValue; k++) {
                                                                        ((Map) data.bonuses)
                                                                                .put(entryKeys.get(k), entryValues.get(k));
                                                                    }
                                                                    putIndex++;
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
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        Iterator<NodeReward> nodeIterator = userExtra.oldExpeditionData.nodeRewards.iterator();
                                                        while (nodeIterator.hasNext()) {
                                                            for (RewardDrop drop : nodeIterator.next().rewardDrops) {
                                                                Iterator<RuneData> runeIterator = drop.rune.iterator();
                                                                while (runeIterator.hasNext()) {
                                                                    runeIterator.next().fusionPoints = CommonUtils.unpackInt(reader);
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
                                            // Closes the node reward rune object.
                                            reader.endNested();
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ:
                                            for (NodeReward reward : userExtra.oldExpeditionData.nodeRewards) {
                                                Iterator<RewardDrop> iterator = reward.rewardDrops.iterator();
                                                while (iterator.hasNext()) {
                                                    iterator.next().tier = CommonUtils.unpackInt(reader);
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                // Closes the reward drops object.
                                reader.endNested();
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Closes the nodeRewards object.
                    reader.endNested();
                    break;
                }
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    userExtra.oldExpeditionData.chestsOpened = CommonUtils.unpackInt(reader);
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
                    userExtra.oldExpeditionData.totalGoldEarned = CommonUtils.unpackInt(reader);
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
                    // A boolean field; when skipped it keeps the fresh object's default.
                    userExtra.oldExpeditionData.deprecatedHardMode = CommonUtils.unpackBoolean(reader);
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
                    userExtra.oldExpeditionData.difficulty = CommonUtils.unpackInt(reader);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        // Closes the object opened at the start. Reaching here returns true even when fields were
        // skipped or the stream ended early.
        reader.endNested();
        return true;
    }
}
