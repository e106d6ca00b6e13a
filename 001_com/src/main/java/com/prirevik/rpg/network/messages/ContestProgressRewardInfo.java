/*
 * Reads and writes a message holding two integers and a list of reward drops, where each drop
 * holds runes and each rune holds a map of bonuses. The reading constructor picks a layout from
 * the first byte. The V1 layout goes through innerReadV1, with a marker value before each
 * top-level field and each drop reading its own data. The tagged layout goes through innerRead and
 * innerReadFieldRewards and is column-wise: each field is sent once for all drops, or for all
 * runes across all drops, in list order, with a tag before each column and nested sections around
 * the drop, rune and bonus-value groups. writeData and writeDataV1 emit fields in the order their
 * readers consume them, so any column change must be made on both sides together.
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
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Message whose fields are public and set or read directly by callers; only the PacketReader
 * constructor fills them from input.
 */
public class ContestProgressRewardInfo extends GruntMessage
{
    /**
     * Same name string that both constructors pass to the superclass and that getFullName_Static
     * returns.
     */
    private static final String FULL_NAME = "ContestProgressRewardInfo1";
    /**
     * Static accessor that returns the message name literal without needing an instance.
     */
    public static String getFullName_Static()
    {
        return "ContestProgressRewardInfo1";
    }
    /**
     * Boxed integer starting at 0; it stays 0 if the input ends first, a STOP comes before its
     * column, or the V1 marker before it does not match.
     */
    public Integer progressIndex = 0;
    /**
     * Boxed integer starting at 0, kept at 0 under the same conditions as progressIndex.
     */
    public Integer requiredPoints = 0;
    /**
     * Reward drops in wire order; starts empty and is replaced by a freshly sized list whenever a
     * reward count is read, so a list set before reading is discarded.
     */
    public List<RewardDrop> rewards = new ArrayList<>(0);

    /**
     * Creates a message for sending; fields keep their initial values until the caller sets them.
     */
    public ContestProgressRewardInfo(){
        super("ContestProgressRewardInfo1");
    }
    /**
     * Reads one message, choosing the layout from the first byte. With no bytes left the version
     * is set to V1 and every field keeps its initial value. Byte 43 selects the tagged layout, and
     * any value other than 42 or 43 throws RuntimeException with that value in the text.
     */
    public ContestProgressRewardInfo(PacketReader packetReader)
        throws IOException
    {
        super("ContestProgressRewardInfo1", packetReader);
        if (packetReader.available() == 0)
        {
            setVersion(ProtocolVersion.V1);
        }
        else
        {
            // 42 followed by three zero bytes marks the V1 layout, 43 the tagged layout.
            int version = packetReader.read();
            switch (version)
            {
                // The three zero reads are chained with &&, so reading stops at the first nonzero
                // byte; in that case no version is set here and no field is read.
                case 42:
                    if (packetReader.read() == 0 && packetReader.read() == 0 && packetReader.read() == 0)
                    {
                        setVersion(ProtocolVersion.V1);
                        // Passing true skips the marker check before progressIndex, since the four
                        // marker bytes were already consumed above.
                        innerReadV1(packetReader, true);
                    }
                    break;
                case 43:
                    // Its boolean result is discarded, so a STOP partway through just leaves the
                    // remaining fields at their initial values.
                    innerRead(packetReader);
                    break;
                default:
                    throw new RuntimeException("Incompatable grunt version '" + version + "'");
            }
        }
    }
    /**
     * Reads the tagged layout's top-level columns in order: progressIndex, requiredPoints, then
     * the rewards group. A column is only considered while bytes remain, and shouldReadNext with
     * 16, the tag writeData puts before every column, decides between reading it and stopping.
     * Returns false as soon as a column yields STOP, and true otherwise, including when the input
     * simply runs out.
     */
    protected boolean innerRead(PacketReader reader)
        throws IOException
    {
        // Running out of input is not an error here; the field keeps its initial value and every
        // later availability check also finds no bytes.
        if (reader.available() != 0)
        {
            // A result other than READ or STOP matches neither case, so the field is left
            // untouched and reading moves on to the next column.
            switch (shouldReadNext(16, reader))
            {
                case READ:
                {
                    this.progressIndex = CommonUtils.unpackInt(reader);
                    break;
                }
                case STOP:
                    return false;
            }
        }
        if (reader.available() != 0)
        {
            switch (shouldReadNext(16, reader))
            {
                case READ:
                {
                    this.requiredPoints = CommonUtils.unpackInt(reader);
                    break;
                }
                case STOP:
                    return false;
            }
        }
        // Passes on the rewards reader's result, so a STOP deep inside the nested rune data
        // reaches the caller as false.
        if (innerReadFieldRewards(reader))
        {
            return true;
        }
        return false;
    }

