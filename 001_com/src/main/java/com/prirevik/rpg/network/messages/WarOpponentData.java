/*
 * Converts a war opponent, made of a list of lineups and a total power value, to and from the
 * grunt packet format in two layouts. The newer layout, chosen when the first byte is 43, is
 * written column by column. Each field gets a tag byte, then that field's value for every hero of
 * every lineup in lineup order. Map counts, keys and values go in separate runs, and groups of
 * sub-objects are bracketed by beginNested and endNested. innerRead and innerReadFieldLineups
 * first build empty objects from the counts, then fill one field at a time in the order writeData
 * emits them. The older layout, chosen by a 42,0,0,0 prefix, goes through innerReadV1 and
 * writeDataV1, which hand each lineup to FullWarLineupData.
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
 * Contains data about an opponent in a war.
 * 
 * Each lineup holds separate heroes for stage1 and stage2.
 */
public class WarOpponentData extends GruntMessage {
	
	/**
	 * Name handed to GruntMessage by both constructors and returned unchanged by
	 * getFullName_Static, so every instance gives the base class this same string.
	 */
	private static final String FULL_NAME = "WarOpponentData1";
	
	/** The set of lineups for the opponent */
	public List<FullWarLineupData> lineups = new ArrayList<FullWarLineupData>(0);
	
	/** The total power for the opponent */
	public Integer totalPower = 0;
	
	/** Creates a new object for filling with read data */
	public WarOpponentData() {
		// Leaves lineups as an empty list and totalPower as 0, so writeData can run on a fresh
		// instance: the lineup loops do nothing and only the counts and the zero power are
		// written.
		super(FULL_NAME);
	}
	
