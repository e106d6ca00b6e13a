package com.prirevik.rpg.network.messages;

import com.prirevik.common.pack.PackUtil;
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
				case READ_ACTION_CONTINUE:
					reader.beginGroup();
					this.specialEvents = new SpecialEventsRaw();
					if (reader.available() != 0) {
						switch (this.shouldReadNext(16, reader)) {
							case READ_ACTION_CONTINUE:
								if (!this.innerReadFieldSpecialEvents_SigninRewards(reader)) {
									return false;
								}
								break;
							case READ_ACTION_END:
								return false;
							default:
								break;
						}
					}

					if (reader.available() != 0) {
						switch (this.shouldReadNext(16, reader)) {
							case READ_ACTION_CONTINUE: {
								reader.beginGroup();
								int eventCount = PackUtil.unpackSize(reader);
								this.specialEvents.events = new ArrayList<>(eventCount);
								for (int i = 0; i < eventCount; i++) {
									SpecialEventRaw event = new SpecialEventRaw();
									this.specialEvents.events.add(event);
								}

								if (reader.available() != 0) {
									switch (this.shouldReadNext(16, reader)) {
										case READ_ACTION_CONTINUE:
											for (SpecialEventRaw event : this.specialEvents.events) {
												event.jsonString = PackUtil.unpackString(reader);
											}
											break;
										case READ_ACTION_END:
											return false;
										default:
											break;
									}
								}

								if (reader.available() != 0) {
									switch (this.shouldReadNext(16, reader)) {
										case READ_ACTION_CONTINUE:
											for (SpecialEventRaw event : this.specialEvents.events) {
												event.eventID = PackUtil.unpackLong(reader);
											}
											break;
										case READ_ACTION_END:
											return false;
										default:
											break;
									}
								}

								reader.endGroup();
								break;
							}
							case READ_ACTION_END:
								return false;
							default:
								break;
						}
					}

					if (reader.available() != 0) {
						switch (this.shouldReadNext(16, reader)) {
							case READ_ACTION_CONTINUE:
								this.specialEvents.changed = PackUtil.unpackBoolean(reader);
								break;
							case READ_ACTION_END:
								return false;
							default:
								break;
						}
					}

					if (reader.available() != 0) {
						switch (this.shouldReadNext(16, reader)) {
							case READ_ACTION_CONTINUE: {
								reader.beginGroup();
								int contestCount = PackUtil.unpackSize(reader);
								this.specialEvents.contests = new ArrayList<>(contestCount);
								for (int i = 0; i < contestCount; i++) {
									ContestRaw contest = new ContestRaw();
									this.specialEvents.contests.add(contest);
								}

								if (reader.available() != 0) {
									switch (this.shouldReadNext(16, reader)) {
										case READ_ACTION_CONTINUE:
											reader.beginGroup();
											for (ContestRaw contest : this.specialEvents.contests) {
												contest.eventInfo = new SpecialEventRaw();
											}

											if (reader.available() != 0) {
												switch (this.shouldReadNext(16, reader)) {
													case READ_ACTION_CONTINUE:
														for (ContestRaw contest : this.specialEvents.contests) {
															contest.eventInfo.jsonString = PackUtil.unpackString(reader);
														}
														break;
													case READ_ACTION_END:
														return false;
													default:
														break;
												}
											}

											if (reader.available() != 0) {
												switch (this.shouldReadNext(16, reader)) {
													case READ_ACTION_CONTINUE:
														for (ContestRaw contest : this.specialEvents.contests) {
															contest.eventInfo.eventID = PackUtil.unpackLong(reader);
														}
														break;
													case READ_ACTION_END:
														return false;
													default:
														break;
												}
											}

											reader.endGroup();
											break;
										case READ_ACTION_END:
											return false;
										default:
											break;
									}
								}

								if (reader.available() != 0) {
									switch (this.shouldReadNext(16, reader)) {
										case READ_ACTION_CONTINUE:
											reader.beginGroup();
											for (ContestRaw contest : this.specialEvents.contests) {
												contest.tasks = new ContestTasks();
											}

											if (reader.available() != 0) {
												switch (this.shouldReadNext(16, reader)) {
													case READ_ACTION_CONTINUE:
														for (ContestRaw contest : this.specialEvents.contests) {
															contest.tasks.taskGroupID = PackUtil.unpackInt(reader);
														}
														break;
													case READ_ACTION_END:
														return false;
													default:
														break;
												}
											}

											if (reader.available() != 0) {
												switch (this.shouldReadNext(16, reader)) {
													case READ_ACTION_CONTINUE:
														reader.beginGroup();
														for (ContestRaw contest : this.specialEvents.contests) {
															int taskCount = PackUtil.unpackSize(reader);
															contest.tasks.tasks = new ArrayList<>(taskCount);
															for (int i = 0; i < taskCount; i++) {
																ContestTaskInfo info = new ContestTaskInfo();
																contest.tasks.tasks.add(info);
															}
														}

														if (reader.available() != 0) {
															switch (this.shouldReadNext(16, reader)) {
																case READ_ACTION_CONTINUE:
																	for (ContestRaw contest : this.specialEvents.contests) {
																		for (ContestTaskInfo info : contest.tasks.tasks) {
																			info.taskIndex = PackUtil.unpackInt(reader);
																		}
																	}
																	break;
																case READ_ACTION_END:
																	return false;
																default:
																	break;
															}
														}

														if (reader.available() != 0) {
															switch (this.shouldReadNext(16, reader)) {
																case READ_ACTION_CONTINUE:
																	for (ContestRaw contest : this.specialEvents.contests) {
																		for (ContestTaskInfo info : contest.tasks.tasks) {
																			int ordinal = PackUtil.unpackInt(reader);
																			info.type = ordinal >= 0 && ordinal < ContestTaskType.valuesCached().length ? ContestTaskType.valuesCached()[ordinal] : ContestTaskType.DEFAULT;
																		}
																	}
																	break;
																case READ_ACTION_END:
																	return false;
																default:
																	break;
															}
														}

														if (reader.available() != 0) {
															switch (this.shouldReadNext(16, reader)) {
																case READ_ACTION_CONTINUE:
																	for (ContestRaw contest : this.specialEvents.contests) {
																		for (ContestTaskInfo info : contest.tasks.tasks) {
																			info.taskData = PackUtil.unpackString(reader);
																		}
																	}
																	break;
																case READ_ACTION_END:
																	return false;
																default:
																	break;
															}
														}

														if (reader.available() != 0) {
															switch (this.shouldReadNext(16, reader)) {
																case READ_ACTION_CONTINUE:
																	for (ContestRaw contest : this.specialEvents.contests) {
																		for (ContestTaskInfo info : contest.tasks.tasks) {
																			info.countNeeded = PackUtil.unpackInt(reader);
																		}
																	}
																	break;
																case READ_ACTION_END:
																	return false;
																default:
																	break;
															}
														}

														if (reader.available() != 0) {
															switch (this.shouldReadNext(16, reader)) {
																case READ_ACTION_CONTINUE:
																	for (ContestRaw contest : this.specialEvents.contests) {
																		for (ContestTaskInfo info : contest.tasks.tasks) {
																			info.pointsEarned = PackUtil.unpackInt(reader);
																		}
																	}
																	break;
																case READ_ACTION_END:
																	return false;
																default:
																	break;
															}
														}

														if (reader.available() != 0) {
															switch (this.shouldReadNext(16, reader)) {
																case READ_ACTION_CONTINUE:
																	for (ContestRaw contest : this.specialEvents.contests) {
																		for (ContestTaskInfo info : contest.tasks.tasks) {
																			info.maxTimes = PackUtil.unpackInt(reader);
																		}
																	}
																	break;
																case READ_ACTION_END:
																	return false;
																default:
																	break;
															}
														}

														reader.endGroup();
														break;
													case READ_ACTION_END:
														return false;
													default:
														break;
												}
											}

											reader.endGroup();
											break;
										case READ_ACTION_END:
											return false;
										default:
											break;
									}
								}

								if (reader.available() != 0) {
									switch (this.shouldReadNext(16, reader)) {
										case READ_ACTION_CONTINUE:
											reader.beginGroup();
											for (ContestRaw contest : this.specialEvents.contests) {
												contest.progressRewards = new ContestProgressRewards();
											}

											if (reader.available() != 0) {
												switch (this.shouldReadNext(16, reader)) {
													case READ_ACTION_CONTINUE:
														for (ContestRaw contest : this.specialEvents.contests) {
															contest.progressRewards.progressGroupID = PackUtil.unpackInt(reader);
														}
														break;
													case READ_ACTION_END:
														return false;
													default:
														break;
												}
											}

											if (reader.available() != 0) {
												switch (this.shouldReadNext(16, reader)) {
													case READ_ACTION_CONTINUE:
														reader.beginGroup();
														for (ContestRaw contest : this.specialEvents.contests) {
															int infoCount = PackUtil.unpackSize(reader);
															contest.progressRewards.rewardInfo = new ArrayList<>(infoCount);
															for (int i = 0; i < infoCount; i++) {
																ContestProgressRewardInfo info = new ContestProgressRewardInfo();
																contest.progressRewards.rewardInfo.add(info);
															}
														}

														if (reader.available() != 0) {
															switch (this.shouldReadNext(16, reader)) {
																case READ_ACTION_CONTINUE:
																	for (ContestRaw contest : this.specialEvents.contests) {
																		for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
																			info.progressIndex = PackUtil.unpackInt(reader);
																		}
																	}
																	break;
																case READ_ACTION_END:
																	return false;
																default:
																	break;
															}
														}

														if (reader.available() != 0) {
															switch (this.shouldReadNext(16, reader)) {
																case READ_ACTION_CONTINUE:
																	for (ContestRaw contest : this.specialEvents.contests) {
																		for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
																			info.requiredPoints = PackUtil.unpackInt(reader);
																		}
																	}
																	break;
																case READ_ACTION_END:
																	return false;
																default:
																	break;
															}
														}

														if (reader.available() != 0) {
															switch (this.shouldReadNext(16, reader)) {
																case READ_ACTION_CONTINUE: {
																	reader.beginGroup();
																	for (ContestRaw contest : this.specialEvents.contests) {
																		for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
																			int rewardCount = PackUtil.unpackSize(reader);
																			info.rewards = new ArrayList<>(rewardCount);
																			for (int i = 0; i < rewardCount; i++) {
																				RewardDrop drop = new RewardDrop();
																				info.rewards.add(drop);
																			}
																		}
																	}

																	if (reader.available() != 0) {
																		switch (this.shouldReadNext(16, reader)) {
																			case READ_ACTION_CONTINUE:
																				for (ContestRaw contest : this.specialEvents.contests) {
																					for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
																						for (RewardDrop drop : info.rewards) {
																							int ordinal = PackUtil.unpackInt(reader);
																							drop.itemType = ordinal >= 0 && ordinal < ItemType.valuesCached().length ? ItemType.valuesCached()[ordinal] : ItemType.DEFAULT;
																						}
																					}
																				}
																				break;
																			case READ_ACTION_END:
																				return false;
																			default:
																				break;
																		}
																	}

																	if (reader.available() != 0) {
																		switch (this.shouldReadNext(16, reader)) {
																			case READ_ACTION_CONTINUE:
																				for (ContestRaw contest : this.specialEvents.contests) {
																					for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
																						for (RewardDrop drop : info.rewards) {
																							int ordinal = PackUtil.unpackInt(reader);
																							drop.resourceType = ordinal >= 0 && ordinal < ResourceType.valuesCached().length ? ResourceType.valuesCached()[ordinal] : ResourceType.DEFAULT;
																						}
																					}
																				}
																				break;
																			case READ_ACTION_END:
																				return false;
																			default:
																				break;
																		}
																	}

																	if (reader.available() != 0) {
																		switch (this.shouldReadNext(16, reader)) {
																			case READ_ACTION_CONTINUE:
																				for (ContestRaw contest : this.specialEvents.contests) {
																					for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
																						for (RewardDrop drop : info.rewards) {
																							drop.quantity = PackUtil.unpackInt(reader);
																						}
																					}
																				}
																				break;
																			case READ_ACTION_END:
																				return false;
																			default:
																				break;
																		}
																	}

																	if (reader.available() != 0) {
																		switch (this.shouldReadNext(16, reader)) {
																			case READ_ACTION_CONTINUE:
																				for (ContestRaw contest : this.specialEvents.contests) {
																					for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
																						for (RewardDrop drop : info.rewards) {
																							drop.wasHeroDrop = PackUtil.unpackBoolean(reader);
																						}
																					}
																				}
																				break;
																			case READ_ACTION_END:
																				return false;
																			default:
																				break;
																		}
																	}

																	if (reader.available() != 0) {
																		switch (this.shouldReadNext(16, reader)) {
																			case READ_ACTION_CONTINUE:
																				reader.beginGroup();
																				for (ContestRaw contest : this.specialEvents.contests) {
																					for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
																						for (RewardDrop drop : info.rewards) {
																							int runeCount = PackUtil.unpackSize(reader);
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
																						case READ_ACTION_CONTINUE:
																							for (ContestRaw contest : this.specialEvents.contests) {
																								for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
																									for (RewardDrop drop : info.rewards) {
																										for (RuneData data : drop.rune) {
																											data.iD = PackUtil.unpackLong(reader);
																										}
																									}
																								}
																							}
																							break;
																						case READ_ACTION_END:
																							return false;
																						default:
																							break;
																					}
																				}

																				if (reader.available() != 0) {
																					switch (this.shouldReadNext(16, reader)) {
																						case READ_ACTION_CONTINUE:
																							for (ContestRaw contest : this.specialEvents.contests) {
																								for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
																									for (RewardDrop drop : info.rewards) {
																										for (RuneData data : drop.rune) {
																											int ordinal = PackUtil.unpackInt(reader);
																											data.type = ordinal >= 0 && ordinal < RuneSetType.valuesCached().length ? RuneSetType.valuesCached()[ordinal] : RuneSetType.DEFAULT;
																										}
																									}
																								}
																							}
																							break;
																						case READ_ACTION_END:
																							return false;
																						default:
																							break;
																					}
																				}

																				if (reader.available() != 0) {
																					switch (this.shouldReadNext(16, reader)) {
																						case READ_ACTION_CONTINUE:
																							for (ContestRaw contest : this.specialEvents.contests) {
																								for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
																									for (RewardDrop drop : info.rewards) {
																										for (RuneData data : drop.rune) {
																											int ordinal = PackUtil.unpackInt(reader);
																											data.slot = ordinal >= 0 && ordinal < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[ordinal] : RuneEquipSlot.DEFAULT;
																										}
																									}
																								}
																							}
																							break;
																						case READ_ACTION_END:
																							return false;
																						default:
																							break;
																					}
																				}

																				if (reader.available() != 0) {
																					switch (this.shouldReadNext(16, reader)) {
																						case READ_ACTION_CONTINUE:
																							for (ContestRaw contest : this.specialEvents.contests) {
																								for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
																									for (RewardDrop drop : info.rewards) {
																										for (RuneData data : drop.rune) {
																											int ordinal = PackUtil.unpackInt(reader);
																											data.rarity = ordinal >= 0 && ordinal < Rarity.valuesCached().length ? Rarity.valuesCached()[ordinal] : Rarity.DEFAULT;
																										}
																									}
																								}
																							}
																							break;
																						case READ_ACTION_END:
																							return false;
																						default:
																							break;
																					}
																				}

																				if (reader.available() != 0) {
																					switch (this.shouldReadNext(16, reader)) {
																						case READ_ACTION_CONTINUE:
																							for (ContestRaw contest : this.specialEvents.contests) {
																								for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
																									for (RewardDrop drop : info.rewards) {
																										for (RuneData data : drop.rune) {
																											int ordinal = PackUtil.unpackInt(reader);
																											data.heroRestriction = ordinal >= 0 && ordinal < UnitType.valuesCached().length ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
																										}
																									}
																								}
																							}
																							break;
																						case READ_ACTION_END:
																							return false;
																						default:
																							break;
																					}
																				}

																				if (reader.available() != 0) {
																					switch (this.shouldReadNext(16, reader)) {
																						case READ_ACTION_CONTINUE:
																							for (ContestRaw contest : this.specialEvents.contests) {
																								for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
																									for (RewardDrop drop : info.rewards) {
																										for (RuneData data : drop.rune) {
																											data.level = PackUtil.unpackInt(reader);
																										}
																									}
																								}
																							}
																							break;
																						case READ_ACTION_END:
																							return false;
																						default:
																							break;
																					}
																				}

																				if (reader.available() != 0) {
																					switch (this.shouldReadNext(16, reader)) {
																						case READ_ACTION_CONTINUE:
																							for (ContestRaw contest : this.specialEvents.contests) {
																								for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
																									for (RewardDrop drop : info.rewards) {
																										for (RuneData data : drop.rune) {
																											data.stars = PackUtil.unpackInt(reader);
																										}
																									}
																								}
																							}
																							break;
																						case READ_ACTION_END:
																							return false;
																						default:
																							break;
																					}
																				}

																				if (reader.available() != 0) {
																					switch (this.shouldReadNext(16, reader)) {
																						case READ_ACTION_CONTINUE: {
																							// bonuses come as one size per rune, then all keys, then the grouped values
																							List<Integer> bonusCounts = new ArrayList<>();
																							for (ContestRaw contest : this.specialEvents.contests) {
																								for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
																									for (RewardDrop drop : info.rewards) {
																										for (RuneData data : drop.rune) {
																											data.bonuses = new HashMap<>(0);
																											bonusCounts.add(Integer.valueOf(PackUtil.unpackSize(reader)));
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
																												String key = PackUtil.unpackString(reader);
																												bonusKeys.get(keyIndex).add(key);
																											}
																											keyIndex++;
																										}
																									}
																								}
																							}

																							List<List<RuneBonusData>> bonusValues = new ArrayList<>();
																							reader.beginGroup();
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
																									case READ_ACTION_CONTINUE: {
																										int readIndex = 0;
																										for (ContestRaw contest : this.specialEvents.contests) {
																											for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
																												for (RewardDrop drop : info.rewards) {
																													for (RuneData data : drop.rune) {
																														for (RuneBonusData bonus : bonusValues.get(readIndex)) {
																															bonus.statType = PackUtil.unpackString(reader);
																														}
																														readIndex++;
																													}
																												}
																											}
																										}
																										break;
																									}
																									case READ_ACTION_END:
																										return false;
																									default:
																										break;
																								}
																							}

																							if (reader.available() != 0) {
																								switch (this.shouldReadNext(16, reader)) {
																									case READ_ACTION_CONTINUE: {
																										int readIndex = 0;
																										for (ContestRaw contest : this.specialEvents.contests) {
																											for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
																												for (RewardDrop drop : info.rewards) {
																													for (RuneData data : drop.rune) {
																														for (RuneBonusData bonus : bonusValues.get(readIndex)) {
																															int ordinal = PackUtil.unpackInt(reader);
																															bonus.bonusType = ordinal >= 0 && ordinal < RuneBonusType.valuesCached().length ? RuneBonusType.valuesCached()[ordinal] : RuneBonusType.DEFAULT;
																														}
																														readIndex++;
																													}
																												}
																											}
																										}
																										break;
																									}
																									case READ_ACTION_END:
																										return false;
																									default:
																										break;
																								}
																							}

																							if (reader.available() != 0) {
																								switch (this.shouldReadNext(16, reader)) {
																									case READ_ACTION_CONTINUE: {
																										int readIndex = 0;
																										for (ContestRaw contest : this.specialEvents.contests) {
																											for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
																												for (RewardDrop drop : info.rewards) {
																													for (RuneData data : drop.rune) {
																														for (RuneBonusData bonus : bonusValues.get(readIndex)) {
																															bonus.subLevel = PackUtil.unpackInt(reader);
																														}
																														readIndex++;
																													}
																												}
																											}
																										}
																										break;
																									}
																									case READ_ACTION_END:
																										return false;
																									default:
																										break;
																								}
																							}

																							reader.endGroup();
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
																						case READ_ACTION_END:
																							return false;
																						default:
																							break;
																					}
																				}

																				if (reader.available() != 0) {
																					switch (this.shouldReadNext(16, reader)) {
																						case READ_ACTION_CONTINUE:
																							for (ContestRaw contest : this.specialEvents.contests) {
																								for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
																									for (RewardDrop drop : info.rewards) {
																										for (RuneData data : drop.rune) {
																											data.fusionPoints = PackUtil.unpackInt(reader);
																										}
																									}
																								}
																							}
																							break;
																						case READ_ACTION_END:
																							return false;
																						default:
																							break;
																					}
																				}

																				reader.endGroup();
																				break;
																			case READ_ACTION_END:
																				return false;
																			default:
																				break;
																		}
																	}

																	if (reader.available() != 0) {
																		switch (this.shouldReadNext(16, reader)) {
																			case READ_ACTION_CONTINUE:
																				for (ContestRaw contest : this.specialEvents.contests) {
																					for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
																						for (RewardDrop drop : info.rewards) {
																							drop.tier = PackUtil.unpackInt(reader);
																						}
																					}
																				}
																				break;
																			case READ_ACTION_END:
																				return false;
																			default:
																				break;
																		}
																	}

																	reader.endGroup();
																	break;
																}
																case READ_ACTION_END:
																	return false;
																default:
																	break;
															}
														}

														reader.endGroup();
														break;
													case READ_ACTION_END:
														return false;
													default:
														break;
												}
											}

											reader.endGroup();
											break;
										case READ_ACTION_END:
											return false;
										default:
											break;
									}
								}

								if (reader.available() != 0) {
									switch (this.shouldReadNext(16, reader)) {
										case READ_ACTION_CONTINUE:
											reader.beginGroup();
											for (ContestRaw contest : this.specialEvents.contests) {
												contest.rankRewards = new ContestRankRewards();
											}

											if (reader.available() != 0) {
												switch (this.shouldReadNext(16, reader)) {
													case READ_ACTION_CONTINUE:
														for (ContestRaw contest : this.specialEvents.contests) {
															contest.rankRewards.rankGroupID = PackUtil.unpackInt(reader);
														}
														break;
													case READ_ACTION_END:
														return false;
													default:
														break;
												}
											}

											if (reader.available() != 0) {
												switch (this.shouldReadNext(16, reader)) {
													case READ_ACTION_CONTINUE:
														reader.beginGroup();
														for (ContestRaw contest : this.specialEvents.contests) {
															int infoCount = PackUtil.unpackSize(reader);
															contest.rankRewards.rewardInfo = new ArrayList<>(infoCount);
															for (int i = 0; i < infoCount; i++) {
																ContestRankRewardInfo info = new ContestRankRewardInfo();
																contest.rankRewards.rewardInfo.add(info);
															}
														}

														if (reader.available() != 0) {
															switch (this.shouldReadNext(16, reader)) {
																case READ_ACTION_CONTINUE:
																	for (ContestRaw contest : this.specialEvents.contests) {
																		for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
																			info.rankIndex = PackUtil.unpackInt(reader);
																		}
																	}
																	break;
																case READ_ACTION_END:
																	return false;
																default:
																	break;
															}
														}

														if (reader.available() != 0) {
															switch (this.shouldReadNext(16, reader)) {
																case READ_ACTION_CONTINUE:
																	for (ContestRaw contest : this.specialEvents.contests) {
																		for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
																			info.maxRank = PackUtil.unpackString(reader);
																		}
																	}
																	break;
																case READ_ACTION_END:
																	return false;
																default:
																	break;
															}
														}

														if (reader.available() != 0) {
															switch (this.shouldReadNext(16, reader)) {
																case READ_ACTION_CONTINUE: {
																	reader.beginGroup();
																	for (ContestRaw contest : this.specialEvents.contests) {
																		for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
																			int rewardCount = PackUtil.unpackSize(reader);
																			info.rewards = new ArrayList<>(rewardCount);
																			for (int i = 0; i < rewardCount; i++) {
																				RewardDrop drop = new RewardDrop();
																				info.rewards.add(drop);
																			}
																		}
																	}

																	if (reader.available() != 0) {
																		switch (this.shouldReadNext(16, reader)) {
																			case READ_ACTION_CONTINUE:
																				for (ContestRaw contest : this.specialEvents.contests) {
																					for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
																						for (RewardDrop drop : info.rewards) {
																							int ordinal = PackUtil.unpackInt(reader);
																							drop.itemType = ordinal >= 0 && ordinal < ItemType.valuesCached().length ? ItemType.valuesCached()[ordinal] : ItemType.DEFAULT;
																						}
																					}
																				}
																				break;
																			case READ_ACTION_END:
																				return false;
																			default:
																				break;
																		}
																	}

																	if (reader.available() != 0) {
																		switch (this.shouldReadNext(16, reader)) {
																			case READ_ACTION_CONTINUE:
																				for (ContestRaw contest : this.specialEvents.contests) {
																					for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
																						for (RewardDrop drop : info.rewards) {
																							int ordinal = PackUtil.unpackInt(reader);
																							drop.resourceType = ordinal >= 0 && ordinal < ResourceType.valuesCached().length ? ResourceType.valuesCached()[ordinal] : ResourceType.DEFAULT;
																						}
																					}
																				}
																				break;
																			case READ_ACTION_END:
																				return false;
																			default:
																				break;
																		}
																	}

																	if (reader.available() != 0) {
																		switch (this.shouldReadNext(16, reader)) {
																			case READ_ACTION_CONTINUE:
																				for (ContestRaw contest : this.specialEvents.contests) {
																					for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
																						for (RewardDrop drop : info.rewards) {
																							drop.quantity = PackUtil.unpackInt(reader);
																						}
																					}
																				}
																				break;
																			case READ_ACTION_END:
																				return false;
																			default:
																				break;
																		}
																	}

																	if (reader.available() != 0) {
																		switch (this.shouldReadNext(16, reader)) {
																			case READ_ACTION_CONTINUE:
																				for (ContestRaw contest : this.specialEvents.contests) {
																					for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
																						for (RewardDrop drop : info.rewards) {
																							drop.wasHeroDrop = PackUtil.unpackBoolean(reader);
																						}
																					}
																				}
																				break;
																			case READ_ACTION_END:
																				return false;
																			default:
																				break;
																		}
																	}

																	if (reader.available() != 0) {
																		switch (this.shouldReadNext(16, reader)) {
																			case READ_ACTION_CONTINUE:
																				reader.beginGroup();
																				for (ContestRaw contest : this.specialEvents.contests) {
																					for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
																						for (RewardDrop drop : info.rewards) {
																							int runeCount = PackUtil.unpackSize(reader);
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
																						case READ_ACTION_CONTINUE:
																							for (ContestRaw contest : this.specialEvents.contests) {
																								for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
																									for (RewardDrop drop : info.rewards) {
																										for (RuneData data : drop.rune) {
																											data.iD = PackUtil.unpackLong(reader);
																										}
																									}
																								}
																							}
																							break;
																						case READ_ACTION_END:
																							return false;
																						default:
																							break;
																					}
																				}

																				if (reader.available() != 0) {
																					switch (this.shouldReadNext(16, reader)) {
																						case READ_ACTION_CONTINUE:
																							for (ContestRaw contest : this.specialEvents.contests) {
																								for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
																									for (RewardDrop drop : info.rewards) {
																										for (RuneData data : drop.rune) {
																											int ordinal = PackUtil.unpackInt(reader);
																											data.type = ordinal >= 0 && ordinal < RuneSetType.valuesCached().length ? RuneSetType.valuesCached()[ordinal] : RuneSetType.DEFAULT;
																										}
																									}
																								}
																							}
																							break;
																						case READ_ACTION_END:
																							return false;
																						default:
																							break;
																					}
																				}

																				if (reader.available() != 0) {
																					switch (this.shouldReadNext(16, reader)) {
																						case READ_ACTION_CONTINUE:
																							for (ContestRaw contest : this.specialEvents.contests) {
																								for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
																									for (RewardDrop drop : info.rewards) {
																										for (RuneData data : drop.rune) {
																											int ordinal = PackUtil.unpackInt(reader);
																											data.slot = ordinal >= 0 && ordinal < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[ordinal] : RuneEquipSlot.DEFAULT;
																										}
																									}
																								}
																							}
																							break;
																						case READ_ACTION_END:
																							return false;
																						default:
																							break;
																					}
																				}

																				if (reader.available() != 0) {
																					switch (this.shouldReadNext(16, reader)) {
																						case READ_ACTION_CONTINUE:
																							for (ContestRaw contest : this.specialEvents.contests) {
																								for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
																									for (RewardDrop drop : info.rewards) {
																										for (RuneData data : drop.rune) {
																											int ordinal = PackUtil.unpackInt(reader);
																											data.rarity = ordinal >= 0 && ordinal < Rarity.valuesCached().length ? Rarity.valuesCached()[ordinal] : Rarity.DEFAULT;
																										}
																									}
																								}
																							}
																							break;
																						case READ_ACTION_END:
																							return false;
																						default:
																							break;
																					}
																				}

																				if (reader.available() != 0) {
																					switch (this.shouldReadNext(16, reader)) {
																						case READ_ACTION_CONTINUE:
																							for (ContestRaw contest : this.specialEvents.contests) {
																								for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
																									for (RewardDrop drop : info.rewards) {
																										for (RuneData data : drop.rune) {
																											int ordinal = PackUtil.unpackInt(reader);
																											data.heroRestriction = ordinal >= 0 && ordinal < UnitType.valuesCached().length ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
																										}
																									}
																								}
																							}
																							break;
																						case READ_ACTION_END:
																							return false;
																						default:
																							break;
																					}
																				}

																				if (reader.available() != 0) {
																					switch (this.shouldReadNext(16, reader)) {
																						case READ_ACTION_CONTINUE:
																							for (ContestRaw contest : this.specialEvents.contests) {
																								for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
																									for (RewardDrop drop : info.rewards) {
																										for (RuneData data : drop.rune) {
																											data.level = PackUtil.unpackInt(reader);
																										}
																									}
																								}
																							}
																							break;
																						case READ_ACTION_END:
																							return false;
																						default:
																							break;
																					}
																				}

																				if (reader.available() != 0) {
																					switch (this.shouldReadNext(16, reader)) {
																						case READ_ACTION_CONTINUE:
																							for (ContestRaw contest : this.specialEvents.contests) {
																								for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
																									for (RewardDrop drop : info.rewards) {
																										for (RuneData data : drop.rune) {
																											data.stars = PackUtil.unpackInt(reader);
																										}
																									}
																								}
																							}
																							break;
																						case READ_ACTION_END:
																							return false;
																						default:
																							break;
																					}
																				}

																				if (reader.available() != 0) {
																					switch (this.shouldReadNext(16, reader)) {
																						case READ_ACTION_CONTINUE: {
																							// bonuses come as one size per rune, then all keys, then the grouped values
																							List<Integer> bonusCounts = new ArrayList<>();
																							for (ContestRaw contest : this.specialEvents.contests) {
																								for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
																									for (RewardDrop drop : info.rewards) {
																										for (RuneData data : drop.rune) {
																											data.bonuses = new HashMap<>(0);
																											bonusCounts.add(Integer.valueOf(PackUtil.unpackSize(reader)));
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
																												String key = PackUtil.unpackString(reader);
																												bonusKeys.get(keyIndex).add(key);
																											}
																											keyIndex++;
																										}
																									}
																								}
																							}

																							List<List<RuneBonusData>> bonusValues = new ArrayList<>();
																							reader.beginGroup();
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
																									case READ_ACTION_CONTINUE: {
																										int readIndex = 0;
																										for (ContestRaw contest : this.specialEvents.contests) {
																											for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
																												for (RewardDrop drop : info.rewards) {
																													for (RuneData data : drop.rune) {
																														for (RuneBonusData bonus : bonusValues.get(readIndex)) {
																															bonus.statType = PackUtil.unpackString(reader);
																														}
																														readIndex++;
																													}
																												}
																											}
																										}
																										break;
																									}
																									case READ_ACTION_END:
																										return false;
																									default:
																										break;
																								}
																							}

																							if (reader.available() != 0) {
																								switch (this.shouldReadNext(16, reader)) {
																									case READ_ACTION_CONTINUE: {
																										int readIndex = 0;
																										for (ContestRaw contest : this.specialEvents.contests) {
																											for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
																												for (RewardDrop drop : info.rewards) {
																													for (RuneData data : drop.rune) {
																														for (RuneBonusData bonus : bonusValues.get(readIndex)) {
																															int ordinal = PackUtil.unpackInt(reader);
																															bonus.bonusType = ordinal >= 0 && ordinal < RuneBonusType.valuesCached().length ? RuneBonusType.valuesCached()[ordinal] : RuneBonusType.DEFAULT;
																														}
																														readIndex++;
																													}
																												}
																											}
																										}
																										break;
																									}
																									case READ_ACTION_END:
																										return false;
																									default:
																										break;
																								}
																							}

																							if (reader.available() != 0) {
																								switch (this.shouldReadNext(16, reader)) {
																									case READ_ACTION_CONTINUE: {
																										int readIndex = 0;
																										for (ContestRaw contest : this.specialEvents.contests) {
																											for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
																												for (RewardDrop drop : info.rewards) {
																													for (RuneData data : drop.rune) {
																														for (RuneBonusData bonus : bonusValues.get(readIndex)) {
																															bonus.subLevel = PackUtil.unpackInt(reader);
																														}
																														readIndex++;
																													}
																												}
																											}
																										}
																										break;
																									}
																									case READ_ACTION_END:
																										return false;
																									default:
																										break;
																								}
																							}

																							reader.endGroup();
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
																						case READ_ACTION_END:
																							return false;
																						default:
																							break;
																					}
																				}

																				if (reader.available() != 0) {
																					switch (this.shouldReadNext(16, reader)) {
																						case READ_ACTION_CONTINUE:
																							for (ContestRaw contest : this.specialEvents.contests) {
																								for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
																									for (RewardDrop drop : info.rewards) {
																										for (RuneData data : drop.rune) {
																											data.fusionPoints = PackUtil.unpackInt(reader);
																										}
																									}
																								}
																							}
																							break;
																						case READ_ACTION_END:
																							return false;
																						default:
																							break;
																					}
																				}

																				reader.endGroup();
																				break;
																			case READ_ACTION_END:
																				return false;
																			default:
																				break;
																		}
																	}

																	if (reader.available() != 0) {
																		switch (this.shouldReadNext(16, reader)) {
																			case READ_ACTION_CONTINUE:
																				for (ContestRaw contest : this.specialEvents.contests) {
																					for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
																						for (RewardDrop drop : info.rewards) {
																							drop.tier = PackUtil.unpackInt(reader);
																						}
																					}
																				}
																				break;
																			case READ_ACTION_END:
																				return false;
																			default:
																				break;
																		}
																	}

																	reader.endGroup();
																	break;
																}
																case READ_ACTION_END:
																	return false;
																default:
																	break;
															}
														}

														reader.endGroup();
														break;
													case READ_ACTION_END:
														return false;
													default:
														break;
												}
											}

											reader.endGroup();
											break;
										case READ_ACTION_END:
											return false;
										default:
											break;
									}
								}

								reader.endGroup();
								break;
							}
							case READ_ACTION_END:
								return false;
							default:
								break;
						}
					}

					reader.endGroup();
					break;
				case READ_ACTION_END:
					return false;
				default:
					break;
			}
		}

		return true;
	}
}
