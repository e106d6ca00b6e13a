package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

/**
 * Removes one sign-in type from a user.
 */
public class ClearAuthType extends GruntMessage {
	private static final String FULL_NAME = "ClearAuthType1";

	public Long userID = 0L;
	public AuthType authType = AuthType.FACEBOOK;

	public ClearAuthType() {
		super(FULL_NAME);
	}

	/**
	 * An empty body is V1 with every field at its default; 42 and three zero bytes is V1, 43 the
	 * tagged layout; any other first byte throws.
	 */
	public ClearAuthType(PacketReader reader) throws IOException {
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
				int ordinal1 = CommonUtils.unpackInt(reader);
				this.authType = ordinal1 < 0 || ordinal1 >= AuthType.valuesCached().length ? AuthType.FACEBOOK : AuthType.valuesCached()[ordinal1];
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
		int ordinal2 = CommonUtils.unpackInt(reader);
		this.authType = ordinal2 < 0 || ordinal2 >= AuthType.valuesCached().length ? AuthType.FACEBOOK : AuthType.valuesCached()[ordinal2];
	}

	@Override
	public void writeData(PacketWriter writer) throws IOException {
		writer.write(16);
		CommonUtils.packLong(writer, this.userID);
		writer.write(16);
		CommonUtils.packInt(writer, this.authType.ordinal());
	}

	@Override
	public void writeDataV1(PacketWriter writer) throws IOException {
		CommonUtils.packInt(writer, 42);
		CommonUtils.packLong(writer, this.userID);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.authType.ordinal());
	}

	@Override
	public String toString() {
		String disp = "";
		disp += "userID=" + this.userID;
		disp += ", " + "authType=" + this.authType;
		return "ClearAuthType [" + disp + "]";
	}
}
