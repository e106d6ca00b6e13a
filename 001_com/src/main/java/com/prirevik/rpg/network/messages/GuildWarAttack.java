/*
 * Decodes and encodes one guild war attack message: a nested battle summary, the attacker's
 * lineup, the defender's id, lineup number and stages cleared, the defender's lineups of heroes,
 * and an accept flag. The stream constructor reads one raw byte and routes either to innerReadV1,
 * a chain of fields each guarded by a 0x2a marker int, or to innerRead, which reads the same
 * fields in the same order and hands the three nested ones to innerReadFieldBase,
 * innerReadFieldAttackerHeroes and innerReadFieldDefenderHeroes. On that path each field is read
 * only while data remains and shouldReadNext answers READ. writeData and writeDataV1 emit the two
 * layouts from the public fields.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Extends GruntMessage and hands FULL_NAME to both superclass constructors. All seven fields are
 * public and mutable, so a caller can fill a no-arg instance and send it with writeData or
 * writeDataV1, while a received instance simply exposes whatever the read methods stored. No field
 * is validated on assignment; the only checks are the list-size checks made while reading.
 */
public class GuildWarAttack extends GruntMessage {

    /**
     * Holds the same literal that getFullName_Static returns from a separate copy. Both must
     * change together: the constructors pass this constant to GruntMessage, while the static
     * method never reads it, so editing only one of them would make the two names disagree.
     */
    private static final String FULL_NAME = "GuildWarAttack1";
    /**
     * Starts as an empty AttackBase. innerReadFieldBase installs a new one when its field is read,
     * and innerReadV1 does so whenever it gets past its first check. writeData and writeDataV1
     * call methods on whichever object is here, so it must not be null when writing.
     */
    public AttackBase base = new AttackBase();
    /**
     * Replaced by a new HeroLineup only when its field is present in the stream; otherwise the
     * empty lineup created here is what writeData and writeDataV1 send. Both writers call methods
     * on it directly, so it must not be null when writing.
     */
    public HeroLineup attackerHeroes = new HeroLineup();
    /**
     * Stays 0 unless a read reaches it. innerRead stores the unpacked primitive through
     * Long.valueOf, innerReadV1 assigns the unpackLong result directly, and both writers pass it
     * to packLong.
     */
    public Long defenderID = 0L;
    /**
     * Read right after defenderID in both layouts. A stream that ends before it leaves 0, because
     * innerRead checks available() before each scalar and innerReadV1 checks it before each
     * marker.
     */
    public Integer lineupNum = 0;
    /**
     * Follows lineupNum in every layout. Fields carry no names on the wire, only a 0x10 byte or a
     * 0x2a marker before each one, so moving this field on one side without the other would shift
     * every later value into the wrong field.
     */
    public Integer stagesCleared = 0;
    /**
     * Empty list with zero capacity until a read replaces it. Both readers check the declared
     * count against available() before allocating. writeData walks every Lineup's lineup for each
     * hero column, so each of those inner lists must be non-null at write time.
     */
    public List<Lineup> defenderHeroes = new ArrayList<>(0);
    /**
     * Last field of both layouts, so a stream that ends anywhere earlier leaves it false. Both
     * writers pass the boxed Boolean straight to packBoolean.
     */
    public Boolean acceptBattle = false;

    /**
     * Builds an outgoing message with every field at its initializer. Unlike the stream
     * constructor's V1 paths, this constructor sets no protocol version.
     */
    public GuildWarAttack() {
        super(FULL_NAME);
    }

    /**
     * Decodes a received message from whatever the superclass constructor leaves in the stream.
     * Which read method runs depends only on the first remaining byte, and the boolean that
     * innerRead returns is not kept, so a STOP cannot be detected by the caller from here.
     */
    public GuildWarAttack(PacketReader stream) throws IOException {
        super(FULL_NAME, stream);
        // An empty remainder is treated as V1 without reading anything, so the object keeps every
        // initializer value while still reporting version V1.
        if (stream.available() == 0) {
            setVersion(ProtocolVersion.V1);
        } else {
            // 42 followed by three zero bytes marks the V1 layout, 43 the current one
            int v = stream.read();
            // For 42, all three following bytes must be zero before innerReadV1 runs. If any of
            // them is nonzero the nested checks end with nothing further read and no version set,
            // so the fields keep their initial values and the constructor returns normally without
            // an exception.
            if (v == 42) {
                int v2 = stream.read();
                if (v2 == 0) {
                    int v3 = stream.read();
                    if (v3 == 0) {
                        int v4 = stream.read();
                        if (v4 == 0) {
                            setVersion(ProtocolVersion.V1);
                            // Passing true makes innerReadV1 start with base instead of first
                            // reading an int and comparing it with 0x2a; the bytes checked above
                            // have already been consumed from the stream.
                            innerReadV1(stream, true);
                        }
                    }
                }
            } else if (v == 43) {
                // 43 selects innerRead, and no setVersion call is made on this path. A false
                // result after STOP is dropped, so a partly read message comes back holding the
                // fields read so far and initial values for the rest.
                innerRead(stream);
            } else {
                // Any other first byte aborts construction with an unchecked RuntimeException
                // rather than an IOException, so a caller that only catches IOException lets it
                // propagate. The message text includes the offending byte value.
                throw new RuntimeException("Incompatable grunt version '" + v + "'");
            }
        }
    }

    /**
     * Reads the current layout in declaration order: base and attackerHeroes through helpers,
     * three scalars, defenderHeroes through its helper, then acceptBattle. Each scalar is tried
     * only while available() is nonzero; shouldReadNext(16, stream) then answers READ to parse it,
     * STOP to return false at once, or anything else to leave it untouched and move on.
     */
    protected boolean innerRead(PacketReader stream) throws IOException {
        // Short-circuit && means attackerHeroes is only attempted after base returned true. A
        // false from either helper skips every later field and lands in the final else, which
        // returns false.
        if (this.innerReadFieldBase(stream) && this.innerReadFieldAttackerHeroes(stream)) {
            if (stream.available() != 0) {
                // When shouldReadNext answers neither READ nor STOP, the empty default falls out
                // of the switch, so defenderID keeps its value and lineupNum is tried next.
                switch (this.shouldReadNext(16, stream)) {
                    case READ:
                        // Assigned only in the READ case; the primitive from unpackLong is boxed
                        // with Long.valueOf before it is stored in the Long field.
                        long value = CommonUtils.unpackLong(stream);
                        defenderID = Long.valueOf(value);
                        break;
                    case STOP:
                        return false;
                    default:
                }
            }

            // Once available() reports zero, this guard and every later one are skipped, so
            // lineupNum, stagesCleared and acceptBattle keep their defaults and the defenderHeroes
            // helper returns true without reading anything.
            if (stream.available() != 0) {
                switch (this.shouldReadNext(16, stream)) {
                    case READ:
                        int value = CommonUtils.unpackInt(stream);
                        lineupNum = Integer.valueOf(value);
                        break;
                    case STOP:
                        return false;
                    default:
                }
            }

            // Same pattern as lineupNum. The local named value exists only inside each switch
            // body, which is why the same name can be declared again with another type in the
            // acceptBattle switch below.
            if (stream.available() != 0) {
                switch (this.shouldReadNext(16, stream)) {
                    case READ:
                        int value = CommonUtils.unpackInt(stream);
                        stagesCleared = Integer.valueOf(value);
                        break;
                    case STOP:
                        return false;
                    default:
                }
            }

            // defenderHeroes must succeed before acceptBattle is considered; a false from the
            // helper goes to the else and returns false, leaving acceptBattle at its prior value.
            if (this.innerReadFieldDefenderHeroes(stream)) {
                if (stream.available() != 0) {
                    switch (this.shouldReadNext(16, stream)) {
                        case READ:
                            // Boolean.valueOf returns one of the two shared Boolean instances, so
                            // no new object is created for the flag.
                            boolean value = CommonUtils.unpackBoolean(stream);
                            acceptBattle = Boolean.valueOf(value);
                            break;
                        case STOP:
                            return false;
                        default:
                    }
                }

                // true is returned whether acceptBattle was read, skipped, or never reached
                // because the data ran out, so this result cannot tell a complete message from a
                // truncated one; only STOP produces false.
                return true;
            } else {
                // Reached only when innerReadFieldDefenderHeroes returned false, which it does
                // after meeting STOP in one of its nested columns.
                return false;
            }
        } else {
            return false;
        }
    }


