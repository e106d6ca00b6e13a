/*
 * Holds a crypt-raid snapshot: opponents with their hero lineups, guild members, difficulty, an
 * ended flag, a start time and an attack log. It converts that snapshot to and from two binary
 * layouts on a PacketReader/PacketWriter. The stream constructor reads one leading version byte
 * and dispatches on it. A 42 followed by three zero bytes goes to the marker-per-field layout in
 * innerReadV1, which pairs with writeDataV1. A 43 goes to the column layout in innerRead and its
 * three field helpers, which pairs with writeData. Every column carries no element keys, so
 * readers and writers must walk opponents, lineups, heroes, map entries and log entries in
 * identical order and bracket the same sections with beginNested/endNested.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.ReadActionCodes;

/**
 * Message type whose public fields are filled either by the stream constructor or directly by
 * callers before writeData or writeDataV1 runs. Every list field starts as an empty ArrayList and
 * is replaced, not appended to, when its section is read, so a partially read message keeps
 * defaults for whatever sections were never reached. Both write paths call size() on every list
 * and map, so callers must leave none of them null.
 */
public class CryptRaidExtra extends GruntMessage
{
    /**
     * Replaced by a fresh list of placeholder opponents whenever the opponents section is read. In
     * the column layout its elements are then filled field by field across all opponents rather
     * than one opponent at a time.
     */
    public java.util.List<CryptRaidOpponentData> opponents = new java.util.ArrayList<CryptRaidOpponentData>( 0 );
    public java.util.List<CryptRaidMemberData> members = new java.util.ArrayList<CryptRaidMemberData>( 0 );
    /**
     * Default used when a stream ends before the difficulty column, or when shouldReadNext returns
     * neither READ nor STOP for it. Both write paths unbox this value, so it must be non-null when
     * writing.
     */
    public Integer difficulty = 2;
    public Boolean ended = false;
    /**
     * Starts at millisecond zero of the epoch. Both layouts carry it as a packed long from
     * getTime() and rebuild it with new Date(long), so precision finer than a millisecond is never
     * involved.
     */
    public java.util.Date startTime = new java.util.Date( (long)( 0 ) );
    public java.util.List<CryptLogExtra> log = new java.util.ArrayList<CryptLogExtra>( 0 );
    /**
     * Name handed to the GruntMessage constructors. It is also returned by getFullName_Static, so
     * the name is reachable without building an instance.
     */
    private static final String FULL_NAME = "CryptRaidExtra1";

    /**
     * Builds an empty message with every field at its declared default, ready to be populated and
     * then written.
     */
    public CryptRaidExtra()
    {
        super( FULL_NAME );
    }

    /**
     * Decodes a message from the reader. An empty reader yields a V1-tagged message with all
     * defaults. Version byte 42 must be followed by three zero bytes, and only then is the V1 body
     * read. Version byte 43 reads the column layout. Any other first byte throws a
     * RuntimeException that names the byte. If the 42 branch meets a nonzero byte among the next
     * three, no version is set, no field is read, and the defaults remain.
     */
    public CryptRaidExtra( PacketReader reader )
        throws java.io.IOException
    {
        super( FULL_NAME, reader );

        // With nothing to read, the message is tagged V1 and left at defaults instead of failing
        // on the missing version byte.
        if ( reader.available() == 0 )
            setVersion( ProtocolVersion.V1 );
        else
        {
            // A single raw byte, not a packed int, so the dispatch below compares it against plain
            // byte values.
            int version = reader.read();

            if ( version == 42 )
            {
                // The && chain short-circuits. Reading stops at the first nonzero byte, so between
                // one and three bytes are consumed depending on where that byte appears.
                if ( reader.read() == 0 && reader.read() == 0 && reader.read() == 0 )
                {
                    setVersion( ProtocolVersion.V1 );
                    // Passing true tells innerReadV1 that the opponents marker has already been
                    // consumed by the version check. It therefore starts straight at the opponents
                    // count instead of expecting another 42.
                    innerReadV1( reader, true );
                }
            }
            else if ( version == 43 )
            {
                // The boolean result is discarded. A STOP partway through leaves the earlier
                // sections filled and the later ones at their defaults, with no signal to the
                // caller.
                innerRead( reader );
            }
            else
                throw new RuntimeException( "Incompatable grunt version '" + version + "'" );
        }
    }

    /**
     * Reads the column layout section by section: opponents, members, difficulty, ended, a
     * discarded integer, startTime, then log. It returns false as soon as any helper or inline
     * switch sees STOP, and true only when the log helper returns true. The order of these reads
     * is the order writeData emits them, so inserting or moving a section here without the same
     * change in writeData shifts every later column.
     */
    protected boolean innerRead( PacketReader reader )
        throws java.io.IOException
    {
        // The members section is read only if the opponents section did not stop, and the scalar
        // fields only if members did not stop. A false from either helper falls through to the
        // final return false.
        if ( innerReadFieldOpponents( reader ) )
            if ( innerReadFieldMembers( reader ) )
            {
                // Pattern used for every field. When input remains, shouldReadNext is given the
                // expected marker (16 here) and returns a ReadActionCodes value. When the reader
                // is exhausted, SKIP is used without consulting it. Only READ consumes the value
                // and only STOP aborts. Any other code leaves the field untouched, which lets
                // shorter streams omit trailing fields.
                switch ( reader.available() != 0 ? shouldReadNext( 16, reader ) : ReadActionCodes.SKIP )
                {
                case READ:
                    this.difficulty = CommonUtils.unpackInt( reader );
                    break;
                case STOP:
                    return false;
                }

                switch ( reader.available() != 0 ? shouldReadNext( 16, reader ) : ReadActionCodes.SKIP )
                {
                case READ:
                    this.ended = CommonUtils.unpackBoolean( reader );
                    break;
                case STOP:
                    return false;
                }

                // Expects marker 32 instead of 16. writeData emits a bare 32 with no value at this
                // position, and writeDataV1 writes a zero in the matching slot.
                switch ( reader.available() != 0 ? shouldReadNext( 32, reader ) : ReadActionCodes.SKIP )
                {
                case READ:
                    // The integer is decoded into a local and dropped. Reading it still advances
                    // the reader, so startTime is taken from the right position when a value is
                    // present.
                    java.lang.Integer deprecatedEventId = CommonUtils.unpackInt( reader );
                    break;
                case STOP:
                    return false;
                }

                switch ( reader.available() != 0 ? shouldReadNext( 16, reader ) : ReadActionCodes.SKIP )
                {
                case READ:
                    // Rebuilds the start time from the packed millisecond count. For example, a
                    // packed 1500 gives a Date one and a half seconds after the epoch.
                    this.startTime = new java.util.Date( CommonUtils.unpackLong( reader ) );
                    break;
                case STOP:
                    return false;
                }

                // The log section is last, so its helper's result becomes the result of the whole
                // read.
                return innerReadFieldLog( reader );
            }

        return false;
    }

