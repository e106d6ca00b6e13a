/*
 * Decodes and encodes the ColiseumAttack1 message, which holds an AttackBase block, a defending
 * user id, a list of ColiseumBattle entries and a list of UnitType values. The stream constructor
 * looks at the first remaining byte and picks one of two readers. One is the sentinel-prefixed V1
 * layout read by innerReadV1. The other is the marker-tagged layout read by innerRead, which calls
 * the base step, the defendingUserID step, innerReadFieldBattles and innerReadFieldHeroesUsed in
 * that fixed order. writeData and writeDataV1 emit the four top-level fields in that same order
 * for the two layouts. Every field has an initial value, so a stream that ends early leaves later
 * fields as they were, and a STOP answer from shouldReadNext makes the tagged reader return false
 * at once.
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
import java.util.List;

/**
 * Holds one attack result as four public fields and converts it between objects and two wire
 * layouts. Callers fill the fields directly before writing and read them directly after decoding,
 * so there are no accessors to keep in sync with the codec methods.
 */
public class ColiseumAttack extends GruntMessage {

    /**
     * Message name given to both superclass constructors and returned by getFullName_Static, so
     * the two constructors and the static lookup always report the same string.
     */
    private static final String FULL_NAME = "ColiseumAttack1";



    /**
     * Builds a message for sending. Field initializers run after this super call, so base is a
     * fresh AttackBase, defendingUserID is 0 and both lists are empty until the caller fills them.
     */
    public ColiseumAttack() {
        super(FULL_NAME);
    }

    /**
     * Decodes a message after the superclass constructor has taken its own part of the stream. The
     * first remaining byte picks the layout. A 42 followed by three zero bytes selects V1. A 43
     * selects the tagged layout. An empty remainder is treated as an empty V1 message. Any other
     * byte throws RuntimeException with that byte in the text, so a byte of 7 gives a message
     * quoting '7'.
     */
    public ColiseumAttack(PacketReader r) throws IOException {
        super(FULL_NAME, r);
        // Nothing is left after the superclass read, so the version is set to V1 and every field
        // keeps its initializer value: an empty AttackBase, id 0 and two empty lists.
        if (r.available() == 0) {
            setVersion(ProtocolVersion.V1);
        } else {
            // This is a single raw byte rather than a CommonUtils.unpackInt value, so the dispatch
            // takes exactly one byte from the stream before the chosen reader runs.
            int initByte = r.read();
            if (initByte == 42) {
                // The three zero bytes are taken here together with the 42, which is why
                // innerReadV1 is told to skip its first sentinel. The && chain stops at the first
                // nonzero byte. A stream of 42, 0, 5 takes three bytes, never calls setVersion and
                // leaves every field at its initial value.
                if (r.read() == 0 && r.read() == 0 && r.read() == 0) {
                    setVersion(ProtocolVersion.V1);
                    innerReadV1(r, true);

                }
            } else if (initByte == 43) {
                // The tagged layout is handed to innerRead and its boolean result is not looked at
                // here. A STOP partway through therefore still yields an object holding whatever
                // was decoded before the STOP.
                innerRead(r);
            } else {
                // Reached for every first byte other than 42 and 43. Nothing is decoded, and the
                // constructor fails instead of returning a half-built message.
                throw new RuntimeException("Incompatable grunt version '" + initByte + "'");
            }
        }
    }