    // Reads the nested AttackBase field by field; returns false when reading has to stop.
    protected boolean innerReadFieldBase(PacketReader in) throws IOException {
        // With no data left, base keeps the object it already had and the method returns true.
        // Otherwise a single shouldReadNext decides whether the entire nested AttackBase is read
        // or skipped as one unit.
        if (in.available() != 0) {
            // The default branch reads nothing, so the AttackBase already held in base survives
            // unchanged, including any values it got from an earlier read of the same object.
            switch (shouldReadNext(16, in)) {
                case READ:
                    // Opens the AttackBase scope; it is closed only after the last magic-vamp map.
                    // Every STOP inside returns false straight away, before that closing endNested
                    // is reached.
                    in.beginNested();
                    // A new AttackBase replaces the old one before its first sub-field, so any
                    // sub-field the stream omits gets AttackBase's initial value rather than a
                    // leftover from a previous object.
                    base = new AttackBase();
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                // An ordinal outside 0 to length-1 of CombatOutcome.valuesCached()
                                // yields RETREAT instead of an exception. If valuesCached() had 4
                                // entries, ordinals 0 to 3 would map directly, while -1 or 4 would
                                // both give RETREAT.
                                int ordinal = CommonUtils.unpackInt(in);
                                base.outcome = ordinal >= 0 && ordinal < CombatOutcome.valuesCached().length
                                        ? CombatOutcome.valuesCached()[ordinal] : CombatOutcome.RETREAT;
                                break;
                            }
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case READ:
                                // Stars are stored exactly as unpackInt returns them, with no
                                // range check, unlike the enum-valued sub-fields around them.
                                base.stars = CommonUtils.unpackInt(in);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case READ:
                                // usedAuto, autoEnabled and twoXEnabled follow in that fixed
                                // order, each behind its own available() and shouldReadNext
                                // checks, so any one of them can be absent while the others are
                                // still read.
                                base.usedAuto = CommonUtils.unpackBoolean(in);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case READ:
                                // autoEnabled is tried whether or not usedAuto was read; a skipped
                                // flag keeps the value AttackBase's constructor gave it.
                                base.autoEnabled = CommonUtils.unpackBoolean(in);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case READ:
                                base.twoXEnabled = CommonUtils.unpackBoolean(in);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                // Out-of-range lineup type ordinals become HeroLineupType.DEFAULT,
                                // the same fallback rule as outcome but with a different fallback
                                // constant, so a sender using a newer enum value never makes this
                                // read throw.
                                int ordinal = CommonUtils.unpackInt(in);
                                base.attackLineupType = ordinal >= 0
                                        && ordinal < HeroLineupType.valuesCached().length
                                        ? HeroLineupType.valuesCached()[ordinal] : HeroLineupType.DEFAULT;
                                break;
                            }
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                // damageDoneInfo is assembled from single-entry holder lists:
                                // sizes holds the entry count, unitTypeLists the keys and
                                // damageInfoLists the values, each at index 0. On the wire the
                                // count comes first, then that many UnitType ordinals, then a
                                // nested scope of DamageInfo columns; keys and values are paired
                                // only after that scope closes.
                                List sizes = new ArrayList<>();
                                // Created before the count is read, so even a count of 0 replaces
                                // the previous map with an empty EnumMap keyed by UnitType.
                                base.damageDoneInfo = new EnumMap<>(UnitType.class);
                                // This one count drives the key loop, the number of DamageInfo
                                // objects created and the final pairing loop, so keys and infos
                                // always come in equal numbers.
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List unitTypeLists = new ArrayList<>();
                                unitTypeLists.add(new ArrayList());
                                int unitCount = (Integer) sizes.get(0);
                                // Keys are read before the nested scope opens. With a count of 2
                                // and ordinals 1 and one beyond the enum's length, the keys become
                                // valuesCached()[1] and UnitType.DEFAULT.
                                for (int index = 0; index < unitCount; index++) {
                                    int ordinal = CommonUtils.unpackInt(in);
                                    UnitType unitType = ordinal >= 0 && ordinal < UnitType.valuesCached().length
                                            ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
                                    ((List) unitTypeLists.get(0)).add(unitType);
                                }
                                List damageInfoLists = new ArrayList<>();
                                // The DamageInfo fields sit inside their own scope, opened after
                                // the keys and closed before the pairing, so a reader of this data
                                // must enter it at exactly this point.
                                in.beginNested();
                                damageInfoLists.add(new ArrayList());
                                int infoCount = (Integer) sizes.get(0);
                                // Every DamageInfo exists before any column is read, so each
                                // column loop visits them in key order. A column that is skipped
                                // leaves that field as DamageInfo's constructor set it.
                                for (int index = 0; index < infoCount; index++) {
                                    DamageInfo damageInfo = new DamageInfo();
                                    ((List) damageInfoLists.get(0)).add(damageInfo);
                                }
                                if (in.available() != 0) {
                                    switch (shouldReadNext(16, in)) {
                                        case READ: {
                                            // One float per DamageInfo in key order: a count of 3
                                            // means this column holds exactly 3 floats, the first
                                            // going to the info paired with the first key.
                                            Iterator iterator = ((List) damageInfoLists.get(0)).iterator();
                                            while (iterator.hasNext()) {
                                                ((DamageInfo) iterator.next()).amountHealed = CommonUtils.unpackFloat(in);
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
                                    switch (shouldReadNext(16, in)) {
                                        case READ: {
                                            // subTypeDamage is read in three passes over the
                                            // infos: each gets a new EnumMap and its tag count,
                                            // then all tags of all infos, then all damage floats.
                                            // Counts 2 and 1 give the wire order c0, c1, t00, t01,
                                            // t10, d00, d01, d10.
                                            List tagCounts = new ArrayList<>();
                                            Iterator iterator = ((List) damageInfoLists.get(0)).iterator();
                                            while (iterator.hasNext()) {
                                                ((DamageInfo) iterator.next()).subTypeDamage = new EnumMap<>(HeroTag.class);
                                                // Counts are collected in the same pass that creates
                                                // the maps, so tagCounts.get(n) always belongs to
                                                // the n-th info.
                                                tagCounts.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                            }
                                            List tagLists = new ArrayList<>();
                                            int tagListIndex = 0;
                                            // tagListIndex walks tagCounts in step with the infos;
                                            // the loop variable entry is never read and only fixes
                                            // the number of rounds.
                                            for (Object entry : (List) damageInfoLists.get(0)) {
                                                tagLists.add(new ArrayList());
                                                int tagCount = (Integer) tagCounts.get(tagListIndex);
                                                for (int tagIndex = 0; tagIndex < tagCount; tagIndex++) {
                                                    int ordinal = CommonUtils.unpackInt(in);
                                                    // Out-of-range tag ordinals become HeroTag.NONE. Two
                                                    // such tags in one info collapse onto the NONE key,
                                                    // and the damage value paired later replaces the
                                                    // earlier one.
                                                    HeroTag tag = ordinal >= 0
                                                            && ordinal < HeroTag.valuesCached().length
                                                            ? HeroTag.valuesCached()[ordinal] : HeroTag.NONE;
                                                    ((List) tagLists.get(tagListIndex)).add(tag);
                                                }
                                                tagListIndex++;
                                            }
                                            List damageLists = new ArrayList<>();
                                            int damageListIndex = 0;
                                            // All floats come after all tags, so the stream must
                                            // carry every tag of every info before the first
                                            // damage value.
                                            for (Object entry : (List) damageInfoLists.get(0)) {
                                                damageLists.add(new ArrayList());
                                                int tagCount = (Integer) tagCounts.get(damageListIndex);
                                                for (int valueIndex = 0; valueIndex < tagCount; valueIndex++) {
                                                    Float damage = CommonUtils.unpackFloat(in);
                                                    ((List) damageLists.get(damageListIndex)).add(damage);
                                                }
                                                damageListIndex++;
                                            }
                                            int infoIndex = 0;
                                            // Pairs tag i with damage i of the same info. The
                                            // unchecked cast to List<DamageInfo> holds because
                                            // only DamageInfo objects were ever added to that
                                            // list.
                                            for (DamageInfo damageInfo : (List<DamageInfo>) damageInfoLists.get(0)) {
                                                List tags = (List) tagLists.get(infoIndex);
                                                List damages = (List) damageLists.get(infoIndex);
                                                int tagCount = (Integer) tagCounts.get(infoIndex);
                                                for (int entryIndex = 0; entryIndex < tagCount; entryIndex++) {
                                                    ((Map) damageInfo.subTypeDamage).put(tags.get(entryIndex), damages.get(entryIndex));
                                                }
                                                infoIndex++;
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
                                    switch (shouldReadNext(16, in)) {
                                        case READ: {
                                            // legendaryData has the subTypeDamage shape but maps
                                            // String keys from unpackString to Integer values from
                                            // unpackInt. Counts 1 and 0 read c0, c1, one string
                                            // and one int, and the second info ends up with an
                                            // empty map.
                                            List keyCounts = new ArrayList<>();
                                            Iterator iterator = ((List) damageInfoLists.get(0)).iterator();
                                            while (iterator.hasNext()) {
                                                ((DamageInfo) iterator.next()).legendaryData = new HashMap<>(0);
                                                keyCounts.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                            }
                                            List keyLists = new ArrayList<>();
                                            int keyListIndex = 0;
                                            for (Object entry : (List) damageInfoLists.get(0)) {
                                                keyLists.add(new ArrayList());
                                                int keyCount = (Integer) keyCounts.get(keyListIndex);
                                                for (int keyIndex = 0; keyIndex < keyCount; keyIndex++) {
                                                    String key = CommonUtils.unpackString(in);
                                                    ((List) keyLists.get(keyListIndex)).add(key);
                                                }
                                                keyListIndex++;
                                            }
                                            List valueLists = new ArrayList<>();
                                            int valueListIndex = 0;
                                            for (Object entry : (List) damageInfoLists.get(0)) {
                                                valueLists.add(new ArrayList());
                                                int keyCount = (Integer) keyCounts.get(valueListIndex);
                                                for (int valueIndex = 0; valueIndex < keyCount; valueIndex++) {
                                                    Integer value = CommonUtils.unpackInt(in);
                                                    ((List) valueLists.get(valueListIndex)).add(value);
                                                }
                                                valueListIndex++;
                                            }
                                            int infoIndex = 0;
                                            // Key and value of one info share position i and were
                                            // both read with that info's count, so the n-th string
                                            // always pairs with the n-th int.
                                            for (DamageInfo damageInfo : (List<DamageInfo>) damageInfoLists.get(0)) {
                                                List keys = (List) keyLists.get(infoIndex);
                                                List values = (List) valueLists.get(infoIndex);
                                                int keyCount = (Integer) keyCounts.get(infoIndex);
                                                for (int entryIndex = 0; entryIndex < keyCount; entryIndex++) {
                                                    ((Map) damageInfo.legendaryData).put(keys.get(entryIndex), values.get(entryIndex));
                                                }
                                                infoIndex++;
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
                                    switch (shouldReadNext(16, in)) {
                                        case READ: {
                                            // damageTaken is the last DamageInfo column, one float
                                            // per info, read after legendaryData.
                                            Iterator iterator = ((List) damageInfoLists.get(0)).iterator();
                                            while (iterator.hasNext()) {
                                                ((DamageInfo) iterator.next()).damageTaken = CommonUtils.unpackFloat(in);
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                // Closes the DamageInfo scope; the pairing that follows works only
                                // on lists already held in memory and reads nothing more.
                                in.endNested();
                                List unitTypes = (List) unitTypeLists.get(0);
                                List damageInfos = (List) damageInfoLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                // Keys and infos pair by position. Repeated UnitType keys,
                                // including several ordinals that fell back to DEFAULT, collapse
                                // in the EnumMap: with keys DEFAULT and DEFAULT only the second
                                // DamageInfo is kept, although both were read.
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.damageDoneInfo).put(unitTypes.get(index), damageInfos.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                // This and each attacker or defender stat map after it use one
                                // shape: a count, that many Integer keys from unpackInt, that many
                                // values, then a loop putting key i with value i into a fresh
                                // HashMap. Count 3 with keys 5, 7, 5 and values 1.0, 2.0, 3.0
                                // gives {5=3.0, 7=2.0}, the repeated key keeping its last value.
                                base.attackerStartingHP = new HashMap<>(0);
                                // The count is the only element ever added to sizes and is reread
                                // for the key loop, the value loop and the pairing loop.
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                // Keys are accepted as any int, negative ones included; there is
                                // no enum lookup and no fallback for these Integer-keyed maps.
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                // All keys precede all values, so a count of 2 reads k0, k1, v0,
                                // v1 rather than alternating key-value pairs.
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                // The map is filled only after both lists are complete, so an
                                // exception from an unpack call leaves it empty rather than half
                                // filled.
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.attackerStartingHP).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                // Defender counterpart, read straight after attackerStartingHP.
                                // Each attacker and defender pair relies on this order, so
                                // swapping two blocks on one side only would store each side's
                                // data in the other side's map.
                                base.defenderStartingHP = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.defenderStartingHP).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                // Keys and values go in through a raw Map cast, so the generic
                                // types declared on the AttackBase field are not checked at
                                // runtime; whatever the unpack calls return is stored.
                                base.attackerStartingEnergy = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.attackerStartingEnergy).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                // A count of 0 still installs a new empty HashMap and then reads
                                // neither keys nor values, moving straight on to
                                // attackerActiveSkillUses.
                                base.defenderStartingEnergy = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.defenderStartingEnergy).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                // Unlike its float-valued neighbours, this map reads its values
                                // with unpackInt, so after the keys the stream holds ints. Count 2
                                // with keys 3 and 8 and values 1 and 0 gives {3=1, 8=0}.
                                base.attackerActiveSkillUses = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    // Integer values here; the float reads resume with the max HP
                                    // maps after heroesRemaining.
                                    Integer value = CommonUtils.unpackInt(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.attackerActiveSkillUses).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                // Defender skill uses are also int-valued: a count of 2 consumes
                                // four ints in all, two keys and then two uses.
                                base.defenderActiveSkillUses = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Integer value = CommonUtils.unpackInt(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.defenderActiveSkillUses).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ:
                                // A single int between the skill-use maps and the max HP maps,
                                // stored without a range check. It interrupts the run of map
                                // fields, so its position has to be kept when sub-fields are added
                                // around it.
                                base.heroesRemaining = CommonUtils.unpackInt(in);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                // Float-valued again. A STOP on any later sub-field returns false
                                // but leaves this map in base as filled; sub-fields already read
                                // are never rolled back.
                                base.attackerMaxHP = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.attackerMaxHP).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                // Count 1 with key 2 and value 150.0 gives {2=150.0}; count 0
                                // gives an empty map, never null, once this sub-field has been
                                // read.
                                base.defenderMaxHP = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.defenderMaxHP).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                // shouldReadNext is asked once for the whole map, not per entry,
                                // so attack damage is either read completely or skipped
                                // completely.
                                base.attackerAttackDamage = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.attackerAttackDamage).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                // The default branch skips this map and leaves AttackBase's
                                // initial value in place, since base was replaced with a fresh
                                // object before its first sub-field.
                                base.defenderAttackDamage = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.defenderAttackDamage).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                // HashMap iteration order is unspecified, so the order in which
                                // keys arrived is not preserved when this map is later traversed.
                                base.attackerMagicPower = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.attackerMagicPower).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                // Count 2 with keys 0 and 1 and values 10.5 and 12.0 gives
                                // {0=10.5, 1=12.0}, each value taken from the Float local assigned
                                // by unpackFloat.
                                base.defenderMagicPower = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.defenderMagicPower).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                // The names sizes, keyLists and valueLists are declared again in
                                // every case block; each block is its own scope, so nothing from
                                // one map's lists leaks into the next.
                                base.attackerArmor = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.attackerArmor).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                // The wire cost of each such map is one count plus two reads per
                                // entry: 4 armor entries mean 8 unpack calls after the count.
                                base.defenderArmor = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.defenderArmor).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                // available() is checked once before the field, not before each
                                // entry, so once READ is answered the whole count of keys and
                                // values is consumed in one go.
                                base.attackerMagicResistance = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.attackerMagicResistance).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                // Count 1 with key 9 and value 0.3 gives {9=0.3}, replacing
                                // whatever map the fresh AttackBase started with.
                                base.defenderMagicResistance = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.defenderMagicResistance).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                // The initial capacity is not taken from the count; the map grows
                                // as the pairing loop adds entries.
                                base.attackerPhysicalCrit = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.attackerPhysicalCrit).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                // Repeated keys are not rejected: count 2 with keys 4 and 4 and
                                // values 1.0 and 2.0 gives {4=2.0}, one entry from two pairs.
                                base.defenderPhysicalCrit = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.defenderPhysicalCrit).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                // STOP here returns false at once, keeping the maps read before it
                                // in base and leaving this one at AttackBase's initial value,
                                // since the new HashMap is only created in the READ case.
                                base.attackerMagicCrit = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.attackerMagicCrit).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                // Pairing uses keys.get(index) and values.get(index) on lists of
                                // exactly count elements, so index never runs past either list.
                                base.defenderMagicCrit = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.defenderMagicCrit).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                // HP regeneration values are floats like the other stat maps;
                                // count 3 with keys 1, 2, 3 and values 0.1, 0.2, 0.3 maps each key
                                // to its own value.
                                base.attackerHPRegen = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.attackerHPRegen).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                // Defender twin of attackerHPRegen, next in the fixed order;
                                // skipping it alone still lets the energy regeneration maps after
                                // it be read.
                                base.defenderHPRegen = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.defenderHPRegen).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                // A zero or negative count makes all three loops run zero times,
                                // leaving a fresh empty map behind.
                                base.attackerEnergyRegen = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.attackerEnergyRegen).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                // Each of these maps is replaced wholesale by a new HashMap, never
                                // merged into the map it replaces.
                                base.defenderEnergyRegen = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.defenderEnergyRegen).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                // Life steal rating uses the Integer-to-Float shape; count 2 with
                                // keys 10 and 11 and values 0.05 and 0.1 gives {10=0.05, 11=0.1}.
                                base.attackerLifeStealRating = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.attackerLifeStealRating).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                // One shouldReadNext per map means a sender can leave out this
                                // defender map while still sending the maps on either side of it.
                                base.defenderLifeStealRating = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.defenderLifeStealRating).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                // Dodge values are floats read after all keys; with count 1 the
                                // block reads one int key and then one float.
                                base.attackerDodge = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.attackerDodge).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                // The key and value lists are dropped after pairing; only the
                                // boxed entries held by the map remain.
                                base.defenderDodge = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.defenderDodge).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                // Count 3 with keys 2, 1, 0 and values 0.5, 0.6, 0.7 gives 2=0.5,
                                // 1=0.6 and 0=0.7; position, not key order, decides the pairing.
                                base.attackerIgnoreMagicResistance = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.attackerIgnoreMagicResistance).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                // Defender counterpart of the ignore-magic-resistance map, read
                                // with the same count, keys, values order.
                                base.defenderIgnoreMagicResistance = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.defenderIgnoreMagicResistance).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                // Improve healing, float-valued; the raw Map cast lets the put
                                // accept the Object-typed list elements without a cast per
                                // element.
                                base.attackerImproveHealing = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.attackerImproveHealing).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                // Defender improve-healing values, a fresh map even when the count
                                // is 0.
                                base.defenderImproveHealing = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.defenderImproveHealing).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                // Armor penetration follows improve healing in the fixed order;
                                // inserting a new map anywhere in this chain would change which
                                // field every later map is read into.
                                base.attackerArmorPenetration = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.attackerArmorPenetration).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                // Defender armor penetration; count 2 with keys 1 and 2 and values
                                // 0.0 and 0.4 stores both, zero included.
                                base.defenderArmorPenetration = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.defenderArmorPenetration).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                // Energy consumption reduction; count 2 with keys 6 and 7 and
                                // values 0.2 and 0.0 gives {6=0.2, 7=0.0}, zero values being
                                // stored like any other.
                                base.attackerEnergyConsumptionReduction = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.attackerEnergyConsumptionReduction)
                                            .put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                // Defender energy consumption reduction, the last map before the
                                // attribute maps strength, agility and intellect.
                                base.defenderEnergyConsumptionReduction = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.defenderEnergyConsumptionReduction)
                                            .put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                // Strength, float per Integer key; an empty count still marks the
                                // field as read by replacing the map with an empty one.
                                base.attackerStrength = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.attackerStrength).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                // Defender strength, read immediately after the attacker map and
                                // before attackerAgility.
                                base.defenderStrength = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.defenderStrength).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                // Agility, same layout; count 1 with key -1 and value 3.0 gives
                                // {-1=3.0}, since negative keys are accepted as they come.
                                base.attackerAgility = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.attackerAgility).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                // Defender agility; a STOP here leaves attacker agility and all
                                // earlier maps filled while defender agility keeps AttackBase's
                                // initial value.
                                base.defenderAgility = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.defenderAgility).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                // Intellect; every key and value is read before the map is
                                // touched, so an exception part-way leaves the new map empty.
                                base.attackerIntellect = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.attackerIntellect).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                // Defender intellect, following the same count, keys, values
                                // sequence.
                                base.defenderIntellect = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.defenderIntellect).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                // Reduced crit damage, float per key; count 0 yields an empty map
                                // and the stream moves straight to the defender map.
                                base.attackerReducedCritDamage = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.attackerReducedCritDamage).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                // Defender reduced crit damage; count 2 reads one count, two int
                                // keys and two floats.
                                base.defenderReducedCritDamage = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.defenderReducedCritDamage).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                // Accuracy values; count 2 with keys 1 and 2 and values 0.9 and
                                // 0.95 gives {1=0.9, 2=0.95}.
                                base.attackerAccuracy = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.attackerAccuracy).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                // Defender accuracy, one shouldReadNext for the whole map.
                                base.defenderAccuracy = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.defenderAccuracy).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                // Fury, the same Integer-to-Float shape, placed between accuracy
                                // and tenacity.
                                base.attackerFury = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.attackerFury).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                // Defender fury; duplicated keys keep their last value, as in
                                // every map of this run.
                                base.defenderFury = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.defenderFury).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                // Tenacity; a STOP from its shouldReadNext returns false with
                                // every earlier map kept in base.
                                base.attackerTenacity = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.attackerTenacity).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                // Defender tenacity, read before the longer-disables pair.
                                base.defenderTenacity = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.defenderTenacity).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                // Longer disables; count 3 reads one count, three ints and three
                                // floats, seven values in all.
                                base.attackerLongerDisables = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.attackerLongerDisables).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                // Defender longer disables, a fresh map each time this field is
                                // read.
                                base.defenderLongerDisables = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.defenderLongerDisables).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                // Expertise; the keys are Integer objects compared by value, which
                                // is how the pairing loop merges duplicates.
                                base.attackerExpertise = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.attackerExpertise).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                // Defender expertise, followed by the movement speed pair.
                                base.defenderExpertise = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.defenderExpertise).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                // Movement speed modifier; values may be any float, negatives
                                // included, since nothing here checks them.
                                base.attackerMovementSpeedModifier = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.attackerMovementSpeedModifier).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                // Defender movement speed modifier, same count, keys, values
                                // order.
                                base.defenderMovementSpeedModifier = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.defenderMovementSpeedModifier).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                // Attack speed modifier; count 2 with keys 5 and 6 and values 1.1
                                // and 0.9 gives {5=1.1, 6=0.9}.
                                base.attackerAttackSpeedModifier = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.attackerAttackSpeedModifier).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                // Defender attack speed modifier, read right after the attacker
                                // map.
                                base.defenderAttackSpeedModifier = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.defenderAttackSpeedModifier).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                // Cooldown reduction, read in the same count, keys, values order;
                                // count 0 consumes only the count.
                                base.attackerCooldownReduction = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.attackerCooldownReduction).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                // Defender cooldown reduction, before the two shield pairs.
                                base.defenderCooldownReduction = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.defenderCooldownReduction).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                // Larger shields; the default branch keeps AttackBase's initial
                                // map, whatever AttackBase's constructor puts there.
                                base.attackerLargerShields = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.attackerLargerShields).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                // Defender larger shields, same shape as the attacker map.
                                base.defenderLargerShields = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.defenderLargerShields).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                // Longer shields; count 1 with key 0 and value 2.5 gives {0=2.5}.
                                base.attackerLongerShields = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.attackerLongerShields).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                // Defender longer shields, read before the crit damage bonus pair.
                                base.defenderLongerShields = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.defenderLongerShields).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                // Crit damage bonus, float-valued like the rest of this run.
                                base.attackerCritDamageBonus = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.attackerCritDamageBonus).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                // Defender crit damage bonus; repeated keys keep the last value.
                                base.defenderCritDamageBonus = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.defenderCritDamageBonus).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                // Energy gain, the second to last pair before the AttackBase scope
                                // closes.
                                base.attackerEnergyGain = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.attackerEnergyGain).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                // Defender energy gain, followed only by the magic vamp pair.
                                base.defenderEnergyGain = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.defenderEnergyGain).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                // Magic vamp is the last attacker map; the defender map after it
                                // is the final AttackBase sub-field read here.
                                base.attackerMagicVamp = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.attackerMagicVamp).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                // Last AttackBase sub-field; after it endNested closes the scope
                                // opened before outcome.
                                base.defenderMagicVamp = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.defenderMagicVamp).put(keys.get(index), values.get(index));
                                }
                                break;
                            }
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Reached only when no sub-field answered STOP, so this endNested always pairs
                    // with the beginNested at the start of the READ case.
                    in.endNested();
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        // true also when base was absent or skipped, in which case the previous AttackBase stays
        // in place.
        return true;
    }

    // Reads the nested HeroLineup of the attacker; returns false when reading has to stop.
    protected boolean innerReadFieldAttackerHeroes(PacketReader in) throws IOException {
        // With no data left, attackerHeroes keeps its current object and the method reports
        // success.
        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
                case READ:
                    in.beginNested();
                    // A fresh HeroLineup is installed before its sub-fields, so an omitted heroes
                    // list or mercenaryType takes HeroLineup's own initial value.
                    attackerHeroes = new HeroLineup();
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                // The hero count comes from unpackSize and sets how many ordinals
                                // follow on the wire.
                                int heroCount = CommonUtils.unpackSize(in);
                                // Initial capacity is the smaller of the count and available(): a
                                // count of 1000 with 20 left reserves 20 slots. The loop still
                                // runs the full count and the list grows as needed.
                                attackerHeroes.heroes = new ArrayList<>(Math.min(heroCount, in.available()));
                                for (int index = 0; index < heroCount; index++) {
                                    int ordinal = CommonUtils.unpackInt(in);
                                    // Out-of-range ordinals become UnitType.DEFAULT, so the list
                                    // always ends with exactly count entries even when some values
                                    // are unknown.
                                    UnitType unitType = ordinal >= 0 && ordinal < UnitType.valuesCached().length
                                            ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
                                    attackerHeroes.heroes.add(unitType);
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                // One UnitType ordinal after the hero list, with the same DEFAULT
                                // fallback as the heroes.
                                int ordinal = CommonUtils.unpackInt(in);
                                attackerHeroes.mercenaryType = ordinal >= 0
                                        && ordinal < UnitType.valuesCached().length
                                        ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
                                break;
                            }
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Closes the HeroLineup scope; a STOP on either sub-field returns before this
                    // is reached.
                    in.endNested();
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
     * Reads defenderHeroes in the column layout. Only the lineup count and the per-lineup hero counts
     * come first. The Lineup and HeroData objects are then created empty and filled one field
     * column at a time. Example: two lineups of 3 and 1 heroes give a type column of 4 ints, in
     * the order o0h0, o0h1, o0h2, o1h0. A missing column leaves that field as the object's
     * constructor set it. A STOP at any depth returns false at once, without calling exitNested
     * for the scopes already entered.
     */
    protected boolean innerReadFieldDefenderHeroes(PacketReader in) throws IOException {
        // Nothing left in the stream: defenderHeroes keeps its current list and the method returns
        // true.
        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
                case READ: {
                    // Opens the defenderHeroes scope before the lineup count; writeData likewise
                    // calls beginNested before writing that count.
                    in.beginNested();
                    int tempOuterSize = 0;
                    // The lineup count has no shouldReadNext of its own; it is part of the same
                    // READ as the field.
                    tempOuterSize = CommonUtils.unpackSize(in);
                    // Negative counts and counts above available() throw IOException before any
                    // allocation. With available() at 12, 13 is rejected and 12 accepted.
                    if (tempOuterSize < 0 || tempOuterSize > in.available()) {
                        throw new IOException("Invalid list size: " + tempOuterSize);
                    }
                    // The old list is replaced, not cleared, so a caller still holding it keeps
                    // the previous lineups.
                    this.defenderHeroes = new ArrayList<>(tempOuterSize);
                    // Blank Lineups come first so that each later column can fill them in list
                    // order.
                    for (int i = 0; i < tempOuterSize; ++i) {
                        Lineup newLineup = new Lineup();
                        this.defenderHeroes.add(newLineup);
                    }
                    // -------------------- lineup --------------------
                    if (in.available() != 0) {
                        // The per-lineup hero counts form their own field with a second scope.
                        // Every hero column sits inside this READ case, so if the counts are
                        // skipped, all hero columns are skipped too and each Lineup keeps its
                        // constructor's lineup.
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                // Second scope, holding the counts and all hero columns; it closes
                                // after the runes column.
                                in.beginNested();
                                int tempInnerSize = 0;
                                int tempHeroTotal = 0;
                                // Counts arrive one per lineup, in list order, before any hero
                                // value.
                                for (Lineup o : this.defenderHeroes) {
                                    tempInnerSize = CommonUtils.unpackSize(in);
                                    // The bound is reduced by heroes already counted. If
                                    // available() is 10 when the first count 4 is checked,
                                    // tempHeroTotal becomes 4; if 9 remain after the second count
                                    // is read, that count may be at most 5.
                                    if (tempInnerSize < 0 || tempInnerSize > in.available() - tempHeroTotal) {
                                        throw new IOException("Invalid list size: " + tempInnerSize);
                                    }
                                    tempHeroTotal += tempInnerSize;
                                    // Each lineup gets a new list of blank HeroData sized exactly
                                    // to its count.
                                    o.lineup = new ArrayList<>(tempInnerSize);
                                    for (int i2 = 0; i2 < tempInnerSize; ++i2) {
                                        HeroData newHero = new HeroData();
                                        o.lineup.add(newHero);
                                    }
                                }
                                // -------------------- type --------------------
                                if (in.available() != 0) {
                                    // One ordinal per hero across all lineups. This switch has no
                                    // default, so any answer besides READ and STOP falls through
                                    // and leaves the types at HeroData's initial value.
                                    switch (shouldReadNext(16, in)) {
                                        case READ: {
                                            int tempUnpackedValue = 0;
                                            for (Lineup o : this.defenderHeroes) {
                                                for (HeroData f : o.lineup) {
                                                    tempUnpackedValue = CommonUtils.unpackInt(in);
                                                    // Negative and too-large ordinals both map to
                                                    // UnitType.DEFAULT.
                                                    f.type = (tempUnpackedValue < 0 || tempUnpackedValue >= UnitType.valuesCached().length ? UnitType.DEFAULT : UnitType.valuesCached()[tempUnpackedValue]);
                                                }
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                    }
                                }

                                // -------------------- rarity --------------------
                                if (in.available() != 0) {
                                    // Rarity in the same flat hero order as type; position n in
                                    // every hero column is the n-th hero overall.
                                    switch (shouldReadNext(16, in)) {
                                        case READ: {
                                            int tempUnpackedValue = 0;
                                            for (Lineup o : this.defenderHeroes) {
                                                for (HeroData f : o.lineup) {
                                                    tempUnpackedValue = CommonUtils.unpackInt(in);
                                                    // If valuesCached() had 6 entries, ordinal 6 would
                                                    // become Rarity.DEFAULT.
                                                    f.rarity = (tempUnpackedValue < 0 || tempUnpackedValue >= Rarity.valuesCached().length ? Rarity.DEFAULT : Rarity.valuesCached()[tempUnpackedValue]);
                                                }
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                    }
                                }

                                // -------------------- level --------------------
                                if (in.available() != 0) {
                                    // Level, eXP and stars are stored raw, one int per hero, with
                                    // no bounds check.
                                    switch (shouldReadNext(16, in)) {
                                        case READ: {
                                            int tempUnpackedValue = 0;
                                            for (Lineup o : this.defenderHeroes) {
                                                for (HeroData f : o.lineup) {
                                                    tempUnpackedValue = CommonUtils.unpackInt(in);
                                                    f.level = tempUnpackedValue;
                                                }
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                    }
                                }

                                // -------------------- eXP --------------------
                                if (in.available() != 0) {
                                    // Flat order example: lineups of 2 and 1 heroes read eXP for
                                    // heroes 0 and 1 of the first lineup, then hero 0 of the
                                    // second.
                                    switch (shouldReadNext(16, in)) {
                                        case READ: {
                                            int tempUnpackedValue = 0;
                                            for (Lineup o : this.defenderHeroes) {
                                                for (HeroData f : o.lineup) {
                                                    tempUnpackedValue = CommonUtils.unpackInt(in);
                                                    f.eXP = tempUnpackedValue;
                                                }
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                    }
                                }

                                // -------------------- stars --------------------
                                if (in.available() != 0) {
                                    switch (shouldReadNext(16, in)) {
                                        case READ: {
                                            int tempUnpackedValue = 0;
                                            for (Lineup o : this.defenderHeroes) {
                                                for (HeroData f : o.lineup) {
                                                    tempUnpackedValue = CommonUtils.unpackInt(in);
                                                    f.stars = tempUnpackedValue;
                                                }
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                    }
                                }

                                // -------------------- skills --------------------
                                if (in.available() != 0) {
                                    // skills uses three passes over all heroes: every skill count,
                                    // then every SkillType key, then every int value. Heroes with
                                    // 2 and 1 skills read 2, 1, k00, k01, k10, v00, v01, v10.
                                    switch (shouldReadNext(16, in)) {
                                        case READ: {
                                            List<Integer> sizes = new ArrayList<>();
                                            for (Lineup o : this.defenderHeroes) {
                                                for (HeroData h : o.lineup) {
                                                    // A new EnumMap per hero replaces what HeroData's
                                                    // constructor set, even when that hero's count is 0.
                                                    h.skills = new EnumMap<>(SkillType.class);
                                                    sizes.add(CommonUtils.unpackSize(in));
                                                }
                                            }
                                            List<List<SkillType>> keys = new ArrayList<>();

                                            // index is the flat hero position, the same order in
                                            // which sizes was filled.
                                            int index = 0, size = 0, tempUnpackedValue = 0;
                                            SkillType tempEnumValue;
                                            for (Lineup o : this.defenderHeroes) {
                                                for (HeroData h : o.lineup) {
                                                    keys.add(new ArrayList<SkillType>());
                                                    size = sizes.get(index);
                                                    for (int i = 0; i < size; ++i) {
                                                        tempUnpackedValue = CommonUtils.unpackInt(in);
                                                        // Unknown ordinals become SkillType.DEFAULT; several
                                                        // of them in one hero collapse into one entry
                                                        // holding the value paired last.
                                                        tempEnumValue = (tempUnpackedValue < 0 || tempUnpackedValue >= SkillType.valuesCached().length ? SkillType.DEFAULT : SkillType.valuesCached()[tempUnpackedValue]);
                                                        keys.get(index).add(tempEnumValue);
                                                    }
                                                    ++index;
                                                }
                                            }
                                            List<List<Integer>> values = new ArrayList<>();

                                            // index restarts because the value pass walks the
                                            // heroes again in the same order.
                                            index = 0;
                                            Integer tempUnpackedValue2 = 0;
                                            for (Lineup o : this.defenderHeroes) {
                                                for (HeroData h : o.lineup) {
                                                    values.add(new ArrayList<Integer>());
                                                    size = sizes.get(index);
                                                    for (int i = 0; i < size; ++i) {
                                                        tempUnpackedValue2 = CommonUtils.unpackInt(in);
                                                        values.get(index).add(tempUnpackedValue2);
                                                    }
                                                    ++index;
                                                }
                                            }
                                            index = 0;
                                            for (Lineup o : this.defenderHeroes) {
                                                for (HeroData h : o.lineup) {
                                                    List<SkillType> keys2 = keys.get(index);
                                                    List<Integer> values2 = values.get(index);
                                                    size = sizes.get(index);
                                                    for (int i = 0; i < size; ++i) {
                                                        // Key i and value i of one hero pair up; both lists
                                                        // hold that hero's count of elements.
                                                        h.skills.put(keys2.get(i), values2.get(i));
                                                    }
                                                    ++index;
                                                }
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                    }
                                }

                                // -------------------- items --------------------
                                if (in.available() != 0) {
                                    // items adds a nested scope for its values: counts,
                                    // HeroEquipSlot keys, then beginNested, the EquippedItemData
                                    // columns type, stars, totalPoints and enchantMaterialPoints,
                                    // endNested, and finally pairing into each hero's EnumMap.
                                    switch (shouldReadNext(16, in)) {
                                        case READ: {
                                            List<Integer> sizes = new ArrayList<>();
                                            for (Lineup o : this.defenderHeroes) {
                                                for (HeroData h : o.lineup) {
                                                    // Each hero's map is replaced before its count is
                                                    // read, so a hero with count 0 ends with an empty
                                                    // map.
                                                    h.items = new EnumMap<>(HeroEquipSlot.class);
                                                    sizes.add(CommonUtils.unpackSize(in));
                                                }
                                            }
                                            List<List<HeroEquipSlot>> keys = new ArrayList<>();

                                            int index = 0, size = 0, tempUnpackedValue = 0;
                                            HeroEquipSlot tempEnumValue;
                                            for (Lineup o : this.defenderHeroes) {
                                                for (HeroData h : o.lineup) {
                                                    keys.add(new ArrayList<HeroEquipSlot>());
                                                    size = sizes.get(index);
                                                    for (int i = 0; i < size; ++i) {
                                                        tempUnpackedValue = CommonUtils.unpackInt(in);
                                                        // Unknown slot ordinals fall back to
                                                        // HeroEquipSlot.ONE, not to a DEFAULT constant.
                                                        tempEnumValue = (tempUnpackedValue < 0 || tempUnpackedValue >= HeroEquipSlot.valuesCached().length ? HeroEquipSlot.ONE : HeroEquipSlot.valuesCached()[tempUnpackedValue]);
                                                        keys.get(index).add(tempEnumValue);
                                                    }
                                                    ++index;
                                                }
                                            }
                                            List<List<EquippedItemData>> values = new ArrayList<>();
                                            // Opens the item scope after the slot keys, the same
                                            // point at which writeData calls beginNested.
                                            in.beginNested();

                                            index = 0;
                                            EquippedItemData tempObjectValue = null;
                                            // One list of blank EquippedItemData per hero, in flat
                                            // hero order, so values.get(index) finds a hero's
                                            // items by position.
                                            for (Lineup o : this.defenderHeroes) {
                                                for (HeroData h : o.lineup) {
                                                    values.add(new ArrayList<EquippedItemData>());
                                                    size = sizes.get(index);
                                                    for (int i = 0; i < size; ++i) {
                                                        tempObjectValue = new EquippedItemData();
                                                        values.get(index).add(tempObjectValue);
                                                    }
                                                    ++index;
                                                }
                                            }
                                            // -------------------- type --------------------
                                            if (in.available() != 0) {
                                                // index counts heroes, not items: it advances once
                                                // per hero after that hero's items. Heroes with 2, 0
                                                // and 1 items read three ordinals, two under index 0
                                                // and one under index 2.
                                                switch (shouldReadNext(16, in)) {
                                                    case READ: {
                                                        index = 0;
                                                        int tempUnpackedValue2 = 0;
                                                        for (Lineup o : this.defenderHeroes) {
                                                            for (HeroData h : o.lineup) {
                                                                for (EquippedItemData f : values.get(index)) {
                                                                    tempUnpackedValue2 = CommonUtils.unpackInt(in);
                                                                    // ItemType.DEFAULT replaces any out-of-range
                                                                    // ordinal.
                                                                    f.type = (tempUnpackedValue2 < 0 || tempUnpackedValue2 >= ItemType.valuesCached().length ? ItemType.DEFAULT : ItemType.valuesCached()[tempUnpackedValue2]);
                                                                }
                                                                ++index;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }

                                            // -------------------- stars --------------------
                                            if (in.available() != 0) {
                                                // Item stars, then totalPoints and
                                                // enchantMaterialPoints, are raw ints per item in
                                                // the same item order as type.
                                                switch (shouldReadNext(16, in)) {
                                                    case READ: {
                                                        index = 0;
                                                        int tempUnpackedValue2 = 0;
                                                        for (Lineup o : this.defenderHeroes) {
                                                            for (HeroData h : o.lineup) {
                                                                for (EquippedItemData f : values.get(index)) {
                                                                    tempUnpackedValue2 = CommonUtils.unpackInt(in);
                                                                    f.stars = tempUnpackedValue2;
                                                                }
                                                                ++index;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }

                                            // -------------------- totalPoints --------------------
                                            if (in.available() != 0) {
                                                switch (shouldReadNext(16, in)) {
                                                    case READ: {
                                                        index = 0;
                                                        int tempUnpackedValue2 = 0;
                                                        for (Lineup o : this.defenderHeroes) {
                                                            for (HeroData h : o.lineup) {
                                                                for (EquippedItemData f : values.get(index)) {
                                                                    tempUnpackedValue2 = CommonUtils.unpackInt(in);
                                                                    f.totalPoints = tempUnpackedValue2;
                                                                }
                                                                ++index;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }

                                            // -------------------- enchantMaterialPoints --------------------
                                            if (in.available() != 0) {
                                                switch (shouldReadNext(16, in)) {
                                                    case READ: {
                                                        index = 0;
                                                        int tempUnpackedValue2 = 0;
                                                        for (Lineup o : this.defenderHeroes) {
                                                            for (HeroData h : o.lineup) {
                                                                for (EquippedItemData f : values.get(index)) {
                                                                    tempUnpackedValue2 = CommonUtils.unpackInt(in);
                                                                    f.enchantMaterialPoints = tempUnpackedValue2;
                                                                }
                                                                ++index;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            // Closes the item scope; reached only if no item
                                            // column answered STOP.
                                            in.endNested();
                                            index = 0;

                                            size = 0;
                                            List<HeroEquipSlot> keys2 = null;
                                            List<EquippedItemData> values2 = null;
                                            for (Lineup o : this.defenderHeroes) {
                                                for (HeroData h : o.lineup) {
                                                    keys2 = keys.get(index);
                                                    values2 = values.get(index);
                                                    size = sizes.get(index);
                                                    for (int i = 0; i < size; ++i) {
                                                        // Slot i of a hero pairs with item i; a slot
                                                        // repeated within one hero keeps only the later
                                                        // item.
                                                        h.items.put(keys2.get(i), values2.get(i));
                                                    }
                                                    ++index;
                                                }
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                    }
                                }

                                // -------------------- heroNum --------------------
                                if (in.available() != 0) {
                                    // heroNum comes after items and before modePersistentData, one
                                    // int per hero.
                                    switch (shouldReadNext(16, in)) {
                                        case READ: {
                                            int tempUnpackedValue = 0;
                                            for (Lineup o : this.defenderHeroes) {
                                                for (HeroData f : o.lineup) {
                                                    tempUnpackedValue = CommonUtils.unpackInt(in);
                                                    f.heroNum = tempUnpackedValue;
                                                }
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                    }
                                }

                                // -------------------- modePersistentData --------------------
                                if (in.available() != 0) {
                                    // modePersistentData maps GameMode to HeroBattleData per hero
                                    // and is read like items: counts, GameMode keys, then a scope
                                    // of HeroBattleData columns.
                                    switch (shouldReadNext(16, in)) {
                                        case READ: {
                                            List<Integer> sizes = new ArrayList<>();
                                            for (Lineup o : this.defenderHeroes) {
                                                for (HeroData h : o.lineup) {
                                                    h.modePersistentData = new EnumMap<>(GameMode.class);
                                                    sizes.add(CommonUtils.unpackSize(in));
                                                }
                                            }
                                            List<List<GameMode>> keys = new ArrayList<>();

                                            int index = 0, size = 0, tempUnpackedValue = 0;
                                            GameMode tempEnumValue;
                                            for (Lineup o : this.defenderHeroes) {
                                                for (HeroData h : o.lineup) {
                                                    keys.add(new ArrayList<GameMode>());
                                                    size = sizes.get(index);
                                                    for (int i = 0; i < size; ++i) {
                                                        tempUnpackedValue = CommonUtils.unpackInt(in);
                                                        // Unknown game mode ordinals become
                                                        // GameMode.CAMPAIGN.
                                                        tempEnumValue = (tempUnpackedValue < 0 || tempUnpackedValue >= GameMode.valuesCached().length ? GameMode.CAMPAIGN : GameMode.valuesCached()[tempUnpackedValue]);
                                                        keys.get(index).add(tempEnumValue);
                                                    }
                                                    ++index;
                                                }
                                            }
                                            List<List<HeroBattleData>> values = new ArrayList<>();
                                            // Opens the HeroBattleData scope after the mode keys.
                                            in.beginNested();

                                            index = 0;
                                            HeroBattleData tempObjectValue = null;
                                            for (Lineup o : this.defenderHeroes) {
                                                for (HeroData h : o.lineup) {
                                                    values.add(new ArrayList<HeroBattleData>());
                                                    size = sizes.get(index);
                                                    for (int i = 0; i < size; ++i) {
                                                        tempObjectValue = new HeroBattleData();
                                                        values.get(index).add(tempObjectValue);
                                                    }
                                                    ++index;
                                                }
                                            }
                                            // -------------------- unit type (tag 32, read but not stored) --------------------
                                            if (in.available() != 0) {
                                                // Requested with 32 instead of 16. On READ one int
                                                // per HeroBattleData is consumed, keeping the
                                                // columns after it aligned, while the result stays
                                                // in the local.
                                                switch (shouldReadNext(32, in)) {
                                                    case READ: {
                                                        index = 0;
                                                        int tempUnpackedValue2 = 0;
                                                        UnitType tempEnumValue2 = UnitType.DEFAULT;
                                                        for (Lineup o : this.defenderHeroes) {
                                                            for (HeroData h : o.lineup) {
                                                                for (HeroBattleData f : values.get(index)) {
                                                                    tempUnpackedValue2 = CommonUtils.unpackInt(in);
                                                                    tempEnumValue2 = (tempUnpackedValue2 < 0 ? UnitType.DEFAULT : tempUnpackedValue2 >= UnitType.valuesCached().length ? UnitType.DEFAULT : UnitType.valuesCached()[tempUnpackedValue2]);
                                                                }

                                                                ++index;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }

                                            // -------------------- health --------------------
                                            if (in.available() != 0) {
                                                // Health, then energy, one raw int per
                                                // HeroBattleData in flat order.
                                                switch (shouldReadNext(16, in)) {
                                                    case READ: {
                                                        index = 0;
                                                        int tempUnpackedValue2 = 0;
                                                        for (Lineup o : this.defenderHeroes) {
                                                            for (HeroData h : o.lineup) {
                                                                for (HeroBattleData f : values.get(index)) {
                                                                    tempUnpackedValue2 = CommonUtils.unpackInt(in);
                                                                    f.health = tempUnpackedValue2;
                                                                }
                                                                ++index;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }

                                            // -------------------- energy --------------------
                                            if (in.available() != 0) {
                                                switch (shouldReadNext(16, in)) {
                                                    case READ: {
                                                        index = 0;
                                                        int tempUnpackedValue2 = 0;
                                                        for (Lineup o : this.defenderHeroes) {
                                                            for (HeroData h : o.lineup) {
                                                                for (HeroBattleData f : values.get(index)) {
                                                                    tempUnpackedValue2 = CommonUtils.unpackInt(in);
                                                                    f.energy = tempUnpackedValue2;
                                                                }
                                                                ++index;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }

                                            // -------------------- extra --------------------
                                            if (in.available() != 0) {
                                                // extra is a map inside each HeroBattleData, read
                                                // one level deeper with the same three passes:
                                                // counts per battle entry, HeroBattleDataExtraType
                                                // keys, string values. index_p2 numbers battle
                                                // entries across all heroes; index still numbers
                                                // heroes.
                                                switch (shouldReadNext(16, in)) {
                                                    case READ: {
                                                        index = 0;
                                                        List<Integer> sizes_p2 = new ArrayList<>();
                                                        for (Lineup o : this.defenderHeroes) {
                                                            for (HeroData h : o.lineup) {
                                                                for (HeroBattleData f : values.get(index)) {
                                                                    f.extra = new EnumMap<>(HeroBattleDataExtraType.class);
                                                                    // Two heroes with two modes and one mode give three
                                                                    // battle entries; counts 1, 0, 2 then read three
                                                                    // keys and three strings, the last two belonging to
                                                                    // the third entry.
                                                                    sizes_p2.add(CommonUtils.unpackSize(in));
                                                                }
                                                                ++index;
                                                            }
                                                        }
                                                        List<List<HeroBattleDataExtraType>> keys_p2 = new ArrayList<>();

                                                        index = 0;
                                                        int index_p2 = 0, size_p2 = 0, tempUnpackedValue_p2 = 0;
                                                        HeroBattleDataExtraType tempEnumValue_p2;
                                                        for (Lineup o : this.defenderHeroes) {
                                                            for (HeroData h : o.lineup) {
                                                                for (HeroBattleData f : values.get(index)) {
                                                                    keys_p2.add(new ArrayList<HeroBattleDataExtraType>());
                                                                    size_p2 = sizes_p2.get(index_p2);
                                                                    for (int i_p2 = 0; i_p2 < size_p2; ++i_p2) {
                                                                        tempUnpackedValue_p2 = CommonUtils.unpackInt(in);
                                                                        // Unknown extra-type ordinals become
                                                                        // HeroBattleDataExtraType.DEFAULT.
                                                                        tempEnumValue_p2 = (tempUnpackedValue_p2 < 0 || tempUnpackedValue_p2 >= HeroBattleDataExtraType.valuesCached().length ? HeroBattleDataExtraType.DEFAULT : HeroBattleDataExtraType.valuesCached()[tempUnpackedValue_p2]);
                                                                        keys_p2.get(index_p2).add(tempEnumValue_p2);
                                                                    }
                                                                    ++index_p2;
                                                                }
                                                                ++index;
                                                            }
                                                        }
                                                        List<List<String>> values_p2 = new ArrayList<>();

                                                        // Both counters restart so the string pass visits
                                                        // battle entries in the key pass's order.
                                                        index = 0;
                                                        index_p2 = 0;
                                                        for (Lineup o : this.defenderHeroes) {
                                                            for (HeroData h : o.lineup) {
                                                                for (HeroBattleData f : values.get(index)) {
                                                                    values_p2.add(new ArrayList<String>());
                                                                    size_p2 = sizes_p2.get(index_p2);
                                                                    for (int i_p2 = 0; i_p2 < size_p2; ++i_p2) {
                                                                        values_p2.get(index_p2).add(CommonUtils.unpackString(in));
                                                                    }
                                                                    ++index_p2;
                                                                }
                                                                ++index;
                                                            }
                                                        }
                                                        index = 0;
                                                        index_p2 = 0;
                                                        for (Lineup o : this.defenderHeroes) {
                                                            for (HeroData h : o.lineup) {
                                                                for (HeroBattleData f : values.get(index)) {
                                                                    List<HeroBattleDataExtraType> keys2_p2 = keys_p2.get(index_p2);
                                                                    List<String> values2_p2 = values_p2.get(index_p2);
                                                                    size_p2 = sizes_p2.get(index_p2);
                                                                    for (int i_p2 = 0; i_p2 < size_p2; ++i_p2) {
                                                                        // Extra key i pairs with string i of the same battle
                                                                        // entry.
                                                                        f.extra.put(keys2_p2.get(i_p2), values2_p2.get(i_p2));
                                                                    }
                                                                    ++index_p2;
                                                                }
                                                                ++index;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            // Closes the HeroBattleData scope, after which modes
                                            // pair with battle data per hero.
                                            in.endNested();
                                            index = 0;

                                            size = 0;
                                            List<GameMode> keys2 = null;
                                            List<HeroBattleData> values2 = null;
                                            for (Lineup o : this.defenderHeroes) {
                                                for (HeroData h : o.lineup) {
                                                    keys2 = keys.get(index);
                                                    values2 = values.get(index);
                                                    size = sizes.get(index);
                                                    for (int i = 0; i < size; ++i) {
                                                        // A mode repeated within one hero keeps only its
                                                        // later HeroBattleData.
                                                        h.modePersistentData.put(keys2.get(i), values2.get(i));
                                                    }
                                                    ++index;
                                                }
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                    }
                                }

                                // -------------------- isMercenary --------------------
                                if (in.available() != 0) {
                                    // One boolean per hero; isLegendary follows with the same
                                    // shape.
                                    switch (shouldReadNext(16, in)) {
                                        case READ: {
                                            boolean tempUnpackedValue = false;
                                            for (Lineup o : this.defenderHeroes) {
                                                for (HeroData f : o.lineup) {
                                                    tempUnpackedValue = CommonUtils.unpackBoolean(in);
                                                    f.isMercenary = tempUnpackedValue;
                                                }
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                    }
                                }

                                // -------------------- isLegendary --------------------
                                if (in.available() != 0) {
                                    switch (shouldReadNext(16, in)) {
                                        case READ: {
                                            boolean tempUnpackedValue = false;
                                            for (Lineup o : this.defenderHeroes) {
                                                for (HeroData f : o.lineup) {
                                                    tempUnpackedValue = CommonUtils.unpackBoolean(in);
                                                    f.isLegendary = tempUnpackedValue;
                                                }
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                    }
                                }

                                // -------------------- skin --------------------
                                if (in.available() != 0) {
                                    switch (shouldReadNext(16, in)) {
                                        case READ: {
                                            int tempUnpackedValue = 0;
                                            for (Lineup o : this.defenderHeroes) {
                                                for (HeroData f : o.lineup) {
                                                    tempUnpackedValue = CommonUtils.unpackInt(in);
                                                    // The skin is stored as an ItemType and falls back
                                                    // to ItemType.DEFAULT for unknown ordinals.
                                                    f.skin = (tempUnpackedValue < 0 || tempUnpackedValue >= ItemType.valuesCached().length ? ItemType.DEFAULT : ItemType.valuesCached()[tempUnpackedValue]);
                                                }
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                    }
                                }

                                // -------------------- runes --------------------
                                if (in.available() != 0) {
                                    // runes is the deepest field: per hero an EnumMap from
                                    // RuneEquipSlot to RuneData, and each RuneData holds a bonuses
                                    // map of String to RuneBonusData read in a scope of its own.
                                    switch (shouldReadNext(16, in)) {
                                        case READ: {
                                            List<Integer> sizes = new ArrayList<>();
                                            for (Lineup o : this.defenderHeroes) {
                                                for (HeroData h : o.lineup) {
                                                    h.runes = new EnumMap<>(RuneEquipSlot.class);
                                                    sizes.add(CommonUtils.unpackSize(in));
                                                }
                                            }
                                            List<List<RuneEquipSlot>> keys = new ArrayList<>();

                                            int index = 0, size = 0, tempUnpackedValue = 0;
                                            RuneEquipSlot tempEnumValue;
                                            for (Lineup o : this.defenderHeroes) {
                                                for (HeroData h : o.lineup) {
                                                    keys.add(new ArrayList<RuneEquipSlot>());
                                                    size = sizes.get(index);
                                                    for (int i = 0; i < size; ++i) {
                                                        tempUnpackedValue = CommonUtils.unpackInt(in);
                                                        // Unknown rune slot ordinals fall back to
                                                        // RuneEquipSlot.DEFAULT.
                                                        tempEnumValue = (tempUnpackedValue < 0 || tempUnpackedValue >= RuneEquipSlot.valuesCached().length ? RuneEquipSlot.DEFAULT : RuneEquipSlot.valuesCached()[tempUnpackedValue]);
                                                        keys.get(index).add(tempEnumValue);
                                                    }
                                                    ++index;
                                                }
                                            }
                                            List<List<RuneData>> values = new ArrayList<>();
                                            // Opens the RuneData scope after the slot keys; it
                                            // closes after fusionPoints.
                                            in.beginNested();

                                            index = 0;
                                            RuneData tempObjectValue = null;
                                            for (Lineup o : this.defenderHeroes) {
                                                for (HeroData h : o.lineup) {
                                                    values.add(new ArrayList<RuneData>());
                                                    size = sizes.get(index);
                                                    for (int i = 0; i < size; ++i) {
                                                        tempObjectValue = new RuneData();
                                                        values.get(index).add(tempObjectValue);
                                                    }
                                                    ++index;
                                                }
                                            }
                                            // -------------------- iD --------------------
                                            if (in.available() != 0) {
                                                // Rune ids are longs read with unpackLong, one per
                                                // rune in flat order across heroes.
                                                switch (shouldReadNext(16, in)) {
                                                    case READ: {
                                                        index = 0;
                                                        long tempUnpackedValue2 = 0L;
                                                        for (Lineup o : this.defenderHeroes) {
                                                            for (HeroData h : o.lineup) {
                                                                for (RuneData f : values.get(index)) {
                                                                    tempUnpackedValue2 = CommonUtils.unpackLong(in);
                                                                    f.iD = tempUnpackedValue2;
                                                                }
                                                                ++index;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }

                                            // -------------------- type --------------------
                                            if (in.available() != 0) {
                                                switch (shouldReadNext(16, in)) {
                                                    case READ: {
                                                        index = 0;
                                                        int tempUnpackedValue2 = 0;
                                                        for (Lineup o : this.defenderHeroes) {
                                                            for (HeroData h : o.lineup) {
                                                                for (RuneData f : values.get(index)) {
                                                                    tempUnpackedValue2 = CommonUtils.unpackInt(in);
                                                                    // RuneSetType.DEFAULT for unknown set ordinals.
                                                                    f.type = (tempUnpackedValue2 < 0 || tempUnpackedValue2 >= RuneSetType.valuesCached().length ? RuneSetType.DEFAULT : RuneSetType.valuesCached()[tempUnpackedValue2]);
                                                                }
                                                                ++index;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }

                                            // -------------------- slot --------------------
                                            if (in.available() != 0) {
                                                switch (shouldReadNext(16, in)) {
                                                    case READ: {
                                                        index = 0;
                                                        int tempUnpackedValue2 = 0;
                                                        for (Lineup o : this.defenderHeroes) {
                                                            for (HeroData h : o.lineup) {
                                                                for (RuneData f : values.get(index)) {
                                                                    tempUnpackedValue2 = CommonUtils.unpackInt(in);
                                                                    // The rune's own slot field is read separately from
                                                                    // the map keys, so the two can differ; the map is
                                                                    // keyed by the earlier key column.
                                                                    f.slot = (tempUnpackedValue2 < 0 || tempUnpackedValue2 >= RuneEquipSlot.valuesCached().length ? RuneEquipSlot.DEFAULT : RuneEquipSlot.valuesCached()[tempUnpackedValue2]);
                                                                }
                                                                ++index;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }

                                            // -------------------- rarity --------------------
                                            if (in.available() != 0) {
                                                switch (shouldReadNext(16, in)) {
                                                    case READ: {
                                                        index = 0;
                                                        int tempUnpackedValue2 = 0;
                                                        for (Lineup o : this.defenderHeroes) {
                                                            for (HeroData h : o.lineup) {
                                                                for (RuneData f : values.get(index)) {
                                                                    tempUnpackedValue2 = CommonUtils.unpackInt(in);
                                                                    // Rune rarity uses the same Rarity fallback as hero
                                                                    // rarity.
                                                                    f.rarity = (tempUnpackedValue2 < 0 || tempUnpackedValue2 >= Rarity.valuesCached().length ? Rarity.DEFAULT : Rarity.valuesCached()[tempUnpackedValue2]);
                                                                }
                                                                ++index;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }

                                            // -------------------- heroRestriction --------------------
                                            if (in.available() != 0) {
                                                switch (shouldReadNext(16, in)) {
                                                    case READ: {
                                                        index = 0;
                                                        int tempUnpackedValue2 = 0;
                                                        for (Lineup o : this.defenderHeroes) {
                                                            for (HeroData h : o.lineup) {
                                                                for (RuneData f : values.get(index)) {
                                                                    tempUnpackedValue2 = CommonUtils.unpackInt(in);
                                                                    // UnitType.DEFAULT for an unknown restriction
                                                                    // ordinal.
                                                                    f.heroRestriction = (tempUnpackedValue2 < 0 || tempUnpackedValue2 >= UnitType.valuesCached().length ? UnitType.DEFAULT : UnitType.valuesCached()[tempUnpackedValue2]);
                                                                }
                                                                ++index;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }

                                            // -------------------- level --------------------
                                            if (in.available() != 0) {
                                                switch (shouldReadNext(16, in)) {
                                                    case READ: {
                                                        index = 0;
                                                        int tempUnpackedValue2 = 0;
                                                        for (Lineup o : this.defenderHeroes) {
                                                            for (HeroData h : o.lineup) {
                                                                for (RuneData f : values.get(index)) {
                                                                    tempUnpackedValue2 = CommonUtils.unpackInt(in);
                                                                    // Rune level, and stars after it, are raw ints per
                                                                    // rune.
                                                                    f.level = tempUnpackedValue2;
                                                                }
                                                                ++index;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }

                                            // -------------------- stars --------------------
                                            if (in.available() != 0) {
                                                switch (shouldReadNext(16, in)) {
                                                    case READ: {
                                                        index = 0;
                                                        int tempUnpackedValue2 = 0;
                                                        for (Lineup o : this.defenderHeroes) {
                                                            for (HeroData h : o.lineup) {
                                                                for (RuneData f : values.get(index)) {
                                                                    tempUnpackedValue2 = CommonUtils.unpackInt(in);
                                                                    f.stars = tempUnpackedValue2;
                                                                }
                                                                ++index;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }

                                            // -------------------- bonuses --------------------
                                            if (in.available() != 0) {
                                                // bonuses repeats the three-pass shape per rune:
                                                // bonus counts, string names, then a scope whose
                                                // columns statType, bonusType and subLevel fill
                                                // RuneBonusData objects.
                                                switch (shouldReadNext(16, in)) {
                                                    case READ: {
                                                        index = 0;
                                                        List<Integer> sizes_p2 = new ArrayList<>();
                                                        for (Lineup o : this.defenderHeroes) {
                                                            for (HeroData h : o.lineup) {
                                                                for (RuneData f : values.get(index)) {
                                                                    // A HashMap of capacity 0 per rune; a bonus name
                                                                    // repeated within one rune keeps only the later
                                                                    // bonus.
                                                                    f.bonuses = new HashMap<String, RuneBonusData>(0);
                                                                    sizes_p2.add(CommonUtils.unpackSize(in));
                                                                }
                                                                ++index;
                                                            }
                                                        }
                                                        List<List<String>> keys_p2 = new ArrayList<>();

                                                        index = 0;
                                                        // index_p2 numbers runes across all heroes; index
                                                        // picks each hero's rune list from values.
                                                        int index_p2 = 0, size_p2 = 0;
                                                        for (Lineup o : this.defenderHeroes) {
                                                            for (HeroData h : o.lineup) {
                                                                for (RuneData f : values.get(index)) {
                                                                    keys_p2.add(new ArrayList<String>());
                                                                    size_p2 = sizes_p2.get(index_p2);
                                                                    for (int i_p2 = 0; i_p2 < size_p2; ++i_p2) {
                                                                        keys_p2.get(index_p2).add(CommonUtils.unpackString(in));
                                                                    }
                                                                    ++index_p2;
                                                                }
                                                                ++index;
                                                            }
                                                        }
                                                        List<List<RuneBonusData>> values_p2 = new ArrayList<>();
                                                        // Opens the bonus scope after all bonus names.
                                                        in.beginNested();

                                                        index = 0;
                                                        index_p2 = 0;
                                                        RuneBonusData tempObjectValue_p2 = null;
                                                        for (Lineup o : this.defenderHeroes) {
                                                            for (HeroData h : o.lineup) {
                                                                for (RuneData f : values.get(index)) {
                                                                    values_p2.add(new ArrayList<RuneBonusData>());
                                                                    size_p2 = sizes_p2.get(index_p2);
                                                                    for (int i_p2 = 0; i_p2 < size_p2; ++i_p2) {
                                                                        tempObjectValue_p2 = new RuneBonusData();
                                                                        values_p2.get(index_p2).add(tempObjectValue_p2);
                                                                    }
                                                                    ++index_p2;
                                                                }
                                                                ++index;
                                                            }
                                                        }
                                                        // -------------------- statType --------------------
                                                        if (in.available() != 0) {
                                                            switch (shouldReadNext(16, in)) {
                                                                case READ: {
                                                                    index = 0;
                                                                    index_p2 = 0;
                                                                    // The walk goes hero, rune, bonus: index_p2 advances
                                                                    // per rune and index per hero, so
                                                                    // values_p2.get(index_p2) is the current rune's
                                                                    // bonuses.
                                                                    String tempUnpackedValue3 = "";
                                                                    for (Lineup o_p2 : this.defenderHeroes) {
                                                                        for (HeroData h : o_p2.lineup) {
                                                                            for (RuneData f : values.get(index)) {
                                                                                for (RuneBonusData f_p2 : values_p2.get(index_p2)) {
                                                                                    tempUnpackedValue3 = CommonUtils.unpackString(in);
                                                                                    f_p2.statType = tempUnpackedValue3;
                                                                                }

                                                                                ++index_p2;
                                                                            }
                                                                            ++index;
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }

                                                        // -------------------- bonusType --------------------
                                                        if (in.available() != 0) {
                                                            switch (shouldReadNext(16, in)) {
                                                                case READ: {
                                                                    index = 0;
                                                                    index_p2 = 0;
                                                                    int tempUnpackedValue3 = 0;
                                                                    for (Lineup o_p2 : this.defenderHeroes) {
                                                                        for (HeroData h : o_p2.lineup) {
                                                                            for (RuneData f : values.get(index)) {
                                                                                for (RuneBonusData f_p2 : values_p2.get(index_p2)) {
                                                                                    tempUnpackedValue3 = CommonUtils.unpackInt(in);
                                                                                    // RuneBonusType.DEFAULT for unknown bonus ordinals.
                                                                                    f_p2.bonusType = (tempUnpackedValue3 < 0 || tempUnpackedValue3 >= RuneBonusType.valuesCached().length ? RuneBonusType.DEFAULT : RuneBonusType.valuesCached()[tempUnpackedValue3]);
                                                                                }

                                                                                ++index_p2;
                                                                            }
                                                                            ++index;
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }

                                                        // -------------------- subLevel --------------------
                                                        if (in.available() != 0) {
                                                            switch (shouldReadNext(16, in)) {
                                                                case READ: {
                                                                    index = 0;
                                                                    index_p2 = 0;
                                                                    int tempUnpackedValue3 = 0;
                                                                    for (Lineup o_p2 : this.defenderHeroes) {
                                                                        for (HeroData h : o_p2.lineup) {
                                                                            for (RuneData f : values.get(index)) {
                                                                                for (RuneBonusData f_p2 : values_p2.get(index_p2)) {
                                                                                    tempUnpackedValue3 = CommonUtils.unpackInt(in);
                                                                                    // subLevel is a raw int per bonus.
                                                                                    f_p2.subLevel = tempUnpackedValue3;
                                                                                }

                                                                                ++index_p2;
                                                                            }
                                                                            ++index;
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }
                                                        // Closes the bonus scope, after which names pair
                                                        // with RuneBonusData per rune.
                                                        in.endNested();
                                                        index = 0;
                                                        index_p2 = 0;

                                                        size_p2 = 0;
                                                        List<String> keys2_p2 = null;
                                                        List<RuneBonusData> values2_p2 = null;
                                                        for (Lineup o : this.defenderHeroes) {
                                                            for (HeroData h : o.lineup) {
                                                                for (RuneData f : values.get(index)) {
                                                                    keys2_p2 = keys_p2.get(index_p2);
                                                                    values2_p2 = values_p2.get(index_p2);
                                                                    size_p2 = sizes_p2.get(index_p2);
                                                                    for (int i_p2 = 0; i_p2 < size_p2; ++i_p2) {
                                                                        f.bonuses.put(keys2_p2.get(i_p2), values2_p2.get(i_p2));
                                                                    }
                                                                    ++index_p2;
                                                                }
                                                                ++index;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }

                                            // -------------------- fusionPoints --------------------
                                            if (in.available() != 0) {
                                                // fusionPoints is read after bonuses, outside the
                                                // bonus scope but still inside the RuneData scope.
                                                switch (shouldReadNext(16, in)) {
                                                    case READ: {
                                                        index = 0;
                                                        int tempUnpackedValue2 = 0;
                                                        for (Lineup o : this.defenderHeroes) {
                                                            for (HeroData h : o.lineup) {
                                                                for (RuneData f : values.get(index)) {
                                                                    tempUnpackedValue2 = CommonUtils.unpackInt(in);
                                                                    f.fusionPoints = tempUnpackedValue2;
                                                                }
                                                                ++index;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            // Closes the RuneData scope, after which slot keys
                                            // pair with RuneData per hero.
                                            in.endNested();
                                            index = 0;

                                            size = 0;
                                            List<RuneEquipSlot> keys2 = null;
                                            List<RuneData> values2 = null;
                                            for (Lineup o : this.defenderHeroes) {
                                                for (HeroData h : o.lineup) {
                                                    keys2 = keys.get(index);
                                                    values2 = values.get(index);
                                                    size = sizes.get(index);
                                                    for (int i = 0; i < size; ++i) {
                                                        // A slot repeated within one hero keeps its later
                                                        // RuneData.
                                                        h.runes.put(keys2.get(i), values2.get(i));
                                                    }
                                                    ++index;
                                                }
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                    }
                                }

                                // Closes the scope of the lineup-count field, opened before the
                                // hero counts.
                                in.endNested();
                                break;
                            }
                            case STOP:
                                return false;
                        }
                    }
                    // Pairs with the enterNested made for the defenderHeroes field. It runs whether or
                    // not the lineup column was present.
                    in.endNested();
                    break;
                }
                case STOP:
                    return false;
            }
        }

        // Also reached when the field was absent or answered neither READ nor STOP.
        return true;
    }

    /**
     * Reads the V1 layout: before each field an int from unpackInt must equal 0x2a, and the first
     * check that fails or finds no data ends the read, leaving that field and all later ones
     * unchanged. A mismatching marker is consumed all the same. recursive true, as the stream
     * constructor passes, skips only the first check; nested objects read themselves through
     * innerReadV1 with false.
     */
    public void innerReadV1(PacketReader reader, boolean recursive) throws IOException {
        // Called with false, a missing or mismatching first marker means nothing at all is read
        // and every field keeps its value.
        if ((recursive || (reader.available() != 0 && CommonUtils.unpackInt(reader) == 0x2a))) {
            {
                // A new AttackBase is created before it reads, so nothing from the previous one
                // survives.
                this.base = new AttackBase();
                this.base.innerReadV1(reader, false);
            }

            // Each nesting level guards one field; called with false and markers 42, 42 and then
            // 7, the read stops before defenderID with the 7 already consumed.
            if ((reader.available() != 0 && CommonUtils.unpackInt(reader) == 0x2a)) {


                this.attackerHeroes = new HeroLineup();
                this.attackerHeroes.innerReadV1(reader, false);

                if ((reader.available() != 0 && CommonUtils.unpackInt(reader) == 0x2a)) {


                    this.defenderID = CommonUtils.unpackLong(reader);

                    if ((reader.available() != 0 && CommonUtils.unpackInt(reader) == 0x2a)) {


                        this.lineupNum = CommonUtils.unpackInt(reader);

                        if ((reader.available() != 0 && CommonUtils.unpackInt(reader) == 0x2a)) {


                            this.stagesCleared = CommonUtils.unpackInt(reader);

                            if ((reader.available() != 0 && CommonUtils.unpackInt(reader) == 0x2a)) {


                                // The count comes from unpackInt, not unpackSize as in innerRead,
                                // and is bounded by available() the same way.
                                int count = CommonUtils.unpackInt(reader);
                                if (count < 0 || count > reader.available()) {
                                    throw new IOException("Invalid list size: " + count);
                                }

                                this.defenderHeroes = new ArrayList<>(count);
                                // Each Lineup decodes itself and is added once its innerReadV1
                                // returns.
                                for (int index = 0; (index < count); index = (index + 1)) {


                                    Lineup lineup = new Lineup();

                                    lineup.innerReadV1(reader, false);
                                    this.defenderHeroes.add(lineup);
                                }

                                // acceptBattle is only reached when every earlier marker matched.
                                if ((reader.available() != 0 && CommonUtils.unpackInt(reader) == 0x2a)) {


                                    this.acceptBattle = CommonUtils.unpackBoolean(reader);
                                }

                            }

                        }

                    }

                }

            }

        }
    }

    /**
     * Writes the current layout: 0x10 before each field, nested objects between beginNested and
     * endNested, and defenderHeroes as columns that walk lineups and then heroes in list order.
     * The six beginNested calls are balanced by six endNested calls, three of them in a row at the
     * end closing the rune, lineup-count and defenderHeroes scopes.
     */
    @Override
    public void writeData(final PacketWriter writer) throws IOException {

        // 0x10 is 16, the number innerRead passes to shouldReadNext for each field.
        writer.write(0x10);
        {
            // base writes its own contents inside this scope, the counterpart of the scope
            // innerReadFieldBase opens.
            writer.beginNested();
            this.base.writeData(writer);
            writer.endNested();
        }

        writer.write(0x10);
        {
            writer.beginNested();
            this.attackerHeroes.writeData(writer);
            writer.endNested();
        }

        writer.write(0x10);
        {
            // defenderID is packed as a long; lineupNum and stagesCleared below are packed as
            // ints.
            CommonUtils.packLong(writer, this.defenderID);
        }

        writer.write(0x10);
        {
            CommonUtils.packInt(writer, this.lineupNum);
        }

        writer.write(0x10);
        {
            CommonUtils.packInt(writer, this.stagesCleared);
        }

        writer.write(0x10);
        {

            // The defenderHeroes scope opens before the lineup count and stays open until after
            // the rune columns.
            writer.beginNested();

            // The count is packed with packInt; innerReadFieldDefenderHeroes reads it with
            // unpackSize and rejects values above available().
            CommonUtils.packInt(writer, this.defenderHeroes.size());
        }

        writer.write(0x10);
        {
            // Second scope for the per-lineup hero counts and all hero columns, closed just before
            // the defenderHeroes scope.
            writer.beginNested();

            for (Lineup list_item : this.defenderHeroes) {
                // One count per lineup, in list order, fixing how many values each hero column
                // below contains.
                CommonUtils.packInt(writer, list_item.lineup.size());
            }

        }
        writer.write(0x10);
        {

            for (Lineup list_item : this.defenderHeroes) {
                for (HeroData map_key : list_item.lineup) {
                    // Flat hero order, lineup by lineup, is the order the reader assigns values
                    // in; type.ordinal() needs every hero's type to be non-null.
                    CommonUtils.packInt(writer, map_key.type.ordinal());
                }
            }
        }

        writer.write(0x10);
        {

            for (Lineup list_item : this.defenderHeroes) {
                for (HeroData map_key : list_item.lineup) {
                    // Rarity ordinals per hero; as with type, a null rarity throws here.
                    CommonUtils.packInt(writer, map_key.rarity.ordinal());
                }
            }
        }

        writer.write(0x10);
        {

            for (Lineup list_item : this.defenderHeroes) {
                for (HeroData map_key : list_item.lineup) {
                    CommonUtils.packInt(writer, map_key.level);
                }
            }
        }

        writer.write(0x10);
        {

            for (Lineup list_item : this.defenderHeroes) {
                for (HeroData map_key : list_item.lineup) {
                    CommonUtils.packInt(writer, map_key.eXP);
                }
            }
        }

        writer.write(0x10);
        {

            for (Lineup list_item : this.defenderHeroes) {
                for (HeroData map_key : list_item.lineup) {
                    CommonUtils.packInt(writer, map_key.stars);
                }
            }
        }

        writer.write(0x10);
        {

            for (Lineup list_item : this.defenderHeroes) {
                for (HeroData map_key : list_item.lineup) {
                    // Skill counts per hero. The keys and values follow with no 0x10 of their own,
                    // just as the reader reads them inside one READ.
                    CommonUtils.packInt(writer, map_key.skills.size());
                }
            }
        }

        // Keyed by each hero's skills map; HashMap compares such keys with the map's equals and
        // hashCode, so heroes with equal maps share one entry. The recorded key order lets the
        // value pass write values in the order the keys were written.
        Map<Object, List<SkillType>> skills_mapInternals = new HashMap<>();
        for (Lineup list_item : this.defenderHeroes) {
            for (HeroData map_key : list_item.lineup) {
                skills_mapInternals.put(map_key.skills, new ArrayList<SkillType>());
                for (SkillType inner_map_key : map_key.skills.keySet()) {
                    // All keys for all heroes go out before any value.
                    CommonUtils.packInt(writer, inner_map_key.ordinal());
                    skills_mapInternals.get(map_key.skills).add(inner_map_key);
                }
            }
        }

        for (Lineup list_item : this.defenderHeroes) {
            for (HeroData map_key : list_item.lineup) {
                for (SkillType inner_map_key : skills_mapInternals.get(map_key.skills)) {
                    // Each value is fetched by the recorded key and written with packInt.
                    CommonUtils.packInt(writer, map_key.skills.get(inner_map_key));
                }
            }
        }

        writer.write(0x10);
        {

            for (Lineup list_item : this.defenderHeroes) {
                for (HeroData map_key : list_item.lineup) {
                    // Item counts per hero, followed by slot keys and then the item scope.
                    CommonUtils.packInt(writer, map_key.items.size());
                }
            }
        }

        // Records each hero's slot order, keyed by the items map, so every item column below walks
        // the items in the order the slots were written.
        Map<Object, List<HeroEquipSlot>> items_mapInternals = new HashMap<>();
        for (Lineup list_item : this.defenderHeroes) {
            for (HeroData map_key : list_item.lineup) {
                items_mapInternals.put(map_key.items, new ArrayList<HeroEquipSlot>());
                for (HeroEquipSlot inner_map_key : map_key.items.keySet()) {
                    CommonUtils.packInt(writer, inner_map_key.ordinal());
                    items_mapInternals.get(map_key.items).add(inner_map_key);
                }
            }
        }

        // The item scope opens after the slot keys and before the item columns; it closes before
        // heroNum.
        writer.beginNested();
        for (Lineup list_item : this.defenderHeroes) {
            // intentionally empty
        }

        writer.write(0x10);
        {

            for (Lineup list_item : this.defenderHeroes) {
                for (HeroData map_key : list_item.lineup) {
                    for (HeroEquipSlot inner_map_key : items_mapInternals.get(map_key.items)) {
                        // Item type ordinals, one per item, in recorded slot order per hero.
                        CommonUtils.packInt(writer, map_key.items.get(inner_map_key).type.ordinal());
                    }
                }
            }
        }

        writer.write(0x10);
        {

            for (Lineup list_item : this.defenderHeroes) {
                for (HeroData map_key : list_item.lineup) {
                    for (HeroEquipSlot inner_map_key : items_mapInternals.get(map_key.items)) {
                        // Stars, then totalPoints and enchantMaterialPoints, each as its own 0x10
                        // column over the same item order.
                        CommonUtils.packInt(writer, map_key.items.get(inner_map_key).stars);
                    }
                }
            }
        }

        writer.write(0x10);
        {

            for (Lineup list_item : this.defenderHeroes) {
                for (HeroData map_key : list_item.lineup) {
                    for (HeroEquipSlot inner_map_key : items_mapInternals.get(map_key.items)) {
                        CommonUtils.packInt(writer, map_key.items.get(inner_map_key).totalPoints);
                    }
                }
            }
        }

        writer.write(0x10);
        {

            for (Lineup list_item : this.defenderHeroes) {
                for (HeroData map_key : list_item.lineup) {
                    for (HeroEquipSlot inner_map_key : items_mapInternals.get(map_key.items)) {
                        CommonUtils.packInt(writer, map_key.items.get(inner_map_key).enchantMaterialPoints);
                    }
                }
            }
        }

        // Closes the item scope; heroNum follows outside it.
        writer.endNested();

        writer.write(0x10);
        {

            for (Lineup list_item : this.defenderHeroes) {
                for (HeroData map_key : list_item.lineup) {
                    CommonUtils.packInt(writer, map_key.heroNum);
                }
            }
        }

        writer.write(0x10);
        {

            for (Lineup list_item : this.defenderHeroes) {
                for (HeroData map_key : list_item.lineup) {
                    // Mode counts per hero, then GameMode keys, then the battle-data scope.
                    CommonUtils.packInt(writer, map_key.modePersistentData.size());
                }
            }
        }

        Map<Object, List<GameMode>> modePersistentData_mapInternals = new HashMap<>();
        for (Lineup list_item : this.defenderHeroes) {
            for (HeroData map_key : list_item.lineup) {
                modePersistentData_mapInternals.put(map_key.modePersistentData, new ArrayList<GameMode>());
                for (GameMode inner_map_key : map_key.modePersistentData.keySet()) {
                    CommonUtils.packInt(writer, inner_map_key.ordinal());
                    modePersistentData_mapInternals.get(map_key.modePersistentData).add(inner_map_key);
                }
            }
        }

        // Battle-data scope, opened after the mode keys and closed before isMercenary.
        writer.beginNested();
        for (Lineup list_item : this.defenderHeroes) {
            // intentionally empty
        }

        // Writes 0x20 and then 0x10 back to back with no values between them, and the health
        // values follow the 0x10; the reader asks shouldReadNext with 32 before its health column.
        writer.write(0x20);
        writer.write(0x10);
        for (Lineup list_item : this.defenderHeroes) {
            for (HeroData map_key : list_item.lineup) {
                for (GameMode inner_map_key : modePersistentData_mapInternals.get(map_key.modePersistentData)) {
                    // Health per battle entry in recorded mode order; energy follows as its own
                    // column.
                    CommonUtils.packInt(writer, map_key.modePersistentData.get(inner_map_key).health);
                }
            }
        }

        writer.write(0x10);
        {

            for (Lineup list_item : this.defenderHeroes) {
                for (HeroData map_key : list_item.lineup) {
                    for (GameMode inner_map_key : modePersistentData_mapInternals.get(map_key.modePersistentData)) {
                        CommonUtils.packInt(writer, map_key.modePersistentData.get(inner_map_key).energy);
                    }
                }
            }
        }

        writer.write(0x10);
        {

            for (Lineup list_item : this.defenderHeroes) {
                for (HeroData map_key : list_item.lineup) {
                    for (GameMode inner_map_key : modePersistentData_mapInternals.get(map_key.modePersistentData)) {
                        // Extra counts per battle entry, then keys and string values with no tag
                        // between them.
                        CommonUtils.packInt(writer, map_key.modePersistentData.get(inner_map_key).extra.size());
                    }
                }
            }
        }

        // Records each battle entry's extra-key order, keyed by the extra map itself, so the
        // string pass can follow it.
        Map<Object, List<HeroBattleDataExtraType>> extra_mapInternals = new HashMap<>();
        for (Lineup list_item : this.defenderHeroes) {
            for (HeroData map_key : list_item.lineup) {
                for (GameMode inner_map_key : modePersistentData_mapInternals.get(map_key.modePersistentData)) {
                    HeroBattleData inner_map_value = map_key.modePersistentData.get(inner_map_key);
                    extra_mapInternals.put(inner_map_value.extra, new ArrayList<HeroBattleDataExtraType>());
                    for (HeroBattleDataExtraType extra_inner_map_key : inner_map_value.extra.keySet()) {
                        CommonUtils.packInt(writer, extra_inner_map_key.ordinal());
                        extra_mapInternals.get(inner_map_value.extra).add(extra_inner_map_key);
                    }
                }
            }
        }

        for (Lineup list_item : this.defenderHeroes) {
            for (HeroData map_key : list_item.lineup) {
                for (GameMode inner_map_key : modePersistentData_mapInternals.get(map_key.modePersistentData)) {
                    HeroBattleData inner_map_value = map_key.modePersistentData.get(inner_map_key);
                    for (HeroBattleDataExtraType extra_inner_map_key : extra_mapInternals.get(inner_map_value.extra)) {
                        // Strings are written with packString in recorded key order.
                        CommonUtils.packString(writer, inner_map_value.extra.get(extra_inner_map_key));
                    }
                }
            }
        }

        // Closes the battle-data scope.
        writer.endNested();

        writer.write(0x10);
        {

            for (Lineup list_item : this.defenderHeroes) {
                for (HeroData map_key : list_item.lineup) {
                    // isMercenary and then isLegendary, one boolean per hero.
                    CommonUtils.packBoolean(writer, map_key.isMercenary);
                }
            }
        }

        writer.write(0x10);
        {

            for (Lineup list_item : this.defenderHeroes) {
                for (HeroData map_key : list_item.lineup) {
                    CommonUtils.packBoolean(writer, map_key.isLegendary);
                }
            }
        }

        writer.write(0x10);
        {

            for (Lineup list_item : this.defenderHeroes) {
                for (HeroData map_key : list_item.lineup) {
                    // Skin ordinal per hero; a null skin throws here.
                    CommonUtils.packInt(writer, map_key.skin.ordinal());
                }
            }
        }

        writer.write(0x10);
        {

            for (Lineup list_item : this.defenderHeroes) {
                for (HeroData map_key : list_item.lineup) {
                    // Rune counts per hero, then slot keys, then the rune scope.
                    CommonUtils.packInt(writer, map_key.runes.size());
                }
            }
        }

        Map<Object, List<RuneEquipSlot>> runes_mapInternals = new HashMap<>();
        for (Lineup list_item : this.defenderHeroes) {
            for (HeroData map_key : list_item.lineup) {
                runes_mapInternals.put(map_key.runes, new ArrayList<RuneEquipSlot>());
                for (RuneEquipSlot inner_map_key : map_key.runes.keySet()) {
                    CommonUtils.packInt(writer, inner_map_key.ordinal());
                    runes_mapInternals.get(map_key.runes).add(inner_map_key);
                }
            }
        }

        // Rune scope: iD through stars, the bonus sub-scope and fusionPoints all sit inside it.
        writer.beginNested();
        for (Lineup list_item : this.defenderHeroes) {
            // intentionally empty
        }

        writer.write(0x10);
        {

            for (Lineup list_item : this.defenderHeroes) {
                for (HeroData map_key : list_item.lineup) {
                    for (RuneEquipSlot inner_map_key : runes_mapInternals.get(map_key.runes)) {
                        // Rune ids packed as longs, matching unpackLong on the read side.
                        CommonUtils.packLong(writer, map_key.runes.get(inner_map_key).iD);
                    }
                }
            }
        }

        writer.write(0x10);
        {

            for (Lineup list_item : this.defenderHeroes) {
                for (HeroData map_key : list_item.lineup) {
                    for (RuneEquipSlot inner_map_key : runes_mapInternals.get(map_key.runes)) {
                        CommonUtils.packInt(writer, map_key.runes.get(inner_map_key).type.ordinal());
                    }
                }
            }
        }

        writer.write(0x10);
        {

            for (Lineup list_item : this.defenderHeroes) {
                for (HeroData map_key : list_item.lineup) {
                    for (RuneEquipSlot inner_map_key : runes_mapInternals.get(map_key.runes)) {
                        // Each rune's own slot ordinal, written separately from the slot keys
                        // above.
                        CommonUtils.packInt(writer, map_key.runes.get(inner_map_key).slot.ordinal());
                    }
                }
            }
        }

        writer.write(0x10);
        {

            for (Lineup list_item : this.defenderHeroes) {
                for (HeroData map_key : list_item.lineup) {
                    for (RuneEquipSlot inner_map_key : runes_mapInternals.get(map_key.runes)) {
                        CommonUtils.packInt(writer, map_key.runes.get(inner_map_key).rarity.ordinal());
                    }
                }
            }
        }

        writer.write(0x10);
        {

            for (Lineup list_item : this.defenderHeroes) {
                for (HeroData map_key : list_item.lineup) {
                    for (RuneEquipSlot inner_map_key : runes_mapInternals.get(map_key.runes)) {
                        CommonUtils.packInt(writer, map_key.runes.get(inner_map_key).heroRestriction.ordinal());
                    }
                }
            }
        }

        writer.write(0x10);
        {

            for (Lineup list_item : this.defenderHeroes) {
                for (HeroData map_key : list_item.lineup) {
                    for (RuneEquipSlot inner_map_key : runes_mapInternals.get(map_key.runes)) {
                        CommonUtils.packInt(writer, map_key.runes.get(inner_map_key).level);
                    }
                }
            }
        }

        writer.write(0x10);
        {

            for (Lineup list_item : this.defenderHeroes) {
                for (HeroData map_key : list_item.lineup) {
                    for (RuneEquipSlot inner_map_key : runes_mapInternals.get(map_key.runes)) {
                        CommonUtils.packInt(writer, map_key.runes.get(inner_map_key).stars);
                    }
                }
            }
        }

        writer.write(0x10);
        {

            for (Lineup list_item : this.defenderHeroes) {
                for (HeroData map_key : list_item.lineup) {
                    for (RuneEquipSlot inner_map_key : runes_mapInternals.get(map_key.runes)) {
                        // Bonus counts per rune; the names follow with packString and then the
                        // bonus scope.
                        CommonUtils.packInt(writer, map_key.runes.get(inner_map_key).bonuses.size());
                    }
                }
            }
        }

        // Records each rune's bonus-name order, keyed by the bonuses map, for the three bonus
        // columns.
        Map<Object, List<String>> bonuses_mapInternals = new HashMap<>();
        for (Lineup list_item : this.defenderHeroes) {
            for (HeroData map_key : list_item.lineup) {
                for (RuneEquipSlot inner_map_key : runes_mapInternals.get(map_key.runes)) {
                    RuneData inner_map_value = map_key.runes.get(inner_map_key);
                    bonuses_mapInternals.put(inner_map_value.bonuses, new ArrayList<String>());
                    for (String bonuses_inner_map_key : inner_map_value.bonuses.keySet()) {
                        CommonUtils.packString(writer, bonuses_inner_map_key);
                        bonuses_mapInternals.get(inner_map_value.bonuses).add(bonuses_inner_map_key);
                    }
                }
            }
        }

        // Bonus scope for statType, bonusType and subLevel; fusionPoints is written after it
        // closes.
        writer.beginNested();
        for (Lineup list_item : this.defenderHeroes) {
            // intentionally empty
        }

        writer.write(0x10);
        {

            for (Lineup list_item : this.defenderHeroes) {
                for (HeroData map_key : list_item.lineup) {
                    for (RuneEquipSlot inner_map_key : runes_mapInternals.get(map_key.runes)) {
                        RuneData inner_map_value = map_key.runes.get(inner_map_key);
                        for (String bonuses_inner_map_key : bonuses_mapInternals.get(inner_map_value.bonuses)) {
                            // statType per bonus as a string, walking hero, rune, then bonus name.
                            CommonUtils.packString(writer, inner_map_value.bonuses.get(bonuses_inner_map_key).statType);
                        }
                    }
                }
            }
        }

        writer.write(0x10);
        {

            for (Lineup list_item : this.defenderHeroes) {
                for (HeroData map_key : list_item.lineup) {
                    for (RuneEquipSlot inner_map_key : runes_mapInternals.get(map_key.runes)) {
                        RuneData inner_map_value = map_key.runes.get(inner_map_key);
                        for (String bonuses_inner_map_key : bonuses_mapInternals.get(inner_map_value.bonuses)) {
                            CommonUtils.packInt(writer, inner_map_value.bonuses.get(bonuses_inner_map_key).bonusType.ordinal());
                        }
                    }
                }
            }
        }

        writer.write(0x10);
        {

            for (Lineup list_item : this.defenderHeroes) {
                for (HeroData map_key : list_item.lineup) {
                    for (RuneEquipSlot inner_map_key : runes_mapInternals.get(map_key.runes)) {
                        RuneData inner_map_value = map_key.runes.get(inner_map_key);
                        for (String bonuses_inner_map_key : bonuses_mapInternals.get(inner_map_value.bonuses)) {
                            CommonUtils.packInt(writer, inner_map_value.bonuses.get(bonuses_inner_map_key).subLevel);
                        }
                    }
                }
            }
        }

        // Closes the bonus scope.
        writer.endNested();

        writer.write(0x10);
        {

            for (Lineup list_item : this.defenderHeroes) {
                for (HeroData map_key : list_item.lineup) {
                    for (RuneEquipSlot inner_map_key : runes_mapInternals.get(map_key.runes)) {
                        // fusionPoints per rune, inside the rune scope but after the bonus scope.
                        CommonUtils.packInt(writer, map_key.runes.get(inner_map_key).fusionPoints);
                    }
                }
            }
        }

        // Closes the rune scope.
        writer.endNested();
        // Closes the lineup-count scope.
        writer.endNested();

        // Closes the defenderHeroes scope, before acceptBattle.
        writer.endNested();

        writer.write(0x10);
        {
            // acceptBattle is written last, outside every scope.
            CommonUtils.packBoolean(writer, this.acceptBattle);
        }

    }

    /**
     * Writes the V1 layout: an int 0x2a before each field, then its value, with nested objects
     * writing themselves through writeDataV1. 0x2a is 42, the value innerReadV1 compares each
     * marker int against, and the field order is the same as in innerReadV1.
     */
    @Override
    public void writeDataV1(final PacketWriter writer) throws IOException {
        CommonUtils.packInt(writer, 0x2a);
        this.base.writeDataV1(writer);

        CommonUtils.packInt(writer, 0x2a);
        this.attackerHeroes.writeDataV1(writer);

        CommonUtils.packInt(writer, 0x2a);
        CommonUtils.packLong(writer, this.defenderID);

        CommonUtils.packInt(writer, 0x2a);
        CommonUtils.packInt(writer, this.lineupNum);

        CommonUtils.packInt(writer, 0x2a);
        CommonUtils.packInt(writer, this.stagesCleared);

        CommonUtils.packInt(writer, 0x2a);
        // Count via packInt, then each Lineup in order, the shape innerReadV1 reads with unpackInt
        // and Lineup.innerReadV1.
        CommonUtils.packInt(writer, this.defenderHeroes.size());
        for (Lineup list_item : this.defenderHeroes) {
            list_item.writeDataV1(writer);
        }

        CommonUtils.packInt(writer, 0x2a);
        CommonUtils.packBoolean(writer, this.acceptBattle);

    }

    /**
     * Lists the seven fields in declaration order; nested objects and the list are rendered with
     * their own toString.
     */
    @Override
    public String toString() {
        String rVal = "GuildWarAttack [";
        rVal += "base=" + this.base;
        rVal += ", attackerHeroes=" + this.attackerHeroes;
        rVal += ", defenderID=" + this.defenderID;
        rVal += ", lineupNum=" + this.lineupNum;
        rVal += ", stagesCleared=" + this.stagesCleared;
        rVal += ", defenderHeroes=" + this.defenderHeroes;
        rVal += ", acceptBattle=" + this.acceptBattle;
        rVal += "]";
        return rVal;
    }

    /**
     * Returns the same literal as FULL_NAME from its own copy.
     */
    public static String getFullName_Static() {
        return "GuildWarAttack1";
    }
}
