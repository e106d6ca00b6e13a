/*
 * Wraps a single RuneData value and converts it to and from a stream in two layouts. The reading
 * constructor uses the same first-value dispatch as DebugEditHeroes: an empty stream, 42 plus
 * three zero values, 43, or an error. On the 43 path, innerRead parses the rune's members inline
 * inside a nested section. The V1 read and both write methods hand the rune to RuneData's own
 * innerReadV1, writeData and writeDataV1. The inline field order in innerReadFieldRune therefore
 * has to match what RuneData.writeData produces.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DebugGiveRune extends GruntMessage
{
    private static final String FULL_NAME = "DebugGiveRune1";
    
    /**
     * innerReadFieldRune replaces this when the rune field is read, and innerReadV1 replaces it
     * once its marker check passes, so a parsed rune starts from RuneData's defaults rather than
     * from earlier values.
     */
    public RuneData rune = new RuneData();
    
    public DebugGiveRune()
    {
        super( FULL_NAME );
    }
    
    public DebugGiveRune( PacketReader reader )
        throws IOException
    {
        super( FULL_NAME, reader );
        
        if ( reader.available() == 0 )
        {
            // An empty body gives V1 with rune left as the RuneData built at construction.
            setVersion( ProtocolVersion.V1 );
            return;
        }
        
        int initialCommand = reader.read();
        if ( initialCommand == 42 )
        {
            // A nonzero value in any of these three reads ends the parse with rune at its default
            // and no setVersion call.
            if ( reader.read() != 0 )
                return;
            if ( reader.read() != 0 )
                return;
            if ( reader.read() != 0 )
                return;
            
            setVersion( ProtocolVersion.V1 );
            // true skips this class's own marker check; innerReadV1 then calls rune.innerReadV1
            // with false.
            innerReadV1( reader, true );
            return;
        }
        else if ( initialCommand != 43 )
        {
            throw new RuntimeException( "Incompatable grunt version '" + initialCommand + "'" );
        }
        
        // innerRead's result is discarded, so a STOP only cuts the parse short.
        innerRead( reader );
    }
    
    protected boolean innerRead( PacketReader reader )
        throws IOException
    {
        // The message has one field, so reading that field is the whole body.
        return innerReadFieldRune( reader );
    }
    
    // shouldReadNext: 1 reads the field, 3 aborts the read, anything else skips the field
    protected boolean innerReadFieldRune( PacketReader reader )
        throws IOException
    {
        if ( reader.available() != 0 )
        {
            switch ( shouldReadNext( 16, reader ) )
            {
                case READ:
                {
                    reader.beginNested();
                    rune = new RuneData();
                    
                    if ( reader.available() != 0 )
                    {
                        switch ( shouldReadNext( 16, reader ) )
                        {
                            case READ:
                                rune.iD = CommonUtils.unpackLong( reader );
                                break;
                            
                            case STOP:
                                return false;
                            
                            default:
                                break;
                        }
                    }
                    
                    if ( reader.available() != 0 )
                    {
                        switch ( shouldReadNext( 16, reader ) )
                        {
                            case READ:
                            {
                                int runeTypeOrdinal = CommonUtils.unpackInt( reader );
                                // Out-of-range ordinals become RuneSetType.DEFAULT, as with the
                                // other enum members below.
                                rune.type = runeTypeOrdinal >= 0 && runeTypeOrdinal < RuneSetType.valuesCached().length ? RuneSetType.valuesCached()[ runeTypeOrdinal ] : RuneSetType.DEFAULT;
                                break;
                            }
                            
                            case STOP:
                                return false;
                            
                            default:
                                break;
                        }
                    }
                    
                    if ( reader.available() != 0 )
                    {
                        switch ( shouldReadNext( 16, reader ) )
                        {
                            case READ:
                            {
                                int slotOrdinal = CommonUtils.unpackInt( reader );
                                rune.slot = slotOrdinal >= 0 && slotOrdinal < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[ slotOrdinal ] : RuneEquipSlot.DEFAULT;
                                break;
                            }
                            
                            case STOP:
                                return false;
                            
                            default:
                                break;
                        }
                    }
                    
                    if ( reader.available() != 0 )
                    {
                        switch ( shouldReadNext( 16, reader ) )
                        {
                            case READ:
                            {
                                int rarityOrdinal = CommonUtils.unpackInt( reader );
                                rune.rarity = rarityOrdinal >= 0 && rarityOrdinal < Rarity.valuesCached().length ? Rarity.valuesCached()[ rarityOrdinal ] : Rarity.DEFAULT;
                                break;
                            }
                            
                            case STOP:
                                return false;
                            
                            default:
                                break;
                        }
                    }
                    
                    if ( reader.available() != 0 )
                    {
                        switch ( shouldReadNext( 16, reader ) )
                        {
                            case READ:
                            {
                                int restrictionOrdinal = CommonUtils.unpackInt( reader );
                                // heroRestriction is checked against UnitType's range and falls
                                // back to UnitType.DEFAULT.
                                rune.heroRestriction = restrictionOrdinal >= 0 && restrictionOrdinal < UnitType.valuesCached().length ? UnitType.valuesCached()[ restrictionOrdinal ] : UnitType.DEFAULT;
                                break;
                            }
                            
                            case STOP:
                                return false;
                            
                            default:
                                break;
                        }
                    }
                    
                    if ( reader.available() != 0 )
                    {
                        switch ( shouldReadNext( 16, reader ) )
                        {
                            case READ:
                                rune.level = CommonUtils.unpackInt( reader );
                                break;
                            
                            case STOP:
                                return false;
                            
                            default:
                                break;
                        }
                    }
                    
                    if ( reader.available() != 0 )
                    {
                        switch ( shouldReadNext( 16, reader ) )
                        {
                            case READ:
                                rune.stars = CommonUtils.unpackInt( reader );
                                break;
                            
                            case STOP:
                                return false;
                            
                            default:
                                break;
                        }
                    }
                    
                    if ( reader.available() != 0 )
                    {
                        switch ( shouldReadNext( 16, reader ) )
                        {
                            case READ:
                            {
                                // The bonuses map is read in two passes. First come a count and
                                // that many keys. Then a nested section holds one column per
                                // RuneBonusData member, each column giving that member's value for
                                // every entry in key order.
                                ArrayList<Integer> sizeHolder = new ArrayList<Integer>();
                                // bonuses is replaced by an empty map before the entries are read,
                                // so a skipped column leaves that member at RuneBonusData's
                                // default while the entry itself still exists.
                                rune.bonuses = new HashMap<String, RuneBonusData>( 0 );
                                // One count sizes the key loop, the placeholder list and the final
                                // merge; for example, a count of 2 reads two keys, creates two
                                // RuneBonusData and puts two entries.
                                sizeHolder.add( Integer.valueOf( CommonUtils.unpackSize( reader ) ) );
                                
                                ArrayList<List<String>> statTypeHolder = new ArrayList<List<String>>();
                                
                                statTypeHolder.add( new ArrayList<String>() );
                                for ( int i = 0, n = sizeHolder.get( 0 ).intValue(); i < n; i++ )
                                {
                                    String statType = CommonUtils.unpackString( reader );
                                    statTypeHolder.get( 0 ).add( statType );
                                }
                                
                                ArrayList<List<RuneBonusData>> bonusHolder = new ArrayList<List<RuneBonusData>>();
                                reader.beginNested();
                                bonusHolder.add( new ArrayList<RuneBonusData>() );
                                // Placeholders are created first so that each column can fill
                                // every entry in turn.
                                for ( int i = 0, n = sizeHolder.get( 0 ).intValue(); i < n; i++ )
                                {
                                    RuneBonusData data = new RuneBonusData();
                                    bonusHolder.get( 0 ).add( data );
                                }
                                
                                if ( reader.available() != 0 )
                                {
                                    switch ( shouldReadNext( 16, reader ) )
                                    {
                                        case READ:
                                            for ( RuneBonusData data : bonusHolder.get( 0 ) )
                                            {
                                                // Each value keeps its own statType as well as the
                                                // map key read above; the two are read separately
                                                // and are not compared.
                                                data.statType = CommonUtils.unpackString( reader );
                                            }
                                            break;
                                        
                                        case STOP:
                                            return false;
                                        
                                        default:
                                            break;
                                    }
                                }
                                
                                if ( reader.available() != 0 )
                                {
                                    switch ( shouldReadNext( 16, reader ) )
                                    {
                                        case READ:
                                            for ( RuneBonusData data : bonusHolder.get( 0 ) )
                                            {
                                                int bonusTypeOrdinal = CommonUtils.unpackInt( reader );
                                                // Out-of-range ordinals become
                                                // RuneBonusType.DEFAULT.
                                                data.bonusType = bonusTypeOrdinal >= 0 && bonusTypeOrdinal < RuneBonusType.valuesCached().length ? RuneBonusType.valuesCached()[ bonusTypeOrdinal ] : RuneBonusType.DEFAULT;
                                            }
                                            break;
                                        
                                        case STOP:
                                            return false;
                                        
                                        default:
                                            break;
                                    }
                                }
                                
                                if ( reader.available() != 0 )
                                {
                                    switch ( shouldReadNext( 16, reader ) )
                                    {
                                        case READ:
                                            for ( RuneBonusData data : bonusHolder.get( 0 ) )
                                            {
                                                data.subLevel = CommonUtils.unpackInt( reader );
                                            }
                                            break;
                                        
                                        case STOP:
                                            return false;
                                        
                                        default:
                                            break;
                                    }
                                }
                                
                                // Closes the section opened for the bonus columns before the keys
                                // and values are merged.
                                reader.endNested();
                                
                                List<String> keyList = statTypeHolder.get( 0 );
                                List<RuneBonusData> valueList = bonusHolder.get( 0 );
                                for ( int i = 0, n = sizeHolder.get( 0 ).intValue(); i < n; i++ )
                                {
                                    // Keys and values are paired by index; a repeated key keeps
                                    // only its last value, so the map can end up smaller than the
                                    // count.
                                    rune.bonuses.put( keyList.get( i ), valueList.get( i ) );
                                }
                                
                                break;
                            }
                            
                            case STOP:
                                return false;
                            
                            default:
                                break;
                        }
                    }
                    
                    if ( reader.available() != 0 )
                    {
                        switch ( shouldReadNext( 16, reader ) )
                        {
                            case READ:
                                rune.fusionPoints = CommonUtils.unpackInt( reader );
                                break;
                            
                            case STOP:
                                return false;
                            
                            default:
                                break;
                        }
                    }
                    
                    // Closes the rune's nested section.
                    reader.endNested();
                    break;
                }
                
                case STOP:
                    return false;
                
                default:
                    break;
            }
        }
        
        // Also returned when the stream was empty or the rune field was skipped, in which case
        // rune is unchanged.
        return true;
    }
    
    /**
     * Parsing is delegated to RuneData.innerReadV1 on a new instance, with false as its flag.
     */
    public void innerReadV1( PacketReader reader, boolean skipInitialCommand )
        throws IOException
    {
        // With skipInitialCommand false, a missing or non-42 marker returns without replacing
        // rune.
        if ( !skipInitialCommand && !( reader.available() != 0 && CommonUtils.unpackInt( reader ) == 42 ) )
            return;
            
        rune = new RuneData();
        rune.innerReadV1( reader, false );
    }
    
    @Override
    public void writeData( PacketWriter writer )
        throws IOException
    {
        // The 16 is the tag the reader passes to shouldReadNext, and beginNested/endNested frame
        // the rune's bytes the same way innerReadFieldRune reads them.
        writer.write( 16 );
        writer.beginNested();
        rune.writeData( writer );
        writer.endNested();
    }
    
    @Override
    public void writeDataV1( PacketWriter writer )
        throws IOException
    {
        // One packed 42 comes before the rune, matching the marker innerReadV1 checks when
        // skipInitialCommand is false.
        CommonUtils.packInt( writer, 42 );
        rune.writeDataV1( writer );
    }
    
    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append( "DebugGiveRune [" );
        // rune appears through its own toString.
        builder.append( "rune" ).append( '=' ).append( rune );
        builder.append( ']' );
        return builder.toString();
    }
    
    /**
     * Gives FULL_NAME without constructing a message.
     */
    public static String getFullName_Static()
    {
        return FULL_NAME;
    }
}
