/*
 * Carries two parts of a hero's saved state, a HeroData and a HeroBattleData, through the grunt
 * message layer, and turns them into bytes and back in two layouts. The reading constructor looks
 * at the first payload byte. A V1 header sends control to innerReadV1, which hands each part to
 * that part's own innerReadV1. The other accepted header sends control to innerRead, which decodes
 * heroData and then heroBattleData field by field through guarded, tagged blocks. writeData and
 * writeDataV1 emit the matching layouts, heroData before heroBattleData in both, so readers and
 * writers must keep that order.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;

/**
 * A GruntMessage whose payload is the heroData and heroBattleData fields declared at the end of
 * the class; both constructors hand FULL_NAME to the superclass.
 */
public class HeroPersistentData extends GruntMessage {

    /**
     * Name passed to the superclass by both constructors and returned by getFullName_Static, so
     * all three agree without repeating the literal.
     */
    private final static String FULL_NAME = "HeroPersistentData1";

    /**
     * Builds an empty message for sending. The field initializers supply default HeroData and
     * HeroBattleData objects, so writeData can run without any further setup.
     */
    public HeroPersistentData() {
        super(FULL_NAME);
    }

    /**
     * Decodes a message from the reader. The superclass constructor runs first with the reader,
     * then Java runs the field initializers, and only then does this body read the payload, so the
     * default objects it may replace are already in place.
     */
    public HeroPersistentData(PacketReader reader) throws java.io.IOException {
        super(FULL_NAME, reader);
        // An empty payload is accepted as V1 and leaves both fields at their default objects.
        if (reader.available() == 0) {
            this.setVersion(ProtocolVersion.V1);
        }
        else {
            // The first payload byte selects the layout. Example: bytes 42, 0, 0, 0 choose the V1
            // path below, a first byte of 43 chooses the tagged path, and a first byte of 7
            // throws.
            int b = reader.read();
            if (b == 42) {
                // The V1 header is four bytes, 42 followed by three zeros. The three reads run
                // left to right, and short-circuit evaluation stops them at the first nonzero
                // byte.
                if (reader.read() == 0 && reader.read() == 0 && reader.read() == 0) {
                    this.setVersion(ProtocolVersion.V1);
                    // Passing true tells innerReadV1 that the header was already consumed here, so
                    // it does not look for a marker before the HeroData part.
                    innerReadV1(reader, true);
                }
            }
            else if (b == 43) {
                // The tagged path decodes heroData and then heroBattleData, each inside its own
                // tag and nested block.
                this.innerRead(reader);
            }
            else {
                // Any other first byte is rejected with an unchecked exception that carries the
                // byte value, not with an IOException.
                throw new RuntimeException("Incompatable grunt version '" + b + "'");
            }
        }
    }

    /**
     * Reads the two parts in wire order. The && short-circuits, so when the heroData block ends on
     * STOP the heroBattleData block is never read and false goes back to the caller.
     */
    protected boolean innerRead(PacketReader reader) throws java.io.IOException {
        return (innerReadFieldHeroData(reader) && innerReadFieldHeroBattleData(reader));
    }

    /**
     * Reads a packed collection count and rejects counts larger than the bytes still available.
     * Example: a count of 5 with 3 bytes left throws IOException before any map is filled. A
     * negative count passes this check, and the loops that use it then run zero times.
     */
    private static int readSize(PacketReader reader) throws java.io.IOException {
        int size = CommonUtils.unpackSize(reader);
        if (size > reader.available()) {
            throw new IOException("Collection size " + size + " exceeds remaining data");
        }
        return size;
    }

