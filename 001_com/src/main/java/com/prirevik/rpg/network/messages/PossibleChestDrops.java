/*
 * Reads and writes one network message holding three groups of reward drops (a bronze list, a
 * single monthly gold drop and a daily gold list), plus a guarantee string and an end time. The
 * reading constructor looks at the first byte to choose a layout. One layout puts a marker before
 * each field and is handled by innerReadV1. The other is a tagged layout handled by innerRead,
 * which calls the three innerReadField methods in order and then reads the two scalar fields. In
 * the tagged layout, lists are stored column by column: a count, then one attribute for every
 * element, then the next attribute, with nested sections opened and closed around drops, runes and
 * bonus values. writeData and writeDataV1 produce the same two layouts, so adding, removing or
 * reordering a field means changing a reader and its writer together.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Message type whose public fields are filled by the reading constructor and sent by writeData or
 * writeDataV1. The base class receives the name string and, in the reading constructor, the reader
 * as well.
 */
public class PossibleChestDrops extends GruntMessage {
    /**
     * Holds the same text that both constructors pass to super and that getFullName_Static
     * returns; if one of these changes without the others, the names no longer agree.
     */
    private static final String FULL_NAME = "PossibleChestDrops1";
    /**
     * Bronze drops. In the tagged layout each attribute of these drops is read as one column over
     * the whole list, so list order is what ties the columns to the right drop.
     */
    public List<RewardDrop> bronzeDrops;
    /**
     * Single monthly gold drop. It is non-null after either constructor, because both assign a
     * fresh RewardDrop, and both writers call methods on it without a null check.
     */
    public RewardDrop goldMonthlyDrop;
    /**
     * Daily gold drops, stored and read with the same column layout as bronzeDrops.
     */
    public List<RewardDrop> goldDailyDrops;
    /**
     * Sent as a packed string by both writers; both constructors start it as an empty string.
     */
    public String gold10xGuarantee;
    /**
     * Boxed end time, passed to packLong by both writers; both constructors start it at zero.
     */
    public Long endTime;

    /**
     * Builds an empty message for sending. Every field gets a non-null default, so writeData can
     * walk both lists and the monthly drop without null checks.
     */
    public PossibleChestDrops() {
        super("PossibleChestDrops1");
        this.bronzeDrops = new ArrayList(0);
        this.goldMonthlyDrop = new RewardDrop();
        this.goldDailyDrops = new ArrayList(0);
        this.gold10xGuarantee = "";
        this.endTime = Long.valueOf(0L);
    }

    /**
     * Builds a message from the reader, choosing the layout from the leading byte. setVersion is
     * called only on the two V1 paths below; the tagged path leaves the version to the base class.
     */
    public PossibleChestDrops(PacketReader in) throws IOException {
        super("PossibleChestDrops1", in);
        // Defaults are set before any read, so a field that is missing, skipped or cut off by a
        // STOP keeps these values instead of being null.
        this.bronzeDrops = new ArrayList(0);
        this.goldMonthlyDrop = new RewardDrop();
        this.goldDailyDrops = new ArrayList(0);
        this.gold10xGuarantee = "";
        this.endTime = Long.valueOf(0L);
        // With nothing to read, the message is treated as V1 and keeps every default.
        if (in.available() == 0) {
            this.setVersion(ProtocolVersion.V1);
        } else {
            // 42 followed by three zero bytes marks the V1 layout, 43 the tagged layout
            int version = in.read();
            if (version == 42) {
                // Each read() consumes one more byte. If the byte after 42, or either of the two
                // after it, is not zero, the constructor ends with the defaults in place, no
                // version set and nothing more read.
                version = in.read();
                if (version == 0) {
                    version = in.read();
                    if (version == 0) {
                        version = in.read();
                        if (version == 0) {
                            this.setVersion(ProtocolVersion.V1);
                            // Passing true tells innerReadV1 that the leading marker bytes were
                            // already consumed above, so it starts directly at the bronze count.
                            this.innerReadV1(in, true);
                        }
                    }
                }
            } else {
                // Any first byte other than 42 or 43 fails the whole construction with a
                // RuntimeException that quotes the byte value.
                if (version != 43) {
                    throw new RuntimeException("Incompatable grunt version '" + String.valueOf(version) + "'");
                }

                // The boolean result is not checked here; after a STOP the later fields simply
                // keep the defaults set above.
                this.innerRead(in);
            }
        }

    }

    // shouldReadNext(...) - 1: 0 reads the next field, 2 aborts the read, anything else skips it
    protected boolean innerRead(PacketReader in) throws IOException {
        // Becomes true only after every field step has run without a STOP, so the result tells the
        // caller whether the end of the message was reached.
        boolean complete = false;
        // The && chain runs the three list readers in wire order and stops at the first that
        // returns false. For example, a STOP inside the bronze section leaves the monthly and
        // daily fields, the guarantee and the end time at their defaults.
        if (this.innerReadFieldBronzeDrops(in) && this.innerReadFieldGoldMonthlyDrop(in) && this.innerReadFieldGoldDailyDrops(in)) {
            // A message that ends right after the daily drops still counts as complete: with no
            // bytes left the step is passed over and the field keeps its default.
            if (in.available() != 0) {
                // Each field step passes 16, the value writeData puts before each field, and then
                // acts on the READ, SKIP or STOP outcome; SKIP and any other outcome leave the
                // field as it is.
                switch(this.shouldReadNext(16, in)) {
                case READ:
                    this.gold10xGuarantee = CommonUtils.unpackString(in);
                    break;
                case SKIP:
                default:
                    break;
                // Returns early with complete still false, so endTime is not examined.
                case STOP:
                    return complete;
                }
            }

            if (in.available() != 0) {
                switch(this.shouldReadNext(16, in)) {
                case READ:
                    // Read with unpackLong and auto-boxed into the Long field, matching the
                    // packLong call in writeData.
                    this.endTime = CommonUtils.unpackLong(in);
                    break;
                case SKIP:
                default:
                    break;
                case STOP:
                    return complete;
                }
            }

            // Reached after both optional steps, whether they read, skipped or found no bytes
            // left.
            complete = true;
        }

        return complete;
    }