    /**
     * Reads the opponents subtree in column form. First comes a count, then skullCount and rank
     * for every opponent. Next come lineup counts, lineup sizes, and every hero field across all
     * heroes of all lineups. The hero maps (skills, items, modePersistentData, runes) follow, each
     * as counts, then keys, then values. Returns false on any STOP, otherwise true, including when
     * the whole section is skipped and the existing list is kept.
     */
    protected boolean innerReadFieldOpponents( PacketReader reader )
        throws java.io.IOException
    {
        switch ( reader.available() != 0 ? shouldReadNext( 16, reader ) : ReadActionCodes.SKIP )
        {
        case READ:
            // Opens the section that the outermost endNested at the end of this READ branch
            // closes. writeData opens its matching section right after the opponents start marker.
            reader.beginNested();
            java.util.List<CryptRaidOpponentData> tempList;
            int size;

            // unpackSize supplies the number of opponents. ArrayList rejects a negative initial
            // capacity with IllegalArgumentException, so a negative count would end the read
            // there.
            size = CommonUtils.unpackSize( reader );

            // The list is published to this.opponents before any element data is read. If a later
            // column sees STOP, the message keeps this list of partly filled placeholders.
            tempList = new java.util.ArrayList<CryptRaidOpponentData>( size );
            this.opponents = tempList;

            for ( int i = 0; i < size; ++i )
            {
                CryptRaidOpponentData entry = new CryptRaidOpponentData();
                tempList.add( entry );
            }

            switch ( reader.available() != 0 ? shouldReadNext( 16, reader ) : ReadActionCodes.SKIP )
            {
            case READ:
                // Column of skullCount values, one per opponent in list order. With three
                // opponents, the next three packed ints go to opponents 0, 1 and 2 in turn.
                for ( CryptRaidOpponentData dataElement : this.opponents )
                    dataElement.skullCount = CommonUtils.unpackInt( reader );
                break;
            case STOP:
                return false;
            }

            switch ( reader.available() != 0 ? shouldReadNext( 16, reader ) : ReadActionCodes.SKIP )
            {
            case READ:
                for ( CryptRaidOpponentData dataElement : this.opponents )
                    dataElement.rank = CommonUtils.unpackInt( reader );
                break;
            case STOP:
                return false;
            }

            switch ( reader.available() != 0 ? shouldReadNext( 16, reader ) : ReadActionCodes.SKIP )
            {
            case READ:
                // Opens the lineups section, closed by the endNested just before the outer break.
                // Inside it, every opponent's lineup count is read first, and then all later
                // lineup and hero data.
                reader.beginNested();
                for ( CryptRaidOpponentData dataElement : this.opponents )
                {
                    // Reuses the size variable for each opponent's lineup count. Each opponent
                    // gets its own list of empty Lineup placeholders, filled further down.
                    size = CommonUtils.unpackSize( reader );

                    java.util.List<Lineup> tempList_2 = new java.util.ArrayList<Lineup>( size );
                    dataElement.lineups = tempList_2;

                    for ( int i = 0; i < size; ++i )
                    {
                        Lineup entry = new Lineup();
                        tempList_2.add( entry );
                    }
                }

                switch ( reader.available() != 0 ? shouldReadNext( 16, reader ) : ReadActionCodes.SKIP )
                {
                case READ:
                    // Opens the section for hero lists inside lineups. It is closed by the
                    // endNested placed after the runes block.
                    reader.beginNested();
                    for ( CryptRaidOpponentData dataElement : this.opponents )
                        for ( Lineup dataElement_2 : dataElement.lineups )
                        {
                            // One hero count per lineup, read in opponent-then-lineup order. For
                            // example, opponents with 2 and 1 lineups consume three counts here,
                            // in the order first opponent's lineups, then second opponent's.
                            size = CommonUtils.unpackSize( reader );

                            java.util.List<HeroData> tempList_3 = new java.util.ArrayList<HeroData>( size );
                            dataElement_2.lineup = tempList_3;

                            for ( int i = 0; i < size; ++i )
                            {
                                HeroData entry_2 = new HeroData();
                                tempList_3.add( entry_2 );
                            }
                        }

                    switch ( reader.available() != 0 ? shouldReadNext( 16, reader ) : ReadActionCodes.SKIP )
                    {
                    case READ:
                        // Every hero column walks opponents, then lineups, then heroes. This
                        // flattened order must match the loops in writeData, or values land on the
                        // wrong hero.
                        for ( CryptRaidOpponentData dataElement : this.opponents )
                            for ( Lineup dataElement_2 : dataElement.lineups )
                                for ( HeroData dataElement_3 : dataElement_2.lineup )
                                {
                                    int enumIndex = CommonUtils.unpackInt( reader );
                                    // The stream carries the enum ordinal, since writeData packs
                                    // type.ordinal(). An index below 0 or at or beyond
                                    // valuesCached().length falls back to UnitType.DEFAULT, so
                                    // reordering UnitType constants changes how existing data
                                    // decodes.
                                    dataElement_3.type = enumIndex >= 0 && enumIndex < UnitType.valuesCached().length ? UnitType.valuesCached()[enumIndex] : UnitType.DEFAULT;
                                }
                        break;
                    case STOP:
                        return false;
                    }

                    switch ( reader.available() != 0 ? shouldReadNext( 16, reader ) : ReadActionCodes.SKIP )
                    {
                    case READ:
                        for ( CryptRaidOpponentData dataElement : this.opponents )
                            for ( Lineup dataElement_2 : dataElement.lineups )
                                for ( HeroData dataElement_3 : dataElement_2.lineup )
                                {
                                    int enumIndex = CommonUtils.unpackInt( reader );
                                    // Same ordinal decoding as type, with Rarity.DEFAULT as the
                                    // fallback for out-of-range indices.
                                    dataElement_3.rarity = enumIndex >= 0 && enumIndex < Rarity.valuesCached().length ? Rarity.valuesCached()[enumIndex] : Rarity.DEFAULT;
                                }
                        break;
                    case STOP:
                        return false;
                    }

                    switch ( reader.available() != 0 ? shouldReadNext( 16, reader ) : ReadActionCodes.SKIP )
                    {
                    case READ:
                        for ( CryptRaidOpponentData dataElement : this.opponents )
                            for ( Lineup dataElement_2 : dataElement.lineups )
                                for ( HeroData dataElement_3 : dataElement_2.lineup )
                                    dataElement_3.level = CommonUtils.unpackInt( reader );
                        break;
                    case STOP:
                        return false;
                    }

                    switch ( reader.available() != 0 ? shouldReadNext( 16, reader ) : ReadActionCodes.SKIP )
                    {
                    case READ:
                        for ( CryptRaidOpponentData dataElement : this.opponents )
                            for ( Lineup dataElement_2 : dataElement.lineups )
                                for ( HeroData dataElement_3 : dataElement_2.lineup )
                                    dataElement_3.eXP = CommonUtils.unpackInt( reader );
                        break;
                    case STOP:
                        return false;
                    }

                    switch ( reader.available() != 0 ? shouldReadNext( 16, reader ) : ReadActionCodes.SKIP )
                    {
                    case READ:
                        for ( CryptRaidOpponentData dataElement : this.opponents )
                            for ( Lineup dataElement_2 : dataElement.lineups )
                                for ( HeroData dataElement_3 : dataElement_2.lineup )
                                    dataElement_3.stars = CommonUtils.unpackInt( reader );
                        break;
                    case STOP:
                        return false;
                    }

                    switch ( reader.available() != 0 ? shouldReadNext( 16, reader ) : ReadActionCodes.SKIP )
                    {
                    case READ:
                        // The skills maps are decoded in three passes over the same hero order.
                        // The first pass stores one entry count per hero. The second reads all
                        // keys for every hero, and the third reads all values for every hero. The
                        // fourth loop then zips each hero's keys and values into its EnumMap.
                        // _HeroData_skills_MapCount is the index that ties the passes together.
                        java.util.List<Integer> _HeroData_skills_MapCount = new java.util.ArrayList<Integer>();
                        for ( CryptRaidOpponentData dataElement : this.opponents )
                            for ( Lineup dataElement_2 : dataElement.lineups )
                                for ( HeroData dataElement_3 : dataElement_2.lineup )
                                {
                                    // Each hero gets a fresh EnumMap, dropping whatever map it
                                    // held before. A hero whose count is 0 ends up with an empty
                                    // map.
                                    dataElement_3.skills = new java.util.EnumMap<SkillType, Integer>( SkillType.class );
                                    _HeroData_skills_MapCount.add( CommonUtils.unpackSize( reader ) );
                                }
                        java.util.List<java.util.List<SkillType>> _HeroData_skills_KeyUnpackListList = new java.util.ArrayList<java.util.List<SkillType>>();
                        int _i = 0;
                        for ( CryptRaidOpponentData dataElement : this.opponents )
                            for ( Lineup dataElement_2 : dataElement.lineups )
                                for ( HeroData dataElement_3 : dataElement_2.lineup )
                                {
                                    // _i counts heroes across all opponents and lineups, so entry
                                    // _i of each helper list belongs to the same hero in every
                                    // pass.
                                    _HeroData_skills_KeyUnpackListList.add( new java.util.ArrayList<SkillType>() );

                                    for ( int c = _HeroData_skills_MapCount.get( _i ), i = 0; i < c; ++i )
                                    {
                                        // Key ordinals decode with the usual bounds check, so an
                                        // unknown skill index becomes SkillType.DEFAULT. If two
                                        // keys decode to the same constant, the later put keeps
                                        // only the last value.
                                        int enumIndex = CommonUtils.unpackInt( reader );
                                        SkillType dataElement_4 = enumIndex >= 0 && enumIndex < SkillType.valuesCached().length ? SkillType.valuesCached()[enumIndex] : SkillType.DEFAULT;
                                        _HeroData_skills_KeyUnpackListList.get( _i ).add( dataElement_4 );
                                    }

                                    ++_i;
                                }
                        java.util.List<java.util.List<Integer>> _HeroData_skills_ValueUnpackListList = new java.util.ArrayList<java.util.List<Integer>>();
                        _i = 0;
                        for ( CryptRaidOpponentData dataElement : this.opponents )
                            for ( Lineup dataElement_2 : dataElement.lineups )
                                for ( HeroData dataElement_3 : dataElement_2.lineup )
                                {
                                    _HeroData_skills_ValueUnpackListList.add( new java.util.ArrayList<Integer>() );

                                    for ( int c = _HeroData_skills_MapCount.get( _i ), i = 0; i < c; ++i )
                                    {
                                        // Values are read only after every hero's keys have been
                                        // read. This matches writeData, which writes all key
                                        // ordinals before any skill value.
                                        Integer dataElement_4 = CommonUtils.unpackInt( reader );
                                        _HeroData_skills_ValueUnpackListList.get( _i ).add( dataElement_4 );
                                    }

                                    ++_i;
                                }
                        // Reset so the merge pass revisits heroes from the first one, pairing
                        // helper entry _i with the hero currently visited.
                        _i = 0; // reset
                        for ( CryptRaidOpponentData dataElement : this.opponents )
                            for ( Lineup dataElement_2 : dataElement.lineups )
                                for ( HeroData dataElement_3 : dataElement_2.lineup )
                                {
                                    java.util.List<SkillType> _HeroData_skills_KeyUnpackListListLocal = _HeroData_skills_KeyUnpackListList.get( _i );
                                    java.util.List<Integer> _HeroData_skills_ValueUnpackListListLocal = _HeroData_skills_ValueUnpackListList.get( _i );
                                    int c = _HeroData_skills_MapCount.get( _i );

                                    // Pairs the i-th key with the i-th value of this hero. For
                                    // example, keys [A, B] and values [5, 7] yield skills {A=5,
                                    // B=7}.
                                    for ( int i = 0; i < c; ++i )
                                        dataElement_3.skills.put( _HeroData_skills_KeyUnpackListListLocal.get( i ), _HeroData_skills_ValueUnpackListListLocal.get( i ) );

                                    ++_i;
                                }
                        break;
                    case STOP:
                        return false;
                    }

                    switch ( reader.available() != 0 ? shouldReadNext( 16, reader ) : ReadActionCodes.SKIP )
                    {
                    case READ:
                        // Decodes the items maps. Counts and slot keys are read first, as with
                        // skills. The EquippedItemData values are then read column by column
                        // inside their own nested section: type, stars, totalPoints,
                        // enchantMaterialPoints.
                        java.util.List<Integer> _HeroData_items_MapCount = new java.util.ArrayList<Integer>();
                        for ( CryptRaidOpponentData dataElement : this.opponents )
                            for ( Lineup dataElement_2 : dataElement.lineups )
                                for ( HeroData dataElement_3 : dataElement_2.lineup )
                                {
                                    dataElement_3.items = new java.util.EnumMap<HeroEquipSlot, EquippedItemData>( HeroEquipSlot.class );
                                    _HeroData_items_MapCount.add( CommonUtils.unpackSize( reader ) );
                                }
                        java.util.List<java.util.List<HeroEquipSlot>> _HeroData_items_KeyUnpackListList = new java.util.ArrayList<java.util.List<HeroEquipSlot>>();
                        int _i = 0;
                        for ( CryptRaidOpponentData dataElement : this.opponents )
                            for ( Lineup dataElement_2 : dataElement.lineups )
                                for ( HeroData dataElement_3 : dataElement_2.lineup )
                                {
                                    _HeroData_items_KeyUnpackListList.add( new java.util.ArrayList<HeroEquipSlot>() );

                                    for ( int c = _HeroData_items_MapCount.get( _i ), i = 0; i < c; ++i )
                                    {
                                        int enumIndex = CommonUtils.unpackInt( reader );
                                        // An out-of-range slot index becomes HeroEquipSlot.ONE,
                                        // not a DEFAULT constant.
                                        HeroEquipSlot dataElement_4 = enumIndex >= 0 && enumIndex < HeroEquipSlot.valuesCached().length ? HeroEquipSlot.valuesCached()[enumIndex] : HeroEquipSlot.ONE;
                                        _HeroData_items_KeyUnpackListList.get( _i ).add( dataElement_4 );
                                    }

                                    ++_i;
                                }
                        java.util.List<java.util.List<EquippedItemData>> _HeroData_items_ValueUnpackListList = new java.util.ArrayList<java.util.List<EquippedItemData>>();
                        // Opens the items value section. It is closed after the
                        // enchantMaterialPoints column, matching the beginNested that writeData
                        // emits just before the item type column.
                        reader.beginNested();
                        _i = 0;
                        for ( CryptRaidOpponentData dataElement : this.opponents )
                            for ( Lineup dataElement_2 : dataElement.lineups )
                                for ( HeroData dataElement_3 : dataElement_2.lineup )
                                {
                                    _HeroData_items_ValueUnpackListList.add( new java.util.ArrayList<EquippedItemData>() );

                                    for ( int c = _HeroData_items_MapCount.get( _i ), i = 0; i < c; ++i )
                                    {
                                        // Placeholder item objects, one per key read earlier. The
                                        // columns below fill them before the merge puts them into
                                        // the maps.
                                        EquippedItemData dataElement_4 = new EquippedItemData();
                                        _HeroData_items_ValueUnpackListList.get( _i ).add( dataElement_4 );
                                    }

                                    ++_i;
                                }

                        switch ( reader.available() != 0 ? shouldReadNext( 16, reader ) : ReadActionCodes.SKIP )
                        {
                        case READ:
                            // _i++ in the loop header advances once per hero. It selects that
                            // hero's list of item placeholders, which may be empty, so heroes
                            // without items consume nothing from the column.
                            _i = 0;
                            for ( CryptRaidOpponentData dataElement : this.opponents )
                                for ( Lineup dataElement_2 : dataElement.lineups )
                                    for ( HeroData dataElement_3 : dataElement_2.lineup )
                                        for ( EquippedItemData dataElement_4 : _HeroData_items_ValueUnpackListList.get( _i++ ) )
                                        {
                                            int enumIndex = CommonUtils.unpackInt( reader );
                                            // Item type is decoded from an ItemType ordinal, with
                                            // ItemType.DEFAULT for out-of-range values.
                                            dataElement_4.type = enumIndex >= 0 && enumIndex < ItemType.valuesCached().length ? ItemType.valuesCached()[enumIndex] : ItemType.DEFAULT;
                                        }
                            break;
                        case STOP:
                            return false;
                        }

                        switch ( reader.available() != 0 ? shouldReadNext( 16, reader ) : ReadActionCodes.SKIP )
                        {
                        case READ:
                            _i = 0;
                            for ( CryptRaidOpponentData dataElement : this.opponents )
                                for ( Lineup dataElement_2 : dataElement.lineups )
                                    for ( HeroData dataElement_3 : dataElement_2.lineup )
                                        for ( EquippedItemData dataElement_4 : _HeroData_items_ValueUnpackListList.get( _i++ ) )
                                            dataElement_4.stars = CommonUtils.unpackInt( reader );
                            break;
                        case STOP:
                            return false;
                        }

                        switch ( reader.available() != 0 ? shouldReadNext( 16, reader ) : ReadActionCodes.SKIP )
                        {
                        case READ:
                            _i = 0;
                            for ( CryptRaidOpponentData dataElement : this.opponents )
                                for ( Lineup dataElement_2 : dataElement.lineups )
                                    for ( HeroData dataElement_3 : dataElement_2.lineup )
                                        for ( EquippedItemData dataElement_4 : _HeroData_items_ValueUnpackListList.get( _i++ ) )
                                            dataElement_4.totalPoints = CommonUtils.unpackInt( reader );
                            break;
                        case STOP:
                            return false;
                        }

                        switch ( reader.available() != 0 ? shouldReadNext( 16, reader ) : ReadActionCodes.SKIP )
                        {
                        case READ:
                            _i = 0;
                            for ( CryptRaidOpponentData dataElement : this.opponents )
                                for ( Lineup dataElement_2 : dataElement.lineups )
                                    for ( HeroData dataElement_3 : dataElement_2.lineup )
                                        for ( EquippedItemData dataElement_4 : _HeroData_items_ValueUnpackListList.get( _i++ ) )
                                            dataElement_4.enchantMaterialPoints = CommonUtils.unpackInt( reader );
                            break;
                        case STOP:
                            return false;
                        }

                        // Closes the items value section before the maps are assembled. The merge
                        // below reads nothing from the stream.
                        reader.endNested();
                        _i = 0;
                        // Builds each hero's items EnumMap from the parallel key and value lists
                        // collected above, using the same per-hero index _i.
                        for ( CryptRaidOpponentData dataElement : this.opponents )
                            for ( Lineup dataElement_2 : dataElement.lineups )
                                for ( HeroData dataElement_3 : dataElement_2.lineup )
                                {
                                    java.util.List<HeroEquipSlot> _HeroData_items_KeyUnpackListListLocal = _HeroData_items_KeyUnpackListList.get( _i );
                                    java.util.List<EquippedItemData> _HeroData_items_ValueUnpackListListLocal = _HeroData_items_ValueUnpackListList.get( _i );
                                    int c = _HeroData_items_MapCount.get( _i );

                                    for ( int i = 0; i < c; ++i )
                                        dataElement_3.items.put( _HeroData_items_KeyUnpackListListLocal.get( i ), _HeroData_items_ValueUnpackListListLocal.get( i ) );

                                    ++_i;
                                }
                        break;
                    case STOP:
                        return false;
                    }

                    switch ( reader.available() != 0 ? shouldReadNext( 16, reader ) : ReadActionCodes.SKIP )
                    {
                    case READ:
                        // heroNum is one packed int per hero, in the same flattened order as the
                        // other hero columns.
                        for ( CryptRaidOpponentData dataElement : this.opponents )
                            for ( Lineup dataElement_2 : dataElement.lineups )
                                for ( HeroData dataElement_3 : dataElement_2.lineup )
                                    dataElement_3.heroNum = CommonUtils.unpackInt( reader );
                        break;
                    case STOP:
                        return false;
                    }

                    switch ( reader.available() != 0 ? shouldReadNext( 16, reader ) : ReadActionCodes.SKIP )
                    {
                    case READ:
                        // Decodes modePersistentData the same way as items. Counts and GameMode
                        // keys come first. The HeroBattleData values are then filled inside a
                        // nested section by one discarded ordinal column, then health, energy and
                        // the extra maps.
                        java.util.List<Integer> _HeroData_modePersistentData_MapCount = new java.util.ArrayList<Integer>();
                        for ( CryptRaidOpponentData dataElement : this.opponents )
                            for ( Lineup dataElement_2 : dataElement.lineups )
                                for ( HeroData dataElement_3 : dataElement_2.lineup )
                                {
                                    dataElement_3.modePersistentData = new java.util.EnumMap<GameMode, HeroBattleData>( GameMode.class );
                                    _HeroData_modePersistentData_MapCount.add( CommonUtils.unpackSize( reader ) );
                                }
                        java.util.List<java.util.List<GameMode>> _HeroData_modePersistentData_KeyUnpackListList = new java.util.ArrayList<java.util.List<GameMode>>();
                        int _i = 0;
                        for ( CryptRaidOpponentData dataElement : this.opponents )
                            for ( Lineup dataElement_2 : dataElement.lineups )
                                for ( HeroData dataElement_3 : dataElement_2.lineup )
                                {
                                    _HeroData_modePersistentData_KeyUnpackListList.add( new java.util.ArrayList<GameMode>() );

                                    for ( int c = _HeroData_modePersistentData_MapCount.get( _i ), i = 0; i < c; ++i )
                                    {
                                        int enumIndex = CommonUtils.unpackInt( reader );
                                        // Unknown game-mode indices decode to GameMode.CAMPAIGN.
                                        GameMode dataElement_4 = enumIndex >= 0 && enumIndex < GameMode.valuesCached().length ? GameMode.valuesCached()[enumIndex] : GameMode.CAMPAIGN;
                                        _HeroData_modePersistentData_KeyUnpackListList.get( _i ).add( dataElement_4 );
                                    }

                                    ++_i;
                                }
                        java.util.List<java.util.List<HeroBattleData>> _HeroData_modePersistentData_ValueUnpackListList = new java.util.ArrayList<java.util.List<HeroBattleData>>();
                        // Opens the battle-data value section, closed just before the
                        // modePersistentData maps are assembled.
                        reader.beginNested();
                        _i = 0;
                        for ( CryptRaidOpponentData dataElement : this.opponents )
                            for ( Lineup dataElement_2 : dataElement.lineups )
                                for ( HeroData dataElement_3 : dataElement_2.lineup )
                                {
                                    _HeroData_modePersistentData_ValueUnpackListList.add( new java.util.ArrayList<HeroBattleData>() );

                                    for ( int c = _HeroData_modePersistentData_MapCount.get( _i ), i = 0; i < c; ++i )
                                    {
                                        HeroBattleData dataElement_4 = new HeroBattleData();
                                        _HeroData_modePersistentData_ValueUnpackListList.get( _i ).add( dataElement_4 );
                                    }

                                    ++_i;
                                }
                        UnitType deprecatedPersistentType = UnitType.DEFAULT;

                        // Expects marker 32. writeData emits a bare 32 at this point with no
                        // ordinals after it.
                        switch ( reader.available() != 0 ? shouldReadNext( 32, reader ) : ReadActionCodes.SKIP )
                        {
                        case READ:
                            _i = 0;
                            for ( CryptRaidOpponentData dataElement : this.opponents )
                                for ( Lineup dataElement_2 : dataElement.lineups )
                                    for ( HeroData dataElement_3 : dataElement_2.lineup )
                                        for ( HeroBattleData dataElement_4 : _HeroData_modePersistentData_ValueUnpackListList.get( _i++ ) )
                                        {
                                            // One UnitType ordinal is read per battle-data entry
                                            // and then dropped. This keeps the health column that
                                            // follows aligned with its entries.
                                            int enumIndex = CommonUtils.unpackInt( reader );
                                            UnitType deprecatedType = enumIndex >= 0 && enumIndex < UnitType.valuesCached().length ? UnitType.valuesCached()[enumIndex] : UnitType.DEFAULT;
                                        }
                            break;
                        case STOP:
                            return false;
                        }

                        switch ( reader.available() != 0 ? shouldReadNext( 16, reader ) : ReadActionCodes.SKIP )
                        {
                        case READ:
                            _i = 0;
                            for ( CryptRaidOpponentData dataElement : this.opponents )
                                for ( Lineup dataElement_2 : dataElement.lineups )
                                    for ( HeroData dataElement_3 : dataElement_2.lineup )
                                        for ( HeroBattleData dataElement_4 : _HeroData_modePersistentData_ValueUnpackListList.get( _i++ ) )
                                            dataElement_4.health = CommonUtils.unpackInt( reader );
                            break;
                        case STOP:
                            return false;
                        }

                        switch ( reader.available() != 0 ? shouldReadNext( 16, reader ) : ReadActionCodes.SKIP )
                        {
                        case READ:
                            _i = 0;
                            for ( CryptRaidOpponentData dataElement : this.opponents )
                                for ( Lineup dataElement_2 : dataElement.lineups )
                                    for ( HeroData dataElement_3 : dataElement_2.lineup )
                                        for ( HeroBattleData dataElement_4 : _HeroData_modePersistentData_ValueUnpackListList.get( _i++ ) )
                                            dataElement_4.energy = CommonUtils.unpackInt( reader );
                            break;
                        case STOP:
                            return false;
                        }

                        switch ( reader.available() != 0 ? shouldReadNext( 16, reader ) : ReadActionCodes.SKIP )
                        {
                        case READ:
                            // Decodes the extra map inside each HeroBattleData. _i selects the
                            // hero's battle-data list, while _i2 counts individual battle-data
                            // entries across all heroes. For example, heroes holding 2 and 1
                            // entries give _i values 0 and 1 and _i2 values 0, 1 and 2.
                            java.util.List<Integer> _HeroBattleData_extra_MapCount = new java.util.ArrayList<Integer>();
                            _i = 0;
                            for ( CryptRaidOpponentData dataElement : this.opponents )
                                for ( Lineup dataElement_2 : dataElement.lineups )
                                    for ( HeroData dataElement_3 : dataElement_2.lineup )
                                        for ( HeroBattleData dataElement_4 : _HeroData_modePersistentData_ValueUnpackListList.get( _i++ ) )
                                        {
                                            // Each battle-data entry gets a fresh EnumMap, keyed
                                            // by HeroBattleDataExtraType with String values.
                                            dataElement_4.extra = new java.util.EnumMap<HeroBattleDataExtraType, String>( HeroBattleDataExtraType.class );
                                            _HeroBattleData_extra_MapCount.add( CommonUtils.unpackSize( reader ) );
                                        }
                            java.util.List<java.util.List<HeroBattleDataExtraType>> _HeroBattleData_extra_KeyUnpackListList = new java.util.ArrayList<java.util.List<HeroBattleDataExtraType>>();
                            int _i2 = 0;
                            _i = 0;
                            for ( CryptRaidOpponentData dataElement : this.opponents )
                                for ( Lineup dataElement_2 : dataElement.lineups )
                                    for ( HeroData dataElement_3 : dataElement_2.lineup )
                                        for ( HeroBattleData dataElement_4 : _HeroData_modePersistentData_ValueUnpackListList.get( _i++ ) )
                                        {
                                            _HeroBattleData_extra_KeyUnpackListList.add( new java.util.ArrayList<HeroBattleDataExtraType>() );

                                            for ( int c = _HeroBattleData_extra_MapCount.get( _i2 ), i = 0; i < c; ++i )
                                            {
                                                int enumIndex = CommonUtils.unpackInt( reader );
                                                // Unknown extra-type indices become
                                                // HeroBattleDataExtraType.DEFAULT.
                                                HeroBattleDataExtraType dataElement_5 = enumIndex >= 0 && enumIndex < HeroBattleDataExtraType.valuesCached().length ? HeroBattleDataExtraType.valuesCached()[enumIndex] : HeroBattleDataExtraType.DEFAULT;
                                                _HeroBattleData_extra_KeyUnpackListList.get( _i2 ).add( dataElement_5 );
                                            }

                                            ++_i2;
                                        }
                            java.util.List<java.util.List<String>> _HeroBattleData_extra_ValueUnpackListList = new java.util.ArrayList<java.util.List<String>>();
                            _i2 = 0;
                            _i = 0;
                            for ( CryptRaidOpponentData dataElement : this.opponents )
                                for ( Lineup dataElement_2 : dataElement.lineups )
                                    for ( HeroData dataElement_3 : dataElement_2.lineup )
                                        for ( HeroBattleData dataElement_4 : _HeroData_modePersistentData_ValueUnpackListList.get( _i++ ) )
                                        {
                                            _HeroBattleData_extra_ValueUnpackListList.add( new java.util.ArrayList<String>() );

                                            for ( int c = _HeroBattleData_extra_MapCount.get( _i2 ), i = 0; i < c; ++i )
                                            {
                                                // Values are packed strings, read after every
                                                // entry's keys, matching writeData, which writes all
                                                // extra keys before any extra string.
                                                String dataElement_5 = CommonUtils.unpackString( reader );
                                                _HeroBattleData_extra_ValueUnpackListList.get( _i2 ).add( dataElement_5 );
                                            }

                                            ++_i2;
                                        }
                            _i2 = 0; // reset
                            _i = 0; // reset
                            // Both counters restart so the merge revisits entries in the same
                            // order used when reading keys and values.
                            for ( CryptRaidOpponentData dataElement : this.opponents )
                                for ( Lineup dataElement_2 : dataElement.lineups )
                                    for ( HeroData dataElement_3 : dataElement_2.lineup )
                                        for ( HeroBattleData dataElement_4 : _HeroData_modePersistentData_ValueUnpackListList.get( _i++ ) )
                                        {
                                            java.util.List<HeroBattleDataExtraType> _HeroBattleData_extra_KeyUnpackListListLocal = _HeroBattleData_extra_KeyUnpackListList.get( _i2 );
                                            java.util.List<String> _HeroBattleData_extra_ValueUnpackListListLocal = _HeroBattleData_extra_ValueUnpackListList.get( _i2 );
                                            int c = _HeroBattleData_extra_MapCount.get( _i2 );

                                            for ( int i = 0; i < c; ++i )
                                                dataElement_4.extra.put( _HeroBattleData_extra_KeyUnpackListListLocal.get( i ), _HeroBattleData_extra_ValueUnpackListListLocal.get( i ) );

                                            ++_i2;
                                        }
                            break;
                        case STOP:
                            return false;
                        }

                        // Closes the battle-data section before the maps are assembled from the
                        // collected lists.
                        reader.endNested();
                        _i = 0;
                        for ( CryptRaidOpponentData dataElement : this.opponents )
                            for ( Lineup dataElement_2 : dataElement.lineups )
                                for ( HeroData dataElement_3 : dataElement_2.lineup )
                                {
                                    java.util.List<GameMode> _HeroData_modePersistentData_KeyUnpackListListLocal = _HeroData_modePersistentData_KeyUnpackListList.get( _i );
                                    java.util.List<HeroBattleData> _HeroData_modePersistentData_ValueUnpackListListLocal = _HeroData_modePersistentData_ValueUnpackListList.get( _i );
                                    int c = _HeroData_modePersistentData_MapCount.get( _i );

                                    // Pairs the i-th GameMode key with the i-th HeroBattleData for
                                    // this hero. A repeated key leaves only the last entry.
                                    for ( int i = 0; i < c; ++i )
                                        dataElement_3.modePersistentData.put( _HeroData_modePersistentData_KeyUnpackListListLocal.get( i ), _HeroData_modePersistentData_ValueUnpackListListLocal.get( i ) );

                                    ++_i;
                                }
                        break;
                    case STOP:
                        return false;
                    }

                    switch ( reader.available() != 0 ? shouldReadNext( 16, reader ) : ReadActionCodes.SKIP )
                    {
                    case READ:
                        for ( CryptRaidOpponentData dataElement : this.opponents )
                            for ( Lineup dataElement_2 : dataElement.lineups )
                                for ( HeroData dataElement_3 : dataElement_2.lineup )
                                    dataElement_3.isMercenary = CommonUtils.unpackBoolean( reader );
                        // isMercenary and isLegendary are one packed boolean per hero.
                        break;
                    case STOP:
                        return false;
                    }

                    switch ( reader.available() != 0 ? shouldReadNext( 16, reader ) : ReadActionCodes.SKIP )
                    {
                    case READ:
                        for ( CryptRaidOpponentData dataElement : this.opponents )
                            for ( Lineup dataElement_2 : dataElement.lineups )
                                for ( HeroData dataElement_3 : dataElement_2.lineup )
                                    dataElement_3.isLegendary = CommonUtils.unpackBoolean( reader );
                        break;
                    case STOP:
                        return false;
                    }

                    switch ( reader.available() != 0 ? shouldReadNext( 16, reader ) : ReadActionCodes.SKIP )
                    {
                    case READ:
                        for ( CryptRaidOpponentData dataElement : this.opponents )
                            for ( Lineup dataElement_2 : dataElement.lineups )
                                for ( HeroData dataElement_3 : dataElement_2.lineup )
                                {
                                    int enumIndex = CommonUtils.unpackInt( reader );
                                    // The skin is decoded with ItemType, the same enum used for
                                    // equipped item types, falling back to ItemType.DEFAULT.
                                    dataElement_3.skin = enumIndex >= 0 && enumIndex < ItemType.valuesCached().length ? ItemType.valuesCached()[enumIndex] : ItemType.DEFAULT;
                                }
                        break;
                    case STOP:
                        return false;
                    }

                    switch ( reader.available() != 0 ? shouldReadNext( 16, reader ) : ReadActionCodes.SKIP )
                    {
                    case READ:
                        // Decodes the runes maps. Counts and RuneEquipSlot keys come first. The
                        // RuneData values are then filled inside a nested section: iD, type, slot,
                        // rarity, heroRestriction, level, stars, the bonuses maps and
                        // fusionPoints.
                        java.util.List<Integer> _HeroData_runes_MapCount = new java.util.ArrayList<Integer>();
                        for ( CryptRaidOpponentData dataElement : this.opponents )
                            for ( Lineup dataElement_2 : dataElement.lineups )
                                for ( HeroData dataElement_3 : dataElement_2.lineup )
                                {
                                    dataElement_3.runes = new java.util.EnumMap<RuneEquipSlot, RuneData>( RuneEquipSlot.class );
                                    _HeroData_runes_MapCount.add( CommonUtils.unpackSize( reader ) );
                                }
                        java.util.List<java.util.List<RuneEquipSlot>> _HeroData_runes_KeyUnpackListList = new java.util.ArrayList<java.util.List<RuneEquipSlot>>();
                        int _i = 0;
                        for ( CryptRaidOpponentData dataElement : this.opponents )
                            for ( Lineup dataElement_2 : dataElement.lineups )
                                for ( HeroData dataElement_3 : dataElement_2.lineup )
                                {
                                    _HeroData_runes_KeyUnpackListList.add( new java.util.ArrayList<RuneEquipSlot>() );

                                    for ( int c = _HeroData_runes_MapCount.get( _i ), i = 0; i < c; ++i )
                                    {
                                        int enumIndex = CommonUtils.unpackInt( reader );
                                        RuneEquipSlot dataElement_4 = enumIndex >= 0 && enumIndex < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[enumIndex] : RuneEquipSlot.DEFAULT;
                                        _HeroData_runes_KeyUnpackListList.get( _i ).add( dataElement_4 );
                                    }

                                    ++_i;
                                }
                        java.util.List<java.util.List<RuneData>> _HeroData_runes_ValueUnpackListList = new java.util.ArrayList<java.util.List<RuneData>>();
                        // Opens the rune value section, closed after the fusionPoints column.
                        reader.beginNested();
                        _i = 0;
                        for ( CryptRaidOpponentData dataElement : this.opponents )
                            for ( Lineup dataElement_2 : dataElement.lineups )
                                for ( HeroData dataElement_3 : dataElement_2.lineup )
                                {
                                    _HeroData_runes_ValueUnpackListList.add( new java.util.ArrayList<RuneData>() );

                                    for ( int c = _HeroData_runes_MapCount.get( _i ), i = 0; i < c; ++i )
                                    {
                                        RuneData dataElement_4 = new RuneData();
                                        _HeroData_runes_ValueUnpackListList.get( _i ).add( dataElement_4 );
                                    }

                                    ++_i;
                                }

                        switch ( reader.available() != 0 ? shouldReadNext( 16, reader ) : ReadActionCodes.SKIP )
                        {
                        case READ:
                            _i = 0;
                            for ( CryptRaidOpponentData dataElement : this.opponents )
                                for ( Lineup dataElement_2 : dataElement.lineups )
                                    for ( HeroData dataElement_3 : dataElement_2.lineup )
                                        for ( RuneData dataElement_4 : _HeroData_runes_ValueUnpackListList.get( _i++ ) )
                                            dataElement_4.iD = CommonUtils.unpackLong( reader );
                            break;
                        case STOP:
                            return false;
                        }

                        switch ( reader.available() != 0 ? shouldReadNext( 16, reader ) : ReadActionCodes.SKIP )
                        {
                        case READ:
                            _i = 0;
                            for ( CryptRaidOpponentData dataElement : this.opponents )
                                for ( Lineup dataElement_2 : dataElement.lineups )
                                    for ( HeroData dataElement_3 : dataElement_2.lineup )
                                        for ( RuneData dataElement_4 : _HeroData_runes_ValueUnpackListList.get( _i++ ) )
                                        {
                                            int enumIndex = CommonUtils.unpackInt( reader );
                                            // A rune's type is a RuneSetType ordinal. Its slot,
                                            // rarity and heroRestriction below use RuneEquipSlot,
                                            // Rarity and UnitType respectively, each falling back
                                            // to its DEFAULT constant.
                                            dataElement_4.type = enumIndex >= 0 && enumIndex < RuneSetType.valuesCached().length ? RuneSetType.valuesCached()[enumIndex] : RuneSetType.DEFAULT;
                                        }
                            break;
                        case STOP:
                            return false;
                        }

                        switch ( reader.available() != 0 ? shouldReadNext( 16, reader ) : ReadActionCodes.SKIP )
                        {
                        case READ:
                            _i = 0;
                            for ( CryptRaidOpponentData dataElement : this.opponents )
                                for ( Lineup dataElement_2 : dataElement.lineups )
                                    for ( HeroData dataElement_3 : dataElement_2.lineup )
                                        for ( RuneData dataElement_4 : _HeroData_runes_ValueUnpackListList.get( _i++ ) )
                                        {
                                            int enumIndex = CommonUtils.unpackInt( reader );
                                            dataElement_4.slot = enumIndex >= 0 && enumIndex < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[enumIndex] : RuneEquipSlot.DEFAULT;
                                        }
                            break;
                        case STOP:
                            return false;
                        }

                        switch ( reader.available() != 0 ? shouldReadNext( 16, reader ) : ReadActionCodes.SKIP )
                        {
                        case READ:
                            _i = 0;
                            for ( CryptRaidOpponentData dataElement : this.opponents )
                                for ( Lineup dataElement_2 : dataElement.lineups )
                                    for ( HeroData dataElement_3 : dataElement_2.lineup )
                                        for ( RuneData dataElement_4 : _HeroData_runes_ValueUnpackListList.get( _i++ ) )
                                        {
                                            int enumIndex = CommonUtils.unpackInt( reader );
                                            dataElement_4.rarity = enumIndex >= 0 && enumIndex < Rarity.valuesCached().length ? Rarity.valuesCached()[enumIndex] : Rarity.DEFAULT;
                                        }
                            break;
                        case STOP:
                            return false;
                        }

                        switch ( reader.available() != 0 ? shouldReadNext( 16, reader ) : ReadActionCodes.SKIP )
                        {
                        case READ:
                            _i = 0;
                            for ( CryptRaidOpponentData dataElement : this.opponents )
                                for ( Lineup dataElement_2 : dataElement.lineups )
                                    for ( HeroData dataElement_3 : dataElement_2.lineup )
                                        for ( RuneData dataElement_4 : _HeroData_runes_ValueUnpackListList.get( _i++ ) )
                                        {
                                            int enumIndex = CommonUtils.unpackInt( reader );
                                            dataElement_4.heroRestriction = enumIndex >= 0 && enumIndex < UnitType.valuesCached().length ? UnitType.valuesCached()[enumIndex] : UnitType.DEFAULT;
                                        }
                            break;
                        case STOP:
                            return false;
                        }

                        switch ( reader.available() != 0 ? shouldReadNext( 16, reader ) : ReadActionCodes.SKIP )
                        {
                        case READ:
                            _i = 0;
                            for ( CryptRaidOpponentData dataElement : this.opponents )
                                for ( Lineup dataElement_2 : dataElement.lineups )
                                    for ( HeroData dataElement_3 : dataElement_2.lineup )
                                        for ( RuneData dataElement_4 : _HeroData_runes_ValueUnpackListList.get( _i++ ) )
                                            dataElement_4.level = CommonUtils.unpackInt( reader );
                            break;
                        case STOP:
                            return false;
                        }

                        switch ( reader.available() != 0 ? shouldReadNext( 16, reader ) : ReadActionCodes.SKIP )
                        {
                        case READ:
                            _i = 0;
                            for ( CryptRaidOpponentData dataElement : this.opponents )
                                for ( Lineup dataElement_2 : dataElement.lineups )
                                    for ( HeroData dataElement_3 : dataElement_2.lineup )
                                        for ( RuneData dataElement_4 : _HeroData_runes_ValueUnpackListList.get( _i++ ) )
                                            dataElement_4.stars = CommonUtils.unpackInt( reader );
                            break;
                        case STOP:
                            return false;
                        }

                        switch ( reader.available() != 0 ? shouldReadNext( 16, reader ) : ReadActionCodes.SKIP )
                        {
                        case READ:
                            // Decodes the bonuses map of each rune. These maps are HashMaps keyed
                            // by String, not EnumMaps. _i counts heroes here and _i2 counts runes
                            // across all heroes.
                            java.util.List<Integer> _RuneData_bonuses_MapCount = new java.util.ArrayList<Integer>();
                            _i = 0;
                            for ( CryptRaidOpponentData dataElement : this.opponents )
                                for ( Lineup dataElement_2 : dataElement.lineups )
                                    for ( HeroData dataElement_3 : dataElement_2.lineup )
                                        for ( RuneData dataElement_4 : _HeroData_runes_ValueUnpackListList.get( _i++ ) )
                                        {
                                            // Starts each rune with an empty HashMap of initial
                                            // capacity 0. Any bonuses it held before are dropped.
                                            dataElement_4.bonuses = new java.util.HashMap<String, RuneBonusData>( 0 );
                                            _RuneData_bonuses_MapCount.add( CommonUtils.unpackSize( reader ) );
                                        }
                            java.util.List<java.util.List<String>> _RuneData_bonuses_KeyUnpackListList = new java.util.ArrayList<java.util.List<String>>();
                            int _i2 = 0;
                            _i = 0;
                            for ( CryptRaidOpponentData dataElement : this.opponents )
                                for ( Lineup dataElement_2 : dataElement.lineups )
                                    for ( HeroData dataElement_3 : dataElement_2.lineup )
                                        for ( RuneData dataElement_4 : _HeroData_runes_ValueUnpackListList.get( _i++ ) )
                                        {
                                            _RuneData_bonuses_KeyUnpackListList.add( new java.util.ArrayList<String>() );

                                            for ( int c = _RuneData_bonuses_MapCount.get( _i2 ), i = 0; i < c; ++i )
                                            {
                                                // Bonus keys are packed strings. A duplicate key
                                                // within one rune keeps only the last bonus in the
                                                // merge.
                                                String dataElement_5 = CommonUtils.unpackString( reader );
                                                _RuneData_bonuses_KeyUnpackListList.get( _i2 ).add( dataElement_5 );
                                            }

                                            ++_i2;
                                        }
                            java.util.List<java.util.List<RuneBonusData>> _RuneData_bonuses_ValueUnpackListList = new java.util.ArrayList<java.util.List<RuneBonusData>>();
                            // Opens the bonus value section, closed after the subLevel column and
                            // before the bonus maps are assembled.
                            reader.beginNested();
                            _i2 = 0;
                            _i = 0;
                            for ( CryptRaidOpponentData dataElement : this.opponents )
                                for ( Lineup dataElement_2 : dataElement.lineups )
                                    for ( HeroData dataElement_3 : dataElement_2.lineup )
                                        for ( RuneData dataElement_4 : _HeroData_runes_ValueUnpackListList.get( _i++ ) )
                                        {
                                            _RuneData_bonuses_ValueUnpackListList.add( new java.util.ArrayList<RuneBonusData>() );

                                            for ( int c = _RuneData_bonuses_MapCount.get( _i2 ), i = 0; i < c; ++i )
                                            {
                                                RuneBonusData dataElement_5 = new RuneBonusData();
                                                _RuneData_bonuses_ValueUnpackListList.get( _i2 ).add( dataElement_5 );
                                            }

                                            ++_i2;
                                        }

                            switch ( reader.available() != 0 ? shouldReadNext( 16, reader ) : ReadActionCodes.SKIP )
                            {
                            case READ:
                                // The roles swap here: _i2 walks the per-hero rune lists and _i
                                // walks the per-rune bonus lists. Each RuneBonusData is visited
                                // once, in hero, rune, bonus order.
                                _i2 = 0;
                                _i = 0;
                                for ( CryptRaidOpponentData dataElement : this.opponents )
                                    for ( Lineup dataElement_2 : dataElement.lineups )
                                        for ( HeroData dataElement_3 : dataElement_2.lineup )
                                            for ( RuneData dataElement_4 : _HeroData_runes_ValueUnpackListList.get( _i2++ ) )
                                                for ( RuneBonusData dataElement_5 : _RuneData_bonuses_ValueUnpackListList.get( _i++ ) )
                                                    dataElement_5.statType = CommonUtils.unpackString( reader );
                                break;
                            case STOP:
                                return false;
                            }

                            switch ( reader.available() != 0 ? shouldReadNext( 16, reader ) : ReadActionCodes.SKIP )
                            {
                            case READ:
                                _i2 = 0;
                                _i = 0;
                                for ( CryptRaidOpponentData dataElement : this.opponents )
                                    for ( Lineup dataElement_2 : dataElement.lineups )
                                        for ( HeroData dataElement_3 : dataElement_2.lineup )
                                            for ( RuneData dataElement_4 : _HeroData_runes_ValueUnpackListList.get( _i2++ ) )
                                                for ( RuneBonusData dataElement_5 : _RuneData_bonuses_ValueUnpackListList.get( _i++ ) )
                                                {
                                                    int enumIndex = CommonUtils.unpackInt( reader );
                                                    dataElement_5.bonusType = enumIndex >= 0 && enumIndex < RuneBonusType.valuesCached().length ? RuneBonusType.valuesCached()[enumIndex] : RuneBonusType.DEFAULT;
                                                }
                                break;
                            case STOP:
                                return false;
                            }

                            switch ( reader.available() != 0 ? shouldReadNext( 16, reader ) : ReadActionCodes.SKIP )
                            {
                            case READ:
                                _i2 = 0;
                                _i = 0;
                                for ( CryptRaidOpponentData dataElement : this.opponents )
                                    for ( Lineup dataElement_2 : dataElement.lineups )
                                        for ( HeroData dataElement_3 : dataElement_2.lineup )
                                            for ( RuneData dataElement_4 : _HeroData_runes_ValueUnpackListList.get( _i2++ ) )
                                                for ( RuneBonusData dataElement_5 : _RuneData_bonuses_ValueUnpackListList.get( _i++ ) )
                                                    dataElement_5.subLevel = CommonUtils.unpackInt( reader );
                                break;
                            case STOP:
                                return false;
                            }

                            // Closes the bonus section before assembly. The merge below reads
                            // nothing from the stream.
                            reader.endNested();
                            _i2 = 0;
                            _i = 0;
                            // _i2 selects each hero's rune list and _i indexes the per-rune key,
                            // value and count lists. Both restart at zero so the pairing repeats
                            // the order in which the bonuses were read.
                            for ( CryptRaidOpponentData dataElement : this.opponents )
                                for ( Lineup dataElement_2 : dataElement.lineups )
                                    for ( HeroData dataElement_3 : dataElement_2.lineup )
                                        for ( RuneData dataElement_4 : _HeroData_runes_ValueUnpackListList.get( _i2++ ) )
                                        {
                                            java.util.List<String> _RuneData_bonuses_KeyUnpackListListLocal = _RuneData_bonuses_KeyUnpackListList.get( _i );
                                            java.util.List<RuneBonusData> _RuneData_bonuses_ValueUnpackListListLocal = _RuneData_bonuses_ValueUnpackListList.get( _i );
                                            int c = _RuneData_bonuses_MapCount.get( _i );

                                            for ( int i = 0; i < c; ++i )
                                                dataElement_4.bonuses.put( _RuneData_bonuses_KeyUnpackListListLocal.get( i ), _RuneData_bonuses_ValueUnpackListListLocal.get( i ) );

                                            ++_i;
                                        }
                            break;
                        case STOP:
                            return false;
                        }

                        switch ( reader.available() != 0 ? shouldReadNext( 16, reader ) : ReadActionCodes.SKIP )
                        {
                        case READ:
                            _i = 0;
                            for ( CryptRaidOpponentData dataElement : this.opponents )
                                for ( Lineup dataElement_2 : dataElement.lineups )
                                    for ( HeroData dataElement_3 : dataElement_2.lineup )
                                        for ( RuneData dataElement_4 : _HeroData_runes_ValueUnpackListList.get( _i++ ) )
                                            dataElement_4.fusionPoints = CommonUtils.unpackInt( reader );
                            break;
                        case STOP:
                            return false;
                        }

                        // Closes the rune value section, after which each hero's runes EnumMap is
                        // built from its slot keys and RuneData values.
                        reader.endNested();
                        _i = 0;
                        for ( CryptRaidOpponentData dataElement : this.opponents )
                            for ( Lineup dataElement_2 : dataElement.lineups )
                                for ( HeroData dataElement_3 : dataElement_2.lineup )
                                {
                                    java.util.List<RuneEquipSlot> _HeroData_runes_KeyUnpackListListLocal = _HeroData_runes_KeyUnpackListList.get( _i );
                                    java.util.List<RuneData> _HeroData_runes_ValueUnpackListListLocal = _HeroData_runes_ValueUnpackListList.get( _i );
                                    int c = _HeroData_runes_MapCount.get( _i );

                                    for ( int i = 0; i < c; ++i )
                                        dataElement_3.runes.put( _HeroData_runes_KeyUnpackListListLocal.get( i ), _HeroData_runes_ValueUnpackListListLocal.get( i ) );

                                    ++_i;
                                }
                        break;
                    case STOP:
                        return false;
                    }

                    // Closes the hero-list section opened when lineup sizes were read.
                    reader.endNested();
                    break;
                case STOP:
                    return false;
                }

                // Closes the lineups section.
                reader.endNested();
                break;
            case STOP:
                return false;
            }

            // Closes the opponents section that was opened right after its start marker.
            reader.endNested();
            break;
        case STOP:
            return false;
        }

        // Reached after a full read and also when the opponents field was skipped, so skipping is
        // not treated as failure.
        return true;
    }

