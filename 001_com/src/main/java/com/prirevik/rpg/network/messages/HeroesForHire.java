/*
 * Decodes and encodes a message holding a list of hero listings plus a guild ID and a job-board
 * flag. The reading constructor checks the first byte it reads: 42 followed by three zero bytes
 * selects the older layout read by innerReadV1, 43 selects the tagged layout read by innerRead,
 * and any other value throws. The tagged layout is column-ordered: one field of every listing is
 * sent as a run, preceded by a marker that shouldReadNext checks. Record-valued sections are
 * bracketed by beginNested and endNested. writeData must follow the tagged readers' field order
 * exactly, and writeDataV1 must follow innerReadV1's.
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
 * The fields are public and mutable. The read paths fill them in place: mercenaries gets a freshly
 * built list once its count has been read, while guildID and forJobBoard keep their defaults
 * whenever the stream ends first or a marker says to skip them.
 */
public class HeroesForHire extends GruntMessage {
    /**
     * The same name is handed to both GruntMessage constructors and returned by
     * getFullName_Static, so all three report one identifier.
     */
    private static final String FULL_NAME = "HeroesForHire1";

    /**
     * Starts empty with capacity 0. Each read path that reaches the listing count assigns a new
     * list here instead of appending to this one.
     */
    public List<MercenaryHeroData> mercenaries = new ArrayList<MercenaryHeroData>( 0 );
    /**
     * Stays 0 when the stream ends before the guild field, or when its marker is answered with
     * anything but READ. Both writeData and writeDataV1 emit it unconditionally.
     */
    public Long guildID = 0L;
    /**
     * Written last in both layouts, so a stream that ends before its slot leaves it false.
     */
    public Boolean forJobBoard = false;
    
    /**
     * Builds a message for sending. Every field keeps its declared default until the caller
     * assigns it.
     */
    public HeroesForHire() {
        super( FULL_NAME );
    }
    
    /**
     * Picks the layout from the first byte read after the base constructor and fills the fields
     * from the rest of the stream. An unknown layout byte throws instead of returning a partly
     * read object.
     */
    public HeroesForHire(PacketReader reader) throws IOException {
        // Field initializers run after this call returns, so the defaults declared above are in
        // place before anything below reads into them.
        super( FULL_NAME, reader );
        
        // An empty stream is treated as an old-layout message with every field at its default.
        // Nothing else is read.
        if ( reader.available() == 0 ) {
            setVersion( ProtocolVersion.V1 );
            return;
        }
        
        // See what version header they sent with first
        int version = reader.read();
        
        // If it was 42, they're sending a V1 message
        if ( version == 42 ) {
            // Read the rest of the bytes that make sure it's a V1 message
            for ( int i = 0; i < 3; i++ ) {
                // These bytes should be 0x00 for V1 messages
                if ( reader.read() != 0 ) {
                    // A non-zero byte here means the four-byte header does not match. Construction
                    // ends without setting a version and without reading any field, so the
                    // defaults remain.
                    return;
                }
            }
            
            // Start reading the v1 message
            this.setVersion( ProtocolVersion.V1 );
            // readHeader is true because the list header was just consumed byte by byte above.
            // innerReadV1 therefore must not look for it a second time.
            innerReadV1( reader, true );
        }
        else if ( version == 43 ) {
            // Otherwise, deeper parsing is left to innerRead()
            innerRead( reader );
        }
        else {
            // The message includes the offending byte, for example 7, to make the rejected layout
            // visible to whoever catches the exception.
            throw new RuntimeException( "Incompatable grunt version '" + version + "'" );
        }
    }

    /**
     * Reads the tagged layout in the order writeData writes it: the mercenaries block, then
     * guildID, then forJobBoard. It returns false as soon as a shouldReadNext call answers STOP or
     * the listing count fails its bound. Otherwise it returns true, including when the stream
     * simply runs out. Fields that are never reached keep their current values.
     */
    protected boolean innerRead( PacketReader reader ) throws IOException {
        // The listing block comes first on the wire. A failure there ends the read before guildID
        // or forJobBoard are looked at.
        if ( this.innerReadFieldMercenaries( reader ) == false ) { return false; }
        // Testing available() before each field lets a stream that ends after any field finish
        // cleanly, instead of attempting a read with nothing left.
        if ( reader.available() != 0 ) {
            // The 1 << 4 argument (16) corresponds to the marker byte that writeData emits before
            // guildID. Any answer other than READ or STOP skips the assignment and moves on to the
            // next field.
            switch (shouldReadNext( 1 << 4, reader )) {
                case READ: this.guildID = CommonUtils.unpackLong( reader ); break;
                // STOP aborts the whole read with false, so forJobBoard below is never examined.
                case STOP: return false;
                default: break;
            }
        }
        if ( reader.available() != 0 ) {
            switch (shouldReadNext( 1 << 4, reader )) {
                // forJobBoard is the final field of the tagged layout, so any bytes left after it
                // are not touched by this method.
                case READ: this.forJobBoard = CommonUtils.unpackBoolean( reader ); break;
                case STOP: return false;
                default: break;
            }
        }
        // Reaching this point means no STOP was seen. It does not mean every field was present.
        return true;
    }
    
