/*
 * Carries seven values (name, motto, new-member policy, minimum level, emblem, country and time
 * zone) over the grunt protocol in two wire formats. The reading constructor checks the first
 * payload byte to choose innerReadV1 or innerRead, and writeData and writeDataV1 produce the
 * matching layouts in the same field order. Both readers stop at the first field the input does
 * not reach, so later fields keep their initial values. The two enum fields travel as ordinals and
 * fall back to PRIVATE and LUCKY_ORCS_FOOT when an ordinal is out of range.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.ReadActionCodes;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

public class CreateGuild extends GruntMessage
{

	// - Public Methods ----------------------------------------------------------------------------------------------

	/**
	 * Constructor to create new instance. Treat all non-final fields as public
	 * and set freely.
	 */
	public CreateGuild()
	{
		super( FULL_NAME );
	}

	/**
	 * Constructor to deserialize object of this type.
	 */
	public CreateGuild( final PacketReader reader ) throws IOException
	{
		super( FULL_NAME, reader );
		if ( reader.available() == 0 )
		{
			// No data at all is treated as a V1 message.
			this.setVersion( ProtocolVersion.V1 );
		}
		else
		{
			// The first payload byte chooses the format: 42 selects the V1 reader, 43 the current
			// one, and any other value raises a RuntimeException rather than an IOException.
			final int optionCode = reader.read();
			switch ( optionCode )
			{

				case 42:
				{
					// the V1 marker must be followed by three zero bytes
					if ( reader.read() == 0 && reader.read() == 0 && reader.read() == 0 )
					{
						this.setVersion( ProtocolVersion.V1 );
						// delimited is true because the leading marker is already consumed here,
						// so innerReadV1 starts directly with name.
						this.innerReadV1( reader, true );
					}
					// When any byte after 42 is non-zero, nothing is read and setVersion is not
					// called, so every field keeps its default.
					break;
				}
				case 43:
				{
					this.innerRead( reader );
					break;
				}
				default:
				{
					throw new RuntimeException( "Incompatable grunt version '" + optionCode + "'" );
				}
			}
		}
	}

	/**
	 * Reads the fields in the current format.
	 */
	protected boolean innerRead( final PacketReader reader ) throws IOException
	{
		// An empty reader ends reading with true, and each later field has the same guard. A
		// payload holding only name and motto therefore leaves the other five fields at their
		// defaults.
		if ( reader.available() == 0 )
		{
			return true;
		}
// shouldReadNext receives the field's end marker. READ reads the value, and STOP makes the method
// return false. Any other code skips this field and moves on to the next one.
ReadActionCodes action = shouldReadNext( FIELD_name_END_VALUE, reader );
switch ( action )
{
	case READ:
		this.name = CommonUtils.unpackString( reader );
		break;
	case STOP:
		return false;
	default:
		break;
}
		if ( reader.available() == 0 )
		{
			return true;
		}
action = shouldReadNext( FIELD_motto_END_VALUE, reader );
switch ( action )
{
	case READ:
		this.motto = CommonUtils.unpackString( reader );
		break;
	case STOP:
		return false;
	default:
		break;
}
		if ( reader.available() == 0 )
		{
			return true;
		}
action = shouldReadNext( FIELD_newMemberPolicy_END_VALUE, reader );
switch ( action )
{
	case READ:
		final int newMemberPolicy_$ordinal = CommonUtils.unpackInt( reader );
		// An ordinal below 0, or at or above the number of GuildNewMemberPolicy values, becomes
		// PRIVATE instead of throwing. For example, -1 gives PRIVATE.
		this.newMemberPolicy = newMemberPolicy_$ordinal >= 0 && newMemberPolicy_$ordinal < GuildNewMemberPolicy.valuesCached().length ? GuildNewMemberPolicy.valuesCached()[ newMemberPolicy_$ordinal ] : GuildNewMemberPolicy.PRIVATE;
		break;
	case STOP:
		return false;
	default:
		break;
}
		if ( reader.available() == 0 )
		{
			return true;
		}
action = shouldReadNext( FIELD_minLevel_END_VALUE, reader );
switch ( action )
{
	case READ:
		this.minLevel = CommonUtils.unpackInt( reader );
		break;
	case STOP:
		return false;
	default:
		break;
}
		if ( reader.available() == 0 )
		{
			return true;
		}
action = shouldReadNext( FIELD_emblem_END_VALUE, reader );
switch ( action )
{
	case READ:
		final int emblem_$ordinal = CommonUtils.unpackInt( reader );
		// Same fallback for the emblem: an out-of-range ordinal yields LUCKY_ORCS_FOOT, the same
		// value as the field's initializer.
		this.emblem = emblem_$ordinal >= 0 && emblem_$ordinal < GuildEmblemType.valuesCached().length ? GuildEmblemType.valuesCached()[ emblem_$ordinal ] : GuildEmblemType.LUCKY_ORCS_FOOT;
		break;
	case STOP:
		return false;
	default:
		break;
}
		if ( reader.available() == 0 )
		{
			return true;
		}
action = shouldReadNext( FIELD_country_END_VALUE, reader );
switch ( action )
{
	case READ:
		this.country = CommonUtils.unpackString( reader );
		break;
	case STOP:
		return false;
	default:
		break;
}
		if ( reader.available() == 0 )
		{
			return true;
		}
action = shouldReadNext( FIELD_timeZone_END_VALUE, reader );
switch ( action )
{
	case READ:
		this.timeZone = CommonUtils.unpackString( reader );
		break;
	case STOP:
		return false;
	default:
		break;
}
		// true is returned both when all seven fields were handled and when the input ran out
		// earlier. Only STOP gives false.
		return true;
	}

	/**
	 * Reads the fields in the legacy V1 format. Each field follows a 42
	 * marker; when delimited is set, the first marker is not read.
	 */
	public void innerReadV1( final PacketReader reader, final boolean delimited ) throws IOException
	{
		// With delimited false, a marker is read by unpackInt and must equal 42. The value is
		// consumed even when it differs, and a mismatch leaves all seven fields untouched.
		if ( delimited || reader.available() != 0 && CommonUtils.unpackInt( reader ) == 42 )
		{
			this.name = CommonUtils.unpackString( reader );
			// Each following field sits one level deeper, so one missing or wrong 42 ends reading
			// and every later field keeps its value.
			if ( reader.available() != 0 && CommonUtils.unpackInt( reader ) == 42 )
			{
				this.motto = CommonUtils.unpackString( reader );
				if ( reader.available() != 0 && CommonUtils.unpackInt( reader ) == 42 )
				{
					final int newMemberPolicy_$ordinal = CommonUtils.unpackInt( reader );
					// Uses the same fallback to PRIVATE as innerRead, so both formats decode a bad
					// ordinal identically.
					this.newMemberPolicy = newMemberPolicy_$ordinal >= 0 && newMemberPolicy_$ordinal < GuildNewMemberPolicy.valuesCached().length ? GuildNewMemberPolicy.valuesCached()[ newMemberPolicy_$ordinal ] : GuildNewMemberPolicy.PRIVATE;
					if ( reader.available() != 0 && CommonUtils.unpackInt( reader ) == 42 )
					{
						this.minLevel = CommonUtils.unpackInt( reader );
						if ( reader.available() != 0 && CommonUtils.unpackInt( reader ) == 42 )
						{
							final int emblem_$ordinal = CommonUtils.unpackInt( reader );
							this.emblem = emblem_$ordinal >= 0 && emblem_$ordinal < GuildEmblemType.valuesCached().length ? GuildEmblemType.valuesCached()[ emblem_$ordinal ] : GuildEmblemType.LUCKY_ORCS_FOOT;
							if ( reader.available() != 0 && CommonUtils.unpackInt( reader ) == 42 )
							{
								this.country = CommonUtils.unpackString( reader );
								if ( reader.available() != 0 && CommonUtils.unpackInt( reader ) == 42 )
								{
									this.timeZone = CommonUtils.unpackString( reader );
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void writeData( final PacketWriter writer ) throws IOException
	{
// The field order must match innerRead, since the reader takes fields in sequence. newMemberPolicy
// and emblem must be non-null because ordinal() is called on them.
writer.write( FIELD_name_START_VALUE );
CommonUtils.packString( writer, this.name );
writer.write( FIELD_motto_START_VALUE );
CommonUtils.packString( writer, this.motto );
writer.write( FIELD_newMemberPolicy_START_VALUE );
CommonUtils.packInt( writer, this.newMemberPolicy.ordinal() );
writer.write( FIELD_minLevel_START_VALUE );
CommonUtils.packInt( writer, this.minLevel );
writer.write( FIELD_emblem_START_VALUE );
CommonUtils.packInt( writer, this.emblem.ordinal() );
writer.write( FIELD_country_START_VALUE );
CommonUtils.packString( writer, this.country );
writer.write( FIELD_timeZone_START_VALUE );
CommonUtils.packString( writer, this.timeZone );
	}

	/**
	 * Writes the legacy V1 format of this message.
	 */
	@Override
	public void writeDataV1( final PacketWriter writer ) throws IOException
	{
		// Writes the packed value 42 before every field, including the first, matching the chain
		// of marker checks in innerReadV1.
		CommonUtils.packInt( writer, 42 );
		CommonUtils.packString( writer, this.name );
		CommonUtils.packInt( writer, 42 );
		CommonUtils.packString( writer, this.motto );
		CommonUtils.packInt( writer, 42 );
		CommonUtils.packInt( writer, this.newMemberPolicy.ordinal() );
		CommonUtils.packInt( writer, 42 );
		CommonUtils.packInt( writer, this.minLevel );
		CommonUtils.packInt( writer, 42 );
		CommonUtils.packInt( writer, this.emblem.ordinal() );
		CommonUtils.packInt( writer, 42 );
		CommonUtils.packString( writer, this.country );
		CommonUtils.packInt( writer, 42 );
		CommonUtils.packString( writer, this.timeZone );
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString()
	{
		final StringBuilder toStringBuilder = new StringBuilder();
		toStringBuilder.append( "CreateGuild [" );
		toStringBuilder.append( "name=" ).append( this.name );
		toStringBuilder.append( ", motto=" ).append( this.motto );
		toStringBuilder.append( ", newMemberPolicy=" ).append( this.newMemberPolicy );
		toStringBuilder.append( ", minLevel=" ).append( this.minLevel );
		toStringBuilder.append( ", emblem=" ).append( this.emblem );
		toStringBuilder.append( ", country=" ).append( this.country );
		toStringBuilder.append( ", timeZone=" ).append( this.timeZone );
		toStringBuilder.append( "]" );
		return toStringBuilder.toString();
	}

	/**
	 * Returns the full name of this message type.
	 */
	public static String getFullName_Static()
	{
		return FULL_NAME;
	}

	// - Constants ---------------------------------------------------------------------------------------------------

	private static final String FULL_NAME = "CreateGuild1";
	/**
	 * All fourteen start and end markers hold 16. writeData writes the start markers, and
	 * innerRead passes the end markers to shouldReadNext.
	 */
	private final static byte FIELD_name_START_VALUE = 16;
	private final static byte FIELD_name_END_VALUE = 16;
	private final static byte FIELD_motto_START_VALUE = 16;
	private final static byte FIELD_motto_END_VALUE = 16;
	private final static byte FIELD_newMemberPolicy_START_VALUE = 16;
	private final static byte FIELD_newMemberPolicy_END_VALUE = 16;
	private final static byte FIELD_minLevel_START_VALUE = 16;
	private final static byte FIELD_minLevel_END_VALUE = 16;
	private final static byte FIELD_emblem_START_VALUE = 16;
	private final static byte FIELD_emblem_END_VALUE = 16;
	private final static byte FIELD_country_START_VALUE = 16;
	private final static byte FIELD_country_END_VALUE = 16;
	private final static byte FIELD_timeZone_START_VALUE = 16;
	private final static byte FIELD_timeZone_END_VALUE = 16;

	// - Fields ------------------------------------------------------------------------------------------------------

	public String name = "";
	public String motto = "";
	/**
	 * The initial values of newMemberPolicy and emblem equal the fallbacks for unknown ordinals,
	 * so an unread field and a malformed one end up with the same value.
	 */
	public GuildNewMemberPolicy newMemberPolicy = GuildNewMemberPolicy.PRIVATE;
	public Integer minLevel = 0;
	public GuildEmblemType emblem = GuildEmblemType.LUCKY_ORCS_FOOT;
	public String country = "";
	public String timeZone = "";

}