    /**
     * Reads the members section: a count, then six columns across all members (userID,
     * whiteSkulls, goldSkulls, enemyPowerDefeated, attacksDone, leftGuild), all within one nested
     * section. Returns false on STOP and true otherwise.
     */
    protected boolean innerReadFieldMembers( PacketReader reader )
        throws java.io.IOException
    {
        switch ( reader.available() != 0 ? shouldReadNext( 16, reader ) : ReadActionCodes.SKIP )
        {
        case READ:
            reader.beginNested();
            java.util.List<CryptRaidMemberData> tempList_4;
            int size;

            size = CommonUtils.unpackSize( reader );

            tempList_4 = new java.util.ArrayList<CryptRaidMemberData>( size );
            // The new list replaces this.members before any member data is read, so a STOP later
            // leaves placeholder members in it.
            this.members = tempList_4;

            for ( int i = 0; i < size; ++i )
            {
                CryptRaidMemberData entry_3 = new CryptRaidMemberData();
                tempList_4.add( entry_3 );
            }

            switch ( reader.available() != 0 ? shouldReadNext( 16, reader ) : ReadActionCodes.SKIP )
            {
            case READ:
                for ( CryptRaidMemberData dataElement_8 : this.members )
                    dataElement_8.userID = CommonUtils.unpackLong( reader );
                break;
            case STOP:
                return false;
            }

            switch ( reader.available() != 0 ? shouldReadNext( 16, reader ) : ReadActionCodes.SKIP )
            {
            case READ:
                for ( CryptRaidMemberData dataElement_8 : this.members )
                    dataElement_8.whiteSkulls = CommonUtils.unpackInt( reader );
                break;
            case STOP:
                return false;
            }

            switch ( reader.available() != 0 ? shouldReadNext( 16, reader ) : ReadActionCodes.SKIP )
            {
            case READ:
                for ( CryptRaidMemberData dataElement_8 : this.members )
                    dataElement_8.goldSkulls = CommonUtils.unpackInt( reader );
                break;
            case STOP:
                return false;
            }

            switch ( reader.available() != 0 ? shouldReadNext( 16, reader ) : ReadActionCodes.SKIP )
            {
            case READ:
                for ( CryptRaidMemberData dataElement_8 : this.members )
                    dataElement_8.enemyPowerDefeated = CommonUtils.unpackInt( reader );
                break;
            case STOP:
                return false;
            }

            switch ( reader.available() != 0 ? shouldReadNext( 16, reader ) : ReadActionCodes.SKIP )
            {
            case READ:
                for ( CryptRaidMemberData dataElement_8 : this.members )
                    dataElement_8.attacksDone = CommonUtils.unpackInt( reader );
                break;
            case STOP:
                return false;
            }

            switch ( reader.available() != 0 ? shouldReadNext( 16, reader ) : ReadActionCodes.SKIP )
            {
            case READ:
                for ( CryptRaidMemberData dataElement_8 : this.members )
                    dataElement_8.leftGuild = CommonUtils.unpackBoolean( reader );
                break;
            case STOP:
                return false;
            }

            reader.endNested();
            break;
        case STOP:
            return false;
        }

        return true;
    }

