package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Message holding fourteen maps keyed by Integer, one attacker and one defender map per stat, each
 * with its own reader. All readers follow the same steps and pass the same 16 to shouldReadNext. A
 * change to the layout of one map should be mirrored in the others.
 */
public class AttackBase extends GruntMessage {
    /**
     * The maps are created raw, so the compiler does not check what is put into them. The value
     * type comes only from the unpack call in the matching reader. An Integer put into a Float map
     * would compile and fail with ClassCastException only when a caller reads it as Float.
     */
    public Map<Integer, Float> attackerStartingHP = new HashMap(0);
    public Map<Integer, Float> defenderStartingHP = new HashMap(0);
    public Map<Integer, Float> attackerStartingEnergy = new HashMap(0);
    public Map<Integer, Float> defenderStartingEnergy = new HashMap(0);
    /**
     * The two skill-use maps are the only ones whose values are decoded with unpackInt. Every
     * other map uses unpackFloat, and each reader must keep matching its field's declared value
     * type.
     */
    public Map<Integer, Integer> attackerActiveSkillUses = new HashMap(0);
    public Map<Integer, Integer> defenderActiveSkillUses = new HashMap(0);
    public Map<Integer, Float> attackerMaxHP = new HashMap(0);
    public Map<Integer, Float> defenderMaxHP = new HashMap(0);
    public Map<Integer, Float> attackerAttackDamage = new HashMap(0);
    public Map<Integer, Float> defenderAttackDamage = new HashMap(0);
    public Map<Integer, Float> attackerMagicPower = new HashMap(0);
    public Map<Integer, Float> defenderMagicPower = new HashMap(0);
    public Map<Integer, Float> attackerArmor = new HashMap(0);
    public Map<Integer, Float> defenderArmor = new HashMap(0);

    /**
     * Reads attackerStartingHP as a count, then Integer keys, then Float values. Returns false
     * only for action case 2.
     */
    protected boolean innerReadFieldAttackerStartingHP(PacketReader reader) throws IOException {
        // With nothing left to read, the method returns true and leaves the field unchanged. The
        // field then holds either its empty initial map or the last decoded value.
        if (reader.available() == 0) {
            return true;
        } else {
            int i;

            // The reader's result minus one indexes READ_ACTION_CASES. A result of 0, or one past
            // the end of the table, throws ArrayIndexOutOfBoundsException instead of reaching
            // default. Case 1 decodes the map, case 2 returns false, and any other mapped value
            // returns true without reading further here.
            switch (this.shouldReadNext(16, reader)) {
                case READ:
                    // sizes, keys and values each hold exactly one entry, at index 0.
                    List sizes = new ArrayList();

                    // The field is replaced before any entry is decoded. If an unpack call throws
                    // partway through, the field is left as an empty map and its earlier contents
                    // are lost. Entries are added only after every key and every value has been
                    // read.
                    this.attackerStartingHP = new HashMap(0);
                    sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                    List keys = new ArrayList();

                    keys.add(new ArrayList());

                    // The wire layout is the count, then every key, then every value, not
                    // interleaved pairs. Reordering these loops or reading pairs would misalign
                    // every field read after this one.
                    for (int dictI = 0; dictI < ((Integer) sizes.get(0)).intValue(); ++dictI) {
                        Integer dictKey = CommonUtils.unpackInt(reader);

                        ((List) keys.get(0)).add(dictKey);
                    }

                    List values = new ArrayList();

                    values.add(new ArrayList());

                    for (i = 0; i < ((Integer) sizes.get(0)).intValue(); ++i) {
                        Float value = CommonUtils.unpackFloat(reader);

                        ((List) values.get(0)).add(value);
                    }

                    List mapKeys = (List) keys.get(0);
                    List mapValues = (List) values.get(0);
                    Map map = this.attackerStartingHP;
                    // The count is read once, and it bounds the key loop, the value loop and this
                    // loop, so all three always agree.
                    int mapSize = ((Integer) sizes.get(0)).intValue();

                    // A repeated key overwrites the earlier entry, so the map can end up smaller
                    // than the count read. For example, keys 3, 3, 5 give two entries, and the
                    // value paired with the second 3 wins. Every value is still consumed, so the
                    // reader stays aligned. A count of 0 reads nothing and leaves an empty map.
                    for (i = 0; i < mapSize; ++i) {
                        map.put(mapKeys.get(i), mapValues.get(i));
                    }
                    return true;
                case STOP:
                    // This is the only path that returns false, and it leaves the field unchanged.
                    return false;
                default:
                    return true;
            }
        }
    }

