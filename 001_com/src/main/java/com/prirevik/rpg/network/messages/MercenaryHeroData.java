/*
 * Converts one hero listing (a HeroData plus owner id and name, two timestamps, a cost and
 * per-GameMode maps of hire times and costs) to and from bytes in two wire formats. The reader
 * constructor looks at the first byte and hands off to innerRead for the current format or to
 * innerReadV1 for the older one; writeData and writeDataV1 are the matching write sides. In the
 * current format each field is preceded by byte 16 and checked through shouldReadNext, nested
 * records sit inside beginNested/endNested blocks, maps are sent as all keys then all values, and
 * collections of records are sent column by column. In V1 each field follows a 42 marker and map
 * entries are interleaved key/value. All fields are public mutable state that the read, write and
 * toString methods share, and reads replace maps rather than merge into them.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Both constructors set every field to a non-null default before any reading, so a field that the
 * stream leaves out or cuts short keeps that default instead of staying null.
 */
public class MercenaryHeroData extends GruntMessage {
    /**
     * Holds the same literal that both constructors pass to the superclass and that
     * getFullName_Static returns.
     */
    private static final String FULL_NAME = "MercenaryHeroData1";
    /**
     * On read, innerReadFieldHeroData and innerReadV1 replace this object rather than filling in
     * the existing one; on write, writeData sends it inside its own nested block.
     */
    public HeroData heroData;
    /**
     * Read with unpackLong and written with packLong in both formats; 0 until a stream supplies a
     * value.
     */
    public Long ownerID;
    /**
     * Written with packString and read with unpackString; the empty string is the default when the
     * stream stops before this field.
     */
    public String ownerName;
    /**
     * Second of the two single timestamps; it follows ownerName and precedes hireTime in both
     * formats.
     */
    public Long postTime;
    public Long hireTime;
    /**
     * A single int cost, separate from the per-mode values kept in costs.
     */
    public Integer cost;
    /**
     * Per-GameMode long values. The map is an EnumMap after construction or after a current-format
     * read, but innerReadV1 replaces it with a HashMap, so code must not depend on its concrete
     * type.
     */
    public Map<GameMode, Long> hireTimes;
    /**
     * Per-GameMode int values, built and replaced in the same ways as hireTimes, including
     * becoming a HashMap after a V1 read.
     */
    public Map<GameMode, Integer> costs;

    /**
     * Gives an empty message whose fields are all non-null, so writeData and writeDataV1 can run
     * on it as long as no caller has stored null in a field or a map value.
     */
    public MercenaryHeroData() {
        super("MercenaryHeroData1");
        this.heroData = new HeroData();
        this.ownerID = 0L;
        this.ownerName = "";
        this.postTime = 0L;
        this.hireTime = 0L;
        this.cost = 0;
        this.hireTimes = new EnumMap<>(GameMode.class);
        this.costs = new EnumMap<>(GameMode.class);
    }

    /**
     * Sets the same defaults as the no-argument constructor first, so whatever the stream does not
     * supply stays at those values, and then chooses the wire format from the first byte.
     */
    public MercenaryHeroData(PacketReader reader) throws IOException {
        super("MercenaryHeroData1", reader);
        this.heroData = new HeroData();
        this.ownerID = 0L;
        this.ownerName = "";
        this.postTime = 0L;
        this.hireTime = 0L;
        this.cost = 0;
        this.hireTimes = new EnumMap<>(GameMode.class);
        this.costs = new EnumMap<>(GameMode.class);
        // An empty reader gives a V1-tagged message that holds only defaults: ownerID 0, ownerName
        // "", and empty hireTimes and costs.
        if (reader.available() == 0) {
            this.setVersion(ProtocolVersion.V1);
        } else {
            // 42 starts a V1 stream, 43 the current format
            int version = reader.read();
            if (version == 42) {
                // The three bytes after 42 must all be zero. Because || short-circuits, reading
                // stops at the first non-zero byte; for example, 42 followed by 0 then 5 consumes
                // those bytes and returns with every field at its default and no version set here.
                if (reader.read() != 0 || reader.read() != 0 || reader.read() != 0) {
                    return;
                }

                this.setVersion(ProtocolVersion.V1);
                // Passing true tells innerReadV1 that the leading marker has already been
                // consumed, so it starts directly at heroData rather than looking for another 42.
                this.innerReadV1(reader, true);
            } else {
                // Any first byte other than 42 or 43 throws; for example, a first byte of 7 gives
                // the message "Incompatable grunt version '7'".
                if (version != 43) {
                    throw new RuntimeException("Incompatable grunt version '" + version + "'");
                }

                // The current-format path does not call setVersion here, so the version is
                // whatever the superclass constructor left.
                this.innerRead(reader);
            }
        }

    }

