/*
 * Carries a merchant's state (times, remembered stamina, an unlock flag and the list of items for
 * sale with their reward drops, runes and rune bonuses) and converts it to and from two wire
 * layouts. The reading constructor picks the layout from a lead byte. The columnar layout puts a
 * 0x10 byte before each field and writes the inventory one attribute at a time across all items,
 * inside nested sections; innerRead and innerReadFieldInventory walk the same order and may stop
 * or skip at each column. The V1 layout puts a packed 0x2A before each field and writes items
 * whole. Values are found by position alone, so each writer and its reader must keep exactly the
 * same order.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serializable merchant data message
 */
public class MerchantData extends GruntMessage {
    
    /**
     * Name handed to both GruntMessage constructors and returned by getFullName_Static, so every
     * instance and the static lookup report the same value.
     */
    private static final String FULL_NAME = "MerchantData1";
    
    /**
     * Next time to auto-refresh
     */
    
    public Long nextAutoRefresh = 0L;
    
    
    /**
     * All the items for sale
     */
    
    public List<MerchantItemData> inventory = new ArrayList<>(0);
    
    
    /**
     * Remembered stamina amount
     */
    
    public Integer staminaMemory = 0;
    
    
    /**
     * Expiration time
     */
    
    public Long expiration = 0L;
    
    
    /**
     * End of the cooldown
     */
    
    public Long cooldownEnd = 0L;
    
    
    /**
     * Whether permanently unlocked
     */
    