    /**
     * Reads the bronze list section and returns false only when an outcome at some level is STOP;
     * empty input, SKIP and a full read all return true. The section holds the count, then the
     * columns itemType, resourceType, quantity and wasHeroDrop, then a nested rune section, then
     * tier, each guarded by its own available check and shouldReadNext step.
     */
    protected boolean innerReadFieldBronzeDrops(PacketReader in) throws IOException {
        if (in.available() != 0) {
            switch(this.shouldReadNext(16, in)) {
            case READ:
                // Opens the section that writeData starts with beginNested right after this
                // field's marker; the matching endNested comes at the end of this READ case.
                in.beginNested();
                // The count sizes the new list. A negative value would make the ArrayList
                // constructor throw IllegalArgumentException, and zero gives every column loop
                // below nothing to do.
                int dropCount = CommonUtils.unpackSize(in);
                this.bronzeDrops = new ArrayList(dropCount);

                // Empty drops are created first because each later column fills one attribute
                // across the whole list in order. For 3 drops, the item-type column holds exactly
                // 3 packed ints, and the first belongs to drop 0.
                for(int i = 0; i < dropCount; ++i) {
                    RewardDrop drop = new RewardDrop();
                    this.bronzeDrops.add(drop);
                }

                // If this column is skipped or the input has run out, the drops keep whatever
                // itemType a fresh RewardDrop has.
                if (in.available() != 0) {
                    switch(this.shouldReadNext(16, in)) {
                    case READ:
                        for (RewardDrop drop : this.bronzeDrops) {
                            int ordinal = CommonUtils.unpackInt(in);
                            // An ordinal outside the enum's cached values falls back to DEFAULT
                            // instead of throwing. With 5 item types, ordinals 0 to 4 select a
                            // value, while 5 or -1 give ItemType.DEFAULT.
                            drop.itemType = ordinal >= 0 && ordinal < ItemType.valuesCached().length ? ItemType.valuesCached()[ordinal] : ItemType.DEFAULT;
                        }
                        break;
                    case SKIP:
                    default:
                        break;
                    case STOP:
                        return false;
                    }
                }

                if (in.available() != 0) {
                    switch(this.shouldReadNext(16, in)) {
                    case READ:
                        for (RewardDrop drop : this.bronzeDrops) {
                            int ordinal = CommonUtils.unpackInt(in);
                            // Same bounds check as itemType, here against ResourceType's cached
                            // values.
                            drop.resourceType = ordinal >= 0 && ordinal < ResourceType.valuesCached().length ? ResourceType.valuesCached()[ordinal] : ResourceType.DEFAULT;
                        }
                        break;
                    case SKIP:
                    default:
                        break;
                    case STOP:
                        return false;
                    }
                }

                if (in.available() != 0) {
                    switch(this.shouldReadNext(16, in)) {
                    case READ:
                        for (RewardDrop drop : this.bronzeDrops) {
                            // One packed int per drop in list order, with no range check.
                            drop.quantity = CommonUtils.unpackInt(in);
                        }
                        break;
                    case SKIP:
                    default:
                        break;
                    case STOP:
                        return false;
                    }
                }

                if (in.available() != 0) {
                    switch(this.shouldReadNext(16, in)) {
                    case READ:
                        for (RewardDrop drop : this.bronzeDrops) {
                            // One packed boolean per drop in list order, matching packBoolean in
                            // writeData.
                            drop.wasHeroDrop = CommonUtils.unpackBoolean(in);
                        }
                        break;
                    case SKIP:
                    default:
                        break;
                    case STOP:
                        return false;
                    }
                }

                // The rune column is itself a nested section. It holds per-drop rune counts first,
                // then one column per rune attribute running over every rune of every drop.
                if (in.available() != 0) {
                    switch(this.shouldReadNext(16, in)) {
                    case READ:
                        // Opened after this column's shouldReadNext step, which matches writeData:
                        // it writes the 16 and then calls beginNested before the rune counts.
                        in.beginNested();
                        for (RewardDrop drop : this.bronzeDrops) {
                            // All counts come before any rune data. With two drops holding 1 and 3
                            // runes, the counts read are 1 and 3, and the iD column that follows
                            // holds 4 longs, with drop 0's rune first.
                            int runeCount = CommonUtils.unpackSize(in);
                            // Each drop gets a new rune list here, replacing any list it had, so
                            // the rune loops below walk only runes created from these counts.
                            drop.rune = new ArrayList(runeCount);

                            for(int i = 0; i < runeCount; ++i) {
                                RuneData rune = new RuneData();
                                drop.rune.add(rune);
                            }
                        }

                        if (in.available() != 0) {
                            switch(this.shouldReadNext(16, in)) {
                            case READ:
                                for (RewardDrop drop : this.bronzeDrops) {
                                    for (RuneData rune : drop.rune) {
                                        // Flattened order: for each drop, and for each of its
                                        // runes, one long.
                                        rune.iD = CommonUtils.unpackLong(in);
                                    }
                                }
                                break;
                            case SKIP:
                            default:
                                break;
                            case STOP:
                                return false;
                            }
                        }

                        if (in.available() != 0) {
                            switch(this.shouldReadNext(16, in)) {
                            case READ:
                                for (RewardDrop drop : this.bronzeDrops) {
                                    for (RuneData rune : drop.rune) {
                                        int ordinal = CommonUtils.unpackInt(in);
                                        // Out-of-range ordinals become RuneSetType.DEFAULT rather
                                        // than failing the read.
                                        rune.type = ordinal >= 0 && ordinal < RuneSetType.valuesCached().length ? RuneSetType.valuesCached()[ordinal] : RuneSetType.DEFAULT;
                                    }
                                }
                                break;
                            case SKIP:
                            default:
                                break;
                            case STOP:
                                return false;
                            }
                        }

                        if (in.available() != 0) {
                            switch(this.shouldReadNext(16, in)) {
                            case READ:
                                for (RewardDrop drop : this.bronzeDrops) {
                                    for (RuneData rune : drop.rune) {
                                        int ordinal = CommonUtils.unpackInt(in);
                                        // Out-of-range ordinals become RuneEquipSlot.DEFAULT.
                                        rune.slot = ordinal >= 0 && ordinal < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[ordinal] : RuneEquipSlot.DEFAULT;
                                    }
                                }
                                break;
                            case SKIP:
                            default:
                                break;
                            case STOP:
                                return false;
                            }
                        }

                        if (in.available() != 0) {
                            switch(this.shouldReadNext(16, in)) {
                            case READ:
                                for (RewardDrop drop : this.bronzeDrops) {
                                    for (RuneData rune : drop.rune) {
                                        int ordinal = CommonUtils.unpackInt(in);
                                        // Out-of-range ordinals become Rarity.DEFAULT.
                                        rune.rarity = ordinal >= 0 && ordinal < Rarity.valuesCached().length ? Rarity.valuesCached()[ordinal] : Rarity.DEFAULT;
                                    }
                                }
                                break;
                            case SKIP:
                            default:
                                break;
                            case STOP:
                                return false;
                            }
                        }

                        if (in.available() != 0) {
                            switch(this.shouldReadNext(16, in)) {
                            case READ:
                                for (RewardDrop drop : this.bronzeDrops) {
                                    for (RuneData rune : drop.rune) {
                                        int ordinal = CommonUtils.unpackInt(in);
                                        // Out-of-range ordinals become UnitType.DEFAULT.
                                        rune.heroRestriction = ordinal >= 0 && ordinal < UnitType.valuesCached().length ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
                                    }
                                }
                                break;
                            case SKIP:
                            default:
                                break;
                            case STOP:
                                return false;
                            }
                        }

                        if (in.available() != 0) {
                            switch(this.shouldReadNext(16, in)) {
                            case READ:
                                for (RewardDrop drop : this.bronzeDrops) {
                                    for (RuneData rune : drop.rune) {
                                        // Plain ints with no range check, one per rune in
                                        // flattened order.
                                        rune.level = CommonUtils.unpackInt(in);
                                    }
                                }
                                break;
                            case SKIP:
                            default:
                                break;
                            case STOP:
                                return false;
                            }
                        }

                        if (in.available() != 0) {
                            switch(this.shouldReadNext(16, in)) {
                            case READ:
                                for (RewardDrop drop : this.bronzeDrops) {
                                    for (RuneData rune : drop.rune) {
                                        // One int per rune, in the same drop-then-rune order as
                                        // the iD column.
                                        rune.stars = CommonUtils.unpackInt(in);
                                    }
                                }
                                break;
                            case SKIP:
                            default:
                                break;
                            case STOP:
                                return false;
                            }
                        }

                        // Within this READ case, the reader collects sizes, keys and values into
                        // parallel lists indexed by a running rune counter. It builds the maps
                        // only at the end, once every value column has been read.
                        if (in.available() != 0) {
                            switch(this.shouldReadNext(16, in)) {
                            case READ: {
                                // Bonus maps arrive as sizes, then keys, then the values field by field
                                List bonusSizes = new ArrayList();
                                for (RewardDrop drop : this.bronzeDrops) {
                                    for (RuneData rune : drop.rune) {
                                        // Every rune gets a fresh empty map, including runes whose
                                        // size is 0, so any bonuses a rune held before are
                                        // discarded.
                                        rune.bonuses = new HashMap(0);
                                        // Sizes are stored in flattened rune order, so position n
                                        // in bonusSizes, bonusKeys and bonusValues always refers
                                        // to the same rune.
                                        bonusSizes.add(CommonUtils.unpackSize(in));
                                    }
                                }

                                List bonusKeys = new ArrayList();
                                // keyIndex advances once per rune, even for a rune with no
                                // bonuses, which keeps it in step with bonusSizes. With sizes 2
                                // and 0, rune 0 takes two key strings and rune 1 an empty list.
                                int keyIndex = 0;
                                for (RewardDrop drop : this.bronzeDrops) {
                                    for (RuneData rune : drop.rune) {
                                        bonusKeys.add(new ArrayList());
                                        int size = (Integer) bonusSizes.get(keyIndex);

                                        for(int k = 0; k < size; ++k) {
                                            // Keys are read outside the nested value section,
                                            // right after the sizes and with no shouldReadNext
                                            // step of their own, matching where writeData puts
                                            // them.
                                            String key = CommonUtils.unpackString(in);
                                            ((List) bonusKeys.get(keyIndex)).add(key);
                                        }
                                        ++keyIndex;
                                    }
                                }

                                List bonusValues = new ArrayList();
                                // The value attributes sit in their own nested section, which
                                // writeData opens after writing all keys.
                                in.beginNested();
                                int valueIndex = 0;
                                for (RewardDrop drop : this.bronzeDrops) {
                                    for (RuneData rune : drop.rune) {
                                        bonusValues.add(new ArrayList());
                                        int size = (Integer) bonusSizes.get(valueIndex);

                                        // A placeholder bonus is created for every size slot, so
                                        // the value columns below can fill the bonuses in place.
                                        for(int k = 0; k < size; ++k) {
                                            RuneBonusData bonus = new RuneBonusData();
                                            ((List) bonusValues.get(valueIndex)).add(bonus);
                                        }
                                        ++valueIndex;
                                    }
                                }

                                if (in.available() != 0) {
                                    switch(this.shouldReadNext(16, in)) {
                                    case READ: {
                                        // Each value column restarts the rune index at 0 and walks
                                        // the same flattened order, so the k-th statType read for
                                        // a rune lands on that rune's k-th bonus.
                                        int index = 0;
                                        for (RewardDrop drop : this.bronzeDrops) {
                                            for (RuneData rune : drop.rune) {
                                                for (RuneBonusData bonus : (List<RuneBonusData>) bonusValues.get(index)) {
                                                    bonus.statType = CommonUtils.unpackString(in);
                                                }
                                                ++index;
                                            }
                                        }
                                        break;
                                    }
                                    case SKIP:
                                    default:
                                        break;
                                    case STOP:
                                        // A STOP here returns before endNested and before the
                                        // merge, so the runes keep the empty maps created above.
                                        return false;
                                    }
                                }

                                if (in.available() != 0) {
                                    switch(this.shouldReadNext(16, in)) {
                                    case READ: {
                                        int index = 0;
                                        for (RewardDrop drop : this.bronzeDrops) {
                                            for (RuneData rune : drop.rune) {
                                                for (RuneBonusData bonus : (List<RuneBonusData>) bonusValues.get(index)) {
                                                    int ordinal = CommonUtils.unpackInt(in);
                                                    // Out-of-range ordinals become
                                                    // RuneBonusType.DEFAULT.
                                                    bonus.bonusType = ordinal >= 0 && ordinal < RuneBonusType.valuesCached().length ? RuneBonusType.valuesCached()[ordinal] : RuneBonusType.DEFAULT;
                                                }
                                                ++index;
                                            }
                                        }
                                        break;
                                    }
                                    case SKIP:
                                    default:
                                        break;
                                    case STOP:
                                        return false;
                                    }
                                }

                                if (in.available() != 0) {
                                    switch(this.shouldReadNext(16, in)) {
                                    case READ: {
                                        int index = 0;
                                        for (RewardDrop drop : this.bronzeDrops) {
                                            for (RuneData rune : drop.rune) {
                                                for (RuneBonusData bonus : (List<RuneBonusData>) bonusValues.get(index)) {
                                                    // One packed int per bonus, in the same
                                                    // rune-then-bonus order as the keys.
                                                    bonus.subLevel = CommonUtils.unpackInt(in);
                                                }
                                                ++index;
                                            }
                                        }
                                        break;
                                    }
                                    case SKIP:
                                    default:
                                        break;
                                    case STOP:
                                        return false;
                                    }
                                }

                                // Closes the value section before merging; the merge only uses the
                                // collected lists and reads nothing more from the input.
                                in.endNested();
                                int mergeIndex = 0;
                                for (RewardDrop drop : this.bronzeDrops) {
                                    for (RuneData rune : drop.rune) {
                                        List keys = (List) bonusKeys.get(mergeIndex);
                                        List values = (List) bonusValues.get(mergeIndex);
                                        int size = (Integer) bonusSizes.get(mergeIndex);

                                        // The k-th key is paired with the k-th value. If a rune's
                                        // keys repeat, HashMap.put keeps the later value, so the
                                        // map ends up with fewer entries than its size count.
                                        for(int k = 0; k < size; ++k) {
                                            ((Map) rune.bonuses).put(keys.get(k), values.get(k));
                                        }
                                        ++mergeIndex;
                                    }
                                }
                                break;
                            }
                            case SKIP:
                            default:
                                break;
                            case STOP:
                                return false;
                            }
                        }

                        if (in.available() != 0) {
                            switch(this.shouldReadNext(16, in)) {
                            case READ:
                                for (RewardDrop drop : this.bronzeDrops) {
                                    for (RuneData rune : drop.rune) {
                                        // One packed int per rune. It is read after the bonus
                                        // value section closes but still inside the rune section.
                                        rune.fusionPoints = CommonUtils.unpackInt(in);
                                    }
                                }
                                break;
                            case SKIP:
                            default:
                                break;
                            case STOP:
                                return false;
                            }
                        }

                        // Closes the rune section opened when the rune column was read.
                        in.endNested();
                        break;
                    case SKIP:
                    default:
                        break;
                    case STOP:
                        return false;
                    }
                }

                // The tier column comes after the rune section, back at the drop level, one int
                // per drop.
                if (in.available() != 0) {
                    switch(this.shouldReadNext(16, in)) {
                    case READ:
                        for (RewardDrop drop : this.bronzeDrops) {
                            drop.tier = CommonUtils.unpackInt(in);
                        }
                        break;
                    case SKIP:
                    default:
                        break;
                    case STOP:
                        return false;
                    }
                }

                // Closes the bronze section opened before the count.
                in.endNested();
                break;
            case SKIP:
            default:
                break;
            case STOP:
                return false;
            }
        }

        // Also reached when no bytes were left or the section was skipped; in both cases
        // bronzeDrops keeps its earlier value.
        return true;
    }

