package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.io.PacketReader;
import java.io.IOException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Message holding a user's info and all contest data; each innerReadField method returns false
 * when a FORGET action stops the read and true otherwise.
 */
public class ResyncData extends GruntMessage {


	/**
	 * Starts non-null because innerReadFieldUserInfo_BasicInfo writes into userInfo.basicInfo
	 * without creating userInfo first.
	 */
	public UserInfo userInfo = new UserInfo();

	
	public AllContestData allContests = new AllContestData();


	protected boolean innerReadFieldAllContests(PacketReader byteIn) throws IOException {
		// UPDATE reads the field, FORGET aborts the read, any other action skips the field
		if (byteIn.available() != 0) {
			switch (shouldReadNext(16, byteIn)) {
				case READ:
					byteIn.beginNested();
					// The old value is replaced before anything is read, so a FORGET further down
					// leaves a new instance whose contests map is still empty.
					allContests = new AllContestData();
					if (byteIn.available() != 0) {
						switch (shouldReadNext(16, byteIn)) {
							case READ: {
								List<Integer> mapSizes = new ArrayList<Integer>();
								// Stays empty until every column has been read; entries are only
								// added at the end.
								allContests.contests = new HashMap<>(0);
								// Getting Map size
								mapSizes.add(CommonUtils.unpackSize(byteIn));
								// Getting Map keys
								List<List<Long>> mapKeys = new ArrayList<List<Long>>();
								mapKeys.add(new ArrayList<Long>());
								for (int i = 0; i < mapSizes.get(0); i++) {
									Long mapKey = CommonUtils.unpackLong(byteIn);
									mapKeys.get(0).add(mapKey);
								}
								// Getting Map values
								List<List<ContestData>> mapValues = new ArrayList<List<ContestData>>();
								// The map keys come before this block and the values come inside
								// it, so the block must open after the key loop.
								byteIn.beginNested();
								mapValues.add(new ArrayList<ContestData>());
								// One ContestData per key is made up front, because the values
								// arrive column by column (all points, then all ranks, then all
								// totalPlayers, then extraData), and each pass fills the same
								// objects in key order.
								for (int j = 0; j < mapSizes.get(0); j++) {
									ContestData mapValue = new ContestData();
									mapValues.get(0).add(mapValue);
								}
								if (byteIn.available() != 0) {
									switch (shouldReadNext(16, byteIn)) {
										case READ:
											// Getting ContestData
											for (Iterator<ContestData> iterator = mapValues.get(0).iterator(); iterator.hasNext();) {
												ContestData contestData = iterator.next();
												contestData.points = CommonUtils.unpackLong(byteIn);
											}
											break;
										case STOP:
											return false;
										default:
											break;
									}
								}
								if (byteIn.available() != 0) {
									switch (shouldReadNext(16, byteIn)) {
										case READ:
											// Getting ContestData
											for (Iterator<ContestData> iterator = mapValues.get(0).iterator(); iterator.hasNext();) {
												ContestData contestData = iterator.next();
												contestData.rank = CommonUtils.unpackInt(byteIn);
											}
											break;
										case STOP:
											return false;
										default:
											break;
									}
								}
								if (byteIn.available() != 0) {
									switch (shouldReadNext(16, byteIn)) {
										case READ:
											// Getting ContestData
											for (Iterator<ContestData> iterator = mapValues.get(0).iterator(); iterator.hasNext();) {
												ContestData contestData = iterator.next();
												contestData.totalPlayers = CommonUtils.unpackInt(byteIn);
											}
											break;
										case STOP:
											return false;
										default:
											break;
									}
								}
								if (byteIn.available() != 0) {
									switch (shouldReadNext(16, byteIn)) {
										case READ:
											byteIn.beginNested();
											// Getting ContestData
											for (Iterator<ContestData> iterator = mapValues.get(0).iterator(); iterator.hasNext();) {
												ContestData contestData = iterator.next();
												// Every contest gets its own ContestExtraData
												// whenever this column is sent, even if neither of
												// its maps follows.
												contestData.extraData = new ContestExtraData();
											}
											if (byteIn.available() != 0) {
												switch (shouldReadNext(16, byteIn)) {
													case READ: {
														// Getting Value lengths
														List<Integer> completionLengths = new ArrayList<Integer>();

														// Getting map lengths
														for (Iterator<ContestData> iterator = mapValues.get(0).iterator(); iterator.hasNext();) {
															ContestData contestData = iterator.next();
															// Sizes for all contests come first, then all keys,
															// then all values. For example, with sizes 2 and 1
															// the stream holds keys k1 k2 k3 and then values v1
															// v2 v3, and the first contest gets k1->v1 and
															// k2->v2.
															contestData.extraData.taskCompletionCount = new HashMap<>(0);
															completionLengths.add(CommonUtils.unpackSize(byteIn));
														}
														// Getting Map keys
														List<List<Integer>> completionKeys = new ArrayList<List<Integer>>();
														{
															int listNum = 0;
															for (Iterator<ContestData> iterator = mapValues.get(0).iterator(); iterator.hasNext();) {
																iterator.next();
																completionKeys.add(new ArrayList<Integer>());

																for (int i = 0; i < completionLengths.get(listNum); i++) {
																	Integer mapKey = CommonUtils.unpackInt(byteIn);
																	completionKeys.get(listNum).add(mapKey);
																}
																listNum++;
															}
														}
														// Getting Map values
														List<List<Integer>> completionValues = new ArrayList<List<Integer>>();
														{
															int listNum = 0;
															for (Iterator<ContestData> iterator = mapValues.get(0).iterator(); iterator.hasNext();) {
																iterator.next();
																completionValues.add(new ArrayList<Integer>());

																for (int j = 0; j < completionLengths.get(listNum); j++) {
																	Integer mapValue = CommonUtils.unpackInt(byteIn);
																	completionValues.get(listNum).add(mapValue);
																}
																listNum++;
															}
														}
														int listNum = 0;
														for (ContestData contestData : mapValues.get(0)) {
															for (int i = 0; i < completionLengths.get(listNum); i++) {
																// The keys and values lists line up by index, and a
																// repeated key keeps the later value.
																contestData.extraData.taskCompletionCount.put(completionKeys.get(listNum).get(i), completionValues.get(listNum).get(i));
															}
															listNum++;
														}
														break;
													}
													case STOP:
														return false;
													default:
														break;
												}
											}
											if (byteIn.available() != 0) {
												switch (shouldReadNext(16, byteIn)) {
													case READ: {
														// Getting Value lengths
														List<Integer> partialLengths = new ArrayList<Integer>();

														// Getting map lengths
														for (Iterator<ContestData> iterator = mapValues.get(0).iterator(); iterator.hasNext();) {
															ContestData contestData = iterator.next();
															// Uses the same layout as taskCompletionCount: all
															// sizes, then all keys, then all values.
															contestData.extraData.taskPartialCount = new HashMap<>(0);
															partialLengths.add(CommonUtils.unpackSize(byteIn));
														}
														// Getting Map keys
														List<List<Integer>> partialKeys = new ArrayList<List<Integer>>();
														{
															int listNum = 0;
															for (Iterator<ContestData> iterator = mapValues.get(0).iterator(); iterator.hasNext();) {
																iterator.next();
																partialKeys.add(new ArrayList<Integer>());

																for (int i = 0; i < partialLengths.get(listNum); i++) {
																	Integer mapKey = CommonUtils.unpackInt(byteIn);
																	partialKeys.get(listNum).add(mapKey);
																}
																listNum++;
															}
														}
														// Getting Map values
														List<List<Integer>> partialValues = new ArrayList<List<Integer>>();
														{
															int listNum = 0;
															for (Iterator<ContestData> iterator = mapValues.get(0).iterator(); iterator.hasNext();) {
																iterator.next();
																partialValues.add(new ArrayList<Integer>());

																for (int j = 0; j < partialLengths.get(listNum); j++) {
																	Integer mapValue = CommonUtils.unpackInt(byteIn);
																	partialValues.get(listNum).add(mapValue);
																}
																listNum++;
															}
														}
														int listNum = 0;
														for (ContestData contestData : mapValues.get(0)) {
															for (int i = 0; i < partialLengths.get(listNum); i++) {
																contestData.extraData.taskPartialCount.put(partialKeys.get(listNum).get(i), partialValues.get(listNum).get(i));
															}
															listNum++;
														}
														break;
													}
													case STOP:
														return false;
													default:
														break;
												}
											}

											// Closes the block opened for extraData, so the next
											// read starts after it.
											byteIn.endNested();

											break;
										case STOP:
											return false;
										default:
											break;
									}
								}

								// Closes the value block; the key stream was read outside it.
								byteIn.endNested();
								for (int i = 0; i < mapSizes.get(0); i++) {
									// If a key repeats, the later ContestData replaces the earlier
									// one, but both were still read from the stream.
									allContests.contests.put(mapKeys.get(0).get(i), mapValues.get(0).get(i));
								}
								break;
							}
							case STOP:
								return false;
							default:
								break;
						}
					}

					// Closes the block opened for allContests.
					byteIn.endNested();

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
	 * Reads the fields of BasicUserInfo in a fixed order, and any of them may be skipped. A FORGET
	 * returns false before the closing endBlock runs.
	 */
	protected boolean innerReadFieldUserInfo_BasicInfo(PacketReader byteIn) throws IOException {
		byteIn.beginNested();
		userInfo.basicInfo = new BasicUserInfo();
		if (byteIn.available() != 0) {
			switch (shouldReadNext(16, byteIn)) {
				case READ:
					userInfo.basicInfo.iD = CommonUtils.unpackLong(byteIn);
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}
		if (byteIn.available() != 0) {
			switch (shouldReadNext(16, byteIn)) {
				case READ:
					userInfo.basicInfo.name = CommonUtils.unpackString(byteIn);
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}
		if (byteIn.available() != 0) {
			switch (shouldReadNext(16, byteIn)) {
				case READ:
					userInfo.basicInfo.userLastActive = CommonUtils.unpackLong(byteIn);
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}
		if (byteIn.available() != 0) {
			switch (shouldReadNext(16, byteIn)) {
				case READ:
					userInfo.basicInfo.teamLevel = CommonUtils.unpackInt(byteIn);
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}
		if (byteIn.available() != 0) {
			switch (shouldReadNext(16, byteIn)) {
				case READ: {
					int oldAvatar_ordinal = CommonUtils.unpackInt(byteIn);
					// The ordinal is an index into UnitType.valuesCached(). A negative or too
					// large value falls back to UnitType.DEFAULT instead of throwing, and
					// reordering those constants changes which unit a stored number means.
					userInfo.basicInfo.oldAvatar = oldAvatar_ordinal < 0 || oldAvatar_ordinal >= UnitType.valuesCached().length ? UnitType.DEFAULT : UnitType.valuesCached()[oldAvatar_ordinal];
					break;
				}
				case STOP:
					return false;
				default:
					break;
			}
		}
		if (byteIn.available() != 0) {
			switch (shouldReadNext(16, byteIn)) {
				case READ:
					userInfo.basicInfo.vIPLevel = CommonUtils.unpackInt(byteIn);
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}
		if (byteIn.available() != 0) {
			switch (shouldReadNext(16, byteIn)) {
				case READ:
					userInfo.basicInfo.guildID = CommonUtils.unpackLong(byteIn);
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}
		if (byteIn.available() != 0) {
			switch (shouldReadNext(16, byteIn)) {
				case READ: {
					int guildRole_ordinal = CommonUtils.unpackInt(byteIn);
					// An out-of-range ordinal falls back to GuildRole.MEMBER.
					userInfo.basicInfo.guildRole = guildRole_ordinal < 0 || guildRole_ordinal >= GuildRole.valuesCached().length ? GuildRole.MEMBER : GuildRole.valuesCached()[guildRole_ordinal];
					break;
				}
				case STOP:
					return false;
				default:
					break;
			}
		}
		if (byteIn.available() != 0) {
			switch (shouldReadNext(16, byteIn)) {
				case READ:
					userInfo.basicInfo.creationTime = CommonUtils.unpackLong(byteIn);
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}
		if (byteIn.available() != 0) {
			switch (shouldReadNext(16, byteIn)) {
				case READ:
					// Avatar is nested in its own block, and the endBlock below must close it
					// before previousName is read.
					byteIn.beginNested();
					userInfo.basicInfo.avatar = new Avatar();
					if (byteIn.available() != 0) {
						switch (shouldReadNext(16, byteIn)) {
							case READ: {
								int unit_ordinal = CommonUtils.unpackInt(byteIn);
								userInfo.basicInfo.avatar.unit = unit_ordinal < 0 || unit_ordinal >= UnitType.valuesCached().length ? UnitType.DEFAULT : UnitType.valuesCached()[unit_ordinal];
								break;
							}
							case STOP:
								return false;
							default:
								break;
						}
					}
					if (byteIn.available() != 0) {
						switch (shouldReadNext(16, byteIn)) {
							case READ: {
								int skin_ordinal = CommonUtils.unpackInt(byteIn);
								// An out-of-range skin ordinal falls back to ItemType.DEFAULT.
								userInfo.basicInfo.avatar.skin = skin_ordinal < 0 || skin_ordinal >= ItemType.valuesCached().length ? ItemType.DEFAULT : ItemType.valuesCached()[skin_ordinal];
								break;
							}
							case STOP:
								return false;
							default:
								break;
						}
					}
					byteIn.endNested();
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}
		if (byteIn.available() != 0) {
			switch (shouldReadNext(16, byteIn)) {
				case READ:
					userInfo.basicInfo.previousName = CommonUtils.unpackString(byteIn);
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}

		// Closes the block opened at the start of this method.
		byteIn.endNested();

		return true;
	}

}
