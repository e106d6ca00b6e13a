package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One hero of a player as the server stores it. The tagged layout is the one HeroPersistentData
 * and the lineup readers read: maps go as the count, the keys, then the values (message values
 * column by column in a nested scope).
 */
public class HeroData extends GruntMessage {
	private static final String FULL_NAME = "HeroData1";

	public UnitType type = UnitType.DEFAULT;
	public Rarity rarity = Rarity.DEFAULT;
	public Integer level = 0;
	public Integer eXP = 0;
	public Integer stars = 0;
	public Map<SkillType, Integer> skills = new EnumMap<SkillType, Integer>(SkillType.class);
	public Map<HeroEquipSlot, EquippedItemData> items = new EnumMap<HeroEquipSlot, EquippedItemData>(HeroEquipSlot.class);
	public Integer heroNum = 0;
	public Map<GameMode, HeroBattleData> modePersistentData = new EnumMap<GameMode, HeroBattleData>(GameMode.class);
	public Boolean isMercenary = false;
	public Boolean isLegendary = false;
	public ItemType skin = ItemType.DEFAULT;
	public Map<RuneEquipSlot, RuneData> runes = new EnumMap<RuneEquipSlot, RuneData>(RuneEquipSlot.class);

	public HeroData() {
		super(FULL_NAME);
	}

	/**
	 * An empty body is V1 with every field at its default; 42 and three zero bytes is V1, 43 the
	 * tagged layout; any other first byte throws.
	 */
	public HeroData(PacketReader reader) throws IOException {
		super(FULL_NAME, reader);
		if (reader.available() == 0) {
			this.setVersion(ProtocolVersion.V1);
		} else {
			int b = reader.read();
			if (b == 42) {
				if (reader.read() == 0 && reader.read() == 0 && reader.read() == 0) {
					this.setVersion(ProtocolVersion.V1);
					innerReadV1(reader, true);
				}
			} else if (b == 43) {
				innerRead(reader);
			} else {
				throw new RuntimeException("Incompatable grunt version '" + b + "'");
			}
		}
	}

