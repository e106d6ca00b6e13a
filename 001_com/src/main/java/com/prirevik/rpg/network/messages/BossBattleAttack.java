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
 * Result of a boss battle attack.
 */
public class BossBattleAttack extends GruntMessage {
	private static final String FULL_NAME = "BossBattleAttack1";

	public AttackBase base = new AttackBase();
	public Long eventID = 0L;
	public Integer chapter = 0;
	public Integer level = 0;
	public HeroLineup attackerHeroes = new HeroLineup();
	public List<HeroData> defenderHeroes = new ArrayList<HeroData>(0);
	public Integer stagesCleared = 0;
	public Long elapsedTime = 0L;
	public Long totalElapsedTime = 0L;
	public String clearRank = "";
	public Integer bossHPLeft = 0;

	public BossBattleAttack() {
		super(FULL_NAME);
	}

	/**
	 * An empty body is V1 with every field at its default; 42 and three zero bytes is V1, 43 the
	 * tagged layout; any other first byte throws.
	 */
	public BossBattleAttack(PacketReader reader) throws IOException {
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
				this.base = new AttackBase();
				if (!this.base.innerRead(reader)) {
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
				this.eventID = CommonUtils.unpackLong(reader);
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
				this.chapter = CommonUtils.unpackInt(reader);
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
				this.level = CommonUtils.unpackInt(reader);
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
				this.attackerHeroes = new HeroLineup();
				if (!this.attackerHeroes.innerRead(reader)) {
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
				int defenderHeroesSize = CommonUtils.unpackSize(reader);
				this.defenderHeroes = new ArrayList<HeroData>(Math.max(0, Math.min(defenderHeroesSize, reader.available())));
				for (int i = 0; i < defenderHeroesSize; i++) {
					HeroData element = new HeroData();
					reader.beginNested();
					if (!element.innerRead(reader)) {
						return false;
					}
					reader.endNested();
					this.defenderHeroes.add(element);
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
				this.stagesCleared = CommonUtils.unpackInt(reader);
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
				this.elapsedTime = CommonUtils.unpackLong(reader);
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
				this.totalElapsedTime = CommonUtils.unpackLong(reader);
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
				this.clearRank = CommonUtils.unpackString(reader);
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
				this.bossHPLeft = CommonUtils.unpackInt(reader);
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
		this.base = new AttackBase();
		this.base.innerReadV1(reader, false);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.eventID = CommonUtils.unpackLong(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.chapter = CommonUtils.unpackInt(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.level = CommonUtils.unpackInt(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.attackerHeroes = new HeroLineup();
		this.attackerHeroes.innerReadV1(reader, false);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int defenderHeroesSize = CommonUtils.unpackSize(reader);
		this.defenderHeroes = new ArrayList<HeroData>(Math.max(0, Math.min(defenderHeroesSize, reader.available())));
		for (int i = 0; i < defenderHeroesSize; i++) {
			HeroData element = new HeroData();
			element.innerReadV1(reader, false);
			this.defenderHeroes.add(element);
		}
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.stagesCleared = CommonUtils.unpackInt(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.elapsedTime = CommonUtils.unpackLong(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.totalElapsedTime = CommonUtils.unpackLong(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.clearRank = CommonUtils.unpackString(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.bossHPLeft = CommonUtils.unpackInt(reader);
	}

	@Override
	public void writeData(PacketWriter writer) throws IOException {
		writer.write(16);
		writer.beginNested();
		this.base.writeData(writer);
		writer.endNested();
		writer.write(16);
		CommonUtils.packLong(writer, this.eventID);
		writer.write(16);
		CommonUtils.packInt(writer, this.chapter);
		writer.write(16);
		CommonUtils.packInt(writer, this.level);
		writer.write(16);
		writer.beginNested();
		this.attackerHeroes.writeData(writer);
		writer.endNested();
		writer.write(16);
		writer.beginNested();
		CommonUtils.packInt(writer, this.defenderHeroes.size());
		for (HeroData element : this.defenderHeroes) {
			writer.beginNested();
			element.writeData(writer);
			writer.endNested();
		}
		writer.endNested();
		writer.write(16);
		CommonUtils.packInt(writer, this.stagesCleared);
		writer.write(16);
		CommonUtils.packLong(writer, this.elapsedTime);
		writer.write(16);
		CommonUtils.packLong(writer, this.totalElapsedTime);
		writer.write(16);
		CommonUtils.packString(writer, this.clearRank);
		writer.write(16);
		CommonUtils.packInt(writer, this.bossHPLeft);
	}

	@Override
	public void writeDataV1(PacketWriter writer) throws IOException {
		CommonUtils.packInt(writer, 42);
		this.base.writeDataV1(writer);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packLong(writer, this.eventID);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.chapter);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.level);
		CommonUtils.packInt(writer, 42);
		this.attackerHeroes.writeDataV1(writer);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.defenderHeroes.size());
		for (HeroData element : this.defenderHeroes) {
			element.writeDataV1(writer);
		}
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.stagesCleared);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packLong(writer, this.elapsedTime);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packLong(writer, this.totalElapsedTime);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packString(writer, this.clearRank);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.bossHPLeft);
	}

	@Override
	public String toString() {
		String disp = "";
		disp += "base=" + this.base;
		disp += ", " + "eventID=" + this.eventID;
		disp += ", " + "chapter=" + this.chapter;
		disp += ", " + "level=" + this.level;
		disp += ", " + "attackerHeroes=" + this.attackerHeroes;
		disp += ", " + "defenderHeroes=" + this.defenderHeroes;
		disp += ", " + "stagesCleared=" + this.stagesCleared;
		disp += ", " + "elapsedTime=" + this.elapsedTime;
		disp += ", " + "totalElapsedTime=" + this.totalElapsedTime;
		disp += ", " + "clearRank=" + this.clearRank;
		disp += ", " + "bossHPLeft=" + this.bossHPLeft;
		return "BossBattleAttack [" + disp + "]";
	}
}
