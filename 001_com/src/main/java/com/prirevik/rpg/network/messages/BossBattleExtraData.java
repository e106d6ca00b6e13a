/*
 * Encodes and decodes one message about a boss battle: the chapter and level cleared, the team
 * level, the unit types used, opponent lineups with deeply nested hero, item, battle and rune
 * data, elapsed times, and time-bonus rank strings. Two wire formats exist. In V1, each top-level
 * field is preceded by an int marker 42, and each lineup reads and writes itself through Lineup's
 * own V1 methods. In the later format, each field is preceded by a tag byte 16, checked on read
 * through shouldReadNext, and the opponent data is flattened column by column inside paired
 * beginNested/endNested sections. The reading constructor picks the format from the first byte.
 * writeData and innerRead must walk the same fields in the same order and nesting for a round trip
 * to line up.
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
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Message with public, mutable fields that callers fill in before writing or read after decoding.
 * The reading code replaces each list and map wholesale instead of appending to it. The writing
 * code dereferences every list and nested map it walks, so every reachable collection must be
 * non-null when writeData or writeDataV1 runs.
 */
public class BossBattleExtraData extends GruntMessage {

    /**
     * The same string goes to both superclass constructors and is returned by getFullName_Static,
     * so a change here changes all three at once.
     */
    private static final String FULL_NAME = "BossBattleExtraData1";

    /**
     * Stays at -1 when decoding stops before this field, for example when the stream is empty or a
     * STOP comes first.
     */
    public Integer clearedChapter = -1;
    /**
     * Like clearedChapter, this keeps -1 unless the decoder reaches this field; innerRead reads it
     * second and innerReadV1 reads it after its second marker.
     */
    public Integer clearedLevel = -1;
    /**
     * Starts at 0 rather than -1, so a partially decoded message reports team level 0 when this
     * third field is never reached.
     */
    public Integer teamLevel = 0;
    /**
     * Empty list with capacity 0. A successful read replaces it with a new list sized from the
     * stream. Both writers call size() on it and ordinal() on each element, so a null list or a
     * null element would fail during writing.
     */
    public List<UnitType> usedUnits = new ArrayList<>(0);
    /**
     * Each Lineup carries a lineup list of HeroData. The tagged writer reads every hero's type,
     * rarity, skin, skills, items, modePersistentData and runes, so all of these must be set on
     * every hero before writeData.
     */
    public List<Lineup> opponents = new ArrayList<>(0);
    /**
     * Written and read with packLong/unpackLong, one entry per element after a size prefix. The
     * elements are boxed Longs, so a null entry cannot be packed.
     */
    public List<Long> elapsedTimes = new ArrayList<>(0);
    /**
     * Written with packString and read back with unpackString in list order, after a size prefix
     * written by packInt.
     */
    public List<String> distributedTimeBonusRanks = new ArrayList<>(0);

    /**
     * Builds an outgoing message whose fields keep their declared defaults until the caller
     * assigns them.
     */
    public BossBattleExtraData() {
        super(FULL_NAME);
    }

    /**
     * Decodes a message from a reader that the superclass constructor has already advanced.
     * Whatever bytes remain decide whether the body is V1 or the tagged format.
     */
    public BossBattleExtraData(PacketReader packetReader) throws IOException {
        super(FULL_NAME, packetReader);
        // When nothing follows the base data, the message is marked V1 and every field keeps its
        // default; no field reader is called.
        if (packetReader.available() == 0) {
            // Implicit v1
            setVersion(ProtocolVersion.V1);
        } else {
            // A single raw byte (read(), not unpackInt) is taken to tell the formats apart before
            // any field is decoded.
            final int ver = packetReader.read();
            // The byte checks in this branch line up with the leading packInt(out, 42) that
            // writeDataV1 emits before clearedChapter.
            if (ver == 42) {
                // V1 data: marker 42 followed by three zero bytes
                if (packetReader.read() == 0 && packetReader.read() == 0 && packetReader.read() == 0) {
                    // Implicit v1
                    setVersion(ProtocolVersion.V1);
                    // Passes first=true because the marker for clearedChapter has just been
                    // consumed byte by byte here, so innerReadV1 must not look for that marker
                    // again.
                    innerReadV1(packetReader, true);
                }
            } else if (ver == 43) {
                // Marked as a later version
                innerRead(packetReader);
            } else {
                // Any other first byte aborts construction with an unchecked RuntimeException
                // rather than an IOException, so callers that catch only IOException will not
                // intercept it.
                throw new RuntimeException("Incompatable grunt version '" + ver + "'");
            }
        }
    }