    /**
     * Reads fields in the order writeData writes them: heroData, ownerID, ownerName, postTime,
     * hireTime, cost, hireTimes, costs. Each field is read only while bytes remain, so a stream
     * that ends early leaves the later fields at their defaults. A STOP result returns false at
     * once, and nothing after that point is read; fields read before it keep their new values.
     */
    protected boolean innerRead(PacketReader reader) throws IOException {
        // heroData comes first and is handled by its own method because its nested block holds
        // several levels of records.
        if (!this.innerReadFieldHeroData(reader)) {
            return false;
        } else {
            // shouldReadNext: 1 reads the field, 3 aborts reading, other results leave the field unread
            if (reader.available() != 0) {
                // The 16 passed here is the same byte that writeData writes before each field, so
                // changing one side means changing the other.
                switch(this.shouldReadNext(16, reader)) {
                    case READ:
                        this.ownerID = CommonUtils.unpackLong(reader);
                        break;
                    case STOP:
                        return false;
                }
            }

            if (reader.available() != 0) {
                switch(this.shouldReadNext(16, reader)) {
                    case READ:
                        this.ownerName = CommonUtils.unpackString(reader);
                        break;
                    case STOP:
                        return false;
                }
            }

            if (reader.available() != 0) {
                switch(this.shouldReadNext(16, reader)) {
                    case READ:
                        this.postTime = CommonUtils.unpackLong(reader);
                        break;
                    case STOP:
                        return false;
                }
            }

            if (reader.available() != 0) {
                switch(this.shouldReadNext(16, reader)) {
                    case READ:
                        this.hireTime = CommonUtils.unpackLong(reader);
                        break;
                    case STOP:
                        return false;
                }
            }

            if (reader.available() != 0) {
                switch(this.shouldReadNext(16, reader)) {
                    case READ:
                        this.cost = CommonUtils.unpackInt(reader);
                        break;
                    case STOP:
                        return false;
                }
            }

            // The two maps come last and use helper methods. The result is true only when both
            // helpers return true, which includes the case where no bytes remain for them.
            if (!this.innerReadFieldHireTimes(reader)) {
                return false;
            } else {
                return !this.innerReadFieldCosts(reader) ? false : true;
            }
        }
    }

