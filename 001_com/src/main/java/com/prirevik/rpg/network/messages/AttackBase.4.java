package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Attacker and defender stat maps, with the readers that fill each one from the message
 * input: magic resistance, healing, armor penetration, energy consumption reduction,
 * and the three base attributes.
 */
public class AttackBase extends GruntMessage {
    /**
     * Every map starts empty rather than null. A successful case 1 read replaces the map object
     * instead of clearing it in place.
     */
    public Map<Integer, Float> attackerIgnoreMagicResistance = new HashMap<>(0);
    public Map<Integer, Float> defenderIgnoreMagicResistance = new HashMap<>(0);
    public Map<Integer, Float> attackerImproveHealing = new HashMap<>(0);
    public Map<Integer, Float> defenderImproveHealing = new HashMap<>(0);
    public Map<Integer, Float> attackerArmorPenetration = new HashMap<>(0);
    public Map<Integer, Float> defenderArmorPenetration = new HashMap<>(0);
    public Map<Integer, Float> attackerEnergyConsumptionReduction = new HashMap<>(0);
    public Map<Integer, Float> defenderEnergyConsumptionReduction = new HashMap<>(0);
    public Map<Integer, Float> attackerStrength = new HashMap<>(0);
    public Map<Integer, Float> defenderStrength = new HashMap<>(0);
    public Map<Integer, Float> attackerAgility = new HashMap<>(0);
    public Map<Integer, Float> defenderAgility = new HashMap<>(0);
    public Map<Integer, Float> attackerIntellect = new HashMap<>(0);
    public Map<Integer, Float> defenderIntellect = new HashMap<>(0);

