package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.io.PacketReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ExpeditionRunData extends GruntMessage {
	public List<DefenderData> defenders = new ArrayList<>(0);

	// Nested values are read one field at a time for every entry; map keys and values are
	// collected into lists first and put into the maps afterwards.
	protected boolean innerReadFieldDefenders(PacketReader reader) throws IOException {
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case READ: {
					reader.beginNested();
					int unpackSize = CommonUtils.unpackSize(reader);
					defenders = new ArrayList<>(unpackSize);
					for (int i = 0; i < unpackSize; i++) {
						DefenderData data = new DefenderData();
						defenders.add(data);
					}
					if (reader.available() != 0) {
						switch (shouldReadNext(16, reader)) {
							case READ: {
								reader.beginNested();
								Iterator<DefenderData> iterator = defenders.iterator();
								while (iterator.hasNext()) {
									iterator.next().user = new BasicUserInfo();
								}
								if (reader.available() != 0) {
									switch (shouldReadNext(16, reader)) {
										case READ: {
											Iterator<DefenderData> defenderIterator = defenders.iterator();
											while (defenderIterator.hasNext()) {
												defenderIterator.next().user.iD = CommonUtils.unpackLong(reader);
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
									switch (shouldReadNext(16, reader)) {
										case READ: {
											Iterator<DefenderData> defenderIterator = defenders.iterator();
											while (defenderIterator.hasNext()) {
												defenderIterator.next().user.name = CommonUtils.unpackString(reader);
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
									switch (shouldReadNext(16, reader)) {
										case READ: {
											Iterator<DefenderData> defenderIterator = defenders.iterator();
											while (defenderIterator.hasNext()) {
												defenderIterator.next().user.userLastActive = CommonUtils.unpackLong(reader);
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
									switch (shouldReadNext(16, reader)) {
										case READ: {
											Iterator<DefenderData> defenderIterator = defenders.iterator();
											while (defenderIterator.hasNext()) {
												defenderIterator.next().user.teamLevel = CommonUtils.unpackInt(reader);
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
									switch (shouldReadNext(16, reader)) {
										case READ:
											for (DefenderData data : defenders) {
												int unpackInt = CommonUtils.unpackInt(reader);
												data.user.oldAvatar = unpackInt >= 0
														&& unpackInt < UnitType.valuesCached().length
														? UnitType.valuesCached()[unpackInt] : UnitType.DEFAULT;
											}
											break;
										case STOP:
											return false;
										default:
											break;
									}
								}
								if (reader.available() != 0) {
									switch (shouldReadNext(16, reader)) {
										case READ: {
											Iterator<DefenderData> defenderIterator = defenders.iterator();
											while (defenderIterator.hasNext()) {
												defenderIterator.next().user.vIPLevel = CommonUtils.unpackInt(reader);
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
									switch (shouldReadNext(16, reader)) {
										case READ: {
											Iterator<DefenderData> defenderIterator = defenders.iterator();
											while (defenderIterator.hasNext()) {
												defenderIterator.next().user.guildID = CommonUtils.unpackLong(reader);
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
									switch (shouldReadNext(16, reader)) {
										case READ:
											for (DefenderData data : defenders) {
												int unpackInt = CommonUtils.unpackInt(reader);
												data.user.guildRole = unpackInt >= 0
														&& unpackInt < GuildRole.valuesCached().length
														? GuildRole.valuesCached()[unpackInt] : GuildRole.MEMBER;
											}
											break;
										case STOP:
											return false;
										default:
											break;
									}
								}
								if (reader.available() != 0) {
									switch (shouldReadNext(16, reader)) {
										case READ: {
											Iterator<DefenderData> defenderIterator = defenders.iterator();
											while (defenderIterator.hasNext()) {
												defenderIterator.next().user.creationTime = CommonUtils.unpackLong(reader);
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
									switch (shouldReadNext(16, reader)) {
										case READ: {
											reader.beginNested();
											Iterator<DefenderData> defenderIterator = defenders.iterator();
											while (defenderIterator.hasNext()) {
												defenderIterator.next().user.avatar = new Avatar();
											}
											if (reader.available() != 0) {
												switch (shouldReadNext(16, reader)) {
													case READ:
														for (DefenderData data : defenders) {
															int unpackInt = CommonUtils.unpackInt(reader);
															data.user.avatar.unit = unpackInt >= 0
																	&& unpackInt < UnitType.valuesCached().length
																	? UnitType.valuesCached()[unpackInt]
																	: UnitType.DEFAULT;
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (shouldReadNext(16, reader)) {
													case READ:
														for (DefenderData data : defenders) {
															int unpackInt = CommonUtils.unpackInt(reader);
															data.user.avatar.skin = unpackInt >= 0
																	&& unpackInt < ItemType.valuesCached().length
																	? ItemType.valuesCached()[unpackInt]
																	: ItemType.DEFAULT;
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
									switch (shouldReadNext(16, reader)) {
										case READ: {
											Iterator<DefenderData> defenderIterator = defenders.iterator();
											while (defenderIterator.hasNext()) {
												defenderIterator.next().user.previousName = CommonUtils.unpackString(reader);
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
								break;
							}
							case STOP:
								return false;
							default:
								break;
						}
					}
					List heroes = new ArrayList<>(0);
					if (reader.available() != 0) {
						switch (shouldReadNext(32, reader)) {
							case READ: {
								reader.beginNested();
								Iterator<DefenderData> iterator = defenders.iterator();
								List lastHeroes = heroes;
								while (iterator.hasNext()) {
									iterator.next();
									int heroCount = CommonUtils.unpackSize(reader);
									List newHeroes = new ArrayList<>(heroCount);
									for (int i = 0; i < heroCount; i++) {
										newHeroes.add(new HeroPersistentData());
									}
									lastHeroes = newHeroes;
								}
								if (reader.available() != 0) {
									switch (shouldReadNext(16, reader)) {
										case READ:
											reader.beginNested();
											for (Object defender : defenders) {
												Iterator heroIterator = lastHeroes.iterator();
												while (heroIterator.hasNext()) {
													((HeroPersistentData) heroIterator.next()).heroData = new HeroData();
												}
											}
											if (reader.available() != 0) {
												switch (shouldReadNext(16, reader)) {
													case READ:
														for (Object defender : defenders) {
															for (HeroPersistentData data : (List<HeroPersistentData>) lastHeroes) {
																int unpackInt = CommonUtils.unpackInt(reader);
																data.heroData.type = unpackInt >= 0 && unpackInt
																		< UnitType.valuesCached().length
																		? UnitType.valuesCached()[unpackInt]
																		: UnitType.DEFAULT;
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
												switch (shouldReadNext(16, reader)) {
													case READ:
														for (Object defender : defenders) {
															for (HeroPersistentData data : (List<HeroPersistentData>) lastHeroes) {
																int unpackInt = CommonUtils.unpackInt(reader);
																data.heroData.rarity = unpackInt >= 0
																		&& unpackInt
																		< Rarity.valuesCached().length
																		? Rarity.valuesCached()[unpackInt]
																		: Rarity.DEFAULT;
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
												switch (shouldReadNext(16, reader)) {
													case READ:
														for (Object defender : defenders) {
															Iterator heroIterator = lastHeroes.iterator();
															while (heroIterator.hasNext()) {
																((HeroPersistentData) heroIterator.next()).heroData.level = CommonUtils.unpackInt(reader);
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
												switch (shouldReadNext(16, reader)) {
													case READ:
														for (Object defender : defenders) {
															Iterator heroIterator = lastHeroes.iterator();
															while (heroIterator.hasNext()) {
																((HeroPersistentData) heroIterator.next()).heroData.eXP = CommonUtils.unpackInt(reader);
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
												switch (shouldReadNext(16, reader)) {
													case READ:
														for (Object defender : defenders) {
															Iterator heroIterator = lastHeroes.iterator();
															while (heroIterator.hasNext()) {
																((HeroPersistentData) heroIterator.next()).heroData.stars = CommonUtils.unpackInt(reader);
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
												switch (shouldReadNext(16, reader)) {
													case READ: {
														List sizes = new ArrayList<>();
														for (Object defender : defenders) {
															Iterator heroIterator = lastHeroes.iterator();
															while (heroIterator.hasNext()) {
																((HeroPersistentData) heroIterator.next()).heroData.skills = new EnumMap<>(SkillType.class);
																sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
															}
														}
														List keys = new ArrayList<>();
														int keyStart = 0;
														for (Object defender : defenders) {
															Iterator heroIterator = lastHeroes.iterator();
															int position = keyStart;
															while (heroIterator.hasNext()) {
																heroIterator.next();
																keys.add(new ArrayList());
																int intValue = (Integer) sizes.get(position);
																for (int k = 0; k < intValue; k++) {
																	int unpackInt = CommonUtils.unpackInt(reader);
																	SkillType type = unpackInt >= 0 && unpackInt
																			< SkillType.valuesCached().length
																			? SkillType.valuesCached()[unpackInt]
																			: SkillType.DEFAULT;
																	((List) keys.get(position)).add(type);
																}
																position++;
															}
															keyStart = position;
														}
														List values = new ArrayList<>();
														int valueStart = 0;
														for (Object defender : defenders) {
															Iterator heroIterator = lastHeroes.iterator();
															int position = valueStart;
															while (heroIterator.hasNext()) {
																heroIterator.next();
																values.add(new ArrayList());
																int intValue = (Integer) sizes.get(position);
																for (int k = 0; k < intValue; k++) {
																	Integer integer = CommonUtils.unpackInt(reader);
																	((List) values.get(position)).add(integer);
																}
																position++;
															}
															valueStart = position;
														}
														int mapStart = 0;
														for (Object defender : defenders) {
															Iterator heroIterator = lastHeroes.iterator();
															int position = mapStart;
															while (heroIterator.hasNext()) {
																HeroPersistentData data = (HeroPersistentData) heroIterator.next();
																List entryKeys = (List) keys.get(position);
																List entryValues = (List) values.get(position);
																int intValue = (Integer) sizes.get(position);
																for (int k = 0; k < intValue; k++) {
																	((Map) data.heroData.skills)
																			.put(entryKeys.get(k), entryValues.get(k));
																}
																position++;
															}
															mapStart = position;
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
												switch (shouldReadNext(16, reader)) {
													case READ: {
														List sizes = new ArrayList<>();
														for (Object defender : defenders) {
															Iterator heroIterator = lastHeroes.iterator();
															while (heroIterator.hasNext()) {
																((HeroPersistentData) heroIterator.next()).heroData.items = new EnumMap<>(HeroEquipSlot.class);
																sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
															}
														}
														List keys = new ArrayList<>();
														int keyStart = 0;
														for (Object defender : defenders) {
															Iterator heroIterator = lastHeroes.iterator();
															int position = keyStart;
															while (heroIterator.hasNext()) {
																heroIterator.next();
																keys.add(new ArrayList());
																int intValue = (Integer) sizes.get(position);
																for (int k = 0; k < intValue; k++) {
																	int unpackInt = CommonUtils.unpackInt(reader);
																	HeroEquipSlot slot = unpackInt >= 0 && unpackInt
																			< HeroEquipSlot.valuesCached().length
																			? HeroEquipSlot.valuesCached()[unpackInt]
																			: HeroEquipSlot.ONE;
																	((List) keys.get(position)).add(slot);
																}
																position++;
															}
															keyStart = position;
														}
														List values = new ArrayList<>();
														reader.beginNested();
														int valueStart = 0;
														for (Object defender : defenders) {
															Iterator heroIterator = lastHeroes.iterator();
															int position = valueStart;
															while (heroIterator.hasNext()) {
																heroIterator.next();
																values.add(new ArrayList());
																int intValue = (Integer) sizes.get(position);
																for (int k = 0; k < intValue; k++) {
																	EquippedItemData data = new EquippedItemData();
																	((List) values.get(position)).add(data);
																}
																position++;
															}
															valueStart = position;
														}
														if (reader.available() != 0) {
															switch (shouldReadNext(16, reader)) {
																case READ: {
																	int start = 0;
																	for (Object defender : defenders) {
																		Iterator heroIterator = lastHeroes.iterator();
																		int position = start;
																		while (heroIterator.hasNext()) {
																			heroIterator.next();
																			for (EquippedItemData data : (List<EquippedItemData>) values.get(position)) {
																				int unpackInt = CommonUtils.unpackInt(reader);
																				data.type = unpackInt >= 0 && unpackInt
																						< ItemType.valuesCached().length
																						? ItemType.valuesCached()[unpackInt]
																						: ItemType.DEFAULT;
																			}
																			position++;
																		}
																		start = position;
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
															switch (shouldReadNext(16, reader)) {
																case READ: {
																	int start = 0;
																	for (Object defender : defenders) {
																		Iterator heroIterator = lastHeroes.iterator();
																		int position = start;
																		while (heroIterator.hasNext()) {
																			heroIterator.next();
																			Iterator entryIterator = ((List) values.get(position))
																					.iterator();
																			while (entryIterator.hasNext()) {
																				((EquippedItemData) entryIterator.next()).stars = CommonUtils.unpackInt(reader);
																			}
																			position++;
																		}
																		start = position;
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
															switch (shouldReadNext(16, reader)) {
																case READ: {
																	int start = 0;
																	for (Object defender : defenders) {
																		Iterator heroIterator = lastHeroes.iterator();
																		int position = start;
																		while (heroIterator.hasNext()) {
																			heroIterator.next();
																			Iterator entryIterator = ((List) values.get(position))
																					.iterator();
																			while (entryIterator.hasNext()) {
																				((EquippedItemData) entryIterator.next()).totalPoints = CommonUtils.unpackInt(reader);
																			}
																			position++;
																		}
																		start = position;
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
															switch (shouldReadNext(16, reader)) {
																case READ: {
																	int start = 0;
																	for (Object defender : defenders) {
																		Iterator heroIterator = lastHeroes.iterator();
																		int position = start;
																		while (heroIterator.hasNext()) {
																			heroIterator.next();
																			Iterator entryIterator = ((List) values.get(position))
																					.iterator();
																			while (entryIterator.hasNext()) {
																				((EquippedItemData) entryIterator.next()).enchantMaterialPoints = CommonUtils.unpackInt(reader);
																			}
																			position++;
																		}
																		start = position;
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
														int mapStart = 0;
														for (Object defender : defenders) {
															Iterator heroIterator = lastHeroes.iterator();
															int position = mapStart;
															while (heroIterator.hasNext()) {
																HeroPersistentData data = (HeroPersistentData) heroIterator.next();
																List entryKeys = (List) keys.get(position);
																List entryValues = (List) values.get(position);
																int intValue = (Integer) sizes.get(position);
																for (int k = 0; k < intValue; k++) {
																	((Map) data.heroData.items)
																			.put(entryKeys.get(k), entryValues.get(k));
																}
																position++;
															}
															mapStart = position;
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
												switch (shouldReadNext(16, reader)) {
													case READ:
														for (Object defender : defenders) {
															Iterator heroIterator = lastHeroes.iterator();
															while (heroIterator.hasNext()) {
																((HeroPersistentData) heroIterator.next()).heroData.heroNum = CommonUtils.unpackInt(reader);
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
												switch (shouldReadNext(16, reader)) {
													case READ: {
														List sizes = new ArrayList<>();
														for (Object defender : defenders) {
															Iterator heroIterator = lastHeroes.iterator();
															while (heroIterator.hasNext()) {
																((HeroPersistentData) heroIterator.next()).heroData.modePersistentData = new EnumMap<>(GameMode.class);
																sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
															}
														}
														List keys = new ArrayList<>();
														int keyStart = 0;
														for (Object defender : defenders) {
															Iterator heroIterator = lastHeroes.iterator();
															int position = keyStart;
															while (heroIterator.hasNext()) {
																heroIterator.next();
																keys.add(new ArrayList());
																int intValue = (Integer) sizes.get(position);
																for (int k = 0; k < intValue; k++) {
																	int unpackInt = CommonUtils.unpackInt(reader);
																	GameMode mode = unpackInt >= 0 && unpackInt
																			< GameMode.valuesCached().length
																			? GameMode.valuesCached()[unpackInt]
																			: GameMode.CAMPAIGN;
																	((List) keys.get(position)).add(mode);
																}
																position++;
															}
															keyStart = position;
														}
														List values = new ArrayList<>();
														reader.beginNested();
														int valueStart = 0;
														for (Object defender : defenders) {
															Iterator heroIterator = lastHeroes.iterator();
															int position = valueStart;
															while (heroIterator.hasNext()) {
																heroIterator.next();
																values.add(new ArrayList());
																int intValue = (Integer) sizes.get(position);
																for (int k = 0; k < intValue; k++) {
																	HeroBattleData data = new HeroBattleData();
																	((List) values.get(position)).add(data);
																}
																position++;
															}
															valueStart = position;
														}
														UnitType type = UnitType.DEFAULT;
														if (reader.available() != 0) {
															switch (shouldReadNext(32, reader)) {
																case READ: {
																	int start = 0;
																	for (Object defender : defenders) {
																		Iterator heroIterator = lastHeroes.iterator();
																		int position = start;
																		while (heroIterator.hasNext()) {
																			heroIterator.next();
																			for (Object battleData : (List) values.get(position)) {
																				int unpackInt = CommonUtils.unpackInt(reader);
																				if (unpackInt >= 0 && unpackInt
																						< UnitType.valuesCached().length) {
																					UnitType.valuesCached();
																					continue;
																				}
																				UnitType fallbackType = UnitType.DEFAULT;
																			}
																			position++;
																		}
																		start = position;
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
															switch (shouldReadNext(16, reader)) {
																case READ: {
																	int start = 0;
																	for (Object defender : defenders) {
																		Iterator heroIterator = lastHeroes.iterator();
																		int position = start;
																		while (heroIterator.hasNext()) {
																			heroIterator.next();
																			Iterator entryIterator = ((List) values.get(position))
																					.iterator();
																			while (entryIterator.hasNext()) {
																				((HeroBattleData) entryIterator.next()).health = CommonUtils.unpackInt(reader);
																			}
																			position++;
																		}
																		start = position;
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
															switch (shouldReadNext(16, reader)) {
																case READ: {
																	int start = 0;
																	for (Object defender : defenders) {
																		Iterator heroIterator = lastHeroes.iterator();
																		int position = start;
																		while (heroIterator.hasNext()) {
																			heroIterator.next();
																			Iterator entryIterator = ((List) values.get(position))
																					.iterator();
																			while (entryIterator.hasNext()) {
																				((HeroBattleData) entryIterator.next()).energy = CommonUtils.unpackInt(reader);
																			}
																			position++;
																		}
																		start = position;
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
															switch (shouldReadNext(16, reader)) {
																case READ: {
																	List extraSizes = new ArrayList<>();
																	int start = 0;
																	for (Object defender : defenders) {
																		Iterator heroIterator = lastHeroes.iterator();
																		int position = start;
																		while (heroIterator.hasNext()) {
																			heroIterator.next();
																			Iterator battleIterator = ((List) values.get(position))
																					.iterator();
																			while (battleIterator.hasNext()) {
																				((HeroBattleData) battleIterator.next()).extra = new EnumMap<>(HeroBattleDataExtraType.class);
																				extraSizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
																			}
																			position++;
																		}
																		start = position;
																	}
																	List extraKeys = new ArrayList<>();
																	int keyExtraStart = 0;
																	int keyHeroStart = 0;
																	for (Object defender : defenders) {
																		Iterator heroIterator = lastHeroes.iterator();
																		int heroPosition = keyHeroStart;
																		int extraPosition = keyExtraStart;
																		while (heroIterator.hasNext()) {
																			heroIterator.next();
																			for (Object battleData : (List) values.get(heroPosition)) {
																				extraKeys.add(new ArrayList());
																				int intValue = (Integer) extraSizes.get(extraPosition);
																				for (int k = 0; k < intValue; k++) {
																					int unpackInt = CommonUtils.unpackInt(reader);
																					HeroBattleDataExtraType extraType = unpackInt >= 0
																							&& unpackInt
																							< HeroBattleDataExtraType.valuesCached().length
																							? HeroBattleDataExtraType.valuesCached()[unpackInt]
																							: HeroBattleDataExtraType.DEFAULT;
																					((List) extraKeys.get(extraPosition)).add(extraType);
																				}
																				extraPosition++;
																			}
																			heroPosition++;
																		}
																		keyExtraStart = extraPosition;
																		keyHeroStart = heroPosition;
																	}
																	List extraValues = new ArrayList<>();
																	int valueExtraStart = 0;
																	int valueHeroStart = 0;
																	for (Object defender : defenders) {
																		Iterator heroIterator = lastHeroes.iterator();
																		int heroPosition = valueHeroStart;
																		int extraPosition = valueExtraStart;
																		while (heroIterator.hasNext()) {
																			heroIterator.next();
																			for (Object battleData : (List) values.get(heroPosition)) {
																				extraValues.add(new ArrayList());
																				int intValue = (Integer) extraSizes.get(extraPosition);
																				for (int k = 0; k < intValue; k++) {
																					String s = CommonUtils.unpackString(reader);
																					((List) extraValues.get(extraPosition)).add(s);
																				}
																				extraPosition++;
																			}
																			heroPosition++;
																		}
																		valueExtraStart = extraPosition;
																		valueHeroStart = heroPosition;
																	}
																	int mapExtraStart = 0;
																	int mapHeroStart = 0;
																	for (Object defender : defenders) {
																		Iterator heroIterator = lastHeroes.iterator();
																		int heroPosition = mapHeroStart;
																		int extraPosition = mapExtraStart;
																		while (heroIterator.hasNext()) {
																			heroIterator.next();
																			Iterator battleIterator = ((List) values.get(heroPosition))
																					.iterator();
																			int entryPosition = extraPosition;
																			while (battleIterator.hasNext()) {
																				HeroBattleData data = (HeroBattleData) battleIterator.next();
																				List entryKeys = (List) extraKeys.get(entryPosition);
																				List entryValues = (List) extraValues.get(entryPosition);
																				int intValue = (Integer) extraSizes.get(entryPosition);
																				for (int k = 0; k < intValue; k++) {
																					((Map) data.extra)
																							.put(entryKeys.get(k), entryValues.get(k));
																				}
																				entryPosition++;
																			}
																			heroPosition++;
																			extraPosition = entryPosition;
																		}
																		mapExtraStart = extraPosition;
																		mapHeroStart = heroPosition;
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
														int mapStart = 0;
														for (Object defender : defenders) {
															Iterator heroIterator = lastHeroes.iterator();
															int position = mapStart;
															while (heroIterator.hasNext()) {
																HeroPersistentData data = (HeroPersistentData) heroIterator.next();
																List entryKeys = (List) keys.get(position);
																List entryValues = (List) values.get(position);
																int intValue = (Integer) sizes.get(position);
																for (int k = 0; k < intValue; k++) {
																	((Map) data.heroData.modePersistentData)
																			.put(entryKeys.get(k), entryValues.get(k));
																}
																position++;
															}
															mapStart = position;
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
												switch (shouldReadNext(16, reader)) {
													case READ:
														for (Object defender : defenders) {
															Iterator heroIterator = lastHeroes.iterator();
															while (heroIterator.hasNext()) {
																((HeroPersistentData) heroIterator.next()).heroData.isMercenary = CommonUtils.unpackBoolean(reader);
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
												switch (shouldReadNext(16, reader)) {
													case READ:
														for (Object defender : defenders) {
															Iterator heroIterator = lastHeroes.iterator();
															while (heroIterator.hasNext()) {
																((HeroPersistentData) heroIterator.next()).heroData.isLegendary = CommonUtils.unpackBoolean(reader);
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
												switch (shouldReadNext(16, reader)) {
													case READ:
														for (Object defender : defenders) {
															for (HeroPersistentData data : (List<HeroPersistentData>) lastHeroes) {
																int unpackInt = CommonUtils.unpackInt(reader);
																data.heroData.skin = unpackInt >= 0 && unpackInt
																		< ItemType.valuesCached().length
																		? ItemType.valuesCached()[unpackInt]
																		: ItemType.DEFAULT;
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
												switch (shouldReadNext(16, reader)) {
													case READ: {
														List sizes = new ArrayList<>();
														for (Object defender : defenders) {
															Iterator heroIterator = lastHeroes.iterator();
															while (heroIterator.hasNext()) {
																((HeroPersistentData) heroIterator.next()).heroData.runes = new EnumMap<>(RuneEquipSlot.class);
																sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
															}
														}
														List keys = new ArrayList<>();
														int keyStart = 0;
														for (Object defender : defenders) {
															Iterator heroIterator = lastHeroes.iterator();
															int position = keyStart;
															while (heroIterator.hasNext()) {
																heroIterator.next();
																keys.add(new ArrayList());
																int intValue = (Integer) sizes.get(position);
																for (int k = 0; k < intValue; k++) {
																	int unpackInt = CommonUtils.unpackInt(reader);
																	RuneEquipSlot slot = unpackInt >= 0 && unpackInt
																			< RuneEquipSlot.valuesCached().length
																			? RuneEquipSlot.valuesCached()[unpackInt]
																			: RuneEquipSlot.DEFAULT;
																	((List) keys.get(position)).add(slot);
																}
																position++;
															}
															keyStart = position;
														}
														List values = new ArrayList<>();
														reader.beginNested();
														int valueStart = 0;
														for (Object defender : defenders) {
															Iterator heroIterator = lastHeroes.iterator();
															int position = valueStart;
															while (heroIterator.hasNext()) {
																heroIterator.next();
																values.add(new ArrayList());
																int intValue = (Integer) sizes.get(position);
																for (int k = 0; k < intValue; k++) {
																	RuneData data = new RuneData();
																	((List) values.get(position)).add(data);
																}
																position++;
															}
															valueStart = position;
														}
														if (reader.available() != 0) {
															switch (shouldReadNext(16, reader)) {
																case READ: {
																	int start = 0;
																	for (Object defender : defenders) {
																		Iterator heroIterator = lastHeroes.iterator();
																		int position = start;
																		while (heroIterator.hasNext()) {
																			heroIterator.next();
																			Iterator entryIterator = ((List) values.get(position))
																					.iterator();
																			while (entryIterator.hasNext()) {
																				((RuneData) entryIterator.next()).iD = CommonUtils.unpackLong(reader);
																			}
																			position++;
																		}
																		start = position;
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
															switch (shouldReadNext(16, reader)) {
																case READ: {
																	int start = 0;
																	for (Object defender : defenders) {
																		Iterator heroIterator = lastHeroes.iterator();
																		int position = start;
																		while (heroIterator.hasNext()) {
																			heroIterator.next();
																			for (RuneData data : (List<RuneData>) values.get(position)) {
																				int unpackInt = CommonUtils.unpackInt(reader);
																				data.type = unpackInt >= 0 && unpackInt
																						< RuneSetType.valuesCached().length
																						? RuneSetType.valuesCached()[unpackInt]
																						: RuneSetType.DEFAULT;
																			}
																			position++;
																		}
																		start = position;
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
															switch (shouldReadNext(16, reader)) {
																case READ: {
																	int start = 0;
																	for (Object defender : defenders) {
																		Iterator heroIterator = lastHeroes.iterator();
																		int position = start;
																		while (heroIterator.hasNext()) {
																			heroIterator.next();
																			for (RuneData data : (List<RuneData>) values.get(position)) {
																				int unpackInt = CommonUtils.unpackInt(reader);
																				data.slot = unpackInt >= 0 && unpackInt
																						< RuneEquipSlot.valuesCached().length
																						? RuneEquipSlot.valuesCached()[unpackInt]
																						: RuneEquipSlot.DEFAULT;
																			}
																			position++;
																		}
																		start = position;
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
															switch (shouldReadNext(16, reader)) {
																case READ: {
																	int start = 0;
																	for (Object defender : defenders) {
																		Iterator heroIterator = lastHeroes.iterator();
																		int position = start;
																		while (heroIterator.hasNext()) {
																			heroIterator.next();
																			for (RuneData data : (List<RuneData>) values.get(position)) {
																				int unpackInt = CommonUtils.unpackInt(reader);
																				data.rarity = unpackInt >= 0 && unpackInt
																						< Rarity.valuesCached().length
																						? Rarity.valuesCached()[unpackInt]
																						: Rarity.DEFAULT;
																			}
																			position++;
																		}
																		start = position;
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
															switch (shouldReadNext(16, reader)) {
																case READ: {
																	int start = 0;
																	for (Object defender : defenders) {
																		Iterator heroIterator = lastHeroes.iterator();
																		int position = start;
																		while (heroIterator.hasNext()) {
																			heroIterator.next();
																			for (RuneData data : (List<RuneData>) values.get(position)) {
																				int unpackInt = CommonUtils.unpackInt(reader);
																				data.heroRestriction = unpackInt >= 0
																						&& unpackInt
																						< UnitType.valuesCached().length
																						? UnitType.valuesCached()[unpackInt]
																						: UnitType.DEFAULT;
																			}
																			position++;
																		}
																		start = position;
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
															switch (shouldReadNext(16, reader)) {
																case READ: {
																	int start = 0;
																	for (Object defender : defenders) {
																		Iterator heroIterator = lastHeroes.iterator();
																		int position = start;
																		while (heroIterator.hasNext()) {
																			heroIterator.next();
																			Iterator entryIterator = ((List) values.get(position))
																					.iterator();
																			while (entryIterator.hasNext()) {
																				((RuneData) entryIterator.next()).level = CommonUtils.unpackInt(reader);
																			}
																			position++;
																		}
																		start = position;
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
															switch (shouldReadNext(16, reader)) {
																case READ: {
																	int start = 0;
																	for (Object defender : defenders) {
																		Iterator heroIterator = lastHeroes.iterator();
																		int position = start;
																		while (heroIterator.hasNext()) {
																			heroIterator.next();
																			Iterator entryIterator = ((List) values.get(position))
																					.iterator();
																			while (entryIterator.hasNext()) {
																				((RuneData) entryIterator.next()).stars = CommonUtils.unpackInt(reader);
																			}
																			position++;
																		}
																		start = position;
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
															switch (shouldReadNext(16, reader)) {
																case READ: {
																	List bonusSizes = new ArrayList<>();
																	int start = 0;
																	for (Object defender : defenders) {
																		Iterator heroIterator = lastHeroes.iterator();
																		int position = start;
																		while (heroIterator.hasNext()) {
																			heroIterator.next();
																			Iterator runeIterator = ((List) values.get(position))
																					.iterator();
																			while (runeIterator.hasNext()) {
																				((RuneData) runeIterator.next()).bonuses = new HashMap<>(0);
																				bonusSizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
																			}
																			position++;
																		}
																		start = position;
																	}
																	List bonusKeys = new ArrayList<>();
																	int keyBonusStart = 0;
																	int keyHeroStart = 0;
																	for (Object defender : defenders) {
																		Iterator heroIterator = lastHeroes.iterator();
																		int heroPosition = keyHeroStart;
																		int bonusPosition = keyBonusStart;
																		while (heroIterator.hasNext()) {
																			heroIterator.next();
																			for (Object rune : (List) values.get(heroPosition)) {
																				bonusKeys.add(new ArrayList());
																				int intValue = (Integer) bonusSizes.get(bonusPosition);
																				for (int k = 0; k < intValue; k++) {
																					String s = CommonUtils.unpackString(reader);
																					((List) bonusKeys.get(bonusPosition)).add(s);
																				}
																				bonusPosition++;
																			}
																			heroPosition++;
																		}
																		keyBonusStart = bonusPosition;
																		keyHeroStart = heroPosition;
																	}
																	List bonusValues = new ArrayList<>();
																	reader.beginNested();
																	int valueBonusStart = 0;
																	int valueHeroStart = 0;
																	for (Object defender : defenders) {
																		Iterator heroIterator = lastHeroes.iterator();
																		int heroPosition = valueHeroStart;
																		int bonusPosition = valueBonusStart;
																		while (heroIterator.hasNext()) {
																			heroIterator.next();
																			for (Object rune : (List) values.get(heroPosition)) {
																				bonusValues.add(new ArrayList());
																				int intValue = (Integer) bonusSizes.get(bonusPosition);
																				for (int k = 0; k < intValue; k++) {
																					RuneBonusData data = new RuneBonusData();
																					((List) bonusValues.get(bonusPosition)).add(data);
																				}
																				bonusPosition++;
																			}
																			heroPosition++;
																		}
																		valueBonusStart = bonusPosition;
																		valueHeroStart = heroPosition;
																	}
																	if (reader.available() != 0) {
																		switch (shouldReadNext(16, reader)) {
																			case READ: {
																				int bonusStart = 0;
																				int heroStart = 0;
																				for (Object defender : defenders) {
																					Iterator heroIterator = lastHeroes.iterator();
																					int heroPosition = heroStart;
																					int bonusPosition = bonusStart;
																					while (heroIterator.hasNext()) {
																						heroIterator.next();
																						for (Object rune : (List) values.get(heroPosition)) {
																							Iterator bonusIterator = ((List) bonusValues.get(bonusPosition))
																									.iterator();
																							while (bonusIterator.hasNext()) {
																								((RuneBonusData) bonusIterator.next()).statType = CommonUtils.unpackString(reader);
																							}
																							bonusPosition++;
																						}
																						heroPosition++;
																					}
																					bonusStart = bonusPosition;
																					heroStart = heroPosition;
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
																		switch (shouldReadNext(16, reader)) {
																			case READ: {
																				int bonusStart = 0;
																				int heroStart = 0;
																				for (Object defender : defenders) {
																					Iterator heroIterator = lastHeroes.iterator();
																					int heroPosition = heroStart;
																					int bonusPosition = bonusStart;
																					while (heroIterator.hasNext()) {
																						heroIterator.next();
																						for (Object rune : (List) values.get(heroPosition)) {
																							for (RuneBonusData data : (List<RuneBonusData>) bonusValues.get(bonusPosition)) {
																								int unpackInt = CommonUtils.unpackInt(reader);
																								data.bonusType = unpackInt >= 0 && unpackInt
																										< RuneBonusType.valuesCached().length
																										? RuneBonusType.valuesCached()[unpackInt]
																										: RuneBonusType.DEFAULT;
																							}
																							bonusPosition++;
																						}
																						heroPosition++;
																					}
																					bonusStart = bonusPosition;
																					heroStart = heroPosition;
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
																		switch (shouldReadNext(16, reader)) {
																			case READ: {
																				int bonusStart = 0;
																				int heroStart = 0;
																				for (Object defender : defenders) {
																					Iterator heroIterator = lastHeroes.iterator();
																					int heroPosition = heroStart;
																					int bonusPosition = bonusStart;
																					while (heroIterator.hasNext()) {
																						heroIterator.next();
																						for (Object rune : (List) values.get(heroPosition)) {
																							Iterator bonusIterator = ((List) bonusValues.get(bonusPosition))
																									.iterator();
																							while (bonusIterator.hasNext()) {
																								((RuneBonusData) bonusIterator.next()).subLevel = CommonUtils.unpackInt(reader);
																							}
																							bonusPosition++;
																						}
																						heroPosition++;
																					}
																					bonusStart = bonusPosition;
																					heroStart = heroPosition;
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
																	int mapBonusStart = 0;
																	int mapHeroStart = 0;
																	for (Object defender : defenders) {
																		Iterator heroIterator = lastHeroes.iterator();
																		int heroPosition = mapHeroStart;
																		int bonusPosition = mapBonusStart;
																		while (heroIterator.hasNext()) {
																			heroIterator.next();
																			Iterator runeIterator = ((List) values.get(heroPosition))
																					.iterator();
																			int entryPosition = bonusPosition;
																			while (runeIterator.hasNext()) {
																				RuneData data = (RuneData) runeIterator.next();
																				List entryKeys = (List) bonusKeys.get(entryPosition);
																				List entryValues = (List) bonusValues.get(entryPosition);
																				int intValue = (Integer) bonusSizes.get(entryPosition);
																				for (int k = 0; k < intValue; k++) {
																					((Map) data.bonuses)
																							.put(entryKeys.get(k), entryValues.get(k));
																				}
																				entryPosition++;
																			}
																			heroPosition++;
																			bonusPosition = entryPosition;
																		}
																		mapBonusStart = bonusPosition;
																		mapHeroStart = heroPosition;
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
															switch (shouldReadNext(16, reader)) {
																case READ: {
																	int start = 0;
																	for (Object defender : defenders) {
																		Iterator heroIterator = lastHeroes.iterator();
																		int position = start;
																		while (heroIterator.hasNext()) {
																			heroIterator.next();
																			Iterator entryIterator = ((List) values.get(position))
																					.iterator();
																			while (entryIterator.hasNext()) {
																				((RuneData) entryIterator.next()).fusionPoints = CommonUtils.unpackInt(reader);
																			}
																			position++;
																		}
																		start = position;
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
														int mapStart = 0;
														for (Object defender : defenders) {
															Iterator heroIterator = lastHeroes.iterator();
															int position = mapStart;
															while (heroIterator.hasNext()) {
																HeroPersistentData data = (HeroPersistentData) heroIterator.next();
																List entryKeys = (List) keys.get(position);
																List entryValues = (List) values.get(position);
																int intValue = (Integer) sizes.get(position);
																for (int k = 0; k < intValue; k++) {
																	((Map) data.heroData.runes)
																			.put(entryKeys.get(k), entryValues.get(k));
																}
																position++;
															}
															mapStart = position;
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
											break;
										case STOP:
											return false;
										default:
											break;
									}
								}
								if (reader.available() != 0) {
									switch (shouldReadNext(16, reader)) {
										case READ: {
											reader.beginNested();
											for (Object defender : defenders) {
												Iterator heroIterator = lastHeroes.iterator();
												while (heroIterator.hasNext()) {
													((HeroPersistentData) heroIterator.next()).heroBattleData = new HeroBattleData();
												}
											}
											UnitType type = UnitType.DEFAULT;
											if (reader.available() != 0) {
												switch (shouldReadNext(32, reader)) {
													case READ:
														for (Object defender : defenders) {
															for (Object hero : lastHeroes) {
																int unpackInt = CommonUtils.unpackInt(reader);
																if (unpackInt >= 0 && unpackInt
																		< UnitType.valuesCached().length) {
																	UnitType.valuesCached();
																	continue;
																}
																UnitType fallbackType = UnitType.DEFAULT;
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
												switch (shouldReadNext(16, reader)) {
													case READ:
														for (Object defender : defenders) {
															Iterator heroIterator = lastHeroes.iterator();
															while (heroIterator.hasNext()) {
																((HeroPersistentData) heroIterator.next()).heroBattleData.health = CommonUtils.unpackInt(reader);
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
												switch (shouldReadNext(16, reader)) {
													case READ:
														for (Object defender : defenders) {
															Iterator heroIterator = lastHeroes.iterator();
															while (heroIterator.hasNext()) {
																((HeroPersistentData) heroIterator.next()).heroBattleData.energy = CommonUtils.unpackInt(reader);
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
												switch (shouldReadNext(16, reader)) {
													case READ: {
														List sizes = new ArrayList<>();
														for (Object defender : defenders) {
															Iterator heroIterator = lastHeroes.iterator();
															while (heroIterator.hasNext()) {
																((HeroPersistentData) heroIterator.next()).heroBattleData.extra = new EnumMap<>(HeroBattleDataExtraType.class);
																sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
															}
														}
														List keys = new ArrayList<>();
														int keyStart = 0;
														for (Object defender : defenders) {
															Iterator heroIterator = lastHeroes.iterator();
															int position = keyStart;
															while (heroIterator.hasNext()) {
																heroIterator.next();
																keys.add(new ArrayList());
																int intValue = (Integer) sizes.get(position);
																for (int k = 0; k < intValue; k++) {
																	int unpackInt = CommonUtils.unpackInt(reader);
																	HeroBattleDataExtraType extraType = unpackInt >= 0
																			&& unpackInt
																			< HeroBattleDataExtraType.valuesCached().length
																			? HeroBattleDataExtraType.valuesCached()[unpackInt]
																			: HeroBattleDataExtraType.DEFAULT;
																	((List) keys.get(position)).add(extraType);
																}
																position++;
															}
															keyStart = position;
														}
														List values = new ArrayList<>();
														int valueStart = 0;
														for (Object defender : defenders) {
															Iterator heroIterator = lastHeroes.iterator();
															int position = valueStart;
															while (heroIterator.hasNext()) {
																heroIterator.next();
																values.add(new ArrayList());
																int intValue = (Integer) sizes.get(position);
																for (int k = 0; k < intValue; k++) {
																	String s = CommonUtils.unpackString(reader);
																	((List) values.get(position)).add(s);
																}
																position++;
															}
															valueStart = position;
														}
														int mapStart = 0;
														for (Object defender : defenders) {
															Iterator heroIterator = lastHeroes.iterator();
															int position = mapStart;
															while (heroIterator.hasNext()) {
																HeroPersistentData data = (HeroPersistentData) heroIterator.next();
																List entryKeys = (List) keys.get(position);
																List entryValues = (List) values.get(position);
																int intValue = (Integer) sizes.get(position);
																for (int k = 0; k < intValue; k++) {
																	((Map) data.heroBattleData.extra)
																			.put(entryKeys.get(k), entryValues.get(k));
																}
																position++;
															}
															mapStart = position;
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
							}
							case STOP:
								return false;
							default:
								break;
						}
					}
					if (reader.available() != 0) {
						switch (shouldReadNext(16, reader)) {
							case READ:
								reader.beginNested();
								for (DefenderData data : defenders) {
									int heroCount = CommonUtils.unpackSize(reader);
									data.lineup = new ArrayList<>(heroCount);
									for (int i = 0; i < heroCount; i++) {
										HeroData hero = new HeroData();
										data.lineup.add(hero);
									}
								}
								if (reader.available() != 0) {
									switch (shouldReadNext(16, reader)) {
										case READ: {
											Iterator<DefenderData> iterator = defenders.iterator();
											while (iterator.hasNext()) {
												for (HeroData data : iterator.next().lineup) {
													int unpackInt = CommonUtils.unpackInt(reader);
													data.type = unpackInt >= 0
															&& unpackInt < UnitType.valuesCached().length
															? UnitType.valuesCached()[unpackInt]
															: UnitType.DEFAULT;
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
									switch (shouldReadNext(16, reader)) {
										case READ: {
											Iterator<DefenderData> iterator = defenders.iterator();
											while (iterator.hasNext()) {
												for (HeroData data : iterator.next().lineup) {
													int unpackInt = CommonUtils.unpackInt(reader);
													data.rarity = unpackInt >= 0
															&& unpackInt < Rarity.valuesCached().length
															? Rarity.valuesCached()[unpackInt] : Rarity.DEFAULT;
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
									switch (shouldReadNext(16, reader)) {
										case READ:
											for (DefenderData data : defenders) {
												Iterator<HeroData> iterator = data.lineup.iterator();
												while (iterator.hasNext()) {
													iterator.next().level = CommonUtils.unpackInt(reader);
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
									switch (shouldReadNext(16, reader)) {
										case READ:
											for (DefenderData data : defenders) {
												Iterator<HeroData> iterator = data.lineup.iterator();
												while (iterator.hasNext()) {
													iterator.next().eXP = CommonUtils.unpackInt(reader);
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
									switch (shouldReadNext(16, reader)) {
										case READ:
											for (DefenderData data : defenders) {
												Iterator<HeroData> iterator = data.lineup.iterator();
												while (iterator.hasNext()) {
													iterator.next().stars = CommonUtils.unpackInt(reader);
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
									switch (shouldReadNext(16, reader)) {
										case READ: {
											List sizes = new ArrayList<>();
											for (DefenderData data : defenders) {
												Iterator<HeroData> iterator = data.lineup.iterator();
												while (iterator.hasNext()) {
													iterator.next().skills = new EnumMap<>(SkillType.class);
													sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
												}
											}
											List keys = new ArrayList<>();
											Iterator<DefenderData> keyIterator = defenders.iterator();
											int keyPosition = 0;
											while (keyIterator.hasNext()) {
												for (Object hero : keyIterator.next().lineup) {
													keys.add(new ArrayList());
													int intValue = (Integer) sizes.get(keyPosition);
													for (int k = 0; k < intValue; k++) {
														int unpackInt = CommonUtils.unpackInt(reader);
														SkillType type = unpackInt >= 0
																&& unpackInt < SkillType.valuesCached().length
																? SkillType.valuesCached()[unpackInt]
																: SkillType.DEFAULT;
														((List) keys.get(keyPosition)).add(type);
													}
													keyPosition++;
												}
											}
											List values = new ArrayList<>();
											Iterator<DefenderData> valueIterator = defenders.iterator();
											int valuePosition = 0;
											while (valueIterator.hasNext()) {
												for (Object hero : valueIterator.next().lineup) {
													values.add(new ArrayList());
													int intValue = (Integer) sizes.get(valuePosition);
													for (int k = 0; k < intValue; k++) {
														Integer integer = CommonUtils.unpackInt(reader);
														((List) values.get(valuePosition)).add(integer);
													}
													valuePosition++;
												}
											}
											int mapStart = 0;
											for (DefenderData data : defenders) {
												Iterator<HeroData> heroIterator = data.lineup.iterator();
												int position = mapStart;
												while (heroIterator.hasNext()) {
													HeroData hero = heroIterator.next();
													List entryKeys = (List) keys.get(position);
													List entryValues = (List) values.get(position);
													int intValue = (Integer) sizes.get(position);
													for (int k = 0; k < intValue; k++) {
														((Map) hero.skills).put(entryKeys.get(k), entryValues.get(k));
													}
													position++;
												}
												mapStart = position;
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
									switch (shouldReadNext(16, reader)) {
										case READ: {
											List sizes = new ArrayList<>();
											for (DefenderData data : defenders) {
												Iterator<HeroData> iterator = data.lineup.iterator();
												while (iterator.hasNext()) {
													iterator.next().items = new EnumMap<>(HeroEquipSlot.class);
													sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
												}
											}
											List keys = new ArrayList<>();
											Iterator<DefenderData> keyIterator = defenders.iterator();
											int keyPosition = 0;
											while (keyIterator.hasNext()) {
												for (Object hero : keyIterator.next().lineup) {
													keys.add(new ArrayList());
													int intValue = (Integer) sizes.get(keyPosition);
													for (int k = 0; k < intValue; k++) {
														int unpackInt = CommonUtils.unpackInt(reader);
														HeroEquipSlot slot = unpackInt >= 0 && unpackInt
																< HeroEquipSlot.valuesCached().length
																? HeroEquipSlot.valuesCached()[unpackInt]
																: HeroEquipSlot.ONE;
														((List) keys.get(keyPosition)).add(slot);
													}
													keyPosition++;
												}
											}
											List values = new ArrayList<>();
											reader.beginNested();
											Iterator<DefenderData> valueIterator = defenders.iterator();
											int valuePosition = 0;
											while (valueIterator.hasNext()) {
												for (Object hero : valueIterator.next().lineup) {
													values.add(new ArrayList());
													int intValue = (Integer) sizes.get(valuePosition);
													for (int k = 0; k < intValue; k++) {
														EquippedItemData data = new EquippedItemData();
														((List) values.get(valuePosition)).add(data);
													}
													valuePosition++;
												}
											}
											if (reader.available() != 0) {
												switch (shouldReadNext(16, reader)) {
													case READ: {
														Iterator<DefenderData> defenderIterator = defenders.iterator();
														int position = 0;
														while (defenderIterator.hasNext()) {
															for (Object hero : defenderIterator.next().lineup) {
																for (EquippedItemData data : (List<EquippedItemData>) values.get(position)) {
																	int unpackInt = CommonUtils.unpackInt(reader);
																	data.type = unpackInt >= 0 && unpackInt
																			< ItemType.valuesCached().length
																			? ItemType.valuesCached()[unpackInt]
																			: ItemType.DEFAULT;
																}
																position++;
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
												switch (shouldReadNext(16, reader)) {
													case READ: {
														Iterator<DefenderData> defenderIterator = defenders.iterator();
														int position = 0;
														while (defenderIterator.hasNext()) {
															for (Object hero : defenderIterator.next().lineup) {
																Iterator entryIterator = ((List) values.get(position))
																		.iterator();
																while (entryIterator.hasNext()) {
																	((EquippedItemData) entryIterator.next()).stars = CommonUtils.unpackInt(reader);
																}
																position++;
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
												switch (shouldReadNext(16, reader)) {
													case READ: {
														Iterator<DefenderData> defenderIterator = defenders.iterator();
														int position = 0;
														while (defenderIterator.hasNext()) {
															for (Object hero : defenderIterator.next().lineup) {
																Iterator entryIterator = ((List) values.get(position))
																		.iterator();
																while (entryIterator.hasNext()) {
																	((EquippedItemData) entryIterator.next()).totalPoints = CommonUtils.unpackInt(reader);
																}
																position++;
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
												switch (shouldReadNext(16, reader)) {
													case READ: {
														Iterator<DefenderData> defenderIterator = defenders.iterator();
														int position = 0;
														while (defenderIterator.hasNext()) {
															for (Object hero : defenderIterator.next().lineup) {
																Iterator entryIterator = ((List) values.get(position))
																		.iterator();
																while (entryIterator.hasNext()) {
																	((EquippedItemData) entryIterator.next()).enchantMaterialPoints = CommonUtils.unpackInt(reader);
																}
																position++;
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
											int mapStart = 0;
											for (DefenderData data : defenders) {
												Iterator<HeroData> heroIterator = data.lineup.iterator();
												int position = mapStart;
												while (heroIterator.hasNext()) {
													HeroData hero = heroIterator.next();
													List entryKeys = (List) keys.get(position);
													List entryValues = (List) values.get(position);
													int intValue = (Integer) sizes.get(position);
													for (int k = 0; k < intValue; k++) {
														((Map) hero.items).put(entryKeys.get(k), entryValues.get(k));
													}
													position++;
												}
												mapStart = position;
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
									switch (shouldReadNext(16, reader)) {
										case READ:
											for (DefenderData data : defenders) {
												Iterator<HeroData> iterator = data.lineup.iterator();
												while (iterator.hasNext()) {
													iterator.next().heroNum = CommonUtils.unpackInt(reader);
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
									switch (shouldReadNext(16, reader)) {
										case READ: {
											List sizes = new ArrayList<>();
											for (DefenderData data : defenders) {
												Iterator<HeroData> iterator = data.lineup.iterator();
												while (iterator.hasNext()) {
													iterator.next().modePersistentData = new EnumMap<>(GameMode.class);
													sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
												}
											}
											List keys = new ArrayList<>();
											Iterator<DefenderData> keyIterator = defenders.iterator();
											int keyPosition = 0;
											while (keyIterator.hasNext()) {
												for (Object hero : keyIterator.next().lineup) {
													keys.add(new ArrayList());
													int intValue = (Integer) sizes.get(keyPosition);
													for (int k = 0; k < intValue; k++) {
														int unpackInt = CommonUtils.unpackInt(reader);
														GameMode mode = unpackInt >= 0
																&& unpackInt < GameMode.valuesCached().length
																? GameMode.valuesCached()[unpackInt]
																: GameMode.CAMPAIGN;
														((List) keys.get(keyPosition)).add(mode);
													}
													keyPosition++;
												}
											}
											List values = new ArrayList<>();
											reader.beginNested();
											Iterator<DefenderData> valueIterator = defenders.iterator();
											int valuePosition = 0;
											while (valueIterator.hasNext()) {
												for (Object hero : valueIterator.next().lineup) {
													values.add(new ArrayList());
													int intValue = (Integer) sizes.get(valuePosition);
													for (int k = 0; k < intValue; k++) {
														HeroBattleData data = new HeroBattleData();
														((List) values.get(valuePosition)).add(data);
													}
													valuePosition++;
												}
											}
											UnitType type = UnitType.DEFAULT;
											if (reader.available() != 0) {
												switch (shouldReadNext(32, reader)) {
													case READ: {
														Iterator<DefenderData> defenderIterator = defenders.iterator();
														int position = 0;
														while (defenderIterator.hasNext()) {
															for (Object hero : defenderIterator.next().lineup) {
																for (Object battleData : (List) values.get(position)) {
																	int unpackInt = CommonUtils.unpackInt(reader);
																	if (unpackInt >= 0 && unpackInt
																			< UnitType.valuesCached().length) {
																		UnitType.valuesCached();
																		continue;
																	}
																	UnitType fallbackType = UnitType.DEFAULT;
																}
																position++;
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
												switch (shouldReadNext(16, reader)) {
													case READ: {
														Iterator<DefenderData> defenderIterator = defenders.iterator();
														int position = 0;
														while (defenderIterator.hasNext()) {
															for (Object hero : defenderIterator.next().lineup) {
																Iterator entryIterator = ((List) values.get(position))
																		.iterator();
																while (entryIterator.hasNext()) {
																	((HeroBattleData) entryIterator.next()).health = CommonUtils.unpackInt(reader);
																}
																position++;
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
												switch (shouldReadNext(16, reader)) {
													case READ: {
														Iterator<DefenderData> defenderIterator = defenders.iterator();
														int position = 0;
														while (defenderIterator.hasNext()) {
															for (Object hero : defenderIterator.next().lineup) {
																Iterator entryIterator = ((List) values.get(position))
																		.iterator();
																while (entryIterator.hasNext()) {
																	((HeroBattleData) entryIterator.next()).energy = CommonUtils.unpackInt(reader);
																}
																position++;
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
												switch (shouldReadNext(16, reader)) {
													case READ: {
														List extraSizes = new ArrayList<>();
														Iterator<DefenderData> defenderIterator = defenders.iterator();
														int position = 0;
														while (defenderIterator.hasNext()) {
															for (Object hero : defenderIterator.next().lineup) {
																Iterator battleIterator = ((List) values.get(position))
																		.iterator();
																while (battleIterator.hasNext()) {
																	((HeroBattleData) battleIterator.next()).extra = new EnumMap<>(HeroBattleDataExtraType.class);
																	extraSizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
																}
																position++;
															}
														}
														List extraKeys = new ArrayList<>();
														Iterator<DefenderData> extraKeyIterator = defenders.iterator();
														int keyHeroPosition = 0;
														int keyExtraPosition = 0;
														while (extraKeyIterator.hasNext()) {
															for (Object hero : extraKeyIterator.next().lineup) {
																for (Object battleData : (List) values.get(keyHeroPosition)) {
																	extraKeys.add(new ArrayList());
																	int intValue = (Integer) extraSizes.get(keyExtraPosition);
																	for (int k = 0; k < intValue; k++) {
																		int unpackInt = CommonUtils.unpackInt(reader);
																		HeroBattleDataExtraType extraType = unpackInt >= 0
																				&& unpackInt
																				< HeroBattleDataExtraType.valuesCached().length
																				? HeroBattleDataExtraType.valuesCached()[unpackInt]
																				: HeroBattleDataExtraType.DEFAULT;
																		((List) extraKeys.get(keyExtraPosition)).add(extraType);
																	}
																	keyExtraPosition++;
																}
																keyHeroPosition++;
															}
														}
														List extraValues = new ArrayList<>();
														Iterator<DefenderData> extraValueIterator = defenders.iterator();
														int valueHeroPosition = 0;
														int valueExtraPosition = 0;
														while (extraValueIterator.hasNext()) {
															for (Object hero : extraValueIterator.next().lineup) {
																for (Object battleData : (List) values.get(valueHeroPosition)) {
																	extraValues.add(new ArrayList());
																	int intValue = (Integer) extraSizes.get(valueExtraPosition);
																	for (int k = 0; k < intValue; k++) {
																		String s = CommonUtils.unpackString(reader);
																		((List) extraValues.get(valueExtraPosition)).add(s);
																	}
																	valueExtraPosition++;
																}
																valueHeroPosition++;
															}
														}
														int mapHeroStart = 0;
														int mapExtraStart = 0;
														for (DefenderData data : defenders) {
															Iterator<HeroData> heroIterator = data.lineup.iterator();
															int heroPosition = mapHeroStart;
															while (heroIterator.hasNext()) {
																heroIterator.next();
																Iterator battleIterator = ((List) values.get(heroPosition))
																		.iterator();
																int extraPosition = mapExtraStart;
																while (battleIterator.hasNext()) {
																	HeroBattleData battle = (HeroBattleData) battleIterator.next();
																	List entryKeys = (List) extraKeys.get(extraPosition);
																	List entryValues = (List) extraValues.get(extraPosition);
																	int intValue = (Integer) extraSizes.get(extraPosition);
																	for (int k = 0; k < intValue; k++) {
																		((Map) battle.extra)
																				.put(entryKeys.get(k), entryValues.get(k));
																	}
																	extraPosition++;
																}
																heroPosition++;
																mapExtraStart = extraPosition;
															}
															mapHeroStart = heroPosition;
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
											int mapStart = 0;
											for (DefenderData data : defenders) {
												Iterator<HeroData> heroIterator = data.lineup.iterator();
												int position = mapStart;
												while (heroIterator.hasNext()) {
													HeroData hero = heroIterator.next();
													List entryKeys = (List) keys.get(position);
													List entryValues = (List) values.get(position);
													int intValue = (Integer) sizes.get(position);
													for (int k = 0; k < intValue; k++) {
														((Map) hero.modePersistentData)
																.put(entryKeys.get(k), entryValues.get(k));
													}
													position++;
												}
												mapStart = position;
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
									switch (shouldReadNext(16, reader)) {
										case READ:
											for (DefenderData data : defenders) {
												Iterator<HeroData> iterator = data.lineup.iterator();
												while (iterator.hasNext()) {
													iterator.next().isMercenary = CommonUtils.unpackBoolean(reader);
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
									switch (shouldReadNext(16, reader)) {
										case READ:
											for (DefenderData data : defenders) {
												Iterator<HeroData> iterator = data.lineup.iterator();
												while (iterator.hasNext()) {
													iterator.next().isLegendary = CommonUtils.unpackBoolean(reader);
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
									switch (shouldReadNext(16, reader)) {
										case READ: {
											Iterator<DefenderData> iterator = defenders.iterator();
											while (iterator.hasNext()) {
												for (HeroData data : iterator.next().lineup) {
													int unpackInt = CommonUtils.unpackInt(reader);
													data.skin = unpackInt >= 0
															&& unpackInt < ItemType.valuesCached().length
															? ItemType.valuesCached()[unpackInt]
															: ItemType.DEFAULT;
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
									switch (shouldReadNext(16, reader)) {
										case READ: {
											List sizes = new ArrayList<>();
											for (DefenderData data : defenders) {
												Iterator<HeroData> iterator = data.lineup.iterator();
												while (iterator.hasNext()) {
													iterator.next().runes = new EnumMap<>(RuneEquipSlot.class);
													sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
												}
											}
											List keys = new ArrayList<>();
											Iterator<DefenderData> keyIterator = defenders.iterator();
											int keyPosition = 0;
											while (keyIterator.hasNext()) {
												for (Object hero : keyIterator.next().lineup) {
													keys.add(new ArrayList());
													int intValue = (Integer) sizes.get(keyPosition);
													for (int k = 0; k < intValue; k++) {
														int unpackInt = CommonUtils.unpackInt(reader);
														RuneEquipSlot slot = unpackInt >= 0 && unpackInt
																< RuneEquipSlot.valuesCached().length
																? RuneEquipSlot.valuesCached()[unpackInt]
																: RuneEquipSlot.DEFAULT;
														((List) keys.get(keyPosition)).add(slot);
													}
													keyPosition++;
												}
											}
											List values = new ArrayList<>();
											reader.beginNested();
											Iterator<DefenderData> valueIterator = defenders.iterator();
											int valuePosition = 0;
											while (valueIterator.hasNext()) {
												for (Object hero : valueIterator.next().lineup) {
													values.add(new ArrayList());
													int intValue = (Integer) sizes.get(valuePosition);
													for (int k = 0; k < intValue; k++) {
														RuneData data = new RuneData();
														((List) values.get(valuePosition)).add(data);
													}
													valuePosition++;
												}
											}
											if (reader.available() != 0) {
												switch (shouldReadNext(16, reader)) {
													case READ: {
														Iterator<DefenderData> defenderIterator = defenders.iterator();
														int position = 0;
														while (defenderIterator.hasNext()) {
															for (Object hero : defenderIterator.next().lineup) {
																Iterator entryIterator = ((List) values.get(position))
																		.iterator();
																while (entryIterator.hasNext()) {
																	((RuneData) entryIterator.next()).iD = CommonUtils.unpackLong(reader);
																}
																position++;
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
												switch (shouldReadNext(16, reader)) {
													case READ: {
														Iterator<DefenderData> defenderIterator = defenders.iterator();
														int position = 0;
														while (defenderIterator.hasNext()) {
															for (Object hero : defenderIterator.next().lineup) {
																for (RuneData data : (List<RuneData>) values.get(position)) {
																	int unpackInt = CommonUtils.unpackInt(reader);
																	data.type = unpackInt >= 0 && unpackInt
																			< RuneSetType.valuesCached().length
																			? RuneSetType.valuesCached()[unpackInt]
																			: RuneSetType.DEFAULT;
																}
																position++;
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
												switch (shouldReadNext(16, reader)) {
													case READ: {
														Iterator<DefenderData> defenderIterator = defenders.iterator();
														int position = 0;
														while (defenderIterator.hasNext()) {
															for (Object hero : defenderIterator.next().lineup) {
																for (RuneData data : (List<RuneData>) values.get(position)) {
																	int unpackInt = CommonUtils.unpackInt(reader);
																	data.slot = unpackInt >= 0 && unpackInt
																			< RuneEquipSlot.valuesCached().length
																			? RuneEquipSlot.valuesCached()[unpackInt]
																			: RuneEquipSlot.DEFAULT;
																}
																position++;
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
												switch (shouldReadNext(16, reader)) {
													case READ: {
														Iterator<DefenderData> defenderIterator = defenders.iterator();
														int position = 0;
														while (defenderIterator.hasNext()) {
															for (Object hero : defenderIterator.next().lineup) {
																for (RuneData data : (List<RuneData>) values.get(position)) {
																	int unpackInt = CommonUtils.unpackInt(reader);
																	data.rarity = unpackInt >= 0 && unpackInt
																			< Rarity.valuesCached().length
																			? Rarity.valuesCached()[unpackInt]
																			: Rarity.DEFAULT;
																}
																position++;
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
												switch (shouldReadNext(16, reader)) {
													case READ: {
														Iterator<DefenderData> defenderIterator = defenders.iterator();
														int position = 0;
														while (defenderIterator.hasNext()) {
															for (Object hero : defenderIterator.next().lineup) {
																for (RuneData data : (List<RuneData>) values.get(position)) {
																	int unpackInt = CommonUtils.unpackInt(reader);
																	data.heroRestriction = unpackInt >= 0
																			&& unpackInt
																			< UnitType.valuesCached().length
																			? UnitType.valuesCached()[unpackInt]
																			: UnitType.DEFAULT;
																}
																position++;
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
												switch (shouldReadNext(16, reader)) {
													case READ: {
														Iterator<DefenderData> defenderIterator = defenders.iterator();
														int position = 0;
														while (defenderIterator.hasNext()) {
															for (Object hero : defenderIterator.next().lineup) {
																Iterator entryIterator = ((List) values.get(position))
																		.iterator();
																while (entryIterator.hasNext()) {
																	((RuneData) entryIterator.next()).level = CommonUtils.unpackInt(reader);
																}
																position++;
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
												switch (shouldReadNext(16, reader)) {
													case READ: {
														Iterator<DefenderData> defenderIterator = defenders.iterator();
														int position = 0;
														while (defenderIterator.hasNext()) {
															for (Object hero : defenderIterator.next().lineup) {
																Iterator entryIterator = ((List) values.get(position))
																		.iterator();
																while (entryIterator.hasNext()) {
																	((RuneData) entryIterator.next()).stars = CommonUtils.unpackInt(reader);
																}
																position++;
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
												switch (shouldReadNext(16, reader)) {
													case READ: {
														List bonusSizes = new ArrayList<>();
														Iterator<DefenderData> defenderIterator = defenders.iterator();
														int position = 0;
														while (defenderIterator.hasNext()) {
															for (Object hero : defenderIterator.next().lineup) {
																Iterator runeIterator = ((List) values.get(position))
																		.iterator();
																while (runeIterator.hasNext()) {
																	((RuneData) runeIterator.next()).bonuses = new HashMap<>(0);
																	bonusSizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
																}
																position++;
															}
														}
														List bonusKeys = new ArrayList<>();
														Iterator<DefenderData> bonusKeyIterator = defenders.iterator();
														int keyHeroPosition = 0;
														int keyBonusPosition = 0;
														while (bonusKeyIterator.hasNext()) {
															for (Object hero : bonusKeyIterator.next().lineup) {
																for (Object rune : (List) values.get(keyHeroPosition)) {
																	bonusKeys.add(new ArrayList());
																	int intValue = (Integer) bonusSizes.get(keyBonusPosition);
																	for (int k = 0; k < intValue; k++) {
																		String s = CommonUtils.unpackString(reader);
																		((List) bonusKeys.get(keyBonusPosition)).add(s);
																	}
																	keyBonusPosition++;
																}
																keyHeroPosition++;
															}
														}
														List bonusValues = new ArrayList<>();
														reader.beginNested();
														Iterator<DefenderData> bonusValueIterator = defenders.iterator();
														int valueHeroPosition = 0;
														int valueBonusPosition = 0;
														while (bonusValueIterator.hasNext()) {
															for (Object hero : bonusValueIterator.next().lineup) {
																for (Object rune : (List) values.get(valueHeroPosition)) {
																	bonusValues.add(new ArrayList());
																	int intValue = (Integer) bonusSizes.get(valueBonusPosition);
																	for (int k = 0; k < intValue; k++) {
																		RuneBonusData data = new RuneBonusData();
																		((List) bonusValues.get(valueBonusPosition)).add(data);
																	}
																	valueBonusPosition++;
																}
																valueHeroPosition++;
															}
														}
														if (reader.available() != 0) {
															switch (shouldReadNext(16, reader)) {
																case READ: {
																	Iterator<DefenderData> fieldIterator = defenders.iterator();
																	int heroPosition = 0;
																	int bonusPosition = 0;
																	while (fieldIterator.hasNext()) {
																		for (Object hero : fieldIterator.next().lineup) {
																			for (Object rune : (List) values.get(heroPosition)) {
																				Iterator bonusIterator = ((List) bonusValues.get(bonusPosition))
																						.iterator();
																				while (bonusIterator.hasNext()) {
																					((RuneBonusData) bonusIterator.next()).statType = CommonUtils.unpackString(reader);
																				}
																				bonusPosition++;
																			}
																			heroPosition++;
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
															switch (shouldReadNext(16, reader)) {
																case READ: {
																	Iterator<DefenderData> fieldIterator = defenders.iterator();
																	int heroPosition = 0;
																	int bonusPosition = 0;
																	while (fieldIterator.hasNext()) {
																		for (Object hero : fieldIterator.next().lineup) {
																			for (Object rune : (List) values.get(heroPosition)) {
																				for (RuneBonusData data : (List<RuneBonusData>) bonusValues.get(bonusPosition)) {
																					int unpackInt = CommonUtils.unpackInt(reader);
																					data.bonusType = unpackInt >= 0 && unpackInt
																							< RuneBonusType.valuesCached().length
																							? RuneBonusType.valuesCached()[unpackInt]
																							: RuneBonusType.DEFAULT;
																				}
																				bonusPosition++;
																			}
																			heroPosition++;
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
															switch (shouldReadNext(16, reader)) {
																case READ: {
																	Iterator<DefenderData> fieldIterator = defenders.iterator();
																	int heroPosition = 0;
																	int bonusPosition = 0;
																	while (fieldIterator.hasNext()) {
																		for (Object hero : fieldIterator.next().lineup) {
																			for (Object rune : (List) values.get(heroPosition)) {
																				Iterator bonusIterator = ((List) bonusValues.get(bonusPosition))
																						.iterator();
																				while (bonusIterator.hasNext()) {
																					((RuneBonusData) bonusIterator.next()).subLevel = CommonUtils.unpackInt(reader);
																				}
																				bonusPosition++;
																			}
																			heroPosition++;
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
														int mapHeroStart = 0;
														int mapBonusStart = 0;
														for (DefenderData data : defenders) {
															Iterator<HeroData> heroIterator = data.lineup.iterator();
															int heroPosition = mapHeroStart;
															while (heroIterator.hasNext()) {
																heroIterator.next();
																Iterator runeIterator = ((List) values.get(heroPosition))
																		.iterator();
																int bonusPosition = mapBonusStart;
																while (runeIterator.hasNext()) {
																	RuneData rune = (RuneData) runeIterator.next();
																	List entryKeys = (List) bonusKeys.get(bonusPosition);
																	List entryValues = (List) bonusValues.get(bonusPosition);
																	int intValue = (Integer) bonusSizes.get(bonusPosition);
																	for (int k = 0; k < intValue; k++) {
																		((Map) rune.bonuses)
																				.put(entryKeys.get(k), entryValues.get(k));
																	}
																	bonusPosition++;
																}
																heroPosition++;
																mapBonusStart = bonusPosition;
															}
															mapHeroStart = heroPosition;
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
												switch (shouldReadNext(16, reader)) {
													case READ: {
														Iterator<DefenderData> defenderIterator = defenders.iterator();
														int position = 0;
														while (defenderIterator.hasNext()) {
															for (Object hero : defenderIterator.next().lineup) {
																Iterator entryIterator = ((List) values.get(position))
																		.iterator();
																while (entryIterator.hasNext()) {
																	((RuneData) entryIterator.next()).fusionPoints = CommonUtils.unpackInt(reader);
																}
																position++;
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
											int mapStart = 0;
											for (DefenderData data : defenders) {
												Iterator<HeroData> heroIterator = data.lineup.iterator();
												int position = mapStart;
												while (heroIterator.hasNext()) {
													HeroData hero = heroIterator.next();
													List entryKeys = (List) keys.get(position);
													List entryValues = (List) values.get(position);
													int intValue = (Integer) sizes.get(position);
													for (int k = 0; k < intValue; k++) {
														((Map) hero.runes).put(entryKeys.get(k), entryValues.get(k));
													}
													position++;
												}
												mapStart = position;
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
		return true;
	}
}
