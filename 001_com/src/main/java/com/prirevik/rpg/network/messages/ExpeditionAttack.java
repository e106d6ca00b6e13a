/*
 * Decodes and encodes an expedition attack message made of a nested AttackBase block, an
 * acceptBattle flag, attacker and defender hero lists and a node index. The reader constructor
 * picks a layout from the first byte: 42 leads to the marker-based innerReadV1, and 43 leads to
 * innerRead, which runs innerReadFieldBase and the two hero readers in stream order. In the tagged
 * layout each field is gated by shouldReadNext, and lists of objects are stored column by column,
 * with map sizes, keys and values in separate passes. writeData emits the hero columns in that
 * order with the byte 16 before each column, and writeDataV1 emits the 42-marked layout.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.io.PacketWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All state lives in public mutable fields. When the read methods run they replace base and the
 * hero lists with new objects instead of filling the existing ones, so a reference taken before a
 * read still points at the old data afterwards.
 */
public class ExpeditionAttack extends GruntMessage {
    /**
     * Holds the same text that both constructors pass to the superclass and that
     * getFullName_Static returns. If the name ever changes, all three copies must change together.
     */
    private static final String FULL_NAME = "ExpeditionAttack1";
    /**
     * Replaced by a fresh AttackBase at the start of each base read in either layout. Because of
     * that, properties the stream omits keep a new AttackBase's values, not values left over from
     * an earlier read.
     */
    public AttackBase base;
    /**
     * A boxed Boolean. Both constructors set it to false, and each read path overwrites it only
     * when the acceptBattle field is actually present in the stream.
     */
    public java.lang.Boolean acceptBattle;
    /**
     * The order of this list matters. writeData walks the list once per column, so element i of
     * every column in the stream belongs to the hero at index i. The readers rebuild the list in
     * the same order.
     */
    public List<com.prirevik.rpg.network.messages.HeroData> attackerHeroes;
    /**
     * Read and written with exactly the same column layout as attackerHeroes. In both layouts it
     * comes immediately after the attacker list.
     */
    public List<com.prirevik.rpg.network.messages.HeroData> defenderHeroes;
    /**
     * The last field in both layouts. It stays 0 when the stream ends, or stops, before reaching
     * it.
     */
    public Integer nodeIndex;

    /**
     * Builds an empty message for sending. It sets the same defaults that the reader constructor
     * starts from, so an untouched instance writes false, two hero lists of length 0 and node
     * index 0, after whatever a new AttackBase writes.
     */
    public ExpeditionAttack() {
        super("ExpeditionAttack1");
        this.base = new AttackBase();
        this.acceptBattle = false;
        this.attackerHeroes = new ArrayList<>(0);
        this.defenderHeroes = new ArrayList<>(0);
        this.nodeIndex = 0;
    }

    /**
     * Decodes a message from the reader. The defaults are assigned first, so every early return
     * below, and every field the stream leaves out, ends with the value a new empty message would
     * have.
     */
    public ExpeditionAttack(PacketReader reader) throws IOException {
        super("ExpeditionAttack1", reader);
        this.base = new AttackBase();
        this.acceptBattle = false;
        this.attackerHeroes = new ArrayList<>(0);
        this.defenderHeroes = new ArrayList<>(0);
        this.nodeIndex = 0;
        // A message with no body is accepted as version V1 with every field at its default, and
        // nothing is read.
        if (reader.available() == 0) {
            setVersion(ProtocolVersion.V1);
        } else {
            // 42 selects the V1 layout (followed by three zero bytes), 43 the field-tagged layout
            int version = reader.read();
            if (version == 42) {
                // The && chain stops at the first non-zero byte. For the input 42, 0, 7 only the 0
                // and the 7 are consumed after the version byte, and the constructor then returns
                // with defaults and without calling setVersion or reading any field.
                if (!(reader.read() == 0 && reader.read() == 0 && reader.read() == 0)) {
                    return;
                }
                setVersion(ProtocolVersion.V1);
                // Passing true tells innerReadV1 that its first marker was already consumed as
                // these four bytes, so it goes straight to reading the AttackBase.
                innerReadV1(reader, true);
                return;
            } else if (version == 43) {
                // The boolean returned by innerRead is not checked here. A STOP only means that
                // the fields after that point keep their defaults.
                innerRead(reader);
                return;
            } else {
                // Any other first byte aborts construction with an unchecked exception that names
                // the value. For example, the byte 7 produces the message "Incompatable grunt
                // version '7'".
                throw new RuntimeException("Incompatable grunt version '" + version + "'");
            }
        }
    }

