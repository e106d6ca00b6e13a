/*
 * Encodes one titan temple attack result, the unit type attacked and a won flag, in two wire
 * layouts. The reading constructor picks the layout from the first byte. Empty input gives V1 with
 * defaults, the 42 header leads to innerReadV1, 43 leads to innerRead, and any other byte throws.
 * writeData pairs with innerRead and writeDataV1 pairs with innerReadV1, so each writer must
 * change together with its reader.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

/**
 * Outcome of a single titan temple attack.
 */
public class TitanTempleAttackOutcome extends GruntMessage
{
	public UnitType titanAttacked = UnitType.DEFAULT;
	public Boolean won = false;

	public TitanTempleAttackOutcome() {
		super("TitanTempleAttackOutcome1");
	}

	public TitanTempleAttackOutcome(PacketReader reader) throws IOException
	{
		super(TitanTempleAttackOutcome.getFullName_Static(), reader);
		if (reader.available() == 0)
		{
			this.setVersion(ProtocolVersion.V1);
			return;
		}
		// 42 followed by three zero bytes marks the V1 format, 43 the tagged format
		int firstByte = reader.read();
		if (firstByte != 42)
		{
			if (firstByte == 43)
			{
				this.innerRead(reader);
				return;
			} else {
				throw new RuntimeException("Incompatable grunt version '" + firstByte + "'");
			}
		}
		int second = reader.read();
		// A 42 not followed by three zero bytes stops here with no field read, leaving the
		// defaults.
		if (second != 0) return;
		int third = reader.read();
		if (third != 0) return;
		int fourth = reader.read();
		if (fourth != 0) return;
		this.setVersion(ProtocolVersion.V1);
		this.innerReadV1(reader, true);
	}

	protected boolean innerRead(PacketReader reader) throws IOException
	{
		// Each field needs remaining input and a 16 tag check: READ decodes it, STOP aborts with
		// false, and any other result leaves the field as it is.
		if (reader.available() != 0) switch (this.shouldReadNext(16, reader)) {
			case READ:
				int ordinal = CommonUtils.unpackInt(reader);
				// Ordinals out of range, such as -1, become DEFAULT instead of throwing.
				this.titanAttacked =
						ordinal >= 0 && ordinal < UnitType.valuesCached().length ? UnitType.valuesCached()[ordinal]
																																		: UnitType.DEFAULT;
				break;
			case STOP:
				return false;
		}
		if (reader.available() != 0) switch (this.shouldReadNext(16, reader)) {
			case READ:
				this.won = CommonUtils.unpackBoolean(reader);
				break;
			case STOP:
				return false;
		}
		return true;
	}

	public void innerReadV1(PacketReader reader, boolean force) throws IOException
	{
		// With force, the leading marker is not read because the constructor has already consumed
		// the header; otherwise a packed 42 must come first or nothing is read. Input that ends
		// after the ordinal, or a second marker other than 42, leaves won unchanged.
		if (force || reader.available() != 0 && CommonUtils.unpackInt(reader) == 42)
		{
			int ordinal = CommonUtils.unpackInt(reader);
			this.titanAttacked =
							ordinal >= 0 && ordinal < UnitType.valuesCached().length ? UnitType.valuesCached()[ordinal]
																																			: UnitType.DEFAULT;
			if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42)
			{
				this.won = CommonUtils.unpackBoolean(reader);
			}
		}
	}

	@Override
	public void writeData(PacketWriter writer) throws IOException
	{
		// The 16 before each field is the tag that shouldReadNext checks in innerRead, in the same
		// field order.
		writer.write(16);
		CommonUtils.packInt(writer, this.titanAttacked.ordinal());
		writer.write(16);
		CommonUtils.packBoolean(writer, this.won);
	}

	@Override
	public void writeDataV1(PacketWriter writer) throws IOException
	{
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.titanAttacked.ordinal());
		CommonUtils.packInt(writer, 42);
		CommonUtils.packBoolean(writer, this.won);
	}

	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("titanAttacked=").append(this.titanAttacked);
		builder.append(", ");
		builder.append("won=").append(this.won);
		return "TitanTempleAttackOutcome [" + builder + "]";
	}

	private static final String FULL_NAME = "TitanTempleAttackOutcome1";

	public static String getFullName_Static()
	{
		return "TitanTempleAttackOutcome1";
	}
}