    /**
     * Same steps as the attacker starting-HP reader, writing defenderStartingHP with Float values.
     */
    protected boolean innerReadFieldDefenderStartingHP(PacketReader reader) throws IOException {
        if (reader.available() == 0) {
            return true;
        } else {
            int i;

            switch (this.shouldReadNext(16, reader)) {
                case READ:
                    List sizes = new ArrayList();

                    // As in every reader, the old map is dropped before decoding, so a failed read
                    // leaves this field empty.
                    this.defenderStartingHP = new HashMap(0);
                    sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                    List keys = new ArrayList();

                    keys.add(new ArrayList());

                    for (int dictI = 0; dictI < ((Integer) sizes.get(0)).intValue(); ++dictI) {
                        Integer dictKey = CommonUtils.unpackInt(reader);

                        ((List) keys.get(0)).add(dictKey);
                    }

                    List values = new ArrayList();

                    values.add(new ArrayList());

                    for (i = 0; i < ((Integer) sizes.get(0)).intValue(); ++i) {
                        Float value = CommonUtils.unpackFloat(reader);

                        ((List) values.get(0)).add(value);
                    }

                    List mapKeys = (List) keys.get(0);
                    List mapValues = (List) values.get(0);
                    Map map = this.defenderStartingHP;
                    int mapSize = ((Integer) sizes.get(0)).intValue();

                    // Duplicate keys collapse here as well, so the last value read for a key is
                    // the one kept.
                    for (i = 0; i < mapSize; ++i) {
                        map.put(mapKeys.get(i), mapValues.get(i));
                    }
                    return true;
                case STOP:
                    return false;
                default:
                    return true;
            }
        }
    }

    /**
     * Same steps as the starting-HP readers, writing attackerStartingEnergy with Float values.
     */
    protected boolean innerReadFieldAttackerStartingEnergy(PacketReader reader) throws IOException {
        if (reader.available() == 0) {
            return true;
        } else {
            int i;

            switch (this.shouldReadNext(16, reader)) {
                case READ:
                    List sizes = new ArrayList();

                    this.attackerStartingEnergy = new HashMap(0);
                    sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                    List keys = new ArrayList();

                    keys.add(new ArrayList());

                    for (int dictI = 0; dictI < ((Integer) sizes.get(0)).intValue(); ++dictI) {
                        Integer dictKey = CommonUtils.unpackInt(reader);

                        ((List) keys.get(0)).add(dictKey);
                    }

                    List values = new ArrayList();

                    values.add(new ArrayList());

                    for (i = 0; i < ((Integer) sizes.get(0)).intValue(); ++i) {
                        Float value = CommonUtils.unpackFloat(reader);

                        ((List) values.get(0)).add(value);
                    }

                    List mapKeys = (List) keys.get(0);
                    List mapValues = (List) values.get(0);
                    Map map = this.attackerStartingEnergy;
                    int mapSize = ((Integer) sizes.get(0)).intValue();

                    for (i = 0; i < mapSize; ++i) {
                        map.put(mapKeys.get(i), mapValues.get(i));
                    }
                    return true;
                case STOP:
                    return false;
                default:
                    return true;
            }
        }
    }

