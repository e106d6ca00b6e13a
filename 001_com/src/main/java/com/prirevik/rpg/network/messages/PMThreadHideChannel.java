/*
 * Names one other user by a long id, and converts that single field to and from bytes. The reader
 * constructor checks the first byte. Byte 42 followed by three zero bytes leads to innerReadV1,
 * byte 43 leads to the tagged innerRead, and any other byte throws. An empty body keeps otherUser
 * at 0.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

public class PMThreadHideChannel extends GruntMessage {
	private static final String	FULL_NAME	= "PMThreadHideChannel1";

	public Long	otherUser = 0L;

	public PMThreadHideChannel() {
		super("PMThreadHideChannel1");
	}

	public PMThreadHideChannel(PacketReader reader) throws IOException {
		super("PMThreadHideChannel1", reader);
		if (reader.available() == 0) {
			setVersion(ProtocolVersion.V1);

		} else {
			int b0 = reader.read();

			// Only the full header selects V1. A 42 without the three zero bytes leaves otherUser
			// at 0 and the version unset.
			if (b0 == 42) {
				if (reader.read() == 0 && reader.read() == 0 && reader.read() == 0) {
					setVersion(ProtocolVersion.V1);

					innerReadV1(reader, true);
				}
			} else if (b0 == 43) {
				innerRead(reader);

			} else {
				throw new RuntimeException("Incompatable grunt version '" + b0 + "'");
			}
		}

	}

	protected boolean innerRead(PacketReader reader) throws IOException {
		if (reader.available() != 0) {
			// Tag 16 gates the single field. STOP returns false, and any other non-READ result
			// keeps the default 0.
			switch (shouldReadNext(16, reader)) {
				case READ:
					this.otherUser = CommonUtils.unpackLong(reader);
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}

		return true;

	}

	public void innerReadV1(PacketReader reader, boolean readPastHeader) throws IOException {
		// With readPastHeader false, an empty body or a first int other than 42 skips the read.
		if (!(!readPastHeader && (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42))) {
			// version 1
			this.otherUser = CommonUtils.unpackLong(reader);

		}
	}

	@Override
	public void writeData(PacketWriter writer) throws IOException {
		// Tag 16 matches the tag innerRead checks. writeDataV1 uses int marker 42 in its place.
		writer.write(16);
		CommonUtils.packLong(writer, this.otherUser);

	}

	@Override
	public void writeDataV1(PacketWriter writer) throws IOException {
		CommonUtils.packInt(writer, 42);
		CommonUtils.packLong(writer, this.otherUser);

	}

	@Override
	public String toString() {
		String s = "otherUser=" + this.otherUser;
		return "PMThreadHideChannel [" + s + "]";
	}

	public static String getFullName_Static() {
		return "PMThreadHideChannel1";
	}
}
