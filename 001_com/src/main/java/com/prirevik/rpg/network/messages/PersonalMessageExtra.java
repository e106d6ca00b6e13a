/*
 * Turns a message holding a ChatExtra payload, a ChatType and a long friend receiver ID into bytes
 * and back, in one of two wire layouts. The reader constructor reads a leading version byte. Value
 * 42 selects the V1 layout, where a packed 42 comes before each field. Value 43 selects the tagged
 * layout, where a tag byte comes before each field and collections are stored column by column
 * inside nested blocks. Both read paths fill the public fields of this object in place, step by
 * step. Any field the stream does not reach keeps its default. writeData and writeDataV1 emit the
 * matching layouts, and readSize checks every collection count before it is used to size a list.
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

/**
 * Each ChatExtra collection is read column-wise. First comes the element count. Then every element
 * is created empty. Then each field arrives as its own tagged block, holding that field for all
 * elements in list order. Maps are read as all sizes, then all keys, then all values, and the keys
 * and values are paired only at the end.
 */
public class PersonalMessageExtra extends GruntMessage {
    
    /**
     * Passed to both superclass constructors and returned by getFullName_Static, so the instance
     * name and the static name always match.
     */
    private static final String FULL_NAME = "PersonalMessageExtra1";
    
    /**
     * Starts as an empty ChatExtra, so writeData and toString can run on a new message. The read
     * paths replace it with a fresh instance rather than merging into this one.
     */
    public ChatExtra chatData = new ChatExtra();
    
    /**
     * NORMAL is the default here. It is also the fallback when a read ordinal is out of range, so
     * a bad ordinal and a missing field give the same value.
     */
    public ChatType type = ChatType.NORMAL;
    
    /**
     * Boxed Long starting at 0L. Both read paths leave 0L in place when the stream ends before
     * this field or its V1 marker does not match.
     */
    public Long friendReceiverID = 0L;
    
    /**
     * Builds a message for sending. Every field holds its default until the caller sets it, and
     * writeData or writeDataV1 then serialises it.
     */
    public PersonalMessageExtra() {
        super(FULL_NAME);
    }
    
    /**
     * The superclass constructor consumes its own part of the reader first, so everything after
     * that call reads only this message's payload.
     */
    public PersonalMessageExtra(PacketReader r) throws IOException {
        super(FULL_NAME, r);
        // An empty payload counts as V1 with all three fields left at their defaults. No version
        // byte is read and nothing is consumed.
        if (r.available() == 0) {
            setVersion(ProtocolVersion.V1);
            return;
        } 
        // Reads one raw byte rather than a packed int, so the version number sits unpacked at the
        // front of the payload.
        int version = r.read();
        // 42 selects the V1 format, 43 the tagged field format
        switch (version) {
            case 42: {
                // The && chain stops at the first non-zero byte. For example, bytes 0, 5 consume
                // only two bytes. Only the full pattern of three zero bytes enters the V1 read.
                boolean valid = r.read() == 0 && r.read() == 0 && r.read() == 0;
                if (valid) {
                    setVersion(ProtocolVersion.V1);
                    // Passes grabbed as true because the version byte and the three zero bytes
                    // already stand in for the first field's 42 marker. innerReadV1 therefore must
                    // not look for that marker again.
                    innerReadV1(r, true);
                }
                return;
            }
            case 43: {
                // The tagged layout has no padding bytes after the version, so field reading
                // starts right at the next byte.
                innerRead(r);
                return;
            }
            default: {
                // Any other version, such as 41 or 44, aborts construction with an unchecked
                // RuntimeException rather than the IOException declared for stream errors.
                throw new RuntimeException("Incompatable grunt version '" + version +
                    "'");
            }
        }
    }
    
    /**
     * Reads the three fields in declared order: chatData, type, then friendReceiverID. It returns
     * false as soon as any tag check answers STOP, and the remaining fields keep whatever they
     * held. It returns true when the fields were read or the stream simply ran out.
     */
    protected boolean innerRead(PacketReader r) throws IOException {
        int ordinal;
        if (!innerReadFieldChatData(r)) return false;
        // When no bytes remain, the field is skipped without a tag check. A stream that ends after
        // chatData therefore still yields a valid message with the default type and receiver ID.
        if (r.available() != 0) {
            // Passes tag 16, the same byte writeData emits before each field. A result other than
            // READ or STOP matches neither case, so the field is left unchanged and reading goes
            // on to the next one.
            switch (shouldReadNext(16, r)) {
                case READ: {
                    ordinal = CommonUtils.unpackInt(r);
                    
                    // The packed ordinal indexes the cached enum values. For example, with three
                    // ChatType constants, ordinals 0 to 2 select a constant, while 3 or -1 fall
                    // back to NORMAL instead of throwing.
                    this.type = ordinal >= 0 && ordinal < ChatType.valuesCached().length ? ChatType.valuesCached()[ordinal] : ChatType.NORMAL;
                    break;
                }
                case STOP: {
                    return false;
                }
            }
        }
        
        if (r.available() != 0) {
            switch (shouldReadNext(16, r)) {
                case READ: {
                    // Read as a packed long, mirroring packLong in writeData, so the value is
                    // boxed back into the Long field.
                    this.friendReceiverID = CommonUtils.unpackLong(r);
                    break;
                }
                case STOP: {
                    return false;
                }
            }
        }
        
        return true;
    }
    
