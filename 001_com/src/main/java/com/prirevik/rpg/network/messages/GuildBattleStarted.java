package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;

import java.io.IOException;

/**
 * Guild battle start notice; the client only reacts to the message type.
 */
public class GuildBattleStarted extends GruntMessage {
	private static final String FULL_NAME = "GuildBattleStarted1";

	/**
	 * An empty body is V1 with every field at its default; 42 and three zero bytes is V1, 43 the
	 * tagged layout; any other first byte throws.
	 */
	public GuildBattleStarted(PacketReader reader) throws IOException {
		super(FULL_NAME, reader);
		if (reader.available() == 0) {
			this.setVersion(ProtocolVersion.V1);
		} else {
			int b = reader.read();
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

	protected boolean innerRead(PacketReader reader) throws IOException {
		return true;
	}

	public void innerReadV1(PacketReader reader, boolean first) throws IOException {
	}

	@Override
	public void writeData(PacketWriter writer) throws IOException {
	}

	@Override
	public void writeDataV1(PacketWriter writer) throws IOException {
	}

	@Override
	public String toString() {
		String disp = "";
		return "GuildBattleStarted [" + disp + "]";
	}
}