    /**
     * Reads the single monthly drop from a nested section. Its attributes follow one after
     * another, each behind its own shouldReadNext step, instead of as list columns. Returns false
     * only on STOP.
     */
    protected boolean innerReadFieldGoldMonthlyDrop(PacketReader in) throws IOException {
        if (in.available() != 0) {
            switch(this.shouldReadNext(16, in)) {
            case READ:
                in.beginNested();
                // A new drop replaces the constructor's default, so any attribute missing from the
                // section takes a fresh RewardDrop's value.
                this.goldMonthlyDrop = new RewardDrop();
                if (in.available() != 0) {
                    switch(this.shouldReadNext(16, in)) {
                    case READ: {
                        int ordinal = CommonUtils.unpackInt(in);
                        // Same bounds-checked ordinal lookup as the list readers, applied to the
                        // one drop.
                        this.goldMonthlyDrop.itemType = ordinal >= 0 && ordinal < ItemType.valuesCached().length ? ItemType.valuesCached()[ordinal] : ItemType.DEFAULT;
                        break;
                    }
                    case SKIP:
                    default:
                        break;
                    case STOP:
                        return false;
                    }
                }

                if (in.available() != 0) {
                    switch(this.shouldReadNext(16, in)) {
                    case READ: {
                        int ordinal = CommonUtils.unpackInt(in);
                        this.goldMonthlyDrop.resourceType = ordinal >= 0 && ordinal < ResourceType.valuesCached().length ? ResourceType.valuesCached()[ordinal] : ResourceType.DEFAULT;
                        break;
                    }
                    case SKIP:
                    default:
                        break;
                    case STOP:
                        return false;
                    }
                }

                if (in.available() != 0) {
                    switch(this.shouldReadNext(16, in)) {
                    case READ:
                        this.goldMonthlyDrop.quantity = CommonUtils.unpackInt(in);
                        break;
                    case SKIP:
                    default:
                        break;
                    case STOP:
                        return false;
                    }
                }

                if (in.available() != 0) {
                    switch(this.shouldReadNext(16, in)) {
                    case READ:
                        this.goldMonthlyDrop.wasHeroDrop = CommonUtils.unpackBoolean(in);
                        break;
                    case SKIP:
                    default:
                        break;
                    case STOP:
                        return false;
                    }
                }

                // The monthly drop's runes use the list readers' rune-section layout without the
                // outer loop over drops: a count, then one column per attribute.
                if (in.available() != 0) {
                    switch(this.shouldReadNext(16, in)) {
                    case READ: {
                        in.beginNested();
                        // A single rune count here, not one per drop. With 2 runes, every rune
                        // column below holds exactly 2 entries.
                        int runeCount = CommonUtils.unpackSize(in);
                        this.goldMonthlyDrop.rune = new ArrayList(runeCount);

                        for(int i = 0; i < runeCount; ++i) {
                            RuneData rune = new RuneData();
                            this.goldMonthlyDrop.rune.add(rune);
                        }

                        if (in.available() != 0) {
                            switch(this.shouldReadNext(16, in)) {
                            case READ:
                                for (RuneData rune : this.goldMonthlyDrop.rune) {
                                    rune.iD = CommonUtils.unpackLong(in);
                                }
                                break;
                            case SKIP:
                            default:
                                break;
                            case STOP:
                                return false;
                            }
                        }

                        if (in.available() != 0) {
                            switch(this.shouldReadNext(16, in)) {
                            case READ:
                                for (RuneData rune : this.goldMonthlyDrop.rune) {
                                    int ordinal = CommonUtils.unpackInt(in);
                                    rune.type = ordinal >= 0 && ordinal < RuneSetType.valuesCached().length ? RuneSetType.valuesCached()[ordinal] : RuneSetType.DEFAULT;
                                }
                                break;
                            case SKIP:
                            default:
                                break;
                            case STOP:
                                return false;
                            }
                        }

                        if (in.available() != 0) {
                            switch(this.shouldReadNext(16, in)) {
                            case READ:
                                for (RuneData rune : this.goldMonthlyDrop.rune) {
                                    int ordinal = CommonUtils.unpackInt(in);
                                    rune.slot = ordinal >= 0 && ordinal < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[ordinal] : RuneEquipSlot.DEFAULT;
                                }
                                break;
                            case SKIP:
                            default:
                                break;
                            case STOP:
                                return false;
                            }
                        }

                        if (in.available() != 0) {
                            switch(this.shouldReadNext(16, in)) {
                            case READ:
                                for (RuneData rune : this.goldMonthlyDrop.rune) {
                                    int ordinal = CommonUtils.unpackInt(in);
                                    rune.rarity = ordinal >= 0 && ordinal < Rarity.valuesCached().length ? Rarity.valuesCached()[ordinal] : Rarity.DEFAULT;
                                }
                                break;
                            case SKIP:
                            default:
                                break;
                            case STOP:
                                return false;
                            }
                        }

                        if (in.available() != 0) {
                            switch(this.shouldReadNext(16, in)) {
                            case READ:
                                for (RuneData rune : this.goldMonthlyDrop.rune) {
                                    int ordinal = CommonUtils.unpackInt(in);
                                    rune.heroRestriction = ordinal >= 0 && ordinal < UnitType.valuesCached().length ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
                                }
                                break;
                            case SKIP:
                            default:
                                break;
                            case STOP:
                                return false;
                            }
                        }

                        if (in.available() != 0) {
                            switch(this.shouldReadNext(16, in)) {
                            case READ:
                                for (RuneData rune : this.goldMonthlyDrop.rune) {
                                    rune.level = CommonUtils.unpackInt(in);
                                }
                                break;
                            case SKIP:
                            default:
                                break;
                            case STOP:
                                return false;
                            }
                        }

                        if (in.available() != 0) {
                            switch(this.shouldReadNext(16, in)) {
                            case READ:
                                for (RuneData rune : this.goldMonthlyDrop.rune) {
                                    rune.stars = CommonUtils.unpackInt(in);
                                }
                                break;
                            case SKIP:
                            default:
                                break;
                            case STOP:
                                return false;
                            }
                        }

                        if (in.available() != 0) {
                            switch(this.shouldReadNext(16, in)) {
                            case READ: {
                                // Bonus maps arrive as sizes, then keys, then the values field by field
                                List bonusSizes = new ArrayList();
                                // As in the list readers, each rune's map is replaced and its size
                                // recorded, here indexed directly by rune position.
                                for (RuneData rune : this.goldMonthlyDrop.rune) {
                                    rune.bonuses = new HashMap(0);
                                    bonusSizes.add(CommonUtils.unpackSize(in));
                                }

                                List bonusKeys = new ArrayList();
                                int keyIndex = 0;
                                for (RuneData rune : this.goldMonthlyDrop.rune) {
                                    bonusKeys.add(new ArrayList());
                                    // keyIndex stays in step with the rune loop, so bonusSizes and
                                    // bonusKeys line up by position.
                                    int size = (Integer) bonusSizes.get(keyIndex);

                                    for(int k = 0; k < size; ++k) {
                                        String key = CommonUtils.unpackString(in);
                                        ((List) bonusKeys.get(keyIndex)).add(key);
                                    }
                                    ++keyIndex;
                                }

                                List bonusValues = new ArrayList();
                                // Opens the value section only after all keys are read, as
                                // writeData does.
                                in.beginNested();
                                int valueIndex = 0;
                                for (RuneData rune : this.goldMonthlyDrop.rune) {
                                    bonusValues.add(new ArrayList());
                                    int size = (Integer) bonusSizes.get(valueIndex);

                                    for(int k = 0; k < size; ++k) {
                                        RuneBonusData bonus = new RuneBonusData();
                                        ((List) bonusValues.get(valueIndex)).add(bonus);
                                    }
                                    ++valueIndex;
                                }

                                if (in.available() != 0) {
                                    switch(this.shouldReadNext(16, in)) {
                                    case READ: {
                                        int index = 0;
                                        for (RuneData rune : this.goldMonthlyDrop.rune) {
                                            // index moves once per rune, so each rune's
                                            // placeholders receive the next run of statType
                                            // strings.
                                            for (RuneBonusData bonus : (List<RuneBonusData>) bonusValues.get(index)) {
                                                bonus.statType = CommonUtils.unpackString(in);
                                            }
                                            ++index;
                                        }
                                        break;
                                    }
                                    case SKIP:
                                    default:
                                        break;
                                    case STOP:
                                        return false;
                                    }
                                }

                                if (in.available() != 0) {
                                    switch(this.shouldReadNext(16, in)) {
                                    case READ: {
                                        int index = 0;
                                        for (RuneData rune : this.goldMonthlyDrop.rune) {
                                            for (RuneBonusData bonus : (List<RuneBonusData>) bonusValues.get(index)) {
                                                int ordinal = CommonUtils.unpackInt(in);
                                                bonus.bonusType = ordinal >= 0 && ordinal < RuneBonusType.valuesCached().length ? RuneBonusType.valuesCached()[ordinal] : RuneBonusType.DEFAULT;
                                            }
                                            ++index;
                                        }
                                        break;
                                    }
                                    case SKIP:
                                    default:
                                        break;
                                    case STOP:
                                        return false;
                                    }
                                }

                                if (in.available() != 0) {
                                    switch(this.shouldReadNext(16, in)) {
                                    case READ: {
                                        int index = 0;
                                        for (RuneData rune : this.goldMonthlyDrop.rune) {
                                            for (RuneBonusData bonus : (List<RuneBonusData>) bonusValues.get(index)) {
                                                bonus.subLevel = CommonUtils.unpackInt(in);
                                            }
                                            ++index;
                                        }
                                        break;
                                    }
                                    case SKIP:
                                    default:
                                        break;
                                    case STOP:
                                        return false;
                                    }
                                }

                                // Closes the value section, then builds each rune's map from the
                                // collected lists.
                                in.endNested();
                                int mergeIndex = 0;
                                for (RuneData rune : this.goldMonthlyDrop.rune) {
                                    List keys = (List) bonusKeys.get(mergeIndex);
                                    List values = (List) bonusValues.get(mergeIndex);
                                    int size = (Integer) bonusSizes.get(mergeIndex);

                                    // Pairs keys and values by position; a repeated key keeps its
                                    // later value.
                                    for(int k = 0; k < size; ++k) {
                                        ((Map) rune.bonuses).put(keys.get(k), values.get(k));
                                    }
                                    ++mergeIndex;
                                }
                                break;
                            }
                            case SKIP:
                            default:
                                break;
                            case STOP:
                                return false;
                            }
                        }

                        if (in.available() != 0) {
                            switch(this.shouldReadNext(16, in)) {
                            case READ:
                                for (RuneData rune : this.goldMonthlyDrop.rune) {
                                    rune.fusionPoints = CommonUtils.unpackInt(in);
                                }
                                break;
                            case SKIP:
                            default:
                                break;
                            case STOP:
                                return false;
                            }
                        }

                        // Closes the monthly drop's rune section.
                        in.endNested();
                        break;
                    }
                    case SKIP:
                    default:
                        break;
                    case STOP:
                        return false;
                    }
                }

                if (in.available() != 0) {
                    switch(this.shouldReadNext(16, in)) {
                    case READ:
                        this.goldMonthlyDrop.tier = CommonUtils.unpackInt(in);
                        break;
                    case SKIP:
                    default:
                        break;
                    case STOP:
                        return false;
                    }
                }

                // Closes the monthly section opened at the start of this READ case.
                in.endNested();
                break;
            case SKIP:
            default:
                break;
            case STOP:
                return false;
            }
        }

        // True when the section was read, skipped or absent.
        return true;
    }

