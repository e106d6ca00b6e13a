/*
 * Sends and receives a hero lineup as a GruntMessage. Each hero carries its stats, skills,
 * equipped items, per-game-mode battle data and runes. Two wire layouts are supported. In the
 * columnar layout each field is written for every hero in turn, behind a marker byte and inside
 * nested sections. In the V1 layout a 42 tag and a count are followed by each HeroData reading or
 * writing itself. The stream constructor picks the layout from the first byte, then innerRead or
 * innerReadV1 fills the lineup field. writeData and writeDataV1 produce the matching layouts, so
 * any change to field order must be made on both the read and write sides together.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Message whose only payload is the lineup list; every constructor hands the base class the same
 * FULL_NAME, and getFullName_Static exposes that name without an instance.
 */
public class Lineup extends GruntMessage {

    /**
     * Name passed to both GruntMessage constructors and returned by getFullName_Static.
     */
    private static final String FULL_NAME = "Lineup1";

    /**
     * Heroes in wire order. It starts empty, and each reader replaces it with a new list sized
     * from the stream instead of appending. writeData needs every hero's maps and enum fields, and
     * every map value, to be non-null, or its size(), ordinal() and get() calls throw
     * NullPointerException.
     */
    public List<HeroData> lineup = new ArrayList<HeroData>(0);

    /**
     * Builds an empty message for sending; fill lineup before calling writeData or writeDataV1.
     */
    public Lineup() {
        super(FULL_NAME);
    }

    /**
     * Parses a received message. The first byte picks the layout: 43 selects the columnar layout,
     * 42 followed by three zero bytes selects V1, and any other first byte throws. A body with no
     * bytes after the base header leaves lineup empty and only sets the version to V1.
     */
    public Lineup(PacketReader in) throws IOException {
        super(FULL_NAME, in);
        // No body bytes at all: treated as a V1 message with no heroes.
        if (in.available() == 0) {
            setVersion(ProtocolVersion.V1);
        } else {
            // The tag is a single raw byte taken with in.read(), not a packed int, so it is
            // compared as one byte value.
            int mark = in.read();
            if (mark != 42) {
                // Tag 43 selects the columnar layout; innerRead's result is ignored, so if a STOP
                // marker ends parsing early, the heroes and columns filled up to that point stay
                // in lineup.
                if (mark != 43) {
                    // A tag that is neither 42 nor 43 raises an unchecked RuntimeException rather
                    // than an IOException, so it passes through callers that only catch
                    // IOException.
                    throw new RuntimeException("Incompatable grunt version '" + mark + "'");
                }
                innerRead(in);
                return;
            }
            // Tag 42 must be followed by three zero bytes. At the first nonzero byte the
            // constructor returns with lineup still empty and without setting a version here; a
            // nonzero fourth byte has the same result because the if below is skipped.
            mark = in.read();
            if (mark != 0) {
                return;
            }
            mark = in.read();
            if (mark != 0) {
                return;
            }
            mark = in.read();
            if (mark == 0) {
                setVersion(ProtocolVersion.V1);
                // All four tag bytes are already consumed, so reading is passed as true, which
                // makes innerReadV1 skip its own tag check and go straight to the hero count.
                innerReadV1(in, true);
            }
        }
    }

    /**
     * Entry point for the columnar layout. It returns false when a STOP marker ended parsing early
     * and true otherwise, as reported by innerReadFieldLineup.
     */
    protected boolean innerRead(PacketReader in) throws IOException {
        if (!innerReadFieldLineup(in)) {
            return false;
        }
        return true;
    }

