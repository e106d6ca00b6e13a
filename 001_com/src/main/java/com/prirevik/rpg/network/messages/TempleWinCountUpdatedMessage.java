/*
 * Carries a single integer, newCount, in either the V1 or the tagged layout. The reading
 * constructor picks the layout from the first byte and passes the reader to innerReadV1 or
 * innerRead. writeDataV1 and writeData emit those two layouts.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

public class TempleWinCountUpdatedMessage extends GruntMessage {
	private static final String FULL_NAME = "TempleWinCountUpdatedMessage1";
	public Integer newCount = 0;

	public TempleWinCountUpdatedMessage() {
		super(FULL_NAME);
	}

	public TempleWinCountUpdatedMessage(PacketReader reader) throws IOException {
		super(FULL_NAME, reader);
		// An empty body gives V1, with newCount left at 0.
		if(reader.available() == 0) {
			setVersion(ProtocolVersion.V1);
		} else {
			int version = reader.read();
			if(version == 42) {
				if(reader.read() == 0 && reader.read() == 0 && reader.read() == 0) {
					setVersion(ProtocolVersion.V1);
					innerReadV1(reader, true);
				}
			} else {
				if(version != 43) {
					throw new RuntimeException("Incompatable grunt version '" + version + "'");
				}

				innerRead(reader);
			}
		}

	}

	protected boolean innerRead(PacketReader reader) throws IOException {
		// 1: read the field, 3: stop reading
		if(reader.available() != 0) {
			switch(shouldReadNext(16, reader)) {
				case READ:
					this.newCount = CommonUtils.unpackInt(reader);
					break;
				case STOP:
					return false;
			}
		}

		return true;
	}

	public void innerReadV1(PacketReader reader, boolean required) throws IOException {
		// With required true, the constructor has already consumed the header, so newCount is read
		// directly. Otherwise it is read only if an int 42 precedes it.
		if(required || reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
			this.newCount = CommonUtils.unpackInt(reader);
		}

	}

	@Override
	public void writeData(PacketWriter writer) throws IOException {
		// The 16 byte written before the value is what shouldReadNext checks on the tagged read
		// path.
		writer.write(16);
		CommonUtils.packInt(writer, newCount);
	}

	@Override
	public void writeDataV1(PacketWriter writer) throws IOException {
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.newCount);
	}

	@Override
	public String toString() {
		String newCount = "newCount=" + this.newCount;
		return "TempleWinCountUpdatedMessage [" + newCount + "]";
	}

	public static String getFullName_Static() {
		return FULL_NAME;
	}
}