    /**
     * Reads goldDailyDrops with the same section layout as the bronze reader: count, drop-level
     * columns, a nested rune section with its own nested bonus values, then tier. Returns false
     * only on STOP.
     */
    protected boolean innerReadFieldGoldDailyDrops(PacketReader in) throws IOException {
        if (in.available() != 0) {
            switch(this.shouldReadNext(16, in)) {
            case READ:
                in.beginNested();
                int dropCount = CommonUtils.unpackSize(in);
                // The list is rebuilt from the count, so the constructor's empty default is
                // replaced whenever this section is read.
                this.goldDailyDrops = new ArrayList(dropCount);

                // Placeholders come first because every following column fills all drops in index
                // order.
                for(int i = 0; i < dropCount; ++i) {
                    RewardDrop drop = new RewardDrop();
                    this.goldDailyDrops.add(drop);
                }

                if (in.available() != 0) {
                    switch(this.shouldReadNext(16, in)) {
                    case READ:
                        for (RewardDrop drop : this.goldDailyDrops) {
                            int ordinal = CommonUtils.unpackInt(in);
                            drop.itemType = ordinal >= 0 && ordinal < ItemType.valuesCached().length ? ItemType.valuesCached()[ordinal] : ItemType.DEFAULT;
                        }
                        break;
                    case SKIP:
                    default:
                        break;
                    case STOP:
                        return false;
                    }
                }

                if (in.available() != 0) {
                    switch(this.shouldReadNext(16, in)) {
                    case READ:
                        for (RewardDrop drop : this.goldDailyDrops) {
                            int ordinal = CommonUtils.unpackInt(in);
                            drop.resourceType = ordinal >= 0 && ordinal < ResourceType.valuesCached().length ? ResourceType.valuesCached()[ordinal] : ResourceType.DEFAULT;
                        }
                        break;
                    case SKIP:
                    default:
                        break;
                    case STOP:
                        return false;
                    }
                }

                if (in.available() != 0) {
                    switch(this.shouldReadNext(16, in)) {
                    case READ:
                        for (RewardDrop drop : this.goldDailyDrops) {
                            drop.quantity = CommonUtils.unpackInt(in);
                        }
                        break;
                    case SKIP:
                    default:
                        break;
                    case STOP:
                        return false;
                    }
                }

                if (in.available() != 0) {
                    switch(this.shouldReadNext(16, in)) {
                    case READ:
                        for (RewardDrop drop : this.goldDailyDrops) {
                            drop.wasHeroDrop = CommonUtils.unpackBoolean(in);
                        }
                        break;
                    case SKIP:
                    default:
                        break;
                    case STOP:
                        return false;
                    }
                }

                if (in.available() != 0) {
                    switch(this.shouldReadNext(16, in)) {
                    case READ:
                        // Rune section opened after this column's step, as writeData does with
                        // beginNested before the daily rune counts.
                        in.beginNested();
                        for (RewardDrop drop : this.goldDailyDrops) {
                            // Per-drop rune counts, all before any rune data. For counts 0 and 2,
                            // each rune column holds two entries, both for drop 1.
                            int runeCount = CommonUtils.unpackSize(in);
                            drop.rune = new ArrayList(runeCount);

                            for(int i = 0; i < runeCount; ++i) {
                                RuneData rune = new RuneData();
                                drop.rune.add(rune);
                            }
                        }

                        if (in.available() != 0) {
                            switch(this.shouldReadNext(16, in)) {
                            case READ:
                                for (RewardDrop drop : this.goldDailyDrops) {
                                    for (RuneData rune : drop.rune) {
                                        rune.iD = CommonUtils.unpackLong(in);
                                    }
                                }
                                break;
                            case SKIP:
                            default:
                                break;
                            case STOP:
                                return false;
                            }
                        }

                        if (in.available() != 0) {
                            switch(this.shouldReadNext(16, in)) {
                            case READ:
                                for (RewardDrop drop : this.goldDailyDrops) {
                                    for (RuneData rune : drop.rune) {
                                        int ordinal = CommonUtils.unpackInt(in);
                                        rune.type = ordinal >= 0 && ordinal < RuneSetType.valuesCached().length ? RuneSetType.valuesCached()[ordinal] : RuneSetType.DEFAULT;
                                    }
                                }
                                break;
                            case SKIP:
                            default:
                                break;
                            case STOP:
                                return false;
                            }
                        }

                        if (in.available() != 0) {
                            switch(this.shouldReadNext(16, in)) {
                            case READ:
                                for (RewardDrop drop : this.goldDailyDrops) {
                                    for (RuneData rune : drop.rune) {
                                        int ordinal = CommonUtils.unpackInt(in);
                                        rune.slot = ordinal >= 0 && ordinal < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[ordinal] : RuneEquipSlot.DEFAULT;
                                    }
                                }
                                break;
                            case SKIP:
                            default:
                                break;
                            case STOP:
                                return false;
                            }
                        }

                        if (in.available() != 0) {
                            switch(this.shouldReadNext(16, in)) {
                            case READ:
                                for (RewardDrop drop : this.goldDailyDrops) {
                                    for (RuneData rune : drop.rune) {
                                        int ordinal = CommonUtils.unpackInt(in);
                                        rune.rarity = ordinal >= 0 && ordinal < Rarity.valuesCached().length ? Rarity.valuesCached()[ordinal] : Rarity.DEFAULT;
                                    }
                                }
                                break;
                            case SKIP:
                            default:
                                break;
                            case STOP:
                                return false;
                            }
                        }

                        if (in.available() != 0) {
                            switch(this.shouldReadNext(16, in)) {
                            case READ:
                                for (RewardDrop drop : this.goldDailyDrops) {
                                    for (RuneData rune : drop.rune) {
                                        int ordinal = CommonUtils.unpackInt(in);
                                        rune.heroRestriction = ordinal >= 0 && ordinal < UnitType.valuesCached().length ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
                                    }
                                }
                                break;
                            case SKIP:
                            default:
                                break;
                            case STOP:
                                return false;
                            }
                        }

                        if (in.available() != 0) {
                            switch(this.shouldReadNext(16, in)) {
                            case READ:
                                for (RewardDrop drop : this.goldDailyDrops) {
                                    for (RuneData rune : drop.rune) {
                                        rune.level = CommonUtils.unpackInt(in);
                                    }
                                }
                                break;
                            case SKIP:
                            default:
                                break;
                            case STOP:
                                return false;
                            }
                        }

                        if (in.available() != 0) {
                            switch(this.shouldReadNext(16, in)) {
                            case READ:
                                for (RewardDrop drop : this.goldDailyDrops) {
                                    for (RuneData rune : drop.rune) {
                                        rune.stars = CommonUtils.unpackInt(in);
                                    }
                                }
                                break;
                            case SKIP:
                            default:
                                break;
                            case STOP:
                                return false;
                            }
                        }

                        if (in.available() != 0) {
                            switch(this.shouldReadNext(16, in)) {
                            case READ: {
                                // Bonus maps arrive as sizes, then keys, then the values field by field
                                List bonusSizes = new ArrayList();
                                for (RewardDrop drop : this.goldDailyDrops) {
                                    for (RuneData rune : drop.rune) {
                                        // A fresh map for every daily rune, whatever its size.
                                        rune.bonuses = new HashMap(0);
                                        bonusSizes.add(CommonUtils.unpackSize(in));
                                    }
                                }

                                List bonusKeys = new ArrayList();
                                int keyIndex = 0;
                                for (RewardDrop drop : this.goldDailyDrops) {
                                    for (RuneData rune : drop.rune) {
                                        bonusKeys.add(new ArrayList());
                                        // Size looked up by the same flattened rune index that was
                                        // used to fill bonusSizes.
                                        int size = (Integer) bonusSizes.get(keyIndex);

                                        for(int k = 0; k < size; ++k) {
                                            String key = CommonUtils.unpackString(in);
                                            ((List) bonusKeys.get(keyIndex)).add(key);
                                        }
                                        ++keyIndex;
                                    }
                                }

                                List bonusValues = new ArrayList();
                                // Value columns are read inside their own nested section.
                                in.beginNested();
                                int valueIndex = 0;
                                for (RewardDrop drop : this.goldDailyDrops) {
                                    for (RuneData rune : drop.rune) {
                                        bonusValues.add(new ArrayList());
                                        int size = (Integer) bonusSizes.get(valueIndex);

                                        for(int k = 0; k < size; ++k) {
                                            RuneBonusData bonus = new RuneBonusData();
                                            ((List) bonusValues.get(valueIndex)).add(bonus);
                                        }
                                        ++valueIndex;
                                    }
                                }

                                if (in.available() != 0) {
                                    switch(this.shouldReadNext(16, in)) {
                                    case READ: {
                                        int index = 0;
                                        for (RewardDrop drop : this.goldDailyDrops) {
                                            for (RuneData rune : drop.rune) {
                                                for (RuneBonusData bonus : (List<RuneBonusData>) bonusValues.get(index)) {
                                                    bonus.statType = CommonUtils.unpackString(in);
                                                }
                                                ++index;
                                            }
                                        }
                                        break;
                                    }
                                    case SKIP:
                                    default:
                                        break;
                                    case STOP:
                                        return false;
                                    }
                                }

                                if (in.available() != 0) {
                                    switch(this.shouldReadNext(16, in)) {
                                    case READ: {
                                        int index = 0;
                                        for (RewardDrop drop : this.goldDailyDrops) {
                                            for (RuneData rune : drop.rune) {
                                                for (RuneBonusData bonus : (List<RuneBonusData>) bonusValues.get(index)) {
                                                    int ordinal = CommonUtils.unpackInt(in);
                                                    bonus.bonusType = ordinal >= 0 && ordinal < RuneBonusType.valuesCached().length ? RuneBonusType.valuesCached()[ordinal] : RuneBonusType.DEFAULT;
                                                }
                                                ++index;
                                            }
                                        }
                                        break;
                                    }
                                    case SKIP:
                                    default:
                                        break;
                                    case STOP:
                                        return false;
                                    }
                                }

                                if (in.available() != 0) {
                                    switch(this.shouldReadNext(16, in)) {
                                    case READ: {
                                        int index = 0;
                                        for (RewardDrop drop : this.goldDailyDrops) {
                                            for (RuneData rune : drop.rune) {
                                                for (RuneBonusData bonus : (List<RuneBonusData>) bonusValues.get(index)) {
                                                    bonus.subLevel = CommonUtils.unpackInt(in);
                                                }
                                                ++index;
                                            }
                                        }
                                        break;
                                    }
                                    case SKIP:
                                    default:
                                        break;
                                    case STOP:
                                        return false;
                                    }
                                }

                                // Merge after closing the value section; nothing more is read for
                                // the bonuses.
                                in.endNested();
                                int mergeIndex = 0;
                                for (RewardDrop drop : this.goldDailyDrops) {
                                    for (RuneData rune : drop.rune) {
                                        List keys = (List) bonusKeys.get(mergeIndex);
                                        List values = (List) bonusValues.get(mergeIndex);
                                        int size = (Integer) bonusSizes.get(mergeIndex);

                                        // Repeated keys keep the later value.
                                        for(int k = 0; k < size; ++k) {
                                            ((Map) rune.bonuses).put(keys.get(k), values.get(k));
                                        }
                                        ++mergeIndex;
                                    }
                                }
                                break;
                            }
                            case SKIP:
                            default:
                                break;
                            case STOP:
                                return false;
                            }
                        }

                        if (in.available() != 0) {
                            switch(this.shouldReadNext(16, in)) {
                            case READ:
                                for (RewardDrop drop : this.goldDailyDrops) {
                                    for (RuneData rune : drop.rune) {
                                        rune.fusionPoints = CommonUtils.unpackInt(in);
                                    }
                                }
                                break;
                            case SKIP:
                            default:
                                break;
                            case STOP:
                                return false;
                            }
                        }

                        // Closes the daily rune section.
                        in.endNested();
                        break;
                    case SKIP:
                    default:
                        break;
                    case STOP:
                        return false;
                    }
                }

                if (in.available() != 0) {
                    switch(this.shouldReadNext(16, in)) {
                    case READ:
                        for (RewardDrop drop : this.goldDailyDrops) {
                            drop.tier = CommonUtils.unpackInt(in);
                        }
                        break;
                    case SKIP:
                    default:
                        break;
                    case STOP:
                        return false;
                    }
                }

                // Closes the daily list section.
                in.endNested();
                break;
            case SKIP:
            default:
                break;
            case STOP:
                return false;
            }
        }

        return true;
    }