	/** Reads in the object from a byte stream */
	public WarOpponentData(PacketReader in) throws IOException {
		// The base constructor gets the reader first; the layout choice below sees only the bytes
		// it leaves unread.
		super(FULL_NAME, in);
		// An empty payload still gives a usable object: it is marked V1 and keeps the empty lineup
		// list and zero power, with no exception.
		if (in.available() == 0) {
			setVersion(ProtocolVersion.V1);
		} else {
			// The first byte picks the layout. 42 means the old layout, 43 means the column
			// layout, and any other value is rejected below.
			int startByte = in.read();
			if (startByte == 42) {
				// The three reads short-circuit, so a nonzero byte stops further reads at once.
				// Only the exact prefix 42,0,0,0 leads to the V1 read; any other bytes after 42
				// leave the fields at their defaults, and no version is set here.
				if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
					setVersion(ProtocolVersion.V1);
					// Passing true tells innerReadV1 that the leading marker was already consumed
					// here, so it starts straight at the lineup count instead of reading and
					// testing another int.
					innerReadV1(in, true);
				}
			} else if (startByte == 43) {
				// The column layout is parsed by innerRead. Its boolean result is ignored here, so
				// a stop partway through still yields an object holding whatever fields were read
				// before the stop.
				innerRead(in);
			} else {
				// Any other leading byte, for example 7, aborts construction with an unchecked
				// RuntimeException rather than the IOException the constructor declares. The bad
				// byte is included in the message.
				throw new RuntimeException("Incompatable grunt version '" + startByte + "'");
			}
		}
	}
	
	/** Returns true if the message was read in and false if reading was stopped early. Fields that are not read in keep their current values. */
	protected boolean innerRead(PacketReader in) throws IOException {
		// Lineups come first in the stream. If their part reports a stop, totalPower is never
		// examined and keeps its prior value, which is 0 for a newly built object.
		if (!innerReadFieldLineups(in))
			return false;
		// A payload that ends right after the lineups is accepted; totalPower then stays at
		// whatever it held before.
		if (in.available() != 0) {
			// The 16 matches the tag writeData writes before totalPower. On READ the value is
			// decoded, on STOP parsing ends with false, and any other result leaves the field
			// unchanged and returns true.
			switch (shouldReadNext(16, in)) {
				case READ:
					totalPower = CommonUtils.unpackInt(in);
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}
		// True means no stop was seen; trailing fields that were simply absent are not treated as
		// an error.
		return true;
	}
	
	/** Returns true if the field was read in and false if reading was stopped early. Fields that are not read in keep their current values. */
	protected boolean innerReadFieldLineups(PacketReader in) throws IOException {
		// Each block below follows one pattern: check that bytes remain, ask shouldReadNext about
		// the next field with its tag, and on READ consume that field for all objects at once. The
		// whole lineup graph, both hero stages and every nested map included, is decoded in this
		// one method, mirroring the order of writeData.
		if (in.available() != 0) {
			switch (shouldReadNext(16, in)) {
				case READ: {
					// Opens the nesting level that writeData starts right after the lineups tag.
					// It stays open across both stages and the per-lineup fields, and is closed
					// only after defeatedBy.
					in.beginNested();
					// Lineup count. The objects are created empty first so that each later column
					// can fill one field across all of them.
					int sizeLineups = CommonUtils.unpackSize(in);
					// The list is replaced, not appended to, so any lineups held before this read
					// are dropped even if later fields are missing.
					lineups = new ArrayList<FullWarLineupData>(sizeLineups);
					for (int iLineups = 0; iLineups < sizeLineups; iLineups++) {
						FullWarLineupData newLineups = new FullWarLineupData();
						lineups.add(newLineups);
					}
					// Stage 1 block: one hero count per lineup, then one column per hero field,
					// covering all stage 1 heroes of all lineups in lineup order.
					if (in.available() != 0) {
						switch (shouldReadNext(16, in)) {
							case READ: {
								// Matches the beginNested in writeData that follows the stage 1
								// tag. It is closed just before this READ case ends, after the
								// rune columns.
								in.beginNested();
								for (FullWarLineupData itemLineups : lineups) {
									// Hero counts come one per lineup in list order. With two
									// lineups holding 3 and 2 heroes the stream carries 3 then 2,
									// and each later hero column carries 5 values, the first three
									// for lineup one.
									int sizeStage1 = CommonUtils.unpackSize(in);
									// Each lineup's stage 1 list is replaced and filled with empty
									// HeroData, so every later column walks exactly the counted
									// heroes.
									itemLineups.stage1 = new ArrayList<HeroData>(sizeStage1);
									for (int iStage1 = 0; iStage1 < sizeStage1; iStage1++) {
										HeroData newStage1 = new HeroData();
										itemLineups.stage1.add(newStage1);
									}
								}
								// Hero type column, the first of the plain per-hero columns; each
								// is read only if bytes remain and the tag check answers READ.
								if (in.available() != 0) {
									switch (shouldReadNext(16, in)) {
										case READ:
											for (FullWarLineupData itemLineups : lineups) {
												for (HeroData itemStage1 : itemLineups.stage1) {
													int ordinalType = CommonUtils.unpackInt(in);
													// An ordinal outside the UnitType constants,
													// negative ones included, becomes UnitType.DEFAULT
													// instead of throwing. If UnitType had 6 constants,
													// both 6 and -1 would map to DEFAULT.
													itemStage1.type = (ordinalType < 0 || ordinalType >= UnitType.valuesCached().length) ? UnitType.DEFAULT : UnitType.valuesCached()[ordinalType];
												}
											}
											break;
										case STOP:
											return false;
										default:
											break;
									}
								}
								if (in.available() != 0) {
									switch (shouldReadNext(16, in)) {
										case READ:
											for (FullWarLineupData itemLineups : lineups) {
												for (HeroData itemStage1 : itemLineups.stage1) {
													int ordinalRarity = CommonUtils.unpackInt(in);
													// Same bounds check as the type column, falling back
													// to Rarity.DEFAULT for ordinals the enum does not
													// have.
													itemStage1.rarity = (ordinalRarity < 0 || ordinalRarity >= Rarity.valuesCached().length) ? Rarity.DEFAULT : Rarity.valuesCached()[ordinalRarity];
												}
											}
											break;
										case STOP:
											return false;
										default:
											break;
									}
								}
								if (in.available() != 0) {
									switch (shouldReadNext(16, in)) {
										case READ:
											for (FullWarLineupData itemLineups : lineups) {
												for (HeroData itemStage1 : itemLineups.stage1) {
													// Plain packed int, one per stage 1 hero in the
													// shared hero order; the eXP and stars columns below
													// follow the same order.
													itemStage1.level = CommonUtils.unpackInt(in);
												}
											}
											break;
										case STOP:
											return false;
										default:
											break;
									}
								}
								if (in.available() != 0) {
									switch (shouldReadNext(16, in)) {
										case READ:
											for (FullWarLineupData itemLineups : lineups) {
												for (HeroData itemStage1 : itemLineups.stage1) {
													// eXP column: one int per hero, walking lineups and
													// then each lineup's stage 1 list, as every hero
													// column does.
													itemStage1.eXP = CommonUtils.unpackInt(in);
												}
											}
											break;
										case STOP:
											return false;
										default:
											break;
									}
								}
								if (in.available() != 0) {
									switch (shouldReadNext(16, in)) {
										case READ:
											for (FullWarLineupData itemLineups : lineups) {
												for (HeroData itemStage1 : itemLineups.stage1) {
													// stars column, the last of the simple int columns
													// before the maps.
													itemStage1.stars = CommonUtils.unpackInt(in);
												}
											}
											break;
										case STOP:
											return false;
										default:
											break;
									}
								}
								// Maps are sent as three runs: every hero's entry count, then all
								// keys of all heroes, then all values of all heroes. The reader
								// therefore keeps counts and keys in lists until the values
								// arrive.
								if (in.available() != 0) {
									switch (shouldReadNext(16, in)) {
										case READ: {
											// skillsWriteIndex holds each hero's entry count by
											// flat hero position; that same position indexes
											// skillsKey and skillsVal in the passes below.
											List<Integer> skillsWriteIndex = new ArrayList<Integer>();
											for (FullWarLineupData itemLineups : lineups) {
												for (HeroData itemStage1 : itemLineups.stage1) {
													// The map is replaced with a fresh EnumMap before
													// filling, so skills from an earlier read do not
													// survive into this one.
													itemStage1.skills = new EnumMap<SkillType, Integer>(SkillType.class);
													skillsWriteIndex.add(CommonUtils.unpackSize(in));
												}
											}
											List<List<SkillType>> skillsKey = new ArrayList<List<SkillType>>();
											int iSkillsKey = 0;
											for (FullWarLineupData itemLineups : lineups) {
												for (HeroData itemStage1 : itemLineups.stage1) {
													skillsKey.add(new ArrayList<SkillType>());
													// Flat hero index. With lineups holding 2 and 1
													// stage 1 heroes, positions 0 and 1 belong to lineup
													// one and position 2 to lineup two.
													int skillsKeySize = skillsWriteIndex.get(iSkillsKey);
													for (int i=0; i<skillsKeySize; ++i) {
														int skillsOrdinal = CommonUtils.unpackInt(in);
														// Unknown skill ordinals fall back to
														// SkillType.DEFAULT. Two keys that both fall back
														// collapse into one map entry when they are paired
														// below.
														SkillType skillsKeyItem = (skillsOrdinal < 0 || skillsOrdinal >= SkillType.valuesCached().length) ? SkillType.DEFAULT : SkillType.valuesCached()[skillsOrdinal];
														skillsKey.get(iSkillsKey).add(skillsKeyItem);
													}
													iSkillsKey++;
												}
											}
											List<List<Integer>> skillsVal = new ArrayList<List<Integer>>();
											int iSkillsVal = 0;
											for (FullWarLineupData itemLineups : lineups) {
												for (HeroData itemStage1 : itemLineups.stage1) {
													skillsVal.add(new ArrayList<Integer>());
													int skillsValSize = skillsWriteIndex.get(iSkillsVal);
													for (int i=0; i<skillsValSize; ++i) {
														// Values arrive only after every key of every hero,
														// in the same per-hero order as the keys, so value i
														// belongs to key i of the same hero.
														Integer skillsValItem = CommonUtils.unpackInt(in);
														skillsVal.get(iSkillsVal).add(skillsValItem);
													}
													iSkillsVal++;
												}
											}
											// Pairing pass: key i goes with value i for each hero.
											// An EnumMap keeps one value per key, so a repeated
											// key keeps the later value and leaves the map smaller
											// than the count that was sent.
											int iOverall_skillsKey_skillsVal = 0;
											for (FullWarLineupData itemLineups : lineups) {
												for (HeroData itemStage1 : itemLineups.stage1) {
													List<SkillType> thisSkillsKey = skillsKey.get(iOverall_skillsKey_skillsVal);
													List<Integer> thisSkillsVal = skillsVal.get(iOverall_skillsKey_skillsVal);
													int skillsOverallSize = skillsWriteIndex.get(iOverall_skillsKey_skillsVal);
													for (int i=0; i<skillsOverallSize; ++i) {
														itemStage1.skills.put(thisSkillsKey.get(i), thisSkillsVal.get(i));
													}
													iOverall_skillsKey_skillsVal++;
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
								// Items use the same map pattern, but their values are objects.
								// After the keys, the reader creates empty EquippedItemData in a
								// nested group and fills them column by column.
								if (in.available() != 0) {
									switch (shouldReadNext(16, in)) {
										case READ: {
											List<Integer> itemsWriteIndex = new ArrayList<Integer>();
											for (FullWarLineupData itemLineups : lineups) {
												for (HeroData itemStage1 : itemLineups.stage1) {
													// A fresh EnumMap per hero; it is filled only after
													// every item value column has been read.
													itemStage1.items = new EnumMap<HeroEquipSlot, EquippedItemData>(HeroEquipSlot.class);
													itemsWriteIndex.add(CommonUtils.unpackSize(in));
												}
											}
											List<List<HeroEquipSlot>> itemsKey = new ArrayList<List<HeroEquipSlot>>();
											int iItemsKey = 0;
											for (FullWarLineupData itemLineups : lineups) {
												for (HeroData itemStage1 : itemLineups.stage1) {
													itemsKey.add(new ArrayList<HeroEquipSlot>());
													int itemsKeySize = itemsWriteIndex.get(iItemsKey);
													for (int i=0; i<itemsKeySize; ++i) {
														int itemsOrdinal = CommonUtils.unpackInt(in);
														// Unknown slot ordinals fall back to
														// HeroEquipSlot.ONE, not to a DEFAULT constant as
														// the other enums here do.
														HeroEquipSlot itemsKeyItem = (itemsOrdinal < 0 || itemsOrdinal >= HeroEquipSlot.valuesCached().length) ? HeroEquipSlot.ONE : HeroEquipSlot.valuesCached()[itemsOrdinal];
														itemsKey.get(iItemsKey).add(itemsKeyItem);
													}
													iItemsKey++;
												}
											}
											List<List<EquippedItemData>> itemsVal = new ArrayList<List<EquippedItemData>>();
											// Matches the beginNested that writeData emits before
											// the item value columns. The objects below are made
											// from the counts alone; no bytes are read for them.
											in.beginNested();
											int iItemsVal = 0;
											for (FullWarLineupData itemLineups : lineups) {
												for (HeroData itemStage1 : itemLineups.stage1) {
													itemsVal.add(new ArrayList<EquippedItemData>());
													int itemsValSize = itemsWriteIndex.get(iItemsVal);
													for (int i=0; i<itemsValSize; ++i) {
														EquippedItemData itemsValItem = new EquippedItemData();
														itemsVal.get(iItemsVal).add(itemsValItem);
													}
													iItemsVal++;
												}
											}
											if (in.available() != 0) {
												switch (shouldReadNext(16, in)) {
													case READ:
														// The counter restarts at 0 for each column because
														// itemsVal is indexed by flat hero position, one
														// list per hero.
														iItemsVal = 0;
														for (FullWarLineupData itemLineups : lineups) {
															for (HeroData itemStage1 : itemLineups.stage1) {
																// Each hero's list holds as many objects as its item
																// count, so the inner loop reads exactly that many
																// ordinals.
																List<EquippedItemData> thisitemsVal = itemsVal.get(iItemsVal);
																for (EquippedItemData itemItemsVal : thisitemsVal) {
																	int ordinalitemsVal = CommonUtils.unpackInt(in);
																	// Item type decodes against ItemType and falls back
																	// to ItemType.DEFAULT when the ordinal is out of
																	// range.
																	itemItemsVal.type = (ordinalitemsVal < 0 || ordinalitemsVal >= ItemType.valuesCached().length) ? ItemType.DEFAULT : ItemType.valuesCached()[ordinalitemsVal];
																}
																iItemsVal++;
															}
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}
											if (in.available() != 0) {
												switch (shouldReadNext(16, in)) {
													case READ:
														iItemsVal = 0;
														for (FullWarLineupData itemLineups : lineups) {
															for (HeroData itemStage1 : itemLineups.stage1) {
																List<EquippedItemData> thisitemsVal = itemsVal.get(iItemsVal);
																for (EquippedItemData itemItemsVal : thisitemsVal) {
																	// Item stars: one int per item, walking heroes in
																	// flat order and each hero's items in the order
																	// their keys were read.
																	itemItemsVal.stars = CommonUtils.unpackInt(in);
																}
																iItemsVal++;
															}
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}
											if (in.available() != 0) {
												switch (shouldReadNext(16, in)) {
													case READ:
														iItemsVal = 0;
														for (FullWarLineupData itemLineups : lineups) {
															for (HeroData itemStage1 : itemLineups.stage1) {
																List<EquippedItemData> thisitemsVal = itemsVal.get(iItemsVal);
																for (EquippedItemData itemItemsVal : thisitemsVal) {
																	// totalPoints, then enchantMaterialPoints, follow as
																	// further int columns in the same item order.
																	itemItemsVal.totalPoints = CommonUtils.unpackInt(in);
																}
																iItemsVal++;
															}
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}
											if (in.available() != 0) {
												switch (shouldReadNext(16, in)) {
													case READ:
														iItemsVal = 0;
														for (FullWarLineupData itemLineups : lineups) {
															for (HeroData itemStage1 : itemLineups.stage1) {
																List<EquippedItemData> thisitemsVal = itemsVal.get(iItemsVal);
																for (EquippedItemData itemItemsVal : thisitemsVal) {
																	itemItemsVal.enchantMaterialPoints = CommonUtils.unpackInt(in);
																}
																iItemsVal++;
															}
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}
											// Closes the item value group before pairing. In
											// writeData the heroNum column also lies outside this
											// group.
											in.endNested();
											// Joins each hero's slot keys with its filled item
											// objects by flat position; an item whose slot repeats
											// replaces the earlier one.
											int iOverall_itemsKey_itemsVal = 0;
											for (FullWarLineupData itemLineups : lineups) {
												for (HeroData itemStage1 : itemLineups.stage1) {
													List<HeroEquipSlot> thisItemsKey = itemsKey.get(iOverall_itemsKey_itemsVal);
													List<EquippedItemData> thisItemsVal = itemsVal.get(iOverall_itemsKey_itemsVal);
													int itemsOverallSize = itemsWriteIndex.get(iOverall_itemsKey_itemsVal);
													for (int i=0; i<itemsOverallSize; ++i) {
														itemStage1.items.put(thisItemsKey.get(i), thisItemsVal.get(i));
													}
													iOverall_itemsKey_itemsVal++;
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
								if (in.available() != 0) {
									switch (shouldReadNext(16, in)) {
										case READ:
											for (FullWarLineupData itemLineups : lineups) {
												for (HeroData itemStage1 : itemLineups.stage1) {
													// heroNum is a plain int column read outside any
													// nested group, one per stage 1 hero.
													itemStage1.heroNum = CommonUtils.unpackInt(in);
												}
											}
											break;
										case STOP:
											return false;
										default:
											break;
									}
								}
								// Per-mode battle data: counts and GameMode keys as with items,
								// then a nested group of HeroBattleData columns, one of which is
								// itself a map.
								if (in.available() != 0) {
									switch (shouldReadNext(16, in)) {
										case READ: {
											List<Integer> modePersistentDataWriteIndex = new ArrayList<Integer>();
											for (FullWarLineupData itemLineups : lineups) {
												for (HeroData itemStage1 : itemLineups.stage1) {
													// Fresh EnumMap per hero, filled after the nested
													// group is closed.
													itemStage1.modePersistentData = new EnumMap<GameMode, HeroBattleData>(GameMode.class);
													modePersistentDataWriteIndex.add(CommonUtils.unpackSize(in));
												}
											}
											List<List<GameMode>> modePersistentDataKey = new ArrayList<List<GameMode>>();
											int iModePersistentDataKey = 0;
											for (FullWarLineupData itemLineups : lineups) {
												for (HeroData itemStage1 : itemLineups.stage1) {
													modePersistentDataKey.add(new ArrayList<GameMode>());
													int modePersistentDataKeySize = modePersistentDataWriteIndex.get(iModePersistentDataKey);
													for (int i=0; i<modePersistentDataKeySize; ++i) {
														int modePersistentDataOrdinal = CommonUtils.unpackInt(in);
														// Unknown mode ordinals fall back to
														// GameMode.CAMPAIGN rather than a DEFAULT constant.
														GameMode modePersistentDataKeyItem = (modePersistentDataOrdinal < 0 || modePersistentDataOrdinal >= GameMode.valuesCached().length) ? GameMode.CAMPAIGN : GameMode.valuesCached()[modePersistentDataOrdinal];
														modePersistentDataKey.get(iModePersistentDataKey).add(modePersistentDataKeyItem);
													}
													iModePersistentDataKey++;
												}
											}
											List<List<HeroBattleData>> modePersistentDataVal = new ArrayList<List<HeroBattleData>>();
											// Opened to match the beginNested that writeData emits
											// before the battle data columns; closed after the
											// extra map.
											in.beginNested();
											int iModePersistentDataVal = 0;
											for (FullWarLineupData itemLineups : lineups) {
												for (HeroData itemStage1 : itemLineups.stage1) {
													modePersistentDataVal.add(new ArrayList<HeroBattleData>());
													int modePersistentDataValSize = modePersistentDataWriteIndex.get(iModePersistentDataVal);
													for (int i=0; i<modePersistentDataValSize; ++i) {
														HeroBattleData modePersistentDataValItem = new HeroBattleData();
														modePersistentDataVal.get(iModePersistentDataVal).add(modePersistentDataValItem);
													}
													iModePersistentDataVal++;
												}
											}
											UnitType battleType = UnitType.DEFAULT;
											if (in.available() != 0) {
												// This slot uses tag 32 instead of 16. writeData
												// emits a 32 here with no values after it, followed
												// directly by the 16 tag for health.
												switch (shouldReadNext(32, in)) {
													case READ:
														iModePersistentDataVal = 0;
														for (FullWarLineupData itemLineups : lineups) {
															for (HeroData itemStage1 : itemLineups.stage1) {
																List<HeroBattleData> thismodePersistentDataVal = modePersistentDataVal.get(iModePersistentDataVal);
																for (HeroBattleData itemModePersistentDataVal : thismodePersistentDataVal) {
																	// the unit type is read but not kept
																	int ordinalmodePersistentDataVal = CommonUtils.unpackInt(in);
																	// battleType is overwritten for each entry consumed;
																	// nothing here is stored on the HeroBattleData
																	// objects.
																	battleType = (ordinalmodePersistentDataVal < 0 || ordinalmodePersistentDataVal >= UnitType.valuesCached().length) ? UnitType.DEFAULT : UnitType.valuesCached()[ordinalmodePersistentDataVal];
																}
																iModePersistentDataVal++;
															}
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}
											if (in.available() != 0) {
												switch (shouldReadNext(16, in)) {
													case READ:
														iModePersistentDataVal = 0;
														for (FullWarLineupData itemLineups : lineups) {
															for (HeroData itemStage1 : itemLineups.stage1) {
																List<HeroBattleData> thismodePersistentDataVal = modePersistentDataVal.get(iModePersistentDataVal);
																for (HeroBattleData itemModePersistentDataVal : thismodePersistentDataVal) {
																	// health, then energy, each one int per
																	// HeroBattleData, walking heroes in flat order and
																	// each hero's battle entries in key order.
																	itemModePersistentDataVal.health = CommonUtils.unpackInt(in);
																}
																iModePersistentDataVal++;
															}
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}
											if (in.available() != 0) {
												switch (shouldReadNext(16, in)) {
													case READ:
														iModePersistentDataVal = 0;
														for (FullWarLineupData itemLineups : lineups) {
															for (HeroData itemStage1 : itemLineups.stage1) {
																List<HeroBattleData> thismodePersistentDataVal = modePersistentDataVal.get(iModePersistentDataVal);
																for (HeroBattleData itemModePersistentDataVal : thismodePersistentDataVal) {
																	// energy column, in the same entry order as health.
																	itemModePersistentDataVal.energy = CommonUtils.unpackInt(in);
																}
																iModePersistentDataVal++;
															}
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}
											// extra is a map inside each HeroBattleData, so its
											// counts, keys and values are indexed by flat
											// battle-entry position across all heroes, not by
											// hero.
											if (in.available() != 0) {
												switch (shouldReadNext(16, in)) {
													case READ: {
														// extraWriteIndex gets one count per HeroBattleData.
														// With heroes holding 2 and 1 mode entries it ends
														// up with three counts.
														List<Integer> extraWriteIndex = new ArrayList<Integer>();
														// iModePersistentDataVal only selects each hero's
														// list of battle entries here; iExtraKey and
														// iExtraVal count the battle entries themselves.
														iModePersistentDataVal = 0;
														for (FullWarLineupData itemLineups : lineups) {
															for (HeroData itemStage1 : itemLineups.stage1) {
																List<HeroBattleData> thismodePersistentDataVal = modePersistentDataVal.get(iModePersistentDataVal);
																for (HeroBattleData itemModePersistentDataVal : thismodePersistentDataVal) {
																	// Each battle entry's extra map is replaced with a
																	// fresh EnumMap before its pairs are added.
																	itemModePersistentDataVal.extra = new EnumMap<HeroBattleDataExtraType, String>(HeroBattleDataExtraType.class);
																	extraWriteIndex.add(CommonUtils.unpackSize(in));
																}
																iModePersistentDataVal++;
															}
														}
														List<List<HeroBattleDataExtraType>> extraKey = new ArrayList<List<HeroBattleDataExtraType>>();
														int iExtraKey = 0;
														iModePersistentDataVal = 0;
														for (FullWarLineupData itemLineups : lineups) {
															for (HeroData itemStage1 : itemLineups.stage1) {
																List<HeroBattleData> thismodePersistentDataVal = modePersistentDataVal.get(iModePersistentDataVal);
																for (HeroBattleData itemModePersistentDataVal : thismodePersistentDataVal) {
																	extraKey.add(new ArrayList<HeroBattleDataExtraType>());
																	int extraKeySize = extraWriteIndex.get(iExtraKey);
																	for (int i=0; i<extraKeySize; ++i) {
																		int extraOrdinal = CommonUtils.unpackInt(in);
																		// Unknown extra key ordinals fall back to
																		// HeroBattleDataExtraType.DEFAULT.
																		HeroBattleDataExtraType extraKeyItem = (extraOrdinal < 0 || extraOrdinal >= HeroBattleDataExtraType.valuesCached().length) ? HeroBattleDataExtraType.DEFAULT : HeroBattleDataExtraType.valuesCached()[extraOrdinal];
																		extraKey.get(iExtraKey).add(extraKeyItem);
																	}
																	iExtraKey++;
																}
																iModePersistentDataVal++;
															}
														}
														List<List<String>> extraVal = new ArrayList<List<String>>();
														int iExtraVal = 0;
														iModePersistentDataVal = 0;
														for (FullWarLineupData itemLineups : lineups) {
															for (HeroData itemStage1 : itemLineups.stage1) {
																List<HeroBattleData> thismodePersistentDataVal = modePersistentDataVal.get(iModePersistentDataVal);
																for (HeroBattleData itemModePersistentDataVal : thismodePersistentDataVal) {
																	extraVal.add(new ArrayList<String>());
																	int extraValSize = extraWriteIndex.get(iExtraVal);
																	for (int i=0; i<extraValSize; ++i) {
																		// Extra values are strings, read only after every
																		// key of every battle entry has been read.
																		String extraValItem = CommonUtils.unpackString(in);
																		extraVal.get(iExtraVal).add(extraValItem);
																	}
																	iExtraVal++;
																}
																iModePersistentDataVal++;
															}
														}
														// Pairing pass. The same nested walk visits battle
														// entries in the order their counts were read, so
														// position n joins the nth key list with the nth
														// value list.
														int iOverall_extraKey_extraVal = 0;
														iModePersistentDataVal = 0;
														for (FullWarLineupData itemLineups : lineups) {
															for (HeroData itemStage1 : itemLineups.stage1) {
																List<HeroBattleData> thismodePersistentDataVal = modePersistentDataVal.get(iModePersistentDataVal);
																for (HeroBattleData itemModePersistentDataVal : thismodePersistentDataVal) {
																	List<HeroBattleDataExtraType> thisExtraKey = extraKey.get(iOverall_extraKey_extraVal);
																	List<String> thisExtraVal = extraVal.get(iOverall_extraKey_extraVal);
																	int extraOverallSize = extraWriteIndex.get(iOverall_extraKey_extraVal);
																	for (int i=0; i<extraOverallSize; ++i) {
																		itemModePersistentDataVal.extra.put(thisExtraKey.get(i), thisExtraVal.get(i));
																	}
																	iOverall_extraKey_extraVal++;
																}
																iModePersistentDataVal++;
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
											// Closes the battle data group. The mode keys and
											// filled HeroBattleData objects are then joined into
											// each hero's EnumMap.
											in.endNested();
											int iOverall_modePersistentDataKey_modePersistentDataVal = 0;
											for (FullWarLineupData itemLineups : lineups) {
												for (HeroData itemStage1 : itemLineups.stage1) {
													List<GameMode> thisModePersistentDataKey = modePersistentDataKey.get(iOverall_modePersistentDataKey_modePersistentDataVal);
													List<HeroBattleData> thisModePersistentDataVal = modePersistentDataVal.get(iOverall_modePersistentDataKey_modePersistentDataVal);
													int modePersistentDataOverallSize = modePersistentDataWriteIndex.get(iOverall_modePersistentDataKey_modePersistentDataVal);
													for (int i=0; i<modePersistentDataOverallSize; ++i) {
														itemStage1.modePersistentData.put(thisModePersistentDataKey.get(i), thisModePersistentDataVal.get(i));
													}
													iOverall_modePersistentDataKey_modePersistentDataVal++;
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
								if (in.available() != 0) {
									switch (shouldReadNext(16, in)) {
										case READ:
											for (FullWarLineupData itemLineups : lineups) {
												for (HeroData itemStage1 : itemLineups.stage1) {
													// isMercenary, then isLegendary, are read with
													// unpackBoolean, one per hero.
													itemStage1.isMercenary = CommonUtils.unpackBoolean(in);
												}
											}
											break;
										case STOP:
											return false;
										default:
											break;
									}
								}
								if (in.available() != 0) {
									switch (shouldReadNext(16, in)) {
										case READ:
											for (FullWarLineupData itemLineups : lineups) {
												for (HeroData itemStage1 : itemLineups.stage1) {
													// isLegendary column, in the same hero order as
													// isMercenary.
													itemStage1.isLegendary = CommonUtils.unpackBoolean(in);
												}
											}
											break;
										case STOP:
											return false;
										default:
											break;
									}
								}
								if (in.available() != 0) {
									switch (shouldReadNext(16, in)) {
										case READ:
											for (FullWarLineupData itemLineups : lineups) {
												for (HeroData itemStage1 : itemLineups.stage1) {
													int ordinalSkin = CommonUtils.unpackInt(in);
													// skin is carried as an ItemType ordinal, with
													// ItemType.DEFAULT for unknown values.
													itemStage1.skin = (ordinalSkin < 0 || ordinalSkin >= ItemType.valuesCached().length) ? ItemType.DEFAULT : ItemType.valuesCached()[ordinalSkin];
												}
											}
											break;
										case STOP:
											return false;
										default:
											break;
									}
								}
								// Runes repeat the item pattern with one level more: each RuneData
								// carries a bonuses map whose values are objects in their own
								// nested group.
								if (in.available() != 0) {
									switch (shouldReadNext(16, in)) {
										case READ: {
											List<Integer> runesWriteIndex = new ArrayList<Integer>();
											for (FullWarLineupData itemLineups : lineups) {
												for (HeroData itemStage1 : itemLineups.stage1) {
													// Fresh EnumMap per hero, filled after the rune
													// value group is closed.
													itemStage1.runes = new EnumMap<RuneEquipSlot, RuneData>(RuneEquipSlot.class);
													runesWriteIndex.add(CommonUtils.unpackSize(in));
												}
											}
											List<List<RuneEquipSlot>> runesKey = new ArrayList<List<RuneEquipSlot>>();
											int iRunesKey = 0;
											for (FullWarLineupData itemLineups : lineups) {
												for (HeroData itemStage1 : itemLineups.stage1) {
													runesKey.add(new ArrayList<RuneEquipSlot>());
													int runesKeySize = runesWriteIndex.get(iRunesKey);
													for (int i=0; i<runesKeySize; ++i) {
														int runesOrdinal = CommonUtils.unpackInt(in);
														// Unknown rune slot ordinals fall back to
														// RuneEquipSlot.DEFAULT.
														RuneEquipSlot runesKeyItem = (runesOrdinal < 0 || runesOrdinal >= RuneEquipSlot.valuesCached().length) ? RuneEquipSlot.DEFAULT : RuneEquipSlot.valuesCached()[runesOrdinal];
														runesKey.get(iRunesKey).add(runesKeyItem);
													}
													iRunesKey++;
												}
											}
											List<List<RuneData>> runesVal = new ArrayList<List<RuneData>>();
											// Matches the beginNested that writeData emits before
											// the rune id column; no bytes are read while the
											// empty RuneData objects are created.
											in.beginNested();
											int iRunesVal = 0;
											for (FullWarLineupData itemLineups : lineups) {
												for (HeroData itemStage1 : itemLineups.stage1) {
													runesVal.add(new ArrayList<RuneData>());
													int runesValSize = runesWriteIndex.get(iRunesVal);
													for (int i=0; i<runesValSize; ++i) {
														RuneData runesValItem = new RuneData();
														runesVal.get(iRunesVal).add(runesValItem);
													}
													iRunesVal++;
												}
											}
											if (in.available() != 0) {
												switch (shouldReadNext(16, in)) {
													case READ:
														iRunesVal = 0;
														for (FullWarLineupData itemLineups : lineups) {
															for (HeroData itemStage1 : itemLineups.stage1) {
																List<RuneData> thisrunesVal = runesVal.get(iRunesVal);
																for (RuneData itemRunesVal : thisrunesVal) {
																	// Rune ids are packed longs, the only long column in
																	// this message.
																	itemRunesVal.iD = CommonUtils.unpackLong(in);
																}
																iRunesVal++;
															}
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}
											if (in.available() != 0) {
												switch (shouldReadNext(16, in)) {
													case READ:
														iRunesVal = 0;
														for (FullWarLineupData itemLineups : lineups) {
															for (HeroData itemStage1 : itemLineups.stage1) {
																List<RuneData> thisrunesVal = runesVal.get(iRunesVal);
																for (RuneData itemRunesVal : thisrunesVal) {
																	int ordinalrunesVal = CommonUtils.unpackInt(in);
																	// type decodes against RuneSetType; slot below uses
																	// RuneEquipSlot and heroRestriction uses UnitType,
																	// each falling back to its own DEFAULT.
																	itemRunesVal.type = (ordinalrunesVal < 0 || ordinalrunesVal >= RuneSetType.valuesCached().length) ? RuneSetType.DEFAULT : RuneSetType.valuesCached()[ordinalrunesVal];
																}
																iRunesVal++;
															}
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}
											if (in.available() != 0) {
												switch (shouldReadNext(16, in)) {
													case READ:
														iRunesVal = 0;
														for (FullWarLineupData itemLineups : lineups) {
															for (HeroData itemStage1 : itemLineups.stage1) {
																List<RuneData> thisrunesVal = runesVal.get(iRunesVal);
																for (RuneData itemRunesVal : thisrunesVal) {
																	int ordinalrunesVal = CommonUtils.unpackInt(in);
																	// Each rune's slot field is decoded here, separate
																	// from the map key read earlier for the same rune.
																	itemRunesVal.slot = (ordinalrunesVal < 0 || ordinalrunesVal >= RuneEquipSlot.valuesCached().length) ? RuneEquipSlot.DEFAULT : RuneEquipSlot.valuesCached()[ordinalrunesVal];
																}
																iRunesVal++;
															}
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}
											if (in.available() != 0) {
												switch (shouldReadNext(16, in)) {
													case READ:
														iRunesVal = 0;
														for (FullWarLineupData itemLineups : lineups) {
															for (HeroData itemStage1 : itemLineups.stage1) {
																List<RuneData> thisrunesVal = runesVal.get(iRunesVal);
																for (RuneData itemRunesVal : thisrunesVal) {
																	int ordinalrunesVal = CommonUtils.unpackInt(in);
																	// Rune rarity shares the Rarity enum and its DEFAULT
																	// fallback with hero rarity.
																	itemRunesVal.rarity = (ordinalrunesVal < 0 || ordinalrunesVal >= Rarity.valuesCached().length) ? Rarity.DEFAULT : Rarity.valuesCached()[ordinalrunesVal];
																}
																iRunesVal++;
															}
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}
											if (in.available() != 0) {
												switch (shouldReadNext(16, in)) {
													case READ:
														iRunesVal = 0;
														for (FullWarLineupData itemLineups : lineups) {
															for (HeroData itemStage1 : itemLineups.stage1) {
																List<RuneData> thisrunesVal = runesVal.get(iRunesVal);
																for (RuneData itemRunesVal : thisrunesVal) {
																	int ordinalrunesVal = CommonUtils.unpackInt(in);
																	// heroRestriction decodes against UnitType, the same
																	// enum as hero type.
																	itemRunesVal.heroRestriction = (ordinalrunesVal < 0 || ordinalrunesVal >= UnitType.valuesCached().length) ? UnitType.DEFAULT : UnitType.valuesCached()[ordinalrunesVal];
																}
																iRunesVal++;
															}
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}
											if (in.available() != 0) {
												switch (shouldReadNext(16, in)) {
													case READ:
														iRunesVal = 0;
														for (FullWarLineupData itemLineups : lineups) {
															for (HeroData itemStage1 : itemLineups.stage1) {
																List<RuneData> thisrunesVal = runesVal.get(iRunesVal);
																for (RuneData itemRunesVal : thisrunesVal) {
																	// Rune level, then stars, as plain int columns in
																	// flat rune order.
																	itemRunesVal.level = CommonUtils.unpackInt(in);
																}
																iRunesVal++;
															}
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}
											if (in.available() != 0) {
												switch (shouldReadNext(16, in)) {
													case READ:
														iRunesVal = 0;
														for (FullWarLineupData itemLineups : lineups) {
															for (HeroData itemStage1 : itemLineups.stage1) {
																List<RuneData> thisrunesVal = runesVal.get(iRunesVal);
																for (RuneData itemRunesVal : thisrunesVal) {
																	itemRunesVal.stars = CommonUtils.unpackInt(in);
																}
																iRunesVal++;
															}
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}
											// Bonus counts are read one per RuneData, walking
											// heroes in flat order and each hero's runes in key
											// order.
											if (in.available() != 0) {
												switch (shouldReadNext(16, in)) {
													case READ: {
														List<Integer> bonusesWriteIndex = new ArrayList<Integer>();
														iRunesVal = 0;
														for (FullWarLineupData itemLineups : lineups) {
															for (HeroData itemStage1 : itemLineups.stage1) {
																List<RuneData> thisrunesVal = runesVal.get(iRunesVal);
																for (RuneData itemRunesVal : thisrunesVal) {
																	// A HashMap with initial capacity 0 is created per
																	// rune; it grows as pairs are added in the pairing
																	// pass.
																	itemRunesVal.bonuses = new HashMap<String, RuneBonusData>(0);
																	bonusesWriteIndex.add(CommonUtils.unpackSize(in));
																}
																iRunesVal++;
															}
														}
														List<List<String>> bonusesKey = new ArrayList<List<String>>();
														int iBonusesKey = 0;
														iRunesVal = 0;
														for (FullWarLineupData itemLineups : lineups) {
															for (HeroData itemStage1 : itemLineups.stage1) {
																List<RuneData> thisrunesVal = runesVal.get(iRunesVal);
																for (RuneData itemRunesVal : thisrunesVal) {
																	bonusesKey.add(new ArrayList<String>());
																	int bonusesKeySize = bonusesWriteIndex.get(iBonusesKey);
																	for (int i=0; i<bonusesKeySize; ++i) {
																		// Bonus keys are strings, not enum ordinals, so no
																		// range check or fallback applies.
																		String bonusesKeyItem = CommonUtils.unpackString(in);
																		bonusesKey.get(iBonusesKey).add(bonusesKeyItem);
																	}
																	iBonusesKey++;
																}
																iRunesVal++;
															}
														}
														List<List<RuneBonusData>> bonusesVal = new ArrayList<List<RuneBonusData>>();
														// Nested group for the RuneBonusData columns,
														// matching the beginNested that writeData emits
														// after the bonus keys.
														in.beginNested();
														int iBonusesVal = 0;
														iRunesVal = 0;
														for (FullWarLineupData itemLineups : lineups) {
															for (HeroData itemStage1 : itemLineups.stage1) {
																List<RuneData> thisrunesVal = runesVal.get(iRunesVal);
																for (RuneData itemRunesVal : thisrunesVal) {
																	bonusesVal.add(new ArrayList<RuneBonusData>());
																	int bonusesValSize = bonusesWriteIndex.get(iBonusesVal);
																	for (int i=0; i<bonusesValSize; ++i) {
																		RuneBonusData bonusesValItem = new RuneBonusData();
																		bonusesVal.get(iBonusesVal).add(bonusesValItem);
																	}
																	iBonusesVal++;
																}
																iRunesVal++;
															}
														}
														if (in.available() != 0) {
															switch (shouldReadNext(16, in)) {
																case READ: {
																	// Two counters run here. iBonusesVal_runesVal picks
																	// the hero's rune list and advances per hero;
																	// iBonusesVal picks the bonus list and advances per
																	// rune. With heroes owning 2 and 1 runes, rune lists
																	// 0 and 1 and bonus lists 0, 1, 2 are used.
																	int iBonusesVal_runesVal = 0;
																	iBonusesVal = 0;
																	for (FullWarLineupData itemLineups : lineups) {
																		for (HeroData itemStage1 : itemLineups.stage1) {
																			List<RuneData> thisrunesVal = runesVal.get(iBonusesVal_runesVal);
																			for (RuneData itemRunesVal : thisrunesVal) {
																				List<RuneBonusData> thisbonusesVal = bonusesVal.get(iBonusesVal);
																				for (RuneBonusData itemBonusesVal : thisbonusesVal) {
																					// statType is stored as a string, one per bonus.
																					itemBonusesVal.statType = CommonUtils.unpackString(in);
																				}
																				iBonusesVal++;
																			}
																			iBonusesVal_runesVal++;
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
														if (in.available() != 0) {
															switch (shouldReadNext(16, in)) {
																case READ: {
																	// Same two-counter walk as for statType; each bonus
																	// column restarts both counters at 0.
																	int iBonusesVal_runesVal2 = 0;
																	iBonusesVal = 0;
																	for (FullWarLineupData itemLineups : lineups) {
																		for (HeroData itemStage1 : itemLineups.stage1) {
																			List<RuneData> thisrunesVal = runesVal.get(iBonusesVal_runesVal2);
																			for (RuneData itemRunesVal : thisrunesVal) {
																				List<RuneBonusData> thisbonusesVal = bonusesVal.get(iBonusesVal);
																				for (RuneBonusData itemBonusesVal : thisbonusesVal) {
																					int ordinalbonusesVal = CommonUtils.unpackInt(in);
																					// Unknown bonus type ordinals fall back to
																					// RuneBonusType.DEFAULT.
																					itemBonusesVal.bonusType = (ordinalbonusesVal < 0 || ordinalbonusesVal >= RuneBonusType.valuesCached().length) ? RuneBonusType.DEFAULT : RuneBonusType.valuesCached()[ordinalbonusesVal];
																				}
																				iBonusesVal++;
																			}
																			iBonusesVal_runesVal2++;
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
														if (in.available() != 0) {
															switch (shouldReadNext(16, in)) {
																case READ: {
																	// Third pass with its own rune-list counter;
																	// subLevel is a plain int per bonus.
																	int iBonusesVal_runesVal3 = 0;
																	iBonusesVal = 0;
																	for (FullWarLineupData itemLineups : lineups) {
																		for (HeroData itemStage1 : itemLineups.stage1) {
																			List<RuneData> thisrunesVal = runesVal.get(iBonusesVal_runesVal3);
																			for (RuneData itemRunesVal : thisrunesVal) {
																				List<RuneBonusData> thisbonusesVal = bonusesVal.get(iBonusesVal);
																				for (RuneBonusData itemBonusesVal : thisbonusesVal) {
																					itemBonusesVal.subLevel = CommonUtils.unpackInt(in);
																				}
																				iBonusesVal++;
																			}
																			iBonusesVal_runesVal3++;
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
														// Closes the bonus group. fusionPoints is read after
														// it as a rune column outside the group, as
														// writeData places it.
														in.endNested();
														// Joins bonus keys and objects per rune; a repeated
														// string key keeps the later RuneBonusData.
														int iOverall_bonusesKey_bonusesVal = 0;
														iRunesVal = 0;
														for (FullWarLineupData itemLineups : lineups) {
															for (HeroData itemStage1 : itemLineups.stage1) {
																List<RuneData> thisrunesVal = runesVal.get(iRunesVal);
																for (RuneData itemRunesVal : thisrunesVal) {
																	List<String> thisBonusesKey = bonusesKey.get(iOverall_bonusesKey_bonusesVal);
																	List<RuneBonusData> thisBonusesVal = bonusesVal.get(iOverall_bonusesKey_bonusesVal);
																	int bonusesOverallSize = bonusesWriteIndex.get(iOverall_bonusesKey_bonusesVal);
																	for (int i=0; i<bonusesOverallSize; ++i) {
																		itemRunesVal.bonuses.put(thisBonusesKey.get(i), thisBonusesVal.get(i));
																	}
																	iOverall_bonusesKey_bonusesVal++;
																}
																iRunesVal++;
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
											if (in.available() != 0) {
												switch (shouldReadNext(16, in)) {
													case READ:
														iRunesVal = 0;
														for (FullWarLineupData itemLineups : lineups) {
															for (HeroData itemStage1 : itemLineups.stage1) {
																List<RuneData> thisrunesVal = runesVal.get(iRunesVal);
																for (RuneData itemRunesVal : thisrunesVal) {
																	// fusionPoints: one int per rune, read after the
																	// bonus group is closed.
																	itemRunesVal.fusionPoints = CommonUtils.unpackInt(in);
																}
																iRunesVal++;
															}
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}
											// Closes the rune value group opened before the id
											// column.
											in.endNested();
											// Joins each hero's rune slot keys with its filled
											// RuneData; a repeated slot keeps the later rune.
											int iOverall_runesKey_runesVal = 0;
											for (FullWarLineupData itemLineups : lineups) {
												for (HeroData itemStage1 : itemLineups.stage1) {
													List<RuneEquipSlot> thisRunesKey = runesKey.get(iOverall_runesKey_runesVal);
													List<RuneData> thisRunesVal = runesVal.get(iOverall_runesKey_runesVal);
													int runesOverallSize = runesWriteIndex.get(iOverall_runesKey_runesVal);
													for (int i=0; i<runesOverallSize; ++i) {
														itemStage1.runes.put(thisRunesKey.get(i), thisRunesVal.get(i));
													}
													iOverall_runesKey_runesVal++;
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
								// Closes the stage 1 group, matching the second of the two
								// endNested calls that follow fusionPoints in writeData.
								in.endNested();
								break;
							}
							case STOP:
								return false;
							default:
								break;
						}
					}
					// Stage 2 repeats the stage 1 layout field for field, with its own counts and
					// group. A format change to one stage has to be mirrored in the other and in
					// both stages of writeData.
					if (in.available() != 0) {
						switch (shouldReadNext(16, in)) {
							case READ: {
								// Opens the stage 2 group, closed after its rune columns.
								in.beginNested();
								for (FullWarLineupData itemLineups : lineups) {
									// Stage 2 counts are independent of stage 1: a lineup with 3
									// stage 1 heroes may carry 0 stage 2 heroes.
									int sizeStage2 = CommonUtils.unpackSize(in);
									itemLineups.stage2 = new ArrayList<HeroData>(sizeStage2);
									for (int iStage2 = 0; iStage2 < sizeStage2; iStage2++) {
										HeroData newStage2 = new HeroData();
										itemLineups.stage2.add(newStage2);
									}
								}
								if (in.available() != 0) {
									switch (shouldReadNext(16, in)) {
										case READ:
											for (FullWarLineupData itemLineups : lineups) {
												for (HeroData itemStage2 : itemLineups.stage2) {
													int ordinalType = CommonUtils.unpackInt(in);
													// Same fallback to UnitType.DEFAULT as for stage 1
													// heroes.
													itemStage2.type = (ordinalType < 0 || ordinalType >= UnitType.valuesCached().length) ? UnitType.DEFAULT : UnitType.valuesCached()[ordinalType];
												}
											}
											break;
										case STOP:
											return false;
										default:
											break;
									}
								}
								if (in.available() != 0) {
									switch (shouldReadNext(16, in)) {
										case READ:
											for (FullWarLineupData itemLineups : lineups) {
												for (HeroData itemStage2 : itemLineups.stage2) {
													int ordinalRarity = CommonUtils.unpackInt(in);
													// Same Rarity fallback as stage 1.
													itemStage2.rarity = (ordinalRarity < 0 || ordinalRarity >= Rarity.valuesCached().length) ? Rarity.DEFAULT : Rarity.valuesCached()[ordinalRarity];
												}
											}
											break;
										case STOP:
											return false;
										default:
											break;
									}
								}
								if (in.available() != 0) {
									switch (shouldReadNext(16, in)) {
										case READ:
											for (FullWarLineupData itemLineups : lineups) {
												for (HeroData itemStage2 : itemLineups.stage2) {
													// level, eXP and stars follow as int columns over
													// stage 2 heroes in flat order.
													itemStage2.level = CommonUtils.unpackInt(in);
												}
											}
											break;
										case STOP:
											return false;
										default:
											break;
									}
								}
								if (in.available() != 0) {
									switch (shouldReadNext(16, in)) {
										case READ:
											for (FullWarLineupData itemLineups : lineups) {
												for (HeroData itemStage2 : itemLineups.stage2) {
													itemStage2.eXP = CommonUtils.unpackInt(in);
												}
											}
											break;
										case STOP:
											return false;
										default:
											break;
									}
								}
								if (in.available() != 0) {
									switch (shouldReadNext(16, in)) {
										case READ:
											for (FullWarLineupData itemLineups : lineups) {
												for (HeroData itemStage2 : itemLineups.stage2) {
													itemStage2.stars = CommonUtils.unpackInt(in);
												}
											}
											break;
										case STOP:
											return false;
										default:
											break;
									}
								}
								if (in.available() != 0) {
									switch (shouldReadNext(16, in)) {
										case READ: {
											// Per-hero skill counts for stage 2, kept apart from
											// the stage 1 lists.
											List<Integer> skillsWriteIndex2 = new ArrayList<Integer>();
											for (FullWarLineupData itemLineups : lineups) {
												for (HeroData itemStage2 : itemLineups.stage2) {
													itemStage2.skills = new EnumMap<SkillType, Integer>(SkillType.class);
													skillsWriteIndex2.add(CommonUtils.unpackSize(in));
												}
											}
											List<List<SkillType>> skillsKey2 = new ArrayList<List<SkillType>>();
											int iSkillsKey2 = 0;
											for (FullWarLineupData itemLineups : lineups) {
												for (HeroData itemStage2 : itemLineups.stage2) {
													skillsKey2.add(new ArrayList<SkillType>());
													int skillsKeySize2 = skillsWriteIndex2.get(iSkillsKey2);
													for (int i=0; i<skillsKeySize2; ++i) {
														int skillsOrdinal2 = CommonUtils.unpackInt(in);
														// Unknown skill ordinals fall back to
														// SkillType.DEFAULT, as in stage 1.
														SkillType skillsKeyItem2 = (skillsOrdinal2 < 0 || skillsOrdinal2 >= SkillType.valuesCached().length) ? SkillType.DEFAULT : SkillType.valuesCached()[skillsOrdinal2];
														skillsKey2.get(iSkillsKey2).add(skillsKeyItem2);
													}
													iSkillsKey2++;
												}
											}
											List<List<Integer>> skillsVal2 = new ArrayList<List<Integer>>();
											int iSkillsVal2 = 0;
											for (FullWarLineupData itemLineups : lineups) {
												for (HeroData itemStage2 : itemLineups.stage2) {
													skillsVal2.add(new ArrayList<Integer>());
													int skillsValSize2 = skillsWriteIndex2.get(iSkillsVal2);
													for (int i=0; i<skillsValSize2; ++i) {
														Integer skillsValItem2 = CommonUtils.unpackInt(in);
														skillsVal2.get(iSkillsVal2).add(skillsValItem2);
													}
													iSkillsVal2++;
												}
											}
											// Pairs key i with value i for each stage 2 hero; a
											// repeated key keeps the later value.
											int iOverall_skillsKey_skillsVal2 = 0;
											for (FullWarLineupData itemLineups : lineups) {
												for (HeroData itemStage2 : itemLineups.stage2) {
													List<SkillType> thisSkillsKey2 = skillsKey2.get(iOverall_skillsKey_skillsVal2);
													List<Integer> thisSkillsVal2 = skillsVal2.get(iOverall_skillsKey_skillsVal2);
													int skillsOverallSize2 = skillsWriteIndex2.get(iOverall_skillsKey_skillsVal2);
													for (int i=0; i<skillsOverallSize2; ++i) {
														itemStage2.skills.put(thisSkillsKey2.get(i), thisSkillsVal2.get(i));
													}
													iOverall_skillsKey_skillsVal2++;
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
								if (in.available() != 0) {
									switch (shouldReadNext(16, in)) {
										case READ: {
											List<Integer> itemsWriteIndex2 = new ArrayList<Integer>();
											for (FullWarLineupData itemLineups : lineups) {
												for (HeroData itemStage2 : itemLineups.stage2) {
													itemStage2.items = new EnumMap<HeroEquipSlot, EquippedItemData>(HeroEquipSlot.class);
													itemsWriteIndex2.add(CommonUtils.unpackSize(in));
												}
											}
											List<List<HeroEquipSlot>> itemsKey2 = new ArrayList<List<HeroEquipSlot>>();
											int iItemsKey2 = 0;
											for (FullWarLineupData itemLineups : lineups) {
												for (HeroData itemStage2 : itemLineups.stage2) {
													itemsKey2.add(new ArrayList<HeroEquipSlot>());
													int itemsKeySize2 = itemsWriteIndex2.get(iItemsKey2);
													for (int i=0; i<itemsKeySize2; ++i) {
														int itemsOrdinal2 = CommonUtils.unpackInt(in);
														// Stage 2 slots also fall back to HeroEquipSlot.ONE.
														HeroEquipSlot itemsKeyItem2 = (itemsOrdinal2 < 0 || itemsOrdinal2 >= HeroEquipSlot.valuesCached().length) ? HeroEquipSlot.ONE : HeroEquipSlot.valuesCached()[itemsOrdinal2];
														itemsKey2.get(iItemsKey2).add(itemsKeyItem2);
													}
													iItemsKey2++;
												}
											}
											List<List<EquippedItemData>> itemsVal2 = new ArrayList<List<EquippedItemData>>();
											// Matches the item value group that writeData opens
											// for stage 2.
											in.beginNested();
											int iItemsVal2 = 0;
											for (FullWarLineupData itemLineups : lineups) {
												for (HeroData itemStage2 : itemLineups.stage2) {
													itemsVal2.add(new ArrayList<EquippedItemData>());
													int itemsValSize2 = itemsWriteIndex2.get(iItemsVal2);
													for (int i=0; i<itemsValSize2; ++i) {
														EquippedItemData itemsValItem2 = new EquippedItemData();
														itemsVal2.get(iItemsVal2).add(itemsValItem2);
													}
													iItemsVal2++;
												}
											}
											if (in.available() != 0) {
												switch (shouldReadNext(16, in)) {
													case READ:
														iItemsVal2 = 0;
														for (FullWarLineupData itemLineups : lineups) {
															for (HeroData itemStage2 : itemLineups.stage2) {
																List<EquippedItemData> thisitemsVal2 = itemsVal2.get(iItemsVal2);
																for (EquippedItemData itemItemsVal2 : thisitemsVal2) {
																	int ordinalitemsVal2 = CommonUtils.unpackInt(in);
																	itemItemsVal2.type = (ordinalitemsVal2 < 0 || ordinalitemsVal2 >= ItemType.valuesCached().length) ? ItemType.DEFAULT : ItemType.valuesCached()[ordinalitemsVal2];
																}
																iItemsVal2++;
															}
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}
											if (in.available() != 0) {
												switch (shouldReadNext(16, in)) {
													case READ:
														iItemsVal2 = 0;
														for (FullWarLineupData itemLineups : lineups) {
															for (HeroData itemStage2 : itemLineups.stage2) {
																List<EquippedItemData> thisitemsVal2 = itemsVal2.get(iItemsVal2);
																for (EquippedItemData itemItemsVal2 : thisitemsVal2) {
																	itemItemsVal2.stars = CommonUtils.unpackInt(in);
																}
																iItemsVal2++;
															}
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}
											if (in.available() != 0) {
												switch (shouldReadNext(16, in)) {
													case READ:
														iItemsVal2 = 0;
														for (FullWarLineupData itemLineups : lineups) {
															for (HeroData itemStage2 : itemLineups.stage2) {
																List<EquippedItemData> thisitemsVal2 = itemsVal2.get(iItemsVal2);
																for (EquippedItemData itemItemsVal2 : thisitemsVal2) {
																	itemItemsVal2.totalPoints = CommonUtils.unpackInt(in);
																}
																iItemsVal2++;
															}
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}
											if (in.available() != 0) {
												switch (shouldReadNext(16, in)) {
													case READ:
														iItemsVal2 = 0;
														for (FullWarLineupData itemLineups : lineups) {
															for (HeroData itemStage2 : itemLineups.stage2) {
																List<EquippedItemData> thisitemsVal2 = itemsVal2.get(iItemsVal2);
																for (EquippedItemData itemItemsVal2 : thisitemsVal2) {
																	itemItemsVal2.enchantMaterialPoints = CommonUtils.unpackInt(in);
																}
																iItemsVal2++;
															}
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}
											// Closes the stage 2 item value group before pairing.
											in.endNested();
											int iOverall_itemsKey_itemsVal2 = 0;
											for (FullWarLineupData itemLineups : lineups) {
												for (HeroData itemStage2 : itemLineups.stage2) {
													List<HeroEquipSlot> thisItemsKey2 = itemsKey2.get(iOverall_itemsKey_itemsVal2);
													List<EquippedItemData> thisItemsVal2 = itemsVal2.get(iOverall_itemsKey_itemsVal2);
													int itemsOverallSize2 = itemsWriteIndex2.get(iOverall_itemsKey_itemsVal2);
													for (int i=0; i<itemsOverallSize2; ++i) {
														itemStage2.items.put(thisItemsKey2.get(i), thisItemsVal2.get(i));
													}
													iOverall_itemsKey_itemsVal2++;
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
								if (in.available() != 0) {
									switch (shouldReadNext(16, in)) {
										case READ:
											for (FullWarLineupData itemLineups : lineups) {
												for (HeroData itemStage2 : itemLineups.stage2) {
													// heroNum for stage 2, outside any nested group.
													itemStage2.heroNum = CommonUtils.unpackInt(in);
												}
											}
											break;
										case STOP:
											return false;
										default:
											break;
									}
								}
								if (in.available() != 0) {
									switch (shouldReadNext(16, in)) {
										case READ: {
											List<Integer> modePersistentDataWriteIndex2 = new ArrayList<Integer>();
											for (FullWarLineupData itemLineups : lineups) {
												for (HeroData itemStage2 : itemLineups.stage2) {
													itemStage2.modePersistentData = new EnumMap<GameMode, HeroBattleData>(GameMode.class);
													modePersistentDataWriteIndex2.add(CommonUtils.unpackSize(in));
												}
											}
											List<List<GameMode>> modePersistentDataKey2 = new ArrayList<List<GameMode>>();
											int iModePersistentDataKey2 = 0;
											for (FullWarLineupData itemLineups : lineups) {
												for (HeroData itemStage2 : itemLineups.stage2) {
													modePersistentDataKey2.add(new ArrayList<GameMode>());
													int modePersistentDataKeySize2 = modePersistentDataWriteIndex2.get(iModePersistentDataKey2);
													for (int i=0; i<modePersistentDataKeySize2; ++i) {
														int modePersistentDataOrdinal2 = CommonUtils.unpackInt(in);
														// Unknown mode ordinals fall back to
														// GameMode.CAMPAIGN.
														GameMode modePersistentDataKeyItem2 = (modePersistentDataOrdinal2 < 0 || modePersistentDataOrdinal2 >= GameMode.valuesCached().length) ? GameMode.CAMPAIGN : GameMode.valuesCached()[modePersistentDataOrdinal2];
														modePersistentDataKey2.get(iModePersistentDataKey2).add(modePersistentDataKeyItem2);
													}
													iModePersistentDataKey2++;
												}
											}
											List<List<HeroBattleData>> modePersistentDataVal2 = new ArrayList<List<HeroBattleData>>();
											// Matches the battle data group that writeData opens
											// for stage 2.
											in.beginNested();
											int iModePersistentDataVal2 = 0;
											for (FullWarLineupData itemLineups : lineups) {
												for (HeroData itemStage2 : itemLineups.stage2) {
													modePersistentDataVal2.add(new ArrayList<HeroBattleData>());
													int modePersistentDataValSize2 = modePersistentDataWriteIndex2.get(iModePersistentDataVal2);
													for (int i=0; i<modePersistentDataValSize2; ++i) {
														HeroBattleData modePersistentDataValItem2 = new HeroBattleData();
														modePersistentDataVal2.get(iModePersistentDataVal2).add(modePersistentDataValItem2);
													}
													iModePersistentDataVal2++;
												}
											}
											UnitType battleType2 = UnitType.DEFAULT;
											if (in.available() != 0) {
												// Tag 32 again, matching the lone 32 that writeData
												// emits before the stage 2 health tag.
												switch (shouldReadNext(32, in)) {
													case READ:
														iModePersistentDataVal2 = 0;
														for (FullWarLineupData itemLineups : lineups) {
															for (HeroData itemStage2 : itemLineups.stage2) {
																List<HeroBattleData> thismodePersistentDataVal2 = modePersistentDataVal2.get(iModePersistentDataVal2);
																for (HeroBattleData itemModePersistentDataVal2 : thismodePersistentDataVal2) {
																	// the unit type is read but not kept
																	int ordinalmodePersistentDataVal2 = CommonUtils.unpackInt(in);
																	battleType2 = (ordinalmodePersistentDataVal2 < 0 || ordinalmodePersistentDataVal2 >= UnitType.valuesCached().length) ? UnitType.DEFAULT : UnitType.valuesCached()[ordinalmodePersistentDataVal2];
																}
																iModePersistentDataVal2++;
															}
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}
											if (in.available() != 0) {
												switch (shouldReadNext(16, in)) {
													case READ:
														iModePersistentDataVal2 = 0;
														for (FullWarLineupData itemLineups : lineups) {
															for (HeroData itemStage2 : itemLineups.stage2) {
																List<HeroBattleData> thismodePersistentDataVal2 = modePersistentDataVal2.get(iModePersistentDataVal2);
																for (HeroBattleData itemModePersistentDataVal2 : thismodePersistentDataVal2) {
																	// health, then energy, per battle entry in flat
																	// order.
																	itemModePersistentDataVal2.health = CommonUtils.unpackInt(in);
																}
																iModePersistentDataVal2++;
															}
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}
											if (in.available() != 0) {
												switch (shouldReadNext(16, in)) {
													case READ:
														iModePersistentDataVal2 = 0;
														for (FullWarLineupData itemLineups : lineups) {
															for (HeroData itemStage2 : itemLineups.stage2) {
																List<HeroBattleData> thismodePersistentDataVal2 = modePersistentDataVal2.get(iModePersistentDataVal2);
																for (HeroBattleData itemModePersistentDataVal2 : thismodePersistentDataVal2) {
																	itemModePersistentDataVal2.energy = CommonUtils.unpackInt(in);
																}
																iModePersistentDataVal2++;
															}
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}
											// The extra maps of stage 2 battle entries, indexed by
											// flat battle-entry position exactly as in stage 1.
											if (in.available() != 0) {
												switch (shouldReadNext(16, in)) {
													case READ: {
														List<Integer> extraWriteIndex2 = new ArrayList<Integer>();
														iModePersistentDataVal2 = 0;
														for (FullWarLineupData itemLineups : lineups) {
															for (HeroData itemStage2 : itemLineups.stage2) {
																List<HeroBattleData> thismodePersistentDataVal2 = modePersistentDataVal2.get(iModePersistentDataVal2);
																for (HeroBattleData itemModePersistentDataVal2 : thismodePersistentDataVal2) {
																	itemModePersistentDataVal2.extra = new EnumMap<HeroBattleDataExtraType, String>(HeroBattleDataExtraType.class);
																	extraWriteIndex2.add(CommonUtils.unpackSize(in));
																}
																iModePersistentDataVal2++;
															}
														}
														List<List<HeroBattleDataExtraType>> extraKey2 = new ArrayList<List<HeroBattleDataExtraType>>();
														int iExtraKey2 = 0;
														iModePersistentDataVal2 = 0;
														for (FullWarLineupData itemLineups : lineups) {
															for (HeroData itemStage2 : itemLineups.stage2) {
																List<HeroBattleData> thismodePersistentDataVal2 = modePersistentDataVal2.get(iModePersistentDataVal2);
																for (HeroBattleData itemModePersistentDataVal2 : thismodePersistentDataVal2) {
																	extraKey2.add(new ArrayList<HeroBattleDataExtraType>());
																	int extraKeySize2 = extraWriteIndex2.get(iExtraKey2);
																	for (int i=0; i<extraKeySize2; ++i) {
																		int extraOrdinal2 = CommonUtils.unpackInt(in);
																		// Unknown extra key ordinals fall back to
																		// HeroBattleDataExtraType.DEFAULT.
																		HeroBattleDataExtraType extraKeyItem2 = (extraOrdinal2 < 0 || extraOrdinal2 >= HeroBattleDataExtraType.valuesCached().length) ? HeroBattleDataExtraType.DEFAULT : HeroBattleDataExtraType.valuesCached()[extraOrdinal2];
																		extraKey2.get(iExtraKey2).add(extraKeyItem2);
																	}
																	iExtraKey2++;
																}
																iModePersistentDataVal2++;
															}
														}
														List<List<String>> extraVal2 = new ArrayList<List<String>>();
														int iExtraVal2 = 0;
														iModePersistentDataVal2 = 0;
														for (FullWarLineupData itemLineups : lineups) {
															for (HeroData itemStage2 : itemLineups.stage2) {
																List<HeroBattleData> thismodePersistentDataVal2 = modePersistentDataVal2.get(iModePersistentDataVal2);
																for (HeroBattleData itemModePersistentDataVal2 : thismodePersistentDataVal2) {
																	extraVal2.add(new ArrayList<String>());
																	int extraValSize2 = extraWriteIndex2.get(iExtraVal2);
																	for (int i=0; i<extraValSize2; ++i) {
																		String extraValItem2 = CommonUtils.unpackString(in);
																		extraVal2.get(iExtraVal2).add(extraValItem2);
																	}
																	iExtraVal2++;
																}
																iModePersistentDataVal2++;
															}
														}
														int iOverall_extraKey_extraVal2 = 0;
														iModePersistentDataVal2 = 0;
														for (FullWarLineupData itemLineups : lineups) {
															for (HeroData itemStage2 : itemLineups.stage2) {
																List<HeroBattleData> thismodePersistentDataVal2 = modePersistentDataVal2.get(iModePersistentDataVal2);
																for (HeroBattleData itemModePersistentDataVal2 : thismodePersistentDataVal2) {
																	List<HeroBattleDataExtraType> thisExtraKey2 = extraKey2.get(iOverall_extraKey_extraVal2);
																	List<String> thisExtraVal2 = extraVal2.get(iOverall_extraKey_extraVal2);
																	int extraOverallSize2 = extraWriteIndex2.get(iOverall_extraKey_extraVal2);
																	for (int i=0; i<extraOverallSize2; ++i) {
																		itemModePersistentDataVal2.extra.put(thisExtraKey2.get(i), thisExtraVal2.get(i));
																	}
																	iOverall_extraKey_extraVal2++;
																}
																iModePersistentDataVal2++;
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
											// Closes the stage 2 battle group before the mode keys
											// and entries are joined.
											in.endNested();
											int iOverall_modePersistentDataKey_modePersistentDataVal2 = 0;
											for (FullWarLineupData itemLineups : lineups) {
												for (HeroData itemStage2 : itemLineups.stage2) {
													List<GameMode> thisModePersistentDataKey2 = modePersistentDataKey2.get(iOverall_modePersistentDataKey_modePersistentDataVal2);
													List<HeroBattleData> thisModePersistentDataVal2 = modePersistentDataVal2.get(iOverall_modePersistentDataKey_modePersistentDataVal2);
													int modePersistentDataOverallSize2 = modePersistentDataWriteIndex2.get(iOverall_modePersistentDataKey_modePersistentDataVal2);
													for (int i=0; i<modePersistentDataOverallSize2; ++i) {
														itemStage2.modePersistentData.put(thisModePersistentDataKey2.get(i), thisModePersistentDataVal2.get(i));
													}
													iOverall_modePersistentDataKey_modePersistentDataVal2++;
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
								if (in.available() != 0) {
									switch (shouldReadNext(16, in)) {
										case READ:
											for (FullWarLineupData itemLineups : lineups) {
												for (HeroData itemStage2 : itemLineups.stage2) {
													// isMercenary and isLegendary booleans for stage 2
													// heroes.
													itemStage2.isMercenary = CommonUtils.unpackBoolean(in);
												}
											}
											break;
										case STOP:
											return false;
										default:
											break;
									}
								}
								if (in.available() != 0) {
									switch (shouldReadNext(16, in)) {
										case READ:
											for (FullWarLineupData itemLineups : lineups) {
												for (HeroData itemStage2 : itemLineups.stage2) {
													itemStage2.isLegendary = CommonUtils.unpackBoolean(in);
												}
											}
											break;
										case STOP:
											return false;
										default:
											break;
									}
								}
								if (in.available() != 0) {
									switch (shouldReadNext(16, in)) {
										case READ:
											for (FullWarLineupData itemLineups : lineups) {
												for (HeroData itemStage2 : itemLineups.stage2) {
													int ordinalSkin2 = CommonUtils.unpackInt(in);
													// skin as an ItemType ordinal with the DEFAULT
													// fallback.
													itemStage2.skin = (ordinalSkin2 < 0 || ordinalSkin2 >= ItemType.valuesCached().length) ? ItemType.DEFAULT : ItemType.valuesCached()[ordinalSkin2];
												}
											}
											break;
										case STOP:
											return false;
										default:
											break;
									}
								}
								// Stage 2 runes, with the same nested rune and bonus groups as
								// stage 1.
								if (in.available() != 0) {
									switch (shouldReadNext(16, in)) {
										case READ: {
											List<Integer> runesWriteIndex2 = new ArrayList<Integer>();
											for (FullWarLineupData itemLineups : lineups) {
												for (HeroData itemStage2 : itemLineups.stage2) {
													itemStage2.runes = new EnumMap<RuneEquipSlot, RuneData>(RuneEquipSlot.class);
													runesWriteIndex2.add(CommonUtils.unpackSize(in));
												}
											}
											List<List<RuneEquipSlot>> runesKey2 = new ArrayList<List<RuneEquipSlot>>();
											int iRunesKey2 = 0;
											for (FullWarLineupData itemLineups : lineups) {
												for (HeroData itemStage2 : itemLineups.stage2) {
													runesKey2.add(new ArrayList<RuneEquipSlot>());
													int runesKeySize2 = runesWriteIndex2.get(iRunesKey2);
													for (int i=0; i<runesKeySize2; ++i) {
														int runesOrdinal2 = CommonUtils.unpackInt(in);
														RuneEquipSlot runesKeyItem2 = (runesOrdinal2 < 0 || runesOrdinal2 >= RuneEquipSlot.valuesCached().length) ? RuneEquipSlot.DEFAULT : RuneEquipSlot.valuesCached()[runesOrdinal2];
														runesKey2.get(iRunesKey2).add(runesKeyItem2);
													}
													iRunesKey2++;
												}
											}
											List<List<RuneData>> runesVal2 = new ArrayList<List<RuneData>>();
											// Rune value group for stage 2; the empty RuneData
											// objects are created without reading any bytes.
											in.beginNested();
											int iRunesVal2 = 0;
											for (FullWarLineupData itemLineups : lineups) {
												for (HeroData itemStage2 : itemLineups.stage2) {
													runesVal2.add(new ArrayList<RuneData>());
													int runesValSize2 = runesWriteIndex2.get(iRunesVal2);
													for (int i=0; i<runesValSize2; ++i) {
														RuneData runesValItem2 = new RuneData();
														runesVal2.get(iRunesVal2).add(runesValItem2);
													}
													iRunesVal2++;
												}
											}
											if (in.available() != 0) {
												switch (shouldReadNext(16, in)) {
													case READ:
														iRunesVal2 = 0;
														for (FullWarLineupData itemLineups : lineups) {
															for (HeroData itemStage2 : itemLineups.stage2) {
																List<RuneData> thisrunesVal2 = runesVal2.get(iRunesVal2);
																for (RuneData itemRunesVal2 : thisrunesVal2) {
																	// Packed long rune ids for stage 2.
																	itemRunesVal2.iD = CommonUtils.unpackLong(in);
																}
																iRunesVal2++;
															}
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}
											if (in.available() != 0) {
												switch (shouldReadNext(16, in)) {
													case READ:
														iRunesVal2 = 0;
														for (FullWarLineupData itemLineups : lineups) {
															for (HeroData itemStage2 : itemLineups.stage2) {
																List<RuneData> thisrunesVal2 = runesVal2.get(iRunesVal2);
																for (RuneData itemRunesVal2 : thisrunesVal2) {
																	int ordinalrunesVal2 = CommonUtils.unpackInt(in);
																	itemRunesVal2.type = (ordinalrunesVal2 < 0 || ordinalrunesVal2 >= RuneSetType.valuesCached().length) ? RuneSetType.DEFAULT : RuneSetType.valuesCached()[ordinalrunesVal2];
																}
																iRunesVal2++;
															}
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}
											if (in.available() != 0) {
												switch (shouldReadNext(16, in)) {
													case READ:
														iRunesVal2 = 0;
														for (FullWarLineupData itemLineups : lineups) {
															for (HeroData itemStage2 : itemLineups.stage2) {
																List<RuneData> thisrunesVal2 = runesVal2.get(iRunesVal2);
																for (RuneData itemRunesVal2 : thisrunesVal2) {
																	int ordinalrunesVal2 = CommonUtils.unpackInt(in);
																	itemRunesVal2.slot = (ordinalrunesVal2 < 0 || ordinalrunesVal2 >= RuneEquipSlot.valuesCached().length) ? RuneEquipSlot.DEFAULT : RuneEquipSlot.valuesCached()[ordinalrunesVal2];
																}
																iRunesVal2++;
															}
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}
											if (in.available() != 0) {
												switch (shouldReadNext(16, in)) {
													case READ:
														iRunesVal2 = 0;
														for (FullWarLineupData itemLineups : lineups) {
															for (HeroData itemStage2 : itemLineups.stage2) {
																List<RuneData> thisrunesVal2 = runesVal2.get(iRunesVal2);
																for (RuneData itemRunesVal2 : thisrunesVal2) {
																	int ordinalrunesVal2 = CommonUtils.unpackInt(in);
																	itemRunesVal2.rarity = (ordinalrunesVal2 < 0 || ordinalrunesVal2 >= Rarity.valuesCached().length) ? Rarity.DEFAULT : Rarity.valuesCached()[ordinalrunesVal2];
																}
																iRunesVal2++;
															}
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}
											if (in.available() != 0) {
												switch (shouldReadNext(16, in)) {
													case READ:
														iRunesVal2 = 0;
														for (FullWarLineupData itemLineups : lineups) {
															for (HeroData itemStage2 : itemLineups.stage2) {
																List<RuneData> thisrunesVal2 = runesVal2.get(iRunesVal2);
																for (RuneData itemRunesVal2 : thisrunesVal2) {
																	int ordinalrunesVal2 = CommonUtils.unpackInt(in);
																	itemRunesVal2.heroRestriction = (ordinalrunesVal2 < 0 || ordinalrunesVal2 >= UnitType.valuesCached().length) ? UnitType.DEFAULT : UnitType.valuesCached()[ordinalrunesVal2];
																}
																iRunesVal2++;
															}
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}
											if (in.available() != 0) {
												switch (shouldReadNext(16, in)) {
													case READ:
														iRunesVal2 = 0;
														for (FullWarLineupData itemLineups : lineups) {
															for (HeroData itemStage2 : itemLineups.stage2) {
																List<RuneData> thisrunesVal2 = runesVal2.get(iRunesVal2);
																for (RuneData itemRunesVal2 : thisrunesVal2) {
																	itemRunesVal2.level = CommonUtils.unpackInt(in);
																}
																iRunesVal2++;
															}
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}
											if (in.available() != 0) {
												switch (shouldReadNext(16, in)) {
													case READ:
														iRunesVal2 = 0;
														for (FullWarLineupData itemLineups : lineups) {
															for (HeroData itemStage2 : itemLineups.stage2) {
																List<RuneData> thisrunesVal2 = runesVal2.get(iRunesVal2);
																for (RuneData itemRunesVal2 : thisrunesVal2) {
																	itemRunesVal2.stars = CommonUtils.unpackInt(in);
																}
																iRunesVal2++;
															}
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}
											if (in.available() != 0) {
												switch (shouldReadNext(16, in)) {
													case READ: {
														List<Integer> bonusesWriteIndex2 = new ArrayList<Integer>();
														iRunesVal2 = 0;
														for (FullWarLineupData itemLineups : lineups) {
															for (HeroData itemStage2 : itemLineups.stage2) {
																List<RuneData> thisrunesVal2 = runesVal2.get(iRunesVal2);
																for (RuneData itemRunesVal2 : thisrunesVal2) {
																	itemRunesVal2.bonuses = new HashMap<String, RuneBonusData>(0);
																	// One bonus count per stage 2 rune.
																	bonusesWriteIndex2.add(CommonUtils.unpackSize(in));
																}
																iRunesVal2++;
															}
														}
														List<List<String>> bonusesKey2 = new ArrayList<List<String>>();
														int iBonusesKey2 = 0;
														iRunesVal2 = 0;
														for (FullWarLineupData itemLineups : lineups) {
															for (HeroData itemStage2 : itemLineups.stage2) {
																List<RuneData> thisrunesVal2 = runesVal2.get(iRunesVal2);
																for (RuneData itemRunesVal2 : thisrunesVal2) {
																	bonusesKey2.add(new ArrayList<String>());
																	int bonusesKeySize2 = bonusesWriteIndex2.get(iBonusesKey2);
																	for (int i=0; i<bonusesKeySize2; ++i) {
																		String bonusesKeyItem2 = CommonUtils.unpackString(in);
																		bonusesKey2.get(iBonusesKey2).add(bonusesKeyItem2);
																	}
																	iBonusesKey2++;
																}
																iRunesVal2++;
															}
														}
														List<List<RuneBonusData>> bonusesVal2 = new ArrayList<List<RuneBonusData>>();
														// Bonus value group for stage 2 runes.
														in.beginNested();
														int iBonusesVal2 = 0;
														iRunesVal2 = 0;
														for (FullWarLineupData itemLineups : lineups) {
															for (HeroData itemStage2 : itemLineups.stage2) {
																List<RuneData> thisrunesVal2 = runesVal2.get(iRunesVal2);
																for (RuneData itemRunesVal2 : thisrunesVal2) {
																	bonusesVal2.add(new ArrayList<RuneBonusData>());
																	int bonusesValSize2 = bonusesWriteIndex2.get(iBonusesVal2);
																	for (int i=0; i<bonusesValSize2; ++i) {
																		RuneBonusData bonusesValItem2 = new RuneBonusData();
																		bonusesVal2.get(iBonusesVal2).add(bonusesValItem2);
																	}
																	iBonusesVal2++;
																}
																iRunesVal2++;
															}
														}
														if (in.available() != 0) {
															switch (shouldReadNext(16, in)) {
																case READ: {
																	// Same two counters as stage 1: one per hero for the
																	// rune list, one per rune for the bonus list.
																	int iBonusesVal_runesVal4 = 0;
																	iBonusesVal2 = 0;
																	for (FullWarLineupData itemLineups : lineups) {
																		for (HeroData itemStage2 : itemLineups.stage2) {
																			List<RuneData> thisrunesVal2 = runesVal2.get(iBonusesVal_runesVal4);
																			for (RuneData itemRunesVal2 : thisrunesVal2) {
																				List<RuneBonusData> thisbonusesVal2 = bonusesVal2.get(iBonusesVal2);
																				for (RuneBonusData itemBonusesVal2 : thisbonusesVal2) {
																					itemBonusesVal2.statType = CommonUtils.unpackString(in);
																				}
																				iBonusesVal2++;
																			}
																			iBonusesVal_runesVal4++;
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
														if (in.available() != 0) {
															switch (shouldReadNext(16, in)) {
																case READ: {
																	int iBonusesVal_runesVal5 = 0;
																	iBonusesVal2 = 0;
																	for (FullWarLineupData itemLineups : lineups) {
																		for (HeroData itemStage2 : itemLineups.stage2) {
																			List<RuneData> thisrunesVal2 = runesVal2.get(iBonusesVal_runesVal5);
																			for (RuneData itemRunesVal2 : thisrunesVal2) {
																				List<RuneBonusData> thisbonusesVal2 = bonusesVal2.get(iBonusesVal2);
																				for (RuneBonusData itemBonusesVal2 : thisbonusesVal2) {
																					int ordinalbonusesVal2 = CommonUtils.unpackInt(in);
																					itemBonusesVal2.bonusType = (ordinalbonusesVal2 < 0 || ordinalbonusesVal2 >= RuneBonusType.valuesCached().length) ? RuneBonusType.DEFAULT : RuneBonusType.valuesCached()[ordinalbonusesVal2];
																				}
																				iBonusesVal2++;
																			}
																			iBonusesVal_runesVal5++;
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
														if (in.available() != 0) {
															switch (shouldReadNext(16, in)) {
																case READ: {
																	int iBonusesVal_runesVal6 = 0;
																	iBonusesVal2 = 0;
																	for (FullWarLineupData itemLineups : lineups) {
																		for (HeroData itemStage2 : itemLineups.stage2) {
																			List<RuneData> thisrunesVal2 = runesVal2.get(iBonusesVal_runesVal6);
																			for (RuneData itemRunesVal2 : thisrunesVal2) {
																				List<RuneBonusData> thisbonusesVal2 = bonusesVal2.get(iBonusesVal2);
																				for (RuneBonusData itemBonusesVal2 : thisbonusesVal2) {
																					itemBonusesVal2.subLevel = CommonUtils.unpackInt(in);
																				}
																				iBonusesVal2++;
																			}
																			iBonusesVal_runesVal6++;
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
														// Closes the stage 2 bonus group; fusionPoints
														// follows outside it.
														in.endNested();
														int iOverall_bonusesKey_bonusesVal2 = 0;
														iRunesVal2 = 0;
														for (FullWarLineupData itemLineups : lineups) {
															for (HeroData itemStage2 : itemLineups.stage2) {
																List<RuneData> thisrunesVal2 = runesVal2.get(iRunesVal2);
																for (RuneData itemRunesVal2 : thisrunesVal2) {
																	List<String> thisBonusesKey2 = bonusesKey2.get(iOverall_bonusesKey_bonusesVal2);
																	List<RuneBonusData> thisBonusesVal2 = bonusesVal2.get(iOverall_bonusesKey_bonusesVal2);
																	int bonusesOverallSize2 = bonusesWriteIndex2.get(iOverall_bonusesKey_bonusesVal2);
																	for (int i=0; i<bonusesOverallSize2; ++i) {
																		itemRunesVal2.bonuses.put(thisBonusesKey2.get(i), thisBonusesVal2.get(i));
																	}
																	iOverall_bonusesKey_bonusesVal2++;
																}
																iRunesVal2++;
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
											if (in.available() != 0) {
												switch (shouldReadNext(16, in)) {
													case READ:
														iRunesVal2 = 0;
														for (FullWarLineupData itemLineups : lineups) {
															for (HeroData itemStage2 : itemLineups.stage2) {
																List<RuneData> thisrunesVal2 = runesVal2.get(iRunesVal2);
																for (RuneData itemRunesVal2 : thisrunesVal2) {
																	itemRunesVal2.fusionPoints = CommonUtils.unpackInt(in);
																}
																iRunesVal2++;
															}
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}
											// Closes the stage 2 rune value group.
											in.endNested();
											int iOverall_runesKey_runesVal2 = 0;
											for (FullWarLineupData itemLineups : lineups) {
												for (HeroData itemStage2 : itemLineups.stage2) {
													List<RuneEquipSlot> thisRunesKey2 = runesKey2.get(iOverall_runesKey_runesVal2);
													List<RuneData> thisRunesVal2 = runesVal2.get(iOverall_runesKey_runesVal2);
													int runesOverallSize2 = runesWriteIndex2.get(iOverall_runesKey_runesVal2);
													for (int i=0; i<runesOverallSize2; ++i) {
														itemStage2.runes.put(thisRunesKey2.get(i), thisRunesVal2.get(i));
													}
													iOverall_runesKey_runesVal2++;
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
								// Closes the stage 2 group, matching the second endNested after
								// the stage 2 fusionPoints in writeData.
								in.endNested();
								break;
							}
							case STOP:
								return false;
							default:
								break;
						}
					}
					// points is one int per lineup, not per hero, read after both stage groups but
					// still inside the lineup group.
					if (in.available() != 0) {
						switch (shouldReadNext(16, in)) {
							case READ:
								for (FullWarLineupData itemLineups : lineups) {
									itemLineups.points = CommonUtils.unpackInt(in);
								}
								break;
							case STOP:
								return false;
							default:
								break;
						}
					}
					if (in.available() != 0) {
						switch (shouldReadNext(16, in)) {
							case READ:
								for (FullWarLineupData itemLineups : lineups) {
									// defeated is one boolean per lineup.
									itemLineups.defeated = CommonUtils.unpackBoolean(in);
								}
								break;
							case STOP:
								return false;
							default:
								break;
						}
					}
					if (in.available() != 0) {
						switch (shouldReadNext(16, in)) {
							case READ:
								for (FullWarLineupData itemLineups : lineups) {
									// defeatedBy is one string per lineup, the last lineup column.
									itemLineups.defeatedBy = CommonUtils.unpackString(in);
								}
								break;
							case STOP:
								return false;
							default:
								break;
						}
					}
					// Closes the group opened after the lineups tag, before totalPower is
					// considered.
					in.endNested();
					break;
				}
				case STOP:
					return false;
				default:
					break;
			}
		}
		// True only means no stop was seen; fields whose tags were absent keep their prior values.
		return true;
	}
	
	/** Reads a version 1 object from a byte stream */
	public void innerReadV1(PacketReader in, boolean diff) throws IOException {
		// With diff false, the method reads an int and goes on only when it equals 42. The int is
		// consumed even when it does not match, and then nothing is changed.
		if (diff || (in.available() != 0 && CommonUtils.unpackInt(in) == 42)) {
			int sizeLineups = CommonUtils.unpackInt(in);
			// The count is rejected when negative or larger than the bytes left; for example 50
			// with only 20 bytes remaining throws IOException before any list is allocated.
			if (sizeLineups < 0 || sizeLineups > in.available()) {
				throw new IOException("Invalid lineup count '" + sizeLineups + "'");
			}
			lineups = new ArrayList<FullWarLineupData>(sizeLineups);
			for (int iLineups = 0; iLineups < sizeLineups; iLineups++) {
				FullWarLineupData newLineup = new FullWarLineupData();
				// Each lineup reads itself from the shared reader through its own innerReadV1 with
				// diff false, and the reader is then positioned at the next lineup.
				newLineup.innerReadV1(in, false);
				lineups.add(newLineup);
			}
			// totalPower is optional in this layout: it is read only when another 42 marker int
			// follows the lineups.
			if (in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
				totalPower = CommonUtils.unpackInt(in);
			}
		}
	}
	
	/** Writes the object to a byte stream */
	@Override
	public void writeData(PacketWriter out) throws IOException {
		// Writes every field unconditionally, each preceded by its tag, in the exact order
		// innerReadFieldLineups and innerRead consume them. Heroes need non-null enums and maps,
		// and every map value needs its own enum fields set, because ordinal() and size() on null
		// throw NullPointerException.
		out.write(16);
		out.beginNested();
		// Lineup count, which the reader uses to create the empty lineup objects.
		CommonUtils.packInt(out, lineups.size());
		out.write(16);
		out.beginNested();
		for (FullWarLineupData itemLineups : lineups) {
			// One stage 1 hero count per lineup; every following hero column walks this same flat
			// hero order.
			CommonUtils.packInt(out, itemLineups.stage1.size());
		}
		out.write(16);
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage1 : itemLineups.stage1) {
				// Enums are written by ordinal, so reordering enum constants changes how already
				// written data decodes.
				CommonUtils.packInt(out, itemStage1.type.ordinal());
			}
		}
		out.write(16);
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage1 : itemLineups.stage1) {
				CommonUtils.packInt(out, itemStage1.rarity.ordinal());
			}
		}
		out.write(16);
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage1 : itemLineups.stage1) {
				CommonUtils.packInt(out, itemStage1.level);
			}
		}
		out.write(16);
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage1 : itemLineups.stage1) {
				CommonUtils.packInt(out, itemStage1.eXP);
			}
		}
		out.write(16);
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage1 : itemLineups.stage1) {
				CommonUtils.packInt(out, itemStage1.stars);
			}
		}
		out.write(16);
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage1 : itemLineups.stage1) {
				// Entry counts first, one per hero, before any key or value of any hero.
				CommonUtils.packInt(out, itemStage1.skills.size());
			}
		}
		// Keyed by the map object through HashMap, which compares maps by content, so heroes with
		// equal skill maps share one entry. The list records keys in iteration order so that
		// values can be written in the same order as their keys.
		Map<Map<SkillType, Integer>, List<SkillType>> skillsKey = new HashMap<Map<SkillType, Integer>, List<SkillType>>();
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage1 : itemLineups.stage1) {
				skillsKey.put(itemStage1.skills, new ArrayList<SkillType>());
				for (SkillType key : itemStage1.skills.keySet()) {
					CommonUtils.packInt(out, key.ordinal());
					skillsKey.get(itemStage1.skills).add(key);
				}
			}
		}
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage1 : itemLineups.stage1) {
				for (SkillType key : skillsKey.get(itemStage1.skills)) {
					// Values go out after all keys of all heroes, in each hero's recorded key
					// order, which the reader pairs by position.
					CommonUtils.packInt(out, itemStage1.skills.get(key));
				}
			}
		}
		out.write(16);
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage1 : itemLineups.stage1) {
				CommonUtils.packInt(out, itemStage1.items.size());
			}
		}
		// Item slot keys recorded per hero map, in the same way as the skills.
		Map<Map<HeroEquipSlot, EquippedItemData>, List<HeroEquipSlot>> itemsKey = new HashMap<Map<HeroEquipSlot, EquippedItemData>, List<HeroEquipSlot>>();
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage1 : itemLineups.stage1) {
				itemsKey.put(itemStage1.items, new ArrayList<HeroEquipSlot>());
				for (HeroEquipSlot key : itemStage1.items.keySet()) {
					CommonUtils.packInt(out, key.ordinal());
					itemsKey.get(itemStage1.items).add(key);
				}
			}
		}
		// Opens the item value group that the reader enters before its item value columns.
		out.beginNested();
		for (FullWarLineupData itemLineups : lineups) {
		}
		out.write(16);
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage1 : itemLineups.stage1) {
				for (HeroEquipSlot key : itemsKey.get(itemStage1.items)) {
					// Item fields go out one column at a time across every item of every hero, in
					// recorded key order.
					CommonUtils.packInt(out, itemStage1.items.get(key).type.ordinal());
				}
			}
		}
		out.write(16);
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage1 : itemLineups.stage1) {
				for (HeroEquipSlot key : itemsKey.get(itemStage1.items)) {
					CommonUtils.packInt(out, itemStage1.items.get(key).stars);
				}
			}
		}
		out.write(16);
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage1 : itemLineups.stage1) {
				for (HeroEquipSlot key : itemsKey.get(itemStage1.items)) {
					CommonUtils.packInt(out, itemStage1.items.get(key).totalPoints);
				}
			}
		}
		out.write(16);
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage1 : itemLineups.stage1) {
				for (HeroEquipSlot key : itemsKey.get(itemStage1.items)) {
					CommonUtils.packInt(out, itemStage1.items.get(key).enchantMaterialPoints);
				}
			}
		}
		// Closes the item value group; heroNum is written outside it.
		out.endNested();
		out.write(16);
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage1 : itemLineups.stage1) {
				CommonUtils.packInt(out, itemStage1.heroNum);
			}
		}
		out.write(16);
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage1 : itemLineups.stage1) {
				// Battle entry counts per hero, followed by the GameMode key ordinals.
				CommonUtils.packInt(out, itemStage1.modePersistentData.size());
			}
		}
		Map<Map<GameMode, HeroBattleData>, List<GameMode>> modePersistentDataKey = new HashMap<Map<GameMode, HeroBattleData>, List<GameMode>>();
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage1 : itemLineups.stage1) {
				modePersistentDataKey.put(itemStage1.modePersistentData, new ArrayList<GameMode>());
				for (GameMode key : itemStage1.modePersistentData.keySet()) {
					CommonUtils.packInt(out, key.ordinal());
					modePersistentDataKey.get(itemStage1.modePersistentData).add(key);
				}
			}
		}
		// Opens the battle data group.
		out.beginNested();
		for (FullWarLineupData itemLineups : lineups) {
		}
		// A lone 32 tag with no values, which the reader checks at the unit type slot, followed
		// directly by the 16 for health.
		out.write(32);
		out.write(16);
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage1 : itemLineups.stage1) {
				for (GameMode key : modePersistentDataKey.get(itemStage1.modePersistentData)) {
					CommonUtils.packInt(out, itemStage1.modePersistentData.get(key).health);
				}
			}
		}
		out.write(16);
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage1 : itemLineups.stage1) {
				for (GameMode key : modePersistentDataKey.get(itemStage1.modePersistentData)) {
					CommonUtils.packInt(out, itemStage1.modePersistentData.get(key).energy);
				}
			}
		}
		out.write(16);
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage1 : itemLineups.stage1) {
				for (GameMode key : modePersistentDataKey.get(itemStage1.modePersistentData)) {
					// One extra count per battle entry, walking heroes and then each hero's
					// recorded mode keys.
					CommonUtils.packInt(out, itemStage1.modePersistentData.get(key).extra.size());
				}
			}
		}
		// One key list per extra map, again keyed by content through HashMap.
		Map<Map<HeroBattleDataExtraType, String>, List<HeroBattleDataExtraType>> extraKey = new HashMap<Map<HeroBattleDataExtraType, String>, List<HeroBattleDataExtraType>>();
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage1 : itemLineups.stage1) {
				for (GameMode key : modePersistentDataKey.get(itemStage1.modePersistentData)) {
					HeroBattleData modePersistentDataValue = itemStage1.modePersistentData.get(key);
					extraKey.put(modePersistentDataValue.extra, new ArrayList<HeroBattleDataExtraType>());
					for (HeroBattleDataExtraType extraChildKey : modePersistentDataValue.extra.keySet()) {
						CommonUtils.packInt(out, extraChildKey.ordinal());
						extraKey.get(modePersistentDataValue.extra).add(extraChildKey);
					}
				}
			}
		}
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage1 : itemLineups.stage1) {
				for (GameMode key : modePersistentDataKey.get(itemStage1.modePersistentData)) {
					HeroBattleData modePersistentDataValue = itemStage1.modePersistentData.get(key);
					for (HeroBattleDataExtraType extraChildKey : extraKey.get(modePersistentDataValue.extra)) {
						// Extra values are written as strings in each entry's recorded key order.
						CommonUtils.packString(out, modePersistentDataValue.extra.get(extraChildKey));
					}
				}
			}
		}
		// Closes the battle data group before the boolean columns.
		out.endNested();
		out.write(16);
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage1 : itemLineups.stage1) {
				// Booleans use packBoolean, matching unpackBoolean on the reading side.
				CommonUtils.packBoolean(out, itemStage1.isMercenary);
			}
		}
		out.write(16);
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage1 : itemLineups.stage1) {
				CommonUtils.packBoolean(out, itemStage1.isLegendary);
			}
		}
		out.write(16);
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage1 : itemLineups.stage1) {
				// skin goes out as its ItemType ordinal.
				CommonUtils.packInt(out, itemStage1.skin.ordinal());
			}
		}
		out.write(16);
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage1 : itemLineups.stage1) {
				CommonUtils.packInt(out, itemStage1.runes.size());
			}
		}
		// Rune slot keys recorded per hero map.
		Map<Map<RuneEquipSlot, RuneData>, List<RuneEquipSlot>> runesKey = new HashMap<Map<RuneEquipSlot, RuneData>, List<RuneEquipSlot>>();
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage1 : itemLineups.stage1) {
				runesKey.put(itemStage1.runes, new ArrayList<RuneEquipSlot>());
				for (RuneEquipSlot key : itemStage1.runes.keySet()) {
					CommonUtils.packInt(out, key.ordinal());
					runesKey.get(itemStage1.runes).add(key);
				}
			}
		}
		// Opens the rune value group that precedes the id column.
		out.beginNested();
		for (FullWarLineupData itemLineups : lineups) {
		}
		out.write(16);
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage1 : itemLineups.stage1) {
				for (RuneEquipSlot key : runesKey.get(itemStage1.runes)) {
					// Rune ids are the only field written with packLong.
					CommonUtils.packLong(out, itemStage1.runes.get(key).iD);
				}
			}
		}
		out.write(16);
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage1 : itemLineups.stage1) {
				for (RuneEquipSlot key : runesKey.get(itemStage1.runes)) {
					CommonUtils.packInt(out, itemStage1.runes.get(key).type.ordinal());
				}
			}
		}
		out.write(16);
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage1 : itemLineups.stage1) {
				for (RuneEquipSlot key : runesKey.get(itemStage1.runes)) {
					CommonUtils.packInt(out, itemStage1.runes.get(key).slot.ordinal());
				}
			}
		}
		out.write(16);
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage1 : itemLineups.stage1) {
				for (RuneEquipSlot key : runesKey.get(itemStage1.runes)) {
					CommonUtils.packInt(out, itemStage1.runes.get(key).rarity.ordinal());
				}
			}
		}
		out.write(16);
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage1 : itemLineups.stage1) {
				for (RuneEquipSlot key : runesKey.get(itemStage1.runes)) {
					CommonUtils.packInt(out, itemStage1.runes.get(key).heroRestriction.ordinal());
				}
			}
		}
		out.write(16);
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage1 : itemLineups.stage1) {
				for (RuneEquipSlot key : runesKey.get(itemStage1.runes)) {
					CommonUtils.packInt(out, itemStage1.runes.get(key).level);
				}
			}
		}
		out.write(16);
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage1 : itemLineups.stage1) {
				for (RuneEquipSlot key : runesKey.get(itemStage1.runes)) {
					CommonUtils.packInt(out, itemStage1.runes.get(key).stars);
				}
			}
		}
		out.write(16);
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage1 : itemLineups.stage1) {
				for (RuneEquipSlot key : runesKey.get(itemStage1.runes)) {
					// One bonus count per rune in recorded rune order.
					CommonUtils.packInt(out, itemStage1.runes.get(key).bonuses.size());
				}
			}
		}
		// IdentityHashMap keys on the map object itself, so two runes with equal bonus maps still
		// get separate key lists.
		Map<Map<String, RuneBonusData>, List<String>> bonusesKey = new IdentityHashMap<Map<String, RuneBonusData>, List<String>>();
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage1 : itemLineups.stage1) {
				for (RuneEquipSlot key : runesKey.get(itemStage1.runes)) {
					RuneData runesValue = itemStage1.runes.get(key);
					bonusesKey.put(runesValue.bonuses, new ArrayList<String>());
					for (String extraChildKey : runesValue.bonuses.keySet()) {
						// Bonus keys are written as strings, right after the counts.
						CommonUtils.packString(out, extraChildKey);
						bonusesKey.get(runesValue.bonuses).add(extraChildKey);
					}
				}
			}
		}
		// Opens the bonus value group.
		out.beginNested();
		for (FullWarLineupData itemLineups : lineups) {
		}
		out.write(16);
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage1 : itemLineups.stage1) {
				for (RuneEquipSlot key : runesKey.get(itemStage1.runes)) {
					RuneData runesValue = itemStage1.runes.get(key);
					for (String extraChildKey : bonusesKey.get(runesValue.bonuses)) {
						// statType strings, one per bonus in recorded key order.
						CommonUtils.packString(out, runesValue.bonuses.get(extraChildKey).statType);
					}
				}
			}
		}
		out.write(16);
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage1 : itemLineups.stage1) {
				for (RuneEquipSlot key : runesKey.get(itemStage1.runes)) {
					RuneData runesValue = itemStage1.runes.get(key);
					for (String extraChildKey : bonusesKey.get(runesValue.bonuses)) {
						CommonUtils.packInt(out, runesValue.bonuses.get(extraChildKey).bonusType.ordinal());
					}
				}
			}
		}
		out.write(16);
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage1 : itemLineups.stage1) {
				for (RuneEquipSlot key : runesKey.get(itemStage1.runes)) {
					RuneData runesValue = itemStage1.runes.get(key);
					for (String extraChildKey : bonusesKey.get(runesValue.bonuses)) {
						CommonUtils.packInt(out, runesValue.bonuses.get(extraChildKey).subLevel);
					}
				}
			}
		}
		// Closes the bonus group before the fusionPoints column.
		out.endNested();
		out.write(16);
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage1 : itemLineups.stage1) {
				for (RuneEquipSlot key : runesKey.get(itemStage1.runes)) {
					CommonUtils.packInt(out, itemStage1.runes.get(key).fusionPoints);
				}
			}
		}
		// Closes the rune value group.
		out.endNested();
		// Closes the stage 1 group opened after the stage 1 tag.
		out.endNested();
		out.write(16);
		// Opens the stage 2 group, which repeats the stage 1 sequence.
		out.beginNested();
		for (FullWarLineupData itemLineups : lineups) {
			// One stage 2 hero count per lineup.
			CommonUtils.packInt(out, itemLineups.stage2.size());
		}
		out.write(16);
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage2 : itemLineups.stage2) {
				CommonUtils.packInt(out, itemStage2.type.ordinal());
			}
		}
		out.write(16);
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage2 : itemLineups.stage2) {
				CommonUtils.packInt(out, itemStage2.rarity.ordinal());
			}
		}
		out.write(16);
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage2 : itemLineups.stage2) {
				CommonUtils.packInt(out, itemStage2.level);
			}
		}
		out.write(16);
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage2 : itemLineups.stage2) {
				CommonUtils.packInt(out, itemStage2.eXP);
			}
		}
		out.write(16);
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage2 : itemLineups.stage2) {
				CommonUtils.packInt(out, itemStage2.stars);
			}
		}
		out.write(16);
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage2 : itemLineups.stage2) {
				CommonUtils.packInt(out, itemStage2.skills.size());
			}
		}
		// Stage 2 skill keys, recorded per map by content as in stage 1.
		Map<Map<SkillType, Integer>, List<SkillType>> skillsKey2 = new HashMap<Map<SkillType, Integer>, List<SkillType>>();
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage2 : itemLineups.stage2) {
				skillsKey2.put(itemStage2.skills, new ArrayList<SkillType>());
				for (SkillType key2 : itemStage2.skills.keySet()) {
					CommonUtils.packInt(out, key2.ordinal());
					skillsKey2.get(itemStage2.skills).add(key2);
				}
			}
		}
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage2 : itemLineups.stage2) {
				for (SkillType key2 : skillsKey2.get(itemStage2.skills)) {
					CommonUtils.packInt(out, itemStage2.skills.get(key2));
				}
			}
		}
		out.write(16);
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage2 : itemLineups.stage2) {
				CommonUtils.packInt(out, itemStage2.items.size());
			}
		}
		Map<Map<HeroEquipSlot, EquippedItemData>, List<HeroEquipSlot>> itemsKey2 = new HashMap<Map<HeroEquipSlot, EquippedItemData>, List<HeroEquipSlot>>();
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage2 : itemLineups.stage2) {
				itemsKey2.put(itemStage2.items, new ArrayList<HeroEquipSlot>());
				for (HeroEquipSlot key2 : itemStage2.items.keySet()) {
					CommonUtils.packInt(out, key2.ordinal());
					itemsKey2.get(itemStage2.items).add(key2);
				}
			}
		}
		// Opens the stage 2 item value group.
		out.beginNested();
		for (FullWarLineupData itemLineups : lineups) {
		}
		out.write(16);
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage2 : itemLineups.stage2) {
				for (HeroEquipSlot key2 : itemsKey2.get(itemStage2.items)) {
					CommonUtils.packInt(out, itemStage2.items.get(key2).type.ordinal());
				}
			}
		}
		out.write(16);
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage2 : itemLineups.stage2) {
				for (HeroEquipSlot key2 : itemsKey2.get(itemStage2.items)) {
					CommonUtils.packInt(out, itemStage2.items.get(key2).stars);
				}
			}
		}
		out.write(16);
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage2 : itemLineups.stage2) {
				for (HeroEquipSlot key2 : itemsKey2.get(itemStage2.items)) {
					CommonUtils.packInt(out, itemStage2.items.get(key2).totalPoints);
				}
			}
		}
		out.write(16);
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage2 : itemLineups.stage2) {
				for (HeroEquipSlot key2 : itemsKey2.get(itemStage2.items)) {
					CommonUtils.packInt(out, itemStage2.items.get(key2).enchantMaterialPoints);
				}
			}
		}
		// Closes the stage 2 item value group.
		out.endNested();
		out.write(16);
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage2 : itemLineups.stage2) {
				CommonUtils.packInt(out, itemStage2.heroNum);
			}
		}
		out.write(16);
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage2 : itemLineups.stage2) {
				CommonUtils.packInt(out, itemStage2.modePersistentData.size());
			}
		}
		Map<Map<GameMode, HeroBattleData>, List<GameMode>> modePersistentDataKey2 = new HashMap<Map<GameMode, HeroBattleData>, List<GameMode>>();
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage2 : itemLineups.stage2) {
				modePersistentDataKey2.put(itemStage2.modePersistentData, new ArrayList<GameMode>());
				for (GameMode key2 : itemStage2.modePersistentData.keySet()) {
					CommonUtils.packInt(out, key2.ordinal());
					modePersistentDataKey2.get(itemStage2.modePersistentData).add(key2);
				}
			}
		}
		// Opens the stage 2 battle data group.
		out.beginNested();
		for (FullWarLineupData itemLineups : lineups) {
		}
		// The same lone 32 tag as in stage 1, followed by the health tag.
		out.write(32);
		out.write(16);
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage2 : itemLineups.stage2) {
				for (GameMode key2 : modePersistentDataKey2.get(itemStage2.modePersistentData)) {
					CommonUtils.packInt(out, itemStage2.modePersistentData.get(key2).health);
				}
			}
		}
		out.write(16);
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage2 : itemLineups.stage2) {
				for (GameMode key2 : modePersistentDataKey2.get(itemStage2.modePersistentData)) {
					CommonUtils.packInt(out, itemStage2.modePersistentData.get(key2).energy);
				}
			}
		}
		out.write(16);
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage2 : itemLineups.stage2) {
				for (GameMode key2 : modePersistentDataKey2.get(itemStage2.modePersistentData)) {
					CommonUtils.packInt(out, itemStage2.modePersistentData.get(key2).extra.size());
				}
			}
		}
		Map<Map<HeroBattleDataExtraType, String>, List<HeroBattleDataExtraType>> extraKey2 = new HashMap<Map<HeroBattleDataExtraType, String>, List<HeroBattleDataExtraType>>();
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage2 : itemLineups.stage2) {
				for (GameMode key2 : modePersistentDataKey2.get(itemStage2.modePersistentData)) {
					HeroBattleData modePersistentDataValue2 = itemStage2.modePersistentData.get(key2);
					extraKey2.put(modePersistentDataValue2.extra, new ArrayList<HeroBattleDataExtraType>());
					for (HeroBattleDataExtraType extraChildKey2 : modePersistentDataValue2.extra.keySet()) {
						CommonUtils.packInt(out, extraChildKey2.ordinal());
						extraKey2.get(modePersistentDataValue2.extra).add(extraChildKey2);
					}
				}
			}
		}
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage2 : itemLineups.stage2) {
				for (GameMode key2 : modePersistentDataKey2.get(itemStage2.modePersistentData)) {
					HeroBattleData modePersistentDataValue2 = itemStage2.modePersistentData.get(key2);
					for (HeroBattleDataExtraType extraChildKey2 : extraKey2.get(modePersistentDataValue2.extra)) {
						CommonUtils.packString(out, modePersistentDataValue2.extra.get(extraChildKey2));
					}
				}
			}
		}
		// Closes the stage 2 battle data group.
		out.endNested();
		out.write(16);
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage2 : itemLineups.stage2) {
				CommonUtils.packBoolean(out, itemStage2.isMercenary);
			}
		}
		out.write(16);
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage2 : itemLineups.stage2) {
				CommonUtils.packBoolean(out, itemStage2.isLegendary);
			}
		}
		out.write(16);
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage2 : itemLineups.stage2) {
				CommonUtils.packInt(out, itemStage2.skin.ordinal());
			}
		}
		out.write(16);
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage2 : itemLineups.stage2) {
				CommonUtils.packInt(out, itemStage2.runes.size());
			}
		}
		Map<Map<RuneEquipSlot, RuneData>, List<RuneEquipSlot>> runesKey2 = new HashMap<Map<RuneEquipSlot, RuneData>, List<RuneEquipSlot>>();
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage2 : itemLineups.stage2) {
				runesKey2.put(itemStage2.runes, new ArrayList<RuneEquipSlot>());
				for (RuneEquipSlot key2 : itemStage2.runes.keySet()) {
					CommonUtils.packInt(out, key2.ordinal());
					runesKey2.get(itemStage2.runes).add(key2);
				}
			}
		}
		// Opens the stage 2 rune value group.
		out.beginNested();
		for (FullWarLineupData itemLineups : lineups) {
		}
		out.write(16);
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage2 : itemLineups.stage2) {
				for (RuneEquipSlot key2 : runesKey2.get(itemStage2.runes)) {
					CommonUtils.packLong(out, itemStage2.runes.get(key2).iD);
				}
			}
		}
		out.write(16);
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage2 : itemLineups.stage2) {
				for (RuneEquipSlot key2 : runesKey2.get(itemStage2.runes)) {
					CommonUtils.packInt(out, itemStage2.runes.get(key2).type.ordinal());
				}
			}
		}
		out.write(16);
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage2 : itemLineups.stage2) {
				for (RuneEquipSlot key2 : runesKey2.get(itemStage2.runes)) {
					CommonUtils.packInt(out, itemStage2.runes.get(key2).slot.ordinal());
				}
			}
		}
		out.write(16);
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage2 : itemLineups.stage2) {
				for (RuneEquipSlot key2 : runesKey2.get(itemStage2.runes)) {
					CommonUtils.packInt(out, itemStage2.runes.get(key2).rarity.ordinal());
				}
			}
		}
		out.write(16);
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage2 : itemLineups.stage2) {
				for (RuneEquipSlot key2 : runesKey2.get(itemStage2.runes)) {
					CommonUtils.packInt(out, itemStage2.runes.get(key2).heroRestriction.ordinal());
				}
			}
		}
		out.write(16);
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage2 : itemLineups.stage2) {
				for (RuneEquipSlot key2 : runesKey2.get(itemStage2.runes)) {
					CommonUtils.packInt(out, itemStage2.runes.get(key2).level);
				}
			}
		}
		out.write(16);
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage2 : itemLineups.stage2) {
				for (RuneEquipSlot key2 : runesKey2.get(itemStage2.runes)) {
					CommonUtils.packInt(out, itemStage2.runes.get(key2).stars);
				}
			}
		}
		out.write(16);
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage2 : itemLineups.stage2) {
				for (RuneEquipSlot key2 : runesKey2.get(itemStage2.runes)) {
					CommonUtils.packInt(out, itemStage2.runes.get(key2).bonuses.size());
				}
			}
		}
		// Identity keys again, so each bonus map keeps its own key list.
		Map<Map<String, RuneBonusData>, List<String>> bonusesKey2 = new IdentityHashMap<Map<String, RuneBonusData>, List<String>>();
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage2 : itemLineups.stage2) {
				for (RuneEquipSlot key2 : runesKey2.get(itemStage2.runes)) {
					RuneData runesValue2 = itemStage2.runes.get(key2);
					bonusesKey2.put(runesValue2.bonuses, new ArrayList<String>());
					for (String extraChildKey2 : runesValue2.bonuses.keySet()) {
						CommonUtils.packString(out, extraChildKey2);
						bonusesKey2.get(runesValue2.bonuses).add(extraChildKey2);
					}
				}
			}
		}
		// Opens the stage 2 bonus value group.
		out.beginNested();
		for (FullWarLineupData itemLineups : lineups) {
		}
		out.write(16);
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage2 : itemLineups.stage2) {
				for (RuneEquipSlot key2 : runesKey2.get(itemStage2.runes)) {
					RuneData runesValue2 = itemStage2.runes.get(key2);
					for (String extraChildKey2 : bonusesKey2.get(runesValue2.bonuses)) {
						CommonUtils.packString(out, runesValue2.bonuses.get(extraChildKey2).statType);
					}
				}
			}
		}
		out.write(16);
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage2 : itemLineups.stage2) {
				for (RuneEquipSlot key2 : runesKey2.get(itemStage2.runes)) {
					RuneData runesValue2 = itemStage2.runes.get(key2);
					for (String extraChildKey2 : bonusesKey2.get(runesValue2.bonuses)) {
						CommonUtils.packInt(out, runesValue2.bonuses.get(extraChildKey2).bonusType.ordinal());
					}
				}
			}
		}
		out.write(16);
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage2 : itemLineups.stage2) {
				for (RuneEquipSlot key2 : runesKey2.get(itemStage2.runes)) {
					RuneData runesValue2 = itemStage2.runes.get(key2);
					for (String extraChildKey2 : bonusesKey2.get(runesValue2.bonuses)) {
						CommonUtils.packInt(out, runesValue2.bonuses.get(extraChildKey2).subLevel);
					}
				}
			}
		}
		// Closes the stage 2 bonus group before fusionPoints.
		out.endNested();
		out.write(16);
		for (FullWarLineupData itemLineups : lineups) {
			for (HeroData itemStage2 : itemLineups.stage2) {
				for (RuneEquipSlot key2 : runesKey2.get(itemStage2.runes)) {
					CommonUtils.packInt(out, itemStage2.runes.get(key2).fusionPoints);
				}
			}
		}
		// Closes the stage 2 rune value group.
		out.endNested();
		// Closes the stage 2 group.
		out.endNested();
		out.write(16);
		for (FullWarLineupData itemLineups : lineups) {
			// points, defeated and defeatedBy follow as one value per lineup.
			CommonUtils.packInt(out, itemLineups.points);
		}
		out.write(16);
		for (FullWarLineupData itemLineups : lineups) {
			CommonUtils.packBoolean(out, itemLineups.defeated);
		}
		out.write(16);
		for (FullWarLineupData itemLineups : lineups) {
			CommonUtils.packString(out, itemLineups.defeatedBy);
		}
		// Closes the lineup group opened at the start.
		out.endNested();
		out.write(16);
		// totalPower comes last, tagged and outside the lineup group, as innerRead expects.
		CommonUtils.packInt(out, totalPower);
	}
	
	/** Writes a version 1 object to a byte stream */
	@Override
	public void writeDataV1(PacketWriter out) throws IOException {
		// V1 layout: marker 42, the lineup count, each lineup's own V1 data, then marker 42 and
		// totalPower, which is the sequence innerReadV1 checks for.
		CommonUtils.packInt(out, 42);
		CommonUtils.packInt(out, lineups.size());
		for (FullWarLineupData item : lineups) {
			item.writeDataV1(out);
		}
		CommonUtils.packInt(out, 42);
		CommonUtils.packInt(out, totalPower);
	}
	
	/**
	 * Shows the lineups through their own toString plus the total power; a new object prints as
	 * WarOpponentData [lineups=[], totalPower=0].
	 */
	@Override
	public String toString() {
		String lineupsText = "lineups=" + lineups;
		String totalPowerText = ", totalPower=" + totalPower;
		return "WarOpponentData [" + lineupsText + totalPowerText + "]";
	}
	
	/**
	 * Static access to FULL_NAME, the same name both constructors pass to GruntMessage.
	 */
	public static String getFullName_Static() {
		return FULL_NAME;
	}

}
