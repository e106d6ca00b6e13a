/*
 * Reads and writes a network message that carries one hired mercenary hero, decoding a
 * PacketReader into the public hero field. The reader constructor looks at a leading version byte.
 * A 42 followed by three zero bytes goes to innerReadV1, a 43 goes to innerRead, and any other
 * value throws. innerRead walks innerReadFieldHero and then innerReadFieldHero_HeroData in a fixed
 * field order, and each field is guarded by an available() check and a shouldReadNext decision, so
 * a field can be read, passed over, or end the read with false. Maps arrive as a size, then all
 * keys, then all values, and nested record lists are filled one field at a time across every
 * record.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Holds a single MercenaryHeroData and knows two wire layouts for it. The V1 layout is handled by
 * innerReadV1 and writeDataV1. The nested layout is handled by innerRead, writeData and the two
 * innerReadField methods. Read and write order must match field for field, because the reader has
 * no field names to resync on, only the position of each shouldReadNext check.
 */
public class HeroHired extends GruntMessage {
    /**
     * Public and replaced wholesale at the start of every nested or V1 read. Callers that keep a
     * reference to an earlier hero will not see values decoded later. Both constructors assign a
     * fresh instance, so it is non-null right after construction unless a caller assigns null.
     */
    public MercenaryHeroData hero;
    /**
     * Same literal that both constructors pass to the superclass and that getFullName_Static
     * returns; the three must stay identical if the name changes.
     */
    private static final String FULL_NAME = "HeroHired1";

    /**
     * Builds an empty message for sending. The hero starts as a fresh MercenaryHeroData, so
     * writeData can run without the caller assigning one first.
     */
    public HeroHired() {
        super("HeroHired1");
        this.hero = new MercenaryHeroData();
    }

