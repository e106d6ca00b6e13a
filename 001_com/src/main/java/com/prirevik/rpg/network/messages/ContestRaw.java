/*
 * Holds one contest message made of four sub-objects (event info, tasks, progress rewards, rank
 * rewards) and converts it to and from a PacketReader or PacketWriter stream in two wire layouts.
 * The reading constructor looks at a leading flag byte: 42 followed by three zero bytes selects
 * the marker-separated layout handled by innerReadV1, 43 selects the tagged layout handled by
 * innerRead, and any other value throws. innerRead calls the four per-field readers in a fixed
 * order. Each reader consults shouldReadNext before a field and opens a nested reader scope around
 * it. List fields are decoded column by column: every element is created first, then each property
 * is filled for all elements before the next property starts. writeData and writeDataV1 emit the
 * same four fields in the order the readers expect, so read order and write order must change
 * together.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;

/**
 * Message type built around the FULL_NAME constant. Each public field is a mutable sub-object that
 * the readers replace with a new instance when its data is present, so a reference taken before a
 * read does not see newly read data.
 */
public class ContestRaw extends GruntMessage {

	/**
	 * Name passed to both GruntMessage constructors and returned by getFullName_Static. Changing
	 * it changes the name string every instance hands to the base class.
	 */
	private static final java.lang.String FULL_NAME = "ContestRaw1";

	/**
	 * This field and the three below start as empty instances, so a message built with the
	 * no-argument constructor can be written at once. writeData, writeDataV1 and the V1 reader
	 * dereference them, so none of them should be set to null.
	 */
	public com.prirevik.rpg.network.messages.SpecialEventRaw eventInfo = new com.prirevik.rpg.network.messages.SpecialEventRaw();
	/**
	 * Holds taskGroupID and a list of ContestTaskInfo entries, filled by innerReadFieldTasks.
	 */
	public com.prirevik.rpg.network.messages.ContestTasks tasks = new com.prirevik.rpg.network.messages.ContestTasks();
	/**
	 * Holds progressGroupID and a rewardInfo list. Each entry holds a rewards list of RewardDrop,
	 * each drop holds a rune list of RuneData, and each rune holds a bonuses map.
	 */
	public com.prirevik.rpg.network.messages.ContestProgressRewards progressRewards = new com.prirevik.rpg.network.messages.ContestProgressRewards();
	/**
	 * Same nesting as progressRewards, but each entry carries rankIndex and a maxRank string in
	 * place of progressIndex and requiredPoints.
	 */
	public com.prirevik.rpg.network.messages.ContestRankRewards rankRewards = new com.prirevik.rpg.network.messages.ContestRankRewards();

	/**
	 * Builds an empty message whose sub-objects come from the field initializers; no protocol
	 * version is set here.
	 */
	public ContestRaw() {
		super(com.prirevik.rpg.network.messages.ContestRaw.FULL_NAME);
	}

	/**
	 * Decodes a message from reader, choosing the layout from the first byte. If the reader is
	 * already empty after the base constructor, all four fields keep their initial empty instances
	 * and the message is marked V1.
	 */
	public ContestRaw(PacketReader reader) throws java.io.IOException {
		super(com.prirevik.rpg.network.messages.ContestRaw.FULL_NAME, reader);
		
		// Nothing is left after the base class has read its part, so the field defaults are kept
		// rather than reading a flag from an empty stream.
		if (reader.available() == 0) {
			setVersion(ProtocolVersion.V1);
			return;
		}
		
		// reader.read() consumes the flag byte, so whichever path is chosen starts right after it.
		int flag = reader.read(); 
		if (flag == 42) {
			// In the 42 path the next three bytes must each be zero. On the first nonzero byte the
			// constructor returns, with the fields at their initial values and no version set.
			// Example: the bytes 42,0,0,0 go on to innerReadV1, while 42,0,5 stops after the third
			// byte.
			int v0_0 = reader.read(); 
			if (v0_0 != 0) {
				return;
			}
			int v0_1 = reader.read(); 
			if (v0_1 != 0) {
				return;
			}
			int v0_2 = reader.read(); 
			if (v0_2 != 0) {
				return;
			}
			// readSubclass is true because the leading flag was already consumed above, so
			// innerReadV1 does not look for a marker before eventInfo.
			setVersion(ProtocolVersion.V1);
			this.innerReadV1(reader, true);
		} else if (flag != 43) {
			throw new java.lang.RuntimeException(("Incompatable grunt version '" + flag + "\'"));
		} else {
			// Flag 43 reads the tagged layout through the four per-field readers.
			this.innerRead(reader);
		}
	}

	/**
	 * Runs the field readers in wire order (eventInfo, tasks, progressRewards, rankRewards) and
	 * returns false at the first one that returns false, which leaves the later fields at whatever
	 * they held before. Each reader returns true when the stream is already empty, so a short
	 * stream ends with the remaining fields untouched and a true result.
	 */
	protected boolean innerRead(PacketReader reader) throws java.io.IOException {
		if (!this.innerReadFieldEventInfo(reader)) {
			return false;
		}
		if (!this.innerReadFieldTasks(reader)) {
			return false;
		}
		if (!this.innerReadFieldProgressRewards(reader)) {
			return false;
		}
		if (!this.innerReadFieldRankRewards(reader)) {
			return false;
		}
		return true;
	}

	/**
	 * Reads eventInfo when shouldReadNext returns READ. It opens a nested scope, replaces
	 * eventInfo with a fresh SpecialEventRaw, then reads jsonString and eventID, each only while
	 * bytes remain. Returns false on any STOP and true otherwise, including when the field is
	 * passed over.
	 */
	protected boolean innerReadFieldEventInfo(PacketReader reader) throws java.io.IOException {
		// End of data means this field and all later ones are absent. Returning true keeps
		// innerRead going, and the remaining readers reach the same check.
		if (reader.available() == 0) {
			return true;
		}
		// shouldReadNext: 1 reads the field, 3 stops reading
		switch (this.shouldReadNext(16, reader)) {
			case READ: { // eventInfo
				reader.beginNested();
				// A new instance replaces the old one, so a sub-field missing from the stream ends
				// up at the SpecialEventRaw default rather than the previously held value.
				this.eventInfo = new com.prirevik.rpg.network.messages.SpecialEventRaw();
				if (reader.available() != 0) {
					switch (this.shouldReadNext(16, reader)) {
						case READ: { // jsonString
							// jsonString is decoded as a packed string and eventID below as a
							// packed long, in that fixed order inside the eventInfo scope.
							this.eventInfo.jsonString = CommonUtils.unpackString(reader);
							break;
						}
						case STOP: {
							return false;
						}
						default: {
							break;
						}
					}
				}
				if (reader.available() != 0) {
					switch (this.shouldReadNext(16, reader)) {
						case READ: { // eventID
							this.eventInfo.eventID = CommonUtils.unpackLong(reader);
							break;
						}
						case STOP: {
							return false;
						}
						default: {
							break;
						}
					}
				}
				// Closes the scope opened for eventInfo. It pairs with the beginNested above on
				// every path that reaches the final return true.
				reader.endNested();
				break;
			}
			case STOP: {
				return false;
			}
			// When shouldReadNext yields neither READ nor STOP, no scope is opened and eventInfo
			// keeps its current instance.
			default: {
				break;
			}
		}
		return true;
	}

