/*
 * Encodes and decodes a network message that carries a progress group ID and a list of reward
 * tiers, where each tier has nested reward drops, runes and rune bonus maps. There are two wire
 * layouts. In the legacy V1 layout, writeDataV1 writes each object whole with 42 markers before
 * its parts, and innerReadV1 reads it back. In the column layout, writeData writes each field of
 * every element at one nesting depth as a single run after a 16 marker, and innerRead reads it
 * back. The reading constructor picks the layout from the first byte. Reader and writer must walk
 * the nested lists in the same order, because the columns carry no per-element labels.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.ReadActionCodes;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Decoded values live in plain public fields. The reading constructor fills them in place, and
 * both write methods read them directly.
 */
public class ContestProgressRewards extends GruntMessage {
	/**
	 * The same name goes to both superclass constructors, and getFullName_Static returns it
	 * without needing an instance.
	 */
	private static final String FULL_NAME = "ContestProgressRewards1";
	
	public static String getFullName_Static() {
		return FULL_NAME;
	}

	/**
	 * Preset to 0, so a message whose stream has no bytes for this field still holds a value.
	 */
	public Integer progressGroupID = 0;
	/**
	 * Decoding replaces this list with a new one rather than adding to it.
	 */
	public List<ContestProgressRewardInfo> rewardInfo = new ArrayList<ContestProgressRewardInfo>(0);
	
	/**
	 * Builds a message for sending. Every field keeps its default until it is set.
	 */
	public ContestProgressRewards() {
		super(FULL_NAME);
	}
	
	/**
	 * The superclass constructor gets the reader first, and the bytes still available are then
	 * decoded here.
	 */
	public ContestProgressRewards(PacketReader reader) throws IOException {
		super(FULL_NAME, reader);
	
		// An empty body counts as V1, with every field left at its default.
		if (reader.available() == 0) {
			setVersion(ProtocolVersion.V1);
		} else {
			int val = reader.read();
			// 42 followed by three zero bytes marks the legacy V1 encoding
			if (val == 42) {
				val = reader.read();
				// If any of the three bytes after 42 is not zero, nothing more is read and no
				// version is set here, so the fields keep their defaults.
				if (val == 0) {
					val = reader.read();
					if (val == 0) {
						val = reader.read();
						if (val == 0) {
							setVersion(ProtocolVersion.V1);
							// Passing true tells innerReadV1 that the opening marker is already
							// consumed, so it reads progressGroupID straight away.
							innerReadV1(reader, true);
						}
					}
				}
			} else if (val == 43) {
				// A 43 selects the column layout. The boolean result is ignored here, so a STOP
				// simply leaves the later fields at their defaults.
				innerRead(reader);
			} else {
				// Any other first byte, 44 for example, ends construction with an unchecked
				// exception rather than an IOException.
				throw new RuntimeException("Incompatable grunt version '" + val + "'");
			}
		}
	}
	
	/**
	 * Reads the column layout one field at a time. Before each field, shouldReadNext(16, reader)
	 * gives an action. READ decodes the field, STOP returns false, and any other action leaves the
	 * field as it is and moves on. When no bytes remain the field is skipped in the same way, so a
	 * shorter stream decodes with its trailing fields at their defaults.
	 */
	protected boolean innerRead(PacketReader reader) throws IOException {
		if (reader.available() != 0) {
			ReadActionCodes nextAction = shouldReadNext(16, reader);
			switch (nextAction) {
				case READ:
				{
					progressGroupID = CommonUtils.unpackInt(reader);
					break;
				}
				case STOP:
					return false;
			}
		}
	
		// A false result from the list decoding is passed up, so a STOP at any depth ends the
		// whole read.
		if (!innerReadFieldRewardInfo(reader)) {
			return false;
		}
		
	
		return true;
	}
	
