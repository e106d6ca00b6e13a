package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.io.PacketReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResyncData extends GruntMessage {
	public SpecialEventsRaw specialEvents = new SpecialEventsRaw();

	protected boolean innerReadFieldSpecialEvents(PacketReader reader) throws IOException {
		if (reader.available() != 0) {
			switch (this.shouldReadNext(16, reader)) {
				case READ:
					reader.beginNested();
					this.specialEvents = new SpecialEventsRaw();
					if (reader.available() != 0) {
						switch (this.shouldReadNext(16, reader)) {
							case READ:
								if (!this.innerReadFieldSpecialEvents_SigninRewards(reader)) {
									return false;
								}
								break;
							case STOP:
								return false;
							default:
								break;
						}
					}

					if (reader.available() != 0) {
						switch (this.shouldReadNext(16, reader)) {
							case READ: {
								reader.beginNested();
								int eventCount = CommonUtils.unpackSize(reader);
								this.specialEvents.events = new ArrayList<>(eventCount);
								for (int i = 0; i < eventCount; i++) {
									SpecialEventRaw event = new SpecialEventRaw();
									this.specialEvents.events.add(event);
								}

								if (reader.available() != 0) {
									switch (this.shouldReadNext(16, reader)) {
										case READ:
											for (SpecialEventRaw event : this.specialEvents.events) {
												event.jsonString = CommonUtils.unpackString(reader);
											}
											break;
										case STOP:
											return false;
										default:
											break;
									}
								}

								if (reader.available() != 0) {
									switch (this.shouldReadNext(16, reader)) {
										case READ:
											for (SpecialEventRaw event : this.specialEvents.events) {
												event.eventID = CommonUtils.unpackLong(reader);
											}
											break;
										case STOP:
											return false;
										default:
											break;
									}
								}

								reader.endNested();
								break;
							}
							case STOP:
								return false;
							default:
								break;
						}
					}

					if (reader.available() != 0) {
						switch (this.shouldReadNext(16, reader)) {
							case READ:
								this.specialEvents.changed = CommonUtils.unpackBoolean(reader);
								break;
							case STOP:
								return false;
							default:
								break;
						}
					}

					if (reader.available() != 0) {
						switch (this.shouldReadNext(16, reader)) {
							case READ: {
								reader.beginNested();
								int contestCount = CommonUtils.unpackSize(reader);
								this.specialEvents.contests = new ArrayList<>(contestCount);
								for (int i = 0; i < contestCount; i++) {
									ContestRaw contest = new ContestRaw();
									this.specialEvents.contests.add(contest);
								}

								if (reader.available() != 0) {
									switch (this.shouldReadNext(16, reader)) {
										case READ:
											reader.beginNested();
											for (ContestRaw contest : this.specialEvents.contests) {
												contest.eventInfo = new SpecialEventRaw();
											}

											if (reader.available() != 0) {
												switch (this.shouldReadNext(16, reader)) {
													case READ:
														for (ContestRaw contest : this.specialEvents.contests) {
															contest.eventInfo.jsonString = CommonUtils.unpackString(reader);
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}

											if (reader.available() != 0) {
												switch (this.shouldReadNext(16, reader)) {
													case READ:
														for (ContestRaw contest : this.specialEvents.contests) {
															contest.eventInfo.eventID = CommonUtils.unpackLong(reader);
														}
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
									switch (this.shouldReadNext(16, reader)) {
										case READ:
											reader.beginNested();
											for (ContestRaw contest : this.specialEvents.contests) {
												contest.tasks = new ContestTasks();
											}

											if (reader.available() != 0) {
												switch (this.shouldReadNext(16, reader)) {
													case READ:
														for (ContestRaw contest : this.specialEvents.contests) {
															contest.tasks.taskGroupID = CommonUtils.unpackInt(reader);
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}

											if (reader.available() != 0) {
												switch (this.shouldReadNext(16, reader)) {
													case READ:
														reader.beginNested();
														for (ContestRaw contest : this.specialEvents.contests) {
															int taskCount = CommonUtils.unpackSize(reader);
															contest.tasks.tasks = new ArrayList<>(taskCount);
															for (int i = 0; i < taskCount; i++) {
																ContestTaskInfo info = new ContestTaskInfo();
																contest.tasks.tasks.add(info);
															}
														}

														if (reader.available() != 0) {
															switch (this.shouldReadNext(16, reader)) {
																case READ:
																	for (ContestRaw contest : this.specialEvents.contests) {
																		for (ContestTaskInfo info : contest.tasks.tasks) {
																			info.taskIndex = CommonUtils.unpackInt(reader);
																		}
																	}
																	break;
																case STOP:
																	return false;
																default:
																	break;
															}
														}

														if (reader.available() != 0) {
															switch (this.shouldReadNext(16, reader)) {
																case READ:
																	for (ContestRaw contest : this.specialEvents.contests) {
																		for (ContestTaskInfo info : contest.tasks.tasks) {
																			int ordinal = CommonUtils.unpackInt(reader);
																			info.type = ordinal >= 0 && ordinal < ContestTaskType.valuesCached().length ? ContestTaskType.valuesCached()[ordinal] : ContestTaskType.DEFAULT;
																		}
																	}
																	break;
																case STOP:
																	return false;
																default:
																	break;
															}
														}

														if (reader.available() != 0) {
															switch (this.shouldReadNext(16, reader)) {
																case READ:
																	for (ContestRaw contest : this.specialEvents.contests) {
																		for (ContestTaskInfo info : contest.tasks.tasks) {
																			info.taskData = CommonUtils.unpackString(reader);
																		}
																	}
																	break;
																case STOP:
																	return false;
																default:
																	break;
															}
														}

														if (reader.available() != 0) {
															switch (this.shouldReadNext(16, reader)) {
																case READ:
																	for (ContestRaw contest : this.specialEvents.contests) {
																		for (ContestTaskInfo info : contest.tasks.tasks) {
																			info.countNeeded = CommonUtils.unpackInt(reader);
																		}
																	}
																	break;
																case STOP:
																	return false;
																default:
																	break;
															}
														}

														if (reader.available() != 0) {
															switch (this.shouldReadNext(16, reader)) {
																case READ:
																	for (ContestRaw contest : this.specialEvents.contests) {
																		for (ContestTaskInfo info : contest.tasks.tasks) {
																			info.pointsEarned = CommonUtils.unpackInt(reader);
																		}
																	}
																	break;
																case STOP:
																	return false;
																default:
																	break;
															}
														}

														if (reader.available() != 0) {
															switch (this.shouldReadNext(16, reader)) {
																case READ:
																	for (ContestRaw contest : this.specialEvents.contests) {
																		for (ContestTaskInfo info : contest.tasks.tasks) {
																			info.maxTimes = CommonUtils.unpackInt(reader);
																		}
																	}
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

											reader.endNested();
											break;
										case STOP:
											return false;
										default:
											break;
									}
								}

								if (reader.available() != 0) {
									switch (this.shouldReadNext(16, reader)) {
										case READ:
											reader.beginNested();
											for (ContestRaw contest : this.specialEvents.contests) {
												contest.progressRewards = new ContestProgressRewards();
											}

											if (reader.available() != 0) {
												switch (this.shouldReadNext(16, reader)) {
													case READ:
														for (ContestRaw contest : this.specialEvents.contests) {
															contest.progressRewards.progressGroupID = CommonUtils.unpackInt(reader);
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}

											if (reader.available() != 0) {
												switch (this.shouldReadNext(16, reader)) {
													case READ:
														reader.beginNested();
														for (ContestRaw contest : this.specialEvents.contests) {
															int infoCount = CommonUtils.unpackSize(reader);
															contest.progressRewards.rewardInfo = new ArrayList<>(infoCount);
															for (int i = 0; i < infoCount; i++) {
																ContestProgressRewardInfo info = new ContestProgressRewardInfo();
																contest.progressRewards.rewardInfo.add(info);
															}
														}

														if (reader.available() != 0) {
															switch (this.shouldReadNext(16, reader)) {
																case READ:
																	for (ContestRaw contest : this.specialEvents.contests) {
																		for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
																			info.progressIndex = CommonUtils.unpackInt(reader);
																		}
																	}
																	break;
																case STOP:
																	return false;
																default:
																	break;
															}
														}

														if (reader.available() != 0) {
															switch (this.shouldReadNext(16, reader)) {
																case READ:
																	for (ContestRaw contest : this.specialEvents.contests) {
																		for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
																			info.requiredPoints = CommonUtils.unpackInt(reader);
																		}
																	}
																	break;
																case STOP:
																	return false;
																default:
																	break;
															}
														}

														if (reader.available() != 0) {
															switch (this.shouldReadNext(16, reader)) {
																case READ: {
																	reader.beginNested();
																	for (ContestRaw contest : this.specialEvents.contests) {
																		for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
																			int rewardCount = CommonUtils.unpackSize(reader);
																			info.rewards = new ArrayList<>(rewardCount);
																			for (int i = 0; i < rewardCount; i++) {
																				RewardDrop drop = new RewardDrop();
																				info.rewards.add(drop);
																			}
																		}
																	}

																	if (reader.available() != 0) {
																		switch (this.shouldReadNext(16, reader)) {
																			case READ:
																				for (ContestRaw contest : this.specialEvents.contests) {
																					for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
																						for (RewardDrop drop : info.rewards) {
																							int ordinal = CommonUtils.unpackInt(reader);
																							drop.itemType = ordinal >= 0 && ordinal < ItemType.valuesCached().length ? ItemType.valuesCached()[ordinal] : ItemType.DEFAULT;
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

																	if (reader.available() != 0) {
																		switch (this.shouldReadNext(16, reader)) {
																			case READ:
																				for (ContestRaw contest : this.specialEvents.contests) {
																					for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
																						for (RewardDrop drop : info.rewards) {
																							int ordinal = CommonUtils.unpackInt(reader);
																							drop.resourceType = ordinal >= 0 && ordinal < ResourceType.valuesCached().length ? ResourceType.valuesCached()[ordinal] : ResourceType.DEFAULT;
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

																	if (reader.available() != 0) {
																		switch (this.shouldReadNext(16, reader)) {
																			case READ:
																				for (ContestRaw contest : this.specialEvents.contests) {
																					for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
																						for (RewardDrop drop : info.rewards) {
																							drop.quantity = CommonUtils.unpackInt(reader);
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

																	if (reader.available() != 0) {
																		switch (this.shouldReadNext(16, reader)) {
																			case READ:
																				for (ContestRaw contest : this.specialEvents.contests) {
																					for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
																						for (RewardDrop drop : info.rewards) {
																							drop.wasHeroDrop = CommonUtils.unpackBoolean(reader);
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

																	if (reader.available() != 0) {
																		switch (this.shouldReadNext(16, reader)) {
																			case READ:
																				reader.beginNested();
																				for (ContestRaw contest : this.specialEvents.contests) {
																					for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
																						for (RewardDrop drop : info.rewards) {
																							int runeCount = CommonUtils.unpackSize(reader);
																							drop.rune = new ArrayList<>(runeCount);
																							for (int i = 0; i < runeCount; i++) {
																								RuneData data = new RuneData();
																								drop.rune.add(data);
																							}
																						}
																					}
																				}

																				if (reader.available() != 0) {
																					switch (this.shouldReadNext(16, reader)) {
																						case READ:
																							for (ContestRaw contest : this.specialEvents.contests) {
																								for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
																									for (RewardDrop drop : info.rewards) {
																										for (RuneData data : drop.rune) {
																											data.iD = CommonUtils.unpackLong(reader);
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

																				if (reader.available() != 0) {
																					switch (this.shouldReadNext(16, reader)) {
																						case READ:
																							for (ContestRaw contest : this.specialEvents.contests) {
																								for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
																									for (RewardDrop drop : info.rewards) {
																										for (RuneData data : drop.rune) {
																											int ordinal = CommonUtils.unpackInt(reader);
																											data.type = ordinal >= 0 && ordinal < RuneSetType.valuesCached().length ? RuneSetType.valuesCached()[ordinal] : RuneSetType.DEFAULT;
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

																				if (reader.available() != 0) {
																					switch (this.shouldReadNext(16, reader)) {
																						case READ:
																							for (ContestRaw contest : this.specialEvents.contests) {
																								for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
																									for (RewardDrop drop : info.rewards) {
																										for (RuneData data : drop.rune) {
																											int ordinal = CommonUtils.unpackInt(reader);
																											data.slot = ordinal >= 0 && ordinal < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[ordinal] : RuneEquipSlot.DEFAULT;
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

																				if (reader.available() != 0) {
																					switch (this.shouldReadNext(16, reader)) {
																						case READ:
																							for (ContestRaw contest : this.specialEvents.contests) {
																								for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
																									for (RewardDrop drop : info.rewards) {
																										for (RuneData data : drop.rune) {
																											int ordinal = CommonUtils.unpackInt(reader);
																											data.rarity = ordinal >= 0 && ordinal < Rarity.valuesCached().length ? Rarity.valuesCached()[ordinal] : Rarity.DEFAULT;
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

																				if (reader.available() != 0) {
																					switch (this.shouldReadNext(16, reader)) {
																						case READ:
																							for (ContestRaw contest : this.specialEvents.contests) {
																								for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
																									for (RewardDrop drop : info.rewards) {
																										for (RuneData data : drop.rune) {
																											int ordinal = CommonUtils.unpackInt(reader);
																											data.heroRestriction = ordinal >= 0 && ordinal < UnitType.valuesCached().length ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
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

																				if (reader.available() != 0) {
																					switch (this.shouldReadNext(16, reader)) {
																						case READ:
																							for (ContestRaw contest : this.specialEvents.contests) {
																								for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
																									for (RewardDrop drop : info.rewards) {
																										for (RuneData data : drop.rune) {
																											data.level = CommonUtils.unpackInt(reader);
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

																				if (reader.available() != 0) {
																					switch (this.shouldReadNext(16, reader)) {
																						case READ:
																							for (ContestRaw contest : this.specialEvents.contests) {
																								for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
																									for (RewardDrop drop : info.rewards) {
																										for (RuneData data : drop.rune) {
																											data.stars = CommonUtils.unpackInt(reader);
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

																				if (reader.available() != 0) {
																					switch (this.shouldReadNext(16, reader)) {
																						case READ: {
																							// bonuses come as one size per rune, then all keys, then the grouped values
																							List<Integer> bonusCounts = new ArrayList<>();
																							for (ContestRaw contest : this.specialEvents.contests) {
																								for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
																									for (RewardDrop drop : info.rewards) {
																										for (RuneData data : drop.rune) {
																											data.bonuses = new HashMap<>(0);
																											bonusCounts.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
																										}
																									}
																								}
																							}

																							List<List<String>> bonusKeys = new ArrayList<>();
																							int keyIndex = 0;
																							for (ContestRaw contest : this.specialEvents.contests) {
																								for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
																									for (RewardDrop drop : info.rewards) {
																										for (RuneData data : drop.rune) {
																											bonusKeys.add(new ArrayList<>());
																											int count = bonusCounts.get(keyIndex);
																											for (int j = 0; j < count; j++) {
																												String key = CommonUtils.unpackString(reader);
																												bonusKeys.get(keyIndex).add(key);
																											}
																											keyIndex++;
																										}
																									}
																								}
																							}

																							List<List<RuneBonusData>> bonusValues = new ArrayList<>();
																							reader.beginNested();
																							int valueIndex = 0;
																							for (ContestRaw contest : this.specialEvents.contests) {
																								for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
																									for (RewardDrop drop : info.rewards) {
																										for (RuneData data : drop.rune) {
																											bonusValues.add(new ArrayList<>());
																											int count = bonusCounts.get(valueIndex);
																											for (int j = 0; j < count; j++) {
																												RuneBonusData bonus = new RuneBonusData();
																												bonusValues.get(valueIndex).add(bonus);
																											}
																											valueIndex++;
																										}
																									}
																								}
																							}

																							if (reader.available() != 0) {
																								switch (this.shouldReadNext(16, reader)) {
																									case READ: {
																										int readIndex = 0;
																										for (ContestRaw contest : this.specialEvents.contests) {
																											for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
																												for (RewardDrop drop : info.rewards) {
																													for (RuneData data : drop.rune) {
																														for (RuneBonusData bonus : bonusValues.get(readIndex)) {
																															bonus.statType = CommonUtils.unpackString(reader);
																														}
																														readIndex++;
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

																							if (reader.available() != 0) {
																								switch (this.shouldReadNext(16, reader)) {
																									case READ: {
																										int readIndex = 0;
																										for (ContestRaw contest : this.specialEvents.contests) {
																											for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
																												for (RewardDrop drop : info.rewards) {
																													for (RuneData data : drop.rune) {
																														for (RuneBonusData bonus : bonusValues.get(readIndex)) {
																															int ordinal = CommonUtils.unpackInt(reader);
																															bonus.bonusType = ordinal >= 0 && ordinal < RuneBonusType.valuesCached().length ? RuneBonusType.valuesCached()[ordinal] : RuneBonusType.DEFAULT;
																														}
																														readIndex++;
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

																							if (reader.available() != 0) {
																								switch (this.shouldReadNext(16, reader)) {
																									case READ: {
																										int readIndex = 0;
																										for (ContestRaw contest : this.specialEvents.contests) {
																											for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
																												for (RewardDrop drop : info.rewards) {
																													for (RuneData data : drop.rune) {
																														for (RuneBonusData bonus : bonusValues.get(readIndex)) {
																															bonus.subLevel = CommonUtils.unpackInt(reader);
																														}
																														readIndex++;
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

																							reader.endNested();
																							int mergeIndex = 0;
																							for (ContestRaw contest : this.specialEvents.contests) {
																								for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
																									for (RewardDrop drop : info.rewards) {
																										for (RuneData data : drop.rune) {
																											List<String> keys = bonusKeys.get(mergeIndex);
																											List<RuneBonusData> values = bonusValues.get(mergeIndex);
																											int count = bonusCounts.get(mergeIndex);
																											for (int j = 0; j < count; j++) {
																												((Map) data.bonuses).put(keys.get(j), values.get(j));
																											}
																											mergeIndex++;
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

																				if (reader.available() != 0) {
																					switch (this.shouldReadNext(16, reader)) {
																						case READ:
																							for (ContestRaw contest : this.specialEvents.contests) {
																								for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
																									for (RewardDrop drop : info.rewards) {
																										for (RuneData data : drop.rune) {
																											data.fusionPoints = CommonUtils.unpackInt(reader);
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

																				reader.endNested();
																				break;
																			case STOP:
																				return false;
																			default:
																				break;
																		}
																	}

																	if (reader.available() != 0) {
																		switch (this.shouldReadNext(16, reader)) {
																			case READ:
																				for (ContestRaw contest : this.specialEvents.contests) {
																					for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
																						for (RewardDrop drop : info.rewards) {
																							drop.tier = CommonUtils.unpackInt(reader);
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

																	reader.endNested();
																	break;
																}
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

											reader.endNested();
											break;
										case STOP:
											return false;
										default:
											break;
									}
								}

								if (reader.available() != 0) {
									switch (this.shouldReadNext(16, reader)) {
										case READ:
											reader.beginNested();
											for (ContestRaw contest : this.specialEvents.contests) {
												contest.rankRewards = new ContestRankRewards();
											}

											if (reader.available() != 0) {
												switch (this.shouldReadNext(16, reader)) {
													case READ:
														for (ContestRaw contest : this.specialEvents.contests) {
															contest.rankRewards.rankGroupID = CommonUtils.unpackInt(reader);
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}

											if (reader.available() != 0) {
												switch (this.shouldReadNext(16, reader)) {
													case READ:
														reader.beginNested();
														for (ContestRaw contest : this.specialEvents.contests) {
															int infoCount = CommonUtils.unpackSize(reader);
															contest.rankRewards.rewardInfo = new ArrayList<>(infoCount);
															for (int i = 0; i < infoCount; i++) {
																ContestRankRewardInfo info = new ContestRankRewardInfo();
																contest.rankRewards.rewardInfo.add(info);
															}
														}

														if (reader.available() != 0) {
															switch (this.shouldReadNext(16, reader)) {
																case READ:
																	for (ContestRaw contest : this.specialEvents.contests) {
																		for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
																			info.rankIndex = CommonUtils.unpackInt(reader);
																		}
																	}
																	break;
																case STOP:
																	return false;
																default:
																	break;
															}
														}

														if (reader.available() != 0) {
															switch (this.shouldReadNext(16, reader)) {
																case READ:
																	for (ContestRaw contest : this.specialEvents.contests) {
																		for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
																			info.maxRank = CommonUtils.unpackString(reader);
																		}
																	}
																	break;
																case STOP:
																	return false;
																default:
																	break;
															}
														}

														if (reader.available() != 0) {
															switch (this.shouldReadNext(16, reader)) {
																case READ: {
																	reader.beginNested();
																	for (ContestRaw contest : this.specialEvents.contests) {
																		for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
																			int rewardCount = CommonUtils.unpackSize(reader);
																			info.rewards = new ArrayList<>(rewardCount);
																			for (int i = 0; i < rewardCount; i++) {
																				RewardDrop drop = new RewardDrop();
																				info.rewards.add(drop);
																			}
																		}
																	}

																	if (reader.available() != 0) {
																		switch (this.shouldReadNext(16, reader)) {
																			case READ:
																				for (ContestRaw contest : this.specialEvents.contests) {
																					for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
																						for (RewardDrop drop : info.rewards) {
																							int ordinal = CommonUtils.unpackInt(reader);
																							drop.itemType = ordinal >= 0 && ordinal < ItemType.valuesCached().length ? ItemType.valuesCached()[ordinal] : ItemType.DEFAULT;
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

																	if (reader.available() != 0) {
																		switch (this.shouldReadNext(16, reader)) {
																			case READ:
																				for (ContestRaw contest : this.specialEvents.contests) {
																					for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
																						for (RewardDrop drop : info.rewards) {
																							int ordinal = CommonUtils.unpackInt(reader);
																							drop.resourceType = ordinal >= 0 && ordinal < ResourceType.valuesCached().length ? ResourceType.valuesCached()[ordinal] : ResourceType.DEFAULT;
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

																	if (reader.available() != 0) {
																		switch (this.shouldReadNext(16, reader)) {
																			case READ:
																				for (ContestRaw contest : this.specialEvents.contests) {
																					for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
																						for (RewardDrop drop : info.rewards) {
																							drop.quantity = CommonUtils.unpackInt(reader);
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

																	if (reader.available() != 0) {
																		switch (this.shouldReadNext(16, reader)) {
																			case READ:
																				for (ContestRaw contest : this.specialEvents.contests) {
																					for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
																						for (RewardDrop drop : info.rewards) {
																							drop.wasHeroDrop = CommonUtils.unpackBoolean(reader);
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

																	if (reader.available() != 0) {
																		switch (this.shouldReadNext(16, reader)) {
																			case READ:
																				reader.beginNested();
																				for (ContestRaw contest : this.specialEvents.contests) {
																					for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
																						for (RewardDrop drop : info.rewards) {
																							int runeCount = CommonUtils.unpackSize(reader);
																							drop.rune = new ArrayList<>(runeCount);
																							for (int i = 0; i < runeCount; i++) {
																								RuneData data = new RuneData();
																								drop.rune.add(data);
																							}
																						}
																					}
																				}

																				if (reader.available() != 0) {
																					switch (this.shouldReadNext(16, reader)) {
																						case READ:
																							for (ContestRaw contest : this.specialEvents.contests) {
																								for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
																									for (RewardDrop drop : info.rewards) {
																										for (RuneData data : drop.rune) {
																											data.iD = CommonUtils.unpackLong(reader);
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

																				if (reader.available() != 0) {
																					switch (this.shouldReadNext(16, reader)) {
																						case READ:
																							for (ContestRaw contest : this.specialEvents.contests) {
																								for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
																									for (RewardDrop drop : info.rewards) {
																										for (RuneData data : drop.rune) {
																											int ordinal = CommonUtils.unpackInt(reader);
																											data.type = ordinal >= 0 && ordinal < RuneSetType.valuesCached().length ? RuneSetType.valuesCached()[ordinal] : RuneSetType.DEFAULT;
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

																				if (reader.available() != 0) {
																					switch (this.shouldReadNext(16, reader)) {
																						case READ:
																							for (ContestRaw contest : this.specialEvents.contests) {
																								for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
																									for (RewardDrop drop : info.rewards) {
																										for (RuneData data : drop.rune) {
																											int ordinal = CommonUtils.unpackInt(reader);
																											data.slot = ordinal >= 0 && ordinal < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[ordinal] : RuneEquipSlot.DEFAULT;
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

																				if (reader.available() != 0) {
																					switch (this.shouldReadNext(16, reader)) {
																						case READ:
																							for (ContestRaw contest : this.specialEvents.contests) {
																								for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
																									for (RewardDrop drop : info.rewards) {
																										for (RuneData data : drop.rune) {
																											int ordinal = CommonUtils.unpackInt(reader);
																											data.rarity = ordinal >= 0 && ordinal < Rarity.valuesCached().length ? Rarity.valuesCached()[ordinal] : Rarity.DEFAULT;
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

																				if (reader.available() != 0) {
																					switch (this.shouldReadNext(16, reader)) {
																						case READ:
																							for (ContestRaw contest : this.specialEvents.contests) {
																								for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
																									for (RewardDrop drop : info.rewards) {
																										for (RuneData data : drop.rune) {
																											int ordinal = CommonUtils.unpackInt(reader);
																											data.heroRestriction = ordinal >= 0 && ordinal < UnitType.valuesCached().length ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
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

																				if (reader.available() != 0) {
																					switch (this.shouldReadNext(16, reader)) {
																						case READ:
																							for (ContestRaw contest : this.specialEvents.contests) {
																								for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
																									for (RewardDrop drop : info.rewards) {
																										for (RuneData data : drop.rune) {
																											data.level = CommonUtils.unpackInt(reader);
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

																				if (reader.available() != 0) {
																					switch (this.shouldReadNext(16, reader)) {
																						case READ:
																							for (ContestRaw contest : this.specialEvents.contests) {
																								for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
																									for (RewardDrop drop : info.rewards) {
																										for (RuneData data : drop.rune) {
																											data.stars = CommonUtils.unpackInt(reader);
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

																				if (reader.available() != 0) {
																					switch (this.shouldReadNext(16, reader)) {
																						case READ: {
																							// bonuses come as one size per rune, then all keys, then the grouped values
																							List<Integer> bonusCounts = new ArrayList<>();
																							for (ContestRaw contest : this.specialEvents.contests) {
																								for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
																									for (RewardDrop drop : info.rewards) {
																										for (RuneData data : drop.rune) {
																											data.bonuses = new HashMap<>(0);
																											bonusCounts.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
																										}
																									}
																								}
																							}

																							List<List<String>> bonusKeys = new ArrayList<>();
																							int keyIndex = 0;
																							for (ContestRaw contest : this.specialEvents.contests) {
																								for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
																									for (RewardDrop drop : info.rewards) {
																										for (RuneData data : drop.rune) {
																											bonusKeys.add(new ArrayList<>());
																											int count = bonusCounts.get(keyIndex);
																											for (int j = 0; j < count; j++) {
																												String key = CommonUtils.unpackString(reader);
																												bonusKeys.get(keyIndex).add(key);
																											}
																											keyIndex++;
																										}
																									}
																								}
																							}

																							List<List<RuneBonusData>> bonusValues = new ArrayList<>();
																							reader.beginNested();
																							int valueIndex = 0;
																							for (ContestRaw contest : this.specialEvents.contests) {
																								for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
																									for (RewardDrop drop : info.rewards) {
																										for (RuneData data : drop.rune) {
																											bonusValues.add(new ArrayList<>());
																											int count = bonusCounts.get(valueIndex);
																											for (int j = 0; j < count; j++) {
																												RuneBonusData bonus = new RuneBonusData();
																												bonusValues.get(valueIndex).add(bonus);
																											}
																											valueIndex++;
																										}
																									}
																								}
																							}

																							if (reader.available() != 0) {
																								switch (this.shouldReadNext(16, reader)) {
																									case READ: {
																										int readIndex = 0;
																										for (ContestRaw contest : this.specialEvents.contests) {
																											for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
																												for (RewardDrop drop : info.rewards) {
																													for (RuneData data : drop.rune) {
																														for (RuneBonusData bonus : bonusValues.get(readIndex)) {
																															bonus.statType = CommonUtils.unpackString(reader);
																														}
																														readIndex++;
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

																							if (reader.available() != 0) {
																								switch (this.shouldReadNext(16, reader)) {
																									case READ: {
																										int readIndex = 0;
																										for (ContestRaw contest : this.specialEvents.contests) {
																											for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
																												for (RewardDrop drop : info.rewards) {
																													for (RuneData data : drop.rune) {
																														for (RuneBonusData bonus : bonusValues.get(readIndex)) {
																															int ordinal = CommonUtils.unpackInt(reader);
																															bonus.bonusType = ordinal >= 0 && ordinal < RuneBonusType.valuesCached().length ? RuneBonusType.valuesCached()[ordinal] : RuneBonusType.DEFAULT;
																														}
																														readIndex++;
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

																							if (reader.available() != 0) {
																								switch (this.shouldReadNext(16, reader)) {
																									case READ: {
																										int readIndex = 0;
																										for (ContestRaw contest : this.specialEvents.contests) {
																											for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
																												for (RewardDrop drop : info.rewards) {
																													for (RuneData data : drop.rune) {
																														for (RuneBonusData bonus : bonusValues.get(readIndex)) {
																															bonus.subLevel = CommonUtils.unpackInt(reader);
																														}
																														readIndex++;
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

																							reader.endNested();
																							int mergeIndex = 0;
																							for (ContestRaw contest : this.specialEvents.contests) {
																								for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
																									for (RewardDrop drop : info.rewards) {
																										for (RuneData data : drop.rune) {
																											List<String> keys = bonusKeys.get(mergeIndex);
																											List<RuneBonusData> values = bonusValues.get(mergeIndex);
																											int count = bonusCounts.get(mergeIndex);
																											for (int j = 0; j < count; j++) {
																												((Map) data.bonuses).put(keys.get(j), values.get(j));
																											}
																											mergeIndex++;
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

																				if (reader.available() != 0) {
																					switch (this.shouldReadNext(16, reader)) {
																						case READ:
																							for (ContestRaw contest : this.specialEvents.contests) {
																								for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
																									for (RewardDrop drop : info.rewards) {
																										for (RuneData data : drop.rune) {
																											data.fusionPoints = CommonUtils.unpackInt(reader);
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

																				reader.endNested();
																				break;
																			case STOP:
																				return false;
																			default:
																				break;
																		}
																	}

																	if (reader.available() != 0) {
																		switch (this.shouldReadNext(16, reader)) {
																			case READ:
																				for (ContestRaw contest : this.specialEvents.contests) {
																					for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
																						for (RewardDrop drop : info.rewards) {
																							drop.tier = CommonUtils.unpackInt(reader);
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

																	reader.endNested();
																	break;
																}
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

											reader.endNested();
											break;
										case STOP:
											return false;
										default:
											break;
									}
								}

								reader.endNested();
								break;
							}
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

		return true;
	}
}