    /**
     * Decodes the mercenaries block. After its marker the block holds the listing count, a nested
     * HeroData section, per-listing owner, timing and cost columns, and finally two GameMode-keyed
     * maps. Empty records for every listing are created first, so each later column can be poured
     * into them in list order. The same rule applies to every nested record and map. A STOP at any
     * depth returns false at once, leaving the listings partly filled.
     */
    protected boolean innerReadFieldMercenaries( PacketReader reader ) throws IOException {
        if ( reader.available() != 0 ) {
            switch (shouldReadNext( 1 << 4, reader )) {
                case READ: {
                    // Opens the nesting level that writeData opens right after the block marker.
                    // The matching endNested comes at the end of this READ case.
                    reader.beginNested();
                    int size = CommonUtils.unpackSize( reader );
                    // A negative count, or one larger than the bytes still available, is rejected
                    // before anything is allocated. For example, a count of 1,000,000 with 200
                    // bytes remaining returns false here.
                    if ( size < 0 || size > reader.available() ) {
                        return false;
                    }
                    // The list is sized exactly and filled with empty records. Every column below
                    // iterates this.mercenaries and writes value i into listing i, which requires
                    // that all the records already exist.
                    this.mercenaries = new ArrayList<MercenaryHeroData>( size );
                    for ( int i = 0; i < size; i += 1 ) {
                        MercenaryHeroData item = new MercenaryHeroData();
                        this.mercenaries.add( item );
                    }
                    // The HeroData section is optional on the wire. If its marker is skipped,
                    // every listing keeps whatever heroData its constructor left.
                    if ( reader.available() != 0 ) {
                        switch (shouldReadNext( 1 << 4, reader )) {
                            case READ: {
                                // HeroData gets its own nesting level, matching the beginNested
                                // that writeData issues after the heroData marker.
                                reader.beginNested();
                                for ( MercenaryHeroData item : this.mercenaries ) {
                                    // Every listing receives a fresh HeroData before any of its
                                    // fields are read, so the column loops below can dereference
                                    // item.heroData without checks.
                                    item.heroData = new HeroData();
                                }
                                if ( reader.available() != 0 ) {
                                    switch (shouldReadNext( 1 << 4, reader )) {
                                        case READ: {
                                            for ( MercenaryHeroData item : this.mercenaries ) {
                                                int enumOrdinal = CommonUtils.unpackInt( reader );
                                                // Enum values travel as ordinals. An ordinal outside
                                                // 0 to length-1, such as -1 or 9 against a
                                                // five-constant enum, falls back to UnitType.DEFAULT
                                                // instead of throwing.
                                                item.heroData.type = enumOrdinal >= 0 && enumOrdinal < UnitType.valuesCached().length ? UnitType.valuesCached()[enumOrdinal] : UnitType.DEFAULT;
                                            }
                                            break;
                                        }
                                        case STOP: return false;
                                        default: break;
                                    }
                                }
                                if ( reader.available() != 0 ) {
                                    switch (shouldReadNext( 1 << 4, reader )) {
                                        case READ: {
                                            for ( MercenaryHeroData item : this.mercenaries ) {
                                                int enumOrdinal = CommonUtils.unpackInt( reader );
                                                // Rarity uses the same ordinal range check, with
                                                // Rarity.DEFAULT as the fallback.
                                                item.heroData.rarity = enumOrdinal >= 0 && enumOrdinal < Rarity.valuesCached().length ? Rarity.valuesCached()[enumOrdinal] : Rarity.DEFAULT;
                                            }
                                            break;
                                        }
                                        case STOP: return false;
                                        default: break;
                                    }
                                }
                                if ( reader.available() != 0 ) {
                                    switch (shouldReadNext( 1 << 4, reader )) {
                                        case READ: {
                                            for ( MercenaryHeroData item : this.mercenaries ) {
                                                // Plain integer columns carry exactly one value per
                                                // listing in list order, and the unpacked Integer is
                                                // stored as is.
                                                Integer field = CommonUtils.unpackInt( reader );
                                                item.heroData.level = field;
                                            }
                                            break;
                                        }
                                        case STOP: return false;
                                        default: break;
                                    }
                                }
                                if ( reader.available() != 0 ) {
                                    switch (shouldReadNext( 1 << 4, reader )) {
                                        case READ: {
                                            for ( MercenaryHeroData item : this.mercenaries ) {
                                                Integer field = CommonUtils.unpackInt( reader );
                                                item.heroData.eXP = field;
                                            }
                                            break;
                                        }
                                        case STOP: return false;
                                        default: break;
                                    }
                                }
                                if ( reader.available() != 0 ) {
                                    switch (shouldReadNext( 1 << 4, reader )) {
                                        case READ: {
                                            for ( MercenaryHeroData item : this.mercenaries ) {
                                                Integer field = CommonUtils.unpackInt( reader );
                                                item.heroData.stars = field;
                                            }
                                            break;
                                        }
                                        case STOP: return false;
                                        default: break;
                                    }
                                }
                                if ( reader.available() != 0 ) {
                                    switch (shouldReadNext( 1 << 4, reader )) {
                                        case READ: {
                                            // Maps are sent as three runs: one entry count per
                                            // listing, then all keys of all listings, then all
                                            // values. With two listings whose counts are 2 and 1,
                                            // the stream holds 2, 1, then three key ordinals, then
                                            // three values. keys2 keeps those counts so the later
                                            // runs know where each listing's entries end.
                                            List<Integer> keys2 = new ArrayList<Integer>();
                                            for ( MercenaryHeroData item : this.mercenaries ) {
                                                // Each listing gets a new empty EnumMap even when
                                                // its count is 0, so after this column every listing
                                                // has a map.
                                                item.heroData.skills = new EnumMap<SkillType, Integer>( SkillType.class );
                                                Integer subKey2 = CommonUtils.unpackSize( reader );
                                                keys2.add( subKey2 );
                                            }
                                            // keys3 holds one decoded key list per listing.
                                            // sub2Index walks listings in the same order in which
                                            // the counts were read.
                                            List<List<SkillType>> keys3 = new ArrayList<List<SkillType>>();
                                            int sub2Index = 0;
                                            for ( MercenaryHeroData item : this.mercenaries ) {
                                                keys3.add( new ArrayList<SkillType>() );
                                                int subKeyCount = keys2.get( sub2Index );
                                                for ( int subKeyIndex = 0; subKeyIndex < subKeyCount; subKeyIndex += 1 ) {
                                                    int enumOrdinal = CommonUtils.unpackInt( reader );
                                                    // Out-of-range ordinals become SkillType.DEFAULT. If
                                                    // two keys of one listing decode to the same
                                                    // constant, the later put in the pairing loop
                                                    // overwrites the earlier one, and that map ends up
                                                    // with fewer entries than its count.
                                                    SkillType keyItem2 = enumOrdinal >= 0 && enumOrdinal < SkillType.valuesCached().length ? SkillType.valuesCached()[enumOrdinal] : SkillType.DEFAULT;
                                                    keys3.get( sub2Index ).add( keyItem2 );
                                                }
                                                sub2Index += 1;
                                            }
                                            // Values are read only after every key of every
                                            // listing, because writeData emits all skill keys
                                            // before any skill value.
                                            List<List<Integer>> items3 = new ArrayList<List<Integer>>();
                                            int sub2Index2 = 0;
                                            for ( MercenaryHeroData item : this.mercenaries ) {
                                                items3.add( new ArrayList<Integer>() );
                                                int subKeyCount = keys2.get( sub2Index2 );
                                                for ( int subKeyIndex = 0; subKeyIndex < subKeyCount; subKeyIndex += 1 ) {
                                                    Integer item2 = CommonUtils.unpackInt( reader );
                                                    items3.get( sub2Index2 ).add( item2 );
                                                }
                                                sub2Index2 += 1;
                                            }
                                            int keyIndex2 = 0;
                                            for ( MercenaryHeroData item : this.mercenaries ) {
                                                List<SkillType> itemKeys = keys3.get( keyIndex2 );
                                                List<Integer> itemValues = items3.get( keyIndex2 );
                                                // The key list and value list of a listing were both
                                                // filled from this same count, so subItemIndex stays
                                                // in range for both.
                                                int subItemCount = keys2.get( keyIndex2 );
                                                for ( int subItemIndex = 0; subItemIndex < subItemCount; subItemIndex += 1 ) {
                                                    // Pairs the i-th key with the i-th value of the same
                                                    // listing. This only works because keys and values
                                                    // were read in the same listing order.
                                                    item.heroData.skills.put( itemKeys.get( subItemIndex ), itemValues.get( subItemIndex ) );
                                                }
                                                keyIndex2 += 1;
                                            }
                                            break;
                                        }
                                        case STOP: return false;
                                        default: break;
                                    }
                                }
                                if ( reader.available() != 0 ) {
                                    switch (shouldReadNext( 1 << 4, reader )) {
                                        case READ: {
                                            List<Integer> keys2 = new ArrayList<Integer>();
                                            for ( MercenaryHeroData item : this.mercenaries ) {
                                                // Equipment uses the same count, keys, values
                                                // scheme. Each value, however, is an
                                                // EquippedItemData record whose own fields arrive
                                                // column by column in a nested section.
                                                item.heroData.items = new EnumMap<HeroEquipSlot, EquippedItemData>( HeroEquipSlot.class );
                                                Integer subKey2 = CommonUtils.unpackSize( reader );
                                                keys2.add( subKey2 );
                                            }
                                            List<List<HeroEquipSlot>> keys3 = new ArrayList<List<HeroEquipSlot>>();
                                            int sub2Index = 0;
                                            for ( MercenaryHeroData item : this.mercenaries ) {
                                                keys3.add( new ArrayList<HeroEquipSlot>() );
                                                int subKeyCount = keys2.get( sub2Index );
                                                for ( int subKeyIndex = 0; subKeyIndex < subKeyCount; subKeyIndex += 1 ) {
                                                    int enumOrdinal = CommonUtils.unpackInt( reader );
                                                    // An unknown slot ordinal falls back to
                                                    // HeroEquipSlot.ONE, since there is no DEFAULT
                                                    // constant used here.
                                                    HeroEquipSlot keyItem2 = enumOrdinal >= 0 && enumOrdinal < HeroEquipSlot.valuesCached().length ? HeroEquipSlot.valuesCached()[enumOrdinal] : HeroEquipSlot.ONE;
                                                    keys3.get( sub2Index ).add( keyItem2 );
                                                }
                                                sub2Index += 1;
                                            }
                                            List<List<EquippedItemData>> items3 = new ArrayList<List<EquippedItemData>>();
                                            // The item records form their own nested section,
                                            // opened only after all slot keys have been read. This
                                            // mirrors the beginNested that writeData issues right
                                            // after emitting those keys.
                                            reader.beginNested();
                                            int sub2Index2 = 0;
                                            for ( MercenaryHeroData item : this.mercenaries ) {
                                                items3.add( new ArrayList<EquippedItemData>() );
                                                int subKeyCount = keys2.get( sub2Index2 );
                                                for ( int subKeyIndex = 0; subKeyIndex < subKeyCount; subKeyIndex += 1 ) {
                                                    // Empty records are created first, one per slot
                                                    // entry, so each field column below can fill them
                                                    // listing by listing and, within a listing, in key
                                                    // order.
                                                    EquippedItemData item2 = new EquippedItemData();
                                                    items3.get( sub2Index2 ).add( item2 );
                                                }
                                                sub2Index2 += 1;
                                            }
                                            if ( reader.available() != 0 ) {
                                                switch (shouldReadNext( 1 << 4, reader )) {
                                                    case READ: {
                                                        int keyIndex2 = 0;
                                                        for ( MercenaryHeroData item : this.mercenaries ) {
                                                            // keyIndex2 selects a listing's record list. Records
                                                            // are visited in the order their keys were read,
                                                            // which is the order in which writeData emitted
                                                            // their values.
                                                            for ( EquippedItemData subItem : items3.get( keyIndex2 ) ) {
                                                                int enumOrdinal = CommonUtils.unpackInt( reader );
                                                                // ItemType.DEFAULT covers ordinals outside the
                                                                // enum's range, as for every other enum column.
                                                                subItem.type = enumOrdinal >= 0 && enumOrdinal < ItemType.valuesCached().length ? ItemType.valuesCached()[enumOrdinal] : ItemType.DEFAULT;
                                                            }
                                                            keyIndex2 += 1;
                                                        }
                                                        break;
                                                    }
                                                    case STOP: return false;
                                                    default: break;
                                                }
                                            }
                                            if ( reader.available() != 0 ) {
                                                switch (shouldReadNext( 1 << 4, reader )) {
                                                    case READ: {
                                                        int keyIndex2 = 0;
                                                        for ( MercenaryHeroData item : this.mercenaries ) {
                                                            for ( EquippedItemData subItem : items3.get( keyIndex2 ) ) {
                                                                Integer field = CommonUtils.unpackInt( reader );
                                                                subItem.stars = field;
                                                            }
                                                            keyIndex2 += 1;
                                                        }
                                                        break;
                                                    }
                                                    case STOP: return false;
                                                    default: break;
                                                }
                                            }
                                            if ( reader.available() != 0 ) {
                                                switch (shouldReadNext( 1 << 4, reader )) {
                                                    case READ: {
                                                        int keyIndex2 = 0;
                                                        for ( MercenaryHeroData item : this.mercenaries ) {
                                                            for ( EquippedItemData subItem : items3.get( keyIndex2 ) ) {
                                                                Integer field = CommonUtils.unpackInt( reader );
                                                                // totalPoints is one int per equipped record, across
                                                                // all listings, in the same traversal order as the
                                                                // type column.
                                                                subItem.totalPoints = field;
                                                            }
                                                            keyIndex2 += 1;
                                                        }
                                                        break;
                                                    }
                                                    case STOP: return false;
                                                    default: break;
                                                }
                                            }
                                            if ( reader.available() != 0 ) {
                                                switch (shouldReadNext( 1 << 4, reader )) {
                                                    case READ: {
                                                        int keyIndex2 = 0;
                                                        for ( MercenaryHeroData item : this.mercenaries ) {
                                                            for ( EquippedItemData subItem : items3.get( keyIndex2 ) ) {
                                                                Integer field = CommonUtils.unpackInt( reader );
                                                                subItem.enchantMaterialPoints = field;
                                                            }
                                                            keyIndex2 += 1;
                                                        }
                                                        break;
                                                    }
                                                    case STOP: return false;
                                                    default: break;
                                                }
                                            }
                                            // Balances the beginNested opened before the item
                                            // records were created. writeData closes its item
                                            // section at the same point, after the enchant column.
                                            reader.endNested();
                                            int keyIndex2 = 0;
                                            for ( MercenaryHeroData item : this.mercenaries ) {
                                                List<HeroEquipSlot> itemKeys = keys3.get( keyIndex2 );
                                                List<EquippedItemData> itemValues = items3.get( keyIndex2 );
                                                int subItemCount = keys2.get( keyIndex2 );
                                                for ( int subItemIndex = 0; subItemIndex < subItemCount; subItemIndex += 1 ) {
                                                    // Records are placed into the EnumMap only after all
                                                    // their fields are filled. A slot that repeats
                                                    // within a listing keeps the last record.
                                                    item.heroData.items.put( itemKeys.get( subItemIndex ), itemValues.get( subItemIndex ) );
                                                }
                                                keyIndex2 += 1;
                                            }
                                            break;
                                        }
                                        case STOP: return false;
                                        default: break;
                                    }
                                }
                                if ( reader.available() != 0 ) {
                                    switch (shouldReadNext( 1 << 4, reader )) {
                                        case READ: {
                                            for ( MercenaryHeroData item : this.mercenaries ) {
                                                Integer field = CommonUtils.unpackInt( reader );
                                                // heroNum follows the equipment map at the HeroData
                                                // level, one int per listing.
                                                item.heroData.heroNum = field;
                                            }
                                            break;
                                        }
                                        case STOP: return false;
                                        default: break;
                                    }
                                }
                                if ( reader.available() != 0 ) {
                                    switch (shouldReadNext( 1 << 4, reader )) {
                                        case READ: {
                                            List<Integer> keys2 = new ArrayList<Integer>();
                                            for ( MercenaryHeroData item : this.mercenaries ) {
                                                // Per-mode battle data uses GameMode keys. Its
                                                // HeroBattleData values are grouped in their own
                                                // nested section, like the item records.
                                                item.heroData.modePersistentData = new EnumMap<GameMode, HeroBattleData>( GameMode.class );
                                                Integer subKey2 = CommonUtils.unpackSize( reader );
                                                keys2.add( subKey2 );
                                            }
                                            List<List<GameMode>> keys3 = new ArrayList<List<GameMode>>();
                                            int sub2Index = 0;
                                            for ( MercenaryHeroData item : this.mercenaries ) {
                                                keys3.add( new ArrayList<GameMode>() );
                                                int subKeyCount = keys2.get( sub2Index );
                                                for ( int subKeyIndex = 0; subKeyIndex < subKeyCount; subKeyIndex += 1 ) {
                                                    int enumOrdinal = CommonUtils.unpackInt( reader );
                                                    // An unknown GameMode ordinal falls back to
                                                    // CAMPAIGN. Two unknown ordinals in one listing
                                                    // therefore collapse into one entry.
                                                    GameMode keyItem2 = enumOrdinal >= 0 && enumOrdinal < GameMode.valuesCached().length ? GameMode.valuesCached()[enumOrdinal] : GameMode.CAMPAIGN;
                                                    keys3.get( sub2Index ).add( keyItem2 );
                                                }
                                                sub2Index += 1;
                                            }
                                            List<List<HeroBattleData>> items3 = new ArrayList<List<HeroBattleData>>();
                                            // Opens the battle-record section after all GameMode
                                            // keys of all listings, matching writeData's
                                            // beginNested at the same position.
                                            reader.beginNested();
                                            int sub2Index2 = 0;
                                            for ( MercenaryHeroData item : this.mercenaries ) {
                                                items3.add( new ArrayList<HeroBattleData>() );
                                                int subKeyCount = keys2.get( sub2Index2 );
                                                for ( int subKeyIndex = 0; subKeyIndex < subKeyCount; subKeyIndex += 1 ) {
                                                    // One empty HeroBattleData per key entry, so the
                                                    // columns below can fill the records before they are
                                                    // stored in the map.
                                                    HeroBattleData item2 = new HeroBattleData();
                                                    items3.get( sub2Index2 ).add( item2 );
                                                }
                                                sub2Index2 += 1;
                                            }
                                            // Unit type values are read to advance the stream but not stored
                                            UnitType skippedType = UnitType.DEFAULT;
                                            if ( reader.available() != 0 ) {
                                                // This column is checked with 1 << 5 (32) rather
                                                // than 1 << 4. writeData writes 1 << 5 at the start
                                                // of its battle-record section.
                                                switch (shouldReadNext( 1 << 5, reader )) {
                                                    case READ: {
                                                        int keyIndex2 = 0;
                                                        for ( MercenaryHeroData item : this.mercenaries ) {
                                                            for ( HeroBattleData subItem : items3.get( keyIndex2 ) ) {
                                                                int enumOrdinal = CommonUtils.unpackInt( reader );
                                                                skippedType = enumOrdinal >= 0 && enumOrdinal < UnitType.valuesCached().length ? UnitType.valuesCached()[enumOrdinal] : UnitType.DEFAULT;
                                                            }
                                                            keyIndex2 += 1;
                                                        }
                                                        break;
                                                    }
                                                    case STOP: return false;
                                                    default: break;
                                                }
                                            }
                                            if ( reader.available() != 0 ) {
                                                switch (shouldReadNext( 1 << 4, reader )) {
                                                    case READ: {
                                                        int keyIndex2 = 0;
                                                        for ( MercenaryHeroData item : this.mercenaries ) {
                                                            for ( HeroBattleData subItem : items3.get( keyIndex2 ) ) {
                                                                Integer field = CommonUtils.unpackInt( reader );
                                                                // Health values follow the same listing-then-key
                                                                // order as the records in items3.
                                                                subItem.health = field;
                                                            }
                                                            keyIndex2 += 1;
                                                        }
                                                        break;
                                                    }
                                                    case STOP: return false;
                                                    default: break;
                                                }
                                            }
                                            if ( reader.available() != 0 ) {
                                                switch (shouldReadNext( 1 << 4, reader )) {
                                                    case READ: {
                                                        int keyIndex2 = 0;
                                                        for ( MercenaryHeroData item : this.mercenaries ) {
                                                            for ( HeroBattleData subItem : items3.get( keyIndex2 ) ) {
                                                                Integer field = CommonUtils.unpackInt( reader );
                                                                subItem.energy = field;
                                                            }
                                                            keyIndex2 += 1;
                                                        }
                                                        break;
                                                    }
                                                    case STOP: return false;
                                                    default: break;
                                                }
                                            }
                                            if ( reader.available() != 0 ) {
                                                switch (shouldReadNext( 1 << 4, reader )) {
                                                    case READ: {
                                                        // The extra map is one level deeper. Its entry
                                                        // counts are read per battle record rather than per
                                                        // listing, so keys4 is a flat list covering every
                                                        // record of every listing in traversal order.
                                                        List<Integer> keys4 = new ArrayList<Integer>();
                                                        int keyIndex2 = 0;
                                                        for ( MercenaryHeroData item : this.mercenaries ) {
                                                            for ( HeroBattleData subItem : items3.get( keyIndex2 ) ) {
                                                                // Each battle record gets a new empty EnumMap before
                                                                // its count is read, even when that count is 0.
                                                                subItem.extra = new EnumMap<HeroBattleDataExtraType, String>( HeroBattleDataExtraType.class );
                                                                Integer subKey4 = CommonUtils.unpackSize( reader );
                                                                keys4.add( subKey4 );
                                                            }
                                                            keyIndex2 += 1;
                                                        }
                                                        List<List<HeroBattleDataExtraType>> keys5 = new ArrayList<List<HeroBattleDataExtraType>>();
                                                        int sub2Index3 = 0;
                                                        // Two counters walk the data. sub2Index3 picks the
                                                        // listing's record list from items3, while
                                                        // sub3Index2 counts records across all listings and
                                                        // indexes the flat keys4 and keys5. For listings
                                                        // with 2 and 1 records, sub3Index2 takes the values
                                                        // 0 and 1 for the first listing and 2 for the
                                                        // second.
                                                        int sub3Index2 = 0;
                                                        for ( MercenaryHeroData item : this.mercenaries ) {
                                                            for ( HeroBattleData subItem : items3.get( sub2Index3 ) ) {
                                                                keys5.add( new ArrayList<HeroBattleDataExtraType>() );
                                                                int subKeyCount = keys4.get( sub3Index2 );
                                                                for ( int subKeyIndex = 0; subKeyIndex < subKeyCount; subKeyIndex += 1 ) {
                                                                    int enumOrdinal = CommonUtils.unpackInt( reader );
                                                                    // An unknown extra-type ordinal becomes
                                                                    // HeroBattleDataExtraType.DEFAULT. A repeat within
                                                                    // one record keeps only the last value.
                                                                    HeroBattleDataExtraType keyItem4 = enumOrdinal >= 0 && enumOrdinal < HeroBattleDataExtraType.valuesCached().length ? HeroBattleDataExtraType.valuesCached()[enumOrdinal] : HeroBattleDataExtraType.DEFAULT;
                                                                    keys5.get( sub3Index2 ).add( keyItem4 );
                                                                }
                                                                sub3Index2 += 1;
                                                            }
                                                            sub2Index3 += 1;
                                                        }
                                                        // String values come after every extra key of every
                                                        // record, the order in which writeData emits them.
                                                        List<List<String>> items5 = new ArrayList<List<String>>();
                                                        int sub2Index4 = 0;
                                                        int sub3Index3 = 0;
                                                        for ( MercenaryHeroData item : this.mercenaries ) {
                                                            for ( HeroBattleData subItem : items3.get( sub2Index4 ) ) {
                                                                items5.add( new ArrayList<String>() );
                                                                int subKeyCount = keys4.get( sub3Index3 );
                                                                for ( int subKeyIndex = 0; subKeyIndex < subKeyCount; subKeyIndex += 1 ) {
                                                                    // Strings are decoded with unpackString, one for
                                                                    // each key counted in keys4 for that record.
                                                                    String subItem2 = CommonUtils.unpackString( reader );
                                                                    items5.get( sub3Index3 ).add( subItem2 );
                                                                }
                                                                sub3Index3 += 1;
                                                            }
                                                            sub2Index4 += 1;
                                                        }
                                                        int sub2Index5 = 0;
                                                        // sub3Index4 advances exactly like the counters that
                                                        // built keys5 and items5. Record r of listing m
                                                        // therefore receives the keys and values read for
                                                        // it.
                                                        int sub3Index4 = 0;
                                                        for ( MercenaryHeroData item : this.mercenaries ) {
                                                            for ( HeroBattleData subItem : items3.get( sub2Index5 ) ) {
                                                                List<HeroBattleDataExtraType> itemKeys = keys5.get( sub3Index4 );
                                                                List<String> itemValues = items5.get( sub3Index4 );
                                                                int subItemCount = keys4.get( sub3Index4 );
                                                                for ( int subItemIndex = 0; subItemIndex < subItemCount; subItemIndex += 1 ) {
                                                                    subItem.extra.put( itemKeys.get( subItemIndex ), itemValues.get( subItemIndex ) );
                                                                }
                                                                sub3Index4 += 1;
                                                            }
                                                            sub2Index5 += 1;
                                                        }
                                                        break;
                                                    }
                                                    case STOP: return false;
                                                    default: break;
                                                }
                                            }
                                            // Closes the battle-record section before the records
                                            // are stored in each listing's modePersistentData map.
                                            reader.endNested();
                                            int keyIndex2 = 0;
                                            for ( MercenaryHeroData item : this.mercenaries ) {
                                                List<GameMode> itemKeys = keys3.get( keyIndex2 );
                                                List<HeroBattleData> itemValues = items3.get( keyIndex2 );
                                                int subItemCount = keys2.get( keyIndex2 );
                                                for ( int subItemIndex = 0; subItemIndex < subItemCount; subItemIndex += 1 ) {
                                                    // A GameMode key repeated within a listing leaves
                                                    // only the last HeroBattleData under it.
                                                    item.heroData.modePersistentData.put( itemKeys.get( subItemIndex ), itemValues.get( subItemIndex ) );
                                                }
                                                keyIndex2 += 1;
                                            }
                                            break;
                                        }
                                        case STOP: return false;
                                        default: break;
                                    }
                                }
                                if ( reader.available() != 0 ) {
                                    switch (shouldReadNext( 1 << 4, reader )) {
                                        case READ: {
                                            for ( MercenaryHeroData item : this.mercenaries ) {
                                                // Flags are one boolean per listing, read with
                                                // unpackBoolean.
                                                Boolean field = CommonUtils.unpackBoolean( reader );
                                                item.heroData.isMercenary = field;
                                            }
                                            break;
                                        }
                                        case STOP: return false;
                                        default: break;
                                    }
                                }
                                if ( reader.available() != 0 ) {
                                    switch (shouldReadNext( 1 << 4, reader )) {
                                        case READ: {
                                            for ( MercenaryHeroData item : this.mercenaries ) {
                                                Boolean field = CommonUtils.unpackBoolean( reader );
                                                item.heroData.isLegendary = field;
                                            }
                                            break;
                                        }
                                        case STOP: return false;
                                        default: break;
                                    }
                                }
                                if ( reader.available() != 0 ) {
                                    switch (shouldReadNext( 1 << 4, reader )) {
                                        case READ: {
                                            for ( MercenaryHeroData item : this.mercenaries ) {
                                                int enumOrdinal = CommonUtils.unpackInt( reader );
                                                // The skin column decodes to ItemType, the same enum
                                                // as equipped item types, with ItemType.DEFAULT as
                                                // the fallback.
                                                item.heroData.skin = enumOrdinal >= 0 && enumOrdinal < ItemType.valuesCached().length ? ItemType.valuesCached()[enumOrdinal] : ItemType.DEFAULT;
                                            }
                                            break;
                                        }
                                        case STOP: return false;
                                        default: break;
                                    }
                                }
                                if ( reader.available() != 0 ) {
                                    switch (shouldReadNext( 1 << 4, reader )) {
                                        case READ: {
                                            List<Integer> keys2 = new ArrayList<Integer>();
                                            for ( MercenaryHeroData item : this.mercenaries ) {
                                                // Runes follow the slot-map scheme with
                                                // RuneEquipSlot keys. Each RuneData value carries
                                                // its own columns plus a nested map of bonuses.
                                                item.heroData.runes = new EnumMap<RuneEquipSlot, RuneData>( RuneEquipSlot.class );
                                                Integer subKey2 = CommonUtils.unpackSize( reader );
                                                keys2.add( subKey2 );
                                            }
                                            List<List<RuneEquipSlot>> keys3 = new ArrayList<List<RuneEquipSlot>>();
                                            int sub2Index = 0;
                                            for ( MercenaryHeroData item : this.mercenaries ) {
                                                keys3.add( new ArrayList<RuneEquipSlot>() );
                                                int subKeyCount = keys2.get( sub2Index );
                                                for ( int subKeyIndex = 0; subKeyIndex < subKeyCount; subKeyIndex += 1 ) {
                                                    int enumOrdinal = CommonUtils.unpackInt( reader );
                                                    // RuneEquipSlot.DEFAULT replaces any ordinal outside
                                                    // the enum's range.
                                                    RuneEquipSlot keyItem2 = enumOrdinal >= 0 && enumOrdinal < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[enumOrdinal] : RuneEquipSlot.DEFAULT;
                                                    keys3.get( sub2Index ).add( keyItem2 );
                                                }
                                                sub2Index += 1;
                                            }
                                            List<List<RuneData>> items3 = new ArrayList<List<RuneData>>();
                                            // Opens the rune-record section after every rune key
                                            // has been read, matching the writer's beginNested at
                                            // the same point.
                                            reader.beginNested();
                                            int sub2Index2 = 0;
                                            for ( MercenaryHeroData item : this.mercenaries ) {
                                                items3.add( new ArrayList<RuneData>() );
                                                int subKeyCount = keys2.get( sub2Index2 );
                                                for ( int subKeyIndex = 0; subKeyIndex < subKeyCount; subKeyIndex += 1 ) {
                                                    RuneData item2 = new RuneData();
                                                    items3.get( sub2Index2 ).add( item2 );
                                                }
                                                sub2Index2 += 1;
                                            }
                                            if ( reader.available() != 0 ) {
                                                switch (shouldReadNext( 1 << 4, reader )) {
                                                    case READ: {
                                                        int keyIndex2 = 0;
                                                        for ( MercenaryHeroData item : this.mercenaries ) {
                                                            for ( RuneData subItem : items3.get( keyIndex2 ) ) {
                                                                // Rune IDs are the long column of this section, read
                                                                // once per rune across all listings in key order.
                                                                Long field = CommonUtils.unpackLong( reader );
                                                                subItem.iD = field;
                                                            }
                                                            keyIndex2 += 1;
                                                        }
                                                        break;
                                                    }
                                                    case STOP: return false;
                                                    default: break;
                                                }
                                            }
                                            if ( reader.available() != 0 ) {
                                                switch (shouldReadNext( 1 << 4, reader )) {
                                                    case READ: {
                                                        int keyIndex2 = 0;
                                                        for ( MercenaryHeroData item : this.mercenaries ) {
                                                            for ( RuneData subItem : items3.get( keyIndex2 ) ) {
                                                                int enumOrdinal = CommonUtils.unpackInt( reader );
                                                                // Rune set types map through RuneSetType, falling
                                                                // back to RuneSetType.DEFAULT.
                                                                subItem.type = enumOrdinal >= 0 && enumOrdinal < RuneSetType.valuesCached().length ? RuneSetType.valuesCached()[enumOrdinal] : RuneSetType.DEFAULT;
                                                            }
                                                            keyIndex2 += 1;
                                                        }
                                                        break;
                                                    }
                                                    case STOP: return false;
                                                    default: break;
                                                }
                                            }
                                            if ( reader.available() != 0 ) {
                                                switch (shouldReadNext( 1 << 4, reader )) {
                                                    case READ: {
                                                        int keyIndex2 = 0;
                                                        for ( MercenaryHeroData item : this.mercenaries ) {
                                                            for ( RuneData subItem : items3.get( keyIndex2 ) ) {
                                                                int enumOrdinal = CommonUtils.unpackInt( reader );
                                                                subItem.slot = enumOrdinal >= 0 && enumOrdinal < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[enumOrdinal] : RuneEquipSlot.DEFAULT;
                                                            }
                                                            keyIndex2 += 1;
                                                        }
                                                        break;
                                                    }
                                                    case STOP: return false;
                                                    default: break;
                                                }
                                            }
                                            if ( reader.available() != 0 ) {
                                                switch (shouldReadNext( 1 << 4, reader )) {
                                                    case READ: {
                                                        int keyIndex2 = 0;
                                                        for ( MercenaryHeroData item : this.mercenaries ) {
                                                            for ( RuneData subItem : items3.get( keyIndex2 ) ) {
                                                                int enumOrdinal = CommonUtils.unpackInt( reader );
                                                                subItem.rarity = enumOrdinal >= 0 && enumOrdinal < Rarity.valuesCached().length ? Rarity.valuesCached()[enumOrdinal] : Rarity.DEFAULT;
                                                            }
                                                            keyIndex2 += 1;
                                                        }
                                                        break;
                                                    }
                                                    case STOP: return false;
                                                    default: break;
                                                }
                                            }
                                            if ( reader.available() != 0 ) {
                                                switch (shouldReadNext( 1 << 4, reader )) {
                                                    case READ: {
                                                        int keyIndex2 = 0;
                                                        for ( MercenaryHeroData item : this.mercenaries ) {
                                                            for ( RuneData subItem : items3.get( keyIndex2 ) ) {
                                                                int enumOrdinal = CommonUtils.unpackInt( reader );
                                                                // heroRestriction is decoded through UnitType with
                                                                // the same range check as the hero's own type.
                                                                subItem.heroRestriction = enumOrdinal >= 0 && enumOrdinal < UnitType.valuesCached().length ? UnitType.valuesCached()[enumOrdinal] : UnitType.DEFAULT;
                                                            }
                                                            keyIndex2 += 1;
                                                        }
                                                        break;
                                                    }
                                                    case STOP: return false;
                                                    default: break;
                                                }
                                            }
                                            if ( reader.available() != 0 ) {
                                                switch (shouldReadNext( 1 << 4, reader )) {
                                                    case READ: {
                                                        int keyIndex2 = 0;
                                                        for ( MercenaryHeroData item : this.mercenaries ) {
                                                            for ( RuneData subItem : items3.get( keyIndex2 ) ) {
                                                                Integer field = CommonUtils.unpackInt( reader );
                                                                subItem.level = field;
                                                            }
                                                            keyIndex2 += 1;
                                                        }
                                                        break;
                                                    }
                                                    case STOP: return false;
                                                    default: break;
                                                }
                                            }
                                            if ( reader.available() != 0 ) {
                                                switch (shouldReadNext( 1 << 4, reader )) {
                                                    case READ: {
                                                        int keyIndex2 = 0;
                                                        for ( MercenaryHeroData item : this.mercenaries ) {
                                                            for ( RuneData subItem : items3.get( keyIndex2 ) ) {
                                                                Integer field = CommonUtils.unpackInt( reader );
                                                                subItem.stars = field;
                                                            }
                                                            keyIndex2 += 1;
                                                        }
                                                        break;
                                                    }
                                                    case STOP: return false;
                                                    default: break;
                                                }
                                            }
                                            if ( reader.available() != 0 ) {
                                                switch (shouldReadNext( 1 << 4, reader )) {
                                                    case READ: {
                                                        List<Integer> keys4 = new ArrayList<Integer>();
                                                        int keyIndex2 = 0;
                                                        for ( MercenaryHeroData item : this.mercenaries ) {
                                                            for ( RuneData subItem : items3.get( keyIndex2 ) ) {
                                                                // Bonuses are keyed by String and stored in a
                                                                // HashMap. A repeated bonus name within one rune
                                                                // therefore keeps only the last RuneBonusData. Their
                                                                // counts are read per rune and kept flat in keys4.
                                                                subItem.bonuses = new HashMap<String, RuneBonusData>( 0 );
                                                                Integer subKey4 = CommonUtils.unpackSize( reader );
                                                                keys4.add( subKey4 );
                                                            }
                                                            keyIndex2 += 1;
                                                        }
                                                        List<List<String>> keys5 = new ArrayList<List<String>>();
                                                        int sub2Index3 = 0;
                                                        int sub3Index2 = 0;
                                                        for ( MercenaryHeroData item : this.mercenaries ) {
                                                            for ( RuneData subItem : items3.get( sub2Index3 ) ) {
                                                                keys5.add( new ArrayList<String>() );
                                                                int subKeyCount = keys4.get( sub3Index2 );
                                                                for ( int subKeyIndex = 0; subKeyIndex < subKeyCount; subKeyIndex += 1 ) {
                                                                    // Bonus names are read with unpackString, all of
                                                                    // them before any bonus record field.
                                                                    String keyItem4 = CommonUtils.unpackString( reader );
                                                                    keys5.get( sub3Index2 ).add( keyItem4 );
                                                                }
                                                                sub3Index2 += 1;
                                                            }
                                                            sub2Index3 += 1;
                                                        }
                                                        List<List<RuneBonusData>> items5 = new ArrayList<List<RuneBonusData>>();
                                                        // The bonus records get a nested section inside the
                                                        // rune section, opened after all bonus names have
                                                        // been read, as writeData does.
                                                        reader.beginNested();
                                                        int sub2Index4 = 0;
                                                        int sub3Index3 = 0;
                                                        for ( MercenaryHeroData item : this.mercenaries ) {
                                                            for ( RuneData subItem : items3.get( sub2Index4 ) ) {
                                                                items5.add( new ArrayList<RuneBonusData>() );
                                                                int subKeyCount = keys4.get( sub3Index3 );
                                                                for ( int subKeyIndex = 0; subKeyIndex < subKeyCount; subKeyIndex += 1 ) {
                                                                    // One empty RuneBonusData per counted name, so the
                                                                    // three bonus columns can be filled before the map
                                                                    // is built.
                                                                    RuneBonusData subItem2 = new RuneBonusData();
                                                                    items5.get( sub3Index3 ).add( subItem2 );
                                                                }
                                                                sub3Index3 += 1;
                                                            }
                                                            sub2Index4 += 1;
                                                        }
                                                        if ( reader.available() != 0 ) {
                                                            switch (shouldReadNext( 1 << 4, reader )) {
                                                                case READ: {
                                                                    int sub2Index5 = 0;
                                                                    int sub3Index4 = 0;
                                                                    for ( MercenaryHeroData item : this.mercenaries ) {
                                                                        for ( RuneData subItem : items3.get( sub2Index5 ) ) {
                                                                            // items5 is flat across listings. sub3Index4 finds a
                                                                            // rune's bonus records, while sub2Index5 picks the
                                                                            // listing's rune list.
                                                                            for ( RuneBonusData subSubItem : items5.get( sub3Index4 ) ) {
                                                                                String field = CommonUtils.unpackString( reader );
                                                                                subSubItem.statType = field;
                                                                            }
                                                                            sub3Index4 += 1;
                                                                        }
                                                                        sub2Index5 += 1;
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP: return false;
                                                                default: break;
                                                            }
                                                        }
                                                        if ( reader.available() != 0 ) {
                                                            switch (shouldReadNext( 1 << 4, reader )) {
                                                                case READ: {
                                                                    int sub2Index5 = 0;
                                                                    int sub3Index4 = 0;
                                                                    for ( MercenaryHeroData item : this.mercenaries ) {
                                                                        for ( RuneData subItem : items3.get( sub2Index5 ) ) {
                                                                            for ( RuneBonusData subSubItem : items5.get( sub3Index4 ) ) {
                                                                                int enumOrdinal = CommonUtils.unpackInt( reader );
                                                                                // Bonus types outside RuneBonusType's range fall
                                                                                // back to RuneBonusType.DEFAULT.
                                                                                subSubItem.bonusType = enumOrdinal >= 0 && enumOrdinal < RuneBonusType.valuesCached().length ? RuneBonusType.valuesCached()[enumOrdinal] : RuneBonusType.DEFAULT;
                                                                            }
                                                                            sub3Index4 += 1;
                                                                        }
                                                                        sub2Index5 += 1;
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP: return false;
                                                                default: break;
                                                            }
                                                        }
                                                        if ( reader.available() != 0 ) {
                                                            switch (shouldReadNext( 1 << 4, reader )) {
                                                                case READ: {
                                                                    int sub2Index5 = 0;
                                                                    int sub3Index4 = 0;
                                                                    for ( MercenaryHeroData item : this.mercenaries ) {
                                                                        for ( RuneData subItem : items3.get( sub2Index5 ) ) {
                                                                            for ( RuneBonusData subSubItem : items5.get( sub3Index4 ) ) {
                                                                                Integer field = CommonUtils.unpackInt( reader );
                                                                                subSubItem.subLevel = field;
                                                                            }
                                                                            sub3Index4 += 1;
                                                                        }
                                                                        sub2Index5 += 1;
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP: return false;
                                                                default: break;
                                                            }
                                                        }
                                                        // Closes the bonus-record section. fusionPoints is
                                                        // then read outside it but still inside the rune
                                                        // section, matching where writeData writes it.
                                                        reader.endNested();
                                                        int sub2Index5 = 0;
                                                        int sub3Index4 = 0;
                                                        for ( MercenaryHeroData item : this.mercenaries ) {
                                                            for ( RuneData subItem : items3.get( sub2Index5 ) ) {
                                                                List<String> itemKeys = keys5.get( sub3Index4 );
                                                                List<RuneBonusData> itemValues = items5.get( sub3Index4 );
                                                                int subItemCount = keys4.get( sub3Index4 );
                                                                for ( int subItemIndex = 0; subItemIndex < subItemCount; subItemIndex += 1 ) {
                                                                    // Bonus records are attached to their rune's HashMap
                                                                    // under the names read for that rune, in matching
                                                                    // positions.
                                                                    subItem.bonuses.put( itemKeys.get( subItemIndex ), itemValues.get( subItemIndex ) );
                                                                }
                                                                sub3Index4 += 1;
                                                            }
                                                            sub2Index5 += 1;
                                                        }
                                                        break;
                                                    }
                                                    case STOP: return false;
                                                    default: break;
                                                }
                                            }
                                            if ( reader.available() != 0 ) {
                                                switch (shouldReadNext( 1 << 4, reader )) {
                                                    case READ: {
                                                        int keyIndex2 = 0;
                                                        for ( MercenaryHeroData item : this.mercenaries ) {
                                                            for ( RuneData subItem : items3.get( keyIndex2 ) ) {
                                                                Integer field = CommonUtils.unpackInt( reader );
                                                                subItem.fusionPoints = field;
                                                            }
                                                            keyIndex2 += 1;
                                                        }
                                                        break;
                                                    }
                                                    case STOP: return false;
                                                    default: break;
                                                }
                                            }
                                            // Closes the rune-record section opened after the slot
                                            // keys.
                                            reader.endNested();
                                            int keyIndex2 = 0;
                                            for ( MercenaryHeroData item : this.mercenaries ) {
                                                List<RuneEquipSlot> itemKeys = keys3.get( keyIndex2 );
                                                List<RuneData> itemValues = items3.get( keyIndex2 );
                                                int subItemCount = keys2.get( keyIndex2 );
                                                for ( int subItemIndex = 0; subItemIndex < subItemCount; subItemIndex += 1 ) {
                                                    // Runes enter each listing's EnumMap only after all
                                                    // their fields and bonuses are complete.
                                                    item.heroData.runes.put( itemKeys.get( subItemIndex ), itemValues.get( subItemIndex ) );
                                                }
                                                keyIndex2 += 1;
                                            }
                                            break;
                                        }
                                        case STOP: return false;
                                        default: break;
                                    }
                                }
                                // Closes the HeroData section. The columns that follow belong to
                                // the listing record itself.
                                reader.endNested();
                                break;
                            }
                            case STOP: return false;
                            default: break;
                        }
                    }
                    if ( reader.available() != 0 ) {
                        switch (shouldReadNext( 1 << 4, reader )) {
                            case READ: {
                                for ( MercenaryHeroData item : this.mercenaries ) {
                                    Long field = CommonUtils.unpackLong( reader );
                                    // One long per listing, read only after the entire HeroData
                                    // section has been consumed.
                                    item.ownerID = field;
                                }
                                break;
                            }
                            case STOP: return false;
                            default: break;
                        }
                    }
                    if ( reader.available() != 0 ) {
                        switch (shouldReadNext( 1 << 4, reader )) {
                            case READ: {
                                for ( MercenaryHeroData item : this.mercenaries ) {
                                    // Owner names come through unpackString, one per listing in
                                    // list order.
                                    String field = CommonUtils.unpackString( reader );
                                    item.ownerName = field;
                                }
                                break;
                            }
                            case STOP: return false;
                            default: break;
                        }
                    }
                    if ( reader.available() != 0 ) {
                        switch (shouldReadNext( 1 << 4, reader )) {
                            case READ: {
                                for ( MercenaryHeroData item : this.mercenaries ) {
                                    Long field = CommonUtils.unpackLong( reader );
                                    // postTime and hireTime are consecutive long columns. A stream
                                    // ending between them leaves hireTime unassigned by this
                                    // method.
                                    item.postTime = field;
                                }
                                break;
                            }
                            case STOP: return false;
                            default: break;
                        }
                    }
                    if ( reader.available() != 0 ) {
                        switch (shouldReadNext( 1 << 4, reader )) {
                            case READ: {
                                for ( MercenaryHeroData item : this.mercenaries ) {
                                    Long field = CommonUtils.unpackLong( reader );
                                    item.hireTime = field;
                                }
                                break;
                            }
                            case STOP: return false;
                            default: break;
                        }
                    }
                    if ( reader.available() != 0 ) {
                        switch (shouldReadNext( 1 << 4, reader )) {
                            case READ: {
                                for ( MercenaryHeroData item : this.mercenaries ) {
                                    Integer field = CommonUtils.unpackInt( reader );
                                    // cost is the single int column. The per-mode costs map
                                    // follows later.
                                    item.cost = field;
                                }
                                break;
                            }
                            case STOP: return false;
                            default: break;
                        }
                    }
                    if ( reader.available() != 0 ) {
                        switch (shouldReadNext( 1 << 4, reader )) {
                            case READ: {
                                List<Integer> keys2 = new ArrayList<Integer>();
                                for ( MercenaryHeroData item : this.mercenaries ) {
                                    // hireTimes and costs are GameMode-keyed maps on the listing
                                    // itself. Their values are plain longs and ints, so unlike the
                                    // record-valued maps inside HeroData, no nested section is
                                    // opened.
                                    item.hireTimes = new EnumMap<GameMode, Long>( GameMode.class );
                                    Integer subKey2 = CommonUtils.unpackSize( reader );
                                    keys2.add( subKey2 );
                                }
                                List<List<GameMode>> keys3 = new ArrayList<List<GameMode>>();
                                int sub2Index = 0;
                                for ( MercenaryHeroData item : this.mercenaries ) {
                                    keys3.add( new ArrayList<GameMode>() );
                                    int subKeyCount = keys2.get( sub2Index );
                                    for ( int subKeyIndex = 0; subKeyIndex < subKeyCount; subKeyIndex += 1 ) {
                                        int enumOrdinal = CommonUtils.unpackInt( reader );
                                        // An unknown mode ordinal again becomes CAMPAIGN, so
                                        // repeated unknowns in one listing collapse to one entry.
                                        GameMode keyItem2 = enumOrdinal >= 0 && enumOrdinal < GameMode.valuesCached().length ? GameMode.valuesCached()[enumOrdinal] : GameMode.CAMPAIGN;
                                        keys3.get( sub2Index ).add( keyItem2 );
                                    }
                                    sub2Index += 1;
                                }
                                List<List<Long>> items3 = new ArrayList<List<Long>>();
                                int sub2Index2 = 0;
                                for ( MercenaryHeroData item : this.mercenaries ) {
                                    items3.add( new ArrayList<Long>() );
                                    int subKeyCount = keys2.get( sub2Index2 );
                                    for ( int subKeyIndex = 0; subKeyIndex < subKeyCount; subKeyIndex += 1 ) {
                                        // Long values are read only after the GameMode keys of
                                        // every listing.
                                        Long item2 = CommonUtils.unpackLong( reader );
                                        items3.get( sub2Index2 ).add( item2 );
                                    }
                                    sub2Index2 += 1;
                                }
                                int keyIndex2 = 0;
                                for ( MercenaryHeroData item : this.mercenaries ) {
                                    List<GameMode> itemKeys = keys3.get( keyIndex2 );
                                    List<Long> itemValues = items3.get( keyIndex2 );
                                    int subItemCount = keys2.get( keyIndex2 );
                                    for ( int subItemIndex = 0; subItemIndex < subItemCount; subItemIndex += 1 ) {
                                        item.hireTimes.put( itemKeys.get( subItemIndex ), itemValues.get( subItemIndex ) );
                                    }
                                    keyIndex2 += 1;
                                }
                                break;
                            }
                            case STOP: return false;
                            default: break;
                        }
                    }
                    if ( reader.available() != 0 ) {
                        switch (shouldReadNext( 1 << 4, reader )) {
                            case READ: {
                                List<Integer> keys2 = new ArrayList<Integer>();
                                for ( MercenaryHeroData item : this.mercenaries ) {
                                    // Same three-run scheme as hireTimes, with int values.
                                    item.costs = new EnumMap<GameMode, Integer>( GameMode.class );
                                    Integer subKey2 = CommonUtils.unpackSize( reader );
                                    keys2.add( subKey2 );
                                }
                                List<List<GameMode>> keys3 = new ArrayList<List<GameMode>>();
                                int sub2Index = 0;
                                for ( MercenaryHeroData item : this.mercenaries ) {
                                    keys3.add( new ArrayList<GameMode>() );
                                    int subKeyCount = keys2.get( sub2Index );
                                    for ( int subKeyIndex = 0; subKeyIndex < subKeyCount; subKeyIndex += 1 ) {
                                        int enumOrdinal = CommonUtils.unpackInt( reader );
                                        GameMode keyItem2 = enumOrdinal >= 0 && enumOrdinal < GameMode.valuesCached().length ? GameMode.valuesCached()[enumOrdinal] : GameMode.CAMPAIGN;
                                        keys3.get( sub2Index ).add( keyItem2 );
                                    }
                                    sub2Index += 1;
                                }
                                List<List<Integer>> items3 = new ArrayList<List<Integer>>();
                                int sub2Index2 = 0;
                                for ( MercenaryHeroData item : this.mercenaries ) {
                                    items3.add( new ArrayList<Integer>() );
                                    int subKeyCount = keys2.get( sub2Index2 );
                                    for ( int subKeyIndex = 0; subKeyIndex < subKeyCount; subKeyIndex += 1 ) {
                                        Integer item2 = CommonUtils.unpackInt( reader );
                                        items3.get( sub2Index2 ).add( item2 );
                                    }
                                    sub2Index2 += 1;
                                }
                                int keyIndex2 = 0;
                                for ( MercenaryHeroData item : this.mercenaries ) {
                                    List<GameMode> itemKeys = keys3.get( keyIndex2 );
                                    List<Integer> itemValues = items3.get( keyIndex2 );
                                    int subItemCount = keys2.get( keyIndex2 );
                                    for ( int subItemIndex = 0; subItemIndex < subItemCount; subItemIndex += 1 ) {
                                        // Pairs each listing's keys and values by position, as for
                                        // hireTimes.
                                        item.costs.put( itemKeys.get( subItemIndex ), itemValues.get( subItemIndex ) );
                                    }
                                    keyIndex2 += 1;
                                }
                                break;
                            }
                            case STOP: return false;
                            default: break;
                        }
                    }
                    // Balances the beginNested that opened the mercenaries block, right after the
                    // count passed its bound check.
                    reader.endNested();
                    break;
                }
                case STOP: return false;
                default: break;
            }
        }
        
        // Also reached when the stream was empty, or when the block marker was neither READ nor
        // STOP. In that case mercenaries is left as it was.
        return true;
    }
    
    /**
     * Reads the old layout, where each field is preceded by the integer 42 rather than a marker,
     * and listings are decoded one at a time by MercenaryHeroData.innerReadV1. readHeader says
     * whether the caller has already consumed the list header. The method stops quietly at the
     * first missing or mismatched header, keeping whatever was read so far.
     */
    public void innerReadV1(PacketReader reader, boolean readHeader) throws IOException {
        // Without a pre-read header, an empty stream has nothing to decode. With readHeader true,
        // the count is read regardless.
        if ( readHeader == false && reader.available() == 0 ) {
            return;
        }
        
        // Check the list header. If it's not a V1 list header, don't read anything
        if ( readHeader || CommonUtils.unpackInt( reader ) == 42 ) {
            // The header check above short-circuits: with readHeader true no integer is taken;
            // otherwise the integer is consumed even when it is not 42.
            int count = CommonUtils.unpackInt( reader );
            // Initial capacity is clamped to 0 through available(). A count of -3 gives 0, and a
            // count of 1,000,000 with 50 bytes left gives 50, so a wild count cannot pre-allocate
            // a huge list.
            this.mercenaries = new ArrayList<MercenaryHeroData>( Math.max( 0, Math.min( count, reader.available() ) ) );
            // A negative count runs the loop zero times and leaves an empty list. A positive count
            // runs it count times whatever the stream length.
            for ( int i = 0; i < count; i++ ) {
                MercenaryHeroData dataItem = new MercenaryHeroData();
                // Each listing is decoded completely before the next one starts. This is
                // item-by-item order, unlike the column order of the tagged layout.
                dataItem.innerReadV1( reader, false );
                this.mercenaries.add( dataItem );
            }
            
            // Check the guildID header. If it's not a V1 guildID header, don't read anything
            if ( reader.available() == 0 || CommonUtils.unpackInt( reader ) != 42 ) {
                return;
            }
            
            // guildID is assigned only after a valid header. Without one it keeps its declared
            // default.
            this.guildID = CommonUtils.unpackLong( reader );
            
            // Check the forJobBoard header. If it's not a V1 forJobBoard header, don't read anything
            if ( reader.available() == 0 || CommonUtils.unpackInt( reader ) != 42 ) {
                // The same rule applies to forJobBoard. A missing or wrong header leaves it false
                // on a freshly constructed message.
                return;
            }
            
            this.forJobBoard = CommonUtils.unpackBoolean( reader );
        }
    }

    /**
     * Emits the tagged layout that innerRead and innerReadFieldMercenaries consume, field for
     * field in the same order. Every column is preceded by a one-byte marker, and record-valued
     * sections are bracketed with beginNested and endNested. All listings' values of one field go
     * out before the next field, so the reader can only pair values with listings by walking
     * listings and map keys in the same sequence.
     */
    @Override
    public void writeData( PacketWriter writer ) throws IOException {
        {
            writer.write( 1 << 4 );
            writer.beginNested();
            // The count sits inside the nested block right after it opens, which is where
            // innerReadFieldMercenaries reads it with unpackSize.
            CommonUtils.packInt( writer, this.mercenaries.size() );
            {
                // Opens the HeroData group. Every listing's heroData must be non-null, because
                // each column below dereferences it.
                writer.write( 1 << 4 );
                writer.beginNested();
                {
                    writer.write( 1 << 4 );
                    for ( MercenaryHeroData item : this.mercenaries ) {
                        // Enums are written as ordinal(), so reordering constants in these enums
                        // changes what the reader decodes.
                        CommonUtils.packInt( writer, item.heroData.type.ordinal() );
                    }
                    writer.write( 1 << 4 );
                    for ( MercenaryHeroData item : this.mercenaries ) {
                        CommonUtils.packInt( writer, item.heroData.rarity.ordinal() );
                    }
                    writer.write( 1 << 4 );
                    for ( MercenaryHeroData item : this.mercenaries ) {
                        CommonUtils.packInt( writer, item.heroData.level );
                    }
                    writer.write( 1 << 4 );
                    for ( MercenaryHeroData item : this.mercenaries ) {
                        CommonUtils.packInt( writer, item.heroData.eXP );
                    }
                    writer.write( 1 << 4 );
                    for ( MercenaryHeroData item : this.mercenaries ) {
                        CommonUtils.packInt( writer, item.heroData.stars );
                    }
                    writer.write( 1 << 4 );
                    // All skill entry counts go out before any key, the shape the reader needs to
                    // size each listing's key and value lists.
                    for ( MercenaryHeroData item : this.mercenaries ) {
                        CommonUtils.packInt( writer, item.heroData.skills.size() );
                    }
                    // keysMap records, for each map, the order in which its keys were written, so
                    // the value loop emits values in that same order. Lookups use Map equality, so
                    // two listings with equal EnumMaps share one entry. The order still matches
                    // because an EnumMap iterates in ordinal order.
                    Map<Map<?, ?>, List<?>> keysMap = new HashMap<Map<?, ?>, List<?>>();
                    for ( MercenaryHeroData item : this.mercenaries ) {
                        keysMap.put( item.heroData.skills, new ArrayList<SkillType>() );
                        for ( Object subKey : item.heroData.skills.keySet() ) {
                            CommonUtils.packInt( writer, ((SkillType)subKey).ordinal() );
                            ((List<Object>)keysMap.get( item.heroData.skills )).add( subKey );
                        }
                    }
                    for ( MercenaryHeroData item : this.mercenaries ) {
                        for ( Object itemKey : keysMap.get( item.heroData.skills ) ) {
                            // The cast unboxes the Integer value. Values follow the recorded key
                            // order, listing by listing.
                            CommonUtils.packInt( writer, (int)item.heroData.skills.get( itemKey ) );
                        }
                    }
                    writer.write( 1 << 4 );
                    for ( MercenaryHeroData item : this.mercenaries ) {
                        // Equipment counts per listing come first, followed by all slot ordinals.
                        CommonUtils.packInt( writer, item.heroData.items.size() );
                    }
                    Map<Map<?, ?>, List<?>> keysMap2 = new HashMap<Map<?, ?>, List<?>>();
                    for ( MercenaryHeroData item : this.mercenaries ) {
                        keysMap2.put( item.heroData.items, new ArrayList<HeroEquipSlot>() );
                        for ( Object subKey : item.heroData.items.keySet() ) {
                            CommonUtils.packInt( writer, ((HeroEquipSlot)subKey).ordinal() );
                            ((List<Object>)keysMap2.get( item.heroData.items )).add( subKey );
                        }
                    }
                    // Item records get their own nested section after all slot keys, matching the
                    // reader's beginNested before it creates empty records.
                    writer.beginNested();
                    {
                        writer.write( 1 << 4 );
                        for ( MercenaryHeroData item : this.mercenaries ) {
                            for ( Object itemKey : keysMap2.get( item.heroData.items ) ) {
                                // Item fields are written column by column: every record's type,
                                // then every stars value, and so on.
                                CommonUtils.packInt( writer, item.heroData.items.get( itemKey ).type.ordinal() );
                            }
                        }
                        writer.write( 1 << 4 );
                        for ( MercenaryHeroData item : this.mercenaries ) {
                            for ( Object itemKey : keysMap2.get( item.heroData.items ) ) {
                                CommonUtils.packInt( writer, item.heroData.items.get( itemKey ).stars );
                            }
                        }
                        writer.write( 1 << 4 );
                        for ( MercenaryHeroData item : this.mercenaries ) {
                            for ( Object itemKey : keysMap2.get( item.heroData.items ) ) {
                                CommonUtils.packInt( writer, item.heroData.items.get( itemKey ).totalPoints );
                            }
                        }
                        writer.write( 1 << 4 );
                        for ( MercenaryHeroData item : this.mercenaries ) {
                            for ( Object itemKey : keysMap2.get( item.heroData.items ) ) {
                                CommonUtils.packInt( writer, item.heroData.items.get( itemKey ).enchantMaterialPoints );
                            }
                        }
                    }
                    // Closes the item-record section before heroNum, keeping the nesting in step
                    // with the reader.
                    writer.endNested();
                    writer.write( 1 << 4 );
                    for ( MercenaryHeroData item : this.mercenaries ) {
                        CommonUtils.packInt( writer, item.heroData.heroNum );
                    }
                    writer.write( 1 << 4 );
                    for ( MercenaryHeroData item : this.mercenaries ) {
                        // Per-mode counts lead the modePersistentData map, one per listing.
                        CommonUtils.packInt( writer, item.heroData.modePersistentData.size() );
                    }
                    Map<Map<?, ?>, List<?>> keysMap3 = new HashMap<Map<?, ?>, List<?>>();
                    for ( MercenaryHeroData item : this.mercenaries ) {
                        keysMap3.put( item.heroData.modePersistentData, new ArrayList<GameMode>() );
                        for ( Object subKey : item.heroData.modePersistentData.keySet() ) {
                            CommonUtils.packInt( writer, ((GameMode)subKey).ordinal() );
                            ((List<Object>)keysMap3.get( item.heroData.modePersistentData )).add( subKey );
                        }
                    }
                    // Battle records are bracketed like item records. Their GameMode keys were
                    // emitted just before.
                    writer.beginNested();
                    {
                        // This marker is 1 << 5, not 1 << 4, matching the value the reader passes
                        // to shouldReadNext at the same position.
                        writer.write( 1 << 5 );
                        {
                            writer.write( 1 << 4 );
                            for ( MercenaryHeroData item : this.mercenaries ) {
                                for ( Object itemKey : keysMap3.get( item.heroData.modePersistentData ) ) {
                                    CommonUtils.packInt( writer, item.heroData.modePersistentData.get( itemKey ).health );
                                }
                            }
                            writer.write( 1 << 4 );
                            for ( MercenaryHeroData item : this.mercenaries ) {
                                for ( Object itemKey : keysMap3.get( item.heroData.modePersistentData ) ) {
                                    CommonUtils.packInt( writer, item.heroData.modePersistentData.get( itemKey ).energy );
                                }
                            }
                            writer.write( 1 << 4 );
                            for ( MercenaryHeroData item : this.mercenaries ) {
                                for ( Object itemKey : keysMap3.get( item.heroData.modePersistentData ) ) {
                                    // extra counts are written per battle record, flattened across
                                    // listings, which is why the reader keeps them in one flat
                                    // list.
                                    CommonUtils.packInt( writer, item.heroData.modePersistentData.get( itemKey ).extra.size() );
                                }
                            }
                            // keysMap4 fixes the key order of every extra map, so the string
                            // values below follow it.
                            Map<Map<?, ?>, List<?>> keysMap4 = new HashMap<Map<?, ?>, List<?>>();
                            for ( MercenaryHeroData item : this.mercenaries ) {
                                for ( Object itemKey : keysMap3.get( item.heroData.modePersistentData ) ) {
                                    HeroBattleData subItem = item.heroData.modePersistentData.get( itemKey );
                                    keysMap4.put( subItem.extra, new ArrayList<HeroBattleDataExtraType>() );
                                    for ( Object subKey : subItem.extra.keySet() ) {
                                        CommonUtils.packInt( writer, ((HeroBattleDataExtraType)subKey).ordinal() );
                                        ((List<Object>)keysMap4.get( subItem.extra )).add( subKey );
                                    }
                                }
                            }
                            for ( MercenaryHeroData item : this.mercenaries ) {
                                for ( Object itemKey : keysMap3.get( item.heroData.modePersistentData ) ) {
                                    HeroBattleData subItem = item.heroData.modePersistentData.get( itemKey );
                                    for ( Object subItemKey : keysMap4.get( subItem.extra ) ) {
                                        // Each extra value is written as a string in recorded key
                                        // order.
                                        CommonUtils.packString( writer, subItem.extra.get( subItemKey ) );
                                    }
                                }
                            }
                        }
                        // Closes the battle-record section. The flag columns that follow sit at
                        // the HeroData level.
                        writer.endNested();
                    }
                    writer.write( 1 << 4 );
                    for ( MercenaryHeroData item : this.mercenaries ) {
                        CommonUtils.packBoolean( writer, item.heroData.isMercenary );
                    }
                    writer.write( 1 << 4 );
                    for ( MercenaryHeroData item : this.mercenaries ) {
                        CommonUtils.packBoolean( writer, item.heroData.isLegendary );
                    }
                    writer.write( 1 << 4 );
                    for ( MercenaryHeroData item : this.mercenaries ) {
                        // skin is written as an ItemType ordinal.
                        CommonUtils.packInt( writer, item.heroData.skin.ordinal() );
                    }
                    writer.write( 1 << 4 );
                    for ( MercenaryHeroData item : this.mercenaries ) {
                        CommonUtils.packInt( writer, item.heroData.runes.size() );
                    }
                    // keysMap5 keeps each rune map's slot order so all rune columns below visit
                    // runes in the order their keys were written.
                    Map<Map<?, ?>, List<?>> keysMap5 = new HashMap<Map<?, ?>, List<?>>();
                    for ( MercenaryHeroData item : this.mercenaries ) {
                        keysMap5.put( item.heroData.runes, new ArrayList<RuneEquipSlot>() );
                        for ( Object subKey : item.heroData.runes.keySet() ) {
                            CommonUtils.packInt( writer, ((RuneEquipSlot)subKey).ordinal() );
                            ((List<Object>)keysMap5.get( item.heroData.runes )).add( subKey );
                        }
                    }
                    // Opens the rune-record section after all rune slot keys.
                    writer.beginNested();
                    {
                        writer.write( 1 << 4 );
                        for ( MercenaryHeroData item : this.mercenaries ) {
                            for ( Object itemKey : keysMap5.get( item.heroData.runes ) ) {
                                // Rune IDs are written with packLong, the counterpart of the
                                // reader's unpackLong.
                                CommonUtils.packLong( writer, item.heroData.runes.get( itemKey ).iD );
                            }
                        }
                        writer.write( 1 << 4 );
                        for ( MercenaryHeroData item : this.mercenaries ) {
                            for ( Object itemKey : keysMap5.get( item.heroData.runes ) ) {
                                CommonUtils.packInt( writer, item.heroData.runes.get( itemKey ).type.ordinal() );
                            }
                        }
                        writer.write( 1 << 4 );
                        for ( MercenaryHeroData item : this.mercenaries ) {
                            for ( Object itemKey : keysMap5.get( item.heroData.runes ) ) {
                                CommonUtils.packInt( writer, item.heroData.runes.get( itemKey ).slot.ordinal() );
                            }
                        }
                        writer.write( 1 << 4 );
                        for ( MercenaryHeroData item : this.mercenaries ) {
                            for ( Object itemKey : keysMap5.get( item.heroData.runes ) ) {
                                CommonUtils.packInt( writer, item.heroData.runes.get( itemKey ).rarity.ordinal() );
                            }
                        }
                        writer.write( 1 << 4 );
                        for ( MercenaryHeroData item : this.mercenaries ) {
                            for ( Object itemKey : keysMap5.get( item.heroData.runes ) ) {
                                CommonUtils.packInt( writer, item.heroData.runes.get( itemKey ).heroRestriction.ordinal() );
                            }
                        }
                        writer.write( 1 << 4 );
                        for ( MercenaryHeroData item : this.mercenaries ) {
                            for ( Object itemKey : keysMap5.get( item.heroData.runes ) ) {
                                CommonUtils.packInt( writer, item.heroData.runes.get( itemKey ).level );
                            }
                        }
                        writer.write( 1 << 4 );
                        for ( MercenaryHeroData item : this.mercenaries ) {
                            for ( Object itemKey : keysMap5.get( item.heroData.runes ) ) {
                                CommonUtils.packInt( writer, item.heroData.runes.get( itemKey ).stars );
                            }
                        }
                        writer.write( 1 << 4 );
                        for ( MercenaryHeroData item : this.mercenaries ) {
                            for ( Object itemKey : keysMap5.get( item.heroData.runes ) ) {
                                // Bonus counts are written per rune across all listings, the flat
                                // order the reader's keys4 expects.
                                CommonUtils.packInt( writer, item.heroData.runes.get( itemKey ).bonuses.size() );
                            }
                        }
                        // Bonus maps are HashMaps keyed by String. keysMap6 keeps the order in
                        // which their names were written, so statType, bonusType and subLevel
                        // follow it.
                        Map<Map<?, ?>, List<?>> keysMap6 = new HashMap<Map<?, ?>, List<?>>();
                        for ( MercenaryHeroData item : this.mercenaries ) {
                            for ( Object itemKey : keysMap5.get( item.heroData.runes ) ) {
                                RuneData subItem = item.heroData.runes.get( itemKey );
                                keysMap6.put( subItem.bonuses, new ArrayList<String>() );
                                for ( Object subKey : subItem.bonuses.keySet() ) {
                                    CommonUtils.packString( writer, (String)subKey );
                                    ((List<Object>)keysMap6.get( subItem.bonuses )).add( subKey );
                                }
                            }
                        }
                        // Bonus records get a nested section inside the rune section, opened after
                        // all bonus names.
                        writer.beginNested();
                        {
                            writer.write( 1 << 4 );
                            for ( MercenaryHeroData item : this.mercenaries ) {
                                for ( Object itemKey : keysMap5.get( item.heroData.runes ) ) {
                                    RuneData subItem = item.heroData.runes.get( itemKey );
                                    for ( Object subItemKey : keysMap6.get( subItem.bonuses ) ) {
                                        CommonUtils.packString( writer, subItem.bonuses.get( subItemKey ).statType );
                                    }
                                }
                            }
                            writer.write( 1 << 4 );
                            for ( MercenaryHeroData item : this.mercenaries ) {
                                for ( Object itemKey : keysMap5.get( item.heroData.runes ) ) {
                                    RuneData subItem = item.heroData.runes.get( itemKey );
                                    for ( Object subItemKey : keysMap6.get( subItem.bonuses ) ) {
                                        CommonUtils.packInt( writer, subItem.bonuses.get( subItemKey ).bonusType.ordinal() );
                                    }
                                }
                            }
                            writer.write( 1 << 4 );
                            for ( MercenaryHeroData item : this.mercenaries ) {
                                for ( Object itemKey : keysMap5.get( item.heroData.runes ) ) {
                                    RuneData subItem = item.heroData.runes.get( itemKey );
                                    for ( Object subItemKey : keysMap6.get( subItem.bonuses ) ) {
                                        CommonUtils.packInt( writer, subItem.bonuses.get( subItemKey ).subLevel );
                                    }
                                }
                            }
                        }
                        // Closes the bonus-record section. fusionPoints is written outside it but
                        // still inside the rune section.
                        writer.endNested();
                        writer.write( 1 << 4 );
                        for ( MercenaryHeroData item : this.mercenaries ) {
                            for ( Object itemKey : keysMap5.get( item.heroData.runes ) ) {
                                CommonUtils.packInt( writer, item.heroData.runes.get( itemKey ).fusionPoints );
                            }
                        }
                    }
                    // Closes the rune-record section.
                    writer.endNested();
                }
                // Closes the HeroData group. The reader performs its matching endNested before
                // reading ownerID.
                writer.endNested();
            }
            // Listing-level columns start here: owner ID, owner name, post time, hire time and
            // cost, each as one run over all listings.
            writer.write( 1 << 4 );
            for ( MercenaryHeroData item : this.mercenaries ) {
                CommonUtils.packLong( writer, item.ownerID );
            }
            writer.write( 1 << 4 );
            for ( MercenaryHeroData item : this.mercenaries ) {
                CommonUtils.packString( writer, item.ownerName );
            }
            writer.write( 1 << 4 );
            for ( MercenaryHeroData item : this.mercenaries ) {
                CommonUtils.packLong( writer, item.postTime );
            }
            writer.write( 1 << 4 );
            for ( MercenaryHeroData item : this.mercenaries ) {
                CommonUtils.packLong( writer, item.hireTime );
            }
            writer.write( 1 << 4 );
            for ( MercenaryHeroData item : this.mercenaries ) {
                CommonUtils.packInt( writer, item.cost );
            }
            writer.write( 1 << 4 );
            for ( MercenaryHeroData item : this.mercenaries ) {
                CommonUtils.packInt( writer, item.hireTimes.size() );
            }
            // keysMap7 records each hireTimes map's key order so the long values line up with
            // their modes.
            Map<Map<?, ?>, List<?>> keysMap7 = new HashMap<Map<?, ?>, List<?>>();
            for ( MercenaryHeroData item : this.mercenaries ) {
                keysMap7.put( item.hireTimes, new ArrayList<GameMode>() );
                for ( Object subKey : item.hireTimes.keySet() ) {
                    CommonUtils.packInt( writer, ((GameMode)subKey).ordinal() );
                    ((List<Object>)keysMap7.get( item.hireTimes )).add( subKey );
                }
            }
            for ( MercenaryHeroData item : this.mercenaries ) {
                for ( Object itemKey : keysMap7.get( item.hireTimes ) ) {
                    // The cast unboxes the Long stored for each mode.
                    CommonUtils.packLong( writer, (long)item.hireTimes.get( itemKey ) );
                }
            }
            writer.write( 1 << 4 );
            for ( MercenaryHeroData item : this.mercenaries ) {
                CommonUtils.packInt( writer, item.costs.size() );
            }
            // Same key-order bookkeeping for costs, whose int values follow all mode keys.
            Map<Map<?, ?>, List<?>> keysMap8 = new HashMap<Map<?, ?>, List<?>>();
            for ( MercenaryHeroData item : this.mercenaries ) {
                keysMap8.put( item.costs, new ArrayList<GameMode>() );
                for ( Object subKey : item.costs.keySet() ) {
                    CommonUtils.packInt( writer, ((GameMode)subKey).ordinal() );
                    ((List<Object>)keysMap8.get( item.costs )).add( subKey );
                }
            }
            for ( MercenaryHeroData item : this.mercenaries ) {
                for ( Object itemKey : keysMap8.get( item.costs ) ) {
                    CommonUtils.packInt( writer, (int)item.costs.get( itemKey ) );
                }
            }
            // Closes the mercenaries block. guildID and forJobBoard follow at the outer level,
            // each with its own marker.
            writer.endNested();
            writer.write( 1 << 4 );
            CommonUtils.packLong( writer, this.guildID );
            writer.write( 1 << 4 );
            CommonUtils.packBoolean( writer, this.forJobBoard );
        }
    }
    
    /**
     * Emits the old layout: header 42, count, each listing's own V1 encoding in turn, then header
     * 42 before guildID and again before forJobBoard. This is the order innerReadV1 expects.
     */
    @Override
    public void writeDataV1(PacketWriter writer) throws IOException {
        // List header
        CommonUtils.packInt( writer, 42 );
        
        // The count follows the list header so that innerReadV1 knows how many listings to decode.
        CommonUtils.packInt( writer, this.mercenaries.size() );

        for ( MercenaryHeroData dataItem : this.mercenaries ) {
            // Listings are written whole, one after another, not column by column.
            dataItem.writeDataV1( writer );
        }
        
        // guildID header
        CommonUtils.packInt( writer, 42 );
        
        // Its header was written just above, which is what innerReadV1 tests before reading
        // guildID.
        CommonUtils.packLong( writer, this.guildID );
        
        // forJobBoard header
        CommonUtils.packInt( writer, 42 );
        
        // The final header and value. innerReadV1 reads nothing after forJobBoard.
        CommonUtils.packBoolean( writer, this.forJobBoard );
    }
    
    @Override
    public String toString() {
        // Builds a readable summary. mercenaries is rendered through the list's toString, which
        // calls each listing's toString.
        String message = "";
        message += "mercenaries=" + this.mercenaries;
        message += ", guildID=" + this.guildID;
        message += ", forJobBoard=" + this.forJobBoard;
        return "HeroesForHire [" + message + "]";
    }
    
    /**
     * Gives the message name without an instance. It is the same value passed to the constructors.
     */
    public static String getFullName_Static() {
        return FULL_NAME;
    }
}