    /**
     * Reads the marker-per-field layout written by writeDataV1. Before each field a packed int
     * must equal 42, and reading stops at the first wrong marker or when the input runs out,
     * leaving the remaining fields unchanged. Each drop is read with its own innerReadV1, called
     * with headerRead false.
     */
    public void innerReadV1(PacketReader in, boolean headerRead) throws IOException {
        // Every field is preceded by a 42 marker; the first one is skipped when the header was already read
        if (!headerRead && (in.available() == 0 || CommonUtils.unpackInt(in) != 42)) {
            // Returning here leaves every field as the constructor set it.
            return;
        }

        // The bronze count follows directly; unlike the later fields, it is read without first
        // checking that bytes remain.
        int bronzeCount = CommonUtils.unpackSize(in);
        this.bronzeDrops = new ArrayList(bronzeCount);

        // Each bronze drop is read in full before the next, unlike the columns of the tagged
        // layout.
        for(int i = 0; i < bronzeCount; ++i) {
            RewardDrop drop = new RewardDrop();
            drop.innerReadV1(in, false);
            this.bronzeDrops.add(drop);
        }

        // Running out of input after the bronze list is a normal end; the later fields keep their
        // defaults.
        if (in.available() == 0) {
            return;
        }

        // Any value other than 42 also ends the read, and that int has already been consumed.
        if (CommonUtils.unpackInt(in) != 42) {
            return;
        }

        // The monthly drop is replaced and read with its own V1 reader.
        this.goldMonthlyDrop = new RewardDrop();
        this.goldMonthlyDrop.innerReadV1(in, false);
        if (in.available() == 0) {
            return;
        }

        if (CommonUtils.unpackInt(in) != 42) {
            return;
        }

        // The daily list is read like the bronze one: a count, then one whole drop at a time.
        int dailyCount = CommonUtils.unpackSize(in);
        this.goldDailyDrops = new ArrayList(dailyCount);

        for(int i = 0; i < dailyCount; ++i) {
            RewardDrop drop = new RewardDrop();
            drop.innerReadV1(in, false);
            this.goldDailyDrops.add(drop);
        }

        if (in.available() == 0) {
            return;
        }

        if (CommonUtils.unpackInt(in) != 42) {
            return;
        }

        // The guarantee string follows its marker.
        this.gold10xGuarantee = CommonUtils.unpackString(in);
        if (in.available() == 0) {
            return;
        }

        if (CommonUtils.unpackInt(in) != 42) {
            return;
        }

        // Last field; nothing after it is read.
        this.endTime = CommonUtils.unpackLong(in);
    }

