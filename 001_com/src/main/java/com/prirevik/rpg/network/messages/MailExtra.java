/*
 * Serialises and deserialises a mail message's extra data: a map of typed strings, resource and
 * item amounts keyed by enum, an opened flag, and a list of reward drops that may carry runes with
 * bonus maps. There are two wire formats. In the current one, writeData puts the tag 16 before
 * each field and stores lists column by column. In the V1 one, writeDataV1 puts the int 42 before
 * each section and interleaves keys with values. The reading constructor picks the format from the
 * first byte and passes the rest to innerRead or innerReadV1. innerRead calls the field readers in
 * the same order writeData writes the fields, so any reordering must be made on both sides; enum
 * values travel as ordinals, and ordinals out of range read back as that enum's DEFAULT.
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

public class MailExtra extends GruntMessage {
    /**
     * Same string the constructors pass to super and getFullName_Static returns.
     */
    private static final String FULL_NAME = "MailExtra1";
    /**
     * Typed string values of the mail. The reader replaces this map outright when the field is
     * present; innerReadV1 puts a HashMap here instead of an EnumMap.
     */
    public Map<MailExtraDataType, String> data = new EnumMap<>(MailExtraDataType.class);
    /**
     * Resource amounts attached to the mail, keyed by resource type. Both writers unbox each value
     * with intValue, so entries are expected to hold non-null amounts.
     */
    public Map<ResourceType, Integer> resourceAttachments = new EnumMap<>(ResourceType.class);
    /**
     * Item amounts attached to the mail, keyed by item type. It is handled exactly like
     * resourceAttachments in both formats.
     */
    public Map<ItemType, Integer> itemAttachments = new EnumMap<>(ItemType.class);
    /**
     * Boxed flag. Both writers call booleanValue on it, and the readers replace it through
     * Boolean.valueOf.
     */
    public Boolean opened = false;
    /**
     * Reward drops stored column by column in the current format. The initial capacity of 0 only
     * sizes the empty default list.
     */
    public List<RewardDrop> attachments = new ArrayList<>(0);

    /**
     * Builds an empty message with the default field values, ready to be filled in and written.
     */
    public MailExtra() {
        super("MailExtra1");
    }

    /**
     * Reads a message from the packet. An empty remaining body counts as V1 with all defaults. The
     * leading byte '*' selects the V1 layout and '+' selects the current layout.
     */
    public MailExtra(PacketReader in) throws IOException {
        super("MailExtra1", in);
        // Nothing left after the base class header, so no field is read and only the version is
        // recorded.
        if (in.available() == 0) {
            this.setVersion(ProtocolVersion.V1);
        } else {
            // '*' followed by three zero bytes marks the V1 format, '+' the current one
            int versionByte = in.read();
            if (versionByte == '*') {
                if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
                    this.setVersion(ProtocolVersion.V1);
                    // skipMarker is true because the '*' marker has already been consumed here, so
                    // innerReadV1 must not look for another 42 before the data section.
                    this.innerReadV1(in, true);
                }
            } else {
                // Any first byte other than '*' or '+' aborts construction with an unchecked
                // exception that shows the byte as a number.
                if (versionByte != '+') {
                    throw new RuntimeException("Incompatable grunt version '" + versionByte + "'");
                }

                this.innerRead(in);
            }
        }

    }

    /**
     * Reads the current format's fields in writeData's order: data, resourceAttachments,
     * itemAttachments, opened, attachments. It returns false as soon as a field reader reports
     * STOP and true once every field has been handled. Fields cut off by the end of input keep
     * their current values.
     */
    protected boolean innerRead(PacketReader in) throws IOException {
        if (!this.innerReadFieldData(in)) {
            return false;
        } else if (!this.innerReadFieldResourceAttachments(in)) {
            return false;
        } else if (!this.innerReadFieldItemAttachments(in)) {
            return false;
        } else {
            // The opened flag has no helper method. It is read inline with the same tag check the
            // other fields use.
            if (in.available() != 0) {
                // shouldReadNext is given the expected tag 16. READ means the value follows, STOP
                // ends the whole read with false, and any other result leaves the field unchanged.
                switch (shouldReadNext(16, in)) {
                case READ:
                    this.opened = Boolean.valueOf(CommonUtils.unpackBoolean(in));
                    break;
                case STOP:
                    return false;
                default:
                    break;
                }
            }

            if (!this.innerReadFieldAttachments(in)) {
                return false;
            }

            return true;
        }
    }

    /**
     * Reads the data map as two columns. First comes a count, then that many key ordinals, then
     * the same number of strings. The strings are paired with the keys by position. With no input
     * left, or a result other than READ or STOP, the existing map is kept.
     */
    protected boolean innerReadFieldData(PacketReader in) throws IOException {
        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
            case READ: {
                List<Integer> sizes = new ArrayList<>();
                // A fresh EnumMap is made before any entry is read, so a READ discards whatever
                // the field held before.
                this.data = new EnumMap<>(MailExtraDataType.class);
                sizes.add(CommonUtils.unpackSize(in));
                List<List<MailExtraDataType>> keyLists = new ArrayList<>();
                keyLists.add(new ArrayList<>());
                int keyCount = sizes.get(0);

                for (int i = 0; i < keyCount; ++i) {
                    int ordinal = CommonUtils.unpackInt(in);
                    // Out-of-range ordinals fall back rather than throw. For example, with five
                    // constants, an ordinal of 7 or -1 becomes MailExtraDataType.DEFAULT.
                    MailExtraDataType type = ordinal >= 0 && ordinal < MailExtraDataType.valuesCached().length
                            ? MailExtraDataType.valuesCached()[ordinal] : MailExtraDataType.DEFAULT;
                    keyLists.get(0).add(type);
                }

                List<List<String>> valueLists = new ArrayList<>();
                valueLists.add(new ArrayList<>());
                int valueCount = sizes.get(0);

                for (int i = 0; i < valueCount; ++i) {
                    String value = CommonUtils.unpackString(in);
                    valueLists.get(0).add(value);
                }

                List<MailExtraDataType> keys = keyLists.get(0);
                List<String> values = valueLists.get(0);
                int entryCount = sizes.get(0);

                // Keys and values are joined by index. Duplicate keys, such as two unknown
                // ordinals that both became DEFAULT, collapse into one entry that holds the later
                // value.
                for (int i = 0; i < entryCount; ++i) {
                    this.data.put(keys.get(i), values.get(i));
                }
                break;
            }
            case STOP:
                return false;
            // A result other than READ or STOP skips the field but still lets the remaining fields
            // be read.
            default:
                break;
            }
        }

        return true;
    }

    /**
     * Same columnar layout as innerReadFieldData: count, resource ordinals, then int amounts,
     * joined by index into a fresh EnumMap.
     */
    protected boolean innerReadFieldResourceAttachments(PacketReader in) throws IOException {
        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
            case READ: {
                List<Integer> sizes = new ArrayList<>();
                this.resourceAttachments = new EnumMap<>(ResourceType.class);
                sizes.add(CommonUtils.unpackSize(in));
                List<List<ResourceType>> keyLists = new ArrayList<>();
                keyLists.add(new ArrayList<>());
                int keyCount = sizes.get(0);

                for (int i = 0; i < keyCount; ++i) {
                    int ordinal = CommonUtils.unpackInt(in);
                    ResourceType resource = ordinal >= 0 && ordinal < ResourceType.valuesCached().length
                            ? ResourceType.valuesCached()[ordinal] : ResourceType.DEFAULT;
                    keyLists.get(0).add(resource);
                }

                List<List<Integer>> valueLists = new ArrayList<>();
                valueLists.add(new ArrayList<>());
                int valueCount = sizes.get(0);

                for (int i = 0; i < valueCount; ++i) {
                    Integer amount = CommonUtils.unpackInt(in);
                    valueLists.get(0).add(amount);
                }

                List<ResourceType> keys = keyLists.get(0);
                List<Integer> values = valueLists.get(0);
                int entryCount = sizes.get(0);

                for (int i = 0; i < entryCount; ++i) {
                    this.resourceAttachments.put(keys.get(i), values.get(i));
                }
                break;
            }
            case STOP:
                return false;
            default:
                break;
            }
        }

        return true;
    }

    /**
     * Same columnar layout for item attachments: count, item ordinals, then int amounts, joined by
     * index into a fresh EnumMap.
     */
    protected boolean innerReadFieldItemAttachments(PacketReader in) throws IOException {
        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
            case READ: {
                List<Integer> sizes = new ArrayList<>();
                this.itemAttachments = new EnumMap<>(ItemType.class);
                sizes.add(CommonUtils.unpackSize(in));
                List<List<ItemType>> keyLists = new ArrayList<>();
                keyLists.add(new ArrayList<>());
                int keyCount = sizes.get(0);

                for (int i = 0; i < keyCount; ++i) {
                    int ordinal = CommonUtils.unpackInt(in);
                    ItemType item = ordinal >= 0 && ordinal < ItemType.valuesCached().length
                            ? ItemType.valuesCached()[ordinal] : ItemType.DEFAULT;
                    keyLists.get(0).add(item);
                }

                List<List<Integer>> valueLists = new ArrayList<>();
                valueLists.add(new ArrayList<>());
                int valueCount = sizes.get(0);

                for (int i = 0; i < valueCount; ++i) {
                    Integer amount = CommonUtils.unpackInt(in);
                    valueLists.get(0).add(amount);
                }

                List<ItemType> keys = keyLists.get(0);
                List<Integer> values = valueLists.get(0);
                int entryCount = sizes.get(0);

                for (int i = 0; i < entryCount; ++i) {
                    this.itemAttachments.put(keys.get(i), values.get(i));
                }
                break;
            }
            case STOP:
                return false;
            default:
                break;
            }
        }

        return true;
    }

    /**
     * Reads the reward drop list inside a nested section. First come the drop count, then one
     * column per drop field, so each column holds one value per drop in list order. For example,
     * with two drops, the itemType column holds two ints, then the resourceType column holds two
     * more. The runes form a second nested section with their own columns, and the bonus values
     * form a third.
     */
    protected boolean innerReadFieldAttachments(PacketReader in) throws IOException {
        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
            case READ: {
                // Opens the nested section that writeData opens after the attachments tag. The
                // matching endNested is at the end of this case.
                in.beginNested();
                int dropCount = CommonUtils.unpackSize(in);
                // initialCapacity bounds the preallocation by the bytes actually left. A count of
                // 1000000 with 20 bytes left reserves 20 slots, and a negative count reserves 0
                // and makes the loop below run zero times.
                this.attachments = new ArrayList<>(initialCapacity(dropCount, in));

                // Every drop is created with its defaults before any column is read, because the
                // columns that follow fill one field across all drops at a time.
                for (int i = 0; i < dropCount; ++i) {
                    RewardDrop drop = new RewardDrop();
                    this.attachments.add(drop);
                }

                // itemType column: one ordinal per drop. Out-of-range values map to
                // ItemType.DEFAULT.
                if (in.available() != 0) {
                    switch (shouldReadNext(16, in)) {
                    case READ:
                        for (RewardDrop drop : this.attachments) {
                            int ordinal = CommonUtils.unpackInt(in);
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

                // resourceType column: one ordinal per drop, mapped the same way onto
                // ResourceType.
                if (in.available() != 0) {
                    switch (shouldReadNext(16, in)) {
                    case READ:
                        for (RewardDrop drop : this.attachments) {
                            int ordinal = CommonUtils.unpackInt(in);
                            drop.resourceType = ordinal >= 0 && ordinal < ResourceType.valuesCached().length
                                    ? ResourceType.valuesCached()[ordinal] : ResourceType.DEFAULT;
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // quantity column: one int per drop, taken in list order.
                if (in.available() != 0) {
                    switch (shouldReadNext(16, in)) {
                    case READ:
                        for (RewardDrop drop : this.attachments) {
                            drop.quantity = CommonUtils.unpackInt(in);
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // wasHeroDrop column: one packed boolean per drop.
                if (in.available() != 0) {
                    switch (shouldReadNext(16, in)) {
                    case READ:
                        for (RewardDrop drop : this.attachments) {
                            drop.wasHeroDrop = CommonUtils.unpackBoolean(in);
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // Rune section. It is nested and starts with one rune count per drop. Each
                // following column then covers all runes of all drops, drop by drop. For example,
                // drops holding 2 and 1 runes give count entries 2 and 1, and each rune column
                // then holds 3 values.
                if (in.available() != 0) {
                    switch (shouldReadNext(16, in)) {
                    case READ: {
                        in.beginNested();
                        for (RewardDrop drop : this.attachments) {
                            // Each count is clamped for capacity the same way as the drop count.
                            // The loop still creates exactly runeCount default RuneData objects.
                            int runeCount = CommonUtils.unpackSize(in);
                            drop.rune = new ArrayList<>(initialCapacity(runeCount, in));

                            for (int i = 0; i < runeCount; ++i) {
                                RuneData runeData = new RuneData();
                                drop.rune.add(runeData);
                            }
                        }

                        // iD column: one packed long per rune, over all drops in order.
                        if (in.available() != 0) {
                            switch (shouldReadNext(16, in)) {
                            case READ:
                                for (RewardDrop drop : this.attachments) {
                                    for (RuneData runeData : drop.rune) {
                                        runeData.iD = CommonUtils.unpackLong(in);
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                            }
                        }

                        // type column: one RuneSetType ordinal per rune. Out-of-range ordinals
                        // become RuneSetType.DEFAULT, and the slot, rarity and heroRestriction
                        // columns below use the same mapping with their own enums.
                        if (in.available() != 0) {
                            switch (shouldReadNext(16, in)) {
                            case READ:
                                for (RewardDrop drop : this.attachments) {
                                    for (RuneData runeData : drop.rune) {
                                        int ordinal = CommonUtils.unpackInt(in);
                                        runeData.type = ordinal >= 0 && ordinal < RuneSetType.valuesCached().length
                                                ? RuneSetType.valuesCached()[ordinal] : RuneSetType.DEFAULT;
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                            }
                        }

                        if (in.available() != 0) {
                            switch (shouldReadNext(16, in)) {
                            case READ:
                                for (RewardDrop drop : this.attachments) {
                                    for (RuneData runeData : drop.rune) {
                                        int ordinal = CommonUtils.unpackInt(in);
                                        runeData.slot = ordinal >= 0 && ordinal < RuneEquipSlot.valuesCached().length
                                                ? RuneEquipSlot.valuesCached()[ordinal] : RuneEquipSlot.DEFAULT;
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                            }
                        }

                        if (in.available() != 0) {
                            switch (shouldReadNext(16, in)) {
                            case READ:
                                for (RewardDrop drop : this.attachments) {
                                    for (RuneData runeData : drop.rune) {
                                        int ordinal = CommonUtils.unpackInt(in);
                                        runeData.rarity = ordinal >= 0 && ordinal < Rarity.valuesCached().length
                                                ? Rarity.valuesCached()[ordinal] : Rarity.DEFAULT;
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                            }
                        }

                        if (in.available() != 0) {
                            switch (shouldReadNext(16, in)) {
                            case READ:
                                for (RewardDrop drop : this.attachments) {
                                    for (RuneData runeData : drop.rune) {
                                        int ordinal = CommonUtils.unpackInt(in);
                                        runeData.heroRestriction = ordinal >= 0 && ordinal < UnitType.valuesCached().length
                                                ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                            }
                        }

                        // level column: one int per rune across all drops.
                        if (in.available() != 0) {
                            switch (shouldReadNext(16, in)) {
                            case READ:
                                for (RewardDrop drop : this.attachments) {
                                    for (RuneData runeData : drop.rune) {
                                        runeData.level = CommonUtils.unpackInt(in);
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                            }
                        }

                        // stars column: one int per rune across all drops.
                        if (in.available() != 0) {
                            switch (shouldReadNext(16, in)) {
                            case READ:
                                for (RewardDrop drop : this.attachments) {
                                    for (RuneData runeData : drop.rune) {
                                        runeData.stars = CommonUtils.unpackInt(in);
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                            }
                        }

                        // Bonus maps go on the wire in three parts. First come one size per rune,
                        // flattened across all drops. Next come all the string keys, rune by rune.
                        // Last comes a further nested section whose columns hold statType,
                        // bonusType and subLevel for every bonus in that flattened order.
                        if (in.available() != 0) {
                            switch (shouldReadNext(16, in)) {
                            case READ: {
                                List<Integer> bonusCounts = new ArrayList<>();
                                for (RewardDrop drop : this.attachments) {
                                    for (RuneData runeData : drop.rune) {
                                        // Every rune gets a new empty HashMap here, before any key
                                        // is read, so bonuses from before the read are dropped.
                                        runeData.bonuses = new HashMap<>(0);
                                        bonusCounts.add(CommonUtils.unpackSize(in));
                                    }
                                }

                                // keyIndex walks the flattened rune order. For example, runes
                                // holding 2, 0 and 1 bonuses read 2 keys, then none, then 1 key,
                                // into lists at indexes 0, 1 and 2.
                                List<List<String>> bonusKeys = new ArrayList<>();
                                int keyIndex = 0;
                                for (RewardDrop drop : this.attachments) {
                                    for (RuneData runeData : drop.rune) {
                                        bonusKeys.add(new ArrayList<>());
                                        int bonusCount = bonusCounts.get(keyIndex);

                                        for (int i = 0; i < bonusCount; ++i) {
                                            String key = CommonUtils.unpackString(in);
                                            bonusKeys.get(keyIndex).add(key);
                                        }

                                        ++keyIndex;
                                    }
                                }

                                List<List<RuneBonusData>> bonusValues = new ArrayList<>();
                                // Opens the nested section for bonus values. It matches the
                                // beginNested that writeData issues after writing the keys.
                                in.beginNested();
                                // Creates the default RuneBonusData objects, one list per rune
                                // indexed like bonusKeys, so the value columns below can fill them
                                // in place.
                                int valueIndex = 0;
                                for (RewardDrop drop : this.attachments) {
                                    for (RuneData runeData : drop.rune) {
                                        bonusValues.add(new ArrayList<>());
                                        int bonusCount = bonusCounts.get(valueIndex);

                                        for (int i = 0; i < bonusCount; ++i) {
                                            RuneBonusData bonus = new RuneBonusData();
                                            bonusValues.get(valueIndex).add(bonus);
                                        }

                                        ++valueIndex;
                                    }
                                }

                                // statType column: one string per bonus. runeIndex selects the
                                // same flattened list that received that rune's keys.
                                if (in.available() != 0) {
                                    switch (shouldReadNext(16, in)) {
                                    case READ: {
                                        int runeIndex = 0;
                                        for (RewardDrop drop : this.attachments) {
                                            for (RuneData runeData : drop.rune) {
                                                for (RuneBonusData bonus : bonusValues.get(runeIndex)) {
                                                    bonus.statType = CommonUtils.unpackString(in);
                                                }

                                                ++runeIndex;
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

                                // bonusType column: one RuneBonusType ordinal per bonus, in the
                                // same flattened order as the statType column.
                                if (in.available() != 0) {
                                    switch (shouldReadNext(16, in)) {
                                    case READ: {
                                        int runeIndex = 0;
                                        for (RewardDrop drop : this.attachments) {
                                            for (RuneData runeData : drop.rune) {
                                                for (RuneBonusData bonus : bonusValues.get(runeIndex)) {
                                                    int ordinal = CommonUtils.unpackInt(in);
                                                    bonus.bonusType = ordinal >= 0 && ordinal < RuneBonusType.valuesCached().length
                                                            ? RuneBonusType.valuesCached()[ordinal] : RuneBonusType.DEFAULT;
                                                }

                                                ++runeIndex;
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

                                // subLevel column: one int per bonus, in the same order again.
                                if (in.available() != 0) {
                                    switch (shouldReadNext(16, in)) {
                                    case READ: {
                                        int runeIndex = 0;
                                        for (RewardDrop drop : this.attachments) {
                                            for (RuneData runeData : drop.rune) {
                                                for (RuneBonusData bonus : bonusValues.get(runeIndex)) {
                                                    bonus.subLevel = CommonUtils.unpackInt(in);
                                                }

                                                ++runeIndex;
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

                                // Closes the bonus value section before the pairs are placed in
                                // the maps.
                                in.endNested();
                                // Joins the key list and value list of each rune by position into
                                // its map. For counts 2, 0, 1, rune 0 gets 2 pairs, rune 1 stays
                                // empty and rune 2 gets 1 pair. If a key repeats within a rune,
                                // the later value wins.
                                int entryIndex = 0;
                                for (RewardDrop drop : this.attachments) {
                                    for (RuneData runeData : drop.rune) {
                                        List<String> keys = bonusKeys.get(entryIndex);
                                        List<RuneBonusData> values = bonusValues.get(entryIndex);
                                        int bonusCount = bonusCounts.get(entryIndex);

                                        for (int i = 0; i < bonusCount; ++i) {
                                            runeData.bonuses.put(keys.get(i), values.get(i));
                                        }

                                        ++entryIndex;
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

                        // fusionPoints column: one int per rune. It is still inside the rune
                        // section and after the bonus data.
                        if (in.available() != 0) {
                            switch (shouldReadNext(16, in)) {
                            case READ:
                                for (RewardDrop drop : this.attachments) {
                                    for (RuneData runeData : drop.rune) {
                                        runeData.fusionPoints = CommonUtils.unpackInt(in);
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                            }
                        }

                        // Closes the rune section opened at the start of this case.
                        in.endNested();
                        break;
                    }
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // tier column: one int per drop. It follows the whole rune section, matching
                // writeData's order.
                if (in.available() != 0) {
                    switch (shouldReadNext(16, in)) {
                    case READ:
                        for (RewardDrop drop : this.attachments) {
                            drop.tier = CommonUtils.unpackInt(in);
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // Closes the attachments section opened at the start of the READ case.
                in.endNested();
                break;
            }
            case STOP:
                return false;
            default:
                break;
            }
        }

        return true;
    }

    /**
     * Reads the V1 layout. Each section is introduced by the int 42 and lists its entries as
     * interleaved key and value pairs. The sections must arrive in order, and a later section is
     * tried only if the earlier marker matched. A section that is missing leaves its field and all
     * later fields at their current values.
     */
    public void innerReadV1(PacketReader in, boolean skipMarker) throws IOException {
        // With skipMarker false, one int is consumed and must equal 42 before the data section is
        // read. With true, the caller has already consumed the marker.
        if (skipMarker || in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
            int dataCount = CommonUtils.unpackInt(in);
            // A HashMap replaces the EnumMap here, with its capacity bounded by the bytes left.
            this.data = new HashMap<>(initialCapacity(dataCount, in));

            for (int i = 0; i < dataCount; ++i) {
                int ordinal = CommonUtils.unpackInt(in);
                MailExtraDataType type = ordinal >= 0 && ordinal < MailExtraDataType.valuesCached().length
                        ? MailExtraDataType.valuesCached()[ordinal] : MailExtraDataType.DEFAULT;
                String value = CommonUtils.unpackString(in);
                this.data.put(type, value);
            }

            // Resource section: marker 42, a count, then ordinal and amount pairs. An unknown
            // ordinal becomes ResourceType.DEFAULT, and a later duplicate overwrites an earlier
            // one.
            if (in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
                int resourceCount = CommonUtils.unpackInt(in);
                this.resourceAttachments = new HashMap<>(initialCapacity(resourceCount, in));

                for (int i = 0; i < resourceCount; ++i) {
                    int ordinal = CommonUtils.unpackInt(in);
                    ResourceType resource = ordinal >= 0 && ordinal < ResourceType.valuesCached().length
                            ? ResourceType.valuesCached()[ordinal] : ResourceType.DEFAULT;
                    Integer amount = CommonUtils.unpackInt(in);
                    this.resourceAttachments.put(resource, amount);
                }

                // Item section in the same pair layout. It is reached only when the resource
                // marker matched.
                if (in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
                    int itemCount = CommonUtils.unpackInt(in);
                    this.itemAttachments = new HashMap<>(initialCapacity(itemCount, in));

                    for (int i = 0; i < itemCount; ++i) {
                        int ordinal = CommonUtils.unpackInt(in);
                        ItemType item = ordinal >= 0 && ordinal < ItemType.valuesCached().length
                                ? ItemType.valuesCached()[ordinal] : ItemType.DEFAULT;
                        Integer amount = CommonUtils.unpackInt(in);
                        this.itemAttachments.put(item, amount);
                    }

                    // The opened flag has its own marker. The drop list that follows is read only
                    // after this flag has been read.
                    if (in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
                        this.opened = Boolean.valueOf(CommonUtils.unpackBoolean(in));
                        if (in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
                            int dropCount = CommonUtils.unpackInt(in);
                            this.attachments = new ArrayList<>(initialCapacity(dropCount, in));

                            for (int i = 0; i < dropCount; ++i) {
                                RewardDrop drop = new RewardDrop();
                                // Each drop reads its own V1 body with skipMarker false, so
                                // RewardDrop.innerReadV1 is handed the marker check for each drop.
                                drop.innerReadV1(in, false);
                                this.attachments.add(drop);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes the current format in the order innerRead expects. Each field gets the tag 16, maps
     * are written as a count followed by a key column and then a value column, and the drop list
     * and its runes are written column by column inside nested sections.
     */
    @Override
    public void writeData(PacketWriter out) throws IOException {
        // every field is preceded by the tag byte 16
        out.write(16);
        CommonUtils.packInt(out, this.data.size());
        // Records the order in which the keys were written so that the values follow the same
        // order. The reader pairs keys with values by position.
        Map<Map<MailExtraDataType, String>, List<MailExtraDataType>> dataKeys = new HashMap<>();
        dataKeys.put(this.data, new ArrayList<>());
        for (MailExtraDataType type : this.data.keySet()) {
            CommonUtils.packInt(out, type.ordinal());
            dataKeys.get(this.data).add(type);
        }

        for (MailExtraDataType type : dataKeys.get(this.data)) {
            CommonUtils.packString(out, this.data.get(type));
        }

        // Resource section: tag, size, ordinals in iteration order, then the amounts in that same
        // recorded order.
        out.write(16);
        CommonUtils.packInt(out, this.resourceAttachments.size());
        Map<Map<ResourceType, Integer>, List<ResourceType>> resourceKeys = new HashMap<>();
        resourceKeys.put(this.resourceAttachments, new ArrayList<>());
        for (ResourceType resource : this.resourceAttachments.keySet()) {
            CommonUtils.packInt(out, resource.ordinal());
            resourceKeys.get(this.resourceAttachments).add(resource);
        }

        for (ResourceType resource : resourceKeys.get(this.resourceAttachments)) {
            CommonUtils.packInt(out, this.resourceAttachments.get(resource).intValue());
        }

        // Item section in the same layout as the resource section.
        out.write(16);
        CommonUtils.packInt(out, this.itemAttachments.size());
        Map<Map<ItemType, Integer>, List<ItemType>> itemKeys = new HashMap<>();
        itemKeys.put(this.itemAttachments, new ArrayList<>());
        for (ItemType item : this.itemAttachments.keySet()) {
            CommonUtils.packInt(out, item.ordinal());
            itemKeys.get(this.itemAttachments).add(item);
        }

        for (ItemType item : itemKeys.get(this.itemAttachments)) {
            CommonUtils.packInt(out, this.itemAttachments.get(item).intValue());
        }

        // Tag and packed value for the opened flag. The reader handles this field inline between
        // itemAttachments and attachments.
        out.write(16);
        CommonUtils.packBoolean(out, this.opened.booleanValue());
        out.write(16);
        // Opens the attachments section that innerReadFieldAttachments opens with beginNested
        // after reading this tag.
        out.beginNested();
        CommonUtils.packInt(out, this.attachments.size());
        // Each drop field is written as one tagged column covering all drops, in the order the
        // reader fills them: itemType, resourceType, quantity and wasHeroDrop.
        out.write(16);
        for (RewardDrop drop : this.attachments) {
            CommonUtils.packInt(out, drop.itemType.ordinal());
        }

        out.write(16);
        for (RewardDrop drop : this.attachments) {
            CommonUtils.packInt(out, drop.resourceType.ordinal());
        }

        out.write(16);
        for (RewardDrop drop : this.attachments) {
            CommonUtils.packInt(out, drop.quantity);
        }

        out.write(16);
        for (RewardDrop drop : this.attachments) {
            CommonUtils.packBoolean(out, drop.wasHeroDrop);
        }

        out.write(16);
        // Opens the rune section. Its first column holds each drop's rune count, and the reader
        // uses these counts to create the RuneData objects before the remaining columns arrive.
        out.beginNested();
        for (RewardDrop drop : this.attachments) {
            CommonUtils.packInt(out, drop.rune.size());
        }

        // Rune columns follow, each covering every rune of every drop in list order: iD, type,
        // slot, rarity, heroRestriction, level and stars.
        out.write(16);
        for (RewardDrop drop : this.attachments) {
            for (RuneData runeData : drop.rune) {
                CommonUtils.packLong(out, runeData.iD);
            }
        }

        out.write(16);
        for (RewardDrop drop : this.attachments) {
            for (RuneData runeData : drop.rune) {
                CommonUtils.packInt(out, runeData.type.ordinal());
            }
        }

        out.write(16);
        for (RewardDrop drop : this.attachments) {
            for (RuneData runeData : drop.rune) {
                CommonUtils.packInt(out, runeData.slot.ordinal());
            }
        }

        out.write(16);
        for (RewardDrop drop : this.attachments) {
            for (RuneData runeData : drop.rune) {
                CommonUtils.packInt(out, runeData.rarity.ordinal());
            }
        }

        out.write(16);
        for (RewardDrop drop : this.attachments) {
            for (RuneData runeData : drop.rune) {
                CommonUtils.packInt(out, runeData.heroRestriction.ordinal());
            }
        }

        out.write(16);
        for (RewardDrop drop : this.attachments) {
            for (RuneData runeData : drop.rune) {
                CommonUtils.packInt(out, runeData.level);
            }
        }

        out.write(16);
        for (RewardDrop drop : this.attachments) {
            for (RuneData runeData : drop.rune) {
                CommonUtils.packInt(out, runeData.stars);
            }
        }

        // Bonus sizes, one per rune in the flattened order. The reader uses them to size both the
        // key lists and the value lists.
        out.write(16);
        for (RewardDrop drop : this.attachments) {
            for (RuneData runeData : drop.rune) {
                CommonUtils.packInt(out, runeData.bonuses.size());
            }
        }

        // Records the key iteration order for each rune's bonus map so the value columns can
        // follow it. Runes whose bonuses are the same map share one entry here, which still
        // gives the same order.
        Map<Map<String, RuneBonusData>, List<String>> bonusKeys = new IdentityHashMap<>();
        for (RewardDrop drop : this.attachments) {
            for (RuneData runeData : drop.rune) {
                bonusKeys.put(runeData.bonuses, new ArrayList<>());
                for (String key : runeData.bonuses.keySet()) {
                    CommonUtils.packString(out, key);
                    bonusKeys.get(runeData.bonuses).add(key);
                }
            }
        }

        // Opens the bonus value section that the reader opens after reading all the keys.
        out.beginNested();
        // counterpart of the reader's pass that creates the bonus objects; writes nothing
        for (RewardDrop drop : this.attachments) {
        }

        // Value columns walk each rune's recorded key order. The nth statType, bonusType and
        // subLevel therefore belong to the nth key the reader stored for that rune.
        out.write(16);
        for (RewardDrop drop : this.attachments) {
            for (RuneData runeData : drop.rune) {
                for (String key : bonusKeys.get(runeData.bonuses)) {
                    CommonUtils.packString(out, runeData.bonuses.get(key).statType);
                }
            }
        }

        out.write(16);
        for (RewardDrop drop : this.attachments) {
            for (RuneData runeData : drop.rune) {
                for (String key : bonusKeys.get(runeData.bonuses)) {
                    CommonUtils.packInt(out, runeData.bonuses.get(key).bonusType.ordinal());
                }
            }
        }

        out.write(16);
        for (RewardDrop drop : this.attachments) {
            for (RuneData runeData : drop.rune) {
                for (String key : bonusKeys.get(runeData.bonuses)) {
                    CommonUtils.packInt(out, runeData.bonuses.get(key).subLevel);
                }
            }
        }

        // Closes the bonus value section. fusionPoints is then written inside the rune section, as
        // the reader expects.
        out.endNested();
        out.write(16);
        for (RewardDrop drop : this.attachments) {
            for (RuneData runeData : drop.rune) {
                CommonUtils.packInt(out, runeData.fusionPoints);
            }
        }

        // Closes the rune section. The tier column follows it at the drop level.
        out.endNested();
        out.write(16);
        for (RewardDrop drop : this.attachments) {
            CommonUtils.packInt(out, drop.tier);
        }

        // Closes the attachments section opened before the drop count.
        out.endNested();
    }

    /**
     * Writes the V1 layout read by innerReadV1. Each section is introduced by the int 42, every
     * section is always written, and maps are written as interleaved ordinal and value pairs.
     */
    @Override
    public void writeDataV1(PacketWriter out) throws IOException {
        CommonUtils.packInt(out, 42);
        CommonUtils.packInt(out, this.data.size());
        for (Map.Entry<MailExtraDataType, String> entry : this.data.entrySet()) {
            CommonUtils.packInt(out, entry.getKey().ordinal());
            CommonUtils.packString(out, entry.getValue());
        }

        CommonUtils.packInt(out, 42);
        CommonUtils.packInt(out, this.resourceAttachments.size());
        for (Map.Entry<ResourceType, Integer> entry : this.resourceAttachments.entrySet()) {
            CommonUtils.packInt(out, entry.getKey().ordinal());
            CommonUtils.packInt(out, entry.getValue().intValue());
        }

        CommonUtils.packInt(out, 42);
        CommonUtils.packInt(out, this.itemAttachments.size());
        for (Map.Entry<ItemType, Integer> entry : this.itemAttachments.entrySet()) {
            CommonUtils.packInt(out, entry.getKey().ordinal());
            CommonUtils.packInt(out, entry.getValue().intValue());
        }

        CommonUtils.packInt(out, 42);
        CommonUtils.packBoolean(out, this.opened.booleanValue());
        CommonUtils.packInt(out, 42);
        CommonUtils.packInt(out, this.attachments.size());
        // Each drop writes its own V1 body. RewardDrop.innerReadV1 reads it back with skipMarker
        // false.
        for (RewardDrop drop : this.attachments) {
            drop.writeDataV1(out);
        }

    }

    /**
     * Lists all five fields by their own toString forms, inside "MailExtra [...]".
     */
    @Override
    public String toString() {
        String dataPart = "data=" + this.data;
        String resourcePart = ", resourceAttachments=" + this.resourceAttachments;
        String itemPart = ", itemAttachments=" + this.itemAttachments;
        String openedPart = ", opened=" + this.opened;
        String attachmentsPart = ", attachments=" + this.attachments;
        return "MailExtra [" + dataPart + resourcePart + itemPart + openedPart + attachmentsPart + "]";
    }

    /**
     * Static access to the message name, with no instance needed. It is the same string used by
     * the constructors.
     */
    public static String getFullName_Static() {
        return "MailExtra1";
    }

    /**
     * Keeps a count read from the packet from reserving more slots than there are bytes left. The
     * result lies between 0 and in.available(); for example, a count of 50 with 8 bytes left gives
     * 8.
     */
    private static int initialCapacity(int count, PacketReader in) throws IOException {
        return Math.max(0, Math.min(count, in.available()));
    }
}