	/**
	 * Reads tasks: taskGroupID as an int, then the tasks list in column order. The list is sized
	 * first and filled with default ContestTaskInfo objects. Then each column (taskIndex, type,
	 * taskData, countNeeded, pointsEarned, maxTimes) is read for every element before the next
	 * column starts.
	 */
	protected boolean innerReadFieldTasks(PacketReader reader) throws java.io.IOException {
		if (reader.available() == 0) {
			return true;
		}
		switch (this.shouldReadNext(16, reader)) {
			case READ: { // tasks
				reader.beginNested();
				// A fresh ContestTasks is used, so any column the stream omits keeps the
				// constructor default for every element.
				this.tasks = new com.prirevik.rpg.network.messages.ContestTasks();
				if (reader.available() != 0) {
					switch (this.shouldReadNext(16, reader)) {
						case READ: { // taskGroupID
							this.tasks.taskGroupID = CommonUtils.unpackInt(reader);
							break;
						}
						case STOP: {
							return false;
						}
						default: {
							break;
						}
					}
				}
				if (reader.available() != 0) {
					switch (this.shouldReadNext(16, reader)) {
						case READ: { // tasks
							// The list gets its own nested scope inside the tasks scope; the
							// matching endNested follows the last column.
							reader.beginNested();
							// readSize rejects a count larger than the bytes left. The count then
							// fixes how many values each column below consumes. Example: a size of
							// 3 means taskIndex reads three ints, then type reads three ints, and
							// so on through maxTimes.
							int size = readSize(reader);
							this.tasks.tasks = new java.util.ArrayList<com.prirevik.rpg.network.messages.ContestTaskInfo>(size);
							// All elements exist before any column is read, because each column
							// loop walks the whole list once and assigns in place.
							for (int j = 0; j < size; ++j) {
								com.prirevik.rpg.network.messages.ContestTaskInfo element = new com.prirevik.rpg.network.messages.ContestTaskInfo();;
								this.tasks.tasks.add(element);
							}
							if (reader.available() != 0) {
								switch (this.shouldReadNext(16, reader)) {
									case READ: { // tasks.taskIndex
										// Reads one packed int per element, in list order. The
										// stream must hold exactly one value per element here for
										// the next column to start at the right byte.
										for (java.util.Iterator<com.prirevik.rpg.network.messages.ContestTaskInfo> iter = this.tasks.tasks.iterator(); iter.hasNext(); ) {
											iter.next().taskIndex = CommonUtils.unpackInt(reader);
										}
										break;
									}
									case STOP: {
										return false;
									}
									default: {
										break;
									}
								}
							}
							if (reader.available() != 0) {
								switch (this.shouldReadNext(16, reader)) {
									case READ: { // tasks.type
										for (java.util.Iterator<com.prirevik.rpg.network.messages.ContestTaskInfo> iter = this.tasks.tasks.iterator(); iter.hasNext(); ) {
											// The int is used as an index into
											// ContestTaskType.valuesCached(). Any value outside 0
											// to length-1 becomes DEFAULT instead of throwing.
											// Example: with five cached values, 4 maps to the
											// fifth one, while 5 or -1 map to DEFAULT.
											int val = CommonUtils.unpackInt(reader);
											iter.next().type =  (val >= 0 && val < com.prirevik.rpg.network.messages.ContestTaskType.valuesCached().length ? com.prirevik.rpg.network.messages.ContestTaskType.valuesCached()[val] : com.prirevik.rpg.network.messages.ContestTaskType.DEFAULT);
										}
										break;
									}
									case STOP: {
										return false;
									}
									default: {
										break;
									}
								}
							}
							if (reader.available() != 0) {
								switch (this.shouldReadNext(16, reader)) {
									case READ: { // tasks.taskData
										for (java.util.Iterator<com.prirevik.rpg.network.messages.ContestTaskInfo> iter = this.tasks.tasks.iterator(); iter.hasNext(); ) {
											// taskData is a packed string per element, so the byte
											// length of this column depends on its contents rather
											// than on the element count alone.
											iter.next().taskData = CommonUtils.unpackString(reader);
										}
										break;
									}
									case STOP: {
										return false;
									}
									default: {
										break;
									}
								}
							}
							if (reader.available() != 0) {
								switch (this.shouldReadNext(16, reader)) {
									case READ: { // tasks.countNeeded
										for (java.util.Iterator<com.prirevik.rpg.network.messages.ContestTaskInfo> iter = this.tasks.tasks.iterator(); iter.hasNext(); ) {
											// countNeeded, pointsEarned and maxTimes below are
											// plain packed ints, read one per element in list
											// order like taskIndex.
											iter.next().countNeeded = CommonUtils.unpackInt(reader);
										}
										break;
									}
									case STOP: {
										return false;
									}
									default: {
										break;
									}
								}
							}
							if (reader.available() != 0) {
								switch (this.shouldReadNext(16, reader)) {
									case READ: { // tasks.pointsEarned
										for (java.util.Iterator<com.prirevik.rpg.network.messages.ContestTaskInfo> iter = this.tasks.tasks.iterator(); iter.hasNext(); ) {
											iter.next().pointsEarned = CommonUtils.unpackInt(reader);
										}
										break;
									}
									case STOP: {
										return false;
									}
									default: {
										break;
									}
								}
							}
							if (reader.available() != 0) {
								switch (this.shouldReadNext(16, reader)) {
									case READ: { // tasks.maxTimes
										for (java.util.Iterator<com.prirevik.rpg.network.messages.ContestTaskInfo> iter = this.tasks.tasks.iterator(); iter.hasNext(); ) {
											iter.next().maxTimes = CommonUtils.unpackInt(reader);
										}
										break;
									}
									case STOP: {
										return false;
									}
									default: {
										break;
									}
								}
							}
							// Closes the list scope; the outer tasks scope is closed after the
							// enclosing switch.
							reader.endNested();
							break;
						}
						case STOP: {
							return false;
						}
						default: {
							break;
						}
					}
				}
				reader.endNested();
				break;
			}
			case STOP: {
				return false;
			}
			default: {
				break;
			}
		}
		return true;
	}

