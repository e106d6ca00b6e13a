/*
 * Carries one user id, userToKick, and serializes it in two wire layouts. The reader constructor
 * first lets the base class consume its part, then branches on a version byte. An empty payload is
 * treated as V1 and keeps the default 0. Byte 42 followed by three zero bytes goes to innerReadV1,
 * and byte 43 goes to the tagged innerRead. writeData and writeDataV1 produce the two layouts that
 * these readers expect.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

public class KickFromGuild extends GruntMessage {
	private static final String FULL_NAME = getFullName_Static();

	/**
	 * Stays 0 when the payload is empty or the tagged field is skipped.
	 */
	public Long userToKick = 0L;

	public KickFromGuild() {
		super(FULL_NAME);
	}

	/**
	 * Reads the message from the given reader.
	 *
	 * @param reader
	 *     Reader being used
	 *
	 * @throws IOException
	 *     When IO stuff fails.
	 */
	public KickFromGuild(PacketReader reader) throws IOException {
		super(FULL_NAME, reader);
		if (reader.available() == 0) {
			setVersion(ProtocolVersion.V1);
		} else {
			int version = reader.read();
			if (version == 42) {
				// Because && short-circuits, reading stops at the first nonzero byte, and the
				// constructor returns with no version set and userToKick still 0.
				if (!(reader.read() == 0 && reader.read() == 0 && reader.read() == 0))
					return;
				setVersion(ProtocolVersion.V1);
				// verify is true because the header was already checked here, so innerReadV1 skips
				// its own packed-42 check.
				innerReadV1(reader, true);
			} else if (version == 43) {
				innerRead(reader);
			} else {
				throw new RuntimeException("Incompatable grunt version '" + version + "'");
			}
		}
	}

	/**
	 * Returns true when the field was read or there was nothing left, and false only when
	 * shouldReadNext answers STOP; any other answer leaves the field at its default.
	 */
	protected boolean innerRead(PacketReader reader) throws IOException {
		if (reader.available() == 0)
			return true;

		// 0: read the field, 2: stop reading
		switch (shouldReadNext(0x10, reader)) {
			case READ:
				userToKick = CommonUtils.unpackLong(reader);
				break;
			case STOP:
				return false;
			default:
				break;
		}

		return true;
	}

	/**
	 * With verify false, a packed int 42 must come first; if there are no bytes or the marker
	 * differs, the field keeps its default.
	 */
	public void innerReadV1(PacketReader reader, boolean verify) throws IOException {
		if (!verify) {
			if (reader.available() == 0) {
				return;
			}
			if (CommonUtils.unpackInt(reader) != 42) {
				return;
			}
		}
		userToKick = CommonUtils.unpackLong(reader);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void writeData(PacketWriter pw) throws IOException {
		// The 0x10 byte comes before the value, matching the shouldReadNext(0x10, ...) check in
		// innerRead.
		pw.write(0x10);
		CommonUtils.packLong(pw, userToKick);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void writeDataV1(PacketWriter pw) throws IOException {
		// The packed 42 is the marker that innerReadV1 checks when verify is false.
		CommonUtils.packInt(pw, 42);
		CommonUtils.packLong(pw, userToKick);
	}

	/**
	 * Built in toString
	 */
	@Override
	public String toString() {
		String out = "";

		out += "userToKick" + "=" + userToKick;

		return "KickFromGuild" + " [" + out + "]";
	}

	/**
	 * Used to return name of full class
	 */
	public static String getFullName_Static() {
		return "KickFromGuild1";
	}
}
