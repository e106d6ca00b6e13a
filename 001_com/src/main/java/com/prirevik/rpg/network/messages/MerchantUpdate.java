/*
 * Carries a merchant's state on the network as a GruntMessage and converts it to and from two wire
 * layouts. The state is a type plus a MerchantData record: auto-refresh time, an inventory of
 * priced items whose reward drops hold runes with bonus maps, stamina memory, expiration, cooldown
 * and an unlock flag. The reading constructor looks at the first byte to choose a layout. The
 * older marker-based layout is read by innerReadV1; the newer column layout is read by innerRead,
 * then innerReadFieldData. In the newer layout each field is guarded by a shouldReadNext check,
 * and lists are stored column by column: counts first, then one field for every element before the
 * next field starts.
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

/**
 * Instances are mutable holders whose public fields the readers overwrite in place. A field the
 * stream does not supply keeps whatever value it held before, which for a new instance is the
 * default set in its declaration.
 */
public class MerchantUpdate extends GruntMessage {
    /**
     * Name handed to the GruntMessage constructor by both constructors below, so every instance
     * carries the same name, whether it was built empty or read from a stream.
     */
    private static final String FULL_NAME = "MerchantUpdate1";

    /**
     * Static access to the same name the constructors pass to the superclass, usable where no
     * MerchantUpdate instance exists.
     */
    public static String getFullName_Static() {
        return FULL_NAME;
    }

    /**
     * Starts at DEFAULT so that a message read from an empty stream, or one whose type field is
     * skipped, still holds a valid enum value. The same constant is the fallback whenever a
     * decoded ordinal is out of range.
     */
    public MerchantType type = MerchantType.DEFAULT;
    /**
     * Starts as an empty record so writeData and toString can use it on a freshly built message
     * without a null check. The readers replace it with a new MerchantData when they reach the
     * data field rather than filling the old one.
     */
    public MerchantData data = new MerchantData();

    /**
     * Builds an outgoing message. Callers set type and data on it and then write it with writeData
     * or writeDataV1.
     */
    public MerchantUpdate() {
        super(FULL_NAME);
    }

    /**
     * Decodes a message from reader. The byte that follows selects the layout: none left, 42, 43,
     * or anything else.
     */
    public MerchantUpdate(PacketReader reader) throws IOException {
        super(FULL_NAME, reader);
        // Holds the byte read below. It is assigned inside the first else-if condition and reused
        // by the later branches, so the selector byte is read only once.
        int markerOrVersion;
        // An empty stream is taken as a version 1 message with every field at its default: type
        // DEFAULT and an empty MerchantData.
        if ((reader.available() == 0)) {
            this.setVersion(ProtocolVersion.V1);
        } else if ((markerOrVersion = reader.read()) == 42) {
            // old version
            // the next three bytes must be zero
            if ((reader.read() == 0 && reader.read() == 0 && reader.read() == 0)) {
                // old version
                this.setVersion(ProtocolVersion.V1);
                // The four marker bytes are already consumed here, so innerReadV1 is told not to
                // look for a leading marker of its own. If any of the three bytes is nonzero, the
                // && stops at the first failing read and nothing more is read in this constructor.
                // The message then keeps its defaults, and no version is set at this point.
                this.innerReadV1(reader, true);
            }
        } else if (markerOrVersion == 43){
            // new version
            this.innerRead(reader);
        } else {
            // incompatible version
            throw new RuntimeException("Incompatable grunt version '" + markerOrVersion + "'");
        }
    }