	/**
	 * Reads progressRewards with the same column scheme as tasks, but three list levels deep:
	 * rewardInfo entries hold rewards (RewardDrop), drops hold rune (RuneData), and runes hold a
	 * bonuses map. At each deeper level, the sizes are read for every parent in order before any
	 * of that level's columns, so the value order on the wire is a flattened walk over all
	 * parents.
	 */
	protected boolean innerReadFieldProgressRewards(PacketReader reader) throws java.io.IOException {
		if (reader.available() == 0) {
			return true;
		}
		switch (this.shouldReadNext(16, reader)) {
			case READ: { // progressRewards
				reader.beginNested();
				// A fresh instance is used, so omitted columns leave constructor defaults instead
				// of values from an earlier read.
				this.progressRewards = new com.prirevik.rpg.network.messages.ContestProgressRewards();
				if (reader.available() != 0) {
					switch (this.shouldReadNext(16, reader)) {
						case READ: { // progressGroupID
							this.progressRewards.progressGroupID = CommonUtils.unpackInt(reader);
							break;
						}
						case STOP: {
							return false;
						}
						default: {
							break;
						}
					}
				}
				if (reader.available() != 0) {
					switch (this.shouldReadNext(16, reader)) {
						case READ: { // rewardInfo
							reader.beginNested();
							// Count of rewardInfo entries. Every later column at this level and
							// below iterates these same entries.
							int size = readSize(reader);
							this.progressRewards.rewardInfo = new java.util.ArrayList<com.prirevik.rpg.network.messages.ContestProgressRewardInfo>(size);
							for (int j = 0; j < size; ++j) {
								com.prirevik.rpg.network.messages.ContestProgressRewardInfo element = new com.prirevik.rpg.network.messages.ContestProgressRewardInfo();;
								this.progressRewards.rewardInfo.add(element);
							}
							if (reader.available() != 0) {
								switch (this.shouldReadNext(16, reader)) {
									case READ: { // rewardInfo.progressIndex
										for (java.util.Iterator<com.prirevik.rpg.network.messages.ContestProgressRewardInfo> iter = this.progressRewards.rewardInfo.iterator(); iter.hasNext(); ) {
											// Reads one progressIndex int per entry;
											// requiredPoints below follows with one int per entry
											// in the same order.
											iter.next().progressIndex = CommonUtils.unpackInt(reader);
										}
										break;
									}
									case STOP: {
										return false;
									}
									default: {
										break;
									}
								}
							}
							if (reader.available() != 0) {
								switch (this.shouldReadNext(16, reader)) {
									case READ: { // rewardInfo.requiredPoints
										for (java.util.Iterator<com.prirevik.rpg.network.messages.ContestProgressRewardInfo> iter = this.progressRewards.rewardInfo.iterator(); iter.hasNext(); ) {
											iter.next().requiredPoints = CommonUtils.unpackInt(reader);
										}
										break;
									}
									case STOP: {
										return false;
									}
									default: {
										break;
									}
								}
							}
							if (reader.available() != 0) {
								switch (this.shouldReadNext(16, reader)) {
									case READ: { // rewardInfo.rewards
										// All rewards lists share a single nested scope rather
										// than one scope per entry.
										reader.beginNested();// message internal
										for (java.util.Iterator<com.prirevik.rpg.network.messages.ContestProgressRewardInfo> iter = this.progressRewards.rewardInfo.iterator(); iter.hasNext(); ) {
											com.prirevik.rpg.network.messages.ContestProgressRewardInfo val = iter.next(); 
											// One size is read per rewardInfo entry, back to back.
											// Example: two entries with 2 and 0 drops read the
											// sizes 2 then 0, and each drop column below then
											// reads two values, both for the first entry.
											int size0 = readSize(reader);
											val.rewards = new java.util.ArrayList<com.prirevik.rpg.network.messages.RewardDrop>(size0);
											for (int l = 0; l < size0; ++l) {
												com.prirevik.rpg.network.messages.RewardDrop element0 = new com.prirevik.rpg.network.messages.RewardDrop();;
												val.rewards.add(element0);
											}
										}
										if (reader.available() != 0) {
											switch (this.shouldReadNext(16, reader)) {
												case READ: { // rewardInfo.rewards.itemType
													// The outer iterator walks entries and the inner one
													// walks that entry's drops, so values arrive in
													// entry order, then drop order.
													for (java.util.Iterator<com.prirevik.rpg.network.messages.ContestProgressRewardInfo> iter = this.progressRewards.rewardInfo.iterator(); iter.hasNext(); ) {
														for (java.util.Iterator<com.prirevik.rpg.network.messages.RewardDrop> iter0 = iter.next().rewards.iterator(); iter0.hasNext(); ) {
															int val = CommonUtils.unpackInt(reader);
															// Same bounded index lookup as the task type: an
															// index outside ItemType.valuesCached() becomes
															// ItemType.DEFAULT.
															iter0.next().itemType =  (val >= 0 && val < com.prirevik.rpg.network.messages.ItemType.valuesCached().length ? com.prirevik.rpg.network.messages.ItemType.valuesCached()[val] : com.prirevik.rpg.network.messages.ItemType.DEFAULT);
														}
													}
													break;
												}
												case STOP: {
													return false;
												}
												default: {
													break;
												}
											}
										}
										if (reader.available() != 0) {
											switch (this.shouldReadNext(16, reader)) {
												case READ: { // rewardInfo.rewards.resourceType
													for (java.util.Iterator<com.prirevik.rpg.network.messages.ContestProgressRewardInfo> iter = this.progressRewards.rewardInfo.iterator(); iter.hasNext(); ) {
														for (java.util.Iterator<com.prirevik.rpg.network.messages.RewardDrop> iter0 = iter.next().rewards.iterator(); iter0.hasNext(); ) {
															int val = CommonUtils.unpackInt(reader);
															// resourceType is read for every drop, whatever its
															// itemType, so the column always holds one int per
															// drop.
															iter0.next().resourceType =  (val >= 0 && val < com.prirevik.rpg.network.messages.ResourceType.valuesCached().length ? com.prirevik.rpg.network.messages.ResourceType.valuesCached()[val] : com.prirevik.rpg.network.messages.ResourceType.DEFAULT);
														}
													}
													break;
												}
												case STOP: {
													return false;
												}
												default: {
													break;
												}
											}
										}
										if (reader.available() != 0) {
											switch (this.shouldReadNext(16, reader)) {
												case READ: { // rewardInfo.rewards.quantity
													for (java.util.Iterator<com.prirevik.rpg.network.messages.ContestProgressRewardInfo> iter = this.progressRewards.rewardInfo.iterator(); iter.hasNext(); ) {
														for (java.util.Iterator<com.prirevik.rpg.network.messages.RewardDrop> iter0 = iter.next().rewards.iterator(); iter0.hasNext(); ) {
															iter0.next().quantity = CommonUtils.unpackInt(reader);
														}
													}
													break;
												}
												case STOP: {
													return false;
												}
												default: {
													break;
												}
											}
										}
										if (reader.available() != 0) {
											switch (this.shouldReadNext(16, reader)) {
												case READ: { // rewardInfo.rewards.wasHeroDrop
													for (java.util.Iterator<com.prirevik.rpg.network.messages.ContestProgressRewardInfo> iter = this.progressRewards.rewardInfo.iterator(); iter.hasNext(); ) {
														for (java.util.Iterator<com.prirevik.rpg.network.messages.RewardDrop> iter0 = iter.next().rewards.iterator(); iter0.hasNext(); ) {
															// One packed boolean per drop, in the same flattened
															// entry-then-drop order.
															iter0.next().wasHeroDrop = CommonUtils.unpackBoolean(reader);
														}
													}
													break;
												}
												case STOP: {
													return false;
												}
												default: {
													break;
												}
											}
										}
										if (reader.available() != 0) {
											switch (this.shouldReadNext(16, reader)) {
												case READ: { // rewardInfo.rewards.rune
													// rune lists are sized inside their own scope nested
													// under the rewards scope.
													reader.beginNested();// message internal
													for (java.util.Iterator<com.prirevik.rpg.network.messages.ContestProgressRewardInfo> iter = this.progressRewards.rewardInfo.iterator(); iter.hasNext(); ) {
														for (java.util.Iterator<com.prirevik.rpg.network.messages.RewardDrop> iter0 = iter.next().rewards.iterator(); iter0.hasNext(); ) {
															com.prirevik.rpg.network.messages.RewardDrop val = iter0.next(); 
															// One size is read per drop across all entries. A
															// drop with size 0 gets an empty list and
															// contributes no values to any rune column.
															int size0 = readSize(reader);
															val.rune = new java.util.ArrayList<com.prirevik.rpg.network.messages.RuneData>(size0);
															for (int l = 0; l < size0; ++l) {
																com.prirevik.rpg.network.messages.RuneData element0 = new com.prirevik.rpg.network.messages.RuneData();;
																val.rune.add(element0);
															}
														}
													}
													if (reader.available() != 0) {
														switch (this.shouldReadNext(16, reader)) {
															case READ: { // rewardInfo.rewards.rune.iD
																for (java.util.Iterator<com.prirevik.rpg.network.messages.ContestProgressRewardInfo> iter = this.progressRewards.rewardInfo.iterator(); iter.hasNext(); ) {
																	for (java.util.Iterator<com.prirevik.rpg.network.messages.RewardDrop> iter0 = iter.next().rewards.iterator(); iter0.hasNext(); ) {
																		for (java.util.Iterator<com.prirevik.rpg.network.messages.RuneData> iter1 = iter0.next().rune.iterator(); iter1.hasNext(); ) {
																			// iD is the only rune column read as a packed long;
																			// the other rune columns are ints, bounded enum
																			// lookups, or the map.
																			iter1.next().iD = CommonUtils.unpackLong(reader);
																		}
																	}
																}
																break;
															}
															case STOP: {
																return false;
															}
															default: {
																break;
															}
														}
													}
													if (reader.available() != 0) {
														switch (this.shouldReadNext(16, reader)) {
															case READ: { // rewardInfo.rewards.rune.type
																for (java.util.Iterator<com.prirevik.rpg.network.messages.ContestProgressRewardInfo> iter = this.progressRewards.rewardInfo.iterator(); iter.hasNext(); ) {
																	for (java.util.Iterator<com.prirevik.rpg.network.messages.RewardDrop> iter0 = iter.next().rewards.iterator(); iter0.hasNext(); ) {
																		for (java.util.Iterator<com.prirevik.rpg.network.messages.RuneData> iter1 = iter0.next().rune.iterator(); iter1.hasNext(); ) {
																			int val = CommonUtils.unpackInt(reader);
																			// This lookup and the RuneEquipSlot, Rarity and
																			// UnitType lookups below all map a packed int
																			// outside the cached range to that type's DEFAULT.
																			iter1.next().type =  (val >= 0 && val < com.prirevik.rpg.network.messages.RuneSetType.valuesCached().length ? com.prirevik.rpg.network.messages.RuneSetType.valuesCached()[val] : com.prirevik.rpg.network.messages.RuneSetType.DEFAULT);
																		}
																	}
																}
																break;
															}
															case STOP: {
																return false;
															}
															default: {
																break;
															}
														}
													}
													if (reader.available() != 0) {
														switch (this.shouldReadNext(16, reader)) {
															case READ: { // rewardInfo.rewards.rune.slot
																for (java.util.Iterator<com.prirevik.rpg.network.messages.ContestProgressRewardInfo> iter = this.progressRewards.rewardInfo.iterator(); iter.hasNext(); ) {
																	for (java.util.Iterator<com.prirevik.rpg.network.messages.RewardDrop> iter0 = iter.next().rewards.iterator(); iter0.hasNext(); ) {
																		for (java.util.Iterator<com.prirevik.rpg.network.messages.RuneData> iter1 = iter0.next().rune.iterator(); iter1.hasNext(); ) {
																			int val = CommonUtils.unpackInt(reader);
																			iter1.next().slot =  (val >= 0 && val < com.prirevik.rpg.network.messages.RuneEquipSlot.valuesCached().length ? com.prirevik.rpg.network.messages.RuneEquipSlot.valuesCached()[val] : com.prirevik.rpg.network.messages.RuneEquipSlot.DEFAULT);
																		}
																	}
																}
																break;
															}
															case STOP: {
																return false;
															}
															default: {
																break;
															}
														}
													}
													if (reader.available() != 0) {
														switch (this.shouldReadNext(16, reader)) {
															case READ: { // rewardInfo.rewards.rune.rarity
																for (java.util.Iterator<com.prirevik.rpg.network.messages.ContestProgressRewardInfo> iter = this.progressRewards.rewardInfo.iterator(); iter.hasNext(); ) {
																	for (java.util.Iterator<com.prirevik.rpg.network.messages.RewardDrop> iter0 = iter.next().rewards.iterator(); iter0.hasNext(); ) {
																		for (java.util.Iterator<com.prirevik.rpg.network.messages.RuneData> iter1 = iter0.next().rune.iterator(); iter1.hasNext(); ) {
																			int val = CommonUtils.unpackInt(reader);
																			iter1.next().rarity =  (val >= 0 && val < com.prirevik.rpg.network.messages.Rarity.valuesCached().length ? com.prirevik.rpg.network.messages.Rarity.valuesCached()[val] : com.prirevik.rpg.network.messages.Rarity.DEFAULT);
																		}
																	}
																}
																break;
															}
															case STOP: {
																return false;
															}
															default: {
																break;
															}
														}
													}
													if (reader.available() != 0) {
														switch (this.shouldReadNext(16, reader)) {
															case READ: { // rewardInfo.rewards.rune.heroRestriction
																for (java.util.Iterator<com.prirevik.rpg.network.messages.ContestProgressRewardInfo> iter = this.progressRewards.rewardInfo.iterator(); iter.hasNext(); ) {
																	for (java.util.Iterator<com.prirevik.rpg.network.messages.RewardDrop> iter0 = iter.next().rewards.iterator(); iter0.hasNext(); ) {
																		for (java.util.Iterator<com.prirevik.rpg.network.messages.RuneData> iter1 = iter0.next().rune.iterator(); iter1.hasNext(); ) {
																			int val = CommonUtils.unpackInt(reader);
																			iter1.next().heroRestriction =  (val >= 0 && val < com.prirevik.rpg.network.messages.UnitType.valuesCached().length ? com.prirevik.rpg.network.messages.UnitType.valuesCached()[val] : com.prirevik.rpg.network.messages.UnitType.DEFAULT);
																		}
																	}
																}
																break;
															}
															case STOP: {
																return false;
															}
															default: {
																break;
															}
														}
													}
													if (reader.available() != 0) {
														switch (this.shouldReadNext(16, reader)) {
															case READ: { // rewardInfo.rewards.rune.level
																for (java.util.Iterator<com.prirevik.rpg.network.messages.ContestProgressRewardInfo> iter = this.progressRewards.rewardInfo.iterator(); iter.hasNext(); ) {
																	for (java.util.Iterator<com.prirevik.rpg.network.messages.RewardDrop> iter0 = iter.next().rewards.iterator(); iter0.hasNext(); ) {
																		for (java.util.Iterator<com.prirevik.rpg.network.messages.RuneData> iter1 = iter0.next().rune.iterator(); iter1.hasNext(); ) {
																			// level and stars are plain packed ints read per
																			// rune in the same three-level flattened order.
																			iter1.next().level = CommonUtils.unpackInt(reader);
																		}
																	}
																}
																break;
															}
															case STOP: {
																return false;
															}
															default: {
																break;
															}
														}
													}
													if (reader.available() != 0) {
														switch (this.shouldReadNext(16, reader)) {
															case READ: { // rewardInfo.rewards.rune.stars
																for (java.util.Iterator<com.prirevik.rpg.network.messages.ContestProgressRewardInfo> iter = this.progressRewards.rewardInfo.iterator(); iter.hasNext(); ) {
																	for (java.util.Iterator<com.prirevik.rpg.network.messages.RewardDrop> iter0 = iter.next().rewards.iterator(); iter0.hasNext(); ) {
																		for (java.util.Iterator<com.prirevik.rpg.network.messages.RuneData> iter1 = iter0.next().rune.iterator(); iter1.hasNext(); ) {
																			iter1.next().stars = CommonUtils.unpackInt(reader);
																		}
																	}
																}
																break;
															}
															case STOP: {
																return false;
															}
															default: {
																break;
															}
														}
													}
													if (reader.available() != 0) {
														switch (this.shouldReadNext(16, reader)) {
															case READ: { // rewardInfo.rewards.rune.bonuses
																// bonuses is a String-to-RuneBonusData map read in
																// four phases over the flattened rune list: one size
																// per rune, then all keys, then value objects built
																// and filled column by column, then the pairs merged
																// into each rune's map. Example: runes A and B with
																// 2 and 1 bonuses give stashedLengths [2,1], then
																// keys k1 and k2 for A and k3 for B, and statType
																// then reads three strings.
																java.util.List<java.lang.Integer> stashedLengths = new java.util.ArrayList<java.lang.Integer>();
																for (java.util.Iterator<com.prirevik.rpg.network.messages.ContestProgressRewardInfo> iter = this.progressRewards.rewardInfo.iterator(); iter.hasNext(); ) {
																	for (java.util.Iterator<com.prirevik.rpg.network.messages.RewardDrop> iter0 = iter.next().rewards.iterator(); iter0.hasNext(); ) {
																		for (java.util.Iterator<com.prirevik.rpg.network.messages.RuneData> iter1 = iter0.next().rune.iterator(); iter1.hasNext(); ) {
																			com.prirevik.rpg.network.messages.RuneData val = iter1.next(); 
																			// Each rune's map is replaced with an empty HashMap
																			// before its size is read. If reading stops before
																			// the merge at the end, every rune already visited
																			// here holds an empty map.
																			val.bonuses = new java.util.HashMap<>(0);
																			int mapSize = readSize(reader);
																			// Sizes are stored in flattened rune order; index i
																			// of stashedLengths matches the i-th rune visited by
																			// every later pass.
																			stashedLengths.add(mapSize);
																		}
																	}
																}
																java.util.List<java.util.List<java.lang.String>> stashedKeys = new java.util.ArrayList<java.util.List<java.lang.String>>();
																{
																	// mapIndex counts runes across all entries and
																	// drops, which keeps keys aligned with
																	// stashedLengths. The three nested loops must visit
																	// runes in exactly the same order as the size pass.
																	int mapIndex = 0;
																	for (java.util.Iterator<com.prirevik.rpg.network.messages.ContestProgressRewardInfo> iter = this.progressRewards.rewardInfo.iterator(); iter.hasNext(); ) {
																		for (java.util.Iterator<com.prirevik.rpg.network.messages.RewardDrop> iter0 = iter.next().rewards.iterator(); iter0.hasNext(); ) {
																			for (java.util.Iterator<com.prirevik.rpg.network.messages.RuneData> iter1 = iter0.next().rune.iterator(); iter1.hasNext(); ) {
																				// The rune itself is not needed here; next() only
																				// advances the walk so that mapIndex stays in step
																				// with the runes.
																				iter1.next();
																				stashedKeys.add(new java.util.ArrayList<java.lang.String>());
																				java.util.List<java.lang.String> mapKeys = stashedKeys.get(mapIndex);
																				int mapKeysSize = stashedLengths.get(mapIndex);
																				for (int mapKeysIndex = 0; mapKeysIndex < mapKeysSize; ++mapKeysIndex) {
																					// Keys are packed strings read outside the nested
																					// scope that opens below for the values.
																					mapKeys.add(CommonUtils.unpackString(reader));
																				}
																				mapIndex++;
																			}
																		}
																	}
																}
																java.util.List<java.util.List<com.prirevik.rpg.network.messages.RuneBonusData>> stashedValues = new java.util.ArrayList<java.util.List<com.prirevik.rpg.network.messages.RuneBonusData>>();
																// Values are read inside a separate nested scope;
																// the matching endNested comes after the three value
																// columns.
																reader.beginNested();// map internal
																{
																	int mapIndex = 0;
																	for (java.util.Iterator<com.prirevik.rpg.network.messages.ContestProgressRewardInfo> iter = this.progressRewards.rewardInfo.iterator(); iter.hasNext(); ) {
																		for (java.util.Iterator<com.prirevik.rpg.network.messages.RewardDrop> iter0 = iter.next().rewards.iterator(); iter0.hasNext(); ) {
																			for (java.util.Iterator<com.prirevik.rpg.network.messages.RuneData> iter1 = iter0.next().rune.iterator(); iter1.hasNext(); ) {
																				iter1.next();
																				stashedValues.add(new java.util.ArrayList<com.prirevik.rpg.network.messages.RuneBonusData>());
																				int mapValuesSize = stashedLengths.get(mapIndex);
																				java.util.List<com.prirevik.rpg.network.messages.RuneBonusData> mapValues = stashedValues.get(mapIndex);
																				for (int mapValuesIndex = 0; mapValuesIndex < mapValuesSize; ++mapValuesIndex) {
																					// Placeholder values are created for every map slot
																					// first, so the columns below can fill them in
																					// place.
																					com.prirevik.rpg.network.messages.RuneBonusData mapElement = new com.prirevik.rpg.network.messages.RuneBonusData();
																					mapValues.add(mapElement);
																				}
																				mapIndex++;
																			}
																		}
																	}
																}
																if (reader.available() != 0) {
																	switch (this.shouldReadNext(16, reader)) {
																		case READ: { // rewardInfo.rewards.rune.bonuses.statType
																			// The value columns walk stashedValues directly
																			// instead of the rune tree. Because stashedValues
																			// was built in the same rune order, the values come
																			// out in the same flattened order.
																			for (int mapIndex = 0; mapIndex < stashedValues.size(); ++mapIndex) {
																				for (java.util.Iterator<com.prirevik.rpg.network.messages.RuneBonusData> iter = stashedValues.get(mapIndex).iterator(); iter.hasNext(); ) {
																					iter.next().statType = CommonUtils.unpackString(reader);
																				}
																			}
																			break;
																		}
																		case STOP: {
																			return false;
																		}
																		default: {
																			break;
																		}
																	}
																}
																if (reader.available() != 0) {
																	switch (this.shouldReadNext(16, reader)) {
																		case READ: { // rewardInfo.rewards.rune.bonuses.bonusType
																			for (int mapIndex = 0; mapIndex < stashedValues.size(); ++mapIndex) {
																				for (java.util.Iterator<com.prirevik.rpg.network.messages.RuneBonusData> iter = stashedValues.get(mapIndex).iterator(); iter.hasNext(); ) {
																					int val = CommonUtils.unpackInt(reader);
																					// An index outside RuneBonusType.valuesCached()
																					// becomes RuneBonusType.DEFAULT.
																					iter.next().bonusType =  (val >= 0 && val < com.prirevik.rpg.network.messages.RuneBonusType.valuesCached().length ? com.prirevik.rpg.network.messages.RuneBonusType.valuesCached()[val] : com.prirevik.rpg.network.messages.RuneBonusType.DEFAULT);
																				}
																			}
																			break;
																		}
																		case STOP: {
																			return false;
																		}
																		default: {
																			break;
																		}
																	}
																}
																if (reader.available() != 0) {
																	switch (this.shouldReadNext(16, reader)) {
																		case READ: { // rewardInfo.rewards.rune.bonuses.subLevel
																			for (int mapIndex = 0; mapIndex < stashedValues.size(); ++mapIndex) {
																				for (java.util.Iterator<com.prirevik.rpg.network.messages.RuneBonusData> iter = stashedValues.get(mapIndex).iterator(); iter.hasNext(); ) {
																					iter.next().subLevel = CommonUtils.unpackInt(reader);
																				}
																			}
																			break;
																		}
																		case STOP: {
																			return false;
																		}
																		default: {
																			break;
																		}
																	}
																}
																// Closes the value scope before the merge; the merge
																// reads nothing from the stream.
																reader.endNested();// map internal
																// mapListenerIndex repeats the flattened rune walk a
																// fourth time to pair each rune with its stashed
																// keys and values.
																int mapListenerIndex = 0;
																for (java.util.Iterator<com.prirevik.rpg.network.messages.ContestProgressRewardInfo> iter = this.progressRewards.rewardInfo.iterator(); iter.hasNext(); ) {
																	for (java.util.Iterator<com.prirevik.rpg.network.messages.RewardDrop> iter0 = iter.next().rewards.iterator(); iter0.hasNext(); ) {
																		for (java.util.Iterator<com.prirevik.rpg.network.messages.RuneData> iter1 = iter0.next().rune.iterator(); iter1.hasNext(); ) {
																			com.prirevik.rpg.network.messages.RuneData mapVariable = iter1.next(); 
																			java.util.List<java.lang.String> keys = stashedKeys.get(mapListenerIndex);
																			java.util.List<com.prirevik.rpg.network.messages.RuneBonusData> values = stashedValues.get(mapListenerIndex);
																			int mapLength = stashedLengths.get(mapListenerIndex);
																			for (int mapIndex = 0; mapIndex < mapLength; ++mapIndex) {
																				// HashMap.put keeps only the last value for a
																				// repeated key, so duplicate keys in the stream
																				// leave fewer entries than mapLength. Example: the
																				// keys x and x leave one entry holding the second
																				// value.
																				mapVariable.bonuses.put(keys.get(mapIndex), values.get(mapIndex));
																			}
																			mapListenerIndex++;
																		}
																	}
																}
																break;
															}
															case STOP: {
																return false;
															}
															default: {
																break;
															}
														}
													}
													if (reader.available() != 0) {
														switch (this.shouldReadNext(16, reader)) {
															case READ: { // rewardInfo.rewards.rune.fusionPoints
																for (java.util.Iterator<com.prirevik.rpg.network.messages.ContestProgressRewardInfo> iter = this.progressRewards.rewardInfo.iterator(); iter.hasNext(); ) {
																	for (java.util.Iterator<com.prirevik.rpg.network.messages.RewardDrop> iter0 = iter.next().rewards.iterator(); iter0.hasNext(); ) {
																		for (java.util.Iterator<com.prirevik.rpg.network.messages.RuneData> iter1 = iter0.next().rune.iterator(); iter1.hasNext(); ) {
																			// fusionPoints is the last rune column, one packed
																			// int per rune.
																			iter1.next().fusionPoints = CommonUtils.unpackInt(reader);
																		}
																	}
																}
																break;
															}
															case STOP: {
																return false;
															}
															default: {
																break;
															}
														}
													}
													// Closes the rune scope opened before the rune
													// sizes.
													reader.endNested();// message internal
													break;
												}
												case STOP: {
													return false;
												}
												default: {
													break;
												}
											}
										}
										if (reader.available() != 0) {
											switch (this.shouldReadNext(16, reader)) {
												case READ: { // rewardInfo.rewards.tier
													for (java.util.Iterator<com.prirevik.rpg.network.messages.ContestProgressRewardInfo> iter = this.progressRewards.rewardInfo.iterator(); iter.hasNext(); ) {
														for (java.util.Iterator<com.prirevik.rpg.network.messages.RewardDrop> iter0 = iter.next().rewards.iterator(); iter0.hasNext(); ) {
															// tier is read after the whole rune block, so on the
															// wire the tier values of all drops follow the rune
															// data of every drop.
															iter0.next().tier = CommonUtils.unpackInt(reader);
														}
													}
													break;
												}
												case STOP: {
													return false;
												}
												default: {
													break;
												}
											}
										}
										// Closes the rewards scope opened before the per-entry
										// drop sizes.
										reader.endNested();// message internal
										break;
									}
									case STOP: {
										return false;
									}
									default: {
										break;
									}
								}
							}
							// Closes the rewardInfo list scope; the progressRewards scope is
							// closed after the enclosing switch.
							reader.endNested();
							break;
						}
						case STOP: {
							return false;
						}
						default: {
							break;
						}
					}
				}
				reader.endNested();
				break;
			}
			case STOP: {
				return false;
			}
			default: {
				break;
			}
		}
		return true;
	}