    /**
     * Reads the tagged format in the same order writeData writes it: three ints, then used units,
     * opponents, elapsed times and ranks. Returns false as soon as any field's shouldReadNext
     * gives STOP. Returns true when every field reader completed, including when input simply ran
     * out, which leaves the remaining fields at their defaults. Results other than READ or STOP
     * fall out of the switch without reading, so that field keeps its value and the next one is
     * tried.
     */
    protected boolean innerRead(PacketReader in) throws IOException {
        if (in.available() != 0) {
            // Each of the three scalar fields is expected behind tag 16, the byte writeData writes
            // before them.
            switch (shouldReadNext(16, in)) {
                case READ:
                    // Replaces the -1 default. On a STOP, clearedChapter and every later field
                    // stay untouched.
                    this.clearedChapter = CommonUtils.unpackInt(in);
                    break;
                case STOP:
                    return false;
            }
        }

        // Checked again separately, so a stream that ends right after clearedChapter still returns
        // true with clearedLevel left at -1.
        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
                case READ:
                    this.clearedLevel = CommonUtils.unpackInt(in);
                    break;
                case STOP:
                    return false;
            }
        }

        // Same pattern for the third scalar. Once input is empty, the available() guards in the
        // field readers below skip them all and each returns true.
        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
                case READ:
                    this.teamLevel = CommonUtils.unpackInt(in);
                    break;
                case STOP:
                    return false;
            }
        }

        // The nested calls enforce order. A later reader runs only after the earlier one returned
        // true, so a STOP inside opponents leaves elapsedTimes and distributedTimeBonusRanks at
        // their empty defaults and the whole method returns false.
        if (innerReadFieldUsedUnits(in)) {
            if (innerReadFieldOpponents(in)) {
                if (innerReadFieldElapsedTimes(in)) {
                    if (innerReadFieldDistributedTimeBonusRanks(in)) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
            return false;
        }
        return false;

    }

    /**
     * Reads a size followed by that many ordinals, one per unit. Returns false only on STOP and
     * true otherwise, including when input is exhausted and the default empty list is kept.
     */
    protected boolean innerReadFieldUsedUnits(PacketReader in) throws IOException {
        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
                case READ: {
                    // The size comes from the stream, and the new list replaces the old one with
                    // exactly that capacity.
                    int size = CommonUtils.unpackSize(in);
                    this.usedUnits = new ArrayList<>(size);
                    for (int i = 0; i < size; ++i) {
                        int ordinal = CommonUtils.unpackInt(in);
                        // Ordinals outside the enum range become UnitType.DEFAULT instead of
                        // throwing. With a five-value enum, ordinal 7 or -1 becomes DEFAULT, while
                        // ordinal 3 maps to the fourth constant. The list length therefore always
                        // equals the size read.
                        UnitType element = (ordinal < 0 || ordinal >= UnitType.valuesCached().length ? UnitType.DEFAULT : UnitType.valuesCached()[ordinal]);
                        this.usedUnits.add(element);
                    }
                    break;
                }
                case STOP:
                    return false;
            }
        }

        return true;
    }

    /**
     * Decodes all opponents in column order instead of object by object. First comes the opponent
     * count, then one lineup size per opponent, then one column per hero field covering every hero
     * of every opponent in order. Map-valued fields become three passes: sizes, all keys, then all
     * values. The per-column index variables flatten the opponent and hero nesting into one
     * running position that must match the writer's iteration exactly.
     */
    protected boolean innerReadFieldOpponents(PacketReader in) throws IOException {
        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
                case READ: {
                    // Opens the opponents section that writeData begins just before writing the
                    // opponent count. The matching endNested comes after the lineup section
                    // closes.
                    in.beginNested();
                    int tempOuterSize = 0;
                    // The count of Lineup objects. It is read before any lineup data because every
                    // later column is iterated per opponent.
                    tempOuterSize = CommonUtils.unpackSize(in);
                    this.opponents = new ArrayList<>(tempOuterSize);
                    // Placeholders are created up front so each later column can fill the same
                    // objects in place. With a count of 2, two empty Lineups exist before any hero
                    // data arrives.
                    for (int i = 0; i < tempOuterSize; ++i) {
                        Lineup newLineup = new Lineup();
                        this.opponents.add(newLineup);
                    }
                    // -------------------- lineup --------------------
                    if (in.available() != 0) {
                        // The lineup column has its own tag and nested section. A STOP here
                        // abandons the whole opponents field, leaving Lineups with whatever lineup
                        // lists they were constructed with.
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                // Opens the hero section that writeData begins before writing
                                // per-opponent lineup sizes. It is closed after the runes column.
                                in.beginNested();
                                int tempInnerSize = 0;
                                for (Lineup o : this.opponents) {
                                    // One size per opponent, in opponent order. For sizes 3 and 1,
                                    // opponent 0 gets three heroes and opponent 1 gets one, so
                                    // each per-hero column below carries four values.
                                    tempInnerSize = CommonUtils.unpackSize(in);
                                    o.lineup = new ArrayList<>(tempInnerSize);
                                    // Empty HeroData objects are added here; their fields are
                                    // filled later by the per-column passes.
                                    for (int i2 = 0; i2 < tempInnerSize; ++i2) {
                                        HeroData newHero = new HeroData();
                                        o.lineup.add(newHero);
                                    }
                                }
                                // -------------------- type --------------------
                                if (in.available() != 0) {
                                    // One ordinal per hero across all opponents. With lineups of 3
                                    // and 1 heroes, four ints are read: the first three for
                                    // opponent 0's heroes, the last for opponent 1's.
                                    switch (shouldReadNext(16, in)) {
                                        case READ: {
                                            int tempUnpackedValue = 0;
                                            for (Lineup o : this.opponents) {
                                                for (HeroData f : o.lineup) {
                                                    tempUnpackedValue = CommonUtils.unpackInt(in);
                                                    // Out-of-range ordinals fall back to
                                                    // UnitType.DEFAULT, the same rule used for
                                                    // usedUnits.
                                                    f.type = (tempUnpackedValue < 0 || tempUnpackedValue >= UnitType.valuesCached().length ? UnitType.DEFAULT : UnitType.valuesCached()[tempUnpackedValue]);
                                                }
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                    }
                                }

                                // -------------------- rarity --------------------
                                if (in.available() != 0) {
                                    // Rarity follows type in the stream because writeData writes
                                    // the rarity column right after the type column. Swapping the
                                    // two columns in one method without the other would shift
                                    // every value.
                                    switch (shouldReadNext(16, in)) {
                                        case READ: {
                                            int tempUnpackedValue = 0;
                                            for (Lineup o : this.opponents) {
                                                for (HeroData f : o.lineup) {
                                                    tempUnpackedValue = CommonUtils.unpackInt(in);
                                                    // Ordinals outside Rarity's range become
                                                    // Rarity.DEFAULT.
                                                    f.rarity = (tempUnpackedValue < 0 || tempUnpackedValue >= Rarity.valuesCached().length ? Rarity.DEFAULT : Rarity.valuesCached()[tempUnpackedValue]);
                                                }
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                    }
                                }

                                // -------------------- level --------------------
                                if (in.available() != 0) {
                                    // Level is stored as the raw int, with no range check, one per
                                    // hero in the same flattened order as the previous columns.
                                    switch (shouldReadNext(16, in)) {
                                        case READ: {
                                            int tempUnpackedValue = 0;
                                            for (Lineup o : this.opponents) {
                                                for (HeroData f : o.lineup) {
                                                    tempUnpackedValue = CommonUtils.unpackInt(in);
                                                    f.level = tempUnpackedValue;
                                                }
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                    }
                                }

                                // -------------------- eXP --------------------
                                if (in.available() != 0) {
                                    // eXP is copied as the raw int, one per hero in flattened
                                    // order.
                                    switch (shouldReadNext(16, in)) {
                                        case READ: {
                                            int tempUnpackedValue = 0;
                                            for (Lineup o : this.opponents) {
                                                for (HeroData f : o.lineup) {
                                                    tempUnpackedValue = CommonUtils.unpackInt(in);
                                                    f.eXP = tempUnpackedValue;
                                                }
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                    }
                                }

                                // -------------------- stars --------------------
                                if (in.available() != 0) {
                                    // Hero stars are taken as the raw int, one per hero.
                                    switch (shouldReadNext(16, in)) {
                                        case READ: {
                                            int tempUnpackedValue = 0;
                                            for (Lineup o : this.opponents) {
                                                for (HeroData f : o.lineup) {
                                                    tempUnpackedValue = CommonUtils.unpackInt(in);
                                                    f.stars = tempUnpackedValue;
                                                }
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                    }
                                }

                                // -------------------- skills --------------------
                                if (in.available() != 0) {
                                    // The skills map is read in three passes over all heroes:
                                    // first every hero's entry count, then every hero's keys, then
                                    // every hero's values. The keys and values are then zipped
                                    // into each hero's map. For sizes 2 and 1, the stream holds
                                    // the sizes 2,1, then three skill ordinals, then three ints.
                                    switch (shouldReadNext(16, in)) {
                                        case READ: {
                                            List<Integer> sizes = new ArrayList<>();
                                            for (Lineup o : this.opponents) {
                                                for (HeroData h : o.lineup) {
                                                    // Each hero gets a fresh EnumMap here, before any
                                                    // keys arrive, so a hero with size 0 still ends up
                                                    // with an empty, non-null map.
                                                    h.skills = new EnumMap<>(SkillType.class);
                                                    // sizes is indexed by hero in flattened order, and
                                                    // the key and value passes below reuse it so each
                                                    // hero consumes exactly its own count.
                                                    sizes.add(CommonUtils.unpackSize(in));
                                                }
                                            }
                                            List<List<SkillType>> keys = new ArrayList<>();

                                            // index is the flattened hero position. It resets to 0
                                            // before each pass and advances once per hero, even
                                            // for heroes with no entries, to stay aligned with
                                            // sizes.
                                            int index = 0, size = 0, tempUnpackedValue = 0;
                                            SkillType tempEnumValue;
                                            for (Lineup o : this.opponents) {
                                                for (HeroData h : o.lineup) {
                                                    keys.add(new ArrayList<SkillType>());
                                                    size = sizes.get(index);
                                                    for (int i = 0; i < size; ++i) {
                                                        tempUnpackedValue = CommonUtils.unpackInt(in);
                                                        // Out-of-range skill ordinals become
                                                        // SkillType.DEFAULT. If two keys of one hero both
                                                        // decode to the same constant, the later put
                                                        // overwrites the earlier one, so that hero's map
                                                        // holds fewer entries than its size.
                                                        tempEnumValue = (tempUnpackedValue < 0 || tempUnpackedValue >= SkillType.valuesCached().length ? SkillType.DEFAULT : SkillType.valuesCached()[tempUnpackedValue]);
                                                        keys.get(index).add(tempEnumValue);
                                                    }
                                                    ++index;
                                                }
                                            }
                                            List<List<Integer>> values = new ArrayList<>();

                                            // The value pass starts only after all keys of all
                                            // heroes have been read, because the writer emits
                                            // every key before any value.
                                            index = 0;
                                            Integer tempUnpackedValue2 = 0;
                                            for (Lineup o : this.opponents) {
                                                for (HeroData h : o.lineup) {
                                                    values.add(new ArrayList<Integer>());
                                                    size = sizes.get(index);
                                                    for (int i = 0; i < size; ++i) {
                                                        // Each value is unpacked as an int and boxed into
                                                        // the per-hero value list, in the same position as
                                                        // its key.
                                                        tempUnpackedValue2 = CommonUtils.unpackInt(in);
                                                        values.get(index).add(tempUnpackedValue2);
                                                    }
                                                    ++index;
                                                }
                                            }
                                            // The zip pass pairs the i-th key with the i-th value
                                            // for each hero. Using the same sizes entry keeps the
                                            // two lists in step.
                                            index = 0;
                                            for (Lineup o : this.opponents) {
                                                for (HeroData h : o.lineup) {
                                                    List<SkillType> keys2 = keys.get(index);
                                                    List<Integer> values2 = values.get(index);
                                                    size = sizes.get(index);
                                                    for (int i = 0; i < size; ++i) {
                                                        // put into the EnumMap; a repeated key keeps only
                                                        // the last value.
                                                        h.skills.put(keys2.get(i), values2.get(i));
                                                    }
                                                    ++index;
                                                }
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                    }
                                }

                                // -------------------- items --------------------
                                if (in.available() != 0) {
                                    // Items use the same size/key passes as skills, but each value
                                    // is an EquippedItemData object. Its fields arrive as separate
                                    // sub-columns inside their own nested section.
                                    switch (shouldReadNext(16, in)) {
                                        case READ: {
                                            List<Integer> sizes = new ArrayList<>();
                                            for (Lineup o : this.opponents) {
                                                for (HeroData h : o.lineup) {
                                                    // A fresh EnumMap per hero, keyed by equip slot,
                                                    // created before the sizes are consumed.
                                                    h.items = new EnumMap<>(HeroEquipSlot.class);
                                                    sizes.add(CommonUtils.unpackSize(in));
                                                }
                                            }
                                            List<List<HeroEquipSlot>> keys = new ArrayList<>();

                                            int index = 0, size = 0, tempUnpackedValue = 0;
                                            HeroEquipSlot tempEnumValue;
                                            for (Lineup o : this.opponents) {
                                                for (HeroData h : o.lineup) {
                                                    keys.add(new ArrayList<HeroEquipSlot>());
                                                    size = sizes.get(index);
                                                    for (int i = 0; i < size; ++i) {
                                                        tempUnpackedValue = CommonUtils.unpackInt(in);
                                                        // Out-of-range slot ordinals fall back to
                                                        // HeroEquipSlot.ONE rather than a DEFAULT constant.
                                                        tempEnumValue = (tempUnpackedValue < 0 || tempUnpackedValue >= HeroEquipSlot.valuesCached().length ? HeroEquipSlot.ONE : HeroEquipSlot.valuesCached()[tempUnpackedValue]);
                                                        keys.get(index).add(tempEnumValue);
                                                    }
                                                    ++index;
                                                }
                                            }
                                            List<List<EquippedItemData>> values = new ArrayList<>();
                                            // Opens the item-value section that writeData begins
                                            // after writing all slot ordinals. It is closed once
                                            // the four item sub-columns are read.
                                            in.beginNested();

                                            index = 0;
                                            EquippedItemData tempObjectValue = null;
                                            for (Lineup o : this.opponents) {
                                                for (HeroData h : o.lineup) {
                                                    values.add(new ArrayList<EquippedItemData>());
                                                    size = sizes.get(index);
                                                    for (int i = 0; i < size; ++i) {
                                                        // Empty EquippedItemData placeholders, one per
                                                        // entry, fill the per-hero value lists so the
                                                        // sub-columns below can set fields in place.
                                                        tempObjectValue = new EquippedItemData();
                                                        values.get(index).add(tempObjectValue);
                                                    }
                                                    ++index;
                                                }
                                            }
                                            // -------------------- type --------------------
                                            if (in.available() != 0) {
                                                switch (shouldReadNext(16, in)) {
                                                    case READ: {
                                                        index = 0;
                                                        int tempUnpackedValue2 = 0;
                                                        for (Lineup o : this.opponents) {
                                                            for (HeroData h : o.lineup) {
                                                                // values.get(index) holds only this hero's entries.
                                                                // index still advances for heroes with none, so the
                                                                // next hero reads from its own list.
                                                                for (EquippedItemData f : values.get(index)) {
                                                                    tempUnpackedValue2 = CommonUtils.unpackInt(in);
                                                                    // Ordinals outside ItemType's range become
                                                                    // ItemType.DEFAULT.
                                                                    f.type = (tempUnpackedValue2 < 0 || tempUnpackedValue2 >= ItemType.valuesCached().length ? ItemType.DEFAULT : ItemType.valuesCached()[tempUnpackedValue2]);
                                                                }
                                                                ++index;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }

                                            // -------------------- stars --------------------
                                            if (in.available() != 0) {
                                                switch (shouldReadNext(16, in)) {
                                                    case READ: {
                                                        index = 0;
                                                        int tempUnpackedValue2 = 0;
                                                        for (Lineup o : this.opponents) {
                                                            for (HeroData h : o.lineup) {
                                                                for (EquippedItemData f : values.get(index)) {
                                                                    tempUnpackedValue2 = CommonUtils.unpackInt(in);
                                                                    // Item stars are copied as raw ints, one per item
                                                                    // entry.
                                                                    f.stars = tempUnpackedValue2;
                                                                }
                                                                ++index;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }

                                            // -------------------- totalPoints --------------------
                                            if (in.available() != 0) {
                                                switch (shouldReadNext(16, in)) {
                                                    case READ: {
                                                        index = 0;
                                                        int tempUnpackedValue2 = 0;
                                                        for (Lineup o : this.opponents) {
                                                            for (HeroData h : o.lineup) {
                                                                for (EquippedItemData f : values.get(index)) {
                                                                    tempUnpackedValue2 = CommonUtils.unpackInt(in);
                                                                    // totalPoints are copied as raw ints in the same
                                                                    // entry order.
                                                                    f.totalPoints = tempUnpackedValue2;
                                                                }
                                                                ++index;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }

                                            // -------------------- enchantMaterialPoints --------------------
                                            if (in.available() != 0) {
                                                switch (shouldReadNext(16, in)) {
                                                    case READ: {
                                                        index = 0;
                                                        int tempUnpackedValue2 = 0;
                                                        for (Lineup o : this.opponents) {
                                                            for (HeroData h : o.lineup) {
                                                                for (EquippedItemData f : values.get(index)) {
                                                                    tempUnpackedValue2 = CommonUtils.unpackInt(in);
                                                                    // enchantMaterialPoints are the last item sub-column
                                                                    // and are copied as raw ints.
                                                                    f.enchantMaterialPoints = tempUnpackedValue2;
                                                                }
                                                                ++index;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            // Closes the item-value section before the items are
                                            // placed into the maps, matching the endNested that
                                            // follows the enchantMaterialPoints column in
                                            // writeData.
                                            in.endNested();
                                            index = 0;

                                            size = 0;
                                            List<HeroEquipSlot> keys2 = null;
                                            List<EquippedItemData> values2 = null;
                                            for (Lineup o : this.opponents) {
                                                for (HeroData h : o.lineup) {
                                                    keys2 = keys.get(index);
                                                    values2 = values.get(index);
                                                    size = sizes.get(index);
                                                    for (int i = 0; i < size; ++i) {
                                                        // Pairs slot keys with their EquippedItemData by
                                                        // position. A duplicated slot keeps only the later
                                                        // item.
                                                        h.items.put(keys2.get(i), values2.get(i));
                                                    }
                                                    ++index;
                                                }
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                    }
                                }

                                // -------------------- heroNum --------------------
                                if (in.available() != 0) {
                                    // One heroNum per hero, as a raw int, in flattened hero order.
                                    switch (shouldReadNext(16, in)) {
                                        case READ: {
                                            int tempUnpackedValue = 0;
                                            for (Lineup o : this.opponents) {
                                                for (HeroData f : o.lineup) {
                                                    tempUnpackedValue = CommonUtils.unpackInt(in);
                                                    f.heroNum = tempUnpackedValue;
                                                }
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                    }
                                }

                                // -------------------- modePersistentData --------------------
                                if (in.available() != 0) {
                                    // Per-hero map from GameMode to HeroBattleData, read like
                                    // items: sizes, key ordinals, then a nested section of value
                                    // sub-columns, one of which is itself a map.
                                    switch (shouldReadNext(16, in)) {
                                        case READ: {
                                            List<Integer> sizes = new ArrayList<>();
                                            for (Lineup o : this.opponents) {
                                                for (HeroData h : o.lineup) {
                                                    // A fresh EnumMap is created per hero even when that
                                                    // hero's size turns out to be 0.
                                                    h.modePersistentData = new EnumMap<>(GameMode.class);
                                                    sizes.add(CommonUtils.unpackSize(in));
                                                }
                                            }
                                            List<List<GameMode>> keys = new ArrayList<>();

                                            int index = 0, size = 0, tempUnpackedValue = 0;
                                            GameMode tempEnumValue;
                                            for (Lineup o : this.opponents) {
                                                for (HeroData h : o.lineup) {
                                                    keys.add(new ArrayList<GameMode>());
                                                    size = sizes.get(index);
                                                    for (int i = 0; i < size; ++i) {
                                                        tempUnpackedValue = CommonUtils.unpackInt(in);
                                                        // Out-of-range mode ordinals fall back to
                                                        // GameMode.CAMPAIGN.
                                                        tempEnumValue = (tempUnpackedValue < 0 || tempUnpackedValue >= GameMode.valuesCached().length ? GameMode.CAMPAIGN : GameMode.valuesCached()[tempUnpackedValue]);
                                                        keys.get(index).add(tempEnumValue);
                                                    }
                                                    ++index;
                                                }
                                            }
                                            List<List<HeroBattleData>> values = new ArrayList<>();
                                            // Opens the battle-data section that writeData begins
                                            // after the mode ordinals. It is closed after the
                                            // extra sub-column.
                                            in.beginNested();

                                            index = 0;
                                            HeroBattleData tempObjectValue = null;
                                            for (Lineup o : this.opponents) {
                                                for (HeroData h : o.lineup) {
                                                    values.add(new ArrayList<HeroBattleData>());
                                                    size = sizes.get(index);
                                                    for (int i = 0; i < size; ++i) {
                                                        // Empty HeroBattleData placeholders are created
                                                        // before any of their fields are read.
                                                        tempObjectValue = new HeroBattleData();
                                                        values.get(index).add(tempObjectValue);
                                                    }
                                                    ++index;
                                                }
                                            }
                                            // -------------------- unit type (tag 32, read but not stored) --------------------
                                            if (in.available() != 0) {
                                                // This column uses tag 32 instead of 16, the same
                                                // tag byte writeData emits at this position in the
                                                // battle-data section.
                                                switch (shouldReadNext(32, in)) {
                                                    case READ: {
                                                        index = 0;
                                                        int tempUnpackedValue2 = 0;
                                                        UnitType tempEnumValue2 = UnitType.DEFAULT;
                                                        for (Lineup o : this.opponents) {
                                                            for (HeroData h : o.lineup) {
                                                                for (HeroBattleData f : values.get(index)) {
                                                                    tempUnpackedValue2 = CommonUtils.unpackInt(in);
                                                                    tempEnumValue2 = (tempUnpackedValue2 < 0 ? UnitType.DEFAULT : tempUnpackedValue2 >= UnitType.valuesCached().length ? UnitType.DEFAULT : UnitType.valuesCached()[tempUnpackedValue2]);
                                                                }

                                                                ++index;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }

                                            // -------------------- health --------------------
                                            if (in.available() != 0) {
                                                switch (shouldReadNext(16, in)) {
                                                    case READ: {
                                                        index = 0;
                                                        int tempUnpackedValue2 = 0;
                                                        for (Lineup o : this.opponents) {
                                                            for (HeroData h : o.lineup) {
                                                                for (HeroBattleData f : values.get(index)) {
                                                                    tempUnpackedValue2 = CommonUtils.unpackInt(in);
                                                                    // health is copied as a raw int, one per battle-data
                                                                    // entry, in the same entry order as the mode keys.
                                                                    f.health = tempUnpackedValue2;
                                                                }
                                                                ++index;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }

                                            // -------------------- energy --------------------
                                            if (in.available() != 0) {
                                                switch (shouldReadNext(16, in)) {
                                                    case READ: {
                                                        index = 0;
                                                        int tempUnpackedValue2 = 0;
                                                        for (Lineup o : this.opponents) {
                                                            for (HeroData h : o.lineup) {
                                                                for (HeroBattleData f : values.get(index)) {
                                                                    tempUnpackedValue2 = CommonUtils.unpackInt(in);
                                                                    // energy is copied as a raw int, one per battle-data
                                                                    // entry.
                                                                    f.energy = tempUnpackedValue2;
                                                                }
                                                                ++index;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }

                                            // -------------------- extra --------------------
                                            if (in.available() != 0) {
                                                // extra is a map inside each battle-data entry, so
                                                // the three-pass scheme repeats one level deeper.
                                                // The _p2 variables count battle-data entries across
                                                // all heroes, while index still counts heroes.
                                                switch (shouldReadNext(16, in)) {
                                                    case READ: {
                                                        index = 0;
                                                        // One size per battle-data entry, not per hero. With
                                                        // two heroes holding 2 and 1 entries, sizes_p2 gets
                                                        // three values.
                                                        List<Integer> sizes_p2 = new ArrayList<>();
                                                        for (Lineup o : this.opponents) {
                                                            for (HeroData h : o.lineup) {
                                                                for (HeroBattleData f : values.get(index)) {
                                                                    // Each battle-data entry gets a fresh EnumMap before
                                                                    // its size is read.
                                                                    f.extra = new EnumMap<>(HeroBattleDataExtraType.class);
                                                                    sizes_p2.add(CommonUtils.unpackSize(in));
                                                                }
                                                                ++index;
                                                            }
                                                        }
                                                        List<List<HeroBattleDataExtraType>> keys_p2 = new ArrayList<>();

                                                        index = 0;
                                                        // index_p2 is the flattened position over every
                                                        // battle-data entry of every hero. It must advance
                                                        // once per entry in every pass to keep sizes_p2,
                                                        // keys_p2 and values_p2 aligned.
                                                        int index_p2 = 0, size_p2 = 0, tempUnpackedValue_p2 = 0;
                                                        HeroBattleDataExtraType tempEnumValue_p2;
                                                        for (Lineup o : this.opponents) {
                                                            for (HeroData h : o.lineup) {
                                                                for (HeroBattleData f : values.get(index)) {
                                                                    keys_p2.add(new ArrayList<HeroBattleDataExtraType>());
                                                                    size_p2 = sizes_p2.get(index_p2);
                                                                    for (int i_p2 = 0; i_p2 < size_p2; ++i_p2) {
                                                                        tempUnpackedValue_p2 = CommonUtils.unpackInt(in);
                                                                        // Out-of-range extra-type ordinals become
                                                                        // HeroBattleDataExtraType.DEFAULT.
                                                                        tempEnumValue_p2 = (tempUnpackedValue_p2 < 0 || tempUnpackedValue_p2 >= HeroBattleDataExtraType.valuesCached().length ? HeroBattleDataExtraType.DEFAULT : HeroBattleDataExtraType.valuesCached()[tempUnpackedValue_p2]);
                                                                        keys_p2.get(index_p2).add(tempEnumValue_p2);
                                                                    }
                                                                    ++index_p2;
                                                                }
                                                                ++index;
                                                            }
                                                        }
                                                        List<List<String>> values_p2 = new ArrayList<>();

                                                        index = 0;
                                                        index_p2 = 0;
                                                        for (Lineup o : this.opponents) {
                                                            for (HeroData h : o.lineup) {
                                                                for (HeroBattleData f : values.get(index)) {
                                                                    values_p2.add(new ArrayList<String>());
                                                                    size_p2 = sizes_p2.get(index_p2);
                                                                    for (int i_p2 = 0; i_p2 < size_p2; ++i_p2) {
                                                                        // Values of extra are strings read with
                                                                        // unpackString, after all keys of all entries.
                                                                        values_p2.get(index_p2).add(CommonUtils.unpackString(in));
                                                                    }
                                                                    ++index_p2;
                                                                }
                                                                ++index;
                                                            }
                                                        }
                                                        index = 0;
                                                        index_p2 = 0;
                                                        for (Lineup o : this.opponents) {
                                                            for (HeroData h : o.lineup) {
                                                                for (HeroBattleData f : values.get(index)) {
                                                                    List<HeroBattleDataExtraType> keys2_p2 = keys_p2.get(index_p2);
                                                                    List<String> values2_p2 = values_p2.get(index_p2);
                                                                    size_p2 = sizes_p2.get(index_p2);
                                                                    for (int i_p2 = 0; i_p2 < size_p2; ++i_p2) {
                                                                        // Pairs keys and strings by position into each
                                                                        // entry's map. A repeated key keeps the last string.
                                                                        f.extra.put(keys2_p2.get(i_p2), values2_p2.get(i_p2));
                                                                    }
                                                                    ++index_p2;
                                                                }
                                                                ++index;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            // Closes the battle-data section before the entries
                                            // are attached to their heroes.
                                            in.endNested();
                                            index = 0;

                                            size = 0;
                                            List<GameMode> keys2 = null;
                                            List<HeroBattleData> values2 = null;
                                            for (Lineup o : this.opponents) {
                                                for (HeroData h : o.lineup) {
                                                    keys2 = keys.get(index);
                                                    values2 = values.get(index);
                                                    size = sizes.get(index);
                                                    for (int i = 0; i < size; ++i) {
                                                        // Pairs each GameMode key with its HeroBattleData by
                                                        // position.
                                                        h.modePersistentData.put(keys2.get(i), values2.get(i));
                                                    }
                                                    ++index;
                                                }
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                    }
                                }

                                // -------------------- isMercenary --------------------
                                if (in.available() != 0) {
                                    // One boolean per hero, read with unpackBoolean, in flattened
                                    // hero order.
                                    switch (shouldReadNext(16, in)) {
                                        case READ: {
                                            boolean tempUnpackedValue = false;
                                            for (Lineup o : this.opponents) {
                                                for (HeroData f : o.lineup) {
                                                    tempUnpackedValue = CommonUtils.unpackBoolean(in);
                                                    f.isMercenary = tempUnpackedValue;
                                                }
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                    }
                                }

                                // -------------------- isLegendary --------------------
                                if (in.available() != 0) {
                                    // isLegendary uses the same one-boolean-per-hero layout as
                                    // isMercenary and comes right after it.
                                    switch (shouldReadNext(16, in)) {
                                        case READ: {
                                            boolean tempUnpackedValue = false;
                                            for (Lineup o : this.opponents) {
                                                for (HeroData f : o.lineup) {
                                                    tempUnpackedValue = CommonUtils.unpackBoolean(in);
                                                    f.isLegendary = tempUnpackedValue;
                                                }
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                    }
                                }

                                // -------------------- skin --------------------
                                if (in.available() != 0) {
                                    // skin is decoded from an ItemType ordinal, falling back to
                                    // ItemType.DEFAULT when out of range.
                                    switch (shouldReadNext(16, in)) {
                                        case READ: {
                                            int tempUnpackedValue = 0;
                                            for (Lineup o : this.opponents) {
                                                for (HeroData f : o.lineup) {
                                                    tempUnpackedValue = CommonUtils.unpackInt(in);
                                                    f.skin = (tempUnpackedValue < 0 || tempUnpackedValue >= ItemType.valuesCached().length ? ItemType.DEFAULT : ItemType.valuesCached()[tempUnpackedValue]);
                                                }
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                    }
                                }

                                // -------------------- runes --------------------
                                if (in.available() != 0) {
                                    // Runes follow the items pattern with the deepest nesting:
                                    // per-hero map of rune slot to RuneData. Each RuneData's
                                    // bonuses map is itself read in three passes within a further
                                    // nested section.
                                    switch (shouldReadNext(16, in)) {
                                        case READ: {
                                            List<Integer> sizes = new ArrayList<>();
                                            for (Lineup o : this.opponents) {
                                                for (HeroData h : o.lineup) {
                                                    // A fresh EnumMap per hero, keyed by rune slot.
                                                    h.runes = new EnumMap<>(RuneEquipSlot.class);
                                                    sizes.add(CommonUtils.unpackSize(in));
                                                }
                                            }
                                            List<List<RuneEquipSlot>> keys = new ArrayList<>();

                                            int index = 0, size = 0, tempUnpackedValue = 0;
                                            RuneEquipSlot tempEnumValue;
                                            for (Lineup o : this.opponents) {
                                                for (HeroData h : o.lineup) {
                                                    keys.add(new ArrayList<RuneEquipSlot>());
                                                    size = sizes.get(index);
                                                    for (int i = 0; i < size; ++i) {
                                                        tempUnpackedValue = CommonUtils.unpackInt(in);
                                                        // Out-of-range slot ordinals become
                                                        // RuneEquipSlot.DEFAULT.
                                                        tempEnumValue = (tempUnpackedValue < 0 || tempUnpackedValue >= RuneEquipSlot.valuesCached().length ? RuneEquipSlot.DEFAULT : RuneEquipSlot.valuesCached()[tempUnpackedValue]);
                                                        keys.get(index).add(tempEnumValue);
                                                    }
                                                    ++index;
                                                }
                                            }
                                            List<List<RuneData>> values = new ArrayList<>();
                                            // Opens the rune-value section that writeData begins
                                            // after the rune slot ordinals. It is closed after
                                            // fusionPoints.
                                            in.beginNested();

                                            index = 0;
                                            RuneData tempObjectValue = null;
                                            for (Lineup o : this.opponents) {
                                                for (HeroData h : o.lineup) {
                                                    values.add(new ArrayList<RuneData>());
                                                    size = sizes.get(index);
                                                    for (int i = 0; i < size; ++i) {
                                                        // Empty RuneData placeholders, one per rune entry,
                                                        // are created before any rune field is read.
                                                        tempObjectValue = new RuneData();
                                                        values.get(index).add(tempObjectValue);
                                                    }
                                                    ++index;
                                                }
                                            }
                                            // -------------------- iD --------------------
                                            if (in.available() != 0) {
                                                // The rune iD is the only long column, read with
                                                // unpackLong to match packLong in writeData.
                                                switch (shouldReadNext(16, in)) {
                                                    case READ: {
                                                        index = 0;
                                                        long tempUnpackedValue2 = 0L;
                                                        for (Lineup o : this.opponents) {
                                                            for (HeroData h : o.lineup) {
                                                                for (RuneData f : values.get(index)) {
                                                                    tempUnpackedValue2 = CommonUtils.unpackLong(in);
                                                                    f.iD = tempUnpackedValue2;
                                                                }
                                                                ++index;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }

                                            // -------------------- type --------------------
                                            if (in.available() != 0) {
                                                // Rune type is decoded from a RuneSetType ordinal,
                                                // defaulting to RuneSetType.DEFAULT when out of
                                                // range.
                                                switch (shouldReadNext(16, in)) {
                                                    case READ: {
                                                        index = 0;
                                                        int tempUnpackedValue2 = 0;
                                                        for (Lineup o : this.opponents) {
                                                            for (HeroData h : o.lineup) {
                                                                for (RuneData f : values.get(index)) {
                                                                    tempUnpackedValue2 = CommonUtils.unpackInt(in);
                                                                    f.type = (tempUnpackedValue2 < 0 || tempUnpackedValue2 >= RuneSetType.valuesCached().length ? RuneSetType.DEFAULT : RuneSetType.valuesCached()[tempUnpackedValue2]);
                                                                }
                                                                ++index;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }

                                            // -------------------- slot --------------------
                                            if (in.available() != 0) {
                                                // slot is decoded into a field of the RuneData
                                                // separately from the map key. Both are
                                                // RuneEquipSlot, but nothing here checks that they
                                                // agree.
                                                switch (shouldReadNext(16, in)) {
                                                    case READ: {
                                                        index = 0;
                                                        int tempUnpackedValue2 = 0;
                                                        for (Lineup o : this.opponents) {
                                                            for (HeroData h : o.lineup) {
                                                                for (RuneData f : values.get(index)) {
                                                                    tempUnpackedValue2 = CommonUtils.unpackInt(in);
                                                                    f.slot = (tempUnpackedValue2 < 0 || tempUnpackedValue2 >= RuneEquipSlot.valuesCached().length ? RuneEquipSlot.DEFAULT : RuneEquipSlot.valuesCached()[tempUnpackedValue2]);
                                                                }
                                                                ++index;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }

                                            // -------------------- rarity --------------------
                                            if (in.available() != 0) {
                                                // Rune rarity is decoded with the same fallback rule
                                                // as hero rarity.
                                                switch (shouldReadNext(16, in)) {
                                                    case READ: {
                                                        index = 0;
                                                        int tempUnpackedValue2 = 0;
                                                        for (Lineup o : this.opponents) {
                                                            for (HeroData h : o.lineup) {
                                                                for (RuneData f : values.get(index)) {
                                                                    tempUnpackedValue2 = CommonUtils.unpackInt(in);
                                                                    f.rarity = (tempUnpackedValue2 < 0 || tempUnpackedValue2 >= Rarity.valuesCached().length ? Rarity.DEFAULT : Rarity.valuesCached()[tempUnpackedValue2]);
                                                                }
                                                                ++index;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }

                                            // -------------------- heroRestriction --------------------
                                            if (in.available() != 0) {
                                                // heroRestriction is stored as a UnitType,
                                                // defaulting to UnitType.DEFAULT when out of range.
                                                switch (shouldReadNext(16, in)) {
                                                    case READ: {
                                                        index = 0;
                                                        int tempUnpackedValue2 = 0;
                                                        for (Lineup o : this.opponents) {
                                                            for (HeroData h : o.lineup) {
                                                                for (RuneData f : values.get(index)) {
                                                                    tempUnpackedValue2 = CommonUtils.unpackInt(in);
                                                                    f.heroRestriction = (tempUnpackedValue2 < 0 || tempUnpackedValue2 >= UnitType.valuesCached().length ? UnitType.DEFAULT : UnitType.valuesCached()[tempUnpackedValue2]);
                                                                }
                                                                ++index;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }

                                            // -------------------- level --------------------
                                            if (in.available() != 0) {
                                                // Rune level is copied as a raw int, one per rune
                                                // entry.
                                                switch (shouldReadNext(16, in)) {
                                                    case READ: {
                                                        index = 0;
                                                        int tempUnpackedValue2 = 0;
                                                        for (Lineup o : this.opponents) {
                                                            for (HeroData h : o.lineup) {
                                                                for (RuneData f : values.get(index)) {
                                                                    tempUnpackedValue2 = CommonUtils.unpackInt(in);
                                                                    f.level = tempUnpackedValue2;
                                                                }
                                                                ++index;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }

                                            // -------------------- stars --------------------
                                            if (in.available() != 0) {
                                                // Rune stars are copied as raw ints.
                                                switch (shouldReadNext(16, in)) {
                                                    case READ: {
                                                        index = 0;
                                                        int tempUnpackedValue2 = 0;
                                                        for (Lineup o : this.opponents) {
                                                            for (HeroData h : o.lineup) {
                                                                for (RuneData f : values.get(index)) {
                                                                    tempUnpackedValue2 = CommonUtils.unpackInt(in);
                                                                    f.stars = tempUnpackedValue2;
                                                                }
                                                                ++index;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }

                                            // -------------------- bonuses --------------------
                                            if (in.available() != 0) {
                                                // bonuses maps are keyed by String, so their keys
                                                // are read with unpackString rather than as enum
                                                // ordinals.
                                                switch (shouldReadNext(16, in)) {
                                                    case READ: {
                                                        index = 0;
                                                        List<Integer> sizes_p2 = new ArrayList<>();
                                                        for (Lineup o : this.opponents) {
                                                            for (HeroData h : o.lineup) {
                                                                for (RuneData f : values.get(index)) {
                                                                    // A HashMap rather than an EnumMap, because the keys
                                                                    // are strings. It is replaced per rune before its
                                                                    // size is read.
                                                                    f.bonuses = new HashMap<String, RuneBonusData>(0);
                                                                    sizes_p2.add(CommonUtils.unpackSize(in));
                                                                }
                                                                ++index;
                                                            }
                                                        }
                                                        List<List<String>> keys_p2 = new ArrayList<>();

                                                        index = 0;
                                                        int index_p2 = 0, size_p2 = 0;
                                                        for (Lineup o : this.opponents) {
                                                            for (HeroData h : o.lineup) {
                                                                for (RuneData f : values.get(index)) {
                                                                    keys_p2.add(new ArrayList<String>());
                                                                    size_p2 = sizes_p2.get(index_p2);
                                                                    for (int i_p2 = 0; i_p2 < size_p2; ++i_p2) {
                                                                        // Keys arrive as strings. Two equal strings for one
                                                                        // rune collapse into a single entry when zipped,
                                                                        // with the later value kept.
                                                                        keys_p2.get(index_p2).add(CommonUtils.unpackString(in));
                                                                    }
                                                                    ++index_p2;
                                                                }
                                                                ++index;
                                                            }
                                                        }
                                                        List<List<RuneBonusData>> values_p2 = new ArrayList<>();
                                                        // Opens the bonus-value section that writeData
                                                        // begins after all bonus keys. It is closed after
                                                        // subLevel.
                                                        in.beginNested();

                                                        index = 0;
                                                        index_p2 = 0;
                                                        RuneBonusData tempObjectValue_p2 = null;
                                                        for (Lineup o : this.opponents) {
                                                            for (HeroData h : o.lineup) {
                                                                for (RuneData f : values.get(index)) {
                                                                    values_p2.add(new ArrayList<RuneBonusData>());
                                                                    size_p2 = sizes_p2.get(index_p2);
                                                                    for (int i_p2 = 0; i_p2 < size_p2; ++i_p2) {
                                                                        // Empty RuneBonusData placeholders, one per bonus
                                                                        // entry.
                                                                        tempObjectValue_p2 = new RuneBonusData();
                                                                        values_p2.get(index_p2).add(tempObjectValue_p2);
                                                                    }
                                                                    ++index_p2;
                                                                }
                                                                ++index;
                                                            }
                                                        }
                                                        // -------------------- statType --------------------
                                                        if (in.available() != 0) {
                                                            switch (shouldReadNext(16, in)) {
                                                                case READ: {
                                                                    index = 0;
                                                                    index_p2 = 0;
                                                                    String tempUnpackedValue3 = "";
                                                                    // Four nested loops: opponents, heroes, runes of
                                                                    // each hero, bonuses of each rune. index_p2 moves
                                                                    // per rune and index per hero, so each rune's
                                                                    // bonuses are taken from its own list.
                                                                    for (Lineup o_p2 : this.opponents) {
                                                                        for (HeroData h : o_p2.lineup) {
                                                                            for (RuneData f : values.get(index)) {
                                                                                for (RuneBonusData f_p2 : values_p2.get(index_p2)) {
                                                                                    tempUnpackedValue3 = CommonUtils.unpackString(in);
                                                                                    f_p2.statType = tempUnpackedValue3;
                                                                                }

                                                                                ++index_p2;
                                                                            }
                                                                            ++index;
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }

                                                        // -------------------- bonusType --------------------
                                                        if (in.available() != 0) {
                                                            switch (shouldReadNext(16, in)) {
                                                                case READ: {
                                                                    index = 0;
                                                                    index_p2 = 0;
                                                                    int tempUnpackedValue3 = 0;
                                                                    for (Lineup o_p2 : this.opponents) {
                                                                        for (HeroData h : o_p2.lineup) {
                                                                            for (RuneData f : values.get(index)) {
                                                                                for (RuneBonusData f_p2 : values_p2.get(index_p2)) {
                                                                                    tempUnpackedValue3 = CommonUtils.unpackInt(in);
                                                                                    // bonusType is decoded from an ordinal with
                                                                                    // RuneBonusType.DEFAULT as the fallback.
                                                                                    f_p2.bonusType = (tempUnpackedValue3 < 0 || tempUnpackedValue3 >= RuneBonusType.valuesCached().length ? RuneBonusType.DEFAULT : RuneBonusType.valuesCached()[tempUnpackedValue3]);
                                                                                }

                                                                                ++index_p2;
                                                                            }
                                                                            ++index;
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }

                                                        // -------------------- subLevel --------------------
                                                        if (in.available() != 0) {
                                                            switch (shouldReadNext(16, in)) {
                                                                case READ: {
                                                                    index = 0;
                                                                    index_p2 = 0;
                                                                    int tempUnpackedValue3 = 0;
                                                                    for (Lineup o_p2 : this.opponents) {
                                                                        for (HeroData h : o_p2.lineup) {
                                                                            for (RuneData f : values.get(index)) {
                                                                                for (RuneBonusData f_p2 : values_p2.get(index_p2)) {
                                                                                    tempUnpackedValue3 = CommonUtils.unpackInt(in);
                                                                                    // subLevel is copied as a raw int per bonus entry.
                                                                                    f_p2.subLevel = tempUnpackedValue3;
                                                                                }

                                                                                ++index_p2;
                                                                            }
                                                                            ++index;
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }
                                                        // Closes the bonus-value section before the bonuses
                                                        // are attached to runes.
                                                        in.endNested();
                                                        index = 0;
                                                        index_p2 = 0;

                                                        size_p2 = 0;
                                                        List<String> keys2_p2 = null;
                                                        List<RuneBonusData> values2_p2 = null;
                                                        for (Lineup o : this.opponents) {
                                                            for (HeroData h : o.lineup) {
                                                                for (RuneData f : values.get(index)) {
                                                                    keys2_p2 = keys_p2.get(index_p2);
                                                                    values2_p2 = values_p2.get(index_p2);
                                                                    size_p2 = sizes_p2.get(index_p2);
                                                                    for (int i_p2 = 0; i_p2 < size_p2; ++i_p2) {
                                                                        // Pairs bonus keys and RuneBonusData by position per
                                                                        // rune.
                                                                        f.bonuses.put(keys2_p2.get(i_p2), values2_p2.get(i_p2));
                                                                    }
                                                                    ++index_p2;
                                                                }
                                                                ++index;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }

                                            // -------------------- fusionPoints --------------------
                                            if (in.available() != 0) {
                                                switch (shouldReadNext(16, in)) {
                                                    case READ: {
                                                        index = 0;
                                                        int tempUnpackedValue2 = 0;
                                                        for (Lineup o : this.opponents) {
                                                            for (HeroData h : o.lineup) {
                                                                for (RuneData f : values.get(index)) {
                                                                    tempUnpackedValue2 = CommonUtils.unpackInt(in);
                                                                    // fusionPoints is the last rune sub-column, so it
                                                                    // must be read before the rune section is closed.
                                                                    f.fusionPoints = tempUnpackedValue2;
                                                                }
                                                                ++index;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            // Closes the rune-value section before the rune maps
                                            // are filled.
                                            in.endNested();
                                            index = 0;

                                            size = 0;
                                            List<RuneEquipSlot> keys2 = null;
                                            List<RuneData> values2 = null;
                                            for (Lineup o : this.opponents) {
                                                for (HeroData h : o.lineup) {
                                                    keys2 = keys.get(index);
                                                    values2 = values.get(index);
                                                    size = sizes.get(index);
                                                    for (int i = 0; i < size; ++i) {
                                                        // Pairs rune slot keys with RuneData by position.
                                                        h.runes.put(keys2.get(i), values2.get(i));
                                                    }
                                                    ++index;
                                                }
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                    }
                                }

                                // Closes the hero section opened for the lineup column, matching
                                // the second-to-last of the three endNested calls in writeData.
                                in.endNested();
                                break;
                            }
                            case STOP:
                                return false;
                        }
                    }
                    // Closes the opponents section, matching the last of those three endNested
                    // calls.
                    in.endNested();
                    break;
                }
                case STOP:
                    return false;
            }
        }

        // Also reached when input was empty on entry, in which case opponents keeps its previous
        // value and reading continues with elapsedTimes.
        return true;
    }

    /**
     * Reads a size followed by that many longs. Returns false only on STOP and true otherwise,
     * including on exhausted input.
     */
    protected boolean innerReadFieldElapsedTimes(PacketReader in) throws IOException {
        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
                case READ: {
                    // The size comes from the stream, and the list is replaced with one of exactly
                    // that capacity.
                    int size = CommonUtils.unpackSize(in);
                    this.elapsedTimes = new ArrayList<>(size);
                    for (int i = 0; i < size; ++i) {
                        Long element = CommonUtils.unpackLong(in);
                        this.elapsedTimes.add(element);
                    }
                    break;
                }
                case STOP:
                    return false;
            }
        }

        return true;
    }

    /**
     * Reads a size followed by that many strings. It is the last field of the tagged format.
     */
    protected boolean innerReadFieldDistributedTimeBonusRanks(PacketReader in) throws IOException {
        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
                case READ: {
                    // The size prefix is read with unpackSize, while writeData writes it with
                    // packInt, so both helpers must agree on the encoding.
                    int size = CommonUtils.unpackSize(in);
                    this.distributedTimeBonusRanks = new ArrayList<>(size);
                    for (int i = 0; i < size; ++i) {
                        String element = CommonUtils.unpackString(in);
                        this.distributedTimeBonusRanks.add(element);
                    }
                    break;
                }
                case STOP:
                    return false;
            }
        }

        return true;
    }

    /**
     * Returns FULL_NAME without needing an instance, so the message's name is available before one
     * is decoded.
     */
    public static String getFullName_Static() {
        return FULL_NAME;
    }

    /**
     * Reads the V1 layout. Every field must be preceded by a 42 marker read with unpackInt; the
     * first parameter waives that check for clearedChapter only. At the first missing or different
     * marker, or when input runs out, the method returns and later fields keep their defaults. A
     * marker that differs from 42 has still been consumed.
     */
    public void innerReadV1(PacketReader packetReader, boolean first) throws IOException {
        // Short-circuit evaluation: with first set, no marker is read at all; otherwise one int is
        // consumed and compared with 42.
        if (first || packetReader.available() != 0 && CommonUtils.unpackInt(packetReader) == 42) {
            this.clearedChapter = CommonUtils.unpackInt(packetReader);
        } else {
            return;
        }
        // From here on every field needs its marker, because first applies only to clearedChapter.
        if (packetReader.available() != 0 && CommonUtils.unpackInt(packetReader) == 42) {
            this.clearedLevel = CommonUtils.unpackInt(packetReader);
        } else {
            return;
        }
        if (packetReader.available() != 0 && CommonUtils.unpackInt(packetReader) == 42) {
            this.teamLevel = CommonUtils.unpackInt(packetReader);
        } else {
            return;
        }
        if (packetReader.available() != 0 && CommonUtils.unpackInt(packetReader) == 42) {
            // Size prefix, then one ordinal per unit, using the same out-of-range fallback as the
            // tagged reader.
            int size = CommonUtils.unpackSize(packetReader);
            this.usedUnits = new ArrayList<>(size);
            for (int i = 0; i < size; ++i) {
                int ordinal = CommonUtils.unpackInt(packetReader);
                UnitType element = (ordinal < 0 || ordinal >= UnitType.valuesCached().length ? UnitType.DEFAULT : UnitType.valuesCached()[ordinal]);
                this.usedUnits.add(element);
            }
        } else {
            return;
        }
        if (packetReader.available() != 0 && CommonUtils.unpackInt(packetReader) == 42) {
            // Opponents are read object by object in V1, unlike the column layout of the tagged
            // format.
            int size = CommonUtils.unpackSize(packetReader);
            this.opponents = new ArrayList<>(size);
            for (int i = 0; i < size; ++i) {
                Lineup element = new Lineup();
                // Each Lineup consumes its own portion of the stream through Lineup.innerReadV1,
                // called with first=false, before the next Lineup is created.
                element.innerReadV1(packetReader, false);
                this.opponents.add(element);
            }
        } else {
            return;
        }
        if (packetReader.available() != 0 && CommonUtils.unpackInt(packetReader) == 42) {
            // Size prefix, then that many longs read with unpackLong.
            int size = CommonUtils.unpackSize(packetReader);
            this.elapsedTimes = new ArrayList<>(size);
            for (int i = 0; i < size; ++i) {
                Long element = CommonUtils.unpackLong(packetReader);
                this.elapsedTimes.add(element);
            }
        } else {
            return;
        }
        if (packetReader.available() != 0 && CommonUtils.unpackInt(packetReader) == 42) {
            // Last V1 field; a missing marker here leaves distributedTimeBonusRanks at its
            // previous value.
            int size = CommonUtils.unpackSize(packetReader);
            this.distributedTimeBonusRanks = new ArrayList<>(size);
            for (int i = 0; i < size; ++i) {
                String element = CommonUtils.unpackString(packetReader);
                this.distributedTimeBonusRanks.add(element);
            }
        } else {
            return;
        }
    }

    /**
     * Writes the tagged format in the order innerRead consumes it. It writes tag byte 16 before
     * each field and flattens the opponent tree into columns inside nested sections. For map
     * fields it writes all sizes, then all keys, then all values, recording each map's key order
     * so the value passes iterate the keys in the same sequence.
     */
    @Override
    public void writeData(PacketWriter out) throws IOException {
        // Tag byte 16 goes out before each field, raw rather than packed; the reader checks it
        // with shouldReadNext(16, in).
        out.write(16);
        CommonUtils.packInt(out, this.clearedChapter);
        out.write(16);
        CommonUtils.packInt(out, this.clearedLevel);
        out.write(16);
        CommonUtils.packInt(out, this.teamLevel);
        out.write(16);
        // Size then ordinals. Elements are written by ordinal(), so the reader's enum must have
        // the same constant order.
        CommonUtils.packInt(out, this.usedUnits.size());
        for (UnitType element : this.usedUnits) {
            CommonUtils.packInt(out, element.ordinal());
        }
        // -------------------- opponents --------------------
        out.write(16);
        // Opens the opponents section closed by the last endNested before elapsedTimes. The reader
        // opens its matching section just after the tag.
        out.beginNested();
        // The opponent count goes inside the nested section, which is where
        // innerReadFieldOpponents looks for it.
        CommonUtils.packInt(out, this.opponents.size());
        // -------------------- lineup --------------------
        out.write(16);
        // Opens the hero section that wraps every per-hero column from lineup sizes through runes.
        out.beginNested();
        for (Lineup o : this.opponents) {
            // One lineup size per opponent, written before any hero data so the reader can build
            // the hero placeholders first.
            CommonUtils.packInt(out, o.lineup.size());
        }
        // -------------------- type --------------------
        out.write(16);
        // First per-hero column. Each later column walks opponents and heroes in the same nested
        // order, which is the flattening the reader reproduces.
        for (Lineup o : this.opponents) {
            for (HeroData f : o.lineup) {
                CommonUtils.packInt(out, f.type.ordinal());
            }
        }
        // -------------------- rarity --------------------
        out.write(16);
        for (Lineup o : this.opponents) {
            for (HeroData f : o.lineup) {
                // The rarity ordinal of every hero, written in the same flattened order as the
                // type column.
                CommonUtils.packInt(out, f.rarity.ordinal());
            }
        }
        // -------------------- level --------------------
        out.write(16);
        for (Lineup o : this.opponents) {
            for (HeroData f : o.lineup) {
                // Raw level per hero.
                CommonUtils.packInt(out, f.level);
            }
        }
        // -------------------- eXP --------------------
        out.write(16);
        for (Lineup o : this.opponents) {
            for (HeroData f : o.lineup) {
                // Raw eXP per hero.
                CommonUtils.packInt(out, f.eXP);
            }
        }
        // -------------------- stars --------------------
        out.write(16);
        for (Lineup o : this.opponents) {
            for (HeroData f : o.lineup) {
                // Raw stars per hero; this is the last scalar column before the skills map.
                CommonUtils.packInt(out, f.stars);
            }
        }
        // -------------------- skills --------------------
        out.write(16);
        for (Lineup o : this.opponents) {
            for (HeroData h : o.lineup) {
                // Every hero's skill count is written first, so the reader can size its key and
                // value passes.
                CommonUtils.packInt(out, h.skills.size());
            }
        }
        // Maps each hero's skills map to the list of keys in the order they were written. The
        // value pass replays that list so each value lands in the same position as its key.
        Map<Map<SkillType, Integer>, List<SkillType>> keys = new HashMap<>();
        for (Lineup o : this.opponents) {
            for (HeroData h : o.lineup) {
                // This HashMap is keyed by the skills map itself, using map equality. Heroes with
                // equal skill maps share one entry, and the later put replaces the list. Because
                // equal EnumMaps iterate the same keys in ordinal order, the replayed list still
                // matches.
                keys.put(h.skills, new ArrayList<SkillType>());
                for (SkillType e : h.skills.keySet()) {
                    // Key ordinals for all heroes come before any value, the order the reader's
                    // separate key pass expects.
                    CommonUtils.packInt(out, e.ordinal());
                    keys.get(h.skills).add(e);
                }
            }
        }
        for (Lineup o : this.opponents) {
            for (HeroData h : o.lineup) {
                for (SkillType e : keys.get(h.skills)) {
                    // Values are written in recorded key order, one pass over all heroes after
                    // every key.
                    CommonUtils.packInt(out, h.skills.get(e));
                }
            }
        }
        // -------------------- items --------------------
        out.write(16);
        for (Lineup o : this.opponents) {
            for (HeroData h : o.lineup) {
                // Item counts per hero, the first of the three item passes.
                CommonUtils.packInt(out, h.items.size());
            }
        }
        // Records each items map's key order, keyed by map equality like the skills lookup, so the
        // four item sub-columns follow the slot order written below.
        Map<Map<HeroEquipSlot, EquippedItemData>, List<HeroEquipSlot>> keys2 = new HashMap<>();
        for (Lineup o : this.opponents) {
            for (HeroData h : o.lineup) {
                keys2.put(h.items, new ArrayList<HeroEquipSlot>());
                for (HeroEquipSlot e : h.items.keySet()) {
                    // Slot ordinals for every hero, all written before the nested item-value
                    // section opens.
                    CommonUtils.packInt(out, e.ordinal());
                    keys2.get(h.items).add(e);
                }
            }
        }
        // Opens the item-value section that the reader opens before building EquippedItemData
        // placeholders.
        out.beginNested();
        for (Lineup o : this.opponents) {
        }
        // -------------------- type --------------------
        out.write(16);
        for (Lineup o : this.opponents) {
            for (HeroData h : o.lineup) {
                for (HeroEquipSlot e : keys2.get(h.items)) {
                    // For each slot in recorded order, the item's type ordinal. A slot mapped to
                    // null would fail here.
                    CommonUtils.packInt(out, h.items.get(e).type.ordinal());
                }
            }
        }
        // -------------------- stars --------------------
        out.write(16);
        for (Lineup o : this.opponents) {
            for (HeroData h : o.lineup) {
                for (HeroEquipSlot e : keys2.get(h.items)) {
                    // Item stars in the same slot order as the type column.
                    CommonUtils.packInt(out, h.items.get(e).stars);
                }
            }
        }
        // -------------------- totalPoints --------------------
        out.write(16);
        for (Lineup o : this.opponents) {
            for (HeroData h : o.lineup) {
                for (HeroEquipSlot e : keys2.get(h.items)) {
                    // totalPoints per item, in the same recorded slot order.
                    CommonUtils.packInt(out, h.items.get(e).totalPoints);
                }
            }
        }
        // -------------------- enchantMaterialPoints --------------------
        out.write(16);
        for (Lineup o : this.opponents) {
            for (HeroData h : o.lineup) {
                for (HeroEquipSlot e : keys2.get(h.items)) {
                    // enchantMaterialPoints per item. It is the last item sub-column, so the
                    // section closes right after.
                    CommonUtils.packInt(out, h.items.get(e).enchantMaterialPoints);
                }
            }
        }
        // Closes the item-value section before heroNum, matching the reader's endNested after
        // enchantMaterialPoints.
        out.endNested();
        // -------------------- heroNum --------------------
        out.write(16);
        for (Lineup o : this.opponents) {
            for (HeroData h : o.lineup) {
                // One raw heroNum per hero.
                CommonUtils.packInt(out, h.heroNum);
            }
        }
        // -------------------- modePersistentData --------------------
        out.write(16);
        for (Lineup o : this.opponents) {
            for (HeroData h : o.lineup) {
                // Entry counts of every hero's modePersistentData map.
                CommonUtils.packInt(out, h.modePersistentData.size());
            }
        }
        // Records key order for each modePersistentData map, keyed by map equality, so the
        // battle-data sub-columns follow the mode ordinals.
        Map<Map<GameMode, HeroBattleData>, List<GameMode>> keys3 = new HashMap<>();
        for (Lineup o : this.opponents) {
            for (HeroData h : o.lineup) {
                keys3.put(h.modePersistentData, new ArrayList<GameMode>());
                for (GameMode e : h.modePersistentData.keySet()) {
                    // Mode ordinals for every hero, written before the battle-data section opens.
                    CommonUtils.packInt(out, e.ordinal());
                    keys3.get(h.modePersistentData).add(e);
                }
            }
        }
        // Opens the battle-data section; the reader opens its own at the same point.
        out.beginNested();
        for (Lineup o : this.opponents) {
        }
        // -------------------- unit type (tag 32, no value written) --------------------
        out.write(32);
        // -------------------- health --------------------
        out.write(16);
        for (Lineup o : this.opponents) {
            for (HeroData h : o.lineup) {
                for (GameMode e : keys3.get(h.modePersistentData)) {
                    // One health value per battle-data entry, in the recorded mode order.
                    CommonUtils.packInt(out, h.modePersistentData.get(e).health);
                }
            }
        }
        // -------------------- energy --------------------
        out.write(16);
        for (Lineup o : this.opponents) {
            for (HeroData h : o.lineup) {
                for (GameMode e : keys3.get(h.modePersistentData)) {
                    // Energy per battle-data entry, following health.
                    CommonUtils.packInt(out, h.modePersistentData.get(e).energy);
                }
            }
        }
        // -------------------- extra --------------------
        out.write(16);
        for (Lineup o : this.opponents) {
            for (HeroData h : o.lineup) {
                for (GameMode e : keys3.get(h.modePersistentData)) {
                    // Sizes of each battle-data entry's extra map. There is one size per entry,
                    // not per hero, which is the flattening the reader's sizes_p2 list mirrors.
                    CommonUtils.packInt(out, h.modePersistentData.get(e).extra.size());
                }
            }
        }
        // Records key order for each extra map, again keyed by map equality, so the string values
        // follow their keys.
        Map<Map<HeroBattleDataExtraType, String>, List<HeroBattleDataExtraType>> keys4 = new HashMap<>();
        for (Lineup o : this.opponents) {
            for (HeroData h : o.lineup) {
                for (GameMode e : keys3.get(h.modePersistentData)) {
                    HeroBattleData h2 = h.modePersistentData.get(e);
                    keys4.put(h2.extra, new ArrayList<HeroBattleDataExtraType>());
                    for (HeroBattleDataExtraType e2 : h2.extra.keySet()) {
                        // Extra-type ordinals for all entries, written before any extra string.
                        CommonUtils.packInt(out, e2.ordinal());
                        keys4.get(h2.extra).add(e2);
                    }
                }
            }
        }
        for (Lineup o : this.opponents) {
            for (HeroData h : o.lineup) {
                for (GameMode e : keys3.get(h.modePersistentData)) {
                    HeroBattleData h2 = h.modePersistentData.get(e);
                    for (HeroBattleDataExtraType e2 : keys4.get(h2.extra)) {
                        // The strings of every extra map, written in recorded key order after all
                        // keys.
                        CommonUtils.packString(out, h2.extra.get(e2));
                    }
                }
            }
        }
        // Closes the battle-data section before isMercenary.
        out.endNested();
        // -------------------- isMercenary --------------------
        out.write(16);
        for (Lineup o : this.opponents) {
            for (HeroData f : o.lineup) {
                // One boolean per hero, written with packBoolean.
                CommonUtils.packBoolean(out, f.isMercenary);
            }
        }
        // -------------------- isLegendary --------------------
        out.write(16);
        for (Lineup o : this.opponents) {
            for (HeroData f : o.lineup) {
                // isLegendary booleans in flattened hero order.
                CommonUtils.packBoolean(out, f.isLegendary);
            }
        }
        // -------------------- skin --------------------
        out.write(16);
        for (Lineup o : this.opponents) {
            for (HeroData f : o.lineup) {
                // skin is written as its ItemType ordinal, so a null skin would fail here.
                CommonUtils.packInt(out, f.skin.ordinal());
            }
        }
        // -------------------- runes --------------------
        out.write(16);
        for (Lineup o : this.opponents) {
            for (HeroData h : o.lineup) {
                // Rune counts per hero, the first of the rune passes.
                CommonUtils.packInt(out, h.runes.size());
            }
        }
        // Records each runes map's key order, keyed by map equality, so the rune sub-columns
        // follow the slot ordinals.
        Map<Map<RuneEquipSlot, RuneData>, List<RuneEquipSlot>> keys5 = new HashMap<>();
        for (Lineup o : this.opponents) {
            for (HeroData h : o.lineup) {
                keys5.put(h.runes, new ArrayList<RuneEquipSlot>());
                for (RuneEquipSlot e : h.runes.keySet()) {
                    // Rune slot ordinals for every hero, written before the rune-value section.
                    CommonUtils.packInt(out, e.ordinal());
                    keys5.get(h.runes).add(e);
                }
            }
        }
        // Opens the rune-value section that wraps every rune sub-column through fusionPoints.
        out.beginNested();
        for (Lineup o : this.opponents) {
        }
        // -------------------- iD --------------------
        out.write(16);
        for (Lineup o : this.opponents) {
            for (HeroData h : o.lineup) {
                for (RuneEquipSlot e : keys5.get(h.runes)) {
                    // Rune iD is written with packLong; it is the only long among the rune fields.
                    CommonUtils.packLong(out, h.runes.get(e).iD);
                }
            }
        }
        // -------------------- type --------------------
        out.write(16);
        for (Lineup o : this.opponents) {
            for (HeroData h : o.lineup) {
                for (RuneEquipSlot e : keys5.get(h.runes)) {
                    // Rune type ordinal per rune, in recorded slot order.
                    CommonUtils.packInt(out, h.runes.get(e).type.ordinal());
                }
            }
        }
        // -------------------- slot --------------------
        out.write(16);
        for (Lineup o : this.opponents) {
            for (HeroData h : o.lineup) {
                for (RuneEquipSlot e : keys5.get(h.runes)) {
                    // The slot field stored inside each RuneData, written separately from the map
                    // key.
                    CommonUtils.packInt(out, h.runes.get(e).slot.ordinal());
                }
            }
        }
        // -------------------- rarity --------------------
        out.write(16);
        for (Lineup o : this.opponents) {
            for (HeroData h : o.lineup) {
                for (RuneEquipSlot e : keys5.get(h.runes)) {
                    // Rune rarity ordinal, one per rune.
                    CommonUtils.packInt(out, h.runes.get(e).rarity.ordinal());
                }
            }
        }
        // -------------------- heroRestriction --------------------
        out.write(16);
        for (Lineup o : this.opponents) {
            for (HeroData h : o.lineup) {
                for (RuneEquipSlot e : keys5.get(h.runes)) {
                    // heroRestriction ordinal, one per rune.
                    CommonUtils.packInt(out, h.runes.get(e).heroRestriction.ordinal());
                }
            }
        }
        // -------------------- level --------------------
        out.write(16);
        for (Lineup o : this.opponents) {
            for (HeroData h : o.lineup) {
                for (RuneEquipSlot e : keys5.get(h.runes)) {
                    // Raw rune level per rune.
                    CommonUtils.packInt(out, h.runes.get(e).level);
                }
            }
        }
        // -------------------- stars --------------------
        out.write(16);
        for (Lineup o : this.opponents) {
            for (HeroData h : o.lineup) {
                for (RuneEquipSlot e : keys5.get(h.runes)) {
                    // Raw rune stars per rune.
                    CommonUtils.packInt(out, h.runes.get(e).stars);
                }
            }
        }
        // -------------------- bonuses --------------------
        out.write(16);
        for (Lineup o : this.opponents) {
            for (HeroData h : o.lineup) {
                for (RuneEquipSlot e : keys5.get(h.runes)) {
                    // Size of each rune's bonuses map, one per rune across all heroes.
                    CommonUtils.packInt(out, h.runes.get(e).bonuses.size());
                }
            }
        }
        // IdentityHashMap gives each bonuses map object its own key list, even when two runes hold
        // equal maps. These are HashMaps keyed by strings, so iteration order is not fixed by the
        // key type, and recording per object keeps each rune's values in its own key order.
        Map<Map<String, RuneBonusData>, List<String>> keys6 = new IdentityHashMap<>();
        for (Lineup o : this.opponents) {
            for (HeroData h : o.lineup) {
                for (RuneEquipSlot e : keys5.get(h.runes)) {
                    RuneData r = h.runes.get(e);
                    keys6.put(r.bonuses, new ArrayList<String>());
                    for (String s : r.bonuses.keySet()) {
                        // Bonus keys are strings, written with packString, for all runes before
                        // any bonus field.
                        CommonUtils.packString(out, s);
                        keys6.get(r.bonuses).add(s);
                    }
                }
            }
        }
        // Opens the bonus-value section that the reader opens before building RuneBonusData
        // placeholders.
        out.beginNested();
        for (Lineup o : this.opponents) {
        }
        // -------------------- statType --------------------
        out.write(16);
        for (Lineup o : this.opponents) {
            for (HeroData h : o.lineup) {
                for (RuneEquipSlot e : keys5.get(h.runes)) {
                    RuneData r = h.runes.get(e);
                    for (String s : keys6.get(r.bonuses)) {
                        // statType per bonus, in each rune's recorded key order.
                        CommonUtils.packString(out, r.bonuses.get(s).statType);
                    }
                }
            }
        }
        // -------------------- bonusType --------------------
        out.write(16);
        for (Lineup o : this.opponents) {
            for (HeroData h : o.lineup) {
                for (RuneEquipSlot e : keys5.get(h.runes)) {
                    RuneData r = h.runes.get(e);
                    for (String s : keys6.get(r.bonuses)) {
                        // bonusType ordinal per bonus.
                        CommonUtils.packInt(out, r.bonuses.get(s).bonusType.ordinal());
                    }
                }
            }
        }
        // -------------------- subLevel --------------------
        out.write(16);
        for (Lineup o : this.opponents) {
            for (HeroData h : o.lineup) {
                for (RuneEquipSlot e : keys5.get(h.runes)) {
                    RuneData r = h.runes.get(e);
                    for (String s : keys6.get(r.bonuses)) {
                        // subLevel per bonus, the last bonus sub-column.
                        CommonUtils.packInt(out, r.bonuses.get(s).subLevel);
                    }
                }
            }
        }
        // Closes the bonus-value section before fusionPoints, matching the reader's endNested
        // after subLevel.
        out.endNested();
        // -------------------- fusionPoints --------------------
        out.write(16);
        for (Lineup o : this.opponents) {
            for (HeroData h : o.lineup) {
                for (RuneEquipSlot e : keys5.get(h.runes)) {
                    // fusionPoints per rune is written after the bonuses section closes but still
                    // inside the rune section.
                    CommonUtils.packInt(out, h.runes.get(e).fusionPoints);
                }
            }
        }
        // The three closes unwind in reverse of opening: rune-value section first, then the hero
        // section, then the opponents section.
        out.endNested();
        out.endNested();
        out.endNested();
        // elapsedTimes and the ranks follow outside all nested sections, as innerRead reads them
        // after innerReadFieldOpponents returns.
        out.write(16);
        CommonUtils.packInt(out, this.elapsedTimes.size());
        for (Long e : this.elapsedTimes) {
            // Each boxed Long is written with packLong.
            CommonUtils.packLong(out, e);
        }
        out.write(16);
        // Size then strings, the last tagged field.
        CommonUtils.packInt(out, this.distributedTimeBonusRanks.size());
        for (String e : this.distributedTimeBonusRanks) {
            CommonUtils.packString(out, e);
        }

    }

    /**
     * Writes the V1 layout that innerReadV1 reads: an int marker 42 before each field and no tag
     * bytes. Each Lineup writes its own data through Lineup.writeDataV1, in place of the column
     * layout.
     */
    @Override
    public void writeDataV1(PacketWriter out) throws IOException {
        // This first marker is what the reading constructor inspects byte by byte to recognise V1
        // data.
        CommonUtils.packInt(out, 42);
        CommonUtils.packInt(out, this.clearedChapter);
        CommonUtils.packInt(out, 42);
        CommonUtils.packInt(out, this.clearedLevel);
        CommonUtils.packInt(out, 42);
        CommonUtils.packInt(out, this.teamLevel);
        CommonUtils.packInt(out, 42);
        // Size then ordinals, matching the unit loop in innerReadV1.
        CommonUtils.packInt(out, this.usedUnits.size());
        for (UnitType element : this.usedUnits) {
            CommonUtils.packInt(out, element.ordinal());
        }
        CommonUtils.packInt(out, 42);
        // Opponent count, followed by each Lineup's own V1 data in order.
        CommonUtils.packInt(out, this.opponents.size());
        for (Lineup element : this.opponents) {
            // Delegation keeps each lineup contiguous in V1, while the tagged writer splits lineup
            // fields into columns.
            element.writeDataV1(out);
        }
        CommonUtils.packInt(out, 42);
        // Size then longs, matching innerReadV1's packLong/unpackLong pair.
        CommonUtils.packInt(out, this.elapsedTimes.size());
        for (Long element : this.elapsedTimes) {
            CommonUtils.packLong(out, element);
        }
        CommonUtils.packInt(out, 42);
        // Size then strings; this is the last field of V1.
        CommonUtils.packInt(out, this.distributedTimeBonusRanks.size());
        for (String element : this.distributedTimeBonusRanks) {
            CommonUtils.packString(out, element);
        }
    }

    /**
     * Renders the top-level fields. Lists are formatted by their own toString, so how opponents
     * appear depends on Lineup's toString.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("BossBattleExtraData [");
        sb.append("clearedChapter=" + this.clearedChapter);
        sb.append(", clearedLevel=" + this.clearedLevel);
        sb.append(", teamLevel=" + this.teamLevel);
        sb.append(", usedUnits=" + this.usedUnits);
        sb.append(", opponents=" + this.opponents);
        sb.append(", elapsedTimes=" + this.elapsedTimes);
        sb.append(", distributedTimeBonusRanks=" + this.distributedTimeBonusRanks);
        sb.append("]");
        return sb.toString();
    }

}
