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
 * The guild's crypt raid: times, scores, members, opponents and the log.
 */
public class CryptRaidData extends GruntMessage {
	private static final String FULL_NAME = "CryptRaidData1";

	public Integer difficulty = 0;
	public Long raidStartTime = 0L;
	public Long raidEndTime = 0L;
	public Long nextRaidStartTime = 0L;
	public Boolean youAreInRaid = false;
	public Integer perMemberAttackLimit = 0;
	public Integer currentScore = 0;
	public Integer maxScore = 0;
	public Integer goldSkullPoints = 0;
	public Integer yourScore = 0;
	public Integer yourWhiteSkulls = 0;
	public Integer yourGoldSkulls = 0;
	public Integer yourHeroesLeft = 0;
	public Integer yourTotalHeroes = 0;
	public CryptRaidScoringInfo cryptRaidScoringInfo = new CryptRaidScoringInfo();
	public List<CryptRaidMemberSummary> members = new ArrayList<CryptRaidMemberSummary>(0);
	public List<CryptRaidOpponentSummary> opponents = new ArrayList<CryptRaidOpponentSummary>(0);
	public List<CryptLogData> log = new ArrayList<CryptLogData>(0);

	public CryptRaidData() {
		super(FULL_NAME);
	}

	/**
	 * An empty body is V1 with every field at its default; 42 and three zero bytes is V1, 43 the
	 * tagged layout; any other first byte throws.
	 */
	public CryptRaidData(PacketReader reader) throws IOException {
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
				this.difficulty = CommonUtils.unpackInt(reader);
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
				this.raidStartTime = CommonUtils.unpackLong(reader);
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
				this.raidEndTime = CommonUtils.unpackLong(reader);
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
				this.nextRaidStartTime = CommonUtils.unpackLong(reader);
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
				this.youAreInRaid = CommonUtils.unpackBoolean(reader);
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
				this.perMemberAttackLimit = CommonUtils.unpackInt(reader);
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
				this.currentScore = CommonUtils.unpackInt(reader);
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
				this.maxScore = CommonUtils.unpackInt(reader);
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
				this.goldSkullPoints = CommonUtils.unpackInt(reader);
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
				this.yourScore = CommonUtils.unpackInt(reader);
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
				this.yourWhiteSkulls = CommonUtils.unpackInt(reader);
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
				this.yourGoldSkulls = CommonUtils.unpackInt(reader);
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
				this.yourHeroesLeft = CommonUtils.unpackInt(reader);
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
				this.yourTotalHeroes = CommonUtils.unpackInt(reader);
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
				this.cryptRaidScoringInfo = new CryptRaidScoringInfo();
				if (!this.cryptRaidScoringInfo.innerRead(reader)) {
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
				reader.beginNested();
				int membersSize = CommonUtils.unpackSize(reader);
				this.members = new ArrayList<CryptRaidMemberSummary>(Math.max(0, Math.min(membersSize, reader.available())));
				for (int i = 0; i < membersSize; i++) {
					CryptRaidMemberSummary element = new CryptRaidMemberSummary();
					reader.beginNested();
					if (!element.innerRead(reader)) {
						return false;
					}
					reader.endNested();
					this.members.add(element);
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
				reader.beginNested();
				int opponentsSize = CommonUtils.unpackSize(reader);
				this.opponents = new ArrayList<CryptRaidOpponentSummary>(Math.max(0, Math.min(opponentsSize, reader.available())));
				for (int i = 0; i < opponentsSize; i++) {
					CryptRaidOpponentSummary element = new CryptRaidOpponentSummary();
					reader.beginNested();
					if (!element.innerRead(reader)) {
						return false;
					}
					reader.endNested();
					this.opponents.add(element);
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
				reader.beginNested();
				int logSize = CommonUtils.unpackSize(reader);
				this.log = new ArrayList<CryptLogData>(Math.max(0, Math.min(logSize, reader.available())));
				for (int i = 0; i < logSize; i++) {
					CryptLogData element = new CryptLogData();
					reader.beginNested();
					if (!element.innerRead(reader)) {
						return false;
					}
					reader.endNested();
					this.log.add(element);
				}
				reader.endNested();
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
		this.difficulty = CommonUtils.unpackInt(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.raidStartTime = CommonUtils.unpackLong(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.raidEndTime = CommonUtils.unpackLong(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.nextRaidStartTime = CommonUtils.unpackLong(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.youAreInRaid = CommonUtils.unpackBoolean(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.perMemberAttackLimit = CommonUtils.unpackInt(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.currentScore = CommonUtils.unpackInt(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.maxScore = CommonUtils.unpackInt(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.goldSkullPoints = CommonUtils.unpackInt(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.yourScore = CommonUtils.unpackInt(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.yourWhiteSkulls = CommonUtils.unpackInt(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.yourGoldSkulls = CommonUtils.unpackInt(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.yourHeroesLeft = CommonUtils.unpackInt(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.yourTotalHeroes = CommonUtils.unpackInt(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.cryptRaidScoringInfo = new CryptRaidScoringInfo();
		this.cryptRaidScoringInfo.innerReadV1(reader, false);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int membersSize = CommonUtils.unpackSize(reader);
		this.members = new ArrayList<CryptRaidMemberSummary>(Math.max(0, Math.min(membersSize, reader.available())));
		for (int i = 0; i < membersSize; i++) {
			CryptRaidMemberSummary element = new CryptRaidMemberSummary();
			element.innerReadV1(reader, false);
			this.members.add(element);
		}
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int opponentsSize = CommonUtils.unpackSize(reader);
		this.opponents = new ArrayList<CryptRaidOpponentSummary>(Math.max(0, Math.min(opponentsSize, reader.available())));
		for (int i = 0; i < opponentsSize; i++) {
			CryptRaidOpponentSummary element = new CryptRaidOpponentSummary();
			element.innerReadV1(reader, false);
			this.opponents.add(element);
		}
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int logSize = CommonUtils.unpackSize(reader);
		this.log = new ArrayList<CryptLogData>(Math.max(0, Math.min(logSize, reader.available())));
		for (int i = 0; i < logSize; i++) {
			CryptLogData element = new CryptLogData();
			element.innerReadV1(reader, false);
			this.log.add(element);
		}
	}

	@Override
	public void writeData(PacketWriter writer) throws IOException {
		writer.write(16);
		CommonUtils.packInt(writer, this.difficulty);
		writer.write(16);
		CommonUtils.packLong(writer, this.raidStartTime);
		writer.write(16);
		CommonUtils.packLong(writer, this.raidEndTime);
		writer.write(16);
		CommonUtils.packLong(writer, this.nextRaidStartTime);
		writer.write(16);
		CommonUtils.packBoolean(writer, this.youAreInRaid);
		writer.write(16);
		CommonUtils.packInt(writer, this.perMemberAttackLimit);
		writer.write(16);
		CommonUtils.packInt(writer, this.currentScore);
		writer.write(16);
		CommonUtils.packInt(writer, this.maxScore);
		writer.write(16);
		CommonUtils.packInt(writer, this.goldSkullPoints);
		writer.write(16);
		CommonUtils.packInt(writer, this.yourScore);
		writer.write(16);
		CommonUtils.packInt(writer, this.yourWhiteSkulls);
		writer.write(16);
		CommonUtils.packInt(writer, this.yourGoldSkulls);
		writer.write(16);
		CommonUtils.packInt(writer, this.yourHeroesLeft);
		writer.write(16);
		CommonUtils.packInt(writer, this.yourTotalHeroes);
		writer.write(16);
		writer.beginNested();
		this.cryptRaidScoringInfo.writeData(writer);
		writer.endNested();
		writer.write(16);
		writer.beginNested();
		CommonUtils.packInt(writer, this.members.size());
		for (CryptRaidMemberSummary element : this.members) {
			writer.beginNested();
			element.writeData(writer);
			writer.endNested();
		}
		writer.endNested();
		writer.write(16);
		writer.beginNested();
		CommonUtils.packInt(writer, this.opponents.size());
		for (CryptRaidOpponentSummary element : this.opponents) {
			writer.beginNested();
			element.writeData(writer);
			writer.endNested();
		}
		writer.endNested();
		writer.write(16);
		writer.beginNested();
		CommonUtils.packInt(writer, this.log.size());
		for (CryptLogData element : this.log) {
			writer.beginNested();
			element.writeData(writer);
			writer.endNested();
		}
		writer.endNested();
	}

	@Override
	public void writeDataV1(PacketWriter writer) throws IOException {
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.difficulty);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packLong(writer, this.raidStartTime);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packLong(writer, this.raidEndTime);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packLong(writer, this.nextRaidStartTime);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packBoolean(writer, this.youAreInRaid);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.perMemberAttackLimit);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.currentScore);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.maxScore);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.goldSkullPoints);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.yourScore);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.yourWhiteSkulls);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.yourGoldSkulls);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.yourHeroesLeft);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.yourTotalHeroes);
		CommonUtils.packInt(writer, 42);
		this.cryptRaidScoringInfo.writeDataV1(writer);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.members.size());
		for (CryptRaidMemberSummary element : this.members) {
			element.writeDataV1(writer);
		}
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.opponents.size());
		for (CryptRaidOpponentSummary element : this.opponents) {
			element.writeDataV1(writer);
		}
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.log.size());
		for (CryptLogData element : this.log) {
			element.writeDataV1(writer);
		}
	}

	@Override
	public String toString() {
		String disp = "";
		disp += "difficulty=" + this.difficulty;
		disp += ", " + "raidStartTime=" + this.raidStartTime;
		disp += ", " + "raidEndTime=" + this.raidEndTime;
		disp += ", " + "nextRaidStartTime=" + this.nextRaidStartTime;
		disp += ", " + "youAreInRaid=" + this.youAreInRaid;
		disp += ", " + "perMemberAttackLimit=" + this.perMemberAttackLimit;
		disp += ", " + "currentScore=" + this.currentScore;
		disp += ", " + "maxScore=" + this.maxScore;
		disp += ", " + "goldSkullPoints=" + this.goldSkullPoints;
		disp += ", " + "yourScore=" + this.yourScore;
		disp += ", " + "yourWhiteSkulls=" + this.yourWhiteSkulls;
		disp += ", " + "yourGoldSkulls=" + this.yourGoldSkulls;
		disp += ", " + "yourHeroesLeft=" + this.yourHeroesLeft;
		disp += ", " + "yourTotalHeroes=" + this.yourTotalHeroes;
		disp += ", " + "cryptRaidScoringInfo=" + this.cryptRaidScoringInfo;
		disp += ", " + "members=" + this.members;
		disp += ", " + "opponents=" + this.opponents;
		disp += ", " + "log=" + this.log;
		return "CryptRaidData [" + disp + "]";
	}
}