    public Boolean permUnlocked = false;
    
    
    /**
     * Builds a message to be filled in and sent: the name goes to the base class and every field
     * keeps its initializer, giving zero times, zero stamina, an empty inventory and permUnlocked
     * false.
     */
    public MerchantData()
    {
        super( FULL_NAME );
    }
    
    
    /**
     * Decodes a message from a reader, choosing the layout from the first byte available after the
     * base constructor returns; IOException from the reader propagates to the caller.
     */
    public MerchantData( PacketReader in ) throws IOException
    {
        super( FULL_NAME, in );
        // An empty body is accepted: the message is marked V1 and every field stays at its
        // default.
        if ( in.available() == 0 )
        {
            setVersion( ProtocolVersion.V1 );
        }
        else
        {
            // The lead byte picks the layout: 0x2A selects the marker-per-field V1 layout, 0x2B
            // the columnar layout, and any other value is rejected.
            int code = in.read();
            if ( code == 0x2A )
            {
                // V1 needs the lead byte followed by three zero bytes; && stops reading at the
                // first non-zero byte, so a mismatch can consume fewer than three bytes. Only on a
                // full match are the version set and the body read; otherwise neither happens here
                // and the fields keep their defaults.
                if ( in.read() == 0x00 && in.read() == 0x00 && in.read() == 0x00 )
                {
                    setVersion( ProtocolVersion.V1 );
                    // readCode is true because the four bytes just read already took the place of
                    // the marker before nextAutoRefresh, so innerReadV1 reads that value at once
                    // instead of expecting another packed 0x2A.
                    innerReadV1( in, true );
                }
            }
            else if ( code == 0x2B )
            {
                // The boolean result, false when a column reports STOP, is not used here; fields
                // decoded before the stop keep their values and later ones keep their defaults.
                innerRead( in );
            }
            else
            {
                // code holds the byte as an int, so for example a lead byte of 0x10 gives the
                // message "Incompatable grunt version '16'".
                throw new RuntimeException( "Incompatable grunt version '" + code + "'" );
            }
        }
    }
    
    
    // shouldReadNext returns 1 to read the field, 3 to stop reading; any other value skips the field
    protected boolean innerRead( PacketReader in ) throws IOException
    {
        // Each top-level field passes the same gate: with no input left the field keeps its
        // current value and the next field is tried, so a shorter stream leaves trailing fields
        // untouched; otherwise STOP ends the whole read with false, READ decodes the value, and
        // because the switch has no default any other outcome falls through to the next field.
        if ( in.available() != 0 )
        {
            switch ( shouldReadNext( 0x10, in ) )
            {
                case STOP:
                {
                    return false;
                }
                case READ:
                {
                    // Fields are decoded in declaration order, which must match writeData, where
                    // nextAutoRefresh is written first.
                    this.nextAutoRefresh = CommonUtils.unpackLong( in );
                    break;
                }
            }
        }
        // The inventory has its own nested columnar layout, so it is handled separately; a STOP
        // anywhere inside it ends this method with false as well, leaving staminaMemory and every
        // later field unread.
        if ( !innerReadFieldInventory( in ) )
        {
            return false;
        }
        if ( in.available() != 0 )
        {
            switch ( shouldReadNext( 0x10, in ) )
            {
                case STOP:
                {
                    return false;
                }
                case READ:
                {
                    // staminaMemory comes back as a packed int, the encoding writeData uses for it
                    // with packInt.
                    this.staminaMemory = CommonUtils.unpackInt( in );
                    break;
                }
            }
        }
        if ( in.available() != 0 )
        {
            switch ( shouldReadNext( 0x10, in ) )
            {
                case STOP:
                {
                    return false;
                }
                case READ:
                {
                    this.expiration = CommonUtils.unpackLong( in );
                    break;
                }
            }
        }
        if ( in.available() != 0 )
        {
            switch ( shouldReadNext( 0x10, in ) )
            {
                case STOP:
                {
                    return false;
                }
                case READ:
                {
                    this.cooldownEnd = CommonUtils.unpackLong( in );
                    break;
                }
            }
        }
        if ( in.available() != 0 )
        {
            switch ( shouldReadNext( 0x10, in ) )
            {
                case STOP:
                {
                    return false;
                }
                case READ:
                {
                    // permUnlocked is the last field; the method then returns true without
                    // checking for leftover bytes, which stay in the reader.
                    this.permUnlocked = CommonUtils.unpackBoolean( in );
                    break;
                }
            }
        }
        return true;
    }
    
    
    /**
     * Decodes the inventory column by column: it first creates the right number of empty
     * MerchantItemData entries, then fills one attribute for every entry before moving to the
     * next, descending into nested sections for each entry's RewardDrop, its runes and each rune's
     * bonus map. It returns false as soon as any column reports STOP, leaving inventory holding
     * the partly filled entries; it returns true when every column was handled or input ran out.
     */
    protected boolean innerReadFieldInventory( final PacketReader in ) throws IOException
    {
        if ( in.available() != 0 )
        {
            // The inventory as a whole is gated like any field: STOP ends the read, and any
            // outcome other than READ leaves inventory as it was and skips the entire nested
            // section.
            switch ( shouldReadNext( 0x10, in ) )
            {
                case STOP:
                {
                    return false;
                }
                case READ:
                {
                    // Opens the section writeData opens right before the item count; each
                    // beginNested here is matched by an endNested on every path that does not
                    // stop, in the same nesting order as the writer.
                    in.beginNested();
                    // The count replaces the current list outright; a count of 0 yields an empty
                    // list, after which each per-entry loop below reads no values, though every
                    // column gate is still consulted.
                    final int size0 = CommonUtils.unpackSize( in );
                    this.inventory = new ArrayList<>( size0 );
                    for ( int i0 = 0; i0 < size0; i0++ )
                    {
                        // Entries are created empty first because each attribute arrives as a
                        // separate column covering all items; the loops below fill them in list
                        // order, which is the order writeData walked its list.
                        final MerchantItemData value0 = new MerchantItemData();
                        this.inventory.add( value0 );
                    }
                    // Inside the section every column has its own gate, so a column that is not
                    // READ leaves that attribute as new MerchantItemData() set it.
                    if ( in.available() != 0 )
                    {
                        switch ( shouldReadNext( 0x10, in ) )
                        {
                            case STOP:
                            {
                                return false;
                            }
                            case READ:
                            {
                                for ( final MerchantItemData value0 : this.inventory )
                                {
                                    // Ordinals outside the enum's range, negative or too large,
                                    // fall back to ItemType.DEFAULT instead of indexing past the
                                    // array; for example with three constants, ordinal 5 or -1
                                    // gives DEFAULT and ordinal 2 gives the third constant.
                                    final int enumOrdinal0 = CommonUtils.unpackInt( in );
                                    //noinspection PointlessBooleanExpression
                                    value0.oldItem = ( ( enumOrdinal0 < 0 || enumOrdinal0 >= ItemType.valuesCached().length ) ? ItemType.DEFAULT : ItemType.valuesCached()[enumOrdinal0] );
                                }
                                break;
                            }
                        }
                    }
                    if ( in.available() != 0 )
                    {
                        switch ( shouldReadNext( 0x10, in ) )
                        {
                            case STOP:
                            {
                                return false;
                            }
                            case READ:
                            {
                                for ( final MerchantItemData value0 : this.inventory )
                                {
                                    // Plain int columns hold one packed int per entry, in list
                                    // order, with no separators between values.
                                    value0.oldQuantity = CommonUtils.unpackInt( in );
                                }
                                break;
                            }
                        }
                    }
                    if ( in.available() != 0 )
                    {
                        switch ( shouldReadNext( 0x10, in ) )
                        {
                            case STOP:
                            {
                                return false;
                            }
                            case READ:
                            {
                                for ( final MerchantItemData value0 : this.inventory )
                                {
                                    // Same range check as for oldItem, this time against
                                    // ResourceType's cached values, so an unknown currency ordinal
                                    // becomes ResourceType.DEFAULT.
                                    final int enumOrdinal0 = CommonUtils.unpackInt( in );
                                    //noinspection PointlessBooleanExpression
                                    value0.currency = ( ( enumOrdinal0 < 0 || enumOrdinal0 >= ResourceType.valuesCached().length ) ? ResourceType.DEFAULT : ResourceType.valuesCached()[enumOrdinal0] );
                                }
                                break;
                            }
                        }
                    }
                    if ( in.available() != 0 )
                    {
                        switch ( shouldReadNext( 0x10, in ) )
                        {
                            case STOP:
                            {
                                return false;
                            }
                            case READ:
                            {
                                for ( final MerchantItemData value0 : this.inventory )
                                {
                                    // cost is read as a packed int per entry; nothing here checks
                                    // its range or sign.
                                    value0.cost = CommonUtils.unpackInt( in );
                                }
                                break;
                            }
                        }
                    }
                    if ( in.available() != 0 )
                    {
                        switch ( shouldReadNext( 0x10, in ) )
                        {
                            case STOP:
                            {
                                return false;
                            }
                            case READ:
                            {
                                for ( final MerchantItemData value0 : this.inventory )
                                {
                                    value0.purchased = CommonUtils.unpackBoolean( in );
                                }
                                break;
                            }
                        }
                    }
                    // This gate covers the whole RewardDrop block: if it is not READ, none of the
                    // drop columns, runes or tier are read and no nested section is opened or
                    // closed for them.
                    if ( in.available() != 0 )
                    {
                        switch ( shouldReadNext( 0x10, in ) )
                        {
                            case STOP:
                            {
                                return false;
                            }
                            case READ:
                            {
                                // Every entry's RewardDrop forms its own nested section, matching
                                // the beginNested that writeData issues right after the purchased
                                // column.
                                in.beginNested();
                                for ( final MerchantItemData value0 : this.inventory )
                                {
                                    // A new RewardDrop replaces each entry's item only when this
                                    // block is read, so the drop columns below always fill fresh
                                    // objects.
                                    value0.item = new RewardDrop();
                                }
                                if ( in.available() != 0 )
                                {
                                    switch ( shouldReadNext( 0x10, in ) )
                                    {
                                        case STOP:
                                        {
                                            return false;
                                        }
                                        case READ:
                                        {
                                            for ( final MerchantItemData value0 : this.inventory )
                                            {
                                                // itemType uses the same out-of-range fallback, to
                                                // ItemType.DEFAULT.
                                                final int enumOrdinal0 = CommonUtils.unpackInt( in );
                                                //noinspection PointlessBooleanExpression
                                                value0.item.itemType = ( ( enumOrdinal0 < 0 || enumOrdinal0 >= ItemType.valuesCached().length ) ? ItemType.DEFAULT : ItemType.valuesCached()[enumOrdinal0] );
                                            }
                                            break;
                                        }
                                    }
                                }
                                if ( in.available() != 0 )
                                {
                                    switch ( shouldReadNext( 0x10, in ) )
                                    {
                                        case STOP:
                                        {
                                            return false;
                                        }
                                        case READ:
                                        {
                                            for ( final MerchantItemData value0 : this.inventory )
                                            {
                                                // resourceType falls back to ResourceType.DEFAULT
                                                // for an ordinal outside its range.
                                                final int enumOrdinal0 = CommonUtils.unpackInt( in );
                                                //noinspection PointlessBooleanExpression
                                                value0.item.resourceType = ( ( enumOrdinal0 < 0 || enumOrdinal0 >= ResourceType.valuesCached().length ) ? ResourceType.DEFAULT : ResourceType.valuesCached()[enumOrdinal0] );
                                            }
                                            break;
                                        }
                                    }
                                }
                                if ( in.available() != 0 )
                                {
                                    switch ( shouldReadNext( 0x10, in ) )
                                    {
                                        case STOP:
                                        {
                                            return false;
                                        }
                                        case READ:
                                        {
                                            for ( final MerchantItemData value0 : this.inventory )
                                            {
                                                // quantity is one packed int per entry's drop, in
                                                // list order.
                                                value0.item.quantity = CommonUtils.unpackInt( in );
                                            }
                                            break;
                                        }
                                    }
                                }
                                if ( in.available() != 0 )
                                {
                                    switch ( shouldReadNext( 0x10, in ) )
                                    {
                                        case STOP:
                                        {
                                            return false;
                                        }
                                        case READ:
                                        {
                                            for ( final MerchantItemData value0 : this.inventory )
                                            {
                                                value0.item.wasHeroDrop = CommonUtils.unpackBoolean( in );
                                            }
                                            break;
                                        }
                                    }
                                }
                                // Gate for the rune block; runes, their bonuses and fusionPoints
                                // are all read inside the nested section it opens.
                                if ( in.available() != 0 )
                                {
                                    switch ( shouldReadNext( 0x10, in ) )
                                    {
                                        case STOP:
                                        {
                                            return false;
                                        }
                                        case READ:
                                        {
                                            // The rune section starts with one list size per
                                            // entry, with no gate before the sizes; all sizes are
                                            // read first, building empty RuneData lists, before
                                            // any rune attribute column. For example, sizes 2 and
                                            // 0 give the first entry two runes and the second
                                            // none, so each rune column below holds exactly two
                                            // values.
                                            in.beginNested();
                                            for ( final MerchantItemData value0 : this.inventory )
                                            {
                                                final int size1 = CommonUtils.unpackSize( in );
                                                value0.item.rune = new ArrayList<>( size1 );
                                                for ( int i1 = 0; i1 < size1; i1++ )
                                                {
                                                    final RuneData value1 = new RuneData();
                                                    value0.item.rune.add( value1 );
                                                }
                                            }
                                            if ( in.available() != 0 )
                                            {
                                                switch ( shouldReadNext( 0x10, in ) )
                                                {
                                                    case STOP:
                                                    {
                                                        return false;
                                                    }
                                                    case READ:
                                                    {
                                                        // Rune columns walk runes flattened across entries,
                                                        // all runes of the first entry and then those of the
                                                        // next, mirroring the nested loops in writeData.
                                                        for ( final MerchantItemData value0 : this.inventory )
                                                        {
                                                            for ( final RuneData value1 : value0.item.rune )
                                                            {
                                                                value1.iD = CommonUtils.unpackLong( in );
                                                            }
                                                        }
                                                        break;
                                                    }
                                                }
                                            }
                                            if ( in.available() != 0 )
                                            {
                                                switch ( shouldReadNext( 0x10, in ) )
                                                {
                                                    case STOP:
                                                    {
                                                        return false;
                                                    }
                                                    case READ:
                                                    {
                                                        for ( final MerchantItemData value0 : this.inventory )
                                                        {
                                                            for ( final RuneData value1 : value0.item.rune )
                                                            {
                                                                // An out-of-range ordinal becomes
                                                                // RuneSetType.DEFAULT; the same clamp is applied
                                                                // below to slot, rarity and heroRestriction with
                                                                // their own enums.
                                                                final int enumOrdinal1 = CommonUtils.unpackInt( in );
                                                                //noinspection PointlessBooleanExpression
                                                                value1.type = ( ( enumOrdinal1 < 0 || enumOrdinal1 >= RuneSetType.valuesCached().length ) ? RuneSetType.DEFAULT : RuneSetType.valuesCached()[enumOrdinal1] );
                                                            }
                                                        }
                                                        break;
                                                    }
                                                }
                                            }
                                            if ( in.available() != 0 )
                                            {
                                                switch ( shouldReadNext( 0x10, in ) )
                                                {
                                                    case STOP:
                                                    {
                                                        return false;
                                                    }
                                                    case READ:
                                                    {
                                                        for ( final MerchantItemData value0 : this.inventory )
                                                        {
                                                            for ( final RuneData value1 : value0.item.rune )
                                                            {
                                                                final int enumOrdinal1 = CommonUtils.unpackInt( in );
                                                                //noinspection PointlessBooleanExpression
                                                                value1.slot = ( ( enumOrdinal1 < 0 || enumOrdinal1 >= RuneEquipSlot.valuesCached().length ) ? RuneEquipSlot.DEFAULT : RuneEquipSlot.valuesCached()[enumOrdinal1] );
                                                            }
                                                        }
                                                        break;
                                                    }
                                                }
                                            }
                                            if ( in.available() != 0 )
                                            {
                                                switch ( shouldReadNext( 0x10, in ) )
                                                {
                                                    case STOP:
                                                    {
                                                        return false;
                                                    }
                                                    case READ:
                                                    {
                                                        for ( final MerchantItemData value0 : this.inventory )
                                                        {
                                                            for ( final RuneData value1 : value0.item.rune )
                                                            {
                                                                final int enumOrdinal1 = CommonUtils.unpackInt( in );
                                                                //noinspection PointlessBooleanExpression
                                                                value1.rarity = ( ( enumOrdinal1 < 0 || enumOrdinal1 >= Rarity.valuesCached().length ) ? Rarity.DEFAULT : Rarity.valuesCached()[enumOrdinal1] );
                                                            }
                                                        }
                                                        break;
                                                    }
                                                }
                                            }
                                            if ( in.available() != 0 )
                                            {
                                                switch ( shouldReadNext( 0x10, in ) )
                                                {
                                                    case STOP:
                                                    {
                                                        return false;
                                                    }
                                                    case READ:
                                                    {
                                                        for ( final MerchantItemData value0 : this.inventory )
                                                        {
                                                            for ( final RuneData value1 : value0.item.rune )
                                                            {
                                                                final int enumOrdinal1 = CommonUtils.unpackInt( in );
                                                                //noinspection PointlessBooleanExpression
                                                                value1.heroRestriction = ( ( enumOrdinal1 < 0 || enumOrdinal1 >= UnitType.valuesCached().length ) ? UnitType.DEFAULT : UnitType.valuesCached()[enumOrdinal1] );
                                                            }
                                                        }
                                                        break;
                                                    }
                                                }
                                            }
                                            if ( in.available() != 0 )
                                            {
                                                switch ( shouldReadNext( 0x10, in ) )
                                                {
                                                    case STOP:
                                                    {
                                                        return false;
                                                    }
                                                    case READ:
                                                    {
                                                        for ( final MerchantItemData value0 : this.inventory )
                                                        {
                                                            for ( final RuneData value1 : value0.item.rune )
                                                            {
                                                                // level is a packed int per rune, in the same
                                                                // flattened order as the other rune columns.
                                                                value1.level = CommonUtils.unpackInt( in );
                                                            }
                                                        }
                                                        break;
                                                    }
                                                }
                                            }
                                            if ( in.available() != 0 )
                                            {
                                                switch ( shouldReadNext( 0x10, in ) )
                                                {
                                                    case STOP:
                                                    {
                                                        return false;
                                                    }
                                                    case READ:
                                                    {
                                                        for ( final MerchantItemData value0 : this.inventory )
                                                        {
                                                            for ( final RuneData value1 : value0.item.rune )
                                                            {
                                                                value1.stars = CommonUtils.unpackInt( in );
                                                            }
                                                        }
                                                        break;
                                                    }
                                                }
                                            }
                                            // Gate for the bonus maps of every rune; sizes, keys
                                            // and the nested value columns are all read under it.
                                            if ( in.available() != 0 )
                                            {
                                                switch ( shouldReadNext( 0x10, in ) )
                                                {
                                                    case STOP:
                                                    {
                                                        return false;
                                                    }
                                                    case READ:
                                                    {
                                                        // Bonus maps arrive in three parts: every rune's map
                                                        // size, then every key, then a nested section of
                                                        // value columns. size2 keeps the sizes in flattened
                                                        // rune order so the later passes, which do not read
                                                        // sizes again, know how many keys and values belong
                                                        // to each rune.
                                                        final List<Integer> size2 = new ArrayList<>();
                                                        for ( final MerchantItemData value0 : this.inventory )
                                                        {
                                                            for ( final RuneData value1 : value0.item.rune )
                                                            {
                                                                // Each map is replaced with an empty one before
                                                                // filling, so bonuses held before this read never
                                                                // survive it.
                                                                value1.bonuses = new HashMap<>( 0 );
                                                                size2.add( CommonUtils.unpackSize( in ) );
                                                            }
                                                        }
                                                        // key1 holds each rune's keys as they arrive, one
                                                        // inner list per rune, indexed by the same running
                                                        // counter as size2.
                                                        final List<List<String>> key1 = new ArrayList<>();
                                                        int index0 = 0;
                                                        for ( final MerchantItemData value0 : this.inventory )
                                                        {
                                                            for ( final RuneData value2 : value0.item.rune )
                                                            {
                                                                key1.add( new ArrayList<String>() );
                                                                // index0 counts runes across all entries, so it
                                                                // stays aligned with size2 even though the loops
                                                                // nest by entry; for example entry A with runes r0
                                                                // and r1 and entry B with r2 use indices 0, 1 and 2.
                                                                final int size3 = size2.get( index0 );
                                                                for ( int i3 = 0; i3 < size3; i3++ )
                                                                {
                                                                    final String value3 = CommonUtils.unpackString( in );
                                                                    key1.get( index0 ).add( value3 );
                                                                }
                                                                index0++;
                                                            }
                                                        }
                                                        // key0 holds placeholder RuneBonusData objects, one
                                                        // per key, so the value columns can be filled in the
                                                        // same flattened order before any map is assembled.
                                                        final List<List<RuneBonusData>> key0 = new ArrayList<>();
                                                        // The value columns live in a nested section opened
                                                        // after the keys, mirroring the beginNested that
                                                        // writeData issues once all keys are written.
                                                        in.beginNested();
                                                        int index1 = 0;
                                                        for ( final MerchantItemData value0 : this.inventory )
                                                        {
                                                            for ( final RuneData value1 : value0.item.rune )
                                                            {
                                                                key0.add( new ArrayList<RuneBonusData>() );
                                                                final int size3 = size2.get( index1 );
                                                                for ( int i3 = 0; i3 < size3; i3++ )
                                                                {
                                                                    final RuneBonusData value2 = new RuneBonusData();
                                                                    key0.get( index1 ).add( value2 );
                                                                }
                                                                index1++;
                                                            }
                                                        }
                                                        // The three value columns are each gated on their
                                                        // own; a skipped one leaves that attribute as new
                                                        // RuneBonusData() set it, and the maps are still
                                                        // assembled after the section closes.
                                                        if ( in.available() != 0 )
                                                        {
                                                            switch ( shouldReadNext( 0x10, in ) )
                                                            {
                                                                case STOP:
                                                                {
                                                                    return false;
                                                                }
                                                                case READ:
                                                                {
                                                                    // index3 restarts at 0 in each column because each
                                                                    // column walks every rune's placeholder list from
                                                                    // the first rune.
                                                                    int index3 = 0;
                                                                    for ( final MerchantItemData value0 : this.inventory )
                                                                    {
                                                                        for ( final RuneData value1 : value0.item.rune )
                                                                        {
                                                                            for ( final RuneBonusData value2 : key0.get( index3 ) )
                                                                            {
                                                                                value2.statType = CommonUtils.unpackString( in );
                                                                            }
                                                                            index3++;
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                        if ( in.available() != 0 )
                                                        {
                                                            switch ( shouldReadNext( 0x10, in ) )
                                                            {
                                                                case STOP:
                                                                {
                                                                    return false;
                                                                }
                                                                case READ:
                                                                {
                                                                    int index3 = 0;
                                                                    for ( final MerchantItemData value0 : this.inventory )
                                                                    {
                                                                        for ( final RuneData value1 : value0.item.rune )
                                                                        {
                                                                            for ( final RuneBonusData value2 : key0.get( index3 ) )
                                                                            {
                                                                                // bonusType falls back to RuneBonusType.DEFAULT for
                                                                                // an ordinal outside its range.
                                                                                final int enumOrdinal2 = CommonUtils.unpackInt( in );
                                                                                //noinspection PointlessBooleanExpression
                                                                                value2.bonusType = ( ( enumOrdinal2 < 0 || enumOrdinal2 >= RuneBonusType.valuesCached().length ) ? RuneBonusType.DEFAULT : RuneBonusType.valuesCached()[enumOrdinal2] );
                                                                            }
                                                                            index3++;
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                        if ( in.available() != 0 )
                                                        {
                                                            switch ( shouldReadNext( 0x10, in ) )
                                                            {
                                                                case STOP:
                                                                {
                                                                    return false;
                                                                }
                                                                case READ:
                                                                {
                                                                    int index3 = 0;
                                                                    for ( final MerchantItemData value0 : this.inventory )
                                                                    {
                                                                        for ( final RuneData value1 : value0.item.rune )
                                                                        {
                                                                            for ( final RuneBonusData value2 : key0.get( index3 ) )
                                                                            {
                                                                                // subLevel is the last bonus value column inside the
                                                                                // nested section.
                                                                                value2.subLevel = CommonUtils.unpackInt( in );
                                                                            }
                                                                            index3++;
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                        // Closes the bonus-value section before the maps are
                                                        // built; this must happen before fusionPoints, which
                                                        // writeData places after its matching endNested.
                                                        in.endNested();
                                                        // Keys and values are paired by position: a rune
                                                        // with size 2, keys ["a", "b"] and placeholders [v0,
                                                        // v1] gets bonuses a to v0 and b to v1. A key
                                                        // repeated within one rune keeps only its later
                                                        // value, leaving that map smaller than its sent
                                                        // size.
                                                        int index2 = 0;
                                                        for ( final MerchantItemData value0 : this.inventory )
                                                        {
                                                            for ( final RuneData value1 : value0.item.rune )
                                                            {
                                                                final List<String> keyList = key1.get( index2 );
                                                                final List<RuneBonusData> valueList = key0.get( index2 );
                                                                final int size4 = size2.get( index2 );
                                                                for ( int i4 = 0; i4 < size4; i4++ )
                                                                {
                                                                    value1.bonuses.put( keyList.get( i4 ), valueList.get( i4 ) );
                                                                }
                                                                index2++;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                }
                                            }
                                            // fusionPoints follows the bonus section and is the
                                            // last rune column before the rune section closes.
                                            if ( in.available() != 0 )
                                            {
                                                switch ( shouldReadNext( 0x10, in ) )
                                                {
                                                    case STOP:
                                                    {
                                                        return false;
                                                    }
                                                    case READ:
                                                    {
                                                        for ( final MerchantItemData value0 : this.inventory )
                                                        {
                                                            for ( final RuneData value1 : value0.item.rune )
                                                            {
                                                                value1.fusionPoints = CommonUtils.unpackInt( in );
                                                            }
                                                        }
                                                        break;
                                                    }
                                                }
                                            }
                                            // Ends the rune section; tier is read after it,
                                            // outside the runes but still inside the RewardDrop
                                            // section, as in writeData.
                                            in.endNested();
                                            break;
                                        }
                                    }
                                }
                                if ( in.available() != 0 )
                                {
                                    switch ( shouldReadNext( 0x10, in ) )
                                    {
                                        case STOP:
                                        {
                                            return false;
                                        }
                                        case READ:
                                        {
                                            for ( final MerchantItemData value0 : this.inventory )
                                            {
                                                // tier is the last RewardDrop column, one packed int
                                                // per entry.
                                                value0.item.tier = CommonUtils.unpackInt( in );
                                            }
                                            break;
                                        }
                                    }
                                }
                                // Closes the RewardDrop section opened before itemType.
                                in.endNested();
                                break;
                            }
                        }
                    }
                    // Closes the inventory section; innerRead then goes on with staminaMemory.
                    in.endNested();
                    break;
                }
            }
        }
        return true;
    }
    
    
    /**
     * Reads the V1 layout, where every field is preceded by a packed int 0x2A; fields form a
     * chain, so the first absent or different marker ends the read and every later field keeps its
     * current value. When readCode is true the caller has already taken the place of the first
     * marker; when false the method checks that marker too and reads nothing if it does not match.
     */
    public void innerReadV1( final PacketReader in, final boolean readCode ) throws IOException
    {
        if ( readCode || ( in.available() != 0 && CommonUtils.unpackInt( in ) == 0x2A ) )
        {
            this.nextAutoRefresh = CommonUtils.unpackLong( in );
            // The marker int is consumed by unpackInt even when it is not 0x2A, so the reader has
            // moved past it when the chain ends.
            if ( in.available() != 0 && CommonUtils.unpackInt( in ) == 0x2A )
            {
                // Unlike the columnar layout, V1 stores each item whole: the count, then every
                // MerchantItemData one after another.
                final int size0 = CommonUtils.unpackSize( in );
                this.inventory = new ArrayList<>( size0 );
                for ( int i0 = 0; i0 < size0; i0++ )
                {
                    final MerchantItemData value0 = new MerchantItemData();
                    // Each item decodes its own fields from the same reader before it is added, so
                    // items end up in the order they were sent.
                    value0.innerReadV1( in, false );
                    this.inventory.add( value0 );
                }
                if ( in.available() != 0 && CommonUtils.unpackInt( in ) == 0x2A )
                {
                    this.staminaMemory = CommonUtils.unpackInt( in );
                    if ( in.available() != 0 && CommonUtils.unpackInt( in ) == 0x2A )
                    {
                        this.expiration = CommonUtils.unpackLong( in );
                        if ( in.available() != 0 && CommonUtils.unpackInt( in ) == 0x2A )
                        {
                            this.cooldownEnd = CommonUtils.unpackLong( in );
                            if ( in.available() != 0 && CommonUtils.unpackInt( in ) == 0x2A )
                            {
                                // permUnlocked is read only when every marker in the chain
                                // matched: six packed 0x2A ints, or five when readCode was true.
                                this.permUnlocked = CommonUtils.unpackBoolean( in );
                            }
                        }
                    }
                }
            }
        }
    }
    
    
    /**
     * Writes the columnar layout read by innerRead: each top-level field and each column is
     * preceded by the 0x10 byte that innerRead passes to shouldReadNext, and the inventory goes
     * out attribute by attribute across all items inside nested sections. Every column is written
     * unconditionally; a null item, rune list, bonus map or enum field throws NullPointerException
     * when it is dereferenced.
     */
    @Override
    public void writeData( final PacketWriter out ) throws IOException
    {
        // A 0x10 byte goes before each field, the value innerRead passes to shouldReadNext when
        // deciding on that field.
        out.write( 0x10 );
        CommonUtils.packLong( out, this.nextAutoRefresh );
        out.write( 0x10 );
        // Opens the inventory section: the count, then one column per MerchantItemData attribute;
        // innerReadFieldInventory opens its matching section before reading the count.
        out.beginNested();
        // The count goes out as a packed int and is read back with unpackSize.
        CommonUtils.packInt( out, this.inventory.size() );
        out.write( 0x10 );
        // Enums travel as ordinals, so reordering an enum's constants changes what existing data
        // decodes to; on read, an out-of-range ordinal becomes that enum's DEFAULT.
        for ( final MerchantItemData value0 : this.inventory )
        {
            CommonUtils.packInt( out, value0.oldItem.ordinal() );
        }
        out.write( 0x10 );
        for ( final MerchantItemData value0 : this.inventory )
        {
            CommonUtils.packInt( out, value0.oldQuantity );
        }
        out.write( 0x10 );
        for ( final MerchantItemData value0 : this.inventory )
        {
            CommonUtils.packInt( out, value0.currency.ordinal() );
        }
        out.write( 0x10 );
        for ( final MerchantItemData value0 : this.inventory )
        {
            CommonUtils.packInt( out, value0.cost );
        }
        out.write( 0x10 );
        for ( final MerchantItemData value0 : this.inventory )
        {
            CommonUtils.packBoolean( out, value0.purchased );
        }
        out.write( 0x10 );
        // Opens the RewardDrop section; its columns read each entry's item, which must be non-null
        // here.
        out.beginNested();
        out.write( 0x10 );
        for ( final MerchantItemData value0 : this.inventory )
        {
            CommonUtils.packInt( out, value0.item.itemType.ordinal() );
        }
        out.write( 0x10 );
        for ( final MerchantItemData value0 : this.inventory )
        {
            CommonUtils.packInt( out, value0.item.resourceType.ordinal() );
        }
        out.write( 0x10 );
        for ( final MerchantItemData value0 : this.inventory )
        {
            CommonUtils.packInt( out, value0.item.quantity );
        }
        out.write( 0x10 );
        for ( final MerchantItemData value0 : this.inventory )
        {
            CommonUtils.packBoolean( out, value0.item.wasHeroDrop );
        }
        out.write( 0x10 );
        // Rune sizes follow right after the rune section opens, with no 0x10 before them, because
        // the reader takes them as the start of the section rather than as a gated column.
        out.beginNested();
        for ( final MerchantItemData value0 : this.inventory )
        {
            CommonUtils.packInt( out, value0.item.rune.size() );
        }
        out.write( 0x10 );
        // Rune columns iterate the runes of every entry in list order, the same flattened order
        // the reader fills.
        for ( final MerchantItemData value0 : this.inventory )
        {
            for ( final RuneData value1 : value0.item.rune )
            {
                CommonUtils.packLong( out, value1.iD );
            }
        }
        out.write( 0x10 );
        for ( final MerchantItemData value0 : this.inventory )
        {
            for ( final RuneData value1 : value0.item.rune )
            {
                CommonUtils.packInt( out, value1.type.ordinal() );
            }
        }
        out.write( 0x10 );
        for ( final MerchantItemData value0 : this.inventory )
        {
            for ( final RuneData value1 : value0.item.rune )
            {
                CommonUtils.packInt( out, value1.slot.ordinal() );
            }
        }
        out.write( 0x10 );
        for ( final MerchantItemData value0 : this.inventory )
        {
            for ( final RuneData value1 : value0.item.rune )
            {
                CommonUtils.packInt( out, value1.rarity.ordinal() );
            }
        }
        out.write( 0x10 );
        for ( final MerchantItemData value0 : this.inventory )
        {
            for ( final RuneData value1 : value0.item.rune )
            {
                CommonUtils.packInt( out, value1.heroRestriction.ordinal() );
            }
        }
        out.write( 0x10 );
        for ( final MerchantItemData value0 : this.inventory )
        {
            for ( final RuneData value1 : value0.item.rune )
            {
                CommonUtils.packInt( out, value1.level );
            }
        }
        out.write( 0x10 );
        for ( final MerchantItemData value0 : this.inventory )
        {
            for ( final RuneData value1 : value0.item.rune )
            {
                CommonUtils.packInt( out, value1.stars );
            }
        }
        out.write( 0x10 );
        // Every rune's map size comes first so the reader knows how many keys and values each rune
        // owns before it reads them.
        for ( final MerchantItemData value0 : this.inventory )
        {
            for ( final RuneData value1 : value0.item.rune )
            {
                CommonUtils.packInt( out, value1.bonuses.size() );
            }
        }
        // Records, for each bonus map, the key order used when writing its keys, so the value
        // columns below emit values in that same order; the reader pairs keys and values by
        // position. IdentityHashMap keys by object, so distinct maps with equal contents each keep
        // their own list and no map hashCode is computed.
        final Map<Map<String, RuneBonusData>, List<String>> key0 = new IdentityHashMap<>();
        for ( final MerchantItemData value0 : this.inventory )
        {
            for ( final RuneData value1 : value0.item.rune )
            {
                key0.put( value1.bonuses, new ArrayList<String>() );
                // Key order is whatever the map's keySet yields; recording it here is what keeps
                // keys and values aligned regardless of that order.
                for ( final String value2 : value1.bonuses.keySet() )
                {
                    CommonUtils.packString( out, value2 );
                    key0.get( value1.bonuses ).add( value2 );
                }
            }
        }
        // Opens the bonus-value section after all keys, matching the reader's beginNested placed
        // after it has read the keys.
        out.beginNested();
        for ( final MerchantItemData value0 : this.inventory )
        {
        }
        out.write( 0x10 );
        for ( final MerchantItemData value0 : this.inventory )
        {
            for ( final RuneData value1 : value0.item.rune )
            {
                // Values are looked up through the recorded key list, one per key, giving statType
                // for every bonus of every rune in flattened order.
                for ( final String value2 : key0.get( value1.bonuses ) )
                {
                    CommonUtils.packString( out, value1.bonuses.get( value2 ).statType );
                }
            }
        }
        out.write( 0x10 );
        for ( final MerchantItemData value0 : this.inventory )
        {
            for ( final RuneData value1 : value0.item.rune )
            {
                for ( final String value2 : key0.get( value1.bonuses ) )
                {
                    CommonUtils.packInt( out, value1.bonuses.get( value2 ).bonusType.ordinal() );
                }
            }
        }
        out.write( 0x10 );
        for ( final MerchantItemData value0 : this.inventory )
        {
            for ( final RuneData value1 : value0.item.rune )
            {
                for ( final String value2 : key0.get( value1.bonuses ) )
                {
                    CommonUtils.packInt( out, value1.bonuses.get( value2 ).subLevel );
                }
            }
        }
        // Closes the bonus-value section; fusionPoints is written after it, still inside the rune
        // section.
        out.endNested();
        out.write( 0x10 );
        for ( final MerchantItemData value0 : this.inventory )
        {
            for ( final RuneData value1 : value0.item.rune )
            {
                CommonUtils.packInt( out, value1.fusionPoints );
            }
        }
        // Closes the rune section; tier follows inside the RewardDrop section.
        out.endNested();
        out.write( 0x10 );
        for ( final MerchantItemData value0 : this.inventory )
        {
            CommonUtils.packInt( out, value0.item.tier );
        }
        // These two calls close the RewardDrop section and then the inventory section, in reverse
        // order of opening.
        out.endNested();
        out.endNested();
        // The remaining top-level fields follow in declaration order, matching the reads after
        // innerReadFieldInventory.
        out.write( 0x10 );
        CommonUtils.packInt( out, this.staminaMemory );
        out.write( 0x10 );
        CommonUtils.packLong( out, this.expiration );
        out.write( 0x10 );
        CommonUtils.packLong( out, this.cooldownEnd );
        out.write( 0x10 );
        CommonUtils.packBoolean( out, this.permUnlocked );
    }
    
    
    /**
     * Writes the V1 layout read by innerReadV1: a packed int 0x2A before every field, with each
     * inventory item written whole by its own writeDataV1.
     */
    @Override
    public void writeDataV1( final PacketWriter out ) throws IOException
    {
        CommonUtils.packInt( out, 0x2A );
        CommonUtils.packLong( out, this.nextAutoRefresh );
        CommonUtils.packInt( out, 0x2A );
        // Count first, then items back to back; innerReadV1 reads the count with unpackSize and
        // then decodes that many items.
        CommonUtils.packInt( out, this.inventory.size() );
        for ( final MerchantItemData value0 : this.inventory )
        {
            value0.writeDataV1( out );
        }
        // Each later field likewise gets its own marker, which lets innerReadV1 stop cleanly after
        // any of them.
        CommonUtils.packInt( out, 0x2A );
        CommonUtils.packInt( out, this.staminaMemory );
        CommonUtils.packInt( out, 0x2A );
        CommonUtils.packLong( out, this.expiration );
        CommonUtils.packInt( out, 0x2A );
        CommonUtils.packLong( out, this.cooldownEnd );
        CommonUtils.packInt( out, 0x2A );
        CommonUtils.packBoolean( out, this.permUnlocked );
    }
    
    
    /**
     * Builds a one-line dump of every field; for example a new instance prints MerchantData
     * [nextAutoRefresh=0, inventory=[], staminaMemory=0, expiration=0, cooldownEnd=0,
     * permUnlocked=false].
     */
    @Override
    public String toString()
    {
        String string;
        {
            string = "nextAutoRefresh=" + this.nextAutoRefresh;
        }
        {
            // The list's own toString renders each MerchantItemData through its toString, so the
            // output grows with the inventory.
            string += ", inventory=" + this.inventory;
        }
        {
            string += ", staminaMemory=" + this.staminaMemory;
        }
        {
            string += ", expiration=" + this.expiration;
        }
        {
            string += ", cooldownEnd=" + this.cooldownEnd;
        }
        {
            string += ", permUnlocked=" + this.permUnlocked;
        }
        // The field list is wrapped in the class name and brackets only at the end.
        return "MerchantData [" + string + "]";
    }
    
    
    /**
     * Returns the message name without needing an instance, the same value every constructor
     * passes to GruntMessage.
     */
    public static String getFullName_Static()
    {
        return FULL_NAME;
    }
    
}
