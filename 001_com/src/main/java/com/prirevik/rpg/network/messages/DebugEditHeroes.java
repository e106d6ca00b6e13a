/*
 * Carries a set of hero-editing options and converts them to and from a stream in two layouts. The
 * reading constructor looks at the first value. An empty stream selects ProtocolVersion.V1 and
 * leaves every field at its default. 42 followed by three zero values selects V1 and passes
 * control to innerReadV1. 43 passes control to innerRead, and any other value throws. writeData
 * puts each field after a 16 tag in the order innerRead consumes them, while writeDataV1 puts each
 * after a packed 42 in the order innerReadV1 consumes them. Both readers overwrite the public
 * fields in place, so whatever the stream does not supply keeps its initializer value.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

public class DebugEditHeroes extends GruntMessage
{
    /**
     * Given to both superclass constructors and returned by getFullName_Static, so a message built
     * for sending and one parsed from a stream carry the same name.
     */
    private static final String FULL_NAME = "DebugEditHeroes1";
    
    /**
     * These initial values are what a parse leaves behind for any field the stream omits, skips or
     * never reaches; rarity and selectedUnitType also fall back to DEFAULT when the stream carries
     * an ordinal outside their enum's range.
     */
    public Rarity rarity = Rarity.DEFAULT;
    public Boolean legendary = false;
    public Integer stars = 0;
    public Integer level = 0;
    public Boolean maxSkills = false;
    public Boolean maxGear = false;
    public Boolean maxEnchant = false;
    public Boolean randomRunes = false;
    public UnitType selectedUnitType = UnitType.DEFAULT;
    public Boolean removeAllHeroes = false;
    public Boolean giveAllHeroes = false;
    
    /**
     * Leaves every field at its initializer; fields are then assigned directly before calling
     * writeData or writeDataV1.
     */
    public DebugEditHeroes()
    {
        super( FULL_NAME );
    }
    
    public DebugEditHeroes( PacketReader reader )
        throws IOException
    {
        super( FULL_NAME, reader );
        
        // Nothing after the superclass header means a V1 message with every field at its default.
        if ( reader.available() == 0 )
        {
            setVersion( ProtocolVersion.V1 );
            return;
        }
        
        // This single reader.read() value chooses the layout; only 42 and 43 are accepted.
        int initialCommand = reader.read();
        if ( initialCommand == 42 )
        {
            // Each of the next three reads must be 0; on any other value the constructor returns
            // at once with all fields at their defaults, without calling setVersion and with the
            // stream partly consumed.
            if ( reader.read() != 0 )
                return;
            if ( reader.read() != 0 )
                return;
            if ( reader.read() != 0 )
                return;
            
            setVersion( ProtocolVersion.V1 );
            // true tells innerReadV1 that the leading marker was already consumed here, so it
            // starts directly at the rarity value.
            innerReadV1( reader, true );
            return;
        }
        else if ( initialCommand != 43 )
        {
            // Any other first value, for example 44, fails the whole parse instead of falling back
            // to a layout.
            throw new RuntimeException( "Incompatable grunt version '" + initialCommand + "'" );
        }
        
        // On the 43 path setVersion is not called here, and innerRead's boolean result is
        // discarded, so a STOP partway through only leaves the later fields at their defaults.
        innerRead( reader );
    }
    
    // shouldReadNext: 1 reads the field, 3 aborts the read, anything else skips the field
    protected boolean innerRead( PacketReader reader )
        throws IOException
    {
        if ( reader.available() != 0 )
        {
            switch ( shouldReadNext( 16, reader ) )
            {
                case READ:
                {
                    int rarityOrdinal = CommonUtils.unpackInt( reader );
                    // A bad ordinal, for example -1 or exactly valuesCached().length, maps to
                    // Rarity.DEFAULT instead of throwing an index error.
                    rarity = rarityOrdinal >= 0 && rarityOrdinal < Rarity.valuesCached().length ? Rarity.valuesCached()[ rarityOrdinal ] : Rarity.DEFAULT;
                    break;
                }
                
                case STOP:
                    return false;
                
                // Any other decision leaves rarity as it was and moves on to the legendary field.
                default:
                    break;
            }
        }
        
        if ( reader.available() != 0 )
        {
            switch ( shouldReadNext( 16, reader ) )
            {
                case READ:
                    legendary = CommonUtils.unpackBoolean( reader );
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
                    // stars and level are stored as unpacked, with no range check, unlike the two
                    // enum fields.
                    stars = CommonUtils.unpackInt( reader );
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
                    level = CommonUtils.unpackInt( reader );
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
                    maxSkills = CommonUtils.unpackBoolean( reader );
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
                    maxGear = CommonUtils.unpackBoolean( reader );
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
                    maxEnchant = CommonUtils.unpackBoolean( reader );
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
                    randomRunes = CommonUtils.unpackBoolean( reader );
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
                    int unitOrdinal = CommonUtils.unpackInt( reader );
                    // Same bounds check as rarity, falling back to UnitType.DEFAULT.
                    selectedUnitType = unitOrdinal >= 0 && unitOrdinal < UnitType.valuesCached().length ? UnitType.valuesCached()[ unitOrdinal ] : UnitType.DEFAULT;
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
                    removeAllHeroes = CommonUtils.unpackBoolean( reader );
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
                    giveAllHeroes = CommonUtils.unpackBoolean( reader );
                    break;
                
                case STOP:
                    return false;
                
                default:
                    break;
            }
        }
        
        // Reached when every field was read or skipped, or the stream ran out before the end.
        return true;
    }
    
    /**
     * The V1 layout puts a packed 42 before each field, and each later read sits inside the check
     * for the one before it. So the first missing or non-42 marker, or an exhausted stream, ends
     * the whole chain. For example, if the value before maxSkills is 41, then maxSkills through
     * giveAllHeroes all keep their defaults. There is no per-field skip as in innerRead; a field
     * can only be dropped together with everything after it.
     */
    public void innerReadV1( PacketReader reader, boolean skipInitialCommand )
        throws IOException
    {
        // With skipInitialCommand false the method consumes the rarity marker itself and returns
        // without changing any field if that marker is absent or not 42.
        if ( !skipInitialCommand && !( reader.available() != 0 && CommonUtils.unpackInt( reader ) == 42 ) )
            return;
            
        // rarity is read straight after the marker, with no available() test of its own.
        int rarityOrdinal = CommonUtils.unpackInt( reader );
        rarity = rarityOrdinal >= 0 && rarityOrdinal < Rarity.valuesCached().length ? Rarity.valuesCached()[ rarityOrdinal ] : Rarity.DEFAULT;
        
        // Every one of these tests consumes one packed int even when it is not 42, so a mismatched
        // value is gone from the stream.
        if ( reader.available() != 0 && CommonUtils.unpackInt( reader ) == 42 )
        {
            legendary = CommonUtils.unpackBoolean( reader );
            
            if ( reader.available() != 0 && CommonUtils.unpackInt( reader ) == 42 )
            {
                stars = CommonUtils.unpackInt( reader );
                
                if ( reader.available() != 0 && CommonUtils.unpackInt( reader ) == 42 )
                {
                    level = CommonUtils.unpackInt( reader );
                    
                    if ( reader.available() != 0 && CommonUtils.unpackInt( reader ) == 42 )
                    {
                        maxSkills = CommonUtils.unpackBoolean( reader );
                        
                        if ( reader.available() != 0 && CommonUtils.unpackInt( reader ) == 42 )
                        {
                            maxGear = CommonUtils.unpackBoolean( reader );
                            
                            if ( reader.available() != 0 && CommonUtils.unpackInt( reader ) == 42 )
                            {
                                maxEnchant = CommonUtils.unpackBoolean( reader );
                                
                                if ( reader.available() != 0 && CommonUtils.unpackInt( reader ) == 42 )
                                {
                                    randomRunes = CommonUtils.unpackBoolean( reader );
                                    
                                    if ( reader.available() != 0 && CommonUtils.unpackInt( reader ) == 42 )
                                    {
                                        int unitOrdinal = CommonUtils.unpackInt( reader );
                                        selectedUnitType = unitOrdinal >= 0 && unitOrdinal < UnitType.valuesCached().length ? UnitType.valuesCached()[ unitOrdinal ] : UnitType.DEFAULT;
                                        
                                        if ( reader.available() != 0 && CommonUtils.unpackInt( reader ) == 42 )
                                        {
                                            removeAllHeroes = CommonUtils.unpackBoolean( reader );
                                            
                                            if ( reader.available() != 0 && CommonUtils.unpackInt( reader ) == 42 )
                                                giveAllHeroes = CommonUtils.unpackBoolean( reader );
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
     * Writes all eleven fields unconditionally, each after a 16 that innerRead passes to
     * shouldReadNext when reading it back. The two enums go out as ordinals, which the reader maps
     * back through valuesCached(), so reordering enum constants changes what a stored ordinal
     * decodes to.
     */
    @Override
    public void writeData( PacketWriter writer )
        throws IOException
    {
        writer.write( 16 );
        CommonUtils.packInt( writer, rarity.ordinal() );
        
        writer.write( 16 );
        CommonUtils.packBoolean( writer, legendary );
        
        writer.write( 16 );
        CommonUtils.packInt( writer, stars );
        
        writer.write( 16 );
        CommonUtils.packInt( writer, level );
        
        writer.write( 16 );
        CommonUtils.packBoolean( writer, maxSkills );
        
        writer.write( 16 );
        CommonUtils.packBoolean( writer, maxGear );
        
        writer.write( 16 );
        CommonUtils.packBoolean( writer, maxEnchant );
        
        writer.write( 16 );
        CommonUtils.packBoolean( writer, randomRunes );
        
        writer.write( 16 );
        CommonUtils.packInt( writer, selectedUnitType.ordinal() );
        
        writer.write( 16 );
        CommonUtils.packBoolean( writer, removeAllHeroes );
        
        writer.write( 16 );
        CommonUtils.packBoolean( writer, giveAllHeroes );
    }
    
    /**
     * Mirrors innerReadV1: a packed 42 before every field, including rarity. The field order must
     * match the nested reads exactly, because the reader stops at the first marker it does not
     * find.
     */
    @Override
    public void writeDataV1( PacketWriter writer )
        throws IOException
    {
        CommonUtils.packInt( writer, 42 );
        CommonUtils.packInt( writer, rarity.ordinal() );
        
        CommonUtils.packInt( writer, 42 );
        CommonUtils.packBoolean( writer, legendary );
        
        CommonUtils.packInt( writer, 42 );
        CommonUtils.packInt( writer, stars );
        
        CommonUtils.packInt( writer, 42 );
        CommonUtils.packInt( writer, level );
        
        CommonUtils.packInt( writer, 42 );
        CommonUtils.packBoolean( writer, maxSkills );
        
        CommonUtils.packInt( writer, 42 );
        CommonUtils.packBoolean( writer, maxGear );
        
        CommonUtils.packInt( writer, 42 );
        CommonUtils.packBoolean( writer, maxEnchant );
        
        CommonUtils.packInt( writer, 42 );
        CommonUtils.packBoolean( writer, randomRunes );
        
        CommonUtils.packInt( writer, 42 );
        CommonUtils.packInt( writer, selectedUnitType.ordinal() );
        
        CommonUtils.packInt( writer, 42 );
        CommonUtils.packBoolean( writer, removeAllHeroes );
        
        CommonUtils.packInt( writer, 42 );
        CommonUtils.packBoolean( writer, giveAllHeroes );
    }
    
    @Override
    public String toString()
    {
        // Lists the eleven fields as name=value pairs in wire order, with enums shown through
        // their toString.
        StringBuilder builder = new StringBuilder();
        builder.append( "DebugEditHeroes [" );
        builder.append( "rarity" ).append( '=' ).append( rarity );
        builder.append( ", " ).append( "legendary" ).append( '=' ).append( legendary );
        builder.append( ", " ).append( "stars" ).append( '=' ).append( stars );
        builder.append( ", " ).append( "level" ).append( '=' ).append( level );
        builder.append( ", " ).append( "maxSkills" ).append( '=' ).append( maxSkills );
        builder.append( ", " ).append( "maxGear" ).append( '=' ).append( maxGear );
        builder.append( ", " ).append( "maxEnchant" ).append( '=' ).append( maxEnchant );
        builder.append( ", " ).append( "randomRunes" ).append( '=' ).append( randomRunes );
        builder.append( ", " ).append( "selectedUnitType" ).append( '=' ).append( selectedUnitType );
        builder.append( ", " ).append( "removeAllHeroes" ).append( '=' ).append( removeAllHeroes );
        builder.append( ", " ).append( "giveAllHeroes" ).append( '=' ).append( giveAllHeroes );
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
