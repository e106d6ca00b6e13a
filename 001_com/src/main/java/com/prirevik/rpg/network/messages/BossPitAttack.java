/*
 * Encodes and decodes one message that carries a combat record (an AttackBase with dozens of
 * int-keyed stat maps and a per-unit damage breakdown), a hero lineup, a boss unit type, a phase
 * number, a list of reward drops and a difficulty number. The stream constructor reads one leading
 * byte to pick the format: 42 followed by three zero bytes selects the V1 reader innerReadV1, 43
 * selects the tagged reader innerRead, and any other byte throws. In the tagged format, written by
 * writeData, the byte 16 comes before every field and every column, and lists are stored column by
 * column inside nested regions. For that reason innerRead and its three innerReadField helpers
 * must consume fields in exactly the order writeData emits them. In the V1 format, written by
 * writeDataV1, a packed 42 comes before each field, and each sub-object reads and writes itself
 * through its own V1 methods.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * The public fields are both what the readers fill and what the writers read back, with no copying
 * in between. Both writeData and writeDataV1 dereference base, attackerHeroes, bossType and
 * lootEarned, so those four must be non-null before either writer runs. The no-argument
 * constructor sets all six fields.
 */
public class BossPitAttack extends GruntMessage {

    /**
     * Both superclass constructors receive this same literal, and getFullName_Static returns it.
     * Changing it changes what GruntMessage is handed on the outgoing path and on the incoming
     * path alike.
     */
    private static final String FULL_NAME = "BossPitAttack1";

    /**
     * Format markers. The stream constructor compares its first raw byte against them. In the V1
     * format, VERSION1 is also packed with CommonUtils.packInt in front of each field and checked
     * with unpackInt when reading.
     */
    static final class MAGIC {
        /**
         * As a raw first byte, this marker only leads to a V1 read when the three bytes after it
         * are zero. Inside a V1 body it is a packed int. innerReadV1 compares each packed int it
         * reads against this value and stops reading at the first one that differs.
         */
        static final int VERSION1 = 42;
        /**
         * Only the stream constructor tests this value, against the first byte, before handing the
         * rest of the stream to innerRead. No method in this class writes it.
         */
        static final int VERSION2 = 43;
    }

    /**
     * The tagged path fills it in innerReadFieldBase and the V1 path fills it through
     * AttackBase.innerReadV1. Whenever the stream carries this field, both readers first replace
     * it with a new AttackBase, so no map entry from an earlier read survives.
     */
    public AttackBase base;

    /**
     * In the tagged format this holds an ordered list of unit types plus a mercenary type.
     * Whenever the stream carries the field, a new HeroLineup replaces the old one.
     */
    public HeroLineup attackerHeroes;

    /**
     * Sent as UnitType.ordinal() and read back by indexing UnitType.valuesCached(). Because of
     * that, reordering UnitType's constants changes what every stored or in-flight value means. A
     * received ordinal outside the array becomes UnitType.DEFAULT instead of failing.
     */
    public UnitType bossType;

    /**
     * A boxed int, packed with packInt in both formats. The readers apply no range check, and they
     * leave it unchanged when the field is absent or skipped.
     */
    public Integer phase;

    /**
     * Kept in wire order. The tagged format sends drops column by column (every itemType, then
     * every resourceType, and so on), so the list size is fixed first and each column fills the
     * same positions. The V1 format reads whole drops one after another.
     */
    public List<com.prirevik.rpg.network.messages.RewardDrop> lootEarned;

    /**
     * This is the last field in both formats, so a stream that ends early loses it first. When it
     * is absent, the current value stays (0 on an instance from the no-argument constructor).
     */
    public Integer modeDifficulty;

    /**
     * Builds an outgoing message in which every field is already non-null, so writeData and
     * writeDataV1 can run on a new instance without further setup.
     */
    public BossPitAttack() {
        super(FULL_NAME);

        base = new AttackBase();
        attackerHeroes = new HeroLineup();
        bossType = UnitType.DEFAULT;
        phase = 0;
        // The capacity of 0 matches the common case of no drops. add() grows the list as needed.
        lootEarned = new ArrayList<>(0);
        modeDifficulty = 0;
    }

    /**
     * Decodes a received message. GruntMessage's constructor sees the stream first, and this code
     * then reads one raw byte to choose the format. Examples: bytes 42,0,0,0 lead to innerReadV1
     * with this object's header counted as checked. Bytes 42,0,5 consume those three bytes, set no
     * version and read no field. A first byte of 43 goes to innerRead. A first byte of 9 throws
     * with '9' in the message.
     */
    public BossPitAttack(PacketReader inputStream) throws IOException {
        super(FULL_NAME, inputStream);

        // An empty remainder is taken as a V1 message with no body. Only the version is recorded,
        // and this path neither reads nor assigns any field.
        if (inputStream.available() == 0) {
            setVersion(ProtocolVersion.V1);

        } else {
            // Marker
            int marker = inputStream.read();

            // The marker comes from read(), a single raw byte, not a packed int, so it is compared
            // with the MAGIC constants directly.
            if (marker == MAGIC.VERSION1) {
                // The V1 marker is followed by three zero bytes.
                if (inputStream.read() == 0 && inputStream.read() == 0 && inputStream.read() == 0) {
                    // Reached only when all three bytes after the marker are zero. Because &&
                    // stops at the first non-zero byte, a bad header consumes one to three of
                    // these bytes and then leaves the message unread.
                    setVersion(ProtocolVersion.V1);
                    // Passing true tells innerReadV1 that this object's header was already
                    // verified here. It then starts at base without reading another marker.
                    innerReadV1(inputStream, true);
                }
            } else if (marker == MAGIC.VERSION2) {
                // innerRead's boolean result is not used. A STOP partway through leaves the later
                // fields as they were, and construction still completes.
                innerRead(inputStream);

            } else {
                // Any other first byte ends construction with an unchecked RuntimeException, not
                // an IOException. A caller that catches only IOException will not catch it.
                throw new RuntimeException("Incompatable grunt version '" + marker + "'");
            }
        }
    }

    /**
     * Reads the six tagged fields in writeData's order. Each step first checks that bytes remain,
     * then calls shouldReadNext with 16, the same value writeData writes before every field. READ
     * decodes the field. STOP returns false and abandons all later fields. Any other answer reads
     * nothing for that field. The method returns true when it reaches the end, which includes the
     * case where the stream runs out early.
     */
    @SuppressWarnings("unused")
    protected boolean innerRead(PacketReader inputStream) throws IOException {
        // base and attackerHeroes are nested regions with their own helpers. A false result from a
        // helper is passed straight up, so a STOP inside a sub-object also stops the outer read.
        if (!innerReadFieldBase(inputStream)) {
            return false;
        }

        // attackerHeroes is read only after base has finished. If the base helper returned false,
        // this line is never reached and the lineup keeps its previous value.
        if (!innerReadFieldAttackerHeroes(inputStream)) {
            return false;
        }

        // Example of the ordinal clamp: -1 or UnitType.valuesCached().length both give
        // UnitType.DEFAULT, and 0 gives the first constant. The read never throws on a bad
        // ordinal.
        if (inputStream.available() != 0) {
            switch (shouldReadNext(16, inputStream)) {
            case READ:
                // Attacking boss type
                int packedBossType = CommonUtils.unpackInt(inputStream);
                bossType =
                        packedBossType < 0 || packedBossType >= UnitType.valuesCached().length ? UnitType.DEFAULT
                                : UnitType.valuesCached()[packedBossType];
                break;
            // STOP returns false at once, so phase, lootEarned and modeDifficulty are not
            // attempted and keep their earlier values.
            case STOP:
                return false;
            // Any answer other than READ or STOP ends here. Nothing is read for bossType in this
            // case, and it keeps its value.
            default:
                break;
            }
        }

        // Stored exactly as unpacked. A negative or very large phase passes through unchanged.
        if (inputStream.available() != 0) {
            switch (shouldReadNext(16, inputStream)) {
            case READ:
                // Boss phase
                phase = CommonUtils.unpackInt(inputStream);
                break;
            case STOP:
                return false;
            default:
                break;
            }
        }

        // Loot must come after phase and before modeDifficulty. Moving this call would misalign
        // every field that follows it in the stream.
        if (!innerReadFieldLootEarned(inputStream)) {
            return false;
        }

        // This is the final tagged field. After it, innerRead returns true even if bytes remain,
        // and nothing here reads those bytes.
        if (inputStream.available() != 0) {
            switch (shouldReadNext(16, inputStream)) {
            case READ:
                // Mode difficulty
                modeDifficulty = CommonUtils.unpackInt(inputStream);
                break;
            case STOP:
                return false;
            default:
                break;
            }
        }

        // True only means that no STOP was seen. Fields that were absent or skipped keep their
        // earlier values.
        return true;
    }