    /**
     * Reads heroData from its nested block in this fixed order: type, rarity, level, eXP, stars,
     * skills, items, heroNum, modePersistentData, isMercenary, isLegendary, skin, runes. Each
     * sub-field is skipped when no bytes remain, and each can end the whole read with STOP. An
     * empty stream returns true and leaves the existing heroData untouched.
     */
    protected boolean innerReadFieldHeroData(PacketReader reader) throws IOException {
        if (reader.available() == 0) {
            return true;
        } else {
            switch(this.shouldReadNext(16, reader)) {
                case READ:
                    // Opens the nested block that writeData brackets with beginNested/endNested
                    // around heroData; the matching endNested comes just before the successful
                    // return of this case.
                    reader.beginNested();
                    // A fresh HeroData is created only once the field is actually read, so
                    // sub-fields that the block leaves out take HeroData's own defaults instead of
                    // keeping stale values.
                    this.heroData = new HeroData();
                    if (reader.available() != 0) {
                        switch(this.shouldReadNext(16, reader)) {
                            case READ: {
                                // Enums travel as ordinals. Any ordinal outside the cached values
                                // array, for example -1 or one equal to the array length, becomes
                                // UnitType.DEFAULT instead of throwing.
                                int ordinal = CommonUtils.unpackInt(reader);
                                if (ordinal >= 0 && ordinal < UnitType.valuesCached().length) {
                                    this.heroData.type = UnitType.valuesCached()[ordinal];
                                } else {
                                    this.heroData.type = UnitType.DEFAULT;
                                }
                                break;
                            }
                            case STOP:
                                return false;
                        }
                    }

                    if (reader.available() != 0) {
                        switch(this.shouldReadNext(16, reader)) {
                            case READ: {
                                int ordinal = CommonUtils.unpackInt(reader);
                                // Same bounds check as for type, with Rarity.DEFAULT as the
                                // fallback value.
                                if (ordinal >= 0 && ordinal < Rarity.valuesCached().length) {
                                    this.heroData.rarity = Rarity.valuesCached()[ordinal];
                                } else {
                                    this.heroData.rarity = Rarity.DEFAULT;
                                }
                                break;
                            }
                            case STOP:
                                return false;
                        }
                    }

                    if (reader.available() != 0) {
                        switch(this.shouldReadNext(16, reader)) {
                            case READ:
                                this.heroData.level = CommonUtils.unpackInt(reader);
                                break;
                            case STOP:
                                return false;
                        }
                    }

                    if (reader.available() != 0) {
                        switch(this.shouldReadNext(16, reader)) {
                            case READ:
                                this.heroData.eXP = CommonUtils.unpackInt(reader);
                                break;
                            case STOP:
                                return false;
                        }
                    }

                    if (reader.available() != 0) {
                        switch(this.shouldReadNext(16, reader)) {
                            case READ:
                                this.heroData.stars = CommonUtils.unpackInt(reader);
                                break;
                            case STOP:
                                return false;
                        }
                    }

                    // skills is read as one size, then that many SkillType ordinals, then that
                    // many ints, and the two lists are then paired by position. For example, size
                    // 2 followed by ordinals a, b and levels 3, 5 gives {a=3, b=5}.
                    if (reader.available() != 0) {
                        switch(this.shouldReadNext(16, reader)) {
                            case READ: {
                                List<Integer> sizes = new ArrayList<>();
                                this.heroData.skills = new EnumMap<>(SkillType.class);
                                // The same single size governs the key loop, the value loop and
                                // the pairing loop, so the stream must hold exactly that many keys
                                // followed by that many values.
                                sizes.add(CommonUtils.unpackSize(reader));
                                List<List<SkillType>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList<>());
                                int keyCount = sizes.get(0);

                                for(int i = 0; i < keyCount; ++i) {
                                    int ordinal = CommonUtils.unpackInt(reader);
                                    SkillType skillType;
                                    if (ordinal >= 0 && ordinal < SkillType.valuesCached().length) {
                                        skillType = SkillType.valuesCached()[ordinal];
                                    } else {
                                        skillType = SkillType.DEFAULT;
                                    }

                                    keyLists.get(0).add(skillType);
                                }

                                List<List<Integer>> valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList<>());
                                int valueCount = sizes.get(0);

                                for(int i = 0; i < valueCount; ++i) {
                                    Integer skillLevel = CommonUtils.unpackInt(reader);
                                    valueLists.get(0).add(skillLevel);
                                }

                                List<SkillType> keys = keyLists.get(0);
                                List<Integer> values = valueLists.get(0);
                                int count = sizes.get(0);

                                // Pairing uses put, so a repeated key (or two out-of-range
                                // ordinals that both fall back to DEFAULT) overwrites the earlier
                                // entry, and the map ends up with fewer entries than the size that
                                // was read.
                                for(int i = 0; i < count; ++i) {
                                    this.heroData.skills.put(keys.get(i), values.get(i));
                                }
                                break;
                            }
                            case STOP:
                                return false;
                        }
                    }

                    // items keeps its keys outside a nested block and its EquippedItemData values
                    // inside one, where the values are sent as columns rather than one record
                    // after another.
                    if (reader.available() != 0) {
                        switch(this.shouldReadNext(16, reader)) {
                            case READ: {
                                List<Integer> sizes = new ArrayList<>();
                                this.heroData.items = new EnumMap<>(HeroEquipSlot.class);
                                sizes.add(CommonUtils.unpackSize(reader));
                                List<List<HeroEquipSlot>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList<>());
                                int keyCount = sizes.get(0);

                                for(int i = 0; i < keyCount; ++i) {
                                    int ordinal = CommonUtils.unpackInt(reader);
                                    HeroEquipSlot slot;
                                    if (ordinal >= 0 && ordinal < HeroEquipSlot.valuesCached().length) {
                                        slot = HeroEquipSlot.valuesCached()[ordinal];
                                    } else {
                                        // Out-of-range slot ordinals fall back to
                                        // HeroEquipSlot.ONE rather than to a DEFAULT constant.
                                        slot = HeroEquipSlot.ONE;
                                    }

                                    keyLists.get(0).add(slot);
                                }

                                List<List<EquippedItemData>> valueLists = new ArrayList<>();
                                // The value block opens only after every key has been read, so the
                                // key ordinals sit outside it in the stream.
                                reader.beginNested();
                                valueLists.add(new ArrayList<>());
                                int valueCount = sizes.get(0);

                                // Empty records are created up front, one per key, so that each
                                // column loop below can fill the same objects in order; if a
                                // column is missing, that field keeps its EquippedItemData default
                                // in every item.
                                for(int i = 0; i < valueCount; ++i) {
                                    EquippedItemData item = new EquippedItemData();
                                    valueLists.get(0).add(item);
                                }

                                // The columns come in this order: type for every item, then stars
                                // for every item, then totalPoints, then enchantMaterialPoints.
                                // Two items would be laid out as t1 t2 s1 s2 p1 p2 e1 e2.
                                if (reader.available() != 0) {
                                    switch(this.shouldReadNext(16, reader)) {
                                        case READ:
                                            for (EquippedItemData item : valueLists.get(0)) {
                                                int ordinal = CommonUtils.unpackInt(reader);
                                                if (ordinal >= 0 && ordinal < ItemType.valuesCached().length) {
                                                    item.type = ItemType.valuesCached()[ordinal];
                                                } else {
                                                    item.type = ItemType.DEFAULT;
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }

                                if (reader.available() != 0) {
                                    switch(this.shouldReadNext(16, reader)) {
                                        case READ:
                                            for (EquippedItemData item : valueLists.get(0)) {
                                                item.stars = CommonUtils.unpackInt(reader);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }

                                if (reader.available() != 0) {
                                    switch(this.shouldReadNext(16, reader)) {
                                        case READ:
                                            for (EquippedItemData item : valueLists.get(0)) {
                                                item.totalPoints = CommonUtils.unpackInt(reader);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }

                                if (reader.available() != 0) {
                                    switch(this.shouldReadNext(16, reader)) {
                                        case READ:
                                            for (EquippedItemData item : valueLists.get(0)) {
                                                item.enchantMaterialPoints = CommonUtils.unpackInt(reader);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }

                                // The value block is closed before pairing, so the pairing step
                                // reads nothing from the stream; keys and filled records are
                                // matched by position.
                                reader.endNested();
                                List<HeroEquipSlot> keys = keyLists.get(0);
                                List<EquippedItemData> values = valueLists.get(0);
                                int count = sizes.get(0);

                                for(int i = 0; i < count; ++i) {
                                    this.heroData.items.put(keys.get(i), values.get(i));
                                }
                                break;
                            }
                            case STOP:
                                return false;
                        }
                    }

                    if (reader.available() != 0) {
                        switch(this.shouldReadNext(16, reader)) {
                            case READ:
                                this.heroData.heroNum = CommonUtils.unpackInt(reader);
                                break;
                            case STOP:
                                return false;
                        }
                    }

                    // modePersistentData uses the same layout as items: GameMode key ordinals
                    // outside a nested block and HeroBattleData columns inside it.
                    if (reader.available() != 0) {
                        switch(this.shouldReadNext(16, reader)) {
                            case READ: {
                                List<Integer> sizes = new ArrayList<>();
                                this.heroData.modePersistentData = new EnumMap<>(GameMode.class);
                                sizes.add(CommonUtils.unpackSize(reader));
                                List<List<GameMode>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList<>());
                                int keyCount = sizes.get(0);

                                for(int i = 0; i < keyCount; ++i) {
                                    int ordinal = CommonUtils.unpackInt(reader);
                                    GameMode mode;
                                    if (ordinal >= 0 && ordinal < GameMode.valuesCached().length) {
                                        mode = GameMode.valuesCached()[ordinal];
                                    } else {
                                        // Out-of-range GameMode ordinals fall back to CAMPAIGN;
                                        // hireTimes and costs use the same fallback, in both
                                        // formats.
                                        mode = GameMode.CAMPAIGN;
                                    }

                                    keyLists.get(0).add(mode);
                                }

                                List<List<HeroBattleData>> valueLists = new ArrayList<>();
                                reader.beginNested();
                                valueLists.add(new ArrayList<>());
                                int valueCount = sizes.get(0);

                                for(int i = 0; i < valueCount; ++i) {
                                    HeroBattleData battleData = new HeroBattleData();
                                    valueLists.get(0).add(battleData);
                                }

                                UnitType battleUnitType = UnitType.DEFAULT;
                                if (reader.available() != 0) {
                                    // This column is checked with 32, while every other field in
                                    // this file passes 16.
                                    switch(this.shouldReadNext(32, reader)) {
                                        case READ:
                                            // the unit type is consumed from the stream but not kept
                                            for (HeroBattleData battleData : valueLists.get(0)) {
                                                int ordinal = CommonUtils.unpackInt(reader);
                                                UnitType readType;
                                                if (ordinal >= 0 && ordinal < UnitType.valuesCached().length) {
                                                    readType = UnitType.valuesCached()[ordinal];
                                                } else {
                                                    readType = UnitType.DEFAULT;
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }

                                // health and then energy follow as plain int columns, one value
                                // for each battle record in key order.
                                if (reader.available() != 0) {
                                    switch(this.shouldReadNext(16, reader)) {
                                        case READ:
                                            for (HeroBattleData battleData : valueLists.get(0)) {
                                                battleData.health = CommonUtils.unpackInt(reader);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }

                                if (reader.available() != 0) {
                                    switch(this.shouldReadNext(16, reader)) {
                                        case READ:
                                            for (HeroBattleData battleData : valueLists.get(0)) {
                                                battleData.energy = CommonUtils.unpackInt(reader);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }

                                // extra is a map inside each record, read in three passes: every
                                // record's size, then each record's keys grouped by record, then
                                // each record's string values grouped by record. For example,
                                // sizes 1 and 2 give the stream 1, 2, three key ordinals, then
                                // three strings; the first record takes the first key and the
                                // first string.
                                if (reader.available() != 0) {
                                    switch(this.shouldReadNext(16, reader)) {
                                        case READ: {
                                            List<Integer> extraSizes = new ArrayList<>();

                                            for (HeroBattleData battleData : valueLists.get(0)) {
                                                // Every record gets a new EnumMap even when its size
                                                // is 0, so after this column extra is never null.
                                                battleData.extra = new EnumMap<>(HeroBattleDataExtraType.class);
                                                extraSizes.add(CommonUtils.unpackSize(reader));
                                            }

                                            List<List<HeroBattleDataExtraType>> extraKeyLists = new ArrayList<>();
                                            // index links the n-th record to its size, key list
                                            // and value list, because the for-each loop over the
                                            // records provides no position.
                                            int index = 0;

                                            for (HeroBattleData battleData : valueLists.get(0)) {
                                                extraKeyLists.add(new ArrayList<>());
                                                int extraCount = extraSizes.get(index);

                                                for(int j = 0; j < extraCount; ++j) {
                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                    HeroBattleDataExtraType extraType;
                                                    if (ordinal >= 0 && ordinal < HeroBattleDataExtraType.valuesCached().length) {
                                                        extraType = HeroBattleDataExtraType.valuesCached()[ordinal];
                                                    } else {
                                                        extraType = HeroBattleDataExtraType.DEFAULT;
                                                    }

                                                    extraKeyLists.get(index).add(extraType);
                                                }
                                                ++index;
                                            }

                                            List<List<String>> extraValueLists = new ArrayList<>();
                                            index = 0;

                                            // The values pass has to follow the keys pass, since
                                            // the stream holds every key for every record before
                                            // any value.
                                            for (HeroBattleData battleData : valueLists.get(0)) {
                                                extraValueLists.add(new ArrayList<>());
                                                int extraCount = extraSizes.get(index);

                                                for(int j = 0; j < extraCount; ++j) {
                                                    String extraValue = CommonUtils.unpackString(reader);
                                                    extraValueLists.get(index).add(extraValue);
                                                }
                                                ++index;
                                            }

                                            index = 0;

                                            // Pairing is again by position with put, so a repeated
                                            // extra key within one record keeps only its last
                                            // string.
                                            for (HeroBattleData battleData : valueLists.get(0)) {
                                                List<HeroBattleDataExtraType> extraKeys = extraKeyLists.get(index);
                                                List<String> extraValues = extraValueLists.get(index);
                                                int extraCount = extraSizes.get(index);

                                                for(int j = 0; j < extraCount; ++j) {
                                                    battleData.extra.put(extraKeys.get(j), extraValues.get(j));
                                                }

                                                ++index;
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                    }
                                }

                                // Closes the HeroBattleData block before the GameMode keys are
                                // paired with the records.
                                reader.endNested();
                                List<GameMode> keys = keyLists.get(0);
                                List<HeroBattleData> values = valueLists.get(0);
                                int count = sizes.get(0);

                                for(int i = 0; i < count; ++i) {
                                    this.heroData.modePersistentData.put(keys.get(i), values.get(i));
                                }
                                break;
                            }
                            case STOP:
                                return false;
                        }
                    }

                    if (reader.available() != 0) {
                        switch(this.shouldReadNext(16, reader)) {
                            case READ:
                                // The two flags are read with unpackBoolean, each only if bytes
                                // remain and shouldReadNext returns READ.
                                this.heroData.isMercenary = CommonUtils.unpackBoolean(reader);
                                break;
                            case STOP:
                                return false;
                        }
                    }

                    if (reader.available() != 0) {
                        switch(this.shouldReadNext(16, reader)) {
                            case READ:
                                this.heroData.isLegendary = CommonUtils.unpackBoolean(reader);
                                break;
                            case STOP:
                                return false;
                        }
                    }

                    // skin uses the ItemType ordinal range, with ItemType.DEFAULT as the fallback.
                    if (reader.available() != 0) {
                        switch(this.shouldReadNext(16, reader)) {
                            case READ: {
                                int ordinal = CommonUtils.unpackInt(reader);
                                if (ordinal >= 0 && ordinal < ItemType.valuesCached().length) {
                                    this.heroData.skin = ItemType.valuesCached()[ordinal];
                                } else {
                                    this.heroData.skin = ItemType.DEFAULT;
                                }
                                break;
                            }
                            case STOP:
                                return false;
                        }
                    }

                    // runes follows the items layout, keyed by RuneEquipSlot. The RuneData columns
                    // come in this order: iD, type, slot, rarity, heroRestriction, level, stars,
                    // bonuses, fusionPoints.
                    if (reader.available() != 0) {
                        switch(this.shouldReadNext(16, reader)) {
                            case READ: {
                                List<Integer> sizes = new ArrayList<>();
                                this.heroData.runes = new EnumMap<>(RuneEquipSlot.class);
                                sizes.add(CommonUtils.unpackSize(reader));
                                List<List<RuneEquipSlot>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList<>());
                                int keyCount = sizes.get(0);

                                for(int i = 0; i < keyCount; ++i) {
                                    int ordinal = CommonUtils.unpackInt(reader);
                                    RuneEquipSlot slot;
                                    if (ordinal >= 0 && ordinal < RuneEquipSlot.valuesCached().length) {
                                        slot = RuneEquipSlot.valuesCached()[ordinal];
                                    } else {
                                        slot = RuneEquipSlot.DEFAULT;
                                    }

                                    keyLists.get(0).add(slot);
                                }

                                List<List<RuneData>> valueLists = new ArrayList<>();
                                reader.beginNested();
                                valueLists.add(new ArrayList<>());
                                int valueCount = sizes.get(0);

                                for(int i = 0; i < valueCount; ++i) {
                                    RuneData rune = new RuneData();
                                    valueLists.get(0).add(rune);
                                }

                                if (reader.available() != 0) {
                                    switch(this.shouldReadNext(16, reader)) {
                                        case READ:
                                            for (RuneData rune : valueLists.get(0)) {
                                                rune.iD = CommonUtils.unpackLong(reader);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }

                                if (reader.available() != 0) {
                                    switch(this.shouldReadNext(16, reader)) {
                                        case READ:
                                            for (RuneData rune : valueLists.get(0)) {
                                                int ordinal = CommonUtils.unpackInt(reader);
                                                if (ordinal >= 0 && ordinal < RuneSetType.valuesCached().length) {
                                                    rune.type = RuneSetType.valuesCached()[ordinal];
                                                } else {
                                                    rune.type = RuneSetType.DEFAULT;
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }

                                // Each rune's own slot field is read here as a column, separately
                                // from the RuneEquipSlot key it will be stored under.
                                if (reader.available() != 0) {
                                    switch(this.shouldReadNext(16, reader)) {
                                        case READ:
                                            for (RuneData rune : valueLists.get(0)) {
                                                int ordinal = CommonUtils.unpackInt(reader);
                                                if (ordinal >= 0 && ordinal < RuneEquipSlot.valuesCached().length) {
                                                    rune.slot = RuneEquipSlot.valuesCached()[ordinal];
                                                } else {
                                                    rune.slot = RuneEquipSlot.DEFAULT;
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }

                                if (reader.available() != 0) {
                                    switch(this.shouldReadNext(16, reader)) {
                                        case READ:
                                            for (RuneData rune : valueLists.get(0)) {
                                                int ordinal = CommonUtils.unpackInt(reader);
                                                if (ordinal >= 0 && ordinal < Rarity.valuesCached().length) {
                                                    rune.rarity = Rarity.valuesCached()[ordinal];
                                                } else {
                                                    rune.rarity = Rarity.DEFAULT;
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }

                                if (reader.available() != 0) {
                                    switch(this.shouldReadNext(16, reader)) {
                                        case READ:
                                            for (RuneData rune : valueLists.get(0)) {
                                                int ordinal = CommonUtils.unpackInt(reader);
                                                if (ordinal >= 0 && ordinal < UnitType.valuesCached().length) {
                                                    rune.heroRestriction = UnitType.valuesCached()[ordinal];
                                                } else {
                                                    rune.heroRestriction = UnitType.DEFAULT;
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }

                                if (reader.available() != 0) {
                                    switch(this.shouldReadNext(16, reader)) {
                                        case READ:
                                            for (RuneData rune : valueLists.get(0)) {
                                                rune.level = CommonUtils.unpackInt(reader);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }

                                if (reader.available() != 0) {
                                    switch(this.shouldReadNext(16, reader)) {
                                        case READ:
                                            for (RuneData rune : valueLists.get(0)) {
                                                rune.stars = CommonUtils.unpackInt(reader);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }

                                // bonuses adds a third level of nesting: hero block, then rune
                                // value block, then bonus value block. Sizes for every rune are
                                // read first, then the String keys grouped by rune; the
                                // RuneBonusData values are read last, inside their own block.
                                if (reader.available() != 0) {
                                    switch(this.shouldReadNext(16, reader)) {
                                        case READ: {
                                            List<Integer> bonusSizes = new ArrayList<>();

                                            for (RuneData rune : valueLists.get(0)) {
                                                // Bonus keys are Strings, so a HashMap is used here
                                                // instead of an EnumMap; every rune gets one, even
                                                // when its size is 0.
                                                rune.bonuses = new HashMap<>(0);
                                                bonusSizes.add(CommonUtils.unpackSize(reader));
                                            }

                                            List<List<String>> bonusKeyLists = new ArrayList<>();
                                            int index = 0;

                                            for (RuneData rune : valueLists.get(0)) {
                                                bonusKeyLists.add(new ArrayList<>());
                                                int bonusCount = bonusSizes.get(index);

                                                for(int j = 0; j < bonusCount; ++j) {
                                                    String bonusKey = CommonUtils.unpackString(reader);
                                                    bonusKeyLists.get(index).add(bonusKey);
                                                }
                                                ++index;
                                            }

                                            List<List<RuneBonusData>> bonusValueLists = new ArrayList<>();
                                            // The bonus value block opens after all the String
                                            // keys of every rune, and bonus records are created
                                            // before any column is read so that the loops below
                                            // can fill them.
                                            reader.beginNested();
                                            index = 0;

                                            for (RuneData rune : valueLists.get(0)) {
                                                bonusValueLists.add(new ArrayList<>());
                                                int bonusCount = bonusSizes.get(index);

                                                for(int j = 0; j < bonusCount; ++j) {
                                                    RuneBonusData bonus = new RuneBonusData();
                                                    bonusValueLists.get(index).add(bonus);
                                                }
                                                ++index;
                                            }

                                            // Bonus columns cover every bonus of every rune in
                                            // rune order: first all statType values, then all
                                            // bonusType ordinals, then all subLevel values. Two
                                            // runes with 1 and 2 bonuses would be laid out as s1
                                            // s2 s3 b1 b2 b3 l1 l2 l3.
                                            if (reader.available() != 0) {
                                                switch(this.shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        // runeIndex selects the bonus list that belongs to
                                                        // the current rune, because the outer loop goes over
                                                        // rune objects and not over positions.
                                                        int runeIndex = 0;

                                                        for (RuneData rune : valueLists.get(0)) {
                                                            for (RuneBonusData bonus : bonusValueLists.get(runeIndex)) {
                                                                bonus.statType = CommonUtils.unpackString(reader);
                                                            }

                                                            ++runeIndex;
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }

                                            if (reader.available() != 0) {
                                                switch(this.shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        int runeIndex = 0;

                                                        for (RuneData rune : valueLists.get(0)) {
                                                            for (RuneBonusData bonus : bonusValueLists.get(runeIndex)) {
                                                                int ordinal = CommonUtils.unpackInt(reader);
                                                                RuneBonusType bonusType;
                                                                if (ordinal >= 0 && ordinal < RuneBonusType.valuesCached().length) {
                                                                    bonusType = RuneBonusType.valuesCached()[ordinal];
                                                                } else {
                                                                    bonusType = RuneBonusType.DEFAULT;
                                                                }

                                                                bonus.bonusType = bonusType;
                                                            }

                                                            ++runeIndex;
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }

                                            if (reader.available() != 0) {
                                                switch(this.shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        int runeIndex = 0;

                                                        for (RuneData rune : valueLists.get(0)) {
                                                            for (RuneBonusData bonus : bonusValueLists.get(runeIndex)) {
                                                                bonus.subLevel = CommonUtils.unpackInt(reader);
                                                            }

                                                            ++runeIndex;
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }

                                            // Closes the bonus block; pairing keys with bonuses
                                            // reads nothing more from the stream.
                                            reader.endNested();
                                            index = 0;

                                            for (RuneData rune : valueLists.get(0)) {
                                                List<String> bonusKeys = bonusKeyLists.get(index);
                                                List<RuneBonusData> bonusValues = bonusValueLists.get(index);
                                                int bonusCount = bonusSizes.get(index);

                                                for(int j = 0; j < bonusCount; ++j) {
                                                    rune.bonuses.put(bonusKeys.get(j), bonusValues.get(j));
                                                }

                                                ++index;
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                    }
                                }

                                if (reader.available() != 0) {
                                    switch(this.shouldReadNext(16, reader)) {
                                        case READ:
                                            for (RuneData rune : valueLists.get(0)) {
                                                rune.fusionPoints = CommonUtils.unpackInt(reader);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }

                                // Closes the rune value block before the slot keys are paired with
                                // the filled RuneData objects.
                                reader.endNested();
                                List<RuneEquipSlot> keys = keyLists.get(0);
                                List<RuneData> values = valueLists.get(0);
                                int count = sizes.get(0);

                                for(int i = 0; i < count; ++i) {
                                    this.heroData.runes.put(keys.get(i), values.get(i));
                                }
                                break;
                            }
                            case STOP:
                                return false;
                        }
                    }

                    // Closes the heroData block opened at the start of the READ case; the other
                    // READ branches above return false before reaching this line.
                    reader.endNested();
                    return true;
                case STOP:
                    return false;
                // Any result other than READ or STOP leaves the current heroData as it was and
                // still reports success, so the remaining fields are read as usual.
                default:
                    return true;
            }
        }
    }

    /**
     * Reads hireTimes in the current format: one size, that many GameMode ordinals, then that many
     * longs, paired by position into a new EnumMap. It returns true when no bytes remain or when
     * the field is skipped, which leaves the existing map in place.
     */
    protected boolean innerReadFieldHireTimes(PacketReader reader) throws IOException {
        if (reader.available() == 0) {
            return true;
        } else {
            switch(this.shouldReadNext(16, reader)) {
                case READ: {
                    List<Integer> sizes = new ArrayList<>();
                    // The map is replaced only on READ; entries are never merged into the earlier
                    // map.
                    this.hireTimes = new EnumMap<>(GameMode.class);
                    sizes.add(CommonUtils.unpackSize(reader));
                    List<List<GameMode>> keyLists = new ArrayList<>();
                    keyLists.add(new ArrayList<>());
                    int count = sizes.get(0);

                    for(int i = 0; i < count; ++i) {
                        int ordinal = CommonUtils.unpackInt(reader);
                        GameMode mode;
                        if (ordinal >= 0 && ordinal < GameMode.valuesCached().length) {
                            mode = GameMode.valuesCached()[ordinal];
                        } else {
                            mode = GameMode.CAMPAIGN;
                        }

                        keyLists.get(0).add(mode);
                    }

                    List<List<Long>> valueLists = new ArrayList<>();
                    valueLists.add(new ArrayList<>());
                    count = sizes.get(0);

                    // count is reset from sizes so that the value loop reads exactly as many longs
                    // as there were keys.
                    for(int i = 0; i < count; ++i) {
                        Long time = CommonUtils.unpackLong(reader);
                        valueLists.get(0).add(time);
                    }

                    List<GameMode> keys = keyLists.get(0);
                    List<Long> values = valueLists.get(0);
                    int entryCount = sizes.get(0);

                    // A repeated mode overwrites the earlier entry, so size 2 with both ordinals
                    // out of range gives a single CAMPAIGN entry holding the second value.
                    for(int i = 0; i < entryCount; ++i) {
                        this.hireTimes.put(keys.get(i), values.get(i));
                    }
                    return true;
                }
                case STOP:
                    return false;
                default:
                    return true;
            }
        }
    }

    /**
     * Same layout and return rules as innerReadFieldHireTimes, except that the values are ints
     * read with unpackInt.
     */
    protected boolean innerReadFieldCosts(PacketReader reader) throws IOException {
        if (reader.available() == 0) {
            return true;
        } else {
            switch(this.shouldReadNext(16, reader)) {
                case READ: {
                    List<Integer> sizes = new ArrayList<>();
                    this.costs = new EnumMap<>(GameMode.class);
                    sizes.add(CommonUtils.unpackSize(reader));
                    List<List<GameMode>> keyLists = new ArrayList<>();
                    keyLists.add(new ArrayList<>());
                    int count = sizes.get(0);

                    for(int i = 0; i < count; ++i) {
                        int ordinal = CommonUtils.unpackInt(reader);
                        GameMode mode;
                        if (ordinal >= 0 && ordinal < GameMode.valuesCached().length) {
                            mode = GameMode.valuesCached()[ordinal];
                        } else {
                            mode = GameMode.CAMPAIGN;
                        }

                        keyLists.get(0).add(mode);
                    }

                    List<List<Integer>> valueLists = new ArrayList<>();
                    valueLists.add(new ArrayList<>());
                    count = sizes.get(0);

                    for(int i = 0; i < count; ++i) {
                        Integer modeCost = CommonUtils.unpackInt(reader);
                        valueLists.get(0).add(modeCost);
                    }

                    List<GameMode> keys = keyLists.get(0);
                    List<Integer> values = valueLists.get(0);
                    int entryCount = sizes.get(0);

                    for(int i = 0; i < entryCount; ++i) {
                        // As with hireTimes, put keeps only the last cost for a mode that appears
                        // more than once.
                        this.costs.put(keys.get(i), values.get(i));
                    }
                    return true;
                }
                case STOP:
                    return false;
                default:
                    return true;
            }
        }
    }

    /**
     * Reads the V1 layout. Each field is taken only if bytes remain and the next int equals the
     * marker. Because the checks are nested, the first missing or wrong marker ends the read:
     * earlier fields keep their new values and later ones keep whatever they held. A wrong marker
     * has already been consumed by unpackInt when the read stops.
     */
    public void innerReadV1(PacketReader reader, boolean markerConsumed) throws IOException {
        // in V1 every field is preceded by the marker 42
        if (markerConsumed || reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
            this.heroData = new HeroData();
            // HeroData reads its own V1 layout; false is passed here as the markerConsumed
            // argument of HeroData.innerReadV1.
            this.heroData.innerReadV1(reader, false);
            if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                this.ownerID = CommonUtils.unpackLong(reader);
                if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                    this.ownerName = CommonUtils.unpackString(reader);
                    if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                        this.postTime = CommonUtils.unpackLong(reader);
                        if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                            this.hireTime = CommonUtils.unpackLong(reader);
                            if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                                this.cost = CommonUtils.unpackInt(reader);
                                if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                                    // V1 maps start with a count read by unpackInt (the current
                                    // format uses unpackSize) and then interleave the entries:
                                    // count 2 gives mode1, time1, mode2, time2.
                                    int hireTimeCount = CommonUtils.unpackInt(reader);
                                    // After this line hireTimes is a HashMap instead of the
                                    // EnumMap set by the constructor. The initial capacity is
                                    // limited by the bytes left, while the loop still reads
                                    // hireTimeCount entries.
                                    this.hireTimes = new HashMap<>(initialCapacity(hireTimeCount, reader));

                                    int ordinal;
                                    for(int i = 0; i < hireTimeCount; ++i) {
                                        ordinal = CommonUtils.unpackInt(reader);
                                        GameMode mode;
                                        if (ordinal >= 0 && ordinal < GameMode.valuesCached().length) {
                                            mode = GameMode.valuesCached()[ordinal];
                                        } else {
                                            mode = GameMode.CAMPAIGN;
                                        }

                                        Long time = CommonUtils.unpackLong(reader);
                                        this.hireTimes.put(mode, time);
                                    }

                                    // costs is read only when one more marker follows the hire
                                    // times; otherwise costs keeps its previous value.
                                    if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
                                        return;
                                    }

                                    int costCount = CommonUtils.unpackInt(reader);
                                    // costs also becomes a HashMap here, with its capacity limited
                                    // in the same way.
                                    this.costs = new HashMap<>(initialCapacity(costCount, reader));

                                    for(int i = 0; i < costCount; ++i) {
                                        ordinal = CommonUtils.unpackInt(reader);
                                        GameMode mode;
                                        if (ordinal >= 0 && ordinal < GameMode.valuesCached().length) {
                                            mode = GameMode.valuesCached()[ordinal];
                                        } else {
                                            mode = GameMode.CAMPAIGN;
                                        }

                                        Integer modeCost = CommonUtils.unpackInt(reader);
                                        this.costs.put(mode, modeCost);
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
     * Writes the current format in the exact order innerRead reads it. Each field is preceded by
     * byte 16, the value the read side passes to shouldReadNext.
     */
    @Override
    public void writeData(PacketWriter writer) throws IOException {
        writer.write(16);
        // heroData goes inside a nested block; innerReadFieldHeroData is the method that reads
        // this block back.
        writer.beginNested();
        this.heroData.writeData(writer);
        writer.endNested();
        writer.write(16);
        CommonUtils.packLong(writer, this.ownerID);
        writer.write(16);
        CommonUtils.packString(writer, this.ownerName);
        writer.write(16);
        CommonUtils.packLong(writer, this.postTime);
        writer.write(16);
        CommonUtils.packLong(writer, this.hireTime);
        writer.write(16);
        CommonUtils.packInt(writer, this.cost);
        writer.write(16);
        // The count is written with packInt, and innerReadFieldHireTimes reads it back with
        // unpackSize.
        CommonUtils.packInt(writer, this.hireTimes.size());
        // Every key ordinal is written first and its order recorded in a list (held in a HashMap
        // keyed by hireTimes itself). The value loop then walks that list, so the n-th long
        // belongs to the n-th ordinal. For example, {CAMPAIGN=5} is written as 1, CAMPAIGN's
        // ordinal, 5.
        Map<Object, List<GameMode>> hireTimeKeys = new HashMap<>();
        hireTimeKeys.put(this.hireTimes, new ArrayList<>());

        for (GameMode mode : this.hireTimes.keySet()) {
            CommonUtils.packInt(writer, mode.ordinal());
            hireTimeKeys.get(this.hireTimes).add(mode);
        }

        // longValue on a null map value would throw NullPointerException here, halfway through the
        // write.
        for (GameMode mode : hireTimeKeys.get(this.hireTimes)) {
            CommonUtils.packLong(writer, this.hireTimes.get(mode).longValue());
        }

        // costs uses the same keys-then-values layout, with int values that innerReadFieldCosts
        // pairs by position.
        writer.write(16);
        CommonUtils.packInt(writer, this.costs.size());
        Map<Object, List<GameMode>> costKeys = new HashMap<>();
        costKeys.put(this.costs, new ArrayList<>());

        for (GameMode mode : this.costs.keySet()) {
            CommonUtils.packInt(writer, mode.ordinal());
            costKeys.get(this.costs).add(mode);
        }

        for (GameMode mode : costKeys.get(this.costs)) {
            CommonUtils.packInt(writer, this.costs.get(mode).intValue());
        }

    }

    /**
     * Writes the V1 layout that innerReadV1 reads: a 42 marker before every field, heroData
     * included, and map entries interleaved as ordinal then value.
     */
    @Override
    public void writeDataV1(PacketWriter writer) throws IOException {
        CommonUtils.packInt(writer, 42);
        this.heroData.writeDataV1(writer);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packLong(writer, this.ownerID);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packString(writer, this.ownerName);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packLong(writer, this.postTime);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packLong(writer, this.hireTime);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.cost);
        CommonUtils.packInt(writer, 42);
        // Entries follow the map's own iteration order, which is ordinal order for an EnumMap and
        // unspecified for the HashMap that a V1 read leaves behind; the reader pairs each value
        // with the key just before it, so the order does not matter.
        CommonUtils.packInt(writer, this.hireTimes.size());

        for (Map.Entry<GameMode, Long> entry : this.hireTimes.entrySet()) {
            CommonUtils.packInt(writer, entry.getKey().ordinal());
            CommonUtils.packLong(writer, entry.getValue().longValue());
        }

        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.costs.size());

        for (Map.Entry<GameMode, Integer> entry : this.costs.entrySet()) {
            CommonUtils.packInt(writer, entry.getKey().ordinal());
            CommonUtils.packInt(writer, entry.getValue().intValue());
        }

    }

    /**
     * Lists the fields in wire order inside "MercenaryHeroData [ ... ]"; heroData and the two maps
     * are printed through their own toString.
     */
    @Override
    public String toString() {
        String heroDataPart = "heroData=" + this.heroData;
        String ownerIDPart = ", ownerID=" + this.ownerID;
        String ownerNamePart = ", ownerName=" + this.ownerName;
        String postTimePart = ", postTime=" + this.postTime;
        String hireTimePart = ", hireTime=" + this.hireTime;
        String costPart = ", cost=" + this.cost;
        String hireTimesPart = ", hireTimes=" + this.hireTimes;
        String costsPart = ", costs=" + this.costs;
        return "MercenaryHeroData [" + heroDataPart + ownerIDPart + ownerNamePart + postTimePart + hireTimePart + costPart + hireTimesPart + costsPart + "]";
    }

    /**
     * Returns the message name without needing an instance; it is the same literal that both
     * constructors pass to the superclass.
     */
    public static String getFullName_Static() {
        return "MercenaryHeroData1";
    }

    /**
     * Limits a map's starting capacity to between 0 and the bytes still available, so a large or
     * negative count cannot request a huge or invalid table. For example, count 1000 with 12 bytes
     * left gives 12, count -3 gives 0, and count 4 with 100 bytes left gives 4.
     */
    private static int initialCapacity(int count, PacketReader reader) throws IOException {
        return Math.max(0, Math.min(count, reader.available()));
    }
}
