package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.io.PacketReader;

import com.prirevik.grunt.translate.ReadActionCodes;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Message that carries the special-events data; the reader below fills specialEvents.signinRewards
 * from a PacketReader, one optional field at a time.
 */
public class BootData extends GruntMessage {

    /**
     * Created together with the message, so the reader can assign specialEvents.signinRewards
     * without a null check; only that member is replaced when sign-in rewards are read.
     */
    public SpecialEventsRaw specialEvents = new SpecialEventsRaw();

    // Reads the sign-in rewards of the special events; returns false when the reader says to stop.
    protected boolean innerReadFieldSpecialEvents_SigninRewards(PacketReader $reader) throws IOException {
        // Holds the latest shouldReadNext result. A result of 1 means read the field, 2 means stop
        // and return false, and anything else leaves the field as constructed.
        ReadActionCodes $afterLastSerialized;
        // Opens the scope for the whole SigninRewards value. It pairs with the endNested just
        // before return true, and no false return reaches that call.
        $reader.beginNested();
        // A fresh SigninRewards replaces any earlier one on every call, so a field missing from
        // the stream ends up as the constructor leaves it, not with a value from an earlier read.
        this.specialEvents.signinRewards = new SigninRewards();
        final SigninRewards $serializableSigninRewards = this.specialEvents.signinRewards;
        // Every field sits behind this available() check. When it reports 0, the field is skipped
        // and the next field's check runs; nothing is read for the skipped one here.
        if ($reader.available() != 0) {
            // Fields are positional: lastMonth, thisMonth, nextMonth, then siginHeroes. Moving one
            // of these blocks changes which bytes land in which field.
            $afterLastSerialized = shouldReadNext(16, $reader);
            // Subtracting 1 turns a result of 1 into case 0, which reads the field, and a result
            // of 2 into case 1, which stops. Every other result falls to default and skips the
            // field.
            switch ($afterLastSerialized) {
                case READ:
                    // Each month's SigninReward is read inside its own nested scope, which the
                    // endNested just before this case's break closes.
                    $reader.beginNested();
                    // lastMonth is only allocated when its field is present. Otherwise it stays as
                    // the new SigninRewards set it.
                    $serializableSigninRewards.lastMonth = new SigninReward();
                    final SigninReward $serializableSigninReward = $serializableSigninRewards.lastMonth;
                    if ($reader.available() != 0) {
                        $afterLastSerialized = shouldReadNext(16, $reader);
                        switch ($afterLastSerialized) {
                            case READ:
                                // SigninReward fields come in a fixed order: startTime, endTime,
                                // rewards, then signinHero.
                                $serializableSigninReward.startTime = CommonUtils.unpackLong($reader);
                                break;
                            case STOP:
                                // Returning here skips every endNested still pending above.
                                // Whatever was read before this point stays on
                                // specialEvents.signinRewards, and the caller gets false.
                                return false;
                            default:
                                break;
                        }
                    }
                    if ($reader.available() != 0) {
                        $afterLastSerialized = shouldReadNext(16, $reader);
                        switch ($afterLastSerialized) {
                            case READ:
                                // endTime is read independently of startTime, so either can be
                                // present without the other.
                                $serializableSigninReward.endTime = CommonUtils.unpackLong($reader);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if ($reader.available() != 0) {
                        $afterLastSerialized = shouldReadNext(16, $reader);
                        switch ($afterLastSerialized) {
                            case READ:
                                // The rewards list has its own nested scope, closed by the
                                // endNested just before this case's break. That scope covers the
                                // element count and every per-element column that follows.
                                $reader.beginNested();
                                // The count is read once, and each RewardDrop field then arrives
                                // as a column across all elements. With a count of 3, the stream
                                // holds 3 itemType ordinals, then 3 resourceType ordinals, then 3
                                // quantities, then 3 booleans, and so on.
                                int $listSize = CommonUtils.unpackSize($reader);
                                // A count of 0 gives an empty list, and every column loop below
                                // then reads nothing. A negative count would make the ArrayList
                                // constructor throw IllegalArgumentException.
                                $serializableSigninReward.rewards = new ArrayList<RewardDrop>($listSize);
                                // Placeholders are created up front so each column pass can fill
                                // the same objects in list order. A RewardDrop whose column is
                                // skipped keeps its constructor values.
                                for (int $i = 0; $i < $listSize; $i++)  {
                                    RewardDrop $element = new RewardDrop();
                                    $serializableSigninReward.rewards.add($element);
                                }
                                if ($reader.available() != 0) {
                                    $afterLastSerialized = shouldReadNext(16, $reader);
                                    switch ($afterLastSerialized) {
                                        case READ:
                                            // itemType column: one ordinal per reward, in the
                                            // order the placeholders were added.
                                            for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                int $enumOrdinal = CommonUtils.unpackInt($reader);
                                                // An ordinal below 0 or not below
                                                // valuesCached().length maps to DEFAULT and does not
                                                // throw. With 10 values, both -1 and 10 give
                                                // DEFAULT.
                                                $entry.itemType = $enumOrdinal >= 0 && $enumOrdinal < ItemType.valuesCached().length ? ItemType.valuesCached()[$enumOrdinal] : ItemType.DEFAULT;
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if ($reader.available() != 0) {
                                    $afterLastSerialized = shouldReadNext(16, $reader);
                                    switch ($afterLastSerialized) {
                                        case READ:
                                            // resourceType column: one ordinal per reward, with
                                            // the same out-of-range fallback to DEFAULT.
                                            for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                int $enumOrdinal = CommonUtils.unpackInt($reader);
                                                $entry.resourceType = $enumOrdinal >= 0 && $enumOrdinal < ResourceType.valuesCached().length ? ResourceType.valuesCached()[$enumOrdinal] : ResourceType.DEFAULT;
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if ($reader.available() != 0) {
                                    $afterLastSerialized = shouldReadNext(16, $reader);
                                    switch ($afterLastSerialized) {
                                        case READ:
                                            // quantity column: one int per reward. It is stored as
                                            // read, with no range check.
                                            for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                int $elementPrimitive = CommonUtils.unpackInt($reader);
                                                $entry.quantity = $elementPrimitive;
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if ($reader.available() != 0) {
                                    $afterLastSerialized = shouldReadNext(16, $reader);
                                    switch ($afterLastSerialized) {
                                        case READ:
                                            // wasHeroDrop column: one boolean per reward.
                                            for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                boolean $elementPrimitive = CommonUtils.unpackBoolean($reader);
                                                $entry.wasHeroDrop = $elementPrimitive;
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if ($reader.available() != 0) {
                                    $afterLastSerialized = shouldReadNext(16, $reader);
                                    switch ($afterLastSerialized) {
                                        case READ:
                                            // Rune lists are read inside a further nested scope,
                                            // closed by the endNested just before this case's
                                            // break. All per-reward rune counts come before any
                                            // rune field.
                                            $reader.beginNested();
                                            for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                // Example: with 2 rewards, the counts 1 and 2 are
                                                // read first, giving 3 RuneData in total. Every rune
                                                // column below then reads 3 values.
                                                int $listSize2 = CommonUtils.unpackSize($reader);
                                                // Every reward gets a list here, even when its count
                                                // is 0, so the rune loops below never meet a reward
                                                // without one.
                                                $entry.rune = new ArrayList<RuneData>($listSize2);
                                                for (int $i = 0; $i < $listSize2; $i++)  {
                                                    RuneData $element = new RuneData();
                                                    $entry.rune.add($element);
                                                }
                                            }
                                            if ($reader.available() != 0) {
                                                $afterLastSerialized = shouldReadNext(16, $reader);
                                                switch ($afterLastSerialized) {
                                                    case READ:
                                                        // Rune columns walk the rewards in order and each
                                                        // reward's runes in order. Using the example above,
                                                        // the 3 iDs belong to reward 0 rune 0, reward 1 rune
                                                        // 0, and reward 1 rune 1.
                                                        for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                            for (RuneData $entry2 : $entry.rune) {
                                                                // iD is read as a long, unlike the other numeric
                                                                // rune fields, which are read as ints.
                                                                long $elementPrimitive = CommonUtils.unpackLong($reader);
                                                                $entry2.iD = $elementPrimitive;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if ($reader.available() != 0) {
                                                $afterLastSerialized = shouldReadNext(16, $reader);
                                                switch ($afterLastSerialized) {
                                                    case READ:
                                                        for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                            for (RuneData $entry2 : $entry.rune) {
                                                                int $enumOrdinal = CommonUtils.unpackInt($reader);
                                                                // type column: one ordinal per rune. Out-of-range
                                                                // values become RuneSetType.DEFAULT.
                                                                $entry2.type = $enumOrdinal >= 0 && $enumOrdinal < RuneSetType.valuesCached().length ? RuneSetType.valuesCached()[$enumOrdinal] : RuneSetType.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if ($reader.available() != 0) {
                                                $afterLastSerialized = shouldReadNext(16, $reader);
                                                switch ($afterLastSerialized) {
                                                    case READ:
                                                        for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                            for (RuneData $entry2 : $entry.rune) {
                                                                int $enumOrdinal = CommonUtils.unpackInt($reader);
                                                                // slot column: one ordinal per rune. Out-of-range
                                                                // values become RuneEquipSlot.DEFAULT.
                                                                $entry2.slot = $enumOrdinal >= 0 && $enumOrdinal < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[$enumOrdinal] : RuneEquipSlot.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if ($reader.available() != 0) {
                                                $afterLastSerialized = shouldReadNext(16, $reader);
                                                switch ($afterLastSerialized) {
                                                    case READ:
                                                        for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                            for (RuneData $entry2 : $entry.rune) {
                                                                int $enumOrdinal = CommonUtils.unpackInt($reader);
                                                                // rarity column: one ordinal per rune. Out-of-range
                                                                // values become Rarity.DEFAULT.
                                                                $entry2.rarity = $enumOrdinal >= 0 && $enumOrdinal < Rarity.valuesCached().length ? Rarity.valuesCached()[$enumOrdinal] : Rarity.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if ($reader.available() != 0) {
                                                $afterLastSerialized = shouldReadNext(16, $reader);
                                                switch ($afterLastSerialized) {
                                                    case READ:
                                                        for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                            for (RuneData $entry2 : $entry.rune) {
                                                                int $enumOrdinal = CommonUtils.unpackInt($reader);
                                                                // heroRestriction uses the UnitType ordinals, with
                                                                // the same DEFAULT fallback.
                                                                $entry2.heroRestriction = $enumOrdinal >= 0 && $enumOrdinal < UnitType.valuesCached().length ? UnitType.valuesCached()[$enumOrdinal] : UnitType.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if ($reader.available() != 0) {
                                                $afterLastSerialized = shouldReadNext(16, $reader);
                                                switch ($afterLastSerialized) {
                                                    case READ:
                                                        for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                            for (RuneData $entry2 : $entry.rune) {
                                                                int $elementPrimitive = CommonUtils.unpackInt($reader);
                                                                // level column: one int per rune, stored as read.
                                                                $entry2.level = $elementPrimitive;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if ($reader.available() != 0) {
                                                $afterLastSerialized = shouldReadNext(16, $reader);
                                                switch ($afterLastSerialized) {
                                                    case READ:
                                                        for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                            for (RuneData $entry2 : $entry.rune) {
                                                                int $elementPrimitive = CommonUtils.unpackInt($reader);
                                                                // stars column: one int per rune, stored as read.
                                                                $entry2.stars = $elementPrimitive;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if ($reader.available() != 0) {
                                                $afterLastSerialized = shouldReadNext(16, $reader);
                                                switch ($afterLastSerialized) {
                                                    case READ:
                                                        // Bonus maps are read in three passes: the per-rune
                                                        // sizes, then all keys, then the value columns. The
                                                        // entries are only put into the maps at the end.
                                                        List<Integer> $runeMapSizes = new ArrayList<Integer>();
                                                        for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                            for (RuneData $entry2 : $entry.rune) {
                                                                // Each rune gets an empty map even when its size is
                                                                // 0. A rune whose map block is skipped keeps its
                                                                // constructor value instead.
                                                                $entry2.bonuses = new HashMap<>(0);
                                                                // Sizes are collected in the same rewards-then-runes
                                                                // order that the later passes index with $i. Every
                                                                // pass below must keep that traversal.
                                                                int $mapSize = CommonUtils.unpackSize($reader);
                                                                $runeMapSizes.add($mapSize);
                                                            }
                                                        }
                                                        // Keys pass. Example: with map sizes [2, 0, 1], this
                                                        // reads 2 keys for the first rune, none for the
                                                        // second, and 1 for the third.
                                                        List<List<String>> $bonusKeys = new ArrayList<>();
                                                        {
                                                            int $i = 0;
                                                            for (RewardDrop $tempField : $serializableSigninReward.rewards) {
                                                                for (RuneData $temp : $tempField.rune) {
                                                                    $bonusKeys.add(new ArrayList());
                                                                    // $i indexes the flattened rune sequence, so it
                                                                    // advances once per rune and never once per reward.
                                                                    int $mapSize = $runeMapSizes.get($i);
                                                                    for (int $j = 0; $j < $mapSize; $j++) {
                                                                        String $mapKey = CommonUtils.unpackString($reader);
                                                                        $bonusKeys.get($i).add($mapKey);
                                                                    }
                                                                    $i++;
                                                                }
                                                            }
                                                        }
                                                        // Value placeholders are built per rune to match the
                                                        // key lists one for one. Each value is then filled
                                                        // column by column.
                                                        List<List<RuneBonusData>> $bonusValues = new ArrayList<>();
                                                        {
                                                            // Bonus value columns are read inside a nested
                                                            // scope, closed before the zip below. The sizes and
                                                            // keys above are read outside that scope.
                                                            $reader.beginNested();
                                                            int $i = 0;
                                                            for (RewardDrop $tempField : $serializableSigninReward.rewards) {
                                                                for (RuneData $temp : $tempField.rune) {
                                                                    // With map sizes [2, 0, 1], this builds 3
                                                                    // RuneBonusData in lists of 2, 0 and 1 entries.
                                                                    $bonusValues.add(new ArrayList());
                                                                    int $mapSize = $runeMapSizes.get($i);
                                                                    for (int $j = 0; $j < $mapSize; $j++) {
                                                                        RuneBonusData $mapValue = new RuneBonusData();
                                                                        $bonusValues.get($i).add($mapValue);
                                                                    }
                                                                    $i++;
                                                                }
                                                            }
                                                        }
                                                        if ($reader.available() != 0) {
                                                            $afterLastSerialized = shouldReadNext(16, $reader);
                                                            switch ($afterLastSerialized) {
                                                                case READ:
                                                                    // statType column: one string per bonus value across
                                                                    // all runes, in the same flattened order as the
                                                                    // keys.
                                                                    int $i = 0;
                                                                    for (RewardDrop $tempField : $serializableSigninReward.rewards) {
                                                                        for (RuneData $temp : $tempField.rune) {
                                                                            for (RuneBonusData $entry2 : $bonusValues.get($i)) {
                                                                                String $elementPrimitive = CommonUtils.unpackString($reader);
                                                                                $entry2.statType = $elementPrimitive;
                                                                            }
                                                                            $i++;
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if ($reader.available() != 0) {
                                                            $afterLastSerialized = shouldReadNext(16, $reader);
                                                            switch ($afterLastSerialized) {
                                                                case READ:
                                                                    int $i = 0;
                                                                    for (RewardDrop $tempField : $serializableSigninReward.rewards) {
                                                                        for (RuneData $temp : $tempField.rune) {
                                                                            for (RuneBonusData $entry2 : $bonusValues.get($i)) {
                                                                                int $enumOrdinal = CommonUtils.unpackInt($reader);
                                                                                // bonusType column: one ordinal per bonus value.
                                                                                // Out-of-range values become RuneBonusType.DEFAULT.
                                                                                $entry2.bonusType = $enumOrdinal >= 0 && $enumOrdinal < RuneBonusType.valuesCached().length ? RuneBonusType.valuesCached()[$enumOrdinal] : RuneBonusType.DEFAULT;
                                                                            }
                                                                            $i++;
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if ($reader.available() != 0) {
                                                            $afterLastSerialized = shouldReadNext(16, $reader);
                                                            switch ($afterLastSerialized) {
                                                                case READ:
                                                                    int $i = 0;
                                                                    for (RewardDrop $tempField : $serializableSigninReward.rewards) {
                                                                        for (RuneData $temp : $tempField.rune) {
                                                                            for (RuneBonusData $entry2 : $bonusValues.get($i)) {
                                                                                int $elementPrimitive = CommonUtils.unpackInt($reader);
                                                                                // subLevel column: one int per bonus value.
                                                                                $entry2.subLevel = $elementPrimitive;
                                                                            }
                                                                            $i++;
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        // Closes the value scope. It must come after all
                                                        // three value columns and before the zip, which
                                                        // reads nothing more from the stream.
                                                        $reader.endNested();
                                                        // Zips key j with value j for each rune. Values
                                                        // whose columns were skipped are still stored with
                                                        // their constructor fields.
                                                        int $i = 0;
                                                        for (RewardDrop $tempField : $serializableSigninReward.rewards) {
                                                            for (RuneData $temp : $tempField.rune) {
                                                                List $bonusKeysList = $bonusKeys.get($i);
                                                                List $bonusValuesList = $bonusValues.get($i);
                                                                int $mapSize = $runeMapSizes.get($i);
                                                                // A repeated key replaces the earlier entry, so the
                                                                // map can end up smaller than its size. The raw Map
                                                                // cast lets the Object elements from the raw lists
                                                                // be put directly.
                                                                for (int $j = 0; $j < $mapSize; $j++) {
                                                                    ((Map) $temp.bonuses).put($bonusKeysList.get($j), $bonusValuesList.get($j));
                                                                }
                                                                $i++;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if ($reader.available() != 0) {
                                                $afterLastSerialized = shouldReadNext(16, $reader);
                                                switch ($afterLastSerialized) {
                                                    case READ:
                                                        for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                            for (RuneData $entry2 : $entry.rune) {
                                                                int $elementPrimitive = CommonUtils.unpackInt($reader);
                                                                // fusionPoints is the last rune column, read after
                                                                // the bonus maps.
                                                                $entry2.fusionPoints = $elementPrimitive;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            // Closes the rune-list scope. Every rune column above
                                            // must stay between the beginNested and this call.
                                            $reader.endNested();
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if ($reader.available() != 0) {
                                    $afterLastSerialized = shouldReadNext(16, $reader);
                                    switch ($afterLastSerialized) {
                                        case READ:
                                            // tier is a RewardDrop column, but it comes after the
                                            // whole rune block in the stream, not next to the
                                            // other per-reward columns.
                                            for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                int $elementPrimitive = CommonUtils.unpackInt($reader);
                                                $entry.tier = $elementPrimitive;
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                // Closes the rewards scope. Nothing more belonging to the rewards
                                // list is read after this.
                                $reader.endNested();
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if ($reader.available() != 0) {
                        $afterLastSerialized = shouldReadNext(16, $reader);
                        switch ($afterLastSerialized) {
                            case READ:
                                int $enumOrdinal = CommonUtils.unpackInt($reader);
                                // signinHero is the last SigninReward field. It uses the UnitType
                                // ordinals with the DEFAULT fallback.
                                $serializableSigninReward.signinHero = $enumOrdinal >= 0 && $enumOrdinal < UnitType.valuesCached().length ? UnitType.valuesCached()[$enumOrdinal] : UnitType.DEFAULT;
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Closes lastMonth's scope. thisMonth starts outside it.
                    $reader.endNested();
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        // thisMonth uses exactly the same SigninReward layout as lastMonth. A change to one
        // month's block has to be made in all three, or their streams stop matching.
        if ($reader.available() != 0) {
            $afterLastSerialized = shouldReadNext(16, $reader);
            switch ($afterLastSerialized) {
                case READ:
                    $reader.beginNested();
                    // Allocated only when present. A skipped thisMonth keeps the value the new
                    // SigninRewards gave it.
                    $serializableSigninRewards.thisMonth = new SigninReward();
                    final SigninReward $serializableSigninReward = $serializableSigninRewards.thisMonth;
                    if ($reader.available() != 0) {
                        $afterLastSerialized = shouldReadNext(16, $reader);
                        switch ($afterLastSerialized) {
                            case READ:
                                // startTime, endTime, rewards and signinHero follow in the same
                                // order as for lastMonth.
                                $serializableSigninReward.startTime = CommonUtils.unpackLong($reader);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if ($reader.available() != 0) {
                        $afterLastSerialized = shouldReadNext(16, $reader);
                        switch ($afterLastSerialized) {
                            case READ:
                                $serializableSigninReward.endTime = CommonUtils.unpackLong($reader);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if ($reader.available() != 0) {
                        $afterLastSerialized = shouldReadNext(16, $reader);
                        switch ($afterLastSerialized) {
                            case READ:
                                $reader.beginNested();
                                // Same column layout as lastMonth: the count comes first, then one
                                // column per RewardDrop field.
                                int $listSize = CommonUtils.unpackSize($reader);
                                // A count of 0 gives an empty list. A negative count would make
                                // the ArrayList constructor throw.
                                $serializableSigninReward.rewards = new ArrayList<RewardDrop>($listSize);
                                for (int $i = 0; $i < $listSize; $i++)  {
                                    RewardDrop $element = new RewardDrop();
                                    $serializableSigninReward.rewards.add($element);
                                }
                                if ($reader.available() != 0) {
                                    $afterLastSerialized = shouldReadNext(16, $reader);
                                    switch ($afterLastSerialized) {
                                        case READ:
                                            for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                int $enumOrdinal = CommonUtils.unpackInt($reader);
                                                // Out-of-range ordinals fall back to
                                                // ItemType.DEFAULT, as in lastMonth.
                                                $entry.itemType = $enumOrdinal >= 0 && $enumOrdinal < ItemType.valuesCached().length ? ItemType.valuesCached()[$enumOrdinal] : ItemType.DEFAULT;
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if ($reader.available() != 0) {
                                    $afterLastSerialized = shouldReadNext(16, $reader);
                                    switch ($afterLastSerialized) {
                                        case READ:
                                            for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                int $enumOrdinal = CommonUtils.unpackInt($reader);
                                                $entry.resourceType = $enumOrdinal >= 0 && $enumOrdinal < ResourceType.valuesCached().length ? ResourceType.valuesCached()[$enumOrdinal] : ResourceType.DEFAULT;
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if ($reader.available() != 0) {
                                    $afterLastSerialized = shouldReadNext(16, $reader);
                                    switch ($afterLastSerialized) {
                                        case READ:
                                            for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                int $elementPrimitive = CommonUtils.unpackInt($reader);
                                                $entry.quantity = $elementPrimitive;
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if ($reader.available() != 0) {
                                    $afterLastSerialized = shouldReadNext(16, $reader);
                                    switch ($afterLastSerialized) {
                                        case READ:
                                            for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                boolean $elementPrimitive = CommonUtils.unpackBoolean($reader);
                                                $entry.wasHeroDrop = $elementPrimitive;
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if ($reader.available() != 0) {
                                    $afterLastSerialized = shouldReadNext(16, $reader);
                                    switch ($afterLastSerialized) {
                                        case READ:
                                            // The per-reward rune counts come first, then each
                                            // rune field as a column over all runes in
                                            // rewards-then-runes order.
                                            $reader.beginNested();
                                            for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                int $listSize2 = CommonUtils.unpackSize($reader);
                                                // Every reward gets a rune list, even an empty one,
                                                // so the rune loops that follow can run for all
                                                // rewards.
                                                $entry.rune = new ArrayList<RuneData>($listSize2);
                                                for (int $i = 0; $i < $listSize2; $i++)  {
                                                    RuneData $element = new RuneData();
                                                    $entry.rune.add($element);
                                                }
                                            }
                                            if ($reader.available() != 0) {
                                                $afterLastSerialized = shouldReadNext(16, $reader);
                                                switch ($afterLastSerialized) {
                                                    case READ:
                                                        for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                            for (RuneData $entry2 : $entry.rune) {
                                                                long $elementPrimitive = CommonUtils.unpackLong($reader);
                                                                $entry2.iD = $elementPrimitive;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if ($reader.available() != 0) {
                                                $afterLastSerialized = shouldReadNext(16, $reader);
                                                switch ($afterLastSerialized) {
                                                    case READ:
                                                        for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                            for (RuneData $entry2 : $entry.rune) {
                                                                int $enumOrdinal = CommonUtils.unpackInt($reader);
                                                                $entry2.type = $enumOrdinal >= 0 && $enumOrdinal < RuneSetType.valuesCached().length ? RuneSetType.valuesCached()[$enumOrdinal] : RuneSetType.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if ($reader.available() != 0) {
                                                $afterLastSerialized = shouldReadNext(16, $reader);
                                                switch ($afterLastSerialized) {
                                                    case READ:
                                                        for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                            for (RuneData $entry2 : $entry.rune) {
                                                                int $enumOrdinal = CommonUtils.unpackInt($reader);
                                                                $entry2.slot = $enumOrdinal >= 0 && $enumOrdinal < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[$enumOrdinal] : RuneEquipSlot.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if ($reader.available() != 0) {
                                                $afterLastSerialized = shouldReadNext(16, $reader);
                                                switch ($afterLastSerialized) {
                                                    case READ:
                                                        for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                            for (RuneData $entry2 : $entry.rune) {
                                                                int $enumOrdinal = CommonUtils.unpackInt($reader);
                                                                $entry2.rarity = $enumOrdinal >= 0 && $enumOrdinal < Rarity.valuesCached().length ? Rarity.valuesCached()[$enumOrdinal] : Rarity.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if ($reader.available() != 0) {
                                                $afterLastSerialized = shouldReadNext(16, $reader);
                                                switch ($afterLastSerialized) {
                                                    case READ:
                                                        for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                            for (RuneData $entry2 : $entry.rune) {
                                                                int $enumOrdinal = CommonUtils.unpackInt($reader);
                                                                $entry2.heroRestriction = $enumOrdinal >= 0 && $enumOrdinal < UnitType.valuesCached().length ? UnitType.valuesCached()[$enumOrdinal] : UnitType.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if ($reader.available() != 0) {
                                                $afterLastSerialized = shouldReadNext(16, $reader);
                                                switch ($afterLastSerialized) {
                                                    case READ:
                                                        for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                            for (RuneData $entry2 : $entry.rune) {
                                                                int $elementPrimitive = CommonUtils.unpackInt($reader);
                                                                $entry2.level = $elementPrimitive;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if ($reader.available() != 0) {
                                                $afterLastSerialized = shouldReadNext(16, $reader);
                                                switch ($afterLastSerialized) {
                                                    case READ:
                                                        for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                            for (RuneData $entry2 : $entry.rune) {
                                                                int $elementPrimitive = CommonUtils.unpackInt($reader);
                                                                $entry2.stars = $elementPrimitive;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if ($reader.available() != 0) {
                                                $afterLastSerialized = shouldReadNext(16, $reader);
                                                switch ($afterLastSerialized) {
                                                    case READ:
                                                        // The bonus maps follow the same three passes as in
                                                        // lastMonth: sizes, then keys, then value columns,
                                                        // then the zip.
                                                        List<Integer> $runeMapSizes = new ArrayList<Integer>();
                                                        for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                            for (RuneData $entry2 : $entry.rune) {
                                                                $entry2.bonuses = new HashMap<>(0);
                                                                int $mapSize = CommonUtils.unpackSize($reader);
                                                                $runeMapSizes.add($mapSize);
                                                            }
                                                        }
                                                        List<List<String>> $bonusKeys = new ArrayList<>();
                                                        {
                                                            int $i = 0;
                                                            for (RewardDrop $tempField : $serializableSigninReward.rewards) {
                                                                for (RuneData $temp : $tempField.rune) {
                                                                    $bonusKeys.add(new ArrayList());
                                                                    // $i walks runes across all rewards, matching the
                                                                    // order in which the sizes were collected.
                                                                    int $mapSize = $runeMapSizes.get($i);
                                                                    for (int $j = 0; $j < $mapSize; $j++) {
                                                                        String $mapKey = CommonUtils.unpackString($reader);
                                                                        $bonusKeys.get($i).add($mapKey);
                                                                    }
                                                                    $i++;
                                                                }
                                                            }
                                                        }
                                                        List<List<RuneBonusData>> $bonusValues = new ArrayList<>();
                                                        {
                                                            // The value columns sit in their own nested scope.
                                                            // The keys above are read outside it.
                                                            $reader.beginNested();
                                                            int $i = 0;
                                                            for (RewardDrop $tempField : $serializableSigninReward.rewards) {
                                                                for (RuneData $temp : $tempField.rune) {
                                                                    $bonusValues.add(new ArrayList());
                                                                    int $mapSize = $runeMapSizes.get($i);
                                                                    for (int $j = 0; $j < $mapSize; $j++) {
                                                                        RuneBonusData $mapValue = new RuneBonusData();
                                                                        $bonusValues.get($i).add($mapValue);
                                                                    }
                                                                    $i++;
                                                                }
                                                            }
                                                        }
                                                        if ($reader.available() != 0) {
                                                            $afterLastSerialized = shouldReadNext(16, $reader);
                                                            switch ($afterLastSerialized) {
                                                                case READ:
                                                                    int $i = 0;
                                                                    for (RewardDrop $tempField : $serializableSigninReward.rewards) {
                                                                        for (RuneData $temp : $tempField.rune) {
                                                                            for (RuneBonusData $entry2 : $bonusValues.get($i)) {
                                                                                String $elementPrimitive = CommonUtils.unpackString($reader);
                                                                                $entry2.statType = $elementPrimitive;
                                                                            }
                                                                            $i++;
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if ($reader.available() != 0) {
                                                            $afterLastSerialized = shouldReadNext(16, $reader);
                                                            switch ($afterLastSerialized) {
                                                                case READ:
                                                                    int $i = 0;
                                                                    for (RewardDrop $tempField : $serializableSigninReward.rewards) {
                                                                        for (RuneData $temp : $tempField.rune) {
                                                                            for (RuneBonusData $entry2 : $bonusValues.get($i)) {
                                                                                int $enumOrdinal = CommonUtils.unpackInt($reader);
                                                                                $entry2.bonusType = $enumOrdinal >= 0 && $enumOrdinal < RuneBonusType.valuesCached().length ? RuneBonusType.valuesCached()[$enumOrdinal] : RuneBonusType.DEFAULT;
                                                                            }
                                                                            $i++;
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if ($reader.available() != 0) {
                                                            $afterLastSerialized = shouldReadNext(16, $reader);
                                                            switch ($afterLastSerialized) {
                                                                case READ:
                                                                    int $i = 0;
                                                                    for (RewardDrop $tempField : $serializableSigninReward.rewards) {
                                                                        for (RuneData $temp : $tempField.rune) {
                                                                            for (RuneBonusData $entry2 : $bonusValues.get($i)) {
                                                                                int $elementPrimitive = CommonUtils.unpackInt($reader);
                                                                                $entry2.subLevel = $elementPrimitive;
                                                                            }
                                                                            $i++;
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        // Closes the value scope before the zip, which reads
                                                        // nothing from the stream.
                                                        $reader.endNested();
                                                        int $i = 0;
                                                        for (RewardDrop $tempField : $serializableSigninReward.rewards) {
                                                            for (RuneData $temp : $tempField.rune) {
                                                                List $bonusKeysList = $bonusKeys.get($i);
                                                                List $bonusValuesList = $bonusValues.get($i);
                                                                int $mapSize = $runeMapSizes.get($i);
                                                                // A repeated key replaces the earlier entry, so the
                                                                // map can hold fewer entries than the size read.
                                                                for (int $j = 0; $j < $mapSize; $j++) {
                                                                    ((Map) $temp.bonuses).put($bonusKeysList.get($j), $bonusValuesList.get($j));
                                                                }
                                                                $i++;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if ($reader.available() != 0) {
                                                $afterLastSerialized = shouldReadNext(16, $reader);
                                                switch ($afterLastSerialized) {
                                                    case READ:
                                                        for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                            for (RuneData $entry2 : $entry.rune) {
                                                                int $elementPrimitive = CommonUtils.unpackInt($reader);
                                                                $entry2.fusionPoints = $elementPrimitive;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            // Closes the rune-list scope opened at the start of
                                            // this case.
                                            $reader.endNested();
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if ($reader.available() != 0) {
                                    $afterLastSerialized = shouldReadNext(16, $reader);
                                    switch ($afterLastSerialized) {
                                        case READ:
                                            for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                // tier comes after the rune block, as in lastMonth.
                                                int $elementPrimitive = CommonUtils.unpackInt($reader);
                                                $entry.tier = $elementPrimitive;
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                // Closes the rewards scope for thisMonth.
                                $reader.endNested();
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if ($reader.available() != 0) {
                        $afterLastSerialized = shouldReadNext(16, $reader);
                        switch ($afterLastSerialized) {
                            case READ:
                                int $enumOrdinal = CommonUtils.unpackInt($reader);
                                $serializableSigninReward.signinHero = $enumOrdinal >= 0 && $enumOrdinal < UnitType.valuesCached().length ? UnitType.valuesCached()[$enumOrdinal] : UnitType.DEFAULT;
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Closes thisMonth's scope. nextMonth starts outside it.
                    $reader.endNested();
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        // nextMonth repeats the lastMonth layout field for field. Keep all three month blocks
        // identical.
        if ($reader.available() != 0) {
            $afterLastSerialized = shouldReadNext(16, $reader);
            switch ($afterLastSerialized) {
                case READ:
                    $reader.beginNested();
                    // Allocated only when present. A skipped nextMonth keeps the value the new
                    // SigninRewards gave it.
                    $serializableSigninRewards.nextMonth = new SigninReward();
                    final SigninReward $serializableSigninReward = $serializableSigninRewards.nextMonth;
                    if ($reader.available() != 0) {
                        $afterLastSerialized = shouldReadNext(16, $reader);
                        switch ($afterLastSerialized) {
                            case READ:
                                $serializableSigninReward.startTime = CommonUtils.unpackLong($reader);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if ($reader.available() != 0) {
                        $afterLastSerialized = shouldReadNext(16, $reader);
                        switch ($afterLastSerialized) {
                            case READ:
                                $serializableSigninReward.endTime = CommonUtils.unpackLong($reader);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if ($reader.available() != 0) {
                        $afterLastSerialized = shouldReadNext(16, $reader);
                        switch ($afterLastSerialized) {
                            case READ:
                                $reader.beginNested();
                                // Same layout: the count first, then one column per RewardDrop
                                // field, each column one value per reward.
                                int $listSize = CommonUtils.unpackSize($reader);
                                // A count of 0 gives an empty list. A negative count would make
                                // the ArrayList constructor throw.
                                $serializableSigninReward.rewards = new ArrayList<RewardDrop>($listSize);
                                for (int $i = 0; $i < $listSize; $i++)  {
                                    RewardDrop $element = new RewardDrop();
                                    $serializableSigninReward.rewards.add($element);
                                }
                                if ($reader.available() != 0) {
                                    $afterLastSerialized = shouldReadNext(16, $reader);
                                    switch ($afterLastSerialized) {
                                        case READ:
                                            for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                int $enumOrdinal = CommonUtils.unpackInt($reader);
                                                $entry.itemType = $enumOrdinal >= 0 && $enumOrdinal < ItemType.valuesCached().length ? ItemType.valuesCached()[$enumOrdinal] : ItemType.DEFAULT;
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if ($reader.available() != 0) {
                                    $afterLastSerialized = shouldReadNext(16, $reader);
                                    switch ($afterLastSerialized) {
                                        case READ:
                                            for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                int $enumOrdinal = CommonUtils.unpackInt($reader);
                                                $entry.resourceType = $enumOrdinal >= 0 && $enumOrdinal < ResourceType.valuesCached().length ? ResourceType.valuesCached()[$enumOrdinal] : ResourceType.DEFAULT;
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if ($reader.available() != 0) {
                                    $afterLastSerialized = shouldReadNext(16, $reader);
                                    switch ($afterLastSerialized) {
                                        case READ:
                                            for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                int $elementPrimitive = CommonUtils.unpackInt($reader);
                                                $entry.quantity = $elementPrimitive;
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if ($reader.available() != 0) {
                                    $afterLastSerialized = shouldReadNext(16, $reader);
                                    switch ($afterLastSerialized) {
                                        case READ:
                                            for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                boolean $elementPrimitive = CommonUtils.unpackBoolean($reader);
                                                $entry.wasHeroDrop = $elementPrimitive;
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if ($reader.available() != 0) {
                                    $afterLastSerialized = shouldReadNext(16, $reader);
                                    switch ($afterLastSerialized) {
                                        case READ:
                                            $reader.beginNested();
                                            for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                // The per-reward rune counts come first, and all
                                                // rune columns then walk rewards then runes.
                                                int $listSize2 = CommonUtils.unpackSize($reader);
                                                $entry.rune = new ArrayList<RuneData>($listSize2);
                                                for (int $i = 0; $i < $listSize2; $i++)  {
                                                    RuneData $element = new RuneData();
                                                    $entry.rune.add($element);
                                                }
                                            }
                                            if ($reader.available() != 0) {
                                                $afterLastSerialized = shouldReadNext(16, $reader);
                                                switch ($afterLastSerialized) {
                                                    case READ:
                                                        for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                            for (RuneData $entry2 : $entry.rune) {
                                                                long $elementPrimitive = CommonUtils.unpackLong($reader);
                                                                $entry2.iD = $elementPrimitive;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if ($reader.available() != 0) {
                                                $afterLastSerialized = shouldReadNext(16, $reader);
                                                switch ($afterLastSerialized) {
                                                    case READ:
                                                        for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                            for (RuneData $entry2 : $entry.rune) {
                                                                int $enumOrdinal = CommonUtils.unpackInt($reader);
                                                                $entry2.type = $enumOrdinal >= 0 && $enumOrdinal < RuneSetType.valuesCached().length ? RuneSetType.valuesCached()[$enumOrdinal] : RuneSetType.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if ($reader.available() != 0) {
                                                $afterLastSerialized = shouldReadNext(16, $reader);
                                                switch ($afterLastSerialized) {
                                                    case READ:
                                                        for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                            for (RuneData $entry2 : $entry.rune) {
                                                                int $enumOrdinal = CommonUtils.unpackInt($reader);
                                                                $entry2.slot = $enumOrdinal >= 0 && $enumOrdinal < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[$enumOrdinal] : RuneEquipSlot.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if ($reader.available() != 0) {
                                                $afterLastSerialized = shouldReadNext(16, $reader);
                                                switch ($afterLastSerialized) {
                                                    case READ:
                                                        for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                            for (RuneData $entry2 : $entry.rune) {
                                                                int $enumOrdinal = CommonUtils.unpackInt($reader);
                                                                $entry2.rarity = $enumOrdinal >= 0 && $enumOrdinal < Rarity.valuesCached().length ? Rarity.valuesCached()[$enumOrdinal] : Rarity.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if ($reader.available() != 0) {
                                                $afterLastSerialized = shouldReadNext(16, $reader);
                                                switch ($afterLastSerialized) {
                                                    case READ:
                                                        for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                            for (RuneData $entry2 : $entry.rune) {
                                                                int $enumOrdinal = CommonUtils.unpackInt($reader);
                                                                $entry2.heroRestriction = $enumOrdinal >= 0 && $enumOrdinal < UnitType.valuesCached().length ? UnitType.valuesCached()[$enumOrdinal] : UnitType.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if ($reader.available() != 0) {
                                                $afterLastSerialized = shouldReadNext(16, $reader);
                                                switch ($afterLastSerialized) {
                                                    case READ:
                                                        for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                            for (RuneData $entry2 : $entry.rune) {
                                                                int $elementPrimitive = CommonUtils.unpackInt($reader);
                                                                $entry2.level = $elementPrimitive;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if ($reader.available() != 0) {
                                                $afterLastSerialized = shouldReadNext(16, $reader);
                                                switch ($afterLastSerialized) {
                                                    case READ:
                                                        for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                            for (RuneData $entry2 : $entry.rune) {
                                                                int $elementPrimitive = CommonUtils.unpackInt($reader);
                                                                $entry2.stars = $elementPrimitive;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if ($reader.available() != 0) {
                                                $afterLastSerialized = shouldReadNext(16, $reader);
                                                switch ($afterLastSerialized) {
                                                    case READ:
                                                        // The bonus maps use the same sizes, keys, value
                                                        // columns and zip as the other months.
                                                        List<Integer> $runeMapSizes = new ArrayList<Integer>();
                                                        for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                            for (RuneData $entry2 : $entry.rune) {
                                                                $entry2.bonuses = new HashMap<>(0);
                                                                int $mapSize = CommonUtils.unpackSize($reader);
                                                                $runeMapSizes.add($mapSize);
                                                            }
                                                        }
                                                        List<List<String>> $bonusKeys = new ArrayList<>();
                                                        {
                                                            int $i = 0;
                                                            for (RewardDrop $tempField : $serializableSigninReward.rewards) {
                                                                for (RuneData $temp : $tempField.rune) {
                                                                    $bonusKeys.add(new ArrayList());
                                                                    // Relies on the same traversal as the size pass, so
                                                                    // that size $i belongs to the same rune.
                                                                    int $mapSize = $runeMapSizes.get($i);
                                                                    for (int $j = 0; $j < $mapSize; $j++) {
                                                                        String $mapKey = CommonUtils.unpackString($reader);
                                                                        $bonusKeys.get($i).add($mapKey);
                                                                    }
                                                                    $i++;
                                                                }
                                                            }
                                                        }
                                                        List<List<RuneBonusData>> $bonusValues = new ArrayList<>();
                                                        {
                                                            // Value columns in their own nested scope, closed
                                                            // before the zip.
                                                            $reader.beginNested();
                                                            int $i = 0;
                                                            for (RewardDrop $tempField : $serializableSigninReward.rewards) {
                                                                for (RuneData $temp : $tempField.rune) {
                                                                    $bonusValues.add(new ArrayList());
                                                                    int $mapSize = $runeMapSizes.get($i);
                                                                    for (int $j = 0; $j < $mapSize; $j++) {
                                                                        RuneBonusData $mapValue = new RuneBonusData();
                                                                        $bonusValues.get($i).add($mapValue);
                                                                    }
                                                                    $i++;
                                                                }
                                                            }
                                                        }
                                                        if ($reader.available() != 0) {
                                                            $afterLastSerialized = shouldReadNext(16, $reader);
                                                            switch ($afterLastSerialized) {
                                                                case READ:
                                                                    int $i = 0;
                                                                    for (RewardDrop $tempField : $serializableSigninReward.rewards) {
                                                                        for (RuneData $temp : $tempField.rune) {
                                                                            for (RuneBonusData $entry2 : $bonusValues.get($i)) {
                                                                                String $elementPrimitive = CommonUtils.unpackString($reader);
                                                                                $entry2.statType = $elementPrimitive;
                                                                            }
                                                                            $i++;
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if ($reader.available() != 0) {
                                                            $afterLastSerialized = shouldReadNext(16, $reader);
                                                            switch ($afterLastSerialized) {
                                                                case READ:
                                                                    int $i = 0;
                                                                    for (RewardDrop $tempField : $serializableSigninReward.rewards) {
                                                                        for (RuneData $temp : $tempField.rune) {
                                                                            for (RuneBonusData $entry2 : $bonusValues.get($i)) {
                                                                                int $enumOrdinal = CommonUtils.unpackInt($reader);
                                                                                $entry2.bonusType = $enumOrdinal >= 0 && $enumOrdinal < RuneBonusType.valuesCached().length ? RuneBonusType.valuesCached()[$enumOrdinal] : RuneBonusType.DEFAULT;
                                                                            }
                                                                            $i++;
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if ($reader.available() != 0) {
                                                            $afterLastSerialized = shouldReadNext(16, $reader);
                                                            switch ($afterLastSerialized) {
                                                                case READ:
                                                                    int $i = 0;
                                                                    for (RewardDrop $tempField : $serializableSigninReward.rewards) {
                                                                        for (RuneData $temp : $tempField.rune) {
                                                                            for (RuneBonusData $entry2 : $bonusValues.get($i)) {
                                                                                int $elementPrimitive = CommonUtils.unpackInt($reader);
                                                                                $entry2.subLevel = $elementPrimitive;
                                                                            }
                                                                            $i++;
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        $reader.endNested();
                                                        int $i = 0;
                                                        for (RewardDrop $tempField : $serializableSigninReward.rewards) {
                                                            for (RuneData $temp : $tempField.rune) {
                                                                List $bonusKeysList = $bonusKeys.get($i);
                                                                List $bonusValuesList = $bonusValues.get($i);
                                                                int $mapSize = $runeMapSizes.get($i);
                                                                // A repeated key replaces the earlier entry, so the
                                                                // map can end smaller than its size.
                                                                for (int $j = 0; $j < $mapSize; $j++) {
                                                                    ((Map) $temp.bonuses).put($bonusKeysList.get($j), $bonusValuesList.get($j));
                                                                }
                                                                $i++;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if ($reader.available() != 0) {
                                                $afterLastSerialized = shouldReadNext(16, $reader);
                                                switch ($afterLastSerialized) {
                                                    case READ:
                                                        for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                            for (RuneData $entry2 : $entry.rune) {
                                                                int $elementPrimitive = CommonUtils.unpackInt($reader);
                                                                $entry2.fusionPoints = $elementPrimitive;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            // Closes nextMonth's rune-list scope.
                                            $reader.endNested();
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if ($reader.available() != 0) {
                                    $afterLastSerialized = shouldReadNext(16, $reader);
                                    switch ($afterLastSerialized) {
                                        case READ:
                                            for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                int $elementPrimitive = CommonUtils.unpackInt($reader);
                                                $entry.tier = $elementPrimitive;
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                // Closes nextMonth's rewards scope.
                                $reader.endNested();
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if ($reader.available() != 0) {
                        $afterLastSerialized = shouldReadNext(16, $reader);
                        switch ($afterLastSerialized) {
                            case READ:
                                int $enumOrdinal = CommonUtils.unpackInt($reader);
                                $serializableSigninReward.signinHero = $enumOrdinal >= 0 && $enumOrdinal < UnitType.valuesCached().length ? UnitType.valuesCached()[$enumOrdinal] : UnitType.DEFAULT;
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Closes nextMonth's scope. siginHeroes follows at the SigninRewards level.
                    $reader.endNested();
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        // siginHeroes is the last SigninRewards field. Unlike the bonus maps, it is read without a
        // nested scope of its own.
        if ($reader.available() != 0) {
            $afterLastSerialized = shouldReadNext(16, $reader);
            switch ($afterLastSerialized) {
                case READ:
                    // Map entries arrive as all keys first, then all values.
                    List<Integer> $mapKeySizes = new ArrayList<Integer>();
                    // A new map is made on every read, so absent entries never carry over from an
                    // earlier read.
                    $serializableSigninRewards.siginHeroes = new HashMap<>(0);
                    // There is only one map here, so the size list holds a single entry and $i
                    // stays 0 in both passes.
                    int $mapSize = CommonUtils.unpackSize($reader);
                    $mapKeySizes.add($mapSize);
                    List<List<Long>> $mapKeys = new ArrayList<>();
                    {
                        int $i = 0;
                        $mapKeys.add(new ArrayList());
                        int $mapSize2 = $mapKeySizes.get($i);
                        for (int $j = 0; $j < $mapSize2; $j++) {
                            // Keys are read as longs and boxed to Long for the map.
                            Long $mapKey = CommonUtils.unpackLong($reader);
                            $mapKeys.get($i).add($mapKey);
                        }
                    }
                    List<List<UnitType>> $mapValues = new ArrayList<>();
                    {
                        int $i = 0;
                        $mapValues.add(new ArrayList());
                        int $mapSize2 = $mapKeySizes.get($i);
                        for (int $j = 0; $j < $mapSize2; $j++) {
                            // Values are UnitType ordinals. With 10 values, an ordinal of 10 or -1
                            // becomes UnitType.DEFAULT.
                            int $enumOrdinal = CommonUtils.unpackInt($reader);
                            final UnitType $mapValue = $enumOrdinal >= 0 && $enumOrdinal < UnitType.valuesCached().length ? UnitType.valuesCached()[$enumOrdinal] : UnitType.DEFAULT;
                            $mapValues.get($i).add($mapValue);
                        }
                    }
                    {
                        // Zips key j with value j. A repeated key keeps the last value read, so
                        // the map can hold fewer entries than the size.
                        List $entryKeys = $mapKeys.get(0);
                        List $entryValues = $mapValues.get(0);
                        int $entrySize = $mapKeySizes.get(0);
                        for (int $j = 0; $j < $entrySize; $j++) {
                            ((Map) $serializableSigninRewards.siginHeroes).put($entryKeys.get($j), $entryValues.get($j));
                        }
                    }
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        // Closes the scope opened at the start. Returning true means every field was either read
        // or skipped without a stop result.
        $reader.endNested();
        return true;
    }
}
