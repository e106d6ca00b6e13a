/*
 * Holds a skull count, a rank and a list of hero lineups, and converts them to and from two wire
 * layouts. The reading constructor looks at one raw byte after the superclass part. 42 followed by
 * three zero bytes selects the legacy layout, read by innerReadV1 and written by writeDataV1. 43
 * selects the current layout, read by innerRead and innerReadFieldLineups and written by
 * writeData. In the current layout, lineup and hero objects are first created empty from counts
 * and then filled one field column at a time across every hero of every lineup. The reader and
 * writer therefore must keep the same column order, markers and nested sections.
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
import java.util.List;
import java.util.Map;

/**
 * A GruntMessage whose three public fields are filled either by the reading constructor or
 * directly by a sender before writeData or writeDataV1 is called. Any field the incoming data does
 * not reach keeps the default given below.
 */
public class CryptRaidOpponentData extends GruntMessage {
	
	/**
	 * The same constant goes to both superclass constructors and to getFullName_Static, so the
	 * message name is defined in one place.
	 */
	private static final String FULL_NAME = "CryptRaidOpponentData1";

    /**
     * Keeps 0 unless a reader actually reaches its value. That happens in innerRead when the
     * column is present and answered READ, or in innerReadV1 when its tag is found.
     */
    public Integer skullCount = 0;

    /**
     * Like skullCount it stays 0 when not read. In the legacy layout it is only considered after
     * skullCount was read.
     */
    public Integer rank = 0;

    /**
     * Starts as an empty list, so writeData, writeDataV1 and toString can run on a fresh instance
     * without nulls. Both readers replace the whole list rather than appending to it.
     */
    public List<Lineup> lineups = new ArrayList<Lineup>(0);

    /**
     * Builds a message for sending with every field at its default. The caller fills skullCount,
     * rank and lineups before writing.
     */
    public CryptRaidOpponentData() {
        super(FULL_NAME);
    }

    /**
     * Chooses the parser from the bytes left after the superclass constructor has read its part.
     * When nothing remains, only the version is set to V1 and all three fields keep their
     * defaults.
     */
    public CryptRaidOpponentData(PacketReader buffer) throws IOException {
        super(FULL_NAME, buffer);
        if (buffer.available() == 0) {
            setVersion(ProtocolVersion.V1);
        } else {
            // A single raw byte, not a packed int, selects the layout: 42 for the legacy one and
            // 43 for the current one.
            int type = buffer.read();
            if (type == 42) {
                // Each of the three following bytes is read only while the previous ones were
                // zero, because of the short-circuit &&. Only when all three are zero is the
                // version set to V1 and the legacy body parsed.
                if (buffer.read() == 0 && buffer.read() == 0 && buffer.read() == 0) {
                    setVersion(ProtocolVersion.V1);
                    // Passing true tells innerReadV1 that the leading tag for skullCount has
                    // already been consumed here, so it unpacks the skullCount value straight
                    // away.
                    innerReadV1(buffer, true);
                }
            } else if (type == 43) {
                // The boolean from innerRead is not used here. A STOP partway through leaves the
                // fields read so far set and the later ones at their defaults.
                innerRead(buffer);
            } else {
                // Any other first byte aborts construction with an unchecked RuntimeException
                // rather than an IOException. A caller that catches only IOException will not
                // catch this case.
                throw new RuntimeException("Incompatable grunt version '" + type + "'");
            }
        }
    }