    /**
     * Reads the newer layout: the type field behind one shouldReadNext check, then the data field
     * through innerReadFieldData. Returns false as soon as a check yields STOP and true when the
     * read runs to its end. The constructor does not use the result.
     */
    protected boolean innerRead(PacketReader reader) throws IOException {

        // This while runs at most once because of the break after the switch. It acts as an "if
        // bytes remain" test, and its break lets a skipped or finished field pass on to the next
        // one. The same pattern guards every field below.
        while (reader.available() != 0) {
            // 16 is the value writeData emits before each field, so this check pairs with that
            // write. STOP ends the whole read, READ decodes the field, and any other result falls
            // to default and leaves the field unread.
            switch (this.shouldReadNext(16, reader)) {
                case STOP:
                    return false;
                case READ:
                    // The type travels as its ordinal, so reordering the MerchantType constants
                    // changes what already-written data decodes to.
                    int ordinal = CommonUtils.unpackInt(reader);
                    // An ordinal outside the enum's range falls back to DEFAULT instead of
                    // throwing. With four constants, for example, ordinals 0 to 3 map directly
                    // while 4 or -1 both give DEFAULT. The READ case then falls through into
                    // default, which only breaks.
                    this.type = MerchantType.valuesCached()[(ordinal >= 0 && ordinal < MerchantType.valuesCached().length) ? ordinal : MerchantType.DEFAULT.ordinal()];
                default:
                    break;
            }
            break;
        }

        // Reached even when the type field was skipped. If no bytes remain, the data loop does
        // nothing and the method returns true.
        return this.innerReadFieldData(reader);
    }