    /**
     * Reads the columnar layout: a nested block with the hero count, then one column per field,
     * each holding that field for every hero in list order. Every column is guarded twice. If
     * available() reports nothing left, the column is skipped and heroes keep their constructed
     * values. Otherwise shouldReadNext decides: READ reads the column, STOP returns false at once,
     * and any other result moves on without reading values. Map fields are split into a size
     * column, a key column and value columns, and the heroes' maps are filled only after every
     * part is read.
     */
    protected boolean innerReadFieldLineup(PacketReader in) throws IOException {
        // An empty reader yields true and leaves lineup as it was.
        if (in.available() == 0) {
            return true;
        }
        // Marker for the whole lineup block. Unlike the later columns, a result other than READ or
        // STOP returns true here and leaves lineup untouched.
        switch (shouldReadNext(0x10, in)) {
            case READ:
                break;
            case STOP:
                return false;
            default:
                return true;
        }
        // Opens the block that writeData wraps in beginNested and endNested; the matching
        // endNested is the last step before the final return true.
        in.beginNested();
        // The count comes from unpackSize and is checked against the bytes still available, so a
        // count of 1000 with 20 bytes left throws IOException before any list is allocated.
        int lineupSize = checkLineupSize(CommonUtils.unpackSize(in), in);
        // All heroes are created up front because every following column iterates this list. A
        // column that is absent leaves each hero's field as HeroData's constructor set it.
        lineup = new ArrayList<HeroData>(lineupSize);
        for (int i = 0; i < lineupSize; i++) {
            HeroData hero = new HeroData();
            lineup.add(hero);
        }

        // The available() check before each column lets a shorter stream end early. Every later
        // column is then skipped, its fields keep their defaults, and the method still returns
        // true.
        if (in.available() != 0) {
            switch (shouldReadNext(0x10, in)) {
                case READ:
                    for (HeroData hero : lineup) {
                        int idx = CommonUtils.unpackInt(in);
                        // Enums travel as ordinals. An ordinal that is negative or past the last
                        // constant becomes UnitType.DEFAULT instead of throwing; for example, with
                        // five constants, 7 and -1 both map to DEFAULT.
                        hero.type = (idx < 0 || idx >= UnitType.valuesCached().length) ? UnitType.DEFAULT : UnitType.valuesCached()[idx];
                    }
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }

        if (in.available() != 0) {
            switch (shouldReadNext(0x10, in)) {
                case READ:
                    for (HeroData hero : lineup) {
                        int idx = CommonUtils.unpackInt(in);
                        // Rarity uses the same ordinal decoding, falling back to Rarity.DEFAULT.
                        hero.rarity = (idx < 0 || idx >= Rarity.valuesCached().length) ? Rarity.DEFAULT : Rarity.valuesCached()[idx];
                    }
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }

        if (in.available() != 0) {
            switch (shouldReadNext(0x10, in)) {
                case READ:
                    for (HeroData hero : lineup) {
                        // Plain int columns read one packed int per hero, in the order the heroes
                        // were created, which is the order writeData walks lineup.
                        hero.level = CommonUtils.unpackInt(in);
                    }
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }

        if (in.available() != 0) {
            switch (shouldReadNext(0x10, in)) {
                case READ:
                    for (HeroData hero : lineup) {
                        // Experience is a plain int column, read the same way as level.
                        hero.eXP = CommonUtils.unpackInt(in);
                    }
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }

        if (in.available() != 0) {
            switch (shouldReadNext(0x10, in)) {
                case READ:
                    for (HeroData hero : lineup) {
                        // Stars is a plain int column, read the same way as level.
                        hero.stars = CommonUtils.unpackInt(in);
                    }
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }

        if (in.available() != 0) {
            switch (shouldReadNext(0x10, in)) {
                case READ:
                    // The skills map is read in three passes that mirror writeData: every hero's
                    // entry count, then every hero's keys, then every hero's values. Lengths, keys
                    // and values are held in parallel lists indexed by hero position until all
                    // three passes are done.
                    List<Integer> obj_map_lengths_0 = new ArrayList<Integer>();
                    for (HeroData hero : lineup) {
                        // Each hero gets a new EnumMap even when its length is zero, so skills is
                        // non-null once this column has been read.
                        hero.skills = new EnumMap<SkillType, Integer>(SkillType.class);
                        int map_length_0 = CommonUtils.unpackSize(in);
                        obj_map_lengths_0.add(map_length_0);
                    }

                    List<List<SkillType>> obj_map_keys_0 = new ArrayList<List<SkillType>>();
                    int obj_map_index_0 = 0;
                    for (HeroData hero : lineup) {
                        obj_map_keys_0.add(new ArrayList<SkillType>());
                        int map_length_0 = obj_map_lengths_0.get(obj_map_index_0);
                        for (int i = 0; i < map_length_0; i++) {
                            int idx = CommonUtils.unpackInt(in);
                            // Unknown skill ordinals collapse to SkillType.DEFAULT; if two keys of
                            // one hero collapse to the same constant, the later put below
                            // overwrites the earlier value.
                            SkillType obj_item_0 = (idx < 0 || idx >= SkillType.valuesCached().length) ? SkillType.DEFAULT : SkillType.valuesCached()[idx];
                            obj_map_keys_0.get(obj_map_index_0).add(obj_item_0);
                        }
                        obj_map_index_0++;
                    }

                    List<List<Integer>> obj_map_values_0 = new ArrayList<List<Integer>>();
                    int obj_map_index_1 = 0;
                    // The value pass reads exactly as many ints per hero as the key pass read
                    // keys, because both take their counts from the first pass.
                    for (HeroData hero : lineup) {
                        obj_map_values_0.add(new ArrayList<Integer>());
                        int map_length_0 = obj_map_lengths_0.get(obj_map_index_1);
                        for (int i = 0; i < map_length_0; i++) {
                            int obj_item_0 = CommonUtils.unpackInt(in);
                            obj_map_values_0.get(obj_map_index_1).add(obj_item_0);
                        }
                        obj_map_index_1++;
                    }

                    int obj_map_index_2 = 0;
                    for (HeroData hero : lineup) {
                        List<SkillType> map_keys = obj_map_keys_0.get(obj_map_index_2);
                        List<Integer> map_values = obj_map_values_0.get(obj_map_index_2);
                        int map_length_0 = obj_map_lengths_0.get(obj_map_index_2);
                        for (int i = 0; i < map_length_0; i++) {
                            // Keys and values are paired by position. A repeated key shrinks the
                            // map: length 2 with keys [X, X] and values [3, 5] leaves {X=5}.
                            hero.skills.put(map_keys.get(i), map_values.get(i));
                        }
                        obj_map_index_2++;
                    }
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }

        if (in.available() != 0) {
            switch (shouldReadNext(0x10, in)) {
                case READ:
                    List<Integer> obj_map_lengths_1 = new ArrayList<Integer>();
                    for (HeroData hero : lineup) {
                        // Equipped items follow the same three passes, but their values are
                        // EquippedItemData objects whose fields come in their own nested block of
                        // columns.
                        hero.items = new EnumMap<HeroEquipSlot, EquippedItemData>(HeroEquipSlot.class);
                        int map_length_1 = CommonUtils.unpackSize(in);
                        obj_map_lengths_1.add(map_length_1);
                    }

                    List<List<HeroEquipSlot>> obj_map_keys_1 = new ArrayList<List<HeroEquipSlot>>();
                    int obj_map_index_3 = 0;
                    for (HeroData hero : lineup) {
                        obj_map_keys_1.add(new ArrayList<HeroEquipSlot>());
                        int map_length_1 = obj_map_lengths_1.get(obj_map_index_3);
                        for (int i = 0; i < map_length_1; i++) {
                            int idx = CommonUtils.unpackInt(in);
                            // Out-of-range slot ordinals fall back to HeroEquipSlot.ONE rather
                            // than to a DEFAULT constant.
                            HeroEquipSlot obj_item_1 = (idx < 0 || idx >= HeroEquipSlot.valuesCached().length) ? HeroEquipSlot.ONE
                                    : HeroEquipSlot.valuesCached()[idx];
                            obj_map_keys_1.get(obj_map_index_3).add(obj_item_1);
                        }
                        obj_map_index_3++;
                    }

                    List<List<EquippedItemData>> obj_map_values_1 = new ArrayList<List<EquippedItemData>>();
                    // The nested block for item fields opens only after all slot keys are read,
                    // matching where writeData calls beginNested.
                    in.beginNested();
                    int obj_map_index_4 = 0;
                    // Item objects are created for every map entry first, so the field columns
                    // below fill them in place, and a missing column leaves the constructor's
                    // values.
                    for (HeroData hero : lineup) {
                        obj_map_values_1.add(new ArrayList<EquippedItemData>());
                        int map_length_1 = obj_map_lengths_1.get(obj_map_index_4);
                        for (int i = 0; i < map_length_1; i++) {
                            EquippedItemData obj_item_2 = new EquippedItemData();
                            obj_map_values_1.get(obj_map_index_4).add(obj_item_2);
                        }
                        obj_map_index_4++;
                    }
                    // Within the item block a column is still skipped when available() reports
                    // nothing left, leaving those item fields at their defaults.
                    if (in.available() != 0) {
                        switch (shouldReadNext(0x10, in)) {
                            case READ:
                                int obj_map_index_5 = 0;
                                for (HeroData hero : lineup) {
                                    // Items are visited hero by hero and, within a hero, in the
                                    // order their keys were read, which is the order writeData
                                    // emits them.
                                    for (EquippedItemData obj_item_3 : obj_map_values_1.get(obj_map_index_5)) {
                                        int idx = CommonUtils.unpackInt(in);
                                        obj_item_3.type = (idx < 0 || idx >= ItemType.valuesCached().length) ? ItemType.DEFAULT : ItemType.valuesCached()[idx];
                                    }
                                    obj_map_index_5++;
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    if (in.available() != 0) {
                        switch (shouldReadNext(0x10, in)) {
                            case READ:
                                int obj_map_index_6 = 0;
                                for (HeroData hero : lineup) {
                                    for (EquippedItemData obj_item_4 : obj_map_values_1.get(obj_map_index_6)) {
                                        // Item stars, totalPoints and enchantMaterialPoints are
                                        // plain int columns over the same hero-then-key order.
                                        obj_item_4.stars = CommonUtils.unpackInt(in);
                                    }
                                    obj_map_index_6++;
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    if (in.available() != 0) {
                        switch (shouldReadNext(0x10, in)) {
                            case READ:
                                int obj_map_index_7 = 0;
                                for (HeroData hero : lineup) {
                                    for (EquippedItemData obj_item_5 : obj_map_values_1.get(obj_map_index_7)) {
                                        obj_item_5.totalPoints = CommonUtils.unpackInt(in);
                                    }
                                    obj_map_index_7++;
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    if (in.available() != 0) {
                        switch (shouldReadNext(0x10, in)) {
                            case READ:
                                int obj_map_index_8 = 0;
                                for (HeroData hero : lineup) {
                                    for (EquippedItemData obj_item_6 : obj_map_values_1.get(obj_map_index_8)) {
                                        obj_item_6.enchantMaterialPoints = CommonUtils.unpackInt(in);
                                    }
                                    obj_map_index_8++;
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    // Pairs with the beginNested before the item columns; the heroNum column below
                    // is read outside the item block, where writeData writes it.
                    in.endNested();

                    // The maps are filled only after all item columns are read, so a STOP inside
                    // the item block returns false with each hero's items left as an empty map.
                    int obj_map_index_9 = 0;
                    for (HeroData hero : lineup) {
                        List<HeroEquipSlot> map_keys = obj_map_keys_1.get(obj_map_index_9);
                        List<EquippedItemData> map_values = obj_map_values_1.get(obj_map_index_9);
                        int map_length_1 = obj_map_lengths_1.get(obj_map_index_9);
                        for (int i = 0; i < map_length_1; i++) {
                            hero.items.put(map_keys.get(i), map_values.get(i));
                        }
                        obj_map_index_9++;
                    }
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }

        if (in.available() != 0) {
            switch (shouldReadNext(0x10, in)) {
                case READ:
                    for (HeroData hero : lineup) {
                        // heroNum is a plain int column at hero level, one value per hero.
                        hero.heroNum = CommonUtils.unpackInt(in);
                    }
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }

        if (in.available() != 0) {
            switch (shouldReadNext(0x10, in)) {
                case READ:
                    List<Integer> obj_map_lengths_2 = new ArrayList<Integer>();
                    for (HeroData hero : lineup) {
                        // Per-game-mode battle data uses the same layout as items, with
                        // HeroBattleData values and a nested block of their columns.
                        hero.modePersistentData = new EnumMap<GameMode, HeroBattleData>(GameMode.class);
                        int map_length_2 = CommonUtils.unpackSize(in);
                        obj_map_lengths_2.add(map_length_2);
                    }

                    List<List<GameMode>> obj_map_keys_2 = new ArrayList<List<GameMode>>();
                    int obj_map_index_10 = 0;
                    for (HeroData hero : lineup) {
                        obj_map_keys_2.add(new ArrayList<GameMode>());
                        int map_length_2 = obj_map_lengths_2.get(obj_map_index_10);
                        for (int i = 0; i < map_length_2; i++) {
                            int idx = CommonUtils.unpackInt(in);
                            // Unknown mode ordinals fall back to GameMode.CAMPAIGN.
                            GameMode obj_item_7 = (idx < 0 || idx >= GameMode.valuesCached().length) ? GameMode.CAMPAIGN : GameMode.valuesCached()[idx];
                            obj_map_keys_2.get(obj_map_index_10).add(obj_item_7);
                        }
                        obj_map_index_10++;
                    }

                    List<List<HeroBattleData>> obj_map_values_2 = new ArrayList<List<HeroBattleData>>();
                    in.beginNested();
                    int obj_map_index_11 = 0;
                    for (HeroData hero : lineup) {
                        obj_map_values_2.add(new ArrayList<HeroBattleData>());
                        int map_length_2 = obj_map_lengths_2.get(obj_map_index_11);
                        for (int i = 0; i < map_length_2; i++) {
                            HeroBattleData obj_item_8 = new HeroBattleData();
                            obj_map_values_2.get(obj_map_index_11).add(obj_item_8);
                        }
                        obj_map_index_11++;
                    }
                    if (in.available() != 0) {
                        // This first column of the battle-data block is checked with marker 0x20
                        // instead of 0x10; at this position writeData emits 0x20 and no unit type
                        // values.
                        switch (shouldReadNext(0x20, in)) {
                            case READ:
                                int obj_map_index_12 = 0;
                                for (HeroData hero : lineup) {
                                    for (HeroBattleData obj_item_9 : obj_map_values_2.get(obj_map_index_12)) {
                                        int idx = CommonUtils.unpackInt(in);
                                        // The unit type is consumed from the stream but not stored
                                        UnitType unusedType = (idx < 0 || idx >= UnitType.valuesCached().length) ? UnitType.DEFAULT : UnitType.valuesCached()[idx];
                                    }
                                    obj_map_index_12++;
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    // Health and energy are plain int columns per battle data, walked hero by hero
                    // and, within a hero, in mode key order.
                    if (in.available() != 0) {
                        switch (shouldReadNext(0x10, in)) {
                            case READ:
                                int obj_map_index_13 = 0;
                                for (HeroData hero : lineup) {
                                    for (HeroBattleData obj_item_10 : obj_map_values_2.get(obj_map_index_13)) {
                                        obj_item_10.health = CommonUtils.unpackInt(in);
                                    }
                                    obj_map_index_13++;
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    if (in.available() != 0) {
                        switch (shouldReadNext(0x10, in)) {
                            case READ:
                                int obj_map_index_14 = 0;
                                for (HeroData hero : lineup) {
                                    for (HeroBattleData obj_item_11 : obj_map_values_2.get(obj_map_index_14)) {
                                        obj_item_11.energy = CommonUtils.unpackInt(in);
                                    }
                                    obj_map_index_14++;
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    if (in.available() != 0) {
                        switch (shouldReadNext(0x10, in)) {
                            case READ:
                                // The extra map sits inside each battle data, so its sizes, keys
                                // and values are held in flat lists. Each list has one entry per
                                // HeroBattleData across all heroes, walked by a sub-index kept
                                // apart from the per-hero index.
                                List<Integer> obj_map_lengths_3 = new ArrayList<Integer>();
                                int obj_map_index_15 = 0;
                                for (HeroData hero : lineup) {
                                    for (HeroBattleData obj_item_12 : obj_map_values_2.get(obj_map_index_15)) {
                                        obj_item_12.extra = new EnumMap<HeroBattleDataExtraType, String>(HeroBattleDataExtraType.class);
                                        int map_length_3 = CommonUtils.unpackSize(in);
                                        obj_map_lengths_3.add(map_length_3);
                                    }
                                    obj_map_index_15++;
                                }

                                List<List<HeroBattleDataExtraType>> obj_map_keys_3 = new ArrayList<List<HeroBattleDataExtraType>>();
                                int obj_map_index_16 = 0;
                                // Flat position example: if hero 0 holds two modes and hero 1
                                // holds one, their battle data get sub-indexes 0, 1 and 2, and
                                // obj_map_lengths_3 has three entries.
                                int obj_map_sub_index_0 = 0;
                                for (HeroData hero : lineup) {
                                    for (HeroBattleData obj_item_13 : obj_map_values_2.get(obj_map_index_16)) {
                                        obj_map_keys_3.add(new ArrayList<HeroBattleDataExtraType>());
                                        int map_length_3 = obj_map_lengths_3.get(obj_map_sub_index_0);
                                        for (int i = 0; i < map_length_3; i++) {
                                            int idx = CommonUtils.unpackInt(in);
                                            // Extra keys are HeroBattleDataExtraType ordinals and
                                            // fall back to DEFAULT when out of range.
                                            HeroBattleDataExtraType obj_item_14 = (idx < 0 || idx >= HeroBattleDataExtraType.valuesCached().length) ? HeroBattleDataExtraType.DEFAULT : HeroBattleDataExtraType.valuesCached()[idx];
                                            obj_map_keys_3.get(obj_map_sub_index_0).add(obj_item_14);
                                        }
                                        obj_map_sub_index_0++;
                                    }
                                    obj_map_index_16++;
                                }

                                List<List<String>> obj_map_values_3 = new ArrayList<List<String>>();
                                int obj_map_index_17 = 0;
                                int obj_map_sub_index_1 = 0;
                                for (HeroData hero : lineup) {
                                    for (HeroBattleData obj_item_15 : obj_map_values_2.get(obj_map_index_17)) {
                                        obj_map_values_3.add(new ArrayList<String>());
                                        int map_length_3 = obj_map_lengths_3.get(obj_map_sub_index_1);
                                        for (int i = 0; i < map_length_3; i++) {
                                            // Extra values are strings, read with unpackString in
                                            // the same flat order their keys were read.
                                            String obj_item_16 = CommonUtils.unpackString(in);
                                            obj_map_values_3.get(obj_map_sub_index_1).add(obj_item_16);
                                        }
                                        obj_map_sub_index_1++;
                                    }
                                    obj_map_index_17++;
                                }

                                int obj_map_index_18 = 0;
                                int obj_map_sub_index_2 = 0;
                                for (HeroData hero : lineup) {
                                    for (HeroBattleData obj_item_17 : obj_map_values_2.get(obj_map_index_18)) {
                                        List<HeroBattleDataExtraType> map_keys = obj_map_keys_3.get(obj_map_sub_index_2);
                                        List<String> map_values = obj_map_values_3.get(obj_map_sub_index_2);
                                        int map_length_3 = obj_map_lengths_3.get(obj_map_sub_index_2);
                                        for (int i = 0; i < map_length_3; i++) {
                                            // As with the other maps, a repeated extra key keeps
                                            // only its last string.
                                            obj_item_17.extra.put(map_keys.get(i), map_values.get(i));
                                        }
                                        obj_map_sub_index_2++;
                                    }
                                    obj_map_index_18++;
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    // Ends the battle-data block. The mode maps are assembled afterwards, and the
                    // HeroBattleData objects placed in them were already filled in place by the
                    // columns above.
                    in.endNested();

                    int obj_map_index_19 = 0;
                    for (HeroData hero : lineup) {
                        List<GameMode> map_keys = obj_map_keys_2.get(obj_map_index_19);
                        List<HeroBattleData> map_values = obj_map_values_2.get(obj_map_index_19);
                        int map_length_2 = obj_map_lengths_2.get(obj_map_index_19);
                        for (int i = 0; i < map_length_2; i++) {
                            hero.modePersistentData.put(map_keys.get(i), map_values.get(i));
                        }
                        obj_map_index_19++;
                    }
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }

        if (in.available() != 0) {
            switch (shouldReadNext(0x10, in)) {
                case READ:
                    for (HeroData hero : lineup) {
                        // Booleans use unpackBoolean, one per hero, and are matched by packBoolean
                        // in writeData.
                        hero.isMercenary = CommonUtils.unpackBoolean(in);
                    }
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }

        if (in.available() != 0) {
            switch (shouldReadNext(0x10, in)) {
                case READ:
                    for (HeroData hero : lineup) {
                        hero.isLegendary = CommonUtils.unpackBoolean(in);
                    }
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }

        if (in.available() != 0) {
            switch (shouldReadNext(0x10, in)) {
                case READ:
                    for (HeroData hero : lineup) {
                        int idx = CommonUtils.unpackInt(in);
                        // The skin column decodes through ItemType, the same enum used for
                        // equipped item types, falling back to ItemType.DEFAULT.
                        hero.skin = (idx < 0 || idx >= ItemType.valuesCached().length) ? ItemType.DEFAULT : ItemType.valuesCached()[idx];
                    }
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }

        if (in.available() != 0) {
            switch (shouldReadNext(0x10, in)) {
                case READ:
                    List<Integer> obj_map_lengths_4 = new ArrayList<Integer>();
                    for (HeroData hero : lineup) {
                        // Runes map a RuneEquipSlot to a RuneData. Their nested block of rune
                        // columns itself contains a further nested block for each rune's bonus
                        // map.
                        hero.runes = new EnumMap<RuneEquipSlot, RuneData>(RuneEquipSlot.class);
                        int map_length_4 = CommonUtils.unpackSize(in);
                        obj_map_lengths_4.add(map_length_4);
                    }

                    List<List<RuneEquipSlot>> obj_map_keys_4 = new ArrayList<List<RuneEquipSlot>>();
                    int obj_map_index_20 = 0;
                    for (HeroData hero : lineup) {
                        obj_map_keys_4.add(new ArrayList<RuneEquipSlot>());
                        int map_length_4 = obj_map_lengths_4.get(obj_map_index_20);
                        for (int i = 0; i < map_length_4; i++) {
                            int idx = CommonUtils.unpackInt(in);
                            RuneEquipSlot obj_item_18 = (idx < 0 || idx >= RuneEquipSlot.valuesCached().length) ? RuneEquipSlot.DEFAULT : RuneEquipSlot.valuesCached()[idx];
                            obj_map_keys_4.get(obj_map_index_20).add(obj_item_18);
                        }
                        obj_map_index_20++;
                    }

                    List<List<RuneData>> obj_map_values_4 = new ArrayList<List<RuneData>>();
                    // The rune block opens after all slot keys are read, as writeData does.
                    in.beginNested();
                    int obj_map_index_21 = 0;
                    for (HeroData hero : lineup) {
                        obj_map_values_4.add(new ArrayList<RuneData>());
                        int map_length_4 = obj_map_lengths_4.get(obj_map_index_21);
                        for (int i = 0; i < map_length_4; i++) {
                            RuneData obj_item_19 = new RuneData();
                            obj_map_values_4.get(obj_map_index_21).add(obj_item_19);
                        }
                        obj_map_index_21++;
                    }
                    // Rune columns follow the same hero-then-key order that writeData uses through
                    // its recorded key lists.
                    if (in.available() != 0) {
                        switch (shouldReadNext(0x10, in)) {
                            case READ:
                                int obj_map_index_22 = 0;
                                for (HeroData hero : lineup) {
                                    for (RuneData obj_item_20 : obj_map_values_4.get(obj_map_index_22)) {
                                        // Rune IDs are the only long column; they use unpackLong
                                        // here and packLong in writeData.
                                        obj_item_20.iD = CommonUtils.unpackLong(in);
                                    }
                                    obj_map_index_22++;
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    if (in.available() != 0) {
                        switch (shouldReadNext(0x10, in)) {
                            case READ:
                                int obj_map_index_23 = 0;
                                for (HeroData hero : lineup) {
                                    for (RuneData obj_item_21 : obj_map_values_4.get(obj_map_index_23)) {
                                        int idx = CommonUtils.unpackInt(in);
                                        obj_item_21.type = (idx < 0 || idx >= RuneSetType.valuesCached().length) ? RuneSetType.DEFAULT : RuneSetType.valuesCached()[idx];
                                    }
                                    obj_map_index_23++;
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    if (in.available() != 0) {
                        switch (shouldReadNext(0x10, in)) {
                            case READ:
                                int obj_map_index_24 = 0;
                                for (HeroData hero : lineup) {
                                    for (RuneData obj_item_22 : obj_map_values_4.get(obj_map_index_24)) {
                                        int idx = CommonUtils.unpackInt(in);
                                        // Each RuneData also carries its own slot field, decoded
                                        // separately from the map key read earlier; nothing here
                                        // checks that the two agree.
                                        obj_item_22.slot = (idx < 0 || idx >= RuneEquipSlot.valuesCached().length) ? RuneEquipSlot.DEFAULT : RuneEquipSlot.valuesCached()[idx];
                                    }
                                    obj_map_index_24++;
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    if (in.available() != 0) {
                        switch (shouldReadNext(0x10, in)) {
                            case READ:
                                int obj_map_index_25 = 0;
                                for (HeroData hero : lineup) {
                                    for (RuneData obj_item_23 : obj_map_values_4.get(obj_map_index_25)) {
                                        int idx = CommonUtils.unpackInt(in);
                                        obj_item_23.rarity = (idx < 0 || idx >= Rarity.valuesCached().length) ? Rarity.DEFAULT : Rarity.valuesCached()[idx];
                                    }
                                    obj_map_index_25++;
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    if (in.available() != 0) {
                        switch (shouldReadNext(0x10, in)) {
                            case READ:
                                int obj_map_index_26 = 0;
                                for (HeroData hero : lineup) {
                                    for (RuneData obj_item_24 : obj_map_values_4.get(obj_map_index_26)) {
                                        int idx = CommonUtils.unpackInt(in);
                                        // heroRestriction is decoded through UnitType, falling
                                        // back to UnitType.DEFAULT.
                                        obj_item_24.heroRestriction = (idx < 0 || idx >= UnitType.valuesCached().length) ? UnitType.DEFAULT : UnitType.valuesCached()[idx];
                                    }
                                    obj_map_index_26++;
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    if (in.available() != 0) {
                        switch (shouldReadNext(0x10, in)) {
                            case READ:
                                int obj_map_index_27 = 0;
                                for (HeroData hero : lineup) {
                                    for (RuneData obj_item_25 : obj_map_values_4.get(obj_map_index_27)) {
                                        obj_item_25.level = CommonUtils.unpackInt(in);
                                    }
                                    obj_map_index_27++;
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    if (in.available() != 0) {
                        switch (shouldReadNext(0x10, in)) {
                            case READ:
                                int obj_map_index_28 = 0;
                                for (HeroData hero : lineup) {
                                    for (RuneData obj_item_26 : obj_map_values_4.get(obj_map_index_28)) {
                                        obj_item_26.stars = CommonUtils.unpackInt(in);
                                    }
                                    obj_map_index_28++;
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    if (in.available() != 0) {
                        switch (shouldReadNext(0x10, in)) {
                            case READ:
                                List<Integer> obj_map_lengths_5 = new ArrayList<Integer>();
                                int obj_map_index_29 = 0;
                                for (HeroData hero : lineup) {
                                    for (RuneData obj_item_27 : obj_map_values_4.get(obj_map_index_29)) {
                                        // Bonus maps are HashMaps keyed by strings rather than
                                        // EnumMaps; each RuneData gets a new one even when it has
                                        // zero entries.
                                        obj_item_27.bonuses = new HashMap<String, RuneBonusData>(0);
                                        int map_length_5 = CommonUtils.unpackSize(in);
                                        obj_map_lengths_5.add(map_length_5);
                                    }
                                    obj_map_index_29++;
                                }

                                List<List<String>> obj_map_keys_5 = new ArrayList<List<String>>();
                                int obj_map_index_30 = 0;
                                int obj_map_sub_index_3 = 0;
                                for (HeroData hero : lineup) {
                                    for (RuneData obj_item_28 : obj_map_values_4.get(obj_map_index_30)) {
                                        obj_map_keys_5.add(new ArrayList<String>());
                                        int map_length_5 = obj_map_lengths_5.get(obj_map_sub_index_3);
                                        for (int i = 0; i < map_length_5; i++) {
                                            String obj_item_29 = CommonUtils.unpackString(in);
                                            obj_map_keys_5.get(obj_map_sub_index_3).add(obj_item_29);
                                        }
                                        obj_map_sub_index_3++;
                                    }
                                    obj_map_index_30++;
                                }

                                List<List<RuneBonusData>> obj_map_values_5 = new ArrayList<List<RuneBonusData>>();
                                // A third nesting level holds the RuneBonusData fields. It opens
                                // after all bonus keys are read and closes before fusionPoints.
                                in.beginNested();
                                int obj_map_index_31 = 0;
                                int obj_map_sub_index_4 = 0;
                                for (HeroData hero : lineup) {
                                    for (RuneData obj_item_30 : obj_map_values_4.get(obj_map_index_31)) {
                                        obj_map_values_5.add(new ArrayList<RuneBonusData>());
                                        int map_length_5 = obj_map_lengths_5.get(obj_map_sub_index_4);
                                        for (int i = 0; i < map_length_5; i++) {
                                            RuneBonusData obj_item_31 = new RuneBonusData();
                                            obj_map_values_5.get(obj_map_sub_index_4).add(obj_item_31);
                                        }
                                        obj_map_sub_index_4++;
                                    }
                                    obj_map_index_31++;
                                }
                                if (in.available() != 0) {
                                    switch (shouldReadNext(0x10, in)) {
                                        case READ:
                                            int obj_map_index_32 = 0;
                                            int obj_map_sub_index_5 = 0;
                                            for (HeroData hero : lineup) {
                                                for (RuneData obj_item_32 : obj_map_values_4.get(obj_map_index_32)) {
                                                    // Three loops deep: hero, then that hero's runes in
                                                    // key order, then that rune's bonuses in key-read
                                                    // order. The bonus lists are reached through the
                                                    // flat sub-index over all runes.
                                                    for (RuneBonusData obj_item_33 : obj_map_values_5.get(obj_map_sub_index_5)) {
                                                        obj_item_33.statType = CommonUtils.unpackString(in);
                                                    }
                                                    obj_map_sub_index_5++;
                                                }
                                                obj_map_index_32++;
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                if (in.available() != 0) {
                                    switch (shouldReadNext(0x10, in)) {
                                        case READ:
                                            int obj_map_index_33 = 0;
                                            int obj_map_sub_index_6 = 0;
                                            for (HeroData hero : lineup) {
                                                for (RuneData obj_item_34 : obj_map_values_4.get(obj_map_index_33)) {
                                                    for (RuneBonusData obj_item_35 : obj_map_values_5.get(obj_map_sub_index_6)) {
                                                        int idx = CommonUtils.unpackInt(in);
                                                        obj_item_35.bonusType = (idx < 0 || idx >= RuneBonusType.valuesCached().length) ? RuneBonusType.DEFAULT : RuneBonusType.valuesCached()[idx];
                                                    }
                                                    obj_map_sub_index_6++;
                                                }
                                                obj_map_index_33++;
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                if (in.available() != 0) {
                                    switch (shouldReadNext(0x10, in)) {
                                        case READ:
                                            int obj_map_index_34 = 0;
                                            int obj_map_sub_index_7 = 0;
                                            for (HeroData hero : lineup) {
                                                for (RuneData obj_item_36 : obj_map_values_4.get(obj_map_index_34)) {
                                                    for (RuneBonusData obj_item_37 : obj_map_values_5.get(obj_map_sub_index_7)) {
                                                        obj_item_37.subLevel = CommonUtils.unpackInt(in);
                                                    }
                                                    obj_map_sub_index_7++;
                                                }
                                                obj_map_index_34++;
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                // Closes the bonus block; fusionPoints below belongs to the rune
                                // block.
                                in.endNested();

                                int obj_map_index_35 = 0;
                                int obj_map_sub_index_8 = 0;
                                for (HeroData hero : lineup) {
                                    for (RuneData obj_item_38 : obj_map_values_4.get(obj_map_index_35)) {
                                        List<String> map_keys = obj_map_keys_5.get(obj_map_sub_index_8);
                                        List<RuneBonusData> map_values = obj_map_values_5.get(obj_map_sub_index_8);
                                        int map_length_5 = obj_map_lengths_5.get(obj_map_sub_index_8);
                                        for (int i = 0; i < map_length_5; i++) {
                                            // Bonuses are paired by position like the other maps,
                                            // so a repeated string key keeps only its last
                                            // RuneBonusData.
                                            obj_item_38.bonuses.put(map_keys.get(i), map_values.get(i));
                                        }
                                        obj_map_sub_index_8++;
                                    }
                                    obj_map_index_35++;
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    // fusionPoints is the last rune column and comes after the bonus block has
                    // closed.
                    if (in.available() != 0) {
                        switch (shouldReadNext(0x10, in)) {
                            case READ:
                                int obj_map_index_36 = 0;
                                for (HeroData hero : lineup) {
                                    for (RuneData obj_item_39 : obj_map_values_4.get(obj_map_index_36)) {
                                        obj_item_39.fusionPoints = CommonUtils.unpackInt(in);
                                    }
                                    obj_map_index_36++;
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    // Closes the rune block opened before the rune columns.
                    in.endNested();

                    int obj_map_index_37 = 0;
                    for (HeroData hero : lineup) {
                        List<RuneEquipSlot> map_keys = obj_map_keys_4.get(obj_map_index_37);
                        List<RuneData> map_values = obj_map_values_4.get(obj_map_index_37);
                        int map_length_4 = obj_map_lengths_4.get(obj_map_index_37);
                        for (int i = 0; i < map_length_4; i++) {
                            hero.runes.put(map_keys.get(i), map_values.get(i));
                        }
                        obj_map_index_37++;
                    }
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        // Closes the lineup block opened after the first marker; this point is reached only when
        // no STOP was seen.
        in.endNested();

        return true;
    }

    /**
     * Reads the V1 layout: a hero count, then each hero reading itself. With reading true the 42
     * tag is taken as already consumed. With reading false, nothing is read from an empty reader,
     * and one packed int is read; heroes are read only if that int equals 42, otherwise lineup is
     * left unchanged.
     */
    public void innerReadV1(PacketReader in, boolean reading) throws IOException {
        if (reading || in.available() != 0) {
            if (reading || CommonUtils.unpackInt(in) == 42) {
                // The V1 count is read with unpackInt, not unpackSize, and goes through the same
                // remaining-bytes check; a negative count throws IOException.
                int lineupSize = checkLineupSize(CommonUtils.unpackInt(in), in);
                lineup = new ArrayList<HeroData>(lineupSize);
                for (int i = 0; i < lineupSize; i++) {
                    HeroData hero = new HeroData();
                    // Each hero parses its own V1 fields and is given reading false.
                    hero.innerReadV1(in, false);
                    lineup.add(hero);
                }
            }
        }
    }

    @Override
    public void writeData(PacketWriter bitOut) throws IOException {
        bitOut.write(0x10);
        bitOut.beginNested();
        CommonUtils.packInt(bitOut, lineup.size());
        bitOut.write(0x10);
        for (HeroData hero : lineup) {
            CommonUtils.packInt(bitOut, hero.type.ordinal());
        }
        bitOut.write(0x10);
        for (HeroData hero : lineup) {
            CommonUtils.packInt(bitOut, hero.rarity.ordinal());
        }
        bitOut.write(0x10);
        for (HeroData hero : lineup) {
            CommonUtils.packInt(bitOut, hero.level);
        }
        bitOut.write(0x10);
        for (HeroData hero : lineup) {
            CommonUtils.packInt(bitOut, hero.eXP);
        }
        bitOut.write(0x10);
        for (HeroData hero : lineup) {
            CommonUtils.packInt(bitOut, hero.stars);
        }
        bitOut.write(0x10);
        for (HeroData hero : lineup) {
            CommonUtils.packInt(bitOut, hero.skills.size());
        }

        // Records, for each skills map, the order its keys were written so that the value column
        // follows the same order. The lists are keyed by the map object, so heroes with equal
        // skills maps share one entry; because an EnumMap iterates in ordinal order, the recorded
        // key list is the same either way.
        Map<Object, List<SkillType>> obj_map_keys_0 = new HashMap<Object, List<SkillType>>();
        for (HeroData hero : lineup) {
            obj_map_keys_0.put(hero.skills, new ArrayList<SkillType>());
            for (SkillType obj_item_0 : hero.skills.keySet()) {
                CommonUtils.packInt(bitOut, obj_item_0.ordinal());
                obj_map_keys_0.get(hero.skills).add(obj_item_0);
            }
        }

        for (HeroData hero : lineup) {
            for (SkillType obj_item_0 : obj_map_keys_0.get(hero.skills)) {
                // Values are fetched from each hero's own map by the recorded key, so the number
                // of values matches the size written for that hero.
                CommonUtils.packInt(bitOut, hero.skills.get(obj_item_0));
            }
        }
        bitOut.write(0x10);
        for (HeroData hero : lineup) {
            CommonUtils.packInt(bitOut, hero.items.size());
        }

        Map<Object, List<HeroEquipSlot>> obj_map_keys_1 = new HashMap<Object, List<HeroEquipSlot>>();
        for (HeroData hero : lineup) {
            obj_map_keys_1.put(hero.items, new ArrayList<HeroEquipSlot>());
            for (HeroEquipSlot obj_item_1 : hero.items.keySet()) {
                CommonUtils.packInt(bitOut, obj_item_1.ordinal());
                obj_map_keys_1.get(hero.items).add(obj_item_1);
            }
        }
        // The item block opens after the slot keys, matching the reader. Each item field is then a
        // column over all heroes and their recorded slots.
        bitOut.beginNested();
        bitOut.write(0x10);
        for (HeroData hero : lineup) {
            for (HeroEquipSlot obj_item_1 : obj_map_keys_1.get(hero.items)) {
                CommonUtils.packInt(bitOut, hero.items.get(obj_item_1).type.ordinal());
            }
        }
        bitOut.write(0x10);
        for (HeroData hero : lineup) {
            for (HeroEquipSlot obj_item_1 : obj_map_keys_1.get(hero.items)) {
                CommonUtils.packInt(bitOut, hero.items.get(obj_item_1).stars);
            }
        }
        bitOut.write(0x10);
        for (HeroData hero : lineup) {
            for (HeroEquipSlot obj_item_1 : obj_map_keys_1.get(hero.items)) {
                CommonUtils.packInt(bitOut, hero.items.get(obj_item_1).totalPoints);
            }
        }
        bitOut.write(0x10);
        for (HeroData hero : lineup) {
            for (HeroEquipSlot obj_item_1 : obj_map_keys_1.get(hero.items)) {
                CommonUtils.packInt(bitOut, hero.items.get(obj_item_1).enchantMaterialPoints);
            }
        }
        // Closes the item block before heroNum, which the reader expects at hero level.
        bitOut.endNested();
        bitOut.write(0x10);
        for (HeroData hero : lineup) {
            CommonUtils.packInt(bitOut, hero.heroNum);
        }
        bitOut.write(0x10);
        for (HeroData hero : lineup) {
            CommonUtils.packInt(bitOut, hero.modePersistentData.size());
        }

        // Game mode keys are recorded the same way, and the battle-data values are then written
        // field by field in that recorded order.
        Map<Object, List<GameMode>> obj_map_keys_2 = new HashMap<Object, List<GameMode>>();
        for (HeroData hero : lineup) {
            obj_map_keys_2.put(hero.modePersistentData, new ArrayList<GameMode>());
            for (GameMode obj_item_2 : hero.modePersistentData.keySet()) {
                CommonUtils.packInt(bitOut, obj_item_2.ordinal());
                obj_map_keys_2.get(hero.modePersistentData).add(obj_item_2);
            }
        }
        bitOut.beginNested();
        // Emits 0x20 where the reader checks for the unit type column, followed directly by the
        // 0x10 marker of the health column.
        bitOut.write(0x20);
        bitOut.write(0x10);
        for (HeroData hero : lineup) {
            for (GameMode obj_item_2 : obj_map_keys_2.get(hero.modePersistentData)) {
                CommonUtils.packInt(bitOut, hero.modePersistentData.get(obj_item_2).health);
            }
        }
        bitOut.write(0x10);
        for (HeroData hero : lineup) {
            for (GameMode obj_item_2 : obj_map_keys_2.get(hero.modePersistentData)) {
                CommonUtils.packInt(bitOut, hero.modePersistentData.get(obj_item_2).energy);
            }
        }
        bitOut.write(0x10);
        for (HeroData hero : lineup) {
            for (GameMode obj_item_2 : obj_map_keys_2.get(hero.modePersistentData)) {
                CommonUtils.packInt(bitOut, hero.modePersistentData.get(obj_item_2).extra.size());
            }
        }

        // Extra keys are collected per HeroBattleData map, again keyed by the map object, so the
        // string values can be written in the same order as their keys.
        Map<Object, List<HeroBattleDataExtraType>> obj_map_keys_3 = new HashMap<Object, List<HeroBattleDataExtraType>>();
        for (HeroData hero : lineup) {
            for (GameMode obj_item_2 : obj_map_keys_2.get(hero.modePersistentData)) {
                HeroBattleData obj_item_3 = hero.modePersistentData.get(obj_item_2);
                obj_map_keys_3.put(obj_item_3.extra, new ArrayList<HeroBattleDataExtraType>());
                for (HeroBattleDataExtraType obj_item_4 : obj_item_3.extra.keySet()) {
                    CommonUtils.packInt(bitOut, obj_item_4.ordinal());
                    obj_map_keys_3.get(obj_item_3.extra).add(obj_item_4);
                }
            }
        }

        for (HeroData hero : lineup) {
            for (GameMode obj_item_2 : obj_map_keys_2.get(hero.modePersistentData)) {
                HeroBattleData obj_item_3 = hero.modePersistentData.get(obj_item_2);
                for (HeroBattleDataExtraType obj_item_4 : obj_map_keys_3.get(obj_item_3.extra)) {
                    // Strings go out with packString in the same flat order, over heroes and their
                    // battle data, that the reader's sub-index walks.
                    CommonUtils.packString(bitOut, obj_item_3.extra.get(obj_item_4));
                }
            }
        }
        // Closes the battle-data block before the hero-level boolean columns.
        bitOut.endNested();
        bitOut.write(0x10);
        for (HeroData hero : lineup) {
            CommonUtils.packBoolean(bitOut, hero.isMercenary);
        }
        bitOut.write(0x10);
        for (HeroData hero : lineup) {
            CommonUtils.packBoolean(bitOut, hero.isLegendary);
        }
        bitOut.write(0x10);
        for (HeroData hero : lineup) {
            // The skin is written as an ItemType ordinal, which the reader decodes through
            // ItemType.
            CommonUtils.packInt(bitOut, hero.skin.ordinal());
        }
        bitOut.write(0x10);
        for (HeroData hero : lineup) {
            CommonUtils.packInt(bitOut, hero.runes.size());
        }

        // Rune slot keys are recorded per runes map so that every rune column below follows the
        // same key order.
        Map<Object, List<RuneEquipSlot>> obj_map_keys_4 = new HashMap<Object, List<RuneEquipSlot>>();
        for (HeroData hero : lineup) {
            obj_map_keys_4.put(hero.runes, new ArrayList<RuneEquipSlot>());
            for (RuneEquipSlot obj_item_5 : hero.runes.keySet()) {
                CommonUtils.packInt(bitOut, obj_item_5.ordinal());
                obj_map_keys_4.get(hero.runes).add(obj_item_5);
            }
        }
        // Rune block: each rune field is a column over all heroes, walking each hero's runes in
        // recorded key order.
        bitOut.beginNested();
        bitOut.write(0x10);
        for (HeroData hero : lineup) {
            for (RuneEquipSlot obj_item_5 : obj_map_keys_4.get(hero.runes)) {
                CommonUtils.packLong(bitOut, hero.runes.get(obj_item_5).iD);
            }
        }
        bitOut.write(0x10);
        for (HeroData hero : lineup) {
            for (RuneEquipSlot obj_item_5 : obj_map_keys_4.get(hero.runes)) {
                CommonUtils.packInt(bitOut, hero.runes.get(obj_item_5).type.ordinal());
            }
        }
        bitOut.write(0x10);
        for (HeroData hero : lineup) {
            for (RuneEquipSlot obj_item_5 : obj_map_keys_4.get(hero.runes)) {
                CommonUtils.packInt(bitOut, hero.runes.get(obj_item_5).slot.ordinal());
            }
        }
        bitOut.write(0x10);
        for (HeroData hero : lineup) {
            for (RuneEquipSlot obj_item_5 : obj_map_keys_4.get(hero.runes)) {
                CommonUtils.packInt(bitOut, hero.runes.get(obj_item_5).rarity.ordinal());
            }
        }
        bitOut.write(0x10);
        for (HeroData hero : lineup) {
            for (RuneEquipSlot obj_item_5 : obj_map_keys_4.get(hero.runes)) {
                CommonUtils.packInt(bitOut, hero.runes.get(obj_item_5).heroRestriction.ordinal());
            }
        }
        bitOut.write(0x10);
        for (HeroData hero : lineup) {
            for (RuneEquipSlot obj_item_5 : obj_map_keys_4.get(hero.runes)) {
                CommonUtils.packInt(bitOut, hero.runes.get(obj_item_5).level);
            }
        }
        bitOut.write(0x10);
        for (HeroData hero : lineup) {
            for (RuneEquipSlot obj_item_5 : obj_map_keys_4.get(hero.runes)) {
                CommonUtils.packInt(bitOut, hero.runes.get(obj_item_5).stars);
            }
        }
        bitOut.write(0x10);
        for (HeroData hero : lineup) {
            for (RuneEquipSlot obj_item_5 : obj_map_keys_4.get(hero.runes)) {
                // Bonus counts are written per rune, in hero-then-slot order, before any bonus
                // key.
                CommonUtils.packInt(bitOut, hero.runes.get(obj_item_5).bonuses.size());
            }
        }

        // Bonus keys are strings written with packString; their lists are keyed by each bonuses
        // map so the bonus columns repeat the same order.
        Map<Object, List<String>> obj_map_keys_5 = new HashMap<Object, List<String>>();
        for (HeroData hero : lineup) {
            for (RuneEquipSlot obj_item_5 : obj_map_keys_4.get(hero.runes)) {
                RuneData obj_item_6 = hero.runes.get(obj_item_5);
                obj_map_keys_5.put(obj_item_6.bonuses, new ArrayList<String>());
                for (String obj_item_7 : obj_item_6.bonuses.keySet()) {
                    CommonUtils.packString(bitOut, obj_item_7);
                    obj_map_keys_5.get(obj_item_6.bonuses).add(obj_item_7);
                }
            }
        }
        // Opens the bonus block inside the rune block; it closes before fusionPoints to match the
        // reader.
        bitOut.beginNested();
        bitOut.write(0x10);
        for (HeroData hero : lineup) {
            for (RuneEquipSlot obj_item_5 : obj_map_keys_4.get(hero.runes)) {
                RuneData obj_item_6 = hero.runes.get(obj_item_5);
                for (String obj_item_7 : obj_map_keys_5.get(obj_item_6.bonuses)) {
                    // statType is written as a string column, then bonusType as ordinals and
                    // subLevel as ints, the order the reader expects.
                    CommonUtils.packString(bitOut, obj_item_6.bonuses.get(obj_item_7).statType);
                }
            }
        }
        bitOut.write(0x10);
        for (HeroData hero : lineup) {
            for (RuneEquipSlot obj_item_5 : obj_map_keys_4.get(hero.runes)) {
                RuneData obj_item_6 = hero.runes.get(obj_item_5);
                for (String obj_item_7 : obj_map_keys_5.get(obj_item_6.bonuses)) {
                    CommonUtils.packInt(bitOut, obj_item_6.bonuses.get(obj_item_7).bonusType.ordinal());
                }
            }
        }
        bitOut.write(0x10);
        for (HeroData hero : lineup) {
            for (RuneEquipSlot obj_item_5 : obj_map_keys_4.get(hero.runes)) {
                RuneData obj_item_6 = hero.runes.get(obj_item_5);
                for (String obj_item_7 : obj_map_keys_5.get(obj_item_6.bonuses)) {
                    CommonUtils.packInt(bitOut, obj_item_6.bonuses.get(obj_item_7).subLevel);
                }
            }
        }
        bitOut.endNested();
        bitOut.write(0x10);
        for (HeroData hero : lineup) {
            for (RuneEquipSlot obj_item_5 : obj_map_keys_4.get(hero.runes)) {
                CommonUtils.packInt(bitOut, hero.runes.get(obj_item_5).fusionPoints);
            }
        }
        // Closes the rune block.
        bitOut.endNested();

        // Closes the lineup block opened right after the first marker.
        bitOut.endNested();
    }

    @Override
    public void writeDataV1(PacketWriter bitOut) throws IOException {
        CommonUtils.packInt(bitOut, 42);
        CommonUtils.packInt(bitOut, lineup.size());
        for (HeroData hero : lineup) {
            hero.writeDataV1(bitOut);
        }
    }

    @Override
    public String toString() {
        // Relies on the list's toString, which prints each HeroData through its own toString; an
        // empty lineup gives Lineup [lineup=[]].
        StringBuilder _strBuilder = new StringBuilder();
        _strBuilder.append("lineup=" + lineup);
        return "Lineup [" + _strBuilder.toString() + "]";
    }

    /**
     * Returns the message name without an instance; it is the same string passed to the
     * GruntMessage constructors.
     */
    public static String getFullName_Static() {
        return FULL_NAME;
    }

    /**
     * Rejects negative counts and counts larger than the bytes still available, which bounds the
     * list capacity by the remaining input; for example, with 10 bytes left, 3 passes and 11
     * throws IOException.
     */
    private static int checkLineupSize(int size, PacketReader in) throws IOException {
        if (size < 0 || size > in.available()) {
            throw new IOException("Invalid lineup size " + size);
        }
        return size;
    }

}
