package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A network message for one expedition attack. It carries the AttackBase result, an acceptBattle
 * flag, attacker and defender hero lists and a node index. Decoding accepts an empty packet, the
 * V1 layout or the field-tagged layout.
 */
public class ExpeditionAttack extends GruntMessage {
    /**
     * Both constructors pass this same literal to the superclass, so a rename has to change all
     * three places together.
     */
    private static final String FULL_NAME = "ExpeditionAttack1";
    /**
     * Starts as an empty AttackBase and is replaced as a whole when the packet carries a base
     * field.
     */
    public AttackBase base;
    public java.lang.Boolean acceptBattle;
    public List<com.prirevik.rpg.network.messages.HeroData> attackerHeroes;
    public List<com.prirevik.rpg.network.messages.HeroData> defenderHeroes;
    public Integer nodeIndex;

    /**
     * Builds a message with non-null defaults: an empty base, false, two empty lists and node 0.
     */
    public ExpeditionAttack() {
        super("ExpeditionAttack1");
        this.base = new AttackBase();
        this.acceptBattle = false;
        // The lists start at capacity zero. The defaults are empty but never null.
        this.attackerHeroes = new ArrayList<>(0);
        this.defenderHeroes = new ArrayList<>(0);
        this.nodeIndex = 0;
    }

    /**
     * Decodes from reader. The defaults are set before any byte is examined, so every field the
     * packet leaves out keeps them.
     */
    public ExpeditionAttack(PacketReader reader) throws IOException {
        super("ExpeditionAttack1", reader);
        this.base = new AttackBase();
        this.acceptBattle = false;
        this.attackerHeroes = new ArrayList<>(0);
        this.defenderHeroes = new ArrayList<>(0);
        this.nodeIndex = 0;
        // A reader with no bytes yields a V1 message holding only the defaults, and no version
        // byte is read.
        if (reader.available() == 0) {
            setVersion(ProtocolVersion.V1);
        } else {
            // 42 selects the V1 layout (followed by three zero bytes), 43 the field-tagged layout
            int version = reader.read();
            // Version 42 must be followed by three zero bytes before the V1 body. The && chain
            // stops reading at the first non-zero byte.
            if (version == 42) {
                if (!(reader.read() == 0 && reader.read() == 0 && reader.read() == 0)) {
                    // Any other byte after 42 ends construction here with only the defaults set,
                    // and the V1 body is not read.
                    return;
                }
                // The version is recorded before the body is parsed.
                setVersion(ProtocolVersion.V1);
                innerReadV1(reader, true);
                return;
            } else if (version == 43) {
                // The boolean result of innerRead is not used here. A STOP leaves the later fields
                // at their defaults.
                innerRead(reader);
                return;
            } else {
                // An unknown leading byte throws an unchecked RuntimeException, not an
                // IOException. Callers that catch only IOException will not see it.
                throw new RuntimeException("Incompatable grunt version '" + version + "'");
            }
        }
    }

