package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.io.PacketWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * A Grunt message for one crypt raid attack. It carries the AttackBase summary, the attacker's
 * lineup, the defending heroes, and the rank and stage integers. Reading goes field by field in a
 * fixed order, and each field may be missing from the end, so a shorter stream leaves the later
 * fields at the initializer's defaults.
 */
public class CryptRaidAttack extends GruntMessage {

    /**
     * The concatenation is a compile-time constant, "CryptRaidAttack1". Both constructors pass it
     * to the superclass, so a message built locally and one read from a stream carry the same
     * name.
     */
    private static final String FULL_NAME = "CryptRaidAttack" + "1";

    // Instance data
    public AttackBase base;
    /**
     * Replaced as a whole by innerReadFieldAttackerHeroes when its field is present in the stream.
     */
    public HeroLineup attackerHeroes;
    /**
     * Filled by innerReadFieldDefenderHeroes. It stays an empty list when that field is absent.
     */
    public List<HeroData> defenderHeroes;
    /**
     * Boxed. It is read after the three object fields, so it stays 0 on any stream that stops
     * before it.
     */
    public Integer rank;
    /**
     * The last field in wire order. It stays 0 unless bytes remain after rank.
     */
    public Integer stage;

    {
        // Java runs this initializer after the superclass constructor returns and before the rest
        // of either constructor body. Every field is therefore non-null before any reading starts,
        // and a field the stream omits keeps exactly these values.
        base = new AttackBase();
        attackerHeroes = new HeroLineup();
        // Capacity 0 only sizes the backing array; the list still grows as elements are added.
        defenderHeroes = new ArrayList<HeroData>( 0 );
        // Callers see 0 for any message that ends before rank.
        rank = 0;
        stage = 0;
    }


    // Constructor
    public CryptRaidAttack() {
        // Used when building a message to send. All fields keep the initializer defaults until
        // they are set.
        super(FULL_NAME);
    }


    // Read constructor
    public CryptRaidAttack(PacketReader reader) throws IOException {
        // The superclass reads its part of the stream first. Java requires the super call to come
        // before anything else, so the version byte checked below is whatever follows the bytes
        // the superclass consumed.
        super(FULL_NAME, reader);

        // With nothing left to read, every field keeps the value from the instance initializer,
        // and the message is only marked as V1.
        if (reader.available() == 0) {
            // If no data is available, this is data from an older, 1.0 version
            setVersion(ProtocolVersion.V1);
        }
        else {
            // Check the first data value
            int val = reader.read();
            // The first payload byte chooses the layout. 42 begins the V1 marker, 43 begins the
            // current field-by-field layout, and any other value is rejected below.
            if (val == 42) {
                // Version 1 data is marked by 42 followed by three zero bytes
                if (reader.read() == 0 && reader.read() == 0 && reader.read() == 0) {
                    // The version is set before innerReadV1 runs, so the message already reports
                    // V1 while the old layout is being read.
                    setVersion(ProtocolVersion.V1);
                    // All four marker bytes have been consumed at this point, so the V1 reader
                    // starts at the first byte after the marker.
                    innerReadV1(reader, true);
                }
            }
            else if (val == 43) {
                // This is current-version data
                innerRead(reader);
            }
            else {
                // RuntimeException is unchecked, so a caller that catches only the declared
                // IOException will not catch this. The message carries the byte value that was
                // rejected.
                throw new RuntimeException("Incompatable grunt version '" + val + "'");
            }
        }
    }


    /**
     * Reads the current layout in a fixed order: base, attackerHeroes, defenderHeroes, rank,
     * stage. It returns false as soon as a field reports EOS_ERR. Fields read before that keep
     * their new values and the rest keep their defaults, so a false result can leave the message
     * partly filled.
     */
    @Override
    protected boolean innerRead(PacketReader reader) throws IOException {

        // Each helper returns false only on EOS_ERR. Stopping here keeps the later fields from
        // reading bytes that belong to a failed earlier field.
        if (!this.innerReadFieldBase(reader)) {
            return false;
        }

        // This must follow base. Swapping the two calls would read the lineup from the base's
        // bytes.
        if (!this.innerReadFieldAttackerHeroes(reader)) {
            return false;
        }

        // The same ordering rule applies: the defender list comes after the attacker lineup on the
        // wire.
        if (!this.innerReadFieldDefenderHeroes(reader)) {
            return false;
        }

        // Read the field if it's present
        if (reader.available() != 0) {

            // Read in the field
            switch (this.shouldReadNext(16, reader)) {
                // READ consumes the value. NO_READ leaves the current value in place without
                // consuming anything here. EOS_ERR stops the whole read with false.
                case READ:
                    // unpackInt yields an int, which is boxed into the Integer field.
                    this.rank = CommonUtils.unpackInt( reader );
                    break;
                case SKIP:
                    break;
                case STOP:
                    return false;
            }
        }
        // Read the field if it's present
        if (reader.available() != 0) {

            // Read in the field
            switch (this.shouldReadNext(16, reader)) {
                case READ:
                    // Only reached when bytes remain after rank. A stream that ends right after
                    // rank leaves stage at 0.
                    this.stage = CommonUtils.unpackInt( reader );
                    break;
                case SKIP:
                    break;
                case STOP:
                    return false;
            }
        }
        // Also true when the stream ended between fields. Absence is not an error; only EOS_ERR
        // is.
        return true;
    }


