/*
 * Decodes and encodes one network message that holds a player's social state: chat lists keyed by
 * chat room type, a guild-only flag, private message room summaries and a friends list. The
 * reading constructor checks the first byte and hands off to one of two readers. innerReadV1 reads
 * a row-by-row layout with 42 markers between fields. innerRead reads a columnar layout: it
 * creates every object of a collection first, then reads each field for all of them in one fixed
 * nested order, with beginNested/endNested framing sub-objects. writeData and writeDataV1 emit
 * these same two layouts, so each reader must change together with its writer.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Every field is public and filled in place. A message built with the no-argument constructor is
 * populated by the caller and then serialized with writeData or writeDataV1. A message built from
 * a PacketReader is decoded fully inside its constructor, so it is complete as soon as
 * construction returns.
 */
public class SocialHistory extends GruntMessage {
	
	/**
	 * Passed to both superclass constructors. getFullName_Static returns the same literal without
	 * reading this constant, so the two strings must be kept identical by hand.
	 */
	private static final String FULL_NAME = "SocialHistory1";
	/**
	 * Starts as an EnumMap, which iterates its keys in ordinal order. innerReadFieldChatLists
	 * replaces it with a new EnumMap. innerReadV1 replaces it with a HashMap. The iteration order,
	 * and so the key order writeData emits, therefore depends on which layout filled the map.
	 */
	public Map<ChatRoomType, ChatList> chatLists = new EnumMap<ChatRoomType, ChatList>(ChatRoomType.class);
	/**
	 * Boxed flag that defaults to false. It keeps that value whenever the stream ends, or the
	 * reader is told to stop, before the guildOnly field is reached.
	 */
	public Boolean guildOnly = false;
	/**
	 * Both lists start empty with capacity 0. A read that reaches them assigns a new list instead
	 * of appending, so decoding never adds to entries that were already present.
	 */
	public List<PMRoomSummary> pMRooms = new ArrayList<PMRoomSummary>(0);
	public List<Friend> friends = new ArrayList<Friend>(0);

	/**
	 * Builds an outgoing message with the field defaults shown above. Nothing is read and no
	 * version is set here.
	 */
	public SocialHistory() {
		super(FULL_NAME);
	}

	/**
	 * Decodes a received message. The first payload byte chooses the layout: '*' followed by three
	 * zero bytes selects the older row layout, '+' selects the columnar layout, and any other byte
	 * is rejected with a RuntimeException instead of an IOException.
	 */
	public SocialHistory(PacketReader reader) throws IOException {
		super(FULL_NAME, reader);
		// An empty payload is accepted as a V1 message. Every field keeps its default, so an empty
		// payload and a V1 message with nothing after its header look the same to callers.
		if (reader.available() == 0) {
			this.setVersion(ProtocolVersion.V1);

			return;
		}

		// The header byte is consumed here, so the layout readers start directly at field data.
		// read() returns an int, which is why it is compared against char literals.
		int first = reader.read();
		if (first == '*') {// V1 header: '*' followed by three zero bytes
			// The && chain stops at the first non-zero byte. In that case the method returns
			// without setting a version or reading any field. For example, the bytes '*', 0, 5
			// consume three bytes and leave every field at its default.
			if (reader.read() == 0 && reader.read() == 0 && reader.read() == 0) {
				this.setVersion(ProtocolVersion.V1);
				// Passing true makes innerReadV1 skip its check for a leading 42 marker, so the
				// chat-list count is read right after the four header bytes.
				this.innerReadV1(reader, true);
			}

			return;
		}

		// first is an int, so the exception message shows the byte as a decimal number. A leading
		// 'A', for instance, appears as '65'.
		if (first != '+') {
			throw new RuntimeException("Incompatable grunt version '" + first + "'");
		}

		// The boolean returned by innerRead is dropped. A STOP answer part way through leaves
		// every field not yet reached at its default, and the caller gets no sign that this
		// happened.
		this.innerRead(reader);
	}

