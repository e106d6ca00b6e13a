/*
 * Carries a request to enchant the item in one equip slot of one hero, listing the items spent
 * with their counts and whether diamonds are used. The reader constructor chooses innerRead for
 * leading byte 43 or innerReadV1 for 42, with its three zero bytes. innerRead hands the item map
 * to innerReadFieldItemsUsed. writeData sends that map as a count, then all keys, then all values.
 * writeDataV1 and innerReadV1 interleave each key with its value after a packed 42 tag. Enum
 * ordinals outside their range decode to each enum's default constant.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EnchantItem extends GruntMessage {
    private static final String FULL_NAME = "EnchantItem1";
    public EnchantItem() {
        super(FULL_NAME);
    }

    /** The hero for whom we're enchanting an item */
    public UnitType hero = UnitType.DEFAULT;
    /** The slot on his character where the item is located */
    public HeroEquipSlot slot = HeroEquipSlot.ONE;
    /** The items used for enchanting */
    public Map<ItemType, Integer> itemsUsed = new EnumMap<ItemType, Integer>(ItemType.class);
    /** Whether to use diamonds for the enchant */
    public Boolean useDiamonds = false;

    // shouldReadNext: 1 reads the field, 3 stops reading, anything else skips it
    @SuppressWarnings("unchecked")
    protected boolean innerRead(PacketReader reader) throws IOException {
        // A STOP returns false, and any other non-READ result leaves the hero unassigned.
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    int unpackInt = CommonUtils.unpackInt(reader);
                    // An ordinal outside the UnitType range, such as -1, decodes to DEFAULT.
                    this.hero = unpackInt < 0 || unpackInt >= UnitType.valuesCached().length ? UnitType.DEFAULT : UnitType.valuesCached()[unpackInt];
                    break;
                case STOP:
                    return false;
            }
        }
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    int unpackInt2 = CommonUtils.unpackInt(reader);
                    this.slot = unpackInt2 < 0 || unpackInt2 >= HeroEquipSlot.valuesCached().length ? HeroEquipSlot.ONE : HeroEquipSlot.valuesCached()[unpackInt2];
                    break;
                case STOP:
                    return false;
            }
        }
        // A false result from the map reader stops the whole read, just as a STOP in the inline
        // blocks does.
        if (!innerReadFieldItemsUsed(reader)) {
            return false;
        }
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    this.useDiamonds = CommonUtils.unpackBoolean(reader);
                    break;
                case STOP:
                    return false;
            }
        }
        return true;
    }

    @Override
    public void writeData(PacketWriter writer) throws IOException {
        writer.write(16);
        CommonUtils.packInt(writer, this.hero.ordinal());
        writer.write(16);
        CommonUtils.packInt(writer, this.slot.ordinal());
        writer.write(16);
        CommonUtils.packInt(writer, this.itemsUsed.size());
        // The single list stored under itemsUsed records the keys in the order they were written.
        // The values loop then writes the counts in that same order. For example, {A=3, B=5} is
        // written as 2, ordA, ordB, 3, 5.
        Map<Object, List<ItemType>> packArrayMap = new HashMap<>();
        packArrayMap.put(this.itemsUsed, new ArrayList<>());
        for (ItemType key : this.itemsUsed.keySet()) {
            CommonUtils.packInt(writer, key.ordinal());
            packArrayMap.get(this.itemsUsed).add(key);
        }
        // Looking each value up by the recorded key keeps the i-th value paired with the i-th key,
        // which innerReadFieldItemsUsed depends on.
        for (ItemType key2 : packArrayMap.get(this.itemsUsed)) {
            CommonUtils.packInt(writer, this.itemsUsed.get(key2));
        }
        writer.write(16);
        CommonUtils.packBoolean(writer, this.useDiamonds);
    }

    public EnchantItem(PacketReader reader) throws IOException {
        super(FULL_NAME, reader);
        if (reader.available() == 0) {
            setVersion(ProtocolVersion.V1);
        }
        else {
            int version = reader.read();
            if (version == 42) {
                // If the bytes after 42 are not all zero, construction ends here with every field
                // at its default.
                if (reader.read() != 0 || reader.read() != 0 || reader.read() != 0) return;
                setVersion(ProtocolVersion.V1);
                // The marker is already consumed, so hero is read straight away.
                this.innerReadV1(reader, true);
                return;
            }
            else if (version == 43) {
                // The return value is unused; a STOP only leaves later fields at their defaults.
                this.innerRead(reader);
                return;
            }
            else {
                throw new RuntimeException("Incompatable grunt version '" + version + "'");
            }
        }
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder("EnchantItem [");
        b.append("hero=").append(this.hero).append(", slot=").append(this.slot).append(", itemsUsed=").append(this.itemsUsed).append(", useDiamonds=").append(this.useDiamonds).append("]");
        return b.toString();
    }

    @SuppressWarnings("unchecked")
    public void innerReadV1(PacketReader reader, boolean hasTag) throws IOException {
        int enumOrdinal;
        int mapSize;
        // Each later field needs data left and a packed 42 before it. The first miss skips all
        // fields nested after it, and the non-42 int is consumed.
        if (hasTag || (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42)) {
            int unpackInt = CommonUtils.unpackInt(reader);
            this.hero = unpackInt < 0 || unpackInt >= UnitType.valuesCached().length ? UnitType.DEFAULT : UnitType.valuesCached()[unpackInt];

            if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42)
            {
                enumOrdinal = CommonUtils.unpackInt(reader);
                this.slot = enumOrdinal < 0 || enumOrdinal >= HeroEquipSlot.valuesCached().length ? HeroEquipSlot.ONE : HeroEquipSlot.valuesCached()[enumOrdinal];

                if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42)
                {
                    mapSize = CommonUtils.unpackInt(reader);
                    // The V1 read replaces the EnumMap with a HashMap. A later writeData or
                    // toString then iterates in HashMap order instead of ordinal order, though
                    // keys and values still stay paired.
                    this.itemsUsed = new HashMap<>();
                    for (int i = 0; i < mapSize; ++i)
                    {
                        enumOrdinal = CommonUtils.unpackInt(reader);
                        // Out-of-range ordinals all become DEFAULT, so several unknown keys
                        // collapse into one entry and the last count read wins.
                        ItemType key = enumOrdinal < 0 || enumOrdinal >= ItemType.valuesCached().length ? ItemType.DEFAULT : ItemType.valuesCached()[enumOrdinal];
                        Integer value = CommonUtils.unpackInt(reader);
                        this.itemsUsed.put(key, value);
                    }

                    if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42)
                    {
                        this.useDiamonds = CommonUtils.unpackBoolean(reader);

                    }
                }
            }
        }
    }

    /**
     * Reads the key-block-then-value-block layout written by writeData and returns false only on
     * STOP.
     */
    protected boolean innerReadFieldItemsUsed(PacketReader reader) throws IOException {
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    List<java.lang.Object> arrayList = new ArrayList<>();
                    // The map is cleared before reading, so a count of zero leaves it empty rather
                    // than keeping old entries.
                    this.itemsUsed = new EnumMap<ItemType, Integer>(ItemType.class);
                    // The count is read once with unpackSize and reused as the length of the key
                    // loop, the value loop and the pairing loop.
                    arrayList.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                    List<List<ItemType>> keysArray = new ArrayList<>();
                    keysArray.add(new ArrayList<>());
                    int size100 = (Integer)arrayList.get(0);
                    for (int i100 = 0; i100 < size100; ++i100)
                    {
                        int unpackInt100 = CommonUtils.unpackInt(reader);
                        // Unknown ordinals become DEFAULT here as well, so duplicate keys can
                        // appear in the list.
                        ItemType key100 = unpackInt100 < 0 || unpackInt100 >= ItemType.valuesCached().length ? ItemType.DEFAULT : ItemType.valuesCached()[unpackInt100];
                        keysArray.get(0).add(key100);
                    }
                    List<List<Integer>> valuesArray = new ArrayList<>();
                    valuesArray.add(new ArrayList<>());
                    int size101 = (Integer)arrayList.get(0);
                    for (int i101 = 0; i101 < size101; ++i101)
                    {
                        Integer value100 = CommonUtils.unpackInt(reader);
                        valuesArray.get(0).add(value100);
                    }

                    List<ItemType> keys = keysArray.get(0);
                    List<Integer> values = valuesArray.get(0);
                    int size = (Integer)arrayList.get(0);
                    for (int i = 0; i < size; ++i)
                    {
                        // Keys and values are paired by index. When a key repeats, put keeps the
                        // later value. For example, keys [DEFAULT, DEFAULT] with values [1, 4]
                        // leave DEFAULT=4.
                        this.itemsUsed.put(keys.get(i), values.get(i));
                    }
                    break;
                case STOP:
                    return false;
            }
        }
        return true;
    }

    @Override
    public void writeDataV1(PacketWriter writer) throws IOException {
        // The leading 42 is what innerReadV1 checks when called with hasTag false.
        CommonUtils.packInt(writer, 42);

        CommonUtils.packInt(writer, this.hero.ordinal());
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.slot.ordinal());
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.itemsUsed.size());
        // Unlike writeData, each key is followed directly by its count. For example, {A=3, B=5} is
        // written as 2, ordA, 3, ordB, 5.
        for (Map.Entry<ItemType, Integer> entry : this.itemsUsed.entrySet())
        {
            CommonUtils.packInt(writer, ((Enum)entry.getKey()).ordinal());

            CommonUtils.packInt(writer, entry.getValue());

        }
        CommonUtils.packInt(writer, 42);
        // useDiamonds is written last, matching the deepest nested read in innerReadV1.
        CommonUtils.packBoolean(writer, this.useDiamonds);

    }

    public static String getFullName_Static() {
        return FULL_NAME;
    }
}
