/*
 * Encodes and decodes a message that carries a rank group ID and a list of rank reward entries,
 * each with nested reward drops, runes and rune bonus maps. The reading constructor checks a
 * leading header byte. It then hands the stream either to innerReadV1, which reads entries one at
 * a time, or to innerRead, which reads the compact column layout that writeData produces. In the
 * compact layout the tag 16 comes before every field, and each field's values are stored as one
 * column over every list element in order. Nested blocks are bracketed by beginNested and
 * endNested. Reader and writer must keep the same field order, traversal order and nesting, or
 * later columns decode into the wrong fields.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * The reading constructor fills these public fields, and writeData and writeDataV1 consume them.
 * Both the reader and the writer walk each entry's rewards, runes and bonus maps in list order.
 */
public class ContestRankRewards extends GruntMessage {

    /**
     * Stays 0 when the constructor sees no data, or when the compact reader gets STOP or a skip
     * before this field.
     */
    public Integer rankGroupID = 0;
    /**
     * Starts empty so that a freshly built message can be written. Both readers assign a new list
     * here instead of adding to this one.
     */
    public List<ContestRankRewardInfo> rewardInfo = new ArrayList<>(0);

    /**
     * Both constructors pass this name to the superclass, and getFullName_Static exposes it so
     * callers can get it without an instance.
     */
    private static final String FULL_NAME = "ContestRankRewards1";
    public static String getFullName_Static() { return FULL_NAME; }

    /**
     * Builds a message for sending, with rankGroupID 0 and no entries, to be filled in before
     * writeData or writeDataV1.
     */
    public ContestRankRewards() {
        super(FULL_NAME);
    }

    /**
     * The superclass constructor receives pr first. The version byte is then read from whatever
     * that call leaves available.
     */
    public ContestRankRewards(PacketReader pr) throws IOException {
        super(FULL_NAME, pr);

        // An empty remainder is accepted as a V1 message that keeps its default field values; it
        // is not rejected.
        if (pr.available() == 0) {
            // No data at all: treat as V1.
            setVersion(ProtocolVersion.V1);
        } else {
            // pr.read() takes a single byte, so 0x2A here is 42 and 0x2B is 43.
            int version = pr.read();
            // Because of &&, the check stops reading at the first non-zero byte. Only when all
            // three bytes are zero is the version set and the V1 body read; otherwise the fields
            // keep their defaults.
            if (version == 0x2A) {
                // V1 header is followed by three zero bytes.
                if (pr.read() == 0x00 && pr.read() == 0x00 && pr.read() == 0x00) {
                    setVersion(ProtocolVersion.V1);
                    // expectIdByte is true because the 0x2A header has already been taken from
                    // where innerReadV1 would otherwise look for its leading 42 marker, so reading
                    // goes straight to rankGroupID.
                    innerReadV1(pr, true);
                }
            } else {
                // Any header other than 0x2A or 0x2B, for example 0x2C, ends decoding with a
                // RuntimeException rather than an IOException.
                switch (version) {
                    // 0x2B selects the compact column layout that writeData emits.
                    case 0x2B:
                        // Current version; more compact.
                        innerRead(pr);
                        break;
                    default:
                        throw new RuntimeException("Incompatable grunt version '" + version + "'");
                }
            }
        }
    }

