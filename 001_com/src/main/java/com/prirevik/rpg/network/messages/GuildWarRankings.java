/*
 * Holds a list of ranking rows (topGuilds) and one separate row (yourGuild), and converts them to
 * and from two packet layouts. Decoding starts in the PacketReader constructor, which checks the
 * first byte and then takes either the V1 path (innerReadV1) or the current path (innerRead);
 * writeDataV1 and writeData are the matching encoders. In the current layout the topGuilds rows
 * are stored column-wise: one count, then each field for every row in turn, grouped into nested
 * scopes that mirror GuildRow, GuildInfo, BasicGuildInfo and WarGuildProgress. The yourGuild row
 * is stored field by field through the _Info and _Progress helpers. Every field sits behind a tag,
 * so readers and writers must list the same fields in the same order, with the same
 * beginNested/endNested pairs.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Message state is only the two public fields below, which callers fill in before writing or read
 * after decoding; the rest of the class is the codec for them.
 */
public class GuildWarRankings extends GruntMessage {

	/**
	 * Starts as an empty list. The readers replace it wholesale rather than appending, so a
	 * decoded message never keeps rows from before the read. writeData walks every row and
	 * dereferences its nested objects, so the list and each row in it must be non-null when
	 * writing.
	 */
	public List<GuildWarRankingRow> topGuilds = new ArrayList<>(0);
	/**
	 * Starts as a fresh row so that writeData and writeDataV1, which both write this field without
	 * a null check, work on a message that was never given a yourGuild. The readers replace it
	 * only when its block is present in the input.
	 */
	public GuildWarRankingRow yourGuild = new GuildWarRankingRow();

	/**
	 * Passed to GruntMessage by both constructors, so a message that is built locally and one that
	 * is decoded carry the same name.
	 */
	private static final String FULL_NAME = "GuildWarRankings1";

	/**
	 * Gives the message name without an instance, returning the same constant that the
	 * constructors pass to the superclass.
	 */
	public static String getFullName_Static(){
		return FULL_NAME;
	}

	/**
	 * Builds an outgoing message whose fields keep their defaults (an empty topGuilds and a blank
	 * yourGuild) until the caller sets them.
	 */
	public GuildWarRankings() {
		super(FULL_NAME);
	}

	/**
	 * Decodes a message from reader. A body with no bytes is accepted as V1 with default fields.
	 * Marker 42 leads to innerReadV1, and marker 43 leads to innerRead, whose false result on a
	 * STOP is ignored here, so the fields read up to that point are kept. Any other first byte
	 * throws.
	 */
	public GuildWarRankings(PacketReader reader) throws IOException {
		super(FULL_NAME, reader);
		// An empty body is not an error: the message is marked V1 and keeps the default empty list
		// and blank row.
		if (reader.available() == 0) {
			setVersion(ProtocolVersion.V1);
			return;
		}
		// 42 followed by three zero bytes marks the V1 format, 43 the current one
		int format = reader.read();
		// For the V1 marker, the three following bytes must each be zero before anything else is
		// read.
		if (format == 42) {
			// If any of the three bytes is non-zero, the constructor returns quietly with no
			// version set and no fields read, so the object keeps its defaults instead of failing.
			if (reader.read() != 0) { return; }
			if (reader.read() != 0) { return; }
			if (reader.read() != 0) { return; }
			setVersion(ProtocolVersion.V1);
			// true tells innerReadV1 not to look for a leading 42 again, because the four marker
			// bytes have already been consumed above.
			innerReadV1(reader, true);
		} else if (format == 43) {
			// The current layout has no padding bytes; decoding goes straight to the tagged
			// fields.
			innerRead(reader);
		} else {
			// An unknown marker is a hard failure: it is an unchecked RuntimeException, not the
			// IOException used for bad sizes.
			throw new RuntimeException("Incompatable grunt version '" + format + "'");
		}
	}

	/**
	 * Reads the two top-level fields in the order writeData writes them. It returns false as soon
	 * as either one meets a STOP, and true otherwise, including when input runs out early and
	 * later fields keep their current values.
	 */
	protected boolean innerRead(PacketReader reader) throws IOException {
		// topGuilds must be read first, because the yourGuild block follows it in the stream.
		if (!innerReadFieldTopGuilds(reader)) { return false; }
		if (!innerReadFieldYourGuild(reader)) { return false; }
		return true;
	}