	/**
	 * Decodes rewardInfo and everything below it in column order. At each depth the element counts
	 * come first and empty objects are created for them. Each field then arrives as one run that
	 * covers every element at that depth, in list order. With two reward infos, for example, the
	 * bytes hold the size 2, then both progressIndex values, then both requiredPoints values.
	 */
	protected boolean innerReadFieldRewardInfo(PacketReader reader) throws IOException {
		if (reader.available() != 0) {
			ReadActionCodes nextAction = shouldReadNext(16, reader);
			switch (nextAction) {
				case READ:
				{
					// array
					{
						reader.beginNested();
						int __size = CommonUtils.unpackSize(reader);
						// At the top level the running total is just this one count.
						checkCount(__size, __size, reader);
						// All elements exist before any field is read, so each later column loop
						// can fill them in place.
						rewardInfo = new ArrayList<ContestProgressRewardInfo>(__size);
						for (int __i = 0; __i < __size; __i++) {
							ContestProgressRewardInfo item = new ContestProgressRewardInfo();
							rewardInfo.add(item);
						}
						// If this column is absent or skipped, each item keeps whatever default
						// its own class gives progressIndex.
						if (reader.available() != 0) {
							nextAction = shouldReadNext(16, reader);
							switch (nextAction) {
								case READ:
								{
									for (ContestProgressRewardInfo item : rewardInfo) {
										item.progressIndex = CommonUtils.unpackInt(reader);
									}
									break;
								}
								case STOP:
									return false;
							}
						}
						if (reader.available() != 0) {
							nextAction = shouldReadNext(16, reader);
							switch (nextAction) {
								case READ:
								{
									for (ContestProgressRewardInfo item : rewardInfo) {
										item.requiredPoints = CommonUtils.unpackInt(reader);
									}
									break;
								}
								case STOP:
									return false;
							}
						}
						if (reader.available() != 0) {
							nextAction = shouldReadNext(16, reader);
							switch (nextAction) {
								case READ:
								{
									// array
									{
										reader.beginNested();
										// Kept as a long so that adding up many int counts cannot
										// wrap to a negative total and get past checkCount.
										long __rewardsTotal = 0;
										for (ContestProgressRewardInfo item : rewardInfo) {
											// The drop counts for every item come back to back,
											// before any drop field. The running total adds up
											// drops across all items, so checkCount limits the sum
											// and not only each count. For example, item counts 3
											// and 4 give totals 3 and 7, and the second check
											// fails if fewer than 7 bytes remain.
											int __rewardsSize = CommonUtils.unpackSize(reader);
											__rewardsTotal += __rewardsSize;
											checkCount(__rewardsSize, __rewardsTotal, reader);
												item.rewards = new ArrayList<RewardDrop>(__rewardsSize);
											for (int __i = 0; __i < __rewardsSize; __i++) {
												RewardDrop __item = new RewardDrop();
												item.rewards.add(__item);
											}
										}
										if (reader.available() != 0) {
											nextAction = shouldReadNext(16, reader);
											switch (nextAction) {
												case READ:
												{
													for (ContestProgressRewardInfo item : rewardInfo) {
														for (RewardDrop subItem : item.rewards) {
															int __ordinal = CommonUtils.unpackInt(reader);
															// An ordinal outside the enum's range, negative ones
															// included, decodes as DEFAULT instead of throwing.
															// For an enum with 5 constants, 4 gives the fifth
															// constant while 5 or -1 give DEFAULT. Because the
															// writer sends ordinal(), reordering enum constants
															// changes what each number decodes to.
															subItem.itemType = __ordinal >= 0 && __ordinal < ItemType.valuesCached().length ? ItemType.valuesCached()[__ordinal] : ItemType.DEFAULT;
														}
													}
													break;
												}
												case STOP:
													return false;
											}
										}
										if (reader.available() != 0) {
											nextAction = shouldReadNext(16, reader);
											switch (nextAction) {
												case READ:
												{
													for (ContestProgressRewardInfo item : rewardInfo) {
														for (RewardDrop subItem : item.rewards) {
															int __ordinal = CommonUtils.unpackInt(reader);
															subItem.resourceType = __ordinal >= 0 && __ordinal < ResourceType.valuesCached().length ? ResourceType.valuesCached()[__ordinal] : ResourceType.DEFAULT;
														}
													}
													break;
												}
												case STOP:
													return false;
											}
										}
										if (reader.available() != 0) {
											nextAction = shouldReadNext(16, reader);
											switch (nextAction) {
												case READ:
												{
													for (ContestProgressRewardInfo item : rewardInfo) {
														for (RewardDrop subItem : item.rewards) {
															subItem.quantity = CommonUtils.unpackInt(reader);
														}
													}
													break;
												}
												case STOP:
													return false;
											}
										}
										if (reader.available() != 0) {
											nextAction = shouldReadNext(16, reader);
											switch (nextAction) {
												case READ:
												{
													for (ContestProgressRewardInfo item : rewardInfo) {
														for (RewardDrop subItem : item.rewards) {
															subItem.wasHeroDrop = CommonUtils.unpackBoolean(reader);
														}
													}
													break;
												}
												case STOP:
													return false;
											}
										}
										if (reader.available() != 0) {
											nextAction = shouldReadNext(16, reader);
											switch (nextAction) {
												case READ:
												{
													// array
													{
														// Runes form a third nesting depth. Their counts are
														// read per drop, walking items then drops, and every
														// rune column below uses that same order.
														reader.beginNested();
														long __runeTotal = 0;
														for (ContestProgressRewardInfo item : rewardInfo) {
															for (RewardDrop subItem : item.rewards) {
																// The running total covers runes across all drops of
																// all items, not just the current drop.
																int __runeSize = CommonUtils.unpackSize(reader);
																__runeTotal += __runeSize;
																checkCount(__runeSize, __runeTotal, reader);
																	subItem.rune = new ArrayList<RuneData>(__runeSize);
																for (int __i = 0; __i < __runeSize; __i++) {
																	RuneData __item = new RuneData();
																	subItem.rune.add(__item);
																}
															}
														}
														if (reader.available() != 0) {
															nextAction = shouldReadNext(16, reader);
															switch (nextAction) {
																case READ:
																{
																	for (ContestProgressRewardInfo item : rewardInfo) {
																		for (RewardDrop subItem : item.rewards) {
																			for (RuneData runeData : subItem.rune) {
																				// Rune IDs are read as longs while the other numeric
																				// rune fields are ints, so the writer uses packLong
																				// for this column.
																				runeData.iD = CommonUtils.unpackLong(reader);
																			}
																		}
																	}
																	break;
																}
																case STOP:
																	return false;
															}
														}
														if (reader.available() != 0) {
															nextAction = shouldReadNext(16, reader);
															switch (nextAction) {
																case READ:
																{
																	for (ContestProgressRewardInfo item : rewardInfo) {
																		for (RewardDrop subItem : item.rewards) {
																			for (RuneData runeData : subItem.rune) {
																				int __ordinal = CommonUtils.unpackInt(reader);
																				runeData.type = __ordinal >= 0 && __ordinal < RuneSetType.valuesCached().length ? RuneSetType.valuesCached()[__ordinal] : RuneSetType.DEFAULT;
																			}
																		}
																	}
																	break;
																}
																case STOP:
																	return false;
															}
														}
														if (reader.available() != 0) {
															nextAction = shouldReadNext(16, reader);
															switch (nextAction) {
																case READ:
																{
																	for (ContestProgressRewardInfo item : rewardInfo) {
																		for (RewardDrop subItem : item.rewards) {
																			for (RuneData runeData : subItem.rune) {
																				int __ordinal = CommonUtils.unpackInt(reader);
																				runeData.slot = __ordinal >= 0 && __ordinal < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[__ordinal] : RuneEquipSlot.DEFAULT;
																			}
																		}
																	}
																	break;
																}
																case STOP:
																	return false;
															}
														}
														if (reader.available() != 0) {
															nextAction = shouldReadNext(16, reader);
															switch (nextAction) {
																case READ:
																{
																	for (ContestProgressRewardInfo item : rewardInfo) {
																		for (RewardDrop subItem : item.rewards) {
																			for (RuneData runeData : subItem.rune) {
																				int __ordinal = CommonUtils.unpackInt(reader);
																				runeData.rarity = __ordinal >= 0 && __ordinal < Rarity.valuesCached().length ? Rarity.valuesCached()[__ordinal] : Rarity.DEFAULT;
																			}
																		}
																	}
																	break;
																}
																case STOP:
																	return false;
															}
														}
														if (reader.available() != 0) {
															nextAction = shouldReadNext(16, reader);
															switch (nextAction) {
																case READ:
																{
																	for (ContestProgressRewardInfo item : rewardInfo) {
																		for (RewardDrop subItem : item.rewards) {
																			for (RuneData runeData : subItem.rune) {
																				int __ordinal = CommonUtils.unpackInt(reader);
																				runeData.heroRestriction = __ordinal >= 0 && __ordinal < UnitType.valuesCached().length ? UnitType.valuesCached()[__ordinal] : UnitType.DEFAULT;
																			}
																		}
																	}
																	break;
																}
																case STOP:
																	return false;
															}
														}
														if (reader.available() != 0) {
															nextAction = shouldReadNext(16, reader);
															switch (nextAction) {
																case READ:
																{
																	for (ContestProgressRewardInfo item : rewardInfo) {
																		for (RewardDrop subItem : item.rewards) {
																			for (RuneData runeData : subItem.rune) {
																				runeData.level = CommonUtils.unpackInt(reader);
																			}
																		}
																	}
																	break;
																}
																case STOP:
																	return false;
															}
														}
														if (reader.available() != 0) {
															nextAction = shouldReadNext(16, reader);
															switch (nextAction) {
																case READ:
																{
																	for (ContestProgressRewardInfo item : rewardInfo) {
																		for (RewardDrop subItem : item.rewards) {
																			for (RuneData runeData : subItem.rune) {
																				runeData.stars = CommonUtils.unpackInt(reader);
																			}
																		}
																	}
																	break;
																}
																case STOP:
																	return false;
															}
														}
														if (reader.available() != 0) {
															nextAction = shouldReadNext(16, reader);
															switch (nextAction) {
																case READ:
																{
																	// Bonus maps are rebuilt in stages: first each
																	// rune's map size, then all keys, then the value
																	// fields as columns, and last keys and values are
																	// paired by position. __sizes keeps the sizes in
																	// rune order, so entry i belongs to the i-th rune
																	// counted across all items and drops.
																	List<Integer> __sizes = new ArrayList<Integer>();
																	long __bonusTotal = 0;
																	for (ContestProgressRewardInfo item : rewardInfo) {
																		for (RewardDrop subItem : item.rewards) {
																			for (RuneData runeData : subItem.rune) {
																				// Each rune gets a fresh map even when its size is
																				// 0, which replaces any map it held before.
																				runeData.bonuses = new HashMap<String, RuneBonusData>(0);
																				int __bonusSize = CommonUtils.unpackSize(reader);
																				__bonusTotal += __bonusSize;
																				checkCount(__bonusSize, __bonusTotal, reader);
																				__sizes.add(__bonusSize);
																			}
																		}
																	}
																	// The keys follow the sizes directly with no 16
																	// marker between them, one list per rune in the same
																	// rune order.
																	List<List<String>> __data1 = new ArrayList<List<String>>();
																	int index = 0;
																	for (ContestProgressRewardInfo item : rewardInfo) {
																		for (RewardDrop subItem : item.rewards) {
																			for (RuneData runeData : subItem.rune) {
																				// map
																				__data1.add(new ArrayList<String>());
																				int sizeCount = __sizes.get(index);
																				for (int __i = 0; __i < sizeCount; __i++) {
																					String keyString = CommonUtils.unpackString(reader);
																					__data1.get(index).add(keyString);
																				}
																				index += 1;
																			}
																		}
																	}
																	List<List<RuneBonusData>> __data2 = new ArrayList<List<RuneBonusData>>();
																	// The value objects get their own nested block,
																	// matching the beginNested the writer emits after
																	// the keys.
																	reader.beginNested();
																	index = 0;
																	for (ContestProgressRewardInfo item : rewardInfo) {
																		for (RewardDrop subItem : item.rewards) {
																			for (RuneData runeData : subItem.rune) {
																				// object
																					__data2.add(new ArrayList<RuneBonusData>());
																				int sizeCount = __sizes.get(index);
																				for (int __i = 0; __i < sizeCount; __i++) {
																					RuneBonusData valueObject = new RuneBonusData();
																					__data2.get(index).add(valueObject);
																				}
																				index += 1;
																			}
																		}
																	}
																	if (reader.available() != 0) {
																		nextAction = shouldReadNext(16, reader);
																		switch (nextAction) {
																			case READ:
																			{
																				// index2 starts again at 0 in each value column,
																				// because every column walks the runes from the
																				// first one in the same order.
																				int index2 = 0;
																				for (ContestProgressRewardInfo item : rewardInfo) {
																					for (RewardDrop subItem : item.rewards) {
																						for (RuneData runeData : subItem.rune) {
																							for (RuneBonusData value : __data2.get(index2)) {
																								value.statType = CommonUtils.unpackString(reader);
																							}
																							index2 += 1;
																						}
																					}
																				}
																				break;
																			}
																			case STOP:
																				return false;
																		}
																	}
																	if (reader.available() != 0) {
																		nextAction = shouldReadNext(16, reader);
																		switch (nextAction) {
																			case READ:
																			{
																				int index2 = 0;
																				for (ContestProgressRewardInfo item : rewardInfo) {
																					for (RewardDrop subItem : item.rewards) {
																						for (RuneData runeData : subItem.rune) {
																							for (RuneBonusData value : __data2.get(index2)) {
																								int __ordinal = CommonUtils.unpackInt(reader);
																								value.bonusType = __ordinal >= 0 && __ordinal < RuneBonusType.valuesCached().length ? RuneBonusType.valuesCached()[__ordinal] : RuneBonusType.DEFAULT;
																							}
																							index2 += 1;
																						}
																					}
																				}
																				break;
																			}
																			case STOP:
																				return false;
																		}
																	}
																	if (reader.available() != 0) {
																		nextAction = shouldReadNext(16, reader);
																		switch (nextAction) {
																			case READ:
																			{
																				int index2 = 0;
																				for (ContestProgressRewardInfo item : rewardInfo) {
																					for (RewardDrop subItem : item.rewards) {
																						for (RuneData runeData : subItem.rune) {
																							for (RuneBonusData value : __data2.get(index2)) {
																								value.subLevel = CommonUtils.unpackInt(reader);
																							}
																							index2 += 1;
																						}
																					}
																				}
																				break;
																			}
																			case STOP:
																				return false;
																		}
																	}
																	reader.endNested();
																	// Pairing runs only after all value columns, so
																	// statType, bonusType and subLevel are already set
																	// when the values enter the maps. Key si of rune
																	// mapInd goes with value si. If a key repeats, put
																	// replaces the earlier value, and the map ends up
																	// smaller than its read size.
																	int mapInd = 0;
																	for (ContestProgressRewardInfo item : rewardInfo) {
																		for (RewardDrop subItem : item.rewards) {
																			for (RuneData runeData : subItem.rune) {
																				// map
																				List<String> keyList = __data1.get(mapInd);
																				List<RuneBonusData> valueList = __data2.get(mapInd);
																				int mapSizeCount = __sizes.get(mapInd);
																				for (int si = 0; si < mapSizeCount; si++) {
																					runeData.bonuses.put(keyList.get(si), valueList.get(si));
																				}
																				mapInd += 1;
																			}
																		}
																	}
																	break;
																}
																case STOP:
																	return false;
															}
														}
														if (reader.available() != 0) {
															nextAction = shouldReadNext(16, reader);
															switch (nextAction) {
																case READ:
																{
																	for (ContestProgressRewardInfo item : rewardInfo) {
																		for (RewardDrop subItem : item.rewards) {
																			for (RuneData runeData : subItem.rune) {
																				runeData.fusionPoints = CommonUtils.unpackInt(reader);
																			}
																		}
																	}
																	break;
																}
																case STOP:
																	return false;
															}
														}
														// Closes the rune block, so the next column belongs
														// to the drops again.
														reader.endNested();
													}
													break;
												}
												case STOP:
													return false;
											}
										}
										// tier is a drop field, so its column follows the closed
										// rune block and still walks drops in item order.
										if (reader.available() != 0) {
											nextAction = shouldReadNext(16, reader);
											switch (nextAction) {
												case READ:
												{
													for (ContestProgressRewardInfo item : rewardInfo) {
														for (RewardDrop subItem : item.rewards) {
															subItem.tier = CommonUtils.unpackInt(reader);
														}
													}
													break;
												}
												case STOP:
													return false;
											}
										}
										// Closes the drop block, and the final endNested below
										// closes the reward-info block.
										reader.endNested();
									}
									break;
								}
								case STOP:
									return false;
							}
						}
						reader.endNested();
					}
					break;
				}
				case STOP:
					return false;
			}
		}
	
		return true;
	}
	
