package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SocialHistory extends GruntMessage {
	
	private static final String FULL_NAME = "SocialHistory1";
	public Map<ChatRoomType, ChatList> chatLists = new EnumMap<ChatRoomType, ChatList>(ChatRoomType.class);
	public Boolean guildOnly = false;
	public List<PMRoomSummary> pMRooms = new ArrayList<PMRoomSummary>(0);
	public List<Friend> friends = new ArrayList<Friend>(0);

	public SocialHistory() {
		super(FULL_NAME);
	}

	public SocialHistory(PacketReader reader) throws IOException {
		super(FULL_NAME, reader);
		if (reader.available() == 0) {
			this.setVersion(ProtocolVersion.V1);

			return;
		}

		int first = reader.read();
		if (first == '*') {// V1 header: '*' followed by three zero bytes
			if (reader.read() == 0 && reader.read() == 0 && reader.read() == 0) {
				this.setVersion(ProtocolVersion.V1);
				this.innerReadV1(reader, true);
			}

			return;
		}

		if (first != '+') {
			throw new RuntimeException("Incompatable grunt version '" + first + "'");
		}

		this.innerRead(reader);
	}

	protected boolean innerRead(PacketReader reader) throws IOException {
		// chatLists
		if (!this.innerReadFieldChatLists(reader)) { return false; }

		// guildOnly
		if (reader.available() != 0) {
			switch (this.shouldReadNext(16, reader)) {
			case READ: {
				this.guildOnly = CommonUtils.unpackBoolean(reader);
				break;
			}
			case STOP: {
				return false;
			}
			}
		}

		// pMRooms
		if (!this.innerReadFieldPMRooms(reader)) { return false; }

		// friends
		if (!this.innerReadFieldFriends(reader)) { return false; }

		return true;
	}

	protected boolean innerReadFieldChatLists(PacketReader reader) throws IOException {
		if (reader.available() != 0) {
			switch (this.shouldReadNext(16, reader)) {
			case READ: {
				final List<Integer> chatLists_sizes = new ArrayList<Integer>();
				this.chatLists = new EnumMap<ChatRoomType, ChatList>(ChatRoomType.class);
				final List<List<ChatRoomType>> chatLists_flatKeys_sparse = new ArrayList<List<ChatRoomType>>();
				chatLists_sizes.add(CommonUtils.unpackSize(reader));
				List<ChatRoomType> tempSKeyList = new ArrayList<ChatRoomType>();
				chatLists_flatKeys_sparse.add(tempSKeyList);
				final int chatLists_flatKeys_sparse_size_0 = chatLists_sizes.get(0);
				for (int i = 0; i < chatLists_flatKeys_sparse_size_0; i++) {
					int ordinal = CommonUtils.unpackInt(reader);
					ChatRoomType chatLists_flatKeys_sparse_0_item_elem;
					chatLists_flatKeys_sparse_0_item_elem = ordinal >= 0 && ordinal < ChatRoomType.valuesCached().length ? ChatRoomType.valuesCached()[ordinal] : ChatRoomType.GLOBAL;
					tempSKeyList.add(chatLists_flatKeys_sparse_0_item_elem);
				}

				final List<List<ChatList>> chatLists_flatVals = new ArrayList<List<ChatList>>();
				reader.beginNested();
				chatLists_flatVals.add(new ArrayList<ChatList>());
				final int chatLists_flatVals_size_0 = chatLists_sizes.get(0);
				for (int i = 0; i < chatLists_flatVals_size_0; i++) {
					ChatList chatLists_flatVals_0_item_elem;
					chatLists_flatVals_0_item_elem = new ChatList();
					chatLists_flatVals.get(0).add(chatLists_flatVals_0_item_elem);
				}

				if (reader.available() != 0) {
					switch (this.shouldReadNext(16, reader)) {
					case READ: {
						reader.beginNested();
						for (ChatList chatList : chatLists_flatVals.get(0)) {
							final int chatCount = CommonUtils.unpackSize(reader);
							chatList.chats = new ArrayList<Chat>(chatCount);
							for (int i2 = 0; i2 < chatCount; i2++) {
								Chat newChat;
								newChat = new Chat();
								chatList.chats.add(newChat);
							}
						}
						if (reader.available() != 0) {
							switch (this.shouldReadNext(16, reader)) {
							case READ: {
								for (ChatList chatList : chatLists_flatVals.get(0)) {
									for (Chat chat : chatList.chats) {
										chat.chatID = CommonUtils.unpackLong(reader);
									}
								}
								break;
							}
							case STOP: {
								return false;
							}
							}
						}
						if (reader.available() != 0) {
							switch (this.shouldReadNext(16, reader)) {
							case READ: {
								for (ChatList chatList : chatLists_flatVals.get(0)) {
									for (Chat chat : chatList.chats) {
										int ordinal = CommonUtils.unpackInt(reader);
										chat.room = ordinal >= 0 && ordinal < ChatRoomType.valuesCached().length ? ChatRoomType.valuesCached()[ordinal] : ChatRoomType.GLOBAL;
									}
								}
								break;
							}
							case STOP: {
								return false;
							}
							}
						}
						if (reader.available() != 0) {
							switch (this.shouldReadNext(16, reader)) {
							case READ: {
								for (ChatList chatList : chatLists_flatVals.get(0)) {
									for (Chat chat : chatList.chats) {
										chat.message = CommonUtils.unpackString(reader);
									}
								}
								break;
							}
							case STOP: {
								return false;
							}
							}
						}
						if (reader.available() != 0) {
							switch (this.shouldReadNext(16, reader)) {
							case READ: {
								for (ChatList chatList : chatLists_flatVals.get(0)) {
									for (Chat chat : chatList.chats) {
										chat.time = new Date(CommonUtils.unpackLong(reader));
									}
								}
								break;
							}
							case STOP: {
								return false;
							}
							}
						}
						if (reader.available() != 0) {
							switch (this.shouldReadNext(16, reader)) {
							case READ: {
								reader.beginNested();
								for (ChatList chatList : chatLists_flatVals.get(0)) {
									for (Chat chat : chatList.chats) {
										chat.sender = new BasicUserInfo();
									}
								}
								if (reader.available() != 0) {
									switch (this.shouldReadNext(16, reader)) {
									case READ: {
										for (ChatList chatList : chatLists_flatVals.get(0)) {
											for (Chat chat : chatList.chats) {
												chat.sender.iD = CommonUtils.unpackLong(reader);
											}
										}
										break;
									}
									case STOP: {
										return false;
									}
									}
								}
								if (reader.available() != 0) {
									switch (this.shouldReadNext(16, reader)) {
									case READ: {
										for (ChatList chatList : chatLists_flatVals.get(0)) {
											for (Chat chat : chatList.chats) {
												chat.sender.name = CommonUtils.unpackString(reader);
											}
										}
										break;
									}
									case STOP: {
										return false;
									}
									}
								}
								if (reader.available() != 0) {
									switch (this.shouldReadNext(16, reader)) {
									case READ: {
										for (ChatList chatList : chatLists_flatVals.get(0)) {
											for (Chat chat : chatList.chats) {
												chat.sender.userLastActive = CommonUtils.unpackLong(reader);
											}
										}
										break;
									}
									case STOP: {
										return false;
									}
									}
								}
								if (reader.available() != 0) {
									switch (this.shouldReadNext(16, reader)) {
									case READ: {
										for (ChatList chatList : chatLists_flatVals.get(0)) {
											for (Chat chat : chatList.chats) {
												chat.sender.teamLevel = CommonUtils.unpackInt(reader);
											}
										}
										break;
									}
									case STOP: {
										return false;
									}
									}
								}
								if (reader.available() != 0) {
									switch (this.shouldReadNext(16, reader)) {
									case READ: {
										for (ChatList chatList : chatLists_flatVals.get(0)) {
											for (Chat chat : chatList.chats) {
												int ordinal = CommonUtils.unpackInt(reader);
												chat.sender.oldAvatar = ordinal >= 0 && ordinal < UnitType.valuesCached().length ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
											}
										}
										break;
									}
									case STOP: {
										return false;
									}
									}
								}
								if (reader.available() != 0) {
									switch (this.shouldReadNext(16, reader)) {
									case READ: {
										for (ChatList chatList : chatLists_flatVals.get(0)) {
											for (Chat chat : chatList.chats) {
												chat.sender.vIPLevel = CommonUtils.unpackInt(reader);
											}
										}
										break;
									}
									case STOP: {
										return false;
									}
									}
								}
								if (reader.available() != 0) {
									switch (this.shouldReadNext(16, reader)) {
									case READ: {
										for (ChatList chatList : chatLists_flatVals.get(0)) {
											for (Chat chat : chatList.chats) {
												chat.sender.guildID = CommonUtils.unpackLong(reader);
											}
										}
										break;
									}
									case STOP: {
										return false;
									}
									}
								}
								if (reader.available() != 0) {
									switch (this.shouldReadNext(16, reader)) {
									case READ: {
										for (ChatList chatList : chatLists_flatVals.get(0)) {
											for (Chat chat : chatList.chats) {
												int ordinal = CommonUtils.unpackInt(reader);
												chat.sender.guildRole = ordinal >= 0 && ordinal < GuildRole.valuesCached().length ? GuildRole.valuesCached()[ordinal] : GuildRole.MEMBER;
											}
										}
										break;
									}
									case STOP: {
										return false;
									}
									}
								}
								if (reader.available() != 0) {
									switch (this.shouldReadNext(16, reader)) {
									case READ: {
										for (ChatList chatList : chatLists_flatVals.get(0)) {
											for (Chat chat : chatList.chats) {
												chat.sender.creationTime = CommonUtils.unpackLong(reader);
											}
										}
										break;
									}
									case STOP: {
										return false;
									}
									}
								}
								if (reader.available() != 0) {
									switch (this.shouldReadNext(16, reader)) {
									case READ: {
										reader.beginNested();
										for (ChatList chatList : chatLists_flatVals.get(0)) {
											for (Chat chat : chatList.chats) {
												chat.sender.avatar = new Avatar();
											}
										}
										if (reader.available() != 0) {
											switch (this.shouldReadNext(16, reader)) {
											case READ: {
												for (ChatList chatList : chatLists_flatVals.get(0)) {
													for (Chat chat : chatList.chats) {
														int ordinal = CommonUtils.unpackInt(reader);
														chat.sender.avatar.unit = ordinal >= 0 && ordinal < UnitType.valuesCached().length ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
													}
												}
												break;
											}
											case STOP: {
												return false;
											}
											}
										}
										if (reader.available() != 0) {
											switch (this.shouldReadNext(16, reader)) {
											case READ: {
												for (ChatList chatList : chatLists_flatVals.get(0)) {
													for (Chat chat : chatList.chats) {
														int ordinal = CommonUtils.unpackInt(reader);
														chat.sender.avatar.skin = ordinal >= 0 && ordinal < ItemType.valuesCached().length ? ItemType.valuesCached()[ordinal] : ItemType.DEFAULT;
													}
												}
												break;
											}
											case STOP: {
												return false;
											}
											}
										}
										reader.endNested();
										break;
									}
									case STOP: {
										return false;
									}
									}
								}
								if (reader.available() != 0) {
									switch (this.shouldReadNext(16, reader)) {
									case READ: {
										for (ChatList chatList : chatLists_flatVals.get(0)) {
											for (Chat chat : chatList.chats) {
												chat.sender.previousName = CommonUtils.unpackString(reader);
											}
										}
										break;
									}
									case STOP: {
										return false;
									}
									}
								}
								reader.endNested();
								break;
							}
							case STOP: {
								return false;
							}
							}
						}
						if (reader.available() != 0) {
							switch (this.shouldReadNext(16, reader)) {
							case READ: {
								for (ChatList chatList : chatLists_flatVals.get(0)) {
									for (Chat chat : chatList.chats) {
										int ordinal = CommonUtils.unpackInt(reader);
										chat.type = ordinal >= 0 && ordinal < ChatType.valuesCached().length ? ChatType.valuesCached()[ordinal] : ChatType.NORMAL;
									}
								}
								break;
							}
							case STOP: {
								return false;
							}
							}
						}
						if (reader.available() != 0) {
							switch (this.shouldReadNext(16, reader)) {
							case READ: {
								final List<Integer> chatExtra_sizes = new ArrayList<Integer>();
								for (ChatList chatList : chatLists_flatVals.get(0)) {
									for (Chat chat : chatList.chats) {
										chat.extra = new EnumMap<ChatExtraType, String>(ChatExtraType.class);
										chatExtra_sizes.add(CommonUtils.unpackSize(reader));
									}
								}
								final List<List<ChatExtraType>> chatExtra_flatKeys_sparse = new ArrayList<List<ChatExtraType>>();
								int keyIndex = 0;
								for (ChatList chatList : chatLists_flatVals.get(0)) {
									for (Chat chat : chatList.chats) {
										chatExtra_flatKeys_sparse.add(new ArrayList<ChatExtraType>());
										for (int i3 = 0; i3 < chatExtra_sizes.get(keyIndex); i3++) {
											int ordinal = CommonUtils.unpackInt(reader);
											ChatExtraType chatExtra_flatKeys_sparse_item_elem;
											chatExtra_flatKeys_sparse_item_elem = ordinal >= 0 && ordinal < ChatExtraType.valuesCached().length ? ChatExtraType.valuesCached()[ordinal] : ChatExtraType.DEFAULT;
											chatExtra_flatKeys_sparse.get(keyIndex).add(chatExtra_flatKeys_sparse_item_elem);
										}
										++keyIndex;
									}
								}
								final List<List<String>> chatExtra_flatVals = new ArrayList<List<String>>();
								int valueIndex = 0;
								for (ChatList chatList : chatLists_flatVals.get(0)) {
									for (Chat chat : chatList.chats) {
										chatExtra_flatVals.add(new ArrayList<String>());
										for (int j = 0; j < chatExtra_sizes.get(valueIndex); j++) {
											String chatExtra_flatVals_item_elem;
											chatExtra_flatVals_item_elem = CommonUtils.unpackString(reader);
											chatExtra_flatVals.get(valueIndex).add(chatExtra_flatVals_item_elem);
										}
										++valueIndex;
									}
								}
								int putIndex = 0;
								for (ChatList chatList : chatLists_flatVals.get(0)) {
									for (Chat chat : chatList.chats) {
										final List<ChatExtraType> keys = chatExtra_flatKeys_sparse.get(putIndex);
										final List<String> values = chatExtra_flatVals.get(putIndex);
										for (int k = 0, size = chatExtra_sizes.get(putIndex); k < size; ++k) {
											chat.extra.put(keys.get(k), values.get(k));
										}
										++putIndex;
									}
								}
								break;
							}
							case STOP: {
								return false;
							}
							}
						}
						if (reader.available() != 0) {
							switch (this.shouldReadNext(16, reader)) {
							case READ: {
								reader.beginNested();
								for (ChatList chatList : chatLists_flatVals.get(0)) {
									for (Chat chat : chatList.chats) {
										chat.guildInfo = new BasicGuildInfo();
									}
								}
								if (reader.available() != 0) {
									switch (this.shouldReadNext(16, reader)) {
									case READ: {
										for (ChatList chatList : chatLists_flatVals.get(0)) {
											for (Chat chat : chatList.chats) {
												chat.guildInfo.iD = CommonUtils.unpackLong(reader);
											}
										}
										break;
									}
									case STOP: {
										return false;
									}
									}
								}
								if (reader.available() != 0) {
									switch (this.shouldReadNext(16, reader)) {
									case READ: {
										for (ChatList chatList : chatLists_flatVals.get(0)) {
											for (Chat chat : chatList.chats) {
												chat.guildInfo.name = CommonUtils.unpackString(reader);
											}
										}
										break;
									}
									case STOP: {
										return false;
									}
									}
								}
								if (reader.available() != 0) {
									switch (this.shouldReadNext(16, reader)) {
									case READ: {
										for (ChatList chatList : chatLists_flatVals.get(0)) {
											for (Chat chat : chatList.chats) {
												int ordinal = CommonUtils.unpackInt(reader);
												chat.guildInfo.emblem = ordinal >= 0 && ordinal < GuildEmblemType.valuesCached().length ? GuildEmblemType.valuesCached()[ordinal] : GuildEmblemType.LUCKY_ORCS_FOOT;
											}
										}
										break;
									}
									case STOP: {
										return false;
									}
									}
								}
								if (reader.available() != 0) {
									switch (this.shouldReadNext(16, reader)) {
									case READ: {
										for (ChatList chatList : chatLists_flatVals.get(0)) {
											for (Chat chat : chatList.chats) {
												chat.guildInfo.warBorder = CommonUtils.unpackInt(reader);
											}
										}
										break;
									}
									case STOP: {
										return false;
									}
									}
								}
								reader.endNested();
								break;
							}
							case STOP: {
								return false;
							}
							}
						}
						if (reader.available() != 0) {
							switch (this.shouldReadNext(16, reader)) {
							case READ: {
								reader.beginNested();
								for (ChatList chatList : chatLists_flatVals.get(0)) {
									for (Chat chat : chatList.chats) {
										chat.heroes = new Lineup();
									}
								}
								if (reader.available() != 0) {
									switch (this.shouldReadNext(16, reader)) {
									case READ: {
										reader.beginNested();
										for (ChatList chatList : chatLists_flatVals.get(0)) {
											for (Chat chat : chatList.chats) {
												final int heroCount = CommonUtils.unpackSize(reader);
												chat.heroes.lineup = new ArrayList<HeroData>(heroCount);
												for (int i2 = 0; i2 < heroCount; i2++) {
													HeroData newHero;
													newHero = new HeroData();
													chat.heroes.lineup.add(newHero);
												}
											}
										}
										if (reader.available() != 0) {
											switch (this.shouldReadNext(16, reader)) {
											case READ: {
												for (ChatList chatList : chatLists_flatVals.get(0)) {
													for (Chat chat : chatList.chats) {
														for (HeroData hero : chat.heroes.lineup) {
															int ordinal = CommonUtils.unpackInt(reader);
															hero.type = ordinal >= 0 && ordinal < UnitType.valuesCached().length ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
														}
													}
												}
												break;
											}
											case STOP: {
												return false;
											}
											}
										}
										if (reader.available() != 0) {
											switch (this.shouldReadNext(16, reader)) {
											case READ: {
												for (ChatList chatList : chatLists_flatVals.get(0)) {
													for (Chat chat : chatList.chats) {
														for (HeroData hero : chat.heroes.lineup) {
															int ordinal = CommonUtils.unpackInt(reader);
															hero.rarity = ordinal >= 0 && ordinal < Rarity.valuesCached().length ? Rarity.valuesCached()[ordinal] : Rarity.DEFAULT;
														}
													}
												}
												break;
											}
											case STOP: {
												return false;
											}
											}
										}
										if (reader.available() != 0) {
											switch (this.shouldReadNext(16, reader)) {
											case READ: {
												for (ChatList chatList : chatLists_flatVals.get(0)) {
													for (Chat chat : chatList.chats) {
														for (HeroData hero : chat.heroes.lineup) {
															hero.level = CommonUtils.unpackInt(reader);
														}
													}
												}
												break;
											}
											case STOP: {
												return false;
											}
											}
										}
										if (reader.available() != 0) {
											switch (this.shouldReadNext(16, reader)) {
											case READ: {
												for (ChatList chatList : chatLists_flatVals.get(0)) {
													for (Chat chat : chatList.chats) {
														for (HeroData hero : chat.heroes.lineup) {
															hero.eXP = CommonUtils.unpackInt(reader);
														}
													}
												}
												break;
											}
											case STOP: {
												return false;
											}
											}
										}
										if (reader.available() != 0) {
											switch (this.shouldReadNext(16, reader)) {
											case READ: {
												for (ChatList chatList : chatLists_flatVals.get(0)) {
													for (Chat chat : chatList.chats) {
														for (HeroData hero : chat.heroes.lineup) {
															hero.stars = CommonUtils.unpackInt(reader);
														}
													}
												}
												break;
											}
											case STOP: {
												return false;
											}
											}
										}
										if (reader.available() != 0) {
											switch (this.shouldReadNext(16, reader)) {
											case READ: {
												final List<Integer> skills_sizes = new ArrayList<Integer>();
												for (ChatList chatList : chatLists_flatVals.get(0)) {
													for (Chat chat : chatList.chats) {
														for (HeroData hero : chat.heroes.lineup) {
															hero.skills = new EnumMap<SkillType, Integer>(SkillType.class);
															skills_sizes.add(CommonUtils.unpackSize(reader));
														}
													}
												}
												final List<List<SkillType>> skills_flatKeys_sparse = new ArrayList<List<SkillType>>();
												int keyIndex = 0;
												for (ChatList chatList : chatLists_flatVals.get(0)) {
													for (Chat chat : chatList.chats) {
														for (HeroData hero : chat.heroes.lineup) {
															skills_flatKeys_sparse.add(new ArrayList<SkillType>());
															for (int i4 = 0; i4 < skills_sizes.get(keyIndex); i4++) {
																int ordinal = CommonUtils.unpackInt(reader);
																SkillType skills_flatKeys_sparse_item_elem;
																skills_flatKeys_sparse_item_elem = ordinal >= 0 && ordinal < SkillType.valuesCached().length ? SkillType.valuesCached()[ordinal] : SkillType.DEFAULT;
																skills_flatKeys_sparse.get(keyIndex).add(skills_flatKeys_sparse_item_elem);
															}
															++keyIndex;
														}
													}
												}
												final List<List<Integer>> skills_flatVals = new ArrayList<List<Integer>>();
												int valueIndex = 0;
												for (ChatList chatList : chatLists_flatVals.get(0)) {
													for (Chat chat : chatList.chats) {
														for (HeroData hero : chat.heroes.lineup) {
															skills_flatVals.add(new ArrayList<Integer>());
															for (int j2 = 0; j2 < skills_sizes.get(valueIndex); j2++) {
																Integer skills_flatVals_item_elem;
																skills_flatVals_item_elem = CommonUtils.unpackInt(reader);
																skills_flatVals.get(valueIndex).add(skills_flatVals_item_elem);
															}
															++valueIndex;
														}
													}
												}
												int putIndex = 0;
												for (ChatList chatList : chatLists_flatVals.get(0)) {
													for (Chat chat : chatList.chats) {
														for (HeroData hero : chat.heroes.lineup) {
															final List<SkillType> keys = skills_flatKeys_sparse.get(putIndex);
															final List<Integer> values = skills_flatVals.get(putIndex);
															for (int k = 0, size2 = skills_sizes.get(putIndex); k < size2; ++k) {
																hero.skills.put(keys.get(k), values.get(k));
															}
															++putIndex;
														}
													}
												}
												break;
											}
											case STOP: {
												return false;
											}
											}
										}
										if (reader.available() != 0) {
											switch (this.shouldReadNext(16, reader)) {
											case READ: {
												final List<Integer> items_sizes = new ArrayList<Integer>();
												for (ChatList chatList : chatLists_flatVals.get(0)) {
													for (Chat chat : chatList.chats) {
														for (HeroData hero : chat.heroes.lineup) {
															hero.items = new EnumMap<HeroEquipSlot, EquippedItemData>(HeroEquipSlot.class);
															items_sizes.add(CommonUtils.unpackSize(reader));
														}
													}
												}
												final List<List<HeroEquipSlot>> items_flatKeys_sparse = new ArrayList<List<HeroEquipSlot>>();
												int keyIndex = 0;
												for (ChatList chatList : chatLists_flatVals.get(0)) {
													for (Chat chat : chatList.chats) {
														for (HeroData hero : chat.heroes.lineup) {
															items_flatKeys_sparse.add(new ArrayList<HeroEquipSlot>());
															for (int i5 = 0; i5 < items_sizes.get(keyIndex); i5++) {
																int ordinal = CommonUtils.unpackInt(reader);
																HeroEquipSlot items_flatKeys_sparse_item_elem;
																items_flatKeys_sparse_item_elem = ordinal >= 0 && ordinal < HeroEquipSlot.valuesCached().length ? HeroEquipSlot.valuesCached()[ordinal] : HeroEquipSlot.ONE;
																items_flatKeys_sparse.get(keyIndex).add(items_flatKeys_sparse_item_elem);
															}
															++keyIndex;
														}
													}
												}
												final List<List<EquippedItemData>> items_flatVals = new ArrayList<List<EquippedItemData>>();
												reader.beginNested();
												int valueIndex = 0;
												for (ChatList chatList : chatLists_flatVals.get(0)) {
													for (Chat chat : chatList.chats) {
														for (HeroData hero : chat.heroes.lineup) {
															items_flatVals.add(new ArrayList<EquippedItemData>());
															for (int i5 = 0; i5 < items_sizes.get(valueIndex); i5++) {
																EquippedItemData items_flatVals_item_elem;
																items_flatVals_item_elem = new EquippedItemData();
																items_flatVals.get(valueIndex).add(items_flatVals_item_elem);
															}
															++valueIndex;
														}
													}
												}
												if (reader.available() != 0) {
													switch (this.shouldReadNext(16, reader)) {
													case READ: {
														int heroIndex = 0;
														for (ChatList chatList : chatLists_flatVals.get(0)) {
															for (Chat chat : chatList.chats) {
																for (HeroData hero : chat.heroes.lineup) {
																	for (EquippedItemData item : items_flatVals.get(heroIndex)) {
																		int ordinal = CommonUtils.unpackInt(reader);
																		item.type = ordinal >= 0 && ordinal < ItemType.valuesCached().length ? ItemType.valuesCached()[ordinal] : ItemType.DEFAULT;
																	}
																	++heroIndex;
																}
															}
														}
														break;
													}
													case STOP: {
														return false;
													}
													}
												}
												if (reader.available() != 0) {
													switch (this.shouldReadNext(16, reader)) {
													case READ: {
														int heroIndex = 0;
														for (ChatList chatList : chatLists_flatVals.get(0)) {
															for (Chat chat : chatList.chats) {
																for (HeroData hero : chat.heroes.lineup) {
																	for (EquippedItemData item : items_flatVals.get(heroIndex)) {
																		item.stars = CommonUtils.unpackInt(reader);
																	}
																	++heroIndex;
																}
															}
														}
														break;
													}
													case STOP: {
														return false;
													}
													}
												}
												if (reader.available() != 0) {
													switch (this.shouldReadNext(16, reader)) {
													case READ: {
														int heroIndex = 0;
														for (ChatList chatList : chatLists_flatVals.get(0)) {
															for (Chat chat : chatList.chats) {
																for (HeroData hero : chat.heroes.lineup) {
																	for (EquippedItemData item : items_flatVals.get(heroIndex)) {
																		item.totalPoints = CommonUtils.unpackInt(reader);
																	}
																	++heroIndex;
																}
															}
														}
														break;
													}
													case STOP: {
														return false;
													}
													}
												}
												if (reader.available() != 0) {
													switch (this.shouldReadNext(16, reader)) {
													case READ: {
														int heroIndex = 0;
														for (ChatList chatList : chatLists_flatVals.get(0)) {
															for (Chat chat : chatList.chats) {
																for (HeroData hero : chat.heroes.lineup) {
																	for (EquippedItemData item : items_flatVals.get(heroIndex)) {
																		item.enchantMaterialPoints = CommonUtils.unpackInt(reader);
																	}
																	++heroIndex;
																}
															}
														}
														break;
													}
													case STOP: {
														return false;
													}
													}
												}
												reader.endNested();
												int putIndex = 0;
												for (ChatList chatList : chatLists_flatVals.get(0)) {
													for (Chat chat : chatList.chats) {
														for (HeroData hero : chat.heroes.lineup) {
															final List<HeroEquipSlot> keys = items_flatKeys_sparse.get(putIndex);
															final List<EquippedItemData> values = items_flatVals.get(putIndex);
															for (int k = 0, size3 = items_sizes.get(putIndex); k < size3; ++k) {
																hero.items.put(keys.get(k), values.get(k));
															}
															++putIndex;
														}
													}
												}
												break;
											}
											case STOP: {
												return false;
											}
											}
										}
										if (reader.available() != 0) {
											switch (this.shouldReadNext(16, reader)) {
											case READ: {
												for (ChatList chatList : chatLists_flatVals.get(0)) {
													for (Chat chat : chatList.chats) {
														for (HeroData hero : chat.heroes.lineup) {
															hero.heroNum = CommonUtils.unpackInt(reader);
														}
													}
												}
												break;
											}
											case STOP: {
												return false;
											}
											}
										}
										if (reader.available() != 0) {
											switch (this.shouldReadNext(16, reader)) {
											case READ: {
												final List<Integer> modeData_sizes = new ArrayList<Integer>();
												for (ChatList chatList : chatLists_flatVals.get(0)) {
													for (Chat chat : chatList.chats) {
														for (HeroData hero : chat.heroes.lineup) {
															hero.modePersistentData = new EnumMap<GameMode, HeroBattleData>(GameMode.class);
															modeData_sizes.add(CommonUtils.unpackSize(reader));
														}
													}
												}
												final List<List<GameMode>> modeData_flatKeys_sparse = new ArrayList<List<GameMode>>();
												int keyIndex = 0;
												for (ChatList chatList : chatLists_flatVals.get(0)) {
													for (Chat chat : chatList.chats) {
														for (HeroData hero : chat.heroes.lineup) {
															modeData_flatKeys_sparse.add(new ArrayList<GameMode>());
															for (int i6 = 0; i6 < modeData_sizes.get(keyIndex); i6++) {
																int ordinal = CommonUtils.unpackInt(reader);
																GameMode modeData_flatKeys_sparse_item_elem;
																modeData_flatKeys_sparse_item_elem = ordinal >= 0 && ordinal < GameMode.valuesCached().length ? GameMode.valuesCached()[ordinal] : GameMode.CAMPAIGN;
																modeData_flatKeys_sparse.get(keyIndex).add(modeData_flatKeys_sparse_item_elem);
															}
															++keyIndex;
														}
													}
												}
												final List<List<HeroBattleData>> modeData_flatVals = new ArrayList<List<HeroBattleData>>();
												reader.beginNested();
												int valueIndex = 0;
												for (ChatList chatList : chatLists_flatVals.get(0)) {
													for (Chat chat : chatList.chats) {
														for (HeroData hero : chat.heroes.lineup) {
															modeData_flatVals.add(new ArrayList<HeroBattleData>());
															for (int i6 = 0; i6 < modeData_sizes.get(valueIndex); i6++) {
																HeroBattleData modeData_flatVals_item_elem;
																modeData_flatVals_item_elem = new HeroBattleData();
																modeData_flatVals.get(valueIndex).add(modeData_flatVals_item_elem);
															}
															++valueIndex;
														}
													}
												}
												// this value is read and discarded
												UnitType skippedUnit = UnitType.DEFAULT;
												if (reader.available() != 0) {
													switch (this.shouldReadNext(32, reader)) {
													case READ: {
														int heroIndex = 0;
														for (ChatList chatList : chatLists_flatVals.get(0)) {
															for (Chat chat : chatList.chats) {
																for (HeroData hero : chat.heroes.lineup) {
																	for (HeroBattleData battleData : modeData_flatVals.get(heroIndex)) {
																		int ordinal = CommonUtils.unpackInt(reader);
																		skippedUnit = ordinal >= 0 && ordinal < UnitType.valuesCached().length ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
																	}
																	++heroIndex;
																}
															}
														}
														break;
													}
													case STOP: {
														return false;
													}
													}
												}
												if (reader.available() != 0) {
													switch (this.shouldReadNext(16, reader)) {
													case READ: {
														int heroIndex = 0;
														for (ChatList chatList : chatLists_flatVals.get(0)) {
															for (Chat chat : chatList.chats) {
																for (HeroData hero : chat.heroes.lineup) {
																	for (HeroBattleData battleData : modeData_flatVals.get(heroIndex)) {
																		battleData.health = CommonUtils.unpackInt(reader);
																	}
																	++heroIndex;
																}
															}
														}
														break;
													}
													case STOP: {
														return false;
													}
													}
												}
												if (reader.available() != 0) {
													switch (this.shouldReadNext(16, reader)) {
													case READ: {
														int heroIndex = 0;
														for (ChatList chatList : chatLists_flatVals.get(0)) {
															for (Chat chat : chatList.chats) {
																for (HeroData hero : chat.heroes.lineup) {
																	for (HeroBattleData battleData : modeData_flatVals.get(heroIndex)) {
																		battleData.energy = CommonUtils.unpackInt(reader);
																	}
																	++heroIndex;
																}
															}
														}
														break;
													}
													case STOP: {
														return false;
													}
													}
												}
												if (reader.available() != 0) {
													switch (this.shouldReadNext(16, reader)) {
													case READ: {
														final List<Integer> battleExtra_sizes = new ArrayList<Integer>();
														int sizeHeroIndex = 0;
														for (ChatList chatList : chatLists_flatVals.get(0)) {
															for (Chat chat : chatList.chats) {
																for (HeroData hero : chat.heroes.lineup) {
																	for (HeroBattleData battleData : modeData_flatVals.get(sizeHeroIndex)) {
																		battleData.extra = new EnumMap<HeroBattleDataExtraType, String>(HeroBattleDataExtraType.class);
																		battleExtra_sizes.add(CommonUtils.unpackSize(reader));
																	}
																	++sizeHeroIndex;
																}
															}
														}
														final List<List<HeroBattleDataExtraType>> battleExtra_flatKeys_sparse = new ArrayList<List<HeroBattleDataExtraType>>();
														int keyHeroIndex = 0;
														int keyDataIndex = 0;
														for (ChatList chatList : chatLists_flatVals.get(0)) {
															for (Chat chat : chatList.chats) {
																for (HeroData hero : chat.heroes.lineup) {
																	for (HeroBattleData battleData : modeData_flatVals.get(keyHeroIndex)) {
																		battleExtra_flatKeys_sparse.add(new ArrayList<HeroBattleDataExtraType>());
																		for (int i7 = 0; i7 < battleExtra_sizes.get(keyDataIndex); i7++) {
																			int ordinal = CommonUtils.unpackInt(reader);
																			HeroBattleDataExtraType battleExtra_flatKeys_sparse_item_elem;
																			battleExtra_flatKeys_sparse_item_elem = ordinal >= 0 && ordinal < HeroBattleDataExtraType.valuesCached().length ? HeroBattleDataExtraType.valuesCached()[ordinal] : HeroBattleDataExtraType.DEFAULT;
																			battleExtra_flatKeys_sparse.get(keyDataIndex).add(battleExtra_flatKeys_sparse_item_elem);
																		}
																		++keyDataIndex;
																	}
																	++keyHeroIndex;
																}
															}
														}
														final List<List<String>> battleExtra_flatVals = new ArrayList<List<String>>();
														int valueHeroIndex = 0;
														int valueDataIndex = 0;
														for (ChatList chatList : chatLists_flatVals.get(0)) {
															for (Chat chat : chatList.chats) {
																for (HeroData hero : chat.heroes.lineup) {
																	for (HeroBattleData battleData : modeData_flatVals.get(valueHeroIndex)) {
																		battleExtra_flatVals.add(new ArrayList<String>());
																		for (int j3 = 0; j3 < battleExtra_sizes.get(valueDataIndex); j3++) {
																			String battleExtra_flatVals_item_elem;
																			battleExtra_flatVals_item_elem = CommonUtils.unpackString(reader);
																			battleExtra_flatVals.get(valueDataIndex).add(battleExtra_flatVals_item_elem);
																		}
																		++valueDataIndex;
																	}
																	++valueHeroIndex;
																}
															}
														}
														int putDataIndex = 0;
														int putHeroIndex = 0;
														for (ChatList chatList : chatLists_flatVals.get(0)) {
															for (Chat chat : chatList.chats) {
																for (HeroData hero : chat.heroes.lineup) {
																	for (HeroBattleData battleData : modeData_flatVals.get(putHeroIndex)) {
																		final List<HeroBattleDataExtraType> keys = battleExtra_flatKeys_sparse.get(putDataIndex);
																		final List<String> values = battleExtra_flatVals.get(putDataIndex);
																		for (int m2 = 0, size4 = battleExtra_sizes.get(putDataIndex); m2 < size4; ++m2) {
																			battleData.extra.put(keys.get(m2), values.get(m2));
																		}
																		++putDataIndex;
																	}
																	++putHeroIndex;
																}
															}
														}
														break;
													}
													case STOP: {
														return false;
													}
													}
												}
												reader.endNested();
												int putIndex = 0;
												for (ChatList chatList : chatLists_flatVals.get(0)) {
													for (Chat chat : chatList.chats) {
														for (HeroData hero : chat.heroes.lineup) {
															final List<GameMode> keys = modeData_flatKeys_sparse.get(putIndex);
															final List<HeroBattleData> values = modeData_flatVals.get(putIndex);
															for (int k = 0, size5 = modeData_sizes.get(putIndex); k < size5; ++k) {
																hero.modePersistentData.put(keys.get(k), values.get(k));
															}
															++putIndex;
														}
													}
												}
												break;
											}
											case STOP: {
												return false;
											}
											}
										}
										if (reader.available() != 0) {
											switch (this.shouldReadNext(16, reader)) {
											case READ: {
												for (ChatList chatList : chatLists_flatVals.get(0)) {
													for (Chat chat : chatList.chats) {
														for (HeroData hero : chat.heroes.lineup) {
															hero.isMercenary = CommonUtils.unpackBoolean(reader);
														}
													}
												}
												break;
											}
											case STOP: {
												return false;
											}
											}
										}
										if (reader.available() != 0) {
											switch (this.shouldReadNext(16, reader)) {
											case READ: {
												for (ChatList chatList : chatLists_flatVals.get(0)) {
													for (Chat chat : chatList.chats) {
														for (HeroData hero : chat.heroes.lineup) {
															hero.isLegendary = CommonUtils.unpackBoolean(reader);
														}
													}
												}
												break;
											}
											case STOP: {
												return false;
											}
											}
										}
										if (reader.available() != 0) {
											switch (this.shouldReadNext(16, reader)) {
											case READ: {
												for (ChatList chatList : chatLists_flatVals.get(0)) {
													for (Chat chat : chatList.chats) {
														for (HeroData hero : chat.heroes.lineup) {
															int ordinal = CommonUtils.unpackInt(reader);
															hero.skin = ordinal >= 0 && ordinal < ItemType.valuesCached().length ? ItemType.valuesCached()[ordinal] : ItemType.DEFAULT;
														}
													}
												}
												break;
											}
											case STOP: {
												return false;
											}
											}
										}
										if (reader.available() != 0) {
											switch (this.shouldReadNext(16, reader)) {
											case READ: {
												final List<Integer> heroRunes_sizes = new ArrayList<Integer>();
												for (ChatList chatList : chatLists_flatVals.get(0)) {
													for (Chat chat : chatList.chats) {
														for (HeroData hero : chat.heroes.lineup) {
															hero.runes = new EnumMap<RuneEquipSlot, RuneData>(RuneEquipSlot.class);
															heroRunes_sizes.add(CommonUtils.unpackSize(reader));
														}
													}
												}
												final List<List<RuneEquipSlot>> heroRunes_flatKeys_sparse = new ArrayList<List<RuneEquipSlot>>();
												int keyIndex = 0;
												for (ChatList chatList : chatLists_flatVals.get(0)) {
													for (Chat chat : chatList.chats) {
														for (HeroData hero : chat.heroes.lineup) {
															heroRunes_flatKeys_sparse.add(new ArrayList<RuneEquipSlot>());
															for (int i8 = 0; i8 < heroRunes_sizes.get(keyIndex); i8++) {
																int ordinal = CommonUtils.unpackInt(reader);
																RuneEquipSlot heroRunes_flatKeys_sparse_item_elem;
																heroRunes_flatKeys_sparse_item_elem = ordinal >= 0 && ordinal < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[ordinal] : RuneEquipSlot.DEFAULT;
																heroRunes_flatKeys_sparse.get(keyIndex).add(heroRunes_flatKeys_sparse_item_elem);
															}
															++keyIndex;
														}
													}
												}
												final List<List<RuneData>> heroRunes_flatVals = new ArrayList<List<RuneData>>();
												reader.beginNested();
												int valueIndex = 0;
												for (ChatList chatList : chatLists_flatVals.get(0)) {
													for (Chat chat : chatList.chats) {
														for (HeroData hero : chat.heroes.lineup) {
															heroRunes_flatVals.add(new ArrayList<RuneData>());
															for (int i8 = 0; i8 < heroRunes_sizes.get(valueIndex); i8++) {
																RuneData heroRunes_flatVals_item_elem;
																heroRunes_flatVals_item_elem = new RuneData();
																heroRunes_flatVals.get(valueIndex).add(heroRunes_flatVals_item_elem);
															}
															++valueIndex;
														}
													}
												}
												if (reader.available() != 0) {
													switch (this.shouldReadNext(16, reader)) {
													case READ: {
														int heroIndex = 0;
														for (ChatList chatList : chatLists_flatVals.get(0)) {
															for (Chat chat : chatList.chats) {
																for (HeroData hero : chat.heroes.lineup) {
																	for (RuneData rune : heroRunes_flatVals.get(heroIndex)) {
																		rune.iD = CommonUtils.unpackLong(reader);
																	}
																	++heroIndex;
																}
															}
														}
														break;
													}
													case STOP: {
														return false;
													}
													}
												}
												if (reader.available() != 0) {
													switch (this.shouldReadNext(16, reader)) {
													case READ: {
														int heroIndex = 0;
														for (ChatList chatList : chatLists_flatVals.get(0)) {
															for (Chat chat : chatList.chats) {
																for (HeroData hero : chat.heroes.lineup) {
																	for (RuneData rune : heroRunes_flatVals.get(heroIndex)) {
																		int ordinal = CommonUtils.unpackInt(reader);
																		rune.type = ordinal >= 0 && ordinal < RuneSetType.valuesCached().length ? RuneSetType.valuesCached()[ordinal] : RuneSetType.DEFAULT;
																	}
																	++heroIndex;
																}
															}
														}
														break;
													}
													case STOP: {
														return false;
													}
													}
												}
												if (reader.available() != 0) {
													switch (this.shouldReadNext(16, reader)) {
													case READ: {
														int heroIndex = 0;
														for (ChatList chatList : chatLists_flatVals.get(0)) {
															for (Chat chat : chatList.chats) {
																for (HeroData hero : chat.heroes.lineup) {
																	for (RuneData rune : heroRunes_flatVals.get(heroIndex)) {
																		int ordinal = CommonUtils.unpackInt(reader);
																		rune.slot = ordinal >= 0 && ordinal < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[ordinal] : RuneEquipSlot.DEFAULT;
																	}
																	++heroIndex;
																}
															}
														}
														break;
													}
													case STOP: {
														return false;
													}
													}
												}
												if (reader.available() != 0) {
													switch (this.shouldReadNext(16, reader)) {
													case READ: {
														int heroIndex = 0;
														for (ChatList chatList : chatLists_flatVals.get(0)) {
															for (Chat chat : chatList.chats) {
																for (HeroData hero : chat.heroes.lineup) {
																	for (RuneData rune : heroRunes_flatVals.get(heroIndex)) {
																		int ordinal = CommonUtils.unpackInt(reader);
																		rune.rarity = ordinal >= 0 && ordinal < Rarity.valuesCached().length ? Rarity.valuesCached()[ordinal] : Rarity.DEFAULT;
																	}
																	++heroIndex;
																}
															}
														}
														break;
													}
													case STOP: {
														return false;
													}
													}
												}
												if (reader.available() != 0) {
													switch (this.shouldReadNext(16, reader)) {
													case READ: {
														int heroIndex = 0;
														for (ChatList chatList : chatLists_flatVals.get(0)) {
															for (Chat chat : chatList.chats) {
																for (HeroData hero : chat.heroes.lineup) {
																	for (RuneData rune : heroRunes_flatVals.get(heroIndex)) {
																		int ordinal = CommonUtils.unpackInt(reader);
																		rune.heroRestriction = ordinal >= 0 && ordinal < UnitType.valuesCached().length ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
																	}
																	++heroIndex;
																}
															}
														}
														break;
													}
													case STOP: {
														return false;
													}
													}
												}
												if (reader.available() != 0) {
													switch (this.shouldReadNext(16, reader)) {
													case READ: {
														int heroIndex = 0;
														for (ChatList chatList : chatLists_flatVals.get(0)) {
															for (Chat chat : chatList.chats) {
																for (HeroData hero : chat.heroes.lineup) {
																	for (RuneData rune : heroRunes_flatVals.get(heroIndex)) {
																		rune.level = CommonUtils.unpackInt(reader);
																	}
																	++heroIndex;
																}
															}
														}
														break;
													}
													case STOP: {
														return false;
													}
													}
												}
												if (reader.available() != 0) {
													switch (this.shouldReadNext(16, reader)) {
													case READ: {
														int heroIndex = 0;
														for (ChatList chatList : chatLists_flatVals.get(0)) {
															for (Chat chat : chatList.chats) {
																for (HeroData hero : chat.heroes.lineup) {
																	for (RuneData rune : heroRunes_flatVals.get(heroIndex)) {
																		rune.stars = CommonUtils.unpackInt(reader);
																	}
																	++heroIndex;
																}
															}
														}
														break;
													}
													case STOP: {
														return false;
													}
													}
												}
												if (reader.available() != 0) {
													switch (this.shouldReadNext(16, reader)) {
													case READ: {
														final List<Integer> heroRuneBonuses_sizes = new ArrayList<Integer>();
														int sizeHeroIndex = 0;
														for (ChatList chatList : chatLists_flatVals.get(0)) {
															for (Chat chat : chatList.chats) {
																for (HeroData hero : chat.heroes.lineup) {
																	for (RuneData rune : heroRunes_flatVals.get(sizeHeroIndex)) {
																		rune.bonuses = new HashMap<String, RuneBonusData>(0);
																		heroRuneBonuses_sizes.add(CommonUtils.unpackSize(reader));
																	}
																	++sizeHeroIndex;
																}
															}
														}
														final List<List<String>> heroRuneBonuses_flatKeys_sparse = new ArrayList<List<String>>();
														int keyHeroIndex = 0;
														int keyRuneIndex = 0;
														for (ChatList chatList : chatLists_flatVals.get(0)) {
															for (Chat chat : chatList.chats) {
																for (HeroData hero : chat.heroes.lineup) {
																	for (RuneData rune : heroRunes_flatVals.get(keyHeroIndex)) {
																		heroRuneBonuses_flatKeys_sparse.add(new ArrayList<String>());
																		for (int i9 = 0; i9 < heroRuneBonuses_sizes.get(keyRuneIndex); i9++) {
																			String heroRuneBonuses_flatKeys_sparse_item_elem;
																			heroRuneBonuses_flatKeys_sparse_item_elem = CommonUtils.unpackString(reader);
																			heroRuneBonuses_flatKeys_sparse.get(keyRuneIndex).add(heroRuneBonuses_flatKeys_sparse_item_elem);
																		}
																		++keyRuneIndex;
																	}
																	++keyHeroIndex;
																}
															}
														}
														final List<List<RuneBonusData>> heroRuneBonuses_flatVals = new ArrayList<List<RuneBonusData>>();
														reader.beginNested();
														int valueHeroIndex = 0;
														int valueRuneIndex = 0;
														for (ChatList chatList : chatLists_flatVals.get(0)) {
															for (Chat chat : chatList.chats) {
																for (HeroData hero : chat.heroes.lineup) {
																	for (RuneData rune : heroRunes_flatVals.get(valueHeroIndex)) {
																		heroRuneBonuses_flatVals.add(new ArrayList<RuneBonusData>());
																		for (int i9 = 0; i9 < heroRuneBonuses_sizes.get(valueRuneIndex); i9++) {
																			RuneBonusData heroRuneBonuses_flatVals_item_elem;
																			heroRuneBonuses_flatVals_item_elem = new RuneBonusData();
																			heroRuneBonuses_flatVals.get(valueRuneIndex).add(heroRuneBonuses_flatVals_item_elem);
																		}
																		++valueRuneIndex;
																	}
																	++valueHeroIndex;
																}
															}
														}
														if (reader.available() != 0) {
															switch (this.shouldReadNext(16, reader)) {
															case READ: {
																int heroIndex = 0;
																int runeIndex = 0;
																for (ChatList chatList : chatLists_flatVals.get(0)) {
																	for (Chat chat : chatList.chats) {
																		for (HeroData hero : chat.heroes.lineup) {
																			for (RuneData rune : heroRunes_flatVals.get(heroIndex)) {
																				for (RuneBonusData bonus : heroRuneBonuses_flatVals.get(runeIndex)) {
																					bonus.statType = CommonUtils.unpackString(reader);
																				}
																				++runeIndex;
																			}
																			++heroIndex;
																		}
																	}
																}
																break;
															}
															case STOP: {
																return false;
															}
															}
														}
														if (reader.available() != 0) {
															switch (this.shouldReadNext(16, reader)) {
															case READ: {
																int heroIndex = 0;
																int runeIndex = 0;
																for (ChatList chatList : chatLists_flatVals.get(0)) {
																	for (Chat chat : chatList.chats) {
																		for (HeroData hero : chat.heroes.lineup) {
																			for (RuneData rune : heroRunes_flatVals.get(heroIndex)) {
																				for (RuneBonusData bonus : heroRuneBonuses_flatVals.get(runeIndex)) {
																					int ordinal = CommonUtils.unpackInt(reader);
																					bonus.bonusType = ordinal >= 0 && ordinal < RuneBonusType.valuesCached().length ? RuneBonusType.valuesCached()[ordinal] : RuneBonusType.DEFAULT;
																				}
																				++runeIndex;
																			}
																			++heroIndex;
																		}
																	}
																}
																break;
															}
															case STOP: {
																return false;
															}
															}
														}
														if (reader.available() != 0) {
															switch (this.shouldReadNext(16, reader)) {
															case READ: {
																int heroIndex = 0;
																int runeIndex = 0;
																for (ChatList chatList : chatLists_flatVals.get(0)) {
																	for (Chat chat : chatList.chats) {
																		for (HeroData hero : chat.heroes.lineup) {
																			for (RuneData rune : heroRunes_flatVals.get(heroIndex)) {
																				for (RuneBonusData bonus : heroRuneBonuses_flatVals.get(runeIndex)) {
																					bonus.subLevel = CommonUtils.unpackInt(reader);
																				}
																				++runeIndex;
																			}
																			++heroIndex;
																		}
																	}
																}
																break;
															}
															case STOP: {
																return false;
															}
															}
														}
														reader.endNested();
														int putHeroIndex = 0;
														int putRuneIndex = 0;
														for (ChatList chatList : chatLists_flatVals.get(0)) {
															for (Chat chat : chatList.chats) {
																for (HeroData hero : chat.heroes.lineup) {
																	for (RuneData rune : heroRunes_flatVals.get(putHeroIndex)) {
																		final List<String> keys = heroRuneBonuses_flatKeys_sparse.get(putRuneIndex);
																		final List<RuneBonusData> values = heroRuneBonuses_flatVals.get(putRuneIndex);
																		for (int k = 0, size6 = heroRuneBonuses_sizes.get(putRuneIndex); k < size6; ++k) {
																			rune.bonuses.put(keys.get(k), values.get(k));
																		}
																		++putRuneIndex;
																	}
																	++putHeroIndex;
																}
															}
														}
														break;
													}
													case STOP: {
														return false;
													}
													}
												}
												if (reader.available() != 0) {
													switch (this.shouldReadNext(16, reader)) {
													case READ: {
														int heroIndex = 0;
														for (ChatList chatList : chatLists_flatVals.get(0)) {
															for (Chat chat : chatList.chats) {
																for (HeroData hero : chat.heroes.lineup) {
																	for (RuneData rune : heroRunes_flatVals.get(heroIndex)) {
																		rune.fusionPoints = CommonUtils.unpackInt(reader);
																	}
																	++heroIndex;
																}
															}
														}
														break;
													}
													case STOP: {
														return false;
													}
													}
												}
												reader.endNested();
												int putIndex = 0;
												for (ChatList chatList : chatLists_flatVals.get(0)) {
													for (Chat chat : chatList.chats) {
														for (HeroData hero : chat.heroes.lineup) {
															final List<RuneEquipSlot> keys = heroRunes_flatKeys_sparse.get(putIndex);
															final List<RuneData> values = heroRunes_flatVals.get(putIndex);
															for (int k = 0, size7 = heroRunes_sizes.get(putIndex); k < size7; ++k) {
																hero.runes.put(keys.get(k), values.get(k));
															}
															++putIndex;
														}
													}
												}
												break;
											}
											case STOP: {
												return false;
											}
											}
										}
										reader.endNested();
										break;
									}
									case STOP: {
										return false;
									}
									}
								}
								reader.endNested();
								break;
							}
							case STOP: {
								return false;
							}
							}
						}
						if (reader.available() != 0) {
							switch (this.shouldReadNext(16, reader)) {
							case READ: {
								reader.beginNested();
								for (ChatList chatList : chatLists_flatVals.get(0)) {
									for (Chat chat : chatList.chats) {
										final int runeCount = CommonUtils.unpackSize(reader);
										chat.runes = new ArrayList<RuneData>(runeCount);
										for (int i2 = 0; i2 < runeCount; i2++) {
											RuneData newRune;
											newRune = new RuneData();
											chat.runes.add(newRune);
										}
									}
								}
								if (reader.available() != 0) {
									switch (this.shouldReadNext(16, reader)) {
									case READ: {
										for (ChatList chatList : chatLists_flatVals.get(0)) {
											for (Chat chat : chatList.chats) {
												for (RuneData rune : chat.runes) {
													rune.iD = CommonUtils.unpackLong(reader);
												}
											}
										}
										break;
									}
									case STOP: {
										return false;
									}
									}
								}
								if (reader.available() != 0) {
									switch (this.shouldReadNext(16, reader)) {
									case READ: {
										for (ChatList chatList : chatLists_flatVals.get(0)) {
											for (Chat chat : chatList.chats) {
												for (RuneData rune : chat.runes) {
													int ordinal = CommonUtils.unpackInt(reader);
													rune.type = ordinal >= 0 && ordinal < RuneSetType.valuesCached().length ? RuneSetType.valuesCached()[ordinal] : RuneSetType.DEFAULT;
												}
											}
										}
										break;
									}
									case STOP: {
										return false;
									}
									}
								}
								if (reader.available() != 0) {
									switch (this.shouldReadNext(16, reader)) {
									case READ: {
										for (ChatList chatList : chatLists_flatVals.get(0)) {
											for (Chat chat : chatList.chats) {
												for (RuneData rune : chat.runes) {
													int ordinal = CommonUtils.unpackInt(reader);
													rune.slot = ordinal >= 0 && ordinal < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[ordinal] : RuneEquipSlot.DEFAULT;
												}
											}
										}
										break;
									}
									case STOP: {
										return false;
									}
									}
								}
								if (reader.available() != 0) {
									switch (this.shouldReadNext(16, reader)) {
									case READ: {
										for (ChatList chatList : chatLists_flatVals.get(0)) {
											for (Chat chat : chatList.chats) {
												for (RuneData rune : chat.runes) {
													int ordinal = CommonUtils.unpackInt(reader);
													rune.rarity = ordinal >= 0 && ordinal < Rarity.valuesCached().length ? Rarity.valuesCached()[ordinal] : Rarity.DEFAULT;
												}
											}
										}
										break;
									}
									case STOP: {
										return false;
									}
									}
								}
								if (reader.available() != 0) {
									switch (this.shouldReadNext(16, reader)) {
									case READ: {
										for (ChatList chatList : chatLists_flatVals.get(0)) {
											for (Chat chat : chatList.chats) {
												for (RuneData rune : chat.runes) {
													int ordinal = CommonUtils.unpackInt(reader);
													rune.heroRestriction = ordinal >= 0 && ordinal < UnitType.valuesCached().length ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
												}
											}
										}
										break;
									}
									case STOP: {
										return false;
									}
									}
								}
								if (reader.available() != 0) {
									switch (this.shouldReadNext(16, reader)) {
									case READ: {
										for (ChatList chatList : chatLists_flatVals.get(0)) {
											for (Chat chat : chatList.chats) {
												for (RuneData rune : chat.runes) {
													rune.level = CommonUtils.unpackInt(reader);
												}
											}
										}
										break;
									}
									case STOP: {
										return false;
									}
									}
								}
								if (reader.available() != 0) {
									switch (this.shouldReadNext(16, reader)) {
									case READ: {
										for (ChatList chatList : chatLists_flatVals.get(0)) {
											for (Chat chat : chatList.chats) {
												for (RuneData rune : chat.runes) {
													rune.stars = CommonUtils.unpackInt(reader);
												}
											}
										}
										break;
									}
									case STOP: {
										return false;
									}
									}
								}
								if (reader.available() != 0) {
									switch (this.shouldReadNext(16, reader)) {
									case READ: {
										final List<Integer> chatRuneBonuses_sizes = new ArrayList<Integer>();
										for (ChatList chatList : chatLists_flatVals.get(0)) {
											for (Chat chat : chatList.chats) {
												for (RuneData rune : chat.runes) {
													rune.bonuses = new HashMap<String, RuneBonusData>(0);
													chatRuneBonuses_sizes.add(CommonUtils.unpackSize(reader));
												}
											}
										}
										final List<List<String>> chatRuneBonuses_flatKeys_sparse = new ArrayList<List<String>>();
										int keyIndex = 0;
										for (ChatList chatList : chatLists_flatVals.get(0)) {
											for (Chat chat : chatList.chats) {
												for (RuneData rune : chat.runes) {
													chatRuneBonuses_flatKeys_sparse.add(new ArrayList<String>());
													for (int i10 = 0; i10 < chatRuneBonuses_sizes.get(keyIndex); i10++) {
														String chatRuneBonuses_flatKeys_sparse_item_elem;
														chatRuneBonuses_flatKeys_sparse_item_elem = CommonUtils.unpackString(reader);
														chatRuneBonuses_flatKeys_sparse.get(keyIndex).add(chatRuneBonuses_flatKeys_sparse_item_elem);
													}
													++keyIndex;
												}
											}
										}
										final List<List<RuneBonusData>> chatRuneBonuses_flatVals = new ArrayList<List<RuneBonusData>>();
										reader.beginNested();
										int valueIndex = 0;
										for (ChatList chatList : chatLists_flatVals.get(0)) {
											for (Chat chat : chatList.chats) {
												for (RuneData rune : chat.runes) {
													chatRuneBonuses_flatVals.add(new ArrayList<RuneBonusData>());
													for (int i10 = 0; i10 < chatRuneBonuses_sizes.get(valueIndex); i10++) {
														RuneBonusData chatRuneBonuses_flatVals_item_elem;
														chatRuneBonuses_flatVals_item_elem = new RuneBonusData();
														chatRuneBonuses_flatVals.get(valueIndex).add(chatRuneBonuses_flatVals_item_elem);
													}
													++valueIndex;
												}
											}
										}
										if (reader.available() != 0) {
											switch (this.shouldReadNext(16, reader)) {
											case READ: {
												int runeIndex = 0;
												for (ChatList chatList : chatLists_flatVals.get(0)) {
													for (Chat chat : chatList.chats) {
														for (RuneData rune : chat.runes) {
															for (RuneBonusData bonus : chatRuneBonuses_flatVals.get(runeIndex)) {
																bonus.statType = CommonUtils.unpackString(reader);
															}
															++runeIndex;
														}
													}
												}
												break;
											}
											case STOP: {
												return false;
											}
											}
										}
										if (reader.available() != 0) {
											switch (this.shouldReadNext(16, reader)) {
											case READ: {
												int runeIndex = 0;
												for (ChatList chatList : chatLists_flatVals.get(0)) {
													for (Chat chat : chatList.chats) {
														for (RuneData rune : chat.runes) {
															for (RuneBonusData bonus : chatRuneBonuses_flatVals.get(runeIndex)) {
																int ordinal = CommonUtils.unpackInt(reader);
																bonus.bonusType = ordinal >= 0 && ordinal < RuneBonusType.valuesCached().length ? RuneBonusType.valuesCached()[ordinal] : RuneBonusType.DEFAULT;
															}
															++runeIndex;
														}
													}
												}
												break;
											}
											case STOP: {
												return false;
											}
											}
										}
										if (reader.available() != 0) {
											switch (this.shouldReadNext(16, reader)) {
											case READ: {
												int runeIndex = 0;
												for (ChatList chatList : chatLists_flatVals.get(0)) {
													for (Chat chat : chatList.chats) {
														for (RuneData rune : chat.runes) {
															for (RuneBonusData bonus : chatRuneBonuses_flatVals.get(runeIndex)) {
																bonus.subLevel = CommonUtils.unpackInt(reader);
															}
															++runeIndex;
														}
													}
												}
												break;
											}
											case STOP: {
												return false;
											}
											}
										}
										reader.endNested();
										int putIndex = 0;
										for (ChatList chatList : chatLists_flatVals.get(0)) {
											for (Chat chat : chatList.chats) {
												for (RuneData rune : chat.runes) {
													final List<String> keys = chatRuneBonuses_flatKeys_sparse.get(putIndex);
													final List<RuneBonusData> values = chatRuneBonuses_flatVals.get(putIndex);
													for (int k = 0, size8 = chatRuneBonuses_sizes.get(putIndex); k < size8; ++k) {
														rune.bonuses.put(keys.get(k), values.get(k));
													}
													++putIndex;
												}
											}
										}
										break;
									}
									case STOP: {
										return false;
									}
									}
								}
								if (reader.available() != 0) {
									switch (this.shouldReadNext(16, reader)) {
									case READ: {
										for (ChatList chatList : chatLists_flatVals.get(0)) {
											for (Chat chat : chatList.chats) {
												for (RuneData rune : chat.runes) {
													rune.fusionPoints = CommonUtils.unpackInt(reader);
												}
											}
										}
										break;
									}
									case STOP: {
										return false;
									}
									}
								}
								reader.endNested();
								break;
							}
							case STOP: {
								return false;
							}
							}
						}
						reader.endNested();
						break;
					}
					case STOP: {
						return false;
					}
					}
				}
				if (reader.available() != 0) {
					switch (this.shouldReadNext(16, reader)) {
					case READ: {
						for (ChatList chatList : chatLists_flatVals.get(0)) {
							chatList.lastViewTime = CommonUtils.unpackLong(reader);
						}
						break;
					}
					case STOP: {
						return false;
					}
					}
				}
				reader.endNested();
				final List<ChatRoomType> chatLists_flatKeys = chatLists_flatKeys_sparse.get(0);
				final List<ChatList> chatLists_flatVals2 = chatLists_flatVals.get(0);
				for (int m3 = 0, size9 = chatLists_sizes.get(0); m3 < size9; ++m3) {
					this.chatLists.put(chatLists_flatKeys.get(m3), chatLists_flatVals2.get(m3));
				}
				break;
			}
			case STOP: {
				return false;
			}
			}
		}

		return true;
	}

}