    /**
     * Writes the tagged layout read by innerRead: a 16 before each field and each column, with
     * beginNested and endNested around the bronze list, its rune section, the bonus values, the
     * monthly drop and the daily list. Every drop needs non-null enum fields and a non-null rune
     * list, and every rune a non-null bonuses map, because ordinal(), size() and keySet() are
     * called on them.
     */
    @Override
    public void writeData(PacketWriter out) throws IOException {
        // Each 16 written here is matched by a shouldReadNext(16, in) call on the reading side.
        out.write(16);
        out.beginNested();
        // The drop count comes first so the reader can create placeholders before the columns
        // arrive.
        CommonUtils.packInt(out, this.bronzeDrops.size());
        out.write(16);
        // Enum values are sent as ordinals; the readers map them back through valuesCached,
        // falling back to DEFAULT.
        for (RewardDrop drop : this.bronzeDrops) {
            CommonUtils.packInt(out, drop.itemType.ordinal());
        }

        out.write(16);
        for (RewardDrop drop : this.bronzeDrops) {
            CommonUtils.packInt(out, drop.resourceType.ordinal());
        }

        out.write(16);
        for (RewardDrop drop : this.bronzeDrops) {
            CommonUtils.packInt(out, drop.quantity);
        }

        out.write(16);
        for (RewardDrop drop : this.bronzeDrops) {
            CommonUtils.packBoolean(out, drop.wasHeroDrop);
        }

        out.write(16);
        // The rune section opens after the column's 16, the order innerReadFieldBronzeDrops
        // expects.
        out.beginNested();
        for (RewardDrop drop : this.bronzeDrops) {
            // All per-drop rune counts are written before any rune attribute.
            CommonUtils.packInt(out, drop.rune.size());
        }

        // Rune columns use the readers' flattened order: for each drop, its runes in list order.
        out.write(16);
        for (RewardDrop drop : this.bronzeDrops) {
            for (RuneData rune : drop.rune) {
                CommonUtils.packLong(out, rune.iD);
            }
        }

        out.write(16);
        for (RewardDrop drop : this.bronzeDrops) {
            for (RuneData rune : drop.rune) {
                CommonUtils.packInt(out, rune.type.ordinal());
            }
        }

        out.write(16);
        for (RewardDrop drop : this.bronzeDrops) {
            for (RuneData rune : drop.rune) {
                CommonUtils.packInt(out, rune.slot.ordinal());
            }
        }

        out.write(16);
        for (RewardDrop drop : this.bronzeDrops) {
            for (RuneData rune : drop.rune) {
                CommonUtils.packInt(out, rune.rarity.ordinal());
            }
        }

        out.write(16);
        for (RewardDrop drop : this.bronzeDrops) {
            for (RuneData rune : drop.rune) {
                CommonUtils.packInt(out, rune.heroRestriction.ordinal());
            }
        }

        out.write(16);
        for (RewardDrop drop : this.bronzeDrops) {
            for (RuneData rune : drop.rune) {
                CommonUtils.packInt(out, rune.level);
            }
        }

        out.write(16);
        for (RewardDrop drop : this.bronzeDrops) {
            for (RuneData rune : drop.rune) {
                CommonUtils.packInt(out, rune.stars);
            }
        }

        // One bonus map size per rune in flattened order; the reader uses these to know how many
        // keys and values belong to each rune.
        out.write(16);
        for (RewardDrop drop : this.bronzeDrops) {
            for (RuneData rune : drop.rune) {
                CommonUtils.packInt(out, rune.bonuses.size());
            }
        }

        // Remembers each bonus map's key order so the values are written in the same order
        Map bronzeBonusKeys = new HashMap();
        for (RewardDrop drop : this.bronzeDrops) {
            for (RuneData rune : drop.rune) {
                bronzeBonusKeys.put(rune.bonuses, new ArrayList());
                for (String key : rune.bonuses.keySet()) {
                    // Keys go out right after the sizes with no 16 in front, the same place where
                    // the reader reads them without a shouldReadNext step.
                    CommonUtils.packString(out, key);
                    ((List) bronzeBonusKeys.get(rune.bonuses)).add(key);
                }
            }
        }

        // Opens the bonus value section; the reader opens its own after reading all keys.
        out.beginNested();
        for (RewardDrop drop : this.bronzeDrops) {
        }

        out.write(16);
        for (RewardDrop drop : this.bronzeDrops) {
            for (RuneData rune : drop.rune) {
                // Walking the recorded key list, rather than the map, keeps each value column
                // aligned with the keys written above. If a rune's keys were written as b then a,
                // its statType values are written for b then a.
                for (String key : (List<String>) bronzeBonusKeys.get(rune.bonuses)) {
                    CommonUtils.packString(out, rune.bonuses.get(key).statType);
                }
            }
        }

        out.write(16);
        for (RewardDrop drop : this.bronzeDrops) {
            for (RuneData rune : drop.rune) {
                for (String key : (List<String>) bronzeBonusKeys.get(rune.bonuses)) {
                    CommonUtils.packInt(out, rune.bonuses.get(key).bonusType.ordinal());
                }
            }
        }

        out.write(16);
        for (RewardDrop drop : this.bronzeDrops) {
            for (RuneData rune : drop.rune) {
                for (String key : (List<String>) bronzeBonusKeys.get(rune.bonuses)) {
                    CommonUtils.packInt(out, rune.bonuses.get(key).subLevel);
                }
            }
        }

        // Closes the bonus value section before the fusionPoints column, which the reader expects
        // at the rune-section level.
        out.endNested();
        out.write(16);
        for (RewardDrop drop : this.bronzeDrops) {
            for (RuneData rune : drop.rune) {
                CommonUtils.packInt(out, rune.fusionPoints);
            }
        }

        // Closes the bronze rune section.
        out.endNested();
        out.write(16);
        for (RewardDrop drop : this.bronzeDrops) {
            CommonUtils.packInt(out, drop.tier);
        }

        // Closes the bronze section; the monthly drop's field marker follows.
        out.endNested();
        out.write(16);
        out.beginNested();
        // The monthly drop writes its own fields inside this section, which
        // innerReadFieldGoldMonthlyDrop opens with beginNested.
        this.goldMonthlyDrop.writeData(out);
        out.endNested();
        out.write(16);
        out.beginNested();
        // The daily list repeats the bronze layout column for column, starting with its count.
        CommonUtils.packInt(out, this.goldDailyDrops.size());
        out.write(16);
        for (RewardDrop drop : this.goldDailyDrops) {
            CommonUtils.packInt(out, drop.itemType.ordinal());
        }

        out.write(16);
        for (RewardDrop drop : this.goldDailyDrops) {
            CommonUtils.packInt(out, drop.resourceType.ordinal());
        }

        out.write(16);
        for (RewardDrop drop : this.goldDailyDrops) {
            CommonUtils.packInt(out, drop.quantity);
        }

        out.write(16);
        for (RewardDrop drop : this.goldDailyDrops) {
            CommonUtils.packBoolean(out, drop.wasHeroDrop);
        }

        out.write(16);
        out.beginNested();
        for (RewardDrop drop : this.goldDailyDrops) {
            CommonUtils.packInt(out, drop.rune.size());
        }

        out.write(16);
        for (RewardDrop drop : this.goldDailyDrops) {
            for (RuneData rune : drop.rune) {
                CommonUtils.packLong(out, rune.iD);
            }
        }

        out.write(16);
        for (RewardDrop drop : this.goldDailyDrops) {
            for (RuneData rune : drop.rune) {
                CommonUtils.packInt(out, rune.type.ordinal());
            }
        }

        out.write(16);
        for (RewardDrop drop : this.goldDailyDrops) {
            for (RuneData rune : drop.rune) {
                CommonUtils.packInt(out, rune.slot.ordinal());
            }
        }

        out.write(16);
        for (RewardDrop drop : this.goldDailyDrops) {
            for (RuneData rune : drop.rune) {
                CommonUtils.packInt(out, rune.rarity.ordinal());
            }
        }

        out.write(16);
        for (RewardDrop drop : this.goldDailyDrops) {
            for (RuneData rune : drop.rune) {
                CommonUtils.packInt(out, rune.heroRestriction.ordinal());
            }
        }

        out.write(16);
        for (RewardDrop drop : this.goldDailyDrops) {
            for (RuneData rune : drop.rune) {
                CommonUtils.packInt(out, rune.level);
            }
        }

        out.write(16);
        for (RewardDrop drop : this.goldDailyDrops) {
            for (RuneData rune : drop.rune) {
                CommonUtils.packInt(out, rune.stars);
            }
        }

        out.write(16);
        for (RewardDrop drop : this.goldDailyDrops) {
            for (RuneData rune : drop.rune) {
                CommonUtils.packInt(out, rune.bonuses.size());
            }
        }

        // The same per-map record of key order as for bronze, built here for the daily runes.
        Map dailyBonusKeys = new HashMap();
        for (RewardDrop drop : this.goldDailyDrops) {
            for (RuneData rune : drop.rune) {
                dailyBonusKeys.put(rune.bonuses, new ArrayList());
                for (String key : rune.bonuses.keySet()) {
                    CommonUtils.packString(out, key);
                    ((List) dailyBonusKeys.get(rune.bonuses)).add(key);
                }
            }
        }

        // Opens the daily bonus value section.
        out.beginNested();
        for (RewardDrop drop : this.goldDailyDrops) {
        }

        out.write(16);
        for (RewardDrop drop : this.goldDailyDrops) {
            for (RuneData rune : drop.rune) {
                for (String key : (List<String>) dailyBonusKeys.get(rune.bonuses)) {
                    CommonUtils.packString(out, rune.bonuses.get(key).statType);
                }
            }
        }

        out.write(16);
        for (RewardDrop drop : this.goldDailyDrops) {
            for (RuneData rune : drop.rune) {
                for (String key : (List<String>) dailyBonusKeys.get(rune.bonuses)) {
                    CommonUtils.packInt(out, rune.bonuses.get(key).bonusType.ordinal());
                }
            }
        }

        out.write(16);
        for (RewardDrop drop : this.goldDailyDrops) {
            for (RuneData rune : drop.rune) {
                for (String key : (List<String>) dailyBonusKeys.get(rune.bonuses)) {
                    CommonUtils.packInt(out, rune.bonuses.get(key).subLevel);
                }
            }
        }

        // Closes the daily bonus value section.
        out.endNested();
        out.write(16);
        for (RewardDrop drop : this.goldDailyDrops) {
            for (RuneData rune : drop.rune) {
                CommonUtils.packInt(out, rune.fusionPoints);
            }
        }

        // Closes the daily rune section.
        out.endNested();
        out.write(16);
        for (RewardDrop drop : this.goldDailyDrops) {
            CommonUtils.packInt(out, drop.tier);
        }

        // Closes the daily list section. The two scalar fields follow at the top level, matching
        // the optional reads at the end of innerRead.
        out.endNested();
        out.write(16);
        CommonUtils.packString(out, this.gold10xGuarantee);
        out.write(16);
        CommonUtils.packLong(out, this.endTime);
    }