    /**
     * Same steps as the starting-HP readers, writing defenderStartingEnergy with Float values.
     */
    protected boolean innerReadFieldDefenderStartingEnergy(PacketReader reader) throws IOException {
        if (reader.available() == 0) {
            return true;
        } else {
            int i;

            switch (this.shouldReadNext(16, reader)) {
                case READ:
                    List sizes = new ArrayList();

                    this.defenderStartingEnergy = new HashMap(0);
                    sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                    List keys = new ArrayList();

                    keys.add(new ArrayList());

                    for (int dictI = 0; dictI < ((Integer) sizes.get(0)).intValue(); ++dictI) {
                        Integer dictKey = CommonUtils.unpackInt(reader);

                        ((List) keys.get(0)).add(dictKey);
                    }

                    List values = new ArrayList();

                    values.add(new ArrayList());

                    for (i = 0; i < ((Integer) sizes.get(0)).intValue(); ++i) {
                        Float value = CommonUtils.unpackFloat(reader);

                        ((List) values.get(0)).add(value);
                    }

                    List mapKeys = (List) keys.get(0);
                    List mapValues = (List) values.get(0);
                    Map map = this.defenderStartingEnergy;
                    int mapSize = ((Integer) sizes.get(0)).intValue();

                    for (i = 0; i < mapSize; ++i) {
                        map.put(mapKeys.get(i), mapValues.get(i));
                    }
                    return true;
                case STOP:
                    return false;
                default:
                    return true;
            }
        }
    }

    /**
     * Same steps as the other readers, but values are decoded as Integer, writing
     * attackerActiveSkillUses.
     */
    protected boolean innerReadFieldAttackerActiveSkillUses(PacketReader reader) throws IOException {
        if (reader.available() == 0) {
            return true;
        } else {
            int i;

            switch (this.shouldReadNext(16, reader)) {
                case READ:
                    List sizes = new ArrayList();

                    this.attackerActiveSkillUses = new HashMap(0);
                    sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                    List keys = new ArrayList();

                    keys.add(new ArrayList());

                    for (int dictI = 0; dictI < ((Integer) sizes.get(0)).intValue(); ++dictI) {
                        Integer dictKey = CommonUtils.unpackInt(reader);

                        ((List) keys.get(0)).add(dictKey);
                    }

                    List values = new ArrayList();

                    values.add(new ArrayList());

                    for (i = 0; i < ((Integer) sizes.get(0)).intValue(); ++i) {
                        // Values here use unpackInt, matching the Integer value type of this
                        // field.
                        Integer value = CommonUtils.unpackInt(reader);

                        ((List) values.get(0)).add(value);
                    }

                    List mapKeys = (List) keys.get(0);
                    List mapValues = (List) values.get(0);
                    Map map = this.attackerActiveSkillUses;
                    int mapSize = ((Integer) sizes.get(0)).intValue();

                    for (i = 0; i < mapSize; ++i) {
                        map.put(mapKeys.get(i), mapValues.get(i));
                    }
                    return true;
                case STOP:
                    return false;
                default:
                    return true;
            }
        }
    }

    /**
     * Same steps as the attacker skill-use reader, writing defenderActiveSkillUses with Integer
     * values.
     */
    protected boolean innerReadFieldDefenderActiveSkillUses(PacketReader reader) throws IOException {
        if (reader.available() == 0) {
            return true;
        } else {
            int i;

            switch (this.shouldReadNext(16, reader)) {
                case READ:
                    List sizes = new ArrayList();

                    // As in every reader, the old map is dropped before decoding, so a failed read
                    // leaves this field empty.
                    this.defenderActiveSkillUses = new HashMap(0);
                    sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                    List keys = new ArrayList();

                    keys.add(new ArrayList());

                    for (int dictI = 0; dictI < ((Integer) sizes.get(0)).intValue(); ++dictI) {
                        Integer dictKey = CommonUtils.unpackInt(reader);

                        ((List) keys.get(0)).add(dictKey);
                    }

                    List values = new ArrayList();

                    values.add(new ArrayList());

                    for (i = 0; i < ((Integer) sizes.get(0)).intValue(); ++i) {
                        // Values here use unpackInt, matching the Integer value type of this
                        // field.
                        Integer value = CommonUtils.unpackInt(reader);

                        ((List) values.get(0)).add(value);
                    }

                    List mapKeys = (List) keys.get(0);
                    List mapValues = (List) values.get(0);
                    Map map = this.defenderActiveSkillUses;
                    int mapSize = ((Integer) sizes.get(0)).intValue();

                    // Duplicate keys collapse here as well, so the last value read for a key is
                    // the one kept.
                    for (i = 0; i < mapSize; ++i) {
                        map.put(mapKeys.get(i), mapValues.get(i));
                    }
                    return true;
                case STOP:
                    return false;
                default:
                    return true;
            }
        }
    }