	/**
	 * Reads rankRewards: rankGroupID, then rewardInfo entries with rankIndex and maxRank, then the
	 * same rewards, rune and bonuses structure and scopes as innerReadFieldProgressRewards. A
	 * change to the RewardDrop or RuneData column order has to be made in both readers.
	 */
	protected boolean innerReadFieldRankRewards(PacketReader reader) throws java.io.IOException {
		if (reader.available() == 0) {
			return true;
		}
		switch (this.shouldReadNext(16, reader)) {
			case READ: { // rankRewards
				reader.beginNested();
				// A fresh ContestRankRewards is used, so columns missing from the stream leave
				// constructor defaults.
				this.rankRewards = new com.prirevik.rpg.network.messages.ContestRankRewards();
				if (reader.available() != 0) {
					switch (this.shouldReadNext(16, reader)) {
						case READ: { // rankGroupID
							this.rankRewards.rankGroupID = CommonUtils.unpackInt(reader);
							break;
						}
						case STOP: {
							return false;
						}
						default: {
							break;
						}
					}
				}
				if (reader.available() != 0) {
					switch (this.shouldReadNext(16, reader)) {
						case READ: { // rewardInfo
							reader.beginNested();
							// Count of rank entries, checked by readSize against the remaining
							// bytes before the list is allocated.
							int size = readSize(reader);
							this.rankRewards.rewardInfo = new java.util.ArrayList<com.prirevik.rpg.network.messages.ContestRankRewardInfo>(size);
							for (int j = 0; j < size; ++j) {
								com.prirevik.rpg.network.messages.ContestRankRewardInfo element = new com.prirevik.rpg.network.messages.ContestRankRewardInfo();;
								this.rankRewards.rewardInfo.add(element);
							}
							if (reader.available() != 0) {
								switch (this.shouldReadNext(16, reader)) {
									case READ: { // rewardInfo.rankIndex
										for (java.util.Iterator<com.prirevik.rpg.network.messages.ContestRankRewardInfo> iter = this.rankRewards.rewardInfo.iterator(); iter.hasNext(); ) {
											// Reads one rankIndex int per entry, in list order.
											iter.next().rankIndex = CommonUtils.unpackInt(reader);
										}
										break;
									}
									case STOP: {
										return false;
									}
									default: {
										break;
									}
								}
							}
							if (reader.available() != 0) {
								switch (this.shouldReadNext(16, reader)) {
									case READ: { // rewardInfo.maxRank
										for (java.util.Iterator<com.prirevik.rpg.network.messages.ContestRankRewardInfo> iter = this.rankRewards.rewardInfo.iterator(); iter.hasNext(); ) {
											// maxRank is decoded as a packed string, unlike the
											// int column before it, so its byte length depends on
											// the text.
											iter.next().maxRank = CommonUtils.unpackString(reader);
										}
										break;
									}
									case STOP: {
										return false;
									}
									default: {
										break;
									}
								}
							}
							if (reader.available() != 0) {
								switch (this.shouldReadNext(16, reader)) {
									case READ: { // rewardInfo.rewards
										reader.beginNested();// message internal
										for (java.util.Iterator<com.prirevik.rpg.network.messages.ContestRankRewardInfo> iter = this.rankRewards.rewardInfo.iterator(); iter.hasNext(); ) {
											com.prirevik.rpg.network.messages.ContestRankRewardInfo val = iter.next(); 
											// One drop-list size per rank entry, all read before
											// any drop column.
											int size0 = readSize(reader);
											val.rewards = new java.util.ArrayList<com.prirevik.rpg.network.messages.RewardDrop>(size0);
											for (int l = 0; l < size0; ++l) {
												com.prirevik.rpg.network.messages.RewardDrop element0 = new com.prirevik.rpg.network.messages.RewardDrop();;
												val.rewards.add(element0);
											}
										}
										if (reader.available() != 0) {
											switch (this.shouldReadNext(16, reader)) {
												case READ: { // rewardInfo.rewards.itemType
													for (java.util.Iterator<com.prirevik.rpg.network.messages.ContestRankRewardInfo> iter = this.rankRewards.rewardInfo.iterator(); iter.hasNext(); ) {
														for (java.util.Iterator<com.prirevik.rpg.network.messages.RewardDrop> iter0 = iter.next().rewards.iterator(); iter0.hasNext(); ) {
															int val = CommonUtils.unpackInt(reader);
															// An index outside ItemType.valuesCached() becomes
															// ItemType.DEFAULT, as in the progress reader.
															iter0.next().itemType =  (val >= 0 && val < com.prirevik.rpg.network.messages.ItemType.valuesCached().length ? com.prirevik.rpg.network.messages.ItemType.valuesCached()[val] : com.prirevik.rpg.network.messages.ItemType.DEFAULT);
														}
													}
													break;
												}
												case STOP: {
													return false;
												}
												default: {
													break;
												}
											}
										}
										if (reader.available() != 0) {
											switch (this.shouldReadNext(16, reader)) {
												case READ: { // rewardInfo.rewards.resourceType
													for (java.util.Iterator<com.prirevik.rpg.network.messages.ContestRankRewardInfo> iter = this.rankRewards.rewardInfo.iterator(); iter.hasNext(); ) {
														for (java.util.Iterator<com.prirevik.rpg.network.messages.RewardDrop> iter0 = iter.next().rewards.iterator(); iter0.hasNext(); ) {
															int val = CommonUtils.unpackInt(reader);
															iter0.next().resourceType =  (val >= 0 && val < com.prirevik.rpg.network.messages.ResourceType.valuesCached().length ? com.prirevik.rpg.network.messages.ResourceType.valuesCached()[val] : com.prirevik.rpg.network.messages.ResourceType.DEFAULT);
														}
													}
													break;
												}
												case STOP: {
													return false;
												}
												default: {
													break;
												}
											}
										}
										if (reader.available() != 0) {
											switch (this.shouldReadNext(16, reader)) {
												case READ: { // rewardInfo.rewards.quantity
													for (java.util.Iterator<com.prirevik.rpg.network.messages.ContestRankRewardInfo> iter = this.rankRewards.rewardInfo.iterator(); iter.hasNext(); ) {
														for (java.util.Iterator<com.prirevik.rpg.network.messages.RewardDrop> iter0 = iter.next().rewards.iterator(); iter0.hasNext(); ) {
															iter0.next().quantity = CommonUtils.unpackInt(reader);
														}
													}
													break;
												}
												case STOP: {
													return false;
												}
												default: {
													break;
												}
											}
										}
										if (reader.available() != 0) {
											switch (this.shouldReadNext(16, reader)) {
												case READ: { // rewardInfo.rewards.wasHeroDrop
													for (java.util.Iterator<com.prirevik.rpg.network.messages.ContestRankRewardInfo> iter = this.rankRewards.rewardInfo.iterator(); iter.hasNext(); ) {
														for (java.util.Iterator<com.prirevik.rpg.network.messages.RewardDrop> iter0 = iter.next().rewards.iterator(); iter0.hasNext(); ) {
															// One packed boolean per drop across all rank
															// entries.
															iter0.next().wasHeroDrop = CommonUtils.unpackBoolean(reader);
														}
													}
													break;
												}
												case STOP: {
													return false;
												}
												default: {
													break;
												}
											}
										}
										if (reader.available() != 0) {
											switch (this.shouldReadNext(16, reader)) {
												case READ: { // rewardInfo.rewards.rune
													reader.beginNested();// message internal
													for (java.util.Iterator<com.prirevik.rpg.network.messages.ContestRankRewardInfo> iter = this.rankRewards.rewardInfo.iterator(); iter.hasNext(); ) {
														for (java.util.Iterator<com.prirevik.rpg.network.messages.RewardDrop> iter0 = iter.next().rewards.iterator(); iter0.hasNext(); ) {
															com.prirevik.rpg.network.messages.RewardDrop val = iter0.next(); 
															// One rune-list size per drop, walking rank entries
															// and then their drops.
															int size0 = readSize(reader);
															val.rune = new java.util.ArrayList<com.prirevik.rpg.network.messages.RuneData>(size0);
															for (int l = 0; l < size0; ++l) {
																com.prirevik.rpg.network.messages.RuneData element0 = new com.prirevik.rpg.network.messages.RuneData();;
																val.rune.add(element0);
															}
														}
													}
													if (reader.available() != 0) {
														switch (this.shouldReadNext(16, reader)) {
															case READ: { // rewardInfo.rewards.rune.iD
																for (java.util.Iterator<com.prirevik.rpg.network.messages.ContestRankRewardInfo> iter = this.rankRewards.rewardInfo.iterator(); iter.hasNext(); ) {
																	for (java.util.Iterator<com.prirevik.rpg.network.messages.RewardDrop> iter0 = iter.next().rewards.iterator(); iter0.hasNext(); ) {
																		for (java.util.Iterator<com.prirevik.rpg.network.messages.RuneData> iter1 = iter0.next().rune.iterator(); iter1.hasNext(); ) {
																			// A packed long per rune, visited in rank-entry,
																			// drop, rune order.
																			iter1.next().iD = CommonUtils.unpackLong(reader);
																		}
																	}
																}
																break;
															}
															case STOP: {
																return false;
															}
															default: {
																break;
															}
														}
													}
													if (reader.available() != 0) {
														switch (this.shouldReadNext(16, reader)) {
															case READ: { // rewardInfo.rewards.rune.type
																for (java.util.Iterator<com.prirevik.rpg.network.messages.ContestRankRewardInfo> iter = this.rankRewards.rewardInfo.iterator(); iter.hasNext(); ) {
																	for (java.util.Iterator<com.prirevik.rpg.network.messages.RewardDrop> iter0 = iter.next().rewards.iterator(); iter0.hasNext(); ) {
																		for (java.util.Iterator<com.prirevik.rpg.network.messages.RuneData> iter1 = iter0.next().rune.iterator(); iter1.hasNext(); ) {
																			int val = CommonUtils.unpackInt(reader);
																			iter1.next().type =  (val >= 0 && val < com.prirevik.rpg.network.messages.RuneSetType.valuesCached().length ? com.prirevik.rpg.network.messages.RuneSetType.valuesCached()[val] : com.prirevik.rpg.network.messages.RuneSetType.DEFAULT);
																		}
																	}
																}
																break;
															}
															case STOP: {
																return false;
															}
															default: {
																break;
															}
														}
													}
													if (reader.available() != 0) {
														switch (this.shouldReadNext(16, reader)) {
															case READ: { // rewardInfo.rewards.rune.slot
																for (java.util.Iterator<com.prirevik.rpg.network.messages.ContestRankRewardInfo> iter = this.rankRewards.rewardInfo.iterator(); iter.hasNext(); ) {
																	for (java.util.Iterator<com.prirevik.rpg.network.messages.RewardDrop> iter0 = iter.next().rewards.iterator(); iter0.hasNext(); ) {
																		for (java.util.Iterator<com.prirevik.rpg.network.messages.RuneData> iter1 = iter0.next().rune.iterator(); iter1.hasNext(); ) {
																			int val = CommonUtils.unpackInt(reader);
																			iter1.next().slot =  (val >= 0 && val < com.prirevik.rpg.network.messages.RuneEquipSlot.valuesCached().length ? com.prirevik.rpg.network.messages.RuneEquipSlot.valuesCached()[val] : com.prirevik.rpg.network.messages.RuneEquipSlot.DEFAULT);
																		}
																	}
																}
																break;
															}
															case STOP: {
																return false;
															}
															default: {
																break;
															}
														}
													}
													if (reader.available() != 0) {
														switch (this.shouldReadNext(16, reader)) {
															case READ: { // rewardInfo.rewards.rune.rarity
																for (java.util.Iterator<com.prirevik.rpg.network.messages.ContestRankRewardInfo> iter = this.rankRewards.rewardInfo.iterator(); iter.hasNext(); ) {
																	for (java.util.Iterator<com.prirevik.rpg.network.messages.RewardDrop> iter0 = iter.next().rewards.iterator(); iter0.hasNext(); ) {
																		for (java.util.Iterator<com.prirevik.rpg.network.messages.RuneData> iter1 = iter0.next().rune.iterator(); iter1.hasNext(); ) {
																			int val = CommonUtils.unpackInt(reader);
																			// An index outside Rarity.valuesCached() falls back
																			// to Rarity.DEFAULT.
																			iter1.next().rarity =  (val >= 0 && val < com.prirevik.rpg.network.messages.Rarity.valuesCached().length ? com.prirevik.rpg.network.messages.Rarity.valuesCached()[val] : com.prirevik.rpg.network.messages.Rarity.DEFAULT);
																		}
																	}
																}
																break;
															}
															case STOP: {
																return false;
															}
															default: {
																break;
															}
														}
													}
													if (reader.available() != 0) {
														switch (this.shouldReadNext(16, reader)) {
															case READ: { // rewardInfo.rewards.rune.heroRestriction
																for (java.util.Iterator<com.prirevik.rpg.network.messages.ContestRankRewardInfo> iter = this.rankRewards.rewardInfo.iterator(); iter.hasNext(); ) {
																	for (java.util.Iterator<com.prirevik.rpg.network.messages.RewardDrop> iter0 = iter.next().rewards.iterator(); iter0.hasNext(); ) {
																		for (java.util.Iterator<com.prirevik.rpg.network.messages.RuneData> iter1 = iter0.next().rune.iterator(); iter1.hasNext(); ) {
																			int val = CommonUtils.unpackInt(reader);
																			iter1.next().heroRestriction =  (val >= 0 && val < com.prirevik.rpg.network.messages.UnitType.valuesCached().length ? com.prirevik.rpg.network.messages.UnitType.valuesCached()[val] : com.prirevik.rpg.network.messages.UnitType.DEFAULT);
																		}
																	}
																}
																break;
															}
															case STOP: {
																return false;
															}
															default: {
																break;
															}
														}
													}
													if (reader.available() != 0) {
														switch (this.shouldReadNext(16, reader)) {
															case READ: { // rewardInfo.rewards.rune.level
																for (java.util.Iterator<com.prirevik.rpg.network.messages.ContestRankRewardInfo> iter = this.rankRewards.rewardInfo.iterator(); iter.hasNext(); ) {
																	for (java.util.Iterator<com.prirevik.rpg.network.messages.RewardDrop> iter0 = iter.next().rewards.iterator(); iter0.hasNext(); ) {
																		for (java.util.Iterator<com.prirevik.rpg.network.messages.RuneData> iter1 = iter0.next().rune.iterator(); iter1.hasNext(); ) {
																			iter1.next().level = CommonUtils.unpackInt(reader);
																		}
																	}
																}
																break;
															}
															case STOP: {
																return false;
															}
															default: {
																break;
															}
														}
													}
													if (reader.available() != 0) {
														switch (this.shouldReadNext(16, reader)) {
															case READ: { // rewardInfo.rewards.rune.stars
																for (java.util.Iterator<com.prirevik.rpg.network.messages.ContestRankRewardInfo> iter = this.rankRewards.rewardInfo.iterator(); iter.hasNext(); ) {
																	for (java.util.Iterator<com.prirevik.rpg.network.messages.RewardDrop> iter0 = iter.next().rewards.iterator(); iter0.hasNext(); ) {
																		for (java.util.Iterator<com.prirevik.rpg.network.messages.RuneData> iter1 = iter0.next().rune.iterator(); iter1.hasNext(); ) {
																			iter1.next().stars = CommonUtils.unpackInt(reader);
																		}
																	}
																}
																break;
															}
															case STOP: {
																return false;
															}
															default: {
																break;
															}
														}
													}
													if (reader.available() != 0) {
														switch (this.shouldReadNext(16, reader)) {
															case READ: { // rewardInfo.rewards.rune.bonuses
																// Same four-phase map decode as in the progress
																// reader, here walking rank entries. stashedLengths,
																// stashedKeys and stashedValues are local, so the
																// two readers share no state.
																java.util.List<java.lang.Integer> stashedLengths = new java.util.ArrayList<java.lang.Integer>();
																for (java.util.Iterator<com.prirevik.rpg.network.messages.ContestRankRewardInfo> iter = this.rankRewards.rewardInfo.iterator(); iter.hasNext(); ) {
																	for (java.util.Iterator<com.prirevik.rpg.network.messages.RewardDrop> iter0 = iter.next().rewards.iterator(); iter0.hasNext(); ) {
																		for (java.util.Iterator<com.prirevik.rpg.network.messages.RuneData> iter1 = iter0.next().rune.iterator(); iter1.hasNext(); ) {
																			com.prirevik.rpg.network.messages.RuneData val = iter1.next(); 
																			// An empty map is set before the size is read, so a
																			// rune keeps an empty map if reading stops before
																			// the merge.
																			val.bonuses = new java.util.HashMap<>(0);
																			int mapSize = readSize(reader);
																			stashedLengths.add(mapSize);
																		}
																	}
																}
																java.util.List<java.util.List<java.lang.String>> stashedKeys = new java.util.ArrayList<java.util.List<java.lang.String>>();
																{
																	// mapIndex must advance once per rune in the same
																	// order as the size pass, or keys would pair with
																	// the wrong lengths.
																	int mapIndex = 0;
																	for (java.util.Iterator<com.prirevik.rpg.network.messages.ContestRankRewardInfo> iter = this.rankRewards.rewardInfo.iterator(); iter.hasNext(); ) {
																		for (java.util.Iterator<com.prirevik.rpg.network.messages.RewardDrop> iter0 = iter.next().rewards.iterator(); iter0.hasNext(); ) {
																			for (java.util.Iterator<com.prirevik.rpg.network.messages.RuneData> iter1 = iter0.next().rune.iterator(); iter1.hasNext(); ) {
																				iter1.next();
																				stashedKeys.add(new java.util.ArrayList<java.lang.String>());
																				java.util.List<java.lang.String> mapKeys = stashedKeys.get(mapIndex);
																				int mapKeysSize = stashedLengths.get(mapIndex);
																				for (int mapKeysIndex = 0; mapKeysIndex < mapKeysSize; ++mapKeysIndex) {
																					mapKeys.add(CommonUtils.unpackString(reader));
																				}
																				mapIndex++;
																			}
																		}
																	}
																}
																java.util.List<java.util.List<com.prirevik.rpg.network.messages.RuneBonusData>> stashedValues = new java.util.ArrayList<java.util.List<com.prirevik.rpg.network.messages.RuneBonusData>>();
																// The value scope opens after all keys have been
																// read and closes after the three value columns.
																reader.beginNested();// map internal
																{
																	int mapIndex = 0;
																	for (java.util.Iterator<com.prirevik.rpg.network.messages.ContestRankRewardInfo> iter = this.rankRewards.rewardInfo.iterator(); iter.hasNext(); ) {
																		for (java.util.Iterator<com.prirevik.rpg.network.messages.RewardDrop> iter0 = iter.next().rewards.iterator(); iter0.hasNext(); ) {
																			for (java.util.Iterator<com.prirevik.rpg.network.messages.RuneData> iter1 = iter0.next().rune.iterator(); iter1.hasNext(); ) {
																				iter1.next();
																				stashedValues.add(new java.util.ArrayList<com.prirevik.rpg.network.messages.RuneBonusData>());
																				int mapValuesSize = stashedLengths.get(mapIndex);
																				java.util.List<com.prirevik.rpg.network.messages.RuneBonusData> mapValues = stashedValues.get(mapIndex);
																				for (int mapValuesIndex = 0; mapValuesIndex < mapValuesSize; ++mapValuesIndex) {
																					com.prirevik.rpg.network.messages.RuneBonusData mapElement = new com.prirevik.rpg.network.messages.RuneBonusData();
																					mapValues.add(mapElement);
																				}
																				mapIndex++;
																			}
																		}
																	}
																}
																if (reader.available() != 0) {
																	switch (this.shouldReadNext(16, reader)) {
																		case READ: { // rewardInfo.rewards.rune.bonuses.statType
																			// The flattened value lists are walked in rune
																			// order, one statType string per bonus slot.
																			for (int mapIndex = 0; mapIndex < stashedValues.size(); ++mapIndex) {
																				for (java.util.Iterator<com.prirevik.rpg.network.messages.RuneBonusData> iter = stashedValues.get(mapIndex).iterator(); iter.hasNext(); ) {
																					iter.next().statType = CommonUtils.unpackString(reader);
																				}
																			}
																			break;
																		}
																		case STOP: {
																			return false;
																		}
																		default: {
																			break;
																		}
																	}
																}
																if (reader.available() != 0) {
																	switch (this.shouldReadNext(16, reader)) {
																		case READ: { // rewardInfo.rewards.rune.bonuses.bonusType
																			for (int mapIndex = 0; mapIndex < stashedValues.size(); ++mapIndex) {
																				for (java.util.Iterator<com.prirevik.rpg.network.messages.RuneBonusData> iter = stashedValues.get(mapIndex).iterator(); iter.hasNext(); ) {
																					int val = CommonUtils.unpackInt(reader);
																					iter.next().bonusType =  (val >= 0 && val < com.prirevik.rpg.network.messages.RuneBonusType.valuesCached().length ? com.prirevik.rpg.network.messages.RuneBonusType.valuesCached()[val] : com.prirevik.rpg.network.messages.RuneBonusType.DEFAULT);
																				}
																			}
																			break;
																		}
																		case STOP: {
																			return false;
																		}
																		default: {
																			break;
																		}
																	}
																}
																if (reader.available() != 0) {
																	switch (this.shouldReadNext(16, reader)) {
																		case READ: { // rewardInfo.rewards.rune.bonuses.subLevel
																			for (int mapIndex = 0; mapIndex < stashedValues.size(); ++mapIndex) {
																				for (java.util.Iterator<com.prirevik.rpg.network.messages.RuneBonusData> iter = stashedValues.get(mapIndex).iterator(); iter.hasNext(); ) {
																					iter.next().subLevel = CommonUtils.unpackInt(reader);
																				}
																			}
																			break;
																		}
																		case STOP: {
																			return false;
																		}
																		default: {
																			break;
																		}
																	}
																}
																reader.endNested();// map internal
																// Fourth walk over the same runes, putting each
																// stashed key and value pair into that rune's map.
																int mapListenerIndex = 0;
																for (java.util.Iterator<com.prirevik.rpg.network.messages.ContestRankRewardInfo> iter = this.rankRewards.rewardInfo.iterator(); iter.hasNext(); ) {
																	for (java.util.Iterator<com.prirevik.rpg.network.messages.RewardDrop> iter0 = iter.next().rewards.iterator(); iter0.hasNext(); ) {
																		for (java.util.Iterator<com.prirevik.rpg.network.messages.RuneData> iter1 = iter0.next().rune.iterator(); iter1.hasNext(); ) {
																			com.prirevik.rpg.network.messages.RuneData mapVariable = iter1.next(); 
																			java.util.List<java.lang.String> keys = stashedKeys.get(mapListenerIndex);
																			java.util.List<com.prirevik.rpg.network.messages.RuneBonusData> values = stashedValues.get(mapListenerIndex);
																			int mapLength = stashedLengths.get(mapListenerIndex);
																			for (int mapIndex = 0; mapIndex < mapLength; ++mapIndex) {
																				// A repeated key overwrites the earlier value, so
																				// the map can end up smaller than its stashed
																				// length.
																				mapVariable.bonuses.put(keys.get(mapIndex), values.get(mapIndex));
																			}
																			mapListenerIndex++;
																		}
																	}
																}
																break;
															}
															case STOP: {
																return false;
															}
															default: {
																break;
															}
														}
													}
													if (reader.available() != 0) {
														switch (this.shouldReadNext(16, reader)) {
															case READ: { // rewardInfo.rewards.rune.fusionPoints
																for (java.util.Iterator<com.prirevik.rpg.network.messages.ContestRankRewardInfo> iter = this.rankRewards.rewardInfo.iterator(); iter.hasNext(); ) {
																	for (java.util.Iterator<com.prirevik.rpg.network.messages.RewardDrop> iter0 = iter.next().rewards.iterator(); iter0.hasNext(); ) {
																		for (java.util.Iterator<com.prirevik.rpg.network.messages.RuneData> iter1 = iter0.next().rune.iterator(); iter1.hasNext(); ) {
																			iter1.next().fusionPoints = CommonUtils.unpackInt(reader);
																		}
																	}
																}
																break;
															}
															case STOP: {
																return false;
															}
															default: {
																break;
															}
														}
													}
													reader.endNested();// message internal
													break;
												}
												case STOP: {
													return false;
												}
												default: {
													break;
												}
											}
										}
										if (reader.available() != 0) {
											switch (this.shouldReadNext(16, reader)) {
												case READ: { // rewardInfo.rewards.tier
													for (java.util.Iterator<com.prirevik.rpg.network.messages.ContestRankRewardInfo> iter = this.rankRewards.rewardInfo.iterator(); iter.hasNext(); ) {
														for (java.util.Iterator<com.prirevik.rpg.network.messages.RewardDrop> iter0 = iter.next().rewards.iterator(); iter0.hasNext(); ) {
															// One tier int per drop, read after all rune data.
															iter0.next().tier = CommonUtils.unpackInt(reader);
														}
													}
													break;
												}
												case STOP: {
													return false;
												}
												default: {
													break;
												}
											}
										}
										reader.endNested();// message internal
										break;
									}
									case STOP: {
										return false;
									}
									default: {
										break;
									}
								}
							}
							// Closes the rank rewardInfo list scope.
							reader.endNested();
							break;
						}
						case STOP: {
							return false;
						}
						default: {
							break;
						}
					}
				}
				// Closes the rankRewards field scope opened at the start of the READ case.
				reader.endNested();
				break;
			}
			case STOP: {
				return false;
			}
			default: {
				break;
			}
		}
		return true;
	}

