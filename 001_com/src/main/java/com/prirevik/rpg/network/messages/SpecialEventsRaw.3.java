package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.io.PacketReader;
import java.io.IOException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Message holding special-event data; only the sign-in rewards of last month are decoded by the
 * reader method shown here.
 */
public class SpecialEventsRaw extends GruntMessage {

    /**
     * Starts non-null so the reader can assign lastMonth without a null check on the holder.
     */
    public SigninRewards signinRewards = new SigninRewards();

    // Every element of a collection takes at least one byte, so a size can never exceed the bytes left to read.
    private static int checkedSize(int size, PacketReader reader) throws IOException {
        if (size < 0 || size > reader.available()) {
            throw new IOException("Collection size " + size + " exceeds remaining data");
        }
        return size;
    }

    // Reads last month's sign-in rewards field by field; each field may be read, skipped, or abort the whole read.
    protected boolean innerReadFieldSigninRewards_LastMonth(PacketReader reader) throws IOException {
        // Every enterBlock here has a matching exitBlock on the normal path, but an ABORT returns
        // early without closing the blocks that are open.
        reader.beginNested();
        // A fresh object is created even when no field follows, so lastMonth is never null after a
        // call.
        this.signinRewards.lastMonth = new SigninReward();

        // Guarding on available() lets an older or shorter message end early; the remaining fields
        // then keep their defaults.
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ :
                    this.signinRewards.lastMonth.startTime = CommonUtils.unpackLong(reader);
                    break;
                case STOP :
                    return false;
                default :
                    break;
            }
        }

        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ :
                    this.signinRewards.lastMonth.endTime = CommonUtils.unpackLong(reader);
                    break;
                case STOP :
                    return false;
                default :
                    break;
            }
        }

        // The reward list is read column by column: the count, then itemType for every drop, then
        // resourceType for every drop, and so on. A skipped column leaves that field at its
        // default for every drop.
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ : {
                    reader.beginNested();
                    // The size comes first, and the drops are created empty so that each later
                    // column can fill them in place.
                    int size = checkedSize(CommonUtils.unpackSize(reader), reader);
                    // A zero size yields an empty list, and every column loop below then reads
                    // nothing.
                    this.signinRewards.lastMonth.rewards = new ArrayList(size);
                    for (int i = 0; i < size; i++) {
                        RewardDrop rewards = new RewardDrop();
                        this.signinRewards.lastMonth.rewards.add(rewards);
                    }

                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ :
                                for (RewardDrop v : this.signinRewards.lastMonth.rewards) {
                                    int ordinal = CommonUtils.unpackInt(reader);
                                    // An out-of-range ordinal maps to DEFAULT instead of throwing,
                                    // so a newer sender with extra enum constants can still be
                                    // read.
                                    v.itemType = ordinal >= 0 && ordinal < ItemType.valuesCached().length ? ItemType.valuesCached()[ordinal] : ItemType.DEFAULT;
                                }
                                break;
                            case STOP :
                                return false;
                            default :
                                break;
                        }
                    }

                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ :
                                for (RewardDrop v : this.signinRewards.lastMonth.rewards) {
                                    int ordinal = CommonUtils.unpackInt(reader);
                                    v.resourceType = ordinal >= 0 && ordinal < ResourceType.valuesCached().length ? ResourceType.valuesCached()[ordinal] : ResourceType.DEFAULT;
                                }
                                break;
                            case STOP :
                                return false;
                            default :
                                break;
                        }
                    }

                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ :
                                for (RewardDrop v : this.signinRewards.lastMonth.rewards) {
                                    v.quantity = CommonUtils.unpackInt(reader);
                                }
                                break;
                            case STOP :
                                return false;
                            default :
                                break;
                        }
                    }

                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ :
                                for (RewardDrop v : this.signinRewards.lastMonth.rewards) {
                                    v.wasHeroDrop = CommonUtils.unpackBoolean(reader);
                                }
                                break;
                            case STOP :
                                return false;
                            default :
                                break;
                        }
                    }

                    // Rune lists sit in a nested block, which lets trailing rune fields this
                    // reader does not know be dropped at its exitBlock.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ :
                                reader.beginNested();
                                for (RewardDrop v : this.signinRewards.lastMonth.rewards) {
                                    // Every drop's rune count is read before any rune field, so
                                    // the per-field loops below can walk all runes of all drops in
                                    // a single pass.
                                    int s = checkedSize(CommonUtils.unpackSize(reader), reader);
                                    // Each drop gets a rune list even when its count is zero; the
                                    // loops below depend on it being non-null.
                                    v.rune = new ArrayList(s);
                                    for (int i = 0; i < s; i++) {
                                        RuneData rune = new RuneData();
                                        v.rune.add(rune);
                                    }
                                }

                                // Each rune field is read for every rune of every drop, in reward
                                // order and then in rune order, before the next field starts.
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ :
                                            for (RewardDrop u : this.signinRewards.lastMonth.rewards) {
                                                for (RuneData v : u.rune) {
                                                    v.iD = CommonUtils.unpackLong(reader);
                                                }
                                            }
                                            break;
                                        case STOP :
                                            return false;
                                        default :
                                            break;
                                    }
                                }

                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ :
                                            for (RewardDrop u : this.signinRewards.lastMonth.rewards) {
                                                for (RuneData v : u.rune) {
                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                    v.type = ordinal >= 0 && ordinal < RuneSetType.valuesCached().length ? RuneSetType.valuesCached()[ordinal] : RuneSetType.DEFAULT;
                                                }
                                            }
                                            break;
                                        case STOP :
                                            return false;
                                        default :
                                            break;
                                    }
                                }

                                // slot, rarity and heroRestriction use the same rule: an unknown
                                // ordinal becomes DEFAULT.
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ :
                                            for (RewardDrop u : this.signinRewards.lastMonth.rewards) {
                                                for (RuneData v : u.rune) {
                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                    v.slot = ordinal >= 0 && ordinal < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[ordinal] : RuneEquipSlot.DEFAULT;
                                                }
                                            }
                                            break;
                                        case STOP :
                                            return false;
                                        default :
                                            break;
                                    }
                                }

                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ :
                                            for (RewardDrop u : this.signinRewards.lastMonth.rewards) {
                                                for (RuneData v : u.rune) {
                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                    v.rarity = ordinal >= 0 && ordinal < Rarity.valuesCached().length ? Rarity.valuesCached()[ordinal] : Rarity.DEFAULT;
                                                }
                                            }
                                            break;
                                        case STOP :
                                            return false;
                                        default :
                                            break;
                                    }
                                }

                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ :
                                            for (RewardDrop u : this.signinRewards.lastMonth.rewards) {
                                                for (RuneData v : u.rune) {
                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                    v.heroRestriction = ordinal >= 0 && ordinal < UnitType.valuesCached().length ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
                                                }
                                            }
                                            break;
                                        case STOP :
                                            return false;
                                        default :
                                            break;
                                    }
                                }

                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ :
                                            for (RewardDrop v : this.signinRewards.lastMonth.rewards) {
                                                for (RuneData w : v.rune) {
                                                    w.level = CommonUtils.unpackInt(reader);
                                                }
                                            }
                                            break;
                                        case STOP :
                                            return false;
                                        default :
                                            break;
                                    }
                                }

                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ :
                                            for (RewardDrop v : this.signinRewards.lastMonth.rewards) {
                                                for (RuneData w : v.rune) {
                                                    w.stars = CommonUtils.unpackInt(reader);
                                                }
                                            }
                                            break;
                                        case STOP :
                                            return false;
                                        default :
                                            break;
                                    }
                                }

                                // The bonus map of every rune is decoded in one pass: first every
                                // map size, then every key, then a nested block of values, and
                                // only then are keys and values paired up.
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ : {
                                            // Bonus maps arrive as parallel key and value lists, joined once both are read.
                                            List<Integer> sizes_1 = new ArrayList();
                                            for (RewardDrop u : this.signinRewards.lastMonth.rewards) {
                                                for (RuneData v : u.rune) {
                                                    // Every rune gets an empty map even when its size is
                                                    // zero, so bonuses is non-null after this branch.
                                                    v.bonuses = new HashMap(0);
                                                    sizes_1.add(checkedSize(CommonUtils.unpackSize(reader), reader));
                                                }
                                            }
                                            List<List<String>> keys = new ArrayList();
                                            // Reset before each pass; forgetting a reset would
                                            // index past the end of sizes_1, keys or values.
                                            int collectionIndex_1 = 0;
                                            for (RewardDrop u : this.signinRewards.lastMonth.rewards) {
                                                for (RuneData v : u.rune) {
                                                    keys.add(new ArrayList());
                                                    int count = sizes_1.get(collectionIndex_1);
                                                    for (int i = 0; i < count; i++) {
                                                        String item = CommonUtils.unpackString(reader);
                                                        keys.get(collectionIndex_1).add(item);
                                                    }
                                                    collectionIndex_1++;
                                                }
                                            }
                                            List<List<RuneBonusData>> values = new ArrayList();
                                            // The values sit in their own block, so an unknown
                                            // trailing value field is dropped by exitBlock below
                                            // instead of shifting the key and value data.
                                            reader.beginNested();
                                            collectionIndex_1 = 0;
                                            for (RewardDrop u : this.signinRewards.lastMonth.rewards) {
                                                for (RuneData v : u.rune) {
                                                    values.add(new ArrayList());
                                                    int count = sizes_1.get(collectionIndex_1);
                                                    for (int i = 0; i < count; i++) {
                                                        RuneBonusData collectionItem = new RuneBonusData();
                                                        values.get(collectionIndex_1).add(collectionItem);
                                                    }
                                                    collectionIndex_1++;
                                                }
                                            }

                                            // Value fields are stored column by column: all
                                            // statType strings first, then all bonusType ordinals,
                                            // then all subLevel ints.
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ :
                                                        collectionIndex_1 = 0;
                                                        for (RewardDrop u : this.signinRewards.lastMonth.rewards) {
                                                            for (RuneData v : u.rune) {
                                                                for (RuneBonusData w : values.get(collectionIndex_1)) {
                                                                    w.statType = CommonUtils.unpackString(reader);
                                                                }
                                                                collectionIndex_1++;
                                                            }
                                                        }
                                                        break;
                                                    case STOP :
                                                        return false;
                                                    default :
                                                        break;
                                                }
                                            }

                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ :
                                                        collectionIndex_1 = 0;
                                                        for (RewardDrop u : this.signinRewards.lastMonth.rewards) {
                                                            for (RuneData v : u.rune) {
                                                                for (RuneBonusData w : values.get(collectionIndex_1)) {
                                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                                    w.bonusType = ordinal >= 0 && ordinal < RuneBonusType.valuesCached().length ? RuneBonusType.valuesCached()[ordinal] : RuneBonusType.DEFAULT;
                                                                }
                                                                collectionIndex_1++;
                                                            }
                                                        }
                                                        break;
                                                    case STOP :
                                                        return false;
                                                    default :
                                                        break;
                                                }
                                            }

                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ :
                                                        collectionIndex_1 = 0;
                                                        for (RewardDrop u : this.signinRewards.lastMonth.rewards) {
                                                            for (RuneData v : u.rune) {
                                                                for (RuneBonusData w : values.get(collectionIndex_1)) {
                                                                    w.subLevel = CommonUtils.unpackInt(reader);
                                                                }
                                                                collectionIndex_1++;
                                                            }
                                                        }
                                                        break;
                                                    case STOP :
                                                        return false;
                                                    default :
                                                        break;
                                                }
                                            }
                                            // The value block is closed before pairing, so pairing
                                            // consumes no bytes.
                                            reader.endNested();
                                            collectionIndex_1 = 0;
                                            // A duplicate key overwrites the earlier entry, so a
                                            // map may end up smaller than its announced size.
                                            for (RewardDrop u : this.signinRewards.lastMonth.rewards) {
                                                for (RuneData v : u.rune) {
                                                    List<String> keyList = keys.get(collectionIndex_1);
                                                    List<RuneBonusData> valList = values.get(collectionIndex_1);
                                                    int len = sizes_1.get(collectionIndex_1);
                                                    // Keys and values have the same length, taken from
                                                    // sizes_1; a skipped value field leaves that field
                                                    // at its default but never breaks the pairing.
                                                    for (int i = 0; i < len; i++) {
                                                        v.bonuses.put(keyList.get(i), valList.get(i));
                                                    }
                                                    collectionIndex_1++;
                                                }
                                            }
                                            break;
                                        }
                                        case STOP :
                                            return false;
                                        default :
                                            break;
                                    }
                                }

                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ :
                                            for (RewardDrop v : this.signinRewards.lastMonth.rewards) {
                                                for (RuneData w : v.rune) {
                                                    w.fusionPoints = CommonUtils.unpackInt(reader);
                                                }
                                            }
                                            break;
                                        case STOP :
                                            return false;
                                        default :
                                            break;
                                    }
                                }
                                // Closes the rune block, including any rune fields this reader
                                // does not know.
                                reader.endNested();
                                break;
                            case STOP :
                                return false;
                            default :
                                break;
                        }
                    }

                    // tier comes after the rune block, so it is only reached once that block has
                    // been closed.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ :
                                for (RewardDrop v : this.signinRewards.lastMonth.rewards) {
                                    v.tier = CommonUtils.unpackInt(reader);
                                }
                                break;
                            case STOP :
                                return false;
                            default :
                                break;
                        }
                    }
                    // Closes the rewards block opened at the start of this branch.
                    reader.endNested();
                    break;
                }
                case STOP :
                    return false;
                default :
                    break;
            }
        }

        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ : {
                    int ordinal = CommonUtils.unpackInt(reader);
                    // An unknown hero ordinal becomes UnitType.DEFAULT rather than failing the
                    // read.
                    this.signinRewards.lastMonth.signinHero = ordinal >= 0 && ordinal < UnitType.valuesCached().length ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
                    break;
                }
                case STOP :
                    return false;
                default :
                    break;
            }
        }
        // Skips any trailing fields of last month that this reader does not know and leaves the
        // reader positioned after the block.
        reader.endNested();
        return true;
    }

}
