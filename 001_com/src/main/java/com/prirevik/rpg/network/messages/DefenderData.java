/*
 * Reads and writes a message made of one user record and a lineup of heroes, in two wire layouts
 * picked by the first byte of the stream. The reading constructor sends byte 42 (after checking
 * for three zero bytes) to innerReadV1, sends byte 43 to innerRead, throws on any other value, and
 * treats an empty stream as a V1 message with default fields. In the 43 layout every section is
 * introduced by a marker answered through shouldReadNext and wrapped in beginNested/endNested, and
 * lists are stored column by column: one field for every element, then the next field. innerRead
 * parses the user, then a heroes list that it drops, then the lineup; writeData emits the same
 * sequence with only a 0x20 byte in the heroes slot. writeDataV1 mirrors innerReadV1, putting an
 * int 42 before each of its three sections.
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
 * Holds the decoded user and lineup; the reading constructor fills them from a PacketReader and
 * the two write methods serialize them again. The layout-43 readers create every object before its
 * columns are read and then fill fields one column at a time, so a stream that stops early leaves
 * those objects present but holding only what their no-argument constructors set plus the columns
 * read so far.
 */
public class DefenderData extends GruntMessage {
    
    /**
     * Message identifier passed to the GruntMessage constructor by both constructors of this class
     * and returned by getFullName_Static, so the same string names every instance.
     */
    private static final String FULL_NAME = "DefenderData1";
    
    /**
     * Returns FULL_NAME from a static context, so the identifier can be obtained without
     * constructing a message; the value is identical to the one each instance hands to super.
     */
    public static String getFullName_Static() {
        return DefenderData.FULL_NAME;
    }
    
    /**
     * User record of the message. It starts as a blank BasicUserInfo and is replaced by a fresh
     * object whenever innerReadFieldUser accepts its marker or innerReadV1 reaches the user, so
     * readers see a non-null user unless code outside this class assigns null to this public
     * field.
     */
    public BasicUserInfo user = new BasicUserInfo();
    /**
     * Heroes of the lineup in wire order. Initial capacity 0 keeps an unread message small; both
     * readers swap in a new list sized from the stream instead of appending to this one, and
     * writeData walks this list once per column, so its order decides the order of every column it
     * writes.
     */
    public List<HeroData> lineup = new ArrayList<>(0);
    
    /**
     * Builds an empty message for sending: the user is a blank BasicUserInfo and the lineup is
     * empty, so writeData emits a lineup count of 0 followed by column markers with no values
     * behind them.
     */
    public DefenderData() {
        super(DefenderData.FULL_NAME);
    }
    
    /**
     * Decodes a message from data, choosing the layout from the first byte. IOException from the
     * reader propagates unchanged; an unknown layout byte raises RuntimeException; a layout-42
     * header with a non-zero byte or a STOP from the layout-43 reader ends construction quietly
     * with only the fields read up to that point.
     */
    public DefenderData(PacketReader data) throws IOException {
        super(DefenderData.FULL_NAME, data);
        // Nothing to read at all: the message becomes V1 with every field at its default, and no
        // exception is raised for an empty payload.
        if (data.available() == 0) {
            setVersion(ProtocolVersion.V1);
        } else {
            // Single raw byte that selects the layout. It is consumed here, so neither innerReadV1
            // nor innerRead sees it; they start at the byte after it (or after the three zero
            // bytes for layout 42).
            int first = data.read();
            
            if (first == 42) { // it's a v1
                // Layout 42 needs the next three raw bytes to be 0. The || operator
                // short-circuits, so reading stops at the first non-zero byte; the early return
                // then leaves the version unset and user and lineup at their defaults, and the
                // remaining bytes unread.
                if (data.read() != 0 || data.read() != 0 || data.read() != 0)
                    return;
                
                // The version is set before any field is read, so the message reports V1 even if
                // innerReadV1 runs out of data partway through.
                setVersion(ProtocolVersion.V1);
                // topLevel is true because the header bytes were consumed just above; with it
                // innerReadV1 skips its own leading 42 check and reads the user straight away.
                innerReadV1(data, true);
            } else if (first != 43) { // unexpected version
                throw new RuntimeException("Incompatable grunt version '" + first + "'");
            } else {
                // Byte 43 selects the marker-based layout. A false result means shouldReadNext
                // answered STOP somewhere; construction simply ends, keeping whatever was filled
                // before that point. Unlike the other two paths, this one calls no setVersion.
                if (!innerRead(data)) return;
            }
        }
    }
    