    /**
     * Reads the data field, which writeData wraps in its own nested group. Inside it the fields
     * come in this order: nextAutoRefresh, inventory, staminaMemory, expiration, cooldownEnd,
     * permUnlocked. Each field has its own check. Returns false on a STOP at any depth and true
     * otherwise, including when no bytes remain.
     */
    protected boolean innerReadFieldData(PacketReader reader) throws IOException {
        while (reader.available() != 0) {
            switch (this.shouldReadNext(16, reader)) {
                case STOP:
                    return false;
                case READ:
                    // Inventory length, declared out here and set once the inventory field is
                    // reached. It stays 0 when that field is skipped.
                    int dataLen_0 = 0;
                    // Opens the group that matches writer.beginNested() in writeData. The
                    // endNested at the close of this case ends it.
                    reader.beginNested();
                    // A fresh record replaces the old one, so fields the stream skips hold
                    // MerchantData's defaults rather than values left from an earlier read.
                    this.data = new MerchantData();

                    while (reader.available() != 0) {
                        switch (this.shouldReadNext(16, reader)) {
                            case STOP:
                                return false;
                            case READ:
                                // Unpacked as a long, like expiration and cooldownEnd below.
                                this.data.nextAutoRefresh = CommonUtils.unpackLong(reader);
                            default:
                                break;
                        }
                        break;
                    }

                    // Inventory field: its size, then every item column, then the reward drop
                    // group, all inside one nested group.
                    while (reader.available() != 0) {
                        switch (this.shouldReadNext(16, reader)) {
                            case STOP:
                                return false;
                            case READ:
                                // The inventory has its own nested group, closed after the reward
                                // drop columns.
                                reader.beginNested();
                                // Item count. Zero yields an empty list; every column below then
                                // reads nothing for the inventory, though each column's check
                                // still runs.
                                dataLen_0 = CommonUtils.unpackSize(reader);
                                this.data.inventory = new ArrayList<>(dataLen_0);

                                // Every item object is created before any column is read, because
                                // each following column fills one field across all items. With
                                // three items, the stream holds three oldItem ordinals, then three
                                // oldQuantity values, then three currency ordinals, and so on.
                                for (int i_0 = 0; i_0 < dataLen_0; ++i_0) {
                                    MerchantItemData listItem = new MerchantItemData();
                                    this.data.inventory.add(listItem);
                                }

                                while (reader.available() != 0) {
                                    switch (this.shouldReadNext(16, reader)) {
                                        case STOP:
                                            return false;
                                        case READ:
                                            // One ordinal per item in list order, each passed
                                            // through the same range check, with ItemType.DEFAULT
                                            // as the fallback.
                                            for (MerchantItemData listItem : this.data.inventory) {
                                                int ordinal = CommonUtils.unpackInt(reader);
                                                listItem.oldItem = ItemType.valuesCached()[(ordinal >= 0 && ordinal < ItemType.valuesCached().length) ? ordinal : ItemType.DEFAULT.ordinal()];
                                            }
                                        default:
                                            break;
                                    }
                                    break;
                                }

                                while (reader.available() != 0) {
                                    switch (this.shouldReadNext(16, reader)) {
                                        case STOP:
                                            return false;
                                        case READ:
                                            for (MerchantItemData listItem : this.data.inventory) {
                                                // One int per item, read in the same order the items
                                                // were created.
                                                listItem.oldQuantity = CommonUtils.unpackInt(reader);
                                            }
                                        default:
                                            break;
                                    }
                                    break;
                                }

                                while (reader.available() != 0) {
                                    switch (this.shouldReadNext(16, reader)) {
                                        case STOP:
                                            return false;
                                        case READ:
                                            for (MerchantItemData listItem : this.data.inventory) {
                                                int ordinal = CommonUtils.unpackInt(reader);
                                                // Currency ordinals fall back to
                                                // ResourceType.DEFAULT when out of range.
                                                listItem.currency = ResourceType.valuesCached()[(ordinal >= 0 && ordinal < ResourceType.valuesCached().length) ? ordinal : ResourceType.DEFAULT.ordinal()];
                                            }
                                        default:
                                            break;
                                    }
                                    break;
                                }

                                while (reader.available() != 0) {
                                    switch (this.shouldReadNext(16, reader)) {
                                        case STOP:
                                            return false;
                                        case READ:
                                            for (MerchantItemData listItem : this.data.inventory) {
                                                // Cost column, one int per item.
                                                listItem.cost = CommonUtils.unpackInt(reader);
                                            }
                                        default:
                                            break;
                                    }
                                    break;
                                }

                                while (reader.available() != 0) {
                                    switch (this.shouldReadNext(16, reader)) {
                                        case STOP:
                                            return false;
                                        case READ:
                                            for (MerchantItemData listItem : this.data.inventory) {
                                                // Purchased column, one boolean per item.
                                                listItem.purchased = CommonUtils.unpackBoolean(reader);
                                            }
                                        default:
                                            break;
                                    }
                                    break;
                                }

                                while (reader.available() != 0) {
                                    switch (this.shouldReadNext(16, reader)) {
                                        case STOP:
                                            return false;
                                        case READ:
                                            // Reward drops form a further nested group. Each item
                                            // gets its own RewardDrop before the drop columns are
                                            // read, so every drop column below has an object to
                                            // fill.
                                            reader.beginNested();

                                            for (MerchantItemData listItem : this.data.inventory) {
                                                listItem.item = new RewardDrop();
                                            }

                                            while (reader.available() != 0) {
                                                switch (this.shouldReadNext(16, reader)) {
                                                    case STOP:
                                                        return false;
                                                    case READ:
                                                        for (MerchantItemData listItem : this.data.inventory) {
                                                            int ordinal = CommonUtils.unpackInt(reader);
                                                            // Same out-of-range fallback as the item's oldItem
                                                            // column, but stored on the reward drop.
                                                            listItem.item.itemType = ItemType.valuesCached()[(ordinal >= 0 && ordinal < ItemType.valuesCached().length) ? ordinal : ItemType.DEFAULT.ordinal()];
                                                        }
                                                    default:
                                                        break;
                                                }
                                                break;
                                            }

                                            while (reader.available() != 0) {
                                                switch (this.shouldReadNext(16, reader)) {
                                                    case STOP:
                                                        return false;
                                                    case READ:
                                                        for (MerchantItemData listItem : this.data.inventory) {
                                                            int ordinal = CommonUtils.unpackInt(reader);
                                                            // Drop resource ordinals fall back to
                                                            // ResourceType.DEFAULT when out of range.
                                                            listItem.item.resourceType = ResourceType.valuesCached()[(ordinal >= 0 && ordinal < ResourceType.valuesCached().length) ? ordinal : ResourceType.DEFAULT.ordinal()];
                                                        }
                                                    default:
                                                        break;
                                                }
                                                break;
                                            }

                                            while (reader.available() != 0) {
                                                switch (this.shouldReadNext(16, reader)) {
                                                    case STOP:
                                                        return false;
                                                    case READ:
                                                        for (MerchantItemData listItem : this.data.inventory) {
                                                            // Drop quantity column, one int per item.
                                                            listItem.item.quantity = CommonUtils.unpackInt(reader);
                                                        }
                                                    default:
                                                        break;
                                                }
                                                break;
                                            }

                                            while (reader.available() != 0) {
                                                switch (this.shouldReadNext(16, reader)) {
                                                    case STOP:
                                                        return false;
                                                    case READ:
                                                        for (MerchantItemData listItem : this.data.inventory) {
                                                            // wasHeroDrop column, one boolean per item.
                                                            listItem.item.wasHeroDrop = CommonUtils.unpackBoolean(reader);
                                                        }
                                                    default:
                                                        break;
                                                }
                                                break;
                                            }

                                            while (reader.available() != 0) {
                                                switch (this.shouldReadNext(16, reader)) {
                                                    case STOP:
                                                        return false;
                                                    case READ:
                                                        // Runes are the deepest list. Their nested group
                                                        // opens here and closes after the bonus and fusion
                                                        // point columns.
                                                        reader.beginNested();

                                                        for (MerchantItemData listItem : this.data.inventory) {
                                                            // Each item's rune count is read right after the
                                                            // previous item's, so all counts come first. With
                                                            // two items holding 2 and 1 runes, the stream holds
                                                            // 2 and 1, then three iD values, then three type
                                                            // ordinals, and so on. Each column walks items in
                                                            // list order and runes in order within each item.
                                                            int dataLen_6 = CommonUtils.unpackSize(reader);
                                                            listItem.item.rune = new ArrayList<>(dataLen_6);

                                                            for (int i_6 = 0; i_6 < dataLen_6; ++i_6) {
                                                                // Empty rune objects stand ready so each rune column
                                                                // can fill them in place.
                                                                RuneData listItem_1 = new RuneData();
                                                                listItem.item.rune.add(listItem_1);
                                                            }
                                                        }

                                                        while (reader.available() != 0) {
                                                            switch (this.shouldReadNext(16, reader)) {
                                                                case STOP:
                                                                    return false;
                                                                case READ:
                                                                    for (MerchantItemData listItem : this.data.inventory) {
                                                                        for (RuneData listItem_1 : listItem.item.rune) {
                                                                            // One long per rune across all items.
                                                                            listItem_1.iD = CommonUtils.unpackLong(reader);
                                                                        }
                                                                    }
                                                                default:
                                                                    break;
                                                            }
                                                            break;
                                                        }

                                                        while (reader.available() != 0) {
                                                            switch (this.shouldReadNext(16, reader)) {
                                                                case STOP:
                                                                    return false;
                                                                case READ:
                                                                    for (MerchantItemData listItem : this.data.inventory) {
                                                                        for (RuneData listItem_1 : listItem.item.rune) {
                                                                            int ordinal = CommonUtils.unpackInt(reader);
                                                                            // Rune set ordinals fall back to RuneSetType.DEFAULT
                                                                            // when out of range.
                                                                            listItem_1.type = RuneSetType.valuesCached()[(ordinal >= 0 && ordinal < RuneSetType.valuesCached().length) ? ordinal : RuneSetType.DEFAULT.ordinal()];
                                                                        }
                                                                    }
                                                                default:
                                                                    break;
                                                            }
                                                            break;
                                                        }

                                                        while (reader.available() != 0) {
                                                            switch (this.shouldReadNext(16, reader)) {
                                                                case STOP:
                                                                    return false;
                                                                case READ:
                                                                    for (MerchantItemData listItem : this.data.inventory) {
                                                                        for (RuneData listItem_1 : listItem.item.rune) {
                                                                            int ordinal = CommonUtils.unpackInt(reader);
                                                                            // Slot ordinals fall back to RuneEquipSlot.DEFAULT
                                                                            // when out of range.
                                                                            listItem_1.slot = RuneEquipSlot.valuesCached()[(ordinal >= 0 && ordinal < RuneEquipSlot.valuesCached().length) ? ordinal : RuneEquipSlot.DEFAULT.ordinal()];
                                                                        }
                                                                    }
                                                                default:
                                                                    break;
                                                            }
                                                            break;
                                                        }

                                                        while (reader.available() != 0) {
                                                            switch (this.shouldReadNext(16, reader)) {
                                                                case STOP:
                                                                    return false;
                                                                case READ:
                                                                    for (MerchantItemData listItem : this.data.inventory) {
                                                                        for (RuneData listItem_1 : listItem.item.rune) {
                                                                            int ordinal = CommonUtils.unpackInt(reader);
                                                                            // Rarity ordinals fall back to Rarity.DEFAULT when
                                                                            // out of range.
                                                                            listItem_1.rarity = Rarity.valuesCached()[(ordinal >= 0 && ordinal < Rarity.valuesCached().length) ? ordinal : Rarity.DEFAULT.ordinal()];
                                                                        }
                                                                    }
                                                                default:
                                                                    break;
                                                            }
                                                            break;
                                                        }

                                                        while (reader.available() != 0) {
                                                            switch (this.shouldReadNext(16, reader)) {
                                                                case STOP:
                                                                    return false;
                                                                case READ:
                                                                    for (MerchantItemData listItem : this.data.inventory) {
                                                                        for (RuneData listItem_1 : listItem.item.rune) {
                                                                            int ordinal = CommonUtils.unpackInt(reader);
                                                                            // Hero restriction ordinals fall back to
                                                                            // UnitType.DEFAULT when out of range.
                                                                            listItem_1.heroRestriction = UnitType.valuesCached()[(ordinal >= 0 && ordinal < UnitType.valuesCached().length) ? ordinal : UnitType.DEFAULT.ordinal()];
                                                                        }
                                                                    }
                                                                default:
                                                                    break;
                                                            }
                                                            break;
                                                        }

                                                        while (reader.available() != 0) {
                                                            switch (this.shouldReadNext(16, reader)) {
                                                                case STOP:
                                                                    return false;
                                                                case READ:
                                                                    for (MerchantItemData listItem : this.data.inventory) {
                                                                        for (RuneData listItem_1 : listItem.item.rune) {
                                                                            // Level column, one int per rune.
                                                                            listItem_1.level = CommonUtils.unpackInt(reader);
                                                                        }
                                                                    }
                                                                default:
                                                                    break;
                                                            }
                                                            break;
                                                        }

                                                        while (reader.available() != 0) {
                                                            switch (this.shouldReadNext(16, reader)) {
                                                                case STOP:
                                                                    return false;
                                                                case READ:
                                                                    for (MerchantItemData listItem : this.data.inventory) {
                                                                        for (RuneData listItem_1 : listItem.item.rune) {
                                                                            // Stars column, one int per rune.
                                                                            listItem_1.stars = CommonUtils.unpackInt(reader);
                                                                        }
                                                                    }
                                                                default:
                                                                    break;
                                                            }
                                                            break;
                                                        }

                                                        while (reader.available() != 0) {
                                                            switch (this.shouldReadNext(16, reader)) {
                                                                case STOP:
                                                                    return false;
                                                                case READ:
                                                                    // Per-rune bonus map sizes, kept in the same
                                                                    // item-then-rune order that every later pass uses.
                                                                    // The list index is what keeps one rune's key list,
                                                                    // value list and map matched.
                                                                    List<Integer> bonusMapLengths = new ArrayList<>();

                                                                    for (MerchantItemData listItem : this.data.inventory) {
                                                                        for (RuneData listItem_1 : listItem.item.rune) {
                                                                            // Each rune's map is replaced by an empty one before
                                                                            // any entry is read, so a rune whose size is 0 ends
                                                                            // with an empty map, not a null one.
                                                                            listItem_1.bonuses = new HashMap<>(0);
                                                                            // all map sizes come first in the stream;
                                                                            // keys and values follow in separate
                                                                            // passes, so cache the sizes for now.
                                                                            bonusMapLengths.add(CommonUtils.unpackSize(reader));
                                                                        }
                                                                    }

                                                                    // Keys per rune. Each rune gets one inner list, even
                                                                    // when its size is 0, so list positions line up with
                                                                    // bonusMapLengths.
                                                                    List<List<String>> bonusStatTypeListList = new ArrayList<>();
                                                                    // Counts runes in traversal order. It reaches the
                                                                    // total number of runes after the loop.
                                                                    int index_6 = 0;

                                                                    for (MerchantItemData listItem : this.data.inventory) {
                                                                        for (RuneData listItem_1 : listItem.item.rune) {
                                                                            // prepare the inner list, will populate it now
                                                                            bonusStatTypeListList.add(new ArrayList<>());

                                                                            // The cached size says how many key strings belong
                                                                            // to this rune.
                                                                            int dataLen_1_6 = bonusMapLengths.get(index_6);
                                                                            for (int j_1_6 = 0; j_1_6 < dataLen_1_6; j_1_6++) {
                                                                                // keys first
                                                                                // dont stage the key in the map,
                                                                                // stage them in the relative list
                                                                                String listItem_2 = CommonUtils.unpackString(reader);
                                                                                bonusStatTypeListList.get(index_6).add(listItem_2);
                                                                            }
                                                                            ++index_6;
                                                                        }
                                                                    }

                                                                    // Values per rune, built as empty RuneBonusData
                                                                    // objects so the three value columns below can fill
                                                                    // them in place.
                                                                    List<List<RuneBonusData>> listOfBonusValueListList = new ArrayList<>();
                                                                    // Only the value columns sit in this nested group.
                                                                    // It is closed by the endNested after the subLevel
                                                                    // column.
                                                                    reader.beginNested();

                                                                    // Separate counter for the value lists; each value
                                                                    // column below resets it to 0.
                                                                    int index_0_6 = 0;
                                                                    for (MerchantItemData listItem : this.data.inventory) {
                                                                        for (RuneData listItem_1 : listItem.item.rune) {
                                                                            // prepare the inner list, will populate it now
                                                                            listOfBonusValueListList.add(new ArrayList<>());

                                                                            int dataLen_1_6 = bonusMapLengths.get(index_0_6);
                                                                            for (int j_1_6 = 0; j_1_6 < dataLen_1_6; j_1_6++) {
                                                                                // values next
                                                                                // dont stage the value in the map,
                                                                                // add to the store
                                                                                RuneBonusData listItem_2 = new RuneBonusData();
                                                                                listOfBonusValueListList.get(index_0_6).add(listItem_2);
                                                                            }
                                                                            ++index_0_6;
                                                                        }
                                                                    }
                                                                    // Each value column restarts index_0_6 at 0, so it
                                                                    // walks the runes in the same order the objects were
                                                                    // created. With sizes [2, 0, 1], each column reads
                                                                    // three values: two for the first rune, none for the
                                                                    // second, one for the third.
                                                                    while (reader.available() != 0) {
                                                                        switch (this.shouldReadNext(16, reader)) {
                                                                            case STOP:
                                                                                return false;
                                                                            case READ:
                                                                                index_0_6 = 0;
                                                                                for (MerchantItemData listItem : this.data.inventory) {
                                                                                    for (RuneData listItem_1 : listItem.item.rune) {
                                                                                        for (RuneBonusData listItem_2 : listOfBonusValueListList.get(index_0_6)) {
                                                                                            // statType is read as a string into the value
                                                                                            // object, separate from the key string read earlier.
                                                                                            listItem_2.statType = CommonUtils.unpackString(reader);
                                                                                        }
                                                                                        ++index_0_6;
                                                                                    }
                                                                                }
                                                                            default:
                                                                                break;
                                                                        }
                                                                        break;
                                                                    }

                                                                    while (reader.available() != 0) {
                                                                        switch (this.shouldReadNext(16, reader)) {
                                                                            case STOP:
                                                                                return false;
                                                                            case READ:
                                                                                index_0_6 = 0;
                                                                                for (MerchantItemData listItem : this.data.inventory) {
                                                                                    for (RuneData listItem_1 : listItem.item.rune) {
                                                                                        for (RuneBonusData listItem_2 : listOfBonusValueListList.get(index_0_6)) {
                                                                                            int ordinal = CommonUtils.unpackInt(reader);
                                                                                            // Bonus type ordinals fall back to
                                                                                            // RuneBonusType.DEFAULT when out of range.
                                                                                            listItem_2.bonusType = RuneBonusType.valuesCached()[(ordinal >= 0 && ordinal < RuneBonusType.valuesCached().length) ? ordinal : RuneBonusType.DEFAULT.ordinal()];
                                                                                        }
                                                                                        ++index_0_6;
                                                                                    }
                                                                                }
                                                                            default:
                                                                                break;
                                                                        }
                                                                        break;
                                                                    }

                                                                    while (reader.available() != 0) {
                                                                        switch (this.shouldReadNext(16, reader)) {
                                                                            case STOP:
                                                                                return false;
                                                                            case READ:
                                                                                index_0_6 = 0;
                                                                                for (MerchantItemData listItem : this.data.inventory) {
                                                                                    for (RuneData listItem_1 : listItem.item.rune) {
                                                                                        for (RuneBonusData listItem_2 : listOfBonusValueListList.get(index_0_6)) {
                                                                                            // subLevel column, one int per bonus entry.
                                                                                            listItem_2.subLevel = CommonUtils.unpackInt(reader);
                                                                                        }
                                                                                        ++index_0_6;
                                                                                    }
                                                                                }
                                                                            default:
                                                                                break;
                                                                        }
                                                                        break;
                                                                    }

                                                                    // group ended, actually end it
                                                                    reader.endNested();

                                                                    // reassemble the map
                                                                    int index_1_6 = 0;
                                                                    // Pairs the j-th key with the j-th value of each
                                                                    // rune. HashMap.put replaces on a repeated key, so
                                                                    // two equal keys leave one entry holding the later
                                                                    // value, and the map ends smaller than the size
                                                                    // read.
                                                                    for (MerchantItemData listItem : this.data.inventory) {
                                                                        for (RuneData listItem_1 : listItem.item.rune) {
                                                                            List<String> bonusStatTypeList = bonusStatTypeListList.get(index_1_6);
                                                                            List<RuneBonusData> listOfBonusValueList = listOfBonusValueListList.get(index_1_6);
                                                                            int dataLen_1_6 = bonusMapLengths.get(index_1_6);
                                                                            for (int j_1_6 = 0; j_1_6 < dataLen_1_6; j_1_6++) {
                                                                                String key = bonusStatTypeList.get(j_1_6);
                                                                                RuneBonusData value = listOfBonusValueList.get(j_1_6);
                                                                                listItem_1.bonuses.put(key, value);
                                                                            }
                                                                            ++index_1_6;
                                                                        }
                                                                    }

                                                                    // This READ case ends with an explicit break instead
                                                                    // of falling through; either way control leaves the
                                                                    // switch.
                                                                    break;
                                                                default:
                                                                    break;
                                                            }
                                                            break;
                                                        }

                                                        while (reader.available() != 0) {
                                                            switch (this.shouldReadNext(16, reader)) {
                                                                case STOP:
                                                                    return false;
                                                                case READ:
                                                                    for (MerchantItemData listItem : this.data.inventory) {
                                                                        for (RuneData listItem_1 : listItem.item.rune) {
                                                                            // Fusion points column, one int per rune, still
                                                                            // inside the rune group.
                                                                            listItem_1.fusionPoints = CommonUtils.unpackInt(reader);
                                                                        }
                                                                    }
                                                                default:
                                                                    break;
                                                            }
                                                            break;
                                                        }

                                                        // Closes the rune group opened before the rune
                                                        // counts.
                                                        reader.endNested();
                                                        break;
                                                    default:
                                                        break;
                                                }
                                                break;
                                            }

                                            while (reader.available() != 0) {
                                                switch (this.shouldReadNext(16, reader)) {
                                                    case STOP:
                                                        return false;
                                                    case READ:
                                                        for (MerchantItemData listItem : this.data.inventory) {
                                                            // Tier column, one int per item's reward drop, read
                                                            // after the rune group.
                                                            listItem.item.tier = CommonUtils.unpackInt(reader);
                                                        }
                                                    default:
                                                        break;
                                                }
                                                break;
                                            }

                                            // Closes the reward drop group.
                                            reader.endNested();
                                            break;
                                        default:
                                            break;
                                    }
                                    break;
                                }

                                // Closes the inventory group opened before the item count.
                                // staminaMemory and the later fields are read back in the data
                                // group.
                                reader.endNested();
                                break;
                            default:
                                break;
                        }
                        break;
                    }

                    while (reader.available() != 0) {
                        switch (this.shouldReadNext(16, reader)) {
                            case STOP:
                                return false;
                            case READ:
                                // Stamina memory, one int for the whole record.
                                this.data.staminaMemory = CommonUtils.unpackInt(reader);
                            default:
                                break;
                        }
                        break;
                    }

                    while (reader.available() != 0) {
                        switch (this.shouldReadNext(16, reader)) {
                            case STOP:
                                return false;
                            case READ:
                                // Expiration read as a long.
                                this.data.expiration = CommonUtils.unpackLong(reader);
                            default:
                                break;
                        }
                        break;
                    }

                    while (reader.available() != 0) {
                        switch (this.shouldReadNext(16, reader)) {
                            case STOP:
                                return false;
                            case READ:
                                // Cooldown end read as a long.
                                this.data.cooldownEnd = CommonUtils.unpackLong(reader);
                            default:
                                break;
                        }
                        break;
                    }

                    while (reader.available() != 0) {
                        switch (this.shouldReadNext(16, reader)) {
                            case STOP:
                                return false;
                            case READ:
                                // Unlock flag read as a boolean. It is the last field of the data
                                // group.
                                this.data.permUnlocked = CommonUtils.unpackBoolean(reader);
                            default:
                                break;
                        }
                        break;
                    }

                    // Closes the data group opened at the start of this case. The READ case then
                    // falls through into default, and the loop's break ends the method with true.
                    reader.endNested();
                default:
                    break;
            }
            break;
        }

        return true;
    }