    /**
     * Reads the tagged layout in the fixed order base, defendingUserID, battles, heroesUsed. Each
     * step first checks r.available(), so a stream that ends early leaves later fields untouched
     * and still returns true. The method returns false as soon as any shouldReadNext call answers
     * STOP, and the && chain at the end stops at the first false.
     */
    protected boolean innerRead(PacketReader r) throws IOException {
        // A false from the base step returns before defendingUserID is looked at. A STOP deep
        // inside the base block therefore also leaves defendingUserID, battles and heroesUsed as
        // they were.
        if (!innerReadFieldBase(r)) return false;
        if (r.available() != 0) {
            // The 16 passed here matches the byte 16 that writeData puts before defendingUserID.
            // READ decodes the id and STOP aborts the whole read. Any other answer calls no
            // unpackLong, leaves the id at its current value and moves on to battles.
            switch (shouldReadNext(16, r)) {
                case READ:
                    this.defendingUserID = CommonUtils.unpackLong(r);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        // battles is read before heroesUsed because writeData emits them in that order. If
        // innerReadFieldBattles returns false, the short-circuit && means innerReadFieldHeroesUsed
        // is never called.
        return innerReadFieldBattles(r) && innerReadFieldHeroesUsed(r);
    }

    /**
     * Decodes the AttackBase that writeData wraps in a nested block. On READ it opens the nested
     * block and replaces base with a new AttackBase. It then reads seventy-eight optional entries
     * in a fixed order, each guarded by r.available() and its own marker check with 16. Any STOP
     * returns false at once. Otherwise it returns true, including when the outer marker was not
     * READ and base kept its earlier value.
     */
    protected boolean innerReadFieldBase(PacketReader r) throws IOException {
        // An exhausted stream skips the whole block, leaving base as it was before this call, and
        // the method still returns true.
        if (r.available() != 0) {
            switch (shouldReadNext(16, r)) {
                case READ:
                    // Opens the nested block that matches the one writeData opens around
                    // base.writeData. The matching r.endNested comes after the last of the
                    // seventy-eight entries.
                    r.beginNested();
                    // base is replaced before any entry is read. Every entry that the stream
                    // omits, or that a non-READ answer passes over, therefore keeps the AttackBase
                    // constructor's value rather than a value from before this read.
                    this.base = new AttackBase();

                    // First entry, an enum ordinal. Values from 0 up to one below the number of
                    // CombatOutcome constants select that constant. Anything else maps to RETREAT,
                    // so -1 or an ordinal equal to the constant count both decode as RETREAT and
                    // never raise ArrayIndexOutOfBoundsException.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                {
                                    int val = CommonUtils.unpackInt(r);
                                    // valuesCached is consulted twice, once for the bounds test
                                    // and once for the lookup. The test must stay in front of the
                                    // index, or an out-of-range ordinal would throw instead of
                                    // falling back.
                                    this.base.outcome = val >= 0 && val < CombatOutcome.valuesCached().length ? CombatOutcome.valuesCached()[val] : CombatOutcome.RETREAT;
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Second entry, a plain int stored as read with no range check, so a negative
                    // value is kept as is. When it is absent or not READ, stars keeps the
                    // AttackBase default.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                this.base.stars = CommonUtils.unpackInt(r);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Third entry and the first of three booleans that must be read in the order
                    // usedAuto, autoEnabled, twoXEnabled. The stream carries no names, so only the
                    // position of the marker tells the three apart.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                this.base.usedAuto = CommonUtils.unpackBoolean(r);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Fourth entry. If shouldReadNext answers anything other than READ or STOP
                    // here, no boolean is unpacked and the reader goes on to twoXEnabled, leaving
                    // autoEnabled at the constructor's value.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                this.base.autoEnabled = CommonUtils.unpackBoolean(r);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Fifth entry and the last of the boolean group. A STOP here returns false
                    // with the first four entries already stored in the new base, which stays
                    // installed on the message.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                this.base.twoXEnabled = CommonUtils.unpackBoolean(r);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Sixth entry, an ordinal with the same bounds test as outcome but falling
                    // back to HeroLineupType.DEFAULT. An ordinal equal to the number of constants
                    // is already out of range, because valid indexes end one below it.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                {
                                    int val = CommonUtils.unpackInt(r);
                                    this.base.attackLineupType = val >= 0 && val < HeroLineupType.valuesCached().length ? HeroLineupType.valuesCached()[val] : HeroLineupType.DEFAULT;
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Seventh entry and the most deeply structured one: a map from UnitType to
                    // DamageInfo stored column by column. The stream gives the entry count, then
                    // every key ordinal, then a nested block. That block holds each DamageInfo
                    // field for all entries in turn: amountHealed, subTypeDamage, legendaryData,
                    // damageTaken. Keys and value objects are gathered in parallel lists and
                    // joined by index only after the nested block is closed.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                {
                                    // This list holds a single count. Every later loop in this
                                    // entry reads it back with get(0), so the key loop, the
                                    // DamageInfo loop and the final join all use the same number.
                                    List listSizes_field_0 = new ArrayList();
                                    // An EnumMap keyed by UnitType iterates in the enum's
                                    // declaration order, not in the order the keys arrived on the
                                    // stream.
                                    this.base.damageDoneInfo = new EnumMap<UnitType, DamageInfo>(UnitType.class);
                                    // One count serves both the key run and the DamageInfo run, so
                                    // the stream cannot describe more keys than values or the
                                    // reverse.
                                    listSizes_field_0.add(CommonUtils.unpackSize(r));
                                    List<List<UnitType>> extraLists0 = new ArrayList<List<UnitType>>();
                                    extraLists0.add(new ArrayList<UnitType>());
                                    // Reads every key before any value. Each ordinal outside the
                                    // valid range becomes UnitType.DEFAULT, so two unknown
                                    // ordinals yield two DEFAULT keys, and the later one wins when
                                    // the map is filled.
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        int val = CommonUtils.unpackInt(r);
                                        UnitType key = val >= 0 && val < UnitType.valuesCached().length ? UnitType.valuesCached()[val] : UnitType.DEFAULT;
                                        extraLists0.get(0).add(key);
                                    }

                                    List<List<DamageInfo>> extraLists1 = new ArrayList<List<DamageInfo>>();
                                    // The DamageInfo columns sit in their own nested block inside
                                    // base's block. It is closed by the endNested that follows the
                                    // damageTaken column.
                                    r.beginNested();
                                    extraLists1.add(new ArrayList<DamageInfo>());
                                    // All DamageInfo objects are created first, so each column
                                    // loop below can fill one field across every entry in stream
                                    // order. With a count of 0 the list stays empty and every
                                    // column loop reads nothing, though each column's marker is
                                    // still checked.
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        DamageInfo val = new DamageInfo();
                                        extraLists1.get(0).add(val);
                                    }
                                    // First column, one float per entry in key order. With three
                                    // entries the stream holds three floats back to back, and the
                                    // first goes to the DamageInfo paired with the first key.
                                    if (r.available() != 0) {
                                        switch (shouldReadNext(16, r)) {
                                            case READ:
                                                for (DamageInfo input : extraLists1.get(0))
                                                    input.amountHealed = CommonUtils.unpackFloat(r);
                                                break;
                                            case STOP:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    // Second column, a map per entry from HeroTag to float. All
                                    // per-entry sizes come first, then every entry's keys, then
                                    // every entry's values. For two entries with sizes 2 and 1 the
                                    // stream runs size, size, key, key, key, float, float, float.
                                    // The first two keys and the first two floats belong to the
                                    // first entry.
                                    if (r.available() != 0) {
                                        switch (shouldReadNext(16, r)) {
                                            case READ:
                                                {
                                                    List listSizes_field_1 = new ArrayList();
                                                    for (DamageInfo input : extraLists1.get(0)) {
                                                        // Every entry's subTypeDamage is replaced with an
                                                        // empty EnumMap as its size is read, even when that
                                                        // size is 0. After this column no entry's map is
                                                        // null.
                                                        input.subTypeDamage = new EnumMap<HeroTag, Float>(HeroTag.class);
                                                        listSizes_field_1.add(CommonUtils.unpackSize(r));
                                                    }
                                                    List<List<HeroTag>> extraLists2 = new ArrayList<List<HeroTag>>();
                                                    int extraListIndex = 0;
                                                    // extraListIndex walks the DamageInfo list in step
                                                    // with listSizes_field_1, so the i-th size always
                                                    // bounds the i-th run of keys, and each run is
                                                    // stored in its own list.
                                                    for (Object input1 : extraLists1.get(0)) {
                                                        extraLists2.add(new ArrayList<HeroTag>());
                                                        for (int i = 0, s = (Integer)listSizes_field_1.get(extraListIndex); i < s; i++) {
                                                            int val = CommonUtils.unpackInt(r);
                                                            // Unknown HeroTag ordinals become HeroTag.NONE.
                                                            // Several unknown tags in one entry therefore
                                                            // collapse into a single NONE key that holds the
                                                            // last of their floats.
                                                            HeroTag key = val >= 0 && val < HeroTag.valuesCached().length ? HeroTag.valuesCached()[val] : HeroTag.NONE;
                                                            extraLists2.get(extraListIndex).add(key);
                                                        }
                                                        extraListIndex++;
                                                    }
                                                    List<List<Float>> extraLists3 = new ArrayList<List<Float>>();
                                                    extraListIndex = 0;
                                                    // Values are read in a second full pass after every
                                                    // key of every entry. Merging the key and value
                                                    // passes into one loop would change the byte order
                                                    // this reader expects.
                                                    for (Object input1 : extraLists1.get(0)) {
                                                        extraLists3.add(new ArrayList<Float>());
                                                        for (int i = 0, s = (Integer)listSizes_field_1.get(extraListIndex); i < s; i++) {
                                                            Float val = CommonUtils.unpackFloat(r);
                                                            extraLists3.get(extraListIndex).add(val);
                                                        }
                                                        extraListIndex++;
                                                    }
                                                    int extraListIndex2 = 0;
                                                    // Joins each entry's key run to its value run by
                                                    // position. With keys A, B and floats 0.5, 2.0, that
                                                    // entry's map gets A=0.5 and B=2.0.
                                                    for (DamageInfo input : extraLists1.get(0)) {
                                                        List keyList = extraLists2.get(extraListIndex2);
                                                        List valueList = extraLists3.get(extraListIndex2);
                                                        int s = (Integer)listSizes_field_1.get(extraListIndex2);

                                                        for (int i = 0; i < s; i++) {
                                                            input.subTypeDamage.put((HeroTag)keyList.get(i), (Float)valueList.get(i));
                                                        }

                                                        extraListIndex2++;
                                                    }
                                                }
                                                break;
                                            case STOP:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    // Third column, a map per entry from String to Integer, laid
                                    // out like subTypeDamage. All sizes come first, then all
                                    // string keys grouped per entry, then all int values. A string
                                    // repeated within one entry keeps its last int.
                                    if (r.available() != 0) {
                                        switch (shouldReadNext(16, r)) {
                                            case READ:
                                                {
                                                    List listSizes_field_1 = new ArrayList();
                                                    for (DamageInfo input : extraLists1.get(0)) {
                                                        // Each entry gets a new HashMap with initial
                                                        // capacity 0, which grows on the first put. An entry
                                                        // whose size is 0 ends with an empty map that is not
                                                        // null.
                                                        input.legendaryData = new HashMap<String, Integer>(0);
                                                        listSizes_field_1.add(CommonUtils.unpackSize(r));
                                                    }
                                                    List<List<String>> extraLists2 = new ArrayList<List<String>>();
                                                    int extraListIndex = 0;
                                                    for (Object input1 : extraLists1.get(0)) {
                                                        extraLists2.add(new ArrayList<String>());
                                                        for (int i = 0, s = (Integer)listSizes_field_1.get(extraListIndex); i < s; i++) {
                                                            String val = CommonUtils.unpackString(r);
                                                            extraLists2.get(extraListIndex).add(val);
                                                        }
                                                        extraListIndex++;
                                                    }
                                                    List<List<Integer>> extraLists3 = new ArrayList<List<Integer>>();
                                                    extraListIndex = 0;
                                                    for (Object input1 : extraLists1.get(0)) {
                                                        extraLists3.add(new ArrayList<Integer>());
                                                        for (int i = 0, s = (Integer)listSizes_field_1.get(extraListIndex); i < s; i++) {
                                                            Integer val = CommonUtils.unpackInt(r);
                                                            extraLists3.get(extraListIndex).add(val);
                                                        }
                                                        extraListIndex++;
                                                    }
                                                    int extraListIndex2 = 0;
                                                    for (DamageInfo input : extraLists1.get(0)) {
                                                        List keyList = extraLists2.get(extraListIndex2);
                                                        List valueList = extraLists3.get(extraListIndex2);
                                                        int s = (Integer)listSizes_field_1.get(extraListIndex2);

                                                        for (int i = 0; i < s; i++) {
                                                            // The raw lists hold only String keys and Integer
                                                            // values added just above, so these casts match what
                                                            // was stored. A size of 2 with keys x, y and ints 4,
                                                            // 9 gives {x=4, y=9}.
                                                            input.legendaryData.put((String)keyList.get(i), (Integer)valueList.get(i));
                                                        }

                                                        extraListIndex2++;
                                                    }
                                                }
                                                break;
                                            case STOP:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    // Fourth and last column, one float per entry. It is read
                                    // after both map columns because that is its fixed place in
                                    // the nested block.
                                    if (r.available() != 0) {
                                        switch (shouldReadNext(16, r)) {
                                            case READ:
                                                for (DamageInfo input : extraLists1.get(0))
                                                    input.damageTaken = CommonUtils.unpackFloat(r);
                                                break;
                                            case STOP:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    // Closes the DamageInfo block before the join. A column that
                                    // was not READ leaves that field at the DamageInfo
                                    // constructor's value in every entry.
                                    r.endNested();
                                    List keyList = extraLists0.get(0);
                                    List valueList = extraLists1.get(0);
                                    int s = (Integer)listSizes_field_0.get(0);

                                    // Pairs the i-th key with the i-th DamageInfo. If two keys are
                                    // equal, the later DamageInfo replaces the earlier one and the
                                    // map ends with fewer entries than the count.
                                    for (int i = 0; i < s; i++) {
                                        this.base.damageDoneInfo.put((UnitType)keyList.get(i), (DamageInfo)valueList.get(i));
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Eighth entry and the first of the integer-keyed maps that fill the rest of
                    // the block. Each is a count, then that many int keys, then that many float
                    // values, joined by position into a fresh HashMap. A count of 2 with keys 3, 8
                    // and values 100.0, 75.5 gives {3=100.0, 8=75.5}.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                {
                                    List listSizes_field_0 = new ArrayList();
                                    this.base.attackerStartingHP = new HashMap<Integer, Float>(0);
                                    // Only one count is read for the whole map, and the same
                                    // number bounds the key loop, the value loop and the join, so
                                    // all three stay in step.
                                    listSizes_field_0.add(CommonUtils.unpackSize(r));
                                    List<List<Integer>> extraLists0 = new ArrayList<List<Integer>>();
                                    extraLists0.add(new ArrayList<Integer>());
                                    // Keys are plain ints kept as read, with no range mapping,
                                    // unlike the enum-keyed entries above. A key of -4 stays -4.
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Integer val = CommonUtils.unpackInt(r);
                                        extraLists0.get(0).add(val);
                                    }
                                    List<List<Float>> extraLists1 = new ArrayList<List<Float>>();
                                    extraLists1.add(new ArrayList<Float>());
                                    // The floats start only after the last key. With a count of 0
                                    // neither loop reads anything and the map stays empty but not
                                    // null.
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Float val = CommonUtils.unpackFloat(r);
                                        extraLists1.get(0).add(val);
                                    }
                                    List keyList = extraLists0.get(0);
                                    List valueList = extraLists1.get(0);
                                    int s = (Integer)listSizes_field_0.get(0);

                                    // put replaces an earlier value for a repeated key, so keys 3,
                                    // 3 with values 10.0, 20.0 leave {3=20.0}.
                                    for (int i = 0; i < s; i++) {
                                        this.base.attackerStartingHP.put((Integer)keyList.get(i), (Float)valueList.get(i));
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Ninth entry, laid out like attackerStartingHP and read right after it.
                    // Attacker and defender maps alternate through the block. Swapping two reads
                    // would put each side's values into the other side's map without any error.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                {
                                    List listSizes_field_0 = new ArrayList();
                                    this.base.defenderStartingHP = new HashMap<Integer, Float>(0);
                                    listSizes_field_0.add(CommonUtils.unpackSize(r));
                                    List<List<Integer>> extraLists0 = new ArrayList<List<Integer>>();
                                    extraLists0.add(new ArrayList<Integer>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Integer val = CommonUtils.unpackInt(r);
                                        extraLists0.get(0).add(val);
                                    }
                                    List<List<Float>> extraLists1 = new ArrayList<List<Float>>();
                                    extraLists1.add(new ArrayList<Float>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Float val = CommonUtils.unpackFloat(r);
                                        extraLists1.get(0).add(val);
                                    }
                                    List keyList = extraLists0.get(0);
                                    List valueList = extraLists1.get(0);
                                    int s = (Integer)listSizes_field_0.get(0);

                                    for (int i = 0; i < s; i++) {
                                        this.base.defenderStartingHP.put((Integer)keyList.get(i), (Float)valueList.get(i));
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Tenth entry. When the marker check answers anything but READ or STOP, no
                    // count is read and attackerStartingEnergy keeps the AttackBase constructor's
                    // value while the reader moves on to defenderStartingEnergy.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                {
                                    List listSizes_field_0 = new ArrayList();
                                    this.base.attackerStartingEnergy = new HashMap<Integer, Float>(0);
                                    listSizes_field_0.add(CommonUtils.unpackSize(r));
                                    List<List<Integer>> extraLists0 = new ArrayList<List<Integer>>();
                                    extraLists0.add(new ArrayList<Integer>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Integer val = CommonUtils.unpackInt(r);
                                        extraLists0.get(0).add(val);
                                    }
                                    List<List<Float>> extraLists1 = new ArrayList<List<Float>>();
                                    extraLists1.add(new ArrayList<Float>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Float val = CommonUtils.unpackFloat(r);
                                        extraLists1.get(0).add(val);
                                    }
                                    List keyList = extraLists0.get(0);
                                    List valueList = extraLists1.get(0);
                                    int s = (Integer)listSizes_field_0.get(0);

                                    for (int i = 0; i < s; i++) {
                                        this.base.attackerStartingEnergy.put((Integer)keyList.get(i), (Float)valueList.get(i));
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Eleventh entry. A count of 1 with key 0 and value 50.0 gives {0=50.0}. Zero
                    // is an ordinary key here, since int keys carry no range check.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                {
                                    List listSizes_field_0 = new ArrayList();
                                    this.base.defenderStartingEnergy = new HashMap<Integer, Float>(0);
                                    listSizes_field_0.add(CommonUtils.unpackSize(r));
                                    List<List<Integer>> extraLists0 = new ArrayList<List<Integer>>();
                                    extraLists0.add(new ArrayList<Integer>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Integer val = CommonUtils.unpackInt(r);
                                        extraLists0.get(0).add(val);
                                    }
                                    List<List<Float>> extraLists1 = new ArrayList<List<Float>>();
                                    extraLists1.add(new ArrayList<Float>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Float val = CommonUtils.unpackFloat(r);
                                        extraLists1.get(0).add(val);
                                    }
                                    List keyList = extraLists0.get(0);
                                    List valueList = extraLists1.get(0);
                                    int s = (Integer)listSizes_field_0.get(0);

                                    for (int i = 0; i < s; i++) {
                                        this.base.defenderStartingEnergy.put((Integer)keyList.get(i), (Float)valueList.get(i));
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Twelfth entry and one of only two Integer-to-Integer maps in the block. Both
                    // keys and values go through unpackInt, so the value loop reads ints where the
                    // neighbouring maps read floats. A count of 2 with keys 1, 2 and values 3, 0
                    // gives {1=3, 2=0}.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                {
                                    List listSizes_field_0 = new ArrayList();
                                    this.base.attackerActiveSkillUses = new HashMap<Integer, Integer>(0);
                                    listSizes_field_0.add(CommonUtils.unpackSize(r));
                                    List<List<Integer>> extraLists0 = new ArrayList<List<Integer>>();
                                    extraLists0.add(new ArrayList<Integer>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Integer val = CommonUtils.unpackInt(r);
                                        extraLists0.get(0).add(val);
                                    }
                                    List<List<Integer>> extraLists1 = new ArrayList<List<Integer>>();
                                    extraLists1.add(new ArrayList<Integer>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Integer val = CommonUtils.unpackInt(r);
                                        extraLists1.get(0).add(val);
                                    }
                                    List keyList = extraLists0.get(0);
                                    List valueList = extraLists1.get(0);
                                    int s = (Integer)listSizes_field_0.get(0);

                                    for (int i = 0; i < s; i++) {
                                        this.base.attackerActiveSkillUses.put((Integer)keyList.get(i), (Integer)valueList.get(i));
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Thirteenth entry, the defender's Integer-to-Integer map. Like its attacker
                    // twin it has no float column. A STOP here returns false and leaves
                    // heroesRemaining and every later entry at the AttackBase defaults.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                {
                                    List listSizes_field_0 = new ArrayList();
                                    this.base.defenderActiveSkillUses = new HashMap<Integer, Integer>(0);
                                    listSizes_field_0.add(CommonUtils.unpackSize(r));
                                    List<List<Integer>> extraLists0 = new ArrayList<List<Integer>>();
                                    extraLists0.add(new ArrayList<Integer>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Integer val = CommonUtils.unpackInt(r);
                                        extraLists0.get(0).add(val);
                                    }
                                    List<List<Integer>> extraLists1 = new ArrayList<List<Integer>>();
                                    extraLists1.add(new ArrayList<Integer>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Integer val = CommonUtils.unpackInt(r);
                                        extraLists1.get(0).add(val);
                                    }
                                    List keyList = extraLists0.get(0);
                                    List valueList = extraLists1.get(0);
                                    int s = (Integer)listSizes_field_0.get(0);

                                    for (int i = 0; i < s; i++) {
                                        this.base.defenderActiveSkillUses.put((Integer)keyList.get(i), (Integer)valueList.get(i));
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Fourteenth entry, a single int between the skill-use maps and the max HP
                    // maps. It is the last scalar in the block; everything after it is an
                    // Integer-to-Float map.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                this.base.heroesRemaining = CommonUtils.unpackInt(r);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Fifteenth entry. It opens the long run of paired attacker and defender
                    // Integer-to-Float maps that lasts to the end of the block, and every pair
                    // reads the attacker map first.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                {
                                    List listSizes_field_0 = new ArrayList();
                                    this.base.attackerMaxHP = new HashMap<Integer, Float>(0);
                                    listSizes_field_0.add(CommonUtils.unpackSize(r));
                                    List<List<Integer>> extraLists0 = new ArrayList<List<Integer>>();
                                    extraLists0.add(new ArrayList<Integer>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Integer val = CommonUtils.unpackInt(r);
                                        extraLists0.get(0).add(val);
                                    }
                                    List<List<Float>> extraLists1 = new ArrayList<List<Float>>();
                                    extraLists1.add(new ArrayList<Float>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Float val = CommonUtils.unpackFloat(r);
                                        extraLists1.get(0).add(val);
                                    }
                                    List keyList = extraLists0.get(0);
                                    List valueList = extraLists1.get(0);
                                    int s = (Integer)listSizes_field_0.get(0);

                                    for (int i = 0; i < s; i++) {
                                        this.base.attackerMaxHP.put((Integer)keyList.get(i), (Float)valueList.get(i));
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Sixteenth entry. A count of 0 still replaces defenderMaxHP with a new empty
                    // HashMap. That differs from an absent entry, where the field keeps the
                    // constructor's value.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                {
                                    List listSizes_field_0 = new ArrayList();
                                    this.base.defenderMaxHP = new HashMap<Integer, Float>(0);
                                    listSizes_field_0.add(CommonUtils.unpackSize(r));
                                    List<List<Integer>> extraLists0 = new ArrayList<List<Integer>>();
                                    extraLists0.add(new ArrayList<Integer>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Integer val = CommonUtils.unpackInt(r);
                                        extraLists0.get(0).add(val);
                                    }
                                    List<List<Float>> extraLists1 = new ArrayList<List<Float>>();
                                    extraLists1.add(new ArrayList<Float>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Float val = CommonUtils.unpackFloat(r);
                                        extraLists1.get(0).add(val);
                                    }
                                    List keyList = extraLists0.get(0);
                                    List valueList = extraLists1.get(0);
                                    int s = (Integer)listSizes_field_0.get(0);

                                    for (int i = 0; i < s; i++) {
                                        this.base.defenderMaxHP.put((Integer)keyList.get(i), (Float)valueList.get(i));
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Seventeenth entry. A HashMap iterates in hash order, so code that walks
                    // attackerAttackDamage sees keys in that order, not stream order. A stream
                    // with keys 9, 2 is not guaranteed to iterate 9 first.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                {
                                    List listSizes_field_0 = new ArrayList();
                                    this.base.attackerAttackDamage = new HashMap<Integer, Float>(0);
                                    listSizes_field_0.add(CommonUtils.unpackSize(r));
                                    List<List<Integer>> extraLists0 = new ArrayList<List<Integer>>();
                                    extraLists0.add(new ArrayList<Integer>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Integer val = CommonUtils.unpackInt(r);
                                        extraLists0.get(0).add(val);
                                    }
                                    List<List<Float>> extraLists1 = new ArrayList<List<Float>>();
                                    extraLists1.add(new ArrayList<Float>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Float val = CommonUtils.unpackFloat(r);
                                        extraLists1.get(0).add(val);
                                    }
                                    List keyList = extraLists0.get(0);
                                    List valueList = extraLists1.get(0);
                                    int s = (Integer)listSizes_field_0.get(0);

                                    for (int i = 0; i < s; i++) {
                                        this.base.attackerAttackDamage.put((Integer)keyList.get(i), (Float)valueList.get(i));
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Eighteenth entry. Attacker and defender maps are separate objects, so the
                    // same int key may appear in both with different values. Key 5 could map to
                    // 40.0 here and to 55.0 in attackerAttackDamage.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                {
                                    List listSizes_field_0 = new ArrayList();
                                    this.base.defenderAttackDamage = new HashMap<Integer, Float>(0);
                                    listSizes_field_0.add(CommonUtils.unpackSize(r));
                                    List<List<Integer>> extraLists0 = new ArrayList<List<Integer>>();
                                    extraLists0.add(new ArrayList<Integer>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Integer val = CommonUtils.unpackInt(r);
                                        extraLists0.get(0).add(val);
                                    }
                                    List<List<Float>> extraLists1 = new ArrayList<List<Float>>();
                                    extraLists1.add(new ArrayList<Float>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Float val = CommonUtils.unpackFloat(r);
                                        extraLists1.get(0).add(val);
                                    }
                                    List keyList = extraLists0.get(0);
                                    List valueList = extraLists1.get(0);
                                    int s = (Integer)listSizes_field_0.get(0);

                                    for (int i = 0; i < s; i++) {
                                        this.base.defenderAttackDamage.put((Integer)keyList.get(i), (Float)valueList.get(i));
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Nineteenth entry. Float values are stored exactly as unpacked, with no
                    // clamping. A negative value such as -12.5 is kept as given and shows up
                    // unchanged to callers.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                {
                                    List listSizes_field_0 = new ArrayList();
                                    this.base.attackerMagicPower = new HashMap<Integer, Float>(0);
                                    listSizes_field_0.add(CommonUtils.unpackSize(r));
                                    List<List<Integer>> extraLists0 = new ArrayList<List<Integer>>();
                                    extraLists0.add(new ArrayList<Integer>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Integer val = CommonUtils.unpackInt(r);
                                        extraLists0.get(0).add(val);
                                    }
                                    List<List<Float>> extraLists1 = new ArrayList<List<Float>>();
                                    extraLists1.add(new ArrayList<Float>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Float val = CommonUtils.unpackFloat(r);
                                        extraLists1.get(0).add(val);
                                    }
                                    List keyList = extraLists0.get(0);
                                    List valueList = extraLists1.get(0);
                                    int s = (Integer)listSizes_field_0.get(0);

                                    for (int i = 0; i < s; i++) {
                                        this.base.attackerMagicPower.put((Integer)keyList.get(i), (Float)valueList.get(i));
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Twentieth entry. A lookup of a key that the stream did not carry returns
                    // null from the HashMap, so callers that unbox the result need the key to have
                    // been present.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                {
                                    List listSizes_field_0 = new ArrayList();
                                    this.base.defenderMagicPower = new HashMap<Integer, Float>(0);
                                    listSizes_field_0.add(CommonUtils.unpackSize(r));
                                    List<List<Integer>> extraLists0 = new ArrayList<List<Integer>>();
                                    extraLists0.add(new ArrayList<Integer>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Integer val = CommonUtils.unpackInt(r);
                                        extraLists0.get(0).add(val);
                                    }
                                    List<List<Float>> extraLists1 = new ArrayList<List<Float>>();
                                    extraLists1.add(new ArrayList<Float>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Float val = CommonUtils.unpackFloat(r);
                                        extraLists1.get(0).add(val);
                                    }
                                    List keyList = extraLists0.get(0);
                                    List valueList = extraLists1.get(0);
                                    int s = (Integer)listSizes_field_0.get(0);

                                    for (int i = 0; i < s; i++) {
                                        this.base.defenderMagicPower.put((Integer)keyList.get(i), (Float)valueList.get(i));
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Twenty-first entry. Inserting a new entry anywhere before this one would
                    // shift every later position and make the reader take this map's bytes for the
                    // wrong field, because entries are told apart only by order.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                {
                                    List listSizes_field_0 = new ArrayList();
                                    this.base.attackerArmor = new HashMap<Integer, Float>(0);
                                    listSizes_field_0.add(CommonUtils.unpackSize(r));
                                    List<List<Integer>> extraLists0 = new ArrayList<List<Integer>>();
                                    extraLists0.add(new ArrayList<Integer>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Integer val = CommonUtils.unpackInt(r);
                                        extraLists0.get(0).add(val);
                                    }
                                    List<List<Float>> extraLists1 = new ArrayList<List<Float>>();
                                    extraLists1.add(new ArrayList<Float>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Float val = CommonUtils.unpackFloat(r);
                                        extraLists1.get(0).add(val);
                                    }
                                    List keyList = extraLists0.get(0);
                                    List valueList = extraLists1.get(0);
                                    int s = (Integer)listSizes_field_0.get(0);

                                    for (int i = 0; i < s; i++) {
                                        this.base.attackerArmor.put((Integer)keyList.get(i), (Float)valueList.get(i));
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Twenty-second entry. With keys 1, 2, 3 and values 0.0, 0.0, 4.0 the map
                    // keeps all three pairs; a value of 0.0 is stored like any other and does not
                    // remove the key.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                {
                                    List listSizes_field_0 = new ArrayList();
                                    this.base.defenderArmor = new HashMap<Integer, Float>(0);
                                    listSizes_field_0.add(CommonUtils.unpackSize(r));
                                    List<List<Integer>> extraLists0 = new ArrayList<List<Integer>>();
                                    extraLists0.add(new ArrayList<Integer>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Integer val = CommonUtils.unpackInt(r);
                                        extraLists0.get(0).add(val);
                                    }
                                    List<List<Float>> extraLists1 = new ArrayList<List<Float>>();
                                    extraLists1.add(new ArrayList<Float>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Float val = CommonUtils.unpackFloat(r);
                                        extraLists1.get(0).add(val);
                                    }
                                    List keyList = extraLists0.get(0);
                                    List valueList = extraLists1.get(0);
                                    int s = (Integer)listSizes_field_0.get(0);

                                    for (int i = 0; i < s; i++) {
                                        this.base.defenderArmor.put((Integer)keyList.get(i), (Float)valueList.get(i));
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Twenty-third entry. The raw key and value lists are filled only with the
                    // Integer and Float objects read just above, so the casts in the join match
                    // what was stored.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                {
                                    List listSizes_field_0 = new ArrayList();
                                    this.base.attackerMagicResistance = new HashMap<Integer, Float>(0);
                                    listSizes_field_0.add(CommonUtils.unpackSize(r));
                                    List<List<Integer>> extraLists0 = new ArrayList<List<Integer>>();
                                    extraLists0.add(new ArrayList<Integer>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Integer val = CommonUtils.unpackInt(r);
                                        extraLists0.get(0).add(val);
                                    }
                                    List<List<Float>> extraLists1 = new ArrayList<List<Float>>();
                                    extraLists1.add(new ArrayList<Float>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Float val = CommonUtils.unpackFloat(r);
                                        extraLists1.get(0).add(val);
                                    }
                                    List keyList = extraLists0.get(0);
                                    List valueList = extraLists1.get(0);
                                    int s = (Integer)listSizes_field_0.get(0);

                                    for (int i = 0; i < s; i++) {
                                        this.base.attackerMagicResistance.put((Integer)keyList.get(i), (Float)valueList.get(i));
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Twenty-fourth entry. A STOP on this marker returns false with twenty-three
                    // entries already in the new base and every map from here on left at the
                    // constructor's value.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                {
                                    List listSizes_field_0 = new ArrayList();
                                    this.base.defenderMagicResistance = new HashMap<Integer, Float>(0);
                                    listSizes_field_0.add(CommonUtils.unpackSize(r));
                                    List<List<Integer>> extraLists0 = new ArrayList<List<Integer>>();
                                    extraLists0.add(new ArrayList<Integer>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Integer val = CommonUtils.unpackInt(r);
                                        extraLists0.get(0).add(val);
                                    }
                                    List<List<Float>> extraLists1 = new ArrayList<List<Float>>();
                                    extraLists1.add(new ArrayList<Float>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Float val = CommonUtils.unpackFloat(r);
                                        extraLists1.get(0).add(val);
                                    }
                                    List keyList = extraLists0.get(0);
                                    List valueList = extraLists1.get(0);
                                    int s = (Integer)listSizes_field_0.get(0);

                                    for (int i = 0; i < s; i++) {
                                        this.base.defenderMagicResistance.put((Integer)keyList.get(i), (Float)valueList.get(i));
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Twenty-fifth entry. If the stream is exhausted here, this check and every
                    // later one fail, no more bytes are read, and control falls through to the
                    // endNested at the end of the block with a true result.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                {
                                    List listSizes_field_0 = new ArrayList();
                                    this.base.attackerPhysicalCrit = new HashMap<Integer, Float>(0);
                                    listSizes_field_0.add(CommonUtils.unpackSize(r));
                                    List<List<Integer>> extraLists0 = new ArrayList<List<Integer>>();
                                    extraLists0.add(new ArrayList<Integer>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Integer val = CommonUtils.unpackInt(r);
                                        extraLists0.get(0).add(val);
                                    }
                                    List<List<Float>> extraLists1 = new ArrayList<List<Float>>();
                                    extraLists1.add(new ArrayList<Float>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Float val = CommonUtils.unpackFloat(r);
                                        extraLists1.get(0).add(val);
                                    }
                                    List keyList = extraLists0.get(0);
                                    List valueList = extraLists1.get(0);
                                    int s = (Integer)listSizes_field_0.get(0);

                                    for (int i = 0; i < s; i++) {
                                        this.base.attackerPhysicalCrit.put((Integer)keyList.get(i), (Float)valueList.get(i));
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Twenty-sixth entry. Keys as large as Integer.MAX_VALUE are kept unchanged,
                    // since the only transformation is boxing. A count of 1 with that key and 1.0
                    // gives a one-pair map.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                {
                                    List listSizes_field_0 = new ArrayList();
                                    this.base.defenderPhysicalCrit = new HashMap<Integer, Float>(0);
                                    listSizes_field_0.add(CommonUtils.unpackSize(r));
                                    List<List<Integer>> extraLists0 = new ArrayList<List<Integer>>();
                                    extraLists0.add(new ArrayList<Integer>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Integer val = CommonUtils.unpackInt(r);
                                        extraLists0.get(0).add(val);
                                    }
                                    List<List<Float>> extraLists1 = new ArrayList<List<Float>>();
                                    extraLists1.add(new ArrayList<Float>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Float val = CommonUtils.unpackFloat(r);
                                        extraLists1.get(0).add(val);
                                    }
                                    List keyList = extraLists0.get(0);
                                    List valueList = extraLists1.get(0);
                                    int s = (Integer)listSizes_field_0.get(0);

                                    for (int i = 0; i < s; i++) {
                                        this.base.defenderPhysicalCrit.put((Integer)keyList.get(i), (Float)valueList.get(i));
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Twenty-seventh entry. The initial HashMap capacity of 0 does not limit the
                    // map. A count of 40 simply makes the map grow during the join.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                {
                                    List listSizes_field_0 = new ArrayList();
                                    this.base.attackerMagicCrit = new HashMap<Integer, Float>(0);
                                    listSizes_field_0.add(CommonUtils.unpackSize(r));
                                    List<List<Integer>> extraLists0 = new ArrayList<List<Integer>>();
                                    extraLists0.add(new ArrayList<Integer>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Integer val = CommonUtils.unpackInt(r);
                                        extraLists0.get(0).add(val);
                                    }
                                    List<List<Float>> extraLists1 = new ArrayList<List<Float>>();
                                    extraLists1.add(new ArrayList<Float>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Float val = CommonUtils.unpackFloat(r);
                                        extraLists1.get(0).add(val);
                                    }
                                    List keyList = extraLists0.get(0);
                                    List valueList = extraLists1.get(0);
                                    int s = (Integer)listSizes_field_0.get(0);

                                    for (int i = 0; i < s; i++) {
                                        this.base.attackerMagicCrit.put((Integer)keyList.get(i), (Float)valueList.get(i));
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Twenty-eighth entry. Three pairs with keys 6, 6, 7 and values 1.0, 2.0, 3.0
                    // leave {6=2.0, 7=3.0}, a map of two pairs from a count of three.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                {
                                    List listSizes_field_0 = new ArrayList();
                                    this.base.defenderMagicCrit = new HashMap<Integer, Float>(0);
                                    listSizes_field_0.add(CommonUtils.unpackSize(r));
                                    List<List<Integer>> extraLists0 = new ArrayList<List<Integer>>();
                                    extraLists0.add(new ArrayList<Integer>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Integer val = CommonUtils.unpackInt(r);
                                        extraLists0.get(0).add(val);
                                    }
                                    List<List<Float>> extraLists1 = new ArrayList<List<Float>>();
                                    extraLists1.add(new ArrayList<Float>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Float val = CommonUtils.unpackFloat(r);
                                        extraLists1.get(0).add(val);
                                    }
                                    List keyList = extraLists0.get(0);
                                    List valueList = extraLists1.get(0);
                                    int s = (Integer)listSizes_field_0.get(0);

                                    for (int i = 0; i < s; i++) {
                                        this.base.defenderMagicCrit.put((Integer)keyList.get(i), (Float)valueList.get(i));
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Twenty-ninth entry. This is an assignment, not a merge, so anything the
                    // AttackBase constructor put in attackerHPRegen is discarded once READ is
                    // answered.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                {
                                    List listSizes_field_0 = new ArrayList();
                                    this.base.attackerHPRegen = new HashMap<Integer, Float>(0);
                                    listSizes_field_0.add(CommonUtils.unpackSize(r));
                                    List<List<Integer>> extraLists0 = new ArrayList<List<Integer>>();
                                    extraLists0.add(new ArrayList<Integer>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Integer val = CommonUtils.unpackInt(r);
                                        extraLists0.get(0).add(val);
                                    }
                                    List<List<Float>> extraLists1 = new ArrayList<List<Float>>();
                                    extraLists1.add(new ArrayList<Float>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Float val = CommonUtils.unpackFloat(r);
                                        extraLists1.get(0).add(val);
                                    }
                                    List keyList = extraLists0.get(0);
                                    List valueList = extraLists1.get(0);
                                    int s = (Integer)listSizes_field_0.get(0);

                                    for (int i = 0; i < s; i++) {
                                        this.base.attackerHPRegen.put((Integer)keyList.get(i), (Float)valueList.get(i));
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Thirtieth entry. The value loop runs exactly count times after the key loop,
                    // so for a count of 4 the stream holds four ints and then four floats, the
                    // fifth item belonging to the next entry's marker.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                {
                                    List listSizes_field_0 = new ArrayList();
                                    this.base.defenderHPRegen = new HashMap<Integer, Float>(0);
                                    listSizes_field_0.add(CommonUtils.unpackSize(r));
                                    List<List<Integer>> extraLists0 = new ArrayList<List<Integer>>();
                                    extraLists0.add(new ArrayList<Integer>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Integer val = CommonUtils.unpackInt(r);
                                        extraLists0.get(0).add(val);
                                    }
                                    List<List<Float>> extraLists1 = new ArrayList<List<Float>>();
                                    extraLists1.add(new ArrayList<Float>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Float val = CommonUtils.unpackFloat(r);
                                        extraLists1.get(0).add(val);
                                    }
                                    List keyList = extraLists0.get(0);
                                    List valueList = extraLists1.get(0);
                                    int s = (Integer)listSizes_field_0.get(0);

                                    for (int i = 0; i < s; i++) {
                                        this.base.defenderHPRegen.put((Integer)keyList.get(i), (Float)valueList.get(i));
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Thirty-first entry. A non-READ, non-STOP answer here passes over
                    // attackerEnergyRegen only; the reader still checks the marker for
                    // defenderEnergyRegen next.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                {
                                    List listSizes_field_0 = new ArrayList();
                                    this.base.attackerEnergyRegen = new HashMap<Integer, Float>(0);
                                    listSizes_field_0.add(CommonUtils.unpackSize(r));
                                    List<List<Integer>> extraLists0 = new ArrayList<List<Integer>>();
                                    extraLists0.add(new ArrayList<Integer>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Integer val = CommonUtils.unpackInt(r);
                                        extraLists0.get(0).add(val);
                                    }
                                    List<List<Float>> extraLists1 = new ArrayList<List<Float>>();
                                    extraLists1.add(new ArrayList<Float>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Float val = CommonUtils.unpackFloat(r);
                                        extraLists1.get(0).add(val);
                                    }
                                    List keyList = extraLists0.get(0);
                                    List valueList = extraLists1.get(0);
                                    int s = (Integer)listSizes_field_0.get(0);

                                    for (int i = 0; i < s; i++) {
                                        this.base.attackerEnergyRegen.put((Integer)keyList.get(i), (Float)valueList.get(i));
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Thirty-second entry. With keys 10, 20 and values 0.25, 0.75 the map is
                    // {10=0.25, 20=0.75}, and a later get(30) returns null.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                {
                                    List listSizes_field_0 = new ArrayList();
                                    this.base.defenderEnergyRegen = new HashMap<Integer, Float>(0);
                                    listSizes_field_0.add(CommonUtils.unpackSize(r));
                                    List<List<Integer>> extraLists0 = new ArrayList<List<Integer>>();
                                    extraLists0.add(new ArrayList<Integer>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Integer val = CommonUtils.unpackInt(r);
                                        extraLists0.get(0).add(val);
                                    }
                                    List<List<Float>> extraLists1 = new ArrayList<List<Float>>();
                                    extraLists1.add(new ArrayList<Float>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Float val = CommonUtils.unpackFloat(r);
                                        extraLists1.get(0).add(val);
                                    }
                                    List keyList = extraLists0.get(0);
                                    List valueList = extraLists1.get(0);
                                    int s = (Integer)listSizes_field_0.get(0);

                                    for (int i = 0; i < s; i++) {
                                        this.base.defenderEnergyRegen.put((Integer)keyList.get(i), (Float)valueList.get(i));
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Thirty-third entry. Like every float entry in this run, its decode loops use
                    // unpackFloat for values and unpackInt for keys. Swapping those calls would
                    // misread both this entry and every entry after it.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                {
                                    List listSizes_field_0 = new ArrayList();
                                    this.base.attackerLifeStealRating = new HashMap<Integer, Float>(0);
                                    listSizes_field_0.add(CommonUtils.unpackSize(r));
                                    List<List<Integer>> extraLists0 = new ArrayList<List<Integer>>();
                                    extraLists0.add(new ArrayList<Integer>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Integer val = CommonUtils.unpackInt(r);
                                        extraLists0.get(0).add(val);
                                    }
                                    List<List<Float>> extraLists1 = new ArrayList<List<Float>>();
                                    extraLists1.add(new ArrayList<Float>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Float val = CommonUtils.unpackFloat(r);
                                        extraLists1.get(0).add(val);
                                    }
                                    List keyList = extraLists0.get(0);
                                    List valueList = extraLists1.get(0);
                                    int s = (Integer)listSizes_field_0.get(0);

                                    for (int i = 0; i < s; i++) {
                                        this.base.attackerLifeStealRating.put((Integer)keyList.get(i), (Float)valueList.get(i));
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Thirty-fourth entry. An empty stream remainder at this point leaves
                    // defenderLifeStealRating and all later maps unset while the method still
                    // reports success.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                {
                                    List listSizes_field_0 = new ArrayList();
                                    this.base.defenderLifeStealRating = new HashMap<Integer, Float>(0);
                                    listSizes_field_0.add(CommonUtils.unpackSize(r));
                                    List<List<Integer>> extraLists0 = new ArrayList<List<Integer>>();
                                    extraLists0.add(new ArrayList<Integer>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Integer val = CommonUtils.unpackInt(r);
                                        extraLists0.get(0).add(val);
                                    }
                                    List<List<Float>> extraLists1 = new ArrayList<List<Float>>();
                                    extraLists1.add(new ArrayList<Float>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Float val = CommonUtils.unpackFloat(r);
                                        extraLists1.get(0).add(val);
                                    }
                                    List keyList = extraLists0.get(0);
                                    List valueList = extraLists1.get(0);
                                    int s = (Integer)listSizes_field_0.get(0);

                                    for (int i = 0; i < s; i++) {
                                        this.base.defenderLifeStealRating.put((Integer)keyList.get(i), (Float)valueList.get(i));
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Thirty-fifth entry. Keys are paired with values only by index, so the third
                    // key read always takes the third float read. Keys 1, 4, 9 with values 0.1,
                    // 0.2, 0.3 give 9=0.3.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                {
                                    List listSizes_field_0 = new ArrayList();
                                    this.base.attackerDodge = new HashMap<Integer, Float>(0);
                                    listSizes_field_0.add(CommonUtils.unpackSize(r));
                                    List<List<Integer>> extraLists0 = new ArrayList<List<Integer>>();
                                    extraLists0.add(new ArrayList<Integer>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Integer val = CommonUtils.unpackInt(r);
                                        extraLists0.get(0).add(val);
                                    }
                                    List<List<Float>> extraLists1 = new ArrayList<List<Float>>();
                                    extraLists1.add(new ArrayList<Float>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Float val = CommonUtils.unpackFloat(r);
                                        extraLists1.get(0).add(val);
                                    }
                                    List keyList = extraLists0.get(0);
                                    List valueList = extraLists1.get(0);
                                    int s = (Integer)listSizes_field_0.get(0);

                                    for (int i = 0; i < s; i++) {
                                        this.base.attackerDodge.put((Integer)keyList.get(i), (Float)valueList.get(i));
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Thirty-sixth entry. A negative key such as -1 is an ordinary key here: it is
                    // boxed and stored like any other and never mapped to a fallback.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                {
                                    List listSizes_field_0 = new ArrayList();
                                    this.base.defenderDodge = new HashMap<Integer, Float>(0);
                                    listSizes_field_0.add(CommonUtils.unpackSize(r));
                                    List<List<Integer>> extraLists0 = new ArrayList<List<Integer>>();
                                    extraLists0.add(new ArrayList<Integer>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Integer val = CommonUtils.unpackInt(r);
                                        extraLists0.get(0).add(val);
                                    }
                                    List<List<Float>> extraLists1 = new ArrayList<List<Float>>();
                                    extraLists1.add(new ArrayList<Float>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Float val = CommonUtils.unpackFloat(r);
                                        extraLists1.get(0).add(val);
                                    }
                                    List keyList = extraLists0.get(0);
                                    List valueList = extraLists1.get(0);
                                    int s = (Integer)listSizes_field_0.get(0);

                                    for (int i = 0; i < s; i++) {
                                        this.base.defenderDodge.put((Integer)keyList.get(i), (Float)valueList.get(i));
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Thirty-seventh entry. The name attackerIgnoreMagicResistance is used as it
                    // stands. The entry follows the same count, keys, values shape and sits
                    // between defenderDodge and defenderIgnoreMagicResistance.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                {
                                    List listSizes_field_0 = new ArrayList();
                                    this.base.attackerIgnoreMagicResistance = new HashMap<Integer, Float>(0);
                                    listSizes_field_0.add(CommonUtils.unpackSize(r));
                                    List<List<Integer>> extraLists0 = new ArrayList<List<Integer>>();
                                    extraLists0.add(new ArrayList<Integer>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Integer val = CommonUtils.unpackInt(r);
                                        extraLists0.get(0).add(val);
                                    }
                                    List<List<Float>> extraLists1 = new ArrayList<List<Float>>();
                                    extraLists1.add(new ArrayList<Float>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Float val = CommonUtils.unpackFloat(r);
                                        extraLists1.get(0).add(val);
                                    }
                                    List keyList = extraLists0.get(0);
                                    List valueList = extraLists1.get(0);
                                    int s = (Integer)listSizes_field_0.get(0);

                                    for (int i = 0; i < s; i++) {
                                        this.base.attackerIgnoreMagicResistance.put((Integer)keyList.get(i), (Float)valueList.get(i));
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Thirty-eighth entry. A count of 1 with key 2 and value 15.0 replaces the
                    // field with {2=15.0}, whatever it held from the AttackBase constructor.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                {
                                    List listSizes_field_0 = new ArrayList();
                                    this.base.defenderIgnoreMagicResistance = new HashMap<Integer, Float>(0);
                                    listSizes_field_0.add(CommonUtils.unpackSize(r));
                                    List<List<Integer>> extraLists0 = new ArrayList<List<Integer>>();
                                    extraLists0.add(new ArrayList<Integer>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Integer val = CommonUtils.unpackInt(r);
                                        extraLists0.get(0).add(val);
                                    }
                                    List<List<Float>> extraLists1 = new ArrayList<List<Float>>();
                                    extraLists1.add(new ArrayList<Float>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Float val = CommonUtils.unpackFloat(r);
                                        extraLists1.get(0).add(val);
                                    }
                                    List keyList = extraLists0.get(0);
                                    List valueList = extraLists1.get(0);
                                    int s = (Integer)listSizes_field_0.get(0);

                                    for (int i = 0; i < s; i++) {
                                        this.base.defenderIgnoreMagicResistance.put((Integer)keyList.get(i), (Float)valueList.get(i));
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Thirty-ninth entry. A STOP here returns false from innerReadFieldBase and so
                    // from innerRead, and the constructor then returns with the thirty-eight
                    // earlier entries kept.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                {
                                    List listSizes_field_0 = new ArrayList();
                                    this.base.attackerImproveHealing = new HashMap<Integer, Float>(0);
                                    listSizes_field_0.add(CommonUtils.unpackSize(r));
                                    List<List<Integer>> extraLists0 = new ArrayList<List<Integer>>();
                                    extraLists0.add(new ArrayList<Integer>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Integer val = CommonUtils.unpackInt(r);
                                        extraLists0.get(0).add(val);
                                    }
                                    List<List<Float>> extraLists1 = new ArrayList<List<Float>>();
                                    extraLists1.add(new ArrayList<Float>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Float val = CommonUtils.unpackFloat(r);
                                        extraLists1.get(0).add(val);
                                    }
                                    List keyList = extraLists0.get(0);
                                    List valueList = extraLists1.get(0);
                                    int s = (Integer)listSizes_field_0.get(0);

                                    for (int i = 0; i < s; i++) {
                                        this.base.attackerImproveHealing.put((Integer)keyList.get(i), (Float)valueList.get(i));
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Fortieth entry. Duplicate keys are resolved entirely by put, so the map
                    // never throws on repeats. Keys 8, 8, 8 with values 1.0, 2.0, 3.0 end as
                    // {8=3.0}.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                {
                                    List listSizes_field_0 = new ArrayList();
                                    this.base.defenderImproveHealing = new HashMap<Integer, Float>(0);
                                    listSizes_field_0.add(CommonUtils.unpackSize(r));
                                    List<List<Integer>> extraLists0 = new ArrayList<List<Integer>>();
                                    extraLists0.add(new ArrayList<Integer>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Integer val = CommonUtils.unpackInt(r);
                                        extraLists0.get(0).add(val);
                                    }
                                    List<List<Float>> extraLists1 = new ArrayList<List<Float>>();
                                    extraLists1.add(new ArrayList<Float>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Float val = CommonUtils.unpackFloat(r);
                                        extraLists1.get(0).add(val);
                                    }
                                    List keyList = extraLists0.get(0);
                                    List valueList = extraLists1.get(0);
                                    int s = (Integer)listSizes_field_0.get(0);

                                    for (int i = 0; i < s; i++) {
                                        this.base.defenderImproveHealing.put((Integer)keyList.get(i), (Float)valueList.get(i));
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Forty-first entry. Nothing ties the attacker and defender key sets together;
                    // this map may hold keys that defenderArmorPenetration lacks.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                {
                                    List listSizes_field_0 = new ArrayList();
                                    this.base.attackerArmorPenetration = new HashMap<Integer, Float>(0);
                                    listSizes_field_0.add(CommonUtils.unpackSize(r));
                                    List<List<Integer>> extraLists0 = new ArrayList<List<Integer>>();
                                    extraLists0.add(new ArrayList<Integer>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Integer val = CommonUtils.unpackInt(r);
                                        extraLists0.get(0).add(val);
                                    }
                                    List<List<Float>> extraLists1 = new ArrayList<List<Float>>();
                                    extraLists1.add(new ArrayList<Float>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Float val = CommonUtils.unpackFloat(r);
                                        extraLists1.get(0).add(val);
                                    }
                                    List keyList = extraLists0.get(0);
                                    List valueList = extraLists1.get(0);
                                    int s = (Integer)listSizes_field_0.get(0);

                                    for (int i = 0; i < s; i++) {
                                        this.base.attackerArmorPenetration.put((Integer)keyList.get(i), (Float)valueList.get(i));
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Forty-second entry. Its read sits between attackerArmorPenetration and
                    // attackerEnergyConsumptionReduction. Moving it would shift every later entry
                    // by one position.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                {
                                    List listSizes_field_0 = new ArrayList();
                                    this.base.defenderArmorPenetration = new HashMap<Integer, Float>(0);
                                    listSizes_field_0.add(CommonUtils.unpackSize(r));
                                    List<List<Integer>> extraLists0 = new ArrayList<List<Integer>>();
                                    extraLists0.add(new ArrayList<Integer>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Integer val = CommonUtils.unpackInt(r);
                                        extraLists0.get(0).add(val);
                                    }
                                    List<List<Float>> extraLists1 = new ArrayList<List<Float>>();
                                    extraLists1.add(new ArrayList<Float>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Float val = CommonUtils.unpackFloat(r);
                                        extraLists1.get(0).add(val);
                                    }
                                    List keyList = extraLists0.get(0);
                                    List valueList = extraLists1.get(0);
                                    int s = (Integer)listSizes_field_0.get(0);

                                    for (int i = 0; i < s; i++) {
                                        this.base.defenderArmorPenetration.put((Integer)keyList.get(i), (Float)valueList.get(i));
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Forty-third entry. The name is used as it stands. A count of 2 with keys 0,
                    // 1 and values 0.5, 0.5 stores both pairs, since equal values under different
                    // keys are kept separately.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                {
                                    List listSizes_field_0 = new ArrayList();
                                    this.base.attackerEnergyConsumptionReduction = new HashMap<Integer, Float>(0);
                                    listSizes_field_0.add(CommonUtils.unpackSize(r));
                                    List<List<Integer>> extraLists0 = new ArrayList<List<Integer>>();
                                    extraLists0.add(new ArrayList<Integer>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Integer val = CommonUtils.unpackInt(r);
                                        extraLists0.get(0).add(val);
                                    }
                                    List<List<Float>> extraLists1 = new ArrayList<List<Float>>();
                                    extraLists1.add(new ArrayList<Float>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Float val = CommonUtils.unpackFloat(r);
                                        extraLists1.get(0).add(val);
                                    }
                                    List keyList = extraLists0.get(0);
                                    List valueList = extraLists1.get(0);
                                    int s = (Integer)listSizes_field_0.get(0);

                                    for (int i = 0; i < s; i++) {
                                        this.base.attackerEnergyConsumptionReduction.put((Integer)keyList.get(i), (Float)valueList.get(i));
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Forty-fourth entry. If the marker answer is neither READ nor STOP, the field
                    // keeps the AttackBase constructor's value and no count, key or value bytes
                    // are read for it here.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                {
                                    List listSizes_field_0 = new ArrayList();
                                    this.base.defenderEnergyConsumptionReduction = new HashMap<Integer, Float>(0);
                                    listSizes_field_0.add(CommonUtils.unpackSize(r));
                                    List<List<Integer>> extraLists0 = new ArrayList<List<Integer>>();
                                    extraLists0.add(new ArrayList<Integer>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Integer val = CommonUtils.unpackInt(r);
                                        extraLists0.get(0).add(val);
                                    }
                                    List<List<Float>> extraLists1 = new ArrayList<List<Float>>();
                                    extraLists1.add(new ArrayList<Float>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Float val = CommonUtils.unpackFloat(r);
                                        extraLists1.get(0).add(val);
                                    }
                                    List keyList = extraLists0.get(0);
                                    List valueList = extraLists1.get(0);
                                    int s = (Integer)listSizes_field_0.get(0);

                                    for (int i = 0; i < s; i++) {
                                        this.base.defenderEnergyConsumptionReduction.put((Integer)keyList.get(i), (Float)valueList.get(i));
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Forty-fifth entry. The three locals in each block are scoped to it by the
                    // surrounding braces, so this block's count list and value lists never mix
                    // with those of the block before.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                {
                                    List listSizes_field_0 = new ArrayList();
                                    this.base.attackerStrength = new HashMap<Integer, Float>(0);
                                    listSizes_field_0.add(CommonUtils.unpackSize(r));
                                    List<List<Integer>> extraLists0 = new ArrayList<List<Integer>>();
                                    extraLists0.add(new ArrayList<Integer>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Integer val = CommonUtils.unpackInt(r);
                                        extraLists0.get(0).add(val);
                                    }
                                    List<List<Float>> extraLists1 = new ArrayList<List<Float>>();
                                    extraLists1.add(new ArrayList<Float>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Float val = CommonUtils.unpackFloat(r);
                                        extraLists1.get(0).add(val);
                                    }
                                    List keyList = extraLists0.get(0);
                                    List valueList = extraLists1.get(0);
                                    int s = (Integer)listSizes_field_0.get(0);

                                    for (int i = 0; i < s; i++) {
                                        this.base.attackerStrength.put((Integer)keyList.get(i), (Float)valueList.get(i));
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Forty-sixth entry. Reading stops for this map after exactly count ints and
                    // count floats. A count of 3 consumes three ints and three floats before the
                    // defenderStrength put loop runs.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                {
                                    List listSizes_field_0 = new ArrayList();
                                    this.base.defenderStrength = new HashMap<Integer, Float>(0);
                                    listSizes_field_0.add(CommonUtils.unpackSize(r));
                                    List<List<Integer>> extraLists0 = new ArrayList<List<Integer>>();
                                    extraLists0.add(new ArrayList<Integer>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Integer val = CommonUtils.unpackInt(r);
                                        extraLists0.get(0).add(val);
                                    }
                                    List<List<Float>> extraLists1 = new ArrayList<List<Float>>();
                                    extraLists1.add(new ArrayList<Float>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Float val = CommonUtils.unpackFloat(r);
                                        extraLists1.get(0).add(val);
                                    }
                                    List keyList = extraLists0.get(0);
                                    List valueList = extraLists1.get(0);
                                    int s = (Integer)listSizes_field_0.get(0);

                                    for (int i = 0; i < s; i++) {
                                        this.base.defenderStrength.put((Integer)keyList.get(i), (Float)valueList.get(i));
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Forty-seventh entry. Keys 12 and 13 with values 30.0 and 31.5 give {12=30.0,
                    // 13=31.5}. A third key would need a count of 3, not an extra trailing pair.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                {
                                    List listSizes_field_0 = new ArrayList();
                                    this.base.attackerAgility = new HashMap<Integer, Float>(0);
                                    listSizes_field_0.add(CommonUtils.unpackSize(r));
                                    List<List<Integer>> extraLists0 = new ArrayList<List<Integer>>();
                                    extraLists0.add(new ArrayList<Integer>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Integer val = CommonUtils.unpackInt(r);
                                        extraLists0.get(0).add(val);
                                    }
                                    List<List<Float>> extraLists1 = new ArrayList<List<Float>>();
                                    extraLists1.add(new ArrayList<Float>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Float val = CommonUtils.unpackFloat(r);
                                        extraLists1.get(0).add(val);
                                    }
                                    List keyList = extraLists0.get(0);
                                    List valueList = extraLists1.get(0);
                                    int s = (Integer)listSizes_field_0.get(0);

                                    for (int i = 0; i < s; i++) {
                                        this.base.attackerAgility.put((Integer)keyList.get(i), (Float)valueList.get(i));
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Forty-eighth entry. Since the map is built only after both loops finish, a
                    // caller never sees a half-filled defenderAgility map from a completed read.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                {
                                    List listSizes_field_0 = new ArrayList();
                                    this.base.defenderAgility = new HashMap<Integer, Float>(0);
                                    listSizes_field_0.add(CommonUtils.unpackSize(r));
                                    List<List<Integer>> extraLists0 = new ArrayList<List<Integer>>();
                                    extraLists0.add(new ArrayList<Integer>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Integer val = CommonUtils.unpackInt(r);
                                        extraLists0.get(0).add(val);
                                    }
                                    List<List<Float>> extraLists1 = new ArrayList<List<Float>>();
                                    extraLists1.add(new ArrayList<Float>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Float val = CommonUtils.unpackFloat(r);
                                        extraLists1.get(0).add(val);
                                    }
                                    List keyList = extraLists0.get(0);
                                    List valueList = extraLists1.get(0);
                                    int s = (Integer)listSizes_field_0.get(0);

                                    for (int i = 0; i < s; i++) {
                                        this.base.defenderAgility.put((Integer)keyList.get(i), (Float)valueList.get(i));
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Forty-ninth entry. When the stream ends before this marker,
                    // attackerIntellect keeps its constructor value and the reader moves through
                    // the remaining checks to endNested without reading further.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                {
                                    List listSizes_field_0 = new ArrayList();
                                    this.base.attackerIntellect = new HashMap<Integer, Float>(0);
                                    listSizes_field_0.add(CommonUtils.unpackSize(r));
                                    List<List<Integer>> extraLists0 = new ArrayList<List<Integer>>();
                                    extraLists0.add(new ArrayList<Integer>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Integer val = CommonUtils.unpackInt(r);
                                        extraLists0.get(0).add(val);
                                    }
                                    List<List<Float>> extraLists1 = new ArrayList<List<Float>>();
                                    extraLists1.add(new ArrayList<Float>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Float val = CommonUtils.unpackFloat(r);
                                        extraLists1.get(0).add(val);
                                    }
                                    List keyList = extraLists0.get(0);
                                    List valueList = extraLists1.get(0);
                                    int s = (Integer)listSizes_field_0.get(0);

                                    for (int i = 0; i < s; i++) {
                                        this.base.attackerIntellect.put((Integer)keyList.get(i), (Float)valueList.get(i));
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Fiftieth entry. Values are boxed Float objects, so a value of 0.0 stored
                    // here is a non-null Float and is distinct from a missing key, which get
                    // reports as null.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                {
                                    List listSizes_field_0 = new ArrayList();
                                    this.base.defenderIntellect = new HashMap<Integer, Float>(0);
                                    listSizes_field_0.add(CommonUtils.unpackSize(r));
                                    List<List<Integer>> extraLists0 = new ArrayList<List<Integer>>();
                                    extraLists0.add(new ArrayList<Integer>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Integer val = CommonUtils.unpackInt(r);
                                        extraLists0.get(0).add(val);
                                    }
                                    List<List<Float>> extraLists1 = new ArrayList<List<Float>>();
                                    extraLists1.add(new ArrayList<Float>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Float val = CommonUtils.unpackFloat(r);
                                        extraLists1.get(0).add(val);
                                    }
                                    List keyList = extraLists0.get(0);
                                    List valueList = extraLists1.get(0);
                                    int s = (Integer)listSizes_field_0.get(0);

                                    for (int i = 0; i < s; i++) {
                                        this.base.defenderIntellect.put((Integer)keyList.get(i), (Float)valueList.get(i));
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Fifty-first entry. The name is used as it stands. A count of 0 replaces the
                    // field with an empty map before defenderReducedCritDamage is read.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                {
                                    List listSizes_field_0 = new ArrayList();
                                    this.base.attackerReducedCritDamage = new HashMap<Integer, Float>(0);
                                    listSizes_field_0.add(CommonUtils.unpackSize(r));
                                    List<List<Integer>> extraLists0 = new ArrayList<List<Integer>>();
                                    extraLists0.add(new ArrayList<Integer>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Integer val = CommonUtils.unpackInt(r);
                                        extraLists0.get(0).add(val);
                                    }
                                    List<List<Float>> extraLists1 = new ArrayList<List<Float>>();
                                    extraLists1.add(new ArrayList<Float>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Float val = CommonUtils.unpackFloat(r);
                                        extraLists1.get(0).add(val);
                                    }
                                    List keyList = extraLists0.get(0);
                                    List valueList = extraLists1.get(0);
                                    int s = (Integer)listSizes_field_0.get(0);

                                    for (int i = 0; i < s; i++) {
                                        this.base.attackerReducedCritDamage.put((Integer)keyList.get(i), (Float)valueList.get(i));
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Fifty-second entry. Keys 2, 5, 2 with values 1.0, 2.0, 3.0 give {2=3.0,
                    // 5=2.0}. The third pair overwrites the first one, not the second.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                {
                                    List listSizes_field_0 = new ArrayList();
                                    this.base.defenderReducedCritDamage = new HashMap<Integer, Float>(0);
                                    listSizes_field_0.add(CommonUtils.unpackSize(r));
                                    List<List<Integer>> extraLists0 = new ArrayList<List<Integer>>();
                                    extraLists0.add(new ArrayList<Integer>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Integer val = CommonUtils.unpackInt(r);
                                        extraLists0.get(0).add(val);
                                    }
                                    List<List<Float>> extraLists1 = new ArrayList<List<Float>>();
                                    extraLists1.add(new ArrayList<Float>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Float val = CommonUtils.unpackFloat(r);
                                        extraLists1.get(0).add(val);
                                    }
                                    List keyList = extraLists0.get(0);
                                    List valueList = extraLists1.get(0);
                                    int s = (Integer)listSizes_field_0.get(0);

                                    for (int i = 0; i < s; i++) {
                                        this.base.defenderReducedCritDamage.put((Integer)keyList.get(i), (Float)valueList.get(i));
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Fifty-third entry. Like its neighbours it relies on the stream's position
                    // alone. A writer that emitted defenderAccuracy first would have those values
                    // land in attackerAccuracy.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                {
                                    List listSizes_field_0 = new ArrayList();
                                    this.base.attackerAccuracy = new HashMap<Integer, Float>(0);
                                    listSizes_field_0.add(CommonUtils.unpackSize(r));
                                    List<List<Integer>> extraLists0 = new ArrayList<List<Integer>>();
                                    extraLists0.add(new ArrayList<Integer>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Integer val = CommonUtils.unpackInt(r);
                                        extraLists0.get(0).add(val);
                                    }
                                    List<List<Float>> extraLists1 = new ArrayList<List<Float>>();
                                    extraLists1.add(new ArrayList<Float>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Float val = CommonUtils.unpackFloat(r);
                                        extraLists1.get(0).add(val);
                                    }
                                    List keyList = extraLists0.get(0);
                                    List valueList = extraLists1.get(0);
                                    int s = (Integer)listSizes_field_0.get(0);

                                    for (int i = 0; i < s; i++) {
                                        this.base.attackerAccuracy.put((Integer)keyList.get(i), (Float)valueList.get(i));
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Fifty-fourth entry. A STOP here ends the read with defenderAccuracy and
                    // every entry after it, from attackerFury onward, left at the AttackBase
                    // constructor values.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                {
                                    List listSizes_field_0 = new ArrayList();
                                    this.base.defenderAccuracy = new HashMap<Integer, Float>(0);
                                    listSizes_field_0.add(CommonUtils.unpackSize(r));
                                    List<List<Integer>> extraLists0 = new ArrayList<List<Integer>>();
                                    extraLists0.add(new ArrayList<Integer>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Integer val = CommonUtils.unpackInt(r);
                                        extraLists0.get(0).add(val);
                                    }
                                    List<List<Float>> extraLists1 = new ArrayList<List<Float>>();
                                    extraLists1.add(new ArrayList<Float>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Float val = CommonUtils.unpackFloat(r);
                                        extraLists1.get(0).add(val);
                                    }
                                    List keyList = extraLists0.get(0);
                                    List valueList = extraLists1.get(0);
                                    int s = (Integer)listSizes_field_0.get(0);

                                    for (int i = 0; i < s; i++) {
                                        this.base.defenderAccuracy.put((Integer)keyList.get(i), (Float)valueList.get(i));
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Fifty-fifth entry. A count of 1 with key 100 and value 0.01 gives
                    // {100=0.01}. The key is stored as an int and not treated as an index into
                    // anything.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                {
                                    List listSizes_field_0 = new ArrayList();
                                    this.base.attackerFury = new HashMap<Integer, Float>(0);
                                    listSizes_field_0.add(CommonUtils.unpackSize(r));
                                    List<List<Integer>> extraLists0 = new ArrayList<List<Integer>>();
                                    extraLists0.add(new ArrayList<Integer>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Integer val = CommonUtils.unpackInt(r);
                                        extraLists0.get(0).add(val);
                                    }
                                    List<List<Float>> extraLists1 = new ArrayList<List<Float>>();
                                    extraLists1.add(new ArrayList<Float>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Float val = CommonUtils.unpackFloat(r);
                                        extraLists1.get(0).add(val);
                                    }
                                    List keyList = extraLists0.get(0);
                                    List valueList = extraLists1.get(0);
                                    int s = (Integer)listSizes_field_0.get(0);

                                    for (int i = 0; i < s; i++) {
                                        this.base.attackerFury.put((Integer)keyList.get(i), (Float)valueList.get(i));
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Fifty-sixth entry. Because the map is rebuilt on each READ, decoding two
                    // messages into two ColiseumAttack objects gives two independent defenderFury
                    // maps.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                {
                                    List listSizes_field_0 = new ArrayList();
                                    this.base.defenderFury = new HashMap<Integer, Float>(0);
                                    listSizes_field_0.add(CommonUtils.unpackSize(r));
                                    List<List<Integer>> extraLists0 = new ArrayList<List<Integer>>();
                                    extraLists0.add(new ArrayList<Integer>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Integer val = CommonUtils.unpackInt(r);
                                        extraLists0.get(0).add(val);
                                    }
                                    List<List<Float>> extraLists1 = new ArrayList<List<Float>>();
                                    extraLists1.add(new ArrayList<Float>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Float val = CommonUtils.unpackFloat(r);
                                        extraLists1.get(0).add(val);
                                    }
                                    List keyList = extraLists0.get(0);
                                    List valueList = extraLists1.get(0);
                                    int s = (Integer)listSizes_field_0.get(0);

                                    for (int i = 0; i < s; i++) {
                                        this.base.defenderFury.put((Integer)keyList.get(i), (Float)valueList.get(i));
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Fifty-seventh entry. Both loops reuse the name s for the count, but each is
                    // a loop-local copy. The join's own s is read again from the same list entry,
                    // so all three match.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                {
                                    List listSizes_field_0 = new ArrayList();
                                    this.base.attackerTenacity = new HashMap<Integer, Float>(0);
                                    listSizes_field_0.add(CommonUtils.unpackSize(r));
                                    List<List<Integer>> extraLists0 = new ArrayList<List<Integer>>();
                                    extraLists0.add(new ArrayList<Integer>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Integer val = CommonUtils.unpackInt(r);
                                        extraLists0.get(0).add(val);
                                    }
                                    List<List<Float>> extraLists1 = new ArrayList<List<Float>>();
                                    extraLists1.add(new ArrayList<Float>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Float val = CommonUtils.unpackFloat(r);
                                        extraLists1.get(0).add(val);
                                    }
                                    List keyList = extraLists0.get(0);
                                    List valueList = extraLists1.get(0);
                                    int s = (Integer)listSizes_field_0.get(0);

                                    for (int i = 0; i < s; i++) {
                                        this.base.attackerTenacity.put((Integer)keyList.get(i), (Float)valueList.get(i));
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Fifty-eighth entry. A key of 0 and a key of -0 are the same int, so a stream
                    // with both collapses to one pair holding the later value.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                {
                                    List listSizes_field_0 = new ArrayList();
                                    this.base.defenderTenacity = new HashMap<Integer, Float>(0);
                                    listSizes_field_0.add(CommonUtils.unpackSize(r));
                                    List<List<Integer>> extraLists0 = new ArrayList<List<Integer>>();
                                    extraLists0.add(new ArrayList<Integer>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Integer val = CommonUtils.unpackInt(r);
                                        extraLists0.get(0).add(val);
                                    }
                                    List<List<Float>> extraLists1 = new ArrayList<List<Float>>();
                                    extraLists1.add(new ArrayList<Float>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Float val = CommonUtils.unpackFloat(r);
                                        extraLists1.get(0).add(val);
                                    }
                                    List keyList = extraLists0.get(0);
                                    List valueList = extraLists1.get(0);
                                    int s = (Integer)listSizes_field_0.get(0);

                                    for (int i = 0; i < s; i++) {
                                        this.base.defenderTenacity.put((Integer)keyList.get(i), (Float)valueList.get(i));
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Fifty-ninth entry. The name is used as it stands. The map holds whatever the
                    // stream pairs; keys 1, 2 with values 2.0, 0.0 give {1=2.0, 2=0.0}.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                {
                                    List listSizes_field_0 = new ArrayList();
                                    this.base.attackerLongerDisables = new HashMap<Integer, Float>(0);
                                    listSizes_field_0.add(CommonUtils.unpackSize(r));
                                    List<List<Integer>> extraLists0 = new ArrayList<List<Integer>>();
                                    extraLists0.add(new ArrayList<Integer>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Integer val = CommonUtils.unpackInt(r);
                                        extraLists0.get(0).add(val);
                                    }
                                    List<List<Float>> extraLists1 = new ArrayList<List<Float>>();
                                    extraLists1.add(new ArrayList<Float>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Float val = CommonUtils.unpackFloat(r);
                                        extraLists1.get(0).add(val);
                                    }
                                    List keyList = extraLists0.get(0);
                                    List valueList = extraLists1.get(0);
                                    int s = (Integer)listSizes_field_0.get(0);

                                    for (int i = 0; i < s; i++) {
                                        this.base.attackerLongerDisables.put((Integer)keyList.get(i), (Float)valueList.get(i));
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Sixtieth entry. If the stream is exhausted at this marker, this map and the
                    // eighteen after it keep their constructor values and the method still returns
                    // true.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                {
                                    List listSizes_field_0 = new ArrayList();
                                    this.base.defenderLongerDisables = new HashMap<Integer, Float>(0);
                                    listSizes_field_0.add(CommonUtils.unpackSize(r));
                                    List<List<Integer>> extraLists0 = new ArrayList<List<Integer>>();
                                    extraLists0.add(new ArrayList<Integer>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Integer val = CommonUtils.unpackInt(r);
                                        extraLists0.get(0).add(val);
                                    }
                                    List<List<Float>> extraLists1 = new ArrayList<List<Float>>();
                                    extraLists1.add(new ArrayList<Float>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Float val = CommonUtils.unpackFloat(r);
                                        extraLists1.get(0).add(val);
                                    }
                                    List keyList = extraLists0.get(0);
                                    List valueList = extraLists1.get(0);
                                    int s = (Integer)listSizes_field_0.get(0);

                                    for (int i = 0; i < s; i++) {
                                        this.base.defenderLongerDisables.put((Integer)keyList.get(i), (Float)valueList.get(i));
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Sixty-first entry. Float precision is whatever unpackFloat yields; nothing
                    // here rounds or scales it, so 0.333 decoded is the value callers see.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                {
                                    List listSizes_field_0 = new ArrayList();
                                    this.base.attackerExpertise = new HashMap<Integer, Float>(0);
                                    listSizes_field_0.add(CommonUtils.unpackSize(r));
                                    List<List<Integer>> extraLists0 = new ArrayList<List<Integer>>();
                                    extraLists0.add(new ArrayList<Integer>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Integer val = CommonUtils.unpackInt(r);
                                        extraLists0.get(0).add(val);
                                    }
                                    List<List<Float>> extraLists1 = new ArrayList<List<Float>>();
                                    extraLists1.add(new ArrayList<Float>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Float val = CommonUtils.unpackFloat(r);
                                        extraLists1.get(0).add(val);
                                    }
                                    List keyList = extraLists0.get(0);
                                    List valueList = extraLists1.get(0);
                                    int s = (Integer)listSizes_field_0.get(0);

                                    for (int i = 0; i < s; i++) {
                                        this.base.attackerExpertise.put((Integer)keyList.get(i), (Float)valueList.get(i));
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Sixty-second entry. With keys 4, 5 and values 7.0, 8.0 the map becomes
                    // {4=7.0, 5=8.0}. Reading the values before the keys would give {7=...} style
                    // garbage, which is why the key loop comes first.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                {
                                    List listSizes_field_0 = new ArrayList();
                                    this.base.defenderExpertise = new HashMap<Integer, Float>(0);
                                    listSizes_field_0.add(CommonUtils.unpackSize(r));
                                    List<List<Integer>> extraLists0 = new ArrayList<List<Integer>>();
                                    extraLists0.add(new ArrayList<Integer>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Integer val = CommonUtils.unpackInt(r);
                                        extraLists0.get(0).add(val);
                                    }
                                    List<List<Float>> extraLists1 = new ArrayList<List<Float>>();
                                    extraLists1.add(new ArrayList<Float>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Float val = CommonUtils.unpackFloat(r);
                                        extraLists1.get(0).add(val);
                                    }
                                    List keyList = extraLists0.get(0);
                                    List valueList = extraLists1.get(0);
                                    int s = (Integer)listSizes_field_0.get(0);

                                    for (int i = 0; i < s; i++) {
                                        this.base.defenderExpertise.put((Integer)keyList.get(i), (Float)valueList.get(i));
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Sixty-third entry. The name is used as it stands. It is the first of the two
                    // modifier pairs and is read right after defenderExpertise.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                {
                                    List listSizes_field_0 = new ArrayList();
                                    this.base.attackerMovementSpeedModifier = new HashMap<Integer, Float>(0);
                                    listSizes_field_0.add(CommonUtils.unpackSize(r));
                                    List<List<Integer>> extraLists0 = new ArrayList<List<Integer>>();
                                    extraLists0.add(new ArrayList<Integer>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Integer val = CommonUtils.unpackInt(r);
                                        extraLists0.get(0).add(val);
                                    }
                                    List<List<Float>> extraLists1 = new ArrayList<List<Float>>();
                                    extraLists1.add(new ArrayList<Float>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Float val = CommonUtils.unpackFloat(r);
                                        extraLists1.get(0).add(val);
                                    }
                                    List keyList = extraLists0.get(0);
                                    List valueList = extraLists1.get(0);
                                    int s = (Integer)listSizes_field_0.get(0);

                                    for (int i = 0; i < s; i++) {
                                        this.base.attackerMovementSpeedModifier.put((Integer)keyList.get(i), (Float)valueList.get(i));
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Sixty-fourth entry. A non-READ answer here leaves
                    // defenderMovementSpeedModifier untouched and moves on to
                    // attackerAttackSpeedModifier without reading any bytes for this entry.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                {
                                    List listSizes_field_0 = new ArrayList();
                                    this.base.defenderMovementSpeedModifier = new HashMap<Integer, Float>(0);
                                    listSizes_field_0.add(CommonUtils.unpackSize(r));
                                    List<List<Integer>> extraLists0 = new ArrayList<List<Integer>>();
                                    extraLists0.add(new ArrayList<Integer>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Integer val = CommonUtils.unpackInt(r);
                                        extraLists0.get(0).add(val);
                                    }
                                    List<List<Float>> extraLists1 = new ArrayList<List<Float>>();
                                    extraLists1.add(new ArrayList<Float>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Float val = CommonUtils.unpackFloat(r);
                                        extraLists1.get(0).add(val);
                                    }
                                    List keyList = extraLists0.get(0);
                                    List valueList = extraLists1.get(0);
                                    int s = (Integer)listSizes_field_0.get(0);

                                    for (int i = 0; i < s; i++) {
                                        this.base.defenderMovementSpeedModifier.put((Integer)keyList.get(i), (Float)valueList.get(i));
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Sixty-fifth entry. Negative floats such as -0.2 are stored as read, so a
                    // decrease and an increase are both carried only by the sign of the value.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                {
                                    List listSizes_field_0 = new ArrayList();
                                    this.base.attackerAttackSpeedModifier = new HashMap<Integer, Float>(0);
                                    listSizes_field_0.add(CommonUtils.unpackSize(r));
                                    List<List<Integer>> extraLists0 = new ArrayList<List<Integer>>();
                                    extraLists0.add(new ArrayList<Integer>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Integer val = CommonUtils.unpackInt(r);
                                        extraLists0.get(0).add(val);
                                    }
                                    List<List<Float>> extraLists1 = new ArrayList<List<Float>>();
                                    extraLists1.add(new ArrayList<Float>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Float val = CommonUtils.unpackFloat(r);
                                        extraLists1.get(0).add(val);
                                    }
                                    List keyList = extraLists0.get(0);
                                    List valueList = extraLists1.get(0);
                                    int s = (Integer)listSizes_field_0.get(0);

                                    for (int i = 0; i < s; i++) {
                                        this.base.attackerAttackSpeedModifier.put((Integer)keyList.get(i), (Float)valueList.get(i));
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Sixty-sixth entry. A STOP here returns false with sixty-five entries stored
                    // and the cooldown, shield, crit bonus, energy gain and vamp maps left at
                    // constructor values.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                {
                                    List listSizes_field_0 = new ArrayList();
                                    this.base.defenderAttackSpeedModifier = new HashMap<Integer, Float>(0);
                                    listSizes_field_0.add(CommonUtils.unpackSize(r));
                                    List<List<Integer>> extraLists0 = new ArrayList<List<Integer>>();
                                    extraLists0.add(new ArrayList<Integer>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Integer val = CommonUtils.unpackInt(r);
                                        extraLists0.get(0).add(val);
                                    }
                                    List<List<Float>> extraLists1 = new ArrayList<List<Float>>();
                                    extraLists1.add(new ArrayList<Float>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Float val = CommonUtils.unpackFloat(r);
                                        extraLists1.get(0).add(val);
                                    }
                                    List keyList = extraLists0.get(0);
                                    List valueList = extraLists1.get(0);
                                    int s = (Integer)listSizes_field_0.get(0);

                                    for (int i = 0; i < s; i++) {
                                        this.base.defenderAttackSpeedModifier.put((Integer)keyList.get(i), (Float)valueList.get(i));
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Sixty-seventh entry. A count of 2 with keys 3, 3 and values 0.1, 0.2 leaves
                    // {3=0.2}; the reader raises no error about the repeated key.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                {
                                    List listSizes_field_0 = new ArrayList();
                                    this.base.attackerCooldownReduction = new HashMap<Integer, Float>(0);
                                    listSizes_field_0.add(CommonUtils.unpackSize(r));
                                    List<List<Integer>> extraLists0 = new ArrayList<List<Integer>>();
                                    extraLists0.add(new ArrayList<Integer>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Integer val = CommonUtils.unpackInt(r);
                                        extraLists0.get(0).add(val);
                                    }
                                    List<List<Float>> extraLists1 = new ArrayList<List<Float>>();
                                    extraLists1.add(new ArrayList<Float>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Float val = CommonUtils.unpackFloat(r);
                                        extraLists1.get(0).add(val);
                                    }
                                    List keyList = extraLists0.get(0);
                                    List valueList = extraLists1.get(0);
                                    int s = (Integer)listSizes_field_0.get(0);

                                    for (int i = 0; i < s; i++) {
                                        this.base.attackerCooldownReduction.put((Integer)keyList.get(i), (Float)valueList.get(i));
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Sixty-eighth entry. The map is a new HashMap each time READ is answered, so
                    // no keys from an earlier decode can survive into it.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                {
                                    List listSizes_field_0 = new ArrayList();
                                    this.base.defenderCooldownReduction = new HashMap<Integer, Float>(0);
                                    listSizes_field_0.add(CommonUtils.unpackSize(r));
                                    List<List<Integer>> extraLists0 = new ArrayList<List<Integer>>();
                                    extraLists0.add(new ArrayList<Integer>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Integer val = CommonUtils.unpackInt(r);
                                        extraLists0.get(0).add(val);
                                    }
                                    List<List<Float>> extraLists1 = new ArrayList<List<Float>>();
                                    extraLists1.add(new ArrayList<Float>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Float val = CommonUtils.unpackFloat(r);
                                        extraLists1.get(0).add(val);
                                    }
                                    List keyList = extraLists0.get(0);
                                    List valueList = extraLists1.get(0);
                                    int s = (Integer)listSizes_field_0.get(0);

                                    for (int i = 0; i < s; i++) {
                                        this.base.defenderCooldownReduction.put((Integer)keyList.get(i), (Float)valueList.get(i));
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Sixty-ninth entry. The name is used as it stands. It opens the two shield
                    // pairs; the entries after it keep the same attacker-then-defender order.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                {
                                    List listSizes_field_0 = new ArrayList();
                                    this.base.attackerLargerShields = new HashMap<Integer, Float>(0);
                                    listSizes_field_0.add(CommonUtils.unpackSize(r));
                                    List<List<Integer>> extraLists0 = new ArrayList<List<Integer>>();
                                    extraLists0.add(new ArrayList<Integer>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Integer val = CommonUtils.unpackInt(r);
                                        extraLists0.get(0).add(val);
                                    }
                                    List<List<Float>> extraLists1 = new ArrayList<List<Float>>();
                                    extraLists1.add(new ArrayList<Float>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Float val = CommonUtils.unpackFloat(r);
                                        extraLists1.get(0).add(val);
                                    }
                                    List keyList = extraLists0.get(0);
                                    List valueList = extraLists1.get(0);
                                    int s = (Integer)listSizes_field_0.get(0);

                                    for (int i = 0; i < s; i++) {
                                        this.base.attackerLargerShields.put((Integer)keyList.get(i), (Float)valueList.get(i));
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Seventieth entry. Keys 1, 2, 3 with values 10.0, 20.0, 30.0 give a
                    // three-pair map, and the same keys may appear again in defenderLongerShields
                    // with other values.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                {
                                    List listSizes_field_0 = new ArrayList();
                                    this.base.defenderLargerShields = new HashMap<Integer, Float>(0);
                                    listSizes_field_0.add(CommonUtils.unpackSize(r));
                                    List<List<Integer>> extraLists0 = new ArrayList<List<Integer>>();
                                    extraLists0.add(new ArrayList<Integer>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Integer val = CommonUtils.unpackInt(r);
                                        extraLists0.get(0).add(val);
                                    }
                                    List<List<Float>> extraLists1 = new ArrayList<List<Float>>();
                                    extraLists1.add(new ArrayList<Float>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Float val = CommonUtils.unpackFloat(r);
                                        extraLists1.get(0).add(val);
                                    }
                                    List keyList = extraLists0.get(0);
                                    List valueList = extraLists1.get(0);
                                    int s = (Integer)listSizes_field_0.get(0);

                                    for (int i = 0; i < s; i++) {
                                        this.base.defenderLargerShields.put((Integer)keyList.get(i), (Float)valueList.get(i));
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Seventy-first entry. The name is used as it stands. When the stream has
                    // already ended, this check fails and no count is read, so the map keeps its
                    // constructor value.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                {
                                    List listSizes_field_0 = new ArrayList();
                                    this.base.attackerLongerShields = new HashMap<Integer, Float>(0);
                                    listSizes_field_0.add(CommonUtils.unpackSize(r));
                                    List<List<Integer>> extraLists0 = new ArrayList<List<Integer>>();
                                    extraLists0.add(new ArrayList<Integer>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Integer val = CommonUtils.unpackInt(r);
                                        extraLists0.get(0).add(val);
                                    }
                                    List<List<Float>> extraLists1 = new ArrayList<List<Float>>();
                                    extraLists1.add(new ArrayList<Float>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Float val = CommonUtils.unpackFloat(r);
                                        extraLists1.get(0).add(val);
                                    }
                                    List keyList = extraLists0.get(0);
                                    List valueList = extraLists1.get(0);
                                    int s = (Integer)listSizes_field_0.get(0);

                                    for (int i = 0; i < s; i++) {
                                        this.base.attackerLongerShields.put((Integer)keyList.get(i), (Float)valueList.get(i));
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Seventy-second entry. The count must equal the number of keys and the number
                    // of values in the stream. A count of 2 followed by three keys would take the
                    // third key's bytes as the first float.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                {
                                    List listSizes_field_0 = new ArrayList();
                                    this.base.defenderLongerShields = new HashMap<Integer, Float>(0);
                                    listSizes_field_0.add(CommonUtils.unpackSize(r));
                                    List<List<Integer>> extraLists0 = new ArrayList<List<Integer>>();
                                    extraLists0.add(new ArrayList<Integer>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Integer val = CommonUtils.unpackInt(r);
                                        extraLists0.get(0).add(val);
                                    }
                                    List<List<Float>> extraLists1 = new ArrayList<List<Float>>();
                                    extraLists1.add(new ArrayList<Float>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Float val = CommonUtils.unpackFloat(r);
                                        extraLists1.get(0).add(val);
                                    }
                                    List keyList = extraLists0.get(0);
                                    List valueList = extraLists1.get(0);
                                    int s = (Integer)listSizes_field_0.get(0);

                                    for (int i = 0; i < s; i++) {
                                        this.base.defenderLongerShields.put((Integer)keyList.get(i), (Float)valueList.get(i));
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Seventy-third entry. A STOP here leaves the last five entries unset and
                    // returns false before endNested is reached.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                {
                                    List listSizes_field_0 = new ArrayList();
                                    this.base.attackerCritDamageBonus = new HashMap<Integer, Float>(0);
                                    listSizes_field_0.add(CommonUtils.unpackSize(r));
                                    List<List<Integer>> extraLists0 = new ArrayList<List<Integer>>();
                                    extraLists0.add(new ArrayList<Integer>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Integer val = CommonUtils.unpackInt(r);
                                        extraLists0.get(0).add(val);
                                    }
                                    List<List<Float>> extraLists1 = new ArrayList<List<Float>>();
                                    extraLists1.add(new ArrayList<Float>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Float val = CommonUtils.unpackFloat(r);
                                        extraLists1.get(0).add(val);
                                    }
                                    List keyList = extraLists0.get(0);
                                    List valueList = extraLists1.get(0);
                                    int s = (Integer)listSizes_field_0.get(0);

                                    for (int i = 0; i < s; i++) {
                                        this.base.attackerCritDamageBonus.put((Integer)keyList.get(i), (Float)valueList.get(i));
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Seventy-fourth entry. A count of 1 with key 7 and value 1.5 gives {7=1.5},
                    // replacing whatever defenderCritDamageBonus held from the AttackBase
                    // constructor.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                {
                                    List listSizes_field_0 = new ArrayList();
                                    this.base.defenderCritDamageBonus = new HashMap<Integer, Float>(0);
                                    listSizes_field_0.add(CommonUtils.unpackSize(r));
                                    List<List<Integer>> extraLists0 = new ArrayList<List<Integer>>();
                                    extraLists0.add(new ArrayList<Integer>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Integer val = CommonUtils.unpackInt(r);
                                        extraLists0.get(0).add(val);
                                    }
                                    List<List<Float>> extraLists1 = new ArrayList<List<Float>>();
                                    extraLists1.add(new ArrayList<Float>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Float val = CommonUtils.unpackFloat(r);
                                        extraLists1.get(0).add(val);
                                    }
                                    List keyList = extraLists0.get(0);
                                    List valueList = extraLists1.get(0);
                                    int s = (Integer)listSizes_field_0.get(0);

                                    for (int i = 0; i < s; i++) {
                                        this.base.defenderCritDamageBonus.put((Integer)keyList.get(i), (Float)valueList.get(i));
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Seventy-fifth entry. Its place between defenderCritDamageBonus and
                    // defenderEnergyGain is fixed. Any new entry would need to go after
                    // defenderMagicVamp to keep earlier positions intact.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                {
                                    List listSizes_field_0 = new ArrayList();
                                    this.base.attackerEnergyGain = new HashMap<Integer, Float>(0);
                                    listSizes_field_0.add(CommonUtils.unpackSize(r));
                                    List<List<Integer>> extraLists0 = new ArrayList<List<Integer>>();
                                    extraLists0.add(new ArrayList<Integer>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Integer val = CommonUtils.unpackInt(r);
                                        extraLists0.get(0).add(val);
                                    }
                                    List<List<Float>> extraLists1 = new ArrayList<List<Float>>();
                                    extraLists1.add(new ArrayList<Float>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Float val = CommonUtils.unpackFloat(r);
                                        extraLists1.get(0).add(val);
                                    }
                                    List keyList = extraLists0.get(0);
                                    List valueList = extraLists1.get(0);
                                    int s = (Integer)listSizes_field_0.get(0);

                                    for (int i = 0; i < s; i++) {
                                        this.base.attackerEnergyGain.put((Integer)keyList.get(i), (Float)valueList.get(i));
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Seventy-sixth entry. With a count of 0 this map is empty but not null, while
                    // an absent marker leaves it at the AttackBase constructor's value, which may
                    // differ.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                {
                                    List listSizes_field_0 = new ArrayList();
                                    this.base.defenderEnergyGain = new HashMap<Integer, Float>(0);
                                    listSizes_field_0.add(CommonUtils.unpackSize(r));
                                    List<List<Integer>> extraLists0 = new ArrayList<List<Integer>>();
                                    extraLists0.add(new ArrayList<Integer>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Integer val = CommonUtils.unpackInt(r);
                                        extraLists0.get(0).add(val);
                                    }
                                    List<List<Float>> extraLists1 = new ArrayList<List<Float>>();
                                    extraLists1.add(new ArrayList<Float>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Float val = CommonUtils.unpackFloat(r);
                                        extraLists1.get(0).add(val);
                                    }
                                    List keyList = extraLists0.get(0);
                                    List valueList = extraLists1.get(0);
                                    int s = (Integer)listSizes_field_0.get(0);

                                    for (int i = 0; i < s; i++) {
                                        this.base.defenderEnergyGain.put((Integer)keyList.get(i), (Float)valueList.get(i));
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Seventy-seventh entry. The name is used as it stands. A count of 2 with keys
                    // 0, 9 and values 0.05, 0.1 gives {0=0.05, 9=0.1}.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                {
                                    List listSizes_field_0 = new ArrayList();
                                    this.base.attackerMagicVamp = new HashMap<Integer, Float>(0);
                                    listSizes_field_0.add(CommonUtils.unpackSize(r));
                                    List<List<Integer>> extraLists0 = new ArrayList<List<Integer>>();
                                    extraLists0.add(new ArrayList<Integer>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Integer val = CommonUtils.unpackInt(r);
                                        extraLists0.get(0).add(val);
                                    }
                                    List<List<Float>> extraLists1 = new ArrayList<List<Float>>();
                                    extraLists1.add(new ArrayList<Float>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Float val = CommonUtils.unpackFloat(r);
                                        extraLists1.get(0).add(val);
                                    }
                                    List keyList = extraLists0.get(0);
                                    List valueList = extraLists1.get(0);
                                    int s = (Integer)listSizes_field_0.get(0);

                                    for (int i = 0; i < s; i++) {
                                        this.base.attackerMagicVamp.put((Integer)keyList.get(i), (Float)valueList.get(i));
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Seventy-eighth and last entry. After it only endNested remains. A stream
                    // that still has bytes here has them left for whatever follows the base block,
                    // which innerRead reads as the defendingUserID marker.
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                {
                                    List listSizes_field_0 = new ArrayList();
                                    this.base.defenderMagicVamp = new HashMap<Integer, Float>(0);
                                    listSizes_field_0.add(CommonUtils.unpackSize(r));
                                    List<List<Integer>> extraLists0 = new ArrayList<List<Integer>>();
                                    extraLists0.add(new ArrayList<Integer>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Integer val = CommonUtils.unpackInt(r);
                                        extraLists0.get(0).add(val);
                                    }
                                    List<List<Float>> extraLists1 = new ArrayList<List<Float>>();
                                    extraLists1.add(new ArrayList<Float>());
                                    for (int i = 0, s = (Integer)listSizes_field_0.get(0); i < s; i++) {
                                        Float val = CommonUtils.unpackFloat(r);
                                        extraLists1.get(0).add(val);
                                    }
                                    List keyList = extraLists0.get(0);
                                    List valueList = extraLists1.get(0);
                                    int s = (Integer)listSizes_field_0.get(0);

                                    for (int i = 0; i < s; i++) {
                                        this.base.defenderMagicVamp.put((Integer)keyList.get(i), (Float)valueList.get(i));
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Closes the base block after the last entry. It runs both when every entry
                    // was read and when the stream ran out partway, since each failed available
                    // check falls through to the next and finally here.
                    r.endNested();
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        // Reached after a full read, after an outer answer other than READ or STOP, and on an
        // empty stream; only a STOP yields false.
        return true;
    }

    /**
     * Reads the battle list from its nested block in column order: a checked count, then one
     * outcome per battle, then one star count per battle, then each battle's hero list. All
     * ColiseumBattle objects are created before any column is read, so a column that is not READ
     * leaves that field at the ColiseumBattle default in every battle.
     */
    protected boolean innerReadFieldBattles(PacketReader r) throws IOException {
        if (r.available() != 0) {
            switch (shouldReadNext(16, r)) {
                case READ:
                    // Opens the nested block that writeData opens before the battle count. The
                    // count is read with no marker of its own.
                    r.beginNested();

                    // checkListSize rejects a negative count or one larger than the bytes still
                    // available. A count of 1000 with 40 bytes left throws IOException before any
                    // ColiseumBattle is built.
                    int listSize_field_0 = checkListSize(CommonUtils.unpackSize(r), r);
                    // battles is replaced, not appended to. A count of 0 gives an empty list, and
                    // the three column loops below then read nothing, though their markers are
                    // still checked.
                    this.battles = new ArrayList<ColiseumBattle>(listSize_field_0);
                    for (int i = 0; i < listSize_field_0; i++) {
                        ColiseumBattle val = new ColiseumBattle();
                        this.battles.add(val);
                    }
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                // Unknown outcome ordinals become CombatOutcome.RETREAT, the same
                                // fallback used for base.outcome. Battles keep their list order,
                                // so the i-th ordinal lands on the i-th battle.
                                for (ColiseumBattle input : this.battles) {
                                    int val = CommonUtils.unpackInt(r);
                                    input.outcome = val >= 0 && val < CombatOutcome.valuesCached().length ? CombatOutcome.valuesCached()[val] : CombatOutcome.RETREAT;
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                // Stars are read one int per battle in list order with no range
                                // check. Three battles take exactly three ints here.
                                for (ColiseumBattle input : this.battles)
                                    input.stars = CommonUtils.unpackInt(r);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ:
                                // Each battle carries its own count, checked against the bytes
                                // remaining at that moment, followed straight away by its
                                // ordinals. Counts and items interleave per battle here, unlike
                                // the base maps. Two battles with 2 and 1 heroes read as count,
                                // ordinal, ordinal, count, ordinal.
                                for (ColiseumBattle input : this.battles) {
                                    int size = checkListSize(CommonUtils.unpackSize(r), r);
                                    input.heroesUsed = new ArrayList<UnitType>(size);
                                    for (int i = 0; i < size; i++) {
                                        int val = CommonUtils.unpackInt(r);
                                        // Ordinals outside the UnitType range become
                                        // UnitType.DEFAULT and are still added, so each list's
                                        // length always equals its count.
                                        UnitType value = val >= 0 && val < UnitType.valuesCached().length ? UnitType.valuesCached()[val] : UnitType.DEFAULT;
                                        input.heroesUsed.add(value);
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Closes the battle block only on the READ path; it pairs with the beginNested
                    // at the start of this case.
                    r.endNested();
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * Reads the top-level heroesUsed list, the last field of the tagged layout and the only list
     * not wrapped in a nested block: a checked count followed by that many UnitType ordinals.
     */
    protected boolean innerReadFieldHeroesUsed(PacketReader r) throws IOException {
        // An exhausted stream counts as success and leaves heroesUsed at its current value,
        // usually the empty initial list.
        if (r.available() == 0) return true;
        switch (shouldReadNext(16, r)) {
            case READ:
                {
                    // Checked against the bytes still unread, so a count of 5 with 3 bytes left
                    // throws IOException and heroesUsed is not replaced.
                    int listSize_field_0 = checkListSize(CommonUtils.unpackSize(r), r);
                    this.heroesUsed = new ArrayList<UnitType>(listSize_field_0);
                    for (int i = 0; i < listSize_field_0; i++) {
                        int val = CommonUtils.unpackInt(r);
                        // Same DEFAULT fallback as the per-battle lists. A count of 3 with
                        // ordinals 0, -5, 1 gives three entries, the middle one DEFAULT.
                        UnitType val0 = val >= 0 && val < UnitType.valuesCached().length ? UnitType.valuesCached()[val] : UnitType.DEFAULT;
                        this.heroesUsed.add(val0);
                    }
                }
                break;
            case STOP:
                return false;
            default:
                break;
        }
        return true;
    }

    /**
     * Reads the older layout, where every field is introduced by an int sentinel of 42 instead of
     * a marker byte. skipField true means the caller has already taken the first sentinel, as the
     * stream constructor does; false makes this method read and test it. Each later field is read
     * only if bytes remain and the next int is 42. The first mismatch or end of stream stops
     * quietly and leaves the remaining fields as they were.
     */
    public void innerReadV1(PacketReader r, boolean skipField) throws IOException {
        // With skipField false and nothing left, every field keeps its value and no bytes are
        // read.
        if (!skipField && r.available() == 0) return;

        // When skipField is true, || short-circuits and no int is taken for the first sentinel.
        // When it is false, an int other than 42 ends the method with nothing decoded.
        if (skipField || CommonUtils.unpackInt(r) == 42) {
            // base is replaced before it reads, so every V1 read that gets this far produces a
            // fresh AttackBase filled by its own innerReadV1.
            this.base = new AttackBase();
            this.base.innerReadV1(r, false);
            // The sentinel test takes an int even when it fails. A value other than 42 is used up,
            // and the method returns with defendingUserID, battles and heroesUsed untouched.
            if (r.available() == 0 || CommonUtils.unpackInt(r) != 42) return;
            this.defendingUserID = CommonUtils.unpackLong(r);
            if (r.available() == 0 || CommonUtils.unpackInt(r) != 42) return;

            // V1 counts are plain ints from unpackInt rather than unpackSize as in the tagged
            // layout, and they pass the same checkListSize bounds test.
            int listSize_field_0 = checkListSize(CommonUtils.unpackInt(r), r);
            this.battles = new ArrayList<ColiseumBattle>(listSize_field_0);
            // Each battle decodes itself in full through ColiseumBattle.innerReadV1 before the
            // next one starts. V1 thus stores battles row by row, unlike the column order of
            // innerReadFieldBattles.
            for (int i = 0; i < listSize_field_0; i++) {
                ColiseumBattle val = new ColiseumBattle();
                val.innerReadV1(r, false);
                this.battles.add(val);
            }
            // Last V1 sentinel. Missing it leaves heroesUsed as it was while the battles just read
            // stay in place.
            if (r.available() == 0 || CommonUtils.unpackInt(r) != 42) return;

            int listSize_field_1 = checkListSize(CommonUtils.unpackInt(r), r);
            this.heroesUsed = new ArrayList<UnitType>(listSize_field_1);
            for (int i = 0; i < listSize_field_1; i++) {
                int val = CommonUtils.unpackInt(r);
                // Same range test and DEFAULT fallback as the tagged reader, so both layouts map
                // an unknown ordinal such as -1 the same way.
                UnitType val0 = val >= 0 && val < UnitType.valuesCached().length ? UnitType.valuesCached()[val] : UnitType.DEFAULT;
                this.heroesUsed.add(val0);
            }

        }

    }

    /**
     * Writes the tagged layout that innerRead reads. Each top-level field is preceded by the byte
     * 16 that the reader passes to shouldReadNext. base and battles are each wrapped in a nested
     * block; defendingUserID and heroesUsed are not. base, battles, heroesUsed, each battle's
     * outcome and each battle's heroesUsed must be non-null, since each is dereferenced without a
     * check.
     */
    @Override
    public void writeData(PacketWriter w) throws IOException {
        w.write(16);
        w.beginNested();
        // base writes its own contents inside this nested block, which innerReadFieldBase reads
        // back entry by entry.
        base.writeData(w);
        w.endNested();
        w.write(16);
        // The id follows its marker directly; the reader takes it with unpackLong.
        CommonUtils.packLong(w, defendingUserID);
        w.write(16);
        w.beginNested();
        // The battle count sits right after beginNested with no marker, which is where
        // innerReadFieldBattles reads it before its first marker check.
        CommonUtils.packInt(w, battles.size());
        // Each column gets its own 16, matching the three marker checks in innerReadFieldBattles.
        // The loops must keep list order so the reader can pair values with battles by position.
        w.write(16);
        for (ColiseumBattle val : battles) {
            // Outcomes go out as ordinals, so reordering CombatOutcome constants changes what a
            // reader decodes for the same bytes.
            CommonUtils.packInt(w, val.outcome.ordinal());
        }
        w.write(16);
        for (ColiseumBattle val : battles) {
            CommonUtils.packInt(w, val.stars);
        }
        w.write(16);
        // Per-battle count followed by that battle's ordinals, interleaved battle by battle as the
        // reader's per-battle loop expects. Two battles with 2 and 0 heroes write count 2, two
        // ordinals, then count 0.
        for (ColiseumBattle val : battles) {
            CommonUtils.packInt(w, val.heroesUsed.size());
            for (UnitType val0 : val.heroesUsed) {
                CommonUtils.packInt(w, val0.ordinal());
            }
        }
        // Closes the battle block before the heroesUsed marker, matching the reader's endNested
        // before innerReadFieldHeroesUsed.
        w.endNested();
        w.write(16);
        // heroesUsed is written outside any nested block, as innerReadFieldHeroesUsed reads it.
        CommonUtils.packInt(w, heroesUsed.size());
        for (UnitType val : heroesUsed) {
            CommonUtils.packInt(w, val.ordinal());
        }

    }

    /**
     * Writes the V1 layout that innerReadV1 reads: an int 42 before each of the four fields,
     * counts as ints, and each battle written whole through its own writeDataV1.
     */
    @Override
    public void writeDataV1(PacketWriter w) throws IOException {
        // This first sentinel is the one innerReadV1 passes over when called with skipField true.
        CommonUtils.packInt(w, 42);
        base.writeDataV1(w);
        CommonUtils.packInt(w, 42);
        CommonUtils.packLong(w, defendingUserID);
        CommonUtils.packInt(w, 42);
        CommonUtils.packInt(w, battles.size());
        // Battles are written row by row, each complete before the next. This matches the V1
        // reader's loop, which calls ColiseumBattle.innerReadV1 once per battle.
        for (ColiseumBattle motherList_0 : battles) {
            motherList_0.writeDataV1(w);
        }
        CommonUtils.packInt(w, 42);
        CommonUtils.packInt(w, heroesUsed.size());
        // Ordinals again, decoded on the V1 side with the same DEFAULT fallback for out-of-range
        // values.
        for (UnitType motherList_0 : heroesUsed) {
            CommonUtils.packInt(w, motherList_0.ordinal());
        }

    }

    /**
     * Builds text of the form ColiseumAttack [base=..., defendingUserID=..., battles=[...],
     * heroesUsed=[...]]. It relies on the toString of each field's type. A fresh message shows
     * defendingUserID=0, battles=[] and heroesUsed=[].
     */
    @Override
    public String toString() {
        String fieldStr_field_0 = "base=" + base;
        String fieldStr_field_1 = ", defendingUserID=" + defendingUserID;
        String fieldStr_field_2 = ", battles=" + battles;
        String fieldStr_field_3 = ", heroesUsed=" + heroesUsed;
        return "ColiseumAttack [" + fieldStr_field_0 + fieldStr_field_1 + fieldStr_field_2 + fieldStr_field_3 + "]";
    }

    /**
     * Gives the message name without an instance; it is the same string passed to the superclass
     * constructors.
     */
    public static String getFullName_Static() {
        return FULL_NAME;
    }

    /**
     * Bounds a decoded count by the bytes still unread, rejecting any count that could not fit
     * even at one byte per element. A count of 12 with 12 bytes left passes; 13 throws IOException
     * with the text Invalid list size 13, and -1 is rejected the same way.
     */
    private static int checkListSize(int size, PacketReader r) throws IOException {
        if (size < 0 || size > r.available()) {
            throw new IOException("Invalid list size " + size);
        }
        return size;
    }

    /**
     * Replaced as a whole by innerReadFieldBase and innerReadV1 rather than updated in place. A
     * reference to the old AttackBase held from before a read does not see the decoded values.
     */
    public AttackBase base = new AttackBase();
    /**
     * A boxed Long starting at 0. Both layouts set it with unpackLong and write it with packLong.
     */
    public Long defendingUserID = 0L;
    /**
     * Starts empty with capacity 0. The readers install a new ArrayList sized to the decoded count
     * instead of adding to this one.
     */
    public List<ColiseumBattle> battles = new ArrayList<ColiseumBattle>(0);
    /**
     * Top-level list, separate from each ColiseumBattle's own heroesUsed list; both travel as
     * UnitType ordinals on the wire.
     */
    public List<UnitType> heroesUsed = new ArrayList<UnitType>(0);
}
