/*
 * Carries one merchant offer as a grunt message: the item it replaces and how many, the currency
 * and cost, whether it has been bought, and a nested reward drop that may hold runes with per-rune
 * bonus maps. Reading starts in the PacketReader constructor, which picks one of two wire layouts
 * from the first byte and fills the public fields through either innerRead or innerReadV1.
 * innerRead hands off to innerReadFieldItem for the nested drop. Writing mirrors this: writeData
 * emits the tagged layout that innerRead reads, and writeDataV1 emits the marker-separated layout
 * that innerReadV1 reads, so each writer's field order must match its reader exactly. Any field a
 * reader never reaches keeps the default from its initializer.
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
 * Message whose public fields are filled by the reading constructor and serialized by the two
 * write methods; a newly built instance holds only defaults and can be written as is.
 */
public class MerchantItemData extends GruntMessage {

    /**
     * Static accessor so callers can get the message name without an instance; it returns the same
     * constant passed to both superclass constructors.
     */
    public static String getFullName_Static() {
        return FULL_NAME;
    }

    /**
     * Name handed to GruntMessage by both constructors, so every instance of this message carries
     * the same name.
     */
    private static final String FULL_NAME = "MerchantItemData1";
    /**
     * Builds an empty message for sending; every field keeps its initializer default until the
     * caller sets it.
     */
    public MerchantItemData() {
        super(FULL_NAME);
    }

    /**
     * Decodes a message from reader by first choosing the wire layout from the leading byte and
     * then delegating to the matching read method.
     */
    public MerchantItemData(PacketReader reader) throws IOException {
        super(FULL_NAME, reader);
        // An empty payload counts as the V1 layout with nothing to read, so every field stays at
        // its default.
        if (reader.available() == 0) {
            setVersion(ProtocolVersion.V1);
        } else {
            // 42 followed by three zero bytes marks the V1 format, 43 the current one
            int read = reader.read();
            if (read == 42) {
                // The && chain stops at the first non-zero byte; if any of the three is non-zero,
                // neither the version nor any field is set and the constructor returns with
                // defaults.
                if (reader.read() == 0 && reader.read() == 0 && reader.read() == 0) {
                    setVersion(ProtocolVersion.V1);
                    // isFirst is true because the leading marker was just consumed byte by byte,
                    // so innerReadV1 must not look for it again.
                    innerReadV1(reader, true);
                }
            } else {
                // Any first byte other than 42 or 43 aborts construction; for example a first byte
                // of 7 throws with a message quoting 7.
                if (read != 43) {
                    throw new RuntimeException("Incompatable grunt version '" + read + "'");
                }
                // The boolean that innerRead returns is not used here; a false result leaves the
                // later fields at their defaults.
                innerRead(reader);
            }
        }
    }

    /**
     * Reads the tagged layout field by field in the fixed order oldItem, oldQuantity, currency,
     * cost, purchased, then the nested item. A field is read only while bytes remain and
     * shouldReadNext, given the same 16 that writeData writes before every field, answers READ. A
     * STOP answer returns false at once and leaves every later field at its default. Running out
     * of bytes skips the remaining fields, and the method still returns true through
     * innerReadFieldItem.
     */
    protected boolean innerRead(PacketReader reader) throws IOException {
        if (reader.available() != 0) {
            switch(shouldReadNext(16, reader)) {
                case READ: {
                    // Enum values travel as ordinals; an ordinal outside the cached values, such
                    // as -1 or one equal to the array length, falls back to ItemType.DEFAULT
                    // instead of throwing.
                    int ordinal = CommonUtils.unpackInt(reader);
                    oldItem = ordinal >= 0 && ordinal < ItemType.valuesCached().length
                            ? ItemType.valuesCached()[ordinal] : ItemType.DEFAULT;
                    break;
                }
                case STOP: {
                    return false;
                }
            }
        }
        if (reader.available() != 0) {
            switch(shouldReadNext(16, reader)) {
                case READ: {
                    oldQuantity = CommonUtils.unpackInt(reader);
                    break;
                }
                case STOP: {
                    return false;
                }
            }
        }
        if (reader.available() != 0) {
            switch(shouldReadNext(16, reader)) {
                case READ: {
                    int ordinal = CommonUtils.unpackInt(reader);
                    // Same ordinal guard as for oldItem, checked against ResourceType this time.
                    currency = ordinal >= 0 && ordinal < ResourceType.valuesCached().length
                            ? ResourceType.valuesCached()[ordinal] : ResourceType.DEFAULT;
                    break;
                }
                case STOP: {
                    return false;
                }
            }
        }
        if (reader.available() != 0) {
            switch(shouldReadNext(16, reader)) {
                case READ: {
                    cost = CommonUtils.unpackInt(reader);
                    break;
                }
                case STOP: {
                    return false;
                }
            }
        }
        if (reader.available() != 0) {
            switch(shouldReadNext(16, reader)) {
                case READ: {
                    purchased = CommonUtils.unpackBoolean(reader);
                    break;
                }
                case STOP: {
                    return false;
                }
            }
        }
        // The nested drop is read in its own method and that method's result becomes this one's,
        // so a STOP anywhere inside the drop also reports false.
        return innerReadFieldItem(reader);
    }

