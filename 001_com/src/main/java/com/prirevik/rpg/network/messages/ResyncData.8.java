package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Message whose specialEvents holder is created with the instance. The reader below can therefore
 * set signinRewards on it without a null check.
 */
public class ResyncData extends GruntMessage {
    public SpecialEventsRaw specialEvents = new SpecialEventsRaw();

    /**
     * Reads the signinRewards part of specialEvents in a fixed order: lastMonth, thisMonth and
     * nextMonth, each a SigninReward, then the siginHeroes map. Returns false as soon as any field
     * reports EndOfEntity, and true otherwise. IOException from the reader propagates. Each object
     * is attached to its parent before its own fields are read, so after a false return the tree
     * holds partly filled objects: earlier fields set, later ones left at their defaults.
     */
    protected boolean innerReadFieldSpecialEvents_SigninRewards(PacketReader reader) throws IOException {
        // The returned string is discarded. It opens the SigninRewards entity and is matched by
        // the stopMemoizing just before the final return.
        reader.beginNested();

        SigninRewards signinRewardsEntity = new SigninRewards();
        // Attached before any field is read, so even an early false return replaces whatever
        // signinRewards held before with this new object.
        this.specialEvents.signinRewards = signinRewardsEntity;

        // START FIELD: lastMonth
        if (reader.available() != 0) {
            // A field is read only when the reader still has bytes and shouldReadNext answers
            // NextField. With nothing left, the field keeps its default and reading moves on to
            // the next field. A result other than NextField or EndOfEntity falls out of the
            // switch, leaving the field unread. EndOfEntity stops the whole method with false.
            switch (shouldReadNext(16, reader)) {
                case READ: {
                    // The returned string is discarded. It opens lastMonth's SigninReward, and the
                    // stopMemoizing after signinHero closes it.
                    reader.beginNested();

                    SigninReward lastMonthEntity = new SigninReward();
                    // Set on the parent before its fields are read, so an EndOfEntity below still
                    // leaves lastMonth pointing at a partly filled object.
                    signinRewardsEntity.lastMonth = lastMonthEntity;

                    // START FIELD: startTime
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ: {
                                // Fields of a SigninReward are read in this order: startTime,
                                // endTime, rewards, signinHero. Moving a block changes which bytes
                                // each field receives.
                                lastMonthEntity.startTime = CommonUtils.unpackLong(reader);
                                break;
                            }
                            case STOP:
                                return false;
                        }
                    }
                    // END FIELD: startTime

                    // START FIELD: endTime
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ: {
                                lastMonthEntity.endTime = CommonUtils.unpackLong(reader);
                                break;
                            }
                            case STOP:
                                return false;
                        }
                    }
                    // END FIELD: endTime

                    // START FIELD: rewards
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ: {
                                // The returned string is discarded. It opens the list of
                                // RewardDrop entities and is matched by the stopMemoizing after
                                // tier.
                                reader.beginNested();

                                // One size for the whole rewards list of this month. A negative
                                // size would make the ArrayList constructor throw
                                // IllegalArgumentException.
                                int listSize = CommonUtils.unpackSize(reader);
                                lastMonthEntity.rewards = new ArrayList<RewardDrop>(listSize);
                                // Drops are created empty before any field is read, so each field
                                // below is read as one column over all drops. With 3 drops, the
                                // stream holds 3 itemType ordinals, then 3 resourceType ordinals,
                                // then 3 quantities, and so on.
                                for (int i = 0; i < listSize; i++) {
                                    RewardDrop rewardDrop = new RewardDrop();
                                    lastMonthEntity.rewards.add(rewardDrop);
                                }

                                // START FIELD: itemType
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            // One ordinal is read for every drop, in list order,
                                            // before any resourceType is read.
                                            for (RewardDrop rewardDrop : lastMonthEntity.rewards) {
                                                int v = CommonUtils.unpackInt(reader);
                                                // An ordinal outside 0 to length - 1 becomes
                                                // ItemType.DEFAULT instead of throwing. If
                                                // valuesCached() has n entries, both v = -1 and v =
                                                // n give DEFAULT. The same rule applies to every
                                                // enum read in this method.
                                                rewardDrop.itemType = v >= 0 && v < ItemType.valuesCached().length
                                                        ? ItemType.valuesCached()[v] : ItemType.DEFAULT;
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                    }
                                }
                                // END FIELD: itemType

