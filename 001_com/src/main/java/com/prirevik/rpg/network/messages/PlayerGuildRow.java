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
 * A guild member row with the member's arena standing and heroes.
 */
public class PlayerGuildRow extends GruntMessage {
	private static final String FULL_NAME = "PlayerGuildRow1";

	public PlayerRow playerRow = new PlayerRow();
	public Integer fightPitRank = 0;
	public ArenaTier fightPitTier = ArenaTier.DEFAULT;
	public Integer fightPitDivision = 0;
	public Integer fightPitVictories = 0;
	public List<HeroSummary> topHeroes = new ArrayList<HeroSummary>(0);
	public List<HeroSummary> forHireHeroes = new ArrayList<HeroSummary>(0);
	public Integer forHireGoldEarned = 0;
	public Integer coliseumRank = 0;
	public ArenaTier coliseumTier = ArenaTier.DEFAULT;
	public Integer coliseumDivision = 0;
	public Integer coliseumVictories = 0;
	public Long joinGuildTime = 0L;
	public List<HeroSummary> fightPitLineup = new ArrayList<HeroSummary>(0);
	public List<LineupSummary> coliseumLineups = new ArrayList<LineupSummary>(0);

	public PlayerGuildRow() {
		super(FULL_NAME);
	}

	/**
	 * An empty body is V1 with every field at its default; 42 and three zero bytes is V1, 43 the
	 * tagged layout; any other first byte throws.
	 */
	public PlayerGuildRow(PacketReader reader) throws IOException {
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
				this.playerRow = new PlayerRow();
				if (!this.playerRow.innerRead(reader)) {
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
				this.fightPitRank = CommonUtils.unpackInt(reader);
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
				this.fightPitTier = ordinal1 < 0 || ordinal1 >= ArenaTier.valuesCached().length ? ArenaTier.DEFAULT : ArenaTier.valuesCached()[ordinal1];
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
				this.fightPitDivision = CommonUtils.unpackInt(reader);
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
				this.fightPitVictories = CommonUtils.unpackInt(reader);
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
				int topHeroesSize = CommonUtils.unpackSize(reader);
				this.topHeroes = new ArrayList<HeroSummary>(Math.max(0, Math.min(topHeroesSize, reader.available())));
				for (int i = 0; i < topHeroesSize; i++) {
					HeroSummary element = new HeroSummary();
					reader.beginNested();
					if (!element.innerRead(reader)) {
						return false;
					}
					reader.endNested();
					this.topHeroes.add(element);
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
				int forHireHeroesSize = CommonUtils.unpackSize(reader);
				this.forHireHeroes = new ArrayList<HeroSummary>(Math.max(0, Math.min(forHireHeroesSize, reader.available())));
				for (int i = 0; i < forHireHeroesSize; i++) {
					HeroSummary element = new HeroSummary();
					reader.beginNested();
					if (!element.innerRead(reader)) {
						return false;
					}
					reader.endNested();
					this.forHireHeroes.add(element);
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
				this.forHireGoldEarned = CommonUtils.unpackInt(reader);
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
				this.coliseumRank = CommonUtils.unpackInt(reader);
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
				int ordinal2 = CommonUtils.unpackInt(reader);
				this.coliseumTier = ordinal2 < 0 || ordinal2 >= ArenaTier.valuesCached().length ? ArenaTier.DEFAULT : ArenaTier.valuesCached()[ordinal2];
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
				this.coliseumDivision = CommonUtils.unpackInt(reader);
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
				this.coliseumVictories = CommonUtils.unpackInt(reader);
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
				this.joinGuildTime = CommonUtils.unpackLong(reader);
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
				int fightPitLineupSize = CommonUtils.unpackSize(reader);
				this.fightPitLineup = new ArrayList<HeroSummary>(Math.max(0, Math.min(fightPitLineupSize, reader.available())));
				for (int i = 0; i < fightPitLineupSize; i++) {
					HeroSummary element = new HeroSummary();
					reader.beginNested();
					if (!element.innerRead(reader)) {
						return false;
					}
					reader.endNested();
					this.fightPitLineup.add(element);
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
				int coliseumLineupsSize = CommonUtils.unpackSize(reader);
				this.coliseumLineups = new ArrayList<LineupSummary>(Math.max(0, Math.min(coliseumLineupsSize, reader.available())));
				for (int i = 0; i < coliseumLineupsSize; i++) {
					LineupSummary element = new LineupSummary();
					reader.beginNested();
					if (!element.innerRead(reader)) {
						return false;
					}
					reader.endNested();
					this.coliseumLineups.add(element);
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
		this.playerRow = new PlayerRow();
		this.playerRow.innerReadV1(reader, false);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.fightPitRank = CommonUtils.unpackInt(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int ordinal3 = CommonUtils.unpackInt(reader);
		this.fightPitTier = ordinal3 < 0 || ordinal3 >= ArenaTier.valuesCached().length ? ArenaTier.DEFAULT : ArenaTier.valuesCached()[ordinal3];
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.fightPitDivision = CommonUtils.unpackInt(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.fightPitVictories = CommonUtils.unpackInt(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int topHeroesSize = CommonUtils.unpackSize(reader);
		this.topHeroes = new ArrayList<HeroSummary>(Math.max(0, Math.min(topHeroesSize, reader.available())));
		for (int i = 0; i < topHeroesSize; i++) {
			HeroSummary element = new HeroSummary();
			element.innerReadV1(reader, false);
			this.topHeroes.add(element);
		}
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int forHireHeroesSize = CommonUtils.unpackSize(reader);
		this.forHireHeroes = new ArrayList<HeroSummary>(Math.max(0, Math.min(forHireHeroesSize, reader.available())));
		for (int i = 0; i < forHireHeroesSize; i++) {
			HeroSummary element = new HeroSummary();
			element.innerReadV1(reader, false);
			this.forHireHeroes.add(element);
		}
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.forHireGoldEarned = CommonUtils.unpackInt(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.coliseumRank = CommonUtils.unpackInt(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int ordinal4 = CommonUtils.unpackInt(reader);
		this.coliseumTier = ordinal4 < 0 || ordinal4 >= ArenaTier.valuesCached().length ? ArenaTier.DEFAULT : ArenaTier.valuesCached()[ordinal4];
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.coliseumDivision = CommonUtils.unpackInt(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.coliseumVictories = CommonUtils.unpackInt(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.joinGuildTime = CommonUtils.unpackLong(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int fightPitLineupSize = CommonUtils.unpackSize(reader);
		this.fightPitLineup = new ArrayList<HeroSummary>(Math.max(0, Math.min(fightPitLineupSize, reader.available())));
		for (int i = 0; i < fightPitLineupSize; i++) {
			HeroSummary element = new HeroSummary();
			element.innerReadV1(reader, false);
			this.fightPitLineup.add(element);
		}
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int coliseumLineupsSize = CommonUtils.unpackSize(reader);
		this.coliseumLineups = new ArrayList<LineupSummary>(Math.max(0, Math.min(coliseumLineupsSize, reader.available())));
		for (int i = 0; i < coliseumLineupsSize; i++) {
			LineupSummary element = new LineupSummary();
			element.innerReadV1(reader, false);
			this.coliseumLineups.add(element);
		}
	}

	@Override
	public void writeData(PacketWriter writer) throws IOException {
		writer.write(16);
		writer.beginNested();
		this.playerRow.writeData(writer);
		writer.endNested();
		writer.write(16);
		CommonUtils.packInt(writer, this.fightPitRank);
		writer.write(16);
		CommonUtils.packInt(writer, this.fightPitTier.ordinal());
		writer.write(16);
		CommonUtils.packInt(writer, this.fightPitDivision);
		writer.write(16);
		CommonUtils.packInt(writer, this.fightPitVictories);
		writer.write(16);
		writer.beginNested();
		CommonUtils.packInt(writer, this.topHeroes.size());
		for (HeroSummary element : this.topHeroes) {
			writer.beginNested();
			element.writeData(writer);
			writer.endNested();
		}
		writer.endNested();
		writer.write(16);
		writer.beginNested();
		CommonUtils.packInt(writer, this.forHireHeroes.size());
		for (HeroSummary element : this.forHireHeroes) {
			writer.beginNested();
			element.writeData(writer);
			writer.endNested();
		}
		writer.endNested();
		writer.write(16);
		CommonUtils.packInt(writer, this.forHireGoldEarned);
		writer.write(16);
		CommonUtils.packInt(writer, this.coliseumRank);
		writer.write(16);
		CommonUtils.packInt(writer, this.coliseumTier.ordinal());
		writer.write(16);
		CommonUtils.packInt(writer, this.coliseumDivision);
		writer.write(16);
		CommonUtils.packInt(writer, this.coliseumVictories);
		writer.write(16);
		CommonUtils.packLong(writer, this.joinGuildTime);
		writer.write(16);
		writer.beginNested();
		CommonUtils.packInt(writer, this.fightPitLineup.size());
		for (HeroSummary element : this.fightPitLineup) {
			writer.beginNested();
			element.writeData(writer);
			writer.endNested();
		}
		writer.endNested();
		writer.write(16);
		writer.beginNested();
		CommonUtils.packInt(writer, this.coliseumLineups.size());
		for (LineupSummary element : this.coliseumLineups) {
			writer.beginNested();
			element.writeData(writer);
			writer.endNested();
		}
		writer.endNested();
	}

	@Override
	public void writeDataV1(PacketWriter writer) throws IOException {
		CommonUtils.packInt(writer, 42);
		this.playerRow.writeDataV1(writer);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.fightPitRank);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.fightPitTier.ordinal());
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.fightPitDivision);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.fightPitVictories);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.topHeroes.size());
		for (HeroSummary element : this.topHeroes) {
			element.writeDataV1(writer);
		}
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.forHireHeroes.size());
		for (HeroSummary element : this.forHireHeroes) {
			element.writeDataV1(writer);
		}
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.forHireGoldEarned);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.coliseumRank);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.coliseumTier.ordinal());
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.coliseumDivision);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.coliseumVictories);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packLong(writer, this.joinGuildTime);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.fightPitLineup.size());
		for (HeroSummary element : this.fightPitLineup) {
			element.writeDataV1(writer);
		}
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.coliseumLineups.size());
		for (LineupSummary element : this.coliseumLineups) {
			element.writeDataV1(writer);
		}
	}

	@Override
	public String toString() {
		String disp = "";
		disp += "playerRow=" + this.playerRow;
		disp += ", " + "fightPitRank=" + this.fightPitRank;
		disp += ", " + "fightPitTier=" + this.fightPitTier;
		disp += ", " + "fightPitDivision=" + this.fightPitDivision;
		disp += ", " + "fightPitVictories=" + this.fightPitVictories;
		disp += ", " + "topHeroes=" + this.topHeroes;
		disp += ", " + "forHireHeroes=" + this.forHireHeroes;
		disp += ", " + "forHireGoldEarned=" + this.forHireGoldEarned;
		disp += ", " + "coliseumRank=" + this.coliseumRank;
		disp += ", " + "coliseumTier=" + this.coliseumTier;
		disp += ", " + "coliseumDivision=" + this.coliseumDivision;
		disp += ", " + "coliseumVictories=" + this.coliseumVictories;
		disp += ", " + "joinGuildTime=" + this.joinGuildTime;
		disp += ", " + "fightPitLineup=" + this.fightPitLineup;
		disp += ", " + "coliseumLineups=" + this.coliseumLineups;
		return "PlayerGuildRow [" + disp + "]";
	}
}
