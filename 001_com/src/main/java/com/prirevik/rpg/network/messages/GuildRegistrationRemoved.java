/*
 * Represents a network message that carries no fields. The reader constructor picks a wire format
 * from the body's first byte, both write methods emit nothing, and toString prints an empty field
 * list.
 */
package com.prirevik.rpg.network.messages;

public class GuildRegistrationRemoved extends com.prirevik.grunt.translate.GruntMessage {
	/**
	 * Passed to both superclass constructors and returned by getFullName_Static, so instances and
	 * the static lookup report the same name.
	 */
	private static final String FULL_NAME = "GuildRegistrationRemoved1";
	
	public GuildRegistrationRemoved() {
		super(FULL_NAME);
	}
	
	protected boolean innerRead(com.prirevik.grunt.translate.io.PacketReader reader) throws java.io.IOException {
		return true;
	}

	// Reads the V1 format.
	public void innerReadV1(com.prirevik.grunt.translate.io.PacketReader reader, boolean require) throws java.io.IOException {
	}

	public GuildRegistrationRemoved(com.prirevik.grunt.translate.io.PacketReader reader) throws java.io.IOException {
		super(FULL_NAME, reader);
		
		// An empty body is accepted as the V1 format, with nothing more to read.
		if (reader.available() == 0) {
			setVersion(com.prirevik.grunt.translate.ProtocolVersion.V1);
		} else {
			// Takes one byte here. For the V1 marker, its three zero bytes are consumed just
			// below.
			int version = reader.read();
			
			// 42 followed by three zero bytes marks the V1 format, 43 the current one.
			if (version == 42) {
				if (reader.read() == 0 && reader.read() == 0 && reader.read() == 0)
				{
					setVersion(com.prirevik.grunt.translate.ProtocolVersion.V1);
					innerReadV1(reader, true);
				}
			}
			else if (version == 43) {
				// The current format has no fields, so innerRead reads nothing further and always
				// reports success.
				innerRead(reader);
			}
			else {
				// Any other leading byte, for example 7, aborts construction with an unchecked
				// exception rather than an IOException.
				throw new RuntimeException("Incompatable grunt version '" + version + "'");
			}
		}
	}
	
	@Override
	public void writeData(com.prirevik.grunt.translate.io.PacketWriter writer) throws java.io.IOException {
	}

	// Matches the encoding read by innerReadV1.
	@Override
	public void writeDataV1(com.prirevik.grunt.translate.io.PacketWriter writer) throws java.io.IOException {
	}

	@Override
	public String toString() {
		String output = "";
		// Always gives "GuildRegistrationRemoved []", since there are no fields to list.
		return "GuildRegistrationRemoved [" + output + "]";
	}
	
	public static String getFullName_Static() {
		return FULL_NAME;
	}
}
