package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

/**
 * A past war of a guild.
 */
public class WarSummary extends GruntMessage {
	private static final String FULL_NAME = "WarSummary1";

	public Integer rank = 0;
	public Integer offensiveWins = 0;
	public Integer offensiveLoses = 0;
	public Integer defensiveWins = 0;
	public Integer defensiveLoses = 0;
	public Long warStartTime = 0L;
	public Integer mMR = 0;
	public Integer rewardTier = 0;

	public WarSummary() {
		super(FULL_NAME);
	}

	/**
	 * An empty body is V1 with every field at its default; 42 and three zero bytes is V1, 43 the
	 * tagged layout; any other first byte throws.
	 */
	public WarSummary(PacketReader reader) throws IOException {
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
				this.rank = CommonUtils.unpackInt(reader);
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
				this.offensiveWins = CommonUtils.unpackInt(reader);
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
				this.offensiveLoses = CommonUtils.unpackInt(reader);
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
				this.defensiveWins = CommonUtils.unpackInt(reader);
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
				this.defensiveLoses = CommonUtils.unpackInt(reader);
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
				this.warStartTime = CommonUtils.unpackLong(reader);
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
				this.mMR = CommonUtils.unpackInt(reader);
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
				this.rewardTier = CommonUtils.unpackInt(reader);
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
		this.rank = CommonUtils.unpackInt(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.offensiveWins = CommonUtils.unpackInt(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.offensiveLoses = CommonUtils.unpackInt(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.defensiveWins = CommonUtils.unpackInt(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.defensiveLoses = CommonUtils.unpackInt(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.warStartTime = CommonUtils.unpackLong(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.mMR = CommonUtils.unpackInt(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.rewardTier = CommonUtils.unpackInt(reader);
	}

	@Override
	public void writeData(PacketWriter writer) throws IOException {
		writer.write(16);
		CommonUtils.packInt(writer, this.rank);
		writer.write(16);
		CommonUtils.packInt(writer, this.offensiveWins);
		writer.write(16);
		CommonUtils.packInt(writer, this.offensiveLoses);
		writer.write(16);
		CommonUtils.packInt(writer, this.defensiveWins);
		writer.write(16);
		CommonUtils.packInt(writer, this.defensiveLoses);
		writer.write(16);
		CommonUtils.packLong(writer, this.warStartTime);
		writer.write(16);
		CommonUtils.packInt(writer, this.mMR);
		writer.write(16);
		CommonUtils.packInt(writer, this.rewardTier);
	}

	@Override
	public void writeDataV1(PacketWriter writer) throws IOException {
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.rank);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.offensiveWins);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.offensiveLoses);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.defensiveWins);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.defensiveLoses);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packLong(writer, this.warStartTime);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.mMR);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.rewardTier);
	}

	@Override
	public String toString() {
		String disp = "";
		disp += "rank=" + this.rank;
		disp += ", " + "offensiveWins=" + this.offensiveWins;
		disp += ", " + "offensiveLoses=" + this.offensiveLoses;
		disp += ", " + "defensiveWins=" + this.defensiveWins;
		disp += ", " + "defensiveLoses=" + this.defensiveLoses;
		disp += ", " + "warStartTime=" + this.warStartTime;
		disp += ", " + "mMR=" + this.mMR;
		disp += ", " + "rewardTier=" + this.rewardTier;
		return "WarSummary [" + disp + "]";
	}
}