	/**
	 * Reads the marker-separated layout. Before each sub-object an int 42 must be present (except
	 * before the first when readSubclass is true), and each sub-object then decodes itself through
	 * its own innerReadV1 with readSubclass false. Reading stops at the first missing or different
	 * marker, leaving that field and the ones after it as they were.
	 */
	public void innerReadV1(PacketReader reader, boolean readSubclass) throws java.io.IOException {
		// With readSubclass false the caller has not consumed the leading marker, so it is read
		// here; an empty stream or a value other than 42 leaves every field unchanged.
		if (!readSubclass && (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42)) {
			return;
		}
		// A fresh instance is created before delegating, so values from an earlier read do not mix
		// with the new data.
		this.eventInfo = new com.prirevik.rpg.network.messages.SpecialEventRaw();
		this.eventInfo.innerReadV1(reader, false);
		// Example: if the int after eventInfo is 7, tasks, progressRewards and rankRewards keep
		// their prior instances.
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.tasks = new com.prirevik.rpg.network.messages.ContestTasks();
		this.tasks.innerReadV1(reader, false);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.progressRewards = new com.prirevik.rpg.network.messages.ContestProgressRewards();
		this.progressRewards.innerReadV1(reader, false);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.rankRewards = new com.prirevik.rpg.network.messages.ContestRankRewards();
		// No marker check follows rankRewards; anything left in the stream is not read by this
		// method.
		this.rankRewards.innerReadV1(reader, false);
	}

