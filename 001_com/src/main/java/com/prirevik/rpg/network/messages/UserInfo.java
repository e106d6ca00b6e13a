package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

/**
 * A user's public and account data; the field order is the one BootData and ResyncData read.
 */
public class UserInfo extends GruntMessage {
	private static final String FULL_NAME = "UserInfo1";

	public BasicUserInfo basicInfo = new BasicUserInfo();
	public Integer diamonds = 0;
	public Long creationTime = 0L;
	public Long lastLoginTime = 0L;
	public Integer vIPLevel = 0;
	public Integer totalPower = 0;
	public Integer teamPower = 0;
	public Integer totalStars = 0;
	public Integer totalPowerRank = 0;
	public Integer teamPowerRank = 0;
	public Integer totalStarsRank = 0;
	public Integer shardID = 0;
	public String creationTimeServerTxt = "";

	public UserInfo() {
		super(FULL_NAME);
	}

	/**
	 * An empty body is V1 with every field at its default; 42 and three zero bytes is V1, 43 the
	 * tagged layout; any other first byte throws.
	 */
	public UserInfo(PacketReader reader) throws IOException {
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
				reader.beginNested();
				this.basicInfo = new BasicUserInfo();
				if (!this.basicInfo.innerRead(reader)) {
					return false;
				}
				reader.endNested();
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
				this.diamonds = CommonUtils.unpackInt(reader);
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
				this.creationTime = CommonUtils.unpackLong(reader);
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
				this.lastLoginTime = CommonUtils.unpackLong(reader);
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
				this.vIPLevel = CommonUtils.unpackInt(reader);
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
				this.totalPower = CommonUtils.unpackInt(reader);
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
				this.teamPower = CommonUtils.unpackInt(reader);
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
				this.totalStars = CommonUtils.unpackInt(reader);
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
				this.totalPowerRank = CommonUtils.unpackInt(reader);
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
				this.teamPowerRank = CommonUtils.unpackInt(reader);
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
				this.totalStarsRank = CommonUtils.unpackInt(reader);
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
				this.creationTimeServerTxt = CommonUtils.unpackString(reader);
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
		this.basicInfo = new BasicUserInfo();
		this.basicInfo.innerReadV1(reader, false);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.diamonds = CommonUtils.unpackInt(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.creationTime = CommonUtils.unpackLong(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.lastLoginTime = CommonUtils.unpackLong(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.vIPLevel = CommonUtils.unpackInt(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.totalPower = CommonUtils.unpackInt(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.teamPower = CommonUtils.unpackInt(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.totalStars = CommonUtils.unpackInt(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.totalPowerRank = CommonUtils.unpackInt(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.teamPowerRank = CommonUtils.unpackInt(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.totalStarsRank = CommonUtils.unpackInt(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.shardID = CommonUtils.unpackInt(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.creationTimeServerTxt = CommonUtils.unpackString(reader);
	}

	@Override
	public void writeData(PacketWriter writer) throws IOException {
		writer.write(16);
		writer.beginNested();
		this.basicInfo.writeData(writer);
		writer.endNested();
		writer.write(16);
		CommonUtils.packInt(writer, this.diamonds);
		writer.write(16);
		CommonUtils.packLong(writer, this.creationTime);
		writer.write(16);
		CommonUtils.packLong(writer, this.lastLoginTime);
		writer.write(16);
		CommonUtils.packInt(writer, this.vIPLevel);
		writer.write(16);
		CommonUtils.packInt(writer, this.totalPower);
		writer.write(16);
		CommonUtils.packInt(writer, this.teamPower);
		writer.write(16);
		CommonUtils.packInt(writer, this.totalStars);
		writer.write(16);
		CommonUtils.packInt(writer, this.totalPowerRank);
		writer.write(16);
		CommonUtils.packInt(writer, this.teamPowerRank);
		writer.write(16);
		CommonUtils.packInt(writer, this.totalStarsRank);
		writer.write(16);
		CommonUtils.packInt(writer, this.shardID);
		writer.write(16);
		CommonUtils.packString(writer, this.creationTimeServerTxt);
	}

	@Override
	public void writeDataV1(PacketWriter writer) throws IOException {
		CommonUtils.packInt(writer, 42);
		this.basicInfo.writeDataV1(writer);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.diamonds);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packLong(writer, this.creationTime);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packLong(writer, this.lastLoginTime);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.vIPLevel);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.totalPower);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.teamPower);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.totalStars);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.totalPowerRank);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.teamPowerRank);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.totalStarsRank);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.shardID);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packString(writer, this.creationTimeServerTxt);
	}

	@Override
	public String toString() {
		String disp = "";
		disp += "basicInfo=" + this.basicInfo;
		disp += ", " + "diamonds=" + this.diamonds;
		disp += ", " + "creationTime=" + this.creationTime;
		disp += ", " + "lastLoginTime=" + this.lastLoginTime;
		disp += ", " + "vIPLevel=" + this.vIPLevel;
		disp += ", " + "totalPower=" + this.totalPower;
		disp += ", " + "teamPower=" + this.teamPower;
		disp += ", " + "totalStars=" + this.totalStars;
		disp += ", " + "totalPowerRank=" + this.totalPowerRank;
		disp += ", " + "teamPowerRank=" + this.teamPowerRank;
		disp += ", " + "totalStarsRank=" + this.totalStarsRank;
		disp += ", " + "shardID=" + this.shardID;
		disp += ", " + "creationTimeServerTxt=" + this.creationTimeServerTxt;
		return "UserInfo [" + disp + "]";
	}
}