    /**
     * Decodes the ChatExtra block, which holds an optional heroes lineup and an optional rune
     * list, each behind its own tag. A STOP at any depth returns false straight away. The nested
     * blocks opened so far are closed only on the path that runs to completion.
     */
    protected boolean innerReadFieldChatData(PacketReader r) throws IOException {
        if (r.available() != 0) {
            switch (shouldReadNext(16, r)) {
                case READ: {
                    // Opens the block that writeData created with beginNested around
                    // chatData.writeData. The endNested near the end of this method closes it on
                    // success.
                    r.beginNested();
                    // Replaces the object rather than updating it, so fields of a ChatExtra left
                    // from a previous read cannot survive when the new stream omits them.
                    this.chatData = new ChatExtra();
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ: {
                                // The heroes sub-block is read by a separate method, which opens
                                // and closes its own nested block. A false from it passes straight
                                // up as this method's result.
                                if (!innerReadFieldChatData_Heroes(r)) return false;
                                break;
                            }
                            case STOP: {
                                return false;
                            }
                        }
                    }
                    
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ: {
                                r.beginNested();
                                // The rune count comes first in the rune block. readSize rejects a
                                // count below zero or above the bytes still available, before it
                                // is used as the list capacity.
                                int runeCount = readSize(r);
                                this.chatData.runes = new ArrayList<>(runeCount);
                                // Creates every rune up front with default fields. The column
                                // blocks that follow then fill one field across all runes, so the
                                // list length fixed here decides how many values each column
                                // consumes.
                                for (int i = 0; i < runeCount; i++) {
                                    RuneData rune = new RuneData();
                                    this.chatData.runes.add(rune);
                                }
                                if (r.available() != 0) {
                                    switch (shouldReadNext(16, r)) {
                                        case READ: {
                                            // One packed long per rune, in list order. A list of
                                            // three runes consumes exactly three longs, and zero
                                            // runes consume nothing after the tag.
                                            Iterator<RuneData> runeIterator = this.chatData.runes.iterator();
                                            while (runeIterator.hasNext()) {
                                                runeIterator.next().iD = CommonUtils.unpackLong(r);
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                
                                if (r.available() != 0) {
                                    switch (shouldReadNext(16, r)) {
                                        case READ: {
                                            for (RuneData rune : this.chatData.runes) {
                                                int ordinal = CommonUtils.unpackInt(r);
                                                // Each rune takes one packed ordinal. An ordinal
                                                // outside RuneSetType's range gives DEFAULT, so bad
                                                // data still yields a usable rune rather than an
                                                // exception.
                                                rune.type = ordinal >= 0 && ordinal < RuneSetType.valuesCached().length ? RuneSetType.valuesCached()[ordinal] : RuneSetType.DEFAULT;
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                
                                if (r.available() != 0) {
                                    switch (shouldReadNext(16, r)) {
                                        case READ: {
                                            for (RuneData rune : this.chatData.runes) {
                                                int ordinal = CommonUtils.unpackInt(r);
                                                // Same clamp as the set type but over RuneEquipSlot.
                                                // Equip slot, rarity and hero restriction each
                                                // follow this one-ordinal-per-rune pattern in turn.
                                                rune.slot = ordinal >= 0 && ordinal < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[ordinal] : RuneEquipSlot.DEFAULT;
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                
                                if (r.available() != 0) {
                                    switch (shouldReadNext(16, r)) {
                                        case READ: {
                                            for (RuneData rune : this.chatData.runes) {
                                                int ordinal = CommonUtils.unpackInt(r);
                                                rune.rarity = ordinal >= 0 && ordinal < Rarity.valuesCached().length ? Rarity.valuesCached()[ordinal] : Rarity.DEFAULT;
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                
                                if (r.available() != 0) {
                                    switch (shouldReadNext(16, r)) {
                                        case READ: {
                                            for (RuneData rune : this.chatData.runes) {
                                                int ordinal = CommonUtils.unpackInt(r);
                                                // The hero restriction is decoded through UnitType,
                                                // the same enum used for a hero's type in the
                                                // lineup, and falls back to UnitType.DEFAULT.
                                                rune.heroRestriction = ordinal >= 0 && ordinal < UnitType.valuesCached().length ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                
                                if (r.available() != 0) {
                                    switch (shouldReadNext(16, r)) {
                                        case READ: {
                                            Iterator<RuneData> runeIterator = this.chatData.runes.iterator();
                                            while (runeIterator.hasNext()) {
                                                // Level, stars and fusion points are plain packed
                                                // ints, one per rune, with no range check.
                                                runeIterator.next().level = CommonUtils.unpackInt(r);
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                
                                if (r.available() != 0) {
                                    switch (shouldReadNext(16, r)) {
                                        case READ: {
                                            Iterator<RuneData> runeIterator = this.chatData.runes.iterator();
                                            while (runeIterator.hasNext()) {
                                                runeIterator.next().stars = CommonUtils.unpackInt(r);
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                
                                if (r.available() != 0) {
                                    switch (shouldReadNext(16, r)) {
                                        case READ: {
                                            // Each rune's bonus map is read in three passes: one
                                            // size per rune, then every key string for every rune,
                                            // then the bonus values column by column inside their
                                            // own nested block. The sizes list keeps the per-rune
                                            // counts, so the later passes know where one rune's
                                            // keys end.
                                            List<Integer> sizes = new ArrayList<>();
                                            for (RuneData rune : this.chatData.runes) {
                                                // A fresh empty map is set on every rune before its
                                                // size is read. A rune whose size is zero therefore
                                                // still ends up with an empty map rather than a
                                                // missing one.
                                                rune.bonuses = new HashMap<>(0);
                                                sizes.add(readSize(r));
                                            }
                                            
                                            List<List<String>> keys = new ArrayList<>();
                                            int index = 0;
                                            for (RuneData rune : this.chatData.runes) {
                                                keys.add(new ArrayList<String>());
                                                // index walks the runes in the same order as the
                                                // sizes pass. For example, sizes [2, 0, 1] mean the
                                                // next three strings read are two keys for rune 0
                                                // and one key for rune 2.
                                                int count = sizes.get(index);
                                                for (int i = 0; i < count; i++) {
                                                    String key = CommonUtils.unpackString(r);
                                                    keys.get(index).add(key);
                                                }
                                                index++;
                                            }
                                            
                                            List<List<RuneBonusData>> values = new ArrayList<>();
                                            // Only the bonus values sit inside this nested block.
                                            // The sizes and keys were read before it opened.
                                            r.beginNested();
                                            index = 0;
                                            for (RuneData rune : this.chatData.runes) {
                                                values.add(new ArrayList<RuneBonusData>());
                                                int count = sizes.get(index);
                                                for (int i = 0; i < count; i++) {
                                                    // Creates empty bonus objects first, one per key and
                                                    // grouped per rune. This mirrors the rune list, so
                                                    // the value columns below can each fill a single
                                                    // field across all of them.
                                                    RuneBonusData bonus = new RuneBonusData();
                                                    values.get(index).add(bonus);
                                                }
                                                index++;
                                            }
                                            
                                            if (r.available() != 0) {
                                                switch (shouldReadNext(16, r)) {
                                                    case READ: {
                                                        index = 0;
                                                        for (RuneData rune : this.chatData.runes) {
                                                            for (RuneBonusData bonus : values.get(index)) {
                                                                // Walks runes and their bonus groups in the same
                                                                // order as the keys, so the nth string here belongs
                                                                // to the nth key read earlier.
                                                                bonus.statType = CommonUtils.unpackString(r);
                                                            }
                                                            index++;
                                                        }
                                                        break;
                                                    }
                                                    case STOP: {
                                                        return false;
                                                    }
                                                }
                                            }
                                            
                                            if (r.available() != 0) {
                                                switch (shouldReadNext(16, r)) {
                                                    case READ: {
                                                        index = 0;
                                                        for (RuneData rune : this.chatData.runes) {
                                                            for (RuneBonusData bonus : values.get(index)) {
                                                                int ordinal = CommonUtils.unpackInt(r);
                                                                // Bonus type ordinals are clamped to RuneBonusType,
                                                                // and an out-of-range value becomes DEFAULT.
                                                                bonus.bonusType = ordinal >= 0 && ordinal < RuneBonusType.valuesCached().length ? RuneBonusType.valuesCached()[ordinal] : RuneBonusType.DEFAULT;
                                                            }
                                                            index++;
                                                        }
                                                        break;
                                                    }
                                                    case STOP: {
                                                        return false;
                                                    }
                                                }
                                            }
                                            
                                            if (r.available() != 0) {
                                                switch (shouldReadNext(16, r)) {
                                                    case READ: {
                                                        index = 0;
                                                        for (RuneData rune : this.chatData.runes) {
                                                            for (RuneBonusData bonus : values.get(index)) {
                                                                bonus.subLevel = CommonUtils.unpackInt(r);
                                                            }
                                                            index++;
                                                        }
                                                        break;
                                                    }
                                                    case STOP: {
                                                        return false;
                                                    }
                                                }
                                            }
                                            
                                            // Closes the value block before pairing, since pairing
                                            // reads nothing more from the stream.
                                            r.endNested();
                                            index = 0;
                                            for (RuneData rune : this.chatData.runes) {
                                                List<String> runeKeys = keys.get(index);
                                                List<RuneBonusData> runeValues = values.get(index);
                                                int count = sizes.get(index);
                                                for (int i = 0; i < count; i++) {
                                                    // Keys are paired with values by position. With a
                                                    // HashMap, a repeated key keeps only the later
                                                    // bonus. For example, keys ["atk", "atk"] leave one
                                                    // entry holding the second bonus, so the map can end
                                                    // up smaller than the size read.
                                                    rune.bonuses.put(runeKeys.get(i), runeValues.get(i));
                                                }
                                                index++;
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                
                                if (r.available() != 0) {
                                    switch (shouldReadNext(16, r)) {
                                        case READ: {
                                            Iterator<RuneData> runeIterator = this.chatData.runes.iterator();
                                            while (runeIterator.hasNext()) {
                                                // The last rune column. After it the rune block is
                                                // closed and control returns to the ChatExtra level.
                                                runeIterator.next().fusionPoints = CommonUtils.unpackInt(r);
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                
                                // Matches the beginNested opened for the rune list, so the stream
                                // is back at the ChatExtra block level.
                                r.endNested();
                                break;
                            }
                            case STOP: {
                                return false;
                            }
                        }
                    }
                    
                    // Closes the ChatExtra block opened at the READ of its tag, which leaves the
                    // reader positioned at the type field's tag.
                    r.endNested();
                    break;
                }
                case STOP: {
                    return false;
                }
            }
        }
        
        // Also returned when the chatData tag was never reached because the stream was empty.
        // chatData then keeps its earlier value.
        return true;
    }
    
    /**
     * Opens its own nested block for the Lineup as its first step, before any tag check, and
     * closes it only at the end on the success path. The caller must already have consumed the
     * heroes tag. Inside, a second nested block holds the hero list and its columns.
     */
    protected boolean innerReadFieldChatData_Heroes(PacketReader r) throws IOException {
        r.beginNested();
        // A new Lineup is attached even when the stream ends right away. A heroes field that is
        // present but empty therefore gives an empty Lineup rather than leaving the one from the
        // constructor.
        this.chatData.heroes = new Lineup();
        if (r.available() != 0) {
            switch (shouldReadNext(16, r)) {
                case READ: {
                    r.beginNested();
                    // Hero count guarded by readSize. Every hero column below reads exactly this
                    // many entries, and each map column reads one size per hero.
                    int heroCount = readSize(r);
                    this.chatData.heroes.lineup = new ArrayList<>(heroCount);
                    // Heroes start with default fields. Any column missing from the stream leaves
                    // that field at its default for every hero.
                    for (int i = 0; i < heroCount; i++) {
                        HeroData hero = new HeroData();
                        this.chatData.heroes.lineup.add(hero);
                    }
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ: {
                                for (HeroData hero : this.chatData.heroes.lineup) {
                                    int ordinal = CommonUtils.unpackInt(r);
                                    // One UnitType ordinal per hero, and values outside the enum
                                    // range become UnitType.DEFAULT.
                                    hero.type = ordinal >= 0 && ordinal < UnitType.valuesCached().length ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
                                }
                                break;
                            }
                            case STOP: {
                                return false;
                            }
                        }
                    }
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ: {
                                for (HeroData hero : this.chatData.heroes.lineup) {
                                    int ordinal = CommonUtils.unpackInt(r);
                                    hero.rarity = ordinal >= 0 && ordinal < Rarity.valuesCached().length ? Rarity.valuesCached()[ordinal] : Rarity.DEFAULT;
                                }
                                break;
                            }
                            case STOP: {
                                return false;
                            }
                        }
                    }
                    
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ: {
                                Iterator<HeroData> heroIterator = this.chatData.heroes.lineup.iterator();
                                while (heroIterator.hasNext()) {
                                    // Level, experience and stars are each one packed int per
                                    // hero, read in list order with no range checks.
                                    heroIterator.next().level = CommonUtils.unpackInt(r);
                                }
                                break;
                            }
                            case STOP: {
                                return false;
                            }
                        }
                    }
                    
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ: {
                                Iterator<HeroData> heroIterator = this.chatData.heroes.lineup.iterator();
                                while (heroIterator.hasNext()) {
                                    heroIterator.next().eXP = CommonUtils.unpackInt(r);
                                }
                                break;
                            }
                            case STOP: {
                                return false;
                            }
                        }
                    }
                    
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ: {
                                Iterator<HeroData> heroIterator = this.chatData.heroes.lineup.iterator();
                                while (heroIterator.hasNext()) {
                                    heroIterator.next().stars = CommonUtils.unpackInt(r);
                                }
                                break;
                            }
                            case STOP: {
                                return false;
                            }
                        }
                    }
                    
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ: {
                                // Skills are an EnumMap from SkillType to a packed int. Per-hero
                                // sizes come first, then all keys, then all values. The values are
                                // plain ints, so unlike items, modes and runes they are read with
                                // no nested block and no inner tags.
                                List<Integer> sizes = new ArrayList<>();
                                for (HeroData hero : this.chatData.heroes.lineup) {
                                    // An EnumMap keyed by SkillType keeps its entries in enum
                                    // declaration order, whatever order the keys had in the
                                    // stream.
                                    hero.skills = new EnumMap<>(SkillType.class);
                                    sizes.add(readSize(r));
                                }
                                
                                List<List<SkillType>> keys = new ArrayList<>();
                                int index = 0;
                                for (HeroData hero : this.chatData.heroes.lineup) {
                                    keys.add(new ArrayList<SkillType>());
                                    int count = sizes.get(index);
                                    for (int i = 0; i < count; i++) {
                                        int ordinal = CommonUtils.unpackInt(r);
                                        // An out-of-range skill ordinal becomes SkillType.DEFAULT.
                                        // Two bad ordinals for the same hero therefore map to the
                                        // same key, and the later value wins when pairing.
                                        SkillType skill = ordinal >= 0 && ordinal < SkillType.valuesCached().length ? SkillType.valuesCached()[ordinal] : SkillType.DEFAULT;
                                        keys.get(index).add(skill);
                                    }
                                    index++;
                                }
                                
                                List<List<Integer>> values = new ArrayList<>();
                                index = 0;
                                for (HeroData hero : this.chatData.heroes.lineup) {
                                    values.add(new ArrayList<Integer>());
                                    int count = sizes.get(index);
                                    for (int i = 0; i < count; i++) {
                                        // Values are read in the same hero-then-position order as
                                        // the keys. For example, sizes [1, 2] consume one value
                                        // for hero 0 and then two for hero 1.
                                        Integer value = CommonUtils.unpackInt(r);
                                        values.get(index).add(value);
                                    }
                                    index++;
                                }
                                
                                index = 0;
                                for (HeroData hero : this.chatData.heroes.lineup) {
                                    List<SkillType> heroKeys = keys.get(index);
                                    List<Integer> heroValues = values.get(index);
                                    int count = sizes.get(index);
                                    for (int i = 0; i < count; i++) {
                                        // Pairing by position. A SkillType repeated for the same
                                        // hero overwrites the earlier entry, so the map size can
                                        // be below the count read.
                                        hero.skills.put(heroKeys.get(i), heroValues.get(i));
                                    }
                                    index++;
                                }
                                break;
                            }
                            case STOP: {
                                return false;
                            }
                        }
                    }
                    
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ: {
                                // Equipped items follow the map pattern: per-hero sizes, all slot
                                // keys, then a nested block holding the item fields column by
                                // column.
                                List<Integer> sizes = new ArrayList<>();
                                for (HeroData hero : this.chatData.heroes.lineup) {
                                    hero.items = new EnumMap<>(HeroEquipSlot.class);
                                    sizes.add(readSize(r));
                                }
                                
                                List<List<HeroEquipSlot>> keys = new ArrayList<>();
                                int index = 0;
                                for (HeroData hero : this.chatData.heroes.lineup) {
                                    keys.add(new ArrayList<HeroEquipSlot>());
                                    int count = sizes.get(index);
                                    for (int i = 0; i < count; i++) {
                                        int ordinal = CommonUtils.unpackInt(r);
                                        // The fallback for bad slot ordinals is HeroEquipSlot.ONE
                                        // rather than a DEFAULT constant, so an unknown slot takes
                                        // slot ONE's key.
                                        HeroEquipSlot slot = ordinal >= 0 && ordinal < HeroEquipSlot.valuesCached().length ? HeroEquipSlot.valuesCached()[ordinal] : HeroEquipSlot.ONE;
                                        keys.get(index).add(slot);
                                    }
                                    index++;
                                }
                                
                                List<List<EquippedItemData>> values = new ArrayList<>();
                                // The item value columns are wrapped in their own nested block,
                                // unlike the skill values, because each value is a record with
                                // several fields.
                                r.beginNested();
                                index = 0;
                                for (HeroData hero : this.chatData.heroes.lineup) {
                                    values.add(new ArrayList<EquippedItemData>());
                                    int count = sizes.get(index);
                                    for (int i = 0; i < count; i++) {
                                        EquippedItemData item = new EquippedItemData();
                                        values.get(index).add(item);
                                    }
                                    index++;
                                }
                                
                                if (r.available() != 0) {
                                    switch (shouldReadNext(16, r)) {
                                        case READ: {
                                            index = 0;
                                            for (HeroData hero : this.chatData.heroes.lineup) {
                                                for (EquippedItemData item : values.get(index)) {
                                                    int ordinal = CommonUtils.unpackInt(r);
                                                    // Each EquippedItemData gets one ItemType ordinal,
                                                    // clamped to ItemType.DEFAULT when out of range.
                                                    item.type = ordinal >= 0 && ordinal < ItemType.valuesCached().length ? ItemType.valuesCached()[ordinal] : ItemType.DEFAULT;
                                                }
                                                index++;
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                
                                if (r.available() != 0) {
                                    switch (shouldReadNext(16, r)) {
                                        case READ: {
                                            index = 0;
                                            for (HeroData hero : this.chatData.heroes.lineup) {
                                                for (EquippedItemData item : values.get(index)) {
                                                    // Stars, total points and enchant material points
                                                    // are plain packed ints, each filling one field
                                                    // across all items of all heroes.
                                                    item.stars = CommonUtils.unpackInt(r);
                                                }
                                                index++;
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                
                                if (r.available() != 0) {
                                    switch (shouldReadNext(16, r)) {
                                        case READ: {
                                            index = 0;
                                            for (HeroData hero : this.chatData.heroes.lineup) {
                                                for (EquippedItemData item : values.get(index)) {
                                                    item.totalPoints = CommonUtils.unpackInt(r);
                                                }
                                                index++;
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                
                                if (r.available() != 0) {
                                    switch (shouldReadNext(16, r)) {
                                        case READ: {
                                            index = 0;
                                            for (HeroData hero : this.chatData.heroes.lineup) {
                                                for (EquippedItemData item : values.get(index)) {
                                                    item.enchantMaterialPoints = CommonUtils.unpackInt(r);
                                                }
                                                index++;
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                
                                // Closes the item value block. Keys and filled items are then
                                // paired per hero, and a duplicate slot keeps the later item.
                                r.endNested();
                                index = 0;
                                for (HeroData hero : this.chatData.heroes.lineup) {
                                    List<HeroEquipSlot> heroKeys = keys.get(index);
                                    List<EquippedItemData> heroValues = values.get(index);
                                    int count = sizes.get(index);
                                    for (int i = 0; i < count; i++) {
                                        hero.items.put(heroKeys.get(i), heroValues.get(i));
                                    }
                                    index++;
                                }
                                break;
                            }
                            case STOP: {
                                return false;
                            }
                        }
                    }
                    
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ: {
                                Iterator<HeroData> heroIterator = this.chatData.heroes.lineup.iterator();
                                while (heroIterator.hasNext()) {
                                    // One packed int per hero, in lineup order.
                                    heroIterator.next().heroNum = CommonUtils.unpackInt(r);
                                }
                                break;
                            }
                            case STOP: {
                                return false;
                            }
                        }
                    }
                    
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ: {
                                // Per-mode battle data is a map from GameMode to HeroBattleData.
                                // Each HeroBattleData holds its own map of extra strings, so this
                                // block nests a second map decode inside the value columns.
                                List<Integer> sizes = new ArrayList<>();
                                for (HeroData hero : this.chatData.heroes.lineup) {
                                    hero.modePersistentData = new EnumMap<>(GameMode.class);
                                    sizes.add(readSize(r));
                                }
                                
                                List<List<GameMode>> keys = new ArrayList<>();
                                int index = 0;
                                for (HeroData hero : this.chatData.heroes.lineup) {
                                    keys.add(new ArrayList<GameMode>());
                                    int count = sizes.get(index);
                                    for (int i = 0; i < count; i++) {
                                        int ordinal = CommonUtils.unpackInt(r);
                                        // An unknown mode ordinal falls back to GameMode.CAMPAIGN.
                                        // Two bad ordinals for one hero therefore collapse onto
                                        // the CAMPAIGN key.
                                        GameMode mode = ordinal >= 0 && ordinal < GameMode.valuesCached().length ? GameMode.valuesCached()[ordinal] : GameMode.CAMPAIGN;
                                        keys.get(index).add(mode);
                                    }
                                    index++;
                                }
                                
                                List<List<HeroBattleData>> values = new ArrayList<>();
                                // Opens the block holding the HeroBattleData columns. The matching
                                // endNested comes after the extra column and before the pairing
                                // step.
                                r.beginNested();
                                index = 0;
                                for (HeroData hero : this.chatData.heroes.lineup) {
                                    values.add(new ArrayList<HeroBattleData>());
                                    int count = sizes.get(index);
                                    for (int i = 0; i < count; i++) {
                                        HeroBattleData battleData = new HeroBattleData();
                                        values.get(index).add(battleData);
                                    }
                                    index++;
                                }
                                
                                if (r.available() != 0) {
                                    switch (shouldReadNext(32, r)) {
                                        case READ: {
                                            // the unit type is read but not stored in the battle data
                                            index = 0;
                                            for (HeroData hero : this.chatData.heroes.lineup) {
                                                for (HeroBattleData battleData : values.get(index)) {
                                                    // The ordinal must still be unpacked so the reader
                                                    // moves past this column. Without it, the health
                                                    // values would be read from the unit type bytes.
                                                    int ordinal = CommonUtils.unpackInt(r);
                                                    UnitType skippedType = ordinal >= 0 && ordinal < UnitType.valuesCached().length ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
                                                }
                                                index++;
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                
                                if (r.available() != 0) {
                                    switch (shouldReadNext(16, r)) {
                                        case READ: {
                                            index = 0;
                                            for (HeroData hero : this.chatData.heroes.lineup) {
                                                for (HeroBattleData battleData : values.get(index)) {
                                                    // Health and energy are one packed int per
                                                    // battle-data entry, walked hero by hero in key
                                                    // order.
                                                    battleData.health = CommonUtils.unpackInt(r);
                                                }
                                                index++;
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                
                                if (r.available() != 0) {
                                    switch (shouldReadNext(16, r)) {
                                        case READ: {
                                            index = 0;
                                            for (HeroData hero : this.chatData.heroes.lineup) {
                                                for (HeroBattleData battleData : values.get(index)) {
                                                    battleData.energy = CommonUtils.unpackInt(r);
                                                }
                                                index++;
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                
                                if (r.available() != 0) {
                                    switch (shouldReadNext(16, r)) {
                                        case READ: {
                                            // Flattens the two-level structure: one extra size per
                                            // battle-data entry across all heroes. For example,
                                            // hero 0 with two modes and hero 1 with one give
                                            // entryIndex values 0, 1 and 2 in the later passes,
                                            // while heroIndex selects each hero's entry list.
                                            List<Integer> extraSizes = new ArrayList<>();
                                            int heroIndex = 0;
                                            for (HeroData hero : this.chatData.heroes.lineup) {
                                                for (HeroBattleData battleData : values.get(heroIndex)) {
                                                    // Each entry gets a fresh EnumMap keyed by
                                                    // HeroBattleDataExtraType before its size is read,
                                                    // so an entry of size zero still holds an empty map.
                                                    battleData.extra = new EnumMap<>(HeroBattleDataExtraType.class);
                                                    extraSizes.add(readSize(r));
                                                }
                                                heroIndex++;
                                            }
                                            
                                            List<List<HeroBattleDataExtraType>> extraKeys = new ArrayList<>();
                                            heroIndex = 0;
                                            int entryIndex = 0;
                                            for (HeroData hero : this.chatData.heroes.lineup) {
                                                for (HeroBattleData battleData : values.get(heroIndex)) {
                                                    extraKeys.add(new ArrayList<HeroBattleDataExtraType>());
                                                    int count = extraSizes.get(entryIndex);
                                                    for (int i = 0; i < count; i++) {
                                                        int ordinal = CommonUtils.unpackInt(r);
                                                        // Out-of-range extra types become
                                                        // HeroBattleDataExtraType.DEFAULT, so several
                                                        // unknown keys in one entry collapse to a single map
                                                        // entry.
                                                        HeroBattleDataExtraType extraType = ordinal >= 0 && ordinal < HeroBattleDataExtraType.valuesCached().length ? HeroBattleDataExtraType.valuesCached()[ordinal] : HeroBattleDataExtraType.DEFAULT;
                                                        extraKeys.get(entryIndex).add(extraType);
                                                    }
                                                    entryIndex++;
                                                }
                                                heroIndex++;
                                            }
                                            
                                            List<List<String>> extraValues = new ArrayList<>();
                                            heroIndex = 0;
                                            entryIndex = 0;
                                            for (HeroData hero : this.chatData.heroes.lineup) {
                                                for (HeroBattleData battleData : values.get(heroIndex)) {
                                                    extraValues.add(new ArrayList<String>());
                                                    int count = extraSizes.get(entryIndex);
                                                    for (int i = 0; i < count; i++) {
                                                        // The extra values are strings read in the same
                                                        // entry order as the keys. They sit inside the
                                                        // battle-data nested block and have no tag of their
                                                        // own.
                                                        String value = CommonUtils.unpackString(r);
                                                        extraValues.get(entryIndex).add(value);
                                                    }
                                                    entryIndex++;
                                                }
                                                heroIndex++;
                                            }
                                            
                                            heroIndex = 0;
                                            entryIndex = 0;
                                            for (HeroData hero : this.chatData.heroes.lineup) {
                                                for (HeroBattleData battleData : values.get(heroIndex)) {
                                                    List<HeroBattleDataExtraType> entryKeys = extraKeys.get(entryIndex);
                                                    List<String> entryValues = extraValues.get(entryIndex);
                                                    int count = extraSizes.get(entryIndex);
                                                    for (int i = 0; i < count; i++) {
                                                        // Pairs keys with values for each battle-data entry.
                                                        // A repeated key keeps the later string.
                                                        battleData.extra.put(entryKeys.get(i), entryValues.get(i));
                                                    }
                                                    entryIndex++;
                                                }
                                                heroIndex++;
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                
                                // Closes the battle-data block. Then each hero's mode keys are
                                // paired with the filled HeroBattleData objects, and a repeated
                                // GameMode keeps the later entry.
                                r.endNested();
                                index = 0;
                                for (HeroData hero : this.chatData.heroes.lineup) {
                                    List<GameMode> heroKeys = keys.get(index);
                                    List<HeroBattleData> heroValues = values.get(index);
                                    int count = sizes.get(index);
                                    for (int i = 0; i < count; i++) {
                                        hero.modePersistentData.put(heroKeys.get(i), heroValues.get(i));
                                    }
                                    index++;
                                }
                                break;
                            }
                            case STOP: {
                                return false;
                            }
                        }
                    }
                    
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ: {
                                Iterator<HeroData> heroIterator = this.chatData.heroes.lineup.iterator();
                                while (heroIterator.hasNext()) {
                                    // One packed boolean per hero. The legendary flag follows with
                                    // the same layout.
                                    heroIterator.next().isMercenary = CommonUtils.unpackBoolean(r);
                                }
                                break;
                            }
                            case STOP: {
                                return false;
                            }
                        }
                    }
                    
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ: {
                                Iterator<HeroData> heroIterator = this.chatData.heroes.lineup.iterator();
                                while (heroIterator.hasNext()) {
                                    heroIterator.next().isLegendary = CommonUtils.unpackBoolean(r);
                                }
                                break;
                            }
                            case STOP: {
                                return false;
                            }
                        }
                    }
                    
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ: {
                                for (HeroData hero : this.chatData.heroes.lineup) {
                                    int ordinal = CommonUtils.unpackInt(r);
                                    // The skin is decoded through ItemType, the same enum as
                                    // equipped items, and falls back to ItemType.DEFAULT.
                                    hero.skin = ordinal >= 0 && ordinal < ItemType.valuesCached().length ? ItemType.valuesCached()[ordinal] : ItemType.DEFAULT;
                                }
                                break;
                            }
                            case STOP: {
                                return false;
                            }
                        }
                    }
                    
                    if (r.available() != 0) {
                        switch (shouldReadNext(16, r)) {
                            case READ: {
                                // Hero runes are an EnumMap from RuneEquipSlot to RuneData. The
                                // RuneData values use the same column layout as the ChatExtra rune
                                // list, but the columns here span the runes of every hero.
                                List<Integer> sizes = new ArrayList<>();
                                for (HeroData hero : this.chatData.heroes.lineup) {
                                    hero.runes = new EnumMap<>(RuneEquipSlot.class);
                                    sizes.add(readSize(r));
                                }
                                
                                List<List<RuneEquipSlot>> keys = new ArrayList<>();
                                int index = 0;
                                for (HeroData hero : this.chatData.heroes.lineup) {
                                    keys.add(new ArrayList<RuneEquipSlot>());
                                    int count = sizes.get(index);
                                    for (int i = 0; i < count; i++) {
                                        int ordinal = CommonUtils.unpackInt(r);
                                        // Slot keys out of range become RuneEquipSlot.DEFAULT.
                                        // Each rune's own slot field is read separately below and
                                        // may differ from its map key.
                                        RuneEquipSlot slot = ordinal >= 0 && ordinal < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[ordinal] : RuneEquipSlot.DEFAULT;
                                        keys.get(index).add(slot);
                                    }
                                    index++;
                                }
                                
                                List<List<RuneData>> values = new ArrayList<>();
                                // Opens the block for the RuneData columns. It is closed before
                                // the slot keys are paired with the runes.
                                r.beginNested();
                                index = 0;
                                for (HeroData hero : this.chatData.heroes.lineup) {
                                    values.add(new ArrayList<RuneData>());
                                    int count = sizes.get(index);
                                    for (int i = 0; i < count; i++) {
                                        RuneData rune = new RuneData();
                                        values.get(index).add(rune);
                                    }
                                    index++;
                                }
                                
                                if (r.available() != 0) {
                                    switch (shouldReadNext(16, r)) {
                                        case READ: {
                                            index = 0;
                                            for (HeroData hero : this.chatData.heroes.lineup) {
                                                for (RuneData rune : values.get(index)) {
                                                    // IDs are read hero by hero, then in each hero's key
                                                    // order. For example, sizes [1, 2] consume one ID
                                                    // for hero 0's rune and then two for hero 1.
                                                    rune.iD = CommonUtils.unpackLong(r);
                                                }
                                                index++;
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                
                                if (r.available() != 0) {
                                    switch (shouldReadNext(16, r)) {
                                        case READ: {
                                            index = 0;
                                            for (HeroData hero : this.chatData.heroes.lineup) {
                                                for (RuneData rune : values.get(index)) {
                                                    int ordinal = CommonUtils.unpackInt(r);
                                                    rune.type = ordinal >= 0 && ordinal < RuneSetType.valuesCached().length ? RuneSetType.valuesCached()[ordinal] : RuneSetType.DEFAULT;
                                                }
                                                index++;
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                
                                if (r.available() != 0) {
                                    switch (shouldReadNext(16, r)) {
                                        case READ: {
                                            index = 0;
                                            for (HeroData hero : this.chatData.heroes.lineup) {
                                                for (RuneData rune : values.get(index)) {
                                                    int ordinal = CommonUtils.unpackInt(r);
                                                    rune.slot = ordinal >= 0 && ordinal < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[ordinal] : RuneEquipSlot.DEFAULT;
                                                }
                                                index++;
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                
                                if (r.available() != 0) {
                                    switch (shouldReadNext(16, r)) {
                                        case READ: {
                                            index = 0;
                                            for (HeroData hero : this.chatData.heroes.lineup) {
                                                for (RuneData rune : values.get(index)) {
                                                    int ordinal = CommonUtils.unpackInt(r);
                                                    rune.rarity = ordinal >= 0 && ordinal < Rarity.valuesCached().length ? Rarity.valuesCached()[ordinal] : Rarity.DEFAULT;
                                                }
                                                index++;
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                
                                if (r.available() != 0) {
                                    switch (shouldReadNext(16, r)) {
                                        case READ: {
                                            index = 0;
                                            for (HeroData hero : this.chatData.heroes.lineup) {
                                                for (RuneData rune : values.get(index)) {
                                                    int ordinal = CommonUtils.unpackInt(r);
                                                    rune.heroRestriction = ordinal >= 0 && ordinal < UnitType.valuesCached().length ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
                                                }
                                                index++;
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                
                                if (r.available() != 0) {
                                    switch (shouldReadNext(16, r)) {
                                        case READ: {
                                            index = 0;
                                            for (HeroData hero : this.chatData.heroes.lineup) {
                                                for (RuneData rune : values.get(index)) {
                                                    rune.level = CommonUtils.unpackInt(r);
                                                }
                                                index++;
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                
                                if (r.available() != 0) {
                                    switch (shouldReadNext(16, r)) {
                                        case READ: {
                                            index = 0;
                                            for (HeroData hero : this.chatData.heroes.lineup) {
                                                for (RuneData rune : values.get(index)) {
                                                    rune.stars = CommonUtils.unpackInt(r);
                                                }
                                                index++;
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                
                                if (r.available() != 0) {
                                    switch (shouldReadNext(16, r)) {
                                        case READ: {
                                            // Rune bonuses nest a third level: runeIndex counts
                                            // runes across all heroes, while heroIndex picks each
                                            // hero's rune list. For example, heroes holding two
                                            // runes and one rune use runeIndex 0 to 2 for sizes,
                                            // keys and values.
                                            List<Integer> bonusSizes = new ArrayList<>();
                                            int heroIndex = 0;
                                            for (HeroData hero : this.chatData.heroes.lineup) {
                                                for (RuneData rune : values.get(heroIndex)) {
                                                    // Every rune gets an empty HashMap before its bonus
                                                    // size is read, so runes with no bonuses still end
                                                    // with an empty map.
                                                    rune.bonuses = new HashMap<>(0);
                                                    bonusSizes.add(readSize(r));
                                                }
                                                heroIndex++;
                                            }
                                            
                                            List<List<String>> bonusKeys = new ArrayList<>();
                                            heroIndex = 0;
                                            int runeIndex = 0;
                                            for (HeroData hero : this.chatData.heroes.lineup) {
                                                for (RuneData rune : values.get(heroIndex)) {
                                                    bonusKeys.add(new ArrayList<String>());
                                                    int count = bonusSizes.get(runeIndex);
                                                    for (int i = 0; i < count; i++) {
                                                        String key = CommonUtils.unpackString(r);
                                                        bonusKeys.get(runeIndex).add(key);
                                                    }
                                                    runeIndex++;
                                                }
                                                heroIndex++;
                                            }
                                            
                                            List<List<RuneBonusData>> bonusValues = new ArrayList<>();
                                            // Only the bonus value columns sit in this inner
                                            // nested block. The bonus sizes and string keys were
                                            // read before it opened.
                                            r.beginNested();
                                            heroIndex = 0;
                                            runeIndex = 0;
                                            for (HeroData hero : this.chatData.heroes.lineup) {
                                                for (RuneData rune : values.get(heroIndex)) {
                                                    bonusValues.add(new ArrayList<RuneBonusData>());
                                                    int count = bonusSizes.get(runeIndex);
                                                    for (int i = 0; i < count; i++) {
                                                        RuneBonusData bonus = new RuneBonusData();
                                                        bonusValues.get(runeIndex).add(bonus);
                                                    }
                                                    runeIndex++;
                                                }
                                                heroIndex++;
                                            }
                                            
                                            if (r.available() != 0) {
                                                switch (shouldReadNext(16, r)) {
                                                    case READ: {
                                                        heroIndex = 0;
                                                        runeIndex = 0;
                                                        for (HeroData hero : this.chatData.heroes.lineup) {
                                                            for (RuneData rune : values.get(heroIndex)) {
                                                                for (RuneBonusData bonus : bonusValues.get(runeIndex)) {
                                                                    // The stat type strings are read in the same hero,
                                                                    // rune and key order, so each lines up with the key
                                                                    // at the same position.
                                                                    bonus.statType = CommonUtils.unpackString(r);
                                                                }
                                                                runeIndex++;
                                                            }
                                                            heroIndex++;
                                                        }
                                                        break;
                                                    }
                                                    case STOP: {
                                                        return false;
                                                    }
                                                }
                                            }
                                            
                                            if (r.available() != 0) {
                                                switch (shouldReadNext(16, r)) {
                                                    case READ: {
                                                        heroIndex = 0;
                                                        runeIndex = 0;
                                                        for (HeroData hero : this.chatData.heroes.lineup) {
                                                            for (RuneData rune : values.get(heroIndex)) {
                                                                for (RuneBonusData bonus : bonusValues.get(runeIndex)) {
                                                                    int ordinal = CommonUtils.unpackInt(r);
                                                                    // Bonus type ordinals are clamped to RuneBonusType,
                                                                    // and out-of-range values become DEFAULT.
                                                                    bonus.bonusType = ordinal >= 0 && ordinal < RuneBonusType.valuesCached().length ? RuneBonusType.valuesCached()[ordinal] : RuneBonusType.DEFAULT;
                                                                }
                                                                runeIndex++;
                                                            }
                                                            heroIndex++;
                                                        }
                                                        break;
                                                    }
                                                    case STOP: {
                                                        return false;
                                                    }
                                                }
                                            }
                                            
                                            if (r.available() != 0) {
                                                switch (shouldReadNext(16, r)) {
                                                    case READ: {
                                                        heroIndex = 0;
                                                        runeIndex = 0;
                                                        for (HeroData hero : this.chatData.heroes.lineup) {
                                                            for (RuneData rune : values.get(heroIndex)) {
                                                                for (RuneBonusData bonus : bonusValues.get(runeIndex)) {
                                                                    bonus.subLevel = CommonUtils.unpackInt(r);
                                                                }
                                                                runeIndex++;
                                                            }
                                                            heroIndex++;
                                                        }
                                                        break;
                                                    }
                                                    case STOP: {
                                                        return false;
                                                    }
                                                }
                                            }
                                            
                                            // Closes the bonus value block. Each rune's string
                                            // keys are then paired with its bonus objects, and a
                                            // repeated key keeps the later bonus.
                                            r.endNested();
                                            heroIndex = 0;
                                            runeIndex = 0;
                                            for (HeroData hero : this.chatData.heroes.lineup) {
                                                for (RuneData rune : values.get(heroIndex)) {
                                                    List<String> runeKeys = bonusKeys.get(runeIndex);
                                                    List<RuneBonusData> runeValues = bonusValues.get(runeIndex);
                                                    int count = bonusSizes.get(runeIndex);
                                                    for (int i = 0; i < count; i++) {
                                                        rune.bonuses.put(runeKeys.get(i), runeValues.get(i));
                                                    }
                                                    runeIndex++;
                                                }
                                                heroIndex++;
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                
                                if (r.available() != 0) {
                                    switch (shouldReadNext(16, r)) {
                                        case READ: {
                                            index = 0;
                                            for (HeroData hero : this.chatData.heroes.lineup) {
                                                for (RuneData rune : values.get(index)) {
                                                    // Fusion points are the last rune column. After it
                                                    // the rune value block closes and the runes are
                                                    // attached to their slots.
                                                    rune.fusionPoints = CommonUtils.unpackInt(r);
                                                }
                                                index++;
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                
                                // Closes the block opened for the RuneData columns. The pairing
                                // that follows reads nothing from the stream.
                                r.endNested();
                                index = 0;
                                for (HeroData hero : this.chatData.heroes.lineup) {
                                    List<RuneEquipSlot> heroKeys = keys.get(index);
                                    List<RuneData> heroValues = values.get(index);
                                    int count = sizes.get(index);
                                    for (int i = 0; i < count; i++) {
                                        hero.runes.put(heroKeys.get(i), heroValues.get(i));
                                    }
                                    index++;
                                }
                                break;
                            }
                            case STOP: {
                                return false;
                            }
                        }
                    }
                    
                    // Closes the hero list block opened after the lineup tag.
                    r.endNested();
                    break;
                }
                case STOP: {
                    return false;
                }
            }
        }
        
        // Closes the Lineup block opened at the top of this method, so the caller continues at the
        // rune list tag inside ChatExtra.
        r.endNested();
        return true;
    }
    
    /**
     * V1 reading expects a packed 42 before each field and stops at the first field whose marker
     * is missing or different. For example, a stream of 42, chatData, 42, type with nothing after
     * it leaves friendReceiverID at its current value. It returns nothing, so the caller cannot
     * tell how far it got.
     */
    public void innerReadV1(PacketReader r, boolean grabbed) throws IOException {
        int ordinal;
        // && binds tighter than ||. With grabbed set, the marker is neither checked nor consumed.
        // Otherwise the marker is unpacked only when bytes remain.
        if (grabbed || r.available() != 0 && CommonUtils.unpackInt(r) == 42) {
            this.chatData = new ChatExtra();
            // Passes false so the ChatExtra V1 reader checks its own first marker instead of
            // assuming one was consumed.
            this.chatData.innerReadV1(r, false);
            // Checking the marker consumes a packed int even when it is not 42. A mismatched value
            // is therefore lost, and reading stops there.
            if (r.available() != 0 && CommonUtils.unpackInt(r) == 42) {
                ordinal = CommonUtils.unpackInt(r);
                
                // Same clamp as the tagged path: an out-of-range ordinal gives ChatType.NORMAL.
                this.type = ordinal >= 0 && ordinal < ChatType.valuesCached().length ? ChatType.valuesCached()[ordinal] : ChatType.NORMAL;
                if (r.available() != 0 && CommonUtils.unpackInt(r) == 42) {
                    this.friendReceiverID = CommonUtils.unpackLong(r);
                }
            }
        }
    }
    
    @Override
    public void writeData(final PacketWriter w) throws IOException {
        // Writes tag 16 as a raw byte before every field. These are the tags that
        // shouldReadNext(16, r) checks on the read side.
        w.write(16);
        // Wraps the ChatExtra output in a nested block. This matches the beginNested that
        // innerReadFieldChatData opens after the chatData tag.
        w.beginNested();
        this.chatData.writeData(w);
        w.endNested();
        w.write(16);
        // The type is written as its ordinal. Reordering the ChatType constants would change how
        // existing data decodes.
        CommonUtils.packInt(w, this.type.ordinal());
        w.write(16);
        // Written with no null check, so friendReceiverID must hold a value before writing.
        CommonUtils.packLong(w, this.friendReceiverID);
    }
    
    @Override
    public void writeDataV1(final PacketWriter w) throws IOException {
        // Writes the packed 42 markers that innerReadV1 compares before each field. Unlike the
        // tagged layout, there is no nested block around the ChatExtra data.
        CommonUtils.packInt(w, 42);
        this.chatData.writeDataV1(w);
        CommonUtils.packInt(w, 42);
        CommonUtils.packInt(w, this.type.ordinal());
        CommonUtils.packInt(w, 42);
        CommonUtils.packLong(w, this.friendReceiverID);
    }
    
    @Override
    public String toString() {
        // Builds, for example, "PersonalMessageExtra [chatData=..., type=NORMAL,
        // friendReceiverID=0]", using ChatExtra's own toString for the payload.
        String s = "";
        s += "chatData=" + this.chatData;
        s += ", type=" + this.type;
        s += ", friendReceiverID=" + this.friendReceiverID;
        return "PersonalMessageExtra [" + s + "]";
    }
    
    /**
     * Gives the message name without an instance, using the same constant both constructors pass
     * to the superclass.
     */
    public static String getFullName_Static() {
        return FULL_NAME;
    }
    
    /**
     * Reads a packed collection size and checks it against the reader's remaining byte count
     * before any list or map is sized from it.
     */
    private static int readSize(PacketReader r) throws IOException {
        int size = CommonUtils.unpackSize(r);
        // A size of 5 with 3 bytes available throws IOException, as does -1. A size equal to the
        // remaining bytes is accepted.
        if (size < 0 || size > r.available()) {
            throw new IOException("Invalid collection size " + size);
        }
        return size;
    }
    
}
