package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.io.PacketReader;
import java.io.IOException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Message holding the special-events payload; each field is filled by its own innerReadField
 * method, which decodes it from a MessageInputStream.
 */
public class SpecialEventsRaw extends GruntMessage {
    public SigninRewards signinRewards = new SigninRewards();

    /**
     * Rejects a decoded collection size that is negative or larger than the bytes left under the
     * current limit. Every element takes at least one byte, so a larger count cannot be real, and
     * this check keeps a corrupt size from driving a huge ArrayList allocation.
     */
    private static int checkedSize(int size, PacketReader reader) throws IOException {
        if (size < 0 || size > reader.available()) {
            throw new IOException("Invalid collection size: " + size);
        }
        return size;
    }

    /**
     * Reads this month's signin rewards, including the reward drops and their runes.
     * Returns false when the reader asks to abort.
     */
    protected boolean innerReadFieldSigninRewards_ThisMonth(PacketReader reader) throws IOException {
        reader.beginNested();
        // A fresh SigninReward replaces any earlier one, so values from a previous read never
        // carry over.
        signinRewards.thisMonth = new SigninReward();
        if (reader.available() != 0) {
            // Each field is guarded by a remaining-bytes check and then shouldReadNext. A shorter
            // message just leaves later fields at their defaults, and a field the reader declines
            // is skipped without stopping the decode.
            switch (shouldReadNext(16, reader)) {
                case READ:
                    signinRewards.thisMonth.startTime = CommonUtils.unpackLong(reader);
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
                    signinRewards.thisMonth.endTime = CommonUtils.unpackLong(reader);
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
                    {
                        // The reward list has its own limit. Its columns can stop early while the
                        // signinHero field after it stays readable.
                        reader.beginNested();
                        int rewardCount = checkedSize(CommonUtils.unpackSize(reader), reader);
                        signinRewards.thisMonth.rewards = new ArrayList<>(rewardCount);
                        // All drops are created before any field is read. The message is laid out
                        // by column: every drop's item type, then every drop's resource type, and
                        // so on, rather than one drop at a time.
                        for (int index = 0; index < rewardCount; index++) {
                            RewardDrop drop = new RewardDrop();
                            signinRewards.thisMonth.rewards.add(drop);
                        }
                        if (reader.available() != 0) {
                            switch (shouldReadNext(16, reader)) {
                                case READ:
                                    for (RewardDrop drop : signinRewards.thisMonth.rewards) {
                                        int ordinal = CommonUtils.unpackInt(reader);
                                        // An ordinal outside the enum's range becomes DEFAULT
                                        // instead of throwing. An unknown value in the message
                                        // then still decodes. The same rule applies to every enum
                                        // field below.
                                        drop.itemType = ordinal >= 0 && ordinal < ItemType.valuesCached().length
                                                ? ItemType.valuesCached()[ordinal] : ItemType.DEFAULT;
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
                                    for (RewardDrop drop : signinRewards.thisMonth.rewards) {
                                        int ordinal = CommonUtils.unpackInt(reader);
                                        drop.resourceType = ordinal >= 0
                                                && ordinal < ResourceType.valuesCached().length
                                                ? ResourceType.valuesCached()[ordinal] : ResourceType.DEFAULT;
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
                                    {
                                        // Each column holds exactly one value per drop, in list
                                        // order. The drop count read earlier is the only thing
                                        // that tells the reader where this column ends.
                                        Iterator<RewardDrop> iterator = signinRewards.thisMonth.rewards.iterator();
                                        while (iterator.hasNext()) {
                                            iterator.next().quantity = CommonUtils.unpackInt(reader);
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
                                    {
                                        Iterator<RewardDrop> iterator = signinRewards.thisMonth.rewards.iterator();
                                        while (iterator.hasNext()) {
                                            iterator.next().wasHeroDrop = CommonUtils.unpackBoolean(reader);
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
                                    // The rune data sits under a further limit. Its per-rune
                                    // columns can end early without consuming the tier column that
                                    // follows it.
                                    reader.beginNested();
                                    // Every drop's rune count is read before any rune field. If
                                    // this column is skipped, drop.rune stays unset, and the rune
                                    // and tier passes below expect it to have been filled.
                                    for (RewardDrop drop : signinRewards.thisMonth.rewards) {
                                        int runeCount = checkedSize(CommonUtils.unpackSize(reader), reader);
                                        drop.rune = new ArrayList<>(runeCount);
                                        for (int runeIndex = 0; runeIndex < runeCount; runeIndex++) {
                                            RuneData data = new RuneData();
                                            drop.rune.add(data);
                                        }
                                    }
                                    if (reader.available() != 0) {
                                        switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                for (RewardDrop drop : signinRewards.thisMonth.rewards) {
                                                    // Rune columns run over every rune of every drop in
                                                    // drop order. With drops of 2 and 3 runes, the
                                                    // column holds 5 values.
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
                                            case READ:
                                                {
                                                    Iterator<RewardDrop> iterator = signinRewards.thisMonth.rewards.iterator();
                                                    while (iterator.hasNext()) {
                                                        for (RuneData data : iterator.next().rune) {
                                                            int ordinal = CommonUtils.unpackInt(reader);
                                                            data.type = ordinal >= 0
                                                                    && ordinal < RuneSetType.valuesCached().length
                                                                    ? RuneSetType.valuesCached()[ordinal]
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
                                            case READ:
                                                {
                                                    Iterator<RewardDrop> iterator = signinRewards.thisMonth.rewards.iterator();
                                                    while (iterator.hasNext()) {
                                                        for (RuneData data : iterator.next().rune) {
                                                            int ordinal = CommonUtils.unpackInt(reader);
                                                            data.slot = ordinal >= 0
                                                                    && ordinal < RuneEquipSlot.valuesCached().length
                                                                    ? RuneEquipSlot.valuesCached()[ordinal]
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
                                            case READ:
                                                {
                                                    Iterator<RewardDrop> iterator = signinRewards.thisMonth.rewards.iterator();
                                                    while (iterator.hasNext()) {
                                                        for (RuneData data : iterator.next().rune) {
                                                            int ordinal = CommonUtils.unpackInt(reader);
                                                            data.rarity = ordinal >= 0
                                                                    && ordinal < Rarity.valuesCached().length
                                                                    ? Rarity.valuesCached()[ordinal] : Rarity.DEFAULT;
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
                                                {
                                                    Iterator<RewardDrop> iterator = signinRewards.thisMonth.rewards.iterator();
                                                    while (iterator.hasNext()) {
                                                        for (RuneData data : iterator.next().rune) {
                                                            int ordinal = CommonUtils.unpackInt(reader);
                                                            data.heroRestriction = ordinal >= 0
                                                                    && ordinal < UnitType.valuesCached().length
                                                                    ? UnitType.valuesCached()[ordinal]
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
                                                for (RewardDrop drop : signinRewards.thisMonth.rewards) {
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
                                                for (RewardDrop drop : signinRewards.thisMonth.rewards) {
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
                                            case READ:
                                                {
                                                    // Bonus maps are sent as a size per rune, then all keys, then all values.
                                                    List bonusCounts = new ArrayList<>();
                                                    for (RewardDrop drop : signinRewards.thisMonth.rewards) {
                                                        Iterator<RuneData> iterator = drop.rune.iterator();
                                                        while (iterator.hasNext()) {
                                                            // Each rune gets an empty map even when its count is
                                                            // zero. A rune whose bonus section is read therefore
                                                            // never keeps a null bonuses field.
                                                            iterator.next().bonuses = new HashMap<>(0);
                                                            bonusCounts.add(Integer.valueOf(checkedSize(CommonUtils.unpackSize(reader), reader)));
                                                        }
                                                    }
                                                    List bonusKeys = new ArrayList<>();
                                                    Iterator<RewardDrop> iterator = signinRewards.thisMonth.rewards.iterator();
                                                    int keyPosition = 0;
                                                    while (iterator.hasNext()) {
                                                        for (Object rune : iterator.next().rune) {
                                                            bonusKeys.add(new ArrayList());
                                                            // Reading the keys relies on every size having been
                                                            // read first. The stream carries all sizes, then all
                                                            // keys, rather than interleaving them per rune.
                                                            int count = (Integer) bonusCounts.get(keyPosition);
                                                            for (int keyIndex = 0; keyIndex < count; keyIndex++) {
                                                                String key = CommonUtils.unpackString(reader);
                                                                ((List) bonusKeys.get(keyPosition)).add(key);
                                                            }
                                                            keyPosition++;
                                                        }
                                                    }
                                                    List bonusValues = new ArrayList<>();
                                                    // The bonus values get their own limit. Their stat
                                                    // type, bonus type and sub-level columns can then
                                                    // end early without the reader running into the
                                                    // fusion points that follow.
                                                    reader.beginNested();
                                                    Iterator<RewardDrop> valueIterator = signinRewards.thisMonth.rewards.iterator();
                                                    int valuePosition = 0;
                                                    while (valueIterator.hasNext()) {
                                                        for (Object rune : valueIterator.next().rune) {
                                                            bonusValues.add(new ArrayList());
                                                            int count = (Integer) bonusCounts.get(valuePosition);
                                                            // Empty RuneBonusData objects are created ahead of
                                                            // time so the column passes below can fill one field
                                                            // at a time. A column that is skipped leaves that
                                                            // field at its default.
                                                            for (int valueIndex = 0; valueIndex < count; valueIndex++) {
                                                                RuneBonusData data = new RuneBonusData();
                                                                ((List) bonusValues.get(valuePosition)).add(data);
                                                            }
                                                            valuePosition++;
                                                        }
                                                    }
                                                    if (reader.available() != 0) {
                                                        switch (shouldReadNext(16, reader)) {
                                                            case READ:
                                                                {
                                                                    Iterator<RewardDrop> dropIterator = signinRewards.thisMonth.rewards.iterator();
                                                                    int position = 0;
                                                                    while (dropIterator.hasNext()) {
                                                                        for (Object rune : dropIterator.next().rune) {
                                                                            Iterator bonusIterator = ((List) bonusValues.get(position))
                                                                                    .iterator();
                                                                            while (bonusIterator.hasNext()) {
                                                                                ((RuneBonusData) bonusIterator.next()).statType = CommonUtils.unpackString(reader);
                                                                            }
                                                                            position++;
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
                                                                {
                                                                    Iterator<RewardDrop> dropIterator = signinRewards.thisMonth.rewards.iterator();
                                                                    int position = 0;
                                                                    while (dropIterator.hasNext()) {
                                                                        for (Object rune : dropIterator.next().rune) {
                                                                            for (RuneBonusData bonus : (List<RuneBonusData>) bonusValues.get(position)) {
                                                                                int ordinal = CommonUtils.unpackInt(reader);
                                                                                bonus.bonusType = ordinal >= 0 && ordinal
                                                                                        < RuneBonusType.valuesCached().length
                                                                                        ? RuneBonusType.valuesCached()[ordinal]
                                                                                        : RuneBonusType.DEFAULT;
                                                                            }
                                                                            position++;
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
                                                                {
                                                                    Iterator<RewardDrop> dropIterator = signinRewards.thisMonth.rewards.iterator();
                                                                    int position = 0;
                                                                    while (dropIterator.hasNext()) {
                                                                        for (Object rune : dropIterator.next().rune) {
                                                                            Iterator bonusIterator = ((List) bonusValues.get(position))
                                                                                    .iterator();
                                                                            while (bonusIterator.hasNext()) {
                                                                                ((RuneBonusData) bonusIterator.next()).subLevel = CommonUtils.unpackInt(reader);
                                                                            }
                                                                            position++;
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
                                                    // This closes the limit opened for the bonus values
                                                    // before the maps are built. Building the maps reads
                                                    // nothing from the stream.
                                                    reader.endNested();
                                                    Iterator<RewardDrop> mapIterator = signinRewards.thisMonth.rewards.iterator();
                                                    int mapPosition = 0;
                                                    while (mapIterator.hasNext()) {
                                                        for (RuneData data : mapIterator.next().rune) {
                                                            List keys = (List) bonusKeys.get(mapPosition);
                                                            List values = (List) bonusValues.get(mapPosition);
                                                            int count = (Integer) bonusCounts.get(mapPosition);
                                                            // Keys and values are paired by index. With a count
                                                            // of 3, key 0 maps to value 0 and so on up to key 2.
                                                            // A repeated key keeps only the later value, because
                                                            // HashMap.put replaces.
                                                            for (int entryIndex = 0; entryIndex < count; entryIndex++) {
                                                                ((Map) data.bonuses).put(keys.get(entryIndex), values.get(entryIndex));
                                                            }
                                                            mapPosition++;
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
                                                for (RewardDrop drop : signinRewards.thisMonth.rewards) {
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
                                    // This closes the rune limit. Any rune columns left unread are
                                    // dropped here, so the tier column is read from the right
                                    // place.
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
                                case READ:
                                    {
                                        Iterator<RewardDrop> iterator = signinRewards.thisMonth.rewards.iterator();
                                        while (iterator.hasNext()) {
                                            iterator.next().tier = CommonUtils.unpackInt(reader);
                                        }
                                        break;
                                    }
                                case STOP:
                                    return false;
                                default:
                                    break;
                            }
                        }
                        // This closes the reward list limit so signinHero is read against the
                        // outer limit that was opened for this month's data.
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
                    {
                        int ordinal = CommonUtils.unpackInt(reader);
                        signinRewards.thisMonth.signinHero = ordinal >= 0
                                && ordinal < UnitType.valuesCached().length ? UnitType.valuesCached()[ordinal]
                                : UnitType.DEFAULT;
                        break;
                    }
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        // This closes the outer limit opened at the start. Any bytes left under it belong to
        // fields this reader does not know.
        reader.endNested();
        return true;
    }
}
