package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.ReadActionCodes;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

/**
 * Message asking to craft an amount of one item type. It can be read in the current layout or the
 * legacy V1 layout.
 */
public class CraftItem extends GruntMessage
{

	// - Public Methods ----------------------------------------------------------------------------------------------

	/**
	 * Constructor to create new instance. Treat all non-final fields as public
	 * and set freely.
	 */
	public CraftItem()
	{
		super( FULL_NAME );
	}

	/**
	 * Constructor to deserialize object of this type.
	 */
	public CraftItem( final PacketReader reader ) throws IOException
	{
		super( FULL_NAME, reader );
		// An empty payload leaves itemType at DEFAULT and amount at 0.
		if ( reader.available() == 0 )
		{
			// No data at all is treated as a V1 message.
			this.setVersion( ProtocolVersion.V1 );
		}
		else
		{
			final int optionCode = reader.read();
			switch ( optionCode )
			{

				case 42:
				{
					// the V1 marker must be followed by three zero bytes
					if ( reader.read() == 0 && reader.read() == 0 && reader.read() == 0 )
					{
						this.setVersion( ProtocolVersion.V1 );
						// The 42 marker has already been read, so the item type follows directly.
						this.innerReadV1( reader, true );
					}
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
		// Fields may be absent from the end onward. A payload holding only the item type leaves
		// amount at 0.
		if ( reader.available() == 0 )
		{
			return true;
		}
ReadActionCodes action = shouldReadNext( FIELD_itemType_END_VALUE, reader );
switch ( action )
{
	case READ:
		final int itemType_$ordinal = CommonUtils.unpackInt( reader );
		// An unknown ordinal, for example -1 or one past the cached values, falls back to
		// ItemType.DEFAULT.
		this.itemType = itemType_$ordinal >= 0 && itemType_$ordinal < ItemType.valuesCached().length ? ItemType.valuesCached()[ itemType_$ordinal ] : ItemType.DEFAULT;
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
action = shouldReadNext( FIELD_amount_END_VALUE, reader );
switch ( action )
{
	case READ:
		this.amount = CommonUtils.unpackInt( reader );
		break;
	case STOP:
		return false;
	default:
		break;
}
		return true;
	}

	/**
	 * Reads the fields in the legacy V1 format. Each field follows a 42
	 * marker; when delimited is set, the first marker is not read.
	 */
	public void innerReadV1( final PacketReader reader, final boolean delimited ) throws IOException
	{
		if ( delimited || reader.available() != 0 && CommonUtils.unpackInt( reader ) == 42 )
		{
			final int itemType_$ordinal = CommonUtils.unpackInt( reader );
			this.itemType = itemType_$ordinal >= 0 && itemType_$ordinal < ItemType.valuesCached().length ? ItemType.valuesCached()[ itemType_$ordinal ] : ItemType.DEFAULT;
			// The amount is read only when another 42 marker follows the item type. A different
			// value is still consumed and ends the read.
			if ( reader.available() != 0 && CommonUtils.unpackInt( reader ) == 42 )
			{
				this.amount = CommonUtils.unpackInt( reader );
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void writeData( final PacketWriter writer ) throws IOException
	{
writer.write( FIELD_itemType_START_VALUE );
// The item type is sent as its ordinal, so reordering the ItemType constants changes the wire
// value.
CommonUtils.packInt( writer, this.itemType.ordinal() );
writer.write( FIELD_amount_START_VALUE );
CommonUtils.packInt( writer, this.amount );
	}

	/**
	 * Writes the legacy V1 format of this message.
	 */
	@Override
	public void writeDataV1( final PacketWriter writer ) throws IOException
	{
		// Every V1 field is preceded by a 42 marker, in the same order innerReadV1 checks them.
		CommonUtils.packInt( writer, 42 );
		CommonUtils.packInt( writer, this.itemType.ordinal() );
		CommonUtils.packInt( writer, 42 );
		CommonUtils.packInt( writer, this.amount );
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString()
	{
		final StringBuilder toStringBuilder = new StringBuilder();
		toStringBuilder.append( "CraftItem [" );
		toStringBuilder.append( "itemType=" ).append( this.itemType );
		toStringBuilder.append( ", amount=" ).append( this.amount );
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

	private static final String FULL_NAME = "CraftItem1";
	private final static byte FIELD_itemType_START_VALUE = 16;
	private final static byte FIELD_itemType_END_VALUE = 16;
	private final static byte FIELD_amount_START_VALUE = 16;
	private final static byte FIELD_amount_END_VALUE = 16;

	// - Fields ------------------------------------------------------------------------------------------------------

	public ItemType itemType = ItemType.DEFAULT;
	public Integer amount = 0;

}