    /**
     * Reads the compact layout: rankGroupID first, then everything else through
     * innerReadFieldRewardInfo, whose result becomes this method's result. It returns false as
     * soon as shouldReadNext answers STOP. Any answer other than READ or STOP skips the field
     * without reading, which leaves the field at its default.
     */
    protected boolean innerRead(PacketReader pr) throws IOException {
        // Every field is guarded by available(), so a stream that ends before a field leaves that
        // field and all later fields at their defaults instead of failing.
        if (pr.available() != 0) {
            // 16 is the tag that writeData emits before every field, and each shouldReadNext call
            // is passed that same tag.
            switch (shouldReadNext(16, pr)) {
                case READ:
                    this.rankGroupID = CommonUtils.unpackInt(pr);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        // Gives the same result as returning innerReadFieldRewardInfo's result directly.
        if (innerReadFieldRewardInfo(pr)) return true;
        return false;
    }

    /**
     * Decodes the rewardInfo block in writeData's column order. First come the entry count, a
     * column of rankIndex values and a column of maxRank values. Then comes a nested block holding
     * every entry's rewards. Entries are created up front with default values, and each later
     * column fills one field across all of them, so the counts read earlier fix how many values
     * each column consumes. Returns false on any STOP, and true when the block is read, skipped or
     * absent.
     */
    protected boolean innerReadFieldRewardInfo(PacketReader pr) throws IOException {
        if (pr.available() != 0) {
            switch (shouldReadNext(16, pr)) {
                case READ:
                {
                    // Opens the nesting level that is closed by the endNested just before this
                    // case's break. It mirrors the beginNested that writeData issues before
                    // writing the count.
                    pr.beginNested();
                    // The loop below runs exactly this many times, so a negative count yields an
                    // empty list rather than an error.
                    final int rewardInfoCount = CommonUtils.unpackSize(pr);
                    // initialCapacity clamps the pre-sizing, so a huge declared count cannot make
                    // the list reserve more slots than there are bytes left. The list still grows
                    // as entries are added.
                    this.rewardInfo = new ArrayList<>(initialCapacity(rewardInfoCount, pr));
                    // Placeholders come first because each following column assigns one field to
                    // every entry before the next column starts.
                    for (int i = 0; i < rewardInfoCount; ++i) {
                        final ContestRankRewardInfo entry = new ContestRankRewardInfo();
                        this.rewardInfo.add(entry);
                    }
                    if (pr.available() != 0) {
                        switch (shouldReadNext(16, pr)) {
                            case READ:
                                // One rankIndex per entry, in list order. With 3 entries, for
                                // example, exactly 3 ints are unpacked here.
                                for (ContestRankRewardInfo entry : this.rewardInfo) {
                                    entry.rankIndex = CommonUtils.unpackInt(pr);
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (pr.available() != 0) {
                        switch (shouldReadNext(16, pr)) {
                            case READ:
                                for (ContestRankRewardInfo entry : this.rewardInfo) {
                                    // maxRank is read as a string, matching packString in
                                    // writeData.
                                    entry.maxRank = CommonUtils.unpackString(pr);
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (pr.available() != 0) {
                        switch (shouldReadNext(16, pr)) {
                            case READ:
                                // Opens the rewards level. The writer also begins nesting here,
                                // before it writes the per-entry reward counts.
                                pr.beginNested();
                                for (ContestRankRewardInfo entry : this.rewardInfo) {
                                    // All reward counts come first, one per entry and before any
                                    // drop field, so the later loops know how many drops each
                                    // entry owns. Counts of 2 and 0, for example, make each drop
                                    // column hold 2 values.
                                    final int rewardsCount = CommonUtils.unpackSize(pr);
                                    entry.rewards = new ArrayList<>(initialCapacity(rewardsCount, pr));
                                    for (int i = 0; i < rewardsCount; ++i) {
                                        final RewardDrop newItem = new RewardDrop();
                                        entry.rewards.add(newItem);
                                    }
                                }
                                if (pr.available() != 0) {
                                    switch (shouldReadNext(16, pr)) {
                                        case READ:
                                            for (ContestRankRewardInfo entry : this.rewardInfo) {
                                                for (RewardDrop entry2 : entry.rewards) {
                                                    // Enums travel as ordinals. An index outside the
                                                    // current value table, such as -1 or one past the
                                                    // last constant, decodes as ItemType.DEFAULT instead
                                                    // of throwing.
                                                    final int idx = CommonUtils.unpackInt(pr);
                                                    entry2.itemType = idx < 0 || idx >= ItemType.valuesCached().length ? ItemType.DEFAULT : ItemType.valuesCached()[idx];
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (pr.available() != 0) {
                                    switch (shouldReadNext(16, pr)) {
                                        case READ:
                                            for (ContestRankRewardInfo entry : this.rewardInfo) {
                                                for (RewardDrop entry2 : entry.rewards) {
                                                    final int idx = CommonUtils.unpackInt(pr);
                                                    // Uses the same ordinal rule as itemType, falling
                                                    // back to ResourceType.DEFAULT for an out-of-range
                                                    // index.
                                                    entry2.resourceType = idx < 0 || idx >= ResourceType.valuesCached().length ? ResourceType.DEFAULT : ResourceType.valuesCached()[idx];
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (pr.available() != 0) {
                                    switch (shouldReadNext(16, pr)) {
                                        case READ:
                                            for (ContestRankRewardInfo entry : this.rewardInfo) {
                                                for (RewardDrop entry2 : entry.rewards) {
                                                    // One quantity per drop, walked entry by entry and
                                                    // then drop by drop, as writeData wrote them.
                                                    entry2.quantity = CommonUtils.unpackInt(pr);
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (pr.available() != 0) {
                                    switch (shouldReadNext(16, pr)) {
                                        case READ:
                                            for (ContestRankRewardInfo entry : this.rewardInfo) {
                                                for (RewardDrop entry2 : entry.rewards) {
                                                    // unpackBoolean pairs with packBoolean on the
                                                    // writing side.
                                                    entry2.wasHeroDrop = CommonUtils.unpackBoolean(pr);
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (pr.available() != 0) {
                                    switch (shouldReadNext(16, pr)) {
                                        case READ:
                                        {
                                            // Opens the rune level, which holds one rune list per
                                            // drop. It is traversed entry by entry and then drop
                                            // by drop.
                                            pr.beginNested();
                                            for (ContestRankRewardInfo entry : this.rewardInfo) {
                                                for (RewardDrop entry2 : entry.rewards) {
                                                    // One rune count per drop across all entries. Every
                                                    // later rune column is walked through the same three
                                                    // nested loops, so values line up by position. For
                                                    // example, drops carrying 1, 0 and 2 runes give
                                                    // three counts here, and then three values in each
                                                    // rune column.
                                                    final int rewardsCount = CommonUtils.unpackSize(pr);
                                                    entry2.rune = new ArrayList<>(initialCapacity(rewardsCount, pr));
                                                    for (int i = 0; i < rewardsCount; ++i) {
                                                        final RuneData newItem = new RuneData();
                                                        entry2.rune.add(newItem);
                                                    }
                                                }
                                            }
                                            if (pr.available() != 0) {
                                                switch (shouldReadNext(16, pr)) {
                                                    case READ:
                                                        for (ContestRankRewardInfo entry : this.rewardInfo) {
                                                            for (RewardDrop entry2 : entry.rewards) {
                                                                for (RuneData entry3 : entry2.rune) {
                                                                    // Rune IDs are longs, paired with packLong in
                                                                    // writeData.
                                                                    entry3.iD = CommonUtils.unpackLong(pr);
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
                                            if (pr.available() != 0) {
                                                switch (shouldReadNext(16, pr)) {
                                                    case READ:
                                                        for (ContestRankRewardInfo entry : this.rewardInfo) {
                                                            for (RewardDrop entry2 : entry.rewards) {
                                                                for (RuneData entry3 : entry2.rune) {
                                                                    final int idx = CommonUtils.unpackInt(pr);
                                                                    // Rune set, slot, rarity and hero restriction all
                                                                    // follow the same rule: an ordinal out of range
                                                                    // becomes that enum's DEFAULT.
                                                                    entry3.type = idx < 0 || idx >= RuneSetType.valuesCached().length ? RuneSetType.DEFAULT : RuneSetType.valuesCached()[idx];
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
                                            if (pr.available() != 0) {
                                                switch (shouldReadNext(16, pr)) {
                                                    case READ:
                                                        for (ContestRankRewardInfo entry : this.rewardInfo) {
                                                            for (RewardDrop entry2 : entry.rewards) {
                                                                for (RuneData entry3 : entry2.rune) {
                                                                    final int idx = CommonUtils.unpackInt(pr);
                                                                    entry3.slot = idx < 0 || idx >= RuneEquipSlot.valuesCached().length ? RuneEquipSlot.DEFAULT : RuneEquipSlot.valuesCached()[idx];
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
                                            if (pr.available() != 0) {
                                                switch (shouldReadNext(16, pr)) {
                                                    case READ:
                                                        for (ContestRankRewardInfo entry : this.rewardInfo) {
                                                            for (RewardDrop entry2 : entry.rewards) {
                                                                for (RuneData entry3 : entry2.rune) {
                                                                    final int idx = CommonUtils.unpackInt(pr);
                                                                    entry3.rarity = idx < 0 || idx >= Rarity.valuesCached().length ? Rarity.DEFAULT : Rarity.valuesCached()[idx];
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
                                            if (pr.available() != 0) {
                                                switch (shouldReadNext(16, pr)) {
                                                    case READ:
                                                        for (ContestRankRewardInfo entry : this.rewardInfo) {
                                                            for (RewardDrop entry2 : entry.rewards) {
                                                                for (RuneData entry3 : entry2.rune) {
                                                                    final int idx = CommonUtils.unpackInt(pr);
                                                                    entry3.heroRestriction = idx < 0 || idx >= UnitType.valuesCached().length ? UnitType.DEFAULT : UnitType.valuesCached()[idx];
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
                                            if (pr.available() != 0) {
                                                switch (shouldReadNext(16, pr)) {
                                                    case READ:
                                                        for (ContestRankRewardInfo entry : this.rewardInfo) {
                                                            for (RewardDrop entry2 : entry.rewards) {
                                                                for (RuneData entry3 : entry2.rune) {
                                                                    // Level and stars are plain ints, one per rune in
                                                                    // traversal order.
                                                                    entry3.level = CommonUtils.unpackInt(pr);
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
                                            if (pr.available() != 0) {
                                                switch (shouldReadNext(16, pr)) {
                                                    case READ:
                                                        for (ContestRankRewardInfo entry : this.rewardInfo) {
                                                            for (RewardDrop entry2 : entry.rewards) {
                                                                for (RuneData entry3 : entry2.rune) {
                                                                    entry3.stars = CommonUtils.unpackInt(pr);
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
                                            if (pr.available() != 0) {
                                                switch (shouldReadNext(16, pr)) {
                                                    case READ:
                                                    {
                                                        // array of maps
                                                        final List<Integer> dataSizes = new java.util.ArrayList<>();
                                                        // Bonus maps arrive in three parts: every rune's map
                                                        // size, then all keys in rune order, then a nested
                                                        // block of value columns. dataSizes keeps the sizes
                                                        // by rune position so the later passes know how many
                                                        // keys and values belong to each rune.
                                                        for (ContestRankRewardInfo entry : this.rewardInfo) {
                                                            for (RewardDrop entry2 : entry.rewards) {
                                                                for (RuneData entry3 : entry2.rune) {
                                                                    // Every rune gets a fresh empty map before its size
                                                                    // is read. If a later STOP returns early, the map
                                                                    // stays empty rather than null.
                                                                    entry3.bonuses = new HashMap<>(0);
                                                                    dataSizes.add(CommonUtils.unpackSize(pr));
                                                                }
                                                            }
                                                        }
                                                        // data of maps
                                                        final List<List<String>> dataKeys = new java.util.ArrayList<>();
                                                        // i walks the runes in the same order as the size
                                                        // pass, so dataKeys.get(i) and dataSizes.get(i)
                                                        // refer to the same rune.
                                                        int i = 0;
                                                        for (ContestRankRewardInfo entry : this.rewardInfo) {
                                                            for (RewardDrop entry2 : entry.rewards) {
                                                                for (RuneData entry3 : entry2.rune) {
                                                                    dataKeys.add(new ArrayList<String>());
                                                                    final int size = dataSizes.get(i);
                                                                    for (int i2 = 0; i2 < size; ++i2) {
                                                                        // All keys are read before any value. This matches
                                                                        // the writer, which packs every key before it opens
                                                                        // the value block.
                                                                        final String keys = CommonUtils.unpackString(pr);
                                                                        dataKeys.get(i).add(keys);
                                                                    }
                                                                    i++;
                                                                }
                                                            }
                                                        }
                                                        final List<List<RuneBonusData>> valueBuffers = new java.util.ArrayList<>();
                                                        // The values sit in their own nesting level, which
                                                        // is closed by the endNested after the subLevel
                                                        // column.
                                                        pr.beginNested();
                                                        int i2 = 0;
                                                        for (ContestRankRewardInfo entry : this.rewardInfo) {
                                                            for (RewardDrop entry2 : entry.rewards) {
                                                                for (RuneData entry3 : entry2.rune) {
                                                                    valueBuffers.add(new ArrayList<RuneBonusData>());
                                                                    final int size = dataSizes.get(i2);
                                                                    for (int i3 = 0; i3 < size; ++i3) {
                                                                        // One value object is created per key and then
                                                                        // filled column by column, like the other lists.
                                                                        final RuneBonusData vals = new RuneBonusData();
                                                                        valueBuffers.get(i2).add(vals);
                                                                    }
                                                                    i2++;
                                                                }
                                                            }
                                                        }
                                                        if (pr.available() != 0) {
                                                            switch (shouldReadNext(16, pr)) {
                                                                case READ:
                                                                {
                                                                    // i3 restarts at 0 for each column, so valueBuffers
                                                                    // matches runes in the same order as dataKeys and
                                                                    // dataSizes.
                                                                    int i3 = 0;
                                                                    for (ContestRankRewardInfo entry : this.rewardInfo) {
                                                                        for (RewardDrop entry2 : entry.rewards) {
                                                                            for (RuneData entry3 : entry2.rune) {
                                                                                for (RuneBonusData entry4 : valueBuffers.get(i3)) {
                                                                                    // statType is a string, paired with packString in
                                                                                    // writeData.
                                                                                    entry4.statType = CommonUtils.unpackString(pr);
                                                                                }
                                                                                i3++;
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
                                                        if (pr.available() != 0) {
                                                            switch (shouldReadNext(16, pr)) {
                                                                case READ:
                                                                {
                                                                    int i3 = 0;
                                                                    for (ContestRankRewardInfo entry : this.rewardInfo) {
                                                                        for (RewardDrop entry2 : entry.rewards) {
                                                                            for (RuneData entry3 : entry2.rune) {
                                                                                for (RuneBonusData entry4 : valueBuffers.get(i3)) {
                                                                                    final int idx = CommonUtils.unpackInt(pr);
                                                                                    // An out-of-range bonus ordinal becomes
                                                                                    // RuneBonusType.DEFAULT, as with the other enums.
                                                                                    entry4.bonusType = idx < 0 || idx >= RuneBonusType.valuesCached().length ? RuneBonusType.DEFAULT : RuneBonusType.valuesCached()[idx];
                                                                                }
                                                                                i3++;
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
                                                        if (pr.available() != 0) {
                                                            switch (shouldReadNext(16, pr)) {
                                                                case READ:
                                                                {
                                                                    int i3 = 0;
                                                                    for (ContestRankRewardInfo entry : this.rewardInfo) {
                                                                        for (RewardDrop entry2 : entry.rewards) {
                                                                            for (RuneData entry3 : entry2.rune) {
                                                                                for (RuneBonusData entry4 : valueBuffers.get(i3)) {
                                                                                    entry4.subLevel = CommonUtils.unpackInt(pr);
                                                                                }
                                                                                i3++;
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
                                                        // Closes the value level before the keys and values
                                                        // are joined.
                                                        pr.endNested();
                                                        // final map setup
                                                        int i3 = 0;
                                                        // Keys and values are paired by position: key i4 of
                                                        // a rune gets value i4. A repeated key in the stream
                                                        // overwrites the earlier pair. With size 3 and keys
                                                        // a, b, a, for example, the map ends with two
                                                        // entries, and a holds the third value.
                                                        for (ContestRankRewardInfo entry : this.rewardInfo) {
                                                            for (RewardDrop entry2 : entry.rewards) {
                                                                for (RuneData entry3 : entry2.rune) {
                                                                    List<String> mapKeys = dataKeys.get(i3);
                                                                    List<RuneBonusData> mapValues = valueBuffers.get(i3);
                                                                    final int size = dataSizes.get(i3);
                                                                    for (int i4 = 0; i4 < size; ++i4) {
                                                                        entry3.bonuses.put(mapKeys.get(i4), mapValues.get(i4));
                                                                    }
                                                                    i3++;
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
                                            if (pr.available() != 0) {
                                                switch (shouldReadNext(16, pr)) {
                                                    case READ:
                                                        for (ContestRankRewardInfo entry : this.rewardInfo) {
                                                            for (RewardDrop entry2 : entry.rewards) {
                                                                for (RuneData entry3 : entry2.rune) {
                                                                    // fusionPoints follows the bonus map block and sits
                                                                    // outside its nesting, matching writeData, which
                                                                    // closes the value level first.
                                                                    entry3.fusionPoints = CommonUtils.unpackInt(pr);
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
                                            // Closes the rune level opened before the rune counts.
                                            pr.endNested();
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (pr.available() != 0) {
                                    switch (shouldReadNext(16, pr)) {
                                        case READ:
                                            for (ContestRankRewardInfo entry : this.rewardInfo) {
                                                for (RewardDrop entry2 : entry.rewards) {
                                                    // tier is the last drop column and comes after the
                                                    // rune level is closed. writeData also writes it
                                                    // after the matching endNested.
                                                    entry2.tier = CommonUtils.unpackInt(pr);
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                // Closes the rewards level.
                                pr.endNested();
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Closes the outermost level opened before the entry count.
                    pr.endNested();
                    break;
                }
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        // Reached when the block was read in full, skipped, or the stream ended before it.
        return true;
    }

    /**
     * Reads the V1 layout, in which each ContestRankRewardInfo decodes itself in turn. With
     * expectIdByte false, it first needs data and an unpacked 42 marker, and it reads nothing
     * otherwise. The list is read only when a second 42 marker follows rankGroupID. This pairs
     * with writeDataV1, which writes marker, rankGroupID, marker, count and entries in that order.
     */
    public void innerReadV1(PacketReader pr, boolean expectIdByte) throws IOException {
        // When expectIdByte is true, short-circuiting skips the marker read entirely, so no bytes
        // are taken before rankGroupID.
        if (expectIdByte || pr.available() != 0 && CommonUtils.unpackInt(pr) == 42) {
            rankGroupID = CommonUtils.unpackInt(pr);
            if (pr.available() != 0 && CommonUtils.unpackInt(pr) == 42) {
                final int count = CommonUtils.unpackInt(pr);
                // A negative count, or one larger than the bytes remaining (for example 10 with 6
                // left), is rejected before the list is allocated.
                if (count < 0 || count > pr.available()) {
                    throw new IOException("Invalid rewardInfo count " + count);
                }
                this.rewardInfo = new ArrayList<>(count);
                for (int i = 0; i < count; ++i) {
                    final ContestRankRewardInfo entry = new ContestRankRewardInfo();
                    // Entries decode one after another from the same reader, so each entry must
                    // consume exactly its own bytes for the next one to start in the right place.
                    entry.innerReadV1(pr, false);
                    rewardInfo.add(entry);
                }
            }
        }
    }

    /**
     * Returns count clamped to the range 0..pr.available(). A count of -3 gives 0, and a count of
     * 1000000 with 40 bytes left gives 40. It only sizes a list's initial storage and never limits
     * how many elements are read.
     */
    private static int initialCapacity(int count, PacketReader pr) throws IOException {
        return (int) Math.max(0L, Math.min((long) count, (long) pr.available()));
    }

    /**
     * Writes the compact layout that innerRead reads. The tag 16 comes before every field, and
     * values are grouped column by column over all entries, drops and runes. Four nested levels
     * (entries, rewards, runes, bonus values) are opened and closed in the order the reader
     * expects. Every rewards, rune and bonus collection, every enum field and every bonus value
     * must be non-null, because sizes, ordinals and fields are taken from them directly.
     */
    @Override
    public void writeData(PacketWriter pw) throws IOException {
        // This tag is consumed by the first shouldReadNext in innerRead, which then reads
        // rankGroupID.
        pw.write(16);
        CommonUtils.packInt(pw, rankGroupID);
        pw.write(16);
        // The outer level holds the whole rewardInfo block and is closed by the last endNested.
        pw.beginNested();
        // Written with packInt here but read back with unpackSize, and both sides must agree on
        // that encoding.
        CommonUtils.packInt(pw, rewardInfo.size());
        pw.write(16);
        for (ContestRankRewardInfo entry : this.rewardInfo) {
            CommonUtils.packInt(pw, entry.rankIndex);
        }
        pw.write(16);
        for (ContestRankRewardInfo entry2 : this.rewardInfo) {
            CommonUtils.packString(pw, entry2.maxRank);
        }
        pw.write(16);
        // The rewards level holds the per-entry reward counts and every drop column. It is closed
        // by the endNested just before the final one.
        pw.beginNested();
        for (ContestRankRewardInfo entry : this.rewardInfo) {
            CommonUtils.packInt(pw, entry.rewards.size());
        }
        pw.write(16);
        for (ContestRankRewardInfo entry : this.rewardInfo) {
            for (RewardDrop entry2 : entry.rewards) {
                // Enums are written as ordinals, so reordering or removing constants changes what
                // readers decode. On read, an unknown ordinal becomes DEFAULT.
                CommonUtils.packInt(pw, entry2.itemType.ordinal());
            }
        }
        pw.write(16);
        for (ContestRankRewardInfo entry : this.rewardInfo) {
            for (RewardDrop entry2 : entry.rewards) {
                CommonUtils.packInt(pw, entry2.resourceType.ordinal());
            }
        }
        pw.write(16);
        for (ContestRankRewardInfo entry : this.rewardInfo) {
            for (RewardDrop entry2 : entry.rewards) {
                CommonUtils.packInt(pw, entry2.quantity);
            }
        }
        pw.write(16);
        for (ContestRankRewardInfo entry : this.rewardInfo) {
            for (RewardDrop entry2 : entry.rewards) {
                CommonUtils.packBoolean(pw, entry2.wasHeroDrop);
            }
        }
        pw.write(16);
        // The rune level holds the per-drop rune counts and every rune column up to fusionPoints.
        // It is closed before tier is written.
        pw.beginNested();
        for (ContestRankRewardInfo entry : this.rewardInfo) {
            for (RewardDrop entry2 : entry.rewards) {
                CommonUtils.packInt(pw, entry2.rune.size());
            }
        }
        pw.write(16);
        for (ContestRankRewardInfo entry : this.rewardInfo) {
            for (RewardDrop entry2 : entry.rewards) {
                for (RuneData entry3 : entry2.rune) {
                    // Rune IDs are written as longs, to match unpackLong in the reader.
                    CommonUtils.packLong(pw, entry3.iD);
                }
            }
        }
        pw.write(16);
        for (ContestRankRewardInfo entry : this.rewardInfo) {
            for (RewardDrop entry2 : entry.rewards) {
                for (RuneData entry3 : entry2.rune) {
                    CommonUtils.packInt(pw, entry3.type.ordinal());
                }
            }
        }
        pw.write(16);
        for (ContestRankRewardInfo entry : this.rewardInfo) {
            for (RewardDrop entry2 : entry.rewards) {
                for (RuneData entry3 : entry2.rune) {
                    CommonUtils.packInt(pw, entry3.slot.ordinal());
                }
            }
        }
        pw.write(16);
        for (ContestRankRewardInfo entry : this.rewardInfo) {
            for (RewardDrop entry2 : entry.rewards) {
                for (RuneData entry3 : entry2.rune) {
                    CommonUtils.packInt(pw, entry3.rarity.ordinal());
                }
            }
        }
        pw.write(16);
        for (ContestRankRewardInfo entry : this.rewardInfo) {
            for (RewardDrop entry2 : entry.rewards) {
                for (RuneData entry3 : entry2.rune) {
                    CommonUtils.packInt(pw, entry3.heroRestriction.ordinal());
                }
            }
        }
        pw.write(16);
        for (ContestRankRewardInfo entry : this.rewardInfo) {
            for (RewardDrop entry2 : entry.rewards) {
                for (RuneData entry3 : entry2.rune) {
                    CommonUtils.packInt(pw, entry3.level);
                }
            }
        }
        pw.write(16);
        for (ContestRankRewardInfo entry : this.rewardInfo) {
            for (RewardDrop entry2 : entry.rewards) {
                for (RuneData entry3 : entry2.rune) {
                    CommonUtils.packInt(pw, entry3.stars);
                }
            }
        }
        // Bonus maps go out as sizes for every rune, then all keys, then a nested block of value
        // columns. This matches the reader's three passes.
        pw.write(16);
        // map size
        for (ContestRankRewardInfo entry : this.rewardInfo) {
            for (RewardDrop entry2 : entry.rewards) {
                for (RuneData entry3 : entry2.rune) {
                    CommonUtils.packInt(pw, entry3.bonuses.size());
                }
            }
        }
        // data keys
        Map<Map<String, RuneBonusData>, List<String>> mapKeySets = new IdentityHashMap<>();
        // The keys of each map are recorded in the order keySet yields them, indexed by map
        // identity. The value columns below can then follow exactly the order in which the keys
        // went out, which matters because the reader pairs keys and values only by position.
        for (ContestRankRewardInfo entry : this.rewardInfo) {
            for (RewardDrop entry2 : entry.rewards) {
                for (RuneData entry3 : entry2.rune) {
                    mapKeySets.put(entry3.bonuses, new ArrayList<String>());
                    for (String key : entry3.bonuses.keySet()) {
                        CommonUtils.packString(pw, key);
                        mapKeySets.get(entry3.bonuses).add(key);
                    }
                }
            }
        }
        // data values
        pw.beginNested();
        for (ContestRankRewardInfo entry : this.rewardInfo) {
            for (RewardDrop entry2 : entry.rewards) {
                for (RuneData entry3 : entry2.rune) {
                }
            }
        }
        // Each value column walks the recorded key lists instead of iterating the maps again,
        // which keeps value i aligned with key i.
        pw.write(16);
        for (ContestRankRewardInfo entry : this.rewardInfo) {
            for (RewardDrop entry2 : entry.rewards) {
                for (RuneData entry3 : entry2.rune) {
                    for (String key : mapKeySets.get(entry3.bonuses)) {
                        CommonUtils.packString(pw, entry3.bonuses.get(key).statType);
                    }
                }
            }
        }
        pw.write(16);
        for (ContestRankRewardInfo entry : this.rewardInfo) {
            for (RewardDrop entry2 : entry.rewards) {
                for (RuneData entry3 : entry2.rune) {
                    for (String key : mapKeySets.get(entry3.bonuses)) {
                        CommonUtils.packInt(pw, entry3.bonuses.get(key).bonusType.ordinal());
                    }
                }
            }
        }
        pw.write(16);
        for (ContestRankRewardInfo entry : this.rewardInfo) {
            for (RewardDrop entry2 : entry.rewards) {
                for (RuneData entry3 : entry2.rune) {
                    for (String key : mapKeySets.get(entry3.bonuses)) {
                        CommonUtils.packInt(pw, entry3.bonuses.get(key).subLevel);
                    }
                }
            }
        }
        // Closes the value level. fusionPoints goes after it, where the reader expects it once its
        // own matching endNested is done.
        pw.endNested();
        pw.write(16);
        for (ContestRankRewardInfo entry : this.rewardInfo) {
            for (RewardDrop entry2 : entry.rewards) {
                for (RuneData entry3 : entry2.rune) {
                    CommonUtils.packInt(pw, entry3.fusionPoints);
                }
            }
        }
        // Closes the rune level, so tier is written after it, as innerReadFieldRewardInfo reads
        // it.
        pw.endNested();
        pw.write(16);
        // The tier column is written last inside the rewards level, one value per drop.
        for (ContestRankRewardInfo entry4 : this.rewardInfo) {
            for (RewardDrop entry5 : entry4.rewards) {
                CommonUtils.packInt(pw, entry5.tier);
            }
        }
        // Closes the rewards level and then the outer level, in reverse order of opening.
        pw.endNested();
        pw.endNested();
    }

    /**
     * Writes the V1 layout that innerReadV1 reads with expectIdByte false: marker 42, rankGroupID,
     * marker 42, entry count, and then each entry's own V1 encoding in list order. The count
     * always follows the second marker, so for data from this method the reader's list branch is
     * always taken.
     */
    @Override
    public void writeDataV1(PacketWriter pw) throws IOException {
        CommonUtils.packInt(pw, 42);
        CommonUtils.packInt(pw, rankGroupID);
        CommonUtils.packInt(pw, 42);
        // The reader rejects this count if it is larger than the bytes that follow it.
        CommonUtils.packInt(pw, rewardInfo.size());
        for (ContestRankRewardInfo entry : this.rewardInfo) {
            entry.writeDataV1(pw);
        }
    }

    /**
     * rewardInfo is formatted through the list's toString, which calls each entry's own toString.
     */
    @Override
    public String toString() {
        return "ContestRankRewards [" + "rankGroupID=" + this.rankGroupID + ", rewardInfo=" + this.rewardInfo + "]";
    }
}
