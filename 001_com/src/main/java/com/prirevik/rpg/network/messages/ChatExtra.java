/*
 * Reads and writes a message that holds a hero lineup and a list of runes, in either a V1 layout
 * or a column-oriented layout. The reading constructor checks the first byte to choose the layout,
 * then fills both fields through innerReadV1 or innerRead; writeData and writeDataV1 write the two
 * layouts. In the column layout each list is sent as a count followed by one column per field, and
 * each column is preceded by a 16 that shouldReadNext checks. A reader that runs out of bytes
 * stops early and leaves the remaining fields at their constructed defaults. Maps are sent as a
 * column of sizes, then all keys, then all values; struct values sit inside a
 * beginNested/endNested block that reader and writer must open and close in the same order.
 */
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
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * The read and write methods must list fields in the same order. Both readers stop when bytes run
 * out, so a new field can only be added after the last existing column in both the reader and the
 * writer.
 */
public class ChatExtra extends GruntMessage {
	/**
	 * A lineup of heroes with the current state of the hero.
	 */
	public Lineup heroes = new Lineup();
	/**
	 * Starts empty with capacity 0; both readers replace the list rather than appending to it, so
	 * a message built here and then read ends up with only the decoded runes.
	 */
	public List<RuneData> runes = new ArrayList<RuneData>(0);
	/**
	 * Builds an outbound message; heroes and runes keep their defaults until the caller fills them
	 * before writeData or writeDataV1.
	 */
	public ChatExtra() {
		super(FULL_NAME);
	}
	/**
	 * Picks the wire layout from the first byte of the payload and decodes the fields with the
	 * matching reader.
	 */
	public ChatExtra(PacketReader reader) throws IOException {
		super(FULL_NAME, reader);
		// With no bytes left the message is marked V1 and keeps its default empty lineup and rune
		// list, without reading anything.
		if (reader.available() == 0) {
			this.setVersion(ProtocolVersion.V1);
		} else {
			// 42 followed by three zero bytes marks the V1 format, 43 the current one
			int marker = reader.read();
			if (marker == 42) {
				// The && chain reads the three bytes one at a time and stops at the first nonzero
				// one, so a partial match consumes only the bytes up to that point.
				if (reader.read() == 0 && reader.read() == 0 && reader.read() == 0) {
					this.setVersion(ProtocolVersion.V1);
					// Passes true because the leading marker has already been consumed here, so
					// innerReadV1 must not expect another tag before the heroes.
					innerReadV1(reader, true);
				}
			} else if (marker == 43) {
				innerRead(reader);
			} else {
				// Any marker other than 42 or 43 aborts construction with an unchecked exception,
				// so callers catching only IOException will not see it.
				throw new RuntimeException("Incompatable grunt version '" + marker + "'");
			}
		}
	}

	/**
	 * Reads heroes before runes to match the write order; because of && short-circuiting, a STOP
	 * while reading heroes returns false without touching runes.
	 */
	protected boolean innerRead(PacketReader reader) throws IOException {
		return innerReadFieldHeroes(reader) && innerReadFieldRunes(reader);
	}

