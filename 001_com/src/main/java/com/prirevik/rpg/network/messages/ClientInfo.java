package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

/**
 * The hello of a client: who it is and whether it reconnects.
 */
public class ClientInfo extends GruntMessage {
	private static final String FULL_NAME = "ClientInfo1";

	public Long userID = 0L;
	public Integer shardID = 0;
	public String deviceID = "";
	public Boolean reconnect = false;

	public ClientInfo() {
		super(FULL_NAME);
	}

	/**
	 * An empty body is V1 with every field at its default; 42 and three zero bytes is V1, 43 the
	 * tagged layout; any other first byte throws.
	 */
	public ClientInfo(PacketReader reader) throws IOException {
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
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				this.userID = CommonUtils.unpackLong(reader);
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
				this.shardID = CommonUtils.unpackInt(reader);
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
				this.deviceID = CommonUtils.unpackString(reader);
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
				this.reconnect = CommonUtils.unpackBoolean(reader);
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		return true;
	}

	public void innerReadV1(PacketReader reader, boolean first) throws IOException {
		if (!first && (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42)) {
			return;
		}
		this.userID = CommonUtils.unpackLong(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.shardID = CommonUtils.unpackInt(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.deviceID = CommonUtils.unpackString(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.reconnect = CommonUtils.unpackBoolean(reader);
	}

	@Override
	public void writeData(PacketWriter writer) throws IOException {
		writer.write(16);
		CommonUtils.packLong(writer, this.userID);
		writer.write(16);
		CommonUtils.packInt(writer, this.shardID);
		writer.write(16);
		CommonUtils.packString(writer, this.deviceID);
		writer.write(16);
		CommonUtils.packBoolean(writer, this.reconnect);
	}

	@Override
	public void writeDataV1(PacketWriter writer) throws IOException {
		CommonUtils.packInt(writer, 42);
		CommonUtils.packLong(writer, this.userID);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.shardID);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packString(writer, this.deviceID);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packBoolean(writer, this.reconnect);
	}

	@Override
	public String toString() {
		String disp = "";
		disp += "userID=" + this.userID;
		disp += ", " + "shardID=" + this.shardID;
		disp += ", " + "deviceID=" + this.deviceID;
		disp += ", " + "reconnect=" + this.reconnect;
		return "ClientInfo [" + disp + "]";
	}
}