    /**
     * Reads the log section: a count, then per-entry columns. These are result, memberIndex, time,
     * attackNum, a nested attackers subtree, defenderIndex, lineupIndex, defenderHealth and
     * powerDefeated. Returns false on STOP and true otherwise.
     */
    protected boolean innerReadFieldLog( PacketReader reader )
        throws java.io.IOException
    {
        switch ( reader.available() != 0 ? shouldReadNext( 16, reader ) : ReadActionCodes.SKIP )
        {
        case READ:
            reader.beginNested();
            java.util.List<CryptLogExtra> tempList_9;
            int size;

            size = CommonUtils.unpackSize( reader );

            tempList_9 = new java.util.ArrayList<CryptLogExtra>( size );
            this.log = tempList_9;

            for ( int i = 0; i < size; ++i )
            {
                CryptLogExtra entry_8 = new CryptLogExtra();
                tempList_9.add( entry_8 );
            }

            switch ( reader.available() != 0 ? shouldReadNext( 16, reader ) : ReadActionCodes.SKIP )
            {
            case READ:
                for ( CryptLogExtra dataElement_11 : this.log )
                {
                    int enumIndex = CommonUtils.unpackInt( reader );
                    // Out-of-range result indices decode to CryptAttackResult.FAILED.
                    dataElement_11.result = enumIndex >= 0 && enumIndex < CryptAttackResult.valuesCached().length ? CryptAttackResult.valuesCached()[enumIndex] : CryptAttackResult.FAILED;
                }
                break;
            case STOP:
                return false;
            }

            switch ( reader.available() != 0 ? shouldReadNext( 16, reader ) : ReadActionCodes.SKIP )
            {
            case READ:
                for ( CryptLogExtra dataElement_11 : this.log )
                    dataElement_11.memberIndex = CommonUtils.unpackInt( reader );
                break;
            case STOP:
                return false;
            }

            switch ( reader.available() != 0 ? shouldReadNext( 16, reader ) : ReadActionCodes.SKIP )
            {
            case READ:
                for ( CryptLogExtra dataElement_11 : this.log )
                    dataElement_11.time = CommonUtils.unpackLong( reader );
                // time is a packed long per entry, unlike the int columns around it.
                break;
            case STOP:
                return false;
            }

            switch ( reader.available() != 0 ? shouldReadNext( 16, reader ) : ReadActionCodes.SKIP )
            {
            case READ:
                for ( CryptLogExtra dataElement_11 : this.log )
                    dataElement_11.attackNum = CommonUtils.unpackInt( reader );
                break;
            case STOP:
                return false;
            }

            switch ( reader.available() != 0 ? shouldReadNext( 16, reader ) : ReadActionCodes.SKIP )
            {
            case READ:
                // Opens the attackers section. Every log entry's attacker count is read first,
                // then six HeroSummary columns across all attackers of all entries.
                reader.beginNested();
                for ( CryptLogExtra dataElement_11 : this.log )
                {
                    size = CommonUtils.unpackSize( reader );

                    java.util.List<HeroSummary> tempList_12 = new java.util.ArrayList<HeroSummary>( size );
                    dataElement_11.attackers = tempList_12;

                    for ( int i = 0; i < size; ++i )
                    {
                        HeroSummary entry_10 = new HeroSummary();
                        tempList_12.add( entry_10 );
                    }
                }

                switch ( reader.available() != 0 ? shouldReadNext( 16, reader ) : ReadActionCodes.SKIP )
                {
                case READ:
                    for ( CryptLogExtra dataElement_11 : this.log )
                        for ( HeroSummary dataElement_12 : dataElement_11.attackers )
                        {
                            int enumIndex = CommonUtils.unpackInt( reader );
                            // Attacker type, rarity and skin use ordinal decoding with UnitType,
                            // Rarity and ItemType defaults. level and stars are ints and
                            // isLegendary is a boolean.
                            dataElement_12.type = enumIndex >= 0 && enumIndex < UnitType.valuesCached().length ? UnitType.valuesCached()[enumIndex] : UnitType.DEFAULT;
                        }
                    break;
                case STOP:
                    return false;
                }

                switch ( reader.available() != 0 ? shouldReadNext( 16, reader ) : ReadActionCodes.SKIP )
                {
                case READ:
                    for ( CryptLogExtra dataElement_11 : this.log )
                        for ( HeroSummary dataElement_12 : dataElement_11.attackers )
                        {
                            int enumIndex = CommonUtils.unpackInt( reader );
                            dataElement_12.rarity = enumIndex >= 0 && enumIndex < Rarity.valuesCached().length ? Rarity.valuesCached()[enumIndex] : Rarity.DEFAULT;
                        }
                    break;
                case STOP:
                    return false;
                }

                switch ( reader.available() != 0 ? shouldReadNext( 16, reader ) : ReadActionCodes.SKIP )
                {
                case READ:
                    for ( CryptLogExtra dataElement_11 : this.log )
                        for ( HeroSummary dataElement_12 : dataElement_11.attackers )
                            dataElement_12.level = CommonUtils.unpackInt( reader );
                    break;
                case STOP:
                    return false;
                }

                switch ( reader.available() != 0 ? shouldReadNext( 16, reader ) : ReadActionCodes.SKIP )
                {
                case READ:
                    for ( CryptLogExtra dataElement_11 : this.log )
                        for ( HeroSummary dataElement_12 : dataElement_11.attackers )
                            dataElement_12.stars = CommonUtils.unpackInt( reader );
                    break;
                case STOP:
                    return false;
                }

                switch ( reader.available() != 0 ? shouldReadNext( 16, reader ) : ReadActionCodes.SKIP )
                {
                case READ:
                    for ( CryptLogExtra dataElement_11 : this.log )
                        for ( HeroSummary dataElement_12 : dataElement_11.attackers )
                            dataElement_12.isLegendary = CommonUtils.unpackBoolean( reader );
                    break;
                case STOP:
                    return false;
                }

                switch ( reader.available() != 0 ? shouldReadNext( 16, reader ) : ReadActionCodes.SKIP )
                {
                case READ:
                    for ( CryptLogExtra dataElement_11 : this.log )
                        for ( HeroSummary dataElement_12 : dataElement_11.attackers )
                        {
                            int enumIndex = CommonUtils.unpackInt( reader );
                            dataElement_12.skin = enumIndex >= 0 && enumIndex < ItemType.valuesCached().length ? ItemType.valuesCached()[enumIndex] : ItemType.DEFAULT;
                        }
                    break;
                case STOP:
                    return false;
                }

                // Closes the attackers section before the remaining log columns.
                reader.endNested();
                break;
            case STOP:
                return false;
            }

            switch ( reader.available() != 0 ? shouldReadNext( 16, reader ) : ReadActionCodes.SKIP )
            {
            case READ:
                for ( CryptLogExtra dataElement_11 : this.log )
                    dataElement_11.defenderIndex = CommonUtils.unpackInt( reader );
                break;
            case STOP:
                return false;
            }

            switch ( reader.available() != 0 ? shouldReadNext( 16, reader ) : ReadActionCodes.SKIP )
            {
            case READ:
                for ( CryptLogExtra dataElement_11 : this.log )
                    dataElement_11.lineupIndex = CommonUtils.unpackInt( reader );
                break;
            case STOP:
                return false;
            }

            switch ( reader.available() != 0 ? shouldReadNext( 16, reader ) : ReadActionCodes.SKIP )
            {
            case READ:
                // defenderHealth is not columnar. Each entry's count is followed directly by that
                // entry's values, so entries with counts 2 and 0 consume three ints, then two
                // ints, then one int.
                for ( CryptLogExtra dataElement_13 : this.log )
                {
                    size = CommonUtils.unpackSize( reader );

                    java.util.List<Integer> tempList_14 = new java.util.ArrayList<Integer>( size );
                    dataElement_13.defenderHealth = tempList_14;

                    for ( int i = 0; i < size; ++i )
                    {
                        Integer entry_13 = CommonUtils.unpackInt( reader );
                        tempList_14.add( entry_13 );
                    }
                }
                break;
            case STOP:
                return false;
            }

            switch ( reader.available() != 0 ? shouldReadNext( 16, reader ) : ReadActionCodes.SKIP )
            {
            case READ:
                for ( CryptLogExtra dataElement_11 : this.log )
                    dataElement_11.powerDefeated = CommonUtils.unpackInt( reader );
                break;
            case STOP:
                return false;
            }

            // Closes the log section opened after its count marker.
            reader.endNested();
            break;
        case STOP:
            return false;
        }

        return true;
    }