	/**
	 * Writes the tagged layout: for each sub-object, the value 16 and then that sub-object's own
	 * writeData inside a nested scope, in the order innerRead reads them. 16 is the same value
	 * each field reader passes to shouldReadNext, and each beginNested/endNested pair here matches
	 * the scope a field reader opens.
	 */
	@Override
	public void writeData(PacketWriter writer) throws java.io.IOException {
		writer.write(16);
		writer.beginNested();
		// Each field is dereferenced, so none may be null when writing.
		this.eventInfo.writeData(writer);
		writer.endNested();
		writer.write(16);
		writer.beginNested();
		this.tasks.writeData(writer);
		writer.endNested();
		writer.write(16);
		writer.beginNested();
		this.progressRewards.writeData(writer);
		writer.endNested();
		writer.write(16);
		writer.beginNested();
		this.rankRewards.writeData(writer);
		writer.endNested();
	}

	/**
	 * Writes the marker-separated layout: an int 42 before each of the four sub-objects, each
	 * written with its own writeDataV1. innerReadV1 checks markers at the same positions and reads
	 * the first one itself only when readSubclass is false.
	 */
	@Override
	public void writeDataV1(PacketWriter writer) throws java.io.IOException {
		CommonUtils.packInt(writer, 42);
		this.eventInfo.writeDataV1(writer);
		CommonUtils.packInt(writer, 42);
		this.tasks.writeDataV1(writer);
		CommonUtils.packInt(writer, 42);
		this.progressRewards.writeDataV1(writer);
		CommonUtils.packInt(writer, 42);
		this.rankRewards.writeDataV1(writer);
	}