	/**
	 * Reads the four top-level fields in wire order: chatLists, guildOnly, pMRooms, friends. Each
	 * step returns false as soon as shouldReadNext answers STOP, and later fields are then left
	 * alone. Each step is skipped when the reader has nothing available.
	 */
	protected boolean innerRead(PacketReader reader) throws IOException {
		// chatLists
		if (!this.innerReadFieldChatLists(reader)) { return false; }

		// guildOnly
		if (reader.available() != 0) {
			// guildOnly is read only while input remains and shouldReadNext, given the same 16
			// that writeData writes before each field, answers READ. Any answer other than READ or
			// STOP leaves the flag unchanged and moves on to the room list.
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

		// true means every field that was present was read without a STOP answer. Fields missing
		// because the input ended early still count as success.
		return true;
	}

	/**
	 * Rebuilds chatLists from its columnar encoding. Keys and empty ChatList placeholders are
	 * gathered into parallel lists first. Every ChatList and Chat column then fills those
	 * placeholders in list-then-chat order. Only at the very end are keys and values paired by
	 * position and put into the map, so a STOP anywhere after the count leaves the new map empty.
	 */
	protected boolean innerReadFieldChatLists(PacketReader reader) throws IOException {
		if (reader.available() != 0) {
			switch (this.shouldReadNext(16, reader)) {
			case READ: {
				// The size, key and value holders are lists of lists, so the same flattening
				// pattern serves every nesting depth. For this single top-level map only index 0
				// is ever used.
				final List<Integer> chatLists_sizes = new ArrayList<Integer>();
				// The old map is discarded before anything else is read. If the read then stops,
				// chatLists ends up empty, not holding its previous contents.
				this.chatLists = new EnumMap<ChatRoomType, ChatList>(ChatRoomType.class);
				final List<List<ChatRoomType>> chatLists_flatKeys_sparse = new ArrayList<List<ChatRoomType>>();
				// The entry count bounds both the key loop and the placeholder loop below, which
				// keeps the key list and the value list the same length for the pairing step.
				chatLists_sizes.add(CommonUtils.unpackSize(reader));
				List<ChatRoomType> tempSKeyList = new ArrayList<ChatRoomType>();
				chatLists_flatKeys_sparse.add(tempSKeyList);
				final int chatLists_flatKeys_sparse_size_0 = chatLists_sizes.get(0);
				for (int i = 0; i < chatLists_flatKeys_sparse_size_0; i++) {
					// Keys are sent as enum ordinals. An ordinal outside 0 to
					// valuesCached().length - 1 becomes GLOBAL. With five room types, for example,
					// both 5 and -1 decode as GLOBAL, and two such keys collapse into one map
					// entry at the final put, where the later list wins.
					int ordinal = CommonUtils.unpackInt(reader);
					ChatRoomType chatLists_flatKeys_sparse_0_item_elem;
					chatLists_flatKeys_sparse_0_item_elem = ordinal >= 0 && ordinal < ChatRoomType.valuesCached().length ? ChatRoomType.valuesCached()[ordinal] : ChatRoomType.GLOBAL;
					tempSKeyList.add(chatLists_flatKeys_sparse_0_item_elem);
				}

				final List<List<ChatList>> chatLists_flatVals = new ArrayList<List<ChatList>>();
				// Opens the frame that holds every ChatList column. It closes only after the
				// lastViewTime column, just before keys and values are paired.
				reader.beginNested();
				chatLists_flatVals.add(new ArrayList<ChatList>());
				// Empty ChatList objects are created first because every later column walks this
				// list and writes into the objects in place. The list's order is the key order
				// read above.
				final int chatLists_flatVals_size_0 = chatLists_sizes.get(0);
				for (int i = 0; i < chatLists_flatVals_size_0; i++) {
					ChatList chatLists_flatVals_0_item_elem;
					chatLists_flatVals_0_item_elem = new ChatList();
					chatLists_flatVals.get(0).add(chatLists_flatVals_0_item_elem);
				}

				if (reader.available() != 0) {
					// The chats column opens its own frame, reads one chat count per list, and
					// then fills every Chat object one field column at a time.
					switch (this.shouldReadNext(16, reader)) {
					case READ: {
						reader.beginNested();
						for (ChatList chatList : chatLists_flatVals.get(0)) {
							// The chat count for each list is read in key order. A list with 0
							// chats gets an empty list and is skipped by every later chat column,
							// so it takes no values from them.
							final int chatCount = CommonUtils.unpackSize(reader);
							chatList.chats = new ArrayList<Chat>(chatCount);
							for (int i2 = 0; i2 < chatCount; i2++) {
								Chat newChat;
								// Placeholder chats receive their fields from the columns that
								// follow. A column that is absent, or answered with something
								// other than READ, leaves that field at the Chat default.
								newChat = new Chat();
								chatList.chats.add(newChat);
							}
						}
						// chatID column: one long per chat, in list-then-chat order. If the lists
						// hold chats a1, a2 and b1, exactly three longs are read and assigned to
						// a1, a2 and b1 in turn.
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
						// room column: each chat's own room ordinal, with GLOBAL as the fallback,
						// just as for the map keys.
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
						// message column: one string per chat, walked in the same order as the
						// ids, so the n-th string belongs to the chat that got the n-th id.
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
						// time column: a long read into a new Date, counting milliseconds since
						// the epoch. This matches the Date.getTime() value that writeData sends.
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
						// sender column: a nested BasicUserInfo per chat, inside its own begin/end
						// frame and filled one user field at a time.
						if (reader.available() != 0) {
							switch (this.shouldReadNext(16, reader)) {
							case READ: {
								reader.beginNested();
								for (ChatList chatList : chatLists_flatVals.get(0)) {
									for (Chat chat : chatList.chats) {
										// Each chat gets a new BasicUserInfo before any sender
										// field is read, so the field loops below can use
										// chat.sender without null checks.
										chat.sender = new BasicUserInfo();
									}
								}
								// The user-info columns come in a fixed order: iD, name,
								// userLastActive, teamLevel, oldAvatar, vIPLevel, guildID,
								// guildRole, creationTime, avatar, previousName. The room reader,
								// the friend reader and writeData repeat exactly this order.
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
								// name column: one string per sender. It comes after the id and
								// before the activity time, in line with the fixed user-info
								// order.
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
								// userLastActive is a long column, and teamLevel right after it is
								// an int column. Each holds one value per chat in the usual order.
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
								// oldAvatar column: an out-of-range ordinal falls back to
								// UnitType.DEFAULT instead of failing the read.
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
								// vIPLevel is an int column and guildID is a long column. Both are
								// copied as read, with no range checks.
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
								// guildRole column: an unknown ordinal falls back to MEMBER, not
								// to a DEFAULT constant, so an unknown role reads as an ordinal
								// member.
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
								// creationTime column: a long per sender, stored as a raw number
								// and not converted to a Date.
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
								// avatar column: one more frame inside the sender frame. It holds
								// only the unit and skin columns.
								if (reader.available() != 0) {
									switch (this.shouldReadNext(16, reader)) {
									case READ: {
										reader.beginNested();
										for (ChatList chatList : chatLists_flatVals.get(0)) {
											for (Chat chat : chatList.chats) {
												// Each sender gets a new Avatar before the unit and
												// skin columns write into it.
												chat.sender.avatar = new Avatar();
											}
										}
										if (reader.available() != 0) {
											switch (this.shouldReadNext(16, reader)) {
											case READ: {
												for (ChatList chatList : chatLists_flatVals.get(0)) {
													for (Chat chat : chatList.chats) {
														int ordinal = CommonUtils.unpackInt(reader);
														// unit column: a UnitType ordinal with DEFAULT as
														// the fallback.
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
														// skin column: an ItemType ordinal with
														// ItemType.DEFAULT as the fallback. Unit and skin
														// thus draw from different enums.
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
										// Closes the avatar frame before previousName, which still
										// belongs to the sender frame.
										reader.endNested();
										break;
									}
									case STOP: {
										return false;
									}
									}
								}
								// previousName is the last user-info column. It closes out the
								// sender fields.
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
								// Closes the sender frame. The columns that follow are Chat fields
								// again.
								reader.endNested();
								break;
							}
							case STOP: {
								return false;
							}
							}
						}
						// type column: a ChatType ordinal with NORMAL as the fallback.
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
						// extra column: one map per chat, sent as three passes over all chats:
						// every size first, then every key ordinal, then every string value. Each
						// pass walks lists and chats in the same order, so pass position n always
						// refers to the same chat.
						if (reader.available() != 0) {
							switch (this.shouldReadNext(16, reader)) {
							case READ: {
								final List<Integer> chatExtra_sizes = new ArrayList<Integer>();
								for (ChatList chatList : chatLists_flatVals.get(0)) {
									for (Chat chat : chatList.chats) {
										chat.extra = new EnumMap<ChatExtraType, String>(ChatExtraType.class);
										// All sizes are gathered before any key is read, because
										// the key pass needs to know how many ordinals belong to
										// each chat.
										chatExtra_sizes.add(CommonUtils.unpackSize(reader));
									}
								}
								final List<List<ChatExtraType>> chatExtra_flatKeys_sparse = new ArrayList<List<ChatExtraType>>();
								int keyIndex = 0;
								for (ChatList chatList : chatLists_flatVals.get(0)) {
									for (Chat chat : chatList.chats) {
										chatExtra_flatKeys_sparse.add(new ArrayList<ChatExtraType>());
										// keyIndex moves one step per chat, including chats with
										// no extras, so it keeps pace with the sizes list. With
										// sizes [2, 0, 1] the pass reads three ordinals: two for
										// the first chat, none for the second, one for the third.
										for (int i3 = 0; i3 < chatExtra_sizes.get(keyIndex); i3++) {
											int ordinal = CommonUtils.unpackInt(reader);
											ChatExtraType chatExtra_flatKeys_sparse_item_elem;
											// Unknown extra-key ordinals become
											// ChatExtraType.DEFAULT.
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
										// Values are read in the same chat order and with the same
										// counts as the keys. Position k in a chat's value list
										// therefore matches position k in its key list.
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
											// Pairs keys and values by position. If two keys of
											// one chat decoded to the same fallback constant, the
											// later value replaces the earlier one in the EnumMap.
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
						// guildInfo column: a nested BasicGuildInfo per chat, filled by the iD,
						// name, emblem and warBorder columns inside its own frame.
						if (reader.available() != 0) {
							switch (this.shouldReadNext(16, reader)) {
							case READ: {
								reader.beginNested();
								for (ChatList chatList : chatLists_flatVals.get(0)) {
									for (Chat chat : chatList.chats) {
										// Each chat gets a new BasicGuildInfo first, so the guild
										// columns can write into it directly.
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
												// Guild name column: one string per chat, read after
												// the guild id.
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
												// emblem falls back to LUCKY_ORCS_FOOT for
												// out-of-range ordinals.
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
												// warBorder is a plain int, copied without any range
												// check.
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
								// Closes the guildInfo frame opened for this column.
								reader.endNested();
								break;
							}
							case STOP: {
								return false;
							}
							}
						}
						// heroes column: a Lineup per chat whose hero list is itself columnar. The
						// hero fields below iterate lists, then chats, then heroes, in that
						// nesting order.
						if (reader.available() != 0) {
							switch (this.shouldReadNext(16, reader)) {
							case READ: {
								reader.beginNested();
								for (ChatList chatList : chatLists_flatVals.get(0)) {
									for (Chat chat : chatList.chats) {
										// Each chat gets a new Lineup. Inside it, only the lineup
										// list is filled by this reader.
										chat.heroes = new Lineup();
									}
								}
								if (reader.available() != 0) {
									switch (this.shouldReadNext(16, reader)) {
									case READ: {
										// Frame for the hero list. The hero counts come first,
										// then each HeroData field for every hero of every chat.
										reader.beginNested();
										for (ChatList chatList : chatLists_flatVals.get(0)) {
											for (Chat chat : chatList.chats) {
												// Hero count per chat. With two chats holding 3 and
												// 2 heroes, every hero column below carries five
												// values.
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
															// Hero type column: a UnitType ordinal with DEFAULT
															// as the fallback.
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
															// rarity column: a Rarity ordinal with
															// Rarity.DEFAULT as the fallback.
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
										// level, eXP and stars follow as three plain int columns,
										// each with one value per hero in the same traversal
										// order.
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
										// skills column: a per-hero EnumMap decoded with the same
										// size, key and value passes used for chat extras, here
										// three loops deep. The flattened lists hold one entry per
										// hero across all chats.
										if (reader.available() != 0) {
											switch (this.shouldReadNext(16, reader)) {
											case READ: {
												final List<Integer> skills_sizes = new ArrayList<Integer>();
												for (ChatList chatList : chatLists_flatVals.get(0)) {
													for (Chat chat : chatList.chats) {
														for (HeroData hero : chat.heroes.lineup) {
															// Each hero gets a new EnumMap before its size is
															// read, so a hero with size 0 ends up with an empty
															// map instead of the HeroData default.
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
																// Skill keys fall back to SkillType.DEFAULT, so
																// several unknown ordinals on one hero merge into
																// one DEFAULT entry when they are put.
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
																// Skill values are ints, read in exactly the order
																// their keys were read.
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
															// putIndex walks heroes in the same order as
															// keyIndex and valueIndex did, so all three counters
															// point at the same hero at each step.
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
										// items column: a per-hero map from equip slot to
										// EquippedItemData. Keys come as ordinals. The values are
										// objects whose fields arrive as columns inside a nested
										// frame.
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
																// Slot keys fall back to HeroEquipSlot.ONE.
																items_flatKeys_sparse_item_elem = ordinal >= 0 && ordinal < HeroEquipSlot.valuesCached().length ? HeroEquipSlot.valuesCached()[ordinal] : HeroEquipSlot.ONE;
																items_flatKeys_sparse.get(keyIndex).add(items_flatKeys_sparse_item_elem);
															}
															++keyIndex;
														}
													}
												}
												final List<List<EquippedItemData>> items_flatVals = new ArrayList<List<EquippedItemData>>();
												// Frame for the item value columns. It closes before
												// slots are paired with items.
												reader.beginNested();
												int valueIndex = 0;
												for (ChatList chatList : chatLists_flatVals.get(0)) {
													for (Chat chat : chatList.chats) {
														for (HeroData hero : chat.heroes.lineup) {
															items_flatVals.add(new ArrayList<EquippedItemData>());
															for (int i5 = 0; i5 < items_sizes.get(valueIndex); i5++) {
																EquippedItemData items_flatVals_item_elem;
																// Placeholders, one list per hero, sized from
																// items_sizes. They are filled by the type, stars,
																// totalPoints and enchantMaterialPoints columns.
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
														// heroIndex picks this hero's placeholder list and
														// advances once per hero across all chats. Two
														// heroes with 2 and 1 items read three type
														// ordinals: two for hero 0 and one for hero 1.
														int heroIndex = 0;
														for (ChatList chatList : chatLists_flatVals.get(0)) {
															for (Chat chat : chatList.chats) {
																for (HeroData hero : chat.heroes.lineup) {
																	for (EquippedItemData item : items_flatVals.get(heroIndex)) {
																		int ordinal = CommonUtils.unpackInt(reader);
																		// Item type ordinals fall back to ItemType.DEFAULT.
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
												// stars, totalPoints and enchantMaterialPoints are
												// int columns. Each restarts heroIndex at 0, so
												// every column covers the same items in the same
												// order.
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
												// The item frame closes before pairing. Pairing
												// reads nothing from the stream, so it happens after
												// the frame ends.
												reader.endNested();
												int putIndex = 0;
												for (ChatList chatList : chatLists_flatVals.get(0)) {
													for (Chat chat : chatList.chats) {
														for (HeroData hero : chat.heroes.lineup) {
															final List<HeroEquipSlot> keys = items_flatKeys_sparse.get(putIndex);
															final List<EquippedItemData> values = items_flatVals.get(putIndex);
															for (int k = 0, size3 = items_sizes.get(putIndex); k < size3; ++k) {
																// Key k is paired with item k of the same hero.
																// Duplicate fallback slots keep only the last item.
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
										// heroNum column: one int per hero.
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
										// modePersistentData column: a per-hero map from GameMode
										// to HeroBattleData, read as sizes, then key ordinals,
										// then a frame of HeroBattleData columns. One of those
										// columns is itself a map.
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
																// Mode keys fall back to CAMPAIGN.
																modeData_flatKeys_sparse_item_elem = ordinal >= 0 && ordinal < GameMode.valuesCached().length ? GameMode.valuesCached()[ordinal] : GameMode.CAMPAIGN;
																modeData_flatKeys_sparse.get(keyIndex).add(modeData_flatKeys_sparse_item_elem);
															}
															++keyIndex;
														}
													}
												}
												final List<List<HeroBattleData>> modeData_flatVals = new ArrayList<List<HeroBattleData>>();
												// Frame for the HeroBattleData columns. It closes
												// after the battle-data extras.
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
												// This column is requested with 32 instead of 16,
												// matching the 32 that writeData emits at this
												// point. Each ordinal still goes through the
												// UnitType range check, but the result only lands in
												// the local declared above.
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
												// health column: one int per battle-data entry, with
												// heroes in traversal order and, within each hero,
												// modes in the order their keys were read.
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
												// energy column: walked in the same order as health.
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
												// Battle-data extra column: a map per
												// HeroBattleData, four loops deep. Two counters are
												// needed: a hero counter picks the hero's list of
												// battle data, and a data counter picks this entry's
												// size, key list and value list.
												if (reader.available() != 0) {
													switch (this.shouldReadNext(16, reader)) {
													case READ: {
														final List<Integer> battleExtra_sizes = new ArrayList<Integer>();
														// sizeHeroIndex is the hero counter for the size
														// pass. battleExtra_sizes itself grows by one for
														// each battle-data entry.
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
														// Worked case: hero A has two modes and hero B has
														// one. keyHeroIndex is 0, 0, then 1 while
														// keyDataIndex is 0, 1, then 2, so three key lists
														// are built, one per battle-data entry.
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
																			// Unknown extra-type ordinals become
																			// HeroBattleDataExtraType.DEFAULT.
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
																			// Strings are read in the same entry order and with
																			// the same counts as the keys above.
																			battleExtra_flatVals_item_elem = CommonUtils.unpackString(reader);
																			battleExtra_flatVals.get(valueDataIndex).add(battleExtra_flatVals_item_elem);
																		}
																		++valueDataIndex;
																	}
																	++valueHeroIndex;
																}
															}
														}
														// putDataIndex and putHeroIndex repeat the counter
														// walk of the key and value passes, so all three
														// passes touch the entries in lockstep.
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
												// Closes the battle-data frame. The mode keys are
												// then paired with their filled HeroBattleData
												// objects.
												reader.endNested();
												int putIndex = 0;
												for (ChatList chatList : chatLists_flatVals.get(0)) {
													for (Chat chat : chatList.chats) {
														for (HeroData hero : chat.heroes.lineup) {
															final List<GameMode> keys = modeData_flatKeys_sparse.get(putIndex);
															final List<HeroBattleData> values = modeData_flatVals.get(putIndex);
															for (int k = 0, size5 = modeData_sizes.get(putIndex); k < size5; ++k) {
																// A mode key repeated through the CAMPAIGN fallback
																// keeps only the last HeroBattleData.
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
										// isMercenary and isLegendary are boolean columns, one
										// value per hero.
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
										// Hero skin column: an ItemType ordinal with DEFAULT as
										// the fallback.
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
										// runes column: a per-hero map from RuneEquipSlot to
										// RuneData. It is decoded like items, but goes one level
										// deeper because each RuneData carries its own bonuses
										// map.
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
																// Rune slot keys fall back to RuneEquipSlot.DEFAULT.
																heroRunes_flatKeys_sparse_item_elem = ordinal >= 0 && ordinal < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[ordinal] : RuneEquipSlot.DEFAULT;
																heroRunes_flatKeys_sparse.get(keyIndex).add(heroRunes_flatKeys_sparse_item_elem);
															}
															++keyIndex;
														}
													}
												}
												final List<List<RuneData>> heroRunes_flatVals = new ArrayList<List<RuneData>>();
												// Frame for the RuneData columns. It closes after
												// fusionPoints, before slots are paired with runes.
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
												// Rune iD column: one long per rune, walked per hero
												// through heroRunes_flatVals.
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
																		// Rune type is a RuneSetType ordinal with DEFAULT as
																		// the fallback.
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
																		// rune.slot is decoded here as a RuneData field,
																		// independently of the map key read earlier. The
																		// stream alone decides whether the two agree.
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
												// rarity and, after it, heroRestriction are ordinal
												// columns with DEFAULT fallbacks, from Rarity and
												// UnitType respectively.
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
												// Rune level and stars are plain int columns.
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
												// Rune bonus column: a map per rune keyed by string,
												// five loops deep. Counters are kept for both the
												// hero and the rune.
												if (reader.available() != 0) {
													switch (this.shouldReadNext(16, reader)) {
													case READ: {
														final List<Integer> heroRuneBonuses_sizes = new ArrayList<Integer>();
														int sizeHeroIndex = 0;
														for (ChatList chatList : chatLists_flatVals.get(0)) {
															for (Chat chat : chatList.chats) {
																for (HeroData hero : chat.heroes.lineup) {
																	for (RuneData rune : heroRunes_flatVals.get(sizeHeroIndex)) {
																		// Bonus maps are HashMaps because their keys are
																		// strings, not enum constants. The initial capacity
																		// of 0 only sets the starting table size.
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
																		// keyRuneIndex picks this rune's size and key list.
																		// keyHeroIndex picks the hero's rune list in
																		// heroRunes_flatVals.
																		for (int i9 = 0; i9 < heroRuneBonuses_sizes.get(keyRuneIndex); i9++) {
																			String heroRuneBonuses_flatKeys_sparse_item_elem;
																			// Bonus keys are strings read as they are, so no
																			// fallback applies. Two equal strings on one rune
																			// still collapse into a single map entry.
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
														// Frame for the RuneBonusData columns: statType,
														// bonusType and subLevel.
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
																// heroIndex and runeIndex restart at 0 for each
																// column, so every column covers the same bonuses in
																// the same order.
																int heroIndex = 0;
																int runeIndex = 0;
																for (ChatList chatList : chatLists_flatVals.get(0)) {
																	for (Chat chat : chatList.chats) {
																		for (HeroData hero : chat.heroes.lineup) {
																			for (RuneData rune : heroRunes_flatVals.get(heroIndex)) {
																				for (RuneBonusData bonus : heroRuneBonuses_flatVals.get(runeIndex)) {
																					// statType is a free string, not an enum, so it is
																					// stored exactly as sent.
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
																					// bonusType falls back to RuneBonusType.DEFAULT.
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
																					// subLevel is the last bonus column, a plain int.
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
														// Closes the bonus frame. Pairing by position
														// follows.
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
												// fusionPoints is the last RuneData column inside
												// the rune frame.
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
												// Closes the rune frame before slots and runes are
												// paired for each hero.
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
										// Closes the hero-list frame opened for the lineup column.
										reader.endNested();
										break;
									}
									case STOP: {
										return false;
									}
									}
								}
								// Closes the heroes frame. The only Chat column left is the chat's
								// own rune list.
								reader.endNested();
								break;
							}
							case STOP: {
								return false;
							}
							}
						}
						// Chat runes column: a plain list of RuneData per chat, not keyed like the
						// hero runes. There is no key pass, and counts come straight from each
						// chat.
						if (reader.available() != 0) {
							switch (this.shouldReadNext(16, reader)) {
							case READ: {
								reader.beginNested();
								for (ChatList chatList : chatLists_flatVals.get(0)) {
									for (Chat chat : chatList.chats) {
										// Rune count per chat. The following columns walk lists,
										// then chats, then runes.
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
													// The RuneData columns repeat the hero-rune order:
													// iD, type, slot, rarity, heroRestriction, level,
													// stars, bonuses, fusionPoints.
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
										// Per-rune bonus maps. A single counter is enough here
										// because each rune list is reached directly through its
										// chat, with no per-hero list in between.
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
												// runeIndex advances once per rune across all chats.
												// A chat with 2 runes followed by a chat with 1 uses
												// bonus lists 0, 1 and 2.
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
										// Closes the bonus frame before keys and bonus objects are
										// paired.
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
								// Closes the chat-rune frame.
								reader.endNested();
								break;
							}
							case STOP: {
								return false;
							}
							}
						}
						// Closes the chats frame. The next column belongs to ChatList itself.
						reader.endNested();
						break;
					}
					case STOP: {
						return false;
					}
					}
				}
				// lastViewTime column: one long per ChatList, in key order.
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
				// Closes the ChatList frame opened right after the keys.
				reader.endNested();
				// Pairing comes last, so the map only receives fully read ChatList objects. After
				// a STOP this point is never reached and the map stays empty.
				final List<ChatRoomType> chatLists_flatKeys = chatLists_flatKeys_sparse.get(0);
				final List<ChatList> chatLists_flatVals2 = chatLists_flatVals.get(0);
				for (int m3 = 0, size9 = chatLists_sizes.get(0); m3 < size9; ++m3) {
					// Key m3 is paired with value m3. Two keys that both decoded to GLOBAL leave
					// only the later list in the map.
					this.chatLists.put(chatLists_flatKeys.get(m3), chatLists_flatVals2.get(m3));
				}
				break;
			}
			case STOP: {
				return false;
			}
			}
		}

		// Also reached when no input remains or shouldReadNext answers neither READ nor STOP. In
		// those cases chatLists is left as it was.
		return true;
	}


    // Reads the private message rooms and the user details attached to each room, field by field
    // across all rooms; returns false when the stream asks to stop reading.
    protected boolean innerReadFieldPMRooms(PacketReader r) throws IOException {
        // Frames wrap the data: one around the whole room list, one around the userInfo columns,
        // and a third inside that for the avatar. Each has to close in the reverse order it was
        // opened.
        if (r.available() != 0) {
            switch(shouldReadNext(16, r)) {
            case READ:
                r.beginNested();
                // The room count is used directly as the ArrayList capacity. The friends reader,
                // by contrast, first compares its count with the remaining input.
                int pMRoomsCount = CommonUtils.unpackSize(r);
                this.pMRooms = new ArrayList<PMRoomSummary>(pMRoomsCount);
                for(int i = 0; i < pMRoomsCount; i++) {
                    PMRoomSummary e = new PMRoomSummary();
                    this.pMRooms.add(e);
                }

                if (r.available() != 0) {
                    switch(shouldReadNext(16, r)) {
                    case READ:
                        r.beginNested();
                        for( PMRoomSummary e : this.pMRooms) {
                            // Every room gets a BasicUserInfo before its columns are read, so once
                            // this column is read no room's userInfo is null.
                            e.userInfo = new BasicUserInfo();
                        }

                        if (r.available() != 0) {
                            switch(shouldReadNext(16, r)) {
                            case READ:
                                for( PMRoomSummary e : this.pMRooms) {
                                    // The userInfo columns mirror the chat sender: iD, name,
                                    // userLastActive, teamLevel, oldAvatar, vIPLevel, guildID,
                                    // guildRole, creationTime, avatar, previousName.
                                    e.userInfo.iD = CommonUtils.unpackLong(r);
                                }

                                break;
                            case STOP:
                                return false;
                            }
                        }

                        if (r.available() != 0) {
                            switch(shouldReadNext(16, r)) {
                            case READ:
                                for( PMRoomSummary e : this.pMRooms) {
                                    e.userInfo.name = CommonUtils.unpackString(r);
                                }

                                break;
                            case STOP:
                                return false;
                            }
                        }

                        if (r.available() != 0) {
                            switch(shouldReadNext(16, r)) {
                            case READ:
                                for( PMRoomSummary e : this.pMRooms) {
                                    e.userInfo.userLastActive = CommonUtils.unpackLong(r);
                                }

                                break;
                            case STOP:
                                return false;
                            }
                        }

                        if (r.available() != 0) {
                            switch(shouldReadNext(16, r)) {
                            case READ:
                                for( PMRoomSummary e : this.pMRooms) {
                                    e.userInfo.teamLevel = CommonUtils.unpackInt(r);
                                }

                                break;
                            case STOP:
                                return false;
                            }
                        }

                        if (r.available() != 0) {
                            switch(shouldReadNext(16, r)) {
                            case READ:
                                for( PMRoomSummary e : this.pMRooms) {
                                    int orDefault = CommonUtils.unpackInt(r);
                                    // Same UnitType.DEFAULT fallback as the chat sender's
                                    // oldAvatar.
                                    e.userInfo.oldAvatar = orDefault >= 0 && orDefault < UnitType.valuesCached().length ? UnitType.valuesCached()[orDefault] : UnitType.DEFAULT;
                                }

                                break;
                            case STOP:
                                return false;
                            }
                        }

                        if (r.available() != 0) {
                            switch(shouldReadNext(16, r)) {
                            case READ:
                                for( PMRoomSummary e : this.pMRooms) {
                                    e.userInfo.vIPLevel = CommonUtils.unpackInt(r);
                                }

                                break;
                            case STOP:
                                return false;
                            }
                        }

                        if (r.available() != 0) {
                            switch(shouldReadNext(16, r)) {
                            case READ:
                                for( PMRoomSummary e : this.pMRooms) {
                                    e.userInfo.guildID = CommonUtils.unpackLong(r);
                                }

                                break;
                            case STOP:
                                return false;
                            }
                        }

                        if (r.available() != 0) {
                            switch(shouldReadNext(16, r)) {
                            case READ:
                                for( PMRoomSummary e : this.pMRooms) {
                                    int orDefault = CommonUtils.unpackInt(r);
                                    // guildRole falls back to MEMBER.
                                    e.userInfo.guildRole = orDefault >= 0 && orDefault < GuildRole.valuesCached().length ? GuildRole.valuesCached()[orDefault] : GuildRole.MEMBER;
                                }

                                break;
                            case STOP:
                                return false;
                            }
                        }

                        if (r.available() != 0) {
                            switch(shouldReadNext(16, r)) {
                            case READ:
                                for( PMRoomSummary e : this.pMRooms) {
                                    e.userInfo.creationTime = CommonUtils.unpackLong(r);
                                }

                                break;
                            case STOP:
                                return false;
                            }
                        }

                        if (r.available() != 0) {
                            switch(shouldReadNext(16, r)) {
                            case READ:
                                // Avatar frame inside the userInfo frame.
                                r.beginNested();
                                for( PMRoomSummary e : this.pMRooms) {
                                    e.userInfo.avatar = new Avatar();
                                }

                                if (r.available() != 0) {
                                    switch(shouldReadNext(16, r)) {
                                    case READ:
                                        for( PMRoomSummary e : this.pMRooms) {
                                            int orDefault = CommonUtils.unpackInt(r);
                                            e.userInfo.avatar.unit = orDefault >= 0 && orDefault < UnitType.valuesCached().length ? UnitType.valuesCached()[orDefault] : UnitType.DEFAULT;
                                        }

                                        break;
                                    case STOP:
                                        return false;
                                    }
                                }

                                if (r.available() != 0) {
                                    switch(shouldReadNext(16, r)) {
                                    case READ:
                                        for( PMRoomSummary e : this.pMRooms) {
                                            int orDefault = CommonUtils.unpackInt(r);
                                            e.userInfo.avatar.skin = orDefault >= 0 && orDefault < ItemType.valuesCached().length ? ItemType.valuesCached()[orDefault] : ItemType.DEFAULT;
                                        }

                                        break;
                                    case STOP:
                                        return false;
                                    }
                                }

                                // Closes the avatar frame. previousName is still part of userInfo.
                                r.endNested();
                                break;
                            case STOP:
                                return false;
                            }
                        }

                        if (r.available() != 0) {
                            switch(shouldReadNext(16, r)) {
                            case READ:
                                for( PMRoomSummary e : this.pMRooms) {
                                    e.userInfo.previousName = CommonUtils.unpackString(r);
                                }

                                break;
                            case STOP:
                                return false;
                            }
                        }

                        // Closes the userInfo frame. The next two columns belong to the room
                        // summary itself.
                        r.endNested();
                        break;
                    case STOP:
                        return false;
                    }
                }

                if (r.available() != 0) {
                    switch(shouldReadNext(16, r)) {
                    case READ:
                        for( PMRoomSummary e : this.pMRooms) {
                            // unreadCount column: one int per room.
                            e.unreadCount = CommonUtils.unpackInt(r);
                        }

                        break;
                    case STOP:
                        return false;
                    }
                }

                if (r.available() != 0) {
                    switch(shouldReadNext(16, r)) {
                    case READ:
                        for( PMRoomSummary e : this.pMRooms) {
                            // newestMessageTime column: one long per room, kept as a raw number.
                            e.newestMessageTime = CommonUtils.unpackLong(r);
                        }

                        break;
                    case STOP:
                        return false;
                    }
                }

                // Closes the room-list frame.
                r.endNested();
                break;
            case STOP:
                return false;
            }
        }

        // If no input was left on entry, pMRooms keeps whatever list it already held.
        return true;
    }

    // Reads the friends list column by column: all entries are created first, then each
    // field is read for every friend in turn. Nested messages are framed by enterNested/exitNested.
    protected boolean innerReadFieldFriends(PacketReader in) throws IOException {
        // The friend-list frame holds the friendID, otherUserInfo, status, userID1, userID2 and
        // requestMessage columns, in that order.
        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
                case STOP:
                    return false;
                case READ:
                    int count;
                    in.beginNested();
                    count = CommonUtils.unpackSize(in);
                    // Each friend needs at least one byte, so a count above the remaining input
                    // cannot be valid. With 4 bytes left, a count of 9 makes the method return
                    // false.
                    if (count < 0 || count > in.available()) {
                        return false;
                    }
                    // The old list is replaced only after the count check, so a rejected count
                    // leaves friends unchanged.
                    friends = new ArrayList<Friend>(count);
                    for (int i = 0; i < count; i++) {
                        friends.add(new Friend());
                    }
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case STOP:
                                return false;
                            case READ:
                                for (Friend friend : friends) {
                                    friend.friendID = CommonUtils.unpackLong(in);
                                }
                                break;
                            // default covers any other answer from shouldReadNext: the column is
                            // not read, and friendID keeps the Friend default.
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case STOP:
                                return false;
                            case READ:
                                // otherUserInfo uses the same user-info column order as the chat
                                // sender and the room userInfo.
                                in.beginNested();
                                for (Friend friend : friends) {
                                    friend.otherUserInfo = new BasicUserInfo();
                                }
                                if (in.available() != 0) {
                                    switch (shouldReadNext(16, in)) {
                                        case STOP:
                                            return false;
                                        case READ:
                                            for (Friend friend : friends) {
                                                friend.otherUserInfo.iD = CommonUtils.unpackLong(in);
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (shouldReadNext(16, in)) {
                                        case STOP:
                                            return false;
                                        case READ:
                                            for (Friend friend : friends) {
                                                friend.otherUserInfo.name = CommonUtils.unpackString(in); 
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (shouldReadNext(16, in)) {
                                        case STOP:
                                            return false;
                                        case READ:
                                            for (Friend friend : friends) {
                                                friend.otherUserInfo.userLastActive = CommonUtils.unpackLong(in);
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (shouldReadNext(16, in)) {
                                        case STOP:
                                            return false;
                                        case READ:
                                            for (Friend friend : friends) {
                                                friend.otherUserInfo.teamLevel = CommonUtils.unpackInt(in); 
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (shouldReadNext(16, in)) {
                                        case STOP:
                                            return false;
                                        case READ:
                                            for (Friend friend : friends) {
                                                int id = CommonUtils.unpackInt(in);
                                                // oldAvatar falls back to UnitType.DEFAULT.
                                                friend.otherUserInfo.oldAvatar = id >= 0 && id < UnitType.valuesCached().length ? UnitType.valuesCached()[id] : UnitType.DEFAULT;
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (shouldReadNext(16, in)) {
                                        case STOP:
                                            return false;
                                        case READ:
                                            for (Friend friend : friends) {
                                                friend.otherUserInfo.vIPLevel = CommonUtils.unpackInt(in);
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (shouldReadNext(16, in)) {
                                        case STOP:
                                            return false;
                                        case READ:
                                            for (Friend friend : friends) {
                                                friend.otherUserInfo.guildID = CommonUtils.unpackLong(in); 
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (shouldReadNext(16, in)) {
                                        case STOP:
                                            return false;
                                        case READ:
                                            for (Friend friend : friends) {
                                                int _v = CommonUtils.unpackInt(in);
                                                friend.otherUserInfo.guildRole = _v >= 0 && _v < GuildRole.valuesCached().length ? GuildRole.valuesCached()[_v] : GuildRole.MEMBER;
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (shouldReadNext(16, in)) {
                                        case STOP:
                                            return false;
                                        case READ:
                                            for (Friend friend : friends) {
                                                friend.otherUserInfo.creationTime = CommonUtils.unpackLong(in);
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (shouldReadNext(16, in)) {
                                        case STOP:
                                            return false;
                                        case READ:
                                            // Avatar frame nested inside otherUserInfo.
                                            in.beginNested();
                                            for (Friend friend : friends) {
                                                friend.otherUserInfo.avatar = new Avatar();
                                            }
                                            if (in.available() != 0) {
                                                switch (shouldReadNext(16, in)) {
                                                    case STOP:
                                                        return false;
                                                    case READ:
                                                        for (Friend friend : friends) {
                                                            int id = CommonUtils.unpackInt(in);
                                                            friend.otherUserInfo.avatar.unit = id >= 0 && id < UnitType.valuesCached().length ? UnitType.valuesCached()[id] : UnitType.DEFAULT;
                                                        }
                                                        break;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (shouldReadNext(16, in)) {
                                                    case STOP:
                                                        return false;
                                                    case READ:
                                                        for (Friend friend : friends) {
                                                            int id = CommonUtils.unpackInt(in);
                                                            friend.otherUserInfo.avatar.skin = id >= 0 && id < ItemType.valuesCached().length ? ItemType.valuesCached()[id] : ItemType.DEFAULT;
                                                        }
                                                        break;
                                                    default:
                                                        break;
                                                }
                                            }
                                            // Closes the avatar frame. previousName still follows
                                            // inside otherUserInfo.
                                            in.endNested();
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (shouldReadNext(16, in)) {
                                        case STOP:
                                            return false;
                                        case READ:
                                            for (Friend friend : friends) {
                                                friend.otherUserInfo.previousName = CommonUtils.unpackString(in);
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                // Closes the otherUserInfo frame.
                                in.endNested();
                                break;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case STOP:
                                return false;
                            case READ:
                                for (Friend friend : friends) {
                                    int id = CommonUtils.unpackInt(in);
                                    // status falls back to NOT_FRIENDS for unknown ordinals.
                                    friend.status = id >= 0 && id < FriendStatus.valuesCached().length ? FriendStatus.valuesCached()[id] : FriendStatus.NOT_FRIENDS;
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case STOP:
                                return false;
                            case READ:
                                for (Friend friend : friends) {
                                    // userID1 and userID2 are two long columns, read in that
                                    // order.
                                    friend.userID1 = CommonUtils.unpackLong(in); 
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case STOP:
                                return false;
                            case READ:
                                for (Friend friend : friends) {
                                    friend.userID2 = CommonUtils.unpackLong(in); 
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case STOP:
                                return false;
                            case READ:
                                for (Friend friend : friends) {
                                    // requestMessage is the last friend column.
                                    friend.requestMessage = CommonUtils.unpackString(in); 
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    // Closes the friend-list frame.
                    in.endNested();
                    break;
                default:
                    break;
            }
        }
        // Returns true on end of input or on any answer that is not STOP.
        return true;
    }

    // Legacy format: each field after the first is preceded by the marker 42.
    public void innerReadV1(PacketReader in, boolean isSubclass__) throws IOException  {
        // With isSubclass__ false the method continues only if a leading int equals 42. That int
        // is consumed even when it differs, and nothing else is read after it.
        if (!isSubclass__ && (in.available() == 0 || CommonUtils.unpackInt(in) != 42)) {
            return;
        }
        int count;

        // Reading map chatLists
        count = readCount(in);
        // The capacity comes from the validated count. The EnumMap default is replaced with a
        // HashMap here.
        chatLists = new HashMap<ChatRoomType,ChatList>(count);
        for (int c = 0; c < count; ++c) {
            // Each entry is a key ordinal followed by a V1 ChatList body. Unknown ordinals become
            // GLOBAL, and a repeated key overwrites the earlier entry.
            int index = CommonUtils.unpackInt(in);
            ChatRoomType key = index >= 0 && index < ChatRoomType.valuesCached().length ? ChatRoomType.valuesCached()[index] : ChatRoomType.GLOBAL;
            ChatList value = new ChatList();
            // Each value decodes itself in place from the same reader before it is put, so the
            // next key ordinal starts right after that body.
            value.innerReadV1(in, false);
            chatLists.put(key, value);
        }

        // Reading field guildOnly
        if ((in.available() == 0 || CommonUtils.unpackInt(in) != 42)) {
            // A missing or wrong marker ends the read quietly. guildOnly, pMRooms and friends then
            // keep their current values.
            return;
        }
        // Unlike the columnar reader, no extra check sits between the marker and the boolean.
        guildOnly = CommonUtils.unpackBoolean(in);

        // Reading list pMRooms
        if ((in.available() == 0 || CommonUtils.unpackInt(in) != 42)) {
            return;
        }
        // readCount throws IOException for a count the remaining input cannot hold. A missing
        // marker, by contrast, just returns.
        count = readCount(in);
        pMRooms = new ArrayList<PMRoomSummary>(count);
        for (int i = 0; i < count; ++i) {
            PMRoomSummary room = new PMRoomSummary();
            // Rooms are decoded row by row, with all of one room's fields together, unlike the
            // column passes of innerReadFieldPMRooms.
            room.innerReadV1(in, false);
            pMRooms.add(room);
        }

        // Reading list friends
        if ((in.available() == 0 || CommonUtils.unpackInt(in) != 42)) {
            return;
        }
        count = readCount(in);
        friends = new ArrayList<Friend>(count);
        for (int i = 0; i < count; ++i) {
            Friend friend = new Friend();
            // Each friend body is read whole before the next one starts.
            friend.innerReadV1(in, false);
            friends.add(friend);
        }
    }

    // Every element of a collection takes at least one byte of the remaining input.
    private static int readCount(PacketReader in) throws IOException {
        // Read as a plain int and then bounded. With 3 bytes remaining, counts 0 to 3 pass and 4
        // throws "Invalid element count: 4".
        int count = CommonUtils.unpackInt(in);
        if (count < 0 || count > in.available()) {
            throw new IOException("Invalid element count: " + count);
        }
        return count;
    }
    
    /**
     * Writes the columnar layout that innerRead reads. Each field is preceded by write(16), each
     * sub-object opens a frame with beginNested, and each collection is walked in the reader's
     * nested order. The begin/end calls must stay balanced and line up with the reader's. Nested
     * objects, enum values and the time Date must all be non-null, because they are dereferenced
     * without checks.
     */
    @Override
    public void writeData( PacketWriter writer ) throws IOException {
        
        // Marker for the chatLists field, answered by the reader's first shouldReadNext(16).
        writer.write( 16 );
        // The entry count, followed by one key ordinal per entry in the map's iteration order.
        CommonUtils.packInt( writer, this.chatLists.size() );
        
        // Records the key order so every later column follows the same iteration order.
        Map<Map<ChatRoomType, ChatList>, List<ChatRoomType>> writeOrder = new HashMap<>();
        writeOrder.put( chatLists, new ArrayList<ChatRoomType>() );
        
        for (ChatRoomType key : this.chatLists.keySet()) {
            CommonUtils.packInt( writer, key.ordinal() );
            writeOrder.get( chatLists ).add( key );
        }
        
        // Opens the ChatList frame, which the reader enters right after the keys.
        writer.beginNested();
        
        // Marker and frame for the chats column. The frame stays open until after the chat runes.
        writer.write( 16 );
        
        writer.beginNested();
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            // One chat count per list, in the recorded key order.
            CommonUtils.packInt( writer, this.chatLists.get( key ).chats.size() );
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                // chatID column, flattened across lists and chats.
                CommonUtils.packLong( writer, item.chatID );
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                // The room, message and time columns follow with the same two-level walk.
                CommonUtils.packInt( writer, item.room.ordinal() );
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                CommonUtils.packString( writer, item.message );
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                // The Date is sent as its getTime() milliseconds. The reader rebuilds it with new
                // Date.
                CommonUtils.packLong( writer, item.time.getTime() );
            }   
        }
        
        // Marker and frame for the sender column.
        writer.write( 16 );
        
        writer.beginNested();
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            this.chatLists.get( key );
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                CommonUtils.packLong( writer, item.sender.iD );
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                CommonUtils.packString( writer, item.sender.name );
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                CommonUtils.packLong( writer, item.sender.userLastActive );
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                CommonUtils.packInt( writer, item.sender.teamLevel );
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                // Enum fields are written with ordinal(), so reordering enum constants changes
                // what the reader decodes.
                CommonUtils.packInt( writer, item.sender.oldAvatar.ordinal() );
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                CommonUtils.packInt( writer, item.sender.vIPLevel );
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                CommonUtils.packLong( writer, item.sender.guildID );
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                CommonUtils.packInt( writer, item.sender.guildRole.ordinal() );
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                CommonUtils.packLong( writer, item.sender.creationTime );
            }   
        }
        
        // Avatar frame inside the sender frame.
        writer.write( 16 );
        
        writer.beginNested();
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            this.chatLists.get( key );
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                CommonUtils.packInt( writer, item.sender.avatar.unit.ordinal() );
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                CommonUtils.packInt( writer, item.sender.avatar.skin.ordinal() );
            }   
        }
        
        // Closes the avatar frame. previousName follows inside the sender frame.
        writer.endNested();
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                CommonUtils.packString( writer, item.sender.previousName );
            }   
        }
        
        // Closes the sender frame.
        writer.endNested();
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                CommonUtils.packInt( writer, item.type.ordinal() );
            }   
        }
        
        // extra column: every chat's size first, then every key ordinal, then every value, as
        // three separate walks.
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                CommonUtils.packInt( writer, item.extra.size() );
            }   
        }
        
        // Keyed by each extra map itself, which a HashMap looks up through the map's equals and
        // hashCode.
        Map<Map<ChatExtraType, String>, List<ChatExtraType>> writeOrder2 = new HashMap<>();
        
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                writeOrder2.put( item.extra, new ArrayList<ChatExtraType>() );
                
                for (ChatExtraType key2 : item.extra.keySet()) {
                    CommonUtils.packInt( writer, key2.ordinal() );
                    writeOrder2.get( item.extra ).add( key2 );
                }   
            }   
        }
        
        // Values follow the recorded key lists, so the k-th string written for a chat belongs to
        // its k-th written key.
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (ChatExtraType key2 : writeOrder2.get( item.extra )) {
                    CommonUtils.packString( writer, item.extra.get( key2 ) );
                }
            }   
        }
        
        // Marker and frame for the guildInfo column.
        writer.write( 16 );
        
        writer.beginNested();
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            this.chatLists.get( key );
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                CommonUtils.packLong( writer, item.guildInfo.iD );
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                CommonUtils.packString( writer, item.guildInfo.name );
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                CommonUtils.packInt( writer, item.guildInfo.emblem.ordinal() );
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                CommonUtils.packInt( writer, item.guildInfo.warBorder );
            }   
        }
        
        // Closes the guildInfo frame.
        writer.endNested();
        
        // Marker and frame for the heroes column. The reader fills only the lineup list inside it.
        writer.write( 16 );
        
        writer.beginNested();
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            this.chatLists.get( key );
        }
        
        writer.write( 16 );
        
        // Frame for the hero list. The hero counts per chat come first.
        writer.beginNested();
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                CommonUtils.packInt( writer, item.heroes.lineup.size() );
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    CommonUtils.packInt( writer, item2.type.ordinal() );
                }
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    CommonUtils.packInt( writer, item2.rarity.ordinal() );
                }
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    CommonUtils.packInt( writer, item2.level );
                }
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    CommonUtils.packInt( writer, item2.eXP );
                }
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    CommonUtils.packInt( writer, item2.stars );
                }
            }   
        }
        
        // skills column: sizes, then keys, then int values, over all heroes of all chats.
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    CommonUtils.packInt( writer, item2.skills.size() );
                }   
            }   
        }
        
        Map<Map<SkillType, Integer>, List<SkillType>> writeOrder15 = new HashMap<>();
        
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    writeOrder15.put( item2.skills, new ArrayList<SkillType>() );
                    
                    for (SkillType key2 : item2.skills.keySet()) {
                        CommonUtils.packInt( writer, key2.ordinal() );
                        writeOrder15.get( item2.skills ).add( key2 );
                    }   
                }   
            }   
        }
        
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    for (SkillType key2 : writeOrder15.get( item2.skills )) {
                        CommonUtils.packInt( writer, item2.skills.get( key2 ) );
                    }
                }   
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    CommonUtils.packInt( writer, item2.items.size() );
                }   
            }   
        }
        
        Map<Map<HeroEquipSlot, ?>, List<HeroEquipSlot>> writeOrder17 = new HashMap<>();
        
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    writeOrder17.put( item2.items, new ArrayList<HeroEquipSlot>() );
                    
                    for (HeroEquipSlot key2 : item2.items.keySet()) {
                        CommonUtils.packInt( writer, key2.ordinal() );
                        writeOrder17.get( item2.items ).add( key2 );
                    }   
                }   
            }   
        }
        
        // Frame for the EquippedItemData columns, matching the frame the reader opens before its
        // item placeholders.
        writer.beginNested();
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
            }
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    for (HeroEquipSlot key2 : writeOrder17.get( item2.items )) {
                        // The item columns type, stars, totalPoints and enchantMaterialPoints are
                        // written per recorded slot, in slot-key order.
                        CommonUtils.packInt( writer, item2.items.get( key2 ).type.ordinal() );
                    }
                }
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    for (HeroEquipSlot key2 : writeOrder17.get( item2.items )) {
                        CommonUtils.packInt( writer, item2.items.get( key2 ).stars );
                    }
                }
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    for (HeroEquipSlot key2 : writeOrder17.get( item2.items )) {
                        CommonUtils.packInt( writer, item2.items.get( key2 ).totalPoints );
                    }
                }
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    for (HeroEquipSlot key2 : writeOrder17.get( item2.items )) {
                        CommonUtils.packInt( writer, item2.items.get( key2 ).enchantMaterialPoints );
                    }
                }
            }   
        }
        
        // Closes the item frame.
        writer.endNested();
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    CommonUtils.packInt( writer, item2.heroNum );
                }
            }   
        }
        
        // modePersistentData column: sizes, mode ordinals, then a frame of HeroBattleData columns.
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    CommonUtils.packInt( writer, item2.modePersistentData.size() );
                }   
            }   
        }
        
        Map<Map<GameMode, HeroBattleData>, List<GameMode>> writeOrder23 = new HashMap<>();
        
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    writeOrder23.put( item2.modePersistentData, new ArrayList<GameMode>() );
                    
                    for (GameMode key2 : item2.modePersistentData.keySet()) {
                        CommonUtils.packInt( writer, key2.ordinal() );
                        writeOrder23.get( item2.modePersistentData ).add( key2 );
                    }   
                }   
            }   
        }
        
        // Frame for the battle-data columns.
        writer.beginNested();
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
            }
        }
        
        // The 32 stands where the reader asks shouldReadNext(32) for its unit-ordinal column. No
        // values are packed under it, and the 16 that follows starts the health column.
        writer.write( 32 );
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    for (GameMode key2 : writeOrder23.get( item2.modePersistentData )) {
                        CommonUtils.packInt( writer, item2.modePersistentData.get( key2 ).health );
                    }
                }
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    for (GameMode key2 : writeOrder23.get( item2.modePersistentData )) {
                        CommonUtils.packInt( writer, item2.modePersistentData.get( key2 ).energy );
                    }
                }
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    for (GameMode key2 : writeOrder23.get( item2.modePersistentData )) {
                        // Battle extras: a size per entry, then keys recorded in writeOrder27,
                        // then the strings.
                        CommonUtils.packInt( writer, item2.modePersistentData.get( key2 ).extra.size() );
                    }
                }
            }   
        }
        
        Map<Map<HeroBattleDataExtraType, String>, List<HeroBattleDataExtraType>> writeOrder27 = new HashMap<>();
        
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    for (GameMode key2 : writeOrder23.get( item2.modePersistentData )) {
                        HeroBattleData value = item2.modePersistentData.get( key2 );
                        writeOrder27.put( value.extra, new ArrayList<HeroBattleDataExtraType>() );
                        
                        for (HeroBattleDataExtraType key3 : value.extra.keySet()) {
                            CommonUtils.packInt( writer, key3.ordinal() );
                            writeOrder27.get( value.extra ).add( key3 );
                        }   
                    }   
                }   
            }   
        }
        
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    for (GameMode key2 : writeOrder23.get( item2.modePersistentData )) {
                        HeroBattleData value = item2.modePersistentData.get( key2 );
                        for (HeroBattleDataExtraType key3 : writeOrder27.get( value.extra )) {
                            CommonUtils.packString( writer, value.extra.get( key3 ) );
                        }
                    }
                }   
            }   
        }
        
        // Closes the battle-data frame.
        writer.endNested();
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    // The isMercenary and isLegendary booleans come next, then the hero skin
                    // ordinal.
                    CommonUtils.packBoolean( writer, item2.isMercenary );
                }
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    CommonUtils.packBoolean( writer, item2.isLegendary );
                }
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    CommonUtils.packInt( writer, item2.skin.ordinal() );
                }
            }   
        }
        
        // runes column: sizes, then slot ordinals, then a frame of RuneData columns.
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    CommonUtils.packInt( writer, item2.runes.size() );
                }   
            }   
        }
        
        Map<Map<RuneEquipSlot, RuneData>, List<RuneEquipSlot>> writeOrder33 = new HashMap<>();
        
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    writeOrder33.put( item2.runes, new ArrayList<RuneEquipSlot>() );
                    
                    for (RuneEquipSlot key2 : item2.runes.keySet()) {
                        CommonUtils.packInt( writer, key2.ordinal() );
                        writeOrder33.get( item2.runes ).add( key2 );
                    }   
                }   
            }   
        }
        
        // Rune frame.
        writer.beginNested();
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
            }
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    for (RuneEquipSlot key2 : writeOrder33.get( item2.runes )) {
                        CommonUtils.packLong( writer, item2.runes.get( key2 ).iD );
                    }
                }
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    for (RuneEquipSlot key2 : writeOrder33.get( item2.runes )) {
                        CommonUtils.packInt( writer, item2.runes.get( key2 ).type.ordinal() );
                    }
                }
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    for (RuneEquipSlot key2 : writeOrder33.get( item2.runes )) {
                        CommonUtils.packInt( writer, item2.runes.get( key2 ).slot.ordinal() );
                    }
                }
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    for (RuneEquipSlot key2 : writeOrder33.get( item2.runes )) {
                        CommonUtils.packInt( writer, item2.runes.get( key2 ).rarity.ordinal() );
                    }
                }
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    for (RuneEquipSlot key2 : writeOrder33.get( item2.runes )) {
                        CommonUtils.packInt( writer, item2.runes.get( key2 ).heroRestriction.ordinal() );
                    }
                }
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    for (RuneEquipSlot key2 : writeOrder33.get( item2.runes )) {
                        CommonUtils.packInt( writer, item2.runes.get( key2 ).level );
                    }
                }
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    for (RuneEquipSlot key2 : writeOrder33.get( item2.runes )) {
                        CommonUtils.packInt( writer, item2.runes.get( key2 ).stars );
                    }
                }
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    for (RuneEquipSlot key2 : writeOrder33.get( item2.runes )) {
                        CommonUtils.packInt( writer, item2.runes.get( key2 ).bonuses.size() );
                    }   
                }   
            }   
        }
        
        // IdentityHashMap keys by reference, so two runes whose bonus maps are equal in content
        // still get separate key lists.
        Map<Map<String, ?>, List<String>> writeOrder42 = new IdentityHashMap<>();
        
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    for (RuneEquipSlot key2 : writeOrder33.get( item2.runes )) {
                        RuneData value = item2.runes.get( key2 );
                        writeOrder42.put( value.bonuses, new ArrayList<String>() );
                        
                        for (String key3 : value.bonuses.keySet()) {
                            CommonUtils.packString( writer, key3 );
                            writeOrder42.get( value.bonuses ).add( key3 );
                        }   
                    }   
                }   
            }   
        }
        
        // Bonus frame.
        writer.beginNested();
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
            }
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    for (RuneEquipSlot key2 : writeOrder33.get( item2.runes )) {
                        RuneData value = item2.runes.get( key2 );
                        for (String key3 : writeOrder42.get( value.bonuses )) {
                            // statType, bonusType and subLevel are written per recorded bonus key.
                            CommonUtils.packString( writer, value.bonuses.get( key3 ).statType );
                        }
                    }
                }   
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    for (RuneEquipSlot key2 : writeOrder33.get( item2.runes )) {
                        RuneData value = item2.runes.get( key2 );
                        for (String key3 : writeOrder42.get( value.bonuses )) {
                            CommonUtils.packInt( writer, value.bonuses.get( key3 ).bonusType.ordinal() );
                        }
                    }
                }   
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    for (RuneEquipSlot key2 : writeOrder33.get( item2.runes )) {
                        RuneData value = item2.runes.get( key2 );
                        for (String key3 : writeOrder42.get( value.bonuses )) {
                            CommonUtils.packInt( writer, value.bonuses.get( key3 ).subLevel );
                        }
                    }
                }   
            }   
        }
        
        // Closes the bonus frame.
        writer.endNested();
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    for (RuneEquipSlot key2 : writeOrder33.get( item2.runes )) {
                        // fusionPoints, the last column in the rune frame.
                        CommonUtils.packInt( writer, item2.runes.get( key2 ).fusionPoints );
                    }
                }
            }   
        }
        
        // Closes the rune frame.
        writer.endNested();
        
        // Closes the hero-list frame.
        writer.endNested();
        
        // Closes the heroes frame.
        writer.endNested();
        
        // Marker and frame for the chat runes, which are a plain list, so a count is written for
        // each chat.
        writer.write( 16 );
        
        writer.beginNested();
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                CommonUtils.packInt( writer, item.runes.size() );
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (RuneData item2 : item.runes) {
                    CommonUtils.packLong( writer, item2.iD );
                }
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (RuneData item2 : item.runes) {
                    CommonUtils.packInt( writer, item2.type.ordinal() );
                }
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (RuneData item2 : item.runes) {
                    CommonUtils.packInt( writer, item2.slot.ordinal() );
                }
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (RuneData item2 : item.runes) {
                    CommonUtils.packInt( writer, item2.rarity.ordinal() );
                }
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (RuneData item2 : item.runes) {
                    CommonUtils.packInt( writer, item2.heroRestriction.ordinal() );
                }
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (RuneData item2 : item.runes) {
                    CommonUtils.packInt( writer, item2.level );
                }
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (RuneData item2 : item.runes) {
                    CommonUtils.packInt( writer, item2.stars );
                }
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (RuneData item2 : item.runes) {
                    CommonUtils.packInt( writer, item2.bonuses.size() );
                }   
            }   
        }
        
        // The same identity keying, applied to the chat runes' bonus maps.
        Map<Map<String, ?>, List<String>> writeOrder51 = new IdentityHashMap<>();
        
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (RuneData item2 : item.runes) {
                    writeOrder51.put( item2.bonuses, new ArrayList<String>() );
                    
                    for (String key2 : item2.bonuses.keySet()) {
                        CommonUtils.packString( writer, key2 );
                        writeOrder51.get( item2.bonuses ).add( key2 );
                    }   
                }   
            }   
        }
        
        writer.beginNested();
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
            }
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (RuneData item2 : item.runes) {
                    for (String key2 : writeOrder51.get( item2.bonuses )) {
                        CommonUtils.packString( writer, item2.bonuses.get( key2 ).statType );
                    }
                }
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (RuneData item2 : item.runes) {
                    for (String key2 : writeOrder51.get( item2.bonuses )) {
                        CommonUtils.packInt( writer, item2.bonuses.get( key2 ).bonusType.ordinal() );
                    }
                }
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (RuneData item2 : item.runes) {
                    for (String key2 : writeOrder51.get( item2.bonuses )) {
                        CommonUtils.packInt( writer, item2.bonuses.get( key2 ).subLevel );
                    }
                }
            }   
        }
        
        // Closes the chat-rune bonus frame.
        writer.endNested();
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (RuneData item2 : item.runes) {
                    CommonUtils.packInt( writer, item2.fusionPoints );
                }
            }   
        }
        
        // Closes the chat-rune frame.
        writer.endNested();
        
        // Closes the chats frame.
        writer.endNested();
        
        // lastViewTime column: one long per ChatList in key order.
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            CommonUtils.packLong( writer, this.chatLists.get( key ).lastViewTime );
        }
        
        // Closes the ChatList frame.
        writer.endNested();
        
        // guildOnly, written as a single boolean after its marker.
        writer.write( 16 );
        CommonUtils.packBoolean( writer, this.guildOnly );
        
        // Marker and frame for pMRooms, followed by the room count.
        writer.write( 16 );
        
        writer.beginNested();
        CommonUtils.packInt( writer, this.pMRooms.size() );
        
        // Marker and frame for the userInfo column. The iD column starts inside it.
        writer.write( 16 );
        
        writer.beginNested();
        writer.write( 16 );
        for (PMRoomSummary item : this.pMRooms) {
            CommonUtils.packLong( writer, item.userInfo.iD );
        }   
        
        writer.write( 16 );
        for (PMRoomSummary item : this.pMRooms) {
            CommonUtils.packString( writer, item.userInfo.name );
        }   
        
        writer.write( 16 );
        for (PMRoomSummary item : this.pMRooms) {
            CommonUtils.packLong( writer, item.userInfo.userLastActive );
        }   
        
        writer.write( 16 );
        for (PMRoomSummary item : this.pMRooms) {
            CommonUtils.packInt( writer, item.userInfo.teamLevel );
        }   
        
        writer.write( 16 );
        for (PMRoomSummary item : this.pMRooms) {
            CommonUtils.packInt( writer, item.userInfo.oldAvatar.ordinal() );
        }   
        
        writer.write( 16 );
        for (PMRoomSummary item : this.pMRooms) {
            CommonUtils.packInt( writer, item.userInfo.vIPLevel );
        }   
        
        writer.write( 16 );
        for (PMRoomSummary item : this.pMRooms) {
            CommonUtils.packLong( writer, item.userInfo.guildID );
        }   
        
        writer.write( 16 );
        for (PMRoomSummary item : this.pMRooms) {
            CommonUtils.packInt( writer, item.userInfo.guildRole.ordinal() );
        }   
        
        writer.write( 16 );
        for (PMRoomSummary item : this.pMRooms) {
            CommonUtils.packLong( writer, item.userInfo.creationTime );
        }   
        
        // Avatar frame inside userInfo.
        writer.write( 16 );
        
        writer.beginNested();
        writer.write( 16 );
        for (PMRoomSummary item : this.pMRooms) {
            CommonUtils.packInt( writer, item.userInfo.avatar.unit.ordinal() );
        }   
        
        writer.write( 16 );
        for (PMRoomSummary item : this.pMRooms) {
            CommonUtils.packInt( writer, item.userInfo.avatar.skin.ordinal() );
        }   
        
        // Closes the avatar frame.
        writer.endNested();
        
        writer.write( 16 );
        for (PMRoomSummary item : this.pMRooms) {
            CommonUtils.packString( writer, item.userInfo.previousName );
        }   
        
        // Closes the userInfo frame.
        writer.endNested();
        
        // The unreadCount and newestMessageTime columns follow.
        writer.write( 16 );
        for (PMRoomSummary item : this.pMRooms) {
            CommonUtils.packInt( writer, item.unreadCount );
        }   
        
        writer.write( 16 );
        for (PMRoomSummary item : this.pMRooms) {
            CommonUtils.packLong( writer, item.newestMessageTime );
        }   
        
        // Closes the room frame.
        writer.endNested();
        
        // Marker and frame for friends. The count is written as an int here, and the reader
        // compares it with the remaining input.
        writer.write( 16 );
        
        writer.beginNested();
        CommonUtils.packInt( writer, this.friends.size() );
        
        writer.write( 16 );
        for (Friend item : this.friends) {
            CommonUtils.packLong( writer, item.friendID );
        }   
        
        writer.write( 16 );
        
        writer.beginNested();
        writer.write( 16 );
        for (Friend item : this.friends) {
            CommonUtils.packLong( writer, item.otherUserInfo.iD );
        }   
        
        writer.write( 16 );
        for (Friend item : this.friends) {
            CommonUtils.packString( writer, item.otherUserInfo.name );
        }   
        
        writer.write( 16 );
        for (Friend item : this.friends) {
            CommonUtils.packLong( writer, item.otherUserInfo.userLastActive );
        }   
        
        writer.write( 16 );
        for (Friend item : this.friends) {
            CommonUtils.packInt( writer, item.otherUserInfo.teamLevel );
        }   
        
        writer.write( 16 );
        for (Friend item : this.friends) {
            CommonUtils.packInt( writer, item.otherUserInfo.oldAvatar.ordinal() );
        }   
        
        writer.write( 16 );
        for (Friend item : this.friends) {
            CommonUtils.packInt( writer, item.otherUserInfo.vIPLevel );
        }   
        
        writer.write( 16 );
        for (Friend item : this.friends) {
            CommonUtils.packLong( writer, item.otherUserInfo.guildID );
        }   
        
        writer.write( 16 );
        for (Friend item : this.friends) {
            CommonUtils.packInt( writer, item.otherUserInfo.guildRole.ordinal() );
        }   
        
        writer.write( 16 );
        for (Friend item : this.friends) {
            CommonUtils.packLong( writer, item.otherUserInfo.creationTime );
        }   
        
        writer.write( 16 );
        
        writer.beginNested();
        writer.write( 16 );
        for (Friend item : this.friends) {
            CommonUtils.packInt( writer, item.otherUserInfo.avatar.unit.ordinal() );
        }   
        
        writer.write( 16 );
        for (Friend item : this.friends) {
            CommonUtils.packInt( writer, item.otherUserInfo.avatar.skin.ordinal() );
        }   
        
        writer.endNested();
        
        writer.write( 16 );
        for (Friend item : this.friends) {
            CommonUtils.packString( writer, item.otherUserInfo.previousName );
        }   
        
        writer.endNested();
        
        // status ordinal column, then userID1, userID2 and requestMessage.
        writer.write( 16 );
        for (Friend item : this.friends) {
            CommonUtils.packInt( writer, item.status.ordinal() );
        }   
        
        writer.write( 16 );
        for (Friend item : this.friends) {
            CommonUtils.packLong( writer, item.userID1 );
        }   
        
        writer.write( 16 );
        for (Friend item : this.friends) {
            CommonUtils.packLong( writer, item.userID2 );
        }   
        
        writer.write( 16 );
        for (Friend item : this.friends) {
            CommonUtils.packString( writer, item.requestMessage );
        }   
        
        // Closes the friend frame. All of this method's begin calls are now matched.
        writer.endNested();
    }
    
    /**
     * Writes the row layout that innerReadV1 reads: a 42 marker before each of the four fields,
     * the first one included, with each nested object writing its own V1 body.
     */
    @Override
    public void writeDataV1( PacketWriter writer ) throws IOException {
        
        CommonUtils.packInt( writer, 42 );
        
        CommonUtils.packInt( writer, this.chatLists.size() );
        // Map entries are written in the map's own iteration order, which is ordinal order for an
        // EnumMap. Each key ordinal comes right before its ChatList body.
        for (Map.Entry<ChatRoomType, ChatList> entry : this.chatLists.entrySet()) {
            CommonUtils.packInt( writer, entry.getKey().ordinal() );
            entry.getValue().writeDataV1( writer );
        }
        
        CommonUtils.packInt( writer, 42 );
        
        // guildOnly, written after its marker.
        CommonUtils.packBoolean( writer, this.guildOnly );
        
        CommonUtils.packInt( writer, 42 );
        
        // The room count, then each room's V1 body.
        CommonUtils.packInt( writer, this.pMRooms.size() );
        for (PMRoomSummary item : this.pMRooms) {
            item.writeDataV1( writer );
        }
        
        CommonUtils.packInt( writer, 42 );
        
        // The friend count, then each friend's V1 body.
        CommonUtils.packInt( writer, this.friends.size() );
        for (Friend item : this.friends) {
            item.writeDataV1( writer );
        }
    }
    
    /**
     * With the defaults this returns "SocialHistory [chatLists={}, guildOnly=false, pMRooms=[],
     * friends=[]]". Nested entries appear through their own toString.
     */
    @Override
    public String toString() {
        String ret = "SocialHistory [";
        
        ret += "chatLists=" + this.chatLists;
        ret += ", guildOnly=" + this.guildOnly;
        ret += ", pMRooms=" + this.pMRooms;
        ret += ", friends=" + this.friends;
        
        return ret + "]";
    }
    
    /**
     * Static form of the message name. It repeats the FULL_NAME literal, so it can be read without
     * an instance.
     */
    public static String getFullName_Static() {
        return "SocialHistory1";
    }
}