    /**
     * Writes the layout innerReadV1 reads: a packed 42 before each of the five fields, and for
     * each list a count followed by each drop's own writeDataV1 output.
     */
    @Override
    public void writeDataV1(PacketWriter out) throws IOException {
        // Written as a packed int, the same form innerReadV1 checks with unpackInt when headerRead
        // is false.
        CommonUtils.packInt(out, 42);
        // Bronze count, then each drop written in full.
        CommonUtils.packInt(out, this.bronzeDrops.size());

        for (RewardDrop drop : this.bronzeDrops) {
            drop.writeDataV1(out);
        }

        CommonUtils.packInt(out, 42);
        // The monthly drop writes itself after its marker.
        this.goldMonthlyDrop.writeDataV1(out);
        CommonUtils.packInt(out, 42);
        CommonUtils.packInt(out, this.goldDailyDrops.size());

        for (RewardDrop drop : this.goldDailyDrops) {
            drop.writeDataV1(out);
        }

        CommonUtils.packInt(out, 42);
        CommonUtils.packString(out, this.gold10xGuarantee);
        // Marker for endTime, the last field.
        CommonUtils.packInt(out, 42);
        CommonUtils.packLong(out, this.endTime);
    }

    /**
     * Builds a one-line description using the lists' and the drop's own toString for the nested
     * parts. For a default message it reads PossibleChestDrops [bronzeDrops=[],
     * goldMonthlyDrop=..., goldDailyDrops=[], gold10xGuarantee=, endTime=0].
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("PossibleChestDrops [");
        builder.append("bronzeDrops").append('=').append(this.bronzeDrops);
        builder.append(", ").append("goldMonthlyDrop").append('=').append(this.goldMonthlyDrop);
        builder.append(", ").append("goldDailyDrops").append('=').append(this.goldDailyDrops);
        builder.append(", ").append("gold10xGuarantee").append('=').append(this.gold10xGuarantee);
        builder.append(", ").append("endTime").append('=').append(this.endTime);
        builder.append(']');
        return builder.toString();
    }

    /**
     * Returns the same text as FULL_NAME, and can be called without an instance.
     */
    public static String getFullName_Static() {
        return "PossibleChestDrops1";
    }
}