	/**
	 * Builds "ContestRaw [eventInfo=..., tasks=..., progressRewards=..., rankRewards=...]" from
	 * each sub-object's toString. Under Java string concatenation a null field prints as null
	 * rather than throwing.
	 */
	@Override
	public java.lang.String toString() {
		String ret = "";
		ret += "eventInfo=" + this.eventInfo;
		ret += ", tasks=" + this.tasks;
		ret += ", progressRewards=" + this.progressRewards;
		ret += ", rankRewards=" + this.rankRewards;
		return "ContestRaw [" + ret + "]";
	}

	/**
	 * Static access to the name passed to the base constructors, usable without an instance.
	 */
	public static java.lang.String getFullName_Static() {
		return com.prirevik.rpg.network.messages.ContestRaw.FULL_NAME;
	}

	/**
	 * Reads a collection or map size and rejects any count greater than the bytes still available,
	 * throwing IOException before a list is allocated with that capacity. Example: a size of 1000
	 * with 40 bytes left throws, while 10 with 40 bytes left is returned.
	 */
	private static int readSize(PacketReader reader) throws java.io.IOException {
		int size = CommonUtils.unpackSize(reader);
		if (size > reader.available()) {
			throw new java.io.IOException("Collection size " + size + " exceeds remaining data");
		}
		return size;
	}
}
