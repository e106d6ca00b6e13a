/*
 * Carries a ping's timestamp, server delay and server time as the message Ping1. writeData puts a
 * byte 16 before each long, read back by innerRead through shouldReadNext, and writeDataV1 puts
 * the packed int 42 before each long, read by innerReadV1. The reading constructor picks the
 * layout from the next byte, and all four methods keep the order timestamp, serverDelay,
 * serverTime. serverReceive is filled locally when the object is created and is never written or
 * read.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

public class Ping extends GruntMessage {
	private static final String FULL_NAME = "Ping1";
	
	public Long timestamp = 0L;
	public Long serverDelay = 0L;
	/**
	 * Field initializers run right after the super call in either constructor, so for a decoded
	 * Ping this holds the local clock in milliseconds at decode time; it is in neither wire layout
	 * nor toString.
	 */
	public Long serverReceive = System.currentTimeMillis();
	public Long serverTime = 0L;
	
	public Ping() {
		super(FULL_NAME);
	}
	
	@Override
	public void writeData(PacketWriter writer) throws IOException {
		writer.write(16);
		CommonUtils.packLong(writer, this.timestamp);
		writer.write(16);
		CommonUtils.packLong(writer, this.serverDelay);
		writer.write(16);
		CommonUtils.packLong(writer, this.serverTime);
	}
	
	@Override
	public void writeDataV1(PacketWriter writer) throws IOException {
		CommonUtils.packInt(writer, 42);
		CommonUtils.packLong(writer, this.timestamp);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packLong(writer, this.serverDelay);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packLong(writer, this.serverTime);
	}
	
	public Ping(PacketReader reader) throws IOException {
		super(FULL_NAME, reader);
		// An empty remainder gives V1 with all three longs at 0.
		if (reader.available() == 0) {
			this.setVersion(ProtocolVersion.V1);
		} else {
			int b = reader.read();
			// 42 plus three zero bytes marks V1 and counts as the first marker, hence first=true;
			// 43 selects the tagged layout; any other byte throws.
			if (b == 42) {
				if (reader.read() == 0 && reader.read() == 0 && reader.read() == 0) {
					this.setVersion(ProtocolVersion.V1);
					innerReadV1(reader, true);
				}
			} else if (b == 43) {
				innerRead(reader);
			} else {
				throw new RuntimeException("Incompatable grunt version '" + b + "'");
			}
		}
	}
	
	/**
	 * Each later long is read only when data remains and the next packed int equals 42, so a
	 * packet holding only timestamp leaves serverDelay and serverTime at 0.
	 */
	public void innerReadV1(PacketReader reader, boolean first) throws IOException {
		if (first || (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42)) {
			this.timestamp = CommonUtils.unpackLong(reader);
			if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
				this.serverDelay = CommonUtils.unpackLong(reader);
				if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
					this.serverTime = CommonUtils.unpackLong(reader);
				}
			}
		}
	}
	
	// shouldReadNext yields 1 to read the field, 3 to stop reading, anything else to skip the field
	protected boolean innerRead(PacketReader reader) throws IOException {
		// Uses the same tag 16 per field as writeData; STOP returns false at once and leaves the
		// remaining longs unchanged, while reaching the end returns true.
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				this.timestamp = CommonUtils.unpackLong(reader);
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				this.serverDelay = CommonUtils.unpackLong(reader);
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				this.serverTime = CommonUtils.unpackLong(reader);
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		return true;
	}
	
	public static String getFullName_Static() {
		return FULL_NAME;
	}

	@Override
	public String toString() {
		final String comma = ", ";
		String disp = "";
		disp += "timestamp=" + this.timestamp;
		disp += comma + "serverDelay=" + this.serverDelay;
		// serverReceive is left out, so two pings that differ only in receive time print the same.
		disp += comma + "serverTime=" + this.serverTime;
		return "Ping [" + disp + "]";
	}
	
}
