/*
 * Converts a message holding two hero line-ups (stage1, stage2), a point total, a defeated flag
 * and a defeatedBy string to and from packet bytes, in one of two layouts picked by a lead byte.
 * The newer layout is columnar: writeData sends one attribute for every hero before moving to the
 * next attribute, puts a tag before each column, brackets nested groups with
 * beginNested/endNested, and sends each map as all sizes, then all keys, then all values. The
 * reading constructor routes that layout through innerRead. innerRead calls innerReadFieldStage1,
 * then innerReadFieldStage2, then reads the scalars, all in writeData's order, so reader and
 * writer must change together. The older layout is handled by innerReadV1 and writeDataV1.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the decoded values in public mutable fields. The no-argument constructor leaves them at
 * their defaults for a sender to fill before writeData or writeDataV1. The reader constructor
 * fills them from a packet. The readers rely on the inherited shouldReadNext and its READ and STOP
 * results to decide, column by column, what to decode.
 */
public class FullWarLineupData extends GruntMessage {
	/**
	 * Both constructors pass this name to GruntMessage. getFullName_Static returns the same text
	 * through a separate literal, so a rename has to update both places.
	 */
	private static final String FULL_NAME = "FullWarLineupData1";

	/**
	 * Builds a message for sending with empty hero lists, points 0 and defeated false; the caller
	 * sets the fields before writing.
	 */
	public FullWarLineupData() {
		super(FULL_NAME);
	}

	/**
	 * Decodes a message from reader after the superclass has consumed its own part of the stream.
	 * The first remaining raw byte selects the layout: 42 starts the legacy V1 layout, 43 starts
	 * the tagged columnar layout, and any other value throws.
	 */
	public FullWarLineupData(PacketReader reader) throws IOException {
		super(FULL_NAME, reader);
		// A payload with nothing after the superclass part is accepted as V1 with every field left
		// at its default, rather than being rejected.
		if (reader.available() == 0) {
			setVersion(ProtocolVersion.V1);
			return;
		}
		// This is read as a single raw byte with reader.read(), not through CommonUtils.unpackInt,
		// so the two layouts are told apart by one byte value.
		int flag = reader.read();
		switch (flag) {
			case 42:
				// The V1 branch also requires the next three raw bytes to be zero. Because &&
				// stops at the first nonzero byte, one to three bytes are consumed. If any of them
				// is nonzero, no version is set here, nothing further is decoded, and the fields
				// keep their defaults.
				if (reader.read() == 0 && reader.read() == 0 && reader.read() == 0) {
					setVersion(ProtocolVersion.V1);
					// all is true because this constructor has already consumed the bytes that
					// open the first section. innerReadV1 therefore starts directly at stage1's
					// count, without checking available() or reading a marker.
					innerReadV1(reader, true);
				}
				break;
			case 43:
				// This is the columnar path. Its boolean result is not examined here, so a STOP
				// part-way through simply leaves the later fields at their defaults.
				innerRead(reader);
				break;
			default:
				// Any other lead byte aborts construction with an unchecked exception that
				// includes the byte value; for example, a packet whose lead byte is 7 fails with a
				// message naming '7'.
				throw new RuntimeException("Incompatable grunt version '" + flag + "'");
		}
	}

	/**
	 * Reads the columnar layout in the exact order writeData emits it: the stage1 block, the
	 * stage2 block, then points, defeated and defeatedBy. It returns false as soon as any stage
	 * reports STOP. It returns true when every field was read or skipped, or when the stream
	 * simply ran out. Fields that are never reached keep their prior values.
	 */
	protected boolean innerRead(PacketReader reader) throws IOException {
		// The stages must run in this order because the stream is sequential. If stage1 stops,
		// neither stage2 nor the scalars are attempted.
		if (!innerReadFieldStage1(reader)) {
			return false;
		}
		if (!innerReadFieldStage2(reader)) {
			return false;
		}

		///////////////////////////////
		/// Points
		///////////////////////////////

		if (reader.available() != 0) {
			// Every optional field follows the same pattern. If bytes remain, shouldReadNext
			// receives the tag that writeData writes before this field (16 here). A READ result
			// decodes the value, STOP abandons the whole decode with false, and any other result
			// leaves the field as it is and moves on. A stream that ends earlier leaves points at
			// 0.
			switch (shouldReadNext(16, reader)) {
			case READ:
				points = CommonUtils.unpackInt(reader);
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}

		///////////////////////////////
		/// Defeated
		///////////////////////////////

		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				// Read with unpackBoolean to match the packBoolean call in writeData; when the
				// field is absent, defeated stays false.
				defeated = CommonUtils.unpackBoolean(reader);
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}

		///////////////////////////////
		/// DefeatedBy
		///////////////////////////////

		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				// defeatedBy is the last field of this layout. Once it is read, this method does
				// not look at any bytes still left in reader.
				defeatedBy = CommonUtils.unpackString(reader);
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}