    /**
     * Reads the layout-43 body in the fixed order user, heroes list, lineup. Each step returns
     * false on STOP, and the first false is returned at once without reading further. The heroes
     * section below is a full column-wise decoder of HeroPersistentData whose heroData part
     * follows the same column order as innerReadFieldLineup.
     */
    protected boolean innerRead(PacketReader data) throws java.io.IOException {
        // The user has to be read first because the stream places it first; a STOP inside it
        // returns false before the heroes and lineup are touched, so lineup keeps the value it had
        // before this call.
        if (!innerReadFieldUser(data)) return false;
        // the heroes list is not kept in this message; it is read from the stream and discarded
        if (data.available() != 0) {
            // This slot is checked with 0x20 instead of 0x10, and writeData places a 0x20 byte at
            // the same position between the user and the lineup. READ parses the whole list, STOP
            // aborts the method, and any other answer goes on to the lineup without reading the
            // list here.
            switch (shouldReadNext(0x20, data)) {
                case READ: {
                    // Opens the scope for the whole heroes list; it is closed by the endNested
                    // just before this case's break, after both the heroData and the
                    // heroBattleData sections have been handled.
                    data.beginNested();
                    // The element count comes first. Every hero object is created up front so each
                    // later column fills the same objects in index order. With a count of 0 every
                    // column loop below runs zero times, yet each column's marker is still passed
                    // to shouldReadNext while data remains.
                    int fsize0 = CommonUtils.unpackSize(data);
                    List<HeroPersistentData> heroes = new ArrayList<HeroPersistentData>(fsize0);
                    for (int forIndex0 = 0; forIndex0 < fsize0; forIndex0++) {
                        heroes.add(new HeroPersistentData());
                    }
                    if (data.available() != 0) {
                        // heroData section of each HeroPersistentData, read in its own nested
                        // scope. Its columns come in the order type, rarity, level, eXP, stars,
                        // skills, items, heroNum, modes, isMercenary, isLegendary, skin, runes,
                        // which is also the order innerReadFieldLineup and writeData use for
                        // HeroData.
                        switch (shouldReadNext(0x10, data)) {
                            case READ: {
                                data.beginNested();
                                for (HeroPersistentData forVal0 : heroes) {
                                    // Every element gets a new HeroData before any of its columns
                                    // is read, so the loops below can write into heroData without
                                    // null checks even when an earlier column was skipped.
                                    forVal0.heroData = new HeroData();
                                }
                                if (data.available() != 0) {
                                    switch (shouldReadNext(0x10, data)) {
                                        case READ: {
                                            for (HeroPersistentData forVal0 : heroes) {
                                                // Enums travel as ordinals. An index inside the
                                                // array from valuesCached selects that constant;
                                                // anything else, negatives included, falls back to a
                                                // fixed constant instead of throwing. With a
                                                // four-entry table, for instance, 2 picks the third
                                                // constant while 9 or -1 gives UnitType.DEFAULT.
                                                int tempEnumVal = CommonUtils.unpackInt(data);
                                                forVal0.heroData.type = tempEnumVal >= 0 && tempEnumVal < UnitType.valuesCached().length ? 
                                                        UnitType.valuesCached()[tempEnumVal] : 
                                                                UnitType.DEFAULT;
                                            }
                                            break;
                                        }
                                        case STOP:return false;
                                        default:break;
                                    }
                                }
                                if (data.available() != 0) {
                                    switch (shouldReadNext(0x10, data)) {
                                        case READ: {
                                            for (HeroPersistentData forVal0 : heroes) {
                                                int tempEnumVal = CommonUtils.unpackInt(data);
                                                // Rarity column: one ordinal per hero in list order,
                                                // checked against Rarity.valuesCached() and falling
                                                // back to Rarity.DEFAULT when out of range.
                                                forVal0.heroData.rarity = tempEnumVal >= 0 && tempEnumVal < Rarity.valuesCached().length ? 
                                                        Rarity.valuesCached()[tempEnumVal] : 
                                                                Rarity.DEFAULT;
                                            }
                                            break;
                                        }
                                        case STOP:return false;
                                        default:break;
                                    }
                                }
                                if (data.available() != 0) {
                                    switch (shouldReadNext(0x10, data)) {
                                        case READ: {
                                            for (HeroPersistentData forVal0 : heroes) {
                                                // Plain int columns such as level carry no range
                                                // check; whatever unpackInt returns, including
                                                // negative numbers, is stored as is.
                                                forVal0.heroData.level = CommonUtils.unpackInt(data);
                                            }
                                            break;
                                        }
                                        case STOP:return false;
                                        default:break;
                                    }
                                }
                                if (data.available() != 0) {
                                    switch (shouldReadNext(0x10, data)) {
                                        case READ: {
                                            for (HeroPersistentData forVal0 : heroes) {
                                                // eXP column, read like level as one raw int per
                                                // hero in list order.
                                                forVal0.heroData.eXP = CommonUtils.unpackInt(data);
                                            }
                                            break;
                                        }
                                        case STOP:return false;
                                        default:break;
                                    }
                                }
                                if (data.available() != 0) {
                                    switch (shouldReadNext(0x10, data)) {
                                        case READ: {
                                            for (HeroPersistentData forVal0 : heroes) {
                                                // stars column, the last of the scalar int columns
                                                // before the maps begin.
                                                forVal0.heroData.stars = CommonUtils.unpackInt(data);
                                            }
                                            break;
                                        }
                                        case STOP:return false;
                                        default:break;
                                    }
                                }
                                if (data.available() != 0) {
                                    switch (shouldReadNext(0x10, data)) {
                                        case READ: {
                                            // Maps are sent in three passes over the heroes: first
                                            // every map's size, then all keys, then all values.
                                            // For two heroes with 2 and 1 skills the stream holds
                                            // sizes 2,1, keys k0 k1 k2, then values v0 v1 v2, and
                                            // the final loop pairs k0 with v0 and k1 with v1 for
                                            // the first hero and k2 with v2 for the second.
                                            List<Integer> fsize = new ArrayList<Integer>();
                                            for (HeroPersistentData forVal0 : heroes) {
                                                forVal0.heroData.skills = new EnumMap<SkillType,Integer>(SkillType.class);
                                                // Each skills map is replaced by an empty EnumMap
                                                // while its size is read, so the map exists even
                                                // when its size is 0 and no key or value follows for
                                                // that hero.
                                                fsize.add(CommonUtils.unpackSize(data));
                                            }
                                            // fKey holds one key list per hero at the same index i
                                            // as fsize; i is advanced by hand because the outer
                                            // loop is a for-each over heroes and gives no index of
                                            // its own.
                                            List<List<SkillType>> fKey = new ArrayList<List<SkillType>>();
                                            int i = 0;
                                            for (HeroPersistentData forVal0 : heroes) {
                                                fKey.add(new ArrayList<SkillType>());
                                                int size = fsize.get(i);
                                                for (int j = 0; j < size; j++) {
                                                    int tempEnumVal = CommonUtils.unpackInt(data);
                                                    SkillType value = tempEnumVal >= 0 && tempEnumVal < SkillType.valuesCached().length ? 
                                                            SkillType.valuesCached()[tempEnumVal] : 
                                                                    SkillType.DEFAULT;
                                                    fKey.get(i).add(value);
                                                }
                                                i++;
                                            }
                                            // Values are read only after the keys of all heroes,
                                            // matching the order in which writeData emits them;
                                            // reading them interleaved with the keys would shift
                                            // every later field of the stream.
                                            List<List<Integer>> fValue = new ArrayList<List<Integer>>();
                                            i = 0;
                                            for (HeroPersistentData forVal0 : heroes) {
                                                fValue.add(new ArrayList<Integer>());
                                                int size = fsize.get(i);
                                                for (int j = 0; j < size; j++) {
                                                    int value = CommonUtils.unpackInt(data);
                                                    fValue.get(i).add(value);
                                                }
                                                i++;
                                            }
                                            // Pairs keys with values by position. If two keys
                                            // decode to the same constant, for example two
                                            // out-of-range ordinals that both become
                                            // SkillType.DEFAULT, put keeps only the later value
                                            // and the map ends up smaller than the size that was
                                            // sent.
                                            i = 0;
                                            for (HeroPersistentData forVal0 : heroes) {
                                                List<SkillType> fKeyInner = fKey.get(i);
                                                List<Integer> fValueInner = fValue.get(i);
                                                int size = fsize.get(i);
                                                for (int j = 0; j < size; j++) {
                                                    forVal0.heroData.skills.put(fKeyInner.get(j), fValueInner.get(j));
                                                }
                                                i++;
                                            }
                                            break;
                                        }
                                        case STOP:return false;
                                        default:break;
                                    }
                                }
                                if (data.available() != 0) {
                                    switch (shouldReadNext(0x10, data)) {
                                        case READ: {
                                            List<Integer> fsize = new ArrayList<Integer>();
                                            for (HeroPersistentData forVal0 : heroes) {
                                                // Equipped items use the same size, key and value
                                                // passes, but each value is an EquippedItemData
                                                // object whose own fields are sent column by column
                                                // inside a nested scope.
                                                forVal0.heroData.items = new EnumMap<HeroEquipSlot,EquippedItemData>(HeroEquipSlot.class);
                                                fsize.add(CommonUtils.unpackSize(data));
                                            }
                                            List<List<HeroEquipSlot>> fKey = new ArrayList<List<HeroEquipSlot>>();
                                            int i = 0;
                                            for (HeroPersistentData forVal0 : heroes) {
                                                fKey.add(new ArrayList<HeroEquipSlot>());
                                                int size = fsize.get(i);
                                                for (int j = 0; j < size; j++) {
                                                    int tempEnumVal = CommonUtils.unpackInt(data);
                                                    // An unknown slot ordinal maps to HeroEquipSlot.ONE
                                                    // rather than to a DEFAULT constant, so out-of-range
                                                    // data lands in that slot and may replace an item
                                                    // already keyed there.
                                                    HeroEquipSlot value = tempEnumVal >= 0 && tempEnumVal < HeroEquipSlot.valuesCached().length ? 
                                                            HeroEquipSlot.valuesCached()[tempEnumVal] : 
                                                                    HeroEquipSlot.ONE;
                                                    fKey.get(i).add(value);
                                                }
                                                i++;
                                            }
                                            List<List<EquippedItemData>> fValue = new ArrayList<List<EquippedItemData>>();
                                            i = 0;
                                            // The item values get a nested scope of their own,
                                            // opened after the keys and closed at the endNested
                                            // that comes before assembly; writeData brackets its
                                            // item value columns the same way.
                                            data.beginNested();
                                            for (HeroPersistentData forVal0 : heroes) {
                                                fValue.add(new ArrayList<EquippedItemData>());
                                                int size = fsize.get(i);
                                                for (int j = 0; j < size; j++) {
                                                    // Item objects are created for every key before
                                                    // their columns are read; each hero's list in fValue
                                                    // keeps them in the same order as that hero's keys
                                                    // in fKey.
                                                    EquippedItemData value = new EquippedItemData();
                                                    fValue.get(i).add(value);
                                                }
                                                i++;
                                            }
                                            if (data.available() != 0) {
                                                switch (shouldReadNext(0x10, data)) {
                                                    case READ: {
                                                        i = 0;
                                                        // Value columns walk heroes with i and then that
                                                        // hero's items in fValue order, so the n-th value in
                                                        // a column belongs to the n-th key read for the same
                                                        // hero.
                                                        for (HeroPersistentData forVal0 : heroes) {
                                                            for (EquippedItemData forVal1 : fValue.get(i)) {
                                                                int tempEnumVal = CommonUtils.unpackInt(data);
                                                                forVal1.type = tempEnumVal >= 0 && tempEnumVal < ItemType.valuesCached().length ? 
                                                                        ItemType.valuesCached()[tempEnumVal] : 
                                                                                ItemType.DEFAULT;
                                                            }
                                                            i++;
                                                        }
                                                        break;
                                                    }
                                                    case STOP:return false;
                                                    default:break;
                                                }
                                            }
                                            if (data.available() != 0) {
                                                switch (shouldReadNext(0x10, data)) {
                                                    case READ: {
                                                        i = 0;
                                                        for (HeroPersistentData forVal0 : heroes) {
                                                            for (EquippedItemData forVal1 : fValue.get(i)) {
                                                                // stars, totalPoints and enchantMaterialPoints
                                                                // follow the item type column in that fixed order,
                                                                // each as one raw int per item with no range check.
                                                                forVal1.stars = CommonUtils.unpackInt(data);
                                                            }
                                                            i++;
                                                        }
                                                        break;
                                                    }
                                                    case STOP:return false;
                                                    default:break;
                                                }
                                            }
                                            if (data.available() != 0) {
                                                switch (shouldReadNext(0x10, data)) {
                                                    case READ: {
                                                        i = 0;
                                                        for (HeroPersistentData forVal0 : heroes) {
                                                            for (EquippedItemData forVal1 : fValue.get(i)) {
                                                                forVal1.totalPoints = CommonUtils.unpackInt(data);
                                                            }
                                                            i++;
                                                        }
                                                        break;
                                                    }
                                                    case STOP:return false;
                                                    default:break;
                                                }
                                            }
                                            if (data.available() != 0) {
                                                switch (shouldReadNext(0x10, data)) {
                                                    case READ: {
                                                        i = 0;
                                                        for (HeroPersistentData forVal0 : heroes) {
                                                            for (EquippedItemData forVal1 : fValue.get(i)) {
                                                                forVal1.enchantMaterialPoints = CommonUtils.unpackInt(data);
                                                            }
                                                            i++;
                                                        }
                                                        break;
                                                    }
                                                    case STOP:return false;
                                                    default:break;
                                                }
                                            }
                                            // Closes the item value scope before the maps are
                                            // filled, so the assembly loop works only on the lists
                                            // already in memory.
                                            data.endNested();
                                            i = 0;
                                            // Items are put into each hero's EnumMap by slot; when
                                            // a slot repeats, the item read later for that hero
                                            // wins.
                                            for (HeroPersistentData forVal0 : heroes) {
                                                List<HeroEquipSlot> fKeyInner = fKey.get(i);
                                                List<EquippedItemData> fValueInner = fValue.get(i);
                                                int size = fsize.get(i);
                                                for (int j = 0; j < size; j++) {
                                                    forVal0.heroData.items.put(fKeyInner.get(j), fValueInner.get(j));
                                                }
                                                i++;
                                            }
                                            break;
                                        }
                                        case STOP:return false;
                                        default:break;
                                    }
                                }
                                if (data.available() != 0) {
                                    switch (shouldReadNext(0x10, data)) {
                                        case READ: {
                                            for (HeroPersistentData forVal0 : heroes) {
                                                // heroNum column, one raw int per hero, read between
                                                // the item maps and the mode maps.
                                                forVal0.heroData.heroNum = CommonUtils.unpackInt(data);
                                            }
                                            break;
                                        }
                                        case STOP:return false;
                                        default:break;
                                    }
                                }
                                if (data.available() != 0) {
                                    switch (shouldReadNext(0x10, data)) {
                                        case READ: {
                                            List<Integer> fsize = new ArrayList<Integer>();
                                            for (HeroPersistentData forVal0 : heroes) {
                                                // Per-mode battle data: keys are GameMode ordinals,
                                                // values are HeroBattleData objects filled column by
                                                // column inside a nested scope, one map per hero.
                                                forVal0.heroData.modePersistentData = new EnumMap<GameMode,HeroBattleData>(GameMode.class);
                                                fsize.add(CommonUtils.unpackSize(data));
                                            }
                                            List<List<GameMode>> fKey = new ArrayList<List<GameMode>>();
                                            int i = 0;
                                            for (HeroPersistentData forVal0 : heroes) {
                                                fKey.add(new ArrayList<GameMode>());
                                                int size = fsize.get(i);
                                                for (int j = 0; j < size; j++) {
                                                    int tempEnumVal = CommonUtils.unpackInt(data);
                                                    // Out-of-range mode ordinals become
                                                    // GameMode.CAMPAIGN, so a repeated or unknown mode
                                                    // can collide with a genuine CAMPAIGN entry at
                                                    // assembly.
                                                    GameMode value = tempEnumVal >= 0 && tempEnumVal < GameMode.valuesCached().length ? 
                                                            GameMode.valuesCached()[tempEnumVal] : 
                                                                    GameMode.CAMPAIGN;
                                                    fKey.get(i).add(value);
                                                }
                                                i++;
                                            }
                                            List<List<HeroBattleData>> fValue = new ArrayList<List<HeroBattleData>>();
                                            i = 0;
                                            // Scope for the battle data value columns, closed at
                                            // the endNested right before the modes are put into
                                            // each hero's map.
                                            data.beginNested();
                                            for (HeroPersistentData forVal0 : heroes) {
                                                fValue.add(new ArrayList<HeroBattleData>());
                                                int size = fsize.get(i);
                                                for (int j = 0; j < size; j++) {
                                                    HeroBattleData value = new HeroBattleData();
                                                    fValue.get(i).add(value);
                                                }
                                                i++;
                                            }
                                            UnitType discardedType = UnitType.DEFAULT;
                                            if (data.available() != 0) {
                                                // Checked with 0x20, and writeData writes a 0x20
                                                // byte with no values at this spot inside every
                                                // battle data scope, just before the health marker.
                                                switch (shouldReadNext(0x20, data)) {
                                                    case READ: {
                                                        // this unit type is not stored; it is only read past
                                                        i = 0;
                                                        for (HeroPersistentData forVal0 : heroes) {
                                                            for (HeroBattleData forVal1 : fValue.get(i)) {
                                                                int tempEnumVal = CommonUtils.unpackInt(data);
                                                                discardedType = tempEnumVal >= 0 && tempEnumVal < UnitType.valuesCached().length ? 
                                                                        UnitType.valuesCached()[tempEnumVal] : 
                                                                                UnitType.DEFAULT;
                                                            }
                                                            i++;
                                                        }
                                                        break;
                                                    }
                                                    case STOP:return false;
                                                    default:break;
                                                }
                                            }
                                            if (data.available() != 0) {
                                                switch (shouldReadNext(0x10, data)) {
                                                    case READ: {
                                                        i = 0;
                                                        for (HeroPersistentData forVal0 : heroes) {
                                                            for (HeroBattleData forVal1 : fValue.get(i)) {
                                                                // health and then energy follow as raw ints, one per
                                                                // battle data object, visited hero by hero and then
                                                                // mode by mode in key order.
                                                                forVal1.health = CommonUtils.unpackInt(data);
                                                            }
                                                            i++;
                                                        }
                                                        break;
                                                    }
                                                    case STOP:return false;
                                                    default:break;
                                                }
                                            }
                                            if (data.available() != 0) {
                                                switch (shouldReadNext(0x10, data)) {
                                                    case READ: {
                                                        i = 0;
                                                        for (HeroPersistentData forVal0 : heroes) {
                                                            for (HeroBattleData forVal1 : fValue.get(i)) {
                                                                forVal1.energy = CommonUtils.unpackInt(data);
                                                            }
                                                            i++;
                                                        }
                                                        break;
                                                    }
                                                    case STOP:return false;
                                                    default:break;
                                                }
                                            }
                                            if (data.available() != 0) {
                                                switch (shouldReadNext(0x10, data)) {
                                                    case READ: {
                                                        // extra is a map inside a map value, so its sizes,
                                                        // keys and values are indexed by p, a flat counter
                                                        // over every battle data object of every hero. With
                                                        // hero A holding 2 modes and hero B holding 1, p
                                                        // runs 0,1 for A and 2 for B, and fsize2, fKey2 and
                                                        // fValue2 each end up with three entries.
                                                        List<Integer> fsize2 = new ArrayList<Integer>();
                                                        i = 0;
                                                        for (HeroPersistentData forVal0 : heroes) {
                                                            for (HeroBattleData forVal1 : fValue.get(i)) {
                                                                // Each battle data object receives an empty EnumMap
                                                                // as soon as its extra size is read, so it exists
                                                                // even when that size is 0.
                                                                forVal1.extra = new EnumMap<HeroBattleDataExtraType,String>(HeroBattleDataExtraType.class);
                                                                fsize2.add(CommonUtils.unpackSize(data));
                                                            }
                                                            i++;
                                                        }
                                                        List<List<HeroBattleDataExtraType>> fKey2 = new ArrayList<List<HeroBattleDataExtraType>>();
                                                        i = 0;
                                                        // p restarts at 0 for every pass while i again
                                                        // tracks the hero, so fValue.get(i) supplies that
                                                        // hero's battle data objects in the order their keys
                                                        // were read.
                                                        int p = 0;
                                                        for (HeroPersistentData forVal0 : heroes) {
                                                            for (HeroBattleData forVal1 : fValue.get(i)) {
                                                                fKey2.add(new ArrayList<HeroBattleDataExtraType>());
                                                                int size = fsize2.get(p);
                                                                for (int j = 0; j < size; j++) {
                                                                    int tempEnumVal = CommonUtils.unpackInt(data);
                                                                    HeroBattleDataExtraType value = tempEnumVal >= 0 && tempEnumVal < HeroBattleDataExtraType.valuesCached().length ? 
                                                                            HeroBattleDataExtraType.valuesCached()[tempEnumVal] : 
                                                                                    HeroBattleDataExtraType.DEFAULT;
                                                                    fKey2.get(p).add(value);
                                                                }
                                                                p++;
                                                            }
                                                            i++;
                                                        }
                                                        List<List<String>> fValue2 = new ArrayList<List<String>>();
                                                        i = 0;
                                                        p = 0;
                                                        for (HeroPersistentData forVal0 : heroes) {
                                                            for (HeroBattleData forVal1 : fValue.get(i)) {
                                                                fValue2.add(new ArrayList<String>());
                                                                int size = fsize2.get(p);
                                                                for (int j = 0; j < size; j++) {
                                                                    // extra values are strings, read only after every
                                                                    // key of every battle data object has been read.
                                                                    String value = CommonUtils.unpackString(data);
                                                                    fValue2.get(p).add(value);
                                                                }
                                                                p++;
                                                            }
                                                            i++;
                                                        }
                                                        i = 0;
                                                        p = 0;
                                                        // Pairs extra keys with strings by p; duplicate keys
                                                        // keep the later string.
                                                        for (HeroPersistentData forVal0 : heroes) {
                                                            for (HeroBattleData forVal1 : fValue.get(i)) {
                                                                List<HeroBattleDataExtraType> fKeyInner = fKey2.get(p);
                                                                List<String> fValueInner = fValue2.get(p);
                                                                int size = fsize2.get(p);
                                                                for (int j = 0; j < size; j++) {
                                                                    forVal1.extra.put(fKeyInner.get(j), fValueInner.get(j));
                                                                }
                                                                p++;
                                                            }
                                                            i++;
                                                        }
                                                        break;
                                                    }
                                                    case STOP:return false;
                                                    default:break;
                                                }
                                            }
                                            // Closes the battle data scope opened before its
                                            // columns; the mode maps are then assembled from
                                            // memory.
                                            data.endNested();
                                            i = 0;
                                            // Mode keys and battle data objects are paired by
                                            // position for each hero; a repeated GameMode keeps
                                            // the later object.
                                            for (HeroPersistentData forVal0 : heroes) {
                                                List<GameMode> fKeyInner = fKey.get(i);
                                                List<HeroBattleData> fValueInner = fValue.get(i);
                                                int size = fsize.get(i);
                                                for (int j = 0; j < size; j++) {
                                                    forVal0.heroData.modePersistentData.put(fKeyInner.get(j), fValueInner.get(j));
                                                }
                                                i++;
                                            }
                                            break;
                                        }
                                        case STOP:return false;
                                        default:break;
                                    }
                                }
                                if (data.available() != 0) {
                                    switch (shouldReadNext(0x10, data)) {
                                        case READ: {
                                            for (HeroPersistentData forVal0 : heroes) {
                                                // Booleans are unpacked one per hero with
                                                // unpackBoolean; the isLegendary column that follows
                                                // has the same shape.
                                                forVal0.heroData.isMercenary = CommonUtils.unpackBoolean(data);
                                            }
                                            break;
                                        }
                                        case STOP:return false;
                                        default:break;
                                    }
                                }
                                if (data.available() != 0) {
                                    switch (shouldReadNext(0x10, data)) {
                                        case READ: {
                                            for (HeroPersistentData forVal0 : heroes) {
                                                forVal0.heroData.isLegendary = CommonUtils.unpackBoolean(data);
                                            }
                                            break;
                                        }
                                        case STOP:return false;
                                        default:break;
                                    }
                                }
                                if (data.available() != 0) {
                                    switch (shouldReadNext(0x10, data)) {
                                        case READ: {
                                            for (HeroPersistentData forVal0 : heroes) {
                                                int tempEnumVal = CommonUtils.unpackInt(data);
                                                // skin is decoded against ItemType, not UnitType,
                                                // and falls back to ItemType.DEFAULT when out of
                                                // range.
                                                forVal0.heroData.skin = tempEnumVal >= 0 && tempEnumVal < ItemType.valuesCached().length ? 
                                                        ItemType.valuesCached()[tempEnumVal] : 
                                                                ItemType.DEFAULT;
                                            }
                                            break;
                                        }
                                        case STOP:return false;
                                        default:break;
                                    }
                                }
                                if (data.available() != 0) {
                                    switch (shouldReadNext(0x10, data)) {
                                        case READ: {
                                            List<Integer> fsize = new ArrayList<Integer>();
                                            for (HeroPersistentData forVal0 : heroes) {
                                                // Runes follow the same three-pass layout, keyed by
                                                // RuneEquipSlot, with one RuneData value per key
                                                // whose fields arrive column by column inside a
                                                // nested scope.
                                                forVal0.heroData.runes = new EnumMap<RuneEquipSlot,RuneData>(RuneEquipSlot.class);
                                                fsize.add(CommonUtils.unpackSize(data));
                                            }
                                            List<List<RuneEquipSlot>> fKey = new ArrayList<List<RuneEquipSlot>>();
                                            int i = 0;
                                            for (HeroPersistentData forVal0 : heroes) {
                                                fKey.add(new ArrayList<RuneEquipSlot>());
                                                int size = fsize.get(i);
                                                for (int j = 0; j < size; j++) {
                                                    int tempEnumVal = CommonUtils.unpackInt(data);
                                                    RuneEquipSlot value = tempEnumVal >= 0 && tempEnumVal < RuneEquipSlot.valuesCached().length ? 
                                                            RuneEquipSlot.valuesCached()[tempEnumVal] : 
                                                                    RuneEquipSlot.DEFAULT;
                                                    fKey.get(i).add(value);
                                                }
                                                i++;
                                            }
                                            List<List<RuneData>> fValue = new ArrayList<List<RuneData>>();
                                            i = 0;
                                            // Scope for the rune value columns, which also
                                            // contains the nested bonuses scope; it is closed at
                                            // the endNested just before the rune maps are
                                            // assembled.
                                            data.beginNested();
                                            for (HeroPersistentData forVal0 : heroes) {
                                                fValue.add(new ArrayList<RuneData>());
                                                int size = fsize.get(i);
                                                for (int j = 0; j < size; j++) {
                                                    RuneData value = new RuneData();
                                                    fValue.get(i).add(value);
                                                }
                                                i++;
                                            }
                                            if (data.available() != 0) {
                                                switch (shouldReadNext(0x10, data)) {
                                                    case READ: {
                                                        i = 0;
                                                        for (HeroPersistentData forVal0 : heroes) {
                                                            for (RuneData forVal1 : fValue.get(i)) {
                                                                // Rune IDs are longs and are read with unpackLong,
                                                                // the only long column in this section.
                                                                forVal1.iD = CommonUtils.unpackLong(data);
                                                            }
                                                            i++;
                                                        }
                                                        break;
                                                    }
                                                    case STOP:return false;
                                                    default:break;
                                                }
                                            }
                                            if (data.available() != 0) {
                                                switch (shouldReadNext(0x10, data)) {
                                                    case READ: {
                                                        i = 0;
                                                        for (HeroPersistentData forVal0 : heroes) {
                                                            for (RuneData forVal1 : fValue.get(i)) {
                                                                int tempEnumVal = CommonUtils.unpackInt(data);
                                                                // Rune type decodes against RuneSetType with
                                                                // fallback RuneSetType.DEFAULT, not against ItemType
                                                                // like item types.
                                                                forVal1.type = tempEnumVal >= 0 && tempEnumVal < RuneSetType.valuesCached().length ? 
                                                                        RuneSetType.valuesCached()[tempEnumVal] : 
                                                                                RuneSetType.DEFAULT;
                                                            }
                                                            i++;
                                                        }
                                                        break;
                                                    }
                                                    case STOP:return false;
                                                    default:break;
                                                }
                                            }
                                            if (data.available() != 0) {
                                                switch (shouldReadNext(0x10, data)) {
                                                    case READ: {
                                                        i = 0;
                                                        for (HeroPersistentData forVal0 : heroes) {
                                                            for (RuneData forVal1 : fValue.get(i)) {
                                                                int tempEnumVal = CommonUtils.unpackInt(data);
                                                                // The slot stored inside each RuneData is a column
                                                                // of its own, decoded separately from the map key
                                                                // read earlier for the same rune.
                                                                forVal1.slot = tempEnumVal >= 0 && tempEnumVal < RuneEquipSlot.valuesCached().length ? 
                                                                        RuneEquipSlot.valuesCached()[tempEnumVal] : 
                                                                                RuneEquipSlot.DEFAULT;
                                                            }
                                                            i++;
                                                        }
                                                        break;
                                                    }
                                                    case STOP:return false;
                                                    default:break;
                                                }
                                            }
                                            if (data.available() != 0) {
                                                switch (shouldReadNext(0x10, data)) {
                                                    case READ: {
                                                        i = 0;
                                                        for (HeroPersistentData forVal0 : heroes) {
                                                            for (RuneData forVal1 : fValue.get(i)) {
                                                                int tempEnumVal = CommonUtils.unpackInt(data);
                                                                forVal1.rarity = tempEnumVal >= 0 && tempEnumVal < Rarity.valuesCached().length ? 
                                                                        Rarity.valuesCached()[tempEnumVal] : 
                                                                                Rarity.DEFAULT;
                                                            }
                                                            i++;
                                                        }
                                                        break;
                                                    }
                                                    case STOP:return false;
                                                    default:break;
                                                }
                                            }
                                            if (data.available() != 0) {
                                                switch (shouldReadNext(0x10, data)) {
                                                    case READ: {
                                                        i = 0;
                                                        for (HeroPersistentData forVal0 : heroes) {
                                                            for (RuneData forVal1 : fValue.get(i)) {
                                                                int tempEnumVal = CommonUtils.unpackInt(data);
                                                                // heroRestriction is a unit type ordinal, falling
                                                                // back to UnitType.DEFAULT.
                                                                forVal1.heroRestriction = tempEnumVal >= 0 && tempEnumVal < UnitType.valuesCached().length ? 
                                                                        UnitType.valuesCached()[tempEnumVal] : 
                                                                                UnitType.DEFAULT;
                                                            }
                                                            i++;
                                                        }
                                                        break;
                                                    }
                                                    case STOP:return false;
                                                    default:break;
                                                }
                                            }
                                            if (data.available() != 0) {
                                                switch (shouldReadNext(0x10, data)) {
                                                    case READ: {
                                                        i = 0;
                                                        for (HeroPersistentData forVal0 : heroes) {
                                                            for (RuneData forVal1 : fValue.get(i)) {
                                                                // level and stars of each rune follow as raw ints in
                                                                // the rune order of fValue.
                                                                forVal1.level = CommonUtils.unpackInt(data);
                                                            }
                                                            i++;
                                                        }
                                                        break;
                                                    }
                                                    case STOP:return false;
                                                    default:break;
                                                }
                                            }
                                            if (data.available() != 0) {
                                                switch (shouldReadNext(0x10, data)) {
                                                    case READ: {
                                                        i = 0;
                                                        for (HeroPersistentData forVal0 : heroes) {
                                                            for (RuneData forVal1 : fValue.get(i)) {
                                                                forVal1.stars = CommonUtils.unpackInt(data);
                                                            }
                                                            i++;
                                                        }
                                                        break;
                                                    }
                                                    case STOP:return false;
                                                    default:break;
                                                }
                                            }
                                            if (data.available() != 0) {
                                                switch (shouldReadNext(0x10, data)) {
                                                    case READ: {
                                                        // Bonuses are a string-keyed map inside each rune,
                                                        // one level below the runes map, so p counts runes
                                                        // across all heroes while i selects the hero whose
                                                        // runes are being visited.
                                                        List<Integer> fsize2 = new ArrayList<Integer>();
                                                        i = 0;
                                                        for (HeroPersistentData forVal0 : heroes) {
                                                            for (RuneData forVal1 : fValue.get(i)) {
                                                                // A HashMap with initial capacity 0 is created per
                                                                // rune and grows as bonuses are put. Its iteration
                                                                // order is not insertion order; writeData records
                                                                // each key list once and reuses it, so values follow
                                                                // the keys exactly as written.
                                                                forVal1.bonuses = new HashMap<String,RuneBonusData>(0);
                                                                fsize2.add(CommonUtils.unpackSize(data));
                                                            }
                                                            i++;
                                                        }
                                                        List<List<String>> fKey2 = new ArrayList<List<String>>();
                                                        i = 0;
                                                        int p = 0;
                                                        for (HeroPersistentData forVal0 : heroes) {
                                                            for (RuneData forVal1 : fValue.get(i)) {
                                                                fKey2.add(new ArrayList<String>());
                                                                int size = fsize2.get(p);
                                                                for (int j = 0; j < size; j++) {
                                                                    // Bonus keys are strings, one unpackString per
                                                                    // bonus, read for all runes before any bonus value.
                                                                    String value = CommonUtils.unpackString(data);
                                                                    fKey2.get(p).add(value);
                                                                }
                                                                p++;
                                                            }
                                                            i++;
                                                        }
                                                        List<List<RuneBonusData>> fValue2 = new ArrayList<List<RuneBonusData>>();
                                                        i = 0;
                                                        p = 0;
                                                        // Scope for the bonus value columns statType,
                                                        // bonusType and subLevel, closed before the bonuses
                                                        // are put into each rune.
                                                        data.beginNested();
                                                        for (HeroPersistentData forVal0 : heroes) {
                                                            for (RuneData forVal1 : fValue.get(i)) {
                                                                fValue2.add(new ArrayList<RuneBonusData>());
                                                                int size = fsize2.get(p);
                                                                for (int j = 0; j < size; j++) {
                                                                    RuneBonusData value = new RuneBonusData();
                                                                    fValue2.get(p).add(value);
                                                                }
                                                                p++;
                                                            }
                                                            i++;
                                                        }
                                                        if (data.available() != 0) {
                                                            switch (shouldReadNext(0x10, data)) {
                                                                case READ: {
                                                                    i = 0;
                                                                    p = 0;
                                                                    for (HeroPersistentData forVal0 : heroes) {
                                                                        for (RuneData forVal1 : fValue.get(i)) {
                                                                            // Three levels of loops: the hero by i, the rune
                                                                            // within that hero, and the bonus within that rune
                                                                            // from fValue2.get(p); p advances once per rune, not
                                                                            // once per bonus.
                                                                            for (RuneBonusData forVal2 : fValue2.get(p)) {
                                                                                forVal2.statType = CommonUtils.unpackString(data);
                                                                            }
                                                                            p++;
                                                                        }
                                                                        i++;
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:return false;
                                                                default:break;
                                                            }
                                                        }
                                                        if (data.available() != 0) {
                                                            switch (shouldReadNext(0x10, data)) {
                                                                case READ: {
                                                                    i = 0;
                                                                    p = 0;
                                                                    for (HeroPersistentData forVal0 : heroes) {
                                                                        for (RuneData forVal1 : fValue.get(i)) {
                                                                            for (RuneBonusData forVal2 : fValue2.get(p)) {
                                                                                int tempEnumVal = CommonUtils.unpackInt(data);
                                                                                // Bonus types decode against RuneBonusType with
                                                                                // fallback RuneBonusType.DEFAULT.
                                                                                forVal2.bonusType = tempEnumVal >= 0 && tempEnumVal < RuneBonusType.valuesCached().length ? 
                                                                                        RuneBonusType.valuesCached()[tempEnumVal] : 
                                                                                                RuneBonusType.DEFAULT;
                                                                            }
                                                                            p++;
                                                                        }
                                                                        i++;
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:return false;
                                                                default:break;
                                                            }
                                                        }
                                                        if (data.available() != 0) {
                                                            switch (shouldReadNext(0x10, data)) {
                                                                case READ: {
                                                                    i = 0;
                                                                    p = 0;
                                                                    for (HeroPersistentData forVal0 : heroes) {
                                                                        for (RuneData forVal1 : fValue.get(i)) {
                                                                            for (RuneBonusData forVal2 : fValue2.get(p)) {
                                                                                forVal2.subLevel = CommonUtils.unpackInt(data);
                                                                            }
                                                                            p++;
                                                                        }
                                                                        i++;
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:return false;
                                                                default:break;
                                                            }
                                                        }
                                                        // Closes the bonus scope; the rune scope stays open
                                                        // for the fusionPoints column that follows.
                                                        data.endNested();
                                                        i = 0;
                                                        p = 0;
                                                        for (HeroPersistentData forVal0 : heroes) {
                                                            for (RuneData forVal1 : fValue.get(i)) {
                                                                List<String> fKeyInner = fKey2.get(p);
                                                                List<RuneBonusData> fValueInner = fValue2.get(p);
                                                                int size = fsize2.get(p);
                                                                for (int j = 0; j < size; j++) {
                                                                    // A repeated string key keeps only the bonus object
                                                                    // read last for that rune.
                                                                    forVal1.bonuses.put(fKeyInner.get(j), fValueInner.get(j));
                                                                }
                                                                p++;
                                                            }
                                                            i++;
                                                        }
                                                        break;
                                                    }
                                                    case STOP:return false;
                                                    default:break;
                                                }
                                            }
                                            if (data.available() != 0) {
                                                switch (shouldReadNext(0x10, data)) {
                                                    case READ: {
                                                        i = 0;
                                                        for (HeroPersistentData forVal0 : heroes) {
                                                            for (RuneData forVal1 : fValue.get(i)) {
                                                                // fusionPoints is the last rune column and is read
                                                                // after the bonus scope has been closed.
                                                                forVal1.fusionPoints = CommonUtils.unpackInt(data);
                                                            }
                                                            i++;
                                                        }
                                                        break;
                                                    }
                                                    case STOP:return false;
                                                    default:break;
                                                }
                                            }
                                            // Closes the rune value scope before the slot-to-rune
                                            // maps are filled.
                                            data.endNested();
                                            i = 0;
                                            for (HeroPersistentData forVal0 : heroes) {
                                                List<RuneEquipSlot> fKeyInner = fKey.get(i);
                                                List<RuneData> fValueInner = fValue.get(i);
                                                int size = fsize.get(i);
                                                for (int j = 0; j < size; j++) {
                                                    forVal0.heroData.runes.put(fKeyInner.get(j), fValueInner.get(j));
                                                }
                                                i++;
                                            }
                                            break;
                                        }
                                        case STOP:return false;
                                        default:break;
                                    }
                                }
                                // Closes the heroData scope after its last column, before the
                                // heroBattleData section is checked.
                                data.endNested();
                                break;
                            }
                            case STOP:return false;
                            default:break;
                        }
                    }
                    if (data.available() != 0) {
                        switch (shouldReadNext(0x10, data)) {
                            // Second part of each HeroPersistentData: one HeroBattleData per hero,
                            // with the same columns as a mode's battle data but indexed directly
                            // by hero instead of by hero and mode.
                            case READ: {
                                data.beginNested();
                                for (HeroPersistentData forVal0 : heroes) {
                                    // Created for every hero before any column is read, so the
                                    // loops below always have an object to write into.
                                    forVal0.heroBattleData = new HeroBattleData();
                                }
                                UnitType discardedType = UnitType.DEFAULT;
                                if (data.available() != 0) {
                                    // Checked with 0x20 like the matching unit type column inside
                                    // mode battle data.
                                    switch (shouldReadNext(0x20, data)) {
                                        case READ: {
                                            // this unit type is not stored; it is only read past
                                            for (HeroPersistentData forVal0 : heroes) {
                                                int tempEnumVal = CommonUtils.unpackInt(data);
                                                discardedType = tempEnumVal >= 0 && tempEnumVal < UnitType.valuesCached().length ? 
                                                        UnitType.valuesCached()[tempEnumVal] : 
                                                                UnitType.DEFAULT;
                                            }
                                            break;
                                        }
                                        case STOP:return false;
                                        default:break;
                                    }
                                }
                                if (data.available() != 0) {
                                    switch (shouldReadNext(0x10, data)) {
                                        case READ: {
                                            for (HeroPersistentData forVal0 : heroes) {
                                                // health, then energy, one raw int per hero.
                                                forVal0.heroBattleData.health = CommonUtils.unpackInt(data);
                                            }
                                            break;
                                        }
                                        case STOP:return false;
                                        default:break;
                                    }
                                }
                                if (data.available() != 0) {
                                    switch (shouldReadNext(0x10, data)) {
                                        case READ: {
                                            for (HeroPersistentData forVal0 : heroes) {
                                                forVal0.heroBattleData.energy = CommonUtils.unpackInt(data);
                                            }
                                            break;
                                        }
                                        case STOP:return false;
                                        default:break;
                                    }
                                }
                                // This extra map is only one level deep, so i alone indexes sizes,
                                // keys and values per hero, without the flat p counter used for
                                // per-mode battle data.
                                if (data.available() != 0) {
                                    switch (shouldReadNext(0x10, data)) {
                                        case READ: {
                                            List<Integer> fsize = new ArrayList<Integer>();
                                            for (HeroPersistentData forVal0 : heroes) {
                                                forVal0.heroBattleData.extra = new EnumMap<HeroBattleDataExtraType,String>(HeroBattleDataExtraType.class);
                                                fsize.add(CommonUtils.unpackSize(data));
                                            }
                                            List<List<HeroBattleDataExtraType>> fKey = new ArrayList<List<HeroBattleDataExtraType>>();
                                            int i = 0;
                                            for (HeroPersistentData forVal0 : heroes) {
                                                fKey.add(new ArrayList<HeroBattleDataExtraType>());
                                                int size = fsize.get(i);
                                                for (int j = 0; j < size; j++) {
                                                    int tempEnumVal = CommonUtils.unpackInt(data);
                                                    HeroBattleDataExtraType value = tempEnumVal >= 0 && tempEnumVal < HeroBattleDataExtraType.valuesCached().length ? 
                                                            HeroBattleDataExtraType.valuesCached()[tempEnumVal] : 
                                                                    HeroBattleDataExtraType.DEFAULT;
                                                    fKey.get(i).add(value);
                                                }
                                                i++;
                                            }
                                            List<List<String>> fValue = new ArrayList<List<String>>();
                                            i = 0;
                                            for (HeroPersistentData forVal0 : heroes) {
                                                fValue.add(new ArrayList<String>());
                                                int size = fsize.get(i);
                                                for (int j = 0; j < size; j++) {
                                                    String value = CommonUtils.unpackString(data);
                                                    fValue.get(i).add(value);
                                                }
                                                i++;
                                            }
                                            i = 0;
                                            for (HeroPersistentData forVal0 : heroes) {
                                                List<HeroBattleDataExtraType> fKeyInner = fKey.get(i);
                                                List<String> fValueInner = fValue.get(i);
                                                int size = fsize.get(i);
                                                for (int j = 0; j < size; j++) {
                                                    // Pairs keys with strings by position; a repeated
                                                    // key keeps the later string.
                                                    forVal0.heroBattleData.extra.put(fKeyInner.get(j), fValueInner.get(j));
                                                }
                                                i++;
                                            }
                                            break;
                                        }
                                        case STOP:return false;
                                        default:break;
                                    }
                                }
                                // Closes the heroBattleData scope.
                                data.endNested();
                                break;
                            }
                            case STOP:return false;
                            default:break;
                        }
                    }
                    // Closes the heroes list scope opened after the 0x20 check, so the lineup
                    // marker is read only once the whole heroes scope has been handled.
                    data.endNested();
                    break;
                }
                case STOP:return false;
                default:break;
            }
        }
        // The lineup is read last, and its result becomes the result of the whole method.
        return innerReadFieldLineup(data);
    }
    
    /**
     * Reads the user section: one 0x10 marker, then a nested scope of eleven optional fields in
     * fixed order, each read as a single value rather than a column. Returns false on any STOP,
     * and true when the section was read, skipped or absent.
     */
    protected boolean innerReadFieldUser(PacketReader data) throws java.io.IOException {
        if (data.available() != 0) {
            switch (shouldReadNext(0x10, data)) {
                case READ: {
                    // Fields inside the user scope are single values; there is no count and no
                    // column layout here.
                    data.beginNested();
                    // A new BasicUserInfo replaces the old one only after READ, so a skipped
                    // section keeps the existing user object.
                    this.user = new BasicUserInfo();
                    if (data.available() != 0) {
                        switch (shouldReadNext(0x10, data)) {
                            // Each user field has its own guard: if the scope is already empty or
                            // the answer is neither READ nor STOP, the field keeps the value the
                            // new BasicUserInfo gave it and the next field is tried.
                            case READ:this.user.iD = CommonUtils.unpackLong(data);break;
                            case STOP:return false;
                            default:break;
                        }
                    }
                    if (data.available() != 0) {
                        switch (shouldReadNext(0x10, data)) {
                            // name is a string read with unpackString.
                            case READ:this.user.name = CommonUtils.unpackString(data);break;
                            case STOP:return false;
                            default:break;
                        }
                    }
                    if (data.available() != 0) {
                        switch (shouldReadNext(0x10, data)) {
                            case READ:this.user.userLastActive = CommonUtils.unpackLong(data);break;
                            case STOP:return false;
                            default:break;
                        }
                    }
                    if (data.available() != 0) {
                        switch (shouldReadNext(0x10, data)) {
                            case READ:this.user.teamLevel = CommonUtils.unpackInt(data);break;
                            case STOP:return false;
                            default:break;
                        }
                    }
                    if (data.available() != 0) {
                        switch (shouldReadNext(0x10, data)) {
                            case READ: {
                                int tempEnumVal = CommonUtils.unpackInt(data);
                                // oldAvatar is a unit type ordinal with fallback UnitType.DEFAULT.
                                this.user.oldAvatar = tempEnumVal >= 0 && tempEnumVal < UnitType.valuesCached().length ? 
                                        UnitType.valuesCached()[tempEnumVal] : 
                                                UnitType.DEFAULT;
                                break;
                            }
                            case STOP:return false;
                            default:break;
                        }
                    }
                    if (data.available() != 0) {
                        switch (shouldReadNext(0x10, data)) {
                            case READ:this.user.vIPLevel = CommonUtils.unpackInt(data);break;
                            case STOP:return false;
                            default:break;
                        }
                    }
                    if (data.available() != 0) {
                        switch (shouldReadNext(0x10, data)) {
                            // guildID is a long, like iD and the two time fields of the user.
                            case READ:this.user.guildID = CommonUtils.unpackLong(data);break;
                            case STOP:return false;
                            default:break;
                        }
                    }
                    if (data.available() != 0) {
                        switch (shouldReadNext(0x10, data)) {
                            case READ: {
                                int tempEnumVal = CommonUtils.unpackInt(data);
                                // Unknown guild role ordinals become GuildRole.MEMBER.
                                this.user.guildRole = tempEnumVal >= 0 && tempEnumVal < GuildRole.valuesCached().length ? 
                                        GuildRole.valuesCached()[tempEnumVal] : 
                                                GuildRole.MEMBER;
                                break;
                            }
                            case STOP:return false;
                            default:break;
                        }
                    }
                    if (data.available() != 0) {
                        switch (shouldReadNext(0x10, data)) {
                            case READ:this.user.creationTime = CommonUtils.unpackLong(data);break;
                            case STOP:return false;
                            default:break;
                        }
                    }
                    if (data.available() != 0) {
                        switch (shouldReadNext(0x10, data)) {
                            case READ: {
                                // The avatar is a structure of its own; innerReadFieldUser_Avatar
                                // opens its nested scope after this marker has been accepted, and
                                // a STOP inside it propagates out as false.
                                if (!innerReadFieldUser_Avatar(data)) return false;
                                break;
                            }
                            case STOP:return false;
                            default:break;
                        }
                    }
                    if (data.available() != 0) {
                        switch (shouldReadNext(0x10, data)) {
                            case READ:this.user.previousName = CommonUtils.unpackString(data);break;
                            case STOP:return false;
                            default:break;
                        }
                    }
                    // Closes the user scope after the last field; every return false above exits
                    // before this line, and the caller then reads nothing more.
                    data.endNested();
                    break;
                }
                case STOP:return false;
                default:break;
            }
        }
        // Also true when the stream is already empty or the whole user section was skipped.
        return true;
    }
    
    /**
     * Reads the lineup with the same column layout as the heroData part of innerRead, but into
     * this.lineup as HeroData objects. Returns false on STOP and true otherwise; after a STOP the
     * list holds every hero created from the count, with only the columns read before the stop.
     */
    protected boolean innerReadFieldLineup(PacketReader data) throws java.io.IOException {
        if (data.available() != 0) {
            switch (shouldReadNext(0x10, data)) {
                case READ: {
                    data.beginNested();
                    // Count of heroes, which writeData packs with packInt from lineup.size().
                    int fsize0 = CommonUtils.unpackSize(data);
                    // The old list is replaced, not extended, and filled with fresh HeroData
                    // objects up front, so every column loop below visits the same objects in the
                    // same order.
                    this.lineup = new ArrayList<HeroData>(fsize0);
                    for (int forIndex0 = 0; forIndex0 < fsize0; forIndex0++) {
                        com.prirevik.rpg.network.messages.HeroData forVal0 = new HeroData();
                        this.lineup.add(forVal0);
                    }
                    if (data.available() != 0) {
                        switch (shouldReadNext(0x10, data)) {
                            case READ: {
                                for (com.prirevik.rpg.network.messages.HeroData forVal0 : this.lineup) {
                                    int tempEnumVal = CommonUtils.unpackInt(data);
                                    // Type column of the lineup; out-of-range ordinals yield
                                    // UnitType.DEFAULT rather than an exception.
                                    forVal0.type = tempEnumVal >= 0 && tempEnumVal < UnitType.valuesCached().length ? 
                                            UnitType.valuesCached()[tempEnumVal] : 
                                                    UnitType.DEFAULT;
                                }
                                break;
                            }
                            case STOP:return false;
                            default:break;
                        }
                    }
                    if (data.available() != 0) {
                        switch (shouldReadNext(0x10, data)) {
                            case READ: {
                                for (com.prirevik.rpg.network.messages.HeroData forVal0 : this.lineup) {
                                    int tempEnumVal = CommonUtils.unpackInt(data);
                                    forVal0.rarity = tempEnumVal >= 0 && tempEnumVal < Rarity.valuesCached().length ? 
                                            Rarity.valuesCached()[tempEnumVal] : 
                                                    Rarity.DEFAULT;
                                }
                                break;
                            }
                            case STOP:return false;
                            default:break;
                        }
                    }
                    if (data.available() != 0) {
                        switch (shouldReadNext(0x10, data)) {
                            case READ: {
                                for (com.prirevik.rpg.network.messages.HeroData forVal0 : this.lineup) {
                                    // level, eXP and stars are raw int columns with no range
                                    // check.
                                    forVal0.level = CommonUtils.unpackInt(data);
                                }
                                break;
                            }
                            case STOP:return false;
                            default:break;
                        }
                    }
                    if (data.available() != 0) {
                        switch (shouldReadNext(0x10, data)) {
                            case READ: {
                                for (com.prirevik.rpg.network.messages.HeroData forVal0 : this.lineup) {
                                    forVal0.eXP = CommonUtils.unpackInt(data);
                                }
                                break;
                            }
                            case STOP:return false;
                            default:break;
                        }
                    }
                    if (data.available() != 0) {
                        switch (shouldReadNext(0x10, data)) {
                            case READ: {
                                for (com.prirevik.rpg.network.messages.HeroData forVal0 : this.lineup) {
                                    forVal0.stars = CommonUtils.unpackInt(data);
                                }
                                break;
                            }
                            case STOP:return false;
                            default:break;
                        }
                    }
                    // Skills: all sizes, then all SkillType keys, then all int values, then
                    // pairing by index, matching the three loops writeData uses. With sizes 1 and
                    // 0, for example, exactly one key and one value are read in total.
                    if (data.available() != 0) {
                        switch (shouldReadNext(0x10, data)) {
                            case READ: {
                                List<Integer> fsize = new ArrayList<Integer>();
                                for (com.prirevik.rpg.network.messages.HeroData forVal0 : this.lineup) {
                                    forVal0.skills = new EnumMap<SkillType,Integer>(
                                            SkillType.class);
                                    fsize.add(CommonUtils.unpackSize(data));
                                }
                                List<List<SkillType>> fKey = new ArrayList<List<SkillType>>();
                                int i = 0;
                                for (com.prirevik.rpg.network.messages.HeroData forVal0 : this.lineup) {
                                    fKey.add(new ArrayList<SkillType>());
                                    int size = fsize.get(i);
                                    for (int j = 0; j < size; j++) {
                                        int tempEnumVal = CommonUtils.unpackInt(data);
                                        SkillType value = tempEnumVal >= 0 && tempEnumVal < SkillType.valuesCached().length ? 
                                                SkillType.valuesCached()[tempEnumVal] : 
                                                        SkillType.DEFAULT;
                                        fKey.get(i).add(value);
                                    }
                                    i++;
                                }
                                List<List<Integer>> fValue = new ArrayList<List<Integer>>();
                                i = 0;
                                for (com.prirevik.rpg.network.messages.HeroData forVal0 : this.lineup) {
                                    fValue.add(new ArrayList<Integer>());
                                    int size = fsize.get(i);
                                    for (int j = 0; j < size; j++) {
                                        int value = CommonUtils.unpackInt(data);
                                        fValue.get(i).add(value);
                                    }
                                    i++;
                                }
                                i = 0;
                                for (com.prirevik.rpg.network.messages.HeroData forVal0 : this.lineup) {
                                    List<SkillType> fKeyInner = fKey.get(i);
                                    List<Integer> fValueInner = fValue.get(i);
                                    int size = fsize.get(i);
                                    for (int j = 0; j < size; j++) {
                                        forVal0.skills.put(fKeyInner.get(j), fValueInner.get(j));
                                    }
                                    i++;
                                }
                                break;
                            }
                            case STOP:return false;
                            default:break;
                        }
                    }
                    // Equipped items: sizes, slot keys, then the item value columns in their own
                    // nested scope, then assembly into each hero's EnumMap.
                    if (data.available() != 0) {
                        switch (shouldReadNext(0x10, data)) {
                            case READ: {
                                List<Integer> fsize = new ArrayList<Integer>();
                                for (com.prirevik.rpg.network.messages.HeroData forVal0 : this.lineup) {
                                    forVal0.items = new EnumMap<HeroEquipSlot,EquippedItemData>(
                                            HeroEquipSlot.class);
                                    fsize.add(CommonUtils.unpackSize(data));
                                }
                                List<List<HeroEquipSlot>> fKey = new ArrayList<List<HeroEquipSlot>>();
                                int i = 0;
                                for (com.prirevik.rpg.network.messages.HeroData forVal0 : this.lineup) {
                                    fKey.add(new ArrayList<HeroEquipSlot>());
                                    int size = fsize.get(i);
                                    for (int j = 0; j < size; j++) {
                                        int tempEnumVal = CommonUtils.unpackInt(data);
                                        HeroEquipSlot value = tempEnumVal >= 0 && tempEnumVal < HeroEquipSlot.valuesCached().length ? 
                                                HeroEquipSlot.valuesCached()[tempEnumVal] : 
                                                        HeroEquipSlot.ONE;
                                        fKey.get(i).add(value);
                                    }
                                    i++;
                                }
                                List<List<EquippedItemData>> fValue = new ArrayList<List<EquippedItemData>>();
                                i = 0;
                                // Item value scope, matched by the beginNested and endNested pair
                                // around the item value columns in writeData.
                                data.beginNested();
                                for (com.prirevik.rpg.network.messages.HeroData forVal0 : this.lineup) {
                                    fValue.add(new ArrayList<EquippedItemData>());
                                    int size = fsize.get(i);
                                    for (int j = 0; j < size; j++) {
                                        EquippedItemData value = new EquippedItemData();
                                        fValue.get(i).add(value);
                                    }
                                    i++;
                                }
                                if (data.available() != 0) {
                                    switch (shouldReadNext(0x10, data)) {
                                        case READ: {
                                            i = 0;
                                            for (com.prirevik.rpg.network.messages.HeroData forVal0 : this.lineup) {
                                                // The type column fills item objects hero by hero,
                                                // each hero's items in the order of its key list.
                                                for (com.prirevik.rpg.network.messages.EquippedItemData forVal1 : fValue.get(i)) {
                                                    int tempEnumVal = CommonUtils.unpackInt(data);
                                                    forVal1.type = tempEnumVal >= 0 && tempEnumVal < ItemType.valuesCached().length ? 
                                                            ItemType.valuesCached()[tempEnumVal] : 
                                                                    ItemType.DEFAULT;
                                                }
                                                i++;
                                            }
                                            break;
                                        }
                                        case STOP:return false;
                                        default:break;
                                    }
                                }
                                if (data.available() != 0) {
                                    switch (shouldReadNext(0x10, data)) {
                                        case READ: {
                                            i = 0;
                                            for (com.prirevik.rpg.network.messages.HeroData forVal0 : this.lineup) {
                                                for (com.prirevik.rpg.network.messages.EquippedItemData forVal1 : fValue.get(i)) {
                                                    forVal1.stars = CommonUtils.unpackInt(data);
                                                }
                                                i++;
                                            }
                                            break;
                                        }
                                        case STOP:return false;
                                        default:break;
                                    }
                                }
                                if (data.available() != 0) {
                                    switch (shouldReadNext(0x10, data)) {
                                        case READ: {
                                            i = 0;
                                            for (com.prirevik.rpg.network.messages.HeroData forVal0 : this.lineup) {
                                                for (com.prirevik.rpg.network.messages.EquippedItemData forVal1 : fValue.get(i)) {
                                                    forVal1.totalPoints = CommonUtils.unpackInt(data);
                                                }
                                                i++;
                                            }
                                            break;
                                        }
                                        case STOP:return false;
                                        default:break;
                                    }
                                }
                                if (data.available() != 0) {
                                    switch (shouldReadNext(0x10, data)) {
                                        case READ: {
                                            i = 0;
                                            for (com.prirevik.rpg.network.messages.HeroData forVal0 : this.lineup) {
                                                for (com.prirevik.rpg.network.messages.EquippedItemData forVal1 : fValue.get(i)) {
                                                    forVal1.enchantMaterialPoints = CommonUtils.unpackInt(data);
                                                }
                                                i++;
                                            }
                                            break;
                                        }
                                        case STOP:return false;
                                        default:break;
                                    }
                                }
                                // Item scope closed; the slot-to-item maps are built next from the
                                // lists in memory.
                                data.endNested();
                                i = 0;
                                for (com.prirevik.rpg.network.messages.HeroData forVal0 : this.lineup) {
                                    List<HeroEquipSlot> fKeyInner = fKey.get(i);
                                    List<EquippedItemData> fValueInner = fValue.get(i);
                                    int size = fsize.get(i);
                                    for (int j = 0; j < size; j++) {
                                        forVal0.items.put(fKeyInner.get(j), fValueInner.get(j));
                                    }
                                    i++;
                                }
                                break;
                            }
                            case STOP:return false;
                            default:break;
                        }
                    }
                    if (data.available() != 0) {
                        switch (shouldReadNext(0x10, data)) {
                            case READ: {
                                for (com.prirevik.rpg.network.messages.HeroData forVal0 : this.lineup) {
                                    // heroNum column, one raw int per hero.
                                    forVal0.heroNum = CommonUtils.unpackInt(data);
                                }
                                break;
                            }
                            case STOP:return false;
                            default:break;
                        }
                    }
                    // Mode battle data for the lineup, using the same layout as the matching
                    // section in innerRead.
                    if (data.available() != 0) {
                        switch (shouldReadNext(0x10, data)) {
                            case READ: {
                                List<Integer> fsize = new ArrayList<Integer>();
                                for (com.prirevik.rpg.network.messages.HeroData forVal0 : this.lineup) {
                                    forVal0.modePersistentData = new EnumMap<GameMode,HeroBattleData>(
                                            GameMode.class);
                                    fsize.add(CommonUtils.unpackSize(data));
                                }
                                List<List<GameMode>> fKey = new ArrayList<List<GameMode>>();
                                int i = 0;
                                for (com.prirevik.rpg.network.messages.HeroData forVal0 : this.lineup) {
                                    fKey.add(new ArrayList<GameMode>());
                                    int size = fsize.get(i);
                                    for (int j = 0; j < size; j++) {
                                        int tempEnumVal = CommonUtils.unpackInt(data);
                                        GameMode value = tempEnumVal >= 0 && tempEnumVal < GameMode.valuesCached().length ? 
                                                GameMode.valuesCached()[tempEnumVal] : 
                                                        GameMode.CAMPAIGN;
                                        fKey.get(i).add(value);
                                    }
                                    i++;
                                }
                                List<List<HeroBattleData>> fValue = new ArrayList<List<HeroBattleData>>();
                                i = 0;
                                // Opens the battle data scope; writeData opens its own scope at
                                // the same point, just after writing the mode keys.
                                data.beginNested();
                                for (com.prirevik.rpg.network.messages.HeroData forVal0 : this.lineup) {
                                    fValue.add(new ArrayList<HeroBattleData>());
                                    int size = fsize.get(i);
                                    for (int j = 0; j < size; j++) {
                                        HeroBattleData value = new HeroBattleData();
                                        fValue.get(i).add(value);
                                    }
                                    i++;
                                }
                                UnitType discardedType = UnitType.DEFAULT;
                                if (data.available() != 0) {
                                    // writeData puts 0x20 here and writes no values under it; the
                                    // loop below consumes values only when shouldReadNext answers
                                    // READ.
                                    switch (shouldReadNext(0x20, data)) {
                                        case READ: {
                                            // this unit type is not stored; it is only read past
                                            i = 0;
                                            for (com.prirevik.rpg.network.messages.HeroData forVal0 : this.lineup) {
                                                for (com.prirevik.rpg.network.messages.HeroBattleData forVal1 : fValue.get(i)) {
                                                    int tempEnumVal = CommonUtils.unpackInt(data);
                                                    discardedType = tempEnumVal >= 0 && tempEnumVal < UnitType.valuesCached().length ? 
                                                            UnitType.valuesCached()[tempEnumVal] : 
                                                                    UnitType.DEFAULT;
                                                }
                                                i++;
                                            }
                                            break;
                                        }
                                        case STOP:return false;
                                        default:break;
                                    }
                                }
                                if (data.available() != 0) {
                                    switch (shouldReadNext(0x10, data)) {
                                        case READ: {
                                            i = 0;
                                            for (com.prirevik.rpg.network.messages.HeroData forVal0 : this.lineup) {
                                                for (com.prirevik.rpg.network.messages.HeroBattleData forVal1 : fValue.get(i)) {
                                                    // health and energy as raw ints per battle data
                                                    // object, heroes first and then modes in key order.
                                                    forVal1.health = CommonUtils.unpackInt(data);
                                                }
                                                i++;
                                            }
                                            break;
                                        }
                                        case STOP:return false;
                                        default:break;
                                    }
                                }
                                if (data.available() != 0) {
                                    switch (shouldReadNext(0x10, data)) {
                                        case READ: {
                                            i = 0;
                                            for (com.prirevik.rpg.network.messages.HeroData forVal0 : this.lineup) {
                                                for (com.prirevik.rpg.network.messages.HeroBattleData forVal1 : fValue.get(i)) {
                                                    forVal1.energy = CommonUtils.unpackInt(data);
                                                }
                                                i++;
                                            }
                                            break;
                                        }
                                        case STOP:return false;
                                        default:break;
                                    }
                                }
                                // extra maps of each battle data object, flattened across all
                                // heroes with p.
                                if (data.available() != 0) {
                                    switch (shouldReadNext(0x10, data)) {
                                        case READ: {
                                            List<Integer> fsize2 = new ArrayList<Integer>();
                                            i = 0;
                                            for (com.prirevik.rpg.network.messages.HeroData forVal0 : this.lineup) {
                                                for (com.prirevik.rpg.network.messages.HeroBattleData forVal1 : fValue.get(i)) {
                                                    forVal1.extra = new EnumMap<HeroBattleDataExtraType,String>(
                                                            HeroBattleDataExtraType.class);
                                                    fsize2.add(CommonUtils.unpackSize(data));
                                                }
                                                i++;
                                            }
                                            List<List<HeroBattleDataExtraType>> fKey2 = new ArrayList<List<HeroBattleDataExtraType>>();
                                            i = 0;
                                            // p indexes fsize2, fKey2 and fValue2; it grows by one
                                            // per battle data object regardless of which hero owns
                                            // it.
                                            int p = 0;
                                            for (com.prirevik.rpg.network.messages.HeroData forVal0 : this.lineup) {
                                                for (com.prirevik.rpg.network.messages.HeroBattleData forVal1 : fValue.get(i)) {
                                                    fKey2.add(new ArrayList<HeroBattleDataExtraType>());
                                                    int size = fsize2.get(p);
                                                    for (int j = 0; j < size; j++) {
                                                        int tempEnumVal = CommonUtils.unpackInt(data);
                                                        HeroBattleDataExtraType value = tempEnumVal >= 0 && tempEnumVal < HeroBattleDataExtraType.valuesCached().length ? 
                                                                HeroBattleDataExtraType.valuesCached()[tempEnumVal] : 
                                                                        HeroBattleDataExtraType.DEFAULT;
                                                        fKey2.get(p).add(value);
                                                    }
                                                    p++;
                                                }
                                                i++;
                                            }
                                            List<List<String>> fValue2 = new ArrayList<List<String>>();
                                            i = 0;
                                            p = 0;
                                            for (com.prirevik.rpg.network.messages.HeroData forVal0 : this.lineup) {
                                                for (com.prirevik.rpg.network.messages.HeroBattleData forVal1 : fValue.get(i)) {
                                                    fValue2.add(new ArrayList<String>());
                                                    int size = fsize2.get(p);
                                                    for (int j = 0; j < size; j++) {
                                                        String value = CommonUtils.unpackString(data);
                                                        fValue2.get(p).add(value);
                                                    }
                                                    p++;
                                                }
                                                i++;
                                            }
                                            i = 0;
                                            p = 0;
                                            for (com.prirevik.rpg.network.messages.HeroData forVal0 : this.lineup) {
                                                for (com.prirevik.rpg.network.messages.HeroBattleData forVal1 : fValue.get(i)) {
                                                    List<HeroBattleDataExtraType> fKeyInner = fKey2.get(p);
                                                    List<String> fValueInner = fValue2.get(p);
                                                    int size = fsize2.get(p);
                                                    for (int j = 0; j < size; j++) {
                                                        forVal1.extra.put(fKeyInner.get(j), fValueInner.get(j));
                                                    }
                                                    p++;
                                                }
                                                i++;
                                            }
                                            break;
                                        }
                                        case STOP:return false;
                                        default:break;
                                    }
                                }
                                // Closes the battle data scope before assembling each hero's mode
                                // map.
                                data.endNested();
                                i = 0;
                                for (com.prirevik.rpg.network.messages.HeroData forVal0 : this.lineup) {
                                    List<GameMode> fKeyInner = fKey.get(i);
                                    List<HeroBattleData> fValueInner = fValue.get(i);
                                    int size = fsize.get(i);
                                    for (int j = 0; j < size; j++) {
                                        forVal0.modePersistentData.put(fKeyInner.get(j), fValueInner.get(j));
                                    }
                                    i++;
                                }
                                break;
                            }
                            case STOP:return false;
                            default:break;
                        }
                    }
                    if (data.available() != 0) {
                        switch (shouldReadNext(0x10, data)) {
                            case READ: {
                                for (com.prirevik.rpg.network.messages.HeroData forVal0 : this.lineup) {
                                    // isMercenary and then isLegendary, one boolean per hero each.
                                    forVal0.isMercenary = CommonUtils.unpackBoolean(data);
                                }
                                break;
                            }
                            case STOP:return false;
                            default:break;
                        }
                    }
                    if (data.available() != 0) {
                        switch (shouldReadNext(0x10, data)) {
                            case READ: {
                                for (com.prirevik.rpg.network.messages.HeroData forVal0 : this.lineup) {
                                    forVal0.isLegendary = CommonUtils.unpackBoolean(data);
                                }
                                break;
                            }
                            case STOP:return false;
                            default:break;
                        }
                    }
                    if (data.available() != 0) {
                        switch (shouldReadNext(0x10, data)) {
                            case READ: {
                                for (com.prirevik.rpg.network.messages.HeroData forVal0 : this.lineup) {
                                    int tempEnumVal = CommonUtils.unpackInt(data);
                                    // skin ordinal decoded against ItemType with fallback
                                    // ItemType.DEFAULT.
                                    forVal0.skin = tempEnumVal >= 0 && tempEnumVal < ItemType.valuesCached().length ? 
                                            ItemType.valuesCached()[tempEnumVal] : 
                                                    ItemType.DEFAULT;
                                }
                                break;
                            }
                            case STOP:return false;
                            default:break;
                        }
                    }
                    // Runes for the lineup: slot keys first, then RuneData values column by column
                    // inside a nested scope.
                    if (data.available() != 0) {
                        switch (shouldReadNext(0x10, data)) {
                            case READ: {
                                List<Integer> fsize = new ArrayList<Integer>();
                                for (com.prirevik.rpg.network.messages.HeroData forVal0 : this.lineup) {
                                    forVal0.runes = new EnumMap<RuneEquipSlot,RuneData>(
                                            RuneEquipSlot.class);
                                    fsize.add(CommonUtils.unpackSize(data));
                                }
                                List<List<RuneEquipSlot>> fKey = new ArrayList<List<RuneEquipSlot>>();
                                int i = 0;
                                for (com.prirevik.rpg.network.messages.HeroData forVal0 : this.lineup) {
                                    fKey.add(new ArrayList<RuneEquipSlot>());
                                    int size = fsize.get(i);
                                    for (int j = 0; j < size; j++) {
                                        int tempEnumVal = CommonUtils.unpackInt(data);
                                        RuneEquipSlot value = tempEnumVal >= 0 && tempEnumVal < RuneEquipSlot.valuesCached().length ? 
                                                RuneEquipSlot.valuesCached()[tempEnumVal] : 
                                                        RuneEquipSlot.DEFAULT;
                                        fKey.get(i).add(value);
                                    }
                                    i++;
                                }
                                List<List<RuneData>> fValue = new ArrayList<List<RuneData>>();
                                i = 0;
                                // Rune scope, closed only after the bonus scope and the
                                // fusionPoints column.
                                data.beginNested();
                                for (com.prirevik.rpg.network.messages.HeroData forVal0 : this.lineup) {
                                    fValue.add(new ArrayList<RuneData>());
                                    int size = fsize.get(i);
                                    for (int j = 0; j < size; j++) {
                                        RuneData value = new RuneData();
                                        fValue.get(i).add(value);
                                    }
                                    i++;
                                }
                                if (data.available() != 0) {
                                    switch (shouldReadNext(0x10, data)) {
                                        case READ: {
                                            i = 0;
                                            for (com.prirevik.rpg.network.messages.HeroData forVal0 : this.lineup) {
                                                for (com.prirevik.rpg.network.messages.RuneData forVal1 : fValue.get(i)) {
                                                    // Rune IDs as longs via unpackLong.
                                                    forVal1.iD = CommonUtils.unpackLong(data);
                                                }
                                                i++;
                                            }
                                            break;
                                        }
                                        case STOP:return false;
                                        default:break;
                                    }
                                }
                                if (data.available() != 0) {
                                    switch (shouldReadNext(0x10, data)) {
                                        case READ: {
                                            i = 0;
                                            for (com.prirevik.rpg.network.messages.HeroData forVal0 : this.lineup) {
                                                for (com.prirevik.rpg.network.messages.RuneData forVal1 : fValue.get(i)) {
                                                    int tempEnumVal = CommonUtils.unpackInt(data);
                                                    forVal1.type = tempEnumVal >= 0 && tempEnumVal < RuneSetType.valuesCached().length ? 
                                                            RuneSetType.valuesCached()[tempEnumVal] : 
                                                                    RuneSetType.DEFAULT;
                                                }
                                                i++;
                                            }
                                            break;
                                        }
                                        case STOP:return false;
                                        default:break;
                                    }
                                }
                                if (data.available() != 0) {
                                    switch (shouldReadNext(0x10, data)) {
                                        case READ: {
                                            i = 0;
                                            for (com.prirevik.rpg.network.messages.HeroData forVal0 : this.lineup) {
                                                for (com.prirevik.rpg.network.messages.RuneData forVal1 : fValue.get(i)) {
                                                    int tempEnumVal = CommonUtils.unpackInt(data);
                                                    forVal1.slot = tempEnumVal >= 0 && tempEnumVal < RuneEquipSlot.valuesCached().length ? 
                                                            RuneEquipSlot.valuesCached()[tempEnumVal] : 
                                                                    RuneEquipSlot.DEFAULT;
                                                }
                                                i++;
                                            }
                                            break;
                                        }
                                        case STOP:return false;
                                        default:break;
                                    }
                                }
                                if (data.available() != 0) {
                                    switch (shouldReadNext(0x10, data)) {
                                        case READ: {
                                            i = 0;
                                            for (com.prirevik.rpg.network.messages.HeroData forVal0 : this.lineup) {
                                                for (com.prirevik.rpg.network.messages.RuneData forVal1 : fValue.get(i)) {
                                                    int tempEnumVal = CommonUtils.unpackInt(data);
                                                    forVal1.rarity = tempEnumVal >= 0 && tempEnumVal < Rarity.valuesCached().length ? 
                                                            Rarity.valuesCached()[tempEnumVal] : 
                                                                    Rarity.DEFAULT;
                                                }
                                                i++;
                                            }
                                            break;
                                        }
                                        case STOP:return false;
                                        default:break;
                                    }
                                }
                                if (data.available() != 0) {
                                    switch (shouldReadNext(0x10, data)) {
                                        case READ: {
                                            i = 0;
                                            for (com.prirevik.rpg.network.messages.HeroData forVal0 : this.lineup) {
                                                for (com.prirevik.rpg.network.messages.RuneData forVal1 : fValue.get(i)) {
                                                    int tempEnumVal = CommonUtils.unpackInt(data);
                                                    forVal1.heroRestriction = tempEnumVal >= 0 && tempEnumVal < UnitType.valuesCached().length ? 
                                                            UnitType.valuesCached()[tempEnumVal] : 
                                                                    UnitType.DEFAULT;
                                                }
                                                i++;
                                            }
                                            break;
                                        }
                                        case STOP:return false;
                                        default:break;
                                    }
                                }
                                if (data.available() != 0) {
                                    switch (shouldReadNext(0x10, data)) {
                                        case READ: {
                                            i = 0;
                                            for (com.prirevik.rpg.network.messages.HeroData forVal0 : this.lineup) {
                                                for (com.prirevik.rpg.network.messages.RuneData forVal1 : fValue.get(i)) {
                                                    forVal1.level = CommonUtils.unpackInt(data);
                                                }
                                                i++;
                                            }
                                            break;
                                        }
                                        case STOP:return false;
                                        default:break;
                                    }
                                }
                                if (data.available() != 0) {
                                    switch (shouldReadNext(0x10, data)) {
                                        case READ: {
                                            i = 0;
                                            for (com.prirevik.rpg.network.messages.HeroData forVal0 : this.lineup) {
                                                for (com.prirevik.rpg.network.messages.RuneData forVal1 : fValue.get(i)) {
                                                    forVal1.stars = CommonUtils.unpackInt(data);
                                                }
                                                i++;
                                            }
                                            break;
                                        }
                                        case STOP:return false;
                                        default:break;
                                    }
                                }
                                // Bonuses per rune, with p counting runes across the lineup. If
                                // hero 0 has runes in two slots and hero 1 in one, fsize2 receives
                                // three sizes and p runs 0,1,2 in every pass.
                                if (data.available() != 0) {
                                    switch (shouldReadNext(0x10, data)) {
                                        case READ: {
                                            List<Integer> fsize2 = new ArrayList<Integer>();
                                            i = 0;
                                            for (com.prirevik.rpg.network.messages.HeroData forVal0 : this.lineup) {
                                                for (com.prirevik.rpg.network.messages.RuneData forVal1 : fValue.get(i)) {
                                                    forVal1.bonuses = new HashMap<String,RuneBonusData>(
                                                            0);
                                                    fsize2.add(CommonUtils.unpackSize(data));
                                                }
                                                i++;
                                            }
                                            List<List<String>> fKey2 = new ArrayList<List<String>>();
                                            i = 0;
                                            int p = 0;
                                            for (com.prirevik.rpg.network.messages.HeroData forVal0 : this.lineup) {
                                                for (com.prirevik.rpg.network.messages.RuneData forVal1 : fValue.get(i)) {
                                                    fKey2.add(new ArrayList<String>());
                                                    int size = fsize2.get(p);
                                                    for (int j = 0; j < size; j++) {
                                                        String value = CommonUtils.unpackString(data);
                                                        fKey2.get(p).add(value);
                                                    }
                                                    p++;
                                                }
                                                i++;
                                            }
                                            List<List<RuneBonusData>> fValue2 = new ArrayList<List<RuneBonusData>>();
                                            i = 0;
                                            p = 0;
                                            // Scope for statType, bonusType and subLevel of the
                                            // bonuses.
                                            data.beginNested();
                                            for (com.prirevik.rpg.network.messages.HeroData forVal0 : this.lineup) {
                                                for (com.prirevik.rpg.network.messages.RuneData forVal1 : fValue.get(i)) {
                                                    fValue2.add(new ArrayList<RuneBonusData>());
                                                    int size = fsize2.get(p);
                                                    for (int j = 0; j < size; j++) {
                                                        RuneBonusData value = new RuneBonusData();
                                                        fValue2.get(p).add(value);
                                                    }
                                                    p++;
                                                }
                                                i++;
                                            }
                                            if (data.available() != 0) {
                                                switch (shouldReadNext(0x10, data)) {
                                                    case READ: {
                                                        i = 0;
                                                        p = 0;
                                                        for (com.prirevik.rpg.network.messages.HeroData forVal0 : this.lineup) {
                                                            for (com.prirevik.rpg.network.messages.RuneData forVal1 : fValue.get(i)) {
                                                                for (com.prirevik.rpg.network.messages.RuneBonusData forVal2 : fValue2.get(p)) {
                                                                    // statType is a string per bonus, unlike bonusType
                                                                    // which is an enum ordinal.
                                                                    forVal2.statType = CommonUtils.unpackString(data);
                                                                }
                                                                p++;
                                                            }
                                                            i++;
                                                        }
                                                        break;
                                                    }
                                                    case STOP:return false;
                                                    default:break;
                                                }
                                            }
                                            if (data.available() != 0) {
                                                switch (shouldReadNext(0x10, data)) {
                                                    case READ: {
                                                        i = 0;
                                                        p = 0;
                                                        for (com.prirevik.rpg.network.messages.HeroData forVal0 : this.lineup) {
                                                            for (com.prirevik.rpg.network.messages.RuneData forVal1 : fValue.get(i)) {
                                                                for (com.prirevik.rpg.network.messages.RuneBonusData forVal2 : fValue2.get(p)) {
                                                                    int tempEnumVal = CommonUtils.unpackInt(data);
                                                                    forVal2.bonusType = tempEnumVal >= 0 && tempEnumVal < RuneBonusType.valuesCached().length ? 
                                                                            RuneBonusType.valuesCached()[tempEnumVal] : 
                                                                                    RuneBonusType.DEFAULT;
                                                                }
                                                                p++;
                                                            }
                                                            i++;
                                                        }
                                                        break;
                                                    }
                                                    case STOP:return false;
                                                    default:break;
                                                }
                                            }
                                            if (data.available() != 0) {
                                                switch (shouldReadNext(0x10, data)) {
                                                    case READ: {
                                                        i = 0;
                                                        p = 0;
                                                        for (com.prirevik.rpg.network.messages.HeroData forVal0 : this.lineup) {
                                                            for (com.prirevik.rpg.network.messages.RuneData forVal1 : fValue.get(i)) {
                                                                for (com.prirevik.rpg.network.messages.RuneBonusData forVal2 : fValue2.get(p)) {
                                                                    forVal2.subLevel = CommonUtils.unpackInt(data);
                                                                }
                                                                p++;
                                                            }
                                                            i++;
                                                        }
                                                        break;
                                                    }
                                                    case STOP:return false;
                                                    default:break;
                                                }
                                            }
                                            // Closes the bonus scope; fusionPoints is read next
                                            // inside the still-open rune scope.
                                            data.endNested();
                                            i = 0;
                                            p = 0;
                                            for (com.prirevik.rpg.network.messages.HeroData forVal0 : this.lineup) {
                                                for (com.prirevik.rpg.network.messages.RuneData forVal1 : fValue.get(i)) {
                                                    List<String> fKeyInner = fKey2.get(p);
                                                    List<RuneBonusData> fValueInner = fValue2.get(p);
                                                    int size = fsize2.get(p);
                                                    for (int j = 0; j < size; j++) {
                                                        forVal1.bonuses.put(fKeyInner.get(j), fValueInner.get(j));
                                                    }
                                                    p++;
                                                }
                                                i++;
                                            }
                                            break;
                                        }
                                        case STOP:return false;
                                        default:break;
                                    }
                                }
                                if (data.available() != 0) {
                                    switch (shouldReadNext(0x10, data)) {
                                        case READ: {
                                            i = 0;
                                            for (com.prirevik.rpg.network.messages.HeroData forVal0 : this.lineup) {
                                                for (com.prirevik.rpg.network.messages.RuneData forVal1 : fValue.get(i)) {
                                                    forVal1.fusionPoints = CommonUtils.unpackInt(data);
                                                }
                                                i++;
                                            }
                                            break;
                                        }
                                        case STOP:return false;
                                        default:break;
                                    }
                                }
                                // Closes the rune scope before runes are put into each hero's map.
                                data.endNested();
                                i = 0;
                                for (com.prirevik.rpg.network.messages.HeroData forVal0 : this.lineup) {
                                    List<RuneEquipSlot> fKeyInner = fKey.get(i);
                                    List<RuneData> fValueInner = fValue.get(i);
                                    int size = fsize.get(i);
                                    for (int j = 0; j < size; j++) {
                                        forVal0.runes.put(fKeyInner.get(j), fValueInner.get(j));
                                    }
                                    i++;
                                }
                                break;
                            }
                            case STOP:return false;
                            default:break;
                        }
                    }
                    // Closes the lineup scope opened right after its 0x10 marker.
                    data.endNested();
                    break;
                }
                case STOP:return false;
                default:break;
            }
        }
        // True when the lineup was read, skipped or absent.
        return true;
    }
    
    /**
     * Reads the avatar structure: two optional fields, unit and then skin, inside a nested scope.
     * The caller has already accepted the marker, so this method opens the scope at once without
     * checking one itself.
     */
    protected boolean innerReadFieldUser_Avatar(PacketReader data) throws java.io.IOException {
        data.beginNested();
        // The previous avatar is replaced here even when both fields are then skipped, leaving an
        // Avatar with its constructor's values.
        this.user.avatar = new Avatar();
        if (data.available() != 0) {
            switch (shouldReadNext(0x10, data)) {
                case READ: {
                    int tempEnumVal = CommonUtils.unpackInt(data);
                    // unit is a UnitType ordinal with fallback UnitType.DEFAULT.
                    this.user.avatar.unit = tempEnumVal >= 0 && tempEnumVal < UnitType.valuesCached().length ? 
                            UnitType.valuesCached()[tempEnumVal] : 
                                    UnitType.DEFAULT;
                    break;
                }
                case STOP:return false;
                default:break;
            }
        }
        if (data.available() != 0) {
            switch (shouldReadNext(0x10, data)) {
                case READ: {
                    int tempEnumVal = CommonUtils.unpackInt(data);
                    // skin is an ItemType ordinal with fallback ItemType.DEFAULT.
                    this.user.avatar.skin = tempEnumVal >= 0 && tempEnumVal < ItemType.valuesCached().length ? 
                            ItemType.valuesCached()[tempEnumVal] : 
                                    ItemType.DEFAULT;
                    break;
                }
                case STOP:return false;
                default:break;
            }
        }
        // Closed only on the path without STOP; both returns of false exit before this line.
        data.endNested();
        return true;
    }
    
    /**
     * Reads the layout-42 body: the user, a heroes list that is parsed and dropped, then the
     * lineup. Each section is read only if the next int is 42; when it is not, that int has
     * already been consumed and reading ends. Nested objects read themselves through their own
     * innerReadV1 with topLevel false.
     */
    public void innerReadV1(PacketReader data, boolean topLevel)
            throws java.io.IOException {
        // With topLevel true the header was consumed by the constructor and no marker is read.
        // Otherwise && binds tighter than ||: an empty stream reads nothing, and a marker other
        // than 42 ends the method with the user untouched.
        if (topLevel || data.available() != 0 && CommonUtils.unpackInt(data) == 42) {
            // A fresh user is created and reads its own V1 fields from the stream.
            this.user = new BasicUserInfo();
            this.user.innerReadV1(data, false);
            if (data.available() != 0 && CommonUtils.unpackInt(data) == 42) {
                // Raw count of heroes, read with unpackInt and used without a range check.
                int fsize0 = CommonUtils.unpackInt(data);
                // Capacity is capped by the bytes still available, so a large count cannot force a
                // big allocation up front; a count of 1000000 with 50 bytes left starts the list
                // at capacity 50.
                List<com.prirevik.rpg.network.messages.HeroPersistentData> heroes = new java.util.ArrayList<HeroPersistentData>(
                        Math.min(fsize0, data.available()));
                // The loop also stops when the stream runs dry, so the list can end shorter than
                // the count.
                for (int forIndex0 = 0; forIndex0 < fsize0 && data.available() != 0; forIndex0++) {
                    com.prirevik.rpg.network.messages.HeroPersistentData forVal0 = new HeroPersistentData();
                    // heroes is a local list, so these entries are parsed only to move the stream
                    // past them and are dropped when the method returns.
                    forVal0.innerReadV1(data, false);
                    heroes.add(forVal0);
                }
                // Lineup section, again behind its own 42 marker; if the marker differs, lineup
                // keeps its previous value.
                if (data.available() != 0 && CommonUtils.unpackInt(data) == 42) {
                    int fsize1 = CommonUtils.unpackInt(data);
                    // Same capacity cap as for heroes; the list is replaced rather than appended
                    // to.
                    lineup = new java.util.ArrayList<HeroData>(Math.min(fsize1, data.available()));
                    for (int forIndex1 = 0; forIndex1 < fsize1 && data.available() != 0; forIndex1++) {
                        com.prirevik.rpg.network.messages.HeroData forVal1 = new HeroData();
                        // Each HeroData reads its own V1 form; the loop ends early if the stream
                        // is exhausted.
                        forVal1.innerReadV1(data, false);
                        lineup.add(forVal1);
                    }
                }
            }
        }
    }
    
    /**
     * Writes the layout-43 body that innerRead expects: a 0x10 marker with the nested user, a 0x20
     * byte in the heroes slot, then the lineup under 0x10 in a nested scope with each field behind
     * 0x10 and laid out column by column. Every HeroData in lineup needs non-null enums, maps and
     * map values, since ordinal(), size() and field reads throw NullPointerException on null.
     */
    @Override
    public void writeData(PacketWriter data) throws java.io.IOException {
        // User marker, matched by the shouldReadNext(0x10, ...) check at the start of
        // innerReadFieldUser.
        data.write(0x10);
        data.beginNested();
        // The user serializes itself inside the scope; innerReadFieldUser reads it back as
        // single-value fields.
        this.user.writeData(data);
        data.endNested();
        // Only the 0x20 byte is written for the heroes slot; innerRead checks this position with
        // shouldReadNext(0x20, ...).
        data.write(0x20);
        data.write(0x10);
        data.beginNested();
        // Lineup count, read back by innerReadFieldLineup with unpackSize.
        CommonUtils.packInt(data, this.lineup.size());
        // Each column starts with a 0x10 byte, matched one for one by the shouldReadNext(0x10,
        // ...) checks in innerReadFieldLineup and in the same order.
        data.write(0x10);
        for (com.prirevik.rpg.network.messages.HeroData forVal0 : lineup) {
            CommonUtils.packInt(data, forVal0.type.ordinal());
        }
        data.write(0x10);
        for (com.prirevik.rpg.network.messages.HeroData forVal0 : lineup) {
            CommonUtils.packInt(data, forVal0.rarity.ordinal());
        }
        data.write(0x10);
        for (com.prirevik.rpg.network.messages.HeroData forVal0 : lineup) {
            CommonUtils.packInt(data, forVal0.level);
        }
        data.write(0x10);
        for (com.prirevik.rpg.network.messages.HeroData forVal0 : lineup) {
            CommonUtils.packInt(data, forVal0.eXP);
        }
        data.write(0x10);
        for (com.prirevik.rpg.network.messages.HeroData forVal0 : lineup) {
            CommonUtils.packInt(data, forVal0.stars);
        }
        // All skill map sizes are written first, then keys, then values, the three passes the
        // reader expects.
        data.write(0x10);
        for (com.prirevik.rpg.network.messages.HeroData forVal0 : lineup) {
            CommonUtils.packInt(data, forVal0.skills.size());
        }
        // Records each skills map's keys in the order they were written, so the values loop emits
        // values in exactly that order.
        Map<Map<SkillType, Integer>, List<SkillType>> fCollection0Keys = new HashMap<Map<SkillType, Integer>, List<SkillType>>();
        for (com.prirevik.rpg.network.messages.HeroData forVal0 : lineup) {
            fCollection0Keys.put(forVal0.skills, new ArrayList<SkillType>());
            for (SkillType forVal1 : forVal0.skills.keySet()) {
                CommonUtils.packInt(data, forVal1.ordinal());
                fCollection0Keys.get(forVal0.skills).add(forVal1);
            }
        }
        // Values after all keys; each Integer is fetched by its recorded key and unboxed for
        // packInt.
        for (com.prirevik.rpg.network.messages.HeroData forVal0 : lineup) {
            for (SkillType forVal1 : fCollection0Keys.get(forVal0.skills)) {
                CommonUtils.packInt(data, forVal0.skills.get(forVal1));
            }
        }
        // Item map sizes for every hero, before any slot key.
        data.write(0x10);
        for (com.prirevik.rpg.network.messages.HeroData forVal0 : lineup) {
            CommonUtils.packInt(data, forVal0.items.size());
        }
        Map<Map<HeroEquipSlot, EquippedItemData>, List<HeroEquipSlot>> fCollection1Keys = new HashMap<Map<HeroEquipSlot, EquippedItemData>, List<HeroEquipSlot>>();
        for (com.prirevik.rpg.network.messages.HeroData forVal0 : lineup) {
            // Slot keys are written while they are recorded, so keys and the later value columns
            // share one order.
            fCollection1Keys.put(forVal0.items, new ArrayList<HeroEquipSlot>());
            for (HeroEquipSlot forVal1 : forVal0.items.keySet()) {
                CommonUtils.packInt(data, forVal1.ordinal());
                fCollection1Keys.get(forVal0.items).add(forVal1);
            }
        }
        // Item values go inside a nested scope that matches the reader's beginNested before its
        // item columns.
        data.beginNested();
        data.write(0x10);
        for (com.prirevik.rpg.network.messages.HeroData forVal0 : lineup) {
            for (HeroEquipSlot forVal1 : fCollection1Keys.get(forVal0.items)) {
                CommonUtils.packInt(data, forVal0.items.get(forVal1).type.ordinal());
            }
        }
        data.write(0x10);
        for (com.prirevik.rpg.network.messages.HeroData forVal0 : lineup) {
            for (HeroEquipSlot forVal1 : fCollection1Keys.get(forVal0.items)) {
                CommonUtils.packInt(data, forVal0.items.get(forVal1).stars);
            }
        }
        data.write(0x10);
        for (com.prirevik.rpg.network.messages.HeroData forVal0 : lineup) {
            for (HeroEquipSlot forVal1 : fCollection1Keys.get(forVal0.items)) {
                CommonUtils.packInt(data, forVal0.items.get(forVal1).totalPoints);
            }
        }
        data.write(0x10);
        for (com.prirevik.rpg.network.messages.HeroData forVal0 : lineup) {
            for (HeroEquipSlot forVal1 : fCollection1Keys.get(forVal0.items)) {
                CommonUtils.packInt(data, forVal0.items.get(forVal1).enchantMaterialPoints);
            }
        }
        // Closes the item scope; heroNum follows at lineup level.
        data.endNested();
        data.write(0x10);
        for (com.prirevik.rpg.network.messages.HeroData forVal0 : lineup) {
            CommonUtils.packInt(data, forVal0.heroNum);
        }
        // Mode map sizes for every hero, then the mode keys.
        data.write(0x10);
        for (com.prirevik.rpg.network.messages.HeroData forVal0 : lineup) {
            CommonUtils.packInt(data, forVal0.modePersistentData.size());
        }
        // Records each mode map's keys so every battle data column below follows the key order
        // just written.
        Map<Map<GameMode, HeroBattleData>, List<GameMode>> fCollection2Keys = new HashMap<Map<GameMode, HeroBattleData>, List<GameMode>>();
        for (com.prirevik.rpg.network.messages.HeroData forVal0 : lineup) {
            fCollection2Keys.put(forVal0.modePersistentData,
                    new ArrayList<GameMode>());
            for (GameMode forVal1 : forVal0.modePersistentData.keySet()) {
                CommonUtils.packInt(data, forVal1.ordinal());
                fCollection2Keys.get(forVal0.modePersistentData).add(forVal1);
            }
        }
        // Battle data values go into a nested scope matched by the reader's scope around its
        // battle data columns.
        data.beginNested();
        // A 0x20 byte with no values follows, in the position where the reader checks 0x20 before
        // health.
        data.write(0x20);
        data.write(0x10);
        for (com.prirevik.rpg.network.messages.HeroData forVal0 : lineup) {
            for (GameMode forVal1 : fCollection2Keys
                    .get(forVal0.modePersistentData)) {
                CommonUtils.packInt(data, forVal0.modePersistentData.get(forVal1).health);
            }
        }
        data.write(0x10);
        for (com.prirevik.rpg.network.messages.HeroData forVal0 : lineup) {
            for (GameMode forVal1 : fCollection2Keys
                    .get(forVal0.modePersistentData)) {
                CommonUtils.packInt(data, forVal0.modePersistentData.get(forVal1).energy);
            }
        }
        // extra sizes for every battle data object of every hero, in the same hero-then-mode order
        // the reader counts with p.
        data.write(0x10);
        for (com.prirevik.rpg.network.messages.HeroData forVal0 : lineup) {
            for (GameMode forVal1 : fCollection2Keys
                    .get(forVal0.modePersistentData)) {
                CommonUtils.packInt(data, forVal0.modePersistentData.get(forVal1).extra.size());
            }
        }
        // Records the extra keys per battle data object, written immediately after their ordinal
        // is packed.
        Map<Map<HeroBattleDataExtraType, String>, List<HeroBattleDataExtraType>> fCollection3Keys = new HashMap<Map<HeroBattleDataExtraType, String>, List<HeroBattleDataExtraType>>();
        for (com.prirevik.rpg.network.messages.HeroData forVal0 : lineup) {
            for (GameMode forVal1 : fCollection2Keys
                    .get(forVal0.modePersistentData)) {
                com.prirevik.rpg.network.messages.HeroBattleData forVal2 = forVal0.modePersistentData
                        .get(forVal1);
                fCollection3Keys.put(forVal2.extra,
                        new ArrayList<HeroBattleDataExtraType>());
                for (HeroBattleDataExtraType forVal3 : forVal2.extra.keySet()) {
                    CommonUtils.packInt(data, forVal3.ordinal());
                    fCollection3Keys.get(forVal2.extra).add(forVal3);
                }
            }
        }
        // extra values as strings, in recorded key order, after all extra keys.
        for (com.prirevik.rpg.network.messages.HeroData forVal0 : lineup) {
            for (GameMode forVal1 : fCollection2Keys
                    .get(forVal0.modePersistentData)) {
                com.prirevik.rpg.network.messages.HeroBattleData forVal2 = forVal0.modePersistentData
                        .get(forVal1);
                for (HeroBattleDataExtraType forVal3 : fCollection3Keys
                        .get(forVal2.extra)) {
                    CommonUtils.packString(data, forVal2.extra.get(forVal3));
                }
            }
        }
        // Closes the battle data scope; isMercenary follows at lineup level.
        data.endNested();
        data.write(0x10);
        // Booleans via packBoolean, matched by unpackBoolean in the reader.
        for (com.prirevik.rpg.network.messages.HeroData forVal0 : lineup) {
            CommonUtils.packBoolean(data, forVal0.isMercenary);
        }
        data.write(0x10);
        for (com.prirevik.rpg.network.messages.HeroData forVal0 : lineup) {
            CommonUtils.packBoolean(data, forVal0.isLegendary);
        }
        // skin written as its ItemType ordinal.
        data.write(0x10);
        for (com.prirevik.rpg.network.messages.HeroData forVal0 : lineup) {
            CommonUtils.packInt(data, forVal0.skin.ordinal());
        }
        // Rune map sizes for every hero, then the rune slot keys.
        data.write(0x10);
        for (com.prirevik.rpg.network.messages.HeroData forVal0 : lineup) {
            CommonUtils.packInt(data, forVal0.runes.size());
        }
        // Records each runes map's keys so all rune value columns share that order.
        Map<Map<RuneEquipSlot, RuneData>, List<RuneEquipSlot>> fCollection4Keys = new HashMap<Map<RuneEquipSlot, RuneData>, List<RuneEquipSlot>>();
        for (com.prirevik.rpg.network.messages.HeroData forVal0 : lineup) {
            fCollection4Keys.put(forVal0.runes, new ArrayList<RuneEquipSlot>());
            for (RuneEquipSlot forVal1 : forVal0.runes.keySet()) {
                CommonUtils.packInt(data, forVal1.ordinal());
                fCollection4Keys.get(forVal0.runes).add(forVal1);
            }
        }
        // Opens the rune value scope, which stays open through the bonus scope and fusionPoints
        // until the first of the two final endNested calls.
        data.beginNested();
        data.write(0x10);
        for (com.prirevik.rpg.network.messages.HeroData forVal0 : lineup) {
            for (RuneEquipSlot forVal1 : fCollection4Keys.get(forVal0.runes)) {
                // Rune IDs go out as longs, matching unpackLong in the reader.
                CommonUtils.packLong(data, forVal0.runes.get(forVal1).iD);
            }
        }
        data.write(0x10);
        for (com.prirevik.rpg.network.messages.HeroData forVal0 : lineup) {
            for (RuneEquipSlot forVal1 : fCollection4Keys.get(forVal0.runes)) {
                CommonUtils.packInt(data, forVal0.runes.get(forVal1).type.ordinal());
            }
        }
        data.write(0x10);
        for (com.prirevik.rpg.network.messages.HeroData forVal0 : lineup) {
            for (RuneEquipSlot forVal1 : fCollection4Keys.get(forVal0.runes)) {
                CommonUtils.packInt(data, forVal0.runes.get(forVal1).slot.ordinal());
            }
        }
        data.write(0x10);
        for (com.prirevik.rpg.network.messages.HeroData forVal0 : lineup) {
            for (RuneEquipSlot forVal1 : fCollection4Keys.get(forVal0.runes)) {
                CommonUtils.packInt(data, forVal0.runes.get(forVal1).rarity.ordinal());
            }
        }
        data.write(0x10);
        for (com.prirevik.rpg.network.messages.HeroData forVal0 : lineup) {
            for (RuneEquipSlot forVal1 : fCollection4Keys.get(forVal0.runes)) {
                CommonUtils.packInt(data, forVal0.runes.get(forVal1).heroRestriction.ordinal());
            }
        }
        data.write(0x10);
        for (com.prirevik.rpg.network.messages.HeroData forVal0 : lineup) {
            for (RuneEquipSlot forVal1 : fCollection4Keys.get(forVal0.runes)) {
                CommonUtils.packInt(data, forVal0.runes.get(forVal1).level);
            }
        }
        data.write(0x10);
        for (com.prirevik.rpg.network.messages.HeroData forVal0 : lineup) {
            for (RuneEquipSlot forVal1 : fCollection4Keys.get(forVal0.runes)) {
                CommonUtils.packInt(data, forVal0.runes.get(forVal1).stars);
            }
        }
        // Bonus sizes per rune, for every rune of every hero, matching the reader's flat p index.
        data.write(0x10);
        for (com.prirevik.rpg.network.messages.HeroData forVal0 : lineup) {
            for (RuneEquipSlot forVal1 : fCollection4Keys.get(forVal0.runes)) {
                CommonUtils.packInt(data, forVal0.runes.get(forVal1).bonuses.size());
            }
        }
        // Keyed by identity: each rune's bonuses map gets its own entry, looked up by the same
        // reference in the value loops below.
        Map<Map<String, RuneBonusData>, List<String>> fCollection5Keys = new IdentityHashMap<Map<String, RuneBonusData>, List<String>>();
        for (com.prirevik.rpg.network.messages.HeroData forVal0 : lineup) {
            for (RuneEquipSlot forVal1 : fCollection4Keys.get(forVal0.runes)) {
                com.prirevik.rpg.network.messages.RuneData forVal2 = forVal0.runes.get(forVal1);
                fCollection5Keys.put(forVal2.bonuses, new ArrayList<String>());
                for (String forVal3 : forVal2.bonuses.keySet()) {
                    // Bonus keys go out as strings and are recorded in the order written.
                    CommonUtils.packString(data, forVal3);
                    fCollection5Keys.get(forVal2.bonuses).add(forVal3);
                }
            }
        }
        // Opens the bonus value scope for statType, bonusType and subLevel.
        data.beginNested();
        data.write(0x10);
        for (com.prirevik.rpg.network.messages.HeroData forVal0 : lineup) {
            for (RuneEquipSlot forVal1 : fCollection4Keys.get(forVal0.runes)) {
                com.prirevik.rpg.network.messages.RuneData forVal2 = forVal0.runes.get(forVal1);
                for (String forVal3 : fCollection5Keys.get(forVal2.bonuses)) {
                    CommonUtils.packString(data, forVal2.bonuses.get(forVal3).statType);
                }
            }
        }
        data.write(0x10);
        for (com.prirevik.rpg.network.messages.HeroData forVal0 : lineup) {
            for (RuneEquipSlot forVal1 : fCollection4Keys.get(forVal0.runes)) {
                com.prirevik.rpg.network.messages.RuneData forVal2 = forVal0.runes.get(forVal1);
                for (String forVal3 : fCollection5Keys.get(forVal2.bonuses)) {
                    CommonUtils.packInt(data, forVal2.bonuses.get(forVal3).bonusType.ordinal());
                }
            }
        }
        data.write(0x10);
        for (com.prirevik.rpg.network.messages.HeroData forVal0 : lineup) {
            for (RuneEquipSlot forVal1 : fCollection4Keys.get(forVal0.runes)) {
                com.prirevik.rpg.network.messages.RuneData forVal2 = forVal0.runes.get(forVal1);
                for (String forVal3 : fCollection5Keys.get(forVal2.bonuses)) {
                    CommonUtils.packInt(data, forVal2.bonuses.get(forVal3).subLevel);
                }
            }
        }
        // Closes the bonus scope; fusionPoints remains inside the rune scope.
        data.endNested();
        // fusionPoints, one raw int per rune, the last rune column.
        data.write(0x10);
        for (com.prirevik.rpg.network.messages.HeroData forVal0 : lineup) {
            for (RuneEquipSlot forVal1 : fCollection4Keys.get(forVal0.runes)) {
                CommonUtils.packInt(data, forVal0.runes.get(forVal1).fusionPoints);
            }
        }
        // The first call closes the rune value scope and the second closes the lineup scope opened
        // after the lineup marker.
        data.endNested();
        data.endNested();
    }
    
    /**
     * Writes the layout-42 body read by innerReadV1: an int 42 and the user, an int 42 with a hero
     * count and heroes, then an int 42 with a lineup count and the lineup. Nested objects write
     * their own V1 forms.
     */
    @Override
    public void writeDataV1(PacketWriter data) throws IOException {
        // This leading 42 stands where innerReadV1 reads its first marker when topLevel is false.
        CommonUtils.packInt(data, 42);
        this.user.writeDataV1(data);
        CommonUtils.packInt(data, 42);
        // heroes is a new empty list, so the count written is 0 and the loop below writes nothing.
        List<com.prirevik.rpg.network.messages.HeroPersistentData> heroes = new java.util.ArrayList<HeroPersistentData>(
                0);
        CommonUtils.packInt(data, heroes.size());
        for (com.prirevik.rpg.network.messages.HeroPersistentData forVal0 : heroes) {
            forVal0.writeDataV1(data);
        }
        // Marker for the lineup section, checked by innerReadV1 before it reads the lineup count.
        CommonUtils.packInt(data, 42);
        CommonUtils.packInt(data, lineup.size());
        // Each HeroData writes its own V1 form, which HeroData.innerReadV1 reads back.
        for (com.prirevik.rpg.network.messages.HeroData forVal0 : lineup) {
            forVal0.writeDataV1(data);
        }
    }
    
    /**
     * Formats the message as DefenderData [user=..., lineup=...], relying on toString of
     * BasicUserInfo and of each list element.
     */
    @Override
    public String toString() {
        StringBuilder retVal = new StringBuilder();
        retVal.append("user=").append(this.user);
        retVal.append(", lineup=").append(this.lineup);
        // The prefix is inserted at index 0 after the body is built; with an empty lineup the text
        // ends in lineup=[]].
        return retVal.insert(0, "DefenderData [").append("]").toString();
    }
}