	/**
	 * Decodes the lineup column by column: the hero count comes first, then one column per hero
	 * field, each holding one value per hero in list order. When reader.available() hits 0 before
	 * a column, that column and every later one are skipped, and the heroes keep the defaults set
	 * by new HeroData().
	 */
	protected boolean innerReadFieldHeroes(PacketReader reader) throws IOException {
		/**
		 * A lineup of heroes with the current state of the hero.
		 */
		if (reader.available() != 0) {
			// shouldReadNext decides the field: READ parses it, STOP aborts the whole read with
			// false, and any other result moves on to the next field without reading this one.
			switch (shouldReadNext(16, reader)) {
			case READ:
				reader.beginNested();
				// A fresh Lineup replaces the old one before its list is read, so a skipped inner
				// list leaves an empty default lineup rather than stale data.
				this.heroes = new Lineup();
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						reader.beginNested();
						// All HeroData objects are created before any column is read, because each
						// later column fills one field across the whole list in order.
						int len00 = CommonUtils.unpackSize(reader);
						this.heroes.lineup = new ArrayList<HeroData>(len00);
						// For example, len00 = 3 creates three default heroes, and each following
						// column such as type or level must then hold exactly three values.
						for (int i00 = 0; i00 < len00; i00++) {
							HeroData data = new HeroData();
							this.heroes.lineup.add(data);
						}
						if (reader.available() != 0) {
							switch (shouldReadNext(16, reader)) {
							case READ:
								for (HeroData data : this.heroes.lineup) {
									int enum0 = CommonUtils.unpackInt(reader);
									// Enums arrive as ordinals; any value outside the constant
									// range falls back to DEFAULT. With five UnitType constants,
									// for example, -1 or 7 both become DEFAULT instead of
									// throwing.
									data.type = enum0 < 0 || enum0 >= UnitType.valuesCached().length ? UnitType.DEFAULT : UnitType.valuesCached()[enum0];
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
								for (HeroData data : this.heroes.lineup) {
									int enum0 = CommonUtils.unpackInt(reader);
									data.rarity = enum0 < 0 || enum0 >= Rarity.valuesCached().length ? Rarity.DEFAULT : Rarity.valuesCached()[enum0];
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
								for (HeroData data : this.heroes.lineup) {
									data.level = CommonUtils.unpackInt(reader);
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
								for (HeroData data : this.heroes.lineup) {
									data.eXP = CommonUtils.unpackInt(reader);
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
								for (HeroData data : this.heroes.lineup) {
									data.stars = CommonUtils.unpackInt(reader);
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
								// The skills map is sent as three runs inside one column: every
								// hero's map size, then all keys, then all values. The sizes and
								// keys are held in lists because the values only arrive after
								// every key has been read.
								List<Integer> enumMapSize = new ArrayList<Integer>();
								for (HeroData data : this.heroes.lineup) {
									data.skills = new EnumMap<SkillType, Integer>(SkillType.class);
									enumMapSize.add(CommonUtils.unpackSize(reader));
								}
								List<List<SkillType>> keyArray = new ArrayList<List<SkillType>>();
								int enumMapIndex = 0;
								// For example, sizes [2, 0, 1] mean three keys are read here (two
								// for the first hero, one for the third) and three values are read
								// in the next loop.
								for (HeroData data : heroes.lineup) {
									keyArray.add(new ArrayList<SkillType>());
									int enumMapSizeValue = enumMapSize.get(enumMapIndex);
									for (int i = 0; i < enumMapSizeValue; i++) {
										int enum0 = CommonUtils.unpackInt(reader);
										SkillType enum1 = enum0 < 0 || enum0 >= SkillType.valuesCached().length ? SkillType.DEFAULT : SkillType.valuesCached()[enum0];
										keyArray.get(enumMapIndex).add(enum1);
									}
									enumMapIndex++;
								}
								List<List<Integer>> valArray = new ArrayList<List<Integer>>();
								enumMapIndex = 0;
								for (HeroData data : heroes.lineup) {
									valArray.add(new ArrayList<Integer>());
									int enumMapSizeValue = enumMapSize.get(enumMapIndex);
									for (int i = 0; i < enumMapSizeValue; i++) {
										int int0 = CommonUtils.unpackInt(reader);
										valArray.get(enumMapIndex).add(int0);
									}
									enumMapIndex++;
								}
								enumMapIndex = 0;
								for (HeroData data : heroes.lineup) {
									List<SkillType> keys = keyArray.get(enumMapIndex);
									List<Integer> values = valArray.get(enumMapIndex);
									int enumMapSizeValue = enumMapSize.get(enumMapIndex);
									for (int i = 0; i < enumMapSizeValue; i++) {
										// An EnumMap keeps one value per key, so a key that
										// repeats for one hero overwrites the earlier value and
										// the map ends up smaller than its sent size.
										data.skills.put(keys.get(i), values.get(i));
									}
									enumMapIndex++;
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
								List<Integer> enumMapSize = new ArrayList<Integer>();
								for (HeroData data : this.heroes.lineup) {
									// Items use the same sizes-then-keys run, but their values are
									// EquippedItemData structs whose fields arrive as nested
									// columns instead of one scalar run.
									data.items = new EnumMap<HeroEquipSlot, EquippedItemData>(HeroEquipSlot.class);
									enumMapSize.add(CommonUtils.unpackSize(reader));
								}
								List<List<HeroEquipSlot>> keyArray = new ArrayList<List<HeroEquipSlot>>();
								int enumMapIndex = 0;
								for (HeroData data : heroes.lineup) {
									keyArray.add(new ArrayList<HeroEquipSlot>());
									int enumMapSizeValue = enumMapSize.get(enumMapIndex);
									for (int i = 0; i < enumMapSizeValue; i++) {
										int enum0 = CommonUtils.unpackInt(reader);
										// An unknown slot ordinal falls back to ONE rather than a
										// DEFAULT constant, so several bad ordinals for one hero
										// collapse onto that single slot.
										HeroEquipSlot enum1 = enum0 < 0 || enum0 >= HeroEquipSlot.valuesCached().length ? HeroEquipSlot.ONE : HeroEquipSlot.valuesCached()[enum0];
										keyArray.get(enumMapIndex).add(enum1);
									}
									enumMapIndex++;
								}
								List<List<EquippedItemData>> valArray = new ArrayList<List<EquippedItemData>>();
								// Opens the nested block that holds the item struct columns; it is
								// closed before the items are put into the maps, so keys and
								// structs line up only if the writer nested them the same way.
								reader.beginNested();
								enumMapIndex = 0;
								for (HeroData data : heroes.lineup) {
									valArray.add(new ArrayList<EquippedItemData>());
									int enumMapSizeValue = enumMapSize.get(enumMapIndex);
									for (int i = 0; i < enumMapSizeValue; i++) {
										// Placeholder items are created for every map entry first,
										// so each following struct column can fill one field
										// across all of them.
										EquippedItemData item = new EquippedItemData();
										valArray.get(enumMapIndex).add(item);
									}
									enumMapIndex++;
								}
								if (reader.available() != 0) {
									switch (shouldReadNext(16, reader)) {
									case READ:
										int enumMapIndex0 = 0;
										for (HeroData data : heroes.lineup) {
											// enumMapIndex0 moves in step with the hero loop, so
											// each hero's slice of valArray receives exactly as
											// many values as its sent map size.
											for (EquippedItemData subData : valArray.get(enumMapIndex0)) {
												int enum0 = CommonUtils.unpackInt(reader);
												subData.type = enum0 < 0 || enum0 >= ItemType.valuesCached().length ? ItemType.DEFAULT : ItemType.valuesCached()[enum0];
											}
											enumMapIndex0++;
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
										int enumMapIndex0 = 0;
										for (HeroData data : heroes.lineup) {
											for (EquippedItemData subData : valArray.get(enumMapIndex0)) {
												subData.stars = CommonUtils.unpackInt(reader);
											}
											enumMapIndex0++;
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
										int enumMapIndex0 = 0;
										for (HeroData data : heroes.lineup) {
											for (EquippedItemData subData : valArray.get(enumMapIndex0)) {
												subData.totalPoints = CommonUtils.unpackInt(reader);
											}
											enumMapIndex0++;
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
										int enumMapIndex0 = 0;
										for (HeroData data : heroes.lineup) {
											for (EquippedItemData subData : valArray.get(enumMapIndex0)) {
												subData.enchantMaterialPoints = CommonUtils.unpackInt(reader);
											}
											enumMapIndex0++;
										}
										break;
									case STOP:
										return false;
									default:
										break;
									}
								}
								// Closes the item struct block; the rest of the hero columns are
								// read at the outer nesting level again.
								reader.endNested();
								enumMapIndex = 0;
								for (HeroData data : heroes.lineup) {
									List<HeroEquipSlot> keys = keyArray.get(enumMapIndex);
									List<EquippedItemData> values = valArray.get(enumMapIndex);
									int enumMapSizeValue = enumMapSize.get(enumMapIndex);
									for (int i = 0; i < enumMapSizeValue; i++) {
										// The keys and values lists at the same index belong
										// together: the i-th key read for a hero maps to the i-th
										// struct built for that hero.
										data.items.put(keys.get(i), values.get(i));
									}
									enumMapIndex++;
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
								for (HeroData data : this.heroes.lineup) {
									// heroNum is a plain integer column with one value per hero,
									// read in lineup order like level and stars.
									data.heroNum = CommonUtils.unpackInt(reader);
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
								List<Integer> enumMapSize = new ArrayList<Integer>();
								for (HeroData data : this.heroes.lineup) {
									// Mode data follows the same map pattern: sizes and GameMode
									// keys first, then a nested block of HeroBattleData struct
									// columns.
									data.modePersistentData = new EnumMap<GameMode, HeroBattleData>(GameMode.class);
									enumMapSize.add(CommonUtils.unpackSize(reader));
								}
								List<List<GameMode>> keyArray = new ArrayList<List<GameMode>>();
								int enumMapIndex = 0;
								for (HeroData data : heroes.lineup) {
									keyArray.add(new ArrayList<GameMode>());
									int enumMapSizeValue = enumMapSize.get(enumMapIndex);
									for (int i = 0; i < enumMapSizeValue; i++) {
										int enum0 = CommonUtils.unpackInt(reader);
										// An unknown GameMode ordinal falls back to CAMPAIGN, so
										// bad keys merge into that entry and overwrite each other
										// in the EnumMap.
										GameMode enum1 = enum0 < 0 || enum0 >= GameMode.valuesCached().length ? GameMode.CAMPAIGN : GameMode.valuesCached()[enum0];
										keyArray.get(enumMapIndex).add(enum1);
									}
									enumMapIndex++;
								}
								List<List<HeroBattleData>> valArray = new ArrayList<List<HeroBattleData>>();
								reader.beginNested();
								enumMapIndex = 0;
								for (HeroData data : heroes.lineup) {
									valArray.add(new ArrayList<HeroBattleData>());
									int enumMapSizeValue = enumMapSize.get(enumMapIndex);
									for (int i = 0; i < enumMapSizeValue; i++) {
										HeroBattleData battleData = new HeroBattleData();
										valArray.get(enumMapIndex).add(battleData);
									}
									enumMapIndex++;
								}
								// unit type values are read but not stored
								UnitType defaultEnumType10 = UnitType.DEFAULT;
								if (reader.available() != 0) {
									switch (shouldReadNext(32, reader)) {
									case READ:
										int enumMapIndex0 = 0;
										for (HeroData data : heroes.lineup) {
											for (HeroBattleData subData : valArray.get(enumMapIndex0)) {
												int enum0 = CommonUtils.unpackInt(reader);
												// The column is still read in full even though
												// nothing keeps it, so that the health column that
												// follows starts at the right position in the
												// stream.
												defaultEnumType10 = enum0 < 0 || enum0 >= UnitType.valuesCached().length ? UnitType.DEFAULT : UnitType.valuesCached()[enum0];
											}
											enumMapIndex0++;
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
										int enumMapIndex0 = 0;
										for (HeroData data : heroes.lineup) {
											for (HeroBattleData subData : valArray.get(enumMapIndex0)) {
												// Each battle entry gets one health value; the
												// nested loops walk heroes in lineup order and each
												// hero's entries in key order.
												subData.health = CommonUtils.unpackInt(reader);
											}
											enumMapIndex0++;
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
										int enumMapIndex0 = 0;
										for (HeroData data : heroes.lineup) {
											for (HeroBattleData subData : valArray.get(enumMapIndex0)) {
												subData.energy = CommonUtils.unpackInt(reader);
											}
											enumMapIndex0++;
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
										// The extra map sits one level deeper, so its sizes are
										// kept in one flat list over every battle entry of every
										// hero rather than one list per hero.
										List<Integer> keyArray0 = new ArrayList<Integer>();
										int enumMapIndex0 = 0;
										for (HeroData data : heroes.lineup) {
											for (HeroBattleData subData : valArray.get(enumMapIndex0)) {
												subData.extra = new EnumMap<HeroBattleDataExtraType, String>(HeroBattleDataExtraType.class);
												keyArray0.add(CommonUtils.unpackSize(reader));
											}
											enumMapIndex0++;
										}
										List<List<HeroBattleDataExtraType>> keyArray1 = new ArrayList<List<HeroBattleDataExtraType>>();
										int keyArray0Index = 0;
										enumMapIndex0 = 0;
										for (HeroData data : heroes.lineup) {
											for (HeroBattleData subData : valArray.get(enumMapIndex0)) {
												keyArray1.add(new ArrayList<HeroBattleDataExtraType>());
												// keyArray0Index is a running count over all battle
												// entries regardless of hero. For example, if hero A
												// has two modes and hero B has one, A's entries use
												// indices 0 and 1 and B's entry uses index 2.
												int keyArray0Value = keyArray0.get(keyArray0Index);
												for (int i = 0; i < keyArray0Value; i++) {
													int enum0 = CommonUtils.unpackInt(reader);
													HeroBattleDataExtraType enum1 = enum0 < 0 || enum0 >= HeroBattleDataExtraType.valuesCached().length ? HeroBattleDataExtraType.DEFAULT : HeroBattleDataExtraType.valuesCached()[enum0];
													keyArray1.get(keyArray0Index).add(enum1);
												}
												keyArray0Index++;
											}
											enumMapIndex0++;
										}
										List<List<String>> valArray0 = new ArrayList<List<String>>();
										keyArray0Index = 0;
										enumMapIndex0 = 0;
										for (HeroData data : heroes.lineup) {
											for (HeroBattleData subData : valArray.get(enumMapIndex0)) {
												valArray0.add(new ArrayList<String>());
												int keyArray0Value = keyArray0.get(keyArray0Index);
												for (int i = 0; i < keyArray0Value; i++) {
													// Extra values are strings read in the same flat
													// order as their keys, so each list in valArray0 has
													// the same length as its list in keyArray1.
													String str = CommonUtils.unpackString(reader);
													valArray0.get(keyArray0Index).add(str);
												}
												keyArray0Index++;
											}
											enumMapIndex0++;
										}
										enumMapIndex0 = 0;
										keyArray0Index = 0;
										for (HeroData data : heroes.lineup) {
											for (HeroBattleData subData : valArray.get(enumMapIndex0)) {
												List<HeroBattleDataExtraType> keys = keyArray1.get(keyArray0Index);
												List<String> values = valArray0.get(keyArray0Index);
												int keyArray0Value = keyArray0.get(keyArray0Index);
												for (int i = 0; i < keyArray0Value; i++) {
													// Duplicate extra-type keys for one battle entry
													// keep only the last string read for them.
													subData.extra.put(keys.get(i), values.get(i));
												}
												keyArray0Index++;
											}
											enumMapIndex0++;
										}
										break;
									case STOP:
										return false;
									default:
										break;
									}
								}
								// Closes the battle struct block; the maps are filled only after
								// it, using the keys read before the block was opened.
								reader.endNested();
								enumMapIndex = 0;
								for (HeroData data : heroes.lineup) {
									List<GameMode> keys = keyArray.get(enumMapIndex);
									List<HeroBattleData> values = valArray.get(enumMapIndex);
									int enumMapSizeValue = enumMapSize.get(enumMapIndex);
									for (int i = 0; i < enumMapSizeValue; i++) {
										data.modePersistentData.put(keys.get(i), values.get(i));
									}
									enumMapIndex++;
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
								for (HeroData data : this.heroes.lineup) {
									// Booleans come as one flag per hero in lineup order, in the
									// same way as the integer columns.
									data.isMercenary = CommonUtils.unpackBoolean(reader);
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
								for (HeroData data : this.heroes.lineup) {
									data.isLegendary = CommonUtils.unpackBoolean(reader);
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
								for (HeroData data : this.heroes.lineup) {
									int enum0 = CommonUtils.unpackInt(reader);
									// The skin column is decoded with the ItemType enum, the same
									// one used for equipped item types, and falls back to
									// ItemType.DEFAULT.
									data.skin = enum0 < 0 || enum0 >= ItemType.valuesCached().length ? ItemType.DEFAULT : ItemType.valuesCached()[enum0];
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
								List<Integer> enumMapSize = new ArrayList<Integer>();
								for (HeroData data : this.heroes.lineup) {
									// Hero runes reuse the map pattern with RuneEquipSlot keys;
									// the nested RuneData columns that follow match the top-level
									// rune reader, but walk across every hero's map.
									data.runes = new EnumMap<RuneEquipSlot, RuneData>(RuneEquipSlot.class);
									enumMapSize.add(CommonUtils.unpackSize(reader));
								}
								List<List<RuneEquipSlot>> keyArray = new ArrayList<List<RuneEquipSlot>>();
								int enumMapIndex = 0;
								for (HeroData data : heroes.lineup) {
									keyArray.add(new ArrayList<RuneEquipSlot>());
									int enumMapSizeValue = enumMapSize.get(enumMapIndex);
									for (int i = 0; i < enumMapSizeValue; i++) {
										int enum0 = CommonUtils.unpackInt(reader);
										RuneEquipSlot enum1 = enum0 < 0 || enum0 >= RuneEquipSlot.valuesCached().length ? RuneEquipSlot.DEFAULT : RuneEquipSlot.valuesCached()[enum0];
										keyArray.get(enumMapIndex).add(enum1);
									}
									enumMapIndex++;
								}
								List<List<RuneData>> valArray = new ArrayList<List<RuneData>>();
								// Opens the rune struct block; the inner bonus map opens a second,
								// deeper block at its own values, so the two endNested calls must
								// close in reverse order.
								reader.beginNested();
								enumMapIndex = 0;
								for (HeroData data : heroes.lineup) {
									valArray.add(new ArrayList<RuneData>());
									int enumMapSizeValue = enumMapSize.get(enumMapIndex);
									for (int i = 0; i < enumMapSizeValue; i++) {
										RuneData rune = new RuneData();
										valArray.get(enumMapIndex).add(rune);
									}
									enumMapIndex++;
								}
								if (reader.available() != 0) {
									switch (shouldReadNext(16, reader)) {
									case READ:
										int enumMapIndex0 = 0;
										for (HeroData data : heroes.lineup) {
											for (RuneData subData : valArray.get(enumMapIndex0)) {
												// IDs are read as longs, unlike the other numeric
												// rune fields, which are ints.
												subData.iD = CommonUtils.unpackLong(reader);
											}
											enumMapIndex0++;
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
										int enumMapIndex0 = 0;
										for (HeroData data : heroes.lineup) {
											for (RuneData subData : valArray.get(enumMapIndex0)) {
												int enum0 = CommonUtils.unpackInt(reader);
												subData.type = enum0 < 0 || enum0 >= RuneSetType.valuesCached().length ? RuneSetType.DEFAULT : RuneSetType.valuesCached()[enum0];
											}
											enumMapIndex0++;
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
										int enumMapIndex0 = 0;
										for (HeroData data : heroes.lineup) {
											for (RuneData subData : valArray.get(enumMapIndex0)) {
												int enum0 = CommonUtils.unpackInt(reader);
												subData.slot = enum0 < 0 || enum0 >= RuneEquipSlot.valuesCached().length ? RuneEquipSlot.DEFAULT : RuneEquipSlot.valuesCached()[enum0];
											}
											enumMapIndex0++;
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
										int enumMapIndex0 = 0;
										for (HeroData data : heroes.lineup) {
											for (RuneData subData : valArray.get(enumMapIndex0)) {
												int enum0 = CommonUtils.unpackInt(reader);
												subData.rarity = enum0 < 0 || enum0 >= Rarity.valuesCached().length ? Rarity.DEFAULT : Rarity.valuesCached()[enum0];
											}
											enumMapIndex0++;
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
										int enumMapIndex0 = 0;
										for (HeroData data : heroes.lineup) {
											for (RuneData subData : valArray.get(enumMapIndex0)) {
												int enum0 = CommonUtils.unpackInt(reader);
												subData.heroRestriction = enum0 < 0 || enum0 >= UnitType.valuesCached().length ? UnitType.DEFAULT : UnitType.valuesCached()[enum0];
											}
											enumMapIndex0++;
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
										int enumMapIndex0 = 0;
										for (HeroData data : heroes.lineup) {
											for (RuneData subData : valArray.get(enumMapIndex0)) {
												subData.level = CommonUtils.unpackInt(reader);
											}
											enumMapIndex0++;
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
										int enumMapIndex0 = 0;
										for (HeroData data : heroes.lineup) {
											for (RuneData subData : valArray.get(enumMapIndex0)) {
												subData.stars = CommonUtils.unpackInt(reader);
											}
											enumMapIndex0++;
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
										List<Integer> keyArray0 = new ArrayList<Integer>();
										int enumMapIndex0 = 0;
										for (HeroData data : heroes.lineup) {
											for (RuneData subData : valArray.get(enumMapIndex0)) {
												// Bonus maps are keyed by string, so duplicate keys
												// within one rune keep only the last bonus and the
												// map can hold fewer entries than its sent size.
												subData.bonuses = new HashMap<String, RuneBonusData>(0);
												keyArray0.add(CommonUtils.unpackSize(reader));
											}
											enumMapIndex0++;
										}
										List<List<String>> keyArray1 = new ArrayList<List<String>>();
										int keyArray0Index = 0;
										enumMapIndex0 = 0;
										for (HeroData data : heroes.lineup) {
											for (RuneData subData : valArray.get(enumMapIndex0)) {
												keyArray1.add(new ArrayList<String>());
												int keyArray0Value = keyArray0.get(keyArray0Index);
												for (int i = 0; i < keyArray0Value; i++) {
													String str = CommonUtils.unpackString(reader);
													keyArray1.get(keyArray0Index).add(str);
												}
												keyArray0Index++;
											}
											enumMapIndex0++;
										}
										List<List<RuneBonusData>> valArray0 = new ArrayList<List<RuneBonusData>>();
										// Opens the bonus struct block nested inside the rune
										// struct block; statType, bonusType and subLevel are read
										// inside it as three columns.
										reader.beginNested();
										keyArray0Index = 0;
										enumMapIndex0 = 0;
										for (HeroData data : heroes.lineup) {
											for (RuneData subData : valArray.get(enumMapIndex0)) {
												valArray0.add(new ArrayList<RuneBonusData>());
												int keyArray0Value = keyArray0.get(keyArray0Index);
												for (int i = 0; i < keyArray0Value; i++) {
													RuneBonusData bonus = new RuneBonusData();
													valArray0.get(keyArray0Index).add(bonus);
												}
												keyArray0Index++;
											}
											enumMapIndex0++;
										}
										if (reader.available() != 0) {
											switch (shouldReadNext(16, reader)) {
											case READ:
												int enumMapIndex00 = 0;
												keyArray0Index = 0;
												for (HeroData data : heroes.lineup) {
													for (RuneData subData : valArray.get(enumMapIndex00)) {
														// The three loops walk hero, then rune slot, then
														// bonus, while keyArray0Index counts runes across
														// all heroes, so each rune takes its own bonus list
														// in the same flat order the sizes were read.
														for (RuneBonusData subData0 : valArray0.get(keyArray0Index)) {
															subData0.statType = CommonUtils.unpackString(reader);
														}
														keyArray0Index++;
													}
													enumMapIndex00++;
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
												int enumMapIndex00 = 0;
												keyArray0Index = 0;
												for (HeroData data : heroes.lineup) {
													for (RuneData subData : valArray.get(enumMapIndex00)) {
														for (RuneBonusData subData0 : valArray0.get(keyArray0Index)) {
															int enum0 = CommonUtils.unpackInt(reader);
															subData0.bonusType = enum0 < 0 || enum0 >= RuneBonusType.valuesCached().length ? RuneBonusType.DEFAULT : RuneBonusType.valuesCached()[enum0];
														}
														keyArray0Index++;
													}
													enumMapIndex00++;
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
												int enumMapIndex00 = 0;
												keyArray0Index = 0;
												for (HeroData data : heroes.lineup) {
													for (RuneData subData : valArray.get(enumMapIndex00)) {
														for (RuneBonusData subData0 : valArray0.get(keyArray0Index)) {
															subData0.subLevel = CommonUtils.unpackInt(reader);
														}
														keyArray0Index++;
													}
													enumMapIndex00++;
												}
												break;
											case STOP:
												return false;
											default:
												break;
											}
										}
										// Closes the bonus block before the bonuses are placed,
										// leaving the reader back in the rune struct block for the
										// fusionPoints column.
										reader.endNested();
										enumMapIndex0 = 0;
										keyArray0Index = 0;
										for (HeroData data : heroes.lineup) {
											for (RuneData subData : valArray.get(enumMapIndex0)) {
												List<String> keys = keyArray1.get(keyArray0Index);
												List<RuneBonusData> values = valArray0.get(keyArray0Index);
												int keyArray0Value = keyArray0.get(keyArray0Index);
												for (int i = 0; i < keyArray0Value; i++) {
													subData.bonuses.put(keys.get(i), values.get(i));
												}
												keyArray0Index++;
											}
											enumMapIndex0++;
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
										int enumMapIndex0 = 0;
										for (HeroData data : heroes.lineup) {
											for (RuneData subData : valArray.get(enumMapIndex0)) {
												subData.fusionPoints = CommonUtils.unpackInt(reader);
											}
											enumMapIndex0++;
										}
										break;
									case STOP:
										return false;
									default:
										break;
									}
								}
								// Closes the rune struct block opened before the rune columns; the
								// RuneData objects are attached to each hero's map only after
								// this.
								reader.endNested();
								enumMapIndex = 0;
								for (HeroData data : heroes.lineup) {
									List<RuneEquipSlot> keys = keyArray.get(enumMapIndex);
									List<RuneData> values = valArray.get(enumMapIndex);
									int enumMapSizeValue = enumMapSize.get(enumMapIndex);
									for (int i = 0; i < enumMapSizeValue; i++) {
										data.runes.put(keys.get(i), values.get(i));
									}
									enumMapIndex++;
								}
								break;
							case STOP:
								return false;
							default:
								break;
							}
						}
						// Closes the block opened for the lineup list after every hero column has
						// been handled or skipped.
						reader.endNested();
						break;
					case STOP:
						return false;
					default:
						break;
					}
				}
				// Closes the outer heroes field block, matching the beginNested that writeData
				// calls around heroes.writeData.
				reader.endNested();
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		// Returns true both when every column was read and when the data ran out early; only a
		// STOP decision yields false.
		return true;
	}

	/**
	 * Reads the top-level rune list in exactly the column order writeData produces: iD, type,
	 * slot, rarity, heroRestriction, level, stars, bonuses, fusionPoints.
	 */
	protected boolean innerReadFieldRunes(PacketReader reader) throws IOException {
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				reader.beginNested();
				// The count is read with unpackSize, while writeData writes it with packInt; both
				// sides must keep this pairing.
				int len10 = CommonUtils.unpackSize(reader);
				this.runes = new ArrayList<RuneData>(len10);
				for (int i10 = 0; i10 < len10; i10++) {
					// Runes are created up front so that every later column can fill one field
					// across the whole list.
					RuneData data = new RuneData();
					this.runes.add(data);
				}
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ:
						for (RuneData data : this.runes) {
							data.iD = CommonUtils.unpackLong(reader);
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
						for (RuneData data : this.runes) {
							int enum0 = CommonUtils.unpackInt(reader);
							// An unknown set ordinal maps to RuneSetType.DEFAULT, so a list
							// written with more constants still decodes.
							data.type = enum0 < 0 || enum0 >= RuneSetType.valuesCached().length ? RuneSetType.DEFAULT : RuneSetType.valuesCached()[enum0];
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
						for (RuneData data : this.runes) {
							int enum0 = CommonUtils.unpackInt(reader);
							data.slot = enum0 < 0 || enum0 >= RuneEquipSlot.valuesCached().length ? RuneEquipSlot.DEFAULT : RuneEquipSlot.valuesCached()[enum0];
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
						for (RuneData data : this.runes) {
							int enum0 = CommonUtils.unpackInt(reader);
							data.rarity = enum0 < 0 || enum0 >= Rarity.valuesCached().length ? Rarity.DEFAULT : Rarity.valuesCached()[enum0];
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
						for (RuneData data : this.runes) {
							int enum0 = CommonUtils.unpackInt(reader);
							data.heroRestriction = enum0 < 0 || enum0 >= UnitType.valuesCached().length ? UnitType.DEFAULT : UnitType.valuesCached()[enum0];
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
						for (RuneData data : this.runes) {
							data.level = CommonUtils.unpackInt(reader);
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
						for (RuneData data : this.runes) {
							data.stars = CommonUtils.unpackInt(reader);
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
						// The bonuses column holds every rune's map size, then every key, under
						// one marker; writeData matches this by writing the keys right after the
						// sizes with no extra 16.
						List<Integer> keyArray0 = new ArrayList<Integer>();
						for (RuneData data : this.runes) {
							data.bonuses = new HashMap<String, RuneBonusData>(0);
							keyArray0.add(CommonUtils.unpackSize(reader));
						}
						List<List<String>> keyArray1 = new ArrayList<List<String>>();
						int keyArray0Index = 0;
						for (RuneData data : this.runes) {
							keyArray1.add(new ArrayList<String>());
							int keyArray0Value = keyArray0.get(keyArray0Index);
							for (int i = 0; i < keyArray0Value; i++) {
								String str = CommonUtils.unpackString(reader);
								keyArray1.get(keyArray0Index).add(str);
							}
							keyArray0Index++;
						}
						List<List<RuneBonusData>> valArray0 = new ArrayList<List<RuneBonusData>>();
						// Opens the bonus struct block; the statType, bonusType and subLevel
						// columns inside must be read in the order the writer emits them.
						reader.beginNested();
						keyArray0Index = 0;
						for (RuneData data : this.runes) {
							valArray0.add(new ArrayList<RuneBonusData>());
							int keyArray0Value = keyArray0.get(keyArray0Index);
							for (int i = 0; i < keyArray0Value; i++) {
								RuneBonusData bonus = new RuneBonusData();
								valArray0.get(keyArray0Index).add(bonus);
							}
							keyArray0Index++;
						}
						if (reader.available() != 0) {
							switch (shouldReadNext(16, reader)) {
							case READ:
								keyArray0Index = 0;
								for (RuneData data : this.runes) {
									// keyArray0Index follows the rune list, so each rune's bonus
									// structs get exactly as many values as its sent map size.
									for (RuneBonusData subData0 : valArray0.get(keyArray0Index)) {
										subData0.statType = CommonUtils.unpackString(reader);
									}
									keyArray0Index++;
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
								keyArray0Index = 0;
								for (RuneData data : this.runes) {
									for (RuneBonusData subData0 : valArray0.get(keyArray0Index)) {
										int enum0 = CommonUtils.unpackInt(reader);
										subData0.bonusType = enum0 < 0 || enum0 >= RuneBonusType.valuesCached().length ? RuneBonusType.DEFAULT : RuneBonusType.valuesCached()[enum0];
									}
									keyArray0Index++;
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
								keyArray0Index = 0;
								for (RuneData data : this.runes) {
									for (RuneBonusData subData0 : valArray0.get(keyArray0Index)) {
										subData0.subLevel = CommonUtils.unpackInt(reader);
									}
									keyArray0Index++;
								}
								break;
							case STOP:
								return false;
							default:
								break;
							}
						}
						// Closes the bonus block before the keys and structs are zipped into each
						// rune's HashMap.
						reader.endNested();
						keyArray0Index = 0;
						for (RuneData data : this.runes) {
							List<String> keys = keyArray1.get(keyArray0Index);
							List<RuneBonusData> values = valArray0.get(keyArray0Index);
							int keyArray0Value = keyArray0.get(keyArray0Index);
							for (int i = 0; i < keyArray0Value; i++) {
								// The i-th key read for a rune pairs with the i-th struct built
								// for it; a repeated key overwrites the earlier bonus.
								data.bonuses.put(keys.get(i), values.get(i));
							}
							keyArray0Index++;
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
						for (RuneData data : this.runes) {
							// fusionPoints is the last rune column; the rune block closes after
							// it.
							data.fusionPoints = CommonUtils.unpackInt(reader);
						}
						break;
					case STOP:
						return false;
					default:
						break;
					}
				}
				// Closes the rune field block opened by beginNested at the start of the READ
				// branch.
				reader.endNested();
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		// True also covers the case where no bytes were left for runes, which leaves the existing
		// list in place.
		return true;
	}

	/**
	 * Reads the V1 layout, in which each field is preceded by an int tag of 42 instead of the 16
	 * markers. A missing or different tag leaves the field at its current value, but the tag int
	 * has already been read.
	 */
	public void innerReadV1(PacketReader reader, boolean readFieldTypes) throws IOException {
		// && binds tighter than ||, so a true readFieldTypes skips both the bytes-available check
		// and the tag read; otherwise a 42 tag must be present before the heroes are read.
		if (readFieldTypes || reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
			this.heroes = new Lineup();
			// Passes false so the Lineup reads its own content without expecting a leading tag.
			this.heroes.innerReadV1(reader, false);
			// The rune list is optional: if no bytes are left or the tag is not 42, runes keeps
			// whatever list it already had.
			if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
				int size = CommonUtils.unpackSize(reader);
				// The starting capacity is limited by the bytes left, so a huge sent size does not
				// cause a huge allocation up front. For example, size 1000000 with 200 bytes left
				// gives capacity 200, while the loop still tries to read 1000000 runes.
				this.runes = new ArrayList<RuneData>(Math.min(size, Math.max(reader.available(), 0)));
				for (int i = 0; i < size; i++) {
					RuneData rune = new RuneData();
					// Each rune decodes its own V1 fields in sequence, so the runes must be read
					// strictly one after another.
					rune.innerReadV1(reader, false);
					this.runes.add(rune);
				}
			}
		}
	}

	@Override
	public void writeData(PacketWriter writer) throws IOException {
		/**
		 * A lineup of heroes with the current state of the hero.
		 */
		writer.write(16);
		// The heroes are written inside their own nested block, which innerReadFieldHeroes enters
		// and leaves around the lineup.
		writer.beginNested();
		this.heroes.writeData(writer);
		writer.endNested();
		writer.write(16);
		writer.beginNested();
		// The count comes before any column, so the reader can create that many RuneData objects
		// before reading a field.
		CommonUtils.packInt(writer, this.runes.size());
		// Each column is preceded by 16 and writes one value per rune in list order, which is the
		// order the reader fills them.
		writer.write(16);
		for (RuneData data : this.runes) {
			CommonUtils.packLong(writer, data.iD);
		}
		writer.write(16);
		for (RuneData data : this.runes) {
			// Enums are written as ordinals, so reordering a constant changes what older readers
			// decode. Every enum field must be non-null, or ordinal() throws before anything
			// further is written.
			CommonUtils.packInt(writer, data.type.ordinal());
		}
		writer.write(16);
		for (RuneData data : this.runes) {
			CommonUtils.packInt(writer, data.slot.ordinal());
		}
		writer.write(16);
		for (RuneData data : this.runes) {
			CommonUtils.packInt(writer, data.rarity.ordinal());
		}
		writer.write(16);
		for (RuneData data : this.runes) {
			CommonUtils.packInt(writer, data.heroRestriction.ordinal());
		}
		writer.write(16);
		for (RuneData data : this.runes) {
			CommonUtils.packInt(writer, data.level);
		}
		writer.write(16);
		for (RuneData data : this.runes) {
			CommonUtils.packInt(writer, data.stars);
		}
		writer.write(16);
		for (RuneData data : this.runes) {
			// Bonus map sizes for all runes come first; the keys follow directly with no marker,
			// because the reader reads sizes and keys under one shared marker.
			CommonUtils.packInt(writer, data.bonuses.size());
		}
		// The key order of each bonus map is stored per map instance, so the three value columns
		// written later follow the same key order as the keys written here. Identity matching
		// keeps two distinct maps with equal contents from sharing one entry.
		Map<Map<String, RuneBonusData>, List<String>> sortedKeys = new IdentityHashMap<Map<String, RuneBonusData>, List<String>>();
		for (RuneData data : this.runes) {
			sortedKeys.put(data.bonuses, new ArrayList<String>());
			for (String str : data.bonuses.keySet()) {
				CommonUtils.packString(writer, str);
				sortedKeys.get(data.bonuses).add(str);
			}
		}
		// The bonus value columns go in a nested block, matching the beginNested the reader calls
		// before statType.
		writer.beginNested();
		writer.write(16);
		for (RuneData data : this.runes) {
			for (String str : sortedKeys.get(data.bonuses)) {
				// Values are looked up through the stored key order, so the n-th statType written
				// belongs to the n-th key written above.
				CommonUtils.packString(writer, data.bonuses.get(str).statType);
			}
		}
		writer.write(16);
		for (RuneData data : this.runes) {
			for (String str : sortedKeys.get(data.bonuses)) {
				CommonUtils.packInt(writer, data.bonuses.get(str).bonusType.ordinal());
			}
		}
		writer.write(16);
		for (RuneData data : this.runes) {
			for (String str : sortedKeys.get(data.bonuses)) {
				CommonUtils.packInt(writer, data.bonuses.get(str).subLevel);
			}
		}
		// Closes the bonus block before fusionPoints, which the reader expects at the rune block
		// level.
		writer.endNested();
		writer.write(16);
		for (RuneData data : this.runes) {
			CommonUtils.packInt(writer, data.fusionPoints);
		}
		// Closes the rune field block opened after the heroes block.
		writer.endNested();
	}

	/**
	 * Writes the V1 layout: a 42 tag, the heroes, a second 42 tag, the rune count, then each rune
	 * in turn. This is the order innerReadV1 reads back when the tags are present.
	 */
	@Override
	public void writeDataV1(PacketWriter writer) throws IOException {
		CommonUtils.packInt(writer, 42);
		this.heroes.writeDataV1(writer);
		// This tag is what innerReadV1 checks before reading runes; without it the reader leaves
		// runes as they were.
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.runes.size());
		for (RuneData data : this.runes) {
			// Each rune writes its own V1 fields, so the runes appear one after another rather
			// than as columns.
			data.writeDataV1(writer);
		}
	}
	@Override
	public String toString() {
		// Relies on the toString of Lineup and of the list elements; the result looks like
		// ChatExtra [heroes=..., runes=[...]].
		String str = "heroes=" + heroes;
		str += ", runes=" + runes;
		return "ChatExtra [" + str + "]";
	}
	/**
	 * The name is passed to the GruntMessage constructor by both constructors, and
	 * getFullName_Static exposes it without an instance.
	 */
	private static final String FULL_NAME = "ChatExtra1";
	public static String getFullName_Static() {
		return FULL_NAME;
	}
}
