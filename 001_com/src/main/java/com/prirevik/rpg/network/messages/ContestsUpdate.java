/*
 * Holds a list of contests and moves it to and from two wire formats. The reader constructor looks
 * at the first byte. A 42 selects the V1 format, where a count is followed by each contest
 * serialized on its own. A 43 selects the latest format, where every field is stored as one column
 * covering all contests. In the column format, writeData and innerReadFieldContests walk the same
 * tree of contests, tasks, reward tiers, drops, runes and rune bonuses in the same order and with
 * the same nesting, so the two must be changed together.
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
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * The only data of this message type is the public contests list. The constructors decide how it
 * is filled, and writeData or writeDataV1 decide how it is sent. Everything below the list, such
 * as tasks, reward drops and runes, is reached through fields of ContestRaw and its nested types.
 * Both the column reader and the column writer dereference those fields directly.
 */
public class ContestsUpdate extends GruntMessage {
	/**
	 * Both constructors hand this name to the superclass, and getFullName_Static returns it, so
	 * the message carries the same string whether it was built locally or parsed.
	 */
	private static final String FULL_NAME = "ContestsUpdate1";

	
	/**
	 * Builds an empty message for sending. contests starts as an empty list and is meant to be
	 * filled before writeData or writeDataV1 is called.
	 */
	public ContestsUpdate () {
		super(FULL_NAME);
	}
	
	/**
	 * Parses a received message, with the first byte choosing the format. On the early returns,
	 * contests keeps the empty list from its field initializer, which has already run once the
	 * superclass constructor returns. An unknown first byte ends construction with a
	 * RuntimeException.
	 */
	public ContestsUpdate (PacketReader packetReader) throws IOException {
		super(FULL_NAME, packetReader);
		// With nothing left to read, the message is treated as V1 with no contests, so an empty
		// payload parses without error and without touching the list.
		if (packetReader.available() == 0) {
			setVersion(ProtocolVersion.V1);
		} else {
			int version = packetReader.read();
			// V1 data must start with the byte 42 followed by three zero bytes. Each byte is read
			// and checked in turn, so a mismatch stops at the first wrong byte, after the bytes
			// before it have been consumed.
			if (version == 42) { // Is a V1 message
				int secondVer = packetReader.read();
				// A nonzero byte here ends construction early. This constructor then sets no
				// version and reads no contests, and every check below works the same way.
				if (secondVer != 0) {
					return;
				}
				int three = packetReader.read();
				if (three != 0) {
					return;
				}
				int four = packetReader.read();
				if (four != 0) {
					return;
				}
				setVersion(ProtocolVersion.V1);
				// Passing true tells innerReadV1 that the header was already checked here, so it
				// starts straight at the contest count.
				innerReadV1(packetReader, true);
			} else if (version == 43) { // is a LATEST messages
				// The latest format is read column by column. innerRead returns false when a part
				// has not arrived yet. Whatever was assigned to contests before that point stays
				// in place, including blank objects whose later fields were never read.
				innerRead(packetReader);
			} else {
				// Every first byte other than 42 and 43 is rejected with an unchecked exception
				// rather than an IOException, so it propagates past callers that only catch
				// IOException.
				throw new RuntimeException("Incompatable grunt version '"+version+"'");
			}
		}
	}
	
	/**
	 * Entry point for the latest format. Its single part is the contests column group, and it
	 * passes that reader's false result on. A caller can therefore tell that the message was cut
	 * short and more data is needed.
	 */
	protected boolean innerRead (PacketReader packetReader) throws IOException {
		
		// Any further top-level fields of this message would be read after this call, in the order
		// writeData emits them.
		if (!innerReadFieldContests(packetReader)) { return false; }
		
		return true;
	}
	
	/**
	 * Reads the V1 layout: an optional int header of 42, a contest count, then that many contests,
	 * each read by ContestRaw.innerReadV1. The list is replaced rather than appended to, so a
	 * second call keeps only what it read itself.
	 */
	public void innerReadV1 (PacketReader packetReader, boolean readIntHeader) throws IOException {
		
		// When readIntHeader is false and the caller has not consumed the header, an exhausted
		// reader or a header other than 42 returns at once and leaves contests as it was. When
		// readIntHeader is true, no check happens at all. The braces after the return only scope
		// the reading block, which runs whenever the method does not return.
		if (!readIntHeader && (packetReader.available() == 0 || CommonUtils.unpackInt(packetReader) != 42)) { return; } {
			
			// A negative size would make the ArrayList constructor throw IllegalArgumentException.
			// A size of zero yields an empty list and reads no contests.
			int repeatedLen = CommonUtils.unpackSize(packetReader);
			contests = new ArrayList<>(repeatedLen);

			for (int i = 0 ; i < repeatedLen ; ++i) {
				ContestRaw v = new ContestRaw();
				// Each contest is read by its own V1 reader, with false passed as the header flag.
				// writeDataV1 mirrors this by letting each contest write itself after the count.
				v.innerReadV1(packetReader, false);
				contests.add(v);
			}
		}
		
	}

