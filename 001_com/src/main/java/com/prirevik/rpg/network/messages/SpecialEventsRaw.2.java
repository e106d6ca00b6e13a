package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.io.PacketReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpecialEventsRaw extends GruntMessage {
	public List<ContestRaw> contests = new ArrayList<>(0);

	// Every field is guarded by shouldReadNext: 1 reads it, 2 aborts the whole read, anything else skips it.
	protected boolean innerReadFieldContests(PacketReader buffer) throws IOException {
		if (buffer.available() != 0) {
			switch (shouldReadNext(16, buffer)) {
			case READ: {
				buffer.beginNested();
				int contestCount = CommonUtils.unpackSize(buffer);
				contests = new ArrayList<>(contestCount);
				for (int index = 0; index < contestCount; index++) {
					ContestRaw raw = new ContestRaw();
					contests.add(raw);
				}

				// event info
				if (buffer.available() != 0) {
					switch (shouldReadNext(16, buffer)) {
					case READ:
						buffer.beginNested();
						for (ContestRaw raw : contests) {
							raw.eventInfo = new SpecialEventRaw();
						}
						if (buffer.available() != 0) {
							switch (shouldReadNext(16, buffer)) {
							case READ:
								for (ContestRaw raw : contests) {
									raw.eventInfo.jsonString = CommonUtils.unpackString(buffer);
								}
								break;
							case STOP:
								return false;
							default:
								break;
							}
						}
						if (buffer.available() != 0) {
							switch (shouldReadNext(16, buffer)) {
							case READ:
								for (ContestRaw raw : contests) {
									raw.eventInfo.eventID = CommonUtils.unpackLong(buffer);
								}
								break;
							case STOP:
								return false;
							default:
								break;
							}
						}
						buffer.endNested();
						break;
					case STOP:
						return false;
					default:
						break;
					}
				}

				// tasks
				if (buffer.available() != 0) {
					switch (shouldReadNext(16, buffer)) {
					case READ:
						buffer.beginNested();
						for (ContestRaw raw : contests) {
							raw.tasks = new ContestTasks();
						}
						if (buffer.available() != 0) {
							switch (shouldReadNext(16, buffer)) {
							case READ:
								for (ContestRaw raw : contests) {
									raw.tasks.taskGroupID = CommonUtils.unpackInt(buffer);
								}
								break;
							case STOP:
								return false;
							default:
								break;
							}
						}
						if (buffer.available() != 0) {
							switch (shouldReadNext(16, buffer)) {
							case READ:
								buffer.beginNested();
								for (ContestRaw raw : contests) {
									int size = CommonUtils.unpackSize(buffer);
									raw.tasks.tasks = new ArrayList<>(size);
									for (int index = 0; index < size; index++) {
										ContestTaskInfo info = new ContestTaskInfo();
										raw.tasks.tasks.add(info);
									}
								}
								if (buffer.available() != 0) {
									switch (shouldReadNext(16, buffer)) {
									case READ:
										for (ContestRaw raw : contests) {
											for (ContestTaskInfo info : raw.tasks.tasks) {
												info.taskIndex = CommonUtils.unpackInt(buffer);
											}
										}
										break;
									case STOP:
										return false;
									default:
										break;
									}
								}
								if (buffer.available() != 0) {
									switch (shouldReadNext(16, buffer)) {
									case READ:
										for (ContestRaw raw : contests) {
											for (ContestTaskInfo info : raw.tasks.tasks) {
												int ordinal = CommonUtils.unpackInt(buffer);
												info.type = ordinal >= 0 && ordinal < ContestTaskType.valuesCached().length
														? ContestTaskType.valuesCached()[ordinal]
														: ContestTaskType.DEFAULT;
											}
										}
										break;
									case STOP:
										return false;
									default:
										break;
									}
								}
								if (buffer.available() != 0) {
									switch (shouldReadNext(16, buffer)) {
									case READ:
										for (ContestRaw raw : contests) {
											for (ContestTaskInfo info : raw.tasks.tasks) {
												info.taskData = CommonUtils.unpackString(buffer);
											}
										}
										break;
									case STOP:
										return false;
									default:
										break;
									}
								}
								if (buffer.available() != 0) {
									switch (shouldReadNext(16, buffer)) {
									case READ:
										for (ContestRaw raw : contests) {
											for (ContestTaskInfo info : raw.tasks.tasks) {
												info.countNeeded = CommonUtils.unpackInt(buffer);
											}
										}
										break;
									case STOP:
										return false;
									default:
										break;
									}
								}
								if (buffer.available() != 0) {
									switch (shouldReadNext(16, buffer)) {
									case READ:
										for (ContestRaw raw : contests) {
											for (ContestTaskInfo info : raw.tasks.tasks) {
												info.pointsEarned = CommonUtils.unpackInt(buffer);
											}
										}
										break;
									case STOP:
										return false;
									default:
										break;
									}
								}
								if (buffer.available() != 0) {
									switch (shouldReadNext(16, buffer)) {
									case READ:
										for (ContestRaw raw : contests) {
											for (ContestTaskInfo info : raw.tasks.tasks) {
												info.maxTimes = CommonUtils.unpackInt(buffer);
											}
										}
										break;
									case STOP:
										return false;
									default:
										break;
									}
								}
								buffer.endNested();
								break;
							case STOP:
								return false;
							default:
								break;
							}
						}
						buffer.endNested();
						break;
					case STOP:
						return false;
					default:
						break;
					}
				}

				// progress rewards
				if (buffer.available() != 0) {
					switch (shouldReadNext(16, buffer)) {
					case READ:
						buffer.beginNested();
						for (ContestRaw raw : contests) {
							raw.progressRewards = new ContestProgressRewards();
						}
						if (buffer.available() != 0) {
							switch (shouldReadNext(16, buffer)) {
							case READ:
								for (ContestRaw raw : contests) {
									raw.progressRewards.progressGroupID = CommonUtils.unpackInt(buffer);
								}
								break;
							case STOP:
								return false;
							default:
								break;
							}
						}
						if (buffer.available() != 0) {
							switch (shouldReadNext(16, buffer)) {
							case READ:
								buffer.beginNested();
								for (ContestRaw raw : contests) {
									int size = CommonUtils.unpackSize(buffer);
									raw.progressRewards.rewardInfo = new ArrayList<>(size);
									for (int index = 0; index < size; index++) {
										ContestProgressRewardInfo info = new ContestProgressRewardInfo();
										raw.progressRewards.rewardInfo.add(info);
									}
								}
								if (buffer.available() != 0) {
									switch (shouldReadNext(16, buffer)) {
									case READ:
										for (ContestRaw raw : contests) {
											for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
												info.progressIndex = CommonUtils.unpackInt(buffer);
											}
										}
										break;
									case STOP:
										return false;
									default:
										break;
									}
								}
								if (buffer.available() != 0) {
									switch (shouldReadNext(16, buffer)) {
									case READ:
										for (ContestRaw raw : contests) {
											for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
												info.requiredPoints = CommonUtils.unpackInt(buffer);
											}
										}
										break;
									case STOP:
										return false;
									default:
										break;
									}
								}
								if (buffer.available() != 0) {
									switch (shouldReadNext(16, buffer)) {
									case READ:
										buffer.beginNested();
										for (ContestRaw raw : contests) {
											for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
												int size = CommonUtils.unpackSize(buffer);
												info.rewards = new ArrayList<>(size);
												for (int index = 0; index < size; index++) {
													RewardDrop drop = new RewardDrop();
													info.rewards.add(drop);
												}
											}
										}
										if (buffer.available() != 0) {
											switch (shouldReadNext(16, buffer)) {
											case READ:
												for (ContestRaw raw : contests) {
													for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
														for (RewardDrop drop : info.rewards) {
															int ordinal = CommonUtils.unpackInt(buffer);
															drop.itemType = ordinal >= 0 && ordinal < ItemType.valuesCached().length
																	? ItemType.valuesCached()[ordinal]
																	: ItemType.DEFAULT;
														}
													}
												}
												break;
											case STOP:
												return false;
											default:
												break;
											}
										}
										if (buffer.available() != 0) {
											switch (shouldReadNext(16, buffer)) {
											case READ:
												for (ContestRaw raw : contests) {
													for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
														for (RewardDrop drop : info.rewards) {
															int ordinal = CommonUtils.unpackInt(buffer);
															drop.resourceType = ordinal >= 0 && ordinal < ResourceType.valuesCached().length
																	? ResourceType.valuesCached()[ordinal]
																	: ResourceType.DEFAULT;
														}
													}
												}
												break;
											case STOP:
												return false;
											default:
												break;
											}
										}
										if (buffer.available() != 0) {
											switch (shouldReadNext(16, buffer)) {
											case READ:
												for (ContestRaw raw : contests) {
													for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
														for (RewardDrop drop : info.rewards) {
															drop.quantity = CommonUtils.unpackInt(buffer);
														}
													}
												}
												break;
											case STOP:
												return false;
											default:
												break;
											}
										}
										if (buffer.available() != 0) {
											switch (shouldReadNext(16, buffer)) {
											case READ:
												for (ContestRaw raw : contests) {
													for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
														for (RewardDrop drop : info.rewards) {
															drop.wasHeroDrop = CommonUtils.unpackBoolean(buffer);
														}
													}
												}
												break;
											case STOP:
												return false;
											default:
												break;
											}
										}
										if (buffer.available() != 0) {
											switch (shouldReadNext(16, buffer)) {
											case READ:
												buffer.beginNested();
												for (ContestRaw raw : contests) {
													for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
														for (RewardDrop drop : info.rewards) {
															int size = CommonUtils.unpackSize(buffer);
															drop.rune = new ArrayList<>(size);
															for (int index = 0; index < size; index++) {
																RuneData data = new RuneData();
																drop.rune.add(data);
															}
														}
													}
												}
												if (buffer.available() != 0) {
													switch (shouldReadNext(16, buffer)) {
													case READ:
														for (ContestRaw raw : contests) {
															for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
																for (RewardDrop drop : info.rewards) {
																	for (RuneData data : drop.rune) {
																		data.iD = CommonUtils.unpackLong(buffer);
																	}
																}
															}
														}
														break;
													case STOP:
														return false;
													default:
														break;
													}
												}
												if (buffer.available() != 0) {
													switch (shouldReadNext(16, buffer)) {
													case READ:
														for (ContestRaw raw : contests) {
															for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
																for (RewardDrop drop : info.rewards) {
																	for (RuneData data : drop.rune) {
																		int ordinal = CommonUtils.unpackInt(buffer);
																		data.type = ordinal >= 0 && ordinal < RuneSetType.valuesCached().length
																				? RuneSetType.valuesCached()[ordinal]
																				: RuneSetType.DEFAULT;
																	}
																}
															}
														}
														break;
													case STOP:
														return false;
													default:
														break;
													}
												}
												if (buffer.available() != 0) {
													switch (shouldReadNext(16, buffer)) {
													case READ:
														for (ContestRaw raw : contests) {
															for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
																for (RewardDrop drop : info.rewards) {
																	for (RuneData data : drop.rune) {
																		int ordinal = CommonUtils.unpackInt(buffer);
																		data.slot = ordinal >= 0 && ordinal < RuneEquipSlot.valuesCached().length
																				? RuneEquipSlot.valuesCached()[ordinal]
																				: RuneEquipSlot.DEFAULT;
																	}
																}
															}
														}
														break;
													case STOP:
														return false;
													default:
														break;
													}
												}
												if (buffer.available() != 0) {
													switch (shouldReadNext(16, buffer)) {
													case READ:
														for (ContestRaw raw : contests) {
															for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
																for (RewardDrop drop : info.rewards) {
																	for (RuneData data : drop.rune) {
																		int ordinal = CommonUtils.unpackInt(buffer);
																		data.rarity = ordinal >= 0 && ordinal < Rarity.valuesCached().length
																				? Rarity.valuesCached()[ordinal]
																				: Rarity.DEFAULT;
																	}
																}
															}
														}
														break;
													case STOP:
														return false;
													default:
														break;
													}
												}
												if (buffer.available() != 0) {
													switch (shouldReadNext(16, buffer)) {
													case READ:
														for (ContestRaw raw : contests) {
															for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
																for (RewardDrop drop : info.rewards) {
																	for (RuneData data : drop.rune) {
																		int ordinal = CommonUtils.unpackInt(buffer);
																		data.heroRestriction = ordinal >= 0 && ordinal < UnitType.valuesCached().length
																				? UnitType.valuesCached()[ordinal]
																				: UnitType.DEFAULT;
																	}
																}
															}
														}
														break;
													case STOP:
														return false;
													default:
														break;
													}
												}
												if (buffer.available() != 0) {
													switch (shouldReadNext(16, buffer)) {
													case READ:
														for (ContestRaw raw : contests) {
															for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
																for (RewardDrop drop : info.rewards) {
																	for (RuneData data : drop.rune) {
																		data.level = CommonUtils.unpackInt(buffer);
																	}
																}
															}
														}
														break;
													case STOP:
														return false;
													default:
														break;
													}
												}
												if (buffer.available() != 0) {
													switch (shouldReadNext(16, buffer)) {
													case READ:
														for (ContestRaw raw : contests) {
															for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
																for (RewardDrop drop : info.rewards) {
																	for (RuneData data : drop.rune) {
																		data.stars = CommonUtils.unpackInt(buffer);
																	}
																}
															}
														}
														break;
													case STOP:
														return false;
													default:
														break;
													}
												}
												if (buffer.available() != 0) {
													switch (shouldReadNext(16, buffer)) {
													case READ: {
														// bonus map: sizes first, then all keys, then the value objects field by field
														List<Integer> bonusCounts = new ArrayList<>();
														for (ContestRaw raw : contests) {
															for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
																for (RewardDrop drop : info.rewards) {
																	for (RuneData data : drop.rune) {
																		data.bonuses = new HashMap<>(0);
																		bonusCounts.add(Integer.valueOf(CommonUtils.unpackSize(buffer)));
																	}
																}
															}
														}
														List<List<String>> bonusKeys = new ArrayList<>();
														int keyIndex = 0;
														for (ContestRaw raw : contests) {
															for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
																for (RewardDrop drop : info.rewards) {
																	for (RuneData rune : drop.rune) {
																		bonusKeys.add(new ArrayList<>());
																		int count = bonusCounts.get(keyIndex);
																		for (int index = 0; index < count; index++) {
																			String key = CommonUtils.unpackString(buffer);
																			bonusKeys.get(keyIndex).add(key);
																		}
																		keyIndex++;
																	}
																}
															}
														}
														List<List<RuneBonusData>> bonusValues = new ArrayList<>();
														buffer.beginNested();
														int valueIndex = 0;
														for (ContestRaw raw : contests) {
															for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
																for (RewardDrop drop : info.rewards) {
																	for (RuneData rune : drop.rune) {
																		bonusValues.add(new ArrayList<>());
																		int count = bonusCounts.get(valueIndex);
																		for (int index = 0; index < count; index++) {
																			RuneBonusData bonus = new RuneBonusData();
																			bonusValues.get(valueIndex).add(bonus);
																		}
																		valueIndex++;
																	}
																}
															}
														}
														if (buffer.available() != 0) {
															switch (shouldReadNext(16, buffer)) {
															case READ: {
																int runeIndex = 0;
																for (ContestRaw raw : contests) {
																	for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
																		for (RewardDrop drop : info.rewards) {
																			for (RuneData rune : drop.rune) {
																				for (RuneBonusData bonus : bonusValues.get(runeIndex)) {
																					bonus.statType = CommonUtils.unpackString(buffer);
																				}
																				runeIndex++;
																			}
																		}
																	}
																}
																break;
															}
															case STOP:
																return false;
															default:
																break;
															}
														}
														if (buffer.available() != 0) {
															switch (shouldReadNext(16, buffer)) {
															case READ: {
																int runeIndex = 0;
																for (ContestRaw raw : contests) {
																	for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
																		for (RewardDrop drop : info.rewards) {
																			for (RuneData rune : drop.rune) {
																				for (RuneBonusData bonus : bonusValues.get(runeIndex)) {
																					int ordinal = CommonUtils.unpackInt(buffer);
																					bonus.bonusType = ordinal >= 0 && ordinal < RuneBonusType.valuesCached().length
																							? RuneBonusType.valuesCached()[ordinal]
																							: RuneBonusType.DEFAULT;
																				}
																				runeIndex++;
																			}
																		}
																	}
																}
																break;
															}
															case STOP:
																return false;
															default:
																break;
															}
														}
														if (buffer.available() != 0) {
															switch (shouldReadNext(16, buffer)) {
															case READ: {
																int runeIndex = 0;
																for (ContestRaw raw : contests) {
																	for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
																		for (RewardDrop drop : info.rewards) {
																			for (RuneData rune : drop.rune) {
																				for (RuneBonusData bonus : bonusValues.get(runeIndex)) {
																					bonus.subLevel = CommonUtils.unpackInt(buffer);
																				}
																				runeIndex++;
																			}
																		}
																	}
																}
																break;
															}
															case STOP:
																return false;
															default:
																break;
															}
														}
														buffer.endNested();
														int runeIndex = 0;
														for (ContestRaw raw : contests) {
															for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
																for (RewardDrop drop : info.rewards) {
																	for (RuneData data : drop.rune) {
																		List<String> keys = bonusKeys.get(runeIndex);
																		List<RuneBonusData> values = bonusValues.get(runeIndex);
																		int count = bonusCounts.get(runeIndex);
																		for (int index = 0; index < count; index++) {
																			((Map) data.bonuses).put(keys.get(index), values.get(index));
																		}
																		runeIndex++;
																	}
																}
															}
														}
														break;
													}
													case STOP:
														return false;
													default:
														break;
													}
												}
												if (buffer.available() != 0) {
													switch (shouldReadNext(16, buffer)) {
													case READ:
														for (ContestRaw raw : contests) {
															for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
																for (RewardDrop drop : info.rewards) {
																	for (RuneData data : drop.rune) {
																		data.fusionPoints = CommonUtils.unpackInt(buffer);
																	}
																}
															}
														}
														break;
													case STOP:
														return false;
													default:
														break;
													}
												}
												buffer.endNested();
												break;
											case STOP:
												return false;
											default:
												break;
											}
										}
										if (buffer.available() != 0) {
											switch (shouldReadNext(16, buffer)) {
											case READ:
												for (ContestRaw raw : contests) {
													for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
														for (RewardDrop drop : info.rewards) {
															drop.tier = CommonUtils.unpackInt(buffer);
														}
													}
												}
												break;
											case STOP:
												return false;
											default:
												break;
											}
										}
										buffer.endNested();
										break;
									case STOP:
										return false;
									default:
										break;
									}
								}
								buffer.endNested();
								break;
							case STOP:
								return false;
							default:
								break;
							}
						}
						buffer.endNested();
						break;
					case STOP:
						return false;
					default:
						break;
					}
				}

				// rank rewards
				if (buffer.available() != 0) {
					switch (shouldReadNext(16, buffer)) {
					case READ:
						buffer.beginNested();
						for (ContestRaw raw : contests) {
							raw.rankRewards = new ContestRankRewards();
						}
						if (buffer.available() != 0) {
							switch (shouldReadNext(16, buffer)) {
							case READ:
								for (ContestRaw raw : contests) {
									raw.rankRewards.rankGroupID = CommonUtils.unpackInt(buffer);
								}
								break;
							case STOP:
								return false;
							default:
								break;
							}
						}
						if (buffer.available() != 0) {
							switch (shouldReadNext(16, buffer)) {
							case READ:
								buffer.beginNested();
								for (ContestRaw raw : contests) {
									int size = CommonUtils.unpackSize(buffer);
									raw.rankRewards.rewardInfo = new ArrayList<>(size);
									for (int index = 0; index < size; index++) {
										ContestRankRewardInfo info = new ContestRankRewardInfo();
										raw.rankRewards.rewardInfo.add(info);
									}
								}
								if (buffer.available() != 0) {
									switch (shouldReadNext(16, buffer)) {
									case READ:
										for (ContestRaw raw : contests) {
											for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
												info.rankIndex = CommonUtils.unpackInt(buffer);
											}
										}
										break;
									case STOP:
										return false;
									default:
										break;
									}
								}
								if (buffer.available() != 0) {
									switch (shouldReadNext(16, buffer)) {
									case READ:
										for (ContestRaw raw : contests) {
											for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
												info.maxRank = CommonUtils.unpackString(buffer);
											}
										}
										break;
									case STOP:
										return false;
									default:
										break;
									}
								}
								if (buffer.available() != 0) {
									switch (shouldReadNext(16, buffer)) {
									case READ:
										buffer.beginNested();
										for (ContestRaw raw : contests) {
											for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
												int size = CommonUtils.unpackSize(buffer);
												info.rewards = new ArrayList<>(size);
												for (int index = 0; index < size; index++) {
													RewardDrop drop = new RewardDrop();
													info.rewards.add(drop);
												}
											}
										}
										if (buffer.available() != 0) {
											switch (shouldReadNext(16, buffer)) {
											case READ:
												for (ContestRaw raw : contests) {
													for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
														for (RewardDrop drop : info.rewards) {
															int ordinal = CommonUtils.unpackInt(buffer);
															drop.itemType = ordinal >= 0 && ordinal < ItemType.valuesCached().length
																	? ItemType.valuesCached()[ordinal]
																	: ItemType.DEFAULT;
														}
													}
												}
												break;
											case STOP:
												return false;
											default:
												break;
											}
										}
										if (buffer.available() != 0) {
											switch (shouldReadNext(16, buffer)) {
											case READ:
												for (ContestRaw raw : contests) {
													for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
														for (RewardDrop drop : info.rewards) {
															int ordinal = CommonUtils.unpackInt(buffer);
															drop.resourceType = ordinal >= 0 && ordinal < ResourceType.valuesCached().length
																	? ResourceType.valuesCached()[ordinal]
																	: ResourceType.DEFAULT;
														}
													}
												}
												break;
											case STOP:
												return false;
											default:
												break;
											}
										}
										if (buffer.available() != 0) {
											switch (shouldReadNext(16, buffer)) {
											case READ:
												for (ContestRaw raw : contests) {
													for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
														for (RewardDrop drop : info.rewards) {
															drop.quantity = CommonUtils.unpackInt(buffer);
														}
													}
												}
												break;
											case STOP:
												return false;
											default:
												break;
											}
										}
										if (buffer.available() != 0) {
											switch (shouldReadNext(16, buffer)) {
											case READ:
												for (ContestRaw raw : contests) {
													for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
														for (RewardDrop drop : info.rewards) {
															drop.wasHeroDrop = CommonUtils.unpackBoolean(buffer);
														}
													}
												}
												break;
											case STOP:
												return false;
											default:
												break;
											}
										}
										if (buffer.available() != 0) {
											switch (shouldReadNext(16, buffer)) {
											case READ:
												buffer.beginNested();
												for (ContestRaw raw : contests) {
													for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
														for (RewardDrop drop : info.rewards) {
															int size = CommonUtils.unpackSize(buffer);
															drop.rune = new ArrayList<>(size);
															for (int index = 0; index < size; index++) {
																RuneData data = new RuneData();
																drop.rune.add(data);
															}
														}
													}
												}
												if (buffer.available() != 0) {
													switch (shouldReadNext(16, buffer)) {
													case READ:
														for (ContestRaw raw : contests) {
															for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
																for (RewardDrop drop : info.rewards) {
																	for (RuneData data : drop.rune) {
																		data.iD = CommonUtils.unpackLong(buffer);
																	}
																}
															}
														}
														break;
													case STOP:
														return false;
													default:
														break;
													}
												}
												if (buffer.available() != 0) {
													switch (shouldReadNext(16, buffer)) {
													case READ:
														for (ContestRaw raw : contests) {
															for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
																for (RewardDrop drop : info.rewards) {
																	for (RuneData data : drop.rune) {
																		int ordinal = CommonUtils.unpackInt(buffer);
																		data.type = ordinal >= 0 && ordinal < RuneSetType.valuesCached().length
																				? RuneSetType.valuesCached()[ordinal]
																				: RuneSetType.DEFAULT;
																	}
																}
															}
														}
														break;
													case STOP:
														return false;
													default:
														break;
													}
												}
												if (buffer.available() != 0) {
													switch (shouldReadNext(16, buffer)) {
													case READ:
														for (ContestRaw raw : contests) {
															for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
																for (RewardDrop drop : info.rewards) {
																	for (RuneData data : drop.rune) {
																		int ordinal = CommonUtils.unpackInt(buffer);
																		data.slot = ordinal >= 0 && ordinal < RuneEquipSlot.valuesCached().length
																				? RuneEquipSlot.valuesCached()[ordinal]
																				: RuneEquipSlot.DEFAULT;
																	}
																}
															}
														}
														break;
													case STOP:
														return false;
													default:
														break;
													}
												}
												if (buffer.available() != 0) {
													switch (shouldReadNext(16, buffer)) {
													case READ:
														for (ContestRaw raw : contests) {
															for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
																for (RewardDrop drop : info.rewards) {
																	for (RuneData data : drop.rune) {
																		int ordinal = CommonUtils.unpackInt(buffer);
																		data.rarity = ordinal >= 0 && ordinal < Rarity.valuesCached().length
																				? Rarity.valuesCached()[ordinal]
																				: Rarity.DEFAULT;
																	}
																}
															}
														}
														break;
													case STOP:
														return false;
													default:
														break;
													}
												}
												if (buffer.available() != 0) {
													switch (shouldReadNext(16, buffer)) {
													case READ:
														for (ContestRaw raw : contests) {
															for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
																for (RewardDrop drop : info.rewards) {
																	for (RuneData data : drop.rune) {
																		int ordinal = CommonUtils.unpackInt(buffer);
																		data.heroRestriction = ordinal >= 0 && ordinal < UnitType.valuesCached().length
																				? UnitType.valuesCached()[ordinal]
																				: UnitType.DEFAULT;
																	}
																}
															}
														}
														break;
													case STOP:
														return false;
													default:
														break;
													}
												}
												if (buffer.available() != 0) {
													switch (shouldReadNext(16, buffer)) {
													case READ:
														for (ContestRaw raw : contests) {
															for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
																for (RewardDrop drop : info.rewards) {
																	for (RuneData data : drop.rune) {
																		data.level = CommonUtils.unpackInt(buffer);
																	}
																}
															}
														}
														break;
													case STOP:
														return false;
													default:
														break;
													}
												}
												if (buffer.available() != 0) {
													switch (shouldReadNext(16, buffer)) {
													case READ:
														for (ContestRaw raw : contests) {
															for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
																for (RewardDrop drop : info.rewards) {
																	for (RuneData data : drop.rune) {
																		data.stars = CommonUtils.unpackInt(buffer);
																	}
																}
															}
														}
														break;
													case STOP:
														return false;
													default:
														break;
													}
												}
												if (buffer.available() != 0) {
													switch (shouldReadNext(16, buffer)) {
													case READ: {
														// bonus map: sizes first, then all keys, then the value objects field by field
														List<Integer> bonusCounts = new ArrayList<>();
														for (ContestRaw raw : contests) {
															for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
																for (RewardDrop drop : info.rewards) {
																	for (RuneData data : drop.rune) {
																		data.bonuses = new HashMap<>(0);
																		bonusCounts.add(Integer.valueOf(CommonUtils.unpackSize(buffer)));
																	}
																}
															}
														}
														List<List<String>> bonusKeys = new ArrayList<>();
														int keyIndex = 0;
														for (ContestRaw raw : contests) {
															for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
																for (RewardDrop drop : info.rewards) {
																	for (RuneData rune : drop.rune) {
																		bonusKeys.add(new ArrayList<>());
																		int count = bonusCounts.get(keyIndex);
																		for (int index = 0; index < count; index++) {
																			String key = CommonUtils.unpackString(buffer);
																			bonusKeys.get(keyIndex).add(key);
																		}
																		keyIndex++;
																	}
																}
															}
														}
														List<List<RuneBonusData>> bonusValues = new ArrayList<>();
														buffer.beginNested();
														int valueIndex = 0;
														for (ContestRaw raw : contests) {
															for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
																for (RewardDrop drop : info.rewards) {
																	for (RuneData rune : drop.rune) {
																		bonusValues.add(new ArrayList<>());
																		int count = bonusCounts.get(valueIndex);
																		for (int index = 0; index < count; index++) {
																			RuneBonusData bonus = new RuneBonusData();
																			bonusValues.get(valueIndex).add(bonus);
																		}
																		valueIndex++;
																	}
																}
															}
														}
														if (buffer.available() != 0) {
															switch (shouldReadNext(16, buffer)) {
															case READ: {
																int runeIndex = 0;
																for (ContestRaw raw : contests) {
																	for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
																		for (RewardDrop drop : info.rewards) {
																			for (RuneData rune : drop.rune) {
																				for (RuneBonusData bonus : bonusValues.get(runeIndex)) {
																					bonus.statType = CommonUtils.unpackString(buffer);
																				}
																				runeIndex++;
																			}
																		}
																	}
																}
																break;
															}
															case STOP:
																return false;
															default:
																break;
															}
														}
														if (buffer.available() != 0) {
															switch (shouldReadNext(16, buffer)) {
															case READ: {
																int runeIndex = 0;
																for (ContestRaw raw : contests) {
																	for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
																		for (RewardDrop drop : info.rewards) {
																			for (RuneData rune : drop.rune) {
																				for (RuneBonusData bonus : bonusValues.get(runeIndex)) {
																					int ordinal = CommonUtils.unpackInt(buffer);
																					bonus.bonusType = ordinal >= 0 && ordinal < RuneBonusType.valuesCached().length
																							? RuneBonusType.valuesCached()[ordinal]
																							: RuneBonusType.DEFAULT;
																				}
																				runeIndex++;
																			}
																		}
																	}
																}
																break;
															}
															case STOP:
																return false;
															default:
																break;
															}
														}
														if (buffer.available() != 0) {
															switch (shouldReadNext(16, buffer)) {
															case READ: {
																int runeIndex = 0;
																for (ContestRaw raw : contests) {
																	for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
																		for (RewardDrop drop : info.rewards) {
																			for (RuneData rune : drop.rune) {
																				for (RuneBonusData bonus : bonusValues.get(runeIndex)) {
																					bonus.subLevel = CommonUtils.unpackInt(buffer);
																				}
																				runeIndex++;
																			}
																		}
																	}
																}
																break;
															}
															case STOP:
																return false;
															default:
																break;
															}
														}
														buffer.endNested();
														int runeIndex = 0;
														for (ContestRaw raw : contests) {
															for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
																for (RewardDrop drop : info.rewards) {
																	for (RuneData data : drop.rune) {
																		List<String> keys = bonusKeys.get(runeIndex);
																		List<RuneBonusData> values = bonusValues.get(runeIndex);
																		int count = bonusCounts.get(runeIndex);
																		for (int index = 0; index < count; index++) {
																			((Map) data.bonuses).put(keys.get(index), values.get(index));
																		}
																		runeIndex++;
																	}
																}
															}
														}
														break;
													}
													case STOP:
														return false;
													default:
														break;
													}
												}
												if (buffer.available() != 0) {
													switch (shouldReadNext(16, buffer)) {
													case READ:
														for (ContestRaw raw : contests) {
															for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
																for (RewardDrop drop : info.rewards) {
																	for (RuneData data : drop.rune) {
																		data.fusionPoints = CommonUtils.unpackInt(buffer);
																	}
																}
															}
														}
														break;
													case STOP:
														return false;
													default:
														break;
													}
												}
												buffer.endNested();
												break;
											case STOP:
												return false;
											default:
												break;
											}
										}
										if (buffer.available() != 0) {
											switch (shouldReadNext(16, buffer)) {
											case READ:
												for (ContestRaw raw : contests) {
													for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
														for (RewardDrop drop : info.rewards) {
															drop.tier = CommonUtils.unpackInt(buffer);
														}
													}
												}
												break;
											case STOP:
												return false;
											default:
												break;
											}
										}
										buffer.endNested();
										break;
									case STOP:
										return false;
									default:
										break;
									}
								}
								buffer.endNested();
								break;
							case STOP:
								return false;
							default:
								break;
							}
						}
						buffer.endNested();
						break;
					case STOP:
						return false;
					default:
						break;
					}
				}
				buffer.endNested();
				break;
			}
			case STOP:
				return false;
			default:
				break;
			}
		}
		return true;
	}

}
