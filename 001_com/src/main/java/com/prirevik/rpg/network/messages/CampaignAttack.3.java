package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CampaignAttack extends GruntMessage {

	public List<RewardDrop> lootEarned = new ArrayList(0);

	protected boolean innerReadFieldLootEarned(PacketReader reader) throws IOException {
		if (reader.available() != 0) {
			switch (this.shouldReadNext(16, reader)) {
				case READ:
					reader.beginNested();

					int listSize;
					int i;

					listSize = CommonUtils.unpackSize(reader);
					this.lootEarned = new ArrayList(listSize);
					for (i = 0; i < listSize; ++i) {
						RewardDrop drop = new RewardDrop();
						this.lootEarned.add(drop);
					}
					if (reader.available() != 0) {
						switch (this.shouldReadNext(16, reader)) {
							case READ:
								Iterator iterator = this.lootEarned.iterator();

								while (iterator.hasNext()) {
									RewardDrop drop = (RewardDrop) iterator.next();
									int itemIndex = CommonUtils.unpackInt(reader);

									drop.itemType = itemIndex >= 0 && itemIndex < ItemType.valuesCached().length
											? ItemType.valuesCached()[itemIndex] : ItemType.DEFAULT;
								}
								break;
							case STOP:
								return false;
						}
					}
					if (reader.available() != 0) {
						switch (this.shouldReadNext(16, reader)) {
							case READ:
								Iterator iterator = this.lootEarned.iterator();

								while (iterator.hasNext()) {
									RewardDrop drop = (RewardDrop) iterator.next();
									int resourceIndex = CommonUtils.unpackInt(reader);

									drop.resourceType = resourceIndex >= 0 && resourceIndex < ResourceType.valuesCached().length
											? ResourceType.valuesCached()[resourceIndex] : ResourceType.DEFAULT;
								}
								break;
							case STOP:
								return false;
						}
					}
					if (reader.available() != 0) {
						switch (this.shouldReadNext(16, reader)) {
							case READ:
								Iterator iterator = this.lootEarned.iterator();

								while (iterator.hasNext()) {
									RewardDrop drop = (RewardDrop) iterator.next();

									drop.quantity = CommonUtils.unpackInt(reader);
								}
								break;
							case STOP:
								return false;
						}
					}
					if (reader.available() != 0) {
						switch (this.shouldReadNext(16, reader)) {
							case READ:
								Iterator iterator = this.lootEarned.iterator();

								while (iterator.hasNext()) {
									RewardDrop drop = (RewardDrop) iterator.next();

									drop.wasHeroDrop = CommonUtils.unpackBoolean(reader);
								}
								break;
							case STOP:
								return false;
						}
					}
					if (reader.available() != 0) {
						switch (this.shouldReadNext(16, reader)) {
							case READ:
								int runeCount;
								Iterator dropIterator;
								RewardDrop drop;
								RuneData rune;

								reader.beginNested();
								dropIterator = this.lootEarned.iterator();

								while (dropIterator.hasNext()) {
									drop = (RewardDrop) dropIterator.next();
									runeCount = CommonUtils.unpackSize(reader);
									drop.rune = new ArrayList(runeCount);
									for (i = 0; i < runeCount; ++i) {
										rune = new RuneData();
										drop.rune.add(rune);
									}
								}
								if (reader.available() != 0) {
									switch (this.shouldReadNext(16, reader)) {
										case READ:
											dropIterator = this.lootEarned.iterator();

											while (dropIterator.hasNext()) {
												drop = (RewardDrop) dropIterator.next();
												Iterator runeIterator = drop.rune.iterator();

												while (runeIterator.hasNext()) {
													RuneData runeData = (RuneData) runeIterator.next();

													runeData.iD = CommonUtils.unpackLong(reader);
												}
											}
											break;
										case STOP:
											return false;
									}
								}
								if (reader.available() != 0) {
									switch (this.shouldReadNext(16, reader)) {
										case READ:
											dropIterator = this.lootEarned.iterator();

											while (dropIterator.hasNext()) {
												drop = (RewardDrop) dropIterator.next();
												Iterator runeIterator = drop.rune.iterator();

												while (runeIterator.hasNext()) {
													RuneData runeData = (RuneData) runeIterator.next();
													int setIndex = CommonUtils.unpackInt(reader);

													runeData.type = setIndex >= 0 && setIndex < RuneSetType.valuesCached().length
															? RuneSetType.valuesCached()[setIndex] : RuneSetType.DEFAULT;
												}
											}
											break;
										case STOP:
											return false;
									}
								}
								if (reader.available() != 0) {
									switch (this.shouldReadNext(16, reader)) {
										case READ:
											dropIterator = this.lootEarned.iterator();

											while (dropIterator.hasNext()) {
												drop = (RewardDrop) dropIterator.next();
												Iterator runeIterator = drop.rune.iterator();

												while (runeIterator.hasNext()) {
													RuneData runeData = (RuneData) runeIterator.next();
													int slotIndex = CommonUtils.unpackInt(reader);

													runeData.slot = slotIndex >= 0 && slotIndex < RuneEquipSlot.valuesCached().length
															? RuneEquipSlot.valuesCached()[slotIndex] : RuneEquipSlot.DEFAULT;
												}
											}
											break;
										case STOP:
											return false;
									}
								}
								if (reader.available() != 0) {
									switch (this.shouldReadNext(16, reader)) {
										case READ:
											dropIterator = this.lootEarned.iterator();

											while (dropIterator.hasNext()) {
												drop = (RewardDrop) dropIterator.next();
												Iterator runeIterator = drop.rune.iterator();

												while (runeIterator.hasNext()) {
													RuneData runeData = (RuneData) runeIterator.next();
													int rarityIndex = CommonUtils.unpackInt(reader);

													runeData.rarity = rarityIndex >= 0 && rarityIndex < Rarity.valuesCached().length
															? Rarity.valuesCached()[rarityIndex] : Rarity.DEFAULT;
												}
											}
											break;
										case STOP:
											return false;
									}
								}
								if (reader.available() != 0) {
									switch (this.shouldReadNext(16, reader)) {
										case READ:
											dropIterator = this.lootEarned.iterator();

											while (dropIterator.hasNext()) {
												drop = (RewardDrop) dropIterator.next();
												Iterator runeIterator = drop.rune.iterator();

												while (runeIterator.hasNext()) {
													RuneData runeData = (RuneData) runeIterator.next();
													int unitIndex = CommonUtils.unpackInt(reader);

													runeData.heroRestriction = unitIndex >= 0 && unitIndex < UnitType.valuesCached().length
															? UnitType.valuesCached()[unitIndex] : UnitType.DEFAULT;
												}
											}
											break;
										case STOP:
											return false;
									}
								}
								if (reader.available() != 0) {
									switch (this.shouldReadNext(16, reader)) {
										case READ:
											dropIterator = this.lootEarned.iterator();

											while (dropIterator.hasNext()) {
												drop = (RewardDrop) dropIterator.next();
												Iterator runeIterator = drop.rune.iterator();

												while (runeIterator.hasNext()) {
													RuneData runeData = (RuneData) runeIterator.next();

													runeData.level = CommonUtils.unpackInt(reader);
												}
											}
											break;
										case STOP:
											return false;
									}
								}
								if (reader.available() != 0) {
									switch (this.shouldReadNext(16, reader)) {
										case READ:
											dropIterator = this.lootEarned.iterator();

											while (dropIterator.hasNext()) {
												drop = (RewardDrop) dropIterator.next();
												Iterator runeIterator = drop.rune.iterator();

												while (runeIterator.hasNext()) {
													RuneData runeData = (RuneData) runeIterator.next();

													runeData.stars = CommonUtils.unpackInt(reader);
												}
											}
											break;
										case STOP:
											return false;
									}
								}
								if (reader.available() != 0) {
									switch (this.shouldReadNext(16, reader)) {
										case READ:
											// Bonus maps arrive as all sizes, then all keys, then a nested block of values.
											List bonusSizes = new ArrayList();
											dropIterator = this.lootEarned.iterator();

											while (dropIterator.hasNext()) {
												drop = (RewardDrop) dropIterator.next();
												Iterator runeIterator = drop.rune.iterator();

												while (runeIterator.hasNext()) {
													RuneData runeData = (RuneData) runeIterator.next();

													runeData.bonuses = new HashMap(0);
													bonusSizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
												}
											}
											List bonusKeys = new ArrayList();
											dropIterator = this.lootEarned.iterator();

											int index = 0;

											while (dropIterator.hasNext()) {
												drop = (RewardDrop) dropIterator.next();
												Iterator runeIterator = drop.rune.iterator();

												while (runeIterator.hasNext()) {
													runeIterator.next();
													bonusKeys.add(new ArrayList());

													int bonusCount = ((Integer) bonusSizes.get(index)).intValue();

													for (int j = 0; j < bonusCount; ++j) {
														String key = CommonUtils.unpackString(reader);

														((List) bonusKeys.get(index)).add(key);
													}

													++index;
												}
											}
											List<List<RuneBonusData>> bonusValues = new ArrayList();
											reader.beginNested();
											dropIterator = this.lootEarned.iterator();
											index = 0;

											while (dropIterator.hasNext()) {
												drop = (RewardDrop) dropIterator.next();
												Iterator runeIterator = drop.rune.iterator();

												while (runeIterator.hasNext()) {
													runeIterator.next();
													bonusValues.add(new ArrayList());

													int bonusCount = ((Integer) bonusSizes.get(index)).intValue();

													for (int j = 0; j < bonusCount; ++j) {
														RuneBonusData bonusData = new RuneBonusData();
														((List) bonusValues.get(index)).add(bonusData);
													}

													++index;
												}
											}

											if (reader.available() != 0) {
												switch (this.shouldReadNext(16, reader)) {
													case READ:
														dropIterator = this.lootEarned.iterator();
														index = 0;

														while (dropIterator.hasNext()) {
															drop = (RewardDrop) dropIterator.next();
															Iterator runeIterator = drop.rune.iterator();

															while (runeIterator.hasNext()) {
																runeIterator.next();
																Iterator bonusIterator = ((List) bonusValues.get(index)).iterator();

																while (bonusIterator.hasNext()) {
																	RuneBonusData bonusData = (RuneBonusData) bonusIterator.next();

																	bonusData.statType = CommonUtils.unpackString(reader);
																}

																++index;
															}
														}
														break;
													case STOP:
														return false;
												}
											}
											if (reader.available() != 0) {
												switch (this.shouldReadNext(16, reader)) {
													case READ:
														dropIterator = this.lootEarned.iterator();
														index = 0;

														while (dropIterator.hasNext()) {
															drop = (RewardDrop) dropIterator.next();
															Iterator runeIterator = drop.rune.iterator();

															while (runeIterator.hasNext()) {
																runeIterator.next();
																Iterator bonusIterator = ((List) bonusValues.get(index)).iterator();

																while (bonusIterator.hasNext()) {
																	RuneBonusData bonusData = (RuneBonusData) bonusIterator.next();
																	int bonusIndex = CommonUtils.unpackInt(reader);

																	bonusData.bonusType = bonusIndex >= 0 && bonusIndex < RuneBonusType.valuesCached().length
																			? RuneBonusType.valuesCached()[bonusIndex] : RuneBonusType.DEFAULT;
																}

																++index;
															}
														}
														break;
													case STOP:
														return false;
												}
											}
											if (reader.available() != 0) {
												switch (this.shouldReadNext(16, reader)) {
													case READ:
														dropIterator = this.lootEarned.iterator();
														index = 0;

														while (dropIterator.hasNext()) {
															drop = (RewardDrop) dropIterator.next();
															Iterator runeIterator = drop.rune.iterator();

															while (runeIterator.hasNext()) {
																runeIterator.next();
																Iterator bonusIterator = ((List) bonusValues.get(index)).iterator();

																while (bonusIterator.hasNext()) {
																	RuneBonusData bonusData = (RuneBonusData) bonusIterator.next();

																	bonusData.subLevel = CommonUtils.unpackInt(reader);
																}

																++index;
															}
														}
														break;
													case STOP:
														return false;
												}
											}
											reader.endNested();
											dropIterator = this.lootEarned.iterator();
											index = 0;

											while (dropIterator.hasNext()) {
												drop = (RewardDrop) dropIterator.next();
												Iterator runeIterator = drop.rune.iterator();

												while (runeIterator.hasNext()) {
													RuneData runeData = (RuneData) runeIterator.next();
													List keys = (List) bonusKeys.get(index);
													List values = (List) bonusValues.get(index);

													int bonusCount = ((Integer) bonusSizes.get(index)).intValue();
													for (int j = 0; j < bonusCount; ++j) {
														((Map) runeData.bonuses).put(keys.get(j), values.get(j));
													}

													++index;
												}
											}
											break;
										case STOP:
											return false;
									}
								}
								if (reader.available() != 0) {
									switch (this.shouldReadNext(16, reader)) {
										case READ:
											dropIterator = this.lootEarned.iterator();

											while (dropIterator.hasNext()) {
												drop = (RewardDrop) dropIterator.next();
												Iterator runeIterator = drop.rune.iterator();

												while (runeIterator.hasNext()) {
													RuneData runeData = (RuneData) runeIterator.next();

													runeData.fusionPoints = CommonUtils.unpackInt(reader);
												}
											}
											break;
										case STOP:
											return false;
									}
								}
								reader.endNested();
								break;
							case STOP:
								return false;
						}
					}
					if (reader.available() != 0) {
						switch (this.shouldReadNext(16, reader)) {
							case READ:
								Iterator iterator = this.lootEarned.iterator();

								while (iterator.hasNext()) {
									RewardDrop drop = (RewardDrop) iterator.next();

									drop.tier = CommonUtils.unpackInt(reader);
								}
								break;
							case STOP:
								return false;
						}
					}
					reader.endNested();
					break;
				case STOP:
					return false;
			}
		}
		return true;
	}

}