	// Each part is read only if the reader can read it; a part that is not sent is skipped together with its children.
	protected boolean innerReadFieldContests (PacketReader packetReader) throws IOException {
		// The available check before each part lets a message that ends early still parse. Once
		// the reader is empty, the remaining parts are not attempted, and the fields they would
		// set keep whatever the object's constructor gave them.
		if (packetReader.available() != 0) {
			// Each part is examined by shouldReadNext with 16, the same value writeData writes
			// before every part. READ consumes the part, STOP makes the method return false, and
			// any other result breaks out and moves on to the next check.
			switch (shouldReadNext(16, packetReader)) {
			case READ:
				// Opens the top-level section holding the count and four groups: event info,
				// tasks, progress rewards and rank rewards. It is closed at the end of this case,
				// after all four groups.
				packetReader.beginNested();
				
				{
					
					// The count comes first so that every later column knows how many values it
					// holds. For example, a count of 3 means the eventID part below holds exactly
					// three longs.
					int repeatedLen = CommonUtils.unpackSize(packetReader);
					contests = new ArrayList<>(repeatedLen);

					// Contests are created blank here and are never read one at a time. Each later
					// part assigns one field across the whole list, so a contest is complete only
					// after every part has been read or skipped.
					for (int i = 0 ; i < repeatedLen ; ++i) {
						ContestRaw v = new ContestRaw();
						contests.add(v);
					}
				}
				

				// Event info group. Its columns, jsonString then eventID, sit inside their own
				// nested section, which is closed by the endNested after them.
				if (packetReader.available() != 0) {
					switch (shouldReadNext(16, packetReader)) {
					case READ:
						packetReader.beginNested();
						
						for (ContestRaw v : contests) {
						
							// Every contest gets a fresh SpecialEventRaw before any column is
							// read, because the columns below write straight into v.eventInfo. If
							// this group is not sent, eventInfo keeps whatever ContestRaw set.
							v.eventInfo = new SpecialEventRaw();
						
						}

						if (packetReader.available() != 0) {
							switch (shouldReadNext(16, packetReader)) {
							case READ:
								// One string per contest, in list order: with contests c0, c1 and
								// c2, the three strings go to c0, c1 and c2. The order of these
								// two columns must match writeData.
								for (ContestRaw v : contests) {
								
									v.eventInfo.jsonString = CommonUtils.unpackString(packetReader);
								
								}
								break;
							case STOP:
								return false; // did not receive next part of message, we should do nothing and wait for more data
							default:
								break;
							}
						}

						if (packetReader.available() != 0) {
							switch (shouldReadNext(16, packetReader)) {
							case READ:
								for (ContestRaw v : contests) {
								
									v.eventInfo.eventID = CommonUtils.unpackLong(packetReader);
								
								}
								break;
							case STOP:
								return false; // did not receive next part of message, we should do nothing and wait for more data
							default:
								break;
							}
						}

						packetReader.endNested();
						break;
					case STOP:
						return false; // did not receive next part of message, we should do nothing and wait for more data
					default:
						break;
					}
				}

				// Task group, which follows the same pattern as event info. Fresh ContestTasks
				// objects come first, then taskGroupID as one int per contest, then the nested
				// task lists.
				if (packetReader.available() != 0) {
					switch (shouldReadNext(16, packetReader)) {
					case READ:
						packetReader.beginNested();
						
						for (ContestRaw v : contests) {
						
							v.tasks = new ContestTasks();
						
						}

						if (packetReader.available() != 0) {
							switch (shouldReadNext(16, packetReader)) {
							case READ:
								for (ContestRaw v : contests) {
								
									v.tasks.taskGroupID = CommonUtils.unpackInt(packetReader);
								
								}
								break;
							case STOP:
								return false; // did not receive next part of message, we should do nothing and wait for more data
							default:
								break;
							}
						}

						if (packetReader.available() != 0) {
							switch (shouldReadNext(16, packetReader)) {
							case READ:
								// Task lists are read as sizes first, one per contest, inside
								// their own nested section. For example, sizes 2 and 1 create two
								// blank ContestTaskInfo objects in c0 and one in c1. Every task
								// column after this then holds three values, in the order c0 task
								// 0, c0 task 1, c1 task 0.
								packetReader.beginNested();
								for (ContestRaw containing : contests) {
									
									int repeatedLen = CommonUtils.unpackSize(packetReader);
									containing.tasks.tasks = new ArrayList<>(repeatedLen);

									for (int i = 0 ; i < repeatedLen ; ++i) {
										ContestTaskInfo v = new ContestTaskInfo();
										containing.tasks.tasks.add(v);
									}
								}

								if (packetReader.available() != 0) {
									switch (shouldReadNext(16, packetReader)) {
									case READ:
										// The loops walk each contest and then its tasks, so the
										// column is assigned in the flattened order fixed by the
										// sizes. An empty task list contributes no values.
										for (ContestRaw raw : contests) {
											for (ContestTaskInfo v : raw.tasks.tasks) {
											
												v.taskIndex = CommonUtils.unpackInt(packetReader);
											
											}
										}
										break;
									case STOP:
										return false; // did not receive next part of message, we should do nothing and wait for more data
									default:
										break;
									}
								}

								if (packetReader.available() != 0) {
									switch (shouldReadNext(16, packetReader)) {
									case READ:
										for (ContestRaw raw : contests) {
											for (ContestTaskInfo v : raw.tasks.tasks) {
											
												// Enums travel as ordinals. An ordinal outside 0 to
												// length minus 1, such as -1 or a value equal to the
												// number of constants, becomes DEFAULT instead of
												// throwing. A valid ordinal such as 0 maps to the
												// first constant in valuesCached. Every enum field
												// in this method is decoded the same way.
												int ord = CommonUtils.unpackInt(packetReader);
												v.type = ord < 0 || ord >= ContestTaskType.valuesCached().length
													? ContestTaskType.DEFAULT
													: ContestTaskType.valuesCached()[ord];
											
											}
										}
										break;
									case STOP:
										return false; // did not receive next part of message, we should do nothing and wait for more data
									default:
										break;
									}
								}

								if (packetReader.available() != 0) {
									switch (shouldReadNext(16, packetReader)) {
									case READ:
										for (ContestRaw raw : contests) {
											for (ContestTaskInfo v : raw.tasks.tasks) {
											
												v.taskData = CommonUtils.unpackString(packetReader);
											
											}
										}
										break;
									case STOP:
										return false; // did not receive next part of message, we should do nothing and wait for more data
									default:
										break;
									}
								}

								if (packetReader.available() != 0) {
									switch (shouldReadNext(16, packetReader)) {
									case READ:
										for (ContestRaw raw : contests) {
											for (ContestTaskInfo v : raw.tasks.tasks) {
											
												v.countNeeded = CommonUtils.unpackInt(packetReader);
											
											}
										}
										break;
									case STOP:
										return false; // did not receive next part of message, we should do nothing and wait for more data
									default:
										break;
									}
								}

								if (packetReader.available() != 0) {
									switch (shouldReadNext(16, packetReader)) {
									case READ:
										for (ContestRaw raw : contests) {
											for (ContestTaskInfo v : raw.tasks.tasks) {
											
												v.pointsEarned = CommonUtils.unpackInt(packetReader);
											
											}
										}
										break;
									case STOP:
										return false; // did not receive next part of message, we should do nothing and wait for more data
									default:
										break;
									}
								}

								if (packetReader.available() != 0) {
									switch (shouldReadNext(16, packetReader)) {
									case READ:
										for (ContestRaw raw : contests) {
											for (ContestTaskInfo v : raw.tasks.tasks) {
											
												v.maxTimes = CommonUtils.unpackInt(packetReader);
											
											}
										}
										break;
									case STOP:
										return false; // did not receive next part of message, we should do nothing and wait for more data
									default:
										break;
									}
								}

								packetReader.endNested();
								break;
							case STOP:
								return false; // did not receive next part of message, we should do nothing and wait for more data
							default:
								break;
							}
						}

						packetReader.endNested();
						break;
					case STOP:
						return false; // did not receive next part of message, we should do nothing and wait for more data
					default:
						break;
					}
				}

				// Progress reward group, built like the task group. It creates one
				// ContestProgressRewards per contest, reads progressGroupID per contest, then
				// reads the nested list of reward tiers.
				if (packetReader.available() != 0) {
					switch (shouldReadNext(16, packetReader)) {
					case READ:
						packetReader.beginNested();
						
						for (ContestRaw v : contests) {
						
							v.progressRewards = new ContestProgressRewards();
						
						}

						if (packetReader.available() != 0) {
							switch (shouldReadNext(16, packetReader)) {
							case READ:
								for (ContestRaw v : contests) {
								
									v.progressRewards.progressGroupID = CommonUtils.unpackInt(packetReader);
								
								}
								break;
							case STOP:
								return false; // did not receive next part of message, we should do nothing and wait for more data
							default:
								break;
							}
						}

						if (packetReader.available() != 0) {
							switch (shouldReadNext(16, packetReader)) {
							case READ:
								packetReader.beginNested();
								for (ContestRaw containing : contests) {
									
									// Reward tier sizes are read one per contest. The
									// progressIndex and requiredPoints columns after this are
									// flattened over contests and then tiers.
									int repeatedLen = CommonUtils.unpackSize(packetReader);
									containing.progressRewards.rewardInfo = new ArrayList<>(repeatedLen);

									for (int i = 0 ; i < repeatedLen ; ++i) {
										ContestProgressRewardInfo v = new ContestProgressRewardInfo();
										containing.progressRewards.rewardInfo.add(v);
									}
								}

								if (packetReader.available() != 0) {
									switch (shouldReadNext(16, packetReader)) {
									case READ:
										for (ContestRaw raw : contests) {
											for (ContestProgressRewardInfo v : raw.progressRewards.rewardInfo) {
											
												v.progressIndex = CommonUtils.unpackInt(packetReader);
											
											}
										}
										break;
									case STOP:
										return false; // did not receive next part of message, we should do nothing and wait for more data
									default:
										break;
									}
								}

								if (packetReader.available() != 0) {
									switch (shouldReadNext(16, packetReader)) {
									case READ:
										for (ContestRaw raw : contests) {
											for (ContestProgressRewardInfo v : raw.progressRewards.rewardInfo) {
											
												v.requiredPoints = CommonUtils.unpackInt(packetReader);
											
											}
										}
										break;
									case STOP:
										return false; // did not receive next part of message, we should do nothing and wait for more data
									default:
										break;
									}
								}

								if (packetReader.available() != 0) {
									switch (shouldReadNext(16, packetReader)) {
									case READ:
										packetReader.beginNested();
										for (ContestRaw raw : contests) {
											for (ContestProgressRewardInfo containing : raw.progressRewards.rewardInfo) {
											
												// Drop lists add a third level, with one size per
												// tier in contest-then-tier order. For example, c0
												// with tiers of 2 and 0 drops and c1 with one tier
												// of 1 drop gives sizes 2, 0, 1. Each drop column
												// then holds three values.
												int repeatedLen = CommonUtils.unpackSize(packetReader);
												containing.rewards = new ArrayList<>(repeatedLen);

												for (int i = 0 ; i < repeatedLen ; ++i) {
													RewardDrop v = new RewardDrop();
													containing.rewards.add(v);
												}
											}
										}

										if (packetReader.available() != 0) {
											switch (shouldReadNext(16, packetReader)) {
											case READ:
												for (ContestRaw raw : contests) {
													for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
														for (RewardDrop v : info.rewards) {
														
															// Decoded with the same out-of-range fallback to
															// DEFAULT as the task type, but against ItemType's
															// constants.
															int ord = CommonUtils.unpackInt(packetReader);
															v.itemType = ord < 0 || ord >= ItemType.valuesCached().length
																? ItemType.DEFAULT
																: ItemType.valuesCached()[ord];
														
														}
													}
												}
												break;
											case STOP:
												return false; // did not receive next part of message, we should do nothing and wait for more data
											default:
												break;
											}
										}

										if (packetReader.available() != 0) {
											switch (shouldReadNext(16, packetReader)) {
											case READ:
												for (ContestRaw raw : contests) {
													for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
														for (RewardDrop v : info.rewards) {
														
															int ord = CommonUtils.unpackInt(packetReader);
															v.resourceType = ord < 0 || ord >= ResourceType.valuesCached().length
																? ResourceType.DEFAULT
																: ResourceType.valuesCached()[ord];
														
														}
													}
												}
												break;
											case STOP:
												return false; // did not receive next part of message, we should do nothing and wait for more data
											default:
												break;
											}
										}

										if (packetReader.available() != 0) {
											switch (shouldReadNext(16, packetReader)) {
											case READ:
												for (ContestRaw raw : contests) {
													for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
														for (RewardDrop v : info.rewards) {
														
															v.quantity = CommonUtils.unpackInt(packetReader);
														
														}
													}
												}
												break;
											case STOP:
												return false; // did not receive next part of message, we should do nothing and wait for more data
											default:
												break;
											}
										}

										if (packetReader.available() != 0) {
											switch (shouldReadNext(16, packetReader)) {
											case READ:
												for (ContestRaw raw : contests) {
													for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
														for (RewardDrop v : info.rewards) {
														
															// One boolean per drop, in the same flattened order
															// as the other drop columns.
															v.wasHeroDrop = CommonUtils.unpackBoolean(packetReader);
														
														}
													}
												}
												break;
											case STOP:
												return false; // did not receive next part of message, we should do nothing and wait for more data
											default:
												break;
											}
										}

										if (packetReader.available() != 0) {
											switch (shouldReadNext(16, packetReader)) {
											case READ:
												packetReader.beginNested();
												for (ContestRaw raw : contests) {
													for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
														for (RewardDrop containing : info.rewards) {
														
															// Rune lists are the fourth level, with one size per
															// drop, walked by contest, tier and drop. Every rune
															// column below holds one value per rune across the
															// whole message.
															int repeatedLen = CommonUtils.unpackSize(packetReader);
															containing.rune = new ArrayList<>(repeatedLen);

															for (int i = 0 ; i < repeatedLen ; ++i) {
																RuneData v = new RuneData();
																containing.rune.add(v);
															}
														}
													}
												}

												if (packetReader.available() != 0) {
													switch (shouldReadNext(16, packetReader)) {
													case READ:
														for (ContestRaw raw : contests) {
															for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
																for (RewardDrop drop : info.rewards) {
																	for (RuneData v : drop.rune) {
																	
																		v.iD = CommonUtils.unpackLong(packetReader);
																	
																	}
																}
															}
														}
														break;
													case STOP:
														return false; // did not receive next part of message, we should do nothing and wait for more data
													default:
														break;
													}
												}

												if (packetReader.available() != 0) {
													switch (shouldReadNext(16, packetReader)) {
													case READ:
														for (ContestRaw raw : contests) {
															for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
																for (RewardDrop drop : info.rewards) {
																	for (RuneData v : drop.rune) {
																	
																		// Rune enum columns (type, slot, rarity and
																		// heroRestriction) each fall back to DEFAULT for an
																		// ordinal their enum does not have.
																		int ord = CommonUtils.unpackInt(packetReader);
																		v.type = ord < 0 || ord >= RuneSetType.valuesCached().length
																			? RuneSetType.DEFAULT
																			: RuneSetType.valuesCached()[ord];
																	
																	}
																}
															}
														}
														break;
													case STOP:
														return false; // did not receive next part of message, we should do nothing and wait for more data
													default:
														break;
													}
												}

												if (packetReader.available() != 0) {
													switch (shouldReadNext(16, packetReader)) {
													case READ:
														for (ContestRaw raw : contests) {
															for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
																for (RewardDrop drop : info.rewards) {
																	for (RuneData v : drop.rune) {
																	
																		int ord = CommonUtils.unpackInt(packetReader);
																		v.slot = ord < 0 || ord >= RuneEquipSlot.valuesCached().length
																			? RuneEquipSlot.DEFAULT
																			: RuneEquipSlot.valuesCached()[ord];
																	
																	}
																}
															}
														}
														break;
													case STOP:
														return false; // did not receive next part of message, we should do nothing and wait for more data
													default:
														break;
													}
												}

												if (packetReader.available() != 0) {
													switch (shouldReadNext(16, packetReader)) {
													case READ:
														for (ContestRaw raw : contests) {
															for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
																for (RewardDrop drop : info.rewards) {
																	for (RuneData v : drop.rune) {
																	
																		int ord = CommonUtils.unpackInt(packetReader);
																		v.rarity = ord < 0 || ord >= Rarity.valuesCached().length
																			? Rarity.DEFAULT
																			: Rarity.valuesCached()[ord];
																	
																	}
																}
															}
														}
														break;
													case STOP:
														return false; // did not receive next part of message, we should do nothing and wait for more data
													default:
														break;
													}
												}

												if (packetReader.available() != 0) {
													switch (shouldReadNext(16, packetReader)) {
													case READ:
														for (ContestRaw raw : contests) {
															for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
																for (RewardDrop drop : info.rewards) {
																	for (RuneData v : drop.rune) {
																	
																		int ord = CommonUtils.unpackInt(packetReader);
																		v.heroRestriction = ord < 0 || ord >= UnitType.valuesCached().length
																			? UnitType.DEFAULT
																			: UnitType.valuesCached()[ord];
																	
																	}
																}
															}
														}
														break;
													case STOP:
														return false; // did not receive next part of message, we should do nothing and wait for more data
													default:
														break;
													}
												}

												if (packetReader.available() != 0) {
													switch (shouldReadNext(16, packetReader)) {
													case READ:
														for (ContestRaw raw : contests) {
															for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
																for (RewardDrop drop : info.rewards) {
																	for (RuneData v : drop.rune) {
																	
																		v.level = CommonUtils.unpackInt(packetReader);
																	
																	}
																}
															}
														}
														break;
													case STOP:
														return false; // did not receive next part of message, we should do nothing and wait for more data
													default:
														break;
													}
												}