	/**
	 * Reads the legacy layout, in which each object is written whole. With advance false, an int
	 * is read first and must equal 42 before progressGroupID follows. If it does not, that int is
	 * used up and nothing else is read. With advance true that check is skipped, because the
	 * caller has already consumed the marker. The list needs its own 42 marker, and without it
	 * rewardInfo stays as it was.
	 */
	public void innerReadV1(PacketReader reader, boolean advance) throws IOException {
		if (advance || reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
			this.progressGroupID = CommonUtils.unpackInt(reader);
	
			if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
				int count = CommonUtils.unpackInt(reader);
				// A negative count, or one larger than the bytes left, throws before anything is
				// allocated. For example, a count of 1000 with 200 bytes available fails.
				checkCount(count, count, reader);
				this.rewardInfo = new ArrayList<ContestProgressRewardInfo>(count);
				for (int i = 0; i < count; i++) {
					ContestProgressRewardInfo item = new ContestProgressRewardInfo();
					// Each item reads its own parts from the same stream in turn, so the items
					// must sit back to back in list order.
					item.innerReadV1(reader, false);
					this.rewardInfo.add(item);
				}
			}
		}
	}
	
	@Override
	public void writeData(PacketWriter writer) throws IOException {
		writer.write(16);
		CommonUtils.packInt(writer, this.progressGroupID);
		writer.write(16);
		
		writer.beginNested();
		CommonUtils.packInt(writer, this.rewardInfo.size());
		writer.write(16);
		for (ContestProgressRewardInfo b : this.rewardInfo) {
			CommonUtils.packInt(writer, b.progressIndex);
		}
		writer.write(16);
		for (ContestProgressRewardInfo b : this.rewardInfo) {
			CommonUtils.packInt(writer, b.requiredPoints);
		}
		writer.write(16);
		
		writer.beginNested();
		// All drop counts go out before the first drop column's 16 marker, because the reader
		// reads every count and only then checks for a marker.
		for (ContestProgressRewardInfo b : this.rewardInfo) {
			CommonUtils.packInt(writer, b.rewards.size());
		}
		writer.write(16);
		for (ContestProgressRewardInfo b : this.rewardInfo) {
			for (RewardDrop subB : b.rewards) {
				CommonUtils.packInt(writer, subB.itemType.ordinal());
			}
		}
		writer.write(16);
		for (ContestProgressRewardInfo b : this.rewardInfo) {
			for (RewardDrop subB : b.rewards) {
				CommonUtils.packInt(writer, subB.resourceType.ordinal());
			}
		}
		writer.write(16);
		for (ContestProgressRewardInfo b : this.rewardInfo) {
			for (RewardDrop subB : b.rewards) {
				CommonUtils.packInt(writer, subB.quantity);
			}
		}
		writer.write(16);
		for (ContestProgressRewardInfo b : this.rewardInfo) {
			for (RewardDrop subB : b.rewards) {
				CommonUtils.packBoolean(writer, subB.wasHeroDrop);
			}
		}
		writer.write(16);
		
		// Opens the rune block, whose per-drop rune counts come first in the same item-then-drop
		// order the reader uses.
		writer.beginNested();
		for (ContestProgressRewardInfo b : this.rewardInfo) {
			for (RewardDrop subB : b.rewards) {
				CommonUtils.packInt(writer, subB.rune.size());
			}
		}
		writer.write(16);
		for (ContestProgressRewardInfo b : this.rewardInfo) {
			for (RewardDrop subB : b.rewards) {
				for (RuneData runeData : subB.rune) {
					CommonUtils.packLong(writer, runeData.iD);
				}
			}
		}
		writer.write(16);
		for (ContestProgressRewardInfo b : this.rewardInfo) {
			for (RewardDrop subB : b.rewards) {
				for (RuneData runeData : subB.rune) {
					CommonUtils.packInt(writer, runeData.type.ordinal());
				}
			}
		}
		writer.write(16);
		for (ContestProgressRewardInfo b : this.rewardInfo) {
			for (RewardDrop subB : b.rewards) {
				for (RuneData runeData : subB.rune) {
					CommonUtils.packInt(writer, runeData.slot.ordinal());
				}
			}
		}
		writer.write(16);
		for (ContestProgressRewardInfo b : this.rewardInfo) {
			for (RewardDrop subB : b.rewards) {
				for (RuneData runeData : subB.rune) {
					CommonUtils.packInt(writer, runeData.rarity.ordinal());
				}
			}
		}
		writer.write(16);
		for (ContestProgressRewardInfo b : this.rewardInfo) {
			for (RewardDrop subB : b.rewards) {
				for (RuneData runeData : subB.rune) {
					CommonUtils.packInt(writer, runeData.heroRestriction.ordinal());
				}
			}
		}
		writer.write(16);
		for (ContestProgressRewardInfo b : this.rewardInfo) {
			for (RewardDrop subB : b.rewards) {
				for (RuneData runeData : subB.rune) {
					CommonUtils.packInt(writer, runeData.level);
				}
			}
		}
		writer.write(16);
		for (ContestProgressRewardInfo b : this.rewardInfo) {
			for (RewardDrop subB : b.rewards) {
				for (RuneData runeData : subB.rune) {
					CommonUtils.packInt(writer, runeData.stars);
				}
			}
		}
		writer.write(16);
		for (ContestProgressRewardInfo b : this.rewardInfo) {
			for (RewardDrop subB : b.rewards) {
				for (RuneData runeData : subB.rune) {
					CommonUtils.packInt(writer, runeData.bonuses.size());
				}
			}
		}
		// key order written for each bonus map, so values follow in the same order
		Map<Map<String, RuneBonusData>, List<String>> __data1 = new IdentityHashMap<Map<String, RuneBonusData>, List<String>>();
		for (ContestProgressRewardInfo b : this.rewardInfo) {
			for (RewardDrop subB : b.rewards) {
				for (RuneData runeData : subB.rune) {
					// Two runes that hold the same bonus map object share one entry in __data1.
					// Their key lists are then overwritten by the later rune. The same object
					// iterates its keys in the same order, so both runes get the same key list.
					__data1.put(runeData.bonuses, new ArrayList<String>());
					for (String subB3 : runeData.bonuses.keySet()) {
						CommonUtils.packString(writer, subB3);
						__data1.get(runeData.bonuses).add(subB3);
					}
				}
			}
		}
		// The value columns go in their own nested block, which the reader opens only after it has
		// read all the keys.
		writer.beginNested();
		for (ContestProgressRewardInfo b : this.rewardInfo) {
			for (RewardDrop subB : b.rewards) {
			}
		}
		writer.write(16);
		for (ContestProgressRewardInfo b : this.rewardInfo) {
			for (RewardDrop subB : b.rewards) {
				for (RuneData runeData : subB.rune) {
					// Walking the recorded key list instead of iterating keySet again puts each
					// value in the same position as its key, which the reader relies on when it
					// pairs them by index.
					for (String key : __data1.get(runeData.bonuses)) {
						CommonUtils.packString(writer, runeData.bonuses.get(key).statType);
					}
				}
			}
		}
		writer.write(16);
		for (ContestProgressRewardInfo b : this.rewardInfo) {
			for (RewardDrop subB : b.rewards) {
				for (RuneData runeData : subB.rune) {
					for (String key : __data1.get(runeData.bonuses)) {
						CommonUtils.packInt(writer, runeData.bonuses.get(key).bonusType.ordinal());
					}
				}
			}
		}
		writer.write(16);
		for (ContestProgressRewardInfo b : this.rewardInfo) {
			for (RewardDrop subB : b.rewards) {
				for (RuneData runeData : subB.rune) {
					for (String key : __data1.get(runeData.bonuses)) {
						CommonUtils.packInt(writer, runeData.bonuses.get(key).subLevel);
					}
				}
			}
		}
		// Ends the bonus-value block before fusionPoints, which is still a rune field.
		writer.endNested();
		writer.write(16);
		for (ContestProgressRewardInfo b : this.rewardInfo) {
			for (RewardDrop subB : b.rewards) {
				for (RuneData runeData : subB.rune) {
					CommonUtils.packInt(writer, runeData.fusionPoints);
				}
			}
		}
		// Ends the rune block, so the tier column below is written once per drop.
		writer.endNested();
		writer.write(16);
		for (ContestProgressRewardInfo b : this.rewardInfo) {
			for (RewardDrop subB : b.rewards) {
				CommonUtils.packInt(writer, subB.tier);
			}
		}
		// These two closes end the drop block and then the reward-info block, matching the last
		// two endNested calls in the reader.
		writer.endNested();
		writer.endNested();
	}
	
	@Override
	public void writeDataV1(PacketWriter writer) throws IOException {
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.progressGroupID);
	
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.rewardInfo.size());
		for (ContestProgressRewardInfo item : this.rewardInfo) {
			item.writeDataV1(writer);
		}
	}
	
	/**
	 * Rejects a negative count, or a running total larger than the bytes still available, so the
	 * total number of elements is capped by the remaining byte count. For example, a total of 50
	 * with 40 bytes left throws.
	 */
	private static void checkCount(int size, long total, PacketReader reader) throws IOException {
		if (size < 0 || total > reader.available()) {
			throw new IOException("Invalid element count " + size);
		}
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("ContestProgressRewards [");
		sb.append("progressGroupID=").append(this.progressGroupID);
		sb.append(", rewardInfo=").append(this.rewardInfo);
		sb.append("]");
		return sb.toString();
	}
}