    /**
     * Reads the tagged layout in a fixed order: base, acceptBattle, attacker heroes, defender
     * heroes, nodeIndex. A false return means a STOP ended the read. Fields decoded before the
     * STOP keep their new values, and the fields after it keep whatever they held on entry.
     */
    protected boolean innerRead(PacketReader reader) throws IOException {
        if (!innerReadFieldBase(reader)) {
            return false;
        }
        // acceptBattle is optional. If no bytes remain, or the answer is neither READ nor STOP,
        // the flag stays as it is and the read goes on to the hero lists.
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    // The flag is the only top-level field read directly here; every other
                    // top-level field goes through a helper or a single int unpack.
                    this.acceptBattle = CommonUtils.unpackBoolean(reader);
                    break;
                case STOP:
                    return false;
            }
        }
        // The && short-circuits. A STOP inside the attacker list skips the defender list
        // completely, while a list that simply runs out of input returns true and lets the next
        // reader run.
        if (!(innerReadFieldAttackerHeroes(reader) && innerReadFieldDefenderHeroes(reader))) {
            return false;
        }
        // nodeIndex is gated the same way as acceptBattle. If the stream ends right after the
        // defender list, it stays 0 and the method still returns true.
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    this.nodeIndex = CommonUtils.unpackInt(reader);
                    break;
                case STOP:
                    return false;
            }
        }
        return true;
    }

    // Reads the nested AttackBase; every field is only present while shouldReadNext allows it.
    protected boolean innerReadFieldBase(PacketReader reader) throws IOException {
        // The whole base block depends on one gate. If no input remains, or the answer is neither
        // READ nor STOP, base stays the instance the constructor created and the method returns
        // true without touching any property.
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    // Every AttackBase property below is read inside this nested section. The
                    // matching endNested comes after the last property, and each STOP return in
                    // between exits before reaching it.
                    reader.beginNested();
                    // Assigned before any property is read, so outcome, stars and all the maps
                    // start from a fresh AttackBase's values each time this runs.
                    this.base = new AttackBase();
                    // The outcome ordinal is range-checked against valuesCached(). Any negative
                    // value, or any value at or past the length, becomes RETREAT. For example, -1
                    // decodes as RETREAT instead of throwing an index exception.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                int ordValue = CommonUtils.unpackInt(reader);
                                this.base.outcome = ordValue < 0 || ordValue >= CombatOutcome.valuesCached().length ? CombatOutcome.RETREAT : CombatOutcome.valuesCached()[ordValue];
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // stars is a raw int. No range check is applied, so whatever unpackInt yields
                    // is stored unchanged.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                this.base.stars = CommonUtils.unpackInt(reader);
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // First of three boolean flags, read in the order usedAuto, autoEnabled,
                    // twoXEnabled. A flag the gate does not allow keeps the value a fresh
                    // AttackBase has.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                this.base.usedAuto = CommonUtils.unpackBoolean(reader);
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // The second flag. Only its position in the stream ties it to the value the
                    // writer sent; the name plays no part.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                this.base.autoEnabled = CommonUtils.unpackBoolean(reader);
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // The third flag. A STOP here keeps outcome, stars and the two earlier flags
                    // already set on base, but gives up every property after this one.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                this.base.twoXEnabled = CommonUtils.unpackBoolean(reader);
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // An out-of-range lineup ordinal falls back to HeroLineupType.DEFAULT. For
                    // example, an ordinal equal to the number of lineup types decodes as DEFAULT.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                int ordValue2 = CommonUtils.unpackInt(reader);
                                this.base.attackLineupType = ordValue2 < 0 || ordValue2 >= HeroLineupType.valuesCached().length ? HeroLineupType.DEFAULT : HeroLineupType.valuesCached()[ordValue2];
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // damageDoneInfo is the only map in base with enum keys and object values. The
                    // layout is one size, then that many UnitType ordinals, then a nested section
                    // holding the DamageInfo columns amountHealed, subTypeDamage, legendaryData
                    // and damageTaken. Keys and values are paired by position only at the end.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                List<Integer> sizes = new ArrayList<>();
                                // The EnumMap keeps its entries in UnitType ordinal order whatever
                                // order the stream used. It is attached to base before any entry
                                // is read, so a STOP below leaves base holding this empty map.
                                final Map<UnitType, DamageInfo> map = new EnumMap<>(UnitType.class);
                                this.base.damageDoneInfo = map;
                                // sizes, keyLists and valueLists only ever hold one element here.
                                // Every get(0) in this block refers to this single map.
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                List<List<UnitType>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = sizes.get(0).intValue();
                                // All keys are read before any value. An out-of-range ordinal
                                // becomes UnitType.DEFAULT, so two bad ordinals collapse into one
                                // key, and the later DamageInfo wins when the entries are put.
                                for (int i = 0; i < keyCount; i++) {
                                    int ordValue = CommonUtils.unpackInt(reader);
                                    UnitType keyItem = ordValue < 0 || ordValue >= UnitType.valuesCached().length ? UnitType.DEFAULT : UnitType.valuesCached()[ordValue];
                                    keyLists.get(0).add(keyItem);
                                }
                                // The DamageInfo values form a nested object whose fields are read column by column.
                                List<List<DamageInfo>> valueLists = new ArrayList<>();
                                // The values live in their own nested section. It opens after the
                                // last key and closes after the damageTaken column.
                                reader.beginNested();
                                valueLists.add(new ArrayList());
                                int valueCount = sizes.get(0).intValue();
                                // Blank DamageInfo objects are created up front, one per key, so
                                // each column below can walk them in key order. With a size of 0
                                // the list is empty and every column loop does nothing.
                                for (int i = 0; i < valueCount; i++) {
                                    DamageInfo valueItem = new DamageInfo();
                                    valueLists.get(0).add(valueItem);
                                }
                                // One float per entry, in key order. With keys A then B, the
                                // stream holds A's amountHealed followed by B's.
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ:
                                            for (DamageInfo info : valueLists.get(0)) {
                                                info.amountHealed = CommonUtils.unpackFloat(reader);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                // Each DamageInfo carries its own map, stored in three passes:
                                // every entry's size, then every entry's HeroTag ordinals, then
                                // every entry's floats. With two infos of sizes 2 and 1 the stream
                                // holds 2, 1, then t1, t2, t3, then f1, f2, f3. The result is
                                // {t1=f1, t2=f2} and {t3=f3}.
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ:
                                            List<Integer> tagCounts = new ArrayList<>();
                                            for (DamageInfo info : valueLists.get(0)) {
                                                // An EnumMap is created for every info even when its
                                                // size is 0, so after a READ no subTypeDamage is
                                                // left null.
                                                info.subTypeDamage = new EnumMap<>(HeroTag.class);
                                                tagCounts.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                            }
                                            List<List<HeroTag>> tagLists = new ArrayList<>();
                                            int tagIndex = 0;
                                            for (DamageInfo info : valueLists.get(0)) {
                                                tagLists.add(new ArrayList());
                                                int tagCount = tagCounts.get(tagIndex).intValue();
                                                for (int i = 0; i < tagCount; i++) {
                                                    int ordValue = CommonUtils.unpackInt(reader);
                                                    // Bad tag ordinals map to HeroTag.NONE. When one
                                                    // info has duplicate tags, only the last float for
                                                    // that tag is kept.
                                                    HeroTag tag = ordValue < 0 || ordValue >= HeroTag.valuesCached().length ? HeroTag.NONE : HeroTag.valuesCached()[ordValue];
                                                    tagLists.get(tagIndex).add(tag);
                                                }
                                                tagIndex++;
                                            }
                                            // The damage floats are read with the same per-info
                                            // counts as the tags, so the single tagCounts list
                                            // drives both passes and the pairing.
                                            List<List<Float>> damageLists = new ArrayList<>();
                                            int damageIndex = 0;
                                            for (DamageInfo info : valueLists.get(0)) {
                                                damageLists.add(new ArrayList());
                                                int damageCount = tagCounts.get(damageIndex).intValue();
                                                for (int i = 0; i < damageCount; i++) {
                                                    Float damage = CommonUtils.unpackFloat(reader);
                                                    damageLists.get(damageIndex).add(damage);
                                                }
                                                damageIndex++;
                                            }
                                            // The pairs go into the maps only after both passes.
                                            // This loop reads no input, so nothing can interrupt
                                            // it partway.
                                            int entryIndex = 0;
                                            for (DamageInfo info : valueLists.get(0)) {
                                                List<HeroTag> tags = tagLists.get(entryIndex);
                                                List<Float> damages = damageLists.get(entryIndex);
                                                int entryCount = tagCounts.get(entryIndex).intValue();
                                                for (int i = 0; i < entryCount; i++) {
                                                    info.subTypeDamage.put(tags.get(i), damages.get(i));
                                                }
                                                entryIndex++;
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                // legendaryData uses the same three-pass shape, with String keys
                                // and Integer values. A new HashMap is attached to each info
                                // before that info's size is read.
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ:
                                            List<Integer> dataCounts = new ArrayList<>();
                                            for (DamageInfo info : valueLists.get(0)) {
                                                info.legendaryData = new HashMap<>(0);
                                                dataCounts.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                            }
                                            List<List<String>> nameLists = new ArrayList<>();
                                            int nameIndex = 0;
                                            for (DamageInfo info : valueLists.get(0)) {
                                                nameLists.add(new ArrayList());
                                                int nameCount = dataCounts.get(nameIndex).intValue();
                                                for (int i = 0; i < nameCount; i++) {
                                                    // Names are consumed for every info before any
                                                    // amount. Moving the amount pass ahead of the name
                                                    // pass would read the numbers as strings.
                                                    String name = CommonUtils.unpackString(reader);
                                                    nameLists.get(nameIndex).add(name);
                                                }
                                                nameIndex++;
                                            }
                                            List<List<Integer>> amountLists = new ArrayList<>();
                                            int amountIndex = 0;
                                            for (DamageInfo info : valueLists.get(0)) {
                                                amountLists.add(new ArrayList());
                                                int amountCount = dataCounts.get(amountIndex).intValue();
                                                for (int i = 0; i < amountCount; i++) {
                                                    Integer amount = CommonUtils.unpackInt(reader);
                                                    amountLists.get(amountIndex).add(amount);
                                                }
                                                amountIndex++;
                                            }
                                            // Duplicate names within one info collapse into one
                                            // entry. The names x and x with amounts 1 and 5 give
                                            // {x=5}.
                                            int entryIndex = 0;
                                            for (DamageInfo info : valueLists.get(0)) {
                                                List<String> names = nameLists.get(entryIndex);
                                                List<Integer> amounts = amountLists.get(entryIndex);
                                                int entryCount = dataCounts.get(entryIndex).intValue();
                                                for (int i = 0; i < entryCount; i++) {
                                                    info.legendaryData.put(names.get(i), amounts.get(i));
                                                }
                                                entryIndex++;
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                // The last DamageInfo column. Like amountHealed, it holds one
                                // float per entry in key order.
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ:
                                            for (DamageInfo info : valueLists.get(0)) {
                                                info.damageTaken = CommonUtils.unpackFloat(reader);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                // Entries go into damageDoneInfo only after the nested section is
                                // closed. A STOP anywhere above returns before this point, which
                                // leaves damageDoneInfo as the empty map attached earlier.
                                reader.endNested();
                                List<UnitType> keys = keyLists.get(0);
                                List<DamageInfo> damageInfos = valueLists.get(0);
                                int entryCount = sizes.get(0).intValue();
                                // Pairs key i with DamageInfo i. The EnumMap then replaces the
                                // stream order with ordinal order for any later iteration.
                                for (int i = 0; i < entryCount; i++) {
                                    map.put(keys.get(i), damageInfos.get(i));
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // From here on most properties share one shape: a size, that many int keys,
                    // that many floats, and then the pairs are put into a fresh HashMap. Example:
                    // a size of 2, keys 3 and 9, and values 0.5 and 1.0 give {3=0.5, 9=1.0}.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                List<Integer> sizes = new ArrayList<>();
                                final Map<Integer, Float> map = new HashMap<>(0);
                                // The map is attached before reading, so even a size of 0 replaces
                                // a fresh AttackBase's value with an empty HashMap.
                                this.base.attackerStartingHP = map;
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                List<List<Integer>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = sizes.get(0).intValue();
                                // Integer keys are stored exactly as read, with no range check,
                                // unlike the enum keys used in damageDoneInfo.
                                for (int i = 0; i < keyCount; i++) {
                                    Integer keyItem = CommonUtils.unpackInt(reader);
                                    keyLists.get(0).add(keyItem);
                                }
                                List<List<Float>> valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = sizes.get(0).intValue();
                                // Every value follows every key. A stream that interleaved
                                // key,value pairs would misalign all the entries.
                                for (int i = 0; i < valueCount; i++) {
                                    Float valueItem = CommonUtils.unpackFloat(reader);
                                    valueLists.get(0).add(valueItem);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<Float> values = valueLists.get(0);
                                int entryCount = sizes.get(0).intValue();
                                // HashMap.put keeps the last value for a repeated key. Keys 5, 5
                                // with values 1 and 2 give {5=2.0}, a map smaller than the size
                                // that was read.
                                for (int i = 0; i < entryCount; i++) {
                                    map.put(keys.get(i), values.get(i));
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // The defender counterpart, read straight after the attacker map. Attacker and
                    // defender are paired purely by position, so swapping these two blocks would
                    // swap the sides.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                List<Integer> sizes = new ArrayList<>();
                                final Map<Integer, Float> map = new HashMap<>(0);
                                this.base.defenderStartingHP = map;
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                List<List<Integer>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = sizes.get(0).intValue();
                                for (int i = 0; i < keyCount; i++) {
                                    Integer keyItem = CommonUtils.unpackInt(reader);
                                    keyLists.get(0).add(keyItem);
                                }
                                List<List<Float>> valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = sizes.get(0).intValue();
                                for (int i = 0; i < valueCount; i++) {
                                    Float valueItem = CommonUtils.unpackFloat(reader);
                                    valueLists.get(0).add(valueItem);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<Float> values = valueLists.get(0);
                                int entryCount = sizes.get(0).intValue();
                                for (int i = 0; i < entryCount; i++) {
                                    map.put(keys.get(i), values.get(i));
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // Same int-to-float shape. A STOP here keeps both starting-HP maps that are
                    // already attached to base.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                List<Integer> sizes = new ArrayList<>();
                                final Map<Integer, Float> map = new HashMap<>(0);
                                this.base.attackerStartingEnergy = map;
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                List<List<Integer>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = sizes.get(0).intValue();
                                for (int i = 0; i < keyCount; i++) {
                                    Integer keyItem = CommonUtils.unpackInt(reader);
                                    keyLists.get(0).add(keyItem);
                                }
                                List<List<Float>> valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = sizes.get(0).intValue();
                                for (int i = 0; i < valueCount; i++) {
                                    Float valueItem = CommonUtils.unpackFloat(reader);
                                    valueLists.get(0).add(valueItem);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<Float> values = valueLists.get(0);
                                int entryCount = sizes.get(0).intValue();
                                for (int i = 0; i < entryCount; i++) {
                                    map.put(keys.get(i), values.get(i));
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // Paired with the attacker energy map above. A size of 0 still leaves an empty
                    // map here instead of the fresh-object value.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                List<Integer> sizes = new ArrayList<>();
                                final Map<Integer, Float> map = new HashMap<>(0);
                                this.base.defenderStartingEnergy = map;
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                List<List<Integer>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = sizes.get(0).intValue();
                                for (int i = 0; i < keyCount; i++) {
                                    Integer keyItem = CommonUtils.unpackInt(reader);
                                    keyLists.get(0).add(keyItem);
                                }
                                List<List<Float>> valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = sizes.get(0).intValue();
                                for (int i = 0; i < valueCount; i++) {
                                    Float valueItem = CommonUtils.unpackFloat(reader);
                                    valueLists.get(0).add(valueItem);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<Float> values = valueLists.get(0);
                                int entryCount = sizes.get(0).intValue();
                                for (int i = 0; i < entryCount; i++) {
                                    map.put(keys.get(i), values.get(i));
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // Differs from its neighbours only in the value type: each value is read with
                    // unpackInt and boxed to Integer. Example: keys 1 and 2 with values 3 and 0
                    // give {1=3, 2=0}.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                List<Integer> sizes = new ArrayList<>();
                                final Map<Integer, Integer> map = new HashMap<>(0);
                                this.base.attackerActiveSkillUses = map;
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                List<List<Integer>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = sizes.get(0).intValue();
                                for (int i = 0; i < keyCount; i++) {
                                    Integer keyItem = CommonUtils.unpackInt(reader);
                                    keyLists.get(0).add(keyItem);
                                }
                                List<List<Integer>> valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = sizes.get(0).intValue();
                                for (int i = 0; i < valueCount; i++) {
                                    Integer valueItem = CommonUtils.unpackInt(reader);
                                    valueLists.get(0).add(valueItem);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<Integer> values = valueLists.get(0);
                                int entryCount = sizes.get(0).intValue();
                                for (int i = 0; i < entryCount; i++) {
                                    map.put(keys.get(i), values.get(i));
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // Integer-valued like the attacker map before it. Each side follows the order
                    // size, then keys, then values.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                List<Integer> sizes = new ArrayList<>();
                                final Map<Integer, Integer> map = new HashMap<>(0);
                                this.base.defenderActiveSkillUses = map;
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                List<List<Integer>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = sizes.get(0).intValue();
                                for (int i = 0; i < keyCount; i++) {
                                    Integer keyItem = CommonUtils.unpackInt(reader);
                                    keyLists.get(0).add(keyItem);
                                }
                                List<List<Integer>> valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = sizes.get(0).intValue();
                                for (int i = 0; i < valueCount; i++) {
                                    Integer valueItem = CommonUtils.unpackInt(reader);
                                    valueLists.get(0).add(valueItem);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<Integer> values = valueLists.get(0);
                                int entryCount = sizes.get(0).intValue();
                                for (int i = 0; i < entryCount; i++) {
                                    map.put(keys.get(i), values.get(i));
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // A single int placed between the skill-use maps and the max-HP maps. Its
                    // position is fixed, so moving it would shift every field after it.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                this.base.heroesRemaining = CommonUtils.unpackInt(reader);
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // Back to float values. With a size of 3 the reader consumes three ints and
                    // then three floats before putting anything into the map.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                List<Integer> sizes = new ArrayList<>();
                                final Map<Integer, Float> map = new HashMap<>(0);
                                this.base.attackerMaxHP = map;
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                List<List<Integer>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = sizes.get(0).intValue();
                                for (int i = 0; i < keyCount; i++) {
                                    Integer keyItem = CommonUtils.unpackInt(reader);
                                    keyLists.get(0).add(keyItem);
                                }
                                List<List<Float>> valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = sizes.get(0).intValue();
                                for (int i = 0; i < valueCount; i++) {
                                    Float valueItem = CommonUtils.unpackFloat(reader);
                                    valueLists.get(0).add(valueItem);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<Float> values = valueLists.get(0);
                                int entryCount = sizes.get(0).intValue();
                                for (int i = 0; i < entryCount; i++) {
                                    map.put(keys.get(i), values.get(i));
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // Traced with a size of 1: key 4 and then value 250.0 give {4=250.0}.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                List<Integer> sizes = new ArrayList<>();
                                final Map<Integer, Float> map = new HashMap<>(0);
                                this.base.defenderMaxHP = map;
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                List<List<Integer>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = sizes.get(0).intValue();
                                for (int i = 0; i < keyCount; i++) {
                                    Integer keyItem = CommonUtils.unpackInt(reader);
                                    keyLists.get(0).add(keyItem);
                                }
                                List<List<Float>> valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = sizes.get(0).intValue();
                                for (int i = 0; i < valueCount; i++) {
                                    Float valueItem = CommonUtils.unpackFloat(reader);
                                    valueLists.get(0).add(valueItem);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<Float> values = valueLists.get(0);
                                int entryCount = sizes.get(0).intValue();
                                for (int i = 0; i < entryCount; i++) {
                                    map.put(keys.get(i), values.get(i));
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // Keys arrive as one block before the values. The put loop relies on both
                    // lists holding exactly size elements, and the two read loops guarantee that
                    // because both run size times.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                List<Integer> sizes = new ArrayList<>();
                                final Map<Integer, Float> map = new HashMap<>(0);
                                this.base.attackerAttackDamage = map;
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                List<List<Integer>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = sizes.get(0).intValue();
                                for (int i = 0; i < keyCount; i++) {
                                    Integer keyItem = CommonUtils.unpackInt(reader);
                                    keyLists.get(0).add(keyItem);
                                }
                                List<List<Float>> valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = sizes.get(0).intValue();
                                for (int i = 0; i < valueCount; i++) {
                                    Float valueItem = CommonUtils.unpackFloat(reader);
                                    valueLists.get(0).add(valueItem);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<Float> values = valueLists.get(0);
                                int entryCount = sizes.get(0).intValue();
                                for (int i = 0; i < entryCount; i++) {
                                    map.put(keys.get(i), values.get(i));
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // Every loop tests i < count, so a negative size runs each loop zero times and
                    // produces an empty map.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                List<Integer> sizes = new ArrayList<>();
                                final Map<Integer, Float> map = new HashMap<>(0);
                                this.base.defenderAttackDamage = map;
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                List<List<Integer>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = sizes.get(0).intValue();
                                for (int i = 0; i < keyCount; i++) {
                                    Integer keyItem = CommonUtils.unpackInt(reader);
                                    keyLists.get(0).add(keyItem);
                                }
                                List<List<Float>> valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = sizes.get(0).intValue();
                                for (int i = 0; i < valueCount; i++) {
                                    Float valueItem = CommonUtils.unpackFloat(reader);
                                    valueLists.get(0).add(valueItem);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<Float> values = valueLists.get(0);
                                int entryCount = sizes.get(0).intValue();
                                for (int i = 0; i < entryCount; i++) {
                                    map.put(keys.get(i), values.get(i));
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // Whether this block is read at all depends only on the remaining bytes and
                    // the shouldReadNext answer. Running out of input here returns true and leaves
                    // every later map as a fresh AttackBase has it.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                List<Integer> sizes = new ArrayList<>();
                                final Map<Integer, Float> map = new HashMap<>(0);
                                this.base.attackerMagicPower = map;
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                List<List<Integer>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = sizes.get(0).intValue();
                                for (int i = 0; i < keyCount; i++) {
                                    Integer keyItem = CommonUtils.unpackInt(reader);
                                    keyLists.get(0).add(keyItem);
                                }
                                List<List<Float>> valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = sizes.get(0).intValue();
                                for (int i = 0; i < valueCount; i++) {
                                    Float valueItem = CommonUtils.unpackFloat(reader);
                                    valueLists.get(0).add(valueItem);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<Float> values = valueLists.get(0);
                                int entryCount = sizes.get(0).intValue();
                                for (int i = 0; i < entryCount; i++) {
                                    map.put(keys.get(i), values.get(i));
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // The local names sizes, keyLists and valueLists repeat in every block. Each
                    // switch statement is its own scope, so the values never carry over from one
                    // property to the next.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                List<Integer> sizes = new ArrayList<>();
                                final Map<Integer, Float> map = new HashMap<>(0);
                                this.base.defenderMagicPower = map;
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                List<List<Integer>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = sizes.get(0).intValue();
                                for (int i = 0; i < keyCount; i++) {
                                    Integer keyItem = CommonUtils.unpackInt(reader);
                                    keyLists.get(0).add(keyItem);
                                }
                                List<List<Float>> valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = sizes.get(0).intValue();
                                for (int i = 0; i < valueCount; i++) {
                                    Float valueItem = CommonUtils.unpackFloat(reader);
                                    valueLists.get(0).add(valueItem);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<Float> values = valueLists.get(0);
                                int entryCount = sizes.get(0).intValue();
                                for (int i = 0; i < entryCount; i++) {
                                    map.put(keys.get(i), values.get(i));
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // Traced: a size of 2, keys 7 and 8, and floats 0.1 and 0.2 become {7=0.1,
                    // 8=0.2}. Iterating the map afterwards follows HashMap hashing, not the stream
                    // order.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                List<Integer> sizes = new ArrayList<>();
                                final Map<Integer, Float> map = new HashMap<>(0);
                                this.base.attackerArmor = map;
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                List<List<Integer>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = sizes.get(0).intValue();
                                for (int i = 0; i < keyCount; i++) {
                                    Integer keyItem = CommonUtils.unpackInt(reader);
                                    keyLists.get(0).add(keyItem);
                                }
                                List<List<Float>> valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = sizes.get(0).intValue();
                                for (int i = 0; i < valueCount; i++) {
                                    Float valueItem = CommonUtils.unpackFloat(reader);
                                    valueLists.get(0).add(valueItem);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<Float> values = valueLists.get(0);
                                int entryCount = sizes.get(0).intValue();
                                for (int i = 0; i < entryCount; i++) {
                                    map.put(keys.get(i), values.get(i));
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // Values are stored as Float objects boxed from the floats that unpackFloat
                    // returns, with no scaling or clamping.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                List<Integer> sizes = new ArrayList<>();
                                final Map<Integer, Float> map = new HashMap<>(0);
                                this.base.defenderArmor = map;
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                List<List<Integer>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = sizes.get(0).intValue();
                                for (int i = 0; i < keyCount; i++) {
                                    Integer keyItem = CommonUtils.unpackInt(reader);
                                    keyLists.get(0).add(keyItem);
                                }
                                List<List<Float>> valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = sizes.get(0).intValue();
                                for (int i = 0; i < valueCount; i++) {
                                    Float valueItem = CommonUtils.unpackFloat(reader);
                                    valueLists.get(0).add(valueItem);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<Float> values = valueLists.get(0);
                                int entryCount = sizes.get(0).intValue();
                                for (int i = 0; i < entryCount; i++) {
                                    map.put(keys.get(i), values.get(i));
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // A STOP here returns false immediately. The maps already attached to base
                    // stay, while this map and every later one keep the fresh-object state, since
                    // this block's map is only created on READ.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                List<Integer> sizes = new ArrayList<>();
                                final Map<Integer, Float> map = new HashMap<>(0);
                                this.base.attackerMagicResistance = map;
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                List<List<Integer>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = sizes.get(0).intValue();
                                for (int i = 0; i < keyCount; i++) {
                                    Integer keyItem = CommonUtils.unpackInt(reader);
                                    keyLists.get(0).add(keyItem);
                                }
                                List<List<Float>> valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = sizes.get(0).intValue();
                                for (int i = 0; i < valueCount; i++) {
                                    Float valueItem = CommonUtils.unpackFloat(reader);
                                    valueLists.get(0).add(valueItem);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<Float> values = valueLists.get(0);
                                int entryCount = sizes.get(0).intValue();
                                for (int i = 0; i < entryCount; i++) {
                                    map.put(keys.get(i), values.get(i));
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // HashMap(0) asks for no initial capacity and grows as entries are put, so a
                    // map with few entries stays small.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                List<Integer> sizes = new ArrayList<>();
                                final Map<Integer, Float> map = new HashMap<>(0);
                                this.base.defenderMagicResistance = map;
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                List<List<Integer>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = sizes.get(0).intValue();
                                for (int i = 0; i < keyCount; i++) {
                                    Integer keyItem = CommonUtils.unpackInt(reader);
                                    keyLists.get(0).add(keyItem);
                                }
                                List<List<Float>> valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = sizes.get(0).intValue();
                                for (int i = 0; i < valueCount; i++) {
                                    Float valueItem = CommonUtils.unpackFloat(reader);
                                    valueLists.get(0).add(valueItem);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<Float> values = valueLists.get(0);
                                int entryCount = sizes.get(0).intValue();
                                for (int i = 0; i < entryCount; i++) {
                                    map.put(keys.get(i), values.get(i));
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // Repeated keys keep the last value and the first position. Keys 2, 3, 2 with
                    // values 10, 20, 30 give {2=30.0, 3=20.0}, which is two entries from a size of
                    // 3.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                List<Integer> sizes = new ArrayList<>();
                                final Map<Integer, Float> map = new HashMap<>(0);
                                this.base.attackerPhysicalCrit = map;
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                List<List<Integer>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = sizes.get(0).intValue();
                                for (int i = 0; i < keyCount; i++) {
                                    Integer keyItem = CommonUtils.unpackInt(reader);
                                    keyLists.get(0).add(keyItem);
                                }
                                List<List<Float>> valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = sizes.get(0).intValue();
                                for (int i = 0; i < valueCount; i++) {
                                    Float valueItem = CommonUtils.unpackFloat(reader);
                                    valueLists.get(0).add(valueItem);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<Float> values = valueLists.get(0);
                                int entryCount = sizes.get(0).intValue();
                                for (int i = 0; i < entryCount; i++) {
                                    map.put(keys.get(i), values.get(i));
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // The reading order within each side never changes: size, then keys, then
                    // values, with one unpack call per element.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                List<Integer> sizes = new ArrayList<>();
                                final Map<Integer, Float> map = new HashMap<>(0);
                                this.base.defenderPhysicalCrit = map;
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                List<List<Integer>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = sizes.get(0).intValue();
                                for (int i = 0; i < keyCount; i++) {
                                    Integer keyItem = CommonUtils.unpackInt(reader);
                                    keyLists.get(0).add(keyItem);
                                }
                                List<List<Float>> valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = sizes.get(0).intValue();
                                for (int i = 0; i < valueCount; i++) {
                                    Float valueItem = CommonUtils.unpackFloat(reader);
                                    valueLists.get(0).add(valueItem);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<Float> values = valueLists.get(0);
                                int entryCount = sizes.get(0).intValue();
                                for (int i = 0; i < entryCount; i++) {
                                    map.put(keys.get(i), values.get(i));
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // For a size of 4 the block makes nine unpack calls: one for the size, four
                    // for the int keys and four for the floats. Nothing is put into the map until
                    // all nine are done.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                List<Integer> sizes = new ArrayList<>();
                                final Map<Integer, Float> map = new HashMap<>(0);
                                this.base.attackerMagicCrit = map;
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                List<List<Integer>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = sizes.get(0).intValue();
                                for (int i = 0; i < keyCount; i++) {
                                    Integer keyItem = CommonUtils.unpackInt(reader);
                                    keyLists.get(0).add(keyItem);
                                }
                                List<List<Float>> valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = sizes.get(0).intValue();
                                for (int i = 0; i < valueCount; i++) {
                                    Float valueItem = CommonUtils.unpackFloat(reader);
                                    valueLists.get(0).add(valueItem);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<Float> values = valueLists.get(0);
                                int entryCount = sizes.get(0).intValue();
                                for (int i = 0; i < entryCount; i++) {
                                    map.put(keys.get(i), values.get(i));
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // The defender map is a separate object. Even when both sides carry identical
                    // contents they end up in two independent HashMaps.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                List<Integer> sizes = new ArrayList<>();
                                final Map<Integer, Float> map = new HashMap<>(0);
                                this.base.defenderMagicCrit = map;
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                List<List<Integer>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = sizes.get(0).intValue();
                                for (int i = 0; i < keyCount; i++) {
                                    Integer keyItem = CommonUtils.unpackInt(reader);
                                    keyLists.get(0).add(keyItem);
                                }
                                List<List<Float>> valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = sizes.get(0).intValue();
                                for (int i = 0; i < valueCount; i++) {
                                    Float valueItem = CommonUtils.unpackFloat(reader);
                                    valueLists.get(0).add(valueItem);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<Float> values = valueLists.get(0);
                                int entryCount = sizes.get(0).intValue();
                                for (int i = 0; i < entryCount; i++) {
                                    map.put(keys.get(i), values.get(i));
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // A key read as a negative int is kept as is. Only the enum-keyed maps earlier
                    // in this method clamp their keys.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                List<Integer> sizes = new ArrayList<>();
                                final Map<Integer, Float> map = new HashMap<>(0);
                                this.base.attackerHPRegen = map;
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                List<List<Integer>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = sizes.get(0).intValue();
                                for (int i = 0; i < keyCount; i++) {
                                    Integer keyItem = CommonUtils.unpackInt(reader);
                                    keyLists.get(0).add(keyItem);
                                }
                                List<List<Float>> valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = sizes.get(0).intValue();
                                for (int i = 0; i < valueCount; i++) {
                                    Float valueItem = CommonUtils.unpackFloat(reader);
                                    valueLists.get(0).add(valueItem);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<Float> values = valueLists.get(0);
                                int entryCount = sizes.get(0).intValue();
                                for (int i = 0; i < entryCount; i++) {
                                    map.put(keys.get(i), values.get(i));
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // Values are stored exactly as unpackFloat returns them. Zero and negative
                    // floats are kept, because nothing here checks their range.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                List<Integer> sizes = new ArrayList<>();
                                final Map<Integer, Float> map = new HashMap<>(0);
                                this.base.defenderHPRegen = map;
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                List<List<Integer>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = sizes.get(0).intValue();
                                for (int i = 0; i < keyCount; i++) {
                                    Integer keyItem = CommonUtils.unpackInt(reader);
                                    keyLists.get(0).add(keyItem);
                                }
                                List<List<Float>> valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = sizes.get(0).intValue();
                                for (int i = 0; i < valueCount; i++) {
                                    Float valueItem = CommonUtils.unpackFloat(reader);
                                    valueLists.get(0).add(valueItem);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<Float> values = valueLists.get(0);
                                int entryCount = sizes.get(0).intValue();
                                for (int i = 0; i < entryCount; i++) {
                                    map.put(keys.get(i), values.get(i));
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // If this READ sees a size of 0, no keys or values are consumed and the next
                    // gate is asked straight away.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                List<Integer> sizes = new ArrayList<>();
                                final Map<Integer, Float> map = new HashMap<>(0);
                                this.base.attackerEnergyRegen = map;
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                List<List<Integer>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = sizes.get(0).intValue();
                                for (int i = 0; i < keyCount; i++) {
                                    Integer keyItem = CommonUtils.unpackInt(reader);
                                    keyLists.get(0).add(keyItem);
                                }
                                List<List<Float>> valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = sizes.get(0).intValue();
                                for (int i = 0; i < valueCount; i++) {
                                    Float valueItem = CommonUtils.unpackFloat(reader);
                                    valueLists.get(0).add(valueItem);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<Float> values = valueLists.get(0);
                                int entryCount = sizes.get(0).intValue();
                                for (int i = 0; i < entryCount; i++) {
                                    map.put(keys.get(i), values.get(i));
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // A READ replaces the field wholesale. It never merges with a map that base
                    // already holds.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                List<Integer> sizes = new ArrayList<>();
                                final Map<Integer, Float> map = new HashMap<>(0);
                                this.base.defenderEnergyRegen = map;
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                List<List<Integer>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = sizes.get(0).intValue();
                                for (int i = 0; i < keyCount; i++) {
                                    Integer keyItem = CommonUtils.unpackInt(reader);
                                    keyLists.get(0).add(keyItem);
                                }
                                List<List<Float>> valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = sizes.get(0).intValue();
                                for (int i = 0; i < valueCount; i++) {
                                    Float valueItem = CommonUtils.unpackFloat(reader);
                                    valueLists.get(0).add(valueItem);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<Float> values = valueLists.get(0);
                                int entryCount = sizes.get(0).intValue();
                                for (int i = 0; i < entryCount; i++) {
                                    map.put(keys.get(i), values.get(i));
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // Traced: a size of 3, keys 1, 2, 3 and floats 0.25, 0.5, 0.75 give {1=0.25,
                    // 2=0.5, 3=0.75}.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                List<Integer> sizes = new ArrayList<>();
                                final Map<Integer, Float> map = new HashMap<>(0);
                                this.base.attackerLifeStealRating = map;
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                List<List<Integer>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = sizes.get(0).intValue();
                                for (int i = 0; i < keyCount; i++) {
                                    Integer keyItem = CommonUtils.unpackInt(reader);
                                    keyLists.get(0).add(keyItem);
                                }
                                List<List<Float>> valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = sizes.get(0).intValue();
                                for (int i = 0; i < valueCount; i++) {
                                    Float valueItem = CommonUtils.unpackFloat(reader);
                                    valueLists.get(0).add(valueItem);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<Float> values = valueLists.get(0);
                                int entryCount = sizes.get(0).intValue();
                                for (int i = 0; i < entryCount; i++) {
                                    map.put(keys.get(i), values.get(i));
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // A STOP before this block leaves the defender life-steal field exactly as a
                    // new AttackBase has it, while the attacker map read just before stays set.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                List<Integer> sizes = new ArrayList<>();
                                final Map<Integer, Float> map = new HashMap<>(0);
                                this.base.defenderLifeStealRating = map;
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                List<List<Integer>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = sizes.get(0).intValue();
                                for (int i = 0; i < keyCount; i++) {
                                    Integer keyItem = CommonUtils.unpackInt(reader);
                                    keyLists.get(0).add(keyItem);
                                }
                                List<List<Float>> valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = sizes.get(0).intValue();
                                for (int i = 0; i < valueCount; i++) {
                                    Float valueItem = CommonUtils.unpackFloat(reader);
                                    valueLists.get(0).add(valueItem);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<Float> values = valueLists.get(0);
                                int entryCount = sizes.get(0).intValue();
                                for (int i = 0; i < entryCount; i++) {
                                    map.put(keys.get(i), values.get(i));
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // Until the final put loop the map stays empty. The entries are added in one
                    // pass at the end of the block.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                List<Integer> sizes = new ArrayList<>();
                                final Map<Integer, Float> map = new HashMap<>(0);
                                this.base.attackerDodge = map;
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                List<List<Integer>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = sizes.get(0).intValue();
                                for (int i = 0; i < keyCount; i++) {
                                    Integer keyItem = CommonUtils.unpackInt(reader);
                                    keyLists.get(0).add(keyItem);
                                }
                                List<List<Float>> valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = sizes.get(0).intValue();
                                for (int i = 0; i < valueCount; i++) {
                                    Float valueItem = CommonUtils.unpackFloat(reader);
                                    valueLists.get(0).add(valueItem);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<Float> values = valueLists.get(0);
                                int entryCount = sizes.get(0).intValue();
                                for (int i = 0; i < entryCount; i++) {
                                    map.put(keys.get(i), values.get(i));
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // This block and the attacker block before it differ only in the field they
                    // assign. A copy of either must update that one line, or two stats would end
                    // up sharing one field.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                List<Integer> sizes = new ArrayList<>();
                                final Map<Integer, Float> map = new HashMap<>(0);
                                this.base.defenderDodge = map;
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                List<List<Integer>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = sizes.get(0).intValue();
                                for (int i = 0; i < keyCount; i++) {
                                    Integer keyItem = CommonUtils.unpackInt(reader);
                                    keyLists.get(0).add(keyItem);
                                }
                                List<List<Float>> valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = sizes.get(0).intValue();
                                for (int i = 0; i < valueCount; i++) {
                                    Float valueItem = CommonUtils.unpackFloat(reader);
                                    valueLists.get(0).add(valueItem);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<Float> values = valueLists.get(0);
                                int entryCount = sizes.get(0).intValue();
                                for (int i = 0; i < entryCount; i++) {
                                    map.put(keys.get(i), values.get(i));
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // The key and value lists are temporary. Only the HashMap attached to base
                    // survives the block.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                List<Integer> sizes = new ArrayList<>();
                                final Map<Integer, Float> map = new HashMap<>(0);
                                this.base.attackerIgnoreMagicResistance = map;
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                List<List<Integer>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = sizes.get(0).intValue();
                                for (int i = 0; i < keyCount; i++) {
                                    Integer keyItem = CommonUtils.unpackInt(reader);
                                    keyLists.get(0).add(keyItem);
                                }
                                List<List<Float>> valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = sizes.get(0).intValue();
                                for (int i = 0; i < valueCount; i++) {
                                    Float valueItem = CommonUtils.unpackFloat(reader);
                                    valueLists.get(0).add(valueItem);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<Float> values = valueLists.get(0);
                                int entryCount = sizes.get(0).intValue();
                                for (int i = 0; i < entryCount; i++) {
                                    map.put(keys.get(i), values.get(i));
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // A STOP here makes innerReadFieldBase return false, and innerRead then stops,
                    // skipping acceptBattle, both hero lists and nodeIndex.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                List<Integer> sizes = new ArrayList<>();
                                final Map<Integer, Float> map = new HashMap<>(0);
                                this.base.defenderIgnoreMagicResistance = map;
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                List<List<Integer>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = sizes.get(0).intValue();
                                for (int i = 0; i < keyCount; i++) {
                                    Integer keyItem = CommonUtils.unpackInt(reader);
                                    keyLists.get(0).add(keyItem);
                                }
                                List<List<Float>> valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = sizes.get(0).intValue();
                                for (int i = 0; i < valueCount; i++) {
                                    Float valueItem = CommonUtils.unpackFloat(reader);
                                    valueLists.get(0).add(valueItem);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<Float> values = valueLists.get(0);
                                int entryCount = sizes.get(0).intValue();
                                for (int i = 0; i < entryCount; i++) {
                                    map.put(keys.get(i), values.get(i));
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // Traced with duplicates: a size of 3, keys 6, 6, 6 and values 1, 2, 3 give
                    // the single entry {6=3.0}.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                List<Integer> sizes = new ArrayList<>();
                                final Map<Integer, Float> map = new HashMap<>(0);
                                this.base.attackerImproveHealing = map;
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                List<List<Integer>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = sizes.get(0).intValue();
                                for (int i = 0; i < keyCount; i++) {
                                    Integer keyItem = CommonUtils.unpackInt(reader);
                                    keyLists.get(0).add(keyItem);
                                }
                                List<List<Float>> valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = sizes.get(0).intValue();
                                for (int i = 0; i < valueCount; i++) {
                                    Float valueItem = CommonUtils.unpackFloat(reader);
                                    valueLists.get(0).add(valueItem);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<Float> values = valueLists.get(0);
                                int entryCount = sizes.get(0).intValue();
                                for (int i = 0; i < entryCount; i++) {
                                    map.put(keys.get(i), values.get(i));
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // For a size of n the put loop calls keys.get(i) and values.get(i) for i from
                    // 0 to n-1. Both lists have exactly n items because each read loop ran n
                    // times.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                List<Integer> sizes = new ArrayList<>();
                                final Map<Integer, Float> map = new HashMap<>(0);
                                this.base.defenderImproveHealing = map;
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                List<List<Integer>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = sizes.get(0).intValue();
                                for (int i = 0; i < keyCount; i++) {
                                    Integer keyItem = CommonUtils.unpackInt(reader);
                                    keyLists.get(0).add(keyItem);
                                }
                                List<List<Float>> valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = sizes.get(0).intValue();
                                for (int i = 0; i < valueCount; i++) {
                                    Float valueItem = CommonUtils.unpackFloat(reader);
                                    valueLists.get(0).add(valueItem);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<Float> values = valueLists.get(0);
                                int entryCount = sizes.get(0).intValue();
                                for (int i = 0; i < entryCount; i++) {
                                    map.put(keys.get(i), values.get(i));
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // A gate answer that is neither READ nor STOP leaves this field as the fresh
                    // AttackBase set it, and the read continues with the defender map.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                List<Integer> sizes = new ArrayList<>();
                                final Map<Integer, Float> map = new HashMap<>(0);
                                this.base.attackerArmorPenetration = map;
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                List<List<Integer>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = sizes.get(0).intValue();
                                for (int i = 0; i < keyCount; i++) {
                                    Integer keyItem = CommonUtils.unpackInt(reader);
                                    keyLists.get(0).add(keyItem);
                                }
                                List<List<Float>> valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = sizes.get(0).intValue();
                                for (int i = 0; i < valueCount; i++) {
                                    Float valueItem = CommonUtils.unpackFloat(reader);
                                    valueLists.get(0).add(valueItem);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<Float> values = valueLists.get(0);
                                int entryCount = sizes.get(0).intValue();
                                for (int i = 0; i < entryCount; i++) {
                                    map.put(keys.get(i), values.get(i));
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // Traced with a size of 1: key 12 and then value 0.3 give {12=0.3}.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                List<Integer> sizes = new ArrayList<>();
                                final Map<Integer, Float> map = new HashMap<>(0);
                                this.base.defenderArmorPenetration = map;
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                List<List<Integer>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = sizes.get(0).intValue();
                                for (int i = 0; i < keyCount; i++) {
                                    Integer keyItem = CommonUtils.unpackInt(reader);
                                    keyLists.get(0).add(keyItem);
                                }
                                List<List<Float>> valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = sizes.get(0).intValue();
                                for (int i = 0; i < valueCount; i++) {
                                    Float valueItem = CommonUtils.unpackFloat(reader);
                                    valueLists.get(0).add(valueItem);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<Float> values = valueLists.get(0);
                                int entryCount = sizes.get(0).intValue();
                                for (int i = 0; i < entryCount; i++) {
                                    map.put(keys.get(i), values.get(i));
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // Each Integer key is an autoboxed unpackInt result. HashMap compares keys by
                    // value, so boxing never splits equal keys into two entries.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                List<Integer> sizes = new ArrayList<>();
                                final Map<Integer, Float> map = new HashMap<>(0);
                                this.base.attackerEnergyConsumptionReduction = map;
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                List<List<Integer>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = sizes.get(0).intValue();
                                for (int i = 0; i < keyCount; i++) {
                                    Integer keyItem = CommonUtils.unpackInt(reader);
                                    keyLists.get(0).add(keyItem);
                                }
                                List<List<Float>> valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = sizes.get(0).intValue();
                                for (int i = 0; i < valueCount; i++) {
                                    Float valueItem = CommonUtils.unpackFloat(reader);
                                    valueLists.get(0).add(valueItem);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<Float> values = valueLists.get(0);
                                int entryCount = sizes.get(0).intValue();
                                for (int i = 0; i < entryCount; i++) {
                                    map.put(keys.get(i), values.get(i));
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // The stream order for this pair is: attacker gate, size, keys and values,
                    // then the defender gate, size, keys and values.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                List<Integer> sizes = new ArrayList<>();
                                final Map<Integer, Float> map = new HashMap<>(0);
                                this.base.defenderEnergyConsumptionReduction = map;
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                List<List<Integer>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = sizes.get(0).intValue();
                                for (int i = 0; i < keyCount; i++) {
                                    Integer keyItem = CommonUtils.unpackInt(reader);
                                    keyLists.get(0).add(keyItem);
                                }
                                List<List<Float>> valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = sizes.get(0).intValue();
                                for (int i = 0; i < valueCount; i++) {
                                    Float valueItem = CommonUtils.unpackFloat(reader);
                                    valueLists.get(0).add(valueItem);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<Float> values = valueLists.get(0);
                                int entryCount = sizes.get(0).intValue();
                                for (int i = 0; i < entryCount; i++) {
                                    map.put(keys.get(i), values.get(i));
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // From strength to intellect the maps come in attacker/defender pairs in the
                    // order strength, agility, intellect.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                List<Integer> sizes = new ArrayList<>();
                                final Map<Integer, Float> map = new HashMap<>(0);
                                this.base.attackerStrength = map;
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                List<List<Integer>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = sizes.get(0).intValue();
                                for (int i = 0; i < keyCount; i++) {
                                    Integer keyItem = CommonUtils.unpackInt(reader);
                                    keyLists.get(0).add(keyItem);
                                }
                                List<List<Float>> valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = sizes.get(0).intValue();
                                for (int i = 0; i < valueCount; i++) {
                                    Float valueItem = CommonUtils.unpackFloat(reader);
                                    valueLists.get(0).add(valueItem);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<Float> values = valueLists.get(0);
                                int entryCount = sizes.get(0).intValue();
                                for (int i = 0; i < entryCount; i++) {
                                    map.put(keys.get(i), values.get(i));
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // The resulting HashMap does not keep the order in which the keys were read.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                List<Integer> sizes = new ArrayList<>();
                                final Map<Integer, Float> map = new HashMap<>(0);
                                this.base.defenderStrength = map;
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                List<List<Integer>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = sizes.get(0).intValue();
                                for (int i = 0; i < keyCount; i++) {
                                    Integer keyItem = CommonUtils.unpackInt(reader);
                                    keyLists.get(0).add(keyItem);
                                }
                                List<List<Float>> valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = sizes.get(0).intValue();
                                for (int i = 0; i < valueCount; i++) {
                                    Float valueItem = CommonUtils.unpackFloat(reader);
                                    valueLists.get(0).add(valueItem);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<Float> values = valueLists.get(0);
                                int entryCount = sizes.get(0).intValue();
                                for (int i = 0; i < entryCount; i++) {
                                    map.put(keys.get(i), values.get(i));
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // With a size of 0 the block makes one unpack call, for the size, and attaches
                    // an empty map.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                List<Integer> sizes = new ArrayList<>();
                                final Map<Integer, Float> map = new HashMap<>(0);
                                this.base.attackerAgility = map;
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                List<List<Integer>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = sizes.get(0).intValue();
                                for (int i = 0; i < keyCount; i++) {
                                    Integer keyItem = CommonUtils.unpackInt(reader);
                                    keyLists.get(0).add(keyItem);
                                }
                                List<List<Float>> valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = sizes.get(0).intValue();
                                for (int i = 0; i < valueCount; i++) {
                                    Float valueItem = CommonUtils.unpackFloat(reader);
                                    valueLists.get(0).add(valueItem);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<Float> values = valueLists.get(0);
                                int entryCount = sizes.get(0).intValue();
                                for (int i = 0; i < entryCount; i++) {
                                    map.put(keys.get(i), values.get(i));
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // A STOP before this block keeps both strength maps and the attacker agility
                    // map already attached to base.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                List<Integer> sizes = new ArrayList<>();
                                final Map<Integer, Float> map = new HashMap<>(0);
                                this.base.defenderAgility = map;
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                List<List<Integer>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = sizes.get(0).intValue();
                                for (int i = 0; i < keyCount; i++) {
                                    Integer keyItem = CommonUtils.unpackInt(reader);
                                    keyLists.get(0).add(keyItem);
                                }
                                List<List<Float>> valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = sizes.get(0).intValue();
                                for (int i = 0; i < valueCount; i++) {
                                    Float valueItem = CommonUtils.unpackFloat(reader);
                                    valueLists.get(0).add(valueItem);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<Float> values = valueLists.get(0);
                                int entryCount = sizes.get(0).intValue();
                                for (int i = 0; i < entryCount; i++) {
                                    map.put(keys.get(i), values.get(i));
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // Traced: keys 100 and -1 with floats 2.0 and 3.5 give {100=2.0, -1=3.5}. The
                    // negative key is kept.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                List<Integer> sizes = new ArrayList<>();
                                final Map<Integer, Float> map = new HashMap<>(0);
                                this.base.attackerIntellect = map;
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                List<List<Integer>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = sizes.get(0).intValue();
                                for (int i = 0; i < keyCount; i++) {
                                    Integer keyItem = CommonUtils.unpackInt(reader);
                                    keyLists.get(0).add(keyItem);
                                }
                                List<List<Float>> valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = sizes.get(0).intValue();
                                for (int i = 0; i < valueCount; i++) {
                                    Float valueItem = CommonUtils.unpackFloat(reader);
                                    valueLists.get(0).add(valueItem);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<Float> values = valueLists.get(0);
                                int entryCount = sizes.get(0).intValue();
                                for (int i = 0; i < entryCount; i++) {
                                    map.put(keys.get(i), values.get(i));
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // This block finishes the strength, agility and intellect run. Everything from
                    // here to the end of the section keeps the same attacker-then-defender
                    // pairing.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                List<Integer> sizes = new ArrayList<>();
                                final Map<Integer, Float> map = new HashMap<>(0);
                                this.base.defenderIntellect = map;
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                List<List<Integer>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = sizes.get(0).intValue();
                                for (int i = 0; i < keyCount; i++) {
                                    Integer keyItem = CommonUtils.unpackInt(reader);
                                    keyLists.get(0).add(keyItem);
                                }
                                List<List<Float>> valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = sizes.get(0).intValue();
                                for (int i = 0; i < valueCount; i++) {
                                    Float valueItem = CommonUtils.unpackFloat(reader);
                                    valueLists.get(0).add(valueItem);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<Float> values = valueLists.get(0);
                                int entryCount = sizes.get(0).intValue();
                                for (int i = 0; i < entryCount; i++) {
                                    map.put(keys.get(i), values.get(i));
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // Each value is a float and each key an unchecked int. The block does not look
                    // at any property read before it.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                List<Integer> sizes = new ArrayList<>();
                                final Map<Integer, Float> map = new HashMap<>(0);
                                this.base.attackerReducedCritDamage = map;
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                List<List<Integer>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = sizes.get(0).intValue();
                                for (int i = 0; i < keyCount; i++) {
                                    Integer keyItem = CommonUtils.unpackInt(reader);
                                    keyLists.get(0).add(keyItem);
                                }
                                List<List<Float>> valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = sizes.get(0).intValue();
                                for (int i = 0; i < valueCount; i++) {
                                    Float valueItem = CommonUtils.unpackFloat(reader);
                                    valueLists.get(0).add(valueItem);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<Float> values = valueLists.get(0);
                                int entryCount = sizes.get(0).intValue();
                                for (int i = 0; i < entryCount; i++) {
                                    map.put(keys.get(i), values.get(i));
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // Like every map in this run, the field is only touched on READ. Until then it
                    // keeps the value a fresh AttackBase gave it.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                List<Integer> sizes = new ArrayList<>();
                                final Map<Integer, Float> map = new HashMap<>(0);
                                this.base.defenderReducedCritDamage = map;
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                List<List<Integer>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = sizes.get(0).intValue();
                                for (int i = 0; i < keyCount; i++) {
                                    Integer keyItem = CommonUtils.unpackInt(reader);
                                    keyLists.get(0).add(keyItem);
                                }
                                List<List<Float>> valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = sizes.get(0).intValue();
                                for (int i = 0; i < valueCount; i++) {
                                    Float valueItem = CommonUtils.unpackFloat(reader);
                                    valueLists.get(0).add(valueItem);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<Float> values = valueLists.get(0);
                                int entryCount = sizes.get(0).intValue();
                                for (int i = 0; i < entryCount; i++) {
                                    map.put(keys.get(i), values.get(i));
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // Traced: a size of 2, keys 0 and 1, and floats 0.9 and 0.95 give {0=0.9,
                    // 1=0.95}.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                List<Integer> sizes = new ArrayList<>();
                                final Map<Integer, Float> map = new HashMap<>(0);
                                this.base.attackerAccuracy = map;
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                List<List<Integer>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = sizes.get(0).intValue();
                                for (int i = 0; i < keyCount; i++) {
                                    Integer keyItem = CommonUtils.unpackInt(reader);
                                    keyLists.get(0).add(keyItem);
                                }
                                List<List<Float>> valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = sizes.get(0).intValue();
                                for (int i = 0; i < valueCount; i++) {
                                    Float valueItem = CommonUtils.unpackFloat(reader);
                                    valueLists.get(0).add(valueItem);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<Float> values = valueLists.get(0);
                                int entryCount = sizes.get(0).intValue();
                                for (int i = 0; i < entryCount; i++) {
                                    map.put(keys.get(i), values.get(i));
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // The defender accuracy map is built from its own size. Its entry count has
                    // nothing to do with the attacker map before it.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                List<Integer> sizes = new ArrayList<>();
                                final Map<Integer, Float> map = new HashMap<>(0);
                                this.base.defenderAccuracy = map;
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                List<List<Integer>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = sizes.get(0).intValue();
                                for (int i = 0; i < keyCount; i++) {
                                    Integer keyItem = CommonUtils.unpackInt(reader);
                                    keyLists.get(0).add(keyItem);
                                }
                                List<List<Float>> valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = sizes.get(0).intValue();
                                for (int i = 0; i < valueCount; i++) {
                                    Float valueItem = CommonUtils.unpackFloat(reader);
                                    valueLists.get(0).add(valueItem);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<Float> values = valueLists.get(0);
                                int entryCount = sizes.get(0).intValue();
                                for (int i = 0; i < entryCount; i++) {
                                    map.put(keys.get(i), values.get(i));
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // Nothing beyond reaching a STOP answer ends the base read early. A long run
                    // of maps like this one is read in full as long as input remains and every
                    // gate answers READ.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                List<Integer> sizes = new ArrayList<>();
                                final Map<Integer, Float> map = new HashMap<>(0);
                                this.base.attackerFury = map;
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                List<List<Integer>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = sizes.get(0).intValue();
                                for (int i = 0; i < keyCount; i++) {
                                    Integer keyItem = CommonUtils.unpackInt(reader);
                                    keyLists.get(0).add(keyItem);
                                }
                                List<List<Float>> valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = sizes.get(0).intValue();
                                for (int i = 0; i < valueCount; i++) {
                                    Float valueItem = CommonUtils.unpackFloat(reader);
                                    valueLists.get(0).add(valueItem);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<Float> values = valueLists.get(0);
                                int entryCount = sizes.get(0).intValue();
                                for (int i = 0; i < entryCount; i++) {
                                    map.put(keys.get(i), values.get(i));
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // Stored as a new HashMap even when it would match the attacker map exactly.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                List<Integer> sizes = new ArrayList<>();
                                final Map<Integer, Float> map = new HashMap<>(0);
                                this.base.defenderFury = map;
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                List<List<Integer>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = sizes.get(0).intValue();
                                for (int i = 0; i < keyCount; i++) {
                                    Integer keyItem = CommonUtils.unpackInt(reader);
                                    keyLists.get(0).add(keyItem);
                                }
                                List<List<Float>> valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = sizes.get(0).intValue();
                                for (int i = 0; i < valueCount; i++) {
                                    Float valueItem = CommonUtils.unpackFloat(reader);
                                    valueLists.get(0).add(valueItem);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<Float> values = valueLists.get(0);
                                int entryCount = sizes.get(0).intValue();
                                for (int i = 0; i < entryCount; i++) {
                                    map.put(keys.get(i), values.get(i));
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // A size of 5 reads five int keys and then five floats. A duplicate among the
                    // keys leaves four entries in the map.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                List<Integer> sizes = new ArrayList<>();
                                final Map<Integer, Float> map = new HashMap<>(0);
                                this.base.attackerTenacity = map;
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                List<List<Integer>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = sizes.get(0).intValue();
                                for (int i = 0; i < keyCount; i++) {
                                    Integer keyItem = CommonUtils.unpackInt(reader);
                                    keyLists.get(0).add(keyItem);
                                }
                                List<List<Float>> valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = sizes.get(0).intValue();
                                for (int i = 0; i < valueCount; i++) {
                                    Float valueItem = CommonUtils.unpackFloat(reader);
                                    valueLists.get(0).add(valueItem);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<Float> values = valueLists.get(0);
                                int entryCount = sizes.get(0).intValue();
                                for (int i = 0; i < entryCount; i++) {
                                    map.put(keys.get(i), values.get(i));
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // Follows the attacker tenacity map immediately. Dropping either block would
                    // shift the defender value onto the next property.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                List<Integer> sizes = new ArrayList<>();
                                final Map<Integer, Float> map = new HashMap<>(0);
                                this.base.defenderTenacity = map;
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                List<List<Integer>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = sizes.get(0).intValue();
                                for (int i = 0; i < keyCount; i++) {
                                    Integer keyItem = CommonUtils.unpackInt(reader);
                                    keyLists.get(0).add(keyItem);
                                }
                                List<List<Float>> valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = sizes.get(0).intValue();
                                for (int i = 0; i < valueCount; i++) {
                                    Float valueItem = CommonUtils.unpackFloat(reader);
                                    valueLists.get(0).add(valueItem);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<Float> values = valueLists.get(0);
                                int entryCount = sizes.get(0).intValue();
                                for (int i = 0; i < entryCount; i++) {
                                    map.put(keys.get(i), values.get(i));
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // The keys are opaque ints to this reader. Nothing here looks them up or
                    // validates them.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                List<Integer> sizes = new ArrayList<>();
                                final Map<Integer, Float> map = new HashMap<>(0);
                                this.base.attackerLongerDisables = map;
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                List<List<Integer>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = sizes.get(0).intValue();
                                for (int i = 0; i < keyCount; i++) {
                                    Integer keyItem = CommonUtils.unpackInt(reader);
                                    keyLists.get(0).add(keyItem);
                                }
                                List<List<Float>> valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = sizes.get(0).intValue();
                                for (int i = 0; i < valueCount; i++) {
                                    Float valueItem = CommonUtils.unpackFloat(reader);
                                    valueLists.get(0).add(valueItem);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<Float> values = valueLists.get(0);
                                int entryCount = sizes.get(0).intValue();
                                for (int i = 0; i < entryCount; i++) {
                                    map.put(keys.get(i), values.get(i));
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // Traced: a size of 1, key 3 and value 1.5 give {3=1.5}, attached to the
                    // defender field.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                List<Integer> sizes = new ArrayList<>();
                                final Map<Integer, Float> map = new HashMap<>(0);
                                this.base.defenderLongerDisables = map;
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                List<List<Integer>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = sizes.get(0).intValue();
                                for (int i = 0; i < keyCount; i++) {
                                    Integer keyItem = CommonUtils.unpackInt(reader);
                                    keyLists.get(0).add(keyItem);
                                }
                                List<List<Float>> valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = sizes.get(0).intValue();
                                for (int i = 0; i < valueCount; i++) {
                                    Float valueItem = CommonUtils.unpackFloat(reader);
                                    valueLists.get(0).add(valueItem);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<Float> values = valueLists.get(0);
                                int entryCount = sizes.get(0).intValue();
                                for (int i = 0; i < entryCount; i++) {
                                    map.put(keys.get(i), values.get(i));
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // When no bytes remain before this gate, the base read ends here with a true
                    // result and every map from here on keeps its fresh state.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                List<Integer> sizes = new ArrayList<>();
                                final Map<Integer, Float> map = new HashMap<>(0);
                                this.base.attackerExpertise = map;
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                List<List<Integer>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = sizes.get(0).intValue();
                                for (int i = 0; i < keyCount; i++) {
                                    Integer keyItem = CommonUtils.unpackInt(reader);
                                    keyLists.get(0).add(keyItem);
                                }
                                List<List<Float>> valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = sizes.get(0).intValue();
                                for (int i = 0; i < valueCount; i++) {
                                    Float valueItem = CommonUtils.unpackFloat(reader);
                                    valueLists.get(0).add(valueItem);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<Float> values = valueLists.get(0);
                                int entryCount = sizes.get(0).intValue();
                                for (int i = 0; i < entryCount; i++) {
                                    map.put(keys.get(i), values.get(i));
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // Read after the attacker expertise map. Its own gate can STOP even after the
                    // attacker map was read successfully.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                List<Integer> sizes = new ArrayList<>();
                                final Map<Integer, Float> map = new HashMap<>(0);
                                this.base.defenderExpertise = map;
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                List<List<Integer>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = sizes.get(0).intValue();
                                for (int i = 0; i < keyCount; i++) {
                                    Integer keyItem = CommonUtils.unpackInt(reader);
                                    keyLists.get(0).add(keyItem);
                                }
                                List<List<Float>> valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = sizes.get(0).intValue();
                                for (int i = 0; i < valueCount; i++) {
                                    Float valueItem = CommonUtils.unpackFloat(reader);
                                    valueLists.get(0).add(valueItem);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<Float> values = valueLists.get(0);
                                int entryCount = sizes.get(0).intValue();
                                for (int i = 0; i < entryCount; i++) {
                                    map.put(keys.get(i), values.get(i));
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // The speed modifiers come in two pairs, movement first and attack second.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                List<Integer> sizes = new ArrayList<>();
                                final Map<Integer, Float> map = new HashMap<>(0);
                                this.base.attackerMovementSpeedModifier = map;
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                List<List<Integer>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = sizes.get(0).intValue();
                                for (int i = 0; i < keyCount; i++) {
                                    Integer keyItem = CommonUtils.unpackInt(reader);
                                    keyLists.get(0).add(keyItem);
                                }
                                List<List<Float>> valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = sizes.get(0).intValue();
                                for (int i = 0; i < valueCount; i++) {
                                    Float valueItem = CommonUtils.unpackFloat(reader);
                                    valueLists.get(0).add(valueItem);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<Float> values = valueLists.get(0);
                                int entryCount = sizes.get(0).intValue();
                                for (int i = 0; i < entryCount; i++) {
                                    map.put(keys.get(i), values.get(i));
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // Traced with duplicates: keys 9 and 9 with values 0.1 and 0.2 give {9=0.2}.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                List<Integer> sizes = new ArrayList<>();
                                final Map<Integer, Float> map = new HashMap<>(0);
                                this.base.defenderMovementSpeedModifier = map;
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                List<List<Integer>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = sizes.get(0).intValue();
                                for (int i = 0; i < keyCount; i++) {
                                    Integer keyItem = CommonUtils.unpackInt(reader);
                                    keyLists.get(0).add(keyItem);
                                }
                                List<List<Float>> valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = sizes.get(0).intValue();
                                for (int i = 0; i < valueCount; i++) {
                                    Float valueItem = CommonUtils.unpackFloat(reader);
                                    valueLists.get(0).add(valueItem);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<Float> values = valueLists.get(0);
                                int entryCount = sizes.get(0).intValue();
                                for (int i = 0; i < entryCount; i++) {
                                    map.put(keys.get(i), values.get(i));
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // The same shape again: one size, a block of int keys, and a block of floats
                    // of equal length.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                List<Integer> sizes = new ArrayList<>();
                                final Map<Integer, Float> map = new HashMap<>(0);
                                this.base.attackerAttackSpeedModifier = map;
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                List<List<Integer>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = sizes.get(0).intValue();
                                for (int i = 0; i < keyCount; i++) {
                                    Integer keyItem = CommonUtils.unpackInt(reader);
                                    keyLists.get(0).add(keyItem);
                                }
                                List<List<Float>> valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = sizes.get(0).intValue();
                                for (int i = 0; i < valueCount; i++) {
                                    Float valueItem = CommonUtils.unpackFloat(reader);
                                    valueLists.get(0).add(valueItem);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<Float> values = valueLists.get(0);
                                int entryCount = sizes.get(0).intValue();
                                for (int i = 0; i < entryCount; i++) {
                                    map.put(keys.get(i), values.get(i));
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // A size of 0 consumes only the size and attaches an empty map.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                List<Integer> sizes = new ArrayList<>();
                                final Map<Integer, Float> map = new HashMap<>(0);
                                this.base.defenderAttackSpeedModifier = map;
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                List<List<Integer>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = sizes.get(0).intValue();
                                for (int i = 0; i < keyCount; i++) {
                                    Integer keyItem = CommonUtils.unpackInt(reader);
                                    keyLists.get(0).add(keyItem);
                                }
                                List<List<Float>> valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = sizes.get(0).intValue();
                                for (int i = 0; i < valueCount; i++) {
                                    Float valueItem = CommonUtils.unpackFloat(reader);
                                    valueLists.get(0).add(valueItem);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<Float> values = valueLists.get(0);
                                int entryCount = sizes.get(0).intValue();
                                for (int i = 0; i < entryCount; i++) {
                                    map.put(keys.get(i), values.get(i));
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // Nine unpack calls for a size of 4, as with every float map here.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                List<Integer> sizes = new ArrayList<>();
                                final Map<Integer, Float> map = new HashMap<>(0);
                                this.base.attackerCooldownReduction = map;
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                List<List<Integer>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = sizes.get(0).intValue();
                                for (int i = 0; i < keyCount; i++) {
                                    Integer keyItem = CommonUtils.unpackInt(reader);
                                    keyLists.get(0).add(keyItem);
                                }
                                List<List<Float>> valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = sizes.get(0).intValue();
                                for (int i = 0; i < valueCount; i++) {
                                    Float valueItem = CommonUtils.unpackFloat(reader);
                                    valueLists.get(0).add(valueItem);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<Float> values = valueLists.get(0);
                                int entryCount = sizes.get(0).intValue();
                                for (int i = 0; i < entryCount; i++) {
                                    map.put(keys.get(i), values.get(i));
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // A STOP at this gate keeps the attacker cooldown map set and leaves this
                    // field untouched.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                List<Integer> sizes = new ArrayList<>();
                                final Map<Integer, Float> map = new HashMap<>(0);
                                this.base.defenderCooldownReduction = map;
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                List<List<Integer>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = sizes.get(0).intValue();
                                for (int i = 0; i < keyCount; i++) {
                                    Integer keyItem = CommonUtils.unpackInt(reader);
                                    keyLists.get(0).add(keyItem);
                                }
                                List<List<Float>> valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = sizes.get(0).intValue();
                                for (int i = 0; i < valueCount; i++) {
                                    Float valueItem = CommonUtils.unpackFloat(reader);
                                    valueLists.get(0).add(valueItem);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<Float> values = valueLists.get(0);
                                int entryCount = sizes.get(0).intValue();
                                for (int i = 0; i < entryCount; i++) {
                                    map.put(keys.get(i), values.get(i));
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // Stored values are the exact floats read, with no conversion between the two
                    // passes.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                List<Integer> sizes = new ArrayList<>();
                                final Map<Integer, Float> map = new HashMap<>(0);
                                this.base.attackerLargerShields = map;
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                List<List<Integer>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = sizes.get(0).intValue();
                                for (int i = 0; i < keyCount; i++) {
                                    Integer keyItem = CommonUtils.unpackInt(reader);
                                    keyLists.get(0).add(keyItem);
                                }
                                List<List<Float>> valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = sizes.get(0).intValue();
                                for (int i = 0; i < valueCount; i++) {
                                    Float valueItem = CommonUtils.unpackFloat(reader);
                                    valueLists.get(0).add(valueItem);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<Float> values = valueLists.get(0);
                                int entryCount = sizes.get(0).intValue();
                                for (int i = 0; i < entryCount; i++) {
                                    map.put(keys.get(i), values.get(i));
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // The defender shields map starts empty and gets its entries in one final
                    // loop.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                List<Integer> sizes = new ArrayList<>();
                                final Map<Integer, Float> map = new HashMap<>(0);
                                this.base.defenderLargerShields = map;
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                List<List<Integer>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = sizes.get(0).intValue();
                                for (int i = 0; i < keyCount; i++) {
                                    Integer keyItem = CommonUtils.unpackInt(reader);
                                    keyLists.get(0).add(keyItem);
                                }
                                List<List<Float>> valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = sizes.get(0).intValue();
                                for (int i = 0; i < valueCount; i++) {
                                    Float valueItem = CommonUtils.unpackFloat(reader);
                                    valueLists.get(0).add(valueItem);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<Float> values = valueLists.get(0);
                                int entryCount = sizes.get(0).intValue();
                                for (int i = 0; i < entryCount; i++) {
                                    map.put(keys.get(i), values.get(i));
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // Traced: keys 2 and 4 with floats 3.0 and 0.0 give {2=3.0, 4=0.0}. A zero
                    // value is still stored as an entry.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                List<Integer> sizes = new ArrayList<>();
                                final Map<Integer, Float> map = new HashMap<>(0);
                                this.base.attackerLongerShields = map;
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                List<List<Integer>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = sizes.get(0).intValue();
                                for (int i = 0; i < keyCount; i++) {
                                    Integer keyItem = CommonUtils.unpackInt(reader);
                                    keyLists.get(0).add(keyItem);
                                }
                                List<List<Float>> valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = sizes.get(0).intValue();
                                for (int i = 0; i < valueCount; i++) {
                                    Float valueItem = CommonUtils.unpackFloat(reader);
                                    valueLists.get(0).add(valueItem);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<Float> values = valueLists.get(0);
                                int entryCount = sizes.get(0).intValue();
                                for (int i = 0; i < entryCount; i++) {
                                    map.put(keys.get(i), values.get(i));
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // Paired with the attacker longer-shields map. The order in the stream is the
                    // only link between them.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                List<Integer> sizes = new ArrayList<>();
                                final Map<Integer, Float> map = new HashMap<>(0);
                                this.base.defenderLongerShields = map;
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                List<List<Integer>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = sizes.get(0).intValue();
                                for (int i = 0; i < keyCount; i++) {
                                    Integer keyItem = CommonUtils.unpackInt(reader);
                                    keyLists.get(0).add(keyItem);
                                }
                                List<List<Float>> valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = sizes.get(0).intValue();
                                for (int i = 0; i < valueCount; i++) {
                                    Float valueItem = CommonUtils.unpackFloat(reader);
                                    valueLists.get(0).add(valueItem);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<Float> values = valueLists.get(0);
                                int entryCount = sizes.get(0).intValue();
                                for (int i = 0; i < entryCount; i++) {
                                    map.put(keys.get(i), values.get(i));
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // A size of 3 with distinct keys gives exactly three entries. Any repeated key
                    // lowers the count.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                List<Integer> sizes = new ArrayList<>();
                                final Map<Integer, Float> map = new HashMap<>(0);
                                this.base.attackerCritDamageBonus = map;
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                List<List<Integer>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = sizes.get(0).intValue();
                                for (int i = 0; i < keyCount; i++) {
                                    Integer keyItem = CommonUtils.unpackInt(reader);
                                    keyLists.get(0).add(keyItem);
                                }
                                List<List<Float>> valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = sizes.get(0).intValue();
                                for (int i = 0; i < valueCount; i++) {
                                    Float valueItem = CommonUtils.unpackFloat(reader);
                                    valueLists.get(0).add(valueItem);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<Float> values = valueLists.get(0);
                                int entryCount = sizes.get(0).intValue();
                                for (int i = 0; i < entryCount; i++) {
                                    map.put(keys.get(i), values.get(i));
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // The defender crit-bonus map is built independently of the attacker map read
                    // just before it.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                List<Integer> sizes = new ArrayList<>();
                                final Map<Integer, Float> map = new HashMap<>(0);
                                this.base.defenderCritDamageBonus = map;
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                List<List<Integer>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = sizes.get(0).intValue();
                                for (int i = 0; i < keyCount; i++) {
                                    Integer keyItem = CommonUtils.unpackInt(reader);
                                    keyLists.get(0).add(keyItem);
                                }
                                List<List<Float>> valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = sizes.get(0).intValue();
                                for (int i = 0; i < valueCount; i++) {
                                    Float valueItem = CommonUtils.unpackFloat(reader);
                                    valueLists.get(0).add(valueItem);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<Float> values = valueLists.get(0);
                                int entryCount = sizes.get(0).intValue();
                                for (int i = 0; i < entryCount; i++) {
                                    map.put(keys.get(i), values.get(i));
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // Another float-valued pair. The keys remain raw ints with no range check.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                List<Integer> sizes = new ArrayList<>();
                                final Map<Integer, Float> map = new HashMap<>(0);
                                this.base.attackerEnergyGain = map;
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                List<List<Integer>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = sizes.get(0).intValue();
                                for (int i = 0; i < keyCount; i++) {
                                    Integer keyItem = CommonUtils.unpackInt(reader);
                                    keyLists.get(0).add(keyItem);
                                }
                                List<List<Float>> valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = sizes.get(0).intValue();
                                for (int i = 0; i < valueCount; i++) {
                                    Float valueItem = CommonUtils.unpackFloat(reader);
                                    valueLists.get(0).add(valueItem);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<Float> values = valueLists.get(0);
                                int entryCount = sizes.get(0).intValue();
                                for (int i = 0; i < entryCount; i++) {
                                    map.put(keys.get(i), values.get(i));
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // When this gate finds no bytes, the defender energy-gain map and both
                    // magic-vamp maps keep their fresh-object values and the method returns true.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                List<Integer> sizes = new ArrayList<>();
                                final Map<Integer, Float> map = new HashMap<>(0);
                                this.base.defenderEnergyGain = map;
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                List<List<Integer>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = sizes.get(0).intValue();
                                for (int i = 0; i < keyCount; i++) {
                                    Integer keyItem = CommonUtils.unpackInt(reader);
                                    keyLists.get(0).add(keyItem);
                                }
                                List<List<Float>> valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = sizes.get(0).intValue();
                                for (int i = 0; i < valueCount; i++) {
                                    Float valueItem = CommonUtils.unpackFloat(reader);
                                    valueLists.get(0).add(valueItem);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<Float> values = valueLists.get(0);
                                int entryCount = sizes.get(0).intValue();
                                for (int i = 0; i < entryCount; i++) {
                                    map.put(keys.get(i), values.get(i));
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // The last attacker map in the base block.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                List<Integer> sizes = new ArrayList<>();
                                final Map<Integer, Float> map = new HashMap<>(0);
                                this.base.attackerMagicVamp = map;
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                List<List<Integer>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = sizes.get(0).intValue();
                                for (int i = 0; i < keyCount; i++) {
                                    Integer keyItem = CommonUtils.unpackInt(reader);
                                    keyLists.get(0).add(keyItem);
                                }
                                List<List<Float>> valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = sizes.get(0).intValue();
                                for (int i = 0; i < valueCount; i++) {
                                    Float valueItem = CommonUtils.unpackFloat(reader);
                                    valueLists.get(0).add(valueItem);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<Float> values = valueLists.get(0);
                                int entryCount = sizes.get(0).intValue();
                                for (int i = 0; i < entryCount; i++) {
                                    map.put(keys.get(i), values.get(i));
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // The final defender map. After it, endNested closes the section that was
                    // opened before outcome was read.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                List<Integer> sizes = new ArrayList<>();
                                final Map<Integer, Float> map = new HashMap<>(0);
                                this.base.defenderMagicVamp = map;
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                List<List<Integer>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = sizes.get(0).intValue();
                                for (int i = 0; i < keyCount; i++) {
                                    Integer keyItem = CommonUtils.unpackInt(reader);
                                    keyLists.get(0).add(keyItem);
                                }
                                List<List<Float>> valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = sizes.get(0).intValue();
                                for (int i = 0; i < valueCount; i++) {
                                    Float valueItem = CommonUtils.unpackFloat(reader);
                                    valueLists.get(0).add(valueItem);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<Float> values = valueLists.get(0);
                                int entryCount = sizes.get(0).intValue();
                                for (int i = 0; i < entryCount; i++) {
                                    map.put(keys.get(i), values.get(i));
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // Reached only when no STOP occurred inside the base block. It closes the
                    // nested section before control goes back to innerRead.
                    reader.endNested();
                    break;
                case STOP:
                    return false;
            }
        }
        return true;
    }


    // Heroes are read column by column: one property for every hero, then the next.
    // Each property may be read, skipped, or end the read; maps come as sizes, then keys, then values.
    protected boolean innerReadFieldAttackerHeroes(PacketReader reader) throws IOException {
        // The whole hero list sits behind one gate. With no bytes left, or an answer that is
        // neither READ nor STOP, attackerHeroes keeps its current list (empty after construction)
        // and the method returns true.
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ: {
                    // A nested section wraps the count and every column. Its endNested comes after
                    // the runes column, and each STOP return exits before reaching it.
                    reader.beginNested();
                    // The count comes before any hero data. Every column below holds exactly this
                    // many entries, one per hero in list order.
                    int heroCount = CommonUtils.unpackSize(reader);
                    // listCapacity caps the initial capacity by the bytes remaining. For example,
                    // a count of 5,000,000 with 60 bytes left allocates room for 60, while the
                    // loop below still adds the full count of HeroData objects.
                    attackerHeroes = new ArrayList<HeroData>(listCapacity(heroCount, reader));
                    // All heroes are created first as blank objects, so each later column can
                    // write into them by position.
                    for (int i = 0; i < heroCount; i++) {
                        HeroData hero = new HeroData();
                        attackerHeroes.add(hero);
                    }
                    // Column one: one UnitType ordinal per hero, with out-of-range values becoming
                    // UnitType.DEFAULT. For heroes h0 and h1 the stream holds h0's ordinal and
                    // then h1's.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                for (HeroData hero : attackerHeroes) {
                                    int ordinal = CommonUtils.unpackInt(reader);
                                    hero.type = ordinal >= 0 && ordinal < UnitType.valuesCached().length ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Column two: Rarity ordinals, with DEFAULT for out-of-range values. If this
                    // gate answers STOP, every hero already has its type but nothing else.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                for (HeroData hero : attackerHeroes) {
                                    int ordinal = CommonUtils.unpackInt(reader);
                                    hero.rarity = ordinal >= 0 && ordinal < Rarity.valuesCached().length ? Rarity.valuesCached()[ordinal] : Rarity.DEFAULT;
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Raw int levels with no range check. Levels 30 and 45 arrive as two
                    // consecutive ints.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                for (HeroData hero : attackerHeroes) {
                                    hero.level = CommonUtils.unpackInt(reader);
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // The default branch leaves eXP as HeroData sets it and moves on to the next
                    // column without consuming any values.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                for (HeroData hero : attackerHeroes) {
                                    hero.eXP = CommonUtils.unpackInt(reader);
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // The last of the plain int columns before the map-valued columns begin.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                for (HeroData hero : attackerHeroes) {
                                    hero.stars = CommonUtils.unpackInt(reader);
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Skills maps are read in three passes over all heroes: sizes, then SkillType
                    // ordinals, then Integer levels. With two heroes holding 2 and 1 skills the
                    // stream holds 2, 1, then a, b, c, then 5, 3, 7. Hero 0 gets {a=5, b=3} and
                    // hero 1 gets {c=7}.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ: {
                                List<Integer> mapSizes = new ArrayList<Integer>();
                                for (HeroData hero : attackerHeroes) {
                                    // Each hero gets a new EnumMap even when its size is 0, so
                                    // after a READ no hero's skills map is null.
                                    hero.skills = new EnumMap<SkillType, Integer>(SkillType.class);
                                    mapSizes.add(CommonUtils.unpackSize(reader));
                                }
                                List<List<SkillType>> mapKeys = new ArrayList<List<SkillType>>();
                                int heroIndex = 0;
                                for (HeroData hero : attackerHeroes) {
                                    mapKeys.add(new ArrayList<SkillType>());
                                    int mapSize = mapSizes.get(heroIndex);
                                    for (int j = 0; j < mapSize; j++) {
                                        int ordinal = CommonUtils.unpackInt(reader);
                                        // Unknown ordinals fall back to SkillType.DEFAULT. A hero
                                        // with two unknown skills therefore ends up with one
                                        // DEFAULT entry holding the second level.
                                        SkillType key = ordinal >= 0 && ordinal < SkillType.valuesCached().length ? SkillType.valuesCached()[ordinal] : SkillType.DEFAULT;
                                        mapKeys.get(heroIndex).add(key);
                                    }
                                    heroIndex++;
                                }
                                // The value counts come from the same mapSizes list, so the key
                                // pass and the value pass always consume the same number of items
                                // per hero.
                                List<List<Integer>> mapValues = new ArrayList<List<Integer>>();
                                heroIndex = 0;
                                for (HeroData hero : attackerHeroes) {
                                    mapValues.add(new ArrayList<Integer>());
                                    int mapSize = mapSizes.get(heroIndex);
                                    for (int j = 0; j < mapSize; j++) {
                                        Integer value = CommonUtils.unpackInt(reader);
                                        mapValues.get(heroIndex).add(value);
                                    }
                                    heroIndex++;
                                }
                                // Pairing happens only after both passes. mapIndex follows the
                                // same hero order that the two read passes used.
                                int mapIndex = 0;
                                for (HeroData hero : attackerHeroes) {
                                    List<SkillType> keys = mapKeys.get(mapIndex);
                                    List<Integer> values = mapValues.get(mapIndex);
                                    int mapSize = mapSizes.get(mapIndex);
                                    for (int j = 0; j < mapSize; j++) {
                                        hero.skills.put(keys.get(j), values.get(j));
                                    }
                                    mapIndex++;
                                }
                                break;
                            }
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Items add a nested section. The sizes and HeroEquipSlot keys are read
                    // outside it, and then the EquippedItemData properties are read inside it as
                    // four columns covering all items of all heroes.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ: {
                                List<Integer> mapSizes = new ArrayList<Integer>();
                                for (HeroData hero : attackerHeroes) {
                                    hero.items = new EnumMap<HeroEquipSlot, EquippedItemData>(HeroEquipSlot.class);
                                    mapSizes.add(CommonUtils.unpackSize(reader));
                                }
                                List<List<HeroEquipSlot>> mapKeys = new ArrayList<List<HeroEquipSlot>>();
                                int heroIndex = 0;
                                for (HeroData hero : attackerHeroes) {
                                    mapKeys.add(new ArrayList<HeroEquipSlot>());
                                    int mapSize = mapSizes.get(heroIndex);
                                    for (int j = 0; j < mapSize; j++) {
                                        int ordinal = CommonUtils.unpackInt(reader);
                                        // Unknown slot ordinals become HeroEquipSlot.ONE, not
                                        // DEFAULT. When the entries are put, such an item replaces
                                        // any item the same hero has under ONE, or is replaced by
                                        // one that comes later.
                                        HeroEquipSlot key = ordinal >= 0 && ordinal < HeroEquipSlot.valuesCached().length ? HeroEquipSlot.valuesCached()[ordinal] : HeroEquipSlot.ONE;
                                        mapKeys.get(heroIndex).add(key);
                                    }
                                    heroIndex++;
                                }
                                List<List<EquippedItemData>> mapValues = new ArrayList<List<EquippedItemData>>();
                                // Opened after the keys and before any item property. It is closed
                                // by the endNested just before pairing.
                                reader.beginNested();
                                heroIndex = 0;
                                // Blank items are created per hero in key order, so the property
                                // columns can fill them by position.
                                for (HeroData hero : attackerHeroes) {
                                    mapValues.add(new ArrayList<EquippedItemData>());
                                    int mapSize = mapSizes.get(heroIndex);
                                    for (int j = 0; j < mapSize; j++) {
                                        EquippedItemData item = new EquippedItemData();
                                        mapValues.get(heroIndex).add(item);
                                    }
                                    heroIndex++;
                                }
                                // The item columns walk the heroes in order and each hero's items
                                // in key order. With hero 0 holding 2 items and hero 1 holding 1,
                                // the type column carries three ordinals.
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            int index = 0;
                                            for (HeroData hero : attackerHeroes) {
                                                for (EquippedItemData item : mapValues.get(index)) {
                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                    item.type = ordinal >= 0 && ordinal < ItemType.valuesCached().length ? ItemType.valuesCached()[ordinal] : ItemType.DEFAULT;
                                                }
                                                index++;
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                // A raw int per item. A STOP here returns with the types set and
                                // stars unset, and with the items not yet in any hero's map, whose
                                // EnumMaps stay empty.
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            int index = 0;
                                            for (HeroData hero : attackerHeroes) {
                                                for (EquippedItemData item : mapValues.get(index)) {
                                                    item.stars = CommonUtils.unpackInt(reader);
                                                }
                                                index++;
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                // Same per-item order as the two columns above: hero by hero, and
                                // item by item within each hero.
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            int index = 0;
                                            for (HeroData hero : attackerHeroes) {
                                                for (EquippedItemData item : mapValues.get(index)) {
                                                    item.totalPoints = CommonUtils.unpackInt(reader);
                                                }
                                                index++;
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                // The last item column. The section closes right after it.
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            int index = 0;
                                            for (HeroData hero : attackerHeroes) {
                                                for (EquippedItemData item : mapValues.get(index)) {
                                                    item.enchantMaterialPoints = CommonUtils.unpackInt(reader);
                                                }
                                                index++;
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                // The item section is closed before pairing. The pairing loop that
                                // follows reads no input.
                                reader.endNested();
                                // Each hero's slots and items are paired by index, so the n-th key
                                // read for a hero owns the n-th item built for that hero.
                                int mapIndex = 0;
                                for (HeroData hero : attackerHeroes) {
                                    List<HeroEquipSlot> keys = mapKeys.get(mapIndex);
                                    List<EquippedItemData> values = mapValues.get(mapIndex);
                                    int mapSize = mapSizes.get(mapIndex);
                                    for (int j = 0; j < mapSize; j++) {
                                        hero.items.put(keys.get(j), values.get(j));
                                    }
                                    mapIndex++;
                                }
                                break;
                            }
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Read after the items map, so its position depends on the items block
                    // consuming exactly its own bytes.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                for (HeroData hero : attackerHeroes) {
                                    hero.heroNum = CommonUtils.unpackInt(reader);
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // modePersistentData uses GameMode keys, with unknown ordinals falling back to
                    // CAMPAIGN, and HeroBattleData values read as columns inside a nested section:
                    // a unit-type column, then health, energy and an extra map.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ: {
                                List<Integer> mapSizes = new ArrayList<Integer>();
                                for (HeroData hero : attackerHeroes) {
                                    hero.modePersistentData = new EnumMap<GameMode, HeroBattleData>(GameMode.class);
                                    mapSizes.add(CommonUtils.unpackSize(reader));
                                }
                                List<List<GameMode>> mapKeys = new ArrayList<List<GameMode>>();
                                int heroIndex = 0;
                                for (HeroData hero : attackerHeroes) {
                                    mapKeys.add(new ArrayList<GameMode>());
                                    int mapSize = mapSizes.get(heroIndex);
                                    for (int j = 0; j < mapSize; j++) {
                                        int ordinal = CommonUtils.unpackInt(reader);
                                        GameMode key = ordinal >= 0 && ordinal < GameMode.valuesCached().length ? GameMode.valuesCached()[ordinal] : GameMode.CAMPAIGN;
                                        mapKeys.get(heroIndex).add(key);
                                    }
                                    heroIndex++;
                                }
                                List<List<HeroBattleData>> mapValues = new ArrayList<List<HeroBattleData>>();
                                // The battle-data section opens after all the mode keys. Every
                                // value column below, including extra, lies inside it.
                                reader.beginNested();
                                heroIndex = 0;
                                for (HeroData hero : attackerHeroes) {
                                    mapValues.add(new ArrayList<HeroBattleData>());
                                    int mapSize = mapSizes.get(heroIndex);
                                    for (int j = 0; j < mapSize; j++) {
                                        HeroBattleData battleData = new HeroBattleData();
                                        mapValues.get(heroIndex).add(battleData);
                                    }
                                    heroIndex++;
                                }
                                UnitType type = UnitType.DEFAULT;
                                // This column is gated with 32 instead of 16. writeData writes the
                                // byte 32 at this point and goes straight on to the health tag
                                // without writing any values.
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(32, reader)) {
                                        case READ: {
                                            int index = 0;
                                            for (HeroData hero : attackerHeroes) {
                                                for (HeroBattleData battleData : mapValues.get(index)) {
                                                    // the unit type is consumed from the stream but not stored
                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                    UnitType unitType = ordinal >= 0 && ordinal < UnitType.valuesCached().length ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
                                                }
                                                index++;
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                // One health int per battle entry, walking heroes in order and
                                // each hero's entries in key order.
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            int index = 0;
                                            for (HeroData hero : attackerHeroes) {
                                                for (HeroBattleData battleData : mapValues.get(index)) {
                                                    battleData.health = CommonUtils.unpackInt(reader);
                                                }
                                                index++;
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                // The energy column follows the same order as the health column.
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            int index = 0;
                                            for (HeroData hero : attackerHeroes) {
                                                for (HeroBattleData battleData : mapValues.get(index)) {
                                                    battleData.energy = CommonUtils.unpackInt(reader);
                                                }
                                                index++;
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                // Each HeroBattleData has its own extra map, flattened across
                                // heroes, with dataIndex counting every battle entry. With hero 0
                                // holding 2 modes and hero 1 holding 1, indexes 0 and 1 belong to
                                // hero 0 and index 2 to hero 1.
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            List<Integer> extraSizes = new ArrayList<Integer>();
                                            int index = 0;
                                            for (HeroData hero : attackerHeroes) {
                                                for (HeroBattleData battleData : mapValues.get(index)) {
                                                    // The extra map is created per entry before its size
                                                    // is read, so even entries with a size of 0 get an
                                                    // empty EnumMap.
                                                    battleData.extra = new EnumMap<HeroBattleDataExtraType, String>(HeroBattleDataExtraType.class);
                                                    extraSizes.add(CommonUtils.unpackSize(reader));
                                                }
                                                index++;
                                            }
                                            List<List<HeroBattleDataExtraType>> extraKeys = new ArrayList<List<HeroBattleDataExtraType>>();
                                            index = 0;
                                            int dataIndex = 0;
                                            for (HeroData hero : attackerHeroes) {
                                                for (HeroBattleData battleData : mapValues.get(index)) {
                                                    extraKeys.add(new ArrayList<HeroBattleDataExtraType>());
                                                    int extraSize = extraSizes.get(dataIndex);
                                                    for (int k = 0; k < extraSize; k++) {
                                                        int ordinal = CommonUtils.unpackInt(reader);
                                                        // Out-of-range ordinals become
                                                        // HeroBattleDataExtraType.DEFAULT, and repeats
                                                        // within one entry keep only the last string.
                                                        HeroBattleDataExtraType key = ordinal >= 0 && ordinal < HeroBattleDataExtraType.valuesCached().length ? HeroBattleDataExtraType.valuesCached()[ordinal] : HeroBattleDataExtraType.DEFAULT;
                                                        extraKeys.get(dataIndex).add(key);
                                                    }
                                                    dataIndex++;
                                                }
                                                index++;
                                            }
                                            List<List<String>> extraValues = new ArrayList<List<String>>();
                                            index = 0;
                                            dataIndex = 0;
                                            for (HeroData hero : attackerHeroes) {
                                                for (HeroBattleData battleData : mapValues.get(index)) {
                                                    extraValues.add(new ArrayList<String>());
                                                    int extraSize = extraSizes.get(dataIndex);
                                                    for (int k = 0; k < extraSize; k++) {
                                                        // The strings are read only after every key of every
                                                        // entry. A size of 0 for an entry skips that entry
                                                        // in both passes.
                                                        String value = CommonUtils.unpackString(reader);
                                                        extraValues.get(dataIndex).add(value);
                                                    }
                                                    dataIndex++;
                                                }
                                                index++;
                                            }
                                            index = 0;
                                            dataIndex = 0;
                                            // The same hero-then-entry walk as the read passes.
                                            // dataIndex restarts at 0, so it lines up with
                                            // extraKeys and extraValues.
                                            for (HeroData hero : attackerHeroes) {
                                                for (HeroBattleData battleData : mapValues.get(index)) {
                                                    List<HeroBattleDataExtraType> keys = extraKeys.get(dataIndex);
                                                    List<String> values = extraValues.get(dataIndex);
                                                    int extraSize = extraSizes.get(dataIndex);
                                                    for (int k = 0; k < extraSize; k++) {
                                                        battleData.extra.put(keys.get(k), values.get(k));
                                                    }
                                                    dataIndex++;
                                                }
                                                index++;
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                // Closes the battle-data section. After this no more input is read
                                // for the modes map.
                                reader.endNested();
                                // Puts each hero's modes against its battle entries by index.
                                // Repeated CAMPAIGN fallbacks keep the later entry.
                                int mapIndex = 0;
                                for (HeroData hero : attackerHeroes) {
                                    List<GameMode> keys = mapKeys.get(mapIndex);
                                    List<HeroBattleData> values = mapValues.get(mapIndex);
                                    int mapSize = mapSizes.get(mapIndex);
                                    for (int j = 0; j < mapSize; j++) {
                                        hero.modePersistentData.put(keys.get(j), values.get(j));
                                    }
                                    mapIndex++;
                                }
                                break;
                            }
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // One boolean per hero. A missing column leaves isMercenary as HeroData sets
                    // it.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                for (HeroData hero : attackerHeroes) {
                                    hero.isMercenary = CommonUtils.unpackBoolean(reader);
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Same layout as isMercenary, read immediately after it.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                for (HeroData hero : attackerHeroes) {
                                    hero.isLegendary = CommonUtils.unpackBoolean(reader);
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Skin ordinals index ItemType, the same enum used for item types, with
                    // DEFAULT for out-of-range values.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                for (HeroData hero : attackerHeroes) {
                                    int ordinal = CommonUtils.unpackInt(reader);
                                    hero.skin = ordinal >= 0 && ordinal < ItemType.valuesCached().length ? ItemType.valuesCached()[ordinal] : ItemType.DEFAULT;
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Runes repeat the items pattern with more columns. Per hero come sizes and
                    // RuneEquipSlot keys, then a nested section of RuneData columns, which itself
                    // contains a nested bonus section before the final fusionPoints column.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ: {
                                List<Integer> mapSizes = new ArrayList<Integer>();
                                for (HeroData hero : attackerHeroes) {
                                    hero.runes = new EnumMap<RuneEquipSlot, RuneData>(RuneEquipSlot.class);
                                    mapSizes.add(CommonUtils.unpackSize(reader));
                                }
                                List<List<RuneEquipSlot>> mapKeys = new ArrayList<List<RuneEquipSlot>>();
                                int heroIndex = 0;
                                for (HeroData hero : attackerHeroes) {
                                    mapKeys.add(new ArrayList<RuneEquipSlot>());
                                    int mapSize = mapSizes.get(heroIndex);
                                    for (int j = 0; j < mapSize; j++) {
                                        int ordinal = CommonUtils.unpackInt(reader);
                                        // Unknown slot ordinals become RuneEquipSlot.DEFAULT, so
                                        // two unknown slots on one hero leave a single rune under
                                        // DEFAULT.
                                        RuneEquipSlot key = ordinal >= 0 && ordinal < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[ordinal] : RuneEquipSlot.DEFAULT;
                                        mapKeys.get(heroIndex).add(key);
                                    }
                                    heroIndex++;
                                }
                                List<List<RuneData>> mapValues = new ArrayList<List<RuneData>>();
                                // The rune section opens after the keys. Its endNested comes after
                                // fusionPoints.
                                reader.beginNested();
                                heroIndex = 0;
                                for (HeroData hero : attackerHeroes) {
                                    mapValues.add(new ArrayList<RuneData>());
                                    int mapSize = mapSizes.get(heroIndex);
                                    for (int j = 0; j < mapSize; j++) {
                                        RuneData rune = new RuneData();
                                        mapValues.get(heroIndex).add(rune);
                                    }
                                    heroIndex++;
                                }
                                // Rune IDs are the only longs in the hero data. Each one is read
                                // with unpackLong, one per rune in hero-then-key order.
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            int index = 0;
                                            for (HeroData hero : attackerHeroes) {
                                                for (RuneData rune : mapValues.get(index)) {
                                                    rune.iD = CommonUtils.unpackLong(reader);
                                                }
                                                index++;
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                // Rune set types come from RuneSetType ordinals, with DEFAULT for
                                // out-of-range values.
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            int index = 0;
                                            for (HeroData hero : attackerHeroes) {
                                                for (RuneData rune : mapValues.get(index)) {
                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                    rune.type = ordinal >= 0 && ordinal < RuneSetType.valuesCached().length ? RuneSetType.valuesCached()[ordinal] : RuneSetType.DEFAULT;
                                                }
                                                index++;
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                // rune.slot is read from its own column and does not depend on the
                                // map key. A rune stored under one slot can therefore carry a
                                // different slot value.
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            int index = 0;
                                            for (HeroData hero : attackerHeroes) {
                                                for (RuneData rune : mapValues.get(index)) {
                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                    rune.slot = ordinal >= 0 && ordinal < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[ordinal] : RuneEquipSlot.DEFAULT;
                                                }
                                                index++;
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                // Rune rarity uses the same Rarity enum and fallback as hero
                                // rarity.
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            int index = 0;
                                            for (HeroData hero : attackerHeroes) {
                                                for (RuneData rune : mapValues.get(index)) {
                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                    rune.rarity = ordinal >= 0 && ordinal < Rarity.valuesCached().length ? Rarity.valuesCached()[ordinal] : Rarity.DEFAULT;
                                                }
                                                index++;
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                // heroRestriction is a UnitType ordinal per rune, with DEFAULT for
                                // out-of-range values.
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            int index = 0;
                                            for (HeroData hero : attackerHeroes) {
                                                for (RuneData rune : mapValues.get(index)) {
                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                    rune.heroRestriction = ordinal >= 0 && ordinal < UnitType.valuesCached().length ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
                                                }
                                                index++;
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                // A raw int level per rune.
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            int index = 0;
                                            for (HeroData hero : attackerHeroes) {
                                                for (RuneData rune : mapValues.get(index)) {
                                                    rune.level = CommonUtils.unpackInt(reader);
                                                }
                                                index++;
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                // A raw int star count per rune, and the last simple column before
                                // bonuses.
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            int index = 0;
                                            for (HeroData hero : attackerHeroes) {
                                                for (RuneData rune : mapValues.get(index)) {
                                                    rune.stars = CommonUtils.unpackInt(reader);
                                                }
                                                index++;
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                // Bonuses add a third level: per-rune HashMaps with String keys
                                // and RuneBonusData values. runeIndex counts runes across all
                                // heroes, so with hero 0 holding runes r0 and r1 and hero 1
                                // holding r2, bonusSizes has three entries in that order.
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            List<Integer> bonusSizes = new ArrayList<Integer>();
                                            int index = 0;
                                            for (HeroData hero : attackerHeroes) {
                                                for (RuneData rune : mapValues.get(index)) {
                                                    // Each rune gets a new HashMap before its size is
                                                    // read, so every rune has non-null bonuses after a
                                                    // READ.
                                                    rune.bonuses = new HashMap<String, RuneBonusData>(0);
                                                    bonusSizes.add(CommonUtils.unpackSize(reader));
                                                }
                                                index++;
                                            }
                                            List<List<String>> bonusKeys = new ArrayList<List<String>>();
                                            index = 0;
                                            int runeIndex = 0;
                                            for (HeroData hero : attackerHeroes) {
                                                for (RuneData rune : mapValues.get(index)) {
                                                    bonusKeys.add(new ArrayList<String>());
                                                    int bonusSize = bonusSizes.get(runeIndex);
                                                    for (int k = 0; k < bonusSize; k++) {
                                                        // Bonus keys are strings and are kept as read. Every
                                                        // rune's keys come before any bonus property.
                                                        String key = CommonUtils.unpackString(reader);
                                                        bonusKeys.get(runeIndex).add(key);
                                                    }
                                                    runeIndex++;
                                                }
                                                index++;
                                            }
                                            List<List<RuneBonusData>> bonusValues = new ArrayList<List<RuneBonusData>>();
                                            // This section nests inside the rune section. It holds
                                            // only the three RuneBonusData columns.
                                            reader.beginNested();
                                            index = 0;
                                            runeIndex = 0;
                                            for (HeroData hero : attackerHeroes) {
                                                for (RuneData rune : mapValues.get(index)) {
                                                    bonusValues.add(new ArrayList<RuneBonusData>());
                                                    int bonusSize = bonusSizes.get(runeIndex);
                                                    for (int k = 0; k < bonusSize; k++) {
                                                        RuneBonusData bonus = new RuneBonusData();
                                                        bonusValues.get(runeIndex).add(bonus);
                                                    }
                                                    runeIndex++;
                                                }
                                                index++;
                                            }
                                            // fieldIndex walks the heroes and fieldRuneIndex walks
                                            // runes across all heroes, matching the flattened
                                            // bonusValues list.
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        int fieldIndex = 0;
                                                        int fieldRuneIndex = 0;
                                                        for (HeroData hero : attackerHeroes) {
                                                            for (RuneData rune : mapValues.get(fieldIndex)) {
                                                                for (RuneBonusData bonus : bonusValues.get(fieldRuneIndex)) {
                                                                    bonus.statType = CommonUtils.unpackString(reader);
                                                                }
                                                                fieldRuneIndex++;
                                                            }
                                                            fieldIndex++;
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            // Bonus types fall back to RuneBonusType.DEFAULT when
                                            // the ordinal is out of range.
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        int fieldIndex = 0;
                                                        int fieldRuneIndex = 0;
                                                        for (HeroData hero : attackerHeroes) {
                                                            for (RuneData rune : mapValues.get(fieldIndex)) {
                                                                for (RuneBonusData bonus : bonusValues.get(fieldRuneIndex)) {
                                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                                    bonus.bonusType = ordinal >= 0 && ordinal < RuneBonusType.valuesCached().length ? RuneBonusType.valuesCached()[ordinal] : RuneBonusType.DEFAULT;
                                                                }
                                                                fieldRuneIndex++;
                                                            }
                                                            fieldIndex++;
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            // The last bonus column. It is a raw int per bonus.
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        int fieldIndex = 0;
                                                        int fieldRuneIndex = 0;
                                                        for (HeroData hero : attackerHeroes) {
                                                            for (RuneData rune : mapValues.get(fieldIndex)) {
                                                                for (RuneBonusData bonus : bonusValues.get(fieldRuneIndex)) {
                                                                    bonus.subLevel = CommonUtils.unpackInt(reader);
                                                                }
                                                                fieldRuneIndex++;
                                                            }
                                                            fieldIndex++;
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            // Closes the bonus section. The bonus pairing below
                                            // reads no input.
                                            reader.endNested();
                                            // Pairs each rune's keys with its bonus objects.
                                            // Repeated key strings within one rune keep the last
                                            // bonus.
                                            index = 0;
                                            runeIndex = 0;
                                            for (HeroData hero : attackerHeroes) {
                                                for (RuneData rune : mapValues.get(index)) {
                                                    List<String> keys = bonusKeys.get(runeIndex);
                                                    List<RuneBonusData> values = bonusValues.get(runeIndex);
                                                    int bonusSize = bonusSizes.get(runeIndex);
                                                    for (int k = 0; k < bonusSize; k++) {
                                                        rune.bonuses.put(keys.get(k), values.get(k));
                                                    }
                                                    runeIndex++;
                                                }
                                                index++;
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                // Read after the bonus section closes, as the last rune column.
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            int index = 0;
                                            for (HeroData hero : attackerHeroes) {
                                                for (RuneData rune : mapValues.get(index)) {
                                                    rune.fusionPoints = CommonUtils.unpackInt(reader);
                                                }
                                                index++;
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                // Closes the rune section that was opened after the slot keys.
                                reader.endNested();
                                // The slot key list and the rune list of each hero have the same
                                // length, because both were built from runeCounts.
                                int mapIndex = 0;
                                for (HeroData hero : attackerHeroes) {
                                    List<RuneEquipSlot> keys = mapKeys.get(mapIndex);
                                    List<RuneData> values = mapValues.get(mapIndex);
                                    int mapSize = mapSizes.get(mapIndex);
                                    for (int j = 0; j < mapSize; j++) {
                                        hero.runes.put(keys.get(j), values.get(j));
                                    }
                                    mapIndex++;
                                }
                                break;
                            }
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Closes the hero-list section that was opened before the count. It is reached
                    // only if no column answered STOP.
                    reader.endNested();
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
    * Returns a safe initial capacity: the requested count capped by the bytes still available, and
    * never negative. A count of -3 gives 0, and a count of 10 with 4 bytes left gives 4. Only the
    * capacity is limited; callers still loop over the full count.
    */
   private static int listCapacity(int count, PacketReader input) throws IOException {
      return Math.max(0, Math.min(count, input.available()));
   }

   /**
    * Decodes defenderHeroes with the same layout as the attacker reader, using different local
    * names. Any change to the layout must be made in both readers and in both halves of writeData.
    */
   protected boolean innerReadFieldDefenderHeroes(PacketReader input) throws IOException {
      if(input.available() != 0) {
         switch(shouldReadNext(16, input)) {
         case READ: {
            // Opened before the count, as in the attacker reader. Each STOP return below exits
            // with this section still open.
            input.beginNested();
            int heroCount = CommonUtils.unpackSize(input);
            // The list is replaced here, so a STOP in any column leaves a list of blank or partly
            // filled heroes rather than the previous list.
            this.defenderHeroes = new ArrayList<>(listCapacity(heroCount, input));

            // With a count of 0 no heroes are created, and every column loop below runs zero
            // times, consuming only the tags.
            for(int i = 0; i < heroCount; ++i) {
               HeroData hero = new HeroData();
               this.defenderHeroes.add(hero);
            }

            // Defender types are read with the same DEFAULT fallback. The ordinal local is named
            // index here.
            if(input.available() != 0) {
               switch(shouldReadNext(16, input)) {
               case READ:
                  for(HeroData hero : this.defenderHeroes) {
                     int index = CommonUtils.unpackInt(input);
                     hero.type = index >= 0 && index < UnitType.valuesCached().length?UnitType.valuesCached()[index]:UnitType.DEFAULT;
                  }
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }

            // Column two for defenders, Rarity with DEFAULT for out-of-range values.
            if(input.available() != 0) {
               switch(shouldReadNext(16, input)) {
               case READ:
                  for(HeroData hero : this.defenderHeroes) {
                     int index = CommonUtils.unpackInt(input);
                     hero.rarity = index >= 0 && index < Rarity.valuesCached().length?Rarity.valuesCached()[index]:Rarity.DEFAULT;
                  }
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }

            // A raw int level per defender.
            if(input.available() != 0) {
               switch(shouldReadNext(16, input)) {
               case READ:
                  for(HeroData hero : this.defenderHeroes) {
                     hero.level = CommonUtils.unpackInt(input);
                  }
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }

            // A raw int eXP per defender.
            if(input.available() != 0) {
               switch(shouldReadNext(16, input)) {
               case READ:
                  for(HeroData hero : this.defenderHeroes) {
                     hero.eXP = CommonUtils.unpackInt(input);
                  }
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }

            // A raw int star count per defender.
            if(input.available() != 0) {
               switch(shouldReadNext(16, input)) {
               case READ:
                  for(HeroData hero : this.defenderHeroes) {
                     hero.stars = CommonUtils.unpackInt(input);
                  }
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }

            // The same three-pass skills layout as for attackers. With counts 1 and 0 the stream
            // holds 1, 0, one ordinal and then one level, and the second hero gets an empty map.
            if(input.available() != 0) {
               switch(shouldReadNext(16, input)) {
               case READ: {
                  List<Integer> skillCounts = new ArrayList<>();

                  for(HeroData hero : this.defenderHeroes) {
                     hero.skills = new EnumMap<>(SkillType.class);
                     skillCounts.add(Integer.valueOf(CommonUtils.unpackSize(input)));
                  }

                  List<List<SkillType>> skillTypes = new ArrayList<>();
                  int heroIndex = 0;

                  for(HeroData hero : this.defenderHeroes) {
                     skillTypes.add(new ArrayList<>());
                     int count = skillCounts.get(heroIndex);

                     // Unknown skill ordinals become SkillType.DEFAULT, so duplicates can shrink a
                     // hero's map.
                     for(int i = 0; i < count; ++i) {
                        int index = CommonUtils.unpackInt(input);
                        SkillType skill = index >= 0 && index < SkillType.valuesCached().length?SkillType.valuesCached()[index]:SkillType.DEFAULT;
                        skillTypes.get(heroIndex).add(skill);
                     }

                     ++heroIndex;
                  }

                  List<List<Integer>> skillLevels = new ArrayList<>();
                  heroIndex = 0;

                  for(HeroData hero : this.defenderHeroes) {
                     skillLevels.add(new ArrayList<>());
                     int count = skillCounts.get(heroIndex);

                     // Levels are read in exactly the order the skill types were read, hero by
                     // hero.
                     for(int i = 0; i < count; ++i) {
                        Integer level = Integer.valueOf(CommonUtils.unpackInt(input));
                        skillLevels.get(heroIndex).add(level);
                     }

                     ++heroIndex;
                  }

                  heroIndex = 0;

                  for(HeroData hero : this.defenderHeroes) {
                     List<SkillType> types = skillTypes.get(heroIndex);
                     List<Integer> levels = skillLevels.get(heroIndex);
                     int count = skillCounts.get(heroIndex);

                     // The put loop walks the same heroIndex order as both read passes.
                     for(int i = 0; i < count; ++i) {
                        hero.skills.put(types.get(i), levels.get(i));
                     }

                     ++heroIndex;
                  }
                  break;
               }
               case STOP:
                  return false;
               default:
                  break;
               }
            }

            // The items layout matches the attacker version: sizes, slot keys, and then a nested
            // section holding type, stars, totalPoints and enchantMaterialPoints columns.
            if(input.available() != 0) {
               switch(shouldReadNext(16, input)) {
               case READ: {
                  List<Integer> itemCounts = new ArrayList<>();

                  for(HeroData hero : this.defenderHeroes) {
                     hero.items = new EnumMap<>(HeroEquipSlot.class);
                     itemCounts.add(Integer.valueOf(CommonUtils.unpackSize(input)));
                  }

                  List<List<HeroEquipSlot>> itemSlots = new ArrayList<>();
                  int heroIndex = 0;

                  for(HeroData hero : this.defenderHeroes) {
                     itemSlots.add(new ArrayList<>());
                     int count = itemCounts.get(heroIndex);

                     for(int i = 0; i < count; ++i) {
                        int index = CommonUtils.unpackInt(input);
                        // The fallback for an unknown slot is HeroEquipSlot.ONE, the same as for
                        // attackers.
                        HeroEquipSlot slot = index >= 0 && index < HeroEquipSlot.valuesCached().length?HeroEquipSlot.valuesCached()[index]:HeroEquipSlot.ONE;
                        itemSlots.get(heroIndex).add(slot);
                     }

                     ++heroIndex;
                  }

                  List<List<EquippedItemData>> itemData = new ArrayList<>();
                  // The item section begins after every hero's slot keys.
                  input.beginNested();
                  heroIndex = 0;

                  for(HeroData hero : this.defenderHeroes) {
                     itemData.add(new ArrayList<>());
                     int count = itemCounts.get(heroIndex);

                     for(int i = 0; i < count; ++i) {
                        EquippedItemData item = new EquippedItemData();
                        itemData.get(heroIndex).add(item);
                     }

                     ++heroIndex;
                  }

                  // heroIndex is reset before each column, so every column starts from the first
                  // defender's items.
                  if(input.available() != 0) {
                     switch(shouldReadNext(16, input)) {
                     case READ:
                        heroIndex = 0;

                        for(HeroData hero : this.defenderHeroes) {
                           for(EquippedItemData item : itemData.get(heroIndex)) {
                              int index = CommonUtils.unpackInt(input);
                              item.type = index >= 0 && index < ItemType.valuesCached().length?ItemType.valuesCached()[index]:ItemType.DEFAULT;
                           }

                           ++heroIndex;
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  // A STOP after the type column leaves items built but not yet placed in any
                  // hero's map.
                  if(input.available() != 0) {
                     switch(shouldReadNext(16, input)) {
                     case READ:
                        heroIndex = 0;

                        for(HeroData hero : this.defenderHeroes) {
                           for(EquippedItemData item : itemData.get(heroIndex)) {
                              item.stars = CommonUtils.unpackInt(input);
                           }

                           ++heroIndex;
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  // totalPoints is a raw int per item.
                  if(input.available() != 0) {
                     switch(shouldReadNext(16, input)) {
                     case READ:
                        heroIndex = 0;

                        for(HeroData hero : this.defenderHeroes) {
                           for(EquippedItemData item : itemData.get(heroIndex)) {
                              item.totalPoints = CommonUtils.unpackInt(input);
                           }

                           ++heroIndex;
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  // The last item column before the section closes.
                  if(input.available() != 0) {
                     switch(shouldReadNext(16, input)) {
                     case READ:
                        heroIndex = 0;

                        for(HeroData hero : this.defenderHeroes) {
                           for(EquippedItemData item : itemData.get(heroIndex)) {
                              item.enchantMaterialPoints = CommonUtils.unpackInt(input);
                           }

                           ++heroIndex;
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  // Closed before pairing. After this, slots and items are matched by index.
                  input.endNested();
                  heroIndex = 0;

                  for(HeroData hero : this.defenderHeroes) {
                     List<HeroEquipSlot> slots = itemSlots.get(heroIndex);
                     List<EquippedItemData> items = itemData.get(heroIndex);
                     int count = itemCounts.get(heroIndex);

                     for(int i = 0; i < count; ++i) {
                        hero.items.put(slots.get(i), items.get(i));
                     }

                     ++heroIndex;
                  }
                  break;
               }
               case STOP:
                  return false;
               default:
                  break;
               }
            }

            // A single int per defender, read after the items map.
            if(input.available() != 0) {
               switch(shouldReadNext(16, input)) {
               case READ:
                  for(HeroData hero : this.defenderHeroes) {
                     hero.heroNum = CommonUtils.unpackInt(input);
                  }
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }

            // The modes layout matches the attacker reader: GameMode keys with the CAMPAIGN
            // fallback, then battle columns inside a nested section.
            if(input.available() != 0) {
               switch(shouldReadNext(16, input)) {
               case READ: {
                  List<Integer> modeCounts = new ArrayList<>();

                  for(HeroData hero : this.defenderHeroes) {
                     hero.modePersistentData = new EnumMap<>(GameMode.class);
                     modeCounts.add(Integer.valueOf(CommonUtils.unpackSize(input)));
                  }

                  List<List<GameMode>> modes = new ArrayList<>();
                  int heroIndex = 0;

                  for(HeroData hero : this.defenderHeroes) {
                     modes.add(new ArrayList<>());
                     int count = modeCounts.get(heroIndex);

                     for(int i = 0; i < count; ++i) {
                        int index = CommonUtils.unpackInt(input);
                        GameMode mode = index >= 0 && index < GameMode.valuesCached().length?GameMode.valuesCached()[index]:GameMode.CAMPAIGN;
                        modes.get(heroIndex).add(mode);
                     }

                     ++heroIndex;
                  }

                  List<List<HeroBattleData>> battleData = new ArrayList<>();
                  // The battle section opens after all the mode keys.
                  input.beginNested();
                  heroIndex = 0;

                  for(HeroData hero : this.defenderHeroes) {
                     battleData.add(new ArrayList<>());
                     int count = modeCounts.get(heroIndex);

                     for(int i = 0; i < count; ++i) {
                        HeroBattleData data = new HeroBattleData();
                        battleData.get(heroIndex).add(data);
                     }

                     ++heroIndex;
                  }

                  UnitType unitType = UnitType.DEFAULT;
                  if(input.available() != 0) {
                     // Gated with 32 like the attacker reader. The existing comment below notes
                     // that the value is not stored.
                     switch(shouldReadNext(32, input)) {
                     case READ:
                        heroIndex = 0;

                        for(HeroData hero : this.defenderHeroes) {
                           for(HeroBattleData data : battleData.get(heroIndex)) {
                              // the unit type is read but not kept
                              int index = CommonUtils.unpackInt(input);
                              UnitType readType = index >= 0 && index < UnitType.valuesCached().length?UnitType.valuesCached()[index]:UnitType.DEFAULT;
                           }

                           ++heroIndex;
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  // Health ints, one per battle entry, in hero-then-key order.
                  if(input.available() != 0) {
                     switch(shouldReadNext(16, input)) {
                     case READ:
                        heroIndex = 0;

                        for(HeroData hero : this.defenderHeroes) {
                           for(HeroBattleData data : battleData.get(heroIndex)) {
                              data.health = CommonUtils.unpackInt(input);
                           }

                           ++heroIndex;
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  // Energy ints in the same order as health.
                  if(input.available() != 0) {
                     switch(shouldReadNext(16, input)) {
                     case READ:
                        heroIndex = 0;

                        for(HeroData hero : this.defenderHeroes) {
                           for(HeroBattleData data : battleData.get(heroIndex)) {
                              data.energy = CommonUtils.unpackInt(input);
                           }

                           ++heroIndex;
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  // The extra maps are flattened with dataIndex across every defender's battle
                  // entries, in the same three passes of sizes, keys and strings.
                  if(input.available() != 0) {
                     switch(shouldReadNext(16, input)) {
                     case READ: {
                        List<Integer> extraCounts = new ArrayList<>();
                        heroIndex = 0;

                        for(HeroData hero : this.defenderHeroes) {
                           for(HeroBattleData data : battleData.get(heroIndex)) {
                              data.extra = new EnumMap<>(HeroBattleDataExtraType.class);
                              extraCounts.add(Integer.valueOf(CommonUtils.unpackSize(input)));
                           }

                           ++heroIndex;
                        }

                        List<List<HeroBattleDataExtraType>> extraTypes = new ArrayList<>();
                        heroIndex = 0;
                        int dataIndex = 0;

                        for(HeroData hero : this.defenderHeroes) {
                           for(HeroBattleData data : battleData.get(heroIndex)) {
                              extraTypes.add(new ArrayList<>());
                              int count = extraCounts.get(dataIndex);

                              for(int i = 0; i < count; ++i) {
                                 int index = CommonUtils.unpackInt(input);
                                 // Unknown extra types become DEFAULT.
                                 HeroBattleDataExtraType extraType = index >= 0 && index < HeroBattleDataExtraType.valuesCached().length?HeroBattleDataExtraType.valuesCached()[index]:HeroBattleDataExtraType.DEFAULT;
                                 extraTypes.get(dataIndex).add(extraType);
                              }

                              ++dataIndex;
                           }

                           ++heroIndex;
                        }

                        List<List<String>> extraValues = new ArrayList<>();
                        heroIndex = 0;
                        dataIndex = 0;

                        for(HeroData hero : this.defenderHeroes) {
                           for(HeroBattleData data : battleData.get(heroIndex)) {
                              extraValues.add(new ArrayList<>());
                              int count = extraCounts.get(dataIndex);

                              for(int i = 0; i < count; ++i) {
                                 // The strings follow all extra keys. Each string is consumed in
                                 // full before the next.
                                 String value = CommonUtils.unpackString(input);
                                 extraValues.get(dataIndex).add(value);
                              }

                              ++dataIndex;
                           }

                           ++heroIndex;
                        }

                        heroIndex = 0;
                        dataIndex = 0;

                        for(HeroData hero : this.defenderHeroes) {
                           for(HeroBattleData data : battleData.get(heroIndex)) {
                              List<HeroBattleDataExtraType> types = extraTypes.get(dataIndex);
                              List<String> values = extraValues.get(dataIndex);
                              int count = extraCounts.get(dataIndex);

                              // Repeated extra types within one entry keep the last string.
                              for(int i = 0; i < count; ++i) {
                                 data.extra.put(types.get(i), values.get(i));
                              }

                              ++dataIndex;
                           }

                           ++heroIndex;
                        }
                        break;
                     }
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  // Closes the battle section before the modes are paired.
                  input.endNested();
                  heroIndex = 0;

                  for(HeroData hero : this.defenderHeroes) {
                     List<GameMode> heroModes = modes.get(heroIndex);
                     List<HeroBattleData> heroBattleData = battleData.get(heroIndex);
                     int count = modeCounts.get(heroIndex);

                     // Each defender's modes are paired with its battle entries by index.
                     for(int i = 0; i < count; ++i) {
                        hero.modePersistentData.put(heroModes.get(i), heroBattleData.get(i));
                     }

                     ++heroIndex;
                  }
                  break;
               }
               case STOP:
                  return false;
               default:
                  break;
               }
            }

            // Booleans are boxed with Boolean.valueOf, and the result is the same as in the
            // attacker reader.
            if(input.available() != 0) {
               switch(shouldReadNext(16, input)) {
               case READ:
                  for(HeroData hero : this.defenderHeroes) {
                     hero.isMercenary = Boolean.valueOf(CommonUtils.unpackBoolean(input));
                  }
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }

            // One isLegendary value per defender, right after isMercenary.
            if(input.available() != 0) {
               switch(shouldReadNext(16, input)) {
               case READ:
                  for(HeroData hero : this.defenderHeroes) {
                     hero.isLegendary = Boolean.valueOf(CommonUtils.unpackBoolean(input));
                  }
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }

            // Skin ordinals use ItemType with DEFAULT for out-of-range values, as in the attacker
            // reader.
            if(input.available() != 0) {
               switch(shouldReadNext(16, input)) {
               case READ:
                  for(HeroData hero : this.defenderHeroes) {
                     int index = CommonUtils.unpackInt(input);
                     hero.skin = index >= 0 && index < ItemType.valuesCached().length?ItemType.valuesCached()[index]:ItemType.DEFAULT;
                  }
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }

            // The runes layout is identical to the attacker version: slot keys, then a nested
            // section with eight rune columns, a nested bonus section, and a fusionPoints column.
            if(input.available() != 0) {
               switch(shouldReadNext(16, input)) {
               case READ: {
                  List<Integer> runeCounts = new ArrayList<>();

                  for(HeroData hero : this.defenderHeroes) {
                     hero.runes = new EnumMap<>(RuneEquipSlot.class);
                     runeCounts.add(Integer.valueOf(CommonUtils.unpackSize(input)));
                  }

                  List<List<RuneEquipSlot>> runeSlots = new ArrayList<>();
                  int heroIndex = 0;

                  for(HeroData hero : this.defenderHeroes) {
                     runeSlots.add(new ArrayList<>());
                     int count = runeCounts.get(heroIndex);

                     for(int i = 0; i < count; ++i) {
                        int index = CommonUtils.unpackInt(input);
                        // Unknown rune slots become RuneEquipSlot.DEFAULT.
                        RuneEquipSlot slot = index >= 0 && index < RuneEquipSlot.valuesCached().length?RuneEquipSlot.valuesCached()[index]:RuneEquipSlot.DEFAULT;
                        runeSlots.get(heroIndex).add(slot);
                     }

                     ++heroIndex;
                  }

                  List<List<RuneData>> runeData = new ArrayList<>();
                  // The rune section opens after the slot keys of all defenders.
                  input.beginNested();
                  heroIndex = 0;

                  for(HeroData hero : this.defenderHeroes) {
                     runeData.add(new ArrayList<>());
                     int count = runeCounts.get(heroIndex);

                     for(int i = 0; i < count; ++i) {
                        RuneData rune = new RuneData();
                        runeData.get(heroIndex).add(rune);
                     }

                     ++heroIndex;
                  }

                  // Rune IDs are read as longs, one per rune.
                  if(input.available() != 0) {
                     switch(shouldReadNext(16, input)) {
                     case READ:
                        heroIndex = 0;

                        for(HeroData hero : this.defenderHeroes) {
                           for(RuneData rune : runeData.get(heroIndex)) {
                              rune.iD = CommonUtils.unpackLong(input);
                           }

                           ++heroIndex;
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  // Rune set types, with the DEFAULT fallback.
                  if(input.available() != 0) {
                     switch(shouldReadNext(16, input)) {
                     case READ:
                        heroIndex = 0;

                        for(HeroData hero : this.defenderHeroes) {
                           for(RuneData rune : runeData.get(heroIndex)) {
                              int index = CommonUtils.unpackInt(input);
                              rune.type = index >= 0 && index < RuneSetType.valuesCached().length?RuneSetType.valuesCached()[index]:RuneSetType.DEFAULT;
                           }

                           ++heroIndex;
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  // rune.slot is independent of the map key, exactly as in the attacker reader.
                  if(input.available() != 0) {
                     switch(shouldReadNext(16, input)) {
                     case READ:
                        heroIndex = 0;

                        for(HeroData hero : this.defenderHeroes) {
                           for(RuneData rune : runeData.get(heroIndex)) {
                              int index = CommonUtils.unpackInt(input);
                              rune.slot = index >= 0 && index < RuneEquipSlot.valuesCached().length?RuneEquipSlot.valuesCached()[index]:RuneEquipSlot.DEFAULT;
                           }

                           ++heroIndex;
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  // Rune rarity uses the Rarity fallback.
                  if(input.available() != 0) {
                     switch(shouldReadNext(16, input)) {
                     case READ:
                        heroIndex = 0;

                        for(HeroData hero : this.defenderHeroes) {
                           for(RuneData rune : runeData.get(heroIndex)) {
                              int index = CommonUtils.unpackInt(input);
                              rune.rarity = index >= 0 && index < Rarity.valuesCached().length?Rarity.valuesCached()[index]:Rarity.DEFAULT;
                           }

                           ++heroIndex;
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  // heroRestriction uses the UnitType fallback.
                  if(input.available() != 0) {
                     switch(shouldReadNext(16, input)) {
                     case READ:
                        heroIndex = 0;

                        for(HeroData hero : this.defenderHeroes) {
                           for(RuneData rune : runeData.get(heroIndex)) {
                              int index = CommonUtils.unpackInt(input);
                              rune.heroRestriction = index >= 0 && index < UnitType.valuesCached().length?UnitType.valuesCached()[index]:UnitType.DEFAULT;
                           }

                           ++heroIndex;
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  // A raw int level per rune.
                  if(input.available() != 0) {
                     switch(shouldReadNext(16, input)) {
                     case READ:
                        heroIndex = 0;

                        for(HeroData hero : this.defenderHeroes) {
                           for(RuneData rune : runeData.get(heroIndex)) {
                              rune.level = CommonUtils.unpackInt(input);
                           }

                           ++heroIndex;
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  // A raw int star count per rune.
                  if(input.available() != 0) {
                     switch(shouldReadNext(16, input)) {
                     case READ:
                        heroIndex = 0;

                        for(HeroData hero : this.defenderHeroes) {
                           for(RuneData rune : runeData.get(heroIndex)) {
                              rune.stars = CommonUtils.unpackInt(input);
                           }

                           ++heroIndex;
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  // Bonuses are flattened by runeIndex across all defenders. With runes of 2, 0
                  // and 1 bonuses, bonusCounts holds 2, 0 and 1.
                  if(input.available() != 0) {
                     switch(shouldReadNext(16, input)) {
                     case READ: {
                        List<Integer> bonusCounts = new ArrayList<>();
                        heroIndex = 0;

                        for(HeroData hero : this.defenderHeroes) {
                           for(RuneData rune : runeData.get(heroIndex)) {
                              rune.bonuses = new HashMap<>(0);
                              bonusCounts.add(Integer.valueOf(CommonUtils.unpackSize(input)));
                           }

                           ++heroIndex;
                        }

                        // Bonus key strings for every rune are read before the bonus section
                        // opens.
                        List<List<String>> bonusKeys = new ArrayList<>();
                        heroIndex = 0;
                        int runeIndex = 0;

                        for(HeroData hero : this.defenderHeroes) {
                           for(RuneData rune : runeData.get(heroIndex)) {
                              bonusKeys.add(new ArrayList<>());
                              int count = bonusCounts.get(runeIndex);

                              for(int i = 0; i < count; ++i) {
                                 String key = CommonUtils.unpackString(input);
                                 bonusKeys.get(runeIndex).add(key);
                              }

                              ++runeIndex;
                           }

                           ++heroIndex;
                        }

                        List<List<RuneBonusData>> bonusData = new ArrayList<>();
                        // The bonus section nests inside the rune section.
                        input.beginNested();
                        heroIndex = 0;
                        runeIndex = 0;

                        for(HeroData hero : this.defenderHeroes) {
                           for(RuneData rune : runeData.get(heroIndex)) {
                              bonusData.add(new ArrayList<>());
                              int count = bonusCounts.get(runeIndex);

                              for(int i = 0; i < count; ++i) {
                                 RuneBonusData bonus = new RuneBonusData();
                                 bonusData.get(runeIndex).add(bonus);
                              }

                              ++runeIndex;
                           }

                           ++heroIndex;
                        }

                        // Each bonus column resets both counters, so it walks the bonuses in the
                        // same order as the keys.
                        if(input.available() != 0) {
                           switch(shouldReadNext(16, input)) {
                           case READ:
                              heroIndex = 0;
                              runeIndex = 0;

                              for(HeroData hero : this.defenderHeroes) {
                                 for(RuneData rune : runeData.get(heroIndex)) {
                                    for(RuneBonusData bonus : bonusData.get(runeIndex)) {
                                       bonus.statType = CommonUtils.unpackString(input);
                                    }

                                    ++runeIndex;
                                 }

                                 ++heroIndex;
                              }
                              break;
                           case STOP:
                              return false;
                           default:
                              break;
                           }
                        }

                        // Bonus types use the RuneBonusType fallback.
                        if(input.available() != 0) {
                           switch(shouldReadNext(16, input)) {
                           case READ:
                              heroIndex = 0;
                              runeIndex = 0;

                              for(HeroData hero : this.defenderHeroes) {
                                 for(RuneData rune : runeData.get(heroIndex)) {
                                    for(RuneBonusData bonus : bonusData.get(runeIndex)) {
                                       int index = CommonUtils.unpackInt(input);
                                       bonus.bonusType = index >= 0 && index < RuneBonusType.valuesCached().length?RuneBonusType.valuesCached()[index]:RuneBonusType.DEFAULT;
                                    }

                                    ++runeIndex;
                                 }

                                 ++heroIndex;
                              }
                              break;
                           case STOP:
                              return false;
                           default:
                              break;
                           }
                        }

                        // subLevel is the last bonus column.
                        if(input.available() != 0) {
                           switch(shouldReadNext(16, input)) {
                           case READ:
                              heroIndex = 0;
                              runeIndex = 0;

                              for(HeroData hero : this.defenderHeroes) {
                                 for(RuneData rune : runeData.get(heroIndex)) {
                                    for(RuneBonusData bonus : bonusData.get(runeIndex)) {
                                       bonus.subLevel = CommonUtils.unpackInt(input);
                                    }

                                    ++runeIndex;
                                 }

                                 ++heroIndex;
                              }
                              break;
                           case STOP:
                              return false;
                           default:
                              break;
                           }
                        }

                        // Closes the bonus section before pairing.
                        input.endNested();
                        heroIndex = 0;
                        runeIndex = 0;

                        for(HeroData hero : this.defenderHeroes) {
                           for(RuneData rune : runeData.get(heroIndex)) {
                              List<String> keys = bonusKeys.get(runeIndex);
                              List<RuneBonusData> bonuses = bonusData.get(runeIndex);
                              int count = bonusCounts.get(runeIndex);

                              // Duplicate key strings within a rune keep the last bonus object.
                              for(int i = 0; i < count; ++i) {
                                 rune.bonuses.put(keys.get(i), bonuses.get(i));
                              }

                              ++runeIndex;
                           }

                           ++heroIndex;
                        }
                        break;
                     }
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  // fusionPoints is read after the bonus section, as the final rune column.
                  if(input.available() != 0) {
                     switch(shouldReadNext(16, input)) {
                     case READ:
                        heroIndex = 0;

                        for(HeroData hero : this.defenderHeroes) {
                           for(RuneData rune : runeData.get(heroIndex)) {
                              rune.fusionPoints = CommonUtils.unpackInt(input);
                           }

                           ++heroIndex;
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  // Closes the rune section.
                  input.endNested();
                  heroIndex = 0;

                  for(HeroData hero : this.defenderHeroes) {
                     List<RuneEquipSlot> slots = runeSlots.get(heroIndex);
                     List<RuneData> runes = runeData.get(heroIndex);
                     int count = runeCounts.get(heroIndex);

                     // Each defender's slot keys are paired with its runes by index.
                     for(int i = 0; i < count; ++i) {
                        hero.runes.put(slots.get(i), runes.get(i));
                     }

                     ++heroIndex;
                  }
                  break;
               }
               case STOP:
                  return false;
               default:
                  break;
               }
            }

            // Closes the hero section opened before the count.
            input.endNested();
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
    * Reads the V1 layout, where a marker int of 42 comes before each field. Reading stops at the
    * first missing marker: every field after it keeps its default, and the int that did not match
    * has already been consumed.
    */
   public void innerReadV1(PacketReader input, boolean skipMarker) throws IOException {
      // every field is preceded by the marker value 42
      if(skipMarker || input.available() != 0 && CommonUtils.unpackInt(input) == 42) {
         // A fresh AttackBase reads itself in V1 form with false, so its own first marker is
         // expected in the stream.
         this.base = new AttackBase();
         this.base.innerReadV1(input, false);
         if(input.available() != 0 && CommonUtils.unpackInt(input) == 42) {
            // Reached only after the marker following the base block is read as 42.
            this.acceptBattle = Boolean.valueOf(CommonUtils.unpackBoolean(input));
            if(input.available() != 0 && CommonUtils.unpackInt(input) == 42) {
               // The count is a plain int here, not a size from unpackSize.
               int attackerCount = CommonUtils.unpackInt(input);
               this.attackerHeroes = new ArrayList<>(listCapacity(attackerCount, input));

               // The loop also stops when input runs out. A count of 3 with bytes for only 2
               // heroes gives a list of 2, or of 3 if bytes remain partway through the third hero.
               for(int i = 0; i < attackerCount && input.available() != 0; ++i) {
                  HeroData hero = new HeroData();
                  // Each hero reads its own V1 fields with false, so the hero's own marker is read
                  // as well.
                  hero.innerReadV1(input, false);
                  this.attackerHeroes.add(hero);
               }

               // Traced: if the int here is 7 instead of 42, defenderHeroes stays empty and
               // nodeIndex stays 0.
               if(input.available() != 0 && CommonUtils.unpackInt(input) == 42) {
                  int defenderCount = CommonUtils.unpackInt(input);
                  this.defenderHeroes = new ArrayList<>(listCapacity(defenderCount, input));

                  // The defender list uses the same capacity cap and early stop on empty input as
                  // the attacker list.
                  for(int i = 0; i < defenderCount && input.available() != 0; ++i) {
                     HeroData hero = new HeroData();
                     hero.innerReadV1(input, false);
                     this.defenderHeroes.add(hero);
                  }

                  if(input.available() != 0 && CommonUtils.unpackInt(input) == 42) {
                     // The final field, read only when its own marker is present.
                     this.nodeIndex = Integer.valueOf(CommonUtils.unpackInt(input));
                  }

               }
            }
         }
      }
   }


    /**
     * Writes the tagged layout. The byte 16 goes before each top-level field and before every hero
     * column, and nested sections wrap the base block, each hero list, and the inner item, battle,
     * rune and bonus blocks. The read methods consume them in this same order.
     */
    @Override
    public void writeData(PacketWriter writer) throws IOException {
        // Tag for base. The block is wrapped in a nested section whose contents come from
        // AttackBase.writeData.
        writer.write( 16 );
        writer.beginNested();
        base.writeData( writer );
        writer.endNested();
        // Tag for acceptBattle, followed by its packed value.
        writer.write( 16 );
        CommonUtils.packBoolean(writer, acceptBattle);
        // Tag for the attacker list. A nested section holds the count and every column, and it is
        // closed near the end of the list by the second endNested.
        writer.write(16);
        writer.beginNested();
        {
            // write element count
            int arraySize = attackerHeroes.size();
            // The count is packed as an int. The reader unpacks it with unpackSize.
            CommonUtils.packInt( writer, arraySize );

            // write field shard
            writer.write( 16 );
            // Column one: each hero's type ordinal in list order. For two heroes the stream holds
            // the first hero's ordinal and then the second's.
            for( HeroData t : attackerHeroes ) {
                CommonUtils.packInt( writer, t.type.ordinal() );
            }

            writer.write( 16 );
            // The rarity ordinal per hero, in the same order.
            for( HeroData t : attackerHeroes ) {
                CommonUtils.packInt( writer, t.rarity.ordinal() );
            }

            writer.write( 16 );
            for( HeroData t : attackerHeroes ) {
                // The level per hero as an int.
                CommonUtils.packInt( writer, t.level );
            }

            writer.write( 16 );
            for( HeroData t : attackerHeroes ) {
                // eXP per hero.
                CommonUtils.packInt( writer, t.eXP );
            }

            writer.write( 16 );
            for( HeroData t : attackerHeroes ) {
                // Stars per hero, the last plain int column.
                CommonUtils.packInt( writer, t.stars );
            }

            writer.write( 16 );
            {
                // write map size
                for( HeroData t : attackerHeroes ) {
                    Map<SkillType, Integer> mapdata = t.skills;
                    // First pass over skills: every hero's map size, before any key.
                    CommonUtils.packInt( writer, mapdata.size() );
                }


                // initialize key list [ Use arraylist to preserve order everywhere ]
                final java.util.Map<Map<SkillType, Integer>, java.util.List<SkillType>> keylist = new java.util.HashMap<>();

                // write keys
                for( HeroData t : attackerHeroes ) {
                    // keylist records the key order used for each hero's keys so the values follow
                    // the same order. It is keyed by map equality, so equal skill maps share one
                    // entry; equal EnumMaps iterate the same keys in the same order, so the shared
                    // list still fits both.
                    keylist.put( t.skills, new java.util.ArrayList<>() );
                    for( SkillType key : t.skills.keySet() ) {
                        CommonUtils.packInt( writer, key.ordinal() );
                        keylist.get( t.skills ).add( key );
                    }
                }

                // write values
                for( HeroData t : attackerHeroes ) {
                    // Second and third passes done: the values go out in recorded key order with
                    // no nested section, matching the reader's value pass.
                    for( SkillType key : keylist.get( t.skills ) ) {
                        Map<SkillType, Integer> mapdata = t.skills;
                        CommonUtils.packInt( writer, mapdata.get( key ) );
                    }
                }
            }

            writer.write( 16 );
            {
                // write map size
                for( HeroData t : attackerHeroes ) {
                    Map<HeroEquipSlot, EquippedItemData> mapdata = t.items;
                    // Item sizes per hero, all before any slot key.
                    CommonUtils.packInt( writer, mapdata.size() );
                }


                // initialize key list [ Use arraylist to preserve order everywhere ]
                final java.util.Map<Map<HeroEquipSlot, EquippedItemData>, java.util.List<HeroEquipSlot>> keylist = new java.util.HashMap<>();

                // write keys
                for( HeroData t : attackerHeroes ) {
                    // Slot ordinals per hero, recorded for the item columns below.
                    keylist.put( t.items, new java.util.ArrayList<>() );
                    for( HeroEquipSlot key : t.items.keySet() ) {
                        CommonUtils.packInt( writer, key.ordinal() );
                        keylist.get( t.items ).add( key );
                    }
                }

                // The item section opens after the keys, and the type column tag follows at once.
                writer.beginNested();
                writer.write( 16 );

                for( HeroData t : attackerHeroes ) {
                    for( HeroEquipSlot key : keylist.get( t.items ) ) {
                        Map<HeroEquipSlot, EquippedItemData> mapdata = t.items;
                        // The item type ordinal per item, hero by hero and slot by slot.
                        CommonUtils.packInt( writer, mapdata.get( key ).type.ordinal() );
                    }
                }

                writer.write( 16 );

                for( HeroData t : attackerHeroes ) {
                    for( HeroEquipSlot key : keylist.get( t.items ) ) {
                        Map<HeroEquipSlot, EquippedItemData> mapdata = t.items;
                        // Stars per item, in the same recorded order.
                        CommonUtils.packInt( writer, mapdata.get( key ).stars );
                    }
                }

                writer.write( 16 );

                for( HeroData t : attackerHeroes ) {
                    for( HeroEquipSlot key : keylist.get( t.items ) ) {
                        Map<HeroEquipSlot, EquippedItemData> mapdata = t.items;
                        // totalPoints per item.
                        CommonUtils.packInt( writer, mapdata.get( key ).totalPoints );
                    }
                }

                writer.write( 16 );

                for( HeroData t : attackerHeroes ) {
                    for( HeroEquipSlot key : keylist.get( t.items ) ) {
                        Map<HeroEquipSlot, EquippedItemData> mapdata = t.items;
                        // enchantMaterialPoints per item, the last item column.
                        CommonUtils.packInt( writer, mapdata.get( key ).enchantMaterialPoints );
                    }
                }


                // Closes the item section.
                writer.endNested();
            }

            // Tag and one heroNum int per hero.
            writer.write( 16 );
            for( HeroData t : attackerHeroes ) {
                CommonUtils.packInt( writer, t.heroNum );
            }


            writer.write( 16 );
            {
                // write map size
                for( HeroData t : attackerHeroes ) {
                    Map<GameMode, HeroBattleData> mapdata = t.modePersistentData;
                    // Mode map sizes per hero, then the GameMode key ordinals.
                    CommonUtils.packInt( writer, mapdata.size() );
                }


                // initialize key list [ Use arraylist to preserve order everywhere ]
                final java.util.Map<Map<GameMode, HeroBattleData>, java.util.List<GameMode>> keylist = new java.util.HashMap<>();

                // write keys
                for( HeroData t : attackerHeroes ) {
                    // Records each hero's mode key order for the battle columns.
                    keylist.put( t.modePersistentData, new java.util.ArrayList<>() );
                    for( GameMode key : t.modePersistentData.keySet() ) {
                        CommonUtils.packInt( writer, key.ordinal() );
                        keylist.get( t.modePersistentData ).add( key );
                    }
                }

                // The battle section opens right after the mode keys.
                writer.beginNested();
                // The byte 32 is written here with no values after it. The next write is the
                // health tag, which the reader takes after its 32-gated column.
                writer.write( 32 );

                writer.write( 16 );

                for( HeroData t : attackerHeroes ) {
                    for( GameMode key : keylist.get( t.modePersistentData ) ) {
                        Map<GameMode, HeroBattleData> mapdata = t.modePersistentData;
                        // Health per battle entry, hero by hero in recorded key order.
                        CommonUtils.packInt( writer, mapdata.get( key ).health );
                    }
                }

                writer.write( 16 );

                for( HeroData t : attackerHeroes ) {
                    for( GameMode key : keylist.get( t.modePersistentData ) ) {
                        Map<GameMode, HeroBattleData> mapdata = t.modePersistentData;
                        // Energy per battle entry.
                        CommonUtils.packInt( writer, mapdata.get( key ).energy );
                    }
                }

                writer.write( 16 );

                for( HeroData t : attackerHeroes ) {
                    for( GameMode key : keylist.get( t.modePersistentData ) ) {
                        Map<GameMode, HeroBattleData> mapdata = t.modePersistentData;
                        // First extra pass: the map size of every battle entry, written after the
                        // tag that covers the whole extra block.
                        CommonUtils.packInt( writer, mapdata.get( key ).extra.size() );
                    }
                }


                // initialize key list [ Use arraylist to preserve order everywhere ]
                final java.util.Map<Map<HeroBattleDataExtraType, String>, java.util.List<HeroBattleDataExtraType>> keylist_extra = new java.util.HashMap<>();

                // write keys
                for( HeroData t : attackerHeroes ) {
                    // Extra key ordinals for every entry, recorded per map. Maps with equal
                    // contents share a list, which has the same EnumMap key order.
                    for( GameMode key : keylist.get( t.modePersistentData ) ) {
                        HeroBattleData template = t.modePersistentData.get( key );
                        Map<HeroBattleDataExtraType, String> mapdataExtra = template.extra;
                        keylist_extra.put( mapdataExtra, new java.util.ArrayList<>() );
                        for( HeroBattleDataExtraType key_extra : mapdataExtra.keySet() ) {
                            CommonUtils.packInt( writer, key_extra.ordinal() );
                            keylist_extra.get( mapdataExtra ).add( key_extra );
                        }
                    }
                }

                // write values
                for( HeroData t : attackerHeroes ) {
                    // Extra strings, in the recorded key order for each entry.
                    for( GameMode key : keylist.get( t.modePersistentData ) ) {
                        HeroBattleData template = t.modePersistentData.get( key );
                        Map<HeroBattleDataExtraType, String> mapdataExtra = template.extra;
                        for( HeroBattleDataExtraType key_extra : keylist_extra.get( mapdataExtra ) ) {
                            CommonUtils.packString( writer, mapdataExtra.get( key_extra ) );
                        }
                    }
                }

                // Closes the battle section.
                writer.endNested();
            }

            // One isMercenary flag per hero.
            writer.write( 16 );
            for( HeroData t : attackerHeroes ) {
                CommonUtils.packBoolean( writer, t.isMercenary );
            }

            // One isLegendary flag per hero.
            writer.write( 16 );
            for( HeroData t : attackerHeroes ) {
                CommonUtils.packBoolean( writer, t.isLegendary );
            }

            // The skin ordinal per hero.
            writer.write( 16 );
            for( HeroData t : attackerHeroes ) {
                CommonUtils.packInt( writer, t.skin.ordinal() );
            }

            writer.write( 16 );
            {
                // write map size
                for( HeroData t : attackerHeroes ) {
                    // Rune map sizes per hero, before any rune key.
                    CommonUtils.packInt( writer, t.runes.size() );
                }

                // initialize key list [ Use arraylist to preserve order everywhere ]
                final java.util.Map<Map<RuneEquipSlot, RuneData>, java.util.List<RuneEquipSlot>> keylist_runes = new java.util.HashMap<>();

                // write keys
                for( HeroData t : attackerHeroes ) {
                    // Slot ordinals per hero, recorded for every rune column.
                    keylist_runes.put( t.runes, new java.util.ArrayList<>() );
                    for( RuneEquipSlot key : t.runes.keySet() ) {
                        CommonUtils.packInt( writer, key.ordinal() );
                        keylist_runes.get( t.runes ).add( key );
                    }
                }

                // The rune section opens, and the iD column tag follows at once.
                writer.beginNested();
                writer.write( 16 );

                for( HeroData t : attackerHeroes ) {
                    for( RuneEquipSlot key : keylist_runes.get( t.runes ) ) {
                        Map<RuneEquipSlot, RuneData> mapdata_runes = t.runes;
                        // Rune IDs are packed as longs, matching unpackLong on the reader side.
                        CommonUtils.packLong( writer, mapdata_runes.get( key ).iD );
                    }
                }

                writer.write( 16 );

                for( HeroData t : attackerHeroes ) {
                    for( RuneEquipSlot key : keylist_runes.get( t.runes ) ) {
                        Map<RuneEquipSlot, RuneData> mapdata_runes = t.runes;
                        // The rune set type ordinal per rune.
                        CommonUtils.packInt( writer, mapdata_runes.get( key ).type.ordinal() );
                    }
                }

                writer.write( 16 );

                for( HeroData t : attackerHeroes ) {
                    for( RuneEquipSlot key : keylist_runes.get( t.runes ) ) {
                        Map<RuneEquipSlot, RuneData> mapdata_runes = t.runes;
                        // The slot value stored on each rune, written separately from the map key.
                        CommonUtils.packInt( writer, mapdata_runes.get( key ).slot.ordinal() );
                    }
                }

                writer.write( 16 );

                for( HeroData t : attackerHeroes ) {
                    for( RuneEquipSlot key : keylist_runes.get( t.runes ) ) {
                        Map<RuneEquipSlot, RuneData> mapdata_runes = t.runes;
                        // The rarity ordinal per rune.
                        CommonUtils.packInt( writer, mapdata_runes.get( key ).rarity.ordinal() );
                    }
                }

                writer.write( 16 );

                for( HeroData t : attackerHeroes ) {
                    for( RuneEquipSlot key : keylist_runes.get( t.runes ) ) {
                        Map<RuneEquipSlot, RuneData> mapdata_runes = t.runes;
                        // The heroRestriction ordinal per rune.
                        CommonUtils.packInt( writer, mapdata_runes.get( key ).heroRestriction.ordinal() );
                    }
                }

                writer.write( 16 );

                for( HeroData t : attackerHeroes ) {
                    for( RuneEquipSlot key : keylist_runes.get( t.runes ) ) {
                        Map<RuneEquipSlot, RuneData> mapdata_runes = t.runes;
                        // The level per rune.
                        CommonUtils.packInt( writer, mapdata_runes.get( key ).level );
                    }
                }

                writer.write( 16 );

                for( HeroData t : attackerHeroes ) {
                    for( RuneEquipSlot key : keylist_runes.get( t.runes ) ) {
                        Map<RuneEquipSlot, RuneData> mapdata_runes = t.runes;
                        // The star count per rune.
                        CommonUtils.packInt( writer, mapdata_runes.get( key ).stars );
                    }
                }

                // The tag that covers the whole bonus block, followed by every rune's bonus size.
                writer.write( 16 );

                // write map size
                for( HeroData t : attackerHeroes ) {
                    for( RuneEquipSlot key : keylist_runes.get( t.runes ) ) {
                        CommonUtils.packInt( writer, t.runes.get( key ).bonuses.size() );
                    }
                }


                // initialize key list [ Use arraylist to preserve order everywhere ]
                final java.util.Map<Map<String, RuneBonusData>, java.util.List<String>> keylist_bonuses = new java.util.IdentityHashMap<>();

                // write keys
                for( HeroData t : attackerHeroes ) {
                    // Bonus keys are written per rune and recorded in an identity map, so each
                    // rune keeps its own recorded order even when two HashMaps are equal but
                    // iterate differently.
                    for( RuneEquipSlot key : keylist_runes.get( t.runes ) ) {
                        RuneData template = t.runes.get( key );
                        Map<String, RuneBonusData> mapdataBonuses = template.bonuses;
                        keylist_bonuses.put( mapdataBonuses, new java.util.ArrayList<>() );
                        for( String key_bonuses : mapdataBonuses.keySet() ) {
                            CommonUtils.packString( writer, key_bonuses );
                            keylist_bonuses.get( mapdataBonuses ).add( key_bonuses );
                        }
                    }
                }

                // The bonus section opens, and the statType tag follows.
                writer.beginNested();
                writer.write( 16 );

                for( HeroData t : attackerHeroes ) {
                    for( RuneEquipSlot key : keylist_runes.get( t.runes ) ) {
                        RuneData template = t.runes.get( key );
                        Map<String, RuneBonusData> mapdataBonuses = template.bonuses;
                        for( String key_bonuses : keylist_bonuses.get( mapdataBonuses ) ) {
                            // statType strings per bonus, in recorded key order.
                            CommonUtils.packString( writer, mapdataBonuses.get( key_bonuses ).statType );
                        }
                    }
                }

                writer.write( 16 );

                for( HeroData t : attackerHeroes ) {
                    for( RuneEquipSlot key : keylist_runes.get( t.runes ) ) {
                        RuneData template = t.runes.get( key );
                        Map<String, RuneBonusData> mapdataBonuses = template.bonuses;
                        for( String key_bonuses : keylist_bonuses.get( mapdataBonuses ) ) {
                            // bonusType ordinals per bonus.
                            CommonUtils.packInt( writer, mapdataBonuses.get( key_bonuses ).bonusType.ordinal() );
                        }
                    }
                }

                writer.write( 16 );

                for( HeroData t : attackerHeroes ) {
                    for( RuneEquipSlot key : keylist_runes.get( t.runes ) ) {
                        RuneData template = t.runes.get( key );
                        Map<String, RuneBonusData> mapdataBonuses = template.bonuses;
                        for( String key_bonuses : keylist_bonuses.get( mapdataBonuses ) ) {
                            // subLevel per bonus, the last bonus column.
                            CommonUtils.packInt( writer, mapdataBonuses.get( key_bonuses ).subLevel );
                        }
                    }
                }

                // Closes the bonus section before fusionPoints.
                writer.endNested();

                // The tag for the final rune column.
                writer.write( 16 );

                for( HeroData t : attackerHeroes ) {
                    for( RuneEquipSlot key : keylist_runes.get( t.runes ) ) {
                        Map<RuneEquipSlot, RuneData> mapdata_runes = t.runes;
                        // fusionPoints per rune.
                        CommonUtils.packInt( writer, mapdata_runes.get( key ).fusionPoints );
                    }
                }
            }

            // Closes the rune section.
            writer.endNested();
            // Closes the attacker list section opened after its tag.
            writer.endNested();
        }
        // The defender list is written with the same layout, starting with its tag and nested
        // section.
        writer.write( 16 );
        writer.beginNested();
        {
            // write element count
            int arraySize = defenderHeroes.size();
            // The defender count is packed as an int.
            CommonUtils.packInt( writer, arraySize );

            // write field shard
            writer.write( 16 );
            // Defender type ordinals in list order.
            for( HeroData t : defenderHeroes ) {
                CommonUtils.packInt( writer, t.type.ordinal() );
            }

            writer.write( 16 );
            // Defender rarity ordinals.
            for( HeroData t : defenderHeroes ) {
                CommonUtils.packInt( writer, t.rarity.ordinal() );
            }

            writer.write( 16 );
            for( HeroData t : defenderHeroes ) {
                // Defender levels.
                CommonUtils.packInt( writer, t.level );
            }

            writer.write( 16 );
            for( HeroData t : defenderHeroes ) {
                // Defender eXP values.
                CommonUtils.packInt( writer, t.eXP );
            }

            writer.write( 16 );
            for( HeroData t : defenderHeroes ) {
                // Defender star counts.
                CommonUtils.packInt( writer, t.stars );
            }

            writer.write( 16 );
            {
                // write map size
                for( HeroData t : defenderHeroes ) {
                    Map<SkillType, Integer> mapdata = t.skills;
                    // Defender skill sizes, then keys, then values.
                    CommonUtils.packInt( writer, mapdata.size() );
                }


                // initialize key list [ Use arraylist to preserve order everywhere ]
                final java.util.Map<Map<SkillType, Integer>, java.util.List<SkillType>> keylist = new java.util.HashMap<>();

                // write keys
                for( HeroData t : defenderHeroes ) {
                    // Key order is recorded per skills map, as for attackers.
                    keylist.put( t.skills, new java.util.ArrayList<>() );
                    for( SkillType key : t.skills.keySet() ) {
                        CommonUtils.packInt( writer, key.ordinal() );
                        keylist.get( t.skills ).add( key );
                    }
                }

                // write values
                for( HeroData t : defenderHeroes ) {
                    // Skill values in recorded key order.
                    for( SkillType key : keylist.get( t.skills ) ) {
                        Map<SkillType, Integer> mapdata = t.skills;
                        CommonUtils.packInt( writer, mapdata.get( key ) );
                    }
                }
            }

            writer.write( 16 );
            {
                // write map size
                for( HeroData t : defenderHeroes ) {
                    Map<HeroEquipSlot, EquippedItemData> mapdata = t.items;
                    // Defender item sizes.
                    CommonUtils.packInt( writer, mapdata.size() );
                }


                // initialize key list [ Use arraylist to preserve order everywhere ]
                final java.util.Map<Map<HeroEquipSlot, EquippedItemData>, java.util.List<HeroEquipSlot>> keylist = new java.util.HashMap<>();

                // write keys
                for( HeroData t : defenderHeroes ) {
                    // Defender slot keys, recorded.
                    keylist.put( t.items, new java.util.ArrayList<>() );
                    for( HeroEquipSlot key : t.items.keySet() ) {
                        CommonUtils.packInt( writer, key.ordinal() );
                        keylist.get( t.items ).add( key );
                    }
                }

                // The defender item section opens before the type column.
                writer.beginNested();
                writer.write( 16 );

                for( HeroData t : defenderHeroes ) {
                    for( HeroEquipSlot key : keylist.get( t.items ) ) {
                        Map<HeroEquipSlot, EquippedItemData> mapdata = t.items;
                        // The type ordinal per defender item.
                        CommonUtils.packInt( writer, mapdata.get( key ).type.ordinal() );
                    }
                }

                writer.write( 16 );

                for( HeroData t : defenderHeroes ) {
                    for( HeroEquipSlot key : keylist.get( t.items ) ) {
                        Map<HeroEquipSlot, EquippedItemData> mapdata = t.items;
                        // Stars per defender item.
                        CommonUtils.packInt( writer, mapdata.get( key ).stars );
                    }
                }

                writer.write( 16 );

                for( HeroData t : defenderHeroes ) {
                    for( HeroEquipSlot key : keylist.get( t.items ) ) {
                        Map<HeroEquipSlot, EquippedItemData> mapdata = t.items;
                        // totalPoints per defender item.
                        CommonUtils.packInt( writer, mapdata.get( key ).totalPoints );
                    }
                }

                writer.write( 16 );

                for( HeroData t : defenderHeroes ) {
                    for( HeroEquipSlot key : keylist.get( t.items ) ) {
                        Map<HeroEquipSlot, EquippedItemData> mapdata = t.items;
                        // enchantMaterialPoints per defender item.
                        CommonUtils.packInt( writer, mapdata.get( key ).enchantMaterialPoints );
                    }
                }


                // Closes the defender item section.
                writer.endNested();
            }

            writer.write( 16 );
            for( HeroData t : defenderHeroes ) {
                // heroNum per defender.
                CommonUtils.packInt( writer, t.heroNum );
            }


            writer.write( 16 );
            {
                // write map size
                for( HeroData t : defenderHeroes ) {
                    Map<GameMode, HeroBattleData> mapdata = t.modePersistentData;
                    // Defender mode sizes.
                    CommonUtils.packInt( writer, mapdata.size() );
                }


                // initialize key list [ Use arraylist to preserve order everywhere ]
                final java.util.Map<Map<GameMode, HeroBattleData>, java.util.List<GameMode>> keylist = new java.util.HashMap<>();

                // write keys
                for( HeroData t : defenderHeroes ) {
                    // Defender mode keys, recorded.
                    keylist.put( t.modePersistentData, new java.util.ArrayList<>() );
                    for( GameMode key : t.modePersistentData.keySet() ) {
                        CommonUtils.packInt( writer, key.ordinal() );
                        keylist.get( t.modePersistentData ).add( key );
                    }
                }

                // The defender battle section opens.
                writer.beginNested();
                // The byte 32 with no values, followed by the health tag, as on the attacker side.
                writer.write( 32 );

                writer.write( 16 );

                for( HeroData t : defenderHeroes ) {
                    for( GameMode key : keylist.get( t.modePersistentData ) ) {
                        Map<GameMode, HeroBattleData> mapdata = t.modePersistentData;
                        // Defender health per battle entry.
                        CommonUtils.packInt( writer, mapdata.get( key ).health );
                    }
                }

                writer.write( 16 );

                for( HeroData t : defenderHeroes ) {
                    for( GameMode key : keylist.get( t.modePersistentData ) ) {
                        Map<GameMode, HeroBattleData> mapdata = t.modePersistentData;
                        // Defender energy per battle entry.
                        CommonUtils.packInt( writer, mapdata.get( key ).energy );
                    }
                }

                writer.write( 16 );

                for( HeroData t : defenderHeroes ) {
                    for( GameMode key : keylist.get( t.modePersistentData ) ) {
                        Map<GameMode, HeroBattleData> mapdata = t.modePersistentData;
                        // Defender extra sizes.
                        CommonUtils.packInt( writer, mapdata.get( key ).extra.size() );
                    }
                }


                // initialize key list [ Use arraylist to preserve order everywhere ]
                final java.util.Map<Map<HeroBattleDataExtraType, String>, java.util.List<HeroBattleDataExtraType>> keylist_extra = new java.util.HashMap<>();

                // write keys
                for( HeroData t : defenderHeroes ) {
                    for( GameMode key : keylist.get( t.modePersistentData ) ) {
                        HeroBattleData template = t.modePersistentData.get( key );
                        Map<HeroBattleDataExtraType, String> mapdataExtra = template.extra;
                        // Defender extra keys, recorded per map.
                        keylist_extra.put( mapdataExtra, new java.util.ArrayList<>() );
                        for( HeroBattleDataExtraType key_extra : mapdataExtra.keySet() ) {
                            CommonUtils.packInt( writer, key_extra.ordinal() );
                            keylist_extra.get( mapdataExtra ).add( key_extra );
                        }
                    }
                }

                // write values
                for( HeroData t : defenderHeroes ) {
                    for( GameMode key : keylist.get( t.modePersistentData ) ) {
                        HeroBattleData template = t.modePersistentData.get( key );
                        Map<HeroBattleDataExtraType, String> mapdataExtra = template.extra;
                        // Defender extra strings in recorded order.
                        for( HeroBattleDataExtraType key_extra : keylist_extra.get( mapdataExtra ) ) {
                            CommonUtils.packString( writer, mapdataExtra.get( key_extra ) );
                        }
                    }
                }

                // Closes the defender battle section.
                writer.endNested();
            }

            writer.write( 16 );
            for( HeroData t : defenderHeroes ) {
                // isMercenary per defender.
                CommonUtils.packBoolean( writer, t.isMercenary );
            }

            writer.write( 16 );
            for( HeroData t : defenderHeroes ) {
                // isLegendary per defender.
                CommonUtils.packBoolean( writer, t.isLegendary );
            }

            writer.write( 16 );
            for( HeroData t : defenderHeroes ) {
                // The skin ordinal per defender.
                CommonUtils.packInt( writer, t.skin.ordinal() );
            }

            writer.write( 16 );
            {
                // write map size
                for( HeroData t : defenderHeroes ) {
                    // Defender rune sizes.
                    CommonUtils.packInt( writer, t.runes.size() );
                }

                // initialize key list [ Use arraylist to preserve order everywhere ]
                final java.util.Map<Map<RuneEquipSlot, RuneData>, java.util.List<RuneEquipSlot>> keylist_runes = new java.util.HashMap<>();

                // write keys
                for( HeroData t : defenderHeroes ) {
                    // Defender rune slot keys, recorded.
                    keylist_runes.put( t.runes, new java.util.ArrayList<>() );
                    for( RuneEquipSlot key : t.runes.keySet() ) {
                        CommonUtils.packInt( writer, key.ordinal() );
                        keylist_runes.get( t.runes ).add( key );
                    }
                }

                // The defender rune section opens.
                writer.beginNested();
                writer.write( 16 );

                for( HeroData t : defenderHeroes ) {
                    for( RuneEquipSlot key : keylist_runes.get( t.runes ) ) {
                        Map<RuneEquipSlot, RuneData> mapdata_runes = t.runes;
                        // Defender rune IDs as longs.
                        CommonUtils.packLong( writer, mapdata_runes.get( key ).iD );
                    }
                }

                writer.write( 16 );

                for( HeroData t : defenderHeroes ) {
                    for( RuneEquipSlot key : keylist_runes.get( t.runes ) ) {
                        Map<RuneEquipSlot, RuneData> mapdata_runes = t.runes;
                        // Defender rune set type ordinals.
                        CommonUtils.packInt( writer, mapdata_runes.get( key ).type.ordinal() );
                    }
                }

                writer.write( 16 );

                for( HeroData t : defenderHeroes ) {
                    for( RuneEquipSlot key : keylist_runes.get( t.runes ) ) {
                        Map<RuneEquipSlot, RuneData> mapdata_runes = t.runes;
                        // The defender rune slot value.
                        CommonUtils.packInt( writer, mapdata_runes.get( key ).slot.ordinal() );
                    }
                }

                writer.write( 16 );

                for( HeroData t : defenderHeroes ) {
                    for( RuneEquipSlot key : keylist_runes.get( t.runes ) ) {
                        Map<RuneEquipSlot, RuneData> mapdata_runes = t.runes;
                        // Defender rune rarity ordinals.
                        CommonUtils.packInt( writer, mapdata_runes.get( key ).rarity.ordinal() );
                    }
                }

                writer.write( 16 );

                for( HeroData t : defenderHeroes ) {
                    for( RuneEquipSlot key : keylist_runes.get( t.runes ) ) {
                        Map<RuneEquipSlot, RuneData> mapdata_runes = t.runes;
                        // Defender rune heroRestriction ordinals.
                        CommonUtils.packInt( writer, mapdata_runes.get( key ).heroRestriction.ordinal() );
                    }
                }

                writer.write( 16 );

                for( HeroData t : defenderHeroes ) {
                    for( RuneEquipSlot key : keylist_runes.get( t.runes ) ) {
                        Map<RuneEquipSlot, RuneData> mapdata_runes = t.runes;
                        // Defender rune levels.
                        CommonUtils.packInt( writer, mapdata_runes.get( key ).level );
                    }
                }

                writer.write( 16 );

                for( HeroData t : defenderHeroes ) {
                    for( RuneEquipSlot key : keylist_runes.get( t.runes ) ) {
                        Map<RuneEquipSlot, RuneData> mapdata_runes = t.runes;
                        // Defender rune star counts.
                        CommonUtils.packInt( writer, mapdata_runes.get( key ).stars );
                    }
                }

                // The defender bonus tag, then every rune's bonus size.
                writer.write( 16 );

                // write map size
                for( HeroData t : defenderHeroes ) {
                    for( RuneEquipSlot key : keylist_runes.get( t.runes ) ) {
                        CommonUtils.packInt( writer, t.runes.get( key ).bonuses.size() );
                    }
                }


                // initialize key list [ Use arraylist to preserve order everywhere ]
                final java.util.Map<Map<String, RuneBonusData>, java.util.List<String>> keylist_bonuses = new java.util.IdentityHashMap<>();

                // write keys
                for( HeroData t : defenderHeroes ) {
                    // Defender bonus keys, recorded in an identity map per rune.
                    for( RuneEquipSlot key : keylist_runes.get( t.runes ) ) {
                        RuneData template = t.runes.get( key );
                        Map<String, RuneBonusData> mapdataBonuses = template.bonuses;
                        keylist_bonuses.put( mapdataBonuses, new java.util.ArrayList<>() );
                        for( String key_bonuses : mapdataBonuses.keySet() ) {
                            CommonUtils.packString( writer, key_bonuses );
                            keylist_bonuses.get( mapdataBonuses ).add( key_bonuses );
                        }
                    }
                }

                // The defender bonus section opens.
                writer.beginNested();
                writer.write( 16 );

                for( HeroData t : defenderHeroes ) {
                    for( RuneEquipSlot key : keylist_runes.get( t.runes ) ) {
                        RuneData template = t.runes.get( key );
                        Map<String, RuneBonusData> mapdataBonuses = template.bonuses;
                        for( String key_bonuses : keylist_bonuses.get( mapdataBonuses ) ) {
                            // Defender statType strings.
                            CommonUtils.packString( writer, mapdataBonuses.get( key_bonuses ).statType );
                        }
                    }
                }

                writer.write( 16 );

                for( HeroData t : defenderHeroes ) {
                    for( RuneEquipSlot key : keylist_runes.get( t.runes ) ) {
                        RuneData template = t.runes.get( key );
                        Map<String, RuneBonusData> mapdataBonuses = template.bonuses;
                        for( String key_bonuses : keylist_bonuses.get( mapdataBonuses ) ) {
                            // Defender bonusType ordinals.
                            CommonUtils.packInt( writer, mapdataBonuses.get( key_bonuses ).bonusType.ordinal() );
                        }
                    }
                }

                writer.write( 16 );

                for( HeroData t : defenderHeroes ) {
                    for( RuneEquipSlot key : keylist_runes.get( t.runes ) ) {
                        RuneData template = t.runes.get( key );
                        Map<String, RuneBonusData> mapdataBonuses = template.bonuses;
                        for( String key_bonuses : keylist_bonuses.get( mapdataBonuses ) ) {
                            // Defender subLevel values.
                            CommonUtils.packInt( writer, mapdataBonuses.get( key_bonuses ).subLevel );
                        }
                    }
                }

                // Closes the defender bonus section.
                writer.endNested();

                // The tag for defender fusionPoints.
                writer.write( 16 );

                for( HeroData t : defenderHeroes ) {
                    for( RuneEquipSlot key : keylist_runes.get( t.runes ) ) {
                        Map<RuneEquipSlot, RuneData> mapdata_runes = t.runes;
                        // fusionPoints per defender rune.
                        CommonUtils.packInt( writer, mapdata_runes.get( key ).fusionPoints );
                    }
                }
            }

            // Closes the defender rune section.
            writer.endNested();
            // Closes the defender list section.
            writer.endNested();
        }
        // The tag for nodeIndex, the last top-level field, written without a nested section.
        writer.write( 16 );

        CommonUtils.packInt( writer, nodeIndex );
    }

    /**
     * Writes the V1 layout: a 42 marker int before each field, with the hero lists written as a
     * count followed by each hero's own V1 data. innerReadV1 reads the same markers.
     */
    @Override
    public void writeDataV1(  PacketWriter  writer ) throws java.io.IOException {
        CommonUtils.packInt( writer, 42 );

        // AttackBase writes its own V1 data, including anything it places after this marker.
        base.writeDataV1( writer );

        CommonUtils.packInt( writer, 42 );
        CommonUtils.packBoolean(writer, acceptBattle);
        
        CommonUtils.packInt( writer, 42 );
        {
            final int arraySize = attackerHeroes.size();
            // The count is written as a plain int, matching the unpackInt in innerReadV1.
            CommonUtils.packInt( writer, arraySize );
            
            for( HeroData t : attackerHeroes ) {
                // Each hero writes itself in V1 form.
                t.writeDataV1(writer);
            }
        }

        CommonUtils.packInt( writer, 42 );
        {
            final int arraySize = defenderHeroes.size();
            // Same for defenders, after their own marker.
            CommonUtils.packInt( writer, arraySize );
            
            for( HeroData t : defenderHeroes ) {
                t.writeDataV1(writer);
            }
        }

        CommonUtils.packInt( writer, 42 );
        // nodeIndex follows its marker as the final value.
        CommonUtils.packInt( writer, nodeIndex );
    }

    /**
     * Builds "ExpeditionAttack [base=..., acceptBattle=..., attackerHeroes=...,
     * defenderHeroes=..., nodeIndex=...]", with the lists printed through their own toString.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder().append("base="+base);
        sb.append(", acceptBattle="+acceptBattle);
        sb.append(", attackerHeroes="+attackerHeroes);
        sb.append(", defenderHeroes="+defenderHeroes);
        sb.append(", nodeIndex="+nodeIndex);
        return "ExpeditionAttack [" + sb.toString() + "]";
    }

    /**
     * Returns the same name that the constructors pass to the superclass.
     */
    public static String getFullName_Static() {
        return "ExpeditionAttack1";
    }
}