    /**
     * Decodes the HeroData part. An outer tag, checked with shouldReadNext(16, ...), opens a
     * nested block. Inside it, each field has its own tag followed by its value, in a fixed order
     * from type to runes. A field is read only while the reader still has bytes, so a block that
     * ends early leaves every later field at the value set by new HeroData().
     */
    protected boolean innerReadFieldHeroData(PacketReader reader) throws java.io.IOException {
        // With no bytes left the whole part is absent: heroData keeps its current object and the
        // method still reports success.
        if (reader.available() != 0) {
            // Only READ and STOP are handled. For any other result nothing is read here and
            // heroData stays as it was.
            switch (shouldReadNext(16, reader)) {
                case READ:
                    reader.beginNested();
                    // A fresh object replaces the current one, so fields the stream omits take
                    // HeroData's initial values rather than values from an earlier read.
                    heroData = new HeroData();
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ: {
                                {
                                    // Enums travel as ordinal indexes. Example: index 2 selects
                                    // UnitType.valuesCached()[2] when that array has at least
                                    // three entries. A negative or too large index becomes
                                    // UnitType.DEFAULT instead of throwing.
                                    int index = CommonUtils.unpackInt(reader);
                                    heroData.type = (index >= 0 && index < UnitType.valuesCached().length ? UnitType.valuesCached()[index] : UnitType.DEFAULT);
                                }
                            } break;
                            // STOP at any field returns false at once; later fields, and the
                            // heroBattleData part, are not read.
                            case STOP:
                                return false;
                        }
                    }

                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ: {
                                {
                                    // Same ordinal rule as type: an index outside
                                    // Rarity.valuesCached() falls back to Rarity.DEFAULT.
                                    int index = CommonUtils.unpackInt(reader);
                                    heroData.rarity = (index >= 0 && index < Rarity.valuesCached().length ? Rarity.valuesCached()[index] : Rarity.DEFAULT);
                                }
                            } break;
                            case STOP:
                                return false;
                        }
                    }

                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ: {
                                {
                                    // level, eXP and stars are stored exactly as unpacked, with no
                                    // range check, so a negative value is kept as is.
                                    heroData.level = com.prirevik.common.util.CommonUtils.unpackInt(reader);
                                }
                            } break;
                            case STOP:
                                return false;
                        }
                    }

                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ: {
                                {
                                    heroData.eXP = com.prirevik.common.util.CommonUtils.unpackInt(reader);
                                }
                            } break;
                            case STOP:
                                return false;
                        }
                    }

                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ: {
                                {
                                    heroData.stars = com.prirevik.common.util.CommonUtils.unpackInt(reader);
                                }
                            } break;
                            case STOP:
                                return false;
                        }
                    }

                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ: {
                                {
                                    // Maps are stored column-wise: one count, then every key, then
                                    // every value, and only then are the pairs put into the
                                    // EnumMap. The count sits in a one-element list, and keys and
                                    // values sit in one-element lists of lists, so
                                    // list_skills.get(0) is the entry count throughout this block.
                                    List list_skills = new ArrayList<Integer>();
                                    heroData.skills = new EnumMap<SkillType, Integer>(SkillType.class);
                                    list_skills.add(readSize(reader));
                                    List list_key = new ArrayList<Object>();
                                    list_key.add(new ArrayList<SkillType>());
                                    // Example: count 2, key indexes 3 and 99, then values 10 and
                                    // 20. This gives keys valuesCached()[3] and SkillType.DEFAULT
                                    // (when 99 is out of range), paired with 10 and 20.
                                    for (int map_index = 0, num_entries = (Integer) list_skills.get(0); map_index < num_entries; map_index++) {
                                        int i = CommonUtils.unpackInt(reader);
                                        SkillType enumValue = i >= 0 && i < SkillType.valuesCached().length ? SkillType.valuesCached()[i] : SkillType.DEFAULT;
                                        ((List<SkillType>) list_key.get(0)).add(enumValue);
                                    }
                                    List list_value = new ArrayList<Object>();
                                    list_value.add(new ArrayList<Integer>());
                                    for (int map_index = 0, num_entries = (Integer) list_skills.get(0); map_index < num_entries; map_index++) {
                                        java.lang.Integer s = CommonUtils.unpackInt(reader);
                                        ((List<Integer>) list_value.get(0)).add(s);
                                    }
                                    List<SkillType> key_list = (List<SkillType>) list_key.get(0);
                                    List<Integer> value_list = (List<Integer>) list_value.get(0);
                                    // Keys and values are paired by position. EnumMap.put
                                    // overwrites, so two keys that fall back to the same DEFAULT
                                    // constant leave one entry holding the later value, and the
                                    // map ends smaller than the count.
                                    for (int map_index = 0, num_entries = (Integer) list_skills.get(0); map_index < num_entries; map_index++) {
                                        heroData.skills.put(key_list.get(map_index), value_list.get(map_index));
                                    }
                                }
                            } break;
                            case STOP:
                                return false;
                        }
                    }

                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ: {
                                {
                                    // Same column-wise map layout as skills, but each value is an
                                    // EquippedItemData whose own fields are stored column-wise
                                    // inside a nested block.
                                    List list_items = new ArrayList<Integer>();
                                    heroData.items = new EnumMap<HeroEquipSlot, EquippedItemData>(HeroEquipSlot.class);
                                    list_items.add(readSize(reader));
                                    List list_key = new ArrayList<Object>();
                                    list_key.add(new ArrayList<HeroEquipSlot>());
                                    for (int map_index = 0, num_entries = (Integer) list_items.get(0); map_index < num_entries; map_index++) {
                                        int i = CommonUtils.unpackInt(reader);
                                        // An out-of-range slot index falls back to
                                        // HeroEquipSlot.ONE, not to a DEFAULT constant.
                                        HeroEquipSlot enumValue = i >= 0 && i < HeroEquipSlot.valuesCached().length ? HeroEquipSlot.valuesCached()[i] : HeroEquipSlot.ONE;
                                        ((List<HeroEquipSlot>) list_key.get(0)).add(enumValue);
                                    }
                                    List list_value = new ArrayList<Object>();
                                    // The value fields are read inside their own nested block,
                                    // opened before the empty items are created and closed by the
                                    // endNested after enchantMaterialPoints.
                                    reader.beginNested();
                                    list_value.add(new ArrayList<EquippedItemData>());
                                    // Creates all value objects first, so each tagged column below
                                    // can fill one field across every item. Example with two
                                    // entries: both types, then both stars, then both totalPoints,
                                    // then both enchantMaterialPoints.
                                    for (int num_entries = (Integer) list_items.get(0), item_index = 0; item_index < num_entries; item_index++) {
                                        EquippedItemData item = new EquippedItemData();
                                        ((List<EquippedItemData>) list_value.get(0)).add(item);
                                    }
                                    // Each column has its own tag and is skipped when the nested
                                    // block has no bytes left. That leaves the field at
                                    // EquippedItemData's initial value for every item.
                                    if (reader.available() != 0) {
                                        switch (shouldReadNext(16, reader)) {
                                            case READ: {
                                                for (EquippedItemData item : ((List<EquippedItemData>) list_value.get(0))) {
                                                    // Item types use the ordinal rule, with
                                                    // ItemType.DEFAULT as the fallback.
                                                    int i = CommonUtils.unpackInt(reader);
                                                    item.type = i >= 0 && i < ItemType.valuesCached().length ? ItemType.valuesCached()[i] : ItemType.DEFAULT;
                                                }
                                            } break;
                                            case STOP:
                                                return false;
                                        }
                                    }

                                    if (reader.available() != 0) {
                                        switch (shouldReadNext(16, reader)) {
                                            case READ: {
                                                for (EquippedItemData item : ((List<EquippedItemData>) list_value.get(0))) {
                                                    item.stars = CommonUtils.unpackInt(reader);
                                                }
                                            } break;
                                            case STOP:
                                                return false;
                                        }
                                    }

                                    if (reader.available() != 0) {
                                        switch (shouldReadNext(16, reader)) {
                                            case READ: {
                                                for (EquippedItemData item : ((List<EquippedItemData>) list_value.get(0))) {
                                                    item.totalPoints = CommonUtils.unpackInt(reader);
                                                }
                                            } break;
                                            case STOP:
                                                return false;
                                        }
                                    }

                                    if (reader.available() != 0) {
                                        switch (shouldReadNext(16, reader)) {
                                            case READ: {
                                                for (EquippedItemData item : ((List<EquippedItemData>) list_value.get(0))) {
                                                    item.enchantMaterialPoints = CommonUtils.unpackInt(reader);
                                                }
                                            } break;
                                            case STOP:
                                                return false;
                                        }
                                    }

                                    // Closes the nested value block before the pairs are built, so
                                    // the reader is back at the HeroData field level when heroNum
                                    // is read.
                                    reader.endNested();
                                    List<HeroEquipSlot> key_list = (List<HeroEquipSlot>) list_key.get(0);
                                    List<EquippedItemData> value_list = (List<EquippedItemData>) list_value.get(0);
                                    // Pairs slot keys with item values by position; a repeated
                                    // slot keeps the later item.
                                    for (int map_index = 0, num_entries = (Integer) list_items.get(0); map_index < num_entries; map_index++) {
                                        heroData.items.put(key_list.get(map_index), value_list.get(map_index));
                                    }
                                }
                            } break;
                            case STOP:
                                return false;
                        }
                    }

                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ: {
                                {
                                    // heroNum follows the items map in the fixed order; moving
                                    // this block would shift which bytes every later field
                                    // receives.
                                    heroData.heroNum = com.prirevik.common.util.CommonUtils.unpackInt(reader);
                                }
                            } break;
                            case STOP:
                                return false;
                        }
                    }

                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ: {
                                {
                                    // Maps game modes to HeroBattleData with the same layout:
                                    // count, keys, then nested value columns. Each value has the
                                    // same fields, in the same order, that
                                    // innerReadFieldHeroBattleData decodes.
                                    List list_modePersistentData = new ArrayList<Integer>();
                                    heroData.modePersistentData = new EnumMap<GameMode, HeroBattleData>(GameMode.class);
                                    list_modePersistentData.add(readSize(reader));
                                    List list_key = new ArrayList<Object>();
                                    list_key.add(new ArrayList<GameMode>());
                                    for (int map_index = 0, num_entries = (Integer) list_modePersistentData.get(0); map_index < num_entries; map_index++) {
                                        int i = CommonUtils.unpackInt(reader);
                                        // An out-of-range mode index falls back to
                                        // GameMode.CAMPAIGN.
                                        GameMode enumValue = i >= 0 && i < GameMode.valuesCached().length ? GameMode.valuesCached()[i] : GameMode.CAMPAIGN;
                                        ((List<GameMode>) list_key.get(0)).add(enumValue);
                                    }
                                    List list_value = new ArrayList<Object>();
                                    reader.beginNested();
                                    list_value.add(new ArrayList<HeroBattleData>());
                                    for (int num_entries = (Integer) list_modePersistentData.get(0), item_index = 0; item_index < num_entries; item_index++) {
                                        HeroBattleData item = new HeroBattleData();
                                        ((List<HeroBattleData>) list_value.get(0)).add(item);
                                    }
                                    UnitType defaultType = UnitType.DEFAULT;
                                    if (reader.available() != 0) {
                                        // This column alone uses 32 as the first argument to
                                        // shouldReadNext, as does the same field in
                                        // innerReadFieldHeroBattleData.
                                        switch (shouldReadNext(32, reader)) {
                                            case READ: {
                                                // the stored unit type is read but not kept
                                                for (HeroBattleData item : ((List<HeroBattleData>) list_value.get(0))) {
                                                    // Each index is still consumed, so the health column
                                                    // that follows starts at the right byte.
                                                    int i = CommonUtils.unpackInt(reader);
                                                    UnitType enumValue = i >= 0 && i < UnitType.valuesCached().length ? UnitType.valuesCached()[i] : UnitType.DEFAULT;
                                                }
                                            } break;
                                            case STOP:
                                                return false;
                                        }
                                    }

                                    if (reader.available() != 0) {
                                        switch (shouldReadNext(16, reader)) {
                                            case READ: {
                                                for (HeroBattleData item : ((List<HeroBattleData>) list_value.get(0))) {
                                                    // health and energy are plain ints, one per
                                                    // HeroBattleData, in the order the mode keys were
                                                    // read.
                                                    item.health = com.prirevik.common.util.CommonUtils.unpackInt(reader);
                                                }
                                            } break;
                                            case STOP:
                                                return false;
                                        }
                                    }

                                    if (reader.available() != 0) {
                                        switch (shouldReadNext(16, reader)) {
                                            case READ: {
                                                for (HeroBattleData item : ((List<HeroBattleData>) list_value.get(0))) {
                                                    item.energy = com.prirevik.common.util.CommonUtils.unpackInt(reader);
                                                }
                                            } break;
                                            case STOP:
                                                return false;
                                        }
                                    }

                                    if (reader.available() != 0) {
                                        switch (shouldReadNext(16, reader)) {
                                            case READ: {
                                                // The extra maps sit one level deeper and are
                                                // flattened across all battle entries: first one
                                                // count per entry, then all keys entry by entry,
                                                // then all strings entry by entry. Example: two
                                                // entries with counts 1 and 2 read two counts, one
                                                // key, two keys, one string, then two strings.
                                                List list_extra_0 = new ArrayList();
                                                for (HeroBattleData item : ((List<HeroBattleData>) list_value.get(0))) {
                                                    // Each entry gets its own empty EnumMap before its
                                                    // count is read, so an entry whose count is zero
                                                    // ends with an empty map.
                                                    item.extra = new EnumMap<HeroBattleDataExtraType, String>(HeroBattleDataExtraType.class);
                                                    list_extra_0.add(readSize(reader));
                                                }
                                                List list_key_0 = new ArrayList();
                                                // item_index_0 walks the entries in the same order
                                                // as list_value, which keeps the per-entry counts,
                                                // key lists and value lists lined up.
                                                int item_index_0 = 0;
                                                for (HeroBattleData item : ((List<HeroBattleData>) list_value.get(0))) {
                                                    list_key_0.add(new ArrayList<HeroBattleDataExtraType>());
                                                    for (int map_index_0 = 0, num_entries = (Integer) list_extra_0.get(item_index_0); map_index_0 < num_entries; map_index_0++) {
                                                        int i = CommonUtils.unpackInt(reader);
                                                        HeroBattleDataExtraType enumValue = i >= 0 && i < HeroBattleDataExtraType.valuesCached().length ? HeroBattleDataExtraType.valuesCached()[i] : HeroBattleDataExtraType.DEFAULT;
                                                        ((List<HeroBattleDataExtraType>) list_key_0.get(item_index_0)).add(enumValue);
                                                    }
                                                    item_index_0++;
                                                }
                                                List list_value_0 = new ArrayList();
                                                item_index_0 = 0;
                                                for (HeroBattleData item : ((List<HeroBattleData>) list_value.get(0))) {
                                                    list_value_0.add(new ArrayList<String>());
                                                    for (int map_index_0 = 0, num_entries = (Integer) list_extra_0.get(item_index_0); map_index_0 < num_entries; map_index_0++) {
                                                        java.lang.String s = CommonUtils.unpackString(reader);
                                                        ((List<String>) list_value_0.get(item_index_0)).add(s);
                                                    }
                                                    item_index_0++;
                                                }
                                                // Pairs keys with strings per entry; a repeated or
                                                // fallback extra type keeps the later string.
                                                item_index_0 = 0;
                                                for (HeroBattleData item : ((List<HeroBattleData>) list_value.get(0))) {
                                                    List<HeroBattleDataExtraType> key_list = (List<HeroBattleDataExtraType>) list_key_0.get(item_index_0);
                                                    List<String> value_list = (List<String>) list_value_0.get(item_index_0);
                                                    for (int map_index = 0, num_entries = (Integer) list_extra_0.get(item_index_0); map_index < num_entries; map_index++) {
                                                        item.extra.put(key_list.get(map_index), value_list.get(map_index));
                                                    }
                                                    item_index_0++;
                                                }
                                            } break;
                                            case STOP:
                                                return false;
                                        }
                                    }

                                    // Closes the nested block opened for the mode values before
                                    // the modes and values are paired.
                                    reader.endNested();
                                    List<GameMode> key_list = (List<GameMode>) list_key.get(0);
                                    List<HeroBattleData> value_list = (List<HeroBattleData>) list_value.get(0);
                                    for (int map_index = 0, num_entries = (Integer) list_modePersistentData.get(0); map_index < num_entries; map_index++) {
                                        heroData.modePersistentData.put(key_list.get(map_index), value_list.get(map_index));
                                    }
                                }
                            } break;
                            case STOP:
                                return false;
                        }
                    }

                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ: {
                                {
                                    // Booleans are read with unpackBoolean. isMercenary and
                                    // isLegendary follow modePersistentData in the fixed order.
                                    heroData.isMercenary = com.prirevik.common.util.CommonUtils.unpackBoolean(reader);
                                }
                            } break;
                            case STOP:
                                return false;
                        }
                    }

                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ: {
                                {
                                    heroData.isLegendary = com.prirevik.common.util.CommonUtils.unpackBoolean(reader);
                                }
                            } break;
                            case STOP:
                                return false;
                        }
                    }

                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ: {
                                {
                                    int index = CommonUtils.unpackInt(reader);
                                    // The skin is decoded as an ItemType index, with
                                    // ItemType.DEFAULT for an out-of-range value.
                                    heroData.skin = (index >= 0 && index < ItemType.valuesCached().length ? ItemType.valuesCached()[index] : ItemType.DEFAULT);
                                }
                            } break;
                            case STOP:
                                return false;
                        }
                    }

                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ: {
                                {
                                    // Rune slots map to RuneData with the same count, keys, then
                                    // nested value columns layout. The RuneData columns run from
                                    // iD to fusionPoints, with the bonuses map between stars and
                                    // fusionPoints.
                                    List list_runes = new ArrayList<Integer>();
                                    heroData.runes = new EnumMap<RuneEquipSlot, RuneData>(RuneEquipSlot.class);
                                    list_runes.add(readSize(reader));
                                    List list_key = new ArrayList<Object>();
                                    list_key.add(new ArrayList<RuneEquipSlot>());
                                    for (int map_index = 0, num_entries = (Integer) list_runes.get(0); map_index < num_entries; map_index++) {
                                        int i = CommonUtils.unpackInt(reader);
                                        // Out-of-range slots fall back to RuneEquipSlot.DEFAULT,
                                        // so several bad keys collapse into one entry when the
                                        // pairs are built.
                                        RuneEquipSlot enumValue = i >= 0 && i < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[i] : RuneEquipSlot.DEFAULT;
                                        ((List<RuneEquipSlot>) list_key.get(0)).add(enumValue);
                                    }
                                    List list_value = new ArrayList<Object>();
                                    reader.beginNested();
                                    list_value.add(new ArrayList<RuneData>());
                                    for (int num_entries = (Integer) list_runes.get(0), item_index = 0; item_index < num_entries; item_index++) {
                                        RuneData item = new RuneData();
                                        ((List<RuneData>) list_value.get(0)).add(item);
                                    }
                                    if (reader.available() != 0) {
                                        switch (shouldReadNext(16, reader)) {
                                            case READ: {
                                                for (RuneData item : ((List<RuneData>) list_value.get(0))) {
                                                    // iD is the only long column here and uses
                                                    // unpackLong; the other numeric columns are ints.
                                                    item.iD = CommonUtils.unpackLong(reader);
                                                }
                                            } break;
                                            case STOP:
                                                return false;
                                        }
                                    }

                                    if (reader.available() != 0) {
                                        switch (shouldReadNext(16, reader)) {
                                            case READ: {
                                                for (RuneData item : ((List<RuneData>) list_value.get(0))) {
                                                    int i = CommonUtils.unpackInt(reader);
                                                    item.type = i >= 0 && i < RuneSetType.valuesCached().length ? RuneSetType.valuesCached()[i] : RuneSetType.DEFAULT;
                                                }
                                            } break;
                                            case STOP:
                                                return false;
                                        }
                                    }

                                    if (reader.available() != 0) {
                                        switch (shouldReadNext(16, reader)) {
                                            case READ: {
                                                for (RuneData item : ((List<RuneData>) list_value.get(0))) {
                                                    int i = CommonUtils.unpackInt(reader);
                                                    // Each rune also carries its slot as a field, read
                                                    // from its own column separately from the map key
                                                    // decoded above.
                                                    item.slot = i >= 0 && i < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[i] : RuneEquipSlot.DEFAULT;
                                                }
                                            } break;
                                            case STOP:
                                                return false;
                                        }
                                    }

                                    if (reader.available() != 0) {
                                        switch (shouldReadNext(16, reader)) {
                                            case READ: {
                                                for (RuneData item : ((List<RuneData>) list_value.get(0))) {
                                                    int i = CommonUtils.unpackInt(reader);
                                                    item.rarity = i >= 0 && i < Rarity.valuesCached().length ? Rarity.valuesCached()[i] : Rarity.DEFAULT;
                                                }
                                            } break;
                                            case STOP:
                                                return false;
                                        }
                                    }

                                    if (reader.available() != 0) {
                                        switch (shouldReadNext(16, reader)) {
                                            case READ: {
                                                for (RuneData item : ((List<RuneData>) list_value.get(0))) {
                                                    int i = CommonUtils.unpackInt(reader);
                                                    // heroRestriction is decoded as a UnitType index,
                                                    // with UnitType.DEFAULT as the fallback.
                                                    item.heroRestriction = i >= 0 && i < UnitType.valuesCached().length ? UnitType.valuesCached()[i] : UnitType.DEFAULT;
                                                }
                                            } break;
                                            case STOP:
                                                return false;
                                        }
                                    }

                                    if (reader.available() != 0) {
                                        switch (shouldReadNext(16, reader)) {
                                            case READ: {
                                                for (RuneData item : ((List<RuneData>) list_value.get(0))) {
                                                    item.level = com.prirevik.common.util.CommonUtils.unpackInt(reader);
                                                }
                                            } break;
                                            case STOP:
                                                return false;
                                        }
                                    }

                                    if (reader.available() != 0) {
                                        switch (shouldReadNext(16, reader)) {
                                            case READ: {
                                                for (RuneData item : ((List<RuneData>) list_value.get(0))) {
                                                    item.stars = com.prirevik.common.util.CommonUtils.unpackInt(reader);
                                                }
                                            } break;
                                            case STOP:
                                                return false;
                                        }
                                    }

                                    if (reader.available() != 0) {
                                        switch (shouldReadNext(16, reader)) {
                                            case READ: {
                                                // Bonuses are the deepest level: one count per rune,
                                                // then all string keys rune by rune, then a nested
                                                // block of RuneBonusData columns flattened across
                                                // every rune's bonuses. Example: runes with 2 and 0
                                                // bonuses read counts 2 and 0, then two keys, and
                                                // then each column holds two values.
                                                List list_bonuses = new ArrayList();
                                                for (RuneData item : ((List<RuneData>) list_value.get(0))) {
                                                    // Each rune gets an empty HashMap with initial
                                                    // capacity 0, so a rune with a zero count ends with
                                                    // an empty bonuses map.
                                                    item.bonuses = new HashMap<String, RuneBonusData>(0);
                                                    list_bonuses.add(readSize(reader));
                                                }
                                                List list_key_0 = new ArrayList();
                                                int item_index_0 = 0;
                                                for (RuneData item : ((List<RuneData>) list_value.get(0))) {
                                                    list_key_0.add(new ArrayList<String>());
                                                    for (int map_index_0 = 0, num_entries = (Integer) list_bonuses.get(item_index_0); map_index_0 < num_entries; map_index_0++) {
                                                        java.lang.String s = CommonUtils.unpackString(reader);
                                                        ((List<String>) list_key_0.get(item_index_0)).add(s);
                                                    }
                                                    item_index_0++;
                                                }
                                                List list_value_0 = new ArrayList();
                                                // Opens a nested block for the bonus values. It is
                                                // closed after subLevel, before the bonuses are
                                                // paired and before fusionPoints is read at the rune
                                                // level.
                                                reader.beginNested();
                                                item_index_0 = 0;
                                                for (RuneData item : ((List<RuneData>) list_value.get(0))) {
                                                    list_value_0.add(new ArrayList<RuneBonusData>());
                                                    for (int map_index_0 = 0, num_entries = (Integer) list_bonuses.get(item_index_0); map_index_0 < num_entries; map_index_0++) {
                                                        RuneBonusData item_0 = new RuneBonusData();
                                                        ((List<RuneBonusData>) list_value_0.get(item_index_0)).add(item_0);
                                                    }
                                                    item_index_0++;
                                                }
                                                if (reader.available() != 0) {
                                                    switch (shouldReadNext(16, reader)) {
                                                        case READ: {
                                                            // rune_index selects the bonus objects of the
                                                            // current rune, so each column is read rune by rune,
                                                            // and within a rune bonus by bonus.
                                                            int rune_index = 0;
                                                            for (RuneData item : ((List<RuneData>) list_value.get(0))) {
                                                                for (RuneBonusData item_0 : ((List<RuneBonusData>) list_value_0.get(rune_index))) {
                                                                    item_0.statType = CommonUtils.unpackString(reader);
                                                                }
                                                                rune_index++;
                                                            }
                                                        } break;
                                                        case STOP:
                                                            return false;
                                                    }
                                                }

                                                if (reader.available() != 0) {
                                                    switch (shouldReadNext(16, reader)) {
                                                        case READ: {
                                                            int rune_index = 0;
                                                            for (RuneData item : ((List<RuneData>) list_value.get(0))) {
                                                                for (RuneBonusData item_0 : ((List<RuneBonusData>) list_value_0.get(rune_index))) {
                                                                    int i = CommonUtils.unpackInt(reader);
                                                                    // Bonus types use the ordinal rule, with
                                                                    // RuneBonusType.DEFAULT as the fallback.
                                                                    item_0.bonusType = i >= 0 && i < RuneBonusType.valuesCached().length ? RuneBonusType.valuesCached()[i] : RuneBonusType.DEFAULT;
                                                                }
                                                                rune_index++;
                                                            }
                                                        } break;
                                                        case STOP:
                                                            return false;
                                                    }
                                                }

                                                if (reader.available() != 0) {
                                                    switch (shouldReadNext(16, reader)) {
                                                        case READ: {
                                                            int rune_index = 0;
                                                            for (RuneData item : ((List<RuneData>) list_value.get(0))) {
                                                                for (RuneBonusData item_0 : ((List<RuneBonusData>) list_value_0.get(rune_index))) {
                                                                    item_0.subLevel = com.prirevik.common.util.CommonUtils.unpackInt(reader);
                                                                }
                                                                rune_index++;
                                                            }
                                                        } break;
                                                        case STOP:
                                                            return false;
                                                    }
                                                }

                                                reader.endNested();
                                                item_index_0 = 0;
                                                // item_0 here is a RuneData. Its bonuses map gets
                                                // string keys paired by position with bonus objects,
                                                // and a repeated key keeps the later bonus.
                                                for (RuneData item_0 : ((List<RuneData>) list_value.get(0))) {
                                                    List<String> key_list_0 = (List<String>) list_key_0.get(item_index_0);
                                                    List<RuneBonusData> value_list_0 = (List<RuneBonusData>) list_value_0.get(item_index_0);
                                                    for (int map_index_0 = 0, num_entries_0 = (Integer) list_bonuses.get(item_index_0); map_index_0 < num_entries_0; map_index_0++) {
                                                        item_0.bonuses.put(key_list_0.get(map_index_0), value_list_0.get(map_index_0));
                                                    }
                                                    item_index_0++;
                                                }
                                            } break;
                                            case STOP:
                                                return false;
                                        }
                                    }

                                    if (reader.available() != 0) {
                                        switch (shouldReadNext(16, reader)) {
                                            case READ: {
                                                for (RuneData item : ((List<RuneData>) list_value.get(0))) {
                                                    // fusionPoints is read after the bonuses block
                                                    // closes, still inside the rune value block.
                                                    item.fusionPoints = com.prirevik.common.util.CommonUtils.unpackInt(reader);
                                                }
                                            } break;
                                            case STOP:
                                                return false;
                                        }
                                    }

                                    // Closes the rune value block; the loop below then fills
                                    // heroData.runes.
                                    reader.endNested();
                                    List<RuneEquipSlot> key_list = (List<RuneEquipSlot>) list_key.get(0);
                                    List<RuneData> value_list = (List<RuneData>) list_value.get(0);
                                    for (int map_index = 0, num_entries = (Integer) list_runes.get(0); map_index < num_entries; map_index++) {
                                        heroData.runes.put(key_list.get(map_index), value_list.get(map_index));
                                    }
                                }
                            } break;
                            case STOP:
                                return false;
                        }
                    }

                    // Closes the outer HeroData block opened by the first beginNested, which
                    // returns the reader to the message level for heroBattleData.
                    reader.endNested();
                    break;
                case STOP:
                    return false;
            }
        }

        return true;
    }

    /**
     * Decodes the HeroBattleData part: an outer tag and a nested block holding a unit type that is
     * consumed, then health, energy and the extra map, each guarded by the bytes remaining.
     * Returns false on STOP and true otherwise, including when the part is absent.
     */
    protected boolean innerReadFieldHeroBattleData(PacketReader reader) throws java.io.IOException {
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    reader.beginNested();
                    // A fresh object replaces the current one, so omitted fields take
                    // HeroBattleData's initial values.
                    heroBattleData = new HeroBattleData();
                    UnitType defaultType = UnitType.DEFAULT;
                    if (reader.available() != 0) {
                        // As with the mode values in HeroData, this field's tag is checked with
                        // 32. The index below is still consumed, so that health starts at the
                        // right byte.
                        switch (shouldReadNext(32, reader)) {
                            case READ: {
                                {
                                    // the stored unit type is read but not kept
                                    int i = CommonUtils.unpackInt(reader);
                                    UnitType enumValue = i >= 0 && i < UnitType.valuesCached().length ? UnitType.valuesCached()[i] : UnitType.DEFAULT;
                                }
                            } break;
                            case STOP:
                                return false;
                        }
                    }

                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ: {
                                {
                                    heroBattleData.health = com.prirevik.common.util.CommonUtils.unpackInt(reader);
                                }
                            } break;
                            case STOP:
                                return false;
                        }
                    }

                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ: {
                                {
                                    heroBattleData.energy = com.prirevik.common.util.CommonUtils.unpackInt(reader);
                                }
                            } break;
                            case STOP:
                                return false;
                        }
                    }

                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ: {
                                {
                                    // The extra map uses the flat layout: count, then all extra
                                    // type indexes, then all strings, paired by position. Example:
                                    // count 2, keys 0 and 1, strings a and b give extra
                                    // {valuesCached()[0]=a, valuesCached()[1]=b}.
                                    List list_extra = new ArrayList<Integer>();
                                    heroBattleData.extra = new EnumMap<HeroBattleDataExtraType, String>(HeroBattleDataExtraType.class);
                                    list_extra.add(readSize(reader));
                                    List list_key = new ArrayList<Object>();
                                    list_key.add(new ArrayList<HeroBattleDataExtraType>());
                                    for (int map_index = 0, num_entries = (Integer) list_extra.get(0); map_index < num_entries; map_index++) {
                                        int i = CommonUtils.unpackInt(reader);
                                        HeroBattleDataExtraType enumValue = i >= 0 && i < HeroBattleDataExtraType.valuesCached().length ? HeroBattleDataExtraType.valuesCached()[i] : HeroBattleDataExtraType.DEFAULT;
                                        ((List<HeroBattleDataExtraType>) list_key.get(0)).add(enumValue);
                                    }
                                    List list_value = new ArrayList<Object>();
                                    list_value.add(new ArrayList<String>());
                                    for (int map_index = 0, num_entries = (Integer) list_extra.get(0); map_index < num_entries; map_index++) {
                                        java.lang.String s = CommonUtils.unpackString(reader);
                                        ((List<String>) list_value.get(0)).add(s);
                                    }
                                    List<HeroBattleDataExtraType> key_list = (List<HeroBattleDataExtraType>) list_key.get(0);
                                    List<String> value_list = (List<String>) list_value.get(0);
                                    // Repeated or fallback keys overwrite earlier entries in the
                                    // EnumMap, so the map can end with fewer entries than the
                                    // count.
                                    for (int map_index = 0, num_entries = (Integer) list_extra.get(0); map_index < num_entries; map_index++) {
                                        heroBattleData.extra.put(key_list.get(map_index), value_list.get(map_index));
                                    }
                                }
                            } break;
                            case STOP:
                                return false;
                        }
                    }

                    // Closes the HeroBattleData block opened above before the method reports
                    // success.
                    reader.endNested();
                    break;
                case STOP:
                    return false;
            }
        }

        return true;
    }

    /**
     * Reads the V1 layout, in which each part is introduced by the packed int 42 and decoded by
     * that part's own innerReadV1. readHeader true means the caller already consumed the first
     * marker, as the reading constructor does with raw bytes. False makes this method read and
     * check the marker itself.
     */
    public void innerReadV1(PacketReader reader, boolean readHeader) throws java.io.IOException {
        // When readHeader is false and the stream is empty, or the first int is not 42, nothing
        // more is read and both fields keep their current objects.
        if (readHeader || (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42)) {
            heroData = new HeroData();
            // false is passed because the marker for this part was just handled here.
            heroData.innerReadV1(reader, false);
            // The HeroBattleData part is optional. Without remaining bytes or without a second 42
            // marker, heroBattleData keeps its previous object even though heroData has already
            // been replaced.
            if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                heroBattleData = new HeroBattleData();
                heroBattleData.innerReadV1(reader, false);
            }
        }
    }

    @Override
    public void writeData(PacketWriter writer) throws java.io.IOException {
        // Each part is written as the byte 16 followed by its fields inside a nested block, the
        // same shape the tagged readers check with shouldReadNext(16, ...) and beginNested.
        writer.write(16);
        writer.beginNested();
        heroData.writeData(writer);
        writer.endNested();
        // heroBattleData must follow heroData, because innerRead decodes them in that order.
        writer.write(16);
        writer.beginNested();
        heroBattleData.writeData(writer);
        writer.endNested();
    }

    @Override
    public void writeDataV1(PacketWriter writer) throws java.io.IOException {
        // Mirrors innerReadV1: a packed 42 comes before each part, heroData first, and innerReadV1
        // checks the second marker with unpackInt before it reads heroBattleData.
        CommonUtils.packInt(writer, 42);
        heroData.writeDataV1(writer);
        CommonUtils.packInt(writer, 42);
        heroBattleData.writeDataV1(writer);
    }

    @Override
    public String toString() {
        // Relies on the toString of both parts; Java string concatenation prints a null field as
        // null.
        return "HeroPersistentData " + "[heroData=" + heroData + ", heroBattleData=" + heroBattleData + "]";
    }

    /**
     * Gives static access to FULL_NAME, for code that needs the message name without an instance.
     */
    public static String getFullName_Static() {
        return FULL_NAME;
    }

    /**
     * Both fields are public and start as empty objects, and reads replace them with new objects.
     * writeData and writeDataV1 call methods on both, so a null assigned here makes writing throw
     * NullPointerException.
     */
    public HeroData heroData = new HeroData();
    public HeroBattleData heroBattleData = new HeroBattleData();
}