    /**
     * Same steps as the starting-HP readers, writing attackerMaxHP with Float values.
     */
    protected boolean innerReadFieldAttackerMaxHP(PacketReader reader) throws IOException {
        if (reader.available() == 0) {
            return true;
        } else {
            int i;

            switch (this.shouldReadNext(16, reader)) {
                case READ:
                    List sizes = new ArrayList();

                    this.attackerMaxHP = new HashMap(0);
                    sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                    List keys = new ArrayList();

                    keys.add(new ArrayList());

                    for (int dictI = 0; dictI < ((Integer) sizes.get(0)).intValue(); ++dictI) {
                        Integer dictKey = CommonUtils.unpackInt(reader);

                        ((List) keys.get(0)).add(dictKey);
                    }

                    List values = new ArrayList();

                    values.add(new ArrayList());

                    for (i = 0; i < ((Integer) sizes.get(0)).intValue(); ++i) {
                        Float value = CommonUtils.unpackFloat(reader);

                        ((List) values.get(0)).add(value);
                    }

                    List mapKeys = (List) keys.get(0);
                    List mapValues = (List) values.get(0);
                    Map map = this.attackerMaxHP;
                    int mapSize = ((Integer) sizes.get(0)).intValue();

                    for (i = 0; i < mapSize; ++i) {
                        map.put(mapKeys.get(i), mapValues.get(i));
                    }
                    return true;
                case STOP:
                    return false;
                default:
                    return true;
            }
        }
    }

    /**
     * Same steps as the starting-HP readers, writing defenderMaxHP with Float values.
     */
    protected boolean innerReadFieldDefenderMaxHP(PacketReader reader) throws IOException {
        if (reader.available() == 0) {
            return true;
        } else {
            int i;

            switch (this.shouldReadNext(16, reader)) {
                case READ:
                    List sizes = new ArrayList();

                    this.defenderMaxHP = new HashMap(0);
                    sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                    List keys = new ArrayList();

                    keys.add(new ArrayList());

                    for (int dictI = 0; dictI < ((Integer) sizes.get(0)).intValue(); ++dictI) {
                        Integer dictKey = CommonUtils.unpackInt(reader);

                        ((List) keys.get(0)).add(dictKey);
                    }

                    List values = new ArrayList();

                    values.add(new ArrayList());

                    for (i = 0; i < ((Integer) sizes.get(0)).intValue(); ++i) {
                        Float value = CommonUtils.unpackFloat(reader);

                        ((List) values.get(0)).add(value);
                    }

                    List mapKeys = (List) keys.get(0);
                    List mapValues = (List) values.get(0);
                    Map map = this.defenderMaxHP;
                    int mapSize = ((Integer) sizes.get(0)).intValue();

                    for (i = 0; i < mapSize; ++i) {
                        map.put(mapKeys.get(i), mapValues.get(i));
                    }
                    return true;
                case STOP:
                    return false;
                default:
                    return true;
            }
        }
    }

