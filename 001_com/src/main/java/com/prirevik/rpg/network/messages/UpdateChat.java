/*
 * Decodes and encodes a chat update message that carries one Chat record: the text and its
 * metadata, the sender's profile, optional guild info, a hero lineup and a list of runes. The
 * parsing constructor picks the wire format from the first byte. The value 42 followed by three
 * zero bytes selects the V1 path, run by innerReadV1 and the Chat object's own V1 reader. The
 * value 43 selects the field-gated format, read by innerRead and its helper methods, where lists
 * of objects are stored one field at a time across all elements and maps are stored as all sizes,
 * then all keys, then all values. Every reader writes into the shared chat field, and writeData
 * and writeDataV1 hand that same object to Chat's writers.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;

/**
 * Message wrapper around a single Chat value, identified to the GruntMessage base by FULL_NAME and
 * able to read and write both the V1 layout and the field-gated layout.
 */
public class UpdateChat extends GruntMessage {
	/**
	 * The name of the message class including its version
	*/
	private static final String FULL_NAME = "UpdateChat1";

	/**
	 * Starts as an empty Chat, so a message built with the no-argument constructor never has a
	 * null chat when writeData or toString reach it; each read path replaces it with a fresh Chat
	 * instead of filling the old one.
	 */
	public Chat chat = new Chat();

	/**
	 * Builds an outgoing message with only the name set; callers fill chat before writing.
	 */
	public UpdateChat() {
		super(FULL_NAME);
	}

	/**
	 * Parses a message from reader right after the base class has consumed its own header,
	 * choosing the format from the next byte; the boolean result of innerRead is not checked, so a
	 * STOP part way through still leaves a partly filled chat in place.
	 */
	public UpdateChat(PacketReader reader) throws IOException {
		super(FULL_NAME, reader);
		// An empty body is accepted as a V1 message whose chat stays the default empty Chat.
		if (reader.available() == 0) {
			this.setVersion(ProtocolVersion.V1);
		}
		else {
			// The first body byte picks the layout; any value other than 42 or 43, for example 7,
			// ends in the exception below.
			int v = reader.read();
			if (v == 42) {
				// The && chain stops at the first non-zero byte, so for the bytes 42, 0, 5 only
				// two of the three trailing bytes are consumed; V1 is set and innerReadV1 runs
				// only when all three are zero, and innerReadV1 is given ignoreCheck true because
				// the marker has already been read here.
				if (reader.read() == 0 && reader.read() == 0 && reader.read() == 0) {
					this.setVersion(ProtocolVersion.V1);
					this.innerReadV1(reader, true);
				}
			}
			else if (v == 43) {
				// Field-gated layout; the version is not set on this branch, so the message keeps
				// whatever version the base class gave it.
				this.innerRead(reader);
			}
			else {
				// Stops construction for an unknown layout byte, with that byte in the message
				// text.
				throw new RuntimeException("Incompatable grunt version \'" + v + "\'");
			}
		}
	}

	/**
	 * Entry point of the gated layout; chat is its only top-level field, so the result is simply
	 * whether innerReadFieldChat got through without a STOP.
	 */
	protected boolean innerRead(PacketReader reader) throws IOException {
		if (!this.innerReadFieldChat(reader)) {
			return false;
		}
		return true;
	}