    /**
     * Reads attackerIgnoreMagicResistance from the reader. The wire layout is one size n, then n
     * ints as keys, then n floats as values. The field changes only when shouldReadNext selects
     * case 1. The method returns false only in case 2, and true in every other path, including an
     * empty stream.
     */
    protected boolean innerReadFieldAttackerIgnoreMagicResistance(PacketReader reader) throws IOException {
        int index = 0;
        // With no bytes available, nothing is read, the field keeps its current map, and the
        // result is true.
        if (reader.available() != 0) {
            // The value from shouldReadNext, less one, indexes the switch map. Every reader in
            // this class passes the same argument, 16.
            switch (shouldReadNext(16, reader)) {
                case READ:
                    {
                        List sizes = new ArrayList<>();
                        // The field gets a new map before anything is read, so any entries read
                        // earlier are dropped. A caller still holding the old map object will not
                        // see the new data. If reading throws after this point, the field is left
                        // as an empty map, never partly filled, because the puts happen only after
                        // both lists are complete.
                        attackerIgnoreMagicResistance = new HashMap<>(0);
                        // The size is read once and reused as the key count, the value count and
                        // the put count. Keys and values therefore always have the same length. A
                        // size of zero, or a negative size, reads nothing more and leaves the map
                        // empty.
                        sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                        List keys = new ArrayList<>();
                        keys.add(new ArrayList());
                        int keyCount = (Integer) sizes.get(0);
                        // Every key is read before any value. Interleaving the two reads would
                        // break the pairing with the wire layout.
                        for (int i = 0; i < keyCount; i++) {
                            Integer key = CommonUtils.unpackInt(reader);
                            ((List) keys.get(0)).add(key);
                        }
                        List values = new ArrayList<>();
                        values.add(new ArrayList());
                        int valueCount = (Integer) sizes.get(0);
                        // Values follow the whole key block in the stream, in the same order as
                        // their keys.
                        for (int i = 0; i < valueCount; i++) {
                            Float value = CommonUtils.unpackFloat(reader);
                            ((List) values.get(0)).add(value);
                        }
                        List keyList = (List) keys.get(0);
                        List valueList = (List) values.get(0);
                        int count = (Integer) sizes.get(0);
                        // The key and value at the same position form one entry. A duplicate key
                        // keeps the value read last. For example, keys [3, 3] with values [1.0,
                        // 2.0] give {3=2.0}, a map with one entry for a size of 2.
                        for (; index < count; index++) {
                            ((Map) attackerIgnoreMagicResistance).put(keyList.get(index), valueList.get(index));
                        }
                        break;
                    }
                case STOP:
                    // Returning here leaves the field as it was and consumes no map data.
                    return false;
                // Any other action also leaves the field as it was, but the method still returns
                // true.
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * Reads defenderIgnoreMagicResistance with the same layout and rules as the attacker reader: a
     * size, that many int keys, then that many float values. It returns false only in case 2.
     */
    protected boolean innerReadFieldDefenderIgnoreMagicResistance(PacketReader reader) throws IOException {
        int index = 0;
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    {
                        List sizes = new ArrayList<>();
                        // Replacing the map here drops earlier entries, and a failed read leaves
                        // it empty.
                        defenderIgnoreMagicResistance = new HashMap<>(0);
                        sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                        List keys = new ArrayList<>();
                        keys.add(new ArrayList());
                        int keyCount = (Integer) sizes.get(0);
                        for (int i = 0; i < keyCount; i++) {
                            Integer key = CommonUtils.unpackInt(reader);
                            ((List) keys.get(0)).add(key);
                        }
                        List values = new ArrayList<>();
                        values.add(new ArrayList());
                        int valueCount = (Integer) sizes.get(0);
                        for (int i = 0; i < valueCount; i++) {
                            Float value = CommonUtils.unpackFloat(reader);
                            ((List) values.get(0)).add(value);
                        }
                        List keyList = (List) keys.get(0);
                        List valueList = (List) values.get(0);
                        int count = (Integer) sizes.get(0);
                        // A duplicate key keeps the value read last, so the map can hold fewer
                        // entries than the size.
                        for (; index < count; index++) {
                            ((Map) defenderIgnoreMagicResistance).put(keyList.get(index), valueList.get(index));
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
     * Reads attackerImproveHealing: a size, that many int keys, then that many float values. The
     * field is untouched unless shouldReadNext selects case 1. The method returns false only in
     * case 2.
     */
    protected boolean innerReadFieldAttackerImproveHealing(PacketReader reader) throws IOException {
        int index = 0;
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    {
                        List sizes = new ArrayList<>();
                        // Replacing the map here drops earlier entries, and a failed read leaves
                        // it empty.
                        attackerImproveHealing = new HashMap<>(0);
                        sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                        List keys = new ArrayList<>();
                        keys.add(new ArrayList());
                        int keyCount = (Integer) sizes.get(0);
                        for (int i = 0; i < keyCount; i++) {
                            Integer key = CommonUtils.unpackInt(reader);
                            ((List) keys.get(0)).add(key);
                        }
                        List values = new ArrayList<>();
                        values.add(new ArrayList());
                        int valueCount = (Integer) sizes.get(0);
                        for (int i = 0; i < valueCount; i++) {
                            Float value = CommonUtils.unpackFloat(reader);
                            ((List) values.get(0)).add(value);
                        }
                        List keyList = (List) keys.get(0);
                        List valueList = (List) values.get(0);
                        int count = (Integer) sizes.get(0);
                        for (; index < count; index++) {
                            ((Map) attackerImproveHealing).put(keyList.get(index), valueList.get(index));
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
     * Reads defenderImproveHealing with the same layout and results as the other readers. All keys
     * come before all values.
     */
    protected boolean innerReadFieldDefenderImproveHealing(PacketReader reader) throws IOException {
        int index = 0;
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    {
                        List sizes = new ArrayList<>();
                        // Replacing the map here drops earlier entries, and a failed read leaves
                        // it empty.
                        defenderImproveHealing = new HashMap<>(0);
                        sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                        List keys = new ArrayList<>();
                        keys.add(new ArrayList());
                        int keyCount = (Integer) sizes.get(0);
                        for (int i = 0; i < keyCount; i++) {
                            Integer key = CommonUtils.unpackInt(reader);
                            ((List) keys.get(0)).add(key);
                        }
                        List values = new ArrayList<>();
                        values.add(new ArrayList());
                        int valueCount = (Integer) sizes.get(0);
                        for (int i = 0; i < valueCount; i++) {
                            Float value = CommonUtils.unpackFloat(reader);
                            ((List) values.get(0)).add(value);
                        }
                        List keyList = (List) keys.get(0);
                        List valueList = (List) values.get(0);
                        int count = (Integer) sizes.get(0);
                        for (; index < count; index++) {
                            ((Map) defenderImproveHealing).put(keyList.get(index), valueList.get(index));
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
     * Reads attackerArmorPenetration: a size, that many int keys, then that many float values. The
     * method returns false only in case 2.
     */
    protected boolean innerReadFieldAttackerArmorPenetration(PacketReader reader) throws IOException {
        int index = 0;
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    {
                        List sizes = new ArrayList<>();
                        // Replacing the map here drops earlier entries, and a failed read leaves
                        // it empty.
                        attackerArmorPenetration = new HashMap<>(0);
                        sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                        List keys = new ArrayList<>();
                        keys.add(new ArrayList());
                        int keyCount = (Integer) sizes.get(0);
                        for (int i = 0; i < keyCount; i++) {
                            Integer key = CommonUtils.unpackInt(reader);
                            ((List) keys.get(0)).add(key);
                        }
                        List values = new ArrayList<>();
                        values.add(new ArrayList());
                        int valueCount = (Integer) sizes.get(0);
                        for (int i = 0; i < valueCount; i++) {
                            Float value = CommonUtils.unpackFloat(reader);
                            ((List) values.get(0)).add(value);
                        }
                        List keyList = (List) keys.get(0);
                        List valueList = (List) values.get(0);
                        int count = (Integer) sizes.get(0);
                        for (; index < count; index++) {
                            ((Map) attackerArmorPenetration).put(keyList.get(index), valueList.get(index));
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
     * Reads defenderArmorPenetration with the same layout and results as the other readers. With
     * no bytes available, the field is kept and the result is true.
     */
    protected boolean innerReadFieldDefenderArmorPenetration(PacketReader reader) throws IOException {
        int index = 0;
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    {
                        List sizes = new ArrayList<>();
                        // Replacing the map here drops earlier entries, and a failed read leaves
                        // it empty.
                        defenderArmorPenetration = new HashMap<>(0);
                        sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                        List keys = new ArrayList<>();
                        keys.add(new ArrayList());
                        int keyCount = (Integer) sizes.get(0);
                        for (int i = 0; i < keyCount; i++) {
                            Integer key = CommonUtils.unpackInt(reader);
                            ((List) keys.get(0)).add(key);
                        }
                        List values = new ArrayList<>();
                        values.add(new ArrayList());
                        int valueCount = (Integer) sizes.get(0);
                        for (int i = 0; i < valueCount; i++) {
                            Float value = CommonUtils.unpackFloat(reader);
                            ((List) values.get(0)).add(value);
                        }
                        List keyList = (List) keys.get(0);
                        List valueList = (List) values.get(0);
                        int count = (Integer) sizes.get(0);
                        for (; index < count; index++) {
                            ((Map) defenderArmorPenetration).put(keyList.get(index), valueList.get(index));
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
     * Reads attackerEnergyConsumptionReduction: a size, that many int keys, then that many float
     * values. The method returns false only in case 2.
     */
    protected boolean innerReadFieldAttackerEnergyConsumptionReduction(PacketReader reader) throws IOException {
        int index = 0;
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    {
                        List sizes = new ArrayList<>();
                        // Replacing the map here drops earlier entries, and a failed read leaves
                        // it empty.
                        attackerEnergyConsumptionReduction = new HashMap<>(0);
                        sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                        List keys = new ArrayList<>();
                        keys.add(new ArrayList());
                        int keyCount = (Integer) sizes.get(0);
                        for (int i = 0; i < keyCount; i++) {
                            Integer key = CommonUtils.unpackInt(reader);
                            ((List) keys.get(0)).add(key);
                        }
                        List values = new ArrayList<>();
                        values.add(new ArrayList());
                        int valueCount = (Integer) sizes.get(0);
                        for (int i = 0; i < valueCount; i++) {
                            Float value = CommonUtils.unpackFloat(reader);
                            ((List) values.get(0)).add(value);
                        }
                        List keyList = (List) keys.get(0);
                        List valueList = (List) values.get(0);
                        int count = (Integer) sizes.get(0);
                        for (; index < count; index++) {
                            ((Map) attackerEnergyConsumptionReduction).put(keyList.get(index), valueList.get(index));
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
     * Reads defenderEnergyConsumptionReduction with the same layout and results as the other
     * readers.
     */
    protected boolean innerReadFieldDefenderEnergyConsumptionReduction(PacketReader reader) throws IOException {
        int index = 0;
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    {
                        List sizes = new ArrayList<>();
                        // Replacing the map here drops earlier entries, and a failed read leaves
                        // it empty.
                        defenderEnergyConsumptionReduction = new HashMap<>(0);
                        sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                        List keys = new ArrayList<>();
                        keys.add(new ArrayList());
                        int keyCount = (Integer) sizes.get(0);
                        for (int i = 0; i < keyCount; i++) {
                            Integer key = CommonUtils.unpackInt(reader);
                            ((List) keys.get(0)).add(key);
                        }
                        List values = new ArrayList<>();
                        values.add(new ArrayList());
                        int valueCount = (Integer) sizes.get(0);
                        for (int i = 0; i < valueCount; i++) {
                            Float value = CommonUtils.unpackFloat(reader);
                            ((List) values.get(0)).add(value);
                        }
                        List keyList = (List) keys.get(0);
                        List valueList = (List) values.get(0);
                        int count = (Integer) sizes.get(0);
                        for (; index < count; index++) {
                            ((Map) defenderEnergyConsumptionReduction).put(keyList.get(index), valueList.get(index));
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
     * Reads attackerStrength: a size, that many int keys, then that many float values. The method
     * returns false only in case 2.
     */
    protected boolean innerReadFieldAttackerStrength(PacketReader reader) throws IOException {
        int index = 0;
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    {
                        List sizes = new ArrayList<>();
                        // Replacing the map here drops earlier entries, and a failed read leaves
                        // it empty.
                        attackerStrength = new HashMap<>(0);
                        sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                        List keys = new ArrayList<>();
                        keys.add(new ArrayList());
                        int keyCount = (Integer) sizes.get(0);
                        for (int i = 0; i < keyCount; i++) {
                            Integer key = CommonUtils.unpackInt(reader);
                            ((List) keys.get(0)).add(key);
                        }
                        List values = new ArrayList<>();
                        values.add(new ArrayList());
                        int valueCount = (Integer) sizes.get(0);
                        for (int i = 0; i < valueCount; i++) {
                            Float value = CommonUtils.unpackFloat(reader);
                            ((List) values.get(0)).add(value);
                        }
                        List keyList = (List) keys.get(0);
                        List valueList = (List) values.get(0);
                        int count = (Integer) sizes.get(0);
                        for (; index < count; index++) {
                            ((Map) attackerStrength).put(keyList.get(index), valueList.get(index));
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
     * Reads defenderStrength with the same layout and results as the other readers.
     */
    protected boolean innerReadFieldDefenderStrength(PacketReader reader) throws IOException {
        int index = 0;
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    {
                        List sizes = new ArrayList<>();
                        // Replacing the map here drops earlier entries, and a failed read leaves
                        // it empty.
                        defenderStrength = new HashMap<>(0);
                        sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                        List keys = new ArrayList<>();
                        keys.add(new ArrayList());
                        int keyCount = (Integer) sizes.get(0);
                        for (int i = 0; i < keyCount; i++) {
                            Integer key = CommonUtils.unpackInt(reader);
                            ((List) keys.get(0)).add(key);
                        }
                        List values = new ArrayList<>();
                        values.add(new ArrayList());
                        int valueCount = (Integer) sizes.get(0);
                        for (int i = 0; i < valueCount; i++) {
                            Float value = CommonUtils.unpackFloat(reader);
                            ((List) values.get(0)).add(value);
                        }
                        List keyList = (List) keys.get(0);
                        List valueList = (List) values.get(0);
                        int count = (Integer) sizes.get(0);
                        for (; index < count; index++) {
                            ((Map) defenderStrength).put(keyList.get(index), valueList.get(index));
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
     * Reads attackerAgility: a size, that many int keys, then that many float values. The method
     * returns false only in case 2.
     */
    protected boolean innerReadFieldAttackerAgility(PacketReader reader) throws IOException {
        int index = 0;
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    {
                        List sizes = new ArrayList<>();
                        // Replacing the map here drops earlier entries, and a failed read leaves
                        // it empty.
                        attackerAgility = new HashMap<>(0);
                        sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                        List keys = new ArrayList<>();
                        keys.add(new ArrayList());
                        int keyCount = (Integer) sizes.get(0);
                        for (int i = 0; i < keyCount; i++) {
                            Integer key = CommonUtils.unpackInt(reader);
                            ((List) keys.get(0)).add(key);
                        }
                        List values = new ArrayList<>();
                        values.add(new ArrayList());
                        int valueCount = (Integer) sizes.get(0);
                        for (int i = 0; i < valueCount; i++) {
                            Float value = CommonUtils.unpackFloat(reader);
                            ((List) values.get(0)).add(value);
                        }
                        List keyList = (List) keys.get(0);
                        List valueList = (List) values.get(0);
                        int count = (Integer) sizes.get(0);
                        for (; index < count; index++) {
                            ((Map) attackerAgility).put(keyList.get(index), valueList.get(index));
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
     * Reads defenderAgility with the same layout and results as the other readers.
     */
    protected boolean innerReadFieldDefenderAgility(PacketReader reader) throws IOException {
        int index = 0;
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    {
                        List sizes = new ArrayList<>();
                        // Replacing the map here drops earlier entries, and a failed read leaves
                        // it empty.
                        defenderAgility = new HashMap<>(0);
                        sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                        List keys = new ArrayList<>();
                        keys.add(new ArrayList());
                        int keyCount = (Integer) sizes.get(0);
                        for (int i = 0; i < keyCount; i++) {
                            Integer key = CommonUtils.unpackInt(reader);
                            ((List) keys.get(0)).add(key);
                        }
                        List values = new ArrayList<>();
                        values.add(new ArrayList());
                        int valueCount = (Integer) sizes.get(0);
                        for (int i = 0; i < valueCount; i++) {
                            Float value = CommonUtils.unpackFloat(reader);
                            ((List) values.get(0)).add(value);
                        }
                        List keyList = (List) keys.get(0);
                        List valueList = (List) values.get(0);
                        int count = (Integer) sizes.get(0);
                        for (; index < count; index++) {
                            ((Map) defenderAgility).put(keyList.get(index), valueList.get(index));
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
     * Reads attackerIntellect: a size, that many int keys, then that many float values. The method
     * returns false only in case 2.
     */
    protected boolean innerReadFieldAttackerIntellect(PacketReader reader) throws IOException {
        int index = 0;
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    {
                        List sizes = new ArrayList<>();
                        // Replacing the map here drops earlier entries, and a failed read leaves
                        // it empty.
                        attackerIntellect = new HashMap<>(0);
                        sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                        List keys = new ArrayList<>();
                        keys.add(new ArrayList());
                        int keyCount = (Integer) sizes.get(0);
                        for (int i = 0; i < keyCount; i++) {
                            Integer key = CommonUtils.unpackInt(reader);
                            ((List) keys.get(0)).add(key);
                        }
                        List values = new ArrayList<>();
                        values.add(new ArrayList());
                        int valueCount = (Integer) sizes.get(0);
                        for (int i = 0; i < valueCount; i++) {
                            Float value = CommonUtils.unpackFloat(reader);
                            ((List) values.get(0)).add(value);
                        }
                        List keyList = (List) keys.get(0);
                        List valueList = (List) values.get(0);
                        int count = (Integer) sizes.get(0);
                        for (; index < count; index++) {
                            ((Map) attackerIntellect).put(keyList.get(index), valueList.get(index));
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
     * Reads defenderIntellect with the same layout and results as the other readers. A duplicate
     * key keeps the value read last.
     */
    protected boolean innerReadFieldDefenderIntellect(PacketReader reader) throws IOException {
        int index = 0;
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    {
                        List sizes = new ArrayList<>();
                        // Replacing the map here drops earlier entries, and a failed read leaves
                        // it empty.
                        defenderIntellect = new HashMap<>(0);
                        sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                        List keys = new ArrayList<>();
                        keys.add(new ArrayList());
                        int keyCount = (Integer) sizes.get(0);
                        for (int i = 0; i < keyCount; i++) {
                            Integer key = CommonUtils.unpackInt(reader);
                            ((List) keys.get(0)).add(key);
                        }
                        List values = new ArrayList<>();
                        values.add(new ArrayList());
                        int valueCount = (Integer) sizes.get(0);
                        for (int i = 0; i < valueCount; i++) {
                            Float value = CommonUtils.unpackFloat(reader);
                            ((List) values.get(0)).add(value);
                        }
                        List keyList = (List) keys.get(0);
                        List valueList = (List) values.get(0);
                        int count = (Integer) sizes.get(0);
                        for (; index < count; index++) {
                            ((Map) defenderIntellect).put(keyList.get(index), valueList.get(index));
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
}
