/*
 * Carries a task group ID and a list of ContestTaskInfo entries over the grunt protocol in two
 * wire formats. The reading constructor checks the first payload byte to choose either the legacy
 * reader (innerReadV1) or the current one (innerRead, which hands off to innerReadFieldTasks);
 * writeData and writeDataV1 produce the matching layouts. In the current format the task list is
 * laid out column by column: the count first, then every task's taskIndex, then every type, and so
 * on, so reader and writer must keep the same column order. Fields the input never reaches keep
 * their initial values.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.ReadActionCodes;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ContestTasks extends GruntMessage
{

	// - Public Methods ----------------------------------------------------------------------------------------------

	/**
	 * Constructor to create new instance. Treat all non-final fields as public
	 * and set freely.
	 */
	public ContestTasks()
	{
		super( FULL_NAME );
	}

	/**
	 * Constructor to deserialize object of this type.
	 */
	public ContestTasks( final PacketReader reader ) throws IOException
	{
		super( FULL_NAME, reader );
		if ( reader.available() == 0 )
		{
			// No data at all is treated as a V1 message.
			this.setVersion( ProtocolVersion.V1 );
		}
		else
		{
			// The first payload byte chooses the format: 42 leads to the V1 reader, 43 to the
			// current one, and any other value raises a RuntimeException rather than an
			// IOException.
			final int optionCode = reader.read();
			switch ( optionCode )
			{

				case 42:
				{
					// the V1 marker must be followed by three zero bytes
					if ( reader.read() == 0 && reader.read() == 0 && reader.read() == 0 )
					{
						this.setVersion( ProtocolVersion.V1 );
						// The marker bytes are already consumed here, so delimited is true and
						// innerReadV1 starts directly with taskGroupID.
						this.innerReadV1( reader, true );
					}
					// When any byte after 42 is non-zero, no field is read and setVersion is not
					// called, so the fields keep their defaults.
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
		if ( reader.available() == 0 )
		{
			return true;
		}
// shouldReadNext receives the field's end marker. READ reads the value, and STOP makes this method
// return false. Any other code skips taskGroupID and reading moves on to the tasks.
ReadActionCodes action = shouldReadNext( FIELD_taskGroupID_END_VALUE, reader );
switch ( action )
{
	case READ:
		this.taskGroupID = CommonUtils.unpackInt( reader );
		break;
	case STOP:
		return false;
	default:
		break;
}
		return this.innerReadFieldTasks( reader );
	}

	/**
	 * Reads the tasks list, which is stored one column per task attribute.
	 */
	protected boolean innerReadFieldTasks( final PacketReader reader ) throws IOException
	{
		if ( reader.available() == 0 )
		{
			return true;
		}
ReadActionCodes action = shouldReadNext( FIELD_tasks_END_VALUE, reader );
switch ( action )
{
	case READ:
		reader.beginNested();
		// The count must lie between 0 and the number of unread bytes. For example, a count of
		// 1000 with 10 bytes left throws an IOException before any list is allocated.
		final int tasks_$len = CommonUtils.unpackSize( reader );
		if ( tasks_$len < 0 || tasks_$len > reader.available() )
		{
			throw new IOException( "Invalid tasks length " + tasks_$len );
		}
		// Every element is created first with ContestTaskInfo defaults, so each loop below can
		// fill one attribute across the whole list. With two tasks the stream holds taskIndex of
		// task 0, then taskIndex of task 1, then both types, and so on.
		this.tasks = new ArrayList< ContestTaskInfo >( tasks_$len );
		for ( int tasks_$idx = 0; tasks_$idx < tasks_$len; tasks_$idx += 1 )
		{
			final ContestTaskInfo tasks_elem = new ContestTaskInfo();
			this.tasks.add( tasks_elem );
		}
		// Each column is guarded by available(), so when the nested data ends early the remaining
		// attributes of every task stay at their defaults.
		if ( reader.available() != 0 )
		{
action = shouldReadNext( FIELD_tasks_taskIndex_END_VALUE, reader );
switch ( action )
{
	case READ:
		for ( final ContestTaskInfo elem : this.tasks )
		{
			elem.taskIndex = CommonUtils.unpackInt( reader );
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
action = shouldReadNext( FIELD_tasks_type_END_VALUE, reader );
switch ( action )
{
	case READ:
		for ( final ContestTaskInfo elem : this.tasks )
		{
			// An ordinal outside ContestTaskType.valuesCached() falls back to DEFAULT instead of
			// throwing. For example, -1, or a value equal to the array length, both give DEFAULT.
			final int type_$ordinal = CommonUtils.unpackInt( reader );
			elem.type = type_$ordinal >= 0 && type_$ordinal < ContestTaskType.valuesCached().length ? ContestTaskType.valuesCached()[ type_$ordinal ] : ContestTaskType.DEFAULT;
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
action = shouldReadNext( FIELD_tasks_taskData_END_VALUE, reader );
switch ( action )
{
	case READ:
		for ( final ContestTaskInfo elem : this.tasks )
		{
			elem.taskData = CommonUtils.unpackString( reader );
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
action = shouldReadNext( FIELD_tasks_countNeeded_END_VALUE, reader );
switch ( action )
{
	case READ:
		for ( final ContestTaskInfo elem : this.tasks )
		{
			elem.countNeeded = CommonUtils.unpackInt( reader );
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
action = shouldReadNext( FIELD_tasks_pointsEarned_END_VALUE, reader );
switch ( action )
{
	case READ:
		for ( final ContestTaskInfo elem : this.tasks )
		{
			elem.pointsEarned = CommonUtils.unpackInt( reader );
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
action = shouldReadNext( FIELD_tasks_maxTimes_END_VALUE, reader );
switch ( action )
{
	case READ:
		for ( final ContestTaskInfo elem : this.tasks )
		{
			elem.maxTimes = CommonUtils.unpackInt( reader );
		}
		break;
	case STOP:
		return false;
	default:
		break;
}
		}
		reader.endNested();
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
		// With delimited false, the leading marker is read by unpackInt and must equal 42. The
		// value is consumed even when it differs, and a mismatch leaves both fields unchanged. A
		// second 42 must precede the task list.
		if ( delimited || reader.available() != 0 && CommonUtils.unpackInt( reader ) == 42 )
		{
			this.taskGroupID = CommonUtils.unpackInt( reader );
			if ( reader.available() != 0 && CommonUtils.unpackInt( reader ) == 42 )
			{
				final int length_tasks = CommonUtils.unpackInt( reader );
				if ( length_tasks < 0 || length_tasks > reader.available() )
				{
					throw new IOException( "Invalid tasks length " + length_tasks );
				}
				this.tasks = new ArrayList< ContestTaskInfo >( length_tasks );
				for ( int index_tasks = 0; index_tasks < length_tasks; ++index_tasks )
				{
					final ContestTaskInfo elem_tasks = new ContestTaskInfo();
					// Each element reads itself with delimited false, so every task carries its
					// own leading marker in the V1 stream.
					elem_tasks.innerReadV1( reader, false );
					this.tasks.add( elem_tasks );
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
// The order here must match innerRead and innerReadFieldTasks, and each field or column starts
// with its start marker. tasks and every element's type must be non-null because size() and
// ordinal() are called on them.
writer.write( FIELD_taskGroupID_START_VALUE );
CommonUtils.packInt( writer, this.taskGroupID );
writer.write( FIELD_tasks_START_VALUE );
writer.beginNested();
CommonUtils.packInt( writer, this.tasks.size() );
writer.write( FIELD_tasks_taskIndex_START_VALUE );
for ( final ContestTaskInfo elem : this.tasks )
{
	CommonUtils.packInt( writer, elem.taskIndex );
}
writer.write( FIELD_tasks_type_START_VALUE );
for ( final ContestTaskInfo elem : this.tasks )
{
	CommonUtils.packInt( writer, elem.type.ordinal() );
}
writer.write( FIELD_tasks_taskData_START_VALUE );
for ( final ContestTaskInfo elem : this.tasks )
{
	CommonUtils.packString( writer, elem.taskData );
}
writer.write( FIELD_tasks_countNeeded_START_VALUE );
for ( final ContestTaskInfo elem : this.tasks )
{
	CommonUtils.packInt( writer, elem.countNeeded );
}
writer.write( FIELD_tasks_pointsEarned_START_VALUE );
for ( final ContestTaskInfo elem : this.tasks )
{
	CommonUtils.packInt( writer, elem.pointsEarned );
}
writer.write( FIELD_tasks_maxTimes_START_VALUE );
for ( final ContestTaskInfo elem : this.tasks )
{
	CommonUtils.packInt( writer, elem.maxTimes );
}
writer.endNested();
	}

	/**
	 * Writes the legacy V1 format of this message.
	 */
	@Override
	public void writeDataV1( final PacketWriter writer ) throws IOException
	{
		// The packed value 42 precedes each field, and innerReadV1 checks for it before reading
		// that field.
		CommonUtils.packInt( writer, 42 );
		CommonUtils.packInt( writer, this.taskGroupID );
		CommonUtils.packInt( writer, 42 );
		CommonUtils.packInt( writer, this.tasks.size() );
		for ( final ContestTaskInfo elem : this.tasks )
		{
			elem.writeDataV1( writer );
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString()
	{
		final StringBuilder toStringBuilder = new StringBuilder();
		toStringBuilder.append( "ContestTasks [" );
		toStringBuilder.append( "taskGroupID=" ).append( this.taskGroupID );
		toStringBuilder.append( ", tasks=" ).append( this.tasks );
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

	private static final String FULL_NAME = "ContestTasks1";
	/**
	 * All start and end markers hold 16. writeData writes the start markers, and the readers pass
	 * the end markers to shouldReadNext.
	 */
	private final static byte FIELD_taskGroupID_START_VALUE = 16;
	private final static byte FIELD_taskGroupID_END_VALUE = 16;
	private final static byte FIELD_tasks_START_VALUE = 16;
	private final static byte FIELD_tasks_taskIndex_START_VALUE = 16;
	private final static byte FIELD_tasks_type_START_VALUE = 16;
	private final static byte FIELD_tasks_taskData_START_VALUE = 16;
	private final static byte FIELD_tasks_countNeeded_START_VALUE = 16;
	private final static byte FIELD_tasks_pointsEarned_START_VALUE = 16;
	private final static byte FIELD_tasks_maxTimes_START_VALUE = 16;
	private final static byte FIELD_tasks_maxTimes_END_VALUE = 16;
	private final static byte FIELD_tasks_pointsEarned_END_VALUE = 16;
	private final static byte FIELD_tasks_countNeeded_END_VALUE = 16;
	private final static byte FIELD_tasks_taskData_END_VALUE = 16;
	private final static byte FIELD_tasks_type_END_VALUE = 16;
	private final static byte FIELD_tasks_taskIndex_END_VALUE = 16;
	private final static byte FIELD_tasks_END_VALUE = 16;

	// - Fields ------------------------------------------------------------------------------------------------------

	public Integer taskGroupID = 0;
	/**
	 * Starts empty rather than null. Both writers call size() on it, so assigning null breaks
	 * writing.
	 */
	public List<ContestTaskInfo> tasks = new ArrayList<>( 0 );

}