    /**
     * Reads the nested RewardDrop inside a beginNested/endNested scope. The drop's fields come in
     * the order itemType, resourceType, quantity, wasHeroDrop, rune list, tier. Each one is
     * guarded by the same bytes-left and READ/STOP check as the outer fields.
     */
    protected boolean innerReadFieldItem(PacketReader reader) throws IOException {
        if (reader.available() != 0) {
            switch(shouldReadNext(16, reader)) {
                case READ: {
                    reader.beginNested();
                    // A new RewardDrop is created only when the drop field is present, so a
                    // message without it keeps the default item from the field initializer.
                    item = new RewardDrop();
                    if (reader.available() != 0) {
                        switch(shouldReadNext(16, reader)) {
                            case READ: {
                                int ordinal = CommonUtils.unpackInt(reader);
                                item.itemType = ordinal >= 0 && ordinal < ItemType.valuesCached().length
                                        ? ItemType.valuesCached()[ordinal] : ItemType.DEFAULT;
                                break;
                            }
                            case STOP: {
                                return false;
                            }
                        }
                    }
                    if (reader.available() != 0) {
                        switch(shouldReadNext(16, reader)) {
                            case READ: {
                                int ordinal = CommonUtils.unpackInt(reader);
                                item.resourceType = ordinal >= 0 && ordinal < ResourceType.valuesCached().length
                                        ? ResourceType.valuesCached()[ordinal] : ResourceType.DEFAULT;
                                break;
                            }
                            case STOP: {
                                return false;
                            }
                        }
                    }
                    if (reader.available() != 0) {
                        switch(shouldReadNext(16, reader)) {
                            case READ: {
                                item.quantity = CommonUtils.unpackInt(reader);
                                break;
                            }
                            case STOP: {
                                return false;
                            }
                        }
                    }
                    if (reader.available() != 0) {
                        switch(shouldReadNext(16, reader)) {
                            case READ: {
                                item.wasHeroDrop = CommonUtils.unpackBoolean(reader);
                                break;
                            }
                            case STOP: {
                                return false;
                            }
                        }
                    }
                    if (reader.available() != 0) {
                        switch(shouldReadNext(16, reader)) {
                            case READ: {
                                reader.beginNested();
                                // The rune list sits in its own nested scope and is stored column
                                // by column: a count, then every rune's id, then every rune's
                                // type, and so on, rather than one whole rune after another.
                                int size = CommonUtils.unpackSize(reader);
                                // The count is bounded by the bytes still left before it sizes the
                                // list; for example a count of 500 with 40 bytes remaining throws
                                // instead of preallocating 500 slots.
                                if (size < 0 || size > reader.available()) {
                                    throw new IOException("Invalid rune count " + size);
                                }
                                item.rune = new ArrayList<>(size);
                                // Every RuneData is created up front so the column loops below can
                                // each fill one attribute across all runes in list order.
                                for (int i = 0; i < size; ++i) {
                                    RuneData value = new RuneData();
                                    item.rune.add(value);
                                }
                                if (reader.available() != 0) {
                                    switch(shouldReadNext(16, reader)) {
                                        case READ: {
                                            // Each column loop reads exactly one value per rune in
                                            // list order, so the writer must emit the columns in
                                            // this same order and with one entry per rune.
                                            for (RuneData rune : item.rune) {
                                                rune.iD = CommonUtils.unpackLong(reader);
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch(shouldReadNext(16, reader)) {
                                        case READ: {
                                            for (RuneData rune : item.rune) {
                                                int ordinal = CommonUtils.unpackInt(reader);
                                                // Rune enum columns use the same ordinal guard as
                                                // the outer fields, each falling back to its own
                                                // type's DEFAULT.
                                                rune.type = ordinal >= 0 && ordinal < RuneSetType.valuesCached().length
                                                        ? RuneSetType.valuesCached()[ordinal] : RuneSetType.DEFAULT;
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch(shouldReadNext(16, reader)) {
                                        case READ: {
                                            for (RuneData rune : item.rune) {
                                                int ordinal = CommonUtils.unpackInt(reader);
                                                rune.slot = ordinal >= 0 && ordinal < RuneEquipSlot.valuesCached().length
                                                        ? RuneEquipSlot.valuesCached()[ordinal] : RuneEquipSlot.DEFAULT;
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch(shouldReadNext(16, reader)) {
                                        case READ: {
                                            for (RuneData rune : item.rune) {
                                                int ordinal = CommonUtils.unpackInt(reader);
                                                rune.rarity = ordinal >= 0 && ordinal < Rarity.valuesCached().length
                                                        ? Rarity.valuesCached()[ordinal] : Rarity.DEFAULT;
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch(shouldReadNext(16, reader)) {
                                        case READ: {
                                            for (RuneData rune : item.rune) {
                                                int ordinal = CommonUtils.unpackInt(reader);
                                                rune.heroRestriction = ordinal >= 0 && ordinal < UnitType.valuesCached().length
                                                        ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch(shouldReadNext(16, reader)) {
                                        case READ: {
                                            for (RuneData rune : item.rune) {
                                                rune.level = CommonUtils.unpackInt(reader);
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch(shouldReadNext(16, reader)) {
                                        case READ: {
                                            for (RuneData rune : item.rune) {
                                                rune.stars = CommonUtils.unpackInt(reader);
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch(shouldReadNext(16, reader)) {
                                        case READ: {
                                            // Bonus maps are read in passes: first one count per
                                            // rune, then all keys, then the value columns in a
                                            // nested scope, and only at the end are keys and
                                            // values paired into each rune's map. For example,
                                            // counts [2, 1] make the key pass read three strings,
                                            // the first two for rune 0 and the third for rune 1,
                                            // and every value column follows that same split.
                                            List<Integer> bonusesCount_1 = new ArrayList<>();
                                            for (RuneData rune : item.rune) {
                                                // Each rune's map is replaced with an empty HashMap
                                                // even when its count is zero, so a rune with count
                                                // 0 ends up with an empty map.
                                                rune.bonuses = new HashMap(0);
                                                int bonusCount = CommonUtils.unpackSize(reader);
                                                // Each per-rune count is bounded by the bytes left,
                                                // the same guard used for the rune count.
                                                if (bonusCount < 0 || bonusCount > reader.available()) {
                                                    throw new IOException("Invalid bonus count " + bonusCount);
                                                }
                                                bonusesCount_1.add(bonusCount);
                                            }
                                            // bonusesKey_1 holds one key list per rune; keyIndex
                                            // keeps it in step with bonusesCount_1.
                                            List<List<String>> bonusesKey_1 = new ArrayList<>();
                                            int keyIndex = 0;
                                            for (RuneData rune : item.rune) {
                                                bonusesKey_1.add(new ArrayList());
                                                int count = bonusesCount_1.get(keyIndex);
                                                for (int i = 0; i < count; ++i) {
                                                    String subItem = CommonUtils.unpackString(reader);
                                                    bonusesKey_1.get(keyIndex).add(subItem);
                                                }
                                                ++keyIndex;
                                            }
                                            // A value object is created for every key before any
                                            // value column is read, because each column loop
                                            // assigns one attribute to all of them in rune order.
                                            List<List<RuneBonusData>> bonusesValue_1 = new ArrayList<>();
                                            // Bonus values get their own nested scope inside the
                                            // rune scope, closed by the endNested below before the
                                            // merge.
                                            reader.beginNested();
                                            int valueIndex = 0;
                                            for (RuneData rune : item.rune) {
                                                bonusesValue_1.add(new ArrayList());
                                                int count = bonusesCount_1.get(valueIndex);
                                                for (int i = 0; i < count; ++i) {
                                                    RuneBonusData value = new RuneBonusData();
                                                    bonusesValue_1.get(valueIndex).add(value);
                                                }
                                                ++valueIndex;
                                            }
                                            if (reader.available() != 0) {
                                                switch(shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        // runeIndex walks bonusesValue_1 in step with the
                                                        // runes; the rune variable itself is not used and
                                                        // the loop only supplies the per-rune position.
                                                        int runeIndex = 0;
                                                        for (RuneData rune : item.rune) {
                                                            for (RuneBonusData bonus : bonusesValue_1.get(runeIndex)) {
                                                                // statType is read as a string, unlike the
                                                                // ordinal-encoded bonusType column that follows.
                                                                bonus.statType = CommonUtils.unpackString(reader);
                                                            }
                                                            ++runeIndex;
                                                        }
                                                        break;
                                                    }
                                                    case STOP: {
                                                        return false;
                                                    }
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch(shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        int runeIndex = 0;
                                                        for (RuneData rune : item.rune) {
                                                            for (RuneBonusData bonus : bonusesValue_1.get(runeIndex)) {
                                                                int ordinal = CommonUtils.unpackInt(reader);
                                                                bonus.bonusType = ordinal >= 0 && ordinal < RuneBonusType.valuesCached().length
                                                                        ? RuneBonusType.valuesCached()[ordinal] : RuneBonusType.DEFAULT;
                                                            }
                                                            ++runeIndex;
                                                        }
                                                        break;
                                                    }
                                                    case STOP: {
                                                        return false;
                                                    }
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch(shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        int runeIndex = 0;
                                                        for (RuneData rune : item.rune) {
                                                            for (RuneBonusData bonus : bonusesValue_1.get(runeIndex)) {
                                                                bonus.subLevel = CommonUtils.unpackInt(reader);
                                                            }
                                                            ++runeIndex;
                                                        }
                                                        break;
                                                    }
                                                    case STOP: {
                                                        return false;
                                                    }
                                                }
                                            }
                                            reader.endNested();
                                            // Pairs the i-th key with the i-th value for each
                                            // rune. Because HashMap.put keeps only the later value
                                            // for a repeated key, a map can end up smaller than
                                            // its count; keys [a, a] give a map with one entry.
                                            int mergeIndex = 0;
                                            for (RuneData rune : item.rune) {
                                                List<String> bonusesKey_0 = bonusesKey_1.get(mergeIndex);
                                                List<RuneBonusData> bonusesValue_0 = bonusesValue_1.get(mergeIndex);
                                                int count = bonusesCount_1.get(mergeIndex);
                                                for (int i = 0; i < count; ++i) {
                                                    String key = bonusesKey_0.get(i);
                                                    RuneBonusData value = bonusesValue_0.get(i);
                                                    ((Map) rune.bonuses).put(key, value);
                                                }
                                                ++mergeIndex;
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch(shouldReadNext(16, reader)) {
                                        case READ: {
                                            for (RuneData rune : item.rune) {
                                                rune.fusionPoints = CommonUtils.unpackInt(reader);
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                // Closes the rune-list scope opened just before the rune count.
                                reader.endNested();
                                break;
                            }
                            case STOP: {
                                return false;
                            }
                        }
                    }
                    if (reader.available() != 0) {
                        switch(shouldReadNext(16, reader)) {
                            case READ: {
                                // tier follows the rune list, so it is read only after the whole
                                // rune scope has been consumed.
                                item.tier = CommonUtils.unpackInt(reader);
                                break;
                            }
                            case STOP: {
                                return false;
                            }
                        }
                    }
                    // Closes the drop scope opened before the drop was created.
                    reader.endNested();
                    break;
                }
                case STOP: {
                    return false;
                }
            }
        }
        // Reached when the drop was read in full or skipped because no bytes were left.
        return true;
    }

    /**
     * Reads the V1 layout, in which every field is preceded by a packed 42 marker instead of a tag
     * byte. When isFirst is false the leading marker is still in the stream, so it is checked here
     * first. After each field, an exhausted stream or a marker other than 42 ends the read without
     * error and leaves the rest at their defaults. For example, if the marker before cost reads
     * 17, then cost, purchased and item keep their initial values.
     */
    public void innerReadV1(PacketReader reader, boolean isFirst) throws IOException {
        if (!isFirst) {
            if (reader.available() == 0) return;
            if (CommonUtils.unpackInt(reader) != 42) return;
        }
        // Uses the same ordinal fallback to DEFAULT as the tagged layout.
        int oldItemOrdinal = CommonUtils.unpackInt(reader);
        oldItem = oldItemOrdinal >= 0 && oldItemOrdinal < ItemType.valuesCached().length
                ? ItemType.valuesCached()[oldItemOrdinal] : ItemType.DEFAULT;
        if (reader.available() == 0) return;
        if (CommonUtils.unpackInt(reader) != 42) return;
        oldQuantity = CommonUtils.unpackInt(reader);
        if (reader.available() == 0) return;
        if (CommonUtils.unpackInt(reader) != 42) return;
        int currencyOrdinal = CommonUtils.unpackInt(reader);
        currency = currencyOrdinal >= 0 && currencyOrdinal < ResourceType.valuesCached().length
                ? ResourceType.valuesCached()[currencyOrdinal] : ResourceType.DEFAULT;
        if (reader.available() == 0) return;
        if (CommonUtils.unpackInt(reader) != 42) return;
        cost = CommonUtils.unpackInt(reader);
        if (reader.available() == 0) return;
        if (CommonUtils.unpackInt(reader) != 42) return;
        purchased = CommonUtils.unpackBoolean(reader);
        if (reader.available() == 0) return;
        if (CommonUtils.unpackInt(reader) != 42) return;
        // The item is replaced only after its marker matched; passing false tells RewardDrop's
        // reader, by this method's own convention, that it should check a leading marker itself.
        item = new RewardDrop();
        item.innerReadV1(reader, false);
    }

    @Override
    public void writeData(PacketWriter writer) throws IOException {
        writer.write(16);
        CommonUtils.packInt(writer, oldItem.ordinal());
        writer.write(16);
        CommonUtils.packInt(writer, oldQuantity);
        writer.write(16);
        CommonUtils.packInt(writer, currency.ordinal());
        writer.write(16);
        CommonUtils.packInt(writer, cost);
        writer.write(16);
        CommonUtils.packBoolean(writer, purchased);
        writer.write(16);
        writer.beginNested();
        item.writeData(writer);
        writer.endNested();
    }

    @Override
    public void writeDataV1(PacketWriter writer) throws IOException {
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, oldItem.ordinal());
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, oldQuantity);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, currency.ordinal());
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, cost);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packBoolean(writer, purchased);
        CommonUtils.packInt(writer, 42);
        item.writeDataV1(writer);
    }

    /**
     * Public fields read and written directly; the initializer values are what a reader leaves
     * behind for any field it does not reach.
     */
    public ItemType oldItem = ItemType.DEFAULT;
    public Integer oldQuantity = 0;
    public ResourceType currency = ResourceType.DEFAULT;
    public Integer cost = 0;
    public Boolean purchased = false;
    /**
     * item starts as an empty RewardDrop so a new message can be written without setting it. The
     * tagged reader replaces it only when the drop field is present, and the V1 reader only after
     * its marker matches.
     */
    public RewardDrop item = new RewardDrop();

    @Override
    public String toString() {
        // Lists the six fields in declaration order; item is rendered through its own toString.
        StringBuilder buf = new StringBuilder();
        buf.append("MerchantItemData [").append("oldItem=").append(this.oldItem).append(", oldQuantity=").append(this.oldQuantity)
                .append(", currency=").append(this.currency).append(", cost=").append(this.cost).append(", purchased=")
                .append(this.purchased).append(", item=").append(this.item).append("]");
        return buf.toString();
    }

}