												if (packetReader.available() != 0) {
													switch (shouldReadNext(16, packetReader)) {
													case READ:
														for (ContestRaw raw : contests) {
															for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
																for (RewardDrop drop : info.rewards) {
																	for (RuneData v : drop.rune) {
																	
																		v.stars = CommonUtils.unpackInt(packetReader);
																	
																	}
																}
															}
														}
														break;
													case STOP:
														return false; // did not receive next part of message, we should do nothing and wait for more data
													default:
														break;
													}
												}

												if (packetReader.available() != 0) {
													switch (shouldReadNext(16, packetReader)) {
													case READ:
														// map entries arrive as sizes, then keys, then one part per value field
														List<Integer> bonusSizes = new ArrayList<>();
														// Sizes column for the rune bonus maps, with one
														// count per rune in contest, tier, drop, rune order.
														// These counts drive both the keys loop and the
														// values loop that follow.
														for (ContestRaw raw : contests) {
															for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
																for (RewardDrop drop : info.rewards) {
																	for (RuneData v : drop.rune) {
																		// Each rune gets a new empty map here, replacing any
																		// earlier map even if no entries are added later.
																		// Entries are only put after all value columns have
																		// been read.
																		v.bonuses = new HashMap<>(0);
																		bonusSizes.add(CommonUtils.unpackSize(packetReader));
																	}
																}
															}
														}
														List<List<String>> bonusKeys = new ArrayList<>();
														int keyIndex = 0;
														for (ContestRaw raw : contests) {
															for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
																for (RewardDrop drop : info.rewards) {
																	for (RuneData v : drop.rune) {
																		bonusKeys.add(new ArrayList<>());
																		// Keys follow the sizes with no marker of their own.
																		// With two runes whose sizes are 2 and 1, three
																		// strings are read: the first two become rune 0's
																		// keys and the third becomes rune 1's key. keyIndex
																		// advances once per rune, even when that rune's size
																		// is 0.
																		for (int j = 0; j < bonusSizes.get(keyIndex); ++j) {
																			bonusKeys.get(keyIndex).add(CommonUtils.unpackString(packetReader));
																		}
																		keyIndex++;
																	}
																}
															}
														}
														List<List<RuneBonusData>> bonusValues = new ArrayList<>();
														int valueIndex = 0;
														// The value fields sit in their own nested section,
														// opened without a separate marker. writeData
														// mirrors this by calling beginNested right after
														// writing the keys.
														packetReader.beginNested();
														for (ContestRaw raw : contests) {
															for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
																for (RewardDrop drop : info.rewards) {
																	for (RuneData v : drop.rune) {
																		bonusValues.add(new ArrayList<>());
																		for (int j = 0; j < bonusSizes.get(valueIndex); ++j) {
																			// One blank RuneBonusData is created per key, in key
																			// order, so index j of a rune's value list later
																			// pairs with index j of its key list.
																			RuneBonusData bd = new RuneBonusData();
																			bonusValues.get(valueIndex).add(bd);
																		}
																		valueIndex++;
																	}
																}
															}
														}
														if (packetReader.available() != 0) {
															switch (shouldReadNext(16, packetReader)) {
															case READ:
																// Each value column walks the runes in the same
																// order as the sizes, and statIndex selects the
																// current rune's value list. Reusing the key order
																// is what keeps every value aligned with its key.
																int statIndex = 0;
																for (ContestRaw raw : contests) {
																	for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
																		for (RewardDrop drop : info.rewards) {
																			for (RuneData v : drop.rune) {
																				for (RuneBonusData bd : bonusValues.get(statIndex)) {
																					bd.statType = CommonUtils.unpackString(packetReader);
																				}
																				statIndex++;
																			}
																		}
																	}
																}
																break;
															case STOP:
																return false; // did not receive next part of message, we should do nothing and wait for more data
															default:
																break;
															}
														}
														if (packetReader.available() != 0) {
															switch (shouldReadNext(16, packetReader)) {
															case READ:
																int bonusTypeIndex = 0;
																for (ContestRaw raw : contests) {
																	for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
																		for (RewardDrop drop : info.rewards) {
																			for (RuneData v : drop.rune) {
																				for (RuneBonusData bd : bonusValues.get(bonusTypeIndex)) {
																				
																					int ord = CommonUtils.unpackInt(packetReader);
																					bd.bonusType = ord < 0 || ord >= RuneBonusType.valuesCached().length
																						? RuneBonusType.DEFAULT
																						: RuneBonusType.valuesCached()[ord];
																				
																				}
																				bonusTypeIndex++;
																			}
																		}
																	}
																}
																break;
															case STOP:
																return false; // did not receive next part of message, we should do nothing and wait for more data
															default:
																break;
															}
														}
														if (packetReader.available() != 0) {
															switch (shouldReadNext(16, packetReader)) {
															case READ:
																int subLevelIndex = 0;
																for (ContestRaw raw : contests) {
																	for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
																		for (RewardDrop drop : info.rewards) {
																			for (RuneData v : drop.rune) {
																				for (RuneBonusData bd : bonusValues.get(subLevelIndex)) {
																				
																					bd.subLevel = CommonUtils.unpackInt(packetReader);
																				
																				}
																				subLevelIndex++;
																			}
																		}
																	}
																}
																break;
															case STOP:
																return false; // did not receive next part of message, we should do nothing and wait for more data
															default:
																break;
															}
														}
														// After the section closes, each rune's map is built
														// by pairing keys and values at the same position.
														// Value fields whose part was skipped keep the
														// defaults of a fresh RuneBonusData.
														packetReader.endNested();
														int putIndex = 0;
														for (ContestRaw raw : contests) {
															for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
																for (RewardDrop drop : info.rewards) {
																	for (RuneData v : drop.rune) {
																		List<String> keys = bonusKeys.get(putIndex);
																		List<RuneBonusData> values = bonusValues.get(putIndex);
																		for (int putCount = 0; putCount < bonusSizes.get(putIndex); ++putCount) {
																			// HashMap.put replaces the value on a repeated key.
																			// If a rune's keys are "a" and "a", the map ends
																			// with one entry holding the second value, and its
																			// size is smaller than the count that was read.
																			v.bonuses.put(keys.get(putCount), values.get(putCount));
																		}
																		putIndex++;
																	}
																}
															}
														}
														break;
													case STOP:
														return false; // did not receive next part of message, we should do nothing and wait for more data
													default:
														break;
													}
												}

												// fusionPoints is a plain rune column read after the
												// bonus section has closed, one int per rune.
												if (packetReader.available() != 0) {
													switch (shouldReadNext(16, packetReader)) {
													case READ:
														for (ContestRaw raw : contests) {
															for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
																for (RewardDrop drop : info.rewards) {
																	for (RuneData v : drop.rune) {
																	
																		v.fusionPoints = CommonUtils.unpackInt(packetReader);
																	
																	}
																}
															}
														}
														break;
													case STOP:
														return false; // did not receive next part of message, we should do nothing and wait for more data
													default:
														break;
													}
												}

												packetReader.endNested();
												break;
											case STOP:
												return false; // did not receive next part of message, we should do nothing and wait for more data
											default:
												break;
											}
										}

										if (packetReader.available() != 0) {
											switch (shouldReadNext(16, packetReader)) {
											case READ:
												for (ContestRaw raw : contests) {
													for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
														for (RewardDrop v : info.rewards) {
														
															// Tier is read after the rune section closes, one
															// int per drop, which makes it the last column of
															// the drop group.
															v.tier = CommonUtils.unpackInt(packetReader);
														
														}
													}
												}
												break;
											case STOP:
												return false; // did not receive next part of message, we should do nothing and wait for more data
											default:
												break;
											}
										}

										packetReader.endNested();
										break;
									case STOP:
										return false; // did not receive next part of message, we should do nothing and wait for more data
									default:
										break;
									}
								}

								packetReader.endNested();
								break;
							case STOP:
								return false; // did not receive next part of message, we should do nothing and wait for more data
							default:
								break;
							}
						}

						packetReader.endNested();
						break;
					case STOP:
						return false; // did not receive next part of message, we should do nothing and wait for more data
					default:
						break;
					}
				}

				// Rank reward group, built like the progress reward group. It reads one
				// ContestRankRewards per contest, then rankGroupID per contest, then tiers
				// carrying rankIndex, maxRank and drops.
				if (packetReader.available() != 0) {
					switch (shouldReadNext(16, packetReader)) {
					case READ:
						packetReader.beginNested();
						
						for (ContestRaw v : contests) {
						
							v.rankRewards = new ContestRankRewards();
						
						}

						if (packetReader.available() != 0) {
							switch (shouldReadNext(16, packetReader)) {
							case READ:
								for (ContestRaw v : contests) {
								
									v.rankRewards.rankGroupID = CommonUtils.unpackInt(packetReader);
								
								}
								break;
							case STOP:
								return false; // did not receive next part of message, we should do nothing and wait for more data
							default:
								break;
							}
						}

						if (packetReader.available() != 0) {
							switch (shouldReadNext(16, packetReader)) {
							case READ:
								packetReader.beginNested();
								for (ContestRaw containing : contests) {
									
									int repeatedLen = CommonUtils.unpackSize(packetReader);
									containing.rankRewards.rewardInfo = new ArrayList<>(repeatedLen);

									for (int i = 0 ; i < repeatedLen ; ++i) {
										ContestRankRewardInfo v = new ContestRankRewardInfo();
										containing.rankRewards.rewardInfo.add(v);
									}
								}

								if (packetReader.available() != 0) {
									switch (shouldReadNext(16, packetReader)) {
									case READ:
										for (ContestRaw raw : contests) {
											for (ContestRankRewardInfo v : raw.rankRewards.rewardInfo) {
											
												v.rankIndex = CommonUtils.unpackInt(packetReader);
											
											}
										}
										break;
									case STOP:
										return false; // did not receive next part of message, we should do nothing and wait for more data
									default:
										break;
									}
								}

								if (packetReader.available() != 0) {
									switch (shouldReadNext(16, packetReader)) {
									case READ:
										for (ContestRaw raw : contests) {
											for (ContestRankRewardInfo v : raw.rankRewards.rewardInfo) {
											
												// maxRank is read as a string, unlike rankIndex,
												// which is an int. writeData uses packString for it
												// as well.
												v.maxRank = CommonUtils.unpackString(packetReader);
											
											}
										}
										break;
									case STOP:
										return false; // did not receive next part of message, we should do nothing and wait for more data
									default:
										break;
									}
								}

								if (packetReader.available() != 0) {
									switch (shouldReadNext(16, packetReader)) {
									case READ:
										packetReader.beginNested();
										for (ContestRaw raw : contests) {
											for (ContestRankRewardInfo containing : raw.rankRewards.rewardInfo) {
											
												int repeatedLen = CommonUtils.unpackSize(packetReader);
												containing.rewards = new ArrayList<>(repeatedLen);

												for (int i = 0 ; i < repeatedLen ; ++i) {
													RewardDrop v = new RewardDrop();
													containing.rewards.add(v);
												}
											}
										}

										if (packetReader.available() != 0) {
											switch (shouldReadNext(16, packetReader)) {
											case READ:
												for (ContestRaw raw : contests) {
													for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
														for (RewardDrop v : info.rewards) {
														
															int ord = CommonUtils.unpackInt(packetReader);
															v.itemType = ord < 0 || ord >= ItemType.valuesCached().length
																? ItemType.DEFAULT
																: ItemType.valuesCached()[ord];
														
														}
													}
												}
												break;
											case STOP:
												return false; // did not receive next part of message, we should do nothing and wait for more data
											default:
												break;
											}
										}

										if (packetReader.available() != 0) {
											switch (shouldReadNext(16, packetReader)) {
											case READ:
												for (ContestRaw raw : contests) {
													for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
														for (RewardDrop v : info.rewards) {
														
															int ord = CommonUtils.unpackInt(packetReader);
															v.resourceType = ord < 0 || ord >= ResourceType.valuesCached().length
																? ResourceType.DEFAULT
																: ResourceType.valuesCached()[ord];
														
														}
													}
												}
												break;
											case STOP:
												return false; // did not receive next part of message, we should do nothing and wait for more data
											default:
												break;
											}
										}

										if (packetReader.available() != 0) {
											switch (shouldReadNext(16, packetReader)) {
											case READ:
												for (ContestRaw raw : contests) {
													for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
														for (RewardDrop v : info.rewards) {
														
															v.quantity = CommonUtils.unpackInt(packetReader);
														
														}
													}
												}
												break;
											case STOP:
												return false; // did not receive next part of message, we should do nothing and wait for more data
											default:
												break;
											}
										}

										if (packetReader.available() != 0) {
											switch (shouldReadNext(16, packetReader)) {
											case READ:
												for (ContestRaw raw : contests) {
													for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
														for (RewardDrop v : info.rewards) {
														
															v.wasHeroDrop = CommonUtils.unpackBoolean(packetReader);
														
														}
													}
												}
												break;
											case STOP:
												return false; // did not receive next part of message, we should do nothing and wait for more data
											default:
												break;
											}
										}

										// The rank reward drops carry the same rune columns, in
										// the same order, as the progress reward drops above.
										if (packetReader.available() != 0) {
											switch (shouldReadNext(16, packetReader)) {
											case READ:
												packetReader.beginNested();
												for (ContestRaw raw : contests) {
													for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
														for (RewardDrop containing : info.rewards) {
														
															int repeatedLen = CommonUtils.unpackSize(packetReader);
															containing.rune = new ArrayList<>(repeatedLen);

															for (int i = 0 ; i < repeatedLen ; ++i) {
																RuneData v = new RuneData();
																containing.rune.add(v);
															}
														}
													}
												}

												if (packetReader.available() != 0) {
													switch (shouldReadNext(16, packetReader)) {
													case READ:
														for (ContestRaw raw : contests) {
															for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
																for (RewardDrop drop : info.rewards) {
																	for (RuneData v : drop.rune) {
																	
																		v.iD = CommonUtils.unpackLong(packetReader);
																	
																	}
																}
															}
														}
														break;
													case STOP:
														return false; // did not receive next part of message, we should do nothing and wait for more data
													default:
														break;
													}
												}

												if (packetReader.available() != 0) {
													switch (shouldReadNext(16, packetReader)) {
													case READ:
														for (ContestRaw raw : contests) {
															for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
																for (RewardDrop drop : info.rewards) {
																	for (RuneData v : drop.rune) {
																	
																		int ord = CommonUtils.unpackInt(packetReader);
																		v.type = ord < 0 || ord >= RuneSetType.valuesCached().length
																			? RuneSetType.DEFAULT
																			: RuneSetType.valuesCached()[ord];
																	
																	}
																}
															}
														}
														break;
													case STOP:
														return false; // did not receive next part of message, we should do nothing and wait for more data
													default:
														break;
													}
												}

												if (packetReader.available() != 0) {
													switch (shouldReadNext(16, packetReader)) {
													case READ:
														for (ContestRaw raw : contests) {
															for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
																for (RewardDrop drop : info.rewards) {
																	for (RuneData v : drop.rune) {
																	
																		int ord = CommonUtils.unpackInt(packetReader);
																		v.slot = ord < 0 || ord >= RuneEquipSlot.valuesCached().length
																			? RuneEquipSlot.DEFAULT
																			: RuneEquipSlot.valuesCached()[ord];
																	
																	}
																}
															}
														}
														break;
													case STOP:
														return false; // did not receive next part of message, we should do nothing and wait for more data
													default:
														break;
													}
												}

												if (packetReader.available() != 0) {
													switch (shouldReadNext(16, packetReader)) {
													case READ:
														for (ContestRaw raw : contests) {
															for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
																for (RewardDrop drop : info.rewards) {
																	for (RuneData v : drop.rune) {
																	
																		int ord = CommonUtils.unpackInt(packetReader);
																		v.rarity = ord < 0 || ord >= Rarity.valuesCached().length
																			? Rarity.DEFAULT
																			: Rarity.valuesCached()[ord];
																	
																	}
																}
															}
														}
														break;
													case STOP:
														return false; // did not receive next part of message, we should do nothing and wait for more data
													default:
														break;
													}
												}

												if (packetReader.available() != 0) {
													switch (shouldReadNext(16, packetReader)) {
													case READ:
														for (ContestRaw raw : contests) {
															for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
																for (RewardDrop drop : info.rewards) {
																	for (RuneData v : drop.rune) {
																	
																		int ord = CommonUtils.unpackInt(packetReader);
																		v.heroRestriction = ord < 0 || ord >= UnitType.valuesCached().length
																			? UnitType.DEFAULT
																			: UnitType.valuesCached()[ord];
																	
																	}
																}
															}
														}
														break;
													case STOP:
														return false; // did not receive next part of message, we should do nothing and wait for more data
													default:
														break;
													}
												}

												if (packetReader.available() != 0) {
													switch (shouldReadNext(16, packetReader)) {
													case READ:
														for (ContestRaw raw : contests) {
															for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
																for (RewardDrop drop : info.rewards) {
																	for (RuneData v : drop.rune) {
																	
																		v.level = CommonUtils.unpackInt(packetReader);
																	
																	}
																}
															}
														}
														break;
													case STOP:
														return false; // did not receive next part of message, we should do nothing and wait for more data
													default:
														break;
													}
												}

												if (packetReader.available() != 0) {
													switch (shouldReadNext(16, packetReader)) {
													case READ:
														for (ContestRaw raw : contests) {
															for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
																for (RewardDrop drop : info.rewards) {
																	for (RuneData v : drop.rune) {
																	
																		v.stars = CommonUtils.unpackInt(packetReader);
																	
																	}
																}
															}
														}
														break;
													case STOP:
														return false; // did not receive next part of message, we should do nothing and wait for more data
													default:
														break;
													}
												}

												if (packetReader.available() != 0) {
													switch (shouldReadNext(16, packetReader)) {
													case READ:
														// map entries arrive as sizes, then keys, then one part per value field
														List<Integer> bonusSizes = new ArrayList<>();
														// Rank reward runes repeat the progress reward map
														// steps. They read counts per rune, keys without a
														// marker, then a nested section of statType,
														// bonusType and subLevel, and finally pair keys with
														// values.
														for (ContestRaw raw : contests) {
															for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
																for (RewardDrop drop : info.rewards) {
																	for (RuneData v : drop.rune) {
																		v.bonuses = new HashMap<>(0);
																		bonusSizes.add(CommonUtils.unpackSize(packetReader));
																	}
																}
															}
														}
														List<List<String>> bonusKeys = new ArrayList<>();
														int keyIndex = 0;
														for (ContestRaw raw : contests) {
															for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
																for (RewardDrop drop : info.rewards) {
																	for (RuneData v : drop.rune) {
																		bonusKeys.add(new ArrayList<>());
																		for (int j = 0; j < bonusSizes.get(keyIndex); ++j) {
																			bonusKeys.get(keyIndex).add(CommonUtils.unpackString(packetReader));
																		}
																		keyIndex++;
																	}
																}
															}
														}
														List<List<RuneBonusData>> bonusValues = new ArrayList<>();
														int valueIndex = 0;
														packetReader.beginNested();
														for (ContestRaw raw : contests) {
															for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
																for (RewardDrop drop : info.rewards) {
																	for (RuneData v : drop.rune) {
																		bonusValues.add(new ArrayList<>());
																		for (int j = 0; j < bonusSizes.get(valueIndex); ++j) {
																			RuneBonusData bd = new RuneBonusData();
																			bonusValues.get(valueIndex).add(bd);
																		}
																		valueIndex++;
																	}
																}
															}
														}
														if (packetReader.available() != 0) {
															switch (shouldReadNext(16, packetReader)) {
															case READ:
																int statIndex = 0;
																for (ContestRaw raw : contests) {
																	for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
																		for (RewardDrop drop : info.rewards) {
																			for (RuneData v : drop.rune) {
																				for (RuneBonusData bd : bonusValues.get(statIndex)) {
																					bd.statType = CommonUtils.unpackString(packetReader);
																				}
																				statIndex++;
																			}
																		}
																	}
																}
																break;
															case STOP:
																return false; // did not receive next part of message, we should do nothing and wait for more data
															default:
																break;
															}
														}
														if (packetReader.available() != 0) {
															switch (shouldReadNext(16, packetReader)) {
															case READ:
																int bonusTypeIndex = 0;
																for (ContestRaw raw : contests) {
																	for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
																		for (RewardDrop drop : info.rewards) {
																			for (RuneData v : drop.rune) {
																				for (RuneBonusData bd : bonusValues.get(bonusTypeIndex)) {
																				
																					int ord = CommonUtils.unpackInt(packetReader);
																					bd.bonusType = ord < 0 || ord >= RuneBonusType.valuesCached().length
																						? RuneBonusType.DEFAULT
																						: RuneBonusType.valuesCached()[ord];
																				
																				}
																				bonusTypeIndex++;
																			}
																		}
																	}
																}
																break;
															case STOP:
																return false; // did not receive next part of message, we should do nothing and wait for more data
															default:
																break;
															}
														}
														if (packetReader.available() != 0) {
															switch (shouldReadNext(16, packetReader)) {
															case READ:
																int subLevelIndex = 0;
																for (ContestRaw raw : contests) {
																	for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
																		for (RewardDrop drop : info.rewards) {
																			for (RuneData v : drop.rune) {
																				for (RuneBonusData bd : bonusValues.get(subLevelIndex)) {
																				
																					bd.subLevel = CommonUtils.unpackInt(packetReader);
																				
																				}
																				subLevelIndex++;
																			}
																		}
																	}
																}
																break;
															case STOP:
																return false; // did not receive next part of message, we should do nothing and wait for more data
															default:
																break;
															}
														}
														packetReader.endNested();
														// Same position-by-position pairing as for progress
														// reward runes, with the same overwrite on repeated
														// keys.
														int putIndex = 0;
														for (ContestRaw raw : contests) {
															for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
																for (RewardDrop drop : info.rewards) {
																	for (RuneData v : drop.rune) {
																		List<String> keys = bonusKeys.get(putIndex);
																		List<RuneBonusData> values = bonusValues.get(putIndex);
																		for (int putCount = 0; putCount < bonusSizes.get(putIndex); ++putCount) {
																			v.bonuses.put(keys.get(putCount), values.get(putCount));
																		}
																		putIndex++;
																	}
																}
															}
														}
														break;
													case STOP:
														return false; // did not receive next part of message, we should do nothing and wait for more data
													default:
														break;
													}
												}

												if (packetReader.available() != 0) {
													switch (shouldReadNext(16, packetReader)) {
													case READ:
														for (ContestRaw raw : contests) {
															for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
																for (RewardDrop drop : info.rewards) {
																	for (RuneData v : drop.rune) {
																	
																		v.fusionPoints = CommonUtils.unpackInt(packetReader);
																	
																	}
																}
															}
														}
														break;
													case STOP:
														return false; // did not receive next part of message, we should do nothing and wait for more data
													default:
														break;
													}
												}

												packetReader.endNested();
												break;
											case STOP:
												return false; // did not receive next part of message, we should do nothing and wait for more data
											default:
												break;
											}
										}

										// Tier closes the rank reward drop group, mirroring the
										// progress reward side.
										if (packetReader.available() != 0) {
											switch (shouldReadNext(16, packetReader)) {
											case READ:
												for (ContestRaw raw : contests) {
													for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
														for (RewardDrop v : info.rewards) {
														
															v.tier = CommonUtils.unpackInt(packetReader);
														
														}
													}
												}
												break;
											case STOP:
												return false; // did not receive next part of message, we should do nothing and wait for more data
											default:
												break;
											}
										}

										packetReader.endNested();
										break;
									case STOP:
										return false; // did not receive next part of message, we should do nothing and wait for more data
									default:
										break;
									}
								}

								packetReader.endNested();
								break;
							case STOP:
								return false; // did not receive next part of message, we should do nothing and wait for more data
							default:
								break;
							}
						}

						packetReader.endNested();
						break;
					case STOP:
						return false; // did not receive next part of message, we should do nothing and wait for more data
					default:
						break;
					}
				}

				// Closes the top-level section opened after the first READ, once all four groups
				// are done.
				packetReader.endNested();
				break;
			case STOP:
				return false; // did not receive next part of message, we should do nothing and wait for more data
			default:
				break;
			}
		}

		// true means every part that was present was either read or skipped without meeting STOP.
		// It does not mean every part was present.
		return true;
	}

	@Override
	public void writeData (PacketWriter packetWriter) throws IOException {
		// Writes the latest column format. Every contest must have eventInfo, tasks,
		// progressRewards and rankRewards set. Every nested list and map must be non-null, and so
		// must every enum field, since all are dereferenced without checks. An empty contests list
		// still writes every marker, with no values.
		packetWriter.write(16);
		packetWriter.beginNested();
		
		// The count precedes every group so the reader can size each column before any field
		// arrives.
		CommonUtils.packInt(packetWriter, contests.size());
		
		packetWriter.write(16);
		packetWriter.beginNested();
	
		// Each column is introduced by writing 16, the value the reader passes to shouldReadNext.
		// Leaving one out would misalign every later part.
		packetWriter.write(16);
		
		for (ContestRaw v : contests) {
		
			CommonUtils.packString(packetWriter, v.eventInfo.jsonString);
		
		}
		

		packetWriter.write(16);
		
		for (ContestRaw v : contests) {
		
			CommonUtils.packLong(packetWriter, v.eventInfo.eventID);
		
		}
		

		// Closes the event info section. Its column order, jsonString then eventID, must match the
		// reader.
		packetWriter.endNested();
		
	
		packetWriter.write(16);
		packetWriter.beginNested();
	
		packetWriter.write(16);
		
		for (ContestRaw v : contests) {
		
			CommonUtils.packInt(packetWriter, v.tasks.taskGroupID);
		
		}
		

		packetWriter.write(16);
		// Task list sizes go in their own nested section, one per contest, before any task field.
		// The section is closed only after the last task column, maxTimes.
		packetWriter.beginNested();
		for (ContestRaw containing : contests) {
			
			CommonUtils.packInt(packetWriter, containing.tasks.tasks.size());
		}
		

		packetWriter.write(16);
		
		for (ContestRaw raw : contests) {
			for (ContestTaskInfo v : raw.tasks.tasks) {
			
				CommonUtils.packInt(packetWriter, v.taskIndex);
			
			}
		}
		

		packetWriter.write(16);
		
		for (ContestRaw raw : contests) {
			for (ContestTaskInfo v : raw.tasks.tasks) {
			
				// ordinal() is the inverse of the reader's valuesCached lookup, so both sides rely
				// on the enum constants keeping the same order.
				CommonUtils.packInt(packetWriter, v.type.ordinal());
			
			}
		}
		

		packetWriter.write(16);
		
		for (ContestRaw raw : contests) {
			for (ContestTaskInfo v : raw.tasks.tasks) {
			
				CommonUtils.packString(packetWriter, v.taskData);
			
			}
		}
		

		packetWriter.write(16);
		
		for (ContestRaw raw : contests) {
			for (ContestTaskInfo v : raw.tasks.tasks) {
			
				CommonUtils.packInt(packetWriter, v.countNeeded);
			
			}
		}
		

		packetWriter.write(16);
		
		for (ContestRaw raw : contests) {
			for (ContestTaskInfo v : raw.tasks.tasks) {
			
				CommonUtils.packInt(packetWriter, v.pointsEarned);
			
			}
		}
		

		packetWriter.write(16);
		
		for (ContestRaw raw : contests) {
			for (ContestTaskInfo v : raw.tasks.tasks) {
			
				CommonUtils.packInt(packetWriter, v.maxTimes);
			
			}
		}
		

		// This endNested closes the task list section opened with the sizes, and the next one
		// closes the task group opened before taskGroupID.
		packetWriter.endNested();
		

		packetWriter.endNested();
		

		packetWriter.write(16);
		packetWriter.beginNested();
	
		packetWriter.write(16);
		
		for (ContestRaw v : contests) {
		
			CommonUtils.packInt(packetWriter, v.progressRewards.progressGroupID);
		
		}
		

		packetWriter.write(16);
		packetWriter.beginNested();
		for (ContestRaw containing : contests) {
			
			CommonUtils.packInt(packetWriter, containing.progressRewards.rewardInfo.size());
		}
		

		packetWriter.write(16);
		
		for (ContestRaw raw : contests) {
			for (ContestProgressRewardInfo v : raw.progressRewards.rewardInfo) {
			
				CommonUtils.packInt(packetWriter, v.progressIndex);
			
			}
		}
		

		packetWriter.write(16);
		
		for (ContestRaw raw : contests) {
			for (ContestProgressRewardInfo v : raw.progressRewards.rewardInfo) {
			
				CommonUtils.packInt(packetWriter, v.requiredPoints);
			
			}
		}
		

		packetWriter.write(16);
		// Drop counts per reward tier open the drop section. Every drop column up to the endNested
		// after tier belongs to it.
		packetWriter.beginNested();
		for (ContestRaw raw : contests) {
			for (ContestProgressRewardInfo containing : raw.progressRewards.rewardInfo) {
			
				CommonUtils.packInt(packetWriter, containing.rewards.size());
			}
		}
		

		packetWriter.write(16);
		
		for (ContestRaw raw : contests) {
			for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
				for (RewardDrop v : info.rewards) {
				
					CommonUtils.packInt(packetWriter, v.itemType.ordinal());
				
				}
			}
		}
		

		packetWriter.write(16);
		
		for (ContestRaw raw : contests) {
			for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
				for (RewardDrop v : info.rewards) {
				
					CommonUtils.packInt(packetWriter, v.resourceType.ordinal());
				
				}
			}
		}
		

		packetWriter.write(16);
		
		for (ContestRaw raw : contests) {
			for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
				for (RewardDrop v : info.rewards) {
				
					CommonUtils.packInt(packetWriter, v.quantity);
				
				}
			}
		}
		

		packetWriter.write(16);
		
		for (ContestRaw raw : contests) {
			for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
				for (RewardDrop v : info.rewards) {
				
					CommonUtils.packBoolean(packetWriter, v.wasHeroDrop);
				
				}
			}
		}
		

		packetWriter.write(16);
		// Rune counts per drop open the rune section, which holds the rune columns, the bonus maps
		// and fusionPoints.
		packetWriter.beginNested();
		for (ContestRaw raw : contests) {
			for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
				for (RewardDrop containing : info.rewards) {
				
					CommonUtils.packInt(packetWriter, containing.rune.size());
				}
			}
		}
		

		packetWriter.write(16);
		
		for (ContestRaw raw : contests) {
			for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
				for (RewardDrop drop : info.rewards) {
					for (RuneData v : drop.rune) {
					
						CommonUtils.packLong(packetWriter, v.iD);
					
					}
				}
			}
		}
		

		packetWriter.write(16);
		
		for (ContestRaw raw : contests) {
			for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
				for (RewardDrop drop : info.rewards) {
					for (RuneData v : drop.rune) {
					
						CommonUtils.packInt(packetWriter, v.type.ordinal());
					
					}
				}
			}
		}
		

		packetWriter.write(16);
		
		for (ContestRaw raw : contests) {
			for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
				for (RewardDrop drop : info.rewards) {
					for (RuneData v : drop.rune) {
					
						CommonUtils.packInt(packetWriter, v.slot.ordinal());
					
					}
				}
			}
		}
		

		packetWriter.write(16);
		
		for (ContestRaw raw : contests) {
			for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
				for (RewardDrop drop : info.rewards) {
					for (RuneData v : drop.rune) {
					
						CommonUtils.packInt(packetWriter, v.rarity.ordinal());
					
					}
				}
			}
		}
		

		packetWriter.write(16);
		
		for (ContestRaw raw : contests) {
			for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
				for (RewardDrop drop : info.rewards) {
					for (RuneData v : drop.rune) {
					
						CommonUtils.packInt(packetWriter, v.heroRestriction.ordinal());
					
					}
				}
			}
		}
		

		packetWriter.write(16);
		
		for (ContestRaw raw : contests) {
			for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
				for (RewardDrop drop : info.rewards) {
					for (RuneData v : drop.rune) {
					
						CommonUtils.packInt(packetWriter, v.level);
					
					}
				}
			}
		}
		

		packetWriter.write(16);
		
		for (ContestRaw raw : contests) {
			for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
				for (RewardDrop drop : info.rewards) {
					for (RuneData v : drop.rune) {
					
						CommonUtils.packInt(packetWriter, v.stars);
					
					}
				}
			}
		}
		

		packetWriter.write(16);
		
		for (ContestRaw raw : contests) {
			for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
				for (RewardDrop drop : info.rewards) {
					for (RuneData v : drop.rune) {
					
						// One map size per rune. The keys follow immediately with no marker,
						// matching the reader, which reads keys straight after the sizes.
						CommonUtils.packInt(packetWriter, v.bonuses.size());
					
					}
				}
			}
		}
		
		// Records, for each map object, the order in which its keys were written, so the value
		// columns below look up entries in exactly that order. Maps are compared by identity, so
		// two runes with equal but separate maps still get separate entries.
		Map<Map<String, RuneBonusData>, List<String>> progressBonusKeys = new IdentityHashMap<>();
		for (ContestRaw raw : contests) {
			for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
				for (RewardDrop drop : info.rewards) {
					for (RuneData v : drop.rune) {
						progressBonusKeys.put(v.bonuses, new ArrayList<>());
						for (String value : v.bonuses.keySet()) {
							CommonUtils.packString(packetWriter, value);
							progressBonusKeys.get(v.bonuses).add(value);
						}
					}
				}
			}
		}
		// Opens the nested section for the value columns, matching the reader's beginNested before
		// it builds blank RuneBonusData objects.
		packetWriter.beginNested();
		for (ContestRaw raw : contests) {
			for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
				for (RewardDrop dontCare : info.rewards) {
				}
			}
		}
		
		packetWriter.write(16);
		
		for (ContestRaw raw : contests) {
			for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
				for (RewardDrop drop : info.rewards) {
					for (RuneData data : drop.rune) {
						// Each value is looked up through the recorded key list, so the n-th
						// statType written for a rune belongs to the n-th key written for it.
						for (String value : progressBonusKeys.get(data.bonuses)) {
							CommonUtils.packString(packetWriter, data.bonuses.get(value).statType);
						}
					}
				}
			}
		}
		

		packetWriter.write(16);
		
		for (ContestRaw raw : contests) {
			for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
				for (RewardDrop drop : info.rewards) {
					for (RuneData data : drop.rune) {
						for (String value : progressBonusKeys.get(data.bonuses)) {
							CommonUtils.packInt(packetWriter, data.bonuses.get(value).bonusType.ordinal());
						}
					}
				}
			}
		}
		

		packetWriter.write(16);
		
		for (ContestRaw raw : contests) {
			for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
				for (RewardDrop drop : info.rewards) {
					for (RuneData data : drop.rune) {
						for (String value : progressBonusKeys.get(data.bonuses)) {
							CommonUtils.packInt(packetWriter, data.bonuses.get(value).subLevel);
						}
					}
				}
			}
		}
		
		// Closes the value section. fusionPoints follows as a plain rune column outside it, as on
		// the reader side.
		packetWriter.endNested();
		

		packetWriter.write(16);
		
		for (ContestRaw raw : contests) {
			for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
				for (RewardDrop drop : info.rewards) {
					for (RuneData v : drop.rune) {
					
						CommonUtils.packInt(packetWriter, v.fusionPoints);
					
					}
				}
			}
		}
		

		packetWriter.endNested();
		

		packetWriter.write(16);
		
		for (ContestRaw raw : contests) {
			for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
				for (RewardDrop v : info.rewards) {
				
					CommonUtils.packInt(packetWriter, v.tier);
				
				}
			}
		}
		

		// This close and the two after it end, in order, the drop section, the reward tier section
		// and the progress reward group.
		packetWriter.endNested();
		

		packetWriter.endNested();
		

		packetWriter.endNested();
		

		// The rank reward group repeats the progress reward layout, with rankIndex and the string
		// maxRank in place of progressIndex and requiredPoints.
		packetWriter.write(16);
		packetWriter.beginNested();
	
		packetWriter.write(16);
		
		for (ContestRaw v : contests) {
		
			CommonUtils.packInt(packetWriter, v.rankRewards.rankGroupID);
		
		}
		

		packetWriter.write(16);
		packetWriter.beginNested();
		for (ContestRaw containing : contests) {
			
			CommonUtils.packInt(packetWriter, containing.rankRewards.rewardInfo.size());
		}
		

		packetWriter.write(16);
		
		for (ContestRaw raw : contests) {
			for (ContestRankRewardInfo v : raw.rankRewards.rewardInfo) {
			
				CommonUtils.packInt(packetWriter, v.rankIndex);
			
			}
		}
		

		packetWriter.write(16);
		
		for (ContestRaw raw : contests) {
			for (ContestRankRewardInfo v : raw.rankRewards.rewardInfo) {
			
				// Written with packString because the reader reads maxRank with unpackString.
				CommonUtils.packString(packetWriter, v.maxRank);
			
			}
		}
		

		packetWriter.write(16);
		packetWriter.beginNested();
		for (ContestRaw raw : contests) {
			for (ContestRankRewardInfo containing : raw.rankRewards.rewardInfo) {
			
				CommonUtils.packInt(packetWriter, containing.rewards.size());
			}
		}
		

		packetWriter.write(16);
		
		for (ContestRaw raw : contests) {
			for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
				for (RewardDrop v : info.rewards) {
				
					CommonUtils.packInt(packetWriter, v.itemType.ordinal());
				
				}
			}
		}
		

		packetWriter.write(16);
		
		for (ContestRaw raw : contests) {
			for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
				for (RewardDrop v : info.rewards) {
				
					CommonUtils.packInt(packetWriter, v.resourceType.ordinal());
				
				}
			}
		}
		

		packetWriter.write(16);
		
		for (ContestRaw raw : contests) {
			for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
				for (RewardDrop v : info.rewards) {
				
					CommonUtils.packInt(packetWriter, v.quantity);
				
				}
			}
		}
		

		packetWriter.write(16);
		
		for (ContestRaw raw : contests) {
			for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
				for (RewardDrop v : info.rewards) {
				
					CommonUtils.packBoolean(packetWriter, v.wasHeroDrop);
				
				}
			}
		}
		

		packetWriter.write(16);
		packetWriter.beginNested();
		for (ContestRaw raw : contests) {
			for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
				for (RewardDrop containing : info.rewards) {
				
					CommonUtils.packInt(packetWriter, containing.rune.size());
				}
			}
		}
		

		packetWriter.write(16);
		
		for (ContestRaw raw : contests) {
			for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
				for (RewardDrop drop : info.rewards) {
					for (RuneData v : drop.rune) {
					
						CommonUtils.packLong(packetWriter, v.iD);
					
					}
				}
			}
		}
		

		packetWriter.write(16);
		
		for (ContestRaw raw : contests) {
			for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
				for (RewardDrop drop : info.rewards) {
					for (RuneData v : drop.rune) {
					
						CommonUtils.packInt(packetWriter, v.type.ordinal());
					
					}
				}
			}
		}
		

		packetWriter.write(16);
		
		for (ContestRaw raw : contests) {
			for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
				for (RewardDrop drop : info.rewards) {
					for (RuneData v : drop.rune) {
					
						CommonUtils.packInt(packetWriter, v.slot.ordinal());
					
					}
				}
			}
		}
		

		packetWriter.write(16);
		
		for (ContestRaw raw : contests) {
			for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
				for (RewardDrop drop : info.rewards) {
					for (RuneData v : drop.rune) {
					
						CommonUtils.packInt(packetWriter, v.rarity.ordinal());
					
					}
				}
			}
		}
		

		packetWriter.write(16);
		
		for (ContestRaw raw : contests) {
			for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
				for (RewardDrop drop : info.rewards) {
					for (RuneData v : drop.rune) {
					
						CommonUtils.packInt(packetWriter, v.heroRestriction.ordinal());
					
					}
				}
			}
		}
		

		packetWriter.write(16);
		
		for (ContestRaw raw : contests) {
			for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
				for (RewardDrop drop : info.rewards) {
					for (RuneData v : drop.rune) {
					
						CommonUtils.packInt(packetWriter, v.level);
					
					}
				}
			}
		}
		

		packetWriter.write(16);
		
		for (ContestRaw raw : contests) {
			for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
				for (RewardDrop drop : info.rewards) {
					for (RuneData v : drop.rune) {
					
						CommonUtils.packInt(packetWriter, v.stars);
					
					}
				}
			}
		}
		

		packetWriter.write(16);
		
		for (ContestRaw raw : contests) {
			for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
				for (RewardDrop drop : info.rewards) {
					for (RuneData v : drop.rune) {
					
						CommonUtils.packInt(packetWriter, v.bonuses.size());
					
					}
				}
			}
		}
		
		// A separate key-order record for rank reward runes, built the same way as the progress
		// one, so its values follow its own keys.
		Map<Map<String, RuneBonusData>, List<String>> rankBonusKeys = new IdentityHashMap<>();
		for (ContestRaw raw : contests) {
			for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
				for (RewardDrop drop : info.rewards) {
					for (RuneData v : drop.rune) {
						rankBonusKeys.put(v.bonuses, new ArrayList<>());
						for (String value : v.bonuses.keySet()) {
							CommonUtils.packString(packetWriter, value);
							rankBonusKeys.get(v.bonuses).add(value);
						}
					}
				}
			}
		}
		packetWriter.beginNested();
		for (ContestRaw raw : contests) {
			for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
				for (RewardDrop dontCare : info.rewards) {
				}
			}
		}
		
		packetWriter.write(16);
		
		for (ContestRaw raw : contests) {
			for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
				for (RewardDrop drop : info.rewards) {
					for (RuneData data : drop.rune) {
						for (String value : rankBonusKeys.get(data.bonuses)) {
							CommonUtils.packString(packetWriter, data.bonuses.get(value).statType);
						}
					}
				}
			}
		}
		

		packetWriter.write(16);
		
		for (ContestRaw raw : contests) {
			for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
				for (RewardDrop drop : info.rewards) {
					for (RuneData data : drop.rune) {
						for (String value : rankBonusKeys.get(data.bonuses)) {
							CommonUtils.packInt(packetWriter, data.bonuses.get(value).bonusType.ordinal());
						}
					}
				}
			}
		}
		

		packetWriter.write(16);
		
		for (ContestRaw raw : contests) {
			for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
				for (RewardDrop drop : info.rewards) {
					for (RuneData data : drop.rune) {
						for (String value : rankBonusKeys.get(data.bonuses)) {
							CommonUtils.packInt(packetWriter, data.bonuses.get(value).subLevel);
						}
					}
				}
			}
		}
		
		packetWriter.endNested();
		

		packetWriter.write(16);
		
		for (ContestRaw raw : contests) {
			for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
				for (RewardDrop drop : info.rewards) {
					for (RuneData v : drop.rune) {
					
						CommonUtils.packInt(packetWriter, v.fusionPoints);
					
					}
				}
			}
		}
		

		packetWriter.endNested();
		

		packetWriter.write(16);
		
		for (ContestRaw raw : contests) {
			for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
				for (RewardDrop v : info.rewards) {
				
					CommonUtils.packInt(packetWriter, v.tier);
				
				}
			}
		}
		

		packetWriter.endNested();
		

		packetWriter.endNested();
		

		packetWriter.endNested();
		
		// Closes the top-level section opened after the first marker, so each beginNested in this
		// method has a matching endNested.
		packetWriter.endNested();
		
	}

	/**
	 * All of the message's data. It starts as an empty list, and each read in either format
	 * replaces it with a new list.
	 */
	public List<ContestRaw> contests = new ArrayList<>(0);
	
	@Override
	public void writeDataV1 (PacketWriter packetWriter) throws IOException {
		// V1 layout: the header 42, the contest count, then each contest written by its own
		// writeDataV1. innerReadV1 reads the same sequence.
		CommonUtils.packInt(packetWriter, 42);
		
		CommonUtils.packInt(packetWriter, contests.size());
		
		for (ContestRaw v : contests) {
			// Each contest writes its own nested data, so this method needs no column walk and no
			// nesting calls.
			v.writeDataV1(packetWriter);
		}
		
	}
	

	@Override
	public String toString () {
		// The list is printed through List.toString, which calls toString on each contest, so the
		// output is as detailed as ContestRaw makes it.
		StringBuilder sb = new StringBuilder();
		sb.append("contests=");
		sb.append(contests);
		return "ContestsUpdate [" + sb.toString() + "]";
	}
	
	/**
	 * Gives code access to the message name without building an instance, returning the same
	 * constant the constructors pass to the superclass.
	 */
	public static String getFullName_Static() {
		return FULL_NAME;
	}
}
