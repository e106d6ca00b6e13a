/*
 * Defines a message with no payload: both write methods emit nothing, and both read methods read
 * nothing. The reading constructor still checks the first byte. It accepts an empty body or a
 * leading 42 or 43, and throws on any other value.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;

import java.io.IOException;

public class SuccessResponse extends GruntMessage {
	private static final String FULL_NAME = "SuccessResponse1";

	public SuccessResponse() {
		super(FULL_NAME);
	}

	/**
	 * Returns true because there are no fields, so any bytes after the version byte are left
	 * unread.
	 */
	protected boolean innerRead(PacketReader reader) throws IOException {
		return true;
	}

	public void innerReadV1(PacketReader reader, boolean required) throws IOException {
	}

	public SuccessResponse(PacketReader reader) throws IOException {
		super(FULL_NAME, reader);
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

	@Override
	public void writeData(PacketWriter writer) throws IOException {
	}

	@Override
	public void writeDataV1(PacketWriter writer) throws IOException {
	}

	/**
	 * Always prints empty brackets, since the message has no fields to show.
	 */
	@Override
	public String toString() {
		String ruberV1 = "";
		return "SuccessResponse [" + ruberV1 + "]";
	}

	public static String getFullName_Static() {
		return FULL_NAME;
	}
}
