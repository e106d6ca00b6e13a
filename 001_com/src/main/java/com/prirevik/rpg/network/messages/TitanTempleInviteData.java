/*
 * Encodes and decodes a message carrying two counters and a list of member rows, each holding
 * player, guild, kill, invite and attack-history data. Decoding starts in the reader constructor,
 * which picks one of two wire formats from a leading byte. In the V1 form each top-level field
 * follows an int marker of 42 and rows decode themselves. In the columnar form every field follows
 * a tag of 16 and each member field is stored as one column covering all rows. writeData and
 * innerRead must keep the same field order and nesting, as must writeDataV1 and innerReadV1;
 * fields missing from the input keep their initial values.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TitanTempleInviteData extends GruntMessage {
	
	/**
	 * Name handed to the superclass by both constructors and returned by getFullName_Static.
	 */
	private static final String FULL_NAME = "TitanTempleInviteData1";
	
	/**
	 * These initial values stay in place when decoding stops before a field is reached, so a short
	 * input yields zeros and an empty list rather than nulls.
	 */
	public Integer freeInvitesRemaining = 0;
	public Integer sendInviteCost = 0;
	public List<PlayerTempleRow> members = new ArrayList<PlayerTempleRow>(0);
	
	/**
	 * Builds an empty message for sending; fill the public fields before calling writeData or
	 * writeDataV1.
	 */
	public TitanTempleInviteData() {
		super(FULL_NAME);
	}
	
	/**
	 * Decodes from reader after the superclass has taken its share of the input; an empty
	 * remainder is treated as V1 with every field left at its default.
	 */
	public TitanTempleInviteData(PacketReader reader) throws IOException {
		super(FULL_NAME, reader);
		if (reader.available() == 0) {
			this.setVersion(ProtocolVersion.V1);
		} else {
			// One byte picks the format: 42 means V1, 43 means the columnar form, and anything
			// else fails, so a leading byte of 44 throws a RuntimeException naming 44.
			int sentinel = reader.read();
			if (sentinel == 42) {
				// V1 is accepted only when the 42 is followed by three zero bytes; because the
				// marker was consumed here, innerReadV1 is passed consumeSentinel true so it does
				// not expect its first marker again.
				if (reader.read() == 0
						&& reader.read() == 0
						&& reader.read() == 0) {
					this.setVersion(ProtocolVersion.V1);
					this.innerReadV1(reader, true);
				}
			} else if (sentinel == 43) {
				// The columnar path sets no version here and does not act on the boolean result,
				// so a STOP partway leaves the fields read so far in place.
				this.innerRead(reader);
			} else {
				throw new RuntimeException("Incompatable grunt version '" + sentinel + "'");
			}
		}
	}
	
	/**
	 * Each field is optional: if the reader is empty the field keeps its current value, otherwise
	 * shouldReadNext with tag 16 decides between reading it and returning false to end decoding
	 * altogether.
	 */
	protected boolean innerRead(PacketReader reader) throws IOException {
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case READ:
					this.freeInvitesRemaining = CommonUtils.unpackInt(reader);
					break;
				case STOP:
					return false;
			}
		}
		
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case READ:
					this.sendInviteCost = CommonUtils.unpackInt(reader);
					break;
				case STOP:
					return false;
			}
		}
		
		// A false result from the member list is passed up, so a STOP anywhere inside it also ends
		// this method.
		if (!this.innerReadFieldMembers(reader)) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * Lays data out column by column: the row count first, then each field as one run of values
	 * for all rows in list order. Rows and their nested objects are created before any column is
	 * read, so every column loop assumes its target objects already exist. Each nested object
	 * (player row, user info, avatar, guild info, attempt lists) sits between beginNested and
	 * endNested calls that must match writeData.
	 */
	protected boolean innerReadFieldMembers(PacketReader reader) throws IOException {
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case READ:
					reader.beginNested();
					// The count must lie from 0 to the number of bytes the reader reports
					// available, so a negative or oversized count throws an IOException before any
					// list is allocated; a count of 9 with 4 bytes left fails.
					int membersSize = checkSize(CommonUtils.unpackSize(reader), reader.available());
					this.members = new ArrayList<PlayerTempleRow>(membersSize);
					for (int i1 = 0; i1 < membersSize; ++i1) {
						PlayerTempleRow newRow = new PlayerTempleRow();
						this.members.add(newRow);
					}
					// Player row column group; if it is absent or the reader is empty, rows keep a
					// null playerRow.
					if (reader.available() != 0) {
						switch (shouldReadNext(16, reader)) {
							case READ:
								reader.beginNested();
								for (PlayerTempleRow row : this.members) {
									// Every row gets its PlayerRow before the nested info block,
									// because the loops below dereference row.playerRow.
									row.playerRow = new PlayerRow();
								}
								if (reader.available() != 0) {
									switch (shouldReadNext(16, reader)) {
										case READ:
											reader.beginNested();
											for (PlayerTempleRow row : this.members) {
												row.playerRow.info = new BasicUserInfo();
											}
											if (reader.available() != 0) {
												switch (shouldReadNext(16, reader)) {
													case READ:
														for (PlayerTempleRow row : this.members) {
															// Each column loop consumes exactly one value per
															// row, so a column holds as many values as there are
															// members and the next column starts right after it.
															row.playerRow.info.iD = CommonUtils.unpackLong(reader);
														}
														break;
													case STOP:
														return false;
												}
											}
											if (reader.available() != 0) {
												switch (shouldReadNext(16, reader)) {
													case READ:
														for (PlayerTempleRow row : this.members) {
															row.playerRow.info.name = CommonUtils.unpackString(reader);
														}
														break;
													case STOP:
														return false;
												}
											}
											if (reader.available() != 0) {
												switch (shouldReadNext(16, reader)) {
													case READ:
														for (PlayerTempleRow row : this.members) {
															row.playerRow.info.userLastActive = CommonUtils.unpackLong(reader);
														}
														break;
													case STOP:
														return false;
												}
											}
											if (reader.available() != 0) {
												switch (shouldReadNext(16, reader)) {
													case READ:
														for (PlayerTempleRow row : this.members) {
															row.playerRow.info.teamLevel = CommonUtils.unpackInt(reader);
														}
														break;
													case STOP:
														return false;
												}
											}
											if (reader.available() != 0) {
												switch (shouldReadNext(16, reader)) {
													case READ:
														for (PlayerTempleRow row : this.members) {
															// Enum columns carry ordinals; an index outside the
															// enum's range falls back to a default constant
															// instead of failing, so -1, or a value equal to the
															// enum's length, yields UnitType.DEFAULT.
															int unitRand = CommonUtils.unpackInt(reader);
															row.playerRow.info.oldAvatar = unitRand >= 0 && unitRand < UnitType.valuesCached().length ? UnitType.valuesCached()[unitRand] : UnitType.DEFAULT;
														}
														break;
													case STOP:
														return false;
												}
											}
											if (reader.available() != 0) {
												switch (shouldReadNext(16, reader)) {
													case READ:
														for (PlayerTempleRow row : this.members) {
															row.playerRow.info.vIPLevel = CommonUtils.unpackInt(reader);
														}
														break;
													case STOP:
														return false;
												}
											}
											if (reader.available() != 0) {
												switch (shouldReadNext(16, reader)) {
													case READ:
														for (PlayerTempleRow row : this.members) {
															row.playerRow.info.guildID = CommonUtils.unpackLong(reader);
														}
														break;
													case STOP:
														return false;
												}
											}
											if (reader.available() != 0) {
												switch (shouldReadNext(16, reader)) {
													case READ:
														for (PlayerTempleRow row : this.members) {
															int guildRandom = CommonUtils.unpackInt(reader);
															// Same range check as the unit columns, with
															// GuildRole.MEMBER as the fallback for an unknown
															// ordinal.
															row.playerRow.info.guildRole = guildRandom >= 0 && guildRandom < GuildRole.valuesCached().length ? GuildRole.valuesCached()[guildRandom] : GuildRole.MEMBER;
														}
														break;
													case STOP:
														return false;
												}
											}
											if (reader.available() != 0) {
												switch (shouldReadNext(16, reader)) {
													case READ:
														for (PlayerTempleRow row : this.members) {
															row.playerRow.info.creationTime = CommonUtils.unpackLong(reader);
														}
														break;
													case STOP:
														return false;
												}
											}
											if (reader.available() != 0) {
												switch (shouldReadNext(16, reader)) {
													case READ:
														// The avatar is its own nested block inside the user
														// info, with one Avatar created per row before its
														// two columns are read.
														reader.beginNested();
														for (PlayerTempleRow row : this.members) {
															row.playerRow.info.avatar = new Avatar();
														}
														if (reader.available() != 0) {
															switch (shouldReadNext(16, reader)) {
																case READ:
																	for (PlayerTempleRow row : this.members) {
																		int avaRand = CommonUtils.unpackInt(reader);
																		row.playerRow.info.avatar.unit = avaRand >= 0 && avaRand < UnitType.valuesCached().length ? UnitType.valuesCached()[avaRand] : UnitType.DEFAULT;
																	}
																	break;
																case STOP:
																	return false;
															}
														}
														if (reader.available() != 0) {
															switch (shouldReadNext(16, reader)) {
																case READ:
																	for (PlayerTempleRow row : this.members) {
																		int skinIndex = CommonUtils.unpackInt(reader);
																		// Skin ordinals index ItemType, unlike the unit
																		// column just above, and fall back to
																		// ItemType.DEFAULT.
																		row.playerRow.info.avatar.skin = skinIndex >= 0 && skinIndex < ItemType.valuesCached().length ? ItemType.valuesCached()[skinIndex] : ItemType.DEFAULT;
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
														for (PlayerTempleRow row : this.members) {
															row.playerRow.info.previousName = CommonUtils.unpackString(reader);
														}
														break;
													case STOP:
														return false;
												}
											}
											// Closes the user info block; the remaining player row
											// columns follow at the player row level.
											reader.endNested();
											break;
										case STOP:
											return false;
									}
								}
								if (reader.available() != 0) {
									switch (shouldReadNext(16, reader)) {
										case READ:
											for (PlayerTempleRow row : this.members) {
												row.playerRow.totalPower = CommonUtils.unpackInt(reader);
											}
											break;
										case STOP:
											return false;
									}
								}
								if (reader.available() != 0) {
									switch (shouldReadNext(16, reader)) {
										case READ:
											for (PlayerTempleRow row : this.members) {
												row.playerRow.teamPower = CommonUtils.unpackInt(reader);
											}
											break;
										case STOP:
											return false;
									}
								}
								if (reader.available() != 0) {
									switch (shouldReadNext(16, reader)) {
										case READ:
											for (PlayerTempleRow row : this.members) {
												row.playerRow.totalStars = CommonUtils.unpackInt(reader);
											}
											break;
										case STOP:
											return false;
									}
								}
								if (reader.available() != 0) {
									switch (shouldReadNext(16, reader)) {
										case READ:
											for (PlayerTempleRow row : this.members) {
												row.playerRow.totalPowerRank = CommonUtils.unpackInt(reader);
											}
											break;
										case STOP:
											return false;
									}
								}
								if (reader.available() != 0) {
									switch (shouldReadNext(16, reader)) {
										case READ:
											for (PlayerTempleRow row : this.members) {
												row.playerRow.teamPowerRank = CommonUtils.unpackInt(reader);
											}
											break;
										case STOP:
											return false;
									}
								}
								if (reader.available() != 0) {
									switch (shouldReadNext(16, reader)) {
										case READ:
											for (PlayerTempleRow row : this.members) {
												row.playerRow.totalStarsRank = CommonUtils.unpackInt(reader);
											}
											break;
										case STOP:
											return false;
									}
								}
								if (reader.available() != 0) {
									switch (shouldReadNext(16, reader)) {
										case READ:
											// Guild info is a second nested block inside the
											// player row, placed after the six int columns.
											reader.beginNested();
											for (PlayerTempleRow row : this.members) {
												row.playerRow.guildInfo = new BasicGuildInfo();
											}
											if (reader.available() != 0) {
												switch (shouldReadNext(16, reader)) {
													case READ:
														for (PlayerTempleRow row : this.members) {
															row.playerRow.guildInfo.iD = CommonUtils.unpackLong(reader);
														}
														break;
													case STOP:
														return false;
												}
											}
											if (reader.available() != 0) {
												switch (shouldReadNext(16, reader)) {
													case READ:
														for (PlayerTempleRow row : this.members) {
															row.playerRow.guildInfo.name = CommonUtils.unpackString(reader);
														}
														break;
													case STOP:
														return false;
												}
											}
											if (reader.available() != 0) {
												switch (shouldReadNext(16, reader)) {
													case READ:
														for (PlayerTempleRow row : this.members) {
															int emblemIndex = CommonUtils.unpackInt(reader);
															// Emblem ordinals outside GuildEmblemType's range
															// become GuildEmblemType.LUCKY_ORCS_FOOT.
															row.playerRow.guildInfo.emblem = emblemIndex >= 0 && emblemIndex < GuildEmblemType.valuesCached().length ? GuildEmblemType.valuesCached()[emblemIndex] : GuildEmblemType.LUCKY_ORCS_FOOT;
														}
														break;
													case STOP:
														return false;
												}
											}
											if (reader.available() != 0) {
												switch (shouldReadNext(16, reader)) {
													case READ:
														for (PlayerTempleRow row : this.members) {
															row.playerRow.guildInfo.warBorder = CommonUtils.unpackInt(reader);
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
								// Closes the player row block; the columns below belong directly
								// to each PlayerTempleRow.
								reader.endNested();
								break;
							case STOP:
								return false;
						}
					}
					if (reader.available() != 0) {
						switch (shouldReadNext(16, reader)) {
							case READ:
								for (PlayerTempleRow row : this.members) {
									row.titansKilled = CommonUtils.unpackInt(reader);
								}
								break;
							case STOP:
								return false;
						}
					}
					if (reader.available() != 0) {
						switch (shouldReadNext(16, reader)) {
							case READ:
								for (PlayerTempleRow row : this.members) {
									row.templeInvites = CommonUtils.unpackInt(reader);
								}
								break;
							case STOP:
								return false;
						}
					}
					if (reader.available() != 0) {
						switch (shouldReadNext(16, reader)) {
							case READ:
								for (PlayerTempleRow row : this.members) {
									// Booleans have their own pack format, read with unpackBoolean
									// to match packBoolean in writeData.
									row.invited = CommonUtils.unpackBoolean(reader);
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
								// One byte budget is shared by every row's attempt count: each
								// accepted count is subtracted, so together the counts cannot
								// exceed what was available when the block opened. With 10 bytes,
								// a first row of 6 leaves 4, and a second row claiming 5 throws.
								long attemptsLimit = reader.available();
								for (PlayerTempleRow row : this.members) {
									int attemptsSize = checkSize(CommonUtils.unpackSize(reader), attemptsLimit);
									attemptsLimit -= attemptsSize;
									// Outcomes are created before their columns so the flattened
									// loops below can fill them, row by row and then attempt by
									// attempt within each row.
									row.attempts = new ArrayList<TitanTempleAttackOutcome>(attemptsSize);
									for (int i2 = 0; i2 < attemptsSize; ++i2) {
										TitanTempleAttackOutcome newOutcome = new TitanTempleAttackOutcome();
										row.attempts.add(newOutcome);
									}
								}
								if (reader.available() != 0) {
									switch (shouldReadNext(16, reader)) {
										case READ:
											for (PlayerTempleRow row : this.members) {
												for (TitanTempleAttackOutcome outcome : row.attempts) {
													int titanAttacked = CommonUtils.unpackInt(reader);
													outcome.titanAttacked = titanAttacked >= 0 && titanAttacked < UnitType.valuesCached().length ? UnitType.valuesCached()[titanAttacked] : UnitType.DEFAULT;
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
											for (PlayerTempleRow row : this.members) {
												for (TitanTempleAttackOutcome outcome : row.attempts) {
													outcome.won = CommonUtils.unpackBoolean(reader);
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
					// Closes the block opened for the member list; reaching the return below means
					// no STOP was met.
					reader.endNested();
					break;
				case STOP:
					return false;
			}
		}
		return true;
	}
	
	/**
	 * Each top-level field is preceded by an int marker of 42, and the chain stops at the first
	 * missing or different marker, leaving that field and all after it at their current values.
	 * consumeSentinel true skips the check for the first marker, which the reader constructor has
	 * already consumed.
	 */
	public void innerReadV1(PacketReader reader, boolean consumeSentinel) throws IOException {
		if (consumeSentinel || (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42)) {
			this.freeInvitesRemaining = CommonUtils.unpackInt(reader);
			if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
				this.sendInviteCost = CommonUtils.unpackInt(reader);
				if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
					// V1 stores the row count as a plain int; the same bounds check applies, then
					// each row decodes its own data after being passed consumeSentinel false.
					int membersSize = checkSize(CommonUtils.unpackInt(reader), reader.available());
					this.members = new ArrayList<PlayerTempleRow>(membersSize);
					for (int i1 = 0; i1 < membersSize; ++i1) {
						PlayerTempleRow newRow = new PlayerTempleRow();
						newRow.innerReadV1(reader, false);
						this.members.add(newRow);
					}
				}
			}
		}
	}
	
	/**
	 * Writes the columnar form that innerRead decodes: a 16 tag before every field, nested blocks
	 * around the member list, player row, user info, avatar and guild info, and one loop per
	 * column over all members. Every row must have its playerRow, info, avatar, guildInfo, enum
	 * fields and attempts list set, since each is dereferenced here.
	 */
	@Override
	public void writeData(PacketWriter writer) throws IOException {
		writer.write(16);
		CommonUtils.packInt(writer, this.freeInvitesRemaining);
		writer.write(16);
		CommonUtils.packInt(writer, this.sendInviteCost);
		writer.write(16);
		writer.beginNested();
		// The count is the first value of the members block, so the reader can create all rows
		// before the columns arrive.
		CommonUtils.packInt(writer, this.members.size());
		writer.write(16);
		writer.beginNested();
		writer.write(16);
		writer.beginNested();
		writer.write(16);
		for (PlayerTempleRow row : this.members) {
			CommonUtils.packLong(writer, row.playerRow.info.iD);
		}
		writer.write(16);
		for (PlayerTempleRow row : this.members) {
			CommonUtils.packString(writer, row.playerRow.info.name);
		}
		writer.write(16);
		for (PlayerTempleRow row : this.members) {
			CommonUtils.packLong(writer, row.playerRow.info.userLastActive);
		}
		writer.write(16);
		for (PlayerTempleRow row : this.members) {
			CommonUtils.packInt(writer, row.playerRow.info.teamLevel);
		}
		writer.write(16);
		for (PlayerTempleRow row : this.members) {
			// Enums travel as ordinals, so reordering the constants of an enum changes the values
			// sent and read.
			CommonUtils.packInt(writer, row.playerRow.info.oldAvatar.ordinal());
		}
		writer.write(16);
		for (PlayerTempleRow row : this.members) {
			CommonUtils.packInt(writer, row.playerRow.info.vIPLevel);
		}
		writer.write(16);
		for (PlayerTempleRow row : this.members) {
			CommonUtils.packLong(writer, row.playerRow.info.guildID);
		}
		writer.write(16);
		for (PlayerTempleRow row : this.members) {
			CommonUtils.packInt(writer, row.playerRow.info.guildRole.ordinal());
		}
		writer.write(16);
		for (PlayerTempleRow row : this.members) {
			CommonUtils.packLong(writer, row.playerRow.info.creationTime);
		}
		writer.write(16);
		writer.beginNested();
		writer.write(16);
		for (PlayerTempleRow row : this.members) {
			CommonUtils.packInt(writer, row.playerRow.info.avatar.unit.ordinal());
		}
		writer.write(16);
		for (PlayerTempleRow row : this.members) {
			CommonUtils.packInt(writer, row.playerRow.info.avatar.skin.ordinal());
		}
		// Closes the avatar block, after which previousName follows inside user info; these begin
		// and end calls must pair up in the same order in which innerReadFieldMembers opens and
		// closes blocks.
		writer.endNested();
		writer.write(16);
		for (PlayerTempleRow row : this.members) {
			CommonUtils.packString(writer, row.playerRow.info.previousName);
		}
		writer.endNested();
		writer.write(16);
		for (PlayerTempleRow row : this.members) {
			CommonUtils.packInt(writer, row.playerRow.totalPower);
		}
		writer.write(16);
		for (PlayerTempleRow row : this.members) {
			CommonUtils.packInt(writer, row.playerRow.teamPower);
		}
		writer.write(16);
		for (PlayerTempleRow row : this.members) {
			CommonUtils.packInt(writer, row.playerRow.totalStars);
		}
		writer.write(16);
		for (PlayerTempleRow row : this.members) {
			CommonUtils.packInt(writer, row.playerRow.totalPowerRank);
		}
		writer.write(16);
		for (PlayerTempleRow row : this.members) {
			CommonUtils.packInt(writer, row.playerRow.teamPowerRank);
		}
		writer.write(16);
		for (PlayerTempleRow row : this.members) {
			CommonUtils.packInt(writer, row.playerRow.totalStarsRank);
		}
		writer.write(16);
		writer.beginNested();
		writer.write(16);
		for (PlayerTempleRow row : this.members) {
			CommonUtils.packLong(writer, row.playerRow.guildInfo.iD);
		}
		writer.write(16);
		for (PlayerTempleRow row : this.members) {
			CommonUtils.packString(writer, row.playerRow.guildInfo.name);
		}
		writer.write(16);
		for (PlayerTempleRow row : this.members) {
			CommonUtils.packInt(writer, row.playerRow.guildInfo.emblem.ordinal());
		}
		writer.write(16);
		for (PlayerTempleRow row : this.members) {
			CommonUtils.packInt(writer, row.playerRow.guildInfo.warBorder);
		}
		writer.endNested();
		// Two closes, first guild info and then the player row, leaving the last columns at
		// PlayerTempleRow level.
		writer.endNested();
		writer.write(16);
		for (PlayerTempleRow row : this.members) {
			CommonUtils.packInt(writer, row.titansKilled);
		}
		writer.write(16);
		for (PlayerTempleRow row : this.members) {
			CommonUtils.packInt(writer, row.templeInvites);
		}
		writer.write(16);
		for (PlayerTempleRow row : this.members) {
			CommonUtils.packBoolean(writer, row.invited);
		}
		writer.write(16);
		writer.beginNested();
		// All attempt counts are written together before any outcome, matching the reader, which
		// creates every outcome before filling the columns.
		for (PlayerTempleRow row : this.members) {
			CommonUtils.packInt(writer, row.attempts.size());
		}
		writer.write(16);
		for (PlayerTempleRow row : this.members) {
			for (TitanTempleAttackOutcome outcome : row.attempts) {
				CommonUtils.packInt(writer, outcome.titanAttacked.ordinal());
			}
		}
		writer.write(16);
		for (PlayerTempleRow row : this.members) {
			for (TitanTempleAttackOutcome outcome : row.attempts) {
				CommonUtils.packBoolean(writer, outcome.won);
			}
		}
		writer.endNested();
		// Closes the members block opened after the third tag.
		writer.endNested();
	}
	
	/**
	 * Writes the V1 form read by innerReadV1: a 42 marker before each of the three top-level
	 * fields, the member count as a plain int, then each row's own V1 encoding in list order.
	 */
	@Override
	public void writeDataV1(PacketWriter writer) throws IOException {
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.freeInvitesRemaining);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.sendInviteCost);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.members.size());
		for (PlayerTempleRow row : this.members) {
			row.writeDataV1(writer);
		}
	}
	
	/**
	 * The members text comes from the list's own toString, which prints each row through its
	 * toString.
	 */
	@Override
	public String toString() {
		String invitesText = "freeInvitesRemaining=" + this.freeInvitesRemaining;
		String costText = ", sendInviteCost=" + this.sendInviteCost;
		String membersText = ", members=" + this.members;
		return "TitanTempleInviteData [" + invitesText + costText + membersText + "]";
	}
	
	/**
	 * Gives the message name without needing an instance.
	 */
	public static String getFullName_Static() {
		return FULL_NAME;
	}
	
	/**
	 * Rejects negative counts and counts above limit with an IOException and otherwise returns
	 * size unchanged; a count of 0 passes and yields an empty list.
	 */
	private static int checkSize(int size, long limit) throws IOException {
		if (size < 0 || size > limit) {
			throw new IOException("Invalid collection size " + size);
		}
		return size;
	}
	
}