    /**
     * Reads the older layout: an optional marker 42, the type ordinal, a second marker 42, then
     * MerchantData's own version 1 fields. readColumnMarker tells whether the caller already
     * consumed the leading marker. When it is false, the marker must still be read here.
     */
    public void innerReadV1(PacketReader reader, boolean readColumnMarker) throws IOException {
        // A missing leading marker, or a different value in its place, ends the read with type and
        // data unchanged. The mismatched value has already been consumed by then.
        if (!readColumnMarker && (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42)) {
            return;
        }

        int ordinal = CommonUtils.unpackInt(reader);
        // Same out-of-range fallback to MerchantType.DEFAULT as in the newer layout.
        this.type = MerchantType.valuesCached()[((ordinal >= 0 && ordinal < MerchantType.valuesCached().length) ? ordinal : MerchantType.DEFAULT.ordinal())];

        // If the stream ends after the type, or holds a value other than 42 where the second
        // marker belongs, data is left as it was. A message can therefore carry a type without
        // data.
        if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
            return;
        }

        // The data is rebuilt and filled by MerchantData's own reader. false is the same flag this
        // method uses to mean a leading marker is still in the stream.
        this.data = new MerchantData();
        this.data.innerReadV1(reader, false);
    }

    @Override
    public void writeData(PacketWriter writer) throws IOException {
        // 16 comes before each field, matching the value the reader passes to shouldReadNext.
        writer.write(16);
        // The enum is sent as its ordinal and read back with the out-of-range fallback to DEFAULT.
        CommonUtils.packInt(writer, this.type.ordinal());
        writer.write(16);
        // The data goes inside its own nested group, which innerReadFieldData opens and closes
        // around the record's fields. The writer's begin and end must stay paired with the
        // reader's.
        writer.beginNested();
        this.data.writeData(writer);
        writer.endNested();
    }

    @Override
    public void writeDataV1(PacketWriter writer) throws IOException {
        // First marker, which innerReadV1 checks with unpackInt when readColumnMarker is false.
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.type.ordinal());
        // Second marker, which innerReadV1 requires before reading data. Without it a reader stops
        // after the type.
        CommonUtils.packInt(writer, 42);
        // The record writes its own version 1 fields, which innerReadV1 hands to MerchantData's
        // reader.
        this.data.writeDataV1(writer);
    }
    
    @Override
    public String toString() {
        // Builds a one-line form, for example "MerchantUpdate [type=DEFAULT, data=...]", using the
        // enum's and the record's own string forms.
        String StringType = "type=" + type;
        String StringData = ", data=" + data;
        return "MerchantUpdate [" + StringType + StringData + "]";
    }
}