                                // START FIELD: resourceType
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            for (RewardDrop rewardDrop : lastMonthEntity.rewards) {
                                                int v = CommonUtils.unpackInt(reader);
                                                // Same out-of-range rule as itemType, falling back
                                                // to ResourceType.DEFAULT.
                                                rewardDrop.resourceType = v >= 0
                                                        && v < ResourceType.valuesCached().length
                                                                ? ResourceType.valuesCached()[v]
                                                                : ResourceType.DEFAULT;
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                    }
                                }
                                // END FIELD: resourceType

                                // START FIELD: quantity
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            for (RewardDrop rewardDrop : lastMonthEntity.rewards) {
                                                // One quantity per drop, read in list order as a
                                                // single column.
                                                rewardDrop.quantity = CommonUtils.unpackInt(reader);
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                    }
                                }
                                // END FIELD: quantity

                                // START FIELD: wasHeroDrop
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            for (RewardDrop rewardDrop : lastMonthEntity.rewards) {
                                                // One flag per drop, read in list order as a single
                                                // column.
                                                rewardDrop.wasHeroDrop = CommonUtils.unpackBoolean(reader);
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                    }
                                }
                                // END FIELD: wasHeroDrop

                                // START FIELD: rune
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            // The returned string is discarded. It opens the rune
                                            // entities and is matched by the stopMemoizing after
                                            // fusionPoints.
                                            reader.beginNested();

                                            // One list size is read per drop, in drop order, and
                                            // all sizes come before any rune field. A drop with
                                            // size zero gets an empty list and adds nothing to the
                                            // columns below. Sizes 2, 0 and 1 make each rune
                                            // column read 3 values.
                                            for (RewardDrop rewardDrop : lastMonthEntity.rewards) {
                                                int listSize1 = CommonUtils.unpackSize(reader);
                                                rewardDrop.rune = new ArrayList<RuneData>(listSize1);
                                                for (int i = 0; i < listSize1; i++) {
                                                    RuneData runeData = new RuneData();
                                                    rewardDrop.rune.add(runeData);
                                                }
                                            }

                                            // START FIELD: iD
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (RewardDrop rewardDrop : lastMonthEntity.rewards) {
                                                            for (RuneData runeData : rewardDrop.rune) {
                                                                // One long per rune, with drops in the outer loop
                                                                // and runes in the inner loop. Every rune column
                                                                // below uses this same order.
                                                                runeData.iD = CommonUtils.unpackLong(reader);
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            // END FIELD: iD

                                            // START FIELD: type
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (RewardDrop rewardDrop : lastMonthEntity.rewards) {
                                                            for (RuneData runeData : rewardDrop.rune) {
                                                                int v = CommonUtils.unpackInt(reader);
                                                                // Unknown ordinals fall back to RuneSetType.DEFAULT.
                                                                runeData.type = v >= 0
                                                                        && v < RuneSetType.valuesCached().length
                                                                                ? RuneSetType.valuesCached()[v]
                                                                                : RuneSetType.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            // END FIELD: type

                                            // START FIELD: slot
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (RewardDrop rewardDrop : lastMonthEntity.rewards) {
                                                            for (RuneData runeData : rewardDrop.rune) {
                                                                int v = CommonUtils.unpackInt(reader);
                                                                // Unknown ordinals fall back to
                                                                // RuneEquipSlot.DEFAULT.
                                                                runeData.slot = v >= 0
                                                                        && v < RuneEquipSlot.valuesCached().length
                                                                                ? RuneEquipSlot
                                                                                        .valuesCached()[v]
                                                                                : RuneEquipSlot.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            // END FIELD: slot

                                            // START FIELD: rarity
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (RewardDrop rewardDrop : lastMonthEntity.rewards) {
                                                            for (RuneData runeData : rewardDrop.rune) {
                                                                int v = CommonUtils.unpackInt(reader);
                                                                // Unknown ordinals fall back to Rarity.DEFAULT.
                                                                runeData.rarity = v >= 0
                                                                        && v < Rarity.valuesCached().length
                                                                                ? Rarity.valuesCached()[v]
                                                                                : Rarity.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            // END FIELD: rarity

                                            // START FIELD: heroRestriction
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (RewardDrop rewardDrop : lastMonthEntity.rewards) {
                                                            for (RuneData runeData : rewardDrop.rune) {
                                                                int v = CommonUtils.unpackInt(reader);
                                                                // Unknown ordinals fall back to UnitType.DEFAULT.
                                                                runeData.heroRestriction = v >= 0
                                                                        && v < UnitType.valuesCached().length
                                                                                ? UnitType.valuesCached()[v]
                                                                                : UnitType.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            // END FIELD: heroRestriction

                                            // START FIELD: level
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (RewardDrop rewardDrop : lastMonthEntity.rewards) {
                                                            for (RuneData runeData : rewardDrop.rune) {
                                                                runeData.level = CommonUtils.unpackInt(reader);
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            // END FIELD: level

                                            // START FIELD: stars
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (RewardDrop rewardDrop : lastMonthEntity.rewards) {
                                                            for (RuneData runeData : rewardDrop.rune) {
                                                                runeData.stars = CommonUtils.unpackInt(reader);
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            // END FIELD: stars

                                            // START FIELD: bonuses
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        // Start binary entity. Use temp lists to aggregate the values.
                                                        List<Integer> keySizeList_bonuses = new ArrayList<Integer>();
                                                        // Both temp lists are indexed by a flat rune
                                                        // position that runs across all drops, not per drop.
                                                        List<List<String>> listOfLists_bonuses_Keys = new ArrayList<List<String>>();

                                                        // Start binary nested entity
                                                        for (RewardDrop rewardDrop : lastMonthEntity.rewards) {
                                                            for (RuneData runeData : rewardDrop.rune) {
                                                                // Every rune gets a new empty map, even one whose
                                                                // size turns out to be zero. Entries go into it only
                                                                // at the very end, after all three value columns
                                                                // have been read.
                                                                runeData.bonuses = new HashMap<String, RuneBonusData>(0);
                                                                // All rune sizes come first, one per rune across
                                                                // every drop, before any key is read. For runes with
                                                                // 2, 0 and 1 bonuses, the reader takes three sizes
                                                                // here and then 2 + 0 + 1 = 3 key strings in the
                                                                // next pass.
                                                                keySizeList_bonuses.add(CommonUtils.unpackSize(reader));
                                                            }
                                                        }
                                                        // Second pass over the same runes, walked in the
                                                        // same order as the size pass: drops first, then
                                                        // runes within each drop. This makes position i in
                                                        // every temp list refer to the same rune. For
                                                        // example, drops holding 2 and 1 runes give indices
                                                        // 0 and 1 to the first drop's runes and index 2 to
                                                        // the second drop's rune. Every later pass over
                                                        // bonuses depends on keeping this order.
                                                        int binaryNestedListIndex_bonuses = 0;
                                                        for (RewardDrop rewardDrop : lastMonthEntity.rewards) {
                                                            for (RuneData runeData : rewardDrop.rune) {
                                                                // The key list is added before the size is checked,
                                                                // so a rune with no bonuses still has an empty list.
                                                                // This keeps listOfLists_bonuses_Keys one-to-one
                                                                // with keySizeList_bonuses.
                                                                listOfLists_bonuses_Keys.add(new ArrayList<String>());
                                                                int keySize = keySizeList_bonuses
                                                                        .get(binaryNestedListIndex_bonuses);
                                                                for (int i = 0; i < keySize; i++) {
                                                                    // Read map Key
                                                                    String key_bonuses = CommonUtils.unpackString(reader);
                                                                    listOfLists_bonuses_Keys
                                                                            .get(binaryNestedListIndex_bonuses)
                                                                            .add(key_bonuses);
                                                                }
                                                                // The index advances once per rune, whether or not
                                                                // that rune had any keys.
                                                                binaryNestedListIndex_bonuses++;
                                                            }
                                                        }
                                                        // End binary entity.

                                                        // Start binary entity. Use temp lists to aggregate the values.
                                                        List<List<RuneBonusData>> listOfLists_bonuses_Values = new ArrayList<List<RuneBonusData>>();

                                                        // Start binary nested entity
                                                        reader.beginNested();
                                                        // The string read just above is discarded. It comes
                                                        // between the last key and the value entities, and
                                                        // the stopMemoizing after subLevel closes it. The
                                                        // key section has no such marker because keys are
                                                        // plain strings. The index restarts at zero because
                                                        // this pass walks the runes again from the first
                                                        // one.
                                                        binaryNestedListIndex_bonuses = 0;
                                                        for (RewardDrop rewardDrop : lastMonthEntity.rewards) {
                                                            for (RuneData runeData : rewardDrop.rune) {
                                                                listOfLists_bonuses_Values.add(new ArrayList<RuneBonusData>());
                                                                // The value count is taken from the same stored size
                                                                // as the key count, so each rune gets exactly one
                                                                // RuneBonusData per key.
                                                                int valueSize = keySizeList_bonuses
                                                                        .get(binaryNestedListIndex_bonuses);
                                                                // Value objects start empty and are filled column by
                                                                // column below. First comes statType for every bonus
                                                                // of every rune, then bonusType for all of them,
                                                                // then subLevel for all of them. With sizes 2, 0 and
                                                                // 1, each column reads three values.
                                                                for (int i = 0; i < valueSize; i++) {
                                                                    // Map values are created first, their fields follow
                                                                    RuneBonusData value_bonuses = new RuneBonusData();
                                                                    listOfLists_bonuses_Values
                                                                            .get(binaryNestedListIndex_bonuses)
                                                                            .add(value_bonuses);
                                                                }
                                                                binaryNestedListIndex_bonuses++;
                                                            }
                                                        }

                                                        // START FIELD: statType
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    // Reset so this column starts again at the first
                                                                    // rune's value list. The index must advance once per
                                                                    // rune, including runes with no values; skipping one
                                                                    // would shift every later rune onto another rune's
                                                                    // values.
                                                                    binaryNestedListIndex_bonuses = 0;
                                                                    for (RewardDrop rewardDrop : lastMonthEntity.rewards) {
                                                                        for (RuneData runeData : rewardDrop.rune) {
                                                                            for (RuneBonusData bonusData : listOfLists_bonuses_Values
                                                                                    .get(binaryNestedListIndex_bonuses)) {
                                                                                // Reads one string per value object, which means one
                                                                                // per key of each rune, in the flat rune order.
                                                                                bonusData.statType = CommonUtils.unpackString(reader);
                                                                            }
                                                                            binaryNestedListIndex_bonuses++;
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }
                                                        // END FIELD: statType

                                                        // START FIELD: bonusType
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    binaryNestedListIndex_bonuses = 0;
                                                                    for (RewardDrop rewardDrop : lastMonthEntity.rewards) {
                                                                        for (RuneData runeData : rewardDrop.rune) {
                                                                            for (RuneBonusData bonusData : listOfLists_bonuses_Values
                                                                                    .get(binaryNestedListIndex_bonuses)) {
                                                                                int v = CommonUtils.unpackInt(reader);
                                                                                // Unknown ordinals fall back to
                                                                                // RuneBonusType.DEFAULT. As with statType, the index
                                                                                // advances once per rune.
                                                                                bonusData.bonusType = v >= 0
                                                                                        && v < RuneBonusType.valuesCached().length
                                                                                                ? RuneBonusType.valuesCached()[v]
                                                                                                : RuneBonusType.DEFAULT;
                                                                            }
                                                                            binaryNestedListIndex_bonuses++;
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }
                                                        // END FIELD: bonusType

                                                        // START FIELD: subLevel
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    binaryNestedListIndex_bonuses = 0;
                                                                    for (RewardDrop rewardDrop : lastMonthEntity.rewards) {
                                                                        for (RuneData runeData : rewardDrop.rune) {
                                                                            for (RuneBonusData bonusData : listOfLists_bonuses_Values
                                                                                    .get(binaryNestedListIndex_bonuses)) {
                                                                                // Last value column. Only after it does the stream
                                                                                // move on to the fusionPoints column.
                                                                                bonusData.subLevel = CommonUtils.unpackInt(reader);
                                                                            }
                                                                            binaryNestedListIndex_bonuses++;
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }
                                                        // END FIELD: subLevel

                                                        reader.endNested();
                                                        // End binary entity.

                                                        // Assign the read values onto the actual Map objects.
                                                        binaryNestedListIndex_bonuses = 0;
                                                        // Keys and values are joined only after all value
                                                        // columns are read. If an EndOfEntity comes in any
                                                        // column, the method returns false before this
                                                        // point, and every rune's bonuses map stays empty
                                                        // even though its keys were read.
                                                        for (RewardDrop rewardDrop : lastMonthEntity.rewards) {
                                                            for (RuneData runeData : rewardDrop.rune) {
                                                                List<String> keyList_bonuses = listOfLists_bonuses_Keys
                                                                        .get(binaryNestedListIndex_bonuses);
                                                                List<RuneBonusData> valueList_bonuses = listOfLists_bonuses_Values
                                                                        .get(binaryNestedListIndex_bonuses);
                                                                // This count is the same stored size that filled
                                                                // both the key list and the value list, so get(i)
                                                                // stays within both lists.
                                                                int keyValueCount = keySizeList_bonuses
                                                                        .get(binaryNestedListIndex_bonuses);
                                                                for (int i = 0; i < keyValueCount; i++) {
                                                                    // The i-th key of a rune maps to its i-th value
                                                                    // object. HashMap.put keeps only the last value for
                                                                    // a repeated key, so a rune with repeated keys ends
                                                                    // with fewer entries than its stored size.
                                                                    runeData.bonuses.put(keyList_bonuses.get(i),
                                                                            valueList_bonuses.get(i));
                                                                }
                                                                binaryNestedListIndex_bonuses++;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            // END FIELD: bonuses

                                            // START FIELD: fusionPoints
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (RewardDrop rewardDrop : lastMonthEntity.rewards) {
                                                            for (RuneData runeData : rewardDrop.rune) {
                                                                // fusionPoints follows the whole bonuses block in
                                                                // the stream. Its column can only line up if the
                                                                // bonuses sizes, keys, marker string and all three
                                                                // value columns were consumed first.
                                                                runeData.fusionPoints = CommonUtils.unpackInt(reader);
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            // END FIELD: fusionPoints

                                            reader.endNested();
                                            // The stopMemoizing just above closes the rune
                                            // entities opened by the readString before the size
                                            // pass. Each entity-valued field keeps this pairing.
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                    }
                                }
                                // END FIELD: rune

                                // START FIELD: tier
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            // tier is the last drop column and comes after the
                                            // entire rune section.
                                            for (RewardDrop rewardDrop : lastMonthEntity.rewards) {
                                                rewardDrop.tier = CommonUtils.unpackInt(reader);
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                    }
                                }
                                // END FIELD: tier

                                reader.endNested();
                                // The stopMemoizing above closes the rewards list opened by the
                                // readString before the drop count.
                                break;
                            }
                            case STOP:
                                return false;
                        }
                    }
                    // END FIELD: rewards

                    // START FIELD: signinHero
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ: {
                                int v = CommonUtils.unpackInt(reader);
                                // Unknown ordinals fall back to UnitType.DEFAULT.
                                lastMonthEntity.signinHero = v >= 0 && v < UnitType.valuesCached().length
                                        ? UnitType.valuesCached()[v] : UnitType.DEFAULT;
                                break;
                            }
                            case STOP:
                                return false;
                        }
                    }
                    // END FIELD: signinHero

                    reader.endNested();
                    // The stopMemoizing above closes lastMonth's SigninReward.
                    break;
                }
                case STOP:
                    return false;
            }
        }
        // END FIELD: lastMonth

        // START FIELD: thisMonth
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ: {
                    // thisMonth is read with the same layout as lastMonth: marker string,
                    // startTime, endTime, rewards, signinHero.
                    reader.beginNested();

                    SigninReward thisMonthEntity = new SigninReward();
                    // Attached before its fields are read, as lastMonth is.
                    signinRewardsEntity.thisMonth = thisMonthEntity;

                    // START FIELD: startTime
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ: {
                                thisMonthEntity.startTime = CommonUtils.unpackLong(reader);
                                break;
                            }
                            case STOP:
                                return false;
                        }
                    }
                    // END FIELD: startTime

                    // START FIELD: endTime
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ: {
                                thisMonthEntity.endTime = CommonUtils.unpackLong(reader);
                                break;
                            }
                            case STOP:
                                return false;
                        }
                    }
                    // END FIELD: endTime

                    // START FIELD: rewards
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ: {
                                reader.beginNested();

                                // One size for thisMonth's whole drop list, read the same way as
                                // lastMonth's.
                                int listSize1 = CommonUtils.unpackSize(reader);
                                thisMonthEntity.rewards = new ArrayList<RewardDrop>(listSize1);
                                for (int i = 0; i < listSize1; i++) {
                                    RewardDrop rewardDrop = new RewardDrop();
                                    thisMonthEntity.rewards.add(rewardDrop);
                                }

                                // START FIELD: itemType
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            // Column layout as in lastMonth: each drop field is
                                            // read once per drop before the next field starts.
                                            for (RewardDrop rewardDrop : thisMonthEntity.rewards) {
                                                int v = CommonUtils.unpackInt(reader);
                                                rewardDrop.itemType = v >= 0 && v < ItemType.valuesCached().length
                                                        ? ItemType.valuesCached()[v] : ItemType.DEFAULT;
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                    }
                                }
                                // END FIELD: itemType

                                // START FIELD: resourceType
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            for (RewardDrop rewardDrop : thisMonthEntity.rewards) {
                                                int v = CommonUtils.unpackInt(reader);
                                                rewardDrop.resourceType = v >= 0
                                                        && v < ResourceType.valuesCached().length
                                                                ? ResourceType.valuesCached()[v]
                                                                : ResourceType.DEFAULT;
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                    }
                                }
                                // END FIELD: resourceType

                                // START FIELD: quantity
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            for (RewardDrop rewardDrop : thisMonthEntity.rewards) {
                                                rewardDrop.quantity = CommonUtils.unpackInt(reader);
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                    }
                                }
                                // END FIELD: quantity

                                // START FIELD: wasHeroDrop
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            for (RewardDrop rewardDrop : thisMonthEntity.rewards) {
                                                rewardDrop.wasHeroDrop = CommonUtils.unpackBoolean(reader);
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                    }
                                }
                                // END FIELD: wasHeroDrop

                                // START FIELD: rune
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            reader.beginNested();

                                            // One rune list size per drop, all read before any
                                            // rune field.
                                            for (RewardDrop rewardDrop : thisMonthEntity.rewards) {
                                                int listSize2 = CommonUtils.unpackSize(reader);
                                                rewardDrop.rune = new ArrayList<RuneData>(listSize2);
                                                for (int i = 0; i < listSize2; i++) {
                                                    RuneData runeData = new RuneData();
                                                    rewardDrop.rune.add(runeData);
                                                }
                                            }

                                            // START FIELD: iD
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (RewardDrop rewardDrop : thisMonthEntity.rewards) {
                                                            for (RuneData runeData : rewardDrop.rune) {
                                                                runeData.iD = CommonUtils.unpackLong(reader);
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            // END FIELD: iD

                                            // START FIELD: type
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (RewardDrop rewardDrop : thisMonthEntity.rewards) {
                                                            for (RuneData runeData : rewardDrop.rune) {
                                                                int v = CommonUtils.unpackInt(reader);
                                                                runeData.type = v >= 0
                                                                        && v < RuneSetType.valuesCached().length
                                                                                ? RuneSetType.valuesCached()[v]
                                                                                : RuneSetType.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            // END FIELD: type

                                            // START FIELD: slot
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (RewardDrop rewardDrop : thisMonthEntity.rewards) {
                                                            for (RuneData runeData : rewardDrop.rune) {
                                                                int v = CommonUtils.unpackInt(reader);
                                                                runeData.slot = v >= 0
                                                                        && v < RuneEquipSlot.valuesCached().length
                                                                                ? RuneEquipSlot
                                                                                        .valuesCached()[v]
                                                                                : RuneEquipSlot.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            // END FIELD: slot

                                            // START FIELD: rarity
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (RewardDrop rewardDrop : thisMonthEntity.rewards) {
                                                            for (RuneData runeData : rewardDrop.rune) {
                                                                int v = CommonUtils.unpackInt(reader);
                                                                runeData.rarity = v >= 0
                                                                        && v < Rarity.valuesCached().length
                                                                                ? Rarity.valuesCached()[v]
                                                                                : Rarity.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            // END FIELD: rarity

                                            // START FIELD: heroRestriction
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (RewardDrop rewardDrop : thisMonthEntity.rewards) {
                                                            for (RuneData runeData : rewardDrop.rune) {
                                                                int v = CommonUtils.unpackInt(reader);
                                                                runeData.heroRestriction = v >= 0
                                                                        && v < UnitType.valuesCached().length
                                                                                ? UnitType.valuesCached()[v]
                                                                                : UnitType.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            // END FIELD: heroRestriction

                                            // START FIELD: level
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (RewardDrop rewardDrop : thisMonthEntity.rewards) {
                                                            for (RuneData runeData : rewardDrop.rune) {
                                                                runeData.level = CommonUtils.unpackInt(reader);
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            // END FIELD: level

                                            // START FIELD: stars
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (RewardDrop rewardDrop : thisMonthEntity.rewards) {
                                                            for (RuneData runeData : rewardDrop.rune) {
                                                                runeData.stars = CommonUtils.unpackInt(reader);
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            // END FIELD: stars

                                            // START FIELD: bonuses
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        // Start binary entity. Use temp lists to aggregate the values.
                                                        List<Integer> keySizeList_bonuses = new ArrayList<Integer>();
                                                        List<List<String>> listOfLists_bonuses_Keys = new ArrayList<List<String>>();

                                                        // Start binary nested entity
                                                        for (RewardDrop rewardDrop : thisMonthEntity.rewards) {
                                                            for (RuneData runeData : rewardDrop.rune) {
                                                                // Fresh empty map per rune, filled only after the
                                                                // value columns, exactly as in lastMonth.
                                                                runeData.bonuses = new HashMap<String, RuneBonusData>(0);
                                                                keySizeList_bonuses.add(CommonUtils.unpackSize(reader));
                                                            }
                                                        }
                                                        // Flat rune index over thisMonth's drops. Every pass
                                                        // must walk drops and runes in this same order.
                                                        int binaryNestedListIndex_bonuses = 0;
                                                        for (RewardDrop rewardDrop : thisMonthEntity.rewards) {
                                                            for (RuneData runeData : rewardDrop.rune) {
                                                                listOfLists_bonuses_Keys.add(new ArrayList<String>());
                                                                int keySize = keySizeList_bonuses
                                                                        .get(binaryNestedListIndex_bonuses);
                                                                for (int i = 0; i < keySize; i++) {
                                                                    // Read map Key
                                                                    String key_bonuses = CommonUtils.unpackString(reader);
                                                                    listOfLists_bonuses_Keys
                                                                            .get(binaryNestedListIndex_bonuses)
                                                                            .add(key_bonuses);
                                                                }
                                                                binaryNestedListIndex_bonuses++;
                                                            }
                                                        }
                                                        // End binary entity.

                                                        // Start binary entity. Use temp lists to aggregate the values.
                                                        List<List<RuneBonusData>> listOfLists_bonuses_Values = new ArrayList<List<RuneBonusData>>();

                                                        // Start binary nested entity
                                                        reader.beginNested();
                                                        // The discarded string just above separates the keys
                                                        // from the value entities, as in lastMonth.
                                                        binaryNestedListIndex_bonuses = 0;
                                                        for (RewardDrop rewardDrop : thisMonthEntity.rewards) {
                                                            for (RuneData runeData : rewardDrop.rune) {
                                                                listOfLists_bonuses_Values.add(new ArrayList<RuneBonusData>());
                                                                int valueSize = keySizeList_bonuses
                                                                        .get(binaryNestedListIndex_bonuses);
                                                                for (int i = 0; i < valueSize; i++) {
                                                                    // Map values are created first, their fields follow
                                                                    RuneBonusData value_bonuses = new RuneBonusData();
                                                                    listOfLists_bonuses_Values
                                                                            .get(binaryNestedListIndex_bonuses)
                                                                            .add(value_bonuses);
                                                                }
                                                                binaryNestedListIndex_bonuses++;
                                                            }
                                                        }

                                                        // START FIELD: statType
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    // Restarts at the first rune. The index moves once
                                                                    // per rune even when that rune has no values.
                                                                    binaryNestedListIndex_bonuses = 0;
                                                                    for (RewardDrop rewardDrop : thisMonthEntity.rewards) {
                                                                        for (RuneData runeData : rewardDrop.rune) {
                                                                            for (RuneBonusData bonusData : listOfLists_bonuses_Values
                                                                                    .get(binaryNestedListIndex_bonuses)) {
                                                                                bonusData.statType = CommonUtils.unpackString(reader);
                                                                            }
                                                                            binaryNestedListIndex_bonuses++;
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }
                                                        // END FIELD: statType

                                                        // START FIELD: bonusType
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    binaryNestedListIndex_bonuses = 0;
                                                                    for (RewardDrop rewardDrop : thisMonthEntity.rewards) {
                                                                        for (RuneData runeData : rewardDrop.rune) {
                                                                            for (RuneBonusData bonusData : listOfLists_bonuses_Values
                                                                                    .get(binaryNestedListIndex_bonuses)) {
                                                                                int v = CommonUtils.unpackInt(reader);
                                                                                bonusData.bonusType = v >= 0
                                                                                        && v < RuneBonusType.valuesCached().length
                                                                                                ? RuneBonusType.valuesCached()[v]
                                                                                                : RuneBonusType.DEFAULT;
                                                                            }
                                                                            binaryNestedListIndex_bonuses++;
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }
                                                        // END FIELD: bonusType

                                                        // START FIELD: subLevel
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    binaryNestedListIndex_bonuses = 0;
                                                                    for (RewardDrop rewardDrop : thisMonthEntity.rewards) {
                                                                        for (RuneData runeData : rewardDrop.rune) {
                                                                            for (RuneBonusData bonusData : listOfLists_bonuses_Values
                                                                                    .get(binaryNestedListIndex_bonuses)) {
                                                                                bonusData.subLevel = CommonUtils.unpackInt(reader);
                                                                            }
                                                                            binaryNestedListIndex_bonuses++;
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }
                                                        // END FIELD: subLevel

                                                        reader.endNested();
                                                        // End binary entity.

                                                        // Assign the read values onto the actual Map objects.
                                                        binaryNestedListIndex_bonuses = 0;
                                                        // Keys and values are joined by position only after
                                                        // the value columns. An EndOfEntity earlier leaves
                                                        // these maps empty.
                                                        for (RewardDrop rewardDrop : thisMonthEntity.rewards) {
                                                            for (RuneData runeData : rewardDrop.rune) {
                                                                List<String> keyList_bonuses = listOfLists_bonuses_Keys
                                                                        .get(binaryNestedListIndex_bonuses);
                                                                List<RuneBonusData> valueList_bonuses = listOfLists_bonuses_Values
                                                                        .get(binaryNestedListIndex_bonuses);
                                                                int keyValueCount = keySizeList_bonuses
                                                                        .get(binaryNestedListIndex_bonuses);
                                                                for (int i = 0; i < keyValueCount; i++) {
                                                                    // A repeated key keeps only its last value.
                                                                    runeData.bonuses.put(keyList_bonuses.get(i),
                                                                            valueList_bonuses.get(i));
                                                                }
                                                                binaryNestedListIndex_bonuses++;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            // END FIELD: bonuses

                                            // START FIELD: fusionPoints
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (RewardDrop rewardDrop : thisMonthEntity.rewards) {
                                                            for (RuneData runeData : rewardDrop.rune) {
                                                                // Read only after the whole bonuses section of
                                                                // thisMonth has been consumed.
                                                                runeData.fusionPoints = CommonUtils.unpackInt(reader);
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            // END FIELD: fusionPoints

                                            reader.endNested();
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                    }
                                }
                                // END FIELD: rune

                                // START FIELD: tier
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            for (RewardDrop rewardDrop : thisMonthEntity.rewards) {
                                                // Last drop column for thisMonth, after the rune
                                                // section.
                                                rewardDrop.tier = CommonUtils.unpackInt(reader);
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                    }
                                }
                                // END FIELD: tier

                                reader.endNested();
                                break;
                            }
                            case STOP:
                                return false;
                        }
                    }
                    // END FIELD: rewards

                    // START FIELD: signinHero
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ: {
                                int v = CommonUtils.unpackInt(reader);
                                // Unknown ordinals fall back to UnitType.DEFAULT.
                                thisMonthEntity.signinHero = v >= 0 && v < UnitType.valuesCached().length
                                        ? UnitType.valuesCached()[v] : UnitType.DEFAULT;
                                break;
                            }
                            case STOP:
                                return false;
                        }
                    }
                    // END FIELD: signinHero

                    reader.endNested();
                    // The stopMemoizing above closes thisMonth's SigninReward.
                    break;
                }
                case STOP:
                    return false;
            }
        }
        // END FIELD: thisMonth

        // START FIELD: nextMonth
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ: {
                    // nextMonth repeats the SigninReward layout used for lastMonth and thisMonth.
                    reader.beginNested();

                    SigninReward nextMonthEntity = new SigninReward();
                    // Attached before its fields are read, so a false return can leave it partly
                    // filled.
                    signinRewardsEntity.nextMonth = nextMonthEntity;

                    // START FIELD: startTime
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ: {
                                nextMonthEntity.startTime = CommonUtils.unpackLong(reader);
                                break;
                            }
                            case STOP:
                                return false;
                        }
                    }
                    // END FIELD: startTime

                    // START FIELD: endTime
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ: {
                                nextMonthEntity.endTime = CommonUtils.unpackLong(reader);
                                break;
                            }
                            case STOP:
                                return false;
                        }
                    }
                    // END FIELD: endTime

                    // START FIELD: rewards
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ: {
                                reader.beginNested();

                                // One size for nextMonth's whole drop list.
                                int listSize = CommonUtils.unpackSize(reader);
                                nextMonthEntity.rewards = new ArrayList<RewardDrop>(listSize);
                                for (int i = 0; i < listSize; i++) {
                                    RewardDrop rewardDrop = new RewardDrop();
                                    nextMonthEntity.rewards.add(rewardDrop);
                                }

                                // START FIELD: itemType
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            // Each drop field is read as a column over all of
                                            // nextMonth's drops.
                                            for (RewardDrop rewardDrop : nextMonthEntity.rewards) {
                                                int v = CommonUtils.unpackInt(reader);
                                                rewardDrop.itemType = v >= 0 && v < ItemType.valuesCached().length
                                                        ? ItemType.valuesCached()[v] : ItemType.DEFAULT;
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                    }
                                }
                                // END FIELD: itemType

                                // START FIELD: resourceType
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            for (RewardDrop rewardDrop : nextMonthEntity.rewards) {
                                                int v = CommonUtils.unpackInt(reader);
                                                rewardDrop.resourceType = v >= 0
                                                        && v < ResourceType.valuesCached().length
                                                                ? ResourceType.valuesCached()[v]
                                                                : ResourceType.DEFAULT;
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                    }
                                }
                                // END FIELD: resourceType

                                // START FIELD: quantity
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            for (RewardDrop rewardDrop : nextMonthEntity.rewards) {
                                                rewardDrop.quantity = CommonUtils.unpackInt(reader);
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                    }
                                }
                                // END FIELD: quantity

                                // START FIELD: wasHeroDrop
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            for (RewardDrop rewardDrop : nextMonthEntity.rewards) {
                                                rewardDrop.wasHeroDrop = CommonUtils.unpackBoolean(reader);
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                    }
                                }
                                // END FIELD: wasHeroDrop

                                // START FIELD: rune
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            reader.beginNested();

                                            // One rune list size per drop, all read before any
                                            // rune field of nextMonth.
                                            for (RewardDrop rewardDrop : nextMonthEntity.rewards) {
                                                int listSize1 = CommonUtils.unpackSize(reader);
                                                rewardDrop.rune = new ArrayList<RuneData>(listSize1);
                                                for (int i = 0; i < listSize1; i++) {
                                                    RuneData runeData = new RuneData();
                                                    rewardDrop.rune.add(runeData);
                                                }
                                            }

                                            // START FIELD: iD
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (RewardDrop rewardDrop : nextMonthEntity.rewards) {
                                                            for (RuneData runeData : rewardDrop.rune) {
                                                                runeData.iD = CommonUtils.unpackLong(reader);
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            // END FIELD: iD

                                            // START FIELD: type
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (RewardDrop rewardDrop : nextMonthEntity.rewards) {
                                                            for (RuneData runeData : rewardDrop.rune) {
                                                                int v = CommonUtils.unpackInt(reader);
                                                                runeData.type = v >= 0
                                                                        && v < RuneSetType.valuesCached().length
                                                                                ? RuneSetType.valuesCached()[v]
                                                                                : RuneSetType.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            // END FIELD: type

                                            // START FIELD: slot
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (RewardDrop rewardDrop : nextMonthEntity.rewards) {
                                                            for (RuneData runeData : rewardDrop.rune) {
                                                                int v = CommonUtils.unpackInt(reader);
                                                                runeData.slot = v >= 0
                                                                        && v < RuneEquipSlot.valuesCached().length
                                                                                ? RuneEquipSlot
                                                                                        .valuesCached()[v]
                                                                                : RuneEquipSlot.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            // END FIELD: slot

                                            // START FIELD: rarity
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (RewardDrop rewardDrop : nextMonthEntity.rewards) {
                                                            for (RuneData runeData : rewardDrop.rune) {
                                                                int v = CommonUtils.unpackInt(reader);
                                                                runeData.rarity = v >= 0
                                                                        && v < Rarity.valuesCached().length
                                                                                ? Rarity.valuesCached()[v]
                                                                                : Rarity.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            // END FIELD: rarity

                                            // START FIELD: heroRestriction
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (RewardDrop rewardDrop : nextMonthEntity.rewards) {
                                                            for (RuneData runeData : rewardDrop.rune) {
                                                                int v = CommonUtils.unpackInt(reader);
                                                                runeData.heroRestriction = v >= 0
                                                                        && v < UnitType.valuesCached().length
                                                                                ? UnitType.valuesCached()[v]
                                                                                : UnitType.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            // END FIELD: heroRestriction

                                            // START FIELD: level
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (RewardDrop rewardDrop : nextMonthEntity.rewards) {
                                                            for (RuneData runeData : rewardDrop.rune) {
                                                                runeData.level = CommonUtils.unpackInt(reader);
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            // END FIELD: level

                                            // START FIELD: stars
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (RewardDrop rewardDrop : nextMonthEntity.rewards) {
                                                            for (RuneData runeData : rewardDrop.rune) {
                                                                runeData.stars = CommonUtils.unpackInt(reader);
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            // END FIELD: stars

                                            // START FIELD: bonuses
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        // Start binary entity. Use temp lists to aggregate the values.
                                                        List<Integer> keySizeList_bonuses = new ArrayList<Integer>();
                                                        List<List<String>> listOfLists_bonuses_Keys = new ArrayList<List<String>>();

                                                        // Start binary nested entity
                                                        for (RewardDrop rewardDrop : nextMonthEntity.rewards) {
                                                            for (RuneData runeData : rewardDrop.rune) {
                                                                // Each rune gets a new empty map, which is filled
                                                                // only after all value columns.
                                                                runeData.bonuses = new HashMap<String, RuneBonusData>(0);
                                                                keySizeList_bonuses.add(CommonUtils.unpackSize(reader));
                                                            }
                                                        }
                                                        // Flat rune index over nextMonth's drops, walked in
                                                        // the same order by every later pass.
                                                        int binaryNestedListIndex_bonuses = 0;
                                                        for (RewardDrop rewardDrop : nextMonthEntity.rewards) {
                                                            for (RuneData runeData : rewardDrop.rune) {
                                                                listOfLists_bonuses_Keys.add(new ArrayList<String>());
                                                                int keySize = keySizeList_bonuses
                                                                        .get(binaryNestedListIndex_bonuses);
                                                                for (int i = 0; i < keySize; i++) {
                                                                    // Read map Key
                                                                    String key_bonuses = CommonUtils.unpackString(reader);
                                                                    listOfLists_bonuses_Keys
                                                                            .get(binaryNestedListIndex_bonuses)
                                                                            .add(key_bonuses);
                                                                }
                                                                binaryNestedListIndex_bonuses++;
                                                            }
                                                        }
                                                        // End binary entity.

                                                        // Start binary entity. Use temp lists to aggregate the values.
                                                        List<List<RuneBonusData>> listOfLists_bonuses_Values = new ArrayList<List<RuneBonusData>>();

                                                        // Start binary nested entity
                                                        reader.beginNested();
                                                        // The discarded string just above separates the keys
                                                        // from the value entities.
                                                        binaryNestedListIndex_bonuses = 0;
                                                        for (RewardDrop rewardDrop : nextMonthEntity.rewards) {
                                                            for (RuneData runeData : rewardDrop.rune) {
                                                                listOfLists_bonuses_Values.add(new ArrayList<RuneBonusData>());
                                                                int valueSize = keySizeList_bonuses
                                                                        .get(binaryNestedListIndex_bonuses);
                                                                for (int i = 0; i < valueSize; i++) {
                                                                    // Map values are created first, their fields follow
                                                                    RuneBonusData value_bonuses = new RuneBonusData();
                                                                    listOfLists_bonuses_Values
                                                                            .get(binaryNestedListIndex_bonuses)
                                                                            .add(value_bonuses);
                                                                }
                                                                binaryNestedListIndex_bonuses++;
                                                            }
                                                        }

                                                        // START FIELD: statType
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    // Restarts at the first rune and advances once per
                                                                    // rune, including runes with no bonuses.
                                                                    binaryNestedListIndex_bonuses = 0;
                                                                    for (RewardDrop rewardDrop : nextMonthEntity.rewards) {
                                                                        for (RuneData runeData : rewardDrop.rune) {
                                                                            for (RuneBonusData bonusData : listOfLists_bonuses_Values
                                                                                    .get(binaryNestedListIndex_bonuses)) {
                                                                                bonusData.statType = CommonUtils.unpackString(reader);
                                                                            }
                                                                            binaryNestedListIndex_bonuses++;
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }
                                                        // END FIELD: statType

                                                        // START FIELD: bonusType
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    binaryNestedListIndex_bonuses = 0;
                                                                    for (RewardDrop rewardDrop : nextMonthEntity.rewards) {
                                                                        for (RuneData runeData : rewardDrop.rune) {
                                                                            for (RuneBonusData bonusData : listOfLists_bonuses_Values
                                                                                    .get(binaryNestedListIndex_bonuses)) {
                                                                                int v = CommonUtils.unpackInt(reader);
                                                                                bonusData.bonusType = v >= 0
                                                                                        && v < RuneBonusType.valuesCached().length
                                                                                                ? RuneBonusType.valuesCached()[v]
                                                                                                : RuneBonusType.DEFAULT;
                                                                            }
                                                                            binaryNestedListIndex_bonuses++;
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }
                                                        // END FIELD: bonusType

                                                        // START FIELD: subLevel
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    binaryNestedListIndex_bonuses = 0;
                                                                    for (RewardDrop rewardDrop : nextMonthEntity.rewards) {
                                                                        for (RuneData runeData : rewardDrop.rune) {
                                                                            for (RuneBonusData bonusData : listOfLists_bonuses_Values
                                                                                    .get(binaryNestedListIndex_bonuses)) {
                                                                                bonusData.subLevel = CommonUtils.unpackInt(reader);
                                                                            }
                                                                            binaryNestedListIndex_bonuses++;
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }
                                                        // END FIELD: subLevel

                                                        reader.endNested();
                                                        // End binary entity.

                                                        // Assign the read values onto the actual Map objects.
                                                        binaryNestedListIndex_bonuses = 0;
                                                        // Pairing by position happens only here. An
                                                        // EndOfEntity in a value column returns before it,
                                                        // leaving the maps empty.
                                                        for (RewardDrop rewardDrop : nextMonthEntity.rewards) {
                                                            for (RuneData runeData : rewardDrop.rune) {
                                                                List<String> keyList_bonuses = listOfLists_bonuses_Keys
                                                                        .get(binaryNestedListIndex_bonuses);
                                                                List<RuneBonusData> valueList_bonuses = listOfLists_bonuses_Values
                                                                        .get(binaryNestedListIndex_bonuses);
                                                                int keyValueCount = keySizeList_bonuses
                                                                        .get(binaryNestedListIndex_bonuses);
                                                                for (int i = 0; i < keyValueCount; i++) {
                                                                    // A repeated key keeps only its last value.
                                                                    runeData.bonuses.put(keyList_bonuses.get(i),
                                                                            valueList_bonuses.get(i));
                                                                }
                                                                binaryNestedListIndex_bonuses++;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            // END FIELD: bonuses

                                            // START FIELD: fusionPoints
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (RewardDrop rewardDrop : nextMonthEntity.rewards) {
                                                            for (RuneData runeData : rewardDrop.rune) {
                                                                // Read after nextMonth's whole bonuses section.
                                                                runeData.fusionPoints = CommonUtils.unpackInt(reader);
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            // END FIELD: fusionPoints

                                            reader.endNested();
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                    }
                                }
                                // END FIELD: rune

                                // START FIELD: tier
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            for (RewardDrop rewardDrop : nextMonthEntity.rewards) {
                                                // Last drop column for nextMonth.
                                                rewardDrop.tier = CommonUtils.unpackInt(reader);
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                    }
                                }
                                // END FIELD: tier

                                reader.endNested();
                                break;
                            }
                            case STOP:
                                return false;
                        }
                    }
                    // END FIELD: rewards

                    // START FIELD: signinHero
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ: {
                                int v = CommonUtils.unpackInt(reader);
                                // Unknown ordinals fall back to UnitType.DEFAULT.
                                nextMonthEntity.signinHero = v >= 0 && v < UnitType.valuesCached().length
                                        ? UnitType.valuesCached()[v] : UnitType.DEFAULT;
                                break;
                            }
                            case STOP:
                                return false;
                        }
                    }
                    // END FIELD: signinHero

                    reader.endNested();
                    // The stopMemoizing above closes nextMonth's SigninReward.
                    break;
                }
                case STOP:
                    return false;
            }
        }
        // END FIELD: nextMonth

        // START FIELD: siginHeroes
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ: {
                    // Start binary entity. Use temp lists to aggregate the values.
                    List<Integer> keySizeList_sigInHeroes = new ArrayList<Integer>();
                    // There is a single map, so each temp list holds exactly one entry at index 0.
                    // The stream carries one size, then that many long keys, then that many unit
                    // type ordinals.
                    List<List<Long>> listOfLists_sigInHeroes_Keys = new ArrayList<List<Long>>();

                    // Start binary nested entity
                    signinRewardsEntity.siginHeroes = new HashMap<Long, UnitType>(0);
                    // The map is replaced by a new empty one before its size is read. It gets no
                    // entries if the size is zero or an EndOfEntity never arrives before the join.
                    keySizeList_sigInHeroes.add(CommonUtils.unpackSize(reader));
                    int binaryNestedListIndex_sigInHeroes = 0;
                    // No readString or stopMemoizing surrounds this map, because neither its keys
                    // nor its values are entities.
                    listOfLists_sigInHeroes_Keys.add(new ArrayList<Long>());
                    int keySize = keySizeList_sigInHeroes.get(binaryNestedListIndex_sigInHeroes);
                    // All keys are read before any value. Key i pairs with value i.
                    for (int i = 0; i < keySize; i++) {
                        // Read map Key
                        Long key_sigInHeroes = CommonUtils.unpackLong(reader);
                        listOfLists_sigInHeroes_Keys.get(binaryNestedListIndex_sigInHeroes).add(key_sigInHeroes);
                    }
                    // End binary entity.

                    // Start binary entity. Use temp lists to aggregate the values.
                    List<List<UnitType>> listOfLists_sigInHeroes_Values = new ArrayList<List<UnitType>>();

                    // Start binary nested entity
                    listOfLists_sigInHeroes_Values.add(new ArrayList<UnitType>());
                    int valueSize = keySizeList_sigInHeroes.get(binaryNestedListIndex_sigInHeroes);
                    // Values are read after the last key. An out-of-range ordinal becomes
                    // UnitType.DEFAULT, so several keys can map to DEFAULT.
                    for (int i = 0; i < valueSize; i++) {
                        // Read map Value
                        int v = CommonUtils.unpackInt(reader);
                        UnitType value_sigInHeroes = v >= 0 && v < UnitType.valuesCached().length
                                ? UnitType.valuesCached()[v] : UnitType.DEFAULT;
                        listOfLists_sigInHeroes_Values.get(binaryNestedListIndex_sigInHeroes).add(value_sigInHeroes);
                    }
                    // End binary entity.

                    // Assign the read values onto the actual Map objects.
                    List<Long> keyList_sigInHeroes = listOfLists_sigInHeroes_Keys.get(binaryNestedListIndex_sigInHeroes);
                    List<UnitType> valueList_sigInHeroes = listOfLists_sigInHeroes_Values
                            .get(binaryNestedListIndex_sigInHeroes);
                    int keyValueCount = keySizeList_sigInHeroes.get(binaryNestedListIndex_sigInHeroes);
                    // Joined by position. HashMap.put keeps the last value for a repeated long
                    // key, so the map can end up smaller than the stored size.
                    for (int i = 0; i < keyValueCount; i++) {
                        signinRewardsEntity.siginHeroes.put(keyList_sigInHeroes.get(i), valueList_sigInHeroes.get(i));
                    }
                    break;
                }
                case STOP:
                    return false;
            }
        }
        // END FIELD: siginHeroes

        reader.endNested();
        // Reached only when no field reported EndOfEntity. Fields skipped because the reader ran
        // out of bytes still count as success and keep their defaults.
        return true;
    }
}
