/*
 * Carries the results of a raid (chapter, level, per-outcome experience, gold, loot with runes and
 * loot-memory changes, bonus drops and a campaign type) and converts them to and from a byte
 * stream in two layouts. The reading constructor looks at the leading bytes and picks one of two
 * readers. The columnar reader innerRead hands the two list fields to innerReadFieldOutcomes and
 * innerReadFieldBonusItems. The older reader innerReadV1 expects a marker before each field.
 * writeData produces the columnar layout that innerRead consumes and writeDataV1 the older one, so
 * each writer and its reader must keep the same field order, markers and nesting. In the columnar
 * layout a list of objects is sent as all element sizes first, then one column per member across
 * every element, and boundedSize checks every list size decoded here against the bytes left before
 * a list is built.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RaidTicketResults extends GruntMessage
{
	/** Full name of the message this class represents. */
	private static final java.lang.String FULL_NAME = "RaidTicketResults1";

	/** Chapter this raid was for. */
	public java.lang.Integer chapter = 0;
	
	/** Level this raid was for. */
	public java.lang.Integer level = 0;
	
	/** The outcomes of this raid. */
	public List<RaidOutcome> outcomes = new ArrayList<RaidOutcome>(0);
	
	/** Bonus items awarded with these results. */
	public List<RewardDrop> bonusItems = new ArrayList<RewardDrop>(0);
	
	/** The type of campaign these results were for */
	public CampaignType campaignType = CampaignType.NORMAL;

	/**
	 * Builds an empty message with the default field values, for filling in and writing.
	 */
	public RaidTicketResults()
	{
		super(FULL_NAME);
	}

	/**
	 * reader is first passed to the superclass constructor; the layout is then chosen from the
	 * next byte, and any field not present in the stream keeps its default.
	 */
	public RaidTicketResults(PacketReader reader) throws IOException
	{
		super(FULL_NAME, reader);
		// With nothing left to read, the message is marked V1 and every field keeps its default.
		if (reader.available() == 0)
		{
			setVersion(ProtocolVersion.V1);
		}
		else
		{
			// '*' selects the older layout and '+' the columnar one; any other byte is rejected
			// with a RuntimeException that names the byte's int value.
			int byteVal1stRead = reader.read();
			if (byteVal1stRead == '*')
			{
				// Three zero bytes must follow the '*'. The && stops at the first nonzero byte,
				// and in that case neither the version nor any field is set.
				if (reader.read() == 0 && reader.read() == 0 && reader.read() == 0)
				{
					setVersion(ProtocolVersion.V1);
					// true makes innerReadV1 skip its own first marker check, because the leading
					// marker bytes were just consumed here.
					innerReadV1(reader, true);
				}
			}
			else if (byteVal1stRead == '+')
			{
				// The boolean from innerRead is not used, so a stream that stops early still
				// yields a message with the fields read so far and defaults for the rest; this
				// branch sets no version.
				innerRead(reader);
			} else throw new RuntimeException("Incompatable grunt version '" + byteVal1stRead + "'");		
		}
	}

	/**
	 * Reads the columnar layout: chapter, level, outcomes, bonus items and campaign type, in the
	 * order writeData writes them. A field is attempted only while bytes remain and
	 * shouldReadNext(16, reader) answers READ. STOP ends the whole read with false, and any other
	 * answer leaves that field at its current value and goes on to the next one. Returns true when
	 * the stream ends or the last field has been handled.
	 */
	protected boolean innerRead(PacketReader reader) throws IOException
	{
		if (reader.available() != 0)
		{
			// The 16 passed here is the same value writeData writes with writer.write(16) before
			// every field and column.
			switch (shouldReadNext(16, reader))
			{
				case READ:
				this.chapter = CommonUtils.unpackInt(reader);
				break;
				case STOP:
				return false;
			}
		}
		if (reader.available() != 0)
		{
			switch (shouldReadNext(16, reader))
			{
				case READ:
				this.level = CommonUtils.unpackInt(reader);
				break;
				case STOP:
				return false;
			}
		}
		// A false from either list reader means STOP was met somewhere inside, so the fields after
		// it, including campaignType, are left unread.
		if (!innerReadFieldOutcomes(reader)) return false;
		if (!innerReadFieldBonusItems(reader)) return false;
		if (reader.available() != 0)
		{
			switch (shouldReadNext(16, reader))
			{
				case READ:
				int camIndex = CommonUtils.unpackInt(reader);
				// Example: with three CampaignType constants, an index of 2 picks the third
				// constant, while 3 or -1 gives NORMAL.
				this.campaignType = camIndex >= 0 && camIndex < CampaignType.valuesCached().length ? CampaignType.valuesCached()[camIndex] : CampaignType.NORMAL;
				break;
				case STOP:
				return false;
			}
		}
		return true;
	}

	
	
	/**
	 * Decodes the outcomes list. After the element count come the expEarned column, the goldEarned
	 * column, the loot section and the memory-change section, each behind its own marker check.
	 * Elements are created up front with default members, so a skipped column leaves those
	 * defaults, and STOP returns false with the list only partly filled.
	 */
	protected boolean innerReadFieldOutcomes(PacketReader reader) throws IOException
	{
		if (reader.available() != 0)
		{
			switch (shouldReadNext(16, reader))
			{
				case READ: // Ok array header
					// This nested scope stays open until the end of this case, matching the scope
					// writeData opens around the whole outcomes list.
					reader.beginNested(); // Start array read
					// priorCount is 0 because this is the first size in the group. Example: with 5
					// bytes left, a count of 5 is accepted and 6 throws IOException.
					int len = boundedSize(reader, CommonUtils.unpackSize(reader), 0);
					this.outcomes = new ArrayList<RaidOutcome>(len);
					for (int arrIter = 0; arrIter < len; arrIter++)
					{
						RaidOutcome outcome = new RaidOutcome();
						this.outcomes.add (outcome);
					}
					if (reader.available() != 0)
					{
						switch (shouldReadNext(16, reader))
						{
							case READ: // Ok int array member
								// One int per outcome in list order, so the writer must have
								// written exactly outcomes.size() values in this column.
								for (RaidOutcome outcome : this.outcomes)
								{
									outcome.expEarned = CommonUtils.unpackInt(reader);
								}
								break;
							case STOP:
								return false;
						}
					}
					if (reader.available() != 0)
					{
						switch (shouldReadNext(16, reader))
						{
							case READ: // Ok int array member
								for (RaidOutcome outcome : this.outcomes)
								{
									outcome.goldEarned = CommonUtils.unpackInt(reader);
								}
								break;
							case STOP:
								return false;
						}
					}
					if (reader.available() != 0)
					{
						switch (shouldReadNext(16, reader))
						{
							case READ: // Ok array of objects
								reader.beginNested(); // Start array read
								// lootTotal sums the loot sizes already read, so each later size
								// is checked against the bytes left minus what earlier outcomes
								// have claimed. Example: 20 bytes available and sizes 8 then 15;
								// the second check is 15 > 20 - 8 = 12, so IOException.
								int lootTotal = 0;
								for (RaidOutcome outcome : this.outcomes)
								{
									// All loot counts, one per outcome, come before any drop
									// member; the drops are created with defaults here and filled
									// by the columns that follow.
									int rewardArrayLen = boundedSize(reader, CommonUtils.unpackSize(reader), lootTotal);
									lootTotal += rewardArrayLen;
									outcome.loot = new ArrayList<RewardDrop>(rewardArrayLen);
									for (int innerArrIter = 0; innerArrIter < rewardArrayLen; innerArrIter++)
									{
										RewardDrop currDrop = new RewardDrop();
										outcome.loot.add (currDrop);
									}
								}
								if (reader.available() != 0)
								{
									switch (shouldReadNext(16, reader))
									{
										case READ: // Ok int array member
											for (RaidOutcome outcome : this.outcomes)
											{
												// Drops are visited outcome by outcome, so this
												// column holds the first outcome's drops, then the
												// second's, the same flattened order writeData uses.
												for (RewardDrop currDrop : outcome.loot)
												{
													int itemTypeInt = CommonUtils.unpackInt(reader);
													// An ordinal out of range becomes ItemType.DEFAULT
													// instead of failing; every enum column in this
													// class follows the same rule with its own fallback.
													currDrop.itemType = itemTypeInt >= 0 && itemTypeInt < ItemType.valuesCached().length ? ItemType.valuesCached()[itemTypeInt] : ItemType.DEFAULT;
												}
											}
											break;
										case STOP:
											return false;
									}
								}
								if (reader.available() != 0)
								{
									switch (shouldReadNext(16, reader))
									{
										case READ: // Ok int array member
											for (RaidOutcome outcome : this.outcomes)
											{
												for (RewardDrop currDrop : outcome.loot)
												{
													int resourceTypeInt = CommonUtils.unpackInt(reader);
													currDrop.resourceType = resourceTypeInt >= 0 && resourceTypeInt < ResourceType.valuesCached().length ? ResourceType.valuesCached()[resourceTypeInt] : ResourceType.DEFAULT;
												}
											}
											break;
										case STOP:
											return false;
									}
								}
								if (reader.available() != 0)
								{
									switch (shouldReadNext(16, reader))
									{
										case READ: // Ok int array member
											for (RaidOutcome outcome : this.outcomes)
											{
												for (RewardDrop currDrop : outcome.loot)
												{
													currDrop.quantity = CommonUtils.unpackInt(reader);
												}
											}
											break;
										case STOP:
											return false;
									}
								}
								if (reader.available() != 0)
								{
									switch (shouldReadNext(16, reader))
									{
										case READ: // Ok boolean array member
											for (RaidOutcome outcome : this.outcomes)
											{
												for (RewardDrop currDrop : outcome.loot)
												{
													// Booleans are read with unpackBoolean, paired with
													// packBoolean in writeData.
													currDrop.wasHeroDrop = CommonUtils.unpackBoolean(reader);
												}
											}
											break;
										case STOP:
											return false;
									}
								}
								if (reader.available() != 0)
								{
									switch (shouldReadNext(16, reader))
									{
										case READ: // Ok array of objects
											// Rune lists form a nested scope inside the loot
											// scope; it is closed after the fusionPoints column
											// and before the tier column.
											reader.beginNested(); // Start array read
											int runeTotal = 0;
											for (RaidOutcome outcome : this.outcomes)
											{
												for (RewardDrop currDrop : outcome.loot)
												{
													// runeTotal does for rune counts what lootTotal does
													// for drops, and accumulates across all drops of all
													// outcomes.
													int runeArrayLen = boundedSize(reader, CommonUtils.unpackSize(reader), runeTotal);
													runeTotal += runeArrayLen;
													currDrop.rune = new ArrayList<RuneData>(runeArrayLen);
													for (int innerArrIter = 0; innerArrIter < runeArrayLen; innerArrIter++)
													{
														RuneData currRune = new RuneData();
														currDrop.rune.add (currRune);
													}
												}
											}
											if (reader.available() != 0)
											{
												switch (shouldReadNext(16, reader))
												{
													case READ: // Ok long array member
														for (RaidOutcome outcome : this.outcomes)
														{
															for (RewardDrop currDrop : outcome.loot)
															{
																for (RuneData currRune : currDrop.rune)
																{
																	// Runes are walked outcome, then drop, then rune,
																	// giving one long per rune in that flattened order.
																	currRune.iD = CommonUtils.unpackLong(reader);
																}
															}
														}
														break;
													case STOP:
														return false;
												}
											}
											if (reader.available() != 0)
											{
												switch (shouldReadNext(16, reader))
												{
													case READ: // Ok int array member
														for (RaidOutcome outcome : this.outcomes)
														{
															for (RewardDrop currDrop : outcome.loot)
															{
																for (RuneData currRune : currDrop.rune)
																{
																	int runeSetTypeInt = CommonUtils.unpackInt(reader);
																	currRune.type = runeSetTypeInt >= 0 && runeSetTypeInt < RuneSetType.valuesCached().length ? RuneSetType.valuesCached()[runeSetTypeInt] : RuneSetType.DEFAULT;
																}
															}
														}
														break;
													case STOP:
														return false;
												}
											}
											if (reader.available() != 0)
											{
												switch (shouldReadNext(16, reader))
												{
													case READ: // Ok int array member
														for (RaidOutcome outcome : this.outcomes)
														{
															for (RewardDrop currDrop : outcome.loot)
															{
																for (RuneData currRune : currDrop.rune)
																{
																	int runeSlotInt = CommonUtils.unpackInt(reader);
																	// Same range check as the other enum columns, with
																	// RuneEquipSlot.DEFAULT as the fallback.
																	currRune.slot = runeSlotInt >= 0 && runeSlotInt < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[runeSlotInt] : RuneEquipSlot.DEFAULT;
																}
															}
														}
														break;
													case STOP:
														return false;
												}
											}
											if (reader.available() != 0)
											{
												switch (shouldReadNext(16, reader))
												{
													case READ: // Ok int array member
														for (RaidOutcome outcome : this.outcomes)
														{
															for (RewardDrop currDrop : outcome.loot)
															{
																for (RuneData currRune : currDrop.rune)
																{
																	int rarityInt = CommonUtils.unpackInt(reader);
																	currRune.rarity = rarityInt >= 0 && rarityInt < Rarity.valuesCached().length ? Rarity.valuesCached()[rarityInt] : Rarity.DEFAULT;
																}
															}
														}
														break;
													case STOP:
														return false;
												}
											}
											if (reader.available() != 0)
											{
												switch (shouldReadNext(16, reader))
												{
													case READ: // Ok int array member
														for (RaidOutcome outcome : this.outcomes)
														{
															for (RewardDrop currDrop : outcome.loot)
															{
																for (RuneData currRune : currDrop.rune)
																{
																	int baseUnitInt = CommonUtils.unpackInt(reader);
																	currRune.heroRestriction = baseUnitInt >= 0 && baseUnitInt < UnitType.valuesCached().length ? UnitType.valuesCached()[baseUnitInt] : UnitType.DEFAULT;
																}
															}
														}
														break;
													case STOP:
														return false;
												}
											}
											if (reader.available() != 0)
											{
												switch (shouldReadNext(16, reader))
												{
													case READ: // Ok int array member
														for (RaidOutcome outcome : this.outcomes)
														{
															for (RewardDrop currDrop : outcome.loot)
															{
																for (RuneData currRune : currDrop.rune)
																{
																	currRune.level = CommonUtils.unpackInt(reader);
																}
															}
														}
														break;
													case STOP:
														return false;
												}
											}
											if (reader.available() != 0)
											{
												switch (shouldReadNext(16, reader))
												{
													case READ: // Ok int array member
														for (RaidOutcome outcome : this.outcomes)
														{
															for (RewardDrop currDrop : outcome.loot)
															{
																for (RuneData currRune : currDrop.rune)
																{
																	currRune.stars = CommonUtils.unpackInt(reader);
																}
															}
														}
														break;
													case STOP:
														return false;
												}
											}
											if (reader.available() != 0)
											{
												switch (shouldReadNext(16, reader))
												{
													case READ: // Ok array of objects
														// Each rune's bonuses map is sent in three parts:
														// one count per rune, then every key as a string,
														// then a nested scope holding the value columns. The
														// counts, keys and values are held in lists indexed
														// by the rune's position in the walk and are joined
														// into the maps only at the end.
														List<Integer> bonusCounts = new ArrayList<Integer>();
														int bonusTotal = 0;
														for (RaidOutcome outcome : this.outcomes)
														{
															for (RewardDrop currDrop : outcome.loot)
															{
																for (RuneData currRune : currDrop.rune)
																{
																	// Each rune gets a fresh empty map here, so any
																	// earlier bonuses are dropped even if later parts of
																	// this section are skipped.
																	currRune.bonuses = new HashMap<String,RuneBonusData>(0);
																	int currInternalArrSize = boundedSize(reader, CommonUtils.unpackSize(reader), bonusTotal);
																	bonusTotal += currInternalArrSize;
																	// bonusCounts gets one entry per rune in walk order;
																	// every later loop indexes it with a running
																	// counter, so all these loops must walk outcomes,
																	// drops and runes identically.
																	bonusCounts.add (currInternalArrSize);
																}
															}
														}
														List<List<String>> stringKeyArrays = new ArrayList<List<String>>();
														int currStrArrIndx = 0;
														for (RaidOutcome outcome : this.outcomes)
														{
															for (RewardDrop currDrop : outcome.loot)
															{
																for (RuneData currRune : currDrop.rune)
																{
																	// The keys have no marker check of their own; they
																	// follow the counts directly, as writeData packs
																	// them straight after the counts column.
																	stringKeyArrays.add (new ArrayList<String>());
																	int currInternalArrSize = bonusCounts.get(currStrArrIndx);
																	for (int currArrIndx = 0; currArrIndx < currInternalArrSize; currArrIndx++ )
																	{
																		String strToAdd = CommonUtils.unpackString(reader);
																		stringKeyArrays.get(currStrArrIndx).add (strToAdd);
																	}
																	currStrArrIndx++;
																}
															}
														}
														List<List<RuneBonusData>> objCollCollection = new ArrayList<List<RuneBonusData>>();
														// The value objects are read inside their own nested
														// scope, which writeData opens after writing the
														// keys.
														reader.beginNested(); // Start array read
														int currObjArrIndx = 0;
														for (RaidOutcome outcome : this.outcomes)
														{
															for (RewardDrop currDrop : outcome.loot)
															{
																for (RuneData currRune : currDrop.rune)
																{
																	objCollCollection.add (new ArrayList<RuneBonusData>());
																	int currInternalArrSize = bonusCounts.get(currObjArrIndx);
																	for (int currArrIndx = 0; currArrIndx < currInternalArrSize; currArrIndx++ )
																	{
																		RuneBonusData objToAdd = new RuneBonusData();
																		objCollCollection.get(currObjArrIndx).add (objToAdd);
																	}
																	currObjArrIndx++;
																}
															}
														}
														if (reader.available() != 0)
														{
															switch (shouldReadNext(16, reader))
															{
																case READ: // Ok string array member
																	// The running index is reset before each value
																	// column so it lines up with the first rune again.
																	currObjArrIndx = 0;
																	for (RaidOutcome outcome : this.outcomes)
																	{
																		for (RewardDrop currDrop : outcome.loot)
																		{
																			for (RuneData currRune : currDrop.rune)
																			{
																				for (RuneBonusData currX1 : objCollCollection.get(currObjArrIndx))
																				{
																					currX1.statType = CommonUtils.unpackString(reader);
																				}
																				currObjArrIndx++;
																			}
																		}
																	}
																	break;
																case STOP:
																	return false;
															}
														}
														if (reader.available() != 0)
														{
															switch (shouldReadNext(16, reader))
															{
																case READ: // Ok int array member
																	currObjArrIndx = 0;
																	for (RaidOutcome outcome : this.outcomes)
																	{
																		for (RewardDrop currDrop : outcome.loot)
																		{
																			for (RuneData currRune : currDrop.rune)
																			{
																				for (RuneBonusData currX1 : objCollCollection.get(currObjArrIndx))
																				{
																					int bonusTypeInt = CommonUtils.unpackInt(reader);
																					currX1.bonusType = bonusTypeInt >= 0 && bonusTypeInt < RuneBonusType.valuesCached().length ? RuneBonusType.valuesCached()[bonusTypeInt] : RuneBonusType.DEFAULT;
																				}
																				currObjArrIndx++;
																			}
																		}
																	}
																	break;
																case STOP:
																	return false;
															}
														}
														if (reader.available() != 0)
														{
															switch (shouldReadNext(16, reader))
															{
																case READ: // Ok int array member
																	currObjArrIndx = 0;
																	for (RaidOutcome outcome : this.outcomes)
																	{
																		for (RewardDrop currDrop : outcome.loot)
																		{
																			for (RuneData currRune : currDrop.rune)
																			{
																				for (RuneBonusData currX1 : objCollCollection.get(currObjArrIndx))
																				{
																					currX1.subLevel = CommonUtils.unpackInt(reader);
																				}
																				currObjArrIndx++;
																			}
																		}
																	}
																	break;
																case STOP:
																	return false;
															}
														}
														// The value scope is closed before keys and values
														// are joined, still inside the rune scope.
														reader.endNested(); // End array read
														currObjArrIndx = 0;
														for (RaidOutcome outcome : this.outcomes)
														{
															for (RewardDrop currDrop : outcome.loot)
															{
																for (RuneData currRune : currDrop.rune)
																{
																	List<String> currKeyArr = stringKeyArrays.get(currObjArrIndx);
																	List<RuneBonusData> currValueArr = objCollCollection.get(currObjArrIndx);
																	int currInternalArrSize = bonusCounts.get(currObjArrIndx);
																	for (int currArrIndx = 0; currArrIndx < currInternalArrSize; currArrIndx++ )
																	{
																		// Keys and values are paired by position. Example: a
																		// count of 2 with keys "a" and "b" maps "a" to the
																		// first value object and "b" to the second. A
																		// repeated key keeps the later value, leaving fewer
																		// entries than the count.
																		currRune.bonuses.put (currKeyArr.get(currArrIndx), currValueArr.get(currArrIndx));
																	}
																	currObjArrIndx++;
																}
															}
														}
														break;
													case STOP:
														return false;
												}
											}
											if (reader.available() != 0)
											{
												switch (shouldReadNext(16, reader))
												{
													case READ: // Ok int array member
														for (RaidOutcome outcome : this.outcomes)
														{
															for (RewardDrop currDrop : outcome.loot)
															{
																for (RuneData currRune : currDrop.rune)
																{
																	// fusionPoints follows the whole bonuses section and
																	// is still read inside the rune scope.
																	currRune.fusionPoints = CommonUtils.unpackInt(reader);
																}
															}
														}
														break;
													case STOP:
														return false;
												}
											}
											// Closes the rune scope opened before the rune counts.
											reader.endNested(); // End array read
											break;
										case STOP:
											return false;
									}
								}
								if (reader.available() != 0)
								{
									switch (shouldReadNext(16, reader))
									{
										case READ: // Ok int array member
											for (RaidOutcome outcome : this.outcomes)
											{
												for (RewardDrop currDrop : outcome.loot)
												{
													// tier is the last drop column; it sits inside the
													// loot scope but outside the rune scope.
													currDrop.tier = CommonUtils.unpackInt(reader);
												}
											}
											break;
										case STOP:
											return false;
									}
								}
								// Closes the loot scope opened before the loot counts.
								reader.endNested(); // End array read
								break;
							case STOP:
								return false;
						}
					}
					if (reader.available() != 0)
					{
						switch (shouldReadNext(16, reader))
						{
							case READ: // Ok array of objects
								reader.beginNested(); // Start array read
								// changeTotal bounds the memory-change counts the same way
								// lootTotal bounds the loot counts.
								int changeTotal = 0;
								for (RaidOutcome outcome : this.outcomes)
								{
									int userMemoryChangeArrayLen = boundedSize(reader, CommonUtils.unpackSize(reader), changeTotal);
									changeTotal += userMemoryChangeArrayLen;
									outcome.memoryChanges = new ArrayList<UserLootMemoryChange>(userMemoryChangeArrayLen);
									for (int innerArrIter = 0; innerArrIter < userMemoryChangeArrayLen; innerArrIter++)
									{
										UserLootMemoryChange currChange = new UserLootMemoryChange();
										outcome.memoryChanges.add (currChange);
									}
								}
								if (reader.available() != 0)
								{
									switch (shouldReadNext(16, reader))
									{
										case READ: // Ok int array member
											for (RaidOutcome outcome : this.outcomes)
											{
												for (UserLootMemoryChange currChange : outcome.memoryChanges)
												{
													int itemTypeInt = CommonUtils.unpackInt(reader);
													currChange.itemType = itemTypeInt >= 0 && itemTypeInt < ItemType.valuesCached().length ? ItemType.valuesCached()[itemTypeInt] : ItemType.DEFAULT;
												}
											}
											break;
										case STOP:
											return false;
									}
								}
								if (reader.available() != 0)
								{
									switch (shouldReadNext(16, reader))
									{
										case READ: // Ok float array member
											for (RaidOutcome outcome : this.outcomes)
											{
												for (UserLootMemoryChange currChange : outcome.memoryChanges)
												{
													// Both memory values are float columns, written by
													// packFloat and read here with unpackFloat.
													currChange.startingMemory = CommonUtils.unpackFloat(reader);
												}
											}
											break;
										case STOP:
											return false;
									}
								}
								if (reader.available() != 0)
								{
									switch (shouldReadNext(16, reader))
									{
										case READ: // Ok float array member
											for (RaidOutcome outcome : this.outcomes)
											{
												for (UserLootMemoryChange currChange : outcome.memoryChanges)
												{
													currChange.endingMemory = CommonUtils.unpackFloat(reader);
												}
											}
											break;
										case STOP:
											return false;
									}
								}
								// Closes the memory-change scope; the outcomes scope is still
								// open.
								reader.endNested(); // End array read
								break;
							case STOP:
								return false;
						}
					}
					// Closes the scope opened before the outcome count.
					reader.endNested(); // End array read
					break;
				case STOP:
					return false;
			}
		}
		// Reached when bytes ran out or every column was handled; only a STOP answer gives false.
		return true;
	}
	
	
	
	/**
	 * Decodes bonusItems with the same columns as one outcome's loot: item type, resource type,
	 * quantity, hero-drop flag, the rune section and tier. There is a single count for the whole
	 * list and no outcome level, so each column walks only bonusItems and their runes, and STOP
	 * returns false with the list partly filled.
	 */
	protected boolean innerReadFieldBonusItems(PacketReader reader) throws IOException
	{
		if (reader.available() != 0)
		{
			switch (shouldReadNext(16, reader))
			{
				case READ: // Ok array of objects
					reader.beginNested(); // Start array read
					// The first size in this group, so priorCount is 0.
					int bonusItemsLen = boundedSize(reader, CommonUtils.unpackSize(reader), 0);
					this.bonusItems = new ArrayList<RewardDrop>(bonusItemsLen);
					for (int arrIter = 0; arrIter < bonusItemsLen; arrIter++)
					{
						RewardDrop currDrop = new RewardDrop();
						this.bonusItems.add (currDrop);
					}
					if (reader.available() != 0)
					{
						switch (shouldReadNext(16, reader))
						{
							case READ: // Ok int array member
								for (RewardDrop bonusItem : this.bonusItems)
								{
									int itemTypeInt = CommonUtils.unpackInt(reader);
									bonusItem.itemType = itemTypeInt >= 0 && itemTypeInt < ItemType.valuesCached().length ? ItemType.valuesCached()[itemTypeInt] : ItemType.DEFAULT;
								}
								break;
							case STOP:
								return false;
						}
					}
					if (reader.available() != 0)
					{
						switch (shouldReadNext(16, reader))
						{
							case READ: // Ok int array member
								for (RewardDrop bonusItem : this.bonusItems)
								{
									int resourceTypeInt = CommonUtils.unpackInt(reader);
									bonusItem.resourceType = resourceTypeInt >= 0 && resourceTypeInt < ResourceType.valuesCached().length ? ResourceType.valuesCached()[resourceTypeInt] : ResourceType.DEFAULT;
								}
								break;
							case STOP:
								return false;
						}
					}
					if (reader.available() != 0)
					{
						switch (shouldReadNext(16, reader))
						{
							case READ: // Ok int array member
								for (RewardDrop bonusItem : this.bonusItems)
								{
									bonusItem.quantity = CommonUtils.unpackInt(reader);
								}
								break;
							case STOP:
								return false;
						}
					}
					if (reader.available() != 0)
					{
						switch (shouldReadNext(16, reader))
						{
							case READ: // Ok boolean array member
								for (RewardDrop bonusItem : this.bonusItems)
								{
									bonusItem.wasHeroDrop = CommonUtils.unpackBoolean(reader);
								}
								break;
							case STOP:
								return false;
						}
					}
					if (reader.available() != 0)
					{
						switch (shouldReadNext(16, reader))
						{
							case READ: // Ok array of objects
								reader.beginNested(); // Start array read
								int runeTotal = 0;
								for (RewardDrop bonusItem : this.bonusItems)
								{
									// runeTotal sums rune counts across all bonus items to bound
									// each later count.
									int runeArrayLen = boundedSize(reader, CommonUtils.unpackSize(reader), runeTotal);
									runeTotal += runeArrayLen;
									bonusItem.rune = new ArrayList<RuneData>(runeArrayLen);
									for (int innerArrIter = 0; innerArrIter < runeArrayLen; innerArrIter++)
									{
										RuneData currRune = new RuneData();
										bonusItem.rune.add (currRune);
									}
								}
								if (reader.available() != 0)
								{
									switch (shouldReadNext(16, reader))
									{
										case READ: // Ok long array member
											for (RewardDrop bonusItem : this.bonusItems)
											{
												for (RuneData currRune : bonusItem.rune)
												{
													currRune.iD = CommonUtils.unpackLong(reader);
												}
											}
											break;
										case STOP:
											return false;
									}
								}
								if (reader.available() != 0)
								{
									switch (shouldReadNext(16, reader))
									{
										case READ: // Ok int array member
											for (RewardDrop bonusItem : this.bonusItems)
											{
												for (RuneData currRune : bonusItem.rune)
												{
													int runeSetTypeInt = CommonUtils.unpackInt(reader);
													currRune.type = runeSetTypeInt >= 0 && runeSetTypeInt < RuneSetType.valuesCached().length ? RuneSetType.valuesCached()[runeSetTypeInt] : RuneSetType.DEFAULT;
												}
											}
											break;
										case STOP:
											return false;
									}
								}
								if (reader.available() != 0)
								{
									switch (shouldReadNext(16, reader))
									{
										case READ: // Ok int array member
											for (RewardDrop bonusItem : this.bonusItems)
											{
												for (RuneData currRune : bonusItem.rune)
												{
													int runeSlotInt = CommonUtils.unpackInt(reader);
													currRune.slot = runeSlotInt >= 0 && runeSlotInt < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[runeSlotInt] : RuneEquipSlot.DEFAULT;
												}
											}
											break;
										case STOP:
											return false;
									}
								}
								if (reader.available() != 0)
								{
									switch (shouldReadNext(16, reader))
									{
										case READ: // Ok int array member
											for (RewardDrop bonusItem : this.bonusItems)
											{
												for (RuneData currRune : bonusItem.rune)
												{
													int rarityInt = CommonUtils.unpackInt(reader);
													currRune.rarity = rarityInt >= 0 && rarityInt < Rarity.valuesCached().length ? Rarity.valuesCached()[rarityInt] : Rarity.DEFAULT;
												}
											}
											break;
										case STOP:
											return false;
									}
								}
								if (reader.available() != 0)
								{
									switch (shouldReadNext(16, reader))
									{
										case READ: // Ok int array member
											for (RewardDrop bonusItem : this.bonusItems)
											{
												for (RuneData currRune : bonusItem.rune)
												{
													int baseUnitInt = CommonUtils.unpackInt(reader);
													currRune.heroRestriction = baseUnitInt >= 0 && baseUnitInt < UnitType.valuesCached().length ? UnitType.valuesCached()[baseUnitInt] : UnitType.DEFAULT;
												}
											}
											break;
										case STOP:
											return false;
									}
								}
								if (reader.available() != 0)
								{
									switch (shouldReadNext(16, reader))
									{
										case READ: // Ok int array member
											for (RewardDrop bonusItem : this.bonusItems)
											{
												for (RuneData currRune : bonusItem.rune)
												{
													currRune.level = CommonUtils.unpackInt(reader);
												}
											}
											break;
										case STOP:
											return false;
									}
								}
								if (reader.available() != 0)
								{
									switch (shouldReadNext(16, reader))
									{
										case READ: // Ok int array member
											for (RewardDrop bonusItem : this.bonusItems)
											{
												for (RuneData currRune : bonusItem.rune)
												{
													currRune.stars = CommonUtils.unpackInt(reader);
												}
											}
											break;
										case STOP:
											return false;
									}
								}
								if (reader.available() != 0)
								{
									switch (shouldReadNext(16, reader))
									{
										case READ: // Ok array of objects
											// Same three-part map section as for loot runes:
											// counts, keys, then value columns in a nested scope,
											// joined by position at the end.
											List<Integer> bonusCounts = new ArrayList<Integer>();
											int bonusTotal = 0;
											for (RewardDrop bonusItem : this.bonusItems)
											{
												for (RuneData currRune : bonusItem.rune)
												{
													currRune.bonuses = new HashMap<String,RuneBonusData>(0);
													// A fresh empty map replaces each rune's bonuses
													// before its count is read.
													int currInternalArrSize = boundedSize(reader, CommonUtils.unpackSize(reader), bonusTotal);
													bonusTotal += currInternalArrSize;
													bonusCounts.add (currInternalArrSize);
												}
											}
											List<List<String>> stringKeyArrays = new ArrayList<List<String>>();
											int currStrArrIndx = 0;
											for (RewardDrop bonusItem : this.bonusItems)
											{
												for (RuneData currRune : bonusItem.rune)
												{
													stringKeyArrays.add (new ArrayList<String>());
													int currInternalArrSize = bonusCounts.get(currStrArrIndx);
													for (int currArrIndx = 0; currArrIndx < currInternalArrSize; currArrIndx++ )
													{
														String strToAdd = CommonUtils.unpackString(reader);
														stringKeyArrays.get(currStrArrIndx).add (strToAdd);
													}
													currStrArrIndx++;
												}
											}
											List<List<RuneBonusData>> objCollCollection = new ArrayList<List<RuneBonusData>>();
											// Opened after the keys have been read, as in the loot
											// section.
											reader.beginNested(); // Start array read
											int currObjArrIndx = 0;
											for (RewardDrop bonusItem : this.bonusItems)
											{
												for (RuneData currRune : bonusItem.rune)
												{
													objCollCollection.add (new ArrayList<RuneBonusData>());
													int currInternalArrSize = bonusCounts.get(currObjArrIndx);
													for (int currArrIndx = 0; currArrIndx < currInternalArrSize; currArrIndx++ )
													{
														RuneBonusData objToAdd = new RuneBonusData();
														objCollCollection.get(currObjArrIndx).add (objToAdd);
													}
													currObjArrIndx++;
												}
											}
											if (reader.available() != 0)
											{
												switch (shouldReadNext(16, reader))
												{
													case READ: // Ok string array member
														currObjArrIndx = 0;
														for (RewardDrop bonusItem : this.bonusItems)
														{
															for (RuneData currRune : bonusItem.rune)
															{
																for (RuneBonusData currX1 : objCollCollection.get(currObjArrIndx))
																{
																	currX1.statType = CommonUtils.unpackString(reader);
																}
																currObjArrIndx++;
															}
														}
														break;
													case STOP:
														return false;
												}
											}
											if (reader.available() != 0)
											{
												switch (shouldReadNext(16, reader))
												{
													case READ: // Ok int array member
														currObjArrIndx = 0;
														for (RewardDrop bonusItem : this.bonusItems)
														{
															for (RuneData currRune : bonusItem.rune)
															{
																for (RuneBonusData currX1 : objCollCollection.get(currObjArrIndx))
																{
																	int bonusTypeInt = CommonUtils.unpackInt(reader);
																	currX1.bonusType = bonusTypeInt >= 0 && bonusTypeInt < RuneBonusType.valuesCached().length ? RuneBonusType.valuesCached()[bonusTypeInt] : RuneBonusType.DEFAULT;
																}
																currObjArrIndx++;
															}
														}
														break;
													case STOP:
														return false;
												}
											}
											if (reader.available() != 0)
											{
												switch (shouldReadNext(16, reader))
												{
													case READ: // Ok int array member
														currObjArrIndx = 0;
														for (RewardDrop bonusItem : this.bonusItems)
														{
															for (RuneData currRune : bonusItem.rune)
															{
																for (RuneBonusData currX1 : objCollCollection.get(currObjArrIndx))
																{
																	currX1.subLevel = CommonUtils.unpackInt(reader);
																}
																currObjArrIndx++;
															}
														}
														break;
													case STOP:
														return false;
												}
											}
											// Closes the value scope before the keys and values
											// are paired.
											reader.endNested(); // End array read
											currObjArrIndx = 0;
											for (RewardDrop bonusItem : this.bonusItems)
											{
												for (RuneData currRune : bonusItem.rune)
												{
													List<String> currKeyArr = stringKeyArrays.get(currObjArrIndx);
													List<RuneBonusData> currValueArr = objCollCollection.get(currObjArrIndx);
													int currInternalArrSize = bonusCounts.get(currObjArrIndx);
													for (int currArrIndx = 0; currArrIndx < currInternalArrSize; currArrIndx++ )
													{
														// A repeated key keeps the later value, so the map
														// may hold fewer entries than the count.
														currRune.bonuses.put (currKeyArr.get(currArrIndx), currValueArr.get(currArrIndx));
													}
													currObjArrIndx++;
												}
											}
											break;
										case STOP:
											return false;
									}
								}
								if (reader.available() != 0)
								{
									switch (shouldReadNext(16, reader))
									{
										case READ: // Ok int array member
											for (RewardDrop bonusItem : this.bonusItems)
											{
												for (RuneData currRune : bonusItem.rune)
												{
													currRune.fusionPoints = CommonUtils.unpackInt(reader);
												}
											}
											break;
										case STOP:
											return false;
									}
								}
								// Closes the rune scope; tier follows outside it.
								reader.endNested(); // End array read
								break;
							case STOP:
								return false;
						}
					}
					if (reader.available() != 0)
					{
						switch (shouldReadNext(16, reader))
						{
							case READ: // Ok int array member
								for (RewardDrop bonusItem : this.bonusItems)
								{
									bonusItem.tier = CommonUtils.unpackInt(reader);
								}
								break;
							case STOP:
								return false;
						}
					}
					// Closes the scope opened before the bonus item count.
					reader.endNested(); // End array read
					break;
				case STOP:
					return false;
			}
		}
		return true;
	}
	/**
	 * Reads the older layout, where each field follows a packed int that must equal '*' and list
	 * elements are read one at a time by RaidOutcome.innerReadV1 and RewardDrop.innerReadV1. The
	 * fields are nested conditions, so the first missing or wrong marker ends the read and the
	 * later fields keep their values. A marker check consumes the int it reads even when it does
	 * not match.
	 */
	public void innerReadV1(PacketReader reader, boolean ommitTypeChecks) throws IOException 
	{
		// && binds tighter than ||, so with ommitTypeChecks false the first field needs both
		// remaining bytes and a packed '*'.
		if (ommitTypeChecks || reader.available() != 0 && CommonUtils.unpackInt(reader) == '*')
		{
			this.chapter = CommonUtils.unpackInt(reader);
			if (reader.available() != 0 && CommonUtils.unpackInt(reader) == '*')
			{
				this.level = CommonUtils.unpackInt(reader);
				if (reader.available() != 0 && CommonUtils.unpackInt(reader) == '*')
				{
					// The count is read with unpackInt, not unpackSize, to match writeDataV1's
					// packInt of the size, and is still bounded by boundedSize.
					int len = boundedSize(reader, CommonUtils.unpackInt(reader), 0);
					this.outcomes = new ArrayList<RaidOutcome>(len);
					for (int arrIter = 0; arrIter < len; arrIter++)
					{
						RaidOutcome outcome = new RaidOutcome();
						// false makes each outcome check its own leading marker; every outcome is
						// read in full before the next one starts.
						outcome.innerReadV1(reader, false);
						this.outcomes.add (outcome);
					}
					if (reader.available() != 0 && CommonUtils.unpackInt(reader) == '*')
					{
						int bonusItemsLen = boundedSize(reader, CommonUtils.unpackInt(reader), 0);
						this.bonusItems = new ArrayList<RewardDrop>(bonusItemsLen);
						for (int arrIter = 0; arrIter < bonusItemsLen; arrIter++)
						{
							RewardDrop currDrop = new RewardDrop();
							currDrop.innerReadV1(reader, false);
							this.bonusItems.add (currDrop);
						}
						if (reader.available() != 0 && CommonUtils.unpackInt(reader) == '*')
						{
							int camIndex = CommonUtils.unpackInt(reader);
							// Same fallback as the columnar reader: an index out of range gives
							// NORMAL.
							this.campaignType = camIndex >= 0 && camIndex < CampaignType.valuesCached().length ? CampaignType.valuesCached()[camIndex] : CampaignType.NORMAL;
						}
					}
				}
			}
		}
	}

	/**
	 * Writes the columnar layout that innerRead reads. The value 16 goes before every field and
	 * column, and each list of objects sits in a beginNested/endNested scope opened and closed
	 * where the reader opens and closes its scopes. Enums go out as ordinals. Reordering any
	 * column here needs the same change in the matching reader method.
	 */
	@Override
	public void writeData(PacketWriter writer) throws IOException
	{
		writer.write(16);
		CommonUtils.packInt(writer, this.chapter);
		writer.write(16);
		CommonUtils.packInt(writer, this.level);
		writer.write(16);
		// The outcome count is written after beginNested, as the reader opens the scope before
		// reading the count.
		writer.beginNested(); // Start array write
		CommonUtils.packInt(writer, this.outcomes.size());
		writer.write(16);
		for (RaidOutcome outcome : this.outcomes)
		{
			CommonUtils.packInt(writer, outcome.expEarned);
		}
		writer.write(16);
		for (RaidOutcome outcome : this.outcomes)
		{
			CommonUtils.packInt(writer, outcome.goldEarned);
		}
		writer.write(16);
		writer.beginNested(); // Start array write
		// One loot count per outcome, all written before any drop column.
		for (RaidOutcome outcome : this.outcomes)
		{
			CommonUtils.packInt(writer, outcome.loot.size());
		}
		writer.write(16);
		for (RaidOutcome outcome : this.outcomes)
		{
			for (RewardDrop currDrop : outcome.loot)
			{
				// Drops are flattened outcome by outcome, the order in which the reader fills
				// them.
				CommonUtils.packInt(writer, currDrop.itemType.ordinal());
			}
		}
		writer.write(16);
		for (RaidOutcome outcome : this.outcomes)
		{
			for (RewardDrop currDrop : outcome.loot)
			{
				CommonUtils.packInt(writer, currDrop.resourceType.ordinal());
			}
		}
		writer.write(16);
		for (RaidOutcome outcome : this.outcomes)
		{
			for (RewardDrop currDrop : outcome.loot)
			{
				CommonUtils.packInt(writer, currDrop.quantity);
			}
		}
		writer.write(16);
		for (RaidOutcome outcome : this.outcomes)
		{
			for (RewardDrop currDrop : outcome.loot)
			{
				CommonUtils.packBoolean(writer, currDrop.wasHeroDrop);
			}
		}
		writer.write(16);
		// The rune scope is nested inside the loot scope and closed after the fusionPoints column.
		writer.beginNested(); // Start array write
		for (RaidOutcome outcome : this.outcomes)
		{
			for (RewardDrop currDrop : outcome.loot)
			{
				CommonUtils.packInt(writer, currDrop.rune.size());
			}
		}
		writer.write(16);
		for (RaidOutcome outcome : this.outcomes)
		{
			for (RewardDrop currDrop : outcome.loot)
			{
				for (RuneData currRune : currDrop.rune)
				{
					CommonUtils.packLong(writer, currRune.iD);
				}
			}
		}
		writer.write(16);
		for (RaidOutcome outcome : this.outcomes)
		{
			for (RewardDrop currDrop : outcome.loot)
			{
				for (RuneData currRune : currDrop.rune)
				{
					CommonUtils.packInt(writer, currRune.type.ordinal());
				}
			}
		}
		writer.write(16);
		for (RaidOutcome outcome : this.outcomes)
		{
			for (RewardDrop currDrop : outcome.loot)
			{
				for (RuneData currRune : currDrop.rune)
				{
					CommonUtils.packInt(writer, currRune.slot.ordinal());
				}
			}
		}
		writer.write(16);
		for (RaidOutcome outcome : this.outcomes)
		{
			for (RewardDrop currDrop : outcome.loot)
			{
				for (RuneData currRune : currDrop.rune)
				{
					CommonUtils.packInt(writer, currRune.rarity.ordinal());
				}
			}
		}
		writer.write(16);
		for (RaidOutcome outcome : this.outcomes)
		{
			for (RewardDrop currDrop : outcome.loot)
			{
				for (RuneData currRune : currDrop.rune)
				{
					CommonUtils.packInt(writer, currRune.heroRestriction.ordinal());
				}
			}
		}
		writer.write(16);
		for (RaidOutcome outcome : this.outcomes)
		{
			for (RewardDrop currDrop : outcome.loot)
			{
				for (RuneData currRune : currDrop.rune)
				{
					CommonUtils.packInt(writer, currRune.level);
				}
			}
		}
		writer.write(16);
		for (RaidOutcome outcome : this.outcomes)
		{
			for (RewardDrop currDrop : outcome.loot)
			{
				for (RuneData currRune : currDrop.rune)
				{
					CommonUtils.packInt(writer, currRune.stars);
				}
			}
		}
		writer.write(16);
		for (RaidOutcome outcome : this.outcomes)
		{
			for (RewardDrop currDrop : outcome.loot)
			{
				for (RuneData currRune : currDrop.rune)
				{
					CommonUtils.packInt(writer, currRune.bonuses.size());
				}
			}
		}
		// While the keys are written, records each rune's key order so that the three value
		// columns below come out in the same order as the keys, because the reader pairs keys and
		// values by position.
		Map<Object,List<String>> objCollCollectionMap = new HashMap<Object,List<String>>();
		for (RaidOutcome outcome : this.outcomes)
		{
			for (RewardDrop currDrop : outcome.loot)
			{
				for (RuneData currRune : currDrop.rune)
				{
					objCollCollectionMap.put (currRune.bonuses, new ArrayList<String>());
					for (String currKey : currRune.bonuses.keySet())
					{
						// Keys are written with no 16 before them, straight after the counts
						// column.
						CommonUtils.packString(writer, currKey);
						objCollCollectionMap.get(currRune.bonuses).add (currKey);
					}
				}
			}
		}
		// The value scope opens only after all keys, matching the reader, which opens it after
		// reading them.
		writer.beginNested(); // Start array write
		writer.write(16);
		for (RaidOutcome outcome : this.outcomes)
		{
			for (RewardDrop currDrop : outcome.loot)
			{
				for (RuneData currRune : currDrop.rune)
				{
					// Iterates the recorded key list rather than the map, so each value column
					// follows the key order written above.
					for (String currKey : objCollCollectionMap.get(currRune.bonuses))
					{
						CommonUtils.packString(writer, currRune.bonuses.get(currKey).statType);
					}
				}
			}
		}
		writer.write(16);
		for (RaidOutcome outcome : this.outcomes)
		{
			for (RewardDrop currDrop : outcome.loot)
			{
				for (RuneData currRune : currDrop.rune)
				{
					for (String currKey : objCollCollectionMap.get(currRune.bonuses))
					{
						CommonUtils.packInt(writer, currRune.bonuses.get(currKey).bonusType.ordinal());
					}
				}
			}
		}
		writer.write(16);
		for (RaidOutcome outcome : this.outcomes)
		{
			for (RewardDrop currDrop : outcome.loot)
			{
				for (RuneData currRune : currDrop.rune)
				{
					for (String currKey : objCollCollectionMap.get(currRune.bonuses))
					{
						CommonUtils.packInt(writer, currRune.bonuses.get(currKey).subLevel);
					}
				}
			}
		}
		// Closes the value scope; fusionPoints is still written inside the rune scope.
		writer.endNested();
		writer.write(16);
		for (RaidOutcome outcome : this.outcomes)
		{
			for (RewardDrop currDrop : outcome.loot)
			{
				for (RuneData currRune : currDrop.rune)
				{
					CommonUtils.packInt(writer, currRune.fusionPoints);
				}
			}
		}
		// Closes the rune scope before the tier column.
		writer.endNested();
		writer.write(16);
		for (RaidOutcome outcome : this.outcomes)
		{
			for (RewardDrop currDrop : outcome.loot)
			{
				CommonUtils.packInt(writer, currDrop.tier);
			}
		}
		// Closes the loot scope; the memory-change section follows at the outcome level.
		writer.endNested();
		writer.write(16);
		writer.beginNested(); // Start array write
		for (RaidOutcome outcome : this.outcomes)
		{
			// One memory-change count per outcome, written before its columns.
			CommonUtils.packInt(writer, outcome.memoryChanges.size());
		}
		writer.write(16);
		for (RaidOutcome outcome : this.outcomes)
		{
			for (UserLootMemoryChange currChange : outcome.memoryChanges)
			{
				CommonUtils.packInt(writer, currChange.itemType.ordinal());
			}
		}
		writer.write(16);
		for (RaidOutcome outcome : this.outcomes)
		{
			for (UserLootMemoryChange currChange : outcome.memoryChanges)
			{
				CommonUtils.packFloat(writer, currChange.startingMemory);
			}
		}
		writer.write(16);
		for (RaidOutcome outcome : this.outcomes)
		{
			for (UserLootMemoryChange currChange : outcome.memoryChanges)
			{
				CommonUtils.packFloat(writer, currChange.endingMemory);
			}
		}
		// The first call closes the memory-change scope and the second the outcomes scope opened
		// before the outcome count.
		writer.endNested();
		writer.endNested();
		writer.write(16);
		// The bonus items get their own scope with a single count.
		writer.beginNested(); // Start array write
		CommonUtils.packInt(writer, this.bonusItems.size());
		writer.write(16);
		for (RewardDrop bonusItem : this.bonusItems)
		{
			CommonUtils.packInt(writer, bonusItem.itemType.ordinal());
		}
		writer.write(16);
		for (RewardDrop bonusItem : this.bonusItems)
		{
			CommonUtils.packInt(writer, bonusItem.resourceType.ordinal());
		}
		writer.write(16);
		for (RewardDrop bonusItem : this.bonusItems)
		{
			CommonUtils.packInt(writer, bonusItem.quantity);
		}
		writer.write(16);
		for (RewardDrop bonusItem : this.bonusItems)
		{
			CommonUtils.packBoolean(writer, bonusItem.wasHeroDrop);
		}
		writer.write(16);
		// Rune scope for bonus items, closed after fusionPoints.
		writer.beginNested(); // Start array write
		for (RewardDrop bonusItem : this.bonusItems)
		{
			CommonUtils.packInt(writer, bonusItem.rune.size());
		}
		writer.write(16);
		for (RewardDrop bonusItem : this.bonusItems)
		{
			for (RuneData currRune : bonusItem.rune)
			{
				CommonUtils.packLong(writer, currRune.iD);
			}
		}
		writer.write(16);
		for (RewardDrop bonusItem : this.bonusItems)
		{
			for (RuneData currRune : bonusItem.rune)
			{
				CommonUtils.packInt(writer, currRune.type.ordinal());
			}
		}
		writer.write(16);
		for (RewardDrop bonusItem : this.bonusItems)
		{
			for (RuneData currRune : bonusItem.rune)
			{
				CommonUtils.packInt(writer, currRune.slot.ordinal());
			}
		}
		writer.write(16);
		for (RewardDrop bonusItem : this.bonusItems)
		{
			for (RuneData currRune : bonusItem.rune)
			{
				CommonUtils.packInt(writer, currRune.rarity.ordinal());
			}
		}
		writer.write(16);
		for (RewardDrop bonusItem : this.bonusItems)
		{
			for (RuneData currRune : bonusItem.rune)
			{
				CommonUtils.packInt(writer, currRune.heroRestriction.ordinal());
			}
		}
		writer.write(16);
		for (RewardDrop bonusItem : this.bonusItems)
		{
			for (RuneData currRune : bonusItem.rune)
			{
				CommonUtils.packInt(writer, currRune.level);
			}
		}
		writer.write(16);
		for (RewardDrop bonusItem : this.bonusItems)
		{
			for (RuneData currRune : bonusItem.rune)
			{
				CommonUtils.packInt(writer, currRune.stars);
			}
		}
		writer.write(16);
		for (RewardDrop bonusItem : this.bonusItems)
		{
			for (RuneData currRune : bonusItem.rune)
			{
				CommonUtils.packInt(writer, currRune.bonuses.size());
			}
		}
		// Same key-order bookkeeping as for the loot runes, kept in a separate map for the bonus
		// items.
		Map<Object,List<String>> objCollCollectionMap1 = new HashMap<Object,List<String>>();
		for (RewardDrop bonusItem : this.bonusItems)
		{
			for (RuneData currRune : bonusItem.rune)
			{
				objCollCollectionMap1.put (currRune.bonuses, new ArrayList<String>());
				for (String currKey : currRune.bonuses.keySet())
				{
					CommonUtils.packString(writer, currKey);
					objCollCollectionMap1.get(currRune.bonuses).add (currKey);
				}
			}
		}
		// Value scope opened after the keys, as the reader expects.
		writer.beginNested(); // Start array write
		writer.write(16);
		for (RewardDrop bonusItem : this.bonusItems)
		{
			for (RuneData currRune : bonusItem.rune)
			{
				for (String currKey : objCollCollectionMap1.get(currRune.bonuses))
				{
					CommonUtils.packString(writer, currRune.bonuses.get(currKey).statType);
				}
			}
		}
		writer.write(16);
		for (RewardDrop bonusItem : this.bonusItems)
		{
			for (RuneData currRune : bonusItem.rune)
			{
				for (String currKey : objCollCollectionMap1.get(currRune.bonuses))
				{
					CommonUtils.packInt(writer, currRune.bonuses.get(currKey).bonusType.ordinal());
				}
			}
		}
		writer.write(16);
		for (RewardDrop bonusItem : this.bonusItems)
		{
			for (RuneData currRune : bonusItem.rune)
			{
				for (String currKey : objCollCollectionMap1.get(currRune.bonuses))
				{
					CommonUtils.packInt(writer, currRune.bonuses.get(currKey).subLevel);
				}
			}
		}
		// Closes the bonus value scope; fusionPoints follows inside the rune scope.
		writer.endNested();
		writer.write(16);
		for (RewardDrop bonusItem : this.bonusItems)
		{
			for (RuneData currRune : bonusItem.rune)
			{
				CommonUtils.packInt(writer, currRune.fusionPoints);
			}
		}
		// Closes the bonus rune scope before the tier column.
		writer.endNested();
		writer.write(16);
		for (RewardDrop bonusItem : this.bonusItems)
		{
			CommonUtils.packInt(writer, bonusItem.tier);
		}
		// Closes the bonus items scope; campaignType is written last, at the top level.
		writer.endNested();
		writer.write(16);
		CommonUtils.packInt(writer, this.campaignType.ordinal());
	}
	/**
	 * Writes the older layout that innerReadV1 reads: a packed '*' before each field, with
	 * outcomes and bonus items written one element at a time by their own writeDataV1. When the
	 * reading constructor calls innerReadV1, that first check is skipped, because the constructor
	 * looks at the leading bytes itself.
	 */
	@Override
	public void writeDataV1(PacketWriter writer) throws IOException
	{
		CommonUtils.packInt(writer, '*');
		CommonUtils.packInt(writer, this.chapter);
		CommonUtils.packInt(writer, '*');
		CommonUtils.packInt(writer, this.level);
		CommonUtils.packInt(writer, '*');
		// The count uses packInt; innerReadV1 reads it back with unpackInt and checks it with
		// boundedSize.
		CommonUtils.packInt(writer, this.outcomes.size());
		for (RaidOutcome outcome : this.outcomes)
		{
			outcome.writeDataV1(writer);
		}
		CommonUtils.packInt(writer, '*');
		CommonUtils.packInt(writer, this.bonusItems.size());
		for (RewardDrop bonusItem : this.bonusItems)
		{
			bonusItem.writeDataV1(writer);
		}
		CommonUtils.packInt(writer, '*');
		// Written as an ordinal; a reader turns an index out of range into NORMAL.
		CommonUtils.packInt(writer, this.campaignType.ordinal());
	}

	/**
	 * Shows every field; the lists use their own toString, so each outcome and drop appears as its
	 * class prints it.
	 */
	@Override
	public String toString()
	{
		java.lang.String chapterStr = "chapter=" + this.chapter;
		java.lang.String levelStr = ", level=" + this.level;
		java.lang.String outcomesStr = ", outcomes=" + this.outcomes;
		java.lang.String bonusItemStr = ", bonusItems=" + this.bonusItems;
		java.lang.String campaignTypeStr = ", campaignType=" + this.campaignType;
		return "RaidTicketResults [" + chapterStr + levelStr + outcomesStr + bonusItemStr + campaignTypeStr + "]";
	}
	
	
	/** Returns the full name of this message. */
	public static java.lang.String getFullName_Static()
	{
		return FULL_NAME;
	}

	/**
	 * Rejects a decoded list size that is negative or larger than the bytes still available minus
	 * priorCount, the elements already claimed by earlier sizes in the same group, and throws
	 * IOException before any list is built with it. reader.available() is taken at the time of the
	 * call, after the size itself has been read. Example: 30 bytes available and priorCount 10; a
	 * size of 20 is returned and 21 throws.
	 */
	private static int boundedSize(PacketReader reader, int size, int priorCount) throws IOException
	{
		if (size < 0 || size > reader.available() - priorCount)
		{
			throw new IOException("Invalid array size " + size);
		}
		return size;
	}

}
