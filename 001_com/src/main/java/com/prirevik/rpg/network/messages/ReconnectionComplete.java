/*
 * Defines a message with no fields. Its readers consume nothing after the format check and both
 * writers emit nothing, so only the name passed to GruntMessage distinguishes it.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;

import java.io.IOException;

public class ReconnectionComplete extends GruntMessage {
	private static final String FULL_NAME = "ReconnectionComplete1";

	public ReconnectionComplete() {
		super(FULL_NAME);
	}

	/**
	 * Always returns true because there is nothing to read, so parsing never reports an early
	 * stop.
	 */
	protected boolean innerRead(PacketReader in) throws IOException {
		return true;
	}

	public void innerReadV1(PacketReader in, boolean markerRead) throws IOException {
	}

	/**
	 * Uses the same first-byte check as PurchaseMerchantItem: empty input, or 42 followed by three
	 * zero bytes, selects V1, 43 calls innerRead, and any other value throws. With no fields, both
	 * read paths return without consuming more input.
	 */
	public ReconnectionComplete(PacketReader in) throws IOException {
		super(FULL_NAME, in);
		if (in.available() == 0) {
			this.setVersion(ProtocolVersion.V1);
		} else {
			int version = in.read();
			if (version != 42) {
				if (version != 43) {
					throw new RuntimeException("Incompatable grunt version \'" + version + "\'");
				}

				this.innerRead(in);
			} else if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
				this.setVersion(ProtocolVersion.V1);
				this.innerReadV1(in, true);
			}
		}

	}

	@Override
	public void writeData(PacketWriter out) throws IOException {
	}

	@Override
	public void writeDataV1(PacketWriter out) throws IOException {
	}

	@Override
	public String toString() {
		return "ReconnectionComplete [" + "]";
	}

	public static String getFullName_Static() {
		return "ReconnectionComplete1";
	}
}
