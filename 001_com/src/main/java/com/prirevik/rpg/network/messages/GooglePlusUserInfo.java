package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

/**
 * Google+ profile data of a user.
 */
public class GooglePlusUserInfo extends GruntMessage {
	private static final String FULL_NAME = "GooglePlusUserInfo1";

	public Long userID = 0L;
	public String googlePlusID = "";
	public String displayName = "";
	public String firstName = "";
	public String lastName = "";
	public String nickname = "";
	public String gender = "";
	public String birthday = "";
	public Integer minAge = 0;
	public Integer maxAge = 0;
	public String locale = "";
	public String location = "";
	public String hometown = "";

	public GooglePlusUserInfo() {
		super(FULL_NAME);
	}

	/**
	 * An empty body is V1 with every field at its default; 42 and three zero bytes is V1, 43 the
	 * tagged layout; any other first byte throws.
	 */
	public GooglePlusUserInfo(PacketReader reader) throws IOException {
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
				this.googlePlusID = CommonUtils.unpackString(reader);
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
				this.displayName = CommonUtils.unpackString(reader);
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
				this.firstName = CommonUtils.unpackString(reader);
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
				this.lastName = CommonUtils.unpackString(reader);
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
				this.nickname = CommonUtils.unpackString(reader);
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
				this.gender = CommonUtils.unpackString(reader);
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
				this.birthday = CommonUtils.unpackString(reader);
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
				this.minAge = CommonUtils.unpackInt(reader);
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
				this.maxAge = CommonUtils.unpackInt(reader);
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
				this.locale = CommonUtils.unpackString(reader);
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
				this.location = CommonUtils.unpackString(reader);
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
				this.hometown = CommonUtils.unpackString(reader);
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
		this.googlePlusID = CommonUtils.unpackString(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.displayName = CommonUtils.unpackString(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.firstName = CommonUtils.unpackString(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.lastName = CommonUtils.unpackString(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.nickname = CommonUtils.unpackString(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.gender = CommonUtils.unpackString(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.birthday = CommonUtils.unpackString(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.minAge = CommonUtils.unpackInt(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.maxAge = CommonUtils.unpackInt(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.locale = CommonUtils.unpackString(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.location = CommonUtils.unpackString(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.hometown = CommonUtils.unpackString(reader);
	}

	@Override
	public void writeData(PacketWriter writer) throws IOException {
		writer.write(16);
		CommonUtils.packLong(writer, this.userID);
		writer.write(16);
		CommonUtils.packString(writer, this.googlePlusID);
		writer.write(16);
		CommonUtils.packString(writer, this.displayName);
		writer.write(16);
		CommonUtils.packString(writer, this.firstName);
		writer.write(16);
		CommonUtils.packString(writer, this.lastName);
		writer.write(16);
		CommonUtils.packString(writer, this.nickname);
		writer.write(16);
		CommonUtils.packString(writer, this.gender);
		writer.write(16);
		CommonUtils.packString(writer, this.birthday);
		writer.write(16);
		CommonUtils.packInt(writer, this.minAge);
		writer.write(16);
		CommonUtils.packInt(writer, this.maxAge);
		writer.write(16);
		CommonUtils.packString(writer, this.locale);
		writer.write(16);
		CommonUtils.packString(writer, this.location);
		writer.write(16);
		CommonUtils.packString(writer, this.hometown);
	}

	@Override
	public void writeDataV1(PacketWriter writer) throws IOException {
		CommonUtils.packInt(writer, 42);
		CommonUtils.packLong(writer, this.userID);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packString(writer, this.googlePlusID);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packString(writer, this.displayName);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packString(writer, this.firstName);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packString(writer, this.lastName);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packString(writer, this.nickname);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packString(writer, this.gender);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packString(writer, this.birthday);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.minAge);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.maxAge);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packString(writer, this.locale);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packString(writer, this.location);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packString(writer, this.hometown);
	}

	@Override
	public String toString() {
		String disp = "";
		disp += "userID=" + this.userID;
		disp += ", " + "googlePlusID=" + this.googlePlusID;
		disp += ", " + "displayName=" + this.displayName;
		disp += ", " + "firstName=" + this.firstName;
		disp += ", " + "lastName=" + this.lastName;
		disp += ", " + "nickname=" + this.nickname;
		disp += ", " + "gender=" + this.gender;
		disp += ", " + "birthday=" + this.birthday;
		disp += ", " + "minAge=" + this.minAge;
		disp += ", " + "maxAge=" + this.maxAge;
		disp += ", " + "locale=" + this.locale;
		disp += ", " + "location=" + this.location;
		disp += ", " + "hometown=" + this.hometown;
		return "GooglePlusUserInfo [" + disp + "]";
	}
}
