/*
 * Serializes and deserializes a message holding a chest type, a count, a list of reward drops, a
 * cost and a used item, where each drop can carry rune records that each hold a string-keyed map
 * of bonus records. Reading starts in the PacketReader constructor. It checks a leading version
 * byte and hands off to innerReadV1 for the layout that puts a marker before each field, or to
 * innerRead for the tagged layout. The tagged layout is columnar: a list is read by first creating
 * every element from a count, then filling one field across all elements per column. innerRead and
 * innerReadFieldRewardDrops must therefore consume groups in exactly the order writeData emits
 * them, and innerReadV1 must mirror writeDataV1. Any field not reached during a read keeps its
 * initializer value.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuyChests extends GruntMessage {
    /**
     * The same name goes to both superclass constructors and is returned by getFullName_Static, so
     * the two constructors and the static accessor always agree.
     */
    private static final String FULL_NAME = "BuyChests1";
    /**
     * These initial values are what a reader leaves in place when the packet ends early, when a
     * field group is skipped, or when an enum ordinal is out of range.
     */
    public ChestType chestType = ChestType.DEFAULT;
    public Integer count = 0;
    /**
     * A successful read of the drop group replaces this list with a new one sized from the packet,
     * rather than appending to the existing list.
     */
    public List<RewardDrop> rewardDrops = new ArrayList<>(0);
    public Integer cost = 0;
    public ItemType usedItem = ItemType.DEFAULT;
    /**
     * Leaves every field at its default; callers fill the public fields before calling writeData
     * or writeDataV1.
     */
    public BuyChests() {
        super(FULL_NAME);
    }
    /**
     * Reads the header first and then picks the field decoder, so the superclass must already have
     * positioned the reader at this message's body when super returns.
     */
    public BuyChests(PacketReader packetReader) throws IOException {
        super(FULL_NAME, packetReader);
        // An empty body is accepted as a V1 message with all fields at their defaults, and no
        // version byte is read.
        if (packetReader.available() == 0) {
            this.setVersion(ProtocolVersion.V1);
            return;
        }
        // 42 introduces the legacy V1 layout, 43 the current tagged layout
        int version = packetReader.read();
        // After the version byte 42, three more bytes must each be zero before the V1 body is
        // parsed. The check short-circuits, so reading stops at the first non-zero byte.
        if (version == 42) {
            if (packetReader.read() != 0 || packetReader.read() != 0 || packetReader.read() != 0) {
                // When any of those bytes is non-zero, the constructor returns without setting a
                // version or reading fields, so the object keeps its defaults.
                return;
            }
            // innerReadV1 is called with true because the header bytes were consumed just above,
            // so it must not look for its first marker.
            this.setVersion(ProtocolVersion.V1);
            this.innerReadV1(packetReader, true);
            return;
        } else if (version != 43) {
            throw new RuntimeException("Incompatable grunt version '" + version + "'");
        }
        // The boolean from innerRead is discarded, so a read that stops early still yields a
        // constructed object with the fields read so far.
        this.innerRead(packetReader);
    }
    /**
     * Decodes the tagged layout in the fixed order chestType, count, rewardDrops, cost, usedItem.
     * Each group is guarded by available() and then by shouldReadNext(16, ...). Returns false as
     * soon as shouldReadNext says STOP and true once every group has been handled or the data has
     * run out.
     */
    protected boolean innerRead(PacketReader packetReader) throws IOException {
        if (packetReader.available() != 0) {
            // READ decodes the group and STOP ends the whole read with false. Any other result
            // matches no case, so the group is left at its default and the next group is tried.
            switch (this.shouldReadNext(16, packetReader)) {
                case READ: {
                    int enumValue = CommonUtils.unpackInt(packetReader);
                    // Out-of-range ordinals fall back to DEFAULT instead of throwing. For example,
                    // -1 or a value equal to the enum's length both give ChestType.DEFAULT, while
                    // 0 gives the first constant.
                    this.chestType = (enumValue < 0 || enumValue >= ChestType.valuesCached().length ? ChestType.DEFAULT: ChestType.valuesCached()[enumValue]);
                    break;
                }
                case STOP: {
                    return false;
                }
            }
        }
        if (packetReader.available() != 0) {
            switch (this.shouldReadNext(16, packetReader)) {
                case READ: {
                    this.count = CommonUtils.unpackInt(packetReader);
                    break;
                }
                case STOP: {
                    return false;
                }
            }
        }
        // The drop group is parsed in its own method; a false result there stops this method
        // before cost and usedItem are read.
        if (!this.innerReadFieldRewardDrops(packetReader)) {
            return false;
        }
        if (packetReader.available() != 0) {
            switch (this.shouldReadNext(16, packetReader)) {
                case READ: {
                    this.cost = CommonUtils.unpackInt(packetReader);
                    break;
                }
                case STOP: {
                    return false;
                }
            }
        }
        if (packetReader.available() != 0) {
            switch (this.shouldReadNext(16, packetReader)) {
                case READ: {
                    int enumValue = CommonUtils.unpackInt(packetReader);
                    this.usedItem = (enumValue < 0 || enumValue >= ItemType.valuesCached().length ? ItemType.DEFAULT: ItemType.valuesCached()[enumValue]);
                    break;
                }
                case STOP: {
                    return false;
                }
            }
        }
        return true;
    }
    /**
     * Reads the drop list as columns: a drop count, then one value per drop for itemType,
     * resourceType, quantity, wasHeroDrop, a rune sub-table and tier. Every column after the count
     * is optional and tag-guarded like the top-level fields. A STOP anywhere inside returns false
     * without the matching endNested calls.
     */
    protected boolean innerReadFieldRewardDrops(PacketReader packetReader) throws IOException {
        if (packetReader.available() != 0) {
            switch (this.shouldReadNext(16, packetReader)) {
                case READ: {
                    // Opens the nested section that writeData opens right after the tag for this
                    // group; it is closed by the endNested after the tier column.
                    packetReader.beginNested();
                    // Rejects a negative count or one larger than the bytes left. With nothing
                    // counted yet, pending is 0, so a count of 5 with 3 bytes remaining throws an
                    // IOException before any list is allocated.
                    int subSize = checkSize(CommonUtils.unpackSize(packetReader), 0, packetReader);
                    this.rewardDrops = new ArrayList<RewardDrop>(subSize);
                    // All drops must exist before any column is read, because each column loop
                    // below walks the full list and writes one value into every element.
                    for (int i = 0; i < subSize; ++i) {
                        RewardDrop rewardDrop = new RewardDrop();
                        this.rewardDrops.add(rewardDrop);
                    }
                    if (packetReader.available() != 0) {
                        switch (this.shouldReadNext(16, packetReader)) {
                            case READ: {
                                // One enum value is read per drop, in list order, so the i-th
                                // value belongs to the i-th drop.
                                for (RewardDrop rewardDrop2 : this.rewardDrops) {
                                    int enumValue = CommonUtils.unpackInt(packetReader);
                                    rewardDrop2.itemType = (enumValue < 0 || enumValue >= ItemType.valuesCached().length ? ItemType.DEFAULT: ItemType.valuesCached()[enumValue]);
                                }
                                break;
                            }
                            case STOP: {
                                return false;
                            }
                        }
                    }
                    if (packetReader.available() != 0) {
                        switch (this.shouldReadNext(16, packetReader)) {
                            case READ: {
                                for (RewardDrop rewardDrop3 : this.rewardDrops) {
                                    int enumValue2 = CommonUtils.unpackInt(packetReader);
                                    rewardDrop3.resourceType = (enumValue2 < 0 || enumValue2 >= ResourceType.valuesCached().length ? ResourceType.DEFAULT: ResourceType.valuesCached()[enumValue2]);
                                }
                                break;
                            }
                            case STOP: {
                                return false;
                            }
                        }
                    }
                    if (packetReader.available() != 0) {
                        switch (this.shouldReadNext(16, packetReader)) {
                            case READ: {
                                for (RewardDrop rewardDrop4 : this.rewardDrops) {
                                    rewardDrop4.quantity = CommonUtils.unpackInt(packetReader);
                                }
                                break;
                            }
                            case STOP: {
                                return false;
                            }
                        }
                    }
                    // Booleans are decoded per drop in the same list order as the other columns.
                    if (packetReader.available() != 0) {
                        switch (this.shouldReadNext(16, packetReader)) {
                            case READ: {
                                for (RewardDrop rewardDrop5 : this.rewardDrops) {
                                    rewardDrop5.wasHeroDrop = CommonUtils.unpackBoolean(packetReader);
                                }
                                break;
                            }
                            case STOP: {
                                return false;
                            }
                        }
                    }
                    if (packetReader.available() != 0) {
                        switch (this.shouldReadNext(16, packetReader)) {
                            case READ: {
                                // The rune sub-table has its own nested section, matching the
                                // beginNested that writeData emits after this group's tag; it is
                                // closed after the fusionPoints column.
                                packetReader.beginNested();
                                // Holds the rune total of the drops already sized, so each later
                                // check also counts the runes already promised by earlier drops.
                                long runeCount = 0;
                                for (RewardDrop rewardDrop6 : this.rewardDrops) {
                                    // For example, with 6 bytes left and earlier drops declaring 4
                                    // runes, a size of 3 fails because 4 + 3 > 6, while a size of
                                    // 2 passes and raises runeCount to 6.
                                    int subSize2 = checkSize(CommonUtils.unpackSize(packetReader), runeCount, packetReader);
                                    runeCount += subSize2;
                                    // Every drop's rune list is replaced, including drops whose
                                    // size is 0, which get an empty list that later rune columns
                                    // skip.
                                    rewardDrop6.rune = new ArrayList<RuneData>(subSize2);
                                    for (int i = 0; i < subSize2; ++i) {
                                        RuneData runeData = new RuneData();
                                        rewardDrop6.rune.add(runeData);
                                    }
                                }
                                if (packetReader.available() != 0) {
                                    switch (this.shouldReadNext(16, packetReader)) {
                                        case READ: {
                                            for (RewardDrop rewardDrop2 : this.rewardDrops) {
                                                for (RuneData runeData2 : rewardDrop2.rune) {
                                                    // Rune ids are the only 64-bit column, so the reader
                                                    // and writer must both use the long codec here, or
                                                    // every later column would be misaligned.
                                                    runeData2.iD = CommonUtils.unpackLong(packetReader);
                                                }
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                if (packetReader.available() != 0) {
                                    switch (this.shouldReadNext(16, packetReader)) {
                                        case READ: {
                                            for (RewardDrop rewardDrop3 : this.rewardDrops) {
                                                for (RuneData runeData3 : rewardDrop3.rune) {
                                                    int enumValue3 = CommonUtils.unpackInt(packetReader);
                                                    runeData3.type = (enumValue3 < 0 || enumValue3 >= RuneSetType.valuesCached().length ? RuneSetType.DEFAULT: RuneSetType.valuesCached()[enumValue3]);
                                                }
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                if (packetReader.available() != 0) {
                                    switch (this.shouldReadNext(16, packetReader)) {
                                        case READ: {
                                            for (RewardDrop rewardDrop4 : this.rewardDrops) {
                                                for (RuneData runeData4 : rewardDrop4.rune) {
                                                    int enumValue4 = CommonUtils.unpackInt(packetReader);
                                                    runeData4.slot = (enumValue4 < 0 || enumValue4 >= RuneEquipSlot.valuesCached().length ? RuneEquipSlot.DEFAULT: RuneEquipSlot.valuesCached()[enumValue4]);
                                                }
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                if (packetReader.available() != 0) {
                                    switch (this.shouldReadNext(16, packetReader)) {
                                        case READ: {
                                            for (RewardDrop rewardDrop5 : this.rewardDrops) {
                                                for (RuneData runeData5 : rewardDrop5.rune) {
                                                    int enumValue5 = CommonUtils.unpackInt(packetReader);
                                                    runeData5.rarity = (enumValue5 < 0 || enumValue5 >= Rarity.valuesCached().length ? Rarity.DEFAULT: Rarity.valuesCached()[enumValue5]);
                                                }
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                if (packetReader.available() != 0) {
                                    switch (this.shouldReadNext(16, packetReader)) {
                                        case READ: {
                                            for (RewardDrop rewardDrop6 : this.rewardDrops) {
                                                for (RuneData runeData6 : rewardDrop6.rune) {
                                                    int enumValue6 = CommonUtils.unpackInt(packetReader);
                                                    runeData6.heroRestriction = (enumValue6 < 0 || enumValue6 >= UnitType.valuesCached().length ? UnitType.DEFAULT: UnitType.valuesCached()[enumValue6]);
                                                }
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                if (packetReader.available() != 0) {
                                    switch (this.shouldReadNext(16, packetReader)) {
                                        case READ: {
                                            for (RewardDrop rewardDrop7 : this.rewardDrops) {
                                                for (RuneData runeData7 : rewardDrop7.rune) {
                                                    runeData7.level = CommonUtils.unpackInt(packetReader);
                                                }
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                if (packetReader.available() != 0) {
                                    switch (this.shouldReadNext(16, packetReader)) {
                                        case READ: {
                                            for (RewardDrop rewardDrop8 : this.rewardDrops) {
                                                for (RuneData runeData8 : rewardDrop8.rune) {
                                                    runeData8.stars = CommonUtils.unpackInt(packetReader);
                                                }
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                if (packetReader.available() != 0) {
                                    switch (this.shouldReadNext(16, packetReader)) {
                                        case READ: {
                                            // bonuses arrive as per-rune sizes, then keys, then a column array of values
                                            List<Integer> list = new ArrayList<Integer>();
                                            // Running total of bonus entries declared so far,
                                            // passed to checkSize so the combined count across all
                                            // runes is bounded by the bytes left.
                                            long bonusCount = 0;
                                            for (RewardDrop rewardDrop9 : this.rewardDrops) {
                                                for (RuneData runeData9 : rewardDrop9.rune) {
                                                    // Each rune gets a fresh empty map here, so a rune
                                                    // whose declared size is 0 ends up with an empty map
                                                    // rather than null.
                                                    runeData9.bonuses = new HashMap<String, RuneBonusData>(0);
                                                    int bonusSize = checkSize(CommonUtils.unpackSize(packetReader), bonusCount, packetReader);
                                                    bonusCount += bonusSize;
                                                    // list holds one size per rune in flat order across
                                                    // all drops, and the key and value passes below
                                                    // index it with their own counters in that same
                                                    // order.
                                                    list.add(bonusSize);
                                                }
                                            }
                                            // Keys are read for every rune before any value, since
                                            // writeData writes all keys before opening the value
                                            // section.
                                            List<List<String>> list2 = new ArrayList<List<String>>();
                                            int keyIndex = 0;
                                            for (RewardDrop rewardDrop10 : this.rewardDrops) {
                                                for (RuneData runeData10 : rewardDrop10.rune) {
                                                    list2.add(new ArrayList<String>());
                                                    // keyIndex counts runes across all drops, so the
                                                    // third rune overall reads list.get(2) keys even if
                                                    // it belongs to the second drop.
                                                    final int intValue = list.get(keyIndex);
                                                    for (int i = 0; i < intValue; ++i) {
                                                        final String unpackString = CommonUtils.unpackString(packetReader);
                                                        list2.get(keyIndex).add(unpackString);
                                                    }
                                                    ++keyIndex;
                                                }
                                            }
                                            // Value objects are created empty first, then filled
                                            // one column at a time, the same create-then-fill
                                            // pattern used for drops and runes.
                                            List<List<RuneBonusData>> list3 = new ArrayList<List<RuneBonusData>>();
                                            // The value columns sit in their own nested section,
                                            // matching the beginNested that writeData issues after
                                            // the keys; it is closed after the subLevel column.
                                            packetReader.beginNested();
                                            int valueIndex = 0;
                                            for (RewardDrop rewardDrop11 : this.rewardDrops) {
                                                for (RuneData runeData11 : rewardDrop11.rune) {
                                                    list3.add(new ArrayList<RuneBonusData>());
                                                    final int intValue2 = list.get(valueIndex);
                                                    for (int i = 0; i < intValue2; ++i) {
                                                        final RuneBonusData bonusData = new RuneBonusData();
                                                        list3.get(valueIndex).add(bonusData);
                                                    }
                                                    ++valueIndex;
                                                }
                                            }
                                            // statType is read as a string per bonus, in the same
                                            // per-rune order as the keys, so the i-th string goes
                                            // with the i-th key of that rune.
                                            if (packetReader.available() != 0) {
                                                switch (this.shouldReadNext(16, packetReader)) {
                                                    case READ: {
                                                        int runeIndex = 0;
                                                        for (RewardDrop rewardDrop12 : this.rewardDrops) {
                                                            for (RuneData runeData12 : rewardDrop12.rune) {
                                                                // A rune with no bonuses has an empty inner list, so
                                                                // it reads nothing but still advances runeIndex to
                                                                // keep later runes aligned.
                                                                for (RuneBonusData runeBonusData : list3.get(runeIndex)) {
                                                                    runeBonusData.statType = CommonUtils.unpackString(packetReader);
                                                                }
                                                                ++runeIndex;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP: {
                                                        return false;
                                                    }
                                                }
                                            }
                                            if (packetReader.available() != 0) {
                                                switch (this.shouldReadNext(16, packetReader)) {
                                                    case READ: {
                                                        int runeIndex = 0;
                                                        for (RewardDrop rewardDrop13 : this.rewardDrops) {
                                                            for (RuneData runeData13 : rewardDrop13.rune) {
                                                                for (RuneBonusData runeBonusData2 : list3.get(runeIndex)) {
                                                                    int enumValue7 = CommonUtils.unpackInt(packetReader);
                                                                    runeBonusData2.bonusType = (enumValue7 < 0 || enumValue7 >= RuneBonusType.valuesCached().length ? RuneBonusType.DEFAULT: RuneBonusType.valuesCached()[enumValue7]);
                                                                }
                                                                ++runeIndex;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP: {
                                                        return false;
                                                    }
                                                }
                                            }
                                            if (packetReader.available() != 0) {
                                                switch (this.shouldReadNext(16, packetReader)) {
                                                    case READ: {
                                                        int runeIndex = 0;
                                                        for (RewardDrop rewardDrop14 : this.rewardDrops) {
                                                            for (RuneData runeData14 : rewardDrop14.rune) {
                                                                for (RuneBonusData runeBonusData3 : list3.get(runeIndex)) {
                                                                    runeBonusData3.subLevel = CommonUtils.unpackInt(packetReader);
                                                                }
                                                                ++runeIndex;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP: {
                                                        return false;
                                                    }
                                                }
                                            }
                                            // The value section is closed before the keys and
                                            // values are paired, so the pairing below reads no
                                            // packet data.
                                            packetReader.endNested();
                                            // Pairs the i-th key with the i-th value of each rune.
                                            // With keys [a, b] and values [v0, v1], the map gets
                                            // a→v0 and b→v1. A repeated key overwrites the earlier
                                            // entry through HashMap.put, so the map can hold fewer
                                            // entries than the declared size.
                                            int runeIndex = 0;
                                            for (RewardDrop rewardDrop15 : this.rewardDrops) {
                                                for (RuneData runeData15 : rewardDrop15.rune) {
                                                    final List<String> list4 = list2.get(runeIndex);
                                                    final List<RuneBonusData> list5 = list3.get(runeIndex);
                                                    final int intValue3 = list.get(runeIndex);
                                                    for (int i = 0; i < intValue3; ++i) {
                                                        runeData15.bonuses.put(list4.get(i), list5.get(i));
                                                    }
                                                    ++runeIndex;
                                                }
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                // fusionPoints is the last rune column, after the whole bonus
                                // block.
                                if (packetReader.available() != 0) {
                                    switch (this.shouldReadNext(16, packetReader)) {
                                        case READ: {
                                            for (RewardDrop rewardDrop16 : this.rewardDrops) {
                                                for (RuneData runeData16 : rewardDrop16.rune) {
                                                    runeData16.fusionPoints = CommonUtils.unpackInt(packetReader);
                                                }
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                // Closes the rune section opened after this group's tag.
                                packetReader.endNested();
                                break;
                            }
                            case STOP: {
                                return false;
                            }
                        }
                    }
                    // tier is a per-drop column that comes after the whole rune sub-table, not
                    // next to the other per-drop scalars.
                    if (packetReader.available() != 0) {
                        switch (this.shouldReadNext(16, packetReader)) {
                            case READ: {
                                for (RewardDrop rewardDrop17 : this.rewardDrops) {
                                    rewardDrop17.tier = CommonUtils.unpackInt(packetReader);
                                }
                                break;
                            }
                            case STOP: {
                                return false;
                            }
                        }
                    }
                    // Closes the drop section opened at the start of this group.
                    packetReader.endNested();
                    break;
                }
                case STOP: {
                    return false;
                }
            }
        }
        // Also reached when the reader is empty before the group starts, which leaves the drop
        // list untouched.
        return true;
    }
    /**
     * Decodes the layout in which every field is preceded by a packed 42. The checks are nested,
     * so the first missing or different marker ends the read and leaves that field and all later
     * ones at their defaults. When b is true, the first marker check is skipped, because the
     * constructor has already consumed the header.
     */
    public void innerReadV1(PacketReader packetReader, boolean b) throws IOException {
        int enumValue = 0;
        // When b is false, the marker int is consumed even if it is not 42, so a failed check
        // still advances the reader.
        if (b || (packetReader.available() != 0 && CommonUtils.unpackInt(packetReader) == 42)) {
            enumValue = CommonUtils.unpackInt(packetReader);
            this.chestType = (enumValue < 0 || enumValue >= ChestType.valuesCached().length ? ChestType.DEFAULT: ChestType.valuesCached()[enumValue]);
            if (packetReader.available() != 0 && CommonUtils.unpackInt(packetReader) == 42) {
                this.count = CommonUtils.unpackInt(packetReader);
                if (packetReader.available() != 0 && CommonUtils.unpackInt(packetReader) == 42) {
                    // In this layout the drop count is decoded with unpackInt rather than
                    // unpackSize, and it is still bounded by checkSize against the bytes
                    // remaining.
                    final int subSize = checkSize(CommonUtils.unpackInt(packetReader), 0, packetReader);
                    this.rewardDrops = new ArrayList<RewardDrop>(subSize);
                    for (int i = 0; i < subSize; ++i) {
                        final RewardDrop rewardDrop = new RewardDrop();
                        // Drops here are read row by row, each one parsing its own fields through
                        // RewardDrop.innerReadV1, unlike the column-wise reads in
                        // innerReadFieldRewardDrops.
                        rewardDrop.innerReadV1(packetReader, false);
                        this.rewardDrops.add(rewardDrop);
                    }
                    if (packetReader.available() != 0 && CommonUtils.unpackInt(packetReader) == 42) {
                        this.cost = CommonUtils.unpackInt(packetReader);
                        if (packetReader.available() != 0 && CommonUtils.unpackInt(packetReader) == 42) {
                            enumValue = CommonUtils.unpackInt(packetReader);
                            this.usedItem = (enumValue < 0 || enumValue >= ItemType.valuesCached().length ? ItemType.DEFAULT: ItemType.valuesCached()[enumValue]);
                        }
                    }
                }
            }
        }
    }
    /**
     * Emits the tagged layout. Each field group is preceded by the byte 16, and nested sections
     * are opened and closed in the same places innerRead expects them. Reordering any block here
     * without changing the reader would shift every later column.
     */
    @Override
    public void writeData(PacketWriter packetWriter) throws IOException {
        // Enums are written as ordinal(), so reordering or inserting constants in any of these
        // enum types changes what existing packets decode to.
        packetWriter.write(16);
        CommonUtils.packInt(packetWriter, this.chestType.ordinal());
        packetWriter.write(16);
        CommonUtils.packInt(packetWriter, this.count);
        packetWriter.write(16);
        // The drop section opens after the tag and before the count, matching the beginNested the
        // reader performs after shouldReadNext returns READ.
        packetWriter.beginNested();
        CommonUtils.packInt(packetWriter, this.rewardDrops.size());
        packetWriter.write(16);
        for (RewardDrop rewardDrop : this.rewardDrops) {
            CommonUtils.packInt(packetWriter, rewardDrop.itemType.ordinal());
        }
        packetWriter.write(16);
        for (RewardDrop rewardDrop2 : this.rewardDrops) {
            CommonUtils.packInt(packetWriter, rewardDrop2.resourceType.ordinal());
        }
        packetWriter.write(16);
        for (RewardDrop rewardDrop3 : this.rewardDrops) {
            CommonUtils.packInt(packetWriter, rewardDrop3.quantity);
        }
        packetWriter.write(16);
        for (RewardDrop rewardDrop4 : this.rewardDrops) {
            CommonUtils.packBoolean(packetWriter, rewardDrop4.wasHeroDrop);
        }
        packetWriter.write(16);
        // Opens the rune sub-table; per-drop rune counts come first, then one column per rune
        // field across all drops.
        packetWriter.beginNested();
        for (RewardDrop rewardDrop5 : this.rewardDrops) {
            CommonUtils.packInt(packetWriter, rewardDrop5.rune.size());
        }
        packetWriter.write(16);
        for (RewardDrop rewardDrop6 : this.rewardDrops) {
            for (RuneData runeData : rewardDrop6.rune) {
                CommonUtils.packLong(packetWriter, runeData.iD);
            }
        }
        packetWriter.write(16);
        for (RewardDrop rewardDrop7 : this.rewardDrops) {
            for (RuneData runeData2 : rewardDrop7.rune) {
                CommonUtils.packInt(packetWriter, runeData2.type.ordinal());
            }
        }
        packetWriter.write(16);
        for (RewardDrop rewardDrop8 : this.rewardDrops) {
            for (RuneData runeData3 : rewardDrop8.rune) {
                CommonUtils.packInt(packetWriter, runeData3.slot.ordinal());
            }
        }
        packetWriter.write(16);
        for (RewardDrop rewardDrop9 : this.rewardDrops) {
            for (RuneData runeData4 : rewardDrop9.rune) {
                CommonUtils.packInt(packetWriter, runeData4.rarity.ordinal());
            }
        }
        packetWriter.write(16);
        for (RewardDrop rewardDrop10 : this.rewardDrops) {
            for (RuneData runeData5 : rewardDrop10.rune) {
                CommonUtils.packInt(packetWriter, runeData5.heroRestriction.ordinal());
            }
        }
        packetWriter.write(16);
        for (RewardDrop rewardDrop11 : this.rewardDrops) {
            for (RuneData runeData6 : rewardDrop11.rune) {
                CommonUtils.packInt(packetWriter, runeData6.level);
            }
        }
        packetWriter.write(16);
        for (RewardDrop rewardDrop12 : this.rewardDrops) {
            for (RuneData runeData7 : rewardDrop12.rune) {
                CommonUtils.packInt(packetWriter, runeData7.stars);
            }
        }
        // Bonus sizes are written for every rune before any key, because the reader collects all
        // sizes first to know how many keys to take per rune.
        packetWriter.write(16);
        for (RewardDrop rewardDrop13 : this.rewardDrops) {
            for (RuneData runeData8 : rewardDrop13.rune) {
                CommonUtils.packInt(packetWriter, runeData8.bonuses.size());
            }
        }
        // remembers each rune's key order so the value columns follow the written keys
        final Map<Object, List<String>> map = new HashMap<Object, List<String>>();
        for (RewardDrop key : this.rewardDrops) {
            for (final RuneData runeData9 : key.rune) {
                // The per-rune key list is stored under the bonuses map object itself, so the
                // value columns below replay the exact key order that was just written.
                map.put(runeData9.bonuses, new ArrayList<String>());
                for (final String s : runeData9.bonuses.keySet()) {
                    CommonUtils.packString(packetWriter, s);
                    map.get(runeData9.bonuses).add(s);
                }
            }
        }
        // Opens the value section that the reader enters before its statType column; it is closed
        // after the subLevel column.
        packetWriter.beginNested();
        for (final RewardDrop key2 : this.rewardDrops) {
        }
        // For each rune, values are looked up by the recorded keys, so the i-th statType written
        // lines up with the i-th key written above.
        packetWriter.write(16);
        for (RewardDrop key3 : this.rewardDrops) {
            for (RuneData runeData10 : key3.rune) {
                for (String s2 : map.get(runeData10.bonuses)) {
                    CommonUtils.packString(packetWriter, runeData10.bonuses.get(s2).statType);
                }
            }
        }
        packetWriter.write(16);
        for (RewardDrop key4 : this.rewardDrops) {
            for (RuneData runeData11 : key4.rune) {
                for (String s3 : map.get(runeData11.bonuses)) {
                    CommonUtils.packInt(packetWriter, runeData11.bonuses.get(s3).bonusType.ordinal());
                }
            }
        }
        packetWriter.write(16);
        for (RewardDrop key5 : this.rewardDrops) {
            for (RuneData runeData12 : key5.rune) {
                for (String s4 : map.get(runeData12.bonuses)) {
                    CommonUtils.packInt(packetWriter, runeData12.bonuses.get(s4).subLevel);
                }
            }
        }
        // Closes the bonus value section; fusionPoints follows outside it but still inside the
        // rune section.
        packetWriter.endNested();
        packetWriter.write(16);
        for (RewardDrop key6 : this.rewardDrops) {
            for (RuneData runeData13 : key6.rune) {
                CommonUtils.packInt(packetWriter, runeData13.fusionPoints);
            }
        }
        // Closes the rune section, after which the per-drop tier column is written.
        packetWriter.endNested();
        packetWriter.write(16);
        for (RewardDrop rewardDrop14 : this.rewardDrops) {
            CommonUtils.packInt(packetWriter, rewardDrop14.tier);
        }
        // Closes the drop section before cost and usedItem, matching where
        // innerReadFieldRewardDrops calls endNested.
        packetWriter.endNested();
        packetWriter.write(16);
        CommonUtils.packInt(packetWriter, this.cost);
        packetWriter.write(16);
        CommonUtils.packInt(packetWriter, this.usedItem.ordinal());
    }
    /**
     * Writes the marker layout: a packed 42 before each of the five fields, with each drop writing
     * its own fields inline after the count. innerReadV1 reads these markers back in the same
     * order.
     */
    @Override
    public void writeDataV1(PacketWriter packetWriter) throws IOException {
        CommonUtils.packInt(packetWriter, 42);
        CommonUtils.packInt(packetWriter, chestType.ordinal());
        CommonUtils.packInt(packetWriter, 42);
        CommonUtils.packInt(packetWriter, count);
        CommonUtils.packInt(packetWriter, 42);
        // The count written here is what innerReadV1 reads with unpackInt and checks with
        // checkSize before reading that many drops.
        CommonUtils.packInt(packetWriter, rewardDrops.size());
        for (RewardDrop rewardDrop : this.rewardDrops) {
            rewardDrop.writeDataV1(packetWriter);
        }
        CommonUtils.packInt(packetWriter, 42);
        CommonUtils.packInt(packetWriter, cost);
        CommonUtils.packInt(packetWriter, 42);
        CommonUtils.packInt(packetWriter, usedItem.ordinal());
    }
    /**
     * The drop list is rendered with the list's own toString, so each drop appears through
     * RewardDrop's string form.
     */
    @ Override
    public String toString() {
        String string = "chestType=" + this.chestType;
        string += ", count=" + this.count;
        string += ", rewardDrops=" + this.rewardDrops;
        string += ", cost=" + this.cost;
        string += ", usedItem=" + this.usedItem;
        return "BuyChests [" + string + "]";
    }
    /**
     * Static access to the same name used by the constructors, without needing an instance.
     */
    public static String getFullName_Static() {
        return FULL_NAME;
    }
    /**
     * Guards every count read from the packet. It throws an IOException when the count is
     * negative, or when the count plus the elements already promised (pending) exceeds the bytes
     * still available. This bounds list allocation by the remaining input.
     */
    private static int checkSize(int size, long pending, PacketReader packetReader) throws IOException {
        // For example, with available() at 10 and pending 4, a size of 6 passes because 4 + 6 =
        // 10, but a size of 7 throws.
        if (size < 0 || pending + size > packetReader.available()) {
            throw new IOException("Array size " + size + " exceeds remaining packet data");
        }
        return size;
    }
}