    /**
     * Reads the AttackBase field. Its section holds 78 sub-fields in a fixed order: seven scalars,
     * damageDoneInfo, and seventy integer-keyed maps. Each sub-field is checked for remaining
     * bytes, so a shorter section leaves the later sub-fields at whatever a fresh AttackBase
     * holds.
     */
    protected boolean innerReadFieldBase(PacketReader reader) throws IOException {

        // Read the field if it's present
        if (reader.available() != 0) {

            // Read in the field
            switch (this.shouldReadNext(16, reader)) {
                case READ:
                    {
                        // Opens the nested section that the endSection at the bottom of this case
                        // closes. Every read between the two belongs to the AttackBase.
                        reader.beginNested();
                        // A fresh AttackBase replaces the initializer's one only when this field
                        // is present. Sub-fields the stream omits therefore show a new object's
                        // values, not anything set earlier. On NO_READ the existing base is left
                        // as it is.
                        this.base = new AttackBase();

                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        // Enum values travel as their ordinal position in
                                        // valuesCached().
                                        int val = CommonUtils.unpackInt(reader);
                                        // An ordinal outside 0..length-1 becomes RETREAT instead
                                        // of throwing. With five constants, 0..4 map to those
                                        // constants, and 5 or -1 map to RETREAT. Because the
                                        // mapping is by position, reordering or inserting
                                        // CombatOutcome constants changes the meaning of values
                                        // that were already encoded.
                                        this.base.outcome = val >= 0 && val < CombatOutcome.valuesCached().length ? CombatOutcome.valuesCached()[val] : CombatOutcome.RETREAT;
                                    }
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    // Returns straight away; the sub-fields after this point are
                                    // not attempted.
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    // Stored as received; no range is enforced here.
                                    this.base.stars = CommonUtils.unpackInt( reader );
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    // The first of three booleans read back to back: usedAuto,
                                    // autoEnabled, twoXEnabled.
                                    this.base.usedAuto = CommonUtils.unpackBoolean( reader );
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    // Reached only after usedAuto's slot and only while bytes
                                    // remain.
                                    this.base.autoEnabled = CommonUtils.unpackBoolean( reader );
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    // The last boolean, read before the lineup type.
                                    this.base.twoXEnabled = CommonUtils.unpackBoolean( reader );
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        // The HeroLineupType ordinal, decoded the same way as the
                                        // outcome.
                                        int val = CommonUtils.unpackInt(reader);
                                        // Out-of-range ordinals fall back to DEFAULT. The
                                        // positional rule applies here too, so the constant order
                                        // of HeroLineupType is part of the format.
                                        this.base.attackLineupType = val >= 0 && val < HeroLineupType.valuesCached().length ? HeroLineupType.valuesCached()[val] : HeroLineupType.DEFAULT;
                                    }
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        // damageDoneInfo has its own layout, unlike every other
                                        // map in this section. It is a size, then that many key
                                        // ordinals, then a nested section that holds the
                                        // DamageInfo values column by column, one column per
                                        // DamageInfo field.
                                        List<Integer> sizes = new ArrayList<Integer>();
                                        // EnumMap keeps its entries in UnitType declaration order,
                                        // whatever order the keys arrive in.
                                        this.base.damageDoneInfo = new EnumMap<UnitType, DamageInfo>( UnitType.class );

                                        {
                                            // One size controls both the key run and every value
                                            // column. A size of 0 means no keys follow, and each
                                            // column loop below runs zero times.
                                            sizes.add(CommonUtils.unpackSize(reader));
                                            // sizes, keys and values each hold exactly one inner
                                            // list, and it is always read at index 0.
                                            List<List<UnitType>> keys = new ArrayList<>();
                                            {
                                                keys.add(new ArrayList<>());
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    UnitType key = null;
                                                    {
                                                        int val = CommonUtils.unpackInt(reader);
                                                        // Keys travel as UnitType ordinals. An ordinal
                                                        // outside 0..length-1 becomes UnitType.DEFAULT
                                                        // instead of throwing.
                                                        key = val >= 0 && val < UnitType.valuesCached().length ? UnitType.valuesCached()[val] : UnitType.DEFAULT;
                                                    }
                                                    // Duplicate keys stay in this list. They only
                                                    // collapse when they are put into the EnumMap at the
                                                    // end.
                                                    keys.get(0).add(key);
                                                }
                                            }

                                            // The value columns sit inside their own section. The
                                            // keys read above come before that section and outside
                                            // it.
                                            List<List<DamageInfo>> values = new ArrayList<>();
                                            // This section opens after the whole key run and
                                            // closes before the map is built, so only the column
                                            // data lies between the two calls.
                                            reader.beginNested();
                                            {
                                                values.add(new ArrayList<>());
                                                // One empty DamageInfo is created per key before any
                                                // column is read. A column that is absent or skipped
                                                // then leaves every entry at DamageInfo's defaults,
                                                // and later columns still have objects to fill. The
                                                // loop stops when the list length reaches size, so
                                                // size 0 creates none.
                                                for (int size = sizes.get(0); values.get(0).size() < size;) {
                                                    DamageInfo nextValue = new DamageInfo();
                                                    values.get(0).add(nextValue);
                                                }
                                                // Read the field if it's present
                                                if (reader.available() != 0) {

                                                    // Read in the field
                                                    switch (this.shouldReadNext(16, reader)) {
                                                        case READ:
                                                            {
                                                                // The amountHealed column is size floats in a row:
                                                                // the first belongs to the first key, the second to
                                                                // the second key, and so on.
                                                                for (DamageInfo value : values.get(0)) {
                                                                    value.amountHealed = CommonUtils.unpackFloat( reader );
                                                                }
                                                            }
                                                            break;
                                                        case SKIP:
                                                            break;
                                                        case STOP:
                                                            return false;
                                                    }
                                                }
                                                // Read the field if it's present
                                                if (reader.available() != 0) {

                                                    // Read in the field
                                                    switch (this.shouldReadNext(16, reader)) {
                                                        case READ:
                                                            {
                                                                // subTypeDamage is one map per entry, read in three
                                                                // passes: the sizes of all entries, then every
                                                                // entry's keys, then every entry's values.
                                                                List<Integer> mapSizes = new ArrayList<>();
                                                                for (DamageInfo value : values.get(0)) {
                                                                    // Every entry gets a fresh EnumMap, including one
                                                                    // whose size is 0, so no entry keeps a map from
                                                                    // before this read.
                                                                    value.subTypeDamage = new EnumMap<HeroTag, Float>( HeroTag.class );
                                                                    // One size per DamageInfo, in key order. Example:
                                                                    // two entries whose maps hold 2 and 1 pairs are
                                                                    // encoded as 2, 1, then k0a, k0b, k1a, then v0a,
                                                                    // v0b, v1a.
                                                                    mapSizes.add(CommonUtils.unpackSize(reader));
                                                                }
                                                                List<List<HeroTag>> mapKeys = new ArrayList<>();
                                                                {
                                                                    // i counts alongside the for-each so that mapSizes,
                                                                    // mapKeys and mapValues stay aligned with the
                                                                    // entries in values.get(0).
                                                                    int i = 0;
                                                                    for (DamageInfo value : values.get(0)) {
                                                                        mapKeys.add(new ArrayList<>());
                                                                        // The loop runs until this entry's key list reaches
                                                                        // its size, adding one key per pass.
                                                                        for (int size = mapSizes.get(i); mapKeys.get(i).size() < size;) {
                                                                            HeroTag key = null;
                                                                            {
                                                                                int val = CommonUtils.unpackInt(reader);
                                                                                // HeroTag ordinals outside the valid range become
                                                                                // HeroTag.NONE.
                                                                                key = val >= 0 && val < HeroTag.valuesCached().length ? HeroTag.valuesCached()[val] : HeroTag.NONE;
                                                                            }
                                                                            mapKeys.get(i).add(key);
                                                                        }
                                                                        i += 1;
                                                                    }
                                                                }
                                                                // Values start only after every entry's keys have
                                                                // been read. Merging the two passes per entry would
                                                                // change the byte order this reader expects.
                                                                List<List<Float>> mapValues = new ArrayList<>();
                                                                {
                                                                    int i = 0;
                                                                    for (DamageInfo value : values.get(0)) {
                                                                        mapValues.add(new ArrayList<>());
                                                                        for (int size = mapSizes.get(i); mapValues.get(i).size() < size;) {
                                                                            // unpackFloat's result is boxed into a Float for the
                                                                            // list.
                                                                            Float nextValue = CommonUtils.unpackFloat( reader );
                                                                            mapValues.get(i).add(nextValue);
                                                                        }
                                                                        i += 1;
                                                                    }
                                                                }
                                                                {
                                                                    int i = 0;
                                                                    for (DamageInfo value : values.get(0)) {
                                                                        List<HeroTag> mapKs = mapKeys.get(i);
                                                                        List<Float> mapVs = mapValues.get(i);
                                                                        int size = mapSizes.get(i);
                                                                        for (int j = 0; j < size; ++j) {
                                                                            // Keys and values pair by position j within entry i.
                                                                            // If two ordinals both fall back to NONE, the later
                                                                            // value overwrites the earlier one, and the map ends
                                                                            // with fewer pairs than its size.
                                                                            value.subTypeDamage.put(mapKs.get(j), mapVs.get(j));
                                                                        }
                                                                        i += 1;
                                                                    }
                                                                }
                                                            }
                                                            break;
                                                        case SKIP:
                                                            break;
                                                        case STOP:
                                                            return false;
                                                    }
                                                }
                                                // Read the field if it's present
                                                if (reader.available() != 0) {

                                                    // Read in the field
                                                    switch (this.shouldReadNext(16, reader)) {
                                                        case READ:
                                                            {
                                                                // legendaryData uses the same three-pass layout as
                                                                // subTypeDamage, with string keys and integer
                                                                // values.
                                                                List<Integer> mapSizes = new ArrayList<>();
                                                                for (DamageInfo value : values.get(0)) {
                                                                    // Every entry gets a new HashMap, including entries
                                                                    // that have no pairs.
                                                                    value.legendaryData = new HashMap<String, Integer>( 0 );
                                                                    // The sizes of all entries come first, in the same
                                                                    // entry order as the damageDoneInfo keys.
                                                                    mapSizes.add(CommonUtils.unpackSize(reader));
                                                                }
                                                                List<List<String>> mapKeys = new ArrayList<>();
                                                                {
                                                                    int i = 0;
                                                                    for (DamageInfo value : values.get(0)) {
                                                                        mapKeys.add(new ArrayList<>());
                                                                        for (int size = mapSizes.get(i); mapKeys.get(i).size() < size;) {
                                                                            // All string keys of all entries are read back to
                                                                            // back before any integer value of this column.
                                                                            String key = CommonUtils.unpackString(reader);
                                                                            mapKeys.get(i).add(key);
                                                                        }
                                                                        i += 1;
                                                                    }
                                                                }
                                                                List<List<Integer>> mapValues = new ArrayList<>();
                                                                {
                                                                    int i = 0;
                                                                    for (DamageInfo value : values.get(0)) {
                                                                        mapValues.add(new ArrayList<>());
                                                                        for (int size = mapSizes.get(i); mapValues.get(i).size() < size;) {
                                                                            // Integer values begin only after the last string
                                                                            // key of the last entry.
                                                                            Integer nextValue = CommonUtils.unpackInt(reader);
                                                                            mapValues.get(i).add(nextValue);
                                                                        }
                                                                        i += 1;
                                                                    }
                                                                }
                                                                {
                                                                    int i = 0;
                                                                    for (DamageInfo value : values.get(0)) {
                                                                        List<String> mapKs = mapKeys.get(i);
                                                                        List<Integer> mapVs = mapValues.get(i);
                                                                        int size = mapSizes.get(i);
                                                                        for (int j = 0; j < size; ++j) {
                                                                            // A repeated string key within one entry keeps the
                                                                            // later integer. For example, keys "a", "a" with
                                                                            // values 1, 2 leave {"a"=2}.
                                                                            value.legendaryData.put(mapKs.get(j), mapVs.get(j));
                                                                        }
                                                                        i += 1;
                                                                    }
                                                                }
                                                            }
                                                            break;
                                                        case SKIP:
                                                            break;
                                                        case STOP:
                                                            return false;
                                                    }
                                                }
                                                // Read the field if it's present
                                                if (reader.available() != 0) {

                                                    // Read in the field
                                                    switch (this.shouldReadNext(16, reader)) {
                                                        case READ:
                                                            {
                                                                for (DamageInfo value : values.get(0)) {
                                                                    // The last column: damageTaken, one float per entry
                                                                    // in key order.
                                                                    value.damageTaken = CommonUtils.unpackFloat( reader );
                                                                }
                                                            }
                                                            break;
                                                        case SKIP:
                                                            break;
                                                        case STOP:
                                                            return false;
                                                    }
                                                }
                                            }
                                            // Closes the value section. The key run was read
                                            // before it opened.
                                            reader.endNested();

                                            {
                                                // Joins the key list and the value list by index
                                                // into the EnumMap.
                                                List<UnitType> ks = keys.get(0);
                                                List<DamageInfo> vs = values.get(0);
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    // Keys that decode to the same UnitType collapse to
                                                    // one entry holding the last value. This includes
                                                    // several out-of-range ordinals that all became
                                                    // DEFAULT. Example: for size 3 with ordinals 1, 999,
                                                    // 1000, if 999 and 1000 are both out of range, the
                                                    // map gets two entries, and DEFAULT holds the third
                                                    // DamageInfo.
                                                    this.base.damageDoneInfo.put(ks.get(i), vs.get(i));
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        List<Integer> sizes = new ArrayList<Integer>();
                                        // attackerStartingHP is the eighth sub-field and the first
                                        // of the integer-keyed maps. Unlike damageDoneInfo, its
                                        // layout is flat: a size, then every key as an int, then
                                        // every value as a float, with no section around them.
                                        this.base.attackerStartingHP = new HashMap<Integer, Float>( 0 );

                                        {
                                            // With size 2 the bytes are key1, key2, value1,
                                            // value2. With size 0 nothing follows, and the map
                                            // stays empty but non-null.
                                            sizes.add(CommonUtils.unpackSize(reader));
                                            List<List<Integer>> keys = new ArrayList<>();
                                            {
                                                keys.add(new ArrayList<>());
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    Integer key = CommonUtils.unpackInt(reader);
                                                    keys.get(0).add(key);
                                                }
                                            }

                                            List<List<Float>> values = new ArrayList<>();
                                            {
                                                values.add(new ArrayList<>());
                                                for (int size = sizes.get(0); values.get(0).size() < size;) {
                                                    // Values start only after the whole key run has been
                                                    // read.
                                                    Float nextValue = CommonUtils.unpackFloat(reader);
                                                    values.get(0).add(nextValue);
                                                }
                                            }

                                            {
                                                List<Integer> ks = keys.get(0);
                                                List<Float> vs = values.get(0);
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    // Keys and values pair by index, and a repeated key
                                                    // keeps its last value, so the map can end up
                                                    // smaller than size. Keys 4, 4 with values 10.0,
                                                    // 12.5 leave {4=12.5}.
                                                    this.base.attackerStartingHP.put(ks.get(i), vs.get(i));
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        List<Integer> sizes = new ArrayList<Integer>();
                                        // defenderStartingHP is the ninth sub-field, always
                                        // directly after attackerStartingHP, with the same flat
                                        // layout.
                                        this.base.defenderStartingHP = new HashMap<Integer, Float>( 0 );

                                        {
                                            // The size counts pairs, not bytes: size 3 means three
                                            // ints followed by three floats.
                                            sizes.add(CommonUtils.unpackSize(reader));
                                            List<List<Integer>> keys = new ArrayList<>();
                                            {
                                                keys.add(new ArrayList<>());
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    Integer key = CommonUtils.unpackInt(reader);
                                                    keys.get(0).add(key);
                                                }
                                            }

                                            List<List<Float>> values = new ArrayList<>();
                                            {
                                                values.add(new ArrayList<>());
                                                for (int size = sizes.get(0); values.get(0).size() < size;) {
                                                    Float nextValue = CommonUtils.unpackFloat(reader);
                                                    values.get(0).add(nextValue);
                                                }
                                            }

                                            {
                                                List<Integer> ks = keys.get(0);
                                                List<Float> vs = values.get(0);
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    // A HashMap, so iterating it does not follow the
                                                    // wire order.
                                                    this.base.defenderStartingHP.put(ks.get(i), vs.get(i));
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        List<Integer> sizes = new ArrayList<Integer>();
                                        // attackerStartingEnergy is the tenth sub-field. A fresh
                                        // map replaces any earlier one only when the field is
                                        // read.
                                        this.base.attackerStartingEnergy = new HashMap<Integer, Float>( 0 );

                                        {
                                            // With size 1, one int key follows, then one float
                                            // value.
                                            sizes.add(CommonUtils.unpackSize(reader));
                                            List<List<Integer>> keys = new ArrayList<>();
                                            {
                                                keys.add(new ArrayList<>());
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    Integer key = CommonUtils.unpackInt(reader);
                                                    keys.get(0).add(key);
                                                }
                                            }

                                            List<List<Float>> values = new ArrayList<>();
                                            {
                                                values.add(new ArrayList<>());
                                                for (int size = sizes.get(0); values.get(0).size() < size;) {
                                                    Float nextValue = CommonUtils.unpackFloat(reader);
                                                    values.get(0).add(nextValue);
                                                }
                                            }

                                            {
                                                List<Integer> ks = keys.get(0);
                                                List<Float> vs = values.get(0);
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    // A repeated key keeps the last float it was given.
                                                    this.base.attackerStartingEnergy.put(ks.get(i), vs.get(i));
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        List<Integer> sizes = new ArrayList<Integer>();
                                        // defenderStartingEnergy is the eleventh sub-field, right
                                        // after its attacker counterpart.
                                        this.base.defenderStartingEnergy = new HashMap<Integer, Float>( 0 );

                                        {
                                            // Size 0 still creates the empty map above, so the
                                            // field is empty rather than left at its previous
                                            // value.
                                            sizes.add(CommonUtils.unpackSize(reader));
                                            List<List<Integer>> keys = new ArrayList<>();
                                            {
                                                keys.add(new ArrayList<>());
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    Integer key = CommonUtils.unpackInt(reader);
                                                    keys.get(0).add(key);
                                                }
                                            }

                                            List<List<Float>> values = new ArrayList<>();
                                            {
                                                values.add(new ArrayList<>());
                                                for (int size = sizes.get(0); values.get(0).size() < size;) {
                                                    Float nextValue = CommonUtils.unpackFloat(reader);
                                                    values.get(0).add(nextValue);
                                                }
                                            }

                                            {
                                                List<Integer> ks = keys.get(0);
                                                List<Float> vs = values.get(0);
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    // Pairs key i with value i; both lists were filled
                                                    // to exactly size entries.
                                                    this.base.defenderStartingEnergy.put(ks.get(i), vs.get(i));
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        List<Integer> sizes = new ArrayList<Integer>();
                                        // attackerActiveSkillUses is the twelfth sub-field. Its
                                        // values are ints, not floats, so the value run is decoded
                                        // with unpackInt.
                                        this.base.attackerActiveSkillUses = new HashMap<Integer, Integer>( 0 );

                                        {
                                            // Example: size 2 with keys 1, 2 and counts 3, 0 gives
                                            // {1=3, 2=0}.
                                            sizes.add(CommonUtils.unpackSize(reader));
                                            List<List<Integer>> keys = new ArrayList<>();
                                            {
                                                keys.add(new ArrayList<>());
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    Integer key = CommonUtils.unpackInt(reader);
                                                    keys.get(0).add(key);
                                                }
                                            }

                                            List<List<Integer>> values = new ArrayList<>();
                                            {
                                                values.add(new ArrayList<>());
                                                for (int size = sizes.get(0); values.get(0).size() < size;) {
                                                    // Read as ints. Decoding them as floats would
                                                    // misread this run and every sub-field after it.
                                                    Integer nextValue = CommonUtils.unpackInt(reader);
                                                    values.get(0).add(nextValue);
                                                }
                                            }

                                            {
                                                List<Integer> ks = keys.get(0);
                                                List<Integer> vs = values.get(0);
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    // Duplicate keys collapse, and the later count wins.
                                                    this.base.attackerActiveSkillUses.put(ks.get(i), vs.get(i));
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        List<Integer> sizes = new ArrayList<Integer>();
                                        // defenderActiveSkillUses is the thirteenth sub-field, the
                                        // other Integer-to-Integer map.
                                        this.base.defenderActiveSkillUses = new HashMap<Integer, Integer>( 0 );

                                        {
                                            // One size prefix, followed by the key run and then
                                            // the value run.
                                            sizes.add(CommonUtils.unpackSize(reader));
                                            List<List<Integer>> keys = new ArrayList<>();
                                            {
                                                keys.add(new ArrayList<>());
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    Integer key = CommonUtils.unpackInt(reader);
                                                    keys.get(0).add(key);
                                                }
                                            }

                                            List<List<Integer>> values = new ArrayList<>();
                                            {
                                                values.add(new ArrayList<>());
                                                for (int size = sizes.get(0); values.get(0).size() < size;) {
                                                    // Integer values, read the same way as its attacker
                                                    // counterpart.
                                                    Integer nextValue = CommonUtils.unpackInt(reader);
                                                    values.get(0).add(nextValue);
                                                }
                                            }

                                            {
                                                List<Integer> ks = keys.get(0);
                                                List<Integer> vs = values.get(0);
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    // The last map before the heroesRemaining scalar.
                                                    this.base.defenderActiveSkillUses.put(ks.get(i), vs.get(i));
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    // heroesRemaining is a plain int placed between the skill-use
                                    // maps and the max-HP maps. A section that ends after the
                                    // defender skill uses leaves it at a fresh AttackBase's value.
                                    this.base.heroesRemaining = CommonUtils.unpackInt( reader );
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        List<Integer> sizes = new ArrayList<Integer>();
                                        // attackerMaxHP is the fifteenth sub-field and the first
                                        // after heroesRemaining. From here to the end every
                                        // sub-field is an Integer-to-Float map with the flat
                                        // layout.
                                        this.base.attackerMaxHP = new HashMap<Integer, Float>( 0 );

                                        {
                                            // Size 0 means the next bytes already belong to
                                            // defenderMaxHP.
                                            sizes.add(CommonUtils.unpackSize(reader));
                                            List<List<Integer>> keys = new ArrayList<>();
                                            {
                                                keys.add(new ArrayList<>());
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    Integer key = CommonUtils.unpackInt(reader);
                                                    keys.get(0).add(key);
                                                }
                                            }

                                            List<List<Float>> values = new ArrayList<>();
                                            {
                                                values.add(new ArrayList<>());
                                                for (int size = sizes.get(0); values.get(0).size() < size;) {
                                                    Float nextValue = CommonUtils.unpackFloat(reader);
                                                    values.get(0).add(nextValue);
                                                }
                                            }

                                            {
                                                List<Integer> ks = keys.get(0);
                                                List<Float> vs = values.get(0);
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    // Example: keys 1, 2, 3 and values 500.0, 450.0,
                                                    // 600.0 give three entries.
                                                    this.base.attackerMaxHP.put(ks.get(i), vs.get(i));
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        List<Integer> sizes = new ArrayList<Integer>();
                                        // defenderMaxHP is the sixteenth sub-field.
                                        this.base.defenderMaxHP = new HashMap<Integer, Float>( 0 );

                                        {
                                            // One size prefix shared by the key run and the value
                                            // run.
                                            sizes.add(CommonUtils.unpackSize(reader));
                                            List<List<Integer>> keys = new ArrayList<>();
                                            {
                                                keys.add(new ArrayList<>());
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    Integer key = CommonUtils.unpackInt(reader);
                                                    keys.get(0).add(key);
                                                }
                                            }

                                            List<List<Float>> values = new ArrayList<>();
                                            {
                                                values.add(new ArrayList<>());
                                                for (int size = sizes.get(0); values.get(0).size() < size;) {
                                                    Float nextValue = CommonUtils.unpackFloat(reader);
                                                    values.get(0).add(nextValue);
                                                }
                                            }

                                            {
                                                List<Integer> ks = keys.get(0);
                                                List<Float> vs = values.get(0);
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    // A repeated key keeps the last value.
                                                    this.base.defenderMaxHP.put(ks.get(i), vs.get(i));
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        List<Integer> sizes = new ArrayList<Integer>();
                                        // attackerAttackDamage is the seventeenth sub-field.
                                        this.base.attackerAttackDamage = new HashMap<Integer, Float>( 0 );

                                        {
                                            // Size 2 means four numbers follow: two int keys, then
                                            // two float values.
                                            sizes.add(CommonUtils.unpackSize(reader));
                                            List<List<Integer>> keys = new ArrayList<>();
                                            {
                                                keys.add(new ArrayList<>());
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    Integer key = CommonUtils.unpackInt(reader);
                                                    keys.get(0).add(key);
                                                }
                                            }

                                            List<List<Float>> values = new ArrayList<>();
                                            {
                                                values.add(new ArrayList<>());
                                                for (int size = sizes.get(0); values.get(0).size() < size;) {
                                                    Float nextValue = CommonUtils.unpackFloat(reader);
                                                    values.get(0).add(nextValue);
                                                }
                                            }

                                            {
                                                List<Integer> ks = keys.get(0);
                                                List<Float> vs = values.get(0);
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    // Pairs by index; entries from earlier reads are not
                                                    // merged in, because the map was just replaced.
                                                    this.base.attackerAttackDamage.put(ks.get(i), vs.get(i));
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        List<Integer> sizes = new ArrayList<Integer>();
                                        // defenderAttackDamage is the eighteenth sub-field.
                                        this.base.defenderAttackDamage = new HashMap<Integer, Float>( 0 );

                                        {
                                            // A fresh map has already been assigned, so a size of
                                            // 0 leaves it empty.
                                            sizes.add(CommonUtils.unpackSize(reader));
                                            List<List<Integer>> keys = new ArrayList<>();
                                            {
                                                keys.add(new ArrayList<>());
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    Integer key = CommonUtils.unpackInt(reader);
                                                    keys.get(0).add(key);
                                                }
                                            }

                                            List<List<Float>> values = new ArrayList<>();
                                            {
                                                values.add(new ArrayList<>());
                                                for (int size = sizes.get(0); values.get(0).size() < size;) {
                                                    Float nextValue = CommonUtils.unpackFloat(reader);
                                                    values.get(0).add(nextValue);
                                                }
                                            }

                                            {
                                                List<Integer> ks = keys.get(0);
                                                List<Float> vs = values.get(0);
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    // Keys and values are matched by position, not read
                                                    // as interleaved pairs.
                                                    this.base.defenderAttackDamage.put(ks.get(i), vs.get(i));
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        List<Integer> sizes = new ArrayList<Integer>();
                                        // attackerMagicPower is the nineteenth sub-field.
                                        this.base.attackerMagicPower = new HashMap<Integer, Float>( 0 );

                                        {
                                            // Read before any key, and used both as the key count
                                            // and as the value count.
                                            sizes.add(CommonUtils.unpackSize(reader));
                                            List<List<Integer>> keys = new ArrayList<>();
                                            {
                                                keys.add(new ArrayList<>());
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    Integer key = CommonUtils.unpackInt(reader);
                                                    keys.get(0).add(key);
                                                }
                                            }

                                            List<List<Float>> values = new ArrayList<>();
                                            {
                                                values.add(new ArrayList<>());
                                                for (int size = sizes.get(0); values.get(0).size() < size;) {
                                                    Float nextValue = CommonUtils.unpackFloat(reader);
                                                    values.get(0).add(nextValue);
                                                }
                                            }

                                            {
                                                List<Integer> ks = keys.get(0);
                                                List<Float> vs = values.get(0);
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    // Example: keys 7, 7 with values 1.0, 2.0 leave
                                                    // {7=2.0}.
                                                    this.base.attackerMagicPower.put(ks.get(i), vs.get(i));
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        List<Integer> sizes = new ArrayList<Integer>();
                                        // defenderMagicPower is the twentieth sub-field.
                                        this.base.defenderMagicPower = new HashMap<Integer, Float>( 0 );

                                        {
                                            // With size 1 the bytes are one int then one float.
                                            sizes.add(CommonUtils.unpackSize(reader));
                                            List<List<Integer>> keys = new ArrayList<>();
                                            {
                                                keys.add(new ArrayList<>());
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    Integer key = CommonUtils.unpackInt(reader);
                                                    keys.get(0).add(key);
                                                }
                                            }

                                            List<List<Float>> values = new ArrayList<>();
                                            {
                                                values.add(new ArrayList<>());
                                                for (int size = sizes.get(0); values.get(0).size() < size;) {
                                                    Float nextValue = CommonUtils.unpackFloat(reader);
                                                    values.get(0).add(nextValue);
                                                }
                                            }

                                            {
                                                List<Integer> ks = keys.get(0);
                                                List<Float> vs = values.get(0);
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    // The last value wins for a duplicate key.
                                                    this.base.defenderMagicPower.put(ks.get(i), vs.get(i));
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        List<Integer> sizes = new ArrayList<Integer>();
                                        // attackerArmor is the twenty-first sub-field.
                                        this.base.attackerArmor = new HashMap<Integer, Float>( 0 );

                                        {
                                            // Size prefix for this map only; each map carries its
                                            // own.
                                            sizes.add(CommonUtils.unpackSize(reader));
                                            List<List<Integer>> keys = new ArrayList<>();
                                            {
                                                keys.add(new ArrayList<>());
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    Integer key = CommonUtils.unpackInt(reader);
                                                    keys.get(0).add(key);
                                                }
                                            }

                                            List<List<Float>> values = new ArrayList<>();
                                            {
                                                values.add(new ArrayList<>());
                                                for (int size = sizes.get(0); values.get(0).size() < size;) {
                                                    Float nextValue = CommonUtils.unpackFloat(reader);
                                                    values.get(0).add(nextValue);
                                                }
                                            }

                                            {
                                                List<Integer> ks = keys.get(0);
                                                List<Float> vs = values.get(0);
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    // Pairs key i with value i.
                                                    this.base.attackerArmor.put(ks.get(i), vs.get(i));
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        List<Integer> sizes = new ArrayList<Integer>();
                                        // defenderArmor is the twenty-second sub-field, right
                                        // after attackerArmor.
                                        this.base.defenderArmor = new HashMap<Integer, Float>( 0 );

                                        {
                                            // Size 0 leaves the map empty, and the next sub-field
                                            // starts immediately.
                                            sizes.add(CommonUtils.unpackSize(reader));
                                            List<List<Integer>> keys = new ArrayList<>();
                                            {
                                                keys.add(new ArrayList<>());
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    Integer key = CommonUtils.unpackInt(reader);
                                                    keys.get(0).add(key);
                                                }
                                            }

                                            List<List<Float>> values = new ArrayList<>();
                                            {
                                                values.add(new ArrayList<>());
                                                for (int size = sizes.get(0); values.get(0).size() < size;) {
                                                    Float nextValue = CommonUtils.unpackFloat(reader);
                                                    values.get(0).add(nextValue);
                                                }
                                            }

                                            {
                                                List<Integer> ks = keys.get(0);
                                                List<Float> vs = values.get(0);
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    // Duplicates shrink the map below size.
                                                    this.base.defenderArmor.put(ks.get(i), vs.get(i));
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        List<Integer> sizes = new ArrayList<Integer>();
                                        // attackerMagicResistance is the twenty-third sub-field.
                                        this.base.attackerMagicResistance = new HashMap<Integer, Float>( 0 );

                                        {
                                            // Example: size 3 is followed by three int keys, then
                                            // three floats.
                                            sizes.add(CommonUtils.unpackSize(reader));
                                            List<List<Integer>> keys = new ArrayList<>();
                                            {
                                                keys.add(new ArrayList<>());
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    Integer key = CommonUtils.unpackInt(reader);
                                                    keys.get(0).add(key);
                                                }
                                            }

                                            List<List<Float>> values = new ArrayList<>();
                                            {
                                                values.add(new ArrayList<>());
                                                for (int size = sizes.get(0); values.get(0).size() < size;) {
                                                    Float nextValue = CommonUtils.unpackFloat(reader);
                                                    values.get(0).add(nextValue);
                                                }
                                            }

                                            {
                                                List<Integer> ks = keys.get(0);
                                                List<Float> vs = values.get(0);
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    // The map keeps one value per distinct key.
                                                    this.base.attackerMagicResistance.put(ks.get(i), vs.get(i));
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        List<Integer> sizes = new ArrayList<Integer>();
                                        // defenderMagicResistance is the twenty-fourth sub-field.
                                        this.base.defenderMagicResistance = new HashMap<Integer, Float>( 0 );

                                        {
                                            // This map's own count, read before its keys.
                                            sizes.add(CommonUtils.unpackSize(reader));
                                            List<List<Integer>> keys = new ArrayList<>();
                                            {
                                                keys.add(new ArrayList<>());
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    Integer key = CommonUtils.unpackInt(reader);
                                                    keys.get(0).add(key);
                                                }
                                            }

                                            List<List<Float>> values = new ArrayList<>();
                                            {
                                                values.add(new ArrayList<>());
                                                for (int size = sizes.get(0); values.get(0).size() < size;) {
                                                    Float nextValue = CommonUtils.unpackFloat(reader);
                                                    values.get(0).add(nextValue);
                                                }
                                            }

                                            {
                                                List<Integer> ks = keys.get(0);
                                                List<Float> vs = values.get(0);
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    // Pairing is by index within the two runs.
                                                    this.base.defenderMagicResistance.put(ks.get(i), vs.get(i));
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        List<Integer> sizes = new ArrayList<Integer>();
                                        // attackerPhysicalCrit is the twenty-fifth sub-field.
                                        this.base.attackerPhysicalCrit = new HashMap<Integer, Float>( 0 );

                                        {
                                            // With size 2 the layout is key, key, value, value.
                                            sizes.add(CommonUtils.unpackSize(reader));
                                            List<List<Integer>> keys = new ArrayList<>();
                                            {
                                                keys.add(new ArrayList<>());
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    Integer key = CommonUtils.unpackInt(reader);
                                                    keys.get(0).add(key);
                                                }
                                            }

                                            List<List<Float>> values = new ArrayList<>();
                                            {
                                                values.add(new ArrayList<>());
                                                for (int size = sizes.get(0); values.get(0).size() < size;) {
                                                    Float nextValue = CommonUtils.unpackFloat(reader);
                                                    values.get(0).add(nextValue);
                                                }
                                            }

                                            {
                                                List<Integer> ks = keys.get(0);
                                                List<Float> vs = values.get(0);
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    // A repeated key keeps the later float.
                                                    this.base.attackerPhysicalCrit.put(ks.get(i), vs.get(i));
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        List<Integer> sizes = new ArrayList<Integer>();
                                        // defenderPhysicalCrit is the twenty-sixth sub-field.
                                        this.base.defenderPhysicalCrit = new HashMap<Integer, Float>( 0 );

                                        {
                                            // The same flat size, keys, values layout as its
                                            // attacker counterpart.
                                            sizes.add(CommonUtils.unpackSize(reader));
                                            List<List<Integer>> keys = new ArrayList<>();
                                            {
                                                keys.add(new ArrayList<>());
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    Integer key = CommonUtils.unpackInt(reader);
                                                    keys.get(0).add(key);
                                                }
                                            }

                                            List<List<Float>> values = new ArrayList<>();
                                            {
                                                values.add(new ArrayList<>());
                                                for (int size = sizes.get(0); values.get(0).size() < size;) {
                                                    Float nextValue = CommonUtils.unpackFloat(reader);
                                                    values.get(0).add(nextValue);
                                                }
                                            }

                                            {
                                                List<Integer> ks = keys.get(0);
                                                List<Float> vs = values.get(0);
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    // Keys match values by position.
                                                    this.base.defenderPhysicalCrit.put(ks.get(i), vs.get(i));
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        List<Integer> sizes = new ArrayList<Integer>();
                                        // attackerMagicCrit is the twenty-seventh sub-field.
                                        this.base.attackerMagicCrit = new HashMap<Integer, Float>( 0 );

                                        {
                                            // Size 0 yields an empty, non-null map.
                                            sizes.add(CommonUtils.unpackSize(reader));
                                            List<List<Integer>> keys = new ArrayList<>();
                                            {
                                                keys.add(new ArrayList<>());
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    Integer key = CommonUtils.unpackInt(reader);
                                                    keys.get(0).add(key);
                                                }
                                            }

                                            List<List<Float>> values = new ArrayList<>();
                                            {
                                                values.add(new ArrayList<>());
                                                for (int size = sizes.get(0); values.get(0).size() < size;) {
                                                    Float nextValue = CommonUtils.unpackFloat(reader);
                                                    values.get(0).add(nextValue);
                                                }
                                            }

                                            {
                                                List<Integer> ks = keys.get(0);
                                                List<Float> vs = values.get(0);
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    // Example: keys 2, 5 with 0.1, 0.2 give {2=0.1,
                                                    // 5=0.2}.
                                                    this.base.attackerMagicCrit.put(ks.get(i), vs.get(i));
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        List<Integer> sizes = new ArrayList<Integer>();
                                        // defenderMagicCrit is the twenty-eighth sub-field.
                                        this.base.defenderMagicCrit = new HashMap<Integer, Float>( 0 );

                                        {
                                            // One count for both runs.
                                            sizes.add(CommonUtils.unpackSize(reader));
                                            List<List<Integer>> keys = new ArrayList<>();
                                            {
                                                keys.add(new ArrayList<>());
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    Integer key = CommonUtils.unpackInt(reader);
                                                    keys.get(0).add(key);
                                                }
                                            }

                                            List<List<Float>> values = new ArrayList<>();
                                            {
                                                values.add(new ArrayList<>());
                                                for (int size = sizes.get(0); values.get(0).size() < size;) {
                                                    Float nextValue = CommonUtils.unpackFloat(reader);
                                                    values.get(0).add(nextValue);
                                                }
                                            }

                                            {
                                                List<Integer> ks = keys.get(0);
                                                List<Float> vs = values.get(0);
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    // A duplicate key overwrites the earlier value.
                                                    this.base.defenderMagicCrit.put(ks.get(i), vs.get(i));
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        List<Integer> sizes = new ArrayList<Integer>();
                                        // attackerHPRegen is the twenty-ninth sub-field.
                                        this.base.attackerHPRegen = new HashMap<Integer, Float>( 0 );

                                        {
                                            // Keys are all read before the first value.
                                            sizes.add(CommonUtils.unpackSize(reader));
                                            List<List<Integer>> keys = new ArrayList<>();
                                            {
                                                keys.add(new ArrayList<>());
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    Integer key = CommonUtils.unpackInt(reader);
                                                    keys.get(0).add(key);
                                                }
                                            }

                                            List<List<Float>> values = new ArrayList<>();
                                            {
                                                values.add(new ArrayList<>());
                                                for (int size = sizes.get(0); values.get(0).size() < size;) {
                                                    Float nextValue = CommonUtils.unpackFloat(reader);
                                                    values.get(0).add(nextValue);
                                                }
                                            }

                                            {
                                                List<Integer> ks = keys.get(0);
                                                List<Float> vs = values.get(0);
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    // Pairs key i with value i.
                                                    this.base.attackerHPRegen.put(ks.get(i), vs.get(i));
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        List<Integer> sizes = new ArrayList<Integer>();
                                        // defenderHPRegen is the thirtieth sub-field.
                                        this.base.defenderHPRegen = new HashMap<Integer, Float>( 0 );

                                        {
                                            // With size 1, one int and then one float.
                                            sizes.add(CommonUtils.unpackSize(reader));
                                            List<List<Integer>> keys = new ArrayList<>();
                                            {
                                                keys.add(new ArrayList<>());
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    Integer key = CommonUtils.unpackInt(reader);
                                                    keys.get(0).add(key);
                                                }
                                            }

                                            List<List<Float>> values = new ArrayList<>();
                                            {
                                                values.add(new ArrayList<>());
                                                for (int size = sizes.get(0); values.get(0).size() < size;) {
                                                    Float nextValue = CommonUtils.unpackFloat(reader);
                                                    values.get(0).add(nextValue);
                                                }
                                            }

                                            {
                                                List<Integer> ks = keys.get(0);
                                                List<Float> vs = values.get(0);
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    // A later duplicate replaces the earlier value.
                                                    this.base.defenderHPRegen.put(ks.get(i), vs.get(i));
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        List<Integer> sizes = new ArrayList<Integer>();
                                        // attackerEnergyRegen is the thirty-first sub-field.
                                        this.base.attackerEnergyRegen = new HashMap<Integer, Float>( 0 );

                                        {
                                            // This map's own size prefix.
                                            sizes.add(CommonUtils.unpackSize(reader));
                                            List<List<Integer>> keys = new ArrayList<>();
                                            {
                                                keys.add(new ArrayList<>());
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    Integer key = CommonUtils.unpackInt(reader);
                                                    keys.get(0).add(key);
                                                }
                                            }

                                            List<List<Float>> values = new ArrayList<>();
                                            {
                                                values.add(new ArrayList<>());
                                                for (int size = sizes.get(0); values.get(0).size() < size;) {
                                                    Float nextValue = CommonUtils.unpackFloat(reader);
                                                    values.get(0).add(nextValue);
                                                }
                                            }

                                            {
                                                List<Integer> ks = keys.get(0);
                                                List<Float> vs = values.get(0);
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    // Matching is positional across the two runs.
                                                    this.base.attackerEnergyRegen.put(ks.get(i), vs.get(i));
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        List<Integer> sizes = new ArrayList<Integer>();
                                        // defenderEnergyRegen is the thirty-second sub-field.
                                        this.base.defenderEnergyRegen = new HashMap<Integer, Float>( 0 );

                                        {
                                            // Size 0 leaves the map empty.
                                            sizes.add(CommonUtils.unpackSize(reader));
                                            List<List<Integer>> keys = new ArrayList<>();
                                            {
                                                keys.add(new ArrayList<>());
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    Integer key = CommonUtils.unpackInt(reader);
                                                    keys.get(0).add(key);
                                                }
                                            }

                                            List<List<Float>> values = new ArrayList<>();
                                            {
                                                values.add(new ArrayList<>());
                                                for (int size = sizes.get(0); values.get(0).size() < size;) {
                                                    Float nextValue = CommonUtils.unpackFloat(reader);
                                                    values.get(0).add(nextValue);
                                                }
                                            }

                                            {
                                                List<Integer> ks = keys.get(0);
                                                List<Float> vs = values.get(0);
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    // Keeps the last value per key.
                                                    this.base.defenderEnergyRegen.put(ks.get(i), vs.get(i));
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        List<Integer> sizes = new ArrayList<Integer>();
                                        // attackerLifeStealRating is the thirty-third sub-field.
                                        this.base.attackerLifeStealRating = new HashMap<Integer, Float>( 0 );

                                        {
                                            // Size 2 means two int keys, then two float values.
                                            sizes.add(CommonUtils.unpackSize(reader));
                                            List<List<Integer>> keys = new ArrayList<>();
                                            {
                                                keys.add(new ArrayList<>());
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    Integer key = CommonUtils.unpackInt(reader);
                                                    keys.get(0).add(key);
                                                }
                                            }

                                            List<List<Float>> values = new ArrayList<>();
                                            {
                                                values.add(new ArrayList<>());
                                                for (int size = sizes.get(0); values.get(0).size() < size;) {
                                                    Float nextValue = CommonUtils.unpackFloat(reader);
                                                    values.get(0).add(nextValue);
                                                }
                                            }

                                            {
                                                List<Integer> ks = keys.get(0);
                                                List<Float> vs = values.get(0);
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    // Pairs by index.
                                                    this.base.attackerLifeStealRating.put(ks.get(i), vs.get(i));
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        List<Integer> sizes = new ArrayList<Integer>();
                                        // defenderLifeStealRating is the thirty-fourth sub-field.
                                        this.base.defenderLifeStealRating = new HashMap<Integer, Float>( 0 );

                                        {
                                            // One count governs both runs.
                                            sizes.add(CommonUtils.unpackSize(reader));
                                            List<List<Integer>> keys = new ArrayList<>();
                                            {
                                                keys.add(new ArrayList<>());
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    Integer key = CommonUtils.unpackInt(reader);
                                                    keys.get(0).add(key);
                                                }
                                            }

                                            List<List<Float>> values = new ArrayList<>();
                                            {
                                                values.add(new ArrayList<>());
                                                for (int size = sizes.get(0); values.get(0).size() < size;) {
                                                    Float nextValue = CommonUtils.unpackFloat(reader);
                                                    values.get(0).add(nextValue);
                                                }
                                            }

                                            {
                                                List<Integer> ks = keys.get(0);
                                                List<Float> vs = values.get(0);
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    // A duplicate key makes the map smaller than size.
                                                    this.base.defenderLifeStealRating.put(ks.get(i), vs.get(i));
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        List<Integer> sizes = new ArrayList<Integer>();
                                        // attackerDodge is the thirty-fifth sub-field.
                                        this.base.attackerDodge = new HashMap<Integer, Float>( 0 );

                                        {
                                            // Read before the keys.
                                            sizes.add(CommonUtils.unpackSize(reader));
                                            List<List<Integer>> keys = new ArrayList<>();
                                            {
                                                keys.add(new ArrayList<>());
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    Integer key = CommonUtils.unpackInt(reader);
                                                    keys.get(0).add(key);
                                                }
                                            }

                                            List<List<Float>> values = new ArrayList<>();
                                            {
                                                values.add(new ArrayList<>());
                                                for (int size = sizes.get(0); values.get(0).size() < size;) {
                                                    Float nextValue = CommonUtils.unpackFloat(reader);
                                                    values.get(0).add(nextValue);
                                                }
                                            }

                                            {
                                                List<Integer> ks = keys.get(0);
                                                List<Float> vs = values.get(0);
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    // Example: keys 3, 3, 4 with 0.1, 0.2, 0.3 give
                                                    // {3=0.2, 4=0.3}.
                                                    this.base.attackerDodge.put(ks.get(i), vs.get(i));
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        List<Integer> sizes = new ArrayList<Integer>();
                                        // defenderDodge is the thirty-sixth sub-field.
                                        this.base.defenderDodge = new HashMap<Integer, Float>( 0 );

                                        {
                                            // Flat layout: size, keys, values.
                                            sizes.add(CommonUtils.unpackSize(reader));
                                            List<List<Integer>> keys = new ArrayList<>();
                                            {
                                                keys.add(new ArrayList<>());
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    Integer key = CommonUtils.unpackInt(reader);
                                                    keys.get(0).add(key);
                                                }
                                            }

                                            List<List<Float>> values = new ArrayList<>();
                                            {
                                                values.add(new ArrayList<>());
                                                for (int size = sizes.get(0); values.get(0).size() < size;) {
                                                    Float nextValue = CommonUtils.unpackFloat(reader);
                                                    values.get(0).add(nextValue);
                                                }
                                            }

                                            {
                                                List<Integer> ks = keys.get(0);
                                                List<Float> vs = values.get(0);
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    // Positional pairing.
                                                    this.base.defenderDodge.put(ks.get(i), vs.get(i));
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        List<Integer> sizes = new ArrayList<Integer>();
                                        // attackerIgnoreMagicResistance is the thirty-seventh
                                        // sub-field.
                                        this.base.attackerIgnoreMagicResistance = new HashMap<Integer, Float>( 0 );

                                        {
                                            // Size 0 means no keys or values follow.
                                            sizes.add(CommonUtils.unpackSize(reader));
                                            List<List<Integer>> keys = new ArrayList<>();
                                            {
                                                keys.add(new ArrayList<>());
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    Integer key = CommonUtils.unpackInt(reader);
                                                    keys.get(0).add(key);
                                                }
                                            }

                                            List<List<Float>> values = new ArrayList<>();
                                            {
                                                values.add(new ArrayList<>());
                                                for (int size = sizes.get(0); values.get(0).size() < size;) {
                                                    Float nextValue = CommonUtils.unpackFloat(reader);
                                                    values.get(0).add(nextValue);
                                                }
                                            }

                                            {
                                                List<Integer> ks = keys.get(0);
                                                List<Float> vs = values.get(0);
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    // The last value wins for a repeated key.
                                                    this.base.attackerIgnoreMagicResistance.put(ks.get(i), vs.get(i));
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        List<Integer> sizes = new ArrayList<Integer>();
                                        // defenderIgnoreMagicResistance is the thirty-eighth
                                        // sub-field.
                                        this.base.defenderIgnoreMagicResistance = new HashMap<Integer, Float>( 0 );

                                        {
                                            // This map's count.
                                            sizes.add(CommonUtils.unpackSize(reader));
                                            List<List<Integer>> keys = new ArrayList<>();
                                            {
                                                keys.add(new ArrayList<>());
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    Integer key = CommonUtils.unpackInt(reader);
                                                    keys.get(0).add(key);
                                                }
                                            }

                                            List<List<Float>> values = new ArrayList<>();
                                            {
                                                values.add(new ArrayList<>());
                                                for (int size = sizes.get(0); values.get(0).size() < size;) {
                                                    Float nextValue = CommonUtils.unpackFloat(reader);
                                                    values.get(0).add(nextValue);
                                                }
                                            }

                                            {
                                                List<Integer> ks = keys.get(0);
                                                List<Float> vs = values.get(0);
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    // Pairs key i with value i.
                                                    this.base.defenderIgnoreMagicResistance.put(ks.get(i), vs.get(i));
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        List<Integer> sizes = new ArrayList<Integer>();
                                        // attackerImproveHealing is the thirty-ninth sub-field.
                                        this.base.attackerImproveHealing = new HashMap<Integer, Float>( 0 );

                                        {
                                            // With size 1, one key and then one value.
                                            sizes.add(CommonUtils.unpackSize(reader));
                                            List<List<Integer>> keys = new ArrayList<>();
                                            {
                                                keys.add(new ArrayList<>());
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    Integer key = CommonUtils.unpackInt(reader);
                                                    keys.get(0).add(key);
                                                }
                                            }

                                            List<List<Float>> values = new ArrayList<>();
                                            {
                                                values.add(new ArrayList<>());
                                                for (int size = sizes.get(0); values.get(0).size() < size;) {
                                                    Float nextValue = CommonUtils.unpackFloat(reader);
                                                    values.get(0).add(nextValue);
                                                }
                                            }

                                            {
                                                List<Integer> ks = keys.get(0);
                                                List<Float> vs = values.get(0);
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    // Duplicates collapse.
                                                    this.base.attackerImproveHealing.put(ks.get(i), vs.get(i));
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        List<Integer> sizes = new ArrayList<Integer>();
                                        // defenderImproveHealing is the fortieth sub-field.
                                        this.base.defenderImproveHealing = new HashMap<Integer, Float>( 0 );

                                        {
                                            // Read before its keys.
                                            sizes.add(CommonUtils.unpackSize(reader));
                                            List<List<Integer>> keys = new ArrayList<>();
                                            {
                                                keys.add(new ArrayList<>());
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    Integer key = CommonUtils.unpackInt(reader);
                                                    keys.get(0).add(key);
                                                }
                                            }

                                            List<List<Float>> values = new ArrayList<>();
                                            {
                                                values.add(new ArrayList<>());
                                                for (int size = sizes.get(0); values.get(0).size() < size;) {
                                                    Float nextValue = CommonUtils.unpackFloat(reader);
                                                    values.get(0).add(nextValue);
                                                }
                                            }

                                            {
                                                List<Integer> ks = keys.get(0);
                                                List<Float> vs = values.get(0);
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    // Matches by position.
                                                    this.base.defenderImproveHealing.put(ks.get(i), vs.get(i));
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        List<Integer> sizes = new ArrayList<Integer>();
                                        // attackerArmorPenetration is the forty-first sub-field.
                                        this.base.attackerArmorPenetration = new HashMap<Integer, Float>( 0 );

                                        {
                                            // Size 2 means key, key, value, value.
                                            sizes.add(CommonUtils.unpackSize(reader));
                                            List<List<Integer>> keys = new ArrayList<>();
                                            {
                                                keys.add(new ArrayList<>());
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    Integer key = CommonUtils.unpackInt(reader);
                                                    keys.get(0).add(key);
                                                }
                                            }

                                            List<List<Float>> values = new ArrayList<>();
                                            {
                                                values.add(new ArrayList<>());
                                                for (int size = sizes.get(0); values.get(0).size() < size;) {
                                                    Float nextValue = CommonUtils.unpackFloat(reader);
                                                    values.get(0).add(nextValue);
                                                }
                                            }

                                            {
                                                List<Integer> ks = keys.get(0);
                                                List<Float> vs = values.get(0);
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    // Keeps one value per key.
                                                    this.base.attackerArmorPenetration.put(ks.get(i), vs.get(i));
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        List<Integer> sizes = new ArrayList<Integer>();
                                        // defenderArmorPenetration is the forty-second sub-field.
                                        this.base.defenderArmorPenetration = new HashMap<Integer, Float>( 0 );

                                        {
                                            // Size 0 gives an empty map.
                                            sizes.add(CommonUtils.unpackSize(reader));
                                            List<List<Integer>> keys = new ArrayList<>();
                                            {
                                                keys.add(new ArrayList<>());
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    Integer key = CommonUtils.unpackInt(reader);
                                                    keys.get(0).add(key);
                                                }
                                            }

                                            List<List<Float>> values = new ArrayList<>();
                                            {
                                                values.add(new ArrayList<>());
                                                for (int size = sizes.get(0); values.get(0).size() < size;) {
                                                    Float nextValue = CommonUtils.unpackFloat(reader);
                                                    values.get(0).add(nextValue);
                                                }
                                            }

                                            {
                                                List<Integer> ks = keys.get(0);
                                                List<Float> vs = values.get(0);
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    // Pairs by index.
                                                    this.base.defenderArmorPenetration.put(ks.get(i), vs.get(i));
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        List<Integer> sizes = new ArrayList<Integer>();
                                        // attackerEnergyConsumptionReduction is the forty-third
                                        // sub-field.
                                        this.base.attackerEnergyConsumptionReduction = new HashMap<Integer, Float>( 0 );

                                        {
                                            // One size for both runs.
                                            sizes.add(CommonUtils.unpackSize(reader));
                                            List<List<Integer>> keys = new ArrayList<>();
                                            {
                                                keys.add(new ArrayList<>());
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    Integer key = CommonUtils.unpackInt(reader);
                                                    keys.get(0).add(key);
                                                }
                                            }

                                            List<List<Float>> values = new ArrayList<>();
                                            {
                                                values.add(new ArrayList<>());
                                                for (int size = sizes.get(0); values.get(0).size() < size;) {
                                                    Float nextValue = CommonUtils.unpackFloat(reader);
                                                    values.get(0).add(nextValue);
                                                }
                                            }

                                            {
                                                List<Integer> ks = keys.get(0);
                                                List<Float> vs = values.get(0);
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    // A later duplicate wins.
                                                    this.base.attackerEnergyConsumptionReduction.put(ks.get(i), vs.get(i));
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        List<Integer> sizes = new ArrayList<Integer>();
                                        // defenderEnergyConsumptionReduction is the forty-fourth
                                        // sub-field.
                                        this.base.defenderEnergyConsumptionReduction = new HashMap<Integer, Float>( 0 );

                                        {
                                            // This map's own count.
                                            sizes.add(CommonUtils.unpackSize(reader));
                                            List<List<Integer>> keys = new ArrayList<>();
                                            {
                                                keys.add(new ArrayList<>());
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    Integer key = CommonUtils.unpackInt(reader);
                                                    keys.get(0).add(key);
                                                }
                                            }

                                            List<List<Float>> values = new ArrayList<>();
                                            {
                                                values.add(new ArrayList<>());
                                                for (int size = sizes.get(0); values.get(0).size() < size;) {
                                                    Float nextValue = CommonUtils.unpackFloat(reader);
                                                    values.get(0).add(nextValue);
                                                }
                                            }

                                            {
                                                List<Integer> ks = keys.get(0);
                                                List<Float> vs = values.get(0);
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    // Positional pairing.
                                                    this.base.defenderEnergyConsumptionReduction.put(ks.get(i), vs.get(i));
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        List<Integer> sizes = new ArrayList<Integer>();
                                        // attackerStrength is the forty-fifth sub-field and the
                                        // first of the strength, agility and intellect pairs.
                                        this.base.attackerStrength = new HashMap<Integer, Float>( 0 );

                                        {
                                            // Size prefix for the key and value runs.
                                            sizes.add(CommonUtils.unpackSize(reader));
                                            List<List<Integer>> keys = new ArrayList<>();
                                            {
                                                keys.add(new ArrayList<>());
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    Integer key = CommonUtils.unpackInt(reader);
                                                    keys.get(0).add(key);
                                                }
                                            }

                                            List<List<Float>> values = new ArrayList<>();
                                            {
                                                values.add(new ArrayList<>());
                                                for (int size = sizes.get(0); values.get(0).size() < size;) {
                                                    Float nextValue = CommonUtils.unpackFloat(reader);
                                                    values.get(0).add(nextValue);
                                                }
                                            }

                                            {
                                                List<Integer> ks = keys.get(0);
                                                List<Float> vs = values.get(0);
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    // Example: keys 1, 2 with 30.0, 40.0 give two
                                                    // entries.
                                                    this.base.attackerStrength.put(ks.get(i), vs.get(i));
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        List<Integer> sizes = new ArrayList<Integer>();
                                        // defenderStrength is the forty-sixth sub-field.
                                        this.base.defenderStrength = new HashMap<Integer, Float>( 0 );

                                        {
                                            // Size 0 leaves the map empty.
                                            sizes.add(CommonUtils.unpackSize(reader));
                                            List<List<Integer>> keys = new ArrayList<>();
                                            {
                                                keys.add(new ArrayList<>());
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    Integer key = CommonUtils.unpackInt(reader);
                                                    keys.get(0).add(key);
                                                }
                                            }

                                            List<List<Float>> values = new ArrayList<>();
                                            {
                                                values.add(new ArrayList<>());
                                                for (int size = sizes.get(0); values.get(0).size() < size;) {
                                                    Float nextValue = CommonUtils.unpackFloat(reader);
                                                    values.get(0).add(nextValue);
                                                }
                                            }

                                            {
                                                List<Integer> ks = keys.get(0);
                                                List<Float> vs = values.get(0);
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    // A duplicate key keeps the last value.
                                                    this.base.defenderStrength.put(ks.get(i), vs.get(i));
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        List<Integer> sizes = new ArrayList<Integer>();
                                        // attackerAgility is the forty-seventh sub-field.
                                        this.base.attackerAgility = new HashMap<Integer, Float>( 0 );

                                        {
                                            // With size 1, one int and then one float.
                                            sizes.add(CommonUtils.unpackSize(reader));
                                            List<List<Integer>> keys = new ArrayList<>();
                                            {
                                                keys.add(new ArrayList<>());
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    Integer key = CommonUtils.unpackInt(reader);
                                                    keys.get(0).add(key);
                                                }
                                            }

                                            List<List<Float>> values = new ArrayList<>();
                                            {
                                                values.add(new ArrayList<>());
                                                for (int size = sizes.get(0); values.get(0).size() < size;) {
                                                    Float nextValue = CommonUtils.unpackFloat(reader);
                                                    values.get(0).add(nextValue);
                                                }
                                            }

                                            {
                                                List<Integer> ks = keys.get(0);
                                                List<Float> vs = values.get(0);
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    // Pairs by index.
                                                    this.base.attackerAgility.put(ks.get(i), vs.get(i));
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        List<Integer> sizes = new ArrayList<Integer>();
                                        // defenderAgility is the forty-eighth sub-field.
                                        this.base.defenderAgility = new HashMap<Integer, Float>( 0 );

                                        {
                                            // One count for both runs.
                                            sizes.add(CommonUtils.unpackSize(reader));
                                            List<List<Integer>> keys = new ArrayList<>();
                                            {
                                                keys.add(new ArrayList<>());
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    Integer key = CommonUtils.unpackInt(reader);
                                                    keys.get(0).add(key);
                                                }
                                            }

                                            List<List<Float>> values = new ArrayList<>();
                                            {
                                                values.add(new ArrayList<>());
                                                for (int size = sizes.get(0); values.get(0).size() < size;) {
                                                    Float nextValue = CommonUtils.unpackFloat(reader);
                                                    values.get(0).add(nextValue);
                                                }
                                            }

                                            {
                                                List<Integer> ks = keys.get(0);
                                                List<Float> vs = values.get(0);
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    // Duplicates shrink the map.
                                                    this.base.defenderAgility.put(ks.get(i), vs.get(i));
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        List<Integer> sizes = new ArrayList<Integer>();
                                        // attackerIntellect is the forty-ninth sub-field.
                                        this.base.attackerIntellect = new HashMap<Integer, Float>( 0 );

                                        {
                                            // Read before the keys.
                                            sizes.add(CommonUtils.unpackSize(reader));
                                            List<List<Integer>> keys = new ArrayList<>();
                                            {
                                                keys.add(new ArrayList<>());
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    Integer key = CommonUtils.unpackInt(reader);
                                                    keys.get(0).add(key);
                                                }
                                            }

                                            List<List<Float>> values = new ArrayList<>();
                                            {
                                                values.add(new ArrayList<>());
                                                for (int size = sizes.get(0); values.get(0).size() < size;) {
                                                    Float nextValue = CommonUtils.unpackFloat(reader);
                                                    values.get(0).add(nextValue);
                                                }
                                            }

                                            {
                                                List<Integer> ks = keys.get(0);
                                                List<Float> vs = values.get(0);
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    // Matches by position.
                                                    this.base.attackerIntellect.put(ks.get(i), vs.get(i));
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        List<Integer> sizes = new ArrayList<Integer>();
                                        // defenderIntellect is the fiftieth sub-field.
                                        this.base.defenderIntellect = new HashMap<Integer, Float>( 0 );

                                        {
                                            // Size 2 means two keys, then two values.
                                            sizes.add(CommonUtils.unpackSize(reader));
                                            List<List<Integer>> keys = new ArrayList<>();
                                            {
                                                keys.add(new ArrayList<>());
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    Integer key = CommonUtils.unpackInt(reader);
                                                    keys.get(0).add(key);
                                                }
                                            }

                                            List<List<Float>> values = new ArrayList<>();
                                            {
                                                values.add(new ArrayList<>());
                                                for (int size = sizes.get(0); values.get(0).size() < size;) {
                                                    Float nextValue = CommonUtils.unpackFloat(reader);
                                                    values.get(0).add(nextValue);
                                                }
                                            }

                                            {
                                                List<Integer> ks = keys.get(0);
                                                List<Float> vs = values.get(0);
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    // Keeps the last value per key.
                                                    this.base.defenderIntellect.put(ks.get(i), vs.get(i));
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        List<Integer> sizes = new ArrayList<Integer>();
                                        // attackerReducedCritDamage is the fifty-first sub-field.
                                        this.base.attackerReducedCritDamage = new HashMap<Integer, Float>( 0 );

                                        {
                                            // Size 0 gives an empty map.
                                            sizes.add(CommonUtils.unpackSize(reader));
                                            List<List<Integer>> keys = new ArrayList<>();
                                            {
                                                keys.add(new ArrayList<>());
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    Integer key = CommonUtils.unpackInt(reader);
                                                    keys.get(0).add(key);
                                                }
                                            }

                                            List<List<Float>> values = new ArrayList<>();
                                            {
                                                values.add(new ArrayList<>());
                                                for (int size = sizes.get(0); values.get(0).size() < size;) {
                                                    Float nextValue = CommonUtils.unpackFloat(reader);
                                                    values.get(0).add(nextValue);
                                                }
                                            }

                                            {
                                                List<Integer> ks = keys.get(0);
                                                List<Float> vs = values.get(0);
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    // Pairs key i with value i.
                                                    this.base.attackerReducedCritDamage.put(ks.get(i), vs.get(i));
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        List<Integer> sizes = new ArrayList<Integer>();
                                        // defenderReducedCritDamage is the fifty-second sub-field.
                                        this.base.defenderReducedCritDamage = new HashMap<Integer, Float>( 0 );

                                        {
                                            // This map's count.
                                            sizes.add(CommonUtils.unpackSize(reader));
                                            List<List<Integer>> keys = new ArrayList<>();
                                            {
                                                keys.add(new ArrayList<>());
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    Integer key = CommonUtils.unpackInt(reader);
                                                    keys.get(0).add(key);
                                                }
                                            }

                                            List<List<Float>> values = new ArrayList<>();
                                            {
                                                values.add(new ArrayList<>());
                                                for (int size = sizes.get(0); values.get(0).size() < size;) {
                                                    Float nextValue = CommonUtils.unpackFloat(reader);
                                                    values.get(0).add(nextValue);
                                                }
                                            }

                                            {
                                                List<Integer> ks = keys.get(0);
                                                List<Float> vs = values.get(0);
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    // A later duplicate replaces the earlier value.
                                                    this.base.defenderReducedCritDamage.put(ks.get(i), vs.get(i));
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        List<Integer> sizes = new ArrayList<Integer>();
                                        // attackerAccuracy is the fifty-third sub-field.
                                        this.base.attackerAccuracy = new HashMap<Integer, Float>( 0 );

                                        {
                                            // One size for both runs.
                                            sizes.add(CommonUtils.unpackSize(reader));
                                            List<List<Integer>> keys = new ArrayList<>();
                                            {
                                                keys.add(new ArrayList<>());
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    Integer key = CommonUtils.unpackInt(reader);
                                                    keys.get(0).add(key);
                                                }
                                            }

                                            List<List<Float>> values = new ArrayList<>();
                                            {
                                                values.add(new ArrayList<>());
                                                for (int size = sizes.get(0); values.get(0).size() < size;) {
                                                    Float nextValue = CommonUtils.unpackFloat(reader);
                                                    values.get(0).add(nextValue);
                                                }
                                            }

                                            {
                                                List<Integer> ks = keys.get(0);
                                                List<Float> vs = values.get(0);
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    // Positional pairing.
                                                    this.base.attackerAccuracy.put(ks.get(i), vs.get(i));
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        List<Integer> sizes = new ArrayList<Integer>();
                                        // defenderAccuracy is the fifty-fourth sub-field.
                                        this.base.defenderAccuracy = new HashMap<Integer, Float>( 0 );

                                        {
                                            // With size 1, one key and one value.
                                            sizes.add(CommonUtils.unpackSize(reader));
                                            List<List<Integer>> keys = new ArrayList<>();
                                            {
                                                keys.add(new ArrayList<>());
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    Integer key = CommonUtils.unpackInt(reader);
                                                    keys.get(0).add(key);
                                                }
                                            }

                                            List<List<Float>> values = new ArrayList<>();
                                            {
                                                values.add(new ArrayList<>());
                                                for (int size = sizes.get(0); values.get(0).size() < size;) {
                                                    Float nextValue = CommonUtils.unpackFloat(reader);
                                                    values.get(0).add(nextValue);
                                                }
                                            }

                                            {
                                                List<Integer> ks = keys.get(0);
                                                List<Float> vs = values.get(0);
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    // Duplicates collapse.
                                                    this.base.defenderAccuracy.put(ks.get(i), vs.get(i));
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        List<Integer> sizes = new ArrayList<Integer>();
                                        // attackerFury is the fifty-fifth sub-field.
                                        this.base.attackerFury = new HashMap<Integer, Float>( 0 );

                                        {
                                            // Read before the key run.
                                            sizes.add(CommonUtils.unpackSize(reader));
                                            List<List<Integer>> keys = new ArrayList<>();
                                            {
                                                keys.add(new ArrayList<>());
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    Integer key = CommonUtils.unpackInt(reader);
                                                    keys.get(0).add(key);
                                                }
                                            }

                                            List<List<Float>> values = new ArrayList<>();
                                            {
                                                values.add(new ArrayList<>());
                                                for (int size = sizes.get(0); values.get(0).size() < size;) {
                                                    Float nextValue = CommonUtils.unpackFloat(reader);
                                                    values.get(0).add(nextValue);
                                                }
                                            }

                                            {
                                                List<Integer> ks = keys.get(0);
                                                List<Float> vs = values.get(0);
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    // Example: keys 9, 9 with 5.0, 6.0 leave {9=6.0}.
                                                    this.base.attackerFury.put(ks.get(i), vs.get(i));
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        List<Integer> sizes = new ArrayList<Integer>();
                                        // defenderFury is the fifty-sixth sub-field.
                                        this.base.defenderFury = new HashMap<Integer, Float>( 0 );

                                        {
                                            // Size 0 leaves the map empty.
                                            sizes.add(CommonUtils.unpackSize(reader));
                                            List<List<Integer>> keys = new ArrayList<>();
                                            {
                                                keys.add(new ArrayList<>());
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    Integer key = CommonUtils.unpackInt(reader);
                                                    keys.get(0).add(key);
                                                }
                                            }

                                            List<List<Float>> values = new ArrayList<>();
                                            {
                                                values.add(new ArrayList<>());
                                                for (int size = sizes.get(0); values.get(0).size() < size;) {
                                                    Float nextValue = CommonUtils.unpackFloat(reader);
                                                    values.get(0).add(nextValue);
                                                }
                                            }

                                            {
                                                List<Integer> ks = keys.get(0);
                                                List<Float> vs = values.get(0);
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    // Pairs by index.
                                                    this.base.defenderFury.put(ks.get(i), vs.get(i));
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        List<Integer> sizes = new ArrayList<Integer>();
                                        // attackerTenacity is the fifty-seventh sub-field.
                                        this.base.attackerTenacity = new HashMap<Integer, Float>( 0 );

                                        {
                                            // Size 2 means key, key, value, value.
                                            sizes.add(CommonUtils.unpackSize(reader));
                                            List<List<Integer>> keys = new ArrayList<>();
                                            {
                                                keys.add(new ArrayList<>());
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    Integer key = CommonUtils.unpackInt(reader);
                                                    keys.get(0).add(key);
                                                }
                                            }

                                            List<List<Float>> values = new ArrayList<>();
                                            {
                                                values.add(new ArrayList<>());
                                                for (int size = sizes.get(0); values.get(0).size() < size;) {
                                                    Float nextValue = CommonUtils.unpackFloat(reader);
                                                    values.get(0).add(nextValue);
                                                }
                                            }

                                            {
                                                List<Integer> ks = keys.get(0);
                                                List<Float> vs = values.get(0);
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    // Keeps one value per key.
                                                    this.base.attackerTenacity.put(ks.get(i), vs.get(i));
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        List<Integer> sizes = new ArrayList<Integer>();
                                        // defenderTenacity is the fifty-eighth sub-field.
                                        this.base.defenderTenacity = new HashMap<Integer, Float>( 0 );

                                        {
                                            // One count for both runs.
                                            sizes.add(CommonUtils.unpackSize(reader));
                                            List<List<Integer>> keys = new ArrayList<>();
                                            {
                                                keys.add(new ArrayList<>());
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    Integer key = CommonUtils.unpackInt(reader);
                                                    keys.get(0).add(key);
                                                }
                                            }

                                            List<List<Float>> values = new ArrayList<>();
                                            {
                                                values.add(new ArrayList<>());
                                                for (int size = sizes.get(0); values.get(0).size() < size;) {
                                                    Float nextValue = CommonUtils.unpackFloat(reader);
                                                    values.get(0).add(nextValue);
                                                }
                                            }

                                            {
                                                List<Integer> ks = keys.get(0);
                                                List<Float> vs = values.get(0);
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    // Matches by position.
                                                    this.base.defenderTenacity.put(ks.get(i), vs.get(i));
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        List<Integer> sizes = new ArrayList<Integer>();
                                        // attackerLongerDisables is the fifty-ninth sub-field.
                                        this.base.attackerLongerDisables = new HashMap<Integer, Float>( 0 );

                                        {
                                            // This map's own size prefix.
                                            sizes.add(CommonUtils.unpackSize(reader));
                                            List<List<Integer>> keys = new ArrayList<>();
                                            {
                                                keys.add(new ArrayList<>());
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    Integer key = CommonUtils.unpackInt(reader);
                                                    keys.get(0).add(key);
                                                }
                                            }

                                            List<List<Float>> values = new ArrayList<>();
                                            {
                                                values.add(new ArrayList<>());
                                                for (int size = sizes.get(0); values.get(0).size() < size;) {
                                                    Float nextValue = CommonUtils.unpackFloat(reader);
                                                    values.get(0).add(nextValue);
                                                }
                                            }

                                            {
                                                List<Integer> ks = keys.get(0);
                                                List<Float> vs = values.get(0);
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    // A later duplicate wins.
                                                    this.base.attackerLongerDisables.put(ks.get(i), vs.get(i));
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        List<Integer> sizes = new ArrayList<Integer>();
                                        // defenderLongerDisables is the sixtieth sub-field.
                                        this.base.defenderLongerDisables = new HashMap<Integer, Float>( 0 );

                                        {
                                            // Size 0 gives an empty map.
                                            sizes.add(CommonUtils.unpackSize(reader));
                                            List<List<Integer>> keys = new ArrayList<>();
                                            {
                                                keys.add(new ArrayList<>());
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    Integer key = CommonUtils.unpackInt(reader);
                                                    keys.get(0).add(key);
                                                }
                                            }

                                            List<List<Float>> values = new ArrayList<>();
                                            {
                                                values.add(new ArrayList<>());
                                                for (int size = sizes.get(0); values.get(0).size() < size;) {
                                                    Float nextValue = CommonUtils.unpackFloat(reader);
                                                    values.get(0).add(nextValue);
                                                }
                                            }

                                            {
                                                List<Integer> ks = keys.get(0);
                                                List<Float> vs = values.get(0);
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    // Pairs key i with value i.
                                                    this.base.defenderLongerDisables.put(ks.get(i), vs.get(i));
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        List<Integer> sizes = new ArrayList<Integer>();
                                        // attackerExpertise is the sixty-first sub-field.
                                        this.base.attackerExpertise = new HashMap<Integer, Float>( 0 );

                                        {
                                            // With size 1, one int key and then one float.
                                            sizes.add(CommonUtils.unpackSize(reader));
                                            List<List<Integer>> keys = new ArrayList<>();
                                            {
                                                keys.add(new ArrayList<>());
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    Integer key = CommonUtils.unpackInt(reader);
                                                    keys.get(0).add(key);
                                                }
                                            }

                                            List<List<Float>> values = new ArrayList<>();
                                            {
                                                values.add(new ArrayList<>());
                                                for (int size = sizes.get(0); values.get(0).size() < size;) {
                                                    Float nextValue = CommonUtils.unpackFloat(reader);
                                                    values.get(0).add(nextValue);
                                                }
                                            }

                                            {
                                                List<Integer> ks = keys.get(0);
                                                List<Float> vs = values.get(0);
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    // Duplicates shrink the map below size.
                                                    this.base.attackerExpertise.put(ks.get(i), vs.get(i));
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        List<Integer> sizes = new ArrayList<Integer>();
                                        // defenderExpertise is the sixty-second sub-field.
                                        this.base.defenderExpertise = new HashMap<Integer, Float>( 0 );

                                        {
                                            // Read before the keys.
                                            sizes.add(CommonUtils.unpackSize(reader));
                                            List<List<Integer>> keys = new ArrayList<>();
                                            {
                                                keys.add(new ArrayList<>());
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    Integer key = CommonUtils.unpackInt(reader);
                                                    keys.get(0).add(key);
                                                }
                                            }

                                            List<List<Float>> values = new ArrayList<>();
                                            {
                                                values.add(new ArrayList<>());
                                                for (int size = sizes.get(0); values.get(0).size() < size;) {
                                                    Float nextValue = CommonUtils.unpackFloat(reader);
                                                    values.get(0).add(nextValue);
                                                }
                                            }

                                            {
                                                List<Integer> ks = keys.get(0);
                                                List<Float> vs = values.get(0);
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    // Positional pairing.
                                                    this.base.defenderExpertise.put(ks.get(i), vs.get(i));
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        List<Integer> sizes = new ArrayList<Integer>();
                                        // attackerMovementSpeedModifier is the sixty-third
                                        // sub-field.
                                        this.base.attackerMovementSpeedModifier = new HashMap<Integer, Float>( 0 );

                                        {
                                            // One size for both runs.
                                            sizes.add(CommonUtils.unpackSize(reader));
                                            List<List<Integer>> keys = new ArrayList<>();
                                            {
                                                keys.add(new ArrayList<>());
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    Integer key = CommonUtils.unpackInt(reader);
                                                    keys.get(0).add(key);
                                                }
                                            }

                                            List<List<Float>> values = new ArrayList<>();
                                            {
                                                values.add(new ArrayList<>());
                                                for (int size = sizes.get(0); values.get(0).size() < size;) {
                                                    Float nextValue = CommonUtils.unpackFloat(reader);
                                                    values.get(0).add(nextValue);
                                                }
                                            }

                                            {
                                                List<Integer> ks = keys.get(0);
                                                List<Float> vs = values.get(0);
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    // Keeps the last value per key.
                                                    this.base.attackerMovementSpeedModifier.put(ks.get(i), vs.get(i));
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        List<Integer> sizes = new ArrayList<Integer>();
                                        // defenderMovementSpeedModifier is the sixty-fourth
                                        // sub-field.
                                        this.base.defenderMovementSpeedModifier = new HashMap<Integer, Float>( 0 );

                                        {
                                            // Size 0 leaves the map empty.
                                            sizes.add(CommonUtils.unpackSize(reader));
                                            List<List<Integer>> keys = new ArrayList<>();
                                            {
                                                keys.add(new ArrayList<>());
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    Integer key = CommonUtils.unpackInt(reader);
                                                    keys.get(0).add(key);
                                                }
                                            }

                                            List<List<Float>> values = new ArrayList<>();
                                            {
                                                values.add(new ArrayList<>());
                                                for (int size = sizes.get(0); values.get(0).size() < size;) {
                                                    Float nextValue = CommonUtils.unpackFloat(reader);
                                                    values.get(0).add(nextValue);
                                                }
                                            }

                                            {
                                                List<Integer> ks = keys.get(0);
                                                List<Float> vs = values.get(0);
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    // Pairs by index.
                                                    this.base.defenderMovementSpeedModifier.put(ks.get(i), vs.get(i));
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        List<Integer> sizes = new ArrayList<Integer>();
                                        // attackerAttackSpeedModifier is the sixty-fifth
                                        // sub-field.
                                        this.base.attackerAttackSpeedModifier = new HashMap<Integer, Float>( 0 );

                                        {
                                            // Size 2 means two keys, then two values.
                                            sizes.add(CommonUtils.unpackSize(reader));
                                            List<List<Integer>> keys = new ArrayList<>();
                                            {
                                                keys.add(new ArrayList<>());
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    Integer key = CommonUtils.unpackInt(reader);
                                                    keys.get(0).add(key);
                                                }
                                            }

                                            List<List<Float>> values = new ArrayList<>();
                                            {
                                                values.add(new ArrayList<>());
                                                for (int size = sizes.get(0); values.get(0).size() < size;) {
                                                    Float nextValue = CommonUtils.unpackFloat(reader);
                                                    values.get(0).add(nextValue);
                                                }
                                            }

                                            {
                                                List<Integer> ks = keys.get(0);
                                                List<Float> vs = values.get(0);
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    // A duplicate key overwrites the earlier value.
                                                    this.base.attackerAttackSpeedModifier.put(ks.get(i), vs.get(i));
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        List<Integer> sizes = new ArrayList<Integer>();
                                        // defenderAttackSpeedModifier is the sixty-sixth
                                        // sub-field.
                                        this.base.defenderAttackSpeedModifier = new HashMap<Integer, Float>( 0 );

                                        {
                                            // This map's count.
                                            sizes.add(CommonUtils.unpackSize(reader));
                                            List<List<Integer>> keys = new ArrayList<>();
                                            {
                                                keys.add(new ArrayList<>());
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    Integer key = CommonUtils.unpackInt(reader);
                                                    keys.get(0).add(key);
                                                }
                                            }

                                            List<List<Float>> values = new ArrayList<>();
                                            {
                                                values.add(new ArrayList<>());
                                                for (int size = sizes.get(0); values.get(0).size() < size;) {
                                                    Float nextValue = CommonUtils.unpackFloat(reader);
                                                    values.get(0).add(nextValue);
                                                }
                                            }

                                            {
                                                List<Integer> ks = keys.get(0);
                                                List<Float> vs = values.get(0);
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    // Matches by position.
                                                    this.base.defenderAttackSpeedModifier.put(ks.get(i), vs.get(i));
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        List<Integer> sizes = new ArrayList<Integer>();
                                        // attackerCooldownReduction is the sixty-seventh
                                        // sub-field.
                                        this.base.attackerCooldownReduction = new HashMap<Integer, Float>( 0 );

                                        {
                                            // Read before the key run.
                                            sizes.add(CommonUtils.unpackSize(reader));
                                            List<List<Integer>> keys = new ArrayList<>();
                                            {
                                                keys.add(new ArrayList<>());
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    Integer key = CommonUtils.unpackInt(reader);
                                                    keys.get(0).add(key);
                                                }
                                            }

                                            List<List<Float>> values = new ArrayList<>();
                                            {
                                                values.add(new ArrayList<>());
                                                for (int size = sizes.get(0); values.get(0).size() < size;) {
                                                    Float nextValue = CommonUtils.unpackFloat(reader);
                                                    values.get(0).add(nextValue);
                                                }
                                            }

                                            {
                                                List<Integer> ks = keys.get(0);
                                                List<Float> vs = values.get(0);
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    // Example: keys 1, 2, 1 with 0.1, 0.2, 0.3 give
                                                    // {1=0.3, 2=0.2}.
                                                    this.base.attackerCooldownReduction.put(ks.get(i), vs.get(i));
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        List<Integer> sizes = new ArrayList<Integer>();
                                        // defenderCooldownReduction is the sixty-eighth sub-field.
                                        this.base.defenderCooldownReduction = new HashMap<Integer, Float>( 0 );

                                        {
                                            // With size 1, one key and one value.
                                            sizes.add(CommonUtils.unpackSize(reader));
                                            List<List<Integer>> keys = new ArrayList<>();
                                            {
                                                keys.add(new ArrayList<>());
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    Integer key = CommonUtils.unpackInt(reader);
                                                    keys.get(0).add(key);
                                                }
                                            }

                                            List<List<Float>> values = new ArrayList<>();
                                            {
                                                values.add(new ArrayList<>());
                                                for (int size = sizes.get(0); values.get(0).size() < size;) {
                                                    Float nextValue = CommonUtils.unpackFloat(reader);
                                                    values.get(0).add(nextValue);
                                                }
                                            }

                                            {
                                                List<Integer> ks = keys.get(0);
                                                List<Float> vs = values.get(0);
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    // Pairs key i with value i.
                                                    this.base.defenderCooldownReduction.put(ks.get(i), vs.get(i));
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        List<Integer> sizes = new ArrayList<Integer>();
                                        // attackerLargerShields is the sixty-ninth sub-field.
                                        this.base.attackerLargerShields = new HashMap<Integer, Float>( 0 );

                                        {
                                            // Size 0 gives an empty map.
                                            sizes.add(CommonUtils.unpackSize(reader));
                                            List<List<Integer>> keys = new ArrayList<>();
                                            {
                                                keys.add(new ArrayList<>());
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    Integer key = CommonUtils.unpackInt(reader);
                                                    keys.get(0).add(key);
                                                }
                                            }

                                            List<List<Float>> values = new ArrayList<>();
                                            {
                                                values.add(new ArrayList<>());
                                                for (int size = sizes.get(0); values.get(0).size() < size;) {
                                                    Float nextValue = CommonUtils.unpackFloat(reader);
                                                    values.get(0).add(nextValue);
                                                }
                                            }

                                            {
                                                List<Integer> ks = keys.get(0);
                                                List<Float> vs = values.get(0);
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    // Keeps one value per key.
                                                    this.base.attackerLargerShields.put(ks.get(i), vs.get(i));
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        List<Integer> sizes = new ArrayList<Integer>();
                                        // defenderLargerShields is the seventieth sub-field.
                                        this.base.defenderLargerShields = new HashMap<Integer, Float>( 0 );

                                        {
                                            // One count for both runs.
                                            sizes.add(CommonUtils.unpackSize(reader));
                                            List<List<Integer>> keys = new ArrayList<>();
                                            {
                                                keys.add(new ArrayList<>());
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    Integer key = CommonUtils.unpackInt(reader);
                                                    keys.get(0).add(key);
                                                }
                                            }

                                            List<List<Float>> values = new ArrayList<>();
                                            {
                                                values.add(new ArrayList<>());
                                                for (int size = sizes.get(0); values.get(0).size() < size;) {
                                                    Float nextValue = CommonUtils.unpackFloat(reader);
                                                    values.get(0).add(nextValue);
                                                }
                                            }

                                            {
                                                List<Integer> ks = keys.get(0);
                                                List<Float> vs = values.get(0);
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    // Positional pairing.
                                                    this.base.defenderLargerShields.put(ks.get(i), vs.get(i));
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        List<Integer> sizes = new ArrayList<Integer>();
                                        // attackerLongerShields is the seventy-first sub-field.
                                        this.base.attackerLongerShields = new HashMap<Integer, Float>( 0 );

                                        {
                                            // This map's own size prefix.
                                            sizes.add(CommonUtils.unpackSize(reader));
                                            List<List<Integer>> keys = new ArrayList<>();
                                            {
                                                keys.add(new ArrayList<>());
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    Integer key = CommonUtils.unpackInt(reader);
                                                    keys.get(0).add(key);
                                                }
                                            }

                                            List<List<Float>> values = new ArrayList<>();
                                            {
                                                values.add(new ArrayList<>());
                                                for (int size = sizes.get(0); values.get(0).size() < size;) {
                                                    Float nextValue = CommonUtils.unpackFloat(reader);
                                                    values.get(0).add(nextValue);
                                                }
                                            }

                                            {
                                                List<Integer> ks = keys.get(0);
                                                List<Float> vs = values.get(0);
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    // A later duplicate wins.
                                                    this.base.attackerLongerShields.put(ks.get(i), vs.get(i));
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        List<Integer> sizes = new ArrayList<Integer>();
                                        // defenderLongerShields is the seventy-second sub-field.
                                        this.base.defenderLongerShields = new HashMap<Integer, Float>( 0 );

                                        {
                                            // Size 2 means key, key, value, value.
                                            sizes.add(CommonUtils.unpackSize(reader));
                                            List<List<Integer>> keys = new ArrayList<>();
                                            {
                                                keys.add(new ArrayList<>());
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    Integer key = CommonUtils.unpackInt(reader);
                                                    keys.get(0).add(key);
                                                }
                                            }

                                            List<List<Float>> values = new ArrayList<>();
                                            {
                                                values.add(new ArrayList<>());
                                                for (int size = sizes.get(0); values.get(0).size() < size;) {
                                                    Float nextValue = CommonUtils.unpackFloat(reader);
                                                    values.get(0).add(nextValue);
                                                }
                                            }

                                            {
                                                List<Integer> ks = keys.get(0);
                                                List<Float> vs = values.get(0);
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    // Pairs by index.
                                                    this.base.defenderLongerShields.put(ks.get(i), vs.get(i));
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        List<Integer> sizes = new ArrayList<Integer>();
                                        // attackerCritDamageBonus is the seventy-third sub-field.
                                        this.base.attackerCritDamageBonus = new HashMap<Integer, Float>( 0 );

                                        {
                                            // Read before the keys.
                                            sizes.add(CommonUtils.unpackSize(reader));
                                            List<List<Integer>> keys = new ArrayList<>();
                                            {
                                                keys.add(new ArrayList<>());
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    Integer key = CommonUtils.unpackInt(reader);
                                                    keys.get(0).add(key);
                                                }
                                            }

                                            List<List<Float>> values = new ArrayList<>();
                                            {
                                                values.add(new ArrayList<>());
                                                for (int size = sizes.get(0); values.get(0).size() < size;) {
                                                    Float nextValue = CommonUtils.unpackFloat(reader);
                                                    values.get(0).add(nextValue);
                                                }
                                            }

                                            {
                                                List<Integer> ks = keys.get(0);
                                                List<Float> vs = values.get(0);
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    // Duplicates collapse.
                                                    this.base.attackerCritDamageBonus.put(ks.get(i), vs.get(i));
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        List<Integer> sizes = new ArrayList<Integer>();
                                        // defenderCritDamageBonus is the seventy-fourth sub-field.
                                        this.base.defenderCritDamageBonus = new HashMap<Integer, Float>( 0 );

                                        {
                                            // Size 0 leaves the map empty.
                                            sizes.add(CommonUtils.unpackSize(reader));
                                            List<List<Integer>> keys = new ArrayList<>();
                                            {
                                                keys.add(new ArrayList<>());
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    Integer key = CommonUtils.unpackInt(reader);
                                                    keys.get(0).add(key);
                                                }
                                            }

                                            List<List<Float>> values = new ArrayList<>();
                                            {
                                                values.add(new ArrayList<>());
                                                for (int size = sizes.get(0); values.get(0).size() < size;) {
                                                    Float nextValue = CommonUtils.unpackFloat(reader);
                                                    values.get(0).add(nextValue);
                                                }
                                            }

                                            {
                                                List<Integer> ks = keys.get(0);
                                                List<Float> vs = values.get(0);
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    // Matches by position.
                                                    this.base.defenderCritDamageBonus.put(ks.get(i), vs.get(i));
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        List<Integer> sizes = new ArrayList<Integer>();
                                        // attackerEnergyGain is the seventy-fifth sub-field.
                                        this.base.attackerEnergyGain = new HashMap<Integer, Float>( 0 );

                                        {
                                            // One size for both runs.
                                            sizes.add(CommonUtils.unpackSize(reader));
                                            List<List<Integer>> keys = new ArrayList<>();
                                            {
                                                keys.add(new ArrayList<>());
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    Integer key = CommonUtils.unpackInt(reader);
                                                    keys.get(0).add(key);
                                                }
                                            }

                                            List<List<Float>> values = new ArrayList<>();
                                            {
                                                values.add(new ArrayList<>());
                                                for (int size = sizes.get(0); values.get(0).size() < size;) {
                                                    Float nextValue = CommonUtils.unpackFloat(reader);
                                                    values.get(0).add(nextValue);
                                                }
                                            }

                                            {
                                                List<Integer> ks = keys.get(0);
                                                List<Float> vs = values.get(0);
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    // Keeps the last value per key.
                                                    this.base.attackerEnergyGain.put(ks.get(i), vs.get(i));
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        List<Integer> sizes = new ArrayList<Integer>();
                                        // defenderEnergyGain is the seventy-sixth sub-field.
                                        this.base.defenderEnergyGain = new HashMap<Integer, Float>( 0 );

                                        {
                                            // With size 1, one int and then one float.
                                            sizes.add(CommonUtils.unpackSize(reader));
                                            List<List<Integer>> keys = new ArrayList<>();
                                            {
                                                keys.add(new ArrayList<>());
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    Integer key = CommonUtils.unpackInt(reader);
                                                    keys.get(0).add(key);
                                                }
                                            }

                                            List<List<Float>> values = new ArrayList<>();
                                            {
                                                values.add(new ArrayList<>());
                                                for (int size = sizes.get(0); values.get(0).size() < size;) {
                                                    Float nextValue = CommonUtils.unpackFloat(reader);
                                                    values.get(0).add(nextValue);
                                                }
                                            }

                                            {
                                                List<Integer> ks = keys.get(0);
                                                List<Float> vs = values.get(0);
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    // Pairs key i with value i.
                                                    this.base.defenderEnergyGain.put(ks.get(i), vs.get(i));
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        List<Integer> sizes = new ArrayList<Integer>();
                                        // attackerMagicVamp is the seventy-seventh sub-field and
                                        // the second to last in the section.
                                        this.base.attackerMagicVamp = new HashMap<Integer, Float>( 0 );

                                        {
                                            // This map's count.
                                            sizes.add(CommonUtils.unpackSize(reader));
                                            List<List<Integer>> keys = new ArrayList<>();
                                            {
                                                keys.add(new ArrayList<>());
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    Integer key = CommonUtils.unpackInt(reader);
                                                    keys.get(0).add(key);
                                                }
                                            }

                                            List<List<Float>> values = new ArrayList<>();
                                            {
                                                values.add(new ArrayList<>());
                                                for (int size = sizes.get(0); values.get(0).size() < size;) {
                                                    Float nextValue = CommonUtils.unpackFloat(reader);
                                                    values.get(0).add(nextValue);
                                                }
                                            }

                                            {
                                                List<Integer> ks = keys.get(0);
                                                List<Float> vs = values.get(0);
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    // A duplicate key keeps the later value.
                                                    this.base.attackerMagicVamp.put(ks.get(i), vs.get(i));
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        List<Integer> sizes = new ArrayList<Integer>();
                                        // defenderMagicVamp is the seventy-eighth and last
                                        // sub-field. Bytes after it are left for endSection.
                                        this.base.defenderMagicVamp = new HashMap<Integer, Float>( 0 );

                                        {
                                            // Size 0 gives an empty map.
                                            sizes.add(CommonUtils.unpackSize(reader));
                                            List<List<Integer>> keys = new ArrayList<>();
                                            {
                                                keys.add(new ArrayList<>());
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    Integer key = CommonUtils.unpackInt(reader);
                                                    keys.get(0).add(key);
                                                }
                                            }

                                            List<List<Float>> values = new ArrayList<>();
                                            {
                                                values.add(new ArrayList<>());
                                                for (int size = sizes.get(0); values.get(0).size() < size;) {
                                                    Float nextValue = CommonUtils.unpackFloat(reader);
                                                    values.get(0).add(nextValue);
                                                }
                                            }

                                            {
                                                List<Integer> ks = keys.get(0);
                                                List<Float> vs = values.get(0);
                                                int size = sizes.get(0);
                                                for (int i = 0; i < size; ++i) {
                                                    // Positional pairing; this is the final write into
                                                    // the AttackBase.
                                                    this.base.defenderMagicVamp.put(ks.get(i), vs.get(i));
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Closes the AttackBase section. It is reached only when no sub-field
                        // above returned EOS_ERR.
                        reader.endNested();
                    }
                    break;
                case SKIP:
                    break;
                case STOP:
                    return false;
            }
        }
        // Also true when the field was absent or NO_READ; base then keeps its previous object.
        return true;
    }


    /**
     * Reads the attacker's HeroLineup: a section holding the heroes list and then mercenaryType,
     * each of which may be missing from the end.
     */
    protected boolean innerReadFieldAttackerHeroes(PacketReader reader) throws IOException {

        // Read the field if it's present
        if (reader.available() != 0) {

            // Read in the field
            switch (this.shouldReadNext(16, reader)) {
                case READ:
                    {
                        // Opens the lineup section that the endSection below closes.
                        reader.beginNested();
                        // Replaces the initializer's lineup only when this field is present.
                        // heroes and mercenaryType that the stream omits stay at a new
                        // HeroLineup's values.
                        this.attackerHeroes = new HeroLineup();

                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        // The size also serves as the initial capacity, so the
                                        // list does not regrow while it fills.
                                        int size = CommonUtils.unpackSize(reader);
                                        this.attackerHeroes.heroes = new ArrayList<UnitType>( size );
                                        // The loop runs until the list reaches size, adding one
                                        // hero per pass. Size 0 leaves an empty list.
                                        for (; this.attackerHeroes.heroes.size() < size;) {
                                            UnitType nextValue = null;
                                            {
                                                int val = CommonUtils.unpackInt(reader);
                                                // Out-of-range ordinals become UnitType.DEFAULT.
                                                // Unlike map keys, duplicates and order are kept.
                                                // Ordinals 3, 3, 500 give three elements, the first
                                                // two being the same constant and the last being
                                                // DEFAULT when 500 is out of range.
                                                nextValue = val >= 0 && val < UnitType.valuesCached().length ? UnitType.valuesCached()[val] : UnitType.DEFAULT;
                                            }
                                            this.attackerHeroes.heroes.add(nextValue);
                                        }
                                    }
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Read the field if it's present
                        if (reader.available() != 0) {

                            // Read in the field
                            switch (this.shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        int val = CommonUtils.unpackInt(reader);
                                        // mercenaryType follows the heroes list and is decoded the
                                        // same way; an out-of-range ordinal gives DEFAULT.
                                        this.attackerHeroes.mercenaryType = val >= 0 && val < UnitType.valuesCached().length ? UnitType.valuesCached()[val] : UnitType.DEFAULT;
                                    }
                                    break;
                                case SKIP:
                                    break;
                                case STOP:
                                    return false;
                            }
                        }
                        // Closes the lineup section once both of its fields have been read or
                        // found absent.
                        reader.endNested();
                    }
                    break;
                case SKIP:
                    break;
                case STOP:
                    return false;
            }
        }
        // True when the field was read, absent or NO_READ; false comes only from EOS_ERR.
        return true;
    }


    protected boolean innerReadFieldDefenderHeroes(PacketReader in) throws IOException {
        if (in.available() != 0) {
            switch (this.shouldReadNext(16, in)) {
                case READ: {
                    in.beginNested();
                    int packedSize = CommonUtils.unpackSize(in);
                    if (packedSize < 0 || packedSize > in.available()) {
                        return false;
                    }
                    this.defenderHeroes = new ArrayList<>(packedSize);

                    for (int i = 0; i < packedSize; i++) {
                        HeroData newObj = new HeroData();
                        this.defenderHeroes.add(newObj);
                    }

                    if (in.available() != 0) {
                        switch (this.shouldReadNext(16, in)) {
                            case READ:
                                for (HeroData singleObj : this.defenderHeroes) {
                                    int enumHelper = CommonUtils.unpackInt(in);
                                    singleObj.type = enumHelper >= 0 && enumHelper < UnitType.valuesCached().length
                                            ? UnitType.valuesCached()[enumHelper] : UnitType.DEFAULT;
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    if (in.available() != 0) {
                        switch (this.shouldReadNext(16, in)) {
                            case READ:
                                for (HeroData singleObj : this.defenderHeroes) {
                                    int enumHelper = CommonUtils.unpackInt(in);
                                    singleObj.rarity = enumHelper >= 0 && enumHelper < Rarity.valuesCached().length
                                            ? Rarity.valuesCached()[enumHelper] : Rarity.DEFAULT;
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    if (in.available() != 0) {
                        switch (this.shouldReadNext(16, in)) {
                            case READ:
                                for (HeroData singleObj : this.defenderHeroes) {
                                    singleObj.level = CommonUtils.unpackInt(in);
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    if (in.available() != 0) {
                        switch (this.shouldReadNext(16, in)) {
                            case READ:
                                for (HeroData singleObj : this.defenderHeroes) {
                                    singleObj.eXP = CommonUtils.unpackInt(in);
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    if (in.available() != 0) {
                        switch (this.shouldReadNext(16, in)) {
                            case READ:
                                for (HeroData singleObj : this.defenderHeroes) {
                                    singleObj.stars = CommonUtils.unpackInt(in);
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    if (in.available() != 0) {
                        switch (this.shouldReadNext(16, in)) {
                            case READ: {
                                List<Integer> skillCounts = new ArrayList<>();
                                for (HeroData singleObj : this.defenderHeroes) {
                                    singleObj.skills = new EnumMap<>(SkillType.class);
                                    skillCounts.add(CommonUtils.unpackSize(in));
                                }

                                List<List<SkillType>> skillKeys = new ArrayList<>();
                                for (int heroIndex = 0; heroIndex < this.defenderHeroes.size(); heroIndex++) {
                                    List<SkillType> keys = new ArrayList<>();
                                    skillKeys.add(keys);
                                    int count = skillCounts.get(heroIndex);
                                    for (int j = 0; j < count; j++) {
                                        int enumHelper = CommonUtils.unpackInt(in);
                                        SkillType skillType = enumHelper >= 0
                                                && enumHelper < SkillType.valuesCached().length
                                                ? SkillType.valuesCached()[enumHelper] : SkillType.DEFAULT;
                                        keys.add(skillType);
                                    }
                                }

                                List<List<Integer>> skillValues = new ArrayList<>();
                                for (int heroIndex = 0; heroIndex < this.defenderHeroes.size(); heroIndex++) {
                                    List<Integer> values = new ArrayList<>();
                                    skillValues.add(values);
                                    int count = skillCounts.get(heroIndex);
                                    for (int j = 0; j < count; j++) {
                                        Integer value = CommonUtils.unpackInt(in);
                                        values.add(value);
                                    }
                                }

                                int heroIndex = 0;
                                for (HeroData singleObj : this.defenderHeroes) {
                                    List<SkillType> keys = skillKeys.get(heroIndex);
                                    List<Integer> values = skillValues.get(heroIndex);
                                    int count = skillCounts.get(heroIndex);
                                    for (int j = 0; j < count; j++) {
                                        singleObj.skills.put(keys.get(j), values.get(j));
                                    }
                                    heroIndex++;
                                }
                                break;
                            }
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    if (in.available() != 0) {
                        switch (this.shouldReadNext(16, in)) {
                            case READ: {
                                List<Integer> itemCounts = new ArrayList<>();
                                for (HeroData singleObj : this.defenderHeroes) {
                                    singleObj.items = new EnumMap<>(HeroEquipSlot.class);
                                    itemCounts.add(CommonUtils.unpackSize(in));
                                }

                                List<List<HeroEquipSlot>> itemSlots = new ArrayList<>();
                                for (int heroIndex = 0; heroIndex < this.defenderHeroes.size(); heroIndex++) {
                                    List<HeroEquipSlot> slots = new ArrayList<>();
                                    itemSlots.add(slots);
                                    int count = itemCounts.get(heroIndex);
                                    for (int j = 0; j < count; j++) {
                                        int enumHelper = CommonUtils.unpackInt(in);
                                        HeroEquipSlot slot = enumHelper >= 0
                                                && enumHelper < HeroEquipSlot.valuesCached().length
                                                ? HeroEquipSlot.valuesCached()[enumHelper] : HeroEquipSlot.ONE;
                                        slots.add(slot);
                                    }
                                }

                                List<List<EquippedItemData>> itemLists = new ArrayList<>();
                                in.beginNested();
                                for (int heroIndex = 0; heroIndex < this.defenderHeroes.size(); heroIndex++) {
                                    List<EquippedItemData> items = new ArrayList<>();
                                    itemLists.add(items);
                                    int count = itemCounts.get(heroIndex);
                                    for (int j = 0; j < count; j++) {
                                        EquippedItemData newObj = new EquippedItemData();
                                        items.add(newObj);
                                    }
                                }

                                if (in.available() != 0) {
                                    switch (this.shouldReadNext(16, in)) {
                                        case READ:
                                            for (List<EquippedItemData> items : itemLists) {
                                                for (EquippedItemData item : items) {
                                                    int enumHelper = CommonUtils.unpackInt(in);
                                                    item.type = enumHelper >= 0
                                                            && enumHelper < ItemType.valuesCached().length
                                                            ? ItemType.valuesCached()[enumHelper] : ItemType.DEFAULT;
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
                                    switch (this.shouldReadNext(16, in)) {
                                        case READ:
                                            for (List<EquippedItemData> items : itemLists) {
                                                for (EquippedItemData item : items) {
                                                    item.stars = CommonUtils.unpackInt(in);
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
                                    switch (this.shouldReadNext(16, in)) {
                                        case READ:
                                            for (List<EquippedItemData> items : itemLists) {
                                                for (EquippedItemData item : items) {
                                                    item.totalPoints = CommonUtils.unpackInt(in);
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
                                    switch (this.shouldReadNext(16, in)) {
                                        case READ:
                                            for (List<EquippedItemData> items : itemLists) {
                                                for (EquippedItemData item : items) {
                                                    item.enchantMaterialPoints = CommonUtils.unpackInt(in);
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                in.endNested();
                                int heroIndex = 0;
                                for (HeroData singleObj : this.defenderHeroes) {
                                    List<HeroEquipSlot> slots = itemSlots.get(heroIndex);
                                    List<EquippedItemData> items = itemLists.get(heroIndex);
                                    int count = itemCounts.get(heroIndex);
                                    for (int j = 0; j < count; j++) {
                                        singleObj.items.put(slots.get(j), items.get(j));
                                    }
                                    heroIndex++;
                                }
                                break;
                            }
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    if (in.available() != 0) {
                        switch (this.shouldReadNext(16, in)) {
                            case READ:
                                for (HeroData singleObj : this.defenderHeroes) {
                                    singleObj.heroNum = CommonUtils.unpackInt(in);
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    if (in.available() != 0) {
                        switch (this.shouldReadNext(16, in)) {
                            case READ: {
                                List<Integer> modeCounts = new ArrayList<>();
                                for (HeroData singleObj : this.defenderHeroes) {
                                    singleObj.modePersistentData = new EnumMap<>(GameMode.class);
                                    modeCounts.add(CommonUtils.unpackSize(in));
                                }

                                List<List<GameMode>> modeKeys = new ArrayList<>();
                                for (int heroIndex = 0; heroIndex < this.defenderHeroes.size(); heroIndex++) {
                                    List<GameMode> modes = new ArrayList<>();
                                    modeKeys.add(modes);
                                    int count = modeCounts.get(heroIndex);
                                    for (int j = 0; j < count; j++) {
                                        int enumHelper = CommonUtils.unpackInt(in);
                                        GameMode mode = enumHelper >= 0
                                                && enumHelper < GameMode.valuesCached().length
                                                ? GameMode.valuesCached()[enumHelper] : GameMode.CAMPAIGN;
                                        modes.add(mode);
                                    }
                                }

                                List<List<HeroBattleData>> battleDataLists = new ArrayList<>();
                                in.beginNested();
                                for (int heroIndex = 0; heroIndex < this.defenderHeroes.size(); heroIndex++) {
                                    List<HeroBattleData> battleDataList = new ArrayList<>();
                                    battleDataLists.add(battleDataList);
                                    int count = modeCounts.get(heroIndex);
                                    for (int j = 0; j < count; j++) {
                                        HeroBattleData newObj = new HeroBattleData();
                                        battleDataList.add(newObj);
                                    }
                                }

                                UnitType type = UnitType.DEFAULT;
                                if (in.available() != 0) {
                                    switch (this.shouldReadNext(32, in)) {
                                        case READ:
                                            // The unit type is consumed from the stream but not stored.
                                            for (List<HeroBattleData> battleDataList : battleDataLists) {
                                                for (int j = 0; j < battleDataList.size(); j++) {
                                                    int enumHelper = CommonUtils.unpackInt(in);
                                                    type = enumHelper >= 0
                                                            && enumHelper < UnitType.valuesCached().length
                                                            ? UnitType.valuesCached()[enumHelper] : UnitType.DEFAULT;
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
                                    switch (this.shouldReadNext(16, in)) {
                                        case READ:
                                            for (List<HeroBattleData> battleDataList : battleDataLists) {
                                                for (HeroBattleData battleData : battleDataList) {
                                                    battleData.health = CommonUtils.unpackInt(in);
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
                                    switch (this.shouldReadNext(16, in)) {
                                        case READ:
                                            for (List<HeroBattleData> battleDataList : battleDataLists) {
                                                for (HeroBattleData battleData : battleDataList) {
                                                    battleData.energy = CommonUtils.unpackInt(in);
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
                                    switch (this.shouldReadNext(16, in)) {
                                        case READ: {
                                            // One count per battle data entry, flattened across all heroes.
                                            List<Integer> extraCounts = new ArrayList<>();
                                            for (List<HeroBattleData> battleDataList : battleDataLists) {
                                                for (HeroBattleData battleData : battleDataList) {
                                                    battleData.extra = new EnumMap<>(HeroBattleDataExtraType.class);
                                                    extraCounts.add(CommonUtils.unpackSize(in));
                                                }
                                            }

                                            List<List<HeroBattleDataExtraType>> extraKeys = new ArrayList<>();
                                            for (int entryIndex = 0; entryIndex < extraCounts.size(); entryIndex++) {
                                                List<HeroBattleDataExtraType> keys = new ArrayList<>();
                                                extraKeys.add(keys);
                                                int count = extraCounts.get(entryIndex);
                                                for (int j = 0; j < count; j++) {
                                                    int enumHelper = CommonUtils.unpackInt(in);
                                                    HeroBattleDataExtraType extraType = enumHelper >= 0
                                                            && enumHelper < HeroBattleDataExtraType.valuesCached().length
                                                            ? HeroBattleDataExtraType.valuesCached()[enumHelper]
                                                            : HeroBattleDataExtraType.DEFAULT;
                                                    keys.add(extraType);
                                                }
                                            }

                                            List<List<String>> extraValues = new ArrayList<>();
                                            for (int entryIndex = 0; entryIndex < extraCounts.size(); entryIndex++) {
                                                List<String> values = new ArrayList<>();
                                                extraValues.add(values);
                                                int count = extraCounts.get(entryIndex);
                                                for (int j = 0; j < count; j++) {
                                                    String value = CommonUtils.unpackString(in);
                                                    values.add(value);
                                                }
                                            }

                                            int entryIndex = 0;
                                            for (List<HeroBattleData> battleDataList : battleDataLists) {
                                                for (HeroBattleData battleData : battleDataList) {
                                                    List<HeroBattleDataExtraType> keys = extraKeys.get(entryIndex);
                                                    List<String> values = extraValues.get(entryIndex);
                                                    int count = extraCounts.get(entryIndex);
                                                    for (int j = 0; j < count; j++) {
                                                        battleData.extra.put(keys.get(j), values.get(j));
                                                    }
                                                    entryIndex++;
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

                                in.endNested();
                                int heroIndex = 0;
                                for (HeroData singleObj : this.defenderHeroes) {
                                    List<GameMode> modes = modeKeys.get(heroIndex);
                                    List<HeroBattleData> battleDataList = battleDataLists.get(heroIndex);
                                    int count = modeCounts.get(heroIndex);
                                    for (int j = 0; j < count; j++) {
                                        singleObj.modePersistentData.put(modes.get(j), battleDataList.get(j));
                                    }
                                    heroIndex++;
                                }
                                break;
                            }
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    if (in.available() != 0) {
                        switch (this.shouldReadNext(16, in)) {
                            case READ:
                                for (HeroData singleObj : this.defenderHeroes) {
                                    singleObj.isMercenary = CommonUtils.unpackBoolean(in);
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    if (in.available() != 0) {
                        switch (this.shouldReadNext(16, in)) {
                            case READ:
                                for (HeroData singleObj : this.defenderHeroes) {
                                    singleObj.isLegendary = CommonUtils.unpackBoolean(in);
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    if (in.available() != 0) {
                        switch (this.shouldReadNext(16, in)) {
                            case READ:
                                for (HeroData singleObj : this.defenderHeroes) {
                                    int enumHelper = CommonUtils.unpackInt(in);
                                    singleObj.skin = enumHelper >= 0 && enumHelper < ItemType.valuesCached().length
                                            ? ItemType.valuesCached()[enumHelper] : ItemType.DEFAULT;
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    if (in.available() != 0) {
                        switch (this.shouldReadNext(16, in)) {
                            case READ: {
                                List<Integer> runeCounts = new ArrayList<>();
                                for (HeroData singleObj : this.defenderHeroes) {
                                    singleObj.runes = new EnumMap<>(RuneEquipSlot.class);
                                    runeCounts.add(CommonUtils.unpackSize(in));
                                }

                                List<List<RuneEquipSlot>> runeSlots = new ArrayList<>();
                                for (int heroIndex = 0; heroIndex < this.defenderHeroes.size(); heroIndex++) {
                                    List<RuneEquipSlot> slots = new ArrayList<>();
                                    runeSlots.add(slots);
                                    int count = runeCounts.get(heroIndex);
                                    for (int j = 0; j < count; j++) {
                                        int enumHelper = CommonUtils.unpackInt(in);
                                        RuneEquipSlot slot = enumHelper >= 0
                                                && enumHelper < RuneEquipSlot.valuesCached().length
                                                ? RuneEquipSlot.valuesCached()[enumHelper]
                                                : RuneEquipSlot.DEFAULT;
                                        slots.add(slot);
                                    }
                                }

                                List<List<RuneData>> runeLists = new ArrayList<>();
                                in.beginNested();
                                for (int heroIndex = 0; heroIndex < this.defenderHeroes.size(); heroIndex++) {
                                    List<RuneData> runes = new ArrayList<>();
                                    runeLists.add(runes);
                                    int count = runeCounts.get(heroIndex);
                                    for (int j = 0; j < count; j++) {
                                        RuneData newObj = new RuneData();
                                        runes.add(newObj);
                                    }
                                }

                                if (in.available() != 0) {
                                    switch (this.shouldReadNext(16, in)) {
                                        case READ:
                                            for (List<RuneData> runes : runeLists) {
                                                for (RuneData rune : runes) {
                                                    rune.iD = CommonUtils.unpackLong(in);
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
                                    switch (this.shouldReadNext(16, in)) {
                                        case READ:
                                            for (List<RuneData> runes : runeLists) {
                                                for (RuneData rune : runes) {
                                                    int enumHelper = CommonUtils.unpackInt(in);
                                                    rune.type = enumHelper >= 0
                                                            && enumHelper < RuneSetType.valuesCached().length
                                                            ? RuneSetType.valuesCached()[enumHelper]
                                                            : RuneSetType.DEFAULT;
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
                                    switch (this.shouldReadNext(16, in)) {
                                        case READ:
                                            for (List<RuneData> runes : runeLists) {
                                                for (RuneData rune : runes) {
                                                    int enumHelper = CommonUtils.unpackInt(in);
                                                    rune.slot = enumHelper >= 0
                                                            && enumHelper < RuneEquipSlot.valuesCached().length
                                                            ? RuneEquipSlot.valuesCached()[enumHelper]
                                                            : RuneEquipSlot.DEFAULT;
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
                                    switch (this.shouldReadNext(16, in)) {
                                        case READ:
                                            for (List<RuneData> runes : runeLists) {
                                                for (RuneData rune : runes) {
                                                    int enumHelper = CommonUtils.unpackInt(in);
                                                    rune.rarity = enumHelper >= 0
                                                            && enumHelper < Rarity.valuesCached().length
                                                            ? Rarity.valuesCached()[enumHelper]
                                                            : Rarity.DEFAULT;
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
                                    switch (this.shouldReadNext(16, in)) {
                                        case READ:
                                            for (List<RuneData> runes : runeLists) {
                                                for (RuneData rune : runes) {
                                                    int enumHelper = CommonUtils.unpackInt(in);
                                                    rune.heroRestriction = enumHelper >= 0
                                                            && enumHelper < UnitType.valuesCached().length
                                                            ? UnitType.valuesCached()[enumHelper]
                                                            : UnitType.DEFAULT;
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
                                    switch (this.shouldReadNext(16, in)) {
                                        case READ:
                                            for (List<RuneData> runes : runeLists) {
                                                for (RuneData rune : runes) {
                                                    rune.level = CommonUtils.unpackInt(in);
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
                                    switch (this.shouldReadNext(16, in)) {
                                        case READ:
                                            for (List<RuneData> runes : runeLists) {
                                                for (RuneData rune : runes) {
                                                    rune.stars = CommonUtils.unpackInt(in);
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
                                    switch (this.shouldReadNext(16, in)) {
                                        case READ: {
                                            // One count per rune, flattened across all heroes.
                                            List<Integer> bonusCounts = new ArrayList<>();
                                            for (List<RuneData> runes : runeLists) {
                                                for (RuneData rune : runes) {
                                                    rune.bonuses = new HashMap<>(0);
                                                    bonusCounts.add(CommonUtils.unpackSize(in));
                                                }
                                            }

                                            List<List<String>> bonusKeys = new ArrayList<>();
                                            for (int runeIndex = 0; runeIndex < bonusCounts.size(); runeIndex++) {
                                                List<String> keys = new ArrayList<>();
                                                bonusKeys.add(keys);
                                                int count = bonusCounts.get(runeIndex);
                                                for (int j = 0; j < count; j++) {
                                                    String key = CommonUtils.unpackString(in);
                                                    keys.add(key);
                                                }
                                            }

                                            List<List<RuneBonusData>> bonusLists = new ArrayList<>();
                                            in.beginNested();
                                            for (int runeIndex = 0; runeIndex < bonusCounts.size(); runeIndex++) {
                                                List<RuneBonusData> bonuses = new ArrayList<>();
                                                bonusLists.add(bonuses);
                                                int count = bonusCounts.get(runeIndex);
                                                for (int j = 0; j < count; j++) {
                                                    RuneBonusData newObj = new RuneBonusData();
                                                    bonuses.add(newObj);
                                                }
                                            }

                                            if (in.available() != 0) {
                                                switch (this.shouldReadNext(16, in)) {
                                                    case READ:
                                                        for (List<RuneBonusData> bonuses : bonusLists) {
                                                            for (RuneBonusData bonus : bonuses) {
                                                                bonus.statType = CommonUtils.unpackString(in);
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
                                                switch (this.shouldReadNext(16, in)) {
                                                    case READ:
                                                        for (List<RuneBonusData> bonuses : bonusLists) {
                                                            for (RuneBonusData bonus : bonuses) {
                                                                int enumHelper = CommonUtils.unpackInt(in);
                                                                bonus.bonusType = enumHelper >= 0
                                                                        && enumHelper < RuneBonusType.valuesCached().length
                                                                        ? RuneBonusType.valuesCached()[enumHelper]
                                                                        : RuneBonusType.DEFAULT;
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
                                                switch (this.shouldReadNext(16, in)) {
                                                    case READ:
                                                        for (List<RuneBonusData> bonuses : bonusLists) {
                                                            for (RuneBonusData bonus : bonuses) {
                                                                bonus.subLevel = CommonUtils.unpackInt(in);
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }

                                            in.endNested();
                                            int runeIndex = 0;
                                            for (List<RuneData> runes : runeLists) {
                                                for (RuneData rune : runes) {
                                                    List<String> keys = bonusKeys.get(runeIndex);
                                                    List<RuneBonusData> bonuses = bonusLists.get(runeIndex);
                                                    int count = bonusCounts.get(runeIndex);
                                                    for (int j = 0; j < count; j++) {
                                                        rune.bonuses.put(keys.get(j), bonuses.get(j));
                                                    }
                                                    runeIndex++;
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

                                if (in.available() != 0) {
                                    switch (this.shouldReadNext(16, in)) {
                                        case READ:
                                            for (List<RuneData> runes : runeLists) {
                                                for (RuneData rune : runes) {
                                                    rune.fusionPoints = CommonUtils.unpackInt(in);
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                in.endNested();
                                int heroIndex = 0;
                                for (HeroData singleObj : this.defenderHeroes) {
                                    List<RuneEquipSlot> slots = runeSlots.get(heroIndex);
                                    List<RuneData> runes = runeLists.get(heroIndex);
                                    int count = runeCounts.get(heroIndex);
                                    for (int j = 0; j < count; j++) {
                                        singleObj.runes.put(slots.get(j), runes.get(j));
                                    }
                                    heroIndex++;
                                }
                                break;
                            }
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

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

    // Each field is preceded by the marker 42; reading stops at the first field whose marker is missing.
    public void innerReadV1(PacketReader packetReader, boolean isInline) throws IOException {
        // When isInline is true the first marker is not read and base is read directly. A value is
        // consumed by unpackInt even when it is not 42, and reading then stops.
        if (isInline || packetReader.available() != 0 && CommonUtils.unpackInt(packetReader) == 42) {
            this.base = new AttackBase();
            this.base.innerReadV1(packetReader, false);
            if (packetReader.available() != 0 && CommonUtils.unpackInt(packetReader) == 42) {
                this.attackerHeroes = new HeroLineup();
                this.attackerHeroes.innerReadV1(packetReader, false);
                if (packetReader.available() != 0 && CommonUtils.unpackInt(packetReader) == 42) {
                    int len = CommonUtils.unpackInt(packetReader);
                    // The count is bounded by the bytes still available before any list is
                    // allocated, so a negative or oversized count fails here instead of growing
                    // the list. For example, a count of 500 with 120 bytes left throws.
                    if (len < 0 || len > packetReader.available()) {
                        throw new IOException("Invalid defenderHeroes length: " + len);
                    }
                    // Replaces the default list entirely, so a count of zero leaves an empty list.
                    this.defenderHeroes = new ArrayList<>(len);
                    for (int i = 0; i < len; ++i) {
                        HeroData curr = new HeroData();
                        curr.innerReadV1(packetReader, false);
                        this.defenderHeroes.add(curr);
                    }
                    // rank and stage are only read after the whole defender list, matching the
                    // order in writeDataV1.
                    if (packetReader.available() != 0 && CommonUtils.unpackInt(packetReader) == 42) {
                        this.rank = CommonUtils.unpackInt(packetReader);
                        if (packetReader.available() != 0 && CommonUtils.unpackInt(packetReader) == 42) {
                            this.stage = CommonUtils.unpackInt(packetReader);
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes every HeroData field as a column across all defenders: each column starts with 0x10,
     * then holds one value per hero in list order. For two heroes, the level column is 0x10, level
     * of hero 0, level of hero 1. An empty list still writes every column marker, with no values
     * after them.
     */
    @Override
    public void writeData(PacketWriter packetWriter) throws IOException {
          // Each top-level field is wrapped in its own block after its 0x10 marker.
          packetWriter.write(0x10);
            packetWriter.beginNested();
          base.writeData(packetWriter);
          packetWriter.endNested();
        
          packetWriter.write(0x10);
            packetWriter.beginNested();
          attackerHeroes.writeData(packetWriter);
          packetWriter.endNested();
        
          packetWriter.write(0x10);
            // This block stays open until just before rank is written, so every defender column is
            // inside it.
            packetWriter.beginNested();
          // The hero count comes first so every later column has a known number of entries.
          CommonUtils.packInt(packetWriter, defenderHeroes.size());
            packetWriter.write(0x10);
            for (HeroData current : defenderHeroes) {
          // Enums are written by ordinal, so reordering or inserting constants in these enum types
          // changes the values on the wire.
          CommonUtils.packInt(packetWriter, current.type.ordinal());
        
            }
            packetWriter.write(0x10);
            for (HeroData current : defenderHeroes) {
          CommonUtils.packInt(packetWriter, current.rarity.ordinal());
        
            }
            packetWriter.write(0x10);
            for (HeroData current : defenderHeroes) {
          CommonUtils.packInt(packetWriter, current.level);
            }
            packetWriter.write(0x10);
            for (HeroData current : defenderHeroes) {
          CommonUtils.packInt(packetWriter, current.eXP);
        
            }
            packetWriter.write(0x10);
            for (HeroData current : defenderHeroes) {
          CommonUtils.packInt(packetWriter, current.stars);
            }
            packetWriter.write(0x10);
            for (HeroData current : defenderHeroes) {
          // Map columns are written in three passes: one size per hero, then all keys, then all
          // values.
          CommonUtils.packInt(packetWriter, current.skills.size());
            }
            
            // Records the key order used in the key pass so the value pass writes values in
            // exactly that order. Entries are looked up by map content, so no map may change
            // between the two passes.
            Map<Map<SkillType, Integer>, List<SkillType>> defenderHeroes$HashMapSkillTypeIntegerListSkillType0 = new HashMap<>();
            for (HeroData current : defenderHeroes) {
                defenderHeroes$HashMapSkillTypeIntegerListSkillType0.put(current.skills, new ArrayList<>());
                for (SkillType currentIntegerMap0 : current.skills.keySet()) {
                  CommonUtils.packInt(packetWriter, currentIntegerMap0.ordinal());
                  defenderHeroes$HashMapSkillTypeIntegerListSkillType0.get(current.skills).add(currentIntegerMap0);
                }
            }

            for (HeroData current : defenderHeroes) {

              // Uses the recorded key list rather than iterating the map again, so values line up
              // with the keys already written.
              for (SkillType currentIntegerMap0 : defenderHeroes$HashMapSkillTypeIntegerListSkillType0.get(current.skills)) {
                  CommonUtils.packInt(packetWriter, current.skills.get(currentIntegerMap0));
              }
            }
          packetWriter.write(0x10);
            for (HeroData current : defenderHeroes) {
          CommonUtils.packInt(packetWriter, current.items.size());
            }
            
            Map<Map<HeroEquipSlot, EquippedItemData>, List<HeroEquipSlot>> defenderHeroes$HashMapHeroEquipSlotItemDataListHeroEquipSlot0 = new HashMap<>();
            for (HeroData current : defenderHeroes) {
                defenderHeroes$HashMapHeroEquipSlotItemDataListHeroEquipSlot0.put(current.items, new ArrayList<>());
                for (HeroEquipSlot currentItemMap0 : current.items.keySet()) {
                  CommonUtils.packInt(packetWriter, currentItemMap0.ordinal());
                  defenderHeroes$HashMapHeroEquipSlotItemDataListHeroEquipSlot0.get(current.items).add(currentItemMap0);
                }
            }
          // Values of the items maps get their own nested block, and each EquippedItemData field is then a
          // column over all heroes and all their slots.
          packetWriter.beginNested();
          packetWriter.write(0x10);
            for (HeroData current : defenderHeroes) {

              for (HeroEquipSlot currentItemMap0 : defenderHeroes$HashMapHeroEquipSlotItemDataListHeroEquipSlot0.get(current.items)) {
                  EquippedItemData builtinItem = current.items.get(currentItemMap0);
          CommonUtils.packInt(packetWriter, builtinItem.type.ordinal());
            }
            }
          packetWriter.write(0x10);
            for (HeroData current : defenderHeroes) {

              for (HeroEquipSlot currentItemMap0 : defenderHeroes$HashMapHeroEquipSlotItemDataListHeroEquipSlot0.get(current.items)) {
                  EquippedItemData builtinItem = current.items.get(currentItemMap0);
          CommonUtils.packInt(packetWriter, builtinItem.stars);
        
            }
            }
          packetWriter.write(0x10);
            for (HeroData current : defenderHeroes) {

              for (HeroEquipSlot currentItemMap0 : defenderHeroes$HashMapHeroEquipSlotItemDataListHeroEquipSlot0.get(current.items)) {
                  EquippedItemData builtinItem = current.items.get(currentItemMap0);
          CommonUtils.packInt(packetWriter, builtinItem.totalPoints);
        
            }
            }
          packetWriter.write(0x10);
            for (HeroData current : defenderHeroes) {

              for (HeroEquipSlot currentItemMap0 : defenderHeroes$HashMapHeroEquipSlotItemDataListHeroEquipSlot0.get(current.items)) {
                  EquippedItemData builtinItem = current.items.get(currentItemMap0);
          CommonUtils.packInt(packetWriter, builtinItem.enchantMaterialPoints);
        
            }
            }
          packetWriter.endNested();
          packetWriter.write(0x10);
            for (HeroData current : defenderHeroes) {
          CommonUtils.packInt(packetWriter, current.heroNum);
            }
          packetWriter.write(0x10);
            for (HeroData current : defenderHeroes) {
          CommonUtils.packInt(packetWriter, current.modePersistentData.size());
            }
            
            Map<Map<GameMode, HeroBattleData>, List<GameMode>> defenderHeroes$HashMapGameModeHeroBattleDataListGameMode0 = new HashMap<>();
            for (HeroData current : defenderHeroes) {
                defenderHeroes$HashMapGameModeHeroBattleDataListGameMode0.put(current.modePersistentData, new ArrayList<>());
                for (GameMode currentBuiltinMap0 : current.modePersistentData.keySet()) {
                  CommonUtils.packInt(packetWriter, currentBuiltinMap0.ordinal());
                  defenderHeroes$HashMapGameModeHeroBattleDataListGameMode0.get(current.modePersistentData).add(currentBuiltinMap0);
                }
            }
          // Mode data values get their own block, which begins with a single 0x20 write ahead of
          // the first column.
          packetWriter.beginNested();
          packetWriter.write(0x20);
        
          packetWriter.write(0x10);
            for (HeroData current : defenderHeroes) {

              for (GameMode currentBuiltinMap0 : defenderHeroes$HashMapGameModeHeroBattleDataListGameMode0.get(current.modePersistentData)) {
                  HeroBattleData builtinItem = current.modePersistentData.get(currentBuiltinMap0);
          CommonUtils.packInt(packetWriter, builtinItem.health);
        
            }
            }
          packetWriter.write(0x10);
            for (HeroData current : defenderHeroes) {

              for (GameMode currentBuiltinMap0 : defenderHeroes$HashMapGameModeHeroBattleDataListGameMode0.get(current.modePersistentData)) {
                  HeroBattleData builtinItem = current.modePersistentData.get(currentBuiltinMap0);
          CommonUtils.packInt(packetWriter, builtinItem.energy);
        
            }
            }
          packetWriter.write(0x10);
            for (HeroData current : defenderHeroes) {

              for (GameMode currentBuiltinMap0 : defenderHeroes$HashMapGameModeHeroBattleDataListGameMode0.get(current.modePersistentData)) {
                  HeroBattleData builtinItem = current.modePersistentData.get(currentBuiltinMap0);
          // The sizes of the extra maps are written as one column over every hero and every mode
          // entry, in recorded key order.
          CommonUtils.packInt(packetWriter, builtinItem.extra.size());
            }
            }
            
            // Second-level key orders, keyed by the content of each extra map, so the string
            // values below follow the same order as these keys.
            Map<Map<HeroBattleDataExtraType, String>, List<HeroBattleDataExtraType>> defenderHeroes$HashMapGameModeHeroBattleDataListGameMode$HashMapHeroBattleDataExtraTypeStringListHeroBattleDataExtraType1 = new HashMap<>();
            for (HeroData current : defenderHeroes) {

              for (GameMode currentBuiltinMap0 : defenderHeroes$HashMapGameModeHeroBattleDataListGameMode0.get(current.modePersistentData)) {
                  HeroBattleData builtinItem = current.modePersistentData.get(currentBuiltinMap0);
                  defenderHeroes$HashMapGameModeHeroBattleDataListGameMode$HashMapHeroBattleDataExtraTypeStringListHeroBattleDataExtraType1.put(builtinItem.extra, new ArrayList<>());
                  for (HeroBattleDataExtraType currentBuiltinMap1 : builtinItem.extra.keySet()) {
                    CommonUtils.packInt(packetWriter, currentBuiltinMap1.ordinal());
                    defenderHeroes$HashMapGameModeHeroBattleDataListGameMode$HashMapHeroBattleDataExtraTypeStringListHeroBattleDataExtraType1.get(builtinItem.extra).add(currentBuiltinMap1);
                  }
              }
            }

            for (HeroData current : defenderHeroes) {

              for (GameMode currentBuiltinMap0 : defenderHeroes$HashMapGameModeHeroBattleDataListGameMode0.get(current.modePersistentData)) {
                  HeroBattleData builtinItem = current.modePersistentData.get(currentBuiltinMap0);

              // Looks up this entry's recorded extra keys, so each string lands in the same
              // position as its key.
              for (HeroBattleDataExtraType currentBuiltinMap1 : defenderHeroes$HashMapGameModeHeroBattleDataListGameMode$HashMapHeroBattleDataExtraTypeStringListHeroBattleDataExtraType1.get(builtinItem.extra)) {
                  CommonUtils.packString(packetWriter, builtinItem.extra.get(currentBuiltinMap1));
                }
              }
            }
          packetWriter.endNested();
          packetWriter.write(0x10);
            for (HeroData current : defenderHeroes) {
          // Booleans go through packBoolean rather than packInt.
          CommonUtils.packBoolean(packetWriter, current.isMercenary);
        
            }
          packetWriter.write(0x10);
            for (HeroData current : defenderHeroes) {
          CommonUtils.packBoolean(packetWriter, current.isLegendary);
        
            }
          packetWriter.write(0x10);
            for (HeroData current : defenderHeroes) {
          CommonUtils.packInt(packetWriter, current.skin.ordinal());
        
            }
          packetWriter.write(0x10);
            for (HeroData current : defenderHeroes) {
          CommonUtils.packInt(packetWriter, current.runes.size());
            }
            
            Map<Map<RuneEquipSlot, RuneData>, List<RuneEquipSlot>> defenderHeroes$HashMapRuneEquipSlotRuneDataListRuneEquipSlot0 = new HashMap<>();
            for (HeroData current : defenderHeroes) {
                defenderHeroes$HashMapRuneEquipSlotRuneDataListRuneEquipSlot0.put(current.runes, new ArrayList<>());
                for (RuneEquipSlot currentRuneMap0 : current.runes.keySet()) {
                  CommonUtils.packInt(packetWriter, currentRuneMap0.ordinal());
                  defenderHeroes$HashMapRuneEquipSlotRuneDataListRuneEquipSlot0.get(current.runes).add(currentRuneMap0);
                }
            }
          // Rune values get a block that also encloses the nested bonus block and the fusionPoints
          // column.
          packetWriter.beginNested();
          packetWriter.write(0x10);
            for (HeroData current : defenderHeroes) {

              for (RuneEquipSlot currentRuneMap0 : defenderHeroes$HashMapRuneEquipSlotRuneDataListRuneEquipSlot0.get(current.runes)) {
                  RuneData builtinItem = current.runes.get(currentRuneMap0);
            // Rune iD is the only field written with packLong, so it keeps its full long range.
            CommonUtils.packLong(packetWriter, builtinItem.iD);
        
            }
            }
          packetWriter.write(0x10);
            for (HeroData current : defenderHeroes) {

              for (RuneEquipSlot currentRuneMap0 : defenderHeroes$HashMapRuneEquipSlotRuneDataListRuneEquipSlot0.get(current.runes)) {
                  RuneData builtinItem = current.runes.get(currentRuneMap0);
          CommonUtils.packInt(packetWriter, builtinItem.type.ordinal());
        
            }
            }
          packetWriter.write(0x10);
            for (HeroData current : defenderHeroes) {

              for (RuneEquipSlot currentRuneMap0 : defenderHeroes$HashMapRuneEquipSlotRuneDataListRuneEquipSlot0.get(current.runes)) {
                  RuneData builtinItem = current.runes.get(currentRuneMap0);
          CommonUtils.packInt(packetWriter, builtinItem.slot.ordinal());
        
            }
            }
          packetWriter.write(0x10);
            for (HeroData current : defenderHeroes) {

              for (RuneEquipSlot currentRuneMap0 : defenderHeroes$HashMapRuneEquipSlotRuneDataListRuneEquipSlot0.get(current.runes)) {
                  RuneData builtinItem = current.runes.get(currentRuneMap0);
          CommonUtils.packInt(packetWriter, builtinItem.rarity.ordinal());
        
            }
            }
          packetWriter.write(0x10);
            for (HeroData current : defenderHeroes) {

              for (RuneEquipSlot currentRuneMap0 : defenderHeroes$HashMapRuneEquipSlotRuneDataListRuneEquipSlot0.get(current.runes)) {
                  RuneData builtinItem = current.runes.get(currentRuneMap0);
          CommonUtils.packInt(packetWriter, builtinItem.heroRestriction.ordinal());
        
            }
            }
          packetWriter.write(0x10);
            for (HeroData current : defenderHeroes) {

              for (RuneEquipSlot currentRuneMap0 : defenderHeroes$HashMapRuneEquipSlotRuneDataListRuneEquipSlot0.get(current.runes)) {
                  RuneData builtinItem = current.runes.get(currentRuneMap0);
          CommonUtils.packInt(packetWriter, builtinItem.level);
        
            }
            }
          packetWriter.write(0x10);
            for (HeroData current : defenderHeroes) {

              for (RuneEquipSlot currentRuneMap0 : defenderHeroes$HashMapRuneEquipSlotRuneDataListRuneEquipSlot0.get(current.runes)) {
                  RuneData builtinItem = current.runes.get(currentRuneMap0);
          CommonUtils.packInt(packetWriter, builtinItem.stars);
        
            }
            }
          packetWriter.write(0x10);
            for (HeroData current : defenderHeroes) {

              for (RuneEquipSlot currentRuneMap0 : defenderHeroes$HashMapRuneEquipSlotRuneDataListRuneEquipSlot0.get(current.runes)) {
                  RuneData builtinItem = current.runes.get(currentRuneMap0);
          CommonUtils.packInt(packetWriter, builtinItem.bonuses.size());
            }
            }
            
            Map<Map<String, RuneBonusData>, List<String>> defenderHeroes$HashMapRuneEquipSlotRuneDataListRuneEquipSlot$HashMapStringRuneBonusDataListString1 = new IdentityHashMap<>();
            for (HeroData current : defenderHeroes) {

              for (RuneEquipSlot currentRuneMap0 : defenderHeroes$HashMapRuneEquipSlotRuneDataListRuneEquipSlot0.get(current.runes)) {
                  RuneData builtinItem = current.runes.get(currentRuneMap0);
                  defenderHeroes$HashMapRuneEquipSlotRuneDataListRuneEquipSlot$HashMapStringRuneBonusDataListString1.put(builtinItem.bonuses, new ArrayList<>());
                  // Bonus keys are strings, so the key column uses packString, not ordinals.
                  for (String currentBuiltinMap0 : builtinItem.bonuses.keySet()) {
                    CommonUtils.packString(packetWriter, currentBuiltinMap0);
                    defenderHeroes$HashMapRuneEquipSlotRuneDataListRuneEquipSlot$HashMapStringRuneBonusDataListString1.get(builtinItem.bonuses).add(currentBuiltinMap0);
                  }
              }
            }
          // Bonus values are nested three levels deep: hero, then rune slot, then bonus key, each
          // in recorded order.
          packetWriter.beginNested();
          packetWriter.write(0x10);
            for (HeroData current : defenderHeroes) {

              for (RuneEquipSlot currentRuneMap0 : defenderHeroes$HashMapRuneEquipSlotRuneDataListRuneEquipSlot0.get(current.runes)) {
                  RuneData builtinItem = current.runes.get(currentRuneMap0);

              for (String currentBuiltinMap0 : defenderHeroes$HashMapRuneEquipSlotRuneDataListRuneEquipSlot$HashMapStringRuneBonusDataListString1.get(builtinItem.bonuses)) {
                  RuneBonusData builtinItem1 = builtinItem.bonuses.get(currentBuiltinMap0);
          CommonUtils.packString(packetWriter, builtinItem1.statType);
        
            }
            }
            }
          packetWriter.write(0x10);
            for (HeroData current : defenderHeroes) {

              for (RuneEquipSlot currentRuneMap0 : defenderHeroes$HashMapRuneEquipSlotRuneDataListRuneEquipSlot0.get(current.runes)) {
                  RuneData builtinItem = current.runes.get(currentRuneMap0);

              for (String currentBuiltinMap0 : defenderHeroes$HashMapRuneEquipSlotRuneDataListRuneEquipSlot$HashMapStringRuneBonusDataListString1.get(builtinItem.bonuses)) {
                  RuneBonusData builtinItem1 = builtinItem.bonuses.get(currentBuiltinMap0);
          CommonUtils.packInt(packetWriter, builtinItem1.bonusType.ordinal());
        
            }
            }
            }
          packetWriter.write(0x10);
            for (HeroData current : defenderHeroes) {

              for (RuneEquipSlot currentRuneMap0 : defenderHeroes$HashMapRuneEquipSlotRuneDataListRuneEquipSlot0.get(current.runes)) {
                  RuneData builtinItem = current.runes.get(currentRuneMap0);

              for (String currentBuiltinMap0 : defenderHeroes$HashMapRuneEquipSlotRuneDataListRuneEquipSlot$HashMapStringRuneBonusDataListString1.get(builtinItem.bonuses)) {
                  RuneBonusData builtinItem1 = builtinItem.bonuses.get(currentBuiltinMap0);
          CommonUtils.packInt(packetWriter, builtinItem1.subLevel);
        
            }
            }
            }
          packetWriter.endNested();
          packetWriter.write(0x10);
            for (HeroData current : defenderHeroes) {

              for (RuneEquipSlot currentRuneMap0 : defenderHeroes$HashMapRuneEquipSlotRuneDataListRuneEquipSlot0.get(current.runes)) {
                  RuneData builtinItem = current.runes.get(currentRuneMap0);
          CommonUtils.packInt(packetWriter, builtinItem.fusionPoints);
        
            }
            }
          // Closes the rune block, and the next endBlock closes the defender block opened before
          // the hero count.
          packetWriter.endNested();
          packetWriter.endNested();
          // rank and stage sit outside every block, each after its own 0x10 marker.
          packetWriter.write(0x10);
          CommonUtils.packInt(packetWriter, rank);
        
          packetWriter.write(0x10);
          CommonUtils.packInt(packetWriter, stage);
        
    }

    /**
     * Row form: each field is preceded by the marker 42, and each defender writes itself whole.
     * The order here must stay the same as innerReadV1, which stops at the first missing marker.
     */
    @Override
    public void writeDataV1(PacketWriter packetWriter) throws IOException {
        CommonUtils.packInt(packetWriter, 42);
        base.writeDataV1(packetWriter);
        CommonUtils.packInt(packetWriter, 42);
        attackerHeroes.writeDataV1(packetWriter);
        CommonUtils.packInt(packetWriter, 42);
        // The count precedes the heroes so the reader can bound its loop and check the count
        // against the remaining bytes.
        CommonUtils.packInt(packetWriter, defenderHeroes.size());
        for (HeroData current : defenderHeroes) {
            current.writeDataV1(packetWriter);
        }
        CommonUtils.packInt(packetWriter, 42);
        CommonUtils.packInt(packetWriter, rank);
        CommonUtils.packInt(packetWriter, 42);
        CommonUtils.packInt(packetWriter, stage);
    }

    @Override
    public String toString() {
        // Lists all five fields, with defenderHeroes formatted by the list's own toString.
        return "CryptRaidAttack [" + "base=" + this.base + ", attackerHeroes=" + this.attackerHeroes + ", defenderHeroes=" + this.defenderHeroes + ", rank=" + this.rank + ", stage=" + this.stage + "]";
    }

    /**
     * The returned name ends with "1" and so differs from the simple class name; callers that use
     * this value see that suffix.
     */
    public static String getFullName_Static() {
        return "CryptRaidAttack1";
    }
}