	/**
	 * Reads the nested Chat structure field by field. Each field follows one pattern: if the
	 * reader still has data, shouldReadNext decides; READ decodes the field, STOP returns false at
	 * once, and any other answer skips the field so it keeps the default from the new object. When
	 * the data runs out early, the rest of the fields are skipped and the method still returns
	 * true.
	 */
	protected boolean innerReadFieldChat(PacketReader reader) throws IOException {
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				/* READ */ case READ:
					// Enters the nested block holding the Chat fields; the matching endNested
					// comes after the last Chat field below.
					reader.beginNested();
					{ // scope for local vars
						// Replaced before any field is read, so fields that are skipped come out
						// as Chat's defaults and not as values left over from an earlier message.
						this.chat = new Chat();
						if (reader.available() != 0) {
							switch (shouldReadNext(16, reader)) {
								/* READ */ case READ:
									{ // scope for local vars
										// Packed long, unpacked with the same helper used for the
										// time stamp and every other long field in this file.
										this.chat.chatID = CommonUtils.unpackLong(reader);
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
								/* READ */ case READ:
									{ // scope for local vars
										int temp = CommonUtils.unpackInt(reader);
										// Enum fields travel as their ordinal and fall back to a
										// fixed constant when out of range: with three room types,
										// the values -1 and 3 both decode to GLOBAL while 0 to 2
										// index valuesCached directly.
										this.chat.room = (temp < 0 || temp >= ChatRoomType.valuesCached().length ? ChatRoomType.GLOBAL : ChatRoomType.valuesCached()[temp]);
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
								/* READ */ case READ:
									{ // scope for local vars
										// Message text as a packed string, read in place with no
										// nested block of its own.
										this.chat.message = CommonUtils.unpackString(reader);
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
								/* READ */ case READ:
									{ // scope for local vars
										// The time travels as a packed long and is wrapped in a
										// new Date; the value is passed to the Date constructor
										// unchanged.
										this.chat.time = new Date(CommonUtils.unpackLong(reader));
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
								/* READ */ case READ:
									{ // scope for local vars
										// The sender is a nested record read by its own helper; a
										// false from the helper, meaning a STOP inside the sender,
										// passes straight up as a false for the whole chat.
										if (!this.innerReadFieldChat_Sender(reader)) {
											return false;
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
								/* READ */ case READ:
									{ // scope for local vars
										int temp = CommonUtils.unpackInt(reader);
										// Chat type ordinal, with NORMAL for any value outside the
										// enum's range.
										this.chat.type = (temp < 0 || temp >= ChatType.valuesCached().length ? ChatType.NORMAL : ChatType.valuesCached()[temp]);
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
								/* READ */ case READ:
									{ // scope for local vars
										// A single-element size list, kept in the same shape as
										// the per-element maps further down so the three-pass read
										// (size, keys, values) looks the same for one map as for
										// many.
										List<Integer> map_size = new ArrayList<Integer>();
										this.chat.extra = new EnumMap<ChatExtraType,String>(ChatExtraType.class);
										// The entry count comes first, then all keys, then all
										// values; a count of 0 leaves extra as an empty map and
										// reads nothing more for this field.
										map_size.add(CommonUtils.unpackSize(reader));
										List<List<ChatExtraType>> temp_key = new ArrayList<List<ChatExtraType>>();
										temp_key.add(new ArrayList<ChatExtraType>());
										// Keys are decoded as ordinals with DEFAULT for
										// out-of-range values, and all of them are read before any
										// value because the wire holds the keys as one run.
										for( int i = 0; i < map_size.get( 0 ); ++i )
										{
											int temp = CommonUtils.unpackInt(reader);
											ChatExtraType extraTypeTemp = (temp < 0 || temp >= ChatExtraType.valuesCached().length ? ChatExtraType.DEFAULT : ChatExtraType.valuesCached()[temp]);
											temp_key.get( 0 ).add(extraTypeTemp);
										}
										List<List<String>> temp_value = new ArrayList<List<String>>();
										temp_value.add(new ArrayList<String>());
										// Values are read only after every key, in the same order,
										// so entry i of the key list pairs with entry i of the
										// value list.
										for( int i = 0; i < map_size.get( 0 ); ++i )
										{
											String temp = CommonUtils.unpackString(reader);
											temp_value.get( 0 ).add(temp);
										}
										List<ChatExtraType> key_list = temp_key.get( 0 );
										List<String> value_list = temp_value.get( 0 );
										// Pairs keys with values by index; since put overwrites,
										// two keys that decode to the same constant keep only the
										// later value, so wire keys 99 and -1 with values "a" and
										// "b" both fall back to DEFAULT and leave one entry,
										// DEFAULT to "b".
										for( int i = 0; i < map_size.get( 0 ); ++i )
										{
											this.chat.extra.put(key_list.get( i ), value_list.get( i ));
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
								/* READ */ case READ:
									{ // scope for local vars
										// Guild info, like the sender, has its own nested block
										// handled by a helper that reports a STOP as false.
										if (!this.innerReadFieldChat_GuildInfo(reader)) {
											return false;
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
								/* READ */ case READ:
									{ // scope for local vars
										// The hero lineup is handed to innerReadFieldChat_Heroes,
										// which opens its own nested block and fills chat.heroes.
										if (!this.innerReadFieldChat_Heroes(reader)) {
											return false;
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
								/* READ */ case READ:
									{ // scope for local vars
										// The rune list has its own nested block: the element
										// count first, then each RuneData field for all runes in
										// turn.
										reader.beginNested();
										int size = CommonUtils.unpackSize(reader);
										// All RuneData objects are created up front with the count
										// as capacity, because the fields that follow are stored
										// column by column and each one loops over the whole list;
										// a count of 0 gives an empty list and every later column
										// loop reads nothing.
										this.chat.runes = new ArrayList<RuneData>(size);
										for( int i = 0; i < size; ++i )
										{
											RuneData v = new RuneData();
											this.chat.runes.add(v);
										}
										if (reader.available() != 0) {
											switch (shouldReadNext(16, reader)) {
												/* READ */ case READ:
													{ // scope for local vars
														// Column layout: the ids of all runes are read one
														// after another before any type, so with two runes
														// the wire holds id0, id1 and then the next column.
														for (RuneData v : this.chat.runes) {
															v.iD = CommonUtils.unpackLong(reader);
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
												/* READ */ case READ:
													{ // scope for local vars
														for (RuneData v : this.chat.runes) {
															int temp = CommonUtils.unpackInt(reader);
															// Rune set type ordinal for every rune, DEFAULT when
															// out of range; like each column, this gate covers
															// all runes at once.
															v.type = (temp < 0 || temp >= RuneSetType.valuesCached().length ? RuneSetType.DEFAULT : RuneSetType.valuesCached()[temp]);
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
												/* READ */ case READ:
													{ // scope for local vars
														for (RuneData v : this.chat.runes) {
															int temp = CommonUtils.unpackInt(reader);
															v.slot = (temp < 0 || temp >= RuneEquipSlot.valuesCached().length ? RuneEquipSlot.DEFAULT : RuneEquipSlot.valuesCached()[temp]);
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
												/* READ */ case READ:
													{ // scope for local vars
														for (RuneData v : this.chat.runes) {
															int temp = CommonUtils.unpackInt(reader);
															v.rarity = (temp < 0 || temp >= Rarity.valuesCached().length ? Rarity.DEFAULT : Rarity.valuesCached()[temp]);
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
												/* READ */ case READ:
													{ // scope for local vars
														for (RuneData v : this.chat.runes) {
															int temp = CommonUtils.unpackInt(reader);
															v.heroRestriction = (temp < 0 || temp >= UnitType.valuesCached().length ? UnitType.DEFAULT : UnitType.valuesCached()[temp]);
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
												/* READ */ case READ:
													{ // scope for local vars
														for (RuneData v : this.chat.runes) {
															// Rune level for each rune as a plain packed int,
															// with no range check.
															v.level = CommonUtils.unpackInt(reader);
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
												/* READ */ case READ:
													{ // scope for local vars
														for (RuneData v : this.chat.runes) {
															v.stars = CommonUtils.unpackInt(reader);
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
												/* READ */ case READ:
													{ // scope for local vars
														// Bonus maps, one per rune, are stored as every
														// rune's entry count, then every rune's keys, then a
														// nested block of the RuneBonusData values in column
														// form.
														List<Integer> map_size = new ArrayList<Integer>();
														for (RuneData v : this.chat.runes) {
															v.bonuses = new HashMap<String,RuneBonusData>(0);
															// The size of each rune's map is collected in rune
															// order, and each map starts empty so a rune with
															// size 0 gets an empty map and not null.
															map_size.add(CommonUtils.unpackSize(reader));
														}
														List<List<String>> temp_key = new ArrayList<List<String>>();
														for( RuneData v : this.chat.runes ) {
															temp_key.add(new ArrayList<String>());
															// The row just added sits at temp_key.size() - 1,
															// which is also the index of the current rune in
															// map_size; with sizes [2, 1], the first rune reads
															// two key strings and the second reads one.
															for( int i = 0; i < map_size.get(temp_key.size() - 1); ++i )
															{
																String temp = CommonUtils.unpackString(reader);
																temp_key.get( temp_key.size() - 1 ).add(temp);
															}
														}
														List<List<RuneBonusData>> temp_value = new ArrayList<List<RuneBonusData>>();
														// Bonus values live in a nested block of their own,
														// closed by the endNested that comes before the maps
														// are filled.
														reader.beginNested();
														for( RuneData v : this.chat.runes ) {
															temp_value.add(new ArrayList<RuneBonusData>());
															for( int i = 0; i < map_size.get(temp_value.size() - 1); ++i )
															{
																RuneBonusData dataTemp = new RuneBonusData();
																temp_value.get( temp_value.size() - 1 ).add(dataTemp);
															}
														}
														if (reader.available() != 0) {
															switch (shouldReadNext(16, reader)) {
																/* READ */ case READ:
																	{ // scope for local vars
																		// vecCount picks the value row of the rune being
																		// visited, so the columns below walk every bonus of
																		// rune 0, then every bonus of rune 1, in the same
																		// order as the keys were read.
																		int vecCount = 0;
																		for( RuneData v : this.chat.runes ) {
																			for (RuneBonusData vv : temp_value.get(vecCount)) {
																				vv.statType = CommonUtils.unpackString(reader);
																			}
																			++vecCount;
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
																/* READ */ case READ:
																	{ // scope for local vars
																		int vecCount = 0;
																		for( RuneData v : this.chat.runes ) {
																			for (RuneBonusData vv : temp_value.get(vecCount)) {
																				int temp = CommonUtils.unpackInt(reader);
																				// Bonus type ordinal, DEFAULT when out of range,
																				// read for every bonus of every rune in row order.
																				vv.bonusType = (temp < 0 || temp >= RuneBonusType.valuesCached().length ? RuneBonusType.DEFAULT : RuneBonusType.valuesCached()[temp]);
																			}
																			++vecCount;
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
																/* READ */ case READ:
																	{ // scope for local vars
																		int vecCount = 0;
																		for( RuneData v : this.chat.runes ) {
																			for (RuneBonusData vv : temp_value.get(vecCount)) {
																				// Sub-level column for every bonus of every rune; it
																				// is the last bonus field before the value block is
																				// closed.
																				vv.subLevel = CommonUtils.unpackInt(reader);
																			}
																			++vecCount;
																		}
																		break;
																	}
																case STOP:
																	return false;
																default:
																	break;
															}
														}
														// Closes the bonus value block before the maps are
														// built, since building them reads nothing from the
														// wire.
														reader.endNested();
														// rowCount walks runes and rows together, so rune i
														// gets keys temp_key[i] paired by position with
														// values temp_value[i]; a repeated key string keeps
														// only its later value.
														int rowCount = 0;
														for( RuneData v : this.chat.runes ) {
															List<String> key_list = temp_key.get( rowCount );
															List<RuneBonusData> value_list = temp_value.get( rowCount );
															for( int i = 0; i < map_size.get( rowCount ); ++i )
															{
																v.bonuses.put(key_list.get( i ), value_list.get( i ));
															}
															++rowCount;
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
												/* READ */ case READ:
													{ // scope for local vars
														for (RuneData v : this.chat.runes) {
															// Fusion points for each rune, the last rune column
															// before the rune block closes.
															v.fusionPoints = CommonUtils.unpackInt(reader);
														}
														break;
													}
												case STOP:
													return false;
												default:
													break;
											}
										}
										// Closes the rune list block opened when the runes field
										// was read.
										reader.endNested();
										break;
									}
								case STOP:
									return false;
								default:
									break;
							}
						}
						// Closes the Chat block; it is reached only when no field ran into a STOP.
						reader.endNested();
						break;
					}
				case STOP:
					return false;
				default:
					break;
			}
		}
		// Also reached when the reader had no data at all, in which case chat keeps the default it
		// was given at construction.
		return true;
	}

	/**
	 * Reads the sender profile into a fresh BasicUserInfo inside its own nested block, using the
	 * same gate per field as the chat reader and returning false on the first STOP.
	 */
	protected boolean innerReadFieldChat_Sender(PacketReader reader) throws IOException {
		reader.beginNested();
		// Created before the gates so skipped sender fields keep the defaults of a new
		// BasicUserInfo.
		this.chat.sender = new BasicUserInfo();
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				/* READ */ case READ:
					{ // scope for local vars
						this.chat.sender.iD = CommonUtils.unpackLong(reader);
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
				/* READ */ case READ:
					{ // scope for local vars
						this.chat.sender.name = CommonUtils.unpackString(reader);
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
				/* READ */ case READ:
					{ // scope for local vars
						// Last-active value kept as a raw packed long, unlike the chat time, which
						// is wrapped in a Date.
						this.chat.sender.userLastActive = CommonUtils.unpackLong(reader);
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
				/* READ */ case READ:
					{ // scope for local vars
						this.chat.sender.teamLevel = CommonUtils.unpackInt(reader);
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
				/* READ */ case READ:
					{ // scope for local vars
						int temp = CommonUtils.unpackInt(reader);
						// Old avatar ordinal, DEFAULT when outside the unit type range.
						this.chat.sender.oldAvatar = (temp < 0 || temp >= UnitType.valuesCached().length ? UnitType.DEFAULT : UnitType.valuesCached()[temp]);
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
				/* READ */ case READ:
					{ // scope for local vars
						this.chat.sender.vIPLevel = CommonUtils.unpackInt(reader);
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
				/* READ */ case READ:
					{ // scope for local vars
						this.chat.sender.guildID = CommonUtils.unpackLong(reader);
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
				/* READ */ case READ:
					{ // scope for local vars
						int temp = CommonUtils.unpackInt(reader);
						// Guild role falls back to MEMBER, not a DEFAULT constant, when the
						// ordinal is out of range.
						this.chat.sender.guildRole = (temp < 0 || temp >= GuildRole.valuesCached().length ? GuildRole.MEMBER : GuildRole.valuesCached()[temp]);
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
				/* READ */ case READ:
					{ // scope for local vars
						this.chat.sender.creationTime = CommonUtils.unpackLong(reader);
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
				/* READ */ case READ:
					{ // scope for local vars
						// The avatar is a record nested inside the sender, with its own nested
						// block holding a unit and a skin.
						reader.beginNested();
						this.chat.sender.avatar = new Avatar();
						if (reader.available() != 0) {
							switch (shouldReadNext(16, reader)) {
								/* READ */ case READ:
									{ // scope for local vars
										int temp = CommonUtils.unpackInt(reader);
										this.chat.sender.avatar.unit = (temp < 0 || temp >= UnitType.valuesCached().length ? UnitType.DEFAULT : UnitType.valuesCached()[temp]);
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
								/* READ */ case READ:
									{ // scope for local vars
										int temp = CommonUtils.unpackInt(reader);
										// Skin ordinal with ItemType.DEFAULT as fallback, the same
										// rule used for hero and equipped item types.
										this.chat.sender.avatar.skin = (temp < 0 || temp >= ItemType.valuesCached().length ? ItemType.DEFAULT : ItemType.valuesCached()[temp]);
										break;
									}
								case STOP:
									return false;
								default:
									break;
							}
						}
						// Closes the avatar block so the reads that follow go back to sender-level
						// fields.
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
				/* READ */ case READ:
					{ // scope for local vars
						// Previous name is the last sender field; anything after it in the sender
						// block is not read here.
						this.chat.sender.previousName = CommonUtils.unpackString(reader);
						break;
					}
				case STOP:
					return false;
				default:
					break;
			}
		}
		// Closes the sender block opened at the top of this method.
		reader.endNested();
		return true;
	}

	/**
	 * Reads the optional guild record into a fresh BasicGuildInfo within one nested block; it has
	 * four gated fields, and a STOP on any of them returns false.
	 */
	protected boolean innerReadFieldChat_GuildInfo(PacketReader reader) throws IOException {
		reader.beginNested();
		this.chat.guildInfo = new BasicGuildInfo();
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				/* READ */ case READ:
					{ // scope for local vars
						this.chat.guildInfo.iD = CommonUtils.unpackLong(reader);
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
				/* READ */ case READ:
					{ // scope for local vars
						this.chat.guildInfo.name = CommonUtils.unpackString(reader);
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
				/* READ */ case READ:
					{ // scope for local vars
						int temp = CommonUtils.unpackInt(reader);
						// Emblem ordinal, falling back to LUCKY_ORCS_FOOT when out of range.
						this.chat.guildInfo.emblem = (temp < 0 || temp >= GuildEmblemType.valuesCached().length ? GuildEmblemType.LUCKY_ORCS_FOOT : GuildEmblemType.valuesCached()[temp]);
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
				/* READ */ case READ:
					{ // scope for local vars
						// War border as a plain packed int, with no range check.
						this.chat.guildInfo.warBorder = CommonUtils.unpackInt(reader);
						break;
					}
				case STOP:
					return false;
				default:
					break;
			}
		}
		// Closes the guild block after the four guild fields.
		reader.endNested();
		return true;
	}

	/**
	 * Reads the hero lineup: an outer block for the Lineup record and an inner block for its list
	 * of HeroData, stored column by column like the chat's rune list, with several per-hero maps
	 * whose values are records with their own nested fields.
	 */
	protected boolean innerReadFieldChat_Heroes(PacketReader reader) throws IOException {
		reader.beginNested();
		this.chat.heroes = new Lineup();
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				/* READ */ case READ:
					{ // scope for local vars
						// Inner block for the lineup list; its element count comes first.
						reader.beginNested();
						int size = CommonUtils.unpackSize(reader);
						// Placeholders for every hero are created before any field, since each
						// column loop below fills all heroes; a count of 0 makes every column read
						// nothing.
						this.chat.heroes.lineup = new ArrayList<HeroData>(size);
						for( int i = 0; i < size; ++i )
						{
							HeroData v = new HeroData();
							this.chat.heroes.lineup.add(v);
						}
						if (reader.available() != 0) {
							switch (shouldReadNext(16, reader)) {
								/* READ */ case READ:
									{ // scope for local vars
										// Unit type for each hero in list order, DEFAULT when out
										// of range.
										for (HeroData v : this.chat.heroes.lineup) {
											int temp = CommonUtils.unpackInt(reader);
											v.type = (temp < 0 || temp >= UnitType.valuesCached().length ? UnitType.DEFAULT : UnitType.valuesCached()[temp]);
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
								/* READ */ case READ:
									{ // scope for local vars
										for (HeroData v : this.chat.heroes.lineup) {
											int temp = CommonUtils.unpackInt(reader);
											v.rarity = (temp < 0 || temp >= Rarity.valuesCached().length ? Rarity.DEFAULT : Rarity.valuesCached()[temp]);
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
								/* READ */ case READ:
									{ // scope for local vars
										for (HeroData v : this.chat.heroes.lineup) {
											v.level = CommonUtils.unpackInt(reader);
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
								/* READ */ case READ:
									{ // scope for local vars
										for (HeroData v : this.chat.heroes.lineup) {
											v.eXP = CommonUtils.unpackInt(reader);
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
								/* READ */ case READ:
									{ // scope for local vars
										for (HeroData v : this.chat.heroes.lineup) {
											v.stars = CommonUtils.unpackInt(reader);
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
								/* READ */ case READ:
									{ // scope for local vars
										List<Integer> map_size = new ArrayList<Integer>();
										for (HeroData v : this.chat.heroes.lineup) {
											// Skill maps use the same three passes as the rune
											// bonuses: every hero's skill count, then every hero's
											// skill keys, then every hero's levels; these values
											// are plain ints, so no nested block is opened.
											v.skills = new EnumMap<SkillType,Integer>(SkillType.class);
											map_size.add(CommonUtils.unpackSize(reader));
										}
										List<List<SkillType>> temp_key = new ArrayList<List<SkillType>>();
										for( HeroData v : this.chat.heroes.lineup ) {
											temp_key.add(new ArrayList<SkillType>());
											for( int i = 0; i < map_size.get(temp_key.size() - 1); ++i )
											{
												int temp = CommonUtils.unpackInt(reader);
												// Skill ordinals outside the enum become DEFAULT, so
												// several unknown skills in one hero fold into a
												// single DEFAULT entry when the map is filled.
												SkillType skillTypeTemp = (temp < 0 || temp >= SkillType.valuesCached().length ? SkillType.DEFAULT : SkillType.valuesCached()[temp]);
												temp_key.get( temp_key.size() - 1 ).add(skillTypeTemp);
											}
										}
										List<List<Integer>> temp_value = new ArrayList<List<Integer>>();
										for( HeroData v : this.chat.heroes.lineup ) {
											temp_value.add(new ArrayList<Integer>());
											for( int i = 0; i < map_size.get(temp_value.size() - 1); ++i )
											{
												Integer temp = CommonUtils.unpackInt(reader);
												temp_value.get( temp_value.size() - 1 ).add(temp);
											}
										}
										int rowCount = 0;
										for( HeroData v : this.chat.heroes.lineup ) {
											List<SkillType> key_list = temp_key.get( rowCount );
											List<Integer> value_list = temp_value.get( rowCount );
											for( int i = 0; i < map_size.get( rowCount ); ++i )
											{
												// Skill level i pairs with skill key i of the same
												// hero; a later duplicate key overwrites the earlier
												// level.
												v.skills.put(key_list.get( i ), value_list.get( i ));
											}
											++rowCount;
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
								/* READ */ case READ:
									{ // scope for local vars
										List<Integer> map_size = new ArrayList<Integer>();
										for (HeroData v : this.chat.heroes.lineup) {
											// Equipped item maps, one per hero, keyed by equip
											// slot; the counts and keys are read as before, and
											// the EquippedItemData values come from a nested block
											// in column form.
											v.items = new EnumMap<HeroEquipSlot,EquippedItemData>(HeroEquipSlot.class);
											map_size.add(CommonUtils.unpackSize(reader));
										}
										List<List<HeroEquipSlot>> temp_key = new ArrayList<List<HeroEquipSlot>>();
										for( HeroData v : this.chat.heroes.lineup ) {
											temp_key.add(new ArrayList<HeroEquipSlot>());
											for( int i = 0; i < map_size.get(temp_key.size() - 1); ++i )
											{
												int temp = CommonUtils.unpackInt(reader);
												// Slot ordinals outside the enum fall back to ONE,
												// not DEFAULT.
												HeroEquipSlot heroEquipSlotTemp = (temp < 0 || temp >= HeroEquipSlot.valuesCached().length ? HeroEquipSlot.ONE : HeroEquipSlot.valuesCached()[temp]);
												temp_key.get( temp_key.size() - 1 ).add(heroEquipSlotTemp);
											}
										}
										List<List<EquippedItemData>> temp_value = new ArrayList<List<EquippedItemData>>();
										// Opens the block for item values; the objects are created
										// first so the columns below can be assigned in place.
										reader.beginNested();
										for( HeroData v : this.chat.heroes.lineup ) {
											temp_value.add(new ArrayList<EquippedItemData>());
											for( int i = 0; i < map_size.get(temp_value.size() - 1); ++i )
											{
												EquippedItemData dataTemp = new EquippedItemData();
												temp_value.get( temp_value.size() - 1 ).add(dataTemp);
											}
										}
										if (reader.available() != 0) {
											switch (shouldReadNext(16, reader)) {
												/* READ */ case READ:
													{ // scope for local vars
														int vecCount = 0;
														for( HeroData v : this.chat.heroes.lineup ) {
															// vecCount picks the hero's row, so the columns run
															// through hero 0's items, then hero 1's, matching
															// the key order read above.
															for (EquippedItemData vv : temp_value.get(vecCount)) {
																int temp = CommonUtils.unpackInt(reader);
																vv.type = (temp < 0 || temp >= ItemType.valuesCached().length ? ItemType.DEFAULT : ItemType.valuesCached()[temp]);
															}
															++vecCount;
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
												/* READ */ case READ:
													{ // scope for local vars
														int vecCount = 0;
														for( HeroData v : this.chat.heroes.lineup ) {
															for (EquippedItemData vv : temp_value.get(vecCount)) {
																vv.stars = CommonUtils.unpackInt(reader);
															}
															++vecCount;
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
												/* READ */ case READ:
													{ // scope for local vars
														int vecCount = 0;
														for( HeroData v : this.chat.heroes.lineup ) {
															for (EquippedItemData vv : temp_value.get(vecCount)) {
																vv.totalPoints = CommonUtils.unpackInt(reader);
															}
															++vecCount;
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
												/* READ */ case READ:
													{ // scope for local vars
														int vecCount = 0;
														for( HeroData v : this.chat.heroes.lineup ) {
															for (EquippedItemData vv : temp_value.get(vecCount)) {
																vv.enchantMaterialPoints = CommonUtils.unpackInt(reader);
															}
															++vecCount;
														}
														break;
													}
												case STOP:
													return false;
												default:
													break;
											}
										}
										// Closes the item value block before the per-hero maps are
										// built from the key and value rows.
										reader.endNested();
										int rowCount = 0;
										for( HeroData v : this.chat.heroes.lineup ) {
											List<HeroEquipSlot> key_list = temp_key.get( rowCount );
											List<EquippedItemData> value_list = temp_value.get( rowCount );
											for( int i = 0; i < map_size.get( rowCount ); ++i )
											{
												v.items.put(key_list.get( i ), value_list.get( i ));
											}
											++rowCount;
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
								/* READ */ case READ:
									{ // scope for local vars
										for (HeroData v : this.chat.heroes.lineup) {
											// Hero number for each hero, read as a plain int
											// column.
											v.heroNum = CommonUtils.unpackInt(reader);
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
								/* READ */ case READ:
									{ // scope for local vars
										List<Integer> map_size = new ArrayList<Integer>();
										for (HeroData v : this.chat.heroes.lineup) {
											// Per-mode battle data maps, one per hero; after the
											// counts and GameMode keys, their HeroBattleData
											// values sit in a nested block where one column holds
											// a map of its own.
											v.modePersistentData = new EnumMap<GameMode,HeroBattleData>(GameMode.class);
											map_size.add(CommonUtils.unpackSize(reader));
										}
										List<List<GameMode>> temp_key = new ArrayList<List<GameMode>>();
										for( HeroData v : this.chat.heroes.lineup ) {
											temp_key.add(new ArrayList<GameMode>());
											for( int i = 0; i < map_size.get(temp_key.size() - 1); ++i )
											{
												int temp = CommonUtils.unpackInt(reader);
												// Game mode ordinals outside the enum fall back to
												// CAMPAIGN.
												GameMode gameModeTemp = (temp < 0 || temp >= GameMode.valuesCached().length ? GameMode.CAMPAIGN : GameMode.valuesCached()[temp]);
												temp_key.get( temp_key.size() - 1 ).add(gameModeTemp);
											}
										}
										List<List<HeroBattleData>> temp_value = new ArrayList<List<HeroBattleData>>();
										reader.beginNested();
										for( HeroData v : this.chat.heroes.lineup ) {
											temp_value.add(new ArrayList<HeroBattleData>());
											for( int i = 0; i < map_size.get(temp_value.size() - 1); ++i )
											{
												HeroBattleData dataTemp = new HeroBattleData();
												temp_value.get( temp_value.size() - 1 ).add(dataTemp);
											}
										}
										if (reader.available() != 0) {
											// This gate passes 32 to shouldReadNext where the
											// other gates pass 16; one unit type ordinal is still
											// read for every battle data entry.
											switch (shouldReadNext(32, reader)) {
												/* READ */ case READ:
													{ // scope for local vars
														UnitType delatExtraIntEnumTemp = UnitType.DEFAULT;
														int vecCount = 0;
														for( HeroData v : this.chat.heroes.lineup ) {
															for (HeroBattleData vv : temp_value.get(vecCount)) {
																int temp = CommonUtils.unpackInt(reader);
																// the value is read but not stored
																delatExtraIntEnumTemp = (temp < 0 || temp >= UnitType.valuesCached().length ? UnitType.DEFAULT : UnitType.valuesCached()[temp]);
															}
															++vecCount;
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
												/* READ */ case READ:
													{ // scope for local vars
														int vecCount = 0;
														for( HeroData v : this.chat.heroes.lineup ) {
															for (HeroBattleData vv : temp_value.get(vecCount)) {
																// Health for each battle data entry, walking heroes
																// in order and each hero's entries in key order.
																vv.health = CommonUtils.unpackInt(reader);
															}
															++vecCount;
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
												/* READ */ case READ:
													{ // scope for local vars
														int vecCount = 0;
														for( HeroData v : this.chat.heroes.lineup ) {
															for (HeroBattleData vv : temp_value.get(vecCount)) {
																vv.energy = CommonUtils.unpackInt(reader);
															}
															++vecCount;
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
												/* READ */ case READ:
													{ // scope for local vars
														// vecMapLen is a flat list with one size per
														// HeroBattleData across all heroes: if hero 0 has
														// two modes and hero 1 has one, it gets three
														// entries, indexed 0, 1 and 2.
														List<Integer> vecMapLen = new ArrayList<Integer>();
														int vecCount = 0;
														for( HeroData v : this.chat.heroes.lineup ) {
															for (HeroBattleData vv : temp_value.get(vecCount)) {
																vv.extra = new EnumMap<HeroBattleDataExtraType,String>(HeroBattleDataExtraType.class);
																vecMapLen.add(CommonUtils.unpackSize(reader));
															}
															++vecCount;
														}
														List<List<HeroBattleDataExtraType>> extra_key = new ArrayList<List<HeroBattleDataExtraType>>();
														vecCount = 0;
														// mapCount runs through that flat list across hero
														// boundaries while vecCount picks the hero row, so
														// the nth battle data entry visited always uses the
														// nth size; both are reset before each pass so key,
														// value and fill passes line up.
														int mapCount = 0;
														for( HeroData v : this.chat.heroes.lineup ) {
															for (HeroBattleData vv : temp_value.get(vecCount)) {
																extra_key.add(new ArrayList<HeroBattleDataExtraType>());
																for( int i = 0; i < vecMapLen.get(mapCount); ++i )
																{
																	int temp = CommonUtils.unpackInt(reader);
																	HeroBattleDataExtraType heroBattleDataExtraTypeTemp = (temp < 0 || temp >= HeroBattleDataExtraType.valuesCached().length ? HeroBattleDataExtraType.DEFAULT : HeroBattleDataExtraType.valuesCached()[temp]);
																	extra_key.get( mapCount ).add(heroBattleDataExtraTypeTemp);
																}
																++mapCount;
															}
															++vecCount;
														}
														List<List<String>> extra_value = new ArrayList<List<String>>();
														vecCount = 0;
														mapCount = 0;
														for( HeroData v : this.chat.heroes.lineup ) {
															for (HeroBattleData vv : temp_value.get(vecCount)) {
																extra_value.add(new ArrayList<String>());
																for( int i = 0; i < vecMapLen.get(mapCount); ++i )
																{
																	String temp = CommonUtils.unpackString(reader);
																	extra_value.get( mapCount ).add(temp);
																}
																++mapCount;
															}
															++vecCount;
														}
														vecCount = 0;
														mapCount = 0;
														for( HeroData v : this.chat.heroes.lineup ) {
															for (HeroBattleData vv : temp_value.get(vecCount)) {
																List<HeroBattleDataExtraType> key_list = extra_key.get( mapCount );
																List<String> value_list = extra_value.get( mapCount );
																// Fills each battle entry's extra map from its flat
																// key and value rows; a repeated key keeps only its
																// later string.
																for( int i = 0; i < vecMapLen.get( mapCount ); ++i )
																{
																	vv.extra.put(key_list.get( i ), value_list.get( i ));
																}
																++mapCount;
															}
															++vecCount;
														}
														break;
													}
												case STOP:
													return false;
												default:
													break;
											}
										}
										// Closes the battle data block, then attaches each hero's
										// entries to its mode map by position.
										reader.endNested();
										int rowCount = 0;
										for( HeroData v : this.chat.heroes.lineup ) {
											List<GameMode> key_list = temp_key.get( rowCount );
											List<HeroBattleData> value_list = temp_value.get( rowCount );
											for( int i = 0; i < map_size.get( rowCount ); ++i )
											{
												v.modePersistentData.put(key_list.get( i ), value_list.get( i ));
											}
											++rowCount;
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
								/* READ */ case READ:
									{ // scope for local vars
										for (HeroData v : this.chat.heroes.lineup) {
											// Mercenary flag for each hero, read with the boolean
											// unpacker.
											v.isMercenary = CommonUtils.unpackBoolean(reader);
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
								/* READ */ case READ:
									{ // scope for local vars
										for (HeroData v : this.chat.heroes.lineup) {
											v.isLegendary = CommonUtils.unpackBoolean(reader);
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
								/* READ */ case READ:
									{ // scope for local vars
										for (HeroData v : this.chat.heroes.lineup) {
											int temp = CommonUtils.unpackInt(reader);
											// Hero skin ordinal, ItemType.DEFAULT when out of
											// range.
											v.skin = (temp < 0 || temp >= ItemType.valuesCached().length ? ItemType.DEFAULT : ItemType.valuesCached()[temp]);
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
								/* READ */ case READ:
									{ // scope for local vars
										List<Integer> map_size = new ArrayList<Integer>();
										for (HeroData v : this.chat.heroes.lineup) {
											// Per-hero rune maps keyed by equip slot; after counts
											// and keys, a nested block holds the RuneData values
											// as columns across every rune of every hero.
											v.runes = new EnumMap<RuneEquipSlot,RuneData>(RuneEquipSlot.class);
											map_size.add(CommonUtils.unpackSize(reader));
										}
										List<List<RuneEquipSlot>> temp_key = new ArrayList<List<RuneEquipSlot>>();
										for( HeroData v : this.chat.heroes.lineup ) {
											temp_key.add(new ArrayList<RuneEquipSlot>());
											for( int i = 0; i < map_size.get(temp_key.size() - 1); ++i )
											{
												int temp = CommonUtils.unpackInt(reader);
												RuneEquipSlot runeEquipSlotTemp = (temp < 0 || temp >= RuneEquipSlot.valuesCached().length ? RuneEquipSlot.DEFAULT : RuneEquipSlot.valuesCached()[temp]);
												temp_key.get( temp_key.size() - 1 ).add(runeEquipSlotTemp);
											}
										}
										List<List<RuneData>> temp_value = new ArrayList<List<RuneData>>();
										// Opens the block for rune values; the RuneData objects
										// exist before the columns are read so each column can
										// assign them in place.
										reader.beginNested();
										for( HeroData v : this.chat.heroes.lineup ) {
											temp_value.add(new ArrayList<RuneData>());
											for( int i = 0; i < map_size.get(temp_value.size() - 1); ++i )
											{
												RuneData dataTemp = new RuneData();
												temp_value.get( temp_value.size() - 1 ).add(dataTemp);
											}
										}
										if (reader.available() != 0) {
											switch (shouldReadNext(16, reader)) {
												/* READ */ case READ:
													{ // scope for local vars
														int vecCount = 0;
														for( HeroData v : this.chat.heroes.lineup ) {
															for (RuneData vv : temp_value.get(vecCount)) {
																// Rune ids for hero 0's runes, then hero 1's, and so
																// on, in the same order as the slot keys.
																vv.iD = CommonUtils.unpackLong(reader);
															}
															++vecCount;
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
												/* READ */ case READ:
													{ // scope for local vars
														int vecCount = 0;
														for( HeroData v : this.chat.heroes.lineup ) {
															for (RuneData vv : temp_value.get(vecCount)) {
																int temp = CommonUtils.unpackInt(reader);
																vv.type = (temp < 0 || temp >= RuneSetType.valuesCached().length ? RuneSetType.DEFAULT : RuneSetType.valuesCached()[temp]);
															}
															++vecCount;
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
												/* READ */ case READ:
													{ // scope for local vars
														int vecCount = 0;
														for( HeroData v : this.chat.heroes.lineup ) {
															for (RuneData vv : temp_value.get(vecCount)) {
																int temp = CommonUtils.unpackInt(reader);
																vv.slot = (temp < 0 || temp >= RuneEquipSlot.valuesCached().length ? RuneEquipSlot.DEFAULT : RuneEquipSlot.valuesCached()[temp]);
															}
															++vecCount;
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
												/* READ */ case READ:
													{ // scope for local vars
														int vecCount = 0;
														for( HeroData v : this.chat.heroes.lineup ) {
															for (RuneData vv : temp_value.get(vecCount)) {
																int temp = CommonUtils.unpackInt(reader);
																vv.rarity = (temp < 0 || temp >= Rarity.valuesCached().length ? Rarity.DEFAULT : Rarity.valuesCached()[temp]);
															}
															++vecCount;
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
												/* READ */ case READ:
													{ // scope for local vars
														int vecCount = 0;
														for( HeroData v : this.chat.heroes.lineup ) {
															for (RuneData vv : temp_value.get(vecCount)) {
																int temp = CommonUtils.unpackInt(reader);
																vv.heroRestriction = (temp < 0 || temp >= UnitType.valuesCached().length ? UnitType.DEFAULT : UnitType.valuesCached()[temp]);
															}
															++vecCount;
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
												/* READ */ case READ:
													{ // scope for local vars
														int vecCount = 0;
														for( HeroData v : this.chat.heroes.lineup ) {
															for (RuneData vv : temp_value.get(vecCount)) {
																vv.level = CommonUtils.unpackInt(reader);
															}
															++vecCount;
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
												/* READ */ case READ:
													{ // scope for local vars
														int vecCount = 0;
														for( HeroData v : this.chat.heroes.lineup ) {
															for (RuneData vv : temp_value.get(vecCount)) {
																// Star count for every rune of every hero, as a
																// plain int with no range check.
																vv.stars = CommonUtils.unpackInt(reader);
															}
															++vecCount;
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
												/* READ */ case READ:
													{ // scope for local vars
														// Rune bonuses here are maps inside records inside
														// maps, so sizes go into one flat list per rune
														// across all heroes: hero 0 with runes sized [2, 1]
														// and hero 1 with [3] yields vecMapLen [2, 1, 3].
														List<Integer> vecMapLen = new ArrayList<Integer>();
														int vecCount = 0;
														for( HeroData v : this.chat.heroes.lineup ) {
															for (RuneData vv : temp_value.get(vecCount)) {
																vv.bonuses = new HashMap<String,RuneBonusData>(0);
																vecMapLen.add(CommonUtils.unpackSize(reader));
															}
															++vecCount;
														}
														List<List<String>> bonus_key = new ArrayList<List<String>>();
														vecCount = 0;
														// mapCount is the flat rune index for bonus_key and
														// vecMapLen; it keeps counting across heroes and is
														// reset before each of the following passes.
														int mapCount = 0;
														for( HeroData v : this.chat.heroes.lineup ) {
															for (RuneData vv : temp_value.get(vecCount)) {
																bonus_key.add(new ArrayList<String>());
																for( int i = 0; i < vecMapLen.get(mapCount); ++i )
																{
																	String temp = CommonUtils.unpackString(reader);
																	bonus_key.get( mapCount ).add(temp);
																}
																++mapCount;
															}
															++vecCount;
														}
														List<List<RuneBonusData>> bonus_value = new ArrayList<List<RuneBonusData>>();
														// Bonus values sit in a block nested inside the rune
														// value block and are created before their three
														// columns are read.
														reader.beginNested();
														vecCount = 0;
														mapCount = 0;
														for( HeroData v : this.chat.heroes.lineup ) {
															for (RuneData vv : temp_value.get(vecCount)) {
																bonus_value.add(new ArrayList<RuneBonusData>());
																for( int i = 0; i < vecMapLen.get(mapCount); ++i )
																{
																	RuneBonusData dataTemp = new RuneBonusData();
																	bonus_value.get( mapCount ).add(dataTemp);
																}
																++mapCount;
															}
															++vecCount;
														}
														if (reader.available() != 0) {
															switch (shouldReadNext(16, reader)) {
																/* READ */ case READ:
																	{ // scope for local vars
																		vecCount = 0;
																		mapCount = 0;
																		for( HeroData v : this.chat.heroes.lineup ) {
																			for (RuneData vv : temp_value.get(vecCount)) {
																				// Three nested loops keep the flat order hero, then
																				// rune, then bonus, the same order used to read the
																				// bonus keys.
																				for (RuneBonusData vvv : bonus_value.get(mapCount)) {
																					vvv.statType = CommonUtils.unpackString(reader);
																				}
																				++mapCount;
																			}
																			++vecCount;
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
																/* READ */ case READ:
																	{ // scope for local vars
																		vecCount = 0;
																		mapCount = 0;
																		for( HeroData v : this.chat.heroes.lineup ) {
																			for (RuneData vv : temp_value.get(vecCount)) {
																				for (RuneBonusData vvv : bonus_value.get(mapCount)) {
																					int temp = CommonUtils.unpackInt(reader);
																					vvv.bonusType = (temp < 0 || temp >= RuneBonusType.valuesCached().length ? RuneBonusType.DEFAULT : RuneBonusType.valuesCached()[temp]);
																				}
																				++mapCount;
																			}
																			++vecCount;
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
																/* READ */ case READ:
																	{ // scope for local vars
																		vecCount = 0;
																		mapCount = 0;
																		for( HeroData v : this.chat.heroes.lineup ) {
																			for (RuneData vv : temp_value.get(vecCount)) {
																				for (RuneBonusData vvv : bonus_value.get(mapCount)) {
																					// Sub-level for each bonus, the last bonus column
																					// before the bonus block closes.
																					vvv.subLevel = CommonUtils.unpackInt(reader);
																				}
																				++mapCount;
																			}
																			++vecCount;
																		}
																		break;
																	}
																case STOP:
																	return false;
																default:
																	break;
															}
														}
														// Closes the bonus block, then builds each rune's
														// bonus map from its flat row by position.
														reader.endNested();
														vecCount = 0;
														mapCount = 0;
														for( HeroData v : this.chat.heroes.lineup ) {
															for (RuneData vv : temp_value.get(vecCount)) {
																List<String> key_list = bonus_key.get( mapCount );
																List<RuneBonusData> value_list = bonus_value.get( mapCount );
																for( int i = 0; i < vecMapLen.get( mapCount ); ++i )
																{
																	vv.bonuses.put(key_list.get( i ), value_list.get( i ));
																}
																++mapCount;
															}
															++vecCount;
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
												/* READ */ case READ:
													{ // scope for local vars
														int vecCount = 0;
														for( HeroData v : this.chat.heroes.lineup ) {
															for (RuneData vv : temp_value.get(vecCount)) {
																// Fusion points for every rune of every hero, the
																// last rune column before the rune value block
																// closes.
																vv.fusionPoints = CommonUtils.unpackInt(reader);
															}
															++vecCount;
														}
														break;
													}
												case STOP:
													return false;
												default:
													break;
											}
										}
										// Closes the rune value block; the slot maps are built
										// afterward from the key and value rows.
										reader.endNested();
										int rowCount = 0;
										for( HeroData v : this.chat.heroes.lineup ) {
											List<RuneEquipSlot> key_list = temp_key.get( rowCount );
											List<RuneData> value_list = temp_value.get( rowCount );
											for( int i = 0; i < map_size.get( rowCount ); ++i )
											{
												// A slot key that repeats in one hero, for example
												// two unknown ordinals that both become DEFAULT,
												// leaves only the later RuneData in that hero's map.
												v.runes.put(key_list.get( i ), value_list.get( i ));
											}
											++rowCount;
										}
										break;
									}
								case STOP:
									return false;
								default:
									break;
							}
						}
						// Closes the inner lineup list block opened before the hero count was
						// read.
						reader.endNested();
						break;
					}
				case STOP:
					return false;
				default:
					break;
			}
		}
		// Closes the outer Lineup block; like the other helpers, it is reached only when no gate
		// returned STOP.
		reader.endNested();
		return true;
	}

	/**
	 * Reads the V1 layout: with ignoreCheck set, the marker is taken as already read; otherwise
	 * one packed int is read and must be 42. Only then is chat replaced by a new Chat that reads
	 * its own V1 fields with the check off.
	 */
	public void innerReadV1(PacketReader reader, boolean ignoreCheck) throws IOException {
		// When ignoreCheck is false, the marker int is read and consumed even if it is not 42, and
		// an empty reader leaves chat as it was without reading anything.
		if (ignoreCheck || (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42)) {
			this.chat = new Chat();
			this.chat.innerReadV1(reader, false);
		}
	}

	/**
	 * Writes the gated layout: the value 16, then chat inside one nested block of its own.
	 */
	@Override
	public void writeData(PacketWriter writer) throws IOException {
		// The value 16 is written first, ahead of chat's nested block.
		writer.write(16);
		// The nested block puts chat's own output inside a begin and end pair; writeDataV1 below
		// writes no such pair.
		writer.beginNested();
		this.chat.writeData(writer);
		writer.endNested();
	}

	@Override
	public void writeDataV1(PacketWriter writer) throws IOException {
		// V1 output starts with the marker value 42, the same number innerReadV1 looks for when it
		// is not told to skip the check.
		CommonUtils.packInt(writer, 42);
		this.chat.writeDataV1(writer);
	}

	/**
	 * Formats as UpdateChat [chat=...], using Chat's own string form, or the text null if chat has
	 * been set to null.
	 */
	@Override
	public String toString() {
		String o = "chat=" + this.chat;
		return "UpdateChat" + " [" + o + "]";
	}

	/**
	 * Gives the versioned message name without an instance, the same value the constructors pass
	 * to the base class.
	 */
	public static String getFullName_Static() {
		return FULL_NAME;
	}
}
