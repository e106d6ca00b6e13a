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

public class BootData extends GruntMessage {

	public List<MailMessage> mailMessages = new ArrayList<MailMessage>(0);

	// Messages are read column by column: each member is read for every message before the
	// next one. Nested structures are read inside their own group, which is always closed
	// again, even when the data runs out early.
	protected boolean innerReadFieldMailMessages(PacketReader reader) throws IOException {
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				reader.beginNested();
				int count = CommonUtils.unpackSize(reader);
				mailMessages = new ArrayList<MailMessage>(count);
				for (int idx = 0; idx < count; ++idx) {
					MailMessage mail = new MailMessage();
					mailMessages.add(mail);
				}
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ: {
						Iterator<MailMessage> it = mailMessages.iterator();
						while(it.hasNext()) {
							it.next().iD = CommonUtils.unpackLong(reader);
						}
						break;
					}
					case STOP:
						return false;
					}
				}
				if (reader.available() != 0) {
					switch(shouldReadNext(16, reader)) {
					case READ:
						for (MailMessage mail: mailMessages) {
							int ordinal = CommonUtils.unpackInt(reader);
							mail.type = (ordinal >= 0 && ordinal < MailType.valuesCached().length ? MailType.valuesCached()[ordinal] : MailType.DEFAULT);
						}
						break;
					case STOP:
						return false;
					}
				}
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ: {
						Iterator<MailMessage> it = mailMessages.iterator();
						while(it.hasNext()) {
							it.next().subject = CommonUtils.unpackString(reader);
						}
						break;
					}
					case STOP:
						return false;
					}
				}
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ: {
						Iterator<MailMessage> it = mailMessages.iterator();
						while(it.hasNext()) {
							it.next().fromSender = CommonUtils.unpackString(reader);
						}
						break;
					}
					case STOP:
						return false;
					}
				}
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ: {
						Iterator<MailMessage> it = mailMessages.iterator();
						while(it.hasNext()) {
							it.next().sentDate = CommonUtils.unpackLong(reader);
						}
						break;
					}
					case STOP:
						return false;
					}
				}
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ: {
						Iterator<MailMessage> it = mailMessages.iterator();
						while(it.hasNext()) {
							it.next().message = CommonUtils.unpackString(reader);
						}
						break;
					}
					case STOP:
						return false;
					}
				}
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ: {
						Iterator<MailMessage> it = mailMessages.iterator();
						while(it.hasNext()) {
							it.next().opened = CommonUtils.unpackBoolean(reader);
						}
						break;
					}
					case STOP:
						return false;
					}
				}
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ: {
						Iterator<MailMessage> it = mailMessages.iterator();
						while(it.hasNext()) {
							it.next().expiration = CommonUtils.unpackLong(reader);
						}
						break;
					}
					case STOP:
						return false;
					}
				}
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ: {
						Iterator<MailMessage> it = mailMessages.iterator();
						while(it.hasNext()) {
							it.next().persistent = CommonUtils.unpackBoolean(reader);
						}
						break;
					}
					case STOP:
						return false;
					}
				}
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ: {
						reader.beginNested();
						Iterator<MailMessage> extraIt = mailMessages.iterator();
						while(extraIt.hasNext()) {
							extraIt.next().extra = new MailExtra();
						}
						if (reader.available() != 0) {
							switch(shouldReadNext(16, reader)) {
							case READ: {
								List<Integer> sizes = new ArrayList<Integer>();
								for (MailMessage mail: mailMessages) {
									mail.extra.data = new EnumMap<MailExtraDataType, String>(MailExtraDataType.class);
									sizes.add(CommonUtils.unpackSize(reader));
								}
								List<List<MailExtraDataType>> keys = new ArrayList<List<MailExtraDataType>>();
								int keyIndex = 0;
								for (MailMessage mail: mailMessages) {
									keys.add(new ArrayList<MailExtraDataType>());
									int size = sizes.get(keyIndex);
									for (int n = 0; n < size; ++n) {
										int ordinal = CommonUtils.unpackInt(reader);
										MailExtraDataType key = (ordinal >= 0 && ordinal < MailExtraDataType.valuesCached().length ? MailExtraDataType.valuesCached()[ordinal] : MailExtraDataType.DEFAULT);
										keys.get(keyIndex).add(key);
									}
									++keyIndex;
								}
								List<List<String>> values = new ArrayList<List<String>>();
								int index = 0;
								for (MailMessage mail: mailMessages) {
									values.add(new ArrayList<String>());
									int size = sizes.get(index);
									for (int n = 0; n < size; ++n) {
										String value = CommonUtils.unpackString(reader);
										values.get(index).add(value);
									}
									++index;
								}
								index = 0;
								for (MailMessage mail: mailMessages) {
									List<MailExtraDataType> mailKeys = keys.get(index);
									List<String> mailValues = values.get(index);
									int size = sizes.get(index);
									for (int n = 0; n < size; ++n) {
										mail.extra.data.put(mailKeys.get(n), mailValues.get(n));
									}
									++index;
								}
								break;
							}
							case STOP:
								return false;
							}
						}
						if (reader.available() != 0) {
							switch(shouldReadNext(16, reader)) {
							case READ: {
								List<Integer> sizes = new ArrayList<Integer>();
								for (MailMessage mail: mailMessages) {
									mail.extra.resourceAttachments = new EnumMap<ResourceType, Integer>(ResourceType.class);
									sizes.add(CommonUtils.unpackSize(reader));
								}
								List<List<ResourceType>> keys = new ArrayList<List<ResourceType>>();
								int keyIndex = 0;
								for (MailMessage mail: mailMessages) {
									keys.add(new ArrayList<ResourceType>());
									int size = sizes.get(keyIndex);
									for (int n = 0; n < size; ++n) {
										int ordinal = CommonUtils.unpackInt(reader);
										ResourceType key = (ordinal >= 0 && ordinal < ResourceType.valuesCached().length ? ResourceType.valuesCached()[ordinal] : ResourceType.DEFAULT);
										keys.get(keyIndex).add(key);
									}
									++keyIndex;
								}
								List<List<Integer>> values = new ArrayList<List<Integer>>();
								int index = 0;
								for (MailMessage mail: mailMessages) {
									values.add(new ArrayList<Integer>());
									int size = sizes.get(index);
									for (int n = 0; n < size; ++n) {
										int value = CommonUtils.unpackInt(reader);
										values.get(index).add(value);
									}
									++index;
								}
								index = 0;
								for (MailMessage mail: mailMessages) {
									List<ResourceType> mailKeys = keys.get(index);
									List<Integer> mailValues = values.get(index);
									int size = sizes.get(index);
									for (int n = 0; n < size; ++n) {
										mail.extra.resourceAttachments.put(mailKeys.get(n), mailValues.get(n));
									}
									++index;
								}
								break;
							}
							case STOP:
								return false;
							}
						}
						if (reader.available() != 0) {
							switch(shouldReadNext(16, reader)) {
							case READ: {
								List<Integer> sizes = new ArrayList<Integer>();
								for (MailMessage mail: mailMessages) {
									mail.extra.itemAttachments = new EnumMap<ItemType, Integer>(ItemType.class);
									sizes.add(CommonUtils.unpackSize(reader));
								}
								List<List<ItemType>> keys = new ArrayList<List<ItemType>>();
								int keyIndex = 0;
								for (MailMessage mail: mailMessages) {
									keys.add(new ArrayList<ItemType>());
									int size = sizes.get(keyIndex);
									for (int n = 0; n < size; ++n) {
										int ordinal = CommonUtils.unpackInt(reader);
										ItemType key = (ordinal >= 0 && ordinal < ItemType.valuesCached().length ? ItemType.valuesCached()[ordinal] : ItemType.DEFAULT);
										keys.get(keyIndex).add(key);
									}
									++keyIndex;
								}
								List<List<Integer>> values = new ArrayList<List<Integer>>();
								int index = 0;
								for (MailMessage mail: mailMessages) {
									values.add(new ArrayList<Integer>());
									int size = sizes.get(index);
									for (int n = 0; n < size; ++n) {
										int value = CommonUtils.unpackInt(reader);
										values.get(index).add(value);
									}
									++index;
								}
								index = 0;
								for (MailMessage mail: mailMessages) {
									List<ItemType> mailKeys = keys.get(index);
									List<Integer> mailValues = values.get(index);
									int size = sizes.get(index);
									for (int n = 0; n < size; ++n) {
										mail.extra.itemAttachments.put(mailKeys.get(n), mailValues.get(n));
									}
									++index;
								}
								break;
							}
							case STOP:
								return false;
							}
						}
						if (reader.available() != 0) {
							switch (shouldReadNext(16, reader)) {
							case READ: {
								Iterator<MailMessage> it = mailMessages.iterator();
								while(it.hasNext()) {
									it.next().extra.opened = CommonUtils.unpackBoolean(reader);
								}
								break;
							}
							case STOP:
								return false;
							}
						}
						if (reader.available() != 0) {
							switch (shouldReadNext(16, reader)) {
							case READ: {
								reader.beginNested();
								for (MailMessage mail: mailMessages) {
									int dropCount = CommonUtils.unpackSize(reader);
									mail.extra.attachments = new ArrayList<RewardDrop>(dropCount);
									for (int n = 0; n < dropCount; ++n) {
										RewardDrop drop = new RewardDrop();
										mail.extra.attachments.add(drop);
									}
								}
								if (reader.available() != 0) {
									switch(shouldReadNext(16, reader)) {
									case READ: {
										Iterator<MailMessage> it = mailMessages.iterator();
										while(it.hasNext()) {
											MailMessage mail = it.next();
											Iterator<RewardDrop> dropIt = mail.extra.attachments.iterator();
											while(dropIt.hasNext()) {
												RewardDrop drop = dropIt.next();
												int ordinal = CommonUtils.unpackInt(reader);
												drop.itemType = (ordinal >= 0 && ordinal < ItemType.valuesCached().length ? ItemType.valuesCached()[ordinal] : ItemType.DEFAULT);
											}
										}
										break;
									}
									case STOP:
										return false;
									}
								}
								if (reader.available() != 0) {
									switch (shouldReadNext(16, reader)) {
									case READ: {
										Iterator<MailMessage> it = mailMessages.iterator();
										while(it.hasNext()) {
											MailMessage mail = it.next();
											Iterator<RewardDrop> dropIt = mail.extra.attachments.iterator();
											while(dropIt.hasNext()) {
												RewardDrop drop = dropIt.next();
												int ordinal = CommonUtils.unpackInt(reader);
												drop.resourceType = (ordinal >= 0 && ordinal < ResourceType.valuesCached().length ? ResourceType.valuesCached()[ordinal] : ResourceType.DEFAULT);
											}
										}
										break;
									}
									case STOP:
										return false;
									}
								}
								if (reader.available() != 0) {
									switch (shouldReadNext(16, reader)) {
									case READ:
										for (MailMessage mail: mailMessages) {
											Iterator<RewardDrop> dropIt = mail.extra.attachments.iterator();
											while(dropIt.hasNext()) {
												RewardDrop drop = dropIt.next();
												drop.quantity = CommonUtils.unpackInt(reader);
											}
										}
										break;
									case STOP:
										return false;
									}
								}
								if (reader.available() != 0) {
									switch (shouldReadNext(16, reader)) {
									case READ:
										for (MailMessage mail: mailMessages) {
											Iterator<RewardDrop> dropIt = mail.extra.attachments.iterator();
											while(dropIt.hasNext()) {
												RewardDrop drop = dropIt.next();
												drop.wasHeroDrop = CommonUtils.unpackBoolean(reader);
											}
										}
										break;
									case STOP:
										return false;
									}
								}
								if (reader.available() != 0) {
									switch (shouldReadNext(16, reader)) {
									case READ: {
										reader.beginNested();
										Iterator<MailMessage> runeIt = mailMessages.iterator();
										while(runeIt.hasNext()) {
											MailMessage mail = runeIt.next();
											Iterator<RewardDrop> dropIt = mail.extra.attachments.iterator();
											while(dropIt.hasNext()) {
												RewardDrop drop = dropIt.next();
												int runeCount = CommonUtils.unpackSize(reader);
												drop.rune = new ArrayList<RuneData>(runeCount);
												for (int n = 0; n < runeCount; ++n) {
													RuneData rune = new RuneData();
													drop.rune.add(rune);
												}
											}
										}
										if (reader.available() != 0) {
											switch(shouldReadNext(16, reader)) {
											case READ: {
												Iterator<MailMessage> it = mailMessages.iterator();
												while(it.hasNext()) {
													Iterator<RewardDrop> dropIt = it.next().extra.attachments.iterator();
													while(dropIt.hasNext()) {
														Iterator<RuneData> runeDataIt = dropIt.next().rune.iterator();
														while(runeDataIt.hasNext()) {
															runeDataIt.next().iD = CommonUtils.unpackLong(reader);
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
											switch (shouldReadNext(16, reader)) {
											case READ:
												for (MailMessage mail: mailMessages) {
													Iterator<RewardDrop> dropIt = mail.extra.attachments.iterator();
													while(dropIt.hasNext()) {
														Iterator<RuneData> runeDataIt = dropIt.next().rune.iterator();
														while(runeDataIt.hasNext()) {
															RuneData rune = runeDataIt.next();
															int ordinal = CommonUtils.unpackInt(reader);
															rune.type = (ordinal >= 0 && ordinal < RuneSetType.valuesCached().length ? RuneSetType.valuesCached()[ordinal] : RuneSetType.DEFAULT);
														}
													}
												}
												break;
											case STOP:
												return false;
											}
										}
										if (reader.available() != 0) {
											switch (shouldReadNext(16, reader)) {
											case READ:
												for (MailMessage mail: mailMessages) {
													Iterator<RewardDrop> dropIt = mail.extra.attachments.iterator();
													while(dropIt.hasNext()) {
														Iterator<RuneData> runeDataIt = dropIt.next().rune.iterator();
														while(runeDataIt.hasNext()) {
															RuneData rune = runeDataIt.next();
															int ordinal = CommonUtils.unpackInt(reader);
															rune.slot = (ordinal >= 0 && ordinal < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[ordinal] : RuneEquipSlot.DEFAULT);
														}
													}
												}
												break;
											case STOP:
												return false;
											}
										}
										if (reader.available() != 0) {
											switch (shouldReadNext(16, reader)) {
											case READ:
												for (MailMessage mail: mailMessages) {
													Iterator<RewardDrop> dropIt = mail.extra.attachments.iterator();
													while(dropIt.hasNext()) {
														Iterator<RuneData> runeDataIt = dropIt.next().rune.iterator();
														while(runeDataIt.hasNext()) {
															RuneData rune = runeDataIt.next();
															int ordinal = CommonUtils.unpackInt(reader);
															rune.rarity = (ordinal >= 0 && ordinal < Rarity.valuesCached().length ? Rarity.valuesCached()[ordinal] : Rarity.DEFAULT);
														}
													}
												}
												break;
											case STOP:
												return false;
											}
										}
										if (reader.available() != 0) {
											switch (shouldReadNext(16, reader)) {
											case READ:
												for (MailMessage mail: mailMessages) {
													Iterator<RewardDrop> dropIt = mail.extra.attachments.iterator();
													while(dropIt.hasNext()) {
														Iterator<RuneData> runeDataIt = dropIt.next().rune.iterator();
														while(runeDataIt.hasNext()) {
															RuneData rune = runeDataIt.next();
															int ordinal = CommonUtils.unpackInt(reader);
															rune.heroRestriction = (ordinal >= 0 && ordinal < UnitType.valuesCached().length ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT);
														}
													}
												}
												break;
											case STOP:
												return false;
											}
										}
										if (reader.available() != 0) {
											switch (shouldReadNext(16, reader)) {
											case READ: {
												Iterator<MailMessage> it = mailMessages.iterator();
												while(it.hasNext()) {
													Iterator<RewardDrop> dropIt = it.next().extra.attachments.iterator();
													while(dropIt.hasNext()) {
														Iterator<RuneData> runeDataIt = dropIt.next().rune.iterator();
														while(runeDataIt.hasNext()) {
															runeDataIt.next().level = CommonUtils.unpackInt(reader);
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
											switch (shouldReadNext(16, reader)) {
											case READ: {
												Iterator<MailMessage> it = mailMessages.iterator();
												while(it.hasNext()) {
													Iterator<RewardDrop> dropIt = it.next().extra.attachments.iterator();
													while(dropIt.hasNext()) {
														Iterator<RuneData> runeDataIt = dropIt.next().rune.iterator();
														while(runeDataIt.hasNext()) {
															runeDataIt.next().stars = CommonUtils.unpackInt(reader);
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
											switch(shouldReadNext(16, reader)) {
											case READ: {
												List<Integer> sizes = new ArrayList<Integer>();
												for (MailMessage mail: mailMessages) {
													Iterator<RewardDrop> dropIt = mail.extra.attachments.iterator();
													while(dropIt.hasNext()) {
														Iterator<RuneData> runeDataIt = dropIt.next().rune.iterator();
														while(runeDataIt.hasNext()) {
															RuneData rune = runeDataIt.next();
															rune.bonuses = new HashMap<String, RuneBonusData>(0);
															sizes.add(CommonUtils.unpackSize(reader));
														}
													}
												}
												List<List<String>> keys = new ArrayList<List<String>>();
												int keyIndex = 0;
												for (MailMessage mail: mailMessages) {
													Iterator<RewardDrop> dropIt = mail.extra.attachments.iterator();
													while(dropIt.hasNext()) {
														RewardDrop drop = dropIt.next();
														for (@SuppressWarnings("unused") RuneData rune: drop.rune) {
															keys.add(new ArrayList<String>());
															int size = sizes.get(keyIndex);
															for (int n = 0; n < size; ++n) {
															    String key = CommonUtils.unpackString(reader);
															    keys.get(keyIndex).add(key);
															}
															++keyIndex;
														}
													}
												}
												List<List<RuneBonusData>> values = new ArrayList<List<RuneBonusData>>();
												reader.beginNested();
												int index = 0;
												for (MailMessage mail: mailMessages) {
													Iterator<RewardDrop> dropIt = mail.extra.attachments.iterator();
													while(dropIt.hasNext()) {
														RewardDrop drop = dropIt.next();
														for (@SuppressWarnings("unused") RuneData rune: drop.rune) {
															values.add(new ArrayList<RuneBonusData>());
															int size = sizes.get(index);
															for (int n = 0; n < size; ++n) {
															RuneBonusData bonus = new RuneBonusData();
															values.get(index).add(bonus);
															}
															++index;
														}
													}
												}
												if (reader.available() != 0) {
													switch(shouldReadNext(16, reader)) {
													case READ: {
														int bonusIndex = 0;
														for (MailMessage mail: mailMessages) {
															Iterator<RewardDrop> dropIt = mail.extra.attachments.iterator();
															while(dropIt.hasNext()) {
																RewardDrop drop = dropIt.next();
																for (@SuppressWarnings("unused") RuneData rune: drop.rune) {
																	for (RuneBonusData bonus: values.get(bonusIndex)) {
																	    bonus.statType = CommonUtils.unpackString(reader);
																	}
																	++bonusIndex;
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
													switch(shouldReadNext(16, reader)) {
													case READ: {
														int bonusIndex = 0;
														for (MailMessage mail: mailMessages) {
															Iterator<RewardDrop> dropIt = mail.extra.attachments.iterator();
															while(dropIt.hasNext()) {
																RewardDrop drop = dropIt.next();
																for (@SuppressWarnings("unused") RuneData rune: drop.rune) {
																	for (RuneBonusData bonus: values.get(bonusIndex)) {
																	    int ordinal = CommonUtils.unpackInt(reader);
																	    bonus.bonusType = (ordinal >= 0 && ordinal < RuneBonusType.valuesCached().length ? RuneBonusType.valuesCached()[ordinal] : RuneBonusType.DEFAULT);
																	}
																	++bonusIndex;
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
													switch(shouldReadNext(16, reader)) {
													case READ: {
														int bonusIndex = 0;
														for (MailMessage mail: mailMessages) {
															Iterator<RewardDrop> dropIt = mail.extra.attachments.iterator();
															while(dropIt.hasNext()) {
																RewardDrop drop = dropIt.next();
																for (@SuppressWarnings("unused") RuneData rune: drop.rune) {
																	for (RuneBonusData bonus: values.get(bonusIndex)) {
																	    bonus.subLevel = CommonUtils.unpackInt(reader);
																	}
																	++bonusIndex;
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
												int bonusIndex = 0;
												for (MailMessage mail: mailMessages) {
													Iterator<RewardDrop> dropIt = mail.extra.attachments.iterator();
													while(dropIt.hasNext()) {
														RewardDrop drop = dropIt.next();
														for (RuneData rune: drop.rune) {
															List<String> runeKeys = keys.get(bonusIndex);
															List<RuneBonusData> runeValues = values.get(bonusIndex);
															int size = sizes.get(bonusIndex);
															for (int n = 0; n < size; ++n) {
																rune.bonuses.put(runeKeys.get(n), runeValues.get(n));
															}
															++bonusIndex;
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
											switch (shouldReadNext(16, reader)) {
											case READ: {
												Iterator<MailMessage> it = mailMessages.iterator();
												while(it.hasNext()) {
													Iterator<RewardDrop> dropIt = it.next().extra.attachments.iterator();
													while(dropIt.hasNext()) {
														Iterator<RuneData> runeDataIt = dropIt.next().rune.iterator();
														while(runeDataIt.hasNext()) {
															runeDataIt.next().fusionPoints = CommonUtils.unpackInt(reader);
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
										break;
									}
									case STOP:
										return false;
									}
								}
								if (reader.available() != 0) {
									switch (shouldReadNext(16, reader)) {
									case READ:
										for (MailMessage mail: mailMessages) {
											Iterator<RewardDrop> dropIt = mail.extra.attachments.iterator();
											while(dropIt.hasNext()) {
												RewardDrop drop = dropIt.next();
												drop.tier = CommonUtils.unpackInt(reader);
											}
										}
										break;
									case STOP:
										return false;
									}
								}
								reader.endNested();
								break;
							}
							case STOP:
								return false;
							}
						}
						reader.endNested();
						break;
					}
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