	protected boolean innerRead(PacketReader reader) throws IOException {
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case READ: {
					{
						// Enums travel as their ordinal in valuesCached(). An index
						// outside 0..length-1, including a negative one, becomes
						// UnitType.DEFAULT instead of throwing. For example, with 5
						// types, index 7 or -1 yields DEFAULT.
						int index = CommonUtils.unpackInt(reader);
						this.type = (index >= 0 && index < UnitType.valuesCached().length ? UnitType.valuesCached()[index] : UnitType.DEFAULT);
					}
				} break;
				// END inside the struct aborts the whole message read. The caller sees
				// false, and every later field, including heroBattleData, stays
				// unread.
				case STOP:
					return false;
			}
		}

		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case READ: {
					{
						int index = CommonUtils.unpackInt(reader);
						this.rarity = (index >= 0 && index < Rarity.valuesCached().length ? Rarity.valuesCached()[index] : Rarity.DEFAULT);
					}
				} break;
				case STOP:
					return false;
			}
		}

		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case READ: {
					{
						this.level = com.prirevik.common.util.CommonUtils.unpackInt(reader);
					}
				} break;
				case STOP:
					return false;
			}
		}

		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case READ: {
					{
						this.eXP = com.prirevik.common.util.CommonUtils.unpackInt(reader);
					}
				} break;
				case STOP:
					return false;
			}
		}

		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case READ: {
					{
						this.stars = com.prirevik.common.util.CommonUtils.unpackInt(reader);
					}
				} break;
				case STOP:
					return false;
			}
		}

		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case READ: {
					{
						// Maps are sent column-wise: the count, then every key, then
						// every value. The count is kept in a one-element list so the
						// three loops below share it. Two entries are laid out as
						// key0, key1, value0, value1, not interleaved.
						List list_skills = new ArrayList<Integer>();
						this.skills = new EnumMap<SkillType, Integer>(SkillType.class);
						list_skills.add(readSize(reader));
						List list_key = new ArrayList<Object>();
						list_key.add(new ArrayList<SkillType>());
						for (int map_index = 0, num_entries = (Integer) list_skills.get(0); map_index < num_entries; map_index++) {
							int i = CommonUtils.unpackInt(reader);
							// Unknown skill ordinals collapse to SkillType.DEFAULT.
							// Several unknown keys therefore land on the same EnumMap
							// slot, and put keeps only the value of the last one.
							SkillType enumValue = i >= 0 && i < SkillType.valuesCached().length ? SkillType.valuesCached()[i] : SkillType.DEFAULT;
							((List<SkillType>) list_key.get(0)).add(enumValue);
						}
						List list_value = new ArrayList<Object>();
						list_value.add(new ArrayList<Integer>());
						for (int map_index = 0, num_entries = (Integer) list_skills.get(0); map_index < num_entries; map_index++) {
							java.lang.Integer s = CommonUtils.unpackInt(reader);
							((List<Integer>) list_value.get(0)).add(s);
						}
						List<SkillType> key_list = (List<SkillType>) list_key.get(0);
						List<Integer> value_list = (List<Integer>) list_value.get(0);
						// Pairs keys and values by position. Both lists were filled
						// with exactly num_entries elements above, so indexes line up.
						// A count of zero leaves an empty but non-null map.
						for (int map_index = 0, num_entries = (Integer) list_skills.get(0); map_index < num_entries; map_index++) {
							this.skills.put(key_list.get(map_index), value_list.get(map_index));
						}
					}
				} break;
				case STOP:
					return false;
			}
		}

		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case READ: {
					{
						List list_items = new ArrayList<Integer>();
						// Same column layout as skills, except that values are
						// structs. All slot keys come first, then a single struct
						// holding each EquippedItemData field as its own column across
						// all entries.
						this.items = new EnumMap<HeroEquipSlot, EquippedItemData>(HeroEquipSlot.class);
						list_items.add(readSize(reader));
						List list_key = new ArrayList<Object>();
						list_key.add(new ArrayList<HeroEquipSlot>());
						for (int map_index = 0, num_entries = (Integer) list_items.get(0); map_index < num_entries; map_index++) {
							int i = CommonUtils.unpackInt(reader);
							// Out-of-range slot ordinals fall back to
							// HeroEquipSlot.ONE rather than a DEFAULT constant.
							// Duplicate or unknown slots overwrite each other in the
							// EnumMap.
							HeroEquipSlot enumValue = i >= 0 && i < HeroEquipSlot.valuesCached().length ? HeroEquipSlot.valuesCached()[i] : HeroEquipSlot.ONE;
							((List<HeroEquipSlot>) list_key.get(0)).add(enumValue);
						}
						List list_value = new ArrayList<Object>();
						// One struct wraps the value columns for all entries, not one
						// struct per item. It is closed at the endStruct just before
						// the map is assembled.
						reader.beginNested();
						list_value.add(new ArrayList<EquippedItemData>());
						// Empty items are created first so each following column can
						// be filled by walking the same list in order. For example,
						// with 3 items, the type column reads 3 ints, then the stars
						// column reads 3 ints, and so on.
						for (int num_entries = (Integer) list_items.get(0), item_index = 0; item_index < num_entries; item_index++) {
							EquippedItemData item = new EquippedItemData();
							((List<EquippedItemData>) list_value.get(0)).add(item);
						}
						if (reader.available() != 0) {
							switch (shouldReadNext(16, reader)) {
								case READ: {
									// The type column holds one enum ordinal per item,
									// in key order. If this column is absent, the type
									// keeps EquippedItemData's default.
									for (EquippedItemData item : ((List<EquippedItemData>) list_value.get(0))) {
										int i = CommonUtils.unpackInt(reader);
										item.type = i >= 0 && i < ItemType.valuesCached().length ? ItemType.valuesCached()[i] : ItemType.DEFAULT;
									}
								} break;
								case STOP:
									return false;
							}
						}

						if (reader.available() != 0) {
							switch (shouldReadNext(16, reader)) {
								case READ: {
									for (EquippedItemData item : ((List<EquippedItemData>) list_value.get(0))) {
										item.stars = CommonUtils.unpackInt(reader);
									}
								} break;
								case STOP:
									return false;
							}
						}

						if (reader.available() != 0) {
							switch (shouldReadNext(16, reader)) {
								case READ: {
									for (EquippedItemData item : ((List<EquippedItemData>) list_value.get(0))) {
										item.totalPoints = CommonUtils.unpackInt(reader);
									}
								} break;
								case STOP:
									return false;
							}
						}

						if (reader.available() != 0) {
							switch (shouldReadNext(16, reader)) {
								case READ: {
									for (EquippedItemData item : ((List<EquippedItemData>) list_value.get(0))) {
										item.enchantMaterialPoints = CommonUtils.unpackInt(reader);
									}
								} break;
								case STOP:
									return false;
							}
						}

						// Closes the value struct opened before the columns. This must
						// come after the last column and before the next heroData
						// field is read.
						reader.endNested();
						List<HeroEquipSlot> key_list = (List<HeroEquipSlot>) list_key.get(0);
						List<EquippedItemData> value_list = (List<EquippedItemData>) list_value.get(0);
						for (int map_index = 0, num_entries = (Integer) list_items.get(0); map_index < num_entries; map_index++) {
							this.items.put(key_list.get(map_index), value_list.get(map_index));
						}
					}
				} break;
				case STOP:
					return false;
			}
		}

		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case READ: {
					{
						this.heroNum = com.prirevik.common.util.CommonUtils.unpackInt(reader);
					}
				} break;
				case STOP:
					return false;
			}
		}

		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case READ: {
					{
						// Same column layout, keyed by GameMode. Unknown mode ordinals
						// fall back to CAMPAIGN, so several unknown modes collapse
						// onto that one key.
						List list_modePersistentData = new ArrayList<Integer>();
						this.modePersistentData = new EnumMap<GameMode, HeroBattleData>(GameMode.class);
						list_modePersistentData.add(readSize(reader));
						List list_key = new ArrayList<Object>();
						list_key.add(new ArrayList<GameMode>());
						for (int map_index = 0, num_entries = (Integer) list_modePersistentData.get(0); map_index < num_entries; map_index++) {
							int i = CommonUtils.unpackInt(reader);
							GameMode enumValue = i >= 0 && i < GameMode.valuesCached().length ? GameMode.valuesCached()[i] : GameMode.CAMPAIGN;
							((List<GameMode>) list_key.get(0)).add(enumValue);
						}
						List list_value = new ArrayList<Object>();
						reader.beginNested();
						list_value.add(new ArrayList<HeroBattleData>());
						for (int num_entries = (Integer) list_modePersistentData.get(0), item_index = 0; item_index < num_entries; item_index++) {
							HeroBattleData item = new HeroBattleData();
							((List<HeroBattleData>) list_value.get(0)).add(item);
						}
						UnitType defaultType = UnitType.DEFAULT;
						if (reader.available() != 0) {
							// This column is checked with 32 instead of the 16 used by
							// its neighbours. The column is consumed either way, so
							// the reader stays aligned with the stream even though the
							// values are dropped.
							switch (shouldReadNext(32, reader)) {
								case READ: {
									// the stored unit type is read but not kept
									for (HeroBattleData item : ((List<HeroBattleData>) list_value.get(0))) {
										int i = CommonUtils.unpackInt(reader);
										UnitType enumValue = i >= 0 && i < UnitType.valuesCached().length ? UnitType.valuesCached()[i] : UnitType.DEFAULT;
									}
								} break;
								case STOP:
									return false;
							}
						}

						if (reader.available() != 0) {
							switch (shouldReadNext(16, reader)) {
								case READ: {
									for (HeroBattleData item : ((List<HeroBattleData>) list_value.get(0))) {
										item.health = com.prirevik.common.util.CommonUtils.unpackInt(reader);
									}
								} break;
								case STOP:
									return false;
							}
						}

						if (reader.available() != 0) {
							switch (shouldReadNext(16, reader)) {
								case READ: {
									for (HeroBattleData item : ((List<HeroBattleData>) list_value.get(0))) {
										item.energy = com.prirevik.common.util.CommonUtils.unpackInt(reader);
									}
								} break;
								case STOP:
									return false;
							}
						}

						if (reader.available() != 0) {
							switch (shouldReadNext(16, reader)) {
								case READ: {
									// Nested map inside a column. First every item's
									// extra-map count, then all keys for item 0, item 1
									// and so on, then all values in the same order. For
									// example, counts [2,1] are followed by 3 keys and
									// then 3 strings.
									List list_extra_0 = new ArrayList();
									for (HeroBattleData item : ((List<HeroBattleData>) list_value.get(0))) {
										item.extra = new EnumMap<HeroBattleDataExtraType, String>(HeroBattleDataExtraType.class);
										// Each count is checked against the remaining bytes
										// on its own, not as a total across items.
										list_extra_0.add(readSize(reader));
									}
									List list_key_0 = new ArrayList();
									int item_index_0 = 0;
									for (HeroBattleData item : ((List<HeroBattleData>) list_value.get(0))) {
										list_key_0.add(new ArrayList<HeroBattleDataExtraType>());
										// list_extra_0, list_key_0 and list_value_0 are
										// indexed in parallel by item position. The three
										// loops must walk the items in the same order, so
										// item_index_0 is reset to 0 before each pass.
										for (int map_index_0 = 0, num_entries = (Integer) list_extra_0.get(item_index_0); map_index_0 < num_entries; map_index_0++) {
											int i = CommonUtils.unpackInt(reader);
											HeroBattleDataExtraType enumValue = i >= 0 && i < HeroBattleDataExtraType.valuesCached().length ? HeroBattleDataExtraType.valuesCached()[i] : HeroBattleDataExtraType.DEFAULT;
											((List<HeroBattleDataExtraType>) list_key_0.get(item_index_0)).add(enumValue);
										}
										item_index_0++;
									}
									List list_value_0 = new ArrayList();
									item_index_0 = 0;
									for (HeroBattleData item : ((List<HeroBattleData>) list_value.get(0))) {
										list_value_0.add(new ArrayList<String>());
										for (int map_index_0 = 0, num_entries = (Integer) list_extra_0.get(item_index_0); map_index_0 < num_entries; map_index_0++) {
											java.lang.String s = CommonUtils.unpackString(reader);
											((List<String>) list_value_0.get(item_index_0)).add(s);
										}
										item_index_0++;
									}
									item_index_0 = 0;
									for (HeroBattleData item : ((List<HeroBattleData>) list_value.get(0))) {
										List<HeroBattleDataExtraType> key_list = (List<HeroBattleDataExtraType>) list_key_0.get(item_index_0);
										List<String> value_list = (List<String>) list_value_0.get(item_index_0);
										for (int map_index = 0, num_entries = (Integer) list_extra_0.get(item_index_0); map_index < num_entries; map_index++) {
											// Unknown extra-type ordinals become
											// HeroBattleDataExtraType.DEFAULT. Repeated keys
											// within one item keep only the last string.
											item.extra.put(key_list.get(map_index), value_list.get(map_index));
										}
										item_index_0++;
									}
								} break;
								case STOP:
									return false;
							}
						}

						// Closes the struct opened for the HeroBattleData value
						// columns before the map is filled.
						reader.endNested();
						List<GameMode> key_list = (List<GameMode>) list_key.get(0);
						List<HeroBattleData> value_list = (List<HeroBattleData>) list_value.get(0);
						for (int map_index = 0, num_entries = (Integer) list_modePersistentData.get(0); map_index < num_entries; map_index++) {
							this.modePersistentData.put(key_list.get(map_index), value_list.get(map_index));
						}
					}
				} break;
				case STOP:
					return false;
			}
		}

		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case READ: {
					{
						// Booleans use their own packing and are not read as ints.
						this.isMercenary = com.prirevik.common.util.CommonUtils.unpackBoolean(reader);
					}
				} break;
				case STOP:
					return false;
			}
		}

		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case READ: {
					{
						this.isLegendary = com.prirevik.common.util.CommonUtils.unpackBoolean(reader);
					}
				} break;
				case STOP:
					return false;
			}
		}

		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case READ: {
					{
						int index = CommonUtils.unpackInt(reader);
						// The skin is sent as an ItemType ordinal and uses the same
						// out-of-range fallback to ItemType.DEFAULT.
						this.skin = (index >= 0 && index < ItemType.valuesCached().length ? ItemType.valuesCached()[index] : ItemType.DEFAULT);
					}
				} break;
				case STOP:
					return false;
			}
		}

		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case READ: {
					{
						List list_runes = new ArrayList<Integer>();
						// Runes use the same column layout. The keys are rune slots,
						// and the values are RuneData structs whose fields follow in
						// the order id, type, slot, rarity, heroRestriction, level,
						// stars, bonuses, fusionPoints.
						this.runes = new EnumMap<RuneEquipSlot, RuneData>(RuneEquipSlot.class);
						list_runes.add(readSize(reader));
						List list_key = new ArrayList<Object>();
						list_key.add(new ArrayList<RuneEquipSlot>());
						for (int map_index = 0, num_entries = (Integer) list_runes.get(0); map_index < num_entries; map_index++) {
							int i = CommonUtils.unpackInt(reader);
							RuneEquipSlot enumValue = i >= 0 && i < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[i] : RuneEquipSlot.DEFAULT;
							((List<RuneEquipSlot>) list_key.get(0)).add(enumValue);
						}
						List list_value = new ArrayList<Object>();
						reader.beginNested();
						list_value.add(new ArrayList<RuneData>());
						for (int num_entries = (Integer) list_runes.get(0), item_index = 0; item_index < num_entries; item_index++) {
							RuneData item = new RuneData();
							((List<RuneData>) list_value.get(0)).add(item);
						}
						if (reader.available() != 0) {
							switch (shouldReadNext(16, reader)) {
								case READ: {
									for (RuneData item : ((List<RuneData>) list_value.get(0))) {
										// The id is packed as a long. Reading it as an int
										// would misalign every later column.
										item.iD = CommonUtils.unpackLong(reader);
									}
								} break;
								case STOP:
									return false;
							}
						}

						if (reader.available() != 0) {
							switch (shouldReadNext(16, reader)) {
								case READ: {
									for (RuneData item : ((List<RuneData>) list_value.get(0))) {
										int i = CommonUtils.unpackInt(reader);
										// The set type is stored in the field named type and
										// decoded as RuneSetType, not ItemType.
										item.type = i >= 0 && i < RuneSetType.valuesCached().length ? RuneSetType.valuesCached()[i] : RuneSetType.DEFAULT;
									}
								} break;
								case STOP:
									return false;
							}
						}

						if (reader.available() != 0) {
							switch (shouldReadNext(16, reader)) {
								case READ: {
									for (RuneData item : ((List<RuneData>) list_value.get(0))) {
										int i = CommonUtils.unpackInt(reader);
										// The slot is also carried inside each rune,
										// separately from its map key. The two are decoded
										// independently and are not compared with each
										// other.
										item.slot = i >= 0 && i < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[i] : RuneEquipSlot.DEFAULT;
									}
								} break;
								case STOP:
									return false;
							}
						}

						if (reader.available() != 0) {
							switch (shouldReadNext(16, reader)) {
								case READ: {
									for (RuneData item : ((List<RuneData>) list_value.get(0))) {
										int i = CommonUtils.unpackInt(reader);
										item.rarity = i >= 0 && i < Rarity.valuesCached().length ? Rarity.valuesCached()[i] : Rarity.DEFAULT;
									}
								} break;
								case STOP:
									return false;
							}
						}

						if (reader.available() != 0) {
							switch (shouldReadNext(16, reader)) {
								case READ: {
									for (RuneData item : ((List<RuneData>) list_value.get(0))) {
										int i = CommonUtils.unpackInt(reader);
										item.heroRestriction = i >= 0 && i < UnitType.valuesCached().length ? UnitType.valuesCached()[i] : UnitType.DEFAULT;
									}
								} break;
								case STOP:
									return false;
							}
						}

						if (reader.available() != 0) {
							switch (shouldReadNext(16, reader)) {
								case READ: {
									for (RuneData item : ((List<RuneData>) list_value.get(0))) {
										item.level = com.prirevik.common.util.CommonUtils.unpackInt(reader);
									}
								} break;
								case STOP:
									return false;
							}
						}

						if (reader.available() != 0) {
							switch (shouldReadNext(16, reader)) {
								case READ: {
									for (RuneData item : ((List<RuneData>) list_value.get(0))) {
										item.stars = com.prirevik.common.util.CommonUtils.unpackInt(reader);
									}
								} break;
								case STOP:
									return false;
							}
						}

						if (reader.available() != 0) {
							switch (shouldReadNext(16, reader)) {
								case READ: {
									// Bonuses form a String-keyed map per rune, laid out
									// like the extra maps: all per-rune counts, then all
									// string keys, then a struct holding the bonus value
									// columns.
									List list_bonuses = new ArrayList();
									for (RuneData item : ((List<RuneData>) list_value.get(0))) {
										// An empty HashMap is created for every rune, even
										// when its count is zero, so each rune's bonuses is
										// non-null once this column is read.
										item.bonuses = new HashMap<String, RuneBonusData>(0);
										list_bonuses.add(readSize(reader));
									}
									List list_key_0 = new ArrayList();
									int item_index_0 = 0;
									for (RuneData item : ((List<RuneData>) list_value.get(0))) {
										list_key_0.add(new ArrayList<String>());
										for (int map_index_0 = 0, num_entries = (Integer) list_bonuses.get(item_index_0); map_index_0 < num_entries; map_index_0++) {
											java.lang.String s = CommonUtils.unpackString(reader);
											((List<String>) list_key_0.get(item_index_0)).add(s);
										}
										item_index_0++;
									}
									List list_value_0 = new ArrayList();
									// Opens a second, nested struct for the
									// RuneBonusData columns. It is closed at the
									// matching endStruct before the bonus maps are
									// assembled.
									reader.beginNested();
									item_index_0 = 0;
									for (RuneData item : ((List<RuneData>) list_value.get(0))) {
										list_value_0.add(new ArrayList<RuneBonusData>());
										for (int map_index_0 = 0, num_entries = (Integer) list_bonuses.get(item_index_0); map_index_0 < num_entries; map_index_0++) {
											RuneBonusData item_0 = new RuneBonusData();
											((List<RuneBonusData>) list_value_0.get(item_index_0)).add(item_0);
										}
										item_index_0++;
									}
									if (reader.available() != 0) {
										switch (shouldReadNext(16, reader)) {
											case READ: {
												// Each bonus column walks every rune and then every
												// bonus of that rune. For example, with runes
												// holding 2 and 1 bonuses, 3 values are read, and
												// rune_index selects each rune's list.
												int rune_index = 0;
												for (RuneData item : ((List<RuneData>) list_value.get(0))) {
													for (RuneBonusData item_0 : ((List<RuneBonusData>) list_value_0.get(rune_index))) {
														item_0.statType = CommonUtils.unpackString(reader);
													}
													rune_index++;
												}
											} break;
											case STOP:
												return false;
										}
									}

									if (reader.available() != 0) {
										switch (shouldReadNext(16, reader)) {
											case READ: {
												int rune_index = 0;
												for (RuneData item : ((List<RuneData>) list_value.get(0))) {
													for (RuneBonusData item_0 : ((List<RuneBonusData>) list_value_0.get(rune_index))) {
														int i = CommonUtils.unpackInt(reader);
														item_0.bonusType = i >= 0 && i < RuneBonusType.valuesCached().length ? RuneBonusType.valuesCached()[i] : RuneBonusType.DEFAULT;
													}
													rune_index++;
												}
											} break;
											case STOP:
												return false;
										}
									}

									if (reader.available() != 0) {
										switch (shouldReadNext(16, reader)) {
											case READ: {
												int rune_index = 0;
												for (RuneData item : ((List<RuneData>) list_value.get(0))) {
													for (RuneBonusData item_0 : ((List<RuneBonusData>) list_value_0.get(rune_index))) {
														item_0.subLevel = com.prirevik.common.util.CommonUtils.unpackInt(reader);
													}
													rune_index++;
												}
											} break;
											case STOP:
												return false;
										}
									}

									// Closes the bonus struct. The outer rune struct
									// stays open, because fusionPoints follows.
									reader.endNested();
									item_index_0 = 0;
									// The loop variable here is a RuneData, despite the
									// _0 suffix. Keys and values are matched per rune by
									// item_index_0.
									for (RuneData item_0 : ((List<RuneData>) list_value.get(0))) {
										List<String> key_list_0 = (List<String>) list_key_0.get(item_index_0);
										List<RuneBonusData> value_list_0 = (List<RuneBonusData>) list_value_0.get(item_index_0);
										for (int map_index_0 = 0, num_entries_0 = (Integer) list_bonuses.get(item_index_0); map_index_0 < num_entries_0; map_index_0++) {
											item_0.bonuses.put(key_list_0.get(map_index_0), value_list_0.get(map_index_0));
										}
										item_index_0++;
									}
								} break;
								case STOP:
									return false;
							}
						}

						if (reader.available() != 0) {
							switch (shouldReadNext(16, reader)) {
								case READ: {
									for (RuneData item : ((List<RuneData>) list_value.get(0))) {
										item.fusionPoints = com.prirevik.common.util.CommonUtils.unpackInt(reader);
									}
								} break;
								case STOP:
									return false;
							}
						}

						// Closes the rune value struct opened before the id column.
						reader.endNested();
						List<RuneEquipSlot> key_list = (List<RuneEquipSlot>) list_key.get(0);
						List<RuneData> value_list = (List<RuneData>) list_value.get(0);
						for (int map_index = 0, num_entries = (Integer) list_runes.get(0); map_index < num_entries; map_index++) {
							this.runes.put(key_list.get(map_index), value_list.get(map_index));
						}
					}
				} break;
				case STOP:
					return false;
			}
		}

		// Closes the HeroData struct opened at the READ case. Only reached when no
		// inner field reported END.
		return true;
	}

	public void innerReadV1(PacketReader reader, boolean first) throws IOException {
		if (!first && (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42)) {
			return;
		}
		int ordinal1 = CommonUtils.unpackInt(reader);
		this.type = ordinal1 < 0 || ordinal1 >= UnitType.valuesCached().length ? UnitType.DEFAULT : UnitType.valuesCached()[ordinal1];
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int ordinal2 = CommonUtils.unpackInt(reader);
		this.rarity = ordinal2 < 0 || ordinal2 >= Rarity.valuesCached().length ? Rarity.DEFAULT : Rarity.valuesCached()[ordinal2];
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.level = CommonUtils.unpackInt(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.eXP = CommonUtils.unpackInt(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.stars = CommonUtils.unpackInt(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int skillsSize = CommonUtils.unpackSize(reader);
		this.skills = new EnumMap<SkillType, Integer>(SkillType.class);
		for (int i = 0; i < skillsSize; i++) {
			SkillType key;
			int ordinal3 = CommonUtils.unpackInt(reader);
			key = ordinal3 < 0 || ordinal3 >= SkillType.valuesCached().length ? SkillType.DEFAULT : SkillType.valuesCached()[ordinal3];
			Integer value;
			value = CommonUtils.unpackInt(reader);
			this.skills.put(key, value);
		}
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int itemsSize = CommonUtils.unpackSize(reader);
		this.items = new EnumMap<HeroEquipSlot, EquippedItemData>(HeroEquipSlot.class);
		for (int i = 0; i < itemsSize; i++) {
			HeroEquipSlot key;
			int ordinal4 = CommonUtils.unpackInt(reader);
			key = ordinal4 < 0 || ordinal4 >= HeroEquipSlot.valuesCached().length ? HeroEquipSlot.ONE : HeroEquipSlot.valuesCached()[ordinal4];
			EquippedItemData value = new EquippedItemData();
			value.innerReadV1(reader, false);
			this.items.put(key, value);
		}
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.heroNum = CommonUtils.unpackInt(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int modePersistentDataSize = CommonUtils.unpackSize(reader);
		this.modePersistentData = new EnumMap<GameMode, HeroBattleData>(GameMode.class);
		for (int i = 0; i < modePersistentDataSize; i++) {
			GameMode key;
			int ordinal5 = CommonUtils.unpackInt(reader);
			key = ordinal5 < 0 || ordinal5 >= GameMode.valuesCached().length ? GameMode.CAMPAIGN : GameMode.valuesCached()[ordinal5];
			HeroBattleData value = new HeroBattleData();
			value.innerReadV1(reader, false);
			this.modePersistentData.put(key, value);
		}
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.isMercenary = CommonUtils.unpackBoolean(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.isLegendary = CommonUtils.unpackBoolean(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int ordinal6 = CommonUtils.unpackInt(reader);
		this.skin = ordinal6 < 0 || ordinal6 >= ItemType.valuesCached().length ? ItemType.DEFAULT : ItemType.valuesCached()[ordinal6];
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int runesSize = CommonUtils.unpackSize(reader);
		this.runes = new EnumMap<RuneEquipSlot, RuneData>(RuneEquipSlot.class);
		for (int i = 0; i < runesSize; i++) {
			RuneEquipSlot key;
			int ordinal7 = CommonUtils.unpackInt(reader);
			key = ordinal7 < 0 || ordinal7 >= RuneEquipSlot.valuesCached().length ? RuneEquipSlot.DEFAULT : RuneEquipSlot.valuesCached()[ordinal7];
			RuneData value = new RuneData();
			value.innerReadV1(reader, false);
			this.runes.put(key, value);
		}
	}

	@Override
	public void writeData(PacketWriter writer) throws IOException {
		writer.write(16);
		CommonUtils.packInt(writer, this.type.ordinal());
		writer.write(16);
		CommonUtils.packInt(writer, this.rarity.ordinal());
		writer.write(16);
		CommonUtils.packInt(writer, this.level);
		writer.write(16);
		CommonUtils.packInt(writer, this.eXP);
		writer.write(16);
		CommonUtils.packInt(writer, this.stars);
		writer.write(16);
		CommonUtils.packInt(writer, this.skills.size());
		List<SkillType> skillKeys = new ArrayList<SkillType>(this.skills.keySet());
		for (SkillType key : skillKeys) {
			CommonUtils.packInt(writer, key.ordinal());
		}
		for (SkillType key : skillKeys) {
			CommonUtils.packInt(writer, this.skills.get(key));
		}
		writer.write(16);
		CommonUtils.packInt(writer, this.items.size());
		List<HeroEquipSlot> itemKeys = new ArrayList<HeroEquipSlot>(this.items.keySet());
		for (HeroEquipSlot key : itemKeys) {
			CommonUtils.packInt(writer, key.ordinal());
		}
		writer.beginNested();
		writer.write(16);
		for (HeroEquipSlot key : itemKeys) {
			CommonUtils.packInt(writer, this.items.get(key).type.ordinal());
		}
		writer.write(16);
		for (HeroEquipSlot key : itemKeys) {
			CommonUtils.packInt(writer, this.items.get(key).stars);
		}
		writer.write(16);
		for (HeroEquipSlot key : itemKeys) {
			CommonUtils.packInt(writer, this.items.get(key).totalPoints);
		}
		writer.write(16);
		for (HeroEquipSlot key : itemKeys) {
			CommonUtils.packInt(writer, this.items.get(key).enchantMaterialPoints);
		}
		writer.endNested();
		writer.write(16);
		CommonUtils.packInt(writer, this.heroNum);
		writer.write(16);
		CommonUtils.packInt(writer, this.modePersistentData.size());
		List<GameMode> modeKeys = new ArrayList<GameMode>(this.modePersistentData.keySet());
		for (GameMode key : modeKeys) {
			CommonUtils.packInt(writer, key.ordinal());
		}
		writer.beginNested();
		// the unit type column of HeroBattleData is not written: its tag 32 stands alone
		writer.write(32);
		writer.write(16);
		for (GameMode key : modeKeys) {
			CommonUtils.packInt(writer, this.modePersistentData.get(key).health);
		}
		writer.write(16);
		for (GameMode key : modeKeys) {
			CommonUtils.packInt(writer, this.modePersistentData.get(key).energy);
		}
		writer.write(16);
		for (GameMode key : modeKeys) {
			CommonUtils.packInt(writer, this.modePersistentData.get(key).extra.size());
		}
		Map<GameMode, List<HeroBattleDataExtraType>> extraKeys = new EnumMap<GameMode, List<HeroBattleDataExtraType>>(GameMode.class);
		for (GameMode key : modeKeys) {
			extraKeys.put(key, new ArrayList<HeroBattleDataExtraType>(this.modePersistentData.get(key).extra.keySet()));
			for (HeroBattleDataExtraType extraKey : extraKeys.get(key)) {
				CommonUtils.packInt(writer, extraKey.ordinal());
			}
		}
		for (GameMode key : modeKeys) {
			for (HeroBattleDataExtraType extraKey : extraKeys.get(key)) {
				CommonUtils.packString(writer, this.modePersistentData.get(key).extra.get(extraKey));
			}
		}
		writer.endNested();
		writer.write(16);
		CommonUtils.packBoolean(writer, this.isMercenary);
		writer.write(16);
		CommonUtils.packBoolean(writer, this.isLegendary);
		writer.write(16);
		CommonUtils.packInt(writer, this.skin.ordinal());
		writer.write(16);
		CommonUtils.packInt(writer, this.runes.size());
		List<RuneEquipSlot> runeKeys = new ArrayList<RuneEquipSlot>(this.runes.keySet());
		for (RuneEquipSlot key : runeKeys) {
			CommonUtils.packInt(writer, key.ordinal());
		}
		writer.beginNested();
		writer.write(16);
		for (RuneEquipSlot key : runeKeys) {
			CommonUtils.packLong(writer, this.runes.get(key).iD);
		}
		writer.write(16);
		for (RuneEquipSlot key : runeKeys) {
			CommonUtils.packInt(writer, this.runes.get(key).type.ordinal());
		}
		writer.write(16);
		for (RuneEquipSlot key : runeKeys) {
			CommonUtils.packInt(writer, this.runes.get(key).slot.ordinal());
		}
		writer.write(16);
		for (RuneEquipSlot key : runeKeys) {
			CommonUtils.packInt(writer, this.runes.get(key).rarity.ordinal());
		}
		writer.write(16);
		for (RuneEquipSlot key : runeKeys) {
			CommonUtils.packInt(writer, this.runes.get(key).heroRestriction.ordinal());
		}
		writer.write(16);
		for (RuneEquipSlot key : runeKeys) {
			CommonUtils.packInt(writer, this.runes.get(key).level);
		}
		writer.write(16);
		for (RuneEquipSlot key : runeKeys) {
			CommonUtils.packInt(writer, this.runes.get(key).stars);
		}
		writer.write(16);
		for (RuneEquipSlot key : runeKeys) {
			CommonUtils.packInt(writer, this.runes.get(key).bonuses.size());
		}
		Map<RuneEquipSlot, List<String>> bonusKeys = new EnumMap<RuneEquipSlot, List<String>>(RuneEquipSlot.class);
		for (RuneEquipSlot key : runeKeys) {
			bonusKeys.put(key, new ArrayList<String>(this.runes.get(key).bonuses.keySet()));
			for (String bonusKey : bonusKeys.get(key)) {
				CommonUtils.packString(writer, bonusKey);
			}
		}
		writer.beginNested();
		writer.write(16);
		for (RuneEquipSlot key : runeKeys) {
			for (String bonusKey : bonusKeys.get(key)) {
				CommonUtils.packString(writer, this.runes.get(key).bonuses.get(bonusKey).statType);
			}
		}
		writer.write(16);
		for (RuneEquipSlot key : runeKeys) {
			for (String bonusKey : bonusKeys.get(key)) {
				CommonUtils.packInt(writer, this.runes.get(key).bonuses.get(bonusKey).bonusType.ordinal());
			}
		}
		writer.write(16);
		for (RuneEquipSlot key : runeKeys) {
			for (String bonusKey : bonusKeys.get(key)) {
				CommonUtils.packInt(writer, this.runes.get(key).bonuses.get(bonusKey).subLevel);
			}
		}
		writer.endNested();
		writer.write(16);
		for (RuneEquipSlot key : runeKeys) {
			CommonUtils.packInt(writer, this.runes.get(key).fusionPoints);
		}
		writer.endNested();
	}

	@Override
	public void writeDataV1(PacketWriter writer) throws IOException {
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.type.ordinal());
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.rarity.ordinal());
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.level);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.eXP);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.stars);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.skills.size());
		for (Map.Entry<SkillType, Integer> entry : this.skills.entrySet()) {
			CommonUtils.packInt(writer, entry.getKey().ordinal());
			CommonUtils.packInt(writer, entry.getValue());
		}
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.items.size());
		for (Map.Entry<HeroEquipSlot, EquippedItemData> entry : this.items.entrySet()) {
			CommonUtils.packInt(writer, entry.getKey().ordinal());
			entry.getValue().writeDataV1(writer);
		}
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.heroNum);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.modePersistentData.size());
		for (Map.Entry<GameMode, HeroBattleData> entry : this.modePersistentData.entrySet()) {
			CommonUtils.packInt(writer, entry.getKey().ordinal());
			entry.getValue().writeDataV1(writer);
		}
		CommonUtils.packInt(writer, 42);
		CommonUtils.packBoolean(writer, this.isMercenary);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packBoolean(writer, this.isLegendary);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.skin.ordinal());
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.runes.size());
		for (Map.Entry<RuneEquipSlot, RuneData> entry : this.runes.entrySet()) {
			CommonUtils.packInt(writer, entry.getKey().ordinal());
			entry.getValue().writeDataV1(writer);
		}
	}

	/**
	 * Reads a packed collection count and rejects it if it exceeds the bytes still available.
	 */
	private static int readSize(PacketReader reader) throws IOException {
		int size = CommonUtils.unpackSize(reader);
		if (size > reader.available()) {
			throw new IOException("Collection size " + size + " exceeds remaining data");
		}
		return size;
	}

	@Override
	public String toString() {
		String disp = "";
		disp += "type=" + this.type;
		disp += ", " + "rarity=" + this.rarity;
		disp += ", " + "level=" + this.level;
		disp += ", " + "eXP=" + this.eXP;
		disp += ", " + "stars=" + this.stars;
		disp += ", " + "skills=" + this.skills;
		disp += ", " + "items=" + this.items;
		disp += ", " + "heroNum=" + this.heroNum;
		disp += ", " + "modePersistentData=" + this.modePersistentData;
		disp += ", " + "isMercenary=" + this.isMercenary;
		disp += ", " + "isLegendary=" + this.isLegendary;
		disp += ", " + "skin=" + this.skin;
		disp += ", " + "runes=" + this.runes;
		return "HeroData [" + disp + "]";
	}
}