    /**
     * Reads the AttackBase section: one outer tag, then a nested region of many sub-fields in a
     * fixed order, each behind its own tag check. The sub-fields are scalars, a damage map of
     * structures, and dozens of maps from int keys to float or int values. Every map is sent as a
     * count, then all keys, then all values. The method returns false on any STOP and true
     * otherwise.
     */
    @SuppressWarnings("unused")
    protected boolean innerReadFieldBase(PacketReader inputStream) throws IOException {

        // The whole section is optional. If the outer tag is skipped, base keeps its previous
        // object, including every map already in it.
        if (inputStream.available() != 0) {
            switch (shouldReadNext(16, inputStream)) {
            case READ:
                // This call pairs with the endNested after the last sub-field. writeData puts
                // base.writeData inside the same beginNested/endNested pair.
                inputStream.beginNested();

                // A new object is created before any sub-field is read. A sub-field that is absent
                // or skipped therefore holds AttackBase's constructor default rather than data
                // from an earlier message.
                base = new AttackBase();

                // CombatOutcome is one of the two enums in this file whose fallback is not
                // DEFAULT: an out-of-range ordinal reads as RETREAT.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Combat outcome
                        int packedOutcome = CommonUtils.unpackInt(inputStream);
                        base.outcome =
                                packedOutcome < 0 || packedOutcome >= CombatOutcome.valuesCached().length ? CombatOutcome.RETREAT
                                        : CombatOutcome.valuesCached()[packedOutcome];
                        break;
                    // A STOP at this depth returns while still inside the base region, without
                    // reaching the endNested that closes it. The same holds for every STOP case
                    // until the section ends.
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // Raw int, with no clamping to any star range.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Stars
                        base.stars = CommonUtils.unpackInt(inputStream);
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // usedAuto, autoEnabled and twoXEnabled are three separately tagged booleans, so
                // any one of them may be present or skipped on its own.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Used auto
                        base.usedAuto = CommonUtils.unpackBoolean(inputStream);
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // This code does not tie this flag to usedAuto, so every combination of the two
                // values is accepted.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Auto was enabled
                        base.autoEnabled = CommonUtils.unpackBoolean(inputStream);
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // This is the last of the three flags. A STOP here still leaves the flags already
                // read assigned on base.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Two X was enabled
                        base.twoXEnabled = CommonUtils.unpackBoolean(inputStream);
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // The same clamp pattern as UnitType: an ordinal outside
                // HeroLineupType.valuesCached() becomes HeroLineupType.DEFAULT.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Attacker lineup type
                        int packedLineupType = CommonUtils.unpackInt(inputStream);
                        base.attackLineupType =
                                packedLineupType < 0 || packedLineupType >= HeroLineupType.valuesCached().length ? HeroLineupType.DEFAULT
                                        : HeroLineupType.valuesCached()[packedLineupType];
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // A map from unit type to DamageInfo, sent in columns. On the wire come the entry
                // count N, then N keys, then a nested region with one tagged column per DamageInfo
                // property (amountHealed, subTypeDamage, legendaryData, damageTaken). Entries go
                // into the EnumMap only after that region closes. Example: N=2 with key ordinals 4
                // and 7, then healed values 1.0 and 2.5, gives key 4 with 1.0 healed and key 7
                // with 2.5 healed.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Damage done info
                        base.damageDoneInfo = new EnumMap<>(UnitType.class);
                        // The key loop, the DamageInfo list and the final put loop all run N
                        // times. That shared count is what keeps keys and values aligned by index.
                        int damageDoneInfoLength = CommonUtils.unpackSize(inputStream);

                        List<UnitType> damageDoneInfoKeys = new ArrayList<>();
                        // All keys come first, as one block, before any value bytes.
                        for (int i = 0; i < damageDoneInfoLength; i++) {
                            int packedUnitType = CommonUtils.unpackInt(inputStream);
                            // Two different out-of-range ordinals both become DEFAULT. After the
                            // final puts the map can then hold fewer than N entries, and the later
                            // DamageInfo wins.
                            UnitType damageDoneInfoKey =
                                    packedUnitType < 0 || packedUnitType >= UnitType.valuesCached().length ? UnitType.DEFAULT
                                            : UnitType.valuesCached()[packedUnitType];
                            damageDoneInfoKeys.add(damageDoneInfoKey);
                        }

                        // Values are collected by position. They are attached to keys only after
                        // the nested region below has been fully read.
                        List<DamageInfo> damageDoneInfoValues = new ArrayList<>();
                        // The values region starts right after the last key. Its endNested comes
                        // after the damageTaken column.
                        inputStream.beginNested();
                        for (int i = 0; i < damageDoneInfoLength; i++) {
                            // Placeholder objects are created up front so every column below can
                            // fill the same N positions in order. A skipped column leaves
                            // DamageInfo's default for that property on every entry.
                            damageDoneInfoValues.add(new DamageInfo());
                        }

                        // One float per entry, in the same order as the keys. For example, N=3
                        // means exactly three unpackFloat calls before the next tag.
                        if (inputStream.available() != 0) {
                            switch (shouldReadNext(16, inputStream)) {
                            case READ:
                                for (DamageInfo info : damageDoneInfoValues) {
                                    // Amount healed
                                    info.amountHealed = CommonUtils.unpackFloat(inputStream);
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                            }
                        }

                        // A map inside each entry, itself sent in columns across all entries: N
                        // sizes, then every key entry by entry, then every value entry by entry.
                        // Example: sizes [2,0,1] mean three HeroTag ordinals followed by three
                        // floats, split 2, 0 and 1 across the entries.
                        if (inputStream.available() != 0) {
                            switch (shouldReadNext(16, inputStream)) {
                            case READ:
                                // Sub type damage
                                List<Integer> subTypeDamageLengths = new ArrayList<>();
                                for (DamageInfo info : damageDoneInfoValues) {
                                    // Each entry gets a new EnumMap in the same pass that reads
                                    // its size. An entry with size 0 ends up with an empty map,
                                    // not its previous one.
                                    info.subTypeDamage = new EnumMap<>(HeroTag.class);
                                    subTypeDamageLengths.add(CommonUtils.unpackSize(inputStream));
                                }

                                // All keys for every entry are read before any value. Entry i
                                // takes exactly subTypeDamageLengths.get(i) ordinals.
                                List<List<HeroTag>> subTypeDamageKeys = new ArrayList<>();
                                for (int i = 0; i < damageDoneInfoValues.size(); i++) {
                                    List<HeroTag> keys = new ArrayList<>();
                                    subTypeDamageKeys.add(keys);
                                    int subTypeDamageLength = subTypeDamageLengths.get(i);
                                    for (int j = 0; j < subTypeDamageLength; j++) {
                                        int packedHeroTag = CommonUtils.unpackInt(inputStream);
                                        // Out-of-range tags become HeroTag.NONE. This is the only
                                        // read in this file that uses NONE as the fallback.
                                        HeroTag tag =
                                                packedHeroTag < 0 || packedHeroTag >= HeroTag.valuesCached().length ? HeroTag.NONE
                                                        : HeroTag.valuesCached()[packedHeroTag];
                                        keys.add(tag);
                                    }
                                }

                                // Values are read only after every key of every entry, which
                                // matches the key-block-then-value-block layout. Reading them
                                // interleaved with the keys would pair keys with the wrong floats.
                                List<List<Float>> subTypeDamageValues = new ArrayList<>();
                                for (int i = 0; i < damageDoneInfoValues.size(); i++) {
                                    List<Float> values = new ArrayList<>();
                                    subTypeDamageValues.add(values);
                                    int subTypeDamageLength = subTypeDamageLengths.get(i);
                                    for (int j = 0; j < subTypeDamageLength; j++) {
                                        values.add(CommonUtils.unpackFloat(inputStream));
                                    }
                                }

                                // Joins the j-th key with the j-th value within each entry. If a
                                // HeroTag repeats within one entry, only its last float is kept.
                                for (int i = 0; i < damageDoneInfoValues.size(); i++) {
                                    DamageInfo info = damageDoneInfoValues.get(i);
                                    List<HeroTag> keys = subTypeDamageKeys.get(i);
                                    List<Float> values = subTypeDamageValues.get(i);
                                    int subTypeDamageLength = subTypeDamageLengths.get(i);
                                    for (int j = 0; j < subTypeDamageLength; j++) {
                                        info.subTypeDamage.put(keys.get(j), values.get(j));
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                            }
                        }

                        // The same three-pass layout as subTypeDamage, with String keys and int
                        // values in a HashMap. Each entry's map is replaced before its size is
                        // read.
                        if (inputStream.available() != 0) {
                            switch (shouldReadNext(16, inputStream)) {
                            case READ:
                                // Legendary data
                                List<Integer> legendaryDataLengths = new ArrayList<>();
                                // An entry whose size is 0 still gets its map replaced, ending up
                                // empty.
                                for (DamageInfo info : damageDoneInfoValues) {
                                    info.legendaryData = new HashMap<>(0);
                                    legendaryDataLengths.add(CommonUtils.unpackSize(inputStream));
                                }

                                // Strings are read through unpackString, entry by entry, in the
                                // same order as the sizes.
                                List<List<String>> legendaryDataKeys = new ArrayList<>();
                                for (int i = 0; i < damageDoneInfoValues.size(); i++) {
                                    List<String> keys = new ArrayList<>();
                                    legendaryDataKeys.add(keys);
                                    int legendaryDataLength = legendaryDataLengths.get(i);
                                    for (int j = 0; j < legendaryDataLength; j++) {
                                        keys.add(CommonUtils.unpackString(inputStream));
                                    }
                                }

                                // Values use unpackInt, not unpackFloat. Reading them as floats
                                // would consume the wrong bytes for every later column.
                                List<List<Integer>> legendaryDataValues = new ArrayList<>();
                                for (int i = 0; i < damageDoneInfoValues.size(); i++) {
                                    List<Integer> values = new ArrayList<>();
                                    legendaryDataValues.add(values);
                                    int legendaryDataLength = legendaryDataLengths.get(i);
                                    for (int j = 0; j < legendaryDataLength; j++) {
                                        values.add(CommonUtils.unpackInt(inputStream));
                                    }
                                }

                                // If a string key repeats within one entry, the last value wins. A
                                // HashMap's iteration order is unrelated to the wire order.
                                for (int i = 0; i < damageDoneInfoValues.size(); i++) {
                                    DamageInfo info = damageDoneInfoValues.get(i);
                                    List<String> keys = legendaryDataKeys.get(i);
                                    List<Integer> values = legendaryDataValues.get(i);
                                    int legendaryDataLength = legendaryDataLengths.get(i);
                                    for (int j = 0; j < legendaryDataLength; j++) {
                                        info.legendaryData.put(keys.get(j), values.get(j));
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                            }
                        }

                        // Last DamageInfo column: one float per entry, in key order.
                        if (inputStream.available() != 0) {
                            switch (shouldReadNext(16, inputStream)) {
                            case READ:
                                for (DamageInfo info : damageDoneInfoValues) {
                                    // Damage taken
                                    info.damageTaken = CommonUtils.unpackFloat(inputStream);
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                            }
                        }

                        // Closes the values region opened after the keys. A STOP from any column
                        // above returns before this call, and the partly filled DamageInfo objects
                        // are then never put into base.damageDoneInfo, which stays the new empty
                        // EnumMap.
                        inputStream.endNested();

                        // Keys and values are joined by index only at this point. A repeated key
                        // overwrites the earlier one, so the map size can end up below N.
                        for (int i = 0; i < damageDoneInfoLength; i++) {
                            base.damageDoneInfo.put(damageDoneInfoKeys.get(i), damageDoneInfoValues.get(i));
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // First of the flat stat maps. Layout: count N, N packed int keys, then N floats,
                // paired by index. Example: N=2, keys 10 and 11, floats 1.5 and 2.0 give {10=1.5,
                // 11=2.0}. Keys are raw ints with no range check, and a repeated key keeps its
                // last value.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Attacker starting HP
                        base.attackerStartingHP = new HashMap<>(0);
                        int attackerStartingHPLength = CommonUtils.unpackSize(inputStream);
                        List<Integer> attackerStartingHPKeys = new ArrayList<>();
                        // The N keys are read as one block. Reading a key and then a value in turn
                        // would desynchronise this map and every field after it.
                        for (int i = 0; i < attackerStartingHPLength; i++) {
                            attackerStartingHPKeys.add(CommonUtils.unpackInt(inputStream));
                        }
                        // The values block starts right after the last key, with no tag or
                        // separator between the two blocks.
                        List<Float> attackerStartingHPValues = new ArrayList<>();
                        for (int i = 0; i < attackerStartingHPLength; i++) {
                            attackerStartingHPValues.add(CommonUtils.unpackFloat(inputStream));
                        }
                        // Pairs keys with values by index. With N=0 all three loops are skipped
                        // and the result is an empty map.
                        for (int i = 0; i < attackerStartingHPLength; i++) {
                            base.attackerStartingHP.put(attackerStartingHPKeys.get(i), attackerStartingHPValues.get(i));
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // Defender counterpart, read right after the map above. From here on the section
                // alternates between paired maps, so inserting a field between two maps of a pair
                // shifts every later sub-field.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Defender starting HP
                        base.defenderStartingHP = new HashMap<>(0);
                        int defenderStartingHPLength = CommonUtils.unpackSize(inputStream);
                        List<Integer> defenderStartingHPKeys = new ArrayList<>();
                        for (int i = 0; i < defenderStartingHPLength; i++) {
                            defenderStartingHPKeys.add(CommonUtils.unpackInt(inputStream));
                        }
                        List<Float> defenderStartingHPValues = new ArrayList<>();
                        for (int i = 0; i < defenderStartingHPLength; i++) {
                            defenderStartingHPValues.add(CommonUtils.unpackFloat(inputStream));
                        }
                        for (int i = 0; i < defenderStartingHPLength; i++) {
                            base.defenderStartingHP.put(defenderStartingHPKeys.get(i), defenderStartingHPValues.get(i));
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // Starting-energy pair, first map: the same count, keys, then floats layout as
                // starting HP.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Attacker starting energy
                        base.attackerStartingEnergy = new HashMap<>(0);
                        int attackerStartingEnergyLength = CommonUtils.unpackSize(inputStream);
                        List<Integer> attackerStartingEnergyKeys = new ArrayList<>();
                        for (int i = 0; i < attackerStartingEnergyLength; i++) {
                            attackerStartingEnergyKeys.add(CommonUtils.unpackInt(inputStream));
                        }
                        List<Float> attackerStartingEnergyValues = new ArrayList<>();
                        for (int i = 0; i < attackerStartingEnergyLength; i++) {
                            attackerStartingEnergyValues.add(CommonUtils.unpackFloat(inputStream));
                        }
                        for (int i = 0; i < attackerStartingEnergyLength; i++) {
                            base.attackerStartingEnergy.put(attackerStartingEnergyKeys.get(i),
                                    attackerStartingEnergyValues.get(i));
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // Defender starting energy. It has its own tag check, so it can be present while
                // the map before it was skipped, or the reverse.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Defender starting energy
                        base.defenderStartingEnergy = new HashMap<>(0);
                        int defenderStartingEnergyLength = CommonUtils.unpackSize(inputStream);
                        List<Integer> defenderStartingEnergyKeys = new ArrayList<>();
                        for (int i = 0; i < defenderStartingEnergyLength; i++) {
                            defenderStartingEnergyKeys.add(CommonUtils.unpackInt(inputStream));
                        }
                        List<Float> defenderStartingEnergyValues = new ArrayList<>();
                        for (int i = 0; i < defenderStartingEnergyLength; i++) {
                            defenderStartingEnergyValues.add(CommonUtils.unpackFloat(inputStream));
                        }
                        for (int i = 0; i < defenderStartingEnergyLength; i++) {
                            base.defenderStartingEnergy.put(defenderStartingEnergyKeys.get(i),
                                    defenderStartingEnergyValues.get(i));
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // An int-to-int map: the value loop calls unpackInt, not unpackFloat. Example:
                // N=1, key 5, value 3 gives {5=3}. Reading the values as floats would
                // desynchronise every later sub-field.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Attacker active skill uses
                        base.attackerActiveSkillUses = new HashMap<>(0);
                        int attackerActiveSkillUsesLength = CommonUtils.unpackSize(inputStream);
                        List<Integer> attackerActiveSkillUsesKeys = new ArrayList<>();
                        for (int i = 0; i < attackerActiveSkillUsesLength; i++) {
                            attackerActiveSkillUsesKeys.add(CommonUtils.unpackInt(inputStream));
                        }
                        List<Integer> attackerActiveSkillUsesValues = new ArrayList<>();
                        for (int i = 0; i < attackerActiveSkillUsesLength; i++) {
                            // These are int values, so they go into a List<Integer>. This differs
                            // from the float lists used by the neighbouring maps.
                            attackerActiveSkillUsesValues.add(CommonUtils.unpackInt(inputStream));
                        }
                        for (int i = 0; i < attackerActiveSkillUsesLength; i++) {
                            base.attackerActiveSkillUses.put(attackerActiveSkillUsesKeys.get(i),
                                    attackerActiveSkillUsesValues.get(i));
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // Defender counterpart of the skill-use map, with int values as well.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Defender active skill uses
                        base.defenderActiveSkillUses = new HashMap<>(0);
                        int defenderActiveSkillUsesLength = CommonUtils.unpackSize(inputStream);
                        List<Integer> defenderActiveSkillUsesKeys = new ArrayList<>();
                        for (int i = 0; i < defenderActiveSkillUsesLength; i++) {
                            defenderActiveSkillUsesKeys.add(CommonUtils.unpackInt(inputStream));
                        }
                        List<Integer> defenderActiveSkillUsesValues = new ArrayList<>();
                        for (int i = 0; i < defenderActiveSkillUsesLength; i++) {
                            defenderActiveSkillUsesValues.add(CommonUtils.unpackInt(inputStream));
                        }
                        for (int i = 0; i < defenderActiveSkillUsesLength; i++) {
                            base.defenderActiveSkillUses.put(defenderActiveSkillUsesKeys.get(i),
                                    defenderActiveSkillUsesValues.get(i));
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // A single int between the skill-use maps and the max-HP maps, not a map. A stream
                // that stops here keeps all maps read so far on base.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Heroes remaining
                        base.heroesRemaining = CommonUtils.unpackInt(inputStream);
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // Max-HP pair, first map, with float values. It follows heroesRemaining, so a
                // stream that ends after heroesRemaining leaves both max-HP maps at AttackBase's
                // defaults.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Attacker max HP
                        base.attackerMaxHP = new HashMap<>(0);
                        int attackerMaxHPLength = CommonUtils.unpackSize(inputStream);
                        List<Integer> attackerMaxHPKeys = new ArrayList<>();
                        for (int i = 0; i < attackerMaxHPLength; i++) {
                            attackerMaxHPKeys.add(CommonUtils.unpackInt(inputStream));
                        }
                        List<Float> attackerMaxHPValues = new ArrayList<>();
                        for (int i = 0; i < attackerMaxHPLength; i++) {
                            attackerMaxHPValues.add(CommonUtils.unpackFloat(inputStream));
                        }
                        for (int i = 0; i < attackerMaxHPLength; i++) {
                            base.attackerMaxHP.put(attackerMaxHPKeys.get(i), attackerMaxHPValues.get(i));
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // Defender max HP. Because of its own tag check, one map of a pair can be present
                // while the other is skipped.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Defender max HP
                        base.defenderMaxHP = new HashMap<>(0);
                        int defenderMaxHPLength = CommonUtils.unpackSize(inputStream);
                        List<Integer> defenderMaxHPKeys = new ArrayList<>();
                        for (int i = 0; i < defenderMaxHPLength; i++) {
                            defenderMaxHPKeys.add(CommonUtils.unpackInt(inputStream));
                        }
                        List<Float> defenderMaxHPValues = new ArrayList<>();
                        for (int i = 0; i < defenderMaxHPLength; i++) {
                            defenderMaxHPValues.add(CommonUtils.unpackFloat(inputStream));
                        }
                        for (int i = 0; i < defenderMaxHPLength; i++) {
                            base.defenderMaxHP.put(defenderMaxHPKeys.get(i), defenderMaxHPValues.get(i));
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // Attack-damage pair begins. As with every map here, N=0 produces an empty map
                // rather than leaving the previous one in place.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Attacker attack damage
                        base.attackerAttackDamage = new HashMap<>(0);
                        int attackerAttackDamageLength = CommonUtils.unpackSize(inputStream);
                        List<Integer> attackerAttackDamageKeys = new ArrayList<>();
                        for (int i = 0; i < attackerAttackDamageLength; i++) {
                            attackerAttackDamageKeys.add(CommonUtils.unpackInt(inputStream));
                        }
                        List<Float> attackerAttackDamageValues = new ArrayList<>();
                        for (int i = 0; i < attackerAttackDamageLength; i++) {
                            attackerAttackDamageValues.add(CommonUtils.unpackFloat(inputStream));
                        }
                        for (int i = 0; i < attackerAttackDamageLength; i++) {
                            base.attackerAttackDamage.put(attackerAttackDamageKeys.get(i),
                                    attackerAttackDamageValues.get(i));
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // Defender attack damage. The value pass reads exactly N floats after the N keys.
                // A count that does not match the bytes that follow shifts every later sub-field.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Defender attack damage
                        base.defenderAttackDamage = new HashMap<>(0);
                        int defenderAttackDamageLength = CommonUtils.unpackSize(inputStream);
                        List<Integer> defenderAttackDamageKeys = new ArrayList<>();
                        for (int i = 0; i < defenderAttackDamageLength; i++) {
                            defenderAttackDamageKeys.add(CommonUtils.unpackInt(inputStream));
                        }
                        List<Float> defenderAttackDamageValues = new ArrayList<>();
                        for (int i = 0; i < defenderAttackDamageLength; i++) {
                            defenderAttackDamageValues.add(CommonUtils.unpackFloat(inputStream));
                        }
                        for (int i = 0; i < defenderAttackDamageLength; i++) {
                            base.defenderAttackDamage.put(defenderAttackDamageKeys.get(i),
                                    defenderAttackDamageValues.get(i));
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // Magic-power pair. Its keys are whatever ints were sent; nothing maps them to
                // enum constants, unlike the UnitType keys of damageDoneInfo.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Attacker magic power
                        base.attackerMagicPower = new HashMap<>(0);
                        int attackerMagicPowerLength = CommonUtils.unpackSize(inputStream);
                        List<Integer> attackerMagicPowerKeys = new ArrayList<>();
                        for (int i = 0; i < attackerMagicPowerLength; i++) {
                            attackerMagicPowerKeys.add(CommonUtils.unpackInt(inputStream));
                        }
                        List<Float> attackerMagicPowerValues = new ArrayList<>();
                        for (int i = 0; i < attackerMagicPowerLength; i++) {
                            attackerMagicPowerValues.add(CommonUtils.unpackFloat(inputStream));
                        }
                        for (int i = 0; i < attackerMagicPowerLength; i++) {
                            base.attackerMagicPower.put(attackerMagicPowerKeys.get(i), attackerMagicPowerValues.get(i));
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // Defender magic power, read immediately after the map above and before the armor
                // pair.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Defender magic power
                        base.defenderMagicPower = new HashMap<>(0);
                        int defenderMagicPowerLength = CommonUtils.unpackSize(inputStream);
                        List<Integer> defenderMagicPowerKeys = new ArrayList<>();
                        for (int i = 0; i < defenderMagicPowerLength; i++) {
                            defenderMagicPowerKeys.add(CommonUtils.unpackInt(inputStream));
                        }
                        List<Float> defenderMagicPowerValues = new ArrayList<>();
                        for (int i = 0; i < defenderMagicPowerLength; i++) {
                            defenderMagicPowerValues.add(CommonUtils.unpackFloat(inputStream));
                        }
                        for (int i = 0; i < defenderMagicPowerLength; i++) {
                            base.defenderMagicPower.put(defenderMagicPowerKeys.get(i), defenderMagicPowerValues.get(i));
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // Armor pair, first map: count, int keys, float values.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Attacker armor
                        base.attackerArmor = new HashMap<>(0);
                        int attackerArmorLength = CommonUtils.unpackSize(inputStream);
                        List<Integer> attackerArmorKeys = new ArrayList<>();
                        for (int i = 0; i < attackerArmorLength; i++) {
                            attackerArmorKeys.add(CommonUtils.unpackInt(inputStream));
                        }
                        List<Float> attackerArmorValues = new ArrayList<>();
                        for (int i = 0; i < attackerArmorLength; i++) {
                            attackerArmorValues.add(CommonUtils.unpackFloat(inputStream));
                        }
                        for (int i = 0; i < attackerArmorLength; i++) {
                            base.attackerArmor.put(attackerArmorKeys.get(i), attackerArmorValues.get(i));
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // Defender armor. A STOP here returns false and leaves every later stat map of the
                // section unread.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Defender armor
                        base.defenderArmor = new HashMap<>(0);
                        int defenderArmorLength = CommonUtils.unpackSize(inputStream);
                        List<Integer> defenderArmorKeys = new ArrayList<>();
                        for (int i = 0; i < defenderArmorLength; i++) {
                            defenderArmorKeys.add(CommonUtils.unpackInt(inputStream));
                        }
                        List<Float> defenderArmorValues = new ArrayList<>();
                        for (int i = 0; i < defenderArmorLength; i++) {
                            defenderArmorValues.add(CommonUtils.unpackFloat(inputStream));
                        }
                        for (int i = 0; i < defenderArmorLength; i++) {
                            base.defenderArmor.put(defenderArmorKeys.get(i), defenderArmorValues.get(i));
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // Magic-resistance pair. A repeated key keeps only its last float.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Attacker magic resistance
                        base.attackerMagicResistance = new HashMap<>(0);
                        int attackerMagicResistanceLength = CommonUtils.unpackSize(inputStream);
                        List<Integer> attackerMagicResistanceKeys = new ArrayList<>();
                        for (int i = 0; i < attackerMagicResistanceLength; i++) {
                            attackerMagicResistanceKeys.add(CommonUtils.unpackInt(inputStream));
                        }
                        List<Float> attackerMagicResistanceValues = new ArrayList<>();
                        for (int i = 0; i < attackerMagicResistanceLength; i++) {
                            attackerMagicResistanceValues.add(CommonUtils.unpackFloat(inputStream));
                        }
                        for (int i = 0; i < attackerMagicResistanceLength; i++) {
                            base.attackerMagicResistance.put(attackerMagicResistanceKeys.get(i),
                                    attackerMagicResistanceValues.get(i));
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // Defender magic resistance. The map is rebuilt whenever it is read, even when N
                // is 0.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Defender magic resistance
                        base.defenderMagicResistance = new HashMap<>(0);
                        int defenderMagicResistanceLength = CommonUtils.unpackSize(inputStream);
                        List<Integer> defenderMagicResistanceKeys = new ArrayList<>();
                        for (int i = 0; i < defenderMagicResistanceLength; i++) {
                            defenderMagicResistanceKeys.add(CommonUtils.unpackInt(inputStream));
                        }
                        List<Float> defenderMagicResistanceValues = new ArrayList<>();
                        for (int i = 0; i < defenderMagicResistanceLength; i++) {
                            defenderMagicResistanceValues.add(CommonUtils.unpackFloat(inputStream));
                        }
                        for (int i = 0; i < defenderMagicResistanceLength; i++) {
                            base.defenderMagicResistance.put(defenderMagicResistanceKeys.get(i),
                                    defenderMagicResistanceValues.get(i));
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // Physical-crit pair, first map, with float values. It has no range clamp, so
                // values outside 0 to 1 pass through.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Attacker physical crit
                        base.attackerPhysicalCrit = new HashMap<>(0);
                        int attackerPhysicalCritLength = CommonUtils.unpackSize(inputStream);
                        List<Integer> attackerPhysicalCritKeys = new ArrayList<>();
                        for (int i = 0; i < attackerPhysicalCritLength; i++) {
                            attackerPhysicalCritKeys.add(CommonUtils.unpackInt(inputStream));
                        }
                        List<Float> attackerPhysicalCritValues = new ArrayList<>();
                        for (int i = 0; i < attackerPhysicalCritLength; i++) {
                            attackerPhysicalCritValues.add(CommonUtils.unpackFloat(inputStream));
                        }
                        for (int i = 0; i < attackerPhysicalCritLength; i++) {
                            base.attackerPhysicalCrit.put(attackerPhysicalCritKeys.get(i),
                                    attackerPhysicalCritValues.get(i));
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // Defender physical crit, followed on the wire by the magic-crit pair.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Defender physical crit
                        base.defenderPhysicalCrit = new HashMap<>(0);
                        int defenderPhysicalCritLength = CommonUtils.unpackSize(inputStream);
                        List<Integer> defenderPhysicalCritKeys = new ArrayList<>();
                        for (int i = 0; i < defenderPhysicalCritLength; i++) {
                            defenderPhysicalCritKeys.add(CommonUtils.unpackInt(inputStream));
                        }
                        List<Float> defenderPhysicalCritValues = new ArrayList<>();
                        for (int i = 0; i < defenderPhysicalCritLength; i++) {
                            defenderPhysicalCritValues.add(CommonUtils.unpackFloat(inputStream));
                        }
                        for (int i = 0; i < defenderPhysicalCritLength; i++) {
                            base.defenderPhysicalCrit.put(defenderPhysicalCritKeys.get(i),
                                    defenderPhysicalCritValues.get(i));
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // Magic-crit pair, first map. Same layout as physical crit.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Attacker magic crit
                        base.attackerMagicCrit = new HashMap<>(0);
                        int attackerMagicCritLength = CommonUtils.unpackSize(inputStream);
                        List<Integer> attackerMagicCritKeys = new ArrayList<>();
                        for (int i = 0; i < attackerMagicCritLength; i++) {
                            attackerMagicCritKeys.add(CommonUtils.unpackInt(inputStream));
                        }
                        List<Float> attackerMagicCritValues = new ArrayList<>();
                        for (int i = 0; i < attackerMagicCritLength; i++) {
                            attackerMagicCritValues.add(CommonUtils.unpackFloat(inputStream));
                        }
                        for (int i = 0; i < attackerMagicCritLength; i++) {
                            base.attackerMagicCrit.put(attackerMagicCritKeys.get(i), attackerMagicCritValues.get(i));
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // Defender magic crit. Its keys form a separate set from the map above and are not
                // checked against it.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Defender magic crit
                        base.defenderMagicCrit = new HashMap<>(0);
                        int defenderMagicCritLength = CommonUtils.unpackSize(inputStream);
                        List<Integer> defenderMagicCritKeys = new ArrayList<>();
                        for (int i = 0; i < defenderMagicCritLength; i++) {
                            defenderMagicCritKeys.add(CommonUtils.unpackInt(inputStream));
                        }
                        List<Float> defenderMagicCritValues = new ArrayList<>();
                        for (int i = 0; i < defenderMagicCritLength; i++) {
                            defenderMagicCritValues.add(CommonUtils.unpackFloat(inputStream));
                        }
                        for (int i = 0; i < defenderMagicCritLength; i++) {
                            base.defenderMagicCrit.put(defenderMagicCritKeys.get(i), defenderMagicCritValues.get(i));
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // HP-regen pair, first map.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Attacker HP regen
                        base.attackerHPRegen = new HashMap<>(0);
                        int attackerHPRegenLength = CommonUtils.unpackSize(inputStream);
                        List<Integer> attackerHPRegenKeys = new ArrayList<>();
                        for (int i = 0; i < attackerHPRegenLength; i++) {
                            attackerHPRegenKeys.add(CommonUtils.unpackInt(inputStream));
                        }
                        List<Float> attackerHPRegenValues = new ArrayList<>();
                        for (int i = 0; i < attackerHPRegenLength; i++) {
                            attackerHPRegenValues.add(CommonUtils.unpackFloat(inputStream));
                        }
                        for (int i = 0; i < attackerHPRegenLength; i++) {
                            base.attackerHPRegen.put(attackerHPRegenKeys.get(i), attackerHPRegenValues.get(i));
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // Defender HP regen. Keys and values are joined by index only after both blocks
                // are read.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Defender HP regen
                        base.defenderHPRegen = new HashMap<>(0);
                        int defenderHPRegenLength = CommonUtils.unpackSize(inputStream);
                        List<Integer> defenderHPRegenKeys = new ArrayList<>();
                        for (int i = 0; i < defenderHPRegenLength; i++) {
                            defenderHPRegenKeys.add(CommonUtils.unpackInt(inputStream));
                        }
                        List<Float> defenderHPRegenValues = new ArrayList<>();
                        for (int i = 0; i < defenderHPRegenLength; i++) {
                            defenderHPRegenValues.add(CommonUtils.unpackFloat(inputStream));
                        }
                        for (int i = 0; i < defenderHPRegenLength; i++) {
                            base.defenderHPRegen.put(defenderHPRegenKeys.get(i), defenderHPRegenValues.get(i));
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // Energy-regen pair, first map.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Attacker energy regen
                        base.attackerEnergyRegen = new HashMap<>(0);
                        int attackerEnergyRegenLength = CommonUtils.unpackSize(inputStream);
                        List<Integer> attackerEnergyRegenKeys = new ArrayList<>();
                        for (int i = 0; i < attackerEnergyRegenLength; i++) {
                            attackerEnergyRegenKeys.add(CommonUtils.unpackInt(inputStream));
                        }
                        List<Float> attackerEnergyRegenValues = new ArrayList<>();
                        for (int i = 0; i < attackerEnergyRegenLength; i++) {
                            attackerEnergyRegenValues.add(CommonUtils.unpackFloat(inputStream));
                        }
                        for (int i = 0; i < attackerEnergyRegenLength; i++) {
                            base.attackerEnergyRegen.put(attackerEnergyRegenKeys.get(i),
                                    attackerEnergyRegenValues.get(i));
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // Defender energy regen, just before the life-steal pair.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Defender energy regen
                        base.defenderEnergyRegen = new HashMap<>(0);
                        int defenderEnergyRegenLength = CommonUtils.unpackSize(inputStream);
                        List<Integer> defenderEnergyRegenKeys = new ArrayList<>();
                        for (int i = 0; i < defenderEnergyRegenLength; i++) {
                            defenderEnergyRegenKeys.add(CommonUtils.unpackInt(inputStream));
                        }
                        List<Float> defenderEnergyRegenValues = new ArrayList<>();
                        for (int i = 0; i < defenderEnergyRegenLength; i++) {
                            defenderEnergyRegenValues.add(CommonUtils.unpackFloat(inputStream));
                        }
                        for (int i = 0; i < defenderEnergyRegenLength; i++) {
                            base.defenderEnergyRegen.put(defenderEnergyRegenKeys.get(i),
                                    defenderEnergyRegenValues.get(i));
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // Life-steal-rating pair, first map: int keys, float values.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Attacker life steal rating
                        base.attackerLifeStealRating = new HashMap<>(0);
                        int attackerLifeStealRatingLength = CommonUtils.unpackSize(inputStream);
                        List<Integer> attackerLifeStealRatingKeys = new ArrayList<>();
                        for (int i = 0; i < attackerLifeStealRatingLength; i++) {
                            attackerLifeStealRatingKeys.add(CommonUtils.unpackInt(inputStream));
                        }
                        List<Float> attackerLifeStealRatingValues = new ArrayList<>();
                        for (int i = 0; i < attackerLifeStealRatingLength; i++) {
                            attackerLifeStealRatingValues.add(CommonUtils.unpackFloat(inputStream));
                        }
                        for (int i = 0; i < attackerLifeStealRatingLength; i++) {
                            base.attackerLifeStealRating.put(attackerLifeStealRatingKeys.get(i),
                                    attackerLifeStealRatingValues.get(i));
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // Defender life-steal rating. If the reader reports no bytes left, this and every
                // later map keep their values.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Defender life steal rating
                        base.defenderLifeStealRating = new HashMap<>(0);
                        int defenderLifeStealRatingLength = CommonUtils.unpackSize(inputStream);
                        List<Integer> defenderLifeStealRatingKeys = new ArrayList<>();
                        for (int i = 0; i < defenderLifeStealRatingLength; i++) {
                            defenderLifeStealRatingKeys.add(CommonUtils.unpackInt(inputStream));
                        }
                        List<Float> defenderLifeStealRatingValues = new ArrayList<>();
                        for (int i = 0; i < defenderLifeStealRatingLength; i++) {
                            defenderLifeStealRatingValues.add(CommonUtils.unpackFloat(inputStream));
                        }
                        for (int i = 0; i < defenderLifeStealRatingLength; i++) {
                            base.defenderLifeStealRating.put(defenderLifeStealRatingKeys.get(i),
                                    defenderLifeStealRatingValues.get(i));
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // Dodge pair, first map.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Attacker dodge
                        base.attackerDodge = new HashMap<>(0);
                        int attackerDodgeLength = CommonUtils.unpackSize(inputStream);
                        List<Integer> attackerDodgeKeys = new ArrayList<>();
                        for (int i = 0; i < attackerDodgeLength; i++) {
                            attackerDodgeKeys.add(CommonUtils.unpackInt(inputStream));
                        }
                        List<Float> attackerDodgeValues = new ArrayList<>();
                        for (int i = 0; i < attackerDodgeLength; i++) {
                            attackerDodgeValues.add(CommonUtils.unpackFloat(inputStream));
                        }
                        for (int i = 0; i < attackerDodgeLength; i++) {
                            base.attackerDodge.put(attackerDodgeKeys.get(i), attackerDodgeValues.get(i));
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // Defender dodge. Paired with the map above only by its position in the stream.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Defender dodge
                        base.defenderDodge = new HashMap<>(0);
                        int defenderDodgeLength = CommonUtils.unpackSize(inputStream);
                        List<Integer> defenderDodgeKeys = new ArrayList<>();
                        for (int i = 0; i < defenderDodgeLength; i++) {
                            defenderDodgeKeys.add(CommonUtils.unpackInt(inputStream));
                        }
                        List<Float> defenderDodgeValues = new ArrayList<>();
                        for (int i = 0; i < defenderDodgeLength; i++) {
                            defenderDodgeValues.add(CommonUtils.unpackFloat(inputStream));
                        }
                        for (int i = 0; i < defenderDodgeLength; i++) {
                            base.defenderDodge.put(defenderDodgeKeys.get(i), defenderDodgeValues.get(i));
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // Pair for ignoring magic resistance, first map.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Attacker ignore magic resistance
                        base.attackerIgnoreMagicResistance = new HashMap<>(0);
                        int attackerIgnoreMagicResistanceLength = CommonUtils.unpackSize(inputStream);
                        List<Integer> attackerIgnoreMagicResistanceKeys = new ArrayList<>();
                        for (int i = 0; i < attackerIgnoreMagicResistanceLength; i++) {
                            attackerIgnoreMagicResistanceKeys.add(CommonUtils.unpackInt(inputStream));
                        }
                        List<Float> attackerIgnoreMagicResistanceValues = new ArrayList<>();
                        for (int i = 0; i < attackerIgnoreMagicResistanceLength; i++) {
                            attackerIgnoreMagicResistanceValues.add(CommonUtils.unpackFloat(inputStream));
                        }
                        for (int i = 0; i < attackerIgnoreMagicResistanceLength; i++) {
                            base.attackerIgnoreMagicResistance.put(attackerIgnoreMagicResistanceKeys.get(i),
                                    attackerIgnoreMagicResistanceValues.get(i));
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // Defender counterpart of the map above.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Defender ignore magic resistance
                        base.defenderIgnoreMagicResistance = new HashMap<>(0);
                        int defenderIgnoreMagicResistanceLength = CommonUtils.unpackSize(inputStream);
                        List<Integer> defenderIgnoreMagicResistanceKeys = new ArrayList<>();
                        for (int i = 0; i < defenderIgnoreMagicResistanceLength; i++) {
                            defenderIgnoreMagicResistanceKeys.add(CommonUtils.unpackInt(inputStream));
                        }
                        List<Float> defenderIgnoreMagicResistanceValues = new ArrayList<>();
                        for (int i = 0; i < defenderIgnoreMagicResistanceLength; i++) {
                            defenderIgnoreMagicResistanceValues.add(CommonUtils.unpackFloat(inputStream));
                        }
                        for (int i = 0; i < defenderIgnoreMagicResistanceLength; i++) {
                            base.defenderIgnoreMagicResistance.put(defenderIgnoreMagicResistanceKeys.get(i),
                                    defenderIgnoreMagicResistanceValues.get(i));
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // Improve-healing pair, first map.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Attacker improve healing
                        base.attackerImproveHealing = new HashMap<>(0);
                        int attackerImproveHealingLength = CommonUtils.unpackSize(inputStream);
                        List<Integer> attackerImproveHealingKeys = new ArrayList<>();
                        for (int i = 0; i < attackerImproveHealingLength; i++) {
                            attackerImproveHealingKeys.add(CommonUtils.unpackInt(inputStream));
                        }
                        List<Float> attackerImproveHealingValues = new ArrayList<>();
                        for (int i = 0; i < attackerImproveHealingLength; i++) {
                            attackerImproveHealingValues.add(CommonUtils.unpackFloat(inputStream));
                        }
                        for (int i = 0; i < attackerImproveHealingLength; i++) {
                            base.attackerImproveHealing.put(attackerImproveHealingKeys.get(i),
                                    attackerImproveHealingValues.get(i));
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // Defender improve healing. A repeated key keeps its last value.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Defender improve healing
                        base.defenderImproveHealing = new HashMap<>(0);
                        int defenderImproveHealingLength = CommonUtils.unpackSize(inputStream);
                        List<Integer> defenderImproveHealingKeys = new ArrayList<>();
                        for (int i = 0; i < defenderImproveHealingLength; i++) {
                            defenderImproveHealingKeys.add(CommonUtils.unpackInt(inputStream));
                        }
                        List<Float> defenderImproveHealingValues = new ArrayList<>();
                        for (int i = 0; i < defenderImproveHealingLength; i++) {
                            defenderImproveHealingValues.add(CommonUtils.unpackFloat(inputStream));
                        }
                        for (int i = 0; i < defenderImproveHealingLength; i++) {
                            base.defenderImproveHealing.put(defenderImproveHealingKeys.get(i),
                                    defenderImproveHealingValues.get(i));
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // Armor-penetration pair, first map.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Attacker armor penetration
                        base.attackerArmorPenetration = new HashMap<>(0);
                        int attackerArmorPenetrationLength = CommonUtils.unpackSize(inputStream);
                        List<Integer> attackerArmorPenetrationKeys = new ArrayList<>();
                        for (int i = 0; i < attackerArmorPenetrationLength; i++) {
                            attackerArmorPenetrationKeys.add(CommonUtils.unpackInt(inputStream));
                        }
                        List<Float> attackerArmorPenetrationValues = new ArrayList<>();
                        for (int i = 0; i < attackerArmorPenetrationLength; i++) {
                            attackerArmorPenetrationValues.add(CommonUtils.unpackFloat(inputStream));
                        }
                        for (int i = 0; i < attackerArmorPenetrationLength; i++) {
                            base.attackerArmorPenetration.put(attackerArmorPenetrationKeys.get(i),
                                    attackerArmorPenetrationValues.get(i));
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // Defender armor penetration.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Defender armor penetration
                        base.defenderArmorPenetration = new HashMap<>(0);
                        int defenderArmorPenetrationLength = CommonUtils.unpackSize(inputStream);
                        List<Integer> defenderArmorPenetrationKeys = new ArrayList<>();
                        for (int i = 0; i < defenderArmorPenetrationLength; i++) {
                            defenderArmorPenetrationKeys.add(CommonUtils.unpackInt(inputStream));
                        }
                        List<Float> defenderArmorPenetrationValues = new ArrayList<>();
                        for (int i = 0; i < defenderArmorPenetrationLength; i++) {
                            defenderArmorPenetrationValues.add(CommonUtils.unpackFloat(inputStream));
                        }
                        for (int i = 0; i < defenderArmorPenetrationLength; i++) {
                            base.defenderArmorPenetration.put(defenderArmorPenetrationKeys.get(i),
                                    defenderArmorPenetrationValues.get(i));
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // Energy-consumption-reduction pair, first map: same count, keys, values layout.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Attacker energy consumption reduction
                        base.attackerEnergyConsumptionReduction = new HashMap<>(0);
                        int attackerEnergyConsumptionReductionLength = CommonUtils.unpackSize(inputStream);
                        List<Integer> attackerEnergyConsumptionReductionKeys = new ArrayList<>();
                        for (int i = 0; i < attackerEnergyConsumptionReductionLength; i++) {
                            attackerEnergyConsumptionReductionKeys.add(CommonUtils.unpackInt(inputStream));
                        }
                        List<Float> attackerEnergyConsumptionReductionValues = new ArrayList<>();
                        for (int i = 0; i < attackerEnergyConsumptionReductionLength; i++) {
                            attackerEnergyConsumptionReductionValues.add(CommonUtils.unpackFloat(inputStream));
                        }
                        for (int i = 0; i < attackerEnergyConsumptionReductionLength; i++) {
                            base.attackerEnergyConsumptionReduction.put(attackerEnergyConsumptionReductionKeys.get(i),
                                    attackerEnergyConsumptionReductionValues.get(i));
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // Defender energy consumption reduction. It is read before the strength, agility
                // and intellect pairs.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Defender energy consumption reduction
                        base.defenderEnergyConsumptionReduction = new HashMap<>(0);
                        int defenderEnergyConsumptionReductionLength = CommonUtils.unpackSize(inputStream);
                        List<Integer> defenderEnergyConsumptionReductionKeys = new ArrayList<>();
                        for (int i = 0; i < defenderEnergyConsumptionReductionLength; i++) {
                            defenderEnergyConsumptionReductionKeys.add(CommonUtils.unpackInt(inputStream));
                        }
                        List<Float> defenderEnergyConsumptionReductionValues = new ArrayList<>();
                        for (int i = 0; i < defenderEnergyConsumptionReductionLength; i++) {
                            defenderEnergyConsumptionReductionValues.add(CommonUtils.unpackFloat(inputStream));
                        }
                        for (int i = 0; i < defenderEnergyConsumptionReductionLength; i++) {
                            base.defenderEnergyConsumptionReduction.put(defenderEnergyConsumptionReductionKeys.get(i),
                                    defenderEnergyConsumptionReductionValues.get(i));
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // Strength pair, first map.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Attacker strength
                        base.attackerStrength = new HashMap<>(0);
                        int attackerStrengthLength = CommonUtils.unpackSize(inputStream);
                        List<Integer> attackerStrengthKeys = new ArrayList<>();
                        for (int i = 0; i < attackerStrengthLength; i++) {
                            attackerStrengthKeys.add(CommonUtils.unpackInt(inputStream));
                        }
                        List<Float> attackerStrengthValues = new ArrayList<>();
                        for (int i = 0; i < attackerStrengthLength; i++) {
                            attackerStrengthValues.add(CommonUtils.unpackFloat(inputStream));
                        }
                        for (int i = 0; i < attackerStrengthLength; i++) {
                            base.attackerStrength.put(attackerStrengthKeys.get(i), attackerStrengthValues.get(i));
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // Defender strength.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Defender strength
                        base.defenderStrength = new HashMap<>(0);
                        int defenderStrengthLength = CommonUtils.unpackSize(inputStream);
                        List<Integer> defenderStrengthKeys = new ArrayList<>();
                        for (int i = 0; i < defenderStrengthLength; i++) {
                            defenderStrengthKeys.add(CommonUtils.unpackInt(inputStream));
                        }
                        List<Float> defenderStrengthValues = new ArrayList<>();
                        for (int i = 0; i < defenderStrengthLength; i++) {
                            defenderStrengthValues.add(CommonUtils.unpackFloat(inputStream));
                        }
                        for (int i = 0; i < defenderStrengthLength; i++) {
                            base.defenderStrength.put(defenderStrengthKeys.get(i), defenderStrengthValues.get(i));
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // Agility pair, first map.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Attacker agility
                        base.attackerAgility = new HashMap<>(0);
                        int attackerAgilityLength = CommonUtils.unpackSize(inputStream);
                        List<Integer> attackerAgilityKeys = new ArrayList<>();
                        for (int i = 0; i < attackerAgilityLength; i++) {
                            attackerAgilityKeys.add(CommonUtils.unpackInt(inputStream));
                        }
                        List<Float> attackerAgilityValues = new ArrayList<>();
                        for (int i = 0; i < attackerAgilityLength; i++) {
                            attackerAgilityValues.add(CommonUtils.unpackFloat(inputStream));
                        }
                        for (int i = 0; i < attackerAgilityLength; i++) {
                            base.attackerAgility.put(attackerAgilityKeys.get(i), attackerAgilityValues.get(i));
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // Defender agility.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Defender agility
                        base.defenderAgility = new HashMap<>(0);
                        int defenderAgilityLength = CommonUtils.unpackSize(inputStream);
                        List<Integer> defenderAgilityKeys = new ArrayList<>();
                        for (int i = 0; i < defenderAgilityLength; i++) {
                            defenderAgilityKeys.add(CommonUtils.unpackInt(inputStream));
                        }
                        List<Float> defenderAgilityValues = new ArrayList<>();
                        for (int i = 0; i < defenderAgilityLength; i++) {
                            defenderAgilityValues.add(CommonUtils.unpackFloat(inputStream));
                        }
                        for (int i = 0; i < defenderAgilityLength; i++) {
                            base.defenderAgility.put(defenderAgilityKeys.get(i), defenderAgilityValues.get(i));
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // Intellect pair, first map.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Attacker intellect
                        base.attackerIntellect = new HashMap<>(0);
                        int attackerIntellectLength = CommonUtils.unpackSize(inputStream);
                        List<Integer> attackerIntellectKeys = new ArrayList<>();
                        for (int i = 0; i < attackerIntellectLength; i++) {
                            attackerIntellectKeys.add(CommonUtils.unpackInt(inputStream));
                        }
                        List<Float> attackerIntellectValues = new ArrayList<>();
                        for (int i = 0; i < attackerIntellectLength; i++) {
                            attackerIntellectValues.add(CommonUtils.unpackFloat(inputStream));
                        }
                        for (int i = 0; i < attackerIntellectLength; i++) {
                            base.attackerIntellect.put(attackerIntellectKeys.get(i), attackerIntellectValues.get(i));
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // Defender intellect. This closes the run of three primary-stat pairs.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Defender intellect
                        base.defenderIntellect = new HashMap<>(0);
                        int defenderIntellectLength = CommonUtils.unpackSize(inputStream);
                        List<Integer> defenderIntellectKeys = new ArrayList<>();
                        for (int i = 0; i < defenderIntellectLength; i++) {
                            defenderIntellectKeys.add(CommonUtils.unpackInt(inputStream));
                        }
                        List<Float> defenderIntellectValues = new ArrayList<>();
                        for (int i = 0; i < defenderIntellectLength; i++) {
                            defenderIntellectValues.add(CommonUtils.unpackFloat(inputStream));
                        }
                        for (int i = 0; i < defenderIntellectLength; i++) {
                            base.defenderIntellect.put(defenderIntellectKeys.get(i), defenderIntellectValues.get(i));
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // Reduced-crit-damage pair, first map.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Attacker reduced crit damage
                        base.attackerReducedCritDamage = new HashMap<>(0);
                        int attackerReducedCritDamageLength = CommonUtils.unpackSize(inputStream);
                        List<Integer> attackerReducedCritDamageKeys = new ArrayList<>();
                        for (int i = 0; i < attackerReducedCritDamageLength; i++) {
                            attackerReducedCritDamageKeys.add(CommonUtils.unpackInt(inputStream));
                        }
                        List<Float> attackerReducedCritDamageValues = new ArrayList<>();
                        for (int i = 0; i < attackerReducedCritDamageLength; i++) {
                            attackerReducedCritDamageValues.add(CommonUtils.unpackFloat(inputStream));
                        }
                        for (int i = 0; i < attackerReducedCritDamageLength; i++) {
                            base.attackerReducedCritDamage.put(attackerReducedCritDamageKeys.get(i),
                                    attackerReducedCritDamageValues.get(i));
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // Defender reduced crit damage.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Defender reduced crit damage
                        base.defenderReducedCritDamage = new HashMap<>(0);
                        int defenderReducedCritDamageLength = CommonUtils.unpackSize(inputStream);
                        List<Integer> defenderReducedCritDamageKeys = new ArrayList<>();
                        for (int i = 0; i < defenderReducedCritDamageLength; i++) {
                            defenderReducedCritDamageKeys.add(CommonUtils.unpackInt(inputStream));
                        }
                        List<Float> defenderReducedCritDamageValues = new ArrayList<>();
                        for (int i = 0; i < defenderReducedCritDamageLength; i++) {
                            defenderReducedCritDamageValues.add(CommonUtils.unpackFloat(inputStream));
                        }
                        for (int i = 0; i < defenderReducedCritDamageLength; i++) {
                            base.defenderReducedCritDamage.put(defenderReducedCritDamageKeys.get(i),
                                    defenderReducedCritDamageValues.get(i));
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // Accuracy pair, first map.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Attacker accuracy
                        base.attackerAccuracy = new HashMap<>(0);
                        int attackerAccuracyLength = CommonUtils.unpackSize(inputStream);
                        List<Integer> attackerAccuracyKeys = new ArrayList<>();
                        for (int i = 0; i < attackerAccuracyLength; i++) {
                            attackerAccuracyKeys.add(CommonUtils.unpackInt(inputStream));
                        }
                        List<Float> attackerAccuracyValues = new ArrayList<>();
                        for (int i = 0; i < attackerAccuracyLength; i++) {
                            attackerAccuracyValues.add(CommonUtils.unpackFloat(inputStream));
                        }
                        for (int i = 0; i < attackerAccuracyLength; i++) {
                            base.attackerAccuracy.put(attackerAccuracyKeys.get(i), attackerAccuracyValues.get(i));
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // Defender accuracy.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Defender accuracy
                        base.defenderAccuracy = new HashMap<>(0);
                        int defenderAccuracyLength = CommonUtils.unpackSize(inputStream);
                        List<Integer> defenderAccuracyKeys = new ArrayList<>();
                        for (int i = 0; i < defenderAccuracyLength; i++) {
                            defenderAccuracyKeys.add(CommonUtils.unpackInt(inputStream));
                        }
                        List<Float> defenderAccuracyValues = new ArrayList<>();
                        for (int i = 0; i < defenderAccuracyLength; i++) {
                            defenderAccuracyValues.add(CommonUtils.unpackFloat(inputStream));
                        }
                        for (int i = 0; i < defenderAccuracyLength; i++) {
                            base.defenderAccuracy.put(defenderAccuracyKeys.get(i), defenderAccuracyValues.get(i));
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // Fury pair, first map.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Attacker fury
                        base.attackerFury = new HashMap<>(0);
                        int attackerFuryLength = CommonUtils.unpackSize(inputStream);
                        List<Integer> attackerFuryKeys = new ArrayList<>();
                        for (int i = 0; i < attackerFuryLength; i++) {
                            attackerFuryKeys.add(CommonUtils.unpackInt(inputStream));
                        }
                        List<Float> attackerFuryValues = new ArrayList<>();
                        for (int i = 0; i < attackerFuryLength; i++) {
                            attackerFuryValues.add(CommonUtils.unpackFloat(inputStream));
                        }
                        for (int i = 0; i < attackerFuryLength; i++) {
                            base.attackerFury.put(attackerFuryKeys.get(i), attackerFuryValues.get(i));
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // Defender fury.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Defender fury
                        base.defenderFury = new HashMap<>(0);
                        int defenderFuryLength = CommonUtils.unpackSize(inputStream);
                        List<Integer> defenderFuryKeys = new ArrayList<>();
                        for (int i = 0; i < defenderFuryLength; i++) {
                            defenderFuryKeys.add(CommonUtils.unpackInt(inputStream));
                        }
                        List<Float> defenderFuryValues = new ArrayList<>();
                        for (int i = 0; i < defenderFuryLength; i++) {
                            defenderFuryValues.add(CommonUtils.unpackFloat(inputStream));
                        }
                        for (int i = 0; i < defenderFuryLength; i++) {
                            base.defenderFury.put(defenderFuryKeys.get(i), defenderFuryValues.get(i));
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // Tenacity pair, first map.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Attacker tenacity
                        base.attackerTenacity = new HashMap<>(0);
                        int attackerTenacityLength = CommonUtils.unpackSize(inputStream);
                        List<Integer> attackerTenacityKeys = new ArrayList<>();
                        for (int i = 0; i < attackerTenacityLength; i++) {
                            attackerTenacityKeys.add(CommonUtils.unpackInt(inputStream));
                        }
                        List<Float> attackerTenacityValues = new ArrayList<>();
                        for (int i = 0; i < attackerTenacityLength; i++) {
                            attackerTenacityValues.add(CommonUtils.unpackFloat(inputStream));
                        }
                        for (int i = 0; i < attackerTenacityLength; i++) {
                            base.attackerTenacity.put(attackerTenacityKeys.get(i), attackerTenacityValues.get(i));
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // Defender tenacity.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Defender tenacity
                        base.defenderTenacity = new HashMap<>(0);
                        int defenderTenacityLength = CommonUtils.unpackSize(inputStream);
                        List<Integer> defenderTenacityKeys = new ArrayList<>();
                        for (int i = 0; i < defenderTenacityLength; i++) {
                            defenderTenacityKeys.add(CommonUtils.unpackInt(inputStream));
                        }
                        List<Float> defenderTenacityValues = new ArrayList<>();
                        for (int i = 0; i < defenderTenacityLength; i++) {
                            defenderTenacityValues.add(CommonUtils.unpackFloat(inputStream));
                        }
                        for (int i = 0; i < defenderTenacityLength; i++) {
                            base.defenderTenacity.put(defenderTenacityKeys.get(i), defenderTenacityValues.get(i));
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // Longer-disables pair, first map.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Attacker longer disables
                        base.attackerLongerDisables = new HashMap<>(0);
                        int attackerLongerDisablesLength = CommonUtils.unpackSize(inputStream);
                        List<Integer> attackerLongerDisablesKeys = new ArrayList<>();
                        for (int i = 0; i < attackerLongerDisablesLength; i++) {
                            attackerLongerDisablesKeys.add(CommonUtils.unpackInt(inputStream));
                        }
                        List<Float> attackerLongerDisablesValues = new ArrayList<>();
                        for (int i = 0; i < attackerLongerDisablesLength; i++) {
                            attackerLongerDisablesValues.add(CommonUtils.unpackFloat(inputStream));
                        }
                        for (int i = 0; i < attackerLongerDisablesLength; i++) {
                            base.attackerLongerDisables.put(attackerLongerDisablesKeys.get(i),
                                    attackerLongerDisablesValues.get(i));
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // Defender longer disables.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Defender longer disables
                        base.defenderLongerDisables = new HashMap<>(0);
                        int defenderLongerDisablesLength = CommonUtils.unpackSize(inputStream);
                        List<Integer> defenderLongerDisablesKeys = new ArrayList<>();
                        for (int i = 0; i < defenderLongerDisablesLength; i++) {
                            defenderLongerDisablesKeys.add(CommonUtils.unpackInt(inputStream));
                        }
                        List<Float> defenderLongerDisablesValues = new ArrayList<>();
                        for (int i = 0; i < defenderLongerDisablesLength; i++) {
                            defenderLongerDisablesValues.add(CommonUtils.unpackFloat(inputStream));
                        }
                        for (int i = 0; i < defenderLongerDisablesLength; i++) {
                            base.defenderLongerDisables.put(defenderLongerDisablesKeys.get(i),
                                    defenderLongerDisablesValues.get(i));
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // Expertise pair, first map.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Attacker expertise
                        base.attackerExpertise = new HashMap<>(0);
                        int attackerExpertiseLength = CommonUtils.unpackSize(inputStream);
                        List<Integer> attackerExpertiseKeys = new ArrayList<>();
                        for (int i = 0; i < attackerExpertiseLength; i++) {
                            attackerExpertiseKeys.add(CommonUtils.unpackInt(inputStream));
                        }
                        List<Float> attackerExpertiseValues = new ArrayList<>();
                        for (int i = 0; i < attackerExpertiseLength; i++) {
                            attackerExpertiseValues.add(CommonUtils.unpackFloat(inputStream));
                        }
                        for (int i = 0; i < attackerExpertiseLength; i++) {
                            base.attackerExpertise.put(attackerExpertiseKeys.get(i), attackerExpertiseValues.get(i));
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // Defender expertise.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Defender expertise
                        base.defenderExpertise = new HashMap<>(0);
                        int defenderExpertiseLength = CommonUtils.unpackSize(inputStream);
                        List<Integer> defenderExpertiseKeys = new ArrayList<>();
                        for (int i = 0; i < defenderExpertiseLength; i++) {
                            defenderExpertiseKeys.add(CommonUtils.unpackInt(inputStream));
                        }
                        List<Float> defenderExpertiseValues = new ArrayList<>();
                        for (int i = 0; i < defenderExpertiseLength; i++) {
                            defenderExpertiseValues.add(CommonUtils.unpackFloat(inputStream));
                        }
                        for (int i = 0; i < defenderExpertiseLength; i++) {
                            base.defenderExpertise.put(defenderExpertiseKeys.get(i), defenderExpertiseValues.get(i));
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // Movement-speed-modifier pair, first map. Values are stored as sent, with no
                // clamp.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Attacker movement speed modifier
                        base.attackerMovementSpeedModifier = new HashMap<>(0);
                        int attackerMovementSpeedModifierLength = CommonUtils.unpackSize(inputStream);
                        List<Integer> attackerMovementSpeedModifierKeys = new ArrayList<>();
                        for (int i = 0; i < attackerMovementSpeedModifierLength; i++) {
                            attackerMovementSpeedModifierKeys.add(CommonUtils.unpackInt(inputStream));
                        }
                        List<Float> attackerMovementSpeedModifierValues = new ArrayList<>();
                        for (int i = 0; i < attackerMovementSpeedModifierLength; i++) {
                            attackerMovementSpeedModifierValues.add(CommonUtils.unpackFloat(inputStream));
                        }
                        for (int i = 0; i < attackerMovementSpeedModifierLength; i++) {
                            base.attackerMovementSpeedModifier.put(attackerMovementSpeedModifierKeys.get(i),
                                    attackerMovementSpeedModifierValues.get(i));
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // Defender movement speed modifier.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Defender movement speed modifier
                        base.defenderMovementSpeedModifier = new HashMap<>(0);
                        int defenderMovementSpeedModifierLength = CommonUtils.unpackSize(inputStream);
                        List<Integer> defenderMovementSpeedModifierKeys = new ArrayList<>();
                        for (int i = 0; i < defenderMovementSpeedModifierLength; i++) {
                            defenderMovementSpeedModifierKeys.add(CommonUtils.unpackInt(inputStream));
                        }
                        List<Float> defenderMovementSpeedModifierValues = new ArrayList<>();
                        for (int i = 0; i < defenderMovementSpeedModifierLength; i++) {
                            defenderMovementSpeedModifierValues.add(CommonUtils.unpackFloat(inputStream));
                        }
                        for (int i = 0; i < defenderMovementSpeedModifierLength; i++) {
                            base.defenderMovementSpeedModifier.put(defenderMovementSpeedModifierKeys.get(i),
                                    defenderMovementSpeedModifierValues.get(i));
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // Attack-speed-modifier pair, first map.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Attacker attack speed modifier
                        base.attackerAttackSpeedModifier = new HashMap<>(0);
                        int attackerAttackSpeedModifierLength = CommonUtils.unpackSize(inputStream);
                        List<Integer> attackerAttackSpeedModifierKeys = new ArrayList<>();
                        for (int i = 0; i < attackerAttackSpeedModifierLength; i++) {
                            attackerAttackSpeedModifierKeys.add(CommonUtils.unpackInt(inputStream));
                        }
                        List<Float> attackerAttackSpeedModifierValues = new ArrayList<>();
                        for (int i = 0; i < attackerAttackSpeedModifierLength; i++) {
                            attackerAttackSpeedModifierValues.add(CommonUtils.unpackFloat(inputStream));
                        }
                        for (int i = 0; i < attackerAttackSpeedModifierLength; i++) {
                            base.attackerAttackSpeedModifier.put(attackerAttackSpeedModifierKeys.get(i),
                                    attackerAttackSpeedModifierValues.get(i));
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // Defender attack speed modifier.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Defender attack speed modifier
                        base.defenderAttackSpeedModifier = new HashMap<>(0);
                        int defenderAttackSpeedModifierLength = CommonUtils.unpackSize(inputStream);
                        List<Integer> defenderAttackSpeedModifierKeys = new ArrayList<>();
                        for (int i = 0; i < defenderAttackSpeedModifierLength; i++) {
                            defenderAttackSpeedModifierKeys.add(CommonUtils.unpackInt(inputStream));
                        }
                        List<Float> defenderAttackSpeedModifierValues = new ArrayList<>();
                        for (int i = 0; i < defenderAttackSpeedModifierLength; i++) {
                            defenderAttackSpeedModifierValues.add(CommonUtils.unpackFloat(inputStream));
                        }
                        for (int i = 0; i < defenderAttackSpeedModifierLength; i++) {
                            base.defenderAttackSpeedModifier.put(defenderAttackSpeedModifierKeys.get(i),
                                    defenderAttackSpeedModifierValues.get(i));
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // Cooldown-reduction pair, first map.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Attacker cooldown reduction
                        base.attackerCooldownReduction = new HashMap<>(0);
                        int attackerCooldownReductionLength = CommonUtils.unpackSize(inputStream);
                        List<Integer> attackerCooldownReductionKeys = new ArrayList<>();
                        for (int i = 0; i < attackerCooldownReductionLength; i++) {
                            attackerCooldownReductionKeys.add(CommonUtils.unpackInt(inputStream));
                        }
                        List<Float> attackerCooldownReductionValues = new ArrayList<>();
                        for (int i = 0; i < attackerCooldownReductionLength; i++) {
                            attackerCooldownReductionValues.add(CommonUtils.unpackFloat(inputStream));
                        }
                        for (int i = 0; i < attackerCooldownReductionLength; i++) {
                            base.attackerCooldownReduction.put(attackerCooldownReductionKeys.get(i),
                                    attackerCooldownReductionValues.get(i));
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // Defender cooldown reduction.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Defender cooldown reduction
                        base.defenderCooldownReduction = new HashMap<>(0);
                        int defenderCooldownReductionLength = CommonUtils.unpackSize(inputStream);
                        List<Integer> defenderCooldownReductionKeys = new ArrayList<>();
                        for (int i = 0; i < defenderCooldownReductionLength; i++) {
                            defenderCooldownReductionKeys.add(CommonUtils.unpackInt(inputStream));
                        }
                        List<Float> defenderCooldownReductionValues = new ArrayList<>();
                        for (int i = 0; i < defenderCooldownReductionLength; i++) {
                            defenderCooldownReductionValues.add(CommonUtils.unpackFloat(inputStream));
                        }
                        for (int i = 0; i < defenderCooldownReductionLength; i++) {
                            base.defenderCooldownReduction.put(defenderCooldownReductionKeys.get(i),
                                    defenderCooldownReductionValues.get(i));
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // Larger-shields pair, first map.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Attacker larger shields
                        base.attackerLargerShields = new HashMap<>(0);
                        int attackerLargerShieldsLength = CommonUtils.unpackSize(inputStream);
                        List<Integer> attackerLargerShieldsKeys = new ArrayList<>();
                        for (int i = 0; i < attackerLargerShieldsLength; i++) {
                            attackerLargerShieldsKeys.add(CommonUtils.unpackInt(inputStream));
                        }
                        List<Float> attackerLargerShieldsValues = new ArrayList<>();
                        for (int i = 0; i < attackerLargerShieldsLength; i++) {
                            attackerLargerShieldsValues.add(CommonUtils.unpackFloat(inputStream));
                        }
                        for (int i = 0; i < attackerLargerShieldsLength; i++) {
                            base.attackerLargerShields.put(attackerLargerShieldsKeys.get(i),
                                    attackerLargerShieldsValues.get(i));
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // Defender larger shields.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Defender larger shields
                        base.defenderLargerShields = new HashMap<>(0);
                        int defenderLargerShieldsLength = CommonUtils.unpackSize(inputStream);
                        List<Integer> defenderLargerShieldsKeys = new ArrayList<>();
                        for (int i = 0; i < defenderLargerShieldsLength; i++) {
                            defenderLargerShieldsKeys.add(CommonUtils.unpackInt(inputStream));
                        }
                        List<Float> defenderLargerShieldsValues = new ArrayList<>();
                        for (int i = 0; i < defenderLargerShieldsLength; i++) {
                            defenderLargerShieldsValues.add(CommonUtils.unpackFloat(inputStream));
                        }
                        for (int i = 0; i < defenderLargerShieldsLength; i++) {
                            base.defenderLargerShields.put(defenderLargerShieldsKeys.get(i),
                                    defenderLargerShieldsValues.get(i));
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // Longer-shields pair, first map.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Attacker longer shields
                        base.attackerLongerShields = new HashMap<>(0);
                        int attackerLongerShieldsLength = CommonUtils.unpackSize(inputStream);
                        List<Integer> attackerLongerShieldsKeys = new ArrayList<>();
                        for (int i = 0; i < attackerLongerShieldsLength; i++) {
                            attackerLongerShieldsKeys.add(CommonUtils.unpackInt(inputStream));
                        }
                        List<Float> attackerLongerShieldsValues = new ArrayList<>();
                        for (int i = 0; i < attackerLongerShieldsLength; i++) {
                            attackerLongerShieldsValues.add(CommonUtils.unpackFloat(inputStream));
                        }
                        for (int i = 0; i < attackerLongerShieldsLength; i++) {
                            base.attackerLongerShields.put(attackerLongerShieldsKeys.get(i),
                                    attackerLongerShieldsValues.get(i));
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // Defender longer shields.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Defender longer shields
                        base.defenderLongerShields = new HashMap<>(0);
                        int defenderLongerShieldsLength = CommonUtils.unpackSize(inputStream);
                        List<Integer> defenderLongerShieldsKeys = new ArrayList<>();
                        for (int i = 0; i < defenderLongerShieldsLength; i++) {
                            defenderLongerShieldsKeys.add(CommonUtils.unpackInt(inputStream));
                        }
                        List<Float> defenderLongerShieldsValues = new ArrayList<>();
                        for (int i = 0; i < defenderLongerShieldsLength; i++) {
                            defenderLongerShieldsValues.add(CommonUtils.unpackFloat(inputStream));
                        }
                        for (int i = 0; i < defenderLongerShieldsLength; i++) {
                            base.defenderLongerShields.put(defenderLongerShieldsKeys.get(i),
                                    defenderLongerShieldsValues.get(i));
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // Crit-damage-bonus pair, first map.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Attacker crit damage bonus
                        base.attackerCritDamageBonus = new HashMap<>(0);
                        int attackerCritDamageBonusLength = CommonUtils.unpackSize(inputStream);
                        List<Integer> attackerCritDamageBonusKeys = new ArrayList<>();
                        for (int i = 0; i < attackerCritDamageBonusLength; i++) {
                            attackerCritDamageBonusKeys.add(CommonUtils.unpackInt(inputStream));
                        }
                        List<Float> attackerCritDamageBonusValues = new ArrayList<>();
                        for (int i = 0; i < attackerCritDamageBonusLength; i++) {
                            attackerCritDamageBonusValues.add(CommonUtils.unpackFloat(inputStream));
                        }
                        for (int i = 0; i < attackerCritDamageBonusLength; i++) {
                            base.attackerCritDamageBonus.put(attackerCritDamageBonusKeys.get(i),
                                    attackerCritDamageBonusValues.get(i));
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // Defender crit damage bonus.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Defender crit damage bonus
                        base.defenderCritDamageBonus = new HashMap<>(0);
                        int defenderCritDamageBonusLength = CommonUtils.unpackSize(inputStream);
                        List<Integer> defenderCritDamageBonusKeys = new ArrayList<>();
                        for (int i = 0; i < defenderCritDamageBonusLength; i++) {
                            defenderCritDamageBonusKeys.add(CommonUtils.unpackInt(inputStream));
                        }
                        List<Float> defenderCritDamageBonusValues = new ArrayList<>();
                        for (int i = 0; i < defenderCritDamageBonusLength; i++) {
                            defenderCritDamageBonusValues.add(CommonUtils.unpackFloat(inputStream));
                        }
                        for (int i = 0; i < defenderCritDamageBonusLength; i++) {
                            base.defenderCritDamageBonus.put(defenderCritDamageBonusKeys.get(i),
                                    defenderCritDamageBonusValues.get(i));
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // Energy-gain pair, first map.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Attacker energy gain
                        base.attackerEnergyGain = new HashMap<>(0);
                        int attackerEnergyGainLength = CommonUtils.unpackSize(inputStream);
                        List<Integer> attackerEnergyGainKeys = new ArrayList<>();
                        for (int i = 0; i < attackerEnergyGainLength; i++) {
                            attackerEnergyGainKeys.add(CommonUtils.unpackInt(inputStream));
                        }
                        List<Float> attackerEnergyGainValues = new ArrayList<>();
                        for (int i = 0; i < attackerEnergyGainLength; i++) {
                            attackerEnergyGainValues.add(CommonUtils.unpackFloat(inputStream));
                        }
                        for (int i = 0; i < attackerEnergyGainLength; i++) {
                            base.attackerEnergyGain.put(attackerEnergyGainKeys.get(i), attackerEnergyGainValues.get(i));
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // Defender energy gain.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Defender energy gain
                        base.defenderEnergyGain = new HashMap<>(0);
                        int defenderEnergyGainLength = CommonUtils.unpackSize(inputStream);
                        List<Integer> defenderEnergyGainKeys = new ArrayList<>();
                        for (int i = 0; i < defenderEnergyGainLength; i++) {
                            defenderEnergyGainKeys.add(CommonUtils.unpackInt(inputStream));
                        }
                        List<Float> defenderEnergyGainValues = new ArrayList<>();
                        for (int i = 0; i < defenderEnergyGainLength; i++) {
                            defenderEnergyGainValues.add(CommonUtils.unpackFloat(inputStream));
                        }
                        for (int i = 0; i < defenderEnergyGainLength; i++) {
                            base.defenderEnergyGain.put(defenderEnergyGainKeys.get(i), defenderEnergyGainValues.get(i));
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // Magic-vamp pair, first map. Together with the next map, it is the last sub-field
                // of the base section.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Attacker magic vamp
                        base.attackerMagicVamp = new HashMap<>(0);
                        int attackerMagicVampLength = CommonUtils.unpackSize(inputStream);
                        List<Integer> attackerMagicVampKeys = new ArrayList<>();
                        for (int i = 0; i < attackerMagicVampLength; i++) {
                            attackerMagicVampKeys.add(CommonUtils.unpackInt(inputStream));
                        }
                        List<Float> attackerMagicVampValues = new ArrayList<>();
                        for (int i = 0; i < attackerMagicVampLength; i++) {
                            attackerMagicVampValues.add(CommonUtils.unpackFloat(inputStream));
                        }
                        for (int i = 0; i < attackerMagicVampLength; i++) {
                            base.attackerMagicVamp.put(attackerMagicVampKeys.get(i), attackerMagicVampValues.get(i));
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // Defender magic vamp. After it the base region is closed. Any sub-field a newer
                // sender adds after this point is not read here.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Defender magic vamp
                        base.defenderMagicVamp = new HashMap<>(0);
                        int defenderMagicVampLength = CommonUtils.unpackSize(inputStream);
                        List<Integer> defenderMagicVampKeys = new ArrayList<>();
                        for (int i = 0; i < defenderMagicVampLength; i++) {
                            defenderMagicVampKeys.add(CommonUtils.unpackInt(inputStream));
                        }
                        List<Float> defenderMagicVampValues = new ArrayList<>();
                        for (int i = 0; i < defenderMagicVampLength; i++) {
                            defenderMagicVampValues.add(CommonUtils.unpackFloat(inputStream));
                        }
                        for (int i = 0; i < defenderMagicVampLength; i++) {
                            base.defenderMagicVamp.put(defenderMagicVampKeys.get(i), defenderMagicVampValues.get(i));
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }
                // Closes the base region. It is reached only when every sub-field finished without
                // a STOP.
                inputStream.endNested();
                break;
            case STOP:
                return false;
            default:
                break;
            }
        }

        // True covers a complete section, a skipped section and a section cut short because the
        // bytes ran out.
        return true;
    }

    /**
     * Reads the lineup section: one tag, then a nested region holding the hero list and the
     * mercenary type, each behind its own tag. READ, STOP and skip are handled as in the base
     * section.
     */
    @SuppressWarnings("unused")
    protected boolean innerReadFieldAttackerHeroes(PacketReader inputStream) throws IOException {

        // If the stream has no bytes left, the lineup is not touched and the method returns true.
        if (inputStream.available() != 0) {
            switch (shouldReadNext(16, inputStream)) {
            case READ:
                // Pairs with the endNested after the mercenary field. writeData puts
                // attackerHeroes.writeData inside the same kind of region.
                inputStream.beginNested();

                // A new lineup is created before its fields are read, so a skipped sub-field holds
                // HeroLineup's constructor default.
                attackerHeroes = new HeroLineup();

                // The hero list is the first sub-field. It carries its own count and takes one
                // packed ordinal per hero.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        int heroesLength;
                        int heroesHeroType;
                        UnitType heroesHero;

                        // The count also sets the list's initial capacity. A count of 0 leaves an
                        // empty list.
                        heroesLength = CommonUtils.unpackSize(inputStream);

                        // The list is replaced, not appended to, so heroes from an earlier read do
                        // not remain.
                        attackerHeroes.heroes = new ArrayList<>(heroesLength);

                        for (int i = 0; i < heroesLength; i++) {
                            // Heroes
                            heroesHeroType = CommonUtils.unpackInt(inputStream);
                            // A bad ordinal becomes UnitType.DEFAULT, so the list length always
                            // equals the count, even when some entries cannot be mapped. Order and
                            // duplicates are kept as sent.
                            heroesHero =
                                    heroesHeroType < 0 || heroesHeroType >= UnitType.valuesCached().length ? UnitType.DEFAULT
                                            : UnitType.valuesCached()[heroesHeroType];

                            attackerHeroes.heroes.add(heroesHero);
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // Optional second sub-field. If it is skipped, HeroLineup's default mercenary type
                // stays.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // Mercenary type
                        int packedMercenaryType = CommonUtils.unpackInt(inputStream);
                        attackerHeroes.mercenaryType =
                                packedMercenaryType < 0 || packedMercenaryType >= UnitType.valuesCached().length
                                        ? UnitType.DEFAULT : UnitType.valuesCached()[packedMercenaryType];
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }
                // Closes the lineup region. A STOP above returns before reaching this line.
                inputStream.endNested();
                break;
            case STOP:
                return false;
            default:
                break;
            }
        }

        // Returns true unless a STOP was seen at either level.
        return true;
    }

    /**
     * Reads the loot section: a nested region that starts with the drop count, followed by tagged
     * columns over all drops (itemType, resourceType, quantity, wasHeroDrop, rune, tier). The rune
     * column is a nested region of its own with further columns, and rune bonuses open one more
     * nested region. Every column walks drops in list order and, within a drop, runes in list
     * order, which is the order writeData emits.
     */
    @SuppressWarnings("unused")
    protected boolean innerReadFieldLootEarned(PacketReader inputStream) throws IOException {

        // If no bytes remain, lootEarned keeps its previous list.
        if (inputStream.available() != 0) {
            switch (shouldReadNext(16, inputStream)) {
            case READ:
                // The count is read inside this region without a tag of its own. writeData
                // likewise packs the size right after its beginNested.
                inputStream.beginNested();

                // This count sets the size of every per-drop column below. Each of those columns
                // reads exactly this many values.
                int lootEarnedLength = CommonUtils.unpackSize(inputStream);

                // A new list replaces the old one before any column is read. Drops whose columns
                // are skipped are therefore new RewardDrop objects with their constructor
                // defaults.
                lootEarned = new ArrayList<>(lootEarnedLength);

                // Placeholder drops are created first so each column can fill them by position.
                for (int i = 0; i < lootEarnedLength; i++) {
                    lootEarned.add(new com.prirevik.rpg.network.messages.RewardDrop());
                }

                // itemType column: one ordinal per drop. Values outside ItemType.valuesCached()
                // become ItemType.DEFAULT.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        for (com.prirevik.rpg.network.messages.RewardDrop loopObject : lootEarned) {
                            // Item type
                            int packedItemType = CommonUtils.unpackInt(inputStream);
                            loopObject.itemType =
                                    packedItemType < 0 || packedItemType >= ItemType.valuesCached().length ? ItemType.DEFAULT
                                            : ItemType.valuesCached()[packedItemType];
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // resourceType column, with the same clamp to ResourceType.DEFAULT.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        for (com.prirevik.rpg.network.messages.RewardDrop loopObject : lootEarned) {
                            // Resource type
                            int packedResourceType = CommonUtils.unpackInt(inputStream);
                            loopObject.resourceType =
                                    packedResourceType < 0 || packedResourceType >= ResourceType.valuesCached().length ? ResourceType.DEFAULT
                                            : ResourceType.valuesCached()[packedResourceType];
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // quantity column: a raw int per drop, not checked for sign.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        for (com.prirevik.rpg.network.messages.RewardDrop loopObject : lootEarned) {
                            // Quantity
                            loopObject.quantity = CommonUtils.unpackInt(inputStream);
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // wasHeroDrop column: one boolean per drop through unpackBoolean.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        for (com.prirevik.rpg.network.messages.RewardDrop loopObject : lootEarned) {
                            // Was hero drop
                            loopObject.wasHeroDrop = CommonUtils.unpackBoolean(inputStream);
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // Rune column, a nested region. It starts with one size per drop and no tag,
                // followed by tagged rune columns. Example: two drops with sizes 2 and 1 create
                // three RuneData objects. Each rune column then reads three values, two for the
                // first drop and one for the second.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        // This region stays open until after fusionPoints. The bonus values open a
                        // further region inside it.
                        inputStream.beginNested();

                        // The sizes are read for every drop before any rune property. This matches
                        // writeData, which writes all rune counts right after its beginNested.
                        for (com.prirevik.rpg.network.messages.RewardDrop loopObject : lootEarned) {
                            int runeLength = CommonUtils.unpackSize(inputStream);

                            // Each drop's rune list is created only when this column is read. If
                            // the column is skipped, every new RewardDrop keeps its own default
                            // rune value.
                            loopObject.rune = new ArrayList<>(runeLength);

                            for (int i = 0; i < runeLength; i++) {
                                loopObject.rune.add(new RuneData());
                            }
                        }

                        // iD column: a 64-bit value through unpackLong, the only long in this
                        // message.
                        if (inputStream.available() != 0) {
                            switch (shouldReadNext(16, inputStream)) {
                            case READ:
                                for (com.prirevik.rpg.network.messages.RewardDrop loopObject : lootEarned) {
                                    for (RuneData loopObject2 : loopObject.rune) {
                                        // Id
                                        loopObject2.iD = CommonUtils.unpackLong(inputStream);
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                            }
                        }

                        // Rune set type column. Out-of-range ordinals become RuneSetType.DEFAULT.
                        if (inputStream.available() != 0) {
                            switch (shouldReadNext(16, inputStream)) {
                            case READ:
                                for (com.prirevik.rpg.network.messages.RewardDrop loopObject : lootEarned) {
                                    for (RuneData loopObject2 : loopObject.rune) {
                                        // Type
                                        int packedRuneSetType = CommonUtils.unpackInt(inputStream);
                                        loopObject2.type =
                                                packedRuneSetType < 0
                                                        || packedRuneSetType >= RuneSetType.valuesCached().length ? RuneSetType.DEFAULT
                                                        : RuneSetType.valuesCached()[packedRuneSetType];
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                            }
                        }

                        // Slot column, clamped to RuneEquipSlot.DEFAULT.
                        if (inputStream.available() != 0) {
                            switch (shouldReadNext(16, inputStream)) {
                            case READ:
                                for (com.prirevik.rpg.network.messages.RewardDrop loopObject : lootEarned) {
                                    for (RuneData loopObject2 : loopObject.rune) {
                                        // Slot
                                        int packedSlot = CommonUtils.unpackInt(inputStream);
                                        loopObject2.slot =
                                                packedSlot < 0
                                                        || packedSlot >= RuneEquipSlot.valuesCached().length ? RuneEquipSlot.DEFAULT
                                                        : RuneEquipSlot.valuesCached()[packedSlot];
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                            }
                        }

                        // Rarity column, clamped to Rarity.DEFAULT.
                        if (inputStream.available() != 0) {
                            switch (shouldReadNext(16, inputStream)) {
                            case READ:
                                for (com.prirevik.rpg.network.messages.RewardDrop loopObject : lootEarned) {
                                    for (RuneData loopObject2 : loopObject.rune) {
                                        // Rarity
                                        int packedRarity = CommonUtils.unpackInt(inputStream);
                                        loopObject2.rarity =
                                                packedRarity < 0
                                                        || packedRarity >= Rarity.valuesCached().length ? Rarity.DEFAULT
                                                        : Rarity.valuesCached()[packedRarity];
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                            }
                        }

                        // Hero restriction column. It reuses UnitType and its DEFAULT fallback,
                        // like bossType.
                        if (inputStream.available() != 0) {
                            switch (shouldReadNext(16, inputStream)) {
                            case READ:
                                for (com.prirevik.rpg.network.messages.RewardDrop loopObject : lootEarned) {
                                    for (RuneData loopObject2 : loopObject.rune) {
                                        // Hero restriction
                                        int packedHeroRestriction = CommonUtils.unpackInt(inputStream);
                                        loopObject2.heroRestriction =
                                                packedHeroRestriction < 0
                                                        || packedHeroRestriction >= UnitType.valuesCached().length ? UnitType.DEFAULT
                                                        : UnitType.valuesCached()[packedHeroRestriction];
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                            }
                        }

                        // Level column: a raw int per rune.
                        if (inputStream.available() != 0) {
                            switch (shouldReadNext(16, inputStream)) {
                            case READ:
                                for (com.prirevik.rpg.network.messages.RewardDrop loopObject : lootEarned) {
                                    for (RuneData loopObject2 : loopObject.rune) {
                                        // Level
                                        loopObject2.level = CommonUtils.unpackInt(inputStream);
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                            }
                        }

                        // Stars column: a raw int per rune, independent of the stars on base.
                        if (inputStream.available() != 0) {
                            switch (shouldReadNext(16, inputStream)) {
                            case READ:
                                for (com.prirevik.rpg.network.messages.RewardDrop loopObject : lootEarned) {
                                    for (RuneData loopObject2 : loopObject.rune) {
                                        // Stars
                                        loopObject2.stars = CommonUtils.unpackInt(inputStream);
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                            }
                        }

                        // Bonuses: one map from String to RuneBonusData per rune, flattened across
                        // all drops. The wire carries every rune's size, then all keys, then a
                        // nested region of RuneBonusData columns. runeIndex walks the same
                        // drop-then-rune order in each pass, so position k always refers to the
                        // same rune. Example: drop A with runes r0 and r1 and drop B with r2 give
                        // runeIndex 0, 1 and 2.
                        if (inputStream.available() != 0) {
                            switch (shouldReadNext(16, inputStream)) {
                            case READ:
                                // Bonuses
                                List<Integer> bonusesLengths = new ArrayList<>();

                                // The first pass reads one size per rune and keeps them in
                                // flattened order.
                                for (com.prirevik.rpg.network.messages.RewardDrop loopObject : lootEarned) {
                                    for (RuneData loopObject2 : loopObject.rune) {
                                        // Every rune's bonus map is replaced before its size is
                                        // read, so a rune with size 0 ends up with an empty map.
                                        loopObject2.bonuses = new HashMap<>(0);
                                        bonusesLengths.add(CommonUtils.unpackSize(inputStream));
                                    }
                                }

                                // Holds one key list per rune in flattened order, so
                                // bonusesKeys.get(k) matches bonusesLengths.get(k).
                                List<List<String>> bonusesKeys = new ArrayList<>();

                                // The counter runs from 0 in each pass. Without a reset,
                                // get(runeIndex) would run past the end of bonusesLengths and
                                // throw.
                                int runeIndex = 0;
                                for (com.prirevik.rpg.network.messages.RewardDrop loopObject : lootEarned) {
                                    for (RuneData loopObject2 : loopObject.rune) {
                                        List<String> keys = new ArrayList<>();
                                        bonusesKeys.add(keys);
                                        int bonusesLength = bonusesLengths.get(runeIndex);

                                        for (int j = 0; j < bonusesLength; j++) {
                                            keys.add(CommonUtils.unpackString(inputStream));
                                        }
                                        runeIndex++;
                                    }
                                }

                                // Values are grouped per rune in the same flattened order as the
                                // keys.
                                List<List<RuneBonusData>> bonusesValues = new ArrayList<>();

                                // The values region opens only after every key of every rune. This
                                // mirrors writeData, which calls beginNested after its key pass.
                                inputStream.beginNested();

                                // Reset again for the placeholder pass, so value list k lines up
                                // with key list k.
                                runeIndex = 0;
                                for (com.prirevik.rpg.network.messages.RewardDrop loopObject : lootEarned) {
                                    for (RuneData loopObject2 : loopObject.rune) {
                                        List<RuneBonusData> values = new ArrayList<>();
                                        bonusesValues.add(values);
                                        int bonusesLength = bonusesLengths.get(runeIndex);

                                        for (int j = 0; j < bonusesLength; j++) {
                                            values.add(new RuneBonusData());
                                        }
                                        runeIndex++;
                                    }
                                }

                                // statType column: one string per bonus, walked rune by rune
                                // across all drops.
                                if (inputStream.available() != 0) {
                                    switch (shouldReadNext(16, inputStream)) {
                                    case READ:
                                        for (List<RuneBonusData> values : bonusesValues) {
                                            for (RuneBonusData value : values) {
                                                // Stat type
                                                value.statType = CommonUtils.unpackString(inputStream);
                                            }
                                        }
                                        break;
                                    case STOP:
                                        return false;
                                    default:
                                        break;
                                    }
                                }

                                // bonusType column, clamped to RuneBonusType.DEFAULT.
                                if (inputStream.available() != 0) {
                                    switch (shouldReadNext(16, inputStream)) {
                                    case READ:
                                        for (List<RuneBonusData> values : bonusesValues) {
                                            for (RuneBonusData value : values) {
                                                // Bonus type
                                                int packedBonusType = CommonUtils.unpackInt(inputStream);
                                                value.bonusType =
                                                        packedBonusType < 0
                                                                || packedBonusType >= RuneBonusType.valuesCached().length ? RuneBonusType.DEFAULT
                                                                : RuneBonusType.valuesCached()[packedBonusType];
                                            }
                                        }
                                        break;
                                    case STOP:
                                        return false;
                                    default:
                                        break;
                                    }
                                }

                                // subLevel column: a raw int per bonus.
                                if (inputStream.available() != 0) {
                                    switch (shouldReadNext(16, inputStream)) {
                                    case READ:
                                        for (List<RuneBonusData> values : bonusesValues) {
                                            for (RuneBonusData value : values) {
                                                // Sub level
                                                value.subLevel = CommonUtils.unpackInt(inputStream);
                                            }
                                        }
                                        break;
                                    case STOP:
                                        return false;
                                    default:
                                        break;
                                    }
                                }

                                // Closes the bonus-values region. A STOP inside it returns first,
                                // and then no bonus map receives any entry.
                                inputStream.endNested();

                                // Reset once more for the join pass, which walks runes in the same
                                // order as the earlier passes.
                                runeIndex = 0;
                                for (com.prirevik.rpg.network.messages.RewardDrop loopObject : lootEarned) {
                                    for (RuneData loopObject2 : loopObject.rune) {
                                        List<String> keys = bonusesKeys.get(runeIndex);
                                        List<RuneBonusData> values = bonusesValues.get(runeIndex);
                                        int bonusesLength = bonusesLengths.get(runeIndex);

                                        // Joins key i with value i for each rune. A repeated key
                                        // within one rune keeps its last RuneBonusData.
                                        for (int i = 0; i < bonusesLength; i++) {
                                            loopObject2.bonuses.put(keys.get(i), values.get(i));
                                        }
                                        runeIndex++;
                                    }
                                }

                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                            }
                        }

                        // Last rune column. It is read after the bonus region closes, which
                        // matches writeData, where fusionPoints follows its bonus endNested.
                        if (inputStream.available() != 0) {
                            switch (shouldReadNext(16, inputStream)) {
                            case READ:
                                for (com.prirevik.rpg.network.messages.RewardDrop loopObject : lootEarned) {
                                    for (RuneData loopObject2 : loopObject.rune) {
                                        // Fusion points
                                        loopObject2.fusionPoints = CommonUtils.unpackInt(inputStream);
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                            }
                        }

                        // Closes the rune region opened at the rune column's tag.
                        inputStream.endNested();
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // Final per-drop column, outside the rune region: one int per drop.
                if (inputStream.available() != 0) {
                    switch (shouldReadNext(16, inputStream)) {
                    case READ:
                        for (com.prirevik.rpg.network.messages.RewardDrop loopObject : lootEarned) {
                            // Tier
                            loopObject.tier = CommonUtils.unpackInt(inputStream);
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }
                // Closes the loot region opened before the drop count.
                inputStream.endNested();
                break;
            case STOP:
                return false;
            default:
                break;
            }
        }

        // Returns true unless a STOP was seen at one of the loot section's nesting levels.
        return true;
    }

    /**
     * Reads the V1 layout, in which a packed 42 comes before each field. The checks are nested
     * ifs, so the first absent or wrong marker ends the read and every later field keeps its
     * value. Sub-objects read themselves with their own innerReadV1 and are passed false, which in
     * this method's own contract means their leading marker still has to be checked. Passing
     * correctVersion as true means the caller already verified this object's header.
     */
    public void innerReadV1(PacketReader inputStream, boolean correctVersion) throws IOException {

        // With correctVersion false, the header is one packed int that must equal 42. A value that
        // does not match is consumed anyway, and nothing else is read.
        if (correctVersion
                || (inputStream.available() != 0 && CommonUtils.unpackInt(inputStream) == MAGIC.VERSION1)) {
            // base is the first field and has no marker of its own. The header check above stands
            // in for it, matching writeDataV1, which writes one 42 and then base.
            base = new AttackBase();

            // false makes AttackBase check its own leading marker before reading its fields.
            base.innerReadV1(inputStream, false);

            // Each marker check consumes a packed int before comparing it. If that int is not 42,
            // it is lost and reading stops here.
            if ((inputStream.available() != 0 && CommonUtils.unpackInt(inputStream) == MAGIC.VERSION1)) {
                attackerHeroes = new HeroLineup();

                // The lineup reads itself in the same way, starting with its own marker.
                attackerHeroes.innerReadV1(inputStream, false);

                // bossType is read only after the lineup succeeded and a further 42 follows it.
                if ((inputStream.available() != 0 && CommonUtils.unpackInt(inputStream) == MAGIC.VERSION1)) {
                    // Attacking boss type
                    int packedBossType = CommonUtils.unpackInt(inputStream);
                    // The same UnitType clamp as in the tagged reader.
                    bossType =
                            packedBossType < 0 || packedBossType >= UnitType.valuesCached().length ? UnitType.DEFAULT
                                    : UnitType.valuesCached()[packedBossType];

                    // phase needs its own marker, checked only after bossType was read.
                    if ((inputStream.available() != 0 && CommonUtils.unpackInt(inputStream) == MAGIC.VERSION1)) {
                        // Boss phase
                        phase = CommonUtils.unpackInt(inputStream);

                        // The marker before the loot count. The count and the drops follow with no
                        // marker between them at this level.
                        if ((inputStream.available() != 0 && CommonUtils.unpackInt(inputStream) == MAGIC.VERSION1)) {
                            int lootEarnedLength;

                            // In this format the count comes from unpackInt, while the tagged
                            // reader uses unpackSize.
                            lootEarnedLength = CommonUtils.unpackInt(inputStream);

                            // A negative count aborts with an IOException. Fields before it stay
                            // assigned, and modeDifficulty is not read.
                            if (lootEarnedLength < 0) {
                                throw new IOException("Invalid lootEarned length '" + lootEarnedLength + "'");
                            }

                            // The initial capacity is capped by the bytes the reader reports as
                            // available. For example, a declared 1,000,000 drops with 50 bytes
                            // left gives a capacity of 50. The loop below still runs the declared
                            // number of times.
                            lootEarned = new ArrayList<>(Math.min(lootEarnedLength, inputStream.available()));

                            // Runs exactly lootEarnedLength times, adding one drop per pass.
                            for (int i = 0; i < lootEarnedLength; i++) {
                                com.prirevik.rpg.network.messages.RewardDrop lootEarnedRewardDrop;

                                lootEarnedRewardDrop = new com.prirevik.rpg.network.messages.RewardDrop();

                                // Each drop reads its own V1 body, starting with its own marker
                                // check.
                                lootEarnedRewardDrop.innerReadV1(inputStream, false);

                                lootEarned.add(lootEarnedRewardDrop);
                            }

                            // The last marker and field. A stream that ends after the drops leaves
                            // modeDifficulty unchanged.
                            if ((inputStream.available() != 0
                                    && CommonUtils.unpackInt(inputStream) == MAGIC.VERSION1)) {
                                // Mode difficulty
                                modeDifficulty = CommonUtils.unpackInt(inputStream);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes the tagged layout that innerRead expects. The byte 16 goes before every field and
     * every column. Nested regions enclose base, attackerHeroes, the loot list, the runes and the
     * rune bonus values. Lists are written column by column, so each column loops over all drops,
     * and over their runes, in list order. The readers rely on that order to match values to
     * positions.
     */
    @Override
    public void writeData(PacketWriter outputStream) throws IOException {
        // write(16) emits one raw byte, while the values go through CommonUtils.pack*. The readers
        // pass the same 16 to shouldReadNext.
        outputStream.write(16);
        outputStream.beginNested();

        // base writes its own sub-fields inside this region. The reader closes the region after
        // base's last sub-field.
        base.writeData(outputStream); // base

        // Closing here keeps the lineup outside base's region.
        outputStream.endNested();

        // Tag and region for the lineup, mirroring the base field above.
        outputStream.write(16);
        outputStream.beginNested();

        attackerHeroes.writeData(outputStream); // attackerHeroes

        outputStream.endNested();

        // bossType and phase are plain tagged values with no nested region.
        outputStream.write(16);
        // ordinal() ties the wire value to UnitType's declaration order. The reader turns an
        // unknown ordinal into DEFAULT.
        CommonUtils.packInt(outputStream, bossType.ordinal()); // bossType

        // The phase tag, followed by the packed int.
        outputStream.write(16);
        CommonUtils.packInt(outputStream, phase); // phase

        // Loot field tag, then the region that holds the count and every loot column.
        outputStream.write(16);
        outputStream.beginNested();

        // The size follows beginNested directly, with no tag, matching the untagged unpackSize at
        // the start of the loot reader.
        CommonUtils.packInt(outputStream, lootEarned.size()); // (loop length)

        // From here, each tag is followed by one value per drop. The itemType, resourceType,
        // quantity and wasHeroDrop columns come in the same order the reader expects.
        outputStream.write(16);
        for (RewardDrop loopObjectRewardDrop : lootEarned) {
            CommonUtils.packInt(outputStream, loopObjectRewardDrop.itemType.ordinal()); // itemType
        }
        outputStream.write(16);
        for (RewardDrop loopObjectRewardDrop : lootEarned) {
            CommonUtils.packInt(outputStream, loopObjectRewardDrop.resourceType.ordinal()); // resourceType
        }
        outputStream.write(16);
        for (RewardDrop loopObjectRewardDrop : lootEarned) {
            CommonUtils.packInt(outputStream, loopObjectRewardDrop.quantity); // quantity
        }
        outputStream.write(16);
        for (RewardDrop loopObjectRewardDrop : lootEarned) {
            CommonUtils.packBoolean(outputStream, loopObjectRewardDrop.wasHeroDrop); // wasHeroDrop
        }
        // Rune column: one tag, then a region holding per-drop rune counts and the rune columns.
        outputStream.write(16);
        outputStream.beginNested();
        for (RewardDrop loopObjectRewardDrop : lootEarned) {
            // One count per drop, with no tag, read by the reader right after its beginNested.
            CommonUtils.packInt(outputStream, loopObjectRewardDrop.rune.size()); // (loop length)
        }
        // iD column with packLong, walking drops and then runes in list order.
        outputStream.write(16);
        for (RewardDrop loopObjectRewardDrop : lootEarned) {
            for (RuneData loopObjectRuneData : loopObjectRewardDrop.rune) {
                CommonUtils.packLong(outputStream, loopObjectRuneData.iD); // iD
            }
        }
        // Rune set type, sent as an ordinal.
        outputStream.write(16);
        for (RewardDrop loopObjectRewardDrop : lootEarned) {
            for (RuneData loopObjectRuneData : loopObjectRewardDrop.rune) {
                CommonUtils.packInt(outputStream, loopObjectRuneData.type.ordinal()); // type
            }
        }
        // Slot, sent as an ordinal.
        outputStream.write(16);
        for (RewardDrop loopObjectRewardDrop : lootEarned) {
            for (RuneData loopObjectRuneData : loopObjectRewardDrop.rune) {
                CommonUtils.packInt(outputStream, loopObjectRuneData.slot.ordinal()); // slot
            }
        }
        // Rarity, sent as an ordinal.
        outputStream.write(16);
        for (RewardDrop loopObjectRewardDrop : lootEarned) {
            for (RuneData loopObjectRuneData : loopObjectRewardDrop.rune) {
                CommonUtils.packInt(outputStream, loopObjectRuneData.rarity.ordinal()); // rarity
            }
        }
        // Hero restriction, sent as a UnitType ordinal.
        outputStream.write(16);
        for (RewardDrop loopObjectRewardDrop : lootEarned) {
            for (RuneData loopObjectRuneData : loopObjectRewardDrop.rune) {
                CommonUtils.packInt(outputStream, loopObjectRuneData.heroRestriction.ordinal()); // heroRestriction
            }
        }
        // Level, one int per rune.
        outputStream.write(16);
        for (RewardDrop loopObjectRewardDrop : lootEarned) {
            for (RuneData loopObjectRuneData : loopObjectRewardDrop.rune) {
                CommonUtils.packInt(outputStream, loopObjectRuneData.level); // level
            }
        }
        // Stars, one int per rune.
        outputStream.write(16);
        for (RewardDrop loopObjectRewardDrop : lootEarned) {
            for (RuneData loopObjectRuneData : loopObjectRewardDrop.rune) {
                CommonUtils.packInt(outputStream, loopObjectRuneData.stars); // stars
            }
        }
        // Bonuses tag. Next come one size per rune, every key, and then the values region.
        outputStream.write(16);

        for (RewardDrop loopObjectRewardDrop : lootEarned) {
            for (RuneData loopObjectRuneData : loopObjectRewardDrop.rune) {
                // Sizes for every rune across all drops, in the flattened order the reader uses
                // for bonusesLengths.
                CommonUtils.packInt(outputStream, loopObjectRuneData.bonuses.size()); // (object length)
            }
        }

        // Keys in the order they were written, so the values follow the same order
        Map<Map<String, RuneBonusData>, List<String>> loopObjectRuneDataBonuses = new IdentityHashMap<>();

        // Identity keys give each rune's bonus map its own recorded key list. A HashMap keyed by
        // the maps would hash and compare them by contents, so two distinct maps with equal
        // contents would share one entry.
        for (RewardDrop loopObjectRewardDrop : lootEarned) {
            for (RuneData loopObjectRuneData : loopObjectRewardDrop.rune) {
                // The list is created before the keys are written, so the keys and their later
                // values share one recorded order.
                loopObjectRuneDataBonuses.put(loopObjectRuneData.bonuses, new ArrayList<String>());

                for (String key : loopObjectRuneData.bonuses.keySet()) {
                    // Keys are written in this map's iteration order. The value passes below
                    // replay the recorded list instead of iterating the map again.
                    CommonUtils.packString(outputStream, key);

                    loopObjectRuneDataBonuses.get(loopObjectRuneData.bonuses).add(key);
                }
            }
        }

        // The values region opens only after every key of every rune, matching the reader's
        // beginNested after its key pass.
        outputStream.beginNested();

        // statType column: one string per bonus, looked up by recorded key.
        outputStream.write(16);

        // Walks runes in the same order as the key pass, so value k belongs to key k.
        for (RewardDrop loopObjectRewardDrop : lootEarned) {
            for (RuneData loopObjectRuneData : loopObjectRewardDrop.rune) {
                for (String key : loopObjectRuneDataBonuses.get(loopObjectRuneData.bonuses)) {
                    CommonUtils.packString(outputStream, loopObjectRuneData.bonuses.get(key).statType); // statType
                }
            }
        }
        // bonusType column, as an ordinal.
        outputStream.write(16);
        for (RewardDrop loopObjectRewardDrop : lootEarned) {
            for (RuneData loopObjectRuneData : loopObjectRewardDrop.rune) {
                for (String key : loopObjectRuneDataBonuses.get(loopObjectRuneData.bonuses)) {
                    CommonUtils.packInt(outputStream, loopObjectRuneData.bonuses.get(key).bonusType.ordinal()); // bonusType
                }
            }
        }
        // subLevel column, one int per bonus.
        outputStream.write(16);
        for (RewardDrop loopObjectRewardDrop : lootEarned) {
            for (RuneData loopObjectRuneData : loopObjectRewardDrop.rune) {
                for (String key : loopObjectRuneDataBonuses.get(loopObjectRuneData.bonuses)) {
                    CommonUtils.packInt(outputStream, loopObjectRuneData.bonuses.get(key).subLevel); // subLevel
                }
            }
        }

        // Closes the bonus-values region. fusionPoints is written outside it, where the reader
        // expects it.
        outputStream.endNested();
        // fusionPoints tag, still inside the rune region.
        outputStream.write(16);
        for (RewardDrop loopObjectRewardDrop : lootEarned) {
            for (RuneData loopObjectRuneData : loopObjectRewardDrop.rune) {
                CommonUtils.packInt(outputStream, loopObjectRuneData.fusionPoints); // fusionPoints
            }
        }
        // Closes the rune region. tier is a per-drop column of the loot region.
        outputStream.endNested();
        // tier column: one int per drop.
        outputStream.write(16);
        for (RewardDrop loopObjectRewardDrop : lootEarned) {
            CommonUtils.packInt(outputStream, loopObjectRewardDrop.tier); // tier
        }
        // Closes the loot region that the count opened.
        outputStream.endNested();
        // modeDifficulty is the last tagged field, outside every nested region.
        outputStream.write(16);
        CommonUtils.packInt(outputStream, modeDifficulty); // modeDifficulty
    }

    /**
     * Writes the V1 layout that innerReadV1 reads: a packed 42 before each top-level field. The
     * first 42 doubles as the header that innerReadV1 checks when correctVersion is false.
     * Sub-objects write their own bodies through writeDataV1.
     */
    @Override
    public void writeDataV1(PacketWriter outputStream) throws IOException {

        // This marker is the object header. base follows with no marker of its own.
        CommonUtils.packInt(outputStream, MAGIC.VERSION1);
        // base writes its own V1 body, which its innerReadV1 checks from its own leading marker.
        base.writeDataV1(outputStream);

        // The marker before the lineup. innerReadV1 reads the lineup only after this int matches.
        CommonUtils.packInt(outputStream, MAGIC.VERSION1);
        attackerHeroes.writeDataV1(outputStream);

        // The marker and the ordinal for bossType.
        CommonUtils.packInt(outputStream, MAGIC.VERSION1);
        CommonUtils.packInt(outputStream, bossType.ordinal());

        // The marker and the value for phase.
        CommonUtils.packInt(outputStream, MAGIC.VERSION1);
        CommonUtils.packInt(outputStream, phase);

        // The marker before the loot count.
        CommonUtils.packInt(outputStream, MAGIC.VERSION1);
        // Written with packInt and read back with unpackInt. No marker follows before the first
        // drop.
        CommonUtils.packInt(outputStream, lootEarned.size()); // (array size)

        // Each drop writes a full V1 body. innerReadV1 reads exactly the count written above.
        for (RewardDrop d : lootEarned) {
            d.writeDataV1(outputStream);
        }

        // The final marker and modeDifficulty.
        CommonUtils.packInt(outputStream, MAGIC.VERSION1);
        CommonUtils.packInt(outputStream, modeDifficulty);
    }

    /**
     * Builds a one-line summary from each field's own toString. String concatenation prints a null
     * field as null instead of throwing.
     */
    @Override
    public String toString() {
        // Each part after the first starts with a comma, so the pieces join in field order without
        // extra logic.
        final String baseString = "base=" + base;
        final String attackerHeroesString = ", attackerHeroes=" + attackerHeroes;
        final String bossTypeString = ", bossType=" + bossType;
        final String phaseString = ", phase=" + phase;
        final String lootEarnedString = ", lootEarned=" + lootEarned;
        final String modeDifficultyString = ", modeDifficulty=" + modeDifficulty;

        // The class name and brackets wrap the joined parts.
        return "BossPitAttack [" + baseString + attackerHeroesString + bossTypeString + phaseString
                + lootEarnedString + modeDifficultyString + "]";
    }

    /**
     * Gives static access to the name that the constructors pass to GruntMessage, without creating
     * a message.
     */
    public static String getFullName_Static() {
        return FULL_NAME;
    }
}
