package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A guild member in a war, with the member's record and lineups.
 */
public class WarMemberInfo extends GruntMessage {
	private static final String FULL_NAME = "WarMemberInfo1";

	public BasicUserInfo info = new BasicUserInfo();
	public Integer rank = 0;
	public Integer contribution = 0;
	public Integer offensiveWins = 0;
	public Integer offensiveLoses = 0;
	public Integer defensiveWins = 0;
	public Integer defensiveLoses = 0;
	public List<WarLineupData> lineups = new ArrayList<WarLineupData>(0);
	public List<Boolean> battleAttacks = new ArrayList<Boolean>(0);
	public Integer battleContribution = 0;
	public GuildWarStatus status = GuildWarStatus.UNKNOWN;
	public Boolean optedOutOfWar = false;
	public Long optOutCooldownEnd = 0L;

	public WarMemberInfo() {
		super(FULL_NAME);
	}

	/**
	 * An empty body is V1 with every field at its default; 42 and three zero bytes is V1, 43 the
	 * tagged layout; any other first byte throws.
	 */
	public WarMemberInfo(PacketReader reader) throws IOException {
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
				this.info = new BasicUserInfo();
				if (!this.info.innerRead(reader)) {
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
				this.contribution = CommonUtils.unpackInt(reader);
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
				reader.beginNested();
				int lineupsSize = CommonUtils.unpackSize(reader);
				this.lineups = new ArrayList<WarLineupData>(Math.max(0, Math.min(lineupsSize, reader.available())));
				for (int i = 0; i < lineupsSize; i++) {
					WarLineupData element = new WarLineupData();
					reader.beginNested();
					if (!element.innerRead(reader)) {
						return false;
					}
					reader.endNested();
					this.lineups.add(element);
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
				int battleAttacksSize = CommonUtils.unpackSize(reader);
				this.battleAttacks = new ArrayList<Boolean>(Math.max(0, Math.min(battleAttacksSize, reader.available())));
				for (int i = 0; i < battleAttacksSize; i++) {
					Boolean element;
					element = CommonUtils.unpackBoolean(reader);
					this.battleAttacks.add(element);
				}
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
				this.battleContribution = CommonUtils.unpackInt(reader);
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
				this.status = ordinal1 < 0 || ordinal1 >= GuildWarStatus.valuesCached().length ? GuildWarStatus.UNKNOWN : GuildWarStatus.valuesCached()[ordinal1];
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
				this.optedOutOfWar = CommonUtils.unpackBoolean(reader);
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
				this.optOutCooldownEnd = CommonUtils.unpackLong(reader);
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
		this.info = new BasicUserInfo();
		this.info.innerReadV1(reader, false);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.rank = CommonUtils.unpackInt(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.contribution = CommonUtils.unpackInt(reader);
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
		int lineupsSize = CommonUtils.unpackSize(reader);
		this.lineups = new ArrayList<WarLineupData>(Math.max(0, Math.min(lineupsSize, reader.available())));
		for (int i = 0; i < lineupsSize; i++) {
			WarLineupData element = new WarLineupData();
			element.innerReadV1(reader, false);
			this.lineups.add(element);
		}
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int battleAttacksSize = CommonUtils.unpackSize(reader);
		this.battleAttacks = new ArrayList<Boolean>(Math.max(0, Math.min(battleAttacksSize, reader.available())));
		for (int i = 0; i < battleAttacksSize; i++) {
			Boolean element;
			element = CommonUtils.unpackBoolean(reader);
			this.battleAttacks.add(element);
		}
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.battleContribution = CommonUtils.unpackInt(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int ordinal2 = CommonUtils.unpackInt(reader);
		this.status = ordinal2 < 0 || ordinal2 >= GuildWarStatus.valuesCached().length ? GuildWarStatus.UNKNOWN : GuildWarStatus.valuesCached()[ordinal2];
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.optedOutOfWar = CommonUtils.unpackBoolean(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.optOutCooldownEnd = CommonUtils.unpackLong(reader);
	}

	@Override
	public void writeData(PacketWriter writer) throws IOException {
		writer.write(16);
		writer.beginNested();
		this.info.writeData(writer);
		writer.endNested();
		writer.write(16);
		CommonUtils.packInt(writer, this.rank);
		writer.write(16);
		CommonUtils.packInt(writer, this.contribution);
		writer.write(16);
		CommonUtils.packInt(writer, this.offensiveWins);
		writer.write(16);
		CommonUtils.packInt(writer, this.offensiveLoses);
		writer.write(16);
		CommonUtils.packInt(writer, this.defensiveWins);
		writer.write(16);
		CommonUtils.packInt(writer, this.defensiveLoses);
		writer.write(16);
		writer.beginNested();
		CommonUtils.packInt(writer, this.lineups.size());
		for (WarLineupData element : this.lineups) {
			writer.beginNested();
			element.writeData(writer);
			writer.endNested();
		}
		writer.endNested();
		writer.write(16);
		CommonUtils.packInt(writer, this.battleAttacks.size());
		for (Boolean element : this.battleAttacks) {
			CommonUtils.packBoolean(writer, element);
		}
		writer.write(16);
		CommonUtils.packInt(writer, this.battleContribution);
		writer.write(16);
		CommonUtils.packInt(writer, this.status.ordinal());
		writer.write(16);
		CommonUtils.packBoolean(writer, this.optedOutOfWar);
		writer.write(16);
		CommonUtils.packLong(writer, this.optOutCooldownEnd);
	}

	@Override
	public void writeDataV1(PacketWriter writer) throws IOException {
		CommonUtils.packInt(writer, 42);
		this.info.writeDataV1(writer);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.rank);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.contribution);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.offensiveWins);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.offensiveLoses);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.defensiveWins);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.defensiveLoses);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.lineups.size());
		for (WarLineupData element : this.lineups) {
			element.writeDataV1(writer);
		}
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.battleAttacks.size());
		for (Boolean element : this.battleAttacks) {
			CommonUtils.packBoolean(writer, element);
		}
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.battleContribution);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.status.ordinal());
		CommonUtils.packInt(writer, 42);
		CommonUtils.packBoolean(writer, this.optedOutOfWar);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packLong(writer, this.optOutCooldownEnd);
	}

	@Override
	public String toString() {
		String disp = "";
		disp += "info=" + this.info;
		disp += ", " + "rank=" + this.rank;
		disp += ", " + "contribution=" + this.contribution;
		disp += ", " + "offensiveWins=" + this.offensiveWins;
		disp += ", " + "offensiveLoses=" + this.offensiveLoses;
		disp += ", " + "defensiveWins=" + this.defensiveWins;
		disp += ", " + "defensiveLoses=" + this.defensiveLoses;
		disp += ", " + "lineups=" + this.lineups;
		disp += ", " + "battleAttacks=" + this.battleAttacks;
		disp += ", " + "battleContribution=" + this.battleContribution;
		disp += ", " + "status=" + this.status;
		disp += ", " + "optedOutOfWar=" + this.optedOutOfWar;
		disp += ", " + "optOutCooldownEnd=" + this.optOutCooldownEnd;
		return "WarMemberInfo [" + disp + "]";
	}
}