    /**
     * Parses the current layout. Each top-level field is read only while bytes remain and only
     * when shouldReadNext, given the marker 16 that writeData writes before every column, returns
     * READ. STOP ends parsing at once with false. Any other result leaves that field unchanged and
     * moves on to the next. The method returns the result of innerReadFieldLineups, or false if a
     * STOP came earlier.
     */
    protected boolean innerRead(PacketReader buffer) throws IOException {
        {
            {
                // read skullCount
                {
                    // When no bytes remain, the marker is not consulted at all. A message that
                    // ends after this point therefore leaves the remaining fields at their
                    // defaults without an error.
                    if (buffer.available() != 0) {
                        switch (shouldReadNext(16, buffer)) {
                            case READ:
                                skullCount = ((Integer) CommonUtils.unpackInt(buffer));
                                break;
                            case STOP:
                                // Returning here skips rank and lineups too, not just this field.
                                return false;
                            default:
                                break;
                        }
                    }
                }
                // read rank
                {
                    // Same guard as skullCount. Rank is still tried when the skullCount column was
                    // skipped by a result other than READ or STOP.
                    if (buffer.available() != 0) {
                        switch (shouldReadNext(16, buffer)) {
                            case READ:
                                rank = ((Integer) CommonUtils.unpackInt(buffer));
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                }
                // read lineups
                {
                    // A true result from the lineup parser becomes this method's result. False,
                    // which includes a STOP in any nested column, falls through to the return
                    // false below.
                    if (innerReadFieldLineups(buffer)) return true;
                }
            }
            return false;
        }
    }

    /**
     * Reads the whole lineup tree in a fixed sequence of passes that mirrors writeData. First
     * comes the lineup count, then the hero count of every lineup, then one column per hero field.
     * Because objects are created empty first and filled column by column, every pass walks
     * lineups and their heroes in the same nested order and pairs values with objects purely by
     * position. Returns true when it finishes or when no data remains. Returns false as soon as
     * any nested shouldReadNext yields STOP, leaving partly filled objects attached to lineups.
     */
    protected boolean innerReadFieldLineups(PacketReader buffer) throws IOException {
        if (buffer.available() != 0) {
            switch (shouldReadNext(16, buffer)) {
                case READ:
                    {
                        // Opens the section that holds the whole lineup tree. It is closed by the
                        // endNested after the hero block, matching the section writeData opens
                        // just before the lineup count.
                        buffer.beginNested();
                        // The lineup count is bounded by the remaining bytes before any list is
                        // sized. With 50 bytes left, a count of 1000 throws an IOException instead
                        // of allocating a list of that size.
                        int size = checkedSize(buffer, CommonUtils.unpackSize(buffer));
                        lineups = new ArrayList<Lineup>(size);
                        // Creates empty Lineup objects only. Their heroes come from the hero-count
                        // column read next.
                        for (int i = 0; i < size; ++i) {
                            Lineup j = new Lineup();
                            lineups.add(j);
                        }
                    }
                    // Hero counts form their own column. If it is not answered READ, no HeroData
                    // objects are created and every hero column below is skipped as well, because
                    // all of them sit inside this READ case.
                    if (buffer.available() != 0) {
                        switch (shouldReadNext(16, buffer)) {
                            case READ:
                                {
                                    // Opens the hero section. All per-hero columns are read inside
                                    // it, and it is closed by the endNested just before the outer
                                    // break.
                                    buffer.beginNested();
                                    for (Lineup j : lineups) {
                                        // One count per lineup, read in lineup order. Each count
                                        // is checked on its own against the bytes left at that
                                        // moment, not against a running total. For example, counts
                                        // 3 and 2 give five HeroData objects, which every later
                                        // column visits in that order.
                                        int size = checkedSize(buffer, CommonUtils.unpackSize(buffer));
                                        // Each lineup's list is replaced, so a Lineup holds
                                        // exactly the heroes created here, in stream order.
                                        j.lineup = new ArrayList<HeroData>(size);
                                        for (int k = 0; k < size; ++k) {
                                            HeroData l = new HeroData();
                                            j.lineup.add(l);
                                        }
                                    }
                                }
                                // Every hero column holds exactly one value per hero across all
                                // lineups, in creation order. With heroes split 3 and 2 across two
                                // lineups, five ordinals are read here.
                                if (buffer.available() != 0) {
                                    switch (shouldReadNext(16, buffer)) {
                                        case READ:
                                            // read type
                                            {
                                                for (Lineup j : lineups) {
                                                    for (HeroData k : j.lineup) {
                                                        int v = CommonUtils.unpackInt(buffer);
                                                        // Turns the ordinal back into an enum constant
                                                        // through the cached values array. An index below
                                                        // zero, or at or past the array length, becomes
                                                        // UnitType.DEFAULT instead of throwing, so an
                                                        // ordinal this side does not know does not abort the
                                                        // parse.
                                                        k.type = (v >= 0 && v < UnitType.valuesCached().length) ? UnitType.valuesCached()[v] : UnitType.DEFAULT;
                                                    }
                                                }
                                            }
                                            break;
                                        case STOP:
                                            // A STOP here returns immediately. Hero types already
                                            // read stay set, while rarity and every later column
                                            // keep their HeroData defaults.
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (buffer.available() != 0) {
                                    switch (shouldReadNext(16, buffer)) {
                                        case READ:
                                            // read rarity
                                            {
                                                for (Lineup j : lineups) {
                                                    for (HeroData k : j.lineup) {
                                                        int v = CommonUtils.unpackInt(buffer);
                                                        // Same bounds rule as the type column, with
                                                        // Rarity.DEFAULT for an ordinal outside the cached
                                                        // values.
                                                        k.rarity = (v >= 0 && v < Rarity.valuesCached().length) ? Rarity.valuesCached()[v] : Rarity.DEFAULT;
                                                    }
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (buffer.available() != 0) {
                                    switch (shouldReadNext(16, buffer)) {
                                        case READ:
                                            // read level
                                            {
                                                for (Lineup j : lineups) {
                                                    for (HeroData k : j.lineup) {
                                                        // Level is a plain int column with no range check;
                                                        // each value is stored as read, one per hero.
                                                        k.level = ((Integer) CommonUtils.unpackInt(buffer));
                                                    }
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (buffer.available() != 0) {
                                    switch (shouldReadNext(16, buffer)) {
                                        case READ:
                                            // read eXP
                                            {
                                                for (Lineup j : lineups) {
                                                    for (HeroData k : j.lineup) {
                                                        // Same one-int-per-hero pattern; if the column is
                                                        // skipped, every hero keeps its default eXP.
                                                        k.eXP = ((Integer) CommonUtils.unpackInt(buffer));
                                                    }
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (buffer.available() != 0) {
                                    switch (shouldReadNext(16, buffer)) {
                                        case READ:
                                            // read stars
                                            {
                                                for (Lineup j : lineups) {
                                                    for (HeroData k : j.lineup) {
                                                        // Stars are read the same way; this column and the
                                                        // two before it are independent, so one can be
                                                        // skipped while the others are read.
                                                        k.stars = ((Integer) CommonUtils.unpackInt(buffer));
                                                    }
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (buffer.available() != 0) {
                                    switch (shouldReadNext(16, buffer)) {
                                        case READ:
                                            // read skills
                                            {
                                                // A per-hero map is sent as consecutive passes over
                                                // all heroes: every entry count, then every key,
                                                // then every value. overflowCountArray keeps the
                                                // counts in hero order so the key and value passes
                                                // know how many entries to read for each hero. For
                                                // two heroes with 2 and 1 skills, the stream holds
                                                // counts 2 and 1, then three key ordinals, then
                                                // three values.
                                                List < Integer > overflowCountArray = new ArrayList < Integer >();
                                                for (Lineup j : lineups) {
                                                    for (HeroData k : j.lineup) {
                                                        // Each hero gets a new map even when its count is 0,
                                                        // so after this column every hero's skills map is
                                                        // non-null, possibly empty.
                                                        k.skills = new EnumMap < SkillType, Integer >(SkillType.class);
                                                        // Each entry count is bounded separately by the
                                                        // bytes that remain, which rejects a negative or
                                                        // oversized count before the key loop uses it.
                                                        int overflowData = checkedSize(buffer, CommonUtils.unpackSize(buffer));
                                                        overflowCountArray.add(Integer.valueOf(overflowData));
                                                    }
                                                }
                                                List < List < SkillType >> keysArray = new ArrayList < List < SkillType >>();
                                                {
                                                    // index is a flat hero counter across all lineups.
                                                    // It matches the position of that hero's count in
                                                    // overflowCountArray and of its key list in
                                                    // keysArray.
                                                    int index = 0;
                                                    for (Lineup j : lineups) {
                                                        for (HeroData k : j.lineup) {
                                                            keysArray.add(new ArrayList < SkillType >());
                                                            int entries = overflowCountArray.get(index);
                                                            for (int i = 0; i < entries; ++i) {
                                                                int v = CommonUtils.unpackInt(buffer);
                                                                // Unknown key ordinals become SkillType.DEFAULT, so
                                                                // two unknown keys for one hero resolve to the same
                                                                // constant.
                                                                SkillType ut = (v >= 0 && v < SkillType.valuesCached().length) ? SkillType.valuesCached()[v] : SkillType.DEFAULT;
                                                                keysArray.get(index).add(ut);
                                                            }
                                                            ++index;
                                                        }
                                                    }
                                                }
                                                List < List < Integer >> valuesArray = new ArrayList < List < Integer >>();
                                                {
                                                    int index = 0;
                                                    for (Lineup j : lineups) {
                                                        for (HeroData k : j.lineup) {
                                                            valuesArray.add(new ArrayList < Integer >());
                                                            int entries = overflowCountArray.get(index);
                                                            for (int i = 0; i < entries; ++i) {
                                                                // Values are read only after every hero's keys,
                                                                // because writeData emits all keys of all heroes
                                                                // before any value.
                                                                Integer keyObj = ((Integer) CommonUtils.unpackInt(buffer));
                                                                valuesArray.get(index).add(keyObj);
                                                            }
                                                            ++index;
                                                        }
                                                    }
                                                }
                                                {
                                                    int index = 0;
                                                    for (Lineup j : lineups) {
                                                        for (HeroData k : j.lineup) {
                                                            List < SkillType > aKeys = keysArray.get(index);
                                                            List < Integer > aValues = valuesArray.get(index);
                                                            int overflowCount = overflowCountArray.get(index);
                                                            for (int i = 0; i < overflowCount; ++i) {
                                                                // Pairs the i-th key with the i-th value of the same
                                                                // hero. EnumMap.put overwrites, so when two keys
                                                                // resolved to the same constant the later value wins
                                                                // and the map holds fewer entries than the count.
                                                                k.skills.put(aKeys.get(i), aValues.get(i));
                                                            }
                                                            ++index;
                                                        }
                                                    }
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (buffer.available() != 0) {
                                    switch (shouldReadNext(16, buffer)) {
                                        case READ:
                                            // read items
                                            {
                                                // Items use the same count and key passes as skills.
                                                // Each value, however, is an EquippedItemData whose
                                                // own fields arrive as separate columns inside a
                                                // nested section, one column per field across every
                                                // item of every hero.
                                                List < Integer > overflowCountArray = new ArrayList < Integer >();
                                                for (Lineup j : lineups) {
                                                    for (HeroData k : j.lineup) {
                                                        // The maps are created during the count pass, so a
                                                        // STOP in any later item column leaves each hero
                                                        // with an empty, non-null items map.
                                                        k.items = new EnumMap < HeroEquipSlot, EquippedItemData >(HeroEquipSlot.class);
                                                        int overflowData = checkedSize(buffer, CommonUtils.unpackSize(buffer));
                                                        overflowCountArray.add(Integer.valueOf(overflowData));
                                                    }
                                                }
                                                List < List < HeroEquipSlot >> keysArray = new ArrayList < List < HeroEquipSlot >>();
                                                {
                                                    int index = 0;
                                                    for (Lineup j : lineups) {
                                                        for (HeroData k : j.lineup) {
                                                            keysArray.add(new ArrayList < HeroEquipSlot >());
                                                            int entries = overflowCountArray.get(index);
                                                            for (int i = 0; i < entries; ++i) {
                                                                int v = CommonUtils.unpackInt(buffer);
                                                                // An unknown slot ordinal falls back to
                                                                // HeroEquipSlot.ONE rather than a DEFAULT constant.
                                                                HeroEquipSlot ut = (v >= 0 && v < HeroEquipSlot.valuesCached().length) ? HeroEquipSlot.valuesCached()[v] : HeroEquipSlot.ONE;
                                                                keysArray.get(index).add(ut);
                                                            }
                                                            ++index;
                                                        }
                                                    }
                                                }
                                                List < List < EquippedItemData >> valuesArray = new ArrayList < List < EquippedItemData >>();
                                                {
                                                    // Opens the section for the item objects' columns.
                                                    // It closes after enchantMaterialPoints and before
                                                    // the items are put into the maps, matching the
                                                    // section writeData opens around the same four
                                                    // columns.
                                                    buffer.beginNested();
                                                    int index = 0;
                                                    for (Lineup j : lineups) {
                                                        for (HeroData k : j.lineup) {
                                                            valuesArray.add(new ArrayList < EquippedItemData >());
                                                            int entries = overflowCountArray.get(index);
                                                            for (int i = 0; i < entries; ++i) {
                                                                // Objects are created empty for every counted entry
                                                                // so that each column pass below can fill them in
                                                                // place. The number created per hero equals that
                                                                // hero's key count.
                                                                EquippedItemData keyObj = new EquippedItemData();
                                                                valuesArray.get(index).add(keyObj);
                                                            }
                                                            ++index;
                                                        }
                                                    }
                                                }
                                                // Each item column is guarded separately. A skipped
                                                // column leaves that field at its EquippedItemData
                                                // default for every item.
                                                if (buffer.available() != 0) {
                                                    switch (shouldReadNext(16, buffer)) {
                                                        case READ:
                                                            {
                                                                int index = 0;
                                                                for (Lineup j : lineups) {
                                                                    for (HeroData k : j.lineup) {
                                                                        // Walks the value objects of hero number index in
                                                                        // creation order, which is also their key order. For
                                                                        // hero counts 2 and 0, two ordinals are read for the
                                                                        // first hero and none for the second.
                                                                        for (EquippedItemData l : valuesArray.get(index)) {
                                                                            int v = CommonUtils.unpackInt(buffer);
                                                                            // Unknown item ordinals become ItemType.DEFAULT.
                                                                            l.type = (v >= 0 && v < ItemType.valuesCached().length) ? ItemType.valuesCached()[v] : ItemType.DEFAULT;
                                                                        }
                                                                        ++index;
                                                                    }
                                                                }
                                                            }
                                                            break;
                                                        case STOP:
                                                            // A STOP inside the item section returns before the
                                                            // assembly below, so the item objects already filled
                                                            // are never put into any hero's map.
                                                            return false;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (buffer.available() != 0) {
                                                    switch (shouldReadNext(16, buffer)) {
                                                        case READ:
                                                            {
                                                                int index = 0;
                                                                for (Lineup j : lineups) {
                                                                    for (HeroData k : j.lineup) {
                                                                        for (EquippedItemData l : valuesArray.get(index)) {
                                                                            // One stars value per item, in the same order as the
                                                                            // type column above.
                                                                            l.stars = ((Integer) CommonUtils.unpackInt(buffer));
                                                                        }
                                                                        ++index;
                                                                    }
                                                                }
                                                            }
                                                            break;
                                                        case STOP:
                                                            return false;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (buffer.available() != 0) {
                                                    switch (shouldReadNext(16, buffer)) {
                                                        case READ:
                                                            {
                                                                int index = 0;
                                                                for (Lineup j : lineups) {
                                                                    for (HeroData k : j.lineup) {
                                                                        for (EquippedItemData l : valuesArray.get(index)) {
                                                                            // totalPoints follows the same per-item order; the
                                                                            // column can be present or skipped independently of
                                                                            // the others.
                                                                            l.totalPoints = ((Integer) CommonUtils.unpackInt(buffer));
                                                                        }
                                                                        ++index;
                                                                    }
                                                                }
                                                            }
                                                            break;
                                                        case STOP:
                                                            return false;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (buffer.available() != 0) {
                                                    switch (shouldReadNext(16, buffer)) {
                                                        case READ:
                                                            {
                                                                int index = 0;
                                                                for (Lineup j : lineups) {
                                                                    for (HeroData k : j.lineup) {
                                                                        for (EquippedItemData l : valuesArray.get(index)) {
                                                                            // Last item column; writeData writes
                                                                            // enchantMaterialPoints last in the item section as
                                                                            // well.
                                                                            l.enchantMaterialPoints = ((Integer) CommonUtils.unpackInt(buffer));
                                                                        }
                                                                        ++index;
                                                                    }
                                                                }
                                                            }
                                                            break;
                                                        case STOP:
                                                            return false;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                // Closed before the maps are assembled, since
                                                // assembly reads no more bytes.
                                                buffer.endNested();
                                                {
                                                    int index = 0;
                                                    for (Lineup j : lineups) {
                                                        for (HeroData k : j.lineup) {
                                                            List < HeroEquipSlot > aKeys = keysArray.get(index);
                                                            List < EquippedItemData > aValues = valuesArray.get(index);
                                                            int overflowCount = overflowCountArray.get(index);
                                                            for (int i = 0; i < overflowCount; ++i) {
                                                                // The key list and the value list for a hero both
                                                                // hold overflowCount entries, because both were
                                                                // built from that same count.
                                                                k.items.put(aKeys.get(i), aValues.get(i));
                                                            }
                                                            ++index;
                                                        }
                                                    }
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (buffer.available() != 0) {
                                    switch (shouldReadNext(16, buffer)) {
                                        case READ:
                                            // read heroNum
                                            {
                                                // heroNum is read one int per hero, between the item
                                                // section and the mode data, matching writeData's
                                                // order.
                                                for (Lineup j : lineups) {
                                                    for (HeroData k : j.lineup) {
                                                        k.heroNum = ((Integer) CommonUtils.unpackInt(buffer));
                                                    }
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (buffer.available() != 0) {
                                    switch (shouldReadNext(16, buffer)) {
                                        case READ:
                                            // read modePersistentData
                                            {
                                                // Mode data uses the same layout as items: counts
                                                // and GameMode keys per hero, then a nested section
                                                // with the HeroBattleData columns, then assembly
                                                // into each hero's map.
                                                List < Integer > overflowCountArray = new ArrayList < Integer >();
                                                for (Lineup j : lineups) {
                                                    for (HeroData k : j.lineup) {
                                                        k.modePersistentData = new EnumMap < GameMode, HeroBattleData >(GameMode.class);
                                                        int overflowData = checkedSize(buffer, CommonUtils.unpackSize(buffer));
                                                        overflowCountArray.add(Integer.valueOf(overflowData));
                                                    }
                                                }
                                                List < List < GameMode >> keysArray = new ArrayList < List < GameMode >>();
                                                {
                                                    int index = 0;
                                                    for (Lineup j : lineups) {
                                                        for (HeroData k : j.lineup) {
                                                            keysArray.add(new ArrayList < GameMode >());
                                                            int entries = overflowCountArray.get(index);
                                                            for (int i = 0; i < entries; ++i) {
                                                                int v = CommonUtils.unpackInt(buffer);
                                                                // Unknown game mode ordinals fall back to
                                                                // GameMode.CAMPAIGN.
                                                                GameMode ut = (v >= 0 && v < GameMode.valuesCached().length) ? GameMode.valuesCached()[v] : GameMode.CAMPAIGN;
                                                                keysArray.get(index).add(ut);
                                                            }
                                                            ++index;
                                                        }
                                                    }
                                                }
                                                List < List < HeroBattleData >> valuesArray = new ArrayList < List < HeroBattleData >>();
                                                {
                                                    // Opens the battle data section, which closes after
                                                    // the extra column.
                                                    buffer.beginNested();
                                                    int index = 0;
                                                    for (Lineup j : lineups) {
                                                        for (HeroData k : j.lineup) {
                                                            valuesArray.add(new ArrayList < HeroBattleData >());
                                                            int entries = overflowCountArray.get(index);
                                                            for (int i = 0; i < entries; ++i) {
                                                                HeroBattleData keyObj = new HeroBattleData();
                                                                valuesArray.get(index).add(keyObj);
                                                            }
                                                            ++index;
                                                        }
                                                    }
                                                }
                                                // this unit type is read from the stream but not kept
                                                UnitType lv_battlingSpirit_temp = UnitType.DEFAULT;
                                                // This column uses the marker 32 where every other
                                                // column uses 16. writeData writes 32 at the
                                                // matching position, just before the health marker.
                                                if (buffer.available() != 0) {
                                                    switch (shouldReadNext(32, buffer)) {
                                                        case READ:
                                                            {
                                                                int index = 0;
                                                                for (Lineup j : lineups) {
                                                                    for (HeroData k : j.lineup) {
                                                                        for (HeroBattleData l : valuesArray.get(index)) {
                                                                            int v = CommonUtils.unpackInt(buffer);
                                                                            // Each read value overwrites the same local, so one
                                                                            // int is consumed per battle data entry and none is
                                                                            // stored in any object.
                                                                            lv_battlingSpirit_temp = (v >= 0 && v < UnitType.valuesCached().length) ? UnitType.valuesCached()[v] : UnitType.DEFAULT;
                                                                        }
                                                                        ++index;
                                                                    }
                                                                }
                                                            }
                                                            break;
                                                        case STOP:
                                                            return false;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (buffer.available() != 0) {
                                                    switch (shouldReadNext(16, buffer)) {
                                                        case READ:
                                                            {
                                                                int index = 0;
                                                                for (Lineup j : lineups) {
                                                                    for (HeroData k : j.lineup) {
                                                                        for (HeroBattleData l : valuesArray.get(index)) {
                                                                            // One int per HeroBattleData across all heroes, in
                                                                            // the order the objects were created.
                                                                            l.health = ((Integer) CommonUtils.unpackInt(buffer));
                                                                        }
                                                                        ++index;
                                                                    }
                                                                }
                                                            }
                                                            break;
                                                        case STOP:
                                                            return false;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (buffer.available() != 0) {
                                                    switch (shouldReadNext(16, buffer)) {
                                                        case READ:
                                                            {
                                                                int index = 0;
                                                                for (Lineup j : lineups) {
                                                                    for (HeroData k : j.lineup) {
                                                                        for (HeroBattleData l : valuesArray.get(index)) {
                                                                            // Energy uses the same per-entry order as health.
                                                                            l.energy = ((Integer) CommonUtils.unpackInt(buffer));
                                                                        }
                                                                        ++index;
                                                                    }
                                                                }
                                                            }
                                                            break;
                                                        case STOP:
                                                            return false;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (buffer.available() != 0) {
                                                    switch (shouldReadNext(16, buffer)) {
                                                        case READ:
                                                            // read extra
                                                            {
                                                                // A map nested inside each HeroBattleData, read with
                                                                // the same count, key and value passes but one level
                                                                // deeper. index picks the hero's list of battle
                                                                // data, and index2 counts battle data entries across
                                                                // all heroes, so overflowCountArray2 holds one count
                                                                // per entry. Heroes with 2 and 1 modes give three
                                                                // counts here.
                                                                List < Integer > overflowCountArray2 = new ArrayList < Integer >();
                                                                int index = 0;
                                                                for (Lineup j : lineups) {
                                                                    for (HeroData k : j.lineup) {
                                                                        for (HeroBattleData l : valuesArray.get(index)) {
                                                                            // Every battle data entry gets a fresh map before
                                                                            // its count is read, so extra is non-null even when
                                                                            // the count is 0.
                                                                            l.extra = new EnumMap < HeroBattleDataExtraType, String >(HeroBattleDataExtraType.class);
                                                                            int overflowData = checkedSize(buffer, CommonUtils.unpackSize(buffer));
                                                                            overflowCountArray2.add(Integer.valueOf(overflowData));
                                                                        }
                                                                        ++index;
                                                                    }
                                                                }
                                                                List < List < HeroBattleDataExtraType >> keysArray2 = new ArrayList < List < HeroBattleDataExtraType >>();
                                                                index = 0;
                                                                // index2 restarts at zero so the key pass lines up
                                                                // with the counts collected above.
                                                                int index2 = 0;
                                                                for (Lineup j : lineups) {
                                                                    for (HeroData k : j.lineup) {
                                                                        for (HeroBattleData l : valuesArray.get(index)) {
                                                                            keysArray2.add(new ArrayList < HeroBattleDataExtraType >());
                                                                            int entries = overflowCountArray2.get(index2);
                                                                            for (int i = 0; i < entries; ++i) {
                                                                                int v = CommonUtils.unpackInt(buffer);
                                                                                // Unknown extra-type ordinals become
                                                                                // HeroBattleDataExtraType.DEFAULT.
                                                                                HeroBattleDataExtraType ut = (v >= 0 && v < HeroBattleDataExtraType.valuesCached().length) ? HeroBattleDataExtraType.valuesCached()[v] : HeroBattleDataExtraType.DEFAULT;
                                                                                keysArray2.get(index2).add(ut);
                                                                            }
                                                                            ++index2;
                                                                        }
                                                                        ++index;
                                                                    }
                                                                }
                                                                List < List < String >> valuesArray2 = new ArrayList < List < String >>();
                                                                index = 0;
                                                                index2 = 0;
                                                                for (Lineup j : lineups) {
                                                                    for (HeroData k : j.lineup) {
                                                                        for (HeroBattleData l : valuesArray.get(index)) {
                                                                            valuesArray2.add(new ArrayList < String >());
                                                                            int entries = overflowCountArray2.get(index2);
                                                                            for (int i = 0; i < entries; ++i) {
                                                                                // Values are strings, read only after all keys of
                                                                                // all entries, in the same entry order.
                                                                                String keyObj = CommonUtils.unpackString(buffer);
                                                                                valuesArray2.get(index2).add(keyObj);
                                                                            }
                                                                            ++index2;
                                                                        }
                                                                        ++index;
                                                                    }
                                                                }
                                                                // Both counters are reset so the assembly walks the
                                                                // entries in the same order as the two read passes.
                                                                index = 0;
                                                                index2 = 0;
                                                                for (Lineup j : lineups) {
                                                                    for (HeroData k : j.lineup) {
                                                                        for (HeroBattleData l : valuesArray.get(index)) {
                                                                            List < HeroBattleDataExtraType > aKeys = keysArray2.get(index2);
                                                                            List < String > aValues = valuesArray2.get(index2);
                                                                            int overflowCount = overflowCountArray2.get(index2);
                                                                            for (int i = 0; i < overflowCount; ++i) {
                                                                                // EnumMap.put overwrites, so two keys that resolved
                                                                                // to the same constant keep only the later string.
                                                                                l.extra.put(aKeys.get(i), aValues.get(i));
                                                                            }
                                                                            ++index2;
                                                                        }
                                                                        ++index;
                                                                    }
                                                                }
                                                            }
                                                            break;
                                                        case STOP:
                                                            return false;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                // Closes the battle data section; the GameMode maps
                                                // are then filled from objects already read.
                                                buffer.endNested();
                                                {
                                                    int index = 0;
                                                    for (Lineup j : lineups) {
                                                        for (HeroData k : j.lineup) {
                                                            List < GameMode > aKeys = keysArray.get(index);
                                                            List < HeroBattleData > aValues = valuesArray.get(index);
                                                            int overflowCount = overflowCountArray.get(index);
                                                            for (int i = 0; i < overflowCount; ++i) {
                                                                // Maps are filled only after all battle columns. A
                                                                // STOP in any of those columns therefore leaves
                                                                // modePersistentData as empty maps.
                                                                k.modePersistentData.put(aKeys.get(i), aValues.get(i));
                                                            }
                                                            ++index;
                                                        }
                                                    }
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (buffer.available() != 0) {
                                    switch (shouldReadNext(16, buffer)) {
                                        case READ:
                                            // read isMercenary
                                            {
                                                for (Lineup j : lineups) {
                                                    for (HeroData k : j.lineup) {
                                                        // One boolean per hero, with no range mapping
                                                        // needed.
                                                        k.isMercenary = ((Boolean) CommonUtils.unpackBoolean(buffer));
                                                    }
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (buffer.available() != 0) {
                                    switch (shouldReadNext(16, buffer)) {
                                        case READ:
                                            // read isLegendary
                                            {
                                                for (Lineup j : lineups) {
                                                    for (HeroData k : j.lineup) {
                                                        // Read and written right after isMercenary, one
                                                        // value per hero.
                                                        k.isLegendary = ((Boolean) CommonUtils.unpackBoolean(buffer));
                                                    }
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (buffer.available() != 0) {
                                    switch (shouldReadNext(16, buffer)) {
                                        case READ:
                                            // read skin
                                            {
                                                for (Lineup j : lineups) {
                                                    for (HeroData k : j.lineup) {
                                                        int v = CommonUtils.unpackInt(buffer);
                                                        // Skin decodes through ItemType, the same enum used
                                                        // for item type, with ItemType.DEFAULT for unknown
                                                        // ordinals.
                                                        k.skin = (v >= 0 && v < ItemType.valuesCached().length) ? ItemType.valuesCached()[v] : ItemType.DEFAULT;
                                                    }
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (buffer.available() != 0) {
                                    switch (shouldReadNext(16, buffer)) {
                                        case READ:
                                            // read runes
                                            {
                                                // Rune maps follow the item pattern, but their
                                                // values carry more columns, including a further
                                                // nested map of bonuses per rune.
                                                List < Integer > overflowCountArray = new ArrayList < Integer >();
                                                for (Lineup j : lineups) {
                                                    for (HeroData k : j.lineup) {
                                                        k.runes = new EnumMap < RuneEquipSlot, RuneData >(RuneEquipSlot.class);
                                                        int overflowData = checkedSize(buffer, CommonUtils.unpackSize(buffer));
                                                        overflowCountArray.add(Integer.valueOf(overflowData));
                                                    }
                                                }
                                                List < List < RuneEquipSlot >> keysArray = new ArrayList < List < RuneEquipSlot >>();
                                                {
                                                    int index = 0;
                                                    for (Lineup j : lineups) {
                                                        for (HeroData k : j.lineup) {
                                                            keysArray.add(new ArrayList < RuneEquipSlot >());
                                                            int entries = overflowCountArray.get(index);
                                                            for (int i = 0; i < entries; ++i) {
                                                                int v = CommonUtils.unpackInt(buffer);
                                                                // Unknown rune slot ordinals become
                                                                // RuneEquipSlot.DEFAULT.
                                                                RuneEquipSlot ut = (v >= 0 && v < RuneEquipSlot.valuesCached().length) ? RuneEquipSlot.valuesCached()[v] : RuneEquipSlot.DEFAULT;
                                                                keysArray.get(index).add(ut);
                                                            }
                                                            ++index;
                                                        }
                                                    }
                                                }
                                                List < List < RuneData >> valuesArray = new ArrayList < List < RuneData >>();
                                                {
                                                    // Opens the rune section, which closes after
                                                    // fusionPoints.
                                                    buffer.beginNested();
                                                    int index = 0;
                                                    for (Lineup j : lineups) {
                                                        for (HeroData k : j.lineup) {
                                                            valuesArray.add(new ArrayList < RuneData >());
                                                            int entries = overflowCountArray.get(index);
                                                            for (int i = 0; i < entries; ++i) {
                                                                RuneData keyObj = new RuneData();
                                                                valuesArray.get(index).add(keyObj);
                                                            }
                                                            ++index;
                                                        }
                                                    }
                                                }
                                                if (buffer.available() != 0) {
                                                    switch (shouldReadNext(16, buffer)) {
                                                        case READ:
                                                            // read iD
                                                            {
                                                                int index = 0;
                                                                for (Lineup j : lineups) {
                                                                    for (HeroData k : j.lineup) {
                                                                        for (RuneData l : valuesArray.get(index)) {
                                                                            // iD is the only long column and is read with
                                                                            // unpackLong, matching the packLong call in
                                                                            // writeData.
                                                                            l.iD = ((Long) CommonUtils.unpackLong(buffer));
                                                                        }
                                                                        ++index;
                                                                    }
                                                                }
                                                            }
                                                            break;
                                                        case STOP:
                                                            return false;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (buffer.available() != 0) {
                                                    switch (shouldReadNext(16, buffer)) {
                                                        case READ:
                                                            {
                                                                int index = 0;
                                                                for (Lineup j : lineups) {
                                                                    for (HeroData k : j.lineup) {
                                                                        for (RuneData l : valuesArray.get(index)) {
                                                                            int v = CommonUtils.unpackInt(buffer);
                                                                            // The rune type decodes through RuneSetType, with
                                                                            // RuneSetType.DEFAULT for unknown ordinals.
                                                                            l.type = (v >= 0 && v < RuneSetType.valuesCached().length) ? RuneSetType.valuesCached()[v] : RuneSetType.DEFAULT;
                                                                        }
                                                                        ++index;
                                                                    }
                                                                }
                                                            }
                                                            break;
                                                        case STOP:
                                                            return false;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (buffer.available() != 0) {
                                                    switch (shouldReadNext(16, buffer)) {
                                                        case READ:
                                                            {
                                                                int index = 0;
                                                                for (Lineup j : lineups) {
                                                                    for (HeroData k : j.lineup) {
                                                                        for (RuneData l : valuesArray.get(index)) {
                                                                            int v = CommonUtils.unpackInt(buffer);
                                                                            // The slot field is decoded separately from the map
                                                                            // keys. Each rune is stored under the key from the
                                                                            // key pass, and that key and this field are not
                                                                            // compared.
                                                                            l.slot = (v >= 0 && v < RuneEquipSlot.valuesCached().length) ? RuneEquipSlot.valuesCached()[v] : RuneEquipSlot.DEFAULT;
                                                                        }
                                                                        ++index;
                                                                    }
                                                                }
                                                            }
                                                            break;
                                                        case STOP:
                                                            return false;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (buffer.available() != 0) {
                                                    switch (shouldReadNext(16, buffer)) {
                                                        case READ:
                                                            {
                                                                int index = 0;
                                                                for (Lineup j : lineups) {
                                                                    for (HeroData k : j.lineup) {
                                                                        for (RuneData l : valuesArray.get(index)) {
                                                                            int v = CommonUtils.unpackInt(buffer);
                                                                            // Rarity.DEFAULT stands in for an ordinal outside
                                                                            // the cached values, as for hero rarity.
                                                                            l.rarity = (v >= 0 && v < Rarity.valuesCached().length) ? Rarity.valuesCached()[v] : Rarity.DEFAULT;
                                                                        }
                                                                        ++index;
                                                                    }
                                                                }
                                                            }
                                                            break;
                                                        case STOP:
                                                            return false;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (buffer.available() != 0) {
                                                    switch (shouldReadNext(16, buffer)) {
                                                        case READ:
                                                            {
                                                                int index = 0;
                                                                for (Lineup j : lineups) {
                                                                    for (HeroData k : j.lineup) {
                                                                        for (RuneData l : valuesArray.get(index)) {
                                                                            int v = CommonUtils.unpackInt(buffer);
                                                                            // heroRestriction decodes through UnitType, with
                                                                            // UnitType.DEFAULT for unknown ordinals.
                                                                            l.heroRestriction = (v >= 0 && v < UnitType.valuesCached().length) ? UnitType.valuesCached()[v] : UnitType.DEFAULT;
                                                                        }
                                                                        ++index;
                                                                    }
                                                                }
                                                            }
                                                            break;
                                                        case STOP:
                                                            return false;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (buffer.available() != 0) {
                                                    switch (shouldReadNext(16, buffer)) {
                                                        case READ:
                                                            {
                                                                int index = 0;
                                                                for (Lineup j : lineups) {
                                                                    for (HeroData k : j.lineup) {
                                                                        for (RuneData l : valuesArray.get(index)) {
                                                                            // One int per rune in creation order; the same order
                                                                            // holds for stars below.
                                                                            l.level = ((Integer) CommonUtils.unpackInt(buffer));
                                                                        }
                                                                        ++index;
                                                                    }
                                                                }
                                                            }
                                                            break;
                                                        case STOP:
                                                            return false;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (buffer.available() != 0) {
                                                    switch (shouldReadNext(16, buffer)) {
                                                        case READ:
                                                            {
                                                                int index = 0;
                                                                for (Lineup j : lineups) {
                                                                    for (HeroData k : j.lineup) {
                                                                        for (RuneData l : valuesArray.get(index)) {
                                                                            // Stars end the plain rune columns; the nested bonus
                                                                            // map comes next.
                                                                            l.stars = ((Integer) CommonUtils.unpackInt(buffer));
                                                                        }
                                                                        ++index;
                                                                    }
                                                                }
                                                            }
                                                            break;
                                                        case STOP:
                                                            return false;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (buffer.available() != 0) {
                                                    switch (shouldReadNext(16, buffer)) {
                                                        case READ:
                                                            // read bonuses
                                                            {
                                                                // Bonuses are a map per rune, so counts are
                                                                // collected per RuneData: index walks heroes and
                                                                // index2 counts runes across all heroes. For heroes
                                                                // holding 2 and 1 runes, three counts are read, then
                                                                // all string keys, then the bonus objects' columns.
                                                                List < Integer > overflowCountArray2 = new ArrayList < Integer >();
                                                                int index = 0;
                                                                for (Lineup j : lineups) {
                                                                    for (HeroData k : j.lineup) {
                                                                        for (RuneData l : valuesArray.get(index)) {
                                                                            // Uses a HashMap because the keys are strings. Each
                                                                            // rune gets a new empty map before its count is
                                                                            // read.
                                                                            l.bonuses = new HashMap < String, RuneBonusData >(0);
                                                                            int overflowData = checkedSize(buffer, CommonUtils.unpackSize(buffer));
                                                                            overflowCountArray2.add(Integer.valueOf(overflowData));
                                                                        }
                                                                        ++index;
                                                                    }
                                                                }
                                                                List < List < String >> keysArray2 = new ArrayList < List < String >>();
                                                                index = 0;
                                                                int index2 = 0;
                                                                for (Lineup j : lineups) {
                                                                    for (HeroData k : j.lineup) {
                                                                        for (RuneData l : valuesArray.get(index)) {
                                                                            keysArray2.add(new ArrayList < String >());
                                                                            int entries = overflowCountArray2.get(index2);
                                                                            for (int i = 0; i < entries; ++i) {
                                                                                // Keys are plain strings, so no range mapping is
                                                                                // applied.
                                                                                String keyObj = CommonUtils.unpackString(buffer);
                                                                                keysArray2.get(index2).add(keyObj);
                                                                            }
                                                                            ++index2;
                                                                        }
                                                                        ++index;
                                                                    }
                                                                }
                                                                List < List < RuneBonusData >> valuesArray2 = new ArrayList < List < RuneBonusData >>();
                                                                {
                                                                    // Opens the bonus section inside the rune section;
                                                                    // it closes after subLevel.
                                                                    buffer.beginNested();
                                                                    index = 0;
                                                                    index2 = 0;
                                                                    for (Lineup j : lineups) {
                                                                        for (HeroData k : j.lineup) {
                                                                            for (RuneData l : valuesArray.get(index)) {
                                                                                valuesArray2.add(new ArrayList < RuneBonusData >());
                                                                                int entries = overflowCountArray2.get(index2);
                                                                                for (int i = 0; i < entries; ++i) {
                                                                                    RuneBonusData keyObj = new RuneBonusData();
                                                                                    valuesArray2.get(index2).add(keyObj);
                                                                                }
                                                                                ++index2;
                                                                            }
                                                                            ++index;
                                                                        }
                                                                    }
                                                                }
                                                                if (buffer.available() != 0) {
                                                                    switch (shouldReadNext(16, buffer)) {
                                                                        case READ:
                                                                            {
                                                                                index = 0;
                                                                                index2 = 0;
                                                                                for (Lineup j : lineups) {
                                                                                    for (HeroData k : j.lineup) {
                                                                                        for (RuneData l : valuesArray.get(index)) {
                                                                                            // Walks each rune's bonus objects in key order,
                                                                                            // reading one string per bonus.
                                                                                            for (RuneBonusData m : valuesArray2.get(index2)) {
                                                                                                m.statType = CommonUtils.unpackString(buffer);
                                                                                            }
                                                                                            ++index2;
                                                                                        }
                                                                                        ++index;
                                                                                    }
                                                                                }
                                                                            }
                                                                            break;
                                                                        case STOP:
                                                                            return false;
                                                                        default:
                                                                            break;
                                                                    }
                                                                }
                                                                if (buffer.available() != 0) {
                                                                    switch (shouldReadNext(16, buffer)) {
                                                                        case READ:
                                                                            {
                                                                                index = 0;
                                                                                index2 = 0;
                                                                                for (Lineup j : lineups) {
                                                                                    for (HeroData k : j.lineup) {
                                                                                        for (RuneData l : valuesArray.get(index)) {
                                                                                            for (RuneBonusData m : valuesArray2.get(index2)) {
                                                                                                int v = CommonUtils.unpackInt(buffer);
                                                                                                // Unknown bonus type ordinals become
                                                                                                // RuneBonusType.DEFAULT.
                                                                                                m.bonusType = (v >= 0 && v < RuneBonusType.valuesCached().length) ? RuneBonusType.valuesCached()[v] : RuneBonusType.DEFAULT;
                                                                                            }
                                                                                            ++index2;
                                                                                        }
                                                                                        ++index;
                                                                                    }
                                                                                }
                                                                            }
                                                                            break;
                                                                        case STOP:
                                                                            return false;
                                                                        default:
                                                                            break;
                                                                    }
                                                                }
                                                                if (buffer.available() != 0) {
                                                                    switch (shouldReadNext(16, buffer)) {
                                                                        case READ:
                                                                            {
                                                                                index = 0;
                                                                                index2 = 0;
                                                                                for (Lineup j : lineups) {
                                                                                    for (HeroData k : j.lineup) {
                                                                                        for (RuneData l : valuesArray.get(index)) {
                                                                                            for (RuneBonusData m : valuesArray2.get(index2)) {
                                                                                                // Last bonus column, matching the writer's order of
                                                                                                // statType, bonusType, subLevel.
                                                                                                m.subLevel = ((Integer) CommonUtils.unpackInt(buffer));
                                                                                            }
                                                                                            ++index2;
                                                                                        }
                                                                                        ++index;
                                                                                    }
                                                                                }
                                                                            }
                                                                            break;
                                                                        case STOP:
                                                                            return false;
                                                                        default:
                                                                            break;
                                                                    }
                                                                }
                                                                // Closes the bonus section before the bonuses are
                                                                // put into each rune's map. The rune section stays
                                                                // open for fusionPoints.
                                                                buffer.endNested();
                                                                index = 0;
                                                                index2 = 0;
                                                                for (Lineup j : lineups) {
                                                                    for (HeroData k : j.lineup) {
                                                                        for (RuneData l : valuesArray.get(index)) {
                                                                            List < String > aKeys = keysArray2.get(index2);
                                                                            List < RuneBonusData > aValues = valuesArray2.get(index2);
                                                                            int overflowCount = overflowCountArray2.get(index2);
                                                                            for (int i = 0; i < overflowCount; ++i) {
                                                                                // HashMap.put overwrites, so a repeated string key
                                                                                // keeps only its last bonus.
                                                                                l.bonuses.put(aKeys.get(i), aValues.get(i));
                                                                            }
                                                                            ++index2;
                                                                        }
                                                                        ++index;
                                                                    }
                                                                }
                                                            }
                                                            break;
                                                        case STOP:
                                                            return false;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (buffer.available() != 0) {
                                                    switch (shouldReadNext(16, buffer)) {
                                                        case READ:
                                                            {
                                                                int index = 0;
                                                                for (Lineup j : lineups) {
                                                                    for (HeroData k : j.lineup) {
                                                                        for (RuneData l : valuesArray.get(index)) {
                                                                            // Read after the bonus section closes, because
                                                                            // writeData writes fusionPoints after closing its
                                                                            // bonus section.
                                                                            l.fusionPoints = ((Integer) CommonUtils.unpackInt(buffer));
                                                                        }
                                                                        ++index;
                                                                    }
                                                                }
                                                            }
                                                            break;
                                                        case STOP:
                                                            return false;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                // Closes the rune section opened before the rune
                                                // columns.
                                                buffer.endNested();
                                                {
                                                    int index = 0;
                                                    for (Lineup j : lineups) {
                                                        for (HeroData k : j.lineup) {
                                                            List < RuneEquipSlot > aKeys = keysArray.get(index);
                                                            List < RuneData > aValues = valuesArray.get(index);
                                                            int overflowCount = overflowCountArray.get(index);
                                                            for (int i = 0; i < overflowCount; ++i) {
                                                                // Each rune is stored under the key read in the key
                                                                // pass, in key order.
                                                                k.runes.put(aKeys.get(i), aValues.get(i));
                                                            }
                                                            ++index;
                                                        }
                                                    }
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                // Closes the hero section opened after the hero counts.
                                buffer.endNested();
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Closes the lineup section. It is reached both after the hero block and when
                    // the hero-count column was skipped.
                    buffer.endNested();
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        // Also reached when no bytes remained on entry, in which case lineups is left as it was.
        return true;
    }

    /**
     * Parses the legacy layout, where each of the three fields is preceded by a packed int tag 42.
     * Fields are chained: rank is considered only after skullCount was read, and lineups only
     * after rank. A tag is consumed whether or not it equals 42, so a tag with another value ends
     * parsing and leaves the later fields at their defaults. When alreadyReadCode is false, the
     * first tag is read only if bytes remain.
     */
    public void innerReadV1(PacketReader buffer, boolean alreadyReadCode) throws IOException {
        {
            {
                // read skullCount
                {
                    // With alreadyReadCode true, the unpackInt on the right is short-circuited,
                    // since the constructor already consumed the marker bytes.
                    if (alreadyReadCode || (buffer.available() != 0 && CommonUtils.unpackInt(buffer) == 42)) {
                        int code = CommonUtils.unpackInt(buffer);
                        {
                            skullCount = ((Integer) code);
                            // read rank
                            if (buffer.available() != 0 && CommonUtils.unpackInt(buffer) == 42) {
                                int code2 = CommonUtils.unpackInt(buffer);
                                {
                                    rank = ((Integer) code2);
                                    // read lineups
                                    if (buffer.available() != 0 && CommonUtils.unpackInt(buffer) == 42) {
                                        // The lineup count is read with unpackInt, unlike the
                                        // unpackSize used by innerReadFieldLineups. It is bounded
                                        // by the remaining bytes before the list is sized.
                                        int size0 = checkedSize(buffer, CommonUtils.unpackInt(buffer));
                                        lineups = new ArrayList<Lineup>(size0);
                                        for (int i0 = 0; i0 < size0; ++i0) {
                                            Lineup v = new Lineup();
                                            // Each Lineup reads its own part of the stream in list
                                            // order, directly after the count. writeDataV1 writes
                                            // them in that same order through Lineup.writeDataV1.
                                            v.innerReadV1(buffer, false);
                                            lineups.add(v);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes the current layout that innerRead parses. Every column is preceded by the marker byte
     * 16, and per-hero data is written column by column over all heroes of all lineups in list
     * order. Column order and the placement of beginNested and endNested must match
     * innerReadFieldLineups exactly, since the reader pairs values with objects only by position.
     */
    @Override
    public void writeData(PacketWriter buffer) throws IOException {
        {
            {
                // write skullCount
                buffer.write(16);
                CommonUtils.packInt(buffer, skullCount);
                // write rank
                buffer.write(16);
                CommonUtils.packInt(buffer, rank);
                // write lineups
                buffer.write(16);
                // Opens the lineup section; the last of the three endNested calls at the end
                // closes it.
                buffer.beginNested();
                // The lineup count is followed by a marker and one hero count per lineup. The
                // reader uses these counts to create every object before any column arrives.
                CommonUtils.packInt(buffer, lineups.size());
                // write the hero count of each lineup
                buffer.write(16);
                // Opens the hero section, closed by the second-to-last endNested.
                buffer.beginNested();
                for (Lineup j : lineups) {
                    CommonUtils.packInt(buffer, j.lineup.size());
                }
                // write type
                buffer.write(16);
                for (Lineup j : lineups) {
                    for (HeroData k : j.lineup) {
                        // Ordinals are written, so both sides need the same constant order in each
                        // enum. Every hero must have a non-null type, rarity and skin, because
                        // ordinal() is called on them.
                        CommonUtils.packInt(buffer, k.type.ordinal());
                    }
                }
                // write rarity
                buffer.write(16);
                for (Lineup j : lineups) {
                    for (HeroData k : j.lineup) {
                        CommonUtils.packInt(buffer, k.rarity.ordinal());
                    }
                }
                // write level
                buffer.write(16);
                for (Lineup j : lineups) {
                    for (HeroData k : j.lineup) {
                        // One packed int per hero, in the same lineup and hero order as every
                        // other column.
                        CommonUtils.packInt(buffer, k.level);
                    }
                }
                // write eXP
                buffer.write(16);
                for (Lineup j : lineups) {
                    for (HeroData k : j.lineup) {
                        CommonUtils.packInt(buffer, k.eXP);
                    }
                }
                // write stars
                buffer.write(16);
                for (Lineup j : lineups) {
                    for (HeroData k : j.lineup) {
                        CommonUtils.packInt(buffer, k.stars);
                    }
                }
                // write skills
                buffer.write(16);
                for (Lineup j : lineups) {
                    for (HeroData k : j.lineup) {
                        // Skills use the layout the reader expects: all counts first, then all
                        // keys, then all values.
                        CommonUtils.packInt(buffer, k.skills.size());
                    }
                }
                // Records, for each skills map, its keys in the order they were written, so the
                // value pass below emits values in exactly that order. The HashMap uses the maps'
                // equals and hashCode, so heroes with equal skills maps share one entry. Equal
                // EnumMaps iterate in the same ordinal order, so the shared list still fits each
                // of them.
                Map < Map < SkillType, Integer >,
                List < SkillType >> v1 = new HashMap < Map < SkillType, Integer >,
                List < SkillType >> ();
                for (Lineup j : lineups) {
                    for (HeroData k : j.lineup) {
                        v1.put(k.skills, new ArrayList < SkillType >());
                        for (SkillType c : k.skills.keySet()) {
                            CommonUtils.packInt(buffer, c.ordinal());
                            v1.get(k.skills).add(c);
                        }
                    }
                }
                for (Lineup j : lineups) {
                    for (HeroData k : j.lineup) {
                        for (SkillType c : v1.get(k.skills)) {
                            // One value per recorded key, written after every hero's keys, as the
                            // reader's separate value pass requires.
                            CommonUtils.packInt(buffer, k.skills.get(c));
                        }
                    }
                }
                // write items
                buffer.write(16);
                for (Lineup j : lineups) {
                    for (HeroData k : j.lineup) {
                        // Item counts per hero, which the reader uses both for the key pass and to
                        // create the EquippedItemData objects.
                        CommonUtils.packInt(buffer, k.items.size());
                    }
                }
                Map < Map < HeroEquipSlot, EquippedItemData >,
                List < HeroEquipSlot >> v2 = new HashMap < Map < HeroEquipSlot, EquippedItemData >,
                List < HeroEquipSlot >> ();
                for (Lineup j : lineups) {
                    for (HeroData k : j.lineup) {
                        // Records each items map's key order so the four item columns below visit
                        // entries in the same order as the keys.
                        v2.put(k.items, new ArrayList < HeroEquipSlot >());
                        for (HeroEquipSlot c : k.items.keySet()) {
                            CommonUtils.packInt(buffer, c.ordinal());
                            v2.get(k.items).add(c);
                        }
                    }
                }
                // Opens the item-value section around the four item columns; it closes right after
                // enchantMaterialPoints, matching the reader.
                buffer.beginNested();
                for (Lineup j : lineups) {
                }
                // write type
                buffer.write(16);
                for (Lineup j : lineups) {
                    for (HeroData k : j.lineup) {
                        for (HeroEquipSlot c : v2.get(k.items)) {
                            // Each item column walks the keys recorded in v2, so item fields line
                            // up with the keys written above.
                            CommonUtils.packInt(buffer, k.items.get(c).type.ordinal());
                        }
                    }
                }
                // write stars
                buffer.write(16);
                for (Lineup j : lineups) {
                    for (HeroData k : j.lineup) {
                        for (HeroEquipSlot c : v2.get(k.items)) {
                            CommonUtils.packInt(buffer, k.items.get(c).stars);
                        }
                    }
                }
                // write totalPoints
                buffer.write(16);
                for (Lineup j : lineups) {
                    for (HeroData k : j.lineup) {
                        for (HeroEquipSlot c : v2.get(k.items)) {
                            CommonUtils.packInt(buffer, k.items.get(c).totalPoints);
                        }
                    }
                }
                // write enchantMaterialPoints
                buffer.write(16);
                for (Lineup j : lineups) {
                    for (HeroData k : j.lineup) {
                        for (HeroEquipSlot c : v2.get(k.items)) {
                            CommonUtils.packInt(buffer, k.items.get(c).enchantMaterialPoints);
                        }
                    }
                }
                // Closes the item section before heroNum, as the reader expects.
                buffer.endNested();
                // write heroNum
                buffer.write(16);
                for (Lineup j : lineups) {
                    for (HeroData k : j.lineup) {
                        // heroNum sits between items and mode data in both reader and writer.
                        CommonUtils.packInt(buffer, k.heroNum);
                    }
                }
                // write modePersistentData
                buffer.write(16);
                for (Lineup j : lineups) {
                    for (HeroData k : j.lineup) {
                        // Mode counts per hero, followed by all GameMode keys and then the battle
                        // data section.
                        CommonUtils.packInt(buffer, k.modePersistentData.size());
                    }
                }
                // Records the key order of each modePersistentData map for the battle columns and
                // for the nested extra maps.
                Map < Map < GameMode, HeroBattleData >,
                List < GameMode >> v3 = new HashMap < Map < GameMode, HeroBattleData >,
                List < GameMode >> ();
                for (Lineup j : lineups) {
                    for (HeroData k : j.lineup) {
                        v3.put(k.modePersistentData, new ArrayList < GameMode >());
                        for (GameMode c : k.modePersistentData.keySet()) {
                            CommonUtils.packInt(buffer, c.ordinal());
                            v3.get(k.modePersistentData).add(c);
                        }
                    }
                }
                // Opens the battle data section, closed after the extra strings.
                buffer.beginNested();
                for (Lineup j : lineups) {
                }
                // Marker 32 at the position where the reader calls shouldReadNext with 32 for the
                // column it discards. No values are written after it.
                buffer.write(32);
                // write health
                buffer.write(16);
                for (Lineup j : lineups) {
                    for (HeroData k : j.lineup) {
                        for (GameMode c : v3.get(k.modePersistentData)) {
                            // One health value per battle data entry, in recorded key order.
                            CommonUtils.packInt(buffer, k.modePersistentData.get(c).health);
                        }
                    }
                }
                // write energy
                buffer.write(16);
                for (Lineup j : lineups) {
                    for (HeroData k : j.lineup) {
                        for (GameMode c : v3.get(k.modePersistentData)) {
                            CommonUtils.packInt(buffer, k.modePersistentData.get(c).energy);
                        }
                    }
                }
                // write extra
                buffer.write(16);
                for (Lineup j : lineups) {
                    for (HeroData k : j.lineup) {
                        for (GameMode c : v3.get(k.modePersistentData)) {
                            // extra is a map per battle data entry, written as counts for all
                            // entries, then all keys, then all string values.
                            CommonUtils.packInt(buffer, k.modePersistentData.get(c).extra.size());
                        }
                    }
                }
                // Records each extra map's key order so the string values below follow their keys.
                Map < Map < HeroBattleDataExtraType, String >,
                List < HeroBattleDataExtraType >> v4 = new HashMap < Map < HeroBattleDataExtraType, String >,
                List < HeroBattleDataExtraType >> ();
                for (Lineup j : lineups) {
                    for (HeroData k : j.lineup) {
                        for (GameMode c : v3.get(k.modePersistentData)) {
                            HeroBattleData rv = k.modePersistentData.get(c);
                            // Keyed by each entry's extra map; the key list is filled while the
                            // key ordinals are written.
                            v4.put(rv.extra, new ArrayList < HeroBattleDataExtraType >());
                            for (HeroBattleDataExtraType c2 : rv.extra.keySet()) {
                                CommonUtils.packInt(buffer, c2.ordinal());
                                v4.get(rv.extra).add(c2);
                            }
                        }
                    }
                }
                for (Lineup j : lineups) {
                    for (HeroData k : j.lineup) {
                        for (GameMode c : v3.get(k.modePersistentData)) {
                            HeroBattleData rv = k.modePersistentData.get(c);
                            for (HeroBattleDataExtraType c2 : v4.get(rv.extra)) {
                                // Strings are written with packString, matching unpackString in
                                // the reader.
                                CommonUtils.packString(buffer, rv.extra.get(c2));
                            }
                        }
                    }
                }
                // Closes the battle data section before isMercenary.
                buffer.endNested();
                // write isMercenary
                buffer.write(16);
                for (Lineup j : lineups) {
                    for (HeroData k : j.lineup) {
                        // One boolean per hero; isLegendary follows in the same order.
                        CommonUtils.packBoolean(buffer, k.isMercenary);
                    }
                }
                // write isLegendary
                buffer.write(16);
                for (Lineup j : lineups) {
                    for (HeroData k : j.lineup) {
                        CommonUtils.packBoolean(buffer, k.isLegendary);
                    }
                }
                // write skin
                buffer.write(16);
                for (Lineup j : lineups) {
                    for (HeroData k : j.lineup) {
                        // Skin is written as an ItemType ordinal, matching the reader's ItemType
                        // decoding.
                        CommonUtils.packInt(buffer, k.skin.ordinal());
                    }
                }
                // write runes
                buffer.write(16);
                for (Lineup j : lineups) {
                    for (HeroData k : j.lineup) {
                        // Rune counts per hero, then all slot keys, then the rune columns inside
                        // their own section.
                        CommonUtils.packInt(buffer, k.runes.size());
                    }
                }
                // Records each runes map's key order, which every rune column and the bonus passes
                // follow.
                Map < Map < RuneEquipSlot, RuneData >,
                List < RuneEquipSlot >> v5 = new HashMap < Map < RuneEquipSlot, RuneData >,
                List < RuneEquipSlot >> ();
                for (Lineup j : lineups) {
                    for (HeroData k : j.lineup) {
                        v5.put(k.runes, new ArrayList < RuneEquipSlot >());
                        for (RuneEquipSlot c : k.runes.keySet()) {
                            CommonUtils.packInt(buffer, c.ordinal());
                            v5.get(k.runes).add(c);
                        }
                    }
                }
                // Opens the rune section, closed by the first of the final three endNested calls.
                buffer.beginNested();
                for (Lineup j : lineups) {
                }
                // write iD
                buffer.write(16);
                for (Lineup j : lineups) {
                    for (HeroData k : j.lineup) {
                        for (RuneEquipSlot c : v5.get(k.runes)) {
                            // iD is the one column written with packLong.
                            CommonUtils.packLong(buffer, k.runes.get(c).iD);
                        }
                    }
                }
                // write type
                buffer.write(16);
                for (Lineup j : lineups) {
                    for (HeroData k : j.lineup) {
                        for (RuneEquipSlot c : v5.get(k.runes)) {
                            CommonUtils.packInt(buffer, k.runes.get(c).type.ordinal());
                        }
                    }
                }
                // write slot
                buffer.write(16);
                for (Lineup j : lineups) {
                    for (HeroData k : j.lineup) {
                        for (RuneEquipSlot c : v5.get(k.runes)) {
                            // The slot field is written on its own, separately from the map key
                            // written earlier.
                            CommonUtils.packInt(buffer, k.runes.get(c).slot.ordinal());
                        }
                    }
                }
                // write rarity
                buffer.write(16);
                for (Lineup j : lineups) {
                    for (HeroData k : j.lineup) {
                        for (RuneEquipSlot c : v5.get(k.runes)) {
                            CommonUtils.packInt(buffer, k.runes.get(c).rarity.ordinal());
                        }
                    }
                }
                // write heroRestriction
                buffer.write(16);
                for (Lineup j : lineups) {
                    for (HeroData k : j.lineup) {
                        for (RuneEquipSlot c : v5.get(k.runes)) {
                            CommonUtils.packInt(buffer, k.runes.get(c).heroRestriction.ordinal());
                        }
                    }
                }
                // write level
                buffer.write(16);
                for (Lineup j : lineups) {
                    for (HeroData k : j.lineup) {
                        for (RuneEquipSlot c : v5.get(k.runes)) {
                            CommonUtils.packInt(buffer, k.runes.get(c).level);
                        }
                    }
                }
                // write stars
                buffer.write(16);
                for (Lineup j : lineups) {
                    for (HeroData k : j.lineup) {
                        for (RuneEquipSlot c : v5.get(k.runes)) {
                            CommonUtils.packInt(buffer, k.runes.get(c).stars);
                        }
                    }
                }
                // write bonuses
                buffer.write(16);
                for (Lineup j : lineups) {
                    for (HeroData k : j.lineup) {
                        for (RuneEquipSlot c : v5.get(k.runes)) {
                            // Bonus counts per rune across all heroes, followed by all string keys
                            // and then the bonus section.
                            CommonUtils.packInt(buffer, k.runes.get(c).bonuses.size());
                        }
                    }
                }
                // Holds the key order of each bonuses map, whose keys are strings written with
                // packString.
                Map < Map < String, RuneBonusData >,
                List < String >> v6 = new HashMap < Map < String, RuneBonusData >,
                List < String >> ();
                for (Lineup j : lineups) {
                    for (HeroData k : j.lineup) {
                        for (RuneEquipSlot c : v5.get(k.runes)) {
                            RuneData rv = k.runes.get(c);
                            v6.put(rv.bonuses, new ArrayList < String >());
                            for (String c2 : rv.bonuses.keySet()) {
                                CommonUtils.packString(buffer, c2);
                                v6.get(rv.bonuses).add(c2);
                            }
                        }
                    }
                }
                // Opens the bonus section inside the rune section; it closes after subLevel.
                buffer.beginNested();
                for (Lineup j : lineups) {
                }
                // write statType
                buffer.write(16);
                for (Lineup j : lineups) {
                    for (HeroData k : j.lineup) {
                        for (RuneEquipSlot c : v5.get(k.runes)) {
                            RuneData rv = k.runes.get(c);
                            for (String c2 : v6.get(rv.bonuses)) {
                                // One statType string per bonus, in recorded key order.
                                CommonUtils.packString(buffer, rv.bonuses.get(c2).statType);
                            }
                        }
                    }
                }
                // write bonusType
                buffer.write(16);
                for (Lineup j : lineups) {
                    for (HeroData k : j.lineup) {
                        for (RuneEquipSlot c : v5.get(k.runes)) {
                            RuneData rv = k.runes.get(c);
                            for (String c2 : v6.get(rv.bonuses)) {
                                CommonUtils.packInt(buffer, rv.bonuses.get(c2).bonusType.ordinal());
                            }
                        }
                    }
                }
                // write subLevel
                buffer.write(16);
                for (Lineup j : lineups) {
                    for (HeroData k : j.lineup) {
                        for (RuneEquipSlot c : v5.get(k.runes)) {
                            RuneData rv = k.runes.get(c);
                            for (String c2 : v6.get(rv.bonuses)) {
                                CommonUtils.packInt(buffer, rv.bonuses.get(c2).subLevel);
                            }
                        }
                    }
                }
                // Closes the bonus section; fusionPoints is then written inside the rune section.
                buffer.endNested();
                // write fusionPoints
                buffer.write(16);
                for (Lineup j : lineups) {
                    for (HeroData k : j.lineup) {
                        for (RuneEquipSlot c : v5.get(k.runes)) {
                            // One fusionPoints value per rune, after the bonus section, as the
                            // reader expects.
                            CommonUtils.packInt(buffer, k.runes.get(c).fusionPoints);
                        }
                    }
                }
                // These three calls close, in order, the rune section, the hero section and the
                // lineup section.
                buffer.endNested();
                buffer.endNested();
                buffer.endNested();
            }
        }
    }

    /**
     * Writes the legacy layout read by innerReadV1: a packed 42 before each of skullCount, rank
     * and the lineup count, then each Lineup's own legacy data in list order. Nothing here is
     * written in columns; each lineup writes itself.
     */
    @Override
    public void writeDataV1(PacketWriter buffer) throws IOException {
        {
            {
                // write skullCount
                CommonUtils.packInt(buffer, 42);
                CommonUtils.packInt(buffer, skullCount);
                // write rank
                CommonUtils.packInt(buffer, 42);
                CommonUtils.packInt(buffer, rank);
                // write lineups
                CommonUtils.packInt(buffer, 42);
                // Written with packInt; innerReadV1 reads it with unpackInt and bounds it by the
                // remaining bytes.
                CommonUtils.packInt(buffer, lineups.size());
                for (Lineup i0 : lineups) i0.writeDataV1(buffer);
            }
        }
    }

    /**
     * Lineups are included through the list's own toString, which calls each Lineup's toString. A
     * null field prints as null.
     */
    @Override
    public String toString() {
        return "CryptRaidOpponentData [" + ((((("skullCount=" + skullCount) + (", rank=" + rank)) + (", lineups=" + lineups)) + "]"));
    }

    /**
     * Returns the same name the constructors pass to the superclass, without needing an instance.
     */
    public static String getFullName_Static() {
        return FULL_NAME;
    }

    /**
     * Bounds a count read from the stream before it sizes a list or drives a read loop. With 12
     * bytes left, sizes 0 through 12 pass and 13 throws. A zero count is accepted and yields an
     * empty list or map.
     */
    private static int checkedSize(PacketReader buffer, int size) throws IOException {
        // every element of a list takes at least one byte of the remaining data
        if (size < 0 || size > buffer.available()) {
            // Negative counts are rejected here too, before any ArrayList constructor or loop sees
            // them.
            throw new IOException("Invalid list size " + size);
        }
        return size;
    }
}