	// The rows are read column by column: each field is read for all rows in turn
	protected boolean innerReadFieldTopGuilds(PacketReader reader) throws IOException {
		// Every field here follows the same pattern: do nothing if the reader is exhausted,
		// otherwise ask shouldReadNext about the next tag. The 16 passed matches the byte
		// writeData writes before each field. READ decodes the field, STOP aborts and makes the
		// method return false, and any other answer leaves that column unread so rows keep their
		// defaults.
		if (reader.available() != 0) {
			// This outer switch covers the whole topGuilds block. If the answer is neither READ
			// nor STOP, the list is left as it was and the method returns true.
			switch (shouldReadNext(16, reader)) {
				case READ: {
					// Opens the scope for the whole block. It is closed by the endNested just
					// before the final break, after the last progress column.
					reader.beginNested();
					// The count comes first, before any column. For example, a size of 3 with only
					// 2 bytes left is rejected, because a count larger than the remaining bytes
					// cannot be honest, and this check also keeps a bad count from driving a huge
					// allocation.
					int size = CommonUtils.unpackSize(reader);
					if (size < 0 || size > reader.available()) {
						throw new IOException("Invalid collection size " + size);
					}
					// All rows are created up front because each following loop fills one field
					// across every row; the column loops rely on the list already holding size
					// rows.
					this.topGuilds = new ArrayList<>(size);
					for (int i = 0; i < size; i++) {
						GuildWarRankingRow row = new GuildWarRankingRow();
						this.topGuilds.add(row);
					}
					if (reader.available() != 0) {
						switch (shouldReadNext(16, reader)) {
							case READ:
								// The info scope opens here. A GuildRow is attached to every row
								// only when this section is present, which lets the inner loops
								// dereference row.info.
								reader.beginNested();
								for (GuildWarRankingRow row : this.topGuilds) {
									row.info = new GuildRow();
								}
								if (reader.available() != 0) {
									switch (shouldReadNext(16, reader)) {
										case READ:
											reader.beginNested();
											for (GuildWarRankingRow row : this.topGuilds) {
												// A GuildInfo is attached to every row before the
												// guildInfo columns. Until then, row.info.guildInfo
												// has only the value GuildRow gives it.
												row.info.guildInfo = new GuildInfo();
											}
											if (reader.available() != 0) {
												switch (shouldReadNext(16, reader)) {
													case READ:
														reader.beginNested();
														for (GuildWarRankingRow row : this.topGuilds) {
															// A BasicGuildInfo is created per row in the
															// innermost scope, so that the iD, name, emblem and
															// warBorder loops below can assign into it.
															row.info.guildInfo.basicInfo = new BasicGuildInfo();
														}
														if (reader.available() != 0) {
															switch (shouldReadNext(16, reader)) {
																case READ:
																	// Values arrive in row order. With two rows, the
																	// stream holds the iD for row 0, then the iD for row
																	// 1, and only then the name column begins.
																	for (GuildWarRankingRow row : this.topGuilds) {
																		row.info.guildInfo.basicInfo.iD = CommonUtils.unpackLong(reader);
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
																	for (GuildWarRankingRow row : this.topGuilds) {
																		row.info.guildInfo.basicInfo.name = CommonUtils.unpackString(reader);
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
																	for (GuildWarRankingRow row : this.topGuilds) {
																		// The wire value is an ordinal into the cached enum
																		// values. An out-of-range number, such as -1 or a
																		// value equal to the array length, becomes
																		// LUCKY_ORCS_FOOT instead of throwing.
																		int ordinal = CommonUtils.unpackInt(reader);
																		row.info.guildInfo.basicInfo.emblem = (ordinal >= 0 && ordinal < GuildEmblemType.valuesCached().length) ? GuildEmblemType.valuesCached()[ordinal] : GuildEmblemType.LUCKY_ORCS_FOOT;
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
																	for (GuildWarRankingRow row : this.topGuilds) {
																		row.info.guildInfo.basicInfo.warBorder = CommonUtils.unpackInt(reader);
																	}
																	break;
																case STOP:
																	return false;
																default:
																	break;
															}
														}
														// Closes the BasicGuildInfo scope opened above. The
														// columns after this point belong to GuildInfo
														// itself.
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
														for (GuildWarRankingRow row : this.topGuilds) {
															// Member count is the first GuildInfo column after
															// basicInfo, matching the position of memberCount in
															// writeData.
															row.info.guildInfo.memberCount = CommonUtils.unpackInt(reader);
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
														for (GuildWarRankingRow row : this.topGuilds) {
															row.info.guildInfo.motto = CommonUtils.unpackString(reader);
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
														for (GuildWarRankingRow row : this.topGuilds) {
															int ordinal = CommonUtils.unpackInt(reader);
															// The same ordinal guard as for emblem: any number
															// outside the enum's range decodes as PRIVATE.
															row.info.guildInfo.newMemberPolicy = (ordinal >= 0 && ordinal < GuildNewMemberPolicy.valuesCached().length) ? GuildNewMemberPolicy.valuesCached()[ordinal] : GuildNewMemberPolicy.PRIVATE;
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
														for (GuildWarRankingRow row : this.topGuilds) {
															row.info.guildInfo.minTeamLevel = CommonUtils.unpackInt(reader);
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
														for (GuildWarRankingRow row : this.topGuilds) {
															row.info.guildInfo.country = CommonUtils.unpackString(reader);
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
														for (GuildWarRankingRow row : this.topGuilds) {
															row.info.guildInfo.totalPower = CommonUtils.unpackInt(reader);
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
														for (GuildWarRankingRow row : this.topGuilds) {
															row.info.guildInfo.totalStars = CommonUtils.unpackInt(reader);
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
														for (GuildWarRankingRow row : this.topGuilds) {
															row.info.guildInfo.totalPowerRank = CommonUtils.unpackInt(reader);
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
														for (GuildWarRankingRow row : this.topGuilds) {
															row.info.guildInfo.totalStarsRank = CommonUtils.unpackInt(reader);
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
														for (GuildWarRankingRow row : this.topGuilds) {
															row.info.guildInfo.fightPitWins = CommonUtils.unpackInt(reader);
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
														for (GuildWarRankingRow row : this.topGuilds) {
															row.info.guildInfo.campaignKills = CommonUtils.unpackInt(reader);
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
														for (GuildWarRankingRow row : this.topGuilds) {
															row.info.guildInfo.teamPower = CommonUtils.unpackInt(reader);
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
														for (GuildWarRankingRow row : this.topGuilds) {
															row.info.guildInfo.teamPowerRank = CommonUtils.unpackInt(reader);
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
														for (GuildWarRankingRow row : this.topGuilds) {
															row.info.guildInfo.cryptRaidWins = CommonUtils.unpackInt(reader);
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
														for (GuildWarRankingRow row : this.topGuilds) {
															row.info.guildInfo.timeZone = CommonUtils.unpackString(reader);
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
														for (GuildWarRankingRow row : this.topGuilds) {
															row.info.guildInfo.cryptDifficulty = CommonUtils.unpackInt(reader);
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
														for (GuildWarRankingRow row : this.topGuilds) {
															row.info.guildInfo.highestCryptDifficulty = CommonUtils.unpackInt(reader);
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
														for (GuildWarRankingRow row : this.topGuilds) {
															row.info.guildInfo.cryptMaxAttacks = CommonUtils.unpackInt(reader);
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
														for (GuildWarRankingRow row : this.topGuilds) {
															// This column is decoded as a long, unlike the int
															// columns around it; writeData uses packLong for it,
															// and the two must stay in step.
															row.info.guildInfo.lastExtraCryptRaid = CommonUtils.unpackLong(reader);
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
														for (GuildWarRankingRow row : this.topGuilds) {
															row.info.guildInfo.birthdayPoints = CommonUtils.unpackInt(reader);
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
														for (GuildWarRankingRow row : this.topGuilds) {
															row.info.guildInfo.birthdayRank = CommonUtils.unpackInt(reader);
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}
											// Closes the GuildInfo scope. The three endNested
											// calls in this method close, in order, basicInfo,
											// guildInfo and info.
											reader.endNested();
											break;
										case STOP:
											return false;
										default:
											break;
									}
								}
								// Closes the GuildRow scope. The columns that follow (rank through
								// topPercent) belong to GuildWarRankingRow itself.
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
								for (GuildWarRankingRow row : this.topGuilds) {
									// rank is read at row level, outside every nested scope except
									// the block scope, in the same place that writeData writes it.
									row.rank = CommonUtils.unpackInt(reader);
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
								for (GuildWarRankingRow row : this.topGuilds) {
									row.mMR = CommonUtils.unpackInt(reader);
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
								for (GuildWarRankingRow row : this.topGuilds) {
									row.rewardTier = CommonUtils.unpackInt(reader);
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
								for (GuildWarRankingRow row : this.topGuilds) {
									row.topPercent = CommonUtils.unpackInt(reader);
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
								// The progress section has its own scope. A WarGuildProgress is
								// attached to every row before its seven int columns are read.
								reader.beginNested();
								for (GuildWarRankingRow row : this.topGuilds) {
									row.progress = new WarGuildProgress();
								}
								if (reader.available() != 0) {
									switch (shouldReadNext(16, reader)) {
										case READ:
											for (GuildWarRankingRow row : this.topGuilds) {
												row.progress.startingRank = CommonUtils.unpackInt(reader);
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
											for (GuildWarRankingRow row : this.topGuilds) {
												row.progress.startingMmr = CommonUtils.unpackInt(reader);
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
											for (GuildWarRankingRow row : this.topGuilds) {
												row.progress.offensiveWins = CommonUtils.unpackInt(reader);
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
											for (GuildWarRankingRow row : this.topGuilds) {
												row.progress.offensiveLosses = CommonUtils.unpackInt(reader);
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
											for (GuildWarRankingRow row : this.topGuilds) {
												row.progress.defensiveWins = CommonUtils.unpackInt(reader);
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
											for (GuildWarRankingRow row : this.topGuilds) {
												row.progress.defensiveLosses = CommonUtils.unpackInt(reader);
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
											for (GuildWarRankingRow row : this.topGuilds) {
												row.progress.mmrChange = CommonUtils.unpackInt(reader);
											}
											break;
										case STOP:
											return false;
										default:
											break;
									}
								}
								// Closes the progress scope. After this, only the block scope is
								// still open.
								reader.endNested();
								break;
							case STOP:
								return false;
							default:
								break;
						}
					}
					// Closes the scope opened right after the outer READ, ending the topGuilds
					// block so the yourGuild tag comes next.
					reader.endNested();
					break;
				}
				case STOP:
					return false;
				default:
					break;
			}
		}
		// Reached on success, or when the reader is empty before the block; in the second case
		// topGuilds keeps its previous value.
		return true;
	}

	/**
	 * Decodes the yourGuild block. Unlike topGuilds, it is a single row read field by field: info,
	 * rank, mMR, rewardTier, topPercent and progress, each behind its own tag. The info and
	 * progress sections are handed to helpers that open and close their own scopes.
	 */
	protected boolean innerReadFieldYourGuild(PacketReader reader) throws IOException {
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case READ:
					reader.beginNested();
					// A fresh row replaces the old one only when the block is present, so fields
					// absent from the input keep the defaults of the new row, not values from
					// before the read.
					this.yourGuild = new GuildWarRankingRow();
					if (reader.available() != 0) {
						switch (shouldReadNext(16, reader)) {
							case READ:
								// The tag has already been consumed here. The helper's false
								// result (a STOP inside the info section) is passed straight up.
								if (!innerReadFieldYourGuild_Info(reader)) { return false; }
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
								// The scalar row fields are read in the same order as the
								// topGuilds columns: rank, mMR, rewardTier, topPercent.
								this.yourGuild.rank = CommonUtils.unpackInt(reader);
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
								this.yourGuild.mMR = CommonUtils.unpackInt(reader);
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
								this.yourGuild.rewardTier = CommonUtils.unpackInt(reader);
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
								this.yourGuild.topPercent = CommonUtils.unpackInt(reader);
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
								// Progress comes last in the row. Its helper opens and closes its
								// own nested scope.
								if (!innerReadFieldYourGuild_Progress(reader)) { return false; }
								break;
							case STOP:
								return false;
							default:
								break;
						}
					}
					// Closes the scope opened at the start of the READ branch. The stream must
					// contain a matching end for yourGuild's nested block.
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

	/**
	 * Reads the GuildRow section of yourGuild. The caller must already have consumed the section's
	 * tag, and must have assigned this.yourGuild, because the first step dereferences it. The
	 * structure matches the info part of the topGuilds reader, but with one value per field
	 * instead of one per row.
	 */
	protected boolean innerReadFieldYourGuild_Info(PacketReader reader) throws IOException {
		reader.beginNested();
		// info is replaced even if every inner field turns out absent, so the row never keeps an
		// older GuildRow after this section appears.
		this.yourGuild.info = new GuildRow();
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case READ:
					reader.beginNested();
					this.yourGuild.info.guildInfo = new GuildInfo();
					if (reader.available() != 0) {
						switch (shouldReadNext(16, reader)) {
							case READ:
								reader.beginNested();
								this.yourGuild.info.guildInfo.basicInfo = new BasicGuildInfo();
								if (reader.available() != 0) {
									switch (shouldReadNext(16, reader)) {
										case READ:
											this.yourGuild.info.guildInfo.basicInfo.iD = CommonUtils.unpackLong(reader);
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
											this.yourGuild.info.guildInfo.basicInfo.name = CommonUtils.unpackString(reader);
											break;
										case STOP:
											return false;
										default:
											break;
									}
								}
								if (reader.available() != 0) {
									switch (shouldReadNext(16, reader)) {
										case READ: {
											int ordinal = CommonUtils.unpackInt(reader);
											// The same bounds check as in the column reader: an
											// ordinal outside the enum becomes LUCKY_ORCS_FOOT.
											this.yourGuild.info.guildInfo.basicInfo.emblem = (ordinal >= 0 && ordinal < GuildEmblemType.valuesCached().length) ? GuildEmblemType.valuesCached()[ordinal] : GuildEmblemType.LUCKY_ORCS_FOOT;
											break;
										}
										case STOP:
											return false;
										default:
											break;
									}
								}
								if (reader.available() != 0) {
									switch (shouldReadNext(16, reader)) {
										case READ:
											this.yourGuild.info.guildInfo.basicInfo.warBorder = CommonUtils.unpackInt(reader);
											break;
										case STOP:
											return false;
										default:
											break;
									}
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
								this.yourGuild.info.guildInfo.memberCount = CommonUtils.unpackInt(reader);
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
								this.yourGuild.info.guildInfo.motto = CommonUtils.unpackString(reader);
								break;
							case STOP:
								return false;
							default:
								break;
						}
					}
					if (reader.available() != 0) {
						switch (shouldReadNext(16, reader)) {
							case READ: {
								int ordinal = CommonUtils.unpackInt(reader);
								// An out-of-range ordinal falls back to PRIVATE, as it does for
								// the topGuilds rows.
								this.yourGuild.info.guildInfo.newMemberPolicy = (ordinal >= 0 && ordinal < GuildNewMemberPolicy.valuesCached().length) ? GuildNewMemberPolicy.valuesCached()[ordinal] : GuildNewMemberPolicy.PRIVATE;
								break;
							}
							case STOP:
								return false;
							default:
								break;
						}
					}
					if (reader.available() != 0) {
						switch (shouldReadNext(16, reader)) {
							case READ:
								this.yourGuild.info.guildInfo.minTeamLevel = CommonUtils.unpackInt(reader);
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
								this.yourGuild.info.guildInfo.country = CommonUtils.unpackString(reader);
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
								this.yourGuild.info.guildInfo.totalPower = CommonUtils.unpackInt(reader);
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
								this.yourGuild.info.guildInfo.totalStars = CommonUtils.unpackInt(reader);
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
								this.yourGuild.info.guildInfo.totalPowerRank = CommonUtils.unpackInt(reader);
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
								this.yourGuild.info.guildInfo.totalStarsRank = CommonUtils.unpackInt(reader);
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
								this.yourGuild.info.guildInfo.fightPitWins = CommonUtils.unpackInt(reader);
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
								this.yourGuild.info.guildInfo.campaignKills = CommonUtils.unpackInt(reader);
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
								this.yourGuild.info.guildInfo.teamPower = CommonUtils.unpackInt(reader);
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
								this.yourGuild.info.guildInfo.teamPowerRank = CommonUtils.unpackInt(reader);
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
								this.yourGuild.info.guildInfo.cryptRaidWins = CommonUtils.unpackInt(reader);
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
								this.yourGuild.info.guildInfo.timeZone = CommonUtils.unpackString(reader);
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
								this.yourGuild.info.guildInfo.cryptDifficulty = CommonUtils.unpackInt(reader);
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
								this.yourGuild.info.guildInfo.highestCryptDifficulty = CommonUtils.unpackInt(reader);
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
								this.yourGuild.info.guildInfo.cryptMaxAttacks = CommonUtils.unpackInt(reader);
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
								// This field is a long here as well; the encoding must match
								// lastExtraCryptRaid in the column layout.
								this.yourGuild.info.guildInfo.lastExtraCryptRaid = CommonUtils.unpackLong(reader);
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
								this.yourGuild.info.guildInfo.birthdayPoints = CommonUtils.unpackInt(reader);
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
								this.yourGuild.info.guildInfo.birthdayRank = CommonUtils.unpackInt(reader);
								break;
							case STOP:
								return false;
							default:
								break;
						}
					}
					reader.endNested();
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}
		// Closes the scope opened on entry. A STOP above returns before reaching this line.
		reader.endNested();
		return true;
	}

	/**
	 * Reads the seven WarGuildProgress ints of yourGuild inside their own scope. Like the info
	 * helper, it expects the tag already consumed and yourGuild non-null, and returns false only
	 * on STOP.
	 */
	protected boolean innerReadFieldYourGuild_Progress(PacketReader reader) throws IOException {
		reader.beginNested();
		this.yourGuild.progress = new WarGuildProgress();
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case READ:
					this.yourGuild.progress.startingRank = CommonUtils.unpackInt(reader);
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
					this.yourGuild.progress.startingMmr = CommonUtils.unpackInt(reader);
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
					this.yourGuild.progress.offensiveWins = CommonUtils.unpackInt(reader);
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
					this.yourGuild.progress.offensiveLosses = CommonUtils.unpackInt(reader);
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
					this.yourGuild.progress.defensiveWins = CommonUtils.unpackInt(reader);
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
					this.yourGuild.progress.defensiveLosses = CommonUtils.unpackInt(reader);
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
					this.yourGuild.progress.mmrChange = CommonUtils.unpackInt(reader);
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}
		// Pairs with the beginNested on entry, which closes the progress scope before control
		// returns to innerReadFieldYourGuild.
		reader.endNested();
		return true;
	}


	/**
	 * Decodes the untagged V1 layout: a marker, a count, that many rows each decoded by the row's
	 * own innerReadV1, then an optional marker and the yourGuild row. Because && binds tighter
	 * than ||, skipVersion true skips both the availability check and the marker read. When
	 * skipVersion is false and the marker int is not 42, that int is still consumed and nothing
	 * else is read.
	 */
	public void innerReadV1(PacketReader reader, boolean skipVersion) throws IOException {
		// each block starts with the marker 42 unless the caller already consumed it
		if (skipVersion || reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
			int size = CommonUtils.unpackInt(reader);
			// The same bound as in the tagged reader: a count above the remaining byte total
			// throws IOException before any list is allocated.
			if (size < 0 || size > reader.available()) {
				throw new IOException("Invalid collection size " + size);
			}
			this.topGuilds = new ArrayList<>(size);
			for (int i = 0; i < size; i++) {
				GuildWarRankingRow row = new GuildWarRankingRow();
				row.innerReadV1(reader, false);
				this.topGuilds.add(row);
			}
			// The second marker is optional when reading. If input ends or the int is not 42,
			// yourGuild keeps its current value, though that int has still been consumed.
			if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
				this.yourGuild = new GuildWarRankingRow();
				this.yourGuild.innerReadV1(reader, false);
			}
		}
	}

	/**
	 * Encodes the tagged, column-wise layout that innerRead expects. A 16 tag comes before every
	 * field and section, and the nesting is block → info → guildInfo → basicInfo, then progress.
	 * Every row needs non-null info, guildInfo, basicInfo, progress, emblem and newMemberPolicy,
	 * because each one is dereferenced or has ordinal() called on it.
	 */
	@Override
	public void writeData(PacketWriter writer) throws IOException {
		writer.write(16);
		writer.beginNested();
		// The row count is written inside the block scope, before any column, which is where the
		// reader bounds it against the remaining input.
		CommonUtils.packInt(writer, this.topGuilds.size());
		// These three tag/beginNested pairs open the info, guildInfo and basicInfo scopes in the
		// same order as the reader's three READ branches.
		writer.write(16);
		writer.beginNested();
		writer.write(16);
		writer.beginNested();
		writer.write(16);
		writer.beginNested();
		writer.write(16);
		for (GuildWarRankingRow row : this.topGuilds) {
			// Each loop writes one field for all rows before moving on. With an empty list, only
			// the tags and nesting markers are written.
			CommonUtils.packLong(writer, row.info.guildInfo.basicInfo.iD);
		}
		writer.write(16);
		for (GuildWarRankingRow row : this.topGuilds) {
			CommonUtils.packString(writer, row.info.guildInfo.basicInfo.name);
		}
		writer.write(16);
		for (GuildWarRankingRow row : this.topGuilds) {
			// Enums travel as ordinal(), so reordering GuildEmblemType changes what older data
			// decodes to; the reader maps unknown ordinals to LUCKY_ORCS_FOOT.
			CommonUtils.packInt(writer, row.info.guildInfo.basicInfo.emblem.ordinal());
		}
		writer.write(16);
		for (GuildWarRankingRow row : this.topGuilds) {
			CommonUtils.packInt(writer, row.info.guildInfo.basicInfo.warBorder);
		}
		// Closes basicInfo. The following columns are GuildInfo fields, in the order the reader
		// expects them.
		writer.endNested();
		writer.write(16);
		for (GuildWarRankingRow row : this.topGuilds) {
			CommonUtils.packInt(writer, row.info.guildInfo.memberCount);
		}
		writer.write(16);
		for (GuildWarRankingRow row : this.topGuilds) {
			CommonUtils.packString(writer, row.info.guildInfo.motto);
		}
		writer.write(16);
		for (GuildWarRankingRow row : this.topGuilds) {
			CommonUtils.packInt(writer, row.info.guildInfo.newMemberPolicy.ordinal());
		}
		writer.write(16);
		for (GuildWarRankingRow row : this.topGuilds) {
			CommonUtils.packInt(writer, row.info.guildInfo.minTeamLevel);
		}
		writer.write(16);
		for (GuildWarRankingRow row : this.topGuilds) {
			CommonUtils.packString(writer, row.info.guildInfo.country);
		}
		writer.write(16);
		for (GuildWarRankingRow row : this.topGuilds) {
			CommonUtils.packInt(writer, row.info.guildInfo.totalPower);
		}
		writer.write(16);
		for (GuildWarRankingRow row : this.topGuilds) {
			CommonUtils.packInt(writer, row.info.guildInfo.totalStars);
		}
		writer.write(16);
		for (GuildWarRankingRow row : this.topGuilds) {
			CommonUtils.packInt(writer, row.info.guildInfo.totalPowerRank);
		}
		writer.write(16);
		for (GuildWarRankingRow row : this.topGuilds) {
			CommonUtils.packInt(writer, row.info.guildInfo.totalStarsRank);
		}
		writer.write(16);
		for (GuildWarRankingRow row : this.topGuilds) {
			CommonUtils.packInt(writer, row.info.guildInfo.fightPitWins);
		}
		writer.write(16);
		for (GuildWarRankingRow row : this.topGuilds) {
			CommonUtils.packInt(writer, row.info.guildInfo.campaignKills);
		}
		writer.write(16);
		for (GuildWarRankingRow row : this.topGuilds) {
			CommonUtils.packInt(writer, row.info.guildInfo.teamPower);
		}
		writer.write(16);
		for (GuildWarRankingRow row : this.topGuilds) {
			CommonUtils.packInt(writer, row.info.guildInfo.teamPowerRank);
		}
		writer.write(16);
		for (GuildWarRankingRow row : this.topGuilds) {
			CommonUtils.packInt(writer, row.info.guildInfo.cryptRaidWins);
		}
		writer.write(16);
		for (GuildWarRankingRow row : this.topGuilds) {
			CommonUtils.packString(writer, row.info.guildInfo.timeZone);
		}
		writer.write(16);
		for (GuildWarRankingRow row : this.topGuilds) {
			CommonUtils.packInt(writer, row.info.guildInfo.cryptDifficulty);
		}
		writer.write(16);
		for (GuildWarRankingRow row : this.topGuilds) {
			CommonUtils.packInt(writer, row.info.guildInfo.highestCryptDifficulty);
		}
		writer.write(16);
		for (GuildWarRankingRow row : this.topGuilds) {
			CommonUtils.packInt(writer, row.info.guildInfo.cryptMaxAttacks);
		}
		writer.write(16);
		for (GuildWarRankingRow row : this.topGuilds) {
			CommonUtils.packLong(writer, row.info.guildInfo.lastExtraCryptRaid);
		}
		writer.write(16);
		for (GuildWarRankingRow row : this.topGuilds) {
			CommonUtils.packInt(writer, row.info.guildInfo.birthdayPoints);
		}
		writer.write(16);
		for (GuildWarRankingRow row : this.topGuilds) {
			CommonUtils.packInt(writer, row.info.guildInfo.birthdayRank);
		}
		// The first endNested closes guildInfo and the second closes info, matching the reader's
		// endNested calls at the same points.
		writer.endNested();
		writer.endNested();
		// Row-level columns follow, still inside the block scope opened at the top.
		writer.write(16);
		for (GuildWarRankingRow row : this.topGuilds) {
			CommonUtils.packInt(writer, row.rank);
		}
		writer.write(16);
		for (GuildWarRankingRow row : this.topGuilds) {
			CommonUtils.packInt(writer, row.mMR);
		}
		writer.write(16);
		for (GuildWarRankingRow row : this.topGuilds) {
			CommonUtils.packInt(writer, row.rewardTier);
		}
		writer.write(16);
		for (GuildWarRankingRow row : this.topGuilds) {
			CommonUtils.packInt(writer, row.topPercent);
		}
		writer.write(16);
		// Opens the progress scope. Its seven columns must keep the order of the reader's progress
		// branch.
		writer.beginNested();
		writer.write(16);
		for (GuildWarRankingRow row : this.topGuilds) {
			CommonUtils.packInt(writer, row.progress.startingRank);
		}
		writer.write(16);
		for (GuildWarRankingRow row : this.topGuilds) {
			CommonUtils.packInt(writer, row.progress.startingMmr);
		}
		writer.write(16);
		for (GuildWarRankingRow row : this.topGuilds) {
			CommonUtils.packInt(writer, row.progress.offensiveWins);
		}
		writer.write(16);
		for (GuildWarRankingRow row : this.topGuilds) {
			CommonUtils.packInt(writer, row.progress.offensiveLosses);
		}
		writer.write(16);
		for (GuildWarRankingRow row : this.topGuilds) {
			CommonUtils.packInt(writer, row.progress.defensiveWins);
		}
		writer.write(16);
		for (GuildWarRankingRow row : this.topGuilds) {
			CommonUtils.packInt(writer, row.progress.defensiveLosses);
		}
		writer.write(16);
		for (GuildWarRankingRow row : this.topGuilds) {
			CommonUtils.packInt(writer, row.progress.mmrChange);
		}
		// The first endNested closes progress and the second closes the topGuilds block, so the
		// next tag belongs to yourGuild.
		writer.endNested();
		writer.endNested();
		// yourGuild is written as its own nested block by the row's writeData.
		// innerReadFieldYourGuild reads that block as info, rank, mMR, rewardTier, topPercent and
		// progress, each behind a tag, so the two must agree.
		writer.write(16);
		writer.beginNested();
		this.yourGuild.writeData(writer);
		writer.endNested();
	}

	/**
	 * Encodes the V1 layout read by innerReadV1: marker 42, the row count, each row's own V1
	 * encoding, then a second 42 and yourGuild.
	 */
	@Override
	public void writeDataV1(PacketWriter writer) throws IOException {
		// The constructor consumes this marker as four raw bytes (42 then three zeros) and then
		// calls innerReadV1 with skipVersion true.
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.topGuilds.size());
		for (GuildWarRankingRow row : this.topGuilds) {
			row.writeDataV1(writer);
		}
		// The second marker and yourGuild are always written here, although the V1 reader treats
		// them as optional.
		CommonUtils.packInt(writer, 42);
		this.yourGuild.writeDataV1(writer);
	}

	/** {@inheritDoc} */
	@Override
	public String toString() {
		// Builds the text from the list's and row's own toString output, so its detail depends on
		// GuildWarRankingRow.
		String value = "topGuilds=" + this.topGuilds;
		value += ", yourGuild=" + this.yourGuild;
		return "GuildWarRankings [" + value + "]";
	}
}
