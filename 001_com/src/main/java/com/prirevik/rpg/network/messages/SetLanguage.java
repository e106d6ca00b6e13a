/*
 * Carries one language string and converts it to and from packets, using the same version dispatch
 * and the two field layouts as the other messages in this package.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.common.util.CommonUtils;

/**
 * Selects the language to use
 */
public class SetLanguage extends GruntMessage {
	
	private static final String FULL_NAME = "SetLanguage1";
	
	public SetLanguage() {
		super(FULL_NAME);
	}

	/**
	 * An empty remainder yields V1 with the initial language; 42 plus three zero bytes selects V1,
	 * 43 the tagged layout, and any other first byte throws.
	 */
	public SetLanguage(PacketReader packetReader) throws java.io.IOException {
		super(FULL_NAME, packetReader);
		if (packetReader.available() == 0) {
			setVersion(ProtocolVersion.V1);
			return;
		}
		
		
		int version = packetReader.read();

		
		// 42 followed by three zero bytes marks the V1 format; 43 marks the current format
		if (version == 42) {
			
			if (packetReader.read() == 0 && packetReader.read() == 0 && packetReader.read() == 0) {
				setVersion(ProtocolVersion.V1);
				innerReadV1(packetReader, true);
				return;
			}
		}
		
		else if (version == 43) {
			innerRead(packetReader);
			return;
		}
		else {
			throw new RuntimeException("Incompatable grunt version '" + version + "'");
		}
	}
	
	/**
	 * A STOP from shouldReadNext returns false and keeps the initial value; an empty remainder
	 * also keeps it but returns true.
	 */
	protected boolean innerRead(PacketReader packetReader) throws java.io.IOException {
		if (packetReader.available() != 0) {
			switch(shouldReadNext(16, packetReader)) {
			case READ:
				this.language = CommonUtils.unpackString(packetReader);
				break;
			case STOP:
				return false;
			}
		}
		return true;
		
	}

	/**
	 * With checkByte false the int 42 must come first; the constructor passes true because it has
	 * already consumed its header.
	 */
	public void innerReadV1(PacketReader packetReader, boolean checkByte) throws java.io.IOException {
		if (!(checkByte || packetReader.available() != 0 && CommonUtils.unpackInt(packetReader) == 42)) {
			return;
		}
		
		this.language = CommonUtils.unpackString(packetReader);
	}

	@Override
	public void writeData(PacketWriter packetWriter) throws java.io.IOException {
		// Tag 16 and then the string, the pair that innerRead checks for and reads.
		packetWriter.write(16);
		CommonUtils.packString(packetWriter, this.language);
	}

	@Override
	public void writeDataV1(PacketWriter packetWriter) throws java.io.IOException {
		// The marker that innerReadV1 checks when checkByte is false.
		CommonUtils.packInt(packetWriter, 42);
		CommonUtils.packString(packetWriter, this.language);
	}

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append("SetLanguage [");
		
		builder.append("language=");
		builder.append(this.language);
		
		builder.append("]");
		return builder.toString();
	}

	public static String getFullName_Static() {
		return FULL_NAME;
	}

	/**
	 * Language code to use
	 */
	public String language = "";
}