    /**
     * Same steps as the starting-HP readers, writing attackerAttackDamage with Float values.
     */
    protected boolean innerReadFieldAttackerAttackDamage(PacketReader reader) throws IOException {
        if (reader.available() == 0) {
            return true;
        } else {
            int i;

            switch (this.shouldReadNext(16, reader)) {
                case READ:
                    List sizes = new ArrayList();

                    this.attackerAttackDamage = new HashMap(0);
                    sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                    List keys = new ArrayList();

                    keys.add(new ArrayList());

                    for (int dictI = 0; dictI < ((Integer) sizes.get(0)).intValue(); ++dictI) {
                        Integer dictKey = CommonUtils.unpackInt(reader);

                        ((List) keys.get(0)).add(dictKey);
                    }

                    List values = new ArrayList();

                    values.add(new ArrayList());

                    for (i = 0; i < ((Integer) sizes.get(0)).intValue(); ++i) {
                        Float value = CommonUtils.unpackFloat(reader);

                        ((List) values.get(0)).add(value);
                    }

                    List mapKeys = (List) keys.get(0);
                    List mapValues = (List) values.get(0);
                    Map map = this.attackerAttackDamage;
                    int mapSize = ((Integer) sizes.get(0)).intValue();

                    for (i = 0; i < mapSize; ++i) {
                        map.put(mapKeys.get(i), mapValues.get(i));
                    }
                    return true;
                case STOP:
                    return false;
                default:
                    return true;
            }
        }
    }

    /**
     * Same steps as the starting-HP readers, writing defenderAttackDamage with Float values.
     */
    protected boolean innerReadFieldDefenderAttackDamage(PacketReader reader) throws IOException {
        if (reader.available() == 0) {
            return true;
        } else {
            int i;

            switch (this.shouldReadNext(16, reader)) {
                case READ:
                    List sizes = new ArrayList();

                    this.defenderAttackDamage = new HashMap(0);
                    sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                    List keys = new ArrayList();

                    keys.add(new ArrayList());

                    for (int dictI = 0; dictI < ((Integer) sizes.get(0)).intValue(); ++dictI) {
                        Integer dictKey = CommonUtils.unpackInt(reader);

                        ((List) keys.get(0)).add(dictKey);
                    }

                    List values = new ArrayList();

                    values.add(new ArrayList());

                    for (i = 0; i < ((Integer) sizes.get(0)).intValue(); ++i) {
                        Float value = CommonUtils.unpackFloat(reader);

                        ((List) values.get(0)).add(value);
                    }

                    List mapKeys = (List) keys.get(0);
                    List mapValues = (List) values.get(0);
                    Map map = this.defenderAttackDamage;
                    int mapSize = ((Integer) sizes.get(0)).intValue();

                    for (i = 0; i < mapSize; ++i) {
                        map.put(mapKeys.get(i), mapValues.get(i));
                    }
                    return true;
                case STOP:
                    return false;
                default:
                    return true;
            }
        }
    }

    /**
     * Same steps as the starting-HP readers, writing attackerMagicPower with Float values.
     */
    protected boolean innerReadFieldAttackerMagicPower(PacketReader reader) throws IOException {
        if (reader.available() == 0) {
            return true;
        } else {
            int i;

            switch (this.shouldReadNext(16, reader)) {
                case READ:
                    List sizes = new ArrayList();

                    this.attackerMagicPower = new HashMap(0);
                    sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                    List keys = new ArrayList();

                    keys.add(new ArrayList());

                    for (int dictI = 0; dictI < ((Integer) sizes.get(0)).intValue(); ++dictI) {
                        Integer dictKey = CommonUtils.unpackInt(reader);

                        ((List) keys.get(0)).add(dictKey);
                    }

                    List values = new ArrayList();

                    values.add(new ArrayList());

                    for (i = 0; i < ((Integer) sizes.get(0)).intValue(); ++i) {
                        Float value = CommonUtils.unpackFloat(reader);

                        ((List) values.get(0)).add(value);
                    }

                    List mapKeys = (List) keys.get(0);
                    List mapValues = (List) values.get(0);
                    Map map = this.attackerMagicPower;
                    int mapSize = ((Integer) sizes.get(0)).intValue();

                    for (i = 0; i < mapSize; ++i) {
                        map.put(mapKeys.get(i), mapValues.get(i));
                    }
                    return true;
                case STOP:
                    return false;
                default:
                    return true;
            }
        }
    }

