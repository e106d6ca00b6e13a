/*
 * Reads and writes a message holding a score change plus three nested records: an opponent with
 * hero lineups, a member with user details, and a log entry with attacker and defender lists. The
 * reader constructor looks at the first payload byte and chooses between the marker-driven V1
 * reader and the tagged reader. In the tagged reader, field readers run in a fixed order and
 * return false on STOP, so later ones are skipped. Collections are read column by column: a count,
 * then empty elements, then one pass per field across all elements. writeData and writeDataV1 emit
 * the two formats in the field order the readers expect.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;

public class CryptRaidUpdate extends GruntMessage {
	/**
	 * Both constructors hand this name to the base class and getFullName_Static returns it, so
	 * every instance of this message carries the same name.
	 */
	private static final String FULL_NAME = "CryptRaidUpdate1";

	/**
	 * Starts at 0 and keeps that value when neither reader finds a field for it, for example on an
	 * empty payload.
	 */
	public Integer scoreDelta = 0;

	/**
	 * Created eagerly so writeData and toString can use it on a default-constructed message. The
	 * readers replace it with a fresh object only when its field is read, so a skipped field keeps
	 * this default one.
	 */
	public CryptRaidOpponentSummary opponent = new CryptRaidOpponentSummary();

	/**
	 * Same eager default as opponent; innerReadFieldMember and innerReadV1 replace it only when
	 * the member field is present.
	 */
	public CryptRaidMemberSummary member = new CryptRaidMemberSummary();

	/**
	 * Likewise defaulted, and replaced by innerReadFieldLogEntry or innerReadV1 only when its
	 * field appears.
	 */
	public CryptLogData logEntry = new CryptLogData();

	/**
	 * Leaves every field at its default, so writeData on a fresh instance sends a zero scoreDelta
	 * and three default-constructed nested records.
	 */
	public CryptRaidUpdate() {
		super(FULL_NAME);
	}

	/**
	 * Decodes from a reader that has already been handed to the base class; the first remaining
	 * byte chooses the format.
	 */
	public CryptRaidUpdate(PacketReader reader) throws IOException {
		super(FULL_NAME, reader);
		// An empty payload is treated as a V1 message
		if( reader.available() == 0 ) {
			setVersion(ProtocolVersion.V1);
		} else {
			// Read as a raw byte rather than through unpackInt, so 42 and 43 below are compared as
			// single byte values.
			int markerByte = reader.read();
			switch( markerByte ) {
				case 42:
					// V1 marker, followed by three zero bytes
					if( (((reader.read() == 0) && (reader.read() == 0)) && (reader.read() == 0)) ) {
						// Only when all three bytes are zero. The && chain stops reading at the
						// first nonzero byte, and in that case the version is not set and no field
						// is read, so every field keeps its default.
						setVersion(ProtocolVersion.V1);
						// Passes true because the first marker was consumed above, so innerReadV1
						// starts directly with scoreDelta.
						innerReadV1(reader, true);
					}
					break;
				case 43:
					// Tagged field format
					innerRead(reader);
					break;
				default:
					// Any other first byte, for example 41 or 44, raises this RuntimeException
					// rather than an IOException.
					throw new RuntimeException("Incompatable grunt version '" + markerByte + "'");
			}
		}
	}

	/**
	 * Reads scoreDelta, then hands off to the three nested field readers in the order writeData
	 * emits them. The 16 passed to shouldReadNext is the same value writeData writes before every
	 * field. The constructor ignores the boolean returned here, so after a STOP the message keeps
	 * whatever was read up to that point.
	 */
	protected boolean innerRead(PacketReader reader) throws IOException {
		// Every field is guarded this way: once the payload is exhausted the field is skipped and
		// keeps its current value, so a message that ends early still decodes with defaults for
		// the rest.
		if( reader.available() != 0 ) {
			// A result other than READ or STOP falls through the switch and leaves the field
			// untouched.
			switch( shouldReadNext(16, reader) ) {
				case READ:
					this.scoreDelta = CommonUtils.unpackInt(reader);
					break;
				case STOP: return false;
			}
		}
		// Stops at the first nested object that fails to read
		return innerReadFieldOpponent(reader) && innerReadFieldMember(reader) && innerReadFieldLogEntry(reader);
	}

	/**
	 * Decodes the opponent record: skullCount, rank, the lineups block, then attackInProgress.
	 * Lineups are laid out column-wise. For two lineups holding 3 and 1 heroes, the stream carries
	 * the count 2, both powers, and the hero counts 3 and 1. A summary block then carries 4 types,
	 * 4 rarities, 4 levels, 4 stars, 4 legendary flags and 4 skins, followed by 4 healths and 4
	 * energies.
	 */
	protected boolean innerReadFieldOpponent(PacketReader reader) throws IOException {
		if( reader.available() != 0 ) {
			switch( shouldReadNext(16, reader) ) {
				case READ:
					// Opens the opponent scope that the endNested after attackInProgress closes.
					reader.beginNested();
					// A fresh object, so values from an earlier decode into this instance do not
					// remain in subfields that are absent this time.
					this.opponent = new CryptRaidOpponentSummary();
					if( reader.available() != 0 ) {
						switch( shouldReadNext(16, reader) ) {
							case READ:
								this.opponent.skullCount = CommonUtils.unpackInt(reader);
								break;
							case STOP: return false;
						}
					}
					if( reader.available() != 0 ) {
						switch( shouldReadNext(16, reader) ) {
							case READ:
								this.opponent.rank = CommonUtils.unpackInt(reader);
								break;
							case STOP: return false;
						}
					}
					if( reader.available() != 0 ) {
						switch( shouldReadNext(16, reader) ) {
							case READ:
								reader.beginNested();
								// The count is validated against the remaining bytes before it
								// sizes the list, so a corrupt count such as 1000 with 10 bytes
								// left throws instead of allocating.
								var lineupCount = checkedSize(CommonUtils.unpackSize(reader), reader);
								this.opponent.lineups = new ArrayList<>(lineupCount);
								// Elements are created up front because every later column loop
								// walks this list. A count of 0 yields an empty list, and each
								// column loop then reads nothing.
								for( int index = 0; index < lineupCount; ++index ) {
									var newLineup = new LineupSummary();
									this.opponent.lineups.add(newLineup);
								}
								if( reader.available() != 0 ) {
									switch( shouldReadNext(16, reader) ) {
										case READ:
											// One power per lineup, in list order.
											var lineupIterator = this.opponent.lineups.iterator();
											while( lineupIterator.hasNext() ) {
												lineupIterator.next().power = CommonUtils.unpackInt(reader);
											}
											break;
										case STOP: return false;
									}
								}
								if( reader.available() != 0 ) {
									switch( shouldReadNext(16, reader) ) {
										case READ:
											// Hero counts follow in their own nested scope, one
											// count per lineup in the same order as the powers.
											reader.beginNested();
											for( var lineup : this.opponent.lineups ) {
												// Each lineup's hero count is checked separately
												// against what remains, so each can be at most the
												// remaining byte count.
												var heroCount = checkedSize(CommonUtils.unpackSize(reader), reader);
												lineup.lineup = new ArrayList<>(heroCount);
												for( int index = 0; index < heroCount; ++index ) {
													var newHero = new ExtendedHeroSummary();
													lineup.lineup.add(newHero);
												}
											}
											if( reader.available() != 0 ) {
												switch( shouldReadNext(16, reader) ) {
													case READ:
														// The summary block wraps the six HeroSummary
														// columns. A summary is created for every hero
														// before any column is read, so the loops below can
														// assign into them.
														reader.beginNested();
														for( var lineup : this.opponent.lineups ) {
															var heroIterator = lineup.lineup.iterator();
															while( heroIterator.hasNext() ) {
																heroIterator.next().summary = new HeroSummary();
															}
														}
														if( reader.available() != 0 ) {
															switch( shouldReadNext(16, reader) ) {
																case READ:
																	for( var lineup : this.opponent.lineups ) {
																		var heroIterator = lineup.lineup.iterator();
																		while( heroIterator.hasNext() ) {
																			var hero = heroIterator.next();
																			var ordinal = CommonUtils.unpackInt(reader);
																			// Ordinals outside the enum fall back to DEFAULT:
																			// with five unit types, ordinal 5 or -1 becomes
																			// UnitType.DEFAULT instead of throwing. The rarity
																			// and skin columns below use the same rule.
																			hero.summary.type = (((ordinal >= 0) && (ordinal < UnitType.valuesCached().length)) ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT);
																		}
																	}
																	break;
																case STOP: return false;
															}
														}
														if( reader.available() != 0 ) {
															switch( shouldReadNext(16, reader) ) {
																case READ:
																	for( var lineup : this.opponent.lineups ) {
																		var heroIterator = lineup.lineup.iterator();
																		while( heroIterator.hasNext() ) {
																			var hero = heroIterator.next();
																			var ordinal = CommonUtils.unpackInt(reader);
																			hero.summary.rarity = (((ordinal >= 0) && (ordinal < Rarity.valuesCached().length)) ? Rarity.valuesCached()[ordinal] : Rarity.DEFAULT);
																		}
																	}
																	break;
																case STOP: return false;
															}
														}
														if( reader.available() != 0 ) {
															switch( shouldReadNext(16, reader) ) {
																case READ:
																	for( var lineup : this.opponent.lineups ) {
																		var heroIterator = lineup.lineup.iterator();
																		while( heroIterator.hasNext() ) {
																			// Level and stars are plain packed ints with no
																			// range check.
																			heroIterator.next().summary.level = CommonUtils.unpackInt(reader);
																		}
																	}
																	break;
																case STOP: return false;
															}
														}
														if( reader.available() != 0 ) {
															switch( shouldReadNext(16, reader) ) {
																case READ:
																	for( var lineup : this.opponent.lineups ) {
																		var heroIterator = lineup.lineup.iterator();
																		while( heroIterator.hasNext() ) {
																			heroIterator.next().summary.stars = CommonUtils.unpackInt(reader);
																		}
																	}
																	break;
																case STOP: return false;
															}
														}
														if( reader.available() != 0 ) {
															switch( shouldReadNext(16, reader) ) {
																case READ:
																	for( var lineup : this.opponent.lineups ) {
																		var heroIterator = lineup.lineup.iterator();
																		while( heroIterator.hasNext() ) {
																			// One packed boolean per hero, in the same hero
																			// order as every other column.
																			heroIterator.next().summary.isLegendary = CommonUtils.unpackBoolean(reader);
																		}
																	}
																	break;
																case STOP: return false;
															}
														}
														if( reader.available() != 0 ) {
															switch( shouldReadNext(16, reader) ) {
																case READ:
																	for( var lineup : this.opponent.lineups ) {
																		var heroIterator = lineup.lineup.iterator();
																		while( heroIterator.hasNext() ) {
																			var hero = heroIterator.next();
																			var ordinal = CommonUtils.unpackInt(reader);
																			hero.summary.skin = (((ordinal >= 0) && (ordinal < ItemType.valuesCached().length)) ? ItemType.valuesCached()[ordinal] : ItemType.DEFAULT);
																		}
																	}
																	break;
																case STOP: return false;
															}
														}
														// Closes the summary block; health and energy below
														// sit outside it but still inside the hero-count
														// scope.
														reader.endNested();
														break;
													case STOP: return false;
												}
											}
											if( reader.available() != 0 ) {
												switch( shouldReadNext(16, reader) ) {
													case READ:
														for( var lineup : this.opponent.lineups ) {
															var heroIterator = lineup.lineup.iterator();
															while( heroIterator.hasNext() ) {
																// Health and energy belong to ExtendedHeroSummary
																// itself, not to its summary, so they are read even
																// when the summary block was skipped.
																heroIterator.next().health = CommonUtils.unpackInt(reader);
															}
														}
														break;
													case STOP: return false;
												}
											}
											if( reader.available() != 0 ) {
												switch( shouldReadNext(16, reader) ) {
													case READ:
														for( var lineup : this.opponent.lineups ) {
															var heroIterator = lineup.lineup.iterator();
															while( heroIterator.hasNext() ) {
																heroIterator.next().energy = CommonUtils.unpackInt(reader);
															}
														}
														break;
													case STOP: return false;
												}
											}
											// Closes the hero-count scope opened before the
											// per-lineup counts.
											reader.endNested();
											break;
										case STOP: return false;
									}
								}
								// Closes the lineups scope opened before the lineup count.
								reader.endNested();
								break;
							case STOP: return false;
						}
					}
					if( reader.available() != 0 ) {
						switch( shouldReadNext(16, reader) ) {
							case READ:
								// The last opponent field, read after the whole lineups block.
								this.opponent.attackInProgress = CommonUtils.unpackBoolean(reader);
								break;
							case STOP: return false;
						}
					}
					// Reached only when no opponent subfield returned STOP.
					reader.endNested();
					break;
				case STOP: return false;
			}
		}
		// True means the opponent field was either read or absent; only a STOP yields false.
		return true;
	}

	/**
	 * Decodes the member record: the nested user via innerReadFieldMember_User, then eight int
	 * counters in a fixed order from whiteSkulls to attacksDone.
	 */
	protected boolean innerReadFieldMember(PacketReader reader) throws IOException {
		if( reader.available() != 0 ) {
			switch( shouldReadNext(16, reader) ) {
				case READ:
					reader.beginNested();
					// A fresh member object, so counters absent from this payload stay at their
					// defaults instead of earlier values.
					this.member = new CryptRaidMemberSummary();
					if( reader.available() != 0 ) {
						switch( shouldReadNext(16, reader) ) {
							case READ:
								// The helper opens and closes its own nested scope, so no
								// beginNested is needed here; its false result is passed upward.
								boolean userRead = this.innerReadFieldMember_User(reader);
								if( userRead == false ) { return false; }
								break;
							case STOP: return false;
						}
					}
					if( reader.available() != 0 ) {
						switch( shouldReadNext(16, reader) ) {
							case READ:
								// Counters are matched purely by position, since every field uses
								// the same 16, so inserting a counter anywhere but the end shifts
								// every later value.
								this.member.whiteSkulls = CommonUtils.unpackInt(reader);
								break;
							case STOP: return false;
						}
					}
					if( reader.available() != 0 ) {
						switch( shouldReadNext(16, reader) ) {
							case READ:
								this.member.goldSkulls = CommonUtils.unpackInt(reader);
								break;
							case STOP: return false;
						}
					}
					if( reader.available() != 0 ) {
						switch( shouldReadNext(16, reader) ) {
							case READ:
								this.member.enemyPowerDefeated = CommonUtils.unpackInt(reader);
								break;
							case STOP: return false;
						}
					}
					if( reader.available() != 0 ) {
						switch( shouldReadNext(16, reader) ) {
							case READ:
								this.member.heroesLeft = CommonUtils.unpackInt(reader);
								break;
							case STOP: return false;
						}
					}
					if( reader.available() != 0 ) {
						switch( shouldReadNext(16, reader) ) {
							case READ:
								this.member.totalHeroes = CommonUtils.unpackInt(reader);
								break;
							case STOP: return false;
						}
					}
					if( reader.available() != 0 ) {
						switch( shouldReadNext(16, reader) ) {
							case READ:
								this.member.score = CommonUtils.unpackInt(reader);
								break;
							case STOP: return false;
						}
					}
					if( reader.available() != 0 ) {
						switch( shouldReadNext(16, reader) ) {
							case READ:
								this.member.powerLeft = CommonUtils.unpackInt(reader);
								break;
							case STOP: return false;
						}
					}
					if( reader.available() != 0 ) {
						switch( shouldReadNext(16, reader) ) {
							case READ:
								this.member.attacksDone = CommonUtils.unpackInt(reader);
								break;
							case STOP: return false;
						}
					}
					// Closes the member scope opened after the member field's READ.
					reader.endNested();
					break;
				case STOP: return false;
			}
		}
		return true;
	}

	/**
	 * Decodes the log entry: result, userID, powerDefeated, time, attackNum, then the attackers
	 * list and the defenders list, each laid out column-wise like the opponent lineups.
	 */
	protected boolean innerReadFieldLogEntry(PacketReader reader) throws IOException {
		if( reader.available() != 0 ) {
			switch( shouldReadNext(16, reader) ) {
				case READ:
					reader.beginNested();
					this.logEntry = new CryptLogData();
					if( reader.available() != 0 ) {
						switch( shouldReadNext(16, reader) ) {
							case READ:
								int ordinal = CommonUtils.unpackInt(reader);
								// An out-of-range result falls back to FAILED rather than to a
								// DEFAULT constant; for example, ordinal -1 decodes as FAILED.
								this.logEntry.result = (((ordinal >= 0) && (ordinal < CryptAttackResult.valuesCached().length)) ? CryptAttackResult.valuesCached()[ordinal] : CryptAttackResult.FAILED);
								break;
							case STOP: return false;
						}
					}
					if( reader.available() != 0 ) {
						switch( shouldReadNext(16, reader) ) {
							case READ:
								// userID and time are packed longs, unlike the int fields around
								// them.
								this.logEntry.userID = CommonUtils.unpackLong(reader);
								break;
							case STOP: return false;
						}
					}
					if( reader.available() != 0 ) {
						switch( shouldReadNext(16, reader) ) {
							case READ:
								this.logEntry.powerDefeated = CommonUtils.unpackInt(reader);
								break;
							case STOP: return false;
						}
					}
					if( reader.available() != 0 ) {
						switch( shouldReadNext(16, reader) ) {
							case READ:
								this.logEntry.time = CommonUtils.unpackLong(reader);
								break;
							case STOP: return false;
						}
					}
					if( reader.available() != 0 ) {
						switch( shouldReadNext(16, reader) ) {
							case READ:
								this.logEntry.attackNum = CommonUtils.unpackInt(reader);
								break;
							case STOP: return false;
						}
					}
					if( reader.available() != 0 ) {
						switch( shouldReadNext(16, reader) ) {
							case READ:
								reader.beginNested();
								// Validated the same way as the lineup count, before the list is
								// sized.
								var attackerCount = checkedSize(CommonUtils.unpackSize(reader), reader);
								this.logEntry.attackers = new ArrayList<>(attackerCount);
								for( int index = 0; index < attackerCount; ++index ) {
									// Attackers are plain HeroSummary objects, so their six
									// columns are read directly, with no inner summary block as
									// defenders have.
									var newAttacker = new HeroSummary();
									this.logEntry.attackers.add(newAttacker);
								}
								if( reader.available() != 0 ) {
									switch( shouldReadNext(16, reader) ) {
										case READ:
											var attackerIterator = this.logEntry.attackers.iterator();
											while( attackerIterator.hasNext() ) {
												var attacker = attackerIterator.next();
												var ordinal = CommonUtils.unpackInt(reader);
												attacker.type = (((ordinal >= 0) && (ordinal < UnitType.valuesCached().length)) ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT);
											}
											break;
										case STOP: return false;
									}
								}
								if( reader.available() != 0 ) {
									switch( shouldReadNext(16, reader) ) {
										case READ:
											var attackerIterator = this.logEntry.attackers.iterator();
											while( attackerIterator.hasNext() ) {
												var attacker = attackerIterator.next();
												var ordinal = CommonUtils.unpackInt(reader);
												attacker.rarity = (((ordinal >= 0) && (ordinal < Rarity.valuesCached().length)) ? Rarity.valuesCached()[ordinal] : Rarity.DEFAULT);
											}
											break;
										case STOP: return false;
									}
								}
								if( reader.available() != 0 ) {
									switch( shouldReadNext(16, reader) ) {
										case READ:
											var attackerIterator = this.logEntry.attackers.iterator();
											while( attackerIterator.hasNext() ) {
												attackerIterator.next().level = CommonUtils.unpackInt(reader);
											}
											break;
										case STOP: return false;
									}
								}
								if( reader.available() != 0 ) {
									switch( shouldReadNext(16, reader) ) {
										case READ:
											var attackerIterator = this.logEntry.attackers.iterator();
											while( attackerIterator.hasNext() ) {
												attackerIterator.next().stars = CommonUtils.unpackInt(reader);
											}
											break;
										case STOP: return false;
									}
								}
								if( reader.available() != 0 ) {
									switch( shouldReadNext(16, reader) ) {
										case READ:
											var attackerIterator = this.logEntry.attackers.iterator();
											while( attackerIterator.hasNext() ) {
												attackerIterator.next().isLegendary = CommonUtils.unpackBoolean(reader);
											}
											break;
										case STOP: return false;
									}
								}
								if( reader.available() != 0 ) {
									switch( shouldReadNext(16, reader) ) {
										case READ:
											var attackerIterator = this.logEntry.attackers.iterator();
											while( attackerIterator.hasNext() ) {
												var attacker = attackerIterator.next();
												var ordinal = CommonUtils.unpackInt(reader);
												attacker.skin = (((ordinal >= 0) && (ordinal < ItemType.valuesCached().length)) ? ItemType.valuesCached()[ordinal] : ItemType.DEFAULT);
											}
											break;
										case STOP: return false;
									}
								}
								reader.endNested();
								break;
							case STOP: return false;
						}
					}
					if( reader.available() != 0 ) {
						switch( shouldReadNext(16, reader) ) {
							case READ:
								reader.beginNested();
								// Defender count, validated against the remaining bytes like every
								// other collection size.
								var defenderCount = checkedSize(CommonUtils.unpackSize(reader), reader);
								this.logEntry.defenders = new ArrayList<>(defenderCount);
								for( int index = 0; index < defenderCount; ++index ) {
									var newDefender = new ExtendedHeroSummary();
									this.logEntry.defenders.add(newDefender);
								}
								if( reader.available() != 0 ) {
									switch( shouldReadNext(16, reader) ) {
										case READ:
											// Defenders are ExtendedHeroSummary objects, so their
											// HeroSummary columns sit in an extra nested block,
											// matching the opponent hero layout.
											reader.beginNested();
											for( var defender : this.logEntry.defenders ) {
												// Every defender gets a summary before any column is
												// read, so the loops below never meet a missing
												// summary.
												defender.summary = new HeroSummary();
											}
											if( reader.available() != 0 ) {
												switch( shouldReadNext(16, reader) ) {
													case READ:
														var defenderIterator = this.logEntry.defenders.iterator();
														while( defenderIterator.hasNext() ) {
															var defender = defenderIterator.next();
															var ordinal = CommonUtils.unpackInt(reader);
															defender.summary.type = (((ordinal >= 0) && (ordinal < UnitType.valuesCached().length)) ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT);
														}
														break;
													case STOP: return false;
												}
											}
											if( reader.available() != 0 ) {
												switch( shouldReadNext(16, reader) ) {
													case READ:
														var defenderIterator = this.logEntry.defenders.iterator();
														while( defenderIterator.hasNext() ) {
															var defender = defenderIterator.next();
															var ordinal = CommonUtils.unpackInt(reader);
															defender.summary.rarity = (((ordinal >= 0) && (ordinal < Rarity.valuesCached().length)) ? Rarity.valuesCached()[ordinal] : Rarity.DEFAULT);
														}
														break;
													case STOP: return false;
												}
											}
											if( reader.available() != 0 ) {
												switch( shouldReadNext(16, reader) ) {
													case READ:
														var defenderIterator = this.logEntry.defenders.iterator();
														while( defenderIterator.hasNext() ) {
															defenderIterator.next().summary.level = CommonUtils.unpackInt(reader);
														}
														break;
													case STOP: return false;
												}
											}
											if( reader.available() != 0 ) {
												switch( shouldReadNext(16, reader) ) {
													case READ:
														var defenderIterator = this.logEntry.defenders.iterator();
														while( defenderIterator.hasNext() ) {
															defenderIterator.next().summary.stars = CommonUtils.unpackInt(reader);
														}
														break;
													case STOP: return false;
												}
											}
											if( reader.available() != 0 ) {
												switch( shouldReadNext(16, reader) ) {
													case READ:
														var defenderIterator = this.logEntry.defenders.iterator();
														while( defenderIterator.hasNext() ) {
															defenderIterator.next().summary.isLegendary = CommonUtils.unpackBoolean(reader);
														}
														break;
													case STOP: return false;
												}
											}
											if( reader.available() != 0 ) {
												switch( shouldReadNext(16, reader) ) {
													case READ:
														var defenderIterator = this.logEntry.defenders.iterator();
														while( defenderIterator.hasNext() ) {
															var defender = defenderIterator.next();
															var ordinal = CommonUtils.unpackInt(reader);
															defender.summary.skin = (((ordinal >= 0) && (ordinal < ItemType.valuesCached().length)) ? ItemType.valuesCached()[ordinal] : ItemType.DEFAULT);
														}
														break;
													case STOP: return false;
												}
											}
											// Closes the defender summary block; health and energy
											// follow inside the defenders scope.
											reader.endNested();
											break;
										case STOP: return false;
									}
								}
								if( reader.available() != 0 ) {
									switch( shouldReadNext(16, reader) ) {
										case READ:
											var defenderIterator = this.logEntry.defenders.iterator();
											while( defenderIterator.hasNext() ) {
												// Read from the defender itself, so these values
												// survive even if the summary block was absent.
												defenderIterator.next().health = CommonUtils.unpackInt(reader);
											}
											break;
										case STOP: return false;
									}
								}
								if( reader.available() != 0 ) {
									switch( shouldReadNext(16, reader) ) {
										case READ:
											var defenderIterator = this.logEntry.defenders.iterator();
											while( defenderIterator.hasNext() ) {
												defenderIterator.next().energy = CommonUtils.unpackInt(reader);
											}
											break;
										case STOP: return false;
									}
								}
								// Closes the defenders scope opened before the defender count.
								reader.endNested();
								break;
							case STOP: return false;
						}
					}
					// Closes the log entry scope opened after its READ.
					reader.endNested();
					break;
				case STOP: return false;
			}
		}
		return true;
	}

	/**
	 * Decodes member.user in its own nested scope: id, name, last active time, team level, old
	 * avatar, VIP level, guild id, guild role, creation time, the avatar sub-record and previous
	 * name. It is called only after the member field's READ and always replaces member.user.
	 */
	protected boolean innerReadFieldMember_User(PacketReader reader) throws IOException {
		reader.beginNested();
		this.member.user = new BasicUserInfo();
		if( reader.available() != 0 ) {
			switch( shouldReadNext(16, reader) ) {
				case READ:
					this.member.user.iD = CommonUtils.unpackLong(reader);
					break;
				case STOP: return false;
			}
		}
		if( reader.available() != 0 ) {
			switch( shouldReadNext(16, reader) ) {
				case READ:
					// Strings come from unpackString; the other user fields are packed ints, longs
					// or enum ordinals.
					this.member.user.name = CommonUtils.unpackString(reader);
					break;
				case STOP: return false;
			}
		}
		if( reader.available() != 0 ) {
			switch( shouldReadNext(16, reader) ) {
				case READ:
					this.member.user.userLastActive = CommonUtils.unpackLong(reader);
					break;
				case STOP: return false;
			}
		}
		if( reader.available() != 0 ) {
			switch( shouldReadNext(16, reader) ) {
				case READ:
					this.member.user.teamLevel = CommonUtils.unpackInt(reader);
					break;
				case STOP: return false;
			}
		}
		if( reader.available() != 0 ) {
			switch( shouldReadNext(16, reader) ) {
				case READ:
					int ordinal = CommonUtils.unpackInt(reader);
					// oldAvatar is stored as a UnitType ordinal, with DEFAULT for out-of-range
					// values.
					this.member.user.oldAvatar = (((ordinal >= 0) && (ordinal < UnitType.valuesCached().length)) ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT);
					break;
				case STOP: return false;
			}
		}
		if( reader.available() != 0 ) {
			switch( shouldReadNext(16, reader) ) {
				case READ:
					this.member.user.vIPLevel = CommonUtils.unpackInt(reader);
					break;
				case STOP: return false;
			}
		}
		if( reader.available() != 0 ) {
			switch( shouldReadNext(16, reader) ) {
				case READ:
					this.member.user.guildID = CommonUtils.unpackLong(reader);
					break;
				case STOP: return false;
			}
		}
		if( reader.available() != 0 ) {
			switch( shouldReadNext(16, reader) ) {
				case READ:
					int ordinal = CommonUtils.unpackInt(reader);
					// Unknown guild roles fall back to MEMBER; for example, ordinal -1 becomes
					// GuildRole.MEMBER.
					this.member.user.guildRole = (((ordinal >= 0) && (ordinal < GuildRole.valuesCached().length)) ? GuildRole.valuesCached()[ordinal] : GuildRole.MEMBER);
					break;
				case STOP: return false;
			}
		}
		if( reader.available() != 0 ) {
			switch( shouldReadNext(16, reader) ) {
				case READ:
					this.member.user.creationTime = CommonUtils.unpackLong(reader);
					break;
				case STOP: return false;
			}
		}
		if( reader.available() != 0 ) {
			switch( shouldReadNext(16, reader) ) {
				case READ:
					// The avatar is a nested record of its own, holding a unit ordinal and a skin
					// ordinal.
					reader.beginNested();
					this.member.user.avatar = new Avatar();
					if( reader.available() != 0 ) {
						switch( shouldReadNext(16, reader) ) {
							case READ:
								int ordinal = CommonUtils.unpackInt(reader);
								this.member.user.avatar.unit = (((ordinal >= 0) && (ordinal < UnitType.valuesCached().length)) ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT);
								break;
							case STOP: return false;
						}
					}
					if( reader.available() != 0 ) {
						switch( shouldReadNext(16, reader) ) {
							case READ:
								int ordinal = CommonUtils.unpackInt(reader);
								this.member.user.avatar.skin = (((ordinal >= 0) && (ordinal < ItemType.valuesCached().length)) ? ItemType.valuesCached()[ordinal] : ItemType.DEFAULT);
								break;
							case STOP: return false;
						}
					}
					reader.endNested();
					break;
				case STOP: return false;
			}
		}
		if( reader.available() != 0 ) {
			switch( shouldReadNext(16, reader) ) {
				case READ:
					this.member.user.previousName = CommonUtils.unpackString(reader);
					break;
				case STOP: return false;
			}
		}
		// Reached only when no user subfield returned STOP.
		reader.endNested();
		return true;
	}

	/**
	 * Reads the V1 layout, where each field is preceded by a packed 42 and this level has no
	 * nested scopes. A missing marker or an exhausted payload ends the read quietly, leaving later
	 * fields at their current values. For example, a payload with only the marker and scoreDelta
	 * sets scoreDelta and keeps the three default nested objects.
	 */
	public void innerReadV1(PacketReader reader, boolean skipMarker) throws IOException {
		// Every field is preceded by a 42 marker; the first one may already have been consumed
		if( (skipMarker ? true : ((reader.available() != 0) && (CommonUtils.unpackInt(reader) == 42))) == false ) {
			return;
		}
		this.scoreDelta = CommonUtils.unpackInt(reader);
		// The marker is consumed by unpackInt even when it is not 42, and the read then ends.
		if( ((reader.available() != 0) && (CommonUtils.unpackInt(reader) == 42)) == false ) {
			return;
		}
		// A fresh object before delegating, so its nested V1 reader fills a clean instance; each
		// nested reader is called with skipMarker false.
		this.opponent = new CryptRaidOpponentSummary();
		this.opponent.innerReadV1(reader, false);
		if( ((reader.available() != 0) && (CommonUtils.unpackInt(reader) == 42)) == false ) {
			return;
		}
		this.member = new CryptRaidMemberSummary();
		this.member.innerReadV1(reader, false);
		if( ((reader.available() != 0) && (CommonUtils.unpackInt(reader) == 42)) == false ) {
			return;
		}
		this.logEntry = new CryptLogData();
		this.logEntry.innerReadV1(reader, false);
	}

	@Override
	public void writeData(PacketWriter writer) throws IOException {
		writer.write(16);
		CommonUtils.packInt(writer, this.scoreDelta);
		writer.write(16);
		writer.beginNested();
		this.opponent.writeData(writer);
		writer.endNested();
		writer.write(16);
		writer.beginNested();
		this.member.writeData(writer);
		writer.endNested();
		writer.write(16);
		writer.beginNested();
		this.logEntry.writeData(writer);
		writer.endNested();
	}

	@Override
	public void writeDataV1(PacketWriter writer) throws IOException {
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.scoreDelta);
		CommonUtils.packInt(writer, 42);
		this.opponent.writeDataV1(writer);
		CommonUtils.packInt(writer, 42);
		this.member.writeDataV1(writer);
		CommonUtils.packInt(writer, 42);
		this.logEntry.writeDataV1(writer);
	}

	@Override
	public String toString() {
		final String scoreDeltaText = "scoreDelta=" + this.scoreDelta;
		final String opponentText = ", opponent=" + this.opponent;
		final String memberText = ", member=" + this.member;
		final String logEntryText = ", logEntry=" + this.logEntry;
		return "CryptRaidUpdate [" + scoreDeltaText + opponentText + memberText + logEntryText + "]";
	}

	/**
	 * Static access to the same name the constructors pass to the base class, usable without an
	 * instance.
	 */
	public static String getFullName_Static() {
		return FULL_NAME;
	}

	// Every element of a collection takes at least one byte of the remaining payload
	private static int checkedSize(int size, PacketReader reader) throws IOException {
		// For example, a size of 5 with 3 bytes left, or any negative size, throws IOException. A
		// size of 0 is accepted even on an empty payload.
		if( (size < 0) || (size > reader.available()) ) {
			throw new IOException("Invalid collection size " + size);
		}
		return size;
	}
}
