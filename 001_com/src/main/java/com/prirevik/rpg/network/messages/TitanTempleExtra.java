/*
 * Holds a titan temple state: an expiry time, invited user IDs, per-user attack outcomes, possible
 * reward item types, a level, a titan list with rewards and minions, a guild ID, a win streak and
 * a user level. The state converts to and from two packet layouts. The parsing constructor picks
 * the layout from the first byte. innerRead and writeData handle the tagged layout, where lists of
 * records are stored column by column, so the two methods must change together. innerReadV1 and
 * writeDataV1 handle the V1 layout, where nested records read and write themselves one at a time.
 * Public fields start at zero or empty and keep those defaults whenever the input omits them.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.ReadActionCodes;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TitanTempleExtra extends GruntMessage {
	/**
	 * Both constructors pass this name to the superclass, so built and parsed instances carry the
	 * same message name.
	 */
	public static String getFullName_Static() {
		return "TitanTempleExtra1";
	}
	private static final String FULL_NAME = "TitanTempleExtra1";
	/**
	 * Leaves every field at its declared default, so the caller fills the public fields before
	 * calling writeData or writeDataV1.
	 */
	public TitanTempleExtra() {
		super(getFullName_Static());
	}

	/**
	 * Selects the layout from the first byte and fills fields from the rest of the reader; input
	 * with an unknown first byte raises a RuntimeException before any field is read.
	 */
	public TitanTempleExtra(PacketReader input) throws IOException {
		super(getFullName_Static(), input);
		// Empty input yields a V1 message whose fields all keep their defaults.
		if (input.available() == 0) {
			setVersion(ProtocolVersion.V1);
		} else {
			// 42 followed by three zero bytes marks the V1 layout, 43 the current layout
			int shouldRead;
			// Only one byte is consumed here, so for the tagged layout innerRead starts directly
			// at the first field's tag.
			shouldRead = input.read();
			if (42 == shouldRead) {
				// If any of the three following bytes is nonzero, no field is read and the version
				// is not set here, so the instance keeps its defaults.
				if (input.read() == 0 && input.read() == 0 && input.read() == 0) {
					setVersion(ProtocolVersion.V1);
					this.innerReadV1(input, true);
				}
			} else if (43 == shouldRead)
				this.innerRead(input);
			else
				throw new RuntimeException(("Incompatable grunt version '" + shouldRead) + '\'');
		}
	}

	/**
	 * Reads fields in the exact order writeData emits them. Each field is read only while bytes
	 * remain, and shouldReadNext decides its fate: READ decodes it, STOP ends parsing with false,
	 * and any other action leaves the field at its default. Reading therefore tolerates a stream
	 * that ends early: input that stops after the titans leaves guildID, winStreak and userLevel
	 * unchanged.
	 */
	protected boolean innerRead(PacketReader input) throws IOException {
		ReadActionCodes action;
		if (input.available() != 0) {
			// The 16 passed here matches the byte writeData writes before every field.
			action = shouldReadNext(16, input);
			if (action == ReadActionCodes.READ) this.expireTime = (Long) CommonUtils.unpackLong(input);
			else if (action == ReadActionCodes.STOP) return false;
		}
		// The list and map fields are parsed by helpers whose false result means STOP was seen,
		// and that result propagates so no later field is consumed.
		if (this.innerReadFieldInvitedUsers(input)) {
		} else {
			return false;
		}
		if (this.innerReadFieldAttemptsPerUser(input)) {
		} else {
			return false;
		}
		if (this.innerReadFieldPossibleRewards(input)) {
		} else {
			return false;
		}
		// The level is a plain int between two compound fields, so the helper order around it must
		// not change.
		if (input.available() != 0) {
			action = shouldReadNext(16, input);
			if (action == ReadActionCodes.READ) this.level = (Integer) CommonUtils.unpackInt(input);
			else if (action == ReadActionCodes.STOP) return false;
		}
		if (this.innerReadFieldTitans(input)) {
		} else {
			return false;
		}
		// guildID, winStreak and userLevel are the last three fields, each guarded separately, so
		// a shorter stream simply leaves the remaining ones at zero.
		if (input.available() != 0) {
			action = shouldReadNext(16, input);
			if (action == ReadActionCodes.READ) this.guildID = (Long) CommonUtils.unpackLong(input);
			else if (action == ReadActionCodes.STOP) return false;
		}
		if (input.available() != 0) {
			action = shouldReadNext(16, input);
			if (action == ReadActionCodes.READ) this.winStreak = (Integer) CommonUtils.unpackInt(input);
			else if (action == ReadActionCodes.STOP) return false;
		}
		if (input.available() != 0) {
			action = shouldReadNext(16, input);
			if (action == ReadActionCodes.READ) this.userLevel = (Integer) CommonUtils.unpackInt(input);
			else if (action == ReadActionCodes.STOP) return false;
		}
		return true;
	}

	/**
	 * Layout is a size followed by that many packed longs; the existing list is replaced only when
	 * the field is actually present.
	 */
	protected boolean innerReadFieldInvitedUsers(PacketReader input) throws IOException {
		ReadActionCodes action;
		if (input.available() != 0) {
			action = shouldReadNext(16, input);
			if (action == ReadActionCodes.READ) {
				int fieldLength;
				fieldLength = CommonUtils.unpackSize(input);
				// The capacity is bounded by the remaining bytes, but the loop still runs
				// fieldLength times, so each element read may fail if the count exceeds the data.
				this.invitedUsers = new ArrayList(initialCapacity(fieldLength, input));
				for (int i = 0; i < fieldLength; ++i) {
					Long element;
					element = (Long) CommonUtils.unpackLong(input);
					this.invitedUsers.add(element);
				}
			} else if (action == ReadActionCodes.STOP) return false;
		}
		return true;
	}

	/**
	 * Decodes the map as its size, then all keys, then a nested block holding the values column by
	 * column: first every entry's attack count, then every attack's titan ordinal, then every
	 * attack's won flag. Keys and values are gathered in parallel lists and paired only at the
	 * end, so entry i's value is the i-th value built.
	 */
	protected boolean innerReadFieldAttemptsPerUser(PacketReader input) throws IOException {
		ReadActionCodes action;
		if (input.available() != 0) {
			action = shouldReadNext(16, input);
			if (action == ReadActionCodes.READ) {
				List<Integer> sizesAttemptsPerUser;
				// The size, key and value lists each hold a single inner list at index 0, because
				// only one map exists at this level.
				sizesAttemptsPerUser = new ArrayList();
				this.attemptsPerUser = new HashMap(0);
				int sizeAttemptsPerUser;
				sizeAttemptsPerUser = CommonUtils.unpackSize(input);
				sizesAttemptsPerUser.add(sizeAttemptsPerUser);
				List<List<Long>> keysAttemptsPerUser;
				keysAttemptsPerUser = new ArrayList();
				keysAttemptsPerUser.add(new ArrayList());
				for (int i = 0, n = sizesAttemptsPerUser.get(0).intValue(); i < n; ++i) {
					Long key;
					key = (Long) CommonUtils.unpackLong(input);
					keysAttemptsPerUser.get(0).add(key);
				}
				List<List<TitanTempleAttackOutcomes>> valuesAttemptsPerUser;
				// Opens the nesting level that writeData opens before its value columns; the
				// matching endNested below must be reached for the reader to stay aligned.
				input.beginNested();
				valuesAttemptsPerUser = new ArrayList();
				valuesAttemptsPerUser.add(new ArrayList());
				// Placeholder outcome objects are created first so that the later column passes
				// can fill them in key order.
				for (int i = 0, n = sizesAttemptsPerUser.get(0).intValue(); i < n; ++i) {
					TitanTempleAttackOutcomes element;
					element = new TitanTempleAttackOutcomes();
					valuesAttemptsPerUser.get(0).add(element);
				}
				if (input.available() != 0) {
					action = shouldReadNext(16, input);
					if (action == ReadActionCodes.READ) {
						// The second nesting level wraps the attack counts and both attack
						// columns, mirroring the two beginNested calls in writeData.
						input.beginNested();
						for (TitanTempleAttackOutcomes element : valuesAttemptsPerUser.get(0)) {
							// The map size was already saved in sizesAttemptsPerUser, so reusing
							// this variable for each entry's attack count does not disturb the key
							// and value loops.
							sizeAttemptsPerUser = CommonUtils.unpackSize(input);
							element.attacks = new ArrayList(initialCapacity(sizeAttemptsPerUser, input));
							for (int i = 0; i < sizeAttemptsPerUser; ++i) {
								TitanTempleAttackOutcome attacks1;
								attacks1 = new TitanTempleAttackOutcome();
								element.attacks.add(attacks1);
							}
						}
						if (input.available() != 0) {
							action = shouldReadNext(16, input);
							if (action == ReadActionCodes.READ) {
								// Attacks are flattened across entries: with two entries holding 2
								// and 1 attacks, three ordinals follow, in the order entry0
								// attack0, entry0 attack1, entry1 attack0.
								for (TitanTempleAttackOutcomes element : valuesAttemptsPerUser.get(0)) {
									for (TitanTempleAttackOutcome attacks1 : element.attacks) {
										int ordinal;
										ordinal = CommonUtils.unpackInt(input);
										// An ordinal below zero or at least the enum's length
										// decodes to UnitType.DEFAULT instead of throwing; for
										// example, ordinal 7 against a five-value enum becomes
										// DEFAULT.
										attacks1.titanAttacked = ordinal >= 0 && ordinal < UnitType
												.valuesCached().length ? UnitType.valuesCached()[ordinal]
												: UnitType.DEFAULT;
									}
								}
							} else if (action == ReadActionCodes.STOP) return false;
						}
						if (input.available() != 0) {
							action = shouldReadNext(16, input);
							if (action == ReadActionCodes.READ) {
								for (TitanTempleAttackOutcomes element : valuesAttemptsPerUser.get(0)) {
									for (TitanTempleAttackOutcome attacks1 : element.attacks)
										attacks1.won = (Boolean) CommonUtils.unpackBoolean(input);
								}
							} else if (action == ReadActionCodes.STOP) return false;
						}
						input.endNested();
					} else if (action == ReadActionCodes.STOP) return false;
				}
				input.endNested();
				// Pairs the i-th key with the i-th value; if the packet repeats a key, the later
				// value overwrites it and the map ends up smaller than the encoded size.
				for (int i = 0, n = sizesAttemptsPerUser.get(0).intValue(); i < n; ++i)
					attemptsPerUser.put(keysAttemptsPerUser.get(0).get(i),
							valuesAttemptsPerUser.get(0)
									.get(i));
			} else if (action == ReadActionCodes.STOP) return false;
		}
		return true;
	}

	/**
	 * Layout is a size followed by item type ordinals, with out-of-range ordinals mapped to
	 * ItemType.DEFAULT.
	 */
	protected boolean innerReadFieldPossibleRewards(PacketReader input) throws IOException {
		ReadActionCodes action;
		if (input.available() != 0) {
			action = shouldReadNext(16, input);
			if (action == ReadActionCodes.READ) {
				int fieldLength;
				fieldLength = CommonUtils.unpackSize(input);
				this.possibleRewards = new ArrayList(initialCapacity(fieldLength, input));
				for (int i = 0; i < fieldLength; ++i) {
					ItemType element;
					int ordinal;
					ordinal = CommonUtils.unpackInt(input);
					element = ordinal >= 0 && ordinal < ItemType.valuesCached().length
							? ItemType.valuesCached()[ordinal] : ItemType.DEFAULT;
					this.possibleRewards.add(element);
				}
			} else if (action == ReadActionCodes.STOP) return false;
		}
		return true;
	}

	/**
	 * The whole titan list sits inside one nested block, with the size inside it, followed by
	 * optional columns: type, killed, rewardCollected, a nested reward block, then per-titan
	 * minion lists. Titans are created up front so that each column pass can assign one value per
	 * titan in list order.
	 */
	protected boolean innerReadFieldTitans(PacketReader input) throws IOException {
		ReadActionCodes action;
		if (input.available() != 0) {
			action = shouldReadNext(16, input);
			if (action == ReadActionCodes.READ) {
				// Unlike the other lists, the size is read after beginNested because writeData
				// calls beginNested before packing the titan count.
				input.beginNested();
				int sizeTitans;
				sizeTitans = CommonUtils.unpackSize(input);
				this.titans = new ArrayList(initialCapacity(sizeTitans, input));
				for (int i = 0; i < sizeTitans; ++i) {
					TitanTempleTitanData element;
					element = new TitanTempleTitanData();
					this.titans.add(element);
				}
				// One ordinal per titan, in list order; with three titans, exactly three ints are
				// consumed.
				if (input.available() != 0) {
					action = shouldReadNext(16, input);
					if (action == ReadActionCodes.READ) {
						for (TitanTempleTitanData element : this.titans) {
							int ordinal;
							ordinal = CommonUtils.unpackInt(input);
							element.titanType = ordinal >= 0 && ordinal < UnitType.valuesCached().length
									? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
						}
					} else if (action == ReadActionCodes.STOP) return false;
				}
				if (input.available() != 0) {
					action = shouldReadNext(16, input);
					if (action == ReadActionCodes.READ) {
						for (TitanTempleTitanData element : this.titans)
							element.killed = (Boolean) CommonUtils.unpackBoolean(input);
					} else if (action == ReadActionCodes.STOP) return false;
				}
				if (input.available() != 0) {
					action = shouldReadNext(16, input);
					if (action == ReadActionCodes.READ) {
						for (TitanTempleTitanData element : this.titans)
							element.rewardCollected = (Boolean) CommonUtils.unpackBoolean(input);
					} else if (action == ReadActionCodes.STOP) return false;
				}
				// The reward block holds one RewardDrop per titan, rebuilt only when this block
				// reads as READ, and its sub-fields follow as separate columns.
				if (input.available() != 0) {
					action = shouldReadNext(16, input);
					if (action == ReadActionCodes.READ) {
						input.beginNested();
						// Each titan receives a fresh RewardDrop before any reward column is
						// filled, so the loops below can assign reward fields without a null check
						// of their own.
						for (TitanTempleTitanData element : this.titans) element.reward = new RewardDrop();
						if (input.available() != 0) {
							action = shouldReadNext(16, input);
							if (action == ReadActionCodes.READ) {
								for (TitanTempleTitanData element : this.titans) {
									int ordinal;
									ordinal = CommonUtils.unpackInt(input);
									element.reward.itemType = ordinal >= 0 && ordinal < ItemType.valuesCached().length
											? ItemType.valuesCached()[ordinal] : ItemType.DEFAULT;
								}
							} else if (action == ReadActionCodes.STOP) return false;
						}
						if (input.available() != 0) {
							action = shouldReadNext(16, input);
							if (action == ReadActionCodes.READ) {
								for (TitanTempleTitanData element : this.titans) {
									int ordinal;
									ordinal = CommonUtils.unpackInt(input);
									element.reward.resourceType = ordinal >= 0
											&& ordinal < ResourceType.valuesCached().length ? ResourceType
													.valuesCached()[ordinal] : ResourceType.DEFAULT;
								}
							} else if (action == ReadActionCodes.STOP) return false;
						}
						if (input.available() != 0) {
							action = shouldReadNext(16, input);
							if (action == ReadActionCodes.READ) {
								for (TitanTempleTitanData element : this.titans)
									element.reward.quantity = (Integer) CommonUtils.unpackInt(input);
							} else if (action == ReadActionCodes.STOP) return false;
						}
						if (input.available() != 0) {
							action = shouldReadNext(16, input);
							if (action == ReadActionCodes.READ) {
								for (TitanTempleTitanData element : this.titans)
									element.reward.wasHeroDrop = (Boolean) CommonUtils.unpackBoolean(input);
							} else if (action == ReadActionCodes.STOP) return false;
						}
						// The rune section opens its own nesting level, holding each titan's rune
						// count followed by rune columns that run across all titans' runes.
						if (input.available() != 0) {
							action = shouldReadNext(16, input);
							if (action == ReadActionCodes.READ) {
								input.beginNested();
								for (TitanTempleTitanData element : this.titans) {
									int sizeRune;
									// Rune counts come one per titan before any rune data, so the
									// total number of values in each later rune column is the sum
									// of these counts.
									sizeRune = CommonUtils.unpackSize(input);
									element.reward.rune = new ArrayList(initialCapacity(sizeRune, input));
									for (int i = 0; i < sizeRune; ++i) {
										RuneData rune1;
										rune1 = new RuneData();
										element.reward.rune.add(rune1);
									}
								}
								// For titans with 1 and 2 runes, three longs follow: titan0 rune0,
								// titan1 rune0, titan1 rune1; every rune column below uses the
								// same order.
								if (input.available() != 0) {
									action = shouldReadNext(16, input);
									if (action == ReadActionCodes.READ) {
										for (TitanTempleTitanData element : this.titans) {
											for (RuneData rune1 : element.reward.rune)
												rune1.iD = (Long) CommonUtils.unpackLong(input);
										}
									} else if (action == ReadActionCodes.STOP) return false;
								}
								if (input.available() != 0) {
									action = shouldReadNext(16, input);
									if (action == ReadActionCodes.READ) {
										for (TitanTempleTitanData element : this.titans) {
											for (RuneData rune1 : element.reward.rune) {
												int ordinal;
												ordinal = CommonUtils.unpackInt(input);
												rune1.type = ordinal >= 0 && ordinal < RuneSetType.valuesCached().length
														? RuneSetType.valuesCached()[ordinal] : RuneSetType.DEFAULT;
											}
										}
									} else if (action == ReadActionCodes.STOP) return false;
								}
								if (input.available() != 0) {
									action = shouldReadNext(16, input);
									if (action == ReadActionCodes.READ) {
										for (TitanTempleTitanData element : this.titans) {
											for (RuneData rune1 : element.reward.rune) {
												int ordinal;
												ordinal = CommonUtils.unpackInt(input);
												rune1.slot = ordinal >= 0
														&& ordinal < RuneEquipSlot.valuesCached().length ? RuneEquipSlot
																.valuesCached()[ordinal] : RuneEquipSlot.DEFAULT;
											}
										}
									} else if (action == ReadActionCodes.STOP) return false;
								}
								if (input.available() != 0) {
									action = shouldReadNext(16, input);
									if (action == ReadActionCodes.READ) {
										for (TitanTempleTitanData element : this.titans) {
											for (RuneData rune1 : element.reward.rune) {
												int ordinal;
												ordinal = CommonUtils.unpackInt(input);
												rune1.rarity = ordinal >= 0 && ordinal < Rarity.valuesCached().length
														? Rarity.valuesCached()[ordinal] : Rarity.DEFAULT;
											}
										}
									} else if (action == ReadActionCodes.STOP) return false;
								}
								if (input.available() != 0) {
									action = shouldReadNext(16, input);
									if (action == ReadActionCodes.READ) {
										for (TitanTempleTitanData element : this.titans) {
											for (RuneData rune1 : element.reward.rune) {
												int ordinal;
												ordinal = CommonUtils.unpackInt(input);
												rune1.heroRestriction = ordinal >= 0
														&& ordinal < UnitType.valuesCached().length ? UnitType
																.valuesCached()[ordinal] : UnitType.DEFAULT;
											}
										}
									} else if (action == ReadActionCodes.STOP) return false;
								}
								if (input.available() != 0) {
									action = shouldReadNext(16, input);
									if (action == ReadActionCodes.READ) {
										for (TitanTempleTitanData element : this.titans) {
											for (RuneData rune1 : element.reward.rune)
												rune1.level = (Integer) CommonUtils.unpackInt(input);
										}
									} else if (action == ReadActionCodes.STOP) return false;
								}
								if (input.available() != 0) {
									action = shouldReadNext(16, input);
									if (action == ReadActionCodes.READ) {
										for (TitanTempleTitanData element : this.titans) {
											for (RuneData rune1 : element.reward.rune)
												rune1.stars = (Integer) CommonUtils.unpackInt(input);
										}
									} else if (action == ReadActionCodes.STOP) return false;
								}
								// Each rune's bonus map is decoded in three stages: all map sizes,
								// then all keys, then a nested block of value columns. The running
								// index walks the runes in the same titan-then-rune order at every
								// stage.
								if (input.available() != 0) {
									action = shouldReadNext(16, input);
									if (action == ReadActionCodes.READ) {
										List<Integer> sizesBonuses;
										sizesBonuses = new ArrayList();
										// Every rune's map is replaced here, and the sizes list
										// gains one entry per rune across all titans.
										for (TitanTempleTitanData element : this.titans) {
											for (RuneData rune1 : element.reward.rune) {
												rune1.bonuses = new HashMap(0);
												sizesBonuses.add(CommonUtils.unpackSize(input));
											}
										}
										List<List<String>> keysBonuses;
										keysBonuses = new ArrayList();
										int index = 0;
										for (TitanTempleTitanData element : this.titans) {
											for (RuneData rune1 : element.reward.rune) {
												keysBonuses.add(new ArrayList());
												// The keys for rune number index are read together,
												// so all of one rune's keys come before the next
												// rune's keys.
												for (int i = 0, n = sizesBonuses.get(index)
														.intValue(); i < n; ++i) {
													String key;
													key = CommonUtils.unpackString(input);
													keysBonuses.get(index).add(key);
												}
												index++;
											}
										}
										List<List<RuneBonusData>> valuesBonuses;
										// Placeholder bonus objects are built for every key before
										// any value column is read, matching the nested block
										// writeData opens at the same point.
										input.beginNested();
										valuesBonuses = new ArrayList();
										index = 0;
										for (TitanTempleTitanData element : this.titans) {
											for (RuneData rune1 : element.reward.rune) {
												valuesBonuses.add(new ArrayList());
												for (int i = 0, n = sizesBonuses.get(index)
														.intValue(); i < n; ++i) {
													RuneBonusData element2;
													element2 = new RuneBonusData();
													valuesBonuses.get(index).add(element2);
												}
												index++;
											}
										}
										if (input.available() != 0) {
											action = shouldReadNext(16, input);
											if (action == ReadActionCodes.READ) {
												index = 0;
												for (TitanTempleTitanData element : this.titans) {
													// index++ moves to the next rune's value list after
													// each rune, keeping the value columns aligned with
													// the key lists built above.
													for (RuneData rune1 : element.reward.rune)
														for (RuneBonusData element2 : valuesBonuses
																.get(index++)) element2.statType = CommonUtils
																		.unpackString(input);
												}
											} else if (action == ReadActionCodes.STOP) return false;
										}
										if (input.available() != 0) {
											action = shouldReadNext(16, input);
											if (action == ReadActionCodes.READ) {
												index = 0;
												for (TitanTempleTitanData element : this.titans) {
													for (RuneData rune1 : element.reward.rune) {
														for (RuneBonusData element2 : valuesBonuses.get(index++)) {
															int ordinal;
															ordinal = CommonUtils.unpackInt(input);
															element2.bonusType = ordinal >= 0
																	&& ordinal < RuneBonusType.valuesCached().length
																			? RuneBonusType.valuesCached()[ordinal]
																			: RuneBonusType.DEFAULT;
														}
													}
												}
											} else if (action == ReadActionCodes.STOP) return false;
										}
										if (input.available() != 0) {
											action = shouldReadNext(16, input);
											if (action == ReadActionCodes.READ) {
												index = 0;
												for (TitanTempleTitanData element : this.titans) {
													for (RuneData rune1 : element.reward.rune)
														for (RuneBonusData element2 : valuesBonuses
																.get(index++)) element2.subLevel = (Integer) CommonUtils
																		.unpackInt(input);
												}
											} else if (action == ReadActionCodes.STOP) return false;
										}
										input.endNested();
										// Pairs each rune's keys and values by position; a
										// repeated key within one rune keeps only its last value.
										index = 0;
										for (TitanTempleTitanData element : this.titans) {
											for (RuneData rune1 : element.reward.rune) {
												List<String> keysBonuses1 = keysBonuses.get(index);
												List<RuneBonusData> valuesBonuses1 = valuesBonuses.get(index);
												for (int i = 0, n = sizesBonuses.get(index)
														.intValue(); i < n; ++i)
													rune1.bonuses.put(keysBonuses1.get(i), valuesBonuses1.get(i));
												index++;
											}
										}
									} else if (action == ReadActionCodes.STOP) return false;
								}
								// fusionPoints is the last rune column and lies outside the bonus
								// block but inside the rune block.
								if (input.available() != 0) {
									action = shouldReadNext(16, input);
									if (action == ReadActionCodes.READ) {
										for (TitanTempleTitanData element : this.titans) {
											for (RuneData rune1 : element.reward.rune)
												rune1.fusionPoints = (Integer) CommonUtils.unpackInt(input);
										}
									} else if (action == ReadActionCodes.STOP) return false;
								}
								// Closes the rune nesting level; a STOP returned above leaves it
								// open, so nothing after that point is read.
								input.endNested();
							} else if (action == ReadActionCodes.STOP) return false;
						}
						// The reward tier column follows the rune block but remains inside the
						// reward nesting level closed below.
						if (input.available() != 0) {
							action = shouldReadNext(16, input);
							if (action == ReadActionCodes.READ) {
								for (TitanTempleTitanData element : this.titans)
									element.reward.tier = (Integer) CommonUtils.unpackInt(input);
							} else if (action == ReadActionCodes.STOP) return false;
						}
						input.endNested();
					} else if (action == ReadActionCodes.STOP) return false;
				}
				// Minion lists are stored per titan as a count followed by that titan's ordinals,
				// not as a column spanning all titans.
				if (input.available() != 0) {
					action = shouldReadNext(16, input);
					if (action == ReadActionCodes.READ) {
						for (TitanTempleTitanData element : this.titans) {
							int sizeStage1Minions;
							sizeStage1Minions = CommonUtils.unpackSize(input);
							element.stage1Minions = new ArrayList(initialCapacity(sizeStage1Minions, input));
							for (int i = 0; i < sizeStage1Minions; ++i) {
								UnitType element2;
								int ordinal;
								ordinal = CommonUtils.unpackInt(input);
								element2 = ordinal >= 0 && ordinal < UnitType.valuesCached().length
										? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
								element.stage1Minions.add(element2);
							}
						}
					} else if (action == ReadActionCodes.STOP) return false;
				}
				if (input.available() != 0) {
					action = shouldReadNext(16, input);
					if (action == ReadActionCodes.READ) {
						for (TitanTempleTitanData element : this.titans) {
							int sizeStage2Minions;
							sizeStage2Minions = CommonUtils.unpackSize(input);
							element.stage2Minions = new ArrayList(initialCapacity(sizeStage2Minions, input));
							for (int i = 0; i < sizeStage2Minions; ++i) {
								UnitType element2;
								int ordinal;
								ordinal = CommonUtils.unpackInt(input);
								element2 = ordinal >= 0 && ordinal < UnitType.valuesCached().length
										? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
								element.stage2Minions.add(element2);
							}
						}
					} else if (action == ReadActionCodes.STOP) return false;
				}
				// Closes the nesting level opened before the titan count, after both minion
				// sections.
				input.endNested();
			} else if (action == ReadActionCodes.STOP) return false;
		}
		return true;
	}

	/**
	 * Reads the V1 layout, where fields are nested conditionally: each later field is read only if
	 * every earlier marker was found. Lists of records delegate to each record's own innerReadV1.
	 */
	public void innerReadV1(PacketReader input, boolean readHeader) throws IOException {
		// every field is preceded by a 42 marker; reading stops at the first missing marker
		if (readHeader || input.available() != 0 && CommonUtils.unpackInt(input) == 42) {
			this.expireTime = (Long) CommonUtils.unpackLong(input);
			if (input.available() != 0 && CommonUtils.unpackInt(input) == 42) {
				// V1 counts are read with unpackInt rather than unpackSize, matching the packInt
				// counts written by writeDataV1.
				int countInvitedUsers = CommonUtils.unpackInt(input);
				invitedUsers = new ArrayList(initialCapacity(countInvitedUsers, input));
				for (int i = 0; i < countInvitedUsers; ++i) {
					Long element;
					element = (Long) CommonUtils.unpackLong(input);
					invitedUsers.add(element);
				}
				if (input.available() != 0 && CommonUtils.unpackInt(input) == 42) {
					int countAttemptsPerUser = CommonUtils.unpackInt(input);
					// The capacity bound also protects the HashMap constructor from a negative
					// count, which it would reject.
					attemptsPerUser = new HashMap(initialCapacity(countAttemptsPerUser, input));
					for (int i = 0; i < countAttemptsPerUser; ++i) {
						Long key;
						key = (Long) CommonUtils.unpackLong(input);
						TitanTempleAttackOutcomes val;
						val = new TitanTempleAttackOutcomes();
						// false tells the nested record that no header was consumed; it reads its
						// own fields from the current position, right after its key.
						val.innerReadV1(input, false);
						attemptsPerUser.put(key, val);
					}
					if (input.available() != 0 && CommonUtils.unpackInt(input) == 42) {
						int countPossibleRewards = CommonUtils.unpackInt(input);
						possibleRewards = new ArrayList(initialCapacity(countPossibleRewards, input));
						for (int i = 0; i < countPossibleRewards; ++i) {
							ItemType element;
							int ordinal;
							ordinal = CommonUtils.unpackInt(input);
							element = ordinal >= 0 && ordinal < ItemType.valuesCached().length
									? ItemType.valuesCached()[ordinal] : ItemType.DEFAULT;
							possibleRewards.add(element);
						}
						if (input.available() != 0 && CommonUtils.unpackInt(input) == 42) {
							this.level = (Integer) CommonUtils.unpackInt(input);
							if (input.available() != 0 && CommonUtils.unpackInt(input) == 42) {
								int countTitans = CommonUtils.unpackInt(input);
								titans = new ArrayList(initialCapacity(countTitans, input));
								for (int i = 0; i < countTitans; ++i) {
									TitanTempleTitanData element;
									element = new TitanTempleTitanData();
									// Each titan reads its V1 data in sequence, so one titan's
									// full record must be consumed before the next titan starts.
									element.innerReadV1(input, false);
									titans.add(element);
								}
								if (input.available() != 0 && CommonUtils.unpackInt(input) == 42) {
									this.guildID = (Long) CommonUtils.unpackLong(input);
									if (input.available() != 0 && CommonUtils.unpackInt(input) == 42) {
										this.winStreak = (Integer) CommonUtils.unpackInt(input);
										if (input.available() != 0 && CommonUtils.unpackInt(input) == 42) {
											this.userLevel = (Integer) CommonUtils.unpackInt(input);
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Clamps a count from the packet to the range 0 to available(): count 1000 with 12 bytes left
	 * gives 12, and count -5 gives 0. This keeps a bad count from preallocating a huge list or
	 * passing a negative capacity.
	 */
	private static int initialCapacity(int count, PacketReader input) throws IOException {
		return Math.max(0, Math.min(count, input.available()));
	}

	/**
	 * Writes the tagged layout read by innerRead: byte 16 before each field, beginNested/endNested
	 * pairs around nested sections, and list records split into columns. Every section is written
	 * unconditionally, so every field and nested reward must be non-null.
	 */
	@Override
	public void writeData(PacketWriter output) throws IOException {
		output.write(16);
		CommonUtils.packLong(output, this.expireTime);
		output.write(16);
		// The list size comes first so the reader knows how many packed longs follow.
		CommonUtils.packInt(output, this.invitedUsers.size());
		for (int i = 0, n = this.invitedUsers.size(); i < n; ++i) {
			Long element;
			element = this.invitedUsers.get(i);
			CommonUtils.packLong(output, element);
		}
		output.write(16);
		CommonUtils.packInt(output, this.attemptsPerUser.size());
		// Keeps the map's key iteration order in a list, so the value columns below visit entries
		// in the same order as the keys just written.
		Map<Map<Long, TitanTempleAttackOutcomes>, List<Long>> keysAttemptsPerUser;
		keysAttemptsPerUser = new HashMap();
		keysAttemptsPerUser.put(this.attemptsPerUser, new ArrayList());
		for (Iterator<Long> iterator = this.attemptsPerUser.keySet().iterator(); iterator.hasNext();) {
			Long element = iterator.next();
			CommonUtils.packLong(output, element);
			keysAttemptsPerUser.get(this.attemptsPerUser).add(element);
		}
		// Two nesting levels wrap the value columns; innerRead opens one before checking the tag
		// and the second after it, which matches the tag written between them here.
		output.beginNested();
		output.write(16);
		output.beginNested();
		// One attack count per entry in key order, which innerRead uses to size each entry's
		// attack list.
		for (Long element : keysAttemptsPerUser.get(this.attemptsPerUser))
			CommonUtils.packInt(output, this.attemptsPerUser.get(element).attacks.size());
		output.write(16);
		// Ordinals are written flattened across entries in key order, the order innerRead uses to
		// fill its placeholders.
		for (Long element : keysAttemptsPerUser.get(this.attemptsPerUser)) {
			for (Iterator<TitanTempleAttackOutcome> iterator = this.attemptsPerUser.get(element).attacks
					.iterator(); iterator.hasNext();) {
				TitanTempleAttackOutcome element2 = iterator.next();
				CommonUtils.packInt(output, element2.titanAttacked.ordinal());
			}
		}
		output.write(16);
		for (Long element : keysAttemptsPerUser.get(this.attemptsPerUser)) {
			for (Iterator<TitanTempleAttackOutcome> iterator = this.attemptsPerUser.get(element).attacks
					.iterator(); iterator.hasNext();) {
				TitanTempleAttackOutcome element2 = iterator.next();
				CommonUtils.packBoolean(output, element2.won);
			}
		}
		output.endNested();
		output.endNested();
		// Reward item types are written as their ordinals after a size.
		output.write(16);
		CommonUtils.packInt(output, this.possibleRewards.size());
		for (Iterator<ItemType> iterator = this.possibleRewards.iterator(); iterator.hasNext();) {
			ItemType element = iterator.next();
			CommonUtils.packInt(output, element.ordinal());
		}
		output.write(16);
		CommonUtils.packInt(output, this.level);
		output.write(16);
		// The titan count is written inside the nesting level, matching innerRead's beginNested
		// before unpackSize.
		output.beginNested();
		CommonUtils.packInt(output, this.titans.size());
		output.write(16);
		for (Iterator<TitanTempleTitanData> iterator = this.titans.iterator(); iterator.hasNext();) {
			TitanTempleTitanData element = iterator.next();
			CommonUtils.packInt(output, element.titanType.ordinal());
		}
		output.write(16);
		for (Iterator<TitanTempleTitanData> iterator = this.titans.iterator(); iterator.hasNext();) {
			TitanTempleTitanData element = iterator.next();
			CommonUtils.packBoolean(output, element.killed);
		}
		output.write(16);
		for (Iterator<TitanTempleTitanData> iterator = this.titans.iterator(); iterator.hasNext();) {
			TitanTempleTitanData element = iterator.next();
			CommonUtils.packBoolean(output, element.rewardCollected);
		}
		output.write(16);
		// Opens the reward block; its columns and the rune sub-block must stay in the order
		// innerRead expects.
		output.beginNested();
		output.write(16);
		for (Iterator<TitanTempleTitanData> iterator = this.titans.iterator(); iterator.hasNext();) {
			TitanTempleTitanData element = iterator.next();
			CommonUtils.packInt(output, element.reward.itemType.ordinal());
		}
		output.write(16);
		for (Iterator<TitanTempleTitanData> iterator = this.titans.iterator(); iterator.hasNext();) {
			TitanTempleTitanData element = iterator.next();
			CommonUtils.packInt(output, element.reward.resourceType.ordinal());
		}
		output.write(16);
		for (Iterator<TitanTempleTitanData> iterator = this.titans.iterator(); iterator.hasNext();) {
			TitanTempleTitanData element = iterator.next();
			CommonUtils.packInt(output, element.reward.quantity);
		}
		output.write(16);
		for (Iterator<TitanTempleTitanData> iterator = this.titans.iterator(); iterator.hasNext();) {
			TitanTempleTitanData element = iterator.next();
			CommonUtils.packBoolean(output, element.reward.wasHeroDrop);
		}
		output.write(16);
		// Opens the rune level; the per-titan rune counts written next define how many values each
		// later rune column holds.
		output.beginNested();
		for (Iterator<TitanTempleTitanData> iterator = this.titans.iterator(); iterator.hasNext();) {
			TitanTempleTitanData element = iterator.next();
			CommonUtils.packInt(output, element.reward.rune.size());
		}
		output.write(16);
		for (Iterator<TitanTempleTitanData> iterator = this.titans.iterator(); iterator.hasNext();) {
			TitanTempleTitanData element = iterator.next();
			for (Iterator<RuneData> iterator2 = element.reward.rune.iterator(); iterator2.hasNext();) {
				RuneData element2 = iterator2.next();
				CommonUtils.packLong(output, element2.iD);
			}
		}
		output.write(16);
		for (Iterator<TitanTempleTitanData> iterator = this.titans.iterator(); iterator.hasNext();) {
			TitanTempleTitanData element = iterator.next();
			for (Iterator<RuneData> iterator2 = element.reward.rune.iterator(); iterator2.hasNext();) {
				RuneData element2 = iterator2.next();
				CommonUtils.packInt(output, element2.type.ordinal());
			}
		}
		output.write(16);
		for (Iterator<TitanTempleTitanData> iterator = this.titans.iterator(); iterator.hasNext();) {
			TitanTempleTitanData element = iterator.next();
			for (Iterator<RuneData> iterator2 = element.reward.rune.iterator(); iterator2.hasNext();) {
				RuneData element2 = iterator2.next();
				CommonUtils.packInt(output, element2.slot.ordinal());
			}
		}
		output.write(16);
		for (Iterator<TitanTempleTitanData> iterator = this.titans.iterator(); iterator.hasNext();) {
			TitanTempleTitanData element = iterator.next();
			for (Iterator<RuneData> iterator2 = element.reward.rune.iterator(); iterator2.hasNext();) {
				RuneData element2 = iterator2.next();
				CommonUtils.packInt(output, element2.rarity.ordinal());
			}
		}
		output.write(16);
		for (Iterator<TitanTempleTitanData> iterator = this.titans.iterator(); iterator.hasNext();) {
			TitanTempleTitanData element = iterator.next();
			for (Iterator<RuneData> iterator2 = element.reward.rune.iterator(); iterator2.hasNext();) {
				RuneData element2 = iterator2.next();
				CommonUtils.packInt(output, element2.heroRestriction.ordinal());
			}
		}
		output.write(16);
		for (Iterator<TitanTempleTitanData> iterator = this.titans.iterator(); iterator.hasNext();) {
			TitanTempleTitanData element = iterator.next();
			for (Iterator<RuneData> iterator2 = element.reward.rune.iterator(); iterator2.hasNext();) {
				RuneData element2 = iterator2.next();
				CommonUtils.packInt(output, element2.level);
			}
		}
		output.write(16);
		for (Iterator<TitanTempleTitanData> iterator = this.titans.iterator(); iterator.hasNext();) {
			TitanTempleTitanData element = iterator.next();
			for (Iterator<RuneData> iterator2 = element.reward.rune.iterator(); iterator2.hasNext();) {
				RuneData element2 = iterator2.next();
				CommonUtils.packInt(output, element2.stars);
			}
		}
		// One bonus count per rune, in titan-then-rune order, written before any bonus key.
		output.write(16);
		for (Iterator<TitanTempleTitanData> iterator = this.titans.iterator(); iterator.hasNext();) {
			TitanTempleTitanData element = iterator.next();
			for (Iterator<RuneData> iterator2 = element.reward.rune.iterator(); iterator2.hasNext();) {
				RuneData element2 = iterator2.next();
				CommonUtils.packInt(output, element2.bonuses.size());
			}
		}
		// Each rune's bonus map is used as a key to record the order in which its keys were
		// written, so the three value columns follow that same order.
		Map<Map<String, RuneBonusData>, List<String>> keysBonuses;
		keysBonuses = new HashMap();
		for (Iterator<TitanTempleTitanData> iterator = this.titans.iterator(); iterator.hasNext();) {
			TitanTempleTitanData element = iterator.next();
			for (Iterator<RuneData> iterator2 = element.reward.rune.iterator(); iterator2.hasNext();) {
				RuneData element2 = iterator2.next();
				keysBonuses.put(element2.bonuses, new ArrayList());
				for (Iterator<String> iterator3 = element2.bonuses.keySet().iterator(); iterator3.hasNext();) {
					String element3 = iterator3.next();
					CommonUtils.packString(output, element3);
					keysBonuses.get(element2.bonuses).add(element3);
				}
			}
		}
		// Opens the nested block of bonus value columns, which innerRead pairs with the keys by
		// position.
		output.beginNested();
		for (Iterator<TitanTempleTitanData> iterator = this.titans.iterator(); iterator.hasNext();) {
			TitanTempleTitanData element = iterator.next();
		}
		output.write(16);
		for (Iterator<TitanTempleTitanData> iterator = this.titans.iterator(); iterator.hasNext();) {
			TitanTempleTitanData element = iterator.next();
			for (Iterator<RuneData> iterator2 = element.reward.rune.iterator(); iterator2.hasNext();) {
				RuneData element2 = iterator2.next();
				for (Iterator<String> iterator3 = keysBonuses.get(element2.bonuses).iterator(); iterator3.hasNext();) {
					String key = iterator3.next();
					CommonUtils.packString(output, element2.bonuses.get(key).statType);
				}
			}
		}
		output.write(16);
		for (Iterator<TitanTempleTitanData> iterator = this.titans.iterator(); iterator.hasNext();) {
			TitanTempleTitanData element = iterator.next();
			for (Iterator<RuneData> iterator2 = element.reward.rune.iterator(); iterator2.hasNext();) {
				RuneData element2 = iterator2.next();
				for (Iterator<String> iterator3 = keysBonuses.get(element2.bonuses).iterator(); iterator3.hasNext();) {
					String key = iterator3.next();
					CommonUtils.packInt(output, element2.bonuses.get(key).bonusType.ordinal());
				}
			}
		}
		output.write(16);
		for (Iterator<TitanTempleTitanData> iterator = this.titans.iterator(); iterator.hasNext();) {
			TitanTempleTitanData element = iterator.next();
			for (Iterator<RuneData> iterator2 = element.reward.rune.iterator(); iterator2.hasNext();) {
				RuneData element2 = iterator2.next();
				for (Iterator<String> iterator3 = keysBonuses.get(element2.bonuses).iterator(); iterator3.hasNext();) {
					String key = iterator3.next();
					CommonUtils.packInt(output, element2.bonuses.get(key).subLevel);
				}
			}
		}
		// Closes the bonus value block; fusionPoints follows at the rune level.
		output.endNested();
		output.write(16);
		for (Iterator<TitanTempleTitanData> iterator = this.titans.iterator(); iterator.hasNext();) {
			TitanTempleTitanData element = iterator.next();
			for (Iterator<RuneData> iterator2 = element.reward.rune.iterator(); iterator2.hasNext();) {
				RuneData element2 = iterator2.next();
				CommonUtils.packInt(output, element2.fusionPoints);
			}
		}
		// Closes the rune level; the tier column that follows still belongs to the reward block.
		output.endNested();
		output.write(16);
		for (Iterator<TitanTempleTitanData> iterator = this.titans.iterator(); iterator.hasNext();) {
			TitanTempleTitanData element = iterator.next();
			CommonUtils.packInt(output, element.reward.tier);
		}
		output.endNested();
		// Each titan's minion count is written directly before that titan's ordinals, matching the
		// per-titan loop in innerRead.
		output.write(16);
		for (Iterator<TitanTempleTitanData> iterator = this.titans.iterator(); iterator.hasNext();) {
			TitanTempleTitanData element = iterator.next();
			CommonUtils.packInt(output, element.stage1Minions.size());
			for (Iterator<UnitType> iterator2 = element.stage1Minions.iterator(); iterator2.hasNext();) {
				UnitType element2 = iterator2.next();
				CommonUtils.packInt(output, element2.ordinal());
			}
		}
		output.write(16);
		for (Iterator<TitanTempleTitanData> iterator = this.titans.iterator(); iterator.hasNext();) {
			TitanTempleTitanData element = iterator.next();
			CommonUtils.packInt(output, element.stage2Minions.size());
			for (Iterator<UnitType> iterator2 = element.stage2Minions.iterator(); iterator2.hasNext();) {
				UnitType element2 = iterator2.next();
				CommonUtils.packInt(output, element2.ordinal());
			}
		}
		// Closes the titan nesting level before the trailing scalar fields.
		output.endNested();
		// The last three scalars are written outside any nesting level, each after its own tag.
		output.write(16);
		CommonUtils.packLong(output, this.guildID);
		output.write(16);
		CommonUtils.packInt(output, this.winStreak);
		output.write(16);
		CommonUtils.packInt(output, this.userLevel);
	}

	/**
	 * Writes the V1 layout read by innerReadV1: marker 42 before each field, counts as plain ints,
	 * and nested records written whole by their own writeDataV1. The header bytes the parsing
	 * constructor checks are not written here.
	 */
	@Override
	public void writeDataV1(PacketWriter output) throws IOException {
		CommonUtils.packInt(output, 42);
		CommonUtils.packLong(output, this.expireTime);
		CommonUtils.packInt(output, 42);
		CommonUtils.packInt(output, this.invitedUsers.size());
		for (Long element : this.invitedUsers)
			CommonUtils.packLong(output, element);
		CommonUtils.packInt(output, 42);
		CommonUtils.packInt(output, this.attemptsPerUser.size());
		// Each entry is written as its key followed at once by that value's V1 data, matching the
		// key-then-innerReadV1 loop on the read side; entries follow the map's iteration order.
		for (Map.Entry<Long, TitanTempleAttackOutcomes> entry : this.attemptsPerUser.entrySet()) {
			Number key = entry.getKey();
			CommonUtils.packLong(output, key.longValue());
			TitanTempleAttackOutcomes val = entry.getValue();
			val.writeDataV1(output);
		}
		CommonUtils.packInt(output, 42);
		CommonUtils.packInt(output, this.possibleRewards.size());
		for (ItemType element : this.possibleRewards)
			CommonUtils.packInt(output, element.ordinal());
		CommonUtils.packInt(output, 42);
		CommonUtils.packInt(output, this.level);
		CommonUtils.packInt(output, 42);
		CommonUtils.packInt(output, this.titans.size());
		// Titans are written whole, one after another, unlike the column-by-column titan data in
		// writeData.
		for (TitanTempleTitanData element : this.titans)
			element.writeDataV1(output);
		CommonUtils.packInt(output, 42);
		CommonUtils.packLong(output, this.guildID);
		CommonUtils.packInt(output, 42);
		CommonUtils.packInt(output, this.winStreak);
		CommonUtils.packInt(output, 42);
		CommonUtils.packInt(output, this.userLevel);
	}

	/**
	 * Lists and maps print through their own toString, so nested records appear as their element
	 * classes render them.
	 */
	@Override
	public String toString() {
		return "TitanTempleExtra [" + ("expireTime=" + this.expireTime) + ", invitedUsers=" + this.invitedUsers
				+ ", attemptsPerUser=" + this.attemptsPerUser + ", possibleRewards=" + this.possibleRewards + ", level="
				+ this.level + ", titans=" + this.titans + ", guildID=" + this.guildID + ", winStreak=" + this.winStreak
				+ ", userLevel=" + this.userLevel + "]";
	}

	/**
	 * These defaults remain whenever a field is absent, skipped or unreached on input, and
	 * writeData writes them as they are.
	 */
	public Long expireTime = Long.valueOf(0L);

	public List<Long> invitedUsers = new ArrayList(0);

	/**
	 * Keys are user IDs as packed longs; on the tagged layout, values are filled from the attack
	 * columns nested under the map.
	 */
	public Map<Long, TitanTempleAttackOutcomes> attemptsPerUser = new HashMap(0);

	public List<ItemType> possibleRewards = new ArrayList(0);

	public Integer level = Integer.valueOf(0);

	/**
	 * Each titan's type, flags, reward and minion lists are spread across separate columns in the
	 * tagged layout.
	 */
	public List<TitanTempleTitanData> titans = new ArrayList(0);

	public Long guildID = Long.valueOf(0L);

	public Integer winStreak = Integer.valueOf(0);

	public Integer userLevel = Integer.valueOf(0);
}
