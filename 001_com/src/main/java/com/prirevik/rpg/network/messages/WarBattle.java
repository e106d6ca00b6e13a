package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One guild war battle between two guilds.
 */
public class WarBattle extends GruntMessage {
	private static final String FULL_NAME = "WarBattle1";

	public Long iD = 0L;
	public Long warID = 0L;
	public Long battleEndTime = 0L;
	public Long battleStartTime = 0L;
	public Long winningGuildID = 0L;
	public Integer attackerMMRChange = 0;
	public Integer defenderMMRChange = 0;
	public BasicGuildInfo attackingGuildInfo = new BasicGuildInfo();
	public BasicGuildInfo defendingGuildInfo = new BasicGuildInfo();
	public Map<Long, Integer> contribution = new HashMap<Long, Integer>(0);
	public Map<Long, Integer> tokensEarned = new HashMap<Long, Integer>(0);
	public Integer consecutiveWins = 0;
	public Boolean attackerReceivedStreakBonus = false;
	public Integer shardID = 0;
	public WarGuildProgress attackerProgress = new WarGuildProgress();
	public WarGuildProgress defenderProgress = new WarGuildProgress();

	public WarBattle() {
		super(FULL_NAME);
	}

	/**
	 * An empty body is V1 with every field at its default; 42 and three zero bytes is V1, 43 the
	 * tagged layout; any other first byte throws.
	 */
	public WarBattle(PacketReader reader) throws IOException {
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
				this.iD = CommonUtils.unpackLong(reader);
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
				this.warID = CommonUtils.unpackLong(reader);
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
				this.battleEndTime = CommonUtils.unpackLong(reader);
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
				this.battleStartTime = CommonUtils.unpackLong(reader);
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
				this.winningGuildID = CommonUtils.unpackLong(reader);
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
				this.attackerMMRChange = CommonUtils.unpackInt(reader);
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
				this.defenderMMRChange = CommonUtils.unpackInt(reader);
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
				this.attackingGuildInfo = new BasicGuildInfo();
				if (!this.attackingGuildInfo.innerRead(reader)) {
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
				this.defendingGuildInfo = new BasicGuildInfo();
				if (!this.defendingGuildInfo.innerRead(reader)) {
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
				int contributionSize = CommonUtils.unpackSize(reader);
				this.contribution = new HashMap<Long, Integer>(Math.max(0, Math.min(contributionSize, reader.available())));
				List<Long> contributionKeys = new ArrayList<Long>();
				for (int i = 0; i < contributionSize; i++) {
					Long key;
					key = CommonUtils.unpackLong(reader);
					contributionKeys.add(key);
				}
				for (Long key : contributionKeys) {
					Integer value;
					value = CommonUtils.unpackInt(reader);
					this.contribution.put(key, value);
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
				int tokensEarnedSize = CommonUtils.unpackSize(reader);
				this.tokensEarned = new HashMap<Long, Integer>(Math.max(0, Math.min(tokensEarnedSize, reader.available())));
				List<Long> tokensEarnedKeys = new ArrayList<Long>();
				for (int i = 0; i < tokensEarnedSize; i++) {
					Long key;
					key = CommonUtils.unpackLong(reader);
					tokensEarnedKeys.add(key);
				}
				for (Long key : tokensEarnedKeys) {
					Integer value;
					value = CommonUtils.unpackInt(reader);
					this.tokensEarned.put(key, value);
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
				this.consecutiveWins = CommonUtils.unpackInt(reader);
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
				this.attackerReceivedStreakBonus = CommonUtils.unpackBoolean(reader);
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
				reader.beginNested();
				this.attackerProgress = new WarGuildProgress();
				if (!this.attackerProgress.innerRead(reader)) {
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
				this.defenderProgress = new WarGuildProgress();
				if (!this.defenderProgress.innerRead(reader)) {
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
		return true;
	}

	public void innerReadV1(PacketReader reader, boolean first) throws IOException {
		if (!first && (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42)) {
			return;
		}
		this.iD = CommonUtils.unpackLong(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.warID = CommonUtils.unpackLong(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.battleEndTime = CommonUtils.unpackLong(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.battleStartTime = CommonUtils.unpackLong(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.winningGuildID = CommonUtils.unpackLong(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.attackerMMRChange = CommonUtils.unpackInt(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.defenderMMRChange = CommonUtils.unpackInt(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.attackingGuildInfo = new BasicGuildInfo();
		this.attackingGuildInfo.innerReadV1(reader, false);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.defendingGuildInfo = new BasicGuildInfo();
		this.defendingGuildInfo.innerReadV1(reader, false);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int contributionSize = CommonUtils.unpackSize(reader);
		this.contribution = new HashMap<Long, Integer>(Math.max(0, Math.min(contributionSize, reader.available())));
		for (int i = 0; i < contributionSize; i++) {
			Long key;
			key = CommonUtils.unpackLong(reader);
			Integer value;
			value = CommonUtils.unpackInt(reader);
			this.contribution.put(key, value);
		}
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int tokensEarnedSize = CommonUtils.unpackSize(reader);
		this.tokensEarned = new HashMap<Long, Integer>(Math.max(0, Math.min(tokensEarnedSize, reader.available())));
		for (int i = 0; i < tokensEarnedSize; i++) {
			Long key;
			key = CommonUtils.unpackLong(reader);
			Integer value;
			value = CommonUtils.unpackInt(reader);
			this.tokensEarned.put(key, value);
		}
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.consecutiveWins = CommonUtils.unpackInt(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.attackerReceivedStreakBonus = CommonUtils.unpackBoolean(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.shardID = CommonUtils.unpackInt(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.attackerProgress = new WarGuildProgress();
		this.attackerProgress.innerReadV1(reader, false);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.defenderProgress = new WarGuildProgress();
		this.defenderProgress.innerReadV1(reader, false);
	}

	@Override
	public void writeData(PacketWriter writer) throws IOException {
		writer.write(16);
		CommonUtils.packLong(writer, this.iD);
		writer.write(16);
		CommonUtils.packLong(writer, this.warID);
		writer.write(16);
		CommonUtils.packLong(writer, this.battleEndTime);
		writer.write(16);
		CommonUtils.packLong(writer, this.battleStartTime);
		writer.write(16);
		CommonUtils.packLong(writer, this.winningGuildID);
		writer.write(16);
		CommonUtils.packInt(writer, this.attackerMMRChange);
		writer.write(16);
		CommonUtils.packInt(writer, this.defenderMMRChange);
		writer.write(16);
		writer.beginNested();
		this.attackingGuildInfo.writeData(writer);
		writer.endNested();
		writer.write(16);
		writer.beginNested();
		this.defendingGuildInfo.writeData(writer);
		writer.endNested();
		writer.write(16);
		List<Long> contributionKeys = new ArrayList<Long>(this.contribution.keySet());
		CommonUtils.packInt(writer, contributionKeys.size());
		for (Long key : contributionKeys) {
			CommonUtils.packLong(writer, key);
		}
		for (Long key : contributionKeys) {
			CommonUtils.packInt(writer, this.contribution.get(key));
		}
		writer.write(16);
		List<Long> tokensEarnedKeys = new ArrayList<Long>(this.tokensEarned.keySet());
		CommonUtils.packInt(writer, tokensEarnedKeys.size());
		for (Long key : tokensEarnedKeys) {
			CommonUtils.packLong(writer, key);
		}
		for (Long key : tokensEarnedKeys) {
			CommonUtils.packInt(writer, this.tokensEarned.get(key));
		}
		writer.write(16);
		CommonUtils.packInt(writer, this.consecutiveWins);
		writer.write(16);
		CommonUtils.packBoolean(writer, this.attackerReceivedStreakBonus);
		writer.write(16);
		CommonUtils.packInt(writer, this.shardID);
		writer.write(16);
		writer.beginNested();
		this.attackerProgress.writeData(writer);
		writer.endNested();
		writer.write(16);
		writer.beginNested();
		this.defenderProgress.writeData(writer);
		writer.endNested();
	}

	@Override
	public void writeDataV1(PacketWriter writer) throws IOException {
		CommonUtils.packInt(writer, 42);
		CommonUtils.packLong(writer, this.iD);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packLong(writer, this.warID);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packLong(writer, this.battleEndTime);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packLong(writer, this.battleStartTime);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packLong(writer, this.winningGuildID);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.attackerMMRChange);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.defenderMMRChange);
		CommonUtils.packInt(writer, 42);
		this.attackingGuildInfo.writeDataV1(writer);
		CommonUtils.packInt(writer, 42);
		this.defendingGuildInfo.writeDataV1(writer);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.contribution.size());
		for (Map.Entry<Long, Integer> entry : this.contribution.entrySet()) {
			CommonUtils.packLong(writer, entry.getKey());
			CommonUtils.packInt(writer, entry.getValue());
		}
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.tokensEarned.size());
		for (Map.Entry<Long, Integer> entry : this.tokensEarned.entrySet()) {
			CommonUtils.packLong(writer, entry.getKey());
			CommonUtils.packInt(writer, entry.getValue());
		}
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.consecutiveWins);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packBoolean(writer, this.attackerReceivedStreakBonus);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.shardID);
		CommonUtils.packInt(writer, 42);
		this.attackerProgress.writeDataV1(writer);
		CommonUtils.packInt(writer, 42);
		this.defenderProgress.writeDataV1(writer);
	}

	@Override
	public String toString() {
		String disp = "";
		disp += "iD=" + this.iD;
		disp += ", " + "warID=" + this.warID;
		disp += ", " + "battleEndTime=" + this.battleEndTime;
		disp += ", " + "battleStartTime=" + this.battleStartTime;
		disp += ", " + "winningGuildID=" + this.winningGuildID;
		disp += ", " + "attackerMMRChange=" + this.attackerMMRChange;
		disp += ", " + "defenderMMRChange=" + this.defenderMMRChange;
		disp += ", " + "attackingGuildInfo=" + this.attackingGuildInfo;
		disp += ", " + "defendingGuildInfo=" + this.defendingGuildInfo;
		disp += ", " + "contribution=" + this.contribution;
		disp += ", " + "tokensEarned=" + this.tokensEarned;
		disp += ", " + "consecutiveWins=" + this.consecutiveWins;
		disp += ", " + "attackerReceivedStreakBonus=" + this.attackerReceivedStreakBonus;
		disp += ", " + "shardID=" + this.shardID;
		disp += ", " + "attackerProgress=" + this.attackerProgress;
		disp += ", " + "defenderProgress=" + this.defenderProgress;
		return "WarBattle [" + disp + "]";
	}
}
