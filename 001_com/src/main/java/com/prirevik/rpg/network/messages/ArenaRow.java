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
 * One row of the arena rankings: the player, the lineups and the league state. The tagged layout
 * is the one ArenaShortInfoExtra reads (lists column by column).
 */
public class ArenaRow extends GruntMessage {
	private static final String FULL_NAME = "ArenaRow1";

	public PlayerRow playerRow = new PlayerRow();
	public Integer heroPower = 0;
	public List<HeroSummary> lineup = new ArrayList<HeroSummary>(0);
	public Long promotionEndTime = 0L;
	public Boolean provisional = false;
	public Long demotionEndTime = 0L;
	public Integer rankDelta = 0;
	public Boolean isNew = false;
	public Long promotionFreezeTime = 0L;
	public Double countUpScalar = 0.0;
	public List<LineupSummary> lineups = new ArrayList<LineupSummary>(0);
	public Long lastAttackTime = 0L;

	public ArenaRow() {
		super(FULL_NAME);
	}

	/**
	 * An empty body is V1 with every field at its default; 42 and three zero bytes is V1, 43 the
	 * tagged layout; any other first byte throws.
	 */
	public ArenaRow(PacketReader reader) throws IOException {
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
					if (!innerReadFieldPlayerRow(reader)) {
						return false;
					}
					break;
				case STOP:
					return false;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case READ:
					this.heroPower = CommonUtils.unpackInt(reader);
					break;
				case STOP:
					return false;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case READ:
					reader.beginNested();
					int size = CommonUtils.unpackSize(reader);
					if (size > reader.available()) {
						throw new IOException("Lineup size exceeds available data");
					}
					this.lineup = new ArrayList<>(size);
					for (int i = 0; i < size; i++) {
						HeroSummary lineupArray = new HeroSummary();
						this.lineup.add(lineupArray);
					}
					if (reader.available() != 0) {
						switch (shouldReadNext(16, reader)) {
							case READ:
								for (HeroSummary lineupArray2 : this.lineup) {
									int lineupArrayValue = CommonUtils.unpackInt(reader);
									lineupArray2.type = (lineupArrayValue < 0 || lineupArrayValue >= UnitType.valuesCached().length) ? UnitType.DEFAULT : UnitType.valuesCached()[lineupArrayValue];
								}
								break;
							case STOP:
								return false;
						}
					}
					if (reader.available() != 0) {
						switch (shouldReadNext(16, reader)) {
							case READ:
								for (HeroSummary lineupArray3 : this.lineup) {
									int lineupArrayValue2 = CommonUtils.unpackInt(reader);
									lineupArray3.rarity = (lineupArrayValue2 < 0 || lineupArrayValue2 >= Rarity.valuesCached().length) ? Rarity.DEFAULT : Rarity.valuesCached()[lineupArrayValue2];
								}
								break;
							case STOP:
								return false;
						}
					}
					if (reader.available() != 0) {
						switch (shouldReadNext(16, reader)) {
							case READ:
								for (HeroSummary lineupArray4 : this.lineup) {
									lineupArray4.level = CommonUtils.unpackInt(reader);
								}
								break;
							case STOP:
								return false;
						}
					}
					if (reader.available() != 0) {
						switch (shouldReadNext(16, reader)) {
							case READ:
								for (HeroSummary lineupArray5 : this.lineup) {
									lineupArray5.stars = CommonUtils.unpackInt(reader);
								}
								break;
							case STOP:
								return false;
						}
					}
					if (reader.available() != 0) {
						switch (shouldReadNext(16, reader)) {
							case READ:
								for (HeroSummary lineupArray6 : this.lineup) {
									lineupArray6.isLegendary = CommonUtils.unpackBoolean(reader);
								}
								break;
							case STOP:
								return false;
						}
					}
					if (reader.available() != 0) {
						switch (shouldReadNext(16, reader)) {
							case READ:
								for (HeroSummary lineupArray7 : this.lineup) {
									int lineupArrayValue3 = CommonUtils.unpackInt(reader);
									lineupArray7.skin = (lineupArrayValue3 < 0 || lineupArrayValue3 >= ItemType.valuesCached().length) ? ItemType.DEFAULT : ItemType.valuesCached()[lineupArrayValue3];
								}
								break;
							case STOP:
								return false;
						}
					}
					reader.endNested();
					break;
				case STOP:
					return false;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case READ:
					this.promotionEndTime = CommonUtils.unpackLong(reader);
					break;
				case STOP:
					return false;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case READ:
					this.provisional = CommonUtils.unpackBoolean(reader);
					break;
				case STOP:
					return false;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case READ:
					this.demotionEndTime = CommonUtils.unpackLong(reader);
					break;
				case STOP:
					return false;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case READ:
					this.rankDelta = CommonUtils.unpackInt(reader);
					break;
				case STOP:
					return false;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case READ:
					this.isNew = CommonUtils.unpackBoolean(reader);
					break;
				case STOP:
					return false;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case READ:
					this.promotionFreezeTime = CommonUtils.unpackLong(reader);
					break;
				case STOP:
					return false;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case READ:
					this.countUpScalar = CommonUtils.unpackDouble(reader);
					break;
				case STOP:
					return false;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case READ:
					reader.beginNested();
					int size2 = CommonUtils.unpackSize(reader);
					if (size2 > reader.available()) {
						throw new IOException("Lineups size exceeds available data");
					}
					this.lineups = new ArrayList<>(size2);
					for (int i2 = 0; i2 < size2; i2++) {
						LineupSummary lineupsArray = new LineupSummary();
						this.lineups.add(lineupsArray);
					}
					if (reader.available() != 0) {
						switch (shouldReadNext(16, reader)) {
							case READ:
								for (LineupSummary lineupsArray2 : this.lineups) {
									lineupsArray2.power = CommonUtils.unpackInt(reader);
								}
								break;
							case STOP:
								return false;
						}
					}
					if (reader.available() != 0) {
						switch (shouldReadNext(16, reader)) {
							case READ:
								reader.beginNested();
								for (LineupSummary lineupsArray3 : this.lineups) {
									int size3 = CommonUtils.unpackSize(reader);
									if (size3 > reader.available()) {
										throw new IOException("Lineup size exceeds available data");
									}
									lineupsArray3.lineup = new ArrayList<>(size3);
									for (int i3 = 0; i3 < size3; i3++) {
										ExtendedHeroSummary summary = new ExtendedHeroSummary();
										lineupsArray3.lineup.add(summary);
									}
								}
								if (reader.available() != 0) {
									switch (shouldReadNext(16, reader)) {
										case READ:
											reader.beginNested();
											for (LineupSummary lineupsArray4 : this.lineups) {
												for (ExtendedHeroSummary lineupLineupArray : lineupsArray4.lineup) {
													lineupLineupArray.summary = new HeroSummary();
												}
											}
											if (reader.available() != 0) {
												switch (shouldReadNext(16, reader)) {
													case READ:
														for (LineupSummary lineupsArray5 : this.lineups) {
															for (ExtendedHeroSummary lineupLineupArray2 : lineupsArray5.lineup) {
																int lineupLineupArrayValue = CommonUtils.unpackInt(reader);
																lineupLineupArray2.summary.type = (lineupLineupArrayValue < 0 || lineupLineupArrayValue >= UnitType.valuesCached().length) ? UnitType.DEFAULT : UnitType.valuesCached()[lineupLineupArrayValue];
															}
														}
														break;
													case STOP:
														return false;
												}
											}
											if (reader.available() != 0) {
												switch (shouldReadNext(16, reader)) {
													case READ:
														for (LineupSummary lineupsArray6 : this.lineups) {
															for (ExtendedHeroSummary lineupLineupArray3 : lineupsArray6.lineup) {
																int lineupLineupArrayValue2 = CommonUtils.unpackInt(reader);
																lineupLineupArray3.summary.rarity = (lineupLineupArrayValue2 < 0 || lineupLineupArrayValue2 >= Rarity.valuesCached().length) ? Rarity.DEFAULT : Rarity.valuesCached()[lineupLineupArrayValue2];
															}
														}
														break;
													case STOP:
														return false;
												}
											}
											if (reader.available() != 0) {
												switch (shouldReadNext(16, reader)) {
													case READ:
														for (LineupSummary lineupsArray7 : this.lineups) {
															for (ExtendedHeroSummary lineupLineupArray4 : lineupsArray7.lineup) {
																lineupLineupArray4.summary.level = CommonUtils.unpackInt(reader);
															}
														}
														break;
													case STOP:
														return false;
												}
											}
											if (reader.available() != 0) {
												switch (shouldReadNext(16, reader)) {
													case READ:
														for (LineupSummary lineupsArray8 : this.lineups) {
															for (ExtendedHeroSummary lineupLineupArray5 : lineupsArray8.lineup) {
																lineupLineupArray5.summary.stars = CommonUtils.unpackInt(reader);
															}
														}
														break;
													case STOP:
														return false;
												}
											}
											if (reader.available() != 0) {
												switch (shouldReadNext(16, reader)) {
													case READ:
														for (LineupSummary lineupsArray9 : this.lineups) {
															for (ExtendedHeroSummary lineupLineupArray6 : lineupsArray9.lineup) {
																lineupLineupArray6.summary.isLegendary = CommonUtils.unpackBoolean(reader);
															}
														}
														break;
													case STOP:
														return false;
												}
											}
											if (reader.available() != 0) {
												switch (shouldReadNext(16, reader)) {
													case READ:
														for (LineupSummary lineupsArray10 : this.lineups) {
															for (ExtendedHeroSummary lineupLineupArray7 : lineupsArray10.lineup) {
																int lineupLineupArrayValue3 = CommonUtils.unpackInt(reader);
																lineupLineupArray7.summary.skin = (lineupLineupArrayValue3 < 0 || lineupLineupArrayValue3 >= ItemType.valuesCached().length) ? ItemType.DEFAULT : ItemType.valuesCached()[lineupLineupArrayValue3];
															}
														}
														break;
													case STOP:
														return false;
												}
											}
											reader.endNested();
											break;
										case STOP:
											return false;
									}
								}
								if (reader.available() != 0) {
									switch (shouldReadNext(16, reader)) {
										case READ:
											for (LineupSummary lineupsArray11 : this.lineups) {
												for (ExtendedHeroSummary lineupLineupArray8 : lineupsArray11.lineup) {
													lineupLineupArray8.health = CommonUtils.unpackInt(reader);
												}
											}
											break;
										case STOP:
											return false;
									}
								}
								if (reader.available() != 0) {
									switch (shouldReadNext(16, reader)) {
										case READ:
											for (LineupSummary lineupsArray12 : this.lineups) {
												for (ExtendedHeroSummary lineupLineupArray9 : lineupsArray12.lineup) {
													lineupLineupArray9.energy = CommonUtils.unpackInt(reader);
												}
											}
											break;
										case STOP:
											return false;
									}
								}
								reader.endNested();
								break;
							case STOP:
								return false;
						}
					}
					reader.endNested();
					break;
				case STOP:
					return false;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case READ:
					this.lastAttackTime = CommonUtils.unpackLong(reader);
					break;
				case STOP:
					return false;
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
		this.heroPower = CommonUtils.unpackInt(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int lineupSize = CommonUtils.unpackSize(reader);
		this.lineup = new ArrayList<HeroSummary>(Math.max(0, Math.min(lineupSize, reader.available())));
		for (int i = 0; i < lineupSize; i++) {
			HeroSummary element = new HeroSummary();
			element.innerReadV1(reader, false);
			this.lineup.add(element);
		}
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.promotionEndTime = CommonUtils.unpackLong(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.provisional = CommonUtils.unpackBoolean(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.demotionEndTime = CommonUtils.unpackLong(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.rankDelta = CommonUtils.unpackInt(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.isNew = CommonUtils.unpackBoolean(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.promotionFreezeTime = CommonUtils.unpackLong(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.countUpScalar = CommonUtils.unpackDouble(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int lineupsSize = CommonUtils.unpackSize(reader);
		this.lineups = new ArrayList<LineupSummary>(Math.max(0, Math.min(lineupsSize, reader.available())));
		for (int i = 0; i < lineupsSize; i++) {
			LineupSummary element = new LineupSummary();
			element.innerReadV1(reader, false);
			this.lineups.add(element);
		}
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.lastAttackTime = CommonUtils.unpackLong(reader);
	}

	@Override
	public void writeData(PacketWriter writer) throws IOException {
		writer.write(16);
		writer.beginNested();
		this.playerRow.writeData(writer);
		writer.endNested();
		writer.write(16);
		CommonUtils.packInt(writer, this.heroPower);
		writer.write(16);
		writer.beginNested();
		CommonUtils.packInt(writer, this.lineup.size());
		writer.write(16);
		for (HeroSummary hero : this.lineup) {
			CommonUtils.packInt(writer, hero.type.ordinal());
		}
		writer.write(16);
		for (HeroSummary hero : this.lineup) {
			CommonUtils.packInt(writer, hero.rarity.ordinal());
		}
		writer.write(16);
		for (HeroSummary hero : this.lineup) {
			CommonUtils.packInt(writer, hero.level);
		}
		writer.write(16);
		for (HeroSummary hero : this.lineup) {
			CommonUtils.packInt(writer, hero.stars);
		}
		writer.write(16);
		for (HeroSummary hero : this.lineup) {
			CommonUtils.packBoolean(writer, hero.isLegendary);
		}
		writer.write(16);
		for (HeroSummary hero : this.lineup) {
			CommonUtils.packInt(writer, hero.skin.ordinal());
		}
		writer.endNested();
		writer.write(16);
		CommonUtils.packLong(writer, this.promotionEndTime);
		writer.write(16);
		CommonUtils.packBoolean(writer, this.provisional);
		writer.write(16);
		CommonUtils.packLong(writer, this.demotionEndTime);
		writer.write(16);
		CommonUtils.packInt(writer, this.rankDelta);
		writer.write(16);
		CommonUtils.packBoolean(writer, this.isNew);
		writer.write(16);
		CommonUtils.packLong(writer, this.promotionFreezeTime);
		writer.write(16);
		CommonUtils.packDouble(writer, this.countUpScalar);
		writer.write(16);
		writer.beginNested();
		CommonUtils.packInt(writer, this.lineups.size());
		writer.write(16);
		for (LineupSummary summary : this.lineups) {
			CommonUtils.packInt(writer, summary.power);
		}
		writer.write(16);
		writer.beginNested();
		for (LineupSummary summary : this.lineups) {
			CommonUtils.packInt(writer, summary.lineup.size());
		}
		writer.write(16);
		writer.beginNested();
		writer.write(16);
		for (LineupSummary summary : this.lineups) {
			for (ExtendedHeroSummary hero : summary.lineup) {
				CommonUtils.packInt(writer, hero.summary.type.ordinal());
			}
		}
		writer.write(16);
		for (LineupSummary summary : this.lineups) {
			for (ExtendedHeroSummary hero : summary.lineup) {
				CommonUtils.packInt(writer, hero.summary.rarity.ordinal());
			}
		}
		writer.write(16);
		for (LineupSummary summary : this.lineups) {
			for (ExtendedHeroSummary hero : summary.lineup) {
				CommonUtils.packInt(writer, hero.summary.level);
			}
		}
		writer.write(16);
		for (LineupSummary summary : this.lineups) {
			for (ExtendedHeroSummary hero : summary.lineup) {
				CommonUtils.packInt(writer, hero.summary.stars);
			}
		}
		writer.write(16);
		for (LineupSummary summary : this.lineups) {
			for (ExtendedHeroSummary hero : summary.lineup) {
				CommonUtils.packBoolean(writer, hero.summary.isLegendary);
			}
		}
		writer.write(16);
		for (LineupSummary summary : this.lineups) {
			for (ExtendedHeroSummary hero : summary.lineup) {
				CommonUtils.packInt(writer, hero.summary.skin.ordinal());
			}
		}
		writer.endNested();
		writer.write(16);
		for (LineupSummary summary : this.lineups) {
			for (ExtendedHeroSummary hero : summary.lineup) {
				CommonUtils.packInt(writer, hero.health);
			}
		}
		writer.write(16);
		for (LineupSummary summary : this.lineups) {
			for (ExtendedHeroSummary hero : summary.lineup) {
				CommonUtils.packInt(writer, hero.energy);
			}
		}
		writer.endNested();
		writer.endNested();
		writer.write(16);
		CommonUtils.packLong(writer, this.lastAttackTime);
	}

	@Override
	public void writeDataV1(PacketWriter writer) throws IOException {
		CommonUtils.packInt(writer, 42);
		this.playerRow.writeDataV1(writer);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.heroPower);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.lineup.size());
		for (HeroSummary element : this.lineup) {
			element.writeDataV1(writer);
		}
		CommonUtils.packInt(writer, 42);
		CommonUtils.packLong(writer, this.promotionEndTime);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packBoolean(writer, this.provisional);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packLong(writer, this.demotionEndTime);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.rankDelta);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packBoolean(writer, this.isNew);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packLong(writer, this.promotionFreezeTime);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packDouble(writer, this.countUpScalar);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.lineups.size());
		for (LineupSummary element : this.lineups) {
			element.writeDataV1(writer);
		}
		CommonUtils.packInt(writer, 42);
		CommonUtils.packLong(writer, this.lastAttackTime);
	}

	protected boolean innerReadFieldPlayerRow(PacketReader reader) throws IOException {
		reader.beginNested();
		this.playerRow = new PlayerRow();
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case READ:
					reader.beginNested();
					this.playerRow.info = new BasicUserInfo();
					if (reader.available() != 0) {
						switch (shouldReadNext(16, reader)) {
							case READ:
								this.playerRow.info.iD = CommonUtils.unpackLong(reader);
								break;
							case STOP:
								return false;
						}
					}
					if (reader.available() != 0) {
						switch (shouldReadNext(16, reader)) {
							case READ:
								this.playerRow.info.name = CommonUtils.unpackString(reader);
								break;
							case STOP:
								return false;
						}
					}
					if (reader.available() != 0) {
						switch (shouldReadNext(16, reader)) {
							case READ:
								this.playerRow.info.userLastActive = CommonUtils.unpackLong(reader);
								break;
							case STOP:
								return false;
						}
					}
					if (reader.available() != 0) {
						switch (shouldReadNext(16, reader)) {
							case READ:
								this.playerRow.info.teamLevel = CommonUtils.unpackInt(reader);
								break;
							case STOP:
								return false;
						}
					}
					if (reader.available() != 0) {
						switch (shouldReadNext(16, reader)) {
							case READ:
								int infoValue = CommonUtils.unpackInt(reader);
								this.playerRow.info.oldAvatar = (infoValue < 0 || infoValue >= UnitType.valuesCached().length) ? UnitType.DEFAULT : UnitType.valuesCached()[infoValue];
								break;
							case STOP:
								return false;
						}
					}
					if (reader.available() != 0) {
						switch (shouldReadNext(16, reader)) {
							case READ:
								this.playerRow.info.vIPLevel = CommonUtils.unpackInt(reader);
								break;
							case STOP:
								return false;
						}
					}
					if (reader.available() != 0) {
						switch (shouldReadNext(16, reader)) {
							case READ:
								this.playerRow.info.guildID = CommonUtils.unpackLong(reader);
								break;
							case STOP:
								return false;
						}
					}
					if (reader.available() != 0) {
						switch (shouldReadNext(16, reader)) {
							case READ:
								int infoValue2 = CommonUtils.unpackInt(reader);
								this.playerRow.info.guildRole = (infoValue2 < 0 || infoValue2 >= GuildRole.valuesCached().length) ? GuildRole.MEMBER : GuildRole.valuesCached()[infoValue2];
								break;
							case STOP:
								return false;
						}
					}
					if (reader.available() != 0) {
						switch (shouldReadNext(16, reader)) {
							case READ:
								this.playerRow.info.creationTime = CommonUtils.unpackLong(reader);
								break;
							case STOP:
								return false;
						}
					}
					if (reader.available() != 0) {
						switch (shouldReadNext(16, reader)) {
							case READ:
								reader.beginNested();
								this.playerRow.info.avatar = new Avatar();
								if (reader.available() != 0) {
									switch (shouldReadNext(16, reader)) {
										case READ:
											int avatarValue = CommonUtils.unpackInt(reader);
											this.playerRow.info.avatar.unit = (avatarValue < 0 || avatarValue >= UnitType.valuesCached().length) ? UnitType.DEFAULT : UnitType.valuesCached()[avatarValue];
											break;
										case STOP:
											return false;
									}
								}
								if (reader.available() != 0) {
									switch (shouldReadNext(16, reader)) {
										case READ:
											int avatarValue2 = CommonUtils.unpackInt(reader);
											this.playerRow.info.avatar.skin = (avatarValue2 < 0 || avatarValue2 >= ItemType.valuesCached().length) ? ItemType.DEFAULT : ItemType.valuesCached()[avatarValue2];
											break;
										case STOP:
											return false;
									}
								}
								reader.endNested();
								break;
							case STOP:
								return false;
						}
					}
					if (reader.available() != 0) {
						switch (shouldReadNext(16, reader)) {
							case READ:
								this.playerRow.info.previousName = CommonUtils.unpackString(reader);
								break;
							case STOP:
								return false;
						}
					}
					reader.endNested();
					break;
				case STOP:
					return false;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case READ:
					this.playerRow.totalPower = CommonUtils.unpackInt(reader);
					break;
				case STOP:
					return false;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case READ:
					this.playerRow.teamPower = CommonUtils.unpackInt(reader);
					break;
				case STOP:
					return false;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case READ:
					this.playerRow.totalStars = CommonUtils.unpackInt(reader);
					break;
				case STOP:
					return false;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case READ:
					this.playerRow.totalPowerRank = CommonUtils.unpackInt(reader);
					break;
				case STOP:
					return false;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case READ:
					this.playerRow.teamPowerRank = CommonUtils.unpackInt(reader);
					break;
				case STOP:
					return false;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case READ:
					this.playerRow.totalStarsRank = CommonUtils.unpackInt(reader);
					break;
				case STOP:
					return false;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case READ:
					reader.beginNested();
					this.playerRow.guildInfo = new BasicGuildInfo();
					if (reader.available() != 0) {
						switch (shouldReadNext(16, reader)) {
							case READ:
								this.playerRow.guildInfo.iD = CommonUtils.unpackLong(reader);
								break;
							case STOP:
								return false;
						}
					}
					if (reader.available() != 0) {
						switch (shouldReadNext(16, reader)) {
							case READ:
								this.playerRow.guildInfo.name = CommonUtils.unpackString(reader);
								break;
							case STOP:
								return false;
						}
					}
					if (reader.available() != 0) {
						switch (shouldReadNext(16, reader)) {
							case READ:
								int guildInfoValue = CommonUtils.unpackInt(reader);
								this.playerRow.guildInfo.emblem = (guildInfoValue < 0 || guildInfoValue >= GuildEmblemType.valuesCached().length) ? GuildEmblemType.LUCKY_ORCS_FOOT : GuildEmblemType.valuesCached()[guildInfoValue];
								break;
							case STOP:
								return false;
						}
					}
					if (reader.available() != 0) {
						switch (shouldReadNext(16, reader)) {
							case READ:
								this.playerRow.guildInfo.warBorder = CommonUtils.unpackInt(reader);
								break;
							case STOP:
								return false;
						}
					}
					reader.endNested();
					break;
				case STOP:
					return false;
			}
		}
		reader.endNested();
		return true;
	}

	@Override
	public String toString() {
		String disp = "";
		disp += "playerRow=" + this.playerRow;
		disp += ", " + "heroPower=" + this.heroPower;
		disp += ", " + "lineup=" + this.lineup;
		disp += ", " + "promotionEndTime=" + this.promotionEndTime;
		disp += ", " + "provisional=" + this.provisional;
		disp += ", " + "demotionEndTime=" + this.demotionEndTime;
		disp += ", " + "rankDelta=" + this.rankDelta;
		disp += ", " + "isNew=" + this.isNew;
		disp += ", " + "promotionFreezeTime=" + this.promotionFreezeTime;
		disp += ", " + "countUpScalar=" + this.countUpScalar;
		disp += ", " + "lineups=" + this.lineups;
		disp += ", " + "lastAttackTime=" + this.lastAttackTime;
		return "ArenaRow [" + disp + "]";
	}
}
