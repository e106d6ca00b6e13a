package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

/**
 * A guild with its standing; the field order is the one the guild readers use.
 */
public class GuildInfo extends GruntMessage {
	private static final String FULL_NAME = "GuildInfo1";

	public BasicGuildInfo basicInfo = new BasicGuildInfo();
	public Integer memberCount = 0;
	public String motto = "";
	public GuildNewMemberPolicy newMemberPolicy = GuildNewMemberPolicy.APPLICATION_ONLY;
	public Integer minTeamLevel = 0;
	public String country = "";
	public Integer totalPower = 0;
	public Integer totalStars = 0;
	public Integer totalPowerRank = 0;
	public Integer totalStarsRank = 0;
	public Integer fightPitWins = 0;
	public Integer campaignKills = 0;
	public Integer teamPower = 0;
	public Integer teamPowerRank = 0;
	public Integer cryptRaidWins = 0;
	public String timeZone = "";
	public Integer cryptDifficulty = 0;
	public Integer highestCryptDifficulty = 0;
	public Integer cryptMaxAttacks = 0;
	public Long lastExtraCryptRaid = 0L;
	public Integer birthdayPoints = 0;
	public Integer birthdayRank = 0;

	public GuildInfo() {
		super(FULL_NAME);
	}

	/**
	 * An empty body is V1 with every field at its default; 42 and three zero bytes is V1, 43 the
	 * tagged layout; any other first byte throws.
	 */
	public GuildInfo(PacketReader reader) throws IOException {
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
				this.basicInfo = new BasicGuildInfo();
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
				this.memberCount = CommonUtils.unpackInt(reader);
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
				this.motto = CommonUtils.unpackString(reader);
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
				this.newMemberPolicy = ordinal1 < 0 || ordinal1 >= GuildNewMemberPolicy.valuesCached().length ? GuildNewMemberPolicy.APPLICATION_ONLY : GuildNewMemberPolicy.valuesCached()[ordinal1];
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
				this.minTeamLevel = CommonUtils.unpackInt(reader);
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
				this.country = CommonUtils.unpackString(reader);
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
				this.fightPitWins = CommonUtils.unpackInt(reader);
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
				this.campaignKills = CommonUtils.unpackInt(reader);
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
				this.cryptRaidWins = CommonUtils.unpackInt(reader);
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
				this.timeZone = CommonUtils.unpackString(reader);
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
				this.cryptDifficulty = CommonUtils.unpackInt(reader);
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
				this.highestCryptDifficulty = CommonUtils.unpackInt(reader);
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
				this.cryptMaxAttacks = CommonUtils.unpackInt(reader);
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
				this.lastExtraCryptRaid = CommonUtils.unpackLong(reader);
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
				this.birthdayPoints = CommonUtils.unpackInt(reader);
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
				this.birthdayRank = CommonUtils.unpackInt(reader);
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
		this.basicInfo = new BasicGuildInfo();
		this.basicInfo.innerReadV1(reader, false);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.memberCount = CommonUtils.unpackInt(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.motto = CommonUtils.unpackString(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int ordinal2 = CommonUtils.unpackInt(reader);
		this.newMemberPolicy = ordinal2 < 0 || ordinal2 >= GuildNewMemberPolicy.valuesCached().length ? GuildNewMemberPolicy.APPLICATION_ONLY : GuildNewMemberPolicy.valuesCached()[ordinal2];
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.minTeamLevel = CommonUtils.unpackInt(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.country = CommonUtils.unpackString(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.totalPower = CommonUtils.unpackInt(reader);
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
		this.totalStarsRank = CommonUtils.unpackInt(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.fightPitWins = CommonUtils.unpackInt(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.campaignKills = CommonUtils.unpackInt(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.teamPower = CommonUtils.unpackInt(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.teamPowerRank = CommonUtils.unpackInt(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.cryptRaidWins = CommonUtils.unpackInt(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.timeZone = CommonUtils.unpackString(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.cryptDifficulty = CommonUtils.unpackInt(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.highestCryptDifficulty = CommonUtils.unpackInt(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.cryptMaxAttacks = CommonUtils.unpackInt(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.lastExtraCryptRaid = CommonUtils.unpackLong(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.birthdayPoints = CommonUtils.unpackInt(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.birthdayRank = CommonUtils.unpackInt(reader);
	}

	@Override
	public void writeData(PacketWriter writer) throws IOException {
		writer.write(16);
		writer.beginNested();
		this.basicInfo.writeData(writer);
		writer.endNested();
		writer.write(16);
		CommonUtils.packInt(writer, this.memberCount);
		writer.write(16);
		CommonUtils.packString(writer, this.motto);
		writer.write(16);
		CommonUtils.packInt(writer, this.newMemberPolicy.ordinal());
		writer.write(16);
		CommonUtils.packInt(writer, this.minTeamLevel);
		writer.write(16);
		CommonUtils.packString(writer, this.country);
		writer.write(16);
		CommonUtils.packInt(writer, this.totalPower);
		writer.write(16);
		CommonUtils.packInt(writer, this.totalStars);
		writer.write(16);
		CommonUtils.packInt(writer, this.totalPowerRank);
		writer.write(16);
		CommonUtils.packInt(writer, this.totalStarsRank);
		writer.write(16);
		CommonUtils.packInt(writer, this.fightPitWins);
		writer.write(16);
		CommonUtils.packInt(writer, this.campaignKills);
		writer.write(16);
		CommonUtils.packInt(writer, this.teamPower);
		writer.write(16);
		CommonUtils.packInt(writer, this.teamPowerRank);
		writer.write(16);
		CommonUtils.packInt(writer, this.cryptRaidWins);
		writer.write(16);
		CommonUtils.packString(writer, this.timeZone);
		writer.write(16);
		CommonUtils.packInt(writer, this.cryptDifficulty);
		writer.write(16);
		CommonUtils.packInt(writer, this.highestCryptDifficulty);
		writer.write(16);
		CommonUtils.packInt(writer, this.cryptMaxAttacks);
		writer.write(16);
		CommonUtils.packLong(writer, this.lastExtraCryptRaid);
		writer.write(16);
		CommonUtils.packInt(writer, this.birthdayPoints);
		writer.write(16);
		CommonUtils.packInt(writer, this.birthdayRank);
	}

	@Override
	public void writeDataV1(PacketWriter writer) throws IOException {
		CommonUtils.packInt(writer, 42);
		this.basicInfo.writeDataV1(writer);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.memberCount);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packString(writer, this.motto);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.newMemberPolicy.ordinal());
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.minTeamLevel);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packString(writer, this.country);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.totalPower);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.totalStars);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.totalPowerRank);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.totalStarsRank);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.fightPitWins);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.campaignKills);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.teamPower);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.teamPowerRank);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.cryptRaidWins);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packString(writer, this.timeZone);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.cryptDifficulty);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.highestCryptDifficulty);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.cryptMaxAttacks);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packLong(writer, this.lastExtraCryptRaid);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.birthdayPoints);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.birthdayRank);
	}

	@Override
	public String toString() {
		String disp = "";
		disp += "basicInfo=" + this.basicInfo;
		disp += ", " + "memberCount=" + this.memberCount;
		disp += ", " + "motto=" + this.motto;
		disp += ", " + "newMemberPolicy=" + this.newMemberPolicy;
		disp += ", " + "minTeamLevel=" + this.minTeamLevel;
		disp += ", " + "country=" + this.country;
		disp += ", " + "totalPower=" + this.totalPower;
		disp += ", " + "totalStars=" + this.totalStars;
		disp += ", " + "totalPowerRank=" + this.totalPowerRank;
		disp += ", " + "totalStarsRank=" + this.totalStarsRank;
		disp += ", " + "fightPitWins=" + this.fightPitWins;
		disp += ", " + "campaignKills=" + this.campaignKills;
		disp += ", " + "teamPower=" + this.teamPower;
		disp += ", " + "teamPowerRank=" + this.teamPowerRank;
		disp += ", " + "cryptRaidWins=" + this.cryptRaidWins;
		disp += ", " + "timeZone=" + this.timeZone;
		disp += ", " + "cryptDifficulty=" + this.cryptDifficulty;
		disp += ", " + "highestCryptDifficulty=" + this.highestCryptDifficulty;
		disp += ", " + "cryptMaxAttacks=" + this.cryptMaxAttacks;
		disp += ", " + "lastExtraCryptRaid=" + this.lastExtraCryptRaid;
		disp += ", " + "birthdayPoints=" + this.birthdayPoints;
		disp += ", " + "birthdayRank=" + this.birthdayRank;
		return "GuildInfo [" + disp + "]";
	}
}