    /**
     * Reads the field-tagged body in a fixed order: base, acceptBattle, attacker heroes, defender
     * heroes, nodeIndex. It returns false as soon as a field answers STOP. It returns true when
     * every field is read or the data runs out, and the remaining fields then keep their defaults.
     */
    protected boolean innerRead(PacketReader reader) throws IOException {
        if (!innerReadFieldBase(reader)) {
            return false;
        }
        // Each optional field is guarded by available(), so a packet that ends after any field
        // still decodes the fields before it.
        if (reader.available() != 0) {
            // A result other than READ or STOP reads nothing and leaves acceptBattle at false
            // before moving on.
            switch (shouldReadNext(16, reader)) {
                case READ:
                    this.acceptBattle = CommonUtils.unpackBoolean(reader);
                    break;
                case STOP:
                    return false;
            }
        }
        // The && short-circuits. A false from the attacker list skips the defender list entirely
        // and the method returns false.
        if (!(innerReadFieldAttackerHeroes(reader) && innerReadFieldDefenderHeroes(reader))) {
            return false;
        }
        // nodeIndex follows both hero lists. It is read only when bytes remain after the defender
        // list.
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    // nodeIndex is the last field. A packet that ends before it keeps the default
                    // 0.
                    this.nodeIndex = CommonUtils.unpackInt(reader);
                    break;
                case STOP:
                    return false;
            }
        }
        // Also reached when bytes remain after nodeIndex. This method leaves them unread.
        return true;
    }

    // Reads the nested AttackBase; every field is only present while shouldReadNext allows it.
    protected boolean innerReadFieldBase(PacketReader reader) throws IOException {
        // With no bytes left, the base made by the constructor stays in place and the method
        // returns true.
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    // Opens the scope for AttackBase. The matching popScope comes after the last
                    // AttackBase field.
                    reader.beginNested();
                    // A fresh AttackBase replaces the constructor's, so fields the packet leaves
                    // out take AttackBase's own defaults.
                    this.base = new AttackBase();
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                // Enums travel as ordinals, so reordering or inserting
                                // CombatOutcome constants changes the meaning of values encoded
                                // earlier.
                                int ordValue = CommonUtils.unpackInt(reader);
                                // An ordinal outside CombatOutcome's cached values decodes as
                                // RETREAT instead of throwing. With four values, both -1 and 4
                                // give RETREAT.
                                this.base.outcome = ordValue < 0 || ordValue >= CombatOutcome.valuesCached().length ? CombatOutcome.RETREAT : CombatOutcome.valuesCached()[ordValue];
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // stars comes second in AttackBase, after the outcome ordinal.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                // stars is stored as read, with no range check.
                                this.base.stars = CommonUtils.unpackInt(reader);
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // usedAuto, autoEnabled and twoXEnabled are three separate optional booleans
                    // read in this fixed order. Each is present or absent independently.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                this.base.usedAuto = CommonUtils.unpackBoolean(reader);
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                this.base.autoEnabled = CommonUtils.unpackBoolean(reader);
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                this.base.twoXEnabled = CommonUtils.unpackBoolean(reader);
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // The lineup type is the last scalar before the maps. Its ordinal goes through
                    // the same range check as the outcome.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                int ordValue2 = CommonUtils.unpackInt(reader);
                                // Out-of-range lineup ordinals fall back to
                                // HeroLineupType.DEFAULT, the same rule the outcome uses.
                                this.base.attackLineupType = ordValue2 < 0 || ordValue2 >= HeroLineupType.valuesCached().length ? HeroLineupType.DEFAULT : HeroLineupType.valuesCached()[ordValue2];
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // damageDoneInfo is the one AttackBase map whose values are nested objects.
                    // The maps after it all have Integer keys and flat values.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                // damageDoneInfo is keyed by UnitType, and every key is read
                                // before the nested value block starts.
                                List<Integer> sizes = new ArrayList<>();
                                // EnumMap iterates in UnitType ordinal order, so the order of the
                                // keys in the stream is not kept after decoding.
                                final Map<UnitType, DamageInfo> map = new EnumMap<>(UnitType.class);
                                // The map is attached to base before it is filled. A read that
                                // ends early leaves base holding this map with fewer entries, or
                                // none.
                                this.base.damageDoneInfo = map;
                                // This single size sets both the key count and the number of
                                // DamageInfo objects. A size of zero or below leaves every loop
                                // empty and the map empty.
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                List<List<UnitType>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = sizes.get(0).intValue();
                                for (int i = 0; i < keyCount; i++) {
                                    int ordValue = CommonUtils.unpackInt(reader);
                                    // Unknown ordinals become UnitType.DEFAULT instead of
                                    // throwing, so two unrecognised keys merge into one DEFAULT
                                    // entry.
                                    UnitType keyItem = ordValue < 0 || ordValue >= UnitType.valuesCached().length ? UnitType.DEFAULT : UnitType.valuesCached()[ordValue];
                                    keyLists.get(0).add(keyItem);
                                }
                                // The DamageInfo values form a nested object whose fields are read column by column.
                                List<List<DamageInfo>> valueLists = new ArrayList<>();
                                // A nested scope wraps the DamageInfo columns and is popped before
                                // the outer map is assembled. Each column inside it is optional on
                                // its own.
                                reader.beginNested();
                                valueLists.add(new ArrayList());
                                // One DamageInfo is made per key up front, so every column pass
                                // writes into the same objects. A column that is absent leaves
                                // that field at its DamageInfo default for all entries.
                                int valueCount = sizes.get(0).intValue();
                                for (int i = 0; i < valueCount; i++) {
                                    DamageInfo valueItem = new DamageInfo();
                                    valueLists.get(0).add(valueItem);
                                }
                                // amountHealed is the first DamageInfo column: one float per
                                // entry, in the order the keys were read.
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
                                // Sub-type damage is stored column by column. First comes one size
                                // per DamageInfo, then every entry's HeroTag ordinals, then every
                                // entry's floats. With two entries whose counts are 1 and 2, the
                                // stream holds 2 sizes, then 3 tag ordinals, then 3 floats. The
                                // second entry's tags come before any float of the first entry.
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ:
                                            // The counts are kept in entry order. The tag pass,
                                            // the damage pass and the merge pass below then all
                                            // reach the same entry at the same position.
                                            List<Integer> tagCounts = new ArrayList<>();
                                            for (DamageInfo info : valueLists.get(0)) {
                                                // Every entry gets a fresh EnumMap here, even when
                                                // its count is zero. Once this column is read, no
                                                // entry of the map is left without a subTypeDamage
                                                // map.
                                                info.subTypeDamage = new EnumMap<>(HeroTag.class);
                                                // This loop reads every size before any tag. Reading
                                                // a size together with its tags would take the
                                                // second entry's size as a tag ordinal.
                                                tagCounts.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                            }
                                            List<List<HeroTag>> tagLists = new ArrayList<>();
                                            int tagIndex = 0;
                                            for (DamageInfo info : valueLists.get(0)) {
                                                tagLists.add(new ArrayList());
                                                // tagIndex moves on once per DamageInfo, in the same
                                                // iteration order as the size pass. That keeps
                                                // tagCounts and tagLists aligned.
                                                int tagCount = tagCounts.get(tagIndex).intValue();
                                                for (int i = 0; i < tagCount; i++) {
                                                    int ordValue = CommonUtils.unpackInt(reader);
                                                    // An ordinal outside HeroTag's cached values becomes
                                                    // NONE instead of throwing. Several unknown tags in
                                                    // one entry therefore fold onto the single NONE key
                                                    // when the map is filled.
                                                    HeroTag tag = ordValue < 0 || ordValue >= HeroTag.valuesCached().length ? HeroTag.NONE : HeroTag.valuesCached()[ordValue];
                                                    tagLists.get(tagIndex).add(tag);
                                                }
                                                tagIndex++;
                                            }
                                            // The damage floats follow all tag ordinals of every
                                            // entry. Each entry takes exactly as many floats as it
                                            // took tags.
                                            List<List<Float>> damageLists = new ArrayList<>();
                                            int damageIndex = 0;
                                            for (DamageInfo info : valueLists.get(0)) {
                                                damageLists.add(new ArrayList());
                                                // An entry's float count reuses its tag count. The
                                                // stream carries one count per entry for both the
                                                // keys and the values of its sub map.
                                                int damageCount = tagCounts.get(damageIndex).intValue();
                                                for (int i = 0; i < damageCount; i++) {
                                                    Float damage = CommonUtils.unpackFloat(reader);
                                                    damageLists.get(damageIndex).add(damage);
                                                }
                                                damageIndex++;
                                            }
                                            // Filling waits until both columns are read, because a
                                            // later entry's tags sit between an earlier entry's
                                            // tags and its damages.
                                            int entryIndex = 0;
                                            for (DamageInfo info : valueLists.get(0)) {
                                                List<HeroTag> tags = tagLists.get(entryIndex);
                                                List<Float> damages = damageLists.get(entryIndex);
                                                int entryCount = tagCounts.get(entryIndex).intValue();
                                                for (int i = 0; i < entryCount; i++) {
                                                    // A repeated tag within one entry overwrites the
                                                    // earlier damage, so the map can end up smaller than
                                                    // its count. For example, tags NONE, NONE with
                                                    // damages 3.0 and 4.0 leave a single NONE=4.0.
                                                    info.subTypeDamage.put(tags.get(i), damages.get(i));
                                                }
                                                entryIndex++;
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                // legendaryData uses the same column layout as sub-type damage. It
                                // has one size per entry, then every entry's strings, then every
                                // entry's int amounts.
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ:
                                            List<Integer> dataCounts = new ArrayList<>();
                                            for (DamageInfo info : valueLists.get(0)) {
                                                // Each entry gets a new empty HashMap before its
                                                // size is read, replacing whatever DamageInfo held
                                                // for this field.
                                                info.legendaryData = new HashMap<>(0);
                                                dataCounts.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                            }
                                            List<List<String>> nameLists = new ArrayList<>();
                                            int nameIndex = 0;
                                            for (DamageInfo info : valueLists.get(0)) {
                                                nameLists.add(new ArrayList());
                                                // Names for all entries are read before any amount.
                                                // With counts 2 and 0 the stream holds two strings,
                                                // then two ints.
                                                int nameCount = dataCounts.get(nameIndex).intValue();
                                                for (int i = 0; i < nameCount; i++) {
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
                                                    // Amounts here are ints read with unpackInt, unlike
                                                    // the float damages in the sub-type column.
                                                    Integer amount = CommonUtils.unpackInt(reader);
                                                    amountLists.get(amountIndex).add(amount);
                                                }
                                                amountIndex++;
                                            }
                                            int entryIndex = 0;
                                            for (DamageInfo info : valueLists.get(0)) {
                                                List<String> names = nameLists.get(entryIndex);
                                                List<Integer> amounts = amountLists.get(entryIndex);
                                                int entryCount = dataCounts.get(entryIndex).intValue();
                                                for (int i = 0; i < entryCount; i++) {
                                                    // Names pair with amounts by index. A name that
                                                    // appears twice in one entry keeps the last amount
                                                    // read for it.
                                                    info.legendaryData.put(names.get(i), amounts.get(i));
                                                }
                                                entryIndex++;
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                // damageTaken is the last DamageInfo column: one float per entry,
                                // matched to entries by position like the columns before it.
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
                                // The map is filled after the scope is closed, and building it
                                // reads nothing more from the stream.
                                reader.endNested();
                                List<UnitType> keys = keyLists.get(0);
                                List<DamageInfo> damageInfos = valueLists.get(0);
                                int entryCount = sizes.get(0).intValue();
                                // Key i pairs with the DamageInfo made at position i. A UnitType
                                // that repeats keeps the later DamageInfo, and the earlier one is
                                // dropped.
                                for (int i = 0; i < entryCount; i++) {
                                    map.put(keys.get(i), damageInfos.get(i));
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // attackerStartingHP opens the run of flat maps. Each map is a count, then
                    // that many int keys, then that many float values. Keys and values are never
                    // interleaved.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                List<Integer> sizes = new ArrayList<>();
                                final Map<Integer, Float> map = new HashMap<>(0);
                                // Assigned before filling, so base.attackerStartingHP already
                                // refers to this map while its entries are read.
                                this.base.attackerStartingHP = map;
                                // One count serves keys and values alike. A count of 0 or below
                                // reads nothing and leaves an empty map, which still replaces what
                                // AttackBase held.
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                List<List<Integer>> keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = sizes.get(0).intValue();
                                for (int i = 0; i < keyCount; i++) {
                                    Integer keyItem = CommonUtils.unpackInt(reader);
                                    // Every key is collected before the first float, matching the
                                    // order in the stream.
                                    keyLists.get(0).add(keyItem);
                                }
                                List<List<Float>> valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = sizes.get(0).intValue();
                                // The values are a second run of the same length as the keys. With
                                // 3 keys, 3 floats follow.
                                for (int i = 0; i < valueCount; i++) {
                                    Float valueItem = CommonUtils.unpackFloat(reader);
                                    valueLists.get(0).add(valueItem);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<Float> values = valueLists.get(0);
                                int entryCount = sizes.get(0).intValue();
                                for (int i = 0; i < entryCount; i++) {
                                    // Pairs key i with value i. Count 3, keys 11, 12, 11 and
                                    // values 5.0, 6.0, 7.0 give {11=7.0, 12=6.0}. The repeated key
                                    // keeps the last value, so the map holds 2 entries, not 3.
                                    map.put(keys.get(i), values.get(i));
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // defenderStartingHP mirrors the attacker map above and must stay right after
                    // it. Swapping the two blocks would swap the sides on decode.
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
                    // attackerStartingEnergy uses the same count, keys, values layout. A count of
                    // 0 decodes to an empty map rather than leaving the AttackBase value.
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
                    // defenderStartingEnergy follows its attacker twin. Each side is optional on
                    // its own, so one can be present while the other keeps its default.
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
                    // attackerActiveSkillUses differs from the maps around it: its values are ints
                    // read with unpackInt, not floats.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                List<Integer> sizes = new ArrayList<>();
                                final Map<Integer, Integer> map = new HashMap<>(0);
                                // Same layout as the float maps, but typed Map<Integer, Integer>.
                                // Count 2, keys 1 and 2, values 3 and 0 decode to {1=3, 2=0}.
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
                    // defenderActiveSkillUses also holds int values. It is the last map before the
                    // plain heroesRemaining int.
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
                    // heroesRemaining is a single int between the skill-use maps and the max-HP
                    // maps. Its place in the order is fixed like any map's.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                // heroesRemaining is stored as read, with no range check.
                                this.base.heroesRemaining = CommonUtils.unpackInt(reader);
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // attackerMaxHP resumes the attacker/defender pairs of float maps. From here
                    // to the end of AttackBase, every field is such a map.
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
                    // defenderMaxHP is read even if attackerMaxHP was skipped. Each block asks
                    // shouldReadNext on its own.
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
                    // attackerAttackDamage starts another pair. A field's position in this
                    // sequence, not its name, decides what the stream fills in.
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
                    // defenderAttackDamage with count 1, key 4 and value 120.5 decodes to the
                    // one-entry map {4=120.5}.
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
                    // attackerMagicPower keys come straight from unpackInt with no range check, so
                    // negative keys are kept as they are.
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
                    // If available() is zero at defenderMagicPower, this map and every later one
                    // keep the defaults of the fresh AttackBase.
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
                    // attackerArmor is replaced by an empty map when READ comes with a count of 0.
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
                    // In defenderArmor, a key that appears twice keeps the second float and the
                    // map ends one entry short of its count.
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
                    // attackerMagicResistance with count 2, keys 1 and 2, and values 0.1 and 0.2
                    // gives {1=0.1, 2=0.2}.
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
                    // A STOP at defenderMagicResistance returns false with every earlier
                    // AttackBase field already set on base.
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
                    // attackerPhysicalCrit is a HashMap, so its iteration order does not follow
                    // the order of the keys in the stream.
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
                    // defenderPhysicalCrit stays paired with the attacker crit map above.
                    // Reordering the pair would feed each side the other's values.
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
                    // attackerMagicCrit is optional on its own. A block that neither reads nor
                    // stops leaves the AttackBase value and goes on to the next field.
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
                    // defenderMagicCrit follows the same count, keys, values layout, so its values
                    // start only after all its keys.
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
                    // attackerHPRegen with count 0 still consumes the count itself, so the next
                    // map starts right after it.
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
                    // defenderHPRegen follows its attacker twin. Keys and values are boxed Integer
                    // and Float.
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
                    // attackerEnergyRegen decodes count 2, keys 5 and 5, values 1.0 and 2.0 into
                    // {5=2.0}.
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
                    // defenderEnergyRegen is read as the next map in sequence whether or not
                    // attackerEnergyRegen was present.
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
                    // attackerLifeStealRating is assigned to base before its entries are filled,
                    // like every map in this run.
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
                    // defenderLifeStealRating: a negative count leaves the key and value loops
                    // empty and base gets an empty map.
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
                    // attackerDodge keeps one float per distinct key. The last value wins for
                    // repeated keys.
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
                    // defenderDodge sits between the dodge and ignore-resistance pairs. Moving it
                    // would shift every field after it by one position.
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
                    // attackerIgnoreMagicResistance uses the same flat map layout, with all keys
                    // first and then all values.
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
                    // defenderIgnoreMagicResistance with count 3 reads 3 keys and then 3 floats.
                    // The sixth value read belongs to the third key.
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
                    // attackerImproveHealing keeps its decoded entries in a HashMap, so lookups go
                    // by key, not by stream position.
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
                    // defenderImproveHealing is replaced by a new map whenever READ is returned,
                    // even when the count is 0.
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
                    // attackerArmorPenetration: count 1, key -2 and value 0.5 give {-2=0.5}, since
                    // keys carry no range check.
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
                    // defenderArmorPenetration follows its attacker twin, so the pair order stays
                    // attacker then defender throughout AttackBase.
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
                    // attackerEnergyConsumptionReduction is independent of the energy maps above.
                    // Each map has its own count and key set.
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
                    // defenderEnergyConsumptionReduction: a repeated key leaves fewer entries than
                    // the count read.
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
                    // attackerStrength opens the pairs that follow the reduction pair, and each
                    // still carries its own count.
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
                    // defenderStrength with count 2, keys 8 and 9, and values 10.0 and 12.0
                    // decodes to {8=10.0, 9=12.0}.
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
                    // attackerAgility keeps its place after the strength pair. Inserting a field
                    // before it would shift every later map.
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
                    // defenderAgility is read as a separate optional block, so it can be present
                    // when attackerAgility is not.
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
                    // attackerIntellect uses float values, like every map in this run except the
                    // two skill-use maps.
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
                    // defenderIntellect: an empty count still replaces the AttackBase value with
                    // an empty map.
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
                    // attackerReducedCritDamage reads all of its keys before any value. Reading
                    // them in pairs would misalign the stream.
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
                    // defenderReducedCritDamage with count 2, keys 3 and 3, and values 0.2 and 0.4
                    // ends as {3=0.4}.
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
                    // attackerAccuracy is assigned to base before its loops run, so base never
                    // points at the previous map once READ is returned.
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
                    // defenderAccuracy closes the accuracy pair. The next block belongs to the
                    // fury pair.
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
                    // attackerFury keeps values as boxed Floats, paired with keys by position.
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
                    // defenderFury: a count of 0 reads nothing more than the count.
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
                    // attackerTenacity follows the fury pair. Its place in the sequence decides
                    // which field the stream fills.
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
                    // defenderTenacity with count 1, key 0 and value 1.5 decodes to {0=1.5}.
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
                    // attackerLongerDisables is optional on its own. If the data ends here, every
                    // map from this one on keeps its default.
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
                    // defenderLongerDisables: keys repeated in the stream collapse to one entry
                    // holding the last value.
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
                    // attackerExpertise uses the same count, keys, values layout, with no range
                    // check on keys or values.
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
                    // defenderExpertise stays directly after its attacker twin.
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
                    // attackerMovementSpeedModifier reads count n, then n ints, then n floats. For
                    // n = 2 that is two ints, then two floats.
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
                    // defenderMovementSpeedModifier is replaced by an empty map when its count is
                    // 0 or below.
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
                    // attackerAttackSpeedModifier stores values as read. A negative float is kept
                    // as it is.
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
                    // defenderAttackSpeedModifier: count 2, keys 6 and 7, values -0.1 and 0.3 give
                    // {6=-0.1, 7=0.3}.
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
                    // attackerCooldownReduction keeps its decoded entries in a HashMap keyed by
                    // the int read for each entry.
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
                    // defenderCooldownReduction is read whether or not the attacker map before it
                    // was present.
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
                    // attackerLargerShields has its own count, so its size need not match the
                    // defender map that follows.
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
                    // defenderLargerShields: a repeated key keeps the later float and the map
                    // holds one entry fewer than its count.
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
                    // attackerLongerShields comes after the larger-shields pair. Moving either
                    // pair would swap their values on decode.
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
                    // defenderLongerShields with count 1, key 12 and value 2.0 decodes to
                    // {12=2.0}.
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
                    // attackerCritDamageBonus is independent of the reduced-crit maps earlier.
                    // Each keeps its own keys and values.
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
                    // defenderCritDamageBonus: a count of 0 decodes to an empty map rather than
                    // leaving the AttackBase value.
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
                    // attackerEnergyGain is separate from the energy regen and consumption maps.
                    // Each has its own count and key set.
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
                    // defenderEnergyGain is read as the next map in sequence regardless of what
                    // the attacker map contained.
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
                    // attackerMagicVamp is the second-to-last AttackBase field, and its layout
                    // matches every flat float map above.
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
                    // defenderMagicVamp is the last AttackBase field. A new field has to be
                    // appended after this block and before the scope is popped, so that every
                    // earlier field keeps its position.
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
                    // Closes the AttackBase scope opened at the READ above. It is reached only
                    // when every AttackBase field was read or skipped without a STOP.
                    reader.endNested();
                    break;
                case STOP:
                    return false;
            }
        }
        // Also returns true when the packet held no base field, leaving the AttackBase made by the
        // constructor.
        return true;
    }
}
