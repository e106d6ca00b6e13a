/*
 * Has no payload fields: the reader constructor only consumes and checks the version header, both
 * writers emit nothing, and toString yields "LeaveGuild []".
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;

import java.io.IOException;

public class LeaveGuild extends GruntMessage {
	private static final String FULL_NAME = getFullName_Static();

	public LeaveGuild() {
		super(FULL_NAME);
	}

	/**
	 * Nothing to read, so it reports completion at once.
	 */
	protected boolean innerRead(PacketReader reader) throws IOException {
		return true;
	}

	/**
	 * Empty, so the V1 path reads no bytes even when verify is false.
	 */
	public void innerReadV1(PacketReader reader, boolean verify) throws IOException {}

	/**
	 * Reads the message from the given reader.
	 *
	 * @param reader
	 *     Reader being used
	 *
	 * @throws IOException
	 *     When IO stuff fails.
	 */
	public LeaveGuild(PacketReader reader) throws IOException {
		super(FULL_NAME, reader);
		// An empty remaining payload is accepted as V1.
		if (reader.available() == 0) {
			setVersion(ProtocolVersion.V1);
		} else {
			int version = reader.read();
			if (version == 42) {
				// Short-circuit: a nonzero byte stops the check, and the constructor returns with
				// no version set.
				if (!(reader.read() == 0 && reader.read() == 0 && reader.read() == 0))
					return;
				setVersion(ProtocolVersion.V1);
				innerReadV1(reader, true);
			} else if (version == 43) {
				innerRead(reader);
			} else {
				// An unknown version surfaces as an unchecked RuntimeException, not as an
				// IOException.
				throw new RuntimeException("Incompatable grunt version '" + version + "'");
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void writeData(PacketWriter pw) throws IOException {}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void writeDataV1(PacketWriter pw) throws IOException {}

	/**
	 * Built in toString
	 */
	@Override
	public String toString() {
		String out = "";

		return "LeaveGuild" + " [" + out + "]";
	}

	/**
	 * Used to return name of full class
	 */
	public static String getFullName_Static() {
		return "LeaveGuild1";
	}
}