    /**
     * Same steps as the starting-HP readers, writing defenderMagicPower with Float values.
     */
    protected boolean innerReadFieldDefenderMagicPower(PacketReader reader) throws IOException {
        if (reader.available() == 0) {
            return true;
        } else {
            int i;

            switch (this.shouldReadNext(16, reader)) {
                case READ:
                    List sizes = new ArrayList();

                    this.defenderMagicPower = new HashMap(0);
                    sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                    List keys = new ArrayList();

                    keys.add(new ArrayList());

                    for (int dictI = 0; dictI < ((Integer) sizes.get(0)).intValue(); ++dictI) {
                        Integer dictKey = CommonUtils.unpackInt(reader);

                        ((List) keys.get(0)).add(dictKey);
                    }

                    List values = new ArrayList();

                    values.add(new ArrayList());

                    for (i = 0; i < ((Integer) sizes.get(0)).intValue(); ++i) {
                        Float value = CommonUtils.unpackFloat(reader);

                        ((List) values.get(0)).add(value);
                    }

                    List mapKeys = (List) keys.get(0);
                    List mapValues = (List) values.get(0);
                    Map map = this.defenderMagicPower;
                    int mapSize = ((Integer) sizes.get(0)).intValue();

                    for (i = 0; i < mapSize; ++i) {
                        map.put(mapKeys.get(i), mapValues.get(i));
                    }
                    return true;
                case STOP:
                    return false;
                default:
                    return true;
            }
        }
    }

    /**
     * Same steps as the starting-HP readers, writing attackerArmor with Float values.
     */
    protected boolean innerReadFieldAttackerArmor(PacketReader reader) throws IOException {
        if (reader.available() == 0) {
            return true;
        } else {
            int i;

            switch (this.shouldReadNext(16, reader)) {
                case READ:
                    List sizes = new ArrayList();

                    this.attackerArmor = new HashMap(0);
                    sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                    List keys = new ArrayList();

                    keys.add(new ArrayList());

                    for (int dictI = 0; dictI < ((Integer) sizes.get(0)).intValue(); ++dictI) {
                        Integer dictKey = CommonUtils.unpackInt(reader);

                        ((List) keys.get(0)).add(dictKey);
                    }

                    List values = new ArrayList();

                    values.add(new ArrayList());

                    for (i = 0; i < ((Integer) sizes.get(0)).intValue(); ++i) {
                        Float value = CommonUtils.unpackFloat(reader);

                        ((List) values.get(0)).add(value);
                    }

                    List mapKeys = (List) keys.get(0);
                    List mapValues = (List) values.get(0);
                    Map map = this.attackerArmor;
                    int mapSize = ((Integer) sizes.get(0)).intValue();

                    for (i = 0; i < mapSize; ++i) {
                        map.put(mapKeys.get(i), mapValues.get(i));
                    }
                    return true;
                case STOP:
                    return false;
                default:
                    return true;
            }
        }
    }

    /**
     * Same steps as the starting-HP readers, writing defenderArmor with Float values.
     */
    protected boolean innerReadFieldDefenderArmor(PacketReader reader) throws IOException {
        if (reader.available() == 0) {
            return true;
        } else {
            int i;

            switch (this.shouldReadNext(16, reader)) {
                case READ:
                    List sizes = new ArrayList();

                    this.defenderArmor = new HashMap(0);
                    sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                    List keys = new ArrayList();

                    keys.add(new ArrayList());

                    for (int dictI = 0; dictI < ((Integer) sizes.get(0)).intValue(); ++dictI) {
                        Integer dictKey = CommonUtils.unpackInt(reader);

                        ((List) keys.get(0)).add(dictKey);
                    }

                    List values = new ArrayList();

                    values.add(new ArrayList());

                    for (i = 0; i < ((Integer) sizes.get(0)).intValue(); ++i) {
                        Float value = CommonUtils.unpackFloat(reader);

                        ((List) values.get(0)).add(value);
                    }

                    List mapKeys = (List) keys.get(0);
                    List mapValues = (List) values.get(0);
                    Map map = this.defenderArmor;
                    int mapSize = ((Integer) sizes.get(0)).intValue();

                    for (i = 0; i < mapSize; ++i) {
                        map.put(mapKeys.get(i), mapValues.get(i));
                    }
                    return true;
                case STOP:
                    return false;
                default:
                    return true;
            }
        }
    }

}