    /**
     * Reads the V1 layout, in which each field is preceded by a packed 42 marker and the fields
     * form a nested if chain. A missing marker, a value other than 42, or the end of input stops
     * the chain, and every later field keeps its current value. ensureMarker true skips reading
     * the first marker. Opponent, member and log entries read themselves through their own
     * innerReadV1 with ensureMarker false.
     */
    public void innerReadV1( PacketReader reader, boolean ensureMarker )
        throws java.io.IOException
    {

        // field 'opponents'
        if ( ensureMarker || reader.available() != 0 && CommonUtils.unpackInt( reader ) == 42 )
        {
            java.util.List<CryptRaidOpponentData> tempList;
            int size;

            // Sizes in V1 come from unpackInt rather than unpackSize. A negative value makes the
            // ArrayList constructor throw IllegalArgumentException.
            size = CommonUtils.unpackInt( reader );

            tempList = new java.util.ArrayList<CryptRaidOpponentData>( size );
            this.opponents = tempList;

            for ( int i = 0; i < size; ++i )
            {
                CryptRaidOpponentData entry = new CryptRaidOpponentData();
                // Each opponent is read whole before the next one starts, unlike the column
                // layout, where fields are spread across all opponents.
                entry.innerReadV1( reader, false );

                tempList.add( entry );
            }

            // field 'members'
            if ( reader.available() != 0 && CommonUtils.unpackInt( reader ) == 42 )
            {
                // Reached only after a 42 marker for members. A different integer is consumed by
                // the check, and reading then stops with members and all later fields untouched.
                size = CommonUtils.unpackInt( reader );

                java.util.List<CryptRaidMemberData> tempList_15 = new java.util.ArrayList<CryptRaidMemberData>( size );
                this.members = tempList_15;

                for ( int i = 0; i < size; ++i )
                {
                    CryptRaidMemberData entry_14 = new CryptRaidMemberData();
                    entry_14.innerReadV1( reader, false );

                    tempList_15.add( entry_14 );
                }

                // field 'difficulty'
                if ( reader.available() != 0 && CommonUtils.unpackInt( reader ) == 42 )
                {
                    // difficulty, ended, the dropped integer and startTime each need their own
                    // preceding 42 before they are read.
                    this.difficulty = CommonUtils.unpackInt( reader );

                    // field 'ended'
                    if ( reader.available() != 0 && CommonUtils.unpackInt( reader ) == 42 )
                    {
                        this.ended = CommonUtils.unpackBoolean( reader );

                        // field 'deprecatedEventId'
                        if ( reader.available() != 0 && CommonUtils.unpackInt( reader ) == 42 )
                        {
                            // Read and dropped to step over the value that writeDataV1 fills with
                            // zero.
                            java.lang.Integer deprecatedEventId = CommonUtils.unpackInt( reader );

                            // field 'startTime'
                            if ( reader.available() != 0 && CommonUtils.unpackInt( reader ) == 42 )
                            {
                                this.startTime = new java.util.Date( CommonUtils.unpackLong( reader ) );

                                // field 'log'
                                if ( reader.available() != 0 && CommonUtils.unpackInt( reader ) == 42 )
                                {
                                    // The log is the innermost step. It is reached only when every
                                    // earlier marker matched.
                                    size = CommonUtils.unpackInt( reader );

                                    java.util.List<CryptLogExtra> tempList_16 = new java.util.ArrayList<CryptLogExtra>( size );
                                    this.log = tempList_16;

                                    for ( int i = 0; i < size; ++i )
                                    {
                                        CryptLogExtra entry_15 = new CryptLogExtra();
                                        entry_15.innerReadV1( reader, false );

                                        tempList_16.add( entry_15 );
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
     * Writes the column layout read by innerRead. Each field is announced with a marker byte: 16
     * before a value or column, and a bare 32 for the two fields with no data. Lists are written
     * as counts followed by one column per field across all elements. Maps are written as counts,
     * then all keys, then all values. beginNested and endNested calls sit at the same points as in
     * the readers, and every loop must visit elements in the order the readers expect.
     */
    @Override
    public void writeData( PacketWriter writer )
        throws java.io.IOException
    {
        // field 'opponents' - vector
        writer.write( 16 ); // bitmask - start
        writer.beginNested();
        // The opponent count, followed by the skullCount and rank columns, one packed int per
        // opponent.
        CommonUtils.packInt( writer, this.opponents.size() );

        // field: skullCount
        writer.write( 16 ); // bitmask

        for ( CryptRaidOpponentData dataElement : this.opponents )
            CommonUtils.packInt( writer, dataElement.skullCount );

        // field: rank
        writer.write( 16 ); // bitmask

        for ( CryptRaidOpponentData dataElement : this.opponents )
            CommonUtils.packInt( writer, dataElement.rank );

        // field 'opponents.lineups' - vector
        writer.write( 16 ); // bitmask - start
        writer.beginNested();

        // One lineup count per opponent, inside the lineups section opened just above. These
        // counts tell the reader how many Lineup placeholders to create.
        for ( CryptRaidOpponentData dataElement : this.opponents )
            CommonUtils.packInt( writer, dataElement.lineups.size() );

        // field 'opponents.lineups.lineup' - vector
        writer.write( 16 ); // bitmask - start
        writer.beginNested();

        // One hero count per lineup, in opponent-then-lineup order, inside the hero-list section
        // that closes after the rune columns.
        for ( CryptRaidOpponentData dataElement : this.opponents )
            for ( Lineup dataElement_2 : dataElement.lineups )
                CommonUtils.packInt( writer, dataElement_2.lineup.size() );

        // field: type
        writer.write( 16 ); // bitmask

        for ( CryptRaidOpponentData dataElement : this.opponents )
            for ( Lineup dataElement_2 : dataElement.lineups )
                for ( HeroData dataElement_3 : dataElement_2.lineup )
                    CommonUtils.packInt( writer, dataElement_3.type.ordinal() );

        // field: rarity
        writer.write( 16 ); // bitmask

        for ( CryptRaidOpponentData dataElement : this.opponents )
            for ( Lineup dataElement_2 : dataElement.lineups )
                for ( HeroData dataElement_3 : dataElement_2.lineup )
                    CommonUtils.packInt( writer, dataElement_3.rarity.ordinal() );

        // field: level
        writer.write( 16 ); // bitmask

        for ( CryptRaidOpponentData dataElement : this.opponents )
            for ( Lineup dataElement_2 : dataElement.lineups )
                for ( HeroData dataElement_3 : dataElement_2.lineup )
                    CommonUtils.packInt( writer, dataElement_3.level );

        // field: eXP
        writer.write( 16 ); // bitmask

        for ( CryptRaidOpponentData dataElement : this.opponents )
            for ( Lineup dataElement_2 : dataElement.lineups )
                for ( HeroData dataElement_3 : dataElement_2.lineup )
                    CommonUtils.packInt( writer, dataElement_3.eXP );

        // field: stars
        writer.write( 16 ); // bitmask

        for ( CryptRaidOpponentData dataElement : this.opponents )
            for ( Lineup dataElement_2 : dataElement.lineups )
                for ( HeroData dataElement_3 : dataElement_2.lineup )
                    CommonUtils.packInt( writer, dataElement_3.stars );

        // field: skills
        writer.write( 16 ); // bitmask

        // First pass of the skills map: one entry count per hero. Key ordinals for all heroes
        // follow, then all values.
        for ( CryptRaidOpponentData dataElement : this.opponents )
            for ( Lineup dataElement_2 : dataElement.lineups )
                for ( HeroData dataElement_3 : dataElement_2.lineup )
                    CommonUtils.packInt( writer, dataElement_3.skills.size() );

        // Records, for each hero's skills map, the order in which its keys were written. The value
        // pass then repeats that order, so the reader pairs the i-th key with the i-th value.
        java.util.Map<java.util.Map<SkillType, Integer>, java.util.List<SkillType>> _HeroData_skills_keyPackMap = new java.util.HashMap<java.util.Map<SkillType, Integer>, java.util.List<SkillType>>();

        for ( CryptRaidOpponentData dataElement : this.opponents )
            for ( Lineup dataElement_2 : dataElement.lineups )
                for ( HeroData dataElement_3 : dataElement_2.lineup )
                {
                    // The map object itself is the lookup key, and a fresh key list is stored for
                    // it before its keys are written.
                    _HeroData_skills_keyPackMap.put( dataElement_3.skills, new java.util.ArrayList<SkillType>() );

                    for ( SkillType listKey : dataElement_3.skills.keySet() )
                    {
                        CommonUtils.packInt( writer, listKey.ordinal() );
                        _HeroData_skills_keyPackMap.get( dataElement_3.skills ).add( listKey );
                    }
                }

        // Values are written only after every hero's keys, in the recorded key order. For example,
        // keys written as [A, B] are followed later by the values for A and then B.
        for ( CryptRaidOpponentData dataElement : this.opponents )
            for ( Lineup dataElement_2 : dataElement.lineups )
                for ( HeroData dataElement_3 : dataElement_2.lineup )
                    for ( SkillType listKey : _HeroData_skills_keyPackMap.get( dataElement_3.skills ) )
                        CommonUtils.packInt( writer, dataElement_3.skills.get( listKey ) );

        // field: items
        writer.write( 16 ); // bitmask

        for ( CryptRaidOpponentData dataElement : this.opponents )
            for ( Lineup dataElement_2 : dataElement.lineups )
                for ( HeroData dataElement_3 : dataElement_2.lineup )
                    CommonUtils.packInt( writer, dataElement_3.items.size() );

        // Same key-order bookkeeping for the items maps. Their EquippedItemData values are written
        // as four columns in the nested section below.
        java.util.Map<java.util.Map<HeroEquipSlot, EquippedItemData>, java.util.List<HeroEquipSlot>> _HeroData_items_keyPackMap = new java.util.HashMap<java.util.Map<HeroEquipSlot, EquippedItemData>, java.util.List<HeroEquipSlot>>();

        for ( CryptRaidOpponentData dataElement : this.opponents )
            for ( Lineup dataElement_2 : dataElement.lineups )
                for ( HeroData dataElement_3 : dataElement_2.lineup )
                {
                    _HeroData_items_keyPackMap.put( dataElement_3.items, new java.util.ArrayList<HeroEquipSlot>() );

                    for ( HeroEquipSlot listKey_2 : dataElement_3.items.keySet() )
                    {
                        CommonUtils.packInt( writer, listKey_2.ordinal() );
                        _HeroData_items_keyPackMap.get( dataElement_3.items ).add( listKey_2 );
                    }
                }

        // field: type
        writer.beginNested();

        for ( CryptRaidOpponentData dataElement : this.opponents )
            for ( Lineup dataElement_2 : dataElement.lineups )
                ;

        // This marker begins the item type column inside the nested section opened just before it.
        // The reader opens its own item section at the same point, after reading all slot keys.
        writer.write( 16 ); // bitmask

        for ( CryptRaidOpponentData dataElement : this.opponents )
            for ( Lineup dataElement_2 : dataElement.lineups )
                for ( HeroData dataElement_3 : dataElement_2.lineup )
                    for ( HeroEquipSlot listKey_2 : _HeroData_items_keyPackMap.get( dataElement_3.items ) )
                        CommonUtils.packInt( writer, dataElement_3.items.get( listKey_2 ).type.ordinal() );

        // field: stars
        writer.write( 16 ); // bitmask

        for ( CryptRaidOpponentData dataElement : this.opponents )
            for ( Lineup dataElement_2 : dataElement.lineups )
                for ( HeroData dataElement_3 : dataElement_2.lineup )
                    for ( HeroEquipSlot listKey_2 : _HeroData_items_keyPackMap.get( dataElement_3.items ) )
                        CommonUtils.packInt( writer, dataElement_3.items.get( listKey_2 ).stars );

        // field: totalPoints
        writer.write( 16 ); // bitmask

        for ( CryptRaidOpponentData dataElement : this.opponents )
            for ( Lineup dataElement_2 : dataElement.lineups )
                for ( HeroData dataElement_3 : dataElement_2.lineup )
                    for ( HeroEquipSlot listKey_2 : _HeroData_items_keyPackMap.get( dataElement_3.items ) )
                        CommonUtils.packInt( writer, dataElement_3.items.get( listKey_2 ).totalPoints );

        // field: enchantMaterialPoints
        writer.write( 16 ); // bitmask

        for ( CryptRaidOpponentData dataElement : this.opponents )
            for ( Lineup dataElement_2 : dataElement.lineups )
                for ( HeroData dataElement_3 : dataElement_2.lineup )
                    for ( HeroEquipSlot listKey_2 : _HeroData_items_keyPackMap.get( dataElement_3.items ) )
                        CommonUtils.packInt( writer, dataElement_3.items.get( listKey_2 ).enchantMaterialPoints );

        // Closes the item section. heroNum and the remaining hero columns are written outside it,
        // where the reader expects them.
        writer.endNested();

        // field: heroNum
        writer.write( 16 ); // bitmask

        for ( CryptRaidOpponentData dataElement : this.opponents )
            for ( Lineup dataElement_2 : dataElement.lineups )
                for ( HeroData dataElement_3 : dataElement_2.lineup )
                    CommonUtils.packInt( writer, dataElement_3.heroNum );

        // field: modePersistentData
        writer.write( 16 ); // bitmask

        for ( CryptRaidOpponentData dataElement : this.opponents )
            for ( Lineup dataElement_2 : dataElement.lineups )
                for ( HeroData dataElement_3 : dataElement_2.lineup )
                    CommonUtils.packInt( writer, dataElement_3.modePersistentData.size() );

        // Key-order bookkeeping for modePersistentData. The HeroBattleData values follow in a
        // nested section as health, energy and extra columns.
        java.util.Map<java.util.Map<GameMode, HeroBattleData>, java.util.List<GameMode>> _HeroData_modePersistentData_keyPackMap = new java.util.HashMap<java.util.Map<GameMode, HeroBattleData>, java.util.List<GameMode>>();

        for ( CryptRaidOpponentData dataElement : this.opponents )
            for ( Lineup dataElement_2 : dataElement.lineups )
                for ( HeroData dataElement_3 : dataElement_2.lineup )
                {
                    _HeroData_modePersistentData_keyPackMap.put( dataElement_3.modePersistentData, new java.util.ArrayList<GameMode>() );

                    for ( GameMode listKey_3 : dataElement_3.modePersistentData.keySet() )
                    {
                        CommonUtils.packInt( writer, listKey_3.ordinal() );
                        _HeroData_modePersistentData_keyPackMap.get( dataElement_3.modePersistentData ).add( listKey_3 );
                    }
                }

        // field: deprecatedPersistentType
        writer.beginNested();

        for ( CryptRaidOpponentData dataElement : this.opponents )
            for ( Lineup dataElement_2 : dataElement.lineups )
                ;

        // A bare 32 with no data follows. The reader expects 32 here, and a READ result would make
        // it consume one ordinal per battle-data entry.
        writer.write( 32 ); // bitmask

        // field: health
        writer.write( 16 ); // bitmask

        for ( CryptRaidOpponentData dataElement : this.opponents )
            for ( Lineup dataElement_2 : dataElement.lineups )
                for ( HeroData dataElement_3 : dataElement_2.lineup )
                    for ( GameMode listKey_3 : _HeroData_modePersistentData_keyPackMap.get( dataElement_3.modePersistentData ) )
                        CommonUtils.packInt( writer, dataElement_3.modePersistentData.get( listKey_3 ).health );

        // field: energy
        writer.write( 16 ); // bitmask

        for ( CryptRaidOpponentData dataElement : this.opponents )
            for ( Lineup dataElement_2 : dataElement.lineups )
                for ( HeroData dataElement_3 : dataElement_2.lineup )
                    for ( GameMode listKey_3 : _HeroData_modePersistentData_keyPackMap.get( dataElement_3.modePersistentData ) )
                        CommonUtils.packInt( writer, dataElement_3.modePersistentData.get( listKey_3 ).energy );

        // field: extra
        writer.write( 16 ); // bitmask

        for ( CryptRaidOpponentData dataElement : this.opponents )
            for ( Lineup dataElement_2 : dataElement.lineups )
                for ( HeroData dataElement_3 : dataElement_2.lineup )
                    for ( GameMode listKey_3 : _HeroData_modePersistentData_keyPackMap.get( dataElement_3.modePersistentData ) )
                        CommonUtils.packInt( writer, dataElement_3.modePersistentData.get( listKey_3 ).extra.size() );

        // Bookkeeping for each HeroBattleData's extra map, so its string values follow the same
        // key order as the ordinals written just before.
        java.util.Map<java.util.Map<HeroBattleDataExtraType, String>, java.util.List<HeroBattleDataExtraType>> _HeroBattleData_extra_keyPackMap = new java.util.HashMap<java.util.Map<HeroBattleDataExtraType, String>, java.util.List<HeroBattleDataExtraType>>();

        for ( CryptRaidOpponentData dataElement : this.opponents )
            for ( Lineup dataElement_2 : dataElement.lineups )
                for ( HeroData dataElement_3 : dataElement_2.lineup )
                    for ( GameMode listKey_3 : _HeroData_modePersistentData_keyPackMap.get( dataElement_3.modePersistentData ) )
                    {
                        // Fetching the HeroBattleData by the recorded key keeps this pass in the
                        // same order as the health and energy columns.
                        HeroBattleData scopeTemp = dataElement_3.modePersistentData.get( listKey_3 );

                        _HeroBattleData_extra_keyPackMap.put( scopeTemp.extra, new java.util.ArrayList<HeroBattleDataExtraType>() );

                        for ( HeroBattleDataExtraType listKey_4 : scopeTemp.extra.keySet() )
                        {
                            CommonUtils.packInt( writer, listKey_4.ordinal() );
                            _HeroBattleData_extra_keyPackMap.get( scopeTemp.extra ).add( listKey_4 );
                        }
                    }

        for ( CryptRaidOpponentData dataElement : this.opponents )
            for ( Lineup dataElement_2 : dataElement.lineups )
                for ( HeroData dataElement_3 : dataElement_2.lineup )
                    for ( GameMode listKey_3 : _HeroData_modePersistentData_keyPackMap.get( dataElement_3.modePersistentData ) )
                    {
                        HeroBattleData scopeTemp = dataElement_3.modePersistentData.get( listKey_3 );

                        // Packs each extra value as a string, after all extra keys of every entry,
                        // matching the reader's separate key and value passes.
                        for ( HeroBattleDataExtraType listKey_4 : _HeroBattleData_extra_keyPackMap.get( scopeTemp.extra ) )
                            CommonUtils.packString( writer, scopeTemp.extra.get( listKey_4 ) );
                    }

        // Closes the battle-data section before the isMercenary column.
        writer.endNested();

        // field: isMercenary
        writer.write( 16 ); // bitmask

        for ( CryptRaidOpponentData dataElement : this.opponents )
            for ( Lineup dataElement_2 : dataElement.lineups )
                for ( HeroData dataElement_3 : dataElement_2.lineup )
                    CommonUtils.packBoolean( writer, dataElement_3.isMercenary );

        // field: isLegendary
        writer.write( 16 ); // bitmask

        for ( CryptRaidOpponentData dataElement : this.opponents )
            for ( Lineup dataElement_2 : dataElement.lineups )
                for ( HeroData dataElement_3 : dataElement_2.lineup )
                    CommonUtils.packBoolean( writer, dataElement_3.isLegendary );

        // field: skin
        writer.write( 16 ); // bitmask

        for ( CryptRaidOpponentData dataElement : this.opponents )
            for ( Lineup dataElement_2 : dataElement.lineups )
                for ( HeroData dataElement_3 : dataElement_2.lineup )
                    CommonUtils.packInt( writer, dataElement_3.skin.ordinal() );

        // field: runes
        writer.write( 16 ); // bitmask

        for ( CryptRaidOpponentData dataElement : this.opponents )
            for ( Lineup dataElement_2 : dataElement.lineups )
                for ( HeroData dataElement_3 : dataElement_2.lineup )
                    CommonUtils.packInt( writer, dataElement_3.runes.size() );

        // Bookkeeping for the runes maps. RuneData values follow in a nested section that also
        // contains the bonus subsection.
        java.util.Map<java.util.Map<RuneEquipSlot, RuneData>, java.util.List<RuneEquipSlot>> _HeroData_runes_keyPackMap = new java.util.HashMap<java.util.Map<RuneEquipSlot, RuneData>, java.util.List<RuneEquipSlot>>();

        for ( CryptRaidOpponentData dataElement : this.opponents )
            for ( Lineup dataElement_2 : dataElement.lineups )
                for ( HeroData dataElement_3 : dataElement_2.lineup )
                {
                    _HeroData_runes_keyPackMap.put( dataElement_3.runes, new java.util.ArrayList<RuneEquipSlot>() );

                    for ( RuneEquipSlot listKey_5 : dataElement_3.runes.keySet() )
                    {
                        CommonUtils.packInt( writer, listKey_5.ordinal() );
                        _HeroData_runes_keyPackMap.get( dataElement_3.runes ).add( listKey_5 );
                    }
                }

        // field: iD
        writer.beginNested();

        for ( CryptRaidOpponentData dataElement : this.opponents )
            for ( Lineup dataElement_2 : dataElement.lineups )
                ;

        // Begins the rune iD column inside the section opened just before it. iD is packed as a
        // long.
        writer.write( 16 ); // bitmask

        for ( CryptRaidOpponentData dataElement : this.opponents )
            for ( Lineup dataElement_2 : dataElement.lineups )
                for ( HeroData dataElement_3 : dataElement_2.lineup )
                    for ( RuneEquipSlot listKey_5 : _HeroData_runes_keyPackMap.get( dataElement_3.runes ) )
                        CommonUtils.packLong( writer, dataElement_3.runes.get( listKey_5 ).iD );

        // field: type
        writer.write( 16 ); // bitmask

        for ( CryptRaidOpponentData dataElement : this.opponents )
            for ( Lineup dataElement_2 : dataElement.lineups )
                for ( HeroData dataElement_3 : dataElement_2.lineup )
                    for ( RuneEquipSlot listKey_5 : _HeroData_runes_keyPackMap.get( dataElement_3.runes ) )
                        CommonUtils.packInt( writer, dataElement_3.runes.get( listKey_5 ).type.ordinal() );

        // field: slot
        writer.write( 16 ); // bitmask

        for ( CryptRaidOpponentData dataElement : this.opponents )
            for ( Lineup dataElement_2 : dataElement.lineups )
                for ( HeroData dataElement_3 : dataElement_2.lineup )
                    for ( RuneEquipSlot listKey_5 : _HeroData_runes_keyPackMap.get( dataElement_3.runes ) )
                        CommonUtils.packInt( writer, dataElement_3.runes.get( listKey_5 ).slot.ordinal() );

        // field: rarity
        writer.write( 16 ); // bitmask

        for ( CryptRaidOpponentData dataElement : this.opponents )
            for ( Lineup dataElement_2 : dataElement.lineups )
                for ( HeroData dataElement_3 : dataElement_2.lineup )
                    for ( RuneEquipSlot listKey_5 : _HeroData_runes_keyPackMap.get( dataElement_3.runes ) )
                        CommonUtils.packInt( writer, dataElement_3.runes.get( listKey_5 ).rarity.ordinal() );

        // field: heroRestriction
        writer.write( 16 ); // bitmask

        for ( CryptRaidOpponentData dataElement : this.opponents )
            for ( Lineup dataElement_2 : dataElement.lineups )
                for ( HeroData dataElement_3 : dataElement_2.lineup )
                    for ( RuneEquipSlot listKey_5 : _HeroData_runes_keyPackMap.get( dataElement_3.runes ) )
                        CommonUtils.packInt( writer, dataElement_3.runes.get( listKey_5 ).heroRestriction.ordinal() );

        // field: level
        writer.write( 16 ); // bitmask

        for ( CryptRaidOpponentData dataElement : this.opponents )
            for ( Lineup dataElement_2 : dataElement.lineups )
                for ( HeroData dataElement_3 : dataElement_2.lineup )
                    for ( RuneEquipSlot listKey_5 : _HeroData_runes_keyPackMap.get( dataElement_3.runes ) )
                        CommonUtils.packInt( writer, dataElement_3.runes.get( listKey_5 ).level );

        // field: stars
        writer.write( 16 ); // bitmask

        for ( CryptRaidOpponentData dataElement : this.opponents )
            for ( Lineup dataElement_2 : dataElement.lineups )
                for ( HeroData dataElement_3 : dataElement_2.lineup )
                    for ( RuneEquipSlot listKey_5 : _HeroData_runes_keyPackMap.get( dataElement_3.runes ) )
                        CommonUtils.packInt( writer, dataElement_3.runes.get( listKey_5 ).stars );

        // field: bonuses
        writer.write( 16 ); // bitmask

        for ( CryptRaidOpponentData dataElement : this.opponents )
            for ( Lineup dataElement_2 : dataElement.lineups )
                for ( HeroData dataElement_3 : dataElement_2.lineup )
                    for ( RuneEquipSlot listKey_5 : _HeroData_runes_keyPackMap.get( dataElement_3.runes ) )
                        CommonUtils.packInt( writer, dataElement_3.runes.get( listKey_5 ).bonuses.size() );

        // Bookkeeping for each rune's bonuses map. For a HashMap the keySet order is the map's own
        // iteration order, and recording it keeps the bonus values in step with the keys.
        java.util.Map<java.util.Map<String, RuneBonusData>, java.util.List<String>> _RuneData_bonuses_keyPackMap = new java.util.HashMap<java.util.Map<String, RuneBonusData>, java.util.List<String>>();

        for ( CryptRaidOpponentData dataElement : this.opponents )
            for ( Lineup dataElement_2 : dataElement.lineups )
                for ( HeroData dataElement_3 : dataElement_2.lineup )
                    for ( RuneEquipSlot listKey_5 : _HeroData_runes_keyPackMap.get( dataElement_3.runes ) )
                    {
                        RuneData scopeTemp = dataElement_3.runes.get( listKey_5 );

                        _RuneData_bonuses_keyPackMap.put( scopeTemp.bonuses, new java.util.ArrayList<String>() );

                        for ( String listKey_6 : scopeTemp.bonuses.keySet() )
                        {
                            // Bonus keys are written as packed strings, to match the reader's
                            // unpackString.
                            CommonUtils.packString( writer, listKey_6 );
                            _RuneData_bonuses_keyPackMap.get( scopeTemp.bonuses ).add( listKey_6 );
                        }
                    }

        // field: statType
        writer.beginNested();

        for ( CryptRaidOpponentData dataElement : this.opponents )
            for ( Lineup dataElement_2 : dataElement.lineups )
                ;

        // Begins the statType column inside the bonus section opened just before it. bonusType and
        // subLevel follow in the same section.
        writer.write( 16 ); // bitmask

        for ( CryptRaidOpponentData dataElement : this.opponents )
            for ( Lineup dataElement_2 : dataElement.lineups )
                for ( HeroData dataElement_3 : dataElement_2.lineup )
                    for ( RuneEquipSlot listKey_5 : _HeroData_runes_keyPackMap.get( dataElement_3.runes ) )
                    {
                        RuneData scopeTemp = dataElement_3.runes.get( listKey_5 );

                        for ( String listKey_6 : _RuneData_bonuses_keyPackMap.get( scopeTemp.bonuses ) )
                            CommonUtils.packString( writer, scopeTemp.bonuses.get( listKey_6 ).statType );
                    }

        // field: bonusType
        writer.write( 16 ); // bitmask

        for ( CryptRaidOpponentData dataElement : this.opponents )
            for ( Lineup dataElement_2 : dataElement.lineups )
                for ( HeroData dataElement_3 : dataElement_2.lineup )
                    for ( RuneEquipSlot listKey_5 : _HeroData_runes_keyPackMap.get( dataElement_3.runes ) )
                    {
                        RuneData scopeTemp = dataElement_3.runes.get( listKey_5 );

                        for ( String listKey_6 : _RuneData_bonuses_keyPackMap.get( scopeTemp.bonuses ) )
                            CommonUtils.packInt( writer, scopeTemp.bonuses.get( listKey_6 ).bonusType.ordinal() );
                    }

        // field: subLevel
        writer.write( 16 ); // bitmask

        for ( CryptRaidOpponentData dataElement : this.opponents )
            for ( Lineup dataElement_2 : dataElement.lineups )
                for ( HeroData dataElement_3 : dataElement_2.lineup )
                    for ( RuneEquipSlot listKey_5 : _HeroData_runes_keyPackMap.get( dataElement_3.runes ) )
                    {
                        RuneData scopeTemp = dataElement_3.runes.get( listKey_5 );

                        for ( String listKey_6 : _RuneData_bonuses_keyPackMap.get( scopeTemp.bonuses ) )
                            CommonUtils.packInt( writer, scopeTemp.bonuses.get( listKey_6 ).subLevel );
                    }

        // Closes the bonus section, so fusionPoints is written after it, as the reader expects.
        writer.endNested();

        // field: fusionPoints
        writer.write( 16 ); // bitmask

        for ( CryptRaidOpponentData dataElement : this.opponents )
            for ( Lineup dataElement_2 : dataElement.lineups )
                for ( HeroData dataElement_3 : dataElement_2.lineup )
                    for ( RuneEquipSlot listKey_5 : _HeroData_runes_keyPackMap.get( dataElement_3.runes ) )
                        CommonUtils.packInt( writer, dataElement_3.runes.get( listKey_5 ).fusionPoints );

        // The first close ends the rune section. The next three close the hero-list, lineups and
        // opponents sections, in reverse of the order they were opened.
        writer.endNested();
        writer.endNested();
        writer.endNested();
        writer.endNested();

        // field 'members' - vector
        writer.write( 16 ); // bitmask - start
        writer.beginNested();
        // The member count, followed by the six member columns inside the members section.
        CommonUtils.packInt( writer, this.members.size() );

        // field: userID
        writer.write( 16 ); // bitmask

        for ( CryptRaidMemberData dataElement_8 : this.members )
            CommonUtils.packLong( writer, dataElement_8.userID );

        // field: whiteSkulls
        writer.write( 16 ); // bitmask

        for ( CryptRaidMemberData dataElement_8 : this.members )
            CommonUtils.packInt( writer, dataElement_8.whiteSkulls );

        // field: goldSkulls
        writer.write( 16 ); // bitmask

        for ( CryptRaidMemberData dataElement_8 : this.members )
            CommonUtils.packInt( writer, dataElement_8.goldSkulls );

        // field: enemyPowerDefeated
        writer.write( 16 ); // bitmask

        for ( CryptRaidMemberData dataElement_8 : this.members )
            CommonUtils.packInt( writer, dataElement_8.enemyPowerDefeated );

        // field: attacksDone
        writer.write( 16 ); // bitmask

        for ( CryptRaidMemberData dataElement_8 : this.members )
            CommonUtils.packInt( writer, dataElement_8.attacksDone );

        // field: leftGuild
        writer.write( 16 ); // bitmask

        for ( CryptRaidMemberData dataElement_8 : this.members )
            CommonUtils.packBoolean( writer, dataElement_8.leftGuild );

        writer.endNested();

        // field: difficulty
        writer.write( 16 ); // bitmask
        // Single scalar fields carry a 16 marker and the value, with no nested section.
        CommonUtils.packInt( writer, this.difficulty );

        // field: ended
        writer.write( 16 ); // bitmask
        CommonUtils.packBoolean( writer, this.ended );

        // field: deprecatedEventId - not set

        writer.write( 32 ); // bitmask

        // field: startTime
        writer.write( 16 ); // bitmask
        // The start time is written as its millisecond count.
        CommonUtils.packLong( writer, this.startTime.getTime() );

        // field 'log' - vector
        writer.write( 16 ); // bitmask - start
        writer.beginNested();
        // The log count, followed by the log columns inside the log section, which closes after
        // powerDefeated.
        CommonUtils.packInt( writer, this.log.size() );

        // field: result
        writer.write( 16 ); // bitmask

        for ( CryptLogExtra dataElement_11 : this.log )
            CommonUtils.packInt( writer, dataElement_11.result.ordinal() );

        // field: memberIndex
        writer.write( 16 ); // bitmask

        for ( CryptLogExtra dataElement_11 : this.log )
            CommonUtils.packInt( writer, dataElement_11.memberIndex );

        // field: time
        writer.write( 16 ); // bitmask

        for ( CryptLogExtra dataElement_11 : this.log )
            CommonUtils.packLong( writer, dataElement_11.time );

        // field: attackNum
        writer.write( 16 ); // bitmask

        for ( CryptLogExtra dataElement_11 : this.log )
            CommonUtils.packInt( writer, dataElement_11.attackNum );

        // field 'attackers' - vector
        writer.write( 16 ); // bitmask - start
        // Attackers section. Every entry's attacker count is written first, then six HeroSummary
        // columns across all attackers.
        writer.beginNested();

        for ( CryptLogExtra dataElement_11 : this.log )
            CommonUtils.packInt( writer, dataElement_11.attackers.size() );

        // field: type
        writer.write( 16 ); // bitmask

        for ( CryptLogExtra dataElement_11 : this.log )
            for ( HeroSummary dataElement_12 : dataElement_11.attackers )
                CommonUtils.packInt( writer, dataElement_12.type.ordinal() );

        // field: rarity
        writer.write( 16 ); // bitmask

        for ( CryptLogExtra dataElement_11 : this.log )
            for ( HeroSummary dataElement_12 : dataElement_11.attackers )
                CommonUtils.packInt( writer, dataElement_12.rarity.ordinal() );

        // field: level
        writer.write( 16 ); // bitmask

        for ( CryptLogExtra dataElement_11 : this.log )
            for ( HeroSummary dataElement_12 : dataElement_11.attackers )
                CommonUtils.packInt( writer, dataElement_12.level );

        // field: stars
        writer.write( 16 ); // bitmask

        for ( CryptLogExtra dataElement_11 : this.log )
            for ( HeroSummary dataElement_12 : dataElement_11.attackers )
                CommonUtils.packInt( writer, dataElement_12.stars );

        // field: isLegendary
        writer.write( 16 ); // bitmask

        for ( CryptLogExtra dataElement_11 : this.log )
            for ( HeroSummary dataElement_12 : dataElement_11.attackers )
                CommonUtils.packBoolean( writer, dataElement_12.isLegendary );

        // field: skin
        writer.write( 16 ); // bitmask

        for ( CryptLogExtra dataElement_11 : this.log )
            for ( HeroSummary dataElement_12 : dataElement_11.attackers )
                CommonUtils.packInt( writer, dataElement_12.skin.ordinal() );

        // Closes the attackers section before defenderIndex and lineupIndex.
        writer.endNested();

        // field: defenderIndex
        writer.write( 16 ); // bitmask

        for ( CryptLogExtra dataElement_11 : this.log )
            CommonUtils.packInt( writer, dataElement_11.defenderIndex );

        // field: lineupIndex
        writer.write( 16 ); // bitmask

        for ( CryptLogExtra dataElement_11 : this.log )
            CommonUtils.packInt( writer, dataElement_11.lineupIndex );

        // field 'defenderHealth' - vector
        writer.write( 16 ); // bitmask

        // defenderHealth is written entry by entry, each count followed directly by its values.
        // The reader reads it the same way, without a nested section.
        for ( CryptLogExtra dataElement_11 : this.log )
        {
            CommonUtils.packInt( writer, dataElement_11.defenderHealth.size() );

            for ( Integer dataElement_13 : dataElement_11.defenderHealth )
                CommonUtils.packInt( writer, dataElement_13 );
        }

        // field: powerDefeated
        writer.write( 16 ); // bitmask

        for ( CryptLogExtra dataElement_11 : this.log )
            CommonUtils.packInt( writer, dataElement_11.powerDefeated );

        // Closes the log section, ending the message body.
        writer.endNested();
    } // end 'writeData()'

    /**
     * Writes the V1 layout read by innerReadV1. Each field is a packed 42 followed by its value,
     * and list elements write themselves through their own writeDataV1. Every marker is present,
     * so a reader that goes through innerReadV1 for the whole body reaches the log.
     */
    @Override
    public void writeDataV1( PacketWriter writer )
        throws java.io.IOException
    {

        // field 'opponents'
        CommonUtils.packInt( writer, 42 );
        // Opponent count, then each opponent serialized whole, in list order.
        CommonUtils.packInt( writer, this.opponents.size() );

        for ( CryptRaidOpponentData dataElement : this.opponents )
            dataElement.writeDataV1( writer );

        // field 'members'
        CommonUtils.packInt( writer, 42 );
        CommonUtils.packInt( writer, this.members.size() );

        for ( CryptRaidMemberData dataElement : this.members )
            dataElement.writeDataV1( writer );

        // field 'difficulty'
        CommonUtils.packInt( writer, 42 );
        CommonUtils.packInt( writer, this.difficulty );

        // field 'ended'
        CommonUtils.packInt( writer, 42 );
        CommonUtils.packBoolean( writer, this.ended );

        // field 'deprecatedEventId'
        CommonUtils.packInt( writer, 42 );
        // The dropped field is written as a zero so the marker sequence stays complete.
        // innerReadV1 reads it and discards it.
        CommonUtils.packInt( writer, 0 );

        // field 'startTime'
        CommonUtils.packInt( writer, 42 );
        CommonUtils.packLong( writer, this.startTime.getTime() );

        // field 'log'
        CommonUtils.packInt( writer, 42 );
        CommonUtils.packInt( writer, this.log.size() );

        // Log entries come last, each written by its own writeDataV1.
        for ( CryptLogExtra dataElement_11 : this.log )
            dataElement_11.writeDataV1( writer );
    }

    /**
     * Builds a one-line summary from the lists' and Date's own string forms. With empty lists and
     * defaults it starts as "CryptRaidExtra [opponents=[], members=[], difficulty=2, ended=false,
     * startTime=" followed by the Date text, then ", log=[]]".
     */
    @Override
    public String toString()
    {
        java.lang.StringBuilder stringResult = new java.lang.StringBuilder();

        String compositeFill = "opponents=" + opponents;
        String compositeFill_2_0 = ", members=" + members;
        String compositeFill_2_1 = ", difficulty=" + difficulty;
        String compositeFill_2_2 = ", ended=" + ended;
        String compositeFill_2_3 = ", startTime=" + startTime;
        String compositeFill_2_4 = ", log=" + log;
        String compositeFill_2 = compositeFill_2_0 + compositeFill_2_1 + compositeFill_2_2 + compositeFill_2_3 + compositeFill_2_4;

        stringResult.append( "CryptRaidExtra [" ).append( compositeFill ).append( compositeFill_2 ).append( "]" );

        return stringResult.toString();
    }

    /**
     * Returns the same name the constructors pass to GruntMessage, without creating an instance.
     */
    public static String getFullName_Static()
    {
        return FULL_NAME;
    }
}
