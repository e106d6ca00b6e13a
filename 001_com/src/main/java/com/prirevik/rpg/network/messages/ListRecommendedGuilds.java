/*
 * Has no payload fields: reading only consumes and checks the version header, both writers emit
 * nothing, and toString yields "ListRecommendedGuilds []".
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;

import java.io.IOException;

public class ListRecommendedGuilds extends GruntMessage {
	private static final String FULL_NAME = getFullName_Static();

	public ListRecommendedGuilds() {
		super(FULL_NAME);
	}

	/**
	 * Nothing to read, so it always reports completion.
	 */
	protected boolean innerRead(PacketReader reader) throws IOException {
		return true;
	}

	/**
	 * The V1 body is empty, so a verified V1 header is the whole payload.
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
	public ListRecommendedGuilds(PacketReader reader) throws IOException {
		super(FULL_NAME, reader);
		// An empty remaining payload is accepted as V1 without reading a version byte.
		if (reader.available() == 0) {
			setVersion(ProtocolVersion.V1);
		} else {
			int version = reader.read();
			if (version == 42) {
				// Because && short-circuits, a nonzero byte ends the check, and the constructor
				// returns without setting a version.
				if (!(reader.read() == 0 && reader.read() == 0 && reader.read() == 0))
					return;
				setVersion(ProtocolVersion.V1);
				innerReadV1(reader, true);
			} else if (version == 43) {
				innerRead(reader);
			} else {
				// Any version byte other than 42 or 43 throws an unchecked RuntimeException.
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

		return "ListRecommendedGuilds" + " [" + out + "]";
	}

	/**
	 * Used to return name of full class
	 */
	public static String getFullName_Static() {
		// FULL_NAME takes this value during static initialization and passes it to the base
		// constructors.
		return "ListRecommendedGuilds1";
	}
}