		// Reached when every field was either read or passed over without a STOP.
		return true;
	}

	/**
	 * Decodes the stage1 hero list. The whole list sits inside one nested section that holds the
	 * hero count followed by one tagged column per hero attribute, each column carrying that
	 * attribute for every hero in list order. HeroData objects are created first and then filled
	 * column by column, so a skipped column leaves that attribute at HeroData's default for all
	 * heroes. Returns false when shouldReadNext reports STOP at any depth.
	 */
	protected boolean innerReadFieldStage1(PacketReader reader) throws IOException {

		///////////////////////////////
		/// Stage1
		///////////////////////////////

		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ: {
				// Pairs with the beginNested that writeData emits right after the stage1 tag. The
				// matching endNested comes at the end of this READ branch, after the runes column.
				reader.beginNested();
				// This count sets how many values every following column holds. A count of 0
				// leaves stage1 empty, and each column loop then reads nothing even when its tag
				// says READ.
				int stage1_currentSize = CommonUtils.unpackSize(reader);
				// The capacity is clamped by initialCapacity, so a large declared count does not
				// force a large allocation up front. The loop below still adds the full declared
				// number of heroes.
				stage1 = new ArrayList<HeroData>(initialCapacity(stage1_currentSize, reader));
				// All heroes must exist before any column is read, because every column loop walks
				// stage1 in order and assigns into these objects.
				for (int i = 0; i < stage1_currentSize; i++) {
					HeroData _hero_listVal = new HeroData();
					stage1.add(_hero_listVal);
				}

				if (reader.available() != 0) {
					// Hero type column: one int per hero, in stage1 order.
					switch (shouldReadNext(16, reader)) {
					case READ:
						for (HeroData _hero_listVal : stage1) {
							UnitType _hero_t_inner_inner;
							int _hero_t_inner = CommonUtils.unpackInt(reader);
							// An ordinal outside valuesCached() falls back to UnitType.DEFAULT
							// instead of throwing. For example, with five constants, a sent 5 or
							// -1 both become DEFAULT, while 3 maps to the constant at index 3.
							// Every enum column in this method applies the same guard, each with
							// its own fallback constant.
							if ((_hero_t_inner < 0) || (_hero_t_inner >= UnitType.valuesCached().length)) {
								_hero_t_inner_inner = UnitType.DEFAULT;
							} else {
								_hero_t_inner_inner = UnitType.valuesCached()[_hero_t_inner];
							}
							_hero_listVal.type = _hero_t_inner_inner;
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
						for (HeroData _hero_listVal : stage1) {
							Rarity _hero_rarity_inner_inner;
							int _hero_rarity_inner = CommonUtils.unpackInt(reader);
							if ((_hero_rarity_inner < 0) || (_hero_rarity_inner >= Rarity.valuesCached().length)) {
								_hero_rarity_inner_inner = Rarity.DEFAULT;
							} else {
								_hero_rarity_inner_inner = Rarity.valuesCached()[_hero_rarity_inner];
							}
							// Rarity uses the same guard, with Rarity.DEFAULT as the fallback.
							_hero_listVal.rarity = _hero_rarity_inner_inner;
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
						for (HeroData _hero_listVal : stage1) {
							// level, eXP and stars are raw ints with no range check; whatever
							// value was sent is stored.
							_hero_listVal.level = CommonUtils.unpackInt(reader);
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
						for (HeroData _hero_listVal : stage1) {
							_hero_listVal.eXP = CommonUtils.unpackInt(reader);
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
						for (HeroData _hero_listVal : stage1) {
							_hero_listVal.stars = CommonUtils.unpackInt(reader);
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
						// A map column is sent in three passes over the heroes: each hero's entry
						// count, then all keys hero by hero, then all values hero by hero. For
						// example, two heroes with 2 and 1 skills arrive as sizes 2 and 1, then
						// three key ordinals, then three values. The counts collected here tell
						// the later passes how many items to take per hero.
						List<Integer> _hero_skills_innerSize = new ArrayList<Integer>();
						for (HeroData _hero_listVal : stage1) {
							// When this column is read, each hero gets a fresh empty EnumMap, even
							// when its size is 0. This replaces whatever skills map the hero had
							// before.
							_hero_listVal.skills = new EnumMap<SkillType, Integer>(SkillType.class);
							_hero_skills_innerSize.add(CommonUtils.unpackSize(reader));
						}
						List<List<SkillType>> _mapListSkillsKey = new ArrayList<List<SkillType>>();
						int _mapListSkillsKey_index = 0;
						for (HeroData _mapRdrKey : stage1) {
							_mapListSkillsKey.add(new ArrayList<SkillType>());
							int _currentMapElement = _hero_skills_innerSize.get(_mapListSkillsKey_index);
							for (int _counter = 0; _counter < _currentMapElement; _counter++) {
								SkillType _hero_skills_key_inner_inner;
								int _hero_skills_key_inner = CommonUtils.unpackInt(reader);
								// Out-of-range keys become SkillType.DEFAULT. If two keys of one
								// hero resolve to the same constant, the later put below
								// overwrites the earlier one, so the map can end up with fewer
								// entries than its sent size.
								if ((_hero_skills_key_inner < 0) || (_hero_skills_key_inner >= SkillType.valuesCached().length)) {
									_hero_skills_key_inner_inner = SkillType.DEFAULT;
								} else {
									_hero_skills_key_inner_inner = SkillType.valuesCached()[_hero_skills_key_inner];
								}
								_mapListSkillsKey.get(_mapListSkillsKey_index).add(_hero_skills_key_inner_inner);
							}
							_mapListSkillsKey_index++;
						}
						List<List<Integer>> _mapListSkillsVal = new ArrayList<List<Integer>>();
						int _mapListSkillsVal_index = 0;
						for (HeroData _mapRdrKey : stage1) {
							_mapListSkillsVal.add(new ArrayList<Integer>());
							int _currentMapElement = _hero_skills_innerSize.get(_mapListSkillsVal_index);
							for (int _counter = 0; _counter < _currentMapElement; _counter++) {
								// Values are plain ints. They are held in per-hero lists until
								// both keys and values have been read.
								Integer _hero_skills_val_inner = CommonUtils.unpackInt(reader);
								_mapListSkillsVal.get(_mapListSkillsVal_index).add(_hero_skills_val_inner);
							}
							_mapListSkillsVal_index++;
						}
						int _postMapRdrVal_index = 0;
						for (HeroData _mapRdrKey : stage1) {
							int _currentMapSize = _hero_skills_innerSize.get(_postMapRdrVal_index);
							for (int _mapIndex = 0; _mapIndex < _currentMapSize; _mapIndex++) {
								// Keys and values are matched by position: a hero's i-th key goes
								// with that same hero's i-th value, with _postMapRdrVal_index
								// counting heroes in stage1 order.
								_mapRdrKey.skills.put(_mapListSkillsKey.get(_postMapRdrVal_index).get(_mapIndex), _mapListSkillsVal.get(_postMapRdrVal_index).get(_mapIndex));
							}
							_postMapRdrVal_index++;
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
						// Items follow the same sizes-then-keys pattern. Each value, however, is
						// an EquippedItemData whose own fields are sent as further tagged columns
						// inside a nested section.
						List<Integer> _hero_items_innerSize = new ArrayList<Integer>();
						for (HeroData _hero_listVal : stage1) {
							_hero_listVal.items = new EnumMap<HeroEquipSlot, EquippedItemData>(HeroEquipSlot.class);
							_hero_items_innerSize.add(CommonUtils.unpackSize(reader));
						}
						List<List<HeroEquipSlot>> _mapListItemsKey = new ArrayList<List<HeroEquipSlot>>();
						int _mapListItemsKey_index = 0;
						for (HeroData _mapRdrKey : stage1) {
							_mapListItemsKey.add(new ArrayList<HeroEquipSlot>());
							int _currentMapElement = _hero_items_innerSize.get(_mapListItemsKey_index);
							for (int _counter = 0; _counter < _currentMapElement; _counter++) {
								HeroEquipSlot _hero_items_key_inner_inner;
								int _hero_items_key_inner = CommonUtils.unpackInt(reader);
								if ((_hero_items_key_inner < 0) || (_hero_items_key_inner >= HeroEquipSlot.valuesCached().length)) {
									// A bad slot ordinal falls back to HeroEquipSlot.ONE rather
									// than to a DEFAULT constant.
									_hero_items_key_inner_inner = HeroEquipSlot.ONE;
								} else {
									_hero_items_key_inner_inner = HeroEquipSlot.valuesCached()[_hero_items_key_inner];
								}
								_mapListItemsKey.get(_mapListItemsKey_index).add(_hero_items_key_inner_inner);
							}
							_mapListItemsKey_index++;
						}
						List<List<EquippedItemData>> _mapListItemsVal = new ArrayList<List<EquippedItemData>>();
						// Opened after the keys and before the value columns. This mirrors
						// writeData, which starts its nested section only after writing every
						// hero's slot keys.
						reader.beginNested();
						int _mapListItemsVal_index = 0;
						for (HeroData _mapRdrKey : stage1) {
							_mapListItemsVal.add(new ArrayList<EquippedItemData>());
							int _currentMapElement = _hero_items_innerSize.get(_mapListItemsVal_index);
							for (int _counter = 0; _counter < _currentMapElement; _counter++) {
								// An item object is created up front for every key of every hero,
								// so each following column can fill them in the same hero-then-key
								// order.
								EquippedItemData _hero_items_val_inner = new EquippedItemData();
								_mapListItemsVal.get(_mapListItemsVal_index).add(_hero_items_val_inner);
							}
							_mapListItemsVal_index++;
						}

						if (reader.available() != 0) {
							switch (shouldReadNext(16, reader)) {
							case READ: {
								int _mapVal_index = 0;
								for (HeroData _mapRdrKey : stage1) {
									// _mapVal_index selects the current hero's item list, so
									// values are taken hero by hero in the same order the keys
									// were read.
									for (EquippedItemData _item_listVal : _mapListItemsVal.get(_mapVal_index)) {
										ItemType _item_t_inner_inner;
										int _item_t_inner = CommonUtils.unpackInt(reader);
										if ((_item_t_inner < 0) || (_item_t_inner >= ItemType.valuesCached().length)) {
											_item_t_inner_inner = ItemType.DEFAULT;
										} else {
											_item_t_inner_inner = ItemType.valuesCached()[_item_t_inner];
										}
										_item_listVal.type = _item_t_inner_inner;
									}
									_mapVal_index++;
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
								int _mapVal_index = 0;
								for (HeroData _mapRdrKey : stage1) {
									for (EquippedItemData _item_listVal : _mapListItemsVal.get(_mapVal_index)) {
										// stars, totalPoints and enchantMaterialPoints are
										// unchecked ints, stored on each item in the same
										// traversal order.
										_item_listVal.stars = CommonUtils.unpackInt(reader);
									}
									_mapVal_index++;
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
								int _mapVal_index = 0;
								for (HeroData _mapRdrKey : stage1) {
									for (EquippedItemData _item_listVal : _mapListItemsVal.get(_mapVal_index)) {
										_item_listVal.totalPoints = CommonUtils.unpackInt(reader);
									}
									_mapVal_index++;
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
								int _mapVal_index = 0;
								for (HeroData _mapRdrKey : stage1) {
									for (EquippedItemData _item_listVal : _mapListItemsVal.get(_mapVal_index)) {
										_item_listVal.enchantMaterialPoints = CommonUtils.unpackInt(reader);
									}
									_mapVal_index++;
								}
								break;
							}
							case STOP:
								return false;
							default:
								break;
							}
						}
						// The items section is closed before any entries are put, so the item maps
						// are populated only after all four item columns have been consumed. A
						// STOP inside returns before this point and leaves every hero's items map
						// empty.
						reader.endNested();
						int _mapKey_index = 0;
						for (HeroData _mapRdrKey : stage1) {
							int _currentMapSize = _hero_items_innerSize.get(_mapKey_index);
							for (int _mapIndex = 0; _mapIndex < _currentMapSize; _mapIndex++) {
								// Each slot is put with its item object; if a slot appears twice,
								// the item listed later is kept.
								_mapRdrKey.items.put(_mapListItemsKey.get(_mapKey_index).get(_mapIndex), _mapListItemsVal.get(_mapKey_index).get(_mapIndex));
							}
							_mapKey_index++;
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
						for (HeroData _hero_listVal : stage1) {
							// heroNum is a plain int column with no bound check.
							_hero_listVal.heroNum = CommonUtils.unpackInt(reader);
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
						// Per-mode battle data. The sizes and GameMode keys come first, then a
						// nested section holding the HeroBattleData columns for type, health,
						// energy and extra.
						List<Integer> _hero_modePersistentData_innerSize = new ArrayList<Integer>();
						for (HeroData _hero_listVal : stage1) {
							_hero_listVal.modePersistentData = new EnumMap<GameMode, HeroBattleData>(GameMode.class);
							_hero_modePersistentData_innerSize.add(CommonUtils.unpackSize(reader));
						}
						List<List<GameMode>> _mapListModePersistentDataKey = new ArrayList<List<GameMode>>();
						int _mapListModePersistentDataKey_index = 0;
						for (HeroData _mapRdrKey : stage1) {
							_mapListModePersistentDataKey.add(new ArrayList<GameMode>());
							int _currentMapElement = _hero_modePersistentData_innerSize.get(_mapListModePersistentDataKey_index);
							for (int _counter = 0; _counter < _currentMapElement; _counter++) {
								GameMode _hero_modePersistentData_key_inner_inner;
								int _hero_modePersistentData_key_inner = CommonUtils.unpackInt(reader);
								if ((_hero_modePersistentData_key_inner < 0) || (_hero_modePersistentData_key_inner >= GameMode.valuesCached().length)) {
									// Unknown mode ordinals fall back to GameMode.CAMPAIGN.
									_hero_modePersistentData_key_inner_inner = GameMode.CAMPAIGN;
								} else {
									_hero_modePersistentData_key_inner_inner = GameMode.valuesCached()[_hero_modePersistentData_key_inner];
								}
								_mapListModePersistentDataKey.get(_mapListModePersistentDataKey_index).add(_hero_modePersistentData_key_inner_inner);
							}
							_mapListModePersistentDataKey_index++;
						}
						List<List<HeroBattleData>> _mapListModePersistentDataVal = new ArrayList<List<HeroBattleData>>();
						reader.beginNested();
						int _mapListModePersistentDataVal_index = 0;
						for (HeroData _mapRdrKey : stage1) {
							_mapListModePersistentDataVal.add(new ArrayList<HeroBattleData>());
							int _currentMapElement = _hero_modePersistentData_innerSize.get(_mapListModePersistentDataVal_index);
							for (int _counter = 0; _counter < _currentMapElement; _counter++) {
								HeroBattleData _hero_modePersistentData_val_inner = new HeroBattleData();
								_mapListModePersistentDataVal.get(_mapListModePersistentDataVal_index).add(_hero_modePersistentData_val_inner);
							}
							_mapListModePersistentDataVal_index++;
						}

						// The unit type sent with each entry is read but not stored
						UnitType _mapKey_heroType_inner = UnitType.DEFAULT;
						if (reader.available() != 0) {
							// This column is tagged 32 rather than 16, matching the
							// writer.write(32) that writeData emits at the same position.
							switch (shouldReadNext(32, reader)) {
							case READ: {
								int _mapVal_index = 0;
								for (HeroData _mapRdrKey : stage1) {
									for (HeroBattleData _battle_listVal : _mapListModePersistentDataVal.get(_mapVal_index)) {
										int _battle_t_inner = CommonUtils.unpackInt(reader);
										if ((_battle_t_inner < 0) || (_battle_t_inner >= UnitType.valuesCached().length)) {
											_mapKey_heroType_inner = UnitType.DEFAULT;
										} else {
											_mapKey_heroType_inner = UnitType.valuesCached()[_battle_t_inner];
										}
									}
									_mapVal_index++;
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
								int _mapVal_index = 0;
								for (HeroData _mapRdrKey : stage1) {
									for (HeroBattleData _battle_listVal : _mapListModePersistentDataVal.get(_mapVal_index)) {
										// health and energy are read as unchecked ints, one per
										// battle entry, walking each hero's entries in the order
										// their keys were read.
										_battle_listVal.health = CommonUtils.unpackInt(reader);
									}
									_mapVal_index++;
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
								int _mapVal_index = 0;
								for (HeroData _mapRdrKey : stage1) {
									for (HeroBattleData _battle_listVal : _mapListModePersistentDataVal.get(_mapVal_index)) {
										_battle_listVal.energy = CommonUtils.unpackInt(reader);
									}
									_mapVal_index++;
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
								// extra is a map inside each battle entry, so its sizes form one
								// flat list over every entry of every hero. For example, hero A
								// with 2 modes and hero B with 1 mode give three sizes, in the
								// order A's first entry, A's second entry, B's only entry.
								List<Integer> _hero_modePersistentData_extra_innerSize = new ArrayList<Integer>();
								int _mapVal_index = 0;
								for (HeroData _mapRdrKey : stage1) {
									for (HeroBattleData _battle_listVal : _mapListModePersistentDataVal.get(_mapVal_index)) {
										// Each entry gets a new EnumMap, so an entry with size 0
										// still ends up with an empty, non-null extra map.
										_battle_listVal.extra = new EnumMap<HeroBattleDataExtraType, String>(HeroBattleDataExtraType.class);
										_hero_modePersistentData_extra_innerSize.add(CommonUtils.unpackSize(reader));
									}
									_mapVal_index++;
								}
								List<List<HeroBattleDataExtraType>> _mapListModePersistentDataExtraKey = new ArrayList<List<HeroBattleDataExtraType>>();
								int _extraKey_heroIndex = 0;
								int _mapListModePersistentDataExtraKey_index = 0;
								for (HeroData _mapRdrKey : stage1) {
									// _extraKey_heroIndex picks the hero's battle list, while
									// _mapListModePersistentDataExtraKey_index advances once per
									// battle entry. This keeps the key pass aligned with the flat
									// size list built above.
									for (HeroBattleData _mapRdr_listVal : _mapListModePersistentDataVal.get(_extraKey_heroIndex)) {
										_mapListModePersistentDataExtraKey.add(new ArrayList<HeroBattleDataExtraType>());
										int _currentMapElement = _hero_modePersistentData_extra_innerSize.get(_mapListModePersistentDataExtraKey_index);
										for (int _counter = 0; _counter < _currentMapElement; _counter++) {
											HeroBattleDataExtraType _hero_modePersistentData_extra_key_inner_inner;
											int _hero_modePersistentData_extra_key_inner = CommonUtils.unpackInt(reader);
											if ((_hero_modePersistentData_extra_key_inner < 0) || (_hero_modePersistentData_extra_key_inner >= HeroBattleDataExtraType.valuesCached().length)) {
												// Unknown extra-key ordinals become
												// HeroBattleDataExtraType.DEFAULT, so two bad keys
												// in one entry collapse into a single map entry.
												_hero_modePersistentData_extra_key_inner_inner = HeroBattleDataExtraType.DEFAULT;
											} else {
												_hero_modePersistentData_extra_key_inner_inner = HeroBattleDataExtraType.valuesCached()[_hero_modePersistentData_extra_key_inner];
											}
											_mapListModePersistentDataExtraKey.get(_mapListModePersistentDataExtraKey_index).add(_hero_modePersistentData_extra_key_inner_inner);
										}
										_mapListModePersistentDataExtraKey_index++;
									}
									_extraKey_heroIndex++;
								}
								List<List<String>> _mapListModePersistentDataExtraVal = new ArrayList<List<String>>();
								int _extraVal_heroIndex = 0;
								int _mapListModePersistentDataExtraVal_index = 0;
								for (HeroData _mapRdrKey : stage1) {
									for (HeroBattleData _mapRdr_listVal : _mapListModePersistentDataVal.get(_extraVal_heroIndex)) {
										_mapListModePersistentDataExtraVal.add(new ArrayList<String>());
										int _currentMapElement = _hero_modePersistentData_extra_innerSize.get(_mapListModePersistentDataExtraVal_index);
										for (int _counter = 0; _counter < _currentMapElement; _counter++) {
											// Extra values are strings, one per key, read only
											// after all keys of all entries have been read.
											String _hero_modePersistentData_extra_val_inner = CommonUtils.unpackString(reader);
											_mapListModePersistentDataExtraVal.get(_mapListModePersistentDataExtraVal_index).add(_hero_modePersistentData_extra_val_inner);
										}
										_mapListModePersistentDataExtraVal_index++;
									}
									_extraVal_heroIndex++;
								}
								int _postMapRdrKey_index = 0;
								int _postMapRdrVal_index = 0;
								for (HeroData _mapRdrKey : stage1) {
									for (HeroBattleData _mapRdr_listVal : _mapListModePersistentDataVal.get(_postMapRdrKey_index)) {
										int _currentMapSize = _hero_modePersistentData_extra_innerSize.get(_postMapRdrVal_index);
										for (int _mapIndex = 0; _mapIndex < _currentMapSize; _mapIndex++) {
											// Keys and values are paired per entry by position,
											// using the flat entry index; if a key repeats, the
											// later string is kept.
											_mapRdr_listVal.extra.put(_mapListModePersistentDataExtraKey.get(_postMapRdrVal_index).get(_mapIndex), _mapListModePersistentDataExtraVal.get(_postMapRdrVal_index).get(_mapIndex));
										}
										_postMapRdrVal_index++;
									}
									_postMapRdrKey_index++;
								}
								break;
							}
							case STOP:
								return false;
							default:
								break;
							}
						}
						// Ends the battle-data section. Only after this are the HeroBattleData
						// objects put into each hero's modePersistentData map.
						reader.endNested();
						int _mapKey_index = 0;
						for (HeroData _mapRdrKey : stage1) {
							int _currentMapSize = _hero_modePersistentData_innerSize.get(_mapKey_index);
							for (int _mapIndex = 0; _mapIndex < _currentMapSize; _mapIndex++) {
								_mapRdrKey.modePersistentData.put(_mapListModePersistentDataKey.get(_mapKey_index).get(_mapIndex), _mapListModePersistentDataVal.get(_mapKey_index).get(_mapIndex));
							}
							_mapKey_index++;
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
						for (HeroData _hero_listVal : stage1) {
							// isMercenary and isLegendary are one boolean per hero, matching
							// packBoolean in writeData.
							_hero_listVal.isMercenary = CommonUtils.unpackBoolean(reader);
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
						for (HeroData _hero_listVal : stage1) {
							_hero_listVal.isLegendary = CommonUtils.unpackBoolean(reader);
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
						for (HeroData _hero_listVal : stage1) {
							ItemType _hero_skin_inner_inner;
							// The skin is an ItemType ordinal; out-of-range values become
							// ItemType.DEFAULT.
							int _hero_skin_inner = CommonUtils.unpackInt(reader);
							if ((_hero_skin_inner < 0) || (_hero_skin_inner >= ItemType.valuesCached().length)) {
								_hero_skin_inner_inner = ItemType.DEFAULT;
							} else {
								_hero_skin_inner_inner = ItemType.valuesCached()[_hero_skin_inner];
							}
							_hero_listVal.skin = _hero_skin_inner_inner;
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
						// Runes use the deepest layout: slot keys, then a nested section of
						// RuneData columns. One of those columns, bonuses, is itself a map with
						// its own nested section.
						List<Integer> _hero_runes_innerSize = new ArrayList<Integer>();
						for (HeroData _hero_listVal : stage1) {
							_hero_listVal.runes = new EnumMap<RuneEquipSlot, RuneData>(RuneEquipSlot.class);
							_hero_runes_innerSize.add(CommonUtils.unpackSize(reader));
						}
						List<List<RuneEquipSlot>> _mapListRunesKey = new ArrayList<List<RuneEquipSlot>>();
						int _mapListRunesKey_index = 0;
						for (HeroData _mapRdrKey : stage1) {
							_mapListRunesKey.add(new ArrayList<RuneEquipSlot>());
							int _currentMapElement = _hero_runes_innerSize.get(_mapListRunesKey_index);
							for (int _counter = 0; _counter < _currentMapElement; _counter++) {
								RuneEquipSlot _hero_runes_key_inner_inner;
								int _hero_runes_key_inner = CommonUtils.unpackInt(reader);
								if ((_hero_runes_key_inner < 0) || (_hero_runes_key_inner >= RuneEquipSlot.valuesCached().length)) {
									// Unknown rune slot keys fall back to RuneEquipSlot.DEFAULT.
									_hero_runes_key_inner_inner = RuneEquipSlot.DEFAULT;
								} else {
									_hero_runes_key_inner_inner = RuneEquipSlot.valuesCached()[_hero_runes_key_inner];
								}
								_mapListRunesKey.get(_mapListRunesKey_index).add(_hero_runes_key_inner_inner);
							}
							_mapListRunesKey_index++;
						}
						List<List<RuneData>> _mapListRunesVal = new ArrayList<List<RuneData>>();
						reader.beginNested();
						int _mapListRunesVal_index = 0;
						for (HeroData _mapRdrKey : stage1) {
							_mapListRunesVal.add(new ArrayList<RuneData>());
							int _currentMapElement = _hero_runes_innerSize.get(_mapListRunesVal_index);
							for (int _counter = 0; _counter < _currentMapElement; _counter++) {
								RuneData _hero_runes_val_inner = new RuneData();
								_mapListRunesVal.get(_mapListRunesVal_index).add(_hero_runes_val_inner);
							}
							_mapListRunesVal_index++;
						}

						if (reader.available() != 0) {
							switch (shouldReadNext(16, reader)) {
							case READ: {
								int _mapVal_index = 0;
								for (HeroData _mapRdrKey : stage1) {
									for (RuneData _rune_listVal : _mapListRunesVal.get(_mapVal_index)) {
										// The rune iD is the only 64-bit value in the message. It
										// is read with unpackLong to match packLong in writeData.
										_rune_listVal.iD = CommonUtils.unpackLong(reader);
									}
									_mapVal_index++;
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
								int _mapVal_index = 0;
								for (HeroData _mapRdrKey : stage1) {
									for (RuneData _rune_listVal : _mapListRunesVal.get(_mapVal_index)) {
										RuneSetType _rune_t_inner_inner;
										int _rune_t_inner = CommonUtils.unpackInt(reader);
										if ((_rune_t_inner < 0) || (_rune_t_inner >= RuneSetType.valuesCached().length)) {
											_rune_t_inner_inner = RuneSetType.DEFAULT;
										} else {
											_rune_t_inner_inner = RuneSetType.valuesCached()[_rune_t_inner];
										}
										_rune_listVal.type = _rune_t_inner_inner;
									}
									_mapVal_index++;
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
								int _mapVal_index = 0;
								for (HeroData _mapRdrKey : stage1) {
									for (RuneData _rune_listVal : _mapListRunesVal.get(_mapVal_index)) {
										RuneEquipSlot _rune_slot_inner_inner;
										int _rune_slot_inner = CommonUtils.unpackInt(reader);
										if ((_rune_slot_inner < 0) || (_rune_slot_inner >= RuneEquipSlot.valuesCached().length)) {
											_rune_slot_inner_inner = RuneEquipSlot.DEFAULT;
										} else {
											_rune_slot_inner_inner = RuneEquipSlot.valuesCached()[_rune_slot_inner];
										}
										// The rune's slot is also sent as its own column, separate
										// from the map key read earlier. The two are stored
										// independently and not compared here.
										_rune_listVal.slot = _rune_slot_inner_inner;
									}
									_mapVal_index++;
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
								int _mapVal_index = 0;
								for (HeroData _mapRdrKey : stage1) {
									for (RuneData _rune_listVal : _mapListRunesVal.get(_mapVal_index)) {
										Rarity _rune_rarity_inner_inner;
										int _rune_rarity_inner = CommonUtils.unpackInt(reader);
										if ((_rune_rarity_inner < 0) || (_rune_rarity_inner >= Rarity.valuesCached().length)) {
											_rune_rarity_inner_inner = Rarity.DEFAULT;
										} else {
											_rune_rarity_inner_inner = Rarity.valuesCached()[_rune_rarity_inner];
										}
										_rune_listVal.rarity = _rune_rarity_inner_inner;
									}
									_mapVal_index++;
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
								int _mapVal_index = 0;
								for (HeroData _mapRdrKey : stage1) {
									for (RuneData _rune_listVal : _mapListRunesVal.get(_mapVal_index)) {
										UnitType _rune_heroRestriction_inner_inner;
										int _rune_heroRestriction_inner = CommonUtils.unpackInt(reader);
										if ((_rune_heroRestriction_inner < 0) || (_rune_heroRestriction_inner >= UnitType.valuesCached().length)) {
											_rune_heroRestriction_inner_inner = UnitType.DEFAULT;
										} else {
											_rune_heroRestriction_inner_inner = UnitType.valuesCached()[_rune_heroRestriction_inner];
										}
										// heroRestriction reuses UnitType with the same DEFAULT
										// fallback as the hero type column.
										_rune_listVal.heroRestriction = _rune_heroRestriction_inner_inner;
									}
									_mapVal_index++;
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
								int _mapVal_index = 0;
								for (HeroData _mapRdrKey : stage1) {
									for (RuneData _rune_listVal : _mapListRunesVal.get(_mapVal_index)) {
										_rune_listVal.level = CommonUtils.unpackInt(reader);
									}
									_mapVal_index++;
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
								int _mapVal_index = 0;
								for (HeroData _mapRdrKey : stage1) {
									for (RuneData _rune_listVal : _mapListRunesVal.get(_mapVal_index)) {
										_rune_listVal.stars = CommonUtils.unpackInt(reader);
									}
									_mapVal_index++;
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
								// Bonuses are a String-keyed HashMap per rune. Their sizes are
								// collected as one flat list over every rune of every hero, with
								// _bonusesSize_heroIndex choosing each hero's rune list.
								List<Integer> _hero_runes_bonuses_innerSize = new ArrayList<Integer>();
								int _bonusesSize_heroIndex = 0;
								for (HeroData _mapRdrKey : stage1) {
									for (RuneData _rune_listVal : _mapListRunesVal.get(_bonusesSize_heroIndex)) {
										// Starts with capacity 0; the map grows as entries are put
										// after the bonus columns.
										_rune_listVal.bonuses = new HashMap<String, RuneBonusData>(0);
										_hero_runes_bonuses_innerSize.add(CommonUtils.unpackSize(reader));
									}
									_bonusesSize_heroIndex++;
								}
								List<List<String>> _mapListRunesBonusesKey = new ArrayList<List<String>>();
								int _bonusesKey_heroIndex = 0;
								int _mapListRunesBonusesKey_index = 0;
								for (HeroData _mapRdrKey : stage1) {
									for (RuneData _mapRdr_listVal : _mapListRunesVal.get(_bonusesKey_heroIndex)) {
										_mapListRunesBonusesKey.add(new ArrayList<String>());
										int _currentMapElement = _hero_runes_bonuses_innerSize.get(_mapListRunesBonusesKey_index);
										for (int _counter = 0; _counter < _currentMapElement; _counter++) {
											// Bonus keys are strings, so no range check or
											// fallback applies. A key repeated within one rune is
											// collapsed by the later put.
											String _hero_runes_bonuses_key_inner = CommonUtils.unpackString(reader);
											_mapListRunesBonusesKey.get(_mapListRunesBonusesKey_index).add(_hero_runes_bonuses_key_inner);
										}
										_mapListRunesBonusesKey_index++;
									}
									_bonusesKey_heroIndex++;
								}
								List<List<RuneBonusData>> _mapListRunesBonusesVal = new ArrayList<List<RuneBonusData>>();
								// A third nesting level: the stage block, then runes, then this
								// bonus section, each with its own endNested.
								reader.beginNested();
								int _bonusesVal_heroIndex = 0;
								int _mapListRunesBonusesVal_index = 0;
								for (HeroData _mapRdrKey : stage1) {
									for (RuneData _mapRdr_listVal : _mapListRunesVal.get(_bonusesVal_heroIndex)) {
										_mapListRunesBonusesVal.add(new ArrayList<RuneBonusData>());
										int _currentMapElement = _hero_runes_bonuses_innerSize.get(_mapListRunesBonusesVal_index);
										for (int _counter = 0; _counter < _currentMapElement; _counter++) {
											RuneBonusData _hero_runes_bonuses_val_inner = new RuneBonusData();
											_mapListRunesBonusesVal.get(_mapListRunesBonusesVal_index).add(_hero_runes_bonuses_val_inner);
										}
										_mapListRunesBonusesVal_index++;
									}
									_bonusesVal_heroIndex++;
								}

								if (reader.available() != 0) {
									switch (shouldReadNext(16, reader)) {
									case READ: {
										// Two counters walk the bonus lists: _sub_heroIndex picks
										// a hero's runes, and _sub_runeIndex runs across all runes
										// of all heroes. For example, heroes with 2 and 3 runes
										// use bonus lists 0 to 4, and the second hero's first rune
										// uses list 2.
										int _sub_heroIndex = 0;
										int _sub_runeIndex = 0;
										for (HeroData _mapRdrKey : stage1) {
											for (RuneData _mapRdr_listVal : _mapListRunesVal.get(_sub_heroIndex)) {
												for (RuneBonusData _bonus_listVal : _mapListRunesBonusesVal.get(_sub_runeIndex)) {
													// statType is a string per bonus and is stored as
													// sent.
													_bonus_listVal.statType = CommonUtils.unpackString(reader);
												}
												_sub_runeIndex++;
											}
											_sub_heroIndex++;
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
										int _sub_heroIndex = 0;
										int _sub_runeIndex = 0;
										for (HeroData _mapRdrKey : stage1) {
											for (RuneData _mapRdr_listVal : _mapListRunesVal.get(_sub_heroIndex)) {
												for (RuneBonusData _bonus_listVal : _mapListRunesBonusesVal.get(_sub_runeIndex)) {
													RuneBonusType _bonus_t_inner_inner;
													int _bonus_t_inner = CommonUtils.unpackInt(reader);
													// Unknown bonus-type ordinals become
													// RuneBonusType.DEFAULT.
													if ((_bonus_t_inner < 0) || (_bonus_t_inner >= RuneBonusType.valuesCached().length)) {
														_bonus_t_inner_inner = RuneBonusType.DEFAULT;
													} else {
														_bonus_t_inner_inner = RuneBonusType.valuesCached()[_bonus_t_inner];
													}
													_bonus_listVal.bonusType = _bonus_t_inner_inner;
												}
												_sub_runeIndex++;
											}
											_sub_heroIndex++;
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
										int _sub_heroIndex = 0;
										int _sub_runeIndex = 0;
										for (HeroData _mapRdrKey : stage1) {
											for (RuneData _mapRdr_listVal : _mapListRunesVal.get(_sub_heroIndex)) {
												for (RuneBonusData _bonus_listVal : _mapListRunesBonusesVal.get(_sub_runeIndex)) {
													// subLevel is an unchecked int per bonus.
													_bonus_listVal.subLevel = CommonUtils.unpackInt(reader);
												}
												_sub_runeIndex++;
											}
											_sub_heroIndex++;
										}
										break;
									}
									case STOP:
										return false;
									default:
										break;
									}
								}
								// Ends the bonus section before fusionPoints, which belongs to the
								// runes section and comes next in the stream.
								reader.endNested();
								int _postBonuses_heroIndex = 0;
								int _mapKey_index = 0;
								for (HeroData _mapRdrKey : stage1) {
									for (RuneData _mapRdr_listVal : _mapListRunesVal.get(_postBonuses_heroIndex)) {
										int _currentMapSize = _hero_runes_bonuses_innerSize.get(_mapKey_index);
										for (int _mapIndex = 0; _mapIndex < _currentMapSize; _mapIndex++) {
											// Bonus maps are filled using the same flat rune index
											// that the bonus columns above used.
											_mapRdr_listVal.bonuses.put(_mapListRunesBonusesKey.get(_mapKey_index).get(_mapIndex), _mapListRunesBonusesVal.get(_mapKey_index).get(_mapIndex));
										}
										_mapKey_index++;
									}
									_postBonuses_heroIndex++;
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
								int _mapVal_index = 0;
								for (HeroData _mapRdrKey : stage1) {
									for (RuneData _rune_listVal : _mapListRunesVal.get(_mapVal_index)) {
										// fusionPoints is the last RuneData column, read per rune
										// in hero-then-key order.
										_rune_listVal.fusionPoints = CommonUtils.unpackInt(reader);
									}
									_mapVal_index++;
								}
								break;
							}
							case STOP:
								return false;
							default:
								break;
							}
						}
						// Closes the runes section. The runes maps are populated only after every
						// rune column, bonuses included, has been read.
						reader.endNested();
						int _mapKey_index = 0;
						for (HeroData _mapRdrKey : stage1) {
							int _currentMapSize = _hero_runes_innerSize.get(_mapKey_index);
							for (int _mapIndex = 0; _mapIndex < _currentMapSize; _mapIndex++) {
								_mapRdrKey.runes.put(_mapListRunesKey.get(_mapKey_index).get(_mapIndex), _mapListRunesVal.get(_mapKey_index).get(_mapIndex));
							}
							_mapKey_index++;
						}
						break;
					}
					case STOP:
						return false;
					default:
						break;
					}
				}
				// Closes the nested section opened for the whole stage1 block, after all thirteen
				// hero columns.
				reader.endNested();
				break;
			}
			case STOP:
				return false;
			default:
				break;
			}
		}

		// Also returned when no bytes remain or the stage1 tag is passed over; in those cases
		// stage1 keeps its previous list.
		return true;
	}

	/**
	 * Decodes stage2 with a layout identical to stage1's, column for column and nesting level for
	 * nesting level, matching the second half of writeData. It replaces stage2 with a new list
	 * only when its tag yields READ; an empty stream or a passed-over tag keeps the existing list.
	 * Any change to the stage1 reader or to the hero columns has to be repeated here.
	 */
	protected boolean innerReadFieldStage2(PacketReader reader) throws IOException {

		///////////////////////////////
		/// Stage2
		///////////////////////////////

		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ: {
				// Opens stage2's own nested section. innerRead reaches this only after
				// innerReadFieldStage1 returned true, by which point stage1's section, if it was
				// opened, has been closed.
				reader.beginNested();
				// As for stage1, this count decides how many heroes every column covers, and
				// initialCapacity only limits the preallocated capacity.
				int stage2_currentSize = CommonUtils.unpackSize(reader);
				stage2 = new ArrayList<HeroData>(initialCapacity(stage2_currentSize, reader));
				for (int i = 0; i < stage2_currentSize; i++) {
					HeroData _hero_listVal = new HeroData();
					stage2.add(_hero_listVal);
				}

				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						for (HeroData _hero_listVal : stage2) {
							UnitType _hero_t_inner_inner;
							int _hero_t_inner = CommonUtils.unpackInt(reader);
							// An ordinal equal to valuesCached().length is already out of range,
							// since indices stop at length minus one.
							if ((_hero_t_inner < 0) || (_hero_t_inner >= UnitType.valuesCached().length)) {
								_hero_t_inner_inner = UnitType.DEFAULT;
							} else {
								_hero_t_inner_inner = UnitType.valuesCached()[_hero_t_inner];
							}
							_hero_listVal.type = _hero_t_inner_inner;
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
						for (HeroData _hero_listVal : stage2) {
							Rarity _hero_rarity_inner_inner;
							int _hero_rarity_inner = CommonUtils.unpackInt(reader);
							if ((_hero_rarity_inner < 0) || (_hero_rarity_inner >= Rarity.valuesCached().length)) {
								_hero_rarity_inner_inner = Rarity.DEFAULT;
							} else {
								_hero_rarity_inner_inner = Rarity.valuesCached()[_hero_rarity_inner];
							}
							_hero_listVal.rarity = _hero_rarity_inner_inner;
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
						for (HeroData _hero_listVal : stage2) {
							_hero_listVal.level = CommonUtils.unpackInt(reader);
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
						for (HeroData _hero_listVal : stage2) {
							_hero_listVal.eXP = CommonUtils.unpackInt(reader);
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
						for (HeroData _hero_listVal : stage2) {
							_hero_listVal.stars = CommonUtils.unpackInt(reader);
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
						List<Integer> _hero_skills_innerSize = new ArrayList<Integer>();
						for (HeroData _hero_listVal : stage2) {
							_hero_listVal.skills = new EnumMap<SkillType, Integer>(SkillType.class);
							// Skill sizes for all stage2 heroes are read before any key, so no
							// hero's keys can be decoded until the whole size column has been
							// read.
							_hero_skills_innerSize.add(CommonUtils.unpackSize(reader));
						}
						List<List<SkillType>> _mapListSkillsKey = new ArrayList<List<SkillType>>();
						int _mapListSkillsKey_index = 0;
						for (HeroData _mapRdrKey : stage2) {
							_mapListSkillsKey.add(new ArrayList<SkillType>());
							int _currentMapElement = _hero_skills_innerSize.get(_mapListSkillsKey_index);
							for (int _counter = 0; _counter < _currentMapElement; _counter++) {
								SkillType _hero_skills_key_inner_inner;
								int _hero_skills_key_inner = CommonUtils.unpackInt(reader);
								if ((_hero_skills_key_inner < 0) || (_hero_skills_key_inner >= SkillType.valuesCached().length)) {
									_hero_skills_key_inner_inner = SkillType.DEFAULT;
								} else {
									_hero_skills_key_inner_inner = SkillType.valuesCached()[_hero_skills_key_inner];
								}
								_mapListSkillsKey.get(_mapListSkillsKey_index).add(_hero_skills_key_inner_inner);
							}
							_mapListSkillsKey_index++;
						}
						List<List<Integer>> _mapListSkillsVal = new ArrayList<List<Integer>>();
						int _mapListSkillsVal_index = 0;
						for (HeroData _mapRdrKey : stage2) {
							_mapListSkillsVal.add(new ArrayList<Integer>());
							int _currentMapElement = _hero_skills_innerSize.get(_mapListSkillsVal_index);
							for (int _counter = 0; _counter < _currentMapElement; _counter++) {
								Integer _hero_skills_val_inner = CommonUtils.unpackInt(reader);
								_mapListSkillsVal.get(_mapListSkillsVal_index).add(_hero_skills_val_inner);
							}
							_mapListSkillsVal_index++;
						}
						int _postMapRdrVal_index = 0;
						for (HeroData _mapRdrKey : stage2) {
							int _currentMapSize = _hero_skills_innerSize.get(_postMapRdrVal_index);
							for (int _mapIndex = 0; _mapIndex < _currentMapSize; _mapIndex++) {
								_mapRdrKey.skills.put(_mapListSkillsKey.get(_postMapRdrVal_index).get(_mapIndex), _mapListSkillsVal.get(_postMapRdrVal_index).get(_mapIndex));
							}
							_postMapRdrVal_index++;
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
						List<Integer> _hero_items_innerSize = new ArrayList<Integer>();
						for (HeroData _hero_listVal : stage2) {
							_hero_listVal.items = new EnumMap<HeroEquipSlot, EquippedItemData>(HeroEquipSlot.class);
							_hero_items_innerSize.add(CommonUtils.unpackSize(reader));
						}
						List<List<HeroEquipSlot>> _mapListItemsKey = new ArrayList<List<HeroEquipSlot>>();
						int _mapListItemsKey_index = 0;
						for (HeroData _mapRdrKey : stage2) {
							_mapListItemsKey.add(new ArrayList<HeroEquipSlot>());
							int _currentMapElement = _hero_items_innerSize.get(_mapListItemsKey_index);
							for (int _counter = 0; _counter < _currentMapElement; _counter++) {
								HeroEquipSlot _hero_items_key_inner_inner;
								int _hero_items_key_inner = CommonUtils.unpackInt(reader);
								if ((_hero_items_key_inner < 0) || (_hero_items_key_inner >= HeroEquipSlot.valuesCached().length)) {
									// The stage2 slot fallback is also HeroEquipSlot.ONE, so both
									// stages decode bad slots the same way.
									_hero_items_key_inner_inner = HeroEquipSlot.ONE;
								} else {
									_hero_items_key_inner_inner = HeroEquipSlot.valuesCached()[_hero_items_key_inner];
								}
								_mapListItemsKey.get(_mapListItemsKey_index).add(_hero_items_key_inner_inner);
							}
							_mapListItemsKey_index++;
						}
						List<List<EquippedItemData>> _mapListItemsVal = new ArrayList<List<EquippedItemData>>();
						// The item value columns sit in their own nested section, opened after
						// every stage2 hero's slot keys.
						reader.beginNested();
						int _mapListItemsVal_index = 0;
						for (HeroData _mapRdrKey : stage2) {
							_mapListItemsVal.add(new ArrayList<EquippedItemData>());
							int _currentMapElement = _hero_items_innerSize.get(_mapListItemsVal_index);
							for (int _counter = 0; _counter < _currentMapElement; _counter++) {
								EquippedItemData _hero_items_val_inner = new EquippedItemData();
								_mapListItemsVal.get(_mapListItemsVal_index).add(_hero_items_val_inner);
							}
							_mapListItemsVal_index++;
						}

						if (reader.available() != 0) {
							switch (shouldReadNext(16, reader)) {
							case READ: {
								int _mapVal_index = 0;
								for (HeroData _mapRdrKey : stage2) {
									for (EquippedItemData _item_listVal : _mapListItemsVal.get(_mapVal_index)) {
										ItemType _item_t_inner_inner;
										int _item_t_inner = CommonUtils.unpackInt(reader);
										if ((_item_t_inner < 0) || (_item_t_inner >= ItemType.valuesCached().length)) {
											_item_t_inner_inner = ItemType.DEFAULT;
										} else {
											_item_t_inner_inner = ItemType.valuesCached()[_item_t_inner];
										}
										_item_listVal.type = _item_t_inner_inner;
									}
									_mapVal_index++;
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
								int _mapVal_index = 0;
								for (HeroData _mapRdrKey : stage2) {
									for (EquippedItemData _item_listVal : _mapListItemsVal.get(_mapVal_index)) {
										_item_listVal.stars = CommonUtils.unpackInt(reader);
									}
									_mapVal_index++;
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
								int _mapVal_index = 0;
								for (HeroData _mapRdrKey : stage2) {
									for (EquippedItemData _item_listVal : _mapListItemsVal.get(_mapVal_index)) {
										_item_listVal.totalPoints = CommonUtils.unpackInt(reader);
									}
									_mapVal_index++;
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
								int _mapVal_index = 0;
								for (HeroData _mapRdrKey : stage2) {
									for (EquippedItemData _item_listVal : _mapListItemsVal.get(_mapVal_index)) {
										_item_listVal.enchantMaterialPoints = CommonUtils.unpackInt(reader);
									}
									_mapVal_index++;
								}
								break;
							}
							case STOP:
								return false;
							default:
								break;
							}
						}
						// Closes the item section before pairing slots with items, as in stage1.
						reader.endNested();
						int _mapKey_index = 0;
						for (HeroData _mapRdrKey : stage2) {
							int _currentMapSize = _hero_items_innerSize.get(_mapKey_index);
							for (int _mapIndex = 0; _mapIndex < _currentMapSize; _mapIndex++) {
								_mapRdrKey.items.put(_mapListItemsKey.get(_mapKey_index).get(_mapIndex), _mapListItemsVal.get(_mapKey_index).get(_mapIndex));
							}
							_mapKey_index++;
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
						for (HeroData _hero_listVal : stage2) {
							_hero_listVal.heroNum = CommonUtils.unpackInt(reader);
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
						List<Integer> _hero_modePersistentData_innerSize = new ArrayList<Integer>();
						for (HeroData _hero_listVal : stage2) {
							_hero_listVal.modePersistentData = new EnumMap<GameMode, HeroBattleData>(GameMode.class);
							_hero_modePersistentData_innerSize.add(CommonUtils.unpackSize(reader));
						}
						List<List<GameMode>> _mapListModePersistentDataKey = new ArrayList<List<GameMode>>();
						int _mapListModePersistentDataKey_index = 0;
						for (HeroData _mapRdrKey : stage2) {
							_mapListModePersistentDataKey.add(new ArrayList<GameMode>());
							int _currentMapElement = _hero_modePersistentData_innerSize.get(_mapListModePersistentDataKey_index);
							for (int _counter = 0; _counter < _currentMapElement; _counter++) {
								GameMode _hero_modePersistentData_key_inner_inner;
								int _hero_modePersistentData_key_inner = CommonUtils.unpackInt(reader);
								// Unknown mode ordinals become GameMode.CAMPAIGN here too.
								if ((_hero_modePersistentData_key_inner < 0) || (_hero_modePersistentData_key_inner >= GameMode.valuesCached().length)) {
									_hero_modePersistentData_key_inner_inner = GameMode.CAMPAIGN;
								} else {
									_hero_modePersistentData_key_inner_inner = GameMode.valuesCached()[_hero_modePersistentData_key_inner];
								}
								_mapListModePersistentDataKey.get(_mapListModePersistentDataKey_index).add(_hero_modePersistentData_key_inner_inner);
							}
							_mapListModePersistentDataKey_index++;
						}
						List<List<HeroBattleData>> _mapListModePersistentDataVal = new ArrayList<List<HeroBattleData>>();
						reader.beginNested();
						int _mapListModePersistentDataVal_index = 0;
						for (HeroData _mapRdrKey : stage2) {
							_mapListModePersistentDataVal.add(new ArrayList<HeroBattleData>());
							int _currentMapElement = _hero_modePersistentData_innerSize.get(_mapListModePersistentDataVal_index);
							for (int _counter = 0; _counter < _currentMapElement; _counter++) {
								HeroBattleData _hero_modePersistentData_val_inner = new HeroBattleData();
								_mapListModePersistentDataVal.get(_mapListModePersistentDataVal_index).add(_hero_modePersistentData_val_inner);
							}
							_mapListModePersistentDataVal_index++;
						}

						// The unit type sent with each entry is read but not stored
						UnitType _mapKey_heroType_inner = UnitType.DEFAULT;
						if (reader.available() != 0) {
							// Tagged 32, matching the writer.write(32) that writeData emits at
							// this position in the stage2 block.
							switch (shouldReadNext(32, reader)) {
							case READ: {
								int _mapVal_index = 0;
								for (HeroData _mapRdrKey : stage2) {
									for (HeroBattleData _battle_listVal : _mapListModePersistentDataVal.get(_mapVal_index)) {
										int _battle_t_inner = CommonUtils.unpackInt(reader);
										if ((_battle_t_inner < 0) || (_battle_t_inner >= UnitType.valuesCached().length)) {
											_mapKey_heroType_inner = UnitType.DEFAULT;
										} else {
											_mapKey_heroType_inner = UnitType.valuesCached()[_battle_t_inner];
										}
									}
									_mapVal_index++;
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
								int _mapVal_index = 0;
								for (HeroData _mapRdrKey : stage2) {
									for (HeroBattleData _battle_listVal : _mapListModePersistentDataVal.get(_mapVal_index)) {
										_battle_listVal.health = CommonUtils.unpackInt(reader);
									}
									_mapVal_index++;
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
								int _mapVal_index = 0;
								for (HeroData _mapRdrKey : stage2) {
									for (HeroBattleData _battle_listVal : _mapListModePersistentDataVal.get(_mapVal_index)) {
										_battle_listVal.energy = CommonUtils.unpackInt(reader);
									}
									_mapVal_index++;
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
								List<Integer> _hero_modePersistentData_extra_innerSize = new ArrayList<Integer>();
								int _mapVal_index = 0;
								for (HeroData _mapRdrKey : stage2) {
									for (HeroBattleData _battle_listVal : _mapListModePersistentDataVal.get(_mapVal_index)) {
										_battle_listVal.extra = new EnumMap<HeroBattleDataExtraType, String>(HeroBattleDataExtraType.class);
										// Flat list of extra sizes, one per battle entry across
										// all stage2 heroes, in hero-then-mode order.
										_hero_modePersistentData_extra_innerSize.add(CommonUtils.unpackSize(reader));
									}
									_mapVal_index++;
								}
								List<List<HeroBattleDataExtraType>> _mapListModePersistentDataExtraKey = new ArrayList<List<HeroBattleDataExtraType>>();
								int _extraKey_heroIndex = 0;
								int _mapListModePersistentDataExtraKey_index = 0;
								for (HeroData _mapRdrKey : stage2) {
									for (HeroBattleData _mapRdr_listVal : _mapListModePersistentDataVal.get(_extraKey_heroIndex)) {
										_mapListModePersistentDataExtraKey.add(new ArrayList<HeroBattleDataExtraType>());
										int _currentMapElement = _hero_modePersistentData_extra_innerSize.get(_mapListModePersistentDataExtraKey_index);
										for (int _counter = 0; _counter < _currentMapElement; _counter++) {
											HeroBattleDataExtraType _hero_modePersistentData_extra_key_inner_inner;
											int _hero_modePersistentData_extra_key_inner = CommonUtils.unpackInt(reader);
											if ((_hero_modePersistentData_extra_key_inner < 0) || (_hero_modePersistentData_extra_key_inner >= HeroBattleDataExtraType.valuesCached().length)) {
												_hero_modePersistentData_extra_key_inner_inner = HeroBattleDataExtraType.DEFAULT;
											} else {
												_hero_modePersistentData_extra_key_inner_inner = HeroBattleDataExtraType.valuesCached()[_hero_modePersistentData_extra_key_inner];
											}
											_mapListModePersistentDataExtraKey.get(_mapListModePersistentDataExtraKey_index).add(_hero_modePersistentData_extra_key_inner_inner);
										}
										_mapListModePersistentDataExtraKey_index++;
									}
									_extraKey_heroIndex++;
								}
								List<List<String>> _mapListModePersistentDataExtraVal = new ArrayList<List<String>>();
								int _extraVal_heroIndex = 0;
								int _mapListModePersistentDataExtraVal_index = 0;
								for (HeroData _mapRdrKey : stage2) {
									for (HeroBattleData _mapRdr_listVal : _mapListModePersistentDataVal.get(_extraVal_heroIndex)) {
										_mapListModePersistentDataExtraVal.add(new ArrayList<String>());
										int _currentMapElement = _hero_modePersistentData_extra_innerSize.get(_mapListModePersistentDataExtraVal_index);
										for (int _counter = 0; _counter < _currentMapElement; _counter++) {
											String _hero_modePersistentData_extra_val_inner = CommonUtils.unpackString(reader);
											_mapListModePersistentDataExtraVal.get(_mapListModePersistentDataExtraVal_index).add(_hero_modePersistentData_extra_val_inner);
										}
										_mapListModePersistentDataExtraVal_index++;
									}
									_extraVal_heroIndex++;
								}
								int _postMapRdrKey_index = 0;
								int _postMapRdrVal_index = 0;
								for (HeroData _mapRdrKey : stage2) {
									for (HeroBattleData _mapRdr_listVal : _mapListModePersistentDataVal.get(_postMapRdrKey_index)) {
										int _currentMapSize = _hero_modePersistentData_extra_innerSize.get(_postMapRdrVal_index);
										for (int _mapIndex = 0; _mapIndex < _currentMapSize; _mapIndex++) {
											_mapRdr_listVal.extra.put(_mapListModePersistentDataExtraKey.get(_postMapRdrVal_index).get(_mapIndex), _mapListModePersistentDataExtraVal.get(_postMapRdrVal_index).get(_mapIndex));
										}
										_postMapRdrVal_index++;
									}
									_postMapRdrKey_index++;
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
						int _mapKey_index = 0;
						for (HeroData _mapRdrKey : stage2) {
							int _currentMapSize = _hero_modePersistentData_innerSize.get(_mapKey_index);
							for (int _mapIndex = 0; _mapIndex < _currentMapSize; _mapIndex++) {
								_mapRdrKey.modePersistentData.put(_mapListModePersistentDataKey.get(_mapKey_index).get(_mapIndex), _mapListModePersistentDataVal.get(_mapKey_index).get(_mapIndex));
							}
							_mapKey_index++;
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
						for (HeroData _hero_listVal : stage2) {
							_hero_listVal.isMercenary = CommonUtils.unpackBoolean(reader);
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
						for (HeroData _hero_listVal : stage2) {
							_hero_listVal.isLegendary = CommonUtils.unpackBoolean(reader);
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
						for (HeroData _hero_listVal : stage2) {
							ItemType _hero_skin_inner_inner;
							int _hero_skin_inner = CommonUtils.unpackInt(reader);
							if ((_hero_skin_inner < 0) || (_hero_skin_inner >= ItemType.valuesCached().length)) {
								_hero_skin_inner_inner = ItemType.DEFAULT;
							} else {
								_hero_skin_inner_inner = ItemType.valuesCached()[_hero_skin_inner];
							}
							_hero_listVal.skin = _hero_skin_inner_inner;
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
						List<Integer> _hero_runes_innerSize = new ArrayList<Integer>();
						for (HeroData _hero_listVal : stage2) {
							_hero_listVal.runes = new EnumMap<RuneEquipSlot, RuneData>(RuneEquipSlot.class);
							// Rune slot counts for all stage2 heroes come first, then the slot
							// keys, then the nested RuneData columns.
							_hero_runes_innerSize.add(CommonUtils.unpackSize(reader));
						}
						List<List<RuneEquipSlot>> _mapListRunesKey = new ArrayList<List<RuneEquipSlot>>();
						int _mapListRunesKey_index = 0;
						for (HeroData _mapRdrKey : stage2) {
							_mapListRunesKey.add(new ArrayList<RuneEquipSlot>());
							int _currentMapElement = _hero_runes_innerSize.get(_mapListRunesKey_index);
							for (int _counter = 0; _counter < _currentMapElement; _counter++) {
								RuneEquipSlot _hero_runes_key_inner_inner;
								int _hero_runes_key_inner = CommonUtils.unpackInt(reader);
								if ((_hero_runes_key_inner < 0) || (_hero_runes_key_inner >= RuneEquipSlot.valuesCached().length)) {
									_hero_runes_key_inner_inner = RuneEquipSlot.DEFAULT;
								} else {
									_hero_runes_key_inner_inner = RuneEquipSlot.valuesCached()[_hero_runes_key_inner];
								}
								_mapListRunesKey.get(_mapListRunesKey_index).add(_hero_runes_key_inner_inner);
							}
							_mapListRunesKey_index++;
						}
						List<List<RuneData>> _mapListRunesVal = new ArrayList<List<RuneData>>();
						reader.beginNested();
						int _mapListRunesVal_index = 0;
						for (HeroData _mapRdrKey : stage2) {
							_mapListRunesVal.add(new ArrayList<RuneData>());
							int _currentMapElement = _hero_runes_innerSize.get(_mapListRunesVal_index);
							for (int _counter = 0; _counter < _currentMapElement; _counter++) {
								RuneData _hero_runes_val_inner = new RuneData();
								_mapListRunesVal.get(_mapListRunesVal_index).add(_hero_runes_val_inner);
							}
							_mapListRunesVal_index++;
						}

						if (reader.available() != 0) {
							switch (shouldReadNext(16, reader)) {
							case READ: {
								int _mapVal_index = 0;
								for (HeroData _mapRdrKey : stage2) {
									for (RuneData _rune_listVal : _mapListRunesVal.get(_mapVal_index)) {
										// 64-bit rune iD, read with unpackLong.
										_rune_listVal.iD = CommonUtils.unpackLong(reader);
									}
									_mapVal_index++;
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
								int _mapVal_index = 0;
								for (HeroData _mapRdrKey : stage2) {
									for (RuneData _rune_listVal : _mapListRunesVal.get(_mapVal_index)) {
										RuneSetType _rune_t_inner_inner;
										int _rune_t_inner = CommonUtils.unpackInt(reader);
										if ((_rune_t_inner < 0) || (_rune_t_inner >= RuneSetType.valuesCached().length)) {
											_rune_t_inner_inner = RuneSetType.DEFAULT;
										} else {
											_rune_t_inner_inner = RuneSetType.valuesCached()[_rune_t_inner];
										}
										_rune_listVal.type = _rune_t_inner_inner;
									}
									_mapVal_index++;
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
								int _mapVal_index = 0;
								for (HeroData _mapRdrKey : stage2) {
									for (RuneData _rune_listVal : _mapListRunesVal.get(_mapVal_index)) {
										RuneEquipSlot _rune_slot_inner_inner;
										int _rune_slot_inner = CommonUtils.unpackInt(reader);
										if ((_rune_slot_inner < 0) || (_rune_slot_inner >= RuneEquipSlot.valuesCached().length)) {
											_rune_slot_inner_inner = RuneEquipSlot.DEFAULT;
										} else {
											_rune_slot_inner_inner = RuneEquipSlot.valuesCached()[_rune_slot_inner];
										}
										_rune_listVal.slot = _rune_slot_inner_inner;
									}
									_mapVal_index++;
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
								int _mapVal_index = 0;
								for (HeroData _mapRdrKey : stage2) {
									for (RuneData _rune_listVal : _mapListRunesVal.get(_mapVal_index)) {
										Rarity _rune_rarity_inner_inner;
										int _rune_rarity_inner = CommonUtils.unpackInt(reader);
										if ((_rune_rarity_inner < 0) || (_rune_rarity_inner >= Rarity.valuesCached().length)) {
											_rune_rarity_inner_inner = Rarity.DEFAULT;
										} else {
											_rune_rarity_inner_inner = Rarity.valuesCached()[_rune_rarity_inner];
										}
										_rune_listVal.rarity = _rune_rarity_inner_inner;
									}
									_mapVal_index++;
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
								int _mapVal_index = 0;
								for (HeroData _mapRdrKey : stage2) {
									for (RuneData _rune_listVal : _mapListRunesVal.get(_mapVal_index)) {
										UnitType _rune_heroRestriction_inner_inner;
										int _rune_heroRestriction_inner = CommonUtils.unpackInt(reader);
										if ((_rune_heroRestriction_inner < 0) || (_rune_heroRestriction_inner >= UnitType.valuesCached().length)) {
											_rune_heroRestriction_inner_inner = UnitType.DEFAULT;
										} else {
											_rune_heroRestriction_inner_inner = UnitType.valuesCached()[_rune_heroRestriction_inner];
										}
										_rune_listVal.heroRestriction = _rune_heroRestriction_inner_inner;
									}
									_mapVal_index++;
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
								int _mapVal_index = 0;
								for (HeroData _mapRdrKey : stage2) {
									for (RuneData _rune_listVal : _mapListRunesVal.get(_mapVal_index)) {
										_rune_listVal.level = CommonUtils.unpackInt(reader);
									}
									_mapVal_index++;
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
								int _mapVal_index = 0;
								for (HeroData _mapRdrKey : stage2) {
									for (RuneData _rune_listVal : _mapListRunesVal.get(_mapVal_index)) {
										_rune_listVal.stars = CommonUtils.unpackInt(reader);
									}
									_mapVal_index++;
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
								List<Integer> _hero_runes_bonuses_innerSize = new ArrayList<Integer>();
								int _bonusesSize_heroIndex = 0;
								for (HeroData _mapRdrKey : stage2) {
									for (RuneData _rune_listVal : _mapListRunesVal.get(_bonusesSize_heroIndex)) {
										// Each stage2 rune gets a new empty bonus map before its
										// size is read.
										_rune_listVal.bonuses = new HashMap<String, RuneBonusData>(0);
										_hero_runes_bonuses_innerSize.add(CommonUtils.unpackSize(reader));
									}
									_bonusesSize_heroIndex++;
								}
								List<List<String>> _mapListRunesBonusesKey = new ArrayList<List<String>>();
								int _bonusesKey_heroIndex = 0;
								int _mapListRunesBonusesKey_index = 0;
								for (HeroData _mapRdrKey : stage2) {
									for (RuneData _mapRdr_listVal : _mapListRunesVal.get(_bonusesKey_heroIndex)) {
										_mapListRunesBonusesKey.add(new ArrayList<String>());
										int _currentMapElement = _hero_runes_bonuses_innerSize.get(_mapListRunesBonusesKey_index);
										for (int _counter = 0; _counter < _currentMapElement; _counter++) {
											String _hero_runes_bonuses_key_inner = CommonUtils.unpackString(reader);
											_mapListRunesBonusesKey.get(_mapListRunesBonusesKey_index).add(_hero_runes_bonuses_key_inner);
										}
										_mapListRunesBonusesKey_index++;
									}
									_bonusesKey_heroIndex++;
								}
								List<List<RuneBonusData>> _mapListRunesBonusesVal = new ArrayList<List<RuneBonusData>>();
								reader.beginNested();
								int _bonusesVal_heroIndex = 0;
								int _mapListRunesBonusesVal_index = 0;
								for (HeroData _mapRdrKey : stage2) {
									for (RuneData _mapRdr_listVal : _mapListRunesVal.get(_bonusesVal_heroIndex)) {
										_mapListRunesBonusesVal.add(new ArrayList<RuneBonusData>());
										int _currentMapElement = _hero_runes_bonuses_innerSize.get(_mapListRunesBonusesVal_index);
										for (int _counter = 0; _counter < _currentMapElement; _counter++) {
											RuneBonusData _hero_runes_bonuses_val_inner = new RuneBonusData();
											_mapListRunesBonusesVal.get(_mapListRunesBonusesVal_index).add(_hero_runes_bonuses_val_inner);
										}
										_mapListRunesBonusesVal_index++;
									}
									_bonusesVal_heroIndex++;
								}

								if (reader.available() != 0) {
									switch (shouldReadNext(16, reader)) {
									case READ: {
										int _sub_heroIndex = 0;
										// The same two-counter walk as in stage1: the hero index
										// picks the rune list, and the flat rune index picks the
										// bonus list.
										int _sub_runeIndex = 0;
										for (HeroData _mapRdrKey : stage2) {
											for (RuneData _mapRdr_listVal : _mapListRunesVal.get(_sub_heroIndex)) {
												for (RuneBonusData _bonus_listVal : _mapListRunesBonusesVal.get(_sub_runeIndex)) {
													_bonus_listVal.statType = CommonUtils.unpackString(reader);
												}
												_sub_runeIndex++;
											}
											_sub_heroIndex++;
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
										int _sub_heroIndex = 0;
										int _sub_runeIndex = 0;
										for (HeroData _mapRdrKey : stage2) {
											for (RuneData _mapRdr_listVal : _mapListRunesVal.get(_sub_heroIndex)) {
												for (RuneBonusData _bonus_listVal : _mapListRunesBonusesVal.get(_sub_runeIndex)) {
													RuneBonusType _bonus_t_inner_inner;
													int _bonus_t_inner = CommonUtils.unpackInt(reader);
													if ((_bonus_t_inner < 0) || (_bonus_t_inner >= RuneBonusType.valuesCached().length)) {
														_bonus_t_inner_inner = RuneBonusType.DEFAULT;
													} else {
														_bonus_t_inner_inner = RuneBonusType.valuesCached()[_bonus_t_inner];
													}
													_bonus_listVal.bonusType = _bonus_t_inner_inner;
												}
												_sub_runeIndex++;
											}
											_sub_heroIndex++;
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
										int _sub_heroIndex = 0;
										int _sub_runeIndex = 0;
										for (HeroData _mapRdrKey : stage2) {
											for (RuneData _mapRdr_listVal : _mapListRunesVal.get(_sub_heroIndex)) {
												for (RuneBonusData _bonus_listVal : _mapListRunesBonusesVal.get(_sub_runeIndex)) {
													_bonus_listVal.subLevel = CommonUtils.unpackInt(reader);
												}
												_sub_runeIndex++;
											}
											_sub_heroIndex++;
										}
										break;
									}
									case STOP:
										return false;
									default:
										break;
									}
								}
								// Ends the stage2 bonus section; fusionPoints follows inside the
								// runes section.
								reader.endNested();
								int _postBonuses_heroIndex = 0;
								int _mapKey_index = 0;
								for (HeroData _mapRdrKey : stage2) {
									for (RuneData _mapRdr_listVal : _mapListRunesVal.get(_postBonuses_heroIndex)) {
										int _currentMapSize = _hero_runes_bonuses_innerSize.get(_mapKey_index);
										for (int _mapIndex = 0; _mapIndex < _currentMapSize; _mapIndex++) {
											_mapRdr_listVal.bonuses.put(_mapListRunesBonusesKey.get(_mapKey_index).get(_mapIndex), _mapListRunesBonusesVal.get(_mapKey_index).get(_mapIndex));
										}
										_mapKey_index++;
									}
									_postBonuses_heroIndex++;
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
								int _mapVal_index = 0;
								for (HeroData _mapRdrKey : stage2) {
									for (RuneData _rune_listVal : _mapListRunesVal.get(_mapVal_index)) {
										_rune_listVal.fusionPoints = CommonUtils.unpackInt(reader);
									}
									_mapVal_index++;
								}
								break;
							}
							case STOP:
								return false;
							default:
								break;
							}
						}
						// Closes the stage2 runes section, after which the runes maps are filled.
						reader.endNested();
						int _mapKey_index = 0;
						for (HeroData _mapRdrKey : stage2) {
							int _currentMapSize = _hero_runes_innerSize.get(_mapKey_index);
							for (int _mapIndex = 0; _mapIndex < _currentMapSize; _mapIndex++) {
								_mapRdrKey.runes.put(_mapListRunesKey.get(_mapKey_index).get(_mapIndex), _mapListRunesVal.get(_mapKey_index).get(_mapIndex));
							}
							_mapKey_index++;
						}
						break;
					}
					case STOP:
						return false;
					default:
						break;
					}
				}
				// Closes the nested section that wraps the whole stage2 block.
				reader.endNested();
				break;
			}
			case STOP:
				return false;
			default:
				break;
			}
		}

		// Also returned when the stage2 tag is absent or passed over, leaving stage2 unchanged.
		return true;
	}

	/**
	 * Decodes the legacy layout, in which stage1, stage2, points, defeated and defeatedBy each
	 * follow an int marker of 42. Here each hero is decoded whole by HeroData.innerReadV1, rather
	 * than column by column. The sections are nested conditions, so decoding stops at the first
	 * section whose marker is missing or is not 42, and later fields keep their defaults. With all
	 * set to true, the first section is read unconditionally and without a marker.
	 */
	public void innerReadV1(PacketReader reader, boolean all) throws IOException {
		// all short-circuits both tests, because the caller has already confirmed that stage1 data
		// follows immediately.
		if(all || reader.available() != 0) {
			if(all || CommonUtils.unpackInt(reader) == 42) {
				// In this layout the count is read with unpackInt, as writeDataV1 writes it with
				// packInt.
				int stage1_currentSize = CommonUtils.unpackInt(reader);
				stage1 = new ArrayList<HeroData>(initialCapacity(stage1_currentSize, reader));
				for (int i = 0; i < stage1_currentSize; i++) {
					HeroData _hero_listVal = new HeroData();
					// Each hero consumes its complete V1 encoding before the next hero starts.
					_hero_listVal.innerReadV1(reader, false);
					stage1.add(_hero_listVal);
				}
				if(reader.available() != 0) {
					// A marker other than 42 ends decoding here, leaving stage2 and everything
					// after it at their defaults. The marker int is consumed either way.
					if(CommonUtils.unpackInt(reader) == 42) {
						int stage2_currentSize = CommonUtils.unpackInt(reader);
						stage2 = new ArrayList<HeroData>(initialCapacity(stage2_currentSize, reader));
						for (int i = 0; i < stage2_currentSize; i++) {
							HeroData _hero_listVal = new HeroData();
							_hero_listVal.innerReadV1(reader, false);
							stage2.add(_hero_listVal);
						}
						if(reader.available() != 0) {
							if(CommonUtils.unpackInt(reader) == 42) {
								// The three scalars each have their own marker, so a stream can
								// end cleanly after points or after defeated.
								points = CommonUtils.unpackInt(reader);
								if(reader.available() != 0) {
									if(CommonUtils.unpackInt(reader) == 42) {
										defeated = CommonUtils.unpackBoolean(reader);
										if(reader.available() != 0) {
											if(CommonUtils.unpackInt(reader) == 42) {
												defeatedBy = CommonUtils.unpackString(reader);
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Returns the declared count clamped to the range 0 to reader.available(). For example, a
	 * declared 1,000,000 with 300 bytes left gives 300, a declared 12 with 300 bytes left gives
	 * 12, and a negative count gives 0; with a negative count the callers' fill loops also run
	 * zero times.
	 */
	private static int initialCapacity(int declaredSize, PacketReader reader) throws IOException {
		return Math.max(0, Math.min(declaredSize, reader.available()));
	}

	//////////
	/////////
	//Fields
	/////////
	/////////

	public List<HeroData> stage1 = new ArrayList<HeroData>(0);

	/**
	 * The second hero list. It starts empty and is replaced wholesale by the readers.
	 */
	public List<HeroData> stage2 = new ArrayList<HeroData>(0);

	/**
	 * A boxed Integer. Both writers unbox it, so it must not be null when a message is written.
	 */
	public Integer points = 0;

	/**
	 * A boxed Boolean, unboxed by packBoolean in both writers, so it must not be null when
	 * writing.
	 */
	public Boolean defeated = false;

	/**
	 * Written with packString by both writers and read with unpackString by both readers.
	 */
	public String defeatedBy = "";

	///////////////////////////////
	/// Network
	///////////////////////////////

	@Override
	public void writeData(PacketWriter writer) throws IOException {
		
		///////////////////////////////
		/// Stage1
		///////////////////////////////
		writer.write(16);
		// writeData emits the columnar layout that innerRead reads. For each stage it writes a 16
		// tag, opens a nested section, writes the hero count, then writes thirteen tagged columns
		// covering every hero. Every hero must have non-null enum fields and maps, because
		// ordinal() and size() are called on them directly. Map keys are captured into helper
		// lists in iteration order and reused for every value column, which keeps keys and values
		// aligned.
		writer.beginNested();
		// The number of values that each following stage1 column carries.
		CommonUtils.packInt(writer, stage1.size());
		
		///////////////////////////////
		/// Type
		///////////////////////////////
		writer.write(16);
		// One ordinal per hero, in list order; the reader maps it back through valuesCached().
		for (HeroData _heros_element : stage1) {
			CommonUtils.packInt(writer, _heros_element.type.ordinal());
		}
		
		///////////////////////////////
		/// Rarity
		///////////////////////////////
		writer.write(16);
		for (HeroData _heros_element : stage1) {
			CommonUtils.packInt(writer, _heros_element.rarity.ordinal());
		}
		
		///////////////////////////////
		/// Level
		///////////////////////////////
		writer.write(16);
		for (HeroData _heros_element : stage1) {
			CommonUtils.packInt(writer, _heros_element.level);
		}
		
		///////////////////////////////
		/// eXP
		///////////////////////////////
		writer.write(16);
		for (HeroData _heros_element : stage1) {
			CommonUtils.packInt(writer, _heros_element.eXP);
		}
		
		///////////////////////////////
		/// Stars
		///////////////////////////////
		writer.write(16);
		for (HeroData _heros_element : stage1) {
			CommonUtils.packInt(writer, _heros_element.stars);
		}
		
		///////////////////////////////
		/// Skills
		///////////////////////////////
		writer.write(16);
		// All skill counts are written before any key, because the reader expects the complete
		// size column first.
		for (HeroData _heros_element : stage1) {
			CommonUtils.packInt(writer, _heros_element.skills.size());
		}
		// Records each hero's key order, so the value pass writes values in the same order the
		// keys went out. The lookup is a HashMap keyed by the map itself, so heroes with equal
		// skill maps share one entry, and the later put replaces the list. This stays aligned as
		// long as equal maps list their keys in the same order, as EnumMaps do.
		Map<Map<SkillType, Integer>, List<SkillType>> _heroListSkillsKey = new HashMap<Map<SkillType, Integer>, List<SkillType>>();
		for (HeroData _heros_element : stage1) {
			_heroListSkillsKey.put(_heros_element.skills, new ArrayList<SkillType>());
			for (SkillType _skills_key : _heros_element.skills.keySet()) {
				CommonUtils.packInt(writer, _skills_key.ordinal());
				_heroListSkillsKey.get(_heros_element.skills).add(_skills_key);
			}
		}
		// Values are unboxed Integers written with packInt, one per recorded key.
		for (HeroData _heros_element : stage1) {
			for (SkillType _skills_key : _heroListSkillsKey.get(_heros_element.skills)) {
				CommonUtils.packInt(writer, _heros_element.skills.get(_skills_key));
			}
		}
		
		///////////////////////////////
		/// Items
		///////////////////////////////
		writer.write(16);
		for (HeroData _heros_element : stage1) {
			CommonUtils.packInt(writer, _heros_element.items.size());
		}
		// Slot keys are captured the same way, so the item columns below can follow the exact
		// order in which the slots were written.
		Map<Map<HeroEquipSlot, EquippedItemData>, List<HeroEquipSlot>> _heroListItemsKey = new HashMap<Map<HeroEquipSlot, EquippedItemData>, List<HeroEquipSlot>>();
		for (HeroData _heros_element : stage1) {
			_heroListItemsKey.put(_heros_element.items, new ArrayList<HeroEquipSlot>());
			for (HeroEquipSlot _items_key : _heros_element.items.keySet()) {
				CommonUtils.packInt(writer, _items_key.ordinal());
				_heroListItemsKey.get(_heros_element.items).add(_items_key);
			}
		}
		
		// Starts the item nested section after all slot keys, matching where the reader calls
		// beginNested.
		writer.beginNested();
		
		///////////////////////////////
		/// Type
		///////////////////////////////
		writer.write(16);
		for (HeroData _heros_element : stage1) {
			for (HeroEquipSlot _items_key : _heroListItemsKey.get(_heros_element.items)) {
				// Looks up each item by its recorded slot, so the item written for a slot is the
				// one the reader pairs with that slot.
				CommonUtils.packInt(writer, _heros_element.items.get(_items_key).type.ordinal());
			}
		}
		
		///////////////////////////////
		/// Stars
		///////////////////////////////
		writer.write(16);
		for (HeroData _heros_element : stage1) {
			for (HeroEquipSlot _items_key : _heroListItemsKey.get(_heros_element.items)) {
				CommonUtils.packInt(writer, _heros_element.items.get(_items_key).stars);
			}
		}
		
		///////////////////////////////
		/// TotalPoints
		///////////////////////////////
		writer.write(16);
		for (HeroData _heros_element : stage1) {
			for (HeroEquipSlot _items_key : _heroListItemsKey.get(_heros_element.items)) {
				CommonUtils.packInt(writer, _heros_element.items.get(_items_key).totalPoints);
			}
		}
		
		///////////////////////////////
		/// EnchantMaterialPoints
		///////////////////////////////
		writer.write(16);
		for (HeroData _heros_element : stage1) {
			for (HeroEquipSlot _items_key : _heroListItemsKey.get(_heros_element.items)) {
				CommonUtils.packInt(writer, _heros_element.items.get(_items_key).enchantMaterialPoints);
			}
		}
		// Ends the item section; the heroNum column that follows is a per-hero column again.
		writer.endNested();
		
		///////////////////////////////
		/// HeroNum
		///////////////////////////////
		writer.write(16);
		for (HeroData _heros_element : stage1) {
			CommonUtils.packInt(writer, _heros_element.heroNum);
		}
		
		///////////////////////////////
		/// ModePersistentData
		///////////////////////////////
		writer.write(16);
		// One mode count per hero, then every hero's GameMode key ordinals.
		for (HeroData _heros_element : stage1) {
			CommonUtils.packInt(writer, _heros_element.modePersistentData.size());
		}
		Map<Map<GameMode, HeroBattleData>, List<GameMode>> _heroListModePersistentDataKey = new HashMap<Map<GameMode, HeroBattleData>, List<GameMode>>();
		for (HeroData _heros_element : stage1) {
			_heroListModePersistentDataKey.put(_heros_element.modePersistentData, new ArrayList<GameMode>());
			for (GameMode _modePersistentData_key : _heros_element.modePersistentData.keySet()) {
				CommonUtils.packInt(writer, _modePersistentData_key.ordinal());
				_heroListModePersistentDataKey.get(_heros_element.modePersistentData).add(_modePersistentData_key);
			}
		}
		
		// Opens the battle-data section that the reader's second beginNested in this block
		// matches.
		writer.beginNested();
		
		///////////////////////////////
		/// Type
		///////////////////////////////
		writer.write(32);
		
		///////////////////////////////
		/// Health
		///////////////////////////////
		writer.write(16);
		// Health values walk each hero's recorded mode keys, the same order in which the reader
		// assigns them to its HeroBattleData objects.
		for (HeroData _heros_element : stage1) {
			for (GameMode _modePersistentData_key : _heroListModePersistentDataKey.get(_heros_element.modePersistentData)) {
				CommonUtils.packInt(writer, _heros_element.modePersistentData.get(_modePersistentData_key).health);
			}
		}
		
		///////////////////////////////
		/// Energy
		///////////////////////////////
		writer.write(16);
		for (HeroData _heros_element : stage1) {
			for (GameMode _modePersistentData_key : _heroListModePersistentDataKey.get(_heros_element.modePersistentData)) {
				CommonUtils.packInt(writer, _heros_element.modePersistentData.get(_modePersistentData_key).energy);
			}
		}
		
		///////////////////////////////
		/// Extra
		///////////////////////////////
		writer.write(16);
		// One extra size per battle entry, flattened over every entry of every hero, as the
		// reader's flat size list requires.
		for (HeroData _heros_element : stage1) {
			for (GameMode _modePersistentData_key : _heroListModePersistentDataKey.get(_heros_element.modePersistentData)) {
				CommonUtils.packInt(writer, _heros_element.modePersistentData.get(_modePersistentData_key).extra.size());
			}
		}
		// Keyed by each extra map's contents, so equal extra maps in different entries share one
		// key list, which the value pass then reuses.
		Map<Map<HeroBattleDataExtraType, String>, List<HeroBattleDataExtraType>> _modePersistentDataListExtraKey = new HashMap<Map<HeroBattleDataExtraType, String>, List<HeroBattleDataExtraType>>();
		for (HeroData _heros_element : stage1) {
			for (GameMode _modePersistentData_key : _heroListModePersistentDataKey.get(_heros_element.modePersistentData)) {
				Map<HeroBattleDataExtraType, String> _extra = _heros_element.modePersistentData.get(_modePersistentData_key).extra;
				_modePersistentDataListExtraKey.put(_extra, new ArrayList<HeroBattleDataExtraType>());
				for (HeroBattleDataExtraType _extra_key : _extra.keySet()) {
					CommonUtils.packInt(writer, _extra_key.ordinal());
					_modePersistentDataListExtraKey.get(_extra).add(_extra_key);
				}
			}
		}
		// Writes the strings in the recorded key order, one per key, across all entries.
		for (HeroData _heros_element : stage1) {
			for (GameMode _modePersistentData_key : _heroListModePersistentDataKey.get(_heros_element.modePersistentData)) {
				Map<HeroBattleDataExtraType, String> _extra = _heros_element.modePersistentData.get(_modePersistentData_key).extra;
				for (HeroBattleDataExtraType _extra_key : _modePersistentDataListExtraKey.get(_extra)) {
					CommonUtils.packString(writer, _extra.get(_extra_key));
				}
			}
		}
		// Ends the battle-data section before the two boolean columns.
		writer.endNested();
		
		///////////////////////////////
		/// IsMercenary
		///////////////////////////////
		writer.write(16);
		for (HeroData _heros_element : stage1) {
			// One boolean per hero, unboxed when written.
			CommonUtils.packBoolean(writer, _heros_element.isMercenary);
		}
		
		///////////////////////////////
		/// IsLegendary
		///////////////////////////////
		writer.write(16);
		for (HeroData _heros_element : stage1) {
			CommonUtils.packBoolean(writer, _heros_element.isLegendary);
		}
		
		///////////////////////////////
		/// Skin
		///////////////////////////////
		writer.write(16);
		for (HeroData _heros_element : stage1) {
			// The skin is written as an ItemType ordinal, so skin must not be null.
			CommonUtils.packInt(writer, _heros_element.skin.ordinal());
		}
		
		///////////////////////////////
		/// Runes
		///////////////////////////////
		writer.write(16);
		// One rune count per hero, followed by each hero's rune slot ordinals.
		for (HeroData _heros_element : stage1) {
			CommonUtils.packInt(writer, _heros_element.runes.size());
		}
		Map<Map<RuneEquipSlot, RuneData>, List<RuneEquipSlot>> _heroListRunesKey = new HashMap<Map<RuneEquipSlot, RuneData>, List<RuneEquipSlot>>();
		for (HeroData _heros_element : stage1) {
			_heroListRunesKey.put(_heros_element.runes, new ArrayList<RuneEquipSlot>());
			for (RuneEquipSlot _runes_key : _heros_element.runes.keySet()) {
				CommonUtils.packInt(writer, _runes_key.ordinal());
				_heroListRunesKey.get(_heros_element.runes).add(_runes_key);
			}
		}
		
		// Opens the runes section, which holds the RuneData columns and the bonus sub-section.
		writer.beginNested();
		
		///////////////////////////////
		/// ID
		///////////////////////////////
		writer.write(16);
		for (HeroData _heros_element : stage1) {
			for (RuneEquipSlot _runes_key : _heroListRunesKey.get(_heros_element.runes)) {
				// packLong for iD, the only 64-bit value, matching unpackLong on the reader side.
				CommonUtils.packLong(writer, _heros_element.runes.get(_runes_key).iD);
			}
		}
		
		///////////////////////////////
		/// Type
		///////////////////////////////
		writer.write(16);
		for (HeroData _heros_element : stage1) {
			for (RuneEquipSlot _runes_key : _heroListRunesKey.get(_heros_element.runes)) {
				CommonUtils.packInt(writer, _heros_element.runes.get(_runes_key).type.ordinal());
			}
		}
		
		///////////////////////////////
		/// Slot
		///////////////////////////////
		writer.write(16);
		for (HeroData _heros_element : stage1) {
			for (RuneEquipSlot _runes_key : _heroListRunesKey.get(_heros_element.runes)) {
				CommonUtils.packInt(writer, _heros_element.runes.get(_runes_key).slot.ordinal());
			}
		}
		
		///////////////////////////////
		/// Rarity
		///////////////////////////////
		writer.write(16);
		for (HeroData _heros_element : stage1) {
			for (RuneEquipSlot _runes_key : _heroListRunesKey.get(_heros_element.runes)) {
				CommonUtils.packInt(writer, _heros_element.runes.get(_runes_key).rarity.ordinal());
			}
		}
		
		///////////////////////////////
		/// HeroRestriction
		///////////////////////////////
		writer.write(16);
		for (HeroData _heros_element : stage1) {
			for (RuneEquipSlot _runes_key : _heroListRunesKey.get(_heros_element.runes)) {
				CommonUtils.packInt(writer, _heros_element.runes.get(_runes_key).heroRestriction.ordinal());
			}
		}
		
		///////////////////////////////
		/// Level
		///////////////////////////////
		writer.write(16);
		for (HeroData _heros_element : stage1) {
			for (RuneEquipSlot _runes_key : _heroListRunesKey.get(_heros_element.runes)) {
				CommonUtils.packInt(writer, _heros_element.runes.get(_runes_key).level);
			}
		}
		
		///////////////////////////////
		/// Stars
		///////////////////////////////
		writer.write(16);
		for (HeroData _heros_element : stage1) {
			for (RuneEquipSlot _runes_key : _heroListRunesKey.get(_heros_element.runes)) {
				CommonUtils.packInt(writer, _heros_element.runes.get(_runes_key).stars);
			}
		}
		
		///////////////////////////////
		/// Bonuses
		///////////////////////////////
		writer.write(16);
		// One bonus count per rune, in hero-then-slot order.
		for (HeroData _heros_element : stage1) {
			for (RuneEquipSlot _runes_key : _heroListRunesKey.get(_heros_element.runes)) {
				CommonUtils.packInt(writer, _heros_element.runes.get(_runes_key).bonuses.size());
			}
		}
		// Unlike the other key recorders, this is an IdentityHashMap, so each rune's bonus map
		// gets its own key list even when two maps hold equal contents. The value passes then
		// reuse exactly the order in which that map was iterated.
		Map<Map<String, RuneBonusData>, List<String>> _runesListBonusesKey = new IdentityHashMap<Map<String, RuneBonusData>, List<String>>();
		for (HeroData _heros_element : stage1) {
			for (RuneEquipSlot _runes_key : _heroListRunesKey.get(_heros_element.runes)) {
				Map<String, RuneBonusData> _bonuses = _heros_element.runes.get(_runes_key).bonuses;
				_runesListBonusesKey.put(_bonuses, new ArrayList<String>());
				for (String _bonuses_key : _bonuses.keySet()) {
					CommonUtils.packString(writer, _bonuses_key);
					_runesListBonusesKey.get(_bonuses).add(_bonuses_key);
				}
			}
		}
		// Opens the bonus section after all bonus keys, mirroring the reader's third nesting
		// level.
		writer.beginNested();
		
		///////////////////////////////
		/// StatType
		///////////////////////////////
		writer.write(16);
		for (HeroData _heros_element : stage1) {
			for (RuneEquipSlot _runes_key : _heroListRunesKey.get(_heros_element.runes)) {
				Map<String, RuneBonusData> _bonuses = _heros_element.runes.get(_runes_key).bonuses;
				for (String _bonuses_key : _runesListBonusesKey.get(_bonuses)) {
					// statType strings, one per recorded bonus key.
					CommonUtils.packString(writer, _bonuses.get(_bonuses_key).statType);
				}
			}
		}
		
		///////////////////////////////
		/// BonusType
		///////////////////////////////
		writer.write(16);
		for (HeroData _heros_element : stage1) {
			for (RuneEquipSlot _runes_key : _heroListRunesKey.get(_heros_element.runes)) {
				Map<String, RuneBonusData> _bonuses = _heros_element.runes.get(_runes_key).bonuses;
				for (String _bonuses_key : _runesListBonusesKey.get(_bonuses)) {
					CommonUtils.packInt(writer, _bonuses.get(_bonuses_key).bonusType.ordinal());
				}
			}
		}
		
		///////////////////////////////
		/// SubLevel
		///////////////////////////////
		writer.write(16);
		for (HeroData _heros_element : stage1) {
			for (RuneEquipSlot _runes_key : _heroListRunesKey.get(_heros_element.runes)) {
				Map<String, RuneBonusData> _bonuses = _heros_element.runes.get(_runes_key).bonuses;
				for (String _bonuses_key : _runesListBonusesKey.get(_bonuses)) {
					CommonUtils.packInt(writer, _bonuses.get(_bonuses_key).subLevel);
				}
			}
		}
		// Ends the bonus section; fusionPoints then follows inside the runes section.
		writer.endNested();
		
		///////////////////////////////
		/// FusionPoints
		///////////////////////////////
		writer.write(16);
		for (HeroData _heros_element : stage1) {
			for (RuneEquipSlot _runes_key : _heroListRunesKey.get(_heros_element.runes)) {
				CommonUtils.packInt(writer, _heros_element.runes.get(_runes_key).fusionPoints);
			}
		}
		// Closes the runes section.
		writer.endNested();
		// Closes the stage1 section opened right after its tag, so stage2 starts at the outer
		// level.
		writer.endNested();
		
		///////////////////////////////
		/// Stage2
		///////////////////////////////
		writer.write(16);
		// stage2 gets its own tag and nested section, laid out exactly like stage1's.
		writer.beginNested();
		// The number of values that each stage2 column carries.
		CommonUtils.packInt(writer, stage2.size());
		
		///////////////////////////////
		/// Type
		///////////////////////////////
		writer.write(16);
		for (HeroData _heros_element : stage2) {
			CommonUtils.packInt(writer, _heros_element.type.ordinal());
		}
		
		///////////////////////////////
		/// Rarity
		///////////////////////////////
		writer.write(16);
		for (HeroData _heros_element : stage2) {
			CommonUtils.packInt(writer, _heros_element.rarity.ordinal());
		}
		
		///////////////////////////////
		/// Level
		///////////////////////////////
		writer.write(16);
		for (HeroData _heros_element : stage2) {
			CommonUtils.packInt(writer, _heros_element.level);
		}
		
		///////////////////////////////
		/// eXP
		///////////////////////////////
		writer.write(16);
		for (HeroData _heros_element : stage2) {
			CommonUtils.packInt(writer, _heros_element.eXP);
		}
		
		///////////////////////////////
		/// Stars
		///////////////////////////////
		writer.write(16);
		for (HeroData _heros_element : stage2) {
			CommonUtils.packInt(writer, _heros_element.stars);
		}
		
		///////////////////////////////
		/// Skills
		///////////////////////////////
		writer.write(16);
		for (HeroData _heros_element : stage2) {
			CommonUtils.packInt(writer, _heros_element.skills.size());
		}
		// stage2 uses separate recorder maps (names ending in 2), so stage1's recorded key lists
		// play no part here.
		Map<Map<SkillType, Integer>, List<SkillType>> _heroListSkillsKey2 = new HashMap<Map<SkillType, Integer>, List<SkillType>>();
		for (HeroData _heros_element : stage2) {
			_heroListSkillsKey2.put(_heros_element.skills, new ArrayList<SkillType>());
			for (SkillType _skills_key : _heros_element.skills.keySet()) {
				CommonUtils.packInt(writer, _skills_key.ordinal());
				_heroListSkillsKey2.get(_heros_element.skills).add(_skills_key);
			}
		}
		for (HeroData _heros_element : stage2) {
			for (SkillType _skills_key : _heroListSkillsKey2.get(_heros_element.skills)) {
				CommonUtils.packInt(writer, _heros_element.skills.get(_skills_key));
			}
		}
		
		///////////////////////////////
		/// Items
		///////////////////////////////
		writer.write(16);
		for (HeroData _heros_element : stage2) {
			CommonUtils.packInt(writer, _heros_element.items.size());
		}
		// Records stage2 slot order for the item columns inside the nested section below.
		Map<Map<HeroEquipSlot, EquippedItemData>, List<HeroEquipSlot>> _heroListItemsKey2 = new HashMap<Map<HeroEquipSlot, EquippedItemData>, List<HeroEquipSlot>>();
		for (HeroData _heros_element : stage2) {
			_heroListItemsKey2.put(_heros_element.items, new ArrayList<HeroEquipSlot>());
			for (HeroEquipSlot _items_key : _heros_element.items.keySet()) {
				CommonUtils.packInt(writer, _items_key.ordinal());
				_heroListItemsKey2.get(_heros_element.items).add(_items_key);
			}
		}
		
		writer.beginNested();
		
		///////////////////////////////
		/// Type
		///////////////////////////////
		writer.write(16);
		for (HeroData _heros_element : stage2) {
			for (HeroEquipSlot _items_key : _heroListItemsKey2.get(_heros_element.items)) {
				CommonUtils.packInt(writer, _heros_element.items.get(_items_key).type.ordinal());
			}
		}
		
		///////////////////////////////
		/// Stars
		///////////////////////////////
		writer.write(16);
		for (HeroData _heros_element : stage2) {
			for (HeroEquipSlot _items_key : _heroListItemsKey2.get(_heros_element.items)) {
				CommonUtils.packInt(writer, _heros_element.items.get(_items_key).stars);
			}
		}
		
		///////////////////////////////
		/// TotalPoints
		///////////////////////////////
		writer.write(16);
		for (HeroData _heros_element : stage2) {
			for (HeroEquipSlot _items_key : _heroListItemsKey2.get(_heros_element.items)) {
				CommonUtils.packInt(writer, _heros_element.items.get(_items_key).totalPoints);
			}
		}
		
		///////////////////////////////
		/// EnchantMaterialPoints
		///////////////////////////////
		writer.write(16);
		for (HeroData _heros_element : stage2) {
			for (HeroEquipSlot _items_key : _heroListItemsKey2.get(_heros_element.items)) {
				CommonUtils.packInt(writer, _heros_element.items.get(_items_key).enchantMaterialPoints);
			}
		}
		writer.endNested();
		
		///////////////////////////////
		/// HeroNum
		///////////////////////////////
		writer.write(16);
		for (HeroData _heros_element : stage2) {
			CommonUtils.packInt(writer, _heros_element.heroNum);
		}
		
		///////////////////////////////
		/// ModePersistentData
		///////////////////////////////
		writer.write(16);
		for (HeroData _heros_element : stage2) {
			CommonUtils.packInt(writer, _heros_element.modePersistentData.size());
		}
		// Records stage2 mode order for the health, energy and extra columns.
		Map<Map<GameMode, HeroBattleData>, List<GameMode>> _heroListModePersistentDataKey2 = new HashMap<Map<GameMode, HeroBattleData>, List<GameMode>>();
		for (HeroData _heros_element : stage2) {
			_heroListModePersistentDataKey2.put(_heros_element.modePersistentData, new ArrayList<GameMode>());
			for (GameMode _modePersistentData_key : _heros_element.modePersistentData.keySet()) {
				CommonUtils.packInt(writer, _modePersistentData_key.ordinal());
				_heroListModePersistentDataKey2.get(_heros_element.modePersistentData).add(_modePersistentData_key);
			}
		}
		
		writer.beginNested();
		
		///////////////////////////////
		/// Type
		///////////////////////////////
		writer.write(32);
		
		///////////////////////////////
		/// Health
		///////////////////////////////
		writer.write(16);
		for (HeroData _heros_element : stage2) {
			for (GameMode _modePersistentData_key : _heroListModePersistentDataKey2.get(_heros_element.modePersistentData)) {
				CommonUtils.packInt(writer, _heros_element.modePersistentData.get(_modePersistentData_key).health);
			}
		}
		
		///////////////////////////////
		/// Energy
		///////////////////////////////
		writer.write(16);
		for (HeroData _heros_element : stage2) {
			for (GameMode _modePersistentData_key : _heroListModePersistentDataKey2.get(_heros_element.modePersistentData)) {
				CommonUtils.packInt(writer, _heros_element.modePersistentData.get(_modePersistentData_key).energy);
			}
		}
		
		///////////////////////////////
		/// Extra
		///////////////////////////////
		writer.write(16);
		for (HeroData _heros_element : stage2) {
			for (GameMode _modePersistentData_key : _heroListModePersistentDataKey2.get(_heros_element.modePersistentData)) {
				CommonUtils.packInt(writer, _heros_element.modePersistentData.get(_modePersistentData_key).extra.size());
			}
		}
		// Extra key lists for stage2 battle entries, keyed by map contents as in stage1.
		Map<Map<HeroBattleDataExtraType, String>, List<HeroBattleDataExtraType>> _modePersistentDataListExtraKey2 = new HashMap<Map<HeroBattleDataExtraType, String>, List<HeroBattleDataExtraType>>();
		for (HeroData _heros_element : stage2) {
			for (GameMode _modePersistentData_key : _heroListModePersistentDataKey2.get(_heros_element.modePersistentData)) {
				Map<HeroBattleDataExtraType, String> _extra = _heros_element.modePersistentData.get(_modePersistentData_key).extra;
				_modePersistentDataListExtraKey2.put(_extra, new ArrayList<HeroBattleDataExtraType>());
				for (HeroBattleDataExtraType _extra_key : _extra.keySet()) {
					CommonUtils.packInt(writer, _extra_key.ordinal());
					_modePersistentDataListExtraKey2.get(_extra).add(_extra_key);
				}
			}
		}
		for (HeroData _heros_element : stage2) {
			for (GameMode _modePersistentData_key : _heroListModePersistentDataKey2.get(_heros_element.modePersistentData)) {
				Map<HeroBattleDataExtraType, String> _extra = _heros_element.modePersistentData.get(_modePersistentData_key).extra;
				for (HeroBattleDataExtraType _extra_key : _modePersistentDataListExtraKey2.get(_extra)) {
					CommonUtils.packString(writer, _extra.get(_extra_key));
				}
			}
		}
		writer.endNested();
		
		///////////////////////////////
		/// IsMercenary
		///////////////////////////////
		writer.write(16);
		for (HeroData _heros_element : stage2) {
			CommonUtils.packBoolean(writer, _heros_element.isMercenary);
		}
		
		///////////////////////////////
		/// IsLegendary
		///////////////////////////////
		writer.write(16);
		for (HeroData _heros_element : stage2) {
			CommonUtils.packBoolean(writer, _heros_element.isLegendary);
		}
		
		///////////////////////////////
		/// Skin
		///////////////////////////////
		writer.write(16);
		for (HeroData _heros_element : stage2) {
			CommonUtils.packInt(writer, _heros_element.skin.ordinal());
		}
		
		///////////////////////////////
		/// Runes
		///////////////////////////////
		writer.write(16);
		for (HeroData _heros_element : stage2) {
			CommonUtils.packInt(writer, _heros_element.runes.size());
		}
		// Records stage2 rune slot order for every RuneData column.
		Map<Map<RuneEquipSlot, RuneData>, List<RuneEquipSlot>> _heroListRunesKey2 = new HashMap<Map<RuneEquipSlot, RuneData>, List<RuneEquipSlot>>();
		for (HeroData _heros_element : stage2) {
			_heroListRunesKey2.put(_heros_element.runes, new ArrayList<RuneEquipSlot>());
			for (RuneEquipSlot _runes_key : _heros_element.runes.keySet()) {
				CommonUtils.packInt(writer, _runes_key.ordinal());
				_heroListRunesKey2.get(_heros_element.runes).add(_runes_key);
			}
		}
		
		writer.beginNested();
		
		///////////////////////////////
		/// ID
		///////////////////////////////
		writer.write(16);
		for (HeroData _heros_element : stage2) {
			for (RuneEquipSlot _runes_key : _heroListRunesKey2.get(_heros_element.runes)) {
				CommonUtils.packLong(writer, _heros_element.runes.get(_runes_key).iD);
			}
		}
		
		///////////////////////////////
		/// Type
		///////////////////////////////
		writer.write(16);
		for (HeroData _heros_element : stage2) {
			for (RuneEquipSlot _runes_key : _heroListRunesKey2.get(_heros_element.runes)) {
				CommonUtils.packInt(writer, _heros_element.runes.get(_runes_key).type.ordinal());
			}
		}
		
		///////////////////////////////
		/// Slot
		///////////////////////////////
		writer.write(16);
		for (HeroData _heros_element : stage2) {
			for (RuneEquipSlot _runes_key : _heroListRunesKey2.get(_heros_element.runes)) {
				CommonUtils.packInt(writer, _heros_element.runes.get(_runes_key).slot.ordinal());
			}
		}
		
		///////////////////////////////
		/// Rarity
		///////////////////////////////
		writer.write(16);
		for (HeroData _heros_element : stage2) {
			for (RuneEquipSlot _runes_key : _heroListRunesKey2.get(_heros_element.runes)) {
				CommonUtils.packInt(writer, _heros_element.runes.get(_runes_key).rarity.ordinal());
			}
		}
		
		///////////////////////////////
		/// HeroRestriction
		///////////////////////////////
		writer.write(16);
		for (HeroData _heros_element : stage2) {
			for (RuneEquipSlot _runes_key : _heroListRunesKey2.get(_heros_element.runes)) {
				CommonUtils.packInt(writer, _heros_element.runes.get(_runes_key).heroRestriction.ordinal());
			}
		}
		
		///////////////////////////////
		/// Level
		///////////////////////////////
		writer.write(16);
		for (HeroData _heros_element : stage2) {
			for (RuneEquipSlot _runes_key : _heroListRunesKey2.get(_heros_element.runes)) {
				CommonUtils.packInt(writer, _heros_element.runes.get(_runes_key).level);
			}
		}
		
		///////////////////////////////
		/// Stars
		///////////////////////////////
		writer.write(16);
		for (HeroData _heros_element : stage2) {
			for (RuneEquipSlot _runes_key : _heroListRunesKey2.get(_heros_element.runes)) {
				CommonUtils.packInt(writer, _heros_element.runes.get(_runes_key).stars);
			}
		}
		
		///////////////////////////////
		/// Bonuses
		///////////////////////////////
		writer.write(16);
		for (HeroData _heros_element : stage2) {
			for (RuneEquipSlot _runes_key : _heroListRunesKey2.get(_heros_element.runes)) {
				CommonUtils.packInt(writer, _heros_element.runes.get(_runes_key).bonuses.size());
			}
		}
		// Identity-keyed, as for stage1, so each stage2 rune keeps its own bonus key order.
		Map<Map<String, RuneBonusData>, List<String>> _runesListBonusesKey2 = new IdentityHashMap<Map<String, RuneBonusData>, List<String>>();
		for (HeroData _heros_element : stage2) {
			for (RuneEquipSlot _runes_key : _heroListRunesKey2.get(_heros_element.runes)) {
				Map<String, RuneBonusData> _bonuses = _heros_element.runes.get(_runes_key).bonuses;
				_runesListBonusesKey2.put(_bonuses, new ArrayList<String>());
				for (String _bonuses_key : _bonuses.keySet()) {
					CommonUtils.packString(writer, _bonuses_key);
					_runesListBonusesKey2.get(_bonuses).add(_bonuses_key);
				}
			}
		}
		writer.beginNested();
		
		///////////////////////////////
		/// StatType
		///////////////////////////////
		writer.write(16);
		for (HeroData _heros_element : stage2) {
			for (RuneEquipSlot _runes_key : _heroListRunesKey2.get(_heros_element.runes)) {
				Map<String, RuneBonusData> _bonuses = _heros_element.runes.get(_runes_key).bonuses;
				for (String _bonuses_key : _runesListBonusesKey2.get(_bonuses)) {
					CommonUtils.packString(writer, _bonuses.get(_bonuses_key).statType);
				}
			}
		}
		
		///////////////////////////////
		/// BonusType
		///////////////////////////////
		writer.write(16);
		for (HeroData _heros_element : stage2) {
			for (RuneEquipSlot _runes_key : _heroListRunesKey2.get(_heros_element.runes)) {
				Map<String, RuneBonusData> _bonuses = _heros_element.runes.get(_runes_key).bonuses;
				for (String _bonuses_key : _runesListBonusesKey2.get(_bonuses)) {
					CommonUtils.packInt(writer, _bonuses.get(_bonuses_key).bonusType.ordinal());
				}
			}
		}
		
		///////////////////////////////
		/// SubLevel
		///////////////////////////////
		writer.write(16);
		for (HeroData _heros_element : stage2) {
			for (RuneEquipSlot _runes_key : _heroListRunesKey2.get(_heros_element.runes)) {
				Map<String, RuneBonusData> _bonuses = _heros_element.runes.get(_runes_key).bonuses;
				for (String _bonuses_key : _runesListBonusesKey2.get(_bonuses)) {
					CommonUtils.packInt(writer, _bonuses.get(_bonuses_key).subLevel);
				}
			}
		}
		writer.endNested();
		
		///////////////////////////////
		/// FusionPoints
		///////////////////////////////
		writer.write(16);
		for (HeroData _heros_element : stage2) {
			for (RuneEquipSlot _runes_key : _heroListRunesKey2.get(_heros_element.runes)) {
				CommonUtils.packInt(writer, _heros_element.runes.get(_runes_key).fusionPoints);
			}
		}
		writer.endNested();
		// Closes the stage2 section; the scalar fields follow at the outer level.
		writer.endNested();
		
		///////////////////////////////
		/// Points
		///////////////////////////////
		writer.write(16);
		// The three scalars follow the stage blocks, each with its own 16 tag and no nesting.
		CommonUtils.packInt(writer, points);
	
		///////////////////////////////
		/// Defeated
		///////////////////////////////
		writer.write(16);
		// Unboxed when written, so defeated must be non-null.
		CommonUtils.packBoolean(writer, defeated);
	
		///////////////////////////////
		/// DefeatedBy
		///////////////////////////////
		writer.write(16);
		// The last value in the columnar layout, matching the last read in innerRead.
		CommonUtils.packString(writer, defeatedBy);
	}

	/**
	 * Writes the legacy layout that innerReadV1 reads: a packInt 42 marker before each of the five
	 * sections, and each stage's count followed by every hero's complete V1 encoding from
	 * HeroData.writeDataV1.
	 */
	@Override
	public void writeDataV1(PacketWriter writer) throws IOException {
		// Every section, the first included, is preceded by a 42 marker. innerReadV1 reads each
		// marker after the first with unpackInt and stops at any other value.
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, stage1.size());
		// Heroes are written whole, one after another, rather than column by column.
		for (HeroData who1 : stage1) {
			who1.writeDataV1(writer);
		}
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, stage2.size());
		for (HeroData who1 : stage2) {
			who1.writeDataV1(writer);
		}
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, points);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packBoolean(writer, defeated);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packString(writer, defeatedBy);
	}

	@Override
	public String toString() {
		// Lists the five fields in declaration order. The hero lists print through List.toString,
		// and therefore through each HeroData's toString.
		StringBuilder sb = new StringBuilder();
		sb.append("stage1=" + stage1);
		sb.append(", stage2=" + stage2);
		sb.append(", points=" + points);
		sb.append(", defeated=" + defeated);
		sb.append(", defeatedBy=" + defeatedBy);
		// Wraps the field list as FullWarLineupData [ ... ].
		return "FullWarLineupData [" + sb.toString() + "]";
	}


//////////
//////////
//static
//////////
//////////

	/**
	 * Gets the full name for this class.
	 */
	public static String getFullName_Static() {
		// Returns the same text as FULL_NAME, available without an instance.
		return "FullWarLineupData1";
	}

}