    /**
     * Decodes a received message. The superclass constructor runs first with the same reader, and
     * then this body consumes the version marker and the payload. An IOException from any unpack
     * call propagates out, leaving no half-built object to the caller.
     */
    public HeroHired(PacketReader in) throws IOException {
        super("HeroHired1", in);
        this.hero = new MercenaryHeroData();
        // A reader with nothing left is accepted as a V1 message whose hero keeps the defaults of
        // the freshly created MercenaryHeroData.
        if (in.available() == 0) {
            this.setVersion(ProtocolVersion.V1);
        } else {
            // One raw byte chooses the layout. For example, a stream starting 43, … skips the V1
            // branch and goes straight to innerRead. A stream starting 42, 0, 0, 0, … goes to
            // innerReadV1.
            int ver = in.read();
            if (42 == ver) {
                // The && chain short-circuits. With the bytes 42, 0, 5, the third byte stops the
                // chain and the fourth is never consumed. In that case neither setVersion nor
                // innerReadV1 runs, so the hero keeps its defaults.
                if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
                    // The version is set before the payload is read, so code inside innerReadV1
                    // that queries the version already sees V1.
                    this.setVersion(ProtocolVersion.V1);
                    // Passes true because the marker bytes were already consumed above. That keeps
                    // innerReadV1 from looking for its own 42 marker via unpackInt.
                    this.innerReadV1(in, true);
                }
            } else {
                // Any byte other than 42 or 43 is rejected with an unchecked exception that echoes
                // the value, rather than an IOException. For example, a leading 7 produces the
                // message with '7' in quotes.
                if (43 != ver) {
                    throw new RuntimeException("Incompatable grunt version '" + ver + "'");
                }

                // The boolean result of the nested read is not inspected here. A STOP part way
                // through leaves earlier fields filled and later ones at their defaults.
                this.innerRead(in);
            }
        }

    }

    /**
     * Entry point for the nested layout. The message has one top-level field, so it only delegates
     * to the hero reader and passes its success flag back.
     */
    protected boolean innerRead(PacketReader in) throws IOException {
        return this.innerReadFieldHero(in);
    }

    /**
     * Decodes the hero block. First comes one shouldReadNext gate for the block as a whole. Then a
     * nested scope holds, in order: heroData, ownerID, ownerName, postTime, hireTime, cost,
     * hireTimes and costs. Returns false as soon as any gate answers STOP or heroData fails, and
     * true otherwise, including when the block is absent.
     */
    protected boolean innerReadFieldHero(PacketReader in) throws IOException {
        // With nothing available the whole hero block is treated as absent. The method returns
        // true and leaves the hero created by the constructor untouched.
        if (in.available() != 0) {
            // shouldReadNext has three outcomes here. READ decodes the field, STOP aborts with
            // false, and any other answer falls to default and leaves the field as it is. The same
            // pattern repeats for every field below.
            switch (this.shouldReadNext(16, in)) {
                case READ:
                    // Opens the scope that the matching endNested at the end of this case closes.
                    // Every field of the hero is read between the two calls.
                    in.beginNested();
                    // A fresh hero replaces the constructor's one. Fields that are not present in
                    // the stream keep this new object's defaults rather than values from any
                    // earlier read.
                    this.hero = new MercenaryHeroData();
                    // heroData is the first field inside the hero scope and has its own nested
                    // scope, opened and closed in innerReadFieldHero_HeroData.
                    if (in.available() != 0) {
                        switch (this.shouldReadNext(16, in)) {
                            case READ:
                                // A false from the heroData reader propagates at once, so ownerID
                                // and the fields after it are never attempted.
                                if (!this.innerReadFieldHero_HeroData(in)) {
                                    return false;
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
                                // The plain scalar fields follow in a fixed order, each behind its
                                // own gate: ownerID, ownerName, postTime and hireTime as long,
                                // string, long and long, then cost as an int.
                                this.hero.ownerID = CommonUtils.unpackLong(in);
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
                                this.hero.ownerName = CommonUtils.unpackString(in);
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
                                this.hero.postTime = CommonUtils.unpackLong(in);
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
                                this.hero.hireTime = CommonUtils.unpackLong(in);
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
                                this.hero.cost = CommonUtils.unpackInt(in);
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
                                // Single-element lists hold the size, the keys and the values.
                                // Keys are read in one run and values in a second run before they
                                // are paired. For a size of 2 the stream is key0, key1, value0,
                                // value1.
                                List mapSizeInfo = new ArrayList();
                                // The map is replaced even when the decoded size is 0. A present
                                // field with 0 entries therefore yields an empty map, not the
                                // previous contents.
                                this.hero.hireTimes = new EnumMap(GameMode.class);
                                // The one size drives all three loops: keys, values and pairing. A
                                // size of 0, or a negative one, makes every loop run zero times.
                                mapSizeInfo.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List mapKeyInfo = new ArrayList();
                                mapKeyInfo.add(new ArrayList());
                                int keyCount = ((Integer) mapSizeInfo.get(0)).intValue();

                                for (int i = 0; i < keyCount; ++i) {
                                    int value = CommonUtils.unpackInt(in);
                                    // An index outside the GameMode constants falls back to
                                    // CAMPAIGN instead of throwing. With 3 constants, the value 2
                                    // maps to the third constant, while -1 or 3 both map to
                                    // CAMPAIGN.
                                    GameMode innerKey = value >= 0 && value < GameMode.valuesCached().length ? GameMode.valuesCached()[value] : GameMode.CAMPAIGN;
                                    ((List) mapKeyInfo.get(0)).add(innerKey);
                                }

                                List mapValueInfo = new ArrayList();
                                mapValueInfo.add(new ArrayList());
                                int valueCount = ((Integer) mapSizeInfo.get(0)).intValue();

                                for (int i = 0; i < valueCount; ++i) {
                                    // Values for hireTimes are decoded as longs, one per key, in
                                    // the same order as the keys.
                                    Long innerValue = CommonUtils.unpackLong(in);
                                    ((List) mapValueInfo.get(0)).add(innerValue);
                                }

                                List keys = (List) mapKeyInfo.get(0);
                                List values = (List) mapValueInfo.get(0);
                                int entryCount = ((Integer) mapSizeInfo.get(0)).intValue();

                                // Pairs keys and values by position. Because EnumMap keeps one
                                // entry per constant, a later duplicate key replaces the earlier
                                // one. For example, two out-of-range keys both become CAMPAIGN,
                                // and only the second value survives.
                                for (int i = 0; i < entryCount; ++i) {
                                    ((Map) this.hero.hireTimes).put(keys.get(i), values.get(i));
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
                                List mapSizeInfo = new ArrayList();
                                // Same size, keys, values layout as hireTimes. The keys are again
                                // GameMode with a CAMPAIGN fallback, but the values are decoded as
                                // ints instead of longs.
                                this.hero.costs = new EnumMap(GameMode.class);
                                mapSizeInfo.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List mapKeyInfo = new ArrayList();
                                mapKeyInfo.add(new ArrayList());
                                int keyCount = ((Integer) mapSizeInfo.get(0)).intValue();

                                for (int i = 0; i < keyCount; ++i) {
                                    int value = CommonUtils.unpackInt(in);
                                    GameMode innerKey = value >= 0 && value < GameMode.valuesCached().length ? GameMode.valuesCached()[value] : GameMode.CAMPAIGN;
                                    ((List) mapKeyInfo.get(0)).add(innerKey);
                                }

                                List mapValueInfo = new ArrayList();
                                mapValueInfo.add(new ArrayList());
                                int valueCount = ((Integer) mapSizeInfo.get(0)).intValue();

                                for (int i = 0; i < valueCount; ++i) {
                                    Integer innerValue = CommonUtils.unpackInt(in);
                                    ((List) mapValueInfo.get(0)).add(innerValue);
                                }

                                List keys = (List) mapKeyInfo.get(0);
                                List values = (List) mapValueInfo.get(0);
                                int entryCount = ((Integer) mapSizeInfo.get(0)).intValue();

                                for (int i = 0; i < entryCount; ++i) {
                                    ((Map) this.hero.costs).put(keys.get(i), values.get(i));
                                }
                                break;
                            }
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    // Closes the hero scope opened before heroData. It is reached only when no
                    // gate inside answered STOP.
                    in.endNested();
                    break;
                // STOP on the outer gate leaves the constructor's hero in place and reports false
                // without opening a scope.
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        // Reached when the hero block was absent, passed over, or fully read.
        return true;
    }

    /**
     * Decodes heroData inside its own nested scope. The fields come in this order: type, rarity,
     * level, eXP, stars, skills, items, heroNum, modePersistentData, isMercenary, isLegendary,
     * skin and runes. Each field is gated like those in innerReadFieldHero. Returns false on the
     * first STOP and true after closing the scope. Expects this.hero to be set already, which
     * innerReadFieldHero guarantees by creating it just before calling.
     */
    protected boolean innerReadFieldHero_HeroData(PacketReader in) throws IOException {
        in.beginNested();
        // A new HeroData is assigned before any field is read, so every field that is absent keeps
        // this object's defaults.
        this.hero.heroData = new HeroData();
        if (in.available() != 0) {
            switch (this.shouldReadNext(16, in)) {
                case READ: {
                    int value = CommonUtils.unpackInt(in);
                    // Enum fields travel as their index. An index outside UnitType's constants
                    // becomes UnitType.DEFAULT. For example, -1 and any value at or past the
                    // constant count both give DEFAULT.
                    this.hero.heroData.type = value >= 0 && value < UnitType.valuesCached().length ? UnitType.valuesCached()[value] : UnitType.DEFAULT;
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
                    int value = CommonUtils.unpackInt(in);
                    // Uses the same index-to-constant rule with Rarity and a Rarity.DEFAULT
                    // fallback.
                    this.hero.heroData.rarity = value >= 0 && value < Rarity.valuesCached().length ? Rarity.valuesCached()[value] : Rarity.DEFAULT;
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
                    // level, eXP and stars are plain ints read in that order, each behind its own
                    // gate.
                    this.hero.heroData.level = CommonUtils.unpackInt(in);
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
                    this.hero.heroData.eXP = CommonUtils.unpackInt(in);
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
                    this.hero.heroData.stars = CommonUtils.unpackInt(in);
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
                    List mapSizeInfo = new ArrayList();
                    // Skill map with SkillType keys and int values, in the same size, all-keys,
                    // all-values layout used for the GameMode maps in the hero block.
                    this.hero.heroData.skills = new EnumMap(SkillType.class);
                    mapSizeInfo.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                    List mapKeyInfo = new ArrayList();
                    mapKeyInfo.add(new ArrayList());
                    int keyCount = ((Integer) mapSizeInfo.get(0)).intValue();

                    for (int i = 0; i < keyCount; ++i) {
                        int value = CommonUtils.unpackInt(in);
                        // Unknown skill indexes collapse onto SkillType.DEFAULT. Two of them in
                        // one message keep only the later value once paired into the EnumMap.
                        SkillType innerKey = value >= 0 && value < SkillType.valuesCached().length ? SkillType.valuesCached()[value] : SkillType.DEFAULT;
                        ((List) mapKeyInfo.get(0)).add(innerKey);
                    }

                    List mapValueInfo = new ArrayList();
                    mapValueInfo.add(new ArrayList());
                    int valueCount = ((Integer) mapSizeInfo.get(0)).intValue();

                    for (int i = 0; i < valueCount; ++i) {
                        Integer innerValue = CommonUtils.unpackInt(in);
                        ((List) mapValueInfo.get(0)).add(innerValue);
                    }

                    List keys = (List) mapKeyInfo.get(0);
                    List values = (List) mapValueInfo.get(0);
                    int entryCount = ((Integer) mapSizeInfo.get(0)).intValue();

                    for (int i = 0; i < entryCount; ++i) {
                        ((Map) this.hero.heroData.skills).put(keys.get(i), values.get(i));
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
                    List mapSizeInfo = new ArrayList();
                    // Equipped items are keyed by HeroEquipSlot. The values are records rather
                    // than scalars, so the values get a nested scope and are read one field at a
                    // time across every item.
                    this.hero.heroData.items = new EnumMap(HeroEquipSlot.class);
                    mapSizeInfo.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                    List mapKeyInfo = new ArrayList();
                    mapKeyInfo.add(new ArrayList());
                    int keyCount = ((Integer) mapSizeInfo.get(0)).intValue();

                    for (int i = 0; i < keyCount; ++i) {
                        int value = CommonUtils.unpackInt(in);
                        // The fallback for an unknown slot index is HeroEquipSlot.ONE, not a
                        // DEFAULT constant as with the other enums.
                        HeroEquipSlot innerKey = value >= 0 && value < HeroEquipSlot.valuesCached().length ? HeroEquipSlot.valuesCached()[value] : HeroEquipSlot.ONE;
                        ((List) mapKeyInfo.get(0)).add(innerKey);
                    }

                    // Values are read field by field: each field is read for all entries before the next field.
                    List mapValueInfo = new ArrayList();
                    in.beginNested();
                    mapValueInfo.add(new ArrayList());
                    int valueCount = ((Integer) mapSizeInfo.get(0)).intValue();

                    // Empty records are created up front, one per entry, so each column pass below
                    // can walk the same list in the same order and fill its field.
                    for (int i = 0; i < valueCount; ++i) {
                        EquippedItemData item = new EquippedItemData();
                        ((List) mapValueInfo.get(0)).add(item);
                    }

                    if (in.available() != 0) {
                        switch (this.shouldReadNext(16, in)) {
                            case READ: {
                                // Reads the type for every item before any stars. With 2 items the
                                // stream is type0, type1, then stars0, stars1, and so on. The
                                // item's ItemType index uses ItemType.DEFAULT as its fallback.
                                Iterator iterator = ((List) mapValueInfo.get(0)).iterator();

                                while (iterator.hasNext()) {
                                    EquippedItemData item = (EquippedItemData) iterator.next();
                                    int value = CommonUtils.unpackInt(in);
                                    item.type = value >= 0 && value < ItemType.valuesCached().length ? ItemType.valuesCached()[value] : ItemType.DEFAULT;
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
                                Iterator iterator = ((List) mapValueInfo.get(0)).iterator();

                                while (iterator.hasNext()) {
                                    EquippedItemData item = (EquippedItemData) iterator.next();
                                    item.stars = CommonUtils.unpackInt(in);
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
                                Iterator iterator = ((List) mapValueInfo.get(0)).iterator();

                                while (iterator.hasNext()) {
                                    EquippedItemData item = (EquippedItemData) iterator.next();
                                    item.totalPoints = CommonUtils.unpackInt(in);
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
                                Iterator iterator = ((List) mapValueInfo.get(0)).iterator();

                                while (iterator.hasNext()) {
                                    EquippedItemData item = (EquippedItemData) iterator.next();
                                    item.enchantMaterialPoints = CommonUtils.unpackInt(in);
                                }
                                break;
                            }
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    // Closes the item value scope before the pairing. The pairing consumes no
                    // input, so the scope covers exactly the four item columns.
                    in.endNested();
                    List keys = (List) mapKeyInfo.get(0);
                    List values = (List) mapValueInfo.get(0);
                    int entryCount = ((Integer) mapSizeInfo.get(0)).intValue();

                    // Key i is paired with the i-th record. A duplicate slot key keeps only the
                    // later record.
                    for (int i = 0; i < entryCount; ++i) {
                        ((Map) this.hero.heroData.items).put(keys.get(i), values.get(i));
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
                    this.hero.heroData.heroNum = CommonUtils.unpackInt(in);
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
                    List mapSizeInfo = new ArrayList();
                    // Battle data is stored per GameMode. The keys use the CAMPAIGN fallback, and
                    // the values are HeroBattleData records read column by column inside their own
                    // nested scope.
                    this.hero.heroData.modePersistentData = new EnumMap(GameMode.class);
                    mapSizeInfo.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                    List mapKeyInfo = new ArrayList();
                    mapKeyInfo.add(new ArrayList());
                    int keyCount = ((Integer) mapSizeInfo.get(0)).intValue();

                    for (int i = 0; i < keyCount; ++i) {
                        int value = CommonUtils.unpackInt(in);
                        GameMode innerKey = value >= 0 && value < GameMode.valuesCached().length ? GameMode.valuesCached()[value] : GameMode.CAMPAIGN;
                        ((List) mapKeyInfo.get(0)).add(innerKey);
                    }

                    List mapValueInfo = new ArrayList();
                    in.beginNested();
                    mapValueInfo.add(new ArrayList());
                    int valueCount = ((Integer) mapSizeInfo.get(0)).intValue();

                    // Placeholders are created so the health, energy and extra columns can each
                    // fill the same records in list order.
                    for (int i = 0; i < valueCount; ++i) {
                        HeroBattleData battleData = new HeroBattleData();
                        ((List) mapValueInfo.get(0)).add(battleData);
                    }

                    // Holds the type of the last battle entry read. It stays DEFAULT when the
                    // column is absent or the map is empty.
                    UnitType battleType = UnitType.DEFAULT;
                    if (in.available() != 0) {
                        // This gate is the only shouldReadNext call in the class that passes 32
                        // instead of 16. Changing it would alter which decision the reader makes
                        // for this column.
                        switch (this.shouldReadNext(32, in)) {
                            case READ: {
                                // The unit type is read to advance the stream but is not stored.
                                for (Object battleData : (List) mapValueInfo.get(0)) {
                                    // One int is consumed per battle entry whether or not the
                                    // index is in range, which keeps the stream aligned for the
                                    // health column.
                                    int value = CommonUtils.unpackInt(in);
                                    if (value >= 0 && value < UnitType.valuesCached().length) {
                                        battleType = UnitType.valuesCached()[value];
                                    } else {
                                        battleType = UnitType.DEFAULT;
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

                    // health and then energy are int columns, each read for every battle entry in
                    // list order.
                    if (in.available() != 0) {
                        switch (this.shouldReadNext(16, in)) {
                            case READ: {
                                Iterator iterator = ((List) mapValueInfo.get(0)).iterator();

                                while (iterator.hasNext()) {
                                    HeroBattleData battleData = (HeroBattleData) iterator.next();
                                    battleData.health = CommonUtils.unpackInt(in);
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
                                Iterator iterator = ((List) mapValueInfo.get(0)).iterator();

                                while (iterator.hasNext()) {
                                    HeroBattleData battleData = (HeroBattleData) iterator.next();
                                    battleData.energy = CommonUtils.unpackInt(in);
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
                                // The extra maps are read in three passes over all battle entries:
                                // first every size, then every entry's keys, then every entry's
                                // string values. For example, sizes 1 and 2 give the stream s0,
                                // s1, k0a, k1a, k1b, v0a, v1a, v1b.
                                List extraSizes = new ArrayList();
                                Iterator iterator = ((List) mapValueInfo.get(0)).iterator();

                                while (iterator.hasNext()) {
                                    HeroBattleData battleData = (HeroBattleData) iterator.next();
                                    // Each entry gets a fresh EnumMap before its size is read. An
                                    // entry with size 0 ends with an empty map rather than a
                                    // missing one.
                                    battleData.extra = new EnumMap(HeroBattleDataExtraType.class);
                                    extraSizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                }

                                List extraKeys = new ArrayList();
                                int index = 0;

                                for (Object battleData : (List) mapValueInfo.get(0)) {
                                    extraKeys.add(new ArrayList());
                                    // index ties each battle entry to its own size in extraSizes.
                                    // The second pass must visit entries in the same order as the
                                    // first.
                                    int extraCount = ((Integer) extraSizes.get(index)).intValue();

                                    for (int j = 0; j < extraCount; ++j) {
                                        int value = CommonUtils.unpackInt(in);
                                        // Unknown extra types become
                                        // HeroBattleDataExtraType.DEFAULT. Several of them in one
                                        // entry keep only the last string once placed into that
                                        // entry's EnumMap.
                                        HeroBattleDataExtraType extraType = value >= 0 && value < HeroBattleDataExtraType.valuesCached().length ? HeroBattleDataExtraType.valuesCached()[value] : HeroBattleDataExtraType.DEFAULT;
                                        ((List) extraKeys.get(index)).add(extraType);
                                    }
                                    ++index;
                                }

                                List extraValues = new ArrayList();
                                index = 0;

                                for (Object battleData : (List) mapValueInfo.get(0)) {
                                    extraValues.add(new ArrayList());
                                    int extraCount = ((Integer) extraSizes.get(index)).intValue();

                                    for (int j = 0; j < extraCount; ++j) {
                                        String extraValue = CommonUtils.unpackString(in);
                                        ((List) extraValues.get(index)).add(extraValue);
                                    }
                                    ++index;
                                }

                                iterator = ((List) mapValueInfo.get(0)).iterator();

                                // The iterator and index advance together, so the i-th battle
                                // entry receives the keys and values collected at position i in
                                // the two preceding passes.
                                for (index = 0; iterator.hasNext(); ++index) {
                                    HeroBattleData battleData = (HeroBattleData) iterator.next();
                                    List keys = (List) extraKeys.get(index);
                                    List values = (List) extraValues.get(index);
                                    int extraCount = ((Integer) extraSizes.get(index)).intValue();

                                    for (int j = 0; j < extraCount; ++j) {
                                        ((Map) battleData.extra).put(keys.get(j), values.get(j));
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

                    // Closes the battle data scope that was opened before the placeholders.
                    in.endNested();
                    List keys = (List) mapKeyInfo.get(0);
                    List values = (List) mapValueInfo.get(0);
                    int entryCount = ((Integer) mapSizeInfo.get(0)).intValue();

                    for (int i = 0; i < entryCount; ++i) {
                        ((Map) this.hero.heroData.modePersistentData).put(keys.get(i), values.get(i));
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
                    // isMercenary and isLegendary are each a single boolean, read in that order.
                    this.hero.heroData.isMercenary = CommonUtils.unpackBoolean(in);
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
                    this.hero.heroData.isLegendary = CommonUtils.unpackBoolean(in);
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
                    int value = CommonUtils.unpackInt(in);
                    // skin is decoded as an ItemType index with an ItemType.DEFAULT fallback, the
                    // same enum used for equipped item types.
                    this.hero.heroData.skin = value >= 0 && value < ItemType.valuesCached().length ? ItemType.valuesCached()[value] : ItemType.DEFAULT;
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
                    List mapSizeInfo = new ArrayList();
                    // Runes are keyed by RuneEquipSlot. Each value is a RuneData record read
                    // column by column inside its own nested scope. Inside that scope the bonuses
                    // column opens a further nested scope of its own.
                    this.hero.heroData.runes = new EnumMap(RuneEquipSlot.class);
                    mapSizeInfo.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                    List mapKeyInfo = new ArrayList();
                    mapKeyInfo.add(new ArrayList());
                    int keyCount = ((Integer) mapSizeInfo.get(0)).intValue();

                    for (int i = 0; i < keyCount; ++i) {
                        int value = CommonUtils.unpackInt(in);
                        RuneEquipSlot innerKey = value >= 0 && value < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[value] : RuneEquipSlot.DEFAULT;
                        ((List) mapKeyInfo.get(0)).add(innerKey);
                    }

                    List mapValueInfo = new ArrayList();
                    in.beginNested();
                    mapValueInfo.add(new ArrayList());
                    int valueCount = ((Integer) mapSizeInfo.get(0)).intValue();

                    // One empty RuneData per entry. The columns iD, type, slot, rarity,
                    // heroRestriction, level, stars, bonuses and fusionPoints are then each read
                    // across all runes in this order.
                    for (int i = 0; i < valueCount; ++i) {
                        RuneData rune = new RuneData();
                        ((List) mapValueInfo.get(0)).add(rune);
                    }

                    if (in.available() != 0) {
                        switch (this.shouldReadNext(16, in)) {
                            case READ: {
                                Iterator iterator = ((List) mapValueInfo.get(0)).iterator();

                                while (iterator.hasNext()) {
                                    RuneData rune = (RuneData) iterator.next();
                                    // iD is read as a long, unlike the other rune columns, which
                                    // are ints or enum indexes.
                                    rune.iD = CommonUtils.unpackLong(in);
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
                                Iterator iterator = ((List) mapValueInfo.get(0)).iterator();

                                while (iterator.hasNext()) {
                                    RuneData rune = (RuneData) iterator.next();
                                    int value = CommonUtils.unpackInt(in);
                                    rune.type = value >= 0 && value < RuneSetType.valuesCached().length ? RuneSetType.valuesCached()[value] : RuneSetType.DEFAULT;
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
                                Iterator iterator = ((List) mapValueInfo.get(0)).iterator();

                                while (iterator.hasNext()) {
                                    RuneData rune = (RuneData) iterator.next();
                                    int value = CommonUtils.unpackInt(in);
                                    // rune.slot is decoded from its own column and is separate
                                    // from the map key read earlier. Nothing here checks that the
                                    // two agree.
                                    rune.slot = value >= 0 && value < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[value] : RuneEquipSlot.DEFAULT;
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
                                Iterator iterator = ((List) mapValueInfo.get(0)).iterator();

                                while (iterator.hasNext()) {
                                    RuneData rune = (RuneData) iterator.next();
                                    int value = CommonUtils.unpackInt(in);
                                    rune.rarity = value >= 0 && value < Rarity.valuesCached().length ? Rarity.valuesCached()[value] : Rarity.DEFAULT;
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
                                Iterator iterator = ((List) mapValueInfo.get(0)).iterator();

                                while (iterator.hasNext()) {
                                    RuneData rune = (RuneData) iterator.next();
                                    int value = CommonUtils.unpackInt(in);
                                    // heroRestriction reuses the UnitType mapping, so an unknown
                                    // index becomes UnitType.DEFAULT.
                                    rune.heroRestriction = value >= 0 && value < UnitType.valuesCached().length ? UnitType.valuesCached()[value] : UnitType.DEFAULT;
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
                                Iterator iterator = ((List) mapValueInfo.get(0)).iterator();

                                while (iterator.hasNext()) {
                                    RuneData rune = (RuneData) iterator.next();
                                    rune.level = CommonUtils.unpackInt(in);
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
                                Iterator iterator = ((List) mapValueInfo.get(0)).iterator();

                                while (iterator.hasNext()) {
                                    RuneData rune = (RuneData) iterator.next();
                                    rune.stars = CommonUtils.unpackInt(in);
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
                                // Rune bonuses follow the same three-pass shape as the battle
                                // extras: all sizes, then all string keys, then the values. Here
                                // each value is a RuneBonusData record filled column by column
                                // inside one more nested scope.
                                List bonusSizes = new ArrayList();
                                Iterator iterator = ((List) mapValueInfo.get(0)).iterator();

                                while (iterator.hasNext()) {
                                    RuneData rune = (RuneData) iterator.next();
                                    // A new HashMap is assigned per rune before its size is read.
                                    // Its keys are plain strings, so no enum fallback applies to
                                    // them.
                                    rune.bonuses = new HashMap(0);
                                    bonusSizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                }

                                List bonusKeys = new ArrayList();
                                int index = 0;

                                for (Object rune : (List) mapValueInfo.get(0)) {
                                    bonusKeys.add(new ArrayList());
                                    int bonusCount = ((Integer) bonusSizes.get(index)).intValue();

                                    for (int j = 0; j < bonusCount; ++j) {
                                        String bonusKey = CommonUtils.unpackString(in);
                                        ((List) bonusKeys.get(index)).add(bonusKey);
                                    }
                                    ++index;
                                }

                                List bonusValues = new ArrayList();
                                // This scope covers only the bonus records. It is closed before
                                // the bonuses are placed into the runes' maps.
                                in.beginNested();
                                index = 0;

                                for (Object rune : (List) mapValueInfo.get(0)) {
                                    bonusValues.add(new ArrayList());
                                    int bonusCount = ((Integer) bonusSizes.get(index)).intValue();

                                    // Bonus placeholders are grouped per rune in the same order as
                                    // bonusKeys. That lets position j in a rune's key list match
                                    // position j in its value list.
                                    for (int j = 0; j < bonusCount; ++j) {
                                        RuneBonusData bonus = new RuneBonusData();
                                        ((List) bonusValues.get(index)).add(bonus);
                                    }
                                    ++index;
                                }

                                if (in.available() != 0) {
                                    switch (this.shouldReadNext(16, in)) {
                                        case READ: {
                                            // Each column walks every rune and then every bonus of
                                            // that rune. With runes holding 2 and 1 bonuses, the
                                            // statType stream is r0b0, r0b1, r1b0, and bonusType
                                            // and subLevel follow the same order.
                                            int runeIndex = 0;

                                            for (Object rune : (List) mapValueInfo.get(0)) {
                                                Iterator bonusIterator = ((List) bonusValues.get(runeIndex)).iterator();

                                                while (bonusIterator.hasNext()) {
                                                    RuneBonusData bonus = (RuneBonusData) bonusIterator.next();
                                                    bonus.statType = CommonUtils.unpackString(in);
                                                }
                                                ++runeIndex;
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
                                            int runeIndex = 0;

                                            for (Object rune : (List) mapValueInfo.get(0)) {
                                                Iterator bonusIterator = ((List) bonusValues.get(runeIndex)).iterator();

                                                while (bonusIterator.hasNext()) {
                                                    RuneBonusData bonus = (RuneBonusData) bonusIterator.next();
                                                    int value = CommonUtils.unpackInt(in);
                                                    // An unknown bonus type index becomes
                                                    // RuneBonusType.DEFAULT. The record is still kept
                                                    // under its string key.
                                                    bonus.bonusType = value >= 0 && value < RuneBonusType.valuesCached().length ? RuneBonusType.valuesCached()[value] : RuneBonusType.DEFAULT;
                                                }
                                                ++runeIndex;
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
                                            int runeIndex = 0;

                                            for (Object rune : (List) mapValueInfo.get(0)) {
                                                Iterator bonusIterator = ((List) bonusValues.get(runeIndex)).iterator();

                                                while (bonusIterator.hasNext()) {
                                                    RuneBonusData bonus = (RuneBonusData) bonusIterator.next();
                                                    bonus.subLevel = CommonUtils.unpackInt(in);
                                                }
                                                ++runeIndex;
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                // Closes the bonus record scope. The pairing after it reads
                                // nothing from the stream.
                                in.endNested();
                                iterator = ((List) mapValueInfo.get(0)).iterator();

                                for (index = 0; iterator.hasNext(); ++index) {
                                    RuneData rune = (RuneData) iterator.next();
                                    List keys = (List) bonusKeys.get(index);
                                    List values = (List) bonusValues.get(index);
                                    int bonusCount = ((Integer) bonusSizes.get(index)).intValue();

                                    // A repeated stat key within one rune overwrites its earlier
                                    // bonus in the HashMap, so that rune ends with fewer bonuses
                                    // than its decoded size.
                                    for (int j = 0; j < bonusCount; ++j) {
                                        ((Map) rune.bonuses).put(keys.get(j), values.get(j));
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

                    // fusionPoints comes after the bonuses column inside the rune scope, so it is
                    // decoded only when every bonus column before it passed without a STOP.
                    if (in.available() != 0) {
                        switch (this.shouldReadNext(16, in)) {
                            case READ: {
                                Iterator iterator = ((List) mapValueInfo.get(0)).iterator();

                                while (iterator.hasNext()) {
                                    RuneData rune = (RuneData) iterator.next();
                                    rune.fusionPoints = CommonUtils.unpackInt(in);
                                }
                                break;
                            }
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    // Closes the rune value scope opened before the RuneData placeholders.
                    in.endNested();
                    List keys = (List) mapKeyInfo.get(0);
                    List values = (List) mapValueInfo.get(0);
                    int entryCount = ((Integer) mapSizeInfo.get(0)).intValue();

                    for (int i = 0; i < entryCount; ++i) {
                        ((Map) this.hero.heroData.runes).put(keys.get(i), values.get(i));
                    }
                    break;
                }
                case STOP:
                    return false;
                default:
                    break;
            }
        }

        // Closes the heroData scope opened at the top of this method. Control reaches it only when
        // no gate answered STOP.
        in.endNested();
        return true;
    }

    /**
     * Reads the V1 layout. With alreadySkipped true the marker is assumed consumed and the hero is
     * read at once. Otherwise the method itself reads an int through unpackInt and continues only
     * when it equals 42. When neither holds, nothing happens and the hero keeps its current value.
     */
    public void innerReadV1(PacketReader in, boolean alreadySkipped) throws IOException {
        // && binds tighter than ||, so unpackInt is called only when alreadySkipped is false and
        // data remains. A marker other than 42 is consumed and then dropped.
        if(alreadySkipped || in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
            // A new hero replaces the current one, so values from the constructor or an earlier
            // read are not carried into the V1 decode.
            this.hero = new MercenaryHeroData();
            this.hero.innerReadV1(in, false);
        }

    }

    /**
     * Writes the nested layout. It emits the value 16 and then the hero inside a nested scope, in
     * the same order the reader consults shouldReadNext(16, …) and then calls beginNested.
     */
    @Override
    public void writeData(PacketWriter out) throws IOException {
        out.write(16);
        out.beginNested();
        // The hero writes its own fields, so their order is set by MercenaryHeroData.writeData and
        // has to match the field order of innerReadFieldHero.
        this.hero.writeData(out);
        out.endNested();
    }

    /**
     * Writes the V1 layout as a packed 42 followed by the hero's V1 data. This is the form
     * innerReadV1 accepts when called with alreadySkipped false.
     */
    @Override
    public void writeDataV1(PacketWriter out) throws IOException {
        CommonUtils.packInt(out, 42);
        this.hero.writeDataV1(out);
    }

    /**
     * Builds "HeroHired [hero=…]" from the hero's own toString. If hero is null, string
     * concatenation prints "null" instead of throwing.
     */
    @Override
    public String toString() {
        String fieldDesc = "";
        String description = fieldDesc + "hero=" + this.hero;
        return "HeroHired [" + description + "]";
    }

    /**
     * Static access to the message name, returning the same literal the constructors pass to the
     * superclass.
     */
    public static String getFullName_Static() {
        return "HeroHired1";
    }
}