    /**
     * Reads the rewards group column by column. The drop count comes first and fixes the list
     * size; each later drop column holds exactly one value per drop in list order, while rune
     * columns hold one value per rune across all drops. A STOP returns false at once, so columns
     * read before it keep their values and those after keep their defaults. Example: with 3 drops,
     * the itemType column is three ints and the first goes to rewards[0].
     */
    protected boolean innerReadFieldRewards(PacketReader reader)
        throws IOException
    {
        if (reader.available() != 0)
        {
            switch (shouldReadNext(16, reader))
            {
                case READ:
                {
                    // Opens the nested section that writeData opens before the reward count; it is
                    // closed after the tier column.
                    reader.beginNested();
                    // The count is checked against the remaining bytes before any allocation, so a
                    // corrupt size such as 2,000,000 with 50 bytes left throws IOException instead
                    // of creating that many drops; a count of 0 gives an empty list and every drop
                    // column is then empty.
                    int rewardCount = checkedCount(CommonUtils.unpackSize(reader), reader);
                    // The placeholder drops created below are filled in place by the columns that
                    // follow, so the list must not be rebuilt between columns.
                    this.rewards = new ArrayList<>(rewardCount);
                    int rewardIndex;
                    for (rewardIndex = 0; rewardIndex < rewardCount; rewardIndex++)
                    {
                        RewardDrop newDrop = new RewardDrop();
                        this.rewards.add(newDrop);
                    }
                    if (reader.available() != 0)
                    {
                        switch (shouldReadNext(16, reader))
                        {
                            case READ:
                            {
                                Iterator<RewardDrop> rewardIterator = this.rewards.iterator();
                                while(rewardIterator.hasNext())
                                {
                                    RewardDrop drop = rewardIterator.next();
                                    int ordinal = CommonUtils.unpackInt(reader);
                                    // The enum arrives as its ordinal and is mapped back by
                                    // position in valuesCached(); a negative or too-large ordinal
                                    // becomes DEFAULT instead of throwing. If valuesCached() held
                                    // four constants, 3 would map to the fourth and 4 or -1 to
                                    // DEFAULT.
                                    drop.itemType = ((ordinal >= 0) && (ordinal < ItemType.valuesCached().length) ? ItemType.valuesCached()[ordinal] : ItemType.DEFAULT);
                                }
                                break;
                            }
                            case STOP:
                                return false;
                        }
                    }
                    if (reader.available() != 0)
                    {
                        switch (shouldReadNext(16, reader))
                        {
                            case READ:
                            {
                                Iterator<RewardDrop> rewardIterator = this.rewards.iterator();
                                while(rewardIterator.hasNext())
                                {
                                    RewardDrop drop = rewardIterator.next();
                                    int ordinal = CommonUtils.unpackInt(reader);
                                    // Same ordinal-to-constant mapping with DEFAULT fallback,
                                    // applied to ResourceType.
                                    drop.resourceType = ((ordinal >= 0) && (ordinal < ResourceType.valuesCached().length) ? ResourceType.valuesCached()[ordinal] : ResourceType.DEFAULT);
                                }
                                break;
                            }
                            case STOP:
                                return false;
                        }
                    }
                    if (reader.available() != 0)
                    {
                        switch (shouldReadNext(16, reader))
                        {
                            case READ:
                            {
                                Iterator<RewardDrop> rewardIterator = this.rewards.iterator();
                                while(rewardIterator.hasNext())
                                {
                                    RewardDrop drop = rewardIterator.next();
                                    // Quantities are taken as plain ints with no range check.
                                    drop.quantity = CommonUtils.unpackInt(reader);
                                }
                                break;
                            }
                            case STOP:
                                return false;
                        }
                    }
                    if (reader.available() != 0)
                    {
                        switch (shouldReadNext(16, reader))
                        {
                            case READ:
                            {
                                Iterator<RewardDrop> rewardIterator = this.rewards.iterator();
                                while(rewardIterator.hasNext())
                                {
                                    RewardDrop drop = rewardIterator.next();
                                    // One boolean per drop, unpacked in the same drop order as the
                                    // columns above.
                                    drop.wasHeroDrop = CommonUtils.unpackBoolean(reader);
                                }
                                break;
                            }
                            case STOP:
                                return false;
                        }
                    }
                    // The rune group is its own nested section: first one rune count per drop,
                    // then each rune field as a column spanning every rune of every drop.
                    if (reader.available() != 0)
                    {
                        switch (shouldReadNext(16, reader))
                        {
                            case READ:
                            {
                                int runeIndex;
                                // Opens the rune section; the matching endNested comes after the
                                // fusionPoints column, before tier is read.
                                reader.beginNested();
                                Iterator<RewardDrop> runeSizeIterator = this.rewards.iterator();
                                while(runeSizeIterator.hasNext())
                                {
                                    RewardDrop sizedDrop = runeSizeIterator.next();
                                    // Each drop's rune count is checked against the bytes
                                    // remaining, and the counts carry no tag of their own since
                                    // the tag above covers the whole group. Example: counts 2 and
                                    // 1 for two drops create three placeholder runes, and each
                                    // following rune column is then read as three values in that
                                    // order.
                                    int runeCount = checkedCount(CommonUtils.unpackSize(reader), reader);
                                    sizedDrop.rune = new ArrayList<>(runeCount);
                                    for (runeIndex = 0; runeIndex < runeCount; runeIndex++)
                                    {
                                        RuneData newRune = new RuneData();
                                        sizedDrop.rune.add(newRune);
                                    }
                                }
                                if (reader.available() != 0)
                                {
                                    switch (shouldReadNext(16, reader))
                                    {
                                        case READ:
                                        {
                                            Iterator<RewardDrop> rewardIterator = this.rewards.iterator();
                                            while(rewardIterator.hasNext())
                                            {
                                                RewardDrop drop = rewardIterator.next();
                                                Iterator<RuneData> runeIterator = drop.rune.iterator();
                                                while(runeIterator.hasNext())
                                                {
                                                    RuneData rune = runeIterator.next();
                                                    // Rune ids are longs, unlike the other rune fields,
                                                    // which are ints or ordinals.
                                                    rune.iD = CommonUtils.unpackLong(reader);
                                                }
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                    }
                                }
                                if (reader.available() != 0)
                                {
                                    switch (shouldReadNext(16, reader))
                                    {
                                        case READ:
                                        {
                                            Iterator<RewardDrop> rewardIterator = this.rewards.iterator();
                                            while(rewardIterator.hasNext())
                                            {
                                                RewardDrop drop = rewardIterator.next();
                                                Iterator<RuneData> runeIterator = drop.rune.iterator();
                                                while(runeIterator.hasNext())
                                                {
                                                    RuneData rune = runeIterator.next();
                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                    // Out-of-range ordinals fall back to DEFAULT, as for
                                                    // the drop enums.
                                                    rune.type = ((ordinal >= 0) && (ordinal < RuneSetType.valuesCached().length) ? RuneSetType.valuesCached()[ordinal] : RuneSetType.DEFAULT);
                                                }
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                    }
                                }
                                if (reader.available() != 0)
                                {
                                    switch (shouldReadNext(16, reader))
                                    {
                                        case READ:
                                        {
                                            Iterator<RewardDrop> rewardIterator = this.rewards.iterator();
                                            while(rewardIterator.hasNext())
                                            {
                                                RewardDrop drop = rewardIterator.next();
                                                Iterator<RuneData> runeIterator = drop.rune.iterator();
                                                while(runeIterator.hasNext())
                                                {
                                                    RuneData rune = runeIterator.next();
                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                    // Slot ordinals use the same bounds check against
                                                    // valuesCached().
                                                    rune.slot = ((ordinal >= 0) && (ordinal < RuneEquipSlot.valuesCached().length) ? RuneEquipSlot.valuesCached()[ordinal] : RuneEquipSlot.DEFAULT);
                                                }
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                    }
                                }
                                if (reader.available() != 0)
                                {
                                    switch (shouldReadNext(16, reader))
                                    {
                                        case READ:
                                        {
                                            Iterator<RewardDrop> rewardIterator = this.rewards.iterator();
                                            while(rewardIterator.hasNext())
                                            {
                                                RewardDrop drop = rewardIterator.next();
                                                Iterator<RuneData> runeIterator = drop.rune.iterator();
                                                while(runeIterator.hasNext())
                                                {
                                                    RuneData rune = runeIterator.next();
                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                    // Rarity ordinals use the same bounds check and
                                                    // DEFAULT fallback.
                                                    rune.rarity = ((ordinal >= 0) && (ordinal < Rarity.valuesCached().length) ? Rarity.valuesCached()[ordinal] : Rarity.DEFAULT);
                                                }
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                    }
                                }
                                if (reader.available() != 0)
                                {
                                    switch (shouldReadNext(16, reader))
                                    {
                                        case READ:
                                        {
                                            Iterator<RewardDrop> rewardIterator = this.rewards.iterator();
                                            while(rewardIterator.hasNext())
                                            {
                                                RewardDrop drop = rewardIterator.next();
                                                Iterator<RuneData> runeIterator = drop.rune.iterator();
                                                while(runeIterator.hasNext())
                                                {
                                                    RuneData rune = runeIterator.next();
                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                    // The hero restriction is decoded from an ordinal in
                                                    // the same way.
                                                    rune.heroRestriction = ((ordinal >= 0) && (ordinal < UnitType.valuesCached().length) ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT);
                                                }
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                    }
                                }
                                if (reader.available() != 0)
                                {
                                    switch (shouldReadNext(16, reader))
                                    {
                                        case READ:
                                        {
                                            Iterator<RewardDrop> rewardIterator = this.rewards.iterator();
                                            while(rewardIterator.hasNext())
                                            {
                                                RewardDrop drop = rewardIterator.next();
                                                Iterator<RuneData> runeIterator = drop.rune.iterator();
                                                while(runeIterator.hasNext())
                                                {
                                                    RuneData rune = runeIterator.next();
                                                    // Level, like stars below, is a plain int with no
                                                    // range check.
                                                    rune.level = CommonUtils.unpackInt(reader);
                                                }
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                    }
                                }
                                if (reader.available() != 0)
                                {
                                    switch (shouldReadNext(16, reader))
                                    {
                                        case READ:
                                        {
                                            Iterator<RewardDrop> rewardIterator = this.rewards.iterator();
                                            while(rewardIterator.hasNext())
                                            {
                                                RewardDrop drop = rewardIterator.next();
                                                Iterator<RuneData> runeIterator = drop.rune.iterator();
                                                while(runeIterator.hasNext())
                                                {
                                                    RuneData rune = runeIterator.next();
                                                    rune.stars = CommonUtils.unpackInt(reader);
                                                }
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                    }
                                }
                                // The bonus maps arrive in three stages: a count per rune, then
                                // all keys, then the value fields inside a further nested section;
                                // the maps are only filled once all three stages have finished
                                // without a STOP.
                                if (reader.available() != 0)
                                {
                                    switch (shouldReadNext(16, reader))
                                    {
                                        case READ:
                                        {
                                            int listIndex;
                                            // Holds one count per rune across all drops, in the
                                            // flat order later used to index the key and value
                                            // lists; position first holds each checked count and
                                            // is reused below as a running index.
                                            List<Integer> bonusCounts = new ArrayList<>();
                                            Iterator<RewardDrop> countIterator = this.rewards.iterator();
                                            int position;
                                            int bonusCount;
                                            while(countIterator.hasNext())
                                            {
                                                RewardDrop drop = countIterator.next();
                                                Iterator<RuneData> runeIterator = drop.rune.iterator();
                                                while(runeIterator.hasNext())
                                                {
                                                    RuneData rune = runeIterator.next();
                                                    // Each rune gets a new empty map here, so a STOP
                                                    // after this point but before the merge leaves every
                                                    // rune with an empty bonuses map.
                                                    rune.bonuses = new HashMap<>(0);
                                                    // Every count is checked against the remaining
                                                    // bytes; it fixes how many keys and values this rune
                                                    // takes.
                                                    position = checkedCount(CommonUtils.unpackSize(reader), reader);
                                                    bonusCounts.add(position);
                                                }
                                            }
                                            // Bonus keys for every rune come first, then the bonus values as a nested array.
                                            List<List<String>> bonusKeys = new ArrayList<>();
                                            Iterator<RewardDrop> keyIterator = this.rewards.iterator();
                                            listIndex = 0;
                                            while(keyIterator.hasNext())
                                            {
                                                RewardDrop drop = keyIterator.next();
                                                Iterator<RuneData> runeIterator = drop.rune.iterator();
                                                while(runeIterator.hasNext())
                                                {
                                                    runeIterator.next();
                                                    bonusKeys.add(new ArrayList<>());
                                                    // listIndex walks the same flat rune order as
                                                    // bonusCounts, so the i-th rune reads exactly
                                                    // bonusCounts[i] keys, back to back and with no tag
                                                    // check between runes.
                                                    bonusCount = bonusCounts.get(listIndex);
                                                    for (int keyIndex = 0; keyIndex < bonusCount; keyIndex++)
                                                    {
                                                        String key = CommonUtils.unpackString(reader);
                                                        bonusKeys.get(listIndex).add(key);
                                                    }
                                                    listIndex++;
                                                }
                                            }
                                            List<List<RuneBonusData>> bonusValues = new ArrayList<>();
                                            // Opens the section holding the value columns,
                                            // matching the beginNested that writeData issues after
                                            // the keys.
                                            reader.beginNested();
                                            Iterator<RewardDrop> valueIterator = this.rewards.iterator();
                                            listIndex = 0;
                                            while(valueIterator.hasNext())
                                            {
                                                RewardDrop drop = valueIterator.next();
                                                Iterator<RuneData> runeIterator = drop.rune.iterator();
                                                while(runeIterator.hasNext())
                                                {
                                                    runeIterator.next();
                                                    // Placeholders are created per rune in flat order;
                                                    // the three columns below fill them in place.
                                                    bonusValues.add(new ArrayList<>());
                                                    bonusCount = bonusCounts.get(listIndex);
                                                    for (int valueIndex = 0; valueIndex < bonusCount; valueIndex++)
                                                    {
                                                        RuneBonusData newBonus = new RuneBonusData();
                                                        bonusValues.get(listIndex).add(newBonus);
                                                    }
                                                    listIndex++;
                                                }
                                            }
                                            if (reader.available() != 0)
                                            {
                                                switch (shouldReadNext(16, reader))
                                                {
                                                    case READ:
                                                    {
                                                        Iterator<RewardDrop> rewardIterator = this.rewards.iterator();
                                                        // position restarts at 0 for each column, so
                                                        // bonusValues is indexed in the same flat rune order
                                                        // as the keys.
                                                        position = 0;
                                                        while(rewardIterator.hasNext())
                                                        {
                                                            RewardDrop drop = rewardIterator.next();
                                                            Iterator<RuneData> runeIterator = drop.rune.iterator();
                                                            while(runeIterator.hasNext())
                                                            {
                                                                runeIterator.next();
                                                                Iterator<RuneBonusData> bonusIterator = bonusValues.get(position).iterator();
                                                                while(bonusIterator.hasNext())
                                                                {
                                                                    RuneBonusData bonus = bonusIterator.next();
                                                                    // One statType string per bonus entry, in key order.
                                                                    bonus.statType = CommonUtils.unpackString(reader);
                                                                }
                                                                position++;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            if (reader.available() != 0)
                                            {
                                                switch (shouldReadNext(16, reader))
                                                {
                                                    case READ:
                                                    {
                                                        Iterator<RewardDrop> rewardIterator = this.rewards.iterator();
                                                        position = 0;
                                                        while(rewardIterator.hasNext())
                                                        {
                                                            RewardDrop drop = rewardIterator.next();
                                                            Iterator<RuneData> runeIterator = drop.rune.iterator();
                                                            while(runeIterator.hasNext())
                                                            {
                                                                runeIterator.next();
                                                                Iterator<RuneBonusData> bonusIterator = bonusValues.get(position).iterator();
                                                                while(bonusIterator.hasNext())
                                                                {
                                                                    RuneBonusData bonus = bonusIterator.next();
                                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                                    // Bonus types use the same ordinal fallback to
                                                                    // DEFAULT.
                                                                    bonus.bonusType = ((ordinal >= 0) && (ordinal < RuneBonusType.valuesCached().length) ? RuneBonusType.valuesCached()[ordinal] : RuneBonusType.DEFAULT);
                                                                }
                                                                position++;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            if (reader.available() != 0)
                                            {
                                                switch (shouldReadNext(16, reader))
                                                {
                                                    case READ:
                                                    {
                                                        Iterator<RewardDrop> rewardIterator = this.rewards.iterator();
                                                        position = 0;
                                                        while(rewardIterator.hasNext())
                                                        {
                                                            RewardDrop drop = rewardIterator.next();
                                                            Iterator<RuneData> runeIterator = drop.rune.iterator();
                                                            while(runeIterator.hasNext())
                                                            {
                                                                runeIterator.next();
                                                                Iterator<RuneBonusData> bonusIterator = bonusValues.get(position).iterator();
                                                                while(bonusIterator.hasNext())
                                                                {
                                                                    RuneBonusData bonus = bonusIterator.next();
                                                                    // subLevel is a plain int, the last column of the
                                                                    // value section.
                                                                    bonus.subLevel = CommonUtils.unpackInt(reader);
                                                                }
                                                                position++;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            // Closes the value section before merging; a STOP
                                            // above returns before this line is reached.
                                            reader.endNested();
                                            // Pairs the i-th key with the i-th value for each
                                            // rune. Example: counts [2, 1], keys [[a, b], [c]] and
                                            // values [[v1, v2], [v3]] give the first rune {a=v1,
                                            // b=v2} and the second {c=v3}. HashMap.put keeps only
                                            // the last value for a repeated key, so a rune whose
                                            // keys repeat ends with fewer entries than its count.
                                            Iterator<RewardDrop> mergeIterator = this.rewards.iterator();
                                            position = 0;
                                            while(mergeIterator.hasNext())
                                            {
                                                RewardDrop drop = mergeIterator.next();
                                                Iterator<RuneData> runeIterator = drop.rune.iterator();
                                                while(runeIterator.hasNext())
                                                {
                                                    RuneData rune = runeIterator.next();
                                                    List<String> keys = bonusKeys.get(position);
                                                    List<RuneBonusData> values = bonusValues.get(position);
                                                    bonusCount = bonusCounts.get(position);
                                                    for (int entryIndex = 0; entryIndex < bonusCount; entryIndex++)
                                                    {
                                                        rune.bonuses.put(keys.get(entryIndex), values.get(entryIndex));
                                                    }
                                                    position++;
                                                }
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                    }
                                }
                                if (reader.available() != 0)
                                {
                                    switch (shouldReadNext(16, reader))
                                    {
                                        case READ:
                                        {
                                            Iterator<RewardDrop> rewardIterator = this.rewards.iterator();
                                            while(rewardIterator.hasNext())
                                            {
                                                RewardDrop drop = rewardIterator.next();
                                                Iterator<RuneData> runeIterator = drop.rune.iterator();
                                                while(runeIterator.hasNext())
                                                {
                                                    RuneData rune = runeIterator.next();
                                                    // fusionPoints is read after the bonus stages, still
                                                    // inside the rune section.
                                                    rune.fusionPoints = CommonUtils.unpackInt(reader);
                                                }
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                    }
                                }
                                // Closes the rune section so the tier column is read at the
                                // rewards level.
                                reader.endNested();
                                break;
                            }
                            case STOP:
                                return false;
                        }
                    }
                    if (reader.available() != 0)
                    {
                        switch (shouldReadNext(16, reader))
                        {
                            case READ:
                            {
                                Iterator<RewardDrop> rewardIterator = this.rewards.iterator();
                                while(rewardIterator.hasNext())
                                {
                                    RewardDrop drop = rewardIterator.next();
                                    // Tier is the last drop column, one int per drop.
                                    drop.tier = CommonUtils.unpackInt(reader);
                                }
                                break;
                            }
                            case STOP:
                                return false;
                        }
                    }
                    // Closes the rewards section opened before the count.
                    reader.endNested();
                    break;
                }
                case STOP:
                    return false;
            }
        }
        // Reached when every column was read or skipped, or when the input ran out.
        return true;
    }

    /**
     * Reads the V1 layout, where each top-level field is preceded by a value that must unpack to
     * 42. A marker that fails the check, or an empty reader, ends reading; that marker is still
     * consumed, and the field it guards and all later ones keep their current values. markerRead
     * true means the caller already took the first marker, so the check before progressIndex is
     * skipped.
     */
    public void innerReadV1(PacketReader reader, boolean markerRead)
        throws IOException
    {
        // && short-circuits: when markerRead is true nothing is read here, and when no bytes
        // remain unpackInt is not called.
        if (markerRead || ((reader.available() != 0) && (CommonUtils.unpackInt(reader) == 42)))
        {
            this.progressIndex = CommonUtils.unpackInt(reader);
            if ((reader.available() != 0) && (CommonUtils.unpackInt(reader) == 42))
            {
                this.requiredPoints = CommonUtils.unpackInt(reader);
                if ((reader.available() != 0) && (CommonUtils.unpackInt(reader) == 42))
                {
                    // In V1 the reward count is read with unpackInt rather than unpackSize, and is
                    // still checked against the remaining bytes.
                    int rewardCount = checkedCount(CommonUtils.unpackInt(reader), reader);
                    this.rewards = new ArrayList<>(rewardCount);
                    int rewardIndex;
                    for (rewardIndex = 0; rewardIndex < rewardCount; rewardIndex++)
                    {
                        RewardDrop drop = new RewardDrop();
                        // Each drop reads its own V1 data with markerRead false, and is only added
                        // after that read returns, so an exception leaves the list holding just
                        // the drops read before it.
                        drop.innerReadV1(reader, false);
                        this.rewards.add(drop);
                    }
                }
            }
        }
    }

    // Every element written for a count takes at least one byte, so a count can never exceed the bytes left.
    private static int checkedCount(int count, PacketReader reader)
        throws IOException
    {
        // Example: a count of 5 with 3 bytes left throws, 0 with 0 bytes left passes, and any
        // negative count, such as a corrupt size would give, throws.
        if (count < 0 || count > reader.available())
        {
            throw new IOException("Invalid element count " + count);
        }
        return count;
    }

    /**
     * Writes the tagged layout that innerRead consumes: tag 16 before every column, then values in
     * the same drop and rune order the reader uses. Every drop's rune list, every rune's bonuses
     * map and every enum field must be non-null, since size(), iterator() and ordinal() are called
     * on them directly. The three beginNested calls are closed in reverse order, so the nesting
     * matches the reader's sections.
     */
    @Override
    public void writeData(PacketWriter writer)
        throws IOException
    {
        writer.write(16);
        CommonUtils.packInt(writer, this.progressIndex);
        writer.write(16);
        CommonUtils.packInt(writer, this.requiredPoints);
        writer.write(16);
        writer.beginNested();
        // Count written right after the rewards section opens, where innerReadFieldRewards expects
        // it.
        CommonUtils.packInt(writer, rewards.size());
        writer.write(16);
        Iterator<RewardDrop> itemTypeIterator = rewards.iterator();
        while(itemTypeIterator.hasNext())
        {
            RewardDrop drop = itemTypeIterator.next();
            // Enums are sent as ordinals; the reader maps them back by position in valuesCached().
            CommonUtils.packInt(writer, drop.itemType.ordinal());
        }
        writer.write(16);
        Iterator<RewardDrop> resourceTypeIterator = rewards.iterator();
        while(resourceTypeIterator.hasNext())
        {
            RewardDrop drop = resourceTypeIterator.next();
            CommonUtils.packInt(writer, drop.resourceType.ordinal());
        }
        writer.write(16);
        Iterator<RewardDrop> quantityIterator = rewards.iterator();
        while(quantityIterator.hasNext())
        {
            RewardDrop drop = quantityIterator.next();
            CommonUtils.packInt(writer, drop.quantity);
        }
        writer.write(16);
        Iterator<RewardDrop> heroDropIterator = rewards.iterator();
        while(heroDropIterator.hasNext())
        {
            RewardDrop drop = heroDropIterator.next();
            CommonUtils.packBoolean(writer, drop.wasHeroDrop);
        }
        // The rune group tag is followed by a nested section whose first values are one rune count
        // per drop, with no tag before the counts.
        writer.write(16);
        writer.beginNested();
        Iterator<RewardDrop> runeCountIterator = rewards.iterator();
        while(runeCountIterator.hasNext())
        {
            RewardDrop drop = runeCountIterator.next();
            CommonUtils.packInt(writer, drop.rune.size());
        }
        writer.write(16);
        // From here each rune column covers all runes of all drops, flattened in drop order and
        // then rune order.
        Iterator<RewardDrop> runeIdIterator = rewards.iterator();
        while(runeIdIterator.hasNext())
        {
            RewardDrop drop = runeIdIterator.next();
            Iterator<RuneData> runeIterator = drop.rune.iterator();
            while(runeIterator.hasNext())
            {
                RuneData rune = runeIterator.next();
                CommonUtils.packLong(writer, rune.iD);
            }
        }
        writer.write(16);
        Iterator<RewardDrop> runeTypeIterator = rewards.iterator();
        while(runeTypeIterator.hasNext())
        {
            RewardDrop drop = runeTypeIterator.next();
            Iterator<RuneData> runeIterator = drop.rune.iterator();
            while(runeIterator.hasNext())
            {
                RuneData rune = runeIterator.next();
                CommonUtils.packInt(writer, rune.type.ordinal());
            }
        }
        writer.write(16);
        Iterator<RewardDrop> runeSlotIterator = rewards.iterator();
        while(runeSlotIterator.hasNext())
        {
            RewardDrop drop = runeSlotIterator.next();
            Iterator<RuneData> runeIterator = drop.rune.iterator();
            while(runeIterator.hasNext())
            {
                RuneData rune = runeIterator.next();
                CommonUtils.packInt(writer, rune.slot.ordinal());
            }
        }
        writer.write(16);
        Iterator<RewardDrop> runeRarityIterator = rewards.iterator();
        while(runeRarityIterator.hasNext())
        {
            RewardDrop drop = runeRarityIterator.next();
            Iterator<RuneData> runeIterator = drop.rune.iterator();
            while(runeIterator.hasNext())
            {
                RuneData rune = runeIterator.next();
                CommonUtils.packInt(writer, rune.rarity.ordinal());
            }
        }
        writer.write(16);
        Iterator<RewardDrop> heroRestrictionIterator = rewards.iterator();
        while(heroRestrictionIterator.hasNext())
        {
            RewardDrop drop = heroRestrictionIterator.next();
            Iterator<RuneData> runeIterator = drop.rune.iterator();
            while(runeIterator.hasNext())
            {
                RuneData rune = runeIterator.next();
                CommonUtils.packInt(writer, rune.heroRestriction.ordinal());
            }
        }
        writer.write(16);
        Iterator<RewardDrop> runeLevelIterator = rewards.iterator();
        while(runeLevelIterator.hasNext())
        {
            RewardDrop drop = runeLevelIterator.next();
            Iterator<RuneData> runeIterator = drop.rune.iterator();
            while(runeIterator.hasNext())
            {
                RuneData rune = runeIterator.next();
                CommonUtils.packInt(writer, rune.level);
            }
        }
        writer.write(16);
        Iterator<RewardDrop> runeStarsIterator = rewards.iterator();
        while(runeStarsIterator.hasNext())
        {
            RewardDrop drop = runeStarsIterator.next();
            Iterator<RuneData> runeIterator = drop.rune.iterator();
            while(runeIterator.hasNext())
            {
                RuneData rune = runeIterator.next();
                CommonUtils.packInt(writer, rune.stars);
            }
        }
        // One bonus count per rune in flat order, after the stars column; the keys that follow
        // have no tag of their own.
        writer.write(16);
        Iterator<RewardDrop> bonusCountIterator = rewards.iterator();
        while(bonusCountIterator.hasNext())
        {
            RewardDrop drop = bonusCountIterator.next();
            Iterator<RuneData> runeIterator = drop.rune.iterator();
            while(runeIterator.hasNext())
            {
                RuneData rune = runeIterator.next();
                CommonUtils.packInt(writer, rune.bonuses.size());
            }
        }
        // Remembers the written key order of each bonus map so the values follow in the same order.
        Map<Map<String, RuneBonusData>, List<String>> bonusKeys = new IdentityHashMap<>();
        Iterator<RewardDrop> bonusKeyIterator = rewards.iterator();
        while(bonusKeyIterator.hasNext())
        {
            RewardDrop drop = bonusKeyIterator.next();
            Iterator<RuneData> runeIterator = drop.rune.iterator();
            while(runeIterator.hasNext())
            {
                RuneData rune = runeIterator.next();
                // An IdentityHashMap keys on the map object itself, so two runes with equal but
                // separate maps each get their own list.
                bonusKeys.put(rune.bonuses, new ArrayList<>());
                Iterator<String> keyIterator = rune.bonuses.keySet().iterator();
                while(keyIterator.hasNext())
                {
                    String key = keyIterator.next();
                    // The key is written and recorded in the same step, so the recorded order is
                    // exactly the written order.
                    CommonUtils.packString(writer, key);
                    bonusKeys.get(rune.bonuses).add(key);
                }
            }
        }
        writer.beginNested();
        // Walks the rewards without writing anything.
        Iterator<RewardDrop> emptyIterator = rewards.iterator();
        while(emptyIterator.hasNext())
        {
            emptyIterator.next();
        }
        // Tag for the statType column, the first column inside the value section.
        writer.write(16);
        Iterator<RewardDrop> statTypeIterator = rewards.iterator();
        while(statTypeIterator.hasNext())
        {
            RewardDrop drop = statTypeIterator.next();
            Iterator<RuneData> runeIterator = drop.rune.iterator();
            while(runeIterator.hasNext())
            {
                RuneData rune = runeIterator.next();
                // Values are looked up through the recorded key list rather than a fresh keySet
                // pass, so the i-th value of each column belongs to the i-th key written.
                Iterator<String> keyIterator = bonusKeys.get(rune.bonuses).iterator();
                while(keyIterator.hasNext())
                {
                    String key = keyIterator.next();
                    // Each key must map to a non-null value, since statType is read straight from
                    // the looked-up entry.
                    CommonUtils.packString(writer, rune.bonuses.get(key).statType);
                }
            }
        }
        writer.write(16);
        Iterator<RewardDrop> bonusTypeIterator = rewards.iterator();
        while(bonusTypeIterator.hasNext())
        {
            RewardDrop drop = bonusTypeIterator.next();
            Iterator<RuneData> runeIterator = drop.rune.iterator();
            while(runeIterator.hasNext())
            {
                RuneData rune = runeIterator.next();
                Iterator<String> keyIterator = bonusKeys.get(rune.bonuses).iterator();
                while(keyIterator.hasNext())
                {
                    String key = keyIterator.next();
                    CommonUtils.packInt(writer, rune.bonuses.get(key).bonusType.ordinal());
                }
            }
        }
        writer.write(16);
        Iterator<RewardDrop> subLevelIterator = rewards.iterator();
        while(subLevelIterator.hasNext())
        {
            RewardDrop drop = subLevelIterator.next();
            Iterator<RuneData> runeIterator = drop.rune.iterator();
            while(runeIterator.hasNext())
            {
                RuneData rune = runeIterator.next();
                Iterator<String> keyIterator = bonusKeys.get(rune.bonuses).iterator();
                while(keyIterator.hasNext())
                {
                    String key = keyIterator.next();
                    CommonUtils.packInt(writer, rune.bonuses.get(key).subLevel);
                }
            }
        }
        // Closes the value section before the fusionPoints column, where the reader also calls
        // endNested.
        writer.endNested();
        writer.write(16);
        Iterator<RewardDrop> fusionPointsIterator = rewards.iterator();
        while(fusionPointsIterator.hasNext())
        {
            RewardDrop drop = fusionPointsIterator.next();
            Iterator<RuneData> runeIterator = drop.rune.iterator();
            while(runeIterator.hasNext())
            {
                RuneData rune = runeIterator.next();
                CommonUtils.packInt(writer, rune.fusionPoints);
            }
        }
        // Closes the rune section; tier is written at the rewards level.
        writer.endNested();
        writer.write(16);
        Iterator<RewardDrop> tierIterator = rewards.iterator();
        while(tierIterator.hasNext())
        {
            RewardDrop drop = tierIterator.next();
            CommonUtils.packInt(writer, drop.tier);
        }
        // Closes the rewards section opened before the count.
        writer.endNested();
    }

    /**
     * Writes the V1 layout that innerReadV1 consumes: 42 through packInt before each top-level
     * field, then each drop's own V1 data, with no tags or nested sections.
     */
    @Override
    public void writeDataV1(PacketWriter writer)
        throws IOException
    {
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.progressIndex);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.requiredPoints);
        CommonUtils.packInt(writer, 42);
        // Written without a check; innerReadV1 validates the count against the bytes left when
        // reading.
        CommonUtils.packInt(writer, rewards.size());
        Iterator<RewardDrop> dropIterator = rewards.iterator();
        while(dropIterator.hasNext())
        {
            RewardDrop drop = dropIterator.next();
            // Drops write themselves in list order, the order innerReadV1 appends them.
            drop.writeDataV1(writer);
        }
    }

    /**
     * Builds the text from the three fields; rewards is rendered through the list's own toString.
     */
    @Override
    public String toString()
{
        String indexPart = "progressIndex=" + this.progressIndex;
        String pointsPart = ", requiredPoints=" + this.requiredPoints;
        String rewardsPart = ", rewards=" + this.rewards;
        return "ContestProgressRewardInfo [" + indexPart + pointsPart + rewardsPart + "]";
    }

}
